// Stand-in for the UIX bean oracle.cabo.ui.beans.form.FormBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;

public class FormBean extends BaseWebBean {

    public FormBean() {
        super("form");
    }

    public void setDestination(String value) { setAttributeValue(UIConstants.DESTINATION_ATTR, value); }
    public String getDestination() { return getStringAttr(UIConstants.DESTINATION_ATTR); }
}
