package oracle.sysman.db.cloudhomepagerestfulapi.util;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.cloudhomepagerestfulapi.backup.Backup;
import oracle.sysman.db.cloudhomepagerestfulapi.backup.BackupDeleteParameters;
import oracle.sysman.db.cloudhomepagerestfulapi.backup.BackupDetails;
import oracle.sysman.db.cloudhomepagerestfulapi.common.CommonParameters;
import oracle.sysman.db.cloudhomepagerestfulapi.common.DbcsHomeAPIConstants;
import oracle.sysman.db.cloudhomepagerestfulapi.common.RestOutput;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfileVersionSummaryBean;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfilesSummaryBean;
import oracle.sysman.db.provisioning.model.util.ProfilesUtil;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.bean.ViewProfilesInputParamBean;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.NVPair;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.MaintenanceObject;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.emcli.CLIUtil;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Helpers of the Database as a Service home page REST calls: reading a request body into its
 * parameters, validating the database target and resolving the credentials the request names,
 * submitting deployment procedures and backup deletion jobs, and listing the backups of a
 * database.
 */
public final class DbcsHomeCommonUtil
{
  private static final Logger s_log = Logger.getLogger(DbcsHomeCommonUtil.class);

  /** Status of a RestOutput for a successful submission */
  private static final String STATUS_SUCCEEDED = "Succeeded";

  /** Preferred credential sets of a database: SYSDBA database credential, and its host's */
  private static final String DB_CRED_SET = "DBCredsSYSDBA";
  private static final String DB_HOST_CRED_SET = "DBHostCreds";

  /** Preferred credential set of the host of a host target */
  private static final String HOST_CRED_SET = "HostCredsNormal";

  /** Target type of a host */
  private static final String HOST_TARGET_TYPE = "host";

  /** Subtype of the database profiles in the software library, and the RMAN backup profiles */
  private static final String DB_PROFILE_SUBTYPE = "SUB_DbProfile";
  private static final String RMAN_PROFILE_MODE = "RMAN";

  private static final String DATE_FORMAT = "YYYY-MM-DD HH24:MI:SS";

  /**
   * The RMAN backup jobs of a database, newest first, with the details of the backup sets they
   * made (tag, media, keep and encryption from their pieces).
   */
  private static final String SQL_BACKUP_JOBS =
    "SELECT j.session_key, j.session_recid, j.session_stamp, j.command_id, j.status, j.input_type, "
    + "j.output_device_type, TO_CHAR(j.start_time, '" + DATE_FORMAT + "'), "
    + "TO_CHAR(j.end_time, '" + DATE_FORMAT + "'), j.time_taken_display, j.input_bytes_display, "
    + "j.output_bytes_display, j.output_bytes_per_sec_display, j.compression_ratio, j.elapsed_seconds, "
    + "s.keep, TO_CHAR(s.keep_until, '" + DATE_FORMAT + "'), s.keep_options, s.incremental_level, "
    + "s.compressed, p.tag, p.media, p.encrypted "
    + "FROM v$rman_backup_job_details j "
    + "LEFT OUTER JOIN (SELECT session_key, MAX(keep) keep, MAX(keep_until) keep_until, MAX(keep_options) keep_options, "
    + "MAX(incremental_level) incremental_level, MAX(compressed) compressed "
    + "FROM v$backup_set_details GROUP BY session_key) s ON j.session_key = s.session_key "
    + "LEFT OUTER JOIN (SELECT session_key, MAX(tag) tag, MAX(media) media, MAX(encrypted) encrypted "
    + "FROM v$backup_piece_details GROUP BY session_key) p ON j.session_key = p.session_key "
    + "WHERE j.input_type <> 'RECVR AREA' "
    + "ORDER BY j.start_time DESC";

  private DbcsHomeCommonUtil()
  {
  }

  /**
   * The messages of the Database as a Service home page REST calls, in the client's locale.
   */
  public static ResourceBundle getResourceBundle()
  {
    return DbcsHomeLoadUtil.getResourceBundle();
  }

  /**
   * Reads a JSON request body into parameters of the given class; properties the class does not
   * know are ignored.
   */
  public static <T> T getParameters(InputStream incomingData, Class<T> parametersClass)
    throws Exception
  {
    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    return mapper.readValue(incomingData, parametersClass);
  }

