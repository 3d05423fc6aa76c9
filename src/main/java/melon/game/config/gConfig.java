/*
 * Loads config.properties from the app assets into static fields. Enemy reads enemy_frame_num when
 * it is built, so initProperties must run before any Enemy is created.
 */
package melon.game.config;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public class gConfig 
{
	public static int TB_NUM;
	public static int[] frame_num;
		
	public static int HERO_W;
	public static int HERO_H;
	public static int[] enemy_frame_num;
	
	public static void initProperties(Activity activity){
		Properties pro = new Properties();
		try (InputStream in = activity.getAssets().open("config.properties")) {
			pro.load(in);
		} catch (Exception e) {
			// A failed load is only printed and not rethrown.
			e.printStackTrace();
		}
		//读取出需要的信息，转换成具体的数据类型
		String tmp = pro.getProperty("TB_NUM");
		tmp = tmp.trim();
		TB_NUM = Integer.parseInt(tmp);
		
		tmp = pro.getProperty("frame_num"); //每块帧数
		tmp = tmp.trim();
		// For comma lists, "3, 4,5" becomes {3, 4, 5} once each piece is trimmed; a non-numeric
		// piece throws NumberFormatException out of this method.
		String[] tmplist = tmp.split(",");
		frame_num = new int[tmplist.length];
		for(int i=0; i<tmplist.length; i++){
			frame_num[i] = Integer.parseInt(tmplist[i].trim());
		}
		
		tmp = pro.getProperty("HERO_W");
		tmp = tmp.trim();
		HERO_W = Integer.parseInt(tmp);
		tmp = pro.getProperty("HERO_H");
		tmp = tmp.trim();
		HERO_H = Integer.parseInt(tmp);
		
		tmp = pro.getProperty("enemy_frame_num"); //每种怪的帧数
		tmp = tmp.trim();
		tmplist = tmp.split(",");
		enemy_frame_num = new int[tmplist.length];
		for(int i=0; i<tmplist.length; i++){
			enemy_frame_num[i] = Integer.parseInt(tmplist[i].trim());
		}
		
		Log.i("gConfig", "initProperties");
	}
	
}
