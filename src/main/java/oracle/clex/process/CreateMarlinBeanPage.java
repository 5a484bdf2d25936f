package oracle.clex.process;

import java.io.PrintWriter;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyleSheetBean;
import oracle.cle.exception.CLEException;
import oracle.cle.process.DisplayGroup;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.process.ResultTypes;
import oracle.cle.process.Service;

/**
 * CreateMarlinBeanPage extends CreatePage.
 * CreateMarlinBeanPage is the abstract root class for "pages" which use the Marlin API
 * to create the page.  At runtime the printPage method renders the UI tree
 * returned by createUITree() to the PrintWriter.
 */
abstract public class CreateMarlinBeanPage extends CreatePage {

	/**
	 * The buffer receives "<html>", then the shared style sheet, then the tree from createUITree,
	 * then "</html>". start turns that buffer into marlinresult.
	 */
	protected void printPage(PrintWriter out) {
		ProcessInfo requestInfo;
		ProcessInfo responseInfo;
		try {
			requestInfo = (ProcessInfo)getInfo("HTTPRequest");
			responseInfo = (ProcessInfo)getInfo("HTTPResponse");		    
		    HttpServletRequest request = null;
			HttpServletResponse response = null;
		    // If the request info is not ready, request stays null and the rendering context is
		    // built with a null request.
		    if (requestInfo != null && requestInfo.isReady()) {
				try {
					request = (HttpServletRequest)requestInfo.getValue();
					response = (HttpServletResponse)responseInfo.getValue();
				} catch (Exception ex) {
					new CLEException("CLE-168", ex.getMessage(), ex); 
					reportException(ex, true);
				}
			} 

            // The parent chain must be a DisplayGroup, then a Service, then a Servlet. Any other
            // type throws ClassCastException and sets failure.
            DisplayGroup dg = (DisplayGroup)getParent();
            Service service = (Service)dg.getParent();
            Servlet servlet = (Servlet)service.getParent();
            out.write(new String("<html>"));
            ServletRenderingContext context = new ServletRenderingContext(servlet, request, out);
            // The style sheet is rendered before the tree, so it comes ahead of the page content
            // in the output.
            StyleSheetBean.sharedInstance().render(context);
            // If createUITree or rendering throws, the text already written stays in the buffer.
            UINode uiNode = createUITree();
            uiNode.render(context);
            out.write(new String("</html>"));
			condition = getCondition("success");	
					
        } catch (Exception e) {
        	condition = getCondition("failure");
			new CLEException("CLE-167", e.getMessage(), e); 
			reportException(e, DEBUG);                
		}        
    }
    
    protected void preStart() {}
    
    protected void postStart() {}

	protected void setCreatePageResult(String result) {
		setResult("marlinresult",result);
		setResult("resulttype", ResultTypes.HTML);
	}

	protected void registerInfo() {
		try { 
			// Always call super's implementation at some time.
			super.registerInfo();
			ProcessResult result = new ProcessResult("marlinresult","String","String containing Marlin Bean Document",this,null);
			registerResult(result);
		} catch (ProcessInfoException pie) {
			reportException(pie,DEBUG);
		}
	}

    /**
     * The design of this class requires the createUITree() method to
     * be overidden by applications usually by an instance of an inner
     * class that includes all the necessary source to construct the page.
     */
    protected abstract UINode createUITree();
}
