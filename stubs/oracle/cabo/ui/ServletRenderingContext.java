// Stand-in for the page renderer (oracle.cabo.ui): renders into the writer of a servlet request.
package oracle.cabo.ui;

import java.io.Writer;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;

public class ServletRenderingContext implements RenderingContext
{
	protected Servlet servlet;
	protected HttpServletRequest request;
	protected Writer writer;

	public ServletRenderingContext(Servlet aServlet, HttpServletRequest aRequest, Writer aWriter)
	{
		servlet = aServlet;
		request = aRequest;
		writer = aWriter;
	}

	public Writer getWriter() { return writer; }
}
