/*
 * Full-screen activity that loads the url extra in a WebView and shows the title extra;
 * showProtocol opens it. onCreate sets the layout first, then wires the title bar and the WebView,
 * all found by resource name. On destroy the WebView is released and, when the activity is
 * finishing, a pending LYPlatform close callback is taken and called once.
 */
package com.ly.sdk.protocol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.sdk.log.Log;
import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.utils.ResourceHelper;

/**
 * Shows a protocol or any other web page (url and title from the intent extras) in the
 * ly_protocol_webview layout, the one LYBindUserInfoActivity uses. "Back" steps back in the page
 * history and finishes when there is none; "back to game" always finishes.
 */
public class LYProtocolActivity extends Activity {
    private WebView mWebView;

    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        Log.d("ALLALIO", "ly protocol title:" + title + ";url:" + url);
        // Must come before initTitle and initWebView, which look up their views in this layout.
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.ly_protocol_webview"));
        initTitle();
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView = (WebView) ResourceHelper.getView(this, "R.id.ly_p_webprotocol");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load fetch the page again instead of using a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode fits pages built for wider screens to the device width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("ALLALIO", "重定向URL:" + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling on any SSL error stops that page from loading, so a page with a
                // certificate error stays blank.
                handler.cancel();
            }
        });

        // With an empty url nothing is loaded; the page stays blank and only the error is logged.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            Log.e("ALLALIO", "LYProtocolActivity url is empty");
        }
    }

    /**
     * 标题
     */
    private void initTitle() {
        LinearLayout back = (LinearLayout) ResourceHelper.getView(this, "R.id.ly_p_back");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the WebView's own history first, so the activity closes only
                // from the first page.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        back.setVisibility(View.VISIBLE);

        // 返回游戏
        LinearLayout backGame = (LinearLayout) ResourceHelper.getView(this, "R.id.ly_u_backgame");
        backGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backGame.setVisibility(View.VISIBLE);

        TextView titleTv = (TextView) ResourceHelper.getView(this, "R.id.ly_p_title");
        // Null is checked here but not for the two buttons above, so this layout must contain both
        // button views.
        if (titleTv != null) {
            titleTv.setText(title == null ? "" : title);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and dropped before super.onDestroy, so the back handler's null
        // check sees it gone.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
        // A page from LYPlatform.showWebViewWithUrl tells its caller it was closed.
        ICloseCallback closeCallback = LYPlatform.getInstance().mWebViewCallback;
        // isFinishing excludes a recreation such as a rotation; clearing the field before
        // onSuccess makes the callback fire only once.
        if (isFinishing() && closeCallback != null) {
            LYPlatform.getInstance().mWebViewCallback = null;
            closeCallback.onSuccess();
        }
    }

    public static void showProtocol(Activity activity, String url, String title) {
        try {
            Intent intent = new Intent(activity, LYProtocolActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("ALLALIO", "showProtocol", e);
        }
    }
}
