/*
 * Static geometry and number helpers: random integers, distances, point-in-shape tests for
 * rectangles, circles, ellipses and polygons, a direction angle, a 3D array copy, a three-digit
 * string and a parabola. The only state is the shared Random in rnd.
 */
package melvitra.mgm.shop;

import android.util.Log;

import java.util.Random;

public class Util {

	private static Random rnd = new Random();

	// **********************************************************
	// 功能：返回iMin与iMax之间的整型随机数
	public static int GetRand(int iMin, int iMax) {
		int iRan = iMax - iMin;

		// The result lies in [iMin, iMax) because nextInt excludes its bound, so GetRand(1, 4)
		// returns 1, 2 or 3; iMax must exceed iMin, since nextInt rejects a bound of zero or less.
		iRan = iMin + rnd.nextInt(iRan);

		return (iRan);
	}

	// ***********************************************************************************
	// 功能：获得两点之间的距离
	public static int GetDistance(int iX1, int iY1, int iX2, int iY2) {
		// The root is truncated to int, so (0,0) to (1,1) gives 1 and (0,0) to (3,4) gives 5.
		return (int) Math.sqrt((iX1 - iX2) * (iX1 - iX2) + (iY1 - iY2) * (iY1 - iY2));
	}

	// ***********************************************************************************
	// 功能：判断一个点是否在圆内
	public static boolean bInCircle(int iX1, int iY1, int iCenX, int iCenY, int iRadius) {
		// Compares squared distance to squared radius, avoiding the root; points on the circle
		// count as inside.
		return (((iX1 - iCenX) * (iX1 - iCenX) + (iY1 - iCenY) * (iY1 - iCenY)) <=
				iRadius * iRadius);
	}

	// ***********************************************************************************
	// 功能：判断一个点是否在矩形内
	public static boolean bInRect(int iX, int iY, int iRectX, int iRectY, int iWidth, int iHeight) {
		if (iX < iRectX) return (false);
		if (iY < iRectY) return (false);
		// Both edges are inclusive, so a rectangle at x 25 with width 90 accepts x from 25 to 115,
		// which is 91 values.
		if (iX > iRectX + iWidth) return (false);
		if (iY > iRectY + iHeight) return (false);

		return (true);
	}
	
	
	// ***********************************************************************************
	// 判断一个点是否在椭圆内
	public static boolean bInEllipse(int iX, int iY, int iEllX, int iEllY, int iHRadius, int iVRadius)
	{
		boolean bResult;
               
                try {
		// Scales the vertical offset by iHRadius / iVRadius so the ellipse becomes a circle of
		// radius iHRadius; integer division truncates the scaled offset, and a zero iVRadius
		// throws and is reported as outside.
		bResult = (((iX - iEllX) * (iX - iEllX) + ((iY - iEllY)* iHRadius / iVRadius) * ((iY - iEllY)* iHRadius / iVRadius)) <=
				iHRadius * iHRadius);
    
		return bResult;
		} catch (ArithmeticException e)
		{
			Log.w("JT", "bInEllipse: Divide By Zero");
			return false;
		}
	}
	
	public static double getRotateAngle(int currentX , int currentY, int toX, int toY){   
	       // Returns degrees clockwise from straight up in screen coordinates where y grows
	       // downward: a target above gives 0, right 90, below 180, left 270; the radians before
	       // conversion are pi, pi/2, 0 and 3pi/2, turned into 180 minus degrees and wrapped by
	       // adding 360 when negative.
	       double hudu = Math.atan2( Math.abs(currentX - toX), (Math.abs(currentY - toY)));  
	       if(toX >= currentX){   
	           if(toY < currentY)   
	               hudu= Math.PI -hudu;   
	       }else{   
	           if(toY >= currentY)   
	               hudu= 2*Math.PI - hudu;   
	           else   
	               hudu= Math.PI + hudu;   
	       }   
	       hudu = 180 - hudu * 180 / Math.PI;   
	       if(hudu < 0 )   
	           hudu = 360 + hudu;   
	       return (hudu);
	   }

	public static void arrayCopy(short ori[][][], short dest[][][]){
		int iSize1;
		int iSize2;
		int iSize3;

		iSize1 = ori.length;
		// Inner sizes come from ori[0] and ori[0][0] and are used for every row, so ori must be
		// rectangular and dest at least that size in each dimension.
		iSize2 = ori[ 0 ].length;
		iSize3 = ori[ 0 ][ 0 ].length;

		for (int iI = 0; iI < iSize1; iI++){
			for (int iJ = 0; iJ < iSize2; iJ++){
				System.arraycopy(ori[ iI ][ iJ ], 0, dest[ iI ][ iJ ], 0, iSize3);
			}
		}
	}
	
