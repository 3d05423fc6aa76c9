/*
 * Base for the game's menus: each subclass builds its buttons into the shared DLayout in init, and
 * BaseMenu draws that layout and turns touch events into layout calls. On release, the layout's
 * returned button id is stored in eventId and then the subclass's handleTouchEnd switches on it. A
 * hidden menu ignores touches, and onTouchEvent returns false in every case.
 */
package melon.game.ui;

import android.util.Log;
import android.view.MotionEvent;

import com.calmero.base.GameCanvas;
import com.calmero.base.GmPlay;

import melon.base.ui.DLayout;

import xeng.M3DFast_;

public abstract class BaseMenu {
	public DLayout layout = null;
	public int eventId = -1;
	private boolean isShow;
	public BaseMenu()
	{
		layout = new DLayout();
		isShow = true;
		eventId = -1;
	}
	public void drawSelf(GmPlay gp)
	{
	layout.drawSelf(gp);

	}
	public abstract void init();
 
	public abstract int handleTouchEnd();
	/**
	 * 
	 * @param event 触摸事件
	 * @return false:不继续处理后续消息,true:继续处理后续消息
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if(!isShow)
		{
			return false;
		}
			// Scales screen pixels to the virtual viewport size; for example, a 960-pixel-wide
			// screen with a 480 viewport gives fX 0.5, so a touch at x 600 becomes 300.
			float fX = (float) M3DFast_.iNVPW / (float) GameCanvas.gameCanvas.iRealScrW;
			float fY = (float) M3DFast_.iNVPH / (float) GameCanvas.gameCanvas.iRealScrH;
			int iEventX = (int) (event.getX()*fX);
			int iEventY = (int) (event.getY()*fY);
			Log.d("MSG", fX+"  "+fY);
			Log.d("MSG", "X:" + iEventX + " Y:" + iEventY +" "+GameCanvas.gameCanvas.iRealScrW+"x"+GameCanvas.gameCanvas.iRealScrH+" "+M3DFast_.iNVPW+"x"+M3DFast_.iNVPH);
			switch (event.getAction()) {
						
			case MotionEvent.ACTION_MOVE:
				layout.onTouchMove(iEventX,iEventY);
			

				break;
			
			case MotionEvent.ACTION_DOWN:
				layout.onTouchBegin(iEventX,iEventY);
				break;
			case MotionEvent.ACTION_UP:
				eventId = layout.onTouchEnd(iEventX,iEventY);
				handleTouchEnd();

				break;
			default:
				break;
			}

			return false;
		
	}
	public void destory(){
		layout.destroy();
		layout = null;
	}
	/**
	 * @return the isShow
	 */
	public boolean isShow() {
		return isShow;
	}
	/**
	 * @param isShow the isShow to set
	 */
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
}
