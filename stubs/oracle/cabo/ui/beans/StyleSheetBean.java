// Stand-in for the page renderer (oracle.cabo.ui.beans): the page's style sheet, which the
// stand-in leaves empty.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class StyleSheetBean implements UINode
{
	private static final StyleSheetBean instance = new StyleSheetBean();

	public static StyleSheetBean sharedInstance() { return instance; }

	public void render(RenderingContext context) throws IOException
	{
	}
}
