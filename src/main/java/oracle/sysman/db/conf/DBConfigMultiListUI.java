/*
 * Discovers database-related targets across a set of hosts and clusters chosen together, and
 * prepares the rows, tree nodes and column layouts the page shows for adding or promoting them.
 * setHostNClusterNamesMap supplies the names. initialize splits them into host and cluster lists
 * and loads each cluster's member hosts, agent URLs, roles and big-cluster flag into per-cluster
 * maps. populateRelatedTargets then queries the repository, merges the cluster and host results
 * into one discovered list and builds the UI state from it. The per-cluster maps are filled only
 * by initialize, so it must run before populateRelatedTargets or generateCDBConfigUIList for
 * cluster databases to be grouped.
 */
package oracle.sysman.db.conf;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.discovery.BaseTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.CompositeTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.DatabaseNAssociatedTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredTargetList;
import oracle.sysman.emo.rac.discovery.HGridDataProxyForNodeInTree;
import oracle.sysman.emo.rac.discovery.RootInTreeProxy;

public class DBConfigMultiListUI extends DBConfigListUI
{
  private static final Log4jLogger m_log =  Log4jLogger.getLogger(DBConfigMultiListUI.class.getName());
  /**
   * Host names taken from the "host" entry of m_hostNClusterNamesMap; when non-empty they drive
   * the host-scoped repository query.
   */
  private List<String> m_hostNames = new ArrayList();

  /**
   * Cluster target names taken from the "cluster" entry; isInCluster reports true whenever this
   * list is non-empty.
   */
  private List<String> m_clusterTargetNames = new ArrayList();

  /**
   * Input map keyed by "host" and "cluster", each holding a set of target names; it is read only
   * by initHostNClusterNames.
   */
  private HashMap<String, Set<String>> m_hostNClusterNamesMap = new HashMap();

  /**
   * The four per-cluster maps are keyed by cluster target name and filled together in
   * initAllClusterObjects, so a cluster present in one is present in all four.
   */
  private HashMap<String, Boolean> m_CrsNameToBigCrsFlagMap = new HashMap();
  private HashMap<String, List<String>> m_CrsNameToHostNamesMap = new HashMap();
  private HashMap<String, HashMap<String, String>> m_CrsNameToHostEmdUrlMap = new HashMap();
  private HashMap<String, HashMap<String, String>> m_CrsNameToHostRoleMap = new HashMap();


  /**
   * Order matters: the name lists must exist before the cluster member lookup can iterate over
   * them.
   */
  public void initialize(Connection conn)
  {
    initHostNClusterNames();
    initAllClusterObjects(conn);
    m_log.info("multilist bean init completed");
  }

  /**
   * Copies each set into a new ArrayList, so set order becomes list order. If a key is absent, the
   * list keeps its previous value, empty on a fresh instance.
   */
  private void initHostNClusterNames()
  {
    if (m_hostNClusterNamesMap == null) return;

    Set tgtNameSet = (Set)m_hostNClusterNamesMap.get("host");

    if (tgtNameSet != null) m_hostNames = new ArrayList(tgtNameSet);

    tgtNameSet = (Set)m_hostNClusterNamesMap.get("cluster");

    if (tgtNameSet != null) m_clusterTargetNames = new ArrayList(tgtNameSet);

    if (m_hostNames != null) m_log.info("No. of host names:" + m_hostNames.size());
    if (m_clusterTargetNames != null) m_log.info("No. of cluster target names:" + m_clusterTargetNames.size());
  }

  /**
   * Builds per-cluster host, agent URL and role data from the repository. Each cluster runs in its
   * own try, so a failing cluster is logged and simply left out of every per-cluster map while the
   * others still load. Later steps then skip it: prepareClusterDatabaseResultsUI tests
   * containsKey, and findClusterForRacDb never maps a host to it.
   */
  private void initAllClusterObjects(Connection conn)
  {
    if (!Utils.isValidCollectionObject(m_clusterTargetNames)) return;

    for (String clusterTargetName : m_clusterTargetNames) {
    try
    {

        ArrayList<String[]> crsHostsMemberList = ClusterUtil.getClusterHostMember(conn, clusterTargetName, "cluster");
        if (!Utils.isValidCollectionObject(crsHostsMemberList)) {
          continue;
        }
        List<String> clusterHostNames = new ArrayList<>();
        HashMap<String, String> clusterEMDUrls = new HashMap<>();
        HashMap<String, String> hostNameTypeMap = new HashMap<>();

        // Each member row holds host name, agent URL and role at indexes 0, 1 and 2. A repeated
        // host name is listed twice, but its URL and role entries keep only the last row's values.
        for (String[] hostAttrsArray : crsHostsMemberList) {
          String hostName = hostAttrsArray[0];
          String emdUrl = hostAttrsArray[1];
          String role = hostAttrsArray[2];

          clusterHostNames.add(hostName);
          clusterEMDUrls.put(hostName, emdUrl);
          hostNameTypeMap.put(hostName, role);
        }
        // Sorting fixes the host order handed to the RAC config UIs. The URL list built later from
        // the map values does not follow this order.
        Collections.sort(clusterHostNames);

        boolean isBigCluster = ClusterUtil.isBigCluster(conn, clusterTargetName);
        this.m_CrsNameToBigCrsFlagMap.put(clusterTargetName, new Boolean(isBigCluster));
        this.m_CrsNameToHostNamesMap.put(clusterTargetName, clusterHostNames);
        this.m_CrsNameToHostEmdUrlMap.put(clusterTargetName, clusterEMDUrls);
        this.m_CrsNameToHostRoleMap.put(clusterTargetName, hostNameTypeMap);

    }
    catch (Exception ex)
    {
      String errMsg = ex.getMessage() != null ? ex.getMessage() : "";

      m_log.error("Error occured during all cluster objects init" + errMsg);
    }
    }
  }

