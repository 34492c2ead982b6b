// Stand-in for the YuLeFu SMS billing and sign-in SDK, which is not in this project. It sends no
// SMS and charges nothing: an order is answered unpaid and a sign-in fails, unless a test's own
// call sets the public static answers below. Answers come on the UI thread.
package cn.yulefu.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.yulefu.billing.bean.AwardBean;
import cn.yulefu.billing.bean.BillingResultBean;
import cn.yulefu.billing.utils.MessageBoxConfirmItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class YLInterface {
	/** The stand-in's own error code for an order that nobody paid. */
	public static final int NOT_PAID = 1000;

	// The answers, each set only by a test.
	public static int initErrorCode = 0;
	public static String loginUserId = null;
	public static int sdkIndex = 0;
	public static int billingResult = 0;
	public static int billingErrorCode = NOT_PAID;
	public static final List<AwardBean> awards = new ArrayList<AwardBean>();

	public static Activity m_activity;
	private static ILoginCallback loginListener;
	private static IPayCallback billingListener;
	private static boolean paying;
	private static final Set<Integer> received = new HashSet<Integer>();
	private static final Handler ui = new Handler(Looper.getMainLooper());

	public interface IInitCallback {
		void onResult(int initResult, int errorCode);
	}

	public interface ILoginCallback {
		void onResult(int loginResult, int errorCode, String userid);
	}

	public interface IPayCallback {
		void onResult(int billingResult, BillingResultBean info);
	}

	public static void initializeApp(Activity activity, String productCode, String versionCode) {
		m_activity = activity;
	}

	public static void setChargeXmlName(String name) {
	}

	public static void allowLoginSmsIsSuccess(boolean allow) {
	}

	public static void setBillingInfo(String info) {
	}

	public static void setBillingInfo2(String info) {
	}

	public static void setInitListener(final IInitCallback listener) {
		ui.post(new Runnable() {
			public void run() {
				listener.onResult(initErrorCode == 0 ? 1 : 0, initErrorCode);
			}
		});
	}

	public static void setLoginListener(ILoginCallback listener) {
		loginListener = listener;
	}

	public static void setBillingListener(IPayCallback listener) {
		billingListener = listener;
	}

	public static void login() {
		final String userid = loginUserId;
		ui.post(new Runnable() {
			public void run() {
				loginListener.onResult(userid != null ? 1 : 0, 0, userid);
			}
		});
	}

	public static int getSdkIndex() {
		return sdkIndex;
	}

	public static void doBilling(final String cpCode, String cpParam) {
		Log.i("YLInterface", "doBilling " + cpCode + " " + cpParam);
		paying = true;
		final int result = billingResult;
		final int errorCode = billingErrorCode;
		ui.post(new Runnable() {
			public void run() {
				paying = false;
				billingListener.onResult(result, new BillingResultBean(sdkIndex, errorCode, result == 1 ? cpCode : ""));
			}
		});
	}

	public static boolean isPaying() {
		return paying;
	}

	public static void Toast(String text) {
		android.widget.Toast.makeText(m_activity, text, android.widget.Toast.LENGTH_SHORT).show();
	}

	public static void Message(String text) {
		new AlertDialog.Builder(m_activity).setMessage(text).setPositiveButton("确定", null).show();
	}

	public static void MssageConfirm(MessageBoxConfirmItem item) {
		confirm(item).setNegativeButton("取消", item.getCannelListener()).show();
	}

	public static void MssageConfirmOnlyOK(MessageBoxConfirmItem item) {
		confirm(item).show();
	}

	private static AlertDialog.Builder confirm(MessageBoxConfirmItem item) {
		return new AlertDialog.Builder(m_activity).setTitle(item.getTitle()).setMessage(item.getMsg())
				.setPositiveButton("确定", item.getOkListener());
	}

	public static List<AwardBean> getAwardList() {
		return awards.isEmpty() ? null : new ArrayList<AwardBean>(awards);
	}

	public static String getAwardsInfo() {
		StringBuilder info = new StringBuilder();
		for (AwardBean award : awards)
			info.append("奖励 ").append(award.getAwardClass()).append(" × ").append(award.getAwardValue()).append("\r\n");
		return info.toString();
	}

	public static void awardReceived(int awardId) {
		received.add(awardId);
	}

	public static void awardSubmit() {
		for (int i = awards.size() - 1; i >= 0; i--)
			if (received.remove(awards.get(i).getAwardId()))
				awards.remove(i);
	}

	public static void onPause() {
		Log.i("YLInterface", "onPause");
	}

	public static void onResume() {
		Log.i("YLInterface", "onResume");
	}

	public static void exit() {
		Log.i("YLInterface", "exit");
	}
}
