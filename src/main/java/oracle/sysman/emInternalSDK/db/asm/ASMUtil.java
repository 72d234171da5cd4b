package oracle.sysman.emInternalSDK.db.asm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Utility class for ASM addition to EM
 */
public class ASMUtil
{
  /**
   * Constants for names of various properties of ASM target
   */
  public static final String
    CLUSTER_NAME_PROPERTY_NAME = "ClusterName",
    SERVICE_NAME_PROPERTY_NAME = "ServiceName",
    ORACLE_HOME_PROPERTY_NAME = "OracleHome",
    MACHINE_NAME_PROPERTY_NAME = "MachineName",
    PORT_PROPERTY_NAME = "Port",
    SID_PROPERTY_NAME = "SID";

  /**
   * Constant for credential type for ASM
   */
  public static final String
    ASM_CREDENTIALS_TYPE = "ASMCreds",
    USERNAME_TYPE_COLUMN = "DBUserName",
    PASSWORD_TYPE_COLUMN = "DBPassword",
    ROLE_TYPE_COLUMN = "DBRole";

  /**
   * Private constants for use in this class
   */
  private static String
    MONITORING_CREDSET_NAME = "ASMCredsMonitoring",
    USER_NAME_PROPERTY_NAME = "UserName",
    PASSWORD_PROPERTY_NAME = "password",
    ROLE_PROPERTY_NAME = "Role",
    DERIVED_ASSOC_RULE_NAME = "osm_instance_application_contains_dg_tc",
    DERIVED_ASSOC_RULE_FLAG = "D",
    DERIVED_ASSOC_RULE_OUT_PARAM = "GC$DERIV_ASSOC_CHANGE_LIST";

  /**
   * PLSQL call to trigger the association derivation rule
   *
   */
  private static String sDerivedAssocRuleTrigger = "begin GC$ECM_CONFIG.RUN_ASSOC_DERIV_RULE(?,?,?,?); end;";
  /**
   * This query walks osm_cluster to runs_on_cluster to cluster_contains to get the member hosts,
   * then returns every osm_ioserver or osm_proxy entity whose host_name matches one of those
   * hosts.
   */
  private static String sGetMemberIosProxy = "SELECT t3.entity_name, t3.entity_type FROM gc_manageable_entities t1, gc_manageable_entities t2, gc_manageable_entities t3, gc_assoc_instances a1, gc_assoc_instances a2 WHERE t1.entity_name = ? AND t1.entity_type = 'osm_cluster' AND t1.entity_guid = a1.source_me_guid AND a1.assoc_type = 'runs_on_cluster' AND a1.dest_me_guid = a2.source_me_guid AND a2.assoc_type = 'cluster_contains' AND a2.dest_me_guid = t2.entity_guid AND t3.entity_type in ('osm_ioserver', 'osm_proxy') AND t3.host_name = t2.entity_name";

  /**
   * Add a single instance ASM, in standalone or HA mode
   * @param conn EM JDBC Connection object
   * @param asmME ASM target ManageableEntity object
   * @throws Exception Exception thrown by the functions in stack
   */
  public static void addSingleInstanceASM(EMConnection conn,
                                          ManageableEntity asmME) throws Exception
  {
    try
    {
      // Auto-commit is turned off so that creating the entity happens in one transaction that the
      // catch block can roll back.
      conn.setAutoCommit(false);
      TargetProperty[] propsList = asmME.getProperties();
      TargetProperty siha = new TargetProperty("Standalone", "TRUE");

      // Add Stand alone property to osm_instances
      TargetProperty[] newPropList = Arrays.copyOf(propsList, propsList.length + 1);
      newPropList[propsList.length] = siha;
      asmME.setProperties(newPropList);

      EntityManager.instance().createEntities(conn, new ManageableEntity[] {asmME});
      conn.commit();
    }
    catch (Exception ex)
    {
      conn.rollback();
      throw ex;
    }
  }

