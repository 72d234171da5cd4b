// Stand-in for the UIX class oracle.cabo.ui.beans.BaseWebBean: common attributes of the UIX web beans.
package oracle.cabo.ui.beans;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UIConstants;

public class BaseWebBean extends BaseMutableUINode {

    public BaseWebBean(String localName) {
        super(UIConstants.MARLIN_NAMESPACE, localName);
    }

    public void setShortDesc(String value) { setAttributeValue(UIConstants.SHORT_DESC_ATTR, value); }
    public String getShortDesc() { return getStringAttr(UIConstants.SHORT_DESC_ATTR); }
    public void setStyleClass(String value) { setAttributeValue(UIConstants.STYLE_CLASS_ATTR, value); }
    public String getStyleClass() { return getStringAttr(UIConstants.STYLE_CLASS_ATTR); }
    public void setInlineStyle(CSSStyle value) { setAttributeValue(UIConstants.INLINE_STYLE_ATTR, value); }
    public void setRendered(boolean value) { setAttributeValue(UIConstants.RENDERED_ATTR, value); }
    public boolean isRendered() { return !Boolean.FALSE.equals(getAttributeValue(UIConstants.RENDERED_ATTR)); }
    public void setOnClick(String value) { setAttributeValue(UIConstants.ON_CLICK_ATTR, value); }
    public String getOnClick() { return getStringAttr(UIConstants.ON_CLICK_ATTR); }
    public void setAttributeValue(String name, Object value) { setAttributeValue(AttributeKey.getAttributeKey(name), value); }
}
