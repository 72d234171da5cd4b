/*
 * Builds the list of managed targets on a single host and records it as the promote result for
 * databases and pluggable databases that are being promoted. promote first loads every managed
 * database, listener, pdb and related target on the host taken from the host-and-cluster map. It
 * then narrows that list when only pdbs of an already managed container are promoted. Finally it
 * stores the list on the bean, clears the single-cluster flag, and checks the repository for
 * rac_database targets among the promoted guids. Both fields are set once by the constructor and
 * shared by all these steps.
 */
package oracle.sysman.db.discovery.target.handler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.rac.util.MEAttributesPopulator;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class SingleHostWidePromoteHandler implements IPromoteHandler
{
	private static final Log4jLogger m_log = Log4jLogger.getLogger(SingleHostWidePromoteHandler.class);
	/**
	 * Keyed by the target type read in TargetPromoteHandlerFactory.getHostNClusterNames; only the
	 * "host" entry is read here, in populateRelatedTargets.
	 */
	HashMap<String, Set<String>> m_hostNClusterNamesMap;
	/**
	 * Guids of the targets being promoted, used both for the pdb check and for the cluster
	 * database query.
	 */
	String[]                     m_entityGuidArray;


	public SingleHostWidePromoteHandler(HashMap<String, Set<String>> hostNClusterNamesMap, String[] entityGuidArray)
	{
		m_hostNClusterNamesMap = hostNClusterNamesMap;
		m_entityGuidArray = entityGuidArray;
	}

	@Override
	public String promote(DbDiscoveryPromoteBean promoteBean)
	{
		// Must run before the narrowing step, which edits this list; if the query fails the error
		// is logged and an empty list comes back.
		TargetEntityList allTargets = this.populateRelatedTargets();
		// Remove the scenario of pdb promotion from discovered cdb.
		this.handlePromotedPdbFromManagedCdb(allTargets);
		promoteBean.setPromoteResults(allTargets);
		promoteBean.setIsSinlgleClusterWideDiscovery(false);

		// Runs after the results are stored, so the popup flag is added on top of them.
		this.validatePresenceOfClusterDbs(promoteBean);
		// Always returns null; the outcome is carried on the bean.
		return null;
	}

	/**
	 * When every promoted guid maps to a pdb name, keeps only existing oracle_database entities
	 * that own at least one such pdb not yet among their existing children, and drops every other
	 * entity, including listeners. If no container qualifies, the list is left whole.
	 */
	private void handlePromotedPdbFromManagedCdb(TargetEntityList allTargets)
	{
		if (allTargets == null) {
			return;
		}
		List<ITargetEntity> targets = allTargets.getTargetEntities("oracle_database");
		if (!Utils.isValidCollectionObject(new Collection[] { targets })) {
			return;
		}
		List<String> pdbsGettingPromoted = DiscoverySQLUtil.getPdbsGettingPromoted(m_entityGuidArray);
		// Proceeds only with one returned pdb name per guid: for 3 guids and 2 names it returns
		// early.
		if (pdbsGettingPromoted == null || pdbsGettingPromoted.size() == 0 || pdbsGettingPromoted.size() != m_entityGuidArray.length) {
			// Either it is not a case of pdb promotion, or it is case of mixed pdb and parent cdb promotion, in either case return from here.
			return;
		}

		List<ITargetEntity> entitiesToBeRetained = new ArrayList<ITargetEntity>();
		for (ITargetEntity t : targets) {
			// Only containers that already exist count; new databases are never retained by this
			// check.
			if (t != null && t.isExistingTarget()) {
				List<TargetInstance> children = t.getChildTargets();
				List<TargetInstance> existingChildren = t.getExistingChildTarget();
				if (children == null) {
					continue;
				}
				for (TargetInstance instance : children) {
					if (instance != null && instance.getType().equals("oracle_pdb")) {
						if ((existingChildren == null || !existingChildren.contains(instance)) && pdbsGettingPromoted.contains(instance.getName())) {
							entitiesToBeRetained.add(t);
							// One matching pdb is enough, and breaking keeps the container from
							// being added twice.
							break;
						}
					}
				}
			}
		}
		if (entitiesToBeRetained != null && entitiesToBeRetained.size() > 0) {
			List<ITargetEntity> allTargetEntities = allTargets.getTargetEntities();
			List<ITargetEntity> entitiesToBeRemoved = new ArrayList<ITargetEntity>();
			// Removal is gathered first and applied after the loop so the list is not changed
			// while it is being iterated.
			for (ITargetEntity t : allTargetEntities) {
				if (t != null && !entitiesToBeRetained.contains(t)) {
					entitiesToBeRemoved.add(t);
				}
			}
			allTargetEntities.removeAll(entitiesToBeRemoved);
		}
	}

	/**
	 * Only ever sets the popup flag to true; it is never cleared here.
	 */
	private void validatePresenceOfClusterDbs(DbDiscoveryPromoteBean promoteBean)
	{
		Connection conn = Utils.getReposConnection();
		boolean clusterDbsPresent = this.areClusterDbsPresent(conn, m_entityGuidArray);
		if (clusterDbsPresent) {
			promoteBean.setDoShowNoManagedClusterPopup(true);
		}
	}

	/**
	 * Binds the guids as the TARGET_GUID_ARRAY collection and reads each matching row, returning
	 * true if any has type rac_database. On an exception the error is logged and the value found
	 * so far is returned, so a failed query yields false. The ORDER BY does not affect the result.
	 */
	private boolean areClusterDbsPresent(Connection conn, String[] entityGuidArray)
	{
		boolean clusterDbFound = false;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		try {
			String sql = "select entity_name, entity_guid, load_timestamp, entity_type from "
						 + "gc_manageable_entities "
						 + "WHERE entity_guid in ( "
						 + "SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)en ) "
						 + " order by load_timestamp DESC";
			stmt = (OraclePreparedStatement) conn.prepareStatement(sql);
			JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY", entityGuidArray);
			result = (OracleResultSet) stmt.executeQuery();
			while (result.next()) {
				String targetType = result.getString(4);
				if ("rac_database".equals(targetType)) {
					clusterDbFound = true;
				}
			}
		} catch (Exception e) {
			m_log.error("Exception in areClusterDbsPresent", e);
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return clusterDbFound;
	}


	/**
	 * Queries managed targets of six types on the host, skipping any database listed as a member
	 * in mgmt$rac_memberships. It groups them by host to set the agent URL and by type to fill in
	 * attributes, then loads them into a TargetEntityList.
	 */
	private TargetEntityList populateRelatedTargets()
	{
		TargetEntityList allTargets = new TargetEntityList();
		String SQL = "SELECT entity_name, entity_type, display_name, host_name, emd_url, timezone_region, entity_guid "
					 + "FROM gc_manageable_entities ent "
					 + "WHERE manage_status='1' "
					 + "AND entity_type IN ('oracle_database','oracle_listener', 'osm_instance',"
					 + "'oracle_pdb', 'osm_proxy', 'osm_ioserver') "
					 + "AND host_name=? "
					 + "AND NOT EXISTS (select * from mgmt$rac_memberships "
					 + "where member_target_name=entity_name AND member_target_type='oracle_database')";
		// The factory picks this handler only when the "host" set holds at most one name, so the
		// first element is the single host.
		List<String> hostNamesList = new ArrayList<String>(m_hostNClusterNamesMap.get("host"));
		String stmtValStr = hostNamesList.get(0);

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(SQL);
			stmt.setString(1, stmtValStr);
			rs = stmt.executeQuery();
			// Grouping by host lets getEmdUrl run once per host instead of once per target;
			// because the query filters on one host_name, this normally holds one key.
			HashMap<String, ArrayList<TargetInstance>> hostToTgtMap = new HashMap<String, ArrayList<TargetInstance>>(10);
			ArrayList<TargetInstance> tgtList = new ArrayList<TargetInstance>();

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

				if (!hostToTgtMap.containsKey(tgtHostName)) {
					hostToTgtMap.put(tgtHostName, new ArrayList<TargetInstance>(10));
				}

				hostToTgtMap.get(tgtHostName).add(inst);
			}

			for (String host : hostToTgtMap.keySet()) {
				// Replaces the host and emd_url read from the query with the values from
				// TargetDiscoveryUtil.getEmdUrl.
				this.addTargetHostNEmdUrls(host, hostToTgtMap.get(host));
				tgtList.addAll(hostToTgtMap.get(host));
			}

			// Grouping by type gives each type-specific populator one call with all its targets.
			HashMap<String, ArrayList<TargetInstance>> typeAndTgtsMap = new HashMap<String, ArrayList<TargetInstance>>(5);
			for (TargetInstance inst : tgtList) {
				String type = inst.getType();
				if (!typeAndTgtsMap.containsKey(type)) {
					typeAndTgtsMap.put(type, new ArrayList<TargetInstance>(10));
				}
				ArrayList<TargetInstance> tgts = typeAndTgtsMap.get(type);
				tgts.add(inst);
			}

			for (String type : typeAndTgtsMap.keySet()) {
				MEAttributesPopulator populator = TargetUtilFactory.instance().getTargetAttributePopulator(type);
				ArrayList<TargetInstance> tgts = typeAndTgtsMap.get(type);
				// Uses the same connection as the query, which is still open here.
				populator.populateMissingAtribute(conn, tgts);
			}

			// Reached only if every step above succeeded; otherwise the caller gets the empty
			// list.
			allTargets.updateTargetEntities(tgtList.toArray(new TargetInstance[0]));
		} catch (Exception ex) {
			m_log.error("SingleHostWidePromoteHandler-populateRelatedTargets-error", ex);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return allTargets;

	}

	private void addTargetHostNEmdUrls(String host, List<TargetInstance> targetList)
	{

		String emdUrl = TargetDiscoveryUtil.getEmdUrl(host);

		for (TargetInstance target : targetList) {
			target.setHost(host);
			target.setEmdUrl(emdUrl);
		}

	}
}
