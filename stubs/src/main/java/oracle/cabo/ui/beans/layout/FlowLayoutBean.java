// Stand-in for the UIX bean oracle.cabo.ui.beans.layout.FlowLayoutBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class FlowLayoutBean extends BaseWebBean {

    public FlowLayoutBean() {
        super("flowLayout");
    }

    public FlowLayoutBean(oracle.cabo.ui.UINode... children) {
        super("flowLayout");
        for (oracle.cabo.ui.UINode child : children) {
            addIndexedChild(child);
        }
    }

    public void setSeparator(oracle.cabo.ui.UINode separator) { setNamedChild("separator", separator); }
    public oracle.cabo.ui.UINode getSeparator() { return getNamedChild("separator"); }
}
