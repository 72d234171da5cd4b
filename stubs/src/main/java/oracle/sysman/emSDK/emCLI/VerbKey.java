// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.VerbKey (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class VerbKey {
    public VerbKey() {}
    public VerbKey(String a0, String a1, String a2) {}
}
