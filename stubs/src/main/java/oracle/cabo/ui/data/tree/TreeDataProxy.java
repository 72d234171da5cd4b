// Stand-in for the UIX interface oracle.cabo.ui.data.tree.TreeDataProxy: expansion state and destinations of tree nodes.
package oracle.cabo.ui.data.tree;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

public interface TreeDataProxy {
    String EXPANDABLE_EXPANDED = "expanded";
    String EXPANDABLE_COLLAPSED = "collapsed";
    String EXPANDABLE_NO_CHILDREN = "noChildren";

    String getExpandable(RenderingContext context, DataObject parent, int childIndex);
    String getExpandDestination(RenderingContext context, DataObject parent, int childIndex);
    String getCollapseDestination(RenderingContext context, DataObject parent, int childIndex);
}
