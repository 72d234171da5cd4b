package oracle.sysman.db.conf.targetopscore;

/**
 * Describes one property from the target type schema. The RAC validator keeps only properties
 * whose computed flag is false.
 */
public class TargetProperty
{
    private String m_propertyName = null;
    private String m_propertyType = null;
    private String m_propertyDisplayName = null;
    private String m_propertyDisplayNLSId = null;

    /**
     * All flags default to false and every name field defaults to null.
     */
    private boolean m_required = false;
    private boolean m_credential = false;
    private boolean m_computed = false;
    private boolean m_readonly = false;

    /**
     * @param m_propertyName the m_propertyName to set
     */
    public void setPropertyName(String m_propertyName) {
        this.m_propertyName = m_propertyName;
    }

    /**
     * @return the m_propertyName
     */
    public String getPropertyName() {
        return m_propertyName;
    }

    /**
     * @param m_propertyType the m_propertyType to set
     */
    public void setPropertyType(String m_propertyType) {
        this.m_propertyType = m_propertyType;
    }

    /**
     * @return the m_propertyType
     */
    public String getPropertyType() {
        return m_propertyType;
    }

    /**
     * @param m_propertyDisplayName the m_propertyDisplayName to set
     */
    public void setPropertyDisplayName(String m_propertyDisplayName) {
        this.m_propertyDisplayName = m_propertyDisplayName;
    }

    /**
     * @return the m_propertyDisplayName
     */
    public String getPropertyDisplayName() {
        return m_propertyDisplayName;
    }

    /**
     * @param m_propertyDisplayNLSId the m_propertyDisplayNLSId to set
     */
    public void setPropertyDisplayNLSId(String m_propertyDisplayNLSId) {
        this.m_propertyDisplayNLSId = m_propertyDisplayNLSId;
    }

    /**
     * @return the m_propertyDisplayNLSId
     */
    public String getPropertyDisplayNLSId() {
        return m_propertyDisplayNLSId;
    }

    /**
     * @param m_required the m_required to set
     */
    public void setRequired(boolean m_required) {
        this.m_required = m_required;
    }

    /**
     * @return the m_required
     */
    public boolean isRequired() {
        return m_required;
    }

    /**
     * @param m_credential the m_credential to set
     */
    public void setCredential(boolean m_credential) {
        this.m_credential = m_credential;
    }

    /**
     * @return the m_credential
     */
    public boolean isCredential() {
        return m_credential;
    }

    /**
     * @param m_computed the m_computed to set
     */
    public void setComputed(boolean m_computed) {
        this.m_computed = m_computed;
    }

    /**
     * @return the m_computed
     */
    public boolean isComputed() {
        return m_computed;
    }

    /**
     * @param m_readonly the m_readonly to set
     */
    public void setReadonly(boolean m_readonly) {
        this.m_readonly = m_readonly;
    }

    /**
     * @return the m_readonly
     */
    public boolean isReadonly() {
        return m_readonly;
    }
}
