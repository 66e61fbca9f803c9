/*
 * Launch screen that first lays the window out fullscreen. It then either shows the protocol
 * dialog and waits for agreement or, when no protocol is required, moves straight on to the game's
 * main activity. jump2MainActivity finds that activity by class name at run time, starts it with
 * no transition and closes this screen. initSDK sets an SDK listener whose code-1 result also
 * leads to jump2MainActivity, then starts SDK init.
 */
package com.ly.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ly.sdk.base.ILYSDKListener;
import com.ly.sdk.log.Log;
import com.ly.sdk.protocol.IProtocolListener;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.utils.ResourceHelper;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

public class SDKInitSplashActivity extends Activity {
    private static final String TAG = "ALLALIO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setonFullscreen();
        // The layout is looked up by resource name at run time through ResourceHelper instead of a
        // generated R field.
        setContentView(ResourceHelper.getIdentifier(this,"R.layout.ly_init_protocol_layout"));
        if (ALLALIO.getInstance().getIsProtocol()) {
            Log.i(TAG, "protocol is true");
            showProtocol();
        } else {
            Log.i(TAG, "protocol is false");
            jump2MainActivity();
        }
    }

    /**
     * Only on Android P and above does the window extend into a display cutout on the short edges
     * and lay out behind the system bars; older versions keep the default window.
     */
    private void setonFullscreen() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode=WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 协议弹窗
     */
    private void showProtocol(){
        Log.d(TAG,"is protocol: " + ALLALIO.getInstance().getIsProtocol());
        // The dialog listener handles only agreement, so the activity moves on solely through
        // onAgreed.
        LYProtocolDialog.showDialog(this, false, new IProtocolListener() {
            @Override
            public void onAgreed() {
                Log.d(TAG,"is sdk show splash: " + ALLALIO.getInstance().isSDKShowSplash());
                jump2MainActivity();
            }
        });
    }

    /**
     * 初始化开屏
     */
    private void initSDK(){
        // The listener is set before doinit so the init result has somewhere to go when it
        // arrives.
        ALLALIO.getInstance().setSDKListener(new ILYSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                // Any code other than 1 is ignored, which leaves the user on this screen.
                if (code == 1) {
                    Log.d(TAG, "splash init result.code:" + code + ";msg:" + msg);
                    jump2MainActivity();
                }
            }
            @Override
            public void onLoginResult(String data) {

            }
            @Override
            public void onSwitchAccount() {

            }
            @Override
            public void onSwitchAccount(String data) {

            }
            @Override
            public void onLogout() {

            }
            @Override
            public void onAuthResult(UToken result) {

            }
            @Override
            public void onLoginSuccess() {

            }
            @Override
            public void onExit(int type) {

            }
            @Override
            public void onRealNameResult(LRealNameInfo info) {

            }

        });
        ALLALIO.getInstance().doinit(this);
    }

    /**
     * 跳转到游戏内部MainActivity
     */
    private void jump2MainActivity(){
        try {
            // The target class is named by a string, so if it is absent Class.forName throws and
            // the catch below runs.
            Class<?> t = Class.forName("com.bellevel.sdk.MainActivity");
            Intent i = new Intent(this, t);
            startActivity(i);
            // Zero for both animations turns off the transition between the two screens.
            overridePendingTransition(0, 0);
            // Finishing removes this screen from the back stack, so pressing back in the main
            // activity does not return here.
            finish();
        } catch (Exception e) {
            // A failed jump is only logged, so the activity stays open on the init layout.
            Log.e(TAG,"jump to main activity fail: "+ e.getMessage());
        }
    }
}
