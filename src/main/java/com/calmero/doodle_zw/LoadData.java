/*
 * Holds the player's settings and saved progress: music and sound flags, used times, a rect count
 * and map size. The constructor sets defaults and stores itself in the static loadData field.
 * loadGameMessage then overwrites the fields from the activity's private preferences, so
 * DoodleHopAct.doodleHopActivity must be set before it runs. Music and sound change only by
 * toggling.
 */
package com.calmero.doodle_zw;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmero.base.GameScreen;

import xeng.PackageTools;

public class LoadData {
	private long usedTime;
	private long minUsedTime;
	private boolean bMusic;
	private boolean bSound;
	private int rectKinds;
	private int mapW;
	private int mapH;
	PackageTools packageTools;
	GameScreen gameScreen;
	public static LoadData loadData;

	public LoadData(Context context, GameScreen gameScreen) {
		usedTime = -1;
		minUsedTime = -1;
		bMusic = true;
		bSound = true;
		rectKinds = -1;
		mapW = 0;
		mapH = 0;
		this.loadData = this;

		packageTools = new PackageTools(context);
		this.gameScreen = gameScreen;
	}

	public void initSaveData() {
		usedTime = -1;
	}

	public void loadGameMessage() {
		try {
			SharedPreferences settings = (DoodleHopAct.doodleHopActivity)
					.getPreferences(Context.MODE_PRIVATE);
			// Missing boolean keys keep the current value, while missing numeric keys give 0
			// instead of the -1 constructor defaults.
			bMusic = settings.getBoolean("music", bMusic);
			bSound = settings.getBoolean("sound", bSound);
			setUsedTime(settings.getLong("usedTime", 0));
			setMinUsedTime(settings.getLong("allUsedTime", 0));
			setRectKinds(settings.getInt("rectKinds", 0));
			setMapH(settings.getInt("mapH", 0));
			setMapW(settings.getInt("mapW", 0));
		

		} catch (Exception e) {
			// A failure is only printed; fields read before it keep their new values and the rest
			// keep their old ones.
			e.printStackTrace();

		}
	}

	public int getRectKinds() {
		return rectKinds;
	}

	public void setRectKinds(int rectKinds) {
		this.rectKinds = rectKinds;
	}

	public int getMapW() {
		return mapW;
	}

	public void setMapW(int mapW) {
		this.mapW = mapW;
	}

	public int getMapH() {
		return mapH;
	}

	public void setMapH(int mapH) {
		this.mapH = mapH;
	}

	public Long getUsedTime() {
		return usedTime;
	}

	public void setUsedTime(Long usedTime) {
		this.usedTime = usedTime;
	}

	/**
	 * Read from the key "allUsedTime"; the int cast keeps only the low 32 bits of the long.
	 */
	public int getMinUsedTime() {
		System.out.println("allUsedTime::" + minUsedTime);
		return (int) minUsedTime;

	}

	public void setMinUsedTime(long allUsedTime) {
		this.minUsedTime = allUsedTime;
	}

	/**
	 * Toggles rather than sets, so calling it twice restores the value.
	 */
	public void setMusic() {
		bMusic = !bMusic;
	}

	public boolean getMusic() {
		return bMusic;
	}

	public void setSound() {

		bSound = !bSound;
	}

	public boolean getSound() {
		return bSound;
	}

}
