/*
 * Servlet controller that sets its parent's service descriptor to ProcessGenerator.xml with
 * debugging off, and resolves the upload directory against the web application's root on disk.
 */
package oracle.clex.tools.processgenerator.process.service;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import oracle.clex.process.controller.HttpServletController;

public class ProcessGeneratorController extends HttpServletController 
{
    public void init(ServletConfig sc) throws ServletException 
    {
          super.init(sc);
          setServiceDescriptorName("ProcessGenerator.xml");
		  DEBUG = false;
    }

	public String getUploadDirectory()
	{
		ServletContext sc = ((GenericServlet) this).getServletContext();
		// Example: a root of /srv/app/ and a parent value of uploads give /srv/app/uploads.
		String path = sc.getRealPath("/");
		path = path + super.getUploadDirectory();
		return(path);
	}
}
