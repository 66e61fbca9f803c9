/*
 * Plain data holder for four int display settings: the WebView's screen orientation, whether and
 * where a toolbar appears, and the game's screen orientation. Each field has a matching getter and
 * setter and starts at 0. The code here assigns no meaning to particular values and does not check
 * their range.
 */
package com.ly.sdk.protocol;

public class WebViewPositionBean {
    //webview 屏幕方向
    private int screenOrientation;

    //工具栏是否显示
    private int webUtilsBarVisible;

    //工具栏位置
    private int webUtilsBarPosition;

    //游戏屏幕方向
    private int gameScreenOrientation;

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public int getWebUtilsBarVisible() {
        return webUtilsBarVisible;
    }

    public void setWebUtilsBarVisible(int webUtilsBarVisible) {
        this.webUtilsBarVisible = webUtilsBarVisible;
    }

    public int getWebUtilsBarPosition() {
        return webUtilsBarPosition;
    }

    public void setWebUtilsBarPosition(int webUtilsBarPosition) {
        this.webUtilsBarPosition = webUtilsBarPosition;
    }

    public int getGameScreenOrientation() {
        return gameScreenOrientation;
    }

    public void setGameScreenOrientation(int gameScreenOrientation) {
        this.gameScreenOrientation = gameScreenOrientation;
    }
}
