// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.TargetParseUtils (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class TargetParseUtils extends oracle.sysman.emSDK.emCLI.verb.ParseUtils {
    public TargetParseUtils() {}
    public TargetParseUtils(java.io.PrintStream a0, java.util.ResourceBundle a1, oracle.sysman.emSDK.emCLI.CommandOptions a2) {}
    public java.util.ArrayList parsePairList(String a0, String a1) { return new java.util.ArrayList<>(); }
}
