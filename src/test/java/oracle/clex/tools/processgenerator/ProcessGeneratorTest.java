/*
 * Walks the process generator's multi-page wizard in one browser session. It uploads a service
 * descriptor, sees which process classes are missing, describes each one's parameters and results,
 * and downloads a zip of generated sources. post resubmits from the last page with the PageId
 * found in it, so the page field must hold the latest page before each call. The first test also
 * compiles the downloaded sources with the system Java compiler against the test class path. The
 * second drives the pages for an unreadable descriptor, for a descriptor with nothing missing, and
 * for sources that cannot be saved.
 */
package oracle.clex.tools.processgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import oracle.clex.web.WebApp;

import org.junit.Rule;
import org.junit.Test;

public class ProcessGeneratorTest
{
	/**
	 * The two com.acme classes do not exist and CreateHTMLPage does, so only the first two should
	 * be offered for generation.
	 */
	static final String DESCRIPTOR = "<service name=\"acme\" initial=\"a\">\n"
		+ "  <process class=\"com.acme.CountThings\" name=\"a\"/>\n"
		+ "  <process class=\"com.acme.SaveThings\" name=\"b\"/>\n"
		+ "  <process class=\"oracle.clex.process.CreateHTMLPage\" name=\"c\" end=\"true\"/>\n"
		+ "</service>\n";

	@Rule
	public final WebApp app = new WebApp();

	/**
	 * The last page shown. post reads its PageId and replaces it with the answer.
	 */
	private String page;

	/** Submits the form of the page shown last, as a browser does: with that page's PageId. */
	private String post(String form) throws Exception
	{
		// The pattern matches the generator's markup exactly, including the unquoted type and the
		// mixed case. If that markup changes, post fails with the page as its message.
		Matcher pageId = Pattern.compile("NAME=\"PageId\" type=HIDDEN Value=\"([^\"]+)\"").matcher(page);
		assertTrue(page, pageId.find());
		return page = app.post("/processgenerator", "PageId=" + pageId.group(1) + "&" + form).body();
	}

