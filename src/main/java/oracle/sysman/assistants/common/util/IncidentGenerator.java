package oracle.sysman.assistants.common.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

public final class IncidentGenerator {
  
  /// Tool locations
  private static final String PLUGIN_ROOT = "PLUGIN_ROOT";
  private static final String SCRIPTS_FOLDER = "scripts";
  private static final String JOB_DIAG_PERL = "jobDiagUtil.pl";
  /// Maintaining correlation keys with respect to operations done by Assistants.
  /// This needs to be in line with scenario definitions in rdbms perl Module.
  public static final String DBCREATE = "DBCREATE";
  public static final String DBUPGRADE = "DBUPGRADE";
  private static final String NULL = "NULL";
  
  /// Based on the Operation an appropriate Correlation key will be derived from this Map.
  /// This needs to be manually synced with scenario definitions in rdbms perl Module.
  public static HashMap<String, String> CORRELATION_KEYS = new HashMap<String, String>();
  static {
    CORRELATION_KEYS.put(DBCREATE, "0111999999");
    CORRELATION_KEYS.put(DBUPGRADE, "0112999999");
  }
  
  /// Supply the correlation key and the list of log files, an Incident will be
  /// generated.
  public static boolean triggerIncident(String correlationKey, List<String> logList) throws Exception {
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    /// Getting the Script file location
    String pluginroot = osUtils.getEnvironmentValue(PLUGIN_ROOT);
    // Without the PLUGIN_ROOT environment variable no script can be located, so the method returns
    // false instead of throwing.
    if (pluginroot == null) {
      Trace.out("Unable to identify PLUGIN_ROOT");
      return false;
    }
    String sep = OsUtils.FILE_SEPARATOR;
    String perlutil = (pluginroot + sep + SCRIPTS_FOLDER + sep + JOB_DIAG_PERL);
    Trace.out("Job perl util = " + perlutil);
    // Getting the log file comma separated
    String logFiles = FileUtils.commaSeparateList(logList);
    Trace.out("Log files getting packed: " + logFiles);
    // Forming the command
    ArrayList<String> argList = new ArrayList<String>();
    argList.add("perl");
    argList.add(perlutil);
    argList.add("-incident");
    // A missing log list or key is passed as the literal NULL, which keeps the argument positions
    // fixed.
    argList.add(((logFiles != null) ? logFiles : NULL));
    argList.add(((correlationKey != null) ? correlationKey : NULL));
    // A null environment is passed for the child process.
    String[] env = null;
    String output = null;
    String[] args = new String[argList.size()];
    argList.toArray(args);
    try {
      output = osUtils.execProgNReturnOutput(args, env);
      // Only non-empty output from the script counts as success, and that output is echoed to
      // stdout.
      if (output != null && !(output.length() == 0)) {
        // Incident was created
        System.out.print(output);
        System.out.flush();
        return true;
      } else {
        // Incident was not created
        throw new Exception("Error in generating Incident.");
      }
    } catch (IOException e) {
      // An IOException is rethrown as a plain Exception that carries only its message.
      throw new Exception(e.getMessage());
    }
  }

}
