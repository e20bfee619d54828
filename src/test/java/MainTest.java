/*
 * Runs the program with its default speeds while capturing standard output, and expects both
 * result 2 and result 3 to be printed. The previous stream is restored even if the run throws.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

	@Test
	public void playerBouncesAndIsPushedBackInTheBox() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("result 2"));
		assertTrue(printed.toString().contains("result 3"));
	}
}
