// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.TargetParseUtils (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class TargetParseUtils extends oracle.sysman.emSDK.emCLI.verb.ParseUtils {
    public TargetParseUtils() {}
    public TargetParseUtils(java.io.PrintStream err, java.util.ResourceBundle bundle, oracle.sysman.emSDK.emCLI.CommandOptions options) { super(err, bundle, options); }
    // "name1:type1;name2:type2" as name/type pairs.
    public java.util.ArrayList parsePairList(String option, String text) { return getNVPairList(option, text); }
}
