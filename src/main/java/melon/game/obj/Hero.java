/*
 * Simulates the player hero of a vertical jumping game. Each frame, logic() steps the current
 * animation, counts down the shield, moves the hero vertically under gravity and wraps him
 * horizontally. It then tests him against every block of the Map and returns how far the map must
 * scroll. Vertical motion follows y = v0·t + gy·t²/2 with screen y growing downward, so a negative
 * v0 means upward, and landing on a block resets t through reHop to start a new jump. Props taken
 * from blocks change v0, the hat, shield and shoe flags and the state, and state plus actionId
 * pick the hero_anim cell that drawSelf shows.
 */
package melon.game.obj;

import android.graphics.Rect;
import android.util.Log;

import com.calmero.base.GameScreen;
import com.calmero.base.GameView;
import com.calmero.base.GmPlay;

import java.util.ArrayList;

import melon.base.animation.Animation;
import melon.base.animation.Frame;
import melon.game.config.DebugInfo;
import melon.game.config.gConfig;
import melon.game.manager.ObjectManager;
import melon.game.map.Map;
import melon.game.util.gMath;

public class Hero {
	// 主角英雄的类型
	public final static int HERO_NORMAL = 0;
	public final static int HERO_DORAEMON = 1;
	public final static int HERO_SUPERMAN = 2;
	public final static int HERO_IRONMAN = 3;
	public final static int HERO_HULK = 4;

	// 人物步长
	public static final int HERO_STEP = 5;

	// 界面中的坐标
	public final int INIT_X = 100;
	/**
	 * Screen y past which getMapStep starts a new jump from this height; 400 * 25 = 10000.
	 */
	public int bottom_y = 400 * 25;

	// 游戏是否结束
	public boolean isAlive = true;
	public static final int H_TH = 5; // 弹簧
	public static final int H_DRAWBOARD = 6; // 跳板

	public int ThtTimes = 0; // 穿弹簧鞋次数

	/********************* Hero动画相关变量 **********************/
	public final static int HERO_RIGHT = 1;
	public final static int HERO_LEFT = 0;
	// 主角动画帧动作名称
	private static final String[][] action_name = {
			{ "原形左跳", "原形左攻击", "原形右跳", "原形右攻击" },
			{ "机器猫左飞", "机器猫左攻击", "机器猫右飞", "机器猫右攻击" },
			{ "超人左跳", "超人左攻击", "超人右跳", "超人右攻击" },
			{ "钢铁侠左跳", "钢铁侠左攻击", "钢铁侠右跳", "钢铁侠右攻击" },
			{ "绿巨人左跳", "绿巨人左攻击", "绿巨人右跳", "绿巨人右攻击" } };

	/**
	 * Row and column of hero_anim currently shown; setStateAction changes both together, while
	 * setState and setFace_dir change only one.
	 */
	private int state = 0; // 主角状态
	private int actionId = 0;

	public final static int HERO_MAX_SCREEN_H = 400; // 界面中主角所能达到的最大高度

	// 主角所有动画的集合
	private Animation hero_anim[][] = null;
	/********************* Hero动画相关变量 **********************/

	// 最近一次碰撞检测的砖块
	Block block = null;

	// 主角屏幕中的位置 单位：像素
	public float mHeroScreenPos_x = INIT_X; // 主角绘制坐标左上角点
	public float mHeroScreenPos_y = HERO_MAX_SCREEN_H;

	/**
	 * Negative because screen y grows downward; each jump starts at -18 and gravity 2 slows it.
	 */
	public static final float CONSTANT_V = -18;
	public static final float CONSTANT_GRAVITY = 2;
	public static final float HAT_TIME = 90;// 特殊加速时间
	/**
	 * Counted down by DT each frame, so HAT_TIME 90 lasts 300 frames.
	 */
	public float hat_t; // 使用竹蜻蜓时间

	/**
	 * Counted down by 1 per logic call, so a full shield lasts 150 frames.
	 */
	public static final float PROTECT_TIME_MAX = 100 * 1.5f;// 保护盾持续时间
	public float protectTime; // 保护盾剩余时间

	public static final int THT_TIMES_MAX = 5; // 弹簧鞋可用次数

