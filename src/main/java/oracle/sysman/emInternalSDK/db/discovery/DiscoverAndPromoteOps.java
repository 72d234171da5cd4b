/*
 * Discovers database targets on a managed host or cluster and saves them to the repository, saving
 * the host's cluster or HAS first when it was found but is not yet managed. Each public entry
 * point validates its map through checkInputParams, which may swap a cluster name for a member
 * host name, and then works on a fresh DiscoverAndPromote that holds the state of one request.
 * DiscoverAndPromote asks ClusterDiscover whether a cluster or HAS must be saved; ClusterDiscover
 * does its lookup and discovery on its own repository connection. That save runs on the caller's
 * connection after a savepoint, and DBConfigListUI then handles database discovery, result
 * preparation and save. When no database matches, the cluster/HAS save is rolled back to that
 * savepoint; no commit is issued anywhere here, so the caller's connection owns the transaction.
 * doPromote never calls doDiscovery on its DBConfigListUI, and it adds a missing cluster in
 * promote mode rather than discovery mode.
 */
package oracle.sysman.emInternalSDK.db.discovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.sysman.db.conf.DBConfigListUI;
import oracle.sysman.db.conf.SaveListObject;
import oracle.sysman.db.rac.RacClusterConfigController;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.rac.clscfg.ClusterCFG;

/**
 * Helper class for discovery and promote operations of database targets, which may also involve the discovery and promotion of the Cluster and/or HAS.
 * Refer to the methods doDiscoverAndAdd(), doDiscoverAndPromote() and doPromote() for the parameters to be given in the HashMap.
 */
public class DiscoverAndPromoteOps {

    /**
     * Parameter names whose values checkInputParams masks in its info log; every other key is
     * logged with its value in plain text.
     */
    private static final HashSet<String> sensitiveParams = new HashSet<String>(3);
    static {
        sensitiveParams.add("password");
        sensitiveParams.add("ASMpassword");
    }

    /**
     * <p>Discovers the database targets on the given host/cluster and saves them, saving the cluster or HAS of the host along with them when needed.</p>
     * <p>
     * The Connection, the hostname and the HashMap inputsParams are required, otherwise an exception is thrown. Entries of inputsParams:
     * TargetType (target type, mandatory)
     * password (database password in plain text) OR MultiDBCredsProvided, one of them is mandatory
     * DBName (optional, the given db target must not be managed yet)
     * addMissingCluster (optional, default value is true)
     * isClusterNameProvided (optional, "true" when the hostname is a cluster name)
     * group_names (optional)
     * global_props (optional, comma separated key:value pairs added as properties of the saved targets)
     * DiscoveryHints (optional)
     * discover_check (optional, "true" for a check of the discovery)
     * discoverOnlyClusterManagedTgts (optional)
     * The map is also handed on to the database discovery.
     * </p>
     * @return the saved entities
     * @throws DiscoveryOperationException if the input is invalid, the db target is already managed or no database matches
     */
    public static List<ManageableEntity> doDiscoverAndPromote(Connection conn, String hostName, HashMap<String, String> inputsParams) throws DiscoveryOperationException {

        Log4jLogger logger = Log4jLogger.getLogger(DiscoverAndPromoteOps.class.getName());
        // Callers must keep the returned name: when isClusterNameProvided is "true" it is the
        // first named member host, not the cluster name that was passed in.
        hostName = checkInputParams(logger, conn, hostName, inputsParams);

        String dbName = inputsParams.get("DBName");
        // The check uses TargetType exactly as given, so with TargetType "oracle_database" and
        // DBName "orcl", an existing orcl of that type stops the call before any cluster or
        // database discovery or save.
        if (Utils.isValidStringValue(dbName) && TargetUtilFactory.instance().isTargetExist(dbName, inputsParams.get("TargetType"))) {
            throw new DiscoveryOperationException("The given db target is already managed");
        }

        DiscoverAndPromote inst = getDiscoverAndPromoteService(hostName);
        // discoverAndSave also fills inst.resultList, but only the saved list is returned here, so
        // connection failure and wrong credential targets are not passed back to the caller.
        List<ManageableEntity> savedEntities = inst.discoverAndSave(conn, inputsParams);

        if (logger.isInfoEnabled() && (savedEntities != null)) {
            for (ManageableEntity entity : savedEntities) {
                logger.info("Saved entity name:type " + entity.getName() + ":" + entity.getType());
            }
        }

        return savedEntities;
    } // End of doDiscoverAndPromote