  /**
   * Edit a single instance ASM
   * @param conn EM JDBC Connection object
   * @param asmME ASM ManageableEntity object
   * @throws Exception Exception thrown by the functions in stack
   */
  public static void editSingleInstanceASM(EMConnection conn,
                                           ManageableEntity asmME) throws Exception
  {
    try
    {
      conn.setAutoCommit(false);

      // Only targets whose metadata is version 3.3 or later get the Standalone property. Older
      // targets keep their properties unchanged, and the save happens either way.
      if (isStandalonePropertySupportedForAsmTarget(conn, asmME.getName()))
      {
        TargetProperty[] propsList = asmME.getProperties();
        boolean oldTarget = true;

        // Any existing Standalone entries are overwritten in place. The flag records whether one
        // was found; if none was, a single entry is appended.
        for (TargetProperty prop : propsList)
        {
          if ("Standalone".equals(prop.getName()))
          {
            prop.setValue("TRUE");
            oldTarget = false;
          }
        }

        if (oldTarget)
        {
          TargetProperty siha = new TargetProperty("Standalone", "TRUE");

          // Add Stand alone property to osm_instances
          TargetProperty[] newPropList = Arrays.copyOf(propsList, propsList.length + 1);
          newPropList[propsList.length] = siha;
          asmME.setProperties(newPropList);
        }
      }

      EntityManager.instance().saveProperties(conn, new ManageableEntity[] {asmME});
      EMSecurityContext.getCredentialService().setMonitoringCredential(conn, asmME.getName(),
                                                                       asmME.getType(),
                                                                       MONITORING_CREDSET_NAME,
                                                                       (EMCredential) asmME.getMonitoringCredentials().
                                                                         get(MONITORING_CREDSET_NAME));
      conn.commit();
    }
    catch (Exception ex)
    {
      conn.rollback();
      throw ex;
    }
  }

  /**
   * Add ASM target when creating a cluster
   * @param conn EM JDBC Connection object
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param asmEntities List of ASM instances which are part of the cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @throws Exception Exception thrown by the functions down the stack
   */
  public static void addClusterAsm(EMConnection conn,
                                   ManageableEntity clusterME,
                                   List<ManageableEntity> asmEntities,
                                   List<ManageableEntity> iosEntities,
                                   List<ManageableEntity> proxyEntities) throws Exception
  {
    try
    {
      // This is called before the Standalone loop and outside the transaction. It mutates the
      // entities in memory (properties, credentials, associations) that are then persisted.
      ManageableEntity[] entities = getEntitiesForAdd(clusterME, asmEntities, iosEntities,
                                                      proxyEntities);


      /*------------------------------------------------------------------------------
        Add Stand alone property to osm_instances
       ------------------------------------------------------------------------------*/
      for (ManageableEntity asmME : asmEntities)
      {
        TargetProperty[] propsList = asmME.getProperties();
        TargetProperty siha = new TargetProperty("Standalone", "FALSE");

        // Add Stand alone property to osm_instances
        TargetProperty[] newPropList = Arrays.copyOf(propsList, propsList.length + 1);
        newPropList[propsList.length] = siha;
        asmME.setProperties(newPropList);
      }

      // Auto-commit is only switched off here, after the in-memory preparation, so that all entity
      // creation commits or rolls back as one unit. A failure before this point still calls
      // rollback on the connection.
      conn.setAutoCommit(false);
      EntityManager.instance().createEntities(conn, entities);
      conn.commit();
    }
    catch (Exception ex)
    {
      conn.rollback();
      throw ex;
    }
  }

  /**
   * Promote ASM cluster target and its member entities
   * @param conn EM JDBC Connection object
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param asmEntities List of ASM instances which are part of the cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @throws Exception Exception thrown by the functions down the stack
   */
  public static void promoteClusterAsm(EMConnection conn,
                                       ManageableEntity clusterME,
                                       List<ManageableEntity> asmEntities,
                                       List<ManageableEntity> iosEntities,
                                       List<ManageableEntity> proxyEntities) throws Exception
  {
    try
    {
      ManageableEntity[] entities = getEntitiesForAdd(clusterME, asmEntities, iosEntities,
                                                      proxyEntities);


      /*------------------------------------------------------------------------------
        Add Stand alone property to osm_instances
       ------------------------------------------------------------------------------*/
      for (ManageableEntity asmME : asmEntities)
      {
        TargetProperty[] propsList = asmME.getProperties();
        TargetProperty siha = new TargetProperty("Standalone", "FALSE");

        // Add Stand alone property to osm_instances
        TargetProperty[] newPropList = Arrays.copyOf(propsList, propsList.length + 1);
        newPropList[propsList.length] = siha;
        asmME.setProperties(newPropList);
      }

      conn.setAutoCommit(false);
      EntityManager.instance().promoteEntities(conn, entities);
      conn.commit();
    }
    catch (Exception ex)
    {
      conn.rollback();
      throw ex;
    }
  }

