// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class PrettyTablePrinter {
    private int normalizeToWidth;
    public PrettyTablePrinter() {}
    public int getNormalizeToWidth() { return normalizeToWidth; }
    public void setNormalizeToWidth(int width) { normalizeToWidth = width; }
}
