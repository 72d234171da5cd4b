// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.NLSKey (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class NLSKey {
    public NLSKey() {}
    public NLSKey(String bundle, String key) { this.name = bundle; this.key = key; }
    public String getName() { return name; }
    public String getKey() { return key; }
    private String name;
    private String key;
}
