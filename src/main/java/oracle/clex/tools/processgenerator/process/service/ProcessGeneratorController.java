package oracle.clex.tools.processgenerator.process.service;

import javax.servlet.ServletConfig;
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
}
