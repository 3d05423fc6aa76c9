/*
 * Tests the drawing engine on a GL driver that draws nothing: animation projects loaded from
 * assets and drawn by name, frame wrapping, the byte packer's round trip, the text texture cache
 * and its eviction, failed image loads, and line equations. Draw calls go to a recording M3DFast
 * whose DrawImageEx stores each call as text in drawn. Tests then compare destination, image
 * index, source corner and size.
 */
package xeng;

import static com.calmero.doodle_zw.DoodleHopRun.*;
import static org.junit.Assert.*;

import com.calmero.base.GmPlay;

import java.util.ArrayList;
import java.util.List;

import struct.Vertex;
import struct.XAnima;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	/**
	 * Entries look like "dx,dy index:sx,sy wxh". JUnit makes a new instance for each test, so each
	 * test starts with an empty list.
	 */
	List<String> drawn = new ArrayList<>();
	M3DFast rec;

	@Before
	public void setUp() {
		start();
		rec = new M3DFast(gl, activity) {
			public boolean DrawImageEx(int dest, int dx, int dy, int index, int sx, int sy, int w,
					int h, int ab, float sw, float sh, int ra, int ratx, int raty) {
				drawn.add(dx + "," + dy + " " + index + ":" + sx + "," + sy + " " + w + "x" + h);
				return true;
			}
		};
	}

	/**
	 * A name is found only if it resets iFrame to 0, so starting from 99 tells a hit from a miss.
	 */
	static boolean has(XAnimaProject p, String name) {
		XAnima a = new XAnima();
		a.iFrame = 99; // a name that is found resets the frame
		p.InitAnimaWithName(name, a);
		return a.iFrame == 0;
	}

	@Test
	public void projectsLoadAndDrawByName() {
		XAnimaProject res = new XAnimaProject(activity);
		assertTrue(res.LoadAnimaProject("res"));
		assertTrue(new XAnimaProject(activity).LoadAnimaProject("shop"));
		assertFalse(new XAnimaProject(activity).LoadAnimaProject("none"));
		for (String n : new String[] { "原形左跳", "绿巨人右攻击", "弹簧床", "杂物堆", "子弹", "菜单背景", "数字大", "背景1室内", "砖块纵移" })
			assertTrue(n, has(res, n));
		for (String n : new String[] { "弹出小面板", "确定", "商城ICON", "商城底板", "钻石TAB", "关闭", "点击购买2" })
			assertTrue(n, has(GmPlay.gp.xaniShop, n));
		// The game's own m3f is not recorded. Only the call through rec is, so exactly one entry
		// appears, with frame 0 of that animation at 5,6 and size 19x14.
		GmPlay.gp.xani.DrawAnimaByName(GmPlay.gp.m3f, 5, 6, "弹簧", 0);
		res.DrawAnimaByName(rec, 5, 6, "弹簧", 0);
		assertEquals(1, drawn.size());
		assertTrue(drawn.get(0).startsWith("5,6 ") && drawn.get(0).endsWith(" 19x14"));
	}

	@Test
	public void framesWrapAndUnknownNamesFallBackToTheFirst() {
		XAnimaProject res = GmPlay.gp.xani;
		// Frame 12 draws the same as frame 2. Frame -1 adds no entry.
		res.DrawAnimaByName(rec, 0, 0, "数字大", 12);
		res.DrawAnimaByName(rec, 0, 0, "数字大", 2);
		assertEquals(drawn.get(1), drawn.get(0));
		res.DrawAnimaByName(rec, 0, 0, "数字大", -1);
		assertEquals(2, drawn.size());
		// An unknown name draws what animation index 0 draws for the same frame.
		res.DrawAnimaByName(rec, 0, 0, "no such name", 1);
		res.DrawAnima(rec, 0, 0, 0, 1);
		assertEquals(drawn.get(3), drawn.get(2));
	}

	@Test
	public void nextFrameWrapsAfterTheLast() {
		// NextFrame returns false while it advances, reaching frame 3 after three calls. The
		// fourth call wraps to 0 and returns true.
		XAnima a = GmPlay.gp.xani.InitAnimaWithName("子弹", new XAnima());
		assertFalse(GmPlay.gp.xani.NextFrame(a));
		assertFalse(GmPlay.gp.xani.NextFrame(a));
		assertFalse(GmPlay.gp.xani.NextFrame(a));
		assertEquals(3, a.iFrame);
		assertTrue(GmPlay.gp.xani.NextFrame(a));
		assertEquals(0, a.iFrame);
	}

	@Test
	public void packageToolsReadsBackWhatItWrote() {
		PackageTools w = new PackageTools(activity);
		byte[] s = "弹簧".getBytes(java.nio.charset.Charset.forName("GBK"));
		// The byte, the short and the two ints take 1+2+4+4 = 11 bytes. InsertString adds a
		// two-byte length and then the GBK bytes, and returns the total written.
		w.InsertByte(-5);
		w.InsertShort(-1234);
		w.InsertInt(0x12345678);
		w.InsertInt(-2);
		assertEquals(11 + 2 + s.length, w.InsertString(s, s.length));
		assertTrue(w.SaveDataToFile("t.dat"));
		PackageTools r = new PackageTools(activity);
		assertTrue(r.InitDataFromFile("t.dat"));
		assertEquals(-5, r.GetNextByte());
		assertEquals(-1234, r.GetNextShort());
		assertEquals(0x12345678, r.GetNextInt());
		assertEquals(-2, r.GetNextInt());
		assertEquals("弹簧", r.GetNextGBKString());
		// A missing file or asset makes the load return false instead of throwing.
		assertFalse(r.InitDataFromFile("missing.dat"));
		assertFalse(r.InitDataFromAsset("missing.dat"));
		// The length prefix is read low byte first: 2,0 means 2 bytes, "ok".
		r.OpenStreamFromByte(new byte[] { 2, 0, 'o', 'k' });
		assertEquals("ok", r.GetNextUTF8String());
	}

	@Test
	public void textTexturesAreCachedAndTheOldestEvicted() {
		ImgFast imf = GmPlay.gp.m3f.imf;
		// The colour is part of the cache key. The same text and colour give back the same slot
		// and texture name.
		int slot = imf.GetTextTexture(gl, "a0", -1);
		int tex = imf.getText(slot).tex[0];
		assertEquals(slot, imf.GetTextTexture(gl, "a0", -1));
		assertEquals(tex, imf.getText(slot).tex[0]);
		int green = imf.GetTextTexture(gl, "a0", 0xff00ff00); // another colour, another texture
		assertNotEquals(slot, green);
		int greenTex = imf.getText(green).tex[0];
		// a0, green and these MAXTEXT-2 strings fill all MAXTEXT slots.
		for (int i = 1; i < ImgFast_.MAXTEXT - 1; i++) // the cache is full now
			imf.GetTextTexture(gl, "a" + i, -1);
		// Touching a0 makes green the least recently used, so "new" takes green's slot and gets a
		// fresh texture name.
		imf.GetTextTexture(gl, "a0", -1); // used again: the green one is the oldest
		assertEquals(green, imf.GetTextTexture(gl, "new", -1));
		assertEquals("new", imf.getText(green).str);
		assertNotEquals(greenTex, imf.getText(green).tex[0]); // a new texture
		assertEquals(slot, imf.GetTextTexture(gl, "a0", -1));
		assertEquals(tex, imf.getText(slot).tex[0]);
		imf.setFontSize(30); // another size, another texture
		assertNotEquals(slot, imf.GetTextTexture(gl, "a0", -1));
	}

	@Test
	public void aFailedImageLoadGivesItsRidBack() {
		ImgFast imf = GmPlay.gp.m3f.imf;
		// The rid comes back free after both loads fail. Drawing it then returns false.
		int rid = imf.GetFreeRid(ImgFast_.CRO);
		assertFalse(imf.LoadFromFile("res/none.png", rid));
		assertFalse(imf.LoadFromRes(0x7f04ffff, rid)); // no such resource
		assertEquals(rid, imf.GetFreeRid(ImgFast_.CRO));
		GmPlay.gp.m3f.initTexture(rid); // skipped
		assertFalse(GmPlay.gp.m3f.DrawImageEx(0, 0, 0, rid, 0, 0, -1, -1, 101, 1, 1, 0, -1, -1));
	}

	@Test
	public void aLineOfConstantYSolvesByXAndByZ() {
		// The line runs through (0,5,0) and (10,5,20), so z = 2x: x 4 gives z 8, and z 6 gives x
		// 3.
		M3DMath m = new M3DMath();
		_EQUATIONLINE l = new _EQUATIONLINE();
		Vertex a = new Vertex(), b = new Vertex(), v = new Vertex();
		a.y = b.y = 5;
		b.x = 10;
		b.z = 20;
		m.GetLineEquation(l, a, b);
		assertTrue(m.GetVertexInLine(v, l, 'x', 4));
		assertEquals(8, v.z, 1e-4);
		assertEquals(5, v.y, 0);
		assertTrue(m.GetVertexInLine(v, l, 'z', 6));
		assertEquals(3, v.x, 1e-4);
	}
}
