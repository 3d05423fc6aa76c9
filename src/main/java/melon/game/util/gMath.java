/*
 * Axis-aligned rectangle overlap test that takes either Android Rects or a position and size.
 */
package melon.game.util;

import android.graphics.Rect;

public class gMath {
	
	
	public static boolean isCollsionWithRect(Rect rect1, Rect rect2) {
		return isCollsionWithRect(rect1.left, rect1.top,
				rect1.right - rect1.left, rect1.bottom - rect1.top,
				rect2.left, rect2.top, rect2.right - rect2.left,
				rect2.bottom - rect2.top);
	}

	/**
	 * Rectangles that only touch do not collide: (0,0,10,10) and (10,0,10,10) return false because
	 * 0 + 10 <= 10.
	 */
	public static boolean isCollsionWithRect(int x1, int y1, int w1, int h1,
			int x2, int y2, int w2, int h2) {
		if (x1 >= x2 && x1 >= x2 + w2) {
			return false;
		} else if (x1 <= x2 && x1 + w1 <= x2) {
			return false;
		} else if (y1 >= y2 && y1 >= y2 + h2) {
			return false;
		} else if (y1 <= y2 && y1 + h1 <= y2) {
			return false;
		}
		// 其他情况碰撞
		return true;
	}
}
