/*
 * Turns the system screen-on, screen-off and user-present broadcasts into calls on one listener.
 * requestScreenStateUpdate stores the listener and registers the single receiver for those three
 * actions, and stopScreenStateUpdate unregisters that same receiver, so the two calls are meant to
 * be used as a pair.
 */
package com.calmero.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the screen going on and off and the user unlocking it, and tells one listener.
 */
public class ScreenObserver {

	public interface ScreenStateListener {
		public void onScreenOn();

		public void onScreenOff();

		public void onUnlock();
	}

	private Context mContext;
	private ScreenStateListener mScreenStateListener;
	private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Any action other than the three registered ones matches no branch and is ignored.
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				mScreenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				mScreenStateListener.onUnlock();
			}
		}
	};

	public ScreenObserver(Context context) {
		mContext = context;
	}

	/** 注册屏幕状态广播 */
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		// The listener is stored before registerReceiver, so a broadcast that arrives right after
		// registration already finds it in place.
		mScreenStateListener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mContext.registerReceiver(mScreenReceiver, filter);
	}

	/** 停止监听 */
	public void stopScreenStateUpdate() {
		mContext.unregisterReceiver(mScreenReceiver);
	}
}
