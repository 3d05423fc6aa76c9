/*
 * A bullet that flies from its start point along the line toward the point (dx, dy). It is drawn
 * with a four-frame looping animation and dies once it is off screen.
 */
package melon.game.obj;

import android.graphics.Rect;

import com.calmero.base.GmPlay;

import melon.base.animation.Animation;
import melon.base.animation.Frame;

public class Bullet extends gObject
{
	private float dx;
	private float dy;
	private float k;
	private Animation anim = null;
	private static final int STEP = 30;
	
	public Bullet(int img_id, float x, float y, float dx, float dy){
		this.img_id = img_id;	
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		// k is the slope from the start to (dx, dy). It is 0 when both share an x, and in that
		// case the bullet flies straight up.
		if(dx == x)
			k = 0;
		else
			k = (dy-y)/(dx-x);
		initAinm();
	}
	
	public void initAinm(){
		anim = new Animation();
		anim.setLoop(true);
		for(int i=0; i<4; i++){
			Frame frame = new Frame("子弹", i);
			anim.addFrame(frame);
		}
	}
	
	public void logic(){
		anim.nextFrame();
		//沿着起点到终点的方向运动
		y -= STEP;
		// For example, start (100, 700) and target (200, 500) give k -2; after one step y is 670
		// and x is (670-500)/-2+200 = 115.
		if(k != 0)
			x = (y-dy)/k + dx;
		if(x<0 || y<0 || x>480){//出边界
			isAlive = false;
		}
	}
	
	public void drawSelf(GmPlay gp){
		anim.drawSelf(gp, (int)x, (int)y);		
	}
	
	public Rect getRect(){
		// Fixed 22 by 23 hit box at the bullet's position.
		return new Rect((int)x, (int)y, (int)x+22, (int)y+23);
	}
}
