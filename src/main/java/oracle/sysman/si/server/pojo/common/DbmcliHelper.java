package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.server.metrics.ExadataDbNodeProcess;
import oracle.sysman.emInternalSDK.si.target.server.metrics.MSHardDiskFaults;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;

/**
 * Reads the hard disks of an engineered system database server through its management
 * server command line (dbmcli).
 */
public class DbmcliHelper
{
  private static final Logger logger = LoggerFactory.getLogger(DbmcliHelper.class);

  private static final String LIST_PHYSICAL_DISKS_CMD =
    "/usr/sbin/dbmcli -e \"list physicaldisk attributes name,makeModel,status\"";
  private static final String LIST_DBSERVER_PROCESS_CMD =
    "/usr/sbin/dbmcli -e \"list dbserver attributes msStatus,rsStatus\"";
  private static final long TIMEOUT_SECS = 120;
  private static final String NORMAL_STATUS = "normal";

  /**
   * One row per physical disk: its name, make and model, 0 (normal) or 1 (any other status)
   * and its status text. Empty when dbmcli is not there or fails (not such a server).
   */
  public static List<MSHardDiskFaults> getMSDiskFaults(Properties requestEnv) throws FetchletException
  {
    List<MSHardDiskFaults> faults = new ArrayList<MSHardDiskFaults>();
    CommandResult res = Exec.execCommandResult(requestEnv, new String[] { LIST_PHYSICAL_DISKS_CMD }, TIMEOUT_SECS,
                                               false, false);
    if (res == null || res.getExitCode() != 0 || res.getStdout() == null)
    {
      logger.debug("dbmcli disk listing not available: " + (res == null ? null : res.getStderr()));
      return faults;
    }
    for (String line : res.getStdout().split("\\r?\\n"))
    {
      String[] fields = splitFields(line);
      if (fields == null)
      {
        continue;
      }
      String name = fields[0];
      String makeModel = fields[1];
      String status = fields[2];
      Number hdStatus = NORMAL_STATUS.equalsIgnoreCase(status) ? 0 : 1;
      faults.add(new MSHardDiskFaults(name, name, makeModel, hdStatus, status));
    }
    return faults;
  }

  /**
   * Status of the management server (MS) and restart server (RS) processes of an engineered
   * system database server, as dbmcli lists them (running, stopped...). Null when dbmcli is not
   * there or fails (not such a server).
   */
  public static ExadataDbNodeProcess getDbNodeProcess(Properties requestEnv) throws FetchletException
  {
    CommandResult res = Exec.execCommandResult(requestEnv, new String[] { LIST_DBSERVER_PROCESS_CMD }, TIMEOUT_SECS,
                                               false, false);
    if (res == null || res.getExitCode() != 0 || res.getStdout() == null)
    {
      logger.debug("dbmcli dbserver listing not available: " + (res == null ? null : res.getStderr()));
      return null;
    }
    for (String line : res.getStdout().split("\\r?\\n"))
    {
      String[] words = line.trim().split("\\s+");
      if (words.length < 2 || words[0].startsWith("DBM-"))
      {
        continue;
      }
      return new ExadataDbNodeProcess(unquote(words[0]), unquote(words[1]));
    }
    return null;
  }

  /**
   * name, make and model, status of a disk line: tab separated, or else the first and last
   * words around the make and model; values may be double quoted. Null for a line that is not
   * a disk.
   */
  static String[] splitFields(String line)
  {
    if (line == null || line.trim().isEmpty())
    {
      return null;
    }
    String[] fields = line.trim().split("\\t+");
    if (fields.length < 3)
    {
      String[] words = line.trim().split("\\s+");
      if (words.length < 3)
      {
        return null;
      }
      StringBuilder model = new StringBuilder();
      for (int i = 1; i < words.length - 1; i++)
      {
        if (i > 1)
        {
          model.append(' ');
        }
        model.append(words[i]);
      }
      fields = new String[] { words[0], model.toString(), words[words.length - 1] };
    }
    String[] result = new String[3];
    result[0] = unquote(fields[0]);
    result[1] = unquote(fields[1]);
    result[2] = unquote(fields[fields.length - 1]);
    if (result[0].isEmpty() || result[0].startsWith("DBM-") || result[0].startsWith("CELL-"))
    {
      // an error message of dbmcli, not a disk
      return null;
    }
    return result;
  }

  private static String unquote(String value)
  {
    String v = value.trim();
    if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\""))
    {
      v = v.substring(1, v.length() - 1).trim();
    }
    return v;
  }
}
