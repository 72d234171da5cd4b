/*
 * Prepares a database backup, recovery or RMAN-script job execution: it reads and checks the
 * command parameters, works out recovery catalog, connect string, unique name, date and tag values
 * and stores them as job parameters, and rebuilds the stored script so that it carries the tag, a
 * level 0 backup where needed and the Perl helper code. executeCommand drives the steps in a fixed
 * order: validateRuntimeParameters fills the instance fields, updateParameters sets m_rmanObject
 * and the rman_tag entry, updateLargeInputParameter relies on both, and startBlackout runs last.
 * All steps share the repository connection m_conn, which executeCommand closes on every return.
 * Backup jobs also publish started and failed HA events.
 */
package oracle.sysman.emo.util.rec.commands;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rec.BackupJobMsg;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;
import oracle.sysman.emo.util.ha.HAEventAttributes;
import oracle.sysman.emo.util.rec.BackupConfig;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.RmanObject;

import org.apache.log4j.Category;

/**
 * Each executeCommand call overwrites the instance fields, and the helper methods read them
 * instead of taking arguments, so they only give correct results inside one run of executeCommand.
 */
public class PreRman implements CommandExecutor, LongRunningCommand
{
  /**
   * Static logger used by the static helpers; it names the same category as m_logger.
   */
  private static final Category    s_log                    = Category
      .getInstance("em.util.rec");
  private final Category           m_logger                 = Category
      .getInstance("em.util.rec");

  private static final String      TARGETNAME_PARAM         = "targetName";
  private static final String      TARGETTYPE_PARAM         = "targetType";
  private static final String      TARGETVERSION_PARAM      = "targetVersion";
  private static final String      DOBLACKOUT_PARAM         = "do_blackout";
  private static final String      BLACKOUT_TARGET_NAME_PARAM = "blackout_target_name";
  private static final String      BLACKOUT_TARGET_TYPE_PARAM = "blackout_target_type";
  private static final String      JOB_NAME_PARAM           = "job_name";
  private static final String      JOB_ID_PARAM             = "job_id";
  private static final String      JOB_EXEC_ID_PARAM        = "job_execution_id";
  private static final String      CURR_DATE_PARAM          = "curr_date";

  // Rman Tag. The value of 'curr_date' can be extracted
  // from rman_tag instead of system time.
  private static final String      RMAN_TAG_PARAM           = "rman_tag";
  
  private static final String      DB_CONNECT_STRING_PARAM  = "db_connect_string";
  private static final String      DB_UNIQUE_NAME_PARAM     = "db_unique_name";
  private static final String      USE_CONNECT_STRING_FOR_RUNNING_RMAN = 
    "useConnectStringForRunningRMAN";
  private static final String      BACKUP_STRATEGY          = "backup_strategy";
  private static final String      YES                      = "YES";
  private static final String      NO                       = "NO";

  // rman use_rcvcat settings
  private static final String      USE_RCVCAT               = "use_rcvcat";
  private static final String      RCVCAT_USERNAME          = "rcvcat_username";
  private static final String      RCVCAT_PASSWORD          = "rcvcat_password";
  private static final String      RCVCAT_CONNECT_STRING    = "rcvcat_connect_string";

  private static final String      ORIGINAL_LARGE_INPUT_PARAM = 
    "originalScript";
  private static final String MODIFIED_LARGE_INPUT_PARAM   = "modifiedScript";
  private static final String JOB_TYPE_PARAM               = "job_type";
  
  private static final String RMAN_SCRIPT_JOB_TYPE         = "RMANScript";
  private static final String BACKUP_JOB_TYPE              = "Backup";
  private static final String SYSTEM_BACKUP                = "SystemBackup";
  private static final String INCREMENTAL1                 = "incremental level 1";
  private static final String INCREMENTAL0                 = "incremental level 0";

  private static final String RECOVERY_JOB_TYPE            = "Recovery";
  private static final String BKPMGMT_JOB_TYPE             = "BkpMgmt";

  /**
   * Reads the use_rcvcat value already stored for this job execution; both bind values are hex
   * strings that hextoraw turns into the RAW ids.
   */
  private static final String USE_RCVCAT_QUERY             = "SELECT "
      + "scalar_value " + "FROM " + "gc$job_execution_parameters "
      + "WHERE " + "job_id = hextoraw(?) " + "AND "
      + "execution_id = hextoraw(?) " + "AND "
      + "parameter_name = 'use_rcvcat'";

  /**
   * Set at the start of executeCommand; it supplies the repository connection, job ids, servlet
   * context, credentials and the output writer.
   */
  private CommandManager           m_manager                = null;
  /**
   * Repository connection owned by one executeCommand run, closed in its finally block;
   * writeOutput commits it after each message, and updateLargeInputParameter turns auto-commit off
   * on it.
   */
  private Connection               m_conn                   = null;

  // Connection to the target database
  private EMConnection             targetConn               = null;
  /**
   * Kept by updateParameters after its catalog lookups so that updateLargeInputParameter and
   * logMsg can use it; it is null until then, and logMsg does nothing while it is null.
   */
  private RmanObject               m_rmanObject             = null;

  /**
   * Localized job output messages; keys such as CATALOG_CHECK and BLACKOUT_START are looked up
   * here.
   */
  private ResourceBundle           m_bundle                 = NLSUtil
      .getBundle(BackupJobMsg.class.getName(), null);

  private String                   m_targetName             = null;
  private String                   m_targetType             = null;

  /**
   * When true, no recovery catalog parameters are written and shared catalog settings are not
   * requested, the same as for SystemBackup jobs.
   */
  private boolean                  dontCalculateRCVCAT      = false;
  private String                   m_standbyTargetName      = null;
  private String                   m_standbyTargetType      = null;

  private String                   m_doBlackout             = null;
  private String                   m_blackoutTargetName     = null;
  private String                   m_blackoutTargetType     = null;
  private String                   m_jobName                = null;
  private String                   m_jobID                  = null;
  private String                   m_jobExecID              = null;
  private String                   m_currDate               = null;
  private String                   m_backupStrategy         = null;

  private String                   m_originalScriptParamName = null;
  private String                   m_modifiedScriptParamName = null;
  private String                   m_jobType                = null;

  /**
   * Credential references looked up in validateRuntimeParameters; a null m_dbCredRef stops
   * updateParameters from opening a target connection.
   */
  private EMCredentialReference    m_dbCredRef              = null;
  private EMCredentialReference    m_hostCredRef            = null;

  private String                   m_dbConnectString        = null;
  /**
   * True only when a recommended-strategy job uses a catalog that holds no virtual backup piece
   * for the database; updateLargeInputParameter then turns the first level 1 backup into level 0.
   */
  private boolean                  m_noDBFull               = false;

  /**
   * Bind order: 1 and 2 are the blackout target name and type, 3 the start time, 4 the frequency
   * code, 5 the time zone id, 6 and 7 joined as name_date for the blackout name, 8 and 9 the job
   * id and execution id under which the blackout guid is saved. After committing, the block checks
   * the status up to five times, sleeping 60 seconds after each check that fails, so the call can
   * block for about five minutes.
   */
  private static final String      s_startBlackout          = "BEGIN \n"
      + "DECLARE \n"
      + "l_schedule MGMT_BLACKOUT_SCHEDULE_RECORD; \n"
      + "l_targets MGMT_BLACKOUT_TARGET_LIST := MGMT_BLACKOUT_TARGET_LIST(); \n"
      + "l_guid RAW(16); \n"
      + "l_param_list MGMT_JOB_PARAM_LIST := MGMT_JOB_PARAM_LIST(); \n"
      + "l_blackout_status NUMBER(2); \n"
      + "l_blackout_name VARCHAR(256); \n"
      + "BEGIN \n"
      + "    l_targets.extend(1); \n"
      + "    l_targets(1) := MGMT_BLACKOUT_TARGET_RECORD(?,?,1); \n"
      + "    l_schedule := MGMT_BLACKOUT_SCHEDULE_RECORD(1, ?, null, 0, 0, -1, null, null, -1, ?, 0, ?); \n"
      + "    l_blackout_name := ? || '_' || ?; \n"
      + "    l_guid := MGMT_BLACKOUT.create_blackout(l_blackout_name, \n"
      + "              'Blackout for offline Backup', l_schedule, \n"
      + "              'Added via emctl utility', 1, l_targets); \n"
      +
      // blackout details are recorded in job parameters table
      "    l_param_list.extend(1); \n"
      + "    l_param_list(1) := MGMT_JOB_PARAM_RECORD('blackout_guid', 1, l_guid, null); \n"
      + "    MGMT_JOBS.add_job_parameters(?, ?, l_param_list); \n"
      + "    DBMS_OUTPUT.put_line('Created blackout ' || l_guid); \n"
      + "    COMMIT; \n"
      // wait for blackout to start
      + "    FOR i IN 1..5 LOOP \n"
      + "        DBMS_OUTPUT.put_line('Loop ' || i); \n"
      + "        SELECT blackout_status INTO l_blackout_status FROM mgmt_blackouts where blackout_guid = l_guid; \n"
      + "        IF l_blackout_status = MGMT_BLACKOUT.BLK_STATE_STARTED THEN RETURN; \n"
      + "        ELSE \n"
      + "            DBMS_OUTPUT.put_line('Start sleep ' || i); \n"
      + "            DBMS_LOCK.sleep(60); \n"
      + "            DBMS_OUTPUT.put_line('Finish sleep ' || i); \n"
      + "        END IF; \n" + "    END LOOP; \n" + "END; \n"
      + "END;";

