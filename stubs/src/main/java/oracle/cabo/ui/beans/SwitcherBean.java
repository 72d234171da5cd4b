// Stand-in for the UIX bean oracle.cabo.ui.beans.SwitcherBean: shows the named child chosen by childName (the UIX renderers are not available here).
package oracle.cabo.ui.beans;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UIConstants;

public class SwitcherBean extends BaseMutableUINode {
    private static final AttributeKey CHILD_NAME_ATTR = AttributeKey.getAttributeKey("childName");

    public SwitcherBean() {
        super(UIConstants.MARLIN_NAMESPACE, "switcher");
    }

    public void setChildName(String name) { setAttributeValue(CHILD_NAME_ATTR, name); }
    public String getChildName() { return getStringAttr(CHILD_NAME_ATTR); }
}
