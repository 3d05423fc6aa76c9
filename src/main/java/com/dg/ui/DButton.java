/*
 * Rectangular button drawn from a named animation, using frame 1 while pressed and frame 0
 * otherwise. Its position is set apart from its size, and getRect gives the hit area that DLayout
 * tests touches against.
 */
package com.dg.ui;

import android.graphics.Rect;

import com.calmero.base.GmPlay;

public class DButton {

	public String anim_name;// 动画名称;

	public int x;

	public int y;

	public int w;

	public int h;

	public int eventId;

	public boolean isPress;// 是否被按下

	public DButton(int eventId, int w, int h, String anim_name) {

		this.eventId = eventId;
		this.w = w;
		this.h = h;
		this.anim_name = anim_name;
		isPress = false;
	}

	// 显示
	public void drawSelf(GmPlay gp) {
		if (isPress == true) {
			gp.xani.DrawAnimaByName(gp.m3f, x, y, anim_name, 1);
		} else {
			gp.xani.DrawAnimaByName(gp.m3f, x, y, anim_name, 0);
		}
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Rect getRect() {
		// Android's Rect.contains excludes the right and bottom edges.
		return new Rect(x, y, x + w, y + h);
	}
}
