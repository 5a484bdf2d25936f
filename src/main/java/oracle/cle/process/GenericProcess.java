package oracle.cle.process;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.resource.Offerable;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.statemachine.TransitionConditionException;

/**
 * <b><code>GenericProcess</code></b> is the superclass for user intended 
 * Processes.  It provides mechanisms for processing Parameters, and Results as 
 * well as hooks for user-defined exception handling.  
 * <p>
 * All classes which extend <code>GenericProcess</code> are responsible for
 * setting the value of their input parameters.  
 * <p>
 * Classes which extend <code>GenericProcess</code> should assume that their
 * corresponding Parameter values will be populated externally, prior to 
 * invoking their <code>start()</code> method.  This occurs within the scope
 * of the <code>Service</code> that the <code>GenericProcess</code> is part of.
 * <p>
 * Parameters should be registered in subclass constructors, and initialized 
 * within subclass <code>start()</code> methods.
 * <p>
 * Subclasses should be declared <code>final</code>, if they are not intended
 * for further extension.
 * 
 * 
 * @see oracle.cle.process.Process
 * @see oracle.cle.process.Child
 */
public abstract class GenericProcess extends Process {
	
	/**
	 * Null for processes built from a Service or with the default constructor; getParents() and
	 * getSessionId() treat null as the top of the chain.
	 */
	protected Parent parent = null;
	/**
	 * Keyed by parameter name. registerParameter() rejects a second entry under the same name.
	 */
	private Hashtable parameters = new Hashtable();
	/**
	 * Keyed by result name and separate from parameters, so one name may appear once in each
	 * table.
	 */
	private Hashtable results = new Hashtable();

	/**
	 * Hook for user defined subprocesses.  The constructor stores the
	 * parent and calls <code>registerInfo()</code>.
	 * 
	 * @param aParent the <code>Parent</code>Process managing this process
	 */
	public GenericProcess(Parent aParent){
		super();
		parent = aParent;
		// The parent is stored before registerInfo() runs, so an override can read it. As with any
		// overridable call from a constructor, the override runs before the subclass's own field
		// initializers.
		registerInfo();
	}
	
    /**
     * Hook for user defined <code>Service</code> processes.  The constructor
     * calls super() and then <code>registerInfo()</code>.
     * 
     * @param aService the <code>Service</code> that this process is a part of.
     */
	public GenericProcess(Service aService){
		super(aService);
		// No parent is set on this path; parent stays null unless setParent() is called later.
		registerInfo();
	}
	
    /**
     * Hook for user defined subprocesses.  The default constructor calls
     * <code>registerInfo()</code>.
     */
    public GenericProcess(){
        super();
        registerInfo();
    }
    
    
    /**
     * Subclasses should override the <code>start()</code> method to
     * implement the <code>GenericProcess</code> behavior.
     * @throws TransitionConditionException
     * 
     */
    public void start() throws TransitionConditionException {
    	super.start();
    }


    /**
     * Get the value of parameters.
     * @return value of parameters.
     */
    public Hashtable getParameters() {
        // Returns the live table, not a copy. ParentProcess.processParameters() relies on this to
        // reset and fill a child's parameters in place.
        return parameters;
    }

    /**
     * Get the value of results.
     * @return value of results.
     */
    public Hashtable getResults() {
        // Returns the live table, not a copy, so changes made by callers affect this process.
        return results;
    }

    
    /**
     * Set the value of the parent for this <code>GenericProcess</code>.
     * @param aParent Value to assign to parent.
     */
    public void setParent(Parent aParent){
        parent = aParent;
    }

    /**
     * Get the value of the parent for this <code>GenericProcess</code>.
     * @return The Parent <code>Process</code>
     */
    public Parent getParent(){
        return parent;
    }
    
