package melon.game.obj;

import static com.calmero.doodle_zw.DoodleHopRun.*;
import static org.junit.Assert.*;

import android.graphics.Rect;

import com.calmero.base.GameScreen;
import com.calmero.base.GmPlay;

import melon.game.config.gConfig;
import melon.game.map.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hero's rules on the map: landing, props, enemies, and the platforms' own moves. */
@RunWith(RobolectricTestRunner.class)
public class HeroRulesTest {
	@Before
	public void setUp() {
		start();
		tap(230, 460); // new game
	}

	/** A new hero, rising from the start over an empty map. */
	static Hero fresh() {
		// Hero.t is static, so it is reset here as well as restarting the screen; the emptied
		// block list leaves only the platforms a test adds.
		GameScreen.restart();
		map().getBuildBlockManager().getBlockLst().clear();
		Hero.t = 0;
		frames(1);
		return hero();
	}

	/** Waits till the hero falls, then puts one platform under his feet and lets him meet it. */
	static Block fallOnto(int kind, Prop prop, Enemy enemy) {
		assertTrue(frameUntil(() -> Hero.v > 6, 200)); // falls more than 2 pixels a frame
		// The platform goes in only once he falls, since a platform met while rising is passed
		// through.
		Block b = platformUnderHero(kind, prop, enemy);
		frames(1);
		return b;
	}

	@Test
	public void landsOnlyWhileFalling() {
		fresh();
		Block b = new Block(0, new Rect(90, 330, 170, 350), Block.BLOCK_BUILD_NORMAL, "砖块普通");
		map().getBuildBlockManager().add(b);
		// He must not land within 15 frames, because he meets the block while still rising.
		assertFalse(frameUntil(() -> Hero.t == 0, 15)); // rises through it
		assertTrue(hero().mHeroScreenPos_y < b.getRect().top);
		assertTrue(frameUntil(() -> Hero.t == 0, 100)); // and lands on it from above
		// He rests HERO_H + 2 pixels above the block's top. With the top at 330, that is 328 -
		// HERO_H.
		assertEquals(b.getRect().top - gConfig.HERO_H - 2, (int) hero().mHeroScreenPos_y);
	}

	@Test
	public void eachPropChangesTheJump() {
		for (int id = 1; id <= 6; id++) {
			Hero h = fresh();
			// Landing takes the prop off the block whatever its id.
			assertNull("prop " + id, fallOnto(Block.BLOCK_BUILD_NORMAL, new Prop(0, id), null).getProp());
			switch (id) {
			case 1:
				assertTrue(h.isHasHat);
				assertEquals(Hero.HERO_DORAEMON, h.getState());
				float y = h.mHeroScreenPos_y;
				frames(5);
				assertTrue(h.mHeroScreenPos_y < y); // flies up
				break;
			case 2:
				assertEquals(-63, Hero.v0, 0);
				assertEquals(Hero.HERO_SUPERMAN, h.getState());
				tilt(-3); // faces the other way while flying
				assertTrue(frameUntil(() -> h.getState() == Hero.HERO_NORMAL, 200)); // the rocket wears off
				float top = h.mHeroScreenPos_y;
				int height = Map.heigth;
				frames(3);
				assertTrue(h.mHeroScreenPos_y != top || Map.heigth != height); // the game goes on
				break;
			case 3:
				assertTrue(h.isHasTht);
				assertEquals(Hero.HERO_IRONMAN, h.getState());
				// Spring shoes raise the jump speed by half. Ids 5 and 6 give the same speed but
				// leave the state plain.
				assertEquals(Hero.CONSTANT_V * 3 / 2, Hero.v0, 0);
				break;
			case 4:
				assertTrue(h.isProtected);
				assertEquals(Hero.HERO_HULK, h.getState());
				break;
			default:
				assertEquals(Hero.CONSTANT_V * 3 / 2, Hero.v0, 0);
				assertEquals(Hero.HERO_NORMAL, h.getState());
			}
		}
	}

	@Test
	public void risingThroughARocketKeepsTheShield() {
		Hero h = fresh();
		h.meetProtect(700); // low on the screen: he rises and the map stands still
		Block b = new Block(0, new Rect(90, 600, 170, 620), Block.BLOCK_BUILD_NORMAL, "砖块普通");
		b.setProp(new Prop(0, 2));
		map().getBuildBlockManager().add(b);
		frames(15); // rises through it
		assertTrue(h.mHeroScreenPos_y < b.getRect().top);
		// The rocket stays on the block, since props are only taken on landing, and rising through
		// it keeps the shield.
		assertNotNull(b.getProp());
		assertTrue(h.isProtected);
	}

