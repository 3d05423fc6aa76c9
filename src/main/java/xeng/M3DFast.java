/*
 * Thin front for an M3DFast_ built with a new ImgFast. Drawing and color calls forward to it, and
 * image and font calls reach its ImgFast. BeginScene, resize and LookAt reset a fixed camera at
 * (100,100,100) aimed at the origin.
 */
package xeng;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class M3DFast {
    private M3DFast_ sm3d;
    public ImgFast imf;

    /**
     * imf is read back from sm3d, so it is whatever ImgFast sm3d holds.
     */
    public M3DFast(GL10 mgl, Context m) {
        sm3d = new M3DFast_(mgl, new ImgFast(m));
        imf = sm3d.imf;
    }

    public void DrawCircle(int ox, int oy, int rw, int rh, int color) {
        sm3d.DrawCircle(ox, oy, rw, rh, color);
    }

    public boolean DrawImageEx(int dest, int dx, int dy, int index, int sx,
            int sy, int w, int h, int ab, float sw, float sh, int ra,
            int ratx, int raty) {
        return sm3d.DrawImageEx(dest, dx, dy, index, sx, sy, w, h, ab, sw, sh,
                ra, ratx, raty);
    }

    public void DrawLine(int x0, int y0, int x1, int y1, int iColr) {
        sm3d.DrawLine(x0, y0, x1, y1, iColr);
    }

    public void DrawText(int imgid, int x, int y, String str, int iColor) {
        sm3d.DrawText(imgid, x, y, str, iColor);
    }

    public void FillRect_2D(int left, int top, int right, int bottom, int color) {
        sm3d.FillRect_2D(left, top, right, bottom, color);
    }

    /**
     * Clears color and depth, resets the camera and calls InitNDWH(50, 50); it always returns
     * true.
     */
    public boolean BeginScene(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        sm3d.LookAt(100, 100, 100, 0, 0, 0);
        sm3d.InitNDWH(50, 50);
        return true;
    }

    public void EndScene() {
    }

    public void InitNDWH(float fixN, float fixD) {
        sm3d.InitNDWH(fixN, fixD);
    }

    public int MakeColor(int r, int g, int b, int a) {
        return sm3d.MakeColor(r, g, b, a);
    }

    public void SetViewClip(int x, int y, int w, int h) {
        // 2D
        sm3d.SetViewClip(x, y, w, h);
    }

    public void NoClip() {
        // 2D
        sm3d.NoClip();
    }

    public void SetFilterColor(float r, float g, float b) {
        sm3d.SetFilterColor(r, g, b);
    }

    public void NoFilterColor() {
        sm3d.NoFilterColor();
    }

    /**
     * GmConfig is updated, but an ImgFast_ that already exists keeps the screen size it copied
     * when constructed.
     */
    public void resize(int w, int h) {
        GmConfig.SCRW = w;
        GmConfig.SCRH = h;
        M3DFast_.iNVPW = w;
        M3DFast_.iNVPH = h;
        sm3d.mgl.glViewport(0, 0, w, h);
        sm3d.LookAt(100, 100, 100, 0, 0, 0);
    }

    /**
     * Returns the old size; text textures are cached per size.
     */
    public float setFontSize(float set) {
        return sm3d.imf.setFontSize(set);
    }

    /**
     * Uploads with sm3d's GL object; rid must have been loaded first.
     */
    public void initTexture(int rid) {
        sm3d.imf.InitTexture(sm3d.mgl, rid);
    }

    public int getFreeResourceId(int rid) {
        return sm3d.imf.GetFreeRid(rid);
    }

    public boolean loadFromFile(String arg0, int rid) {
        return sm3d.imf.LoadFromFile(arg0, rid);
    }

    // 参数不被使用，始终使用固定的视点
    public void LookAt(float eyeX, float eyeY, float eyeZ,// 眼睛的位置
            float centerX, float centerY, float centerZ// 目标的坐标
    ) {
        sm3d.LookAt(100, 100, 100, 0, 0, 0);

    }
}
