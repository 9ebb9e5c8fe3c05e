/*
 * Common base for the app's activities. It adds soft keyboard hiding and one reusable progress
 * dialog, which is dismissed when the activity is destroyed.
 */
package com.valredor.yundihealth.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 所有界面的基类：键盘隐藏、等待对话框
 */
public abstract class BasisActivity extends FragmentActivity {

    protected ProgressDialog mProgressDialog;

    /**
     * 隐藏软键盘
     */
    protected void hiddenKeyboart() {
        View view = getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token is used so that the keyboard can
            // still be hidden.
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showProgressDialog(String msg) {
        // No dialog is shown on an activity that is finishing.
        if (isFinishing()) {
            return;
        }
        mProgressDialog = mProgressDialog == null ? new ProgressDialog(this) : mProgressDialog;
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

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that the dialog does not outlive its window.
        dismissProgressDialog();
        super.onDestroy();
    }
}
