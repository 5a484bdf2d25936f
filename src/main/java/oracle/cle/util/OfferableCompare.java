package oracle.cle.util;

import java.util.Hashtable;

import oracle.cle.exception.CLEException;
import oracle.cle.exception.CLERuntimeException;
import oracle.cle.resource.Offerable;

public class OfferableCompare implements Compare
//Comparator of Offerables based upon offerings
{
  /**
   * The offering key to compare on, fixed for this comparator's lifetime.
   */
  private String key;
  private StringCompare sc = new StringCompare();

  //Constructor
  public OfferableCompare(String aKey)
  {
    key = aKey;
  } //End of Constructor

  public boolean lessThan(Object l, Object r) throws CLERuntimeException
  {
    // Arguments that are not Offerable throw ClassCastException here, outside the try, so they are
    // not wrapped in CLE-128.
    Hashtable lh = ((Offerable)l).getOfferings();
    Hashtable rh = ((Offerable)r).getOfferings();
    try
    {
      Object leftObject = lh.get(key);
      Object rightObject = rh.get(key);
      // Only an Integer or Double on the left takes the numeric path, and the right must be the
      // same type. Other Number types compare by their toString text.
      if (isNumeric(leftObject))
      {
        if (leftObject instanceof Integer)
          return (((Integer)leftObject).intValue() < ((Integer)rightObject).intValue());
        else if (leftObject instanceof Double)
          return (((Double)leftObject).doubleValue() < ((Double)rightObject).doubleValue());
      }
      // A missing key yields null, which fails here and is reported as CLE-128.
      return (sc.lessThan(leftObject.toString(),rightObject.toString()));
    }
    catch (Exception e)
    {
      throw new CLERuntimeException(new CLEException("CLE-128", "Could not compare Objects "+l+" and "+r+" because of "+e.toString(),e));
    }
  } //End of lessThan

  public boolean lessThanOrEqual(Object l, Object r) throws CLERuntimeException
  {
    // Same rules as lessThan, with an inclusive comparison.
    Hashtable lh = ((Offerable)l).getOfferings();
    Hashtable rh = ((Offerable)r).getOfferings();
    try
    {
      Object leftObject = lh.get(key);
      Object rightObject = rh.get(key);
      if (isNumeric(leftObject))
      {
        if (leftObject instanceof Integer)
          return (((Integer)leftObject).intValue() <= ((Integer)rightObject).intValue());
        else if (leftObject instanceof Double)
          return (((Double)leftObject).doubleValue() <= ((Double)rightObject).doubleValue());
      }
      return (sc.lessThanOrEqual(leftObject.toString(),rightObject.toString()));
    }
    catch (Exception e)
    {
      throw new CLERuntimeException(new CLEException("CLE-128", "Could not compare Objects "+l+" and "+r+" because of "+e.toString(),e));
    }
  } //End of lessThanOrEqual

  /**
   *
   * Determines if the given offerable is a Numeric Object
   * @param offerableObject the offerable object to validate
   * @return true if the given object is numerica otherwise false
   */

  private boolean isNumeric(Object offerableObject)
  {
    if ((offerableObject instanceof Number)) return true;
    else return false;
  } //End of isNumeric
} //End of OfferableCompare
