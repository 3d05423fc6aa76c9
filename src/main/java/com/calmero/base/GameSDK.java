/*
 * Initialises the billing GameInterface with DoodleHopAct's static activity, which must already be
 * set.
 */
package com.calmero.base;

import cn.cmgame.billing.api.GameInterface;

import com.calmero.doodle_zw.DoodleHopAct;

public class GameSDK{
	public static void initSDK(){
		GameInterface.initializeApp(DoodleHopAct.doodleHopActivity);
	}
}
