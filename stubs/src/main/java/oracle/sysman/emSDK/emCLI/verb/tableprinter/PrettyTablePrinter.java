// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class PrettyTablePrinter {
    public PrettyTablePrinter() {}
    public void setNormalizeToWidth(int a0) { }
}
