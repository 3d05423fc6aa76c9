/*
 * Draws 2D sprites, text, lines, ellipses and filled rectangles through OpenGL ES 1.0 by turning
 * screen pixel positions into points in a 3D world. LookAt (or LookAt0) sets projection and view
 * on GL_PROJECTION and, by applying the inverse steps, keeps vlas as the corners of a view
 * rectangle and eye as the camera position in world coordinates; GetVertex_2D then maps a pixel
 * (x,y) onto that rectangle. Each draw method fills shared scratch vertices, copies them into the
 * direct buffers the constructor makes, sets blend and texture state, and issues one glDrawArrays.
 * SetViewClip or NoClip must set the viewport size in iNVPW/iNVPH and run LookAt before drawing,
 * because InitNDWH divides by iNVPH.
 */
package xeng;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import struct.Vertex;

public class M3DFast_  {
	
	public int iRealScrW,iRealScrH;

	/**
	 * Image store that supplies textures, their sizes and load states, and also builds text
	 * textures.
	 */
	public ImgFast imf;
	public GL10 mgl;
	public PackageTools mpt;
	/**
	 * Render mode; the value 2 makes LookAt and LookAt0 return before touching any matrix, so no
	 * projection is set.
	 */
	public int ENGINEXD=3;

	/**
	 * Passed to setImageDelay on every draw of an image, pushing back the release of its texture.
	 */
	public static final int RELEASEDELAY=500;
	
	public static final float PI=3.1415926f;
	public static final boolean ISHENGPING = false;

	M3DMath m3dmath=new M3DMath();
	Vertex eye=new Vertex();
	
	/**
	 * Viewport width and height in pixels, set by SetViewClip or NoClip; static, so every instance
	 * shares them.
	 */
	public static int iNVPW=0,iNVPH=0;
	
	/**
	 * Filled by LookAt; GetVertex_2D maps pixels onto these four world points.
	 */
	Vertex vlas[]=new Vertex[4];	//eye area
	
	//clip
	boolean bClip;
	/**
	 * Clip origin that FillRect_2D subtracts while bClip is set, because the viewport then starts
	 * at that origin.
	 */
	int iClipSx,iClipSy,iClipDx,iClipDy;

	
	//catch line
	_EQUATIONLINE catchline;
	
	/**
	 * Tint passed to glColor4f by DrawImageEx; white (1,1,1) leaves textures unchanged.
	 */
	public float fR;
	public float fG;
	public float fB;
	
	float ft;

	
	/**
	 * Near and target distances from the camera; GetVertex_2D scales its spans by fDest/fNear.
	 */
	float fNear;
	float fDest;
	float fNearWidth,fNearHeight;
	float fDestWidth,fDestHeight;
	int iDVPW,iDVPH;
	
	public static final int MAXMODEL=32;
	
	
	int ijuli=500;
	float jdh=PI/4;
	float jdz=PI/4;
	int ih=0;
	
	
	
	//static variant
	Vertex m_tv[]=new Vertex[4];
	/**
	 * Scratch vertices shared by all draw methods: m_tv holds corners in pixel space, m_dv the
	 * rotation centre, m_vs the mapped world points. Every draw call overwrites them.
	 */
	Vertex m_dv=new Vertex();
	
	Vertex m_vs[]=new Vertex[4];
	
	
	//temp
	Vertex m_v1=new Vertex();
	/**
	 * Temporaries overwritten by each GetVertex_2D call.
	 */
	Vertex m_v2=new Vertex();
	_EQUATIONLINE m_l1=new _EQUATIONLINE();
	_EQUATIONLINE m_l2=new _EQUATIONLINE();
	
	
	public static float sin(float jd){
		return (float)Math.sin(jd);
	}
	
	public static float cos(float jd){
		return (float)Math.cos(jd);
	}
	
	public static float tan(float jd){
		return (float)Math.tan(jd);
	}
	
	public static float atan(float jd){
		return (float)Math.atan(jd);
	}
	
	
	public static float sqrt(float r){
		return (float)Math.sqrt(r);
	}
	
	
	public void SetFilterColor(float r,float g,float b){
		fR=r;
		fG=g;
		fB=b;
	}
	
	public void NoFilterColor(){
		fR=1.0f;
		fG=1.0f;
		fB=1.0f;
	}
	
	
	
	/**
	 * Buffer capacities; each draw uses at most 4 vertices and 4 texture pairs.
	 */
	static int MAXVERTEXCOUNT = 16;
	static int MAXFACECOUNT = 16;
	static int MAXTEXTURECOUNT = 16;
	
	public FloatBuffer _vertexBuffer;
	public ShortBuffer _faceBuffer;
	public FloatBuffer _textureBuffer;
	
	
	/**
	 * Buffers are direct and in native byte order because GL10 reads them outside the Java heap.
	 * InitM3dFast runs first so the scratch vertices exist.
	 */
	public M3DFast_(GL10 gl,ImgFast imf){
	
		
		//General init
		InitM3dFast(gl);
		
		
		// a float is 4 bytes, therefore we multiply the number if vertices with 4.
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		// 48 floats: 16 vertices of x,y,z at 4 bytes each.
		ByteBuffer vbb = ByteBuffer.allocateDirect(MAXVERTEXCOUNT*3*4);
		vbb.order(ByteOrder.nativeOrder());
		_vertexBuffer = vbb.asFloatBuffer();
		

		// short is 2 bytes, therefore we multiply the number if
		// vertices with 2.
		ByteBuffer ibb = ByteBuffer.allocateDirect(MAXFACECOUNT*3*2);
		ibb.order(ByteOrder.nativeOrder());
		_faceBuffer = ibb.asShortBuffer();
		
		
		
		// 32 floats: 16 s,t pairs.
		ByteBuffer tbb = ByteBuffer.allocateDirect(MAXTEXTURECOUNT*2*4);
		tbb.order(ByteOrder.nativeOrder());
		_textureBuffer = tbb.asFloatBuffer();
		
		
		SetFilterColor(1.0f, 1.0f, 1.0f);
		
		
		this.imf=imf;
		

	}
	
	
	