  /**
   * Shared HA event publisher used for the backup started and failed events.
   */
  private HAEvent                  m_evtService             = HAEvent
                                                                .getInstance();

  /**
   * Does no setup; every field is filled during executeCommand.
   */
  public PreRman()
  {
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emSDK.job.CommandExecutor#executeCommand(java.lang.String, java.util.HashMap,
   * oracle.sysman.emSDK.job.CommandManager)
   */
  public int[] executeCommand(String commandName, HashMap commandParameters,
      CommandManager manager)
  {
      
    // Set by every error return so that the finally block publishes the failed event for backup
    // jobs; the first result element is 4 on failures and 5 on completion, and the second element
    // tells which failure occurred (1 missing parameter, 2 script parameter error, 7 SQL error, 5
    // other error).
    boolean publishError = false;
    List<String> msgParams = null;

    if (m_logger.isDebugEnabled())
      m_logger.debug("PreRman.executeCommand()");

    m_manager = manager;
    try
    {
      // This connection is closed in the finally block on every path, including successful ones.
      m_conn = m_manager.getJobOwnerConnection();
      String[] output = new String[1];

      // get all the input arguments
      int errCode = validateRuntimeParameters(commandParameters, output);

      // Publish HA event when backup starts
      try
      {
        // Only jobs whose manager-reported type is exactly Backup publish HA events; SystemBackup
        // and the other types do not.
        if (m_manager.getJobType().equals(BACKUP_JOB_TYPE))
        { 
          msgParams = new ArrayList<String>(1);
          msgParams.add(m_targetName);
            
          // A security context bound to the repository connection is created only when the thread
          // has none, so an existing context is left as it is.
          if(EMSecurityContext.getSecurityContext() == null)
          {
            EMSecurityContext.setSecurityContext(new EMSecurityContext(null));
            EMSecurityContext.setConnection(m_conn);
          }
          
          // Backup started message
          HAEventAttributes haEventAttributes = new HAEventAttributes(
              HAEventAttributeConstants.Component.BACKUP,
              HAEventAttributeConstants.Operation.BACKUP,
              HAEventAttributeConstants.OperationStatus.STARTED);

          m_evtService.publishHAEvent(haEventAttributes, HAEvent.getHAEventResourceBundle()
                  .getString("BACKUP_STARTED"), "BACKUP_STARTED",
                  "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                          HAEventAttributeConstants.INFORMATIONAL, msgParams, m_targetName,
                          m_targetType, m_conn);
        }
      }
      catch (Exception ex)
      {
        // An event failure is only logged, so the backup preparation goes on.
        m_logger.error("PreRman.executeCommand(), Exception in publishing HA Event", ex);
      }
      
      // validateRuntimeParameters returns 1 for any missing parameter, which becomes the second
      // result element; output[0] holds whatever message the parameter helper or the SystemBackup
      // check put there.
      if (errCode > 0)
      {
        writeOutput(output[0]);
        m_logger.warn("PreRman.executeCommand() Aborting, insufficient params");

        publishError = true;
        
        return new int[] { 4, errCode };
      }

      // Must run before updateLargeInputParameter, which calls m_rmanObject without a null check
      // and reads the rman_tag entry this step puts into the map.
      updateParameters(commandParameters);

      boolean largeParamError = updateLargeInputParameter(commandParameters);
      if (largeParamError)
      {
        m_logger.warn("PreRman.executeCommand(): large parameter error");
        writeOutput("Error reading job parameters.");
        publishError = true;
        return new int[] { 4, 2 };
      }

      // m_doBlackout is never null here because validation replaces a missing value with NO; the
      // blackout is created only after parameters and script are stored.
      if (m_doBlackout.equalsIgnoreCase(YES))
      {
        startBlackout();
      }
    }
    catch (SQLException ex)
    {
      // SQLExceptions, including those rethrown from updateLargeInputParameter, map to error code
      // 7; every other exception maps to 5.
      m_logger.error("PreRman.executeCommand()", ex);
      writeOutput(ex.getMessage());
      publishError = true;
      
      return new int[] { 4, 7 };
    }
    catch (Exception ex)
    {
      m_logger.error("PreRman.executeCommand()", ex);
      writeOutput(ex.getMessage());
      publishError = true;
      
      return new int[] { 4, 5 };
    }
    finally
    {
        // Publish HA event when the backup failed
        try
        {
          // Uses the manager-reported job type like the started event, and msgParams was filled in
          // the try block for that same type.
          if (publishError && m_manager.getJobType().equals(BACKUP_JOB_TYPE))
          {
            HAEventAttributes haEventAttributes = new HAEventAttributes(
            HAEventAttributeConstants.Component.BACKUP,
            HAEventAttributeConstants.Operation.BACKUP,
            HAEventAttributeConstants.OperationStatus.FAILED,
            null, 
            null,
            m_manager.getExecutionId());
          
            m_evtService.publishHAEvent(
              haEventAttributes, 
              HAEvent.getHAEventResourceBundle().getString("BACKUP_FAILED"), 
              "BACKUP_FAILED",
              "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
              HAEventAttributeConstants.CRITICAL,
              msgParams,
              m_targetName,
              m_targetType,
              m_conn);
          }
        }
        catch (Exception op)
        {
          m_logger.error("PreRman.executeCommand(), Exception in publishing HA Event", op);
        }
        
        // Runs after the failed event, since that event still needs m_conn.
        JDBCUtil.close(m_conn);
    }

    // Reached only when no return happened inside the try block.
    return new int[] { 5, 0 };
  }

