// Stand-in for the class oracle.cabo.ui.jsps.tags.FormTag of the UIX UI framework (the framework is not available here): the JSP tag for a form bean.
package oracle.cabo.ui.jsps.tags;

import oracle.cabo.ui.MutableUINode;

public class FormTag extends BaseUINodeTag {

    protected MutableUINode createUINode() {
        return new oracle.cabo.ui.beans.form.FormBean();
    }
}
