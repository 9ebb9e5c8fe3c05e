/*
 * Base fragment that builds its view through the abstract onCreate, runs initWidget and then
 * startInvoke on the new view, and calls lazyLoad whenever it is shown to the user. Failures in
 * either setup step are printed and stop neither the other step nor the return of the view.
 * Subclasses also get helpers for opening activities and one reusable progress dialog.
 */
package com.valredor.yundihealth.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类
 * 1、界面启动：onCreate(布局) -> initWidget -> startInvoke
 * 2、可见时懒加载 lazyLoad
 */
public abstract class BaseFragment extends Fragment {

    /** 当前 Fragment 是否对用户可见 */
    protected boolean isVisible;

    private ProgressDialog mProgressDialog;

    protected abstract View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initWidget(View view);

    protected abstract void startInvoke(View view);

    public abstract void setActivity(BaseFragmentActivity activity);

    /**
     * 可见并且界面已准备好时加载数据
     */
    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreate(inflater, container, savedInstanceState);
        // A null view skips both setup steps and is returned as is.
        if (view != null) {
            try {
                initWidget(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                startInvoke(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad runs on every true hint, which can arrive before onCreateView; nothing here
        // checks whether the view exists yet.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    // activity 跳转
    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    protected void showProgressDialog(String msg) {
        // Returns quietly when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }
        // One dialog is created on first use and reused afterwards, bound to the activity present
        // at that first call.
        mProgressDialog = mProgressDialog == null ? new ProgressDialog(getActivity()) : mProgressDialog;
        mProgressDialog.setTitle(null);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    protected void showProgressDialog() {
        showProgressDialog("请稍等...");
    }

    protected void dismissProgressDialog() {
        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
