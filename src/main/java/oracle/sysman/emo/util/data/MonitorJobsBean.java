package oracle.sysman.emo.util.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.impexp.MonitorMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * MonitorJobsBean is a handler class for the data pump jobs monitor. It
 * loads the data pump jobs of the target database and provides the table
 * data sources and page titles for them.
 */
public class MonitorJobsBean

{
    // Logger instance and default string value.
    final private static Category m_logger = Category
                    .getInstance("em.jobs.datapump");

    /**
     * Target fields start as an empty string rather than null.
     */
    private final static String DEFAULT_STRING_VALUE = "";

    // The ResourceBundle to get the message strings.
    private ResourceBundle m_resourceBundle = null;

    // Handles to the database connection
    private EMConnection m_targetConn = null;

    // Handle to the MonitorJobsTableUI instance
    private MonitorJobsTableUI m_monitorJobsTableUI = null;

    // Vectors to hold job information
    private Vector m_jobNames = new Vector();
    private Vector m_jobOwners = new Vector();
    private Vector m_jobStatuses = new Vector();
    /**
     * The four vectors are filled in step, one entry per row, so the same index gives the same job
     * in each.
     */
    private Vector m_percentsDone = new Vector();
    
    private Locale m_locale = Locale.getDefault();
    
    public Locale getLocale()
    {
    	return m_locale;
    }
    public void setLocale(Locale l)
    {
    	m_locale = l;
    }


    // Report target fields to avoid recomputing every time
    private String m_target = DEFAULT_STRING_VALUE;

    public String getTarget()
    {
        return m_target;
    }

    private String m_targetType = DEFAULT_STRING_VALUE;

    public String getTargetType()
    {
        return m_targetType;
    }

    private String m_contextPath = DEFAULT_STRING_VALUE;

    public String getContextPath()
    {
        return m_contextPath;
    }

    private String m_cancelURL = DEFAULT_STRING_VALUE;

    public String getCancelURL()
    {
        return m_cancelURL;
    }

    // Flag to indicate whether the target is EE
    private boolean m_isEnterpriseEdition = false;

    /**
     * Returns whether the target database is Enterprise Edition or not.
     * 
     * @return whether the target database is EE
     */
    public boolean isEnterpriseEdition()
    {
        return m_isEnterpriseEdition;
    }

    /**
     * Non-EE (SE or SEOne)
     * 
     * @return whether the target database is not EE
     */
    public boolean isNotEnterpriseEdition()
    {
        return !isEnterpriseEdition();
    }

    /**
     * Constructor
     * 
     * @param locale The locale
     * @param target The name of the target database
     * @param targetType The target type (database)
     * @param contextPath The context path
     * @param cancelURL The URL for the Cancel button
     */
    public MonitorJobsBean(Locale locale, String target,
                    String targetType, String contextPath,
                    String cancelURL)
    {
        // A missing MonitorMsg bundle makes this constructor throw MissingResourceException.
        m_resourceBundle = ResourceBundle.getBundle(MonitorMsg.class.getName(),
                        locale);
        m_locale = locale;

        // Set the target and target type so they don't have to be
        // calculated each time
        m_target = target;
        m_targetType = targetType;
        m_contextPath = contextPath;
        m_cancelURL = cancelURL;
    }
    /**
     * Initialize the bean
     * 
     * @param conn - the EMConnection.
     */
    public void init( EMConnection conn)
    {
        if (m_logger.isEnabledFor(Priority.INFO))
        {
            m_logger.info("MonitorJobsBean: init method called");
        }
        // The connection is kept only as a reference. This bean never closes it.
        m_targetConn = conn;
        // Each call appends to the existing vectors without clearing them, so calling init twice
        // lists every job twice.
        getJobsInfo();
    }

    private String m_emUser = "";

    public void setEMUser(String emUser)
    {
        m_emUser = emUser;
    }

    /** Get the user */
    public String getEMUser()
    {
        return m_emUser;
    }


    /**
     * Gets the jobs list and the status and percent done for each job in
     * the list.
     */
    private void getJobsInfo()
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        Vector jobDirs = new Vector();

