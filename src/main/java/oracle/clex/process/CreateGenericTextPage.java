package oracle.clex.process;

import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.process.ResultTypes;

/**
 * CreateGenericTextPage extends CreatePage.
 * CreateGenericTextPage is the abstract root class for "pages" which are pure strings.
 */
abstract public class CreateGenericTextPage extends CreatePage {
    public CreateGenericTextPage() { }
     
	protected void registerInfo() {
		// Always call super's implementation at some time.
		super.registerInfo();
		try { 
			// The content type also serves as the default value of the registered result.
			ProcessResult contenttype = new ProcessResult("contenttype","String","String containing Generic Text Content type",this,setContentType());
			registerResult(contenttype);
		} catch (ProcessInfoException pie) {
			reportException(pie,DEBUG);
		}
	}

	/**
	 * start runs this before printPage, so both results are set before any page text is produced.
	 */
	protected void preStart() {
		setResult("contenttype",setContentType());
		setResult("resulttype",ResultTypes.GENERIC_TEXT);
	} 
	
	protected abstract String setContentType();
}
