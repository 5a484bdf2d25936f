package oracle.clex.process;

/**
 * PageProccess attribute constants
 *
 */
public interface PageConstants {

	/**
	 * Identifies the page involved
	 */
	public static final String PAGEID = "PageId";

	/**
	 * Holds identifier representing the page's current state
	 */
	public static final String CURRENTPAGEID = "CurrentPageId";
}
