/*
 * Binds a user row from a MediaCard: username, full name and profile picture. Each setter calls
 * invalidateAll, yet setting both in a row still yields one executeBindings, since the library
 * ignores a rebind request while one is already pending.
 */
package com.fenlavo.instagrabber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.fenlavo.ingrabber.R;
import com.fenlavo.instagrabber.model.Item;
import com.fenlavo.instagrabber.model.MediaCard;

/**
 * Binding of layout/item.xml, written by hand in the shape of generated code.
 */
public class ItemBinding extends BaseBinding {

    public final ImageView avatar;
    public final TextView username;
    public final TextView fullName;
    private Item item;
    private MediaCard user;

    public ItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        avatar = root.findViewById(R.id.avatar);
        username = root.findViewById(R.id.username);
        fullName = root.findViewById(R.id.full_name);
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
        invalidateAll();
    }

    public MediaCard getUser() {
        return user;
    }

    public void setUser(MediaCard user) {
        this.user = user;
        invalidateAll();
    }

    /**
     * The row shows the user; the item is kept for its readers.
     */
    @Override
    protected void executeBindings() {
        super.executeBindings();
        // A null user clears both texts rather than keeping a reused row's old values.
        username.setText(user != null ? user.getUsername() : null);
        fullName.setText(user != null ? user.getFullName() : null);
        // A null URL still reaches Glide, which cancels the avatar's earlier load, so no previous
        // picture stays.
        Glide.with(avatar).load(user != null ? user.getProfilePicUrl() : null).into(avatar);
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item, root, attachToRoot);
    }

    public static ItemBinding bind(View view) {
        // Goes straight to the mapper with R.layout.item; a view tagged "layout/item_0" could also
        // be bound without the id.
        return (ItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item);
    }
}