    /**
     * Hook for users to register <code>GenericProcess</code> specific 
     * Information.  
     * <p> 
     * This method should be overridden by subclasses to register Info for 
     * that <code>GenericProcess</code> subclass. 
     *<p> 
     * The default implementation registers the sessionid Parameter.
     */
    protected void registerInfo(){
        // Every GenericProcess registers "sessionid". An override that skips super.registerInfo()
        // loses it, and getSessionId() then falls back to its default.
        try {    
            // The type "Object" makes processParameters() store console input for this parameter
            // as a plain String.
            ProcessParameter sessionIdParameter = 
                new ProcessParameter(
                        "sessionid",
                        "Object",
                        "The Unique ID for the Session under which this GenericProcess is running",
                        null);
            registerParameter(sessionIdParameter);
        } catch(ProcessInfoException pie){
            // A duplicate "sessionid" is only reported, so construction continues with the first
            // registration kept.
            reportException(pie,DEBUG);
        }    
 				
    }

	    /**
	     * Sets the value of the named <code>ProcessResult</code>.  If this
	     * process is an end state and has a <code>Service</code>, the result
	     * is also put into that <code>Service</code>.  Unknown result names
	     * are ignored.
	     * 
	     * 
	     * @param resultName parameter name
	     * @param resultValue value of the parameter name
	     */
	     public void setResult(String resultName,Object resultValue){
	         // A name with no registered result is ignored without error.
	         ProcessResult result = getResultNamed(resultName);
	            if (result != null){
	                result.setValue(resultValue);
	                // Only end states push into the service here. Results of other children reach
	                // the service through the parent's processResults().
	                if (isEndState() && service != null){
	                    service.putInfo(result);
	                }
	            }
	     }       

	    /**
	     * This method resets the results named by the keys of the
	     * Offerable parameter and then sets their values from its offerings.
	     * This method should be called from within the
	     * start() method of the GenericProcess. 
	     * 
	     * 
	     * @param offerable the offerable containing ProcessResults
	     */
	     public void setResult(Offerable offerable)
	         throws ProcessInfoException 
	     {
	         try {
	         	// Reset runs before the new values are set, so a key missing from the offerings is
	         	// left reset rather than holding the previous value. Any failure, including a null
	         	// offerable, is wrapped as CLE-114.
	         	resetInfo(offerable);
	         	setResult(offerable.getOfferings());
	         }
	         catch (Exception ex){
	            throw new ProcessInfoException("CLE-114",ex.getMessage(),ex);
	         }
	     }       
	     
	    /**
	     * This method sets the values for the <code>ProcessResults</code> in
	     * the <code>GenericProcess</code>, given a <code>Hashtable</code> 
	     * parameter of key name/value pairs representing the results.
	     * 
	     * @param results <code>Hashtable</code> of results
	     */
	     public void setResult(Hashtable results) throws ClassCastException {
	         try {
	         // Every key must be a String; otherwise a ClassCastException is thrown. Results set
	         // before the failing key keep their new values.
	         Enumeration enumeration = results.keys();
	         Object currentObject = null;
	         String currentKey;
	        
	         while(enumeration.hasMoreElements()){
	             currentKey = (String)enumeration.nextElement();
	             currentObject = results.get(currentKey);
	             ProcessResult result = getResultNamed(currentKey);
	             if (result != null){
	                 result.setValue(currentObject);
	             }
	         }
	         }
	         catch(ClassCastException ex){
	           throw ex;  
	         }
	     }
	     
	    
	     /**
	      * This method recurses to obtain all the lines of parents for this 
	      * Process.  This method does not check to see if a circular dependency 
	      * exists.  A Process can only have one parent, but a Process can have 
	      * an Arbitrary number of parent Processes up the ultimate parent
	      * <code>Service</code>.
	      * 
	      * @return the parents of this process
	      */
	      public Vector getParents(){
	          
	          // Null is returned when there is no parent. A parentless GenericProcess returns
	          // null, and that null passes down the chain unchanged.
	          Vector parents = null;
	          
	          if (parent != null){
	              // Recursion has no cycle check, so a parent loop recurses without bound.
	              parents = parent.getParents();
	              if (parents != null){
	                  // Appended after the ancestors' entries, so the nearest parent comes last.
	                  parents.addElement(parent);
	              }
	          }
	          return parents;
	      }
	      
	      

