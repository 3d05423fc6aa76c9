/*
 * Checks the shop manager that the game builds at startup from its shop data: the parsed item
 * lists, lookup by id and by fee id, what a paid purchase adds to the player, and how taps on the
 * shop screen are answered. Each test starts a fresh game and reads the manager from the shared
 * GmPlay.gp state.
 */
package melvitra.mgm.shop;

import static com.calmero.doodle_zw.DoodleHopRun.*;
import static org.junit.Assert.*;

import com.calmero.base.GameScreen;
import com.calmero.base.GmPlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	ShopManager shop;

	@Before
	public void setUp() {
		start();
		shop = GmPlay.gp.shopManager;
	}

	@Test
	public void parsesShopXml() {
		assertEquals(3, shop.list0.size());
		assertEquals(3, shop.listAll.size());
		ShopItem trial = shop.getShopItemBy(1);
		assertEquals("体验复活币", trial.name);
		assertEquals(0, trial.repeat);
		assertEquals(0.1f, trial.money, 0);
		// Lookup by fee id returns the very object stored under id 2, and an unknown fee id gives
		// null.
		assertSame(shop.getShopItemBy(2), shop.getShopItemBySdkFeeID("002"));
		assertNull(shop.getShopItemBySdkFeeID("999"));
		BagItem coins = shop.getShopItemBy(3).itemList.get(0);
		assertEquals(99, coins.iMType);
		assertEquals(12, coins.iCount);
	}

	@Test
	public void buySuccessAddsCoinsAndMarksTheTrial() {
		// Item 3 adds its 12 coins and leaves the trial flag off. Item 1 then adds one coin, sets
		// bTestBuy and saves it under "TESTBUY" in the "MONEY" preferences.
		shop.buySuccess(3);
		assertEquals(12, GmPlay.gp.iMoney);
		assertFalse(GmPlay.gp.bTestBuy);
		assertEquals("已经成功购买:12个复活币", GameScreen.infoMenu.sTextStr);
		shop.buySuccess(1);
		assertEquals(13, GmPlay.gp.iMoney);
		assertTrue(GmPlay.gp.bTestBuy);
		assertTrue(activity.getSharedPreferences("MONEY", 0).getBoolean("TESTBUY", false));
	}

	@Test
	public void trialCoinIsRefusedOnceBought() {
		GmPlay.gp.bTestBuy = true;
		// With bTestBuy already set, this tap sets an info text and opens no confirmation.
		tap(37, 768);
		tap(184, 248);
		assertFalse(GameScreen.comfirmMenu.isShow());
		assertEquals("体验复活币只能购买一次！", GameScreen.infoMenu.sTextStr);
	}

	@Test
	public void tapOnNoItemOpensNothing() {
		tap(37, 768);
		tap(354, 248);
		// The cancel tap closes any confirmation the tap above opened, so the last tap is checked
		// on its own.
		tap(319, 479); // cancel
		assertFalse(GameScreen.comfirmMenu.isShow());
		tap(240, 700);
		assertFalse(GameScreen.comfirmMenu.isShow());
	}
}
