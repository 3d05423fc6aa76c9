/*
 * Debug switches and drawing hooks; both hooks have empty bodies, so Block's calls to them draw
 * nothing.
 */
package melon.game.config;

import android.graphics.Rect;

import com.calmero.base.GmPlay;

public class DebugInfo 
{
	public static final boolean debug_mode = false;
	public static final boolean test_mode =  true;

	public static void drawInfo(GmPlay gp, String text, int x, int y){
	}
	
	public static void drawRect(GmPlay gp, Rect rect){
	}
}
