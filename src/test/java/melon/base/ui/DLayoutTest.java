/*
 * Checks how DLayout routes touches between two buttons numbered 7 and 8, placed at x 0 and x 200.
 * A press returns the number of the button it hits. A release returns that number again only if it
 * ends on the same pressed button, and dragging off the button clears its press.
 */
package melon.base.ui;

import static com.calmero.doodle_zw.DoodleHopRun.start;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DLayoutTest {
	DLayout layout;
	DButton a, b;

	@Before
	public void setUp() {
		start();
		layout = new DLayout();
		a = new DButton(7, 100, 50, "btn是");
		a.setPos(0, 0);
		b = new DButton(8, 100, 50, "btn否");
		b.setPos(200, 0);
		layout.add(a);
		layout.add(b);
	}

	@Test
	public void pressAndReleaseOnTheSameButtonClicks() {
		assertEquals(7, layout.onTouchBegin(10, 10));
		assertTrue(a.isPress);
		assertEquals(7, layout.onTouchEnd(20, 20));
		// x 150 lies between the buttons, so the press gives -1, and a release on a button that
		// was never pressed also gives -1.
		assertEquals(-1, layout.onTouchBegin(150, 10));
		assertEquals(-1, layout.onTouchEnd(10, 10));
	}

	@Test
	public void draggingOffCancelsThePress() {
		layout.onTouchBegin(10, 10);
		layout.onTouchMove(20, 20);
		assertTrue(a.isPress);
		layout.onTouchMove(150, 10);
		assertFalse(a.isPress);
		assertEquals(-1, layout.onTouchEnd(10, 10));
		layout.onTouchBegin(10, 10);
		assertEquals(-1, layout.onTouchEnd(210, 10)); // released on another button
	}
}
