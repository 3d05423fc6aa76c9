/*
 * Yes/no popup that starts hidden: callers set sTextStr and id, then show it. On a YES or NO
 * release, handleTouchEnd hides it and acts according to id. The text is drawn over the panel at a
 * fixed offset from its top-left corner.
 */
package melon.game.ui;

import android.graphics.Color;

import com.calmero.base.GameScreen;
import com.calmero.base.GmPlay;

import melon.base.ui.DButton;

public class ConfirmMenu extends BaseMenu {
	public static final int YES = 0;
	public static final int NO = 1;
public String sTextStr = "";
public String id="";
public int xOffset;
public int yOffset;
	public ConfirmMenu()
	{
		
		
		// init fills the layout made by the BaseMenu constructor, and the popup then starts hidden
		// until a caller shows it.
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
			setShow(false);
			// id selects what YES means: "1" buys the selected shop item, "2" spends one revive
			// coin and resumes, "3" goes to the shop.
			if("1".equals(id))
			{// 购买强化道具
				GmPlay.gp.shopManager.sendSdkBuyMessage(GmPlay.gp.shopManager.getBuyShopItem().sdkFeeID);
	
			}
			else if("2".equals(id))
			{// 再来一回
				GmPlay.gp.iMoney--;
				GmPlay.gp.saveGame();
				GameScreen.mainSta = GameScreen.STA_GAMEPLAYING;
				GameScreen.gameSystem.hero.relife();
				GameScreen.isPause = false;

			}
			else if("3".equals(id))
			{// 死亡后再来一回
				GameScreen.setMainSta(GameScreen.STA_SHOP);

			}

		
			break;
		case NO:
			setShow(false);
			GameScreen.isPause = false;
			// On NO, ids "2" and "3" both lead to the game-fail screen; any other id only closes
			// the popup and unpauses.
			if("2".equals(id))
			{// 再来一回
				GameScreen.setMainSta(GameScreen.STA_GAME_FAIL);
			

			}
			else if("3".equals(id))
			{// 死亡
		
				GameScreen.setMainSta(GameScreen.STA_GAME_FAIL);
				
			}

		default:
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
		int[] ids = { YES,NO };
		String[] names = { "确定", "取消" };
		// 左确定 右取消
		int[] offSetX = {102,260 };
		int offSetY = 60;
		// Both buttons sit 60 above the panel bottom: 285 + 229 - 60 = 454, at x 102 and 260.
		int y = yOffset+229-offSetY;
		for (int i = 0; i < 2; i++) {
			DButton btn = new DButton(ids[i], 118, 50, names[i]);
			int x = offSetX[i];
			btn.setPos(x, y);
			btn.xani = GmPlay.gp.xaniShop;
			layout.add(btn);
		}
	}

}
