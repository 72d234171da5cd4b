// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class RowView {
    private final java.util.List<CellView> cells = new java.util.ArrayList<>();
    public RowView() {}
    public void add(CellView cell) { cells.add(cell); }
    public java.util.List<CellView> getCells() { return cells; }
}
