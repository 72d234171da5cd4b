/*
 * Static methods that work with SPA task executions on a target database: they start new trials
 * and comparisons, list completed trials and their filtered parameters, build "create like"
 * templates for new trials and comparisons, and fetch XML comparison reports through
 * dbms_sqlpa.report_analysis_task. Each public method opens its own connection from the given
 * credentials and first checks that the task exists for the target type through
 * SPAUtils.validateTaskPresent. It then runs its queries and closes the statements and the
 * connection in a finally block, so no connection outlives a call or is shared between calls. The
 * private validateExecExists is the common check that an execution id belongs to the task and is
 * of the requested kind, trial or comparison. When debug logging is enabled, each method logs its
 * elapsed time after a successful run.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateComparisonDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateTrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.InitParam;
import oracle.sysman.db.restfulapi.perf.spa.pojo.Name;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAComparisonCreateLike;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecParamSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATrialCreateLike;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * An SPA task execution data provider.
 *
 */
public class SPATaskExecutionDataProvider extends SPABaseDataProvider
{
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SPATaskExecutionDataProvider.class);
    
    /**
     * One Jackson ObjectMapper can be shared across threads once configured. This static instance
     * is used only to parse the stored init-parameter JSON in createLikeTrial.
     */
    private static final ObjectMapper m_mapper = new ObjectMapper();
    
    /**
     * Opens a connection and requires advisor privileges on it. It then confirms that the task
     * exists for the target type and that the connected user owns it, and hands the connection,
     * task and request to CreateTrialExecution. Nothing is returned; every failure reaches the
     * caller as an exception, and the connection is closed whichever step throws.
     */
    public static void createTrial(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId, CreateTrialDetails execDetails) throws Exception
    {
        // Taken before the connection is opened, so the logged time includes connecting and all
        // validation as well as the execution itself.
        long startTime = System.nanoTime();

        EMConnection targetConn = null;
        try
        {
            // get target connection
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // validate advisor privileges of the connection
            PerfUtils.validateHasAdvisorPrivs(targetConn);

            // check that requested task exists and is owned by the user of current connection
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
            // Ownership is checked against the connection's user name. A user who has advisor
            // privileges but does not own the task is rejected here, before any execution is
            // created.
            SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());

            // execute trial
            CreateTrialExecution exec = new CreateTrialExecution(targetConn, targetDetails, task, execDetails);
            // The connection passed in is closed as soon as this call returns. Any database work
            // it starts on targetConn must therefore be finished by then.
            exec.createExecution();
        }
        finally
        {
            // Runs whether the steps above completed or threw, so a failed privilege or ownership
            // check still releases the connection.
            PerfUtils.closeConnection(targetConn);
        }

        // This block sits after the finally, so it runs only when creation succeeded; a thrown
        // exception skips the timing log.
        if (s_log.isDebugEnabled())
        {
            // Holds the elapsed nanoseconds, not an end timestamp. For example, 2,500,000,000 ns
            // is logged as 2500 ms by the conversion below.
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] createTrial, time(ms):{1}",
                    targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
        }
    }
    
    /**
     * Follows the same sequence as createTrial: connect, check advisor privileges, check that the
     * task exists and is owned by the user, then delegate to CreateComparisonExecution. The
     * reference and changed trial ids are passed through unchecked here; this method itself does
     * not confirm that they exist.
     */
    public static void createComparison(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId, CreateComparisonDetails execDetails) throws Exception
    {
        long startTime = System.nanoTime();

        // The request fields are read before any connection is opened, so a null execDetails fails
        // before the database is touched. The Integer ids may be null and are forwarded as they
        // are.
        Integer referenceTrialId = execDetails.getReferenceTrialId();
        Integer changedTrialId = execDetails.getChangedTrialId();
        ComparisonDetails comparison = execDetails.getComparison();
        String execTimeScheduled = execDetails.getTimeScheduled();

        EMConnection targetConn = null;
        try
        {
            // get target connection
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // validate advisor privileges of the connection
            PerfUtils.validateHasAdvisorPrivs(targetConn);

            // check that requested task exists and is owned by the user of current connection
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
            // This uses the same owner rule as createTrial, so only the task's owner may add
            // comparisons to it.
            SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());

            // execute comparison
            CreateComparisonExecution exec = new CreateComparisonExecution(targetConn, targetDetails, 
                    task, referenceTrialId, changedTrialId, comparison, execTimeScheduled);
            // As in createTrial, this must complete its database work before returning, because
            // the finally closes the connection right after.
            exec.createExecution();
        }
        finally
        {
            PerfUtils.closeConnection(targetConn);
        }

        if (s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] createComparison, time(ms):{1}",
                    targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
        }
    }
    
    /**
     * Retrieve a list of completed trials (task executions other than comparisons).
     * 
     * @param dbTargetCreds Target connection credentials
     * @param targetDetails Target details
     * @param taskId Task identifier
     * 
     * @return A list of {@link SPAExecSummary} objects
     * 
     */
    public static List<SPAExecSummary> listTrials(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails,
            int taskId) throws Exception
    {
        long startTime = System.nanoTime();

        // Starts empty and is returned empty when the task has no matching executions; it is never
        // null.
        List<SPAExecSummary> trials = new ArrayList<>();

        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try
        {
            // get target connection
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // check that requested task exists
            SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
            
            // Returns only executions with status COMPLETED and excludes the COMPARE PERFORMANCE
            // type, so running or failed trials and all comparisons are left out. Rows are sorted
            // by execution name.
            stmt = targetConn.prepareStatement("SELECT e.execution_id, e.execution_name, e.description, e.execution_type "
                                             + "FROM   dba_advisor_executions e "
                                             + "WHERE  e.task_id  = ? "
                                             +   "AND  e.status = 'COMPLETED' "
                                             +   "AND  e.execution_type != 'COMPARE PERFORMANCE' "
                                             + "ORDER BY e.execution_name");
            stmt.setInt(1, taskId);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                // JDBC getInt returns 0 for a SQL NULL, and that 0 is boxed into the Integer.
                Integer id =            rs.getInt(1);
                String name =           rs.getString(2);
                String description =    rs.getString(3);
                String iExecType =      rs.getString(4);
                
                
                SPAExecSummary trial = new SPAExecSummary();
                trial.setId(id);
                trial.setName(name);
                trial.setDescription(description);
                trial.setExecTypeName(iExecType);
                // The internal type string and its localized display name are kept side by side,
                // so clients can match on the first and show the second.
                trial.setExecTypeDisplayName(SPAUtils.getExecutionTypeNLSName(iExecType));
                
                trials.add(trial);
            }
        }
        finally
        {
            // The statement and result set are closed before the connection they belong to.
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }

        if (s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] listTrials time(ms):{1}, task:{2}, retrieved:{3}",
                    targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                    String.valueOf(taskId), String.valueOf(trials != null ? trials.size() : 0)));
        }
        return trials;
    }
    
    /**
     * Retrieve a list of parameters used by the task execution.
     * 
     * @param dbTargetCreds Target connection credentials
     * @param targetDetails Target details
     * @param taskId SPA task identifier
     * @param execId Task execution identifier
     * @param isTrial Flag to indicate whether this is a trial or comparison
     * 
     * @return A list of {@link SPAExecParamSummary} objects
     * 
     */
    public static List<SPAExecParamSummary> listExecParams(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId,
            int execId, boolean isTrial)
            throws Exception
    {
        // The task must exist, and execId must name an execution of the requested kind. The flag
        // then picks which fixed set of parameter names is returned.
        long startTime = System.nanoTime();

        List<SPAExecParamSummary> params = new ArrayList<>();

        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try
        {
            // get target connection
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // check that requested task exists
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
            
            // check if execution is available; if not, exception is thrown
            validateExecExists(targetConn, targetDetails, task, execId, isTrial);
            
            // retrieve filtered list of execution parameters        
            stmt = targetConn.prepareStatement(
                isTrial ? "SELECT p.parameter_name, p.parameter_type, p.parameter_value, p.description "
                        + "FROM   dba_advisor_executions e, dba_advisor_exec_parameters p "
                        + "WHERE  e.task_id = ? "
                        +   "AND  e.execution_id = ? "
                        +   "AND  p.task_id = e.task_id "
                        +   "AND  p.execution_name = e.execution_name "
                        +   "AND  p.parameter_value <> 'UNUSED' "
                        +   "AND  p.parameter_name IN ("
                        + "'APPLY_CAPTURED_COMPILENV',"
                        + "'DISABLE_MULTI_EXEC',"
                        + "'EXECUTE_FULLDML',"
                        + "'LOCAL_TIME_LIMIT',"
                        + "'NUM_ROWS_TO_FETCH',"
                        + "'SQL_LIMIT',"
                        + "'SQL_PERCENTAGE',"
                        + "'TEST_EXECUTE_DOP',"
                        + "'DATABASE_LINK')"   
                        : "SELECT p.parameter_name, p.parameter_type, p.parameter_value, p.description "
                        + "FROM   dba_advisor_executions e, dba_advisor_exec_parameters p "
                        + "WHERE  e.task_id = ? "
                        +   "AND  e.execution_id = ? "
                        +   "AND  p.task_id = e.task_id "
                        +   "AND  p.execution_name = e.execution_name "
                        +   "AND  p.parameter_value <> 'UNUSED' "
                        +   "AND  p.parameter_name IN ("
                        + "'COMPARE_RESULTSET',"
                        + "'PLAN_LINES_COMPARISON',"
                        + "'SQL_IMPACT_THRESHOLD',"
                        + "'METRIC_DELTA_THRESHOLD',"
                        + "'WORKLOAD_IMPACT_THRESHOLD')");

            // Both placeholders are bound the same way whichever query text was chosen, because
            // each version puts task_id first and execution_id second.
            stmt.setInt(1, taskId);
            stmt.setInt(2, execId);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                String iname =          rs.getString(1);
                String type =           rs.getString(2);
                String value =          rs.getString(3);
                String description =    rs.getString(4);

                SPAExecParamSummary param = new SPAExecParamSummary();
                // The display name comes from the message bundle, keyed by the raw parameter name
                // such as 'SQL_LIMIT'; the raw name is also kept as the name.
                param.setDisplayName(PerfUtils.getMessageForKey(iname));
                param.setName(iname);
                param.setType(type);
                param.setValue(value);
                param.setDescription(description);

                params.add(param);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }

        if (s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] listExecParams time(ms):{1}, task:{2}, exec:{3}, retrieved:{4}",
                    targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                    String.valueOf(taskId), String.valueOf(execId), String.valueOf(params != null ? params.size() : 0)));
        }
        return params;
    }   
    
    /**
     * Builds a template for a new trial from an existing one, using two queries in sequence on one
     * connection. The first copies the trial's description and type, its DB link and its stored
     * init parameters, and gives it a new name. The second finds the reference trial and metrics
     * of the newest comparison in which this trial was the changed side. If the second query finds
     * nothing, the template is returned without a reference trial.
     */
    public static SPATrialCreateLike createLikeTrial(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, 
            int taskId, int trialId) throws Exception
    {
        long startTime = System.nanoTime();
        
        SPATrialCreateLike createLikeDetails = new SPATrialCreateLike();

        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try
        {
            // get target connection
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // check that requested task exists
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
            
            // check if execution is available; if not, exception is thrown
            validateExecExists(targetConn, targetDetails, task, trialId /*execution id*/, true /*isTrial*/);
            
            // 1. Get required information from trial
            TrialDetails newTrial = new TrialDetails();
            // The two parameter rows, DATABASE_LINK and ORA_EM_PARAM10, are joined as inner joins.
            // If either row is missing for the execution, the query returns nothing and the method
            // throws NotFoundException below, even though validateExecExists passed.
            stmt = targetConn.prepareStatement("SELECT e.execution_name, e.description, e.execution_type, "
                                                  + "p1.parameter_value as dblink, "
                                                  + "p2.parameter_value as initparams "
                                             + "FROM   dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2 " 
                                             + "WHERE  e.task_id = ? "
                                             +   "AND  e.execution_id = ? "
                                             +   "AND  p1.task_id = e.task_id "
                                             +   "AND  p1.execution_name = e.execution_name "
                                             +   "AND  p1.parameter_name = 'DATABASE_LINK' "
                                             +   "AND  p2.task_id = e.task_id "
                                             +   "AND  p2.execution_name = e.execution_name "
                                             +   "AND  p2.parameter_name = 'ORA_EM_PARAM10'");
            stmt.setInt(1, taskId);
            stmt.setInt(2, trialId);
            rs = stmt.executeQuery();
     
            // At most one row is read, because task_id and execution_id are both fixed; a missing
            // row is reported like a missing resource.
            if (!rs.next()) {

                s_log.error(MessageFormat.format("[SPA [{0}]] Did not find details for trial {1}, task:{2}.{3}",               
                        targetDetails.getTargetGuid(), String.valueOf(trialId), task.getOwner(), task.getName()));
                throw new NotFoundException("NotAuthorizedOrNotFound", 
                        PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(trialId)));
            }


            String originalName = rs.getString(1);
            String description  = rs.getString(2);
            String iExecType    = rs.getString(3);
            String dbLink       = rs.getString(4);
            String initParams   = rs.getString(5);
            
            String execType     = SPAUtils.getExecutionTypeNLSName(iExecType);
            
            // The new name is built from the original name with the current time appended, so
            // repeated create-like requests on one trial get distinct names. The 30 is passed
            // through as given.
            String newTrialName = PerfUtils.generateUniqueNameAppendingCurrentTime(originalName, 30);
            newTrial.setName(newTrialName);
            newTrial.setDescription(description);  
            newTrial.setExecTypeName(iExecType);
            newTrial.setExecTypeDisplayName(execType);
        
            // DB link is optional
            if (!"UNUSED".equalsIgnoreCase(dbLink))
            {
                newTrial.setDbLink(dbLink);
            }
            
            // Init params are optional
            if (!"UNUSED".equalsIgnoreCase(initParams))
            {
                // A value that fails to parse is logged as a warning and the init params stay
                // unset. A malformed stored value therefore never fails the whole request.
                try
                {
                    // The anonymous TypeReference keeps the generic List<InitParam> type at
                    // runtime, so Jackson builds InitParam elements rather than maps.
                    List<InitParam> initParameters = m_mapper.readValue(initParams, new TypeReference<List<InitParam>>(){});
                    createLikeDetails.setInitParams(initParameters);
                }
                catch (Exception e)
                {
                    s_log.warn(MessageFormat.format("[SPA [{0}]] Trial {1}: Invalid initParamJson: {2}, {3}",
                            targetDetails.getTargetGuid(), String.valueOf(trialId), initParams, e.getMessage()));
                }
            }
       
            createLikeDetails.setNewTrial(newTrial);
            // The same variables are reused for the second query, and the finally only closes
            // whatever they hold at the end. Without this close, the first statement and result
            // set would stay open.
            JDBCUtil.close(stmt, rs);
            
            // 2. Determine reference trial and metrics used in existing comparisons
            TrialDetails referenceTrial = null;
            // Stays null until the first row is read, and doubles as the "first row seen" flag in
            // the loop below.
            List<Name> metrics = null;
           
            // The reference_trial subquery takes the highest execution_id among the reference
            // (EXECUTION_NAME1) executions of every comparison whose changed (EXECUTION_NAME2)
            // execution is this trial. The outer query then returns one row per COMPARISON_METRIC
            // entry of the comparisons that pair that reference with this trial. For example, if
            // trial 7 was compared against references 3 and 5, r holds 5 and only comparisons of 5
            // against 7 supply rows. With no such comparison, MAX yields NULL and no row matches.
            stmt = targetConn.prepareStatement("WITH reference_trial as ("
                                             + "SELECT MAX(p1e.execution_id) as execution_id "
                                             + "FROM   dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2, "
                                             +        "dba_advisor_executions p1e, dba_advisor_executions p2e "
                                             + "WHERE  e.task_id = ? "
                                             +   "AND  e.execution_type = 'COMPARE PERFORMANCE' "
                                             +   "AND  p1.task_id = e.task_id "
                                             +   "AND  p1.execution_name = e.execution_name "
                                             +   "AND  p1.parameter_name = 'EXECUTION_NAME1' "
                                             +   "AND  p1e.task_id = e.task_id "
                                             +   "AND  p1e.execution_name = p1.parameter_value "
                                             +   "AND  p2.task_id = e.task_id "
                                             +   "AND  p2.execution_name = e.execution_name "
                                             +   "AND  p2.parameter_name = 'EXECUTION_NAME2' "
                                             +   "AND  p2e.task_id = e.task_id "
                                             +   "AND  p2e.execution_id = ? "
                                             +   "AND  p2e.execution_name = p2.parameter_value) "
                                             + "SELECT p1e.execution_id as reference_trial_id, p1e.execution_name as reference_trial_name, "
                                             +        "p1e.description as reference_trial_desc, p1e.execution_type as reference_trial_exec_type, "
                                             +        "p3.parameter_value as comparison_metric "
                                             + "FROM   dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2, "
                                             +        "dba_advisor_exec_parameters p3, dba_advisor_executions p1e, dba_advisor_executions p2e, reference_trial r "
                                             + "WHERE  e.task_id = ? "
                                             +   "AND  e.execution_type = 'COMPARE PERFORMANCE' "
                                             +   "AND  p1.task_id = e.task_id "
                                             +   "AND  p1.execution_name = e.execution_name "
                                             +   "AND  p1.parameter_name = 'EXECUTION_NAME1' "
                                             +   "AND  p1e.task_id = e.task_id "
                                             +   "AND  p1e.execution_id = r.execution_id "
                                             +   "AND  p1e.execution_name = p1.parameter_value "
                                             +   "AND  p1e.execution_id = r.execution_id "
                                             +   "AND  p2.task_id = e.task_id "
                                             +   "AND  p2.execution_name = e.execution_name "
                                             +   "AND  p2.parameter_name = 'EXECUTION_NAME2' "
                                             +   "AND  p2e.task_id = e.task_id "
                                             +   "AND  p2e.execution_name = p2.parameter_value "
                                             +   "AND  p2e.execution_id = ? "
                                             +   "AND  p3.task_id = e.task_id "
                                             +   "AND  p3.execution_name = e.execution_name "
                                             +   "AND  p3.parameter_name = 'COMPARISON_METRIC'");
            // There are four placeholders, task and trial for the subquery and then task and trial
            // for the outer query, and their order must follow the SQL text.
            stmt.setInt(1, taskId);
            stmt.setInt(2, trialId);
            stmt.setInt(3, taskId);
            stmt.setInt(4, trialId);
            rs = stmt.executeQuery();
            while (rs.next()) 
            {
                // There might be more than 1 comparison -> but we're only retrieving reference trial from 1
                if (metrics == null)
                {
                    referenceTrial = new TrialDetails();
                    referenceTrial.setId(rs.getInt(1));
                    referenceTrial.setName(rs.getString(2));
                    referenceTrial.setDescription(rs.getString(3));
                    String iExecType1 = rs.getString(4);
                    String execType1 = SPAUtils.getExecutionTypeNLSName(iExecType1);
                    referenceTrial.setExecTypeName(iExecType1);
                    referenceTrial.setExecTypeDisplayName(execType1);

                    metrics = new ArrayList<>();
                }
                
                String imetric = rs.getString(5);
                // Each metric keeps its internal value and a localized display name from SPAUtils.
                Name metric = new Name(imetric, SPAUtils.getComparisonMetricNLSName(imetric));
                metrics.add(metric);
            }
           
            // When no earlier comparison exists, the template keeps only the new trial, plus init
            // params if any were parsed, and this step is skipped.
            if (referenceTrial != null)
            {
                createLikeDetails.setReferenceTrial(referenceTrial);
                createLikeDetails.setMetricNames(metrics);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }

        if (s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] createLikeTrial time(ms):{1}, task:{2}, exec:{3}",
                    targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                    String.valueOf(taskId), String.valueOf(trialId)));
        }
        return createLikeDetails;
    }   
    
    /**
     * Builds a template for a new comparison between two existing trials of the task. It reads the
     * reference trial's details and the metrics used by existing comparisons with exactly this
     * reference and changed pair. Unlike createLikeTrial, finding no such comparison is an error
     * rather than an empty result.
     */
    public static SPAComparisonCreateLike createLikeComparison(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, 
            int taskId, int referenceTrialId, int changedTrialId) throws Exception
    {
        long startTime = System.nanoTime();
        
        SPAComparisonCreateLike createLikeDetails = new SPAComparisonCreateLike();

        TrialDetails referenceTrial = null;
        List<Name> metrics = null;
        
        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try 
        {
            // get target connection
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // check that requested task exists
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
            
            // check if execution is available
            validateExecExists(targetConn, targetDetails, task, referenceTrialId, true /*isTrial*/);  
            // Both ids must be non-comparison executions of the task. The reference id is checked
            // first, so when both are invalid the error names the reference id.
            validateExecExists(targetConn, targetDetails, task, changedTrialId, true /*isTrial*/);  
            
            // check to see if comparison execution exists and if so, retrieve information
            stmt = targetConn.prepareStatement("SELECT p1e.execution_id as reference_trial_id, p1e.execution_name as reference_trial_name, "
                                             +        "p1e.description as reference_trial_desc, p1e.execution_type as reference_trial_exec_type, "
                                             +        "p3.parameter_value as comparison_metric "
                                             + "FROM   dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2, "
                                             +        "dba_advisor_exec_parameters p3, dba_advisor_executions p1e, dba_advisor_executions p2e "
                                             + "WHERE  e.task_id = ? "
                                             +   "AND  e.execution_type = 'COMPARE PERFORMANCE' "
                                             +   "AND  p1.task_id = e.task_id "
                                             +   "AND  p1.execution_name = e.execution_name "
                                             +   "AND  p1.parameter_name = 'EXECUTION_NAME1' "
                                             +   "AND  p1e.task_id = e.task_id "
                                             +   "AND  p1e.execution_name = p1.parameter_value "
                                             +   "AND  p1e.execution_id = ? "
                                             +   "AND  p2.task_id = e.task_id "
                                             +   "AND  p2.execution_name = e.execution_name "
                                             +   "AND  p2.parameter_name = 'EXECUTION_NAME2' "
                                             +   "AND  p2e.task_id = e.task_id "
                                             +   "AND  p2e.execution_name = p2.parameter_value "
                                             +   "AND  p2e.execution_id = ? "
                                             +   "AND  p3.task_id = e.task_id "
                                             +   "AND  p3.execution_name = e.execution_name "
                                             +   "AND  p3.parameter_name = 'COMPARISON_METRIC'");
            // Three placeholders are bound in query order: task id, reference execution id, then
            // changed execution id.
            stmt.setInt(1, taskId);
            stmt.setInt(2, referenceTrialId);
            stmt.setInt(3, changedTrialId);
            rs = stmt.executeQuery();
            while (rs.next()) 
            {
                // There might be more than 1 comparison -> but we're only retrieving reference trial from 1
                if (metrics == null)
                {
                    referenceTrial = new TrialDetails();
                    referenceTrial.setId(rs.getInt(1));
                    referenceTrial.setName(rs.getString(2));
                    referenceTrial.setDescription(rs.getString(3));
                    String iExecType = rs.getString(4);
                    referenceTrial.setExecTypeName(iExecType);
                    referenceTrial.setExecTypeDisplayName(SPAUtils.getExecutionTypeNLSName(iExecType));

                    metrics = new ArrayList<>();
                }

                String imetric = rs.getString(5);
                Name metric = new Name(imetric, SPAUtils.getComparisonMetricNLSName(imetric));
                metrics.add(metric);
             }
            
            // A null list means the query returned no rows, so no comparison pairs these two
            // trials. The error message includes both ids and the task owner and name, prepared
            // for display.
            if (metrics == null)
            {
                s_log.error(MessageFormat.format("[SPA [{0}]] Did not find details for comparison (reference:{1}, changed:{2}), task:{3}",
                        targetDetails.getTargetGuid(), 
                        String.valueOf(referenceTrialId), String.valueOf(changedTrialId), String.valueOf(taskId)));
                
                throw new NotFoundException("NotAuthorizedOrNotFound", 
                        PerfUtils.getMessageForKey("COMPARISON_EXECUTION_NOT_FOUND", String.valueOf(referenceTrialId), 
                                                                                     String.valueOf(changedTrialId),
                                                                                     PerfUtils.prepForDisplay(task.getOwner()),
                                                                                     PerfUtils.prepForDisplay(task.getName())));
            }

            // Both values are assigned together on the first row and the empty case threw above,
            // so this branch is always taken when reached.
            if (referenceTrial != null)
            {
                createLikeDetails.setReferenceTrial(referenceTrial);
                createLikeDetails.setMetricNames(metrics);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }

        if (s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] createLikeComparison time(ms):{1}, task:{2}, referenceExec:{3}, changedExec:{4}",
                    targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                    String.valueOf(taskId), String.valueOf(referenceTrialId), String.valueOf(changedTrialId)));
        }
        return createLikeDetails;
    }    
    
    /**
     * Retrieve an SPA execution XML comparison report.
     * 
     * @param dbTargetCreds Target connection credentials
     * @param targetDetails Target DB details
     * @param taskId SPA task identifier
     * @param execId SPA execution identifier
     * @param level Level of detail
     * @param section Report section
     * @param topSql Number of SQL statements to be shown in report
     * @param objectId Database object ID, or null
     * 
     * @return Comparison XML report
     * 
     */
    public static String getComparisonReport(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, 
                                             int taskId, int execId, String level, String section, 
                                             Integer topSql, Integer objectId) throws Exception 
    {
        // Returns the XML text that dbms_sqlpa.report_analysis_task produces for one comparison
        // execution of the task. Expected SQL errors about bad report arguments are turned into
        // the module's IllegalArgumentException.
        long startTime = System.nanoTime();
       
        String xmlReport = null;
        
        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try
        {
            // get target connection
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // check that requested task exists
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
            
            // check if execution is available and return name
            String execName = validateExecExists(targetConn, targetDetails, task, execId, false /*isTrial*/);   

            // The report type is fixed to 'XML'. The seven binds follow the SQL in order: task
            // name, level, section, object id, top SQL count, execution name and task owner.
            stmt = targetConn.prepareStatement("SELECT dbms_sqlpa.report_analysis_task(?, 'XML', ?, ?, ?, ?, ?, ?) FROM DUAL");          
            stmt.setString(1, task.getName());
            // Both values are upper-cased, so callers may send any case, but neither may be null:
            // calling toUpperCase on null throws NullPointerException before the query runs.
            stmt.setString(2, level.toUpperCase());
            stmt.setString(3, section.toUpperCase());
            
            // A null objectId is sent as an integer SQL NULL rather than a number.
            if (objectId == null)
                stmt.setNull(4, Types.INTEGER);
            else
                stmt.setInt(4, objectId);
            // topSql is an Integer unboxed to int here, so a null value throws
            // NullPointerException before the query executes.
            stmt.setInt(5, topSql);
            stmt.setString(6, execName);
            stmt.setString(7, task.getOwner());
            rs = stmt.executeQuery();
            // A query that returns no row leaves xmlReport null.
            if (rs.next())
            {
                xmlReport = rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            // Only SQLExceptions are inspected here; other exceptions, such as NotFoundException
            // from the validation above, pass through as they are. Error code 13618 is reported as
            // an invalid level or section, 13650 as an invalid objectId, and any other SQL error
            // is rethrown unchanged.
            if (e.getErrorCode() == 13618)
            {
                s_log.error(MessageFormat.format("[SPA [{0}]] Invalid level {1} or section {2} when retrieving report for {3}.{4}",
                        targetDetails.getTargetGuid(), level, section, String.valueOf(taskId), String.valueOf(execId)));
                // The fully qualified name distinguishes the module's own IllegalArgumentException
                // from java.lang.IllegalArgumentException.
                throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter", 
                        PerfUtils.getMessageForKey("INVALID_REPORT_LEVEL_OR_SECTION"));
            }
            else if (e.getErrorCode() == 13650)
            {
                s_log.error(MessageFormat.format("[SPA [{0}]] Invalid objectId {1} when retrieving report for {2}.{3}",
                        targetDetails.getTargetGuid(), String.valueOf(objectId), String.valueOf(taskId), String.valueOf(execId)));
                throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter", 
                        PerfUtils.getMessageForKey("INVALID_REPORT_OBJECT_ID"));
            }
            else
            {
                throw e;
            }
        }
        finally
        {
            JDBCUtil.close(stmt);
            // Runs after the catch, so the connection is also closed when an SQLException is
            // translated or rethrown.
            PerfUtils.closeConnection(targetConn);
        }

        if (s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] getComparisonReport time(ms):{1}, task:{2}, exec:{3}, reportLength:{4}",
                    targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                    String.valueOf(taskId), String.valueOf(execId), String.valueOf(xmlReport.length())));
        }
        
        return xmlReport;     
    } 

    /**
     * Validates a task execution of the expected kind is available. An exception is thrown if it is not present.
     * 
     * @param targetConn Current target connection
     * @param targetDetails Target details
     * @param task SPA task
     * @param execId SPA execution identifier
     * @param isTrial A flag to indicate whether this is a trial or comparison   
     * 
     * @return Execution name
     * 
     */
    private static String validateExecExists(EMConnection targetConn, 
                                             TargetDetails targetDetails, 
                                             SPATaskSummary task, 
                                             int execId, 
                                             boolean isTrial) 
                                             throws Exception
    {
        // A missing row and a row of the wrong kind both end in the same NotFoundException, so
        // callers cannot tell the two cases apart. The id bound here is taken from the task
        // summary, not from the caller's request.
        String execName = null;
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = targetConn.prepareStatement("SELECT e.execution_name, e.execution_type "
                                             + "FROM   dba_advisor_executions e "
                                             + "WHERE  e.task_id  = ? "
                                             +   "AND  e.execution_id = ? ");
            // Execution ids are looked up within the task, so an id belonging to another task
            // matches no row.
            stmt.setInt(1, task.getId());
            stmt.setInt(2, execId);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                execName = rs.getString(1);
                String execTypeStr = rs.getString(2);
                // The stored type string is mapped to the ExecutionType enum so it can be compared
                // with COMPARE_PERFORMANCE below.
                ExecutionType execType = ExecutionType.fromInternalValue(execTypeStr);
                
                // Check if execution type is correct
                if ( (isTrial && execType != ExecutionType.COMPARE_PERFORMANCE)
                    || (!isTrial && execType == ExecutionType.COMPARE_PERFORMANCE) )
                    return execName;    
            }

            // This point is reached only when no row matched or the execution was of the wrong
            // kind; a valid match has already returned.
            s_log.error(MessageFormat.format("[SPA [{0}]] Task execution {1} was not found for task {2}",
                    targetDetails.getTargetGuid(), String.valueOf(execId), String.valueOf(task.getId())));
            throw new NotFoundException("NotAuthorizedOrNotFound", 
                    PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(execId)));
        }
        finally
        {
            // This also runs when the try returns early with the execution name, so the statement
            // and result set are closed on success as well as on failure.
            JDBCUtil.close(stmt, rs);
        }
    }
}
