/*
 * Binds the views of LoginActivity to its annotated fields and releases them again. Each field is
 * looked up by resource id in a source view, by default the activity's decor view, and checked
 * against its expected type; unbind clears every field and can succeed only once per binding.
 */
package com.norsavik.kbuyer.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; it also marks whether the bindings
   * are still live.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the whole window's decor view as the source, so every id below must appear somewhere in
    // the inflated activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class; the
    // quoted field name is used only in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.login_iv_back, "field 'ivBack'", ImageView.class);
    target.loginEtName = Utils.findRequiredViewAsType(source, R.id.login_et_user, "field 'loginEtName'", ClearEditText.class);
    target.loginEtPwd = Utils.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'loginEtPwd'", ClearEditText.class);
    target.loginBtnRegister = Utils.findRequiredViewAsType(source, R.id.login_btn_register, "field 'loginBtnRegister'", Button.class);
    target.loginBtnTologin = Utils.findRequiredViewAsType(source, R.id.login_btn_tologin, "field 'loginBtnTologin'", Button.class);
    target.loginTvForget = Utils.findRequiredViewAsType(source, R.id.login_tv_forget, "field 'loginTvForget'", TextView.class);
    target.loginTvWx = Utils.findRequiredViewAsType(source, R.id.login_wx, "field 'loginTvWx'", LinearLayout.class);
    target.loginTvQq = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'loginTvQq'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer refers to the activity once
    // unbind returns.
    this.target = null;

    target.ivBack = null;
    target.loginEtName = null;
    target.loginEtPwd = null;
    target.loginBtnRegister = null;
    target.loginBtnTologin = null;
    target.loginTvForget = null;
    target.loginTvWx = null;
    target.loginTvQq = null;
    target.pb = null;
  }
}
