package oracle.sysman.emo.perf.metric.rt;

import java.util.ArrayList;

import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
  * class contains contexual information for collecting diagnostic data at
  * runtime
  */

public class EmergPerfDataCollCtxt
{
    public static final String PRELIM_HA_METRIC_NAME              = "hanganalysis";
    public static final String PRELIM_ASH_WAIT_CLASS_METRIC_NAME  = "ashwaitclass";
    public static final String PRELIM_IO_METRIC_NAME              = "dbio";
    public static final String PRELIM_HOST_METRIC_NAME            = "dbhost";
    public static final String PRELIM_CRITICAL_SESS_METRIC_NAME   = "criticalsessions";
    public static final String PRELIM_SESS_DETAILS_METRIC_NAME    = "sessiondetails";

    public static final String ANALYSISAREA_OPT                   = "analysisAreaOption";
    public static final String SESSION_LIST                       = "sessionList";
    public static final String ANALYSISAREA_LOCAL                 = "local";
    public static final String ANALYSISAREA_GLOBAL                = "global";
    public static final String SYSDBA_USERNAME                    = "SYSDBAUserName";
    public static final String SYSDBA_PASSWORD                    = "SYSDBAPassword";

    /**
      * metric can use this property to tell the engine what root metric
      * to submit
      */
    public static final String USE_PRELIM = "usePrelim";

    /**
     * This represents the DB Version
     */
    private String             m_dbVersion;

    /**
     * Version category kept alongside the version string; it plays no part in equals or hashCode.
     */
    private String             m_versionCat;

    /**
      * whether we're doing gobal or local analysis
      */
    private String             m_analysisArea     = ANALYSISAREA_LOCAL;

    /**
      * target we're doing data collection on
      */
    private String             m_targetName;

    /**
      * type of the target
      */
    private String             m_targetType       = "oracle_database";

    /**
      * name of metric that failed
      */
    private String             m_metricName;

    /**
      * EMCredential object containing credentials for connecting to the
      * database; contains both the username and password
      */
    private EMCredential       m_sysdbaCreds;

    /**
     * EMCredential object containing credentials for connecting to the
     * host; contains both the username and password
     */
    private EMCredential       m_hostCreds;

    /**
      * list of session ids to profile M1=sid1,sid2,...
      */
    private ArrayList          m_sessionList;

    /**
      * whether the target is a rac instance
      */
    private boolean            m_isRacInst        = false;

    /**
     * Cleared whenever the instance flag is set true, and clears that flag when set true itself.
     */
    private boolean            m_isRacDb          = false;

    private int                m_instNum          = 0;

    /**
     * Starts empty rather than null, so callers reading it before setEmdUrl get an empty string.
     */
    private String             m_emdUrl           = "";

    private TMClient           m_tmClient         = null;

    private static Logger      s_log              = Logger.getLogger(EmergPerfDataCollCtxt.class);

    /**
     * Construction
     * @param targetName target name
     * @param targetType target type
     * @throws Exception  related errors
     */
    public EmergPerfDataCollCtxt(String targetName, String targetType) throws Exception
    {
        // Both arguments are required; a null name or type fails fast, though the setters below
        // accept null later.
        if (targetName == null)
        {
            throw new IllegalArgumentException("targetName == null");
        }

        if (targetType == null)
        {
            throw new IllegalArgumentException("targetType == null");
        }

        m_targetName = targetName;
        m_targetType = targetType;
    }

    /**
     *
     * <functional_description> Compares the <tt>Object</tt> argument to component attributes</functional_description>
     *
     * <graph_links> </graph_links>
     *
     * @param o the object for comparision - which should be EmergPerfDataCollCtxt
     *
     * @return <code>true</code> if they are the same; <code>false</code> otherwise.
     **/
    public boolean equals(Object o)
    {
        boolean equal = false;

        if (o instanceof EmergPerfDataCollCtxt)
        {
             boolean versionEqual;
            EmergPerfDataCollCtxt other = (EmergPerfDataCollCtxt) o;
            // Equality needs the same db version (both null counts as equal), then target name and
            // type matched ignoring case; the other object's name or type being null while this
            // one's is set throws.
            versionEqual=(m_dbVersion == null) ? other.m_dbVersion == null :
                                                m_dbVersion.equals(other.m_dbVersion);
            if(versionEqual){
            equal =
                ((m_targetName == null) ? other.m_targetName == null :
                        m_targetName.toUpperCase().equals(other.m_targetName.toUpperCase()))
                && ((m_targetType == null) ? other.m_targetType == null
                        : m_targetType.toUpperCase().equals(other.m_targetType.toUpperCase()));
           }
        }
        return equal;
    } // end equals

