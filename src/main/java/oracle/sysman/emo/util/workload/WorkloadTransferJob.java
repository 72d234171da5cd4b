package oracle.sysman.emo.util.workload;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.ScheduleData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The class that manages a job to transfer files.
 */
public class WorkloadTransferJob
{
  public static final String PDP_MODE_SUDO = "sudo";
  public static final String PDP_MODE_PBRUN = "pbrun";
  public static final String PDP_MODE_NORMAL = "normalUser";

  /**
   * The defaults are upload (1), purpose 3, captureId -1 (not yet set) and all files ("*").
   * captureId stays -1 until setCaptureId is called, since the setter rejects negative values.
   */
  public WorkloadTransferJob()
  {
    // Set defaults.
    m_direction = 1;
    m_purpose = 3;
    m_captureId = -1;
    m_sourceFileList = "*";
    m_status = STATUS_UNKNOWN;
    m_cancelled = new boolean[] { false }; 
  }
  
  //INITIALIZATION PROPERTIES

  /**
   * Returns the transfer direction.
   * 
   * @return the transfer direction (1 = upload, 2 = download)
   */
  public int getDirection()
  {
    return m_direction;
  }

  /**
   * Sets the transfer direction.
   * <p>
   * Defaults to upload (1).
   * 
   * @param direction  the transfer direction (1 = upload, 2 = download)
   */
  public void setDirection(int direction)
  {
    // Only 1 (upload) and 2 (download) are accepted. _generateJobDescription treats any value
    // other than 1 as a download.
    if (direction != 1 && direction != 2)
      throw new IllegalArgumentException("invalid direction: " + direction);

    m_direction = direction;
  }

  /**
   * Returns the transfer purpose.
   * 
   * @return the transfer purpose (3, 4, 5 or 6)
   */
  public int getPurpose()
  {
    return m_purpose;
  }

  /**
   * Sets the transfer purpose.
   * <p>
   * Defaults to 3.
   * 
   * @param purpose  the transfer purpose (3, 4, 5 or 6)
   */
  public void setPurpose(int purpose)
  {
    // Only 3 through 6 are accepted. Purpose 6 changes the job description to "to replay client".
    if (   purpose != 3
        && purpose != 4
        && purpose != 5
        && purpose != 6 )
      throw new IllegalArgumentException("invalid purpose: " + purpose);

    m_purpose = purpose;
  }

  /**
   * Returns the capture ID.
   * 
   * @return the capture ID
   */
  public int getCaptureId()
  {
    return m_captureId;
  }

  /**
   * Sets the capture ID.
   * 
   * @param captureId the capture ID to set
   */
  public void setCaptureId(int captureId)
  {
    if (captureId < 0)
      throw new IllegalArgumentException("captureId < 0");

    m_captureId = captureId;
  }

  /**
   * Returns the pre-processed version.
   * 
   * @return the pre-processed version
   */
  public String getVersion()
  {
    return m_version;
  }

  /**
   * Sets the pre-processed version.
   * 
   * @param version  the pre-processed version to set
   */
  public void setVersion(String version)
  {
    if (version == null)
      throw new IllegalArgumentException("version == null");

    m_version = version;
  }

  // STATIC METHODS
  
