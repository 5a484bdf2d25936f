/*
 * Checks a service's state-machine report and the DTD checking of descriptors, reading what the
 * code prints on System.err through stderrOf.
 */
package oracle.cle.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import oracle.cle.util.statemachine.StateMachineValidator;
import oracle.cle.util.statemachine.StateMachineViolation;

import org.junit.Test;

public class ServiceValidationTest
{
	/** Runs the action and returns what it printed on System.err. */
	public static String stderrOf(Runnable action)
	{
		// System.err is swapped for a buffer and restored in finally, so later output reaches the
		// real stream even when the action throws; autoflush keeps every line in the buffer.
		PrintStream saved = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		try {
			action.run();
		} finally {
			System.setErr(saved);
		}
		return err.toString();
	}

	@Test
	public void onlyTheStateWithNoRouteToAnEndStateIsReported() throws Exception
	{
		// Only violations of the no-route-to-end-state kind are kept, since the report may hold
		// others; exactly one, for the state loop, is expected.
		Service service = new Service(null, "unreachable");
		StateMachineValidator validator = new StateMachineValidator(service.getStateMachine());
		validator.generateViolationReport();
		Vector noRoute = new Vector();
		for (Object violation : validator.getViolations())
			if (violation.toString().contains(StateMachineViolation.NO_ROUTE_TO_END_STATE))
				noRoute.add(violation.toString());
		assertEquals(1, noRoute.size());
		assertTrue(noRoute.get(0).toString().contains(": loop "));
	}

	@Test
	public void theCommandLineCheckPrintsTheStateMachineReport()
	{
		// Service.main with a service name prints the full report, with its total line, on
		// System.err.
		String report = stderrOf(() -> Service.main(new String[] {"unreachable"}));
		assertTrue(report.contains("Total Violations Found: "));
		assertTrue(report.contains(": loop "));
	}

	@Test
	public void aDescriptorThatBreaksItsDtdIsReportedOnlyWhenValidating()
	{
		// With validation on, the broken descriptor prints a Parse Error yet the constructor still
		// returns; with it off nothing of the kind is printed. The captured text is the
		// assertion's message, so a failure shows what was printed.
		String validated = stderrOf(() -> {
			try {
				new Service(null, "broken", true);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertTrue(validated, validated.contains("Parse Error"));
		String unvalidated = stderrOf(() -> {
			try {
				new Service(null, "broken", false);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertFalse(unvalidated.contains("Parse Error"));
	}
}
