package oracle.sysman.emo.config;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

/** This class encapsulates the functionality required for creating <b>generic</b> (or config) jobs.
 *  Subclasses can override the job type, the job parameters and the large job parameters.
 */

public class ConfigJobManager {

    //-----------------------------------------------------------------------
    // CLASS VARIABLES
    //-----------------------------------------------------------------------
    private static final Category s_log = Category.getInstance (ConfigJobManager.class);


    private static String IMMEDIATE = "Immediately";


    //-----------------------------------------------------------------------
    // CONSTANTS
    //-----------------------------------------------------------------------

    public static final String CONFIG_TYPE_CLONEDB     = "CONFIG_TYPE_CLONEDB";
    public static final String CONFIG_TYPE_CREATE_ASM = "CONFIG_TYPE_CREATE_ASM";
    public static final String CONFIG_TYPE_RCONFIG     = "CONFIG_TYPE_RCONFIG";
    public static final String CONFIG_TYPE_DATA_TRANSFER   = "CONFIG_TYPE_DATA_TRANSFER";
    public static final String CONFIG_TYPE_DBUPGRADE  = "CONFIG_TYPE_DBUPGRADE";
    public static final String CONFIG_TYPE_CREATE_TEMPLATE = "CONFIG_TYPE_CREATE_TEMPLATE";
    public static final String CONFIG_TYPE_DBCREATE   = "CONFIG_TYPE_DBCREATE";
    public static final String CONFIG_TYPE_PDBCREATE  = "CONFIG_TYPE_PDBCREATE";
    public static final String CONFIG_TYPE_PDBUNPLUG   = "CONFIG_TYPE_PDBUNPLUG";
    public static final String CONFIG_TYPE_PDBDELETE   = "CONFIG_TYPE_PDBDELETE";
    public static final String CONFIG_TYPE_STANDALONEDB_EXPORT = "CONFIG_TYPE_STANDALONEDB_EXPORT";
    public static final String CONFIG_TYPE_STANDALONEDB_IMPORT = "CONFIG_TYPE_STANDALONEDB_IMPORT";
    public static final String CONFIG_TYPE_POST_PDB_MIGRATE = "CONFIG_TYPE_POST_PDB_MIGRATE";
    public static final String CONFIG_TYPE_MIG_TARGET_CONFIG = "CONFIG_TYPE_MIG_TARGET_CONFIG";
    public static final String CONFIG_TYPE_MIGRATE12C_AS_PDB = "CONFIG_TYPE_MIGRATE12C_AS_PDB";
    public static final String CONFIG_TYPE_MIG_SRC_CLEANUP = "CONFIG_TYPE_MIG_SRC_CLEANUP";

    //-----------------------------------------------------------------------
    // INSTANCE VARIABLES
    //-----------------------------------------------------------------------

    private ScheduleBean scheduleBean = null;
    private ScheduleSegmentBean scheduleSegmentBean = null;
    // explicit schedule; takes precedence over the schedule beans
    private Schedule m_schedule = null;
    private Vector params = new Vector ();
    private String configType = null;
    private EMConnection repConn = null;

    private String m_targetName = null;
    private String m_targetType = null;
    private int m_nextID = -1;

    private String m_jobDesc;
    private String m_jobName;
    private String m_jobId;
    private String m_execId;
    private String m_jobSchedule = IMMEDIATE;
    private GregorianCalendar m_startTime = null;

    private Locale locale = null;
    private String m_largeParamName = null;
    private String m_largeParamValue = null;

    private List<Variable> m_jobVariables = null;

    // These flags are passed to the job as Y/N parameters.
    private boolean needFileCopy = false;
    private boolean needSwlibStage=false;
    private boolean needPrepareConfig = false;
    private boolean needPreReq =  false;
    private boolean needConfigOperations =  true;

    private HashMap<Target, HashMap<String,EMCredentialReference>> m_mapTargetCreds;

