// What a world cell holds: each occupant resolves itself against the player.
public interface Occupant {

	public int solveBlocking();
}
