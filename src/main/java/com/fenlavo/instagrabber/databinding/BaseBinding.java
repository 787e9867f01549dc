/*
 * Keeps the one flag the library's rebind checks: setters raise it through invalidateAll,
 * hasPendingBindings reports it, and executeBindings lowers it before subclasses write their
 * views.
 */
package com.fenlavo.instagrabber.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What the hand-written bindings share: the root's binding tag and a pending flag. A variable's
 * setter calls invalidateAll; the views follow in executeBindings, on the next frame after the
 * root is attached, or at once through executePendingBindings.
 */
public abstract class BaseBinding extends ViewDataBinding {

    private boolean pending;

    protected BaseBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
        setRootTag(root);
        // Schedules the first fill; the library runs it later, after the subclass constructor has
        // assigned its view fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pending = true;
        }
        // The library's executePendingBindings skips executeBindings while hasPendingBindings is
        // false, so pending must be set before this request.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pending;
        }
    }

    /**
     * There is no BR class: variables are set through the setters.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Subclasses call this first, then apply their variables to their views.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            pending = false;
        }
    }
}
