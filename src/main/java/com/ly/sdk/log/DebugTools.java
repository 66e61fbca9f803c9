/*
 * Adds a draggable floating button to the activity window when debugging is on; tapping it opens a
 * bottom popup for inspecting SDK state. Callers record events and interface calls through
 * addEvent and addInterfaceCall, which store them in lists held by the singleton. The popup builds
 * ListViews from those lists, the platform's public data, a fixed set of expected interface names
 * and a reflection scan of known plugin classes. showDebugView must run first, because it both
 * attaches the button and fills the scan results that the plugin tab reads. The button and the
 * window holding it are shared fields, so only one button exists at a time, and every list row
 * copies part of its text to the clipboard when tapped.
 */
package com.ly.sdk.log;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ly.sdk.platform.LYPlatform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 实现调试功能：
 * 1、收集各类Event
 * 2、SDK接口调用日志
 */
public class DebugTools {
    /**
     * Lazily created single instance; every recorded list lives in it for as long as the process
     * keeps it.
     */
    private static DebugTools instance;

    /**
     * Interface names the check tab expects to find among the recorded calls; filled once in the
     * constructor.
     */
    private List<String> interfaceChecklist = new ArrayList<>();
    /**
     * The floating button that is currently attached, or null before the first attach and after
     * removal; addViewToDecorView uses it to decide whether to keep the button, move it or create
     * it.
     */
    private View debugView;
    /**
     * Window root the button was last added to; removal does not clear it, so it keeps pointing at
     * the old window until the next attach replaces it.
     */
    private ViewGroup decorView;

    /**
     * Fully qualified class names probed by scanPackage; this order also fixes the order of the
     * present-plugin rows, since findMatchedPlugins walks this list rather than the scan results.
     */
    private List<String> PLUGIN_CHECK_LIST = Arrays.asList(
            "com.meta.android.mpg.cm.MetaAdApi",
            "com.aliyun.sls.android.core.SLSAndroid",
            "com.edfremake.tools.GlobalAnnouncement",
            "com.edfremake.toolsv2.GlobalAnnouncement",
            "com.m3839.sdk.auxs.HykbAuxSDK",
            "com.taptap.services.update.TapUpdate",
            "com.soldetix.supersdk.CSSuperXJLMTool",
            "com.ly.sdk.SDKInitSplashActivity",
            "com.bytedance.minigamesdk.TT",
            "com.bytedance.ttgame.tob.common.host.api.GBCommonSDK",
            "cn.shuzilm.core.Main",
            "com.huawei.hms.ads.reward.RewardAd",
            "com.huawei.hms.analytics.HiAnalytics",
            "com.huawei.hms.push.HmsMessageService",
            "com.bytedance.sdk.open.douyin.DouYinOpenApiFactory",
            "com.tencent.tauth.Tencent",
            "com.taptap.sdk.core.TapTapSdk",
            "com.tencent.mm.opensdk.openapi.IWXAPI",
            "com.sina.weibo.sdk.openapi.IWBAPI",
            "com.xingin.xhssharesdk.core.XhsShareSdk",
            "cn.jpush.android.ups.JPushUPSManager",
            "com.kwai.allin.ad.ADApi",
            "com.soldetix.supersdk.oaid.DeviceIdentifier",
            "com.bun.miitmdid.interfaces.IdSupplier",
            "com.nearme.game.sdk.GameCenterSDK",
            "com.heytap.msp.mobad.api.MobAdManager",
            "com.heytap.msp.push.HeytapPushManager",
            "com.soldetix.supersdk.google.zxing.activity.CaptureActivity",
            "com.bytedance.applog.AppLog",
            "cn.sharesdk.framework.ShareSDK",
            "com.taptap.sdk.TapLoginHelper",
            "cn.thinkingdata.analytics.ThinkingAnalyticsSDK",
            "com.soldetix.supersdk.wxapi.LYEntryActivity",
            "com.bytedance.sdk.openadsdk.TTAdSdk",
            "com.qq.e.ads.rewardvideo.RewardVideoAD",
            "com.umeng.analytics.game.UMGameAgent",
            "com.umeng.message.PushAgent",
            "com.vivo.mobilead.manager.VivoAdManager",
            "com.miui.zeus.mimo.sdk.RewardVideoAd",
            "com.bytedance.ttgame.tob.optional.ad.api.config.AdConfig");

