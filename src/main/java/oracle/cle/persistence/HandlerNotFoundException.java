/*
 * An exception type for a missing handler. Each constructor passes its arguments unchanged to the
 * matching CLEException constructor. HandlerFactory throws it with code CLE-145 when neither the
 * derived handler class nor the requested class itself can be instantiated.
 */
package oracle.cle.persistence;

import oracle.cle.exception.CLEException;

/**
*    HandlerNotFound thrown when no object can be found for this abstract class
*
*/
public class HandlerNotFoundException extends CLEException{

    public HandlerNotFoundException(String theErrorMessage, String theDetailedErrorMessage, String theNotFoundClass, Object aCallingObject)
	{
            super(theErrorMessage,theDetailedErrorMessage,theNotFoundClass,aCallingObject);
	}

    public HandlerNotFoundException() { super();}

	/**
	* Constructor
	*/
	public HandlerNotFoundException(String errorCode,Object callingObject){
             super(errorCode,callingObject);
	}

    public HandlerNotFoundException(String errorCode) {
        super(errorCode);
    }

     public HandlerNotFoundException(String errCode,String errorMessage) {
         super(errCode,errorMessage);
    }

    /**
     * This is the form the factory uses. It hands the original failure to CLEException together
     * with its message.
     */
    public HandlerNotFoundException(String errCode,String errorMessage,Exception e) {
        super(errCode,errorMessage,e);
    }


}
