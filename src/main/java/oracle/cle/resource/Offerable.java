package oracle.cle.resource;

import java.util.Hashtable;
import java.util.Vector;

public interface Offerable
//Abstraction for thing that can be offered
{
  /**
   * OfferableCompare orders implementors by one key looked up in this table.
   */
  Hashtable getOfferings();
  Vector getKeys();
  void createKeys();
}