    /**
     * Required subset: each of these not found by the scan is shown as a red missing row. All five
     * also appear in PLUGIN_CHECK_LIST, so the scan can find them.
     */
    private List<String> PLUGIN_MUST_LIST = Arrays.asList(
            "com.aliyun.sls.android.core.SLSAndroid",
            "cn.thinkingdata.analytics.ThinkingAnalyticsSDK",
            "com.edfremake.tools.GlobalAnnouncement",
            "com.edfremake.toolsv2.GlobalAnnouncement",
            "cn.shuzilm.core.Main");

    boolean isShow = false;

    /**
     * Private, so getInstance is the only way to get one; the field initializers, including the
     * lists declared further down, run before this body.
     */
    private DebugTools() {
        interfaceChecklist.add("init");
        interfaceChecklist.add("login");
        interfaceChecklist.add("pay");
        interfaceChecklist.add("isCanShowServicer");
        interfaceChecklist.add("showServicer");
        interfaceChecklist.add("getPublicData");
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops a thread that waited on the lock from building a second one.
     */
    public static DebugTools getInstance() {
        if (instance == null) {
            synchronized (DebugTools.class) {
                if (instance == null) {
                    instance = new DebugTools();
                }
            }
        }
        return instance;
    }

    /**
     * Records appended by addEvent and addInterfaceCall in call order; a tab reads them only when
     * it is opened, so it shows just what was recorded before the tap.
     */
    private ArrayList<EventInDebug> eventList = new ArrayList<>();
    private ArrayList<CallInterface> interfaceList = new ArrayList<>();
    /**
     * Class names that scanPackage could load. Each showDebugView call scans again and appends, so
     * names can repeat; the readers copy this into a HashSet, which drops the repeats.
     */
    private ArrayList<String> pluginCheckList = new ArrayList<>();

    /**
     * 添加Event到列表中
     *
     * @param name   事件名称
     * @param params 事件参数
     */
    public void addEvent(String name, String params) {
        // The time stamp is taken now, in the EventInDebug constructor, not when the list is
        // shown.
        eventList.add(new EventInDebug(name, params));
    }

    /**
     * 清除所有的事件
     */
    private void clearEvent() {
        eventList.clear();
    }

    /**
     * 添加接口到列表中
     *
     * @param name   接口名称
     * @param params 接口参数
     */
    public void addInterfaceCall(String name, String params) {
        interfaceList.add(new CallInterface(name, params));
    }

    /**
     * 清除所有的接口调用
     */
    private void clearInterface() {
        interfaceList.clear();
    }


    /**
     * 将调试按钮显示到activity上
     *
     * @param activity 游戏activity
     */
    public void showDebugView(Activity activity) {
        // Returns before touching the window or scanning when Log.isDebug is false, so neither the
        // button nor the reflection probe exists then.
        boolean isdebug = Log.isDebug(activity);
        if (!isdebug) {
            return;
        }
        // The attach runs before the scan, but both finish in this call, so by the time the button
        // can be tapped pluginCheckList is already filled.
        addViewToDecorView(activity);
        scanPackage(PLUGIN_CHECK_LIST);

    }


    /**
     * 进行反射查询给定包名中是否含有class
     *
     * @param list 包列表
     */

    private void scanPackage(List<String> list) {
        try {
            for (String packageStr : list) {
                try {
                    // Class.forName loads and initializes the class, so the static initializers of
                    // each plugin found run here. A miss throws ClassNotFoundException, which is
                    // logged, and the loop moves on to the next name.
                    Class.forName(packageStr);
                    pluginCheckList.add(packageStr);
                } catch (ClassNotFoundException e) {
                    Log.d("ALLALIO","Class not found: " + packageStr);
                }
            }
        } catch (Exception e) {
            // Any other Exception escapes the inner catch and ends the loop at that name; names
            // added before it stay in pluginCheckList.
            e.printStackTrace();
        }

    }

    /**
     * 初始化控件并添加到Activity中
     *
     * @param activity 游戏Activity
     */
    public void addViewToDecorView(Activity activity) {
        // 在增加之前判断是否有debugView，有则直接返回
        if (debugView != null) {
            // Only one floating button exists at a time: a later activity takes it from the
            // earlier one.
            if (decorView == activity.getWindow().getDecorView()) {
                Log.i("ALLALIO", "debugView is showing");
                return;
            }
            // A different window: the button is taken out of the old window first, so the earlier
            // activity no longer shows it.
            removefromDecorView();
        }
        // A new Button is built for each attach rather than moving the old one.
        debugView = createDebugView(activity);
        // A 40dp square with no start position, used only when the window root is not a
        // FrameLayout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dip2px(activity, 40),
                dip2px(activity, 40));
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView instanceof FrameLayout) {
            ViewGroup.MarginLayoutParams params2 = new FrameLayout.LayoutParams(dip2px(activity, 40),
                    dip2px(activity, 40));
            ((FrameLayout.LayoutParams) params2).gravity = Gravity.LEFT;
            // 获取屏幕高度
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenHeight = displayMetrics.heightPixels;
            // 计算位置，类似popupwindow
            int buttonTop = (screenHeight / 4) * 3;
            // The top margin is three quarters of the screen height, divided first. Example: a
            // 1920-pixel screen gives 1920 / 4 = 480, times 3 = 1440, so the button starts near
            // the lower left.
            params2.topMargin = buttonTop;
            debugView.setLayoutParams(params2);
        } else {
            debugView.setLayoutParams(params);
        }

