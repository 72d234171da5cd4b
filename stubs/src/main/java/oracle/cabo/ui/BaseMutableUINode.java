// Stand-in for the UIX class oracle.cabo.ui.BaseMutableUINode: keeps attributes and children in memory and renders them as
// simple HTML (the UIX renderers are not available here).
package oracle.cabo.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class BaseMutableUINode implements MutableUINode {

    private final String namespace;
    private final String localName;
    private final Map<AttributeKey, Object> attributes = new LinkedHashMap<>();
    private final List<UINode> children = new ArrayList<>();
    private final Map<String, UINode> namedChildren = new LinkedHashMap<>();

    public BaseMutableUINode(String namespace, String localName) {
        this.namespace = namespace;
        this.localName = localName;
    }

    public BaseMutableUINode(String namespace, String localName, String id) {
        this(namespace, localName);
        setID(id);
    }

    public String getNamespaceURI() { return namespace; }
    public String getLocalName() { return localName; }
    public String getID() { Object id = attributes.get(UIConstants.ID_ATTR); return id == null ? null : id.toString(); }
    public void setID(String id) { setAttributeValue(UIConstants.ID_ATTR, id); }

    public int getIndexedChildCount() { return children.size(); }
    public UINode getIndexedChild(int index) { return children.get(index); }
    public UINode getIndexedChild(RenderingContext context, int index) { return children.get(index); }
    public int getIndexedChildCount(RenderingContext context) { return children.size(); }
    public void addIndexedChild(UINode child) { children.add(child); }
    public void addIndexedChild(int index, UINode child) { children.add(index, child); }
    public void setIndexedChild(int index, UINode child) { children.set(index, child); }
    public UINode removeIndexedChild(int index) { return children.remove(index); }
    public void clearIndexedChildren() { children.clear(); }

    public UINode getNamedChild(String name) { return namedChildren.get(name); }
    public void setNamedChild(String name, UINode child) {
        if (child == null) namedChildren.remove(name); else namedChildren.put(name, child);
    }

    public void setAttributeValue(AttributeKey key, Object value) {
        if (value == null) attributes.remove(key); else attributes.put(key, value);
    }

    public Object getAttributeValue(AttributeKey key) { return attributes.get(key); }

    /** The attribute value, with a bound value resolved against the context. */
    public Object getAttributeValue(RenderingContext context, AttributeKey key) {
        Object value = attributes.get(key);
        return value instanceof BoundValue ? ((BoundValue) value).getValue(context) : value;
    }

    protected String getStringAttr(AttributeKey key) {
        Object value = attributes.get(key);
        return value == null ? null : value.toString();
    }

    public void render(RenderingContext context) throws IOException { render(context, this); }

    /** Writes the node's text and its children; a renderer of the real framework would write the full markup. */
    public void render(RenderingContext context, UINode node) throws IOException {
        OutputMethod out = context == null ? null : context.getOutputMethod();
        if (out == null) return;
        Object text = getAttributeValue(context, UIConstants.TEXT_ATTR);
        if (text != null) out.writeText(text.toString());
        for (UINode child : children) child.render(context);
    }

    public String toString() { return localName + attributes; }
}
