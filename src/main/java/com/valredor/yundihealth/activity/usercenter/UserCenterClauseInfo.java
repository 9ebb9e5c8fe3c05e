/*
 * Shows the service terms as a web page. initWidget asks the SDK singleton for the terms URL and
 * loads it straight into the layout's WebView.
 */
package com.valredor.yundihealth.activity.usercenter;

import android.webkit.WebView;

import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;

/**
 * @Description： 服务条款界面
 *
 */
public class UserCenterClauseInfo extends TitleActivity {

    private WebView mWebView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_usercenter_serviceinfo);
    }

    @Override
    protected void initWidget() {
        mWebView = (WebView) findViewById(R.id.service_info_webview);
        // The application context is used to get the SDK instance. The returned URL goes to
        // loadUrl unchanged.
        String mUrl = SCSDKOpenAPI.getInstance(getApplicationContext()).getClauseInforUrl();
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void startInvoke() {

    }

    @Override
    protected void changeTitleText() {
        // Uses the same title layout 1 as the register screen.
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.service_clause);
    }
}
