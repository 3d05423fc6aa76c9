/*
 * Title screen whose three stacked buttons and shop icon are handled in handleTouchEnd, with the
 * revive-coin count drawn at the top left. It also holds a four-frame intro animation; once
 * started, each drawSelf call advances it through playFilm. eventId is reset to -1 after every
 * release so an old id is not handled again.
 */
package melon.game.ui;

import android.graphics.Color;
import android.os.Message;

import com.calmero.base.GameScreen;
import com.calmero.base.GmPlay;
import com.calmero.doodle_zw.DoodleHopAct;

import melon.base.ui.DButton;

public class MainMenu extends BaseMenu {
 public static final int MM_NEW=0;
 public static final int MM_QQ=1;
 public static final int MM_TJ=2;
 public static final int MM_TOP=3;
 public static final int MM_EXIT = 4;
 public static final int MM_FILM = 5;
 public static final int MM_SHOP = 6;
	public MainMenu()
	{
		
		
		
		init();
		isFilmPlay = false;
		
	}
	
	
	public int tmpFrame;
	public int curFrame;
	private boolean isFilmPlay;
	public void startPlayFilm()
	{ isFilmPlay = true;
	tmpFrame = 0;
	curFrame = 0;
	}
	public void playFilm(GmPlay gp)
	{
		if(isFilmPlay)
		{
			tmpFrame ++;
			// Each frame shows for 70 draw calls: tmpFrame 0–69 gives frame 0 and 210–279 gives
			// frame 3. At 280, curFrame becomes 4 and playback stops.
			curFrame = tmpFrame /70;
			if(curFrame>3)
			{
				isFilmPlay = false;
			}
			else
			{
			gp.xani.DrawAnimaByName(gp.m3f, 0, 0, "开场动画", curFrame);
			}
		}
	}
	public void drawSelf(GmPlay gp)
	{
		super.drawSelf(gp);

		playFilm(gp);
		
		gp.m3f.setFontSize(18);
		gp.m3f.imf.setTextShadow(true, Color.BLACK);
		gp.m3f.imf.setBold(true);

		gp.m3f.DrawText(0, 5, 5,"复活币数量:"+GmPlay.gp.iMoney,Color.WHITE);
		   	gp.m3f.imf.setTextShadow(false, 0);

	}


	
	public int handleTouchEnd()
	{
	
		switch(eventId)
		{
		case MM_NEW:
			GameScreen.setMainSta(GameScreen.STA_GAMEPLAYING);
			break;
		
		case MM_TOP:
			GameScreen.setMainSta(GameScreen.STA_HELP);
			break;
		case MM_SHOP:
			GameScreen.setMainSta(GameScreen.STA_SHOP);
			break;
		case MM_EXIT:
			Message msg = new Message(); 
			// Exit is posted to the activity's handler as message 4 rather than handled here.
			msg.what = 4;
			DoodleHopAct.doodleHopActivity.mHandler.sendMessage(msg);
			break;
		case MM_FILM:
			startPlayFilm();
			layout.refresh();
			break;
		}
		eventId = -1;
	return 0;
	}

	@Override
	public void init() {
		layout.init("菜单背景",0,0,480, 800);
		int []ids = {MM_NEW,MM_TOP,MM_EXIT};

		String[] names = {"btn开始游戏","btn最高分","btn退出"};
		int offSetX = 107,offSetY = 428;
		for(int i=0;i<3;i++)
		{
			DButton btn = new DButton(ids[i],249,68,names[i]);
			int x = offSetX;
			// The buttons stack 94 apart, at y 428, 522 and 616.
			int y = offSetY+i*94; 
			btn.setPos(x, y);
			layout.add(btn);
		}
		
		DButton btn_shop = new DButton(MM_SHOP,74,63,"商城ICON");
		btn_shop.setPos(0, 737);
		btn_shop.xani = GmPlay.gp.xaniShop;
		layout.add(btn_shop);

	}

}
