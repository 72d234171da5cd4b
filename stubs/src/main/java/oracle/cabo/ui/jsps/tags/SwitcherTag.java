// Stand-in for the class oracle.cabo.ui.jsps.tags.SwitcherTag of the UIX UI framework (the framework is not available here): the JSP tag for a switcher bean.
package oracle.cabo.ui.jsps.tags;

import oracle.cabo.ui.MutableUINode;

public class SwitcherTag extends BaseUINodeTag {

    protected MutableUINode createUINode() {
        return new oracle.cabo.ui.beans.SwitcherBean();
    }
}
