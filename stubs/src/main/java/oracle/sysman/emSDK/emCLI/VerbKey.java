// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.VerbKey (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emCLI;

public class VerbKey {
    public VerbKey() {}
    public VerbKey(String a0, String a1, String a2) {}
}
