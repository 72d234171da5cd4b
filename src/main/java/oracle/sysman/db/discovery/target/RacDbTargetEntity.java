/*
 * Turns a RAC database target and its discovered child targets into manageable entities linked by
 * associations. It works on two paths: getManageableEntities builds them for display, and
 * promoteEntity builds them for saving, renaming entities through EntityManager on the way. Both
 * read the inherited child list, the existing-child list and the renamed-child map, and both skip
 * children already marked existing. Database instance children are linked to the RAC entity, and
 * their agents become its primary and secondary agents. PDB children get a containment
 * association, and when a system target name is valid a dbsys entity that relies on the RAC entity
 * is added.
 */
package oracle.sysman.db.discovery.target;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class RacDbTargetEntity extends DbTargetEntity
{
  /**
   * True only when the one-argument constructor finds at least one child of type oracle_database;
   * the two-argument constructor never sets it, so it stays false there.
   */
  private boolean valideRacDB;
  
  public RacDbTargetEntity(TargetInstance tgtInstance)
  {
    super(tgtInstance);
    
    // Runs after super, so the scan sees whatever child list exists once the base constructors
    // return.
    initRacDbTargetEntity();
  }
  
  public RacDbTargetEntity(TargetInstance tgtInstance, boolean existingTarget)
  {
    // No child scan here, so isValideRacDB returns false for entities built this way.
    super(tgtInstance, existingTarget);
  }
  
  private void initRacDbTargetEntity()
  {
    
    List<TargetInstance> childTargets = getChildTargets();
    
    // Stops at the first oracle_database child; one such child is enough to set the flag.
    for (TargetInstance child : childTargets)
    {
      if ("oracle_database".equals(child.getType()))
      {
        this.valideRacDB = true;
        
        break;
      }
    }
  }
  
  /**
   * The result is ordered as the RAC entity first, then instance and PDB entities in child-list
   * order, then the dbsys entity last. Children in the existing list are left out, and a renamed
   * child takes its shown name from the renamed-child map.
   */
  public List<ManageableEntity> getManageableEntities() {
    List<ManageableEntity> entities = new ArrayList();
    
    ArrayList<AssocInstance> associations = new ArrayList();
    
    Target tgt = TargetUtilFactory.instance().getTarget(getTgtInstance());
    // racME is the source of every instance association and of each PDB's app_composite_contains
    // association.
    ManageableEntity racME = tgt.asManageableEntity();
    racME.setDiscoveredName(getDiscoveredTargetName());
    entities.add(racME);
    
    Map<TargetInstance, String> renamedChildTargets = getRenamedChildTarget();
    
    // A set, so an agent hosting several instances is counted once; HashSet order is unspecified,
    // so which agent becomes primary is not fixed.
    HashSet<String> instAgents = new HashSet();
    
    for (TargetInstance target : getChildTargets())
    {
      if (!getExistingChildTarget().contains(target))
      {
        // Stays null for a child with no renamed-map entry; a name is applied only when
        // Utils.isValidStringValue accepts it.
        String discoveredChildName = null;
        if (renamedChildTargets.containsKey(target))
        {
          discoveredChildName = renamedChildTargets.get(target);
        }
        
        if ("oracle_database".equals(target.getType()))
        {
          Target racInstTgt = TargetUtilFactory.instance().getTarget(target);
          ManageableEntity instME = racInstTgt.asManageableEntity();
          if (Utils.isValidStringValue(new String[] { discoveredChildName }))
          {
            instME.setDiscoveredName(discoveredChildName);
          }
          
          if (instME.getMonitoringCredentials() != null)
          {
            instME.getMonitoringCredentials().clear();
          }
          
          instAgents.add(instME.getAgent());
          
          // Each instance gets two associations from racME, cluster_contains and rac_instance;
          // they are collected for racME rather than stored on the instance entity.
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
        else if ("oracle_pdb".equals(target.getType()))
        {
          Target pdbTarget = TargetUtilFactory.instance().getTarget(target);
          ManageableEntity pdbMe = pdbTarget.asManageableEntity();
          if (Utils.isValidStringValue(new String[] { discoveredChildName })) {
            pdbMe.setDiscoveredName(discoveredChildName);
          }
          
          // 0 = not yet known, 1 = application PDB, 2 = regular PDB
          int isAppPDB = 0;
          String appRootName = null;          
          TargetProperty[] tgtProperties = pdbMe.getProperties();
                        
          // Stops once both is_app_pdb and container_name have been seen. Any is_app_pdb value
          // other than "YES" gives 2, and a missing property leaves 0. Example: [is_app_pdb=YES,
          // container_name=APPROOT1] gives 1 and APPROOT1, and the loop breaks on the second
          // property.
          for (TargetProperty tgtProperty : tgtProperties)
          {
            if ("is_app_pdb".equals(tgtProperty.getName()))
            {
              if ("YES".equals(tgtProperty.getValue())) {
                isAppPDB = 1;
              } else {
                isAppPDB = 2;
              }
            }
            
            if ("container_name".equals(tgtProperty.getName())) {
              appRootName = tgtProperty.getValue();
            }
            
            if ((isAppPDB > 0) && (null != appRootName)) {
              break;
            }
          }
          
          // An application PDB is linked both to racME (app_composite_contains) and to a new
          // oracle_pdb entity named after its container_name (composite_contains).
          if (isAppPDB == 1)
          {
            AssocInstance associationCDB = new AssocInstance();
            AssocInstance associationAppPDB = new AssocInstance();
            
            associationCDB.setAssocType("app_composite_contains");
            associationAppPDB.setAssocType("composite_contains");
            associationCDB.setSource(racME);
            associationCDB.setDestination(pdbMe);
            
            ManageableEntity m_appRootEntity = new ManageableEntity("oracle_pdb", appRootName);
            associationAppPDB.setSource(m_appRootEntity);
            associationAppPDB.setDestination(pdbMe);
            
            pdbMe.setAssociations(new AssocInstance[] { associationCDB, associationAppPDB });
          }
          else
          {
            // Used for both 2 and 0, so a PDB without is_app_pdb is treated as a regular PDB;
            // unlike instance associations, these are stored on the PDB entity itself.
            AssocInstance assoc = new AssocInstance();
            assoc.setSource(racME);
            assoc.setAssocType("app_composite_contains");
            assoc.setDestination(pdbMe);
            pdbMe.setAssociations(new AssocInstance[] { assoc });
          }
          
          entities.add(pdbMe);
        }
      }
    }
    
    // The first collected agent becomes racME's agent and each further one a secondary agent; with
    // no instance children, racME keeps the agent it got on conversion.
    Iterator<String> agUrls = instAgents.iterator();
    if (agUrls.hasNext()) {
      racME.setAgent(agUrls.next());
    }
    
    while (agUrls.hasNext()) {
      racME.setSlaveAgent(agUrls.next());
    }
    
    // Gives an empty array when no instance children were processed.
    racME.setAssociations(associations.toArray(new AssocInstance[0]));
    
    // The dbsys entity copies racME's time zone and points at racME with relies_on_key_component.
    if (Utils.isValidStringValue(new String[] { getDbSysTargetName() }))
    {
      ManageableEntity dbsys = new ManageableEntity("oracle_dbsys", 
        getDbSysTargetName());
      
      dbsys.setDiscoveredName(getDiscoveredDbSysTargetName());
      
      dbsys.setTimeZone(racME.getTimeZone());
      
      AssocInstance assoc = new AssocInstance();
      assoc.setSource(dbsys);
      assoc.setAssocType("relies_on_key_component");
      assoc.setDestination(racME);
      
      dbsys.setAssociations(new AssocInstance[] { assoc });
      
      entities.add(dbsys);
    }
    
    return entities;
  }
  
  public boolean isValideRacDB()
  {
    return this.valideRacDB;
  }
  
  /**
   * The result is ordered as racME, then renamed and other promoted children in child order, then
   * dbsys, then children from the new-child list appended last. Unlike getManageableEntities,
   * children get no discovered name, and every PDB gets only app_composite_contains, whatever its
   * is_app_pdb value.
   */
  public List<ManageableEntity> promoteEntity(Connection conn)
    throws Exception
  {
    List<ManageableEntity> newEntities = new ArrayList();
    
    List<ManageableEntity> promoteEntities = new ArrayList();
    
    ArrayList<AssocInstance> associations = new ArrayList();
    
    HashSet<String> instAgents = new HashSet();
    
    Target tgt = TargetUtilFactory.instance().getTarget(getTgtInstance());
    ManageableEntity racME = tgt.asManageableEntity();
    EntityManager entMng = EntityManager.instance();
    // When the current name differs from the discovered one, the entity stored under the
    // discovered name is renamed to racME through conn.
    if (!getTargetName().equals(getDiscoveredTargetName()))
    {
      entMng.renameEntity(conn, new ManageableEntity(getTargetType(), getDiscoveredTargetName()), racME);
    }
    promoteEntities.add(racME);
    
    List<TargetInstance> existingTargets = getExistingChildTarget();
    List<TargetInstance> newTargets = getNewChildTarget();
    Map<TargetInstance, String> renamedTargets = getRenamedChildTarget();
    
    for (TargetInstance target : getChildTargets())
    {
      if (!existingTargets.contains(target))
      {
        Target instTgt = TargetUtilFactory.instance().getTarget(target);
        ManageableEntity targetME = instTgt.asManageableEntity();
        // Clears credentials for every non-existing child, whereas getManageableEntities clears
        // them only for instances.
        if (targetME.getMonitoringCredentials() != null)
        {
          targetME.getMonitoringCredentials().clear();
        }
        
        if ("oracle_database".equals(target.getType()))
        {
          instAgents.add(targetME.getAgent());
          
          AssocInstance assoc = new AssocInstance();
          assoc.setSource(racME);
          assoc.setDestination(targetME);
          assoc.setAssocType("cluster_contains");
          
          associations.add(assoc);
          
          assoc = new AssocInstance();
          assoc.setSource(racME);
          assoc.setDestination(targetME);
          assoc.setAssocType("rac_instance");
          
          associations.add(assoc);
        }
        else if ("oracle_pdb".equals(target.getType()))
        {
          AssocInstance assoc = new AssocInstance();
          assoc.setSource(racME);
          assoc.setAssocType("app_composite_contains");
          assoc.setDestination(targetME);
          targetME.setAssociations(new AssocInstance[] { assoc });
        }
        
        // Here the renamed-map value is treated as the child's original name, so that stored
        // entity is renamed to targetME before it is promoted.
        if (newTargets.contains(target))
        {
          newEntities.add(targetME);
        }
        else if (renamedTargets.containsKey(target))
        {
          String originalTargetName = renamedTargets.get(target);
          
          entMng.renameEntity(conn, new ManageableEntity(target
            .getType(), originalTargetName), targetME);
          
          promoteEntities.add(targetME);
        }
        else
        {
          promoteEntities.add(targetME);
        }
      }
    }
    
    Iterator<String> agUrls = instAgents.iterator();
    if (agUrls.hasNext()) {
      racME.setAgent(agUrls.next());
    }
    
    while (agUrls.hasNext()) {
      racME.setSlaveAgent(agUrls.next());
    }
    
    racME.setAssociations(associations.toArray(new AssocInstance[0]));
    
    if (Utils.isValidStringValue(new String[] { getDbSysTargetName() }))
    {
      ManageableEntity dbsys = new ManageableEntity("oracle_dbsys", 
        getDbSysTargetName());
      
      // The dbsys entity is renamed only for an existing target whose discovered dbsys name is
      // valid and differs from the current one.
      if (isExistingTarget() && Utils.isValidStringValue(getDiscoveredDbSysTargetName())
        && !getDbSysTargetName().equals(getDiscoveredDbSysTargetName()))
      {
        entMng.renameEntity(conn, new ManageableEntity("oracle_dbsys", getDiscoveredDbSysTargetName()), dbsys);
      }
      
      dbsys.setTimeZone(racME.getTimeZone());
      
      AssocInstance assoc = new AssocInstance();
      assoc.setSource(dbsys);
      assoc.setAssocType("relies_on_key_component");
      assoc.setDestination(racME);
      
      dbsys.setAssociations(new AssocInstance[] { assoc });
      
      promoteEntities.add(dbsys);
    }
    
    // New children go after dbsys, so every renamed or already known entity precedes them in the
    // returned list.
    promoteEntities.addAll(newEntities);
    
    return promoteEntities;
  }
}
