/*
 * Models a straight wall between two points that repton can collide with. The constructor
 * precomputes the direction, endpoint dot-product terms and a fixed-point projection matrix.
 * isReptonTouching uses these to check that repton lies beside the segment and near its closest
 * point on the line. deflectRepton splits repton's velocity into an along-wall part and a reversed
 * perpendicular part. solveBlocking runs the inherited check and then deflects on contact, while
 * registerInCells adds an occupant to every world cell its padded bounding box covers.
 */
import java.util.Vector;

public class WallSegment extends MovingObject {

	public final World world;
	public Position end;
	public int deltaX;
	public int deltaY;
	public int segmentLength;
	/**
	 * start·start minus start·end, and start·end minus end·end; isReptonTouching adds repton's dot
	 * product with the direction to each to test it against both endpoints.
	 */
	public int distFromStart;
	public int distFromEnd;
	public int scaledDeltaY;
	public int offsetX;
	public int offsetY;
	public int scaledDeltaX;
	/**
	 * Fixed-point entries of the matrix projecting a vector onto the direction: dx²/L², dy²/L² and
	 * dx·dy/L², so projXX plus projYY is about one fixed unit.
	 */
	public int projXX;
	public int projYY;
	public int projXY;

	public WallSegment(World pWorld, int pStartX, int pStartY, int pEndX,
			int pEndY, int size, int type) {
		super(pWorld, pStartX, pStartY, size, type);
		world = pWorld;

		end = new Position(world, pEndX, pEndY);

		deltaX = end.x - x;
		deltaY = end.y - y;

		scaledDeltaX = world.fromFixed(deltaX);
		scaledDeltaY = world.fromFixed(deltaY);

		int dotProduct = (x * end.x + y * end.y);
		distFromStart = (x * x + y * y) - dotProduct;
		distFromEnd = dotProduct - (end.x * end.x + end.y * end.y);

		int scaledLength = scaledDeltaX * scaledDeltaX + scaledDeltaY
				* scaledDeltaY;

		segmentLength = world.distance(deltaX, deltaY);

		// Perpendicular of length 20, used by deflectRepton as both speed threshold and damping
		// amount.
		offsetX = normalX(20);
		offsetY = normalY(20);

		projXX = world.toFixed(scaledDeltaX * scaledDeltaX) / scaledLength;
		projYY = world.toFixed(scaledDeltaY * scaledDeltaY) / scaledLength;
		projXY = world.toFixed(scaledDeltaX * scaledDeltaY) / scaledLength;

	}

	// x component of a vector of the given length perpendicular to the segment
	public final int normalX(int pDistance) {
		return Math.abs(world.toFixed(pDistance) * deltaY / segmentLength);
	}

	// y component of a vector of the given length perpendicular to the segment
	public final int normalY(int pDistance) {
		return Math.abs(world.toFixed(pDistance) * deltaX / segmentLength);
	}

	public final int lineYAtReptonX() {// y on the line at repton's x
		return (World.getRepton(world).x - x) * scaledDeltaY / scaledDeltaX
				+ y;
	}

	public final int projectReptonX() {// project repton's position on to line
		// Projection matrix times repton plus its complement times the start, with projYY standing
		// in for one minus projXX.
		return world.fromFixed((World.getRepton(world).y - y) * projXY + x * projYY + World.getRepton(world).x
				* projXX);
	}

	public final int projectReptonY() {
		return world.fromFixed((World.getRepton(world).x - x) * projXY + World.getRepton(world).y * projYY + y
				* projXX);
	}

	public final boolean isReptonTouching() {
		int reptonDotDirection = world.toFixed(scaledDeltaX * World.getRepton(world).x + scaledDeltaY * World.getRepton(world).y);
		// Holds only when repton's position along the direction falls between the start's and the
		// end's, not past either end.
		if (reptonDotDirection + distFromStart >= 0 && reptonDotDirection + distFromEnd <= 0) {
			int nearestX = projectReptonX();
			int nearestY = projectReptonY();
			if (World.getRepton(world).touches(nearestX, nearestY, radius) && super.containsPoint(nearestX, nearestY))
				return true;
		}
		return false;
	}

