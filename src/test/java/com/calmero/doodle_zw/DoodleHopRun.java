package com.calmero.doodle_zw;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;

import com.calmero.base.GameCanvas;
import com.calmero.base.GameScreen;
import com.calmero.base.GameSystem;
import com.calmero.base.GameView;
import com.calmero.base.GmPlay;

import gldriver.GLDriver;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import melon.game.config.gConfig;
import melon.game.map.Map;
import melon.game.obj.Block;
import melon.game.obj.Enemy;
import melon.game.obj.Hero;
import melon.game.obj.Prop;
import melon.game.score.Score;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the host's part that Robolectric lacks. It builds DoodleHopAct, runs
 * GLSurfaceView's GL thread by hand with the stand-in GL10, and hands the game the lines of the
 * file named by -Ddoodlehop.input: "frames N", "tap X Y", "tilt AX", "back", "dialog yes|no".
 * After each line it prints what the screen shows. Tests drive the game through the same helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class DoodleHopRun {
	public static ActivityController<DoodleHopAct> controller;
	public static DoodleHopAct activity;
	public static GL10 gl;

	@Test
	public void play() throws Exception {
		start();
		String fn = System.getProperty("doodlehop.input");
		if (fn == null) {
			frames(5);
			System.out.println(screen());
			return;
		}
		for (String line : Files.readAllLines(Paths.get(fn))) {
			if (line.trim().isEmpty())
				continue;
			run(line);
			System.out.println("> " + line + "\n" + screen());
		}
	}

	/** Starts the app as a new process would, and creates its GL surface. */
	public static void start() {
		// Static state as a new process has it: Robolectric keeps the game's classes between runs.
		GameScreen.mainSta = GameScreen.STA_MAIN_MENU;
		GameScreen.isPause = false;
		GameScreen.gameSystem = new GameSystem();
		Hero.t = 0;
		Hero.v = 0;
		Map.heigth = 0;
		GameInterface.setPayResult(GameInterface.RESULT_UNPAID);
		// The device's decoder: every sound plays for a second.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(DoodleHopAct.class).setup();
		activity = controller.get();
		gl = GLDriver.create();
		GameCanvas.gameCanvas.onSurfaceCreated(gl, null);
		GameCanvas.gameCanvas.onSurfaceChanged(gl, 480, 800);
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			GameCanvas.gameCanvas.onDrawFrame(gl);
			idle();
		}
	}

	/** Draws frames until cond holds, at most max; says whether it came to hold. */
	public static boolean frameUntil(BooleanSupplier cond, int max) {
		for (int i = 0; i < max && !cond.getAsBoolean(); i++)
			frames(1);
		return cond.getAsBoolean();
	}

	public static Hero hero() {
		return GameScreen.gameSystem.getHero();
	}

	public static Map map() {
		return GameScreen.gameSystem.getMap();
	}

	/** Clears the map and puts one platform right under the hero's feet. */
	public static Block platformUnderHero(int kind, Prop prop, Enemy enemy) {
		map().getBuildBlockManager().getBlockLst().clear();
		int top = (int) hero().mHeroScreenPos_y + gConfig.HERO_H + 2;
		Block b = new Block(0, new Rect(90, top, 170, top + 20), kind, Map.block_anim[kind]);
		b.setProp(prop);
		b.setEnemy(enemy);
		map().getBuildBlockManager().add(b);
		return b;
	}

	public static GameView gameView() {
		return (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static void tap(int x, int y) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
			gameView().onTouchEvent(e);
			e.recycle();
			idle();
		}
		frames(1);
	}

	public static void tilt(float ax) {
		gameView().onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { ax, 0, 9.8f }).build());
	}

	public static void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Presses the shown AlertDialog's confirm or cancel button. */
	public static void dialog(boolean yes) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
	}

	public static void run(String line) {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "frames":
			frames(Integer.parseInt(w[1]));
			break;
		case "tap":
			tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			break;
		case "tilt":
			tilt(Float.parseFloat(w[1]));
			break;
		case "back":
			back();
			break;
		case "dialog":
			dialog(w[1].equals("yes"));
			break;
		default:
			throw new IllegalArgumentException("unknown input: " + line);
		}
	}

	/** One line of what the screen shows. */
	public static String screen() {
		StringBuilder s = new StringBuilder("screen: state=" + GameScreen.getMainSta());
		s.append(" menu=").append(GameScreen.curMenu == null ? "shop" : GameScreen.curMenu.getClass().getSimpleName());
		if (GameScreen.exitMenu.isShow())
			s.append(" exit-menu");
		if (GameScreen.comfirmMenu.isShow())
			s.append(" confirm=\"").append(GameScreen.comfirmMenu.sTextStr).append('"');
		if (GameScreen.infoMenu.isShow())
			s.append(" info=\"").append(GameScreen.infoMenu.sTextStr).append('"');
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing())
			s.append(" dialog=\"").append(((TextView) d.findViewById(android.R.id.message)).getText()).append('"');
		if (GameScreen.getMainSta() == GameScreen.STA_GAMEPLAYING && GameScreen.gameSystem.getHero() != null) {
			Hero h = GameScreen.gameSystem.getHero();
			s.append(" hero=").append((int) h.mHeroScreenPos_x).append(',').append((int) h.mHeroScreenPos_y);
			s.append(" height=").append(Map.heigth);
		}
		if (GameScreen.getMainSta() == GameScreen.STA_GAME_FAIL)
			s.append(" height=").append(Map.heigth);
		if (GameScreen.getMainSta() == GameScreen.STA_GAME_FAIL || GameScreen.getMainSta() == GameScreen.STA_HELP)
			s.append(" best=").append(Score.readGame());
		s.append(" coins=").append(GmPlay.gp.iMoney);
		if (ShadowToast.getTextOfLatestToast() != null)
			s.append(" toast=\"").append(ShadowToast.getTextOfLatestToast()).append('"');
		return s.toString();
	}
}
