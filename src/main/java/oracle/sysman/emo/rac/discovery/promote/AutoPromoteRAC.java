/*
 * Turns discovered RAC database configs into manageable entities and registers them in one batch.
 * For each config whose agent host is found in a cluster, promote builds the RAC entity and
 * queries its oracle_database instances. It links each instance with cluster_contains and
 * rac_instance associations, assigns agents, and may add a database system entity. The private
 * checks each run one query on the caller's connection, and creation and commit happen only after
 * the loop.
 */
package oracle.sysman.emo.rac.discovery.promote;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.rac.discovery.EntityConfig;

public class AutoPromoteRAC implements IAutoPromote {

	private static final Log4jLogger m_log = Log4jLogger.getLogger ( AutoPromoteRAC.class );

	/**
	 * Lists instances of the cluster entity with the given type and name: cluster_contains
	 * destinations of type oracle_database with manage_status '1'; parameters are type, then name.
	 */
	private String GET_ALL_UNPROMOTED_RAC_INSTANCES =
			"SELECT mt.entity_name, mt.entity_type, mt.emd_url FROM   gc_assoc_instances assoc, \n" +
					"      gc_manageable_entities ct, gc_manageable_entities mt WHERE  assoc.assoc_type = 'cluster_contains'\n" +
					"      AND    assoc.source_me_guid = ct.entity_guid AND  ct.entity_type = ? \n" +
					"      AND    ct.entity_name = ? AND assoc.dest_me_guid = mt.entity_guid\n" +
					"      AND    mt.entity_type = 'oracle_database' AND mt.manage_status='1'";

	/**
	 * Finds the GUID of an entity with the given name and type and manage_status '1'; any returned
	 * row makes checkIfUnManagedTarget return true.
	 */
	private String GET_UNMANAGED_RAC_TARGET =
			"SELECT entity_guid FROM gc_manageable_entities WHERE entity_name = ? AND entity_type = ? "
			+
					" AND manage_status='1'\n";
	
	/**
	 * Configs missing a name, type or agent URL are skipped, as are those whose agent host is in
	 * no cluster; every other config adds one RAC entity plus its instances.
	 */
	@Override
	public void promote(Connection conn,
			List<EntityConfig> entityConfigList,
			final HashMap<String, HashMap<String, EMCredential>> monitoringCredentials) throws Exception
	{
		if(entityConfigList == null)
			return;

		if(m_log.isDebugEnabled())
			m_log.debug ( "AutoPromoteRAC: entityConfigList size : " + entityConfigList.size());

		ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity> ();

		final Iterator<EntityConfig> iter = entityConfigList.iterator();
		while (iter.hasNext()) {
			EntityConfig entityCfg = iter.next();
			String entityName = entityCfg.getProperty("entityName");
			String entityType = entityCfg.getProperty("entityType");
			String emdUrl = entityCfg.getProperty("emdUrl");

			ManageableEntity racME = null;
			ManageableEntity instME = null;
			ManageableEntity dbSys = null;

			ArrayList<AssocInstance> associations = new ArrayList<AssocInstance> ();

			if(!Utils.isValidStringValue(entityName, entityType, emdUrl))
				continue;

			boolean isClusterUnPromoted = checkIfClusterUnPromoted(conn, emdUrl);

			if(m_log.isDebugEnabled())
				m_log.debug ( "AutoPromoteRAC: emdUrl = " + emdUrl + " isClusterUnPromoted= " + isClusterUnPromoted );

			if(isClusterUnPromoted)
				continue;

			racME = new ManageableEntity(entityType, entityName);

			// The credentials map must hold an entry for every entity type seen, because its size
			// is read without a null check; an empty entry only logs a warning.
			if(0 == monitoringCredentials.get(entityType).size())
				m_log.warn("AutoPromoteRAC: Monitoring Credentials are not available.");

			racME.setMonitoringCredentials(monitoringCredentials.get(entityType));
			entities.add(racME);

			HashSet<String> instAgents = new HashSet<String> ();

			OraclePreparedStatement stmt = null;
			OracleResultSet rs = null;

			try{
				stmt = (OraclePreparedStatement)conn.prepareStatement(GET_ALL_UNPROMOTED_RAC_INSTANCES);

				stmt.setString(1, entityType);
				stmt.setString(2, entityName);

				rs = (OracleResultSet)stmt.executeQuery();

				// Each row adds one entity and two associations from the RAC entity; for example,
				// two rows give three entities and four associations before the database system is
				// considered.
				while (rs.next()) {
					String instEntityName = rs.getString("ENTITY_NAME");
					String instEntityType = rs.getString("ENTITY_TYPE");
					String instEmdUrl = rs.getString("EMD_URL");

					instME = new ManageableEntity(instEntityType, instEntityName);
					instME.setAgent(instEmdUrl);
					if (instME.getMonitoringCredentials() != null)
					{
						instME.getMonitoringCredentials().clear();
					}
					instAgents.add(instEmdUrl);

					AssocInstance assoc = new AssocInstance();
					assoc.setSource(racME);
					assoc.setDestination(instME);
					assoc.setAssocType("cluster_contains");
					associations.add(assoc);

					assoc = new AssocInstance();
					assoc.setSource(racME);
					assoc.setDestination(instME);
					assoc.setAssocType("rac_instance");
					associations.add(assoc);

					entities.add(instME);
				}
			}
			finally{
				JDBCUtil.close(stmt, rs);
			}

			// First instance agent becomes the master agent, the rest are slaves
			Iterator<String> agUrls = instAgents.iterator();
			// Because instAgents is a HashSet, repeated URLs count once and the master is
			// whichever URL iteration yields first; with zero instances no agent is set.
			if(agUrls.hasNext())
				racME.setAgent(agUrls.next());

			while (agUrls.hasNext())
				racME.setSlaveAgent(agUrls.next());

			// The RAC entity stays in the list even when no instances were returned, in which case
			// it gets an empty association array.
			racME.setAssociations(associations.toArray(new AssocInstance[0]));

			String dbSysName = DBConfigUtil.getDbSystemName(entityName);

			if(Utils.isValidStringValue(dbSysName)) {
				dbSys = new ManageableEntity("oracle_dbsys", dbSysName);

				AssocInstance assoc = new AssocInstance();
				assoc.setSource(dbSys);
				assoc.setAssocType("relies_on_key_component");
				assoc.setDestination(racME);
				dbSys.setAssociations(new AssocInstance[]{assoc});

				boolean isUnmanagedRac = checkIfUnManagedTarget(conn, entityName, entityType);

				if(m_log.isDebugEnabled())
					m_log.debug ( "AutoPromoteRAC: entityName = " + entityName + " entityType= " + entityType + " isUnmanagedRac = " + isUnmanagedRac);

				// The database system entity is added only when the lookup finds a matching row;
				// otherwise its association is built but dropped.
				if(isUnmanagedRac)
					entities.add(dbSys);
			}
		}

		if(entities.size() == 0)
		{
			m_log.info ( "AutoPromoteRAC: No RAC entities to promote." );
			return;
		}

		if(m_log.isDebugEnabled())
			m_log.debug ( "AutoPromoteRAC: entities to be promoted : " + entities.size());

		ManageableEntity[] entitiesArray = new ManageableEntity[entities.size()];

		entities.toArray(entitiesArray);

		// All entities from all configs go to createEntities in one call before the commit, so an
		// exception there leaves the commit unreached.
		EntityManager.instance().createEntities(conn, entitiesArray, true);

		conn.commit();

		m_log.info ( "AutoPromoteRAC: Promoted the RAC entities." );
	}

