/*
 * Base for pager pages: the constructor inflates the layout named by getLayoutId() into baseView
 * and then calls initData().
 */
package com.norsavik.kbuyer;

import android.content.Context;
import android.view.View;

public abstract class BaseMessagePager {
	public Context mActivity;
	public View baseView;

	public BaseMessagePager(Context mActivity) {
		this.mActivity = mActivity;
		initView();

	}
	private void initView() {
		// This runs inside the superclass constructor, so a subclass's own field initializers and
		// constructor body have not run yet when getLayoutId() and initData() are called.
		baseView = View.inflate(mActivity, getLayoutId(), null);
		initData();
	}

	public abstract int getLayoutId();

	public abstract void initData();
}
