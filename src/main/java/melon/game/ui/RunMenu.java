/*
 * In-game top bar with a sound toggle and a pause toggle; each release flips the matching static
 * flag in SoundGame or GameScreen.
 */
package melon.game.ui;

import com.calmero.base.GameScreen;
import com.calmero.base.GameView;
import com.calmero.base.SoundGame;

import melon.base.ui.DButton;

public class RunMenu extends BaseMenu {
	public static final int RUN_MUSIC=0;
	public static final int RUN_PLAY=1;
	public RunMenu()
	{
		
		
		init();
	
	}
	

	public int handleTouchEnd()
	{

		switch(eventId)
		{
		case RUN_MUSIC:
			// Flipping the flag first and then checking its new value keeps music playing only
			// while sound is on.
			SoundGame.isSoundOn = !SoundGame.isSoundOn;
			if(SoundGame.isSoundOn)
			{
				GameView.soundGame.playMusic();
			}
			else
			{
				GameView.soundGame.pauseMusic();
			}
		
		
			break;
		case RUN_PLAY:
			
			GameScreen.isPause = !GameScreen.isPause;
			
			break;
		}
	return 0;
	}



	@Override
	public void init() {
		layout.init("背景1室内menu区",0,0,480, 45);
		int []ids = {RUN_MUSIC,RUN_PLAY};

		String[] names = {"btn静音开关","btn播放暂停"};
		int offSetX = 340,offSetY = 4;
		for(int i=0;i<2;i++)
		{
			DButton btn = new DButton(ids[i],36,36,names[i]);
			int x = offSetX+i*70;
			int y = offSetY+i*5;
			btn.setPos(x, y);
			// When sound starts off, the mute button is created pressed so its look matches the
			// flag.
			if(i ==0 && !SoundGame.isSoundOn)
		    {
			btn.isPress =true;
		    }
			layout.add(btn);
		}

	}
}
