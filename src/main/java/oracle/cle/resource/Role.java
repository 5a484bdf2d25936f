package oracle.cle.resource;

/**
 * A role is itself a Resource that wraps another Resource, with dates and suspension.
 */
public interface Role extends Resource, DateRange, Suspendable
//Role extends Resource and holds the association to the Resource
{
  Resource getResource();
  void setResource(Resource newResource);
} //End of Role
