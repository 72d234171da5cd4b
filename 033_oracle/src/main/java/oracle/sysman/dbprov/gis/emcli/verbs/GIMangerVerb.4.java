package oracle.sysman.dbprov.gis.emcli.verbs;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * An EMCLI verb that reports which Oracle homes can be cleaned up and submits the
 * CleanupOracleHomeTargets procedure for them.
 */
public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb {
    // Logger object
    private static final Logger s_log = Logger.getLogger(GIMangerVerb.class);
    /**
     * This field is separate from the connection obtained from the execution context inside the
     * method.
     */
    private Connection conn =null;
    /**
     * Width passed to TablePrinter for both report tables.
     */
    private Integer tableLength =160;

    /*
     * Checks each requested Oracle home for lineage, associated targets and RAC
     * membership, prints a report of ineligible and eligible homes, and submits
     * the cleanup procedure for the eligible ones unless only a report is asked for.
     */
    private boolean cleanupHomesByTypeOracleHome(List<EMCLIVerbArgumentDefinition> args, Properties props, String homeList) throws ProcedureException{
        String workDir = getArgValue(args, "workDir");
        // The work directory is checked before any database access, so a missing value fails fast.
        if(workDir == null || workDir.isEmpty()){
            mOutPrintStream.println("workDir parameter cannot be empty. Unable to submit deployment procedure.");
            return false;
        }
        List<String> targetNameList;
        Set<String> targetListSet;
        List<String> eligibleHomeNames = null;
        LinkedList<OracleHomeTarget> eligibleHomes = null;
        LinkedList<OracleHomeTarget> inEligibleHomes = null;
        String commaSepratedOhName = null;
        String hostHomeDetails = "";
        String host = "" ;
        String commaSepratedOhGuid = null;

        String procedureNamePrefix = getArgValue(args, "procedure_name_prefix");
        String deployType = "";
        // Boolean.valueOf gives false for a missing or non-"true" value, so both flags default to
        // off.
        boolean forceFlag = Boolean.valueOf(getArgValue(args, "force"));
        boolean reportOnly = Boolean.valueOf(getArgValue(args, "reportOnly"));
        String preScriptURN = props.getProperty("CUSTOM_PRE_SCRIPTS_URN");
        String postScriptURN = props.getProperty("CUSTOM_POST_SCRIPTS_URN");
        String runPreScriptAsRoot = props.getProperty("RUN_PRE_SCRIPT_AS_ROOT");
        String runPostScriptAsRoot = props.getProperty("RUN_POST_SCRIPT_AS_ROOT");

        LinkedList<OracleHomeTarget> tmpTgts = null;

        Connection con = null;
        try{
            // Without a connection, none of the lookups can run, so the method stops and logs the
            // cause.
            con = EMExecutionContext.getExecutionContext().getConnection();
        }catch(Exception e){
            s_log.severe("Error While getting the connection\n" + e.getMessage());
            return false;
        }
        String normalCred = getArgValue(args, "normal_credential");
        String privCred = getArgValue(args, "privilege_credential");

        // Both credential names are required. They are passed by name into the procedure.
        if(isNullOrEmpty(normalCred) || isNullOrEmpty(privCred)){
            mOutPrintStream.println("Unable to get credentials");
            return false;
        }
        targetNameList = explodeString(homeList, ",");
        targetListSet = new HashSet<String>(targetNameList);
        eligibleHomes = new LinkedList<OracleHomeTarget>();
        inEligibleHomes = new LinkedList<OracleHomeTarget>();
        // Reasons are kept in a set, so each one is printed once no matter how many homes hit it.
        Set<String> inEligibleMsgString = new HashSet<String>();

        // Iterating the HashSet drops duplicate names, so each home is checked once. The order is
        // not the order given on the command line, and it sets the row order of both report
        // tables.
        for(String ohName : targetListSet){
            String predecessor = ""; String successor ="";
            LinkedList<String> assocTargets = null;
            boolean inEligibleFlag = false;
            OracleHomeTarget home = getOracleHomeDetails(con, ohName, null);
            if(home == null || isNullOrEmpty(home.getOhGuid())){
                mOutPrintStream.println("Couldn't find the target " + ohName + " in EM");
                // A single unknown name aborts the whole run, so nothing is reported or submitted
                // even when the other homes are valid.
                return false;
            }else{
                predecessor = getHomeFromLineage(con, home.getOhGuid(), "pred");
                successor = getHomeFromLineage(con, home.getOhGuid(), "succ");
                s_log.info("DEBUG: Successor and Predecessor GUID [" + successor + "," + predecessor + "]");
                // A lineage makes a home ineligible only when it has both a predecessor and a
                // successor. "force" skips only this check.
                if(isNullOrEmpty(predecessor) || isNullOrEmpty(successor)|| forceFlag){ inEligibleFlag = false;
                }else{  inEligibleFlag = true; inEligibleMsgString.add("\n Oracle Home is part of the lineage and that might affect database target based cleanup. you can use the flag  <-force=\"true\"> to skip this validation."); }
                // Associated targets make a home ineligible even when "force" is set.
                assocTargets = getAssocTargetsForHome(con,  ohName, false);
                if(assocTargets != null && assocTargets.size() > 0){ inEligibleFlag = true;
                    home.setAssociatedTargetGuid(assocTargets);
                    inEligibleMsgString.add("\n One or more instances are running on the Oracle home. In that case, it is strongly recommended to update the databases to the newer version before Cleanup.");
                    s_log.info("DEBUG: Targets ["+implodeList(assocTargets, ",")+"] associated with oracle home" + home.getOhTargetName());
                }

                if(inEligibleFlag){ inEligibleHomes.add(home);
                }
                else{  s_log.info("DEBUG: Home " + home.getOhTargetName() + " is eligible and added for cleanup");
                    eligibleHomes.add(home);
                }
            }
        }
        // A home with RAC peers stays eligible only if every peer name is also among the eligible
        // homes. For example, with peers {A,B} and eligible {A,C}, B is left over and the home
        // moves to the ineligible list.
        if( eligibleHomes != null){
            LinkedList<OracleHomeTarget> removeList = new LinkedList<OracleHomeTarget>();
            for(OracleHomeTarget oracleHome : eligibleHomes) {
                List<String> associatedHomesForRAC = getAssocHomeforRAC(con, oracleHome.getHostName(), oracleHome.getPath());
                if (associatedHomesForRAC != null && associatedHomesForRAC.size() > 0) {
                    // The name list is built once, before anything is removed. Peers that this
                    // same loop later removes still count as eligible for the homes checked after
                    // them.
                    if(eligibleHomeNames == null){
                        eligibleHomeNames = new ArrayList<String>();
                        for(OracleHomeTarget eligibleHome : eligibleHomes){  eligibleHomeNames.add(eligibleHome.getOhTargetName()); }
                    }
                    associatedHomesForRAC.removeAll(eligibleHomeNames);
                    if(associatedHomesForRAC.size()>0) {
                        removeList.add(oracleHome);
                        inEligibleMsgString.add("\n Oracle Home is a part of one of the RAC node, you need to provide all the RAC homes for cleanup and all should be eligible for cleanup");
                    }
                }
            }
            // Removals are applied after the loop, because changing eligibleHomes while iterating
            // it would throw ConcurrentModificationException.
            eligibleHomes.removeAll(removeList);
            inEligibleHomes.addAll(removeList);
        }
        int i;
        int j;
        // Pass 0 prints the ineligible homes and pass 1 prints the eligible ones. The submission
        // strings are built only in pass 1, so they cover exactly the homes shown as candidates.
        for(i = 0; i < 2; i ++){
            LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
            LinkedList<String> serialNo = new LinkedList<String>();
            LinkedList<String> hostList = new LinkedList<String>();
            LinkedList<String> path = new LinkedList<String>();
            LinkedList<String> ohTarget = new LinkedList<String>();
            LinkedList<String> noOfAssociatedTgt = new LinkedList<String>();
            if(i==0){tmpTgts = inEligibleHomes; }
            else {tmpTgts = eligibleHomes;}
            for(j = 0; j < tmpTgts.size(); j++){
                OracleHomeTarget tgt = tmpTgts.get(j);
                serialNo.add((new Integer(j+1)).toString());
                hostList.add(tgt.getHostName());
                path.add(tgt.getPath());
                ohTarget.add(tgt.getOhTargetName());
                // A count is added only for homes that have associated targets.
                if(tgt.getAssociatedTargetGuid() != null){
                    noOfAssociatedTgt.add((new Integer(tgt.getAssociatedTargetGuid().size())).toString());
                }
                if(i>0){
                    // Names and GUIDs are appended in the same step, so position n in each comma
                    // list refers to the same home.
                    if(commaSepratedOhName == null){ commaSepratedOhName = tgt.getOhTargetName(); commaSepratedOhGuid = tgt.getOhGuid();
                    } else{ commaSepratedOhName = commaSepratedOhName + "," + tgt.getOhTargetName();
                        commaSepratedOhGuid = commaSepratedOhGuid + "," + tgt.getOhGuid();
                    }
                    // Each home adds a "host:path;" entry, for example "h1:/u01/a;h2:/u01/b;".
                    hostHomeDetails = hostHomeDetails + tgt.getHostName() + ":" + tgt.getPath() + ";";
                    // Only the host of the last eligible home is kept. It is passed as
                    // SOURCE_HOST.
                    host = tgt.getHostName();
                }
            }
            // A group with no homes prints neither its heading nor its table.
            if(serialNo.size() > 0){
                table.put("No.", serialNo ); table.put("Host", hostList);table.put("Oracle Home", path); table.put("Target Name", ohTarget);
                table.put("No. of associated targets", noOfAssociatedTgt);
                if(i==0 ){
                    // The heading is followed by every collected reason. The reasons are not tied
                    // to individual rows.
                    mOutPrintStream.println("The following Oracle homes CANNOT BE DELETED Because of the below reason(s)." +
                            implodeList(new ArrayList<String>(inEligibleMsgString), ""));
                }
                else{
                    mOutPrintStream.println("The following Oracle homes are candidate for removal.");
                }
                TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
            }
        }
        // In report-only mode, all checks and tables still run, but nothing is submitted.
        if (reportOnly) {
            return true;
        }
        // Nothing is submitted when no home passed the checks. The method still returns true in
        // that case.
        if(eligibleHomes != null && eligibleHomes.size()>0){
            try{
                ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
                Procedure createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
                ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
                ConfigData configData = procConfig.getConfigData();
                mOutPrintStream.println("Cleaning up targets " + commaSepratedOhName+".");
                // ORACLE_HOME_TARGET_LIST and DELETED_HOME_GUID_LIST rely on the matching order
                // built above.
                writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", commaSepratedOhName );
                writeScalarVariableValue(configData, "TMP_DIR_LOC", workDir);
                writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", normalCred);
                writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", privCred);
                writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType);
                // Only the software is removed. Instances and listeners are explicitly kept.
                writeScalarVariableValue(configData, "DELETE_INSTANCES", "false");
                writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true");
                writeScalarVariableValue(configData, "DELETE_LISTENERS", "false");
                writeScalarVariableValue(configData, "DELETE_ALL", "false");
                writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", commaSepratedOhGuid);
                writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", preScriptURN);
                writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", postScriptURN);
                writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", runPreScriptAsRoot);
                writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", runPostScriptAsRoot);
                writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP_SOFTWARE");
                writeScalarVariableValue(configData, "SOURCE_HOST", host);
                writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails);
                writeScalarVariableValue(configData, "FORCE", String.valueOf(forceFlag));
                // Without a prefix, the instance name is derived from "CLEANUP_SOFTWARE_HOMES".
                String guid = procMgr.submitProcedure(procConfig, getDefaultInstanceName(isNullOrEmpty(procedureNamePrefix) ? "CLEANUP_SOFTWARE_HOMES" : procedureNamePrefix));
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
                ProcedureExecutionManager pem = factory.getExecutionManager();
                List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                // Only the first execution of the submission is reported. An empty list throws
                // here and ends in the catch below.
                ProcedureExecutionInfo execInfo =  procInfoList.get(0);
                String execGUID = execInfo.getGUID();
                mOutPrintStream.println("\nCleanup deployment procedure has been submitted successfully with the instance name : '" + execInfo.getName() + "' and execution_guid='" + execGUID + "'");
                mOutPrintStream.println("Cleanup Operation can be monitored using:");
                mOutPrintStream.println("EMCLI:");
                mOutPrintStream.println("emcli get_instance_status -exec=" + execGUID + " -xml -details -showJobOutput");
                String emHostName = System.getenv("EM_HOST");
                String emPort = System.getenv("EM_PORT");
                // When EM_HOST or EM_PORT is unset, the printed URL shows a placeholder the user
                // must fill in.
                if(emHostName ==null || emHostName.isEmpty()){emHostName = "<EM Host>";}
                if(emPort ==null || emPort.isEmpty()){emPort = "<EM Port>";}
                mOutPrintStream.println("Browser:\n  https://"+emHostName+":"+ emPort +"/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+execGUID+"\n");
            }catch(Exception e){s_log.severe("Error while submitting the Procedure \n" + e.getMessage());return false;}
        }
        return true;
    }
}
