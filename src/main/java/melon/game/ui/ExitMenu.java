/*
 * Exit confirmation panel with two buttons on one row. YES switches to the main menu and hides the
 * panel, while NO only hides it, both handled on release.
 */
package melon.game.ui;

import com.calmero.base.GameScreen;

import melon.base.ui.DButton;

public class ExitMenu extends BaseMenu {
	public static final int YES=0;
	public static final int NO=1;
	public ExitMenu()
	{
		
		
		init();
	
	}


	public int handleTouchEnd()
	{

		switch(eventId)
		{
		case YES:
		
			GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);
			setShow(false);
		
			
		
			break;
		case NO:
		
			setShow(false);

			
			break;

		default:
			break;
		}
	return 0;
	}



	@Override
	public void init() {
		layout.init("确认退出",0,163,480, 473);
		int[] ids = { YES,NO };
		String[] names = { "btn是", "btn否" };


		int offSetX = 20;int offSetY = 563;
		for (int i = 0; i < 2; i++) {
			DButton btn = new DButton(ids[i], 147, 52, names[i]);
			// The step of 243 places the buttons at x 20 and 263, both at y 563.
			int x = offSetX+i*243;
			btn.setPos(x, offSetY);
			layout.add(btn);
		}
	
	}

}
