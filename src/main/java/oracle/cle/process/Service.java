/*
 * Service is a parent process that keeps a service's named values as ProcessInfo entries, plus
 * alias and group-navigation tables shared with its child processes. The no-argument constructor
 * seeds the value table from a properties file named after the class. The controller constructor
 * instead parses an XML descriptor through XMLServiceLoader, hands the group navigation table to
 * each DisplayGroup, and then runs the state machine checks named in the validation string.
 * getInfo asks the controller first and falls back to the local table, caching whatever the
 * controller supplies.
 */
package oracle.cle.process;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.exception.CLERuntimeException;
import oracle.cle.util.PropertyReader;
import oracle.cle.util.statemachine.State;
import oracle.cle.util.statemachine.StateMachineValidator;
import oracle.cle.util.xml.XMLUtil;

public class Service extends ParentProcess
{

//process specific members

  protected Hashtable infoTable            = new Hashtable   ();
  /**
   * Maps keys built by generateAliasKey (process name, process string form and local name) to
   * global info names.
   */
  protected Hashtable aliasTable 	       = new Hashtable   ();
  /**
   * Maps a process inside a source group to the process it transitions to; every DisplayGroup is
   * given this table by setGroupNavigationTables.
   */
  protected Hashtable groupNavigationTable = new Hashtable   ();
  /**
   * Kept free of duplicates by addGlobalInfoName; setGlobalInfoNames can replace it with any
   * Vector.
   */
  protected Vector    globalInfoNames      = new Vector      ();
  /**
   * Comma-separated validation names such as "sm", "all" or "none", read only by runValidations.
   */
  protected String    validationAttributes = new String();
  protected boolean   dtdValidation        = false;

  /**
   * Validation name for the state machine report; "all" currently runs the same check.
   */
  protected static final String STATEMACHINEVALIDATION = "sm";
  protected static final String ALLVALIDATIONS = "all";
  protected static final String NOVALIDATIONS = "none";
  protected static final String VALIDATIONDELIMITER = ",";


  public Service()
 {
    // Registers this object as its own service before any child lookups run.
    setService           (this);

    // The subclass hook must fill the table before it is handed to the display groups on the next
    // line.
    buildGroupNavigationTable();
    setGroupNavigationTables();

    Properties props = new Properties();
    try
    {
      // The class name is lowercased, so a class name of LoginService reads
      // loginservice.properties.
      String propertyFileName = getClassname().toLowerCase()+".properties";
      PropertyReader propReader = new PropertyReader(getClass(),propertyFileName);
      props = propReader.loadProperties();

      // A missing or empty file adds no infos; the return still leaves the object constructed.
      if ((props == null)||(props.isEmpty()))
        return;
      String key=null,val=null;
      ProcessInfo info = null;
      for ( Enumeration e = props.keys() ; e.hasMoreElements() ;)
      {
        key = (String)e.nextElement();
        debug("property key: "+key);
        val = (String)props.get(key);
        debug("property val: "+val);
        // Each property becomes a String info produced by this service, with its value trimmed, so
        // "title= Hello " is stored as "Hello" under "title".
        info = new ProcessInfo(key,"String",key+" Property",this,val.trim());
        putInfo(info);
      }
    }
    catch(Exception e)
    {
      // Any load failure is wrapped as CLE-107 and reported instead of thrown, so construction
      // still completes.
      CLEException cle = new CLEException("CLE-107",e);
      reportException(cle,true);
    }
  }

  public Service(ServiceController aController, String descriptorName) throws CLEException
  {
    this(aController, descriptorName, false);
  }

