package org.cocos2dx.TerransForce;

import android.app.Activity;

/**
 * Keeps the game activity that TerransForce hands it at launch.
 */
public class TFWebView {

	static Activity mActivity = null;

	public static void setActivity(Activity activity) {
		mActivity = activity;
	}
}
