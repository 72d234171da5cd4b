// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.VerbKey (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class VerbKey {
    private String owner;
    private String name;
    private String version;
    public VerbKey() {}
    public VerbKey(String owner, String name, String version) { this.owner = owner; this.name = name; this.version = version; }
    public String getOwner() { return owner; }
    public String getName() { return name; }
    public String getVersion() { return version; }
    public String toString() { return owner + ":" + name + ":" + version; }
}
