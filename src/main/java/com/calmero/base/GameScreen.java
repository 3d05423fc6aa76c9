/*
 * Keeps the screen state machine in statics: mainSta chooses what is drawn and updated, curMenu is
 * the active menu, and exitMenu, comfirmMenu and infoMenu are overlays drawn on top. GmPlay calls
 * drawGameScreen and then logic each frame; logic advances the game only in STA_GAMEPLAYING while
 * isPause is false and the exit overlay is hidden. Touches reach every menu and overlay first, and
 * during play a finger lift then fires a bullet toward the touch point. setMainSta swaps curMenu
 * for each state, and entering play rebuilds the round.
 */
package com.calmero.base;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;

import com.calmero.doodle_zw.DoodleHopAct;

import melvitra.mgm.shop.ShopUI;

import melon.game.map.Map;
import melon.game.obj.Hero;
import melon.game.ui.BaseMenu;
import melon.game.ui.ConfirmMenu;
import melon.game.ui.ExitMenu;
import melon.game.ui.GameOver;
import melon.game.ui.InfoMenu;
import melon.game.ui.MainMenu;
import melon.game.ui.RunMenu;
import melon.game.ui.TopScore;

/**
 * 游戏的菜单及画面
 * 
 */
public class GameScreen {

	public static final int STA_MAIN_MENU = 0x01; // 菜单状态

	public static final int STA_SETING = 0x03;

	public static final int STA_GAMEPLAYING = 0x04; // 游戏中

	public static final int STA_RECOMMENDATION = 6; // 推荐

	public static final int STA_CIRCLE_GAME = 7; // 通关画面

	public static final int STA_GAME_WIN = 8; // 通关画面

	public static final int STA_GAME_FAIL = 81; // 失败画面

	public static final int STA_GAME_PAUSE = 0x09; // 游戏暂停

	public static final int STA_CONFIRM_EXIT = 10; // 确认退出

	public static final int STA_HELP = 11; // 帮助界面

	public static final int STA_SHOP = 12; // 商店界面界面

	public static final int STA_CONFIRM = 13; // 商店界面界面
	
	public static final int STA_CONFIG1 = 14; // 充值界面1
	
	public static GameScreen gameScr;

	/**
	 * Change this through setMainSta so that curMenu follows; resumeGameLogic alone writes it
	 * directly.
	 */
	public static int mainSta = STA_MAIN_MENU; // 菜单状态

	/**
	 * Created when the class loads, so it exists before any screen does; its hero and map stay
	 * null until the first restart.
	 */
	public static GameSystem gameSystem = new GameSystem();

	public static BaseMenu curMenu = null;

	public static boolean isPause = false; // 暂停

	public static BaseMenu exitMenu = null; // 退出菜单

	public static ShopUI shopUI = null;

	public static ConfirmMenu comfirmMenu = null; // 商店界面界面

	public static InfoMenu infoMenu = null; // 商店界面界面

	public int dx, dy;

	/** 触点 */
	public int pointX, pointY;
	
	public boolean isTouchRect = false;

	GmPlay gmPlay;

	public int dw = 50, dh = dw;

	public int halfW = dw / 2, halfH = dh / 2;

	/** 时间 */
	int useTime, resumeTime;

	public int minUseTime;

	int timeWidth = 380;

	int timeX = 0;

	int timeY = 30;

	int timeHeight = 20;

	int rectLen = 373;

	boolean bGamePause = false;

