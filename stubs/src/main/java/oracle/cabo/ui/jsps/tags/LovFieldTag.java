// Stand-in for the class oracle.cabo.ui.jsps.tags.LovFieldTag of the UIX UI framework (the framework is not available here): the JSP tag for a list-of-values field.
package oracle.cabo.ui.jsps.tags;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.form.TextInputBean;

public class LovFieldTag extends BaseUINodeTag {

    protected MutableUINode createUINode() {
        return new TextInputBean();
    }

    public void setDestination(String destination) {
        setAttributeValue(UIConstants.DESTINATION_ATTR, String.class, destination);
    }
}
