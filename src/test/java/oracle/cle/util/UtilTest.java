/*
 * Tests utility classes: delimiter replacement, SimpleDate and its hour of day, SortVector with a
 * string and an offering compare, deployment keys with their default, reading an info as a double,
 * and a StateMachine started with no transition table.
 */
package oracle.cle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cle.process.ProcessInfo;
import oracle.cle.resource.DeploymentManager;
import oracle.cle.resource.Offerable;
import oracle.cle.util.statemachine.State;
import oracle.cle.util.statemachine.StateMachine;

import org.junit.Test;

public class UtilTest
{
	@Test
	public void parseStringReplacesEveryDelimiter()
	{
		// Every "::" becomes ";", so "a::b::c" gives "a;b;c"; delimiters at either end are
		// replaced too, and a string without the delimiter comes back unchanged.
		assertEquals("a;b;c", CLEUtil.parseString("a::b::c", "::", ";"));
		assertEquals("%20b%20", CLEUtil.parseString(" b ", " ", "%20"));
		assertEquals("abc", CLEUtil.parseString("abc", "/", "%2f"));
	}

	@Test
	public void simpleDateKeepsTheTimeOfDayOnA24HourClock()
	{
		// Hour 14 must come back through toDate as HOUR_OF_DAY 14, not a 12-hour value, and the
		// isBefore and isAfter checks depend on the hour and minute.
		SimpleDate morning = new SimpleDate(2026, 12, 17, 10, 0, 0);
		SimpleDate afternoon = new SimpleDate(2026, 12, 17, 14, 30, 0);
		assertTrue(morning.isBefore(afternoon));
		assertFalse(afternoon.isBefore(morning));
		assertTrue(afternoon.isAfter(morning));
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(afternoon.toDate());
		assertEquals(14, calendar.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, calendar.get(Calendar.MINUTE));
		// The hour is read before and after building a SimpleDate for now, so the test still
		// passes when the hour changes in between.
		int hourBefore = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int hour = new SimpleDate().getHour();
		int hourAfter = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		assertTrue(hour == hourBefore || hour == hourAfter);
	}

	@Test
	public void sortVectorOrdersByItsCompare()
	{
		// Duplicates stay, and sort orders the vector in place.
		SortVector strings = new SortVector(new Object[] {"pear", "apple", "fig", "apple"}, new StringCompare());
		strings.sort();
		assertEquals("[apple, apple, fig, pear]", strings.toString());

		Vector offerables = new Vector();
		// Sizes 3, 10 and 1 must sort to 1, 3, 10; index 2 holding 10 shows the Integers are
		// compared as numbers, since as text "3" would sort after "10".
		for (int size : new int[] {3, 10, 1}) {
			Hashtable offerings = new Hashtable();
			offerings.put("size", Integer.valueOf(size));
			offerables.add(new Offerable() {
				public Hashtable getOfferings() { return offerings; }
				public Vector getKeys() { return new Vector(offerings.keySet()); }
				public void createKeys() {}
			});
		}
		SortVector sorted = new SortVector(offerables, new OfferableCompare("size"));
		sorted.sort();
		assertEquals(Integer.valueOf(1), ((Offerable) sorted.get(0)).getOfferings().get("size"));
		assertEquals(Integer.valueOf(10), ((Offerable) sorted.get(2)).getOfferings().get("size"));
	}

	@Test
	public void deploymentKeysFallBackToTheDefaultEntry() throws Exception
	{
		DeploymentManager deployments = DeploymentManager.getInstance();
		// Note3Tier has its own deployment entry, toplink3, while String has none and falls back
		// to the default entry, testdb.
		assertEquals("toplink3", deployments.getDeploymentKey("oracle.cle.persistence.sample.Note3Tier"));
		assertEquals("testdb", deployments.getDeploymentKey(String.class));
	}

	@Test
	public void aNullInfoIsZeroAsADouble()
	{
		// A null value reads as 0.0, and "$1,234.5" gives 1234.5 with the dollar sign and grouping
		// comma dropped.
		assertEquals(0.0, CLEUtil.getProcessInfoAsDouble(new ProcessInfo("amount", "String", "", null)), 0.0);
		assertEquals(1234.5, CLEUtil.getProcessInfoAsDouble(new ProcessInfo("amount", "String", "", "$1,234.5")), 0.0);
	}

	@Test(timeout = 10000)
	public void aStateMachineWithoutATransitionTableStopsAfterItsFirstState()
	{
		int[] runs = {0};
		// The proxy counts calls to start, answers FALSE to isEndState so the machine cannot stop
		// on that ground, and returns null for every other method.
		State state = (State) Proxy.newProxyInstance(State.class.getClassLoader(), new Class[] {State.class},
			(proxy, method, args) -> {
				if (method.getName().equals("start"))
					runs[0]++;
				return method.getName().equals("isEndState") ? Boolean.FALSE : null;
			});
		// No transition table is set, so after its first state the machine has nowhere to go; runs
		// stays at 1, and the timeout catches a run that would loop.
		StateMachine machine = new StateMachine();
		machine.setInitialState(state);
		machine.start();
		assertEquals(1, runs[0]);
	}
}