    /**
     * Promotes the database targets of the given host/cluster without a new discovery, adding the cluster of the host first
     * when it is not managed and addMissingCluster is "true".
     *
     * @param conn repository connection
     * @param hostName host or cluster name
     * @param inputsParams request parameters, see doDiscoverAndPromote()
     * @return the saved, connection failure and wrong credential targets and the discovery errors
     */
    public static SaveListObject doPromote(Connection conn, String hostName, HashMap<String, String> inputsParams) throws DiscoveryOperationException {
        Log4jLogger logger = Log4jLogger.getLogger(DiscoverAndPromoteOps.class.getName());
        // Filled on every normal return; when no database matches but cluster targets were
        // promoted, only its saved list is set.
        SaveListObject retSaved = new SaveListObject();
        // After this call addMissingCluster is never null, because checkInputParams puts "true"
        // when it is missing, so the equals call in the cluster check below always has a value.
        hostName = checkInputParams(logger, conn, hostName, inputsParams);

        @SuppressWarnings("unchecked")
        ArrayList<ManageableEntity> savedEntities = new ArrayList<ManageableEntity>();
        // Empty or invalid when the host has no managed cluster parent; only in that case can the
        // cluster promotion below run.
        String clsOfHost = ClusterUtil.getParent(conn, hostName, "host");

        // CASE : the cluster of the host is not managed yet, promote it first
        if (inputsParams.get("addMissingCluster").equals("true") && !Utils.isValidStringValue(clsOfHost)) {
            // promoteClsTgt builds a ClusterDiscover in promote mode, which acts only for a host
            // that is in neither a managed cluster nor a HAS; a savepoint may be set there, but
            // this method never rolls back to it.
            DiscoverAndPromote inst = getDiscoverAndPromoteService(hostName);
            List<ManageableEntity> savedClsTgts = inst.promoteClsTgt(conn, inputsParams);
            savedEntities.addAll(savedClsTgts);
        }
        // Unlike discoverAndSave, doDiscovery is never called on this object; the targets come
        // from populateRelatedTargets and prepareTargetsResults alone.
        DBConfigListUI dbDiscObj = new DBConfigListUI(conn, hostName);

        // Cluster wide only for rac_database target types
        dbDiscObj.setClusterWideDiscovery(true);
        // For example, TargetType "oracle_database" turns the cluster-wide flag back off, while
        // "rac_database,oracle_listener" keeps it on, since contains matches a substring.
        if (!inputsParams.get("TargetType").contains("rac_database")) {
            dbDiscObj.setClusterWideDiscovery(false);
        }
        dbDiscObj.setPromoteNYM(true);
        dbDiscObj.populateRelatedTargets(" ", " ");

        // Group names given for the current request
        if (inputsParams.containsKey("group_names")) {
            dbDiscObj.setGroupList(inputsParams.get("group_names"));
        }

        // Global props
        String propsList = inputsParams.get("global_props");
        // Parses "k1:v1,k2:v2" into {k1=v1, k2=v2}. The TreeMap orders the keys, a repeated key
        // keeps its last value, and for "a:b:c" only "b" is stored under "a". Each entry must
        // contain a colon, or keyValue[1] throws.
        if (propsList != null && !propsList.isEmpty()) {
            Map<String, String> propsMap = new TreeMap<String, String>();
            String[] givenProps = null;
            givenProps = propsList.split(",");
            for (String currProp : givenProps) {
                String keyValue[] = currProp.split(":");
                propsMap.put(keyValue[0], keyValue[1]);
            }
            dbDiscObj.setGlobalProperties(propsMap);
        }

        boolean matchFound = false;
        // Without DBName the result of prepareTargetsResults is ignored and the save always runs.
        // With DBName, isDBNameProvided is written into the caller's map before the call, and the
        // returned flag decides whether to save.
        if (inputsParams.get("DBName") == null) {
            matchFound = true;
            dbDiscObj.prepareTargetsResults(conn, inputsParams);
        } else {
            inputsParams.put("isDBNameProvided", "true");
            matchFound = dbDiscObj.prepareTargetsResults(conn, inputsParams);
        }
        // Pass discovery errors on to the result
        if (dbDiscObj.getDiscoveryErrors() != null) {
            retSaved.setDiscoveryErrors(dbDiscObj.getDiscoveryErrors());
        }

        if (matchFound) {
            try {
                // Any failure here is wrapped with the cause's message; cluster entities promoted
                // earlier in this call are not rolled back by this method.
                List<Target> savedEnts = dbDiscObj.saveEntities(conn);
                for (Target target : savedEnts)
                    savedEntities.add(target.asManageableEntity());
            } catch (Exception e) {
                throw new DiscoveryOperationException("Error during db target promote: " + e.getMessage(), e);
            }

            if (logger.isInfoEnabled() && (savedEntities != null)) {
                for (ManageableEntity entity : savedEntities) {
                    logger.info("Saved entity name:type " + entity.getName() + ":" + entity.getType());
                }
            }
            // Both lists are read without a null check and converted to ManageableEntity the same
            // way as the saved targets.
            List<Target> connFailTargs = dbDiscObj.getConnFailureTargets();
            ArrayList<ManageableEntity> connFailEntities = new ArrayList<ManageableEntity>();
            for (Target target : connFailTargs)
                connFailEntities.add(target.asManageableEntity());

            List<Target> wrongCredTgts = dbDiscObj.getWrongCredsTargets();
            ArrayList<ManageableEntity> wrongCredEntities = new ArrayList<ManageableEntity>();
            for (Target target : wrongCredTgts)
                wrongCredEntities.add(target.asManageableEntity());

            retSaved.setSavedTargets(savedEntities);
            retSaved.setConnFailureTargets(connFailEntities);
            retSaved.setWrongCredTargets(wrongCredEntities);
            return retSaved;
        } else if (Utils.isValidCollectionObject(savedEntities)) {
            // No rollback here, the promoted cluster targets are kept
            retSaved.setSavedTargets(savedEntities);
            return retSaved;
        } else {
            throw new DiscoveryOperationException("No database found with requested info");
        }

    } // End of doPromote

