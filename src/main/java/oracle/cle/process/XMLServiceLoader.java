package oracle.cle.process;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.Queue;
import oracle.cle.util.xml.CLEDefaultHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class loads an XML file to populate it to a Service.  The XMLServiceloader
 * is used internall by the an object of type Service.  For best performance,
 * a copy of this object should be made prior to de-serializing a process
 * object.
 */
class XMLServiceLoader extends CLEDefaultHandler {

  //
  // Instance variables
  //
  protected Service service = null;
  /**
   * Holds the attribute table of each open element; endElement pops it, so pushes and pops pair
   * with start and end tags.
   */
  protected Stack elements = new Stack();
  protected Stack parents = new Stack();
  /**
   * Starts with the service, then holds ended processes and process groups until the element named
   * as their parent closes and attaches them.
   */
  protected Vector processes = new Vector();
  /**
   * Argument elements close before their owner, so they queue here in document order until
   * gatherArguments drains them.
   */
  protected Queue arguments = new Queue();
  protected Vector transitions = new Vector();
  protected Vector aliases = new Vector();
  /**
   * Group transitions are applied only when the service ends, after every group has been attached,
   * so they wait here in document order.
   */
  protected Queue groupTransitions = new Queue();
  protected Vector initialProcesses = new Vector();
  /**
   * Maps each element's name, or the attribute table for transitions, group transitions and
   * aliases, to currentParentName at its start tag. addPendingTransitions matches parents against
   * these values.
   */
  protected Hashtable parentMap = new Hashtable();
  protected String currentParentName = "";
  /**
   * Maps each process and group to the name of its parent at its start tag, so that processes of
   * the same name in different parents each reach their own.
   */
  protected Hashtable processParents = new Hashtable();
  /**
   * Holds currentParentName at the start tag of each open process group, so that the group's end
   * gives the enclosing parent back.
   */
  protected Stack parentNames = new Stack();


  /**
   * Index constants
   */
  protected final static int TYPE = 0;
  protected final static int VALUE = 1;


  /**
   * Constants for tags
   */
  protected final static String ELEMENT_NAME = "elementname";
  protected final static String SERVICE = "service";
  protected final static String PROCESS = "process";
  protected final static String PROCESSGROUP = "processgroup";
  protected final static String ARGUMENT = "argument";
  protected final static String TRANSITION = "transition";
  protected final static String GROUPTRANSITION = "grouptransition";
  protected final static String INFOALIAS = "infoalias";
  protected final static String SEEDINFO = "seedinfo";
  protected final static String GLOBALINFO = "globalinfo";
  protected final static String VALIDATIONS = "validations";
  protected final static String INCLUDED = "included";
 

  /**
   * Initializes a XML Loader for a Service.  The aService argument is
   * populated using the XML file passed in during the parse() method.
   * A copy of this object should be made prior to de-serializing a service
   * object as the copy is used for each parse.
   * @param aService The XML File being loaded will populate this Service
   */
  public XMLServiceLoader(Service aService) {
    service = aService;  
    parents.push(aService);
    processes.addElement(aService);

    // Sets the DTD variable of the parent class
    dtdName = "cle-service.dtd";
  }


  //
  // ContentHandler implementation
  //

  public void startElement(String uri,
                           String name,
                           String qualifiedName,
                           Attributes attributes)
    throws SAXException {

    Object childRepresentation = null;

    // Convert the attributes to a more accessible Hashtable
    Hashtable amapTable = makeAttributeTable(name, attributes);

    // Advoid adding arguments to the parent map
    if (!name.equals(ARGUMENT)) {
      // Unnamed kinds use their attribute table as the key. Hashtable keys compare by content, so
      // identical attribute sets share one entry.
      if (name.equals(TRANSITION) || name.equals(GROUPTRANSITION) || name.equals(INFOALIAS)) {
        // TODO: Currently performing a hokey implementation of adding these
        // elements to the mapping table.
        childRepresentation = amapTable;
      }
      else {
        // Every other non-argument element needs a name attribute. Without one, this throws
        // NullPointerException outside any catch.
        childRepresentation = ((String[])amapTable.get("name"))[VALUE];
      }

      // Set the mapping so that children to parents can be assigned once
      //they are found
      if (!parentMap.containsKey(childRepresentation)) {
        parentMap.put(childRepresentation, currentParentName);
      }

      // Update the current parent if it is a service or a process group
      try {
        // A service or processgroup becomes the parent name for elements that start inside it. Its
        // own entry was mapped before this change, so it maps to the enclosing parent.
        if (name.equals(SERVICE)) {
          currentParentName = (String)childRepresentation;
          service.setName(currentParentName);
        }
        if (name.equals(PROCESSGROUP)) {
          parentNames.push(currentParentName);
          currentParentName = (String)childRepresentation;
        }
      }
      catch (Exception eSetName) {
        // Throw nothing, the above exception is for handling nulls
      }
    }

    // Add the amapTable to all stacks
    elements.push(amapTable);
  }

