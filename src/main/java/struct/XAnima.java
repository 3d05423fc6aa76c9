/*
 * Mutable animation state: current node, delay and frame counters, all zero when constructed.
 */
package struct;

/**
 * 结构类：动画结构
 * 
 */
public class XAnima {	
	//当前的动画节点	
	public short iAnimaPoint;	
	//当前动画停留的时间	
	public short iDelay;	
	//当前动画停留的桢数	
	public short iFrame; 	

	public XAnima() {		 
         iAnimaPoint = 0;				 
         iDelay = 0;				 
         iFrame = 0;
	}

	/**
	 * Copies all three counters from xa.
	 */
	public void copyfrom(XAnima xa) {		
		this.iAnimaPoint = xa.iAnimaPoint;		
		this.iDelay = xa.iDelay;		
		this.iFrame = xa.iFrame;	
	}
}
