/*
 * Orders elements as Strings by String.compareTo; a non-String argument throws ClassCastException.
 */
package oracle.cle.util;

import oracle.cle.exception.CLERuntimeException;

public class StringCompare implements Compare
{
    public boolean lessThan(Object l, Object r) throws CLERuntimeException
    {
	return ((String)l).compareTo((String)r) < 0;
    }

    public boolean lessThanOrEqual(Object l, Object r)throws CLERuntimeException
    {
	return ((String)l).compareTo((String)r) <= 0;
    }
}
