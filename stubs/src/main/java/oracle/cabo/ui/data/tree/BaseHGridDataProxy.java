// Stand-in for the UIX class oracle.cabo.ui.data.tree.BaseHGridDataProxy: an HGrid proxy that reads a node's "expandable"
// value and gives no destinations.
package oracle.cabo.ui.data.tree;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

public class BaseHGridDataProxy implements HGridDataProxy {

    public BaseHGridDataProxy() { }

    protected DataObject getChild(RenderingContext context, DataObject parent, int childIndex) {
        Object children = parent == null ? null : parent.selectValue(context, "children");
        return children instanceof DataObjectList ? ((DataObjectList) children).getItem(childIndex) : null;
    }

    public String getExpandable(RenderingContext context, DataObject parent, int childIndex) {
        DataObject child = getChild(context, parent, childIndex);
        Object v = child == null ? null : child.selectValue(context, "expandable");
        return v == null ? EXPANDABLE_NO_CHILDREN : v.toString();
    }

    public String getExpandDestination(RenderingContext context, DataObject parent, int childIndex) { return null; }
    public String getCollapseDestination(RenderingContext context, DataObject parent, int childIndex) { return null; }
    public String getFocusDestination(RenderingContext context, DataObject parent, int childIndex) { return null; }
    public DataObjectList getBreadCrumbs(RenderingContext context, DataObject root) { return null; }
    public String getExpandAllDestination(RenderingContext context, DataObject focusRoot) { return null; }
    public String getCollapseAllDestination(RenderingContext context, DataObject focusRoot) { return null; }
    public boolean isExpandAllEnabled(RenderingContext context, DataObject focusRoot) { return false; }
}
