/*
 * Bridges Java and native game code in both directions. The static methods Pay, exitGame and
 * isMusic forward calls to the Main object held by the most recently constructed instance. The
 * return_* instance methods hand their arguments unchanged to matching static native methods. The
 * constructor must run before any static call, because those calls read MyInst, which stays null
 * until then and would throw a NullPointerException. Only return_UserId moves its native call onto
 * the GL thread; the other wrappers call native code on whichever thread invokes them.
 */
package cn.zaltelor.interaction;

import android.content.Context;
import android.os.Handler;

import cn.zaltelor.WeijingPop.YLFGB.Main;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

//Java与c++交互类
public class interaction extends Cocos2dxActivity {
	private Main m_Main;
	private static interaction MyInst;
	
	private static Main inst;
	private static final int  LOGIN_CALL_BACK = 0x0001;
	private static final int  REFERSH_GOLD = 0x0002;
	
	private static Handler handler;
	
	private static String product_code = "8bb43";
	private static String version_code = "58876";
	private static String channel_code = "7e8ad";
	private static String sub_channel_code = "";
	private static String API_KEY = "YOUR_API_KEY";
	private static boolean use_sub_channel_mode = true;
	private static String billingIndex = null;
	
    public String m_szUserId;
    public int m_haveUserID;
    
    public int m_Life;//生命购买个数
    public int m_Change;//转换购买个数
    public int m_Displace;//位移购买个数
    public int m_Clean;//消除购买个数
    public int m_Diamond;//钻石购买个数

    private static Handler handle;
    
	/**
	 * Casts the context to Main, so any other Context throws ClassCastException. Storing this in
	 * MyInst makes it the target of every static call, and a later construction replaces it.
	 */
	public interaction(Context game)
	{
		m_Main = (Main)game;
		MyInst = this;
	}

	/**
	 * isHaveUserID is not used here; only paycode reaches Main.Pay.
	 */
	public static void Pay(final int paycode, int isHaveUserID)
    {
		MyInst.m_Main.Pay(paycode);
    }

    public static void exitGame()
    {
    	MyInst.m_Main.onExit();
    }
    
    public static boolean isMusic()
    {
    	return MyInst.m_Main.isMusic();
    }

    public void return_StartPauseBtn()
    {
    	returnStartPauseBtn();
    }
    
	/**
	 * A static native method needs a matching native implementation linked at run time, or calling
	 * it throws UnsatisfiedLinkError; this holds for every native declaration below.
	 */
	private static native void returnStartPauseBtn();
	
	public void return_PayResult(int nPayCode, int nResult, int nCount)
	{
		returnPayResult(nPayCode, nResult, nCount);
	}
	private static native void returnPayResult(int nPayCode, int nResult, int nCount);
	
	public void return_Value(int nType, int nValue)
	{
		returnValue(nType, nValue);
	}
	
	private static native void returnValue(int nType, int nValue);

	public void return_SubmitValueStatus(int nType)
	{
		returnSubmitValueStatus(nType);
	}
	
	private static native void returnSubmitValueStatus(int nType);
	
	public void return_MoneyHandle(int nDiamond, int nLightning, int nUp)
	{
		returnMoneyHandle(nDiamond, nLightning, nUp);
	}
	
	private static native void returnMoneyHandle(int nDiamond, int nLightning, int nUp);
	
	//返回用户id(在GL线程中执行)
	public void return_UserId(final String szUserId){
		// Queues returnUserId to run later on the render thread instead of the calling thread.
		// szUserId is final so the Runnable can capture it.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				returnUserId(szUserId);				
			}
		});
	}
	
	//返回用户id
	private static native void returnUserId(String szUserId);

	public void return_Diamond(int szDiamond){
		returnDiamond(szDiamond);
	}
	
	//返回钻石数
	private static native void returnDiamond(int szDiamond);
	
	public void return_Success(int word){
		returnSuccess(word);
	}
	
	private static native void returnSuccess(int word);

	public void return_Lightning(int szLightning){
		returnLightning(szLightning);
	}
	
	//返回闪电数
	private static native void returnLightning(int szLightning);
	
	public void return_Up(int szUp){
		returnUp(szUp);
	}
	
	private static native void returnUp(int szUp);

	public void return_ShowErrorTip(int nCode, int nContentId)
	{
		returnShowErrorTip(nCode, nContentId);
	}
	private static native void returnShowErrorTip(int nCode, int nContentId);
	
	
	
	public void return_BuyTooFast()
	{
		returnBuyTooFast();
	}
	
	private static native void returnBuyTooFast();
	
	public void return_IsPromotion()
	{
		returnIsPromotion();
	}
	
	private static native void returnIsPromotion();
	
	public void return_IsShowPromotionBtn(int IsShow)
	{
		returnIsShowPromotionBtn(IsShow);
	}
	
	private static native void returnIsShowPromotionBtn(int IsShow);
	
	public void return_SubmitOldValueStatus(int nType)
	{
		returnSubmitOldValueStatus(nType);
	}
	
	private static native void returnSubmitOldValueStatus(int nType);
	
	/**
	 * Calls returnNotifyToExit directly, so it runs on the caller's thread rather than being
	 * queued to the GL thread.
	 */
	public void return_NotifyToExit()
	{
		returnNotifyToExit();
	}
	private static native void returnNotifyToExit();
}
