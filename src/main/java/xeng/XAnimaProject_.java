/*
 * Loads an animation project from a binary file into in-memory tables and draws its frames through
 * M3DFast. LoadAnimaProject must run first. It fills a resource table of image names, an animation
 * table whose frames are lists of blocks, and a cut table of source rectangles inside those
 * images. Drawing follows each block to a cut (iCp) and each cut to a resource (iRp), loading each
 * image texture on first use, so InitImage only preloads. A caller's XAnima carries playback
 * state: InitAnimaWithName or InitAnimaWithDefine picks its animation index, NextFrame advances
 * its frame per tick, and DrawAnima or DrawAnimaEx renders it.
 */
package xeng;

import android.content.Context;
import android.util.Log;

import struct.XAnima;

public class XAnimaProject_
{
    /**
     * Tables filled by LoadAnimaProject; each block's iCp indexes cutlist and each cut's iRp
     * indexes reslist.
     */
    _RESLIST[] reslist;
    _ANIMALIST[] animalist;
    _CUTLIST[] cutlist;


    /**
     * Counts read from the file; they equal the array lengths and stay 0 before a successful load,
     * so loops over them do nothing.
     */
    int iResCount;
    int iAnimaCount;
    int iCutCount;

    private PackageTools packageTools;
    /**
     * Project folder with a trailing slash, prefixed to each resource name to form the image path;
     * set by LoadAnimaProject even when the file fails to open.
     */
    String XIMAGEPATH;
    String XANIMAFILE;

    XAnimaProject_(Context context)
    {
        packageTools = new PackageTools(context);
    }

    /**
     * Preloads every image not yet loaded, taking a free resource id from m3f and marking bLoaded
     * so the draw methods skip reloading; the id is cast to short.
     */
    public void InitImage(M3DFast m3f)
    {
        for (int i = 0; i < iResCount; i++)
        {
            if (reslist[i].bLoaded == false)
            {
                reslist[i].iRid = (short) m3f.getFreeResourceId(ImgFast_.CRO);
                m3f.loadFromFile(XIMAGEPATH + reslist[i].sResName, reslist[i].iRid);
                m3f.initTexture(reslist[i].iRid);
                reslist[i].bLoaded = true;
            }
        }
    }

    /**
     * Returns false only when PackageTools cannot open the file, and then the tables from any
     * earlier load stay as they were.
     */
    public boolean LoadAnimaProject(String projectpath)
    {
        Log.e("Loading XAnima Data", "" + projectpath);
        XIMAGEPATH = projectpath + "/";
        XANIMAFILE = projectpath + "/" + "xa.ax";

        if (packageTools.InitDataFromResFile(XANIMAFILE))
        {
            Log.e("Loading XAnima Data", "not return");
            // Fields are read strictly in file order, so every read must keep its position:
            // dropping or reordering one shifts all later values.
            packageTools.GetNextByte();
            packageTools.GetNextByte();// skip the filehead;
            iResCount = packageTools.GetNextShort();
            reslist = new _RESLIST[iResCount];
            for (int i = 0; i < iResCount; i++)
            {
                reslist[i] = new _RESLIST();
                // This stored id is replaced with the id from m3f when the image is loaded.
                reslist[i].iRid = packageTools.GetNextShort();
                reslist[i].sResName = packageTools.GetNextGBKString();
                reslist[i].bLoaded = false;
            }
            iAnimaCount = packageTools.GetNextShort();
            animalist = new _ANIMALIST[iAnimaCount];
            for (int i = 0; i < iAnimaCount; i++)
            {
                animalist[i] = new _ANIMALIST();

                animalist[i].iAnimaId = packageTools.GetNextShort();
                animalist[i].sAnimaName = packageTools.GetNextGBKString();
                animalist[i].sAnimaDefine = packageTools.GetNextGBKString();
                animalist[i].iOx = packageTools.GetNextShort();
                animalist[i].iOy = packageTools.GetNextShort();
                animalist[i].iScrW = packageTools.GetNextShort();
                animalist[i].iScrH = packageTools.GetNextShort();

                animalist[i].iFrameCount = packageTools.GetNextShort();
                // Frames and their blocks are nested inside each animation record, sized by the
                // count just read.
                animalist[i].framelist = new _FRAMELIST[animalist[i].iFrameCount];
                for (int j = 0; j < animalist[i].iFrameCount; j++)
                {
                    animalist[i].framelist[j] = new _FRAMELIST();

                    animalist[i].framelist[j].iFid = packageTools.GetNextShort();
                    animalist[i].framelist[j].iDelay = packageTools.GetNextShort();
                    animalist[i].framelist[j].iBlockCount = packageTools.GetNextShort();
                    animalist[i].framelist[j].blocklist = new _BLOCKLIST[animalist[i].framelist[j].iBlockCount];
                    for (int k = 0; k < animalist[i].framelist[j].iBlockCount; k++)
                    {
                        animalist[i].framelist[j].blocklist[k] = new _BLOCKLIST();
                        animalist[i].framelist[j].blocklist[k].iCp = packageTools.GetNextShort();
                        animalist[i].framelist[j].blocklist[k].iMx = packageTools.GetNextShort();
                        animalist[i].framelist[j].blocklist[k].iMy = packageTools.GetNextShort();
                        animalist[i].framelist[j].blocklist[k].iSw = packageTools.GetNextShort();
                        animalist[i].framelist[j].blocklist[k].iSh = packageTools.GetNextShort();
                        animalist[i].framelist[j].blocklist[k].iRa = packageTools.GetNextShort();
                    }

                }
            }
            // The cut table follows all animations, so it is read after the blocks that point into
            // it.
            iCutCount = packageTools.GetNextShort();
            cutlist = new _CUTLIST[iCutCount];
            for (int i = 0; i < iCutCount; i++)
            {
                cutlist[i] = new _CUTLIST();
                cutlist[i].iRp = packageTools.GetNextShort();
                cutlist[i].iX = packageTools.GetNextShort();
                cutlist[i].iY = packageTools.GetNextShort();
                cutlist[i].iW = packageTools.GetNextShort();
                cutlist[i].iH = packageTools.GetNextShort();

            }
            Log.e("Loading XAnima", "iAnimaCount=" + iAnimaCount);
            return true;
        }
        else
        {

            return false;
        }
    }

