/*
 * Binds the four views of a comment list row to a ListCommentAdapter.ViewHolder through
 * ButterKnife, and clears them again. The constructor finds each view by id and casts it to its
 * type, and the shop image is a Fresco SimpleDraweeView. unbind nulls the fields and throws if it
 * is called again.
 */
package com.norsavik.kbuyer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;

public class ListCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCommentAdapter.ViewHolder target;

  @UiThread
  public ListCommentAdapter$ViewHolder_ViewBinding(ListCommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the quoted field, when an id is missing from the row or
    // has the wrong view type.
    target.commentDate = Utils.findRequiredViewAsType(source, R.id.comment_date, "field 'commentDate'", TextView.class);
    target.commentShop = Utils.findRequiredViewAsType(source, R.id.comment_shop, "field 'commentShop'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.shophead = Utils.findRequiredViewAsType(source, R.id.shopheadicon, "field 'shophead'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCommentAdapter.ViewHolder target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentDate = null;
    target.commentShop = null;
    target.commentContent = null;
    target.shophead = null;
  }
}