  /**
   * Relies on m_clusterTargetNames being non-null; it starts as an empty list and is only replaced
   * by a copy of a set.
   */
  public boolean isInCluster() { return this.m_clusterTargetNames.size() > 0; }

  /**
   * Resets every inherited result collection and the tree so a repeated call starts from empty
   * state, then discovers and builds the UI. Any exception is logged only, leaving whatever was
   * built before the failure in place.
   */
  public void populateRelatedTargets(Connection conn)
  {
    clearDiscoveryWarnings();
    this.m_discoveryErrors = new Hashtable();
    this.m_dbconfigList = new ArrayList();
    this.m_targetList = new GenDataObjectList();
    this.m_listenerList = new GenDataObjectList();
    this.m_lisList = new ArrayList();
    this.m_racDBTree = null;
    this.m_targetTreeProxy = null;
    this.m_racDBConfigList = new ArrayList();
    this.m_osmTargetList = new GenDataObjectList();
    this.m_osmList = new ArrayList();
    this.m_targetEMDUrls = new Hashtable();
    this.m_badHosts = new Vector();
    try
    {
      this.discoveredTargetList = getRelatedTargets(conn);

      EMExecutionContext execContext = EMExecutionContext.getExecutionContext();
      prepareTargetsResultsUI(execContext.getLocale(), conn);
    }
    catch (Exception e)
    {
      m_log.error("Error occured during during multi promote target processing", e);
    }
  }

  /**
   * Cluster results are gathered first, then host results, both appended into the same list
   * object; filterExistingCDBTargets then runs once on the merged list.
   */
  private DiscoveredTargetList getRelatedTargets(Connection conn)
  {
    DiscoveredTargetList allTargetList = new DiscoveredTargetList();

    if (this.m_clusterTargetNames.size() > 0) {
      allTargetList = getClusterRelatedTargets(conn, allTargetList);
    }

    if (this.m_hostNames.size() > 0) {
      allTargetList = getHostRelatedTargets(conn, allTargetList);
    }

    filterExistingCDBTargets(allTargetList);

    m_log.info("multilist bean - getRelatedTargets completed");

    return allTargetList;
  }

  /**
   * Selects managed entities (manage_status '1') of the listed types whose host is a member host
   * of any of the named cluster composites. The names are bound as one array parameter, so one
   * round trip covers every cluster.
   */
  private DiscoveredTargetList getClusterRelatedTargets(Connection conn, DiscoveredTargetList allTargetList)
  {
    String SQL = "SELECT ent.entity_name, ent.entity_type, ent.display_name, ent.host_name, ent.emd_url, ent.timezone_region FROM gc_manageable_entities ent, mgmt$rac_memberships mem WHERE  ent.manage_status='1' AND ent.entity_type IN ('rac_database', 'oracle_database', 'oracle_listener', 'osm_instance', 'osm_cluster','oracle_pdb') AND ent.host_name = mem.member_target_name AND mem.member_target_type='host' AND mem.composite_target_name in (SELECT * FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL))";

    String[] stmtValStr = (String[])this.m_clusterTargetNames.toArray(new String[0]);

    return getTargets(conn, allTargetList, stmtValStr, SQL);
  }

  private DiscoveredTargetList getHostRelatedTargets(Connection conn, DiscoveredTargetList allTargetList)
  {
    // Host-scoped variant: managed entities on the named hosts, excluding any entity whose name
    // appears as an oracle_database member in the RAC membership view. It also does not select
    // rac_database or osm_cluster types.
    String SQL = "SELECT entity_name, entity_type, display_name, host_name, emd_url, timezone_region FROM gc_manageable_entities ent WHERE manage_status='1' AND entity_type IN ('oracle_database','oracle_listener', 'osm_instance','oracle_pdb') AND host_name in (SELECT * FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)) AND NOT EXISTS (select * from mgmt$rac_memberships where member_target_name=entity_name AND member_target_type='oracle_database')";

    String[] stmtValStr = (String[])this.m_hostNames.toArray(new String[0]);

    return getTargets(conn, allTargetList, stmtValStr, SQL);
  }