	     /**
	      * A GenericProcess can get information in one of two ways.  The first,
	      * and prefered way is to get Info through the parent Service. The 
	      * alternative is to get the information is to use the GenericProcess 
	      * methods.  If the Service is null, then the only Information that 
	      * can be returned is that which is accessible throught the 
	      * GenericProcess. 
	      * 
	      * @param key The key for the value to be returned.
	      * @param checkParent boolean indicating if parent checking is to be done
	      * @return the value of the key request.
	      *
	      */
	      
	      public Object getInfo(String key,boolean checkParent){
	         
	         // With a service, the lookup always goes through it and checkParent is passed on.
	         if (service != null){
	             String globalKey = service.findGlobalName(this,key);
	             // A null global name means no mapping exists, so the local key is used as is.
	             if (globalKey == null) globalKey = key;
	             return service.getInfo(globalKey,checkParent);
	         }
	      
	         else {
	             // Without a service, only parameters are searched; results are not, and
	             // checkParent has no effect. The stored ProcessParameter object is returned, not
	             // its value.
	             if (parameters.containsKey(key)){
	                 return parameters.get(key);
	             }
	             else return null;
	         }
	      }

	     /**
	      * Get Information from this <code>GenericProcess</code>.  If the 
	      * corresponding <code>Service</code> is null, the ProcessInfo is 
	      * obtained from the parameters of the <code>GenericProcess</code>.
	      * 
	      * @param key the key for the value to be returned.
	      * @return the value of the key request.
	      *
	      *
	      */
	      
	      public Object getInfo(String key){
	          return getInfo(key,true);
	      }
	      
	    /**
	     * This method looks up the requested <code>ProcessInfo</code> 
	     * through <code>getInfo</code> and returns its value if it is ready.
	     * 
	     * @param name The name of the requested parameter
	     * @return the String value of the requested parameter.
	     * 
	     */    
	     public String getStringInfo(String name) {
	        String returnValue = null;
	        // A missing or not-ready entry yields null. A value that is not a String throws
	        // ClassCastException.
	        ProcessInfo pi = (ProcessInfo)getInfo(name);
	        if (pi != null && pi.isReady()) {
	            returnValue = (String) pi.getValue();
	        }
	        return returnValue;
	     }
	    
	    /**
	     * This method looks up the requested <code>ProcessInfo</code> 
	     * through <code>getInfo</code> and returns its value if it is ready.
	     * 
	     * @param name the name of the parameter to be retreived
	     * @return the boolean value of the Parameter named
	     */    
	     public Boolean getBooleanInfo(String name) {
	         Boolean returnValue = null;
	       
	         // A missing or not-ready entry yields null. A value that is not a Boolean throws
	         // ClassCastException.
	         ProcessInfo pi = (ProcessInfo)getInfo(name);
	         
	         if (pi != null && pi.isReady()) {
	             returnValue = (Boolean) pi.getValue();
	         }
	         
	         return returnValue;
	     }
	    /**
	     * This method looks up the requested <code>ProcessInfo</code> 
	     * through <code>getInfo</code> and returns its value if it is ready.
	     * 
	     * @param name The name of the Parameter from whom the value is
	     *             requested
	     * @return The value of the Parameter, or null if the value requested is 
	     * unavailable
	     */    
	     public Integer getIntegerInfo(String name) {
	         
	         Integer returnValue = null;
	         // A missing or not-ready entry yields null. A value that is not an Integer throws
	         // ClassCastException.
	         ProcessInfo pi = (ProcessInfo)getInfo(name);
	         if (pi != null && pi.isReady()) {
	             returnValue = (Integer) pi.getValue();
	         }
	         
	         return returnValue;
	     }

	    
	     /**
	         * This method registers a <code>ProcessResult</code>.
	         * 
	         * @param  result The non-null value for the <code>ProcessResult</code> to be set.
	    	 * @throws ProcessInfoException if a result of the same name has
	    	 * already been registered.
	         */   
	         public void registerResult(ProcessResult result) 
	             throws ProcessInfoException {
	         
	         // The duplicate check covers results only, so a result may share a name with a
	         // parameter.
	         if (!results.containsKey(result.getName())){
	            try {
	                   Object resultValue = null;
	                  
	                   // If the service already holds a ready value under this name, the new
	                   // result starts with that value instead of null.
	                   if (service != null &&
	                       service.getInfoTable() != null){
	                       ProcessInfo resultInfo = 
	                           (ProcessInfo)service.getInfo(result.getName());
	                       
	                       if (resultInfo != null && 
	                           resultInfo.isReady()){
	                                  resultValue = resultInfo.getValue();
	                                  result.setValue(resultValue);
	                       }
	                   }
	                   // Stored only after seeding, so a failed service lookup leaves the result
	                   // unregistered.
	                   results.put(result.getName(),result);
	             }
	             catch(Exception e){
	                 throw new ProcessInfoException(
		                 "CLE-111",
		                 "Unable to register Result " +
		                 result.getName() + " " + 
		                 e.getMessage(),
		                 e);
	             }
	             
	         }
	         
	         else {
	             throw new ProcessInfoException(
	                     "CLE-112",
                     "A ProcessResult named \"" + result.getName() +
                     "\" has already been registered in the "+
                     CLEUtil.getUnqualifiedClassName(this) + "" +
                     " process. " +
                     "ProcessResults and ProcessParameters can only be registered " +
                     "once and must be uniquely named.");
	         }

	         
	     }
	         

