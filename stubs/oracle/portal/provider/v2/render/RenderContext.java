// Stand-in for the portal host (oracle.portal.provider.v2.render): where a portlet is rendered.
package oracle.portal.provider.v2.render;

public class RenderContext
{
	protected String pageURL;

	public RenderContext(String aPageURL) { pageURL = aPageURL; }

	public String getPageURL() { return pageURL; }
}
