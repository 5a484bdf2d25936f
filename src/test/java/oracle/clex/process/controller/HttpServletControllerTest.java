/*
 * End-to-end tests against a WebApp rule that maps six services to URL paths, with one controller
 * each. The browser it provides keeps cookies between calls, so requests in one test share a
 * session until logoff. The tests check status codes, headers and bodies for form round trips,
 * restart and logoff, JSP forwarding, binary output, multipart upload, login after a failed
 * lookup, infos shared across controllers, connection release and the resource servlet.
 */
package oracle.clex.process.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.sql.Connection;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;

import oracle.cle.persistence.ConnectionManager;
import oracle.clex.web.WebApp;

import org.junit.Rule;
import org.junit.Test;

public class HttpServletControllerTest
{
	/** An application's controller that keeps its uploads under the web root. */
	public static class UploadController extends HttpServletController
	{
		/**
		 * The upload directory is the real file path of /upload under the web root, which is why
		 * the saved file is found at app.root/upload.
		 */
		public String getUploadDirectory()
		{
			return getServletContext().getRealPath("/upload");
		}
	}

	/**
	 * The hello service is served at the /uploads path, and the upload tests use it there.
	 */
	@Rule
	public final WebApp app = new WebApp()
		.controller(UploadController.class, "hello", "/uploads")
		.controller(HttpServletController.class, "secure", "/secure")
		.controller(HttpServletController.class, "jsp", "/jsp")
		.controller(HttpServletController.class, "binary", "/binary")
		.controller(HttpServletController.class, "first", "/first")
		.controller(HttpServletController.class, "second", "/second");

	@Test
	public void theExampleServiceAsksThenAnswersWhatWasPosted() throws Exception
	{
		HttpResponse<String> first = app.get("/hello");
		assertEquals(200, first.statusCode());
		assertTrue(first.headers().firstValue("Content-Type").get().startsWith("text/html"));
		assertTrue(first.body(), first.body().contains("What is your name?"));
		assertTrue(first.body().contains("<INPUT NAME=\"PageId\" type=HIDDEN Value=\"ask\">"));

		// Posting with PageId=ask sends the name to the page that asked for it, and the answer
		// page echoes it back.
		HttpResponse<String> second = app.post("/hello", "PageId=ask&name=Ann");
		assertTrue(second.body(), second.body().contains("Hello Ann!"));
	}

	@Test
	public void restartStartsAfreshAndLogoffEndsTheSession() throws Exception
	{
		app.get("/hello");
		app.post("/hello", "PageId=ask&name=Ann");
		// restart=true brings back the first question, even though the posted PageId is "answer".
		String restarted = app.post("/hello", "PageId=answer&restart=true").body();
		assertTrue(restarted, restarted.contains("What is your name?"));

		HttpResponse<String> logoff = app.get("/hello?PageId=ask&logoff=/hello");
		// Logoff answers with a 302 redirect to the given target.
		assertEquals(302, logoff.statusCode());
		assertTrue(logoff.headers().firstValue("Location").get().endsWith("/hello"));
		app.get("/hello");
		// A target made of three slashes and another host name is not followed; the Location
		// header falls back to "/hello".
		assertEquals("/hello", app.get("/hello?PageId=ask&logoff=///example.org/x").headers().firstValue("Location").get());
		// the session is gone, so the page id of the old one no longer resumes it
		assertTrue(app.post("/hello", "PageId=ask&name=Ann").body().contains("What is your name?"));
	}

	@Test
	public void aJspResultIsForwardedToItsPage() throws Exception
	{
		assertTrue(app.get("/jsp").body().contains("JSP page of jsp"));
	}

	@Test
	public void aBinaryResultIsWrittenWhole() throws Exception
	{
		// A fixed seed of 7 keeps the 300000 bytes the same on every run. The binary service
		// serves this file, and assertArrayEquals checks every byte.
		byte[] pdf = new byte[300000];
		new Random(7).nextBytes(pdf);
		Files.write(Paths.get("target/sample.pdf"), pdf);
		HttpResponse<byte[]> response = app.browser.send(HttpRequest.newBuilder(URI.create(app.url("/binary"))).build(),
			HttpResponse.BodyHandlers.ofByteArray());
		assertEquals("application/pdf", response.headers().firstValue("Content-Type").get());
		assertArrayEquals(pdf, response.body());
	}