  /**
   * Validates the database target of the common parameters and resolves the credentials they
   * name: the database credential (named, or else the target's preferred SYSDBA credential) and
   * the host credential (named, or else the database's preferred host credential).
   *
   * @throws Exception with the message to return when a parameter is missing, the target is not
   *         known or a credential can not be found
   */
  public static void validateCommonParameters(CommonParameters params, String emUser, Connection repConn)
    throws Exception
  {
    if (params == null)
    {
      throw new Exception(MessageFormat.format(getResourceBundle().getString("SPECIFY_PARAM"),
                                               DbcsHomeAPIConstants.DB_TARGET_NAME));
    }
    String targetName = params.getDbTargetName();
    String targetType = params.getDbTargetType();
    validateDatabaseTarget(targetName, DbcsHomeAPIConstants.DB_TARGET_NAME, targetType,
                           DbcsHomeAPIConstants.DB_TARGET_TYPE, repConn);
    params.setDbCredRef(validateDBCred(targetName, targetType, params.getDbCredName(), emUser));
    params.setDbHostCredRef(validateHostCred(targetName, targetType, params.getDbHostCredName(), emUser));
  }

  /**
   * Checks that a target is given and known to the repository.
   *
   * @param targetName      the target name
   * @param targetNameParam the request parameter that gave the name (for the message)
   * @param targetType      the target type
   * @param targetTypeParam the request parameter that gave the type (for the message)
   */
  public static void validateDatabaseTarget(String targetName, String targetNameParam, String targetType,
                                            String targetTypeParam, Connection repConn)
    throws Exception
  {
    ResourceBundle rb = getResourceBundle();
    if (isNullOrEmpty(targetName))
    {
      throw new Exception(MessageFormat.format(rb.getString("SPECIFY_PARAM"), targetNameParam));
    }
    if (isNullOrEmpty(targetType))
    {
      throw new Exception(MessageFormat.format(rb.getString("SPECIFY_PARAM"), targetTypeParam));
    }
    if (getTargetGuid(repConn, targetName, targetType) == null)
    {
      throw new Exception(MessageFormat.format(rb.getString("ERROR_TARGET_NOT_FOUND"), targetName, targetType));
    }
  }

  /**
   * The host credential of a target: the named credential when a name is given (NAME or
   * NAME:OWNER, the owner defaulting to the user), otherwise the target's preferred host
   * credential (that of the database's host for a database, the host's own for a host).
   *
   * @throws Exception when the credential can not be found
   */
  public static EMCredentialReference validateHostCred(String targetName, String targetType, String credName,
                                                       String emUser)
    throws Exception
  {
    if (!isNullOrEmpty(credName))
    {
      return validateCredRef(credName, emUser);
    }
    boolean isHost = HOST_TARGET_TYPE.equals(targetType);
    EMCredentialReference ref =
      RecUtils.getPreferredCredential(targetName, targetType, HOST_TARGET_TYPE,
                                      isHost ? HOST_CRED_SET : DB_HOST_CRED_SET);
    if (ref == null)
    {
      throw new Exception(MessageFormat.format(getResourceBundle().getString("NO_PREFERRED_CREDENTIAL"),
                                               targetName, targetType));
    }
    return ref;
  }

  /**
   * The database credential of a database: the named credential when a name is given (NAME or
   * NAME:OWNER), otherwise the database's preferred SYSDBA credential.
   *
   * @throws Exception when the credential can not be found
   */
  public static EMCredentialReference validateDBCred(String targetName, String targetType, String credName,
                                                     String emUser)
    throws Exception
  {
    if (!isNullOrEmpty(credName))
    {
      return validateCredRef(credName, emUser);
    }
    EMCredentialReference ref =
      RecUtils.getPreferredCredential(targetName, targetType, targetType, DB_CRED_SET);
    if (ref == null)
    {
      throw new Exception(MessageFormat.format(getResourceBundle().getString("NO_PREFERRED_CREDENTIAL"),
                                               targetName, targetType));
    }
    return ref;
  }

  /**
   * A named credential, given as NAME or NAME:OWNER (the owner defaulting to the user).
   *
   * @throws Exception when no such credential exists
   */
  public static EMCredentialReference validateCredRef(String credName, String emUser)
    throws Exception
  {
    if (isNullOrEmpty(credName))
    {
      throw new Exception(MessageFormat.format(getResourceBundle().getString("INVALID_CREDENTIAL"), credName));
    }
    String name = credName;
    String owner = emUser;
    int sep = credName.indexOf(':');
    if (sep > 0)
    {
      name = credName.substring(0, sep);
      owner = credName.substring(sep + 1);
    }
    EMCredentialReference ref = RecUtils.retrieveNamedCreds(name, owner);
    if (ref == null)
    {
      throw new Exception(MessageFormat.format(getResourceBundle().getString("INVALID_CREDENTIAL"), credName));
    }
    return ref;
  }

  /**
   * The credential with this GUID.
   */
  public static EMCredentialReference getCredRef(String credGuid)
    throws EMCredentialException
  {
    return RecUtils.getCredRef(credGuid);
  }

