/*
 * Tests that start the "validate" service at a chosen process, using run with string infos given
 * in pairs, and then read that process's return condition and its feedback. The rule-file
 * processes put their messages in the Hashtable "processfeedback"; the form process puts its
 * messages in the Vector "ValidationErrorMessages".
 */
package oracle.clex.process;

import static oracle.clex.process.PageProcessesTest.put;
import static oracle.clex.process.PageProcessesTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.cle.process.Service;

import org.junit.Test;

public class ValidationTest
{
	/** The validate service with the given String infos, started at the named process. */
	static Service run(String process, String... infos) throws Exception
	{
		// Pairs are name then value; an odd count throws at infos[i + 1].
		Service service = new Service(null, "validate");
		for (int i = 0; i < infos.length; i += 2)
			put(service, infos[i], infos[i + 1]);
		// This info holds the process itself, and the service starts from it instead of its usual
		// first process.
		put(service, "serviceinitialstate", service.getProcessNamed(process));
		service.start();
		return service;
	}

	static String conditionOf(Service service, String process)
	{
		return service.getProcessNamed(process).returnCondition().getName();
	}

	@Test
	public void goodInputPassesTheRulesFile() throws Exception
	{
		Service service = run("rules", "age", "18", "birth", "12/31/2020", "count", "1", "code", "ABC", "state", "NY", "zip", "10001");
		// An empty Hashtable means not one rule produced a message.
		assertEquals(new Hashtable(), result(service, "rules", "processfeedback"));
		assertEquals("success", conditionOf(service, "rules"));
	}

	@Test
	public void badInputFailsWithTheRulesMessages() throws Exception
	{
		// "state" is given without "zip", which triggers the rule that state requires zip.
		Service service = run("rules", "age", "17", "birth", "31/12/2020", "count", "0", "code", "ab", "state", "NY");
		Hashtable feedback = (Hashtable) result(service, "rules", "processfeedback");
		assertEquals("failure", conditionOf(service, "rules"));
		assertTrue(feedback.values().toString(), feedback.contains("Too young"));
		assertTrue(feedback.contains("Count is less than the minimum allowed"));
		assertTrue(feedback.contains("Code must be of length 3"));
		assertTrue(feedback.contains("Code must be capitals"));
		assertTrue(feedback.contains("State requires Zip to be provided."));
		// Only the start of the message is fixed; the rest varies, so startsWith is used.
		assertTrue(feedback.toString(), feedback.values().stream().anyMatch(m -> m.toString().startsWith("Birth date is not a valid date")));
		// This feedback is keyed by numbers, while the complex process below keys it by field name
		// with a list of messages per field.
		assertTrue(feedback.containsKey(Integer.valueOf(1)));

		Service complex = run("complex", "age", "17", "code", "ABC");
		Hashtable byName = (Hashtable) result(complex, "complex", "processfeedback");
		assertEquals(List.of("Too young"), byName.get("age"));
	}

	@Test
	public void registeredFieldsReportEachBadField() throws Exception
	{
		// "m" and "cm" are left out, so the mandatory and conditional-mandatory rules fail along
		// with the six malformed fields.
		Service service = run("form", "i", "x", "pi", "-1", "d", "x", "pd", "-1.5", "dt", "13/45/2020", "re", "abc");
		Vector messages = (Vector) result(service, "form", "ValidationErrorMessages");
		assertEquals("failure", conditionOf(service, "form"));
		assertTrue(messages.toString(), messages.contains("Name is mandatory!"));
		assertTrue(messages.contains("Count is not a integer (whole number)"));
		assertTrue(messages.contains("Items is not a positive integer (whole number)"));
		assertTrue(messages.contains("Rate is not a decimal"));
		assertTrue(messages.contains("Price is not a positive decimal"));
		assertTrue(messages.contains("Day is not a valid date"));
		assertTrue(messages.contains("re does not match RE pattern"));
		assertTrue(messages.contains("cm must exist for the given condition"));

		// -3 passes because "i" is only checked as an integer; "pi" is the field that must be
		// positive.
		Service good = run("form", "m", "Ann", "i", "-3", "pi", "3", "d", "1.5", "pd", "2.5", "dt", "12/31/2020", "re", "123", "cm", "x");
		assertEquals("success", conditionOf(good, "form"));
	}

	@Test
	public void mandatoryInputMustBeGiven() throws Exception
	{
		// A value of only a space counts as not given.
		assertEquals("failure", conditionOf(run("input", "m", " "), "input"));
		assertEquals("success", conditionOf(run("input", "m", "Ann"), "input"));
		// This process runs outside any service and names a parameter it never registered, and
		// that alone ends it in "failure".
		SampleInput unknownField = new SampleInput() {
			protected void registerMandatoryFields() { registerMandatoryField(getParameterNamed("unknown")); }
		};
		unknownField.start();
		assertEquals("failure", unknownField.returnCondition().getName());
	}
}
