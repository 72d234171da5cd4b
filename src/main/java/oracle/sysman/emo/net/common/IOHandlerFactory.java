/*
 * Supplies a WebIOHandler built from the servlet context and request when the host reports no RAC
 * support, and null when it does.
 */
package oracle.sysman.emo.net.common;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class IOHandlerFactory
{
	public static WebIOHandler getWebIOHandler(final Host host, final ServletContext servletContext, final HttpServletRequest httpServletRequest) {
        if (!host.supportsRAC()) {
            return new WebIOHandler(servletContext, httpServletRequest);
        }
        return null;
    }
}