  public Service(ServiceController aController, String descriptorName, boolean performDtdValidation) throws CLEException
  {
    String dtdValidationString = System.getProperty("cle.service.dtdvalidation");

    // The system property overrides the argument; Boolean parsing gives true only for "true" in
    // any case, so a value such as "yes" turns validation off.
    if (dtdValidationString != null)
    {
        dtdValidation = (new Boolean(dtdValidationString)).booleanValue();
    }
    else
    {
        dtdValidation = performDtdValidation;
    }

    parent = aController;
    
    String xmlFileName = descriptorName.trim();
    // A name given without the extension gets ".xml" appended, so "login" loads "login.xml".
    if (!xmlFileName.endsWith(".xml"))
      xmlFileName += ".xml";

    xmlFileName = xmlFileName.trim();

    try
    {
      loadFromXML(xmlFileName);
      // Runs after loading so that the display groups created by the descriptor receive the
      // navigation table.
      setGroupNavigationTables();

      runValidations();
    }
    catch(CLEException eXML)
    {
      System.err.println    ("Failed Loading Service from XML file...");
      // The failure is rethrown unchanged after the message, so callers still see the original CLE
      // error code.
      throw eXML;
    }
  }

  /**
   * Splits validationAttributes on commas; a "none" token anywhere, compared trimmed and
   * case-insensitively, cancels every other validation in the list. An empty string yields no
   * tokens, so nothing runs.
   */
  private void runValidations()
  {
    Vector   validations           = new Vector();
    boolean  noneValidationsFound  = false;
    String   token                 = new String();
    StringTokenizer validationsParser = new StringTokenizer(validationAttributes,
                                                            VALIDATIONDELIMITER);

    while (validationsParser.hasMoreTokens())
    {
      token = validationsParser.nextToken();
      validations.addElement(token);
      if (token.trim().equalsIgnoreCase(NOVALIDATIONS))
          noneValidationsFound = true;
    }

    if (noneValidationsFound == true) return;

    int validationsSize = validations.size();
    String validationType = new String();

    // Tokens run in the order written, so "sm,all" prints the state machine report twice.
    for (int i=0; i < validationsSize; i++)
    {
      validationType = (String)validations.elementAt(i);

      if (validationType.equalsIgnoreCase(ALLVALIDATIONS))
		  runAllValidations();
      else
      if (validationType.equalsIgnoreCase(STATEMACHINEVALIDATION))
          runStateMachineValidation();
      else
      System.err.println("Cleveland Service validation type not " +
                         "supported: " + validationType + "");
    }
  }

  private void runAllValidations()
  {
    runStateMachineValidation();
  }

  /**
   * Prints the service's own state machine report, then reuses the same validator for each child
   * that is a ParentProcess directly owned by this service. Deeper descendants are covered only if
   * getChildren returns them with this service as parent.
   */
  private void runStateMachineValidation()
  {
    StateMachineValidator smValidator = new StateMachineValidator(stateMachine);
    String violationReport = smValidator.generateViolationReport();

    System.err.println("==============================================================");
    System.err.println("= Service Level Violations for: "+getName());
    System.err.println("==============================================================");
    System.err.println(violationReport);

    Vector childProcesses = new Vector();

    childProcesses = getChildren();
    int numChildProcesses = childProcesses.size();
    ParentProcess parentProcess = null;
    Process childProcess = null;

    for (int i = 0; i < numChildProcesses; i++)
    {
      childProcess = (Process)childProcesses.elementAt(i);
      if ((childProcess instanceof ParentProcess) && (childProcess.getParent() == this))
      {
        parentProcess = (ParentProcess)childProcesses.elementAt(i);
        smValidator.setStateMachine(parentProcess.getStateMachine());
        violationReport = smValidator.generateViolationReport();
        System.err.println("==============================================================");
        System.err.println("= Violations for: "+parentProcess.getName());
        System.err.println("==============================================================");
        System.err.println(violationReport);
      }
    }
  }

  protected void loadFromXML(String urlString) throws CLEException
  {
    try
    {
      // XMLServiceLoader fills this service while parsing; the relative class decides where the
      // file is looked up.
      XMLUtil.saxParse (urlString,new XMLServiceLoader(this), dtdValidation, getRelativeClass());
    }
    catch(Exception e)
    {
      System.err.println(e.getMessage());
      e.printStackTrace();

      // Every parsing or loading failure, whatever its type, becomes CLE-103 after the trace is
      // printed.
      throw new CLEException("CLE-103", e);
    }
  }