	public GameScreen(GmPlay gmPlay, Context context) {
		this.gmPlay = gmPlay;
		gameScr = this;
		// With the default SCRW of 480 this is 480 / 3 / 2 + 3 = 83.
		timeX = gmPlay.SCRW / 3 / 2 + 3;
		curMenu = new MainMenu(); // 主菜单
		exitMenu = new ExitMenu(); // 退出菜单
		exitMenu.setShow(false); // 初始化不显示
		isPause = false;
		shopUI = new ShopUI();// 商店界面
		comfirmMenu = new ConfirmMenu(); // 可以购买
		infoMenu = new InfoMenu(); // 没有钱，提示
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	public void logic() {
		if (!isPause && !exitMenu.isShow()) {
			switch (getMainSta()) {
			case STA_GAMEPLAYING:
				logicGamePlaying();
				break;
			default:
				break;
			}
		}
	}

	public void drawGameScreen() {
		switch (getMainSta()) {
		case STA_GAMEPLAYING:
			drawGamePlaying();
			break;
		default:
			break;
		}
		// In STA_SHOP, setMainSta leaves curMenu null, so the shop is drawn in its place.
		if (getMainSta() == STA_SHOP) { // 购物画面特殊展示
			shopUI.onDraw();
		} else {
			curMenu.drawSelf(gmPlay);
		}
		// 退出
		if (exitMenu.isShow())
			exitMenu.drawSelf(gmPlay);
		// 购物确认界面
		if (comfirmMenu.isShow())
			comfirmMenu.drawSelf(gmPlay);

		// Info is drawn after the exit and confirm overlays, so it ends up on top.
		if (infoMenu.isShow())
			infoMenu.drawSelf(gmPlay);
	}

	private void drawGamePlaying() {
		// The map is null before the first restart; the hero is built alongside it, so one check
		// covers both.
		if (gameSystem.getMap() != null) {
			gameSystem.getMap().drawSelf(gmPlay);
			gameSystem.getHero().drawSelf(gmPlay);
		}
	}

	/**
	 * For type 1, draws a one- or two-digit number centred in width nessW, each digit as a frame
	 * of animName, with the second digit 26 pixels right of the first. Example: num 7 with nessW
	 * 50 moves nx by (50 - 23) / 2 = 13, and num 42 moves it by (50 - 46) / 2 = 2 and draws 4 then
	 * 2. Other lengths or types draw nothing.
	 */
	private void drawNum(int num, String animName, int nx, int y, int type,
			int nessW) {
		int x1 = -1, x2 = -1;
		String str = Integer.toString(num);
		int strLen = str.length();
		switch (type) {
		case 1:
			if (strLen == 1) {
				nx = nx + (nessW - 23) / 2;
				x2 = num % 10;
			} else if (strLen == 2) {
				nx = nx + (nessW - 46) / 2;
				x1 = num / 10;
				x2 = num % 10;
			}
			break;
		default:
			break;
		}
		if (!(x1 == -1 || x2 == -1)) {
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, nx, y, animName, x1);
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, nx + 26, y, animName, x2);
		} else if (x2 != -1) {
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, nx, y, animName, x2);
		}
	}

	/**
	 * Going through setMainSta would build a new RunMenu and call restart, throwing the current
	 * round away.
	 */
	private void resumeGameLogic() {
		gameSystem.resumeGame();
		mainSta = STA_GAMEPLAYING; // 回到暂停前的这一局, 不重开
	}

	/** 重新开始游戏 */
	public static void restart() {
		gameSystem.restart();
		isPause = false;
	}

	public static void destroy() {
		gameSystem.destory();
	}

	/** 游戏中逻辑 */
	private static void logicGamePlaying() {
		gameSystem.logic();
	}

	/**
	 * Menus and overlays get the event before play input, and the shop gets it only while neither
	 * confirm nor info is showing. curMenu is null in the shop state, hence the null check. The
	 * method returns false on every path.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (curMenu != null)
			curMenu.onTouchEvent(event);
		if (exitMenu != null)
			exitMenu.onTouchEvent(event);
		if (shopUI != null && getMainSta() == STA_SHOP) {
			if (!comfirmMenu.isShow() && !infoMenu.isShow())
				shopUI.onTouchEvent(event);
		}
		if (comfirmMenu != null)
			comfirmMenu.onTouchEvent(event);
		if (infoMenu != null)
			infoMenu.onTouchEvent(event);
		if (isPause)
			return false;
		// 各种模式画面下的按键响应
		switch (getMainSta()) {
		case STA_GAMEPLAYING: // 游戏中
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP: {
				Hero thero = gameSystem.getHero();
				Map map = gameSystem.getMap();
					if (map != null) {
						// The bullet starts at the hero's screen position and heads for the lift
						// point; map is null until the first restart.
						map.createOneBullet((int) thero.mHeroScreenPos_x,
								(int) thero.mHeroScreenPos_y, (int) event.getX(),
								(int) event.getY());
						thero.attack();
					}
			}

				break;
			}
			break;
		case STA_HELP:
			break;
		}
		return false;
	}

	/** 处理back键按下逻辑 */
	public void onBack() {
		// On the main menu, a message with what 4 goes to the activity handler. During play the
		// exit overlay is shown, which halts logic, and from the pause state play resumes without
		// a restart.
		switch (getMainSta()) {
		case STA_MAIN_MENU:
			Message msg = new Message();
			msg.what = 4;
			DoodleHopAct.doodleHopActivity.mHandler.sendMessage(msg);
			break;
		case STA_SETING:
			setMainSta(STA_MAIN_MENU);
			break;
		case STA_GAME_WIN:
		case STA_GAME_FAIL:
			setMainSta(STA_MAIN_MENU);
			break;
		case STA_RECOMMENDATION:
			break;
		case STA_GAMEPLAYING:
			exitMenu.setShow(true);
			break;
		case STA_GAME_PAUSE:
			resumeGameLogic();
			break;
		case STA_HELP:
			setMainSta(STA_MAIN_MENU);
			break;
		case STA_CIRCLE_GAME:
			break;
		default:
			break;
		}
	}

	/** 设置当前游戏状态 */
	public static void setMainSta(int mainSta) {
		// The state is stored before the menu is built. Entering STA_GAMEPLAYING always starts a
		// fresh round, and states without a case keep the old curMenu.
		GameScreen.mainSta = mainSta;
		switch (mainSta) {
		case STA_MAIN_MENU:
			curMenu = new MainMenu();
			break;
		case STA_GAMEPLAYING:
			curMenu = new RunMenu();
			GameScreen.restart();
			break;
		case STA_HELP:
			curMenu = new TopScore();
			break;
		case STA_GAME_FAIL:
			curMenu = new GameOver();
			break;
		case STA_SHOP:
			shopUI = new ShopUI();
			curMenu = null;
			break;
		default:
			break;
		}
	}

	public static int getMainSta() {
		return mainSta;
	}

	public static void showConfirm(String str, String ids) {
		// Each call replaces the confirm overlay, dropping any earlier text and id. isPause stops
		// logic and play touches until something clears it, such as restart.
		comfirmMenu = new ConfirmMenu();
		comfirmMenu.setShow(true);
		comfirmMenu.sTextStr = str;
		comfirmMenu.id = ids;
		isPause = true;
	}

	public static void showInfo(String str) {
		// Pauses the same way as showConfirm, but carries only a message.
		infoMenu = new InfoMenu();
		infoMenu.setShow(true);
		infoMenu.sTextStr = str;
		isPause = true;
	}
}