  // This method updates db_connect_string, db_unique_name and the recovery
  // catalog settings and adds all the updated values to job parameters
  // as input parameters for later use by jobs.
  private void updateParameters(HashMap commandParameters) 
      throws SQLException, EMCredentialException
  {
    // Works in three phases: catalog lookups on short-lived target and catalog connections,
    // deciding which values exist while counting them, and writing them into a Parameter array
    // sized to that count.
    if (m_logger.isDebugEnabled())
      m_logger.debug("PreRman updateParameters()");
    // Written before any lookup, so this message appears even if a lookup below throws.
    writeOutput(m_bundle.getString("CATALOG_CHECK"));

    // A target database connection is opened only for the five RMAN job types and only when a
    // database credential was found; otherwise null is passed to RmanObject.initialize.
    if (m_jobType != null
        && (m_jobType.equals(BACKUP_JOB_TYPE) || m_jobType
            .equals(RMAN_SCRIPT_JOB_TYPE)
            || m_jobType.equals(RECOVERY_JOB_TYPE)
            || m_jobType.equals(BKPMGMT_JOB_TYPE) || m_jobType
            .equals(SYSTEM_BACKUP)) && m_dbCredRef != null)
    {
      targetConn = DBJobObject.createConnection(m_targetName, m_targetType,
          m_dbCredRef.getCredential(), m_conn);
    }

    RmanObject rmanObject = null;
    Connection rcConn = null;
    String version = null;
    String dbUniqueName = null;
    // Stays YES for every target except an oracle_database not managed by HAS, per the check
    // below.
    String useConnectStringForRunningRMAN = YES;
    try
    {
      rmanObject = new RmanObject();
      rmanObject.setEMUserName(m_manager.getJobOwner());
      // Shared catalog settings are requested for every job except SystemBackup jobs and jobs that
      // set dontCalculateRCVCAT.
      if ((m_jobType == null || !m_jobType.equals(SYSTEM_BACKUP))
          && !dontCalculateRCVCAT)
      {
        rmanObject.setHonorSharedRCSettings(true);
      }
      rmanObject.initialize(targetConn, (EMConnection) m_conn,
          m_targetName, m_targetType);
      m_logger.debug("PreRman : honorSharedRCSettings : "
          + rmanObject.isHonorSharedRCSettings());
      m_logger.debug("PreRman : honorLocalRCSettings : "
          + rmanObject.isHonorLocalRCSettings());

      // Access checks apply only when the local catalog settings are not honored; a user without
      // access to the catalog target, or else to its credentials, gets a message and catalog use
      // is switched off, so use_rcvcat is written as NO.
      if (m_jobType != null
          && (m_jobType.equals(BACKUP_JOB_TYPE)
              || m_jobType.equals(RMAN_SCRIPT_JOB_TYPE)
              || m_jobType.equals(RECOVERY_JOB_TYPE)
              || m_jobType.equals(BKPMGMT_JOB_TYPE) || m_jobType
                .equals(SYSTEM_BACKUP))
          && !rmanObject.isHonorLocalRCSettings())
      {

        m_logger.debug("PreRman : useRC (before) : "
            + rmanObject.getUseRC());
        if (rmanObject.getUseRC())
        {
          m_logger.debug("PreRman : isHavingRecCatTargetAccess : "
              + rmanObject.isHavingRecCatTargetAccess());
          m_logger.debug("PreRman : isHavingRecCatCredAccess : "
              + rmanObject.isHavingRecCatCredAccess());

          if (!rmanObject.isHavingRecCatTargetAccess())
          {
            // The message is filled with the word recovery for Recovery jobs and backup for all
            // other types.
            if (m_jobType.equals(RECOVERY_JOB_TYPE))
            {
              writeOutput(MessageFormat.format(
                  m_bundle.getString("NO_REC_CATALOG_TARGET_ACCESS "),
                  "recovery"));
            }
            else
            {
              writeOutput(MessageFormat.format(
                  m_bundle.getString("NO_REC_CATALOG_TARGET_ACCESS "),
                  "backup"));
            }
            rmanObject.setUseRC(false);
          }
          else if (!rmanObject.isHavingRecCatCredAccess())
          {
            if (m_jobType.equals(RECOVERY_JOB_TYPE))
            {
              writeOutput(MessageFormat.format(
                  m_bundle.getString("NO_REC_CATALOG_CRED_ACCESS "),
                  "recovery"));
            }
            else
            {
              writeOutput(MessageFormat.format(
                  m_bundle.getString("NO_REC_CATALOG_CRED_ACCESS "),
                  "backup"));
            }
            rmanObject.setUseRC(false);
          }
          else
          {
            // The user has both target and credential access, so catalog use stays on and only an
            // informational message is written.
            if (m_jobType.equals(RECOVERY_JOB_TYPE))
            {
              writeOutput(MessageFormat.format(
                  m_bundle
                      .getString("USER_WITH_REC_CATALOG_CRED_ACCESS "),
                  "recovery"));
            }
            else
            {
              writeOutput(MessageFormat.format(
                  m_bundle
                      .getString("USER_WITH_REC_CATALOG_CRED_ACCESS "),
                  "backup"));
            }
          }
        }

        m_logger.debug("PreRman : useRC (after) : "
            + rmanObject.getUseRC());
        m_logger.debug("PreRman : rc connect string (after) : "
            + rmanObject.getRcConnStr());

      }

      version = rmanObject.getDbVersion();
      dbUniqueName = rmanObject.getDatabaseName();
      // Falls back to the name recorded in the repository when RmanObject found no unique name.
      if (dbUniqueName == null || dbUniqueName.isEmpty())
        dbUniqueName = RecUtils.getTargetDbName((EMConnection) m_conn, 
          m_targetName, m_targetType);

      // The full-backup check needs a catalog connection and a database name; the name comes from
      // the current backup configuration first, then from the target connection.
      if (rmanObject.getUseRC())
      {
        String dbName = null;
        rcConn = rmanObject.getRcConnection();
        BackupConfig currentConfig = rmanObject.getCurrentConfig();
        if (currentConfig != null)
          dbName = currentConfig.getDbName();
        else
          m_logger.debug("currentConfig is null");
        if (dbName == null)
        {
          m_logger
              .debug("dbName from currentConfig is null, trying RecUtils.getTargetDbName()");
          dbName = RecUtils.getTargetDbName(targetConn);
        }
        // Only when this check finds no virtual backup piece does m_noDBFull become true;
        // isDBFullBackupNotExist also returns false for strategies other than recommended.
        if (dbName != null && !dbName.isEmpty() && rcConn != null)
          m_noDBFull = isDBFullBackupNotExist(rcConn, dbName);
        else
          m_logger.debug("dbName is null");
      }
    }
    finally
    {
      // Both connections are closed here, so later code uses only values RmanObject has already
      // read; targetConn is also the field, so it is closed for good.
      if (targetConn != null)
      {
        JDBCUtil.close(targetConn);
      }
      if (rcConn != null)
      {
        JDBCUtil.close(rcConn);
      }
    }

    // Counts the parameters written below. Base 2 is use_rcvcat plus the connect-string flag.
    // System backups and dontCalculateRCVCAT jobs get 1, the flag only. With a catalog, 5 adds the
    // username, password and connect string. Example: a backup with a catalog, a connect string,
    // a unique name, a date and a tag gives 5+1+1+1+1 = 9.
    int paramCount = 2;
    if ((m_jobType != null && m_jobType.equals(SYSTEM_BACKUP))
        || dontCalculateRCVCAT)
      paramCount = 1;
    else if (rmanObject.getUseRC())
    {
      paramCount = 5;
    }
    
    boolean updateDBConnectString = false;
    String dbConnectString = null;
    // For RAC targets the preferred connect string is used, with the RAC TNS address as fallback
    // when it is null or empty.
    if ("rac_database".equalsIgnoreCase(m_targetType))
    {
      dbConnectString = TargetUtils.getPreferredConnectString(
          m_targetName, m_targetType, m_conn);
      if (dbConnectString == null || dbConnectString.isEmpty())
        dbConnectString = RacTargetUtil.getRacTNSAddress(m_conn, 
          m_targetName, m_targetType);
    }
    else if ("oracle_database".equalsIgnoreCase(m_targetType))
    {

      // Runs a host-side check with the host credential and the OMS Perl path; when the database
      // is not HAS managed, RMAN is told not to use the connect string.
      if (!RecUtils.isTargetHASManaged(m_conn, m_targetName,
        m_targetType, m_hostCredRef,
        NLSUtil.getClientLocale(), 
        DBVerify.getOMSPerlPath(m_manager.getServletContext(), null),
        rmanObject.getOracleHome(), dbUniqueName))
        useConnectStringForRunningRMAN = NO;
    }
    
    // Backup, RMANScript and SystemBackup jobs fall back to RmanObject's connect string when the
    // RAC lookup found none; Recovery and BkpMgmt jobs get one only through the RAC branch.
    if ((m_jobType != null)
        && (m_jobType.equals(BACKUP_JOB_TYPE) 
        || m_jobType.equals(RMAN_SCRIPT_JOB_TYPE) 
        || m_jobType.equals(SYSTEM_BACKUP))
        && ((dbConnectString == null) || dbConnectString.isEmpty()))
    {
      dbConnectString = rmanObject.getDbConnectString();
    }
    
    // An empty string counts as absent, so no db_connect_string parameter is written for it.
    if (dbConnectString != null && dbConnectString.length() > 0)
    {
      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.updateParameters() Update the db connect string parameter: "
            + dbConnectString);
      paramCount = paramCount + 1;
      updateDBConnectString = true;
    }

