// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TargetProperty (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class TargetProperty implements Cloneable {
    private String m_name;
    private String m_value;
    private String m_type;
    private String m_defaultValue;
    private String m_displayLabel;
    private String m_displayLabelNLSID;
    private boolean m_encrypted;
    private boolean m_dynamic;
    private boolean m_computed;
    private boolean m_credential;
    private boolean m_optional;

    public TargetProperty() {
    }

    public TargetProperty(String name, String value) {
        m_name = name;
        m_value = value;
    }

    public TargetProperty(String name, String value, String type) {
        this(name, value);
        m_type = type;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = value;
    }

    public String getType() {
        return m_type;
    }

    public void setType(String type) {
        m_type = type;
    }

    public String getdefaultValue() {
        return m_defaultValue;
    }

    public void setdefaultValue(String defaultValue) {
        m_defaultValue = defaultValue;
    }

    public String getDisplayLabel() {
        return m_displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        m_displayLabel = displayLabel;
    }

    public String getDisplayLabelNLSID() {
        return m_displayLabelNLSID;
    }

    public void setDisplayLabelNLSID(String nlsid) {
        m_displayLabelNLSID = nlsid;
    }

    public boolean isEncrypted() {
        return m_encrypted;
    }

    public boolean isValueEncrypted() {
        return m_encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        m_encrypted = encrypted;
    }

    public boolean isDynamic() {
        return m_dynamic;
    }

    public void setDynamic(boolean dynamic) {
        m_dynamic = dynamic;
    }

    public boolean isComputed() {
        return m_computed;
    }

    public void setComputed(boolean computed) {
        m_computed = computed;
    }

    public boolean isCredential() {
        return m_credential;
    }

    public void setCredential(boolean credential) {
        m_credential = credential;
    }

    public boolean isOptional() {
        return m_optional;
    }

    public void setOptional(boolean optional) {
        m_optional = optional;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return m_name + "=" + (m_encrypted ? "****" : m_value);
    }
}
