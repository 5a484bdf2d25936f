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
 * SAX handler that fills a DisplayGroup from a file checked against cle-pre-group.dtd. All work
 * happens on end tags: argument, transition and infoalias elements are held until their enclosing
 * element closes, and processes wait in processes until they are attached.
 */
class XMLDisplayGroupLoader extends CLEDefaultHandler {

  //
  // Instance variables
  //
  protected DisplayGroup displayGroup = null;
  /**
   * Holds the attribute table of each open element; endElement pops it, so pushes and pops pair
   * with start and end tags.
   */
  protected Stack elements = new Stack();
  protected Stack parents = new Stack();
  /**
   * Starts with the display group itself, then holds processes parsed but not yet handed to a
   * parent.
   */
  protected Vector processes = new Vector();
  /**
   * Argument elements close before the element that owns them, so they wait here in document order
   * until gatherArguments drains them.
   */
  protected Queue arguments = new Queue();
  protected Vector transitions = new Vector();
  protected Vector aliases = new Vector();
  protected Vector initialProcesses = new Vector();
  /**
   * Maps a child's representation (its name, or its whole attribute table) to currentParentName as
   * it was at the child's start tag. currentParentName is not reassigned in this class, so every
   * entry maps to its initial value.
   */
  protected Hashtable parentMap = new Hashtable();
  protected String currentParentName = "";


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
  protected final static String PROCESSGROUP_INCLUDE = "processgroup_include";
  protected final static String ARGUMENT = "argument";
  protected final static String TRANSITION = "transition";
  protected final static String INFOALIAS = "infoalias";
  protected final static String VALIDATIONS = "validations";
  protected final static String END_OF_INCLUDE = "END_OF_INCLUDE";


  /**
   * Initializes a XML Loader for a Group Process.  The aGroup argument is
   * populated using the XML file passed in during the parse() method.
   * A copy of this object should be made prior to de-serializing a process
   * object as the copy is used for each parse.
   * @param aGroup The XML File being loaded will populate this DisplayGroup
   */
  public XMLDisplayGroupLoader(DisplayGroup aGroup) {
    displayGroup = aGroup;
    this.parents.push(aGroup);
    this.processes.addElement(aGroup);
    dtdName = "cle-pre-group.dtd";
  }


  //
  // ContentHandler implementation
  //

  public void startDocument() throws SAXException {}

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
      // Transitions and aliases carry no name, so their attribute table is the key. Hashtable keys
      // compare by content, so two such elements with identical attributes share one entry.
      if (name.equals(TRANSITION) || name.equals(INFOALIAS)) {
        // TODO: Currently performing a hokey implementation of adding these
        // elements to the mapping table.
        childRepresentation = amapTable;
      }
      else if (amapTable.containsKey("name")) {
        // Each attribute is stored as a String[] with its value at index 1, the VALUE index.
        childRepresentation = ((String[])amapTable.get("name"))[VALUE];
      }
      else {
        // In the event of a non-namable element used to connect two groups,
        // the name will be the same as the group
        childRepresentation = displayGroup.getName();
      }

