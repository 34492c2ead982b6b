// Stand-in for China Mobile's game billing SDK, which is not in this project. It charges nothing:
// an order is answered failed unless a test's own call sets the public static answer below.
// Answers come on the UI thread.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameInterface {
	// The answers, each set only by a test: 1 paid, 2 failed, 3 cancelled.
	public static int payResult = 2;
	public static boolean musicEnabled = true;

	private static final Handler ui = new Handler(Looper.getMainLooper());

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated, final String billingIndex,
			String cpParam, final IPayCallback callback) {
		Log.i("GameInterface", "doBilling " + billingIndex);
		final int result = payResult;
		ui.post(new Runnable() {
			public void run() {
				callback.onResult(result, billingIndex, null);
			}
		});
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}
