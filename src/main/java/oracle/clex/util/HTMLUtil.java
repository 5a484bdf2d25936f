package oracle.clex.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class that builds HTML's out of data and servlet calls.
 *
 *
 */
public class HTMLUtil {

	/**
	 * Default constructor.
	 *
	 */
	public HTMLUtil() {
	}

	/**
	 * Returns a String containing the HTML necessary to display a link
	 * using the passed URLString.
	 *
	 * @param urlString A String containing the URL to be opened when the link is
	 * clicked.
	 * @param linkString A String containing the text to display in the link.
	 * @param queryTable A Hashtable containing the parameters and values to send
	 * to the URL.
	 * @returns A String containing the HTML link.
	 */
	public String buildSubmitString(String urlString, String linkString,
	                                Hashtable queryTable) {
		//First we'll build the HTML string.
		StringBuffer tsb = new StringBuffer();

		tsb.append("<A href=\"");
		tsb.append(buildURLString(urlString,queryTable));
		tsb.append("\">");
		tsb.append(linkString);
		tsb.append("</A>");

		return tsb.toString();
	}

	/**
	 * Returns a String containing a URL GET string to open the requested
	 * Servlet using the desired query parameters.
	 * @param urlString A String containing the URL that points to the servlet.
	 * @param queryTable A Hashtable containing the parameter names and values.
	 * @return A GET URL string.
	 */
	public String buildURLString(String urlString, Hashtable queryTable) {
		StringBuffer tsb = new StringBuffer();
		tsb.append(""+urlString+"");

		// Hashtable enumeration order is unspecified, so parameter order in the URL can vary. An
		// empty table leaves a trailing "?".
		Enumeration keys = queryTable.keys();
		tsb.append("?");
		String currentKey = null;
		String currentValue = null;

		while(keys.hasMoreElements()) {
			//Add the "&" to separate the parameters.
			if(currentKey != null) {
				tsb.append("&");
			}

			//Build parameter and value.
			currentKey = (String)keys.nextElement();
			// A Hashtable cannot hold null values, so toString always has a target. A key that is
			// not a String makes the cast throw ClassCastException.
			currentValue = queryTable.get(currentKey).toString();
			// Names and values are URL encoded. In main, "brown fox" becomes "brown+fox".
			tsb.append(""+URLEncoder.encode(currentKey, StandardCharsets.UTF_8)+"="+URLEncoder.encode(currentValue, StandardCharsets.UTF_8));
		}

		return tsb.toString();
	}

	public static void main(String args[]) {
		Hashtable ht = new Hashtable();
		ht.put("a","1234");
		ht.put("b","brown fox");

		HTMLUtil hu = new HTMLUtil();

		System.out.println(hu.buildSubmitString("/servlet/aController", "abc",ht));
	}
}
