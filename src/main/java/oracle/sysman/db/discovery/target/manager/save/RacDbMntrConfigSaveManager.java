/*
 * Saves the monitoring configuration of a RAC database target from a RacDbMntrConfigBean in one
 * pass over a single connection. It adds, edits and deletes RAC instances, then adds, edits and
 * deletes pluggable databases. Deletions are issued right away inside their loops. Additions are
 * collected for one batch createEntities call and edits for one batch saveProperties call, both
 * made after all six loops. The method then stores the monitoring credential, sets the PDB manage
 * mode and clears the cached RAC target. A failure at any step is rethrown with the name of the
 * entity being processed, when there is one.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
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
 * Holds no state apart from the logger, so one instance can serve repeated doSave calls;
 * everything it works on comes from the bean passed in.
 */
public class RacDbMntrConfigSaveManager
{
  private static final Logger m_log = Logger.getLogger(oracle.sysman.db.discovery.target.manager.save.RacDbMntrConfigSaveManager.class);
  
  /**
   * Processes the bean's lists in a fixed order: instance adds, instance edits, instance deletes,
   * PDB adds, PDB edits, PDB deletes, then the two batch calls, the credential and the manage
   * mode. A failure stops all later steps, but deletes already issued for earlier entries stay
   * issued.
   */
  public void doSave(RacDbMntrConfigBean bean) throws Exception
  {
    if (m_log.isFinerEnabled())
      m_log.entering(getClass().getName(), "doSave", new Object[] { bean });
    // New entities (the RAC target, added instances, added PDBs) that wait for the single
    // createEntities call after the loops.
    ArrayList<ManageableEntity> createEntitiesList = new ArrayList();
    
    // Existing entities whose properties are rewritten in the single saveProperties call; the RAC
    // target itself always goes first.
    ArrayList<ManageableEntity> savePropertiesList = new ArrayList();
    
    Connection conn = null;
    
    // Tracks the entity being processed so the catch block can name it in the rethrown message.
    ManageableEntity currentEntity = null;
    try
    {
      // The same connection is passed to every lookup, delete, batch call and credential call
      // below.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      
      ManageableEntity racMe = bean.getManageableEntity();
      currentEntity = racMe;
      savePropertiesList.add(racMe);
      m_log.info("Added entity to the savePropertiesList = " + racMe.getName(), new Object[0]);
      

      // Shared across all instance-add passes. With two added instances A and B it holds two
      // entries after A and four after B, and createEntitiesList ends as racMe, A, B.
      List<AssocInstance> associations = new ArrayList();
      for (RacInstanceTargetEntity racInstAddEntity : bean.getRacInstancesAddList())
      {
        // Added instances get the agent, type, name and every static property from the bean entry,
        // copied one by one into TargetProperty objects.
        ManageableEntity instMe = new ManageableEntity(
          racInstAddEntity.getTargetType(), 
          racInstAddEntity.getTargetName());
        currentEntity = instMe;
        instMe.setAgent(racInstAddEntity.getEmdUrl());
        List<TargetProperty> targetPropsList = new ArrayList();
        for (TargetEntityProperty staticProp : racInstAddEntity.getProperties())
        {
          TargetProperty targetProperty = new TargetProperty(
            staticProp.getPropertyName(), staticProp.getPropertyValue());
          targetPropsList.add(targetProperty);
          if (m_log.isFineEnabled()) {
            m_log.fine("Add Rac Instance : Adding property " + 
              targetProperty.getName() + " with value " + targetProperty.getValue() + " to Rac Instance Entity " + 
              instMe.getName());
          }
        }
        TargetProperty[] targetProperties = 
          (TargetProperty[])targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
        instMe.setProperties(targetProperties);
        
        // racMe is the same object on every pass, so when createEntities runs, its agent is the
        // one set by the last added instance. Its associations accumulate across passes, and it
        // is added to createEntitiesList only once.
        racMe.setAgent(racInstAddEntity.getEmdUrl());
        if (!createEntitiesList.contains(racMe)) {
          createEntitiesList.add(racMe);
        }
        createEntitiesList.add(instMe);
        m_log.info("Add Rac Instance : Added entity to the createEntitiesList = " + racMe.getName(), new Object[0]);
        m_log.info("Add Rac Instance : Added entity to the createEntitiesList = " + instMe.getName(), new Object[0]);
        

        // Each added instance is linked from the RAC target twice, once as cluster_contains and
        // once as rac_instance, both with racMe as source.
        AssocInstance assoc = new AssocInstance();
        assoc.setSource(racMe);
        assoc.setDestination(instMe);
        assoc.setAssocType("cluster_contains");
        associations.add(assoc);
        

        assoc = new AssocInstance();
        assoc.setSource(racMe);
        assoc.setDestination(instMe);
        assoc.setAssocType("rac_instance");
        associations.add(assoc);
        
        // This replaces racMe's association array with all associations collected so far.
        racMe.setAssociations((AssocInstance[])associations.toArray(new AssocInstance[0]));
        

        // Clears the cached entry for this instance before anything has been created; every loop
        // below clears its own target's cache the same way.
        TargetUtils.cleanCache(racInstAddEntity.getTargetName(), 
          racInstAddEntity.getTargetType());
      }
      // The Oracle home of the first edited instance is applied to all edited instances
      String syncOH = null;
      // syncOH stays null when the edit list is empty, its first entry is null, or that entry has
      // no OracleHome property. In those cases each edited instance keeps its own OracleHome.
      if (!bean.getRacInstancesEditList().isEmpty() && 
        (bean.getRacInstancesEditList().get(0) != null) && 
        (((RacInstanceTargetEntity)bean.getRacInstancesEditList().get(0)).getProperty(
        "OracleHome") != null)) {
        syncOH = 
          ((RacInstanceTargetEntity)bean.getRacInstancesEditList().get(0)).getProperty(
          "OracleHome").getPropertyValue();
      }
      for (RacInstanceTargetEntity racInstEditEntity : bean.getRacInstancesEditList())
      {
        // Looked up once per edited instance, before its properties are copied, because it decides
        // whether its Protocol property is kept.
        boolean isManagedBy13c = 
          DiscoverySQLUtil.isTargetMonitoredBy13cAgent(conn, 
          racInstEditEntity.getTargetName(), racInstEditEntity.getTargetType());
        ManageableEntity instMe = new ManageableEntity(
          racInstEditEntity.getTargetType(), 
          racInstEditEntity.getTargetName());
        currentEntity = instMe;
        List<TargetProperty> targetPropsList = new ArrayList();
        for (TargetEntityProperty staticProp : racInstEditEntity.getProperties()) {
          // The Protocol property is only saved for targets monitored by a 13c agent
          if (staticProp.getPropertyName().equals("Protocol"))
          {
            if (isManagedBy13c)
            {
              TargetProperty targetProperty = 
                new TargetProperty(staticProp.getPropertyName(), staticProp.getPropertyValue());
              targetPropsList.add(targetProperty);
            }
          }
          else
          {
            // The value is overwritten on the property object itself before it is copied into the
            // new TargetProperty.
            if (staticProp.getPropertyName().equals("OracleHome")) {
              if (syncOH != null) {
                staticProp.setPropertyValue(syncOH);
              }
            }
            TargetProperty targetProperty = new TargetProperty(
              staticProp.getPropertyName(), staticProp.getPropertyValue());
            targetPropsList.add(targetProperty);
            if (m_log.isFineEnabled()) {
              m_log.fine("Edit Rac Instance : Adding property " + 
                targetProperty.getName() + " with value " + targetProperty.getValue() + " to Rac Instance Entity " + 
                instMe.getName());
            }
          }
        }
        TargetProperty[] targetProperties = 
          (TargetProperty[])targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
        instMe.setProperties(targetProperties);
        // Edited instances get no agent or associations; only their properties are passed to
        // saveProperties.
        savePropertiesList.add(instMe);
        

        TargetUtils.cleanCache(racInstEditEntity.getTargetName(), 
          racInstEditEntity.getTargetType());
        m_log.info("Edit Rac Instance : Added entity to the savePropertiesList = " + instMe.getName(), new Object[0]);
      }
      for (RacInstanceTargetEntity racInstDeleteEntity : bean.getRacInstancesRemoveList())
      {
        ManageableEntity instMe = new ManageableEntity(
          racInstDeleteEntity.getTargetType(), 
          racInstDeleteEntity.getTargetName());
        currentEntity = instMe;
        
        // Deleted at once on the shared connection, not batched, so this runs before any of the
        // deferred creates or saves.
        EntityManager.instance().deleteEntity(conn, instMe, false);
        m_log.info("Delete Rac Instance : Deleted entity " + instMe.getName(), new Object[0]);
        

        TargetUtils.cleanCache(racInstDeleteEntity.getTargetName(), 
          racInstDeleteEntity.getTargetType());
      }
      // Added PDBs keep every non-null property from the bean entry, plus a CDBTargetGuid property
      // holding the GUID that EntityManager returns for racMe on this connection.
      for (PDBTargetEntity pdbAddEntity : bean.getPluggableDbsAddList())
      {
        ManageableEntity pdbMe = new ManageableEntity(pdbAddEntity.getTargetType(), pdbAddEntity.getTargetName());
        currentEntity = pdbMe;
        List<TargetProperty> targetPropsList = new ArrayList();
        TargetProperties tgtProperties = pdbAddEntity.getProperties();
        
        Enumeration e = tgtProperties.elements();
        
        // If no container_name property is present, appRootName stays null. If several are
        // present, the last one seen wins.
        boolean isAppPDB = false;String appRootName = null;
        while (e.hasMoreElements())
        {
          TargetProperty p = (TargetProperty)e.nextElement();
          if (p != null)
          {
            if (m_log.isFineEnabled()) {
              m_log.fine(
                "Add Pdb : Adding property " + p.getName() + " with value " + p.getValue() + " to PDB Entity " + 
                pdbMe.getName());
            }
            targetPropsList.add(p);
            // Only an exact "YES" marks the PDB as an application PDB; any other value or a
            // missing property takes the plain PDB path.
            if (("is_app_pdb".equals(p.getName())) && ("YES".equals(p.getValue()))) {
              isAppPDB = true;
            }
            if ("container_name".equals(p.getName())) {
              appRootName = p.getValue();
            }
          }
        }
        // Appended after the bean's properties, so it is always the last element of this PDB's
        // property array.
        targetPropsList.add(new TargetProperty(
          "CDBTargetGuid", 
          EntityManager.instance().getEntityGuid(conn, racMe)));
        
        TargetProperty[] targetProperties = 
          (TargetProperty[])targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
        pdbMe.setProperties(targetProperties);
        
        createEntitiesList.add(pdbMe);
        m_log.info("Add PDB : Added entity to the createEntitiesList = " + pdbMe.getName(), new Object[0]);
        // An application PDB gets two associations: app_composite_contains from the RAC target and
        // composite_contains from an application root entity of type oracle_pdb named by
        // container_name.
        if (isAppPDB)
        {
          AssocInstance associationCDB = new AssocInstance();
          AssocInstance associationAppPDB = new AssocInstance();
          associationCDB.setAssocType("app_composite_contains");
          associationAppPDB.setAssocType("composite_contains");
          
          associationCDB.setSource(racMe);
          associationCDB.setDestination(pdbMe);
          
          ManageableEntity m_appRootEntity = new ManageableEntity("oracle_pdb", appRootName);
          
          associationAppPDB.setSource(m_appRootEntity);
          associationAppPDB.setDestination(pdbMe);
          
          pdbMe.setAssociations(new AssocInstance[] { associationCDB, associationAppPDB });
        }
        else
        {
          // A plain PDB gets only the app_composite_contains association from the RAC target.
          AssocInstance assoc = new AssocInstance();
          assoc.setSource(racMe);
          assoc.setAssocType("app_composite_contains");
          assoc.setDestination(pdbMe);
          pdbMe.setAssociations(new AssocInstance[] { assoc });
        }
        TargetUtils.cleanCache(pdbAddEntity.getTargetName(), 
          pdbAddEntity.getTargetType());
      }
      // Edited PDBs take their non-null properties as given, with no CDBTargetGuid and no
      // associations, and go to saveProperties.
      for (PDBTargetEntity pdbEditEntity : bean.getPluggableDbsEditList())
      {
        ManageableEntity pdbMe = new ManageableEntity(pdbEditEntity.getTargetType(), pdbEditEntity.getTargetName());
        currentEntity = pdbMe;
        List<TargetProperty> targetPropsList = new ArrayList();
        TargetProperties tgtProperties = pdbEditEntity.getProperties();
        
        Enumeration e = tgtProperties.elements();
        while (e.hasMoreElements())
        {
          TargetProperty p = (TargetProperty)e.nextElement();
          if (p != null)
          {
            if (m_log.isFineEnabled()) {
              m_log.fine(
                "Edit Pdb : Adding property " + p.getName() + " with value " + p.getValue() + " to PDB Entity " + 
                pdbMe.getName());
            }
            targetPropsList.add(p);
          }
        }
        TargetProperty[] targetProperties = 
          (TargetProperty[])targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
        pdbMe.setProperties(targetProperties);
        savePropertiesList.add(pdbMe);
        m_log.info("Edit PDB : Added entity to the savePropertiesList = " + pdbMe.getName(), new Object[0]);
        

        TargetUtils.cleanCache(pdbEditEntity.getTargetName(), 
          pdbEditEntity.getTargetType());
      }
      // PDB deletes, like instance deletes, are issued immediately and are not undone if a later
      // step fails.
      for (PDBTargetEntity pdbDeleteEntity : bean.getPluggableDbsRemoveList())
      {
        ManageableEntity pdbMe = new ManageableEntity(
          pdbDeleteEntity.getTargetType(), 
          pdbDeleteEntity.getTargetName());
        currentEntity = pdbMe;
        

        EntityManager.instance().deleteEntity(conn, pdbMe, false);
        m_log.info("Delete PDB : Deleted entity " + pdbMe.getName(), new Object[0]);
        

        TargetUtils.cleanCache(pdbDeleteEntity.getTargetName(), 
          pdbDeleteEntity.getTargetType());
      }
      // The two batch calls are skipped when the lists are empty. savePropertiesList always holds
      // racMe, so saveProperties always runs. The batch calls are not tied to a single entity.
      currentEntity = null;
      // All entities to be created go in one call, in the order they were collected: RAC target,
      // instances, then PDBs.
      if (createEntitiesList.size() > 0)
        EntityManager.instance().createEntities(conn, 
          (ManageableEntity[])createEntitiesList.toArray(new ManageableEntity[0]), true);
      if (savePropertiesList.size() > 0) {
        EntityManager.instance().saveProperties(conn, 
          (ManageableEntity[])savePropertiesList.toArray(new ManageableEntity[0]));
      }
      // Credential fields default to empty strings when the bean lacks the matching property;
      // names are matched case-sensitively.
      String monitorUserName = "";
      String monitorPassword = "";
      String monitorRole = "";
      
      // If a property name appears more than once, the last value wins.
      for (TargetEntityProperty mntrProp : bean.getMntrCredentials())
      {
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
      // The factory picks the credential name and builds the credential object from the bean's
      // target type and the three values gathered above.
      NameValuePair<String, EMCredential> credsObject = TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(
        bean.getTargetType(), monitorUserName, monitorPassword, monitorRole);
      

      EMCredentialService credService = EMSecurityContext.getCredentialService();
      // Stored for the RAC target named in the bean. By the time this runs, all entity creates,
      // saves and deletes have already been issued.
      credService.setMonitoringCredential(conn, bean.getTargetName(), bean.getTargetType(), (String)credsObject.getName(), 
        (EMCredential)credsObject.getValue());
      
      DatabaseDiscoverNSaveUtils.setPDBManageModeForCDB(conn, bean.getTargetName(), bean.getTargetType(),bean.getPdbManageMode());
      
      // The RAC target's own cache is cleared last, after every change to it and its members.
      TargetUtils.cleanCache(bean.getTargetName(), bean.getTargetType());
      if (m_log.isFinerEnabled()) {
        m_log.exiting(getClass().getName(), "doSave", new Object[0]);
      }
    }
    catch (Exception ex)
    {
      // Catches every exception from the try block, including those from the credential and
      // manage-mode calls, which leave currentEntity null.
      m_log.severe("RacDbMntrConfigSaveManager-doSave-ex", ex);
      // A null message from the original exception yields text such as "orcl_1 : null" under Java
      // string concatenation.
      Exception wrapperException = null;
      // The new exception carries the message text prefixed with the entity name, for example
      // "orcl_1 : <message>", and the original exception as its cause.
      if (currentEntity != null) {
        wrapperException = new Exception(currentEntity.getName() + " : " + ex.getMessage(), ex);
      } else {
        wrapperException = new Exception(ex.getMessage(), ex);
      }
      // Callers always receive a plain Exception, never the original exception type, though the
      // original stays available as the cause.
      throw wrapperException;
    }
  }
}
