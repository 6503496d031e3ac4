/*
 * Tests TerransForce's launch wiring of itself and its GL view into the engine, the plugin
 * wrapper, TFWebView and the SDK. Also checked: which activity lifecycle calls reach HTGameProxy
 * and in what order, the exit dialog and the SDK's own exit, and the screen controls that native
 * code calls statically. Lifecycle calls are read from HTGameProxy.told. Notifications are read
 * from the notification center's posted map.
 */
package org.cocos2dx.TerransForce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.heitao.api.HTGameProxy;
import com.heitao.model.HTGameInfo;
import com.heitao.notification.HTNotificationCenter;

import java.util.Arrays;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TerransForceTest {

	private ActivityController<TerransForce> controller;
	private TerransForce activity;
	private final Map<String, Object> posted = HTNotificationCenter.getInstance().posted;

	@Before
	public void launch() {
		// Both records are static and outlive a test, so they are cleared before this launch adds
		// its own entries.
		HTGameProxy.told.clear();
		posted.clear();
		controller = Robolectric.buildActivity(TerransForce.class).create().start().resume();
		activity = controller.get();
		HeitaoSdkManager.init("test", 7);
		NativeGame.takeCalls();
	}

	@Test
	public void launchHandsActivityAndGlViewToEngineAndSdk() {
		Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		assertSame(activity, view.getContext());
		// The sizes are red 5, green 6, blue 5, alpha 0, depth 16 and stencil 8.
		assertArrayEquals(new int[] { 5, 6, 5, 0, 16, 8 }, view.eglConfig);
		assertSame(activity, PluginWrapper.sActivity);
		assertSame(view, PluginWrapper.sGLSurfaceView);
		assertSame(activity, TFWebView.mActivity);
		assertSame(activity, HTGameProxy.activity);
		assertEquals("江湖侠客令", HTGameProxy.gameInfo.name);
		assertEquals("mhqx", HTGameProxy.gameInfo.code);
		assertEquals(HTGameInfo.HTDirection.Landscape, HTGameProxy.gameInfo.direction);
		assertSame(HeitaoSdkManager.mLoginListener, HTGameProxy.loginListener);
		assertSame(HeitaoSdkManager.mLogoutListener, HTGameProxy.logoutListener);
		assertSame(HeitaoSdkManager.mAppUpdateListener, HTGameProxy.appUpdateListener);
		assertNotNull(HTGameProxy.exitListener);
		// Launch alone forwards exactly these three calls.
		assertEquals(Arrays.asList("onCreate", "onStart", "onResume"), HTGameProxy.told);
		assertFalse(activity.getWindow().getDecorView().getKeepScreenOn());
	}

	@Test
	public void lifecycleReachesSdk() {
		HTGameProxy.told.clear();
		// This is called directly, and it is still expected first in the recorded order.
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config).visible().windowFocusChanged(true).newIntent(new Intent());
		Bundle state = new Bundle();
		// Saving state is not recorded as a lifecycle call; it is posted to the notification
		// center with the same Bundle. visible() adds no entry either.
		controller.saveInstanceState(state).pause().stop().restart().resume().pause().stop().destroy();
		// After a restart, onStart and onResume are forwarded again, so they appear twice.
		assertEquals(Arrays.asList("onActivityResult", "onConfigurationChanged", "onWindowFocusChanged", "onNewIntent",
				"onPause", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), HTGameProxy.told);
		assertSame(state, posted.get("ON_SaveInstanceState"));
	}

	@Test
	public void backKeyOpensExitDialogWhoseConfirmClosesGame() {
		// True means the back key is consumed and the exit dialog is shown instead of the default
		// back action.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertGameExited();
	}

	@Test
	public void cancelOnlyClosesExitDialogAndOtherKeysKeepDefault() {
		// Asking the SDK to exit leads to the same game dialog, because doExit calls onHTGameExit.
		HeitaoSdkManager.loginExit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals("", NativeGame.takeCalls());
		// Cancel must leave everything untouched: no native call, no confirm notice, and the
		// activity not finishing.
		assertFalse(posted.containsKey("ON_GAME_CONFIRM_EXIT"));

		KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		// Other keys return false and open no new dialog.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void sdkOwnExitClosesGame() {
		// The SDK's own exit skips the dialog but must end exactly as a confirmed exit does.
		HTGameProxy.exitListener.onHTThirdPartyExit();
		assertGameExited();
	}

	private void assertGameExited() {
		shadowOf(Looper.getMainLooper()).idle();
		// An exit posts the confirm notice, reports code 100 to native code and finishes the
		// activity.
		assertTrue(posted.containsKey("ON_GAME_CONFIRM_EXIT"));
		assertEquals("callBack 7 100 第三方 SDK 退出\n", NativeGame.takeCalls());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screenFollowsNativeRequests() {
		TerransForce.disableDeviceSleep(true);
		// Keeping the screen on is applied through the main looper, so the flag is visible only
		// after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getWindow().getDecorView().getKeepScreenOn());

		TerransForce.enableScreenAutoRotate(true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
		TerransForce.enableScreenAutoRotate(false);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, activity.getRequestedOrientation());

		// 0 gives landscape; 1.5 and 2 both give reverse portrait.
		TerransForce.setScreenOrientation(0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		TerransForce.setScreenOrientation(1.5f);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
		TerransForce.setScreenOrientation(2);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void screenRequestsBeforeLaunchDoNothing() {
		int orientation = activity.getRequestedOrientation();
		// A null mContext stands for calls made before launch. The calls must then neither throw
		// nor change the window or orientation.
		TerransForce.mContext = null;
		TerransForce.disableDeviceSleep(true);
		TerransForce.enableScreenAutoRotate(true);
		TerransForce.setScreenOrientation(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.getWindow().getDecorView().getKeepScreenOn());
		assertEquals(orientation, activity.getRequestedOrientation());
	}
}
