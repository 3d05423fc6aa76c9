package xeng;

/**
 * One image file, loaded into a texture at most once.
 */
class _RESLIST {
short iRid;//  resource id of the loaded texture
String sResName;//  image file name 
boolean bLoaded;//  set once the texture has been loaded
}
