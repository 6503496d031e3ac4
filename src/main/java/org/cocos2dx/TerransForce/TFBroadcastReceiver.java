package org.cocos2dx.TerransForce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that TerransForce.SerializeMethod schedules and starts TFNotifitionService
 * with its message under SER_KEY.
 */
public class TFBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, TFNotifitionService.class);
		service.putExtra(TerransForce.SER_KEY, intent.getSerializableExtra(TerransForce.SER_KEY));
		context.startService(service);
	}
}
