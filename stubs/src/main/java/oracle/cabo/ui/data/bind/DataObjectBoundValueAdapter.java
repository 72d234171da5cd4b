// Stand-in for the UIX class oracle.cabo.ui.data.bind.DataObjectBoundValueAdapter: selects a key from a bound DataObject.
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataObject;

public class DataObjectBoundValueAdapter implements BoundValue {

    private final BoundValue dataObject;
    private final Object select;

    public DataObjectBoundValueAdapter(BoundValue dataObject, Object select) {
        this.dataObject = dataObject;
        this.select = select;
    }

    public Object getValue(RenderingContext context) {
        Object data = dataObject == null ? null : dataObject.getValue(context);
        return data instanceof DataObject ? ((DataObject) data).selectValue(context, select) : null;
    }
}
