/*
 * Public face of an ImgFast_ created in the constructor. Most public methods forward image
 * loading, texture upload and text settings to it. The package-level accessors read and write its
 * slot tables directly by rid or by text index.
 */
package xeng;

import android.content.Context;
import android.graphics.Canvas;

import javax.microedition.khronos.opengles.GL10;

public class ImgFast {
    ImgFast_ imf;

    public ImgFast(Context m)
    {
        imf = new ImgFast_(m);
    }

    public void setGraphics(Canvas cvs)
    {
        imf.SetGraphics(cvs);
    }

    public void ClearFast(int cr)
    {
        imf.ClearFast(cr);
    }

    public int GetFreeRid(int startid)
    {
        return imf.GetFreeRid(startid);
    }

    public int GetTextTexture(GL10 gl, String str, int iColor)
    {
        return imf.GetTextTexture(gl, str, iColor);
    }

    public void InitTexture(final GL10 gl, int iRid)
    {
        imf.InitTexture(gl, iRid);
    }

    public boolean LoadFromFile(String s, int rid)
    {
        return imf.LoadFromFile(s, rid);
    }

    public boolean LoadFromRes(final int resid, int rid)
    {
        return imf.LoadFromRes(resid, rid);
    }

    public void setAntiAlias(boolean anti)
    {
        imf.setAntiAlias(anti);
    }

    public float setFontSize(float set)
    {
        return imf.setFontSize(set);
    }

    public void setBold(boolean isBold)
    {
        imf.setBold(isBold);
    }

    public int getTextWidth(String s)
    {
        return 0;
    }

    public void setTextShadow(boolean isShow, int rgb) {
        imf.SetTextShadow(isShow, rgb);
    }

    /**
     * rid must be mapped by a successful load; an unmapped rid holds MAXIMG, one past the last
     * slot.
     */
    ImageData getImage(int rid)
    {
        return imf.imgdata[imf.idx[rid]];
    }

    /**
     * index is a slot returned by GetTextTexture, from 0 to 127.
     */
    TextData getText(int index)
    {
        return imf.textdata[index];
    }

    int getImageDelay(int rid)
    {
        return imf.iImgDelay[rid];
    }

    void setImageDelay(int rid, int delay)
    {
        imf.iImgDelay[rid] = (short) delay;
    }

    int getImageIndex(int rid)
    {
        return imf.idx[rid];
    }

    /**
     * Reads 0 until InitTexture uploads the image, which sets it to 2.
     */
    int getImageState(int rid)
    {
        return imf.iImgStat[rid];
    }

    /**
     * The value is narrowed to a byte, so states outside -128..127 wrap.
     */
    void setImageState(int rid, int state)
    {
        imf.iImgStat[rid] = (byte) state;
    }
}
