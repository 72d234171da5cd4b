// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.InstanceProperty (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class InstanceProperty {
    public InstanceProperty() {}
    private String m_name;
    private String m_displayLabel;
    public InstanceProperty(String name, String displayLabel, String a2, String a3, boolean a4, boolean a5, boolean a6) {
        m_name = name; m_displayLabel = displayLabel;
    }
    public String getDisplayLabel() { return m_displayLabel; }
    public String getDisplayLabelNLSID() { return null; }
    public String getName() { return m_name; }
    public String getdefaultValue() { return null; }
    public boolean isComputed() { return false; }
    public boolean isCredential() { return false; }
    public boolean isOptional() { return false; }
    public boolean isReadOnly() { return false; }
}
