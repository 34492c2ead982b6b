/*
 * Checks Main as the launcher activity right after setup. Its content must be the single
 * Cocos2dxGLSurfaceView with the expected EGL config, the interaction bridge must exist,
 * YLInterface must hold Main, and the pay type must be 1. It also checks that every return_ method
 * of interaction passes its arguments to the game. All of them arrive at once except
 * return_UserId, which arrives only after the main looper runs.
 */
package jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.yulefu.billing.api.YLInterface;
import cn.zaltelor.WeijingPop.YLFGB.Main;
import cn.zaltelor.interaction.interaction;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppTest {
	@Test
	public void launcherStartsMainOnTheGlViewWithBothSdks() {
		Application app = RuntimeEnvironment.getApplication();
		// Resolved from the manifest's launcher activity; null if none is declared, and the next
		// line would then throw.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());

		// Built with the launch intent so Main sees what a real launch would give it.
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();

		// android.R.id.content is the frame filled by setContentView, so its first child is the
		// view Main set.
		View content = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content);
		// These private fields belong to GLSurfaceView's size-based config chooser, which
		// setEGLConfigChooser(red, green, blue, alpha, depth, stencil) installs.
		Object chooser = ReflectionHelpers.getField(content, "mEGLConfigChooser");
		int[] sizes = new int[6];
		String[] names = { "mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize" };
		for (int i = 0; i < names.length; i++)
			sizes[i] = ReflectionHelpers.getField(chooser, names[i]);
		// 5, 6, 5, 0, 16, 8 means RGB 565 colour with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		assertEquals("[5, 6, 5, 0, 16, 8]", java.util.Arrays.toString(sizes));
		assertNotNull(main.m_interaction);
		// YLInterface.initializeApp stores its activity here, and the Toast and Message dialogs
		// are built on it.
		assertSame(main, YLInterface.m_activity);
		// Init succeeded and sign-in was refused, so China Mobile's SDK takes the payments.
		assertEquals(1, main.m_nPayType);
	}

	@Test
	public void eachReturnTellsTheGameItsArguments() {
		// The same bridge instance serves every call below.
		interaction bridge = start().m_interaction;
		bridge.return_StartPauseBtn();
		bridge.return_PayResult(3, 1, 1);
		bridge.return_Value(2, 5);
		bridge.return_SubmitValueStatus(1);
		bridge.return_MoneyHandle(6, 7, 8);
		bridge.return_Diamond(9);
		bridge.return_Success(1);
		bridge.return_Lightning(4);
		bridge.return_Up(2);
		bridge.return_ShowErrorTip(3, 4);
		bridge.return_BuyTooFast();
		bridge.return_IsPromotion();
		bridge.return_IsShowPromotionBtn(1);
		bridge.return_SubmitOldValueStatus(2);
		bridge.return_NotifyToExit();
		bridge.return_UserId("u7");
		// The order of the list must match the call order, since each of these calls logs at once.
		assertEquals(asList("returnStartPauseBtn", "returnPayResult 3 1 1", "returnValue 2 5",
				"returnSubmitValueStatus 1", "returnMoneyHandle 6 7 8", "returnDiamond 9", "returnSuccess 1",
				"returnLightning 4", "returnUp 2", "returnShowErrorTip 3 4", "returnBuyTooFast", "returnIsPromotion",
				"returnIsShowPromotionBtn 1", "returnSubmitOldValueStatus 2", "returnNotifyToExit"),
				logged("cocos2dcpp"));
		// The user id waits for the GL thread.
		idle();
		// return_UserId logs only after idle(), so it is the last line and was missing from the
		// list above.
		assertEquals("returnUserId u7", last("cocos2dcpp"));
	}
}
