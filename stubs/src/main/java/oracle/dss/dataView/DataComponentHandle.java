// Stand-in for the class oracle.dss.dataView.DataComponentHandle of the BI data-view library (the framework is not available here): a chart part tied to a data cell, holding its values.
package oracle.dss.dataView;

import java.util.HashMap;
import java.util.Map;

public class DataComponentHandle implements ComponentHandle {
    private final int row;
    private final int column;
    private final Map<String, Object> values = new HashMap<>();

    public DataComponentHandle(int row, int column, Map<String, Object> values) {
        this.row = row;
        this.column = column;
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public int getRow() { return row; }
    public int getColumn() { return column; }

    public Object getValue(String name) { return values.get(name); }
}
