package oracle.sysman.emo.util.rec.bkpmgt;

import oracle.sysman.emo.util.rec.RmanObject;

/** Base class for the Backup Management classes.  This class
    * serves the following functions.
    *    <ol>
    *       <li>It is the holding object for the BkpMgmtBaseBeans (database jobs,
    *           job details and job report).
    *       <li>Since this class extends the RmanObject class, it can be used as an input
    *           to the RMAN APIs that take an RmanObject.
    *    </ol>
    */
public class BkpMgmtObject extends RmanObject implements Cloneable
{
    /*========================= dataMembers ============================*/

    protected BkpMgmtBaseBean  m_dbJobs     = null;
    /**
     * The getters cast these back to their concrete types, so only the matching setters should
     * assign them; any other BkpMgmtBaseBean stored here makes the getter throw
     * ClassCastException.
     */
    protected BkpMgmtBaseBean  m_jobDetails = null;
    protected BkpMgmtBaseBean  m_jobReport  = null;
    protected String           m_osbTarget  = null;

    /*========================= Constructor ===========================*/

    public BkpMgmtObject(java.util.Locale locale)
    {
        setLocale(locale);
    }

    /*========================= End Constructor ======================*/

    /*========================= Public Methods ======================*/

    public void setDBJobs(BkpMgmtDBJobs dbJobs)
    {
        m_dbJobs = dbJobs;
    }

    public BkpMgmtDBJobs getDBJobs()
    {
        // Returns null until setDBJobs is called.
        return (BkpMgmtDBJobs) m_dbJobs;
    }
    
    public BkpMgmtJobDetails getJobDetails()
    {
        return (BkpMgmtJobDetails) m_jobDetails;
    }

    public void setJobDetails(BkpMgmtJobDetails jobDetails)
    {
        m_jobDetails = jobDetails;
    }

    public BkpMgmtReport getJobReport()
    {
        return (BkpMgmtReport) m_jobReport;
    }

    public void setJobReport(BkpMgmtReport jobReport)
    {
        m_jobReport = jobReport;
    }

    /**
     * Delegates to isDB111orHigher, so the result reflects the 11.1 check.
     */
    public boolean Is11orHigher()
    {
        return isDB111orHigher();
    }

    public oracle.sysman.emSDK.core.util.jdbc.EMConnection getRepConn()
    {
        // Casts the repository connection to EMConnection; a connection of another type throws
        // ClassCastException.
        return (oracle.sysman.emSDK.core.util.jdbc.EMConnection) getRepositoryConnection();
    }

    /* OSB target name */
    public String getOsbTarget()
    {
      return m_osbTarget;
    }

    public void setOsbTarget(String osbTarget)
    {
       m_osbTarget = osbTarget;
    }

    /* group backup */
    private String m_compName  = null;
    private String m_compType  = null;
    
    public String getCompName()
    {
      return m_compName;
    }
    
    public String getCompType()
    {
      return m_compType;
    }
    
    /**
     * Group backup mode needs both name and type set; passing null for either turns the mode off.
     */
    public boolean isCalledFromGroupBackup()
    {
      return m_compName != null && m_compType != null;
    }
    
    /**
     * Both values are stored as given, so calling with two nulls clears group backup mode.
     */
    public void setCalledFromGroupBackup(String compName, String compType)
    {
      m_compName = compName;
      m_compType = compType;
    }
}
