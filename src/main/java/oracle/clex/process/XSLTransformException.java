package oracle.clex.process;

import oracle.cle.exception.CLEException;

/**
 * <b>Title:</b><br> 
 * XSL Transformation Exception <br>
 * <b>Overview: </b><br>
 * This class is used to indicate problems encountered in XSL transformation processing  <br>
 * 
 */
public class XSLTransformException extends CLEException {
	
	/**
	 *  Creates a new XSLTransformException with the specified messages and possible fix
	 * 
	 * @param errorMessage String - error description
	 * @param detailedErrorMessage String - detailed error description
	 * @param possibleFix String - suggested fix
	 * @param callingObject Object - related object
	 */  
  public XSLTransformException (String errorMessage, String detailedErrorMessage, String possibleFix, Object callingObject) {
	  super(errorMessage, detailedErrorMessage, possibleFix, callingObject);
	}
	   
  public XSLTransformException () {
  	super();
  }
  
	/**
	 * Creates a new XSL Transform Exception with the specified error code and calling object
	 * 
	 * @param errorCode String - CLE error code
	 * @param callingObject Object - calling object
	 */
  public XSLTransformException(String errorCode, Object callingObject) {
      super(errorCode, callingObject);
  }
  
	/**
	 * Creates a new XSL Transform Exception with the specified error code
	 * 
	 * @param errorCode String - CLE error code
	 */
  public XSLTransformException(String errorCode) {
  	super(errorCode);
  }
    
  public XSLTransformException (String errCode, String errorMessage) {
	  super(errCode, errorMessage);
	}
  
  public XSLTransformException (String errCode, String errorMessage, Exception e) {
	  super(errCode, errorMessage,e);
	}
  
}
