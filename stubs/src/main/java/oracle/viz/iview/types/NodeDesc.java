// Stand-in for the class oracle.viz.iview.types.NodeDesc of the visualization library (the framework is not available here): holds the drawing attributes set for a node, falling back to a parent description.
package oracle.viz.iview.types;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NodeDesc {
    private final NodeDesc parent;
    private final Map<Object, Object> attributes = new HashMap<>();
    private final Map<Object, Object> userAttributes = new HashMap<>();

    public NodeDesc() { this(null); }

    public NodeDesc(NodeDesc parent) { this.parent = parent; }

    private Object get(Object key) {
        if (attributes.containsKey(key)) {
            return attributes.get(key);
        }
        return parent == null ? null : parent.get(key);
    }

    private void put(Object key, Object value) {
        attributes.put(key, value);
    }

    public void setAttribute(NodeAttribute attribute, Object value) { put(attribute, value); }
    public Object getAttribute(NodeAttribute attribute) { return get(attribute); }

    public void setAttribute(LabelAttribute attribute, Object value) { put(attribute, value); }
    public Object getAttribute(LabelAttribute attribute) { return get(attribute); }

    public void setAttribute(int part, boolean enabled, GlyphAttribute attribute, Object value) {
        put(Arrays.asList(Integer.valueOf(part), attribute), value);
        put(Arrays.asList(Integer.valueOf(part), "enabled"), Boolean.valueOf(enabled));
    }

    public Object getAttribute(int part, GlyphAttribute attribute) {
        return get(Arrays.asList(Integer.valueOf(part), attribute));
    }

    public void setAttribute(int part, boolean enabled, ImageAttribute attribute, Object value) {
        put(Arrays.asList(Integer.valueOf(part), attribute), value);
        put(Arrays.asList(Integer.valueOf(part), "enabled"), Boolean.valueOf(enabled));
    }

    public Object getAttribute(int part, ImageAttribute attribute) {
        return get(Arrays.asList(Integer.valueOf(part), attribute));
    }

    public void setUserAttribute(Object key, Object value) {
        if (value == null) {
            userAttributes.remove(key);
        } else {
            userAttributes.put(key, value);
        }
    }

    public Object getUserAttribute(Object key) {
        if (userAttributes.containsKey(key)) {
            return userAttributes.get(key);
        }
        return parent == null ? null : parent.getUserAttribute(key);
    }

    public void removeUserAttribute(Object key) { userAttributes.remove(key); }
}
