/*
 * Shows the web page named by the launching intent's "website_url" extra inside a ProgressWebView,
 * using the back-and-title bar style and copying the page title into the bar. setContentView sets
 * the layout and reads the URL. initWidget prepares the view, and startInvoke loads the URL when
 * it is not empty. Link clicks stay inside the view, except tel: links, which go to an ACTION_VIEW
 * intent. An optional WebClientListener hears about page start, page finish and link events. Back
 * presses move through the page history before leaving the screen.
 */
package com.valredor.yundihealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ProgressWebView;

/**
 * 公用网址webview界面跳转
 * 
 */
public class WebActivity extends TitleActivity {


	private static final String TAG = WebActivity.class.getSimpleName();

	protected ProgressWebView mWebView;

	/**
	 * 接收传递参数的bundle
	 */
	protected Bundle mBundle;
	protected String mWebsiteUrl = null;

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_web);
		loadWebUrl();

	}

	private void loadWebUrl() {
		mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// If the value under this key is not a String, getString returns null, so the URL
			// stays empty and nothing loads.
			if (mBundle.get("website_url") != null) {
				mWebsiteUrl = mBundle.getString("website_url");
			}
		}
	}

	@Override
	protected void changeTitleText() {
		displayTitleLayout(1);
	}

	@Override
	protected void initWidget() throws Exception {
		mWebView = (ProgressWebView) findViewById(R.id.webview_common);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new HelloWebViewClient());
		mWebView.setWebViewListener(new ProgressWebView.WebViewListener() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// onPageFinished also sets the title, so the bar shows whichever of the two
				// updates arrives last.
				mTopTitleTextView.setText(title);
			}
		});
	}

	@Override
	protected void startInvoke() throws Exception {
		if (!Utils.isEmpty(mWebsiteUrl)) {
			mWebView.loadUrl(mWebsiteUrl);
		}
	}

	private class HelloWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (mClientListener != null)
				mClientListener.webOnPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mTopTitleTextView.setText(view.getTitle());
			if (mClientListener != null)
				mClientListener.webOnPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Both branches return true, so the view never loads a URL on its own. The listener is
			// not told about tel: links.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else {
				view.loadUrl(url);
				if (mClientListener != null)
					mClientListener.webShouldOverrideUrlLoading(view, url);
			}
			return true;
		}
	}

	private WebClientListener mClientListener;

	public void setClientListener(WebClientListener pListener) {
		this.mClientListener = pListener;
	}

	public interface WebClientListener {

		public void webOnPageStarted(WebView view, String url, Bitmap favicon);

		public void webOnPageFinished(WebView view, String url);

		public void webShouldOverrideUrlLoading(WebView view, String url);
	}

	@Override
	public void onBackPressed() {

		// Back first steps through the pages visited in the view, and only leaves the screen when
		// there is no earlier page.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}

	}
}
