/*
 * Applies the edits from a database monitoring configuration page. Cloud ATP targets go to an add
 * manager, either the bean's own or a new AddCloudTargetManager. For other targets, removed
 * pluggable databases are deleted one at a time as they are read. Added and edited ones are queued
 * and sent in one createEntities call and one saveProperties call at the end. For every target
 * type it then stores monitoring credentials built from the bean's credential properties, saves
 * the PDB manage mode and clears the cached database target. Any exception is logged and rethrown
 * as a new Exception whose message can name the entity being processed.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.conf.targetopscore.autonomous.AddCloudTargetManager;
import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

/**
 * Holds no instance fields; each doSave call works only with its bean and a connection taken from
 * the execution context.
 */
public class DbMntrConfigSaveManager
{
    private static final Logger m_log = Logger.getLogger(DbMntrConfigSaveManager.class);

    /**
     * Invokes API to generate EntityManager.saveProperties & EntityManager.deleteEntity calls
     * to perform modifications to database target as well as newly added or removed pluggable databases
     * on DB Monitoring config page
     * @param bean
     * @throws Exception
     */

    public void doSave(DbMntrConfigBean bean) throws Exception
    {
        // The guard means the argument array is built only when finer logging is enabled.
        if (m_log.isFinerEnabled())
            m_log.entering(getClass().getName(), "doSave", new Object[] { bean });
        
        ManageableEntity dbMe;
        ManageableEntity pdbMe;
        PDBTargetEntity pdbAddEntity,pdbEditEntity,pdbDeleteEntity;
        // Queued PDBs to create, sent together only after the add, edit and remove lists have all
        // been walked.
        ArrayList<ManageableEntity> createEntitiesList = new ArrayList<ManageableEntity>();
        // Starts with the database entity, followed by each edited PDB, so one saveProperties call
        // writes all of them.
        ArrayList<ManageableEntity> savePropertiesList = new ArrayList<ManageableEntity>();
        Connection conn = null;
        // Names the entity being worked on so the catch block can prefix the error message with
        // it; cleared before the batch calls, whose failures carry no name.
        ManageableEntity currentEntity = null;
        try
        {
            // This connection is shared by every EntityManager, credential and manage-mode call
            // below, including those after the branch.
            conn = EMExecutionContext.getExecutionContext().getConnection();
          // equals is called on the bean's target type, so a null type throws NullPointerException
          // here, which the catch block wraps with no entity name.
          if (bean.getTargetType().equals("oracle_cloud_atp") && bean.getAddManager() != null) {
              //for cloud atp DB target
              bean.getAddManager().modifyTarget();
          }
        else if (bean.getTargetType().equals("oracle_cloud_atp") && null == bean.getAddManager()) {
              // Without a bean add manager, a new AddCloudTargetManager modifies the target from
              // the bean's name, type, host, EMD URL and entity.
              ManageableEntity dbMe1 = bean.getManageableEntity();
              AddCloudTargetManager ac = new AddCloudTargetManager();
              ac.modifyTarget(bean.getTargetName(), bean.getTargetType(), bean.getHost(), bean.getEmdUrl(), dbMe1);
          } else {
            /** for non-cloud database targets **/
            dbMe = bean.getManageableEntity();
            currentEntity = dbMe;
            // The database's own properties are written by the same saveProperties call as the
            // edited PDBs.
            savePropertiesList.add(dbMe);
            m_log.info("Saving properties for Manageable Entity = "+dbMe.getName());
            List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
            /** new PDBs createEntitiesList**/
            for (Iterator it = bean.getPluggableDbsAddList().iterator(); it.hasNext(); )
            {
                pdbAddEntity = (PDBTargetEntity)it.next();
                pdbMe = new ManageableEntity(pdbAddEntity.getTargetType(), pdbAddEntity.getTargetName());
                currentEntity = pdbMe;
                // A fresh list per PDB keeps one PDB's properties out of the next one's.
                targetPropsList = new ArrayList<TargetProperty>();
                TargetProperties  tgtProperties                  = pdbAddEntity.getProperties();
                Enumeration e = tgtProperties.elements();
                TargetProperty          p;
                int isAppPDB = 0;
                String appRootName = null;
                while (e.hasMoreElements()) {
                    p = (TargetProperty)e.nextElement();
                    // Null entries from the enumeration are skipped, so they never reach the
                    // property array.
                    if (p==null)
                        continue;
                    if (m_log.isFineEnabled())
                        m_log.fine("Add Pdb : Adding property "+p.getName()+" with value "+p.getValue()+
                            " to PDB Entity "+pdbMe.getName());
                    targetPropsList.add(p);
                    // Only the exact value YES marks an application PDB; "yes" or any other text
                    // leaves isAppPDB at 0.
                    if (("is_app_pdb".equals(p.getName())) && ("YES".equals(p.getValue()))) {
                        isAppPDB =1;
                    }
                    if ("container_name".equals(p.getName())) {
                        appRootName = p.getValue(); 
                    }
                }
                // add CDB guid targetproperty 
                targetPropsList.add(new TargetProperty("CDBTargetGuid", EntityManager.instance().getEntityGuid(conn,dbMe)));
                TargetProperty[]  targetProperties = (TargetProperty[])targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
                pdbMe.setProperties(targetProperties);
                createEntitiesList.add(pdbMe);
                // An application PDB is linked both to the CDB (app_composite_contains) and to its
                // application root, an oracle_pdb named by container_name (composite_contains);
                // any other PDB gets only the CDB link.
                if ( isAppPDB == 1) {
                 // add association created both with CDB and App root
                 AssocInstance associationCDB = new AssocInstance();
                 AssocInstance associationAppPDB = new AssocInstance();
                 associationCDB.setAssocType("app_composite_contains");
                 associationAppPDB.setAssocType("composite_contains");
                 associationCDB.setSource(dbMe);
                 associationCDB.setDestination(pdbMe);
                 ManageableEntity m_appRootEntity = new ManageableEntity("oracle_pdb",appRootName);
                 associationAppPDB.setSource(m_appRootEntity);
                 associationAppPDB.setDestination(pdbMe);
                 pdbMe.setAssociations(new AssocInstance [] { associationCDB, associationAppPDB });
                } else {
                 AssocInstance assoc = new AssocInstance();
                 assoc.setSource(dbMe);
                 assoc.setAssocType("app_composite_contains");
                 assoc.setDestination(pdbMe);
                 pdbMe.setAssociations(new AssocInstance [] {assoc});
                }
                // The cache is cleared while the PDB is only queued; the entity itself is created
                // later by createEntities.
                TargetUtils.cleanCache(pdbAddEntity.getTargetName(), pdbAddEntity.getTargetType());
                m_log.info("Adding PDB Entity = "+pdbMe.getName());

            }
            /** edit PDBs SavePropertiesList **/
            for (Iterator it = bean.getPluggableDbsEditList().iterator(); it.hasNext(); )
            {
                pdbEditEntity = (PDBTargetEntity)it.next();
                // An edited PDB is sent as a new entity carrying only the properties in its edit
                // entry and no associations.
                pdbMe = new ManageableEntity(pdbEditEntity.getTargetType(), pdbEditEntity.getTargetName());
                currentEntity = pdbMe;
                targetPropsList = new ArrayList<TargetProperty>();
                TargetProperties  tgtProperties                  = pdbEditEntity.getProperties();
                Enumeration e = tgtProperties.elements();
                TargetProperty          p;
                while (e.hasMoreElements()) {
                    p = (TargetProperty)e.nextElement();
                    if (p==null)
                        continue;
                    if (m_log.isFineEnabled())
                        m_log.fine("Edit pdb : Adding property "+p.getName()+" with value "+p.getValue()+
                            " to PDB Entity "+pdbMe.getName());
                    targetPropsList.add(p);
                }
                TargetProperty[]  targetProperties = (TargetProperty[])targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
                pdbMe.setProperties(targetProperties);
           
                // Queued behind the database entity; nothing is written until saveProperties runs
                // after the delete loop.
                savePropertiesList.add(pdbMe);
                TargetUtils.cleanCache(pdbEditEntity.getTargetName(), pdbEditEntity.getTargetType());
                m_log.info("Editing PDB Entity = "+pdbMe.getName());
            }

            /** removed PDBs - Delete Entity  **/
            for (Iterator it = bean.getPluggableDbsRemoveList().iterator(); it.hasNext(); )
            {
                // Only the type and name are read from a removed entry; its properties are
                // ignored.
                pdbDeleteEntity = (PDBTargetEntity)it.next();
                pdbMe = new ManageableEntity(pdbDeleteEntity.getTargetType(), pdbDeleteEntity.getTargetName());
                currentEntity = pdbMe;
                m_log.info("Deleting PDB Entity = "+pdbMe.getName());
                // Deletion happens at once, before any queued create or save, so a failure here
                // stops the method with no PDB created or edited, while earlier deletions in this
                // loop have already run.
                EntityManager.instance().deleteEntity(conn, pdbMe ,false);
                TargetUtils.cleanCache(pdbDeleteEntity.getTargetName(), pdbDeleteEntity.getTargetType());
            }

            // The batch calls below are not tied to a single entity.
            currentEntity = null;
            /** Create entities for all added pdbs **/
            if (createEntitiesList.size() > 0)
                EntityManager.instance().createEntities(conn, (ManageableEntity[])createEntitiesList.toArray(new ManageableEntity[0]), true);

            /** Update all CDB-PDB properties **/
            if (savePropertiesList.size() > 0)
                EntityManager.instance().saveProperties(conn, (ManageableEntity[])savePropertiesList.toArray(new ManageableEntity[0]));
          }

        // populate credentials manual entry 
        String monitorUserName = "";
        // Each credential value stays an empty string when its property is missing; names are
        // matched exactly as UserName, password and Role.
        String monitorPassword = "";
        String monitorRole = "";
        TargetEntityProperty mntrProp;
        // If a property name appears more than once, the last value read wins.
        for (Iterator it = bean.getMntrCredsProperties().iterator(); it.hasNext(); )
        {
            mntrProp = (TargetEntityProperty)it.next();
            if ("UserName".equals(mntrProp.getPropertyName())) {
                monitorUserName = mntrProp.getPropertyValue();
            }
            if ("password".equals(mntrProp.getPropertyName())) {
                monitorPassword = mntrProp.getPropertyValue();
            }
            if ("Role".equals(mntrProp.getPropertyName())) {
                monitorRole = mntrProp.getPropertyValue();
            }
        }
     
    
        // Builds a name and credential object for the target type from the three values gathered
        // above; both parts of the pair are passed to setMonitoringCredential.
        NameValuePair<String,EMCredential> credsObject = TargetUtilFactory.instance( ).getMonitoringCredNameNCredentialObject(
                                                                                                                    bean.getTargetType(), 
                                                                                                                    monitorUserName, 
                                                                                                                    monitorPassword, 
                                                                                                                    monitorRole);
        EMCredentialService credService = EMSecurityContext.getCredentialService();
        // Sits after the branch, so it runs for cloud and non-cloud targets alike, with the same
        // connection.
        credService.setMonitoringCredential(conn,
                                                        bean.getTargetName(), 
                                                        bean.getTargetType(), 
                                                        credsObject.getName(), 
                                                        credsObject.getValue());

            /** Update CDB container database property **/
            DatabaseDiscoverNSaveUtils.setPDBManageModeForCDB(conn,
                                                             bean.getTargetName(), bean.getTargetType(),
                                                             bean.getPdbManageMode());
            // Clears the cached database target last, after the credentials and manage mode are
            // stored.
            TargetUtils.cleanCache(bean.getTargetName(), bean.getTargetType());
            // Exit is logged only on success; the catch path logs at severe instead.
            if (m_log.isFinerEnabled()) {
                m_log.exiting(getClass().getName(), "doSave");
            }
        }
        catch(Exception ex)
        {
            m_log.severe("DbMntrConfigSaveManager-doSave-ex",ex);
            // The original exception is logged above, then wrapped in a plain Exception whose
            // message carries the entity name and the original message.
            Exception wrapperException = null;
            // For example, a failure with message M while deleting PDB pdb1 is rethrown as "pdb1 :
            // M", while failures in the batch calls, the cloud branch or the credential step carry
            // only M.
            if(currentEntity != null) {
                wrapperException = new Exception(currentEntity.getName()+" : "+ex.getMessage(), ex);
            } else {
                wrapperException = new Exception(ex.getMessage(), ex);
            }
            throw wrapperException;
        }
    }
}
