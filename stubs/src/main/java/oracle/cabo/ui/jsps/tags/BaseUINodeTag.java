// Stand-in for the class oracle.cabo.ui.jsps.tags.BaseUINodeTag of the UIX UI framework (the framework is not available here): a JSP tag that builds a UIX node, sets the attributes given to the tag on it and adds it to the enclosing node tag.
package oracle.cabo.ui.jsps.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;

public abstract class BaseUINodeTag extends TagSupport {
    private Map<AttributeKey, Object> attributes = new LinkedHashMap<>();
    private List<UINode> children = new ArrayList<>();
    private MutableUINode node;

    protected abstract MutableUINode createUINode();

    public PageContext getPageContext() { return pageContext; }

    public MutableUINode getUINode() { return node; }

    protected void setAttributeValue(AttributeKey key, Class type, Object value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    protected void setBoundAttributeValue(AttributeKey key, BoundValue value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    /** A binding "select@name" reads key select of the data object named name; "name" alone reads the data object. */
    protected BoundValue parseBinding(String attributeName, Class type, String binding) {
        if (binding == null) {
            return null;
        }
        int at = binding.lastIndexOf('@');
        if (at < 0) {
            return new DataBoundValue(binding);
        }
        return new DataBoundValue(DataBoundValue.DATA_NAMESPACE, binding.substring(at + 1), binding.substring(0, at));
    }

    public void addChild(UINode child) { children.add(child); }

    public int doEndTag() throws JspException {
        node = createUINode();
        if (node != null) {
            if (id != null) {
                node.setID(id);
            }
            for (Map.Entry<AttributeKey, Object> e : attributes.entrySet()) {
                node.setAttributeValue(e.getKey(), e.getValue());
            }
            for (UINode child : children) {
                node.addIndexedChild(child);
            }
            Object parent = getParent();
            if (parent instanceof BaseUINodeTag) {
                ((BaseUINodeTag) parent).addChild(node);
            }
        }
        children = new ArrayList<>();
        return EVAL_PAGE;
    }

    public void release() {
        super.release();
        attributes = new LinkedHashMap<>();
        children = new ArrayList<>();
        node = null;
    }
}
