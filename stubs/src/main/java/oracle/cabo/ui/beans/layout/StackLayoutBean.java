// Stand-in for the UIX bean oracle.cabo.ui.beans.layout.StackLayoutBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class StackLayoutBean extends BaseWebBean {

    public StackLayoutBean() {
        super("stackLayout");
    }

    public void setSeparator(oracle.cabo.ui.UINode separator) { setNamedChild("separator", separator); }
    public oracle.cabo.ui.UINode getSeparator() { return getNamedChild("separator"); }
}
