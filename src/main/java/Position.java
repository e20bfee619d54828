/**
 * A fixed-point position tied to one world, which never changes.
 */
public class Position {

	public final World world;
	public int x;
	public int y;

	public Position(World pWorld, int pX, int pY) {
		world = pWorld;
		x = pX;
		y = pY;
	}
}
