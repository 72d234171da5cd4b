// Stand-in for the UIX bean oracle.cabo.ui.beans.form.TextInputBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;

public class TextInputBean extends FormElementBean {

    public TextInputBean() {
        super();
    }

    public TextInputBean(String name) {
        super();
        setName(name);
    }

    public void setText(String value) { setAttributeValue(AttributeKey.getAttributeKey("text"), value); }
    public String getText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("text")); return v instanceof String ? (String) v : null; }
    public void setTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("text"), binding); }
    public void setTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("text"), new DataBoundValue(dataKey)); }

    public void setColumns(int value) { setAttributeValue(AttributeKey.getAttributeKey("columns"), value); }
    public int getColumns() { Object v = getAttributeValue(AttributeKey.getAttributeKey("columns")); return v instanceof Integer ? (Integer) v : 0; }

    public void setRows(int value) { setAttributeValue(AttributeKey.getAttributeKey("rows"), value); }
    public int getRows() { Object v = getAttributeValue(AttributeKey.getAttributeKey("rows")); return v instanceof Integer ? (Integer) v : 0; }

    public void setMaximumLength(int value) { setAttributeValue(AttributeKey.getAttributeKey("maximumLength"), value); }
    public int getMaximumLength() { Object v = getAttributeValue(AttributeKey.getAttributeKey("maximumLength")); return v instanceof Integer ? (Integer) v : 0; }

    public void setSecret(boolean value) { setAttributeValue(AttributeKey.getAttributeKey("secret"), value); }
    public boolean isSecret() { return Boolean.TRUE.equals(getAttributeValue(AttributeKey.getAttributeKey("secret"))); }

    public void setNoAutoComplete(boolean value) { setAttributeValue(AttributeKey.getAttributeKey("noAutoComplete"), value); }
    public boolean isNoAutoComplete() { return Boolean.TRUE.equals(getAttributeValue(AttributeKey.getAttributeKey("noAutoComplete"))); }

    public void setOnBlurValidater(Object value) { setAttributeValue(AttributeKey.getAttributeKey("onBlurValidater"), value); }
    public Object getOnBlurValidater() { Object v = getAttributeValue(AttributeKey.getAttributeKey("onBlurValidater")); return v instanceof Object ? (Object) v : null; }

    public void setOnSubmitValidater(Object value) { setAttributeValue(AttributeKey.getAttributeKey("onSubmitValidater"), value); }
    public Object getOnSubmitValidater() { Object v = getAttributeValue(AttributeKey.getAttributeKey("onSubmitValidater")); return v instanceof Object ? (Object) v : null; }

}
