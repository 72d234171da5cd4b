package oracle.sysman.db.dbreplay.pojo.utility;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Capture and replay helpers: directory objects and loaded capture and replay information on the
 * database (DBMS_WORKLOAD_CAPTURE / DBMS_WORKLOAD_REPLAY), and operations run on a host through
 * its Management Agent.
 */
public class CaptureReplayUtil
{
  /** A directory object name the helpers create: a plain SQL identifier. */
  private static final Pattern DIRECTORY_OBJECT_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]{0,127}");

  /** Lists the subdirectories of a directory that hold a capture (a "cap" subdirectory). */
  private static final String LIST_WORKLOAD_DIRECTORIES_PERL =
    "my $dir = ''{0}'';\n" +
    "my $sep = ''{1}'';\n" +
    "opendir(my $dh, $dir) or exit 0;\n" +
    "foreach my $e (sort readdir($dh)) '{'\n" +
    "  next if $e eq ''.'' || $e eq ''..'';\n" +
    "  my $p = $dir . $sep . $e;\n" +
    "  print \"$p\\n\" if -d $p && -d ($p . $sep . ''cap'');\n" +
    "'}'\n" +
    "closedir($dh);\n";

  private static final String s_getReplayInfo =
    "BEGIN ? := DBMS_WORKLOAD_REPLAY.GET_REPLAY_INFO(dir => ?); END;";
  private static final String s_setReplayDirectory =
    "BEGIN DBMS_WORKLOAD_REPLAY.SET_REPLAY_DIRECTORY(replay_dir => ?); END;";
  private static final String s_getDirectoryByPath =
    "SELECT directory_name FROM all_directories WHERE directory_path = ? ORDER BY directory_name";
  private static final String s_getReplayIdByName =
    "SELECT MAX(id) FROM dba_workload_replays WHERE name = ?";
  private static final String s_getCapturesOfDirectory =
    "SELECT id FROM dba_workload_captures WHERE directory = ?";
  private static final String s_getReplaysOfDirectory =
    "SELECT id FROM dba_workload_replays WHERE directory = ?";
  private static final String s_deleteCaptureInfo =
    "BEGIN DBMS_WORKLOAD_CAPTURE.DELETE_CAPTURE_INFO(capture_id => ?); END;";
  private static final String s_deleteReplayInfo =
    "BEGIN DBMS_WORKLOAD_REPLAY.DELETE_REPLAY_INFO(replay_id => ?); END;";

  private CaptureReplayUtil()
  {
  }

  /**
   * Creates (or replaces) a directory object for a path of the database host.
   *
   * @param name a plain SQL identifier
   */
  public static void createDirectoryObject(Connection targetConnection, String name, String path)
    throws SQLException
  {
    if (name == null || !DIRECTORY_OBJECT_NAME.matcher(name).matches())
    {
      throw new SQLException("Invalid directory object name: " + name);
    }
    if (DbreplayPojoUtil.isEmpty(path))
    {
      throw new SQLException("No directory path given for " + name);
    }
    Statement stmt = null;
    try
    {
      stmt = targetConnection.createStatement();
      // DDL takes no binds: the name is checked above and the path is a quoted literal
      stmt.execute("CREATE OR REPLACE DIRECTORY " + name + " AS '" + path.replace("'", "''") + "'");
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /** The name of a directory object of the path, or null when there is none. */
  public static String getDirectoryObjectByPath(Connection targetConnection, String path) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConnection.prepareStatement(s_getDirectoryByPath);
      stmt.setString(1, path);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  /** The id of the (latest) replay of that name on the database, -1 when there is none. */
  public static int getReplayIdByName(Connection targetConnection, String replayName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConnection.prepareStatement(s_getReplayIdByName);
      stmt.setString(1, replayName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int id = rs.getInt(1);
        return rs.wasNull() ? -1 : id;
      }
      return -1;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  /**
   * Loads the capture of a capture directory (and the history of its replays) into the
   * database's workload views, and reads it.
   *
   * @param directoryObject a directory object of the capture directory
   * @param directoryPath the capture directory
   * @param includeReplays whether the replays of the directory are read afterwards; they are
   *        loaded with the capture in any case
   * @return the capture, or null when the directory holds none
   */
  public static DbaWorkloadCapture loadWorkloadInfo(Connection targetConnection, String directoryObject,
                                                    String directoryPath, boolean includeReplays)
    throws SQLException
  {
    if (getDirectoryObjectByPath(targetConnection, directoryPath) == null)
    {
      createDirectoryObject(targetConnection, directoryObject, directoryPath);
    }
    CallableStatement call = null;
    long captureId;
    try
    {
      call = targetConnection.prepareCall(s_getReplayInfo);
      call.registerOutParameter(1, Types.NUMERIC);
      call.setString(2, directoryObject);
      call.execute();
      captureId = call.getLong(1);
      if (call.wasNull())
      {
        return null;
      }
    }
    finally
    {
      JDBCUtil.close(call);
    }
    String dbTimeZone = DbreplayPojoUtil.getDbTimeZone(targetConnection);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConnection.prepareStatement(DbaWorkloadCapture.getSelectStatement(targetConnection) +
                                               " WHERE id = ?");
      stmt.setLong(1, captureId);
      rs = stmt.executeQuery();
      return rs.next() ? new DbaWorkloadCapture(targetConnection, rs, dbTimeZone) : null;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  /** Makes a consolidated replay directory the database's replay directory, loading its captures. */
  public static void loadConsolidatedReplayDirectory(Connection targetConnection, String directoryObject,
                                                     String directoryPath)
    throws SQLException
  {
    if (getDirectoryObjectByPath(targetConnection, directoryPath) == null)
    {
      createDirectoryObject(targetConnection, directoryObject, directoryPath);
    }
    CallableStatement call = null;
    try
    {
      call = targetConnection.prepareCall(s_setReplayDirectory);
      call.setString(1, directoryObject);
      call.execute();
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }

  /**
   * The captures the database knows under the path of a (consolidated) directory object: those
   * whose directory lies below it.
   */
  public static List<DbaWorkloadCapture> getConsolidatedWorkloadInfoFromDatabase(Connection targetConnection,
                                                                                 String directoryObject)
    throws SQLException
  {
    List<DbaWorkloadCapture> captures = new ArrayList<DbaWorkloadCapture>();
    String dbTimeZone = DbreplayPojoUtil.getDbTimeZone(targetConnection);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConnection.prepareStatement(DbaWorkloadCapture.getSelectStatement(targetConnection) +
        " WHERE dir_path LIKE (SELECT directory_path FROM all_directories WHERE directory_name = ?) || '%'" +
        " ORDER BY start_time, id");
      stmt.setString(1, directoryObject);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        captures.add(new DbaWorkloadCapture(targetConnection, rs, dbTimeZone));
      }
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
    return captures;
  }

  /**
   * Removes what loading a directory put in the database: the capture and replay information
   * loaded from the directory object, and the directory object.
   */
  public static void cleanUpLoadedWorkload(Connection targetConnection, String directoryObject)
    throws SQLException
  {
    for (Long replayId : getIds(targetConnection, s_getReplaysOfDirectory, directoryObject))
    {
      callWithId(targetConnection, s_deleteReplayInfo, replayId.longValue());
    }
    for (Long captureId : getIds(targetConnection, s_getCapturesOfDirectory, directoryObject))
    {
      callWithId(targetConnection, s_deleteCaptureInfo, captureId.longValue());
    }
    if (directoryObject != null && DIRECTORY_OBJECT_NAME.matcher(directoryObject).matches())
    {
      Statement stmt = null;
      try
      {
        stmt = targetConnection.createStatement();
        stmt.execute("DROP DIRECTORY " + directoryObject);
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
  }

  private static List<Long> getIds(Connection conn, String sql, String directoryObject) throws SQLException
  {
    List<Long> ids = new ArrayList<Long>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, directoryObject);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        ids.add(Long.valueOf(rs.getLong(1)));
      }
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
    return ids;
  }

  private static void callWithId(Connection conn, String sql, long id) throws SQLException
  {
    CallableStatement call = null;
    try
    {
      call = conn.prepareCall(sql);
      call.setLong(1, id);
      call.execute();
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }

  /**
   * The workload directories of a consolidated replay directory on a host: its subdirectories
   * that hold a capture, read through the host's Management Agent.
   */
  public static List<String> getConsolidatedWorkloadDirectoryPaths(String replayDirectoryPath, String hostTargetName,
                                                                   EMCredentialReference hostCredentialReference)
    throws AgentOperationException
  {
    String sep = DbreplayPojoUtil.getFilePathSeparator(replayDirectoryPath);
    String dir = replayDirectoryPath.endsWith(sep)
                 ? replayDirectoryPath.substring(0, replayDirectoryPath.length() - sep.length())
                 : replayDirectoryPath;
    String script = MessageFormat.format(LIST_WORKLOAD_DIRECTORIES_PERL, perlQuote(dir), perlQuote(sep));
    String output = runPerlOnHost(hostTargetName, hostCredentialReference, script);
    List<String> paths = new ArrayList<String>();
    if (output != null)
    {
      for (String line : output.split("\\r?\\n"))
      {
        if (!DbreplayPojoUtil.isEmpty(line))
        {
          paths.add(line.trim());
        }
      }
    }
    return paths;
  }

  /** Escapes text for a Perl single-quoted string. */
  private static String perlQuote(String s)
  {
    return s.replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * Runs a Perl script with the agent's Perl on a host, with a host credential.
   *
   * @return what the script printed
   */
  static String runPerlOnHost(String hostTargetName, EMCredentialReference hostCredentialReference, String script)
    throws AgentOperationException
  {
    TMClient tmClient;
    try
    {
      TargetID targetId = TargetID.generateID("host", hostTargetName);
      tmClient = TMClientFactory.getTMClient(TMClientManager.getInstance().getPluginMetadata().getAgentId(targetId));
    }
    catch (Exception e)
    {
      throw new AgentOperationException(e);
    }

    TMUserDefinedOperation op = new TMUserDefinedOperation("%perlbin%/perl");
    op.setInput(script);
    op.setPluginId("oracle.sysman.db");
    TMOperationOutput opOutput = op.output();

    TMAuthScheme authScheme;
    try
    {
      EMCredential hostCred = CredentialUtil.getCredential(hostCredentialReference, hostTargetName, "host");
      String credType = hostCred.getCredTypeName();
      if ("HostCreds".equals(credType))
      {
        authScheme = new TMNativeAgentAuthScheme(CredentialUtil.findAttribute(hostCred, "HostUserName"),
                                                 CredentialUtil.findAttribute(hostCred, "HostPassword"));
      }
      else if ("HostSSHCreds".equals(credType))
      {
        authScheme = new TMSSHKeysAuthScheme(new String(hostCred.getAttributeValue("USERNAME")),
                                             new String(hostCred.getAttributeValue("SSH_PVT_KEY")),
                                             new String(hostCred.getAttributeValue("SSH_PUB_KEY")));
      }
      else
      {
        throw new AgentOperationException(String.format("Credential Type is not supported for host %s",
                                                        hostTargetName));
      }
    }
    catch (EMCredentialException e)
    {
      throw new AgentOperationException(e);
    }

    TMOperationStatus status;
    try
    {
      status = tmClient.performOperation(op, authScheme, op.environment(), op.input(), opOutput);
      tmClient.dispose();
    }
    catch (TMExchangeException e)
    {
      throw new AgentOperationException(e);
    }
    catch (TMCommException e)
    {
      throw new AgentOperationException(e);
    }
    if (!TMOperationStatus.SUCCEEDED.equals(status))
    {
      throw new AgentOperationException(opOutput.getError());
    }
    return opOutput.getOutput();
  }

  /** Failure of an operation run through the Management Agent of a host. */
  public static class AgentOperationException extends Exception
  {
    private static final long serialVersionUID = 1L;

    public AgentOperationException(String message)
    {
      super(message);
    }

    public AgentOperationException(Throwable cause)
    {
      super(cause);
    }

    public AgentOperationException(String message, Throwable cause)
    {
      super(message, cause);
    }
  }
}
