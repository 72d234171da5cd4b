// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class CellView {
    public CellView() {}
    public CellView(Object a0) {}
}
