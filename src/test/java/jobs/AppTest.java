/*
 * Base class for the Robolectric tests of Main. Before each test, unpaid() resets the public
 * statics of YLInterface and GameInterface, which outlive a test in the same JVM. A test then sets
 * the answers it needs and calls start(). It runs idle() so answers posted to the main looper
 * arrive, and checks the log and the latest dialog.
 */
package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;
import cn.yulefu.billing.api.YLInterface;
import cn.zaltelor.WeijingPop.YLFGB.Main;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts Main with the stand-in SDKs answering unpaid, and reads what was logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Only its key code and the event itself are passed to Main.onKeyDown; no view dispatches it.
	 */
	static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Before
	public void unpaid() {
		YLInterface.initErrorCode = 0;
		YLInterface.loginUserId = null;
		YLInterface.sdkIndex = 0;
		YLInterface.billingResult = 0;
		YLInterface.billingErrorCode = YLInterface.NOT_PAID;
		// awards is a final list, so it is emptied in place; a leftover award would bring up the
		// award dialog in a later test.
		YLInterface.awards.clear();
		GameInterface.payResult = 2;
		GameInterface.musicEnabled = true;
	}

	@After
	public void exitAllowed() {
		// Undoes noExit after every test, so System.exit works again for the rest of the run.
		System.setSecurityManager(null);
	}

	/** System.exit then throws SecurityException instead of ending the test run. */
	static void noExit() {
		// checkPermission is overridden empty so every other check passes; only checkExit throws,
		// which lets assertThrows catch the exit.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
	}

	static Main start() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	static void idle() {
		// Runs every task due on the main looper, where both SDKs post their answers and the GL
		// view posts queued events.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages logged under tag: "cocos2dcpp" is what the game was told. */
	static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	static String last(String tag) {
		List<String> messages = logged(tag);
		// Gives null when nothing was logged under tag, which tests check with assertNull.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	static AlertDialog dialog() {
		// Gives null when no AlertDialog has been shown in the current test.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}
}