  /**
   * Submits a configured deployment procedure.
   *
   * @return the output of the submission: its name and the GUID of its execution
   */
  public static RestOutput submitDeploymentProcedure(ProcedureManagerFactory factory,
                                                     ProcedureConfiguration procConfiguration,
                                                     String submissionName)
    throws Exception
  {
    String submissionGuid = factory.getManager().submitProcedure(procConfiguration, submissionName);
    String executionGuid = submissionGuid;
    List<ProcedureExecutionInfo> executions =
      factory.getExecutionManager().getExecutionInfosBySubmissionID(submissionGuid);
    if (executions != null && !executions.isEmpty())
    {
      executionGuid = executions.get(0).getGUID();
    }
    RestOutput output = new RestOutput();
    output.setStatus(STATUS_SUCCEEDED);
    output.setSubmissionName(submissionName);
    output.setExecutionGUID(executionGuid);
    return output;
  }

  /**
   * Submits an RMAN job on the database of the parameters that deletes its backups: those with
   * the given tags, and as asked the expired and obsolete backups and the backups of archived
   * logs, on the given device type (all device types when none is given). The credentials must
   * have been resolved by validateCommonParameters.
   *
   * @return the output of the submission: its name and the id of its execution
   */
  public static RestOutput submitDeleteBackupJob(Connection repConn, BackupDeleteParameters params)
    throws Exception
  {
    String targetName = params.getDbTargetName();
    String targetType = params.getDbTargetType();
    if ("oracle_cloud_dbcs".equalsIgnoreCase(targetType))
    {
      String[] dbTarget = DbcsHomeLoadUtil.getDbTargetName(repConn, targetName);
      targetName = dbTarget[0];
      targetType = dbTarget[1];
    }
    String script = getDeleteBackupScript(params);
    if (script.length() == 0)
    {
      throw new Exception(MessageFormat.format(getResourceBundle().getString("SPECIFY_PARAM"), "tags"));
    }

    EMConnection targetConn = (EMConnection) DBSQLUtil.getTargetConnection(targetName, targetType);
    try
    {
      MaintenanceObject job = new MaintenanceObject();
      job.initialize(targetConn, (EMConnection) repConn, targetName, targetType);
      job.setDBCredRef(params.getDbCredRef());
      job.setHostCredRef(params.getDbHostCredRef());
      job.setRmanScript(script);
      String executionId = job.submitJob();

      RestOutput output = new RestOutput();
      output.setStatus(STATUS_SUCCEEDED);
      output.setSubmissionName(job.getJobName());
      output.setExecutionGUID(executionId);
      output.setDatabaseTarget(targetName + ":" + targetType);
      return output;
    }
    finally
    {
      JDBCUtil.close(targetConn);
    }
  }

  /** The RMAN commands that delete the backups the parameters ask for. */
  private static String getDeleteBackupScript(BackupDeleteParameters params)
  {
    String device = isNullOrEmpty(params.getDeviceType()) ? "" : " DEVICE TYPE " + params.getDeviceType().trim();
    StringBuilder script = new StringBuilder();
    if (params.getTags() != null)
    {
      for (String tag : params.getTags())
      {
        if (!isNullOrEmpty(tag))
        {
          // a tag is an RMAN identifier; quotes are dropped so it can not end the literal
          script.append("DELETE NOPROMPT").append(device).append(" BACKUP TAG '")
                .append(tag.trim().replace("'", "")).append("';\n");
        }
      }
    }
    if (Boolean.TRUE.equals(params.getDeleteExpiredBackups()))
    {
      script.append("DELETE NOPROMPT").append(device).append(" EXPIRED BACKUP;\n");
    }
    if (Boolean.TRUE.equals(params.getDeleteObsoleteBackups()))
    {
      script.append("DELETE NOPROMPT").append(device).append(" OBSOLETE;\n");
    }
    if (Boolean.TRUE.equals(params.getDeleteArchivedLogsBackups()))
    {
      script.append("DELETE NOPROMPT").append(device).append(" BACKUP OF ARCHIVELOG ALL;\n");
    }
    return script.toString();
  }

