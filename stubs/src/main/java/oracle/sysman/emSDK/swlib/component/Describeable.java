// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.Describeable (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class Describeable {
    public Describeable() {}
    public String getDisplayName() { return null; }
    public oracle.sysman.emSDK.swlib.URN getUrn() { return null; }
}