    /**
     * Advances one tick and returns true only when the frame wraps from the last back to the
     * first. The counter is raised before comparing, and the frame moves when it exceeds that
     * frame's iDelay, so a frame with iDelay 2 shows for 3 calls: 1, 2, then 3 > 2.
     */
    public boolean NextFrame(XAnima aa)
    {
        aa.iDelay++;
        // An out-of-range frame restarts at 0 before the empty check, so an animation with no
        // frames still leaves aa at frame 0.
        if ((aa.iFrame < 0) || (aa.iFrame >= animalist[aa.iAnimaPoint].iFrameCount))
        {
            aa.iFrame = 0;
            aa.iDelay = 0;
        }

        if (animalist[aa.iAnimaPoint].iFrameCount == 0)
        {
            return false;
        }

        if (aa.iDelay > animalist[aa.iAnimaPoint].framelist[aa.iFrame].iDelay)
        {
            aa.iDelay = 0;
            aa.iFrame++;

            if (aa.iFrame >= animalist[aa.iAnimaPoint].iFrameCount)
            {
                aa.iFrame = 0;

                return true;
            }

        }
        return false;
    }

    /**
     * Finds the first animation whose name equals animaname exactly. With no match the index falls
     * back to 0, while iFrame and iDelay keep their old values.
     */
    public XAnima InitAnimaWithName(String animaname, XAnima aa)
    {
        aa.iAnimaPoint = 0;
        for (int i = 0; i < iAnimaCount; i++)
        {
            if (animalist[i].sAnimaName.compareTo(animaname) == 0)
            {
                aa.iAnimaPoint = (short) i;
                aa.iFrame = 0;
                aa.iDelay = 0;
                break;
            }

        }
        return aa;

    }

    /**
     * Same lookup as InitAnimaWithName, but on the define string, and it logs success or failure.
     */
    public void InitAnimaWithDefine(String animadefine, XAnima aa)
    {
        aa.iAnimaPoint = 0;
        for (int i = 0; i < iAnimaCount; i++)
        {
            if (animalist[i].sAnimaDefine.compareTo(animadefine) == 0)
            {
                aa.iAnimaPoint = (short) i;
                aa.iFrame = 0;
                aa.iDelay = 0;
                Log.e("Get Anima Succress", "" + animadefine);
                return;

            }

        }
        Log.e("Get Anima Failed", "" + animadefine);
    }

    /**
     * Looks the name up on each call through a temporary XAnima, so an unknown name draws
     * animation 0.
     */
    public void DrawAnimaByName(M3DFast m3f, int x, int y, String animaname, int frame)
    {
        XAnima taa = new XAnima();
        InitAnimaWithName(animaname, taa);
        DrawAnima(m3f, x, y, taa.iAnimaPoint, frame);
    }

