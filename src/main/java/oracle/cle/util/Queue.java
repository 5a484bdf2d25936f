package oracle.cle.util;

import java.util.Vector;

import oracle.cle.exception.CLEException;

/**
 * First-in, first-out queue backed by a Vector; the head is index 0 and new elements go to the
 * end.
 */
public class Queue {

    private Vector elements = new Vector() ;

    /**
     * Empty Constructor
     */
    public Queue() {
    }

    /**
     * Adds an Object to the end of the Queue
     */
    public boolean enqueue(Object element) {
        try {
            elements.addElement(element) ;
            return true ;
        } catch (Exception e) {
            return false ;
        }
    }

    /**
     * Removes an Object from the front of the Queue and returns it
     */
    public Object dequeue() {
        Object returnElement = null ;
        try {
            // On an empty queue this lookup fails and null is returned. A stored null element also
            // comes back as null, so test isEmpty first.
            returnElement = elements.firstElement() ;
            elements.removeElementAt(0) ;
        } catch (Exception e) {
            new CLEException("CLE-131",e) ;
            returnElement = null ;
        }
        return returnElement ;
    }

    /**
     * Returns the top Object in this Queue
     */
    public Object peek() {
        return peek(0) ;
    }

    /**
     * Returns the nth Object in this Queue
     * 0 = top of the Queue
     * 1 = nextElement
     * ...
     * size()-1 = end element
     */
    public Object peek(int entriesToPeekThrough) {
        Object returnElement = null ;
        try {
            // A negative or out-of-range index yields null instead of an exception.
            returnElement = elements.elementAt(entriesToPeekThrough) ;
        } catch (Exception e) {
            new CLEException("CLE-131",e) ;
            returnElement = null ;
        }
        return returnElement ;
    }

    /**
     * Returns the size of the Queue
     */
    public int size() {
        return elements.size() ;
    }

    /**
     * Returns true if the Queue is Empty
     */
    public boolean isEmpty() {
        if (this.size() > 0) {
            return false;
        } else {
            return true ;
        }
    }


	/**
	 * Demo: enqueues 1 to 10, then prints them in the same order and ends with size 0.
	 */
	public static void main(String[] args)  {
        Queue q = new Queue() ;

        for(int i=1; i<=10; i++) {
            q.enqueue(new Integer(i)) ;
        }
        System.err.println("Enqueued " + q.size() + " elements") ;

        while (!q.isEmpty()) {
            System.err.print(q.dequeue() + " ");
        }

        System.err.println();
        System.err.println("Dequeued all elements. Current size: " + q.size()) ;
    }
}
