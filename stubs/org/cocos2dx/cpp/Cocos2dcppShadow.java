// Stand-in for the C++ game, libcocos2dcpp, which is not in this project: a Robolectric shadow of
// interaction's native methods that logs each call, name and arguments, under the tag "cocos2dcpp".
package org.cocos2dx.cpp;

import android.util.Log;

import cn.zaltelor.interaction.interaction;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(interaction.class)
public class Cocos2dcppShadow {
	private static void told(String name, Object... args) {
		StringBuilder line = new StringBuilder(name);
		for (Object arg : args)
			line.append(' ').append(arg);
		Log.i("cocos2dcpp", line.toString());
	}

	@Implementation protected static void returnStartPauseBtn() { told("returnStartPauseBtn"); }
	@Implementation protected static void returnPayResult(int nPayCode, int nResult, int nCount) { told("returnPayResult", nPayCode, nResult, nCount); }
	@Implementation protected static void returnValue(int nType, int nValue) { told("returnValue", nType, nValue); }
	@Implementation protected static void returnSubmitValueStatus(int nType) { told("returnSubmitValueStatus", nType); }
	@Implementation protected static void returnMoneyHandle(int nDiamond, int nLightning, int nUp) { told("returnMoneyHandle", nDiamond, nLightning, nUp); }
	@Implementation protected static void returnUserId(String szUserId) { told("returnUserId", szUserId); }
	@Implementation protected static void returnDiamond(int szDiamond) { told("returnDiamond", szDiamond); }
	@Implementation protected static void returnSuccess(int word) { told("returnSuccess", word); }
	@Implementation protected static void returnLightning(int szLightning) { told("returnLightning", szLightning); }
	@Implementation protected static void returnUp(int szUp) { told("returnUp", szUp); }
	@Implementation protected static void returnShowErrorTip(int nCode, int nContentId) { told("returnShowErrorTip", nCode, nContentId); }
	@Implementation protected static void returnBuyTooFast() { told("returnBuyTooFast"); }
	@Implementation protected static void returnIsPromotion() { told("returnIsPromotion"); }
	@Implementation protected static void returnIsShowPromotionBtn(int IsShow) { told("returnIsShowPromotionBtn", IsShow); }
	@Implementation protected static void returnSubmitOldValueStatus(int nType) { told("returnSubmitOldValueStatus", nType); }
	@Implementation protected static void returnNotifyToExit() { told("returnNotifyToExit"); }
}