    //-----------------------------------------------------------------------
    // CONSTRUCTORS
    //-----------------------------------------------------------------------
    /**
     *  Constructor
     *  @param configType The config type.
     *  @param conn The repository connection.
     *  @param locale The Locale that indicates the user's locale perferences.
     *  @see #getJobType
     *  @see #getNextID
     *  @see #getUniqueJobName
     */
    public ConfigJobManager(String configType, EMConnection conn, Locale locale)
    {
        setConfigType(configType);
        setLocale(locale);
        setRepConnection(conn);
        m_startTime = new java.util.GregorianCalendar (locale);
        m_mapTargetCreds = new HashMap<Target, HashMap<String,EMCredentialReference>> ();
        m_jobVariables = new ArrayList<Variable> ();
    }

    //-----------------------------------------------------------------------
    // INSTANCE METHODS
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    // CONFIG TYPE METHODS
    /**
    * 
    * @return
    * returns the config type
    */
    public String getConfigType()
    {
        return configType;
    }
    
    /**
    * 
    * @param configType
    * set the config type
    */

    public void setConfigType(String configType)
    {
        this.configType = configType;
    }

    //-----------------------------------------------------------------------
    // CONNECTION METHODS
    public EMConnection getRepConnection()
    {
        return repConn;
    }

    public void setRepConnection(EMConnection repConn)
    {
        this.repConn = repConn;
    }
    
	/**
	 * returns the target name
	 * 
	 * @return
	 * returns the target name
	 */
    public String getTargetName() 
    {
      return m_targetName;
    }
    
    /**
    *  
    * @param targetName
    * sets the target name
    */
    public void setTargetName(String targetName) 
    {
      m_targetName = targetName;
	}

    /**
     * Method getTargetType
     * 
     * @return
     * returns the target type
     */
    public String getTargetType()
    {
      return m_targetType;
    }


    /**
     *  Add a parameter  to the parameter list that is passed to the job. 
     *  @param JobVariable jobVariable(name value).
     */
    public void addJobParameter(JobVariable jobVariable)
    {
        m_jobVariables.add(jobVariable);
    }

    /**
     *  Add a Credential to be used for job execution.
     *  @param Target target refers to the Target that will use this the Credential reference
     *  @param String creds_usage refers to the Credential usage type.
     *  @param EMCredentialReference credsRef refers to the Credential reference; it is saved
     *         first if it has no reference GUID yet.
     */
    public void addJobCredential(Target target,String creds_usage, EMCredentialReference credsRef)
                                        throws SQLException, EMCredentialException
    {
      // The reference is saved before it is stored, so every reference handed to the job carries a
      // GUID.
      loadCredentialReferenceGuid(credsRef); 
      HashMap<String,EMCredentialReference> credsUsageRefMap = getCredsUsageRefMap(target);
      // A second credential with the same usage for the same target replaces the first.
      credsUsageRefMap.put(creds_usage, credsRef);
    }

    /**
     * Looks up the usage map for a target by equals(), creating and registering an empty one on
     * first use. Later credentials for the same target therefore share one map.
     */
    private HashMap<String,EMCredentialReference> getCredsUsageRefMap( Target target)
    {
      HashMap<String,EMCredentialReference> credsUsageRefMap = null;
      if(!m_mapTargetCreds.isEmpty())
      {
        Set<Target> targetSet = m_mapTargetCreds.keySet();
        for(Iterator iterator = targetSet.iterator(); iterator.hasNext();)
        {
          Target jobTarget = (Target) iterator.next();
          if (target.equals(jobTarget))
          {
            credsUsageRefMap = m_mapTargetCreds.get(jobTarget);
            break;
          }
        }
      }
      if(credsUsageRefMap == null)
      {
        credsUsageRefMap = new HashMap<String,EMCredentialReference>();
        m_mapTargetCreds.put(target, credsUsageRefMap);
      }
      return credsUsageRefMap;
    }

