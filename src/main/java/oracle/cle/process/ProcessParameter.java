package oracle.cle.process;

import java.io.Serializable;

/**
 * This class holds all the information relavent to a parameter for a <code>Process</code>.
 * This is also just a sub class of <code>ProcessInfo</code> and so all information found there
 * is the same.
 *
 */
public class ProcessParameter extends ProcessInfo implements Serializable {

    public ProcessParameter( String nameString, String typeString, String descriptionString, Object value ) {
	    // No producer is set, so getProducer returns null until setProducer is called.
	    super( nameString, typeString, descriptionString, value );
    } // END -- ProcessParameter --

} // END -- class ProcessParameter --
