/*
 * Answers any method with status 201. It echoes the X-Test header plus a second, fixed X-Echo
 * value, returns the Host it received as X-Host, and writes the method, query string and body, in
 * that order.
 */
package oracle.clex.util.http;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** A proxy target: answers with what it was sent. */
public class EchoServlet extends HttpServlet
{
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		response.setStatus(201);
		response.setHeader("X-Echo", String.valueOf(request.getHeader("X-Test")));
		response.addHeader("X-Echo", "again");
		response.setHeader("X-Host", request.getHeader("Host"));
		response.setContentType("text/plain");
		// A missing query string prints as null, so a plain GET with no body answers "GET null ".
		response.getWriter().print(request.getMethod() + " " + request.getQueryString() + " "
			+ new String(request.getInputStream().readAllBytes()));
	}
}
