// Stand-in for the portal host (oracle.portal.provider.v2.render): the render request that the
// portal sets on the request as the attribute "oracle.portal.PortletRenderRequest".
package oracle.portal.provider.v2.render;

public class PortletRenderRequest
{
	protected RenderContext renderContext;

	public PortletRenderRequest(RenderContext aContext) { renderContext = aContext; }

	public RenderContext getRenderContext() { return renderContext; }
}
