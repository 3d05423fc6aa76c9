/*
 * Watches screen state for the game activity. powerisOpen creates a ScreenObserver and registers a
 * listener that logs screen-on, screen-off and unlock events. The public onScreenOff flag tracks
 * the latest state: it is set on screen off and cleared on screen on, while unlock leaves it
 * unchanged. DoodleHopAct calls powerisOpen in onCreate and stops updates through mScreenObserver
 * in onDestroy.
 */
package com.calmero.doodle_zw;

import android.util.Log;

import com.calmero.base.ScreenObserver;

/*
 * 屏幕状态监听
 */
public class PowerListener<T> {

	// 屏幕状态观察者
	public ScreenObserver mScreenObserver;
	private String TAG = "ScreenObserverActivity";
	boolean onScreenOn = false;
	public boolean onScreenOff = false;
	DoodleHopAct activity;
	public PowerListener(DoodleHopAct activity){
		this.activity=activity;
	}
	public void powerisOpen() {
		// The observer is built from the static activity reference, not from the activity field.
		mScreenObserver = new ScreenObserver(
				DoodleHopAct.doodleHopActivity);
		mScreenObserver
				.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
					@Override
					public void onScreenOn() {
						doSomethingOnScreenOn();

					}

					@Override
					public void onScreenOff() {
						doSomethingOnScreenOff();
					}

					@Override
					public void onUnlock() {
						doSomethingonUnlock();
					}
				});

	}

	

	/**
	 * 解锁
	 */
	private void doSomethingonUnlock() {
		System.out.println("解锁后");
	}

	/**
	 * 屏幕点亮时
	 */
	private void doSomethingOnScreenOn() {
		Log.i(TAG, "Screen is on");
		onScreenOff = false;
		System.out.println("屏幕================= is on on");

	}

	/**
	 * 屏幕关闭时
	 */
	private void doSomethingOnScreenOff() {
		Log.i(TAG, "Screen is off");
		onScreenOff = true;
		System.out.println("屏幕=============== is off");
	}

}