  public void endElement(String namespaceURI,
                         String name,
                         String qualifiedName)
    throws SAXException {

    // Retrieve the attribute table from the stack
    Hashtable amapTable = (Hashtable)elements.pop();
    String className="";
    String processName="";
    boolean endState = false;

    // At service end, processes and groups mapped to the service are attached first, then
    // transitions, then group transitions. Only after that is the initial process looked up by
    // name.
    if (name.equals(SERVICE)) {

      // Retrieve the Service Name
      String serviceName = ((String[])amapTable.get("name"))[VALUE];
      String initialProcessName = ((String[])amapTable.get("initial"))[VALUE];
      // Validations default to an empty string when the attribute is absent.
      String validations = new String();
      if (amapTable.containsKey(VALIDATIONS)) {
        validations = ((String[])amapTable.get(VALIDATIONS))[VALUE];
      }

      // Update the newService
      service.setName(serviceName);
      service.setService(service);
      service.setValidations(validations);
      // Add the processes and transitions that have been collected
      try {
        addPendingProcesses(service);
        addPendingTransitions(service);
        addPendingGroupTransitions();
        service.setInitialState(service.getProcessNamed(initialProcessName));
      }
      catch (Exception eAddPending) {
          throw new SAXException(eAddPending);
      }
    }
    else if (name.equals(PROCESSGROUP)) {
      
      //determine if the processgroup is included
      boolean include = false;
      // The class, name, end and initial attributes are required.
      className = ((String[])amapTable.get("class"))[VALUE];
      processName = ((String[])amapTable.get("name"))[VALUE];
      endState = new Boolean (((String[])amapTable.get("end"))[VALUE]).booleanValue();
      String initialProcessName = ((String[])amapTable.get("initial"))[VALUE];
      String includeValue = null;

      //check whether an included file is named
      if(amapTable.containsKey(INCLUDED)) {
        
        //get the name of the included file
        includeValue = ((String[])amapTable.get("included"))[VALUE];
        // Only a non-empty included value causes the included file to be loaded.
        if (includeValue == null || includeValue.equals("")) { 
          include = false;
        }
        else
          include = true;
      }
   
      // Gather arguments
      String[][] args = gatherArguments();
      
      // A null result from instanceForName makes the next line throw NullPointerException, which
      // is not turned into a SAXException.
      ParentProcess processGroup=(ParentProcess)instanceForName(className, args);
      processGroup.setName(processName);
      processGroup.setService(service);
      processGroup.setEndState(endState);

      // populate the Processgroup to hold the proxies
      Vector processChildren = new Vector();
      // Children created by the group's own constructor get the service here, before pending
      // processes are attached.
      processChildren = processGroup.getChildren();
      GenericProcess processChild = null;
      for (int i = 0; i < processChildren.size(); i++) {
        processChild = (GenericProcess)processChildren.elementAt(i);
        processChild.setService(service);
      }
      // Add the processes and transitions that have been collected
      try {
        addPendingProcesses(processGroup);
        addPendingTransitions(processGroup);
        processGroup.setInitialState(processGroup.getProcessNamed(
            initialProcessName));
          // All aliases collected since the last drain go to this group.
          addPendingAliases(processGroup);
      }
      catch (Exception eAddPending) {
        throw new SAXException(eAddPending);
      }
     
      // This runs only after the group's own processes and initial state are set. When included is
      // set, the class must be a DisplayGroup, or the cast throws ClassCastException.
      if(include)
        ((DisplayGroup)processGroup).loadPreprocessingProcesses(includeValue);
      // Set the new parent and add process to processes queue
      currentParentName = (String)parentNames.pop();
      processParents.put(processGroup, currentParentName);
      parents.push(processGroup);
      // The group waits in processes until the element whose name it was mapped to closes and
      // attaches it.
      processes.addElement(processGroup);
      return;
    }
    else if (name.equals(PROCESS)) {
      className = ((String[])amapTable.get("class"))[VALUE];
      processName = ((String[])amapTable.get("name"))[VALUE];
      // The end value is true only for "true" in any letter case.
      endState = new Boolean (((String[])amapTable.get("end"))[VALUE]).booleanValue();
      String[][] args = gatherArguments();
      try {
        // Try to create a new instance of the process
        Process process=(Process)instanceForName(className, args);
        process.setName(processName);
        process.setService(service);
        process.setEndState(endState);
          // Aliases that closed inside this process are drained to it. The process itself gets a
          // parent later, when its group or the service ends.
          addPendingAliases(process);
        processParents.put(process, currentParentName);
        processes.addElement(process);
      }
      catch (Exception eProcess) {
        String errorMessage = "Error instantiating "+className+".\n"
          + "  Make sure that the process is compiled and "
          + "has a default contructor";
        System.err.println(errorMessage);
        throw new SAXException(errorMessage,eProcess);
      }
    }
    // Process stuff
    else if (name.equals(ARGUMENT)) {
      arguments.enqueue(amapTable);
    }
    else if (name.equals(TRANSITION)) {
      transitions.addElement(amapTable);
    }
    else if (name.equals(GROUPTRANSITION)) {
      groupTransitions.enqueue(amapTable);
    }
    else if (name.equals(INFOALIAS)) {
      aliases.addElement(amapTable);
    }
    else if (name.equals(SEEDINFO)) {
      // For example, a seedinfo named locale with value " en " is stored as a String info
      // described as "locale Property" with value "en". A missing name or value throws
      // NullPointerException.
      String seedName = ((String[])amapTable.get("name"))[VALUE];
      String value = ((String[])amapTable.get("value"))[VALUE];
      ProcessInfo info = new ProcessInfo(seedName,
                                          "String",
                                          seedName+" Property",
                                          service,
                                          value.trim());
      service.putInfo(info);
    }
    else if (name.equals(GLOBALINFO)) {
      String globalInfoName = ((String[])amapTable.get("name"))[VALUE];
      // A globalinfo element only registers its name with the service.
      service.addGlobalInfoName(globalInfoName);
    }
  }


