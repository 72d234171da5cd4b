/*
 * Chooses the promote handler for a comma-separated list of entity guids. It looks up the host or
 * cluster of each guid, then tests in a fixed order: the multi-host or multi-cluster case first,
 * then a single cluster, and otherwise a single host. The map it builds and the split guid array
 * are passed to whichever handler is returned.
 */
package oracle.sysman.db.discovery.target.handler;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TargetPromoteHandlerFactory
{
	private static final Log4jLogger m_log = Log4jLogger.getLogger(TargetPromoteHandlerFactory.class);
	private static final TargetPromoteHandlerFactory inst = new TargetPromoteHandlerFactory();

	public static TargetPromoteHandlerFactory getInstance()
	{
		return TargetPromoteHandlerFactory.inst;
	}

	public IPromoteHandler getHandler(String entityGuids)
	{

		// Splits on commas without trimming, so "a, b" yields " b" as the second guid.
		String[] entityGuidArray = entityGuids.split(",");
		// Stays null unless the multi-host check returns a promote key.
		String isMultiHostClusterPromote = null;
		HashMap<String, Set<String>> hostNClusterNamesMap = new HashMap<String, Set<String>>();

		Connection conn = null;
		try {
			// 1. Function to fetch host names and cluster names from the entity guid list.
			conn = EMExecutionContext.getExecutionContext().getConnection();
			hostNClusterNamesMap = this.getHostNClusterNames(conn, entityGuidArray);

			// 2. Function to check if host name count > 1 OR there are multiple cluster targets or a cluster and single host.
			isMultiHostClusterPromote = this.checkForMultiHostClusterPromote(hostNClusterNamesMap);
			m_log.info("isMultiHostClusterPromote : " + isMultiHostClusterPromote);
		} catch (Exception ex) {
			m_log.error("TargetPromoteHandlerFactory-getHandler-error", ex);
			// Any lookup failure is rethrown, so the caller never gets a handler built from a
			// partial map.
			throw new IllegalStateException("Unable to determine the promote handler", ex);
		} finally {
			JDBCUtil.close(conn);
		}

		// 3. Check if its multi host cluster wide discovery.
		if (isMultiHostClusterPromote != null) {
			// The returned key string is passed to the handler as its third argument.
			return new MultiHostClusterWidePromoteHandler(hostNClusterNamesMap, entityGuidArray, isMultiHostClusterPromote);
		}

		// 4. If not multi host cluster discovery, check if its single cluster discovery.
		boolean isSingleClusterDiscovery = this.checkForSingleClusterDiscovery(hostNClusterNamesMap);

		// 5. Otherwise fall back to the single host handler.
		if (isSingleClusterDiscovery) {
			return new SingleClusterWidePromoteHandler(hostNClusterNamesMap, entityGuidArray);
		} else {
			return new SingleHostWidePromoteHandler(hostNClusterNamesMap, entityGuidArray);

		}

	}

	/**
	 * Outer-joins each managed database or pdb guid to its host's membership row. A host with no
	 * membership row is recorded under "host" with its host name; otherwise it is recorded under
	 * the composite type with the composite name. For example, two databases on h1 and h2 with no
	 * membership give {"host": {h1, h2}}.
	 */
	private HashMap<String, Set<String>> getHostNClusterNames(Connection conn, String[] entityGuidArray)
	{
		HashMap<String, Set<String>> typeNameSetMap = new HashMap<String, Set<String>>();
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		try {
			String sql = "SELECT Nvl(mem.composite_target_name, ent.host_name), "
						 + "Nvl(mem.composite_target_type, 'host') "
						 + "   FROM gc_manageable_entities ent, mgmt$rac_memberships mem "
						 + "   WHERE ent.entity_guid in ( "
						 + "SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)en ) "
						 + "AND ent.manage_status = 1 "
						 + "    AND ent.host_name = mem.member_target_name(+)"
						 + "    AND mem.member_target_type(+) = 'host'"
						 + "    AND ent.entity_type IN ('rac_database', 'oracle_database', 'oracle_pdb')";
			stmt = (OraclePreparedStatement) conn.prepareStatement(sql);
			JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY", entityGuidArray);
			result = (OracleResultSet) stmt.executeQuery();
			while (result.next()) {
				String hostClusterTgtName = result.getString(1);
				String hostClusterTgtType = result.getString(2);
				if (!typeNameSetMap.containsKey(hostClusterTgtType)) {
					typeNameSetMap.put(hostClusterTgtType, new HashSet<String>());
				}
				// The sets remove duplicates, so several databases on one host count as one name.
				Set tgtNameSet = typeNameSetMap.get(hostClusterTgtType);
				tgtNameSet.add(hostClusterTgtName);
			}
		} catch (Exception ex) {
			m_log.error("TargetPromoteHandlerFactory-getTargetTypeNameSetMap-error", ex);
			throw new IllegalStateException("Unable to fetch host and cluster names", ex);
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return typeNameSetMap;
	}

	/**
	 * {"host":{h1,h2}} returns the oracle_database key, {"cluster":{c1,c2}} and
	 * {"host":{h1},"cluster":{c1}} both return the rac_database key, and {"host":{h1}} returns
	 * null.
	 */
	private String checkForMultiHostClusterPromote(HashMap<String, Set<String>> typeNameSetMap)
	{
		Set<String> hostNameSet = typeNameSetMap.get("host");
		if (Utils.isValidCollectionObject(new Collection[] { hostNameSet }) && hostNameSet.size() > 1) {
			return "sdk-db-oracle_database-promote";
		}

		Set<String> clusterTgtNameSet = typeNameSetMap.get("cluster");
		if (Utils.isValidCollectionObject(new Collection[] { clusterTgtNameSet }) && clusterTgtNameSet.size() > 1) {
			return "sdk-db-rac_database-promote";
		}

		String[] tgtTypeArray = { "host", "cluster" };
		if (typeNameSetMap.keySet().containsAll(Arrays.asList(tgtTypeArray))) {
			return "sdk-db-rac_database-promote";
		}
		return null;
	}

	/**
	 * True only for exactly one cluster name; when called after a null multi-host result, this
	 * also means no host entry is present.
	 */
	private boolean checkForSingleClusterDiscovery(HashMap<String, Set<String>> hostNClusterNamesMap)
	{
		Set<String> clusterTgtNameSet = hostNClusterNamesMap.get("cluster");
		if (Utils.isValidCollectionObject(new Collection[] { clusterTgtNameSet }) && clusterTgtNameSet.size() == 1) {
			return true;
		}
		return false;
	}
}
