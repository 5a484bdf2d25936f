// Stand-in for the single sign-on service's partner library (oracle.security.sso.enabler). No
// sign-in service is rebuilt here: the redirect goes to the URL of the system property
// sso.server.url (default /sso), and the sign-in service is expected to come back to the
// requested URL with urlc=<user>|<requested url> (URL-encoded).
package oracle.security.sso.enabler;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.sql.Connection;

public class SSOEnabler
{
	protected Connection connection;

	public SSOEnabler(Connection aConnection)
	{
		connection = aConnection;
	}

	public String generateRedirect(String listenerToken, String requestedUrl, String cancelUrl) throws SSOEnablerException
	{
		try {
			return System.getProperty("sso.server.url", "/sso") + "?site=" + URLEncoder.encode(listenerToken, "UTF-8")
				+ "&url=" + URLEncoder.encode(requestedUrl, "UTF-8") + "&cancel=" + URLEncoder.encode(cancelUrl, "UTF-8");
		} catch (Exception e) {
			throw new SSOEnablerException(e.toString());
		}
	}

	public SSOUserInfo getSSOUserInfo(String listenerToken, String urlc, InetAddress clientIP) throws SSOEnablerException
	{
		// The container has already decoded the parameter.
		int bar = urlc.indexOf('|');
		if (bar <= 0)
			throw new SSOEnablerException("Invalid urlc");
		return new SSOUserInfo(urlc.substring(0, bar), urlc.substring(bar + 1));
	}
}
