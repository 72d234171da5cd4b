// Stand-in for the UIX bean oracle.cabo.ui.beans.layout.BulletedListBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class BulletedListBean extends BaseWebBean {

    public BulletedListBean() {
        super("bulletedList");
    }

    public void setRows(int value) { setAttributeValue(AttributeKey.getAttributeKey("rows"), value); }
    public int getRows() { Object v = getAttributeValue(AttributeKey.getAttributeKey("rows")); return v instanceof Integer ? (Integer) v : 0; }

}
