package oracle.cle.persistence;

import oracle.cle.util.CLEUtil;
import oracle.cle.util.ObjectFactory;

/**
*     The HandlerFactory can give Handler instances
*
*/
public  abstract class HandlerFactory extends ObjectFactory {

	/**
	* Provide an instance of the Handler that can handle
	* the abstract class specified
	*/
	public static Handler getHandler(String aClassString) throws HandlerNotFoundException{
		Handler theHandler = null;

		try{
		    DeploymentConnector connector = new DeploymentConnector();
            ConnectionProvider provider = (ConnectionProvider)connector.getProvider(aClassString);
	  		String base = provider.getPersistenceBase();

					// Example: with base "app", "com.x.Foo" gives "app.handler.FooHandlerImpl".
					aClassString = CLEUtil.stripString(aClassString, ".class");
					String name = aClassString;
					int nDotIdx = name.lastIndexOf(".");
					// A name with no package has no dot, so start at 0 and keep the whole name.
					if(nDotIdx < 0) {
						nDotIdx = 0;
					}

					// Strip the first dot
					name = CLEUtil.stripString(name.substring(nDotIdx), '.');
					StringBuffer buf = new StringBuffer();
					buf.append(base).append(".handler.").append(CLEUtil.stripString(name, ".class")).append("HandlerImpl");
                    theHandler = (Handler)ObjectFactory.getObject(buf.toString());
			    }
		 catch(Exception ex){
			 try{
                 // Fall back to instantiating the class itself
                 theHandler = (Handler)ObjectFactory.getObject(aClassString);
	         } catch (Exception fallbackException){
	           // The first attempt's message and cause are reported, not the fallback's.
	           throw new HandlerNotFoundException("CLE-145",ex.getMessage(),ex);
	         }
		}

		return theHandler;
	}

    /**
    *  Returns the handler for the class passed in
    *
    *@param  aClass                                     This is the class we need a handler for
    *@exception  HandlerNotFoundException               Thrown if no handler could be found for this thing
    */
    public static Handler getHandler(Class aClass) throws HandlerNotFoundException {
      Handler theHandler = null;

      try{
         theHandler = getHandler(aClass.getName());
      }
	  catch(HandlerNotFoundException hnfe){
	     throw hnfe;
	  }
	  catch(Exception ex){
	    // Other failures, such as a null aClass, are wrapped with the same code.
	    throw new HandlerNotFoundException("CLE-145",ex.toString(),ex);
      }
	  return theHandler;
   }

}