  /**
   * Binds the whole name array as parameter 1 and maps each row into a TargetInstance. Both
   * queries must keep the same six-column order read here. Rows are appended to allTargetList only
   * after the loop completes, so an error mid-read adds none of them. On error it logs and returns
   * the list it was given; statement and result set are closed either way.
   */
  private DiscoveredTargetList getTargets(Connection conn, DiscoveredTargetList allTargetList, String[] stmtValStr, String SQL)
  {
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(SQL);

      JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY", stmtValStr);
      rs = (OracleResultSet)stmt.executeQuery();
      ArrayList tgtList = new ArrayList();
      while (rs.next()) {
        String name = rs.getString(1);
        String type = rs.getString(2);
        String displayName = rs.getString(3);
        String tgtHostName = rs.getString(4);
        String emd_url = rs.getString(5);
        String tz = rs.getString(6);

        TargetInstance inst = new TargetInstance();
        inst.setType(type);
        inst.setName(name);
        inst.setDisplayName(displayName);
        inst.setHost(tgtHostName);
        inst.setEmdUrl(emd_url);
        inst.setTZRegion(tz);
        tgtList.add(inst);
      }
      allTargetList.AddTargetInstansesNPopulateMissingAttr(conn, tgtList);
    }
    catch (Exception e) {
      m_log.error("Error occured during during getRelatedTargets", e); } finally {
      JDBCUtil.close(stmt, rs);
    }return allTargetList;
  }

  /**
   * A fresh DatabaseNAssociatedTarget collects entities from each step below; populateAssociations
   * runs last so it sees every entity added.
   */
  private void prepareTargetsResultsUI(Locale clientLocale, Connection conn)
  {
    this.entities = new DatabaseNAssociatedTarget();
    if (isClusterWideDiscovery())
    {
      prepareClusterDatabaseResultsUI(clientLocale, conn);
    }
    prepareSIDatabaseResultsUI(clientLocale);
    prepareListenerResultsUI();
    preparePDBTargetsResultsUI();

    this.entities.populateAssociations();

    // Paging values are 1-based while setStart is 0-based. For example, m_value 21 gives start 20,
    // which is the first row of the second 20-row block. The OSM list pages in blocks of 10.
    this.m_targetList.setBlockSize(20);
    this.m_targetList.setStart(this.m_value - 1);
    this.m_listenerList.setBlockSize(20);
    this.m_listenerList.setStart(this.m_listenerVal - 1);
    this.m_osmTargetList.setBlockSize(10);
    this.m_osmTargetList.setStart(this.m_osmValue - 1);
    m_log.info("multilist bean - prepareTargetsResultsUI completed");
  }

  /**
   * Builds RAC config UIs per cluster and then the RAC tree. Discovered rac_database targets are
   * grouped by the cluster that owns their host; clusters with no stored hosts or no matching
   * databases produce nothing.
   */
  private void prepareClusterDatabaseResultsUI(Locale clientLocale, Connection conn)
  {
    DBConfigObject.Action action = getPromote().booleanValue() ? DBConfigObject.Action.PROMOTE : DBConfigObject.Action.ADD;
    EMConnection repCon = (EMConnection)conn;

    ArrayList<String> typeList = new ArrayList<>(1);
    typeList.add("rac_database");
    List<DiscoveredCompositeTarget> allracDBList = this.discoveredTargetList.getDiscoveredTargetsByTypes(typeList);
    HashMap<String, List<DiscoveredCompositeTarget>> clusterToTargetsMap = getClusterToTargetsMap(allracDBList);

    for (String clusterTargetName : this.m_clusterTargetNames) {
      if (!this.m_CrsNameToHostNamesMap.containsKey(clusterTargetName)) continue;
      List<String> clusterEmdUrls = getClusterEmdUrlList(clusterTargetName);
      // This copies the host list, so removing bad hosts does not change the list stored per
      // cluster. Clusters for which initAllClusterObjects stored no hosts are skipped above.
      Vector clusterHosts = new Vector(this.m_CrsNameToHostNamesMap.get(clusterTargetName));
      // The bad-host filter is applied to the cluster's URL list and to the host copy before
      // either is passed to the RAC config UI constructor.
      removeEmdUrlsNHosts(clusterEmdUrls, clusterHosts, this.m_badHosts);

      List<DiscoveredCompositeTarget> racDBList = clusterToTargetsMap.get(clusterTargetName);

      if (!Utils.isValidCollectionObject(racDBList)) {
        continue;
      }

      // Unique names are settled for the whole cluster's list before any config UI is built from
      // it.
      checkAndSetUniqueRACTargetNames(repCon, racDBList, null);
      handleExistingRacInstances(repCon, racDBList);

      for (DiscoveredCompositeTarget racdb : racDBList) {

        handleAssocTargetInstance(racdb);

        // Collects the agent URL of each discovered child target, in child order, for the RAC
        // config UI constructor.
        Vector childTargetEmdUrls = new Vector();
        List<TargetInstance> childTargets = racdb.getDiscoveredChildTargets();

        if (childTargets != null) {
          for (int i = 0; i < childTargets.size(); i++) {
            TargetInstance inst = childTargets.get(i);
            childTargetEmdUrls.addElement(inst.getEmdUrl());
          }
        }

        DBConfigUI dbconfigui = null;
        String construct_err = null;

        // With no agent URLs left for the cluster, no UI is attempted and the database is recorded
        // as a discovery error with an empty message. The URL passed as the fifth argument is the
        // first value of a HashMap, so which host's URL it is is not fixed.
        if (clusterEmdUrls.size() > 0) {
          try {
            dbconfigui = new RACDBConfigUI(clusterHosts, clusterEmdUrls, clusterTargetName, racdb, clusterEmdUrls.get(0), childTargetEmdUrls);
          }
          catch (Exception e)
          {
            String errMsg = e.getMessage() != null ? e.getMessage() : "";
            m_log.error(errMsg, e);
            construct_err = errMsg;
          }
          // A failed construction falls through and is recorded as a discovery error
          if (dbconfigui != null) {
            this.m_racDBConfigList.add(dbconfigui);
            addPDBsToConfigUiNSetCDBFlag(dbconfigui, racdb);
            dbconfigui.setAction(action);
            dbconfigui.getDBConfigObject().generateDefaultSystemName();
            try
            {
              // Registers the RAC entity and each of its instance entities as children of it. Both
              // continue statements skip the error record below, so a built UI stays listed even
              // if this registration fails.
              dbconfigui.getDBConfigObject().setPropValue("Role", dbconfigui.getSysRole());
              Target racEntity = TargetUtilFactory.instance().getTarget(dbconfigui.getTargetInst());
              this.entities.addME(racEntity);
              for (DBConfigUI ui : (Vector<DBConfigUI>)(Vector)((RACDBConfigUI)dbconfigui).getRacInstUIList()) {
                Target instEntity = TargetUtilFactory.instance().getTarget(ui.getTargetInst());
                this.entities.addME(instEntity);
                this.entities.addChildToME(racEntity, instEntity);
              }
              continue;
            }
            catch (Exception e) {
              m_log.error(e);
              continue;
            }
          }
        }
        if (this.m_discoveryErrors == null) this.m_discoveryErrors = new Hashtable();
        // Error key is "type : display name", for example "rac_database : SALES". A repeat key
        // overwrites the earlier message.
        this.m_discoveryErrors.put(racdb.getTargetType() + " : " + racdb.getTargetDisplayName(), construct_err != null ? construct_err : "");
      }
    }
    // The root node holds the localized title and an empty composite node list; the RAC nodes are
    // added below.
    Hashtable root = new Hashtable();
    root.put("name", getBundle(DBConfigMsg.class.getName()).getString("CLUSTERDBS"));
    root.put("compositeTargetNodes", new ArrayList());
    m_racDBTree =new RootInTreeProxy(root, Boolean.FALSE, true, true);
    // POS is the 0-based position among RAC nodes. ROW_IDX is a 1-based index into the flattened
    // rows, where each RAC row is followed by its child rows. Example: a first RAC with 2 children
    // gets ROW_IDX 1, rowIdx moves to 3, and the next RAC gets ROW_IDX 4 with POS 1.
    int i = 0;
    int rowIdx = 0;
    for (Object obj : this.m_racDBConfigList) {
      rowIdx++;
      DBConfigUI dbconfigui = (DBConfigUI)obj;
      DiscoveredCompositeTarget racdb = ((RACDBConfigUI)dbconfigui).getCompositeTarget();
      BaseTargetNodeInTreeProxy node = new CompositeTargetNodeInTreeProxy(racdb, false, true);
      ((CompositeTargetNodeInTreeProxy)node).setConfigIcon(getConfigIcon(racdb.getMainTarget().getProperty("password")));

      String groupList = dbconfigui.getGroupList(repCon);
      if ((groupList != null) && (groupList.length() > 0)) {
        node.setAttributeValue("groupName", groupList);
      }
      node.setAttributeValue("systemName", dbconfigui.getSystemName());
      node.setAttributeValue("clusterName", ((RACDBConfigUI)dbconfigui).getClusterName());
      node.setAttributeValue("POS", new Integer(i));
      i++;
      node.setAttributeValue("role", dbconfigui.getSysRole());
      node.setAttributeValue("ROW_IDX", new Integer(rowIdx));
      List<TargetInstance> childTargets = racdb.getDiscoveredChildTargets();
      if (childTargets != null) rowIdx += childTargets.size();
      this.m_racDBTree.addChild(node);
    }

    ListDataObjectList racNodes = this.m_racDBTree.getChildren();

    // Without nodes the tree is cleared so no empty tree is shown; the headers below are still
    // built in either case.
    if (racNodes.getLength() == 0) {
      this.m_racDBTree = null;
    }
    else {
      this.m_targetTreeProxy = new HGridDataProxyForNodeInTree(this.m_racDBTree, getCollapseDestinationBase(), getExpandDestinationBase());
    }

    this.m_targetTreeHeader = constructATreeHeader();
    this.m_targetTreeHeaderFormats = constructATreeHeaderFormats();
    this.m_targetTreeNodeHeader = constructATreeNodeHeader();
  }

  /**
   * Builds single-instance database config UIs grouped by host, then one table row per built UI.
   * Row order follows HashMap host order, and within a host the discovered order.
   */
  private void prepareSIDatabaseResultsUI(Locale clientLocale)
  {
    DBConfigObject.Action action = getPromote().booleanValue() ? DBConfigObject.Action.PROMOTE : DBConfigObject.Action.ADD;

    ArrayList<String> typeList = new ArrayList<>(1);
    typeList.add("oracle_database");
    List<DiscoveredCompositeTarget> alldbList = this.discoveredTargetList.getDiscoveredTargetsByTypes(typeList);
    HashMap<String, List<DiscoveredCompositeTarget>> hostToTargetsMap = getHostToTargetsMap(alldbList);

    for (String hostName : hostToTargetsMap.keySet()) {
      List<DiscoveredCompositeTarget> dbList = hostToTargetsMap.get(hostName);
      Vector propVectordb = null;
      ArrayList monLevels = null;
      String emdURL = null;

      for (int i = 0; i < dbList.size(); i++) {
        DiscoveredCompositeTarget discoveredTarget = dbList.get(i);
        setUniqueTargetName(discoveredTarget.getMainTarget(), discoveredTarget.getTargetName(), discoveredTarget.getTargetType(), null);

        TargetInstance tgt = discoveredTarget.getMainTarget();
        // The first database's agent URL on each host is used to fetch the shared oracle_database
        // metadata and monitoring levels for every database on that host.
        if (emdURL == null) emdURL = tgt.getEmdUrl();

        // Fetch happens once per host on success. After a failure propVectordb stays null, so the
        // next database on the same host tries again. Every failure is stored under the same fixed
        // key, so only the latest message remains.
        if (propVectordb == null) {
          Exception ex = null;
          try {
            TargetMetadata mdata = Utils.getTargetMetadata("oracle_database", emdURL);
            propVectordb = mdata.getInstanceProperties();
            monLevels = DBConfigObject.initMonLevels(emdURL, "oracle_database");
          }
          catch (CommException e) {
            m_log.error("CommException: error while getting target");
            m_log.error(e, e);
            ex = e;
          }
          catch (Exception e) {
            m_log.error("Exception: error while getting target info");
            m_log.error(e, e);
            ex = e;
          }
          if (ex != null) {
            if (this.m_discoveryErrors == null) {
              this.m_discoveryErrors = new Hashtable();
            }

            this.m_discoveryErrors.put("Exception caught when retrieving oracle_database metadata", ex.getMessage());
            ex = null;
          }

        }

        // If construction fails, no config UI is added to m_dbconfigList.
        // The error is recorded under "type : name".
        DBConfigUI dbconfigui = null;
        try {
          dbconfigui = new DBConfigUI(tgt.getEmdUrl(), tgt, propVectordb, monLevels);
          dbconfigui.setAction(action);
          dbconfigui.getDBConfigObject().generateDefaultSystemName();
          dbconfigui.getDBConfigObject().setPropValue("Role", dbconfigui.getSysRole());
        } catch (Exception e) {
          String errMsg = e.getMessage() != null ? e.getMessage() : "";
          m_log.error(errMsg, e);
          if (this.m_discoveryErrors == null) {
            this.m_discoveryErrors = new Hashtable();
          }
          this.m_discoveryErrors.put(tgt.getType() + " : " + tgt.getName(), errMsg);
        }
        if (dbconfigui != null) {
          addPDBsToConfigUiNSetCDBFlag(dbconfigui, discoveredTarget);
          this.m_dbconfigList.add(dbconfigui);
        }
        // Entity registration runs even when the config UI could not be built, and catching
        // Throwable keeps one failure from stopping the loop.
        try
        {
          Target instEntity = TargetUtilFactory.instance().getTarget(tgt);
          this.entities.addME(instEntity);
        }
        catch (Throwable e) {
          m_log.error("Error while registering target entity: " + String.valueOf(e));
        }
      }
    }
    // count numbers the rows from 0 and builds the ids used by the icon links. For the third row,
    // count 2 gives val "c2", mval "m2" and configDest "javascript:iconButtonFunc( 'add', 'c2' )".
    int count = 0;
    for (DBConfigUI dbconfigui : this.m_dbconfigList) {
      DictionaryData oneRow = new DictionaryData();
      oneRow.put("name", dbconfigui.getTargetName());
      oneRow.put("configIcon", getConfigIcon(dbconfigui.getMonitorPasswd()));
      oneRow.put("configDest", "javascript:iconButtonFunc( 'add', 'c" + count + "' )");
      oneRow.put("cname", "c");
      oneRow.put("val", "c" + count);
      oneRow.put("mval", "m" + count);
      oneRow.put("metricDest", "javascript:iconButtonFunc( 'add', 'm" + count + "' )");
      oneRow.put("POS", new Integer(count));
      oneRow.put("MachineName", dbconfigui.getHost());
      setLovDest(count, oneRow, 20, "db");
      this.m_targetList.addItem(oneRow);
      count++;
      oneRow.put("systemName", dbconfigui.getSystemName());
      oneRow.put("Role", dbconfigui.getSysRole());
      // Databases flagged "Yes" (any case) as container databases get the localized container
      // label appended to the displayed name.
      if ("Yes".equalsIgnoreCase(dbconfigui.getIsCDBTarget())) oneRow.put("name", dbconfigui.getTargetName() + " (" + getBundle(DBConfigMsg.class.getName()).getString("CONTAINER_DB_LBL") + ")");
    }
  }

  /**
   * Builds config UIs in PDB save mode for targets that already exist, single-instance ones by
   * host and RAC ones by cluster, into m_cdbconfigList. One try wraps all of it: the first
   * exception stops the rest of the build, entries already added stay, and no discovery error is
   * recorded.
   */
  void generateCDBConfigUIList()
  {
    ArrayList<String> typeList = new ArrayList<>();
    typeList.add("oracle_database");
    List<DiscoveredCompositeTarget> allsidbList = this.discoveredTargetList.getExistingTargetsByTypes(typeList);
    HashMap<String, List<DiscoveredCompositeTarget>> hostToTargetsMap = getHostToTargetsMap(allsidbList);
    typeList = new ArrayList<>();
    typeList.add("rac_database");
    List<DiscoveredCompositeTarget> allracdbList = this.discoveredTargetList.getExistingTargetsByTypes(typeList);
    HashMap<String, List<DiscoveredCompositeTarget>> clusterToTargetsMap = getClusterToTargetsMap(allracdbList);
    try
    {
      if (Utils.isValidCollectionObject(allsidbList)) {
        for (String hostName : hostToTargetsMap.keySet()) {
          List<DiscoveredCompositeTarget> dbList = hostToTargetsMap.get(hostName);
          Vector propVectordb = null;
          ArrayList monLevels = null;
          String emdURL = null;

          for (DiscoveredCompositeTarget dbTgt : dbList) {
            TargetInstance tgt = dbTgt.getMainTarget();
            if (emdURL == null) emdURL = tgt.getEmdUrl();

            // As in the discovery path, a failed metadata fetch leaves propVectordb null and is
            // retried for the next database on the same host. Construction still proceeds with the
            // null values.
            if (propVectordb == null) {
              try {
                TargetMetadata mdata = Utils.getTargetMetadata("oracle_database", emdURL);
                propVectordb = mdata.getInstanceProperties();
                monLevels = DBConfigObject.initMonLevels(emdURL, "oracle_database");
              }
              catch (Exception e) {
                m_log.error("Error during metadata fetch", e);
              }
            }

            DBConfigUI dbconfigui = null;
            dbconfigui = new DBConfigUI(emdURL, tgt, propVectordb, monLevels);

            dbconfigui.setPDBSaveMode(true);
            addPDBsToConfigUI(dbconfigui, dbTgt);
            this.m_cdbconfigList.add(dbconfigui);
          }
        }
      }
      if (Utils.isValidCollectionObject(allracdbList)) {
        for (String clusterTargetName : clusterToTargetsMap.keySet()) {
          List<DiscoveredCompositeTarget> racdbList = clusterToTargetsMap.get(clusterTargetName);
          for (DiscoveredCompositeTarget dbTgt : racdbList) { dbTgt.getMainTarget();
            DBConfigUI dbconfigui = null;
            Vector<RACInstConfigUI> racInstUIList = new Vector<>();
            // The cluster key always comes from getClusterToTargetsMap, which only returns names
            // present in m_CrsNameToHostNamesMap. The URL and host lookups for it therefore find
            // entries.
            List<String> emdUrls = getClusterEmdUrlList(clusterTargetName);
            Vector hsts = new Vector(this.m_CrsNameToHostNamesMap.get(clusterTargetName));

            Vector childTargetEmdUrls = new Vector();
            List<TargetInstance> childTargets = dbTgt.getExistingChildTargets();
            if (childTargets != null) {
              for (int ii = 0; ii < childTargets.size(); ii++) {
                TargetInstance inst = childTargets.get(ii);
                String childEmdUrl = getTargetEmdUrl(inst);
                childTargetEmdUrls.addElement(childEmdUrl);
                // Each existing child instance gets its own instance config UI built from the
                // cluster's hosts and URLs and its own agent URL.
                RACInstConfigUI instUI = new RACInstConfigUI(hsts, emdUrls, inst, childEmdUrl);
                racInstUIList.addElement(instUI);
              }
            }

            dbconfigui = new RACDBConfigUI(hsts, emdUrls, clusterTargetName, dbTgt, (String)emdUrls.listIterator().next(), childTargetEmdUrls);

            ((RACDBConfigUI)dbconfigui).getRacInstUIList().addAll(racInstUIList);

            // Instance UIs are added both to the RAC UI's instance list and, as config objects, to
            // the RAC config object, so both views list the same instances.
            for (RACInstConfigUI instUI : racInstUIList) ((RACDBConfigObject)dbconfigui.getDBConfigObject()).addRacInstance(instUI.getDBConfigObject());

            dbconfigui.setPDBSaveMode(true);
            addPDBsToConfigUI(dbconfigui, dbTgt);
            this.m_cdbconfigList.add(dbconfigui);
          }
        }
      }
    }
    catch (Exception e) {
      m_log.error("Exception: error while getting target info", e);
    }
  }

  /**
   * Groups RAC databases by owning cluster. A database whose host is blank or in no loaded cluster
   * is dropped.
   */
  private HashMap<String, List<DiscoveredCompositeTarget>> getClusterToTargetsMap(List<DiscoveredCompositeTarget> racDBList)
  {
    HashMap<String, List<DiscoveredCompositeTarget>> clusterToTargetsMap = new HashMap<>();
    for (DiscoveredCompositeTarget racdb : racDBList)
    {
      TargetInstance tgtInstance = racdb.getMainTarget();
      String clusterName = findClusterForRacDb(tgtInstance);
      if (Utils.isValidStringValue(clusterName)) {
        if (!clusterToTargetsMap.containsKey(clusterName)) {
          clusterToTargetsMap.put(clusterName, new ArrayList<>());
        }
        clusterToTargetsMap.get(clusterName).add(racdb);
      }
    }
    return clusterToTargetsMap;
  }

  /**
   * Returns the first cluster, in HashMap key order, whose stored host list contains the
   * database's host. If a host belongs to two clusters, which one wins is not fixed.
   */
  private String findClusterForRacDb(TargetInstance tgtInstance) {
    String host = tgtInstance.getHost();
    if (!Utils.isValidStringValue(host)) {
      return null;
    }
    for (String clusterTargetName : this.m_CrsNameToHostNamesMap.keySet()) {
      List<String> clusterHostNames = this.m_CrsNameToHostNamesMap.get(clusterTargetName);
      if ((Utils.isValidCollectionObject(clusterHostNames)) && (clusterHostNames.contains(host))) {
        return clusterTargetName;
      }
    }
    return null;
  }

  /**
   * Groups databases by host name. Targets with a blank host are left out of the result.
   */
  private HashMap<String, List<DiscoveredCompositeTarget>> getHostToTargetsMap(List<DiscoveredCompositeTarget> dbList) {
    HashMap<String, List<DiscoveredCompositeTarget>> hostToTargetsMap = new HashMap<>();
    for (DiscoveredCompositeTarget db : dbList)
    {
      TargetInstance tgtInstance = db.getMainTarget();
      String hostName = tgtInstance.getHost();
      if (Utils.isValidStringValue(hostName)) {
        if (!hostToTargetsMap.containsKey(hostName)) {
          hostToTargetsMap.put(hostName, new ArrayList<>());
        }
        hostToTargetsMap.get(hostName).add(db);
      }
    }
    return hostToTargetsMap;
  }

  /**
   * Returns a new list of the cluster's agent URLs in HashMap value order. The cluster must have
   * been loaded by initAllClusterObjects, and both callers only pass such clusters.
   */
  private List<String> getClusterEmdUrlList(String clusterTargetName)
  {
    HashMap<String, String> clusterHostToEmdUrlMap = this.m_CrsNameToHostEmdUrlMap.get(clusterTargetName);
    return new ArrayList<>(clusterHostToEmdUrlMap.values());
  }

  /**
   * Returns the URL stored on the instance. generateCDBConfigUIList obtains each existing child
   * instance's URL through this method.
   */
  String getTargetEmdUrl(TargetInstance tgt)
  {
    return tgt.getEmdUrl();
  }

  /**
   * Must be called before initialize; only the "host" and "cluster" keys are read.
   */
  void setHostNClusterNamesMap(HashMap<String, Set<String>> hostNClusterNamesMap)
  {
    this.m_hostNClusterNamesMap = hostNClusterNamesMap;
  }

  /**
   * Resolves the client locale on every call, so each label follows the current request's locale.
   */
  private ResourceBundle getBundle(String className)
  {
    Locale locale = NLSUtil.getClientLocale();
    return NLSUtil.getBundle(locale, className);
  }

  /**
   * These label getters each load the message bundle and return one localized string.
   */
  public String getDiscoveredLabel()
  {
    return getBundle(DBConfigMsg.class.getName()).getString("DISCOVER_TARGET_MULTI");
  }

  public String getOsmHeader() {
    return getBundle(DBConfigMsg.class.getName()).getString("OSM_INSTANCES");
  }

  public String getOsmDescription() {
    return getBundle(DBConfigMsg.class.getName()).getString("OSM_DESC_MULTI");
  }

  public String getListenerDescription() {
    return getBundle(DBConfigMsg.class.getName()).getString("LISTEN_DESC_MULTI");
  }

  public String getDatabasesDescription()
  {
    return getBundle(DBConfigMsg.class.getName()).getString("DISCOVER_DESC_MULTI");
  }

  public String getPdbDescription()
  {
    return getBundle(DBConfigMsg.class.getName()).getString("PDBS_DESC_MULTI");
  }

  /**
   * Five tree header columns of 16% each, in this order: cluster name, system, monitor password,
   * group, configure.
   */
  ListDataObjectList constructATreeHeader() {
    ListDataObjectList targetTreeHeader = new ListDataObjectList();
    ResourceBundle resourceBundle = getBundle(DBConfigMsg.class.getName());

    DictionaryData d = new DictionaryData();
    resourceBundle.getString("CLUSTER_NAME");

    d.put("headerName", resourceBundle.getString("CLUSTER_NAME"));
    d.put("width", "16%");
    targetTreeHeader.addItem(d);

    d = new DictionaryData();
    d.put("headerName", resourceBundle.getString("SYSTEM_COL"));
    d.put("width", "16%");
    targetTreeHeader.addItem(d);

    d = new DictionaryData();
    d.put("headerName", resourceBundle.getString("MONITOR_PASSWORD"));
    d.put("width", "16%");
    targetTreeHeader.addItem(d);

    d = new DictionaryData();
    d.put("headerName", resourceBundle.getString("GROUP"));
    d.put("width", "16%");
    targetTreeHeader.addItem(d);

    d = new DictionaryData();
    d.put("headerName", resourceBundle.getString("CONFIGURE"));
    d.put("width", "16%");
    targetTreeHeader.addItem(d);

    return targetTreeHeader;
  }

  /**
   * Supplies five column formats for the RAC tree, four text columns then an icon-button column,
   * with widths 15%, 15%, 10%, 12% and 13%.
   */
  DataObjectList constructATreeHeaderFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();

    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    list.addItem(column);

    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "12%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    column.put("width", "13%");
    list.addItem(column);

    return list;
  }

  /**
   * Returns seven column formats in either case, five text then two icon buttons. Only the
   * non-cluster layout sets widths, 25%, then 15% three times, then 10% three times.
   */
  public DataObjectList getColumnFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();

    if (isClusterWideDiscovery())
    {
      column.put("columnDataFormat", "textFormat");
      list.addItem(column);

      column.put("columnDataFormat", "textFormat");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "iconButtonFormat");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "iconButtonFormat");
      list.addItem(column);
    }
    else
    {
      column.put("columnDataFormat", "textFormat");
      column.put("width", "25%");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      list.addItem(column);

      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "10%");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "iconButtonFormat");
      column.put("width", "10%");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "iconButtonFormat");
      column.put("width", "10%");
      list.addItem(column);
    }

    return list;
  }

  /**
   * Six column headers for the single-instance database table: name, host, system, monitor
   * password, group and configure.
   */
  public DataObjectList getColumnHeaderData()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    ResourceBundle resourceBundle = getBundle(DBConfigMsg.class.getName());

    DictionaryData column = new DictionaryData();
    column.put("text", resourceBundle.getString("NAME"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("HOST_COL"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("SYSTEM_COL"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("MONITOR_PASSWORD"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("GROUP"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("CONFIGURE"));
    list.addItem(column);

    return list;
  }

  /**
   * Eight column headers for the listener table, from name through the listener.ora directory.
   */
  public DataObjectList getLisColHeaderData()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    ResourceBundle resourceBundle = getBundle(DBConfigMsg.class.getName());

    DictionaryData column = new DictionaryData();
    column.put("text", resourceBundle.getString("NAME"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("HOST_COL"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("MACHINE_NAME"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("LSNRNAME"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("ORACLE_HOME"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("GROUP"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("PORT"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("LISTENER_ORA_DIR"));
    list.addItem(column);

    return list;
  }

  /**
   * Bean-style accessor for page binding; it delegates to isMultiHostClusterDiscovery.
   */
  public boolean getIsMultiHostClusterDiscovery()
  {
    return isMultiHostClusterDiscovery();
  }

  /**
   * This class always reports multi-host cluster discovery.
   */
  public boolean isMultiHostClusterDiscovery()
  {
    return true;
  }
}