    // Saves the credential reference if it does not have a reference GUID yet.
    private void loadCredentialReferenceGuid( EMCredentialReference credsRef) throws SQLException,
                                        EMCredentialException 
    {
      // Save and commit happen on the security context's connection, not the repository
      // connection. That commit is separate from the rollback done in submitJob, so a saved
      // reference stays saved even if the submit later fails.
      if(credsRef.getReferenceGuid() == null)
      {
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        Connection conn = EMSecurityContext.getConnection();
        cs.saveCredentialReference(conn, credsRef);
        conn.commit();
      }
    }

    public void setTargetType (String targetType)
    {
      m_targetType = targetType;
    }

    //-----------------------------------------------------------------------
    // SCHEDULE METHODS
	/**
	* returns the job schedule bean
	* 
	* @return
	* returns the job schedule bean
    */
    public ScheduleBean getJobScheduleBean ()
    {
        // Lazily creates a default one-time schedule starting now. Calling this getter makes
        // isScheduleBeanInUse true as long as no segment bean has been created.
        if (scheduleBean == null) 
        {
            scheduleBean = new ScheduleBean ();
            scheduleBean.init ("now", "oneTimeOnly", "indefinite", -1, null, null, 0, 0, true);
            scheduleBean.set5MinuteAccuracy();
        }

        return scheduleBean;
    }

	/**
    * 
    * @param scheduleBean
    * sets the schedule bean
    */

    public void setJobScheduleBean (ScheduleBean scheduleBean)
    {
        this.scheduleBean = scheduleBean;
    }

	/**
	 * returns a schedule segment bean
	 * 
	 * @return
	 * returns a schedule segment bean
	 */
    public ScheduleSegmentBean getScheduleSegmentBean() {
        if (scheduleSegmentBean==null)
            this.scheduleSegmentBean = new ScheduleSegmentBean();
        return this.scheduleSegmentBean;
    }
    
    /**
     * checks if schedule bean is in use
     * @return
     * true/false
     */
    public boolean isScheduleBeanInUse() {
        // Calling getScheduleSegmentBean even once switches submitJob to the segment bean, even if
        // a ScheduleBean was also set.
        return (this.scheduleSegmentBean == null && this.scheduleBean != null);
    }
    
	 /**
	  * method to set the schedule
     * @param schedule sets this schedule to ConfigJobManager
    */
    public void setSchedule (Schedule schedule)
    {
        this.m_schedule = schedule;
    }

    //----------------------------------------------------------------------
    // JOB  METHODS


    /**
     * Internal method (can be overriden) which returns the unique job name used
     * to label the generic (config) job.
     * The job name is made unique by combining the job type, the targetname, and
     * the job ID. Moreover, if the job name length exceeds 64, the target name is truncated.
     *
     *  @return String The job name used to label the generic (config) job.
     */
    protected String getUniqueJobName(String prefix, int id)
    {
        // ensure the jobId is 0 filled to look better in ui
        String idStr = "" + id;
        // Zero-pads the sequence ID to six digits, e.g. id 42 gives "000042". An ID of seven or
        // more digits makes the substring end index negative and throws
        // StringIndexOutOfBoundsException; a negative ID such as the -1 from a failed sequence
        // read yields "0000-1".
        String jobID = "000000";
        jobID = jobID.substring(0, (6 - idStr.length())) + idStr;
        // A null target name appears literally as "null" in the name, and the truncation below
        // then throws NullPointerException when the name exceeds 64.
        String jobName = prefix + "_" + this.m_targetName + "_" + jobID;
        int maxJobName = 64;

        // The limit counts the whole name, prefix and separators included. Example: a 70-character
        // name has 6 extra characters, so the target name loses its last 6 characters and the
        // result is exactly 64.
        if ( jobName.length() > maxJobName ) {
            int xtraChars = jobName.length() - maxJobName;

            //If full job name is greater than 64, truncate the targetname to fit the name within 64.

            if ( ( this.m_targetName.length() ) > xtraChars ) {
                jobName = prefix + "_" + this.m_targetName.substring(0, (this.m_targetName.length()-xtraChars)) + "_" + jobID;
            }

        }
        return jobName;
    }

