/*
 * Shared screen width and height, which M3DFast.resize overwrites.
 */
package xeng;

public class GmConfig {
    public static int SCRW = 640;
    public static int SCRH = 960;
}