    /**
     *
     * <functional_description> Generates a hashcode for an EmergPerfDataCollCtxt object</functional_description>
     *
     * <graph_links> </graph_links>
     *
     * @return int -- the hashcode for the object
     **/
    public int hashCode()
    {
        // Sums the version hash with upper-cased name and type hashes, so objects equal under the
        // case-insensitive equals get the same hash.
        int hc = ((m_dbVersion == null) ? 0 : m_dbVersion.hashCode());

        // names are compared case-insensitively in equals
        if (m_targetName != null)
        {
            hc += m_targetName.toUpperCase().hashCode();
        }

        if (m_targetType != null)
        {
            hc += m_targetType.toUpperCase().hashCode();
        }

        return hc;
    }

    public void setRacInstNum(int num)
    {
        m_instNum = num;
    }

    public int getRacInstNum()
    {
        return m_instNum;
    }

    public boolean getIsRacInst()
    {
        return m_isRacInst;
    }

    public void setIsRacInst(boolean isRacInst)
    {
        m_isRacInst = isRacInst;
        // Instance and database flags exclude each other: setting one true clears the other, and
        // the recursion stops because the clearing call passes false.
        if (isRacInst)
        {
            setIsRacDb(false);
        }
    }

    /**
     * @param sessionList the sessionList to set
     */
    public void setSessionList(ArrayList sessionList)
    {
        m_sessionList = sessionList;
    }

    /**
     * @return the sessionList
     */
    public ArrayList getSessionList()
    {
        return m_sessionList;
    }

    public void setIsRacDb(boolean isRacDb)
    {
        m_isRacDb = isRacDb;
        //if it's rac db, then it's not a rac instance
        if (isRacDb)
        {
            setIsRacInst(false);
        }
    }

    /**
     * @return the flag for rac db
     */
    public boolean setIsRacDb()
    {
        return m_isRacDb;
    }

    public void setSysdbaCreds(EMCredential sysdbaCreds)
    {
        m_sysdbaCreds = sysdbaCreds;
    }

    public EMCredential getSysdbaCreds()
    {
        return m_sysdbaCreds;
    }

    /**
     * @return the m_hostCreds
     */
    public EMCredential getHostCreds()
    {
        return m_hostCreds;
    }

    /**
     * @param hostCreds the m_hostCreds to set
     */
    public void setHostCreds(EMCredential hostCreds)
    {
        m_hostCreds = hostCreds;
    }

    /**
     * @param m_dbVersion the m_dbVersion to set
     */
    public void setDbVersion(String m_dbVersion)
    {
        this.m_dbVersion = m_dbVersion;
    }

    /**
     * @return the m_dbVersion
     */
    public String getDbVersion()
    {
        return m_dbVersion;
    }

    /**
     * @param m_versionCat the m_versionCat to set
     */
    public void setVersionCat(String m_versionCat)
    {
        this.m_versionCat = m_versionCat;
    }

    /**
     * @return the m_versionCat
     */
    public String getVersionCat()
    {
        return m_versionCat;
    }

    public void setAnalysisArea(String m_analysisArea)
    {
        this.m_analysisArea = m_analysisArea;
    }

    public String getAnalysisArea()
    {
        return m_analysisArea;
    }

    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setMetricName(String m_metricName)
    {
        this.m_metricName = m_metricName;
    }

    public String getMetricName()
    {
        return m_metricName;
    }


    /**
     * retrieve the sysdba username from credential
     * @return sysdbaName
     * @throws EMCredentialException
     */
    public String getSYSDBAUserName() throws EMCredentialException
    {

        // Throws NullPointerException if no sysdba credential has been set; the attribute value is
        // copied into a new String.
        return new String(m_sysdbaCreds.getAttributeValue("DBUserName"));
    }

    /**
     * retrieve sysdba password from credential
     * @return password
     * @throws EMCredentialException
     */
    public String getSYSDBAPassword() throws EMCredentialException
    {
        return new String(m_sysdbaCreds.getAttributeValue("DBPassword"));
    }

    /**
     * retrieve HostUsername from credential
     * @return hostName
     * @throws EMCredentialException
     */
    public String getHostUserName() throws EMCredentialException
    {
        // Host credentials must be set first, or this throws NullPointerException.
        return new String(m_hostCreds.getAttributeValue("HostUserName"));
    }

    /**
     * retrieve HostPassword from credential
     * @return hostPassword
     * @throws EMCredentialException
     */
    public String getHostPassword() throws EMCredentialException
    {
        return new String(m_hostCreds.getAttributeValue("HostPassword"));
    }

    /**
     * @param url  String
     */
    public void setEmdUrl(String url)
    {
        m_emdUrl = url;
    }


    /**
     * @return m_emdUrl   String
     */
    public String getEmdUrl()
    {
        return m_emdUrl;
    }

    /**
     * @param clnt - a TMClient instance
     */
    public void setTMClient(TMClient clnt)
    {
        m_tmClient = clnt;
    }


    /**
     * @return m_tmClient -- a TMClient instance
     */
    public TMClient getTMClient()
    {
        return m_tmClient;
    }


}