  /**
   * Edit ASM cluster target details
   * @param conn EM JDBC Connection object
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param asmEntities List of ASM instances which are part of the cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @throws Exception Exception thrown by the functions down the stack
   */
  public static void editClusterAsm(EMConnection conn,
                                    ManageableEntity clusterME,
                                    List<ManageableEntity> asmEntities,
                                    List<ManageableEntity> iosEntities,
                                    List<ManageableEntity> proxyEntities) throws Exception
  {
    try
    {
      // Associations are not rebuilt on edit; only the per-agent cluster copies are needed so
      // their properties are saved too.
      List<ManageableEntity> racEntities = prepareEntities(clusterME, asmEntities, iosEntities,
                                                           proxyEntities, false);


      /*------------------------------------------------------------------------------
        Add Stand alone property to osm_instances
       ------------------------------------------------------------------------------*/
      for (ManageableEntity asmME : asmEntities)
      {
        // Each instance triggers its own metadata-version query, so this costs one round trip per
        // instance.
        if (isStandalonePropertySupportedForAsmTarget(conn, asmME.getName()))
        {
          TargetProperty[] propsList = asmME.getProperties();
          boolean oldTarget = true;

          for (TargetProperty prop : propsList)
          {
            if ("Standalone".equals(prop.getName()))
            {
              prop.setValue("FALSE");
              oldTarget = false;
            }
          }

          if (oldTarget)
          {
            TargetProperty siha = new TargetProperty("Standalone", "FALSE");

            // Add Stand alone property to osm_instances
            TargetProperty[] newPropList = Arrays.copyOf(propsList, propsList.length + 1);
            newPropList[propsList.length] = siha;
            asmME.setProperties(newPropList);
          }
        }
      }

      conn.setAutoCommit(false);
      saveProperties(conn, clusterME, racEntities, asmEntities, iosEntities, proxyEntities);
      // Credentials go to the IOS and proxy entities found in the repository, not to the lists
      // passed in, so members that are not yet stored are not reached.
      propagateCredentials(conn, clusterME, getAllIOSProxyEntities(conn, clusterME.getName()),
                           null);
      conn.commit();
    }
    catch (Exception ex)
    {
      conn.rollback();
      throw ex;
    }
  }

  /**
   * Associate ASM target when creating a cluster
   * @param conn EM JDBC Connection object
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param asmEntities List of ASM instances which are part of the cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @param createClusterASM boolean to indicate if the gc$oracle_osm_asm target is to be
   * created or not
   * @throws Exception Exception thrown by the functions down the stack
   */
  public static void associateClusterASM(EMConnection conn,
                                         ManageableEntity clusterME,
                                         List<ManageableEntity> asmEntities,
                                         List<ManageableEntity> iosEntities,
                                         List<ManageableEntity> proxyEntities,
                                         boolean createClusterASM) throws Exception
  {
    try
    {
      conn.setAutoCommit(false);
      ManageableEntity[] entities = getEntitiesForAssociate(clusterME, asmEntities, iosEntities,
                                                            proxyEntities, createClusterASM);

      /*------------------------------------------------------------------------------
        Add Stand alone property to osm_instances
       ------------------------------------------------------------------------------*/
      for (ManageableEntity asmME : asmEntities)
      {
        if (isStandalonePropertySupportedForAsmTarget(conn, asmME.getName()))
        {
          TargetProperty[] propsList = asmME.getProperties();
          boolean oldTarget = true;

          for (TargetProperty prop : propsList)
          {
            if ("Standalone".equals(prop.getName()))
            {
              prop.setValue("FALSE");
              oldTarget = false;
            }
          }

          if (oldTarget)
          {
            TargetProperty siha = new TargetProperty("Standalone", "FALSE");

            // Add Stand alone property to osm_instances
            TargetProperty[] newPropList = Arrays.copyOf(propsList, propsList.length + 1);
            newPropList[propsList.length] = siha;
            asmME.setProperties(newPropList);
          }
        }
      }

      EntityManager.instance().createEntities(conn, entities);
      // When the cluster is not being created, its associations are saved on their own, because
      // createEntities is not given the cluster to carry them.
      if (!createClusterASM &&
          clusterME.getAssociations() != null)
        AssociationManager.instance().saveAssocInstances(conn, clusterME.getAssociations());
      // The cluster and its copies are left out here, since they were just created with their
      // properties.
      saveProperties(conn, null, null, asmEntities, iosEntities, proxyEntities);
      propagateCredentials(conn, clusterME, iosEntities, proxyEntities);
      conn.commit();
    }
    catch (Exception ex)
    {
      conn.rollback();
      throw ex;
    }
  }