  /**
   * Gathers the queued arguments as type and value pairs.  Returns
   * a two dimensional string array of {{String type, String value}...}.  The output
   * array is null on any error.
   *
   * Preconditions: None.
   *
   * @return args A two dimensional string array of format {{String type, String value}...}
   */
  private String[][] gatherArguments() {

    // A 2 x arguments.size() array of strings
    String[][] args = null;

    try {
      // Declare a tempory table to hold a single argument
      Hashtable amapTable = null;

      // Initialize the two dimensional array to hold arguments
      args = new String[arguments.size()][2];

      // Count how many arguments are defined, add them to the 2 dimensional
      // array and empty the queue
      int i = 0;

      // Each entry is read before it is dequeued. If one lacks type or value, it and any later
      // entries stay queued, and null is returned.
      while (!arguments.isEmpty()) {
        // Retreive the amapTable from the queue
        amapTable = (Hashtable)arguments.peek();
        args[i][0] = ((String[])amapTable.get("type"))[VALUE];
        args[i][1] = ((String[])amapTable.get("value"))[VALUE];
        i++;
        arguments.dequeue();
      }

      // There is a good chance that there are no arguments to define
      if (i == 0) {
        // No arguments gives null, which Constructor.newInstance treats as no arguments, so only a
        // no-argument constructor accepts it.
        args = null;
      }
    }
    catch (Exception e) {
      args = null;
    }
    return args;
  }


