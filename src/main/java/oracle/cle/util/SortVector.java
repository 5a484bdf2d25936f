/*
 * A Vector that sorts its own elements in place by quicksort, using the Compare strategy given at
 * construction for every ordering decision. Order is set only when sort() is called.
 */
package oracle.cle.util;

import java.io.Serializable;
import java.util.Vector;

import oracle.cle.exception.CLEException;

public class SortVector extends Vector implements Serializable {
  private Compare   compare;

  public SortVector(Compare comp)
    {
      compare = comp;
    }

  public SortVector(Object[] objectArray, Compare comp) {
    compare = comp;

    for (int i = 0; i < objectArray.length; i++)
      addElement(objectArray[i]);
  }

  public SortVector(Vector aVector, Compare comp) {
    compare = comp;

    try {
        loadVector(aVector);
    } catch (CLEException e) {

    }


  }


  private void loadVector(Vector aVector) throws CLEException {

    for (int i = 0; i < aVector.size(); i++) {
	addElement(aVector.elementAt(i));
	// Each element is added before its class is checked, so a mismatch stops loading with that
	// element included; the constructor swallows CLE-132.
	if (aVector.firstElement().getClass() != aVector.elementAt(i).getClass())
	    {
		throw new CLEException("CLE-132");
	    }
    }
  }



  public void sort()
    {
      quickSort(0, size() - 1);
    }

  private void quickSort(int left, int right)
    {
      if(right > left)
	{
	  Object o1 = elementAt(right);
	  int i = left - 1;
	  int j = right;
	  while(true)
	    {
	      while(compare.lessThan(elementAt(++i), o1))
		;
	      // Stops at an element no greater than the pivot, or at index 0.
	      while(j > 0)
		if(compare.lessThanOrEqual(elementAt(--j), o1))
		  break;
	      if(i >= j)
		break;
	      swap(i, j);
	    }

	  swap(i, right);
	  quickSort(left, i - 1);
	  quickSort(i + 1, right);
	};
    }

  private void swap(int loc1, int loc2)
    {
      Object tmp = elementAt(loc1);
      setElementAt(elementAt(loc2), loc1);
      setElementAt(tmp, loc2);
    }
}
