// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class CellView {
    private Object value;
    public CellView() {}
    public CellView(Object value) { this.value = value; }
    public Object getValue() { return value; }
    public String toString() { return value == null ? "" : value.toString(); }
}