  /**
   * Sets the parent for all pending processes.  A pending process is one which
   * has been parsed but not yet assigned to its parent.
   */
  private void addPendingProcesses(ParentProcess aParentProcess) throws
      CLEException {
    Process pendingProcess = null;
    String pendingParentName = "";
    int i = 0;

    // i advances only when nothing is removed, because removeElementAt shifts the next element
    // into slot i.
    while ( (!processes.isEmpty()) && i < processes.size()) {
      pendingProcess = (Process)processes.elementAt(i);
      pendingParentName = (String)processParents.get(pendingProcess);
      if (aParentProcess.getName().equals(pendingParentName)) {
        processes.removeElementAt(i);
        pendingProcess.setParent(aParentProcess);
        aParentProcess.addProcess(pendingProcess);
      }
      else {
        i++;
      }
    }
  }


  /**
   * Adds any pending transitions for the process group.
   */
  private void addPendingTransitions(ParentProcess aParentProcess) throws
      Exception {
    Hashtable pendingTransition = null;
    String pendingParentName = "";
    String src = "";
    String dest = "";
    String condition = "";

    int i = 0;
    while ( (!transitions.isEmpty()) && i < transitions.size()) {
      pendingTransition = (Hashtable)transitions.elementAt(i);
      // The lookup uses the attribute table's content, so a transition is taken only by the parent
      // it was mapped to at its start tag. Others stay queued, and i moves past them.
      pendingParentName = (String)parentMap.get(pendingTransition);
      if (aParentProcess.getName().equals(pendingParentName)) {
        // The transition is removed before addTransition runs, so a failing one is not retried.
        transitions.removeElementAt(i);
        src = ((String[])pendingTransition.get("src"))[VALUE];
        dest = ((String[])pendingTransition.get("dest"))[VALUE];
        condition = ((String[])pendingTransition.get("condition"))[VALUE];
        try {
          aParentProcess.addTransition(src,dest,condition);
        }
        catch (Exception eTransition) {

          // Provide a friendly error message if the transition is
          // malformed
          System.err.println(
              " An error occured when loading the XML file.  \nThe process that is being loaded is "
              + aParentProcess.getName() +
              ".  The transition being loaded has a src of " + src
              + ", a condition of " + condition + " and a dest of "
              + dest + ".  The most likely cause of this error is a condition being used "
              + "that is not defined in the src class.  Check the src class identifed by the name "
              + src + " and verfiy that the condition of " + condition
              + " if defined.  Common convention is to define the conditions in the "
              + " constructor of the class.");
          throw eTransition;
        }
      }
      else {
        i++;
      }
    }
  }


  /**
   * Adds any pending transitions for the service.  Each of the group transitions is
   * made by removing a hashtable from the groupTransitions queue.  Each entry in the
   * queue is a hashtable of string, string, strin.
   *
   * Preconditions: Assumes that the following entries exist:
   * groupTransitions=
   *   {[srcgroup=,   srcprocess=,  dest= ] -> [next]...}
   */
  private void addPendingGroupTransitions() throws Exception {
    Hashtable pendingTransition = null;
    String srcGroup = "";           // srcgroup=srcGroup
    String srcGroupProcess = "";    // srcprocess=srcGroupProcess
    String dest = "";               // dest=dest

    // Entries leave the queue in document order. One that fails is already removed, and the rest
    // stay queued.
    while (!groupTransitions.isEmpty()) {
      pendingTransition = (Hashtable)groupTransitions.dequeue();
      // Pull off the srcgroup
      srcGroup = ((String[])pendingTransition.get("srcgroup"))[VALUE];
      // Pull off the srcprocess
      srcGroupProcess = ((String[])pendingTransition.get("srcprocess"))[VALUE];
      // Pull off the dest
      dest = ((String[])pendingTransition.get("dest"))[VALUE];
      // Add transitions to service
      try {
        service.addGroupTransition(srcGroup,srcGroupProcess,dest);
      }
      catch (Exception eTransition) {
        System.err.println(
            "An error occured when trying to load the group transtions in your XML service definition."
            + "  The error occured when  defining the transition for srcgroup "
            + srcGroup + ", srcprocess " + srcGroupProcess + " and dest "
            + dest + ".  Verify that " +
            " the srcgroup has the process " + srcGroupProcess + " defined and" +
            " that the dest is defined within the service.");
        throw eTransition;
      }
    }
  }


