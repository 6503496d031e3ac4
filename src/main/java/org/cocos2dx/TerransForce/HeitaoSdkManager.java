/*
 * Connects the cocos2d-x native layer to the HTGameProxy SDK through static methods.
 * init(Activity) stores the activity and registers the login, logout, exit and update listeners,
 * so it should run before the other calls; init(String, int) records the native callback id. Calls
 * such as login, loginOut, pay and loginExit only start SDK operations. The listeners report each
 * outcome later as an integer code and a message through resultCallback, which queues the native
 * callBack on the GL thread. A successful login also caches the user's ids, token and custom data
 * in static fields that the getters read.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.heitao.api.HTGameProxy;
import com.heitao.listener.HTAppUpdateListener;
import com.heitao.listener.HTExitListener;
import com.heitao.listener.HTLoginListener;
import com.heitao.listener.HTLogoutListener;
import com.heitao.listener.HTPayListener;
import com.heitao.model.HTAppUpdateInfo;
import com.heitao.model.HTError;
import com.heitao.model.HTGameInfo;
import com.heitao.model.HTPayInfo;
import com.heitao.model.HTPayResult;
import com.heitao.model.HTUser;
import com.heitao.notification.HTNotificationCenter;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class HeitaoSdkManager {

	/**
	 * Filled from the HTUser on each successful login; the logout callbacks leave these five
	 * fields as they were, and the getters return them as is.
	 */
	public static String userid = "";			//黑桃SDK  用户id
	public static String platformUserId = "";		//用户在所属平台的Id
	public static String platformId = "";			//用户所属平台的编号 
	public static String token = "";
	public static String custom = "";
	
	/**
	 * Result codes passed as the second argument of callBack: 1 and 2 for login, 3 and 4 for
	 * logout, 5 and 6 for payment, and 100 for exit.
	 */
	private static int LOGIN_IN_SUCESS = 1; //登陆成功
	private static int LOGIN_IN_FAIL = 2; //登陆失败
	private static int LOGIN_OUT_SUCESS = 3; //注销成功
	private static int LOGIN_OUT_FAIL = 4; //注销失败
	
	private static int PAY_SUCESS = 5; //支付成功
	private static int PAY_FAIL = 6; //支付失败
	
	private static int EXIT_GAME = 100; //游戏退出
	
    /**
     * Implemented in native code; it is reached only through the runnable that resultCallback
     * queues.
     */
    private native static void callBack(int functionId,int loginStatus, String Message);	//把结果回调给 cocos2d-x 层
    /**
     * Called directly from the update listener on whatever thread the SDK uses, unlike callBack,
     * which is queued onto the GL thread.
     */
    private native static void updatecallBack();
	
	
	/**
	 * Native callback id recorded by init(String, int) and 0 until then; it is read when a queued
	 * event runs, not when it is queued.
	 */
	private static int fuctionID = 0;
	private static Activity mActivity = null;
	/**
	 * When true, logout success is reported 500 ms later through a Handler instead of at once.
	 */
	private static boolean isDelayLogout = true;
	
	private static HTAppUpdateInfo UpdateInfo;
	
	/**
	 *  登陆回调
	 */
	public static HTLoginListener mLoginListener = new HTLoginListener() {
		
		@Override
		public void onHTLoginFailed(HTError error) {
			System.out.println("登录失败");
			resultCallback(LOGIN_IN_FAIL,error.message);
		}
		
		@Override
		public void onHTLoginCompleted(HTUser user, Map<String, String> customParsMap) {
			System.out.println("登录成功");
			// The identity is cached before success is reported, so native code reacting to code 1
			// can already read it through the getters.
			userid = user.userId;
			platformUserId = user.platformUserId;
			platformId = user.platformId;
			token = user.token;
			custom = user.custom; 
			
			resultCallback(LOGIN_IN_SUCESS,"登录成功");
			
		}
	};
	
	/**
	 * 注销回调
	 */
	public static HTLogoutListener mLogoutListener = new HTLogoutListener() {
		
		@Override
		public void onHTLogoutFailed(HTError error) {
			resultCallback(LOGIN_OUT_FAIL,error.message);
		}
		
		@Override
		public void onHTLogoutCompleted(HTUser user, Map<String, String> customParsMap) {
			if(isDelayLogout)
			{
				 // new Handler() binds to the current thread's Looper, so this listener must be
				 // called on a thread that has one, such as the main thread.
				 new Handler().postDelayed(new Runnable(){
					    public void run() {
					    	resultCallback(LOGIN_OUT_SUCESS,"注销成功");
					    }
					 }, 500); 
			}
			else
			{
				resultCallback(LOGIN_OUT_SUCESS,"注销成功");
			}
		}
	};
	
	/**
	 * 支付回调
	 */
	public static HTPayListener mPayListener = new HTPayListener() {
		
		@Override
		public void onHTPayFailed(HTError error) {
			
			resultCallback(PAY_FAIL,error.message);
		}
		
		@Override
		public void onHTPayCompleted(HTPayResult result) {
			
			resultCallback(PAY_SUCESS,"支付成功");
		}
	};
	
	/**
	 * 退出游戏监听器
	 */
	private static HTExitListener mExitListener = new HTExitListener() {
		
		@Override
		public void onHTThirdPartyExit() {
			// Same three steps as the dialog's confirm button: post the confirm notification,
			// report code 100 to native code, then let the SDK finish exiting.
			HTNotificationCenter.getInstance().postNotification("ON_GAME_CONFIRM_EXIT");
			System.out.println("第三方 SDK 退出");
			resultCallback(EXIT_GAME,"第三方 SDK 退出");
			HTGameProxy.onConfirmExit();
		}
		
		@Override
		public void onHTGameExit() {
			System.out.println("游戏");
			
			// The game shows its own confirmation, and nothing else happens until the user presses
			// confirm.
			showExitGameDialog();
		}
	};
	
	
	/**
	 * 程序更新监听器
	 */
	public static HTAppUpdateListener mAppUpdateListener = new HTAppUpdateListener() {
		
		public void onHTAppUpdate(HTAppUpdateInfo appUpdateInfo) {
			
			updatecallBack();
		}
	};
	
	/**
	 * 初始化SDK
	 * @param activity
	 */
	public static void init(Activity activity) {
		// Stored for showExitGameDialog, so this overload must run before any exit flow can show
		// the dialog.
		mActivity = activity;
		System.out.println("-----初始化黑桃SDK----");
		//获取游戏信息
		HTGameInfo gameInfo = new HTGameInfo("江湖侠客令","mhqx",HTGameInfo.HTDirection.Landscape);	
		
		//初始化
		HTGameProxy.init( mActivity, gameInfo);
		//true: 打印调试日志， false：不打印日志
		HTGameProxy.setLogEnable(false);
		//true: 调用该接口之后，即可进行调试， false：无效
		HTGameProxy.setDebugEnable(false);
		//是否显示默认的功能菜单
		HTGameProxy.setShowFunctionMenu(true);
		//登录回调
		HTGameProxy.setLogoinListener(mLoginListener);
		//注销回调
		HTGameProxy.setLogoutListener(mLogoutListener);
		//退出游戏回调
		HTGameProxy.setExitListener(mExitListener);
		//更新回调
		HTGameProxy.setAppUpdateListener(mAppUpdateListener);
		
		//init完成后，调用onCreate，检查启动广告等附加信息
		HTGameProxy.onCreate(mActivity);
		System.out.println("----初始化黑桃SDK end----");
	}
	
	//仅测试作用
	public static String setTestFuctionID(int callBackFunctionId){
		System.out.println("callBackFunctionId2 = " + callBackFunctionId);
		return "fuctionid2 = " +callBackFunctionId;
	}
	
	//记录 cocos2dx的回调 方法
	public static String init(String desc, final int callBackFunctionId){
		// This overload only records which native callback id later results go to, and returns a
		// description string; it does not touch the SDK.
		System.out.println("callBackFunctionId = " + callBackFunctionId);
		fuctionID = callBackFunctionId;
		return "desc = " + desc +"   fuctionid = "+ callBackFunctionId;
	}
	
	//执行回调
	public static void resultCallback(final int nResult,final String desc){
		System.out.println("resultCallback callBackFunctionId = " + fuctionID);
		// Listener results arrive on Android threads, so the native call is queued onto the
		// cocos2d-x GL thread instead of being made here; nResult and desc are captured as finals
		// for the runnable.
		final Cocos2dxGLSurfaceView gLoader = Cocos2dxGLSurfaceView.getInstance();
		//调用cocos2d-x底层显示相关的线程 渲染线程处理 cppCallback
		gLoader.queueEvent(new Runnable() {
	        @Override public void run() { //执行回调
	        	callBack(fuctionID,nResult,desc);
	        }
	    });
	}
	
	//登录
	public static void login(){
		System.out.println("login...");
		HTGameProxy.doLogin(null, mLoginListener);
	}
	
	//注销
	public static void loginOut(){
		HTGameProxy.doLogout(null, mLogoutListener);
	}
	
	//退出游戏
	public static void loginExit(){
		System.out.println("准备退出游戏");
		// One of the two exit listener branches runs next: a third-party exit finishes at once,
		// and a game exit shows the confirmation dialog.
		HTGameProxy.doExit(mExitListener);
	}
	
	/**
	 * 退出游戏提示面板
	 */
	private static void showExitGameDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage("确定要退出游戏吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						HTNotificationCenter.getInstance().postNotification("ON_GAME_CONFIRM_EXIT");
						resultCallback(EXIT_GAME,"第三方 SDK 退出");
						HTGameProxy.onConfirmExit();
					}
				});
		// A null listener makes cancel simply dismiss the dialog.
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	//得到 黑桃 userid
	public static String getuserid(){
		return userid;
	}
	
	public static String getplatformUserId(){
		return platformUserId;
	}
	
	public static String getplatformId(){
		return platformId;
	}
	
	public static String gettoken(){
		return token;
	}
	
	public static String getcustom(){
		return custom;
	}
	
	
	/**
	 * 得到SDK的版本号
	 */
	public static String getSDKVersion(){
		return HTGameProxy.getSDKVersion();
	}
   	
   	/**
	 * 得到渠道SDK 的版本号 
	 */
	public static String getChannelSDKVersion(){
		return HTGameProxy.getChannelSDKVersion();
   	}
	
   	/**
	 * 是否需要调试
	 */
	public static void setDebugEnable(boolean enable){
		HTGameProxy.setDebugEnable(enable);
   	}
	
	/**
	 * 是否记录日志
	 */
	public static void setLogEnable(boolean enable){
		HTGameProxy.setLogEnable(enable);
	}
	
	/**
	 * 记录玩家等级
	 */
	public static void GameLevelChanged(int levelNum){ 
		HTGameProxy.onGameLevelChanged(levelNum);
	}
	
	/**
	 * 是否显示默认的功能菜单
	 */
	public static void ShowFunctionMenu(boolean bShow)
	{
		HTGameProxy.setShowFunctionMenu(bShow);
	}
	
	
	//支付
	public static void pay(int price,int rate,int count,int fixedMoney,String unitName,String productId,String serverId,String cpExtendInfo)
	{
		JSONObject customJsonObject = new JSONObject();  
		String is_month_pay = "";
		
		// A unit name containing 卡 marks a monthly-card purchase: for example, unitName "月卡" gives
		// {"is_pay_month":"1"}, and any other name gives "0".
		if(unitName.indexOf("卡") != -1)
		{
			is_month_pay = "1";
		}
		else
		{
			is_month_pay = "0";
		}
		// If put fails, the object stays empty and the payment still goes ahead with "{}" as
		// custom info.
		try {
			customJsonObject.put("is_pay_month", is_month_pay);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		//cpExtendInfo: CP本次交易的附加信息，用于在CP服务器给用户加元宝时带给CP服务器     CP自定义信息    非json格式，android无法解析
		//customInfo:  扩展字段          CP自定义信息json格式    json格式
		HTPayInfo payInfo = new HTPayInfo(price, rate, count,
				fixedMoney, unitName, productId, serverId, "", "",
				"", cpExtendInfo, customJsonObject.toString());
		// The outcome arrives later in mPayListener as code 5 or 6.
		HTGameProxy.doPay(payInfo, mPayListener);
	}

	/**
	 * 
	 * startGame  获取是否存在 礼包码输入功能
	 */
	public static boolean startGame(){
		return HTGameProxy.onStartGame();
	}
	
	/**
	 * 给SDK传值
	 */
	public static void enterGame(String cp_server_id,String cp_server_name,
			String role_id,String role_name,String role_level,String is_new_role)
	{
		// All six values are passed as the given strings, so is_new_role must already be "1" or
		// "0"; null values go into the map unchanged.
		Map<String,String> parsMap = new HashMap<String,String>();
		parsMap.put("cp_server_id", cp_server_id);//appServerId
		parsMap.put("cp_server_name", cp_server_name);//cpserver.txt中的AppServerName
		parsMap.put("role_id", role_id);//InstUserId
		parsMap.put("role_name", role_name);//UserNickName
		parsMap.put("role_level", role_level);//UserLevel
		parsMap.put("is_new_role", is_new_role);//用户是否是新用户 1为新用户  0为不是新用户
		HTGameProxy.onEnterGame(parsMap); 
		
	}	
	
	private static void doRunnableOnMainLooper(Runnable runnable) {
		Handler handler = new Handler(mActivity.getMainLooper());
		handler.post(runnable);
	}
    
    public static void openQQ(String qq){
    	// Launches from the GL view's context rather than mActivity, so the cocos2d-x view must
    	// already exist.
    	Activity activty = (Activity)Cocos2dxGLSurfaceView.getInstance().getContext();
    	String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qq;
    	System.out.println("-----openQQ---- url="+url);
        activty.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
    
	//礼包码使用
    public static void onUseGiftCode(String cardno){
    	Map<String,String> parsMap = new HashMap<String,String>();
		parsMap.put("cardno", cardno);
		// Sends the code as the single "cardno" entry of a "gamegiftuse" request; no listener is
		// passed, so no result comes back here.
		HTGameProxy.doSendData("gamegiftuse",parsMap);
    }
    
    public static void openUrl(String url){
    	// Opens the URL in an external app through ACTION_VIEW, unlike openHeitaoWebUrl, which
    	// hands it to the SDK's web view.
    	Activity activty = (Activity)Cocos2dxGLSurfaceView.getInstance().getContext();
    	System.out.println("-----openUrl---- url="+url);
        activty.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
    
    public static void openHeitaoWebUrl(String url){
    	HTGameProxy.doOpenWebView(url);
    }
    
}
