// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.Option (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class Option {
    public Option() {}
    public Option(String a0, String a1) {}
    public String getName() { return null; }
    public String getValue() { return null; }
}
