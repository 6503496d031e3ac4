package com.heitao.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.heitao.listener.HTAppUpdateListener;
import com.heitao.listener.HTExitListener;
import com.heitao.listener.HTLoginListener;
import com.heitao.listener.HTLogoutListener;
import com.heitao.listener.HTPayListener;
import com.heitao.model.HTError;
import com.heitao.model.HTGameInfo;
import com.heitao.model.HTPayInfo;
import com.heitao.model.HTPayResult;
import com.heitao.model.HTUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Heitao SDK's entry point (a sign-in and billing service, not rebuilt). It keeps
 * what it is handed where a run can read it, signs in a local user, and answers every payment
 * unpaid unless a test sets {@link #pays}. It has no exit UI of its own.
 */
public class HTGameProxy {

	public static final String SDK_VERSION = "stand-in 1.0";
	public static final String CHANNEL_SDK_VERSION = "stand-in channel 1.0";

	public static Activity activity;
	public static HTGameInfo gameInfo;
	public static HTLoginListener loginListener;
	public static HTLogoutListener logoutListener;
	public static HTExitListener exitListener;
	public static HTAppUpdateListener appUpdateListener;
	public static boolean logEnable, debugEnable, showFunctionMenu;
	public static int gameLevel;
	public static Map<String, String> roleInfo;
	public static String sentDataType;
	public static Map<String, String> sentData;
	public static HTPayInfo payInfo;
	/** Set only by a test's own call: then payments complete. */
	public static boolean pays = false;
	/** The signed-in user, or null. */
	public static HTUser user;
	/** Each lifecycle call the activity forwarded, by name, in order. */
	public static final List<String> told = new ArrayList<String>();
	private static int users = 0;

	public static void init(Activity gameActivity, HTGameInfo info) {
		activity = gameActivity;
		gameInfo = info;
	}

	public static void setLogEnable(boolean enable) {
		logEnable = enable;
	}

	public static void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}

	public static void setShowFunctionMenu(boolean show) {
		showFunctionMenu = show;
	}

	public static void setLogoinListener(HTLoginListener listener) {
		loginListener = listener;
	}

	public static void setLogoutListener(HTLogoutListener listener) {
		logoutListener = listener;
	}

	public static void setExitListener(HTExitListener listener) {
		exitListener = listener;
	}

	public static void setAppUpdateListener(HTAppUpdateListener listener) {
		appUpdateListener = listener;
	}

	public static String getSDKVersion() {
		return SDK_VERSION;
	}

	public static String getChannelSDKVersion() {
		return CHANNEL_SDK_VERSION;
	}

	public static void doLogin(Map<String, String> customParsMap, HTLoginListener listener) {
		HTUser signedIn = new HTUser();
		signedIn.userId = String.valueOf(++users);
		signedIn.platformUserId = "local-" + signedIn.userId;
		signedIn.platformId = "0";
		signedIn.token = UUID.randomUUID().toString();
		signedIn.custom = "{}";
		user = signedIn;
		listener.onHTLoginCompleted(signedIn, customParsMap);
	}

	public static void doLogout(Map<String, String> customParsMap, HTLogoutListener listener) {
		HTUser signedOut = user;
		if (signedOut == null) {
			listener.onHTLogoutFailed(new HTError("没有登录的用户"));
			return;
		}
		user = null;
		listener.onHTLogoutCompleted(signedOut, customParsMap);
	}

	public static void doExit(HTExitListener listener) {
		listener.onHTGameExit();
	}

	public static void onConfirmExit() {
		activity.finish();
	}

	public static void doPay(HTPayInfo info, HTPayListener listener) {
		payInfo = info;
		if (pays) {
			listener.onHTPayCompleted(new HTPayResult());
		} else {
			listener.onHTPayFailed(new HTError("未支付"));
		}
	}

	public static boolean onStartGame() {
		return user != null;
	}

	public static void onGameLevelChanged(int level) {
		gameLevel = level;
	}

	public static void onEnterGame(Map<String, String> parsMap) {
		roleInfo = parsMap;
	}

	public static void doSendData(String type, Map<String, String> parsMap) {
		sentDataType = type;
		sentData = parsMap;
	}

	public static void doOpenWebView(String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void onCreate(Activity gameActivity) {
		told.add("onCreate");
	}

	public static void onStart() {
		told.add("onStart");
	}

	public static void onRestart() {
		told.add("onRestart");
	}

	public static void onResume() {
		told.add("onResume");
	}

	public static void onPause() {
		told.add("onPause");
	}

	public static void onStop() {
		told.add("onStop");
	}

	public static void onDestroy() {
		told.add("onDestroy");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		told.add("onActivityResult");
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		told.add("onConfigurationChanged");
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		told.add("onWindowFocusChanged");
	}

	public static void onNewIntent(Intent intent) {
		told.add("onNewIntent");
	}
}
