// Stand-in for the management server SDK class oracle.sysman.emSDK.model.table.EditableTableModel (the server is not available here).
package oracle.sysman.emSDK.model.table;

public class EditableTableModel {

    public EditableTableModel(java.util.ArrayList<?> arrayList) {
    }

    public void remove(Object value) {
    }
}