    /**
     *  Sets the job description associated with a generic (config) job.
     *  @param String The job description.
     */
    public void setJobDescription(String desc)
    {
        m_jobDesc = desc;
    }

    /**
     *  Gets the job description associated with a generic (config) job.
     *  @return String The job description.
     */
    public String getJobDescription()
    {

        return m_jobDesc;
    }

    /**
     *  Sets the name of the generic (config) job.
     *  @param String The job name.
     */
    public void setJobName(String jobName) {
        m_jobName = jobName;
    }
    /**
     *  Gets the name of the generic (config) job.
     *  Generated job names are converted to upper case.
     *  @return String The job name.
     *  @see #getUniqueJobName
     */
    public String getJobName()
    {
        // A blank or whitespace-only name counts as unset, and a name is generated. The generated
        // name is stored, so later calls return the same value.
        if ((m_jobName == null) || (m_jobName.trim().length() == 0))
        {
        		// Reuses an ID already drawn, so repeated calls do not consume further sequence
        		// values. If getNextID returned -1, the next call draws again.
        		if(m_nextID == -1)  // avoid an unnecessary sequence.nextval
              m_nextID = getNextID();
            // Only generated names are upper-cased; a name given through setJobName is returned as
            // set.
            m_jobName = getUniqueJobName(getJobType(),m_nextID).toUpperCase();
        }
        return m_jobName;
    }

    /**
     *  Sets the job ID associated with a generic (config) job.
     *  @param String The job ID.
     *  @see getJobId
     *  @see submitJob
     */
    public void setJobId(String jobId)
    {
        m_jobId = jobId;
    }
    /**
     *  Gets the job ID associated with a generic (config) job.
     *  @return String The job ID.
     *  @see setJobId
     *  @see submitJob
     */
    public String getJobId()
    {
        return m_jobId;
    }

    /**
     *  Sets the job execution ID associated with a generic (config) job.
     *  @param String The job execution ID.
     *  @see getExecId
     *  @see submitJob
     */
    public void setExecId(String execId)
    {
        m_execId = execId;
    }
    /**
     *  Gets the job execution ID associated with a generic (config) job.
     *  @return String The job execution ID.
     *  @see setExecId
     *  @see submitJob
     */
    public String getExecId()
    {
        return m_execId;
    }
    //-----------------------------------------------------------------------
    // SCHEDULE METHODS

    /**
     *  Sets the job scheduale associated with a generic (config) job.
     *  @param String The job schedule.
     *  @see getJobSchedule
     *  @see submitJob
     */
    public void setJobSchedule(String schedule)
    {
        m_jobSchedule = schedule;
    }
    /**
     *  Gets the job schedule associated with a generic (config) job.
     *  @return String The job schedule.
     *  @see setJobSchedule
     *  @see submitJob
     */
    public String getJobSchedule()
    {
        return m_jobSchedule;
    }

    //-----------------------------------------------------------------------
    // INTERNAL METHODS FOR DATE AND TIME

    /**  Sets a calendar instance for the given date
     * @param value The calendar instance date..
     * @param calendar The calendar instance.
     */
    // uses the user's locale
    protected void setDate (String value, GregorianCalendar calendar)
    {
        DateFormat df = DateFormat.getDateInstance (DateFormat.MEDIUM , getLocale ());
        try
        {
            java.util.Date date = df.parse (value);
            GregorianCalendar c = new GregorianCalendar (locale);
            c.setTime (date);
            calendar.set (Calendar.YEAR, c.get (Calendar.YEAR));
            calendar.set (Calendar.MONTH, c.get (Calendar.MONTH));
            calendar.set (Calendar.DATE, c.get (Calendar.DATE));
            if (s_log.isDebugEnabled ())
                s_log.debug ("ConfigJobManager:date finished setStartDate");
        } catch (ParseException e)
        {
            s_log.error ("Parse exception in ConfigJobManager: " + e);
        }

    }// setDate

