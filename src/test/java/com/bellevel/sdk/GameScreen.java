package com.bellevel.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bellevel.sdk.util.ResUtil;
import com.ly.sdk.GameWithServer;
import com.ly.server.LYServerStandIn;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game screen as the app starts it: the LY server stand-in runs, the launcher shows the
 * consent, the user agrees and MainActivity opens. Plays the H5 page's part: calls the bridge
 * object MainActivity added as "CmgeH5gameandroidsdk" and reads what the app sent to the page
 * (needs @Config(shadows = ShadowGamePage.class)).
 */
public class GameScreen {
    public static final String BRIDGE = "CmgeH5gameandroidsdk";
    public final Host host;
    private MainActivity main;

    public GameScreen(Host host) {
        this.host = host;
    }

    /** A new app process up to the consent dialog: the SDK keeps no listener of an earlier test's game. */
    public static GameScreen launch() {
        LYServerStandIn.start();
        LYServerStandIn.reset();
        GameWithServer.newProcess();
        return new GameScreen(Host.launch());
    }

    /** launch(), agree to the consent, and wait for the SDK's init ("初始化成功"). */
    public static GameScreen open() {
        GameScreen game = launch();
        game.host.tap("同意");
        game.await(() -> ShadowToast.showedToast("初始化成功"));
        return game;
    }

    /** The game screen, also while an activity it started is in front. */
    public MainActivity activity() {
        if (host.current instanceof MainActivity) {
            main = (MainActivity) host.current;
        }
        return main;
    }

    /** The game WebView, or null while the start view shows. */
    public WebView web() {
        View v = activity().getWindow().getDecorView().findViewById(ResUtil.getId(activity(), "webview"));
        return (WebView) v;
    }

    /** Everything the app sent to the page, in order: scripts evaluated and "load " + url. */
    public List<String> got() {
        WebView web = web();
        return web == null ? new ArrayList<>() : ((ShadowGamePage) Shadow.extract(web)).got;
    }

    public ActionCbJsInterface bridge() {
        return (ActionCbJsInterface) shadowOf(web()).getJavascriptInterface(BRIDGE);
    }

    /** Runs the main thread and waits for background threads until done holds (at most 10 s). */
    public void await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            host.settle();
            if (done.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("timed out; the page got " + got() + ", shows " + host.describe());
    }

    /** Waits until got() holds a script that starts with prefix, and returns the first one. */
    public String awaitGot(String prefix) {
        String[] found = new String[1];
        await(() -> {
            for (String s : got()) {
                if (s.startsWith(prefix)) {
                    found[0] = s;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the main thread and background work until nothing changes for about a second (at most 10 s). */
    public void quiet() {
        String last = null;
        int still = 0;
        for (int i = 0; i < 500 && still < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            host.settle();
            String now = got().size() + " " + ShadowToast.shownToastCount() + " " + host.describe();
            still = now.equals(last) ? still + 1 : 0;
            last = now;
            sleep(20);
        }
    }

    /**
     * Calls the bridge as the page does, from one call in text: the method's name, then its
     * argument: one text (the order or role JSON, a message) for a method that takes text, else
     * numbers separated by spaces or commas. E.g. "userLogin", "pay {...}", "showNativeAd 1 0 0 300 200".
     */
    public void play(String call) {
        call = call.trim();
        int sp = call.indexOf(' ');
        String name = sp < 0 ? call : call.substring(0, sp);
        String arg = sp < 0 ? "" : call.substring(sp + 1).trim();
        ActionCbJsInterface bridge = bridge();
        for (Method m : ActionCbJsInterface.class.getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            Object[] args = new Object[types.length];
            String[] numbers = arg.isEmpty() ? new String[0] : arg.split("[\\s,]+");
            for (int i = 0; i < types.length; i++) {
                if (types[i] == String.class) {
                    args[i] = arg;
                } else if (i < numbers.length) {
                    args[i] = Integer.parseInt(numbers[i]);
                } else {
                    throw new IllegalArgumentException(name + " takes " + types.length + " numbers: " + call);
                }
            }
            try {
                m.invoke(bridge, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        throw new IllegalArgumentException("the bridge has no " + name);
    }

    /** Splits bridge calls at ';' outside JSON braces and quotes. */
    public static List<String> calls(String text) {
        List<String> out = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        StringBuilder cur = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' && (i == 0 || text.charAt(i - 1) != '\\')) {
                quoted = !quoted;
            } else if (!quoted && c == '{') {
                depth++;
            } else if (!quoted && c == '}') {
                depth--;
            } else if (!quoted && depth == 0 && c == ';') {
                out.add(cur.toString());
                cur.setLength(0);
                continue;
            }
            cur.append(c);
        }
        out.add(cur.toString());
        out.removeIf(s -> s.trim().isEmpty());
        return out;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
