/*
 * Plays a list of frames by ticks: each nextFrame call counts a tick and selects frame tick /
 * ANIM_STEP, so every frame lasts five calls. A looping animation wraps to frame 0. A one-shot
 * animation sets ANIM_END, returns true once, and ignores later calls until restart. drawSelf
 * draws the current frame's named animation through GmPlay.
 */
package com.dg.anim;

import com.calmero.base.GmPlay;

import java.util.ArrayList;

public class Animation {

	private ArrayList<Frame> animList = null; // 动画

	
	
	private int curFrame = 0; // 当前哪一帧

	private boolean isLoop; //是否循环播放

	private int maxFrame = 0; // 动画数量

	private int tmpFrame = 0; // real fcount

	private int flag = 0; // 动画完成标志

	public static final int ANIM_RUN = 0;

	public static final int ANIM_END = 1;

	public static final int ANIM_STEP = 5;// 动画播放间隔
	

	public Animation() {
		animList = new ArrayList<Frame>();
	}

	public void drawSelf(GmPlay gp, int x, int y) {
		// Needs at least one added frame, since curFrame indexes the list directly.
		Frame frame = animList.get(curFrame); // 获取当前循环的动画
		
		String anim_name = frame.getAnim_name(); // 获取动画名称
		
		int anim_id = frame.getAnim_id(); // 获取动画ID
		
		gp.xani.DrawAnimaByName(gp.m3f, x, y, anim_name, anim_id);
	}

	// 进行逻辑计算
	public boolean nextFrame() {
		boolean boo = false;
		if (flag == ANIM_END)// 播放结束后不再计算
			return false;

		tmpFrame++;// 动画循环相应变量
		// Example with 3 frames: frame 0 shows until tick 4, frame 1 for ticks 5 to 9 and frame 2
		// for ticks 10 to 14. Tick 15 gives 3, which wraps or ends the animation.
		curFrame = tmpFrame / ANIM_STEP;// 设置相应动画

		if (isLoop) {
			if (curFrame >= maxFrame) {
				curFrame = 0;
				tmpFrame = 0;
			}
		} else {
			if (curFrame >= maxFrame) {
				flag = ANIM_END;
				curFrame = 0;
				tmpFrame = 0;
				boo = true;
			}
		}
		return boo;
	}

	// addFrame
	public void addFrame(Frame f) {
		animList.add(f);
		maxFrame++;
	}

	/** 动画重新开始播放 */
	public void restart() {
		curFrame = 0;
		tmpFrame = 0;
		flag = ANIM_RUN;
	}

	/** 停止动画 */
	public void stop() {
		flag = ANIM_END;
	}

	/** 是否播放结束 */
	public boolean isDone() {
		return (flag == ANIM_END);
	}

	/**
	 * @return 获取是否是循环播放
	 */
	public boolean isLoop() {
		return isLoop;
	}

	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

}
