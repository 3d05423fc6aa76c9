package xeng;

/**
 * One frame; the delay counts NextFrame ticks.
 */
class _FRAMELIST {
short iFid;//  frame id  
short iDelay;//  delay count 

short iBlockCount;//block count code // how many block in the frame
_BLOCKLIST[] blocklist;//block list
}