	private boolean checkIfUnManagedTarget(Connection conn, String entityName,
			String entityType) throws Exception
	{
		boolean unmanaged = true;

		String racGUID = null;

		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;

		try{
			stmt = (OraclePreparedStatement)conn.prepareStatement(GET_UNMANAGED_RAC_TARGET);

			stmt.setString(1, entityName);
			stmt.setString(2, entityType);

			rs = (OracleResultSet)stmt.executeQuery();

			if(rs != null && rs.next())
				racGUID = rs.getString(1);
		}
		catch (Throwable e)
		{
			JDBCUtil.close(stmt, rs);

			throw e;
		}

		// True exactly when a row was read; the statement is closed in the catch block before
		// rethrowing, and here on success.
		unmanaged = (racGUID != null);

		JDBCUtil.close(stmt, rs);

		return unmanaged;
	}

	private String GET_MANAGED_CLUSTER_FOR_RAC =
			"SELECT mem.composite_target_guid FROM mgmt$rac_memberships mem, mgmt_targets tgt " +
					"WHERE mem.member_target_guid = tgt.target_guid \n"+
					"AND mem.member_target_type = 'host' AND mem.composite_target_type = 'cluster'\n"+
					"AND tgt.target_type = 'host' AND tgt.emd_url = ?\n";
	/**
	 * Returns true when no cluster is recorded as containing the host behind the given agent URL,
	 * which makes promote skip that config.
	 */
	private boolean checkIfClusterUnPromoted(Connection conn, String emdUrl) throws Exception
	{
		boolean unpromoted = true;

		String clusterGUID = null;

		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;

		try{
			stmt = (OraclePreparedStatement)conn.prepareStatement(GET_MANAGED_CLUSTER_FOR_RAC);

			stmt.setString(1, emdUrl);

			rs = (OracleResultSet)stmt.executeQuery();

			if(rs != null && rs.next())
				clusterGUID  = rs.getString(1);
		}
		catch (Throwable e)
		{
			JDBCUtil.close(stmt, rs);
			throw e;
		}

		unpromoted = (clusterGUID == null);

		JDBCUtil.close(stmt, rs);

		return unpromoted;
	}
}
