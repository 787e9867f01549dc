/*
 * Shows a live broadcast tile: the owner's username, the status text and the cover frame, all
 * taken from the Broadcast given to setBroadcast. The views change on the next rebind, a frame
 * after the setter, unless executePendingBindings is called.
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
import com.fenlavo.instagrabber.model.network.reelstray.Broadcast;

/**
 * Binding of layout/broadcast.xml, written by hand in the shape of generated code.
 */
public class BroadcastBinding extends BaseBinding {

    public final ImageView cover;
    public final TextView username;
    public final TextView status;
    private Broadcast broadcast;

    public BroadcastBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        cover = root.findViewById(R.id.cover);
        username = root.findViewById(R.id.username);
        status = root.findViewById(R.id.status);
    }

    public Broadcast getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // A null broadcast or owner gives null text, which empties the view instead of leaving a
        // reused tile's old name.
        username.setText(broadcast != null && broadcast.getBroadcastOwner() != null ? broadcast.getBroadcastOwner().getUsername() : null);
        status.setText(broadcast != null ? broadcast.getStatusText() : null);
        // Glide.with(cover) ties the load to the view's host lifecycle; a null URL still goes
        // through into, which cancels the view's earlier load, so no previous cover lingers.
        Glide.with(cover).load(broadcast != null ? broadcast.getCoverFrameUrl() : null).into(cover);
    }

    public static BroadcastBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.broadcast, root, attachToRoot);
    }

    public static BroadcastBinding bind(View view) {
        return (BroadcastBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.broadcast);
    }
}
