/*
 * Host activity base that adds a title close-button toggle to IActivityManager.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;

public abstract class BaseActivity extends Activity implements IActivityManager {

	public abstract void showTitileCloseButton(boolean bShow);
}