  public void start()
  {
    debug("before start()");
    // doSkip runs before the state machine starts.
    doSkip();

    // look up the serviceinitialstate and start the state machine
    // from the state
    // if that info doesn't exist, issue a general start
    if ((getInfo("serviceinitialstate",false)!= null) &&
		(((ProcessInfo)getInfo("serviceinitialstate",false)).isReady()))
    {
       debug("ServiceInitialState: " +
             (((ProcessInfo)getInfo("serviceinitialstate",false)).getValue()));

      // The local info must hold a State value; it is read with checkParent false, so only the
      // local table is consulted, never the controller.
      stateMachine.start(
       (State)(((ProcessInfo)getInfo("serviceinitialstate",false)).getValue()));
    }
    else
    {
      stateMachine.start();
    }
    debug("after start()");
  }

  /**
   * Empty hook; only the no-argument constructor calls it, before setGroupNavigationTables.
   */
  protected void buildGroupNavigationTable() throws CLERuntimeException
  {
    // hook for subclasses that fill the group navigation table
  }


  /**
   * Passes this service's table object to every DisplayGroup in processes; other process types are
   * skipped.
   */
  protected void setGroupNavigationTables()
  {
    Process aProcess = null;
    int     endIndex = processes.size();

    for(int i = 0;i < endIndex; i++)
    {
      aProcess = (Process)processes.elementAt(i);
        if (aProcess instanceof DisplayGroup)
			((DisplayGroup)aProcess).setGroupNavigationTable(groupNavigationTable);
    }
  }


  protected void addGroupTransition(String sourceGroupName, String sourceGroupProcessName, String destinationName) throws CLEException
  {
    try
    {
      // The key is the named process inside the source group and the value is a process of this
      // service; a failed lookup, or a null key or value that Hashtable rejects, lands in the
      // catch below.
      groupNavigationTable.put((getProcessNamed(sourceGroupName).getProcessNamed(sourceGroupProcessName)),getProcessNamed(destinationName));
    }
    catch (Exception e)
    {
      debug("An error occured when trying to load the group transtions in your XML service definition.  The error occured when  defining the transition for srcgroup " + sourceGroupName + ", srcprocess " + sourceGroupProcessName + " and dest " + destinationName
        + ".  Verify that " + " the srcgroup has the process " + sourceGroupProcessName + " defined and" + " that the dest is defined within the service.");
      // Rethrown as CLE-104 with a message naming the three names, keeping the cause.
      throw new CLEException("CLE-104",
    "An error occured when trying to load the group transtions in your XML service definition.  The error occured when  defining the transition for srcgroup " + sourceGroupName + ", srcprocess " + sourceGroupProcessName + " and dest " + destinationName + ".  Verify that " + " the srcgroup has the process " + sourceGroupProcessName + " defined and" +
        " that the dest is defined within the service.", e);
    }
  }

  /**
   * Deliberately empty; a service registers no info of its own here.
   */
  protected void registerInfo()
  {
	}

  public Object getInfo(String key)
  {
	  return getInfo(key,true);
  }
  
