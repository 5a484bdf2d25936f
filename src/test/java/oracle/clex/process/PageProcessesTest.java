/*
 * Shared helpers for the process tests, plus tests of the page-building processes. value reads a
 * service-level info, result reads one process's named result, url turns a test resource path into
 * a file URI, and put wraps any object as an info. Each test starts a service named in the test
 * configuration and checks the produced text, the result type, or both.
 */
package oracle.clex.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ResultTypes;
import oracle.cle.process.Service;
import oracle.cle.process.ServiceValidationTest;
import oracle.clex.process.controller.HttpServletController;

import org.junit.Test;

public class PageProcessesTest
{
	static Object value(Service service, String name)
	{
		// The cast assumes the info is a ProcessInfo; any other kind throws ClassCastException.
		return ((ProcessInfo) service.getInfo(name)).getValue();
	}

	static Object result(Service service, String process, String name)
	{
		return ((GenericProcess) service.getProcessNamed(process)).getResultNamed(name).getValue();
	}

	static String url(String resource)
	{
		// The path is relative to the working directory, so these tests must run from the project
		// root.
		return new File("src/test/resources/" + resource).toURI().toString();
	}

	static void put(Service service, String name, Object value)
	{
		// Every info gets the type "Object", and its description is the same as its name.
		service.putInfo(new ProcessInfo(name, "Object", name, service, value));
	}

	@Test
	public void markersBecomeInfosOrValuesOfTheProviderOnTheirOwnLines() throws Exception
	{
		Service service = new Service(null, "markers");
		service.start();
		String page = (String) value(service, "generictextresult");
		// Each marker expands on its own line: the provider's greeting, then an info's value, then
		// the "xplain" text.
		assertTrue(page, page.contains("<p>Good day</p>\nhello Pages\nxplain\n"));
		// A limit of -1 keeps trailing empty pieces, so the number of pieces minus one is the
		// exact count of matches. One hidden PageId field gives 2 pieces, which gives 1.
		assertEquals(1, page.split("NAME=\"PageId\"", -1).length - 1);
		assertTrue(page.contains("<form action=\"x\">Pages Pages\n<INPUT NAME=\"PageId\" type=HIDDEN Value=\"markers\">"));
	}

	@Test
	public void theCommandLinePreviewPrintsTheTemplate()
	{
		// The command-line preview writes the template to standard error, which stderrOf captures.
		String preview = ServiceValidationTest.stderrOf(() -> CreateTagReplacementPage.main(new String[] {"hello-ask.html"}));
		assertTrue(preview, preview.contains("<form method=\"post\" action=\"hello\">\n<INPUT NAME=\"PageId\" type=HIDDEN Value=\"preview\">\n<p></p>"));
	}

	@Test
	public void aPopulatedFormShowsTheInfosInItsFields() throws Exception
	{
		Service service = new Service(null, "populated");
		service.start();
		String page = (String) value(service, "generictextresult");
		// The ampersand in the city info is escaped to &amp; in the value attribute.
		assertTrue(page, page.contains("<input type=\"text\" name=\"city\" value=\"Paris &amp; Co\">"));
		assertTrue(page.contains("name=\"color\"  CHECKED value=\"blue\""));
		assertTrue(page.contains("name=\"extras\"  CHECKED value=\"seat\""));
		assertTrue(page.contains("name=\"color\" value=\"red\""));
		assertTrue(page.contains("SELECTED value=\"L\""));
		assertTrue(page.contains("<textarea name=\"note\">hi</textarea>"));
	}

	@Test
	public void xmlFromAFileOrAnInfoIsTransformedByItsXsl() throws Exception
	{
		Service service = new Service(null, "xmlpage");
		put(service, "xsl", url("pages/items.xsl"));
		put(service, "xml", url("pages/items.xml"));
		// The same items.xml is given once as a file URL and once as a parsed DOM, so both
		// transforms must produce the same text.
		put(service, "document", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url("pages/items.xml")));
		service.start();
		assertEquals("Items: one two", result(service, "fromfile", "generictextresult"));
		assertEquals("Items: one two", result(service, "frominfo", "generictextresult"));
	}

	@Test
	public void builtAndGeneratedDocumentsAreTransformed() throws Exception
	{
		Service service = new Service(null, "xslpages");
		put(service, "xsl", url("pages/items.xsl"));
		service.start();
		assertEquals("Built: three", result(service, "built", "generictextresult"));
		// The service-level result is the generated page's, so "Generated" comes from
		// SampleTransformPage.buildRoot.
		assertEquals("Generated: one two", value(service, "generictextresult"));
		assertEquals(ResultTypes.GENERIC_TEXT, value(service, "resulttype"));
	}

	@Test
	public void aUiTreePageIsRenderedIntoItsResult() throws Exception
	{
		// This controller returns null for every info it is asked for.
		HttpServletController controller = new HttpServletController() {
			public Object getInfo(String key, Service service) { return null; }
		};
		Service service = new Service(controller, "marlin");
		service.start();
		assertEquals("<html><p>tree</p></html>", value(service, "marlinresult"));
		assertEquals(ResultTypes.HTML, value(service, "resulttype"));
	}
}
