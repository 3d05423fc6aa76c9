/*
 * Keeps the best height in the private SharedPreferences file "data" under "topscore". savaGame
 * writes Map.heigth only when it beats the stored value and always returns true. readGame returns
 * the stored value, or 0 before anything is saved.
 */
package melon.game.score;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmero.doodle_zw.DoodleHopAct;

import melon.game.map.Map;

public class Score {
	// 保存游戏
	public static boolean savaGame(){

		if(Map.heigth>readGame())
		{
		SharedPreferences.Editor sharedata = DoodleHopAct.doodleHopActivity.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		sharedata.putInt("topscore", Map.heigth);
		//提交修改内容
		sharedata.commit();
		}
		return true; 
	}
	// 读取游戏
	public static int readGame(){//与上述保存对应..
	
		SharedPreferences sharedata;
		sharedata = DoodleHopAct.doodleHopActivity.getSharedPreferences("data", Context.MODE_PRIVATE);
		int topscore = sharedata.getInt("topscore", 0);
		return topscore; 
	}
}
