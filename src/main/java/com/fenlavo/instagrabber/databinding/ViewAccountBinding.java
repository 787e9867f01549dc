/*
 * Binds an account row to an ObservableField of User rather than a plain value. executeBindings
 * registers a listener on the field, and a change to it calls onFieldChange, which marks the
 * binding pending so the next frame redraws username, full name and avatar. For example,
 * fieldUser.set(newUser) updates the row without calling setFieldUser again.
 */
package com.fenlavo.instagrabber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.bumptech.glide.Glide;
import com.fenlavo.ingrabber.R;
import com.fenlavo.instagrabber.model.User;

/**
 * Binding of layout/view_account.xml, written by hand in the shape of generated code.
 */
public class ViewAccountBinding extends BaseBinding {

    public final ImageView avatar;
    public final TextView username;
    public final TextView fullName;
    private ObservableField<User> fieldUser;

    public ViewAccountBinding(DataBindingComponent component, View root) {
        // One local field reserves listener slot 0, the index used by updateRegistration and
        // onFieldChange.
        super(component, root, 1);
        avatar = root.findViewById(R.id.avatar);
        username = root.findViewById(R.id.username);
        fullName = root.findViewById(R.id.full_name);
    }

    public ObservableField<User> getFieldUser() {
        return fieldUser;
    }

    public void setFieldUser(ObservableField<User> fieldUser) {
        this.fieldUser = fieldUser;
        invalidateAll();
    }

    /**
     * The views follow the field: setting its user rebinds them.
     */
    @Override
    protected void executeBindings() {
        super.executeBindings();
        // Re-registering on each rebind moves the listener when setFieldUser swapped fields, and
        // drops it when the field is null.
        updateRegistration(0, fieldUser);
        User user = fieldUser != null ? fieldUser.get() : null;
        username.setText(user != null ? user.getUsername() : null);
        fullName.setText(user != null ? user.getFullName() : null);
        Glide.with(avatar).load(user != null ? user.getProfilePicUrl() : null).into(avatar);
    }

    /**
     * The user field (local field 0) changed: the views follow.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) return false;
        // Sets pending so the library's executePendingBindings doesn't skip; returning true also
        // asks it for a rebind, which merges with this one.
        invalidateAll();
        return true;
    }

    public static ViewAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_account, root, attachToRoot);
    }

    public static ViewAccountBinding bind(View view) {
        return (ViewAccountBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_account);
    }
}
