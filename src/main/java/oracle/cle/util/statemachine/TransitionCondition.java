/*
 * Outcome a state reports after running: a name plus an int value. Negative values count as
 * failure, zero and above as success.
 */
package oracle.cle.util.statemachine;

import java.io.Serializable;

public class TransitionCondition
       implements Serializable
{

  /**
   * Only this value, not the name, takes part in TransitionTable lookups.
   */
  int value;
  String name;

  public TransitionCondition( String aString, int aValue )
  {
    name = aString;
    value = aValue;
  }

  public int getValue()
  {
    return value;
  }

  public void setValue( int anInt )
  {
    value = anInt;
  }

  public String getName()
  {
    return name;
  }

  public void setName( String aString )
  {
    name = aString;
  }

  /**
   * Both name and value must match; a null name on either side throws NullPointerException.
   */
  public boolean isSameAs(TransitionCondition aTransitionCondition )
  {
    if (   (aTransitionCondition.getName().compareTo( name ) == 0 )
        && (aTransitionCondition.getValue() == value )
       )
    {
      return true;
    }

    return false;
  }

  public boolean failure()
  {
    if (value < 0)
    {
      return true;
    }

    return false;
  }

  public boolean success()
  {
    return !failure();
  }

  public String toString()
  {
    return name + ", " + value;
  }
}
