/*
 * Models a SQL performance analysis as a five-step checklist and submits its trials and
 * comparisons as scheduler jobs; the state of each step lives in an Object[] row of m_steps. For
 * an existing task, init calls initForExistingOne. That method reads the SQL tuning set from the
 * advisor views or, failing that, the state of its creation job. It then applies scheduler job
 * states to the trial and compare steps, and only afterwards overlays advisor execution rows and
 * loads reports. createSqlReplay and compareTwoTrials build the dbms_sqlpa.execute_analysis_task
 * call as literal text with replaceBindingVariables, bind it as a DBMS_SCHEDULER job action, and
 * name the job with getSchedulerJobName so later loads can match the job back to its step.
 */
package oracle.sysman.emo.perf.bean.spia;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;

/**
 * Step rows are built by the constructor, reset by initAsEmptyOne, and rewritten by the init
 * methods, the scheduler-job methods, setTrial and createSqlReplay. Code that reads a step's
 * DETAIL must handle either a SpiaExecution or an Object[] trial row.
 */
public class Analysis extends SpiaTask
{
    /**
     * Indexes into m_steps that follow the order in which the constructor adds the rows; changing
     * one order without the other makes every step read the wrong row.
     */
    public static final int SELECT_STS_STEP = 0;
    public static final int COLLECT_PERF_BEFORE_CHANGE_STEP = 1;
    public static final int COLLECT_PERF_AFTER_CHANGE_STEP = 2;
    public static final int COMPARE_STEP = 3;
    public static final int VIEW_REPORT_STEP = 4;

    
    /**
     * Slot indexes inside one step row. ORDER through DETAIL fit every row, while ID, STS_NAME and
     * STS_OWNER fit only the nine-slot STS row, whose length STS_INFO_SIZE gives.
     */
    public static final int ORDER = 0;
    public static final int NAME = 1;
    public static final int LAST_MODIFIED = 2;
    public static final int STATUS = 3;
    public static final int DETAIL = 4;
    public static final int EXECUTE = 5;
    public static final int ID = 6;
    public static final int STS_NAME = 7;
    public static final int STS_OWNER = 8;
    public static final int STS_INFO_SIZE = 9;

    public static final String SPIA_TASK_TYPE = "SQLPIA";
    
    /**
     * Values held in a step row's STATUS slot. Scheduler states are translated into these, while
     * advisor execution statuses are stored as read, so FATAL_ERROR_STATUS, INTERRUPTED_STATUS and
     * CANCELLED_STATUS are also matched against execution rows. UNKNOWN_STATUS comes only from
     * getStatusForOneSchedulerJob.
     */
    public static final String NOT_STARTED_STATUS = "INITIAL";
    public static final String IN_PROGRESS_STATUS = "EXECUTING";
    public static final String COMPLETED_STATUS = "COMPLETED";
    public static final String FAILED_STATUS = "FAILED";
    public static final String FATAL_ERROR_STATUS = "FATAL ERROR";
    public static final String UNKNOWN_STATUS = "Unknown";
    public static final String SCHEDULED_STATUS = "SCHEDULED";
    public static final String STOPPED_STATUS = "STOPPED";
    public static final String INTERRUPTED_STATUS = "INTERRUPTED";
    public static final String CANCELLED_STATUS = "CANCELLED";
    
    /**
     * Replay types for createSqlReplay. BEFORE and AFTER equal the sequence numbers 1 and 2 given
     * to getSchedulerJobName. Any other type, such as NEW, keeps the caller's job name and updates
     * no step.
     */
    public static final int BEFORE = 1;
    public static final int AFTER = 2;
    public static final int NEW = 3;

    
    /**
     * Sequence values that match getSchedulerJobName: 0 adds no suffix, 1 adds _E1, 2 adds _E2 and
     * 3 adds _EA.
     */
    public static final int JOB_NAME_WITHOUT_SUFFIX = 0;
    public static final int JOB_NAME_BEFORE_CHANGE = 1;
    public static final int JOB_NAME_AFTER_CHANGE = 2;
    public static final int JOB_NAME_COMPARE = 3;
    
    public static final String VIEW_DETAIL = "View Detail";
    public static final String EXECUTE_ENABLED = "Execute Enabled";
    public static final String EXECUTE_DISABLED = "Execute Disabled";    
    /**
     * initTrial keeps only rows whose execution_type equals TEST_EXECUTION_TYPE or
     * PLAN_EXECUTION_TYPE, and initReports binds ANALYZE_EXECUTION_TYPE to select comparison
     * executions. The trial builders pass the first three as the execution_type argument.
     */
    public static final String TEST_EXECUTION_TYPE = "TEST EXECUTE";
    public static final String PLAN_EXECUTION_TYPE = "EXPLAIN PLAN";
    public static final String CONVERT_STS_TYPE = "CONVERT SQLSET";
    public static final String ANALYZE_EXECUTION_TYPE = "COMPARE PERFORMANCE";
    
    /**
     * Execution parameter names that initReports binds to read, for each comparison, the names of
     * the two compared trials and the comparison metric.
     */
    public static final String EXECUTE_NAME1 = "EXECUTION_NAME1";
    public static final String EXECUTE_NAME2 = "EXECUTION_NAME2";
    public static final String COMPARE_METRIC = "COMPARISON_METRIC";
    
    /**
     * getAnalysisTrialExecutionCmdNew appends the DOP name, with the process count as its value,
     * to the arglist only on releases at or above 18.1.0.0.0.
     */
    public static final String CONCURRENT_SPA_DOP_PARAM       = "TEST_EXECUTE_DOP";
    public static final String SPA_RESULTSET_VALIDATION_PARAM = "COMPARE_RESULTSET";

    /**
     * createSpiaTask sets this to true, and createSqlReplay sets it to false before submitting its
     * job.
     */
    private boolean m_creation = true;
    /**
     * Gates the FROM_STS creation method in getCreationMethodList and the message from
     * getShowBuildFromSTSMsg.
     */
    private boolean m_beforeChange = false;
    /**
     * Five rows, one per checklist step; only the constructor adds rows, and later code changes
     * slots inside them.
     */
    private ArrayList m_steps;
    private StepTableUIDataSource m_stepTableUIDataSource;
    private IconTableUIDataSource m_iconTableUIDataSource;    
    /**
     * Rows of five slots built by initTrial: name, description, start time, last modified time and
     * a yes/no text for test execution. setTrial places one into a step's DETAIL.
     */
    private ArrayList m_trials;
    /**
     * Trial executions, oldest first, rebuilt by each initExecutions call; comparison executions
     * are kept out of this list.
     */
    private ArrayList m_executions;

    /**
     * One SpiaReportInfo per comparison execution, in start order, rebuilt by initReports.
     */
    private ArrayList m_reports;
    /**
     * initReports sets this from the newest comparison and never clears it, so a reload that finds
     * no comparisons leaves the previous URL in place.
     */
    private String m_latestReportUrl = null;
    private boolean m_isLatestReportAvailable = false;
    
    /**
     * -1 means not yet computed; initEstimatedTime fills both values.
     */
    private int m_estimatedTimeWithoutExecStats = -1;
    private int m_estimatedTimeWithExecStats = -1;

    private SqlReplayUIDataSource m_sqlReplayUIDataSource;
    
    private ReportTableUIDataSource m_reportTableUIDataSource;

    /**
     * resetReplayVersion puts these back to their defaults.
     */
    private boolean m_trialEnvironmentDone = false;
    private boolean m_resultSetValidationEnabled = true;
    private boolean m_collectExecStats = true;
    

    /**
     * initCompareName replaces this with a time-based name; getCompareTwoJobName and
     * comparingTwoSelectedReplayVersions read it.
     */
    private String m_compareName = "";
    private String m_executionName = "";
    private String m_executionDesc = "";

    /**
     * Sent as the TEST_EXECUTE_DOP value on release 18 or later; resetReplayVersion sets it back
     * to 1.
     */
    private int    m_numConcurrentProcs = 1;

    /**
     * Holds RT_15 or RT_MAN, the two sval values offered by getViewDataList; manual refresh is the
     * default.
     */
    private String m_refreshChoice = RT_MAN;
    private GenDataObjectList m_viewDataList = null;

    /**
     * initForExistingOne reads these only when the task has no SQLSET object. Both must be
     * non-null for the creation job to be looked up.
     */
    private String m_stsCreationJobName = null;
    private String m_stsCreationJobOwner = null;
        
    /**
     * Chooses in getTrialsToBeAnalyzed between the checklist step details and the executions the
     * user selected.
     */
    private boolean m_bChecklist = true;
    
    /**
     * Created on first use by getTrialsComparisonBean and kept from then on.
     */
    private TrialsComparisonBean m_trialsComparisonBean = null;
    
    /**
     * initIsExadataSim only clears this flag; setEnableCreations is what can set it back.
     */
    private boolean m_isEnableCreations = true;
    /**
     * Stored and returned as is by the setHide and getHide methods.
     */
    private boolean m_isShowSts = false;
    private boolean m_isShowTrial = true;
    private boolean m_isShowComparison = true;
    private static final String RT_15 = "RT_15";
    private static final String RT_MAN = "RT_MAN";    
    /**
     * Shared by all instances; logs the SQLExceptions that the init and getter methods catch
     * instead of rethrowing.
     */
    private static Log4jLogger s_log = Log4jLogger.getInstance(Analysis.class);
    protected static final int NAME_COL = 0;
    protected static final int DESCRIPTION_COL = 1; 
    protected static final int CREATED_COL = 2;
    protected static final int LAST_MODIFIED_COL = 3;
    protected static final int EXEC_STATS_COL = 4;
        
    /**
     * Builds and resets the step rows without touching the database; queries start only when init
     * runs.
     */
    public Analysis()
    {
        super();

        // One metadata row per step, indexed by the *_STEP constants; only the first row is long
        // enough for the ID, STS_NAME and STS_OWNER slots.
        m_steps = new ArrayList(5);

        //s1
        Object[] stepMetaData = new Object[9];
        stepMetaData[ORDER] = "1";
        stepMetaData[NAME] = "SELECT_STS";
        m_steps.add(stepMetaData);

        //s2
        stepMetaData = new Object[5];
        stepMetaData[ORDER] = "2";
        stepMetaData[NAME] = "COLLECT_PERF_BEFORE_CHANGE"; 
        m_steps.add(stepMetaData);

        //s3
        stepMetaData = new Object[5];
        stepMetaData[ORDER] = "3";
        stepMetaData[NAME] = "COLLECT_PERF_AFTER_CHANGE"; 
        m_steps.add(stepMetaData);

        //s4
        stepMetaData = new Object[5];
        stepMetaData[ORDER] = "4";
        stepMetaData[NAME] = "COMPARE_PERF_BEFORE_AND_AFTER"; 
        m_steps.add(stepMetaData);

        //s5
        stepMetaData = new Object[5];
        stepMetaData[ORDER] = "5";
        stepMetaData[NAME] = "VIEW_COMPARISON_REPORT"; 
        m_steps.add(stepMetaData);
        
        // Every step starts as INITIAL with no date or detail.
        initAsEmptyOne();
    }