        // 添加拖动功能
        debugView.setOnTouchListener(new View.OnTouchListener() {
            // Button position and raw finger position at ACTION_DOWN; every later move is measured
            // from these rather than from the previous event.
            private float initialTouchX, initialTouchY;
            private int initialX, initialY;
            // Dead zone in raw pixels, not dp, for both axes; a gesture that stays within 10
            // pixels of its start counts as a tap.
            private static final int CLICK_THRESHOLD = 10;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = (int) v.getX();
                        initialY = (int) v.getY();
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        // Returning true claims the gesture, so the MOVE and UP events keep coming
                        // to this listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // 进行移动位置处理
                        int moveX = (int) (event.getRawX() - initialTouchX);
                        int moveY = (int) (event.getRawY() - initialTouchY);
                        // While the finger is still inside the dead zone the button does not move,
                        // so a tap does not jitter it. Example: a start at raw (100, 800) and a
                        // finger now at (106, 795) give moveX 6 and moveY -5, both within 10, so
                        // nothing moves.
                        if (Math.abs(moveX) <= CLICK_THRESHOLD && Math.abs(moveY) <= CLICK_THRESHOLD) {
                            // 移动距离较小，认为是点击事件
                            return false;
                        }
                        // Absolute placement: the position at DOWN plus the total finger travel,
                        // so the button follows the finger without rounding errors building up
                        // step by step.
                        v.setX(initialX + moveX);
                        v.setY(initialY + moveY);
                        return true;
                    // The decision looks only at where the finger lifted relative to where it went
                    // down, so a drag that returns to within 10 pixels of its start still opens
                    // the popup instead of snapping.
                    case MotionEvent.ACTION_UP:
                        // 处理点击事件
                        if (Math.abs(event.getRawX() - initialTouchX) <= CLICK_THRESHOLD
                                && Math.abs(event.getRawY() - initialTouchY) <= CLICK_THRESHOLD) {
                            // 移动距离较小，认为是点击事件
                            showPopupWindow(activity, decorView);
                        } else {
                            // 自动靠边处理
                            autoCloseSide(activity);
                        }
                        // The UP event is left unconsumed; the tap is handled above, not by a
                        // click listener.
                        return false;
                    default:
                        return false;
                }
            }
        });
        // Added last, once its layout params and touch listener are set; the window root holds the
        // button until removefromDecorView takes it out.
        decorView.addView(debugView);
    }


    /**
     * 拖动结束后自动靠边处理
     */

    private void autoCloseSide(Activity activity) {
        // Uses the shared window root, which is the view the button was added to in
        // addViewToDecorView.
        ViewParent parent = decorView;
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup parentGroup = (ViewGroup) parent;
        // 获取父容器的宽度
        int parentWidth = parentGroup.getWidth();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) debugView.getLayoutParams();
        // 视图左边距离父容器左边
        int distanceLeft = (int) debugView.getX();
        // 视图右边距离父容器左边
        int distanceRight = distanceLeft + debugView.getWidth();
        // 视图宽度
        int debugViewWidth = debugView.getWidth();

        // A button already touching or past either edge stays where it is, so a drag that ends
        // partly off screen is not pulled back in.
        boolean isLeftSide = distanceLeft <= 0;
        boolean isRightSide = distanceRight >= parentWidth;
        float targetX;
        // The side is chosen by the button's right edge against half the parent width. Example
        // with width 1080 and a 110-pixel button: x 400 gives a right edge of 510 ≤ 540, so it
        // snaps to 0; x 450 gives 560 > 540, so in portrait it snaps to 1080 - 110 = 970.
        if (isLeftSide || isRightSide) {
            // 已在边缘，不自动吸边
            return;
        } else {
            // 根据位置处理左右吸边
            boolean isNearLeftSide = distanceRight <= parentWidth / 2;
            // 计算目标x
            if (isNearLeftSide) {
                // 吸左
                targetX = 0f;
            } else {
                // 吸右，横屏时减去导航栏高度
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the right-hand target moves in by the navigation bar height.
                    // Example: a parent width of 2340, a 110-pixel button and a 130-pixel bar give
                    // 2340 - 110 - 130 = 2100.
                    targetX = parentWidth - debugViewWidth - getNavigationBarHeight(activity);
                } else {
                    targetX = parentWidth - debugViewWidth;
                }


            }
            // 对x属性进行动画化
            float currentX = debugView.getX(); // 获取当前左侧位置坐标
            // This animates the absolute "x" property from the current position to the target over
            // 300 ms.
            // 创建属性动画
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(debugView, "x", currentX, targetX);

            // 设置动画持续时间
            animatorX.setDuration(300);
            // 启动动画
            animatorX.start();
        }
    }

    /**
     * Looks up the platform's navigation_bar_height dimen by name; getIdentifier returns 0 when
     * there is no such resource, and then 0 pixels is returned. The code does not check whether a
     * bar is actually showing.
     */
    public int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 创建调试按钮
     *
     * @return 返回调试View
     */
    private View createDebugView(Activity activity) {
        // The button has no click listener; taps are detected by the touch listener set in
        // addViewToDecorView.
        Button view = new Button(activity);
        view.setText("✽");
        view.setTextColor(android.graphics.Color.WHITE);
        view.setTextSize(16);
        GradientDrawable drawablebtn = new GradientDrawable();
        drawablebtn.setShape(GradientDrawable.RECTANGLE);
        // A 20dp corner radius is half of the 40dp side set in addViewToDecorView, so the rounded
        // rectangle draws as a circle.
        float cornerRadiusbtn = dip2px(activity, 20);
        drawablebtn.setCornerRadius(cornerRadiusbtn);
        drawablebtn.setColor(Color.parseColor("#ff333333"));
        view.setBackground(drawablebtn);
        return view;
    }


    /**
     * 获取激活APP相关信息列表
     *
     * @param activity 游戏Activity
     * @return 返回ListView
     */
    private ListView getDevInfo(Activity activity) {
        // Public data comes from the platform singleton; HashMap iteration order is unspecified,
        // so the row order is not fixed.
        HashMap<String, String> map = LYPlatform.getInstance().getPublicData(activity);
        List<String> stringList = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Each pair is also printed to standard output every time this tab is built.
            System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
            // An ASCII colon joins key and value, and the click listener below splits on it.
            stringList.add(entry.getKey() + ":" + entry.getValue());
        }


        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, stringList);
        ListView listView = new ListView(activity);
        listView.setAdapter(arrayAdapter);

        // 设置点击复制监听器

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                String clickedItem = stringList.get(position);
                // Copies everything after the first ASCII ':'. Example: the row "abc:123" copies
                // "123". A colon inside the key moves the split there, and with no colon indexOf
                // gives -1, so the whole row is copied.
                String textToCopy = clickedItem.substring(clickedItem.indexOf(':') + 1);
                ClipData clip = ClipData.newPlainText("label", textToCopy);
                clipboard.setPrimaryClip(clip);
            }
        });
        return listView;
    }


    /**
     * 生成用于显示的收集到的Event列表
     *
     * @param activity 游戏Activity
     * @return 返回ListView
     */
    private ListView getEventList(Activity activity) {
        List<String> stringList = new ArrayList<>();
        for (EventInDebug event : eventList) {
            // The labels end in the full-width '：', while the rows are joined by CRLF breaks.
            String text = "事件：" + event.eventName + "\r\n" + "调用时间：" + event.eventTime + "\r\n" + "参数：" + event.eventParams;
            stringList.add(text);
        }

        // simple_list_item_1 is a single TextView per row, so the line breaks show the name, time
        // and parameters on separate lines.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, stringList);
        ListView listView = new ListView(activity);
        listView.setAdapter(arrayAdapter);

        // 设置点击复制监听器

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                String clickedItem = stringList.get(position);
                // Same ASCII ':' split as the other tabs; since the labels here use the full-width
                // colon, the split falls at whichever ASCII colon comes first in the name, the
                // time or the parameters.
                String textToCopy = clickedItem.substring(clickedItem.indexOf(':') + 1);
                ClipData clip = ClipData.newPlainText("label", textToCopy);
                clipboard.setPrimaryClip(clip);
            }
        });
        return listView;
    }

    /**
     * 生成调用接口列表ListView
     *
     * @param activity 游戏Activity
     * @return 返回ListView
     */
    private ListView getInterfaceList(Activity activity) {
        List<String> stringList = new ArrayList<>();
        for (CallInterface entry : interfaceList) {
            // Built like the event rows, from the interface name, its call time and its
            // parameters, in call order.
            String text = "接口：" + entry.interfaceName + "\r\n" + "调用时间：" + entry.callTime + "\r\n" + "参数：" + entry.interfaceParams;
            stringList.add(text);
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, stringList);
        ListView listView = new ListView(activity);
        listView.setAdapter(arrayAdapter);

        // 设置点击复制监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                String clickedItem = stringList.get(position);
                String textToCopy = clickedItem.substring(clickedItem.indexOf(':') + 1);
                ClipData clip = ClipData.newPlainText("label", textToCopy);
                clipboard.setPrimaryClip(clip);
            }
        });
        return listView;
    }

    /**
     * 生成接口检查列表ListView
     *
     * @param activity 游戏Activity
     * @return 返回ListView
     */
    private ListView getcheckList(Activity activity) {
        List<String> stringList = new ArrayList<>();
        for (String entry : interfaceChecklist) {
            // The status is the boolean from containsInterfaceName, printed as true or false; an
            // item counts once any recorded call carries exactly that name.
            String text = "检查项：" + entry + " " + "状态：" + containsInterfaceName(entry);
            stringList.add(text);
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, stringList);
        ListView listView = new ListView(activity);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                String clickedItem = stringList.get(position);
                // These rows contain only full-width colons unless an interface name has an ASCII
                // one, so indexOf usually gives -1 and the whole row is copied.
                String textToCopy = clickedItem.substring(clickedItem.indexOf(':') + 1);
                ClipData clip = ClipData.newPlainText("label", textToCopy);
                clipboard.setPrimaryClip(clip);
            }
        });
        return listView;
    }

    /**
     * 获取包内插件
     *
     * @param activity 游戏Activity
     * @return 返回ListView
     */

    private ListView getPluginList(Activity activity) {
        // 1. 设置插件包名与插件名称映射map
        Map<String, String> pluginMap = setPluginMap();
        // 2. 找到项目中存在的插件
        List<String> stringList = findMatchedPlugins(pluginMap);
        // 3. 找到缺失的必选插件
        List<String> mustPluginMissingList = findMissingPlugins(pluginMap);
        // 4. 处理显示数据
        List<CharSequence> displayList = new ArrayList<>();
        // Plain-text twin of displayList, filled index for index; the click listener reads from
        // here, because the missing rows in displayList are SpannableStrings.
        List<String> originalTextList = new ArrayList<>();
        // 首先添加mustPluginMissingList
        for (String text : mustPluginMissingList) {
            String plugsMissingName = "缺失必接插件名：" + text;
            SpannableString spannableString = new SpannableString(plugsMissingName);
            // Red and bold spans cover the whole row; these rows are added before any others, so
            // they sit at the top.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, plugsMissingName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, plugsMissingName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            displayList.add(spannableString);
            originalTextList.add(plugsMissingName);
        }

        // Present plugins follow as plain strings, in PLUGIN_CHECK_LIST order.
        for (String s : stringList) {
            String str = "包内存在的插件名：" + s;
            displayList.add(str);
            originalTextList.add(str);
        }
        ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_list_item_1, displayList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 inflates a TextView, so this cast holds for this adapter.
                TextView textView = (TextView) super.getView(position, convertView, parent);
                // Positions below the missing count are exactly the red rows, because those were
                // added first. Example: two missing and three present plugins make positions 0 and
                // 1 bold, and 2 to 4 normal black.
                if (position < mustPluginMissingList.size()) {
                    textView.setTypeface(null, Typeface.BOLD);
                } else {
                    // Normal rows reset colour and typeface explicitly, because a recycled
                    // convertView may come from a bold row.
                    textView.setTextColor(Color.BLACK);
                    textView.setTypeface(null, Typeface.NORMAL);
                }
                return textView;
            }
        };
        ListView listView = new ListView(activity);
        listView.setAdapter(arrayAdapter);

        // 点击复制全角冒号后的插件名
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                String clickedItem = originalTextList.get(position);
                // Splits on the full-width colon that both row labels use, so only the plugin name
                // is copied.
                String textToCopy = clickedItem.substring(clickedItem.indexOf('：') + 1);
                ClipData clip = ClipData.newPlainText("label", textToCopy);
                clipboard.setPrimaryClip(clip);
            }
        });
        return listView;
    }

    /**
     * 填写插件包名与插件名称对照表
     *
     * @return 插件映射表
     */
    private Map<String, String> setPluginMap() {
        // 使用 Map 将包名与插件名称进行映射
        Map<String, String> pluginMap = new HashMap<>();
        // The display name for each probed class, rebuilt each time the tab opens. A found class
        // with no entry here is left out of the present list, and a required class with no entry
        // is logged as unknown.
        pluginMap.put("com.aliyun.sls.android.core.SLSAndroid", "阿里云SLS日志上报");
        pluginMap.put("com.meta.android.mpg.cm.MetaAdApi", "233广告插件");
        pluginMap.put("com.edfremake.tools.GlobalAnnouncement", "公告插件");
        pluginMap.put("com.edfremake.toolsv2.GlobalAnnouncement", "拍脸图和公告V2");
        pluginMap.put("com.m3839.sdk.auxs.HykbAuxSDK", "好游快爆游戏更新插件");
        pluginMap.put("com.taptap.services.update.TapUpdate", "taptap游戏更新");
        pluginMap.put("com.soldetix.supersdk.CSSuperXJLMTool", "仙盟内置社区");
        pluginMap.put("com.ly.sdk.SDKInitSplashActivity", "融合闪屏");
        pluginMap.put("com.bytedance.minigamesdk.TT", "抖音云小游戏插件");
        pluginMap.put("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK", "字节抖音云共包");
        pluginMap.put("cn.shuzilm.core.Main", "数盟SDK插件");
        pluginMap.put("com.huawei.hms.ads.reward.RewardAd", "华为广告插件");
        pluginMap.put("com.huawei.hms.analytics.HiAnalytics", "华为分析插件");
        pluginMap.put("com.huawei.hms.push.HmsMessageService", "华为推送");
        pluginMap.put("com.bytedance.sdk.open.douyin.DouYinOpenApiFactory", "抖音分享插件");
        pluginMap.put("com.tencent.tauth.Tencent", "QQ分享插件");
        pluginMap.put("com.taptap.sdk.core.TapTapSdk", "Tap分享插件");
        pluginMap.put("com.tencent.mm.opensdk.openapi.IWXAPI", "微信分享插件");
        pluginMap.put("com.sina.weibo.sdk.openapi.IWBAPI", "微博分享插件");
        pluginMap.put("com.xingin.xhssharesdk.core.XhsShareSdk", "小红书分享");
        pluginMap.put("cn.jpush.android.ups.JPushUPSManager", "极光推送");
        pluginMap.put("com.kwai.allin.ad.ADApi", "快手广告");
        pluginMap.put("com.soldetix.supersdk.oaid.DeviceIdentifier", "移动安全联盟通用版");
        pluginMap.put("com.bun.miitmdid.core.MdidSdkHelper", "移动安全联盟");
        pluginMap.put("com.nearme.game.sdk.GameCenterSDK", "OPPO共包方案插件");
        pluginMap.put("com.heytap.msp.mobad.api.MobAdManager", "OPPO广告插件");
        pluginMap.put("com.heytap.msp.push.HeytapPushManager", "OPPO推送");
        pluginMap.put("com.soldetix.supersdk.google.zxing.activity.CaptureActivity", "PC端扫码登录插件");
        pluginMap.put("com.bytedance.applog.AppLog", "头条媒体");
        pluginMap.put("cn.sharesdk.framework.ShareSDK", "ShareSDK分享");
        pluginMap.put("com.taptap.sdk.TapLoginHelper", "TapTap登录");
        pluginMap.put("cn.thinkingdata.analytics.ThinkingAnalyticsSDK", "数数插件");
        pluginMap.put("com.soldetix.supersdk.wxapi.LYEntryActivity", "微信授权绑定插件");
        pluginMap.put("com.bytedance.sdk.openadsdk.TTAdSdk", "字节广告（穿山甲广告）插件");
        pluginMap.put("com.qq.e.ads.rewardvideo.RewardVideoAD", "应用宝广告插件");
        pluginMap.put("com.umeng.analytics.game.UMGameAgent", "友盟统计");
        pluginMap.put("com.umeng.message.PushAgent", "友盟推送");
        pluginMap.put("com.vivo.mobilead.manager.VivoAdManager", "VIVO广告插件");
        pluginMap.put("com.miui.zeus.mimo.sdk.RewardVideoAd", "小米广告插件");
        pluginMap.put("com.bytedance.ttgame.tob.optional.ad.api.config.AdConfig", "字节广告插件（渠道版）");
        return pluginMap;
    }

    /**
     * 查找包内存在的指定类
     *
     * @param pluginMap 插件映射表
     * @return 存在的指定类列表
     */
    private List<String> findMatchedPlugins(Map<String, String> pluginMap) {
        List<String> matchedPlugins = new ArrayList<>();
        // The set gives constant-time lookups and ignores repeats from repeated scans; the loop
        // walks PLUGIN_CHECK_LIST, so the output order stays stable whatever order the scan found
        // the classes in.
        Set<String> foundClasses = new HashSet<>(pluginCheckList);
        for (String className : PLUGIN_CHECK_LIST) {
            if (foundClasses.contains(className)) {
                // 如果元素在foundClasses中存在，则添加到matchedPlugins中
                String pluginName = pluginMap.get(className);
                // Found classes without a display name are skipped without any log.
                if (pluginName != null) {
                    matchedPlugins.add(pluginName);
                }

            }
        }

        return matchedPlugins;

    }

    /**
     * 查找包内没有的必接插件
     *
     * @param pluginMap 插件映射表
     * @return 缺失的必接插件列表
     */

    private List<String> findMissingPlugins(Map<String, String> pluginMap) {
        List<String> missingPlugins = new ArrayList<>();

        Set<String> existingPlugins = new HashSet<>(pluginCheckList);

        // Walks the required list in its own order; with an empty scan result, all five required
        // plugins are reported as missing.
        for (String plugin : PLUGIN_MUST_LIST) {
            if (!existingPlugins.contains(plugin)) {
                String pluginName = pluginMap.get(plugin);
                if (pluginName != null) {
                    missingPlugins.add(pluginName);
                } else {
                    // A required class with no display name is logged instead of shown, so it
                    // never appears among the red rows.
                    Log.e("ALLALIO", "findMissingPlugins 未知插件(" + plugin + ")");
                }
            }
        }

        return missingPlugins;
    }


    /**
     * 在接口列表中检查对应接口名是否存在
     *
     * @param interfaceName 接口名称
     * @return 是否已调用
     */
    private boolean containsInterfaceName(String interfaceName) {
        // Linear scan over every recorded call with case-sensitive equals; one matching call is
        // enough, and an empty call list gives false.
        for (CallInterface item : interfaceList) {
            if (item.interfaceName.equals(interfaceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales dp by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. Example: 20dp at density 2.625 is 52.5 + 0.5 = 53.0, giving 53; 40dp at 2.75 is
     * 110.5, giving 110.
     */
    public int dip2px(Context ctx, int dpValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;//获取手机像素密度值
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * 用于显示的pop
     */
    private void showPopupWindow(Activity activity, View anchorView) {
        // The popup is the full screen width and three quarters of the screen height, the same 3/4
        // factor used for the button's start position.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // 创建一个布局
        LinearLayout rootLayout = new LinearLayout(activity);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, (screenHeight / 4) * 3));
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 圆角背景
        GradientDrawable drawableRootLayout = new GradientDrawable();
        drawableRootLayout.setShape(GradientDrawable.RECTANGLE);
        float cornerRadius = dip2px(activity, 20);
        drawableRootLayout.setCornerRadius(cornerRadius);
        drawableRootLayout.setColor(Color.parseColor("#cccccc"));
        rootLayout.setBackground(drawableRootLayout);

        // 左右分栏布局显示，侧栏为竖向ScrollView

        int sideWidth = dip2px(activity, 100);
        // The side column is 100dp wide and scrolls vertically, so all six buttons stay reachable
        // on short screens.
        ScrollView sideScrollView = new ScrollView(activity);
        sideScrollView.setLayoutParams(new LinearLayout.LayoutParams(sideWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        sideScrollView.setBackgroundColor(Color.LTGRAY);

        LinearLayout sideLayout = new LinearLayout(activity);
        sideLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sideLayout.setOrientation(LinearLayout.VERTICAL);

        sideScrollView.addView(sideLayout);
        // 内容显示布局，右
        int contentWidth = screenWidth - sideWidth;

        // The content column takes the rest of the width. Example: at density 2.75, 100dp is 275
        // pixels, so a 1080-pixel screen leaves 805.
        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        // 设置初始显示接口
        updateContentView(activity, contentLayout, getDevInfo(activity));


        // Each text serves as both the button label and its tag, and the click switch matches on
        // the tag, so changing a label here means changing its case below too.
        String[] buttonTexts = {"设备信息", "事件查看", "接口调用", "接入检测", "隐藏浮标", "插件检测"};

        // 根据按钮文本创建多个按钮，并添加到ScrollView中
        for (String text : buttonTexts) {
            Button button = new Button(activity);
            button.setText(text);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dip2px(activity, 48));
            buttonLayoutParams.setMargins(0,dip2px(activity, 4),0, dip2px(activity, 4));
            button.setLayoutParams(buttonLayoutParams);
            button.setTag(text);
            // Each tap rebuilds its list from the current data, so reopening a tab shows records
            // added since the last time.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    switch (tag.toString()){
                        case "设备信息":
                            // 显示设备信息
                            updateContentView(activity, contentLayout, getDevInfo(activity));
                            break;
                        case "事件查看":
                            // 显示事件列表
                            updateContentView(activity, contentLayout, getEventList(activity));
                            break;
                        case "接口调用":
                            // 显示接口调用列表
                            updateContentView(activity, contentLayout, getInterfaceList(activity));
                            break;
                        case "接入检测":
                            // 显示接入检查列表
                            updateContentView(activity, contentLayout, getcheckList(activity));
                            break;
                        // Asks for confirmation before removing the floating button; this case
                        // does not dismiss the popup.
                        case "隐藏浮标":
                            // 隐藏浮标
                            hideDebugView(activity);
                            break;
                        case "插件检测":
                            // 显示插件列表
                            updateContentView(activity, contentLayout, getPluginList(activity));
                            break;
                    }
                }
            });
            sideLayout.addView(button);
        }

        rootLayout.addView(sideScrollView);
        rootLayout.addView(contentLayout);
        // 添加动画
        addAnimationToview(rootLayout);
        // Focusable true lets the popup take focus and key input away from the activity while it
        // is shown.
        PopupWindow popupWindow = new PopupWindow(rootLayout, screenWidth, (screenHeight / 4) * 3, true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(
                android.R.drawable.screen_background_light_transparent));
        // The anchor only supplies a window token; Gravity.BOTTOM with zero offsets puts the popup
        // at the bottom edge of the screen.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹框隐藏浮标
     *
     * @param activity 游戏Activity
     */
    private void hideDebugView(Activity activity) {
        // Cancel has a null listener, so it only dismisses the dialog; only the confirm button
        // removes the floating button.
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否关闭调试工具")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 在此处理点击确定按钮的逻辑
                        removefromDecorView();
                    }
                })
                .setNegativeButton("取消", null)
                .create();

        alertDialog.show();
    }

    /**
     * 浮标移除
     */
    private void removefromDecorView() {
        // Does nothing when either reference is missing, so a repeated call has no effect.
        // debugView is cleared so the next addViewToDecorView builds a new button, while decorView
        // is kept.
        if (decorView != null && debugView != null) {
            decorView.removeView(debugView);
            debugView = null;
        }
    }

    /**
     * 添加弹出动画
     *
     * @param rootLayout 弹出布局
     */
    private void addAnimationToview(View rootLayout) {
        // 从底部滑入
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // The layout slides up from one parent height below its place to its resting position over
        // 200 ms; setFillAfter keeps the end position once the animation is over.
        animation.setDuration(200);
        animation.setFillAfter(true);
        rootLayout.startAnimation(animation);
    }

    /**
     * 更新右侧显示的内容
     *
     * @param activity      游戏Activity
     * @param contentLayout 内容布局
     * @param view          新显示的View
     */
    private void updateContentView(Activity activity, LinearLayout contentLayout, View view) {
        // Removing first keeps exactly one list in the content column.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }


    /**
     * 事件信息类
     */
    class EventInDebug {
        public String eventName;
        public String eventParams;
        public String eventTime;

        /**
         * Inner, non-static class, so each record holds a reference to the DebugTools instance.
         * The time is stamped at construction, to the second, in the device's default time zone,
         * using a new formatter each time so that no formatter is shared.
         */
        public EventInDebug(String name, String params) {
            eventName = name;
            eventParams = params;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            eventTime = dateFormat.format(new Date());

        }
    }

    /**
     * 接口列表类
     */
    class CallInterface {
        public String interfaceName;
        public String interfaceParams;
        public String callTime;

        /**
         * Same scheme as EventInDebug: the name and parameters are stored as given, and the call
         * time is stamped here.
         */
        public CallInterface(String name, String params) {
            interfaceName = name;
            interfaceParams = params;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            callTime = dateFormat.format(new Date());

        }
    }
}
