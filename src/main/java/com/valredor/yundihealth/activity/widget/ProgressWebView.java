/*
 * WebView with a thin horizontal progress bar added as a child at its top-left and driven by its
 * own WebChromeClient: progress below 100 shows and advances the bar, and 100 hides it. The same
 * client forwards page titles to an optional WebViewListener. Because init installs this client, a
 * later setWebChromeClient call replaces it and stops both the bar and the title callback.
 */
package com.valredor.yundihealth.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView，页面标题通过 WebViewListener 回调
 */
public class ProgressWebView extends WebView {

    public interface WebViewListener {
        void onReceivedTitle(WebView view, String title);
    }

    private ProgressBar mProgressBar;
    private WebViewListener mWebViewListener;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 3dp tall. The four-argument LayoutParams is WebView's inherited
        // AbsoluteLayout kind: full width, the computed height, placed at x 0, y 0.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(mProgressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    // A hidden bar is shown again when a new load starts after an earlier one
                    // reached 100.
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Without a listener the title is ignored.
                if (mWebViewListener != null) {
                    mWebViewListener.onReceivedTitle(view, title);
                }
            }
        });
    }

    public void setWebViewListener(WebViewListener listener) {
        mWebViewListener = listener;
    }
}
