/*
 * Wraps animation playback behind a public class. Each method passes its arguments unchanged to a
 * single XAnimaProject_ created from the context, and returns its result where there is one. Since
 * the delegate is shared, the project loaded by LoadAnimaProject is the one that the InitAnima,
 * NextFrame and DrawAnima calls later work against.
 */
package xeng;

import android.content.Context;

import struct.XAnima;

//动画播放器,用于播放动画project中的动画;

public class XAnimaProject {
	/**
	 * The only delegate, set once in the constructor; the wrapper holds no other state.
	 */
	private XAnimaProject_ xani;
	// 构造函数
	public XAnimaProject(Context ctx)
	{
		xani = new XAnimaProject_(ctx);
	}
	
	
	// 初始化一个animadata;
	// 在使用之前需要调用它初始化;
	public void InitAnimaWithDefine(String name,XAnima aa)
	{
		xani.InitAnimaWithDefine(name, aa);
	}
	// 通过animadata的名字,将animadata转成animastate.
	public XAnima InitAnimaWithName(String name,XAnima aa)
	{
		return xani.InitAnimaWithName(name, aa);
	}
	// 加载project文件;
	// 返回值为是否加载成功;
	public boolean LoadAnimaProject(String fn)
	{
		return xani.LoadAnimaProject(fn);
	}
	
	// animastate 播放下一帧;
	// 播放到最后一帧则返回false;
	// 没有到最后一帧返回true;
	public boolean NextFrame(XAnima aa)
	{
		return xani.NextFrame(aa);
	}
	// 它封装好了assistmatrix,专门用来在opengl上绘制;
	// 函数的作用是绘制animastate对应的动画中当前帧的内容;
	public void DrawAnima(M3DFast m3f,int x,int y,XAnima aa)
	{
		// The DrawAnima and DrawAnimaEx overloads differ only in how the animation is picked: by
		// an XAnima's current state, by name plus frame offset, or by animation offset plus frame
		// offset. The Ex forms add alpha, width and height scale, rotation and a center point, all
		// forwarded as given.
		xani.DrawAnima(m3f, x, y, aa);
	}
	// 绘制project文件中的特定动画;
	public void DrawAnima(M3DFast m3f,int x,int y,int animaoffset,int frameoffset)
	{
		xani.DrawAnima(m3f, x, y, animaoffset, frameoffset);
	}
	//它封装好了assistmatrix;
	// 可以通过动画的名字来绘制某帧的动画；
	// 该函数用于绘制动画的特定帧;
	
	public void DrawAnimaByName(M3DFast m3f,int x,int y,String name,int frameoffset)
	{
		xani.DrawAnimaByName(m3f, x, y, name, frameoffset);
	}
	// 它封装好了assistmatrix,专门用来在opengl上绘制;
	// 函数的作用是绘制animastate对应的动画中当前帧的内容;
	// 这个版本支持scale参数;
	public void DrawAnimaEx(M3DFast m3f,int x,int y,XAnima aa,int alpha,float swidth,float sheight,int ratate,int center_x,int center_y)
	{
		xani.DrawAnimaEx(m3f, x, y, aa, alpha, swidth, sheight, ratate, center_x, center_y);
	}
	//它封装好了assistmatrix;
	// 可以通过动画的名字来绘制某帧的动画,
	// 这个版本支持scale参数;
	public void DrawAnimaEx(M3DFast m3f,int x, int y,String name,int frameoffset,int alpha,float swidth,float sheight,int ratate,int center_x,int center_y)
	{
		xani.DrawAnimaEx(m3f, x, y, name, frameoffset, alpha, swidth, sheight, ratate, center_x, center_y);
	}
	//它封装好了assistmatrix;
	// 绘制project文件中特定动画的特定帧;
	// 这个版本支持scale参数;
	public void DrawAnimaEx(M3DFast m3f,int x,int y,int animaoffset,int frameoffset,int alpha,float swidth,float sheight,int ratate,int center_x,int center_y)
	{
		xani.DrawAnimaEx(m3f, x, y, animaoffset,frameoffset, alpha, swidth, sheight, ratate, center_x, center_y);
	}
	
	
}
