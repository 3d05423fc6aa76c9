/*
 * Checks Map on a fresh map made after start(). The first TB_NUM platforms must be evenly spaced
 * inside 0 to 800, with one under the hero's start. update must shift them and add rows above at
 * the same spacing, getLevel must cap at LEVEL_MAX, enemies must appear only at higher levels, and
 * drawNum must draw one frame per digit.
 */
package melon.game.map;

import static com.calmero.doodle_zw.DoodleHopRun.*;
import static org.junit.Assert.*;

import android.graphics.Rect;

import com.calmero.base.GmPlay;
import com.calmero.doodle_zw.Drawn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melon.game.config.gConfig;
import melon.game.obj.Block;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	Map map;

	@Before
	public void setUp() {
		start();
		map = new Map();
		map.initMapData();
	}

	List<Integer> tops() {
		List<Integer> t = new ArrayList<>();
		for (Block b : map.getBuildBlockManager().getBlockLst())
			t.add(b.getRect().top);
		Collections.sort(t);
		return t;
	}

	@Test
	public void initFillsTheScreenEvenlyWithOneUnderTheHero() {
		List<Integer> t = tops();
		int space = 800 / gConfig.TB_NUM;
		assertEquals(gConfig.TB_NUM, t.size());
		for (int i = 1; i < t.size(); i++)
			assertEquals(space, t.get(i) - t.get(i - 1));
		assertTrue(t.get(0) >= 0 && t.get(t.size() - 1) < 800);
		boolean under = false;
		for (Block b : map.getBuildBlockManager().getBlockLst()) {
			Rect r = b.getRect();
			assertTrue(r.left >= 0 && r.right <= 480);
			// The hero's platform has its top at 400 + HERO_H + 2 and must span the hero from x
			// 100 to 100 + HERO_W.
			under |= r.top == 400 + gConfig.HERO_H + 2 && r.left <= 100 && r.right >= 100 + gConfig.HERO_W;
		}
		assertTrue(under);
		assertEquals(0, Map.heigth);
	}

	@Test
	public void updateScrollsAndAddsPlatformsAboveAtTheSameSpacing() {
		List<Integer> before = tops();
		map.update(250);
		assertEquals(250, Map.heigth);
		List<Integer> after = tops();
		int space = 800 / gConfig.TB_NUM;
		// Every old top must have moved by exactly 250, and new rows must continue the grid until
		// the first top lies in (-space, 0].
		assertTrue(after.containsAll(shift(before, 250)));
		for (int i = 1; i < after.size(); i++)
			assertEquals(space, after.get(i) - after.get(i - 1));
		assertTrue(after.get(0) <= 0 && after.get(0) > -space);
		// With topY already at or below 0, update(0) neither scrolls nor adds a row, so the tops
		// stay unchanged.
		map.update(0);
		assertEquals(after, tops());
	}

	static List<Integer> shift(List<Integer> l, int d) {
		List<Integer> r = new ArrayList<>();
		for (int v : l)
			r.add(v + d);
		return r;
	}

	@Test
	public void levelsBringEnemiesAsTheHeightGrows() {
		assertEquals(0, map.getLevel());
		Map.heigth = Map.LEVEL_HEIGHT;
		assertEquals(1, map.getLevel());
		Map.heigth = 100 * Map.LEVEL_HEIGHT;
		assertEquals(Map.LEVEL_MAX, map.getLevel());
		assertEquals(0, enemiesIn(200, 0));
		// At level 0, none of 200 new platforms may get an enemy; at the top level some must, and
		// each enemy platform must have no prop.
		assertTrue(enemiesIn(200, 100 * Map.LEVEL_HEIGHT) > 0);
	}

	/** Enemies among n new platforms made at the given height. */
	int enemiesIn(int n, int height) {
		map.initMapData();
		int enemies = 0;
		for (int i = 0; i < n; i++) {
			// heigth is reset on each pass because update adds the scroll to it, which keeps the
			// level fixed. Scrolling by one space adds exactly one row with a top at or below 0,
			// and only that row is counted.
			Map.heigth = height;
			map.update(800 / gConfig.TB_NUM);
			for (Block b : map.getBuildBlockManager().getBlockLst())
				if (b.getRect().top <= 0 && b.getEnemy() != null) {
					assertNull(b.getProp());
					enemies++;
				}
			map.logic(); // prunes what fell off the bottom
		}
		return enemies;
	}

	@Test
	public void drawNumDrawsEachDigitAsAFrame() {
		Drawn.record();
		Map.drawNum(GmPlay.gp, "数字大", 305, 10, 20, 45);
		assertEquals(List.of("数字大#3@10,20", "数字大#0@55,20", "数字大#5@100,20"), Drawn.log);
	}
}
