/*
 * Base for shop screens, whose subclasses draw, tick and handle touch; gmPlay captures GmPlay.gp
 * when the screen is constructed.
 */
package melvitra.mgm.shop;

import com.calmero.base.GmPlay;

public abstract class BasicUI {
	public GmPlay gmPlay = GmPlay.gp;
	public int iState; // 主状态
	public abstract void onDraw(); // 渲染
	public abstract void onTimer(); // 定时器
	public abstract void onTouch(); // 触摸处理
}
