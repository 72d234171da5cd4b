/*
 * Registers discovered single-instance databases as manageable entities, skipping any recorded as
 * an instance inside a rac_database. promote walks the configs, calls checkIfMemberRac once per
 * valid config, and builds an entity bound to its agent. When a system name is derived, it also
 * builds a database system entity that relies on that entity. All entities are then created and
 * committed in one batch.
 */
package oracle.sysman.emo.rac.discovery.promote;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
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

public class AutoPromoteSIDatabase implements IAutoPromote {

	private static final Log4jLogger m_log = Log4jLogger.getLogger ( AutoPromoteSIDatabase.class );

	/**
	 * Returns the GUID of a rac_database entity with a cluster_contains association to the entity
	 * of the given type and name; parameters are type, then name.
	 */
	private String GET_RAC_DB_FROM_INST =
			"SELECT ct.entity_guid FROM gc_assoc_instances assoc,\n" +
					"      gc_manageable_entities ct, gc_manageable_entities mt WHERE  assoc.assoc_type = 'cluster_contains' \n" +
					"      AND    assoc.source_me_guid = ct.entity_guid AND  ct.entity_type = 'rac_database' \n" +
					"      AND    assoc.dest_me_guid = mt.entity_guid AND mt.entity_type = ? AND mt.entity_name = ?\n";

	@Override
	public void promote(Connection conn,
			List<EntityConfig> entityConfigList,
			final HashMap<String, HashMap<String, EMCredential>> monitoringCredentials) throws Exception
	{
		if(entityConfigList == null)
			return;

		if(m_log.isDebugEnabled())
			m_log.debug ( "AutoPromoteSIDatabase: entityConfigList size : " + entityConfigList.size());

		ArrayList<ManageableEntity> meList = new ArrayList<ManageableEntity> ();

		final Iterator<EntityConfig> iter = entityConfigList.iterator();
		while (iter.hasNext()) {
			EntityConfig entityCfg = iter.next();
			String entityName = entityCfg.getProperty("entityName");
			String entityType = entityCfg.getProperty("entityType");
			String emdUrl = entityCfg.getProperty("emdUrl");

			ManageableEntity me = null;
			ManageableEntity dbSys = null;

			if(!Utils.isValidStringValue(entityName, entityType, emdUrl))
				continue;

			// Each non-member contributes one entity, or two when DBConfigUtil yields a valid
			// system name; for example, three configs with one RAC member and system names for all
			// give four entities.
			boolean isMemberRac = checkIfMemberRac(conn, entityName, entityType);

			if(m_log.isDebugEnabled())
				m_log.debug ( "AutoPromoteSIDatabase: entityName = " + entityName + " entityType= " + entityType + " isMemberRac = " + isMemberRac);

			if(isMemberRac)
				continue;

			me = new ManageableEntity(entityType, entityName);
			me.setAgent(emdUrl);

			// An entry for every entity type must exist in the credentials map, as its size is
			// read directly; an empty map only triggers a warning.
			if(0 == monitoringCredentials.get(entityType).size())
				m_log.warn("AutoPromoteSIDatabase: Monitoring Credentials are not available.");

			me.setMonitoringCredentials(monitoringCredentials.get(entityType));

			meList.add(me);

			String dbSysName = DBConfigUtil.getDbSystemName(entityName);

			if(Utils.isValidStringValue(dbSysName)) {
				dbSys = new ManageableEntity("oracle_dbsys", dbSysName);

				AssocInstance assoc = new AssocInstance();
				assoc.setSource(dbSys);
				assoc.setAssocType("relies_on_key_component");
				assoc.setDestination(me);
				dbSys.setAssociations(new AssocInstance[]{assoc});

				// Here the database system entity is added without checking whether it is already
				// managed.
				meList.add(dbSys);
			}
		}

		if(meList.size() == 0)
		{
			m_log.info ( "AutoPromoteSIDatabase: No DB entities to promote." );
			return;
		}

		if(m_log.isDebugEnabled())
			m_log.debug ( "AutoPromoteSIDatabase: entities to be promoted: " + meList.size());

		ManageableEntity[] entities = new ManageableEntity[meList.size()];

		meList.toArray(entities);

		// Entities are created together and committed after the loop; if nothing qualified, the
		// method has already returned without creating or committing anything.
		EntityManager.instance().createEntities(conn, entities, true);

		conn.commit();

		m_log.info ( "AutoPromoteSIDatabase: Promoted the SI Database entities." );
	}

	private boolean checkIfMemberRac(Connection conn, String entityName,
			String entityType) throws Exception
	{
		boolean isMemberRac = false;

		String racGUID = null;

		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;

		try{
			stmt = (OraclePreparedStatement)conn.prepareStatement(GET_RAC_DB_FROM_INST);

			stmt.setString(1, entityType);
			stmt.setString(2, entityName);

			rs = (OracleResultSet)stmt.executeQuery();

			if(rs != null && rs.next())
				racGUID = rs.getString(1);
		}
		catch (Throwable e)
		{
			JDBCUtil.close(stmt, rs);
			throw e;
		}

		// True when the query returned a row; the statement is closed in the catch block before
		// rethrowing, and here on success.
		isMemberRac = (racGUID != null);

		JDBCUtil.close(stmt, rs);

		return isMemberRac;
	}
}