	    /**
	     * This method registers a ProcessParameter with the 
	     * specified GenericProcess
	     * 
	     * @param  parameter The non-null value for the ProcessParameter to
	     *         be set.
	     *         
	     * @throws ProcessInfoException if a parameter of the same name has
	     *         already been registered.
	     * 
	     * 
	     */   
	     public void registerParameter(ProcessParameter parameter) 
	     throws ProcessInfoException {

	         parameter.setName(parameter.getName());

	         // On a duplicate name the first registration is kept and CLE-113 is thrown.
	         if (!parameters.containsKey(parameter.getName())){
	             parameters.put(parameter.getName(),parameter);
	         }
	         else throw new ProcessInfoException(
	                 "CLE-113",
                     "A ProcessParameter named \"" + parameter.getName() +
                     "\" has already been registered in the "+
                     CLEUtil.getUnqualifiedClassName(this) + "" +
                     " process. " +
                     "ProcessParameters and ProcessResults can only be registered " +
                     "once and must be uniquely named."); 
	     }


	    /**
	     * This method registers a ProcessParameter with the 
	     * specified named String
	     * 
	     * @param  name the name of the ProcessParameter to
	     *         be set.
	     *         
	     * @throws ProcessInfoException
	     * 
	     * 
	     */   
	     public void registerStringParameter(String name) 
	     throws ProcessInfoException {
	         
	         try {
	             // The type "String" selects the String branch in processParameters().
	             ProcessParameter pp = new ProcessParameter(name,"String",
	                     "String " + name + " field",
	                     null);
	             registerParameter(pp);
	         }
	         catch(ProcessInfoException pie){
	             throw pie;
	         }
	     }


	     /**
	      * This method registers a boolean <code>ProcessParameter</code> with the 
	      * specified named <code>String</code>
	      * 
	      * @param  name the name of the ProcessParameter to
	      *         be set.
	      *         
	      * @throws ProcessInfoException
	      * 
	      * 
	      */   
	     public void registerBooleanParameter(String name) 
	     throws ProcessInfoException {
	         
	         try {
	             // processParameters() has no "Boolean" branch, so console input for this type is
	             // reported as unrecognized and left unset.
	             ProcessParameter pp = new ProcessParameter(name,"Boolean",
	                     "Boolean " + name + " field",
	                     null);
	             registerParameter(pp);
	         }
	         catch(ProcessInfoException pie){
	             throw pie;
	         }
	     }