    /**
     * <p>Discovers and adds the db targets of the given host/cluster, saving the cluster or HAS of the host along with them when needed.</p>
     * <p>
     * The Connection, the hostname and the HashMap inputsParams are required, otherwise an exception is thrown.
     * The entries of inputsParams are the same as for doDiscoverAndPromote(); in addition LsnrName filters the listener
     * when TargetType contains oracle_listener.
     * </p>
     * @return the saved, connection failure and wrong credential targets
     * @throws DiscoveryOperationException if the input is invalid or no database matches
     */
    public static SaveListObject doDiscoverAndAdd(Connection conn, String hostName, HashMap<String, String> inputsParams) throws DiscoveryOperationException {

        Log4jLogger logger = Log4jLogger.getLogger(DiscoverAndPromoteOps.class.getName());
        // Each check failure throws before any discovery or save; the returned name may differ
        // from the one passed in.
        hostName = checkInputParams(logger, conn, hostName, inputsParams);
        DiscoverAndPromote inst = getDiscoverAndPromoteService(hostName);
        List<ManageableEntity> savedEntities = inst.discoverAndSave(conn, inputsParams);
        // resultList is filled only when discoverAndSave returns normally, so reading it here
        // gives this request's saved, connection failure and wrong credential lists.
        SaveListObject currSaveList = inst.resultList;

        if (logger.isInfoEnabled() && (savedEntities != null)) {
            for (ManageableEntity entity : savedEntities) {
                logger.info("Saved entity name:type " + entity.getName() + ":" + entity.getType());
            }
        }

        return currSaveList;
    } // End of doDiscoverAndAdd

