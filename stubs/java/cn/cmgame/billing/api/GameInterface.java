/*
 * Stand-in for the billing SDK (cn.cmgame.billing.api.GameInterface), which no registry serves.
 * Only the members the game calls. Billing answers unpaid; only a test's own call to
 * setPayResult can make it answer paid.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class GameInterface {
	public static final int RESULT_PAID = 1;
	public static final int RESULT_UNPAID = 2;

	private static int payResult = RESULT_UNPAID;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** For tests only: what doBilling answers from now on. */
	public static void setPayResult(int result) {
		payResult = result;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			String feeId, String cpParam, IPayCallback callback) {
		callback.onResult(payResult, feeId, null);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void viewMoreGames(Context context) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}
}
