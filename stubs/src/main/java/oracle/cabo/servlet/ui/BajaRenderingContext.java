// Stand-in for the UIX class oracle.cabo.servlet.ui.BajaRenderingContext: finds the page and BajaContext of a rendering pass
// (kept as rendering-context properties).
package oracle.cabo.servlet.ui;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.RenderingContext;

public final class BajaRenderingContext {

    public static final String BAJA_NAMESPACE = "http://xmlns.oracle.com/uix/servlet";
    public static final String PAGE_PROPERTY = "page";
    public static final String BAJA_CONTEXT_PROPERTY = "bajaContext";

    private BajaRenderingContext() { }

    public static Page getPage(RenderingContext context) {
        Object p = context == null ? null : context.getProperty(BAJA_NAMESPACE, PAGE_PROPERTY);
        return p instanceof Page ? (Page) p : null;
    }

    public static BajaContext getBajaContext(RenderingContext context) {
        Object c = context == null ? null : context.getProperty(BAJA_NAMESPACE, BAJA_CONTEXT_PROPERTY);
        return c instanceof BajaContext ? (BajaContext) c : null;
    }
}
