/*
 * Assigns the four views of a RecorderAdapter row holder from views found by id and nulls them on
 * unbind. Unbind may run only once, since a second call throws.
 */
package com.norsavik.kbuyer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.view.CircleImageView;

public class RecorderAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecorderAdapter.ViewHolder target;

    @UiThread
    public RecorderAdapter$ViewHolder_ViewBinding(RecorderAdapter.ViewHolder target, View source) {
        this.target = target;

        // A required lookup throws if its id is absent from the row, and the quoted text names the
        // field in that error.
        target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", CircleImageView.class);
        target.ivLength = Utils.findRequiredViewAsType(source, R.id.iv_length, "field 'ivLength'", ImageView.class);
        // recorder_length is the FrameLayout, while iv_length is the image whose layout params
        // RecorderAdapter resizes.
        target.recorderLength = Utils.findRequiredViewAsType(source, R.id.recorder_length, "field 'recorderLength'", FrameLayout.class);
        target.recorderTime = Utils.findRequiredViewAsType(source, R.id.recorder_time, "field 'recorderTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecorderAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemIcon = null;
        target.ivLength = null;
        target.recorderLength = null;
        target.recorderTime = null;
    }
}
