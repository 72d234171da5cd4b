/*
 * Plain mutable bean: four strings identify the target, its type, its mount point and its volume
 * device. Three flags describe security progress and three describe encryption progress, and the
 * encryption parameters are kept as one string. The setters store values as given and do not keep
 * the flags consistent with each other, so encryption can be marked enabled while initialized
 * stays false.
 */
package oracle.sysman.emo.adm.osm.ofs;

/**
 * Holds the security and encryption state of an ACFS file system.
 */
public class AcfsSecEncrModel
{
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

    public String getMountPoint()
    {
        return m_mountPoint;
    }

    public void setMountPoint(String mountPoint)
    {
        m_mountPoint = mountPoint;
    }

    public String getVolumeDevice()
    {
        return m_volumeDevice;
    }

    public void setVolumeDevice(String volumeDevice)
    {
        m_volumeDevice = volumeDevice;
    }

    /**
     * Returns the stored flag only; it is not derived from the prepared or enabled flags.
     */
    public boolean isSecurityInitialized()
    {
        return m_securityInitialized;
    }

    public void setSecurityInitialized(boolean securityInitialized)
    {
        m_securityInitialized = securityInitialized;
    }

    public boolean isSecurityPrepared()
    {
        return m_securityPrepared;
    }

    public void setSecurityPrepared(boolean securityPrepared)
    {
        m_securityPrepared = securityPrepared;
    }

    public boolean isSecurityEnabled()
    {
        return m_securityEnabled;
    }

    public void setSecurityEnabled(boolean securityEnabled)
    {
        m_securityEnabled = securityEnabled;
    }

    public boolean isEncryptionInitialized()
    {
        return m_encryptionInitialized;
    }

    public void setEncryptionInitialized(boolean encryptionInitialized)
    {
        m_encryptionInitialized = encryptionInitialized;
    }

    public boolean isEncryptionSet()
    {
        return m_encryptionSet;
    }

    public void setEncryptionSet(boolean encryptionSet)
    {
        m_encryptionSet = encryptionSet;
    }

    public boolean isEncryptionEnabled()
    {
        return m_encryptionEnabled;
    }

    public void setEncryptionEnabled(boolean encryptionEnabled)
    {
        m_encryptionEnabled = encryptionEnabled;
    }

    public String getEncryptionParams()
    {
        return m_encryptionParams;
    }

    /**
     * The value is stored exactly as passed, with no parsing or format check here.
     */
    public void setEncryptionParams(String encryptionParams)
    {
        m_encryptionParams = encryptionParams;
    }

    // Data members
    private String  m_targetName;
    private String  m_targetType;
    private String  m_mountPoint;
    private String  m_volumeDevice;

    // security properties
    private boolean m_securityInitialized;
    /**
     * All six flags start false, and the strings stay null until a setter runs.
     */
    private boolean m_securityPrepared;
    private boolean m_securityEnabled;

    // encryption properties
    private boolean m_encryptionInitialized;
    private boolean m_encryptionSet;
    private boolean m_encryptionEnabled;
    private String  m_encryptionParams;
}