    /**
     * formats the date of the given calendar
     * @param calendar A GregorianCalendar instance.
     * @return The GregorianCalendar date (String).
     */
    protected String getDate (GregorianCalendar calendar)
    {
        Date date = calendar.getTime ();
        DateFormat df = DateFormat.getDateInstance (DateFormat.MEDIUM, getLocale ());
        return df.format (date);
    }// getDate

    /**
     * formats the time of the given calendar
     * @param calendar A GregorianCalendar instance.
     * @return The GregorianCalendar time (String).
     */
    protected String getTime (GregorianCalendar calendar)
    {
        Date date = calendar.getTime ();
        DateFormat df = DateFormat.getTimeInstance (DateFormat.LONG, getLocale ());
        return df.format (date);
    }// getTime

    //-----------------------------------------------------------------------
    // START DATE METHODS
    /**
     *  Sets the start date for this generic (config) job.
     *  @param String The job start date.
     *  @see getStartDate
     *  @see #setDate
     *  @see #getDate
     *  @see #submitJob
     */
    public void setStartDate(String value)
    {

        setDate(value, m_startTime);

    }

    /**
     *  Gets the start date for this generic (config) job.
     *  @return The job start date.
     *  @see #setDate
     *  @see #getDate
     *  @see #setStartDate
     */
    public String getStartDate()
    {
        return getDate(m_startTime);
    }
    //----------------------------------------------------------------------
    // START TIME METHODS
    /**
     *  Sets the starting hour instance that is used in the creation of a
     *  calendar entry for when the job is to begin.
     *  @param String The hours instance that specifies the time of day a job should start.
     *  @see getStartTimeHour
     *  @see #setStartTime
     *  @see #getStartTime
     *  @see #submitJob
     */
    public void setStartTimeHour(String value)
    {
        // HOUR is the 12-hour field (0-11), so setStartTimeAmPm decides morning or afternoon. A
        // value that is not a number throws NumberFormatException.
        m_startTime.set(GregorianCalendar.HOUR, Integer.parseInt(value));
    }

    /**
     *  Gets the starting hour instance that is used in the creation of a
     *  calendar entry for when the job is to begin.
     *  @return The hour value for the start time.
     */
    public String getStartTimeHour()
    {
        // Pads to two digits, e.g. 7 becomes "07".
        String value = Integer.toString(m_startTime.get(GregorianCalendar.HOUR));
        if (value.length() == 1)
        {
            value = "0" + value;
        }
        return value;
    }
    /**
     *  Sets the starting minute instance that is used in the creation of a
     *  calendar entry for when the job is to begin.
     *  @param String that specifies the minute portion of the time of day a job should start.
     */
    public void setStartTimeMinute(String value)
    {
        m_startTime.set(GregorianCalendar.MINUTE, Integer.parseInt(value));
    }
    /**
     *  Gets string for the minute value.
     *  @return String The minute value.
     */
    public String getStartTimeMinute()
    {
        String value = Integer.toString(m_startTime.get(GregorianCalendar.MINUTE));
        if (value.length() == 1)
        {
            value = "0" + value;
        }
        return value;
    }