    /**
     * Validates the request and returns the host name to work on. The checks run in this order:
     * hostname, connection and map, managed host, security context, TargetType, password, and the
     * rac_database cluster rule. Any failure throws DiscoveryOperationException, and the caller's
     * map may gain a default addMissingCluster.
     */
    private static String checkInputParams(Log4jLogger logger, Connection conn, String hostName, HashMap<String, String> inputsParams) throws DiscoveryOperationException {
        if (!Utils.isValidStringValue(hostName)) {
            throw new DiscoveryOperationException("The hostname/clustername is either not provided or is empty.");
        }
        if (inputsParams == null || conn == null) {
            throw new DiscoveryOperationException("Either one or combination of arg connection/input map passed invalid/null");
        }

        if (logger.isInfoEnabled()) {
            logger.info("Api invoked with params :hostName :" + hostName + "Connection is null ?:" + (conn == null) + "Input param Map is null ?:" + (inputsParams == null));
        }

        // CASE : a cluster name is given, continue with the first member host that has a name
        if (inputsParams.get("isClusterNameProvided") != null && "true".equals(inputsParams.get("isClusterNameProvided"))) {
            // The first element of each row is taken as a host name, and rows with null there are
            // skipped. If no row has a name, hostName stays the cluster name, and the managed host
            // check below runs against that name.
            ArrayList<String[]> crsHostsMemberList = ClusterUtil.getClusterHostMember(conn, hostName, "cluster");
            for (String[] eachHostList : crsHostsMemberList) {
                if (eachHostList[0] != null) {
                    hostName = eachHostList[0];
                    break;
                }
            }
        }
        // Runs on the possibly replaced name, so a cluster name passes only through a named member
        // host that is itself a managed host.
        if (!TargetUtilFactory.instance().isTargetExist(hostName, "host"))
            throw new DiscoveryOperationException("The given host/cluster is unmanaged");

        // Basic debugging
        if (logger.isInfoEnabled()) {
            for (String param : inputsParams.keySet()) {
                // For these keys only the presence of a value is logged: a non-empty value shows
                // as "******", and an empty or missing one as "Invalid value".
                if (sensitiveParams.contains(param)) {
                    logger.info("Sensitive param name:value " + param + ":" +
                                (Utils.isValidStringValue(inputsParams.get(param)) ? "******" : "Invalid value"));
                } else {
                    logger.info("Param name:value " + param + ":" + inputsParams.get(param));
                }
            }
        }

        // This check comes after the parameter logging, so a call without a security context still
        // logs its parameters before it fails.
        if (EMSecurityContext.getSecurityContext() == null) {
            throw new DiscoveryOperationException("Method invoker thread has no security context set");
        }

        if (!Utils.isValidStringValue(inputsParams.get("TargetType"))) {
            throw new DiscoveryOperationException("The required param TargetType is missing");
        }

        // Either key satisfies the check; when MultiDBCredsProvided has a value, password may be
        // absent or empty.
        if (!Utils.isValidStringValue(inputsParams.get("MultiDBCredsProvided")) && !Utils.isValidStringValue(inputsParams.get("password"))) {
            throw new DiscoveryOperationException("The required param password is missing");
        }
        // addMissingCluster defaults to true
        if (inputsParams.get("addMissingCluster") == null) {
            // The default is put into the caller's map, so the caller and every later reader of
            // the map in this request see it.
            inputsParams.put("addMissingCluster", "true");
        }
        // Applies only when isClusterNameProvided is explicitly "false" (a missing key skips this
        // rule) and addMissingCluster is "false": a rac_database request must then name a host
        // already under a managed cluster.
        if (inputsParams.get("TargetType").contains("rac_database") && inputsParams.get("isClusterNameProvided") != null && "false".equals(inputsParams.get("isClusterNameProvided")) &&
            inputsParams.get("addMissingCluster").equals("false")) {
            // check the host belongs to a managed cluster
            String clsOfHost = ClusterUtil.getParent(conn, hostName, "host");
            if (!Utils.isValidStringValue(clsOfHost))
                throw new DiscoveryOperationException("Add the cluster to manage Cluster Databases. Check the verb help for details.");
        }
        return hostName;
    }

    /**
     * Returns a new instance on every call, so the flags, savepoint and resultList of a
     * DiscoverAndPromote belong to exactly one request.
     */
    protected static DiscoverAndPromote getDiscoverAndPromoteService(String hostName) {
        return new DiscoverAndPromote(hostName);
    }

    /**
     * Works on one host for one request, holding the flags chosen from TargetType, the savepoint
     * taken before a cluster/HAS save, and resultList, which discoverAndSave fills for
     * doDiscoverAndAdd to read.
     */
    static class DiscoverAndPromote {

        Log4jLogger m_log = Log4jLogger.getLogger(this.getClass().getName());
        String hostName;
        boolean clusterWideDiscovery = false;
        boolean saveClusterHas = false;
        /**
         * Set only when saveClusterHas is true and setSavepoint succeeds; discoverAndSave rolls
         * back to it when no database matches.
         */
        Savepoint clsHasSavePt = null;

        protected DiscoverAndPromote(String hostName) {
            this.hostName = hostName;
        }

        SaveListObject resultList = new SaveListObject();