  /**
   * Adds any pending aliases for the process.
   *
   */
  private void addPendingAliases(Process aProcess) throws Exception {
    Hashtable pendingAlias = null;
    String local = "";
    String global = "";

    int i = 0;
    // Drains every pending alias into aProcess, wherever the alias appeared. Index 0 is always
    // read because each entry is removed first.
    while ( (!aliases.isEmpty()) && i < aliases.size()) {
      pendingAlias = (Hashtable)aliases.elementAt(i);
      aliases.removeElementAt(i);
      local = ((String[])pendingAlias.get("local"))[VALUE];
      global = ((String[])pendingAlias.get("global"))[VALUE];
      try {
        service.addAlias(aProcess, local, global);
      }
      catch (Exception eAlias) {
        throw eAlias;
      }
    }
  }


  /**
   * Creates a new instance of a class identified by passed name.  If the
   * class name is null, then this method returns null.
   *
   * Preconditions:  Assumes that class and therefore a default constructor exists.
   *
   * @param className The Class that needs to be instantiated
   * @param args An array of String arguments that identify the arguments that
   * will be passed into the constructor of the instance.
   *
   * @return object An Object derived from Process.
   */
  private Object instanceForName(String className, String[][] args) {

    // Declare constands to index into args
    final int ARG_TYPE  = 0;
    final int ARG_VALUE = 1;

    // Define a return value for the Process object
    Object returnObject = null;

    try {

      // Define an empty array of objects
      Object [] constructorArgs = null;

      // Only attempt to instantiate if there are arguments
      if (args != null) {
        constructorArgs = new Object[args.length];

        // Take the strings and convert them into their respective java types
        String type = "";
        String value = "";
        for (int i=0; i<args.length; i++) {
          type = args[i][ARG_TYPE];
          value = args[i][ARG_VALUE];
          // Only the type is trimmed. Whitespace around the value makes the Integer, Long and Byte
          // conversions throw, and makes Boolean give false.
          type = type.trim();

          if (type.equals("String")) {
            constructorArgs[i] = value;
          }
          else if (type.equals("Integer")) {
            constructorArgs[i] = new Integer(value);
          }
          else if (type.equals("Boolean")) {
            constructorArgs[i] = new Boolean(value);
          }
          else if (type.equals("Float")) {
            constructorArgs[i] = new Float(value);
          }
          else if (type.equals("Double")) {
            constructorArgs[i] = new Double(value);
          }
          else if (type.equals("Long")) {
            constructorArgs[i] = new Long(value);
          }
          else if (type.equals("Character")) {
            // An empty value throws here, and the outer catch returns null.
            constructorArgs[i] = new Character(value.charAt(0));
          }
          else if (type.equals("Byte")) {
            constructorArgs[i] = new Byte(value);
          }
          else {
            // An unrecognised type leaves null in this slot, and construction still goes ahead.
            System.err.println("Type for argument \"" + value
                               + "\" Argument Type not Recognized: " + type);
            System.err.println(
                "Unable to set value for Constructor arguments for: " +
                className);
          }
        }
      }

      // Try to create an instance for the class via all available constructors
      Constructor constructor = null;
      Class returnClass = null;
      if (className!=null) {
        try {
          // Retrieve the Class object from the name
          returnClass = CLEUtil.forName(Service.class, className.trim());

          // Get all possible constructors for the class
          Constructor[] constructors = returnClass.getConstructors();

          // Make a best attempt at instantiating a constructor
          for (int i=0;i<constructors.length;i++) {
            // getConstructors has no fixed order, so the first public constructor that accepts
            // these arguments wins.
            try {
              // Create a new instance of the object with the defined parameters
              constructor = constructors[i];
              returnObject=constructor.newInstance(constructorArgs);
            }
            catch (Exception e) {
              // A constructor whose parameters don't match the arguments
              // throws; keep trying the remaining constructors
            }
            if (returnObject != null) break;
          }
          // If no valid constructor was found, then instantiate using
          // the return class' instantion method
          if (returnObject==null) {
            // This fallback needs a public no-argument constructor, and the parsed arguments are
            // dropped.
            returnObject = returnClass.newInstance();
          }
        }
        catch (Exception e) {
          // A class-loading or construction failure is printed, and the method returns null.
          System.err.println(e.getMessage());
          return null;
        }
      }
      else {
        // For the value of null
        returnObject = null;
      }//(className!=null)

    }
    catch (Exception eClass) {
      // An argument could not be converted; no instance is returned
    }

    // Return the instance
    return returnObject;
  }

}
