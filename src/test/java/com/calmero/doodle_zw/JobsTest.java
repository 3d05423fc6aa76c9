/*
 * Each test starts the app afresh through DoodleHopRun.start and drives it only with taps, tilts,
 * back presses and drawn frames. It then checks game state, saved preferences, played sounds and
 * what Drawn recorded. The helpers chain common routes: newGame taps the main menu, fall removes
 * every platform and waits for the revive prompt, and buy taps a shop item and then its confirm
 * button. The fixed tap coordinates depend on the menu layouts on the 480 by 800 surface that
 * start sets up.
 */
package com.calmero.doodle_zw;

import static com.calmero.doodle_zw.DoodleHopRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import com.calmero.base.GameScreen;
import com.calmero.base.GameView;
import com.calmero.base.GmPlay;
import com.calmero.base.SoundGame;

import java.lang.reflect.Field;
import java.util.Collections;

import melon.game.config.gConfig;
import melon.game.map.Map;
import melon.game.obj.Block;
import melon.game.obj.Bullet;
import melon.game.obj.Enemy;
import melon.game.obj.Hero;
import melon.game.obj.Prop;
import melon.game.score.Score;
import melon.game.ui.GameOver;
import melon.game.ui.MainMenu;
import melon.game.ui.TopScore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** One test for each of the game's jobs, from the start, with taps on the screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	@Before
	public void setUp() {
		start();
	}

	static void newGame() {
		tap(230, 460);
		assertEquals(GameScreen.STA_GAMEPLAYING, GameScreen.getMainSta());
	}

	static void fall() {
		map().getBuildBlockManager().getBlockLst().clear();
		// With no platforms the hero keeps falling until the confirm menu shows; the 300-frame
		// bound makes a run that never ends fail the assert instead of hanging.
		assertTrue(frameUntil(() -> GameScreen.comfirmMenu.isShow(), 300));
	}

	static void buy(int x, int y) {
		tap(x, y);
		tap(161, 479); // confirm OK
	}

	static SoundPool soundPool() throws Exception {
		// soundPool is a private field of SoundGame, so reflection reads it from the shared
		// GameView.soundGame; Robolectric's shadow can then report which resources were played.
		Field f = SoundGame.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		return (SoundPool) f.get(GameView.soundGame);
	}

	@Test
	public void job1_opensOnMainMenuShowingCoins() {
		Drawn.record();
		frames(1);
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
		assertTrue(GameScreen.curMenu instanceof MainMenu);
		assertTrue(Drawn.log.contains("复活币数量:0"));
		// a touch before the GL surface exists is dropped
		DoodleHopAct early = Robolectric.buildActivity(DoodleHopAct.class).setup().get();
		View v = ((ViewGroup) early.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 230, 460, 0)));
	}

	@Test
	public void job2_newGameClimbsAndScrolls() {
		newGame();
		Block start = platformUnderHero(Block.BLOCK_BUILD_NORMAL, null, null);
		// top is the platform's top with the current height removed; the map moves platforms by
		// exactly the amount it adds to heigth, so top plus heigth must equal the platform's top
		// after any scroll.
		int top = start.getRect().top - Map.heigth;
		// Waits for Hero.t to return to 0; the asserts that follow expect that, by then, the hero
		// has climbed past 200 and stands HERO_H + 2 above the same platform.
		assertTrue(frameUntil(() -> Hero.t == 0, 100));
		assertTrue(Map.heigth > 200);
		assertEquals(top + Map.heigth, start.getRect().top);
		assertEquals(start.getRect().top - gConfig.HERO_H - 2, (int) hero().mHeroScreenPos_y);
	}

	@Test
	public void job3_tiltSteersAndWraps() {
		newGame();
		float x = hero().mHeroScreenPos_x;
		tilt(-4);
		// A reading of -4 moves the hero 12 to the right and +4 moves it back, so each step is
		// three times the reading with its sign flipped.
		assertEquals(x + 12, hero().mHeroScreenPos_x, 0);
		tilt(4);
		assertEquals(x, hero().mHeroScreenPos_x, 0);
		// At 481, past the right edge, the hero reappears at -HERO_W, and at -HERO_W - 1 it
		// reappears at 480, so the screen wraps rather than stopping the hero.
		hero().mHeroScreenPos_x = 481;
		tilt(-1);
		assertEquals(-gConfig.HERO_W, hero().mHeroScreenPos_x, 0);
		hero().mHeroScreenPos_x = -gConfig.HERO_W - 1;
		tilt(1);
		assertEquals(480, hero().mHeroScreenPos_x, 0);
		hero().mHeroScreenPos_x = 0;
		for (int i = 0; i < 3; i++)
			tilt(9); // out past the left edge
		frames(3); // as a phone draws between readings
		// Whatever wrapping and movement happen across these readings and frames, the hero must
		// end up wholly within 0 to 480.
		assertTrue(hero().mHeroScreenPos_x >= 0 && hero().mHeroScreenPos_x + gConfig.HERO_W <= 480);
	}

	@Test
	public void job4_tapFiresBulletThatRemovesEnemy() {
		newGame();
		map().getBuildBlockManager().getBlockLst().clear();
		assertTrue(frameUntil(() -> Hero.v > 0, 60)); // falling: the map stands still
		// Because nothing scrolls while the hero falls, this platform stays at y 150 while the
		// bullet flies.
		Block b = new Block(0, new Rect(250, 150, 330, 170), 1, "砖块普通");
		b.setEnemy(new Enemy(150, 0));
		map().getBuildBlockManager().add(b);
		// The tap must fire exactly one bullet, starting to the right of the hero's x, and that
		// bullet must remove the enemy within 20 frames.
		tap(310, 130);
		assertEquals(1, map().getBulletManager().size());
		assertTrue(((Bullet) map().getBulletManager().get(0)).x > hero().mHeroScreenPos_x);
		assertTrue(frameUntil(() -> b.getEnemy() == null, 20));
	}

	@Test
	public void job5_springOnPlatformChangesJumpWithSound() throws Exception {
		newGame();
		Block b = platformUnderHero(Block.BLOCK_BUILD_NORMAL, new Prop(0, 5), null);
		// Using the spring removes the prop from its platform, so the prop becoming null marks the
		// bounce; after it, v0 must be CONSTANT_V times 1.5 and the effect sound must have played.
		assertTrue(frameUntil(() -> b.getProp() == null, 100));
		assertEquals(Hero.CONSTANT_V * 3 / 2, Hero.v0, 0);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.effect));
	}

	@Test
	public void job6_barPausesAndTurnsMusicOff() {
		newGame();
		// The same spot toggles pause on and off; while paused, ten frames must change neither the
		// height nor the hero's y.
		tap(428, 27);
		assertTrue(GameScreen.isPause);
		int h = Map.heigth;
		float y = hero().mHeroScreenPos_y;
		frames(10);
		assertEquals(h, Map.heigth);
		assertEquals(y, hero().mHeroScreenPos_y, 0);
		tap(428, 27);
		assertFalse(GameScreen.isPause);
		// This spot in the top bar toggles sound: turning it off pauses the background
		// MediaPlayer, and a second tap starts it again.
		tap(358, 22);
		assertFalse(SoundGame.isSoundOn);
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(GameView.soundGame.mMediaPlayer).getState());
		tap(358, 22);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(GameView.soundGame.mMediaPlayer).getState());
	}

	@Test
	public void job7_backOpensExitMenu() {
		newGame();
		back();
		assertTrue(GameScreen.exitMenu.isShow());
		tap(336, 589); // no
		assertFalse(GameScreen.exitMenu.isShow());
		// After the no answer the run carries on; the yes answer that follows returns to the main
		// menu.
		assertEquals(GameScreen.STA_GAMEPLAYING, GameScreen.getMainSta());
		back();
		tap(93, 589); // yes
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
		assertTrue(GameScreen.curMenu instanceof MainMenu);
		newGame();
		frames(20);
		Hero h = hero();
		int height = Map.heigth;
		// Forcing STA_GAME_PAUSE and then pressing back must resume the same Hero object at the
		// same height, not start a new game.
		GameScreen.setMainSta(GameScreen.STA_GAME_PAUSE);
		back(); // resumes this game
		assertEquals(GameScreen.STA_GAMEPLAYING, GameScreen.getMainSta());
		assertSame(h, hero());
		assertEquals(height, Map.heigth);
	}

	@Test
	public void job8_fallingWithCoinsRevivesAndSpendsOne() {
		// With a paid result, buying five coins sets iMoney to 5 before the run starts.
		GameInterface.setPayResult(GameInterface.RESULT_PAID);
		tap(37, 768); // shop
		buy(354, 248); // five coins
		tap(240, 479); // info OK
		tap(463, 200); // close
		newGame();
		fall();
		assertEquals("是否使用1复活币来进行复活？", GameScreen.comfirmMenu.sTextStr);
		tap(161, 479);
		// Reviving spends one coin, and the new count is also saved under the MONEY preference.
		assertEquals(4, GmPlay.gp.iMoney);
		assertEquals(4, activity.getSharedPreferences("MONEY", 0).getInt("MONEY", 0));
		assertTrue(hero().isAlive);
		assertFalse(GameScreen.isPause);
		assertEquals(GameScreen.STA_GAMEPLAYING, GameScreen.getMainSta());
	}

	@Test
	public void job8_fallingDialogBranches() {
		newGame();
		fall();
		// With no coins, the prompt offers the shop instead of a revive.
		assertEquals("商城购买复活币可以复活，去看看？", GameScreen.comfirmMenu.sTextStr);
		tap(319, 479); // no: game over
		assertEquals(GameScreen.STA_GAME_FAIL, GameScreen.getMainSta());
		tap(355, 687); // play again
		assertEquals(GameScreen.STA_GAMEPLAYING, GameScreen.getMainSta());
		fall();
		tap(161, 479); // yes: the shop
		assertEquals(GameScreen.STA_SHOP, GameScreen.getMainSta());
		// iMoney is set directly to give one coin without buying, so the next no answer can be
		// checked to leave that coin unspent.
		GmPlay.gp.iMoney = 1;
		tap(463, 200);
		newGame();
		fall();
		tap(319, 479); // a coin, but no
		assertEquals(GameScreen.STA_GAME_FAIL, GameScreen.getMainSta());
		assertEquals(1, GmPlay.gp.iMoney);
	}

	@Test
	public void job9_gameOverShowsHeightAndSavesBest() {
		newGame();
		fall();
		int height = Map.heigth;
		assertTrue(height > 0);
		Drawn.record();
		tap(319, 479);
		assertTrue(GameScreen.curMenu instanceof GameOver);
		// The best score is saved as soon as the run fails, and the game-over screen draws the
		// height twice, at 90,310 and at 100,450.
		assertEquals(height, Score.readGame());
		frames(1);
		assertTrue(Collections.indexOfSubList(Drawn.log, Drawn.digits(height, 90, 310)) >= 0);
		assertTrue(Collections.indexOfSubList(Drawn.log, Drawn.digits(height, 100, 450)) >= 0);
		tap(123, 687); // main menu
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
	}

	@Test
	public void job10_topScoreShowsBestAndBackReturns() {
		// Seeds the best score under data/topscore; the top score screen must draw it starting at
		// 90,330.
		activity.getSharedPreferences("data", 0).edit().putInt("topscore", 1234).commit();
		tap(230, 555);
		assertTrue(GameScreen.curMenu instanceof TopScore);
		Drawn.record();
		frames(1);
		assertTrue(Collections.indexOfSubList(Drawn.log, Drawn.digits(1234, 90, 330)) >= 0);
		tap(243, 647);
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
		tap(230, 555);
		// Back from the top score screen also returns to the main menu.
		back();
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
	}

	@Test
	public void job11_shopBillsThroughTheSdk() {
		tap(37, 768);
		assertEquals(GameScreen.STA_SHOP, GameScreen.getMainSta());
		Drawn.record();
		frames(1);
		assertTrue(Drawn.log.containsAll(java.util.Arrays.asList("体验复活币", "5个复活币", "12个复活币")));
		tap(354, 248);
		assertEquals("您即将购买：5个复活币 价格:2.0元", GameScreen.comfirmMenu.sTextStr);
		tap(161, 479);
		// Without a paid result, the confirm ends in a failure toast and leaves iMoney at 0; once
		// the result is paid, the same purchase adds 5 and saves it.
		assertEquals("购买道具：[002] 失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, GmPlay.gp.iMoney);
		GameInterface.setPayResult(GameInterface.RESULT_PAID);
		buy(354, 248);
		assertEquals(5, GmPlay.gp.iMoney);
		assertEquals(5, activity.getSharedPreferences("MONEY", 0).getInt("MONEY", 0));
		assertEquals("已经成功购买:5个复活币", GameScreen.infoMenu.sTextStr);
		tap(240, 479);
		assertFalse(GameScreen.infoMenu.isShow());
		tap(463, 200);
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
	}

	@Test
	public void job12_exitDialogCancelStays() {
		// This tap opens an Android AlertDialog rather than a game menu; cancelling must close it
		// and keep the activity running, and back then shows a dialog again.
		tap(230, 650);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		dialog(false);
		assertFalse(d.isShowing());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void job13_pauseAndResumeFollowMusic() {
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// The wake lock is held while the activity is resumed and released on pause, along with
		// the music pausing; resume restores both and turns sound on.
		assertTrue(lock.isHeld());
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(GameView.soundGame.mMediaPlayer).getState());
		assertFalse(lock.isHeld());
		controller.resume();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(GameView.soundGame.mMediaPlayer).getState());
		assertTrue(SoundGame.isSoundOn);
		assertTrue(lock.isHeld());
	}

	@Test
	public void job14_screenOffAndOnAreObserved() {
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// idle() lets the main looper deliver each broadcast to the activity's observer;
		// powerListener.onScreenOff then follows the last one delivered.
		idle();
		assertTrue(activity.powerListener.onScreenOff);
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		assertFalse(activity.powerListener.onScreenOff);
	}

	@Test
	public void job15_savedDataSurvivesARestart() {
		GameInterface.setPayResult(GameInterface.RESULT_PAID);
		tap(37, 768);
		buy(184, 248); // the trial coin
		// Sets the height directly so that savaGame stores 500 as the best score.
		Map.heigth = 500;
		Score.savaGame();
		activity.getPreferences(0).edit().putBoolean("music", false).putBoolean("sound", false).commit();
		// reLoadData reads back the music and sound flags just committed to the preferences.
		GameView.reLoadData();
		assertFalse(GameView.loadData.getMusic());
		assertFalse(GameView.loadData.getSound());
		// start builds a new activity over the same stored data, so the single trial coin,
		// bTestBuy and the best score must all come back from what was saved.
		start();
		assertEquals(1, GmPlay.gp.iMoney);
		assertTrue(GmPlay.gp.bTestBuy);
		assertEquals(500, Score.readGame());
	}
}
