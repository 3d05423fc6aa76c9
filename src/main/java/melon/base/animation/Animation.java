/*
 * Plays a list of Frame entries as a timed animation. addFrame appends frames, nextFrame advances
 * a tick counter once per call, and drawSelf draws the current frame through the engine's
 * named-animation call. Each frame is held for ANIM_STEP ticks. A looping animation wraps back to
 * frame 0, while a non-looping one sets ANIM_END and stays there until restart.
 */
package melon.base.animation;

import com.calmero.base.GmPlay;

import java.util.ArrayList;

public class Animation 
{
	public static final int ANIM_RUN = 0;
	public static final int ANIM_END = 1;
	
	public static final int ANIM_STEP = 5; //一张图可以播放多少帧 
	
	private ArrayList<Frame> animList = null;
	private int curFrame = 0;
	private int maxFrame = 0;
	/**
	 * Tick counter that curFrame is derived from (tmpFrame / ANIM_STEP).
	 */
	private int tmpFrame = 0;
	private int flag = ANIM_RUN; // 0运行 1结束
	private boolean isLoop;
	
	public Animation(){
		animList = new ArrayList<Frame>();
	}

	public void drawSelf(GmPlay gp, int x, int y)
	{
		// At least one frame must be added before drawing, or get(0) throws.
		Frame frame = animList.get(curFrame);
		String anim_name = frame.getAnim_name();
		int anim_id = frame.getAnim_id();
		
		gp.xani.DrawAnimaByName(gp.m3f, x, y, anim_name, anim_id);
	}
	
	public boolean nextFrame()
	{
		if(flag == ANIM_END) //已经播放完
			return false;
		tmpFrame++;
		// With 4 frames, ticks 5 to 9 show frame 1, and tick 20 gives 4, which triggers the wrap
		// or the end below.
		curFrame = tmpFrame/ANIM_STEP;
		if(isLoop){ //设置为循环播放
			if(curFrame >= maxFrame){  //播放完一遍后就重头播放
				curFrame = 0;
				tmpFrame = 0;
			}
		}else{
			if(curFrame >= maxFrame){  //播放完一遍后就停止
				flag = ANIM_END;
				curFrame = 0;
				tmpFrame = 0;
				// True only on the tick a non-looping run ends; later calls return false until
				// restart.
				return true;
			}
		}	
		return false;
	}

	public void addFrame(Frame f){
		animList.add(f);
		maxFrame++;
	}
	
	/**
	 * 重新播放,只要curFrame = 0，会重头播放
	 */
	public void restart(){
		curFrame = 0;
		tmpFrame = 0;
		flag = ANIM_RUN;
	}
	
	/**
	 * 立即停止播放
	 */
	public void stop(){
		flag = ANIM_END;
	}
	
	/**
	 * 判断帧状态
	 * @return true：播放完毕，false：正在播放
	 */
	public boolean isDone(){
		return (flag == ANIM_END) ? true : false;
	}

	public boolean isLoop() {
		return isLoop;
	}

	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}
	
}
