/*
 * Pair of from and to states that TransitionTable uses as a Hashtable key to find the condition of
 * a transition. Equality and hash code both come from toString, so two keys match whenever their
 * states print the same text, even if they are different objects.
 */
package oracle.cle.util.statemachine;

import java.io.Serializable;

class TransitionKey
      implements Serializable
{
  State from = null;
  State to = null;

  TransitionKey( State from, State to)
  {
    this.from = from;
    this.to = to;
  }

  boolean equals(TransitionKey anotherKey)
  {
    if (anotherKey.toString().equals(toString()))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  // keys with the same state pair must match when used in a Hashtable
  public boolean equals(Object anotherObject)
  {
    return (anotherObject instanceof TransitionKey) && equals((TransitionKey)anotherObject);
  }

  public int hashCode()
  {
    return toString().hashCode();
  }

  State getFrom()
  {
    return from;
  }

  State getTo()
  {
    return to;
  }

  /**
   * Returns a new two-element array on each call, from state first.
   */
  State[] getStatePair( )
  {
    State[] statePair   = new State[2];
    statePair[0]   = from;
    statePair[1]   = to;

    return statePair;
  }

  public String toString()
  {
    return  "" + from + ", " + to;
  }
}