      // Set the mapping so that children to parents can be assigned once
      // they are found
      if (!parentMap.containsKey(childRepresentation)) {
        parentMap.put(childRepresentation, currentParentName);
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

    // The included group ends here. Its current initial state is read before setInitialState
    // replaces it, because transitions whose dest is END_OF_INCLUDE are pointed at that earlier
    // state. getInitialState must already be set and must be a GenericProcess.
    if (name.equals(PROCESSGROUP_INCLUDE)) {

      // Retrieve the current process names
      String currentInitalProcessName = ((GenericProcess)displayGroup.getInitialState()).getName();
      // The initial attribute is required. If it is absent, this throws NullPointerException,
      // which is not wrapped as a SAXException.
      String initialProcessName = ((String[])amapTable.get("initial"))[VALUE];

      // Gather arguments
      String[][] args = gatherArguments();

      // populate the Processgroup to hold the proxies
      Vector processChildren = new Vector();
      processChildren = displayGroup.getChildren();
      GenericProcess processChild = null;
      for (int i = 0; i < processChildren.size(); i++) {
        processChild = (GenericProcess)processChildren.elementAt(i);
      }

      // Add the processes, transitions, and set the initial state of the display group
      try {
        // Processes are attached before the initial state is looked up, so getProcessNamed can
        // find it by name. Any failure is rethrown as a SAXException to stop the parse.
        addPendingProcesses(displayGroup);
        addPendingTransitions(displayGroup,currentInitalProcessName);
        displayGroup.setInitialState(displayGroup.getProcessNamed(initialProcessName));
        addPendingAliases(displayGroup);
      }
      catch (Exception eAddPending) {
        throw new SAXException(eAddPending);
      }

      // Set the new parent and add process to processes queue
      parents.push(displayGroup);
      processes.addElement(displayGroup);

      return;
    }
    else if (name.equals(PROCESS)) {
      // The class, name and end attributes are required. The end value is true only for "true" in
      // any letter case; any other text gives false.
      className = ((String[])amapTable.get("class"))[VALUE];
      processName = ((String[])amapTable.get("name"))[VALUE];
      endState = new Boolean (((String[])amapTable.get("end"))[VALUE]).booleanValue();
      // Arguments that closed inside this process are drained here, so they belong to this process
      // only.
      String[][] args = gatherArguments();
      try {
        // Try to create a new instance of the process
        Process process=(Process)instanceForName(className, args);
        process.setName(processName);
        process.setService(displayGroup.service);
        process.setEndState(endState);
        process.setParent(displayGroup);
        // The process joins the group at once and is also queued in processes for parent
        // assignment when the include element ends.
        displayGroup.addProcess(process);
        processes.addElement(process);
      }
      catch (Exception eProcess) {
        String errorMessage = "Error instantiating "+className+".\n"
          + "  Make sure that the process is compiled and "
          + "has a default contructor";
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
    else if (name.equals(INFOALIAS)) {
      aliases.addElement(amapTable);
    }
  }

  public void endDocument() throws SAXException {}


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
      // Each entry is read before it is dequeued. If one lacks type or value, the exception leaves
      // it and any later entries queued, and null is returned.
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
        // No arguments gives null rather than an empty array. Constructor.newInstance treats null
        // as no arguments, so only a no-argument constructor accepts it.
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
  private void addPendingProcesses(ParentProcess aParentProcess) throws CLEException {
    Process pendingProcess = null;
    String pendingParentName = "";
    int i=0;
    // i advances only when nothing is removed, because removeElementAt shifts the next element
    // into slot i. Processes mapped to another parent stay queued.
    while( (!processes.isEmpty()) && i < processes.size()) {
      pendingProcess = (Process)processes.elementAt(i);
      pendingParentName = (String)parentMap.get(pendingProcess.getName());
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
  private void addPendingTransitions(ParentProcess aParentProcess,
                                     String currentInitalProcessName) throws
      Exception {
    Hashtable pendingTransition = null;
    String src = "";
    String dest = "";
    String condition = "";

    int i = 0;
    // Each transition is removed before its attributes are read, so i stays 0 and the loop ends
    // when the list is empty. A failing transition is already gone when the exception propagates;
    // later ones stay queued.
    while ( (!transitions.isEmpty()) && i < transitions.size()) {
      pendingTransition = (Hashtable)transitions.elementAt(i);
      transitions.removeElementAt(i);
      src = ((String[])pendingTransition.get("src"))[VALUE];
      dest = ((String[])pendingTransition.get("dest"))[VALUE];
      condition = ((String[])pendingTransition.get("condition"))[VALUE];
      try {
          // Handle a transition which points at XML files END_OF_INCLUDE
          // by pointing to the displayGroups current initialState
          if (dest.equals(END_OF_INCLUDE)) {
              // For example, if the group's initial process was start before this include, src=a
              // with dest=END_OF_INCLUDE becomes a transition from a to start.
              dest = currentInitalProcessName;
          }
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
  }


  /**
   * Removes any pending aliases; they are not registered for a display group.
   */
  private void addPendingAliases(Process aProcess) throws Exception {
    Hashtable pendingAlias = null;
    String local = "";
    String global = "";

    int i = 0;
    // The list is always fully drained. A missing local or global attribute throws
    // NullPointerException, which the caller wraps as a SAXException.
    while ( (!aliases.isEmpty()) && i < aliases.size()) {
      pendingAlias = (Hashtable)aliases.elementAt(i);
      aliases.removeElementAt(i);
      local = ((String[])pendingAlias.get("local"))[VALUE];
      global = ((String[])pendingAlias.get("global"))[VALUE];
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
            // Only the first character is used. An empty value throws, and the outer catch then
            // returns null.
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
            // getConstructors returns public constructors in no fixed order, so the first one that
            // accepts these arguments wins. A constructor whose parameters don't fit throws, and
            // the next one is tried.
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
