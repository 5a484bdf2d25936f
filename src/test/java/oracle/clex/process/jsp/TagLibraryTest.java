/*
 * Renders the JSP pages behind the "tags" and "views" descriptors through HttpServletController
 * and checks the markup the tag library writes. contains asserts substrings and uses the whole
 * page as the failure message. Each test has one browser, so the GET that starts a service must
 * come before a POST that resumes it, and cookies carry the session between the two.
 */
package oracle.clex.process.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.clex.process.controller.HttpServletController;
import oracle.clex.web.WebApp;

import org.junit.Rule;
import org.junit.Test;

public class TagLibraryTest
{
	@Rule
	public final WebApp app = new WebApp()
		.controller(HttpServletController.class, "tags", "/tags")
		.controller(HttpServletController.class, "views", "/views");

	/**
	 * Checks each part in turn. The first missing part fails the test with that part and the full
	 * page, so the difference can be seen.
	 */
	static void contains(String page, String... parts)
	{
		for (String part : parts)
			assertTrue(part + " in " + page, page.contains(part));
	}

	@Test
	public void formFieldsShowTheInfosAndThePageIdResumesTheService() throws Exception
	{
		contains(app.get("/tags").body(),
			"<input name=\"PageId\" type=\"HIDDEN\" value=\"entry\">",
			"<input type=\"text\" name=\"city\" size=\"10\" value=\"Paris\"",
			"<textarea name=\"note\" cols=\"20\" rows=\"2\">A note</textarea>",
			"<input type=\"radio\" name=\"color\" value=\"blue\" checked >",
			"<option value=\"L\" selected>L</option>",
			"<input type=\"text\" name=\"kind\" value=\"class java.lang.String\">",
			"name=\"c2\" value=\"class java.util.Hashtable\"", "<option value=\"class java.util.Hashtable\">",
			"bean: Paris on entry");
	}

	@Test
	public void aRejectedPostShowsWhatWasPostedWithItsErrors() throws Exception
	{
		// The GET starts the service and sets the session cookie. Without it, the POST of
		// PageId=entry would have no service to resume.
		app.get("/tags");
		// code=x breaks both rules, length 3 and capitals, so both messages appear. The next
		// PageId is "checked", and the fields show what was posted, not the service's values.
		contains(app.post("/tags", "PageId=entry&city=Rome&code=x").body(),
			"<input name=\"PageId\" type=\"HIDDEN\" value=\"checked\">",
			"<input type=\"text\" name=\"city\" size=\"10\" value=\"Rome\"",
			"<input type=\"text\" name=\"code\" value=\"x\"><font color=\"red\">!</font>",
			"Code must be of length 3", "Code must be capitals");
	}

	@Test
	public void viewTagsRenderTheirInfos() throws Exception
	{
		String page = app.get("/views").body();
		contains(page,
			"<td class=\"\">Ann</td>\n<td class=\"\">Paris</td>",
			"lists: <table  border=\"1\"",
			"<option value=\"1\">Bob</option>",
			"<a href=\"/views?PageId=entry&amp;rowNumber=0\"  METHODS=\"POST\">Fruit  </a>",
			"<a href=\"/home\">Home</a>\n &gt; <b>Page</b>",
			"info: Hello &lt;tags&gt;",
			"set: second",
			"<input type=\"hidden\" name=\"people\" value=\"Bob\">",
			"<a href=\"/views?PageId=entry&amp;treeSelected=1&amp;nextLevel=1&amp;dataItem=0\">Bob</a>",
			"<input type=\"hidden\" name=\"PageId\" value=\"entry\">");
		// The image URL is absolute under /servlet/. Only its path is kept so it is fetched
		// through this app's own URL, and the answer must be a GIF.
		Matcher image = Pattern.compile("src=\"http://[^/]+(/servlet/[^\"]+)\"").matcher(page);
		assertTrue(image.find());
		assertEquals("image/gif", app.get(image.group(1)).headers().firstValue("Content-Type").get());
	}

	@Test
	public void treesListsAndFieldsShowNestedShortAndNonTextValues() throws Exception
	{
		String page = app.get("/views").body();
		// Ed follows the collapsed Bob and is shown; Bob's child Cy is not; Ed, without a city,
		// keeps his number as id and gets an empty link
		contains(page, "citySelected=Oslo", "name=\"dataItem=4&expand=true", "citySelected=4&amp;nextLevel=1&amp;dataItem=0\"></a>");
		// Rome must be absent from the whole page, not just from the tree.
		assertFalse(page.contains("Rome"));
		contains(page, "<td class=\"lightshading\">b</td>\n<td class=\"lightshading\"></td>\n</tr>\n</table>",
			"friends: <input type=\"hidden\" name=\"people\" value=\"Cy\">\n<input type=\"hidden\" name=\"people\" value=\"Cy\">\n\n<input type",
			"<option value=\"0\" selected>Cy</option>");
	}

	@Test
	public void aRequestPicksTheTabAndTheSelectionButNotTheInfoThatAPageSets() throws Exception
	{
		// infoName=note with object=changed asks to overwrite the note, but the page still shows
		// the value it set itself, "A note". currentApp, help and nameCheckBox do take effect.
		String page = app.get("/views?infoName=note&object=changed&currentApp=cm&help=faq.html&nameCheckBox=Ann").body();
		contains(page, "set: A note", "tab_cm_green", "window.open('/help/faq.html')", "value=\"Ann\" CHECKED >");
		// A new request without nameCheckBox checks no box, so the selection does not persist
		// across requests.
		assertFalse(app.get("/views").body().contains("CHECKED"));
	}
}
