/*
 * Draws a background and a list of DButtons and tracks one pressed button for touch input.
 * onTouchBegin toggles the touched button and stores its eventId in pressId, and onTouchMove
 * releases it when the finger leaves its rect. onTouchEnd reports the id only when the finger
 * lifts on that same button; otherwise it clears every press. A result of -1 means no button, and
 * hit tests follow list order, so the earliest added button wins where rects overlap.
 */
package com.dg.ui;

import com.calmero.base.GmPlay;

import java.util.ArrayList;

public class DLayout {

	public String bg_name;

	public int w;

	public int h;

	public int x;

	public int y;

	private int pressId;//button stat

	public ArrayList<DButton> buttonLst = null;

	public DLayout() {
		buttonLst = new ArrayList<DButton>();
		pressId =-1;
	}

	public void init(String bg_name, int x, int y, int w, int h) {
		this.bg_name = bg_name;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void drawSelf(GmPlay gp) {
		gp.xani.DrawAnimaByName(gp.m3f, x, y, bg_name, 0);
		for (int i = 0, n = buttonLst.size(); i < n; i++) {
			buttonLst.get(i).drawSelf(gp);
		}
	}

	public void add(DButton butt) {
		buttonLst.add(butt);
	}

	/**
	 * After destroy the list is null, so any other call here throws.
	 */
	public void destroy() {
		buttonLst.clear();
		buttonLst = null;
	}

	public int onTouchBegin(int x, int y) {
		int eventId = -1;
		DButton butt;
		butt = collisionDetection(x, y);
		if (butt != null) {
			// It toggles, so a button still marked pressed turns unpressed.
			butt.isPress = !butt.isPress;
			pressId=butt.eventId;// 按下的id号
			eventId = butt.eventId;
		}
		return eventId;
	}

	public int onTouchEnd(int x, int y) {
		int eventId = -1;
		DButton butt;
		butt = collisionDetection(x, y);
		// On a match the button keeps its pressed look; only pressId is reset.
		if(butt!=null&&butt.eventId==pressId){//同一个就更新
			pressId =-1;
			eventId = butt.eventId;
		}else
			refresh();
		return eventId;
	}
	
	public int onTouchMove(int x, int y) {
		int eventId = -1;
		boolean isOutSide=false;
		for(int i = 0,n=buttonLst.size(); i <n; i++){// 之前按下
			if(buttonLst.get(i).eventId==pressId){
				if(!buttonLst.get(i).getRect().contains(x, y))
					isOutSide = true;
				if(isOutSide){
					buttonLst.get(i).isPress = !buttonLst.get(i).isPress;
					pressId=-1;
				}
				break;
			}
		}
		// Returns -1 on every path; the method only updates press state.
		return eventId;
	}

	/** 判断触碰到的是哪个按钮 */
	public DButton collisionDetection(int x, int y) {
		DButton butt=null;
		for (int i = 0, n = buttonLst.size(); i < n; i++) {
			if (buttonLst.get(i).getRect().contains(x, y)) {
				butt = buttonLst.get(i);
				break;
			}
		}
		return butt;
	}

	public void refresh() {
		for (int i = 0, n = buttonLst.size(); i < n; i++) {
			buttonLst.get(i).isPress = false;
		}
		pressId=-1;
	}
}
