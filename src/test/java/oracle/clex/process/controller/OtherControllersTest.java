/*
 * Drives the WAP and portlet controllers, the console controller, the plain and single-sign-on
 * proxy servlets, and the sign-on flow of HttpServletController, each against an embedded web app
 * that is fresh for every test. The WebApp rule starts the server. The instance initializer runs
 * before that and adds PortalFilter in front of the portlet path and EchoServlet at /echo. Every
 * proxy built by proxy() targets that echo. Proxies are registered and started on the running
 * context, so each test wires its own. Sign-on state sits in static fields of
 * HttpServletController and SSOProxyServlet, and forgetSingleSignOn clears both after every test
 * so one test's enabler cannot carry into the next.
 */
package oracle.clex.process.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.EnumSet;
import java.util.List;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import oracle.cle.process.ProcessInfo;
import oracle.cle.process.Service;
import oracle.clex.util.http.EchoServlet;
import oracle.clex.util.http.ProxyServlet;
import oracle.clex.util.http.SSOProxyServlet;
import oracle.clex.web.WebApp;
import oracle.portal.provider.v2.render.PortletRenderRequest;
import oracle.portal.provider.v2.render.RenderContext;

import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

public class OtherControllersTest
{
	/** What the portal host does before it renders a portlet. */
	public static class PortalFilter implements Filter
	{
		public void init(FilterConfig config) {}
		public void destroy() {}
		/**
		 * Stores a render request for a fixed portal page under the request attribute and then
		 * passes the request on. aPortletsLinksLeadBackToThePortalPage looks for that same URL in
		 * the portlet's page.
		 */
		public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
		{
			request.setAttribute("oracle.portal.PortletRenderRequest", new PortletRenderRequest(new RenderContext("http://portal.test/page")));
			chain.doFilter(request, response);
		}
	}

	/**
	 * Both controllers load the same "wml" descriptor, so the two WML tests differ only by
	 * controller class and, for the portlet, by the filter.
	 */
	@Rule
	public final WebApp app = new WebApp()
		.controller(WAPHttpServletController.class, "wml", "/wml-wap")
		.controller(PortletController.class, "wml", "/wml-portlet");
	{
		// Runs at construction, after the rule field is set and before the rule starts the server,
		// so the filter and the echo target are in place for the first request. The filter is
		// mapped for REQUEST dispatches only.
		app.context.addFilter(new FilterHolder(new PortalFilter()), "/wml-portlet", EnumSet.of(DispatcherType.REQUEST));
		app.context.addServlet(EchoServlet.class, "/echo");
	}

	@After
	public void forgetSingleSignOn() throws Exception
	{
		// HttpServletController's enabler is reset directly. SSOProxyServlet's field is not
		// accessible from here, so reflection clears it; set(null, ...) works because the field is
		// static. Without this reset, sign-on would stay switched on for later tests in the same
		// JVM.
		HttpServletController.ssoEnabler = null;
		java.lang.reflect.Field proxyEnabler = SSOProxyServlet.class.getDeclaredField("ssoEnabler");
		proxyEnabler.setAccessible(true);
		proxyEnabler.set(null, null);
	}

	/**
	 * Builds a servlet of the given class aimed at /echo and applies settings as name/value pairs,
	 * so ("DEBUG", "false") sets DEBUG to false; an odd count runs off the array. It maps the
	 * servlet on the already running context, so it is started and initialized by hand here.
	 */
	private ServletHolder proxy(Class servlet, String path, String... settings) throws Exception
	{
		ServletHolder holder = new ServletHolder(servlet);
		holder.setInitParameter("target", app.url("/echo"));
		for (int i = 0; i < settings.length; i += 2)
			holder.setInitParameter(settings[i], settings[i + 1]);
		app.context.getServletHandler().addServletWithMapping(holder, path);
		holder.start();
		holder.initialize();
		return holder;
	}

	@Test
	public void aWapPageWithoutAContentTypeIsServedAsWml() throws Exception
	{
		HttpResponse<String> page = app.get("/wml-wap");
		assertEquals("text/vnd.wap.wml;charset=iso-8859-1", page.headers().firstValue("Content-Type").get().toLowerCase());
		assertTrue(page.body().contains("<wml>"));
	}

	@Test
	public void aPortletsLinksLeadBackToThePortalPage() throws Exception
	{
		assertTrue(app.get("/wml-portlet").body().contains("<p>http://portal.test/page</p>"));
	}

