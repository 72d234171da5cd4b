/*
 * Promote handler for HAS entities: each config that passes validation becomes an entity bound to
 * its agent URL, unless a cluster GUID is already recorded for that name. The remaining entities
 * are created in one batch and the connection is then committed. Nothing is created or committed
 * when the list is null or every config is filtered out.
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
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emo.rac.discovery.EntityConfig;

public class AutoPromoteHAS implements IAutoPromote {

	private static final Log4jLogger m_log = Log4jLogger
			.getLogger(AutoPromoteHAS.class);

	/**
	 * promote the entities. Support only HAS entities.
	 */
	@Override
	public void promote(Connection conn, List<EntityConfig> entityConfigList,
			HashMap<String, HashMap<String, EMCredential>> monitoringCredentials)
			throws Exception {
		if (entityConfigList == null)
			return;

		if (m_log.isDebugEnabled()) {
			m_log.debug("AutoPromoteHAS: entityConfigList size : "
					+ entityConfigList.size());
		}
		String entityName, entityType, emdUrl;
		ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();

		for (EntityConfig entityCfg : entityConfigList) {
			entityName = entityCfg.getProperty("entityName");
			entityType = entityCfg.getProperty("entityType");
			emdUrl = entityCfg.getProperty("emdUrl");
			if (Utils.isValidStringValue(entityName, entityType, emdUrl)) {
				// skip a has that already belongs to a cluster
				String has_parent = ClusterUtil.getHasClusterGUID(conn,
						entityName);
				if (has_parent != null)
					continue;

				ManageableEntity has = new ManageableEntity(entityType, entityName);
				has.setAgent(emdUrl);
				entities.add(has);
			}
		}

		if (entities.size() == 0) {
			m_log.info("AutoPromoteHAS: No SIHA entities to promote.");
			return;
		}

		if (m_log.isDebugEnabled())
			m_log.debug("AutoPromoteHAS: entities to be promoted : "
					+ entities.size());
		ManageableEntity[] entitiesArray = new ManageableEntity[entities.size()];
		entities.toArray(entitiesArray);
		// The commit follows only a successful batch create; any exception reaches the caller,
		// which wraps it and closes the connection.
		EntityManager.instance().createEntities(conn, entitiesArray, true);
		conn.commit();
		m_log.info("AutoPromoteHAS: Promoted the SIHA entities.");
	}

}
