/*
 * Servlet that streams an image resource back to the client. The res parameter is looked up on the
 * class path and, if not found there, relative to a class named by ref. The response type comes
 * from the contenttype parameter, and GET and POST are handled alike.
 */
package oracle.clex.trial.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cle.util.CLEUtil;

public class ResourceServlet extends HttpServlet 
{
    static final String REFERENCE = "ref";
    static final String RESOURCE = "res";
    static final String CONTENT_TYPE = "contenttype";

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
    	doPost(request,response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		try
		{
			String ref = request.getParameter(REFERENCE);
			String res = request.getParameter(RESOURCE);
			// Without res or contenttype, or with a res outside the pattern below, nothing is
			// written and the response stays empty; res=logo-1.png matches, img/logo.png does not.
			String contentType = request.getParameter(CONTENT_TYPE);
			// Only images named by a plain file name are served, so no code or settings leave the
			// class path.
			if (res != null && contentType != null && res.matches("[\\w-]+\\.(gif|jpg|jpeg|png)"))
			{

				URL aURL = this.getClass().getClassLoader().getResource(res);
				InputStream in = aURL != null ? aURL.openStream() : null;
				// not found by the class loader: look it up relative to the referenced class
				if (in == null && ref != null)
				{
					// Class.getResourceAsStream resolves a name without a leading slash against
					// the referenced class's package.
					Class relativeClass = CLEUtil.forName( this.getClass(), ref );
					in = relativeClass.getResourceAsStream(res);

				}
		
				ServletOutputStream out = response.getOutputStream();
				response.setContentType(request.getParameter(CONTENT_TYPE));
				// Copies in 4096-byte chunks until read reports end of stream.
				byte [] bytes = new byte[4096];
				int count;
				while ((count = in.read(bytes)) != -1)
				{
					out.write(bytes, 0, count);
				}
				out.flush();
				out.close();
			}
		}
		catch (Exception e)
		{
			// Failures are only logged; no error status is sent to the client.
			System.err.println("Error in " + CLEUtil.getUnqualifiedClassName(this) + ": " + e.getMessage());
		}
	
	}		
	    

}
