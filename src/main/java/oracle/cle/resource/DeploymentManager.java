/*
 * Maps resource keys, usually fully qualified class names, to deployment keys read from a
 * properties file. The static block builds the single instance and loads the file before
 * getInstance can return it. A load failure is only printed, so the shared table stays as it was,
 * which is empty at start. Lookups by object or by class reduce to a lookup by class name, which
 * falls back to the "default" entry.
 */
package oracle.cle.resource;

import java.util.Properties;

import oracle.cle.util.PropertyReader;

public class DeploymentManager
//Manages the Runtime Environment
{
  private static DeploymentManager instance = null;
  public static final String FILENAME = "deployment.properties";
  public static final String DEFAULT_DEPLOYMENT_KEY = "default";
  private static Properties deployments = new Properties();

  //Singleton Instance Manager
  static
  {
    instance = new DeploymentManager();
    instance.load();
  } //End of Static Section
 
  protected DeploymentManager() {}
    
  public static DeploymentManager getInstance() { return instance; }

  public synchronized void load()
  //load the properties file
  {
    try
    {
      PropertyReader propReader = null;
      propReader = new PropertyReader(DeploymentManager.class,FILENAME);
      Properties props = propReader.loadProperties();
      // The table is swapped only after a successful read, so a failed reload keeps the earlier
      // mappings.
      deployments = props;
    }
    catch (Exception e)
    {
      System.err.println(e.getMessage());
      System.err.println("Error Loading Properties File: "+FILENAME);
    }
  } //End of Load
  
  private Properties getDeployments() { return deployments; }
  
  public String getDeploymentKey(Object anObject) throws Exception
  {
    // A null object raises NullPointerException here, which is rethrown to the caller.
    try { return getDeploymentKey(anObject.getClass()); }
    catch (Exception e) { throw e; }
  }
  
  public String getDeploymentKey(Class aClass) throws Exception
  //Get Deployment by Class
  {
    try { return getDeploymentKey(aClass.getName()); }
    catch (Exception e) { throw e; }
  } //End of getDeploymentKey

  public String getDeploymentKey(String resourceKey) throws Exception
  //Get Deployment Key
  {
    String returnString = "";
    try
    {
      returnString = deployments.getProperty(resourceKey);
      // With no entry for "a.B" but default=x in the file, this returns x. With neither entry
      // present, it returns null.
      if (returnString == null) returnString = deployments.getProperty(DEFAULT_DEPLOYMENT_KEY);
      return returnString;
    }
    catch (Exception e) { throw e; }
  } //End of getDeploymentKey

  public static void main(String[] args)
  //Main Driver
  {
    try
    {
      DeploymentManager d = DeploymentManager.getInstance();
      System.err.println("Person Deployment: "+d.getDeploymentKey("oracle.cle.resource.Desirable"));
    }
    catch (Exception e) {}
  } //End of Main
} //End of DeploymentManager
