/*
 * Base for drawable game objects with a position, visibility flag and image id; moveDown shifts y
 * by a given amount.
 */
package melon.game.obj;

import com.calmero.base.GmPlay;

public abstract class gObject 
{
	public float x;
	public float y;
	public boolean isAlive = true;// true，表示该对象可见
	public int img_id; 	// 图片ID
	
	public abstract void drawSelf(GmPlay gp);
	public abstract void logic();
	
	public void moveDown(int dy)
	{
		this.y += dy;
	}

	public boolean isAlive() {
		return isAlive;
	}

	public void setAlive(boolean isAlive) {
		this.isAlive = isAlive;
	}
	
}
