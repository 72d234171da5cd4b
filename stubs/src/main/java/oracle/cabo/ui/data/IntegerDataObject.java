// Stand-in for the UIX class oracle.cabo.ui.data.IntegerDataObject: a DataObject that answers every key with one integer.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public class IntegerDataObject implements DataObject {

    private final Integer value;

    public IntegerDataObject(int value) { this.value = value; }

    public int getValue() { return value; }

    public Object selectValue(RenderingContext context, Object select) { return value; }

    public String toString() { return value.toString(); }
}
