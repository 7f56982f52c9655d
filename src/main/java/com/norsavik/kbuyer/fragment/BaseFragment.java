/*
 * Base for fragments in this package: onCreateView inflates the subclass's layout id, keeps the
 * saved state and host activity, then calls initView, so subclasses can use the inflated view
 * there. startPage opens another activity with a slide-in-from-right animation.
 */
package com.norsavik.kbuyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.R;

public abstract class BaseFragment extends Fragment {

    protected View view;
    protected Bundle mSavedInstanceState;
    protected MainActivity mActivity;

    protected void startPage(Class<?> clz) {
        startActivity(new Intent(getContext(), clz));
        //渐变或速度
        mActivity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), getLayoutId(), null);
        mSavedInstanceState = savedInstanceState;
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here. startPage also relies on mActivity having been set here.
        mActivity= (MainActivity) getActivity();
        initView();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