	// 速度和加速度 单位 : 像素/坐标系时间t(单位:s)
	// 单位时间：一次刷新的时间
	public float gy = CONSTANT_GRAVITY; // 正常重力加速度
	/**
	 * v, t and v0 are static, so every Hero instance shares one jump; t grows by DT only in frames
	 * without a collision.
	 */
	public static float v = 0; // 速度
	public static float t = 0;
	public static final float DT = 0.3f; // 每次刷新屏幕时间 单位s
	private int face_dir = HERO_RIGHT;
	// 初始速度
	public static float v0;

	// 道具情况
	public boolean isHasHat = false;
	public boolean isHasTht = false;

	// 保存上一个位置
	private float preX = 0;
	/**
	 * Position from the previous frame, used for the midway rectangle and to tell a new overlap
	 * from an old one; both start at 0.
	 */
	private float preY = 0;

	public Hero() {
		// Reset here because v0 is static and may still hold a prop's value from an earlier hero.
		v0 = CONSTANT_V;
		isAlive = true;
		state = HERO_NORMAL;
		isProtected = false;

		initAnims();
		setStateAction(state, 0);
	}

	// 主角逻辑
	public int logic(Map map) {
		if (actionId == 1 || actionId == 3) {
			System.out.println();
		}
		// Each later step depends on the one before: collision tests need the new position and the
		// old preX/preY.
		hero_anim[state][actionId].nextFrame();

		protectLogic();

		// 更新主角Y和X坐标
		upadateY();
		updateX();
		// 检测是否发生碰撞
		collisionDetectionWithAll(map);
		// 保存上一个位置
		preX = mHeroScreenPos_x;
		preY = mHeroScreenPos_y;

		// 判断游戏有没有获胜或失败
		checkOver();
		// Clamps the hero to HERO_MAX_SCREEN_H and returns the scroll amount for the map.
		return getMapStep();
	}

	public void updateX() {
		// Only wraps; no horizontal speed is applied here, the x position comes in through
		// setmHeroScreenPos_x.
		float heroX = getmHeroScreenPos_x();
		// Horizontal wraparound across the 480-pixel-wide screen: leaving on either side brings the
		// hero back in from the other side.
		if (heroX > 480 - gConfig.HERO_W) {
			heroX = -gConfig.HERO_W;// 从左边出来
		}
		if (heroX < -gConfig.HERO_W) {
			heroX = 480 - gConfig.HERO_W;// 从右边出来
		}
		setmHeroScreenPos_x(heroX);
	}

	// 绘制自身
	public void drawSelf(GmPlay gmplay) {
		Rect r = new Rect((int) mHeroScreenPos_x, (int) mHeroScreenPos_y,
				(int) mHeroScreenPos_x + gConfig.HERO_W, (int) mHeroScreenPos_y	+ gConfig.HERO_H);
		hero_anim[state][actionId].drawSelf(gmplay, (int) mHeroScreenPos_x,
				(int) mHeroScreenPos_y);

		DebugInfo.drawRect(gmplay, r);
		DebugInfo.drawInfo(gmplay, "初始速度：" + v0, 50, 150);
		DebugInfo.drawInfo(gmplay, "速度：" + v, 50, 200);
	}

	// 当主角控制的玩家掉下屏幕下边的时候，游戏失败
	public void checkOver() {
		// Once below 800 pixels the hero is marked dead and a revive prompt is shown, with "3"
		// when GmPlay.gp.iMoney is 0 or less and "2" otherwise.
		if (mHeroScreenPos_y > 800) {
			if (GmPlay.gp.iMoney <= 0) {
				GameScreen.showConfirm("商城购买复活币可以复活，去看看？", "3");
			} else {
				GameScreen.showConfirm("是否使用1复活币来进行复活？", "2");
			}
			this.isAlive = false;
		}
	}

