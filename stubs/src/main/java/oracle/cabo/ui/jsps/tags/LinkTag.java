// Stand-in for the class oracle.cabo.ui.jsps.tags.LinkTag of the UIX UI framework (the framework is not available here): the JSP tag for a link bean.
package oracle.cabo.ui.jsps.tags;

import oracle.cabo.ui.MutableUINode;

public class LinkTag extends BaseUINodeTag {

    protected MutableUINode createUINode() {
        return new oracle.cabo.ui.beans.nav.LinkBean();
    }
}
