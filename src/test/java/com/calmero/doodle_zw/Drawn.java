package com.calmero.doodle_zw;

import com.calmero.base.GmPlay;

import java.util.ArrayList;
import java.util.List;

import xeng.M3DFast;
import xeng.XAnimaProject;

/** Records what the game draws from now on: "name#frame@x,y" for animations, and texts. */
public class Drawn {
	public static final List<String> log = new ArrayList<>();

	public static void record() {
		log.clear();
		GmPlay.gp.xani = project("res");
		GmPlay.gp.xaniShop = project("shop");
		GmPlay.gp.m3f = new M3DFast(DoodleHopRun.gl, DoodleHopRun.activity) {
			public void DrawText(int imgid, int x, int y, String str, int iColor) {
				log.add(str);
			}

			// images of menus built before record() come here; they are left undrawn
			public boolean DrawImageEx(int dest, int dx, int dy, int index, int sx, int sy, int w,
					int h, int ab, float sw, float sh, int ra, int ratx, int raty) {
				return true;
			}
		};
	}

	private static XAnimaProject project(String name) {
		XAnimaProject p = new XAnimaProject(DoodleHopRun.activity) {
			public void DrawAnimaByName(M3DFast m3f, int x, int y, String n, int frame) {
				log.add(n + "#" + frame + "@" + x + "," + y);
			}

			public void DrawAnimaEx(M3DFast m3f, int x, int y, String n, int frame, int alpha,
					float sw, float sh, int ra, int cx, int cy) {
				log.add(n + "#" + frame + "@" + x + "," + y);
			}
		};
		p.LoadAnimaProject(name);
		return p;
	}

	/** The digits of num as drawn by Map.drawNum with "数字大". */
	public static List<String> digits(int num, int x, int y) {
		List<String> d = new ArrayList<>();
		String s = Integer.toString(num);
		for (int i = 0; i < s.length(); i++)
			d.add("数字大#" + (s.charAt(i) - '0') + "@" + (x + i * 45) + "," + y);
		return d;
	}
}
