/*
 * Each test resets process state with GameWithServer.newProcess, makes a Host whose current
 * activity is a plain Activity, stores consent, and inits LYPlatform with a Game listener that
 * records every callback as a string in order. The tests then call LYPlatform and check what the
 * Game heard and what the VivoUnionSDK, LebianSdk and GameCenterProvider classes recorded. Static
 * fields set for one test are cleared or restored so that other tests see their defaults.
 */
package com.soldetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bellevel.sdk.Host;
import com.galtenor.lbsdk.LebianSdk;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.GameWithServer;
import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.platform.PreLoadResult;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;
import com.vivo.game.GameCenterProvider;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The vivo channel plugin as a game meets it through LYPlatform, after the real init. */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {
    /** The game's listener: what it hears, in order. */
    static class Game implements LYInitListener {
        /**
         * Strings such as "login 4" or "realName false 0" keep the state and age, so a test can
         * compare with a whole list.
         */
        final List<String> heard = new ArrayList<>();
        @Override public void onInitResult(int state, String msg) { heard.add("init " + state); }
        @Override public void onLoginResult(int state, UToken token) { heard.add("login " + state); }
        @Override public void onLogout() { heard.add("logout"); }
        @Override public void onPayResult(int state, String msg) { heard.add("pay " + state); }
        @Override public void onExit(int state) { heard.add("exit " + state); }
        @Override public void onRealNameResult(LRealNameInfo info) { heard.add("realName " + info.isRealname() + " " + info.getAge()); }
        @Override public void onSwitchAccount(UToken token) { heard.add("switch"); }
    }

    private Host host;
    private Game game;

    /** The game's activity starts the SDK once the user has agreed to the consent. */
    private void start() throws Exception {
        // The process reset must come first, before the Host and the init.
        GameWithServer.newProcess();
        host = new Host();
        host.current = Robolectric.buildActivity(Activity.class).setup().get();
        LYProtocolDialog.saveIsProtocol(host.current, true);
        game = new Game();
        LYPlatform.getInstance().init(host.current, game);
        // Settling lets init finish before a test looks at what the Game heard.
        host.settle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initRegistersWithVivoAndReportsSuccess() throws Exception {
        // Cleared first, so that a non-null callback afterwards can only have been set by this
        // init.
        VivoUnionSDK.accountCallback = null;
        start();
        assertNotNull(VivoUnionSDK.accountCallback);
        // Init reports state 1 and nothing else.
        assertEquals(Arrays.asList("init 1"), game.heard);
    }

    @Test
    public void realNameQueryAnswersAlsoAnUnverifiedUser() throws Exception {
        start();
        // The default age is put back in finally so that later tests are not affected.
        VivoUnionSDK.realNameAge = 0;
        try {
            LYPlatform.getInstance().queryAntiAddiction();
            idle();
        } finally {
            VivoUnionSDK.realNameAge = VivoUnionSDK.REAL_NAME_AGE;
        }
        // An unverified user is still answered, with false and the age the channel gave.
        assertEquals("realName false 0", game.heard.get(game.heard.size() - 1));
    }

    @Test
    public void hotUpdateReachesLebian() throws Exception {
        // Cleared before start, so that the list holds only the calls made by this test.
        LebianSdk.calls.clear();
        start();
        LYPlatform.getInstance().login(host.current);
        // Polls up to 100 rounds of 50 ms, about 5 s, for the login to be reported.
        for (int i = 0; i < 100 && !game.heard.toString().contains("login "); i++) {
            idle();
            Thread.sleep(50);
        }
        LYPlatform.getInstance().setLbTwiceLoad(host.current);
        LYPlatform.getInstance().setLbSetResExtracting(host.current, true);
        // The first two calls come from start and login, before the two calls made here.
        assertEquals(Arrays.asList("setPrivacyChecked", "queryUpdate", "twiceLoad", "setResExtracting true"), LebianSdk.calls);
    }

    @Test
    public void preloadUnzipsTheGameCentersPack() throws Exception {
        // The provider is registered under its authority so that the SDK can reach it.
        GameCenterProvider gameCenter = Robolectric.setupContentProvider(GameCenterProvider.class, GameCenterProvider.AUTHORITY);
        start();
        gameCenter.zip = new File(host.current.getCacheDir(), "res.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(gameCenter.zip))) {
            zip.putNextEntry(new ZipEntry("index.json"));
            // 7 bytes here and 100 below add up to the 107 extracted bytes checked later.
            zip.write("{\"v\":1}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("img/a.png"));
            zip.write(new byte[100]);
        }
        File path = new File(host.current.getFilesDir(), "res");
        final String[] result = new String[1];

        assertTrue(LYPlatform.getInstance().checkSupportPreload());
        // The callback stores the final response, and the loop below waits up to about 5 s for it.
        LYPlatform.getInstance().loadFileToPath(path.getPath(), response -> result[0] = response);
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
        }

        assertEquals("{\"v\":1}", new String(Files.readAllBytes(new File(path, "index.json").toPath()), StandardCharsets.UTF_8));
        assertEquals(100, new File(path, "img/a.png").length());
        // The total expected comes from the SDK's params key preLoadBytes.
        long total = ALLALIO.getInstance().getSDKParams().getLong("preLoadBytes");
        JSONObject done = new JSONObject(result[0]);
        assertEquals(total, done.getLong("totalBytes"));
        assertEquals(107, done.getLong("extractedBytes"));
        assertTrue(done.getBoolean("isDone"));
        // The progress query afterwards gives the same done state and byte count as the callback.
        PreLoadResult progress = LYPlatform.getInstance().checkFileLoadProcess();
        assertTrue(progress.isDone());
        assertEquals(107, progress.getExtractedBytes());

        // Deleting the preloaded files also clears the provider's zip.
        LYPlatform.getInstance().deletePreLoadFile();
        assertNull(gameCenter.zip);
    }
}
