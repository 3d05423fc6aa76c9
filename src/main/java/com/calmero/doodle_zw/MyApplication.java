/*
 * Loads the native library megjb when the application process starts.
 */
package com.calmero.doodle_zw;

import android.app.Application;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
	
}
