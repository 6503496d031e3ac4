/*
 * Hosts the cocos2d-x game: it loads the native library, builds a GL view with a stencil buffer
 * and starts HeitaoSdkManager in onCreate. Lifecycle, activity-result, intent, focus and
 * configuration callbacks are forwarded to HTGameProxy. Static helpers change screen sleep and
 * orientation and schedule or cancel a local notification through AlarmManager, using the static
 * mContext, mView and mNotificationObj set during creation. The back key is routed into the SDK
 * exit flow.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.heitao.api.HTGameProxy;
import com.heitao.notification.HTNotificationCenter;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

public class TerransForce extends Cocos2dxActivity {
	
	
	/**
	 * Extra key shared with TFNotifitionService.onStart for passing the TFNotificationMessage.
	 */
	public final static String SER_KEY = "org.cocos2dx.TerransForce.TerransForce.message";
	/**
	 * Factor that turns seconds into alarm milliseconds.
	 */
	public final static int convert = 1000; 
	
	protected static Activity mContext = null;
    private static View mView = null;
    /**
     * Set in onCreate; the static pushMessage and removeNotification call through it, so an
     * activity must have been created first.
     */
    public static TerransForce mNotificationObj = null;
	
    static {
        // Loads the native library when the class loads, before onCreate runs.
        System.loadLibrary("TerransForce");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mView = getWindow().getDecorView();
		// The screen may sleep by default; disableDeviceSleep(true) later keeps it on.
		mView.setKeepScreenOn(false);
		
		TFWebView.setActivity(this);
		
		mNotificationObj = this;
		
	    HeitaoSdkManager.init((Activity) Cocos2dxActivity.getContext());
	}
    
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// TerransForce should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
    	mContext = (Activity)glSurfaceView.getContext();
        
        // plugin init
        PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(glSurfaceView);
        
    	return glSurfaceView;
    }
    
    public static void disableDeviceSleep(final boolean disable) {
		if (mView != null && mContext != null) {
			// setKeepScreenOn changes a view, so it is posted to the UI thread; if either static
			// is still null the call is ignored.
			mContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mView.setKeepScreenOn(disable);

				}
			});
		}
	}
    
    public static void enableScreenAutoRotate(boolean enable) {
		if (mContext != null) {
			if (enable) {
				mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			} else {
				mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			}
		}
	}
    
    public static void setScreenOrientation(float x) {
        if (mContext != null) {
            // The float is truncated: 0.9 becomes 0 and gives landscape, 1.5 gives reverse
            // portrait, and any other value leaves the orientation unchanged.
            int orientation = (int)x;
            if (orientation == 0) { // landscape
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == 1) { // reverse portrait
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        }
    }

    public void SerializeMethod(TFNotificationMessage message){

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE); // 获取闹钟管理员
		Intent timer = new Intent(this,TFBroadcastReceiver.class);
		Bundle bundle = new Bundle(); 
    	bundle.putSerializable(SER_KEY, message);
    	timer.putExtras(bundle);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every call, so a new
		// schedule replaces the previous alarm and its extras.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, timer, PendingIntent.FLAG_UPDATE_CURRENT); // 创一个延迟发送的timer
		long second = message.getMark();
		// Example: a mark of 60 sets the alarm 60 × 1000 = 60000 ms from now.
		long valTime = System.currentTimeMillis()+second*convert;
		// For more than one repeat the interval equals the initial delay, and the count itself
		// only selects this branch.
		if(message.getRepeatTimes() <=1){
			Log.v("MyService", "alarmManager ");
			am.set(AlarmManager.RTC,valTime, pi);
		}else{
			Log.v("MyService", "alarmManager repeat");
			am.setRepeating(AlarmManager.RTC,valTime,second*convert, pi);
		}
    }
    
    public static void pushMessage(String msg, int second,int repeats){
    	System.out.println("TFNotification.passFromJni()"+second);
    	TFNotificationMessage nmObj = new TFNotificationMessage();
    	nmObj.setMessage(msg);
    	nmObj.setMark(second);
    	// The repeat count is also stored as the message id.
    	nmObj.setId(repeats);
    	nmObj.setRepeatTimes(repeats);
    	mNotificationObj.SerializeMethod(nmObj);
    }
    
    public static void removeNotification(){
    	System.out.println("TFNotification.removeNotification()");
    	Intent timer = new Intent(mNotificationObj, TFBroadcastReceiver.class);
    	AlarmManager am = (AlarmManager) mNotificationObj.getSystemService(ALARM_SERVICE);
    	// An equal intent and request code rebuild the same PendingIntent, so this cancels the
    	// alarm that SerializeMethod set.
    	am.cancel(PendingIntent.getBroadcast(mNotificationObj, 0, timer, PendingIntent.FLAG_UPDATE_CURRENT));
    	NotificationManager nm = (NotificationManager) mNotificationObj.getSystemService(NOTIFICATION_SERVICE);
    	// This is the same id TFNotifitionService uses, so a notification already shown is removed
    	// too.
    	nm.cancel(com.heitao.sdk.R.string.app_name);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        HTGameProxy.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HTGameProxy.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        HTGameProxy.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        HTGameProxy.onStop();
    }

    @Override
    protected void onDestroy() { 
    	// The SDK is told before the activity's own teardown, unlike the other lifecycle hooks,
    	// which call super first.
    	HTGameProxy.onDestroy();
    	
        super.onDestroy();
    }
    
    @Override
	protected void onRestart() {
		super.onRestart();
		HTGameProxy.onRestart();
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HTGameProxy.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		HTGameProxy.onConfigurationChanged(newConfig);
	}
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		HTGameProxy.onWindowFocusChanged(hasFocus);

	}
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		HTGameProxy.onNewIntent(intent);
	}
    
    @Override
   	protected void onSaveInstanceState(Bundle outState) {
   		super.onSaveInstanceState(outState);
   		
   		// HTNotificationCenter
   		HTNotificationCenter.getInstance().postNotification("ON_SaveInstanceState", outState);

   	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        
        boolean res = false;
        
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK: // 返回键
        {
        	// Back starts the SDK exit flow and consumes the key, so the default back handling
        	// never runs; other keys keep the default handling.
        	HeitaoSdkManager.loginExit();
            res = true;
            break;
        }
        default:
        {
            res = super.onKeyDown(keyCode, keyEvent);
        }
        }
        
        return res;
    }
    
    
   
}
