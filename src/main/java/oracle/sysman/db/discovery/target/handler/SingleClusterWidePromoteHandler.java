/*
 * Builds the list of managed targets to promote across one cluster and hands it to the promote
 * bean. promote first calls populateRelatedTargets. That method reads every managed database,
 * listener, osm and PDB entity on hosts that belong to the first cluster in
 * m_hostNClusterNamesMap. It fills in host, agent URL and type-specific attributes and wraps the
 * instances in a TargetEntityList. handlePromotedPdbFromManagedCdb may then narrow that list to
 * the existing databases holding newly found PDBs. filterDuplicateListeners reaches
 * findAndDeleteDuplicateTargets, which groups targets of one type by chosen property values,
 * deletes older repository copies and renames the newest to the oldest name in one transaction per
 * group.
 */
package oracle.sysman.db.discovery.target.handler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.conf.TargetInfo;
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.rac.util.MEAttributesPopulator;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emo.rac.discovery.NameValuePair;

/**
 * This Class is used to promote all targets related to RAC cluster/host
 * 
 * 
 */

public class SingleClusterWidePromoteHandler implements IPromoteHandler
{

  private static final Log4jLogger m_log                = Log4jLogger.getLogger(SingleClusterWidePromoteHandler.class);
  /**
   * Expected to hold a "cluster" key whose set is read by populateRelatedTargets; only the first
   * name in that set's iteration order is used.
   */
  HashMap<String, Set<String>>     m_hostNClusterNamesMap;
  /**
   * Selected entity GUIDs; handlePromotedPdbFromManagedCdb compares their count with the number of
   * PDBs the repository reports as getting promoted.
   */
  String[]                         m_entityGuidArray;

  /**
   * Both arguments are kept by reference, so later changes made by the caller to the map or array
   * are seen here.
   */
  public SingleClusterWidePromoteHandler(HashMap<String, Set<String>> hostNClusterNamesMap, String[] entityGuidArray)
  {
    m_hostNClusterNamesMap = hostNClusterNamesMap;
    m_entityGuidArray = entityGuidArray;
  }

  /**
   * Always returns null; the result travels through the bean, which receives the target list and
   * is flagged as a single cluster-wide discovery.
   */
  @Override
  public String promote(DbDiscoveryPromoteBean promoteBean)
  {
    TargetEntityList allTargets = populateRelatedTargets();

    // Must run after populateRelatedTargets because it prunes the list just built; a null list is
    // ignored.
    handlePromotedPdbFromManagedCdb(allTargets);
    promoteBean.setPromoteResults(allTargets);
    promoteBean.setIsSinlgleClusterWideDiscovery(true);
    return null;
  }

  /**
   * This method invokes a SQL which determines if a PDB is promoted or not -
   * but the targets related to this PDB is getting promoted as well.
   * 
   * */

  private void handlePromotedPdbFromManagedCdb(TargetEntityList allTargets)
  {
    // Keeps only existing rac_database or oracle_database targets that have a child PDB not yet
    // among their existing children and named in the promoted set; every other entity is removed.
    // Example: two GUIDs selected, the query returns two PDB names, and CDB X has a new child pdb1
    // among them, so X alone stays in the list.
    if (allTargets == null) return;
    // Non-cluster databases are appended to the same list so both types are scanned in one pass.
    List<ITargetEntity> targets = allTargets.getTargetEntities("rac_database");
    targets.addAll(allTargets.getTargetEntities("oracle_database"));

    if (!Utils.isValidCollectionObject(targets)) return;

    List<String> pdbsGettingPromoted = DiscoverySQLUtil.getPdbsGettingPromoted(m_entityGuidArray);

    // Pruning only happens when the repository reports exactly one promoted PDB per selected GUID;
    // with three GUIDs but two PDB names, or none at all, the list is left untouched.
    if (pdbsGettingPromoted == null || pdbsGettingPromoted.size() == 0 || pdbsGettingPromoted.size() != m_entityGuidArray.length) { return; }

    List<ITargetEntity> entitiesToBeRetained = new ArrayList<ITargetEntity>();
    for (ITargetEntity t : targets)
    {
      // Only targets already in the repository can own a newly found PDB, so new database targets
      // are skipped.
      if (t == null || !t.isExistingTarget()) continue;

      List<TargetInstance> children = t.getChildTargets();
      List<TargetInstance> existingChildren = t.getExistingChildTarget();

      if (children == null) continue;

      for (TargetInstance instance : children)
      {
        if (instance == null || !instance.getType().equals("oracle_pdb")) continue;

        // only PDBs not yet among the existing children are being discovered for the first time
        if (existingChildren != null && existingChildren.contains(instance)) continue;

        // Matching is by PDB name; one match is enough, so the loop breaks and the same database
        // is never added twice.
        if (pdbsGettingPromoted.contains(instance.getName()))
        {
          entitiesToBeRetained.add(t);
          break;
        }
      }
    }

    // If no database matched, nothing is removed and all populated targets are promoted.
    if (entitiesToBeRetained != null && entitiesToBeRetained.size() > 0)
    {
      // Removal acts on the list returned by getTargetEntities(); retained entities are recognised
      // with contains, that is, by their equals method.
      List<ITargetEntity> allTargetEntities = allTargets.getTargetEntities();
      List<ITargetEntity> entitiesToBeRemoved = new ArrayList<ITargetEntity>();
      for (ITargetEntity t : allTargetEntities)
      {
        if (t == null) continue;
        if (!entitiesToBeRetained.contains(t))
        {
          entitiesToBeRemoved.add(t);
        }
      }
      allTargetEntities.removeAll(entitiesToBeRemoved);
    }
  }