	@Test
	public void theConsoleControllerRunsAServiceOutsideAContainer() throws Exception
	{
		// A one-slot array lets the anonymous subclass hand back the service it creates, since a
		// captured local must be effectively final.
		Service[] started = new Service[1];
		ConsoleController console = new ConsoleController() {
			public Service getConcreteService()
			{
				try {
					// Any failure while building the service is rethrown unchecked, because
					// getConcreteService declares no exceptions, so start fails the test.
					return started[0] = new Service(this, "greet");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			public Integer getDefaultControllerResultType() { return null; }
		};
		// start runs the "greet" service in this thread. The assertions then read its infos, and
		// the session id it stored must equal the one the console reports for that service.
		console.start();
		assertEquals("Hello World", ((ProcessInfo) started[0].getInfo("greeting")).getValue());
		Object sessionId = ((ProcessInfo) started[0].getInfo("sessionid")).getValue();
		assertNotNull(sessionId);
		assertEquals(sessionId, console.getSessionId(started[0]));
	}

	@Test
	public void theProxyRelaysRequestsAndAnswers() throws Exception
	{
		ServletHolder holder = proxy(ProxyServlet.class, "/echo-proxy", "DEBUG", "false");
		assertNotNull(((ProxyServlet) holder.getServlet()).getServletContext());
		HttpResponse<String> get = app.browser.send(HttpRequest.newBuilder(URI.create(app.url("/echo-proxy?a=1")))
			.header("X-Test", "yes").build(), HttpResponse.BodyHandlers.ofString());
		// The 201 status, both X-Echo values and the body all come from EchoServlet. They show
		// that the proxy passes through the status, every value of a repeated header, the X-Test
		// request header, the query string and the POST body.
		assertEquals(201, get.statusCode());
		assertEquals(List.of("yes", "again"), get.headers().allValues("X-Echo"));
		assertEquals("GET a=1 ", get.body());
		assertEquals("POST b=2 body", app.browser.send(HttpRequest.newBuilder(URI.create(app.url("/echo-proxy?b=2")))
			.POST(HttpRequest.BodyPublishers.ofString("body")).build(), HttpResponse.BodyHandlers.ofString()).body());

		// A raw HTTP/1.0 request is used because java.net.http does not let a caller set the Host
		// header, and this check needs a foreign Host.
		try (Socket client = new Socket("127.0.0.1", URI.create(app.url("/")).getPort())) {
			client.setSoTimeout(5000);
			client.getOutputStream().write("GET /echo-proxy HTTP/1.0\r\nHost: proxy.test\r\nConnection: keep-alive\r\n\r\n".getBytes());
			// The container keeps this connection open, so the answer is read as far as the echo.
			StringBuilder answer = new StringBuilder();
			// Reads byte by byte until the echoed body "GET null " ends the text; null is the
			// missing query string. Stopping there matters: keep-alive leaves the socket open, so
			// reading until -1 would block until the 5 second timeout.
			for (int c; !answer.toString().endsWith("GET null ") && (c = client.getInputStream().read()) != -1; )
				answer.append((char) c);
			assertTrue(answer.toString(), answer.toString().endsWith("GET null "));
			// The echo saw the server's own authority rather than proxy.test, so the proxy sends
			// its target's Host instead of the client's.
			assertTrue(answer.toString(), answer.toString().contains("X-Host: " + URI.create(app.url("/")).getAuthority()));
		}
	}

	@Test
	public void singleSignOnGatesTheControllerAndTheProxy() throws Exception
	{
		// Name/value pairs shared by the controller and the proxy. partnerAppCookieName CLEAPP is
		// the cookie asserted later.
		String[] sso = {"listenerToken", "cle", "requestedUrl", app.url("/sso"), "onCancelUrl", app.url("/"),
			"partnerAppCookieName", "CLEAPP", "partnerAppCookieDomain", "", "partnerAppCookieScope", "/",
			"partnerAppCookieDesc", "cle", "providerName", "testdb"};
		ServletHolder controller = new ServletHolder(HttpServletController.class);
		controller.setInitParameter("cle-service-descriptor", "hello");
		for (int i = 0; i < sso.length; i += 2)
			controller.setInitParameter(sso[i], sso[i + 1]);
		app.context.getServletHandler().addServletWithMapping(controller, "/sso");
		controller.start();
		controller.initialize();
		proxy(SSOProxyServlet.class, "/ssoproxy", sso);

		// With no sign-on cookie yet, the controller answers with a login form that posts back to
		// /sso.
		assertTrue(app.get("/sso").body().contains("<form method=\"post\" action=\"/sso?site=cle&url="));

		// The value holds +, % and | ahead of the return URL, and encoding it makes it arrive
		// intact. The answer must set CLEAPP and point back at /sso.
		String urlc = URLEncoder.encode("a+b%c|" + app.url("/sso"), "UTF-8");
		HttpResponse<String> back = app.get("/sso?urlc=" + urlc);
		assertTrue(back.headers().firstValue("Set-Cookie").get().startsWith("CLEAPP="));
		assertTrue(back.body().contains("url=" + app.url("/sso")));
		// The browser's CookieManager now sends CLEAPP, so the controller runs the hello service
		// and the proxy forwards the request to the echo.
		assertTrue(app.get("/sso").body().contains("What is your name?"));
		assertEquals("GET null ", app.get("/ssoproxy").body());

		// Logoff must expire CLEAPP with Max-Age=0. The whole header map is the failure message.
		HttpResponse<String> logoff = app.get("/sso?PageId=ask&logoff=/sso");
		assertTrue(logoff.headers().map().toString(), logoff.headers().allValues("Set-Cookie").stream().anyMatch(c -> c.startsWith("CLEAPP=") && c.contains("Max-Age=0")));
	}
}
