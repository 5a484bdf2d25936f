package oracle.cle.process;

/**
 * This type of exception tells the system that this type of exception can
 * and is expected to be caught anywhere up the chain of object creation. When
 * some processes are coded, certain types of bad null values might cause exceptions
 * that are caught using this standard.
 */
public class RuntimeServiceException extends Exception {

/**
 * This extends Exception, not RuntimeException, so callers must catch it or declare it despite the
 * name.
 */
public RuntimeServiceException( String aString ) { super( aString ); } // END -- RuntimeServiceException --


public RuntimeServiceException() { super(); } // END -- RuntimeServiceException --

} // END -- class RuntimeServiceException --
