// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.VerbExample (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class VerbExample {
    public VerbExample() {}
    public static oracle.sysman.emSDK.emCLI.NLSKey[] addExample(oracle.sysman.emSDK.emCLI.NLSKey a0, String a1) { return new oracle.sysman.emSDK.emCLI.NLSKey[0]; }
}
