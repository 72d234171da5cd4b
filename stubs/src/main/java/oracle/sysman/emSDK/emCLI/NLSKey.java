// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.NLSKey (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emCLI;

public class NLSKey {
    public NLSKey() {}
    public NLSKey(String a0, String a1) {}
}
