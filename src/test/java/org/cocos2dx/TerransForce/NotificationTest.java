/*
 * Tests the local-notification path. TerransForce.pushMessage schedules an RTC alarm. Firing the
 * alarm's PendingIntent reaches TFBroadcastReceiver, which starts TFNotifitionService with the
 * message under SER_KEY. The service then posts a notification that reopens TerransForce.
 */
package org.cocos2dx.TerransForce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final ShadowNotificationManager notifications =
			shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	@Before
	public void launch() {
		Robolectric.buildActivity(TerransForce.class).create().start().resume();
	}

	private ScheduledAlarm pushAndCheckAlarm(int seconds, int repeats, long interval) {
		// The trigger time is computed inside pushMessage, so it is bounded by the clock before
		// and after the call. For 60 seconds it must fall between before + 60000 and now + 60000.
		long before = System.currentTimeMillis();
		TerransForce.pushMessage("体力已回满", seconds, repeats);
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertTrue(alarm.getTriggerAtMs() >= before + seconds * 1000L);
		assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + seconds * 1000L);
		// A message that repeats once has interval 0. With 3 repeats of 30 seconds, the alarm
		// repeats every 30000 ms.
		assertEquals(interval, alarm.getIntervalMs());
		return alarm;
	}

	@Test
	public void pushedMessageFiresThroughReceiverToNotificationThatOpensGame() throws Exception {
		ScheduledAlarm alarm = pushAndCheckAlarm(60, 1, 0);
		// Sending the operation stands in for the alarm going off. Idling delivers the broadcast
		// to the receiver, which records a started service.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TFNotifitionService.class.getName(), started.getComponent().getClassName());

		// Robolectric only records started services and does not run them, so the service is built
		// with the recorded intent.
		Robolectric.buildService(TFNotifitionService.class, started).create().startCommand(0, 1);
		// The notification is looked up by the app_name string id.
		Notification shown = notifications.getNotification(com.heitao.sdk.R.string.app_name);
		assertEquals("体力已回满", shown.tickerText.toString());
		assertEquals("体力已回满", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(TerransForce.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void messageRepeatedMoreThanOnceRepeatsEverySeconds() {
		pushAndCheckAlarm(30, 3, 30000);
	}

	@Test
	public void removeNotificationCancelsAlarmAndClearsNotification() {
		pushAndCheckAlarm(60, 1, 0);
		// Only the text is set; the mark and the repeat count stay 0.
		TFNotificationMessage message = new TFNotificationMessage();
		message.setMessage("体力已回满");
		Intent start = new Intent(app, TFNotifitionService.class).putExtra(TerransForce.SER_KEY, message);
		Robolectric.buildService(TFNotifitionService.class, start).create().startCommand(0, 1);
		assertEquals(1, notifications.size());

		// One call must both cancel the pending alarm and clear the notification already shown.
		TerransForce.removeNotification();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(0, notifications.size());
	}
}
