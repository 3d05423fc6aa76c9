/*
 * Holds a background and a list of DButtons and turns touch begin, move and end into button event
 * ids, with -1 meaning no event. pressId links the three steps: begin records the button that was
 * hit, move drops it once the pointer leaves that button, and end reports the id only when the
 * touch is released over that same button.
 */
package melon.base.ui;

import com.calmero.base.GmPlay;

import java.util.ArrayList;

import xeng.XAnimaProject;

public class DLayout 
{
	public ArrayList<DButton> buttonLst = null;
	public int x;
	public int y;
	public int w;
	public int h;
	public String bg_name;
	public XAnimaProject xani;
	private int pressId;//按钮按下后的ID
	
	public DLayout(){
		buttonLst = new ArrayList<DButton>();
		pressId = -1;
	}
	
	public void init(String bg_name, int x, int y, int w, int h){
		this.bg_name = bg_name;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		// GmPlay.gp must be set before init, since drawSelf draws through xani.
		xani = GmPlay.gp.xani;
	}
	
	public void drawSelf(GmPlay gp){
		if(bg_name != null && bg_name.length() >0)
			xani.DrawAnimaByName(gp.m3f, x, y, bg_name, 0);
		
		int size = buttonLst.size();
		for(int i=0; i<size; i++){
			buttonLst.get(i).drawSelf(gp);
		}
	}
	
	public void add(DButton button){
		buttonLst.add(button);
	}
	
	/**
	 * After destroy the list is null, so any other call on this layout throws.
	 */
	public void destroy(){
		buttonLst.clear();
		buttonLst = null;
	}
	
	public int onTouchBegin(int x, int y){
		DButton button = collisionDetection(x, y);
		if(button != null){
			// Toggles rather than sets the state; refresh resets every button to unpressed.
			button.isPress = !button.isPress;
			pressId = button.eventId;
			return button.eventId;
		}
		// A button whose eventId is -1 could not be told apart from a miss.
		return -1;
	}
	
	public int onTouchEnd(int x, int y){
		DButton button = collisionDetection(x, y);
		if(button != null){
			if(button.eventId == pressId){
				pressId = -1;
				// The button's isPress is left as it is here.
				return button.eventId;
			}
		}
		return -1;
	}
	
	public int onTouchMove(int x, int y){
		int size = buttonLst.size();
		for(int i=0; i<size; i++){
			if(buttonLst.get(i).eventId == pressId){
				if(!buttonLst.get(i).getRect().contains(x, y)){
					buttonLst.get(i).isPress = !buttonLst.get(i).isPress;
					pressId = -1;
				}
				break;
			}
		}
		return -1;
	}
	
	/**
	 * Where rectangles overlap, the first button in list order wins.
	 */
	public DButton collisionDetection(int x, int y){
		int size = buttonLst.size();
		for(int i=0; i<size; i++){
			if(buttonLst.get(i).getRect().contains(x, y)){
				return buttonLst.get(i);
			}
		}
		return null;
	}
	
	public void refresh(){
		int size = buttonLst.size();
		for(int i=0; i<size; i++){
			buttonLst.get(i).isPress = false;
		}
		pressId = -1;
	}
}
