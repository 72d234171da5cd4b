// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class RowView {
    public RowView() {}
    public void add(oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView a0) { }
}
