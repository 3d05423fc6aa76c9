/*
 * Hosts the GL renderer, forwards touches to the game and steers the hero from the accelerometer.
 * The constructor loads sound and saved data, installs a GameCanvas with on-demand rendering and
 * registers for accelerometer events. It then starts a thread that asks for a render every 20 ms,
 * and each render is also a logic tick.
 */
package com.calmero.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.calmero.doodle_zw.DoodleHopAct;
import com.calmero.doodle_zw.LoadData;

import melon.game.config.gConfig;
import melon.game.obj.Hero;

public class GameView extends GLSurfaceView implements SensorEventListener {

	public static final int GAME_FPS = 50; // 逻辑间隔

	public static LoadData loadData; // 加载数据

	public static SoundGame soundGame; // 音效

	private GameCanvas canvas;
	
	private SensorManager mSensorMgr = null;
	
	Sensor mSensor = null;

	public GameView(Context context) {
		super(context);

		soundGame = new SoundGame();// 音效
		loadData = new LoadData(context, GameScreen.gameScr); // 加载
		SoundGame.isSoundOn = loadData.getMusic();// 音效开关
		reLoadData(); // 加载游戏中保存的数据

		canvas = new GameCanvas(context);
		setRenderer(canvas); // 添加渲染器

		// Frames are drawn only on requestRender, so the thread below sets the pace: one frame per
		// 20 ms sleep plus render time.
		setRenderMode(RENDERMODE_WHEN_DIRTY);// 每个逻辑刷新一次
		
		// ======== 重力感应处理
		mSensorMgr = (SensorManager) DoodleHopAct.doodleHopActivity.getSystemService(Context.SENSOR_SERVICE); 
		mSensor = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mSensorMgr.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);

		// 逻辑线程
		new Thread() {
			public void run() {
				while (true) {
					try {
						requestRender();
						sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/** 记录档读取--不可删除 */
	public static void reLoadData() {
		// Uses the static loadData, so it works only after a GameView constructor has created it.
		loadData.loadGameMessage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// gmplay is built with the GL surface; touches before it are dropped
		if (canvas.gmplay != null)
			canvas.gmplay.onTouchEvent(event);
		// Returning true keeps the later events of the gesture coming, including the ACTION_UP
		// that fires bullets.
		return true;
	}

	

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int movePixel = 3;
		 // The x reading is truncated before scaling by 3, so 2.7 gives 6 pixels and anything
		 // between -1 and 1 gives 0. The hero moves against the sign of the reading.
		 int xMove = ((int) event.values[0]) * movePixel;
		 
		Hero hero = GameScreen.gameSystem.getHero();// 主角
		if(hero!=null){
			float _setX = hero.getmHeroScreenPos_x() - xMove;
			// A zero move also faces the hero left.
			if(xMove>0){
				hero.setFace_dir(Hero.HERO_RIGHT);
			}else
				hero.setFace_dir(Hero.HERO_LEFT);
			
			// 移出屏幕一侧后从另一侧出现
			if(hero.getmHeroScreenPos_x()>480.0f)
				_setX =-gConfig.HERO_W;
			if(hero.getmHeroScreenPos_x()<- gConfig.HERO_W)
				_setX = 480.0f;
			
			// The wrap checks look at the position before this move, so the hero can sit just past
			// an edge for one event before jumping to the other side at -HERO_W or 480.
			hero.setmHeroScreenPos_x(_setX);
		}
	}
}
