/*
 * Hosts a WebView page inside an SDK activity. A type code picks the web settings, the title-bar
 * layout and how visibility changes restyle the screen. The constructor loads the given URL once a
 * network check passes. A WebViewClient sends phone links out and reloads other links in place
 * with a Referer header, while a WebChromeClient drives the progress bar and file picking, which
 * finishes in onActivityResult. Page script reaches the SDK through the JsAndroid bridge object,
 * which is given a main-thread handler; that handler can push user environment data back into the
 * page or finish the activity.
 */
package com.ly.sdk.rating.realname;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.Toast;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.GUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class BBSView extends BaseView {

    /**
     * The 1300 px default is replaced in the constructor by the display height in pixels.
     */
    private int windowHeight = 1300;
    /**
     * Replaced by the constructor argument, then read to choose web settings in the constructor
     * and the screen layout in onAttachedToWindow and onVisibilityChanged.
     */
    private int type = WebTypeEnum.BBS_VIEW_ID.getValue();
    private boolean isCancelDialog = false;
    BaseActivity activityMgr;
    LayoutInflater inflater;
    public WebView webview;
    public ProgressBar progressBar;
    /**
     * Starting URL; onAttachedToWindow inspects it for the service type, and
     * shouldOverrideUrlLoading passes it to the helper that decides whether a link opens
     * elsewhere.
     */
    private String mUrl;
    private Dialog dialog;


    /**
     * iAcMgr is both the host activity and the target for title-bar calls, toasts and chooser
     * launches; a null or empty url leaves the WebView blank.
     */
    public BBSView(BaseActivity iAcMgr, String url, int type) {
        super(iAcMgr, ResUtil.getLayoutId(iAcMgr.getBaseContext(), "ly_bbs_view"));
        this.type = type;
        this.activityMgr = iAcMgr;
        mUrl = url;
        inflater = LayoutInflater.from(getContext());

        Log.i("cmge", "RealNameActivity");

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        windowHeight = dm.heightPixels;


        webview = (WebView) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_webview"));
        webview.setBackgroundColor(Color.parseColor("#fff2ebdc"));
        if (WebTypeEnum.BBS_VIEW_ID.getValue() == type || WebTypeEnum.WEIXIN_STORE_VIEW_ID.getValue() == type) {
            progressBar = (ProgressBar) mainView.findViewById(
                    ResUtil.getId(getContext(), "ly_bbs_pbar"));
        } else {
            progressBar = (ProgressBar) mainView.findViewById(
                    ResUtil.getId(getContext(), "ly_bbs_pbar"));
        }
        webview.requestFocus();
        // The user-centre type gets DOM storage, no caching and multiple-window support; every
        // other type gets zoom and wide-viewport layout instead.
        if (type == WebTypeEnum.USER_CENTRY_VIEW_ID.getValue()) {
            final String APP_CACHE_DIRNAME = iAcMgr.getFilesDir().getAbsolutePath() + "/TapTapForumWebCache";
            CookieSyncManager.createInstance(iAcMgr);
            webview.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The per-view cookie setter and mixed-content mode exist from API 21, so
                // third-party cookies are allowed and mixed HTTP content on HTTPS pages is blocked
                // only there.
                CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webview.getSettings().setAppCacheEnabled(false);
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.getSettings().setSupportMultipleWindows(true);
            webview.getSettings().setAppCachePath(APP_CACHE_DIRNAME);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webview.isHardwareAccelerated();
                // Removes any bridge objects registered under these three names, so page script
                // cannot call them.
                webview.removeJavascriptInterface("searchBoxJavaBridge_");
                webview.removeJavascriptInterface("accessibility");
                webview.removeJavascriptInterface("accessibilityTraversal");
            }

        } else {
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setAllowContentAccess(true);
        }

        // These settings apply to every type: file access, JavaScript, script-opened windows and
        // the JsAndroid bridge are all set before the first load.
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // handler is an instance field initialiser, so it already holds its Handler here: Java
        // runs field initialisers after the super constructor returns and before this body.
        webview.addJavascriptInterface(new WebJsInterface(activityMgr, handler), "JsAndroid");

        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {

                if (url.contains(".com/sdkv2") || url.contains("kf.s") ||
                        url.contains("kf2.s") || url.contains("e.com/sdkv2") ||
                        url.contains("kf.c") || url.contains("kf2.c") ||
                        type == WebTypeEnum.BBS_VIEW_ID.getValue() ||
                        type == WebTypeEnum.REALNAME_VIEW_ID.getValue() ||
                        type == WebTypeEnum.CHARGE_REALNAME_VIEW_ID.getValue()) {
                } else {
                }

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the dialer through ACTION_VIEW; if starting it throws, false
                // lets the WebView try the URL itself.
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activityMgr.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                } else if (url.startsWith("taptap:") || GUtils.openOtherSiteInBrowser(activityMgr, url, mUrl)) {
                    return true;
                } else {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // 以当前页面作为 Referer
                    if (view.getUrl() != null) {
                        extraHeaders.put("Referer", view.getUrl());
                    }
                    // Loading here and returning true stops the WebView from also loading the
                    // link, so each link loads once with the extra header.
                    view.loadUrl(url, extraHeaders);
                    return true;
                }

            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

        });

        webview.setWebChromeClient(new ABCWebChromeClient());

        // With no connection only a toast is shown and nothing is loaded; this constructor makes
        // no later retry.
        if (!isNetworkConnected(this.getContext())) {
            activityMgr.showToastMsg(ResUtil.getStringFromRes(getContext(),
                    ResUtil.getStringId(getContext(), "ly_no_netwrok_connected")));
        } else if (null != url && !"".equals(url)) {
            webview.loadUrl(url);
        }


    }


    /**
     * Reports load progress to the bar and passes file-picker requests from the page to the host
     * activity, keeping the pending callback for onActivityResult.
     */
    class ABCWebChromeClient extends WebChromeClient {

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * progress runs from 0 to 100: the bar is shown on each update and hidden at 100, and when
         * progress is exactly 1 the WebView is stretched to fill its parent.
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            if (1 == progress) {
                ViewGroup.LayoutParams layoutParams = webview.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                webview.setLayoutParams(layoutParams);
            }
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, progress);
        }

        // 旧版 WebView 的文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Legacy single-URI callback; onActivityResult answers it only when no Uri[] callback
            // is pending.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activityMgr.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activityMgr.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activityMgr.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // WebView waits for every callback it hands out, so a still-pending one is answered
            // with null before it is replaced.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                activityMgr.startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                Toast.makeText(activityMgr.getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
    }


    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending Uri[] callback from onShowFileChooser; it is set to null once answered.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Request code shared by all chooser launches; onActivityResult ignores results with any other
     * code.
     */
    public static final int FILECHOOSER_RESULTCODE = 298801;

    public int getType() {
        return type;
    }


    /**
     * True only when an active network exists and is connected or still connecting; with no active
     * network it returns false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        return (ni != null) && (ni.isConnectedOrConnecting());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the host screen changes (fullscreen back on, title bar and close button hidden)
        // and frees WebView storage. destroy() must stay the last WebView call here, because a
        // destroyed WebView accepts no further calls.
        Log.i("ALLALIO", "BBSView onDetachedFromWindow() called");

        activityMgr.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activityMgr.showTitileCloseButton(false);
        activityMgr.showTitleBar(false);
        activityMgr.setTitleDesc(View.GONE, "");
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webview.getSettings().setDisplayZoomControls(false);
        }
        webview.clearCache(true);
        getContext().deleteDatabase("webview.db");
        getContext().deleteDatabase("webviewCache.db");
        webview.destroy();


        super.onDetachedFromWindow();

    }

    /**
     * Shows the title bar first, then each type branch may hide it again and set the title and
     * orientation. The final setTitleDesc runs for every branch except the qrcode one, which
     * returns early after setting its own title; types that set no title pass null.
     */
    @Override
    protected void onAttachedToWindow() {
        this.activityMgr.showTitleBar(true);
        String title = null;
        if (WebTypeEnum.SERVICE_VIEW_ID.getValue() == type) {
            title = ResUtil.getStringFromRes(getContext(),
                    ResUtil.getStringId(getContext(), "ly_dragon_cust"));
            // Any absolute http or https address hides the title bar for the service type.
            if (mUrl.contains("http://") || mUrl.contains("https://")) {
                this.activityMgr.showTitleBar(false);
            }
            // A qrcode URL keeps the current orientation, while other service URLs force portrait.
            if (mUrl.contains("qrcode")) {
                this.activityMgr.setTitleDesc(View.VISIBLE, title);
                super.onAttachedToWindow();
                return;
            } else if (this.activityMgr.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.activityMgr.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (WebTypeEnum.USER_CENTRY_VIEW_ID.getValue() == type ||
                WebTypeEnum.GAME_ZONE_VIEW_ID.getValue() == type || WebTypeEnum.MESSAGE_VIEW_ID.getValue() == type ||
                WebTypeEnum.NEW_VIEW_ID.getValue() == type) {
            this.activityMgr.showTitleBar(false);
            this.activityMgr.showBottomBar(false);
            // These types make the view, its layout and the WebView transparent, and switch the
            // activity to the dialog theme.
            this.setBackgroundColor(ResUtil.getColorFromRes(getContext(), android.R.color.transparent));
            this.activityMgr.setTheme(ResUtil.getStyleId(this.activityMgr, "ly_DialogTheme"));
            mainView.setBackgroundColor(ResUtil.getColorFromRes(getContext(), android.R.color.transparent));
            webview.setBackgroundColor(ResUtil.getColorFromRes(getContext(), android.R.color.transparent));
            postInvalidate();
        } else if (WebTypeEnum.BBS_VIEW_ID.getValue() == type) {
            this.activityMgr.showTitleBar(false);
            this.activityMgr.showBottomBar(false);
            if (this.activityMgr.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.activityMgr.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            title = ResUtil.getStringFromRes(getContext(),
                    ResUtil.getStringId(getContext(), "ly_m_title_bbs"));
        } else if (WebTypeEnum.REALNAME_VIEW_ID.getValue() == type || WebTypeEnum.CHARGE_REALNAME_VIEW_ID.getValue() == type) {
            title = "";
            this.activityMgr.showTitileCloseButton(true);
        } else {
            this.activityMgr.showTitileCloseButton(true);
            title = ResUtil.getStringFromRes(getContext(),
                    ResUtil.getStringId(getContext(), "ly_m_title_bbs"));
        }
        this.activityMgr.setTitleDesc(View.VISIBLE, title);
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Takes the host activity's onActivityResult arguments. A cancelled pick or missing data gives
     * a null result, which is still delivered so the WebView can open the picker again. The Uri[]
     * callback takes precedence over the legacy one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null && uploadMessage == null) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            if (uploadMessage != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                // Each callback is answered once and then cleared.
                mUploadMessage = null;
            }
        }
    }

    /**
     * A multi-select result comes as ClipData, so picking three images gives a three-element array
     * of their URIs. A single pick with no ClipData falls back to the data string as a one-element
     * array, and a cancel delivers null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE && uploadMessage != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (results == null && dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            uploadMessage.onReceiveValue(results);
            uploadMessage = null;
        }
        return;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Reacts only when the child with id ly_webview_content becomes visible. It restores the
        // transparent dialog look for the user-centre, game-zone and message types, and shows the
        // bottom bar for the store type.
        if (visibility == View.VISIBLE && changedView.getId() == ResUtil.getId(getContext(), "ly_webview_content")) {
            if (WebTypeEnum.USER_CENTRY_VIEW_ID.getValue() == type) {
                this.activityMgr.setTheme(ResUtil.getStyleId(this.activityMgr, "ly_DialogTheme"));
                mainView.setBackgroundColor(ResUtil.getColorFromRes(changedView.getContext(), android.R.color.transparent));
                webview.setBackgroundColor(ResUtil.getColorFromRes(changedView.getContext(), android.R.color.transparent));
                String url = webview.getUrl();
                if (url != null && (url.contains(".com/sdkv2") || url.contains("kf.s") ||
                        url.contains("kf2.s") || url.contains("e.com/sdkv2") ||
                        url.contains("kf.c") || url.contains("kf2.c"))) {
                } else {
                }
            } else if (WebTypeEnum.GAME_ZONE_VIEW_ID.getValue() == type || WebTypeEnum.MESSAGE_VIEW_ID.getValue() == type) {
                this.activityMgr.setTheme(ResUtil.getStyleId(this.activityMgr, "ly_DialogTheme"));
                mainView.setBackgroundColor(ResUtil.getColorFromRes(changedView.getContext(), android.R.color.transparent));
                webview.setBackgroundColor(ResUtil.getColorFromRes(changedView.getContext(), android.R.color.transparent));
                this.activityMgr.showBottomBar(false);
            } else if (WebTypeEnum.WEIXIN_STORE_VIEW_ID.getValue() == type) {
                this.activityMgr.showBottomBar(true);
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Runs on the main looper, so WebView calls made here happen on the UI thread; msg.what
     * selects the action.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAME_ENVIRONMENT.getValue()) {
                getRealNameEnvironment(activityMgr);
            } else if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAME_RESULT.getValue()) {
                Log.i("ALLALIO", "js REALNAME_RESULT = " + msg.obj.toString());
                // Only the string "1" finishes the activity, and any other result is only logged;
                // msg.obj must be non-null here.
                if ("1".equals(msg.obj.toString())) {
                    Log.i("ALLALIO", "js REALNAME_RESULT finish Activity");
                    activityMgr.finish();
                }
            } else if (msg.what == WebJsInterface.MESSAGE_TYPE.OPENACCOUNTMANNAGEVIEW.getValue()) {
                activityMgr.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } else if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAMEAUTHENTICATION.getValue()) {
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    String appId = jsonObject.optString("a");
                    String deviceId = jsonObject.optString("b");
                    String userId = jsonObject.optString("c");
                    String aesInfo = jsonObject.optString("d");

                } catch (Exception e) {
                }
            } else if (msg.what == WebJsInterface.MESSAGE_TYPE.VERKFICATIONCODE.getValue()) {
            }
        }
    };

    /**
     * Sends the page its user context by calling a page function named setup with a JSON object of
     * userId, deviceId and channelId, e.g. javascript:setup({"userId":"42",...}). Nothing is sent
     * when there is no user token, and after a JSONException the fields already put are still
     * sent. The activity argument is not read.
     */
    public void getRealNameEnvironment(Activity activity) {

        Log.i("ALLALIO", "getRealNameEnvironment == ");
        JSONObject jsonObject = new JSONObject();
        if (ALLALIO.getInstance().getUToken() == null) return;
        try {
            jsonObject.put("userId", ALLALIO.getInstance().getUToken().getUserID());
            jsonObject.put("deviceId", GUtils.getDeviceID(ALLALIO.getInstance().getApplication()));
            jsonObject.put("channelId", ALLALIO.getInstance().getCurrChannelself());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String environment = jsonObject.toString();
        Log.i("ALLALIO", "environment  = " + environment);
        String content = "javascript:" + "setup(" + environment + ")";
        Log.i("ALLALIO", "content  = " + content);
        // evaluateJavascript exists from API 19; older versions run the same javascript: URL
        // through loadUrl.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webview.loadUrl(content);
        } else {
            webview.evaluateJavascript(content, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }
}