  /**
   * The backups of a database kept as versions of its RMAN backup profiles in the software
   * library (the backups that cloud services can be created from).
   */
  public static List<Backup> getOSSBackups(Connection repConn, String targetName, String targetType)
    throws Exception
  {
    List<Backup> backups = new ArrayList<Backup>();
    List<String> modes = new ArrayList<String>();
    modes.add(RMAN_PROFILE_MODE);
    List<ProfilesSummaryBean> profiles =
      ProfilesUtil.fetchProfiles(DB_PROFILE_SUBTYPE, null, repConn,
                                 new ViewProfilesInputParamBean(targetName, targetType), modes);
    if (profiles == null)
    {
      return backups;
    }
    for (ProfilesSummaryBean profile : profiles)
    {
      if (isNullOrEmpty(profile.getImageId())
          || (profile.getSourceDatabaseType() != null && !profile.getSourceDatabaseType().equals(targetType)))
      {
        continue;
      }
      List<ProfileVersionSummaryBean> versions =
        ProfilesUtil.getVersionsList(profile.getImageId(), profile.getType(), profile.getBackupType(), repConn);
      for (ProfileVersionSummaryBean version : versions)
      {
        Backup backup = new Backup();
        backup.setVersionId(version.getVersionId());
        backup.setName(version.getName());
        backup.setCreated(version.getCreated());
        backup.setUsedBy(version.getUsedBy());
        backup.setStatus(version.getStatus());
        backup.setUrn(version.getUrn());
        backup.setType(version.getType());
        backup.setBackupType(version.getBackupType() == null ? null : version.getBackupType().toString());
        backup.setCreateExecutionGuid(version.getCreateExecutionGuid());
        backup.setCreateExecutionStatus(version.getCreateExecutionStatus());
        backup.setDeleteExecutionGuid(version.getDeleteExecutionGuid());
        backup.setDeleteExecutionStatus(version.getDeleteExecutionStatus());
        backups.add(backup);
      }
    }
    return backups;
  }

  /**
   * The RMAN backups of a database, newest first, read from the database (through the user's
   * login to the target).
   */
  public static List<BackupDetails> listBackups(Connection repConn, String targetName, String targetType)
    throws Exception
  {
    List<BackupDetails> backups = new ArrayList<BackupDetails>();
    Connection targetConn = DBSQLUtil.getTargetConnection(targetName, targetType);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.prepareStatement(SQL_BACKUP_JOBS);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        int col = 1;
        BackupDetails backup = new BackupDetails();
        backup.setSessionKey(getLong(rs, col++));
        backup.setSessionRecID(getLong(rs, col++));
        backup.setSessionStamp(getLong(rs, col++));
        backup.setName(rs.getString(col++));
        backup.setStatus(rs.getString(col++));
        backup.setInputType(rs.getString(col++));
        backup.setOutputDeviceType(rs.getString(col++));
        backup.setStartTime(rs.getString(col++));
        backup.setEndTime(rs.getString(col++));
        backup.setTimeTaken(rs.getString(col++));
        backup.setInputBytes(rs.getString(col++));
        backup.setOutputBytes(rs.getString(col++));
        backup.setOutputBytesPerSec(rs.getString(col++));
        backup.setCompressionRatio(getDouble(rs, col++));
        backup.setElapsedSeconds(getDouble(rs, col++));
        backup.setKeep(rs.getString(col++));
        backup.setKeepUntil(rs.getString(col++));
        backup.setKeepOptions(rs.getString(col++));
        backup.setIncrementalLevel(rs.getString(col++));
        backup.setCompressed(rs.getString(col++));
        backup.setTag(rs.getString(col++));
        backup.setMedia(rs.getString(col++));
        backup.setEncrypted(rs.getString(col++));
        backups.add(backup);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(targetConn);
    }
    return backups;
  }

  private static Long getLong(ResultSet rs, int col) throws SQLException
  {
    long value = rs.getLong(col);
    return rs.wasNull() ? null : Long.valueOf(value);
  }

  private static Double getDouble(ResultSet rs, int col) throws SQLException
  {
    double value = rs.getDouble(col);
    return rs.wasNull() ? null : Double.valueOf(value);
  }

  /**
   * The GUID of a target; null when the repository does not know it.
   */
  public static String getTargetGuid(Connection repConn, String targetName, String targetType)
    throws SQLException
  {
    return RecUtils.getTargetGuid(repConn, targetName, targetType);
  }

  /**
   * Reads "key1:value1;key2:value2" style text into an ordered map (separator between pairs,
   * subseparator between a key and its value).
   */
  public static Map<String, String> parseAttributes(String text, String separator, String subseparator)
  {
    Map<String, String> map = new LinkedHashMap<String, String>();
    for (Object pair : CLIUtil.parseAttributes(text, separator, subseparator))
    {
      NVPair nv = (NVPair) pair;
      map.put(nv.getName().trim(), nv.getValue() == null ? null : nv.getValue().trim());
    }
    return map;
  }

  /**
   * True when the text is a (possibly signed) integer.
   */
  public static boolean isInteger(String value)
  {
    if (isNullOrEmpty(value))
    {
      return false;
    }
    try
    {
      Long.parseLong(value.trim());
      return true;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  /**
   * True for null, "" and blank text.
   */
  public static boolean isNullOrEmpty(String value)
  {
    return value == null || value.trim().length() == 0;
  }
}
