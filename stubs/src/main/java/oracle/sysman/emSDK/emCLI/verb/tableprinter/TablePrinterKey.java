// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class TablePrinterKey {
    private boolean script;
    private String format;
    public TablePrinterKey() {}
    public TablePrinterKey(boolean script, String format) { this.script = script; this.format = format; }
    public boolean isScript() { return script; }
    public String getFormat() { return format; }
}
