// Stand-in for the management server SDK class oracle.sysman.emSDK.model.table.EditableTableModel (the server is not available here); a Trinidad SortableModel over the given list.
package oracle.sysman.emSDK.model.table;

public class EditableTableModel extends org.apache.myfaces.trinidad.model.SortableModel {

    private final java.util.List<?> rows;


    public EditableTableModel(java.util.List<?> arrayList) {
        this(arrayList == null ? new java.util.ArrayList<Object>() : arrayList, true);
    }

    private EditableTableModel(java.util.List<?> list, boolean wrapped) {
        super(list);
        this.rows = list;
    }

    public void remove(Object row) {
        rows.remove(row);
        setWrappedData(rows);
    }
}
