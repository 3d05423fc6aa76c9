/*
 * A rectangle on the map that may carry a prop or an enemy. Its imgID sets its kind: MOVE_H and
 * MOVE_V blocks move in logic, and BLOCK_NULL marks a cleared block that BlockManager removes. The
 * Rect is stored by reference, so moveDown and the move methods change the same object that
 * getRect returns.
 */
package melon.game.obj;

import android.graphics.Rect;

import com.calmero.base.GmPlay;

import melon.game.config.DebugInfo;

public class Block 
{
	public final static int BLOCK_NULL = -1;
	public final static int BLOCK_MAP = 0;
	public final static int BLOCK_BUILD_NORMAL = 1;
	public final static int BLOCK_BUILD_ONCE = 2;
	public final static int BLOCK_BUILD_MOVE_H = 3;
	public final static int BLOCK_BUILD_MOVE_V = 4;
	
	private int drawType = -1;//绘制的类型
	private int imgID = BLOCK_NULL; //须配合drawType来使用
	/**
	 * Frame index passed to DrawAnimaByName along with anim_name.
	 */
	private int id = 0;//设置动画中的第几帧
	private Rect rect = null;
	private Prop prop = null; //道具
	private Enemy enemy = null;
	private String anim_name;
	
	//横向运动的参数
	public final int V_H = 1;//横向速度
	public int v_h_dir = -1;
	//纵向运动的参数
	public int V_V_SPACE = 100;//纵向活动的范围
	public final int V_V= 1;//纵向速度
	public int v_v_dir = -1;
	/**
	 * Offset from the starting row, used to bound the vertical swing.
	 */
	public int V_v_cur = 0;
	
	public Block(Rect rect, int imgID, String anim_name){
		setRect(rect);
		setImgID(imgID);
		this.v_h_dir = -1;
		this.anim_name = anim_name;
	}
	
	public Block(int id, Rect rect, int imgID, String anim_name){
		this.id = id;
		setRect(rect);
		setImgID(imgID);
		this.v_h_dir = -1;
		this.anim_name = anim_name;
	}
	
	/**
	 * This constructor leaves anim_name null and id 0.
	 */
	public Block(Rect rect, int imgID, Prop prop, Enemy enemy){
		setRect(rect);
		setImgID(imgID);
		setProp(prop);
		setEnemy(enemy);
		this.v_h_dir = -1;
	}
	
	public void clearData(){//清空砖块上的数据，初始化为-1
		imgID = BLOCK_NULL;
	}

	public void move_horizontal(){
		rect.left += V_H*v_h_dir;
		rect.right += V_H*v_h_dir;
		// Bounces between x 0 and 480: a block at left 0 moving left reaches -1 and then turns
		// right on the next tick.
		if(rect.left < 0)
			v_h_dir = 1;
		if(rect.right >480)
			v_h_dir = -1;
	}
	
	public void move_vertical(){
		rect.top += V_V*v_v_dir;
		rect.bottom += V_V*v_v_dir;
		V_v_cur += V_V*v_v_dir;
		// Turns once the offset passes 50 (half of V_V_SPACE). Moving up, it reaches -51 and
		// reverses, then climbs to 51, so the swing spans about 102 px.
		if(Math.abs(V_v_cur) > V_V_SPACE/2)
			v_v_dir *= -1;
	}
	
	public void logic(){
		int imgid = getImgID();
		switch(imgid){
		case Block.BLOCK_BUILD_MOVE_H:
			move_horizontal();
			break;
		case Block.BLOCK_BUILD_MOVE_V:
			move_vertical();
			break;
		case Block.BLOCK_BUILD_NORMAL:
			break;
		}
	}
	
	public void drawSelf(GmPlay gp){
		// A block lying wholly above the screen is skipped.
		if(rect.bottom >= 0){//底层高度>=0时，绘制；否则不绘制
			gp.xani.DrawAnimaByName(gp.m3f, rect.left, rect.top, anim_name, id);
			if(prop != null){//画个道具
				DebugInfo.drawInfo(gp, "N", rect.left, rect.top);
				// The prop and enemy are drawn at the block's top-left; Enemy subtracts its own
				// height so that it stands on the block.
				prop.drawSelf(gp, rect.left, rect.top);
			}
			if(enemy != null){//画个怪
				DebugInfo.drawInfo(gp, "N", rect.left, rect.top);
				enemy.drawSelf(gp, rect.left, rect.top);
			}
			drawRect(gp);
		}
	}
	
	public void drawRect(GmPlay gp){
		DebugInfo.drawRect(gp, getRect());
	}
	
	public void moveDown(int move){
		rect.top += move;
		rect.bottom += move;
	}
	
	public boolean isClear(){
		// isClear and isNull both test for BLOCK_NULL.
		return (imgID == BLOCK_NULL) ? true : false;
	}
	
	public boolean isNull(){
		return (imgID == BLOCK_NULL) ? true : false;
	}
	
	/**
	 * Marks the block for removal by BlockManager.update.
	 */
	public void disappear(){
		imgID = BLOCK_NULL;//将砖块清空
	}
	
	public Rect getRect() {
		return rect;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}
	
	public void setDrawType(int type){
		drawType = type;
	}
	
	public int getDrawType(){
		return drawType;
	}
	
	public void setImgID(int imgID){
		this.imgID = imgID;
	}
	
	public int getImgID(){
		return imgID;
	}

	public Prop getProp() {
		return prop;
	}

	public void setProp(Prop prop) {
		this.prop = prop;
	}

	public Enemy getEnemy() {
		return enemy;
	}

	public void setEnemy(Enemy enemy) {
		this.enemy = enemy;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAnim_name() {
		return anim_name;
	}

	public void setAnim_name(String anim_name) {
		this.anim_name = anim_name;
	}
	
}
