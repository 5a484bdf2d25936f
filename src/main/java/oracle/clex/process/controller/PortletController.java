package oracle.clex.process.controller;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.portal.provider.v2.render.PortletRenderRequest;
import oracle.portal.provider.v2.render.RenderContext;

/**
 * Controller that uses the portlet page URL as the controller value when
 * the request is rendered inside a portal.
 */
public class PortletController extends HttpServletController {

    /**
     * Returns the value used to select the proper controller. Once a controller has been selected using the controllerValue and the controllerTable available to the class, the controllerValue is ignored.
     *
     * This implementation only has one difference in behavior from the HttpServletController. For Portlet
     * support, we check for a renderRequest object in the servlet request attributes. If this is found
     * we use the page URL of its render context.
     *
     * @return string - the unique controller value
     */
    public String getControllerValue( HttpServletRequest request ){
        debug("In getControllerValue of PortletController");
        String controllerValue = null;
        // The portal stores its render request under this attribute name, so its presence marks a
        // request rendered inside a portal.
        Object renderRequest = ((ServletRequest) request).getAttribute("oracle.portal.PortletRenderRequest");
        if (renderRequest != null) {
            // An attribute of any other type under this name makes the cast throw
            // ClassCastException.
            PortletRenderRequest prr = (PortletRenderRequest) renderRequest;
            RenderContext renderContext = prr.getRenderContext();
            // The page URL is used as is, so every request from the same portal page selects the
            // same controller.
            controllerValue = renderContext.getPageURL();
        } else {
            controllerValue = super.getControllerValue(request);
        }
        return controllerValue;
    }


}
