// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.VerbDefinition (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class VerbDefinition {
    public VerbDefinition() {}
    public Object addDescription(oracle.sysman.emSDK.emCLI.NLSKey[] a0) { return null; }
    public oracle.sysman.emSDK.emCLI.NLSKey[] addExample(oracle.sysman.emSDK.emCLI.NLSKey[] a0) { return null; }
    public void addHelpGroup(String a0) { }
    public void addOption(oracle.sysman.emSDK.emCLI.verb.VerbOption a0) { }
    public void addSeeAlso(String[] a0) { }
    public Object addSummary(oracle.sysman.emSDK.emCLI.NLSKey a0) { return null; }
    public static oracle.sysman.emSDK.emCLI.verb.VerbDefinition create(oracle.sysman.emSDK.emCLI.VerbKey a0, oracle.sysman.emSDK.emCLI.verb.VerbDefinition.VerbState a1, Class a2) { return null; }

    public static enum VerbState {
        PUBLIC;
    }
}
