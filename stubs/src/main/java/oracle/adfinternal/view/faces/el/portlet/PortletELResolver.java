// Stand-in for the ADF Faces internal class oracle.adfinternal.view.faces.el.portlet.PortletELResolver: names the server listeners for a portlet's custom client events (no portlet container is available here).
package oracle.adfinternal.view.faces.el.portlet;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.el.MethodInfo;

import oracle.adf.view.rich.render.ClientEvent;

public class PortletELResolver {

    public static MethodExpression _getInvokeHandleContextualEvent() {
        return new PortletHandler("handleContextualEvent");
    }

    public static MethodExpression _getInvokeHandleDataDirtyEvent() {
        return new PortletHandler("handleDataDirtyEvent");
    }

    /** A listener that names the portlet handler method; invoking it needs the portlet container. */
    private static final class PortletHandler extends MethodExpression {
        private final String method;

        PortletHandler(String method) { this.method = method; }

        public MethodInfo getMethodInfo(ELContext context) {
            return new MethodInfo(method, void.class, new Class<?>[] { ClientEvent.class });
        }

        public Object invoke(ELContext context, Object[] params) {
            throw new UnsupportedOperationException("portlet " + method + " needs the portlet container, which is not available here");
        }

        public String getExpressionString() { return "#{portlet." + method + "}"; }
        public boolean equals(Object o) { return o instanceof PortletHandler && ((PortletHandler) o).method.equals(method); }
        public int hashCode() { return method.hashCode(); }
        public boolean isLiteralText() { return false; }
    }
}
