package oracle.cle.process;

import java.util.Hashtable;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.util.statemachine.State;
import oracle.cle.util.statemachine.TransitionConditionException;
import oracle.cle.util.xml.XMLUtil;

/**
*   An extension of the ParentProcess that allows a group of DisplayServices and other processes
* to be run in response to a Service request.
*
*/
public class DisplayGroup extends ParentProcess {

    /**
     * Keys are end states. Each value is published as the "serviceinitialstate" result.
     */
    protected Hashtable groupNavigationTable = new Hashtable();

    protected static final String PAGE_ID = "PageId";

    protected boolean dtdValidation = false;

    /**
    * This empty constructor is used for testing this interface.
    *
    */
    public DisplayGroup() {
        // Builds a group with no parent service.
        this(null);
    }

	/**
	*   Constructor that notifies the super with its parent
	*/
	public DisplayGroup(Service aService){
        super(aService);
    }


   /**
    * Start the StateMachine that it contains and then decide what
    * its initial state is for the next request.
    */
    public void start() throws TransitionConditionException{

        // Run the StateMachine
       super.start();

       // Set the page reference
       if (getName() != null) {
            // PageId is set only when the group has a name, and only after the state machine has
            // finished.
            setResult(PAGE_ID, getName());
       }

       /* Determine the next state*/
      setServiceInitialState();
    }

    /**
    * Based on the state the group ended in and the group's navigation table, determine
    * the next serviceinitialstate.
    */
    protected void setServiceInitialState(){

        // Get the state that this Display Group ended in.
            State endState = stateMachine.getCurrentState();

        // A null table, or an end state with no entry, leaves "serviceinitialstate" unset. A null
        // end state makes Hashtable.get throw NullPointerException.
        if (groupNavigationTable != null) {
            if (groupNavigationTable.get(endState) != null) {
                // Table values must be Process instances, or this cast fails.
                Process        process = (Process)groupNavigationTable.get(endState);
                // Set the serviceinitialstate parameter
                setResult("serviceinitialstate", groupNavigationTable.get(endState));
                debug("Setting SIS to: "+ groupNavigationTable.get(endState));
            }
        }
    }

    /**
    * Register the display group's service initial state ProcessResult and page id result
    */
    protected void registerInfo() {
        try {
            // Registered as a "State" result so the parent can use it as the service's next
            // initial state.
            ProcessResult result = new ProcessResult("serviceinitialstate", "State", "The Service's next Initial State", this, null);
            registerResult(result);
            debug("Registering result: "+result);
            registerStringResult(PAGE_ID);

        } catch (CLEException pie) {
            // The failure is reported, not thrown. If the first registration fails, PageId is not
            // registered.
            reportException(pie,DEBUG);
        }
    }

    /**
    * Puts in the navigation table with the key being the current state and
    * the value being the state that will be navigating to.
    */
    protected void setGroupNavigationTable(Hashtable aGroupNavigationTable){
        // Stores the caller's table itself. Null is allowed and turns off navigation.
        groupNavigationTable = aGroupNavigationTable;
    }

    /**
    * Gets the hash table that goes from the current state to the next state.
    */
    protected Hashtable getGroupNavigationTable(){
        return groupNavigationTable;
    }

    public void loadPreprocessingProcesses(String xmlDocument){
        try{
                    // Load errors are only logged at debug level, so the group may end up with no
                    // children.
                    loadFromXML(xmlDocument);
        } catch (Exception apt) {
                    debug("The loading of the pre group xml failed");
        }
    }


    /**
    * Test main for DisplayGroup
    */

    public static void main(String[] args){

        try{

            // Loads a local test file and prints each child's name. All errors are ignored.
            DisplayGroup preGroup = new DisplayGroup();

            preGroup.loadPreprocessingProcesses("d://oc4j//testinclude.xml");
            Vector theChildren = new Vector();

            theChildren = preGroup.getChildren();
            for (int i = 0; i < theChildren.size(); i++) {
                GenericProcess currentProcess = (GenericProcess) theChildren.elementAt(i);
                System.err.println("Child: "+currentProcess.getName());
            }
        } catch (Exception ex) {

        }
    }

   /**
	 * This is the method that actually does the xml parse and loads the parents and children
	 */
	protected void loadFromXML(String urlString) throws CLEException {

		try{

            // When the property is unset, the current setting is kept (false by default). Boolean
            // treats only "true", in any case, as true.
            String dtdValidationString = System.getProperty("cle.pregroup.dtdvalidation");
            if (dtdValidationString != null)
               dtdValidation = new Boolean(dtdValidationString).booleanValue();

			// The loader is given this group and fills it in during the parse.
			XMLUtil.saxParse(urlString,new XMLDisplayGroupLoader(this),dtdValidation, getClass());

		}
		catch (Exception e) {
	        // Any parse failure is printed and rethrown as "CLE-103" with the original cause.
	        System.err.println(e.getMessage());
	        e.printStackTrace();
		    throw new CLEException("CLE-103",e);
		}

	} // loadFromXML()

}
