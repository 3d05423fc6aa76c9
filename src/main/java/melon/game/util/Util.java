/*
 * Text layout and hit testing: splitString wraps a string by per-character width measured with one
 * shared static Paint, and IsInRect tests a point against a rectangle.
 */
package melon.game.util;

import android.graphics.Paint;

import java.util.Vector;

public class Util {

	static Paint paint = new Paint();
	
	/**
	 * Null gives null and an empty string gives an empty array. A line ends at a newline or before
	 * the character whose width pushes the sum past width, and each line is trimmed. With
	 * characters measuring 8 and width 20, "abcd" overflows at c (sum 24), giving "ab" and "cd".
	 */
	public static String[] splitString(String str, int width, int textSize) {
		String[] result = null;
		if (null != str) {
			Vector vec = new Vector();
			int pos = 0;
			int len = str.length();
			char ch;
			int intCurrent;// 当前行累加的宽度
			int intTemp;// 临时变量
			int intLineEnd;// 当前行结束的位置
			int intWrapPos;// 下一行开始的位置
			String strTempLine;
			// 处理每行，挨个字符进行累加计算
			while (pos < len) {
				intCurrent = 0;
				intLineEnd = 0;
				intWrapPos = 0;
				for (intTemp = pos; intTemp < len; intTemp++) {
					ch = str.charAt(intTemp);
					if (ch == '\n') {
						intLineEnd = intTemp;
						intWrapPos = intTemp + 1;
						break;
					} else {
						intCurrent += paint.measureText("" + ch);
					}

					// 如果累加宽度大于行宽，则退出循环
					if (intCurrent > width) {
						// The character that overflows starts the next line, unless it is the
						// line's first: a character wider than width stands on a line of its own.
						if (intTemp == pos) {
							intTemp++;
						}
						if (intLineEnd == 0) {
							intLineEnd = intTemp;
						}

						if (intWrapPos == 0) {
							intWrapPos = intTemp;
						}
						break;
					}
				}
				if (intTemp == len) {
					intLineEnd = intTemp;
					intWrapPos = intTemp;
				}
				// 截取一行字符串
				strTempLine = str.substring(pos, intLineEnd);
				vec.addElement(strTempLine);
				pos = intWrapPos;

			}
			result = new String[vec.size()];
			for (int i = 0; i < vec.size(); i++) {
				result[i] = ((String) vec.elementAt(i)).trim();
			}
		}
		return result;
	}

	
	   /**
	    * Edges are exclusive: with rx 0 and rw 10, x 0 and x 10 fail while x 5 passes.
	    */
	   public static boolean IsInRect(int x , int y , int rx , int ry , int rw , int rh)
	    {
	        if( x > rx && x < rx + rw && y >ry && y < ry + rh )
	        {
	        	return true;
	        }
	        return false;
	    }

	
}
