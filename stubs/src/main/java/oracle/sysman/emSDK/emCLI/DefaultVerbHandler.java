// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.DefaultVerbHandler (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class DefaultVerbHandler {
    public DefaultVerbHandler() {}
    public Object addVerb(oracle.sysman.emSDK.emCLI.verb.VerbDefinition a0) { return null; }
    public Object addVerb(oracle.sysman.emSDK.emCLI.VerbKey a0, String a1, Class[] a2, String[] a3) { return null; }
    public Object addVerb(oracle.sysman.emSDK.emCLI.VerbKey a0, String a1, Object a2, Object a3, oracle.sysman.emSDK.emCLI.NLSKey a4, oracle.sysman.emSDK.emCLI.NLSKey a5, String a6) { return null; }
    public Object addVerb(oracle.sysman.emSDK.emCLI.VerbKey a0, String a1, Object a2, Object a3, oracle.sysman.emSDK.emCLI.NLSKey a4, oracle.sysman.emSDK.emCLI.NLSKey a5, String a6, String a7) { return null; }
    public void addVerbWithNLSKeyArray(oracle.sysman.emSDK.emCLI.VerbKey a0, String a1, Object a2, Object a3, oracle.sysman.emSDK.emCLI.NLSKey[] a4, oracle.sysman.emSDK.emCLI.NLSKey[] a5, String a6) { }
}
