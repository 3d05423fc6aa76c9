/*
 * Holds decoded images and cached text textures for a GL renderer. Caller ids (rid, 0 to 255) map
 * through idx to one of 256 ImageData slots, and MAXIMG marks both an unmapped rid and a free
 * slot. LoadFromFile or LoadFromRes decodes a bitmap into a free slot, and InitTexture then
 * uploads it and recycles the bitmap. GetTextTexture draws strings with the shared paint into a
 * 128-entry texture cache. The cache key includes the paint's size and boldness, so setFontSize
 * and setBold change which entries match.
 */
package xeng;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.InputStream;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class ImgFast_ {
    static final int MAXTEXT = 128;
    public static short CRO = 200;
    /**
     * Slot count, and also the free and unmapped marker, since it is one past the last slot index.
     */
    static short MAXIMG = 256;
    static short MAXINDEX = 256;
    static short RELEASEDELAY = 500;

    public boolean ISHENGPING = true;// 是否默认为横屏
    /**
     * idx[rid] is the imgdata slot for rid, or MAXIMG when rid has none.
     */
    int[] idx = new int[MAXINDEX];// 映射到图片表格的下标
    byte[] iImgStat = new byte[MAXINDEX];// 0表示还未加载, 2表示已入到显存
    short[] iImgDelay = new short[MAXINDEX];// 记录延迟释放
    int iImgCount = 0;

    short iFw;// 设备宽
    short iFh;// 设备高

    ImageData[] imgdata;// image data
    TextData[] textdata;

    
    
    /**
     * Stamped into an entry's iDelay on each hit or new texture and then incremented, so the
     * smallest iDelay marks the entry unused longest.
     */
    int iTextLoadOrder;// 字符加载顺序，越小加载得越早,用于找最长没有使用的值
    Paint paint = new Paint();
    Rect rect = new Rect();
    /**
     * Shared by every decode; the constructor gives it a 16 KB scratch buffer.
     */
    BitmapFactory.Options options = new BitmapFactory.Options();
    /**
     * One-element buffer for handing a texture name to glDeleteTextures.
     */
    IntBuffer tmp_res = IntBuffer.allocate(1);

    Resources mRes;
    Canvas destDC;// render target
    int SCRW;

    int SCRH;
    int idw;// indicate width
    int idh;// indicate height

    /**
     * Reused to draw each new text bitmap; setBitmap retargets it for each entry.
     */
    Canvas tmp_canvas;

    /**
     * GL texture name for rid, meaningful once InitTexture has run on it.
     */
    public int _extend_gettexbyindex(int index) {
        return imgdata[idx[index]].tex[0];
    }

    /**
     * Returns the first unmapped rid at or above startid; if none is free up to 255, the scan runs
     * past the array and throws ArrayIndexOutOfBoundsException.
     */
    public int GetFreeRid(int startid) {
        while (idx[startid] != MAXIMG)
        	startid++;
        return startid;
    }

    public void setBold(boolean value) {
        paint.setFakeBoldText(value);
    }

    public void setAntiAlias(boolean value) {
        paint.setAntiAlias(value);
    }

    public boolean isAntiAlias() {
        return paint.isAntiAlias();
    }

    /**
     * Returns the previous size so callers can restore it; the size is part of the text cache key.
     */
    public float setFontSize(float set) {
        float old = paint.getTextSize();
        paint.setTextSize(set);
        return old;
    }

    /**
     * A radius of 0 removes the shadow layer; a radius of 1 draws it offset one pixel right and
     * down in rgb.
     */
    public void SetTextShadow(boolean isShow, int rgb) {
        if (isShow)
            paint.setShadowLayer(1f, 1f, 1f, rgb);
        else
            paint.setShadowLayer(0f, 1f, 1f, rgb);
    }

    /**
     * Returns the cache slot for str drawn in iColor at the current font size and boldness,
     * building a texture when needed. MAXTEXT stands for "none found". Matches are first, then a
     * free slot, then the least recently used entry is evicted. -1 is never reached because a
     * full cache always evicts.
     */
    public int GetTextTexture(GL10 gl, String str, int iColor) {
        // used ends as a matching entry or as the first empty slot; freespace ends as the occupied
        // entry with the smallest iDelay.
        int used = MAXTEXT;
        int freespace = MAXTEXT;
        for (int i = 0; i < MAXTEXT; i++) {
            if (textdata[i].bUsed) {
                if (textdata[i].str.compareTo(str) == 0
                        && textdata[i].color == iColor
                        && textdata[i].size == paint.getTextSize()
                        && textdata[i].bold == paint.isFakeBoldText()) {
                    textdata[i].iDelay = iTextLoadOrder;
                    iTextLoadOrder++;
                    used = i;
                    return used;
                } else {
                    if (freespace == MAXTEXT) {
                        freespace = i;
                    } else {
                        if (textdata[freespace].iDelay > textdata[i].iDelay)
                            freespace = i;
                    }
                }
            } else {
                // The first empty slot is remembered, but the scan goes on because a later entry
                // may still match.
                if (used == MAXTEXT) {
                    used = i;// 拿到空余的位置
                }
            }
        }
        // Eviction happens only when no slot is empty: the old texture is deleted and its bitmap
        // recycled before the slot is reused. In a full cache whose smallest stamp is in slot 1,
        // slot 1 is reused.
        if (used == MAXTEXT && freespace < MAXTEXT) {
            tmp_res.position(0);
            tmp_res.put(textdata[freespace].tex[0]);
            tmp_res.position(0);
            gl.glDeleteTextures(1, tmp_res);
            textdata[freespace].img.recycle();
            used = freespace;
        }
        if (used < MAXTEXT) {
            // Bounds are measured with the current paint size and boldness, which are kept with the
            // texture as part of its cache key.
            paint.getTextBounds(str, 0, str.length(), rect);
            // fw and fh are the ink bounds of the text, without the padding up to the texture
            // size.
            textdata[used].fw = rect.right - rect.left;
            textdata[used].fh = rect.bottom - rect.top;

            // 纹理宽高取不小于文字尺寸的2的n次方
            int ratioWidth = 1;
            int ratioHeight = 1;

            // Rounds up to powers of two: fw 37 gives 64 and fh 12 gives 16; a width of 0, as for
            // an empty string, stays 1.
            while (ratioWidth < textdata[used].fw)
                ratioWidth *= 2;
            while (ratioHeight < textdata[used].fh)
                ratioHeight *= 2;

            textdata[used].w = ratioWidth;
            textdata[used].h = ratioHeight;
            textdata[used].img = Bitmap.createBitmap(ratioWidth, ratioHeight,
                    Bitmap.Config.ARGB_8888);
            tmp_canvas.setBitmap(textdata[used].img);

            paint.setColor(iColor);
            // Offsetting by the bounds puts the ink's top-left at the bitmap origin; a top of -20
            // places the baseline at y 20.
            tmp_canvas.drawText(str, -rect.left, -rect.top, paint);

            // Unlike the bitmap in InitTexture, this one is kept after upload and is recycled only
            // when the entry is evicted.
            gl.glGenTextures(1, textdata[used].tex, 0);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textdata[used].tex[0]);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, textdata[used].img, 0);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);

            textdata[used].bUsed = true;
            textdata[used].str = str;
            textdata[used].iDelay = iTextLoadOrder;
            textdata[used].color = iColor;
            // size and bold are stored so that later lookups match only text drawn with the same
            // paint settings.
            textdata[used].size = paint.getTextSize();
            textdata[used].bold = paint.isFakeBoldText();
            iTextLoadOrder++;
            return used;
        }
        return -1;
    }

    /**
     * Marks every rid unmapped, every image slot free and every text entry unused. The screen size
     * is copied from GmConfig only here, so a later resize does not change SCRW or SCRH.
     */
    public ImgFast_(Context m) {
        tmp_canvas = new Canvas();
        mRes = m.getResources();
        for (int i = 0; i < MAXINDEX; i++)
            idx[i] = MAXIMG;
        imgdata = new ImageData[MAXIMG];
        for (int i = 0; i < MAXIMG; i++) {
            imgdata[i] = new ImageData();
            imgdata[i].index = MAXIMG;
            imgdata[i].img = null;
            imgdata[i].w = 0;
            imgdata[i].h = 0;
            imgdata[i].angle = 0;
        }
        textdata = new TextData[MAXTEXT];
        for (int i = 0; i < MAXTEXT; i++) {
            textdata[i] = new TextData();
            textdata[i].bUsed = false;
        }
        iTextLoadOrder = 0;
        for (int i = 0; i < MAXIMG; i++)
            iImgStat[i] = 0;

        if (ISHENGPING) {
            SCRW = GmConfig.SCRW;
            SCRH = GmConfig.SCRH;
        } else {
            SCRW = GmConfig.SCRH;
            SCRH = GmConfig.SCRW;
        }

        idw = SCRW;
        idh = SCRH;

        options.inTempStorage = new byte[16 * 1024];
        options.inJustDecodeBounds = false;
        paint.setAntiAlias(true);
    }

    public void SetGraphics(Canvas gc) {
        destDC = gc;
    }

    /**
     * Does nothing until SetGraphics supplies a canvas; the clipRect stays on that canvas after
     * this returns.
     */
    public void ClearFast(int color) {
        if (destDC != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            destDC.clipRect(0, 0, SCRW, SCRH);
            destDC.drawRect(new Rect(0, 0, SCRW, SCRH), paint);
        }

    }

    /**
     * Loads an asset into the first free slot. Returns false if no slot is free, rid >= MAXINDEX,
     * rid is already mapped, or the asset can't be opened or decoded. A negative rid throws.
     */
    public boolean LoadFromFile(String arg0, int rid) {
        Log.e("fn" + arg0, "fn" + arg0);
        int i = 0;
        while (i < MAXIMG && imgdata[i].index != MAXIMG)
            i++;
        if (i >= MAXIMG)
            return false;
        if (rid >= MAXINDEX)
            return false;
        if (idx[rid] != MAXIMG)
            return false;
        Runtime.getRuntime().gc();

        // The slot is claimed before decoding, and given back with the rid if the load fails.
        idx[rid] = i;
        imgdata[i].index = (short) rid;
        imgdata[i].w = 10;
        imgdata[i].h = 10;

        Log.e("Loading Image:", "" + rid);
        try {
            final InputStream fis = mRes.getAssets().open(arg0);
            // Exceptions are swallowed here; a failure is detected below by img still being null.
            imgdata[i].img = BitmapFactory.decodeStream(fis, null, options);
            fis.close();
        } catch (Exception e) {
            System.out.println("....exception[" + arg0 + "]:" + rid);
        }

        Log.e("Loaded Image:", "" + rid);
        // Rolling back both links frees the slot and the rid, so either can be loaded again.
        if (imgdata[i].img == null) {
            idx[rid] = MAXIMG;
            imgdata[i].index = MAXIMG;
            return false;
        }

        // Dimensions above 32767 overflow the short.
        imgdata[i].w = (short) imgdata[i].img.getWidth();
        imgdata[i].h = (short) imgdata[i].img.getHeight();
        imgdata[i].angle = 0;
        // Not yet uploaded; InitTexture sets it to true.
        imgdata[i].bTextLoaded = false;
        return true;
    }

    /**
     * resid names the raw resource to decode; rid is the caller's id it is stored under.
     */
    public boolean LoadFromRes(int resid, int rid) {
        int i = 0;
        while (i < MAXIMG && imgdata[i].index != MAXIMG)
            i++;
        if (i >= MAXIMG)
            return false;
        if (rid >= MAXINDEX)
            return false;
        if (idx[rid] != MAXIMG)
            return false;
        Runtime.getRuntime().gc();

        idx[rid] = i;
        imgdata[i].index = (short) rid;
        imgdata[i].w = 10;
        imgdata[i].h = 10;

        Log.e("Loading Image:", "" + rid);
        try {
            // Same rules as LoadFromFile.
            final InputStream fis = mRes.openRawResource(resid);
            imgdata[i].img = BitmapFactory.decodeStream(fis, null, options);
            fis.close();
        } catch (Exception e) {
            System.out.println("....exception:" + rid);
        }

        Log.e("Loaded Image:", "" + rid);
        if (imgdata[i].img == null) {
            idx[rid] = MAXIMG;
            imgdata[i].index = MAXIMG;
            return false;
        }

        imgdata[i].w = (short) imgdata[i].img.getWidth();
        imgdata[i].h = (short) imgdata[i].img.getHeight();
        imgdata[i].angle = 0;
        imgdata[i].bTextLoaded = false;
        return true;
    }

    /**
     * Uploads the decoded bitmap of rid as a GL texture and then recycles it; an unmapped rid, as a
     * failed load leaves it, is skipped. Calling it twice on the same rid fails because the bitmap
     * is already recycled.
     */
    public void InitTexture(final GL10 gl10, int rid) {
        // rid为要转换为纹理的图片资源id
        final int i = idx[rid];
        
        Log.e(TAG, "i:"+i+" index:"+rid);
        if (i == MAXIMG)
            return; // 加载失败的图片, 不上传
        
        gl10.glGenTextures(1, imgdata[i].tex, 0);
        gl10.glBindTexture(GL10.GL_TEXTURE_2D, imgdata[i].tex[0]);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, imgdata[i].img, 0);
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);

        // From here on only the GL texture holds the pixels; the slot's img can no longer be
        // drawn.
        imgdata[i].img.recycle();
        imgdata[i].bTextLoaded = true;
        iImgStat[rid] = 2;
    }
    
    
     private String TAG = "ImgFast";
}
