/*
 * Unit checks on the two managers and on the rectangle test. BlockManager.logic drops platforms
 * whose top has passed 800 and those marked to disappear. ObjectManager.logic moves bullets and
 * drops those leaving the screen, and gMath.isCollsionWithRect treats rects that only touch as
 * apart.
 */
package melon.game.manager;

import static org.junit.Assert.*;

import android.graphics.Rect;

import melon.game.obj.Block;
import melon.game.obj.Bullet;
import melon.game.util.gMath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
	static Block block(int top) {
		return new Block(0, new Rect(0, top, 80, top + 20), Block.BLOCK_BUILD_NORMAL, "");
	}

	@Test
	public void blockManagerDropsBlocksOffTheBottomAndCleared() {
		BlockManager m = new BlockManager();
		// A top of 800 is kept while 801 and 900 are dropped, so the cut is a top below 800; the
		// platform at 200 goes only because disappear() was called.
		Block keep1 = block(100), keep2 = block(800), cleared = block(200);
		cleared.disappear();
		m.add(block(801));
		m.add(block(900));
		m.add(keep1);
		m.add(cleared);
		m.add(keep2);
		m.logic();
		assertEquals(2, m.size());
		assertTrue(m.getBlockLst().contains(keep1) && m.getBlockLst().contains(keep2));
	}

	@Test
	public void objectManagerDropsDeadBullets() {
		ObjectManager m = new ObjectManager();
		m.add(new Bullet(0, 10, 10, 10, 0)); // leaves the top
		m.add(new Bullet(0, 5, 400, -100, 300)); // leaves the left side
		m.add(new Bullet(0, 200, 400, 200, 0));
		m.logic();
		assertEquals(1, m.size());
		// One logic step moves the surviving bullet from y 400 to 370, and moveDown(30) adds
		// exactly 30 back.
		assertEquals(370, m.get(0).y, 0);
		m.moveDown(30);
		assertEquals(400, m.get(0).y, 0);
	}

	@Test
	public void rectsCollideOnlyWhenTheyOverlap() {
		Rect a = new Rect(0, 0, 10, 10);
		// Rects that share only an edge do not collide, since an Android Rect's right and bottom
		// are exclusive.
		assertFalse(gMath.isCollsionWithRect(a, new Rect(10, 0, 20, 10)));
		assertFalse(gMath.isCollsionWithRect(a, new Rect(0, 10, 10, 20)));
		assertFalse(gMath.isCollsionWithRect(a, new Rect(-10, 0, 0, 10)));
		assertTrue(gMath.isCollsionWithRect(a, new Rect(9, 9, 20, 20)));
		assertTrue(gMath.isCollsionWithRect(a, new Rect(2, 2, 4, 4)));
		assertTrue(gMath.isCollsionWithRect(new Rect(2, 2, 4, 4), a));
	}
}
