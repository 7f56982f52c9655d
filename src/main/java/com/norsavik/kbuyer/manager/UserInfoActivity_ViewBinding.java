/*
 * Binds UserInfoActivity's profile views: the back image, avatar, the name, nickname and signature
 * rows and texts, the title and the root layout. Only the user, nick and sign rows get click
 * listeners, all sent to onViewClicked(View). The constructor looks everything up from one root
 * view. unbind() nulls all eleven fields and detaches the three listeners, once.
 */
package com.norsavik.kbuyer.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.view.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Copies of the three clickable rows, used by unbind() after the activity's fields are gone.
   */
  private View llUserView;
  private View llNickView;
  private View llSignView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the decor view, which is valid only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The back image is bound here without a listener, so this binding sets up no click handling
    // for it.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.personInfoPic = Utils.findRequiredViewAsType(source, R.id.person_info_pic, "field 'personInfoPic'", LinearLayout.class);
    // user_pic must be a CircleImageView, or the lookup throws naming userPic.
    target.userPic = Utils.findRequiredViewAsType(source, R.id.user_pic, "field 'userPic'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onViewClicked'");
    target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    llUserView = view;
    // Each row passes itself to onViewClicked so the handler can branch on its id; the debouncing
    // base drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick, "field 'llNick' and method 'onViewClicked'");
    target.llNick = Utils.castView(view, R.id.ll_nick, "field 'llNick'", LinearLayout.class);
    llNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onViewClicked'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'userSign'", TextView.class);
    // The field name differs from its id; if user_root is missing, the error message names the
    // field, layoutRoot.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.user_root, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Throws on a second unbind() because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.personInfoPic = null;
    target.userPic = null;
    target.llUser = null;
    target.llNick = null;
    target.userNick = null;
    target.llSign = null;
    target.tvTitle = null;
    target.userName = null;
    target.userSign = null;
    target.layoutRoot = null;

    // Each listener holds the activity through the captured target, so the listeners are removed
    // here.
    llUserView.setOnClickListener(null);
    llUserView = null;
    llNickView.setOnClickListener(null);
    llNickView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
  }
}
