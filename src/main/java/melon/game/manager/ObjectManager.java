/*
 * Keeps the bullets in flight as gObjects, stepping, shifting and drawing each one, and drops any
 * that stop reporting alive.
 */
package melon.game.manager;

import com.calmero.base.GmPlay;

import java.util.ArrayList;

import melon.game.obj.Bullet;
import melon.game.obj.gObject;

public class ObjectManager 
{
	private ArrayList<gObject> bulletlst = null;
	
	public ObjectManager(){
		bulletlst = new ArrayList<gObject>();
	}
	
	public void add(Bullet obj){
		bulletlst.add(obj);
	}
	public void remove(int i){
		bulletlst.remove(i);
	}
	public gObject get(int i){
		return bulletlst.get(i);
	}
	public int size(){
		return bulletlst.size();
	}
	
	public void moveDown(int move){
		int size = bulletlst.size();
		for(int i=0; i<size; i++)
			bulletlst.get(i).moveDown(move);
	}
	
	public void logic(){
		for(int i=0; i<bulletlst.size(); i++){
			// logic runs before the alive check, so a bullet that leaves the screen this tick is
			// removed in the same pass.
			bulletlst.get(i).logic();
			if(!bulletlst.get(i).isAlive()){//当i号子弹死亡时，将其移除
				bulletlst.remove(i);
				// Step back so the next bullet, now in slot i, is not skipped.
				i--;
			}
		}
	}

	public void drawSelf(GmPlay gp){
		int size = bulletlst.size();
		for(int i=0; i<size; i++){
			bulletlst.get(i).drawSelf(gp);
		}
	}
}
