// Stand-in for the UIX bean oracle.cabo.ui.beans.nav.NavigationBarBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.nav;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class NavigationBarBean extends BaseWebBean {

    public NavigationBarBean() {
        super("navigationBar");
    }

    public NavigationBarBean(String name, int blockSize, int value, int minValue, int maxValue, String destination) {
        super("navigationBar");
        setName(name);
        setBlockSize(blockSize);
        setValue(value);
        setMinValue(minValue);
        setMaxValue(maxValue);
        setDestination(destination);
    }

    public void setName(String value) { setAttributeValue(AttributeKey.getAttributeKey("name"), value); }
    public String getName() { Object v = getAttributeValue(AttributeKey.getAttributeKey("name")); return v instanceof String ? (String) v : null; }
    public void setNameBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("name"), binding); }
    public void setNameBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("name"), new DataBoundValue(dataKey)); }

    public void setBlockSize(int value) { setAttributeValue(AttributeKey.getAttributeKey("blockSize"), value); }
    public int getBlockSize() { Object v = getAttributeValue(AttributeKey.getAttributeKey("blockSize")); return v instanceof Integer ? (Integer) v : 0; }

    public void setValue(int value) { setAttributeValue(AttributeKey.getAttributeKey("value"), value); }
    public int getValue() { Object v = getAttributeValue(AttributeKey.getAttributeKey("value")); return v instanceof Integer ? (Integer) v : 0; }

    public void setMinValue(int value) { setAttributeValue(AttributeKey.getAttributeKey("minValue"), value); }
    public int getMinValue() { Object v = getAttributeValue(AttributeKey.getAttributeKey("minValue")); return v instanceof Integer ? (Integer) v : 0; }

    public void setMaxValue(int value) { setAttributeValue(AttributeKey.getAttributeKey("maxValue"), value); }
    public int getMaxValue() { Object v = getAttributeValue(AttributeKey.getAttributeKey("maxValue")); return v instanceof Integer ? (Integer) v : 0; }

    public void setDestination(String value) { setAttributeValue(AttributeKey.getAttributeKey("destination"), value); }
    public String getDestination() { Object v = getAttributeValue(AttributeKey.getAttributeKey("destination")); return v instanceof String ? (String) v : null; }
    public void setDestinationBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("destination"), binding); }
    public void setDestinationBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("destination"), new DataBoundValue(dataKey)); }

}