  public static WorkloadTransferJob load(
    Connection repCxn,
    int        direction,
    int        purpose,
    int        captureId,
    String     version,
    String     sourceHostName,
    String     sourceDirectory)
    throws Exception
  {
    if (repCxn == null)
      throw new IllegalArgumentException("repCxn == null");
    if (version == null)
      throw new IllegalArgumentException("version == null");
    if (sourceHostName == null)
      throw new IllegalArgumentException("sourceHostName == null");
    if (sourceDirectory == null)
      throw new IllegalArgumentException("sourceDirectory == null");

    // Create and populate the return object.
    WorkloadTransferJob wtJob = new WorkloadTransferJob();
    wtJob.setDirection(direction);
    wtJob.setPurpose(purpose);
    wtJob.setCaptureId(captureId);
    wtJob.setVersion(version);
    wtJob.setSourceHostNames(new String[] { sourceHostName });
    wtJob.setSourceDirectory(sourceDirectory);

    // Find the job.
    OracleCallableStatement stmt = null;
    try
    {
      // The three blocks run in order. A failed source-location lookup of any kind quietly becomes
      // location 0. The transfer SELECT has no handler, so a missing or duplicate transfer row
      // raises an error to the caller. A failed destination lookup is swallowed, which leaves the
      // last two outputs null.
      stmt = (OracleCallableStatement) repCxn.prepareCall(
"DECLARE                                                                  \n"
+ "  l_source_location_id mgmt_workload_transfers.source_location_id%TYPE;\n"
+ "  l_destination_location_id \n"
+ "    mgmt_workload_transfers.destination_location_id%TYPE;\n"
+ "  l_destination_host_name    mgmt_targets.target_name%TYPE; \n"
+ "  l_destination_directory    mgmt_workload_locations.directory_path%TYPE; \n"
+ "BEGIN                                                                  \n"
+ "  BEGIN                                                                \n"
+ "    SELECT                                                             \n"
+ "      l.location_id                                                    \n"
+ "    INTO                                                               \n"
+ "      l_source_location_id                                             \n"
+ "    FROM                                                               \n"
+ "      mgmt_workload_locations l,                                      \n"
+ "      mgmt_targets            t                                        \n"
+ "    WHERE                                                              \n"
+ "          l.capture_id = ?                                             \n"
+ "      AND t.target_name = ?                                            \n"
+ "      AND t.target_type = 'host'                                       \n"
+ "      AND l.host_guid = t.target_guid                                  \n"
+ "      AND l.directory_path = ?;                                        \n"
+ "  EXCEPTION WHEN OTHERS THEN                                           \n"
+ "    l_source_location_id := 0;                                         \n"
+ "  END;                                                                 \n"
+ "                                                                       \n"
+ "  SELECT                                                               \n"
+ "    RAWTOHEX(job_id),                                                  \n"
+ "    RAWTOHEX(execution_id),                                            \n"
+ "    status,                                                            \n"
+ "    destination_location_id                                            \n"
+ "  INTO                                                                 \n"
+ "    ?, ?, ?,                                                           \n"
+ "    l_destination_location_id                                          \n"
+ "  FROM                                                                 \n"
+ "    mgmt_workload_transfers                                           \n"
+ "  WHERE                                                                \n"
+ "        source_location_id = l_source_location_id                      \n"
+ "    AND transfer_direction = ?                                         \n"
+ "    AND transfer_purpose = ?                                           \n"
+ "    AND version = ?;                                                   \n"
+ "                                                                       \n"
+ "  BEGIN                                                                \n"
+ "    SELECT                                                             \n"
+ "      t.target_name,                                                   \n"
+ "      l.directory_path                                                 \n"
+ "    INTO                                                               \n"
+ "      l_destination_host_name,                                         \n"
+ "      l_destination_directory                                          \n"
+ "    FROM                                                               \n"
+ "      mgmt_workload_locations    l,                                    \n"
+ "      mgmt_targets                t                                    \n"
+ "    WHERE                                                              \n"
+ "          l.location_id = l_destination_location_id                    \n"
+ "      AND t.target_guid = l.host_guid;                                 \n"
+ "  EXCEPTION WHEN OTHERS THEN NULL;                                     \n"
+ "  END;                                                                 \n"
+ "  ? := l_destination_host_name;                                        \n"
+ "  ? := l_destination_directory;                                        \n"
+ "END;                                                                   \n");

      if (stmt != null)
      {
        // The bind positions follow the order of the "?" markers in the block above: 1-3 are the
        // location inputs, 4-6 are job ID, execution ID and status, 7-9 are the transfer keys, and
        // 10-11 are the destination outputs. Moving a marker means renumbering all of these.
        stmt.setInt(1, captureId);
        stmt.setString(2, sourceHostName);
        stmt.setString(3, sourceDirectory);
        stmt.registerOutParameter(4, Types.VARCHAR);
        stmt.registerOutParameter(5, Types.VARCHAR);
        stmt.registerOutParameter(6, Types.NUMERIC);
        stmt.setInt(7, direction);
        stmt.setInt(8, purpose);
        stmt.setString(9, version);
        stmt.registerOutParameter(10, Types.VARCHAR);
        stmt.registerOutParameter(11, Types.VARCHAR);
        stmt.execute();
        // The job and execution IDs come back as hex strings from RAWTOHEX. lookupStatus and
        // cancel turn them back into RAW with HEXTORAW.
        wtJob.m_jobId = stmt.getString(4);
        wtJob.m_executionId = stmt.getString(5);
        wtJob.m_status = stmt.getInt(6);
        wtJob.m_destinationHostName = stmt.getString(10);
        wtJob.m_destinationDirectory = stmt.getString(11);
      }
    } finally {
      JDBCUtil.close(stmt);
    }

    return wtJob;
  }
  
