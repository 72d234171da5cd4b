package oracle.sysman.dbprov.gis.emcli.verbs;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.CdbTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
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
 * Verb that reports which CDBs and Oracle homes a cleanup would remove and, unless only a report
 * is asked for, submits the "CleanupCdbsAndHomes" deployment procedure for the eligible ones.
 */
public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb {

    private GIManager mGIManager = null;

    private final static Logger s_log = Logger.getLogger(GIMangerVerb.class);

    private Connection conn = null;

    private Integer tableLength = 160;

    /**
     * Splits the given CDBs into eligible and ineligible sets, derives their Oracle homes, prints
     * both sets as tables, then submits the procedure. Returns false on any validation, lookup or
     * submission failure and true otherwise, including when nothing was submitted.
     */
    private boolean cleanupCdbsAndHomes(final List<String> cdbTargetGuids, final String targetType, final List<EMCLIVerbArgumentDefinition> args,
            final int lineageLength, Properties props)
            throws ProcedureException, SQLException {

        String workDir = getArgValue(args, "workDir");
        // workDir is checked before anything else, so a missing value stops the verb before any
        // database or lineage work is done.
        if (workDir == null || workDir.isEmpty()) {
            mOutPrintStream.println("workDir parameter cannot be empty. Unable to submit deployment procedure.");
            return false;
        }
        String host = "";
        String hostHomeDetails = "";
        String deployType = "";
        String procedureNamePrefix = getArgValue(args, "procedure_name_prefix");
        // Boolean.valueOf yields false for a missing or non-"true" value, so force and reportOnly
        // are off unless explicitly set to true.
        boolean forceFlag = Boolean.valueOf((getArgValue(args, "force")));
        boolean reportOnly = Boolean.valueOf(getArgValue(args, "reportOnly"));
        String preScriptURN = props.getProperty("CUSTOM_PRE_SCRIPTS_URN");
        String postScriptURN = props.getProperty("CUSTOM_POST_SCRIPTS_URN");
        String runPreScriptAsRoot = props.getProperty("RUN_PRE_SCRIPT_AS_ROOT");
        String runPostScriptAsRoot = props.getProperty("RUN_POST_SCRIPT_AS_ROOT");
        Connection con = null;
        // Connection used for the lineage, home and association lookups; the procedure itself is
        // submitted through the conn field.
        try {
            con = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (Exception e) {
            s_log.severe("Error While getting the connection\n" + e.getMessage());
            return false;
        }
        LinkedList<OracleHomeTarget> eligibleHomes = null;
        LinkedList<OracleHomeTarget> inEligibleHomes = null;
        List<String> eligibleHomeNames = null;
        String commaSepratedCdbName = null;
        String commaSepratedCdbGuid = null;
        String commaSepratedOhName = null;
        String commaSepratedOhGuid = null;
        String normalCred = getArgValue(args, "normal_credential");
        String privCred = getArgValue(args, "privilege_credential");
        String databaseCred = getArgValue(args, "database_credential");

        // All three credentials are required and each must pass validateCredentials, described to
        // the user as "<Credential name>:<Credential Owner>".
        if (isNullOrEmpty(normalCred) || isNullOrEmpty(privCred) || isNullOrEmpty(databaseCred)) {

            mOutPrintStream.println("Unable to get credentials");
            return false;
        }

        if (!validateCredentials(normalCred))
        {
            mOutPrintStream.println("Invalid credential format for normal credential. Credentials should be of the format - <Credential name>:<Credential Owner>");
            return false;
        }
        if (!validateCredentials(privCred))
        {
            mOutPrintStream.println("Invalid credential format for privilege credential. Credentials should be of the format - <Credential name>:<Credential Owner>");
            return false;
        }
        if (!validateCredentials(databaseCred))
        {
            mOutPrintStream.println("Invalid credential format for database credential. Credentials should be of the format - <Credential name>:<Credential Owner>");
            return false;
        }
        HashMap<CdbTarget, CdbTarget> map = new HashMap<>();
        FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(), mConnection, mOutPrintStream);
        // The lineage table and chains are built before targetType and the GUID list are checked,
        // so that lineage work runs even when the call then fails on input.
        map = opExecutor.buildCdbLineageTable();
        LinkedList<LinkedList<CdbTarget>> returnVal = opExecutor.cdbTargetLineage(map);
        LinkedList<CdbTarget> tmpTgts = null;
        LinkedList<String> tgts = new LinkedList<>();
        List<String> eligibleCdbTargetNames = new ArrayList<>();
        List<String> inEligibleCdbTargetNames = new ArrayList<>();
        if (targetType == null){
            mOutPrintStream.println("Invalid target type provided.");
            return false;
        }
        if (cdbTargetGuids == null || cdbTargetGuids.isEmpty()) {
            mOutPrintStream.println("CDB target Guid list is empty..");
            return false;
        }
        tgts = new LinkedList<>(cdbTargetGuids);
        // Element 0 holds the eligible CDBs and element 1 the ineligible ones; lineageLength is
        // passed through to decide eligibility.
        LinkedList<LinkedList<CdbTarget>> outputs = opExecutor.getEligibleCdbsForCleanup(tgts, returnVal, lineageLength);
        LinkedList<CdbTarget> eligibleCdbTargets = outputs.get(0);
        LinkedList<CdbTarget> inEligibleCdbTargets = outputs.get(1);
        CdbTarget cdbTarget;
        // With force, every ineligible CDB is moved into the eligible list, so the ineligible list
        // ends up holding only null entries.
        if (forceFlag)
        {
            mOutPrintStream.println("Forcefully deleting CDB(s) even though it has some associated PDBs, since -force flag is enabled..");
            for (int i = 0; (inEligibleCdbTargets != null) && (i < inEligibleCdbTargets.size()); i++)
            {
                cdbTarget = inEligibleCdbTargets.get(i);
                if (cdbTarget != null)
                {
                    eligibleCdbTargets.add(cdbTarget);
                    inEligibleCdbTargets.remove(cdbTarget);
                    // the list shifted left; stay on the same index
                    i--;
                }
            }
        }
        else
        {
            // Without force, a CDB moves to the ineligible list only if it has a successor in the
            // lineage and is also in the eligible list. Entries appended here are revisited by
            // this loop, since the size is read on each pass.
            for (int i = 0; (inEligibleCdbTargets != null) && (i < inEligibleCdbTargets.size()); i++)
            {
                cdbTarget = inEligibleCdbTargets.get(i);
                if (cdbTarget != null)
                {
                    String successorCdbGuid = getHomeFromLineage(con, cdbTarget.getCdbTargetGuid(), "succ");
                    if ((successorCdbGuid != null) && (!successorCdbGuid.isEmpty()) && (eligibleCdbTargets != null) && (eligibleCdbTargets.contains(cdbTarget)))
                    {
                        eligibleCdbTargets.remove(cdbTarget);
                        inEligibleCdbTargets.add(cdbTarget);
                    }
                }
            }
        }
        for (int i = 0; (eligibleCdbTargets != null) && (i < eligibleCdbTargets.size()); i++) {
            if (eligibleCdbTargets.get(i) != null) {
                eligibleCdbTargetNames.add(eligibleCdbTargets.get(i).getCdbTargetName());
            }
        }
        for (int i = 0; (inEligibleCdbTargets != null) && (i < inEligibleCdbTargets.size()); i++) {
            if (inEligibleCdbTargets.get(i) != null) {
                inEligibleCdbTargetNames.add(inEligibleCdbTargets.get(i).getCdbTargetName());
            }
        }
        // Pass 0 prints the ineligible CDBs and pass 1 the eligible ones; only pass 1 builds the
        // comma-separated name and GUID lists sent to the procedure.
        for (int k = 0; k < 2; k++)
        {
            LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<>();
            LinkedList<String> serialNo = new LinkedList<>();
            LinkedList<String> cdbTargetGuid = new LinkedList<>();
            LinkedList<String> cdbTargetName = new LinkedList<>();
            LinkedList<String> hostName = new LinkedList<>();
            LinkedList<String> path = new LinkedList<>();
            LinkedList<String> noOfassociatedPdbs = new LinkedList<>();
            if (k == 0) {
                tmpTgts = inEligibleCdbTargets;
            } else {
                tmpTgts = eligibleCdbTargets;
            }
            for (int j = 0; (tmpTgts != null) && (j < tmpTgts.size()); j++)
            {
                CdbTarget tgt = tmpTgts.get(j);
                // Serial numbers start at 1 within each table, e.g. three CDBs give "1", "2", "3".
                serialNo.add(new Integer(j + 1).toString());
                cdbTargetGuid.add(tgt.getCdbTargetGuid());
                cdbTargetName.add(tgt.getCdbTargetName());
                hostName.add(tgt.getHostName());
                path.add(tgt.getPath());
                // The PDB count is added only when the CDB has an associated PDB list, so this
                // column can be shorter than the others.
                if (tgt.getAssociatedPdbTarget() != null) {
                    noOfassociatedPdbs.add(new Integer(tgt.getAssociatedPdbTarget().size()).toString());
                }
                if (k == 0) {
                    continue;
                }
                // The first target starts the list and later ones are appended with a comma, e.g.
                // "cdb1" then "cdb1,cdb2"; the GUID list keeps the same order.
                if (commaSepratedCdbName == null)
                {
                    commaSepratedCdbName = tgt.getCdbTargetName();
                    commaSepratedCdbGuid = tgt.getCdbTargetGuid();
                }
                else
                {
                    commaSepratedCdbName = commaSepratedCdbName + "," + tgt.getCdbTargetName();
                    commaSepratedCdbGuid = commaSepratedCdbGuid + "," + tgt.getCdbTargetGuid();
                }
            }
            // A table is printed only when it has rows, so an empty group prints no heading
            // either.
            if (serialNo.size() > 0)
            {
                table.put("No.", serialNo);
                table.put("CDB GUID", cdbTargetGuid);
                table.put("CDB Name", cdbTargetName);
                table.put("Host Name", hostName);
                table.put("Home Location", path);
                table.put("No. of associated PDBs", noOfassociatedPdbs);
                if (k == 0) {
                    mOutPrintStream.println("The following CDBs are candidate for removal by policy. However, they CANNOT BE DELETED since one or more PDBs are running on these CDBs. It is strongly recommended to update the databases to the newer version.");
                } else {
                    mOutPrintStream.println("The following CDBs are chosen for removal by policy.");
                }
                TablePrinter.printTableFromMap(table, this.tableLength.intValue(), this.mOutPrintStream);
            }
        }
        if (((eligibleCdbTargets == null) || (eligibleCdbTargets.size() == 0)) && ((inEligibleCdbTargets == null) || (inEligibleCdbTargets.size() == 0))) {
            this.mOutPrintStream.println("No eligible/ineligible CDB targets found for cleanup.");
        }
        List<String> eligibleOracleHomeGuids = new LinkedList<>();
        List<String> inEligibleOracleHomeGuids = new LinkedList<>();
        LinkedList<OracleHomeTarget> tmpHomeTgts = null;
        String ohGuid;
        // For single-instance databases, each eligible CDB contributes its own home. If it also
        // has rac_database subscriptions, the cluster homes associated with that home are added as
        // well, skipping empty entries.
        if ((targetType != null) && ("oracle_database".equalsIgnoreCase(targetType)))
        {
            deployType = "SIDB";
            for (int i = 0; (eligibleCdbTargets != null) && (i < eligibleCdbTargets.size()); i++)
            {
                if (eligibleCdbTargets.get(i) != null)
                {
                    String databaseTargetGuid = eligibleCdbTargets.get(i).getCdbTargetGuid();
                    List<GISubscriptionObject> subs = this.mGIManager.getTargetSubscriptions(databaseTargetGuid, "rac_database");
                    ohGuid = getOracleHomeGuid(this.mConnection, eligibleCdbTargets.get(i).getCdbTargetName(), targetType);
                    eligibleOracleHomeGuids.add(ohGuid);
                    if ((subs != null) && (subs.size() > 0))
                    {
                        String assocOhGHuids = this.mGIManager.getAssociateClusterOracleHomes(ohGuid);
                        List<String> guidList = explodeString(assocOhGHuids, ",");
                        for (String guid : guidList)
                        {
                            if (!isNullOrEmpty(guid)) {
                                eligibleOracleHomeGuids.add(guid);
                            }
                        }
                    }
                }
            }
            for (int i = 0; (inEligibleCdbTargets != null) && (i < inEligibleCdbTargets.size()); i++)
            {
                if (inEligibleCdbTargets.get(i) != null)
                {
                    ohGuid = getOracleHomeGuid(this.mConnection, inEligibleCdbTargets.get(i).getCdbTargetName(), targetType);

                    inEligibleOracleHomeGuids.add(ohGuid);
                }
            }
        }
        else if ((targetType != null) && ("rac_database".equalsIgnoreCase(targetType)))
        {
            mOutPrintStream.println("Processing cleanup Real Application Clusters software.");
            LinkedList<String> eligibleRacTargets = new LinkedList<>();
            for (int i = 0; (eligibleCdbTargets != null) && (i < eligibleCdbTargets.size()); i++) {
                if (eligibleCdbTargets.get(i) != null)
                {
                    String cdbTargetName = eligibleCdbTargets.get(i).getCdbTargetName();
                    if (cdbTargetName != null) {
                        eligibleRacTargets.add(cdbTargetName);
                    }
                }
            }
            eligibleOracleHomeGuids = getAllRacHomeTargets(eligibleRacTargets);

            LinkedList<String> inEligibleRacTargets = new LinkedList<>();
            for (int i = 0; (inEligibleCdbTargets != null) && (i < inEligibleCdbTargets.size()); i++) {
                if (inEligibleCdbTargets.get(i) != null)
                {
                    String cdbTargetName = inEligibleCdbTargets.get(i).getCdbTargetName();
                    if (cdbTargetName != null) {
                        inEligibleRacTargets.add(cdbTargetName);
                    }
                }
            }
            inEligibleOracleHomeGuids = getAllRacHomeTargets(inEligibleRacTargets);

            HashSet<String> inEligibleCluster = new HashSet<>();

            // Collects the clusters of hosts that carry ineligible homes; hosts with no known
            // cluster are ignored.
            for (int i = 0; i < inEligibleOracleHomeGuids.size(); i++)
            {
                String temp = inEligibleOracleHomeGuids.get(i);
                String hostName = getHostNameForGuid(this.mConnection, temp);
                if (hostName != null)
                {
                    String targetCluster = getClusterContains(hostName);
                    if ((targetCluster != null) && (!targetCluster.isEmpty())) {
                        inEligibleCluster.add(targetCluster);
                    }
                }
            }
            LinkedList<String> removeList = new LinkedList<>();
            for (int j = 0; j < eligibleOracleHomeGuids.size(); j++)
            {
                String temp = eligibleOracleHomeGuids.get(j);
                String hostName = getHostNameForGuid(this.mConnection, temp);
                if (hostName != null)
                {
                    String eligibleTargetCluster = getClusterContains(hostName);
                    if (((eligibleTargetCluster != null) && (!eligibleTargetCluster.isEmpty())) && inEligibleCluster.contains(eligibleTargetCluster))
                    {
                        removeList.add(temp);
                    }
                }
            }
            // Moving is done in a second pass so that eligibleOracleHomeGuids is not changed while
            // it is being scanned.
            for (int r = 0; r < removeList.size(); r++)
            {
                String removeTgt = removeList.get(r);

                inEligibleOracleHomeGuids.add(removeTgt);
                eligibleOracleHomeGuids.remove(removeTgt);
            }
        }
        eligibleHomes = new LinkedList<>();
        inEligibleHomes = new LinkedList<>();
        // The set removes duplicate GUIDs, e.g. a cluster home reached through two CDBs, so each
        // home is checked once. Iteration order is that of the HashSet.
        Set<String> eligibleOracleHomeGuidsSet = new HashSet<>(eligibleOracleHomeGuids);
        Set<String> inEligibleMsgString = new HashSet<>();
        Iterator<String> eligibleItr = eligibleOracleHomeGuidsSet.iterator();

        LinkedList<String> assocTargets = null;

        while (eligibleItr.hasNext())
        {
            ohGuid = eligibleItr.next();
            String predecessor = "";
            String successor = "";

            boolean inEligibleFlag = false;
            OracleHomeTarget home = getOracleHomeDetails(con, null, ohGuid);
            if ((home != null) && (!isNullOrEmpty(home.getOhGuid())))
            {
                predecessor = getHomeFromLineage(con, home.getOhGuid(), "pred");
                successor = getHomeFromLineage(con, home.getOhGuid(), "succ");
                s_log.info("DEBUG: Successor and Predecessor GUID [" + successor + "," + predecessor + "]");
                // A home is blocked by lineage only when it has both a predecessor and a
                // successor, and force removes that block. Associated targets below can still
                // block it.
                if ((isNullOrEmpty(predecessor)) || (isNullOrEmpty(successor)) || (forceFlag))
                {
                    inEligibleFlag = false;
                }
                else
                {
                    inEligibleFlag = true;
                    inEligibleMsgString.add("\n Oracle Home is part of the lineage and that might affect database target based cleanup. you can use the flag  <-force=\"true\"> to skip this validation.");
                }
                // For RAC, associated instance targets are mapped to their RAC database names so
                // they can be compared with the eligible CDB names.
                assocTargets = getAssocTargetsForHome(con, home.getOhTargetName(), true);
                if (targetType.equalsIgnoreCase("rac_database"))
                {
                    LinkedList<String> assocTgtForHomeTemp = new LinkedList<>();
                    for (String assocTarget : assocTargets) {
                        if (assocTarget != null)
                        {
                            String racDbName = getDBInstanceAssoRACName(con, assocTarget, "oracle_database");
                            if (racDbName != null) {
                                assocTgtForHomeTemp.add(racDbName);
                            }
                        }
                    }
                    assocTargets = assocTgtForHomeTemp;
                }
                // Databases being cleaned up in this run do not count against their home; any
                // other associated target makes the home ineligible.
                assocTargets.removeAll(eligibleCdbTargetNames);
                if ((assocTargets != null) && (assocTargets.size() > 0))
                {
                    inEligibleFlag = true;
                    home.setAssociatedTargetGuid(assocTargets);
                    inEligibleMsgString.add("\n One or more instances are running on the Oracle home. In that case, it is strongly recommended to update the databases to the newer version before Cleanup.");
                    s_log.info("DEBUG: Targets [" + implodeList(assocTargets, ",") + "] associated with oracle home" + home.getOhTargetName());
                }
                if (inEligibleFlag) {
                    inEligibleHomes.add(home);
                } else {
                    s_log.info("DEBUG: Home " + home.getOhTargetName() + " is eligible and added for cleanup");
                    eligibleHomes.add(home);
                }
            }
           else
            {
                this.mOutPrintStream.println("Couldn't find the target " + (home != null ? home.getOhTargetName() : ohGuid) + " in EM");
                return false;
            }
        }
        // Homes of ineligible CDBs are always listed as ineligible; homes whose details have no
        // GUID are skipped.
        Set<String> inEligibleOracleHomeGuidsSet = new HashSet<>(inEligibleOracleHomeGuids);
        Iterator<String> inEligibleItr = inEligibleOracleHomeGuidsSet.iterator();
        while (inEligibleItr.hasNext())
        {
            ohGuid = inEligibleItr.next();

            OracleHomeTarget home = getOracleHomeDetails(con, null, ohGuid);

            LinkedList<String> associatedTargets = null;
            // home is dereferenced here before the null check further down, so that check only
            // takes effect for a home whose GUID is empty.
            associatedTargets = getAssocTargetsForHome(con, home.getOhTargetName(), true);
            if (targetType.equalsIgnoreCase("rac_database"))
            {
                LinkedList<String> assocTgtForHomeTemp = new LinkedList<>();
                for (String assocTarget : associatedTargets) {
                    if (assocTarget != null)
                    {
                        String racDbName = getDBInstanceAssoRACName(con, assocTarget, "oracle_database");
                        if (racDbName != null) {
                            assocTgtForHomeTemp.add(racDbName);
                        }
                    }
                }
                associatedTargets = assocTgtForHomeTemp;
            }
            if ((associatedTargets != null) && (associatedTargets.size() > 0))
            {
                home.setAssociatedTargetGuid(associatedTargets);
            }
            if ((home == null) || (isNullOrEmpty(home.getOhGuid()))) {
                continue;
            }
            inEligibleHomes.add(home);
            inEligibleMsgString.add("\n Oracle Home of ineligible CDB cannot be deleted.");
        }
        // A home with RAC peer homes stays eligible only if every peer is itself in the eligible
        // list. The name list is built once from the eligible homes before any are removed.
        if (eligibleHomes != null)
        {
            LinkedList<OracleHomeTarget> removeList = new LinkedList<>();
            for (OracleHomeTarget oracleHome : eligibleHomes)
            {
                List<String> associatedHomesForRAC = getAssocHomeforRAC(con, oracleHome.getHostName(), oracleHome.getPath());
                if ((associatedHomesForRAC != null) && (associatedHomesForRAC.size() > 0))
                {
                    if (eligibleHomeNames == null)
                    {
                        eligibleHomeNames = new ArrayList<>();
                        for (OracleHomeTarget eligibleHome : eligibleHomes) {
                            eligibleHomeNames.add(eligibleHome.getOhTargetName());
                        }
                    }
                    associatedHomesForRAC.removeAll(eligibleHomeNames);
                    if (associatedHomesForRAC.size() > 0)
                    {
                        removeList.add(oracleHome);
                        inEligibleMsgString.add("\n Oracle Home is a part of one of the RAC node, you need to provide all the RAC homes for cleanup and all should be eligible for cleanup");
                    }
                }
            }
            // Removal is deferred until after the loop so that eligibleHomes is not modified while
            // it is being iterated.
            eligibleHomes.removeAll(removeList);
            inEligibleHomes.addAll(removeList);
        }
        // Same two-pass layout as the CDB tables. Pass 1 also builds the home name and GUID lists
        // and the "host:path;" details, e.g. "h1:/u01/a;h2:/u01/b;". host ends up holding the last
        // eligible home's host.
        for (int k = 0; k < 2; k++)
        {
            LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<>();
            LinkedList<String> serialNo = new LinkedList<>();
            LinkedList<String> hostList = new LinkedList<>();
            LinkedList<String> path = new LinkedList<>();
            LinkedList<String> ohTarget = new LinkedList<>();
            LinkedList<String> noOfAssociatedTgt = new LinkedList<>();
            if (k == 0) {
                tmpHomeTgts = inEligibleHomes;
            } else {
                tmpHomeTgts = eligibleHomes;
            }
            for (int j = 0; j < tmpHomeTgts.size(); j++)
            {
                OracleHomeTarget tgt = tmpHomeTgts.get(j);
                serialNo.add(new Integer(j + 1).toString());
                hostList.add(tgt.getHostName());
                path.add(tgt.getPath());
                ohTarget.add(tgt.getOhTargetName());
                if (tgt.getAssociatedTargetGuid() != null) {
                    noOfAssociatedTgt.add(new Integer(tgt.getAssociatedTargetGuid().size()).toString());
                }
                if (k == 0) {
                    continue;
                }
                if (commaSepratedOhName == null)
                {
                    commaSepratedOhName = tgt.getOhTargetName();
                    commaSepratedOhGuid = tgt.getOhGuid();
                }
                else
                {
                    commaSepratedOhName = commaSepratedOhName + "," + tgt.getOhTargetName();
                    commaSepratedOhGuid = commaSepratedOhGuid + "," + tgt.getOhGuid();
                }
                hostHomeDetails = hostHomeDetails + tgt.getHostName() + ":" + tgt.getPath() + ";";
                host = tgt.getHostName();
            }
            if (serialNo.size() > 0)
            {
                table.put("No.", serialNo);
                table.put("Host", hostList);
                table.put("Oracle Home", path);
                table.put("Target Name", ohTarget);
                table.put("No. of associated database targets", noOfAssociatedTgt);
                if (k == 0) {
                    // Each distinct ineligibility reason is printed once because the messages are
                    // held in a set; their order is not fixed.
                    this.mOutPrintStream.println("The following Oracle homes CANNOT BE DELETED Because of the below reason(s)." + implodeList(new ArrayList<>(inEligibleMsgString), ""));
                } else {
                    this.mOutPrintStream.println("The following Oracle homes are candidate for removal.");
                }
                TablePrinter.printTableFromMap(table, this.tableLength.intValue(), this.mOutPrintStream);
            }
        }
        // The procedure is submitted only when not in report mode and at least one CDB is
        // eligible. If no home is eligible, the home lists passed are null.
        if ((!reportOnly) && (eligibleCdbTargets != null) && (eligibleCdbTargets.size() > 0)) {
            try
            {
                // Uses the conn field, not the connection obtained above.
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(this.conn);
                ProcedureManager procMgr = factory.getManager();

                Procedure createProc = procMgr.getLatestProcedureByName("CleanupCdbsAndHomes");
                ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
                ConfigData configData = procConfig.getConfigData();
                this.mOutPrintStream.println("Cleaning up targets " + commaSepratedCdbName + ".");
                writeScalarVariableValue(configData, "DATABASE_TARGET_LIST", commaSepratedCdbGuid);
                writeScalarVariableValue(configData, "DATABASE_TARGET_NAME_LIST", commaSepratedCdbName);
                writeScalarVariableValue(configData, "DATABASE_TARGET_TYPE", targetType);
                writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", commaSepratedOhGuid);
                writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_NAME_LIST", commaSepratedOhName);
                writeScalarVariableValue(configData, "WORK_DIR_LOCATION", workDir);
                writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", normalCred);
                writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", privCred);
                writeScalarVariableValue(configData, "DB_CREDS_NAME", databaseCred);
                writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType);
                writeScalarVariableValue(configData, "DELETE_INSTANCES", "true");
                writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true");
                writeScalarVariableValue(configData, "DELETE_LISTENERS", "false");
                writeScalarVariableValue(configData, "DELETE_ALL", "false");
                writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", commaSepratedOhGuid);
                writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", preScriptURN);
                writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", postScriptURN);
                writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", runPreScriptAsRoot);
                writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", runPostScriptAsRoot);
                writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP");
                writeScalarVariableValue(configData, "SOURCE_HOST", host);
                writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails);
                writeScalarVariableValue(configData, "FORCE", String.valueOf(forceFlag));

                // The instance name is derived from the given prefix, or from
                // "CLEANUP_SOFTWARE__CDB" when no prefix is given.
                String guid = procMgr.submitProcedure(procConfig, getDefaultInstanceName(isNullOrEmpty(procedureNamePrefix) ? "CLEANUP_SOFTWARE__CDB" : procedureNamePrefix));

                factory = ProcedureManagerFactory.instance(this.conn);

                ProcedureExecutionManager pem = factory.getExecutionManager();
                List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                // The first execution of the submission supplies the GUID shown in both the
                // monitoring command and the link.
                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                String execGUID = execInfo.getGUID();
                this.mOutPrintStream.println("Cleanup Operation can be monitored using:");

                this.mOutPrintStream.println("EMCLI:");

                this.mOutPrintStream.println("emcli get_instance_status -exec=" + execGUID + " -xml -details -showJobOutput");

                // When EM_HOST or EM_PORT is not set, the printed link shows placeholders for the
                // user to fill in.
                String emHostName = System.getenv("EM_HOST");
                String emPort = System.getenv("EM_PORT");
                if ((emHostName == null) || (emHostName.isEmpty())) {
                    emHostName = "<EM Host>";
                }
                if ((emPort == null) || (emPort.isEmpty())) {
                    emPort = "<EM Port>";
                }
                this.mOutPrintStream.println("Browser:\n  https://" + emHostName + ":" + emPort + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID + "\n");
            }
            catch (Exception e)
            {
                s_log.severe("Error while submitting the Procedure \n" + e.getMessage());
                return false;
            }
        }
        return true;
    }
}
