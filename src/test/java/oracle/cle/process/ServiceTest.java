/*
 * Builds services from their descriptors by name, runs them with start and reads the infos they
 * leave behind through value. One service is started twice and resumes at its next page the second
 * time. Other tests check that processes keep their own parents when names repeat, that a state
 * with no condition ends the run, that infos are keyed by name alone, and that a failed
 * registration leaves no result behind.
 */
package oracle.cle.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.HashSet;

import org.junit.Test;

public class ServiceTest
{
	/** A test process that ends without setting a condition. */
	public static class Silent extends GenericProcess
	{
		public void start()
		{
		}
	}

	/**
	 * Each info is a ProcessInfo whose getValue is what a process set as its result.
	 */
	private static Object value(Service service, String name)
	{
		return ((ProcessInfo) service.getInfo(name)).getValue();
	}

	@Test
	public void aServiceLoadedFromItsDescriptorRunsItsProcesses() throws Exception
	{
		Service service = new Service(null, "greet");
		service.start();
		assertEquals("Hello World", value(service, "greeting"));
	}

	@Test
	public void aDisplayGroupRunsItsIncludedProcessesAndResumesAtTheNextPage() throws Exception
	{
		// The second start resumes after page1: the first run leaves greeting "Hello World" and
		// PageId page1, the second leaves "Bye World" and page2.
		Service service = new Service(null, "engine", true);
		service.start();
		// Typed joins its eight constructor arguments with commas, so the string, integer,
		// boolean, float, double, long, char and byte from the descriptor appear in that order.
		assertEquals("s,1,true,1.5,2.5,3,c,4", value(service, "typed"));
		assertEquals("Hello World", value(service, "greeting"));
		assertEquals("page1", value(service, "PageId"));
		GenericProcess hello = (GenericProcess) service.getProcessNamed("page1").getProcessNamed("hello");
		assertEquals("World", hello.getParameterNamed("name").getValue());

		service.start();
		assertEquals("Bye World", value(service, "greeting"));
		assertEquals("page2", value(service, "PageId"));
	}

	@Test
	public void processesOfTheSameNameStayWithTheirOwnParents() throws Exception
	{
		// "hello" and "bye" exist both at service level and inside the group "page";
		// getProcessNamed at each level must return that level's own child.
		Service service = new Service(null, "samename");
		assertSame(service, service.getProcessNamed("hello").getParent());
		Process group = service.getProcessNamed("page");
		assertSame(group, group.getProcessNamed("hello").getParent());
		assertSame(group, group.getProcessNamed("bye").getParent());
		assertSame(service, service.getProcessNamed("bye").getParent());
		service.start();
		assertEquals("Hello World", value(service, "greeting"));
	}

	@Test
	public void aNestedGroupStaysInItsGroupAndAGroupThatIsNoEndStateMovesOn() throws Exception
	{
		// bye inside outer sets its own greeting, while the service's greeting comes from a later
		// process, "Hello again World", with PageId last, which shows the run moved on past the
		// group.
		Service service = new Service(null, "nested");
		Process outer = service.getProcessNamed("outer");
		assertSame(outer, outer.getProcessNamed("inner").getParent());
		assertSame(outer, outer.getProcessNamed("bye").getParent());
		service.start();
		assertEquals("Bye World", ((GenericProcess) outer.getProcessNamed("bye")).getResultNamed("greeting").getValue());
		assertEquals("Hello again World", value(service, "greeting"));
		assertEquals("last", value(service, "PageId"));
	}

	/**
	 * Silent sets no condition; if the machine ran that state again the test would hang, so the
	 * timeout fails it, and stderrOf keeps what the run prints off the console.
	 */
	@Test(timeout = 10000)
	public void aStateWithNoConditionEndsTheRunInsteadOfRunningAgain() throws Exception
	{
		Service service = new Service(null, "silent");
		ServiceValidationTest.stderrOf(() -> {
			try {
				service.start();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	public void infosOfOneNameAreOneEntryWhateverTheirType()
	{
		// Only one entry remains because infos with the same name are equal and hash alike,
		// whatever their type.
		HashSet infos = new HashSet();
		infos.add(new ProcessInfo("user", "String", "", null));
		infos.add(new ProcessInfo("user", null, "", null));
		assertEquals(1, infos.size());
	}

	@Test
	public void aResultWhoseServiceLookupFailsIsNotReportedRegistered() throws Exception
	{
		Greet greet = new Greet();
		// The overriding getInfo throws, so registerResult fails with ProcessInfoException and
		// "farewell" must not be left registered on the process.
		greet.setService(new Service(null, "greet") {
			public Object getInfo(String key)
			{
				throw new IllegalStateException("lookup");
			}
		});
		try {
			greet.registerResult(new ProcessResult("farewell", "String", "", greet, null));
			fail();
		} catch (ProcessInfoException e) {
			assertNull(greet.getResultNamed("farewell"));
		}
	}
}
