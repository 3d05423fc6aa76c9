/*
 * Describes an item sitting on a block: the event id picks its animation name, its width and
 * height, and the effect Hero applies when touching it. Its position is relative to the block, at
 * x 30 with its bottom on the block's line. Static factories pick an id from 1 to 6 at random and
 * decide, with a different chance each, whether any prop is made.
 */
package melon.game.obj;

import com.calmero.base.GmPlay;

import java.util.Random;

public class Prop {

	private String anim_name;
	private int w, h;
	private int x; // 相对于本block的x
	private int y; // 相对于本block的y
	private int eventID; // 事件ID,预示着这个道具功效 默认为零，

	// 道具名字 索引以eventID为标准
	public static final String[] prop_anim = { "", "竹蜻蜓", "超人裤衩", "钢铁侠腿",
			"绿巨人药水", "弹簧", "弹簧床" };
	/**
	 * Indexed by eventID like prop_anim; entry 0 is 0 by 0.
	 */
	private static final int[][] PROP_WH = { new int[2], { 30, 20 },
			{ 35, 22 }, { 34, 24 }, { 31, 32 }, { 19, 14 }, { 46, 20 } };

	public Prop(int blockY, int eventID) {
		anim_name = prop_anim[eventID];
		w = PROP_WH[eventID][0];
		h = PROP_WH[eventID][1];
		x = 30;
		// Puts the prop's bottom on blockY.
		y = blockY - h;
		this.eventID = eventID;
	}

	public int event() {
		return this.eventID;
	}

	public void drawSelf(GmPlay gmPlay, int blockTopX, int blockBottomY) {
		// 绘制道具底部应当对齐砖块的 下面 - h
		int x = blockTopX + this.x;
		// Position is recomputed from the block's current coordinates rather than the stored y, so
		// it follows the block.
		int y = blockBottomY - h;

		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, x, y, anim_name, 0);
	}

	// 随机生成一个道具
	public static Prop createOneProp(int y) {
		// nextInt(6) gives 0 to 5, mapped to ids 1 to 6 with equal chance.
		int j = new Random().nextInt(6);
		int[] prop_id = new int[] { 1, 2, 3, 4, 5, 6 };
		j = prop_id[j]; // j 为道具ID
		return new Prop(y, j); // 重新new出一个道具
	}

	/**
	 * 分级
	 */
	public static Prop createOneProp_0(int nextInt, int y) {
		Prop pp = null;
		int temp = new Random().nextInt(100);
		// Only values 81 to 99 create a prop, 19 out of 100.
		if(temp>80)
		{
			pp = createOneProp(y);
		}
		return pp;
	}

	public static Prop createOneProp_1(int nextInt, int y) {
		Prop pp = null;
		int temp = new Random().nextInt(100);
		// Every branch makes the same call, so any value above 60 gives a prop: 39 out of 100.
		if(temp>80)
		{
			pp = createOneProp(y);
		}
		else if(temp>70)
		{
			pp = createOneProp(y);
		}
		else if(temp>60)
		{
			pp = createOneProp(y);
		}
		return pp;
	}

	public static Prop createOneProp_2(int nextInt, int y) {
		Prop pp = null;
		int temp = new Random().nextInt(100);
		// Any value above 40 gives a prop, 59 out of 100; createOneProp_3 and createOneProp_4 give
		// the same chance.
		if(temp>80)
		{
			pp = createOneProp(y);
		}
		else if(temp>70)
		{
			pp = createOneProp(y);
		}
		else if(temp>60)
		{
			pp = createOneProp(y);
		}
		else if(temp>50)
		{
			pp = createOneProp(y);
		}
		else if(temp>40)
		{
			pp = createOneProp(y);
		}
		
		return pp;
	}

	public static Prop createOneProp_3(int nextInt, int y) {
		Prop pp = null;
		int temp = new Random().nextInt(100);
		if(temp>80)
		{
			pp = createOneProp(y);
		}
		else if(temp>70)
		{
			pp = createOneProp(y);
		}
		else if(temp>60)
		{
			pp = createOneProp(y);
		}
		else if(temp>50)
		{
			pp = createOneProp(y);
		}
		else if(temp>40)
		{
			pp = createOneProp(y);
		}
		return pp;
	}

	public static Prop createOneProp_4(int nextInt, int y) {
		Prop pp = null;
		int temp = new Random().nextInt(100);
		if(temp>90)
		{
			pp = createOneProp(y);
		}
		else if(temp>80)
		{
			pp = createOneProp(y);
		}
		else if(temp>70)
		{
			pp = createOneProp(y);
		}
		else if(temp>60)
		{
			pp = createOneProp(y);
		}
		else if(temp>50)
		{
			pp = createOneProp(y);
		}
		else if(temp>40)
		{
			pp = createOneProp(y);
		}
		return pp;
	}

	public int getEventID() {
		return eventID;
	}

	public void setEventID(int eventID) {
		this.eventID = eventID;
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
}