	@Test
	public void missingProcessesAreGeneratedAndDownloadedAsOneZip() throws Exception
	{
		assertTrue(app.get("/processgenerator").body().contains("type=\"file\" name=\"descriptor\""));
		// multipart writes the PageId field before the file part.
		String processes = page = app.multipart("/processgenerator", "descriptor", "acme.xml", DESCRIPTOR, "PageId", "upload").body();
		assertTrue(processes, processes.contains("value=\"com.acme.CountThings\"") && processes.contains("value=\"com.acme.SaveThings\""));
		assertTrue(!processes.contains("CreateHTMLPage"));

		// a generic process with an Integer parameter named in an interface, a String[] parameter and
		// a Boolean result
		post("selectedprocess=com.acme.CountThings&processtype=generic&infoselection=both");
		// CountKeys is on the test class path, so the generator can load it and offer its COUNT
		// constant.
		String select = post("constanttype=class&parameterinterface=" + CountKeys.class.getName());
		assertTrue(select, select.contains("<option>COUNT</option>"));
		String first = post("selectedparameter=COUNT&parametertype=Integer");
		assertTrue(first, first.contains("Integer"));
		post("more=More");
		post("constanttype=String&stringofconstants=NAMES");
		// %5B%5D is [] URL-encoded, which gives the type String[].
		String stored = post("selectedparameter=NAMES&parametertype=String%5B%5D");
		assertTrue(stored, stored.contains("String[]"));
		post("next=Next");
		post("constanttype=String&stringofconstants=DONE");
		post("selectedresult=DONE&parametertype=Boolean");
		// After the result is chosen, a confirmation page names the class and package. The empty
		// post that follows generates the class and returns to the list, where CountThings is no
		// longer offered.
		assertTrue(post("next=Next").contains("Generate CountThings in com.acme."));
		String next = post("");
		assertTrue(next, next.contains("value=\"com.acme.SaveThings\"") && !next.contains("value=\"com.acme.CountThings\""));

		// a persisting process
		post("selectedprocess=com.acme.SaveThings&processtype=persisting"
			+ "&handler=oracle.cle.persistence.Handler&resource=oracle.cle.resource.Resource&infoselection=neither");
		String download = post("");
		// The link is absolute; only its /download/ path is used, so it is fetched through this
		// app's port.
		Matcher link = Pattern.compile("href=\"http://[^/]+(/download/[^\"]+\\.zip)\"").matcher(download);
		assertTrue(download, link.find());
		assertTrue(download.contains("<a href=\"processgenerator?restart=true\">"));

		HttpResponse<byte[]> zip = app.browser.send(HttpRequest.newBuilder(URI.create(app.url(link.group(1)))).build(),
			HttpResponse.BodyHandlers.ofByteArray());
		assertEquals(link.group(1), 200, zip.statusCode());
		// A TreeMap sorts the entry names, so the key list compares as one string.
		TreeMap<String, String> sources = new TreeMap<String, String>();
		try (ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip.body()))) {
			for (ZipEntry entry; (entry = entries.getNextEntry()) != null; )
				sources.put(entry.getName(), new String(entries.readAllBytes()));
		}
		assertEquals("[com/acme/CountThings.java, com/acme/SaveThings.java]", sources.keySet().toString());
		String countThings = sources.get("com/acme/CountThings.java");
		assertTrue(countThings, countThings.contains("registerIntegerParameter(COUNT);"));
		assertTrue(countThings.contains("registerBooleanResult(DONE);"));
		assertTrue(sources.get("com/acme/SaveThings.java").contains("HandlerFactory.getHandler(Resource.class);"));
		// SaveThings must not carry CountThings' constant, so each source holds only its own
		// process's infos.
		assertTrue(!sources.get("com/acme/SaveThings.java").contains("COUNT"));

		// Writes each source under its package path and compiles all of them in one javac run with
		// this test's class path. A result of 0 means every file compiled.
		Path folder = Files.createTempDirectory("generated");
		List<String> arguments = new ArrayList<String>(List.of("-d", folder.toString(), "-cp", System.getProperty("java.class.path")));
		for (String name : sources.keySet()) {
			Path file = folder.resolve(name);
			Files.createDirectories(file.getParent());
			Files.writeString(file, sources.get(name));
			arguments.add(file.toString());
		}
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		assertEquals(0, javac.run(null, null, null, arguments.toArray(new String[0])));
	}

	@Test
	public void aDescriptorThatIsNotXmlOrHasNothingMissingOrSourcesThatCannotBeSavedGetTheirPage() throws Exception
	{
		// The GET starts the session before the uploads.
		app.get("/processgenerator");
		assertTrue(app.multipart("/processgenerator", "descriptor", "bad.xml", "not xml", "PageId", "upload").body()
			.contains("The descriptor could not be read."));
		String complete = "<service name=\"done\" initial=\"c\"><process class=\"oracle.clex.process.CreateHTMLPage\" name=\"c\" end=\"true\"/></service>";
		// Every process in this descriptor exists, so the generator has nothing to generate.
		String allFound = app.multipart("/processgenerator", "descriptor", "done.xml", complete, "PageId", "read").body();
		assertTrue(allFound, allFound.contains("All processes of the descriptor were found"));

		// a new round from that page, whose zip cannot be written
		assertTrue(allFound.contains("<a href=\"processgenerator?restart=true\">"));
		assertTrue(app.get("/processgenerator?restart=true").body().contains("type=\"file\" name=\"descriptor\""));
		// A plain file named download in the web root takes the place of the folder the zip goes
		// into, which forces the save to fail.
		Files.writeString(app.root.resolve("download"), "not a folder");
		String one = "<service name=\"one\" initial=\"a\"><process class=\"com.acme.One\" name=\"a\" end=\"true\"/></service>";
		page = app.multipart("/processgenerator", "descriptor", "one.xml", one, "PageId", "upload").body();
		assertTrue(page, page.contains("value=\"com.acme.One\""));
		post("selectedprocess=com.acme.One&processtype=generic&infoselection=neither");
		// The empty post generates One, the only missing process, and then fails to write the zip.
		assertTrue(page, post("").contains("The sources could not be saved."));
	}
}
