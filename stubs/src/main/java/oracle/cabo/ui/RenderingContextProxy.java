// Stand-in for the UIX class oracle.cabo.ui.RenderingContextProxy: hands every call on to the context that getRenderingContext gives.
package oracle.cabo.ui;

import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.style.StyleContext;
import oracle.cabo.ui.io.OutputMethod;

public abstract class RenderingContextProxy implements RenderingContext {

    protected abstract RenderingContext getRenderingContext();

    public Object getProperty(String namespace, Object key) {
        RenderingContext rc = getRenderingContext();
        return rc == null ? null : rc.getProperty(namespace, key);
    }

    public void setProperty(String namespace, Object key, Object value) {
        RenderingContext rc = getRenderingContext();
        if (rc != null) rc.setProperty(namespace, key, value);
    }

    public Configuration getConfiguration() { RenderingContext rc = getRenderingContext(); return rc == null ? null : rc.getConfiguration(); }
    public LocaleContext getLocaleContext() { RenderingContext rc = getRenderingContext(); return rc == null ? null : rc.getLocaleContext(); }
    public StyleContext getStyleContext() { RenderingContext rc = getRenderingContext(); return rc == null ? null : rc.getStyleContext(); }
    public OutputMethod getOutputMethod() { RenderingContext rc = getRenderingContext(); return rc == null ? null : rc.getOutputMethod(); }

    public abstract Object clone();
}
