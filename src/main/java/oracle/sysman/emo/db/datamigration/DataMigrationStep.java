package oracle.sysman.emo.db.datamigration;

import java.sql.Connection;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * A job step that copies the data of a migration from the source host to the destination host:
 * a subclass writes the Perl script of its transfer mode, which runs on the source host through
 * its agent. The step's parameters: SRC_HOST, SOURCE_LOCATION, DEST_HOST, DEST_LOCATION,
 * IS_SOURCE_OPC, IS_DESTINATION_OPC; the credentials SRC_HOST_CREDS and DEST_HOST_CREDS.
 * Returns {5, 0} on success and {4, exit code} on failure.
 */
public abstract class DataMigrationStep implements CommandExecutor, LongRunningCommand
{
  private static final Logger s_log = Logger.getLogger(DataMigrationStep.class);

  public static final String SRC_HOST = "SRC_HOST";
  public static final String SOURCE_LOCATION = "SOURCE_LOCATION";
  public static final String DEST_HOST = "DEST_HOST";
  public static final String DEST_LOCATION = "DEST_LOCATION";
  public static final String IS_SOURCE_OPC = "IS_SOURCE_OPC";
  public static final String IS_DESTINATION_OPC = "IS_DESTINATION_OPC";
  public static final String SRC_HOST_CREDS = "SRC_HOST_CREDS";
  public static final String DEST_HOST_CREDS = "DEST_HOST_CREDS";

  private ConfigContext m_context;

  /**
   * The Perl script that copies the data (run with the OMS Perl libraries' config_common.pl
   * included).
   */
  public abstract String getDataMigrationScript() throws Exception;

  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    m_context = new ConfigContext(manager, commandParameters);
    Connection repConn = null;
    try
    {
      String script = getDataMigrationScript();
      repConn = manager.getConnection();
      String host = getSrcHost();
      EMCredentialReference cred = getSrcCredRef();
      ArrayList result = DBVerifyRemoteOp.runPerlScript(repConn, host, "host", cred, script, null, null, Locale.getDefault());
      int exit = result.isEmpty() ? -1 : Integer.parseInt(String.valueOf(result.get(0)).trim());
      for (int i = 2; i < result.size(); i++)
      {
        String text = String.valueOf(result.get(i));
        if (text.length() > 0)
        {
          writeOutput(text, manager);
        }
      }
      if (exit != 0)
      {
        return new int[] { 4, exit };
      }
      return new int[] { 5, 0 };
    }
    catch (Exception e)
    {
      s_log.severe("Data migration failed", e);
      writeOutput(String.valueOf(e.getMessage()), manager);
      return new int[] { 4, 1 };
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  /**
   * The step's context: its parameters and the job's command manager.
   */
  protected ConfigContext getContext()
  {
    return m_context;
  }

  /**
   * Writes a line to the job step's output (committed at once).
   */
  protected void writeOutput(String text, CommandManager manager)
  {
    Connection conn = null;
    Writer writer = null;
    try
    {
      conn = manager.getJobOwnerConnection();
      writer = manager.getOutputWriter(conn);
      if (writer != null)
      {
        writer.write(text + "\n");
        writer.flush();
      }
      if (conn != null)
      {
        conn.commit();
      }
    }
    catch (Exception e)
    {
      s_log.severe("Cannot write the job output", e);
    }
    finally
    {
      try
      {
        if (writer != null)
        {
          writer.close();
        }
      }
      catch (Exception ignore)
      {
      }
      JDBCUtil.close(conn);
    }
  }

  private String param(String name)
  {
    return m_context == null ? null : m_context.getJobCmdParam(name);
  }

  private static boolean yes(String value)
  {
    return value != null && (value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") || value.equalsIgnoreCase("TRUE"));
  }

  /** Whether the destination host is in the Oracle Public Cloud. */
  protected boolean isDestOPC()
  {
    return yes(param(IS_DESTINATION_OPC));
  }

  /** Whether the source host is in the Oracle Public Cloud. */
  protected boolean isSrcOPC()
  {
    return yes(param(IS_SOURCE_OPC));
  }

  /** The directory of the OMS Perl libraries (config_common.pl). */
  protected String getOmsPerlPath()
  {
    return DBVerifyRemoteOp.getOMSPerlPath(m_context.getCommandManager().getServletContext(), null);
  }

  protected String getSrcHost()
  {
    return param(SRC_HOST);
  }

  protected String getSrcLocation()
  {
    return param(SOURCE_LOCATION);
  }

  protected String getDestHost()
  {
    return param(DEST_HOST);
  }

  protected String getDestLoc()
  {
    return param(DEST_LOCATION);
  }

  /** The credentials of the source host. */
  protected EMCredentialReference getSrcCredRef() throws Exception
  {
    return m_context.getCommandManager().getCredentialReference(SRC_HOST_CREDS, new Target(getSrcHost(), "host"));
  }

  /** The credentials of the destination host. */
  protected EMCredentialReference getDestCredRef() throws Exception
  {
    return m_context.getCommandManager().getCredentialReference(DEST_HOST_CREDS, new Target(getDestHost(), "host"));
  }
}
