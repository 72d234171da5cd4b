/*
 * Static helpers that run SQL against the management repository (targets, properties, property
 * definitions, associations, groups) or directly against a monitored database (gv$instance,
 * v$instance, v$containers), and turn the rows into property lists, entity lists or single
 * strings. Each method prepares its own statement, binds its parameters, reads the rows, and
 * closes the statement and result set in a finally block through JDBCUtil.close. Query errors are
 * logged at severe, and the method returns whatever it had collected, so callers get an empty or
 * partial list, an empty string or null. The caller supplies the connection, except
 * getPdbsGettingPromoted, which fetches a repository connection from Utils itself.
 * getEmdClusterName is the only method that throws on bad input, and the only one that checks a
 * cache before querying.
 */
package oracle.sysman.db.discovery.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.util.bean.PDBInfoBean;
import oracle.sysman.db.discovery.util.bean.RacInstanceInfoBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class DiscoverySQLUtil
{
	/**
	 * Shared class logger; every method reports query failures through it at severe level.
	 */
	private final static Logger m_log = Logger.getLogger(DiscoverySQLUtil.class);

	/**
	 * Joins the target, its property values and the property definitions matching its type and
	 * metadata version. It keeps only non-computed, system-flagged properties, and drops orcl_gtp*
	 * names plus the two listed names. Each row becomes a TargetEntityProperty holding the name,
	 * value, localized label and required flag. The list is empty when nothing matches or the
	 * query fails before any row is read.
	 */
	public static List<TargetEntityProperty> getTargetStaticProperties(Connection conn, String targetName, String targetType)
	{
		String sql =
				"SELECT tp.property_name, tp.property_value, def.property_display_name, def.required_flag, def.property_display_nlsid "
						+
						"FROM mgmt_targets t, mgmt_target_properties tp, mgmt_target_prop_defs def " +
						"WHERE t.target_guid = tp.target_guid " +
						"AND def.target_type = t.target_type " +
						"AND def.type_meta_ver = t.type_meta_ver " +
						"AND def.property_name = tp.property_name AND def.property_type = tp.property_type " +
						"AND t.target_name = ? " +
						" AND t.target_type = ? " +
						" AND def.computed_flag = 0 " +
						" AND tp.property_name NOT LIKE 'orcl_gtp%' " +
						" AND tp.property_name NOT IN ( 'RAOverrideConnectStr', 'provisionalShard')" +
						" AND def.SYSTEM_FLAG=1";
		PreparedStatement stmt = null;
		ResultSet rst = null;
		List<TargetEntityProperty> allRows = new ArrayList<TargetEntityProperty>();
		try
		{
			stmt = conn.prepareStatement(sql);
			// Bind order follows the placeholders: target name first, then target type.
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rst = stmt.executeQuery();
			while (rst != null && rst.next())
			{
				// The SELECT lists required_flag before the nlsid, so the label is built from
				// columns 3 and 5 while column 4 goes to the constructor as the required flag.
				String localizedDisplayName =
						TargetMetricUtil.getLocalizedDisplayLabel(targetType, rst.getString(3), rst.getString(5));
				TargetEntityProperty row =
						new TargetEntityProperty(rst.getString(1), rst.getString(2), localizedDisplayName, rst.getString(4));
				allRows.add(row);
			}
		}
		catch (SQLException e)
		{
			m_log.severe(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rst);
		}
		return allRows;
	}

	public static boolean isTargetMonitoredBy13cAgent(Connection conn, String targetName, String targetType)
	{
		String sql = "SELECT mtp.PROPERTY_VALUE FROM mgmt$target_associations mta, mgmt$target_properties mtp"
				+ " WHERE mta.assoc_target_name = mtp.TARGET_NAME AND mta.ASSOC_TARGET_TYPE = mtp.TARGET_TYPE AND mta.source_target_name = ? AND mta.source_target_type  = ? and mta.ASSOCIATION_TYPE = 'monitored_by' AND mtp.PROPERTY_NAME = 'Version'";
		// Starts as true, so no matching rows, or a failed query before any row, yields true.
		boolean returnVal = true;
		PreparedStatement stmt = null;
		ResultSet rst = null;
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rst = stmt.executeQuery();
			while (rst != null && rst.next())
			{
				String version = rst.getString(1);
				// indexOf > 0 requires at least one character before the first dot; a version with
				// no dot or a leading dot is skipped without affecting the result.
				if (version != null && version.indexOf(".") > 0)
				{
					String majorVersion = version.substring(0, version.indexOf("."));
					// A non-numeric prefix throws NumberFormatException, which the generic catch
					// logs; the value already reached is returned.
					int iMajorVersion = Integer.parseInt(majorVersion);
					if (iMajorVersion < 13)
					{
						returnVal = false;
					}
				}
			}
		}
		catch (SQLException e)
		{
			m_log.severe(e.getMessage(), e);
		}
		catch (Exception ex)
		{
			m_log.severe(ex.getMessage(), ex);
		}
		finally
		{
			JDBCUtil.close(stmt, rst);
		}
		return returnVal;
	}

	/**
	 * The WITH clause finds the highest numeric type_meta_ver defined for the type. Non-computed
	 * definitions of that version whose names don't start with orcl_ are returned. Both
	 * placeholders take the same type string.
	 */
	public static List<TargetEntityProperty> getTargetTypeStaticProperties(Connection conn, String targetType)
	{
		m_log.info("IN : getTargetTypeStaticProperties called with targettype =>" + targetType + "conn=>" + conn);
		String sql =
				"with max_ver as " +
						" ( select max(to_number(type_meta_ver)) as max_ver from mgmt_target_prop_defs where target_type= ? ) " +
						"SELECT def.property_name, def.property_display_name,def.property_display_nlsid, def.required_flag " +
						"FROM  mgmt_target_prop_defs def, max_ver " +
						"        WHERE def.target_type =  ? " +
						"AND def.computed_flag = 0 " +
						"AND def.property_name NOT LIKE 'orcl_%' " +
						" AND type_meta_ver = max_ver.max_ver ";
		PreparedStatement stmt = null;
		ResultSet rst = null;
		List<TargetEntityProperty> allRows = new ArrayList<TargetEntityProperty>();
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetType);
			stmt.setString(2, targetType);
			rst = stmt.executeQuery();
			// The result set is only written into the message when finer logging is on.
			if (m_log.isFinerEnabled())
				m_log.finer("getTargetTypeStaticProperties executed query resultset=>" + rst);

			while (rst != null && rst.next())
			{
				if (m_log.isFinerEnabled())
					m_log.finer("getTargetTypeStaticProperties executed query propertyname=>" + rst.getString(1));

				// Definitions carry no value, so the value is an empty string. The label is always
				// resolved against "oracle_database", whatever targetType was passed.
				TargetEntityProperty row = new TargetEntityProperty(rst.getString(1), "",
						TargetMetricUtil.getLocalizedDisplayLabel("oracle_database",
								rst.getString(2), rst.getString(3)),

						rst.getString(4));
				allRows.add(row);
			}
		}
		catch (SQLException e)
		{
			m_log.info("ERROR : getTargetTypeStaticProperties targettype =>" + targetType);
			m_log.severe(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rst);
			m_log.info("OUT : getTargetTypeStaticProperties");
		}
		return allRows;
	}

	/**
	 * Reads the target's 'CDB' property and takes only the first row. Returns "" when no row
	 * exists or the query fails. If the stored value is SQL NULL, getString returns null.
	 */
	public static String getContainerDatabaseFlag(Connection conn, String targetName, String targetType)
	{
		String sql = "SELECT tp.property_value " +
				"FROM mgmt_targets t, mgmt_target_properties tp " +
				"WHERE t.target_guid = tp.target_guid " +
				" AND t.target_name = ? " +
				" AND t.target_type = ? " +
				" AND tp.property_name = 'CDB'";

		PreparedStatement stmt = null;
		ResultSet rst = null;
		String cdbFlag = "";

		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rst = stmt.executeQuery();
			if (rst != null && rst.next())
			{
				cdbFlag = rst.getString(1);
			}
		}
		catch (SQLException e)
		{
			m_log.severe(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rst);
		}

		return cdbFlag;
	}

	/**
	 * Finds oracle_pdb targets linked to the given target by 'app_composite_contains' and reads
	 * their non-computed properties. PDBGuid, CDBTargetGuid and orcl_gtp* names are excluded. The
	 * query returns one row per property, and the ORDER BY on target name lets the loop fold
	 * consecutive rows into one PDBTargetEntity. Example: rows (pdb1,a), (pdb1,b), (pdb2,c) give
	 * pdb1 with a and b, then pdb2 with c. Without that ordering, one PDB's rows could be split
	 * across several entities.
	 */
	public static List<PDBTargetEntity> getPluggableDatabases(Connection conn, String targetName, String targetType)
	{
		String sql =
				"SELECT " +
						" desttgt.target_name, desttgt.target_type, " +
						" tgt_props.property_name, tgt_props.property_value, " +
						"def.property_display_name, def.required_flag, def.property_display_nlsid " +
						"FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt, mgmt_target_properties tgt_props, " +
						"mgmt_target_prop_defs def " +
						"WHERE srctgt.target_name = ? AND srctgt.target_type = ? " +
						"AND srctgt.target_guid = assoc.source_me_guid " +
						"AND assoc.dest_me_guid = desttgt.target_guid " +
						"AND assoc.assoc_type = 'app_composite_contains' " +
						"AND desttgt.target_type = 'oracle_pdb' " +
						"AND desttgt.target_guid = tgt_props.target_guid " +
						"AND def.target_type = desttgt.target_type " +
						"AND def.type_meta_ver = desttgt.type_meta_ver " +
						"AND def.property_name = tgt_props.property_name AND def.property_type = tgt_props.property_type " +
						"AND def.computed_flag = 0 " +
						"AND tgt_props.property_name NOT LIKE 'orcl_gtp%' " +
						"AND tgt_props.property_name NOT IN ('PDBGuid', 'CDBTargetGuid') " +
						"ORDER BY desttgt.target_name";
		PreparedStatement stmt = null;
		ResultSet rst = null;
		List<PDBTargetEntity> pluggableDatabases = new ArrayList<PDBTargetEntity>();
		PDBTargetEntity pdbEntity;
		PDBTargetEntity lastPDBEntity = null;
		String tgt_name;
		String tgt_type;
		String prop_name;
		String prop_value;
		String prop_display_name;
		String prop_display_nlsid;
		String prop_req_flag;
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rst = stmt.executeQuery();
			while (rst != null && rst.next())
			{
				tgt_name = rst.getString(1);
				tgt_type = rst.getString(2);
				prop_name = rst.getString(3);
				prop_value = rst.getString(4);
				prop_display_name = rst.getString(5);
				prop_req_flag = rst.getString(6);
				prop_display_nlsid = rst.getString(7);

				// The label is localized with the source target's type, not the PDB's type.
				String localizedDisplayName =
						TargetMetricUtil.getLocalizedDisplayLabel(targetType, prop_display_name, prop_display_nlsid);
				// On the first row the last name is null, so equals is false and a new entity is
				// started.
				String lastPDBTargeName = (lastPDBEntity != null) ? lastPDBEntity.getTargetName() : null;
				if (tgt_name.equals(lastPDBTargeName))
				{
					// Same PDB as the previous row, so the property is appended to the entity
					// already in the list.
					lastPDBEntity.addProperty(prop_name, prop_value, localizedDisplayName, prop_req_flag);
				}
				else
				{
					pdbEntity = new PDBTargetEntity(new TargetInstance(tgt_type, tgt_name));
					pdbEntity.addProperty(prop_name, prop_value, localizedDisplayName, prop_req_flag);
					pluggableDatabases.add(pdbEntity);
					lastPDBEntity = pdbEntity;
				}
			}
		}
		catch (SQLException e)
		{
			m_log.severe(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rst);
		}
		return pluggableDatabases;
	}


	/**
	 * Returns the names of composite targets that list this target as a member, in name order. Any
	 * exception is caught and logged, and the groups read so far are returned.
	 */
	public static List<String> getGroups(Connection conn, String targetName, String targetType)
	{
		PreparedStatement stmt = null;
		ResultSet rst = null;
		List<String> groups = new ArrayList<String>();
		try
		{
			stmt = conn.prepareStatement("SELECT aggregate_target_name FROM " +
					" mgmt$target_members " +
					" WHERE member_target_name=? and member_target_type=? and " +
					" aggregate_target_type='composite' " +
					" order by aggregate_target_name");
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rst = stmt.executeQuery();
			while (rst != null && rst.next())
			{
				groups.add(rst.getString(1));
			}
		}
		catch (Exception e)
		{
			m_log.severe(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rst);
		}
		return groups;
	}

	/**
	 * Finds oracle_database targets linked to the given target by 'cluster_contains' and builds
	 * one RacInstanceTargetEntity per instance. It folds consecutive rows exactly as
	 * getPluggableDatabases does, relying on the ORDER BY target name. The query selects no
	 * required flag, so properties are added without one.
	 */
	public static List<RacInstanceTargetEntity> getRacInstances(Connection conn, String targetName, String targetType)
	{
		String sql =
				"SELECT  desttgt.target_name, desttgt.target_type, desttgt.host_name, tgt_props.property_name, tgt_props.property_value, " +
						"def.property_display_name, def.property_display_nlsid, desttgt.emd_url\n" +
						"                    FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt, mgmt_target_properties tgt_props, "
						+
						"mgmt_target_prop_defs def \n" +
						"                    WHERE srctgt.target_name = ? AND srctgt.target_type = ? \n" +
						"                    AND srctgt.target_guid = assoc.source_me_guid \n" +
						"                    AND assoc.dest_me_guid = desttgt.target_guid \n" +
						"                    AND assoc.assoc_type = 'cluster_contains' \n" +
						"                    AND desttgt.target_type = 'oracle_database'\n" +
						"                    AND desttgt.target_guid = tgt_props.target_guid \n" +
						"                    AND def.target_type = desttgt.target_type \n" +
						"                    AND def.type_meta_ver = desttgt.type_meta_ver \n" +
						"                    AND def.property_name = tgt_props.property_name AND def.property_type = tgt_props.property_type \n"
						+
						"                    AND def.computed_flag = 0 AND tgt_props.property_name NOT LIKE 'orcl_gtp%'\n" +
						"                    AND tgt_props.property_name NOT IN ('RAOverrideConnectStr', 'provisionalShard')" +
						"                     ORDER BY desttgt.target_name";
		PreparedStatement stmt = null;
		ResultSet rst = null;
		List<RacInstanceTargetEntity> racInstances = new ArrayList<RacInstanceTargetEntity>();
		RacInstanceTargetEntity racInst;
		RacInstanceTargetEntity lastRacInstance = null;
		String tgt_name;
		String tgt_type;
		String host_name;
		String prop_name;
		String prop_value;
		String prop_display_name;
		String prop_display_nlsid;
		String emd_url;
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rst = stmt.executeQuery();
			while (rst != null && rst.next())
			{
				tgt_name = rst.getString(1);
				tgt_type = rst.getString(2);
				host_name = rst.getString(3);
				prop_name = rst.getString(4);
				prop_value = rst.getString(5);
				prop_display_name = rst.getString(6);
				prop_display_nlsid = rst.getString(7);
				emd_url = rst.getString(8);

				String localizedDisplayName =
						TargetMetricUtil.getLocalizedDisplayLabel(targetType, prop_display_name, prop_display_nlsid);
				String lastRacTargetName = (lastRacInstance != null) ? lastRacInstance.getTargetName() : null;
				// Host name and emd_url repeat on every row of an instance; they are taken only
				// from the row that starts the entity.
				if (tgt_name.equals(lastRacTargetName))
				{
					lastRacInstance.addProperty(prop_name, prop_value, localizedDisplayName);
				}
				else
				{
					racInst = new RacInstanceTargetEntity(tgt_name, tgt_type);
					racInst.setHostName(host_name);
					racInst.setEmdUrl(emd_url);
					racInst.addProperty(prop_name, prop_value, localizedDisplayName);
					racInstances.add(racInst);
					lastRacInstance = racInst;
				}
			}
		}
		catch (SQLException e)
		{
			m_log.severe(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rst);
		}
		return racInstances;
	}

	/**
	 * The subquery picks the highest numeric type_meta_ver for the type, and the same type is
	 * bound to both placeholders. Unlike getTargetTypeStaticProperties, it also drops credential
	 * properties and the two listed names, requires SYSTEM_FLAG=1, and localizes labels with the
	 * given targetType. Values are empty strings because only definitions are read.
	 */
	public static List<TargetEntityProperty> getTypeStaticProperties(Connection conn, String targetType)
	{
		String sql =
				"SELECT property_name, property_display_name, property_display_nlsid, required_flag \n" +
						"FROM mgmt_target_prop_defs\n" +
						"WHERE type_meta_ver = (SELECT Max(DISTINCT(to_number(type_meta_ver))) FROM mgmt_target_prop_defs WHERE target_type = ?)\n"
						+
						"AND target_type = ?\n" +
						"AND computed_flag = 0 AND credential_flag = 0\n" +
						"AND property_name NOT LIKE 'orcl_%'\n" +
						"AND property_name NOT IN ('RAOverrideConnectStr', 'provisionalShard')\n" +
						"AND SYSTEM_FLAG=1";
		PreparedStatement stmt = null;
		ResultSet rst = null;
		List<TargetEntityProperty> typeProperties = new ArrayList<TargetEntityProperty>();
		String localizedDisplayName;
		TargetEntityProperty prop;
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetType);
			stmt.setString(2, targetType);
			rst = stmt.executeQuery();
			while (rst != null && rst.next())
			{
				localizedDisplayName =
						TargetMetricUtil.getLocalizedDisplayLabel(targetType, rst.getString(2), rst.getString(3));
				prop = new TargetEntityProperty(rst.getString(1), "", localizedDisplayName, rst.getString(4));
				typeProperties.add(prop);
			}
		}
		catch (SQLException e)
		{
			m_log.severe(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rst);
		}
		return typeProperties;
	}

	/**
	 * Runs on a connection to the monitored cluster database rather than the repository. It lists
	 * every instance in gv$instance whose status is OPEN, and builds each bean from the instance
	 * name (column 2) and host name (column 3).
	 */
	public static List<RacInstanceInfoBean> getRacInstancesFromRacTargetConnection(Connection targetConn)
	{
		PreparedStatement stmt = null;
		ResultSet rst = null;
		List<RacInstanceInfoBean> racInstancesInfo = new ArrayList<RacInstanceInfoBean>();
		RacInstanceInfoBean instanceInfo;
		try
		{
			// Column 1, instance_number, is selected but not read by the loop.
			stmt = targetConn
					.prepareStatement("select instance_number, instance_name, host_name from gv$instance where status='OPEN'");
			rst = stmt.executeQuery();
			while (rst != null && rst.next())
			{
				String instName = rst.getString(2);
				String nodeName = rst.getString(3);
				instanceInfo = new RacInstanceInfoBean(instName, nodeName);
				racInstancesInfo.add(instanceInfo);
			}
		}
		catch (SQLException e)
		{
			m_log.severe(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rst);
		}
		return racInstancesInfo;
	}

	/**
	 * Runs on a connection to the container database. It first reads the version from v$instance,
	 * then picks one of two union queries by version. Each returns the current container (the root
	 * when connected there) and every container other than PDB$SEED and CDB$ROOT. The result is
	 * converted to PDBInfoBean objects, including the application root and application PDB flags
	 * and the parent container name.
	 */
	public static List<PDBInfoBean> getPluggableDbsFromCDBTargetConnection(Connection targetConn)
	{
		PreparedStatement versionStmt = null;
		ResultSet versionRst = null;
		String dbVersion = null;
		PreparedStatement stmt = null;
		ResultSet rst = null;
		List<PDBInfoBean> pdbsInfo = new ArrayList<PDBInfoBean>();
		PDBInfoBean pdbInfo;
		try
		{
			versionStmt = targetConn.prepareStatement("SELECT status, instance_name, version FROM v$instance");
			versionRst = versionStmt.executeQuery();
			// If several rows come back, the version from the last row is kept.
			while (versionRst != null && versionRst.next())
			{
				dbVersion = versionRst.getString(3);
			}
			
			// A compareVersion result of zero or more means the version is at least 12.2.0.0.3.
			// Only then do the columns application_root, application_pdb and
			// application_root_con_id get queried.
			if (VersionUtil.compareVersion(dbVersion, "12.2.0.0.3") >= 0) { // from 12.2.0.0.3, include application container details
				// Root row: the service name is DB_UNIQUE_NAME, plus "." and DB_DOMAIN when a
				// domain is set. Example: unique name u with domain d gives "u.d", and "u" without
				// a domain. DECODE maps a null or 0 application_root_con_id to con_id 1, so the
				// root's container name is that of container 1. For PDBs, a matching service name
				// gets the domain appended; otherwise the PDB name, with domain, is used.
				stmt = targetConn.prepareStatement("SELECT rootpdb.name as NAME, rootpdb.service_name as SERVICE_NAME, cont.guid AS PDB_GUID, cont.application_root AS APP_ROOT,cont.application_pdb AS APP_PDB ,(SELECT prnt.name FROM v$containers prnt WHERE DECODE(cont.application_root_con_id,NULL,1,0,1,cont.application_root_con_id) = prnt.con_id) AS CONTAINER_NAME from ( select sys_context('USERENV','CON_NAME') as NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' || sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME from dual ) rootpdb, v$containers cont where rootpdb.name = cont.name \n" +
				"union \n" + 
				" select a.name as NAME, NVL(NVL2(sys_context('USERENV','DB_DOMAIN'),b.NAME|| '.' || sys_context('USERENV','DB_DOMAIN'), b.NAME), NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' || sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, a.guid as PDB_GUID, a.application_root AS APP_ROOT,a.application_pdb AS APP_PDB ,(SELECT prnt.name FROM v$containers prnt WHERE a.application_root_con_id = prnt.con_id) AS CONTAINER_NAME from v$containers a LEFT JOIN v$services b ON a.name = b.pdb where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i'))");     
			} else { // earlier versions have no application containers
				// Older variant: fixed 'NO' flags and a NULL container name stand in for the
				// application container columns. A matched service name is used as it is, without
				// appending the domain.
				stmt = targetConn.prepareStatement("SELECT rootpdb.name as NAME, rootpdb.service_name as SERVICE_NAME, cont.guid AS PDB_GUID, 'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME from ( select sys_context('USERENV','CON_NAME') as NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' || sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME from dual ) rootpdb, v$containers cont where rootpdb.name = cont.name \n" +
				"union \n" +
				" select a.name as NAME, NVL(b.NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' || sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, a.guid as PDB_GUID,'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME from v$containers a LEFT JOIN v$services b ON a.name = b.pdb where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i'))");
			}
			
			
			rst = stmt.executeQuery();
			while (rst != null && rst.next())
			{
				String name = rst.getString(1);
				String serviceName = rst.getString(2);
				String pdbGuid = rst.getString(3);
				pdbInfo = new PDBInfoBean(name, serviceName, pdbGuid);
				// The flags and container name are passed as raw strings from columns 4 to 6.
				pdbInfo.setIsApplicationRoot(rst.getString(4));
				pdbInfo.setIsApplicationPDB(rst.getString(5));
				pdbInfo.setContainerName(rst.getString(6));
				pdbsInfo.add(pdbInfo);
			}
		}
		catch (SQLException e)
		{
			m_log.severe(e.getMessage(), e);
		}
		finally
		{
			// Both statement and result-set pairs are closed here, including the version query,
			// even if the main query was never prepared.
			JDBCUtil.close(stmt, rst);
			JDBCUtil.close(versionStmt, versionRst);
		}
		return pdbsInfo;
	}

	/**
	 * Finds the host target with this emd_url and the cluster association whose destination is
	 * that host. It joins the cluster source's global properties and returns target_version from
	 * the first row. Returns null if there is no row or the query fails.
	 */
	public static String getClusterVersion(Connection conn, String emdUrl)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String clusterVersion = null;
		try
		{
			stmt = conn.prepareStatement(
					"select target_version from mgmt_targets t, gc_assoc_instances a,  gc$global_target_properties p " +
							"where t.emd_url = ? and t.target_type = 'host' and t.target_guid = a.dest_me_guid and " +
							"a.assoc_type = 'cluster_contains' and a.source_me_guid = p.target_guid");
			stmt.setString(1, emdUrl);

			rs = stmt.executeQuery();

			if (rs != null && rs.next())
			{
				clusterVersion = rs.getString(1);
			}
		}

		catch (SQLException e)
		{
			m_log.severe(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return clusterVersion;
	}

	/**
	 * Returns the name of every composite target flagged is_group='1', in database order. On a
	 * query error the list is empty or partial.
	 */
	public static List<String> getGroupNames(Connection conn)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<String> list = new ArrayList<String>();
		try
		{
			stmt = conn.prepareStatement(
					"select target_name from mgmt_targets where target_type = 'composite' and is_group='1'");
			rs = stmt.executeQuery();

			while (rs != null && rs.next())
			{
				list.add(rs.getString(1));

			}

		}

		catch (SQLException e)
		{
			m_log.severe(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return list;
	}

	/**
	 * This method return list of pdb which are getting promoted.
	 */
	public static List<String> getPdbsGettingPromoted(String[] entityGuidArray)
	{
		if (m_log.isFinerEnabled())
			m_log.finer("Entering getPdbsGettingPromoted - " + entityGuidArray);

		// The repository connection comes from Utils, not from the caller.
		Connection conn = Utils.getReposConnection();

		List<String> pdbNames = new ArrayList<String>();
		oracle.jdbc.OraclePreparedStatement stmt = null;
		oracle.jdbc.OracleResultSet result = null;

		try
		{
			String sqlStr =
					"select entity_name, entity_type from gc_manageable_entities where entity_guid in ( SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)en )";

			stmt = (OraclePreparedStatement) conn
					.prepareStatement(sqlStr);

			// JDBCUtil.setArray binds the Java array to placeholder 1 as the named collection
			// type.
			JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY", entityGuidArray);
			result = (oracle.jdbc.OracleResultSet) stmt.executeQuery();

			while (result.next())
			{
				String type = result.getString(2);
				// Constant-first equals keeps a null entity type from throwing; such rows are
				// skipped.
				if ("oracle_pdb".equals(type))
					pdbNames.add(result.getString(1));
			}

		}
		catch (Exception ex)
		{
			m_log.severe("getPdbsGettingPromoted-error", ex);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		if (m_log.isFinerEnabled())
			m_log.finer("Exiting getPdbsGettingPromoted - " + pdbNames);

		return pdbNames;
	}

	/**
	 * This method return cluster name for a RAC instance identified by EMD URL for that instance .
	 */
	public static String getEmdClusterName(Connection conn, String emdUrl) throws Exception
	{
		if (m_log.isFinerEnabled())
			m_log.finer("Entering getEmdClusterName - " + emdUrl);

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String clusterName = null;

		if (!Utils.isValidStringValue(emdUrl))
		{
			throw new Exception("getEmdClusterName invalid emd Urlpassed : " + emdUrl);
		}
		if (conn == null)
		{
			m_log.severe("Connection to repos is null");
			throw new Exception("getEmdClusterName Repository Connection is null ");
		}
		// Before querying the repository, check for the emdUrl in the cache
		String key = emdUrl;
		// The cache manager may be absent; in that case every call goes to the repository.
		CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
		if ((null != cacheManager))
		{
			clusterName = (String) cacheManager.getCachedObject(key);
		}
		else
		{
			if (m_log.isFinerEnabled())
			{
				m_log.finer("Cache manager not found : May be invokation is from UIX context");
			}
		}
		// The query runs only on a cache miss or when there is no cache.
		if (null == clusterName) // not found in cache
		{
			if (m_log.isFinerEnabled())
			{
				m_log.finer("Preparing SQL for execution");
			}

			try
			{
				// Read the ClusterName property of the cluster that contains the host.
				stmt = conn.prepareStatement(
						"select p.property_value " +
								"from mgmt_targets t, gc_assoc_instances a,  mgmt_target_properties p " +
								"where t.emd_url = ? and t.target_type = 'host' and t.target_guid = a.dest_me_guid and " +
								"a.assoc_type = 'cluster_contains' and a.source_me_guid = p.target_guid and p.property_name = 'ClusterName' ");
				stmt.setString(1, emdUrl);
				rs = stmt.executeQuery();

				if (m_log.isFinerEnabled())
				{
					m_log.finer(" SQL Query Executed ");
				}
				// Only the first row is used if the host belongs to more than one cluster
				// association.
				if (rs != null && rs.next())
				{
					clusterName = rs.getString(1);
					if (m_log.isFinerEnabled())
					{
						m_log.finer("Got result ClusterName : " + clusterName);
					}
					// put it in the cache
					if (Utils.isValidStringValue(clusterName) && (cacheManager != null))
					{
						if (m_log.isFinerEnabled())
						{
							m_log.finer("Caching result with key : " + key);
						}
						cacheManager.setCachedObject(key, clusterName);
					}
				}

			}
			catch (Exception e)
			{
				m_log.severe("Unable to get ClusterName for emdUrl " + emdUrl + ",error : " + e.getMessage());
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
		if (m_log.isFinerEnabled())
			m_log.finer("Exiting getEmdClusterName - " + clusterName);

		return clusterName;
	}

}
