package oracle.clex.process;

import oracle.cabo.ui.UINode;

/** An application's page rendered from a UI tree. */
public class SampleTreePage extends CreateMarlinBeanPage
{
	protected UINode createUITree()
	{
		return context -> context.getWriter().write("<p>tree</p>");
	}
}
