/*
 * Runs GenericProcessTester.main with console input and output swapped for in-memory streams. It
 * restores both in a finally, so a failure cannot leave the JVM's streams replaced. The scripted
 * lines name the process class, then give two values and a blank line. The captured output must
 * hold the greeting and the success condition.
 */
package oracle.clex.tools.testers;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GenericProcessTesterTest
{
	/** Gives one line per read, as a console does. */
	static class Console extends InputStream
	{
		private final byte[] text;
		private int position = 0;

		Console(String lines) { text = lines.getBytes(); }

		public int read() { return position < text.length ? text[position++] : -1; }

		/**
		 * Stops after a newline, so each call returns at most one line, for example "World\n" on
		 * the second call. A buffering reader over this stream therefore gets one line at a time,
		 * as from a terminal.
		 */
		public int read(byte[] buffer, int offset, int length)
		{
			if (position >= text.length)
				return -1;
			int count = 0;
			while (count < length && position < text.length) {
				buffer[offset + count++] = text[position];
				if (text[position++] == '\n')
					break;
			}
			return count;
		}
	}

	@Test
	public void aProcessIsRunWithTheParametersTypedAtTheConsole()
	{
		InputStream savedIn = System.in;
		PrintStream savedOut = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new Console("oracle.cle.process.Greet\nWorld\nWorld\n\n"));
		System.setOut(new PrintStream(out, true));
		try {
			GenericProcessTester.main(new String[0]);
		} finally {
			System.setIn(savedIn);
			System.setOut(savedOut);
		}
		assertTrue(out.toString(), out.toString().contains("Hello World"));
		assertTrue(out.toString().contains("Returning condition: success"));
	}
}
