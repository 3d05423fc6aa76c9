/*
 * Plays the game's background music through a looping MediaPlayer and its short effects through a
 * SoundPool. The constructor loads each effect resource by index and swaps in a MediaPlayer for
 * the background track. Both use the activity held in DoodleHopAct's static field, so that
 * activity must exist first. The effect index passed to playSound, pauseSound and stopSound
 * addresses both the loaded sound ids and the stream ids from the last play, so it must be 0 to 2.
 * Playback also checks the sound and music flags of GameView.loadData.
 */
package com.calmero.base;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.calmero.doodle_zw.DoodleHopAct;
import com.calmero.doodle_zw.R;

/*
 * 游戏音频管理类
 */
public class SoundGame {
	
	// 同时播放的Sound数
	public final static int MAX_SOUND_COUNT = 3;
	public MediaPlayer mMediaPlayer = new MediaPlayer();
	public MediaPlayer mMediaPlayerSound = new MediaPlayer();
	// 声音的res资源id数组
	public final static int[] iSoundResIds = {
		R.raw.cat, R.raw.man, R.raw.effect
	};
		
	public static boolean isSoundOn = true;
	public int sourceId = 1001;
	
	private SoundPool soundPool;
	/**
	 * Sound ids returned by SoundPool.load, indexed the same way as iSoundResIds.
	 */
	private int[] iSoundIds = new int[MAX_SOUND_COUNT];
	/**
	 * Stream id from the last play of each index; pause and stop act on this id, so before any
	 * play they pass 0.
	 */
	private int[] iSoundPlaying = new int[MAX_SOUND_COUNT];

	/**
	 * 初始化，会从游戏资源中读取相应声音
	 */
	public SoundGame() {
		// The pool allows at most MAX_SOUND_COUNT simultaneous streams, and the loop below loads
		// exactly that many resources, so iSoundResIds needs at least that many entries.
		soundPool = new SoundPool(MAX_SOUND_COUNT, AudioManager.STREAM_MUSIC, 100);
		for(int i = 0; i < MAX_SOUND_COUNT; i++) {	
			iSoundIds[i] = soundPool.load(DoodleHopAct.doodleHopActivity, iSoundResIds[i], 0);
		}
		// This replaces the MediaPlayer created in the field initializer, which is released first.
		mMediaPlayer.release();
		mMediaPlayer=MediaPlayer.create(DoodleHopAct.doodleHopActivity, R.raw.bgmusic_sc);
	}	
	
	
	
	public void playMusic()
	{
		// Looping is set before start so the track repeats from the first play.
		mMediaPlayer.setLooping(true);
		mMediaPlayer.start();
	}
	
	
	public void pauseMusic()
	{
		if(mMediaPlayer!=null)
		{
			try {
				mMediaPlayer.pause();
			    } catch (IllegalStateException e) {
				System.out.println("pauseMusic:::"+e);
			}
		}
	}
	
	public void stopMusic()
	{
		try {
			if (mMediaPlayer!= null) {
				// Stop and release happen only while the music flag is on; otherwise the player is
				// left untouched.
				if (GameView.loadData.getMusic()){
				mMediaPlayer.stop();
				mMediaPlayer.release();}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("stopMusic()=="+e);
		}
		
	}
	
	
	
	
    public void pauseSound(){
		mMediaPlayerSound.pause();
	}
		
	/**
	 * 播放某项音效
	 * @param idx : 音效资源编号
	 * @param bIsLoop : 是否音效循环播放
	 */
	public void playSound(int idx, boolean bIsLoop) {
		if(isSoundOn) {
			try {
				System.out.println("playSound");
				if (GameView.loadData.getSound()) {
					System.out.println("p000000000d");
					Log.d("JT", "StartWav(" + idx + ", " + bIsLoop + ")");
					// Loop count -1 repeats until stopped and 0 plays once; both volumes 1,
					// priority 1 and rate 1.
					iSoundPlaying[idx] = soundPool.play(iSoundIds[idx], 1, 1, 1, bIsLoop ? -1 : 0, 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("playSound()=="+e);
			}
		}
	}
	
	/**
	 * 暂停某项音效
	 * @param idx : 音效资源编号
	 */
	public void pauseSound(int idx) {
		try {
			System.out.println("pauseSound");
			// An out-of-range index throws inside the try and is only logged.
			soundPool.pause(iSoundPlaying[idx]);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("pauseSound()=="+e);
		}
	}
	
	/**
	 * 停止某项音效
	 * @param idx : 音效资源编号
	 */
	public void stopSound(int idx) {
		try {
			System.out.println("stopSound");
			soundPool.stop(iSoundPlaying[idx]);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("pauseSound()=="+e);
		}
	}
}