	// Hero分别与每个砖块进行碰撞检测
	public boolean collisionDetectionWithAll(Map map) {
		ArrayList<Block> buildBlockLst = map.getBuildBlockManager()
				.getBlockLst();
		ObjectManager bulletLst = map.getBulletManager();

		// 检测当前刷新帧中，数值过大，导致与老是“穿过”的现象
		float tempX = (preX + mHeroScreenPos_x) / 2;
		// Example: falling from y = 300 to y = 340 tests a rectangle at y = 320 as well as the one
		// at 340.
		float tempY = (preY + mHeroScreenPos_y) / 2;
		Rect centerRect = new Rect((int) tempX, (int) tempY, (int) tempX	+ gConfig.HERO_W, (int) tempY + gConfig.HERO_H);

		int blockNum = buildBlockLst.size();
		boolean result = false;
		// 主角当前越来越小，其Y越来越大，最终还是会触发这个if语句，表示结束了
		if (isAlive) {
			// Stops at the first block that reports a collision, so later blocks skip their bullet
			// check this frame.
			for (int i = 0; i < blockNum; i++) {
				// 与每一个砖块进行碰撞检测
				block = buildBlockLst.get(i);
				if (collisionDetectionWithOne(block, centerRect)) {
					result = true;
					break;
				}

				// 敌人也在block里面，检测是否被子弹击中
				Enemy enemy = block.getEnemy();
				if (enemy != null) {
					int x_ = block.getRect().left + enemy.getX();
					int y_ = block.getRect().bottom - enemy.getH();
					Rect enemy_rect = new Rect(x_, y_, x_ + enemy.w,
							y_ + enemy.getH());

					// Only the first bullet that overlaps the enemy is consumed, and the enemy is
					// taken off its block.
					int len_ = bulletLst.size();
					for (int k = 0; k < len_; k++) {
						Bullet bl = (Bullet) bulletLst.get(k);
						Rect bullet_rect = bl.getRect();
						if (gMath.isCollsionWithRect(enemy_rect, bullet_rect)) {
							bulletLst.remove(k);
							k--;
							block.setEnemy(null);
							break;
						}
					}
				}
			}

			// t advances only in free flight; a collision frame leaves t unchanged and counts one
			// spring-shoe use through ThtLogic.
			if (!result) {
				t += DT;
				Log.e("", "未发生碰撞");
			} else {
				ThtLogic();
				Log.e("", "发生碰撞");
			}

			return result;
		} else {
			// A dead hero no longer collides, so t keeps growing and he falls on down the screen.
			t += DT;
			return false;
		}
	}

	// Hero与一个砖块进行碰撞检测
	public boolean collisionDetectionWithOne(Block block, Rect centerRect) {
		Rect rect = block.getRect();
		// pre is last frame's rectangle, hero this frame's; centerRect lies between them.
		Rect pre = new Rect((int) preX, (int) preY, (int) preX + gConfig.HERO_W, (int) preY	+ gConfig.HERO_H);
		Rect hero = new Rect((int) mHeroScreenPos_x, (int) mHeroScreenPos_y, (int) mHeroScreenPos_x + gConfig.HERO_W, (int) mHeroScreenPos_y + gConfig.HERO_H);

		if (gMath.isCollsionWithRect(rect, centerRect)
				|| gMath.isCollsionWithRect(rect, hero)) {
			// 是否碰到砖块上的敌人
			Enemy enemy = block.getEnemy();
			// Touching the enemy counts as a collision even on an old overlap, and the enemy is
			// removed whatever dealWithEnemy decides.
			if (enemy != null) {
				int x_ = block.getRect().left + enemy.getX();
				int y_ = block.getRect().bottom - enemy.getH();
				Rect enemy_rect = new Rect(x_, y_, x_ + enemy.w, y_ + enemy.getH());
				if (gMath.isCollsionWithRect(enemy_rect, centerRect)
						|| gMath.isCollsionWithRect(hero, enemy_rect))
				{
					dealWithEnemy(enemy.getEventID(), 0);
					block.setEnemy(null);
					return true;
				}
			}
		}

		// 只处理本帧新发生的碰撞
		if ((gMath.isCollsionWithRect(rect, centerRect) || gMath.isCollsionWithRect(
				rect, hero))
				&& !gMath.isCollsionWithRect(pre, rect))
		{
			Prop prop = block.getProp();
			Log.i("", "发生碰撞，道具是否为空:"+(prop == null));
			// Target y that puts the hero's bottom 2 pixels above the block's top.
			int dstTop = rect.top - gConfig.HERO_H -2;

			// 处理道具
			if (prop != null) { // 说明该砖块上有道具
				// Returns true even when dealWithPro leaves the prop in place because the hero is
				// rising.
				dealWithPro(block, prop.getEventID(), dstTop);
				return true;
			} else {
				// 无道具
				if (v > 0) {
					dealWithBlock(block, dstTop);
					return true;
				} else {
					return false;
				}
			}
		}else{
			return false;
		}
	}

