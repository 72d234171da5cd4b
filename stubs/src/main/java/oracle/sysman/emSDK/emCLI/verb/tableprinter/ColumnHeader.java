// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class ColumnHeader {
    private String name;
    private int maxWidth;
    public ColumnHeader() {}
    public ColumnHeader(String name) { this.name = name; }
    public String getName() { return name; }
    public int getMaxWidth() { return maxWidth; }
    public void setMaxWidth(int maxWidth) { this.maxWidth = maxWidth; }
    public String toString() { return name == null ? "" : name; }
}
