package oracle.clex.process;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import oracle.cle.exception.CLEException;
import oracle.cle.process.ParentProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.util.statemachine.TransitionTable;

/**
 * CreatePage extends ParentProcess.
 * CreatePage is the abstract root class for all "pages" that are sent to 
 * a client browser in response to a request.  The results of all pages 
 * contain a String representation of a page which is assigned to the respective
 * key/value pair and then returned to the controller.  It can either be
 * assigned back to a JSP or printed as a String (or both) by the controller.
 * CreatePage provides the ability to set the result directly based on the
 * output of the printPage method (overridden by subclasses).
 * CreatePage provides several hooks including preStart(), postStart(),
 * setCreatePageResult(String result), printPage(PrintWriter out)
 * Pay particular attention to printPage(PrintWriter out). Each subclass of 
 * CreatePage must have a concrete implementation.
 * CreatePage also registers a key "resulttype" with a value from ResultTypes
 * which describes the type of result being returned given the
 * source page (HTML, JSP, Marlin, Generic Text, or Generic Binary)
 */
abstract public class CreatePage extends ParentProcess implements PageConstants {

    /**
     * The order is preStart, then printPage into an in-memory buffer, then setCreatePageResult
     * with the buffered text, then postStart. postStart runs even when the try block fails.
     */
    public void start() {
        // Unless a subclass defines implementation here, nothing will happen.
		preStart();
		
		ByteArrayOutputStream os = null;
		PrintWriter out = null;
		
		try {
			os = new ByteArrayOutputStream();
			out = new PrintWriter(os);
	        printPage(out);
			// The PrintWriter buffers internally; without this flush, os.toString() could miss
			// text printed by printPage.
			out.flush();
			// setCreatePageResult receives the whole page as one String, which is empty if
			// printPage wrote nothing.
			setCreatePageResult(os.toString());
			out.close();
			// This replaces any condition printPage set, as long as no exception reaches this
			// block.
			condition = getCondition("success");
       	} catch (Exception e) {
    		new CLEException("CLE-169", e.getMessage(), e) ; 
			reportException(e, true);
			condition = getCondition("failure");
    	}
		postStart();
    }
    
    protected void registerInfo() {
		try {
			ProcessResult resultType = new ProcessResult("resulttype", "Integer","Integer representing ResultType", this, null);
			registerResult(resultType);
		} catch (ProcessInfoException pie) {
			reportException(pie, DEBUG);
		}
    }
    
    protected abstract void preStart();
    
    protected abstract void postStart();
    
    protected abstract void setCreatePageResult(String result);
    
    protected abstract void printPage(PrintWriter out);
    
    /**
     * Returns the String value stored under key in the service info table. It throws CLE-170 if
     * service is null, and CLE-171 if the key is absent or its value is not ready.
     */
    protected String lookupPageLocation(String key) throws Exception {
    		if (service == null) {
    			throw new CLEException("CLE-170", "Service attribute not set"); 
    		}
        	if (service.getInfo(key) != null) {
            	ProcessInfo info = (ProcessInfo) service.getInfo(key);
            	if (info.isReady()) {
                	return (String) info.getValue();
            	} else {
            		throw new CLEException("CLE-171", "Page Location value for: " + key + " not found in Info Table");
            	}
        	} else {
        		throw new CLEException("CLE-171", "Page Location key: " +key+" not found in Info Table");
        	}
  	}

    public void buildTransitionTable(TransitionTable table) { }
    
    protected void registerProcesses() { }
}
