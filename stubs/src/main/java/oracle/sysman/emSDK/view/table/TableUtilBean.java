// Stand-in for the management server SDK class oracle.sysman.emSDK.view.table.TableUtilBean (the server is not available here).
package oracle.sysman.emSDK.view.table;

/** The data of a table's selected rows, read through the table component (Trinidad's collection model). */
public class TableUtilBean {

    /** The rows the selection event added to the selection of its table. */
    public static java.util.List getSelectedRowData(org.apache.myfaces.trinidad.event.SelectionEvent selectionEvent) {
        return rows((org.apache.myfaces.trinidad.component.UIXCollection) selectionEvent.getComponent(), selectionEvent.getAddedSet());
    }

    /** The rows selected in the table. */
    public static java.util.List getSelectedRowData(Object table) {
        org.apache.myfaces.trinidad.component.UIXTable t = (org.apache.myfaces.trinidad.component.UIXTable) table;
        return rows(t, t.getSelectedRowKeys());
    }

    private static java.util.List rows(org.apache.myfaces.trinidad.component.UIXCollection table, Iterable<Object> keys) {
        java.util.List<Object> rows = new java.util.ArrayList<>();
        if (keys == null) {
            return rows;
        }
        // Read by key through the table's model, which leaves the table's current row as it is.
        for (Object key : keys) {
            if (table.isRowAvailable(key)) {
                rows.add(table.getRowData(key));
            }
        }
        return rows;
    }
}
