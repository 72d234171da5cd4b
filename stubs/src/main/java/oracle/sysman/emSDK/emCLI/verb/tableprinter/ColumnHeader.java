// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class ColumnHeader {
    public ColumnHeader() {}
    public ColumnHeader(String a0) {}
    public void setMaxWidth(int a0) { }
}
