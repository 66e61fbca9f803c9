/*
 * Shows a full-screen WebView page whose URL and title come from the launching intent, which
 * showBindUserInfo builds. The page runs JavaScript with a JsAndroid bridge. Links stay inside the
 * view unless GUtils.openOtherSiteInBrowser takes them, and any load that hits an SSL error is
 * cancelled. When the URL equals LYRatingSystemConfig.mUserUnbindUrl, the activity asks for
 * portrait before its layout is set and fires the platform's unbind callback when it is destroyed.
 * The close callback fires on destroy whenever mUserBindSwitch is 1, so for the unbind page both
 * callbacks can run.
 */
package com.ly.sdk.protocol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.sdk.log.Log;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.rating.realname.WebJsInterface;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.ResourceHelper;

public class LYBindUserInfoActivity extends Activity{
    /**
     * Holds this instance so that the anonymous listeners and the JS bridge receive the activity
     * itself.
     */
    private LYBindUserInfoActivity mActivity;
    private WebView mWebView;
    
    private String title;
    private String url;
    
    /**
     * Bound to the main looper and handed to WebJsInterface; messages it receives get only the
     * base Handler handling.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the window is already full screen when the layout is first
        // inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity = this;
        Intent intent = getIntent();
        // The url extra must be non-null, because it is dereferenced with equals here and again in
        // onDestroy.
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        Log.d("allaLio", "ly protocol title:" + title + ";url:" + url );
        // 解绑页面设置为竖屏
        if(url.equals(LYRatingSystemConfig.mUserUnbindUrl)){
            setWebViewPortrait();
        }
        // The layout is resolved by name and must contain ly_p_webprotocol, ly_p_back and
        // ly_u_backgame; ly_p_title is optional because initTitle null-checks it.
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.ly_protocol_webview"));
        initWebView();
        initTitle();
        
    }
    
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    private void initWebView(){
        mWebView = (WebView)ResourceHelper.getView(this, "R.id.ly_p_webprotocol");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        
        // LOAD_NO_CACHE sends every load to the network, so a changed page is never served from a
        // stale cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // A wide viewport with overview mode scales the page to the screen width; pinch zoom stays
        // available but has no on-screen buttons.
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page scripts reach the bridge as window.JsAndroid, and the bridge gets this activity,
        // the WebView and the main-looper handler.
        mWebView.addJavascriptInterface(new WebJsInterface(mActivity,mWebView,mHandler),"JsAndroid");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("ALLALIO", "重定向URL:" + url);
                // The parameter url shadows the field, so the starting page is passed as
                // LYBindUserInfoActivity.this.url. When the helper returns false, the link loads
                // in this WebView, and returning true keeps the WebView's default handling from
                // running.
                if (!GUtils.openOtherSiteInBrowser(mActivity, url, LYBindUserInfoActivity.this.url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() aborts the request, so a page with a certificate error stays blank
                // instead of loading.
                handler.cancel();
            }
        });

		mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(url);
    }
    
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // This check ignores the URL, so with the switch at 1 the close callback fires for every
        // page this activity shows.
        if(LYRatingSystemConfig.mUserBindSwitch == 1){
	        if(LYPlatform.getInstance().mCloseCallback != null ) {
	            Log.i("ALLALIO", "LYProtocolActivity Close Callback");
	            LYPlatform.getInstance().mCloseCallback.onSuccess();
	        }
        }
        // 如果是解绑页面关闭，调用解绑的callBack回调
        if(url.equals(LYRatingSystemConfig.mUserUnbindUrl) ){
	        if( LYPlatform.getInstance().mUnbindCallback != null ) {
	            Log.i("ALLALIO", "LYProtocolActivity unbind Close Callback");
	            LYPlatform.getInstance().mUnbindCallback.onSuccess();
	        }
        }
       
    }
    /**
     * 标题
     */
    private void initTitle(){
        LinearLayout back = (LinearLayout)ResourceHelper.getView(this, "R.id.ly_p_back");
        // 网页可返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through the WebView history first and finishes the activity only when
                // no earlier page exists.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        // INVISIBLE keeps the control's layout space but hides it, so the visible way out is
        // backGame, which finishes at once.
        back.setVisibility(View.INVISIBLE);
        
        // 返回游戏
        LinearLayout backGame = (LinearLayout) ResourceHelper.getView(this, "R.id.ly_u_backgame");
        backGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  finish();
            }
        });
        backGame.setVisibility(View.VISIBLE);
        
        TextView titletv = (TextView) ResourceHelper.getView(this, "R.id.ly_p_title");
        // The title view may be absent from the layout; the title extra, possibly null, is shown
        // as given.
        if(titletv != null) {
            titletv.setText(title);
        }
        
       
    }
    
    /**
     * Entry point for opening the page. Any exception from startActivity is logged and swallowed,
     * so the caller gets no signal that nothing opened.
     */
    public static void showBindUserInfo(Activity activity,String url,String title){
        try{
            Intent intent = new Intent(activity,LYBindUserInfoActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            activity.startActivity(intent);
        }catch(Exception e){
            Log.e("ALLALIO", "showBindUserInfo", e);
        }
    }
    
    /**
     * 设置竖屏
     */
    private void setWebViewPortrait(){
        // Only API level 26 takes the BEHIND branch, which follows the orientation of the activity
        // underneath; every other level, 27 included, gets fixed portrait.
        int version = Build.VERSION.SDK_INT;
        if ((version == Build.VERSION_CODES.O)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
