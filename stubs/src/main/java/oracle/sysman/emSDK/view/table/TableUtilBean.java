// Stand-in for the management server SDK class oracle.sysman.emSDK.view.table.TableUtilBean (the server is not available here).
package oracle.sysman.emSDK.view.table;

public class TableUtilBean {

    public static java.util.List getSelectedRowData(org.apache.myfaces.trinidad.event.SelectionEvent selectionEvent) {
        return new java.util.ArrayList<>();
    }
    public static Object getSelectedRowData(Object table) { return null; }
}
