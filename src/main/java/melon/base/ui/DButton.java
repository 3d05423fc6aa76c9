/*
 * A touch button drawn from a named animation, using frame 1 while isPress is true and frame 0
 * otherwise; getRect gives the hit box DLayout tests against.
 */
package melon.base.ui;

import android.graphics.Rect;

import com.calmero.base.GmPlay;

import xeng.XAnimaProject;

public class DButton 
{
	public int eventId;//事件ID
	public int x;
	public int y;
	public int w;
	public int h;
	public String anim_name;
	public XAnimaProject xani;
	public boolean isPress;

	public DButton(int eventId, int w, int h, String anim_name){
		this.eventId = eventId;
		this.w = w;
		this.h = h;
		this.anim_name = anim_name;
		isPress = false;
		// GmPlay.gp must already be set when a button is built.
		xani = GmPlay.gp.xani;
	}
	
	public void drawSelf(GmPlay gp){
		if(isPress)
			xani.DrawAnimaByName(gp.m3f, x, y, anim_name, 1);
		else
			xani.DrawAnimaByName(gp.m3f, x, y, anim_name, 0);
	}
	
	public void setPos(int x, int y){
		this.x = x;
		this.y = y;
	}
	
	public Rect getRect(){
		// Android Rect.contains excludes the right and bottom edges.
		return new Rect(x, y, x+ w, y+h);
	}
}
