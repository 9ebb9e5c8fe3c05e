/*
 * Shows one article inside a WebView. setContentView inflates the layout, configures the WebView
 * and reads the article model from the intent extras under the key "userinfo". changeTitleText
 * then sets the title, asks the SDK for the article URL and loads it, so it needs setContentView
 * to have run first.
 */
package com.valredor.yundihealth.activity.tips;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valredor.sdk.model.SCArticleModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.sdk.utils.SCUtil;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;

public class ArticleServiceInfo extends TitleActivity{
	
	private Bundle mBundle;
	private WebView webview;
	private SCArticleModel mArticleModel;
	@Override
	protected void changeTitleText() {
		displayTitleLayout(1);
		mTopTitleTextView.setText("文章内容");
		String mCateId = mArticleModel.getCateId();
		String mAtcicleId = mArticleModel.getArticleId();

		// The URL is built from the article id alone; the category id read above is not part of
		// it.
		String url = SCSDKOpenAPI.getInstance(getApplicationContext()).getAticleUrl(mAtcicleId);

		if (SCUtil.isNetworkConnected(getApplicationContext()))
		{
			webview.loadUrl(url);
		}
		else{
			// With no network connection, a bundled asset error page is shown instead of the
			// remote article.
			webview.loadUrl("file:///android_asset/404error.html");
		}
		// Links tapped inside the page open in this same WebView rather than leaving the app.
		webview.setWebViewClient(new HelloWebViewClient());
	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.articleservice);
		webview = (WebView) findViewById(R.id.article_service_webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// Caching is turned off, so every load of the article goes to the network.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (getIntent() != null && getIntent().getExtras() != null){
			mBundle = getIntent().getExtras();
			mArticleModel = (SCArticleModel) mBundle.get("userinfo");
		}
		
	}

	@Override
	protected void initWidget() throws Exception {
		
	}

	@Override
	protected void startInvoke() throws Exception {
		
	}

	
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