    /**
     * Draws one frame at x,y; an out-of-range animation index, a negative frame or an animation
     * without frames draws nothing.
     */
    public void DrawAnima(M3DFast m3f, int x, int y, int animapoint, int frame)
    {

        int ap = animapoint;
        int fp = frame;
        if (ap < 0 || ap >= iAnimaCount)
        {
            return;
        }
        if (fp < 0 || animalist[ap].iFrameCount <= 0)
        {
            return;
        }
        // Larger frame numbers wrap: frame 7 of an animation with 3 frames draws frame 1.
        fp = fp % animalist[ap].iFrameCount;

        for (int i = 0; i < animalist[ap].framelist[fp].iBlockCount; i++)
        {
            int cp = animalist[ap].framelist[fp].blocklist[i].iCp;
            // Loads the block's image the first time it is drawn, with the same steps as
            // InitImage.
            if (reslist[cutlist[cp].iRp].bLoaded == false)
            {
                reslist[cutlist[cp].iRp].iRid = (short) m3f.getFreeResourceId(ImgFast_.CRO);
                m3f.loadFromFile(XIMAGEPATH + reslist[cutlist[cp].iRp].sResName, reslist[cutlist[cp].iRp].iRid);
                m3f.initTexture(reslist[cutlist[cp].iRp].iRid);
                reslist[cutlist[cp].iRp].bLoaded = true;
            }
            // Each block is placed at its offset from x,y; scale is stored in percent, so iSw 150
            // becomes 1.5.
            m3f.DrawImageEx(0, x + animalist[ap].framelist[fp].blocklist[i].iMx, y + animalist[ap].framelist[fp].blocklist[i].iMy, reslist[cutlist[cp].iRp].iRid, cutlist[cp].iX, cutlist[cp].iY, cutlist[cp].iW, cutlist[cp].iH,
                    101, animalist[ap].framelist[fp].blocklist[i].iSw*0.01F, animalist[ap].framelist[fp].blocklist[i].iSh*0.01F, animalist[ap].framelist[fp].blocklist[i].iRa,
                    -1, -1);

        }
        return;

    }

    /**
     * Draws the animation and frame held in aa without advancing it.
     */
    public void DrawAnima(M3DFast m3f, int x, int y, XAnima aa)
    {
        DrawAnima(m3f, x, y, aa.iAnimaPoint, aa.iFrame);
        return;

    }

    /**
     * Like DrawAnimaByName, with the extra arguments passed on to the drawing call.
     */
    public void DrawAnimaEx(M3DFast m3f, int x, int y, String animaname, int frame, int trans, float scalew, float scaleh, int rotate, int centerx, int centery)
    {
        XAnima taa = new XAnima();
        InitAnimaWithName(animaname, taa);
        DrawAnimaEx(m3f, x, y, taa.iAnimaPoint, frame, trans, scalew, scaleh, rotate, centerx, centery);

    }

    public void DrawAnimaEx(M3DFast m3f, int x, int y, XAnima aa, int trans, float scalew, float scaleh, int rotate, int centerx, int centery)
    {
        DrawAnimaEx(m3f, x, y, aa.iAnimaPoint, aa.iFrame, trans, scalew, scaleh, rotate, centerx, centery);

    }

    /**
     * Same checks, wrapping and lazy loading as DrawAnima, but the caller's transforms combine
     * with each block's own.
     */
    public void DrawAnimaEx(M3DFast m3f, int x, int y, int animapoint, int frame, int trans, float scalew, float scaleh, int rotate, int centerx, int centery)
    {
        int ap = animapoint;
        int fp = frame;
        if (ap < 0 || ap >= iAnimaCount)
        {
            return;
        }
        if (fp < 0 || animalist[ap].iFrameCount <= 0)
        {
            return;
        }
        fp = fp % animalist[ap].iFrameCount;

        for (int i = 0; i < animalist[ap].framelist[fp].iBlockCount; i++)
        {
            int cp = animalist[ap].framelist[fp].blocklist[i].iCp;
            if (reslist[cutlist[cp].iRp].bLoaded == false)
            {
                reslist[cutlist[cp].iRp].iRid = (short) m3f.getFreeResourceId(ImgFast_.CRO);
                m3f.loadFromFile(XIMAGEPATH + reslist[cutlist[cp].iRp].sResName, reslist[cutlist[cp].iRp].iRid);
                m3f.initTexture(reslist[cutlist[cp].iRp].iRid);
                reslist[cutlist[cp].iRp].bLoaded = true;
            }
            // Scales multiply and rotations add: iSw 150 with scalew 2 gives 3.0, and iRa 30 with
            // rotate 15 gives 45; trans, centerx and centery pass through unchanged.
            m3f.DrawImageEx(0, x + animalist[ap].framelist[fp].blocklist[i].iMx, y + animalist[ap].framelist[fp].blocklist[i].iMy, reslist[cutlist[cp].iRp].iRid, cutlist[cp].iX, cutlist[cp].iY, cutlist[cp].iW, cutlist[cp].iH,
                    trans, 0.01F*animalist[ap].framelist[fp].blocklist[i].iSw * scalew,0.01F*animalist[ap].framelist[fp].blocklist[i].iSh * scaleh, animalist[ap].framelist[fp].blocklist[i].iRa + rotate,
                    centerx, centery);

        }
        return;

    }

}
