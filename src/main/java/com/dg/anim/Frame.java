package com.dg.anim;

/**
 * Pair of an animation name and the index drawn from it by DrawAnimaByName.
 */
public class Frame {
	
	private String anim_name; //动画名称
		
	private int anim_id;    //动画ID
	
	
	public Frame(String anim_name , int id){
		this.anim_name = anim_name;
		anim_id = id;
	}

	/**
	 * 返回动画名称
	 * @return the anim_name
	 */
	public String getAnim_name() {
		return anim_name;
	}

	/**
	 * 设置动画名称
	 * @param anim_name
	 */
	public void setAnim_name(String anim_name) {
		this.anim_name = anim_name;
	}

	/**
	 * 获取动画ID
	 * @return the anim_id
	 */
	public int getAnim_id() {
		return anim_id;
	}

	/**
	 * 设置动画ID
	 * @param anim_id
	 */
	public void setAnim_id(int anim_id) {
		this.anim_id = anim_id;
	}

}
