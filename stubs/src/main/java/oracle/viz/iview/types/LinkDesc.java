// Stand-in for the class oracle.viz.iview.types.LinkDesc of the visualization library (the framework is not available here): holds the drawing attributes set for links.
package oracle.viz.iview.types;

import java.util.HashMap;
import java.util.Map;

public class LinkDesc {
    private final Map<LinkAttribute, Object> attributes = new HashMap<>();

    public void setAttribute(LinkAttribute attribute, Object value) { attributes.put(attribute, value); }
    public Object getAttribute(LinkAttribute attribute) { return attributes.get(attribute); }
}