        /**
         * Handles the cluster/HAS first, then configures DBConfigListUI, discovers, prepares and
         * saves on the caller's connection, and finally stores the three result lists in
         * resultList.
         */
        public List<ManageableEntity> discoverAndSave(Connection conn, HashMap<String, String> inputsParams) throws DiscoveryOperationException {

            @SuppressWarnings("unchecked")
            ArrayList<ManageableEntity> savedEntities = new ArrayList<ManageableEntity>();
            ArrayList<ManageableEntity> connFailureTargets = new ArrayList<ManageableEntity>();
            ArrayList<ManageableEntity> wrongCredEntities = new ArrayList<ManageableEntity>();
            // Building the ClusterDiscover already does the membership lookup, and for a host in
            // no managed cluster or HAS also the cluster discovery, on a separate repository
            // connection.
            ClusterDiscover clsDisc = ClusterDiscover.getInstance(hostName, false);

            // Decide whether the discovered cluster/has has to be saved as well
            String targetType = inputsParams.get("TargetType");
            // For cluster types the host must resolve to a cluster, either already managed or just
            // discovered. The cluster is saved only when this request discovered it and
            // addMissingCluster is "true". Example: a host already under a managed cluster gives
            // isClusterFound true but isClusterHasDiscovered false, so nothing is saved here.
            if (targetType != null && targetType.contains("rac_database") || targetType.contains("osm_cluster")) {
                if (!clsDisc.isClusterFound()) {
                    throw new DiscoveryOperationException("Requested target type promote: " + targetType +
                                                          " need cluster");
                }
                clusterWideDiscovery = true;
                if (clsDisc.isClusterHasDiscovered() && inputsParams.get("addMissingCluster") != null && "true".equals(inputsParams.get("addMissingCluster"))) {
                    saveClusterHas = true;
                }
            } else if (targetType != null && targetType.contains("oracle_database") || targetType.contains("osm_instance")) {
                // For single-instance types the save happens only when this request discovered a
                // HAS, not a cluster; addMissingCluster is not read in this branch.
                clusterWideDiscovery = inputsParams.get("isClusterNameProvided") != null && "true".equals(inputsParams.get("isClusterNameProvided"));
                if (clsDisc.isSIHasFound() && clsDisc.isClusterHasDiscovered()) {
                    saveClusterHas = true;
                }
            }
            if (saveClusterHas) {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("About to save cluster has discovered info");
                }
                try {
                    // Auto-commit is turned off so the cluster/HAS save and the database save
                    // share one transaction that can be rolled back to the savepoint; committing
                    // is left to the owner of the connection.
                    conn.setAutoCommit(false);
                    clsHasSavePt = conn.setSavepoint();
                } catch (SQLException e) {
                    // A failure here is only logged; clsHasSavePt then stays null, so the no-match
                    // rollback below is skipped and the cluster save stands.
                    m_log.error("Error during auto commit mode and save point set", e);
                }

                try {
                    // doSave runs on the caller's connection. saveClusterHas requires a discovery
                    // by this request, so clsDiscObj has been set by the time doSave reads it.
                    List<Target> savedEnts = clsDisc.doSave(conn);
                    for (Target target : savedEnts)
                        savedEntities.add(target.asManageableEntity());
                } catch (Exception e) {
                    m_log.error("Error in cluster save ", e);
                    throw new DiscoveryOperationException("Error during cluster target save", e);
                }
            }

            // Cluster wide discovery only for rac_database target types
            if (!targetType.contains("rac_database")) {
                // Trace: TargetType "oracle_database" with isClusterNameProvided "true" sets the
                // flag in the single-instance branch, and this line resets it to false, so only
                // types containing rac_database reach DBConfigListUI with cluster-wide discovery
                // on.
                clusterWideDiscovery = false;
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("Start database processing");
            }
            DBConfigListUI dbDiscObj = new DBConfigListUI(conn, hostName);
            dbDiscObj.setClusterWideDiscovery(clusterWideDiscovery);

            // containsKey guards the get, so a missing discover_check means false, as does any
            // value other than "true".
            dbDiscObj.setIsCheckDiscovery(inputsParams.containsKey("discover_check") && inputsParams.get("discover_check").equals("true"));

