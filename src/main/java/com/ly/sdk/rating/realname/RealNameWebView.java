/*
 * Wraps a configured WebView for the real-name page shown in a dialog and bridges the page to
 * native code. The constructor reads the display height and chooses WebView settings by type code.
 * It registers a WebJsInterface named JsAndroid built around a main-looper handler, and loads the
 * URL only when a network is active. The handler answers an environment request by passing user,
 * device and channel ids to the page's setup function, and dismisses the owning dialog when the
 * page reports result "1". Link taps are routed: tel links go to the system, taptap links and
 * those GUtils accepts are consumed, and the rest reload in place with a Referer header.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.GUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameWebView extends BaseView {

	public WebView webview;
	public ProgressBar progressBar;
	LayoutInflater inflater;
	private Dialog mDialog;
	private String mUrl;
    private int windowHeight = 1300;

	private boolean isCancelDialog =false;

	private Activity mActivity;

	/**
	 * Bound to the main looper, so message handling, including the WebView calls in
	 * getRealNameEnvironment and the dialog dismissal, runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAME_ENVIRONMENT.getValue()) {
				getRealNameEnvironment();
			}else if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAME_RESULT.getValue()) {
				Log.i("ALLALIO", "js REALNAME_RESULT = " + msg.obj.toString());
				// Only the exact string "1" closes the dialog; any other value is just logged.
				// msg.obj must be non-null because toString is called on it.
				if ("1".equals(msg.obj.toString())) {
					Log.i("ALLALIO", "js REALNAME_RESULT finish Activity");
					mDialog.dismiss();
				}
			}else if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAMEAUTHENTICATION.getValue()){
				try {
					JSONObject jsonObject = new JSONObject((String)msg.obj);
					String userName = jsonObject.optString("a");
					String identityCard = jsonObject.optString("b");
					String phone = jsonObject.optString("c");
					String yanzhenCode = jsonObject.optString("d");
				}catch (Exception e){

				}
			}else if (msg.what == WebJsInterface.MESSAGE_TYPE.VERKFICATIONCODE.getValue()){
			}
		}
	};

	public RealNameWebView(Dialog dialog, String url, int type) {
		// The ly_bbs_view layout must contain the ly_bbs_webview and ly_bbs_pbar ids looked up
		// below.
		super(ALLALIO.getInstance().getContext(), ResUtil.getLayoutId(ALLALIO.getInstance().getApplication(), "ly_bbs_view"));
		mDialog = dialog;
		mUrl = url;
		inflater = LayoutInflater.from(getContext());
		Log.i("ALLALIO", "RealNameActivity");
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Replaces the 1300 default with the display height in pixels.
        windowHeight = displayMetrics.heightPixels;

        webview = (WebView) mainView
                .findViewById(ResUtil.getId(getContext(), "ly_bbs_webview"));
        webview.setBackgroundColor(Color.parseColor("#fff2ebdc"));
        if (WebTypeEnum.BBS_VIEW_ID.getValue() == type || WebTypeEnum.WEIXIN_STORE_VIEW_ID.getValue() == type) {

            progressBar = (ProgressBar) mainView
                    .findViewById(ResUtil.getId(getContext(),
                            "ly_bbs_pbar"));
        }else {
            progressBar = (ProgressBar) mainView
                    .findViewById(ResUtil.getId(getContext(),
                            "ly_bbs_pbar"));
        }
        webview.requestFocus();
        // User-center pages get DOM storage, no caching and multi-window support. On Lollipop and
        // later they also accept third-party cookies and block mixed content, and on Honeycomb and
        // later three built-in JS interfaces are removed. Every other type gets zoom, wide
        // viewport and content access instead.
        if (type == WebTypeEnum.USER_CENTRY_VIEW_ID.getValue()) {
            String APP_CACHE_DIRNAME = ALLALIO.getInstance().getContext().getFilesDir().getAbsolutePath() + "/TapTapForumWebCache";
            CookieSyncManager.createInstance(ALLALIO.getInstance().getContext()); //Create a singleton CookieSyncManager within a context
            webview.getSettings().setDomStorageEnabled(true);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager cookieManager = CookieManager.getInstance(); //the singleton CookieManager instance
                cookieManager.setAcceptThirdPartyCookies(webview, true);
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // h5缓存相关处理
            webview.getSettings().setAppCacheEnabled(false);
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            webview.getSettings().setSupportMultipleWindows(true);
            webview.getSettings().setAppCachePath(APP_CACHE_DIRNAME);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // h5硬件加速相关处理
                webview.isHardwareAccelerated();
                // 移除系统默认注入的JS接口
                webview.removeJavascriptInterface("searchBoxJavaBridge_");
                webview.removeJavascriptInterface("accessibility");
                webview.removeJavascriptInterface("accessibilityTraversal");
            }
        }else {
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setAllowContentAccess(true);
        }
        // These apply to every type. JavaScript must be on for the JsAndroid bridge and for the
        // setup call in getRealNameEnvironment to work.
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webview.getSettings().setJavaScriptEnabled(true); //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持js打开新窗口
        // The bridge receives this view's handler, whose message codes are handled above.
        webview.addJavascriptInterface(new WebJsInterface(handler), "JsAndroid");
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (url.contains(Global.WEB_BUTTOM_TOOLSBAR) || url.contains(Global.KEFU_WEB_BUTTOM_TOOLSBAR) || url.contains(Global.KEFU2_WEB_BUTTOM_TOOLSBAR) || url.contains(Global.WEB_BUTTOM_TOOLSBAR2) || url.contains(Global.KEFU_WEB_BUTTOM_TOOLSBAR2) || url.contains(Global.KEFU2_WEB_BUTTOM_TOOLSBAR2) || WebTypeEnum.BBS_VIEW_ID.getValue() == type || WebTypeEnum.REALNAME_VIEW_ID.getValue() == type || WebTypeEnum.CHARGE_REALNAME_VIEW_ID.getValue() == type) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // tel: links go to the system as ACTION_VIEW; if that throws, returning false lets
                // the WebView try to load the link itself.
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }else if(url.startsWith("taptap:") || GUtils.openOtherSiteInBrowser(getContext(), url, mUrl)){
                    return true;
                }else {
                    // Any other link loads in this same view with the current page as Referer; the
                    // header is left out while no page has loaded yet.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    if (webView.getUrl() != null) {
                        extraHeaders.put("Referer", webView.getUrl());
                    }
                    webView.loadUrl(url, extraHeaders);
                    return true;
                }
            }

        });
        webview.setWebChromeClient(new ABCWebChromeClient());
        // When offline, or when url is null or empty, nothing is loaded and the page stays blank.
        if (isNetworkConnected(this.getContext()) && null != url && !"".equals(url)) {
            webview.loadUrl(url);
        }
    }


	/**
	 * A network that is still connecting counts as connected; no active network returns false.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	@Override
	public void onClick(View v) {

	}

	class ABCWebChromeClient extends WebChromeClient{

		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();// 证书错误时拒绝加载
		}
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is shown on every callback and hidden at 100. At progress 1 the WebView is
			// stretched to fill its parent's height, so a 1, 50, 100 sequence resizes once, shows
			// the bar twice, then hides it.
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(newProgress);
			if(1 == newProgress){
				ViewGroup.LayoutParams params =  webview.getLayoutParams();
				params.height=ViewGroup.LayoutParams.MATCH_PARENT;
				webview.setLayoutParams(params);
			}
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}


	/**
	 * Builds a JSON object of userId, deviceId and channelId and calls the page's global setup
	 * function with it as a literal argument. A JSONException leaves only the fields added so far,
	 * so the page may get a partial object. Before KitKat the javascript: URL goes through
	 * loadUrl; later versions use evaluateJavascript and ignore the returned value.
	 */
	public void getRealNameEnvironment(){
		Log.i("ALLALIO", "getRealNameEnvironment == ");
		JSONObject jsonObject = new JSONObject();
		try {
			// getUToken() must be non-null here; otherwise the call throws, and only JSONException
			// is caught.
			jsonObject.put("userId",ALLALIO.getInstance().getUToken().getUserID());
			jsonObject.put("deviceId", GUtils.getDeviceID(ALLALIO.getInstance().getApplication()));
			jsonObject.put("channelId", ALLALIO.getInstance().getCurrChannelself());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String str = jsonObject.toString();
		String urlForJs = "javascript:setup(" + str + ")";
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			webview.loadUrl(urlForJs);
		} else {
			webview.evaluateJavascript(urlForJs, new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {

				}
			});
		}
	}
}
