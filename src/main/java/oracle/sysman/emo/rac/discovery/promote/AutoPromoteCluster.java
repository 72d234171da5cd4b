/*
 * Promote handler for cluster entities. For each config whose name, type and agent URL pass
 * Utils.isValidStringValue, it builds a cluster entity bound to that agent, takes its host name,
 * looks up the HAS entity for that host, and records memberships among cluster, host and HAS.
 * Cluster and HAS entities are collected and created in one batch, then the connection is
 * committed. Membership saves run inside the loop, before creation, and their failures are only
 * logged.
 */
package oracle.sysman.emo.rac.discovery.promote;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emo.rac.discovery.EntityConfig;

public class AutoPromoteCluster implements IAutoPromote {
	
	private static final Log4jLogger m_log = Log4jLogger
			.getLogger(AutoPromoteCluster.class);

	/**
	 * promote the entities. Support only Cluster entities.
	 */
	@Override
	public void promote(Connection conn, List<EntityConfig> entityConfigList, HashMap<String, HashMap<String, EMCredential>> monitoringCredentials)
			throws Exception {
		// A null list returns at once, with no entity created and no commit.
		if (entityConfigList == null)
			return;

		if (m_log.isDebugEnabled()) {
			m_log.debug("AutoPromoteCluster: entityConfigList size : "
					+ entityConfigList.size());
		}
		String entityName, entityType, emdUrl;
		ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();

		for (EntityConfig entityCfg :  entityConfigList) {
			entityName = entityCfg.getProperty("entityName");
			entityType = entityCfg.getProperty("entityType");
			emdUrl = entityCfg.getProperty("emdUrl");
			if (Utils.isValidStringValue(entityName, entityType, emdUrl)) {
				ManageableEntity cluster = new ManageableEntity(entityType,
						entityName);
				cluster.setAgent(emdUrl);
				String hostName = cluster.getHostName();
				// A config whose cluster has no host name is skipped whole: no HAS lookup, no
				// memberships, nothing added.
				if (hostName == null)
					continue;
				entities.add(cluster);

				// build has.
				ManageableEntity has = ClusterUtil.getHASForHost(conn, hostName);
				has.setAgent(emdUrl);
				entities.add(has);
				// The host entity is built only as an association endpoint; it is never added to
				// the list to be created.
				ManageableEntity host = new ManageableEntity("host",hostName);
				saveMembership(conn,cluster, has, host);

			}
		}

		// The commit is skipped when nothing is left to create.
		if (entities.size() == 0) {
			m_log
					.info("AutoPromoteCluster: No Cluster and HAS entities to promote.");
			return;
		}

		if (m_log.isDebugEnabled())
			m_log.debug("AutoPromoteCluster: entities to be promoted : "
					+ entities.size());
		ManageableEntity[] entitiesArray = new ManageableEntity[entities.size()];
		entities.toArray(entitiesArray);
		// The commit runs only after the batch create returns; an exception from createEntities
		// reaches the caller without it.
		EntityManager.instance().createEntities(conn, entitiesArray, true);
		conn.commit();
		m_log.info("AutoPromoteCluster: Promoted the Cluster and related HAS entities.");
	}

	/**
	 * saveMembership
	 * @param conn
	 * @param cluster
	 * @param has
	 * @param host
	 */
	private void saveMembership(Connection conn, ManageableEntity cluster, 
            ManageableEntity has, ManageableEntity host) {
        // Saves three associations in order: cluster to host as "cluster_contains", host to
        // cluster as "cluster_instance", and HAS to cluster as "cluster_instance". The first
        // exception ends the remaining saves and is logged, not rethrown, so the caller goes on to
        // promote the entities anyway.
        AssocInstance assoc;
        try{
            assoc = new AssocInstance();

            assoc.setSource(cluster);
            assoc.setDestination(host);

            assoc.setAssocType("cluster_contains");
            // replace the existing assoc with the same source, dest and type.
            AssociationManager.instance().saveAssocInstance(conn,assoc,true);
            
            assoc = new AssocInstance();

            assoc.setSource(host);
            assoc.setDestination(cluster);

            assoc.setAssocType("cluster_instance");
            // replace the existing assoc with the same 
            //source, dest and type.
            AssociationManager.instance().saveAssocInstance(conn,assoc,true);


            assoc = new AssocInstance();

            assoc.setSource(has);
            assoc.setDestination(cluster);

            assoc.setAssocType("cluster_instance");
            // replace the existing assoc with the same 
            //source, dest and type.
            AssociationManager.instance().saveAssocInstance(conn,assoc,true);
        }catch (Exception e){
            m_log.warn(e,e);
        }
	}	
}