            // Group names given for the current request
            if (inputsParams.containsKey("group_names")) {
                dbDiscObj.setGroupList(inputsParams.get("group_names"));
            }
            // Discovery hints
            String discHints = inputsParams.get("DiscoveryHints");
            if (discHints != null && !discHints.isEmpty()) {
                dbDiscObj.setDiscoveryHintParams(discHints);
            }
            String propsList = inputsParams.get("global_props");
            // Same comma and colon format as in doPromote; for example, "a:1,b:2" sets a=1 and b=2
            // as global properties.
            if (propsList != null && !propsList.isEmpty()) {
                Map<String, String> propsMap = new TreeMap<String, String>();
                String[] givenProps = null;
                givenProps = propsList.split(",");
                for (String currProp : givenProps) {
                    String keyValue[] = currProp.split(":");
                    propsMap.put(keyValue[0], keyValue[1]);
                }
                dbDiscObj.setGlobalProperties(propsMap);
            }
            if (Utils.isValidStringValue(inputsParams.get("discoverOnlyClusterManagedTgts")) && inputsParams.get("discoverOnlyClusterManagedTgts").equals("true")) {
                dbDiscObj.setDiscoverOnlyClusterManagedTgts(true);
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("About to invoke database discovery with clusterwidediscovery : " + clusterWideDiscovery);
            }
            // Runs on the caller's connection, inside the same transaction as any cluster/HAS save
            // made above.
            dbDiscObj.doDiscovery(conn);
            if (m_log.isDebugEnabled()) {
                m_log.debug("Done with database discovery");
            }

