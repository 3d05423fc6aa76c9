/*
 * Stand-in for the community SDK (cn.emagsoftware.gamecommunity.api.GameCommunity), which no
 * registry serves. Its recommendation screen is a server's; here it does nothing.
 */
package cn.emagsoftware.gamecommunity.api;

import android.app.Activity;

public class GameCommunity {
	public static void launchGameRecommend(Activity activity) {
	}
}
