// Stand-in for the single sign-on service's partner library (oracle.security.sso.enabler): the
// pages that send the browser on, and the application cookie, which holds the user it was made
// for under the listener token.
package oracle.security.sso.enabler;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Base64;

public class SSOEnablerUtil
{
	protected Connection connection;

	public SSOEnablerUtil(Connection aConnection)
	{
		connection = aConnection;
	}

	public static String genHtmlPostForm(String url)
	{
		return "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"" + url
			+ "\"></form></body></html>";
	}

	public static String genRedirect(String url)
	{
		return "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + url + "\"></head></html>";
	}

	public String bakeAppCookie(String listenerToken, String userName)
	{
		return Base64.getUrlEncoder().withoutPadding().encodeToString((listenerToken + "|" + userName).getBytes(StandardCharsets.UTF_8));
	}

	public String unbakeAppCookie(String listenerToken, String bakedCookie) throws SSOEnablerException
	{
		String value = new String(Base64.getUrlDecoder().decode(bakedCookie), StandardCharsets.UTF_8);
		if (!value.startsWith(listenerToken + "|"))
			throw new SSOEnablerException("The cookie was not made for this listener");
		return value.substring(listenerToken.length() + 1);
	}
}
