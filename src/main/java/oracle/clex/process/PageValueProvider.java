/*
 * Finds the id of the page this process serves: the name of the process two levels up its parent
 * chain, or "???" when that chain can't be followed.
 */
package oracle.clex.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.Service;
import oracle.cle.util.CLEUtil;

/**
 *  PageValueProvider accesses values available to ValidationRuleFinder
 *  
 */
public class PageValueProvider extends GenericProcess implements PageConstants {


	public PageValueProvider() {
		super();
	}

	public PageValueProvider(Service aService) {
		super(aService);
	}

	protected String getPageId() {

		String aString = "???";

		try {
			// A null parent or a parent that is not a Process throws here and lands in the catch.
			aString = ((oracle.cle.process.Process)this.getParent()).getParent().getName();
		} catch (Exception e) {
			System.err.println(CLEUtil.getUnqualifiedClassName(this) + ": PageId could not be resolved");
			System.err.println("Make sure that this PageValueProvider is being used by a CreatePage in the context of a" + "DisplayGroup");
			aString = "???";
		}

		return aString;
	}
}
