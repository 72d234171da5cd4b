package oracle.sysman.emo.util.rec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.servlet.ServletContext;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;
import oracle.sysman.emo.util.rec.opc.HaOPCBackupException;
import oracle.sysman.ha.opcbackup.ui.HaOPCBackupConstants;
import oracle.sysman.ha.opcbackup.ui.HaOPCBackupUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;

/**
 * Helpers shared by the backup and recovery (RMAN) code: building RMAN tags and procedure names,
 * reading backup, recovery catalog and Recovery Appliance settings from the repository and the
 * target databases, running small Perl checks on database hosts through the agent, the Oracle
 * Public Cloud backup settings, the backup module downloads, and text helpers for the scripts
 * sent to the hosts.
 */
public class RecUtils
{
  private static final Logger s_logger = Logger.getLogger(RecUtils.class);

  /**
   * Backup module library zip file per host platform ARU id (without the "ra_", "opc_" or "osb_"
   * prefix of the module).
   */
  public static final Map<String, String> LIB_ZIP_FILE_NAMES;

  /**
   * Software library folder of the backup module per host platform ARU id.
   */
  public static final Map<String, String> LIB_FOLDER_NAMES;

  static
  {
    Map<String, String> zips = new LinkedHashMap<String, String>();
    zips.put("226", "linux64.zip");
    zips.put("212", "aix_ppc64.zip");
    zips.put("197", "hpux_ia64.zip");
    zips.put("23", "solaris_sparc64.zip");
    zips.put("267", "solaris_x64.zip");
    zips.put("233", "windows64.zip");
    zips.put("211", "zlinux64.zip");
    LIB_ZIP_FILE_NAMES = Collections.unmodifiableMap(zips);

    Map<String, String> folders = new LinkedHashMap<String, String>();
    folders.put("226", "Linux64");
    folders.put("212", "AIX");
    folders.put("197", "HPUX_ia64");
    folders.put("23", "Solaris_sparc64");
    folders.put("267", "Solaris_x64");
    folders.put("233", "Windows64");
    folders.put("211", "zLinux64");
    LIB_FOLDER_NAMES = Collections.unmodifiableMap(folders);
  }

  /** RMAN tags are limited to 31 characters. */
  private static final int MAX_TAG_LENGTH = 31;

  /** Date part of RMAN tags, as in the tags the backup pages generate. */
  private static final String TAG_DATE_FORMAT = "MMddyyHHmmss";

  private static final String HEADER_LINE =
    "==========================================================================";

  /** OPC backup credentials: stored as a generic password credential holding the settings XML. */
  private static final String OPC_BACKUP_CREDS_STRIPE = "OPCBackupCredentials";
  private static final String OPC_BACKUP_CREDS_STRIPE_USAGE = "OPCBackup";
  private static final String FETCH_OPC_BACKUP_CREDENTIAL =
    "SELECT CRED_GUID FROM MGMT$DB_HA_OPC_BACKUP WHERE POSITION = '1'";
  private static final String INSERT_OPC_BACKUP =
    "INSERT INTO MGMT$DB_HA_OPC_BACKUP (POSITION, CRED_GUID) VALUES (?, ?)";

  /** OMS properties holding the proxy used to reach My Oracle Support and the Oracle Cloud. */
  private static final String MOS_PROXY_HOST_PROP = "proxyHost";
  private static final String MOS_PROXY_PORT_PROP = "proxyPort";

  /** Procedure that backs up a list of databases (see BuildTargetListHCDP). */
  private static final String SYSTEM_BACKUP_HC_PROCEDURE = "SystemBackupHC";

  private static final int DOWNLOAD_CONNECT_TIMEOUT_MS = 2 * 60 * 1000;
  private static final int DOWNLOAD_READ_TIMEOUT_MS = 6 * 60 * 1000;

  private RecUtils()
  {
  }

  // ------------------------------------------------------------------------------------------
  // Text helpers
  // ------------------------------------------------------------------------------------------

