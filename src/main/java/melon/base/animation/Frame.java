/*
 * Pairs an animation name with a frame index inside it, which Animation passes to DrawAnimaByName
 * when it draws.
 */
package melon.base.animation;

public class Frame 
{
	private String anim_name; //动画的名字，如人物奔跑
	private int anim_id;//动画中具体的帧

	public Frame(String anim_name, int anim_id) {
		super();
		this.anim_name = anim_name;
		this.anim_id = anim_id;
	}

	public String getAnim_name() {
		return anim_name;
	}

	public void setAnim_name(String anim_name) {
		this.anim_name = anim_name;
	}

	public int getAnim_id() {
		return anim_id;
	}

	public void setAnim_id(int anim_id) {
		this.anim_id = anim_id;
	}
	
}
