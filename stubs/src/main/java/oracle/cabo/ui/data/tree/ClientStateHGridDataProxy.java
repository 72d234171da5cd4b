// Stand-in for the UIX class oracle.cabo.ui.data.tree.ClientStateHGridDataProxy: HGrid expansion state carried in request
// parameters. The state is a string of node paths ("0.1.2") separated by commas; root is the focus path.
package oracle.cabo.ui.data.tree;

import java.util.LinkedHashSet;
import java.util.Set;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

public class ClientStateHGridDataProxy extends BaseHGridDataProxy {

    private final Set<String> expanded = new LinkedHashSet<>();
    private final String root;
    private final String node;
    private final boolean expandAll;
    private boolean breadCrumbsEnabled = true;

    public ClientStateHGridDataProxy() { this(null, null, null, false); }
    public ClientStateHGridDataProxy(String state, String root) { this(state, root, null, false); }
    public ClientStateHGridDataProxy(String state, String root, String node) { this(state, root, node, false); }
    public ClientStateHGridDataProxy(String state, String root, boolean expandAll) { this(state, root, null, expandAll); }

    public ClientStateHGridDataProxy(String state, String root, String node, boolean expandAll) {
        if (state != null) {
            for (String s : state.split(",")) if (!s.trim().isEmpty()) expanded.add(s.trim());
        }
        this.root = root;
        this.node = node;
        this.expandAll = expandAll;
    }

    public void setBreadCrumbsEnabled(boolean enabled) { this.breadCrumbsEnabled = enabled; }
    public boolean isBreadCrumbsEnabled() { return breadCrumbsEnabled; }
    public String getRoot() { return root; }
    public String getNode() { return node; }
    public String getState() { return String.join(",", expanded); }

    /** The node reached from root by a path of child indices ("0.2.1"); a plain index is one step. */
    public DataObject getTreeNode(RenderingContext context, DataObject root, String path) {
        DataObject current = root;
        if (path == null || path.isEmpty()) return current;
        for (String step : path.split("\\.")) {
            if (current == null) return null;
            current = getChild(context, current, Integer.parseInt(step.trim()));
        }
        return current;
    }

    public DataObject getTreeNode(RenderingContext context, DataObject root, int index) {
        return getChild(context, root, index);
    }

    public String getExpandable(RenderingContext context, DataObject parent, int childIndex) {
        DataObject child = getChild(context, parent, childIndex);
        if (child == null) return EXPANDABLE_NO_CHILDREN;
        Object children = child.selectValue(context, "children");
        if (!(children instanceof DataObjectList) || ((DataObjectList) children).getLength() == 0) {
            return super.getExpandable(context, parent, childIndex);
        }
        return expandAll || expanded.contains(String.valueOf(childIndex)) ? EXPANDABLE_EXPANDED : EXPANDABLE_COLLAPSED;
    }

    public boolean isExpandAllEnabled(RenderingContext context, DataObject focusRoot) { return true; }
}
