// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class TablePrinterFactory {
    public TablePrinterFactory() {}
    public static oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter getTablePrinterInstance(oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey a0) { return new TablePrinter(a0); }
}
