/*
 * Mutable holder for one backup's summary, with every value kept as a String, including date and
 * SCN, so nothing is parsed or validated here. Every field starts null; the two-argument
 * constructor fills only profile and backup name, and the rest come through setters. Each getter
 * returns whatever was last set, null included.
 */
package oracle.sysman.emInternalSDK.db.dbclone.bean;

public class DbBackupSummaryBean
{
    private String m_profileName = null;
    private String m_backupName = null;
    private String m_backupType = null;
    private String m_profileUrn = null;
    private String m_versionUrn = null;
    private String m_profileLoc = null;
    private String m_backupTag = null;
    private String m_controlFileTag = null;
    /**
     * Stored as text exactly as given; no date format is enforced, so writers and readers must
     * agree on the layout.
     */
    private String m_backupDate = null;
    /**
     * The SCN is kept as a String, so ordering or arithmetic needs a numeric parse by the caller.
     */
    private String m_backupScn = null;

    /**
     * Leaves every field null, for callers that fill the bean only through setters.
     */
    public DbBackupSummaryBean()
	  {
	  }

    /**
     * Sets only the two naming fields; type, URNs, location, tags, date and SCN remain null until
     * set.
     */
    public DbBackupSummaryBean(String profileName, String backupName)
    {
        m_profileName = profileName;
        m_backupName = backupName;
    }

    public void setProfileName(String profileName)
    {
        m_profileName = profileName;
    }

    public String getProfileName()
    {
        return m_profileName;
    }

    public void setBackupName(String backupName)
    {
        m_backupName = backupName;
    }

    public String getBackupName()
    {
        return m_backupName;
    }

    public void setBackupType(String backupType)
    {
        m_backupType = backupType;
    }

    public String getBackupType()
    {
        return m_backupType;
    }

    public void setProfileUrn(String profileUrn)
    {
        m_profileUrn = profileUrn;
    }

    public String getProfileUrn()
    {
        return m_profileUrn;
    }

    public void setVersionUrn(String versionUrn)
    {
        m_versionUrn = versionUrn;
    }

    public String getVersionUrn()
    {
        return m_versionUrn;
    }

    public void setProfileLoc(String profileLoc)
    {
        m_profileLoc = profileLoc;
    }

    public String getProfileLoc()
    {
        return m_profileLoc;
    }

    public void setBackupTag(String backupTag)
    {
        m_backupTag = backupTag;
    }
 
    public String getBackupTag()
    {
        return m_backupTag;
    }

    public void setControlFileTag(String controlFileTag)
    {
        m_controlFileTag = controlFileTag;
    }

    public String getControlFileTag()
    {
        return m_controlFileTag;
    }

    public void setBackupDate(String backupDate)
    {
        m_backupDate = backupDate;
    }

    public String getBackupDate()
    {
        return m_backupDate;
    }

    public void setBackupScn(String backupScn)
    {
        m_backupScn = backupScn;
    }

    public String getBackupScn()
    {
        return m_backupScn;
    }
}
