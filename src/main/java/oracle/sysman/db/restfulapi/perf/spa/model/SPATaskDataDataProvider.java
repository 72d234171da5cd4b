/*
 * Runs database queries and scheduler actions used by SPA tasks against a target database: listing
 * public database links and session-modifiable initialization parameters, reading, dropping or
 * rescheduling a scheduler job, and creating a public database link. Each public method opens its
 * own connection from the supplied credentials and runs statements from SPATaskDataSQLList.
 * Statement, result set and connection are closed in a finally block, so nothing is held between
 * calls. Dropping and editing a job first confirm on the same connection that it exists, and turn
 * a missing row into NotFoundException. Two Oracle error codes are mapped to ConflictException,
 * and elapsed time is logged at debug level only when a call succeeds.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPADbLinkDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPADbLinkSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAInitParamSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJob;
import oracle.sysman.db.restfulapi.perf.spa.pojo.UpdateSPAJobDetails;
import oracle.sysman.db.rsc.inst.InitParametersMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.adm.instance.initparam.InitParamCategoryMsg;
import oracle.sysman.emo.adm.instance.initparam.InitParametersCategory;

/**
 * SPA database data provider.
 */
public class SPATaskDataDataProvider extends SPABaseDataProvider
{
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SPATaskDataDataProvider.class);

    /**
     * Maps parameter name (element 0 of each category row) to category id (element 1), built once
     * at class load; if a name repeats, the merge function keeps the first row's id instead of
     * throwing IllegalStateException.
     */
    private static final Map<String, String> initParametersCategoryMap = Arrays.stream(InitParametersCategory.category).collect(Collectors.toMap(data -> data[0], data -> data[1], (existing, replacement) -> existing));

    /**
     * Initialize the SPAInitParamSummary category.
     * @param initParams - parameters whose category is set
     */

    private static void initializeCategory(List<SPAInitParamSummary> initParams)
    {
        // The category labels are localized for the locale of the current request, not the server
        // default.
        final Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(InitParametersMsg.class.getName(), locale);
        
        // Mutates the summaries in place; an empty list leaves nothing to do and the bundle lookup
        // is still made once.
        for (SPAInitParamSummary initParam : initParams)
        {

            // A name absent from the category table yields a null id here; what the message lookup
            // does with it is up to InitParamCategoryMsg.
            final String categoryId = initParametersCategoryMap.get(initParam.getName());
            final String nlsId = InitParamCategoryMsg.getMsgItem(categoryId);

            // ResourceBundle.getString throws MissingResourceException for an unknown key, and
            // that exception would propagate out of listInitParams.
            initParam.setCategory(rb.getString(nlsId));
        }
    }

    /**
     * Get a list of public dblinks.  Logs the time to execute in ms as well as the number successfully retrieved 
     * @param dbTargetCreds - creds for connecting to the resource
     * @throws Exception - on error
     * @return the list of dblinks
     */

    public static List<SPADbLinkSummary> listDbLinks(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails) throws Exception {
        // Timing starts before the connection is opened, so the logged figure includes connect and
        // close time.
        long startTime = System.nanoTime();

        List<SPADbLinkSummary> dbLinks = new ArrayList<>();
        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            stmt = targetConn.prepareStatement(SPATaskDataSQLList.SELECT_DB_LINKS);
             
            // Only PUBLIC links with a fixed, non-CURRENT_USER user name are returned, ordered by
            // link name; an empty result gives an empty list, never null.
            rs = stmt.executeQuery();
            SPADbLinkSummary dbLink = null;
            // Columns are read by position, so they must stay in the order of the SELECT: link
            // name first, owner second.
            while(rs.next()) {
                dbLink = new SPADbLinkSummary();
                dbLink.setName(rs.getString(1));
                dbLink.setOwner(rs.getString(2));
                dbLinks.add(dbLink);
            }
        } finally {
            // Statement and result set are closed before the connection so no cursor outlives the
            // session.
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }
        if (s_log.isDebugEnabled())
        {
            // Despite its name this holds the elapsed duration in nanoseconds, converted to
            // milliseconds for the message.
            final long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] listDbLinks, time(ms):{1}, retrieved:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                    String.valueOf(dbLinks != null ? dbLinks.size() : 0)));
        }
        return dbLinks;
    }

    /**
     * Get a list of initialization parameters.  Logs the time to execute in ms as well as the number successfully retrieved 
     * @param dbTargetCreds - creds for connecting to the resource
     * @throws Exception - on error
     * @return the initialization params
     */

    public static List<SPAInitParamSummary> listInitParams(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails) throws Exception {
        long startTime = System.nanoTime();

        List<SPAInitParamSummary> initParams = new ArrayList<>();
        // Collects each parameter's allowed values keyed by parameter name, filled before the main
        // query so it can be attached per row.
        final Map<String, List<String>> validInitParamValues = new HashMap<>(60);
        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
    
            // This lookup is best effort: a SQLException here is only logged, and the parameters
            // are still listed, just without valid values.
            try
            {
                stmt = targetConn.prepareStatement(SPATaskDataSQLList.SELECT_INIT_PARAMETER_VALID_VALUES);
                rs = stmt.executeQuery();
                // Rows arrive ordered by name and ordinal, so each list keeps the database's value
                // order; for rows (X,a), (X,b) the map ends as X to [a, b].
                while(rs.next())
                {
                    String name = rs.getString(1);
                    String value = rs.getString(2);
                    List<String> validValues = validInitParamValues.get(name);
                    if (null == validValues)
                    {
                        ArrayList<String> valueList = new ArrayList<String>();
                        valueList.add(value);
                        validInitParamValues.put(name, valueList);
                    }
                    else
                    {
                        validValues.add(value) ;
                    }
                }
            } catch (SQLException e)
            {
                s_log.warn(MessageFormat.format("[SPA [{0}]] Unexpected exception getting valid values for init parameters: {1}", targetDetails.getTargetGuid(), e.getMessage()));
            } finally
            {
                // Closed here because stmt and rs are reassigned for the second query; the outer
                // finally closes only that second pair.
                JDBCUtil.close(stmt, rs);
            }
            // This runs even when the valid-values query failed, so the method fails only if the
            // main parameter query itself fails.
            stmt = targetConn.prepareStatement(SPATaskDataSQLList.SELECT_INIT_PARAMETERS);
             
            rs = stmt.executeQuery();
            SPAInitParamSummary initParam;

            // Positional reads follow the SELECT order: name, numeric type, type label, display
            // value, default value.
            while (rs.next())
            {
                String name = rs.getString(1);
                initParam = new SPAInitParamSummary();
                initParam.setName(name);
                initParam.setType(rs.getInt(2));
                initParam.setDisplayType(rs.getString(3));
                initParam.setDisplayValue(rs.getString(4));
                initParam.setDefaultValue(rs.getString(5));
                // Parameters without valid-value rows keep whatever default the summary holds,
                // since the setter is skipped.
                List<String> validValues = validInitParamValues.get(name);
                if (null != validValues)
                {
                    initParam.setValidValues(validValues);
                }
                initParams.add(initParam);
            }
            // Categories are assigned after all rows are read, inside the try, so a lookup failure
            // still releases the connection.
            initializeCategory(initParams);
        } finally {
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }
        if (s_log.isDebugEnabled())
        {
            final long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] listInitParams, time(ms):{1}, retrieved:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                    String.valueOf(initParams != null ? initParams.size() : 0)));
        }
        return initParams;
    }

    /**
     * Drop a SPA job.  Logs the time to execute in ms 
     * @param dbTargetCreds - creds for connecting to the resource
     * @param targetDetails - details about the target
     * @param jobOwner - job owner
     * @param jobName - job name
     * @throws Exception - on error
     */

     public static void dropJob(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, String jobOwner, String jobName) throws Exception {
        long startTime = System.nanoTime();
        EMConnection targetConn = null;
        PreparedStatement stmt = null;
        try 
        {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            // Owner and name are prepared and quote-escaped before use; the escaped forms are both
            // checked and passed to the scheduler.
            String jobOwnerForSQL = PerfUtils.prepNameForSQL(jobOwner);
            jobOwnerForSQL = PerfUtils.escapeQuote(jobOwnerForSQL);
            String jobNameForSQL = PerfUtils.prepNameForSQL(jobName);
            jobNameForSQL = PerfUtils.escapeQuote(jobNameForSQL);
            // Runs on the same connection so a missing job fails with NotFoundException before any
            // drop is attempted.
            validateJobExists(targetConn, targetDetails, jobOwnerForSQL, jobNameForSQL);

            // Builds "OWNER"."NAME" so the scheduler receives a quoted, owner-qualified job name;
            // mixed-case names therefore keep their case.
            final String qualifiedJobName = PerfUtils.encloseInQuotes(jobOwnerForSQL) + '.' + PerfUtils.encloseInQuotes(jobNameForSQL);
            stmt = targetConn.prepareStatement(SPATaskDataSQLList.DROP_JOB);
            // The drop uses force, so the scheduler stops a running instance rather than failing
            // on it.
            stmt.setString(1, qualifiedJobName);
            stmt.execute();
        } finally {
            JDBCUtil.close(stmt);
            PerfUtils.closeConnection(targetConn);
        }
        // Reached only when the drop succeeded; the log shows the names as passed in, before
        // preparation.
        if (s_log.isDebugEnabled())
        {
            final long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] dropJob, time(ms):{1}, job:{2}.{3}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
            jobOwner, jobName));
        }
    }

    /**
     * Update the start date for a SPA job.  Logs the time to execute in ms 
     * @param dbTargetCreds - creds for connecting to the resource
     * @param targetDetails - details about the target
     * @param jobOwner - job owner
     * @param jobName - job name
     * @param job - update details
     * @throws Exception - on error
     */

    public static void editJob(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, String jobOwner, String jobName, final UpdateSPAJobDetails job) throws Exception {
         long startTime = System.nanoTime();
         EMConnection targetConn = null;
         PreparedStatement stmt = null;
         try 
         {
             targetConn = PerfUtils.getConnection(dbTargetCreds);
             String jobOwnerForSQL = PerfUtils.prepNameForSQL(jobOwner);
             jobOwnerForSQL = PerfUtils.escapeQuote(jobOwnerForSQL);
             String jobNameForSQL = PerfUtils.prepNameForSQL(jobName);
             jobNameForSQL = PerfUtils.escapeQuote(jobNameForSQL);
             // Any NotFoundException from this check is not a SQLException, so it passes the catch
             // below unchanged.
             validateJobExists(targetConn, targetDetails, jobOwnerForSQL, jobNameForSQL);
 
             final String qualifiedJobName = PerfUtils.encloseInQuotes(jobOwnerForSQL) + '.' + PerfUtils.encloseInQuotes(jobNameForSQL);
             final String jobTimeScheduled = job.getTimeScheduled();
             // A null scheduled time means run now: start_date is cleared instead of being set.
             if (jobTimeScheduled == null)
             {
                 stmt = targetConn.prepareStatement(SPATaskDataSQLList.RUN_JOB_IMMEDIATELY);
                 stmt.setString(1, qualifiedJobName);
             } else {
                 stmt = targetConn.prepareStatement(SPATaskDataSQLList.UPDATE_JOB_SCHEDULE);
                 stmt.setString(1, qualifiedJobName);
                 // The text must match the pattern in UPDATE_JOB_SCHEDULE: date, literal T, time
                 // with three fractional digits, then a signed hour and minute offset.
                 stmt.setString(2, jobTimeScheduled);
             }
             stmt.execute();
         } catch (SQLException e) {
            // Job is currently running
            if (e.getErrorCode() == 27478)
            {
                s_log.error(MessageFormat.format("[SPA [{0}]] Cannot update job {1}.{2} as it is currently executing", targetDetails.getTargetGuid(), jobOwner, jobName));
                throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("UPDATE_JOB_IS_EXECUTING"));
            }
            // Every other database error is rethrown as is, after the finally block has closed the
            // statement and connection.
            throw e;
        } finally {
            JDBCUtil.close(stmt);
            PerfUtils.closeConnection(targetConn);
        }
        if (s_log.isDebugEnabled())
        {
            final long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] updateJob, time(ms):{1}, job:{2}.{3}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
            jobOwner, jobName));
         }
    }

    /**
     * Get a SPA job.  Logs the time to execute in ms 
     * @param dbTargetCreds - creds for connecting to the resource
     * @param targetDetails - details about the target
     * @param jobOwner - job owner
     * @param jobName - job name
     * @throws Exception - on error
     * @return the job if found
     */

    public static Optional<SPAJob> getJob(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, String jobOwner, final String jobName) throws Exception {
        long startTime = System.nanoTime();
        SPAJob job = null;
        
        EMConnection targetConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {

            targetConn = PerfUtils.getConnection(dbTargetCreds);            
            // Unlike drop and edit, owner and name are bound exactly as given, with no preparation
            // or escaping, so they must already match the stored case.
            stmt = targetConn.prepareStatement(SPATaskDataSQLList.SELECT_JOB_BY_NAME);
            stmt.setString(1, jobOwner);
            stmt.setString(2, jobName);

            rs = stmt.executeQuery();
            // Only the first matching row is read; with no row the job stays null and an empty
            // Optional is returned.
            if (rs.next())
            {
                job = new SPAJob();
                job.setOwner(rs.getString(1));
                job.setName(rs.getString(2));
                job.setTimeStarted(rs.getTimestamp(3));            
                // Column 4 is the computed end time, last start plus last run duration, and is
                // null when either part is null.
                job.setTimeEnded(rs.getTimestamp(4));
                job.setTimeScheduled(rs.getTimestamp(5));
                final String jobState = rs.getString(6);
                // The raw scheduler state doubles as a message key for the localized display name,
                // and is also kept unchanged.
                job.setJobStatusDisplayName(PerfUtils.getMessageForKey(jobState));
                job.setJobStatusName(jobState);
            }

        } finally {
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn); 
        }
        if (s_log.isDebugEnabled())
        {
            final long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] getJob, time(ms):{1}, job:{2}.{3}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
            jobOwner, jobName));
        }
        return job == null ? Optional.empty() : Optional.of(job);
    }

    /**
     * Verify that a job with a specified owner and name exists
     * @param targetConn - the target connection
     * @param targetDetails - details about the target
     * @param jobOwner - job owner
     * @param jobName - job name
     * @throws SQLException - on database error
     * @throws NotFoundException - if the job does not exist
     */

    private static void validateJobExists(final EMConnection targetConn, final TargetDetails targetDetails, final String jobOwner, final String jobName) throws SQLException, NotFoundException
    {
        // Uses the caller's connection and leaves it open; only its own statement and result set
        // are closed.
        PreparedStatement stmt = null;
        ResultSet rs =null;
        try {
            stmt = targetConn.prepareStatement(SPATaskDataSQLList.SELECT_JOB_BY_NAME);
            stmt.setString(1, jobOwner);
            stmt.setString(2, jobName);
            rs = stmt.executeQuery();

            if (!rs.next())
            {
                s_log.error(MessageFormat.format("[SPA [{0}]] Job {1}.{2} was not found", targetDetails.getTargetGuid(), jobOwner, jobName));
                // The error names the job as owner.name, with each part passed through
                // prepForDisplay rather than shown in its SQL form.
                throw new NotFoundException("NotAuthorizedOrNotFound", PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", PerfUtils.prepForDisplay(jobOwner) + '.' + PerfUtils.prepForDisplay(jobName)));
            }
        } 
        finally 
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Create a new public dblink
     * @param dbTargetCreds - creds for connecting to the resource
     * @param targetDetails - details about the target
     * @param dbLink - dblink details
     * @throws Exception - on error
     */

    public static void createDbLink(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final CreateSPADbLinkDetails dbLink) throws Exception {
        long startTime = System.nanoTime();
        EMConnection targetConn = null;
        PreparedStatement stmt = null;
        try 
        {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            // Requires the CREATE PUBLIC DATABASE LINK privilege before any statement is built.
            PerfUtils.validateHasDatabasePriv(targetConn, "CREATE PUBLIC DATABASE LINK");
            final String connectString = dbLink.getConnectString();
            final String password = dbLink.getFixedUserPassword();
            // Passwords are quoted identifiers, which cannot contain double quotation marks
            if (password != null && password.indexOf('"') >= 0)
            {
                throw new IllegalArgumentException("Database link password must not contain double quotation marks");
            }
            // The DDL is assembled as text because DDL statements take no bind parameters; the
            // name, user and password are placed inside double quotes.
            final StringBuilder createDbLink = new StringBuilder(200);
            // The connect string is a SQL literal; embedded single quotes are doubled
            createDbLink.append("CREATE PUBLIC DATABASE LINK \"").append(dbLink.getNameForSql()).append("\" CONNECT TO \"").append(dbLink.getFixedUserNameForSql()).append("\" IDENTIFIED BY \"").append(password).append("\" USING '").append(connectString == null ? null : connectString.replace("'", "''")).append("'");
            stmt = targetConn.prepareStatement(createDbLink.toString());
            stmt.execute();
        } catch (SQLException e) {
            // Database link already exists
            if (e.getErrorCode() == 2011)
            {
                // Logs the link name as given, while the statement used the SQL-prepared form from
                // getNameForSql.
                s_log.error(MessageFormat.format("[SPA [{0}]] Dblink {1} already exists", targetDetails.getTargetGuid(), dbLink.getName()));
                throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", PerfUtils.getMessageForKey("CANNOT_CREATE_DB_LINK"));
            }
            // Errors other than an existing link propagate unchanged; the debug timing below is
            // reached only on success.
            throw e;
        } finally {
            JDBCUtil.close(stmt);
            PerfUtils.closeConnection(targetConn);
        }
        if (s_log.isDebugEnabled())
        {
            final long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] createDbLink, time(ms):{1}, dbLink:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
            dbLink.getName()));
        }
    }
}
