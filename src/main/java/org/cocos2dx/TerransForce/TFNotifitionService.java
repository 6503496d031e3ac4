/*
 * A started service that posts a status-bar notification whose text comes from a
 * TFNotificationMessage. onStart reads the message from its intent and shows it at once, while
 * checkPushStatue and the PushThread poller take due messages from the static mMessageList. Both
 * paths pass the text through the shared mmessage field that showNotification reads, so it must be
 * set before each show. Every notification uses one fixed id, so a new one replaces the last and
 * TerransForce.removeNotification can cancel it.
 */
package org.cocos2dx.TerransForce;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.telnoto.syjy.baidu.R;

import java.util.ArrayList;
import java.util.List;

public class TFNotifitionService extends Service {

	/**
	 * Static, so every instance shares one queue; an entry is due once its mark is earlier than
	 * the current epoch milliseconds.
	 */
	static List<TFNotificationMessage> mMessageList = new ArrayList<TFNotificationMessage>();
	String mmessage = "";
	Context context = this;
	
	public  TFNotifitionService(){
		System.out.println("TFNotifitionService.TFNotifitionService()");
	}
	
	public TFNotifitionService(Context context) {
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
	
	public class PushThread implements Runnable  
	{

		@Override
		public void run() {
			
			System.out.println("TFNotifitionService.PushThread.run()" + mMessageList.size());
			
			while(true){
				
				try {
					// Sleeps 1 ms between checks, so the loop polls roughly a thousand times a
					// second.
					Thread.sleep(1);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				
				if(checkPushStatue()){
					
					showNotification();
				}
			}
		}
	}
	
	@Override
	public void onCreate() {
		
		System.out.println("onCreate()"+mMessageList.size());
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		if(intent!=null){
			// Reads the same TerransForce.SER_KEY extra that SerializeMethod puts into its alarm
			// intent.
			TFNotificationMessage nmObj = (TFNotificationMessage)intent.getSerializableExtra(TerransForce.SER_KEY);
			mmessage = nmObj.getMessage();
			showNotification();
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	// only the first queued message is checked
	public boolean checkPushStatue(){
		boolean bPushed = false;
		long markDate = System.currentTimeMillis();
		
		if(mMessageList.size()>0)
		{
			int listSize = mMessageList.size();
			for(int i = 0;i<listSize;i++)
			{
				// Example: a mark 1000 ms in the past is due, so its text is copied to mmessage
				// and the entry removed; a future mark leaves the list unchanged and the method
				// returns false.
				if(mMessageList.get(i).getMark()<markDate)
				{
					bPushed = true;
					mmessage = mMessageList.get(i).getMessage();
					mMessageList.remove(i);
				}
				break;
			}
		}
		return bPushed;
	}
	
	@SuppressWarnings("deprecation")
	public void showNotification(){
		Notification notification = new Notification(R.drawable.icon, mmessage, System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent it = new Intent(Intent.ACTION_MAIN);
        it.setClassName(this, "org.cocos2dx.TerransForce.TerransForce");
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // A tap launches TerransForce as the launcher activity, in a new task or by bringing its
        // existing task forward.
        PendingIntent pintent = PendingIntent.getActivity(this, 0, it, 0);
        
		notification.setLatestEventInfo(this, "", mmessage, pintent);
	
		String service = NOTIFICATION_SERVICE;
		NotificationManager nm = (NotificationManager) this.getSystemService(service);
		// With a fixed id only one notification is shown at a time;
		// TerransForce.removeNotification cancels this same id.
		nm.notify(com.heitao.sdk.R.string.app_name, notification);
	}
	
}
