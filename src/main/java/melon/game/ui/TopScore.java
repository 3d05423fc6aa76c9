/*
 * High-score screen: it reads the stored best when built, draws it in large digits, and its back
 * button switches to the main menu.
 */
package melon.game.ui;

import com.calmero.base.GameScreen;
import com.calmero.base.GmPlay;

import melon.base.ui.DButton;
import melon.game.map.Map;
import melon.game.score.Score;

public class TopScore extends BaseMenu {
public static final int TS_BACK = 0;
public TopScore()
{
	
	
	
	init();

	// Because the value is read only here, a later record appears only after a new TopScore is
	// built.
	topscore = Score.readGame();
}
int topscore;
public void drawSelf(GmPlay gp)
{
	super.drawSelf(gp);
		// 画分数
Map.drawNum(gp, "数字大",topscore, 90, 330, 45);

}


public int handleTouchEnd()
{

	switch(eventId)
	{
	// Back returns to the main menu and leaves the menu shown.
	case TS_BACK:
		GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);
	
		break;
	
	}
return 0;
}


@Override
public void init() {
	layout.init("最高分",0,0,480, 800);
	int []ids = {TS_BACK};

	String[] names = {"btn返回"};
	int offSetX = 169,offSetY = 613;
	for(int i=0;i<1;i++)
	{
		DButton btn = new DButton(ids[i],149,68,names[i]);
		int x = offSetX;
		int y = offSetY; 
		btn.setPos(x, y);
		layout.add(btn);
	}

}

}
