/*
 * Hosts the game in a full-screen activity without a title bar, using a GameView as its content.
 * It publishes itself in the static doodleHopActivity field, which other classes read to get a
 * Context. A wake lock keeps the screen bright while the activity is in the foreground: it is
 * acquired in onCreate, released in onPause and taken again in onResume. The handler lets other
 * code request a purchase, the recommendation page or the exit dialog by message code. On the
 * first resume after creation, the saved sound and music flags are forced to match
 * GameInterface.isMusicEnabled(). On every resume, the sound flag is copied into SoundGame and
 * music restarts if enabled.
 */
package com.calmero.doodle_zw;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;
import cn.emagsoftware.gamecommunity.api.GameCommunity;

import com.calmero.base.GameSDK;
import com.calmero.base.GameView;
import com.calmero.base.GmPlay;
import com.calmero.base.SoundGame;

import melon.game.config.gConfig;

public class DoodleHopAct extends Activity {
	public static DoodleHopAct doodleHopActivity = null;
	private GameView gameView;
	private static PowerManager.WakeLock screenWakeLock;
	private PowerManager.WakeLock _mWakeLock;
	private boolean isOnCreate=false;
	/**
	 * Message codes: 1 buys the fee id carried in msg.obj, 3 opens the recommendation page and 4
	 * shows the exit dialog; any other code is ignored.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:

				sdkBuy(msg.obj.toString());

				break;

			case 3:
				
				GameCommunity.launchGameRecommend(DoodleHopAct.this);
				
				break;
			case 4:
				exitGame();

				break;
			default:
				break;
			}
		}

	};

	public void sdkBuy(String _feeID) {
		GmPlay.gp.shopManager.sdkBuyItem(_feeID);
	}
	public void moreGame(){
		GameInterface.viewMoreGames(this);
	}

	
	private void exitGame() {
		// Only confirming finishes the activity and ends the process; cancelling leaves the game
		// running.
		GameInterface.exit(this, new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {

				doodleHopActivity.finish();
				System.exit(0);
			}

			@Override
			public void onCancelExit() {
			}
		});
	}
	PowerListener powerListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		// Set before alwaysLight and GameView run, since alwaysLight reaches the power service
		// through this static field.
		doodleHopActivity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		alwaysLight();
		// The screen observer started here is stopped in onDestroy.
		powerListener = new PowerListener<DoodleHopAct>(this);
		powerListener.powerisOpen();
		// 实例化背景Layout
		gameView = new GameView(this);
		setContentView(gameView);
		GameSDK.initSDK();
		gConfig.initProperties(this);

}
	public void alwaysLight() {
		PowerManager pManager = (PowerManager) doodleHopActivity
				.getSystemService(Context.POWER_SERVICE);
		// 通过pm获得WakeLock对象
		screenWakeLock = pManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE,
				"==KeepScreenOn==");
		// 申请设备电源锁
		screenWakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Matches the acquire in onCreate or onResume; onResume checks isHeld, so the lock is
		// acquired once per foreground stretch.
		screenWakeLock.release();
		System.out.println("________onPauseonPauseonPauseonPauseonPause");
		if(GameView.loadData.getMusic())
		{
			System.out.println("________");
		GameView.soundGame.pauseMusic();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!screenWakeLock.isHeld())
			screenWakeLock.acquire();
		System.out.println("___________onResumeonResumeonResume-------------"+GameView.loadData.getMusic());
		// isOnCreate limits the flag sync below to the first resume after onCreate.
		if(isOnCreate)
		{
			// setSound and setMusic toggle, so each is called only when its flag differs from the
			// target: both off when GameInterface reports music disabled, both on otherwise.
			if(!GameInterface.isMusicEnabled())
			{
				if(GameView.loadData.getSound())
					GameView.loadData.setSound();
				if(GameView.loadData.getMusic())
					GameView.loadData.setMusic();
			}
			else {
				if(!GameView.loadData.getSound())
				GameView.loadData.setSound();
				if(!GameView.loadData.getMusic())
					GameView.loadData.setMusic();
			}
			isOnCreate=false;
		}
		SoundGame.isSoundOn=GameView.loadData.getSound();
		if (GameView.loadData.getMusic()) {
			GameView.loadData.getSound();
				System.out.println("4444444444playMusic");
				GameView.soundGame.playMusic();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("________onDestroy_____________________");
		powerListener.mScreenObserver.stopScreenStateUpdate();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("________onStop_____________________");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed;
		switch (keyCode) {
		// Back always counts as handled, so the system never finishes the activity on back;
		// GmPlay.gp handles it when present.
		case KeyEvent.KEYCODE_BACK:
			if (GmPlay.gp != null)
				GmPlay.gp.onBack();
			processed = true;
			break;
		default:
			processed = super.onKeyDown(keyCode, event);
			break;
		}
		return processed;
	}

}
