/*
 * Splash screen that waits for the ad to finish and then starts the game activity exactly once.
 * The canJump flag is a two-step gate: the first call to next only arms it, and the next call
 * launches the game. onResume, onClosed and onClicked move that gate. Back and Home key presses
 * are swallowed while the splash is shown.
 */
package com.soldetix.supersdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ly.sdk.ad.IAdListener;
import com.ly.sdk.log.Log;
import com.vivo.mobilead.splash.SplashAdParams;

public class ADSplashActivity extends Activity implements IAdListener {
  private static final String TAG = "ALLALIO_AD";
  protected SplashAdParams.Builder builder;
  /**
   * The gate read by next. In a normal run, onResume sets it true, and then onClosed calls next,
   * which launches the game.
   */
  public boolean canJump = false;
  private int mStartedCount = 0;
  private boolean gameStarted = false;
  /**
   * Set by onClicked so that the onPause caused by leaving for the ad's target does not clear
   * canJump again.
   */
  private boolean fromOnClick = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.i(TAG, "vivo ADSplashActivity");
    doInit();
  }

  /**
   * Hook run at the end of onCreate. It is empty here, so subclasses can set up the ad.
   */
  protected void doInit() {}
  @Override
  protected void onStart() {
    super.onStart();
    mStartedCount++;
  }


/**
   * 跳转到主界面
   */
   private void next() {
    // Example: if the ad closes while paused, onPause has cleared canJump, so this call only sets
    // it to true. The later onResume then sees true and launches the game.
    if (canJump) {
      toNextActivity();
    } else {
      canJump = true;
    }
  }

  private void toNextActivity() {
	  startGameActivity();
  }
  
  private void startGameActivity(){
	  // gameStarted stops a second start when both onFailed and next reach this method.
	  if(gameStarted)return;
	  try {
		  // If the class lookup or start throws, the error is only printed and gameStarted stays
		  // false, so a later call tries again.
		  Class gameActivityClass = Class.forName(/*开屏结束跳转活动*/"{ALLALIO_Game_Activity}");
		  Intent intent = new Intent(this, gameActivityClass);
		  startActivity(intent);
		  gameStarted = true;
		  ADSplashActivity.this.finish();
	  } catch (Exception e) {
		  e.printStackTrace();
	  } 
	  
  }



@Override
protected void onPause() {
  super.onPause();
  Log.i(TAG, "vivo SplashAd onPause");
  // Leaving the screen for any reason other than an ad click disarms the gate, so the game is not
  // started in the background.
  if (!fromOnClick) {
    canJump = false;
  }
}

@Override
protected void onResume() {
  super.onResume();
  Log.i(TAG, "vivo SplashAd onResume");
  // Completes a jump that was armed while paused. It is then re-armed for the next onClosed.
  if (canJump) {
    next();
  }
  canJump = true;
  fromOnClick = false;
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
  // Returning true consumes the event, so the activity is not closed from the splash.
  if (keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_HOME) {
    //过滤返回键、Home键
    return true;
  }
  return super.onKeyDown(keyCode, event);
}

  @Override
  public void onFailed(int code, String msg) {
    Log.i(TAG, "vivo SplashAd onFailed");
    // Skips the canJump gate and goes straight to the game.
    toNextActivity();
  }

  @Override
  public void onLoaded() {
    Log.i(TAG, "vivo SplashAd onLoaded");
  }

  @Override
  public void onShow() {
    Log.i(TAG, "vivo SplashAd onShow");
  }

  @Override
  public void onClicked() {
    // After a click, the return to this screen re-arms the gate, and the game starts on the
    // following onClosed.
    canJump = false;
    fromOnClick = true;
    Log.i(TAG, "vivo SplashAd onClicked");
  }

  @Override
  public void onClosed() {
    Log.i(TAG, "vivo SplashAd onClosed");
    next();
  }
@Override
public void onSkip() {
	    Log.i(TAG, "vivo SplashAd onSkip");
}

}