  /**
   * Escapes a value for a Perl double-quoted string: backslash, double quote, "$" and "@" get a
   * backslash, e.g. a"b$c gives a\"b\$c. Null gives "".
   */
  public static String getEscapedOutputForPerl(String value)
  {
    if (value == null)
    {
      return "";
    }
    StringBuilder sb = new StringBuilder(value.length() + 8);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (c == '\\' || c == '"' || c == '$' || c == '@')
      {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * True for null, "" and blank text.
   */
  public static boolean isNullOrEmpty(String value)
  {
    return value == null || value.trim().length() == 0;
  }

  /**
   * The actual values of a procedure list variable, in order; empty for null.
   */
  public static List<String> convertListSVAToListString(List<ScalarValue> values)
  {
    List<String> result = new ArrayList<String>();
    if (values != null)
    {
      for (ScalarValue value : values)
      {
        result.add(value == null ? null : value.getActualValue());
      }
    }
    return result;
  }

  /**
   * Replaces the content of dest with that of src (dest keeps its identity, so callers holding it
   * see the new values).
   */
  public static void copyListFromSrcToDest(List<String> src, List<String> dest)
  {
    if (dest == null)
    {
      return;
    }
    dest.clear();
    if (src != null)
    {
      dest.addAll(src);
    }
  }

  /**
   * A separator line opening a section of a job log.
   */
  public static String getHeader()
  {
    return "\n" + HEADER_LINE + "\n";
  }

  /**
   * A job log section title between separator lines, e.g. "START PROCESSING: db1:oracle_database".
   */
  public static String getHeader(String title)
  {
    return "\n" + HEADER_LINE + "\n" + (title == null ? "" : title) + "\n" + HEADER_LINE + "\n";
  }

  /**
   * A separator line closing a section of a job log.
   */
  public static String getFooter()
  {
    return HEADER_LINE + "\n";
  }

  /**
   * Joins the values with the separator, e.g. ("," , [a, b]) gives "a,b"; null gives "".
   */
  public static String join(String separator, List<String> values)
  {
    if (values == null || values.isEmpty())
    {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (String value : values)
    {
      if (sb.length() > 0)
      {
        sb.append(separator);
      }
      sb.append(value);
    }
    return sb.toString();
  }

  /**
   * The contents of the given script files (on the OMS host), in order, each ended by a newline;
   * used to prepend Perl libraries to a script sent to a host.
   */
  public static String concatScripts(List<?> scriptFiles) throws IOException
  {
    StringBuilder sb = new StringBuilder();
    if (scriptFiles != null)
    {
      for (Object file : scriptFiles)
      {
        if (file == null)
        {
          continue;
        }
        sb.append(DBVerifyRemoteOp.getFileContent(file.toString()));
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n')
        {
          sb.append('\n');
        }
      }
    }
    return sb.toString();
  }

  /**
   * Perl lines setting the agent-side Perl trace level to follow the level of the job's logger
   * (debug tracing when the logger is at debug level, warnings only otherwise).
   */
  public static String getScriptForSetPerlTraceLevel(HALogger logger)
  {
    String level = (logger != null && logger.getLevel() <= HALogger.DEBUGGING) ? "DEBUG" : "WARN";
    return "$ENV{EMAGENT_PERL_TRACE_LEVEL} = '" + level + "';\n";
  }

  /**
   * The search text of a table filter without the wildcards users type ("%", "*") and the
   * surrounding blanks; "" for null.
   */
  public static String getCleanedSearchFilter(String filter)
  {
    if (filter == null)
    {
      return "";
    }
    return filter.replace("%", "").replace("*", "").trim();
  }

  /**
   * A unique name for a procedure submission: the non-null parts (prefix, procedure name,
   * target name) joined by "_", then the submission time, e.g.
   * "BACKUP_RA_CONFIG_20240131103000".
   */
  public static String generateProcedureName(String prefix, String procedureName, String targetName)
  {
    StringBuilder sb = new StringBuilder();
    for (String part : new String[] { prefix, procedureName, targetName })
    {
      if (!isNullOrEmpty(part))
      {
        if (sb.length() > 0)
        {
          sb.append('_');
        }
        sb.append(part.trim());
      }
    }
    if (sb.length() > 0)
    {
      sb.append('_');
    }
    sb.append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    return sb.toString();
  }

  /**
   * An RMAN tag: the non-null parts (prefix, job name, database unique name) and the date joined
   * by "_", upper case, at most 31 characters; the leading parts are cut, never the date, so the
   * date can be read back after the last "_". A null date takes the current time.
   */
  public static String generateTagName(String prefix, String jobName, String dbUniqueName, String date)
  {
    if (isNullOrEmpty(date))
    {
      date = new SimpleDateFormat(TAG_DATE_FORMAT).format(new Date());
    }
    StringBuilder head = new StringBuilder();
    for (String part : new String[] { prefix, jobName, dbUniqueName })
    {
      if (!isNullOrEmpty(part))
      {
        if (head.length() > 0)
        {
          head.append('_');
        }
        head.append(part.trim());
      }
    }
    int room = MAX_TAG_LENGTH - date.length() - 1;
    String start = head.length() > room ? head.substring(0, Math.max(room, 0)) : head.toString();
    String tag = start.length() == 0 ? date : start + "_" + date;
    return tag.toUpperCase(Locale.US);
  }

  // ------------------------------------------------------------------------------------------
  // Paths
  // ------------------------------------------------------------------------------------------

  /**
   * Index of the last "/" or "\" of a path, -1 when there is none.
   */
  public static int findLastSeparator(String path)
  {
    if (path == null)
    {
      return -1;
    }
    return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
  }

  /**
   * The file name part of a path (after the last separator); the path itself when it has none.
   */
  public static String getFileNameFromPath(String path)
  {
    if (path == null)
    {
      return null;
    }
    return path.substring(findLastSeparator(path) + 1);
  }

  /**
   * The file in the directory, joined with the directory's own separator style, e.g. ("/u01/w",
   * "init.ora") gives "/u01/w/init.ora" and ("C:\w\", "x") gives "C:\w\x".
   */
  public static String getFullPath(String dir, String fileName)
  {
    if (isNullOrEmpty(dir))
    {
      return fileName;
    }
    char sep = (dir.indexOf('\\') >= 0 && dir.indexOf('/') < 0) ? '\\' : '/';
    if (dir.endsWith("/") || dir.endsWith("\\"))
    {
      return dir + fileName;
    }
    return dir + sep + fileName;
  }

  /**
   * Whether the path is an absolute path for the host's platform.
   */
  public static boolean isPathValid(String path, boolean isNT)
  {
    if (path == null)
    {
      return false;
    }
    return DBCloneUtil.isPathValid(path, isNT);
  }

  /**
   * Replaces the environment references of a wallet location (as written in sqlnet.ora) with the
   * database's values: ORACLE_SID, ORACLE_UNQNAME, ORACLE_BASE_HOME and ORACLE_BASE, written as
   * $NAME, ${NAME} or %NAME%.
   */
  public static String getAbsoluteWalletLocation(String walletLocation, String sid, String dbUniqueName,
                                                 String oracleBaseHome, String oracleBase)
  {
    if (walletLocation == null)
    {
      return null;
    }
    String result = walletLocation;
    // ORACLE_BASE_HOME before ORACLE_BASE, whose name it starts with
    result = replaceEnvRef(result, "ORACLE_BASE_HOME", oracleBaseHome);
    result = replaceEnvRef(result, "ORACLE_BASE", oracleBase);
    result = replaceEnvRef(result, "ORACLE_UNQNAME", dbUniqueName);
    result = replaceEnvRef(result, "ORACLE_SID", sid);
    return result;
  }

  private static String replaceEnvRef(String text, String name, String value)
  {
    if (value == null)
    {
      return text;
    }
    String quoted = Matcher.quoteReplacement(value);
    text = text.replaceAll("\\$\\{" + name + "\\}", quoted);
    text = text.replaceAll("%" + name + "%", quoted);
    return text.replaceAll("\\$" + name + "(?![A-Za-z0-9_])", quoted);
  }

  /**
   * Deletes the given local files; files that do not exist are passed over.
   */
  public static void deleteTempFiles(List<String> files)
  {
    if (files != null)
    {
      deleteTempFiles(files.toArray(new String[files.size()]));
    }
  }

  /**
   * Deletes the given local files; files that do not exist are passed over.
   */
  public static void deleteTempFiles(String[] files)
  {
    if (files == null)
    {
      return;
    }
    for (String name : files)
    {
      if (name == null)
      {
        continue;
      }
      File file = new File(name);
      if (file.exists() && !file.delete())
      {
        s_logger.warning("RecUtils.deleteTempFiles(): cannot delete " + name, null);
      }
    }
  }

  // ------------------------------------------------------------------------------------------
  // Lists of targets
  // ------------------------------------------------------------------------------------------

  /**
   * Position of the target in the parallel name and type lists, -1 when absent.
   */
  public static int getTargetNameIndex(List<String> names, List<String> types, String name, String type)
  {
    if (names == null || types == null)
    {
      return -1;
    }
    for (int i = 0; i < names.size() && i < types.size(); i++)
    {
      if (names.get(i) != null && names.get(i).equals(name)
          && types.get(i) != null && types.get(i).equals(type))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Sorts rows on one column, then another (nulls first), in place.
   */
  public static void sortListOfArraysOnColumn(List<String[]> rows, final int firstColumn,
                                              final int secondColumn)
  {
    if (rows == null)
    {
      return;
    }
    Collections.sort(rows, new Comparator<String[]>()
    {
      public int compare(String[] a, String[] b)
      {
        int c = compareCells(a, b, firstColumn);
        return c != 0 ? c : compareCells(a, b, secondColumn);
      }
    });
  }

  private static int compareCells(String[] a, String[] b, int column)
  {
    String x = column < a.length ? a[column] : null;
    String y = column < b.length ? b[column] : null;
    if (x == null)
    {
      return y == null ? 0 : -1;
    }
    return y == null ? 1 : x.compareTo(y);
  }

  // ------------------------------------------------------------------------------------------
  // Media management (MMV) settings
  // ------------------------------------------------------------------------------------------

  /**
   * Whether the SBT channel parameters are those of the Recovery Appliance backup module.
   */
  public static boolean isRAConfigured(String mmvParameter)
  {
    return mmvParameter != null
      && (mmvParameter.contains("RA_WALLET") || mmvParameter.contains("RA_CLIENT_CONFIG_FILE"));
  }

  /**
   * Whether the SBT channel parameters are those of the Oracle Cloud backup module.
   */
  public static boolean isOPCConfigured(String mmvParameter)
  {
    return mmvParameter != null
      && (mmvParameter.contains("OPC_WALLET") || mmvParameter.contains("OPC_HOST")
          || mmvParameter.contains("OPC_PFILE"));
  }

  /**
   * The URL of the cloud storage container the channel writes to: its OPC_HOST, followed by its
   * OPC_CONTAINER when one is set; null when the parameters name no OPC_HOST.
   */
  public static String getStorageContainerURL(String mmvParameter)
  {
    String host = getSbtParmValue(mmvParameter, "OPC_HOST");
    if (isNullOrEmpty(host))
    {
      return null;
    }
    String container = getSbtParmValue(mmvParameter, "OPC_CONTAINER");
    if (isNullOrEmpty(container))
    {
      return host;
    }
    return host.endsWith("/") ? host + container : host + "/" + container;
  }

  /**
   * The channel parameters with the given cloud storage container: the value of OPC_CONTAINER is
   * replaced, or an OPC_CONTAINER entry is added after OPC_HOST. Null when the parameters name no
   * OPC_HOST.
   */
  public static String replaceContainerInMMV(String mmvParameter, String container)
  {
    if (mmvParameter == null || container == null)
    {
      return mmvParameter;
    }
    Matcher existing = sbtParmPattern("OPC_CONTAINER").matcher(mmvParameter);
    if (existing.find())
    {
      return mmvParameter.substring(0, existing.start(1)) + container
        + mmvParameter.substring(existing.end(1));
    }
    Matcher host = sbtParmPattern("OPC_HOST").matcher(mmvParameter);
    if (!host.find())
    {
      return null;
    }
    return mmvParameter.substring(0, host.end(1)) + ", OPC_CONTAINER=" + container
      + mmvParameter.substring(host.end(1));
  }

  private static Pattern sbtParmPattern(String name)
  {
    return Pattern.compile("\\b" + name + "\\s*=\\s*([^,)\\s'\"]+)");
  }

  private static String getSbtParmValue(String mmvParameter, String name)
  {
    if (mmvParameter == null)
    {
      return null;
    }
    Matcher m = sbtParmPattern(name).matcher(mmvParameter);
    return m.find() ? m.group(1) : null;
  }

  /**
   * The SBT channel parameters configured in the database's RMAN configuration (the CONFIGURE
   * CHANNEL value for SBT_TAPE); null when there is none.
   */
  public static String getMMVParameter(Connection targetConn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.prepareStatement(BackupSQLList.getMMVParameter);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The SBT channel parameters of a database, read on a connection made with the given database
   * credential.
   */
  public static String getMMVParameter(String targetName, String targetType, EMCredentialReference dbCredRef)
    throws SQLException, EMCredentialException
  {
    Connection targetConn = null;
    try
    {
      targetConn = DBJobObject.createConnection(targetName, targetType, dbCredRef.getCredential());
      return getMMVParameter(targetConn);
    }
    finally
    {
      JDBCUtil.close(targetConn);
    }
  }

  /**
   * The directory of the SBT library of the database's SBT channel (its SBT_LIBRARY without the
   * file name); "" when no library is configured.
   */
  public static String getMMVLibPath(Connection targetConn) throws SQLException
  {
    String mmv = getMMVParameter(targetConn);
    if (mmv == null)
    {
      return "";
    }
    Matcher m = Pattern.compile("SBT_LIBRARY\\s*=\\s*([^,\\s'\"]+)").matcher(mmv);
    if (!m.find())
    {
      return "";
    }
    String lib = m.group(1);
    int sep = findLastSeparator(lib);
    return sep > 0 ? lib.substring(0, sep) : "";
  }

  // ------------------------------------------------------------------------------------------
  // Repository: targets
  // ------------------------------------------------------------------------------------------

  /**
   * The GUID of a target; null when the repository does not know it.
   */
  public static String getTargetGuid(Connection repConn, String targetName, String targetType)
    throws SQLException
  {
    return querySingle(repConn,
                       "SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?",
                       targetName, targetType);
  }

  /**
   * The host a target runs on; null when the repository does not know the target.
   */
  public static String getTargetHostName(Connection repConn, String targetName, String targetType)
    throws SQLException
  {
    return querySingle(repConn, HaOPCBackupConstants.GET_TARGET_HOST, targetName, targetType);
  }

  /**
   * The database name (DBName property) of a database target; null when not known.
   */
  public static String getTargetDbName(EMConnection repConn, String targetName, String targetType)
    throws SQLException
  {
    return querySingle(repConn, BackupSQLList.GET_TARGET_DB_PROPERTIES, targetName, targetType, 2);
  }

  /**
   * The name of the database a connection is logged on to (v$database).
   */
  public static String getTargetDbName(Connection targetConn) throws SQLException
  {
    return querySingle(targetConn, BackupSQLList.GET_NAME_FROM_VDATABASE);
  }

  /**
   * The target's version and platform, as {version, "os_platform"}; both null when not known.
   */
  public static String[] getTargetVersionAndPlatform(EMConnection repConn, String targetName,
                                                     String targetType)
    throws SQLException
  {
    String[] result = new String[2];
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(BackupSQLList.GET_TARGET_VERSION_PLATFORM);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        result[0] = rs.getString(1);
        result[1] = rs.getString(2);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }

  /**
   * The ARU platform id of the host a target runs on; null when not known.
   */
  public static String getTargetARUID(Connection repConn, String targetName) throws SQLException
  {
    return querySingle(repConn, BackupSQLList.GET_TARGET_ARUID, targetName);
  }

  /**
   * The ARU platform id of the target's host ("ARUID") and the target's Oracle home
   * ("OracleHome"); keys without a value are left out.
   */
  public static Hashtable<String, String> getTargetARUIDAndOH(Connection repConn, String targetName)
    throws SQLException
  {
    Hashtable<String, String> props = new Hashtable<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(BackupSQLList.GET_TARGET_ARUID_ORACLE_HOME);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        if (rs.getString(1) != null && rs.getString(2) != null)
        {
          props.put(rs.getString(1), rs.getString(2));
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return props;
  }

  /**
   * The current availability of each target, in the order of the lists, as the status number in
   * text ("1" up, "0" down...); "" for a target the repository does not know.
   */
  public static List<String> getAvailabilityForDBTargets(Connection repConn, List<String> names,
                                                         List<String> types)
    throws SQLException
  {
    List<String> statuses = new ArrayList<String>();
    if (names == null || types == null)
    {
      return statuses;
    }
    PreparedStatement stmt = null;
    try
    {
      stmt = repConn.prepareStatement("SELECT a.current_status FROM mgmt_current_availability a, mgmt_targets t "
                                      + "WHERE a.target_guid = t.target_guid AND t.target_name = ? AND t.target_type = ?");
      for (int i = 0; i < names.size() && i < types.size(); i++)
      {
        stmt.setString(1, names.get(i));
        stmt.setString(2, types.get(i));
        ResultSet rs = stmt.executeQuery();
        try
        {
          statuses.add(rs.next() ? rs.getString(1) : "");
        }
        finally
        {
          JDBCUtil.close(rs);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return statuses;
  }

  /**
   * The database members of a group, sorted on name, as rows {name, type, GUID, Data Guard status
   * (" " when the database is not in a Data Guard configuration)}.
   */
  public static List<String[]> getDbsFromGroup(EMConnection repConn, String groupName, String groupType)
    throws SQLException
  {
    return queryRows(repConn,
                     "SELECT m.member_target_name, m.member_target_type, m.member_target_guid, "
                     + "NVL(p.property_value, ' ') FROM mgmt$target_members m "
                     + "LEFT OUTER JOIN mgmt$target_properties p ON (p.target_guid = m.member_target_guid "
                     + "AND p.property_name = 'DataGuardStatus') "
                     + "WHERE m.aggregate_target_name = ? AND m.aggregate_target_type = ? "
                     + "AND m.member_target_type IN ('oracle_database', 'rac_database') "
                     + "ORDER BY m.member_target_name",
                     4, groupName, groupType);
  }

  /**
   * The database target behind a database cloud service target (through the database system it is
   * provided by).
   */
  public static oracle.sysman.emSDK.target.Target getDBTargetsFromDBCSTarget(String targetName,
                                                                                  String targetType)
    throws SQLException
  {
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(BackupSQLList.GET_DB_FROM_DBCS);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (!rs.next())
      {
        throw new SQLException("No database found for " + targetName + ":" + targetType);
      }
      return new oracle.sysman.emSDK.target.Target(rs.getString(2), rs.getString(3));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The id of the management agent monitoring the target.
   */
  public static String getAgentId(TargetID targetId)
  {
    return TMClientManager.getInstance().getPluginMetadata().getAgentId(targetId);
  }

  /**
   * The home of the database plug-in deployed on the agent of a host; null when not deployed.
   */
  public static String getAgentDBPluginHome(Connection repConn, String hostName) throws SQLException
  {
    return querySingle(repConn,
                       "SELECT p.plugin_home FROM gc_current_deployed_plugin p, mgmt_targets t "
                       + "WHERE t.target_type = 'oracle_emd' AND t.host_name = ? "
                       + "AND p.destination_type = 'agent' AND p.destination_name = t.target_name "
                       + "AND p.plugin_id = 'oracle.sysman.db'",
                       hostName);
  }

  /**
   * Runs a metric collection of the target on its agent now, so the repository shows the changes
   * just made (for example "oracle_ha_rmanconfig" after an RMAN configuration change).
   */
  public static void reevaluateCollection(String collectionName, String targetName, String targetType)
    throws Exception
  {
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    String emdURL = querySingle(repConn,
                                "SELECT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?",
                                targetName, targetType);
    if (emdURL == null)
    {
      throw new SQLException("No agent known for " + targetName + ":" + targetType);
    }
    TMClient client = TMClientFactory.getTMClient(emdURL);
    client.runCollections(
      Collections.singletonList(new CollectionID(TargetID.generateID(targetType, targetName), collectionName)),
      Collections.singletonList(new TMMetricInput()));
  }

  // ------------------------------------------------------------------------------------------
  // Recovery catalog and Recovery Appliance
  // ------------------------------------------------------------------------------------------

  /**
   * The DBID of a database: as collected in the repository, else read from the database with the
   * given credential.
   */
  public static String getDBID(String targetName, String targetType, EMCredentialReference dbCredRef,
                               Connection repConn)
    throws SQLException, EMCredentialException
  {
    String guid = getTargetGuid(repConn, targetName, targetType);
    String dbid = guid == null ? null : querySingle(repConn, BackupSQLList.getDBIDFromRep, guid);
    if (!isNullOrEmpty(dbid) || dbCredRef == null)
    {
      return dbid;
    }
    Connection targetConn = null;
    try
    {
      targetConn = DBJobObject.createConnection(targetName, targetType, dbCredRef.getCredential(), repConn);
      return querySingle(targetConn, BackupSQLList.getDBID);
    }
    finally
    {
      JDBCUtil.close(targetConn);
    }
  }

  /**
   * Whether a recovery catalog in Enterprise Manager is kept in this database.
   */
  public static boolean isRecoveryCatalogConfigured(Connection repConn, String targetName, String targetType)
    throws SQLException
  {
    return querySingle(repConn, BackupSQLList.isRCConfiguredInDB, targetName, targetType) != null;
  }

  /**
   * Moves the recovery catalog kept in one database to another (after a role change): the catalog
   * gets the new database's connect descriptor and target.
   */
  public static void updateRCParameters(OracleConnection repConn, String oldTargetName, String oldTargetType,
                                        String newTargetName, String newTargetType)
    throws Exception
  {
    String connectString = DBConnectionUtil.getConnectDescriptor(newTargetName, newTargetType, repConn);
    PreparedStatement stmt = null;
    try
    {
      stmt = repConn.prepareStatement(BackupSQLList.updateRCVCATParameters);
      stmt.setString(1, connectString);
      stmt.setString(2, newTargetName);
      stmt.setString(3, newTargetType);
      stmt.setString(4, oldTargetName);
      stmt.setString(5, oldTargetType);
      stmt.executeUpdate();
      repConn.commit();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Whether the database with this DBID is registered in the recovery catalog of the Recovery
   * Appliance database, checked on the appliance with its catalog (VPC user) credential.
   */
  public static boolean isDbRegisteredinRC(EMConnection repConn, String raTargetName, String raTargetType,
                                           EMCredentialReference raCredRef, long dbid)
    throws Exception
  {
    Connection raConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      raConn = DBJobObject.createConnection(raTargetName, raTargetType, raCredRef.getCredential(), repConn);
      stmt = raConn.prepareStatement(BackupSQLList.DBRegisteredInRC_query2);
      stmt.setLong(1, dbid);
      rs = stmt.executeQuery();
      return rs.next();
    }
    finally
    {
      JDBCUtil.close(raConn, stmt, rs);
    }
  }

  /**
   * Whether the current user has a recovery catalog setting of his own for the target (not only
   * the shared one).
   */
  public static boolean isRCSConfiguredForRA(Connection repConn, String targetGuid, String emUser)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(BackupSQLList.getEMUserFromRcvcatRepos);
      stmt.setString(1, targetGuid);
      stmt.setString(2, emUser);
      rs = stmt.executeQuery();
      return rs.next();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Databases whose recovery catalog is a Recovery Appliance (virtual private catalog), as rows
   * {name, type, appliance database name}.
   */
  public static List<String[]> getAlreadyConfiguredDbsWithRA(EMConnection repConn) throws SQLException
  {
    return queryRows(repConn,
                     "SELECT t.target_name, t.target_type, ra.property_value "
                     + "FROM mgmt_rcvcat_repos s, mgmt_rcvcat_config c, mgmt_targets t, mgmt$target_properties ra "
                     + "WHERE s.rcvcat_guid = c.rcvcat_guid AND s.use_rcvcat = 'YES' "
                     + "AND c.vpcbase_guid IS NOT NULL AND t.target_guid = s.target_guid "
                     + "AND ra.target_guid = c.target_guid AND ra.property_name = 'DBName'",
                     3);
  }

  /**
   * Databases whose backup configuration has media management (SBT) parameters, as rows
   * {name, type}.
   */
  public static List<String[]> getMMVConfiguredTargets(EMConnection repConn) throws SQLException
  {
    return queryRows(repConn,
                     "SELECT t.target_name, t.target_type FROM mgmt_backup_configuration b, mgmt_targets t "
                     + "WHERE b.target_guid = t.target_guid AND b.tape_parms IS NOT NULL",
                     2);
  }

  /**
   * Whether the Recovery Appliance is a member of the database's Data Guard broker configuration:
   * "YES" when it is and is enabled, "NO" when it is but is disabled, "" when it is not.
   */
  public static String isRAinDGConfig(Connection repConn, String raDbUniqueName, String targetName,
                                      String targetType, EMCredentialReference dbCredRef)
    throws Exception
  {
    Connection targetConn = null;
    try
    {
      targetConn = DBJobObject.createConnection(targetName, targetType, dbCredRef.getCredential(), repConn);
      String enabled = querySingle(targetConn,
                                   "SELECT enabled FROM v$dg_broker_config WHERE UPPER(database) = UPPER(?)",
                                   raDbUniqueName);
      if (enabled == null)
      {
        return "";
      }
      return "TRUE".equalsIgnoreCase(enabled.trim()) ? "YES" : "NO";
    }
    finally
    {
      JDBCUtil.close(targetConn);
    }
  }

  /**
   * Whether the database has a fast recovery area (db_recovery_file_dest); false also when the
   * database cannot be reached.
   */
  public static boolean isFastRecoveryConfigured(String targetName, String targetType,
                                                 EMCredentialReference dbCredRef)
  {
    Connection targetConn = null;
    try
    {
      targetConn = DBJobObject.createConnection(targetName, targetType, dbCredRef.getCredential());
      return !isNullOrEmpty(querySingle(targetConn, BackupSQLList.GET_FAST_RECOVERY_AREA_DEST));
    }
    catch (Exception e)
    {
      s_logger.warning("RecUtils.isFastRecoveryConfigured(): " + targetName + ": " + e.getMessage(), null);
      return false;
    }
    finally
    {
      JDBCUtil.close(targetConn);
    }
  }

  /**
   * The Recovery Appliance database list of a database target in a backup configuration
   * procedure: the appliance database with its catalog credential ("amdbCreds"), added to the
   * target's "amdbTarget" list.
   */
  public static TargetList createAmDbTargetList(Target dbTarget, AMDatabaseData data,
                                                EMCredentialReference amdbCredRef)
    throws Exception
  {
    TargetList list = (TargetList) dbTarget.getProperty("amdbTarget");
    Target amdbTarget = list.createTarget();
    amdbTarget.setName(data.getTargetName());
    amdbTarget.setType(data.getTargetType());
    amdbTarget.addCredential("amdbCreds", amdbCredRef);
    list.add(amdbTarget);
    return list;
  }

  // ------------------------------------------------------------------------------------------
  // Credentials
  // ------------------------------------------------------------------------------------------

  /**
   * The credential with this GUID.
   */
  public static EMCredentialReference getCredRef(String credGuid) throws EMCredentialException
  {
    return AmObject.getCredRef(credGuid);
  }

  /**
   * The preferred credential set of a target, e.g. (db, "oracle_database", "host", "DBHostCreds")
   * for the host credential of a database; null when the set does not exist.
   *
   * @param authTargetType The type of target the credential authenticates on.
   */
  public static EMCredentialReference getPreferredCredential(String targetName, String targetType,
                                                             String authTargetType, String credSetName)
  {
    try
    {
      EMCredentialService credService = EMSecurityContext.getCredentialService();
      List<String> sets = credService.findCredSetNames(targetType, authTargetType,
                                                       EMCredentialService.CredSetType.Preferred);
      if (sets != null)
      {
        for (String set : sets)
        {
          if (set.equals(credSetName))
          {
            EMCredentialReferenceForCredSet ref =
              EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, set, null, null);
            ref.setTargetName(targetName, targetType);
            return ref;
          }
        }
      }
    }
    catch (EMCredentialException e)
    {
      s_logger.warning("RecUtils.getPreferredCredential(): " + targetName + ":" + targetType + " "
                       + credSetName + ": " + e.getMessage(), null);
    }
    return null;
  }

  /**
   * A named credential of the given owner; null for a blank name or when there is no such
   * credential.
   */
  public static EMCredentialReference retrieveNamedCreds(String credName, String owner)
  {
    if (isNullOrEmpty(credName))
    {
      return null;
    }
    try
    {
      return EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(owner, credName, null, null);
    }
    catch (EMCredentialException e)
    {
      s_logger.warning("RecUtils.retrieveNamedCreds(): " + credName + " of " + owner + ": "
                       + e.getMessage(), null);
      return null;
    }
  }

  // ------------------------------------------------------------------------------------------
  // Procedures
  // ------------------------------------------------------------------------------------------

  /**
   * A new configuration of the latest version of the named procedure, with the schedule when one
   * is given; null when the procedure does not exist.
   */
  public static ProcedureConfiguration getProcedureConfiguration(EMConnection repConn,
                                                                 ProcedureManagerFactory factory,
                                                                 String procedureName, Schedule schedule)
    throws PAFException
  {
    ProcedureManager procManager = ProcedureManagerFactory.instance(repConn).getManager();
    Procedure proc = procManager.getLatestProcedureByName(procedureName);
    if (proc == null)
    {
      return null;
    }
    ProcedureConfiguration config = factory.getConfigurationManager().createProcedureConfiguration(proc);
    if (schedule != null)
    {
      config.setSchedule(schedule);
    }
    return config;
  }

  /**
   * The page tracking a procedure execution; null when it cannot be had.
   */
  public static String getDPUrl(String executionId, PageInfo pageInfo)
  {
    if (isNullOrEmpty(executionId))
    {
      return null;
    }
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      return ProcedureManagerFactory.instance(conn).getUIManager()
        .getExecutionTrackingURL(executionId, pageInfo.getServletContext());
    }
    catch (SQLException e)
    {
      s_logger.warning("RecUtils.getDPUrl(): " + executionId + ": " + e.getMessage(), null);
      return null;
    }
  }

  /**
   * The next number of the job sequence, for unique job names.
   */
  public static int getNextID(Connection repConn, String jobType)
  {
    return DBJobObject.getNextID((OracleConnection) repConn, jobType);
  }

  /**
   * Running executions of a procedure that work on the given target: execution name to execution
   * GUID. Executions whose target list variable holds the target are the ones returned.
   *
   * @param procedureOwner The owner of the procedure's executions (e.g. "HA"); null for any.
   * @param targetListVariable The target list variable of the procedure naming its databases.
   */
  public static Hashtable<String, String> checkDPs(String procedureOwner, String procedureName,
                                                   String targetListVariable, String targetName,
                                                   String targetType)
  {
    Hashtable<String, String> running = new Hashtable<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection repConn = EMSecurityContext.getConnection();
      stmt = repConn.prepareStatement("SELECT e.execution_name, e.execution_guid FROM GC$PAF_ALL_EXECUTIONS e, GC$PAF_PROCEDURES p "
                                      + "WHERE e.procedure_guid = p.procedure_guid AND p.name = ? "
                                      + "AND (? IS NULL OR e.created_by = ?) "
                                      + "AND e.parent_execution_guid IS NULL AND e.completed IS NULL");
      stmt.setString(1, procedureName);
      stmt.setString(2, procedureOwner);
      stmt.setString(3, procedureOwner);
      rs = stmt.executeQuery();
      ProcedureManager manager = ProcedureManagerFactory.instance(repConn).getManager();
      while (rs.next())
      {
        String execName = rs.getString(1);
        String execGuid = rs.getString(2);
        ProcedureConfiguration config = manager.createProcedureConfiguration(manager.getProcedureExecution(execGuid));
        TargetList targets = config == null ? null : config.getConfigData().getTargetList(targetListVariable);
        if (targets != null && containsTarget(targets, targetName, targetType))
        {
          running.put(execName, execGuid);
        }
      }
    }
    catch (Exception e)
    {
      s_logger.warning("RecUtils.checkDPs(): " + procedureName + ": " + e.getMessage(), null);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return running;
  }

  private static boolean containsTarget(TargetList targets, String name, String type)
  {
    for (int i = 0; i < targets.size(); i++)
    {
      Target t = targets.get(i);
      if (name.equals(t.getName()) && type.equals(t.getType()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Submits the database backup procedure for the given databases and returns
   * {execution GUID, submission name}.
   *
   * @param globalProperties Backup settings shared by all the databases (scope, backup_type,
   *        incr_type, destination_media, rman_encryption, encryption_algorithm,
   *        skip_backup_archived_logs, delete_archived_logs_after_backup, delete_obsolete,
   *        generate_profile, max_files_per_set, max_corruptions, section_size, cloud_container,
   *        cloud_endpoint, cloud_identity_domain, cloud_user_name, cloud_password,
   *        suggestedBackup); each value list holds one value, cloud_container one per database
   *        or one for all.
   * @param profileNames, profileLocations, tagNames Per database, or null for none.
   * @param lookupExecution true to return the execution GUID of the submission; false to return
   *        the submission GUID in its place.
   */
  public static String[] submitSystemBackupHCProcedure(EMConnection repConn, List<String> targetNames,
                                                       List<String> targetTypes,
                                                       List<EMCredentialReference> dbCredRefs,
                                                       List<EMCredentialReference> hostCredRefs,
                                                       List<EMCredentialReference> encryptionCredRefs,
                                                       List<String> configIDs, List<String> profileNames,
                                                       List<String> profileLocations, List<String> tagNames,
                                                       Schedule schedule,
                                                       Map<String, List<String>> globalProperties,
                                                       String submissionName, boolean lookupExecution)
    throws Exception
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
    ProcedureConfiguration config = getProcedureConfiguration(repConn, factory, SYSTEM_BACKUP_HC_PROCEDURE,
                                                              schedule);
    if (config == null)
    {
      throw new PAFException("Procedure " + SYSTEM_BACKUP_HC_PROCEDURE + " not found");
    }
    ConfigData data = config.getConfigData();
    ProcedureManager manager = factory.getManager();
    Map<String, List<String>> global = globalProperties == null
      ? new HashMap<String, List<String>>() : globalProperties;

    for (int i = 0; i < targetNames.size(); i++)
    {
      addListValue(manager, data, "dbNames", targetNames.get(i));
      addListValue(manager, data, "dbTypes", targetTypes.get(i));
      addListValue(manager, data, "dbCreds", guidAt(dbCredRefs, i));
      addListValue(manager, data, "hostCreds", guidAt(hostCredRefs, i));
      addListValue(manager, data, "encryption_guids", guidAt(encryptionCredRefs, i));
      addListValue(manager, data, "config_ids", valueAt(configIDs, i));
      addListValue(manager, data, "profile_names", valueAt(profileNames, i));
      addListValue(manager, data, "profile_locations", valueAt(profileLocations, i));
      addListValue(manager, data, "tag_names", valueAt(tagNames, i));
      addListValue(manager, data, "scopes", globalValue(global, "scope", i));
      addListValue(manager, data, "scope_values", globalValue(global, "scope_value", i));
      addListValue(manager, data, "backup_types", globalValue(global, "backup_type", i));
      addListValue(manager, data, "incremental_types", globalValue(global, "incr_type", i));
      addListValue(manager, data, "destination_medias", globalValue(global, "destination_media", i));
      addListValue(manager, data, "rman_encryptions", globalValue(global, "rman_encryption", i));
      addListValue(manager, data, "encryption_algorithms", globalValue(global, "encryption_algorithm", i));
      addListValue(manager, data, "skip_archived_logs", globalValue(global, "skip_backup_archived_logs", i));
      addListValue(manager, data, "delete_archived_logs_after_backups",
                   globalValue(global, "delete_archived_logs_after_backup", i));
      addListValue(manager, data, "delete_obsoletes", globalValue(global, "delete_obsolete", i));
      addListValue(manager, data, "max_files_per_sets", globalValue(global, "max_files_per_set", i));
      addListValue(manager, data, "max_corruptions", globalValue(global, "max_corruptions", i));
      addListValue(manager, data, "section_sizes", globalValue(global, "section_size", i));
      addListValue(manager, data, "cloud_containers", globalValue(global, "cloud_container", i));
      addListValue(manager, data, "isSuggestedBackup", globalValue(global, "suggestedBackup", i));
      addListValue(manager, data, "generate_profile", globalValue(global, "generate_profile", i));
    }
    setScalar(data, "cloud_endpoint", globalValue(global, "cloud_endpoint", 0));
    setScalar(data, "cloud_user_name", globalValue(global, "cloud_user_name", 0));
    setScalar(data, "cloud_password", globalValue(global, "cloud_password", 0));
    setScalar(data, "cloud_identity_domain", globalValue(global, "cloud_identity_domain", 0));

    String submissionGuid = manager.submitProcedure(config, submissionName);
    if (!lookupExecution)
    {
      return new String[] { submissionGuid, submissionName };
    }
    List<ProcedureExecutionInfo> infos = factory.getExecutionManager().getExecutionInfosBySubmissionID(submissionGuid);
    String execGuid = (infos == null || infos.isEmpty()) ? null : infos.get(0).getGUID();
    return new String[] { execGuid, submissionName };
  }

  private static void addListValue(ProcedureManager manager, ConfigData data, String variable, String value)
    throws Exception
  {
    ((ListValue) data.getVariable(variable).getValue()).add(manager.createScalarValue(value));
  }

  private static void setScalar(ConfigData data, String variable, String value) throws Exception
  {
    ((ScalarValue) data.getVariable(variable).getValue()).setActualValue(value);
  }

  private static String guidAt(List<EMCredentialReference> refs, int i)
  {
    return (refs == null || i >= refs.size() || refs.get(i) == null) ? null : refs.get(i).getReferenceGuid();
  }

  private static String valueAt(List<String> values, int i)
  {
    return (values == null || i >= values.size()) ? null : values.get(i);
  }

  /** The i-th value of a global property, or its only value when it has one for all. */
  private static String globalValue(Map<String, List<String>> global, String name, int i)
  {
    List<String> values = global.get(name);
    if (values == null || values.isEmpty())
    {
      return null;
    }
    return i < values.size() ? values.get(i) : values.get(0);
  }

  // ------------------------------------------------------------------------------------------
  // Checks run on the database hosts
  // ------------------------------------------------------------------------------------------

  /**
   * The ORACLE_BASE of an Oracle home on a host (from the repository when known, else asked on
   * the host).
   */
  public static String getOracleBase(Connection repConn, String hostName, EMCredentialReference hostCredRef,
                                     String omsPerlPath, String oracleHome)
    throws Exception
  {
    ROOHConfig config = ConfigUtil.getROOHConfig((EMConnection) repConn, hostName, hostCredRef, omsPerlPath,
                                                 oracleHome);
    return config == null ? null : config.getOracleBase();
  }

  /**
   * The wallet the database uses when sqlnet.ora names none, if one exists on the host:
   * ORACLE_BASE/admin/db/wallet, else ORACLE_HOME/admin/db/wallet (for a read-only Oracle home
   * pass its ORACLE_BASE_HOME); null when neither holds a wallet.
   */
  public static String getDefaultWalletLocation(Connection repConn, String hostName,
                                                EMCredentialReference hostCredRef, String oracleHome,
                                                String oracleBase, String dbName)
    throws Exception
  {
    boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, hostName, "host");
    List<String> candidates = new ArrayList<String>();
    for (String root : new String[] { oracleBase, oracleHome })
    {
      if (!isNullOrEmpty(root) && !isNullOrEmpty(dbName))
      {
        candidates.add(isUnix ? root + "/admin/" + dbName + "/wallet"
                              : root + "\\admin\\" + dbName + "\\wallet");
      }
    }
    if (candidates.isEmpty())
    {
      return null;
    }
    StringBuilder script = new StringBuilder();
    script.append("foreach my $dir (@ARGV) {\n")
      .append("  if (-e \"$dir/cwallet.sso\" || -e \"$dir/ewallet.p12\") { print $dir; exit 0; }\n")
      .append("}\n")
      .append("exit 0;\n");
    String out = runHostPerl(repConn, hostName, hostCredRef, script.toString(),
                             candidates.toArray(new String[candidates.size()]));
    return isNullOrEmpty(out) ? null : out.trim();
  }

  /**
   * Where to create the wallet a database uses for a backup module, e.g. walletDir "zdlra": with
   * the recommended location, ORACLE_HOME/dbs/zdlra (ORACLE_HOME\database\zdlra on Windows; for a
   * read-only Oracle home pass its ORACLE_BASE_HOME); otherwise ORACLE_BASE/admin/zdlra.
   */
  public static String getWalletLocation(Connection repConn, String hostName, EMCredentialReference hostCredRef,
                                         String oracleHome, String dbTargetType, String omsPerlPath,
                                         String walletDir, boolean useRecommendedLocation)
    throws Exception
  {
    boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, hostName, "host");
    String sep = isUnix ? "/" : "\\";
    if (useRecommendedLocation)
    {
      return oracleHome + sep + (isUnix ? "dbs" : "database") + sep + walletDir;
    }
    String oracleBase = getOracleBase(repConn, hostName, hostCredRef, omsPerlPath, oracleHome);
    if (isNullOrEmpty(oracleBase))
    {
      s_logger.warning("RecUtils.getWalletLocation(): no ORACLE_BASE for " + oracleHome + " on " + hostName
                       + " (" + dbTargetType + "), using the Oracle home", null);
      return oracleHome + sep + (isUnix ? "dbs" : "database") + sep + walletDir;
    }
    return oracleBase + sep + "admin" + sep + walletDir;
  }

  /**
   * The TNS_ADMIN set for the database in its Oracle Clusterware or Oracle Restart configuration
   * (srvctl getenv database); null when none is set or srvctl cannot tell.
   */
  public static String getSrvctlTNSAdmin(Connection repConn, String dbTargetName, String dbTargetType,
                                         EMCredentialReference hostCredRef, Locale locale, String omsPerlPath,
                                         String oracleHome, String dbUniqueName, String hostName)
    throws Exception
  {
    String out = runSrvctl(repConn, hostName, hostCredRef, oracleHome,
                           new String[] { "getenv", "database", "-d", dbUniqueName, "-t", "TNS_ADMIN" });
    if (out == null)
    {
      return null;
    }
    for (String line : out.split("\n"))
    {
      int eq = line.indexOf("TNS_ADMIN=");
      if (eq >= 0)
      {
        String value = line.substring(eq + "TNS_ADMIN=".length()).trim();
        return value.length() == 0 ? null : value;
      }
    }
    s_logger.fine("RecUtils.getSrvctlTNSAdmin(): no TNS_ADMIN for " + dbTargetName + ":" + dbTargetType, null);
    return null;
  }

  /**
   * Whether the database is managed by Oracle Restart (or Clusterware) on its host: srvctl of its
   * Oracle home knows its configuration. False also when the host cannot be asked.
   */
  public static boolean isTargetHASManaged(Connection repConn, String targetName, String targetType,
                                           EMCredentialReference hostCredRef, Locale locale, String omsPerlPath,
                                           String oracleHome, String dbUniqueName)
  {
    try
    {
      String hostName = getTargetHostName(repConn, targetName, targetType);
      if (hostName == null || isNullOrEmpty(dbUniqueName))
      {
        return false;
      }
      String out = runSrvctl(repConn, hostName, hostCredRef, oracleHome,
                             new String[] { "config", "database", "-d", dbUniqueName });
      return out != null && out.toLowerCase(Locale.US).contains("database unique name");
    }
    catch (Exception e)
    {
      s_logger.warning("RecUtils.isTargetHASManaged(): " + targetName + ": " + e.getMessage(), null);
      return false;
    }
  }

  /**
   * The current time on the database's host, formatted for RMAN tags (MMddyyHHmmss): in the
   * host's time zone as known to the repository, else as read on the host.
   */
  public static String getCurrDateForDBHost(Connection repConn, String targetName, String targetType,
                                            EMCredentialReference hostCredRef, Locale locale)
  {
    try
    {
      String region = querySingle(repConn, BackupSQLList.TARGET_TIMEZONE_REGION, targetName);
      if (!isNullOrEmpty(region))
      {
        SimpleDateFormat format = new SimpleDateFormat(TAG_DATE_FORMAT, locale == null ? Locale.US : locale);
        format.setTimeZone(TimeZone.getTimeZone(region.trim()));
        return format.format(new Date());
      }
      String hostName = getTargetHostName(repConn, targetName, targetType);
      if (hostName == null)
      {
        return null;
      }
      String out = runHostPerl(repConn, hostName, hostCredRef,
                               "use POSIX qw(strftime);\nprint strftime('%m%d%y%H%M%S', localtime);\nexit 0;\n",
                               new String[0]);
      return isNullOrEmpty(out) ? null : out.trim();
    }
    catch (Exception e)
    {
      s_logger.warning("RecUtils.getCurrDateForDBHost(): " + targetName + ": " + e.getMessage(), null);
      return null;
    }
  }

  /**
   * An RMAN tag for a backup of the database now: "BACKUP_", its database name and the host's
   * time.
   */
  public static String getRmanTagName(EMConnection repConn, String targetName, String targetType,
                                      EMCredentialReference hostCredRef, Locale locale)
    throws SQLException
  {
    String dbName = getTargetDbName(repConn, targetName, targetType);
    String date = getCurrDateForDBHost(repConn, targetName, targetType, hostCredRef, locale);
    return generateTagName("BACKUP", null, dbName, date);
  }

  /**
   * Runs srvctl of the Oracle home on the host; its output, or null when it failed.
   */
  private static String runSrvctl(Connection repConn, String hostName, EMCredentialReference hostCredRef,
                                  String oracleHome, String[] srvctlArgs)
    throws Exception
  {
    String[] args = new String[srvctlArgs.length + 1];
    args[0] = oracleHome;
    System.arraycopy(srvctlArgs, 0, args, 1, srvctlArgs.length);
    String script =
      "my $oh = shift @ARGV;\n"
      + "$ENV{ORACLE_HOME} = $oh;\n"
      + "my $srvctl = ($^O =~ /MSWin/) ? \"$oh\\\\bin\\\\srvctl.bat\" : \"$oh/bin/srvctl\";\n"
      + "exit 2 unless -e $srvctl;\n"
      + "my $out = `\"$srvctl\" @ARGV 2>&1`;\n"
      + "print $out;\n"
      + "exit($? >> 8);\n";
    return runHostPerl(repConn, hostName, hostCredRef, script, args);
  }

  /**
   * Runs a Perl script on the host through its agent; its output, or null when it exited with an
   * error.
   */
  private static String runHostPerl(Connection repConn, String hostName, EMCredentialReference hostCredRef,
                                    String script, String[] scriptArgs)
    throws Exception
  {
    String[] args = new String[scriptArgs.length + 1];
    args[0] = "-";
    System.arraycopy(scriptArgs, 0, args, 1, scriptArgs.length);
    oracle.sysman.emSDK.emd.comm.RemoteOperationResult result =
      ConfigUtil.executePerlScript(repConn, hostName, hostCredRef, args, script);
    if (result.getExitVal() != 0)
    {
      s_logger.fine("RecUtils.runHostPerl(): exit " + result.getExitVal() + " on " + hostName + ": "
                    + result.getOutput(), null);
      return null;
    }
    return result.getOutput();
  }

  // ------------------------------------------------------------------------------------------
  // Software library
  // ------------------------------------------------------------------------------------------

  /**
   * Whether the software library has an entity at the given path (e.g. an uploaded backup
   * module).
   */
  public static boolean isValidComponentPath(String path)
  {
    try
    {
      return !isNullOrEmpty(ConfigUtil.getUrnFromInternalPath(path));
    }
    catch (Exception e)
    {
      s_logger.fine("RecUtils.isValidComponentPath(): " + path + ": " + e.getMessage(), null);
      return false;
    }
  }

  /**
   * Whether the software library has an upload location, so backup modules can be stored in it.
   */
  public static boolean isSoftwareLibraryDirectoriesConfigured()
  {
    try
    {
      Connection repConn = EMSecurityContext.getConnection();
      try
      {
        return querySingle(repConn, "SELECT COUNT(*) FROM mgmt_swlib_storage_locations WHERE status = 'ACTIVE'")
          .trim().equals("0") == false;
      }
      finally
      {
        JDBCUtil.close(repConn);
      }
    }
    catch (Exception e)
    {
      s_logger.warning("RecUtils.isSoftwareLibraryDirectoriesConfigured(): " + e.getMessage(), null);
      return false;
    }
  }

  // ------------------------------------------------------------------------------------------
  // Backup module downloads
  // ------------------------------------------------------------------------------------------

  /**
   * The proxy the OMS uses to reach My Oracle Support and the Oracle Cloud, as "host:port" (or
   * "host"); null when none is set.
   */
  public static String getMOSProxy()
  {
    ConfigManager config = ConfigManager.getInstance();
    String host = config.getProperty(MOS_PROXY_HOST_PROP);
    if (isNullOrEmpty(host))
    {
      return null;
    }
    String port = config.getProperty(MOS_PROXY_PORT_PROP);
    return isNullOrEmpty(port) ? host.trim() : host.trim() + ":" + port.trim();
  }

  /**
   * Downloads a file into the system temp directory (a new file named prefix...suffix), through
   * the proxy in proxy[0]; when the download through a proxy fails it is retried without one (and
   * proxy[0] becomes Proxy.NO_PROXY). Returns the file, or null after writing why to the output.
   */
  public static File saveDownloadFileInTempDirectory(String url, String prefix, String suffix,
                                                     StringBuffer output, ResourceBundle bundle, Proxy[] proxy)
  {
    File tmpDir = new File(System.getProperty("java.io.tmpdir"));
    if (!tmpDir.canWrite())
    {
      output.append(MessageFormat.format(bundle.getString("NO_PERM_MODULE_SAVE"), tmpDir.getPath())).append("\n");
      return null;
    }
    if (isNullOrEmpty(url))
    {
      output.append(MessageFormat.format(bundle.getString("MODULE_DOWNLOAD_FAILED"), "no URL")).append("\n");
      return null;
    }
    Proxy p = (proxy != null && proxy.length > 0 && proxy[0] != null) ? proxy[0] : Proxy.NO_PROXY;
    try
    {
      return download(url, prefix, suffix, tmpDir, p);
    }
    catch (SocketTimeoutException e)
    {
      output.append(MessageFormat.format(bundle.getString("MODULE_DOWNLOAD_TIMEOUT"),
                                         Integer.toString(DOWNLOAD_READ_TIMEOUT_MS),
                                         Integer.toString(DOWNLOAD_CONNECT_TIMEOUT_MS))).append("\n");
      return null;
    }
    catch (IOException e)
    {
      if (p != Proxy.NO_PROXY)
      {
        output.append(bundle.getString("MODULE_DOWNLOAD_RETRY_WITHOUT_PROXY")).append("\n");
        if (proxy != null && proxy.length > 0)
        {
          proxy[0] = Proxy.NO_PROXY;
        }
        try
        {
          return download(url, prefix, suffix, tmpDir, Proxy.NO_PROXY);
        }
        catch (IOException e2)
        {
          e = e2;
        }
      }
      output.append(MessageFormat.format(bundle.getString("MODULE_DOWNLOAD_FAILED"), e.getMessage())).append("\n");
      s_logger.warning("RecUtils.saveDownloadFileInTempDirectory(): " + url + ": " + e.getMessage(), null);
      return null;
    }
  }

  private static File download(String url, String prefix, String suffix, File dir, Proxy proxy)
    throws IOException
  {
    URLConnection conn = new URL(url).openConnection(proxy);
    conn.setConnectTimeout(DOWNLOAD_CONNECT_TIMEOUT_MS);
    conn.setReadTimeout(DOWNLOAD_READ_TIMEOUT_MS);
    if (conn instanceof HttpURLConnection)
    {
      int status = ((HttpURLConnection) conn).getResponseCode();
      if (status >= 400)
      {
        throw new IOException("HTTP " + status + " for " + url);
      }
    }
    File file = File.createTempFile(prefix, suffix, dir);
    boolean done = false;
    try
    {
      InputStream in = conn.getInputStream();
      OutputStream out = new FileOutputStream(file);
      try
      {
        byte[] buf = new byte[64 * 1024];
        int n;
        while ((n = in.read(buf)) > 0)
        {
          out.write(buf, 0, n);
        }
      }
      finally
      {
        out.close();
        in.close();
      }
      done = true;
      return file;
    }
    finally
    {
      if (!done)
      {
        file.delete();
      }
    }
  }

  /**
   * The last-modified time (milliseconds) of the first entry of a zip file: the build time of a
   * backup module.
   *
   * @throws IOException when the file is not a readable zip or is empty.
   */
  public static long getFirstZipFileLastModify(String zipFile) throws IOException
  {
    ZipFile zip = new ZipFile(zipFile);
    try
    {
      Enumeration<? extends ZipEntry> entries = zip.entries();
      if (!entries.hasMoreElements())
      {
        throw new IOException("Empty zip file " + zipFile);
      }
      return entries.nextElement().getTime();
    }
    finally
    {
      zip.close();
    }
  }

  // ------------------------------------------------------------------------------------------
  // Oracle Public Cloud backup service
  // ------------------------------------------------------------------------------------------

  /**
   * The storage service URL of an account, e.g. https://svc-dom.storage.oraclecloud.com/v1/svc-dom.
   */
  public static String getOpcUrl(String serviceName, String identityDomain)
  {
    if (isNullOrEmpty(serviceName) || isNullOrEmpty(identityDomain))
    {
      return null;
    }
    return String.format(HaOPCBackupConstants.OPC_HOST_CONNECTION_VALIDATION_FORMAT1, serviceName,
                         identityDomain, serviceName, identityDomain);
  }

  /**
   * The account's storage URL in the second (region-less) format.
   */
  public static String getOpcUrlFormat2(String serviceName, String identityDomain)
  {
    if (isNullOrEmpty(serviceName) || isNullOrEmpty(identityDomain))
    {
      return null;
    }
    return String.format(HaOPCBackupConstants.OPC_HOST_CONNECTION_VALIDATION_FORMAT2, serviceName,
                         identityDomain);
  }

  /**
   * The account's storage URL on the internal endpoint.
   */
  public static String getOpcUrlInternal(String serviceName, String identityDomain)
  {
    return HaOPCBackupUtil.getOpcUrlInternal(serviceName, identityDomain);
  }

  /**
   * The wallet alias of the cloud credential, e.g. "mydomain_scott" for user scott of identity
   * domain mydomain (characters other than letters, digits and "_" become "_").
   */
  public static String getCredentialAlias(String userName, String identityDomain)
  {
    String alias = (identityDomain == null ? "" : identityDomain) + "_" + (userName == null ? "" : userName);
    return alias.replaceAll("[^A-Za-z0-9_]", "_");
  }

  /**
   * Logs on to the cloud storage at the given URL with the account's credentials (through the
   * OMS proxy). True when accepted, false when the credentials were refused.
   *
   * @throws IOException when the storage cannot be reached or answers with another error.
   */
  public static boolean connectOraclePublicCloud(HaOPCData opcData, String opcHost) throws IOException
  {
    Map<String, String> headers = new HashMap<String, String>();
    String auth = opcData.getUsername() + ":" + opcData.getPassword();
    headers.put(HaRESTClient.AUTHORIZATION_HEADER,
                HaRESTClient.BASIC_ENCODING + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
    headers.put(HaRESTClient.IDENTITY_DOMAIN_HEADER, opcData.getIdentityDomain());
    com.sun.jersey.api.client.ClientResponse response;
    try
    {
      response = HaRESTClient.request("HEAD", opcHost, null, headers, null);
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException("Cannot reach " + opcHost + ": " + e.getMessage(), e);
    }
    int status = response.getStatus();
    response.close();
    if (status >= 200 && status < 300)
    {
      return true;
    }
    if (status == 401 || status == 403)
    {
      return false;
    }
    throw new IOException("HTTP " + status + " from " + opcHost);
  }

  /**
   * Whether the cloud storage at the URL accepts the account's credentials; false also when it
   * cannot be reached.
   */
  public static boolean testConnectToPublicCloudWithConnectionStr(HaOPCData opcData, String url)
  {
    if (opcData == null || url == null)
    {
      return false;
    }
    try
    {
      return connectOraclePublicCloud(opcData, url);
    }
    catch (Exception e)
    {
      s_logger.fine("RecUtils.testConnectToPublicCloudWithConnectionStr(): " + url + ": " + e.getMessage(), null);
      return false;
    }
  }

  /**
   * The cloud backup settings saved in Enterprise Manager; null when none are saved.
   */
  public static HaOPCData fetchOPCBackupCredentials()
    throws JAXBException, EMCredentialException, SQLException
  {
    return fetchOPCBackupCredentials(getOPCBackupCredGuid());
  }

  /**
   * The cloud backup settings kept in the given credential; null for a null GUID or an empty
   * credential.
   */
  public static HaOPCData fetchOPCBackupCredentials(String credGuid)
    throws JAXBException, EMCredentialException
  {
    if (credGuid == null)
    {
      return null;
    }
    EMCredential cred = EMSecurityContext.getCredentialService().getCredentialReference(credGuid).getCredential();
    if (cred == null)
    {
      return null;
    }
    String xml = new String(cred.getAttributeValue("GENERIC_PASSWORD"));
    JAXBContext context = JAXBContext.newInstance(HaOPCData.class);
    return (HaOPCData) context.createUnmarshaller().unmarshal(new StringReader(xml));
  }

  /**
   * Saves the cloud backup settings in Enterprise Manager (as a credential, created on the first
   * save and updated after that) and returns the credential GUID.
   */
  public static String saveOPCBackupInformation(HaOPCData opcData) throws HaOPCBackupException
  {
    String xml;
    try
    {
      StringWriter writer = new StringWriter();
      JAXBContext.newInstance(HaOPCData.class).createMarshaller().marshal(opcData, writer);
      xml = writer.toString();
    }
    catch (JAXBException e)
    {
      throw new HaOPCBackupException(e);
    }
    Connection conn = null;
    PreparedStatement stmt = null;
    try
    {
      String credGuid = getOPCBackupCredGuid();
      GenericPassword cred = GenericPassword.createGenericPassword(xml);
      conn = EMSecurityContext.getConnection();
      EMCredentialService service = EMSecurityContext.getCredentialService();
      if (credGuid == null)
      {
        EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
        info.setStripeName(OPC_BACKUP_CREDS_STRIPE);
        info.setStripeUsageName(OPC_BACKUP_CREDS_STRIPE_USAGE);
        credGuid = service.createCredential(conn, info, cred);
        stmt = conn.prepareStatement(INSERT_OPC_BACKUP);
        stmt.setInt(1, 1);
        stmt.setString(2, credGuid);
        stmt.executeUpdate();
      }
      else
      {
        EMCredentialReferenceForCredName ref =
          (EMCredentialReferenceForCredName) service.getCredentialReference(credGuid);
        service.updateCredential(conn, credGuid, ref.getCredentialInfo(), cred);
      }
      conn.commit();
      return credGuid;
    }
    catch (EMCredentialException e)
    {
      throw new HaOPCBackupException(e);
    }
    catch (SQLException e)
    {
      throw new HaOPCBackupException(e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }
  }

  private static String getOPCBackupCredGuid() throws SQLException
  {
    Connection conn = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      return querySingle(conn, FETCH_OPC_BACKUP_CREDENTIAL);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * The cloud backup settings of a cloud account set up in Enterprise Manager: its identity
   * domain, the credential of the account, and its backup service, container and REST endpoint.
   */
  public static HaOPCData getOPCDataFromCloudAccount(Connection repConn, String accountName)
    throws Exception
  {
    HaOPCData opcData = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(BackupSQLList.GET_CLOUD_ACCOUNT_INFO);
      stmt.setString(1, accountName);
      rs = stmt.executeQuery();
      String credGuid = null;
      while (rs.next())
      {
        if (opcData == null)
        {
          opcData = new HaOPCData();
          opcData.setIdentityDomain(rs.getString(1));
          credGuid = rs.getString(2);
        }
        String name = rs.getString(3);
        String value = rs.getString(4);
        if ("backupServiceName".equals(name))
        {
          opcData.setServiceName(value);
        }
        else if ("backupContainerName".equals(name))
        {
          opcData.setBackupContainer(value);
        }
        else if ("backupRestEndPoint".equals(name))
        {
          opcData.setOpcHost(value);
        }
      }
      if (opcData == null)
      {
        throw new HaOPCBackupException("No cloud account " + accountName);
      }
      if (credGuid != null)
      {
        EMCredential cred = getCredRef(credGuid).getCredential();
        if (cred != null)
        {
          opcData.setUsername(new String(cred.getAttributeValue("UserName")));
          opcData.setPassword(new String(cred.getAttributeValue("Password")));
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return opcData;
  }

  // ------------------------------------------------------------------------------------------
  // Query helpers
  // ------------------------------------------------------------------------------------------

  /**
   * The first column of the first row, binding the values in order; null when there is no row.
   */
  private static String querySingle(Connection conn, String sql, String... binds) throws SQLException
  {
    return querySingle(conn, sql, binds, 1);
  }

  private static String querySingle(Connection conn, String sql, String bind1, String bind2, int column)
    throws SQLException
  {
    return querySingle(conn, sql, new String[] { bind1, bind2 }, column);
  }

  private static String querySingle(Connection conn, String sql, String[] binds, int column)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < binds.length; i++)
      {
        stmt.setString(i + 1, binds[i]);
      }
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(column) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * All rows, each as its first columnCount columns.
   */
  private static List<String[]> queryRows(Connection conn, String sql, int columnCount, String... binds)
    throws SQLException
  {
    List<String[]> rows = new ArrayList<String[]>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < binds.length; i++)
      {
        stmt.setString(i + 1, binds[i]);
      }
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String[] row = new String[columnCount];
        for (int c = 0; c < columnCount; c++)
        {
          row[c] = rs.getString(c + 1);
        }
        rows.add(row);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rows;
  }
}
