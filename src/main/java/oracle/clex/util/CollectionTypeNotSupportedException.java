package oracle.clex.util;

import oracle.cle.exception.CLEException;

public class CollectionTypeNotSupportedException extends CLEException
{
	public CollectionTypeNotSupportedException(String errorMessage, String detailedErrorMessage, String possibleFix, Object o)
	{
		super(errorMessage, detailedErrorMessage, possibleFix, o);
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

	public CollectionTypeNotSupportedException( String errCode, String errorMessage, java.lang.Exception e ) 
	{
		super( errCode, errorMessage, e );
	}
}