	@Test
	public void aMultipartPostReachesTheServiceAndSavesItsFile() throws Exception
	{
		// The first GET opens the session that the multipart post then continues.
		app.get("/uploads");
		HttpResponse<String> response = app.multipart("/uploads", "name", "note.txt", "uploaded text", "PageId", "ask");
		assertTrue(response.body(), response.body().contains("Hello note.txt!"));
		// The file is stored under its sent file name in the upload directory.
		Path saved = app.root.resolve("upload/note.txt");
		assertEquals("uploaded text", new String(Files.readAllBytes(saved)));
		// an empty file field clears its info, as an empty text field does
		assertFalse(app.multipart("/uploads", "name", "", "", "PageId", "answer").body().contains("note.txt"));
	}

	@Test
	public void aNameNotFoundForAForgottenPasswordLeavesTheNextLoginWorking() throws Exception
	{
		assertEquals("loginPage", app.get("/secure").body());
		// The lookup of an unknown user fails, and the check on the next line proves this does not
		// spoil a later login in the same session.
		assertEquals("forgotPassword1ErrorPage", app.post("/secure", "PageId=members&forgotPassword1.x=1&username=nobody").body());
		assertEquals("guarded", app.post("/secure", "PageId=members&login.x=1&username=ann&password=pw").body());
	}

	@Test
	public void anotherControllerTakesOverTheGlobalInfos() throws Exception
	{
		// Both controllers show the same color, so the second one sees the global infos the first
		// one set up.
		assertTrue(app.get("/first").body().contains("Color: blue"));
		assertTrue(app.get("/second").body().contains("Color: blue"));
	}

	@Test
	public void theEndOfASessionReleasesItsConnections() throws Exception
	{
		app.get("/hello");
		// The text before the first '.' in the session cookie value is the key under which the
		// connection was handed out.
		String cookie = ((CookieManager) app.browser.cookieHandler().get()).getCookieStore().getCookies().get(0).getValue();
		Connection connection = (Connection) ConnectionManager.getInstance().getConnection("testdb", cookie.substring(0, cookie.indexOf('.')));
		app.get("/hello?logoff=/hello");
		// After logoff ends the session, the same connection reports that it is closed.
		assertTrue(connection.isClosed());
	}

	@Test
	public void theResourceServletServesTheImagesOfTheTagsAndNothingElse() throws Exception
	{
		// This request names a tag class and its image, and it returns the image bytes with the
		// requested content type.
		HttpResponse<String> image = app.get("/servlet/oracle.clex.trial.util.ResourceServlet?ref=oracle.clex.process.jsp.taglib.tags.ShowTreeTag&res=placeholder.gif&contenttype=image/gif");
		assertEquals("image/gif", image.headers().firstValue("Content-Type").get());
		assertTrue(image.body().startsWith("GIF"));
		// With no ref, or with a ref that is not a tag class, the servlet returns an empty body.
		assertEquals("", app.get("/servlet/oracle.clex.trial.util.ResourceServlet?res=hello-ask.html&contenttype=text/plain").body());
		assertEquals("", app.get("/servlet/oracle.clex.trial.util.ResourceServlet?ref=oracle.cle.util.CLEUtil&res=cle-service.dtd&contenttype=image/gif").body());
	}

	@Test
	public void aSessionThatAnotherPageStartedRunsTheService() throws Exception
	{
		// A JSP page opens the session, so the hello service has not begun; the posted answer
		// therefore gets the first question again, with status 200.
		app.get("/page.jsp");
		HttpResponse<String> answer = app.post("/hello", "PageId=ask&name=Ann");
		assertEquals(200, answer.statusCode());
		assertTrue(answer.body(), answer.body().contains("What is your name?"));
	}
}
