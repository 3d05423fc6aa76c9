package xeng;

/**
 * One animation, read in field order from the project file.
 */
class _ANIMALIST {
short iAnimaId;// anima id number 
String sAnimaName;// anima name string
String sAnimaDefine;// anima define string

short iOx;// origin x
short iOy;// origin y
short iScrW;
short iScrH;

short iFrameCount;//frame count 
_FRAMELIST[] framelist;//frame list data
}
