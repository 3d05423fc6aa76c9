/*
 * Builds and scrolls the climbing level. initMapData lays out gConfig.TB_NUM platforms, each one
 * space apart, with one of them under the hero's start. update shifts platforms and bullets down
 * by the hero's climb, then adds new rows above until the top row is at or above y 0. The static
 * heigth adds up those shifts, and getLevel turns it into a difficulty from 0 to 4 that
 * createOneBlock uses for its prop and enemy odds. logic and drawSelf pass straight on to the two
 * managers.
 */
package melon.game.map;

import android.graphics.Rect;

import com.calmero.base.GmPlay;

import java.util.Random;

import melon.game.config.gConfig;
import melon.game.manager.BlockManager;
import melon.game.manager.ObjectManager;
import melon.game.obj.Block;
import melon.game.obj.Bullet;
import melon.game.obj.Enemy;
import melon.game.obj.Hero;
import melon.game.obj.Prop;

/**
 * The level the hero climbs: platforms evenly spaced up the screen, new ones added above as the
 * map scrolls down, the bullets, and the height climbed in this run.
 */
public class Map
{
	public static int heigth = 0; // 本局高度

	public static final int BLOCK_W = 80;
	public static final int BLOCK_H = 20;
	// 砖块动画名字 索引以Block.BLOCK_BUILD_*为标准
	public static final String[] block_anim = { "", "砖块普通", "砖块易碎", "砖块横移", "砖块纵移" };
	public static final String BG_NAME = "背景1室内";
	// 每升高这么多进入下一级, 共0到4级
	public static final int LEVEL_HEIGHT = 2000;
	public static final int LEVEL_MAX = 4;

	private BlockManager blockManager;
	private ObjectManager bulletManager;
	private int space; // 砖块间距
	private int topY; // 最上面一块砖的y
	private Random rnd = new Random();

	public void initMapData(){
		heigth = 0;
		blockManager = new BlockManager();
		bulletManager = new ObjectManager();
		space = 800 / gConfig.TB_NUM;
		// 主角出生点(100, 400)正下方的砖块, 其余砖块以它为准等距排开
		int startTop = Hero.HERO_MAX_SCREEN_H + gConfig.HERO_H + 2;
		// Puts the first row at the smallest non-negative y on the same grid as startTop, so one
		// loop step lands exactly on it; with space 100 and startTop 452, the rows fall at 52,
		// 152, … 452.
		topY = startTop % space;
		for(int i=0; i<gConfig.TB_NUM; i++){
			int y = topY + i * space;
			if(y == startTop){
				// Centres the platform under a hero HERO_W wide whose left edge is at x 100.
				int x = 100 + (gConfig.HERO_W - BLOCK_W) / 2;
				blockManager.add(new Block(0, new Rect(x, y, x + BLOCK_W, y + BLOCK_H),
						Block.BLOCK_BUILD_NORMAL, block_anim[Block.BLOCK_BUILD_NORMAL]));
			}else{
				createOneBlock(y);
			}
		}
	}

	public void logic(){
		blockManager.logic();
		bulletManager.logic();
	}

	// move为主角越过屏幕中线的高度, 地图随之下移
	public void update(int move){
		if(move > 0){
			blockManager.moveDown(move);
			bulletManager.moveDown(move);
			topY += move;
			heigth += move;
		}
		// 顶上空出位置时补上新砖块
		while(topY > 0){
			topY -= space;
			createOneBlock(topY);
		}
	}

	// 当前难度等级 0到4
	public int getLevel(){
		// Integer division moves up one level every LEVEL_HEIGHT: a heigth of 3999 gives 1, and
		// any heigth of 8000 or more gives LEVEL_MAX.
		return Math.min(heigth / LEVEL_HEIGHT, LEVEL_MAX);
	}

	// 在y处随机生成一块砖, 可能带道具或敌人
	private void createOneBlock(int y){
		// kind takes four consecutive values from BLOCK_BUILD_NORMAL and indexes block_anim; x
		// stays between 0 and 400, so the 80-wide platform always fits the 480-wide screen.
		int kind = Block.BLOCK_BUILD_NORMAL + rnd.nextInt(4);
		int x = rnd.nextInt(480 - BLOCK_W + 1);
		Block block = new Block(0, new Rect(x, y, x + BLOCK_W, y + BLOCK_H), kind, block_anim[kind]);
		int level = getLevel();
		Prop prop = null;
		switch(level){
		case 0:
			prop = Prop.createOneProp_0(rnd.nextInt(100), y);
			break;
		case 1:
			prop = Prop.createOneProp_1(rnd.nextInt(100), y);
			break;
		case 2:
			prop = Prop.createOneProp_2(rnd.nextInt(100), y);
			break;
		case 3:
			prop = Prop.createOneProp_3(rnd.nextInt(100), y);
			break;
		default:
			prop = Prop.createOneProp_4(rnd.nextInt(100), y);
			break;
		}
		block.setProp(prop);
		// 敌人只站在没有道具的砖块上, 等级越高越多
		if(prop == null && rnd.nextInt(10) < level){
			block.setEnemy(new Enemy(y, rnd.nextInt(5)));
		}
		blockManager.add(block);
	}

	public void drawSelf(GmPlay gp){
		gp.xani.DrawAnimaByName(gp.m3f, 0, 0, BG_NAME, 0);
		blockManager.drawSelf(gp);
		bulletManager.drawSelf(gp);
		// 高度画在顶部菜单栏下面
		drawNum(gp, "数字大", heigth, 5, 50, 45);
	}

	// 从x起由左到右画出num的每一位数字, 数字d画animName的第d帧
	public static void drawNum(GmPlay gp, String animName, int num, int x, int y, int w){
		String str = Integer.toString(num);
		for(int i=0; i<str.length(); i++){
			// Each digit character minus '0' gives frames 0 to 9, placed w apart; for example 305
			// at x 10 with w 45 draws frames 3, 0 and 5 at x 10, 55 and 100.
			gp.xani.DrawAnimaByName(gp.m3f, x + i * w, y, animName, str.charAt(i) - '0');
		}
	}

	public void createOneBullet(int x, int y, int dx, int dy){
		bulletManager.add(new Bullet(0, x, y, dx, dy));
	}

	public BlockManager getBuildBlockManager(){
		return blockManager;
	}

	public ObjectManager getBulletManager(){
		return bulletManager;
	}
}