    /**
     *  Sets the starting am or pm instance that is used in the creation of a
     *  calendar entry for when the job is to begin.
     *  @param String The starting am or pm value.
     *  @see getStartTimeAmPm
     *  @see #setStartTime
     *  @see #getStartTime
     *  @see #submitJob
     */
    public void setStartTimeAmPm(String value)
    {
        // Only the exact lowercase "pm" selects PM; any other value, "PM" included, gives AM. A
        // null value throws NullPointerException.
        if (value.equals("pm"))
            m_startTime.set(GregorianCalendar.AM_PM, GregorianCalendar.PM);
        else
            m_startTime.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);

    }

   /**
     *  Gets the starting am or pm instance that is used in the creation of a
     *  calendar entry for when the job is to begin.
     *  @return The start time am or pm value.
     */
    public String getStartTimeAmPm()
    {
        if (m_startTime.get(GregorianCalendar.AM_PM) == GregorianCalendar.PM)
            return "pm";
        else
            return "am";
    }

    /**
     *  Sets the start time for this generic (config) job.
     *  @param GregorianCalendar The start time for the job.
     *  @see getStartTime
     */
    public void setStartTime (GregorianCalendar st)
    {
        // Stores the caller's calendar itself, so later setStartDate or setStartTime* calls change
        // the caller's object too.
        m_startTime = st;
    }

    /**
     *  Gets the start time for this generic (config) job.
     *  @return The start time for the job.
     *  @see setStartTime
     */
    public GregorianCalendar getStartTime ()
    {
        return m_startTime;
    }

    /**
     * Appends the config type and the five Y/N flags to the stored variable list on every call.
     * Calling it twice adds each of them twice.
     */
    public List<Variable> getJobParameters() throws Exception {

        // Get the job parameter list which can then be augmented to add parameters that might
        // be unique to this class's job.

        // JobVariable.
        JobVariable configType = new JobVariable("configType", getConfigType());
        addJobParameter(configType);
        if (isNeedFileCopy()) {
            addJobParameter(new JobVariable ("needFileCopy", "Y"));
        } else {            
            addJobParameter(new JobVariable ("needFileCopy", "N"));
        }
        if (isNeedPrepareConfig()) {
            addJobParameter(new JobVariable ("needPrepareConfig", "Y"));
        } else {
            addJobParameter(new JobVariable ("needPrepareConfig", "N"));
        }
        if (isNeedPreReq()) {
            addJobParameter(new JobVariable ("needPreReq", "Y"));
        } else {
            addJobParameter(new JobVariable ("needPreReq", "N"));
        }
        if (isNeedConfigOperations()) {
            addJobParameter(new JobVariable ("needConfigOperations", "Y"));
        } else {
            addJobParameter(new JobVariable ("needConfigOperations", "N"));
        }
        if (isNeedSwlibStage()) {
            addJobParameter(new JobVariable ("needSwlibStage", "Y"));
        } else {
            addJobParameter(new JobVariable ("needSwlibStage", "N"));
        }

        return m_jobVariables;
    }


    /**
     * Name of the input parameter that could take a large parameter value (job_params)
     * Override this method to specify the name of the large parameter. By default it is the name set
     * with setLargeJobParameterName.
     * @return
     */
    public String getLargeJobParameterName() {
        return m_largeParamName;
    }

    public String getLargeJobParameterValue() {
        return m_largeParamValue;
    }


    public void setLargeJobParameterName(String largeParamName) {
        m_largeParamName = largeParamName;
    }

    public void setLargeJobParameterValue(String largeParamValue) {
        m_largeParamValue = largeParamValue;
    }


    /**
     * Override this function to retrieve a list of job parameter names whose values could be
     * very large in size. This method is an alternative to getJobParameters()
     * An example is the parameter defined in the job_params table (JOB_ID, JOB_EXEC_ID,PARAM_NAME, PARAM_VALUE CLOB..)
     * @return
     */
    protected String[] getLargeJobParameterNames() {
        // Always returns a one-element array, which may hold null. submitJob skips null names and
        // null values.
        String [] name = new String[1];
        name[0]=getLargeJobParameterName();

        return name;
    }

    /**
     * Override this function to retrieve the values of the large parameters as part of the list of parameters;
     * 	An example is the parameter values defined in the job_params table (JOB_ID, JOB_EXEC_ID,PARAM_NAME, PARAM_VALUE CLOB ..)
     * @return
     */
    protected String[] getLargeJobParameterValues() {

        String [] value = new String[1];
        value[0]=getLargeJobParameterValue();

        return value;
    }

    /**
     *  Gets the type of generic job you are creating. This method can be overridden in the extended (subclass).
     *  In this superclass, the default job generic (config) job type is <b>Config</b>.
     *  @return String The type of generic job.
     */
    public String getJobType() {
        return "Config";
    }

    /**
     *  Returns a job name for this job.
     *  @param JobType The job type.
     *  @param The sequence ID.
     *  @return String The job name <b>convenience method</b>.
     */
    public String getJobName(String jobType, int nextID) {
        return getUniqueJobName(jobType, nextID);
    }
    /**
     * Returns the DB_JOB_SEQUENCE sequence number used to ensure the generic job name is generated.
     */
    public int getNextID() {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        // The result of getJobType is discarded.
        getJobType();
        int nextID = -1;
        try
        {

            // Returns -1 when there is no connection or the query fails; the SQLException is only
            // logged.
            if (repConn != null)
            {
                stmt = (OraclePreparedStatement)repConn.prepareStatement("select db_job_sequence.nextval from dual");
                rs = stmt.executeQuery();
                if (rs.next())
                {
                    nextID = rs.getInt(1);
                }
            }
        }
        catch (SQLException e)
        {
            s_log.error("ConfigJobManager getNextID SQLException: " + e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return nextID;
    }
    /**
     *  Submits the job and returns the job ID and the job execution ID.
     */
    public String[] submitJob() throws Exception
    {
        int result = -1;
        String[] jobExecIds = null;



        // Returns null rather than throwing when no repository connection is set.
        if (repConn == null)
        {

            s_log.error("ConfigJobManager.submitJob: repository connection failure");
            return null;
        }
        boolean isCommitted = false;
        try
        {
            String jobType = getJobType();

            List<Variable> params = getJobParameters();
            if (params == null || params.size() == 0 )
            {
                s_log.error("ConfigJobManager.submitJob: Null Parameters");
                return null;
            }
            if (m_jobDesc == null)
                m_jobDesc = jobType + " Job: ";

            Schedule schedule = null;
            // check if this class is used with Schedule
            if (this.m_schedule != null)
            {
                s_log.info("ConfigJobManager submitJob use emSDK.sch.Schedule");
                schedule = this.m_schedule;
            } else
            {
                // check if this class is used with ScheduleBean
                if (isScheduleBeanInUse())
                {
                    s_log.info("ConfigJobManager submitJob use ScheduleBean");
                    ScheduleData schData = new ScheduleData(this.scheduleBean);
                    schedule = schData.getSchedule();
                } else {
                    s_log.info("ConfigJobManager submitJob use ScheduleSegmentBean");
                    schedule = JobUIUtil.getSchedule(this.scheduleSegmentBean);
                }
            }

            // Uses the m_jobName field directly, not getJobName(), so no name is generated here.
            // Call getJobName first if a generated name is wanted.
            Job objJob = Job.createForNew(m_jobName, jobType, m_jobDesc);

            Target jobTarget = new JobTarget(this.getTargetName(),this.getTargetType()) ;

            objJob.addTarget(jobTarget);
            if (!m_mapTargetCreds.isEmpty()) {
              Set<Map.Entry<Target, HashMap<String,EMCredentialReference>>> targetCredsEntrySet = m_mapTargetCreds.entrySet();
              for(Map.Entry<Target, HashMap<String,EMCredentialReference>> targetCredsEntry: targetCredsEntrySet)
              {
                objJob.addJobCredential(targetCredsEntry.getKey(), targetCredsEntry.getValue());
              }
            }
            objJob.addVariables(params);
            objJob.setSchedule(schedule);

            JobManager.instance().submitJob(repConn, objJob);

        m_jobId = objJob.getJobId();
        m_execId = objJob.getExecutionId();

        jobExecIds = new String[] { m_jobId,m_execId};

            if (s_log.isDebugEnabled())
            {
                s_log.debug("ConfigJobManager.submitJob jobName: " + m_jobName);
                s_log.debug("ConfigJobManager.submitJob jobDesc: " + getJobDescription());
                s_log.debug("ConfigJobManager.submitJob jobType: " + getJobType());
                s_log.debug("ConfigJobManager.submitJob jobId: " + m_jobId);
                s_log.debug("ConfigJobManager.submitJob execId: " + m_execId);
            }

            /**
              * Update CLOB with param large value
              */
            String [] largeParamNames = getLargeJobParameterNames();
            String [] largeParamValues = getLargeJobParameterValues();
            // Assumes the values array is at least as long as the names array; subclasses that
            // override both must keep them aligned. The CLOB is written through the same
            // connection and is committed below together with the job.
            for (int i=0;i< largeParamNames.length;i++ ) {
                String largeParamName = largeParamNames[i];
                String largeParamValue = largeParamValues[i];
                if (largeParamName != null && largeParamValue != null ) {
                    CLOB largeParam = JobManager.instance().getLargeParameter(repConn,m_jobId,m_execId,largeParamName);
                    if (largeParam != null) {
                        s_log.debug("ConfigJobManager.largeParameterValue="+ largeParamValue);
                        s_log.debug("## Completed");
                        // CLOB positions are 1-based, so this writes from the start of the value.
                        largeParam.putString(1, largeParamValue);
                    } else {
                        if (s_log.isDebugEnabled())
                            s_log.debug("ConfigJobManager.submitJob: the large input parameter: " + largeParamName + " is not in the param list");
                    }
                }
            }
            // Commit marks success. On any exception the finally block rolls back the repository
            // transaction, which includes the CLOB writes.
            repConn.commit();
            isCommitted=true;
            return jobExecIds;
        } catch(Exception e ) {
           e.printStackTrace();
            s_log.error("ConfigJobManager submitJob Exception: " + e);
            throw e;
        } finally {
            if (!isCommitted)
                JDBCUtil.forceTransactionRollback(repConn);
        }

    }

    //-----------------------------------------------------------------------
    /**
     * Returns the link to the job execution summary.
     */
    public String getJobSummary() {
        return new String("/console/jobs/results$ctxType=ctxSummary$execId=" + this.getExecId()) ;
    }

    // Check if the specified name is already in use for a job in the database
    public static boolean isJobNameUnique( OracleConnection conn, String jobName)
        throws SQLException
    {
       OraclePreparedStatement stmt = null;
       ResultSet rs = null;

       // Null is checked as the empty string.
       if (jobName == null)
           jobName = "";   // do not throw npe in query

       try
       {
           boolean result = false;
           try
           {
               String pmt = "SELECT count(*) FROM mgmt$jobs WHERE upper(job_name) = ?";
               stmt = (OraclePreparedStatement)conn.prepareStatement(pmt);
               stmt.setString(1, jobName.toUpperCase());
               rs = stmt.executeQuery();

               // Returns true only when no job has the name, compared case-insensitively. An empty
               // result set leaves the result false.
               while (rs.next())
               {
                   int count = rs.getInt(1);
                   result = (count == 0 );
               }
           } catch (SQLException e)
           {
               s_log.error( "ConfigJobManager.isJobNameUnique():" + e);
               throw e;
           }
           return result;
       } finally
       {
           JDBCUtil.close(stmt, rs);
       }
   }

    // Get Locale instance
    public Locale getLocale() {
        return locale;
    }
    // Set a Locale instance
    public void setLocale(Locale locale) {
        this.locale = locale;
    }



    public void setNeedFileCopy(boolean needFileCopy) {
        this.needFileCopy = needFileCopy;
    }

    public boolean isNeedFileCopy() {
        return needFileCopy;
    }

    public void setNeedPrepareConfig(boolean needPrepareConfig) {
        this.needPrepareConfig = needPrepareConfig;
    }

    public boolean isNeedPrepareConfig() {
        return needPrepareConfig;
    }

    public void setNeedPreReq(boolean needPreReq) {
        this.needPreReq = needPreReq;
    }

    public boolean isNeedPreReq() {
        return needPreReq;
    }

    public void setNeedConfigOperations(boolean needConfigOperations) {
        this.needConfigOperations = needConfigOperations;
    }

    public boolean isNeedConfigOperations() {
        return needConfigOperations;
    }

	/**
	 * @return
	 * the needSwlibStage
	 */
	public boolean isNeedSwlibStage() {
		return needSwlibStage;
	}

	/**
	 * 
	 * @param needSwlibStage
	 */
	public void setNeedSwlibStage(boolean needSwlibStage) {
		this.needSwlibStage = needSwlibStage;
	}
}
