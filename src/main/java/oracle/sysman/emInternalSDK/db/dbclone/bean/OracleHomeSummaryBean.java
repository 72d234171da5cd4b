/*
 * Mutable holder for one Oracle home's summary: host, home location, home name, base location and
 * target GUID, all kept as Strings. The constructor sets only host and home location; the others
 * stay null until their setters are called, and each getter returns the last value set without any
 * checks.
 */
package oracle.sysman.emInternalSDK.db.dbclone.bean;

public class OracleHomeSummaryBean
{
  	/**
  	 * Null until setTargetGuid is called, because the constructor does not take it.
  	 */
  	private String m_targetGuid = null;
    private String m_oracleHomeName = null;
    private String m_oracleHomeLoc = null;
    private String m_oracleBaseLoc = null;
    private String m_hostName = null;

    /**
     * Argument order is host first, then home location, which differs from the field declaration
     * order.
     */
    public OracleHomeSummaryBean(String hostName, String oracleHomeLoc)
    {
        m_hostName = hostName;
        m_oracleHomeLoc = oracleHomeLoc;
    }

    public void setTargetGuid(String targetGuid)
    {
        m_targetGuid = targetGuid;
    }

    public String getTargetGuid()
    {
        return m_targetGuid;
    }

    public void setOracleHomeName(String oracleHomeName)
    {
        m_oracleHomeName = oracleHomeName;
    }

    public String getOracleHomeName()
    {
        return m_oracleHomeName;
    }

    public void setOracleHomeLoc(String oracleHomeLoc)
    {
        m_oracleHomeLoc = oracleHomeLoc;
    }

    public String getOracleHomeLoc()
    {
        return m_oracleHomeLoc;
    }

    public void setOracleBaseLoc(String oracleBaseLoc)
    {
        m_oracleBaseLoc = oracleBaseLoc;
    }

    public String getOracleBaseLoc()
    {
        return m_oracleBaseLoc;
    }

    public void setHostName(String hostName)
    {
        m_hostName = hostName;
    }

    public String getHostName()
    {
        return m_hostName;
    }
}
