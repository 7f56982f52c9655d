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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.first_layout, "field 'firstLayout'", LinearLayout.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", ClearEditText.class);
    target.btnFirst = Utils.findRequiredViewAsType(source, R.id.btn_first, "field 'btnFirst'", Button.class);
    target.secondLayout = Utils.findRequiredViewAsType(source, R.id.second_layout, "field 'secondLayout'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.btnSecond = Utils.findRequiredViewAsType(source, R.id.btn_second, "field 'btnSecond'", Button.class);
    target.threeLayout = Utils.findRequiredViewAsType(source, R.id.three_layout, "field 'threeLayout'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", ClearEditText.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.firstLayout = null;
    target.etUser = null;
    target.btnFirst = null;
    target.secondLayout = null;
    target.etCode = null;
    target.tvCode = null;
    target.btnSecond = null;
    target.threeLayout = null;
    target.etPwd = null;
    target.etPwdConfirm = null;
    target.btnFinish = null;
    target.pb = null;
  }
}
