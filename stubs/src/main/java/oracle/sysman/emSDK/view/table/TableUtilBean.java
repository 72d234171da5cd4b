// Stand-in for the management server SDK class oracle.sysman.emSDK.view.table.TableUtilBean (the server is not available here).
package oracle.sysman.emSDK.view.table;

public class TableUtilBean {

    public static java.util.List getSelectedRowData(org.apache.myfaces.trinidad.event.SelectionEvent selectionEvent) {
        return new java.util.ArrayList<>();
    }
    public static java.util.List getSelectedRowData(Object table) { return new java.util.ArrayList(); }
}
