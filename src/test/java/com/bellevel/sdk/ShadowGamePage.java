package com.bellevel.sdk;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game page as a WebView shows it (Robolectric runs no JavaScript): keeps, in order, every
 * script the app evaluates on the page and every page it loads ("load " + url), where
 * ShadowWebView keeps only the last. Use with @Config(shadows = ShadowGamePage.class).
 */
@Implements(WebView.class)
public class ShadowGamePage extends ShadowWebView {
    public final List<String> got = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        got.add(script);
        super.evaluateJavascript(script, callback);
    }

    /** ShadowWebView's loadUrl(url) comes here too. */
    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        got.add("load " + url);
        super.loadUrl(url, headers);
    }
}
