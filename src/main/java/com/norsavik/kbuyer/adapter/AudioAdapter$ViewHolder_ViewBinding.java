/*
 * Assigns the three views of an AudioAdapter row holder from views found by id in the row, and
 * clears them again on unbind.
 */
package com.norsavik.kbuyer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.view.CircleImageView;

public class AudioAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AudioAdapter.ViewHolder target;

    @UiThread
    public AudioAdapter$ViewHolder_ViewBinding(AudioAdapter.ViewHolder target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent from the row, and the quoted text names the
        // field in that error.
        target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", CircleImageView.class);
        target.recorderLength = Utils.findRequiredViewAsType(source, R.id.iv_length, "field 'recorderLength'", ImageView.class);
        target.recorderTime = Utils.findRequiredViewAsType(source, R.id.recorder_time, "field 'recorderTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioAdapter.ViewHolder target = this.target;
        // target is nulled on the first unbind, so a second call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemIcon = null;
        target.recorderLength = null;
        target.recorderTime = null;
    }
}