    if (dbUniqueName != null && dbUniqueName.length() > 0)
      paramCount = paramCount + 1;
    
    // Backup Job?
    String curr_date = null;
    String rmanTag = null;
    
    // Only Backup and SystemBackup jobs get curr_date and rman_tag parameters.
    if (m_jobType != null
        && (m_jobType.equals(SYSTEM_BACKUP) || m_jobType
            .equals(BACKUP_JOB_TYPE)))
    {
      // Check if Rman Tag was passed as a command parameter
      rmanTag = (String) commandParameters.get(RMAN_TAG_PARAM);
      if(!LangUtil.isEmpty(rmanTag))
      {
        // The date is the text after the last underscore: a tag BKP_ABC_XYZ yields curr_date XYZ;
        // a tag with no underscore keeps the curr_date command parameter instead.
        int index = rmanTag.lastIndexOf("_");
        if(index != -1)
          curr_date = rmanTag.substring(index+1);
        else
          curr_date = (String)commandParameters.get(CURR_DATE_PARAM);
      }
      else
      {
        // Get DB Host timestamp
        curr_date = RecUtils.getCurrDateForDBHost(m_conn, m_targetName,
            m_targetType, m_hostCredRef, NLSUtil.getClientLocale());
    
        if(LangUtil.isEmpty(curr_date))
          curr_date = (String)commandParameters.get(CURR_DATE_PARAM);
    
        // Generate Rman Tag Name
        rmanTag = RecUtils.generateTagName("BACKUP", null, dbUniqueName, curr_date);
        // Putting the new tag back into the map lets updateLargeInputParameter replace %TAG in the
        // script with the same value stored as the rman_tag parameter.
        commandParameters.put(RMAN_TAG_PARAM, rmanTag);
      }
      
      // Job parameter with a valid value?
      if(!LangUtil.isEmpty(curr_date))
      {
        if(s_log.isDebugEnabled())
          s_log.debug("PreRman.updateParameters() : curr_date job parameter, value = " + 
            curr_date);
        paramCount++;
      }
      
      // Job parameter with a valid value?
      if(!LangUtil.isEmpty(rmanTag))
      {
        if(s_log.isDebugEnabled())
          s_log.debug("PreRman.updateParameters() : rmanTag job parameter, value = " + 
            rmanTag);
        paramCount++;
      }
    }

    // Each write below is guarded by the same condition as one increment above, so i ends equal to
    // paramCount; adding a parameter means changing both places, or the array is too short or ends
    // in null entries.
    Parameter[] params = new Parameter[paramCount];
    int i = 0;

    // Mirrors the paramCount = 1 case: SystemBackup and dontCalculateRCVCAT jobs write no catalog
    // parameters at all.
    if ((m_jobType == null || !m_jobType.equals(SYSTEM_BACKUP))
        && !dontCalculateRCVCAT)
    {
      params[i++] = new Parameter(USE_RCVCAT,
          (rmanObject.getUseRC() ? YES : NO));
      if (rmanObject.getUseRC())
      {
        // Username and password pass through DBVerify.escapeSingleQuotes; the catalog connect
        // string is stored as returned.
        params[i++] = new Parameter(RCVCAT_USERNAME,
            DBVerify.escapeSingleQuotes(rmanObject.getRcUsername()));
        params[i++] = new Parameter(RCVCAT_PASSWORD,
            DBVerify.escapeSingleQuotes(rmanObject.getRcPassword()));
        params[i++] = new Parameter(RCVCAT_CONNECT_STRING,
            rmanObject.getRcConnStr());
      }
    }

    // Save the rman object in the datamember for further usage
    m_rmanObject = rmanObject;

    // updateDBConnectString is true only for a non-empty string; removing every whitespace
    // character turns host :1521/svc into host:1521/svc.
    if (updateDBConnectString)
    {
      // remove whitespace from the connect string before adding it to the job
      // parameters
      dbConnectString = dbConnectString.replaceAll("\\s", "");
      params[i++] = new Parameter(DB_CONNECT_STRING_PARAM,
          dbConnectString);
    }

    if (dbUniqueName != null && dbUniqueName.length() > 0)
      params[i++] = new Parameter(DB_UNIQUE_NAME_PARAM, dbUniqueName);

    // Always written, which is the one parameter counted for SystemBackup and dontCalculateRCVCAT
    // jobs.
    params[i++] = new Parameter(USE_CONNECT_STRING_FOR_RUNNING_RMAN, 
      useConnectStringForRunningRMAN);

    if(!LangUtil.isEmpty(curr_date))
    {
      if(s_log.isDebugEnabled())
        s_log.debug("PreRman.updateParameters() : updating curr_date job parameter, value = " + 
          curr_date);
      params[i++] = new Parameter(CURR_DATE_PARAM, curr_date);
    }

    if(!LangUtil.isEmpty(rmanTag))
    {
      if(s_log.isDebugEnabled())
        s_log.debug("PreRman.updateParameters() : updating rman_tag job parameter, value = " + 
          rmanTag);
      params[i++] = new Parameter(RMAN_TAG_PARAM, rmanTag);
    }

