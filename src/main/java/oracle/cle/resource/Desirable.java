package oracle.cle.resource;

import java.util.Hashtable;

public interface Desirable
//Abstraction for things that can Desire
{
  /**
   * Keys and values of the returned table are untyped.
   */
  Hashtable getDesires();
}
