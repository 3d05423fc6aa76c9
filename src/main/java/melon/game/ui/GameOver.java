/*
 * End-of-run screen. Its constructor first saves the run's height if it beats the stored best,
 * then reads the best back, so the drawn topscore already counts this run. It shows both numbers
 * and offers the main menu or a replay.
 */
package melon.game.ui;

import com.calmero.base.GameScreen;
import com.calmero.base.GmPlay;

import melon.base.ui.DButton;
import melon.game.map.Map;
import melon.game.score.Score;

public class GameOver extends BaseMenu {
	public static final int GO_MM=0;
    public static final int  GO_AGAIN=1;
    public GameOver()
	{
	
		
		
		init();
		
		Score.savaGame();
		topscore = Score.readGame();
	}
	/**
	 * Read only once when the screen is built, so it stays fixed while the screen is shown.
	 */
	int topscore;
	public void drawSelf(GmPlay gp)
	{
		super.drawSelf(gp);
			// 画分数
	Map.drawNum(gp, "数字大",Map.heigth, 90, 310, 45);
	Map.drawNum(gp, "数字大", topscore, 100, 450, 45);
	}


	
	public int handleTouchEnd()
	{
	
		switch(eventId)
		{
		case GO_MM:
			GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);
			GameScreen.destroy();		
			break;
		case GO_AGAIN:
			GameScreen.setMainSta(GameScreen.STA_GAMEPLAYING);
			GameScreen.restart();
			break;
		}
	return 0;
	}


	/* 初始化游戏结束菜单
	 */
	@Override
	public void init() {
		layout.init("游戏结束",0,0,480, 800);
		int []ids = {GO_MM,GO_AGAIN};

		String[] names = {"btn主菜单","btn再玩一次"};
		int offSetX = 14,offSetY = 653;
		for(int i=0;i<2;i++)
		{
			DButton btn = new DButton(ids[i],219,68,names[i]);
			// The buttons land at x 14 and 246, both at y 653.
			int x = offSetX+i*232;
			btn.setPos(x, offSetY);
			layout.add(btn);
		}



	}

}
