/*
 * Saves a database target added through the manual add flow. doSave takes a connection from the
 * execution context, then does one of two things. A cloud database that has an add manager is
 * handed to that manager. Any other database is registered as an entity, along with an optional
 * oracle_dbsys system entity that relies on it. For a container database it then reads the new
 * database's GUID and builds one entity per pluggable database, carrying that GUID and containment
 * associations. It creates these in one batch and records the PDB manage mode on the CDB, and the
 * finally block closes the connection whether doSave returns or throws.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.discovery.beans.manualadd.DbAddBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbAddSaveManager
{
    private static final Logger m_log = Logger.getLogger(DbAddSaveManager.class);


    /**
     * Invokes API to generate EntityManager.createEntity calls
     * @param bean
     * @throws Exception
     */

  public void doSave(DbAddBean bean) throws Exception {
    m_log.info(" DoAddSaveManager : doSave called");
    // Holds the database entity and, when a system target name is given, its system entity, so
    // both are created by one createEntities call.
    ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    ManageableEntity dbMe;
    Connection conn = null;
    try {
      // Every EntityManager and manage-mode call below uses this one connection.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Both conditions must hold: a cloud database whose add manager is null falls through to the
      // regular entity path below.
      if (bean.getIsCloudDatabase() && bean.getAddManager() != null) {
        /**
         * Cloud databases: target creation is delegated to the bean's add manager.
         */
        bean.getAddManager().doTargetAddition();
      } else {
        dbMe = bean.getManageableEntity();
        m_log.finest(" DoAddSaveManager : ManageableEntity =>" + dbMe);
        entities.add(dbMe);
        // The system entity is added only when isValidStringValue accepts the name; otherwise the
        // batch holds just the database entity.
        if (Utils.isValidStringValue(bean.getDbSysTargetName())) {
          ManageableEntity dbsys = new ManageableEntity("oracle_dbsys", bean.getDbSysTargetName());
          dbsys.setTimeZone(dbMe.getTimeZone());
          // The system target is the source and the database the destination, so the association
          // reads as system relies_on_key_component database.
          AssocInstance assoc = new AssocInstance();
          assoc.setSource(dbsys);
          assoc.setAssocType("relies_on_key_component");
          assoc.setDestination(dbMe);
          dbsys.setAssociations(new AssocInstance[]{assoc});
          entities.add(dbsys);
        }
        // Runs before getEntityGuid so that the lookup below is for the entity just created.
        EntityManager.instance().createEntities(conn, entities.toArray(new ManageableEntity[0]));

        // Every pluggable database built below gets this value as its CDBTargetGuid property.
        String cdbTargetGuid = EntityManager.instance().getEntityGuid(conn, dbMe);
        m_log.finest(" DoAddSaveManager : ManageableEntity created and bean.getIsContainerDatabase() =>" +
                     bean.getIsContainerDatabase());
        if (bean.getIsContainerDatabase()) {
          ManageableEntity pdbMe;
          PDBTargetEntity pdbAddEntity;

          List<ManageableEntity> addEntities = new ArrayList<ManageableEntity>();
          // Only the map's values are used; each is cast to PDBTargetEntity, so any other value
          // type throws ClassCastException.
          for (Iterator it = bean.getPluggableDbs().values().iterator(); it.hasNext(); ) {
            pdbAddEntity = (PDBTargetEntity)it.next();
            pdbMe = new ManageableEntity(pdbAddEntity.getTargetType(), pdbAddEntity.getTargetName());
            List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
            TargetProperties tgtProperties = pdbAddEntity.getProperties();
            Enumeration e = tgtProperties.elements();
            // Set to 1 only when a property named is_app_pdb has exactly the value YES; "yes",
            // another value or no such property leaves it 0.
            int isAppPDB = 0;
            // Stays null unless a container_name property is present; if several are present, the
            // last one read wins.
            String appRootName = null;
            TargetProperty tgtProperty;
            while (e.hasMoreElements()) {
              tgtProperty = (TargetProperty)e.nextElement();
              // Every property is copied unchanged, including is_app_pdb and container_name, and
              // the CDB GUID is appended after them.
              targetPropsList.add(tgtProperty);
              if (("is_app_pdb".equals(tgtProperty.getName())) && ("YES".equals(tgtProperty.getValue()))) {
                isAppPDB = 1;
              }
              if ("container_name".equals(tgtProperty.getName())) {
                appRootName = tgtProperty.getValue();
              }
            }
            // add CDB guid targetproperty to pdb entity
            targetPropsList.add(new TargetProperty("CDBTargetGuid", cdbTargetGuid));
            TargetProperty[] targetProperties =
              (TargetProperty[])targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
            pdbMe.setProperties(targetProperties);
            m_log.finest(" DoAddSaveManager : addEntities =>" + pdbMe.getName());
            addEntities.add(pdbMe);

            // An application PDB gets two associations: app_composite_contains from the CDB and
            // composite_contains from an oracle_pdb entity named by container_name; any other PDB
            // gets only the CDB association.
            if (isAppPDB == 1) {
              // add association created both with CDB and App root
              AssocInstance associationCDB = new AssocInstance();
              AssocInstance associationAppPDB = new AssocInstance();
              associationCDB.setAssocType("app_composite_contains");
              associationAppPDB.setAssocType("composite_contains");
              associationCDB.setSource(dbMe);
              associationCDB.setDestination(pdbMe);
              // The application root is referred to only by type and name; if no container_name
              // property was read, the name passed here is null.
              ManageableEntity m_appRootEntity = new ManageableEntity("oracle_pdb", appRootName);
              associationAppPDB.setSource(m_appRootEntity);
              associationAppPDB.setDestination(pdbMe);
              pdbMe.setAssociations(new AssocInstance[]{ associationCDB, associationAppPDB });
            } else {
              AssocInstance assoc = new AssocInstance();
              assoc.setSource(dbMe);
              assoc.setAssocType("app_composite_contains");
              assoc.setDestination(pdbMe);
              pdbMe.setAssociations(new AssocInstance[]{assoc});
            }
          }
          // Skipped when the map is empty, so createEntities is never called with an empty array
          // for PDBs.
          if (addEntities.size() > 0) {
            m_log.finest(" DoAddSaveManager : add pdbs create entities called");
            EntityManager.instance().createEntities(conn,addEntities.toArray(new ManageableEntity[0]), true);
          }
          m_log.finest(" DoAddSaveManager : Created PDBs  " + addEntities.size());

          // Runs for every container database, even when no pluggable databases were created.
          DatabaseDiscoverNSaveUtils.setPDBManageModeForCDB(conn, bean.getTargetName(), bean.getTargetType(),
                                                             bean.getPdbManageMode());
          m_log.finest(" DoAddSaveManager : setPDBManageModeForCDB Done");
        }
      }
    } finally {
      JDBCUtil.close(conn);
    }
    // Reached only when no exception escapes, and for the cloud branch as well as the regular
    // path.
    m_log.finest(" DoAddSaveManager :completed gracefully EXITing...");
  }

}
