// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class PrettyTablePrinter {
    public PrettyTablePrinter() {}
    public void setNormalizeToWidth(int a0) { }
}
