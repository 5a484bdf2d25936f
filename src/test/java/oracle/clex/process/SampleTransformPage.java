/*
 * Gives the parent page a root map and a list of children to build its document from. With
 * items.xsl, this produces "Generated: one two".
 */
package oracle.clex.process;

import java.util.Hashtable;
import java.util.Vector;

/** An application's page built from root values and child values. */
public class SampleTransformPage extends CreateXSLTransformPage
{
	public SampleTransformPage(String aPageLocationKey, Boolean lookup)
	{
		super(aPageLocationKey, lookup);
	}

	protected Hashtable buildRoot()
	{
		Hashtable root = new Hashtable();
		// The "title" key becomes the heading text that the stylesheet prints before the children.
		root.put("title", "Generated");
		return root;
	}

	protected Vector buildChildren()
	{
		Vector children = new Vector();
		children.add("one");
		children.add("two");
		return children;
	}
}
