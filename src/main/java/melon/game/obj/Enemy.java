/*
 * An enemy of one of five kinds chosen by eventID. The id indexes the size table, the animation
 * names and gConfig.enemy_frame_num, so it must be 0 to 4. The enemy is drawn relative to its
 * block's top-left and carries a looping animation that advances one tick per draw.
 */
package melon.game.obj;

import com.calmero.base.GmPlay;

import melon.base.animation.Animation;
import melon.base.animation.Frame;
import melon.game.config.gConfig;

public class Enemy
{
	public static final int ENEMY_NO1 = 0;//狗
	public static final int ENEMY_NO2 = 1;//佛像
	public static final int ENEMY_NO3 = 2;//茶杯女
	public static final int ENEMY_NO4 = 3;//扫把男
	public static final int ENEMY_NO5 = 4;//杂物堆
	public static final String[] anim_names = {"移动系_狗左", "佛像", "茶杯女", "扫把男", "杂物堆"}; 
	/**
	 * Width and height for each kind, in ENEMY_NO order.
	 */
	private static final int[][] enymy_WH = { {59, 48}, 
											{71, 76}, 
											{56, 51}, 
											{68, 70},
											{45, 43}}; 	
	int x, y, w, h;
	private int eventID;
	private Animation anim = null;
	String anim_name;
	boolean isAlive = true;
			
	public Enemy(int y, int eventID){
		this.w = enymy_WH[eventID][0];
		this.h = enymy_WH[eventID][1];
		this.x = 30;
		// The stored y is the top edge, so the y passed in is the enemy's bottom edge.
		this.y = y- h;
		this.anim_name = anim_names[eventID];
		
		anim = new Animation();//获得怪的动画
		anim.setLoop(true);
		for(int j=0; j<gConfig.enemy_frame_num[eventID]; j++){
			Frame frame = new Frame(anim_name, j);
			anim.addFrame(frame); 
		}
		this.eventID = eventID;
	}
	
	/**
	 * Returns the same value as getEventID.
	 */
	public int event(){
		return eventID;
	}
	
	public void drawSelf(GmPlay gp, int ox, int oy){
		int oxx = ox + x;
		// Kind 1 (71 by 76) on a block at (100, 400) is drawn at (130, 324).
		int oyy = oy - h;
		anim.drawSelf(gp, oxx, oyy);
		// Advancing here ties animation speed to how often the enemy is drawn.
		anim.nextFrame();
	}
	
	public void die(){
		isAlive = false;
	}
		
	public int getEventID() {
		return eventID;
	}

	public void setEventID(int eventID) {
		this.eventID = eventID;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
