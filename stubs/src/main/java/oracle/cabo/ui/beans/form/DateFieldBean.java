// Stand-in for the UIX bean oracle.cabo.ui.beans.form.DateFieldBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;

public class DateFieldBean extends TextInputBean {

    public DateFieldBean() {
        super();
    }

    public DateFieldBean(String name, String text) {
        super();
        setName(name);
        setText(text);
    }

    public void setValueBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("value"), binding); }
    public void setValueBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("value"), new DataBoundValue(dataKey)); }
}
