/*
 * Gets the list of processes declared in an uploaded service definition. Unless a ready
 * "processes" value already exists, it finds the uploaded file through the "MultipartRequest"
 * info, reads it with ServiceReader and publishes the processes; if the value exists, no condition
 * is set. Outcomes are success, failure for a missing file, "invalidxml" for a parse error and
 * "noservicename" when no path is found. The finally block always writes the feedback and clears
 * the MultipartRequest result.
 */
package oracle.clex.tools.processgenerator.process;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.GenericServlet;
import javax.servlet.ServletContext;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.process.ProcessResult;
import oracle.cle.util.statemachine.TransitionCondition;
import oracle.clex.process.controller.HttpServletController;
import oracle.clex.tools.processgenerator.util.ServiceReader;
import oracle.clex.util.MultipartRequest;

import org.xml.sax.SAXException;

public class GetServiceProcesses extends GenericProcess
{
  /**
   * Condition names used as transition keys for the two extra outcomes.
   */
  protected static final String INVALID_XML = "invalidxml";  
  protected static final String NO_SERVICE_NAME = "noservicename";

  public GetServiceProcesses()
  {
    // These two extra conditions use codes -3 and -2, alongside the inherited success (1) and
    // failure (-1) conditions.
    addCondition(new TransitionCondition(INVALID_XML,-3));
    addCondition(new TransitionCondition(NO_SERVICE_NAME,-2));
    DEBUG = false;
  }
  
  protected void registerInfo()
  {
    try
    {
      registerParameter(new ProcessParameter("processes", "Vector", "Processes defined in a service def",null));  
      registerResult(new ProcessResult("processes", "Vector", "Processes defined in a service def",this, null));        
      registerStringResult("processfeedback");
      registerParameter(new ProcessParameter("MultipartRequest", "MultipartRequest", "A MultipartRequest Object",null)); 
      registerResult(new ProcessResult("MultipartRequest","MultipartRequest","A MultipartRequest Object",service, null));  
    }
    catch (ProcessInfoException pie) 
      {reportException(pie,DEBUG); }
  }
  
  public void start()
  {
    String feedback = "";
    try
    {
      Vector processes = null;  // in case it is set from the outside.
      ProcessInfo processesInfo = (ProcessInfo)getInfo("processes");
      // if we didn't have it set from before. 
      if (processesInfo == null || !processesInfo.isReady()) 
      {
        processes = new Vector();
        // get the location of the uploaded service definition.
        String serviceLocation = null;
        serviceLocation = getUploadedServiceLocation(serviceLocation);
          
        // A null location, as when an uploaded file name resolves outside the upload directory,
        // leads to the noservicename condition.
        if (serviceLocation != null)
        {
          ServiceReader serviceReader = new ServiceReader(serviceLocation);
          if (serviceReader != null)
          {
            processes = serviceReader.getProcesses();
            setResult("processes",processes);
            setCondition("success");
          }
          else
          {
            feedback = "A file was not found, please provide the location of a valid service definition file.";
            setCondition("failure");
          }
        }
        else
        {
          setCondition(NO_SERVICE_NAME);
        }
      }
    }
    catch (FileNotFoundException fex)
    {
      // The failure condition leads to the page that shows the feedback on the missing file.
      reportException(fex,DEBUG);
      // A missing DTD referenced by the definition surfaces here as FileNotFoundException rather
      // than as a parse error.
      feedback = "A file was not found.  The most likely cause of this error is the filed defined for the DTD in the service definition could not be found";
      try
      {
        setCondition("failure");
      }
      catch (Exception pie)
      {
        reportException(pie,DEBUG);
      }
    }
    catch (SAXException sex)
    {
      reportException(sex,DEBUG);
      try
      {
        feedback = "Your XML file is not valid.  Possible reasons for this error include:<br>&nbsp;&nbsp;&nbsp;The XML file does not existence in the classpath<br>&nbsp;&nbsp;&nbsp;The DTD defined in can not be opened.";
        // A parse error gets its own condition, so it can lead somewhere other than the generic
        // failure.
        setCondition(INVALID_XML); 
      }  
      catch (Exception pie)
      {
        reportException(pie,DEBUG);
      }
    }
    catch (Exception ex)
    {
      reportException(ex,DEBUG);
      feedback = "An unknown error occured, please consult the log files.";
      try
      {
        setCondition("failure");
      }
      catch (Exception pie) {
      reportException(pie,DEBUG);}
    }
    finally
    {
      setResult("processfeedback",feedback);
      // The MultipartRequest result is cleared whatever the outcome, so the upload object is not
      // kept past this step.
      setResult("MultipartRequest",null);
    }
  }
  
  /**
   * Starts from the web root given by getRealPath("/") and, for each uploaded file, joins the
   * upload directory with the file's stored name. The last file wins, so x.xml then y.xml gives a
   * path ending in y.xml. With no ready MultipartRequest the web root itself is returned, and an
   * exception returns whatever path had been reached.
   */
  public String getUploadedServiceLocation(String serviceName)
  {
    String realPath = null;
    try
    {
      HttpServletController parent = (HttpServletController)service.getParent();
      ServletContext sc = ((GenericServlet)parent).getServletContext();
      realPath = sc.getRealPath("/");
      
      ProcessInfo requestInfo = (ProcessInfo)getInfo("MultipartRequest");
      MultipartRequest request = null;
      String fileName = null;
      if (requestInfo != null && requestInfo.isReady())
      {
        request = (MultipartRequest)requestInfo.getValue();
      }

      if (request != null)
      {
        Enumeration e = request.getFileNames();
        while (e.hasMoreElements())
        {
          fileName = request.getFilesystemName((String)e.nextElement());
          String uploadDirectory = realPath + HttpServletController.MULTIPART_UPLOAD_DIRECTORY;
          String candidate = uploadDirectory + System.getProperty("file.separator") + fileName;
          // A name such as "../web.xml" resolves outside the upload directory and makes the whole
          // lookup return null.
          if (!isInsideDirectory(uploadDirectory, candidate))
          {
            return null;
          }
          realPath = candidate;
        }
        return realPath;
      }
    }
    catch (Exception ex)
    {
      reportException(ex,DEBUG);
    }
    return realPath;
  }

  /**
   * Compares canonical paths, so "." and ".." segments are resolved first. The base gets a
   * trailing separator so that a directory "/up" does not accept "/uploads/x".
   */
  private boolean isInsideDirectory(String directory, String path) throws IOException
  {
    String base = new File(directory).getCanonicalPath();
    String target = new File(path).getCanonicalPath();
    return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
  }
}
