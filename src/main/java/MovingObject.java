/**
 * A circle in fixed-point units with a speed and a radius of half the given size. It overlaps
 * another circle when the centre distance is at most the two radii added together, and it reports
 * 1 from blocking while the world's player overlaps it.
 */
public class MovingObject extends Position implements Occupant {

	public int radius;
	public int type;
	public int bounce;
	public int speedX;
	public int speedY;

	public MovingObject(World pWorld, int pX, int pY, int size, int type) {
		super(pWorld, pX, pY);
		radius = size / 2;
		this.type = type;
	}

	public boolean touches(int pX, int pY, int pRadius) {
		return world.distance(pX - x, pY - y) <= radius + pRadius;
	}

	// true inside the world
	public boolean containsPoint(int pX, int pY) {
		return pX >= 0 && pY >= 0 && world.toTileX(pX) < world.width
				&& world.toTileY(pY) < world.height;
	}

	public int solveBlocking() {
		return World.getRepton(world).touches(x, y, radius) ? 1 : 0;
	}
}
