/*
 * Tests Main when YLInterface grants sign-in, so its billing is used. A test sets YLInterface's
 * statics, starts Main, and idles the looper to deliver the answers. The tests cover a failed init
 * and the choice of pay type from getSdkIndex. They also cover the free-award dialog, paid and
 * refused orders, the settings prompt for error 99, the back key during an order, menu billing,
 * lifecycle calls and the pay-code helpers.
 */
package jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import cn.yulefu.billing.api.YLInterface;
import cn.yulefu.billing.bean.AwardBean;
import cn.zaltelor.WeijingPop.YLFGB.Main;
import cn.zaltelor.interaction.interaction;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class YuLeFuJobsTest extends AppTest {
	/**
	 * A space and exactly 17 digits: the tests check only the shape of the cpParam that Main
	 * passes after the pay code.
	 */
	private static final String STAMP = " \\d{17}";

	@Test
	public void failedInitToastsItsCodeAndNeverSignsIn() {
		// setInitListener answers result 0 with code 7, so even though a user id is set, the game
		// must never hear of a sign-in and the pay type stays 1.
		YLInterface.initErrorCode = 7;
		YLInterface.loginUserId = "u1";
		Main main = start();
		assertEquals("初始化失败，错误代码: 7", ShadowToast.getTextOfLatestToast());
		assertEquals(1, main.m_nPayType);
		assertTrue(logged("cocos2dcpp").isEmpty());
	}

	@Test
	public void signInPicksTheChannelAndTellsTheGameTheUser() {
		YLInterface.loginUserId = "u1";
		Main main = start();
		// User "u1" with sdkIndex 0 gives pay type 0, and the id reaches the game once.
		assertEquals(0, main.m_nPayType);
		assertEquals(asList("returnUserId u1"), logged("cocos2dcpp"));
		// No awards wait, so no dialog shows.
		assertNull(dialog());

		// The statics persist into the second start(), so only the SDK index differs: 2 gives pay
		// type 1.
		YLInterface.sdkIndex = 2;
		assertEquals(1, start().m_nPayType);
	}

	@Test
	public void freeAwardsAreGrantedToldAndSubmitted() {
		YLInterface.loginUserId = "u1";
		// Arguments are id, class and value, so award 2 shows in getAwardsInfo as "奖励 10 × 2".
		YLInterface.awards.add(new AwardBean(1, 16, 1));
		YLInterface.awards.add(new AwardBean(2, 10, 2));
		Main main = start();
		AlertDialog dialog = dialog();
		assertEquals("免费领取", shadowOf(dialog).getTitle());
		assertTrue(message(dialog).contains("奖励 10 × 2"));

		// OK must report each award as returnPayResult with its class, 1 and its value, in list
		// order: "16 1 1", then "10 1 2".
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(asList("returnUserId u1", "returnPayResult 16 1 1", "returnPayResult 10 1 2"),
				logged("cocos2dcpp"));
		assertEquals(220, main.m_sDiamond);
		assertEquals(20, main.m_sLightning);
		assertEquals(20, main.m_sUp);
		// awardSubmit removes only awards whose ids went through awardReceived, so null here means
		// both ids 1 and 2 were received and then submitted.
		assertNull(YLInterface.getAwardList());
	}

	@Test
	public void payBillsItsCodeAndThePaidAnswerReachesTheGame() {
		YLInterface.loginUserId = "u1";
		start();
		// With result 1 the answer carries the code as its grant index; here the pay code is
		// padded to five digits, unlike the three-digit "003" used for China Mobile.
		YLInterface.billingResult = 1;
		interaction.Pay(3, 1);
		// doBilling logs before posting its answer, so the line is there before idle().
		assertTrue(last("YLInterface").matches("doBilling 00003" + STAMP));
		idle();
		assertEquals("哦哦~~，购买成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("returnPayResult 3 1 1", last("cocos2dcpp"));
	}

	@Test
	public void eachRefusalShowsItsOwnAnswer() {
		YLInterface.loginUserId = "u1";
		start();
		// billingResult stays 0 here, so each row is a refusal: the error code is on the left and
		// its toast on the right. 1000 is NOT_PAID, an unlisted code, shown with its number.
		String[][] answers = { { "74", "哦哦~~，道具卖完了，换一个吧  " }, { "80", "哦哦~~，今天买的太多了，明天再买吧 " },
				{ "79", "哦哦~~，这个月买的太多了，下个月再买吧 " }, { "81", "哦哦~~，买的太频繁了! " }, { "32", "您取消了购买" },
				{ "68", "您禁止了发送短信，请允许后重试" }, { "1000", "购买失败，错误代码: 1000" } };
		for (String[] answer : answers) {
			YLInterface.billingErrorCode = Integer.parseInt(answer[0]);
			interaction.Pay(12, 1);
			idle();
			assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
		}
		// The last order of the loop, like every order in it, asked for code "00012".
		assertTrue(last("YLInterface").matches("doBilling 00012" + STAMP));
		YLInterface.billingResult = 5;
		interaction.Pay(12, 1);
		idle();
		// Result 5 with the code 1000 left by the last row gives a separate toast that carries the
		// code.
		assertEquals("取消购买 1000", ShadowToast.getTextOfLatestToast());
		// No refusal, nor the result-5 answer, may send a returnPayResult to the game.
		assertEquals(asList("returnUserId u1"), logged("cocos2dcpp"));
	}

	@Test
	public void noNetworkOffersTheSettingsScreen() {
		YLInterface.loginUserId = "u1";
		Main main = start();
		// Code 99 must give a message dialog whose OK opens the system settings for a result, with
		// 99 as the request code.
		YLInterface.billingErrorCode = 99;
		interaction.Pay(3, 1);
		idle();
		AlertDialog dialog = dialog();
		assertEquals("请打开网络后继续游戏", message(dialog));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());
		assertEquals(99, settings.requestCode);
	}

	@Test
	public void backKeyWaitsForTheOrderThenExits() {
		YLInterface.loginUserId = "u1";
		Main main = start();
		interaction.Pay(3, 1);
		// Before idle() the order is still open, because isPaying() stays true until the answer
		// runs, so back must warn and keep Main open.
		assertTrue(main.onKeyDown(BACK.getKeyCode(), BACK));
		assertEquals("有定单正在支付中，请稍后退出，以免无法正常获得物品", message(dialog()));
		assertFalse(main.isFinishing());

		// Delivering the answer clears the paying flag, so the next back calls YLInterface.exit
		// and then System.exit, which noExit turns into SecurityException.
		idle();
		noExit();
		assertThrows(SecurityException.class, () -> main.onKeyDown(BACK.getKeyCode(), BACK));
		assertEquals("exit", last("YLInterface"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuItemBillsByItsOrder() {
		Main main = start();
		RoboMenuItem item = new RoboMenuItem();
		// Main starts without sign-in here, and the item's order, 5, must still become YuLeFu pay
		// code "00005".
		item.setOrder(5);
		main.onMenuItemSelected(0, item);
		assertTrue(last("YLInterface").matches("doBilling 00005" + STAMP));
	}

	@Test
	public void pauseAndResumeArePassedOn() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		controller.pause().resume();
		// setup() resumes once, then pause() and resume() log one call each, in order.
		assertEquals(asList("onResume", "onPause", "onResume"), logged("YLInterface"));
	}

	@Test
	public void helpersMakeAndFindCodes() {
		assertEquals("004", Main.getBillingIndex(4));
		// Examples of the padding: 4 becomes "004" and 12 becomes "00012".
		assertEquals("00012", Main.getBillingIndex(12));
		Main main = start();
		// FindPaycode returns the key whose value equals the number, and "" when no value matches.
		assertEquals("00003", main.FindPaycode(3, Collections.singletonMap("00003", 3)));
		assertEquals("", main.FindPaycode(4, Collections.singletonMap("00003", 3)));
	}
}
