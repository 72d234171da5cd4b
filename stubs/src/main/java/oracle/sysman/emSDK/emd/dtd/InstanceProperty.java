// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.InstanceProperty (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class InstanceProperty {
    public InstanceProperty() {}
    public InstanceProperty(String a0, String a1, String a2, String a3, boolean a4, boolean a5, boolean a6) {}
    public String getDisplayLabel() { return null; }
    public String getDisplayLabelNLSID() { return null; }
    public String getName() { return null; }
    public String getdefaultValue() { return null; }
    public boolean isComputed() { return false; }
    public boolean isCredential() { return false; }
    public boolean isOptional() { return false; }
    public boolean isReadOnly() { return false; }
}
