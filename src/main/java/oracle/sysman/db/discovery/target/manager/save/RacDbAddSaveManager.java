/*
 * Saves a manually added RAC database to the repository through EntityManager.createEntities calls
 * that all share one execution-context connection. The RAC entity is created first, together with
 * an optional system entity that relies on it. Each RAC instance is then created with two links
 * from the RAC entity, after which the RAC entity is sent once more with its primary and slave
 * agents. For a container database, pluggable databases are created and linked to the RAC entity,
 * and to an application root where one applies, and then the PDB manage mode is set. The
 * connection is passed to JDBCUtil.close in the finally block, whether or not an exception is
 * thrown.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * The Class RacDbAddSaveManager.
 */
public class RacDbAddSaveManager
{

	/** The log manager. */
	private static final Log4jLogger m_log = Log4jLogger.getLogger(RacDbAddSaveManager.class);

	/**
	 * Do save.
	 *
	 * @param bean the bean
	 * @throws Exception the exception
	 */
	public void doSave(RacDbAddBean bean) throws Exception
	{
		Connection conn = null;
		m_log.info(" RacDbAddSaveManager : doSave called");
		ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();

		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();

			// First add the RAC database
			m_log.debug(" RacDbAddSaveManager : getManageableEntity ");
			ManageableEntity racMe = bean.getManageableEntity();
			m_log.debug(" RacDbAddSaveManager : racMe=> " + racMe);
			entities.add(racMe);

			// only if dbsystem target name is given
			if (Utils.isValidStringValue(bean.getDbSysTargetName()))
			{
				// create the ME for the dbsys
				ManageableEntity dbsys = new ManageableEntity("oracle_dbsys", bean.getDbSysTargetName());
				// The system entity takes the RAC database's time zone, so both are registered
				// with the same one.
				dbsys.setTimeZone(racMe.getTimeZone());

				// The association from the system entity to the RAC database goes in the same
				// createEntities call as both entities, so the link and its endpoints are sent
				// together.
				AssocInstance assoc = new AssocInstance();
				assoc.setSource(dbsys);
				assoc.setAssocType("relies_on_key_component");
				assoc.setDestination(racMe);
				dbsys.setAssociations(new AssocInstance[] { assoc });

				entities.add(dbsys);
			}

			EntityManager.instance().createEntities(conn, entities.toArray(new ManageableEntity[0]));

			// An empty instance map skips both the instance creation and the agent reassignment
			// that follows it.
			if(!bean.getRacInstances().isEmpty()) {
				m_log.debug(" RacDbAddSaveManager : Adding rac instance  ");
				// Collects the agent URL of each instance; the set keeps one copy when several
				// instances share an agent.
				HashSet<String> instAgents = new HashSet<String>();
				for (RacInstanceTargetEntity racInstAddEntity : bean.getRacInstances().values()) {
					ManageableEntity instMe = new ManageableEntity(racInstAddEntity.getTargetType(),
							racInstAddEntity.getTargetName());
					instMe.setAgent(racInstAddEntity.getEmdUrl());
					instAgents.add(instMe.getAgent());

					List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
					// Only each property's name and value are copied into the instance entity's
					// properties.
					for (TargetEntityProperty staticProp : racInstAddEntity.getProperties()) {
						TargetProperty targetProperty = new TargetProperty(
								staticProp.getPropertyName(), staticProp.getPropertyValue());
						targetPropsList.add(targetProperty);
					}

					TargetProperty targetProperties[] = targetPropsList
							.toArray(new TargetProperty[targetPropsList.size()]);
					instMe.setProperties(targetProperties);

					List<ManageableEntity> addEntities = new ArrayList<ManageableEntity>();
					List<AssocInstance> associations  = new ArrayList<AssocInstance>();

					// The RAC entity is given this instance's agent before it is sent with the
					// instance, so each pass registers the pair under that agent.
					racMe.setAgent(racInstAddEntity.getEmdUrl());
					addEntities.add(racMe);
					addEntities.add(instMe);
						
					AssocInstance assoc =  new AssocInstance();
					assoc.setSource(racMe);
					assoc.setDestination(instMe);
					assoc.setAssocType("cluster_contains");
					associations.add(assoc);

					assoc =  new AssocInstance();
					assoc.setSource(racMe);
					assoc.setDestination(instMe);
					assoc.setAssocType("rac_instance");
					associations.add(assoc);

					// setAssociations replaces the RAC entity's associations, so each
					// createEntities call carries only the cluster_contains and rac_instance links
					// for the current instance.
					racMe.setAssociations(associations.toArray(new AssocInstance[0]));
					m_log.debug(" RacDbAddSaveManager : before createEntities   ");
					EntityManager.instance().createEntities(conn, 
							addEntities.toArray(new ManageableEntity[0]), true);
				}
				// After the loop, one of the collected agents becomes the primary agent and the
				// rest become slave agents. HashSet order is unspecified, so which agent becomes
				// primary is not fixed. The updated racMe is then sent once more so that these
				// settings are saved.
				Iterator<String> agUrls = instAgents.iterator();
				if(agUrls.hasNext()){
					racMe.setAgent(agUrls.next());
				}
				while(agUrls.hasNext()){
					racMe.setSlaveAgent(agUrls.next());
				}
				EntityManager.instance().createEntities(conn, new ManageableEntity[] { racMe }, true);
			}

			m_log.debug(" RacDbAddSaveManager : getIsContainerDatabase =>  "+ bean.getIsContainerDatabase());
			// When this is false, no PDB entities are created and the PDB manage mode is left as
			// it is.
			if(bean.getIsContainerDatabase()) {
				List<ManageableEntity> addEntities = new ArrayList<ManageableEntity>();

				for (PDBTargetEntity pdbAddEntity : bean.getPluggableDbs().values()) {
					ManageableEntity pdbMe = new ManageableEntity(pdbAddEntity.getTargetType(),
							pdbAddEntity.getTargetName());
					List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
					TargetProperties tgtProperties = pdbAddEntity.getProperties();
					// Every property is copied unchanged into the PDB entity, while is_app_pdb and
					// container_name are also read along the way.
					Enumeration e = tgtProperties.elements();
					int isAppPDB=0;
					String appRootName=null;
					while (e.hasMoreElements()){
						TargetProperty tgtProperty =(TargetProperty)e.nextElement();
						targetPropsList.add(tgtProperty);
						if("is_app_pdb".equals(tgtProperty.getName())){
							// Only the exact value "YES" marks an application PDB; "yes" or "Y"
							// leaves isAppPDB at 0.
							if("YES".equals(tgtProperty.getValue())) {
								isAppPDB=1;
							}
						}
						if("container_name".equals(tgtProperty.getName())){
							// If several container_name properties appear, the last one read is
							// kept; if there are none, appRootName stays null.
							appRootName = tgtProperty.getValue();
						}
					} 

					TargetProperty targetProperties[] = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
					pdbMe.setProperties(targetProperties);
					addEntities.add(pdbMe);
					// An application PDB gets two links, one from the RAC entity and one from its
					// application root. Any other PDB gets only the link from the RAC entity.
					if(isAppPDB==1){
						AssocInstance associationCDB =  new AssocInstance();
						AssocInstance associationAppPDB =  new AssocInstance();
						associationCDB.setAssocType("app_composite_contains");
						associationAppPDB.setAssocType("composite_contains");
						associationCDB.setSource(racMe);
						associationCDB.setDestination(pdbMe); 

						ManageableEntity m_appRootEntity ;
						
						// The application root is referenced as an oracle_pdb entity identified
						// only by the container_name value and its type.
						m_appRootEntity = new ManageableEntity("oracle_pdb" , appRootName);
						associationAppPDB.setSource(m_appRootEntity);
						associationAppPDB.setDestination(pdbMe);
						pdbMe.setAssociations(new AssocInstance[] {associationCDB, associationAppPDB });
					}else{
						AssocInstance assoc =  new AssocInstance();
						assoc.setSource(racMe);
						assoc.setAssocType("app_composite_contains");
						assoc.setDestination(pdbMe);
						pdbMe.setAssociations(new AssocInstance[] { assoc });
					}
					// addEntities keeps growing across iterations, so this call sends every PDB
					// built so far, not only the current one. With three PDBs, the calls carry 1,
					// 2 and 3 entities.
					EntityManager.instance().createEntities(conn, 
							addEntities.toArray(new ManageableEntity[0]), true);
						
				}
				// After the loop, the full PDB list is sent once more if it has any entries.
				if(addEntities.size()>0)
					EntityManager.instance().createEntities(conn, 
							addEntities.toArray(new ManageableEntity[0]), true);
				m_log.debug(" RacDbAddSaveManager : pdbs created ");

				// The manage mode is set for the bean's own target name and type, after all the
				// PDB createEntities calls.
				DatabaseDiscoverNSaveUtils.setPDBManageModeForCDB(conn, bean.getTargetName(), bean.getTargetType(),
								 bean.getPdbManageMode());
			}

		} finally {
			JDBCUtil.close(conn);
			m_log.debug("RacDbAddSaveManager-doSave-exit");
		}
		m_log.debug(" RacDbAddSaveManager : Complted gracefully ");
	}
}
