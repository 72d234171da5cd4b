// Stand-in for the UIX interface oracle.cabo.ui.data.tree.HGridDataProxy: tree proxy of an HGrid (focus, bread crumbs, expand all).
package oracle.cabo.ui.data.tree;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

public interface HGridDataProxy extends TreeDataProxy {
    String getFocusDestination(RenderingContext context, DataObject parent, int childIndex);
    DataObjectList getBreadCrumbs(RenderingContext context, DataObject root);
    String getExpandAllDestination(RenderingContext context, DataObject focusRoot);
    String getCollapseAllDestination(RenderingContext context, DataObject focusRoot);
    boolean isExpandAllEnabled(RenderingContext context, DataObject focusRoot);
}