	public static boolean pointInPolyGon(int tx, int ty, int[] xpoints,int[] ypoints) {		  
	  int npoints = xpoints.length;     
	  int boundsMinX = Integer.MAX_VALUE;     
	  int boundsMinY = Integer.MAX_VALUE;     
	  int boundsMaxX = Integer.MIN_VALUE;     
	  int boundsMaxY = Integer.MIN_VALUE;
      for (int i=0; i<npoints; i++) {       
    	  int x = xpoints[i];       
    	  boundsMinX = Math.min(boundsMinX, x);       
    	  boundsMaxX = Math.max(boundsMaxX, x);      
    	  
    	  int y = ypoints[i];       
    	  boundsMinY = Math.min(boundsMinY, y);       
    	  boundsMaxY = Math.max(boundsMaxY, y);     
      }      
      int boundx = boundsMinX;     
      int boundy = boundsMinY;     
      int boundWidth = boundsMaxX - boundsMinX;     
      int boundHeight =boundsMaxY - boundsMinY;      		  
      // Rejects points outside the bounding box first; the box excludes its right and bottom
      // edges.
      boolean inBounds = (tx >= boundx && ty >= boundy
          && tx < (boundx + boundWidth) && ty < (boundy + boundHeight));      
      // Casts a ray from the point toward larger x and counts the edges it crosses; an odd count
      // means inside, and fewer than three points always give false.
      if (npoints > 2 && inBounds) {       
    	  int hits = 0;       
    	  int lastx = xpoints[npoints - 1];       
    	  int lasty = ypoints[npoints - 1];       
    	  int curx, cury;              // Walk the edges of the polygon       
    	  for (int i = 0; i < npoints; lastx = curx, lasty = cury, i++) {
    		  curx = xpoints[i];         
    		  cury = ypoints[i];         
    		  // Horizontal edges cannot cross a horizontal ray, so they are skipped.
    		  if (cury == lasty) {           
    			  continue;         
    		  }                 
    		  int leftx;         
    		  // An edge with both ends at or left of tx cannot cross a ray going right.
    		  if (curx < lastx) {           
    			  if (tx >= lastx) {             
    				  continue;           
    			  }           
    			  leftx = curx;         
    		  } else {           
    			  if (tx >= curx) {             
    				  continue;           
    			  }           
    			  leftx = lastx;         
    		  }                 
    		  double test1;         
    		  double test2;         
    		  if (cury < lasty) {           
    			  // Each edge covers y in [lower end, upper end), so a vertex shared by two edges
    			  // is counted once.
    			  if (ty < cury || ty >= lasty) {             
    				  continue;           
    			  }           
    			  if (tx < leftx) {             
    				  hits++;             
    				  continue;           
    			  }           
    			  test1 = tx - curx;           
    			  test2 = ty - cury;         
    		  } else {           
    			  if (ty < lasty || ty >= cury) {            
    				  continue;          
    			  }           
    			  if (tx < leftx) {          
    				  hits++;              
    				  continue;           
    			  }           
    			  test1 = tx - lastx;           
    			  test2 = ty - lasty;         
    		  }         
    		  // Counts the crossing when tx lies left of the edge at height ty, found by comparing
    		  // the offset from one end against the edge slope times the vertical offset.
    		  if (test1 < (test2 / (lasty - cury) * (lastx - curx))) {  
    			  hits++;         
    		  }      
    	  }       
    	  return ((hits & 1) != 0);     
      }      
      return false;
	  } 

    
    public static String getStringNumber(int id){
		char [] digits = new char[6];
		// Keeps only the last three decimal digits, zero-padded: 7 gives "007" and 1234 gives
		// "234"; trim drops the trailing '\0' chars, including the unset slots 4 and 5.
		digits[0] = (char)('0' + ((id / 100) % 10));
		digits[1] = (char)('0' + ((id / 10) % 10));
		digits[2] = (char)('0' + (id % 10));
		digits[3] = '\0';
				
		return String.valueOf(digits).trim();	
    }
    
    public static float getHeight(float x){
    	// Parabola peaking at 1 when x is 0.5 and reaching 0 at x 0 and 1; x 0.25 gives 0.75.
    	float y = 1 - (2*x-1)*(2*x-1);
    	return y;
    }
}