    /**
     * Looks up the header pattern in the SPIAMsg bundle for the bean's locale and fills in the
     * display task name when there is one.
     */
    @Override
    public String getHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());

        String name = getFullTaskNameForDisplay();

        // Empty and null names both fall back to the header without a task name.
        if (name != null && name.length() != 0)
        {
        	Object[] args = {getFullTaskNameForDisplay()};
            return MessageFormat.format(rb.getString("CHECKLIST_HDR"), args);
        }
        else
        {
            return rb.getString("CHECKLIST_HDR1");
        }
    }

    /**
     * The task name and owner must be set before this call, because initForExistingOne binds both
     * into its queries.
     */
    @Override
    public void init(EMConnection conn) throws Exception
    {
        // Without a task name this is a new analysis, so only the owner is set from the connection
        // user.
        if(getTaskNameForSql() != null && getTaskNameForSql().length() > 0)
        {
            initForExistingOne(conn);
        }
        else
        {
            setTaskOwner(conn.getUsername());
        }
    }

    /**
     * Builds the name from the current comparison name; after initCompareName produces
     * COMPARE_123, for example, this returns COMPARE_COMPARE_123.
     */
    public String getCompareTwoJobName()
    {
        return "COMPARE_" + getComparisonName();
    }

    public String getLatestReportUrl()
    {
        return m_latestReportUrl;
    }

    public void setLatestReportUrl(String latestReportUrl)
    {
        m_latestReportUrl = latestReportUrl;
    }    

    /**
     * An empty URL counts as no report, the same as null.
     */
    public boolean getIsLatestReportAvailable()
    {
        return (m_latestReportUrl != null && m_latestReportUrl.length() > 0);
    }    

    /**
     * Delegates with the task name in its SQL form.
     */
    public void interruptTask() throws SQLException
    {
        interruptTask(getTaskNameForSql());
    }

    public void interruptTask(String taskName) throws SQLException
    {
        // intentionally does nothing
    }
    
    /**
     * Settles the STS step first, from the advisor views or from the creation job, then fills the
     * trial and compare steps. A SQLException from initSts, from the job lookup or from the
     * scheduler query propagates out of init.
     */
    private void initForExistingOne(EMConnection conn) throws Exception
    {
        boolean foundSts = false;

// SELECT the required attributes for the STS, if everything has run successfully       
        foundSts = initSts(conn);
        // When set, holds the translated job state at index 0 and the job start time at index 1.
        Object[] stsJobStatus = null; 
        
        if (!foundSts)
        {
          // STS doesn't exist. 
            // Get the status of the STS creation job and set it accordingly.
            String jobName = getStsCreationJobName();
            String jobOwner = getStsCreationJobOwner();

            // If either the job name or the owner is null, the STS step is marked FAILED instead.
            if (jobName != null && jobOwner != null)
            {
                stsJobStatus = getStatusForOneSchedulerJob(jobName, jobOwner);
                // A job row with a null state is treated like a missing job.
                if ((stsJobStatus != null) && (stsJobStatus[0] != null))
                {
                    setStsInfo(-1, null, null, new Date(), (String) stsJobStatus[0]);
                    // Once the STS job has completed, the STS step is marked in progress and then
                    // completed after the task is created; createSpiaTask also sets step 0 to
                    // COMPLETED itself.
                    if (COMPLETED_STATUS.equals((String) stsJobStatus[0]))  // the STS creation job succeeded
                    {
                        // Owner and name come from the bean's current SQL-form values, not from
                        // the database.
                        setStsInfo(-1, getStsOwnerForSql(), getStsNameForSql(), new Date(), IN_PROGRESS_STATUS);
                        createSpiaTask();
                        setAnalysisStatus(SELECT_STS_STEP, COMPLETED_STATUS);
                    }
                    else  // the STS status is NOT_STARTED, IN_PROGRESS, FAILED, etc.
                    {
                        setStsInfo(-1, null, null, new Date(), (String) stsJobStatus[0]);
                    }
                }
            }
            else
            {
                // no STS and no STS creation job info
                setAnalysisStatus(SELECT_STS_STEP, FAILED_STATUS);
            }
        }

        // load trial and comparison status
        initExecutionsFromSchedulerJob(conn);
        // The one-argument overload also rebuilds the reports and reads the cell simulation
        // parameter.
        initExecutions(conn);
    }

    @Override
    public String getCreationType()
    {
        return "CHECKLIST";
    }

    /**
     * Returns true when the advisor views hold a SQLSET object for this task and owner. In that
     * case it fills the STS step as COMPLETED, with the task creation time as its date.
     */
    private boolean initSts(EMConnection conn) throws Exception
    {
        ResultSet rset = null;
        PreparedStatement stmt = null;
        boolean foundSts = false;

        try
        {
            // Only the first SQLSET object row is used.
            String query = "SELECT o.attr3 owner, o.attr1 stsname, t.created FROM dba_advisor_objects o, dba_advisor_tasks t WHERE o.task_name = ? and o.owner = ? and t.task_name = o.task_name and t.owner = o.owner and o.type = ?";
            stmt = conn.prepareStatement(query);
            stmt.setString(1, getTaskNameForSql());
            stmt.setString(2, getTaskOwnerForSql());
            stmt.setString(3, "SQLSET");
            rset = stmt.executeQuery();

            if (rset.next())
            {
                String stsOwner = rset.getString(1);
                setStsOwner(stsOwner);
                String stsName = rset.getString(2);
                // The display form is stored as the name, while setStsInfo below receives the raw
                // name and overwrites it with its own display form.
                setStsName(BeanUtils.prepForDisplay(stsName));
                Date lastModified = rset.getTimestamp(3);

                setStsInfo(-1, stsOwner, stsName, lastModified, COMPLETED_STATUS);
                foundSts = true;
            }
        }
        finally
        {
            // Runs even when the query throws, and the SQLException still reaches the caller.
            JDBCUtil.close(stmt, rset);
        }

        return foundSts;
    }

    // the task name is cut to 27 chars so the job name keeps room for a 3-char suffix
    public static String getSchedulerJobName(String taskName, int sequence)
    {
        // Example: a 30-character task name keeps its first 27 characters and gains _E1, giving
        // 30; a 10-character name stays whole and becomes 13 characters. A sequence outside 1 to 3
        // adds nothing, and a null task name throws NullPointerException.
        int maxJobNameLength = 27;
        String jobName = (taskName.length() > maxJobNameLength) ? taskName.substring(0, maxJobNameLength) : taskName;
        if (sequence == 1)  // before-change trial
            jobName += "_E1";
        else if (sequence == 2) // after-change trial
            jobName += "_E2";
        else if (sequence == 3) // comparison
            jobName += "_EA";
        
        return jobName;
    }
    
    /**
     * Jobs are matched under the logged-in user as owner, which can differ from the task owner.
     * Steps with no matching job keep their current status.
     */
    private void initExecutionsFromSchedulerJob(EMConnection conn) throws Exception
    {
        ResultSet rset = null;
        PreparedStatement stmt = null;

 // Query to see if job exists in scheduler.  If so, pull state out
        try
        {   // get status for the two trial jobs and the comparison job from scheduler if they exist
            // Looks up all three job names for this task in one query; rows come back newest start
            // first, so when a name repeats the older row is applied last.
            String query = "SELECT job_name, state, start_date from dba_scheduler_jobs WHERE job_name in (?, ?, ?) and owner = ? ORDER BY start_date desc";
            stmt = conn.prepareStatement(query);
            String taskName = getTaskNameForSql();
            String jobOwner = getLoggedInUserName();
            
            stmt.setString(1, getSchedulerJobName(taskName, 1));
            stmt.setString(2, getSchedulerJobName(taskName, 2));
            stmt.setString(3, getSchedulerJobName(taskName, 3));
            stmt.setString(4, jobOwner);
            rset = stmt.executeQuery();
            
            // A job name that appears in several rows updates its step once per row, and each
            // update overwrites the one before.
            while (rset.next())
            {
                String jobName = rset.getString(1);
                String status = rset.getString(2);
                Date startTime = rset.getTimestamp(3);
                
                // Translate the statuses
                if ("RUNNING".equals(status))
                    status = IN_PROGRESS_STATUS;
                else if ("SCHEDULED".equals(status))
                    status = SCHEDULED_STATUS;
                else if ("FAILED".equals(status))
                    status = FAILED_STATUS;
                else if ("SUCCEEDED".equals(status))
                    status = COMPLETED_STATUS;
                else if ("STOPPED".equals(status))
                    status = STOPPED_STATUS;
                else if ("CANCELLED".equals(status))
                    status = CANCELLED_STATUS;
                else if ("INTERRUPTED".equals(status))
                    status = INTERRUPTED_STATUS;
                else
                    continue;   // don't know what to do with this state, so ignore it
                
                // Names are rebuilt from the same task name that was bound above, so each returned
                // row matches one of the three branches.
                if (getSchedulerJobName(getTaskNameForSql(), 1).equals(jobName))
                    setStepStatus(COLLECT_PERF_BEFORE_CHANGE_STEP, status, startTime);
                else if (getSchedulerJobName(getTaskNameForSql(), 2).equals(jobName))
                    setStepStatus(COLLECT_PERF_AFTER_CHANGE_STEP, status, startTime);
                else if (getSchedulerJobName(getTaskNameForSql(), 3).equals(jobName))
                    setStepStatus(COMPARE_STEP, status, startTime);                    
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }
    
    /**
     * Among the SQLExceptions these three calls can meet, only one from the tuning task lookup at
     * the end of initReports escapes; the others are logged.
     */
    public void initExecutions(EMConnection conn) throws Exception
    {
        initExecutions(conn, false);
        initReports(conn);
        initIsExadataSim(conn);
    }
    
    /**
     * Reads the CELL_SIMULATION_ENABLED parameter of every execution of the task; a single TRUE
     * value is enough to clear m_isEnableCreations.
     */
    public void initIsExadataSim(EMConnection conn) throws Exception
    {
        ResultSet rset = null;
        PreparedStatement stmt = null;
		// Any task execution with cell simulation turned on disables creations; a query error is
		// only logged.
		final String taskName = getTaskNameForSql();
		final String taskOwner = getTaskOwnerForSql();
		
        try
        {

            // The newest-first order does not change the outcome, since any TRUE row clears the
            // flag.
            String query = "SELECT p.parameter_value FROM dba_advisor_executions e, dba_advisor_exec_parameters p Where e.task_name = ? and e.owner = ? and p.task_id = e.task_id and e.execution_name=p.execution_name and p.parameter_name='CELL_SIMULATION_ENABLED' ORDER BY execution_start desc";
            stmt = conn.prepareStatement(query);

            stmt.setString(1, taskName);
            stmt.setString(2, taskOwner);
          
            rset = stmt.executeQuery();

            while(rset.next())
            {
                // The comparison is exact and case-sensitive, and a null value does not match.
                if("TRUE".equals(rset.getString(1)))
                setEnableCreations(false);
            }
        }
        catch (SQLException e)
        {
        	// log and continue
        	s_log.error("EMSPA:Analysis Error encountered in initIsExadataSim for task:" + taskName 
        			+ ",task owner:" + taskOwner + ",error msg:" + e.getMessage()
					+ ",exception:" + e);
		}  finally
		{
			JDBCUtil.close(stmt, rset);
		}
    }
    
    /**
     * Rebuilds m_executions and fills the trial and compare steps. Example, newest first:
     * comparison C, trial T2, trial T1. C lands only in execs[0], while T2 and T1 go to execs[1]
     * and execs[2] and into m_executions as [T1, T2]. The step pass then gives C to the compare
     * step, T2 to the after-change step and T1 to the before-change step.
     */
    public void initExecutions(EMConnection conn, boolean keepSelectionIfPossible)
            throws Exception
    {
        ResultSet rset = null;
        PreparedStatement stmt = null;
        // Three slots: an optional comparison followed by the two newest kept trials.
        SpiaExecution execs[] = new SpiaExecution[3];

        for(int i=0; i<execs.length; i++)
            execs[i] = null;

        // The previous list is copied so its selection flags can be carried over to the new
        // objects at the end.
        ArrayList oldExecutions = new ArrayList();

        if(m_executions != null)
        {
            for(int i=0; i<m_executions.size(); i++)
            {
                oldExecutions.add((m_executions.get(i)));
            }
        }

        // Replaced before the query runs, so after a logged SQLException it holds only the rows
        // read before the failure.
        m_executions = new ArrayList();
        int idx = 0;
		final String taskName = getTaskNameForSql();
		final String taskOwner = getTaskOwnerForSql();
		
        try
        {
            // The join on LOCAL_TIME_LIMIT pairs each execution with one parameter row, so an
            // execution without that parameter is not returned.
            String query =
            "SELECT e.execution_name, e.description, e.execution_type,  e.execution_start, e.execution_last_modified, e.execution_end, e.status, p.parameter_value FROM dba_advisor_executions e, dba_advisor_exec_parameters p Where e.task_name = ? and e.owner = ? and p.task_id = e.task_id and e.execution_name=p.execution_name and p.parameter_name='LOCAL_TIME_LIMIT' ORDER BY execution_start desc";
           
            stmt = conn.prepareStatement(query);

            stmt.setString(1, taskName);
            stmt.setString(2, taskOwner);
          
            rset = stmt.executeQuery();

            // Stays true until the first row is kept, which lets only the newest row be a
            // fatal-error, interrupted or cancelled execution.
            boolean boolLatestExecution = true;

            while(rset.next())
            {
                // Only the name goes through prepForDisplay; the other columns are passed as read.
                SpiaExecution e = new SpiaExecution(
                BeanUtils.prepForDisplay(rset.getString(1)), 
                rset.getString(2),
                rset.getString(3),
                rset.getTimestamp(4),
                rset.getTimestamp(5),
                rset.getTimestamp(6),
                rset.getString(7),
                rset.getString(8));

                // skip fatal error, interrupted and cancelled executions, except the latest execution
                if (FATAL_ERROR_STATUS.equals(e.m_status) || INTERRUPTED_STATUS.equals(e.m_status) || CANCELLED_STATUS.equals(e.m_status))
                {
                    if (!boolLatestExecution)
                    {
                        continue;
                    }
                }

                // Cleared after the first row that is kept, so every later failed run is skipped.
                boolLatestExecution = false;   // make sure we skip all other fatal errors

                // Inserting at index 0 reverses the newest-first query order, so m_executions ends
                // up oldest first.
                if(! e.isAnalyzeExecution())
                    m_executions.add(0, e);
                
                // Only the newest row may be a comparison; any later comparison rows are left out
                // of both execs and m_executions.
                if(idx == 0 || (!e.isAnalyzeExecution()))
                {
                    // Once execs is full, later trial rows still reach m_executions but no step.
                    if(idx < execs.length)
                        execs[idx++] = e;                    
                }
            }
        }
        catch (SQLException e)
        {
            // log and recover
            s_log.error("EMSPA:Analysis Error encountered in initExecutions for task:" + taskName 
            			+ ",task owner:" + taskOwner + ",error msg:" + e.getMessage()
            			+ ",exception:" + e);
		}  finally
		{
			JDBCUtil.close(stmt, rset);
		}

        // execs holds at most three rows, newest first: an optional comparison at index 0, then
        // trials. A leading comparison fills the compare step, the next trial goes to the
        // after-change step when at least two remain, and the one after that goes to the
        // before-change step.
        int j = 0;
        if(j<idx)
        {
            if( execs[j].isAnalyzeExecution() )
            {
                setStepInfo(COMPARE_STEP, execs[j]);
                j++;
            }
        }

        // With one comparison and one trial, idx is 2 and j is 1, so this is skipped and the trial
        // goes to the before-change step. A step that gets no execution keeps its earlier status
        // and detail.
        if(((idx - j) >= 2))
        {
            setStepInfo(COLLECT_PERF_AFTER_CHANGE_STEP, execs[j]);
            j++;
        }

        if((idx - j) >= 1)
        {
            setStepInfo(COLLECT_PERF_BEFORE_CHANGE_STEP, execs[j]);
        }

        // on refresh, keep the previous selection if the number of executions is unchanged
        if (keepSelectionIfPossible && oldExecutions != null && oldExecutions.size() == m_executions.size())
        {
            // Selections are copied by position, so they land on the right executions as long as
            // the oldest-first order has not shifted.
            for (int i = 0; i < m_executions.size(); i++)
            {
                ((SpiaExecution) m_executions.get(i)).m_selected = ((SpiaExecution) oldExecutions.get(i)).m_selected;
            }
        }
    }


    /**
     * Loads every comparison execution with its two trial names, its metric and an optional tuning
     * task. It then sets the latest report URL and finally looks up the tuning task ids.
     */
    public void initReports(EMConnection conn) throws Exception
    {
    	// This parameter holds XML maps from execution names to tuning task names; the UNUSED
    	// value is turned into an empty map.
    	String tuningAdvisorTaskExecParam = "ORA_EM_PARAM2";
        ResultSet rset = null;
        PreparedStatement stmt = null;
		final String taskName = getTaskNameForSql();
		final String taskOwner = getTaskOwnerForSql();
        // Replaced on each call; after a logged SQLException it holds only the rows read so far.
        m_reports = new ArrayList();

        int idx = 0;

        try
        {
            String query;
            // The joins p0 to p3 each pick one execution parameter, and the tuning inline view
            // maps execution names to tuning task names. The (+) outer join keeps comparisons that
            // have no tuning task, leaving their tuning column null. Binds 1 and 2 feed the inline
            // view, 3 and 4 the executions, 5 the execution type, and 6 to 8 the parameter names.
            query = "SELECT e.execution_name, e.description, e.execution_type, "+
            "e.execution_start, e.execution_last_modified, e.execution_end, "+
            " e.status, p0.parameter_value, p1.parameter_value, p2.parameter_value, "+
            "p3.parameter_value, tuning.task_name "+
            "FROM dba_advisor_executions e, dba_advisor_exec_parameters p0, "+
            "dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2, "+
            "dba_advisor_exec_parameters p3, "+
            "(select extractvalue(value(t), '/map/exec') exec_name,  extractvalue(value(t), '/map/task') task_name "+
            " from dba_advisor_parameters p,  table(xmlsequence(extract(xmltype(decode(p.parameter_value, 'UNUSED', '<map></map>', p.parameter_value)), '/maps/map'))) t"+
            "  where task_name = ? and owner = ? and parameter_name = '" + tuningAdvisorTaskExecParam + "') tuning" +
            " Where e.task_name = ? and e.owner = ? and "+
            "e.task_id=p0.task_id and e.task_id = p1.task_id and e.task_id = p2.task_id and e.task_id = p3.task_id and "+
            "e.execution_type = ? and "+
            "p0.parameter_name='LOCAL_TIME_LIMIT' and p1.parameter_name = ? and p2.parameter_name = ? and "+
            "p3.parameter_name = ? and e.execution_name = p0.execution_name and "+
            "e.execution_name = p1.execution_name and e.execution_name = p2.execution_name and "+
            "e.execution_name = p3.execution_name and e.execution_name = tuning.exec_name(+) ORDER BY e.execution_start";
            
            stmt = conn.prepareStatement(query);

            stmt.setString(1, taskName);
            stmt.setString(2, taskOwner);
            stmt.setString(3, taskName);
            stmt.setString(4, taskOwner);
            stmt.setString(5, ANALYZE_EXECUTION_TYPE);
            stmt.setString(6, EXECUTE_NAME1);
            stmt.setString(7, EXECUTE_NAME2);
            stmt.setString(8, COMPARE_METRIC);

            rset = stmt.executeQuery();
            String latestComparisonName=null;

            while(rset.next())
            {
                // Rows are ordered by start time, so the last one read is the newest comparison
                // and sets the report URL.
                latestComparisonName=rset.getString(1);
                // Column 11 is the comparison metric, which SPIAReport.getMetricNLSName turns into
                // its display name for the locale; column 12 is the tuning task name, or null.
                SpiaReportInfo report = new SpiaReportInfo(
                latestComparisonName,
                rset.getString(2),
                rset.getString(3),
                rset.getTimestamp(4),
                rset.getTimestamp(5),
                rset.getTimestamp(6),
                rset.getString(7),
                rset.getString(8),
                rset.getString(9),
                rset.getString(10),
                SPIAReport.getMetricNLSName(rset.getString(11), getLocale()),
                rset.getString(12));
                m_reports.add(report);
            }
            
            if ( (latestComparisonName!=null) && (latestComparisonName.length() >0) )
            {
                setLatestReportUrl(ReportTableUIDataSource.getReportUrl(this, latestComparisonName));
            }
        }
        catch (SQLException e)
        {
            // log and recover
        	s_log.error("EMSPA:Error encountered in initReports for task:" + taskName
        			+ ",task owner:" + taskOwner + ",error msg:" + e.getMessage()
					+ ",exception:" + e);
		}  finally
		{
			JDBCUtil.close(stmt, rset);
		}

        // Tuning task ids are fetched one query per report, after the main cursor is closed; an
        // SQLException here propagates and is not logged.
        for(int i=0; i<m_reports.size(); i++)
        {
            // Reports with a null tuning task name are skipped; for the others, the task is looked
            // up under the owner the report itself gives.
            SpiaReportInfo curr = (SpiaReportInfo) m_reports.get(i);
            if(curr.getTuningTaskName() != null)
            {
                try
                {
                    String query = "SELECT task_id FROM dba_advisor_tasks WHERE task_name = ? and owner = ?";
                    // stmt and rset are reused from the main query, and each pass closes its own
                    // pair in the finally block.
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, curr.getTuningTaskName());
                    stmt.setString(2, curr.getTuningTaskOwner());

                    rset = stmt.executeQuery();

                    if(rset.next())
                    {
                        // When no task matches, setTuningTaskId is not called for that report.
                        curr.setTuningTaskId(rset.getInt(1));
                    }
                }
                finally
                {
                    JDBCUtil.close(stmt, rset);
                }
            }

        }
    }

    /**
     * Resets status, date and detail of all five steps; other slots keep their values.
     */
    private void initAsEmptyOne()
    {
        //STS
        Object[] stepMetaData = (Object[]) m_steps.get(SELECT_STS_STEP);
        stepMetaData[LAST_MODIFIED] = null;
        stepMetaData[STATUS] = NOT_STARTED_STATUS;
        stepMetaData[DETAIL] = null;
        
        stepMetaData = (Object[]) m_steps.get(COLLECT_PERF_BEFORE_CHANGE_STEP);
        stepMetaData[LAST_MODIFIED] = null;
        stepMetaData[STATUS] = NOT_STARTED_STATUS;
        stepMetaData[DETAIL] = null;

        stepMetaData = (Object[]) m_steps.get(COLLECT_PERF_AFTER_CHANGE_STEP);
        stepMetaData[LAST_MODIFIED] = null;
        stepMetaData[STATUS] = NOT_STARTED_STATUS;
        stepMetaData[DETAIL] = null;

        stepMetaData = (Object[]) m_steps.get(COMPARE_STEP);
        stepMetaData[LAST_MODIFIED] = null;
        stepMetaData[STATUS] = NOT_STARTED_STATUS;
        stepMetaData[DETAIL] = null;

        stepMetaData = (Object[]) m_steps.get(VIEW_REPORT_STEP);
        stepMetaData[LAST_MODIFIED] = null;
        stepMetaData[STATUS] = NOT_STARTED_STATUS;
        stepMetaData[DETAIL] = null;
    }

    public boolean getCreation()
    {
        return m_creation;
    }

    public void setCreation(boolean val)
    {
        m_creation = val;
    }

    public boolean getBeforeChange()
    {
        return m_beforeChange;
    }

    public void setBeforeChange(boolean val)
    {
        m_beforeChange = val;
    }

    /**
     * Is the "Execute in Remote Host" creation method available for this database version?
     * We hide it for ATP databases
     */
    public boolean getShowRemoteMsg()
    {
    	 // ATP targets never show the remote message.
    	 if (null != getTargetType() && "oracle_cloud_atp".equals(this.getTargetType())) {
     		return false;
     	 }

         // Needs a live connection; the message shows on releases at or above 11.1.0.7.0.
         return (getConnection().isVersionEqualOrHigher("11.1.0.7.0"));
    }

    public boolean getShowBuildFromSTSMsg()
    {
        // Shown only while the before-change trial is being set up on a release at or above
        // 11.1.0.7.0.
        return (m_beforeChange && getConnection().isVersionEqualOrHigher("11.1.0.7.0"));
    }

    public void setExecutionName(String name)
    {
        // The input is normalized through SPIAUtil.stringToUpperStringKeepQuote, so
        // getExecutionName returns the normalized form rather than the text passed in.
        m_executionName = SPIAUtil.stringToUpperStringKeepQuote(name);
    }

    public String getExecutionName()
    {
        return m_executionName;
    }

    public String getExecutionNameForSql()
    {
        // prepForSQL is applied first and escapeQuote second.
        String name = BeanUtils.prepForSQL(getExecutionName());
        return BeanUtils.escapeQuote(name);
    }
    
    public int getNumConcurrentProcs()
    {
        return m_numConcurrentProcs;
    }

    public void setNumConcurrentProcs(int concurrentProcsToUse)
    {
        m_numConcurrentProcs = concurrentProcsToUse;
    }

    /**
     * Restores the trial form defaults, including the inherited time limit and creation method
     * fields. Clearing m_creationMethodList makes getCreationMethodList rebuild the list, so it
     * picks up a changed before-change flag or target type; m_collectExecStats is not reset here.
     */
    public void resetReplayVersion()
    {
        // The default trial name is made unique by the current time in milliseconds.
        m_executionName = "SQL_TRIAL_" + String.valueOf(System.currentTimeMillis());
        m_executionDesc = "";
        m_trialEnvironmentDone = false;
        m_resultSetValidationEnabled = true;
        m_numConcurrentProcs = 1;
        m_timeLimitPerSQL = "5";
        m_timeLimitPerSQLUnit = "MINUTE";
        m_perSqlTimeLimitSelected =  "FIVEMINS";
        m_creationMethodList = null;
        m_creationMethodSelected = "EXECUTE_LOCAL";
        m_dbLink = "";
        m_selectedComparisonMetric = "ELAPSED_TIME";
    }

    public void setComparisonName(String name)
    {
        m_compareName = name;
    }

    public String getComparisonName()
    {
        return m_compareName;
    }

    /**
     * Not a plain getter: every call replaces m_compareName with a new time-based name.
     */
    public String getNewComparisonName()
    {
        initCompareName();
        return m_compareName;
    }

    public void initCompareName()
    {
        // Regenerated each call, so successive comparisons get distinct names.
        m_compareName = "COMPARE_" + String.valueOf(System.currentTimeMillis());
    }

    public void setExecutionDesc(String desc)
    {
        m_executionDesc = desc;
    }

    public String getExecutionDescForSql()
    {
        // Only escapeQuote is applied here, while getExecutionNameForSql also calls prepForSQL.
        return BeanUtils.escapeQuote(m_executionDesc);
    }

    public String getExecutionDesc()
    {
        return m_executionDesc;
    }

    /**
     * The literal COMPLETED equals COMPLETED_STATUS; the size check guards only against a step
     * list shorter than four rows.
     */
    public boolean getTaskCreatedSuccessfully()
    {
        boolean done = false;

        // Treats the task as created only when the compare step status is COMPLETED.
        if(m_steps != null && m_steps.size() > COMPARE_STEP)
        {
            Object[] stepMetaData = (Object[]) m_steps.get(COMPARE_STEP);
            done = "COMPLETED".equals(stepMetaData[STATUS]);
        }

        return done;
    }
    
    /**
     * If the superclass call throws, neither the creation flag nor the STS step status changes.
     */
    @Override
    public void createSpiaTask() throws SQLException
    {
        super.createSpiaTask();
        setCreation(true);
        setAnalysisStatus(SELECT_STS_STEP, COMPLETED_STATUS);
    }

    public ArrayList getSteps()
    {
        return m_steps;
    }

    public boolean getCollectExecStats()
    {
        return m_collectExecStats;
    }

    public void setCollectExecStats(boolean value)
    {
        m_collectExecStats = value;
    }

    public boolean getTrialEnvironmentDone()
    {
        return m_trialEnvironmentDone;
    }

    public void setTrialEnvironmentDone(boolean value)
    {
        m_trialEnvironmentDone = value;
    }
    
    public boolean getResultSetValidationEnabled()
    {
        return m_resultSetValidationEnabled;
    }

    public void setResultSetValidationEnabled(boolean value)
    {
        m_resultSetValidationEnabled = value;
    }    

    /**
     * Created once around a StepTwoDDataSource that holds this bean.
     */
    public StepTableUIDataSource getStepTableUIDataSource()
    {
        if(m_stepTableUIDataSource == null)
        {
            m_stepTableUIDataSource = new StepTableUIDataSource(new StepTwoDDataSource(this));
        }

        return m_stepTableUIDataSource;
    }
    
    /**
     * Follows the same lazy pattern as the step table, around an IconTwoDDataSource.
     */
    public IconTableUIDataSource getIconTableUIDataSource()
    {
        if(m_iconTableUIDataSource == null)
        {
            m_iconTableUIDataSource = new IconTableUIDataSource(new IconTwoDDataSource(this));
        }

        return m_iconTableUIDataSource;
    }

    /**
     * Fills m_trials with test-execute and explain-plan executions, newest first, using the bean's
     * own connection. An existing list is cleared rather than replaced, so earlier references see
     * the new rows; a SQLException propagates after the statement is closed.
     */
    public void initTrial() throws SQLException
    {
        if(m_trials == null)
        {
            m_trials = new ArrayList();
        }
        else
        {
            m_trials.clear();
        }

        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

        ResultSet rset = null;
        PreparedStatement stmt = null;

        try
        {
            // Same query as initExecutions; here only columns 1 to 5 are used, and the type column
            // decides which rows are kept.
            String query =
            "SELECT e.execution_name, e.description, e.execution_type,  e.execution_start, e.execution_last_modified, e.execution_end, e.status, p.parameter_value FROM dba_advisor_executions e, dba_advisor_exec_parameters p Where e.task_name = ? and e.owner = ? and p.task_id = e.task_id and e.execution_name=p.execution_name and p.parameter_name='LOCAL_TIME_LIMIT' ORDER BY execution_start desc";
            stmt = getConnection().prepareStatement(query);

            stmt.setString(1, getTaskNameForSql());
            stmt.setString(2, getTaskOwnerForSql());

            rset = stmt.executeQuery();

            while(rset.next())
            {
                String executionType = rset.getString(3);

                boolean testExecution = TEST_EXECUTION_TYPE.equals(executionType);
                boolean explainPlan = PLAN_EXECUTION_TYPE.equals(executionType);

                // Comparison and STS conversion executions are left out.
                if(!testExecution && !explainPlan)
                {
                    continue;
                }

                Object[] trialMetaData = new Object[5];
                trialMetaData[0] = rset.getString(1);
                trialMetaData[1] = rset.getString(2);
                trialMetaData[2] = rset.getTimestamp(4);
                trialMetaData[3] = rset.getTimestamp(5);
                // The yes/no text comes from the DBMsg bundle and marks whether the trial ran a
                // test execute.
                trialMetaData[4] = testExecution ? rb.getString("SP_YES") : rb.getString("SP_NO");
                m_trials.add(trialMetaData);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }

    public int getTrialCount()
    {
        // Returns zero until initTrial has run.
        return (m_trials == null) ? 0 : m_trials.size();
    }

    public ArrayList getTrials()
    {
        return m_trials;
    }

    /**
     * Each call requeries the executions while keeping the selection; a failure is logged and the
     * previous list is returned.
     */
    public ArrayList getExecutions()
    {
		final String taskName = getTaskNameForSql();
		final String taskOwner = getTaskOwnerForSql();
        try
        {
            initExecutions(getConnection(), true);
        }
        catch(Exception e)
        {
			//log and recover
			s_log.error("EMSPA:getExecutions error occurred in getExecutions:for taskName:"
						+ taskName + ",taskOwner:" + taskOwner + ",error msg:" + e.getMessage()
						+ ",exception:" + e);
        }

        return m_executions;
    }

    /**
     * Returns the cached list without a query; it is null until initExecutions has run once.
     */
    public ArrayList getExecutionsForTable()
    {
        return m_executions;
    }

    /**
     * Counting triggers a full requery through getExecutions.
     */
    public int getNumberOfTrials()
    {
        ArrayList trials = getExecutions();
        return (trials == null) ? 0 : trials.size();
    }

    public ArrayList getReports()
    {
        return m_reports;
    }

    /**
     * Needs the nine-slot STS row from the constructor. id is boxed into the ID slot, and every
     * caller in this class passes -1.
     */
    public void setStsInfo(int id, String owner, String name, Date lastModified, String status)
    {
        // Always writes slots 6 to 8, which exist only in the first row.
        Object[] stepMetaData = (Object[]) m_steps.get(SELECT_STS_STEP);
        stepMetaData[LAST_MODIFIED] = lastModified;
        stepMetaData[STATUS] = status;
        stepMetaData[ID] = new Integer(id);
        // With a null owner and name this detail still gets a '.' joined between the two display
        // strings.
        stepMetaData[DETAIL] = BeanUtils.prepForDisplay(owner) + "." + BeanUtils.prepForDisplay(name);
        stepMetaData[STS_NAME] = name;
        stepMetaData[STS_OWNER] = owner;
        // The bean's STS name is the display form while its owner stays raw; the row keeps both
        // raw in STS_NAME and STS_OWNER.
        setStsName(BeanUtils.prepForDisplay(name));
        setStsOwner(owner);
    }

    public String getStsQualifiedName()
    {
        // Reads the DETAIL built by setStsInfo; initAsEmptyOne leaves it null, which returns an
        // empty string.
        Object[] stepMetaData = (Object[]) m_steps.get(SELECT_STS_STEP);
        Object v = stepMetaData[DETAIL];

        if(v != null)
        {
            return (String) v;
        }
        else
        {
            return "";
        }
    }

    public boolean getIsChecklist()
    {
        return m_bChecklist;
    }

    public void setIsChecklist(boolean value)
    {
        m_bChecklist =  value;
    }

    /**
     * Created and initialized once. If initialize throws, the error is logged and the bean is
     * still cached and returned, so initialization is not tried again.
     */
    public TrialsComparisonBean getTrialsComparisonBean()
    {
        if(m_trialsComparisonBean == null)
        {
            String taskName = getTaskNameForSql();
            String taskOwner =  getTaskOwnerForSql();

            m_trialsComparisonBean = new TrialsComparisonBean(this);

            try
            {
                m_trialsComparisonBean.initialize(getConnection());
            }
            catch(Exception e)
            {
                //log and recover
                s_log.error("EMSPA:Analysis error occurred in getTrialsComparisonBean ,task name:" +
                           taskName + ",task owner:" + taskOwner + ",error msg:" + e.getMessage()
                	        	+ ",exception:" + e);
            }

            m_trialsComparisonBean.setLocale(getLocale());
        }

        return m_trialsComparisonBean;
    }

    public void setTrial1Name(String name)
    {
        // Creates and initializes the comparison bean on the first call.
        getTrialsComparisonBean().setTrial1Name(name);
    }

    public void setTrial2Name(String name)
    {
        getTrialsComparisonBean().setTrial2Name(name);
    }

    /**
     * Looks up one scheduler job by exact name and owner. Unlike initExecutionsFromSchedulerJob,
     * it turns any state it does not translate, such as CANCELLED, into UNKNOWN_STATUS instead of
     * skipping it.
     */
    private Object[] getStatusForOneSchedulerJob(String jobName, String jobOwner) throws Exception
    {
        ResultSet rset = null;
        PreparedStatement stmt = null;
        Object[] jobStatus = null;

        try
        {   // get status and start date of the given scheduler job if it exists
            // Ordered oldest first, and only the first row is read.
            String query = "SELECT state, start_date from dba_scheduler_jobs WHERE job_name = ? and owner = ? ORDER BY start_date";
            stmt = getConnection().prepareStatement(query);
            stmt.setString(1, jobName);
            stmt.setString(2, jobOwner);
            rset = stmt.executeQuery();
            // When no row is found, null is returned, and the caller then leaves the STS step
            // unchanged.
            if (rset.next())
            {
                String status = rset.getString(1);
                Date startTime = rset.getTimestamp(2);
                
                // Translate the statuses
                if ("RUNNING".equals(status))
                    status = IN_PROGRESS_STATUS;
                else if ("SCHEDULED".equals(status))
                    status = SCHEDULED_STATUS;
                else if ("FAILED".equals(status))
                    status = FAILED_STATUS;
                else if ("SUCCEEDED".equals(status))
                    status = COMPLETED_STATUS;
                else if ("STOPPED".equals(status))
                    status = STOPPED_STATUS;
                else
                    status = UNKNOWN_STATUS;
                
                jobStatus = new Object[2];
                jobStatus[0] = status;
                jobStatus[1] = startTime;
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
        
        return jobStatus;
    }
    
    public String getSelectSTSDetailsText()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        // The STS qualified name fills both the first and the third placeholder of the message.
        Object[] args = {getStsQualifiedName(), getFullTaskNameForDisplay(), getStsQualifiedName()};
        return MessageFormat.format(rb.getString("SELECT_STS_DETAILS_TXT"), args);
    }
    
    /**
     * Fills both estimates unless both already hold a value.
     */
    public void initEstimatedTime() throws SQLException
    {
        // Computed once; later calls keep the values already set.
        if(m_estimatedTimeWithoutExecStats != -1 && m_estimatedTimeWithExecStats != -1)
        {
            return;
        }
    
        // fixed estimates
        m_estimatedTimeWithoutExecStats = 1;
        m_estimatedTimeWithExecStats = 5;
     }
    
    public int getEstimatedTimeWithoutExecStats()
    {
        return m_estimatedTimeWithoutExecStats;
    }
    
    public int getEstimatedTimeWithExecStats()
    {
        return m_estimatedTimeWithExecStats;
    }
    
    public String getCollectPerfBeforeChangeSTSText()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        Object[] args = {getStsQualifiedName()};
        // The STS qualified name fills the message's single placeholder.
        return MessageFormat.format(rb.getString("COLLECT_PERF_BEFORE_CHANGE_STS_TXT"), args);
    }
    
    public void setRefreshChoice(String val)
    {
        m_refreshChoice = val;
    }
    
    public String getRefreshChoice()
    {
        return m_refreshChoice;
    }
    
    /**
     * Rebuilt on every call, unlike the creation method list; the sval values match the RT_15 and
     * RT_MAN values held in m_refreshChoice.
     */
    public GenDataObjectList getViewDataList()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

        m_viewDataList = new GenDataObjectList(false);
        
        DictionaryData row = new DictionaryData();
        row.put("stext", rb.getString("REAL_TIME_AUTO_15_SEC"));
        row.put("sval", RT_15);
        m_viewDataList.addItem(row);        
        
        row = new DictionaryData();
        row.put("stext", rb.getString("REAL_TIME_MANUAL"));
        row.put("sval", RT_MAN);
        m_viewDataList.addItem(row);        
        
        return m_viewDataList;
    }
    
    public String getStsCreationJobName()
    {
        return m_stsCreationJobName;
    }
    
    public void setStsCreationJobName(String name)
    {
        m_stsCreationJobName = name;
    }    
    
    public String getStsCreationJobOwner()
    {
        return m_stsCreationJobOwner;
    }
    
    public void setStsCreationJobOwner(String owner)
    {
        m_stsCreationJobOwner = owner;
    }
    
    @Override
    public GenDataObjectList getCreationMethodList()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
		//Currently few SPA related features are marked unavailable for ATP
		//Hide the execute and plan remote methods
		boolean isNotAtp=true;
		if (null != getTargetType() && "oracle_cloud_atp".equals(this.getTargetType())) {
			isNotAtp=false;
		}

        // Built once and cached, so a later change to the before-change flag or target type is not
        // reflected until the list is reset.
        if(m_creationMethodList == null)
        {
            m_creationMethodList = new GenDataObjectList(false);

            // Releases at or above 11.1.0.7.0 get the local and remote execute and plan methods,
            // plus FROM_STS while the before-change trial is being set up. Older releases get only
            // EXECUTE_ANY and PLAN_ANY.
            if(getConnection().isVersionEqualOrHigher("11.1.0.7.0"))
            {
                DictionaryData row = new DictionaryData();
                row.put("stext", rb.getString("EXECUTE_LOCAL"));
                row.put("sval", "EXECUTE_LOCAL");
                m_creationMethodList.addItem(row);

				// Remote methods are hidden for ATP targets.
				if (isNotAtp) {

                row = new DictionaryData();
                row.put("stext", rb.getString("EXECUTE_REMOTE"));
                row.put("sval", "EXECUTE_REMOTE");
                m_creationMethodList.addItem(row);
				}

                row = new DictionaryData();
                row.put("stext", rb.getString("PLAN_LOCAL"));
                row.put("sval", "PLAN_LOCAL");
                m_creationMethodList.addItem(row);

				if (isNotAtp) {
                row = new DictionaryData();
                row.put("stext", rb.getString("PLAN_REMOTE"));
                row.put("sval", "PLAN_REMOTE");
                m_creationMethodList.addItem(row);
				}

                if(getBeforeChange())
                {
                    row = new DictionaryData();
                    row.put("stext", rb.getString("FROM_STS"));
                    row.put("sval", "FROM_STS");
                    m_creationMethodList.addItem(row);
                }
            }
            else
            {
                DictionaryData row = new DictionaryData();
                row.put("stext", rb.getString("EXECUTE_ANY"));
                row.put("sval", "EXECUTE_ANY");
                m_creationMethodList.addItem(row);

                row = new DictionaryData();
                row.put("stext", rb.getString("PLAN_ANY"));
                row.put("sval", "PLAN_ANY");
                m_creationMethodList.addItem(row);
            }
        }

        return m_creationMethodList;
    }

    /**
     * Builds the comparison call with the currently selected comparison metric as its single
     * parameter.
     */
    protected String getAnalysisExecutionCmd(String name, String executionType,
    String executionName, String executionDesc)
    {
        return getAnalyzePerformanceExecutionCmd(name, executionType, executionName, executionDesc,
        "comparison_metric", getSelectedComparisonMetric());
    }

    /**
     * Shares its name with the comparison overload and is told apart only by its six-argument
     * signature; it passes straight to the trial builder.
     */
    protected String getAnalysisExecutionCmd(String name, String perSqlTimeLimitSelected,
    String timeLimitPerSQLUnit, String timeLimitPerSQL, String executionName, String executionDesc)
    {
        return getAnalysisTrialExecutionCmd(name,  perSqlTimeLimitSelected,
        timeLimitPerSQLUnit, timeLimitPerSQL, executionName, executionDesc);
    }

    /**
     * Path for releases below 11.1.0.7.0. Args 0 to 3 fill the named placeholders, and args 4 to 7
     * form two name/value pairs in the arglist, LOCAL_TIME_LIMIT and TIME_LIMIT.
     * getCreationMethodSelected must not be null, since equals is called on it.
     */
    protected String getAnalysisTrialExecutionCmd(String name, String perSqlTimeLimitSelected,
    String timeLimitPerSQLUnit, String timeLimitPerSQL, String executionName, String executionDesc)
    {
        if(getConnection().isVersionEqualOrHigher("11.1.0.7.0"))
        {
            return getAnalysisTrialExecutionCmdNew(name,  perSqlTimeLimitSelected,
            timeLimitPerSQLUnit, timeLimitPerSQL, executionName, executionDesc);
        }

        String[] args = new String[8];
        args[0] = name;

        // PLAN_ANY always gives an explain-plan run with an unlimited per-SQL limit, whatever
        // limit was chosen.
        if("UNLIMITED".equals(perSqlTimeLimitSelected) || getCreationMethodSelected().equals("PLAN_ANY"))
        {
            if(getCreationMethodSelected().equals("PLAN_ANY"))
            {
                args[1] = PLAN_EXECUTION_TYPE;
            }
            else
            {
                args[1] = TEST_EXECUTION_TYPE;
            }

            args[4] = "LOCAL_TIME_LIMIT";
            args[5] = "UNLIMITED";
        }
        else
        {
            if("FIVEMINS".equals(perSqlTimeLimitSelected))
            {
                args[1] = TEST_EXECUTION_TYPE;
                args[4] = "LOCAL_TIME_LIMIT";
                // FIVEMINS is five minutes written in seconds: 5 * 60 = 300.
                args[5] = "300";
            }
            else
            {
                // A custom limit comes from the unit and value fields; TIME_LIMIT stays UNLIMITED
                // in every branch.
                args[1] = TEST_EXECUTION_TYPE;
                String unit = timeLimitPerSQLUnit;
                String timeLimit = timeLimitPerSQL;

                if("MINUTE".equals(unit) )
                {
                    // Converts the limit to seconds, for example 2 MINUTE gives 120 and 1 HOUR
                    // gives 3600; any other unit passes the value through as seconds. A
                    // non-numeric value throws NumberFormatException.
                    timeLimit = Long.toString(Long.parseLong(timeLimit) * 60L);
                }
                else if("HOUR".equals(unit))
                {
                    timeLimit = Long.toString(Long.parseLong(timeLimit) * 3600L);
                }

                args[4] = "LOCAL_TIME_LIMIT";
                args[5] = timeLimit;
            }
        }

        // These slots are the same in every branch.
        args[2] = executionName;
        args[3] = executionDesc;
        args[6] = "TIME_LIMIT";
        args[7] = "UNLIMITED";

        // Every arg is quoted, including the numeric time limit, which is emitted as '300' for
        // example.
        boolean[] stringTypes = {true,true,true,true,true,true,true,true};
        return replaceBindingVariables("begin dbms_sqlpa.execute_analysis_task(task_name => ?, execution_type => ?, execution_name => ?, execution_desc => ?, execution_params => dbms_advisor.arglist(?, ?, ?, ?)); end;", args, stringTypes).toString();
    }

    /**
     * Builds the trial call for releases at or above 11.1.0.7.0. Args 0 to 3 fill the named
     * placeholders, and the rest are name/value pairs in the arglist: LOCAL_TIME_LIMIT,
     * TIME_LIMIT, DATABASE_LINK and, when concurrentSpa is set, TEST_EXECUTE_DOP.
     */
    protected String getAnalysisTrialExecutionCmdNew(String name, String perSqlTimeLimitSelected,
    String timeLimitPerSQLUnit, String timeLimitPerSQL, String executionName, String executionDesc)
    {
        boolean higherThan18 = false;
        boolean concurrentSpa = false;
        
        // From release 18 on, two extra arglist entries carry the concurrent DOP; this changes the
        // arglist arity from six to eight placeholders.
        higherThan18 = getConnection().isVersionEqualOrHigher("18.1.0.0.0");
        String[] args;

        if("FROM_STS".equals(getCreationMethodSelected()))
        {
            // FROM_STS always uses ten args and an empty database link, so it takes the six-slot
            // arglist even on 18 and later.
            args = new String[10];
            args[0] = name;
            args[1] = CONVERT_STS_TYPE;
            args[2] = executionName;
            args[3] = executionDesc;
            args[4] = "LOCAL_TIME_LIMIT";
            args[5] = "UNLIMITED";
            args[6] = "TIME_LIMIT";
            args[7] = "UNLIMITED";
            args[8] = "DATABASE_LINK";
            args[9] = "";
        }
        else if("PLAN_LOCAL".equals(getCreationMethodSelected()) || "PLAN_REMOTE".equals(getCreationMethodSelected()))
        {
            if(higherThan18)
            {
                args = new String[12];
                concurrentSpa = true;
            }
            else
                args = new String[10];

            args[0] = name;
            args[1] = PLAN_EXECUTION_TYPE;
            args[2] = executionName;
            args[3] = executionDesc;
            args[4] = "LOCAL_TIME_LIMIT";
            args[5] = "UNLIMITED";
            args[6] = "TIME_LIMIT";
            args[7] = "UNLIMITED";
            args[8] = "DATABASE_LINK";
            args[9] = getDbLink();
            if(higherThan18)
            {
                args[10] = CONCURRENT_SPA_DOP_PARAM;
                // With 4 processes, for example, this adds the pair TEST_EXECUTE_DOP and 4 to the
                // arglist.
                args[11] = Long.toString(getNumConcurrentProcs());
            }            
        }
        else
        {
            if(higherThan18)
            {
                args = new String[12];
                concurrentSpa = true;
            }
            else
                args = new String[10];
            
            args[0] = name;
            args[1] = TEST_EXECUTION_TYPE;
            args[2] = executionName;
            args[3] = executionDesc;

            // The limit choices mirror the older builder: UNLIMITED, FIVEMINS as 300 seconds, or a
            // custom value converted to seconds.
            if("UNLIMITED".equals(perSqlTimeLimitSelected))
            {
                args[4] = "LOCAL_TIME_LIMIT";
                args[5] = "UNLIMITED";
            }
            else if("FIVEMINS".equals(perSqlTimeLimitSelected))
            {
                args[4] = "LOCAL_TIME_LIMIT";
                args[5] = "300";
            }
            else
            {
                String unit = timeLimitPerSQLUnit;
                String timeLimit = timeLimitPerSQL;

                if("MINUTE".equals(unit) )
                {
                    timeLimit = Long.toString(Long.parseLong(timeLimit) * 60L);
                }
                else if("HOUR".equals(unit))
                {
                    timeLimit = Long.toString(Long.parseLong(timeLimit) * 3600L);
                }

                args[4] = "LOCAL_TIME_LIMIT";
                args[5] = timeLimit;
            }

            args[6] = "TIME_LIMIT";
            args[7] = "UNLIMITED";
            args[8] = "DATABASE_LINK";
            args[9] = getDbLink();
            
            if(concurrentSpa)
            {
                args[10] = CONCURRENT_SPA_DOP_PARAM;
                args[11] = Long.toString(getNumConcurrentProcs());    
            }
        }
        
        // Every flag is true, so every arg, numbers included, is emitted as a quoted literal.
        boolean[] stringTypes = new boolean[args.length];
        for (int i=0;i<args.length;++i)
            stringTypes[i]=true;

        // The placeholder count must match args.length: twelve args when concurrentSpa is set, ten
        // otherwise.
        if(concurrentSpa)
            return replaceBindingVariables("begin dbms_sqlpa.execute_analysis_task(task_name => ?, execution_type => ?, execution_name => ?, execution_desc => ?, execution_params => dbms_advisor.arglist(?, ?, ?, ?, ?, ?, ?, ?)); end;", args, stringTypes).toString();
        else
            return replaceBindingVariables("begin dbms_sqlpa.execute_analysis_task(task_name => ?, execution_type => ?, execution_name => ?, execution_desc => ?, execution_params => dbms_advisor.arglist(?, ?, ?, ?, ?, ?)); end;", args, stringTypes).toString();        
    }

    /**
     * Builds a call with one custom name/value pair plus an unlimited TIME_LIMIT;
     * getAnalysisExecutionCmd uses it for the comparison_metric pair.
     */
    protected String getAnalyzePerformanceExecutionCmd(String name, String executionType,
    String executionName, String executionDesc, String parameterName, String parameterValue)
    {
        // Eight args match the four named '?' placeholders plus four arglist slots.
        String[] args = new String[8];
        args[0] = name;
        args[1] = executionType;
        args[2] = executionName;
        args[3] = executionDesc;
        args[4] = parameterName;
        args[5]  = parameterValue;
        args[6] = "TIME_LIMIT";
        args[7] = "UNLIMITED";

        boolean[] stringTypes = {true,true,true,true,true,true,true,true};
        return replaceBindingVariables("begin dbms_sqlpa.execute_analysis_task(task_name => ?, execution_type => ?, execution_name => ?, execution_desc => ?, execution_params => dbms_advisor.arglist(?, ?, ?, ?)); end;", args, stringTypes).toString();
    }

    /**
     * Unlike the other builders, this call passes no execution_desc. Example: metric ELAPSED_TIME
     * with trials T1 and T2 gives the arglist comparison_metric, ELAPSED_TIME, execution_name1,
     * T1, execution_name2, T2, TIME_LIMIT, UNLIMITED.
     */
    protected String getCompareTwoSqlReplaysCmd(String name, String executionType, String executionName,
    String comparisonMetricName, String executionName1, String executionName2)
    {
        // Eleven args fill the three named '?' placeholders plus the eight inside arglist.
        String[] args = new String[11];
        args[0] = name;
        args[1] = executionType;
        args[2] = executionName;

        args[3] = "comparison_metric";
        args[4] = comparisonMetricName;
        args[5] = "execution_name1";
        args[6] = executionName1;
        args[7] = "execution_name2";
        args[8] = executionName2;

        args[9] = "TIME_LIMIT";
        args[10] = "UNLIMITED";

        boolean[] stringTypes = {true,true,true,true,true,true,true,true,true,true, true};
        return replaceBindingVariables("begin dbms_sqlpa.execute_analysis_task(task_name => ?, execution_type => ?, execution_name => ?, execution_params => dbms_advisor.arglist(?, ?, ?, ?, ?, ?, ?, ?)); end;", args, stringTypes).toString();
    }

    /**
     * selectedIndex points into the rows built by initTrial, so initTrial must have run first. The
     * chosen row object itself, not a copy, becomes the step's DETAIL.
     */
    public void setTrial(int selectedIndex, boolean beforeChange)
    {
        Object[] trialMetaData = (Object[]) m_trials.get(selectedIndex);

        // The same trial row is stored as detail for either step.
        Object[] stepMetaData = (Object[]) m_steps.get(beforeChange ? COLLECT_PERF_BEFORE_CHANGE_STEP : COLLECT_PERF_AFTER_CHANGE_STEP);
        // The step is marked COMPLETED at the current time, whatever the trial's own status.
        stepMetaData[LAST_MODIFIED] = new Date();
        stepMetaData[STATUS] = COMPLETED_STATUS;

        if(beforeChange)
        {
            stepMetaData[DETAIL] = trialMetaData;
        }
        else
        {
            stepMetaData[DETAIL] = trialMetaData;
        }
    }

    /**
     * Requires the before-change step detail to be an Object[] row; a SpiaExecution or a null
     * detail throws.
     */
    public String getBeforeTrialName()
    {
        Object[] stepMetaData = (Object[]) m_steps.get(COLLECT_PERF_BEFORE_CHANGE_STEP);
        Object[] trialMetaData = (Object[])  stepMetaData[DETAIL];

        return (String) trialMetaData[0];
    }

    public String getAfterTrialName()
    {
        // Has the same precondition as getBeforeTrialName but reads the after-change step; slot 0
        // holds the name.
        Object[] stepMetaData = (Object[]) m_steps.get(COLLECT_PERF_AFTER_CHANGE_STEP);
        Object[] trialMetaData = (Object[])  stepMetaData[DETAIL];

        return (String) trialMetaData[0];
    }

    public String getBeforeTrialDescription()
    {
        // Slot 1 of the before-change trial row holds its description; the detail must be an
        // Object[] row.
        Object[] stepMetaData = (Object[]) m_steps.get(COLLECT_PERF_BEFORE_CHANGE_STEP);
        Object[] trialMetaData = (Object[])  stepMetaData[DETAIL];

        return (String) trialMetaData[1];
    }

    public String getAfterTrialDescription()
    {
        // Slot 1 of the after-change trial row holds its description; the detail must be an
        // Object[] row.
        Object[] stepMetaData = (Object[]) m_steps.get(COLLECT_PERF_AFTER_CHANGE_STEP);
        Object[] trialMetaData = (Object[])  stepMetaData[DETAIL];

        return (String) trialMetaData[1];
    }
    
    /**
     * A null start time keeps the previous date but still replaces the status.
     */
    public void setStepStatus(int step, String status, Date startTime)
    {
        Object[] stepMetaData = (Object[]) m_steps.get(step);
        if (startTime != null)
            stepMetaData[LAST_MODIFIED] = startTime;
        stepMetaData[STATUS] = status;
    }    
    
    /**
     * The date and detail are always taken from the execution; only the status is guarded.
     */
    public void setStepInfo(int step, SpiaExecution e)
    {
        Object[] stepMetaData = (Object[]) m_steps.get(step);
        stepMetaData[LAST_MODIFIED] = e.m_modifiedTime;
        stepMetaData[DETAIL] = e;
        // A SCHEDULED status set from the scheduler job is not overwritten by an older execution's
        // status, so a pending run keeps showing as scheduled.
        if (stepMetaData[STATUS] != null)
        {
            String currStatus = (String) stepMetaData[STATUS];
            if (!SCHEDULED_STATUS.equals(currStatus))
                stepMetaData[STATUS] = e.m_status;
        }
        else
            stepMetaData[STATUS] = e.m_status;
            
        // The exec-stats setting follows the before-change trial only.
        if(COLLECT_PERF_BEFORE_CHANGE_STEP == step)
        {
            setCollectExecStats(e.getCollectExecStats());
        }
    }

    /**
     * Created once with the bean's locale and scrolled to the first row.
     */
    public SqlReplayUIDataSource getSqlReplayUIDataSource()
    {
        if(m_sqlReplayUIDataSource == null)
        {
            SqlReplayDataSource sqlReplayDataSource = new SqlReplayDataSource(this);
            sqlReplayDataSource.setLocale(getLocale());
            m_sqlReplayUIDataSource = new SqlReplayUIDataSource(sqlReplayDataSource);
            m_sqlReplayUIDataSource.setIndexOfFirstVisibleRow(0);
        }

        return m_sqlReplayUIDataSource;
    }

    /**
     * Follows the same lazy pattern for the report table, around a ReportTwoDDataSource.
     */
    public ReportTableUIDataSource getReportTableUIDataSource()
    {
        if(m_reportTableUIDataSource == null)
        {
            ReportTwoDDataSource reportDataSource = new ReportTwoDDataSource(this);
            reportDataSource.setLocale(getLocale());
            m_reportTableUIDataSource = new ReportTableUIDataSource(reportDataSource);
            m_reportTableUIDataSource.setIndexOfFirstVisibleRow(0);
        }

        return m_reportTableUIDataSource;
    }

    protected ArrayList getTrialsToBeAnalyzed()
    {
        // The checklist path reads step details, while the other path requeries the executions and
        // uses the user's selections.
        if(getIsChecklist())
        {
            return geTwoReplayVersionsFromChecklist();
        }
        else
        {
            return geTwoSelectedReplayVersions();
        }
    }

    /**
     * Calls getExecutions, so the executions are queried again first; fewer than two selections
     * give a shorter list.
     */
    protected ArrayList geTwoSelectedReplayVersions()
    {
        ArrayList trials = getExecutions();
        int size = trials.size();
        ArrayList selectedReplayVersions = new ArrayList(2);
        int count = 0;

        // Takes the first two selected executions in list order and ignores any further ones.
        for(int i = 0; i < size; i++)
        {
            SpiaExecution exec = (SpiaExecution) trials.get(i);

            if(exec.getSelected())
            {
                selectedReplayVersions.add(getOneReplayVersionRow(exec));
                count++;
            }

            if(count == 2)
            {
                break;
            }
        
        }

        return selectedReplayVersions;
    }

    /**
     * The row layout matches initTrial: name, description, start time, last modified time and a
     * yes/no text for exec stats.
     */
    protected Object[] getOneReplayVersionRow(SpiaExecution execution)
    {
        Object[] oneReplayVersionRow = {execution.m_name, execution.m_desc,
        execution.m_startTime, execution.m_modifiedTime,
        getBooleanValueForDisplay(execution.getCollectExecStats())};

        return oneReplayVersionRow;
    }

    /**
     * Collects the before-change trial and then the after-change trial as display rows. A step
     * whose detail is null or of another type adds nothing, so the list holds zero to two rows.
     */
    protected ArrayList geTwoReplayVersionsFromChecklist()
    {
        ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        ArrayList trialsToBeAnalyzed = new ArrayList(2);
        Object[] stepMetaData = (Object[]) m_steps.get(COLLECT_PERF_BEFORE_CHANGE_STEP);

        // Step detail can be a SpiaExecution from the database or an Object[] from a local trial;
        // a local trial falls back to the bean's exec-stats flag.
        if(stepMetaData[DETAIL] instanceof SpiaExecution)
        {
            SpiaExecution execution = (SpiaExecution) stepMetaData[DETAIL];

            if(execution != null)
            {
                Object[] trialToBeAnalyzedMetaData =
                {execution.m_name, execution.m_desc, execution.m_startTime,
                execution.m_modifiedTime, getBooleanValueForDisplay(execution.getCollectExecStats())};
                trialsToBeAnalyzed.add(trialToBeAnalyzedMetaData);
            }
        }
        else if(stepMetaData[DETAIL] instanceof Object[])
        {
            Object[] trialMetaData = (Object[])  stepMetaData[DETAIL];
        
            Object[] trialToBeAnalyzedMetaData = {trialMetaData[0],trialMetaData[1],trialMetaData[2],
            trialMetaData[3],
            getBooleanValueForDisplay(m_collectExecStats)};
            trialsToBeAnalyzed.add(trialToBeAnalyzedMetaData);
        }

        stepMetaData = (Object[]) m_steps.get(COLLECT_PERF_AFTER_CHANGE_STEP);

        if(stepMetaData[DETAIL] instanceof SpiaExecution)
        {
            SpiaExecution execution = (SpiaExecution) stepMetaData[DETAIL];

            if(execution != null)
            {
                Object[] trialToBeAnalyzedMetaData2 =
                {execution.m_name, execution.m_desc, execution.m_startTime,
                execution.m_modifiedTime, getBooleanValueForDisplay(execution.getCollectExecStats())};

                trialsToBeAnalyzed.add(trialToBeAnalyzedMetaData2);
            }
        }
        else if(stepMetaData[DETAIL] instanceof Object[])
        {
            Object[] trialMetaData = (Object[])  stepMetaData[DETAIL];
        
            Object[] trialToBeAnalyzedMetaData2 = {trialMetaData[0],trialMetaData[1],trialMetaData[2],trialMetaData[3],
            getBooleanValueForDisplay(m_collectExecStats)};
            trialsToBeAnalyzed.add(trialToBeAnalyzedMetaData2);
        }

        return trialsToBeAnalyzed;
    }

    /**
     * execNames needs at least two entries; the first two become execution_name1 and
     * execution_name2.
     */
    public String getCompareTwoSqlReplaysAction(String taskName, String newComparisonName,
    String comparisonMetric, String[] execNames)
    {
        return getCompareTwoSqlReplaysCmd(taskName, "compare performance",
        newComparisonName, comparisonMetric, execNames[0], execNames[1]);
    }

    public String comparingTwoSelectedReplayVersions(ScheduleBean schedule) throws SQLException
    {
        // The job name is read before getNewComparisonName regenerates the comparison name.
        String[] execNames = getSqlReplayUIDataSource().getTwoSelections();

        String jobName = getComparisonName();
        return compareTwoTrials(getTaskNameForSql(), getNewComparisonName(),
    							 getSelectedComparisonMetric(), execNames, jobName,
    							 schedule, getConnection() );
    }
    
    
/**
 * Drops a failed earlier comparison job when needed, then creates and enables a scheduler job
 * whose action is the comparison call, and returns the job name. A SQLException from the drop
 * stops the method before the new job is created.
 */
public String compareTwoTrials(String taskName, String newComparisonName, String comparisonMetric, String[] execNames, String jobName, ScheduleBean schedule, EMConnection conn) throws SQLException
{
    // A previous comparison job is dropped only when this is the standard comparison job name and
    // the compare step has failed, so CREATE_JOB can reuse the same name.
    boolean dropFlag = false;
    // Only the standard comparison name, the task name plus _EA, can lead to a drop; any other job
    // name is created as given.
    if (jobName.equals(getSchedulerJobName(taskName, 3)))
        dropFlag = FATAL_ERROR_STATUS.equals(getAnalysisStatus(3)) || FAILED_STATUS.equals(getAnalysisStatus(3));

        if (dropFlag)
    {
    PreparedStatement plstmt = conn.prepareStatement("begin sys.dbms_scheduler.drop_job(job_name => ?, force => TRUE); end; ");
    // The job name is wrapped in double quotes so the scheduler keeps its case exactly.
    plstmt.setString(1, "\"" + jobName +"\"");

    try {
    plstmt.execute();
    }
    finally {
    JDBCUtil.close(plstmt);
    }
    }

    // The action is complete PL/SQL text with its arguments already quoted, bound as a single
    // string.
    String action=getCompareTwoSqlReplaysAction(taskName, newComparisonName,comparisonMetric, execNames);
    StringBuffer sql = new StringBuffer();
    sql.append("begin " );
    sql.append("DBMS_SCHEDULER.CREATE_JOB(" );
    sql.append("job_name => ?, " );

    sql.append("job_type => 'PLSQL_BLOCK', " );
    sql.append("job_action => ?, " );

    // A start date other than now is spliced into the SQL text as an expression, not bound;
    // leaving it out when the schedule is now makes the job start on creation.
    String startDate = (schedule.getScheduleTypeSB().equals("now")) ? "sysdate" : schedule.getStartTIMESTAMPTZStr();

    if(!startDate.equals("sysdate"))
    {
    sql.append("start_date => " + startDate + ", ");
    }

    // auto_drop is FALSE so the finished job stays in dba_scheduler_jobs, where
    // initExecutionsFromSchedulerJob reads its state.
    sql.append("auto_drop => FALSE, ");
    sql.append("comments => ?, " );
    sql.append("enabled => TRUE); " );
    sql.append("end;" );

    PreparedStatement stmt = null;

    try
    {
    stmt = conn.prepareStatement(sql.toString());
    stmt.clearParameters();
    // Binds follow the placeholder order: job name, then action, then comments.
    stmt.setString(1, "\"" + jobName +"\"");

    stmt.setString(2, action);
    // The task name is passed as the job comments.
    stmt.setString(3, taskName);
    // A SQLException from job creation propagates after the statement is closed; unlike
    // createSqlReplay, no step is updated here.
    stmt.execute();
    }
    finally
    {
        JDBCUtil.close(stmt);
    }
    return jobName;
}


    /**
     * Submits a trial as a scheduler job and records it on its checklist step. BEFORE and AFTER
     * use the standard job names and may first drop a failed earlier job, while other types use
     * sqlReplayName as the job name; the job name used is returned.
     */
    public String createSqlReplay(String sqlReplayName, String sqlReplayDesc,
                    String perSqlTimeLimitSelected, String timeLimitPerSQLUnit, String timeLimitPerSQL,
                    ScheduleBean schedule, int replayType) throws SQLException
    {
        String jobName = sqlReplayName;
        boolean dropFlag = false;
        if (replayType == Analysis.BEFORE)
        {
            jobName = getSchedulerJobName(getTaskNameForSql(), 1);
            // Only a FATAL ERROR or FAILED status leads to the drop; a COMPLETED or SCHEDULED job
            // under the same name is left in place.
            dropFlag = FATAL_ERROR_STATUS.equals(getAnalysisStatus(Analysis.COLLECT_PERF_BEFORE_CHANGE_STEP)) || FAILED_STATUS.equals(getAnalysisStatus(Analysis.COLLECT_PERF_BEFORE_CHANGE_STEP));
        }
        else if (replayType == Analysis.AFTER)
        {
            jobName = getSchedulerJobName(getTaskNameForSql(), 2);
            dropFlag = FATAL_ERROR_STATUS.equals(getAnalysisStatus(Analysis.COLLECT_PERF_AFTER_CHANGE_STEP)) || FAILED_STATUS.equals(getAnalysisStatus(Analysis.COLLECT_PERF_AFTER_CHANGE_STEP));
        }
        
        if (dropFlag)
        {
            PreparedStatement plstmt = getConnection().prepareStatement("begin sys.dbms_scheduler.drop_job(job_name => ?, force => TRUE); end; ");
            plstmt.setString(1, "\"" + jobName +"\"");
            
            try {
            plstmt.execute();
            }
            finally {
            JDBCUtil.close(plstmt);
            }
        }
    
        String startDate = (schedule.getScheduleTypeSB().equals("now")) ? "sysdate" : schedule.getStartTIMESTAMPTZStr();
    
        // Built before setCreation(false), so a non-numeric time limit throws
        // NumberFormatException before any flag or step changes.
        String action = getAnalysisExecutionCmd(getTaskNameForSql(), perSqlTimeLimitSelected,
            timeLimitPerSQLUnit, timeLimitPerSQL, sqlReplayName, sqlReplayDesc);
    
        StringBuffer sql = new StringBuffer();

        sql.append("begin " );
        sql.append("DBMS_SCHEDULER.CREATE_JOB(" );
        sql.append("job_name => ?, " );
        
        sql.append("job_type => 'PLSQL_BLOCK', " );
        sql.append("job_action => ?, " );
    
        if(!startDate.equals("sysdate"))
        {
            sql.append("start_date => " + startDate + ", ");
        }
    
        sql.append("auto_drop => FALSE, ");
        sql.append("comments => ?, " );
        sql.append("enabled => TRUE); " );
        sql.append("end;" );

        PreparedStatement stmt = null;
        int idx = 1;
        // The status stays FAILED unless execute returns normally; the finally block then records
        // it on the trial step even when an exception propagates.
        String status = FAILED_STATUS;  // assume the job creation fails

        // Cleared before the job is submitted, so it stays false even when the creation fails.
        setCreation(false);

        try
        {
            stmt = getConnection().prepareStatement(sql.toString());
            stmt.clearParameters();
            stmt.setString(idx++, "\"" + jobName +"\"");
            
            stmt.setString(idx++, action);
            stmt.setString(idx++, getTaskNameForSql());
    
            stmt.execute();
            
            // Only BEFORE and AFTER replays update a checklist step; any other type creates the
            // job under the name passed in.
            if (replayType == Analysis.BEFORE || replayType == Analysis.AFTER)
                status = SCHEDULED_STATUS;
        }
        finally
        {
            JDBCUtil.close(stmt);
            // The step detail is replaced by a fresh 5-slot row whose last slot is left null.
            if (replayType == Analysis.BEFORE || replayType == Analysis.AFTER)
            {
                // AFTER is the only other value that reaches this choice, so it selects the
                // after-change step.
                Object[] stepMetaData = (Object[]) m_steps.get((replayType == Analysis.BEFORE) ? Analysis.COLLECT_PERF_BEFORE_CHANGE_STEP : Analysis.COLLECT_PERF_AFTER_CHANGE_STEP);
                stepMetaData[Analysis.LAST_MODIFIED] = new Date();
                stepMetaData[Analysis.STATUS] = status;
                // Slots 0 and 1 let getBeforeTrialName and the other trial getters read the
                // replay's name and description.
                Object[] trialMetaData = new Object[5];
                trialMetaData[0] = sqlReplayName;
                trialMetaData[1] = sqlReplayDesc;
                trialMetaData[2] = new Date();
                trialMetaData[3] = new Date();
                stepMetaData[Analysis.DETAIL] = trialMetaData;
            }
        }
    
        return jobName;
    }

    private void setAnalysisStatus(int step, String status)
    {
        Object[] stepMetaData = (Object[]) m_steps.get(step);
        stepMetaData[STATUS] = status;
    }
    
    /**
     * Reads the STATUS slot; the methods that create jobs use it to decide whether to drop a
     * failed job first.
     */
    public String getAnalysisStatus(int step)
    {
        Object[] stepMetaData = (Object[]) m_steps.get(step);
        return (String) stepMetaData[STATUS];
    }
    
    /**
     * Each quote in the input is followed by three more, so one quote becomes four; with required
     * set, the whole result is also wrapped in doubled quotes, for example a'b gives ''a''''b''.
     * This targets text nested two quoting levels deep.
     */
    protected static String addTwoSingleQuote(String value, boolean required)
    {
        StringBuffer newddl = new StringBuffer();
        int len = value.length();

        for(int i=0; i<len; i++)
        {
            char c = value.charAt(i);
            newddl.append(c);

            if(c == '\'')
            {
                newddl.append("'''");
            }
        }

        value = newddl.toString();

        if(required)
        {
            return "''" + value + "''";
        }
        else
        {
            return value;
        }
    }

    /**
     * Fills each '?' in turn with the matching args entry, quoted when its stringTypes flag is
     * set, so the PL/SQL text is built as a literal rather than bound. The number of '?' must be
     * at least args.length, or indexOf returns -1 and substring throws; any '?' left over after
     * the last arg stays in the text unchanged.
     */
    protected static StringBuffer replaceBindingVariables(String sql, String[] args, boolean[] stringTypes)
    {
        StringBuffer query = new StringBuffer();
        String str = sql;

        for(int i=0; i< args.length; i++)
        {
            int index = str.indexOf('?');
            // Example: sql f(?, ?) with args a and b, both flagged, becomes f('a', 'b').
            query.append(str.substring(0, index)).append(addSingleQuote(args[i], stringTypes[i]));
            str = str.substring(index + 1);
        }

        query.append(str);
        return query;
    }

    private static String addSingleQuote(String value, boolean required)
    {
        if(required)
        {
            // Doubles embedded single quotes so the value stays one SQL literal; for example
            // O'Brien becomes 'O''Brien'. A null value is rendered as the text 'null' because of
            // String.valueOf.
            return "'" + String.valueOf(value).replace("'", "''") + "'";
        }
        else
        {
            // An unflagged value is inserted as is, and StringBuffer appends a null one as the
            // text null.
            return value;
        }
    }
    

    private String getBooleanValueForDisplay(boolean value)
    {
        ResourceBundle sqlRb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        // Uses the YES and NO keys of the SQLMsg bundle, which differ from the DBMsg keys that
        // initTrial uses.
        return (value ? sqlRb.getString("YES") : sqlRb.getString("NO"));
    }

    
    public void setHideSts(boolean val)
    {
        m_isShowSts = val;
    }

    /**
     * Returns m_isShowSts despite the hide name; these getters return the stored flags unchanged.
     */
    public boolean getHideSts()
    {
        return m_isShowSts;
    }
    
    public void setHideTrial(boolean val)
    {
        m_isShowTrial = val;
    }
    
    public boolean getHideTrial()
    {
        return m_isShowTrial;
    }
    
    public void setHideComparison(boolean val)
    {
        m_isShowComparison = val;
    }
    
    public boolean getHideComparison()
    {
        return m_isShowComparison;
    }
    
    public boolean getEnableCreations()
	{
		return m_isEnableCreations;
	}
    
    public void setEnableCreations(boolean val)
	{
		m_isEnableCreations = val;
	}
    
    public boolean getShowConcurentSpa()
    {   // concurrent spa is available for database 18
        return getConnection().isVersionEqualOrHigher("18.1.0.0.0");
    }

    public boolean getShowResultSetValidation()
    {   // result set validation is available for database 18
        return getConnection().isVersionEqualOrHigher("18.1.0.0.0");
    }
}
