package xeng;

/**
 * One placed sprite piece inside a frame, referring to a cut.
 */
class _BLOCKLIST
{
	short iCp;	    //the cut point in cutlist array
	short iMx;		//the cut data x offset from ox
	short iMy;			//the cut data y offset from oy
	short iSw;	    //horizontal scale in percent
	short iSh;		//vertical scale in percent
	short iRa;       //rotation
};
