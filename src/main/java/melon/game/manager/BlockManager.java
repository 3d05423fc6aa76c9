/*
 * Owns the list of blocks on screen. logic first prunes cleared or off-screen blocks, then steps
 * each remaining block, while moveDown and drawSelf apply to every block in list order.
 */
package melon.game.manager;

import android.graphics.Rect;

import com.calmero.base.GmPlay;

import java.util.ArrayList;
import java.util.Iterator;

import melon.game.obj.Block;

public class BlockManager 
{
	private ArrayList<Block> blockLst = new ArrayList<Block>();

	public void logic(){
		// Pruning first keeps removed blocks from being stepped this tick.
		update();//更新blocklst
		int size = blockLst.size();
		for(int i=0; i<size; i++){
			Block block = blockLst.get(i);
			block.logic();
		}
	}
	
	public void add(Block block){
		blockLst.add(block);
	}

	public int size(){
		return blockLst.size();
	}
	
	public void moveDown(int move){//所有的砖块下移
		int size = blockLst.size();
		for(int i=0; i<size; i++)
			blockLst.get(i).moveDown(move);
	}
	
	public void drawSelf(GmPlay gp){
		int size = blockLst.size();
		for(int i=0; i<size; i++){
			blockLst.get(i).drawSelf(gp);
		}
	}
	
	public void drawRect(GmPlay gp){
		Iterator<Block> ite = blockLst.iterator();
		while(ite.hasNext()){
			Block obj = ite.next();
			obj.drawSelf(gp);
		}
	}
	
	public void update(){ //更新数组的块
		for(int i=0; i<blockLst.size(); i++){
			Rect rect = blockLst.get(i).getRect(); 
			// A block whose top is 801 or more is dropped, as is any block cleared to BLOCK_NULL.
			if(rect.top>800 || blockLst.get(i).isNull()){//砖块出现的高度>屏幕高度 或 砖块被清空时，移除blocklst中的砖块
				blockLst.remove(i);
				// Step back so the element shifted into slot i is checked too.
				i--;
			}
		}
	}
	
	public ArrayList<Block> getBlockLst() {
		// Returns the live list, so changes made by a caller affect this manager.
		return blockLst;
	}

	public void setBlockLst(ArrayList<Block> blockLst) {
		this.blockLst = blockLst;
	}
}
