/*
 * Robolectric tests for HeitaoSdkManager's static calls into HTGameProxy, and for the results
 * those calls send back to native code. The results arrive as lines of the form "callBack
 * <function id> <code> <message>". Each test launches TerransForce and registers function id 7.
 * Each test then drives the manager, or calls a listener the manager registered, and checks both
 * what HTGameProxy recorded and what NativeGame.takeCalls returns.
 */
package org.cocos2dx.TerransForce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.heitao.api.HTGameProxy;
import com.heitao.model.HTAppUpdateInfo;
import com.heitao.model.HTError;
import com.heitao.model.HTUser;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HeitaoSdkManagerTest {

	private TerransForce activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(TerransForce.class).create().start().resume().get();
		// Function id 7 is the number expected after "callBack" in every result below, except in
		// the test that registers 9.
		HeitaoSdkManager.init("test", 7);
		// The proxy's fields are static, so they are reset here: each test starts with nobody
		// signed in and with payments failing.
		HTGameProxy.user = null;
		HTGameProxy.pays = false;
		// Throws away any native calls made during launch, so each test's expected string holds
		// only its own results.
		NativeGame.takeCalls();
	}

	private static String nativeReceived() {
		// Some results reach native code only after the main looper runs its queued work, so it is
		// drained before the calls are taken.
		shadowOf(Looper.getMainLooper()).idle();
		return NativeGame.takeCalls();
	}

	@Test
	public void resultsReachNativeWithRecordedId() {
		assertEquals("desc = game   fuctionid = 9", HeitaoSdkManager.init("game", 9));
		// A second id set this way does not change the login result, which still carries 9 from
		// init.
		assertEquals("fuctionid2 = 4", HeitaoSdkManager.setTestFuctionID(4));
		HeitaoSdkManager.login();
		assertEquals("callBack 9 1 登录成功\n", nativeReceived());
	}

	@Test
	public void loginStoresUserAndReportsSuccess() {
		HeitaoSdkManager.login();
		assertEquals("callBack 7 1 登录成功\n", nativeReceived());
		// HTGameProxy.doLogin always succeeds and numbers its users 1, 2, …; the getters must
		// return the fields of that same user.
		HTUser user = HTGameProxy.user;
		assertEquals(user.userId, HeitaoSdkManager.getuserid());
		assertEquals(user.platformUserId, HeitaoSdkManager.getplatformUserId());
		assertEquals(user.platformId, HeitaoSdkManager.getplatformId());
		assertEquals(user.token, HeitaoSdkManager.gettoken());
		assertEquals(user.custom, HeitaoSdkManager.getcustom());
	}

	@Test
	public void loginFailureReportsSdkMessage() {
		// The proxy's doLogin never fails, so the failure is fed straight into the registered
		// listener; code 2 carries the SDK's message unchanged.
		HeitaoSdkManager.mLoginListener.onHTLoginFailed(new HTError("网络错误"));
		assertEquals("callBack 7 2 网络错误\n", nativeReceived());
	}

	@Test
	public void logoutReportsSuccessHalfSecondLater() {
		HeitaoSdkManager.login();
		nativeReceived();
		HeitaoSdkManager.loginOut();
		// The logout result is delayed: nothing is expected at 499 ms, and code 3 is expected once
		// the clock reaches 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		// takeCalls is called directly here, because going through nativeReceived would idle the
		// looper and run the delayed result too early.
		assertEquals("", NativeGame.takeCalls());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("callBack 7 3 注销成功\n", nativeReceived());
	}

	@Test
	public void logoutWithNobodySignedInReportsFailure() {
		HeitaoSdkManager.loginOut();
		// With no user, doLogout fails with the SDK's own message, so only the code 4 prefix is
		// checked.
		assertTrue(nativeReceived().startsWith("callBack 7 4 "));
	}

	@Test
	public void payIsUnpaidAndMarksMonthCards() {
		// Arguments map in order to price, rate, count, fixedMoney, unitName, productId, serverId
		// and cpExtendInfo. With payments off, the result is code 6 with the SDK's message.
		HeitaoSdkManager.pay(30, 10, 300, 1, "月卡", "p1", "s1", "order-1");
		assertEquals("callBack 7 6 未支付\n", nativeReceived());
		assertEquals(30, HTGameProxy.payInfo.price);
		assertEquals(10, HTGameProxy.payInfo.rate);
		assertEquals(300, HTGameProxy.payInfo.count);
		assertEquals(1, HTGameProxy.payInfo.fixedMoney);
		assertEquals("月卡", HTGameProxy.payInfo.unitName);
		assertEquals("p1", HTGameProxy.payInfo.productId);
		assertEquals("s1", HTGameProxy.payInfo.serverId);
		assertEquals("order-1", HTGameProxy.payInfo.cpExtendInfo);
		// The month-card flag is "1" for this call and "0" for the next two, including the call
		// with an empty unit name.
		assertEquals("{\"is_pay_month\":\"1\"}", HTGameProxy.payInfo.customInfo);

		HeitaoSdkManager.pay(6, 10, 60, 0, "元宝", "p2", "s1", "order-2");
		assertEquals("{\"is_pay_month\":\"0\"}", HTGameProxy.payInfo.customInfo);
		HeitaoSdkManager.pay(6, 10, 60, 0, "", "p2", "s1", "order-3");
		assertEquals("{\"is_pay_month\":\"0\"}", HTGameProxy.payInfo.customInfo);
	}

	@Test
	public void paidPaymentReportsSuccess() {
		// With pays set, doPay completes, and code 5 is expected.
		HTGameProxy.pays = true;
		HeitaoSdkManager.pay(6, 10, 60, 0, "元宝", "p2", "s1", "order-4");
		assertEquals("callBack 7 5 支付成功\n", nativeReceived());
	}

	@Test
	public void appUpdateReachesNative() {
		HTGameProxy.appUpdateListener.onHTAppUpdate(new HTAppUpdateInfo());
		// No looper idle is needed: the update notice reaches native code at once, with no
		// function id.
		assertEquals("updatecallBack\n", NativeGame.takeCalls());
	}

	@Test
	public void sdkInfoAndSettingsPassThrough() {
		assertEquals(HTGameProxy.SDK_VERSION, HeitaoSdkManager.getSDKVersion());
		assertEquals(HTGameProxy.CHANNEL_SDK_VERSION, HeitaoSdkManager.getChannelSDKVersion());
		HeitaoSdkManager.setDebugEnable(true);
		HeitaoSdkManager.setLogEnable(true);
		HeitaoSdkManager.ShowFunctionMenu(false);
		assertTrue(HTGameProxy.debugEnable);
		assertTrue(HTGameProxy.logEnable);
		assertFalse(HTGameProxy.showFunctionMenu);
	}

	@Test
	public void gameReportsReachSdk() {
		HeitaoSdkManager.GameLevelChanged(12);
		assertEquals(12, HTGameProxy.gameLevel);
		// The six arguments become the role map under the keys below, in this order.
		HeitaoSdkManager.enterGame("s1", "一区", "r1", "侠客", "12", "1");
		Map<String, String> role = new HashMap<String, String>();
		role.put("cp_server_id", "s1");
		role.put("cp_server_name", "一区");
		role.put("role_id", "r1");
		role.put("role_name", "侠客");
		role.put("role_level", "12");
		role.put("is_new_role", "1");
		assertEquals(role, HTGameProxy.roleInfo);
		HeitaoSdkManager.onUseGiftCode("GIFT42");
		assertEquals("gamegiftuse", HTGameProxy.sentDataType);
		assertEquals("GIFT42", HTGameProxy.sentData.get("cardno"));
	}

	@Test
	public void giftCodeFeatureFollowsSignedInUser() {
		// startGame mirrors whether the proxy has a signed-in user, so it follows login and
		// logout.
		assertFalse(HeitaoSdkManager.startGame());
		HeitaoSdkManager.login();
		assertTrue(HeitaoSdkManager.startGame());
		HeitaoSdkManager.loginOut();
		assertFalse(HeitaoSdkManager.startGame());
	}

	@Test
	public void webPagesOpenFromActivity() {
		ShadowActivity shadow = shadowOf(activity);
		HeitaoSdkManager.openUrl("https://example.com/news");
		// The QQ number is placed as uin in an mqqwpa chat URL.
		HeitaoSdkManager.openQQ("12345");
		HeitaoSdkManager.openHeitaoWebUrl("https://example.com/help");
		// the latest started activity comes first
		for (String url : new String[] { "https://example.com/help", "mqqwpa://im/chat?chat_type=wpa&uin=12345",
				"https://example.com/news" }) {
			Intent intent = shadow.getNextStartedActivity();
			// Every page, the QQ chat included, is expected as an ACTION_VIEW intent started from
			// the game activity.
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(url, intent.getDataString());
		}
	}
}
