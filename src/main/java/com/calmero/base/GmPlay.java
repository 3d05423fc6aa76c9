/*
 * Central game object, built by GameCanvas once the GL surface exists. It holds the renderer and
 * animation handles, the shop manager, and the coin count and TESTBUY flag saved in
 * SharedPreferences. It also creates the GameScreen that does the drawing, logic and input.
 * GmTimer draws and then runs logic each frame, and touch and back events go straight to the
 * screen. The static gp refers to the latest instance.
 */
package com.calmero.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.calmero.doodle_zw.DoodleHopAct;

import melvitra.mgm.shop.ShopManager;

import xeng.M3DFast;
import xeng.XAnimaProject;

public class GmPlay {

	public static  GmPlay gp;

	/**
	 * The same 480 by 800 size that GameCanvas sets on M3DFast_.
	 */
	public int SCRW = 480, SCRH = 800;

	/** 触点 */
	public int iPointArea = 0;

	/** 触点 */
	public int iTouchDown_x, iTouchDown_y;

	GameScreen gameScr;

	/***************************************************************************
	 * -商店管理类
	 */
	public ShopManager shopManager = new ShopManager();

	// 现在拥有多少元
	public int iMoney = 0;

	public	boolean bTestBuy = false;

	public XAnimaProject xani;
	
	public XAnimaProject xaniShop;

	public M3DFast m3f;

	public GmPlay(M3DFast m3f, XAnimaProject ani, Context context) {
		gp = this;
		this.m3f = m3f;
		xani = ani;
		// A separate project holds the shop animations that InitAnima loads from "shop".
		xaniShop = new XAnimaProject(DoodleHopAct.doodleHopActivity);
		//========== 数据加载
		loadGame();
		//============ 商店数据加载
		try {
			// A failed shop load is only printed, so construction still goes on to build the
			// screen.
			shopManager.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//================= 主游戏界面
		gameScr = new GameScreen(this, context);
	}

	public void GmTimer() {
		// An exception is printed and ends this tick, skipping logic if drawing threw, rather than
		// propagating out of the GL thread.
		try {
			gameScr.drawGameScreen();

			gameScr.logic();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void InitAnima() {
		xani.LoadAnimaProject("res"); 
		xaniShop.LoadAnimaProject("shop");

	}

	/** 触屏事件 */
	public boolean onTouchEvent(MotionEvent event) {
		gameScr.onTouchEvent(event);
		return false;
	}

	/** 返回键 */
	public void onBack() {
		gameScr.onBack();
	}

	//--------------------------------------------------------------- 读取和储存档
	/** 游戏读档 */
	public void loadGame() {
		//====================== 金币数量
		SharedPreferences sharedata = DoodleHopAct.doodleHopActivity
				.getSharedPreferences("MONEY", Context.MODE_PRIVATE);
		// With nothing saved yet, 0 coins and false apply.
		iMoney = sharedata.getInt("MONEY", 0);
		bTestBuy = sharedata.getBoolean("TESTBUY", false);

	}
	
	/** 游戏保存档 */
	public void saveGame() {
		//====================== 金币数量
		SharedPreferences sharedata = DoodleHopAct.doodleHopActivity
				.getSharedPreferences("MONEY", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sharedata.edit();
		
		e.putInt("MONEY", iMoney);// 金币
		e.putBoolean("TESTBUY", bTestBuy);
		
		// commit writes synchronously on the calling thread.
		e.commit();
	}

}
