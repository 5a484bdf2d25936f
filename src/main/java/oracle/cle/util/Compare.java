package oracle.cle.util;

import java.io.Serializable;

import oracle.cle.exception.CLERuntimeException;

/**
 * Arguments are untyped. Implementations cast them and report a mismatch as CLERuntimeException.
 */
public interface Compare extends Serializable
//Defines an interface for comparing objects
{
  boolean lessThan(Object leftObject, Object rightObject) throws CLERuntimeException;
  boolean lessThanOrEqual(Object leftObject, Object rightObject) throws CLERuntimeException;
} //end of Compare
