// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.NLSKey (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class NLSKey {
    public NLSKey() {}
    public NLSKey(String a0, String a1) { this.name = a0; }
    public String getName() { return name; }
    private String name;
}
