/*
 * Drives Main after a successful init with sign-in refused, which leaves m_nPayType at 1. It
 * checks that each pay answer reaches the game and the player, that the exit dialog finishes only
 * on confirm, and that music is read from GameInterface.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;
import cn.zaltelor.WeijingPop.YLFGB.Main;
import cn.zaltelor.interaction.interaction;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in is refused in these tests, so China Mobile's SDK takes the payments. */
public class ChinaMobileJobsTest extends AppTest {
	@Test
	public void payBillsOnTheUiThreadAndEachAnswerReachesTheGame() {
		start();
		// Each row holds a payResult, the line the game is expected to receive and the expected
		// toast.
		Object[][] answers = { { 1, "returnPayResult 3 1 1", "购买成功" }, { 2, "returnPayResult -1 0 1", "购买失败" },
				{ 3, "returnPayResult -1 -1 -1", "取消购买" } };
		for (Object[] answer : answers) {
			GameInterface.payResult = (Integer) answer[0];
			interaction.Pay(3, 1);
			// Pay is expected to hand the billing to the UI thread rather than call it at once, so
			// nothing is logged until idle().
			assertNull(last("GameInterface"));
			idle();
			// Pay code 3 is sent as the three-digit index "003".
			assertEquals("doBilling 003", last("GameInterface"));
			assertEquals(answer[1], last("cocos2dcpp"));
			assertEquals(answer[2], ShadowToast.getTextOfLatestToast());
			// Clears the log so the next round's last() reads only its own lines.
			ShadowLog.clear();
		}
	}

	@Test
	public void exitAsksAndOnlyConfirmLeaves() {
		Main main = start();
		// With pay type -1 the back key is consumed but no exit dialog appears.
		main.m_nPayType = -1;
		assertTrue(main.onKeyDown(BACK.getKeyCode(), BACK));
		assertNull(dialog());

		main.m_nPayType = 1;
		interaction.exitGame();
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Cancel must leave the activity running.
		assertFalse(main.isFinishing());

		main.onKeyDown(BACK.getKeyCode(), BACK);
		AlertDialog exit = dialog();
		// Installed only now, because confirming is expected to finish Main and then call
		// System.exit, which surfaces here as SecurityException.
		noExit();
		assertThrows(SecurityException.class, () -> {
			exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		});
		assertTrue(main.isFinishing());
	}

	@Test
	public void musicFollowsTheSdk() {
		start();
		assertTrue(interaction.isMusic());
		assertTrue(Main.isMusicPlay());
		// The flag is changed after start, so both calls must read it each time rather than keep a
		// value from start-up.
		GameInterface.musicEnabled = false;
		assertFalse(interaction.isMusic());
		assertFalse(Main.isMusicPlay());
	}
}