  /**
   * "allinfo" and "sessionid" are answered without touching the table. Otherwise the controller is
   * asked first; a String answer is typed "String" and anything else, null included, "String[]".
   */
  public Object getInfo(String key, boolean checkParent)
  {
    if (key.equals("allinfo"))
    {
      return new ProcessInfo("allinfo",
      		  								   "Hashtable",
      		  								   "All the Info in the InfoTable",
      		  								   this,
      		  								   infoTable);
    } // end if allinfo

    if (key.equals("sessionid"))
    {
      ProcessInfo sessionInfo = new ProcessInfo("sessionid",
      		  								    "Object",
      		  								    "This Session's Unique ID",
      		  								    this,
      		  								    null);

      // Without a ServiceController parent the session info is returned with a null value.
      if ((parent!=null) && (parent instanceof ServiceController))
      {
        Object sessionId= ((ServiceController)parent).getSessionId(this);
        sessionInfo.setValue(sessionId);
        return sessionInfo;
      }
      //else parent isn't a ServiceController  or is null, this info can not
      //be specified
      else
        return sessionInfo;
    } // end if sessionid

    Object value = null;

    if (checkParent)
    {
      if (parent != null)
      {
        // try to get the value from the controller first
        value = ((ServiceController)parent).getInfo(key,this);
        debug("Service.getInfo("+key+")="+value);
        
      }
    }

    ProcessInfo returnInfo = null;

    if (value instanceof String)
    {
      returnInfo =
        new ProcessInfo(key,             // name
                        "String",        // type
                        key+" Value",    // description
                        value);          // value
    }
    else
    {
      returnInfo =
        new ProcessInfo(key,             // name
                        "String[]",        // type
                        key+" Value",    // description
                        value);          // value
    }

    // if we didn't find the object in the controller
    // look in the local hashtable

    if (!returnInfo.isReady())
      {
      ProcessInfo testInfo = (ProcessInfo)infoTable.get(key);

      debug("Service.getInfo("+key+").  testInfo is: " +
           testInfo);

      if (testInfo != null)
      {
        // if both info are the same
        // and the registered info is ready
        // set information in the return info
        // otherwise set returnInfo to null
        if ((testInfo.isSame(returnInfo)) &&
            (testInfo.isReady()))
        {
          returnInfo.setValue(testInfo.getValue());
          returnInfo.setProducer(testInfo.getProducer());
          returnInfo.setDescription(testInfo.getDescription());
        } else
          returnInfo = null;
      }
    }
    else
    {
      // since we found the info in the controller,
      // put information in the local hashtable
      putInfo(returnInfo);
    }

    debug("Service.getInfo("+key+").  returnInfo is: " +
           returnInfo);

    return returnInfo;
  }

  public void putInfo(ProcessInfo info)
  {
    debug("putting info:  "+info);

    // Entries are keyed by info name, so a second info with the same name replaces the first.
    infoTable.put(info.getName(),info);
  }

  public void removeInfo(String key)
  {
    debug("removing info for key: "+key);

    infoTable.remove(key);
  }

  public void removeInfo(String key,
  		                 Process callingProcess)
  {
    debug("removing info for key: "+key);

    // Removes both the local name and, when an alias exists, its global name.
    infoTable.remove(key);
    try {
      // findGlobalName returns null when no alias is registered; Hashtable.remove then throws on
      // the null key, and the empty catch ignores that case.
      infoTable.remove(findGlobalName(callingProcess,key));
    } catch (Exception e)
    {
	}
  }

  public void removeInfo(ProcessInfo[] processInfoArray)
  {
    // Each element is removed by name through the single-key overload.
    for (int i = 0, arrayLength = processInfoArray.length; i < arrayLength; i++)
    {
      debug("removing "+processInfoArray[i]);
      removeInfo(processInfoArray[i].getName());
    }
  }

  public void removeInfo(ProcessInfo[] processInfoArray,
                         Process       callingProcess)
  {
    for (int i = 0, arrayLength = processInfoArray.length; i < arrayLength; i++)
    {
      debug("removing "+processInfoArray[i]);
      removeInfo(processInfoArray[i].getName(),callingProcess);
    }
  }

  public void removeInfo(Vector processInfoVector)
  {
    Enumeration elements = processInfoVector.elements();
    ProcessInfo currentInfo = null;

    while(elements.hasMoreElements())
    {
      currentInfo = (ProcessInfo)elements.nextElement();
      debug("removing "+currentInfo);
      removeInfo(currentInfo.getName());
	}
  }

