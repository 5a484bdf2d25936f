package oracle.cle.resource;

/**
 * User declares the same two methods but does not extend this interface.
 */
public interface Suspendable
//Abstraction for things that can be suspended
{
  void setSuspended(boolean suspended);
  boolean getSuspended();
} //End of Suspendable
