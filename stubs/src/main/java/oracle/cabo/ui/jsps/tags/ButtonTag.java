// Stand-in for the class oracle.cabo.ui.jsps.tags.ButtonTag of the UIX UI framework (the framework is not available here): the JSP tag for a button bean.
package oracle.cabo.ui.jsps.tags;

import oracle.cabo.ui.MutableUINode;

public class ButtonTag extends BaseUINodeTag {

    protected MutableUINode createUINode() {
        return new oracle.cabo.ui.beans.nav.ButtonBean();
    }
}
