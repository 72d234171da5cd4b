// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class TableView {
    private final java.util.List<Object> headers = new java.util.ArrayList<>();
    private final java.util.List<RowView> rows = new java.util.ArrayList<>();
    private boolean showHeaders = true;
    public TableView() {}
    public void addHeader(Object header) { headers.add(header); }
    public java.util.List<Object> getHeaders() { return headers; }
    public void addRow(RowView row) { rows.add(row); }
    public java.util.List getRows() { return rows; }
    public boolean isShowHeaders() { return showHeaders; }
    public void setShowHeaders(boolean showHeaders) { this.showHeaders = showHeaders; }
}
