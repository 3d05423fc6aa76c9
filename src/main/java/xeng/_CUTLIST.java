package xeng;

/**
 * Source rectangle inside one resource image.
 */
class _CUTLIST
{
	short iRp;		//the resouce point in the resouce array
	short iX;		//the cut source x
	short iY;		//the cut source y                         
	short iW;	        //the cut width
	short iH;		//the cut height                          
};
