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

}