	// 检测是否应该移动map
	public int getMapStep() {
		int dy = 0;
		if (mHeroScreenPos_y < HERO_MAX_SCREEN_H)
		{
			// Example: y = 385 gives dy = 15, the hero is held at 400 and the map moves 15 pixels
			// instead.
			dy = (int) (-mHeroScreenPos_y + HERO_MAX_SCREEN_H);
			mHeroScreenPos_y = HERO_MAX_SCREEN_H;
		}
		
		if(mHeroScreenPos_y > bottom_y)
		{
			reHop(bottom_y);
		}
		return dy; // 地图回溯的步长
	}

	// 更新主角Y坐标
	public void upadateY() {
		// 初速度为负，否则从上面下落重力加速度为正
		float dy = 0; // 上升或下降的高度

		// 使用特效状态
		if (isHasHat) {
			// While the hat is active the hero rises a steady v0 * DT * 2 per frame, -10.8 with v0
			// = -18, and gravity is ignored.
			dy = v0 * DT * 2;
			hat_t -= DT;
			if (hat_t <= 0) {
				// 结束这个特效道具的作用
				hat_t = 0;
				isHasHat = false;
				dy = 0;
				setStateAction(HERO_NORMAL, 0);
			}
			// Keeps t at the apex time where v0 + gy * t = 0, so when the hat runs out the fall
			// starts from rest.
			t = -v0 / gy;
		} else {
			// Distance between the positions at t and t + 1 on y = v0*t + gy*t²/2; with t = 0, v0
			// = -18, gy = 2 it is -17, 17 pixels up.
			dy = gy * (t * 2 + 1) / 2 + v0; // 向上跳，上升的高度
		}

		// 更新主角Y坐标
		mHeroScreenPos_y += dy;
		v = v0 + gy * t;
		// 速度变为非负时恢复正常初速度
		if (!isHasTht && v  >= 0) {
			// Spring shoes keep their raised v0; otherwise the apex restores the normal jump speed
			// and ends the rocket's superman state.
			v0 = Hero.CONSTANT_V;
			if (state == HERO_SUPERMAN)
				setStateAction(HERO_NORMAL, actionId % 2);
		}
	}

	/************************************************ Hero 道具收集 处理的方法 *****************************************************/
	// newY 是主角升级后的
	public void dealWithPro(Block block, int eventID, int newY) {
		// 获得前四种道具时先清除之前的道具状态; 火箭和弹簧鞋只在下落时获得
		switch (eventID) {
		case 1:
		case 2:
		case 3:
		case 4:
			// Rocket (2) and spring shoes (3) clear the old state only when falling, matching the
			// v > 0 checks below that decide whether they are taken.
			if (v > 0 || (eventID != 2 && eventID != 3))
				initState();
			break;
		default:
			break;
		}
		
		switch (eventID) {
		case 1:
			meetHat(0);
			block.setProp(null);
			break;
		case 2:
			if(v>0)
			{
				meetRocket(newY);
				block.setProp(null);
			}
			break;
		case 3:
			if(v>0)
			{
				meetTht(newY);
				block.setProp(null);
			}
			break;
		case 4:
			meetProtect(newY);
			block.setProp(null);
			break;
		// Ids 5 and 6 both act as a spring and leave any current prop state in place.
		case 5:
			if(v>0)
			{
				meetTh(newY);
				block.setProp(null);
			}
			break;
		case 6:
			if(v>0)
			{
				meetTh(newY);
				block.setProp(null);	
			}
			break;
		default:
			break;
		}
	}
	
