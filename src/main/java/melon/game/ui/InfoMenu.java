/*
 * One-button notice popup that starts hidden: callers set sTextStr and show it. Pressing its only
 * button unpauses the game and hides the popup. The panel size, position and text offset are the
 * same as the confirm popup's.
 */
package melon.game.ui;

import android.graphics.Color;

import com.calmero.base.GameScreen;
import com.calmero.base.GmPlay;

import melon.base.ui.DButton;

public class  InfoMenu extends BaseMenu {
	public int xOffset;
	public int yOffset;
	public static final int YES=0;

public String sTextStr = "";

	public InfoMenu()
	{
		
		
		init();
		setShow(false);
	
	}
	public void drawSelf(GmPlay gp)
	{
		super.drawSelf(gp);

		gp.m3f.setFontSize(18);
		gp.m3f.imf.setTextShadow(true, Color.BLACK);
		gp.m3f.imf.setBold(true);
		gp.m3f.DrawText(0, xOffset+30, yOffset+40,sTextStr,Color.WHITE);
		gp.m3f.imf.setTextShadow(false, 0);
	}
	
	public int handleTouchEnd()
	{
		switch(eventId)
		{
		case YES:
			GameScreen.isPause = false;
			setShow(false);
			break;


		}
	return 0;
	}



	@Override
	public void init() {
			xOffset = 53;
		yOffset = 285;
		layout.init("弹出小面板",xOffset,yOffset,373, 229);
		layout.xani = GmPlay.gp.xaniShop;
		int[] ids = { YES  };
		String[] names = { "确定"  };
		int offSetX = 181;
		int offSetY = 60;
		// The lone button sits at x 181 and y 285 + 229 - 60 = 454, on the same row as the confirm
		// popup's buttons.
		int y = yOffset+229-offSetY;
		for (int i = 0; i < 1; i++) {
			DButton btn = new DButton(ids[i], 118, 50, names[i]);
			int x = offSetX;
			btn.setPos(x, y);
			btn.xani = GmPlay.gp.xaniShop;
			layout.add(btn);
		}
	}

}
