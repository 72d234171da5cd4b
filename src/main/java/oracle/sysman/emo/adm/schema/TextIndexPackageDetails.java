/*
 * Mutable holder of a target's identity, evaluation job and monitoring settings, with no logic of
 * its own. Every field has a plain getter and setter, and until set the strings are null, the
 * version is 0.0f and the deploying flag is false.
 */
package oracle.sysman.emo.adm.schema;

/**
 * Stores the status related details for the Text Index Package.
 */
public class TextIndexPackageDetails
{

    private String m_targetGuid;
    
    private String m_targetName;
    
    private String m_targetType;
    
    /**
     * Stored as a float, so a version is compared numerically rather than as text.
     */
    private float m_evalJobVersion;
    
    private String m_evalJobUser;
    
    private String m_monitoringUser;
    
    /**
     * Exposed through isDeploying and setDeploying rather than a get prefix.
     */
    private boolean m_isDeploying;

    public TextIndexPackageDetails()
    {
    }

    public String getTargetGuid()
    {
        return m_targetGuid;
    }

    public void setTargetGuid(String targetGuid)
    {
        m_targetGuid = targetGuid;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }

    public float getEvalJobVersion()
    {
        return m_evalJobVersion;
    }

    public void setEvalJobVersion(float evalJobVersion)
    {
        m_evalJobVersion = evalJobVersion;
    }

    public String getEvalJobUser()
    {
        return m_evalJobUser;
    }

    public void setEvalJobUser(String evalJobUser)
    {
        m_evalJobUser = evalJobUser;
    }

    public String getMonitoringUser()
    {
        return m_monitoringUser;
    }

    public void setMonitoringUser(String monitoringUser)
    {
        m_monitoringUser = monitoringUser;
    }

    public boolean isDeploying()
    {
        return m_isDeploying;
    }

    public void setDeploying(boolean isDeploying)
    {
        m_isDeploying = isDeploying;
    }

}
