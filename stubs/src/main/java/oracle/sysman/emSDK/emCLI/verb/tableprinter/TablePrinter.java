// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class TablePrinter extends oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter {
    public TablePrinter() {}
    public void printTableString(oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView a0, Object a1) throws java.io.IOException { }
    public void printTableString(oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView a0, java.io.PrintStream a1, oracle.sysman.emSDK.emCLI.Command a2) throws java.io.IOException { }
}
