/*
 * Binds a section title row: the TitleCell's text goes into one TextView on rebind, a frame after
 * setTitleCell unless executePendingBindings runs.
 */
package com.fenlavo.instagrabber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.fenlavo.ingrabber.R;
import com.fenlavo.instagrabber.view.adapter.base.TitleCell;

/**
 * Binding of layout/title.xml, written by hand in the shape of generated code.
 */
public class TitleBinding extends BaseBinding {

    public final TextView title;
    private TitleCell titleCell;

    public TitleBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        title = root.findViewById(R.id.title);
    }

    public TitleCell getTitleCell() {
        return titleCell;
    }

    public void setTitleCell(TitleCell titleCell) {
        this.titleCell = titleCell;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // A null cell clears the text so a reused row doesn't keep the old title.
        title.setText(titleCell != null ? titleCell.getText() : null);
    }

    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates title.xml through the mapper's title branch.
        return DataBindingUtil.inflate(inflater, R.layout.title, root, attachToRoot);
    }

    public static TitleBinding bind(View view) {
        // Passes R.layout.title directly; the tag "layout/title_0" would resolve to the same id.
        return (TitleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.title);
    }
}
