package oracle.clex.process.controller;

import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.process.Child;
import oracle.cle.process.Parent;
import oracle.cle.process.Service;
import oracle.cle.process.ServiceController;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.statemachine.TransitionTable;

/**
 * This is another concrete subclass of ServiceController and can be used for
 * testing against a client implemented for the ConsoleService.
 */

public abstract class ConsoleController implements ServiceController {

   protected boolean DEBUG = false;
   protected Object sessionId = null;

   /**
    * Derived classes that need to implement a service should override
    * this method and return an instance of their service from here.
    */
   public abstract Service getConcreteService();

   public ConsoleController( ) { /* do nothing */ }


   /**
    * ConsoleController creates an instance of the default
    * Service and executes the service.
    *
    * @exception oracle.cle.exception.CLEException
    */
   public void start( )
                     throws CLEException {
      // Whatever instance the subclass returns is the one started, so a subclass that returns a
      // shared instance restarts that same service.
      Service aService = getConcreteService();
      // The parent and service links are set before start so the service can reach this controller
      // and itself while it starts.
      aService.setParent( this );
      aService.setService( aService );
      try {
         aService.start();
      } catch( Exception e ){
         // Any failure in the service start is wrapped as CLE-222, printed to standard error with
         // its stack trace, and rethrown, so callers only ever see a CLEException.
         CLEException x = new CLEException( "CLE-222", e );
         System.err.println( "Error starting Service due to "+
                                e.getMessage() );
         e.printStackTrace();
         throw x;
      }

   }

   /**
    * This method returns a unique identifier for this
    * service that is suitable for use as a cookie value
    * for the client. This method should be overridden
    * if the default implementation does not meet the needs
    * of the deployment
    *
    * @return Object
    */
   public Object getSessionId( Service aService ){
      try {
         // The id is made once and cached, and later calls return it whatever service is passed.
         if( sessionId != null ){
            return sessionId;
         }

         sessionId = CLEUtil.getUniqueId( aService );
         return sessionId;
      } catch( Exception e ){
         String msg = "An error occured while getting a unique session "+
                        "for the session associated with an instance of: "+
                        aService.getName()+"\n. Returning null";
         // On failure the method returns null and sessionId stays null, so the next call tries
         // again.
         new CLEException( "CLE-223", msg, e );
         System.err.println( msg+"\nThe original exception message is: "+
                                e.getMessage() );
         return null;
      }
   }


   /**
    * Returns no information by default.
    */
   public Object getInfo( String key, Service aService ){
      return null;
   }

   public Object getInfo( String key ){
      return null;
   }


   public void processParameters( Child aChildProcess ){}

   public void processResults( Child aChildProcess ){}

   public void terminate( ){}

   public void buildTransitionTable( TransitionTable aTable ){}

   /**
    * Method to return either WML or HTML as a result type.
    *
    * @return The type of result handled by this controller
    * @see ResultTypes#WML
    * @see ResultTypes#HTML
    */
   public abstract Integer getDefaultControllerResultType( );

    /**
     * Returns the name of this controller, empty by default.
     *
     * @return an empty name
     */
   public String getName( ){
      return "";
   }
   
   /**
    * get the parent
    * @return parent parent of the process
    */
   public Parent getParent( ){
      return null;
   }

   /**
    * get the parents
    * @return Parent parents of the process
    */
   public Vector getParents( ){
      return null;
   }

   /**
    * get the children.
    * @return Vector the vector of children processes
    */
   public Vector getChildren( ){
      // A new empty Vector is returned on each call, while getParent and getParents return null.
      return new Vector();
   }
}