            boolean matchFound;
            // As in doPromote, only a given DBName lets prepareTargetsResults report no match, and
            // isDBNameProvided is written into the caller's map.
            if (inputsParams.get("DBName") == null) {
                matchFound = true;
                dbDiscObj.prepareTargetsResults(conn, inputsParams);
            } else {
                inputsParams.put("isDBNameProvided", "true");
                matchFound = dbDiscObj.prepareTargetsResults(conn, inputsParams);
            }
            if (matchFound) {
                try {
                    String inpTargetType = inputsParams.get("TargetType");
                    // Keep only the requested listener when a listener name is given
                    if (inpTargetType != null && inpTargetType.contains("oracle_listener") && inputsParams.get("LsnrName") != null) {
                        // The filter is applied before saveEntities, so it affects what the
                        // following save receives.
                        dbDiscObj.filterListener(inputsParams.get("LsnrName"));
                    }
                    List<Target> savedEnts = dbDiscObj.saveEntities(conn);
                    for (Target target : savedEnts)
                        savedEntities.add(target.asManageableEntity());

                    // Connection failure targets are read only when that list is non-null and
                    // non-empty, while the wrong credential list is read directly.
                    if (dbDiscObj.getConnFailureTargets() != null && dbDiscObj.getConnFailureTargets().size() > 0) {
                        List<Target> connFailTemp = dbDiscObj.getConnFailureTargets();
                        for (Target target : connFailTemp)
                            connFailureTargets.add(target.asManageableEntity());
                    }
                    List<Target> wrongCredTemp = dbDiscObj.getWrongCredsTargets();
                    for (Target target : wrongCredTemp)
                        wrongCredEntities.add(target.asManageableEntity());
                } catch (Exception e) {
                    m_log.error("Error during database target save", e);
                    // Any failure in filtering, saving or converting is logged and rethrown with
                    // its cause; the cluster/HAS save is not rolled back on this path.
                    throw new DiscoveryOperationException("Error during db target save", e);
                }
            } // roll back the cluster/has save when no database matches
            else if (saveClusterHas && clsHasSavePt != null) {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("No database match found, roolback cluster/has promote");
                }
                try {
                    // Undoes the cluster/HAS rows written after the savepoint and drops their
                    // entries from the list. If the rollback itself throws, the error is only
                    // logged and the list keeps the cluster entries.
                    conn.rollback(clsHasSavePt);
                    savedEntities.clear();
                } catch (SQLException e) {
                    m_log.error("Error during rollback of cluster/has save as no match found", e);
                }
            } // throw error after rolling back
            // The rollback above runs first and empties this list, so a request with no matching
            // database fails; it does not fail when cluster entries were saved and not rolled back.
            if (!matchFound && !Utils.isValidCollectionObject(savedEntities)) {
                throw new DiscoveryOperationException("No database found with requested info");
            }
            // Reached only when no exception was thrown; for example, a no-match run whose
            // rollback failed still stores the cluster entities, along with empty failure lists.
            resultList.setSavedTargets(savedEntities);
            resultList.setConnFailureTargets(connFailureTargets);
            resultList.setWrongCredTargets(wrongCredEntities);
            return savedEntities;
        } // End of discoverAndSave

        /**
         * Repeats the type checks of discoverAndSave, but with ClusterDiscover in promote mode,
         * and saves only the cluster/HAS. It may set the savepoint, then returns without database
         * work, rollback or commit, so the caller's transaction holds the save.
         */
        public List<ManageableEntity> promoteClsTgt(Connection conn, HashMap<String, String> inputsParams) throws DiscoveryOperationException {

            @SuppressWarnings("unchecked")
            ArrayList<ManageableEntity> savedEntities = new ArrayList<ManageableEntity>();
            // In promote mode ClusterDiscover builds ClusterCFG from the cluster GUID found
            // through the host's HAS, instead of running cluster discovery.
            ClusterDiscover clsDisc = ClusterDiscover.getInstance(hostName, true);

            String targetType = inputsParams.get("TargetType");
            if (targetType != null && targetType.contains("rac_database") || targetType.contains("osm_cluster")) {
                if (!clsDisc.isClusterFound()) {
                    throw new DiscoveryOperationException("Requested target type to be promoted : " + targetType +
                                                          " need cluster");
                }
                clusterWideDiscovery = true;
                if (clsDisc.isClusterHasDiscovered() && inputsParams.get("addMissingCluster") != null && "true".equals(inputsParams.get("addMissingCluster"))) {
                    saveClusterHas = true;
                }
            } else if (targetType != null && targetType.contains("oracle_database") || targetType.contains("osm_instance")) {
                clusterWideDiscovery = inputsParams.get("isClusterNameProvided") != null && "true".equals(inputsParams.get("isClusterNameProvided"));
                if (clsDisc.isSIHasFound() && clsDisc.isClusterHasDiscovered()) {
                    saveClusterHas = true;
                }
            }
            if (saveClusterHas) {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("About to save cluster and has info");
                }
                try {
                    conn.setAutoCommit(false);
                    clsHasSavePt = conn.setSavepoint();
                } catch (SQLException e) {
                    m_log.error("Error during auto commit mode and save point set", e);
                }

                try {
                    List<Target> savedEnts = clsDisc.doSave(conn);
                    for (Target target : savedEnts)
                        savedEntities.add(target.asManageableEntity());
                } catch (Exception e) {
                    m_log.error("Error in cluster save ", e);
                    throw new DiscoveryOperationException("Error during cluster target save", e);
                }
            }
            return savedEntities;
        }
    }

    /**
     * At construction, finds out whether the host belongs to a managed cluster or HAS, and if it
     * belongs to neither, discovers or promotes one; the resulting targetName and targetType drive
     * isClusterFound, isSIHasFound and doSave.
     */
    private static class ClusterDiscover {

        private Log4jLogger m_log = Log4jLogger.getLogger(this.getClass().getName());

        private String hostName;
        private String targetName;
        private String targetType;

        private ClusterCFG clsDiscObj;
        /**
         * True only after doDiscover or doPromote produced a valid name and type, and those run
         * only for a host in no managed cluster or HAS.
         */
        private boolean isClusterHasDiscovered;

        public static ClusterDiscover getInstance(String hostName, boolean promoteMode) {
            return new ClusterDiscover(hostName, promoteMode);
        }

        // Discovers or promotes the cluster/has of the host unless it is already known as a member
        private ClusterDiscover(String hostName, boolean promoteMode) {
            this.hostName = hostName;
            // Uses its own repository connection, closed in finally, so lookup and discovery never
            // touch the caller's transaction; only doSave works on the caller's connection.
            Connection conn = Utils.getReposConnection();
            try {
                initHostMemberOfInfo(conn);
                if (!isHostMemberOfClusterOrHas()) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("Host is not memebr of cluster/has in EM, invoke discover");
                    }
                    if (!promoteMode) {
                        doDiscover(conn);
                    }
                    else {
                        doPromote(conn);
                    }
                }
            } catch (Exception ex) {
                // Any error that escapes is logged and the instance is still built; callers see
                // only what targetName and targetType hold afterwards.
                m_log.error("Error occured during initHostMemberOfInfo ", ex);
            } finally {
                JDBCUtil.close(conn);
            }
        }

        /**
         * A managed cluster parent wins over a HAS: the HAS lookup runs only when getParent gives
         * no valid name. With neither, targetName stays invalid and targetType stays null.
         */
        private void initHostMemberOfInfo(Connection conn) {
            try {
                targetName = ClusterUtil.getParent(conn, hostName, "host");
                if (Utils.isValidStringValue(targetName)) {
                    targetType = "cluster";
                } else {
                    ManageableEntity hasEntity = ClusterUtil.getHASForHost(conn, hostName);
                    if (hasEntity != null) {
                        targetName = hasEntity.getName();
                        if (Utils.isValidStringValue(targetName))
                            targetType = "has";
                    }
                }
            } catch (Exception ex) {
                m_log.error("Error occured during initHostMemberOfInfo ", ex);
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("Host: " + hostName + " memeber of  target name:type" + targetName + ":" + targetType);
            }
        }

        private void doDiscover(Connection conn) {
            try {
                // ClusterCFG is initialized with a one-host list. Its name and type are taken only
                // when both pass the validity check; otherwise the values from the earlier lookup
                // stay.
                clsDiscObj = new ClusterCFG();
                ArrayList<String> hosts = new ArrayList(1);
                hosts.add(hostName);
                if (m_log.isDebugEnabled()) {
                    m_log.debug("About to invoke cluster discovery");
                }
                clsDiscObj.initialize(conn, hosts);
                String discTargetName = clsDiscObj.getTargetName();
                String discTargetType = clsDiscObj.getTargetType();
                if (m_log.isDebugEnabled()) {
                    m_log.debug("Finished cluster discovery with discovered target name:type" + discTargetName +
                                ":" +
                                discTargetType);
                }
                if (Utils.isValidStringValue(discTargetName, discTargetType)) {
                    targetName = discTargetName;
                    targetType = discTargetType;
                    isClusterHasDiscovered = true;
                }
            } catch (Exception e) {
                m_log.error("Error occured during cluster discovery", e);
            }
        }
        
        private void doPromote(Connection conn) {
            try {
                // The cluster GUID is read through the host's HAS, and ClusterCFG is built from it
                // with the target type forced to "cluster" before initialize.
                String cls_guid = ClusterUtil.getHasClusterGUID(conn, ClusterUtil.getHASForHost(conn, hostName).getName());
                clsDiscObj = new ClusterCFG(cls_guid,true);

                ArrayList<String> hosts = new ArrayList(1);
                hosts.add(hostName);

                if (m_log.isDebugEnabled()) {
                    m_log.debug("About to invoke cluster promotion");
                }

                clsDiscObj.setTargetType("cluster");
                clsDiscObj.initialize(conn, hosts);

                String discTargetName = clsDiscObj.getTargetName();
                String discTargetType = clsDiscObj.getTargetType();
                if (m_log.isDebugEnabled()) {
                    m_log.debug("Finished cluster promotion with discovered target name:type" + discTargetName +
                                ":" + discTargetType);
                }
                if (Utils.isValidStringValue(discTargetName, discTargetType)) {
                    targetName = discTargetName;
                    targetType = discTargetType;
                    isClusterHasDiscovered = true;
                }
            } catch (Exception e) {
                m_log.error("Error occurred during cluster promotion", e);
            }
        }

        /**
         * Saves through RacClusterConfigController on the given connection without a commit, with
         * message texts from the RacCommonMsg bundle for the default locale; without a valid name
         * and type it returns an empty list.
         */
        List<Target> doSave(Connection conn) {
            List<Target> savedTarget = new ArrayList<Target>();
            if (Utils.isValidStringValue(targetName, targetType)) {
                RacClusterConfigController ctrl = new RacClusterConfigController();
                if (m_log.isDebugEnabled()) {
                    m_log.debug("About to save cluster target in txn scope, no commit");
                }
                List<ManageableEntity> savedEntities =
                    ctrl.saveClusterEntity(conn, clsDiscObj, ResourceBundle.getBundle(RacCommonMsg.class.getName(),
                                                                                      Locale.getDefault()));
                if (Utils.isValidCollectionObject(savedEntities)) {
                    try {
                        TargetUtilFactory inst = TargetUtilFactory.instance();

                        for (ManageableEntity manageableEntity : savedEntities) {
                            savedTarget.add(inst.getTarget(manageableEntity));
                        }
                    } catch (Exception e) {
                        // A conversion failure is only logged; targets converted before it stay in
                        // the returned list, and rows already saved are not undone here.
                        m_log.error("Error occured during converting cluster target to Target", e);
                    }
                }
                if (m_log.isDebugEnabled()) {
                    m_log.debug("Done with save cluster target, in txn scope, no commit");
                }
            }
            return savedTarget;
        }

        /**
         * isClusterFound and isSIHasFound are never both true, since targetType holds a single
         * value.
         */
        public boolean isClusterFound() {
            return Utils.isValidStringValue(targetName, targetType) && "cluster".equals(targetType);
        }

        public boolean isSIHasFound() {
            return Utils.isValidStringValue(targetName, targetType) && "has".equals(targetType);
        }

        public boolean isHostMemberOfClusterOrHas() {
            return (isClusterFound() || isSIHasFound());
        }

        protected boolean isClusterHasDiscovered() {
            return this.isClusterHasDiscovered;
        }
    } // End of ClusterDiscover

} // End of class
