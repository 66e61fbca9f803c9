/*
 * Every test starts a plain Activity, records consent, runs LYPlatform.init with a listener that
 * ignores all callbacks, then LYAd.init, and idles the main looper so that posted work runs. Ads
 * are requested through LYAd. A test finds the ad's placeholder by walking the view tree for the
 * first view whose tag is a String, compares that tag, and taps its child text views by their
 * word. Listener callbacks are recorded as strings in heard, and the dialogs the ads use are read
 * through ShadowDialog.
 */
package com.soldetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.sdk.ad.IAdListener;
import com.ly.sdk.ad.IRewardVideoAdListener;
import com.ly.sdk.ad.IRewardedAdListener;
import com.ly.sdk.ad.RewardedVideoAd;
import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.plugin.LYAd;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The game's ads through LYAd after the real init: the vivo ad stand-in's placeholder shows, and taps reach the listeners. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity game;
    /**
     * JUnit makes a new instance for each test, so heard always starts empty.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void init() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Consent is stored before init, as it is after a user has agreed, so that init goes
        // ahead.
        LYProtocolDialog.saveIsProtocol(game, true);
        LYPlatform.getInstance().init(game, new LYInitListener() {
            @Override public void onInitResult(int state, String msg) { }
            @Override public void onLoginResult(int state, UToken token) { }
            @Override public void onLogout() { }
            @Override public void onPayResult(int state, String msg) { }
            @Override public void onExit(int state) { }
            @Override public void onRealNameResult(LRealNameInfo realNameInfo) { }
            @Override public void onSwitchAccount(UToken infos) { }
        });
        // LYAd is set up only after the platform init has been called.
        LYAd.getInstance().init();
        // Runs the work the init posted to the main looper before any ad is asked for.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The name prefix tells apart which listener heard a callback once several ads have been used.
     */
    private IAdListener listener(String name) {
        return new IAdListener() {
            @Override public void onFailed(int errno, String msg) { heard.add(name + " failed " + msg); }
            @Override public void onLoaded() { heard.add(name + " loaded"); }
            @Override public void onClicked() { heard.add(name + " clicked"); }
            @Override public void onShow() { heard.add(name + " show"); }
            @Override public void onSkip() { heard.add(name + " skip"); }
            @Override public void onClosed() { heard.add(name + " closed"); }
        };
    }

    private ViewGroup content() {
        // Ads that are not in dialogs are added as the content frame's last child, which is why
        // tests read getChildAt(count - 1).
        return game.findViewById(android.R.id.content);
    }

    /** The placeholder (tagged with its position id) under a view, or null. */
    private static View placeholder(View v) {
        // The search is depth-first in child order and returns the first String-tagged view it
        // meets.
        if (v.getTag() instanceof String) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = placeholder(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(View placeholder, String word) {
        // The placeholder must be a ViewGroup whose children are all TextViews, or the casts fail.
        ViewGroup bar = (ViewGroup) placeholder;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (word.contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
                // Idles after the click so that callbacks posted by the click have run before the
                // test checks heard.
                idle();
                return;
            }
        }
        throw new IllegalStateException("no " + word);
    }

    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is still showing, so a dismissed ad dialog reads
        // as null.
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void bannerShowsAtTopOrBottomAndHides() {
        // Position 1 puts the banner at the top and centred horizontally.
        LYAd.getInstance().showBannerAd(1, listener("banner"));
        idle();
        View top = content().getChildAt(content().getChildCount() - 1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) top.getLayoutParams()).gravity);
        assertEquals("1a2b3c4d5e6f40718293a4b5c6d7e801", placeholder(top).getTag());

        LYAd.getInstance().showBannerAd(2, listener("bottom"));
        idle();
        View bottom = content().getChildAt(content().getChildCount() - 1);
        // Showing a second banner takes the first one off the screen.
        assertNull(top.getParent());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);
        // Hiding takes effect without idling: the view is detached at once.
        LYAd.getInstance().hideBannerAd();
        assertNull(bottom.getParent());

        LYAd.getInstance().showBannerAd(2, listener("closing"));
        idle();
        tap(content().getChildAt(content().getChildCount() - 1), "关闭");
        // Tapping the close word reaches this banner's own listener and removes every placeholder.
        assertEquals("closing closed", heard.get(heard.size() - 1));
        assertNull(placeholder(content()));
    }

    @Test
    public void popupLoadsShowsOverTheGameAndCloses() {
        LYAd.getInstance().showPopupAd(listener("popup"));
        idle();
        Dialog popup = shownDialog();
        // The popup is shown in a dialog, so its placeholder is under the dialog's decor view and
        // not in the content frame.
        View ad = placeholder(popup.getWindow().getDecorView());
        assertEquals("1a2b3c4d5e6f40718293a4b5c6d7e802", ad.getTag());
        tap(ad, "关闭");
        assertNull(shownDialog());
    }

    @Test
    public void rewardVideoFailsBeforeLoadAndShowsAndClosesAfter() {
        IRewardVideoAdListener play = new IRewardVideoAdListener() {
            @Override public void onReward(String name, int amount) { heard.add("reward " + name + " " + amount); }
            @Override public void onFailed(int errno, String msg) { heard.add("play failed " + errno + " " + msg); }
            @Override public void onLoaded() { heard.add("play loaded"); }
            @Override public void onClicked() { heard.add("play clicked"); }
            @Override public void onShow() { heard.add("play show"); }
            @Override public void onSkip() { heard.add("play skip"); }
            @Override public void onClosed() { heard.add("play closed"); }
        };
        // Before any load, showing fails at once, with no idle, with -1 and a message.
        LYAd.getInstance().showRewardVideoAd("gold", 5, play);
        assertEquals(List.of("play failed -1 本地没有广告"), heard);
        heard.clear();

        // The load uses an empty id and an amount of 1, and its listener is the one that hears the
        // closing later.
        LYAd.getInstance().loadRewardVideoAd("", 1, new IRewardedAdListener() {
            @Override public void onFailed(int errorCode, String message) { heard.add("load failed " + message); }
            @Override public void onLoaded(RewardedVideoAd ad) { heard.add("loaded"); }
            @Override public void onClicked() { heard.add("clicked"); }
            @Override public void onShow() { heard.add("show"); }
            @Override public void onSkip() { heard.add("skip"); }
            @Override public void onClosed() { heard.add("closed"); }
            @Override public void onReward(String rewardName, int rewardAmount) { heard.add("load reward"); }
        });
        idle();
        LYAd.getInstance().showRewardVideoAd("gold", 5, play);
        View ad = placeholder(shownDialog().getWindow().getDecorView());
        assertEquals("1a2b3c4d5e6f40718293a4b5c6d7e804", ad.getTag());
        tap(ad, "关闭");
        // The close is reported as "closed" to the load listener rather than as "play closed" to
        // the show listener.
        assertEquals("closed", heard.get(heard.size() - 1));
        assertNull(shownDialog());
    }

    @Test
    public void nativeAdOfEachTypeShowsWhereAskedAndHides() {
        // Each pair is a native type and the ending of the tag its placeholder must carry; type 0
        // is tried last.
        String[][] types = {{"101", "806"}, {"102", "807"}, {"103", "808"}, {"104", "809"}, {"0", "805"}};
        for (String[] type : types) {
            // Placed at x 10 and y 20 with a size of 300 by 100.
            LYAd.getInstance().showNativeAd(game, Integer.parseInt(type[0]), 10, 20, 300, 100, listener(type[0]));
            idle();
            View root = content().getChildAt(content().getChildCount() - 1);
            View ad = placeholder(root);
            assertEquals("1a2b3c4d5e6f40718293a4b5c6d7e" + type[1], ad.getTag());
            // Hiding by the same type detaches the whole root that was added, not only the
            // placeholder.
            LYAd.getInstance().hideNativeAd(game, Integer.parseInt(type[0]));
            assertNull(root.getParent());
        }
    }

    @Test
    public void nativeAdClosesByItsCloseByTheMainCloseAndByATapOutsideAnInterstitial() {
        LYAd.getInstance().showNativeAd(game, 103, 0, 0, 300, 100, listener("banner"));
        idle();
        View root = content().getChildAt(content().getChildCount() - 1);
        tap(placeholder(root), "关闭");
        assertNull(root.getParent());

        LYAd.getInstance().showNativeAd(game, 102, 0, 0, 300, 100, listener("main"));
        idle();
        root = content().getChildAt(content().getChildCount() - 1);
        // For type 102 the root's second child is an image view holding the close icon.
        ImageView close = (ImageView) ((ViewGroup) root).getChildAt(1);
        assertNotNull(close.getDrawable());
        close.performClick();
        assertNull(root.getParent());

        LYAd.getInstance().showNativeAd(game, 104, 0, 0, 300, 100, listener("interstitial"));
        idle();
        root = content().getChildAt(content().getChildCount() - 1);
        // A down event at (5, 500), with down and event times 0 and no meta state, lies outside a
        // 300 by 100 ad at (0, 0) and closes the interstitial.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 500, 0));
        assertNull(root.getParent());
        // Only the placeholder close and the outside tap report a close; the close icon of type
        // 102 removes the ad without a callback.
        assertEquals(List.of("banner closed", "interstitial closed"), heard.stream().filter(e -> e.endsWith("closed")).collect(Collectors.toList()));
    }
}
