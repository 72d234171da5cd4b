// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class TableView {
    public TableView() {}
    public void addHeader(Object a0) { }
    public void addRow(oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView a0) { }
    public java.util.List getRows() { return new java.util.ArrayList<>(); }
    public void setShowHeaders(boolean a0) { }
}
