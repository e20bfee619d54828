/*
 * Checks walls against a player of radius 4 units in a 16-by-16-tile world. It covers the player's
 * projection onto a wall's line, touching only between the ends and inside the world, how the
 * speed is deflected, the blocking results, and registering a wall in the cells it spans.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WallSegmentTest {

	World world = new World(16, 16);

	// positions in world units; the player is 8 across, the wall 2
	WallSegment wall(int pX, int pY, int pEndX, int pEndY, int pBounce) {
		WallSegment wall = new WallSegment(world, world.toFixed(pX), world.toFixed(pY),
				world.toFixed(pEndX), world.toFixed(pEndY), world.toFixed(2), 1);
		wall.bounce = pBounce;
		return wall;
	}

	MovingObject player(double pX, double pY, int pSpeedX, int pSpeedY) {
		// Positions take fractional world units and are scaled by 256 before truncation, so 27.5
		// becomes 7040.
		world.player = new MovingObject(world, (int) (pX * 256), (int) (pY * 256), world.toFixed(8), 0);
		world.player.speedX = pSpeedX;
		world.player.speedY = pSpeedY;
		return world.player;
	}

	@Test
	public void projectsThePlayerOnASlopedWall() {
		WallSegment wall = wall(32, 32, 96, 64, 0);
		player(64, 32, 0, 0);
		// the foot of the perpendicular is (57.6, 44.8)
		assertEquals(57.6, wall.projectReptonX() / 256.0, 0.5);
		assertEquals(44.8, wall.projectReptonY() / 256.0, 0.5);
		// At x 64, the line through (32,32) and (96,64) has y = 32 + 32 × 32/64 = 48.
		assertEquals(world.toFixed(48), wall.lineYAtReptonX());
	}

	@Test
	public void touchesOnlyBetweenTheEnds() {
		WallSegment wall = wall(32, 64, 96, 64, 0);
		// The centre is 3 units from the wall, which is within 4 plus the wall's radius of 1,
		// while 2 units past the end or 8 units away the player misses.
		player(64, 61, 0, 0);
		assertTrue(wall.isReptonTouching());
		player(98, 64, 0, 0);
		assertFalse(wall.isReptonTouching());
		player(64, 56, 0, 0);
		assertFalse(wall.isReptonTouching());
		// outside the world
		wall = wall(-32, 64, 32, 64, 0);
		player(-4, 64, 0, 0);
		assertFalse(wall.isReptonTouching());
	}

	@Test
	public void deflectsThePlayer() {
		MovingObject player = player(64, 61, 300, 200);
		// A level wall with bounce 0 is expected to return 3 and turn speed y 200 into -400,
		// leaving x alone.
		assertEquals(3, wall(32, 64, 96, 64, 0).deflectRepton());
		assertEquals(300, player.speedX);
		assertEquals(-400, player.speedY);

		WallSegment upright = wall(64, 32, 64, 96, 256);
		player = player(61, 64, 300, 100);
		// Against the upright wall with bounce 256, x speed 300 is expected to become -280 with
		// result 2, and x speed 20 is expected to become 0 with result 1.
		assertEquals(2, upright.deflectRepton());
		assertEquals(-280, player.speedX);
		assertEquals(100, player.speedY);

		player = player(61, 64, 20, 100);
		assertEquals(1, upright.deflectRepton());
		assertEquals(0, player.speedX);
		assertEquals(100, player.speedY);
	}

	@Test
	public void solvesBlocking() {
		WallSegment upright = wall(64, 32, 64, 96, 256);
		player(32, 64, 300, 0);
		// At 32 units the player is far beyond the 5 units the two radii reach, so nothing is
		// resolved.
		assertEquals(0, upright.solveBlocking());
		player(61, 64, 300, 0);
		assertEquals(2, upright.solveBlocking());
		assertEquals(256, upright.radius);
		// 4.5 units before the start: only the wall's radius reaches the player
		player(64, 27.5, 0, 0);
		assertEquals(0, upright.solveBlocking());
		assertEquals(1, wall(64, 32, 64, 96, 0).solveBlocking());
	}

	@Test
	public void registersOnceInEachCellItSpans() {
		// The wall runs from 120 to 136 units and so crosses the cell border at 128, and
		// registering it twice must still list it only once per cell.
		WallSegment across = wall(120, 40, 136, 40, 0);
		// drawn backwards, and its radius reaches the next row of cells
		WallSegment backwards = wall(136, 127, 120, 127, 0);
		across.registerInCells(across);
		across.registerInCells(across);
		backwards.registerInCells(backwards);
		assertArrayEquals(new Object[] { across, backwards }, world.cellObjects[0][0].toArray());
		assertArrayEquals(new Object[] { across, backwards }, world.cellObjects[1][0].toArray());
		assertArrayEquals(new Object[] { backwards }, world.cellObjects[0][1].toArray());
		assertArrayEquals(new Object[] { backwards }, world.cellObjects[1][1].toArray());
	}
}