	@Test
	public void aRevivedHeroStandsOnABlock() {
		fresh();
		assertTrue(frameUntil(() -> Hero.v > 0, 60)); // falling: the map stands still
		Block b = new Block(0, new Rect(300, 600, 380, 620), Block.BLOCK_BUILD_NORMAL, "砖块普通");
		map().getBuildBlockManager().add(b);
		GmPlay.gp.iMoney = 1;
		// One coin is enough to be offered a revive once he falls off the screen.
		assertTrue(frameUntil(() -> GameScreen.comfirmMenu.isShow(), 300)); // falls past it
		tap(161, 479); // spends the coin
		frames(1);
		assertTrue(frameUntil(() -> Hero.t == 0, 100)); // jumps and lands on it again
		assertEquals(b.getRect().top - gConfig.HERO_H - 2, (int) hero().mHeroScreenPos_y);
	}

	@Test
	public void shieldLastsItsTimeThenEnds() {
		Hero h = hero();
		h.protectStart();
		// The shield holds for exactly PROTECT_TIME_MAX ticks and ends on the next one.
		for (int i = 0; i < Hero.PROTECT_TIME_MAX; i++)
			h.protectLogic();
		assertTrue(h.isProtected);
		h.protectLogic();
		assertFalse(h.isProtected);
		assertEquals(Hero.HERO_NORMAL, h.getState());
	}

	@Test
	public void springShoesEndAfterTheirLandings() {
		Hero h = hero();
		h.ThtStart();
		// The shoes last THT_TIMES_MAX landings. The next one ends them and restores CONSTANT_V.
		for (int i = 0; i < Hero.THT_TIMES_MAX; i++)
			h.ThtLogic();
		assertTrue(h.isHasTht);
		h.ThtLogic();
		assertFalse(h.isHasTht);
		assertEquals(Hero.CONSTANT_V, Hero.v0, 0);
	}

	@Test
	public void enemyKillsThePlainHeroAndTurnsAChangedOneBack() {
		fresh();
		// The enemy is taken off the block in all three cases. Only the plain hero dies; shoes are
		// lost and a shield holds.
		assertNull(fallOnto(Block.BLOCK_BUILD_NORMAL, null, new Enemy(0, 1)).getEnemy());
		assertFalse(hero().isAlive);
		assertTrue(frameUntil(() -> GameScreen.comfirmMenu.isShow(), 100));

		fresh().meetTht(400);
		assertNull(fallOnto(Block.BLOCK_BUILD_NORMAL, null, new Enemy(0, 2)).getEnemy());
		assertTrue(hero().isAlive);
		assertEquals(Hero.HERO_NORMAL, hero().getState());
		assertFalse(hero().isHasTht);

		fresh().meetProtect(400);
		assertNull(fallOnto(Block.BLOCK_BUILD_NORMAL, null, new Enemy(0, 3)).getEnemy());
		assertTrue(hero().isAlive);
		assertEquals(Hero.HERO_HULK, hero().getState());
	}

	@Test
	public void breakablePlatformVanishesAndMovingOnesMove() {
		fresh();
		Block b = fallOnto(Block.BLOCK_BUILD_ONCE, null, null);
		assertEquals(0, Hero.t, 0); // jumped off it
		frames(1);
		assertFalse(map().getBuildBlockManager().getBlockLst().contains(b));

		Block h = new Block(0, new Rect(1, 0, 81, 20), Block.BLOCK_BUILD_MOVE_H, "");
		// It moves one pixel per call: 1, 0, -1, then back to 0.
		h.logic();
		h.logic();
		assertEquals(-1, h.getRect().left);
		h.logic();
		assertEquals(0, h.getRect().left); // turned at the edge
		Block v = new Block(0, new Rect(0, 100, 80, 120), Block.BLOCK_BUILD_MOVE_V, "");
		for (int i = 0; i < 51; i++)
			v.logic();
		// Fifty-one one-pixel steps take the top from 100 to 49.
		assertEquals(49, v.getRect().top);
		v.logic();
		assertEquals(50, v.getRect().top); // turned after half its range
	}
}