  /**
   * Records this transfer against its source location so that load can find it again by capture,
   * host, directory, direction, purpose and version. It needs the job and execution IDs that
   * submit fills in.
   */
  public void store(Connection repCxn) throws Exception
  {
    if (repCxn == null)
      throw new IllegalArgumentException("repCxn == null");

    CallableStatement stmt = null;
    try
    {
      // For an upload of a parallel capture with DIR_PATH_SHARED = 'FALSE', the location is keyed
      // by the RAC composite target that the host belongs to. In every other case it is keyed by
      // the host target itself. Each SELECT INTO expects exactly one row.
      stmt = repCxn.prepareCall(
         "DECLARE                                                              \n"
+" l_capture_id mgmt_workload_locations.capture_id%TYPE := ?;                   \n"
+" l_parallel VARCHAR2(8);                                                      \n"
+" l_dir_path_shared VARCHAR2(8);                                               \n"
+" l_transfer_direction mgmt_workload_transfers.transfer_direction%TYPE := ?;   \n"
+" l_transfer_purpose mgmt_workload_transfers.transfer_purpose%TYPE := ?;       \n"
+" l_host_name mgmt_targets.host_name%TYPE := ?;                                \n"
+" l_target_guid mgmt_targets.target_guid%TYPE;                                 \n"
+" l_source_location_id NUMBER;                                                 \n"
+" BEGIN                                                                        \n"
+"   SELECT                                                                     \n"
+"     parallel.attribute_value,                                                \n"
+"     dir_path_shared.attribute_value                                          \n"
+"   INTO                                                                       \n"
+"     l_parallel, l_dir_path_shared                                            \n"
+"   FROM                                                                       \n"
+"     mgmt_workload_captures c,                                                \n"
+"     mgmt_workload_capture_attrs parallel,                                    \n"
+"     mgmt_workload_capture_attrs dir_path_shared                              \n"
+"   WHERE                                                                      \n"
+"         c.capture_id = l_capture_id                                          \n"
+"     AND parallel.capture_id = c.capture_id                                   \n"
+"     AND parallel.attribute_name = 'PARALLEL'                                 \n"
+"     AND dir_path_shared.capture_id = c.capture_id                            \n"
+"     AND dir_path_shared.attribute_name = 'DIR_PATH_SHARED';                  \n"
+"                                                                              \n"
+"    IF l_transfer_direction = mgmt_workload.k_upload                          \n"
+"       AND l_transfer_purpose = mgmt_workload.k_purpose_capture               \n"
+"       AND l_parallel = 'YES'                                                 \n"
+"       AND l_dir_path_shared = 'FALSE'                                        \n"
+"    THEN                                                                      \n"
+"      SELECT tm.composite_target_guid                                         \n"
+"        INTO l_target_guid                                                    \n"
+"      FROM mgmt$rac_memberships tm,                                           \n"
+"           mgmt_targets t                                                     \n"
+"      WHERE t.target_name = l_host_name                                       \n"
+"        AND t.target_type = mgmt_global.g_host_target_type                    \n"
+"        AND tm.member_target_guid = t.target_guid;                            \n"
+"    ELSE                                                                      \n"
+"      SELECT target_guid INTO l_target_guid                                   \n"
+"      FROM mgmt_targets                                                       \n"
+"      WHERE target_name = l_host_name                                         \n"
+"      AND target_type = mgmt_global.g_host_target_type;                       \n"
+"    END IF;                                                                   \n"
+"                                                                              \n"
+"   SELECT                                                                     \n"
+"     l.location_id                                                            \n"
+"   INTO                                                                       \n"
+"     l_source_location_id                                                     \n"
+"   FROM                                                                       \n"
+"     mgmt_workload_locations l                                                \n"
+"   WHERE                                                                      \n"
+"         l.capture_id = l_capture_id                                          \n"
+"     AND l.host_guid = l_target_guid                                          \n"
+"     AND l.directory_path = ?;                                                \n"
+"                                                                              \n"
+" mgmt_workload.begin_transfer(p_source_location_id => l_source_location_id,   \n"
+"                              p_transfer_direction => l_transfer_direction,   \n"
+"                              p_transfer_purpose => l_transfer_purpose,       \n"
+"                              p_version => ?,                                 \n"
+"                              p_job_id => HEXTORAW(?),                        \n"
+"                              p_execution_id => HEXTORAW(?));                 \n"
+ "END;                                                                         \n");

      if (stmt != null)
      {
        stmt.setInt(1, m_captureId);
        stmt.setInt(2, m_direction);
        stmt.setInt(3, m_purpose);
        // Only the first source host name is recorded, even when several hosts are set.
        stmt.setString(4, m_sourceHostNames[0]);
        stmt.setString(5, m_sourceDirectory);
        stmt.setString(6, m_version);
        stmt.setString(7, m_jobId);
        stmt.setString(8, m_executionId);
        stmt.execute();
      }
    } catch (SQLException sqlx) {
      StringBuffer args = new StringBuffer("WorkloadTransferJob.store(")
        .append("captureId: ").append(m_captureId).append(',')
        .append("sourceHostName: ").append(m_sourceHostNames[0]).append(',')
        .append("sourceDirectory: ").append(m_sourceDirectory).append(',')
        .append("direction: ").append(m_direction).append(',')
        .append("purpose: ").append(m_purpose).append(',')
        .append("version: ").append(m_version).append(',')
        .append("jobId: ").append(m_jobId).append(',')
        .append("executionId: ").append(m_executionId).append(") => ")
        .append(sqlx.getMessage());
      s_logger.severe(args.toString(), sqlx);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  // TARGET PROPERTIES
  
  /**
   * Returns the name of the target against which the job should be scheduled
   * and run.
   * <p>
   * Usually the name of a database target.
   * <br>Default: null (no target)
   * 
   * @return the name of the target for the job
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * Sets the name of the target against which the job should be scheduled and
   * run.
   * <p>
   * Usually the name of the database target.
   * 
   * @param targetName the target's name
   */
  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  /**
   * Returns the type of the target.
   *
   * @return the type of the target
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Sets the type of the database target.
   *
   * @param targetType  the target's type
   */
  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  // SOURCE PROPERTIES
  
  /**
   * Returns the names of the hosts from which to transfer.
   * @return A non-empty array of names of hosts from which to transfer.
   */
  public String[] getSourceHostNames()
  {
    return m_sourceHostNames;
  }

  /**
   * Sets the host names of the hosts from which to transfer.
   * <br>Default: null
   * @param sourceHostNames  a non-empty array of the host names of the hosts
   */
  public void setSourceHostNames(String[] sourceHostNames)
  {
    if (sourceHostNames == null)
      throw new IllegalArgumentException("sourceHostNames == null");
    // An empty array is rejected because store and load use element 0.
    if (sourceHostNames.length == 0)
      throw new IllegalArgumentException("sourceHostNames.length == 0");

    m_sourceHostNames = sourceHostNames;
  }

  public void setSourceUserName(String sourceUserName)
  {
    m_sourceUserName = sourceUserName;
  }

  public void setSourcePassword(String sourcePassword)
  {
    m_sourcePassword = sourcePassword;
  }

  /**
   * Sets the reference to the source host's credentials in the repository.
   */
  public void setSourceHostCredsRef(EMCredentialReference dbHostCredsRef)
  {
    m_sourceHostCredsRef = dbHostCredsRef;
  }
  
  /**
   * Sets the reference to the destination host's credentials in the repository.
   */
  public void setDestinationHostCredsRef(EMCredentialReference destinationCredsRef)
  {
    m_destHostCredsRef = destinationCredsRef;
  }

  /**
   * Gets the reference to the source host's credentials in the repository.
   * 
   * @return EMCredentialReference reference for source host credentials
   */
  public EMCredentialReference getSourceHostCredsRef()
  {
    return m_sourceHostCredsRef;
  }

  /**
   * Gets the reference to the destination host's credentials in the repository.
   * @return EMCredentialReference destination host credentials.
   */
  public EMCredentialReference getDestinationHostCredsRef()
  {
    return m_destHostCredsRef;
  }

  /**
   * Returns the location on the source host from which to transfer files.
   * <p>
   * A directory path.
   * <br>Default: null (no source directory)
   * 
   * @return source location
   */
  public String getSourceDirectory()
  {
    return m_sourceDirectory;
  }

  /**
   * Sets the location on the source host from which to transfer files.
   * <p>
   * A directory path.
   * <br>Default: null (no source directory)
   * 
   * @param sourceDirectory  the location on the source host
   */
  public void setSourceDirectory(String sourceDirectory)
  {
    if (sourceDirectory == null)
      throw new IllegalArgumentException("sourceDirectory == null");
    // An empty directory is rejected because the path is used to match repository locations and to
    // build the job name.
    if (sourceDirectory.length() == 0)
      throw new IllegalArgumentException("sourceDirectory is empty");

    m_sourceDirectory = sourceDirectory;
  }

  /**
   * Returns the list of files to transfer.
   * <br>Default: "*"
   * 
   * @return the list of files to transfer
   */
  public String getSourceFileList()
  {
    return m_sourceFileList;
  }

  /**
   * Sets the list of files to transfer.
   * 
   * @param sourceFileList  the list of files to transfer
   */
  public void setSourceFileList(String sourceFileList)
  {
    m_sourceFileList = sourceFileList;
  }

  // DESTINATION PROPERTIES

  /**
   * Returns the name of the host to which to transfer.
   * 
   * @return the name of the host to which to transfer.
   */
  public String getDestinationHostName()
  {
    return m_destinationHostName;
  }

  /**
   * Sets the name of the host to which to transfer.
   * 
   * @param destinationHostName  the name of the destination host
   */
  public void setDestinationHostName(String destinationHostName)
  {
    if (destinationHostName == null)
      throw new IllegalArgumentException("destinationHostName == null");
    if (destinationHostName.length() == 0)
      throw new IllegalArgumentException("destinationHostName is empty");

    m_destinationHostName = destinationHostName;
  }

  public void setDestinationUserName(String destinationUserName)
  {
    m_destinationUserName = destinationUserName;
  }
  public void setDestinationPassword(String destinationPassword)
  {
    m_destinationPassword = destinationPassword;
  }

  /**
   * Returns the location on the destination host to which to transfer files.
   * <p>
   * A directory path.
   * <br>Default: null (no destination directory)
   * 
   * @return the location on the destination host
   */
  public String getDestinationDirectory()
  {
    return m_destinationDirectory;
  }

  /**
   * Sets the location on the destination host to which to transfer files.
   * <p>
   * A directory path.
   * <br>Default: null (no destination directory)
   * 
   * @param destinationDirectory  the location on the destination host
   */
  public void setDestinationDirectory(String destinationDirectory)
  {
    if (destinationDirectory == null)
      throw new IllegalArgumentException("destinationDirectory == null");
    if (destinationDirectory.length() == 0)
      throw new IllegalArgumentException("destinationDirectory is empty");

    m_destinationDirectory = destinationDirectory;
  }

  // OPERATIONS
  
  /**
   * Submits a job to perform this transfer.  This method will create the job name.
   * Use <code>getJobName()</code> to query the auto-generated name.
   * 
   * @param repCxn  a connection to the repository (MUST NOT be null)
   * 
   * @throws IllegalArgumentException if repCxn is null
   * @throws IllegalStateException    if the version is not set
   * @throws Exception  if the submission fails
   */
  public void submit(Connection repCxn)
    throws Exception
  {
    if (repCxn == null)
      throw new IllegalArgumentException("repCxn == null");

    if (m_version == null)
      throw new IllegalStateException("version == null");

    // A job already marked cancelled is never submitted. The job and execution IDs then stay null,
    // and isRunning, isCompleted and lookupStatus throw IllegalStateException.
    if (!isCancelled())
    {
      // Create a job.
      Job job = Job.createForNew(
          getJobName(), "WorkloadTransfer", _generateJobDescription());

      // Set up the schedule.
      ScheduleBean scheduleBean = new ScheduleBean();
      // This is a one-time schedule that starts immediately.
      scheduleBean.init(
          "now", ScheduleBean.ONE_TIME_ONLY, "repeatIndefinitely",
          new TimeZoneInfo(), -1, null, null, 0, 0, true);
      ScheduleData schData = new ScheduleData(scheduleBean);
      Schedule schedule = schData.getSchedule();

      // Identify the targets.
      Target srcDBTarget = new Target(m_targetName, m_targetType);
      Target destHostTarget = new Target(m_destinationHostName, "host");

      // Configure the job using the specified targets, schedule, parameters,
      // credentials, etc.
      job.addTarget(srcDBTarget);
      job.setSchedule(schedule);
      // The credential names "dbHostCreds" and "dstHostCreds" bind the source credentials to the
      // database target and the destination credentials to the destination host.
      job.addJobCredential(srcDBTarget, "dbHostCreds", m_sourceHostCredsRef);
      job.addJobCredential(destHostTarget, "dstHostCreds", m_destHostCredsRef);
      job.addVariables((Variable[]) (Object) _gatherJobParameters());
      job.setSystemJobType(Job.SystemJobType.NONE);

      JobManager.instance().submitJob(repCxn, job);

      // Save the IDs so that we can find it later.
      m_jobId = job.getJobId();
      m_executionId = job.getExecutionId();

      // Transfers from the test console are not recorded in the repository. For other transfers a
      // failure to record is logged, so submission still counts as successful.
      if (!isFromTestConsole())
      {
        try
        {
          store(repCxn);
        }
        catch (Exception x)
        {
          s_logger.severe(x.getMessage(), x);
        }
      }
    }
  }

  /**
   * Returns the job ID used for this transfer job.
   * 
   * @return the job ID
   */
  public String getJobId()
  {
    return m_jobId;
  }

  /**
   * Returns the execution ID used for this transfer job.
   * 
   * @return the execution ID
   */
  public String getExecutionId()
  {
    return m_executionId;
  }

  /**
   * Waits for the specified timeout period for the job to complete.
   * <p>
   * Returns the job's status.  The job might not have completed.
   * A timeout <= 0 simply returns the job's last known status.
   * 
   * @param repCxn  a connection to the repository (MUST NOT be null)
   * @param timeout the timeout (ms)
   * 
   * @throws IllegalArgumentException if repCxn is null
   * @throws Exception  if a DB error occurs
   */
  public int waitFor(Connection repCxn, long timeout) throws Exception
  {
    if (repCxn == null)
      throw new IllegalArgumentException("repCxn == null");

    if (s_logger.isFinestEnabled())
      s_logger.finest("WorkloadTransferJob.waitFor(timeout=" + timeout + ")");

    // With timeout <= 0 no query is made, and the status last seen by this object is returned.
    int status = m_status;
    if (timeout > 0)
    {
      boolean timedout = false;
      long    start = System.currentTimeMillis();

      if (s_logger.isFinestEnabled())
        s_logger.finest("WorkloadTransferJob.waitFor: start=" + start);

      // A timeout is detected only after a full sleep. With a 12000 ms timeout, checks happen at
      // about 0, 5000, 10000 and 15000 ms, so the wait can run past the timeout by up to
      // CHECK_STATUS_INTERVAL.
      while (!timedout)
      {
        // Stop a cancelled job; otherwise poll its status.
        if (isCancelled())
          status = cancel(repCxn);
        else
          status = lookupStatus(repCxn);

        if (_stillRunning(status))
        {
          Thread.sleep(CHECK_STATUS_INTERVAL);
          timedout = System.currentTimeMillis() - start > timeout;
        }
        else
        {
          if (s_logger.isFinestEnabled())
            s_logger.finest("WorkloadTransferJob.waitFor(status=" + status + ")");
          break;
        }
      }

      if (s_logger.isFinestEnabled())
        s_logger.finest("WorkloadTransferJob.waitFor: end=" + System.currentTimeMillis());
    }

    return status;
  }
  
  /**
   * Checks whether this job is still running.
   * <br>This method calls <code>lookupStatus()</code>, but not <code>cancel()</code>.
   * @param repCxn  a connection to the repository (MUST NOT be null)
   * @return true if job is still running; false, otherwise.
   * 
   * @throws IllegalArgumentException if repCxn is null
   * @throws IllegalStateException    if this job was not submitted properly
   */
  public boolean isRunning(Connection repCxn)
  {
    if (repCxn == null)
      throw new IllegalArgumentException("repCxn == null");

    // Both IDs exist only after a successful submit or load.
    if (m_jobId == null)
      throw new IllegalStateException("jobId == null");

    if (m_executionId == null)
      throw new IllegalStateException("executionId == null");

    // A failed lookup leaves notRunning true, so a repository error reports the job as not
    // running.
    boolean notRunning = true;
    try
    {
      notRunning = !_stillRunning(lookupStatus(repCxn));
    }
    catch (Exception x)
    {
      s_logger.severe(x.getMessage(), x);
    }

    return !notRunning;
  }

  /**
   * Checks whether this job is completed.
   * @param repCxn  a connection to the repository (MUST NOT be null)
   * @return true if job is completed; false, otherwise.
   * 
   * @throws IllegalArgumentException if repCxn is null
   * @throws IllegalStateException    if this job was not submitted properly
   */
  public boolean isCompleted(Connection repCxn)
  {
    if (repCxn == null)
      throw new IllegalArgumentException("repCxn == null");

    if (m_jobId == null)
      throw new IllegalStateException("jobId == null");

    if (m_executionId == null)
      throw new IllegalStateException("executionId == null");

    // A failed lookup leaves STATUS_UNKNOWN, so a repository error reports the job as not
    // completed.
    int status = STATUS_UNKNOWN;

    try
    {
      status = lookupStatus(repCxn);
    }
    catch (Exception x)
    {
      s_logger.severe(x.getMessage(), x);
    }

    // Only status 5 counts as completed. The other terminal codes in _stillRunning (3, 4, 8 and
    // 18) do not.
    return status == 5;
  }

  /**
   * Returns the status from the database (mgmt$job_execution_history).
   * <br>This method does NOT call <code>cancel()</code>.
   * @param repCxn  a connection to the repository (MUST NOT be null)
   * @return the status
   * @throws Exception  if any error occurs
   * 
   * @throws IllegalArgumentException if repCxn is null
   * @throws IllegalStateException    if this job was not submitted properly
   */
  public int lookupStatus(Connection repCxn) throws Exception
  {
    if (repCxn == null)
      throw new IllegalArgumentException("repCxn == null");

    if (m_jobId == null)
      throw new IllegalStateException("jobId == null");

    if (m_executionId == null)
      throw new IllegalStateException("executionId == null");

    // The status is reset before the query, so if no history row is found the result is
    // STATUS_UNKNOWN (0). 0 is not a terminal code, so waitFor keeps polling until it times out.
    m_status = STATUS_UNKNOWN;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = repCxn.prepareStatement(
          "SELECT jh.status_internal "
          + "FROM mgmt$job_execution_history jh "
          + "WHERE "
          + "  jh.job_id = HEXTORAW(?) "
          + "  AND jh.execution_id = HEXTORAW(?)");
      if (stmt != null)
      {
        stmt.setString(1, m_jobId);
        stmt.setString(2, m_executionId);
        rset = stmt.executeQuery();
        if (rset != null && rset.next())
          m_status = rset.getInt(1);
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    return m_status;
  }

  /**
   * Cancels this transfer.
   * 
   * @param repCxn  a connection to the repository (MUST NOT be null)
   * @return the resulting status
   * @throws Exception  if an error occurs stopping the execution
   */
  public int cancel(Connection repCxn) throws Exception
  {
    if (repCxn == null)
      throw new IllegalArgumentException("repCxn == null");

    // Without an execution ID nothing is stopped in the repository, but the local status is still
    // set to 8.
    if (m_executionId != null)
    {
      CallableStatement stmt = null;
      try
      {
        stmt = repCxn.prepareCall(
            "BEGIN mgmt_job_engine.stop_execution(p_execution_id => HEXTORAW(?)); END;");
        if (stmt != null)
        {
          stmt.setString(1, m_executionId);
          stmt.execute();
        }
      } finally {
        JDBCUtil.close(stmt);
      }
    }
    // 8 is one of the terminal codes in _stillRunning.
    m_status = 8;

    return m_status;
  }

  // ACCESSORS
  
  /**
   * Returns the status.
   * 
   * @return the status
   */
  public int getStatus()
  {
    return m_status;
  }

  /**
   * Returns the job name.
   * 
   * @return the job name
   */
  public String getJobName()
  {
    if (m_jobName == null)
      m_jobName = _generateJobName();

    return m_jobName;
  }

  /**
   * The array is final and serves both as the lock and as the holder of the flag, so another
   * thread can call setCancelled while waitFor is polling.
   */
  public boolean isCancelled()
  {
    boolean z;
    synchronized (m_cancelled)
    {
      z = m_cancelled[0];
    }
    return z;
  }

  public void setCancelled(boolean cancelled)
  {
    synchronized (m_cancelled)
    {
      m_cancelled[0] = cancelled;
    }
  }

  public boolean isFromTestConsole()
  {
    return m_fromTestConsole;
  }

  public void setFromTestConsole(boolean fromTestConsole)
  {
    m_fromTestConsole = fromTestConsole;
  }

  // INTERNAL METHODS
  
  private String _generateJobName()
  {
    // The minus sign is stripped from negative hash codes so the name contains only digits and
    // underscores. This requires sourceDirectory to be set, otherwise a NullPointerException is
    // thrown.
    String hash = String.valueOf(m_sourceDirectory.hashCode());
    if (hash.startsWith("-"))
      hash = hash.substring(1); // remove minus sign

    // Using Locale.US keeps the timestamp in ASCII digits. With capture 12 and hash 345, the name
    // is "WorkloadTransfer_12_345_" followed by 17 timestamp digits.
    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
    String now = df.format(new Date());
    return new StringBuffer("WorkloadTransfer")
      .append('_').append(m_captureId)
      .append('_').append(hash)
      .append('_').append(now)
      .toString();
  }

  /**
   * The wording depends on direction and purpose. For example, with direction 2, purpose 6 and
   * capture 7 the description is "Downloading workload for capture 7 to replay client". Direction
   * 1 always gives "Uploading ... to workload staging area".
   */
  private String _generateJobDescription()
  {
    String[] desc = new String[3];

    if (m_direction == 1)
    {
      // Uploading <capture ID> to workload staging area
      desc[0] = "Uploading";
      desc[1] = "to";
      desc[2] = "workload staging area";
    } else {
      // Downloading <capture ID> from workload staging area
      desc[0] = "Downloading";
      // Downloading <capture ID> to replay client
      if (m_purpose == 6)
      {
        desc[1] = "to";
        desc[2] = "replay client";
      } else {
        desc[1] = "from";
        desc[2] = "workload staging area";
      }
    }

    return new StringBuffer(desc[0])
      .append(" workload for capture ").append(m_captureId).append(' ')
      .append(desc[1]).append(' ').append(desc[2])
      .toString();
  }
  
  private Parameter[] _gatherJobParameters()
  {
    ArrayList parameters = new ArrayList();
    parameters.add(new Parameter("sourceHostNames", m_sourceHostNames));
    parameters.add(new Parameter("sourceDirectory", m_sourceDirectory));
    parameters.add(new Parameter("destinationHostName", m_destinationHostName));
    parameters.add(new Parameter("destinationDirectory", m_destinationDirectory));
    // "syncRepos" is the opposite of the test-console flag: it is "true" except for test-console
    // runs.
    parameters.add(new Parameter("syncRepos", String.valueOf(!isFromTestConsole())));

    return (Parameter[]) parameters.toArray(
        new Parameter[parameters.size()]);
  }
  
  /**
   * Codes 3, 4, 5, 8 and 18 are treated as stopped. Every other value, including STATUS_UNKNOWN,
   * counts as still running.
   */
  private boolean _stillRunning(int status)
  {
    // Returns true if the job is not (yet) stopped; or false if the job
    // is stopped for whatever reason.
    boolean notRunning = false;
    switch (status)
    {
      case 3:
      case 4:
      case 5:
      case 8:
      case 18:
        notRunning = true;
        break;
      default:
        notRunning = false;
    }
    return !notRunning;
  }

  // TRACING
  
  private static final Logger s_logger = Logger.getLogger("db.util.workload");

  // FIELDS
  
  // STATUS CODES
  
  /** Status unknown. */
  public static final int STATUS_UNKNOWN = 0;

  // CHECK FOR COMPLETION
  
  /** 5 seconds. */
  public static final long CHECK_STATUS_INTERVAL = 5000;
  
  // INITIALIZATION
  
  /** The transfer direction. */
  private int    m_direction;
  /** The purpose of this transfer. */
  private int    m_purpose;
  /** The capture ID associated with this transfer. */
  private int    m_captureId;
  /** The version of the capture. */
  private String m_version;
  
  // TARGET INFORMATION
  
  /** The name of the target against which this transfer will be scheduled. */
  private String m_targetName;
  /** The type of the database target. */
  private String m_targetType;
  
  // SOURCE PROPERTIES
  
  /** The non-empty array of host names from which to transfer. */
  private String[] m_sourceHostNames;
  /** The source user's name. */
  private String m_sourceUserName;
  /** The source user's password. */
  private String m_sourcePassword;
  /** The directory on the source host from which to transfer files. */
  private String m_sourceDirectory;
  /** The list of files to transfer. */
  private String m_sourceFileList;

  // DESTINATION PROPERTIES
  
  /** The host to which to transfer. */
  private String m_destinationHostName;
  /** The destination user's name. */
  private String m_destinationUserName;
  /** The destination user's password. */
  private String m_destinationPassword;
  /** The directory on the destination host to which to transfer files. */
  private String m_destinationDirectory;
  
  // JOB INFORMATION
  
  /** The transfer job's name (auto-generated). */
  private String m_jobName;
  /** The transfer job's ID. */
  private String m_jobId;
  /** The transfer job's execution ID. */
  private String m_executionId;
  
  // OTHER STATE
  
  /** The transfer job ID's status. */
  private int    m_status;
  
  protected EMCredentialReference m_sourceHostCredsRef = null;
  protected EMCredentialReference m_destHostCredsRef = null;

  /*
   * True if the transfer is run from the test console; then the repository
   * is not synced after the transfer and the transfer is not stored.
   */ 
  private boolean m_fromTestConsole;
  
  /**
   * The array is created in the constructor and never replaced, so synchronizing on it always uses
   * the same lock.
   */
  private final boolean[] m_cancelled;
}