    // Does nothing when m_manager is null.
    addJobParams(params);

  }

  /***
   * Reads the original rman script large parameter and writes the
   * resulting script into the modified script large parameter.
   * @param commandParameters
   * @return boolean true if the parameters could not be processed
   * @throws IOException
   * @throws SQLException
   */
  private boolean updateLargeInputParameter(HashMap commandParameters)
    throws IOException, SQLException, Exception
  {
    // m_rmanObject must already be set by updateParameters; the matching logMsgStop call runs in
    // the finally block on every path after this one.
    m_rmanObject.logMsgStart(m_logger);

    // did this call fail?
    boolean paramError = false;

    logMsg("PreRman.updateLargeInputParameter()");

    if (m_logger.isDebugEnabled())
      m_logger.debug("PreRman.updateLargeInputParameter()");
    boolean isCommitted = false;
    Reader instream = null;
    Writer outstream = null;
    try
    {
      logMsg("PreRman.updateLargeInputParameter() m_originalScriptParamName = "
          + m_originalScriptParamName);

      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.updateLargeInputParameter() m_originalScriptParamName = "
            + m_originalScriptParamName);

      // No script parameter name means the job has no script to rewrite, which counts as success.
      if (m_originalScriptParamName == null)
        return false;

      // With auto-commit off, the CLOB writes stay uncommitted until an explicit commit; the
      // finally block rolls back whenever no commit happened.
      m_conn.setAutoCommit(false);

      ServletContext context = m_manager.getServletContext();
      String jobID = m_manager.getJobId();
      String executionID = m_manager.getExecutionId();

      // Missing job or execution ids also return success without touching the script.
      if (jobID == null || executionID == null)
        return false;

      logMsg("PreRman.updateLargeInputParameter() jobID:executionID = "
          + jobID + ":" + executionID + " begin reading large parameter");

      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.updateLargeInputParameter() jobID:executionID = "
            + jobID + ":" + executionID + " begin reading large parameter");

      CLOB originalClob = JobManager.instance().getLargeParameter(m_conn,
          jobID, executionID, m_originalScriptParamName);

      // A missing stored script is an error, which executeCommand reports as code 2.
      if (originalClob == null)
      {
        paramError = true;

        m_logger.warn("PreRman.updateLargeInputParameter() originalClob == null");
        logMsg("PreRman.updateLargeInputParameter() originalClob == null");
        return paramError;
      }
      instream = originalClob.getCharacterStream();
      // A null stream is only logged; readDataFromClob then returns an empty string, which the
      // emptiness check below reports as an error.
      if (instream == null)
      {
        m_logger.warn("PreRman.updateLargeInputParameter() instream == null");
        logMsg("PreRman.updateLargeInputParameter() instream == null");
      }
      String originalScript = readDataFromClob(instream,
          originalClob.getChunkSize());

      // Check if Rman Tag was passed as a command parameter
      // Update TAG_NAME variable
      String rmanTag = (String) commandParameters.get(RMAN_TAG_PARAM);
      // The %TAG text is replaced everywhere in the script, and quoteReplacement keeps any $ or
      // backslash in the tag literal: backup tag '%TAG' with tag BKP_1 becomes backup tag 'BKP_1'.
      if (!LangUtil.isEmpty(rmanTag))
      {
        // Replace the value of TAG_NAME var with rmanTag
        originalScript = originalScript.replaceAll(this.getTagName(),
            Matcher.quoteReplacement(rmanTag));
      }

      logMsg("PreRman.updateLargeInputParameter() originalScript = "
          + originalScript);
      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.updateLargeInputParameter() originalScript = "
            + originalScript);

      // For a recommended backup where no DB full backup exists, replace
      // incremental backup level 1 with 0 (incremental 1 can only be run
      // if a incr 0 backup is already present in catalog)
      if ("recommended".equalsIgnoreCase(m_backupStrategy)
          && m_noDBFull)
      {

        // m_noDBFull is true only when a catalog was used and held no virtual backup piece for the
        // database.
        originalScript = replaceWithIncr0(originalScript);

        logMsg("PreRman.updateLargeInputParameter() replaceWithIncr0 originalScript = "
            + originalScript);

        if (m_logger.isDebugEnabled())
          m_logger.debug("PreRman.updateLargeInputParameter() replaceWithIncr0 originalScript = "
              + originalScript);

      } // end if incr level 0

      // Catches both an empty stored script and an unreadable one.
      if (LangUtil.isEmpty(originalScript))
      {
        paramError = true;
        m_logger.warn("PreRman.updateLargeInputParameter() originalScript == null");
        logMsg("PreRman.updateLargeInputParameter() originalScript == null");

        return paramError;
      }
      logMsg("PreRman.updateLargeInputParameter() jobID:executionID = "
          + jobID + ":" + executionID + " done reading large parameter");

      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.updateLargeInputParameter() jobID:executionID = "
            + jobID + ":" + executionID + " done reading large parameter");

      // RMANScript jobs store the full Perl wrapper built by constructLargeParameter; the
      // comparison first skips the locking write when the stored text already matches.
      if (m_jobType != null && m_jobType.equals(RMAN_SCRIPT_JOB_TYPE))
      {
        logMsg("PreRman.updateLargeInputParameter() m_jobType == RMAN_SCRIPT_JOB_TYPE");
        if (m_logger.isDebugEnabled())
          m_logger.debug("PreRman.updateLargeInputParameter() m_jobType == RMAN_SCRIPT_JOB_TYPE");

        // Need to merge original script with rman.pl and dbstate.pl for RMAN script job
        originalScript = constructLargeParameter(context, originalScript);

        logMsg("PreRman.updateLargeInputParameter() new originalScript = "
            + originalScript);

        if (m_logger.isDebugEnabled())
          m_logger.debug("PreRman.updateLargeInputParameter() new originalScript = "
            + originalScript);

        boolean tryUpdate = compareLargeParameter(m_conn, jobID,
            executionID, originalScript, m_modifiedScriptParamName);

        logMsg("PreRman.updateLargeInputParameter() jobID:executionID = "
            + jobID + ":" + executionID
            + ((tryUpdate) ? " parameter needs to be updated"
                : " parameter up to date already"));
        if (m_logger.isDebugEnabled())
          m_logger.debug("PreRman.updateLargeInputParameter() jobID:executionID = "
              + jobID
              + ":"
              + executionID
              + ((tryUpdate) ? " parameter needs to be updated"
                  : " parameter up to date already"));

        if (tryUpdate)
        {
          // updateLargeParameter commits on its own; when it writes nothing, isCommitted stays
          // false and the finally block rolls back.
          isCommitted = updateLargeParameter(m_conn, jobID, executionID,
              originalScript, m_modifiedScriptParamName);
        }
        // Returns false whether or not an update was needed; a null result from
        // constructLargeParameter compares and updates as nothing.
        return paramError;
      }

      logMsg("PreRman.updateLargeInputParameter() existing logic");
      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.updateLargeInputParameter() existing logic");

      // All other job types overwrite the modified script parameter in place under this update
      // handle, without comparing first.
      CLOB modifiedClob = JobManager.instance().getLargeParameterForUpdate(
          m_conn, jobID, executionID, m_modifiedScriptParamName);
      // A missing modified parameter is an error, and the finally block rolls back.
      if (originalClob == null || modifiedClob == null)
      {
        if (originalClob == null)
        {
          logMsg("PreRman.updateLargeInputParameter() originalClob == null");
          m_logger.warn("PreRman.updateLargeInputParameter() originalClob == null");
        }
        if (modifiedClob == null)
        {
          logMsg("PreRman.updateLargeInputParameter() modifiedClob == null");
          if (m_logger.isDebugEnabled())
            m_logger.debug("PreRman.updateLargeInputParameter() modifiedClob == null");
        }

        paramError = true;

        return paramError;
      }
      logMsg("PreRman.updateLargeInputParameter() originalClob != null && modifiedClob != null");
      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.updateLargeInputParameter() originalClob != null && modifiedClob != null");

      // Truncating first and writing from position 1 keeps old text from remaining past the end of
      // the new, shorter content.
      modifiedClob.truncate(0L);
      outstream = modifiedClob.setCharacterStream(1L);
      // A null stream returns false with nothing written, and the finally block rolls back.
      if (outstream == null)
      {
        m_logger.warn("PreRman.updateLargeInputParameter() outstream == null");
        logMsg("PreRman.updateLargeInputParameter() outstream == null");

        return paramError;
      }

      // Without an OMS Perl path nothing is written and the call reports an error.
      String omsPerlPath = DBVerify.getOMSPerlPath(context, null);
      if (omsPerlPath != null)
      {
        // Merge rman.pl and dbstate.pl with the original script
        String rman_pl = DBVerify.getFileContent(RmanObject
            .getOMSRMANPerlPath(omsPerlPath));
        String dbstate_pl = DBVerify.getFileContent(DBStateUtil
            .getOMSDBStatePerlPath(omsPerlPath));

        // One chunk size taken from the modified CLOB serves all three writes below.
        int chunkSize = modifiedClob.getChunkSize();

        if (rman_pl != null && rman_pl.length() > 0)
        {
          String msg = "PreRman.updateLargeInputParameter() rman_pl.length() = "
              + rman_pl.length();

          logMsg(msg);
          if (m_logger.isDebugEnabled())
            m_logger.debug(msg);

          // Order matters: rman.pl, then dbstate.pl, then the script, each appended to the same
          // stream; a missing helper file is only logged and skipped.
          writeDataToClob(outstream, chunkSize, rman_pl);
        }
        else
        {
          String msg = "PreRman.updateLargeInputParameter() "
              + ((rman_pl == null) ? "rman_pl == null"
                  : "rman_pl.length() <= 0");
          logMsg(msg);
          m_logger.warn(msg);
        }

        if (dbstate_pl != null && dbstate_pl.length() > 0)
        {
          String msg = "PreRman.updateLargeInputParameter() dbstate_pl.length() = "
              + dbstate_pl.length();
          logMsg(msg);
          if (m_logger.isDebugEnabled())
            m_logger.debug(msg);

          writeDataToClob(outstream, chunkSize, dbstate_pl);
        }
        else
        {
          String msg = "PreRman.updateLargeInputParameter() "
              + ((dbstate_pl == null) ? "dbstate_pl == null"
                  : "dbstate_pl.length() <= 0");
          logMsg(msg);
          m_logger.warn(msg);
        }

        if (originalScript != null && originalScript.length() > 0)
        {
          String msg = "PreRman.updateLargeInputParameter() originalScript = "
              + originalScript;
          logMsg(msg);
          if (m_logger.isDebugEnabled())
            m_logger.debug(msg);

          writeDataToClob(outstream, chunkSize, originalScript);
        }
        else
        {
          String msg = "PreRman.updateLargeInputParameter() "
              + ((originalScript == null) ? "originalScript == null"
                  : "originalScript.length() <= 0");
          logMsg(msg);
          m_logger.warn(msg);
        }

        // The single commit covers the truncate and all three writes.
        m_conn.commit();
        isCommitted = true;
        logMsg("PreRman.updateLargeInputParameter() isCommitted = "
            + isCommitted);
        if (m_logger.isDebugEnabled())
          m_logger.debug("PreRman.updateLargeInputParameter() isCommitted = "
              + isCommitted);
      }
      else
      {
        logMsg("PreRman.updateLargeInputParameter() omsPerlPath == null");
        if (m_logger.isDebugEnabled())
          m_logger.debug("PreRman.updateLargeInputParameter() omsPerlPath == null");

        paramError = true;
      }
    }
    catch (Exception e)
    {
      // did this call fail?
      paramError = true;

      // The exception is rethrown with its own type, so executeCommand maps a SQLException to code
      // 7 and anything else to code 5.
      logMsg("PreRman.updateLargeInputParameter() exception: "
          + e.toString());
      m_logger.error("PreRman.updateLargeInputParameter() exception: "
          + e.toString());
      throw e;
    }
    finally
    {
      logMsg("PreRman.updateLargeInputParameter() finally: isCommitted = "
          + isCommitted);

      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.updateLargeInputParameter() finally: isCommitted = "
            + isCommitted);

      m_rmanObject.logMsgStop(paramError, m_logger);

      if (instream != null)
        instream.close();

      if (outstream != null)
        outstream.close();

      // Any uncommitted truncate or write is undone, and whatever the transaction held on the
      // parameter rows is given up.
      if (!isCommitted)
      {
        JDBCUtil.forceTransactionRollback(m_conn);
      }
    }
    return paramError;
  }

  /**
   * Builds the RMANScript job payload: rman.pl, then dbstate.pl, then the wrapped user script; it
   * returns null for an empty script, a null context or a null Perl path, and skips a helper file
   * with empty content after logging a warning.
   */
  public static String constructLargeParameter(ServletContext context,
      String originalScript) throws IOException
  {
    if (LangUtil.isEmpty(originalScript))
    {
      s_log.warn("PreRman.constructLargeParameter() originalScript isEmpty");
      return null;
    }

    if (context == null)
    {
      s_log.warn("PreRman.constructLargeParameter() context == null");
      return null;
    }

    String returnParam = null;
    String omsPerlPath = DBVerify.getOMSPerlPath(context, null);

    if (omsPerlPath == null)
    {
      s_log.warn("PreRman.constructLargeParameter() omsPerlPath == null");
      return null;
    }

    String rman_pl = DBVerify.getFileContent(RmanObject
        .getOMSRMANPerlPath(omsPerlPath));
    String dbstate_pl = DBVerify.getFileContent(DBStateUtil
        .getOMSDBStatePerlPath(omsPerlPath));

    StringBuilder buf = new StringBuilder();
    if (!LangUtil.isEmpty(rman_pl))
    {
      buf.append(rman_pl);
    }
    else
    {
      s_log.warn("PreRman.constructLargeParameter() rman_pl is empty");
    }

    if (!LangUtil.isEmpty(dbstate_pl))
    {
      buf.append(dbstate_pl);
    }
    else
    {
      s_log.warn("PreRman.constructLargeParameter() dbstate_pl is empty");
    }

    // The user script is embedded in Perl and followed by the call that runs RMAN, so the helper
    // code has to come before it in the buffer.
    originalScript = addPerlWrapperForRmanScriptJob(originalScript);

    buf.append(originalScript);

    returnParam = buf.toString();

    return returnParam;

  }

  /**
   * The value is used as a regular expression in replaceAll; % has no special meaning there, so
   * %TAG matches literally.
   */
  private String getTagName()
  {
    return "%TAG";
  }

  /**
   * Writes the new script only when the stored one still differs once the update handle is held;
   * it returns true only when it wrote and committed.
   */
  private boolean updateLargeParameter(Connection conn, String jobID,
      String executionID, String originalParam, String modifiedParamName)
    throws Exception
  {
    boolean isCommitted = false;
    Writer updatedstream = null;

    if (m_logger.isDebugEnabled())
      m_logger.debug("PreRman.updateLargeParameter() entering jobID:executionID = "
          + jobID + ":" + executionID);

    // Empty content is never written, and false sends the caller's finally block to roll back.
    if (originalParam == null || originalParam.length() == 0)
    {
      logMsg("PreRman.updateLargeParameter() originalParam == null || originalParam.length() == 0");

      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.updateLargeParameter() originalParam == null || originalParam.length() == 0");

      return false;
    }

    try
    {
      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.updateLargeParameter() jobID:executionID = "
            + jobID + ":" + executionID
            + " waiting for exclusive access to the large parameter");

      // Per the log messages, this call waits for exclusive access, so another worker may have
      // stored the same text meanwhile; the comparison below runs again after the wait to skip a
      // duplicate write.
      CLOB updatedClob = JobManager.instance()
          .getLargeParameterForUpdate(conn, jobID, executionID,
              modifiedParamName);

      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.updateLargeParameter() jobID:executionID = "
            + jobID + ":" + executionID
            + " got exclusive access to large parameter");

      boolean doUpdate = compareLargeParameter(conn, jobID, executionID,
          originalParam, modifiedParamName);

      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.updateLargeParameter() jobID:executionID = "
            + jobID
            + ":"
            + executionID
            + ((doUpdate) ? " updating parameter"
                : " parameter updated by another job worker while waiting"));

      if (doUpdate)
      {
        updatedClob.truncate(0L);
        updatedstream = updatedClob.setCharacterStream(1L);

        // fill in the data only if stream is not null
        if (updatedstream != null)
        {
          int chunkSize = updatedClob.getChunkSize();
          writeDataToClob(updatedstream, chunkSize, originalParam);

          conn.commit();
          isCommitted = true;

          if (m_logger.isDebugEnabled())
          {
            m_logger.debug("PreRman.updateLargeParameter() jobID:executionID = "
                + jobID + ":" + executionID + " parameter updated");
          }
        }
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      if (updatedstream != null)
        updatedstream.close();
    }

    if (m_logger.isDebugEnabled())
      m_logger.debug("PreRman.updateLargeParameter() jobID:executionID = "
          + jobID + ":" + executionID + " isCommitted = " + isCommitted);

    return isCommitted;
  }

  /**
   * Returns true only when a modified parameter exists and its text differs from originalParam; an
   * empty originalParam or a missing parameter gives false, and an empty stored value against any
   * non-empty script gives true.
   */
  private boolean compareLargeParameter(Connection conn, String jobID,
      String executionID, String originalParam, String modifiedParamName)
    throws Exception
  {
    boolean needUpdate = false;
    Reader modifiedstream = null;

    // Empty input means nothing to store, so no update is reported.
    if (originalParam == null || originalParam.length() == 0)
    {
      return needUpdate;
    }

    try
    {
      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.compareLargeParameter() jobID:executionID = "
            + jobID + ":" + executionID
            + " begin reading large parameter");

      // get the modified script large parameter
      CLOB modifiedClob = JobManager.instance().getLargeParameter(conn,
          jobID, executionID, modifiedParamName);

      if (modifiedClob != null)
      {
        modifiedstream = modifiedClob.getCharacterStream();
        String modifiedParam = readDataFromClob(modifiedstream,
            modifiedClob.getChunkSize());

        if (m_logger.isDebugEnabled())
          m_logger.debug("PreRman.compareLargeParameter() jobID:executionID = "
              + jobID
              + ":"
              + executionID
              + " done reading large parameter");

        // String equality is exact, so a difference of a single character or whitespace counts as
        // a change.
        needUpdate = !(originalParam.equals(modifiedParam));
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      if (modifiedstream != null)
        modifiedstream.close();
    }

    if (m_logger.isDebugEnabled())
      m_logger.debug("PreRman.compareLargeParameter() jobID:executionID = "
          + jobID + ":" + executionID + " needUpdate: " + needUpdate);

    return needUpdate;
  }

  /**
   * Method to read data from a character stream into a single string.
   * @param instream
   * @return data
   */
  private String readDataFromClob(Reader instream, int chunkSize)
    throws IOException
  {
    // Returns an empty string when the stream is null or the chunk size is zero, so callers see an
    // empty script instead of an exception.
    if (m_logger.isDebugEnabled())
      m_logger.debug("PreRman.readDataFromClob()");

    logMsg("PreRman.readDataFromClob()");

    StringBuffer data = new StringBuffer("");
    if (instream == null || chunkSize == 0)
    {
      logMsg("PreRman.readDataFromClob() instream == null || chunkSize == 0");

      m_logger.warn("PreRman.readDataFromClob() instream == null || chunkSize == 0");
    }
    else
    {
      logMsg("PreRman.readDataFromClob() instream != null && chunkSize != 0");

      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.readDataFromClob() instream != null && chunkSize != 0");

      // Reads at most chunkSize characters per call; a 10-character CLOB with chunk size 4 is read
      // as 4, 4 and 2 characters before read returns -1.
      char[] buffer = new char[chunkSize];
      int nRead = 0;

      // Read chars from the instream and append them to the data
      while ((nRead = instream.read(buffer)) != -1)
      {
        String tmpStr = new String(buffer, 0, nRead);
        data.append(tmpStr);
      }
    }
    if (m_logger.isDebugEnabled())
      m_logger.debug("PreRman.readDataFromClob() exiting");

    logMsg("PreRman.readDataFromClob() exiting");

    return data.toString();
  }

  /**
   * Appends data to the stream in chunkSize slices; a null stream, a null string or a zero chunk
   * size writes nothing and reports nothing.
   */
  private void writeDataToClob(Writer outstream, int chunkSize, String data)
    throws IOException
  {
    logMsg("PreRman.writeDataToClob()");

    if (m_logger.isDebugEnabled())
      m_logger.debug("PreRman.writeDataToClob()");
    if (outstream == null || chunkSize == 0 || data == null)
    {
      return;
    }
    logMsg("PreRman.writeDataToClob() outstream != null && chunkSize != 0 && data != null");

    if (m_logger.isDebugEnabled())
      m_logger.debug("PreRman.writeDataToClob() outstream != null && chunkSize != 0 && data != null");

    char[] buffer = new char[chunkSize];
    int nRead = 0;

    // Copying from a CharArrayReader slices the string: 10 characters with chunk size 4 give
    // writes of 4, 4 and 2, each followed by a flush.
    CharArrayReader instream = new CharArrayReader(data.toCharArray());

    if (instream != null)
      while ((nRead = instream.read(buffer, 0, buffer.length)) > 0)
      {
        // Write buffer
        outstream.write(buffer, 0, nRead);
        outstream.flush();
      }
  }

  /**
   * Creates the blackout on m_conn with values set by validateRuntimeParameters, which requires
   * all of them when do_blackout is YES; a database error propagates to executeCommand as code 7.
   */
  private void startBlackout() throws SQLException
  {
    writeOutput(m_bundle.getString("BLACKOUT_START"));
    OracleCallableStatement cstmt = null;

    try
    {

      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.startBlackout: creating blackout");
      cstmt = (OracleCallableStatement) m_conn.prepareCall(s_startBlackout);

      // Targets of the blackout
      cstmt.setString(1, m_blackoutTargetName);
      // The PL/SQL block builds a one-target list from these two values.
      cstmt.setString(2, m_blackoutTargetType);

      // name of the blackout

      String blackoutName = m_jobName;
      // Names longer than 51 characters are cut to their first 50; a 60-character name keeps 50,
      // and a 51-character name stays whole.
      if (blackoutName.length() > 51)
      {
        blackoutName = blackoutName.substring(0, 50);
        m_logger.debug("PreRman.startBlackout: blackoutName=" + blackoutName);
      }
      // The start time is the current OMS time, sent with the OMS default time zone id so the
      // repository can place it.
      Date date = new Date();
      Timestamp curTime = new Timestamp(date.getTime());
      TimeZone thisTZ = TimeZone.getDefault();
      String id = thisTZ.getID();

      // time

      // start_timestamp TIMESTAMP, frequency_code INTEGER, time_zone_region_id VARCHAR
      cstmt.setTimestamp(3, curTime);
      // Indefinite Blackout
      cstmt.setInt(4, 4);
      cstmt.setString(5, id); // time zone id
      // Parameters 6 and 7 are joined with an underscore in PL/SQL, so job name J with date D
      // gives blackout J_D.
      cstmt.setString(6, blackoutName);
      cstmt.setString(7, m_currDate);
      // The job id and execution id let the PL/SQL record the blackout guid as a parameter of this
      // job execution.
      cstmt.setString(8, m_jobID);
      cstmt.setString(9, m_jobExecID);

      // Returns once the blackout has started or after the fifth status check, as coded in the
      // block.
      cstmt.execute();
      if (m_logger.isDebugEnabled())
        m_logger.debug("PreRman.startBlackout: successfully created blackout");
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }

  }

  /**
   * validates the runtime parameters of the job
   * @param commandParameters Generic HashMap of the command parameters to be validated.
   * @throws SQLException
   * @returns 0 no errors; otherwise error code
   */
  private int validateRuntimeParameters(HashMap commandParameters,
      String[] output) throws SQLException
  {
    // Fills the instance fields in order and stops at the first missing required value with 1;
    // target name and type are always required, and the blackout fields plus job name only when
    // do_blackout is YES.
    m_targetName = CommandHelper.getStringParam(commandParameters,
        TARGETNAME_PARAM, output);
    if (m_targetName == null)
    {
      return 1;
    }

    m_targetType = CommandHelper.getStringParam(commandParameters,
        TARGETTYPE_PARAM, output);
    if (m_targetType == null)
    {
      return 1;
    }

    m_jobName = (String) CommandHelper.getStringParam(commandParameters,
        JOB_NAME_PARAM, output);

    // Defaults to false when the parameter is absent.
    dontCalculateRCVCAT = CommandHelper.getBooleanParam(commandParameters,
        "dontCalculateRCVCAT", false);

    // A missing value means no blackout, so later code can call equalsIgnoreCase without a null
    // check.
    m_doBlackout = (String) CommandHelper.getStringParam(commandParameters,
        DOBLACKOUT_PARAM, output);
    if (m_doBlackout == null)
    {
      m_doBlackout = NO;
    }

    if (m_doBlackout.equalsIgnoreCase(YES))
    {
      m_blackoutTargetName = (String) CommandHelper.getStringParam(
          commandParameters, BLACKOUT_TARGET_NAME_PARAM, output);
      if (m_blackoutTargetName == null)
      {
        return 1;
      }

      m_blackoutTargetType = (String) CommandHelper.getStringParam(
          commandParameters, BLACKOUT_TARGET_TYPE_PARAM, output);
      if (m_blackoutTargetType == null)
      {
        return 1;
      }

      if (m_jobName == null)
      {
        return 1;
      }

      m_jobID = (String) CommandHelper.getStringParam(commandParameters,
          JOB_ID_PARAM, output);
      if (m_jobID == null)
      {
        return 1;
      }

      m_jobExecID = (String) CommandHelper.getStringParam(
          commandParameters, JOB_EXEC_ID_PARAM, output);
      if (m_jobExecID == null)
      {
        return 1;
      }

      m_currDate = (String) CommandHelper.getStringParam(commandParameters,
          CURR_DATE_PARAM, output);
      if (m_currDate == null)
      {
        return 1;
      }

    }

    m_jobType = (String) CommandHelper.getStringParam(commandParameters,
        JOB_TYPE_PARAM, output);

    // SystemBackup jobs need use_rcvcat already stored in the repository for this execution; an
    // empty or missing value fails with a localized message in output[0].
    if (SYSTEM_BACKUP.equals(m_jobType))
    {
      String useRcvcat = getUseRcvcatParameter();
      if (useRcvcat == null || useRcvcat.length() == 0)
      {
        output[0] = m_bundle.getString("BACKUP_INCOMPLETE_PARAMETERS");
        return 1;
      }
    }

    m_backupStrategy = (String) CommandHelper.getStringParam(
        commandParameters, BACKUP_STRATEGY, output);

    // These names are read straight from the map, so a missing key gives null, and
    // updateLargeInputParameter then skips the script rewrite.
    m_originalScriptParamName = (String) commandParameters
        .get(ORIGINAL_LARGE_INPUT_PARAM);

    m_modifiedScriptParamName = (String) commandParameters
        .get(MODIFIED_LARGE_INPUT_PARAM);

    // Credential set references are pointed at this target before use so they resolve for the
    // right name and type.
    try
    {
      Target target = new Target(m_targetName, m_targetType);
      m_dbCredRef = m_manager.getCredentialReference(
          "defaultDBCred", target);
      if (m_dbCredRef
          .getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
      {
        EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) m_dbCredRef;
        credRefSet.setTargetName(m_targetName, m_targetType);
      }

      m_hostCredRef = m_manager.getCredentialReference(
          "defaultHostCred", target);
      if (m_hostCredRef
          .getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
      {
        EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) m_hostCredRef;
        credRefSet.setTargetName(m_targetName, m_targetType);
      }
    }
    catch (Exception e)
    {
      // A lookup failure is only logged, so any reference not yet assigned stays null and later
      // steps go on without that credential.
      if (m_logger.isDebugEnabled())
        m_logger.debug("Exception getting Credentials Backup Job");
    }
    m_dbConnectString = (String) CommandHelper.getStringParam(
        commandParameters, DB_CONNECT_STRING_PARAM, output);

    // Reaching here means success even when optional values such as job type or backup strategy
    // are null.
    return 0;
  }

  /**
   * Retrieves the value of the use_rcvcat parameter. Needed for System Backup jobs.
   * @returns value for the use_rcvcat parameter. Null if the parameter has not been set.
   * @throws SQLException
   */
  private String getUseRcvcatParameter() throws SQLException
  {
    // Returns null when there is no repository connection, when either id is missing, or when no
    // row matches; only the first row is read.
    String useRcvcat = null;

    String jobID = this.m_manager.getJobId();
    String executionID = this.m_manager.getExecutionId();

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("PreRman.getUseRcvcatParameter(): jobID = " + jobID);
      m_logger.debug("PreRman.getUseRcvcatParameter(): executionID = "
          + executionID);
    }

    if (m_conn == null)
    {
      m_logger.warn("PreRman.getUseRcvcatParameter(): "
          + "m_conn (Connection to repository) is null, "
          + "can not retrieve use_rcvcat parameter");
      return null;
    }

    if (jobID == null || executionID == null)
    {
      return null;
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = m_conn.prepareStatement(USE_RCVCAT_QUERY);

      // setup bind variables
      stmt.setString(1, jobID);
      stmt.setString(2, executionID);

      rs = stmt.executeQuery();
      // No row leaves null, which the SystemBackup check treats as missing.
      if (rs.next())
      {
        useRcvcat = rs.getString(1);

        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("PreRman.getUseRcvcatParameter(): use_rcvcat = "
              + useRcvcat);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return useRcvcat;
  }

  /**
   * Writes a message to output
   */
  private void writeOutput(String text)
  {
    // Each message gets its own writer: it writes the text plus a newline, flushes, closes and
    // commits m_conn, which also commits any other pending work on that connection; every failure
    // is swallowed so output never aborts the job.
    Writer writer = null;
    try
    {
      writer = m_manager.getOutputWriter(m_conn);
      writer.write(text + "\n");
    }
    catch (Throwable e)
    {
      // A failed write still tries to flush, close and commit, then returns without the second
      // cleanup.
      try
      {
        if (writer != null)
        {
          writer.flush();
          writer.close();
        }
      }
      catch (Throwable ft)
      {
      }
      try
      {
        if (m_conn != null)
        {
          m_conn.commit();
        }
      }
      catch (Throwable ftc)
      {
      }
      return;
    }
    try
    {
      if (writer != null)
      {
        writer.flush();
        writer.close();
      }
    }
    catch (Throwable ft)
    {
    }
    try
    {
      if (m_conn != null)
      {
        m_conn.commit();
      }
    }
    catch (Throwable ftc)
    {
    }
  }

  /**
   * Registers all parameters in one call; nothing happens when no manager is set.
   */
  private void addJobParams(Parameter[] params) throws SQLException
  {
    if (m_manager != null)
      m_manager.addJobParams(params);
  }

  /**
   * Example: backup database; becomes $rman_script=q^backup database; then a newline and ^; on its
   * own line, followed by the lines that call br_run_rman and exit with its result. An empty
   * script yields only the call and exit lines.
   */
  private static String addPerlWrapperForRmanScriptJob(String rmanScript)
  {
    StringBuffer perlScript = new StringBuffer();

    // Add the input script first
    if (rmanScript != null && rmanScript.length() > 0)
    {
      // The script text is escaped so that a ^ or backslash inside it cannot end or change the q^
      // string.
      perlScript.append("$rman_script=q^").append(quoteForPerlQ(rmanScript))
          .append("\n").append("^;\n");
    }

    // Add the call to the perl method that will run RMAN
    perlScript.append("my $result = &br_run_rman();\n").append(
        "exit($result);\n");

    return perlScript.toString();
  }

  /**
   * Escapes backslashes and the '^' delimiter so that the text is taken
   * literally inside a Perl q^...^ string.
   */
  private static String quoteForPerlQ(String text)
  {
    // Backslashes are doubled before carets are escaped, so a^b\c becomes a\^b\\c and the added
    // backslashes are not doubled again.
    return text.replace("\\", "\\\\").replace("^", "\\^");
  }

  /*
   * logic: check if the rman catalog contains virtual backup pieces
   * for the database; returns true if none exist.
   * Only applies to the recommended backup strategy.
   */
  private boolean isDBFullBackupNotExist(Connection conn, String dbName)
  {
    // Closes the connection it is given along with the statement and result set.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean hasNoFull = false;
    m_logger.debug("DbName: " + dbName);
    // Bad arguments or a strategy other than recommended give false, which keeps the script's
    // level 1 backup unchanged.
    if (conn == null || dbName == null || dbName.isEmpty())
    {
      m_logger.debug("Illegal argument.  Connection: " + conn + 
          "; DB Name:" + dbName);
      return hasNoFull;
    }

    // run for recommended backup only
    if (!"recommended".equalsIgnoreCase(m_backupStrategy))
      return hasNoFull;

    try
    {
      // count(*) over dual with EXISTS gives 1 when any virtual piece matches the uppercased name
      // and 0 otherwise, so 0 means no full backup.
      String query = 
        "select count(*) from dual "+
        "where exists "+
        "(select 1 from rc_backup_piece_details "+
        "where virtual = 'YES' and db_name = upper(?))";
      
      stmt = conn.prepareStatement(query);
      stmt.setString(1, dbName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int count = rs.getInt(1);
        m_logger.debug("count (0 returns true): " + count);
        if (count == 0)
          hasNoFull = true;
      }
      else
      {
        hasNoFull = true;
      }
    }
    catch (SQLException e)
    {
      // A query failure is treated as a full backup existing, so the script is not changed.
      hasNoFull = false;
      m_logger.error("PreRman.isDBFullBackupNotExist: " + e.toString());
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    return hasNoFull;
  }

  /**
   * Only the first match is replaced and the match is case-sensitive: incremental level 1 followed
   * later by another level 1 changes only the first, and INCREMENTAL LEVEL 1 is not matched.
   */
  private String replaceWithIncr0(String script)
  {
    logMsg("PreRman.replaceWithIncr0: Inital Script = " + script);
    if (m_logger.isDebugEnabled())
      m_logger.debug("PreRman.replaceWithIncr0: Inital Script = " + script);

    // The text holds no regular-expression metacharacters, so the pattern matches it literally,
    // spaces included.
    Pattern pat = Pattern.compile(INCREMENTAL1);
    Matcher mat = pat.matcher(script);
    if (mat.find())
    {
      script = mat.replaceFirst(INCREMENTAL0);
    }

    logMsg("PreRman.replaceWithIncr0: Processed Script = " + script);
    if (m_logger.isDebugEnabled())
      m_logger.debug("PreRman.replaceWithIncr0: Processed Script = " + script);

    return script;
  }

  /**
   * Does nothing until updateParameters has set m_rmanObject; messages get a Job Name prefix when
   * a job name is known.
   */
  public void logMsg(String msg)
  {
    if (m_rmanObject != null)
    {
      if (m_jobName != null && !m_jobName.isEmpty())
      {
        msg = "Job Name: " + m_jobName + ": " + msg;
      }
      m_rmanObject.logMsg(msg, m_logger);
    }
  }
}