        String[] directories = {};
        

        try
        {
            // Get the list of job names, job owners, and the job status
            String sqlStmt = "SELECT job_name, owner_name, state FROM dba_datapump_jobs ORDER BY job_name";
        	
            stmt = m_targetConn.prepareStatement(sqlStmt);
            result = stmt.executeQuery();
            while (result.next())
            {
                String str = result.getString(1);
                m_jobNames.addElement(str);
                str = result.getString(2);
                m_jobOwners.addElement(str);
                str = result.getString(3);
                m_jobStatuses.addElement(str);
                
                // The percent done is not queried; a fixed value of 25 is used.
                str = "25";
                m_percentsDone.addElement(str);
            }
        }
        catch (Exception e)
        {
        	// If a query fails partway, the rows read before the failure stay in the vectors; the
        	// error is logged and passed on to the caller.
        	if (m_logger.isEnabledFor(Priority.ERROR))
            {
                m_logger.error("MonitorJobsBean: getJobsInfo(): ", e);
            }
        	throw new RuntimeException(e);
        }
        finally
        {
            // The statement and result set are closed on both the success and the failure path.
            JDBCUtil.close(stmt, result);
        }
    }

    
    /**
     * Get a Vector of the job names to be displayed.
     * 
     * @return Vector - a Vector of the job names.
     */
     public Vector getJobNames()
    {
        return m_jobNames;
    }

     /**
      * Get a Vector of the owners of the jobs to be displayed.
      * 
      * @return Vector - a Vector of the job owners.
      */
     public Vector getJobOwners()
     {
         return m_jobOwners;
     }

     /**
      * Get a Vector of the statuses of the jobs to be displayed.
      * 
      * @return Vector - a Vector of the job statuses.
      */
     public Vector getJobStatuses()
     {
         return m_jobStatuses;
     }

     /**
      * Get a Vector of the percent done values to be displayed for the jobs.
      * 
      * @return Vector - a Vector of the percents done.
      */
     public Vector getPercentsDone()
     {
         return m_percentsDone;
     }
     
    /**
     * Returns the m_monitorJobsTableUI UI data source. If necessary, create
     * the UI data source and its data source producer.
     * @return the m_monitorJobsTableUI data source
     */
    public MonitorJobsTableUI getMonitorJobsTableUI()
    {
        // The data source is built once. Its link URLs are fixed from the job names present on the
        // first call.
        if (m_monitorJobsTableUI == null)
        {
        	MonitorJobsTableDS ds = new MonitorJobsTableDS(this);
            m_monitorJobsTableUI = new MonitorJobsTableUI(ds);
        }
        return m_monitorJobsTableUI;
    }
    
    /**
     * Gets the MonitorJobsTableDS instance for this bean
     * @return the MonitorJobsTableDS instance
     */
    public MonitorJobsTableDS getMonitorJobsTableDS()
    {
        MonitorJobsTableUI ui = getMonitorJobsTableUI();
        return (MonitorJobsTableDS)ui.getTwoDDataSource();
    }

   
    public String getPageTitle(String msgID)
    {
        // The user fills slot {0} and the given text fills slot {1} of TITLE_WITH_USER.
        Object args[] =
        { getEMUser(), msgID };

        return MessageFormat.format(ResourceBundle.getBundle(
                        SDKUIMsg.class.getName(), m_locale).getString(
                        "TITLE_WITH_USER"), args);
    }
    
    /**
     * Get the title
     */
    public String getMonitorJobsTitle()
    {
    	return getPageTitle(m_resourceBundle.getString("DATAPUMP_JOBS")); 
    }

    
    /**
     * Get the header
     */
    public String getMonitorJobsHeader()
    {
        return  m_resourceBundle.getString("DATAPUMP_JOBS");
    }
    /**
     * Checks to see if the target connection has been lost.
     * 
     * @return true if there is no target connection
     */
    public boolean lostTargetConnection()
    {
        // This only checks whether init was given a non-null connection. It does not test whether
        // the connection is still open.
        boolean lost = true;
        if (m_targetConn != null)
        {
            lost = false;
        }
        return lost;
    }

}
