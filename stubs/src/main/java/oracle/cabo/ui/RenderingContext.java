// Stand-in for the UIX interface oracle.cabo.ui.RenderingContext: the state of one rendering pass.
package oracle.cabo.ui;

import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.style.StyleContext;
import oracle.cabo.ui.io.OutputMethod;

public interface RenderingContext extends Cloneable {
    Object getProperty(String namespace, Object key);
    void setProperty(String namespace, Object key, Object value);
    Configuration getConfiguration();
    LocaleContext getLocaleContext();
    StyleContext getStyleContext();
    OutputMethod getOutputMethod();
    Object clone();

    /** The node depth levels above the one being rendered; no node stack is kept here, so null. */
    default UINode getAncestorNode(int depth) { return null; }
}
