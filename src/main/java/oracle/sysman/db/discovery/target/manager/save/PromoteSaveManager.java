package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.emInternalSDK.db.asm.ASMUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Turns the selected entities of a promote bean into repository targets, then group membership and
 * PDB manage mode, all through one repository connection that is closed at the end.
 */
public class PromoteSaveManager
{
  private static final Logger m_log = Logger
      .getLogger(PromoteSaveManager.class);

  public PromoteSaveManager()
  {
  }

  /**
   * Returns one "name (type)" line per selected entity, in list order. Any failure is rethrown as
   * a plain Exception prefixed with the entity being worked on, with the original exception as its
   * cause.
   */
  @SuppressWarnings("unchecked")
  public String doSave(DbDiscoveryPromoteBean bean) throws Exception
  {
    if (m_log.isFinerEnabled())
      m_log.entering(getClass().getName(), "doSave", new Object[] { bean });
    
    String retVal = "";
    Connection conn = null;
    
    // variable to keep track of the entity for error reporting purposes
    ITargetEntity entityBeingWorkedOn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // List of ME that gets added. We add in atomic steps
      List<ManageableEntity> meList = new ArrayList<ManageableEntity>();
      
      // Get the list of entities from the chosen hierarchy
      TargetEntityList entityList = bean.getPromoteResults();
      // Nulls in this list are skipped by every loop below.
      List<ITargetEntity> entities = entityList.getTargetEntities();
      
      // Get any global properties we need to add to all entities
      ArrayList<TargetProperty> globalTgtProps = new ArrayList<TargetProperty>();
      TargetProperties props = bean.getTgtPropsBean().getTgtProps();
      
      // Global properties are gathered once and later added to every selected entity, so they are
      // copied onto each target rather than shared.
      if (props != null)
      {
        TargetPropertyDef[] gProps = props.getTargetProperties();
        
        if (gProps != null)
        {
          for (TargetPropertyDef propDef : gProps)
          {
            if (m_log.isFineEnabled())
            {
              m_log.fine("Promote Save : Adding Global Property "
                  + propDef.getPropertyName() + " ; value = "
                  + propDef.getPropertyValue() + " ; type = "
                  + propDef.getPropertyType());
            }
            globalTgtProps.add(new TargetProperty(propDef.getPropertyName(),
                propDef.getPropertyValue(), propDef.getPropertyType()));
          }
        }
      }
      
      m_log.info("Database guided discovery: about to invoke promote call");
      // Iterate over each entity and make an atomic request to create the
      // target(s)
      for (ITargetEntity entity : entities)
      {
        // entityBeingWorkedOn is set only for selected entities here, so a failure in the final
        // batch create is reported against the last selected entity.
        if (entity != null && entity.getIsSelected())
        {
          entityBeingWorkedOn = entity;
          
          m_log.info("Promote Save : Current Entity = "
              + entity.getTargetName() + " : " + entity.getTargetType());
          
          // First check and add any global properties defined
          for (TargetProperty prop : globalTgtProps)
          {
            // This adds to the entity's own instance, so calling doSave twice on the same bean
            // adds the global properties twice.
            entity.getTgtInstance().addProperty(prop);
          }
          
          // append target name and type to output to be displayed to the user
          retVal += entity.getTargetName() + " (" + entity.getTargetType()
              + ")\n";
          
          // Cluster ASM targets bypass meList and are written straight away through ASMUtil, with
          // no commit of their own here. The cast assumes every osm_cluster entity is a
          // ClusterASMTargetEntity.
          if ("osm_cluster".equals(entity.getTargetType()))
          {
            
            if (bean.isPartialDiscoveryAsm())
            {
              savePartialClusterAsm(conn, ((ClusterASMTargetEntity) entity).getManageableEntities());
            }
            else
            {
              saveClusterAsm(conn, ((ClusterASMTargetEntity) entity).getManageableEntities());
            }
          }
          else
          {
            
            if ("oracle_database".equals(entity.getTargetType())
                || "rac_database".equals(entity.getTargetType()))
            {
              
              List<ManageableEntity> pdbEntities = new ArrayList<ManageableEntity>();
              List<ManageableEntity> otherEntities = new ArrayList<ManageableEntity>();
              String cdbGuid = "";

              // PDBs are split off because they need the CDB's GUID, and that GUID can only be
              // read after the CDB itself has been created and committed below.
              for (ManageableEntity member : entity.getManageableEntities())
              {
                if ("oracle_pdb".equals(member.getType()))
                  pdbEntities.add(member);
                else
                  otherEntities.add(member);
              }
                    
              EntityManager.instance().createEntities(conn, otherEntities.toArray(new ManageableEntity[0]), true);
              // This commit makes the CDB visible to getEntityGuid, and it also makes everything
              // written earlier in the loop permanent. A later failure therefore leaves those
              // targets saved.
              conn.commit();
              
              if(pdbEntities.size() > 0)
              {
                EMCredentialService credService = EMSecurityContext.getCredentialService();
      
                String targetName = entity.getTargetName();
                String targetType = entity.getTargetType();
                
                // The CDB's monitoring credential is read before the PDBs are created and written
                // back afterwards, so it is restored in case creating the PDBs affects it.
                EMCredential cdbMonCreds = credService.getMonitoringCredential(conn, targetName, targetType, "DBCredsMonitoring");
  
                ManageableEntity cdb = new ManageableEntity(targetType, targetName);
                cdbGuid = EntityManager.instance().getEntityGuid(conn, cdb);
                
                for (ManageableEntity pdb : pdbEntities)
                {
                  TargetProperty p[] = pdb.getProperties();
                  ArrayList<TargetProperty> pList = new ArrayList<TargetProperty>(Arrays.asList(p));
                  // Every PDB gets a CDBTargetGuid property pointing at its container. A PDB that
                  // already carries one gets a second entry, because the list is appended to, not
                  // replaced.
                  pList.add(new TargetProperty("CDBTargetGuid", cdbGuid));
                  TargetProperty[] targetProperties = pList.toArray(new TargetProperty[pList.size()]);
                  pdb.setProperties(targetProperties);
                }
                  
                EntityManager.instance().createEntities(conn, pdbEntities.toArray(new ManageableEntity[] {}), true);
                credService.setMonitoringCredential(conn, targetName, targetType, "DBCredsMonitoring", cdbMonCreds);
                  
                conn.commit();
              }
            }
            else
            {
              // Every other target type is only collected here and created in one batch after the
              // loop, so these targets are written after the cluster ASM and database targets
              // above.
              List<ManageableEntity> list = entity.promoteEntity(conn);
              
              meList.addAll(list);
              
              if (m_log.isFineEnabled())
              {
                for (ManageableEntity me : list)
                {
                  if (me == null)
                  {
                    continue;
                  }
                  m_log.fine("Promote Save : Adding to meList Manageable Entity "
                      + me.getName() + " ; Type = " + me.getType());
                }
              }
            }
          }
        }
      }
      // The groups loop below runs only after this, because a target must exist before it can be
      // added to a group.
      EntityManager.instance().createEntities(conn,
          meList.toArray(new ManageableEntity[0]), true);
      m_log.info("Database promote workflow: done with promote call ");
      // Now that we have promoted create any groups, if applicable
      for (ITargetEntity entity : entities)
      {
        if (entity != null && entity.getIsSelected())
        {
          entityBeingWorkedOn = entity;
          // if we have a group defined, add the targets to the group;
          // groups can contain multiple values separated by ,
          checkAndAddToGroup(conn, entity);
        }
      }
      
      for (ITargetEntity entity : entities)
      {
        // Null elements and entities that were not selected, so not saved, are skipped.
        if (entity == null || !entity.getIsSelected() || entity.getPdbManageMode() == null)
        {
          continue;
        }
        entityBeingWorkedOn = entity;
        DatabaseDiscoverNSaveUtils.setPDBManageModeForCDB(conn, entity.getTargetName(),
                                         entity.getTargetType(),
                                         entity.getPdbManageMode());
      }
      
      
      // we have the list. Now to commit this stuff
      conn.commit();
    }
    catch (Exception e)
    {
      Exception wrapperException = null;
      if (entityBeingWorkedOn != null)
      {
        wrapperException = new Exception(entityBeingWorkedOn.getTargetName()
            + " : " + e.getMessage(), e);
      }
      else
      {
        wrapperException = new Exception(e.getMessage(), e);
      }
      throw wrapperException;
    }
    finally
    {
			JDBCUtil.close(conn);
    }
    // This is reached only on success, because the catch block always throws.
    if (m_log.isFinerEnabled() )
      m_log.exiting(getClass().getName(), "doSave", new Object[] { retVal });
    return retVal;
  }

  /**
   * Save discovered Oracle Cluster ASM and its members.
   *
   * @param conn the repository connection
   * @param entities the entities
   * @throws Exception the exception
   */
  private void saveClusterAsm(Connection conn, List<ManageableEntity> entities)
      throws Exception
  {
    List<ManageableEntity> asmEntities = new ArrayList<ManageableEntity>();
    List<ManageableEntity> iosEntities = new ArrayList<ManageableEntity>();
    List<ManageableEntity> proxyEntities = new ArrayList<ManageableEntity>();
    ManageableEntity clusterME = null;

    for (ManageableEntity member : entities)
    {
      if ("osm_instance".equals(member.getType()))
        asmEntities.add(member);
      if ("osm_ioserver".equals(member.getType()))
        iosEntities.add(member);
      if ("osm_proxy".equals(member.getType()))
        proxyEntities.add(member);
      if ("osm_cluster".equals(member.getType()))
        clusterME = member;
    }

    // The cast requires the connection taken from the execution context to be an EMConnection.
    ASMUtil.addClusterAsm((EMConnection) conn, clusterME, asmEntities,
        iosEntities, proxyEntities);
  }

  /**
   * Save partial discovered Oracle Cluster ASM
   *
   * @param conn
   *          java.sql.Connection
   * @param entities
   *          List
   *
   * @throws java.lang.Exception
   *
   */
  private void savePartialClusterAsm(Connection conn, List<ManageableEntity> entities)
      throws Exception
  {
    List<ManageableEntity> asmEntities = new ArrayList<ManageableEntity>();
    List<ManageableEntity> iosEntities = new ArrayList<ManageableEntity>();
    List<ManageableEntity> proxyEntities = new ArrayList<ManageableEntity>();
    ManageableEntity clusterME = null;

    for (ManageableEntity member : entities)
    {
      if ("osm_instance".equals(member.getType()))
        asmEntities.add(member);
      if ("osm_ioserver".equals(member.getType()))
        iosEntities.add(member);
      if ("osm_proxy".equals(member.getType()))
        proxyEntities.add(member);
      if ("osm_cluster".equals(member.getType()))
        clusterME = member;
    }

    ASMUtil.addClusterASMMembers((EMConnection) conn, clusterME, clusterME.getEntityGuid(),
                                asmEntities, iosEntities, proxyEntities);
  }
  /**
   * Add this target to the group, if a group is defined
   *
   * @param repConn
   *          Connection to the db repository
   */
  private void checkAndAddToGroup(Connection repConn, ITargetEntity entity)
      throws Exception
  {
    String sql = null;
    // write to group jobs
    OracleCallableStatement stmt = null;
    
    Exception ex = null;
    
    try
    {
      String targetName = entity.getTargetName();
      String targetType = entity.getTargetType();
      sql = "begin mgmt_group.modify_group(?,?,?,?); end; ";
      stmt = (OracleCallableStatement) repConn.prepareCall(sql);
      stmt.clearParameters();
      
      String groupString = entity.getGroupName();
      
      // if the group is null, nothing to do
      if (groupString == null)
      {
        return;
      }
      
      // split the groupName into the groups it contains and add to each
      String[] groups = groupString.split(",");
      
      for (String group : groups)
      {
        // check if we have a valid group
        if (Utils.isValidStringValue(group))
        {
          m_log.info("Database guided discovery: group add request: targetname, "
              + targetName + " type, " + targetType + " group, " + group);
          
          // now that we know its a valid group, set the value in the callable
          // statement
          if (Utils.isValidStringValue(group))
          {
            stmt.setString(1, group);
            stmt.setString(2, "composite");
            
            // now, update the parameters stmt with the
            // target details
            Object[][] targets = { { targetName, targetType } };
            // Create the NVPair Descriptor to be used while creating the
            // NVPairs
            ArrayDescriptor nvpairDesc_target = ArrayDescriptor
                .createDescriptor("SMP_EMD_NVPAIR_ARRAY", repConn);
            // Create the array containing the source details
            ARRAY targetArray = new ARRAY(nvpairDesc_target, repConn, targets);
            // Set the source array as the IN parameter with the above details
            stmt.setARRAY(3, targetArray);
            stmt.setNull(4, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            
            stmt.execute();
          }
        }
      }
    }
    finally
    {
			JDBCUtil.close(stmt);
    }
  }
}