	    /**
	     * This method registers a Integer ProcessParameter with the 
	     * specified named String
	     * 
	     * @param  name the name of the ProcessParameter to
	     *         be set.
	     *         
	     * @throws ProcessInfoException
	     * 
	     */   
	     public void registerIntegerParameter(String name) 
	     throws ProcessInfoException {
	         
	         try {
	             ProcessParameter pp = new ProcessParameter(name,"Integer",
	                     "Integer " + name + " field",
	                     null);
	             registerParameter(pp);
	         }
	         catch(ProcessInfoException pie){
	             throw pie;
	         }
	     }

    /**
     * This method registers a ProcessParameter, with String[] 
     * type with the specified named String
     * 
     * @param  name the name of the ProcessParameter to
     *         be set.
     *         
     * @throws ProcessInfoException
     * 
     */   
    public void registerStringArrayParameter(String name) 
    throws ProcessInfoException {
        
        try {
            // "String[]" contains "String", so processParameters() stores console input for it as
            // a single String, not an array.
            ProcessParameter pp = new ProcessParameter(name,"String[]",
                    "String[] " + name + " field",
                    null);
            registerParameter(pp);
        }
        catch(ProcessInfoException pie){
            throw pie;
        }
    }


	    /**
	     * This method registers one or more String parameters 
	     * from the supplied <code>Vector</code> of String Objects
	     * 
	     * @param  parameters the names of the ProcessParameter to
	     *         be registered.
	     *         
	     * @throws ProcessInfoException
	    
	     * @throws ClassCastException if a non-String element is included in the
	     * input <code>Vector</code>.
	     * 
	     */   
	     public void registerStringParameter(Vector parameters) 
	     throws ProcessInfoException,ClassCastException {
	         try {
	             // Registration runs from the last element to the first. For [a, b, a], index 2
	             // and index 1 are registered, then index 0 throws CLE-113, and the first two stay
	             // registered.
	             int i = parameters.size() - 1;
	             
	             /* iterate backwards through the vector and register the parameters */
	             while (i >= 0){
	                 String currentParameter = (String)parameters.elementAt(i);
	                 ProcessParameter pp =  
	                     new ProcessParameter(currentParameter,"String",
	                             "String " + currentParameter + " parameter",
	                             null);
	                 registerParameter(pp);	
	                 i--;
	             }
	         }
	         catch(ProcessInfoException pie){
	             throw pie;
	         }
	         catch(ClassCastException ex){
				throw ex;	             
	         }
       }

 
	     /**
	      * This method returns the value of the String parameter of this name, or null
	      * if no such <code>ProcessInfo</code> object registered for this parameter
	      * @return the String value of the parameter name
	      */
	      public String retrieveStringParameter(String name){
	          String returnValue = null;
	          ProcessInfo pi = (ProcessInfo)getInfo(name);
	          if (pi != null && pi.isReady()){
	              returnValue = (String)pi.getValue();
	          }
	          return returnValue;
	      }


	     /**
	     * This method registers a String ProcessResult of the specified named
	     * String this Process
	     * 
	     * @param  name the name of the ProcessResult to
	     *         be set.
	     *         
	     * @throws ProcessInfoException
	     * 
	     */   
	     public void registerStringResult(String name) 
	     throws ProcessInfoException {
	         
	         
	         try {
	             ProcessResult pr = new ProcessResult(name,"String",
	                     "String " + name + " result",
	                     this,
	                     null);
	             registerResult(pr);
	             
	         }
	         catch(ProcessInfoException pie){
	             throw pie;
	         }
	     }   

	     /**
	     * This method registers String ProcessResult (s) from a Vector 
	     * Object
	     * 
	     * @param  results Vector of String results.
	     *         
	     * @throws ProcessInfoException
	     * @throws ClassCastException if a non-String element is included in the
	     * input <code>Vector</code>.
	     * 
	     * 
	     */   
	     public void registerStringResult(Vector results) 
	     throws ProcessInfoException, ClassCastException {
	         
	         
	         try {
	             int i;
	             i=0;
		      	    // Registration runs from first to last. On a duplicate or a non-String
		      	    // element, the earlier results stay registered.
		      	    while (i < results.size()) {
		      	       String currentResult = (String)results.elementAt(i);
	                   ProcessResult pr = new ProcessResult(currentResult,"String",
	                           "String " + currentResult + " result",
	                           this,
	                           null);
	                   registerResult(pr);
	           		 i++;
	           	   }
	         }
	         catch(ProcessInfoException pie){
	             throw pie;
               }
            catch(ClassCastException ex){
				throw ex;	             
	           }
	     }

