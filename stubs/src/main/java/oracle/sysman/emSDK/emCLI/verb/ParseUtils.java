// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.ParseUtils (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class ParseUtils {
    public ParseUtils() {}
    public ParseUtils(Object a0, java.util.ResourceBundle a1) {}
    public ParseUtils(java.io.PrintStream a0, java.util.ResourceBundle a1, oracle.sysman.emSDK.emCLI.CommandOptions a2) {}
    public java.util.ArrayList<oracle.sysman.emSDK.emCLI.NVPair> getNVPairList(String a0) { return null; }
    public java.util.ArrayList<oracle.sysman.emSDK.emCLI.NVPair> getNVPairList(String a0, String a1) { return null; }
    public Object handleParseError(String a0, Object a1) { return null; }
    public oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey parseTablePrinterKey(Object a0, String a1) { return null; }
}
