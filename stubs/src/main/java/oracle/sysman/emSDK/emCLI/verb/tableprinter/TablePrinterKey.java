// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class TablePrinterKey {
    public TablePrinterKey() {}
}
