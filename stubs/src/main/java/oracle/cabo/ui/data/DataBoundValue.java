// Stand-in for the UIX class oracle.cabo.ui.data.DataBoundValue: the data object of a given name in the rendering context.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public class DataBoundValue implements BoundValue {

    public static final String DATA_NAMESPACE = "http://xmlns.oracle.com/uix/data";

    private final String namespace;
    private final String name;
    private final Object select;

    public DataBoundValue(String name) { this(DATA_NAMESPACE, name, null); }

    public DataBoundValue(String namespace, String name, Object select) {
        this.namespace = namespace;
        this.name = name;
        this.select = select;
    }

    public Object getValue(RenderingContext context) {
        if (context == null) return null;
        Object data = context.getProperty(namespace, name);
        if (select != null && data instanceof DataObject) return ((DataObject) data).selectValue(context, select);
        return data;
    }
}