  /**
   * Delete ASM cluster target
   * @param conn EM JDBC Connection object
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @param deleteMembers boolean to indicate if the gc$oracle_osm_asm_instance targets need
   * to be deleted or not
   * @throws Exception Exception thrown by the functions down the stack
   */
  public static void deleteClusterASM(EMConnection conn,
                                      ManageableEntity clusterME,
                                      List<ManageableEntity> iosEntities,
                                      List<ManageableEntity> proxyEntities,
                                      boolean deleteMembers) throws Exception
  {
    try
    {
      conn.setAutoCommit(false);
      // The IOS and proxy entities are deleted separately with their members kept. They are not
      // reached through the cluster's own delete.
      EntityManager.instance().deleteEntity(conn, clusterME, deleteMembers);

      if (iosEntities != null)
      {
        for (ManageableEntity iosME : iosEntities)
          EntityManager.instance().deleteEntity(conn, iosME, false);
      }

      if (proxyEntities != null)
      {
        for (ManageableEntity proxyME : proxyEntities)
          EntityManager.instance().deleteEntity(conn, proxyME, false);
      }

      conn.commit();
    }
    catch (Exception ex)
    {
      conn.rollback();
      throw ex;
    }
  }

  /**
   * Add members to existing ASM cluster target
   * @param conn EM JDBC Connection object
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param clusterASMGuid GUID of the cluster ASM ManageableEntity
   * @param asmEntities List of ASM instances which are part of the cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @throws Exception Exception thrown by the functions down the stack
   */
  public static void addClusterASMMembers(EMConnection conn,
                                          ManageableEntity clusterME,
                                          String clusterASMGuid,
                                          List<ManageableEntity> asmEntities,
                                          List<ManageableEntity> iosEntities,
                                          List<ManageableEntity> proxyEntities) throws Exception
  {
    try
    {
      ManageableEntity[] entities = getEntitiesForAddMembers(clusterME, asmEntities, iosEntities,
                                                             proxyEntities);

      /*------------------------------------------------------------------------------
        Add Stand alone property to osm_instances
       ------------------------------------------------------------------------------*/
      for (ManageableEntity asmME : asmEntities)
      {
        // Unlike the edit paths, there is no metadata-version check here; new members always get
        // Standalone set to FALSE.
        TargetProperty[] propsList = asmME.getProperties();
        boolean oldTarget = true;

        for (TargetProperty prop : propsList)
        {
          if ("Standalone".equals(prop.getName()))
          {
            prop.setValue("FALSE");
            oldTarget = false;
          }
        }

        if (oldTarget)
        {
          TargetProperty siha = new TargetProperty("Standalone", "FALSE");

          // Add Stand alone property to osm_instances
          TargetProperty[] newPropList = Arrays.copyOf(propsList, propsList.length + 1);
          newPropList[propsList.length] = siha;
          asmME.setProperties(newPropList);
        }
      }

      // With nothing to add, no transaction is opened; the derived rule below still runs if ASM
      // instances were passed.
      if (entities != null &&
          entities.length > 0)
      {
        conn.setAutoCommit(false);
        EntityManager.instance().createEntities(conn, entities);
        AssocInstance[] assocs = clusterME.getAssociations();
        if (assocs != null &&
            assocs.length > 0)
          AssociationManager.instance().saveAssocInstances(conn, assocs);
        // Passing null lists means only the cluster's own monitoring credential is set.
        if (asmEntities != null &&
            asmEntities.size() > 0)
          propagateCredentials(conn, clusterME, null, null);
        conn.commit();
      }
    }
    catch (Exception ex)
    {
      conn.rollback();
      throw ex;
    }

    // The derivation rule runs in its own transaction after the member change has committed. A SQL
    // failure there is rolled back and swallowed, so the member change stays committed either way.
    if (asmEntities != null &&
        asmEntities.size() > 0)
    {
      try
      {
        conn.setAutoCommit(false);
        triggerDerivedAssocRule(conn, clusterASMGuid);
        conn.commit();
      }
      catch (SQLException ex)
      {
        try
        {
          conn.rollback();
        }
        catch (Exception ex1)
        {
        }
      }
    }
  }


