package xeng;

import android.graphics.Bitmap;

class ImageData {
    /*
     * @param tex GL生成的纹理ID
     * @param index 自定义的资源id
     * @param w h width,height
     * @param angle 映像角度
     * @param bTextLoaded 是否已经传入纹理到显存
     */
    public int[] tex = new int[1];
     /**
      * MAXIMG marks a free slot; any other value is the rid that owns the slot.
      */
     short index;
     short w;
     short h;
     byte angle;
     /**
      * Set once InitTexture has uploaded img to GL; img has been recycled by then.
      */
     boolean bTextLoaded;
     Bitmap img;
     
    public ImageData()
    {
        index = 0;
        img = null;
        w = 0;
        h = 0;
        angle = 0;
        bTextLoaded = false;
    }
}