  public void removeInfo(Vector  processInfoVector,
                         Process callingProcess)
  {
    Enumeration elements = processInfoVector.elements();
    ProcessInfo currentInfo = null;

    while(elements.hasMoreElements())
    {
      currentInfo = (ProcessInfo)elements.nextElement();
      debug("removing "+currentInfo);
      removeInfo(currentInfo.getName(),callingProcess);
	}
  }

  public void addGlobalInfoName(String globalInfoName)
  {
    if (!globalInfoNames.contains(globalInfoName))
      globalInfoNames.addElement(globalInfoName);
  }

  public void removeGlobalInfoName(String globalInfoName)
  {
    // Loops so that every copy is removed, including duplicates put in through setGlobalInfoNames.
    while(globalInfoNames.contains(globalInfoName))
      globalInfoNames.removeElement(globalInfoName);
  }

  public Vector getGlobalInfoNames()
  {
    // Returns the live Vector, so a caller's changes affect this service.
    return globalInfoNames;
  }

  public void setGlobalInfoNames(Vector aVector)
  {
    globalInfoNames = aVector;
  }

  public void setValidations(String validations)
  {
    validationAttributes = validations;
  }

  public void setInfoTable(Hashtable aHashtable)
  {
    infoTable = aHashtable;
  }

  public Hashtable getInfoTable()
  {
    return infoTable;
  }

  /**
   * Copies name-to-value pairs, skipping null values, which a Hashtable cannot hold; a table with
   * a holding "x" and b holding null yields only a mapped to "x".
   */
  public Hashtable getHashtableFromInfoTable()
  {
    Hashtable returnTable = new Hashtable(infoTable.size());
    Enumeration enumeration = infoTable.keys();
    Object currentKey = null;
    Object currentValue = null;

    while (enumeration.hasMoreElements())
    {
      currentKey = enumeration.nextElement();
      currentValue = ((ProcessInfo)infoTable.get(currentKey)).getValue();

      if (currentValue != null)
      {
        returnTable.put(currentKey,currentValue);
	  }
    }

    return returnTable;
  }

  public boolean containsKey(String aKey)
  {
    // Checks only the local table, never the controller.
    return infoTable.containsKey(aKey);
  }

  public void addAlias(Process aProcess, String localName, String globalName)
  {
    String key = generateAliasKey(aProcess, localName);

    aliasTable.put(key, globalName);
  }

  public String findGlobalName(Process aProcess, String localName)
  {
    String key = generateAliasKey(aProcess, localName);

    if (aliasTable.containsKey(key))
      return (String)aliasTable.get(key);
    else
      return null;
  }

  private final String generateAliasKey(Process aProcess,
                                        String  localName)
  {
    // Builds name(string form).localName; a process named "login" whose string form is "P@1a" with
    // local name "user" gives "login(P@1a).user", so two processes with the same name can still
    // have separate aliases.
    return new StringBuffer().append(aProcess.getName())
                             .append("(").append(aProcess.toString())
                             .append(").")
                             .append(localName).toString();
  }

  public void setAliasTable(Hashtable aHashtable)
  {
    aliasTable = aHashtable;
  }

  public Hashtable getAliasTable()
  {
    return aliasTable;
  }

  /**
   * Used as the base for loading the descriptor; the controller's class is preferred when a
   * controller is set.
   */
  protected Class getRelativeClass()
  {
    Class relativeClass = getClass();

    //if service controller is a better relativeClass, use it.
    if (parent != null)
       relativeClass = parent.getClass();

    return relativeClass;
  }

  /**
   * MainMethod for testing.  This method is not necessary to
   * use Service-based classes or the service controller.
   * This method is only here for easy testing of service XML files.
   */
  public static void main(String[] args)
  {
    try
    {
      // Takes the descriptor name as the first argument and loads it with no controller, so the
      // file is resolved relative to this class.
      new Service(null,args[0]);
    }
    catch(CLEException rse)
    {
      System.err.println(rse.getMessage());
    }
  }
}
