/*
 * Hosts an HTML5 game in a WebView and bridges it to a native platform SDK for login, payment,
 * role reporting, real-name checks, ads and photo picking. onCreate picks the game URL from an
 * asset properties file, registers a screen-state receiver, builds a main-thread Handler and shows
 * the protocol dialog; agreeing leads to openInitView, which starts SDK init and loads the page.
 * Page JavaScript reaches native code through ActionCbJsInterface, which posts messages to
 * mhandler, and results go back to the page through ResponseAction calls on webview. SDK login
 * starts only once both SDK init and the page's userLogin message have arrived, whichever comes
 * second. Photo capture, choice and crop share imageUri across the request codes handled in
 * onActivityResult and onRequestPermissionsResult.
 */
package com.bellevel.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bellevel.sdk.entity.PayOrderInfoEntity;
import com.bellevel.sdk.entity.RoleInfoEntity;
import com.bellevel.sdk.help.H5ReflexUtil;
import com.bellevel.sdk.util.DevUtil;
import com.bellevel.sdk.util.JsonUtil;
import com.bellevel.sdk.util.Logger;
import com.bellevel.sdk.util.NetworkImpl;
import com.bellevel.sdk.util.ResUtil;
import com.bellevel.sdk.util.ResourceUtil;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKTools;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.ad.IAdListener;
import com.ly.sdk.ad.IRewardVideoAdListener;
import com.ly.sdk.ad.IRewardedAdListener;
import com.ly.sdk.ad.RewardedVideoAd;
import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.plugin.LYAd;
import com.ly.sdk.protocol.IProtocolListener;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Set by initWebView to the inflated game layout; the banner branch of mhandler casts it to
	 * RelativeLayout.
	 */
	private static View mainView;
	/**
	 * Assigned in onCreate and used as the context for toasts in mhandler and for native ad calls.
	 */
	private Activity mActivity = null;
	private WebView webview = null;
	/**
	 * Time of the last back press that showed the exit hint; starts at 0, so the first press
	 * always shows the hint.
	 */
	private long prevTime;
	byte[] requestBody;
	byte[] responseBody;
	/**
	 * The device identifiers below stay empty strings unless the protocol was already agreed when
	 * openInitView ran; webLogin sends IdfaImei, IdfvAndroidid and imeiAndroidId to the page.
	 */
	String IdfaImei = "";
	String IdfvAndroidid = "";
	String deviceid = "";
	String imeiAndroidId = "";
	private static final String TAG = "H5WEIDUAN";

	/**
	 * TYPE_TAKE_PHOTO and TYPE_CHOOSE_PHOTO serve both as activity request codes and as permission
	 * request codes, so onActivityResult and onRequestPermissionsResult branch on the same
	 * constants.
	 */
	private static final int TYPE_TAKE_PHOTO = 101020;
	private static final int TYPE_CROP_PHOTO = 101040;
	private static final int TYPE_CHOOSE_PHOTO = 101030;

	private ImageView rotate_anim_img = null;
	private RotateAnimation rotate_anim = null;
	private boolean haveOpenGame = false;
	/**
	 * Created on the main looper in onCreate and handed to every ActionCbJsInterface, so page
	 * requests are handled on the UI thread.
	 */
	private Handler mhandler = null;

	/**
	 * initComplete (SDK init succeeded) and loadResComplete (page sent userLogin) are the two
	 * conditions for login; whichever callback sets the second one starts it.
	 */
	private boolean initComplete = false;
	private boolean loadResComplete = false;
	/**
	 * Set at the top of initSDK so a retry of openInitView from the confirm button never
	 * initialises the SDK twice.
	 */
	private boolean initSdk = false;
	/**
	 * Set by onSwitchAccount; the next userLogin message then calls webLogin with the stored token
	 * instead of a fresh SDK login, and clears it.
	 */
	private boolean swtichAccount = false;
	/**
	 * Filled by the login-success and switch-account callbacks; webLogin reads user ID, token and
	 * channel user ID from it, so it must be set before webLogin runs.
	 */
	private UToken userToken = null;
	private BroadcastReceiver screenReceiver = null;
	/**
	 * Set on pause or screen off so onResume sends the resume action to the page once and then
	 * clears it.
	 */
	private boolean pagePaused = false;
	/**
	 * Order number of the last pay call; onPayResult echoes it to the page for every result code
	 * except success.
	 */
	private String orderId =null;
	/**
	 * The is-flags tell onRealNameResult which page callback gets the result; queryAntiAddiction
	 * and realNameRegister set them so only one is true at a time.
	 */
	private boolean queryAntiAddiction = false;
	private boolean isQueryAntiAddiction =false;
	private boolean realNameRegister = false;
	private boolean isRealNameRegister =false;
	/**
	 * At most one loading dialog exists; showProgressDialog returns early while this is non-null.
	 */
	private ProgressDialog loadingDialog = null;
	private Dialog photoChooseDialog;
	private View dialogLayout;
	private TextView takePhoto;
	private TextView choosePhoto;

	private Button startConfirmBtn;
	private TextView startDisplayTv;
	private Uri imageUri; // 拍摄后照片的uri
	/**
	 * Runs on the UI thread and opens the first customer-service helper that reports it can open;
	 * if neither can, nothing happens and the page gets no reply.
	 */
	private void openServer() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(H5ReflexUtil.isCanOpenCmgeService()){
					H5ReflexUtil.openCmgeService(MainActivity.this);
				}else if (H5ReflexUtil.isCanOpenJinSiService()) {
					H5ReflexUtil.openJinSiService(MainActivity.this);
				}
			}
		});
	}

	/**
	 * Without storage permission the request uses TYPE_CHOOSE_PHOTO, so onRequestPermissionsResult
	 * opens the album once granted; otherwise the album opens directly.
	 */
	private void choosePhoto() {

		if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			/**
			 * 参数1 上下文 参数2 String的数组，就是你要获取的权限，这里也可以一次性获取所有你需要的权限 参数3 requestCode，最后是请求的一个code，回调的时候作为用户比对的
			 */
			ActivityCompat.requestPermissions(MainActivity.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, TYPE_CHOOSE_PHOTO);
		} else {
			openAlbum();
		}
	}

	/**
	 * Reports role creation at most once per install: a boolean in private preferences records
	 * that it ran, and it is only set after the submission call.
	 */
	private void createRoleEvent(final RoleInfoEntity ent){
		SharedPreferences sp = getSharedPreferences("YEYOU_SDK_FILE",MODE_PRIVATE);
		boolean sp_first = sp.getBoolean("YEYOU_IS_FIRST_ENTER_GAME",false);
		if(!sp_first){
			Log.i("ALLALIO","createRoleEvent");
			UserExtraData extraData = new UserExtraData();
			extraData.setMoneyNum(ent.getCoinNumber()); // 玩家拥有货币数量
			extraData.setRoleCreateTime(ent.getCreateTime()); // 玩家角色创建时间
			extraData.setRoleID(ent.getRoleId()); // 玩家角色ID
			extraData.setRoleName(ent.getRoleName()); // 玩家角色名
			extraData.setRoleLevel(ent.getRoleLevel()); // 玩家角色等级
			extraData.setRoleLevelUpTime(ent.getUpLevelTime());// 玩家角色升级时间
			extraData.setServerID(ent.getServerId()); // 所在游戏区服ID
			extraData.setServerName(ent.getServerName());//区服名称
			// The type is fixed at 2 here, whatever event type ent carries; submitExtraData calls
			// this for type 3 events, so the type-2 report goes out before the type-3 one.
			int dataType = 2;
			extraData.setDataType(dataType);
			LYPlatform.getInstance().submitExtraData(extraData);
			// commit writes synchronously, so the flag is on disk before the method returns and a
			// quick second event cannot submit again.
			sp.edit().putBoolean("YEYOU_IS_FIRST_ENTER_GAME",true).commit();
		}
	}

	/***以下为从相册中裁剪图片的几个方法***/

	// 裁剪图片
	private void cropImage(Uri inputUri, boolean isWrite,  int requestCode) {
		// Asks a crop activity for a 1:1, 300x300 JPEG; startActivityForResult throws when no
		// activity handles the action, and the catch turns that into a toast.
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(inputUri, "image/*");
			// Read and write grants let the crop activity open FileProvider content URIs for both
			// the input and the output file.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1); // 裁剪框比例
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 300); // 输出图片大小
			intent.putExtra("outputY", 300);
			intent.putExtra("scale", true);
			// With isWrite true the crop returns a bitmap in the result extras; with false it
			// writes to imageUri, which onActivityResult reads first whenever it is non-null.
			if(isWrite){
				// true返回bitmap
				intent.putExtra("return-data", isWrite);
			}else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			}
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast.makeText(this, "failed to crop image", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A null path, from an unresolved URI, only shows a toast; otherwise the chosen file is
	 * cropped into output_image.jpeg in the external cache.
	 */
	private void displayImage(String imagePath) { //显示照片
		if (imagePath != null) {
			File file = new File(imagePath);
			// the crop goes to the app's own file (imageUri), never over the chosen photo
			File cropFile = new File(getExternalCacheDir(), "output_image.jpeg");
			Uri inputUri;
			// From Android 7.0 file URIs cannot be passed to other apps, so both files go through
			// the package's FileProvider authority; earlier versions use plain file URIs.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android7.0
				inputUri = FileProvider.getUriForFile(this,
						getPackageName()+".fileprovider", file);
				imageUri = FileProvider.getUriForFile(this,
						getPackageName()+".fileprovider", cropFile);
			} else {
				inputUri = Uri.fromFile(file);
				imageUri = Uri.fromFile(cropFile);
			}
			cropImage(inputUri, false, TYPE_CROP_PHOTO);
		} else {
			Toast.makeText(this, "failed to get image", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the DATA column of the first matching row, or null when the query gives no cursor or
	 * no rows; the cursor is closed in both found and empty cases.
	 */
	private String getImagePath(Uri uri, String selection) {
		String path = null;
		// 通过Uri和selection来获取真实的图片路径
		Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * Built on first use and reused: one full turn every 1500 ms around the view's centre, at
	 * constant speed, repeating forever.
	 */
	private RotateAnimation getRotateAnim() {
		if (rotate_anim == null) {
			rotate_anim = new RotateAnimation(0, 360,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotate_anim.setDuration(1500);
			rotate_anim.setRepeatMode(Animation.RESTART);
			rotate_anim.setRepeatCount(Animation.INFINITE);
			rotate_anim.setInterpolator(new LinearInterpolator());
		}
		return rotate_anim;
	}

	/**
	 * Before KitKat the album result URI can be queried directly for the file path.
	 */
	private void handleImageBeforeKitKat(Intent data) { //照片小于4.4直接显示
		Uri uri = data.getData();
		String imagePath = getImagePath(uri, null);
		displayImage(imagePath);
	}

	/**
	 * Resolves the picked URI to a file path: media documents are looked up by ID in the external
	 * images table, download documents by numeric ID, other content URIs by direct query, and file
	 * URIs by their path; any other authority leaves the path null and displayImage shows a toast.
	 */
	private void handleImageOnKitKat(Intent data) { //照片大于4.4处理
		String imagePath = null;
		Uri uri = data.getData();
		if (DocumentsContract.isDocumentUri(this, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// The document ID has the form type:id, so for example image:42 gives id 42 and
				// the selection _id=42.
				String id = docId.split(":")[1];
				String selection = MediaStore.Images.Media._ID + "=" + id;
				imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
						Long.valueOf(docId));
				imagePath = getImagePath(contentUri, null);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			imagePath = getImagePath(uri, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			imagePath = uri.getPath();
		}
		displayImage(imagePath);
	}

	private void hideBannerAD(){
		LYAd.getInstance().hideBannerAd();
	}

	/**
	 * The id is the type value the page passed in the hideNativeAd message map.
	 */
	private void hideNativeAd(final int id){
		LYAd.getInstance().hideNativeAd(mActivity,id);
	}

	/**
	 * Dismisses and clears the dialog so the next showProgressDialog can create a new one; does
	 * nothing when none is showing.
	 */
	private void hideProgressDialog(Activity context) {
		if (loadingDialog == null) {
			return;
		}
		loadingDialog.dismiss();
		loadingDialog = null;
	}

	/**
	 * Hides status and navigation bars in immersive mode while keeping the layout stable;
	 * onWindowFocusChanged calls it on each focus gain because the system can bring the bars back.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void hideSystemUI() {
		// for new api versions.
		View decorView = getWindow().getDecorView();
		int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);
	}

	/**
	 * Registers one listener for all platform events and then starts the ad plugin; results arrive
	 * later through the callbacks below.
	 */
	private void initSDK(){
		initSdk = true;
		LYPlatform.getInstance().init(this, new LYInitListener() {

			@Override
			public void onExit(int code) {
				// Code 36 tells the page about exit, finishes the activity and ends the process;
				// code 2 only shows a failure toast.
				switch (code) {
					case 36:
						Toast.makeText(MainActivity.this, "退出成功", Toast.LENGTH_LONG).show();
						ResponseAction.onExitAction(webview);
						MainActivity.this.finish();
						System.exit(0);
						break;
					case 2:
						Toast.makeText(MainActivity.this, "退出失败", Toast.LENGTH_LONG).show();
						break;
					default:
						break;
				}
			}

			@Override
			public void onInitResult(int retCode, String message) {
				Logger.d(TAG, "init result.code:" + retCode + ";msg:" + message);
				try {
					// On code 1 login starts here only if the page already sent userLogin;
					// otherwise the handler's userLogin branch starts it later.
					switch (retCode) {
						case 1:
							showMessage("初始化成功");
							initComplete = true;
							if (loadResComplete) {
								login();
							}
							break;
						case 2:
							showMessage("初始化失败");
							break;
						default:
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoginResult(int retCode, final UToken data) {
				// Code 4 keeps the token and forwards it to the page through webLogin; code 5
				// sends the page an empty login string.
				switch (retCode) {
					case 4:
						MainActivity.this.userToken = data;
						webLogin();
						break;
					case 5:
						Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_LONG).show();
						ResponseAction.loginAction(webview,"");
						break;
					default:
						break;
				}
			}

			// Registers a fresh JS bridge and reloads the game URL, so the page starts over at its
			// login step.
			@Override
			public void onLogout() {
				webview.addJavascriptInterface(new ActionCbJsInterface(MainActivity.this, mhandler),
						"CmgeH5gameandroidsdk");
				webview.loadUrl(Config.URL);
			}

			// The toast text is chosen by code and keeps the default for codes not listed; every
			// code except 10 also sends the page the stored order number, and string concatenation
			// turns a null orderId into the text null.
			@Override
			public void onPayResult(int retCode, String message) {
				Logger.d(TAG, "pay result. code:" + retCode + ";msg:" + message);
				String msg = "创建订单失败";
				switch (retCode) {
					case 10:
						msg = "创建订单成功";
						break;
					case 33:
						msg = "用户取消支付";
						break;
					case 11:
						msg = "创建订单失败";
						break;
					case 34:
						msg = "未知错误";
						break;
					default:
						break;
				}
				// A JSONException returns before the toast, so the user sees nothing for that
				// result.
				if(10 != retCode){
					JSONObject json = new JSONObject();
					try {
						json.put("orderNo", ""+orderId);
						ResponseAction.onPayResultAction(webview,json.toString());
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
				}
				Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
			}

			// A null info gives hasAvoidWallow 1, isRealName 2, userAge 0; the result goes to
			// whichever request set its flag, and clearing the flag means a later callback with no
			// pending request reaches no page callback.
			@Override
			public void onRealNameResult(LRealNameInfo realNameInfo) {

				String result = realNameResult(true,false,0);
				if(realNameInfo != null){
					result = realNameResult(true,realNameInfo.isRealname(),realNameInfo.getAge());
				}

				if(isQueryAntiAddiction){
					isQueryAntiAddiction = false;
					try {
						ResponseAction.onQueryAntiAddiction(webview,result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(isRealNameRegister){
					isRealNameRegister = false;
					try {
						ResponseAction.onRealNameRegister(webview,result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onSwitchAccount(final UToken data) {
				MainActivity.this.userToken = data;
				MainActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						swtichAccount = true;
						webview.addJavascriptInterface(new ActionCbJsInterface(MainActivity.this, mhandler),
								"CmgeH5gameandroidsdk");
						webview.loadUrl(Config.URL);
					}
				});
			}

		});
		LYAd.getInstance().init();
	}

	/**
	 * Replaces the start layout with the game layout, configures the WebView for script, DOM
	 * storage, file access and autoplay, installs the URL client and JS bridge, and then loads
	 * url.
	 */
	private void initWebView(String url) {
		mainView = LayoutInflater.from(MainActivity.this).inflate(ResUtil.getLayoutId(MainActivity.this, "activity_main"), null);
		webview = (WebView) mainView.findViewById(ResUtil.getId(MainActivity.this, "webview"));
		setContentView(mainView);
		webview = (WebView) mainView.findViewById(ResUtil.getId(MainActivity.this, "webview"));
		webview.setHorizontalScrollBarEnabled(false);//水平不显示
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setAllowFileAccessFromFileURLs(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setSupportMultipleWindows(false);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setMediaPlaybackRequiresUserGesture(false);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Database and geolocation storage go to app-private directories created by getDir.
		settings.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
		settings.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE).getPath());
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		long startTime = System.currentTimeMillis();
		Logger.d(TAG, "cost time: "+(System.currentTimeMillis()-startTime ));
		// createInstance must run before getInstance, which throws IllegalStateException
		// otherwise.
		CookieSyncManager.createInstance(MainActivity.this);
		CookieSyncManager.getInstance().sync();

		webview.requestFocus();
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Map<String, String> extraHeaders = new HashMap<String, String>();
				if (null != view.getUrl())
					extraHeaders.put("Referer", view.getUrl());
				if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
					try {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						if (url.startsWith("weixin://")) {
							Toast.makeText(MainActivity.this,
									ResUtil.getStringId(MainActivity.this, "PAY_WECHAT_NO_FIND"), Toast.LENGTH_SHORT)
									.show();
						}
					}
					return true;
				} else {
					if (!GUtils.openOtherSiteInBrowser(MainActivity.this, url, Config.URL)) {
						view.loadUrl(url, extraHeaders);
					}
					return true;
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				Log.i("h5ad","onPageFinished haveOpenGame = "+haveOpenGame);
				super.onPageFinished(view, url);
			}
		});
		// The page calls native code through this bridge name, so it must match the name the
		// page's script uses; onLogout, onSwitchAccount and the switchAccount message register it
		// again under the same name.
		webview.addJavascriptInterface(new ActionCbJsInterface(MainActivity.this, mhandler), "CmgeH5gameandroidsdk");
		Log.i("h5ad","url = "+url);
		webview.loadUrl(url);
	}

	/**
	 * Does nothing until webview exists; otherwise reapplies the storage paths and cookie sync set
	 * in initWebView.
	 */
	private void initWebViewSettings() {
		if (null == webview) {
			return;
		}

		final WebSettings webSettings = webview.getSettings();
		webSettings.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
		webSettings.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE).getPath());

		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
	}

	private String intToIp(int ip) {
		return (ip & 255) + "." + (ip >> 8 & 255) + "." + (ip >> 16 & 255) + "." + (ip >> 24 & 255);
	}

	private void loadNativeAd() {

	}

	/**
	 * Only the loaded event reaches the page; the other listener methods have no body.
	 */
	private void loadRewardVideoAd(){
		LYAd.getInstance().loadRewardVideoAd("", 1, new IRewardedAdListener() {
			@Override
			public void onLoaded(RewardedVideoAd rewardedVideoAd) {
				ResponseAction.onAdEvent(webview, "LyOnAndroidRewardVideoAdLoaded", "");
			}

			@Override
			public void onFailed(int code, String msg) {

			}
			@Override
			public void onShow() {

			}
			@Override
			public void onClicked() {

			}
			@Override
			public void onClosed() {

			}
			@Override
			public void onReward(String itemName, int count) {

			}

			@Override
			public void onSkip() {

			}
		});
	}

	/**
	 * Runs on the UI thread; when netWorkConnect fails it shows a toast and the page gets no login
	 * reply.
	 */
	private void login() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(netWorkConnect(MainActivity.this)){
					LYPlatform.getInstance().login(MainActivity.this);
				}
			}
		});
	}

	private void logout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LYPlatform.getInstance().logout();
			}
		});
	}

	/**
	 * Fails when the INTERNET permission is missing or no network is available, showing a toast
	 * before returning false.
	 */
	private boolean netWorkConnect(Context context) {
		if ((!DevUtil.checkPermission(context, "android.permission.INTERNET"))
				|| (!SDKTools.isNetworkAvailable(context))) {
			showMessage("应用无法联网");
			return false;
		}
		return true;
	}

	/**
	 * The result comes back to onActivityResult under TYPE_CHOOSE_PHOTO.
	 */
	private void openAlbum() {
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.setType("image/*");
		startActivityForResult(intent, TYPE_CHOOSE_PHOTO);
	}

	/**
	 * Writes the capture to imageUri, so takePhoto must set it first; the TYPE_TAKE_PHOTO result
	 * then crops that same file.
	 */
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //指定照片存储路径
		startActivityForResult(intent, TYPE_TAKE_PHOTO);
	}

	/**
	 * Reads device IDs only after protocol agreement, initialises the SDK once, and shows the
	 * spinner. Offline, it stops the spinner, shows the failure text and the confirm button, whose
	 * click calls this method again; online, initWebView replaces the start layout.
	 */
	private void openInitView(String url) {
		boolean protocolAgreed = LYProtocolDialog.getIsProtocol(getApplicationContext());
		if(protocolAgreed){
			IdfaImei = DevUtil.getImei(this);
			IdfvAndroidid = DevUtil.getAndroidId(this);
			deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			imeiAndroidId = DevUtil.getImeiAndroidId(this);
		}
		if(!initSdk){
			initSDK();
		}

		startDisplayTv = (TextView) findViewById(ResUtil.getId(this,"slyx_start_display_tv"));
		startConfirmBtn = (Button) findViewById(ResUtil.getId(this,"slyx_start_confirm_btn"));
		startConfirmBtn.setOnClickListener(this);
		rotate_anim_img = (ImageView)findViewById(ResUtil.getId(MainActivity.this, "slyx_start_img_rotate"));

		startConfirmBtn.setVisibility(View.GONE);
		startDisplayTv.setVisibility(View.VISIBLE);
		rotate_anim_img.setVisibility(View.VISIBLE);
		rotate_anim_img.startAnimation(getRotateAnim());
		if (!NetworkImpl.isNetworkConnected(getBaseContext())) {
			showToastMsg(ResourceUtil.getStringFromRes(getBaseContext(),
					ResUtil.getStringId(MainActivity.this,"yeyou_sdk_init_local_network_error")));
			rotate_anim_img.clearAnimation();
			rotate_anim_img.setVisibility(View.GONE);

			startDisplayTv.setText(ResourceUtil.getStringFromRes(getBaseContext(),
					ResUtil.getStringId(MainActivity.this,"yeyou_sdk_init_failed")));
			startDisplayTv.setVisibility(View.VISIBLE);

			startConfirmBtn.setVisibility(View.VISIBLE);

		} else {
			initWebView(url);
		}
	}

	/**
	 * Checks network first, then on the UI thread stores the order number for onPayResult and also
	 * passes it as the extension value; the VIP level is turned into a string by concatenation.
	 */
	private void pay(final  PayOrderInfoEntity poie) {
		if(!netWorkConnect(this)){
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayParams payParams = new PayParams();
				orderId = poie.getOrderNo();
				payParams.setBuyNum(poie.getNumber());
				payParams.setCoinNum(poie.getCoinNum());
				payParams.setExtension(poie.getOrderNo()); //透传参数
				payParams.setPrice(poie.getMoney());	//价格
				payParams.setProductId(poie.getProductId());	//商品ID
				payParams.setProductName(poie.getProductName());	//商品名称
				payParams.setProductDesc(poie.getProductDesc()); 	//商品描述
				payParams.setRoleId(poie.getRoleId());	//游戏角色ID
				payParams.setRoleLevel(poie.getRoleLevel()	);//角色等级
				payParams.setRoleName(poie.getRoleName()); //角色名称
				payParams.setServerId(poie.getServerId());	//区服ID
				payParams.setServerName(poie.getServerName());//区服名称
				payParams.setVip(""+poie.getVipLevel());//VIP等级
				LYPlatform.getInstance().pay(MainActivity.this, payParams);
			}
		});
	}


	/**
	 * Sets the flags so onRealNameResult answers onQueryAntiAddiction; when the SDK returns false
	 * the page gets hasAvoidWallow 2, isRealName 2, userAge 0 at once.
	 */
	private void queryAntiAddiction(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isQueryAntiAddiction = true;
				isRealNameRegister = false;
				queryAntiAddiction = LYPlatform.getInstance().queryAntiAddiction();
				if(!queryAntiAddiction){
					try {
						String result = realNameResult(false,false,0);//接口不支持
						ResponseAction.onQueryAntiAddiction(webview,result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Same pattern as queryAntiAddiction, but the flags route the result to onRealNameRegister.
	 */
	private void realNameRegister(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isQueryAntiAddiction = false;
				isRealNameRegister = true;
				realNameRegister = LYPlatform.getInstance().realNameRegister();
				if(!realNameRegister){
					try {
						String result = realNameResult(false,false,0);//接口不支持
						ResponseAction.onRealNameRegister(webview,result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Each boolean maps to 1 for true and 2 for false; for example true, true, 18 gives
	 * hasAvoidWallow 1, isRealName 1, userAge 18. A JSONException is only logged and the fields
	 * added so far are returned.
	 */
	private String realNameResult(boolean hasAvoidWallow,boolean isRealName,int age){
		// 状态码
		JSONObject base = new JSONObject();
		try {
			if(hasAvoidWallow){
				base.put("hasAvoidWallow",1);
			}else {
				base.put("hasAvoidWallow",2);
			}
			if(isRealName){
				base.put("isRealName",1);
			}else {
				base.put("isRealName",2);
			}
			base.put("userAge",age);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return base.toString();
	}

	/**
	 * On Android 9 and later content may extend into the cutout on the short edges and lay out
	 * behind the status bar; earlier versions are left unchanged.
	 */
	private void setonFullscreen(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //Android P 刘海屏，全面屏设置
			final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
			attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; //设置可延伸进耳朵区
			getWindow().setAttributes(attributes);
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		}
	}

	/**
	 * Each listener event becomes a named page event; only the failure event carries the SDK
	 * message text.
	 */
	private void showBannerAd(RelativeLayout relativeLayout,final  int position){
		LYAd.getInstance().showBannerAd(position,new IAdListener() {
			@Override
			public void onShow() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidBannerAdShow", "");
			}

			@Override
			public void onFailed(int errorCode, String msg) {
				ResponseAction.onAdEvent(webview, "LyOnAndroidBannerAdFailed", msg);
			}

			@Override
			public void onClosed() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidBannerAdClose", "");
			}

			@Override
			public void onClicked() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidBannerAdClicked", "");
			}

			@Override
			public void onSkip() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidBannerAdSkip", "");
			}

			@Override
			public void onLoaded() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidBannerAdLoaded", "");
			}
		});
	}

	/**
	 * The show event carries the ad id, and the failure message is wrapped in double quotes before
	 * it is sent.
	 */
	private void showNativeAd(final int id,int x,int y,int width,int height){
		LYAd.getInstance().showNativeAd(mActivity,id,x,y,width,height,new IAdListener() {
			@Override
			public void onShow() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidNativeAdShow", ""+id);
			}

			@Override
			public void onFailed(int code, String msg) {
				ResponseAction.onAdEvent(webview, "LyOnAndroidNativeAdFailed", "\""+msg+"\"");
			}

			@Override
			public void onClosed() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidNativeAdClose", "");
			}

			@Override
			public void onClicked() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidNativeAdClicked", "");
			}

			@Override
			public void onSkip() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidNativeAdAdSkip", "");
			}

			@Override
			public void onLoaded() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidNativeAdLoaded", "");
			}
		});
	}

	private void showPopUpAd(){
		LYAd.getInstance().showPopupAd(new IAdListener() {
			@Override
			public void onShow() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidPopupAdShow", "");
			}

			@Override
			public void onFailed(int code, String msg) {
				ResponseAction.onAdEvent(webview, "LyOnAndroidPopupAdFailed", msg);
			}

			@Override
			public void onClosed() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidPopupAdClose", "");
			}

			@Override
			public void onClicked() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidPopupAdClicked", "");
			}

			@Override
			public void onSkip() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidPopupAdSkip", "");
			}

			@Override
			public void onLoaded() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidPopupAdLoaded", "");
			}
		});
	}

	/**
	 * Creates a cancelable, indeterminate dialog unless one is already showing; cancelling runs an
	 * empty listener and leaves loadingDialog set until hideProgressDialog runs.
	 */
	private void showProgressDialog(Activity context, String content) {
		if (loadingDialog != null) {
			return;
		}
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
		loadingDialog.setMessage(content);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// 此处可执行取消要做的业务逻辑
			}
		});
		loadingDialog.show();
	}

	/**
	 * The reward event carries rewardTir instead of the item name and count from the SDK; the
	 * handler always passes an empty string.
	 */
	private void showRewardVideoAd(final String rewardTir){
		LYAd.getInstance().showRewardVideoAd(rewardTir,1, new IRewardVideoAdListener() {
			@Override
			public void onShow() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidRewardVideoAdShow", "");
			}

			@Override
			public void onClosed() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidRewardVideoAdClose", "");
			}

			@Override
			public void onClicked() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidRewardVideoAdClicked", "");
			}

			@Override
			public void onSkip() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidRewardVideoAdSkip", "");
			}

			@Override
			public void onLoaded() {
				ResponseAction.onAdEvent(webview, "LyOnAndroidRewardVideoAdLoaded", "");
			}

			@Override
			public void onFailed(int code, String msg) {
				ResponseAction.onAdEvent(webview, "LyOnAndroidRewardVideoAdFailed", msg);
			}

			@Override
			public void onReward(String itemName, int count) {
				ResponseAction.onAdEvent(webview, "LyOnAndroidRewardVideoAdReward", rewardTir);
			}
		});
	}

	/**
	 * Keeps the stable full-screen layout flags but drops the hide flags, so the bars show again
	 * over the content.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void showSystemUI() {
		// for new api versions.
		View decorView = getWindow().getDecorView();
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);
	}

	/**
	 * Copies the role fields into UserExtraData on the UI thread; event type 3 first triggers the
	 * one-time createRoleEvent and then submits with type 3.
	 */
	private void submitExtraData(final  RoleInfoEntity ent) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UserExtraData extraData = new UserExtraData();
				extraData.setMoneyNum(ent.getCoinNumber()); // 玩家拥有货币数量
				extraData.setRoleCreateTime(ent.getCreateTime()); // 玩家角色创建时间
				extraData.setRoleID(ent.getRoleId()); // 玩家角色ID
				extraData.setRoleName(ent.getRoleName()); // 玩家角色名
				extraData.setRoleLevel(ent.getRoleLevel()); // 玩家角色等级
				extraData.setRoleLevelUpTime(ent.getUpLevelTime());// 玩家角色升级时间
				extraData.setServerID(ent.getServerId()); // 所在游戏区服ID
				extraData.setServerName(ent.getServerName());//区服名称
				extraData.setDataType(ent.getEventType());
				if(ent.getEventType() == 3){
					createRoleEvent(ent);
				}
				LYPlatform.getInstance().submitExtraData(extraData);
			}
		});
	}

	/**
	 * Recreates an empty output file and sets imageUri before the permission check, so both the
	 * immediate openCamera call and the one after a grant write to it; file errors are only
	 * logged.
	 */
	private void takePhoto() {
		// 创建File对象，用于存储拍照后的图片
		File outputImage = new File(getExternalCacheDir(), "output_image.jpeg");
		try {
			if (outputImage.exists()) {
				outputImage.delete();
			}
			outputImage.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			imageUri = FileProvider.getUriForFile(this,
					getPackageName()+".fileprovider", outputImage);
		} else {
			imageUri = Uri.fromFile(outputImage);
		}
		if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			/**
			 * 参数1 上下文 参数2 String的数组，就是你要获取的权限，这里也可以一次性获取所有你需要的权限 参数3 requestCode，
			 * 最后是请求的一个code，回调的时候作为用户比对的
			 */
			ActivityCompat.requestPermissions(MainActivity.this, new String[] { Manifest.permission.CAMERA }, TYPE_TAKE_PHOTO);
		} else {
			openCamera();
		}

	}

	/**
	 * Posted to the WebView's message queue and needs userToken set by a login or switch-account
	 * callback. The support flag is 1 when either customer-service helper can open, the same check
	 * openServer uses; on a JSONException the user sees a toast and the page gets no login data.
	 */
	private void webLogin() {
		webview.post(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				try {
					json.put("gameUID", ""+ALLALIO.getInstance().getAppID());
					json.put("AndroidSdkUserID", userToken.getUserID());
					json.put("token", userToken.getToken());
					json.put("imei", IdfaImei);
					json.put("androidid", IdfvAndroidid);
					json.put("imeiAndroidid", imeiAndroidId);
					json.put("packageChannel", ALLALIO.getInstance().getCurrChannel());
					json.put("zsyPackage", getPackageName());
					json.put("channelSdkUserId", userToken.getSdkUserID());
					if(H5ReflexUtil.isCanOpenCmgeService()||H5ReflexUtil.isCanOpenJinSiService()){
						json.put("isSupportCustomerService", 1);
					}else{
						json.put("isSupportCustomerService", 0);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MainActivity.this, "数据出错,登录失败", Toast.LENGTH_LONG).show();
					return;
				}
				ResponseAction.loginAction(webview,json.toString());
			}
		});
	}

	/*
	 * 退出游戏
	 */
	public void exit() {
		// Only asks the SDK to exit; the activity finishes in onExit when the SDK reports code 36.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LYPlatform.getInstance().exitSDK();
			}
		});
	}

	/**
	 * Returns the value for the key in the asset properties file, or null when the file gives no
	 * map or lacks the key.
	 */
	public String getWdChannelConfigInfo(Context applicationContext)
	{
		String fileName = "WdGameConfig.properties";
		Map<String, String> propertyMap = SDKTools.getAssetPropConfig(applicationContext, fileName);
		if (propertyMap != null)
		{
			if (propertyMap.containsKey("MIDLLEURL")) {
				return propertyMap.get("MIDLLEURL");
			}
		}
		return null;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK gets every result first, including request codes this activity does not handle.
		ALLALIO.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// A capture is cropped in place, because cropImage with false writes back to imageUri.
			case TYPE_TAKE_PHOTO:
				if (resultCode == Activity.RESULT_OK) {
					Logger.d(TAG,"TYPE_TAKE_PHOTO");
					cropImage(imageUri, false, TYPE_CROP_PHOTO);
				}
				break;
			case TYPE_CHOOSE_PHOTO:
				if (resultCode == Activity.RESULT_OK) {
					Logger.d(TAG,"TYPE_CHOOSE_PHOTO");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						handleImageOnKitKat(data);
					} else {
						handleImageBeforeKitKat(data);
					}
				}
				break;
			// With imageUri set, the crop file is decoded at half size in RGB_565, so a 300x300
			// crop becomes a 150x150 bitmap at two bytes per pixel; without it, the bitmap comes
			// from the data extra. A failed decode returns null, and that null is still passed to
			// the page.
			case TYPE_CROP_PHOTO:
				if (resultCode == Activity.RESULT_OK) {
					try {
						Bitmap bit = null;
						if(imageUri != null){
							BitmapFactory.Options options = new  BitmapFactory.Options();
							options.inSampleSize = 2;//默认像素压缩比例，压缩为原图的1/2
							options.inPreferredConfig = Bitmap.Config. RGB_565;//若不存在透明，此模式解码不失真 且 降低内存
							try (InputStream in = getContentResolver().openInputStream(imageUri)) {
								bit = BitmapFactory.decodeStream(in, null, options);
							}
							ResponseAction.receivePictureURI(webview, bit);
						} else if(data != null){
							Bundle extras = data.getExtras();
							bit = extras.getParcelable("data");
							ResponseAction.receivePictureURI(webview, bit);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void onBackPressed() {

		// A second press within 1000 ms exits: a press at 5000 ms shows the hint, one at 5800 ms
		// exits, and one at 6200 ms shows the hint again and resets prevTime.
		long currentTime = System.currentTimeMillis();

		if (currentTime - prevTime <= 1000) {
			exit();
		} else {
			Toast.makeText(getApplicationContext(), "再按一次退出游戏", Toast.LENGTH_SHORT).show();
			prevTime = currentTime;
		}
	}

	@Override
	public void onClick(View v) {
		// View IDs are looked up by resource name at runtime, so they are compared here instead of
		// in a switch.
		if (ResUtil.getId(MainActivity.this, "slyx_start_confirm_btn") == v.getId()) {
			openInitView(Config.URL);
		} else if (ResUtil.getId(MainActivity.this, "btn_choosePhoto") == v.getId()) {
			photoChooseDialog.dismiss();
			choosePhoto();
		} else if (ResUtil.getId(MainActivity.this, "btn_takePhoto") == v.getId()) {
			photoChooseDialog.dismiss();
			takePhoto();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * onCreate 生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mActivity = this;
		Logger.init(MainActivity.this);
		// A non-blank channel value from the asset file is appended to the base login URL;
		// otherwise the base URL is used alone.
		String channelUID = getWdChannelConfigInfo(MainActivity.this);
		if(channelUID != null && !channelUID.trim().equals(""))
		{
			String ZSYURL = "https://h5game.example/Channel/login/gameUID/bjwz/channelUID/demosdk/AndroidSDKChannelUID/";
			Config.URL = ZSYURL + channelUID;
		}
		else
		{
			Config.URL = "https://h5game.example/Channel/login/gameUID/bjwz/channelUID/demosdk/AndroidSDKChannelUID/";
		}
		Config.packageName = getApplicationInfo().packageName;
		// The start layout shows first; initWebView later replaces it with the game layout.
		setContentView(ResUtil.getLayoutId(MainActivity.this, "yeyou_start_view"));
		//注册屏幕状态广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		setonFullscreen();
		// Screen off counts as a pause and notifies the page, so the next onResume sends a resume;
		// the other actions are only logged.
		screenReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				Logger.d(TAG, "onReceive");
				final String action = intent.getAction();

				if (Intent.ACTION_SCREEN_ON.equals(action)) {

					Logger.d(TAG, "screen on");
				} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {


					Logger.d(TAG, "screen off");
					pagePaused = true;
					ResponseAction.onPauseAction(webview);
				} else if (Intent.ACTION_USER_PRESENT.equals(action)) {


					Logger.d(TAG, "screen unlock");

				} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
					Logger.i(TAG," receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS");
				}
			}
		};
		// Unregistered in onDestroy.
		registerReceiver(screenReceiver, filter);
		// Runs every page request on the main thread. obj holds a JSON string for pay and role
		// data, toast text for logout and account switch, and a HashMap of ints for native ads and
		// the protocol; arg1 is the banner position. Any exception is logged and the message is
		// dropped.
		mhandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(final Message msg) {
				try {
					// Marks the page ready. If init is done, a pending account switch reuses the
					// stored token through webLogin and any other case starts SDK login; if init
					// is not done, onInitResult starts login later.
					if (ActionCbJsInterface.JS_MSG_TYPE.userLogin.getValue() == msg.what) {
						loadResComplete = true;
						if (initComplete) {
							if (swtichAccount) {
								webLogin();
								swtichAccount = false;
							} else {
								login();
							}

						} else {
							return;
						}
					} else if (ActionCbJsInterface.JS_MSG_TYPE.pay.getValue() == msg.what) {

						// A parse failure shows a toast and stops; a parse that yields null skips
						// payment without any message.
						PayOrderInfoEntity data = null;
						try {
							data = JsonUtil.parseJSonObjectNotShortName(PayOrderInfoEntity.class,
									(String) msg.obj);
						}catch (Exception ex){
							Toast.makeText(mActivity, "订单数据解析失败", Toast.LENGTH_SHORT).show();
							return;
						}
						try {
							if(data != null){
								pay(data);
							}
						}catch (Exception ex){
							Toast.makeText(mActivity, "支付异常，请稍候重试", Toast.LENGTH_SHORT).show();
							return;
						}

					} else if (ActionCbJsInterface.JS_MSG_TYPE.exit.getValue() == msg.what) {
						exit();

					} else if (ActionCbJsInterface.JS_MSG_TYPE.submitRoleInfo.getValue() == msg.what) {
						RoleInfoEntity data = null;
						try {
							data = JsonUtil.parseJSonObjectNotShortName(RoleInfoEntity.class,
									(String) msg.obj);
							Log.i("ALLALIO","data == "+msg.obj);
						}catch (Exception ex){
							Toast.makeText(mActivity, "角色信息解析失败", Toast.LENGTH_SHORT).show();
							return;
						}
						if(data != null){
							submitExtraData(data);
						}
					} else if (ActionCbJsInterface.JS_MSG_TYPE.logout.getValue() == msg.what) {
						Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
						logout();
					}
					else if (ActionCbJsInterface.JS_MSG_TYPE.switchAccount.getValue() == msg.what) {
						Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
						webview.addJavascriptInterface(new ActionCbJsInterface(MainActivity.this, mhandler),
								"CmgeH5gameandroidsdk");
						webview.loadUrl(Config.URL);
					}else if(ActionCbJsInterface.JS_MSG_TYPE.queryAntiAddiction.getValue() == msg.what){
						queryAntiAddiction();
					}else if(ActionCbJsInterface.JS_MSG_TYPE.realNameRegister.getValue() == msg.what){
						realNameRegister();
					}else if(ActionCbJsInterface.JS_MSG_TYPE.openCLServer.getValue() == msg.what){
						openServer();
					}else if(ActionCbJsInterface.JS_MSG_TYPE.showBannerAd.getValue() == msg.what){
						Log.i("LYSDKAD","msg.arg1 = "+msg.arg1);
						showBannerAd((RelativeLayout)mainView,msg.arg1);
					}else if(ActionCbJsInterface.JS_MSG_TYPE.showPopAd.getValue() == msg.what){
						showPopUpAd();
					}else if(ActionCbJsInterface.JS_MSG_TYPE.loadRewardVideoAd.getValue() == msg.what){
						loadRewardVideoAd();
					}else if(ActionCbJsInterface.JS_MSG_TYPE.showRewardVideoAd.getValue() == msg.what){
						showRewardVideoAd("");
					}else if(ActionCbJsInterface.JS_MSG_TYPE.showBannerAd.getValue() == msg.what){
						Log.i("LYSDKAD","msg.arg1 = "+msg.arg1);
						showBannerAd((RelativeLayout)mainView,msg.arg1);
					}else if(ActionCbJsInterface.JS_MSG_TYPE.showPopAd.getValue() == msg.what){
						showPopUpAd();
					}else if(ActionCbJsInterface.JS_MSG_TYPE.loadRewardVideoAd.getValue() == msg.what){
						loadRewardVideoAd();
					}else if(ActionCbJsInterface.JS_MSG_TYPE.showRewardVideoAd.getValue() == msg.what){
						showRewardVideoAd("");
					}else if(ActionCbJsInterface.JS_MSG_TYPE.hideBannerAd.getValue() == msg.what){
						hideBannerAD();
					}else if(ActionCbJsInterface.JS_MSG_TYPE.showNativeAd.getValue() == msg.what){
						// A missing key unboxes null and throws NullPointerException, which the
						// outer catch logs.
						HashMap<String,Integer> map = (HashMap<String,Integer>)msg.obj ;
						int type = map.get("type");
						int x =  map.get("x");
						int y =  map.get("y");
						int w =  map.get("w");
						int h =  map.get("h");
						showNativeAd(type,x,y,w,h);
					}else if(ActionCbJsInterface.JS_MSG_TYPE.hideNativeAd.getValue() == msg.what){
						HashMap<String,Integer> map = (HashMap<String,Integer>)msg.obj ;
						int type = map.get("type");
						hideNativeAd(type);
					}else if(ActionCbJsInterface.JS_MSG_TYPE.showWebProtocol.getValue() == msg.what){
						HashMap<String,Integer> map = (HashMap<String,Integer>)msg.obj ;
						int type = map.get("type");
						LYPlatform.getInstance().showWebProtocol(MainActivity.this,type);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		};

		SharedPreferences sp = getSharedPreferences("YEYOU_SDK_FILE",MODE_PRIVATE);
		boolean sp_activate = sp.getBoolean("YEYOU_SDK_PARAM_ACTIVATE",false);
		//检测
		LYPlatform.getInstance().showProtocol(mActivity, new IProtocolListener() {
			@Override
			public void onAgreed() {
				Logger.d(TAG,"url ===="+Config.URL);
				openInitView(Config.URL);
			}
		});
	}

	@Override
	public void onDestroy() {
		// Each teardown step has its own catch, so a failure, such as a null webview when the game
		// page never loaded, does not stop super.onDestroy.
		ALLALIO.getInstance().onDestroy();
		try {
			this.unregisterReceiver(screenReceiver);
		} catch (Exception e) {
		}

		try {
			webview.destroy();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		ALLALIO.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		// Marks the page paused and tells it, so onResume sends the matching resume.
		ALLALIO.getInstance().onPause();
		pagePaused = true;
		ResponseAction.onPauseAction(webview);
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		/**
		 * 当触发permission的申请后，这里可以根据用户的添加做用户的动图，grantResults用于比较
		 */
		switch (requestCode) {
			// A grant goes on to the camera or album; a denial or an empty result array shows a
			// toast. Request code 102020 reopens the init view whatever was granted, and every
			// code is forwarded to the SDK afterwards.
			case TYPE_TAKE_PHOTO:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openCamera();
				} else {
					Toast.makeText(MainActivity.this, "拒绝此权限后，相关功能可能无法使用",Toast.LENGTH_SHORT).show();
				}
				break;
			case TYPE_CHOOSE_PHOTO:
				if (grantResults.length > 0 && grantResults[0] ==
						PackageManager.PERMISSION_GRANTED) {
					openAlbum();
				} else {
					Toast.makeText(MainActivity.this, "拒绝此权限后，相关功能可能无法使用",Toast.LENGTH_SHORT).show();
				}
				break;
			case 102020:
				openInitView(Config.URL);
				break;
			default:
				break;
		}
		ALLALIO.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		ALLALIO.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	public void onResume() {
		ALLALIO.getInstance().onResume();
		// Sends resume only after a pause or screen off, then clears the flag so it is not sent
		// twice.
		if (pagePaused) {
			ResponseAction.onResumeAction(webview);
			pagePaused = false;

		}

		super.onResume();
	}

	@Override
	public void onStart() {
		ALLALIO.getInstance().onStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		ALLALIO.getInstance().onStop();
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies immersive mode whenever the window regains focus.
		if (hasFocus) {
			hideSystemUI();
		}
	}

	/**
	 * Posts the toast to the UI thread so SDK callbacks on other threads can call it.
	 */
	public void showMessage(final String content) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, content, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Same as showMessage; openInitView uses it for the offline notice.
	 */
	public void showToastMsg(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
