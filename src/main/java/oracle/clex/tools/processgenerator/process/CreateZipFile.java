/*
 * Packs the generated process sources into a per-session zip under the web application's download
 * directory and publishes a URL to it. The "generatedprocesses" table maps each entry path to its
 * source text. createZipFile writes one entry per pair and sets success or failure. start then
 * builds "downloadlocation" from the request's host, port and context path, plus "urlpath" and the
 * same session id. createZipFile catches its own errors, so start still sets the location after a
 * failed write.
 */
package oracle.clex.tools.processgenerator.process;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.GenericServlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.statemachine.TransitionConditionException;
import oracle.clex.process.controller.HttpServletController;

public class CreateZipFile extends GenericProcess
{
    

  public CreateZipFile()
  {
    DEBUG = false;  
  }
  

  protected void registerInfo()
  {
    try
    {
      registerStringParameter("downloadpath");
      registerStringResult("downloadlocation");
      registerStringParameter("urlpath");
      registerStringParameter("sourceroot");
      registerParameter(new ProcessParameter("generatedprocesses", "Hashtable", "Generated Processes",null));
    }
    catch (ProcessInfoException pie) 
      {reportException(pie,DEBUG); }
  }
  
  public void start()
  {
    try
    {  
      createZipFile();  
      setDownloadLocation();
    }
    catch (Exception ex)
    {
      reportException(ex,DEBUG);
      try
      {
        setCondition("failure");
      }
      catch(TransitionConditionException tce) { reportException(tce,DEBUG); }
    }      
  }
  
  private void createZipFile()
  {
    try
    {
      Hashtable generatedProcesses = null;
      ProcessInfo processesInfo = (ProcessInfo)getInfo("generatedprocesses");
      
      if (processesInfo != null && processesInfo.isReady())
      {
        generatedProcesses = (Hashtable)processesInfo.getValue();  
      }
      
      
      if (generatedProcesses != null)
      {
        Enumeration keys = generatedProcesses.keys();
        int start = 0;
        ZipOutputStream compressStream = null;
        while (keys.hasMoreElements())
        {
          String fullClassName = (String)keys.nextElement();
          String processText = (String)generatedProcesses.get(fullClassName);
          // The file is opened only when the first entry arrives, so an empty table creates no
          // directory or file.
          if (start == 0) // time to create a new zip file get path to download file.
          {
            start++;
            File directories = new File(getFullDownloadPath());
            if (directories.exists() == false) 
            {
              directories.mkdirs();
            }
            // The file name is the session id joined straight onto the download path with no
            // separator added, so "downloadpath" must end with a separator for the file to land
            // inside that directory.
            compressStream = new ZipOutputStream(new FileOutputStream(getFullDownloadPath() + getSessionId() + ".zip"));
          }    
          // Backslashes in the key become forward slashes, so "a\b\Foo.java" is stored as
          // "a/b/Foo.java".
          ZipEntry entry = new ZipEntry(CLEUtil.parseString(fullClassName,"\\","/"));
          compressStream.putNextEntry(new ZipEntry(entry));
          // The source text is encoded with the platform default charset.
          compressStream.write(processText.getBytes());
        }
        // An empty table opens no zip, so there is none to finish.
        if (compressStream != null)
        {
          compressStream.finish();
          compressStream.close();
        }
      } 
      setCondition("success");
    } 
    catch (Exception ex)
    {
      reportException(ex,DEBUG);
      try
      {
        setCondition("failure");
      }
      catch(TransitionConditionException tce) { reportException(tce,DEBUG); }
    }      
  }
    
  private String getFullDownloadPath()
  {
    // The service's parent must be the servlet controller, whose servlet context supplies the web
    // application's filesystem root.
    HttpServletController parent = (HttpServletController)service.getParent();
    ServletContext sc = ((GenericServlet)parent).getServletContext();
    String realPath = sc.getRealPath("/");
    // The download path is appended to the web application root returned by getRealPath("/"),
    // which may or may not end with a separator.
    realPath = realPath + "/" + getStringInfo("downloadpath");
    return realPath;
  }
      
  private String getFullClass(String classString)
  {
    if (classString != null)
    {
      classString = CLEUtil.parseString(classString,".","\\");
    }
    return classString;
  }
  
  private void setDownloadLocation()
  {
    ProcessInfo requestInfo = (ProcessInfo)getInfo("HTTPRequest");
    HttpServletRequest request = null;
    if (requestInfo != null && requestInfo.isReady())
    {
      request = (HttpServletRequest)requestInfo.getValue();
    }
    String urlpath = getStringInfo("urlpath");
    String location = "http://"+ ((ServletRequest)request).getServerName() + ":" + ((ServletRequest)request).getServerPort() + request.getContextPath() + urlpath + getSessionId() + ".zip";
    setResult("downloadlocation",location);
  }
}
