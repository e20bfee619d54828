/*
 * Keeps the size in tiles, one occupant list per 8-by-8-tile cell, and the player, in fixed point
 * with 8 fraction bits and 16 world units per tile.
 */
import java.util.Vector;

public class World {

	public int width;
	public int height;
	public Vector[][] cellObjects;
	public MovingObject player;

	// pWidth and pHeight in tiles; a cell is eight tiles
	public World(int pWidth, int pHeight) {
		width = pWidth;
		height = pHeight;
		// Rounding up makes 16 tiles give 2 cells per axis, while 17 tiles would give 3.
		cellObjects = new Vector[(pWidth + 7) >> 3][(pHeight + 7) >> 3];
		for (int i = 0; i < cellObjects.length; i++)
			for (int j = 0; j < cellObjects[i].length; j++)
				cellObjects[i][j] = new Vector();
	}

	public static MovingObject getRepton(World pWorld) {
		return pWorld.player;
	}

	public int toFixed(int pValue) {
		return pValue << 8;
	}

	public int fromFixed(int pValue) {
		return pValue >> 8;
	}

	public int distance(int pX, int pY) {
		// Squaring in long keeps offsets above 46340 from overflowing int.
		return (int) Math.sqrt((long) pX * pX + (long) pY * pY);
	}

	// a tile is 16 world units
	public int toTileX(int pX) {
		// For example, toFixed(40) is 10240, which shifts back to 40 units and then to tile 2.
		return fromFixed(pX) >> 4;
	}

	public int toTileY(int pY) {
		return fromFixed(pY) >> 4;
	}
}
