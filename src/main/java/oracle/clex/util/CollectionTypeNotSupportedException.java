/*
 * Distinct CLEException subtype that callers can catch on its own; it adds no state, and each
 * constructor passes its arguments unchanged to the CLEException constructor of the same shape.
 */
package oracle.clex.util;

import oracle.cle.exception.CLEException;

public class CollectionTypeNotSupportedException extends CLEException
{
	public CollectionTypeNotSupportedException(String errorMessage, String detailedErrorMessage, String possibleFix, Object callingObject)
	{
		super(errorMessage, detailedErrorMessage, possibleFix, callingObject);
	}

	public CollectionTypeNotSupportedException( ) 
	{
		super();
	}
	
	public CollectionTypeNotSupportedException( String errorCode, Object callingObject ) {
		super( errorCode, callingObject );
	}

	public CollectionTypeNotSupportedException( String errCode ) 
	{
		super( errCode );
	}

	public CollectionTypeNotSupportedException( String errCode, String errorMessage ) 
	{
		super( errCode, errorMessage );
	}

	public CollectionTypeNotSupportedException( String errCode, String errorMessage, Exception e ) 
	{
		super( errCode, errorMessage, e );
	}
}