	     /**
	      * This method registers a java.lang.String[] ProcessResult 
	      * with the specified named String of this process
	      * 
	      * @param  name the name of the ProcessResult 
	      *         to be set.
	      *         
	      * @throws ProcessInfoException
	      */   
	      public void registerStringArrayResult(String name) 
	      throws ProcessInfoException {
	          
	          try {
	               ProcessResult pr = new ProcessResult(name,"String[]",
	                      "String[] " + name + " result",
	                      this,
	                      null);
	               registerResult(pr);
	              
	          }
	          catch(ProcessInfoException pie){
	              throw pie;
	          }
	      }   

	     /**
	     * This method registers a boolean ProcessResult of the specified 
	     * named String of this Process
	     * 
	     * @param  name the name of the ProcessResult to
	     *         be set.
	     *         
	     * @throws ProcessInfoException
	     * 
	     */   
	     public void registerBooleanResult(String name) 
	     throws ProcessInfoException {
	         
	         
	         try {
	               ProcessResult pr = new ProcessResult(name,"Boolean",
	                      "Boolean " + name + " result",
	                      this,
	                      null);
	               registerResult(pr);
	              
	         }
	         catch(ProcessInfoException pie){
	             throw pie;
	         }
	     }   

	    /**
	     * This method registers an Integer ProcessResult of the specified 
	     * named String of this Process
	     * 
	     * @param  name the name of the ProcessResult to
	     *         be set.
	     *         
	     * @throws ProcessInfoException
	     * 
	     */   
	     public void registerIntegerResult(String name) 
	     throws ProcessInfoException {
	         
	         try {
	               ProcessResult pr = new ProcessResult(name,"Integer",
	                      "Integer " + name + " result",
	                      this,
	                      null);
	               registerResult(pr);
	              
	         }
	         catch(ProcessInfoException pie){
	             throw pie;
	         }
	     }   

	     /**
	      * This is a convenience method for getting the named parameter 
	      * from this Process.
	      * 
	      * @param pname the name of the parameter
	      * @return the ProcessParameter named "pname"
	      * 
	      */
	      
	      public ProcessParameter getParameterNamed(String pname){
	          ProcessParameter p;
	          try {
	              // Hashtable.get(null) throws NullPointerException, so a null name yields null
	              // here, as does an entry of another type.
	              p = (ProcessParameter)parameters.get(pname);
	            }
	            catch(Exception e){
	                p = null;
	            }
	          
	          return p;
	      }

	     /**
		   * This is a convenience method for getting the named result from 
		   * this Process.
	       * 
		   * @param rname the name of the parameter
		   * @return the ProcessResult named "rname"
		   * 
	       */
		  public ProcessResult getResultNamed(String rname){
		      ProcessResult r;
		      try {
		          // Hashtable.get(null) throws NullPointerException, so a null name yields null
		          // here, as does an entry of another type.
		          r = (ProcessResult)results.get(rname);
		          }
		       catch(Exception e){
			          r = null;
			       }
		  
		      return r;
	      }
	      
	     /**
	      * This is a convenience method for getting the session id.  If 
	      * the session id cannot be obtained and the parent is null, the 
	      * session id is set to 1, otherwise it is null.
	      * @return the <code>Object</code> representing the session id.
	      * 
	      */
	      protected Object getSessionId(){
	         
	         // A missing "sessionid" makes getInfo() return null, and the NullPointerException
	         // from the dereference leads to the fallback.
	         Object sessionId = null;
	         try {
	             sessionId = ((ProcessInfo)
	                     getInfo("sessionid")).getValue();
	         }
	         catch(Exception e){
	             
	             // Only a process with no parent gets the default Integer 1; a child gets null.
	             if (getParent() == null) sessionId = new Integer(1);
	             else sessionId = null; 
	         }
	         return sessionId;
	     }
	      
