package oracle.sysman.db.datasecurity.tde.schedulerjobs;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.datasecurity.tde.service.TDESqlQueries;
import oracle.sysman.db.datasecurity.tde.tablespace.TablespaceOperationService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Reads the runs and the progress of the tablespace operation jobs submitted by
 * {@link TablespaceOperationService}, and purges the logs of their finished runs. Errors are
 * logged; the readers then give what was read.
 */
public class JobManager implements TDESqlQueries
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(JobManager.class);

    /** Matches every job of an operation prefix. */
    private static final String ALL_JOBS = "%";

    private JobManager()
    {
    }

    /**
     * The runs of all tablespace operation jobs, newest first.
     */
    public static List<JobStatus> getAllTSJobRunDetails(EMConnection conn)
    {
        List<JobStatus> jobs = new ArrayList<JobStatus>();
        if (conn == null)
        {
            return jobs;
        }
        boolean withErrors = conn.isVersionEqualOrHigher("12.1");
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(withErrors ? OPERATION_JOBS_PERFORMED_ON_ALL_TS
                : OPERATION_JOBS_PERFORMED_ON_ALL_TS_PRE12);
            bindAllPrefixes(stmt);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                JobStatus job = new JobStatus();
                job.setJobName(rs.getString(1));
                job.setOperation(operationOf(job.getJobName()));
                job.setStatus(rs.getString(2));
                job.setActualStartDate(rs.getString(3));
                job.setErrorCode(rs.getInt(4));
                if (withErrors)
                {
                    job.setErrors(rs.getString(5));
                }
                jobs.add(job);
            }
        }
        catch (SQLException e)
        {
            s_log.error("SQLException while reading the tablespace job runs:", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return jobs;
    }

    /**
     * The data files being converted, with the percent done, for the given tablespace or, when
     * it is null or empty, for all tablespaces.
     */
    public static List<JobInProgress> getJobsInProgress(EMConnection conn, String tablespaceName)
    {
        List<JobInProgress> jobs = new ArrayList<JobInProgress>();
        if (conn == null)
        {
            return jobs;
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            if (tablespaceName != null && tablespaceName.length() > 0)
            {
                stmt = conn.prepareStatement(JOBS_IN_PROGRESS_FOR_TS);
                stmt.setString(1, tablespaceName);
            }
            else
            {
                stmt = conn.prepareStatement(JOBS_IN_PROGRESS);
            }
            rs = stmt.executeQuery();
            while (rs.next())
            {
                JobInProgress job = new JobInProgress();
                job.setTablespaceName(rs.getString(1));
                job.setDatafile(rs.getString(2));
                job.setPercentDone(rs.getInt(3));
                jobs.add(job);
            }
        }
        catch (SQLException e)
        {
            s_log.error("SQLException while reading the tablespace conversions in progress:", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return jobs;
    }

    /**
     * Deletes the logged runs of the tablespace operation jobs; true when that succeeded.
     */
    public static boolean purgeLogsOfCompletedJobs(EMConnection conn)
    {
        if (conn == null)
        {
            return false;
        }
        PreparedStatement stmt = null;
        try
        {
            stmt = conn.prepareStatement(PURGE_LOGS_OF_COMPLETED_JOBS);
            bindAllPrefixes(stmt);
            stmt.executeUpdate();
            return true;
        }
        catch (SQLException e)
        {
            s_log.error("SQLException while purging the tablespace job logs:", e);
            return false;
        }
        finally
        {
            JDBCUtil.close(stmt, null);
        }
    }

    /** The six job name prefixes each take the same suffix bind. */
    private static void bindAllPrefixes(PreparedStatement stmt) throws SQLException
    {
        for (int i = 1; i <= 6; i++)
        {
            stmt.setString(i, ALL_JOBS);
        }
    }

    private static String operationOf(String jobName)
    {
        if (jobName == null)
        {
            return null;
        }
        if (jobName.startsWith(TablespaceOperationService.ENCRYPT_JOB_PREFIX))
        {
            return "ENCRYPT";
        }
        if (jobName.startsWith(TablespaceOperationService.DECRYPT_JOB_PREFIX))
        {
            return "DECRYPT";
        }
        if (jobName.startsWith(TablespaceOperationService.REKEY_JOB_PREFIX))
        {
            return "REKEY";
        }
        if (jobName.startsWith(TablespaceOperationService.FINISH_JOB_PREFIX))
        {
            return "FINISH";
        }
        if (jobName.startsWith(TablespaceOperationService.OFFLINE_JOB_PREFIX))
        {
            return "OFFLINE";
        }
        if (jobName.startsWith(TablespaceOperationService.ONLINE_JOB_PREFIX))
        {
            return "ONLINE";
        }
        return null;
    }
}
