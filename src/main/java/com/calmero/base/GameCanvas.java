/*
 * Renders the game through the GLSurfaceView.Renderer callbacks. onSurfaceCreated builds the
 * M3DFast, XAnimaProject and GmPlay objects and loads the animations. onSurfaceChanged hands the
 * new size to m3f and stores it, and onDrawFrame clears the buffers, sets the view and runs one
 * GmPlay tick. The other two callbacks use fields that onSurfaceCreated fills, so it has to run
 * first; the static gameCanvas refers to the most recently built instance.
 */
package com.calmero.base;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import xeng.M3DFast;
import xeng.M3DFast_;
import xeng.XAnimaProject;

public class GameCanvas implements GLSurfaceView.Renderer { 
	public  int iRealScrW,iRealScrH;
	public static GameCanvas gameCanvas;
	private Context context;
     int dx,dy,dw,dh;
	M3DFast m3f;
	XAnimaProject ani;
	GmPlay gmplay;
	
	
	/**构造函数
	 * 
	 * @param context
	 */
	public GameCanvas(Context context) { 
		this.context = context; 
		gameCanvas = this;
	}
	
	/** 每帧都要调用的内容 */
	@Override
   public void onDrawFrame(GL10 gl) { 

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
     	m3f.LookAt(100, 100, 100, 0, 0, 0);
		m3f.InitNDWH(50,50);
		
		// One tick both draws and advances game logic, so logic runs at the render rate.
		gmplay.GmTimer();
		
   } 

	/** 在游戏画布大小改变时调用 */
	@Override
   public void onSurfaceChanged(GL10 gl, int w, int h) { 
		
		m3f.resize(w, h);
		Log.d("MSG", "手机真实宽:"+w);
		Log.d("MSG", "手机真实高:"+h);
		M3DFast_.iNVPW=480;
		M3DFast_.iNVPH=800;
		iRealScrH=h;
		iRealScrW=w;

		
		System.out.println(gmplay.SCRW+"   "+gmplay.SCRH);
   } 

	/** 在创建游戏画布时调用 */
	@Override
   public void onSurfaceCreated(GL10 gl, EGLConfig config) { 
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f); 
		m3f=new M3DFast(gl,context);
		ani=new XAnimaProject(context);
		// gmplay exists only after the first surface creation; GameView drops touches that come
		// earlier.
		gmplay = new GmPlay(m3f,ani,context);
		gmplay.InitAnima();

   } 
	
}
