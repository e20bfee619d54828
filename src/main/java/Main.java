/*
 * Builds a 16-by-16-tile world, puts the player inside a square of four walls, and runs 300 ticks.
 * Each tick adds the speed to the position, then every occupant of the player's current cell
 * resolves against the player, and any nonzero result is printed.
 */
import java.util.Vector;

// Sets a world going: the player in a closed box of four walls across a cell border.
public class Main {

	public static void main(String[] pArgs) {
		World world = new World(16, 16);
		int lo = world.toFixed(96);
		int hi = world.toFixed(160);
		MovingObject player = new MovingObject(world, world.toFixed(128), world.toFixed(128), world.toFixed(8), 0);
		// Speeds are in 1/256 world units per tick, and the arguments replace both defaults only
		// when at least two are given.
		player.speedX = pArgs.length > 1 ? Integer.parseInt(pArgs[0]) : 320;
		player.speedY = pArgs.length > 1 ? Integer.parseInt(pArgs[1]) : 200;
		world.player = player;

		// Each row is start x, start y, end x, end y and bounce: the level walls get bounce 0 and
		// the upright sides get 256.
		int[][] ends = { { lo, lo, hi, lo, 0 }, { lo, hi, hi, hi, 0 },
				{ lo, lo, lo, hi, 256 }, { hi, lo, hi, hi, 256 } };
		for (int i = 0; i < ends.length; i++) {
			WallSegment wall = new WallSegment(world, ends[i][0], ends[i][1],
					ends[i][2], ends[i][3], world.toFixed(2), 1);
			wall.bounce = ends[i][4];
			wall.registerInCells(wall);
		}

		for (int tick = 0; tick < 300; tick++) {
			player.x += player.speedX;
			player.y += player.speedY;
			// The tile shifted right by 3 gives the cell, so the box from 96 to 160 units spans
			// cells 0 and 1 on both axes.
			Vector cell = world.cellObjects[world.toTileX(player.x) >> 3][world.toTileY(player.y) >> 3];
			for (int i = 0; i < cell.size(); i++) {
				int result = ((Occupant) cell.elementAt(i)).solveBlocking();
				if (result != 0)
					System.out.println("tick " + tick + " at " + world.fromFixed(player.x) + ","
							+ world.fromFixed(player.y) + " speed " + player.speedX + ","
							+ player.speedY + " result " + result);
			}
		}
	}
}
