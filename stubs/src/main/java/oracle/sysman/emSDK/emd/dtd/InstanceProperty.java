// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.InstanceProperty (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** A property an instance of a target type has: its name, label, default and kind. */
public class InstanceProperty {
    public InstanceProperty() {}
    private String m_name;
    private String m_displayLabel;
    private String m_displayLabelNLSID;
    private String m_defaultValue;
    private boolean m_computed;
    private boolean m_credential;
    private boolean m_optional;
    private boolean m_readOnly;
    public InstanceProperty(String name, String displayLabel, String displayLabelNLSID, String defaultValue, boolean computed, boolean credential, boolean optional) {
        m_name = name; m_displayLabel = displayLabel; m_displayLabelNLSID = displayLabelNLSID; m_defaultValue = defaultValue;
        m_computed = computed; m_credential = credential; m_optional = optional;
    }
    public String getDisplayLabel() { return m_displayLabel; }
    public String getDisplayLabelNLSID() { return m_displayLabelNLSID; }
    public String getName() { return m_name; }
    public String getdefaultValue() { return m_defaultValue; }
    public boolean isComputed() { return m_computed; }
    public boolean isCredential() { return m_credential; }
    public boolean isOptional() { return m_optional; }
    public boolean isReadOnly() { return m_readOnly; }
}
