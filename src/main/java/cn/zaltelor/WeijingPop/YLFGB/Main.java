/*
 * Hosts a Cocos2d-x game activity and wires it to two billing SDKs, YLInterface as the primary
 * path and GameInterface as the fallback. onCreate sets up both SDKs. The YLInterface init and
 * login callbacks then set m_nPayType to 0 or 1, and that field decides which SDK Pay and onExit
 * use. Purchase results from either SDK go through returnNativePayResult, which queues them on the
 * GL thread for the interaction helper. A successful login also hands the user id to that helper
 * and offers any pending free awards.
 */
package cn.zaltelor.WeijingPop.YLFGB;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.zaltelor.interaction.interaction;
import cn.yulefu.billing.api.YLInterface;
import cn.yulefu.billing.bean.AwardBean;
import cn.yulefu.billing.bean.BillingResultBean;
import cn.yulefu.billing.utils.MessageBoxConfirmItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Main extends Cocos2dxActivity {
	/**
	 * Static handle to the live activity, set in onCreate and initGB, so the static Pay, the
	 * callbacks and onExit can reach instance state.
	 */
	private static Main inst;

	/**
	 * YLInterface billing codes indexed by the parsed billing index, so valid indices are 0 to 16.
	 */
	static final String[] szPayCode = { "00000", "00001", "00002", "00003",
			"00004", "00005", "00006", "00007", "00008", "00009", "00010",
			"00011", "00012", "00013", "00014", "00015", "00016" };

	static private String billingIndex = null;
	public interaction m_interaction;

	private static String product_code = "YOUR_PRODUCT_CODE";
	private static String version_code = "58876";
	private static String channel_code = "YOUR_CHANNEL_CODE";
	private static String API_KEY = "YOUR_API_KEY";
	private static String sub_channel_code = null;

	public String m_szUserId;
	public int m_sDiamond, m_sLightning, m_sUp;
	public int m_nAwardId;
	public int m_nPayCount;
	public int m_nPayResult;
	public boolean m_bYYBPay;
	public boolean m_bIsInitYYB;
	/**
	 * Stays -1 until an init or login callback picks a path: 0 means YLInterface billing and 1
	 * means GameInterface billing. While it is -1, Pay and onExit do nothing.
	 */
	public int m_nPayType;

	public int m_haveUserID;

	private static final int LOGIN_CALL_BACK = 1;
	private static final int REFERSH_GOLD = 2;

	/**
	 * Created in initGB on the UI thread, so Pay can be called from the game thread and still run
	 * GameInterface billing on the UI thread.
	 */
	private static Handler handle;
	public int m_nPayCode;

	static int buttonTag;

	TextView[] text_valuel = new TextView[2];

	static {
		// The native library must be loaded before any of the native return methods below are
		// called.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inst = this;

		// 必须--游戏辅助类
		m_interaction = new interaction(this);
		inst = this;
		m_bYYBPay = false;
		m_bIsInitYYB = false;
		m_nPayType = -1;

		// YLInterface is set up before GameInterface; its callbacks may later switch billing to
		// GameInterface.
		initYLF();
		
		initGB();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		YLInterface.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		YLInterface.onResume();
	}

	private void initializeApp() {

		YLInterface.initializeApp(this, product_code, version_code);
	}

	private void initApp() {
	}

	@SuppressWarnings("unchecked")
	private void initYLF() {
		initializeApp();

		//设置计费配置文件名称
		YLInterface.setChargeXmlName("ChargeYL.xml");
		//支持登陆短信在失败后跳转到成功
		YLInterface.allowLoginSmsIsSuccess(true);
		//设置计费信息
		YLInterface
				.setBillingInfo("尊敬的用户，您即将购买游戏《考拉泡泡龙》提供的道具《#ITEM#》，资费：#PRICE# 元，如需购买，请确认。\r\n\r\n如有问题请联系客服电话：000-12345678，我们将竭诚为您服务。\r\n\r\n购买需要发送短信，如有提示请同意。");
		//用户短信人工查询后无计费时提示
		YLInterface.setBillingInfo2("若不进行付费，您将无法获得更多的应用体验，是否确认");
		// 初始化监听
		YLInterface
				.setInitListener(new YLInterface.IInitCallback() {
					public void onResult(int initResult, int errorCode) {
						// An init failure falls back to GameInterface billing. A success starts
						// login, and the login listener then chooses the path.
						switch (initResult) {
						case 0:
							// 初始化失败
							YLInterface.Toast("初始化失败，错误代码: "
									+ errorCode);
							m_nPayType = 1;
							break;
						case 1:
							// 初始化成功
							YLInterface.login();
							break;
						}
					}
				});
		// 登陆监听
		YLInterface
				.setLoginListener(new YLInterface.ILoginCallback() {
					public void onResult(int loginResult, int errorCode,
							String userid) {
						switch (loginResult) {
						// 登陆失败
						case 0:
							// 改用移动计费
							m_nPayType = 1;
							break;
						// 登陆成功
						case 1:
							// Even after a successful login, SDK index 2 is routed to
							// GameInterface billing; any other index uses YLInterface.
							if(YLInterface.getSdkIndex() == 2)
								m_nPayType = 1;
							else
							{
								m_nPayType = 0;
								inst.m_bYYBPay = false;
							}

							onFinishLogin(userid);
							break;
						}
					}
				});
		// 支付监听
		YLInterface.setBillingListener(new YLInterface.IPayCallback() {
			public void onResult(int billingResult, BillingResultBean info) {
				Map<String, Integer> _Hashmap = new HashMap<String, Integer>();
				String billingIndex;
				// Maps the padded billing strings "00001" to "00020" back to their numbers, so a
				// granted index such as "00007" is reported to the game as 7.
				for(int i = 1; i <= 20; i++)
				{
					billingIndex = String.format("%05d", i);
					_Hashmap.put(billingIndex, i);
				}
				switch (billingResult) {
				case 2:
					info.getSdk();
					break;
				// 计费成功，发放物品
				case 1:
					// An empty grant index means there is nothing to deliver, so no toast or
					// result is sent.
					if(!"".equals(info.getGrantBillingIndex()))
					{
						YLInterface.Toast("哦哦~~，购买成功!");
						returnNativePayResult(_Hashmap.get(info.getGrantBillingIndex()), 1, 1);
					}
					break;
				case 0:
					// Each failure code gets its own toast. Codes 99 and 33 instead open a dialog
					// that leads to system settings, and any unknown code is shown as a raw
					// number.
					if (74 == info.getErrorCode()) {
						YLInterface.Toast("哦哦~~，道具卖完了，换一个吧  ");
					} else if (80 == info.getErrorCode()) {
						YLInterface.Toast("哦哦~~，今天买的太多了，明天再买吧 ");
					} else if (79 == info.getErrorCode()) {
						YLInterface.Toast("哦哦~~，这个月买的太多了，下个月再买吧 ");
					} else if (81 == info.getErrorCode()) {
						YLInterface.Toast("哦哦~~，买的太频繁了! ");
						break;
					} else if (32 == info.getErrorCode()) {
						YLInterface.Toast("您取消了购买");
					} else if (99 == info.getErrorCode()) {
						showNetworkConection(99);
					} else if (33 == info.getErrorCode()) {
						showNetworkConection(33);
					} else if (68 == info.getErrorCode()) {
						YLInterface.Toast("您禁止了发送短信，请允许后重试");
					} else {
						YLInterface.Toast("购买失败，错误代码: "
								+ info.getErrorCode());
					}
					break;
				default:
					YLInterface.Toast("取消购买 " + info.getErrorCode());
					break;
				}
			}
		});
		initApp();
	}

	protected void initGB() {
		GameInterface.initializeApp(this);

		final String[] paycodes = { "001", "002", "003", "004", "005", "006",
				"007", "008", "009", "010", "011", "012", "013", "014", "015",
				"16" };
		inst = this;

		handle = new Handler() {
			public void handleMessage(Message m) {
				switch (m.what) {
				case 1:
					GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

						public void onResult(int resultCode,
								String billingIndex, Object obj) {
							switch (resultCode) {
							case 1: // 支付成功

								// Success reports the code saved by Pay, with result 1 and count
								// 1. Failure reports -1, 0, 1, and any other result reports -1,
								// -1, -1.
								returnNativePayResult(inst.m_nPayCode, 1, 1);

								Log.d("111", "SUCCESS");
								Toast.makeText(Main.this, "购买成功",
										Toast.LENGTH_LONG).show();
								break;
							case 2: // 支付失败
								returnNativePayResult(-1, 0, 1);
								Log.d("111", "FAILED");
								Toast.makeText(Main.this, "购买失败",
										Toast.LENGTH_LONG).show();
								break;
							default: // 取消支付
								returnNativePayResult(-1, -1, -1);

								Log.d("111", "CLEANE");
								Toast.makeText(Main.this, "取消购买",
										Toast.LENGTH_LONG).show();

								break;
							}
						}
					};
					// m_nPayCode is 1-based, so code 1 bills "001" and valid codes run from 1 to
					// 16.
					GameInterface.doBilling(inst, true, true,
							paycodes[inst.m_nPayCode - 1], null, payCallback);
					break;
				}
			}
		};
	}

	private static native void returnUserId(String userId);

	private static native void returnPayResult(int nPayCode, int nResult,
			int nCount);

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	// 用户登录成功后的回调
	private void onFinishLogin(String strUserId) {
		this.onLogin(strUserId);
		this.Awards();
	}

	public void returnNativePayResult(int nPayCode, int nResult, int nCount) {
		// The values are stored on the instance, and the queued runnable reads them from there
		// when it runs on the GL thread.
		inst.m_nAwardId = nPayCode;
		inst.m_nPayResult = nResult;
		inst.m_nPayCount = nCount;

		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				m_interaction.return_PayResult(inst.m_nAwardId,
						inst.m_nPayResult, inst.m_nPayCount);
			}
		});
	}
	
	public static String getBillingIndex(int nCode)
	{
		// Pads with zeros: 3 gives "003" and 12 gives "00012". Either string parses back to the
		// original number in startPay.
		if(nCode <= 9)
			return "00" + nCode;
		else
			return "000" + nCode;
	}
	
	public static void Pay(int nPayCode) {
		inst.m_nPayCode = nPayCode;
		// Records the code first, because the GameInterface callback reads m_nPayCode after
		// billing finishes.
		if (inst.m_nPayType == 0)
		{
			inst.ylfPay(nPayCode);	
		}
		else if (inst.m_nPayType == 1) {
			try {
				Message message = handle.obtainMessage();
				message.what = 1;

				handle.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void ylfPay(int nPayCode) {
		startPay(getBillingIndex(nPayCode), makeCpPrama());
	}
	
	public void startPay(String billingIndex, String cpPrama) {
		// Example: "00004" parses to 4, which is stored in paycode and selects szPayCode[4],
		// "00004". The order id comes from a fresh makeCpPrama call.
		paycode = Integer.parseInt(billingIndex);
		String cpCode = szPayCode[Integer.parseInt(billingIndex)];
		YLInterface.doBilling(cpCode, makeCpPrama());
	}

	public static int paycode;

	final public static void showNetworkConection(final int returnFlg) {
		final MessageBoxConfirmItem item = new MessageBoxConfirmItem();
		item.setMsg("请打开网络后继续游戏");
		item.setOkListener(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// Above API level 10 this opens the general settings screen, otherwise the
				// wireless settings. returnFlg is used as the request code.
				if (Build.VERSION.SDK_INT > 10) { 
					YLInterface.m_activity.startActivityForResult(new Intent(
							android.provider.Settings.ACTION_SETTINGS),
							returnFlg);
				} else {
					YLInterface.m_activity
							.startActivityForResult(
									new Intent(
											android.provider.Settings.ACTION_WIRELESS_SETTINGS),
									returnFlg);
				}
			}
		});
		item.setCannelListener(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		YLInterface.MssageConfirm(item);
	}

	public static boolean isMusicPlay() {
		return GameInterface.isMusicEnabled();
	}

	private void onLogin(String strUserId) {
		m_interaction.return_UserId(strUserId);
	}

	private void Awards() {
		// A null list means there are no awards, so no dialog is shown.
		final List<AwardBean> awards = YLInterface.getAwardList();
		if (awards == null)
			return;
		// 如果有需要，可在此处对玩家进行提示
		final MessageBoxConfirmItem item = new MessageBoxConfirmItem();
		item.setTitle("免费领取");
		item.setMsg("您获取得了以下奖励:\r\n\r\n" + YLInterface.getAwardsInfo()
				+ "\r\n点击确认免费领取");
		item.setOkListener(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// 当奖励没有领取时,领取奖励
				for (AwardBean x : awards) {
					// addGold as shown always returns true, so every listed award is marked
					// received, and the batch is then submitted.
					if (addGold(x.getAwardClass(), x.getAwardValue())) {
						// 当接收到物品后,请设置已接收
						YLInterface.awardReceived(x.getAwardId());
					}
				}
				YLInterface.awardSubmit();
			}
		});
		YLInterface.MssageConfirmOnlyOK(item);
	}

	private boolean addGold(int billingIndex, int num) {
		int nd = 0; // 钻石
		int nl = 0; // 闪电
		int nu = 0; // 升级
		// Maps an award class to its per-unit diamond, lightning and upgrade amounts. Classes 13
		// to 15 and any other unlisted class get zero.
		switch (billingIndex) {
		case 1:
			nd = 6;
			break;
		case 2:
			nd = 218;
			break;
		case 3:
			nd = 15;
			break;
		case 4:
			nd = 35;
			break;
		case 5:
			nd = 60;
			break;
		case 6:
			nd = 130;
			break;
		case 7:
			nd = 210;
			break;
		case 8:
			nd = 300;
			break;
		case 9:
			nd = 30;
			nl = 5;
			nu = 5;
			break;
		case 10:
			nd = 110;
			nl = 10;
			nu = 10;
			break;
		case 11:
			nd = 200;
			nl = 15;
			nu = 15;
			break;
		case 12:
			nd = 218;
			break;
		case 16:
			nd = 180;
			break;
		default:
			break;
		}
		// Scales by the award count. For example, class 9 with num 2 gives 60 diamonds, 10
		// lightning and 10 upgrades.
		nd *= num;
		nl *= num;
		nu *= num;

		m_sDiamond = nd;
		m_sLightning = nl;
		m_sUp = nu;

		// Unlike returnNativePayResult, this calls the helper directly on the current thread with
		// result 1.
		m_interaction.return_PayResult(billingIndex, 1, num);
		return true;
	}
	
	public String FindPaycode(int nPayCode, Map<String, Integer> _HashMap)
	{
        for (Map.Entry<String, Integer> entry : _HashMap.entrySet()) 
        {   
        	// The Integer value is unboxed before the compare. The first matching key is returned,
        	// and "" is returned when no entry holds the code.
        	if (entry.getValue() == nPayCode) 
        	{
        		return entry.getKey();
        	}
        }
        return "";
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is always consumed, even when onExit does nothing because no billing path has been
		// chosen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	public void onExit() {

		if (inst.m_nPayType == 0)
		{
			// Exit is blocked while a YLInterface order is in progress; otherwise the SDK is
			// closed before the process is ended.
			if (YLInterface.isPaying()) {
				YLInterface.Message("有定单正在支付中，请稍后退出，以免无法正常获得物品");
			} else {	
				// 调用此方法来退出游戏
				YLInterface.exit();
				finish();
				System.exit(0);
			}
		}
		else if (inst.m_nPayType == 1)
		{
			// The SDK shows its own exit confirmation. Only the confirm callback ends the process,
			// and cancel leaves the game running.
			GameInterface.exit(inst, new GameInterface.GameExitCallback() {
	
				@Override
				public void onConfirmExit() {
					inst.finish();
					System.exit(0);
				}
	
				@Override
				public void onCancelExit() {
				}
			});
		}
	}

	public boolean isMusic() {
		return GameInterface.isMusicEnabled();

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// The menu item's order becomes the padded billing index, for example 4 becomes "00004".
		// Returning false lets menu processing continue.
		billingIndex = String.format("%05d", item.getOrder());
		startPay(billingIndex, makeCpPrama());
		return false;
	}

	private String makeCpPrama() {
		Date currentTime = new Date();
		// Millisecond-precision local time gives a 17-digit string that is used as the order
		// parameter.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return formatter.format(currentTime);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// Requests RGB565 color with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;

	}

	public static native void returnLoginResult(String ret);
}