	public final int deflectRepton() {
		// Along-wall part of the velocity, kept in fixed-point scale until the final fromFixed.
		int newReptonSpeedX = World.getRepton(world).speedX * projXX + World.getRepton(world).speedY * projXY;
		int newReptonSpeedY = World.getRepton(world).speedX * projXY + World.getRepton(world).speedY * projYY;

		// Perpendicular part of the velocity, negated so it points back away from the wall.
		int reboundSpeedX = World.getRepton(world).speedY * projXY - World.getRepton(world).speedX * projYY;
		int reboundSpeedY = World.getRepton(world).speedX * projXY - World.getRepton(world).speedY * projXX;

		int result = 3;

		// No bounce drops the perpendicular motion and adds a push of length 400 in the rebound
		// direction, returning 3.
		if (bounce == 0) {
			int pushX = normalX(20 * 20);
			int pushY = normalY(20 * 20);
			if (reboundSpeedX < 0)
				pushX = -pushX;
			if (reboundSpeedY < 0)
				pushY = -pushY;
			newReptonSpeedX = newReptonSpeedX + pushX;
			newReptonSpeedY = newReptonSpeedY + pushY;

		} else {
			int dampX = offsetX;
			int dampY = offsetY;

			// Only the dominant perpendicular axis is tested; when offsetX equals offsetY neither
			// side holds, so the result is 1.
			if ((offsetX > offsetY && Math.abs(reboundSpeedX) > offsetX)
					|| (offsetY > offsetX && Math.abs(reboundSpeedY) > offsetY)) {
				// Damping takes the sign opposite the rebound, shrinking it by the offset before
				// it is scaled by bounce.
				if (reboundSpeedX > 0)
					dampX = -dampX;
				if (reboundSpeedY > 0)
					dampY = -dampY;
				result = 2;
				newReptonSpeedX = newReptonSpeedX + world.fromFixed((reboundSpeedX + dampX) * bounce);
				newReptonSpeedY = newReptonSpeedY + world.fromFixed((reboundSpeedY + dampY) * bounce);
			} else {
				// Slow impact keeps only the along-wall part, so repton slides.
				result = 1;
			}
		}
		World.getRepton(world).speedX = world.fromFixed(newReptonSpeedX);
		World.getRepton(world).speedY = world.fromFixed(newReptonSpeedY);

		return result;
	}

	public int solveBlocking() {
		// with full bounce the base check runs without the radius
		int savedRadius = radius;

		if (bounce == 256)
			radius = 0;
		int result = super.solveBlocking();
		// Restored before isReptonTouching so the touch test still uses the full radius.
		radius = savedRadius;
		if (isReptonTouching()) {
			result = deflectRepton();
		}
		return result;
	}

	public final void registerInCells(Occupant pOccupant) {

		int padding = radius;
		int xmin, xmax, ymin, ymax;

		// Padding sign follows endpoint order so the box grows outward; the ranges are sorted
		// afterwards.
		if (x > end.x)
			padding = -radius;
		xmin = world.toTileX(x - padding);
		xmax = world.toTileX(end.x + padding);
		if (y > end.y)
			padding = -radius;
		else
			padding = radius;
		ymin = world.toTileY(y - padding);
		ymax = world.toTileY(end.y + padding);
		// Eight tiles per cell, so tiles 5 to 20 give cells 0 to 2.
		int[] rangeX = { xmin >> 3, xmax >> 3 };
		int[] rangeY = { ymin >> 3, ymax >> 3 };

		if (rangeX[0] > rangeX[1]) {
			int tmp = rangeX[1];
			rangeX[1] = rangeX[0];
			rangeX[0] = tmp;
		}

		if (rangeY[0] > rangeY[1]) {
			int tmp = rangeY[1];
			rangeY[1] = rangeY[0];
			rangeY[0] = tmp;
		}

		if (rangeX[0] < 0)
			rangeX[0] = 0;
		if (rangeY[0] < 0)
			rangeY[0] = 0;

		for (int i = rangeX[0]; i <= rangeX[1]; i++) {
			for (int j = rangeY[0]; j <= rangeY[1]; j++) {
				Vector cell = world.cellObjects[i][j];
				// Skipping cells that already hold the occupant keeps repeated registration from
				// adding duplicates.
				if (!cell.contains(pOccupant))
					cell.addElement(pOccupant);
			}
		}
	}
}
