/*
 * Submits a named deployment procedure through the EM job procedure API. submitDP loads the latest
 * procedure of that name and builds a configuration from it. It copies each input parameter into
 * the configuration's data, attaches a new Schedule, and submits under an instance name built by
 * getRequestInstance. String parameters go through writeScalarVariableValue and List parameters
 * through writeListVariableValue, while values of other types are logged and skipped. Both writers
 * change only variables that already exist in the config data: they unlock the variable, set its
 * value and relock it only on request.
 */
package oracle.sysman.db.restfulapi;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public final class DpUtil {

  private final static Logger s_log = Logger.getLogger(DpUtil.class);

  private DpUtil() {

  }

  /**
   * Returns whatever submitProcedure returns. repConn only supplies the procedure manager here,
   * while list values are built from the execution context's connection.
   */
  public static String submitDP(Connection repConn,
      Map<String, Object> inputParams, String deploymentProcedureName,
      String dpInstancePrefix) throws Exception {

    // submit the deployment procedures
    ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn)
        .getManager();
    ProcedureConfiguration procConfig = null;
    Procedure proc = procMgr
        .getLatestProcedureByName(deploymentProcedureName);
    procConfig = procMgr.createProcedureConfiguration(proc);
    ConfigData configData = procConfig.getConfigData();

    // Keys are visited in the map's own iteration order; a null value fails both instanceof tests
    // and is logged as unrecognized.
    Set<String> paramKeySet = inputParams.keySet();
    Iterator<String> paramKeyIt = paramKeySet.iterator();
    while (paramKeyIt.hasNext()) {
      String key = paramKeyIt.next();
      Object paramValueObj = inputParams.get(key);
      if (paramValueObj instanceof String) {
        // scalar variable
        DpUtil.writeScalarVariableValue(configData, key,
            (String) paramValueObj, false);
      } else if (paramValueObj instanceof List) {
        // writeListVariableValue casts each element to String, so a list holding other element
        // types fails there with a ClassCastException that is logged and rethrown.
        DpUtil.writeListVariableValue(configData, key, (List) paramValueObj,
            false);
      } else {
        s_log.severe("Unrecognized input value for config data with key["
            + key + "] and value[" + paramValueObj + "].");
      }
    }

    Schedule schedule = new Schedule();
    procConfig.setSchedule(schedule);
    // A null or whitespace-only prefix falls back to the procedure name, so a prefix of "  " names
    // the instance after the procedure.
    if (dpInstancePrefix == null || dpInstancePrefix.trim().isEmpty()) {
      dpInstancePrefix = deploymentProcedureName;
    }
    return procMgr.submitProcedure(procConfig,
        DpUtil.getRequestInstance(dpInstancePrefix));
  }

  public static void writeScalarVariableValue(ConfigData data,
      String varName, String value, boolean isLocked) throws Exception {
    try {
      // A variable absent from the config data is logged at fine level and skipped rather than
      // raising an error.
      if (data.getVar(varName) != null) {
        data.unlockVariable(varName);
        ((ScalarValue) data.getVar(varName).getValue())
            .setActualValue(value);
        // Both callers in submitDP pass false, so variables written there stay unlocked
        // afterwards.
        if (isLocked)
          data.lockVariable(varName);
      } else {
        s_log.fine("Variable " + varName + " does not exist");
      }
    } catch (Exception e) {
      // The original exception is rethrown unchanged after logging, so the caller sees the real
      // cause along with the variable name in the log.
      s_log.severe("Error while writing value of variable " + varName
          + " to config data " + e.toString());
      throw e;
    }
  }

  public static void writeListVariableValue(ConfigData data,
      String varName, List value, boolean isLocked) throws Exception {
    try {
      if (data.getVar(varName) != null) {
        data.unlockVariable(varName);
        // The connection comes from the current execution context, not from the caller, so this
        // needs an active EM execution context.
        Connection repConn = EMExecutionContext.getExecutionContext()
            .getConnection();
        ProcedureConfigurationManager pcm = ProcedureManagerFactory
            .instance(repConn).getConfigurationManager();
        ListValue tempValue = pcm.createListValue();
        ScalarValue scalarValue = null;
        for (Iterator iter = value.iterator(); iter.hasNext();) {
          String curr = (String) iter.next();
          // Null and empty strings are dropped, so ["a", "", null, "b"] becomes a two-element
          // list; whitespace-only strings are kept.
          if (!(curr == null || curr.equals(""))) {
            scalarValue = pcm.createScalarValue();
            scalarValue.setActualValue(curr);
            tempValue.add(scalarValue);
          }
        }
        // The whole value is replaced by the new list, and an empty or fully filtered input leaves
        // the variable with an empty list.
        data.getVar(varName).setValue(tempValue);
        if (isLocked)
          data.lockVariable(varName);
      } else {
        s_log.fine("Variable " + varName + " does not exist");
      }
    } catch (Exception e) {
      s_log.severe("Error while writing value of variable " + varName
          + " to config data " + e.toString());
      throw e;
    }
  }

  public static String getRequestInstance(String dpInstanceName) {

    // The trailing space plus the " - " appended next puts two spaces before the dash: "X" becomes
    // "X  - " followed by the timestamp.
    StringBuffer suffix = new StringBuffer(dpInstanceName + " ");

    // A new formatter is made on each call; the English locale fixes day and month names whatever
    // the server locale, and z appends the JVM default time zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat(
        "EEE MMM dd yyyy HH:mm:ss z",
        Locale.ENGLISH);
    suffix.append(" - ");
    suffix.append(dateFormat.format(new Date()));

    return suffix.toString();

  }
}
