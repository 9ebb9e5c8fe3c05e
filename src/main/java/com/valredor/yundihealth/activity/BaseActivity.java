/*
 * Abstract base for the app's activities that fixes their startup order and offers navigation and
 * toast helpers. onCreate registers the activity in BanTingApplication's stack, then runs
 * setContentView, initWidget and startInvoke in that order. Each step has its own try, so an
 * exception in one is printed and the later steps still run. onDestroy removes the activity from
 * the stack. The update listener stores a found update and installs the dialog listener, which
 * later reads that stored response.
 */
package com.valredor.yundihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public abstract class BaseActivity extends BasisActivity {

    /**
     * Static, so every subclass instance shares one set of title views.
     */
    protected static Button mTopTitleBack,mTopTitleMenu;
    protected static TextView mTopTitleTextView;
    protected static View mActivityTopTitleLayout;

    /**
     * Written by showUpdateListener when updateStatus is 0 and read in selectUpdateListner cases 6
     * and 7; null until then.
     */
    private UpdateResponse mResponse = null;
    protected abstract void setContentView() throws Exception;
    protected abstract void initWidget() throws Exception;
    protected abstract void startInvoke() throws Exception;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the setup steps, so an activity whose setup fails is still
        // tracked and later removed.
        BanTingApplication.getInstance().pushActivity(this);

        try {
            setContentView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            initWidget();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            startInvoke();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs for every subclass, which keeps the application stack in step with destroyed
        // activities.
        BanTingApplication.getInstance().removeActivity(this);
    }

    // activity 跳转
    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    // activity 跳转
    protected void openActivity(String pAction) {
        openActivity(pAction, null);
    }

    /**
     * Builds an implicit intent from the action string alone, so the system resolves the target.
     */
    protected void openActivity(String pAction, Bundle pBundle) {
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    protected void toastPrintShort(Context context,int id) {
        // Resolves the resource id to text, then shows it as a short toast.
        Utils.toastPrint(context, getString(id), Toast.LENGTH_SHORT);
    }

    protected static void toastPrintShort(Context context, String text) {
        Utils.toastPrint(context, text, Toast.LENGTH_SHORT);
    }


    // activity 跳转
    protected void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Delegates with a null bundle, so no extras are sent.
     */
    protected void openActivityForResult(Class<?> pClass, int requestCode ) {
        openActivityForResult(pClass,null,requestCode);
    }


    final UmengDialogButtonListener selectUpdateListner = new UmengDialogButtonListener() {

        @Override
        public void onClick(int status) {
            switch (status) {
                case 5:
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.umeng_common_action_info_exist), Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    // For version "2.3.1", lastIndexOf gives 3 and the tail is "1", so every
                    // activity in the stack is finished. With no dot, lastIndexOf gives -1 and
                    // substring(0) returns the whole version, so a version of "1" also matches.
                    int midit = mResponse.version.lastIndexOf(".");
                    String temp = mResponse.version.substring(midit + 1);
                    if (temp.equals("1")) {  //版本号末段为1时关闭所有界面
                        BanTingApplication.getInstance().finishAllActivity();

                    }
                    break;
                case 7:
                    // Passes the response stored by showUpdateListener.
                    UmengUpdateAgent.isIgnore(getApplicationContext(), mResponse);
                    break;
                default:
                    break;
            }
        }
    };

    /*
 * 注册更新响应监听器
 */
    final UmengUpdateListener showUpdateListener = new UmengUpdateListener() {
        @Override
        public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
            switch (updateStatus) {
                case 0: // has update
                    mResponse = updateInfo;
                    // The dialog listener is installed only once an update has been found, so
                    // mResponse is set before the dialog can report a status.
                    UmengUpdateAgent.setDialogListener(selectUpdateListner);
                    break;
                default:
                    break;
            }
        }
    };

}
