/*
 * Runs an appointment detail web page and lets it report results back to the app. After the base
 * startup, a JavaScript bridge named processlistener is registered and the activity becomes its
 * own page-load listener. When a page finishes loading, its URL decides which button script is
 * injected. That script makes the button's click pass a status field to onClose or onSubmit. Those
 * methods show a toast, close the activity on success and send update broadcasts.
 */
package com.valredor.yundihealth.activity.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.litesuits.android.async.Log;
import com.valredor.sdk.model.SCHeaderModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.activity.WebActivity;
import com.valredor.yundihealth.activity.utils.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 *  预约详情页面
 *
 */
public class ServiceAppointmentProcessAcvitity extends WebActivity implements WebActivity.WebClientListener {

    private static final String TAG = ServiceAppointmentProcessAcvitity.class.getSimpleName();

    /**
     * Status the page reports for success, compared case-insensitively, so "1" is the only value
     * that counts.
     */
    private static final String WEB_PROCESS_SUCCESS = "1";
    /**
     * Selectors passed to addServiceListener to choose which button script is injected.
     */
    private static final int CLOSE_PAGE = 0;
    private static final int CONFIRM_PAGE = 1;

    @Override
    protected void startInvoke() throws Exception {
        super.startInvoke();
        // 提交 关闭 成功后的监听
        mWebView.addJavascriptInterface(new JavascriptInterface(this), "processlistener");
        // Without this, webOnPageFinished would not be called and no button script would be
        // injected.
        setClientListener(this);
    }

    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void onClose(String flg) {
            Log.e(TAG, "onClose" + flg);
            String message = flg;
            // For "1" the toast reads the close-success text; any other value, such as "0", is
            // shown as the toast text unchanged.
            if (flg.equalsIgnoreCase(WEB_PROCESS_SUCCESS)) {
                message = "关闭预约成功";
            }
            if (flg.equalsIgnoreCase(WEB_PROCESS_SUCCESS)) {
                Utils.toastPrint(ServiceAppointmentProcessAcvitity.this, message, 0);
                finish();
            } else {
                Utils.toastPrint(ServiceAppointmentProcessAcvitity.this, message, 0);
            }
            // The update broadcast is sent whether or not closing succeeded, unlike onSubmit.
            Intent intent = new Intent();
            intent.setAction("com.valredor.broadcast.updatetask");
            sendBroadcast(intent);
        }

        @android.webkit.JavascriptInterface
        public void onSubmit(String flg) {
            Log.e(TAG, "onSubmit" + flg);
            String message = flg;
            if (flg.equalsIgnoreCase(WEB_PROCESS_SUCCESS)) {
                message = "预约处理成功";
            }
            if (flg.equalsIgnoreCase(WEB_PROCESS_SUCCESS)) {
                // Only a successful submit broadcasts, and it does so before finishing.
                Intent intent = new Intent("com.valredor.broadcast.updateservice");
                sendBroadcast(intent);
                Utils.toastPrint(ServiceAppointmentProcessAcvitity.this, message, 0);
                finish();
            } else {
                Utils.toastPrint(ServiceAppointmentProcessAcvitity.this, message, 0);
            }
        }
    }

    /**
     * Loads a javascript: URL that replaces the button's onclick. The status field is read at
     * click time, not at injection time. A page value other than the two selectors injects
     * nothing.
     */
    private void addServiceListener(int page) {
        Log.e(TAG, "addServiceListener: ");
        if (page == CLOSE_PAGE) {
            String script =
                    "javascript:(function(){var obj = document.getElementById(\"closeOK\"); {    obj.onclick=function()      {        window.processlistener.onClose(document.getElementById(\"close_status\").value);      }  }})()";
            mWebView.loadUrl(script);
            Log.e(TAG, "inject close js finish ");

        } else if (page == CONFIRM_PAGE) {
            String script =
                    "javascript:(function(){var obj = document.getElementById(\"submitOK\"); {    obj.onclick=function()      {          window.processlistener.onSubmit(document.getElementById(\"syb_status\").value);      }  }})()";
            mWebView.loadUrl(script);
            Log.e(TAG, "inject confirm js finish ");
        }
    }

    @Override
    public void webShouldOverrideUrlLoading(WebView view, String url) {
    }

    @Override
    public void webOnPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void webOnPageFinished(WebView view, String url) {
        // Checks run in order and the first matching URL fragment wins; three fragments use the
        // confirm script, one uses the close script, and any other URL injects nothing.
        if (url.indexOf("dealServicePhone.do") != -1) {
            // confirm page
            addServiceListener(CONFIRM_PAGE);
        } else if (url.indexOf("closeServiceJumpPhone.do") != -1) {
            // close page
            addServiceListener(CLOSE_PAGE);
        } else if (url.indexOf("rebackDoctorPhone.do") != -1) {
            addServiceListener(CONFIRM_PAGE);
        } else if (url.indexOf("jumpToMakeAppointmentPhone.do") != -1) {
            addServiceListener(CONFIRM_PAGE);
        }
    }

    private HashMap<String, String> getAdditionHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        SCHeaderModel scHeaderModel = SCSDKOpenAPI.getInstance(this).getHeader(null);
        try {
            // Each declared field name picks its getter: a field "token" becomes getToken().
            // Non-null results are stored under the field name.
            for (Field f : scHeaderModel.getClass().getDeclaredFields()) {
                String fName = f.getName();
                String headName = fName.substring(0, 1).toUpperCase() + fName.substring(1);
                Method method = scHeaderModel.getClass().getMethod("get" + headName);
                Object result = method.invoke(scHeaderModel);
                if (result != null) {
                    Log.e(TAG, "put header key: " + f.getName().toString() + " value: " + result.toString());
                    headers.put(f.getName().toString(), result.toString());
                }
            }
        } catch (NoSuchMethodException e) {

        } catch (IllegalAccessException e) {

        } catch (IllegalArgumentException e) {

        } catch (InvocationTargetException e) {

        }

        // Added after the loop, so it replaces any value a field of the same name produced.
        headers.put("syb_consumerSeqNo", "");
        return headers;
    }

}
