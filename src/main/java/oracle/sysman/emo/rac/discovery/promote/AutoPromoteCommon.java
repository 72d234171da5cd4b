/*
 * Promotes entities given by GUID. It looks up the name, type and agent URL of each GUID in the
 * repository, groups the rows that pass validation into EntityConfig lists keyed by entity type,
 * then gives each list to the IAutoPromote handler registered for that type. A new handler
 * instance is created by reflection for each type, and types with no handler are logged and
 * skipped. One repository connection is opened here, shared by all handlers and closed in finally;
 * the handlers commit their own work. Any failure in the lookup or in a handler is logged and
 * rethrown as a TargetDiscoveryException.
 */
package oracle.sysman.emo.rac.discovery.promote;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.discovery.target.AutoPromotable;
import oracle.sysman.emSDK.core.discovery.target.TargetDiscoveryException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.rac.discovery.EntityConfig;
import oracle.sysman.emo.rac.discovery.NameValuePair;

public class AutoPromoteCommon implements AutoPromotable {
	
	private static final Log4jLogger m_log = Log4jLogger
			.getLogger(AutoPromoteCommon.class);

	// name, type and emd url of the managed entities with the given guids
	private static final String getNameTypeEmdForGuids = "select ENTITY_NAME, ENTITY_TYPE, EMD_URL "
			+ "from GC_MANAGEABLE_ENTITIES "
			+ "where ENTITY_GUID IN ( "
			+ "SELECT * FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL) ) "
			+ "AND MANAGE_STATUS = 1";

	/**
	 * Keys are ENTITY_TYPE values exactly as the query returns them; each class must have a
	 * no-argument constructor for newInstance.
	 */
	private static Map<String,Class> mapTypeToHandler; 
	// static block to populate map of the types to their respective handlers.
	static {
		mapTypeToHandler = new HashMap<String, Class>();
		
		// Each handler class implements the "IAutoPromote" interface.
		mapTypeToHandler.put("rac_database", AutoPromoteRAC.class);
		mapTypeToHandler.put("cluster", AutoPromoteCluster.class);
		mapTypeToHandler.put("oracle_database", AutoPromoteSIDatabase.class);
		mapTypeToHandler.put("has", AutoPromoteHAS.class);
	}
	
	/**
	 * promoteTarget
	 */
	public void promoteTarget(List<String> entityGuids, HashMap<String, HashMap<String, EMCredential>> monitoringCredentials)
			throws TargetDiscoveryException {
		String entityName = null, entityType = null, emdUrl = null, discType = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		Connection conn = null;
		List<EntityConfig> entityConfigList = null;
		HashMap<String, List<EntityConfig>> entityTypeConfigMap = new HashMap<String, List<EntityConfig>>();
		
		try {
			// When the helper rejects the GUID list, no connection is opened and the method
			// returns without error.
			if (Utils.isValidCollectionObject(entityGuids)) {

				if (m_log.isDebugEnabled())
					m_log.debug("AutoPromoteCommon: entityGuids size : "
							+ entityGuids.size());

				// get name, type of entities.
				conn = Utils.getReposConnection();
				stmt = (OraclePreparedStatement) conn
						.prepareStatement(getNameTypeEmdForGuids);
				JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY",
						entityGuids.toArray());
				rs = (OracleResultSet) stmt.executeQuery();
				while (rs.next()) {
					entityName = rs.getString("ENTITY_NAME");
					entityType = rs.getString("ENTITY_TYPE");
					emdUrl = rs.getString("EMD_URL");
					
					if(Utils.isValidStringValue(entityName, entityType, emdUrl))
		    		{
						// Starts a list on a type's first row, e.g. rows (c1, cluster), (h1, has),
						// (c2, cluster) give {cluster: [c1, c2], has: [h1]}.
						if (!entityTypeConfigMap.containsKey(entityType)) {
							entityTypeConfigMap.put(entityType, new ArrayList<EntityConfig>());
						}
						
						entityConfigList = entityTypeConfigMap.get(entityType);
						if (entityConfigList != null) {
							EntityConfig entityCfg = new EntityConfig();
							entityCfg.addProperty(new NameValuePair<String, String>("entityName",
									entityName));
							entityCfg.addProperty(new NameValuePair<String, String>("entityType",
									entityType));
							entityCfg.addProperty(new NameValuePair<String, String>("emdUrl",
									emdUrl));
							entityConfigList.add(entityCfg);
						}
		    		}
					
					// Logs every row, including those that failed validation and were not grouped.
					m_log.info("AutoPromoteCommon: entityName = "
							+ entityName + " entityType= " + entityType
							+ " emdUrl = " + emdUrl);
				}
				

				// promote entities
				promoteEntities(conn, entityTypeConfigMap, monitoringCredentials);

				m_log
						.info("AutoPromoteCommon: Promoted the entities.");
			}
		} catch (Exception e) {
			m_log
			.warn(
					"AutoPromoteCommon: Exception while promoting the entities: ",
					e);
			// The connection, statement and result set are closed by the finally block whether or
			// not this is thrown.
			throw new TargetDiscoveryException(
					"AutoPromoteCommon: ",
					e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

	}

	/**
	 * promoteEntities
	 * 
	 * @param conn
	 * @param entityTypeConfigMap
	 * @throws Exception
	 */
	private void promoteEntities(Connection conn,
			HashMap<String, List<EntityConfig>> entityTypeConfigMap, HashMap<String, HashMap<String, EMCredential>> monitoringCredentials)
			throws Exception {
		// for each entity type, call the auto promote handler.
		for (String type : entityTypeConfigMap.keySet()) {
			// HashMap order is not fixed, so the order handlers run in is not fixed either; a
			// handler exception skips the remaining types after earlier handlers may already have
			// committed.
			IAutoPromote handler = getAutoPromoteHandler(type);
			if (handler != null) {
				handler.promote(conn, entityTypeConfigMap.get(type), monitoringCredentials);
			}
		}
	}

	/**
	 * getAutoPromoteHandler
	 * 
	 * @param type
	 * @return
	 */
	private IAutoPromote getAutoPromoteHandler(String type) {
		IAutoPromote autoPromoteHandler = null;

		try {
			// For a type with no entry the class is null and newInstance fails; the catch logs it
			// and returns null, so promoteEntities skips that type.
			Class handlerClass = mapTypeToHandler.get(type);
			autoPromoteHandler = (IAutoPromote) handlerClass.newInstance();
		} catch (Exception ex) {
			m_log
					.warn(
							"AutoPromoteCommon: Exception while finding autoPromoteHandler for type : "
									+ type, ex);
		}

		return autoPromoteHandler;
	}
}