  /**
   * Delete members from existing ASM cluster target
   * @param conn EM JDBC Connection object
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param clusterASMGuid GUID of the cluster ASM ManageableEntity
   * @param asmEntities List of ASM instances which are part of the cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @throws Exception Exception thrown by the functions down the stack
   */
  public static void deleteClusterASMMembers(EMConnection conn,
                                             ManageableEntity clusterME,
                                             String clusterASMGuid,
                                             List<ManageableEntity> asmEntities,
                                             List<ManageableEntity> iosEntities,
                                             List<ManageableEntity> proxyEntities) throws Exception
  {
    try
    {
      // Each listed ASM instance is deleted individually, and the cluster target itself is kept.
      conn.setAutoCommit(false);

      if (asmEntities != null &&
          asmEntities.size() > 0)
      {
        for (ManageableEntity asmEntity : asmEntities)
          EntityManager.instance().deleteEntity(conn, asmEntity,
                                                false);
      }

      if (iosEntities != null)
      {
        for (ManageableEntity iosME : iosEntities)
          EntityManager.instance().deleteEntity(conn, iosME, false);
      }

      if (proxyEntities != null)
      {
        for (ManageableEntity proxyME : proxyEntities)
          EntityManager.instance().deleteEntity(conn, proxyME, false);
      }

      conn.commit();
    }
    catch (Exception ex)
    {
      conn.rollback();
      throw ex;
    }

    if (asmEntities != null &&
        asmEntities.size() > 0)
    {
      try
      {
        conn.setAutoCommit(false);
        triggerDerivedAssocRule(conn, clusterASMGuid);
        conn.commit();
      }
      catch (SQLException ex)
      {
        try
        {
          conn.rollback();
        }
        catch (Exception ex1)
        {
        }
      }
    }
  }

  /**
   * Save properties to a list of ASM target instances
   * @param conn EM JDBC Connection object
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param racEntities List of RAC instances to be added to enforce cluster instance HA
   * @param asmEntities List of ASM instances which are part of the cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @throws Exception Exception thrown by the functions down the stack
   */
  private static void saveProperties(EMConnection conn,
                                     ManageableEntity clusterME,
                                     List<ManageableEntity> racEntities,
                                     List<ManageableEntity> asmEntities,
                                     List<ManageableEntity> iosEntities,
                                     List<ManageableEntity> proxyEntities) throws Exception
  {
    try
    {
      // The order is cluster, copies, instances, IOS, then proxies. Null arguments are skipped, so
      // callers can pass null for lists they do not want saved.
      List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
      if (clusterME != null)
        entities.add(clusterME);

      if (racEntities != null)
        entities.addAll(racEntities);

      if (asmEntities != null)
        entities.addAll(asmEntities);

      if (iosEntities != null)
        entities.addAll(iosEntities);

      if (proxyEntities != null)
        entities.addAll(proxyEntities);

      ManageableEntity[] instances = new ManageableEntity[entities.size()];
      entities.toArray(instances);

      EntityManager.instance().saveProperties(conn, instances);
    }
    catch (Exception ex)
    {
      throw ex;
    }
  }

  /**
   * Propagate monitoring credentials
   * @param conn EM JDBC Connection object
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @throws Exception Exception thrown by the functions down the stack
   */
  private static void propagateCredentials(EMConnection conn,
                                           ManageableEntity clusterME,
                                           List<ManageableEntity> iosEntities,
                                           List<ManageableEntity> proxyEntities) throws Exception
  {
    try
    {
      List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
      entities.add(clusterME);

      if (iosEntities != null)
        entities.addAll(iosEntities);

      if (proxyEntities != null)
        entities.addAll(proxyEntities);

      // Every entity gets the cluster's credential from the monitoring set. The first entry is the
      // cluster itself, so clusterME must be non-null.
      for (ManageableEntity entity : entities)
        EMSecurityContext.getCredentialService().setMonitoringCredential(conn, entity.getName(),
                                                                         entity.getType(),
                                                                         MONITORING_CREDSET_NAME,
                                                                         (EMCredential) clusterME.getMonitoringCredentials().
                                                                           get(MONITORING_CREDSET_NAME));
    }
    catch (Exception ex)
    {
      throw ex;
    }
  }

