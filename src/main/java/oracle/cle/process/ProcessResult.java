package oracle.cle.process;

import java.io.Serializable;

/**
 * This class holds all the information relavent to a result of a <code>Process</code>.
 * This is also just a sub class of <code>ProcessInfo</code> and so all information found there
 * is the same. The only difference here is that a <code>ProcessResult</code>
 * is given its producer when created.
 *
 */
public class ProcessResult extends ProcessInfo implements Serializable {

    /**
     * Creates a <code>ProcessResult</code>.
     *
     */
    public ProcessResult( String nameString, String typeString, String descriptionString, Process aProcess, Object aValue ) {

	   super( nameString, typeString, descriptionString, aValue );
       // Assigns the field directly, which has the same effect as setProducer. A null process
       // leaves the producer null.
       producer = aProcess;

    } // END -- ProcessResult --


} // END -- class ProcessResult --
