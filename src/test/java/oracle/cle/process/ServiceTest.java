package oracle.cle.process;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServiceTest
{
	@Test
	public void aServiceLoadedFromItsDescriptorRunsItsProcesses() throws Exception
	{
		Service service = new Service(null, "greet");
		service.start();
		assertEquals("Hello World", ((ProcessInfo) service.getInfo("greeting")).getValue());
	}
}