	/**
	 * The vertex arrays start with null entries, so no mapping or drawing works before this fills
	 * them.
	 */
	public void InitM3dFast(GL10 gl){
		mgl=gl;
		
		
		
		int i;
		for(i=0;i<MAXMODEL;i++){
		}
		
		
		for (i=0;i<4;i++){
			vlas[i]=new Vertex();
			m_tv[i]=new Vertex();
			m_vs[i]=new Vertex();
		}

	}
		

	
	
	//***************************************
	//** DrawText
	//**
	//***************************************
	public void DrawText(int dest,int dx,int dy,String text,int color)
	{
		int sx,sy,w,h;
		float sw,sh,ra,ratx,raty;
		int i,iw,ih;
		float fsx,fex,fsy,fey;
		
		
		// Fixed parameters: ab=100 gives alpha 1.0, sw=sh=1 keeps the size, ra=0 means no
		// rotation, and sx=sy=0 with w=h=-1 takes the whole text texture.
		int ab;
		ab=100;
		sw=1.0f;
		sh=1.0f;
		ra=0.0f;
		ratx=0.0f;
		raty=0.0f;
		sx=0;
		sy=0;
		w=-1;
		h=-1;
		
		
		
	
		// -1 means no text texture is available; nothing is drawn then.
		int tid=imf.GetTextTexture(mgl, text, color);
		
		if(tid!=-1){
		
		iw=imf.getText(tid).w;
		ih=imf.getText(tid).h;
		
		if (w==-1)
			w=iw;
		if (h==-1)
			h=ih;
		
		fsx=dx;
		fex=dx+w;
		fsy=dy;
		fey=dy+h;
		
		
		//compute ratio in 3dspace
		if (sw>0&&sw!=1){
			fex=dx+w*sw;
			fsx=dx-(w*sw-w)/2;
		}
		if (sh>0&&sh!=1){
			fey=dy+h*sh;
			fsy=dy-(h*sh-h)/2;
		}
		
		
		if (ratx==-1.0f)
			ratx=(int)((fex-fsx)/2+fsx);
		if (raty==-1.0f)
			raty=(int)((fey-fsy)/2+fsy);
		
		
		// Corners in pixel space in fan order: 0 left-bottom, 1 left-top, 2 right-top, 3
		// right-bottom (screen y grows downward).
		m_tv[0].x=fsx;m_tv[0].y=fey;
		m_tv[1].x=fsx;m_tv[1].y=fsy;
		m_tv[2].x=fex;m_tv[2].y=fsy;
		m_tv[3].x=fex;m_tv[3].y=fey;
		
		
		// Resets the current matrix (GL_MODELVIEW after LookAt), so the world points from
		// GetVertex_2D pass only through the matrix LookAt built.
		mgl.glLoadIdentity();
		
		if (ra!=0.0f){
			m_dv.x=ratx;m_dv.y=raty;
			m3dmath.RotationVertex_2D(m_tv[0],m_dv,ra);
			m3dmath.RotationVertex_2D(m_tv[1],m_dv,ra);
			m3dmath.RotationVertex_2D(m_tv[2],m_dv,ra);
			m3dmath.RotationVertex_2D(m_tv[3],m_dv,ra);
		}

		GetVertex_2D(m_vs[0],m_tv[0].x,m_tv[0].y);
		GetVertex_2D(m_vs[1],m_tv[1].x,m_tv[1].y);
		GetVertex_2D(m_vs[2],m_tv[2].x,m_tv[2].y);
		GetVertex_2D(m_vs[3],m_tv[3].x,m_tv[3].y);
		
		

		// With the whole texture selected these come out as (0,1),(0,0),(1,0),(1,1), matching
		// corners 0 to 3.
		float ts[] = new float[8];
		ts[0]=(float)(1.0*sx/iw);ts[1]=(float)(1.0*(sy+h)/ih);
		ts[2]=(float)(1.0*sx/iw);ts[3]=(float)(1.0*sy/ih);
		ts[4]=(float)(1.0*(sx+w)/iw);ts[5]=(float)(1.0*sy/ih);
		ts[6]=(float)(1.0*(sx+w)/iw);ts[7]=(float)(1.0*(sy+h)/ih);
		
		
			mgl.glDisable(GL10.GL_DEPTH_TEST);
			
			
			mgl.glEnable(GL10.GL_ALPHA_TEST);
			// Fragments with alpha at or below 0.004 are not drawn, so a texel of alpha 1/255
			// (about 0.0039) leaves the screen untouched.
			mgl.glAlphaFunc(GL10.GL_GREATER,0.004f);
			mgl.glEnable(GL10.GL_BLEND);
			mgl.glEnable(GL10.GL_TEXTURE_2D);
			
			if (ab<0)
				ab=0;
			if (ab>=0&&ab<=100){
				mgl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);   //normal
				mgl.glColor4f(1.0f,1.0f,1.0f,(float)(0.01*ab));
			}else if (ab>=200){
				mgl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_DST_ALPHA);  //dest alpha
				mgl.glColor4f(1.0f,1.0f,1.0f,1.0f);
			}else{
				switch(ab){
				case 101:
					mgl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA); //premultiplied alpha
					break;
				case 102:
					mgl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE);  //one+one
					break;
				}
				mgl.glColor4f(1.0f,1.0f,1.0f,1.0f);
			}
			


		
		mgl.glBindTexture(GL10.GL_TEXTURE_2D, imf.getText(tid).tex[0]);
				
				
			for(i=0;i<4;i++){
				// Absolute puts leave the buffer position alone; position(0) below still fixes
				// where GL starts reading.
				_vertexBuffer.put(i*3+0,m_vs[i].x);
				_vertexBuffer.put(i*3+1,m_vs[i].y);
				_vertexBuffer.put(i*3+2,m_vs[i].z);
			}
			
			
			_vertexBuffer.position(0);
				mgl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				mgl.glVertexPointer(3,GL10.GL_FLOAT, 0, _vertexBuffer);	
				
				
				_textureBuffer.position(0);
				// The relative put advances the position to 8, so it is rewound before
				// glTexCoordPointer.
				_textureBuffer.put(ts);
				_textureBuffer.position(0);
				mgl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,
				_textureBuffer);
				
				mgl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				
				
				// A fan of four vertices makes triangles 0-1-2 and 0-2-3, covering the quad.
				mgl.glDrawArrays(GL10.GL_TRIANGLE_FAN,0, 4);
				
				
            	mgl.glDisable(GL10.GL_BLEND);
        		mgl.glDisable(GL10.GL_ALPHA_TEST);
            	
            
            	
		}
		
		
	}
		
	
	
	//***************************************
	//** draw
	//***************************************
	public boolean DrawImageEx(int dest,int dx,int dy,int index,int sx,int sy,int w,int h,
			int ab,float sw,float sh,
			int ra,int ratx,int raty)
	{
		
		// Draws source rectangle (sx,sy,w,h) of image index at (dx,dy), scaled by sw and sh and
		// rotated by ra about (ratx,raty); -1 for w, h, ratx or raty means full width, full height
		// or the scaled centre. Returns false when nothing is drawn.
		int i;
        
        float t;
        
	
		
		if(index>=0){
			// image state 0: not loaded yet, 2: texture ready
			if (imf.getImageState(index)==0){
				System.out.print("LoadImage:"+index);
				imf.InitTexture(mgl, index);
				imf.setImageState(index, 2);
				return false;
			}
			
			
			
			if (imf.getImageState(index)!=2)
				return false;
				
				imf.setImageDelay(index, RELEASEDELAY);		//postpone texture release
			
			
		}
		
		// Together with the next check: an index above MAXINDEX, or one whose slot equals MAXIMG,
		// is not drawn.
		if (index>ImgFast_.MAXINDEX) return false;
		
		if (imf.getImageIndex(index)==ImgFast_.MAXIMG)
			return false;
		

		
		int iw,ih;
		
		
		iw=imf.getImage(index).w;
		ih=imf.getImage(index).h;

		
		
		
		if (w==-1)
			w=iw;
		if (h==-1)
			h=ih;
		


			
		//for reverse image left right
		boolean rr=false;
		// Bit 0x1000 of ra requests a left-right mirror and the low 12 bits carry the angle;
		// ra=0x1000|90 (4186) gives rr=true and ra=90.
		if ((ra&0x1000)==0x1000)
			rr=true;
		ra=ra&0xfff;
		
		float fsx,fex,fsy,fey;
		fsx=dx;
		fex=dx+w;
		fsy=dy;
		fey=dy+h;
		
		// Zero or negative scale draws nothing.
		if (sw<=0.0f) return false;
		if (sh<=0.0f) return false;
		
		
		//compute ratio in 3dspace
		if (sw>0&&sw!=1)
			fex=dx+w*sw;
		if (sh>0&&sh!=1)
			fey=dy+h*sh;
		
		
		// The default pivot is the centre of the scaled quad: dx=10, w=40, sw=2 gives fex=90 and
		// ratx=(90-10)/2+10=50. Scaling grows right and down from (dx,dy).
		if (ratx==-1)
			ratx=(int)((fex-fsx)/2+fsx);
		if (raty==-1)
			raty=(int)((fey-fsy)/2+fsy);
		
		
		m_tv[0].x=fsx;m_tv[0].y=fey;
		m_tv[1].x=fsx;m_tv[1].y=fsy;
		m_tv[2].x=fex;m_tv[2].y=fsy;
		m_tv[3].x=fex;m_tv[3].y=fey;
		
		
		mgl.glLoadIdentity();
		
		if (ra!=0){
			m_dv.x=ratx;m_dv.y=raty;
			m3dmath.RotationVertex_2D(m_tv[0],m_dv,ra);
			m3dmath.RotationVertex_2D(m_tv[1],m_dv,ra);
			m3dmath.RotationVertex_2D(m_tv[2],m_dv,ra);
			m3dmath.RotationVertex_2D(m_tv[3],m_dv,ra);
		}

		GetVertex_2D(m_vs[0],m_tv[0].x,m_tv[0].y);
		GetVertex_2D(m_vs[1],m_tv[1].x,m_tv[1].y);
		GetVertex_2D(m_vs[2],m_tv[2].x,m_tv[2].y);
		GetVertex_2D(m_vs[3],m_tv[3].x,m_tv[3].y);
		
		

		float ts[] = new float[8];
		// Fractions of the image size; a 256x128 image with sx=64, sy=0, w=64, h=32 gives
		// (0.25,0.25),(0.25,0),(0.5,0),(0.5,0.25).
		ts[0]=(float)(1.0*sx/iw);ts[1]=(float)(1.0*(sy+h)/ih);
		ts[2]=(float)(1.0*sx/iw);ts[3]=(float)(1.0*sy/ih);
		ts[4]=(float)(1.0*(sx+w)/iw);ts[5]=(float)(1.0*sy/ih);
		ts[6]=(float)(1.0*(sx+w)/iw);ts[7]=(float)(1.0*(sy+h)/ih);
		
		//if reverse
		
		
		if (rr==true){
			// Swapping the coordinates of corners 0 and 3, and of 1 and 2, exchanges the left and
			// right texture columns, mirroring the image.
			t=ts[0];ts[0]=ts[6];ts[6]=t;
			t=ts[1];ts[1]=ts[7];ts[7]=t;
			t=ts[2];ts[2]=ts[4];ts[4]=t;
			t=ts[3];ts[3]=ts[5];ts[5]=t;
		}
		
		
			mgl.glDisable(GL10.GL_DEPTH_TEST);
			
			
			mgl.glEnable(GL10.GL_ALPHA_TEST);
			mgl.glAlphaFunc(GL10.GL_GREATER,0.004f);
			mgl.glEnable(GL10.GL_BLEND);
			mgl.glEnable(GL10.GL_TEXTURE_2D);
			
			// ab picks the blend: 0..100 is percent opacity (50 gives alpha 0.5), 101
			// premultiplied alpha, 102 additive, 200 and up destination alpha; 103..199 keep
			// whatever blend function was set last and draw opaque. Negative values count as 0.
			if (ab<0)
				ab=0;
			if (ab>=0&&ab<=100){
				mgl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);   //normal
				// Colour is the tint from SetFilterColor.
				mgl.glColor4f(fR,fG,fB,(float)(0.01*ab));
			}else if (ab>=200){
				mgl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_DST_ALPHA);  //dest alpha
				mgl.glColor4f(fR,fG,fB,1.0f);
			}else{
				switch(ab){
				case 101:
					mgl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA); //premultiplied alpha
					break;
				case 102:
					mgl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE);  //one+one
					break;
				}
				mgl.glColor4f(fR,fG,fB,1.0f);
			}
			


		
		mgl.glBindTexture(GL10.GL_TEXTURE_2D, imf.getImage(index).tex[0]);
				
				
			for(i=0;i<4;i++){
				_vertexBuffer.put(i*3+0,m_vs[i].x);
				_vertexBuffer.put(i*3+1,m_vs[i].y);
				_vertexBuffer.put(i*3+2,m_vs[i].z);
			}
			
			
			_vertexBuffer.position(0);
				mgl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				mgl.glVertexPointer(3,GL10.GL_FLOAT, 0, _vertexBuffer);	
				
				
				_textureBuffer.position(0);
				_textureBuffer.put(ts);
				_textureBuffer.position(0);
				mgl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,
				_textureBuffer);
				
				mgl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				
				
				mgl.glDrawArrays(GL10.GL_TRIANGLE_FAN,0, 4);
				
				
            	mgl.glDisable(GL10.GL_BLEND);
        		mgl.glDisable(GL10.GL_ALPHA_TEST);
            	
            
            	return true;
	}
		
		/**
		 * Approximates an ellipse with radii rw and rh around (ox,oy) by line segments every 0.1
		 * radian; 63 steps end at 6.3 rad, just past 2*PI, so the outline closes.
		 */
		public void DrawCircle(int ox,int oy,int rw,int rh,int color){
			int sx,sy,ex,ey;
			float angle=0.0f;
			sx=(int)(this.cos(angle)*rw+ox);
			sy=(int)(this.sin(angle)*rh+oy);
			while(angle<2*PI){
				angle+=0.1;
				ex=(int)(this.cos(angle)*rw+ox);
				ey=(int)(this.sin(angle)*rh+oy);
				this.DrawLine(sx, sy, ex, ey, color);
				sx=ex;
				sy=ey;
			}
			
			
		}
		
		
		/**
		 * Draws one opaque line between two pixel positions; color is 0xRRGGBB with its top byte
		 * ignored, so 0xFF8000 gives (1.0, about 0.5, 0.0). Blend and depth state stay as the
		 * previous draw left them.
		 */
		public void DrawLine(int sx,int sy,int dx,int dy,int color){
			int i;
			mgl.glLoadIdentity();
			GetVertex_2D(m_vs[0],sx,sy);
			GetVertex_2D(m_vs[1],dx,dy);
			
			
			// Texturing off so the line takes the plain colour.
			mgl.glDisable(GL10.GL_TEXTURE_2D);
			mgl.glColor4f((float)(((color&0x00ff0000)>>16))*(float)1/255.0f,
					(float)(((color&0x0000ff00)>>8))*(float)1/255.0f
					,(float)(((color&0x000000ff)))*(float)1/255.0f
					,1.0f);
			
			
			
			
			for(i=0;i<2;i++){
				_vertexBuffer.put(i*3+0,m_vs[i].x);
				_vertexBuffer.put(i*3+1,m_vs[i].y);
				_vertexBuffer.put(i*3+2,m_vs[i].z);
			}
			
			
			_vertexBuffer.position(0);
				mgl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				mgl.glVertexPointer(3,GL10.GL_FLOAT, 0, _vertexBuffer);	
			
				mgl.glDrawArrays(GL10.GL_LINES,0, 2);
					
		}
		
	
	/**
	 * Maps pixel (x,y) onto rect: InsertValue takes a point on edge rect[0]-rect[3] and one on
	 * rect[1]-rect[2] from x, over a span of iNVPW*fDest/fNear, and the line through them is
	 * intersected with the line built the same way from y on the other two edges. After
	 * SetViewClip or NoClip fDest equals fNear, so the spans are the viewport width and height.
	 */
	public void GetVertex_2D(Vertex v,float x,float y,Vertex rect[]){
		
		//through rect and catch line
		//left two lines
		m3dmath.InsertValue(m_v1, rect[0], rect[3], x, iNVPW*fDest/fNear);
		m3dmath.InsertValue(m_v2, rect[1], rect[2], x, iNVPW*fDest/fNear);
		m3dmath.GetLineEquation(m_l1, m_v1, m_v2);
		
		
		//up down two lines
		m3dmath.InsertValue(m_v1, rect[0], rect[1], y, iNVPH*fDest/fNear);
		m3dmath.InsertValue(m_v2, rect[3], rect[2], y, iNVPH*fDest/fNear);
		m3dmath.GetLineEquation(m_l2, m_v1, m_v2);
		
		
		//get cataline intersect vertex
		m3dmath.GetLineIntersect(v, m_l1, m_l2);
		
		
	}
	
	/**
	 * Uses the view rectangle from the last LookAt.
	 */
	private void GetVertex_2D(Vertex v,float x,float y)
	{
		GetVertex_2D(v, x, y, vlas);
	}
	
	
	/**
	 * Builds in catchline the line from the world point under pixel (x,y) to the eye.
	 */
	private void InitCatchLine(int x,int y){
		Vertex v1;
		
		v1=new Vertex();
		GetVertex_2D(v1, x, y);
		m3dmath.GetLineEquation(catchline, v1, eye);

	}
	
	/**
	 * Rotates v by jd degrees about the axis chosen by xyz ('x'/'X'/0, 'y'/'Y'/1, 'z'/'Z'/2) by
	 * turning its polar angle in the other two coordinates. atan returns only -90..90 degrees, so
	 * PI is added when the base coordinate is negative: y=-1, z=0 gives PI, and +90 degrees moves
	 * it to z=-1, y=0. Other xyz values leave v unchanged.
	 */
	private void RotationVertex(Vertex v,int xyz,float jd){
		float l,tjd;
		
		jd=jd*PI/180;		//degrees to radians
			
		
		switch(xyz){
		case 'x':
		case 'X':
		case 0:
			
			l=this.sqrt(v.y*v.y+v.z*v.z);
			tjd=this.atan(v.z/v.y);
			if (v.y<0) tjd=tjd+PI;
			tjd=tjd+jd;
			v.z=this.sin(tjd)*l;
			v.y=this.cos(tjd)*l;
			
			break;
		case 'y':
		case 'Y':
		case 1:
			
			l=this.sqrt(v.z*v.z+v.x*v.x);
			tjd=this.atan(v.z/v.x);
			if (v.x<0) tjd=tjd+PI;
			tjd=tjd+jd;
			v.z=this.sin(tjd)*l;
			v.x=this.cos(tjd)*l;
			
			break;
		case 'z':
		case 'Z':
		case 2:
			
			l=this.sqrt(v.y*v.y+v.x*v.x);
			tjd=this.atan(v.y/v.x);
			if (v.x<0) tjd=tjd+PI;
			tjd=tjd+jd;
			v.y=this.sin(tjd)*l;
			v.x=this.cos(tjd)*l;
			
			break;
		}
		
		
	}
	
	private void SetVertex(Vertex v,float x,float y,float z){
		v.x=x;v.y=y;v.z=z;
	}
	private void MoveVertex(Vertex v,float x,float y,float z){
		v.x+=x;v.y+=y;v.z+=z;
	}
	
	
	/**
	 * Sizes the view at the near and target distances for a 60 degree vertical field (tan(PI/6)
	 * per half) and the viewport aspect; near=50, dest=100 gives fNearHeight about 57.7,
	 * fDestHeight about 115.5 and iDVPW = 2*iNVPW.
	 */
	public void InitNDWH(float near,float dest){
		fNear=near;
		fDest=dest;
		
		
		
		fNearHeight=this.tan(PI/6)*fNear*2;
		fNearWidth=fNearHeight*iNVPW/iNVPH;
		
		fDestHeight=this.tan(PI/6)*fDest*2;
		fDestWidth=fDestHeight*iNVPW/iNVPH;
		
		iDVPW=(int)(fDestWidth/fNearWidth*iNVPW);
		iDVPH=(int)(fDestHeight/fNearHeight*iNVPH);

	}
	
	
	/**
	 * Fixed camera from (240,-277.128,160) toward (240,0,160) with an orthographic projection. The
	 * offset is (0,-277.128,0), so zdx = 0-90 = -90, and since atan of -277.128/0 is -90 degrees
	 * and sx is 0, zdz = -90-(-90) = 0.
	 */
	public void LookAt0(){
		float sx,sy,sz,h,dx,dy,dz;
		float ty,l,le;
		float zdx,zdz;
		float f,f1;
		
		sx=240;sy=0-277.128f;sz=160;
		
		dx=240;dy=0;dz=160;
		
		if (ENGINEXD==2) return;
		
		mgl.glMatrixMode(GL10.GL_PROJECTION);
		mgl.glLoadIdentity();
		
		
		//get
		sx=sx-dx;sy=sy-dy;sz=sz-dz;
		h=this.sqrt(sx*sx+sy*sy+sz*sz);
		ty=this.sqrt(sx*sx+sy*sy);
		InitNDWH(2*(h),h);


		le=fNearWidth/2;l=fNearHeight/2;
		SetVertex(vlas[0], -le, l, fDest-fNear);		//world rect
		SetVertex(vlas[1], -le, -l, fDest-fNear);
		SetVertex(vlas[2], le, -l, fDest-fNear);
		SetVertex(vlas[3], le, l, fDest-fNear);
		SetVertex(eye, 0, 0, fDest);
		
		//get again
		InitNDWH(50, h);
		
		
		f=fNearWidth/2;f1=fNearHeight/2;
		zdx=this.atan(sz/ty)*180/PI;zdx=-90+zdx;
		zdz=this.atan(sy/sx)*180/PI;if (sx>=0) zdz=-90-zdz;if (sx<0) zdz=90-zdz;
		
		
		mgl.glOrthof(-533,533,-320f,320f ,fNear, 100000.0f);

		mgl.glTranslatef(0, 0, -fDest);
		
		mgl.glRotatef(zdx, 1, 0, 0);
		for(int i=0;i<4;i++){
			RotationVertex(vlas[i],'x',-zdx);
		}
		RotationVertex(eye,'x',-zdx);
		mgl.glRotatef(zdz, 0, 0, 1);
		for(int i=0;i<4;i++){
			RotationVertex(vlas[i],'z',-zdz);
		}
		RotationVertex(eye,'z',-zdz);
		
		mgl.glTranslatef(-dx, -dy, -dz);
		
		for(int i=0;i<4;i++){
			MoveVertex(vlas[i],dx,dy,dz);
		}
		MoveVertex(eye,dx,dy,dz);

		
		
		mgl.glMatrixMode(GL10.GL_MODELVIEW);
		mgl.glLoadIdentity();
		
	}
	
	
	/**
	 * Perspective view from (sx,sy,sz) toward (dx,dy,dz); leaves GL_MODELVIEW current and reset. h
	 * is the distance, ty its length in the xy plane. For (100,100,100) toward the origin: h about
	 * 173.2, ty about 141.4, zdx = 35.26-90 = -54.74, zdz = -90-45 = -135.
	 */
	public void LookAt(float sx,float sy,float sz,float dx,float dy,float dz){
		float h,ty,l,le;
		float zdx,zdz;
		float f,f1,f2;
		
		if (ENGINEXD==2) return;
		
		mgl.glMatrixMode(GL10.GL_PROJECTION);
		mgl.glLoadIdentity();
		
		
		//get
		f=sx-dx;f1=sy-dy;f2=sz-dz;
		h=this.sqrt(f*f+f1*f1+f2*f2);
		ty=this.sqrt(f*f+f1*f1);
			// First pass, near=2h and dest=h, sizes the view rectangle; it sits at z=fDest-fNear
			// and the eye at z=fDest, which are eye-space z=-fNear and 0 shifted by the later
			// +fDest.
			InitNDWH(2*h,h);


		le=fNearWidth/2;l=fNearHeight/2;
		SetVertex(vlas[0], -le, l, fDest-fNear);		//world rect
		SetVertex(vlas[1], -le, -l, fDest-fNear);
		SetVertex(vlas[2], le, -l, fDest-fNear);
		SetVertex(vlas[3], le, l, fDest-fNear);
		SetVertex(eye, 0, 0, fDest);
		
		//get again
		InitNDWH(50, h);
		
		
		// Second pass left near at 50 for the frustum; le and l are recomputed at that distance.
		le=fNearWidth/2;l=fNearHeight/2;
		zdx=this.atan(f2/ty)*180/PI;zdx=-90+zdx;
		// atan covers only -90..90 degrees, so the sign of f picks -90 or +90 as the base.
		zdz=this.atan(f1/f)*180/PI;if (f>=0) zdz=-90-zdz;if (f<0) zdz=90-zdz;
		
		
		mgl.glFrustumf(-le, le, -l, l , fNear, 100000);
		

		
		mgl.glTranslatef(0, 0, -fDest);
		
		
		// Each GL rotation is matched by the opposite rotation of vlas and eye, in the order that
		// undoes the matrix product, carrying them from eye space into world space.
		mgl.glRotatef(zdx, 1, 0, 0);
		for(int i=0;i<4;i++){
			RotationVertex(vlas[i],'x',-zdx);
		}
		RotationVertex(eye,'x',-zdx);
		mgl.glRotatef(zdz, 0, 0, 1);
		for(int i=0;i<4;i++){
			RotationVertex(vlas[i],'z',-zdz);
		}
		RotationVertex(eye,'z',-zdz);
		
		// Moving by +target completes the inverse; vlas and eye are now in world coordinates.
		mgl.glTranslatef(-dx, -dy, -dz);
		
		for(int i=0;i<4;i++){
			MoveVertex(vlas[i],dx,dy,dz);
		}
		MoveVertex(eye,dx,dy,dz);

		
		
		mgl.glMatrixMode(GL10.GL_MODELVIEW);
		mgl.glLoadIdentity();
		
	}
	
	
	
	
	//***************************************
	//** MakeColor
	//** packs clamped components into a 32-bit ARGB color
	//***************************************
	public int MakeColor(int r,int g,int b,int a)
	{
		// Clamping keeps each component in one byte so shifts don't overlap; (300,-5,128,255)
		// gives 0xFFFF0080, a negative int because alpha fills the sign bit.
		int c;
		
		if (r<0)
			r=0;
		else if (r>0xff)
			r=0xff;
		
		if (g<0)
			g=0;
		else if (g>0xff)
			g=0xff;
		
		if (b<0)
			b=0;
		else if (b>0xff)
			b=0xff;
		
		if (a<0)
			a=0;
		else if (a>0xff)
			a=0xff;
		
		c=(a<<24)|(r<<16)|(g<<8)|(b);
		
		
		
		return c;
	}
	
	
	
	/**
	 * Fills the rectangle between pixel corners (x1,y1) and (x2,y2) with ARGB colour c, blended by
	 * its top byte; alpha 0 is dropped by the alpha test.
	 */
	public void FillRect_2D(int x1,int y1,int x2,int y2,int c){
		if (bClip==true){
			x1-=iClipSx;
			y1-=iClipSy;
			x2-=iClipSx;
			y2-=iClipSy;
		}
		GetVertex_2D(m_vs[0],1.0f*(x1),1.0f*(y1));		//0123 left up left down right down right up
		GetVertex_2D(m_vs[1],1.0f*(x1),1.0f*(y2));
		GetVertex_2D(m_vs[2],1.0f*(x2),1.0f*(y2));
		GetVertex_2D(m_vs[3],1.0f*(x2),1.0f*(y1));
		
			
			mgl.glEnable(GL10.GL_BLEND);
			mgl.glEnable(GL10.GL_ALPHA_TEST);
			mgl.glAlphaFunc(GL10.GL_GREATER,0.004f);
			mgl.glBlendFunc(GL10.GL_SRC_ALPHA,
                    GL10.GL_ONE_MINUS_SRC_ALPHA);
			mgl.glDisable(GL10.GL_DEPTH_TEST);
			
			mgl.glDisable(GL10.GL_TEXTURE_2D);
			// c=0x80FF0000 gives red at alpha about 0.5.
			mgl.glColor4f(1.0f*((c>>16)&0xff)/255.0f,
					1.0f*((c>>8)&0xff)/255.0f,
					1.0f*((c)&0xff)/255.0f,
					1.0f*((c>>24)&0xff)/255.0f);
			
			

			for(int k=0;k<4;k++){
				_vertexBuffer.put(k*3+0,m_vs[k].x);
				_vertexBuffer.put(k*3+1,m_vs[k].y);
				_vertexBuffer.put(k*3+2,m_vs[k].z);
			}
			
			
			_vertexBuffer.position(0);
				mgl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				mgl.glVertexPointer(3,GL10.GL_FLOAT, 0, _vertexBuffer);	
				
				mgl.glDrawArrays(GL10.GL_TRIANGLE_FAN,0, 4);

	}
	
	
	
	//***************************************
	//** draw
	//***************************************
	public boolean DrawImageInRect(int dest,
			int x1,int y1,int x2,int y2,int rw,
			int index,int sx,int sy,int w,int h,
			int ab)
	{
		
		// Stretches source rectangle (sx,sy,w,h) along segment (x1,y1)-(x2,y2) as a band rw pixels
		// thick. Unlike DrawImageEx, a first use loads the texture and draws in the same call, and
		// the colour is always white.
		int k;
    	
		int iw,ih;
		
	
		
		if(index>=0){
			// image state 0: not loaded yet, 2: texture ready
			if (imf.getImageState(index)==0){
					System.out.print("LoadImage:"+index);
					imf.InitTexture(mgl,index);
				imf.setImageState(index, 2);
			}
			
			
			
			if (imf.getImageState(index)!=2)
				return false;
				
				imf.setImageDelay(index, RELEASEDELAY);		//postpone texture release
			
			
		}
		
		
		
		if (index>ImgFast_.MAXINDEX) return false;
		
		if (imf.getImageIndex(index)==ImgFast_.MAXIMG)
			return false;
		
		
		iw=imf.getImage(index).w;
		ih=imf.getImage(index).h;
		
		if (w==-1)
			w=iw;
		if (h==-1)
			h=ih;
		
		
		// m_vs[0] and m_vs[1] hold the endpoints only long enough to get angle i and length j;
		// GetVertex_2D overwrites them below.
		SetVertex(m_vs[0],1.0f*(x1),1.0f*(y1),0.0f);
		SetVertex(m_vs[1],1.0f*(x2),1.0f*(y2),0.0f);
		float i=m3dmath.GetAngleXY(m_vs[1],m_vs[0]);

		float j=m3dmath.GetVertexDistance(m_vs[1], m_vs[0]);
		// Band laid along +x from (x1,y1), length j and half-thickness rw/2 (integer division:
		// rw=5 gives 2, a 4 pixel band), then turned by i about (x1,y1) to follow the segment.
		SetVertex(m_tv[0],1.0f*(x1),1.0f*(y1)-rw/2,0.0f);
		SetVertex(m_tv[1],1.0f*(x1),1.0f*(y1)+rw/2,0.0f);
		SetVertex(m_tv[2],1.0f*(x1)+j,1.0f*(y1)+rw/2,0.0f);
		SetVertex(m_tv[3],1.0f*(x1)+j,1.0f*(y1)-rw/2,0.0f);
		
		
		//rotation
		m_dv.x=x1;m_dv.y=y1;
		m3dmath.RotationVertex_2D(m_tv[0],m_dv,i);
		m3dmath.RotationVertex_2D(m_tv[1],m_dv,i);
		m3dmath.RotationVertex_2D(m_tv[2],m_dv,i);
		m3dmath.RotationVertex_2D(m_tv[3],m_dv,i);
		
		
		mgl.glLoadIdentity();
		
		GetVertex_2D(m_vs[0],m_tv[0].x,m_tv[0].y);
		GetVertex_2D(m_vs[1],m_tv[1].x,m_tv[1].y);
		GetVertex_2D(m_vs[2],m_tv[2].x,m_tv[2].y);
		GetVertex_2D(m_vs[3],m_tv[3].x,m_tv[3].y);
		
		
		float ts[] = new float[8];
		ts[0]=(float)(1.0*sx/iw);ts[1]=(float)(1.0*(sy+h)/ih);
		ts[2]=(float)(1.0*sx/iw);ts[3]=(float)(1.0*sy/ih);
		ts[4]=(float)(1.0*(sx+w)/iw);ts[5]=(float)(1.0*sy/ih);
		ts[6]=(float)(1.0*(sx+w)/iw);ts[7]=(float)(1.0*(sy+h)/ih);
		
		
			mgl.glDisable(GL10.GL_DEPTH_TEST);
			
			
			mgl.glEnable(GL10.GL_ALPHA_TEST);
			mgl.glAlphaFunc(GL10.GL_GREATER,0.004f);
			mgl.glEnable(GL10.GL_BLEND);
			mgl.glEnable(GL10.GL_TEXTURE_2D);
			
			if (ab<0)
				ab=0;
			if (ab>=0&&ab<=100){
				mgl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);   //normal
				mgl.glColor4f(1.0f,1.0f,1.0f,(float)(0.01*ab));
			}else if (ab>=200){
				mgl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_DST_ALPHA);  //dest alpha
				mgl.glColor4f(1.0f,1.0f,1.0f,1.0f);
			}else{
				switch(ab){
				case 101:
					mgl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA); //premultiplied alpha
					break;
				case 102:
					mgl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE);  //one+one
					break;
				}
				mgl.glColor4f(1.0f,1.0f,1.0f,1.0f);
			}
			


		
		mgl.glBindTexture(GL10.GL_TEXTURE_2D, imf.getImage(index).tex[0]);
				
				
			for(k=0;k<4;k++){
				_vertexBuffer.put(k*3+0,m_vs[k].x);
				_vertexBuffer.put(k*3+1,m_vs[k].y);
				_vertexBuffer.put(k*3+2,m_vs[k].z);
			}
			
			
			_vertexBuffer.position(0);
				mgl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				mgl.glVertexPointer(3,GL10.GL_FLOAT, 0, _vertexBuffer);	
				
				
				_textureBuffer.position(0);
				_textureBuffer.put(ts);
				_textureBuffer.position(0);
				mgl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,
				_textureBuffer);
				
				mgl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				
				
				mgl.glDrawArrays(GL10.GL_TRIANGLE_FAN,0, 4);
				
				
            	mgl.glDisable(GL10.GL_BLEND);
        		mgl.glDisable(GL10.GL_ALPHA_TEST);
            	
            
            	return true;
		
	}
		
		
		
	/**
	 * Turns on lighting with front and back emission RGBA (0.5,0.5,1.0,1.0); a new direct buffer
	 * is made each call, and GL reads four floats from position 0, hence the rewind.
	 */
	public void EnableSelfLighting(){

		
		ByteBuffer tbb = ByteBuffer.allocateDirect(MAXTEXTURECOUNT*2*4);
		tbb.order(ByteOrder.nativeOrder());
		FloatBuffer mat_emission = tbb.asFloatBuffer();

		
		
		mat_emission.position(0);
		mat_emission.put(0.5f);
		mat_emission.put(0.5f);
		mat_emission.put(1.0f);
		mat_emission.put(1.0f);
		mat_emission.position(0);
		


		mgl.glEnable(GL10.GL_LIGHTING); 
		mgl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_EMISSION, mat_emission); 
		
	}
	
	
	public void DisableSelfLighting(){
		mgl.glDisable(GL10.GL_LIGHTING); 
	}
	
	
	
	/**
	 * Restricts drawing to pixels (sx,sy)-(dx,dy). GL counts viewport y from the bottom, so y is
	 * SCRH-dy: SCRH 480 with clip (0,100)-(200,300) puts a 200x200 viewport at y 180.
	 */
	public void SetViewClip(int sx,int sy,int dx,int dy){
		bClip=true;
		
		iClipSx=sx;
		iClipSy=sy;
		iClipDx=dx;
		iClipDy=dy;
		
		// Set before LookAt, since InitNDWH uses them for the aspect.
		iNVPW=dx-sx;
		iNVPH=dy-sy;
		
		mgl.glViewport(sx, GmConfig.SCRH-sy-(dy-sy), iNVPW, iNVPH);
		LookAt(100,100,100,0,0,0);
		// Runs after LookAt, which leaves fDest at the camera distance; equal values make the
		// GetVertex_2D spans the viewport size.
		InitNDWH(50,50);
		
	}
	
	/**
	 * Full-screen viewport with the same camera; FillRect_2D stops offsetting by the clip origin.
	 */
	public void NoClip(){
		bClip=false;
		
		iNVPW=GmConfig.SCRW;
		iNVPH=GmConfig.SCRH;
		
		mgl.glViewport(0, 0, iNVPW, iNVPH);
		LookAt(100,100,100,0,0,0);
		InitNDWH(50,50);
	}
	
}