  /**
   * Trigger the association derivation rule
   * @param conn EM JDBC Connection object
   * @param targetGuid GUID of the target entity for which the derived rule needs to be fired
   * @throws SQLException SQLException thrown when the executed statement fails
   */
  private static void triggerDerivedAssocRule(EMConnection conn,
                                              String targetGuid) throws SQLException
  {
    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(sDerivedAssocRuleTrigger);
      stmt.setString(1, targetGuid);
      stmt.setString(2, DERIVED_ASSOC_RULE_NAME);
      stmt.setString(3, DERIVED_ASSOC_RULE_FLAG);
      // The fourth parameter is an OUT array of the named collection type. It is registered so the
      // call can bind, but its result is never read.
      stmt.registerOutParameter(4, OracleTypes.ARRAY, DERIVED_ASSOC_RULE_OUT_PARAM);
      stmt.execute();
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Fetch all entities required for ASM addition
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param asmEntities List of ASM instances which are part of the cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @return ManageableEntity[] List of entities for the specific purpose
   */
  private static ManageableEntity[] getEntitiesForAdd(ManageableEntity clusterME,
                                                      List<ManageableEntity> asmEntities,
                                                      List<ManageableEntity> iosEntities,
                                                      List<ManageableEntity> proxyEntities)
  {
    // This must run before the array is built, because it strips credential properties and
    // attaches the cluster associations that createEntities will store.
    List<ManageableEntity> racEntities = prepareEntities(clusterME, asmEntities, iosEntities,
                                                         proxyEntities, true);

    // The array layout is: ASM instances, then cluster copies on other agents, then the cluster
    // itself, then IOS, then proxy. For example, with 2 instances, 1 copy, 1 IOS and 0 proxies,
    // the length is 2+1+1+1+0 = 5 and the cluster sits at index 3.
    int insts = asmEntities != null ? asmEntities.size() : 0;
    int racs = racEntities != null ? racEntities.size() : 0;
    int iosLength = iosEntities != null ? iosEntities.size() : 0;
    int proxyLength = proxyEntities != null ? proxyEntities.size() : 0;
    ManageableEntity[] entities = new ManageableEntity[insts + racs + 1 + iosLength +
                                                       proxyLength];
    int starter = 0;
    for (int i = starter; i < insts; i++)
      entities[i] = asmEntities.get(i);
    starter = insts;
    for (int i = starter; i < (starter + racs); i++)
      entities[i] = racEntities.get(i - starter);
    entities[insts + racs] = clusterME;
    starter = insts + racs + 1;
    for (int i = starter; i < (starter + iosLength); i++)
      entities[i] = iosEntities.get(i - starter);
    starter = insts + racs + 1 + iosLength;
    for (int i = starter; i < (starter + proxyLength); i++)
      entities[i] = proxyEntities.get(i - starter);

    return entities;
  }

  /**
   * Fetch all entities required for ASM association
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param asmEntities List of ASM instances which are part of the cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @param createClusterASM boolean to indicate if the gc$oracle_osm_asm target is to be
   * created or not
   * @return ManageableEntity[] List of entities for the specific purpose
   */
  private static ManageableEntity[] getEntitiesForAssociate(ManageableEntity clusterME,
                                                            List<ManageableEntity> asmEntities,
                                                            List<ManageableEntity> iosEntities,
                                                            List<ManageableEntity> proxyEntities,
                                                            boolean createClusterASM)
  {
    List<ManageableEntity> racEntities = prepareEntities(clusterME, asmEntities, iosEntities,
                                                         proxyEntities, true);

    ManageableEntity[] entities = null;

    // racEntities is never null here, because prepareEntities always returns a list. The ASM, IOS
    // and proxy entities are left out of this array; the caller saves their properties separately.
    int racs = racEntities.size();
    if (createClusterASM)
    {
      // The cluster is placed last, after its per-agent copies, only when the cluster target is
      // being created.
      entities = new ManageableEntity[racs + 1];

      for (int i = 0; i < racs; i++)
        entities[i] = (ManageableEntity) racEntities.get(i);
      entities[racs] = clusterME;
    }
    else
    {
      entities = new ManageableEntity[racs];

      for (int i = 0; i < racs; i++)
        entities[i] = (ManageableEntity) racEntities.get(i);
    }


    return entities;
  }

  /**
   * Fetch all entities required for ASM member addition
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param asmEntities List of ASM instances which are part of the cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @return ManageableEntity[] List of entities for the specific purpose
   */
  private static ManageableEntity[] getEntitiesForAddMembers(ManageableEntity clusterME,
                                                             List<ManageableEntity> asmEntities,
                                                             List<ManageableEntity> iosEntities,
                                                             List<ManageableEntity> proxyEntities)
  {
    List<ManageableEntity> racEntities = prepareEntities(clusterME, asmEntities, iosEntities,
                                                         proxyEntities, true);

    int insts = asmEntities != null ? asmEntities.size() : 0;
    int racs = racEntities != null ? racEntities.size() : 0;
    int iosLength = iosEntities != null ? iosEntities.size() : 0;
    int proxyLength = proxyEntities != null ? proxyEntities.size() : 0;
    // Unlike getEntitiesForAdd, this layout has no slot for the cluster itself, because the
    // cluster already exists when members are added.
    ManageableEntity[] entities = new ManageableEntity[insts + racs + iosLength +
                                                       proxyLength];
    int starter = 0;
    for (int i = starter; i < insts; i++)
      entities[i] = asmEntities.get(i);
    starter = insts;
    for (int i = starter; i < (starter + racs); i++)
      entities[i] = racEntities.get(i - starter);
    starter = insts + racs;
    for (int i = starter; i < (starter + iosLength); i++)
      entities[i] = iosEntities.get(i - starter);
    starter = insts + racs + iosLength;
    for (int i = starter; i < (starter + proxyLength); i++)
      entities[i] = proxyEntities.get(i - starter);

    return entities;
  }

  /**
   * Prepare RAC entities and their associations to cluster
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param asmEntities List of ASM instances which are part of the cluster
   * @param iosEntities List of BUrst, IOS Entities which are part of the cluster
   * @param proxyEntities List of BUrst, Proxy Entities which are part of the cluster
   * @param includeAssociations boolean to indicate if associations needs to be prepared
   * or not
   * @return List of copies of the cluster entity for each agent other than the cluster's own
   */
  private static ArrayList<ManageableEntity> prepareEntities(ManageableEntity clusterME,
                                                             List<ManageableEntity> asmEntities,
                                                             List<ManageableEntity> iosEntities,
                                                             List<ManageableEntity> proxyEntities,
                                                             boolean includeAssociations)
  {
    ArrayList<ManageableEntity> racEntities = new ArrayList<ManageableEntity>();
    ArrayList<AssocInstance> associations = new ArrayList<AssocInstance>();
    HashSet<String> instanceEmdUrls = new HashSet<String>();
    AssocInstance[] assocs = null;

    // Put in the credentials
    if (clusterME != null)
      syncCredentials(clusterME, clusterME, false);

    if (asmEntities != null)
    {
      for (ManageableEntity asmME : asmEntities)
      {
        // ASM instances get their credential map cleared rather than inheriting the cluster's; IOS
        // and proxy entities below instead share the cluster's map.
        syncCredentials(clusterME, asmME, true);

        if (includeAssociations)
        {
          // For each instance three associations are built: cluster_asm_instance and
          // cluster_contains from the cluster to the instance, and cluster_member from the
          // instance back to the cluster. With two instances that makes six.
          AssocInstance association = new AssocInstance();
          association.setAssocType("cluster_asm_instance");
          association.setSource(clusterME);
          association.setDestination(asmME);
          associations.add(association);
          association = new AssocInstance();
          association.setAssocType("cluster_contains");
          association.setSource(clusterME);
          association.setDestination(asmME);
          associations.add(association);
          association = new AssocInstance();
          association.setAssocType("cluster_member");
          association.setSource(asmME);
          association.setDestination(clusterME);
          associations.add(association);
        }

        instanceEmdUrls.add(asmME.getAgent());
      }

      for (String instanceEmdUrl : instanceEmdUrls)
      {
        // One copy of the cluster entity is made for each distinct agent of the ASM instances
        // other than the cluster's own agent, so every agent that hosts an instance gets its own
        // cluster entry. The HashSet de-duplicates agents, so two instances on one agent yield a
        // single copy. This line assumes clusterME is non-null whenever asmEntities is non-null.
        if (!clusterME.getAgent().equals(instanceEmdUrl))
        {
          // The copy shares the property array and credential map with clusterME, so later changes
          // through either object are seen by both.
          ManageableEntity racME = copy(clusterME);
          racME.setAgent(instanceEmdUrl);
          racEntities.add(racME);
        }
      }

      if (includeAssociations)
      {
        assocs = new AssocInstance[associations.size()];
        assocs = associations.toArray(assocs);
        // This replaces any associations already on clusterME. It only runs when asmEntities is
        // non-null, so a null list leaves them untouched.
        clusterME.setAssociations(assocs);
      }
    }

    if (iosEntities != null)
    {
      for (ManageableEntity iosME : iosEntities)
      {
        syncCredentials(clusterME, iosME, false);
      }
    }

    if (proxyEntities != null)
    {
      for (ManageableEntity proxyME : proxyEntities)
      {
        syncCredentials(clusterME, proxyME, false);
      }
    }

    return racEntities;
  }

  /**
   * Strip credential properties from the entity and synchronize its monitoring credentials
   * with the cluster
   * @param clusterME ManageableEntity object for the HA ASM cluster
   * @param entity ManageableEntity at question
   * @param clearMonitoringCredentials boolean specifying if the entity's monitoring credentials
   * should be cleared instead of being set to the cluster's
   */
  private static void syncCredentials(ManageableEntity clusterME,
                                      ManageableEntity entity,
                                      boolean clearMonitoringCredentials)
  {
    List<TargetProperty> propsList = new ArrayList<TargetProperty>();
    TargetProperty[] props = entity.getProperties();
    // Properties named exactly "UserName", "password" or "Role" are removed from the entity. The
    // matching is case-sensitive, so "Password" would be kept.
    for (TargetProperty prop : props)
    {
      String propName = prop.getName();
      if (!USER_NAME_PROPERTY_NAME.equals(propName) &&
          !PASSWORD_PROPERTY_NAME.equals(propName) &&
          !ROLE_PROPERTY_NAME.equals(propName))
        propsList.add(prop);
    }

    TargetProperty[] properties = new TargetProperty[propsList.size()];
    entity.setProperties(propsList.toArray(properties));

    if (clearMonitoringCredentials)
    {
      // A null credential map is left as null rather than created.
      if (entity.getMonitoringCredentials() != null)
        entity.getMonitoringCredentials().clear();
    }
    else
      entity.setMonitoringCredentials(clusterME.getMonitoringCredentials());
  }

  /**
   * Copy ManageableEntity object
   * @param entity ManageableEntity to be copied
   * @return ManageableEntity copy returned
   */
  private static ManageableEntity copy(ManageableEntity entity)
  {
    ManageableEntity copy = null;

    if (entity != null)
    {
      // This is a shallow copy: the property array and credential map are shared, and associations
      // are not copied.
      copy = new ManageableEntity(entity.getType(), entity.getName());
      copy.setAgent(entity.getAgent());
      copy.setHostName(entity.getHostName());
      copy.setProperties(entity.getProperties());
      copy.setMonitoringCredentials(entity.getMonitoringCredentials());
      copy.setDisplayName(entity.getDisplayName());
      copy.setDiscoveredName(entity.getDiscoveredName());
      copy.setTimeZone(entity.getTimeZone());
    }

    return copy;
  }

  /**
   * Get all BUrst, IOS, aand BUrst, Proxy entities of an ASM cluster
   * @param conn EM JDBC Connection object
   * @param clusterASMName Name of the cluster ASM ManageableEntity
   * @return List of BUrst, IOS / Proxy entities
   */
  private static List<ManageableEntity> getAllIOSProxyEntities(EMConnection conn,
                                                               String clusterASMName) throws SQLException
  {
    List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = conn.prepareStatement(sGetMemberIosProxy);
      stmt.setString(1, clusterASMName);
      rs = stmt.executeQuery();

      while (rs.next())
        entities.add(new ManageableEntity(rs.getString(2), rs.getString(1)));
    }
    catch (SQLException e)
    {
      // A query failure is passed on to the caller, so that editClusterAsm rolls back instead of
      // propagating credentials to fewer entities.
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return entities;
  }

  /**
   * Check property Standalone is supported for given ASM target
   * @param conn EM JDBC Connection object
   * @param targetName Name of the ASM target
   * @return True if the property is supported otherwise False
   */
  public static boolean isStandalonePropertySupportedForAsmTarget(EMConnection conn,
                                                                  String targetName)
  {
    String metadataVersion = "";
    String getMetadataVersionSql = "select type_meta_ver from mgmt_targets "
                                   + "where target_name = ? and target_type = 'osm_instance'";
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement(getMetadataVersionSql);
      stmt.setString(1, targetName);
      result = stmt.executeQuery();

      // If several rows match, the last one read wins; with no rows the version stays empty.
      while (result.next())
        metadataVersion = result.getString(1);
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("Metadata version lookup failed for " + targetName, e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    // The version is compared against "3.3"; at or above it the Standalone property is supported.
    // If the lookup found no row, the empty metadata version is what gets compared, so
    // the result then depends only on how VersionUtil orders an empty string.
    return (VersionUtil.compareVersion(metadataVersion, "3.3") >= 0);
  }
}
