/*
 * Plain holder of seven float values and three flags, with no behavior.
 */
package xeng;

class _EQUATIONLINE {
float a;
float b;
float c;

float d;

float x;
float y;
float z;

boolean bFixedx;
boolean bFixedy;
boolean bFixedz;
}