      /**
       * <b><code>runTest</code></b> is intended to create a main loop for user 
       * specified processes. This method is declared final such that 
       * it cannot be overridden by subclasses.
       *<p>
       *<b><code>Service</code></b> subclasses should never use this method.  
       *It is intended to provide for stand-alone testing of subclasses of 
	   * <code>GenericProcess</code>.
       * The following code used in any class that extends 
       * <code>GenericProcess</code> will test the 
       * process, and could be inserted as the body of the main method of the 
       * class
       *
       *     public static void main(String [] args){
       *        ((GenericProcess)(new [MYCLASS])).runTest();
       *     }
       *
       * This method should not be used by classes intended for a complex 
       * transition table.  Additionally, this method suppresses the ability
       * to handle the <code>CLEException</code> thrown by the
       * <code>start()</code> method.
       * 
       */  
       public final void runTest(){
           
           // Reduced below to the unqualified class name, which becomes this process's name for
           // the test.
           String classname = getClass().getName();
           
           if (this instanceof Service){
               throw new IllegalArgumentException("\n********************************************\n"+
                       "Service instances should not invoke runTest()\n"+
               		"*********************************************\n");
           }
           
           // The name is cut only when a dot exists and is not the last character. For example,
           // "a.b.MyProc" becomes "MyProc".
           if (classname.indexOf(".") != -1 &&
               classname.lastIndexOf(".") != classname.length()-1){
               classname = classname.substring(classname.lastIndexOf(".")+1,classname.length());
           }
           
           System.out.println("");
           System.out.println("====================================");
           System.out.println("testing " + classname + "...");
           System.out.println("");
           System.out.println("Debugging is currently set to: " + DEBUG);
           System.out.println("");
           setName(classname);
           // Marking the process as an end state makes setResult() forward results to a service,
           // if there is one.
           setEndState(true);
           // Parameters are read from standard input before start(), because start() expects them
           // to be populated already.
           processParameters();
           try {
        	   start();
           }
           catch (CLEException ex){
               System.out.println(ex.getMessage());
           }
           processResults();
           System.out.println("Returning condition: " + condition);
           System.out.println("");
           System.out.println(classname + ": " + getName() + " test complete");
           System.out.println("====================================");
       }

	    
	    /**
	     * Prompts on standard input for a value for each registered parameter
	     * and converts the entered text to the parameter's declared type.
	     * Used by <code>runTest()</code>.
	     * 
		 */    
	     protected void processParameters(){
	         ProcessInfo currentParameter= null;
	         // Each parameter gets one read of up to 500 bytes. Any longer input is left in the
	         // stream and read as the next parameter's value.
	         byte[] inputArray = new byte[500];
	         try {
	             Enumeration enumeration = parameters.elements();
	             
	             while(enumeration.hasMoreElements()){
	                 currentParameter = (ProcessInfo)enumeration.nextElement();
	                 if (currentParameter != null){
    	                 System.out.print("Enter value for " + 
    	                         currentParameter.getName() + ": ");
    	                  System.in.read(inputArray);
    	                  String type = currentParameter.getType();
    	                
    	                  // Uses the platform default charset. Typing 42 and Enter fills the bytes
    	                  // '4', '2', '\n' and zeros; trim() drops the newline and the zero bytes.
    	                  String input = new String(inputArray);
    	                  input = input.trim();
    	                  try {
    		                  // Types are matched by substring and in this order, so any type
    		                  // containing "String" or "Object" takes the String branch first.
    		                  if (type.indexOf("String") != -1 ||
    		                      type.indexOf("Object") != -1){
    		                          currentParameter.setValue(input);
    		                  }
    		                  
    		                  else if (type.indexOf("Integer") != -1){
    		                          currentParameter.setValue(
    		                                  new Integer(input));
    		                  }
    		                  
    		                  else if (type.indexOf("Float") != -1){
    		                      currentParameter.setValue(new Float(input));
    		                  }
    		                  
    		                  else if (type.indexOf("Double") != -1){
    		                      currentParameter.setValue(new Double(input));
    		                  }
    		                  
    		                  else if (type.indexOf("Long") != -1){
    		                      currentParameter.setValue(new Long(input));
    		                  }
    		                  
    		                  else if (type.indexOf("Character") != -1){
    		                      // Empty input makes charAt(0) throw; the exception is caught
    		                      // below and the parameter stays unset.
    		                      currentParameter.setValue(
    		                              new Character(input.charAt(0)));
    		                  }
    		                  
    		                  else if (type.indexOf("Byte") != -1){
    		                      // Bad or empty input makes the number constructors throw
    		                      // NumberFormatException; the exception is caught below and the
    		                      // parameter stays unset.
    		                      currentParameter.setValue(new Byte(input));
    		                  }
    		                  
    		                  else {
    		                          System.err.println(
    		                                  "Type for parameter \"" +
    		                                  currentParameter.getName() + "\" " +
    		                                  "Parameter Type not Recognized: " +
    		                                  type);
    		                  System.err.println(
    		                          "Unable to set value for Parameter");
    		                  }
    		              }
    	                  
    	                  catch(Exception e){
    	                          
    	                          new CLEException(
    	                                  "CLE-109",
    	                                  e.getMessage() + " " +
    	                                  "Unable to set value for Parameter: " +
    	                                  currentParameter.getName(),
    	                                  e);
    	                          
    	                          // Reported at DEBUG level, and the loop goes on to the next
    	                          // parameter.
    	                          reportException(e,DEBUG);
    	                  System.err.println(
    	                          "Unable to set value for Parameter: " +
    	                          currentParameter.getName());
    	                  System.err.println("Original Exception Message: " +
    	                          e.getMessage());
    	                  }
                 }
	                  
	             currentParameter = null;
	             // A fresh zero-filled buffer per parameter stops a shorter entry from carrying
	             // over the tail of the previous one.
	             inputArray = new byte[500];
	         }
	         } catch(Exception e){
	             reportException(e,DEBUG);
	         }
	 	
	     }