	public void dealWithEnemy(int eventId, int newY)
	{
		// A superman or shielded hero is unharmed; otherwise a powered hero loses the power and a
		// normal hero dies.
		if (state != HERO_SUPERMAN && !isProtected) {
			if (state != HERO_NORMAL) {
				// 人物状态转为normal 否则跳起来死
				initState();
				setStateAction(HERO_NORMAL, 0);
			} else {
				heroDie();
			}
		}
	}

	public void dealWithBlock(Block block, int newY) {
		
		// Every listed block type makes the hero jump again; other image ids do nothing, though
		// collisionDetectionWithOne still reports a collision.
		switch (block.getImgID()) {
		case Block.BLOCK_BUILD_NORMAL:// 正常砖块
			// 正常跳
			reHop(newY);
			break;
		case Block.BLOCK_BUILD_ONCE:// 容易碎的砖块
			// 正常跳,且砖块要碎落
			reHop(newY);
			block.disappear();
			break;
		case Block.BLOCK_BUILD_MOVE_H:
			reHop(newY);
			break;
		case Block.BLOCK_BUILD_MOVE_V:
			// 正常跳
			reHop(newY);
			break;
		default:
			// 其他事件
			break;
		}
	}

	//失去重力，恢复重力
	public void loseGravity()
	{
		gy = 0;
	}
	
	public void resumeGravity()
	{
		gy = CONSTANT_GRAVITY;
	}
	
	//人跳起来的时候，能够攻击
	public void attack()
	{
		setStateAction(state,1);
		
	}
	
	//起跳
	public void reHop(int newY) {
		// 初始化，在砖块上弹起来
		t = 0; // 主角下落时间清零
		// With t = 0 the jump curve restarts from newY, using whatever v0 the current props have
		// set.
		mHeroScreenPos_y = newY;
		v = v0;
		setStateAction(state, 0);
	}

	// 时时通：弹簧 Th
	public void meetTh(int newY) {
		t = 0;
		this.mHeroScreenPos_y = newY;
		// -27, one and a half times the normal jump speed, until the apex resets v0.
		v0 = CONSTANT_V * 3 / 2;
		this.hero_anim[state][actionId].restart();

		GameView.soundGame.playSound(2, false);
		Log.i("Hero", "玩家踩到弹簧");
	}

	// 不死天使，保护盾 p
	public void meetProtect(int newY) {
		t = 0;
		this.mHeroScreenPos_y = newY;
		protectStart();
		setStateAction(HERO_HULK, 0);
		GameView.soundGame.playSound(2, false);
		Log.i("Hero", "玩家遇到保护盾");
	}

	// 始皇帝：弹簧鞋 t
	public void meetTht(int newY) {
		t = 0;
		this.mHeroScreenPos_y = newY;
		ThtStart();
		setStateAction(HERO_IRONMAN, 0);
		GameView.soundGame.playSound(1, false);
		Log.i("Hero", "玩家踩到弹簧鞋");
	}

	// 刀枪不入：火箭ro
	public void meetRocket(int newY) {
		t = 0;
		this.mHeroScreenPos_y = newY;
		// The strongest launch; upadateY returns the hero to normal state at the apex, reached
		// when t = 31.5.
		v0 = -63;
		setStateAction(HERO_SUPERMAN, 0);
		GameView.soundGame.playSound(1, false);
		Log.i("Hero", "玩家踩到火箭");
	}

	// 竹蜻蜓h
	public void meetHat(int newY) {
		// No landing here: upadateY takes over vertical motion while isHasHat is set.
		this.isHasHat = true;
		this.hat_t = HAT_TIME;
		setStateAction(HERO_DORAEMON, 0);
		GameView.soundGame.playSound(0, false);
		Log.i("Hero", "玩家踩到帽子");
	}

	// 跳板
	public void meetDrawboard(int newY) {

		Log.i("Hero", "玩家踩到跳板");
	}

	// 清除所有道具状态
	public void initState() {
		// Clears flags and v0 but not the animation state; callers set that themselves.
		isProtected = false;
		v0 = CONSTANT_V;
		isHasHat = false;
		isHasTht = false;
	}

	/************************************************ Hero 道具收集部分 处理的方法 *****************************************************/

	/*****************************************
	 * Hero特殊状态
	 */
	public boolean isProtected = false;