  /**
   * Runs one query for managed entities of the listed types whose host is a host member of the
   * chosen cluster, and builds a TargetInstance per row. It then rewrites host and agent URL per
   * host, fills missing attributes per type, and hands the instances to a new TargetEntityList. On
   * any exception the error is logged and the list is returned as it stands, empty unless the
   * failure came after updateTargetEntities.
   */
  private TargetEntityList populateRelatedTargets()
  {
    TargetEntityList allTargets = new TargetEntityList();
    // Collect all targets and their properties based on host + cluster
    String SQL = "SELECT ent.entity_name, ent.entity_type, ent.display_name, ent.host_name, ent.emd_url, ent.timezone_region, ent.entity_guid"
        + " FROM gc_manageable_entities ent, mgmt$rac_memberships mem WHERE "
        + " ent.manage_status='1' AND ent.entity_type IN ('rac_database', 'oracle_database', 'oracle_listener', 'osm_instance', 'osm_cluster',"
        + "'oracle_pdb', 'osm_proxy', 'osm_ioserver')"
        + " AND ent.host_name = mem.member_target_name AND mem.member_target_type='host' AND mem.composite_target_name=?";

    // Requires a non-empty "cluster" set: a missing entry or an empty set throws here, outside the
    // try block. With a set {c1, c2}, only the name the set's iterator returns first is queried.
    List<String> clusterNamesList = new ArrayList<String>(m_hostNClusterNamesMap.get("cluster"));
    String stmtValStr = clusterNamesList.get(0);// picking up first cluster.

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {

      // This execution-context connection is closed in the finally block, after all populators
      // have used it.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, stmtValStr);
      rs = stmt.executeQuery();

      // Collect all targets based on host
      HashMap<String, ArrayList<TargetInstance>> hostToTgtMap = new HashMap<String, ArrayList<TargetInstance>>(10);
      ArrayList<TargetInstance> tgtList = new ArrayList<TargetInstance>();
      while (rs.next())
      {
        String name = rs.getString(1);
        String type = rs.getString(2);
        String displayName = rs.getString(3);
        String tgtHostName = rs.getString(4);
        String emd_url = rs.getString(5);
        String tz = rs.getString(6);
        String guid = rs.getString(7);


        TargetInstance inst = new TargetInstance();
        inst.setType(type);
        inst.setName(name);
        inst.setDisplayName(displayName);
        inst.setHost(tgtHostName);
        inst.setEmdUrl(emd_url);
        inst.setTZRegion(tz);
        inst.setGUID(guid);

        // Rows are grouped by host name so each host's agent URL is looked up once; for example,
        // three rows on h1 and two on h2 give two lists and two lookups.
        if (!hostToTgtMap.containsKey(tgtHostName))
          hostToTgtMap.put(tgtHostName, new ArrayList<TargetInstance>(10));

        hostToTgtMap.get(tgtHostName).add(inst);
      }

      // Prepare the list to be sent for promoting
      for (String host : hostToTgtMap.keySet())
      {
        // All targets on the host have same emd URL and host name
        addTargetHostNEmdUrls(host, hostToTgtMap.get(host));
        // tgtList gathers instances in the host map's iteration order, which a HashMap leaves
        // unspecified.
        tgtList.addAll(hostToTgtMap.get(host));
      }

      // Populate missing attributes, grouped by target type
      HashMap<String, ArrayList<TargetInstance>> typeAndTgtsMap = new HashMap<String, ArrayList<TargetInstance>>(5);
      // Regrouping by type lets each type's populator run once over all its instances, across
      // every host.
      for (TargetInstance inst : tgtList)
      {
        String type = inst.getType();
        if (!typeAndTgtsMap.containsKey(type))
          typeAndTgtsMap.put(type, new ArrayList<TargetInstance>(10));

        ArrayList<TargetInstance> tgts = typeAndTgtsMap.get(type);
        tgts.add(inst);
      }

      for (String type : typeAndTgtsMap.keySet())
      {
        // The factory supplies one populator per type, and each receives the same open connection
        // used for the main query.
        MEAttributesPopulator populator = TargetUtilFactory.instance().getTargetAttributePopulator(type);
        ArrayList<TargetInstance> tgts = typeAndTgtsMap.get(type);
        populator.populateMissingAtribute(conn, tgts);
      }

      // This is for targets to be promoted in this cluster
      allTargets.updateTargetEntities(tgtList.toArray(new TargetInstance[0]));
    }
    catch (Exception ex)
    {
      m_log.error("SingleClusterWidePromoteHandler-populateRelatedTargets-error", ex);
      // Returning here still runs the finally block, so the connection is closed on failure too.
      return allTargets;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    return allTargets;
  }

  // filterDuplicateListeners - oracle_listener
  private void filterDuplicateListeners(TargetEntityList allTargetList)
  {
    // Listeners count as duplicates when their LsnrName, Machine, ListenerOraDir and OracleHome
    // values all match. Any exception from the cleanup, SQL or entity errors included, is logged
    // and swallowed.
    try
    {
      if ((allTargetList == null) || (allTargetList.getTargetEntities() == null)
          || (allTargetList.getTargetEntities().size() == 0)) { return; }

      if (m_log.isEnabledFor(Log4jLevel.INFO))
        m_log.info("AllTargetList size = " + allTargetList.getTargetEntities().size());

      List<String> lsrpropsToCompare = new ArrayList<String>();
      lsrpropsToCompare.add("LsnrName");
      lsrpropsToCompare.add("Machine");
      lsrpropsToCompare.add("ListenerOraDir");
      lsrpropsToCompare.add("OracleHome");

      findAndDeleteDuplicateTargets(allTargetList, "oracle_listener", lsrpropsToCompare);
    }
    catch (Exception e)
    {
      m_log.error("Error in filterDuplicateListeners", e);
    }
  }

  /**
   * For the given type, groups targets whose compared property values are equal. Each group of two
   * or more is ordered newest first by repository load timestamp. All but the newest are deleted
   * from the repository and from allTargetList, and the newest is renamed to the oldest's name.
   * Example: A loaded at t3, B at t2 and C at t1 share the same values; B and C are deleted and A
   * takes C's name.
   */
  @SuppressWarnings("deprecation")
  void findAndDeleteDuplicateTargets(TargetEntityList allTargetList, String targetType, List<String> propertiesToBeCompared)
      throws SQLException, InvalidEntityException, InsufficientPrivilegesException, oracle.sysman.emSDK.core.target.UnsupportedOperationException,
      DuplicateEntityException, EntityException
  {
    if (propertiesToBeCompared == null || propertiesToBeCompared.size() == 0)
    {
      // no props mentioned to compare, so return
      return;
    }

    String currentName = null;
    // This repository connection serves the ordering, deletions and renames; its auto-commit mode
    // is switched per group and restored afterwards.
    Connection conn = Utils.getReposConnection();
    EntityManager mgr = EntityManager.instance();

    Map<TargetInfo, List<ITargetEntity>> duplicateMap = new HashMap<TargetInfo, List<ITargetEntity>>();

    List<ITargetEntity> targetList = allTargetList.getTargetEntities(targetType);

    if (targetList == null || targetList.size() == 0)
    {
      return;
    }
    // group the targets by the compared properties
    for (ITargetEntity currTarget : targetList)
    {

      currentName = currTarget.getTargetName();

      if (m_log.isEnabledFor(Log4jLevel.INFO))
        m_log.info("findAndDeleteDuplicateTargets: currentName = " + currentName);

      TargetProperties currentProps = currTarget.getTgtInstance().getProperties();

      List<NameValuePair> nvLlist = new ArrayList<NameValuePair>();
      // get subset of properties for comparison
      for (String prop : propertiesToBeCompared)
      {
        NameValuePair nv = new NameValuePair(prop, currentProps.getValue(prop));
        nvLlist.add(nv);
        if (m_log.isEnabledFor(Log4jLevel.INFO))
          m_log.info("findAndDeleteDuplicateTargets: currentName Properties = " + nv.getName() + " : " + nv.getValue());
      }


      // Map lookup uses TargetInfo's equals and hashCode, so two targets group together only when
      // those methods treat their name-value lists as equal.
      TargetInfo dup = new TargetInfo(nvLlist);

      // An existing group gets the target appended in place, since the list stored in the map is
      // the one get returns.
      if (duplicateMap.containsKey(dup))
      {
        List<ITargetEntity> duplicateList = duplicateMap.get(dup);
        if (duplicateList == null)
          duplicateList = new ArrayList<ITargetEntity>();
        duplicateList.add(currTarget);
      }
      else
      {
        List<ITargetEntity> duplicateList = new ArrayList<ITargetEntity>();
        duplicateList.add(currTarget);
        duplicateMap.put(dup, duplicateList);
      }
    } // end for loop

    Set<Map.Entry<TargetInfo, List<ITargetEntity>>> entryset = duplicateMap.entrySet();
    Iterator<Map.Entry<TargetInfo, List<ITargetEntity>>> iter2 = entryset.iterator();
    while (iter2.hasNext())
    {
      Map.Entry<TargetInfo, List<ITargetEntity>> entry = iter2.next();

      List<ITargetEntity> list = entry.getValue();

      if (m_log.isEnabledFor(Log4jLevel.INFO))
      {
        m_log.info("findAndDeleteDuplicateTargets: duplicateMap Key = " + entry.getKey());
        m_log.info("findAndDeleteDuplicateTargets: duplicateMap Values = ");
        if (list != null)
        {
          for (ITargetEntity t : list)
          {
            m_log.info("   " + t.getTgtInstance().getGUID());
            m_log.info("   " + t.getTgtInstance().getName());
          }
        }
      }

      // Single-entry groups hold no duplicate and are left alone.
      if (list != null && list.size() > 1)
      {
        // order it by the timestamp
        List<ITargetEntity> orderedList = orderTargetListDescDiscoveryTime(conn, list);

        // An empty ordered list means the timestamp query failed or matched none of the GUIDs, so
        // the group is skipped without changes.
        if (orderedList == null || orderedList.size() == 0)
        {
          continue;
        }

        if (m_log.isEnabledFor(Log4jLevel.INFO))
        {
          m_log.info("findAndDeleteDuplicateTargets: orderedList Key = " + entry.getKey());
          m_log.info("findAndDeleteDuplicateTargets: orderedList Values = ");
          if (orderedList != null)
          {
            for (ITargetEntity t : orderedList)
            {
              m_log.info("   " + t.getTgtInstance().getGUID());
              m_log.info("   " + t.getTgtInstance().getName());
            }
          }
        }

        assert (orderedList.size() > 1);
        // Auto-commit is turned off so that one group's deletions and rename share a transaction
        // the catch block can roll back.
        boolean oldConnectionMode = conn.getAutoCommit();
        conn.setAutoCommit(false);


        try
        {
          int size = orderedList.size();
          // get the oldest target name
          String oldestName = orderedList.get(size - 1).getTgtInstance().getName();

          // for the targets after 0 -- i.e. for processing old targets
          for (int i = 1; i < size; i++)
          {
            // Index 0 is the newest and is kept; every later entry is removed from the in-memory
            // list by name and deleted from the repository.
            ITargetEntity target = orderedList.get(i);

            String name = target.getTgtInstance().getName();
            allTargetList.removeTargetEntity(name);
            ManageableEntity staleME = new ManageableEntity(targetType, name);
            mgr.deleteEntity(conn, staleME, false);

            if (m_log.isEnabledFor(Log4jLevel.SEVERE))
            {
              m_log.severe("REMOVED ", " " + name);
            }
          }

          // process the latest; rename it
          Iterator<ITargetEntity> iter = orderedList.iterator();
          // The first element is the newest target; it is renamed in the repository and then in
          // its TargetInstance, so the list matches the repository.
          if (iter != null && iter.hasNext())
          {
            ITargetEntity target = iter.next();


            // rename this target to the oldest name
            String nameToBeRenamed = target.getTgtInstance().getName();

            ManageableEntity me = new ManageableEntity(targetType, nameToBeRenamed);
            ManageableEntity meRenamed = new ManageableEntity(targetType, oldestName);
            mgr.renameEntity(conn, me, meRenamed);
            target.getTgtInstance().setName(oldestName);

            if (m_log.isEnabledFor(Log4jLevel.SEVERE))
            {
              m_log.severe("RENAMED " + nameToBeRenamed, " " + oldestName);
            }
          }

        }
        catch (Exception e)
        {
          m_log.error("Error in findAndDeleteDuplicateTargets", e);
          m_log.error("Rolled back");
          // Rollback undoes the repository deletions and rename made for this group since
          // auto-commit was turned off.
          conn.rollback();
        }
        finally
        {
          // Restores the caller's mode whether the group succeeded or failed.
          conn.setAutoCommit(oldConnectionMode);
        }
      }
    }
  }

  /**
   * The list returned from this method when iterated upon, you will get the
   * latest first.
   * 
   * @param conn repository connection
   * @param list targets to order
   * @return the targets ordered by load timestamp, descending; null for an empty list
   */

  private List<ITargetEntity> orderTargetListDescDiscoveryTime(Connection conn, List<ITargetEntity> list)
  {
    // Binds every GUID as one TARGET_GUID_ARRAY collection and lets the repository order the
    // matching entities by load_timestamp, descending. Targets are appended in row order by
    // matching GUID. GUIDs the query does not return are left out, and a target is added once per
    // row carrying its GUID. Any error is logged and the partial list is returned, so callers
    // check for empty.
    if (list == null || list.size() == 0)
    {
      return null;
    }
    else
    {
      String[] entityGuidArray = new String[list.size()];

      for (int i = 0; i < list.size(); i++)
      {
        ITargetEntity target = list.get(i);
        entityGuidArray[i] = target.getTgtInstance().getGUID();
        if (m_log.isEnabledFor(Log4jLevel.INFO))
          m_log.info("orderTargetListDescDiscoveryTime: entityGuidArray = " + i + " = " + entityGuidArray[i]);
      }

      List<ITargetEntity> orderedList = new ArrayList<ITargetEntity>();

      OraclePreparedStatement stmt = null;
      OracleResultSet result = null;
      try
      {
        stmt = (OraclePreparedStatement) conn
            .prepareStatement("select entity_name, entity_guid, load_timestamp, entity_type from gc_manageable_entities WHERE "
                + "entity_guid in ( SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)en )  order by load_timestamp "
                + "DESC");
        // JDBCUtil.setArray binds the Java array as the named database collection type that the
        // query casts and expands with TABLE().
        JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY", entityGuidArray);
        result = (OracleResultSet) stmt.executeQuery();

        while (result.next())
        {
          result.getString(1);
          String guid = result.getString(2);

          // Linear scan per row, costing the target count times the row count, which stays small
          // for duplicate groups.
          for (ITargetEntity target : list)
          {
            if (target != null)
            {
              if (guid != null && guid.equals(target.getTgtInstance().getGUID()))
              {
                orderedList.add(target);
              }
            }
          }
        }

        if (m_log.isEnabledFor(Log4jLevel.INFO))
        {
          m_log.info("orderTargetListDescDiscoveryTime: orderedList = ");
          if (orderedList != null)
          {
            for (ITargetEntity t : orderedList)
            {
              m_log.info("   " + t.getTgtInstance().getGUID());
              m_log.info("   " + t.getTgtInstance().getName());
            }
          }
        }
      }
      catch (Throwable e)
      {
        String errMsg = e.getMessage();
        if (errMsg == null) errMsg = "";
        m_log.error("Exception in findStaleDiscoveredListener" + errMsg, e);
      }
      finally
      {
        // Only the statement and result set are closed; the connection belongs to the caller and
        // stays open.
        JDBCUtil.close(stmt, result);
      }
      if (m_log.isEnabledFor(Log4jLevel.INFO))
        m_log.info("Leaving orderTargetListDescDiscoveryTime");

      return orderedList;
    }
  }

  /**
   * add Target instances host and Emd URLs for the known host instances
   */
  private void addTargetHostNEmdUrls(String host, List<TargetInstance> targetList)
  {

    // The agent URL is resolved once for the host, and it overwrites the emd_url read from each
    // row, together with the host name.
    String emdUrl = TargetDiscoveryUtil.getEmdUrl(host);
    for (TargetInstance target : targetList)
    {
      target.setHost(host);
      target.setEmdUrl(emdUrl);
    }

  }
}