	    /**
	     * This method prints out the results of processing.  This should be overridden
	     * for processes that are intended to be used as <b><code>Service</code></b>.
	     * 
		 */    
	     protected void processResults(){
	         
	         ProcessResult currentResult = null;
	         
            // Hashtable order is not defined, so results print in no fixed order. Unset results
            // print as null.
            Enumeration enumeration = results.elements();
	        
              while(enumeration.hasMoreElements()){
	            currentResult = (ProcessResult)enumeration.nextElement();
	            if (currentResult != null){
	                System.out.print("Result value for: ");
	                System.out.println(currentResult.getName());
	                System.out.println(currentResult.getValue());
	            }
	        }
	    }

		  /**
	       * This method resets the results named by the keys of the 
	       * offerable, using the <code>reset()</code> method of the <code>
	       * ProcessInfo</code>.
	       * @param offerable The component of the component hierarchy used to
	       * determine which Information is to be reset.
		   *    
	       */
		  
	       private void resetInfo(Offerable offerable){

			  // Keys are trimmed before lookup, so " total " resets the result "total".
			  Vector keys = offerable.getKeys();
	          Enumeration enumeration = keys.elements();
	          ProcessInfo currentInfo = null;
              // Dereferences service before the loop. A null service therefore ends the call here,
              // and setResult(Offerable) wraps the failure as CLE-114.
              service.getInfoTable();	          
	          String currentKey=null;
	          
	          while (enumeration.hasMoreElements()){
	              try {
	                  currentKey = (String)enumeration.nextElement();
	                  currentKey = currentKey.trim();
	                  // A key with no registered result gives null, and reset() then throws. That
	                  // key is reported as CLE-110, and the remaining keys are still reset.
	                  currentInfo = getResultNamed(currentKey);
	                  currentInfo.reset();
	              }
	              catch (Exception ex){
	                      CLEException cle = 
	                          new CLEException(
	                                  "CLE-110",
	                                  ex.getMessage() + 
	                                  "Unable to reset Info for object key: " + 
	                                  currentKey,ex);
	                      reportException(cle,DEBUG);
	              }
	          }
	       }

	}
