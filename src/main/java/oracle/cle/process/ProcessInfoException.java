package oracle.cle.process;

import oracle.cle.exception.CLEException;

/**
 *
 * Exceptions with <code>ProcessInfo</code> <code>Objects</code> within any
 * context of the CLE.
 *
  */
public class ProcessInfoException extends CLEException {

	/**
	 * Creates an exception with message, details and a possible fix.
	 *
	 * @param  String Error message.
	 * @param  String Details.
	 * @param  String Possible Fix.
	 * @param  Object The calling object where Exception was thrown.
	 */
public ProcessInfoException( String errorMessage, String detailedErrorMessage,
						String possibleFix, Object o    ) {

	// Arguments are passed unchanged to CLEException.
	super( errorMessage, detailedErrorMessage, possibleFix, o );

    }


/**
 * Creates an exception with no error code or message.
 */
public ProcessInfoException() { super(); }


/**
 * Creates an exception with an error code and the calling object.
 *
 * @param  String Error code.
 * @param  Object The calling object where Exception was thrown.
 */
public ProcessInfoException( String errorCode, Object callingObject ) {

	// The calling object is passed along with the code so the exception can refer to its source.
	super( errorCode, callingObject );

    }

/**
* Creates an exception with the error code as the message.
*
* @param    String errorCode - the error code of the exception thrown.
*/
public ProcessInfoException( String errorCode ) {

	super( errorCode );

    }

/**
* Creates an exception with an error code and a specified message.
*
* @param    String error code of the exception thrown.
* @param    String message text of the exception thrown.
*/
public ProcessInfoException( String errCode, String errorMessage ) {

	super( errCode, errorMessage );

    }


public ProcessInfoException( String errCode, String errorMessage, Exception e ) {

	// Keeps e as the underlying exception along with the code and message.
	super( errCode, errorMessage, e );

    }

} // END -- public class ProcessInfoException --
