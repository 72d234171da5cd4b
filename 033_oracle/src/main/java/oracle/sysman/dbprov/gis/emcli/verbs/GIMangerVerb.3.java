package oracle.sysman.dbprov.gis.emcli.verbs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import oracle.sysman.dbprov.gis.emcli.GIVerbsUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Verb that reports Oracle homes eligible for cleanup and submits the CleanupOracleHomeTargets
 * procedure for them; conn is overwritten by each lookup and is not closed here.
 */
public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb {

  private static final Logger s_log = Logger.getLogger(GIMangerVerb.class);
  private Connection conn = null;
  private Integer tableLength = 160;

  /**
   * Looks up the GUIDs of the named targets of the given type.
   * 
   * @param targets target names
   * @param targetType target type
   * @return the GUIDs found, or null on error or when no names are given
   */
  private LinkedList<String> getGuids(LinkedList<String> targets, String targetType) {

    String targetQuery = "SELECT T.Target_Guid from mgmt$target T where T.target_name=? and T.target_type=?";
    ResultSet rs = null;
    PreparedStatement stmt = null;

    if (targets == null) {
      return null;
    }

    LinkedList<String> returnTargets = new LinkedList<String>();
    for (int i = 0; i < targets.size(); i++) {
      String targetName = targets.get(i);
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(targetQuery);
        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        rs = stmt.executeQuery();

        while (rs.next()) {
          returnTargets.add(rs.getString(1));
        }
      } catch (Exception e) {
        s_log.severe(e.getMessage());
        return null;
      } finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    return returnTargets;
  }

  /**
   * Finds the cluster that contains the given host.
   * 
   * @param targetHost host name
   * @return the cluster name, or null if none is found or on error
   */
  private String getClusterContains(String targetHost) {

    String queryTargetCluster = "select source_target_name from Mgmt$target_Associations where assoc_def_name='cluster_contains' and assoc_target_name=? and rownum = 1";
    String targetCluster = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;

    if (targetHost == null) {
      return null;
    }

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(queryTargetCluster);
      stmt.clearParameters();
      stmt.setString(1, targetHost);
      rs = stmt.executeQuery();

      while (rs.next()) {
        targetCluster = rs.getString(1);
      }
    } catch (Exception e) {
      s_log.severe(e.getMessage());
      return null;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return targetCluster;
  }

  /**
   * This method is used to write back the value of a particular variable
   * 
   * @param data
   * @param varName
   * @param value
   * @throws Exception
   */
  private void writeScalarVariableValue(ConfigData data, String varName, String value)
      throws Exception {
    try {
      if (data.getVar(varName) != null) {
        data.unlockVariable(varName);
        ((ScalarValue) data.getVar(varName).getValue()).setActualValue(value);
      } else {
        s_log.fine("Variable " + varName + " does not exist");
      }
    } catch (Exception e) {
      s_log.severe("Error while writing value of variable " + varName + " to config data "
          + e.toString());
      throw e;
    }
  }

  /**
   * Reports the Oracle homes eligible for cleanup and, unless only a report is
   * requested, submits the cleanup procedure for them.
   * 
   * @return false on invalid input or failure, true otherwise
   */
  private boolean cleanupHomes(List<String> dbTargets, String targetType,
      List<EMCLIVerbArgumentDefinition> args, int lineageLength, String deployType, Properties props) {
    ArrayList<HashMap> list = new ArrayList<HashMap>();
    FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(),
        mConnection, mOutPrintStream);
    list = opExecutor.buildLineageTable();

    LinkedList<LinkedList<OracleHomeTarget>> returnVal = opExecutor.ohTargetLineage(list);
    LinkedList<OracleHomeTarget> tmpTgts = null;
    LinkedList<String> tgts = new LinkedList<String>();
    String tgtType = targetType;
    String preScriptURN = props.getProperty("CUSTOM_PRE_SCRIPTS_URN");
    String postScriptURN = props.getProperty("CUSTOM_POST_SCRIPTS_URN");
    boolean forceFlag = Boolean.valueOf(getArgValue(args, "force"));

    String runPreScriptAsRoot = props.getProperty("RUN_PRE_SCRIPT_AS_ROOT");
    String runPostScriptAsRoot = props.getProperty("RUN_POST_SCRIPT_AS_ROOT");
    String argTargetType = getArgValue(args, "target_type");
    String hostHomeDetails = "";

    if (tgtType == null) {
      mOutPrintStream.println("Invalid target type provided.");
      return false;
    }

    if (!tgtType.equalsIgnoreCase("oracle_home")) {
      // Non-home target types are resolved to GUIDs first; for oracle_home the given names are
      // used as they are, with no lookup.
      tgts = getGuids(new LinkedList<String>(dbTargets), tgtType);
    } else if (tgtType.equalsIgnoreCase("oracle_home")) {
      tgts = new LinkedList<String>(dbTargets);
    }

    // Also covers a lookup failure, since getGuids returns null on any exception.
    if (tgts == null || tgts.size() == 0) {
      mOutPrintStream.println("Invalid target name provided.");
      return false;
    }

    // The result is expected to hold exactly two lists: index 0 is the eligible homes and index 1
    // is the ineligible homes.
    LinkedList<LinkedList<OracleHomeTarget>> outputs = opExecutor.getEligibleOracleHomesForCleanup(
        tgts, returnVal, lineageLength);
    LinkedList<OracleHomeTarget> eligibleTargets = outputs.get(0);
    LinkedList<OracleHomeTarget> inEligibleTargets = outputs.get(1);

    HashSet<String> inEligibleCluster = new HashSet<String>();

    // Homes in a cluster that has an ineligible home are not eligible either
    if (argTargetType.equalsIgnoreCase("rac_database")) {
      for (int i = 0; i < inEligibleTargets.size(); i++) {
        OracleHomeTarget tgt = inEligibleTargets.get(i);
        String targetCluster = getClusterContains(tgt.getHostName());
        if (targetCluster != null && !targetCluster.isEmpty()) {
          inEligibleCluster.add(targetCluster);
        }
      }

      // Moves are collected first and applied afterwards so that eligibleTargets is not changed
      // while it is being indexed.
      LinkedList<OracleHomeTarget> removeList = new LinkedList<OracleHomeTarget>();
      for (int j = 0; j < eligibleTargets.size(); j++) {
        OracleHomeTarget eligibleTgt = eligibleTargets.get(j);
        // A host with no cluster association gives null and keeps its home eligible.
        String eligibleTargetCluster = getClusterContains(eligibleTgt.getHostName());
        if (eligibleTargetCluster != null && !eligibleTargetCluster.isEmpty()) {
          if (inEligibleCluster.contains(eligibleTargetCluster)) {
            removeList.add(eligibleTgt);
          }
        }
      }
      // Moved homes are appended after the ineligible ones, so they are printed and counted as
      // ineligible.
      for (int r = 0; r < removeList.size(); r++) {
        OracleHomeTarget removeTgt = removeList.get(r);
        inEligibleTargets.add(removeTgt);
        eligibleTargets.remove(removeTgt);
      }
    }

    // First pass prints the ineligible homes, second pass the eligible ones
    for (int k = 0; k < 2; k++) {
      LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
      LinkedList<String> serialNo = new LinkedList<String>();
      LinkedList<String> host = new LinkedList<String>();
      LinkedList<String> path = new LinkedList<String>();
      LinkedList<String> ohTarget = new LinkedList<String>();
      LinkedList<String> noOfAssociatedTgt = new LinkedList<String>();

      if (k == 0) {
        tmpTgts = inEligibleTargets;
      } else {
        tmpTgts = eligibleTargets;
      }

      for (int j = 0; j < tmpTgts.size(); j++) {
        OracleHomeTarget tgt = tmpTgts.get(j);

        // Serial numbers restart at 1 for each of the two tables.
        serialNo.add(new Integer(j + 1).toString());
        host.add(tgt.getHostName());
        path.add(tgt.getPath());
        ohTarget.add(tgt.getOhTargetName());
        // A home with no associated GUID list adds no entry, so this column can be shorter than
        // the others in the table.
        if (tgt.getAssociatedTargetGuid() != null) {
          noOfAssociatedTgt.add(new Integer(tgt.getAssociatedTargetGuid().size()).toString());
        }
        // hostHomeDetails gathers both passes, ineligible homes first, as "host:path;" pairs, for
        // example "h1:/u01/a;h2:/u01/b;". This full string is sent with every submitted procedure.
        hostHomeDetails = hostHomeDetails + tgt.getHostName() + ":" + tgt.getPath() + ";";
      }

      // An empty list prints neither its header nor its table.
      if (serialNo.size() > 0) {
        table.put("No.", serialNo);
        table.put("Host", host);
        table.put("Oracle Home", path);
        table.put("Target Name", ohTarget);
        table.put("No. of associated targets", noOfAssociatedTgt);
        if (k == 0) {
          mOutPrintStream
              .println("The following Oracle homes are candidate for removal by policy. However, they CANNOT BE DELETED since one or more instances are running on these Oracle homes. It is strongly recommended to update the databases to the newer version.");
        } else {
          mOutPrintStream.println("The following Oracle homes are chosen for removal by policy.");
        }
        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
      }
    }

    // The two lists cannot be null at this point because both were dereferenced above; only the
    // emptiness checks matter.
    if ((eligibleTargets == null || eligibleTargets.size() == 0)
        && (inEligibleTargets == null || inEligibleTargets.size() == 0)) {
      mOutPrintStream.println("No eligible targets found for cleanup.");
    }

    String report = getArgValue(args, "reportOnly");
    String procedureNamePrefix = getArgValue(args, "procedure_name_prefix");
    // parseBoolean never returns null and treats anything but a case-insensitive "true", including
    // null, as false, so a missing reportOnly means a real cleanup.
    Boolean reportOnly = Boolean.parseBoolean(report);
    String workDir = getArgValue(args, "workDir");
    // Report-only mode stops after the tables and returns true.
    if (reportOnly != null && reportOnly == true) {

    } else {
      // not reporting. Doing actual cleanup
      if (workDir == null || workDir.isEmpty()) {
        mOutPrintStream
            .println("workDir parameter cannot be empty. Unable to submit deployment procedure.");
        return false;
      }
      String normalCred = getArgValue(args, "normal_credential");
      String privCred = getArgValue(args, "privilege_credential");
      if (!tgtType.equalsIgnoreCase("oracle_home")) {
        // One procedure is submitted per eligible home; a failure on any home returns false, and
        // homes already submitted stay submitted.
        for (int i = 0; i < eligibleTargets.size(); i++) {
          try {
            OracleHomeTarget tempTgt = eligibleTargets.get(i);
            Connection connection = EMExecutionContext.getExecutionContext().getConnection();
            // Create a procedure manager
            ProcedureManager procMgr = ProcedureManagerFactory.instance(connection).getManager();

            Procedure createProc = null;

            // Load the latest procedure definition by name
            createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
            // Create a procedure configuration
            ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
            ConfigData configData = procConfig.getConfigData();
            mOutPrintStream.println("Cleaning up target "
                + GIVerbsUtil.getTargetNamebyGUID(connection, tempTgt.getOhGuid()) + ".");
            // writeScalarVariableValue skips any variable the procedure does not define, so an
            // older procedure definition does not fail here.
            writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST",
                GIVerbsUtil.getTargetNamebyGUID(connection, tempTgt.getOhGuid()));
            writeScalarVariableValue(configData, "TMP_DIR_LOC", workDir);
            // Both credentials are required. This check sits inside the loop, so when one is
            // missing the method returns false at the first home, after printing the "Cleaning up"
            // line.
            if ((normalCred != null) && (privCred != null)) {

              writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", normalCred);
              writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", privCred);
              writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType);
              writeScalarVariableValue(configData, "DELETE_INSTANCES", "false");
              writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true");
              writeScalarVariableValue(configData, "DELETE_LISTENERS", "false");
              writeScalarVariableValue(configData, "DELETE_ALL", "false");
              writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", tempTgt.getOhGuid());
              writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", preScriptURN);
              writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", postScriptURN);
              writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", runPreScriptAsRoot);
              writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", runPostScriptAsRoot);
              writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP_SOFTWARE");
              writeScalarVariableValue(configData, "SOURCE_HOST", tempTgt.getHostName());
              writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails);
              // forceFlag is false unless the force argument parses as "true".
              writeScalarVariableValue(configData, "FORCE", String.valueOf(forceFlag));
              String dispatchLoc = getArgValue(args, "dispatchLoc");
              // Optional settings are written only when they are non-empty, so the procedure keeps
              // its own defaults otherwise.
              if(!isNullOrEmpty(dispatchLoc)){
                writeScalarVariableValue(configData, "DISPATCHER_LOC", dispatchLoc);
              }
              String isRootPreStaged = getArgValue(args, "isRootPreStaged");
              if(!isNullOrEmpty(isRootPreStaged)){
                writeScalarVariableValue(configData, "IS_PRE_STAGED", isRootPreStaged);
              }
             
              // The index suffix keeps instance names distinct within one run, for example
              // CLEANUP_SOFTWARE_0 and CLEANUP_SOFTWARE_1, or prefix_0 when a prefix is given.
              String guid = procMgr.submitProcedure(procConfig, getDefaultInstanceName((isNullOrEmpty(procedureNamePrefix))?"CLEANUP_SOFTWARE_"+i:(procedureNamePrefix+"_"+i)  ));

              ProcedureManagerFactory factory = ProcedureManagerFactory.instance(connection);
              ProcedureExecutionManager pem = factory.getExecutionManager();
              List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
              // The first execution of the submission is used for the tracking identifiers; an
              // empty list would throw and be reported as a failure.
              ProcedureExecutionInfo execInfo = procInfoList.get(0);
              String execGUID = execInfo.getGUID();
              mOutPrintStream
                  .println("\nCleanup Oracle Database deployment procedure has been submitted successfully "
                      + "with the instance name : '" + execInfo.getName() + "' and execution_guid='"
                      + execGUID + "'");

              mOutPrintStream.println("Cleanup Operation can be monitored using:");
              mOutPrintStream.println("EMCLI:");
              mOutPrintStream.println("emcli get_instance_status -exec=" + execGUID
                  + " -xml -details -showJobOutput");
              // The URL is built from environment variables, with placeholders when they are
              // unset, so the printed link may need editing.
              String emHostName = System.getenv("EM_HOST");
              String emPort = System.getenv("EM_PORT");
              if (emHostName == null || emHostName.isEmpty()) {
                emHostName = "<EM Host>";
              }
              if (emPort == null || emPort.isEmpty()) {
                emPort = "<EM Port>";
              }
              mOutPrintStream
                  .println("Browser:\n  https://" + emHostName + ":" + emPort
                      + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID
                      + "\n");
            } else {
              mOutPrintStream.println("Unable to get credentials");
              return false;
            }
          } catch (Exception e) {
            s_log.severe(e.getMessage());
            return false;
          }
        }
      } else if (tgtType.equalsIgnoreCase("oracle_home")) {
        // For oracle_home targets all eligible homes go into a single procedure; with none
        // eligible nothing is submitted and true is returned.
        if (eligibleTargets.size() > 0) {

          // Here credentials are checked before any work, unlike the per-home branch.
          if (normalCred == null || privCred == null) {
            mOutPrintStream.println("Unable to get credentials");
            return false;
          }

          String homes = "";
          String host = "";
          String homeGuids = "";
          Connection connRac = null;
          try {
            connRac = EMExecutionContext.getExecutionContext().getConnection();
          } catch (SQLException e) {
            s_log.severe(e.getMessage());
            return false;
          }
          try {
            // Builds comma-joined lists in the same order, for example homes "oh1,oh2" and
            // homeGuids "g1,g2".
            for (int i = 0; i < eligibleTargets.size(); i++) {
              OracleHomeTarget tempTgt = eligibleTargets.get(i);
              if (homes.equals("")) {
                homes = GIVerbsUtil.getTargetNamebyGUID(connRac, tempTgt.getOhGuid());
                homeGuids = tempTgt.getOhGuid();
              } else {
                homes = homes + ","
                    + GIVerbsUtil.getTargetNamebyGUID(connRac, tempTgt.getOhGuid());
                homeGuids = homeGuids + "," + tempTgt.getOhGuid();
              }
              // Only the host of the last home is kept, so SOURCE_HOST names one host even when
              // homes span several hosts.
              host = tempTgt.getHostName();
            }
          } catch (SQLException e) {
            s_log.severe(e.getMessage());
            return false;
          }
          try {
            ProcedureManager procMgr = ProcedureManagerFactory.instance(connRac).getManager();

            Procedure createProc = null;

            // Load the latest procedure definition by name
            createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");

            // Create a procedure configuration
            ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
            ConfigData configData = procConfig.getConfigData();

            mOutPrintStream.println("Cleaning up targets " + homes + ".");

            writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", homes);
            writeScalarVariableValue(configData, "TMP_DIR_LOC", workDir);
            writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", normalCred);
            writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", privCred);
            writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType);
            writeScalarVariableValue(configData, "DELETE_INSTANCES", "false");
            writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true");
            writeScalarVariableValue(configData, "DELETE_LISTENERS", "false");
            writeScalarVariableValue(configData, "DELETE_ALL", "false");
            writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", homeGuids);
            writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", preScriptURN);
            writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", postScriptURN);
            writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", runPreScriptAsRoot);
            writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", runPostScriptAsRoot);
            writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP_SOFTWARE");
            writeScalarVariableValue(configData, "SOURCE_HOST", host);
            // FORCE is not written in this branch, so the procedure's default applies.
            writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails);
            String dispatchLoc = getArgValue(args, "dispatchLoc");
            if(!isNullOrEmpty(dispatchLoc)){
              writeScalarVariableValue(configData, "DISPATCHER_LOC", dispatchLoc);
            }
            String isRootPreStaged = getArgValue(args, "isRootPreStaged");
            if(!isNullOrEmpty(isRootPreStaged)){
              writeScalarVariableValue(configData, "IS_PRE_STAGED", isRootPreStaged);
            }

            // Submit procedure
            String guid = procMgr.submitProcedure(procConfig, getDefaultInstanceName( (isNullOrEmpty(procedureNamePrefix))?"CLEANUP_SOFTWARE_HOMES":procedureNamePrefix   ));
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(connRac);
            ProcedureExecutionManager pem = factory.getExecutionManager();
            List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
            ProcedureExecutionInfo execInfo = procInfoList.get(0);
            String execGUID = execInfo.getGUID();
            mOutPrintStream
                .println("\nCleanup Oracle Database deployment procedure has been submitted successfully "
                    + "with the instance name : '" + execInfo.getName() + "' and execution_guid='"
                    + execGUID + "'");

            mOutPrintStream.println("Cleanup Operation can be monitored using:");
            mOutPrintStream.println("EMCLI:");
            mOutPrintStream.println("emcli get_instance_status -exec=" + execGUID
                + " -xml -details -showJobOutput");
            String emHostName = System.getenv("EM_HOST");
            String emPort = System.getenv("EM_PORT");
            if (emHostName == null || emHostName.isEmpty()) {
              emHostName = "<EM Host>";
            }
            if (emPort == null || emPort.isEmpty()) {
              emPort = "<EM Port>";
            }
            mOutPrintStream
                .println("Browser:\n  https://" + emHostName + ":" + emPort
                    + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID
                    + "\n");
          } catch (Exception e) {
            s_log.severe(e.getMessage());
            return false;
          }
        }
      }
    }
    return true;
  }
}