	// 保护盾状态开启
	public void protectStart() {
		// 开启保护盾
		isProtected = true;
		protectTime = PROTECT_TIME_MAX;
	}

	// 关闭保护盾
	public void protectEnd() {
		isProtected = false;
		setStateAction(HERO_NORMAL, 0);
	}

	// 保护盾时间逻辑
	public void protectLogic() {
		if (isProtected) {
			if (protectTime > 0) {
				protectTime -= 1;
			} else {
				protectEnd();
			}
		}
	}

	private void setStateAction(int stateId, int newActionId) {
		this.state = stateId;
		this.actionId = newActionId;

		// action_name holds the left-facing actions at 0/1 and the right-facing twins at 2/3.
		// HERO_LEFT takes 2/3: GameView sets HERO_LEFT when a tilt moves the hero right, and
		// HERO_RIGHT when it moves him left, so he faces the way he moves.
		if (face_dir == HERO_LEFT)
			actionId = newActionId + 2;
		hero_anim[this.state][this.actionId].restart();
	}

	// 主角死
	public void heroDie() {
		this.isAlive = false;
	}

	// 初始化Hero动画 设置图片索引 帧数 动画名字 loop属性
	public void initAnims() {
		hero_anim = new Animation[5][4];

		for (int i = 0; i < 5; i++) {
			hero_anim[i] = new Animation[4];
		}

		for (int i = 0; i < 5; i++) {
			for (int k = 0; k < 4; k++) {
				// 创建一个动画
				hero_anim[i][k] = new Animation();

				// Only the robot cat's actions 0 and 3 loop; every other animation plays once and
				// is restarted by setStateAction.
				if (i == 1 && (k == 0 || k == 3)) {
					hero_anim[i][k].setLoop(true);
				} else {
					hero_anim[i][k].setLoop(false);
				}

				// 每个动作的帧数由frame_num[k]给出
				for (int j = 0; j < gConfig.frame_num[k]; j++) {
					// 创建一个帧
					Frame frame = new Frame(action_name[i][k], j);
					hero_anim[i][k].addFrame(frame);
				}
			}
		}
	}

	// 弹簧鞋状态开启
	public void ThtStart() {
		this.ThtTimes = THT_TIMES_MAX;
		this.isHasTht = true;
		// isHasTht stops upadateY from resetting this -27, so it lasts until ThtEnd.
		v0 = CONSTANT_V * 3 / 2;
	}

	// 弹簧鞋次数逻辑
	public void ThtLogic() {
		// Runs on every collision frame, including the one that picked the shoes up, so 5 becomes
		// 4 at once and the shoes end on the collision after the count reaches 0.
		if (this.isHasTht) {
			if (this.ThtTimes > 0) {

				this.ThtTimes--;
			} else {
				ThtEnd();
			}
		}

	}

	// 弹簧鞋消失
	public void ThtEnd() {

		v0 = CONSTANT_V;
		this.isHasTht = false;
		// 穿普通鞋的动画
		setStateAction(HERO_NORMAL, 0);
	}

	/* 与屏幕相关的变量*/
	public float getmHeroScreenPos_x() {
		return mHeroScreenPos_x;
	}

	public void setmHeroScreenPos_x(float mHeroScreenPos_x) {
		this.mHeroScreenPos_x = mHeroScreenPos_x;
	}

	public float getmHeroScreenPos_y() {
		return mHeroScreenPos_y;
	}

	public int getFace_dir() {
		return face_dir;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setmHeroScreenPos_y(float mHeroScreenPos_y) {
		this.mHeroScreenPos_y = mHeroScreenPos_y;
	}

	public void setFace_dir(int face_dir) {
		this.face_dir = face_dir;
		// Sets the right-facing column for HERO_LEFT as setStateAction does, but without
		// restarting the animation or keeping an attack action.
		if (this.face_dir == HERO_LEFT)// 如果是向左跳
			actionId = 2;
		else
			actionId = 0;
	}

	public void relife() {
		isAlive = true;
		// 站到砖块正中
		mHeroScreenPos_x = block.getRect().centerX() - gConfig.HERO_W / 2;
		int newY = block.getRect().top - gConfig.HERO_H -2;
		reHop(newY);
	}

}
