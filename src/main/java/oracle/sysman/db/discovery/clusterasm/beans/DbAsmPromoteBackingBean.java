/*
 * Turns a comma-separated list of entity GUIDs into TargetInstance lists for promoting targets of
 * the types osm_instance, osm_ioserver, osm_proxy and osm_cluster, and saves chosen entities
 * through ASMUtil. setCASMEntities and setASMEntities first query which hosts and clusters the
 * GUIDs sit on and keep that answer in m_hostNClusterNamesMap. They then call populateCasmTargets
 * to pull every managed target on those clusters' member hosts; setASMEntities also loads GUIDs
 * whose host is in no cluster through populateAsmTargets. Each loader opens its own connection
 * from the execution context and closes it, while the save and group methods use the connection
 * passed in. Lookup failures are logged, leaving empty or partial results and the
 * clusterTargetMissing flag for the caller to read.
 */
package oracle.sysman.db.discovery.clusterasm.beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.discovery.testconn.ASMTargetConnectionTester;
import oracle.sysman.db.rac.util.MEAttributesPopulator;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.asm.ASMUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DbAsmPromoteBackingBean {
	/**
	 * Exposed through getTgtPropsBean and setTgtPropsBean; it starts as a fresh bean, so the
	 * getter returns null only if a caller sets null.
	 */
	private TargetPropertiesBean tgtPropsBean = new TargetPropertiesBean();

	private static final Log4jLogger m_log = Log4jLogger
			.getInstance(DbAsmPromoteBackingBean.class.getName());

	/**
	 * Shared state written by setCASMEntities and setASMEntities from getHostNClusterNames, then
	 * read by populateCasmTargets through its "cluster" key, so it must be set before that method
	 * runs.
	 */
	private HashMap<String, Set<String>> m_hostNClusterNamesMap;
	/**
	 * The list that doValidation tests; each setCASMEntities or setASMEntities call replaces it as
	 * a whole.
	 */
	private TargetEntityList targetEntities;
	private boolean partialDiscoveryAsm;
	/**
	 * Set to true by setCASMEntities and setASMEntities when the expected clusters are not all
	 * found; neither of them sets it back to false.
	 */
	private boolean clusterTargetMissing;

	/**
	 * Set the basic target entities.
	 */
	public void setTargetEntities(TargetEntityList tgtInstanceList) {
		targetEntities = tgtInstanceList;
	}

	public TargetEntityList getTargetEntities() {
		return targetEntities;
	}

	/**
	 * Method that returns the message for the input message id.
	 */
	public String getMessage(String msgId) {
		Locale locale = NLSUtil.getClientLocale();
		// The bundle is looked up for the client's locale on every call; ResourceBundle.getString
		// throws MissingResourceException when msgId is absent.
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
		return resourceBundle.getString(msgId);
	}

	/**
	 * Sorts the entities by type in one pass and hands them to ASMUtil.addClusterAsm. Entities of
	 * other types are dropped; if several osm_cluster entries appear the last one wins, and with
	 * none the cluster argument is null.
	 */
	public void saveClusterAsm(Connection conn, List<ManageableEntity> entities)
			throws Exception {
		List<ManageableEntity> asmEntities = new ArrayList<>();
		List<ManageableEntity> iosEntities = new ArrayList<>();
		List<ManageableEntity> proxyEntities = new ArrayList<>();
		ManageableEntity clusterME = null;
		for (ManageableEntity member : entities) {
			if ("osm_instance".equals(member.getType())) {
				asmEntities.add(member);
			}
			if ("osm_ioserver".equals(member.getType())) {
				iosEntities.add(member);
			}
			if ("osm_proxy".equals(member.getType())) {
				proxyEntities.add(member);
			}
			if ("osm_cluster".equals(member.getType())) {
				clusterME = member;
			}
		}

		// conn must actually be an EMConnection; otherwise the cast throws ClassCastException.
		ASMUtil.addClusterAsm((EMConnection) conn, clusterME, asmEntities,
				iosEntities, proxyEntities);
	}

	/**
	 * Same sorting as saveClusterAsm, but adds the members under the cluster's GUID through
	 * ASMUtil.addClusterASMMembers.
	 */
	public void savePartialClusterAsm(Connection conn,
			List<ManageableEntity> entities) throws Exception {
		List<ManageableEntity> asmEntities = new ArrayList<>();
		List<ManageableEntity> iosEntities = new ArrayList<>();
		List<ManageableEntity> proxyEntities = new ArrayList<>();
		ManageableEntity clusterME = null;
		for (ManageableEntity member : entities) {
			if ("osm_instance".equals(member.getType())) {
				asmEntities.add(member);
			}
			if ("osm_ioserver".equals(member.getType())) {
				iosEntities.add(member);
			}
			if ("osm_proxy".equals(member.getType())) {
				proxyEntities.add(member);
			}
			if ("osm_cluster".equals(member.getType())) {
				clusterME = member;
			}
		}

		// Requires an osm_cluster entry in entities: with none, clusterME stays null and
		// getEntityGuid throws NullPointerException.
		ASMUtil.addClusterASMMembers((EMConnection) conn, clusterME,
				clusterME.getEntityGuid(), asmEntities, iosEntities,
				proxyEntities);
	}

	/**
	 * Adds each entity as a single-instance target, one ASMUtil call per entity, without checking
	 * its type.
	 */
	public void saveAsm(Connection conn, List<ManageableEntity> entities)
			throws Exception {
		for (ManageableEntity member : entities) {
			ASMUtil.addSingleInstanceASM((EMConnection) conn, member);
		}
	}

	/**
	 * Runs the connection tester over the entities set earlier by setCASMEntities or
	 * setASMEntities and returns what testConnection returns, cast to ArrayList.
	 */
	public ArrayList<String> doValidation() {
		List<String> errors = null;
		errors = ((List<String>) ASMTargetConnectionTester.newInstance(
				getTargetEntities(), false).testConnection(errors));
		return (ArrayList<String>) errors;
	}

	/**
	 * Resolves the clusters of the given GUIDs, loads all their targets, and flags a missing
	 * cluster when the GUIDs outnumber the distinct cluster names. Example: "g1,g2,g3" whose hosts
	 * fall in two clusters gives 3 > 2, so clusterTargetMissing becomes true.
	 */
	public void setCASMEntities(String entityGuids) {
		String[] entityGuidArray = entityGuids.split(",");
		TargetEntityList tgtList = new TargetEntityList();

		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			m_hostNClusterNamesMap = getHostNClusterNames(conn, entityGuidArray);
		} catch (Exception ex) {
			m_log.error("getCASMEntities-DbAsmPromoteTrainBean-error", ex);
		} finally {
			JDBCUtil.close(conn);
		}

		// A null map means the lookup never completed; a map without "cluster" means no GUID's
		// host has a cluster membership row. Either way the target list is emptied and a missing
		// cluster is reported.
		if ((m_hostNClusterNamesMap != null)
				&& (m_hostNClusterNamesMap.get("cluster") != null)) {
			tgtList = populateCasmTargets();

			if (entityGuidArray.length > m_hostNClusterNamesMap
					.get("cluster").size()) {
				setClusterTargetMissing(true);
			}
			setTargetEntities(tgtList);
		} else {
			setTargetEntities(new TargetEntityList());
			setClusterTargetMissing(true);
		}
	}

	/**
	 * Splits the GUIDs into those whose host belongs to a cluster and the rest. The first group
	 * goes through the cluster lookup and populateCasmTargets, the rest are loaded by GUID through
	 * populateAsmTargets, and both end up in one target list.
	 */
	public void setASMEntities(String entityGuids) {
		String[] entityGuidArray = entityGuids.split(",");
		List<String> entityGuidList = Arrays.asList(entityGuidArray);
		List<String> siAsmEntityGuidList = new ArrayList<>();
		TargetEntityList tgtList = new TargetEntityList();

		List<String> racInstanceGuids = null;
		String[] siAsmEntityGuidArray = null;
		String[] racAsmEntityGuidArray = null;
		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// GUIDs returned here are treated as clustered; the rest of the input, including any
			// osm_cluster GUID since that query never selects that type, becomes the standalone
			// list.
			racInstanceGuids = getHostCluster(conn, entityGuidArray);
			racAsmEntityGuidArray = racInstanceGuids.toArray(new String[0]);

			if ((racInstanceGuids != null) && (racInstanceGuids.size() > 0)) {
				m_hostNClusterNamesMap = getHostNClusterNames(conn,
						racAsmEntityGuidArray);
			}

			// Example: for GUIDs "a,b,c" where only b is on a clustered host, a and c are kept for
			// populateAsmTargets.
			for (String instGuid : entityGuidList) {
				if (racInstanceGuids.contains(instGuid)) {
					continue;
				}
				siAsmEntityGuidList.add(instGuid);
			}

			siAsmEntityGuidArray = siAsmEntityGuidList.toArray(new String[0]);
		}

		catch (Exception ex) {
			// Any failure, including the query error that getHostCluster rethrows, leaves
			// siAsmEntityGuidArray null, so no standalone targets are loaded.
			m_log.error("getASMEntities-DbAsmPromoteTrainBean-error", ex);
		} finally {
			JDBCUtil.close(conn);
		}

		// The list is reset to empty here, but the setTargetEntities call at the end always replaces it. This only matters if
		// that step is not reached.
		if (m_hostNClusterNamesMap == null) {
			setTargetEntities(new TargetEntityList());
		}

		if ((m_hostNClusterNamesMap != null)
				&& (!(m_hostNClusterNamesMap.isEmpty()))
				&& (m_hostNClusterNamesMap.get("cluster") != null)) {
			tgtList = populateCasmTargets();
			// Flags a missing cluster when fewer osm_cluster targets are found than distinct
			// cluster names.
			if ((tgtList.getTargetEntities("osm_cluster") == null)
					|| (tgtList.getTargetEntities("osm_cluster").size() < m_hostNClusterNamesMap
							.get("cluster").size()))
				setClusterTargetMissing(true);
		}

		else if ((racInstanceGuids != null) && (racInstanceGuids.size() > 0)) {
			// Clustered GUIDs were found but no cluster names came back for them, so the cluster
			// target is reported missing.
			setClusterTargetMissing(true);
		}

		// The standalone targets go to updateTargetEntities on tgtList, which holds the cluster
		// targets or is still empty.
		if ((siAsmEntityGuidArray != null) && (siAsmEntityGuidArray.length > 0)) {
			tgtList.updateTargetEntities(populateAsmTargets(Arrays
					.asList(siAsmEntityGuidArray)));
		}

		setTargetEntities(tgtList);
	}

	/**
	 * Loads every managed target of the four osm types whose host is a member of a cluster in the
	 * "cluster" set of m_hostNClusterNamesMap, then fills in host, EMD URL and type-specific
	 * attributes. The map must already hold a "cluster" entry.
	 */
	private TargetEntityList populateCasmTargets() {
		TargetEntityList allTargets = new TargetEntityList();

		String SQL = "SELECT ent.entity_name, ent.entity_type, ent.display_name, "
				+ "ent.host_name, ent.emd_url, ent.timezone_region, ent.entity_guid "
				+ "FROM gc_manageable_entities ent, "
				+ "mgmt$rac_memberships mem "
				+ "WHERE  ent.manage_status='1' "
				+ "AND ent.entity_type IN ('osm_instance', 'osm_cluster', 'osm_proxy','osm_ioserver') "
				+ "AND ent.host_name = mem.member_target_name "
				+ "AND mem.member_target_type='host' "
				+ "AND mem.composite_target_name in (";

		List<String> clusterNamesList = new ArrayList<>(
				m_hostNClusterNamesMap.get("cluster"));
		int count = 0;
		// Appends one placeholder per cluster name and closes the list on the last one, so three
		// names give "in (?,?,?)". The binding loop below walks the same list, so the names line
		// up with their placeholders.
		for (String clusterName : clusterNamesList) {
			count++;
			if (count == clusterNamesList.size()) {
				SQL = SQL + "?)";
				continue;
			}

			SQL = SQL + "?,";
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<TargetInstance> tgtList = new ArrayList<>();
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(SQL);
			count = 0;

			for (String clusterName : clusterNamesList) {
				count++;
				stmt.setString(count, clusterName);
			}

			rs = stmt.executeQuery();
			HashMap<String, ArrayList<TargetInstance>> hostToTgtMap = new HashMap<>(10);
			while (rs.next()) {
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

				// Rows are grouped by host so that addTargetHostNEmdUrls looks up the EMD URL once
				// per host rather than once per row.
				if (!(hostToTgtMap.containsKey(tgtHostName))) {
					hostToTgtMap.put(tgtHostName, new ArrayList<>(10));
				}
				hostToTgtMap.get(tgtHostName).add(inst);
			}

			HashMap<String, ArrayList<TargetInstance>> typeAndTgtsMap;
			// The per-host lists are gathered back into tgtList, so targets end up in HashMap
			// iteration order of hosts, not in query order.
			for (String host : hostToTgtMap.keySet()) {
				addTargetHostNEmdUrls(host, hostToTgtMap.get(host));
				tgtList.addAll(hostToTgtMap.get(host));
			}

			typeAndTgtsMap = new HashMap<>(5);

			for (TargetInstance inst : tgtList) {
				String type = inst.getType();
				if (!(typeAndTgtsMap.containsKey(type))) {
					typeAndTgtsMap.put(type, new ArrayList<>(10));
				}
				ArrayList<TargetInstance> tgts = typeAndTgtsMap.get(type);
				tgts.add(inst);
			}

			// Each type gets its own MEAttributesPopulator from the factory, which fills in
			// attributes on the same connection before it is closed.
			for (String type : typeAndTgtsMap.keySet()) {
				MEAttributesPopulator populator = TargetUtilFactory.instance()
						.getTargetAttributePopulator(type);
				ArrayList<TargetInstance> tgts = typeAndTgtsMap.get(type);
				populator.populateMissingAtribute(conn, tgts);
			}

			allTargets
					.updateTargetEntities(tgtList
							.toArray(new TargetInstance[0]));
		} catch (Exception ex) {
			// The error is logged and allTargets is returned as it stands; if the failure comes
			// before updateTargetEntities it is empty.
			m_log.error("DbAsmPromoteTrainBean-populateCasmTargets-error", ex);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

		return allTargets;
	}

	/**
	 * Same loading steps as populateCasmTargets, but selects managed entities directly by GUID,
	 * whatever their type, and returns the gathered TargetInstances as an array. After a failure
	 * the array holds only what was gathered before it.
	 */
	private TargetInstance[] populateAsmTargets(List entityGuids) {
		TargetEntityList allTargets = new TargetEntityList();

		String SQL = "SELECT ent.entity_name, ent.entity_type, ent.display_name, "
				+ "ent.host_name, ent.emd_url, ent.timezone_region, ent.entity_guid "
				+ "FROM gc_manageable_entities ent  "
				+ "WHERE  ent.manage_status='1' " + "AND ent.entity_guid IN  (";

		int count = 0;
		for (Object guid : entityGuids) {
			count++;
			if (count == entityGuids.size()) {
				SQL = SQL + "?)";
				continue;
			}

			SQL = SQL + "?,";
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<TargetInstance> tgtList = new ArrayList<>();
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(SQL);
			count = 0;

			for (Object guid : entityGuids) {
				count++;
				stmt.setString(count, (String) guid);
			}

			rs = stmt.executeQuery();
			HashMap<String, ArrayList<TargetInstance>> hostToTgtMap = new HashMap<>(10);
			while (rs.next()) {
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

				if (!(hostToTgtMap.containsKey(tgtHostName))) {
					hostToTgtMap.put(tgtHostName, new ArrayList<>(10));
				}
				hostToTgtMap.get(tgtHostName).add(inst);
			}

			HashMap<String, ArrayList<TargetInstance>> typeAndTgtsMap;
			for (String host : hostToTgtMap.keySet()) {
				addTargetHostNEmdUrls(host, hostToTgtMap.get(host));
				tgtList.addAll(hostToTgtMap.get(host));
			}

			typeAndTgtsMap = new HashMap<>(5);

			for (TargetInstance inst : tgtList) {
				String type = inst.getType();
				if (!(typeAndTgtsMap.containsKey(type))) {
					typeAndTgtsMap.put(type, new ArrayList<>(10));
				}
				ArrayList<TargetInstance> tgts = typeAndTgtsMap.get(type);
				tgts.add(inst);
			}

			for (String type : typeAndTgtsMap.keySet()) {
				MEAttributesPopulator populator = TargetUtilFactory.instance()
						.getTargetAttributePopulator(type);
				ArrayList<TargetInstance> tgts = typeAndTgtsMap.get(type);
				populator.populateMissingAtribute(conn, tgts);
			}

			allTargets
					.updateTargetEntities(tgtList
							.toArray(new TargetInstance[0]));
		} catch (Exception ex) {
			m_log.error("DbAsmPromoteTrainBean-populateCasmTargets-error", ex);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

		return tgtList.toArray(new TargetInstance[0]);
	}

	/**
	 * Maps each composite target type to the set of composite target names over the hosts of the
	 * given entities; the set drops duplicate names. Because of the outer join, a host with no
	 * membership row yields its own host name under the type "host". Errors are logged and the map
	 * built so far is returned, so the result is never null.
	 */
	private HashMap<String, Set<String>> getHostNClusterNames(Connection conn,
			String[] entityGuidArray) {
		HashMap<String, Set<String>> typeNameSetMap = new HashMap<>();

		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;

		try {
			String unmanagedAsmClusterHost = "SELECT Nvl(mem.composite_target_name, ent.host_name), Nvl(mem.composite_target_type, 'host')    FROM gc_manageable_entities ent,"
					+ " mgmt$rac_memberships mem    "
					+ "WHERE ent.entity_guid in ( SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)"
					+ "en ) AND ent.manage_status = 1     "
					+ "AND ent.host_name = mem.member_target_name(+)  "
					+ "  AND mem.member_target_type(+) = 'host'    AND ent.entity_type IN ('osm_cluster','osm_instance','osm_proxy','osm_ioserver')";

			stmt = (OraclePreparedStatement) conn
					.prepareStatement(unmanagedAsmClusterHost);

			// The GUIDs are bound as one TARGET_GUID_ARRAY collection that the query unnests with
			// TABLE(CAST ...), so any number of GUIDs uses a single placeholder.
			JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY", entityGuidArray);
			result = (OracleResultSet) stmt.executeQuery();
			while (result.next()) {
				String hostClusterTgtName = result.getString(1);
				String hostClusterTgtType = result.getString(2);

				if (!(typeNameSetMap.containsKey(hostClusterTgtType))) {
					typeNameSetMap.put(hostClusterTgtType, new HashSet<>());
				}
				Set tgtNameSet = typeNameSetMap.get(hostClusterTgtType);
				tgtNameSet.add(hostClusterTgtName);
			}
		} catch (Exception ex) {
			m_log.error("DbAsmPromoteTrainBean-getHostNClusterNames-error", ex);
		} finally {
			JDBCUtil.close(stmt, result);
		}

		return typeNameSetMap;
	}

	private List<String> getHostCluster(Connection conn,
			String[] entityGuidArray) {
		// Despite its name, this is a flat list of instance GUIDs. It is empty when nothing
		// matches; a failed query is rethrown to the caller.
		List<String> typeNameSetMap = new ArrayList<>();

		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;

		try {
			// Selects the GUIDs of osm_instance, osm_ioserver or osm_proxy entities with
			// promote_status 1 whose host entity is the destination of a cluster_contains
			// association from a cluster entity.
			String unmanagedAsmInstancesHost = "WITH asmInstances as   ( "
					+ "SELECT t1.entity_guid targetGuid, t1.entity_name targetName, t2.entity_guid hostGuid,t2.entity_name hostName "
					+ "FROM gc_manageable_entities t1, gc_manageable_entities t2  "
					+ "WHERE t1.entity_type in ('osm_instance','osm_ioserver','osm_proxy') AND t1.entity_guid in "
					+ "( SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)"
					+ "en ) AND t1.promote_status=1 "
					+ "AND t2.entity_type='host'  AND t1.host_name=t2.entity_name ) "
					+ "SELECT  e1.targetGuid, e1.targetName, e1.hostName "
					+ "FROM asmInstances e1, gc_assoc_instances a,  gc_manageable_entities e2 "
					+ "WHERE e1.hostGuid = a.dest_me_guid  AND a.assoc_type = 'cluster_contains'  AND a.source_me_guid = e2.entity_guid  AND e2.entity_type = 'cluster'";

			stmt = (OraclePreparedStatement) conn
					.prepareStatement(unmanagedAsmInstancesHost);

			JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY", entityGuidArray);
			result = (OracleResultSet) stmt.executeQuery();
			while (result.next()) {
				String asmInstanceGuid = result.getString(1);

				typeNameSetMap.add(asmInstanceGuid);
			}
		} catch (Exception ex) {
			m_log.error("DbAsmPromoteTrainBean-getHostClusterNames-error", ex);
			throw new RuntimeException(ex);
		} finally {
			JDBCUtil.close(stmt, result);
		}

		return typeNameSetMap;
	}

	/**
	 * Overwrites host and EMD URL on every target with the grouping host name and the URL
	 * TargetDiscoveryUtil returns for it, replacing the emd_url read from the row.
	 */
	private void addTargetHostNEmdUrls(String host,
			List<TargetInstance> targetList) {
		String emdUrl = TargetDiscoveryUtil.getEmdUrl(host);

		for (TargetInstance target : targetList) {
			target.setHost(host);
			target.setEmdUrl(emdUrl);
		}
	}

	public void setTgtPropsBean(TargetPropertiesBean tgtPropsBean) {
		this.tgtPropsBean = tgtPropsBean;
	}

	public TargetPropertiesBean getTgtPropsBean() {
		return this.tgtPropsBean;
	}

	/**
	 * Adds the entity to each group in its comma-separated group string by calling
	 * mgmt_group.modify_group once per group. Each call passes the group name, "composite", a
	 * one-pair array of target name and type, and a null fourth array. Database errors propagate
	 * to the caller.
	 */
	public void checkAndAddToGroup(Connection repConn, ITargetEntity entity)
			throws Exception {
		String sql = null;
		OracleCallableStatement stmt = null;
		try {
			String targetName = entity.getTargetName();
			String targetType = entity.getTargetType();

			sql = "begin mgmt_group.modify_group(?,?,?,?); end; ";
			stmt = (OracleCallableStatement) repConn.prepareCall(sql);
			stmt.clearParameters();

			String groupString = entity.getGroupName();

			// With no group string there is nothing to add; the finally block still closes the
			// statement prepared above.
			if (groupString == null)
				return;

			String[] groups = groupString.split(",");

			for (String group : groups) {
				// Entries that Utils.isValidStringValue rejects are skipped without a call.
				if (!(Utils.isValidStringValue(new String[] { group }))) {
					continue;
				}

				m_log
						.info("Cluster ASM Auto promote: group add request: targetname, "
								+ targetName
								+ " type, "
								+ targetType
								+ " group, " + group);

				// The same callable statement is reused for every group, and all four parameters
				// are set again on each pass.
				stmt.setString(1, group);
				stmt.setString(2, "composite");
				Object[][] targets = { { targetName, targetType } };
				// A descriptor and ARRAY of type SMP_EMD_NVPAIR_ARRAY are built for each group,
				// holding the single row {targetName, targetType}.
				ArrayDescriptor nvpairDesc_target = ArrayDescriptor
						.createDescriptor("SMP_EMD_NVPAIR_ARRAY", repConn);
				ARRAY targetArray = new ARRAY(nvpairDesc_target, repConn,
						targets);
				stmt.setARRAY(3, targetArray);
				// 2003 is java.sql.Types.ARRAY, so the fourth argument is passed as a typed null
				// of the same collection type.
				stmt.setNull(4, 2003, "SMP_EMD_NVPAIR_ARRAY");
				stmt.execute();
			}
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Stored for callers; no method in this class reads it.
	 */
	public void setPartialDiscoveryAsm(boolean partialDiscoveryAsm) {
		this.partialDiscoveryAsm = partialDiscoveryAsm;
	}

	public boolean isPartialDiscoveryAsm() {
		return this.partialDiscoveryAsm;
	}

	public void setClusterTargetMissing(boolean clusterTargetMissing) {
		this.clusterTargetMissing = clusterTargetMissing;
	}

	public boolean isClusterTargetMissing() {
		return this.clusterTargetMissing;
	}
}
