package oracle.sysman.db.patch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.check.CheckContext;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/*===========================================================================
  PatchDBUtils.java
  ---------------------------------------------------------------------------

  Purpose:    
  java util functions that require a connection and acesses the
  repository or job system

  PUBLIC FUNCTIONS:
  ---------------------      
  detectOHType
  detectOverallOHType
  addGuidToMap
  markSharedHomeDuplicateFlag
  getHomeGuid
  printTgtOHStatus
  getDBBlackOutTargets
  getPrimaryDBSIDsFromRACHome
  getPhysicalDBSIDsFromRACHome
  getDGStatus
  getStandbyListinDGWithPrimary
  getDGTargetsFromSameHome
  getStandbyDBWithDBUniqueName
  getPrimaryDBWithStandby
  addHomeGuidToBucket
  checkIfExistHomeGuid
  ===========================================================================
*/
public class PatchDBUtils {

  // Logger mechanism
  private static Logger LOGGER = Logger.getLogger(PatchDBUtils.class);

  private static final PatchProcedureHelper dpHelper =  PatchHelperFactory.getPatchProcedureHelper();

  private static final String HOME_GUID_PROPERTY = "HOME_GUID"; 

  private static final String PC_DB_RB_CLASS="oracle.sysman.db.patch.rb.PatchingLogMsg";

  private static final String PA_RB_CLASS = "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorResourceMsg";

  public static final String STEP_OUTPUT_FOR_SHARED_CHECK = "STEP_OUTPUT_FOR_SHARED_CHECK";
  public static final String STEP_OUTPUT_FOR_CONFIG_COMPARE = "STEP_OUTPUT_FOR_CONFIG_COMPARE";
  public static final String STEP_OUTPUT_FOR_REBOOT_CHECK = "STEP_OUTPUT_FOR_REBOOT_CHECK";

  public static final Map<String, String> patchIdUrnMap = new HashMap<String, String>();

  // Oracle Home sharing states
  private static final int NO_SHARED_OH = 1;
  private static final int SHARED_OH = 2;
  private static final int NON_SHARED_OH = 3;
  private static final int SHARED_AND_NON_SHARED_OH = 4;

  // DataVault status code of an enabled target
  private static final String DV_ENABLED = "1";

  // Repository queries
  private static final String GET_DB_TGT_NAMES_ON_ASM =
    "SELECT target_name from sysman.mgmt$target_properties WHERE target_type='oracle_database' AND property_name='OSMInstance' AND property_value=? AND target_name IN (SELECT target_name from mgmt_targets  WHERE host_name=? AND target_type='oracle_database' )";

  private static final String GET_DB_GUID_FROM_NAME =
    "select target_guid from sysman.mgmt_targets where target_name=? and target_type='oracle_database' ";

  private static final String ASM_TGT_AND_SID_FROM_HOST_DIFOH =
    "SELECT target_name, property_value  FROM mgmt$target_properties  WHERE target_type='osm_instance'  AND property_name='SID'  AND target_name IN  (  SELECT target_name  FROM mgmt_targets WHERE host_name=? AND target_type='osm_instance' )  AND target_name not IN  (  SELECT target_name  FROM mgmt$target_properties  WHERE property_name='OracleHome'  AND property_value=?  AND target_type='osm_instance'  ) ";

  private static final String CHECK_DB_ON_GIVEN_ASM_FROM_HOST_OH =
    "SELECT 1  FROM mgmt$target_properties  WHERE target_type='oracle_database'  AND property_name='OSMInstance'  AND property_value =?  AND target_name IN  (  SELECT target_name  FROM mgmt_targets WHERE host_name=? AND target_type='oracle_database'  )  AND target_name IN  (  SELECT target_name  FROM mgmt$target_properties  WHERE property_name='OracleHome'  AND property_value=?  AND target_type='oracle_database'  ) ";

  private static final String GET_ASM_OH_BY_TGT =
    "SELECT property_value FROM mgmt$target_properties WHERE target_name=?  AND target_type='osm_instance' AND property_name='OracleHome'";

  private static final String GET_DV_SID_FROM_HOST_DIFOH =
    "SELECT dvstatus.instance_name FROM MGMT_DB_DBNINSTANCEINFO_ECM dvstatus,      MGMT$ECM_CURRENT_SNAPSHOTS s,      mgmt_targets t,      mgmt_target_properties tp WHERE dvstatus.dv_status_code = 1  AND s.ecm_snapshot_id = dvstatus.ecm_snapshot_id  AND t.target_guid = s.target_guid  AND t.target_type = 'oracle_database'  AND t.host_name = ?  AND tp.target_guid = t.target_guid  AND tp.property_name = 'OracleHome'  AND tp.property_value = ?";

  private static final String GET_DV_STATUS =
    "SELECT dv.dv_status_code FROM mgmt_targets t, mgmt$db_dbninstanceinfo dv WHERE t.target_type = 'oracle_database' AND t.target_name = ? AND dv.target_guid = t.target_guid";

  private static final String GET_CRS_NAME_FROM_TGT_NAME =
    "SELECT distinct property_value FROM mgmt$target_properties WHERE target_name=? AND target_type='cluster' AND property_name='ClusterName'";

  private static final String GET_CRS_TGT_NAME_FROM_HOST =
    "SELECT distinct e1.entity_name FROM gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2 WHERE assoc.dest_me_guid = e2.entity_guid AND assoc.source_me_guid = e1.entity_guid AND assoc.assoc_type='cluster_contains' AND e1.entity_type='cluster' AND e2.entity_type='host' AND e2.entity_name=?";

  private static final String GET_CRS_HOME_PROPERTY =
    "SELECT property_value FROM mgmt$target_properties WHERE target_name=? AND property_name='OracleHome'";

  private static final String GET_RESTART_TGT_NAME_FROM_HOST =
    "SELECT distinct target_name FROM mgmt_targets WHERE host_name = ? AND target_type='has'";

  private static final String GET_CRS_VERSION =
    "SELECT property_value FROM mgmt$target_properties mtp, mgmt_targets mt WHERE mt.host_name=? AND mt.target_type='has' AND mt.target_guid=mtp.target_guid AND mtp.property_name='CRSVersion'";

  private static final String ASM_INST_BY_HOST =
    "SELECT target_name FROM mgmt_targets WHERE host_name=? AND target_type='osm_instance'";

  private static final String GET_COUNT_DUPLICATE_HOMES =
    "SELECT tgt.target_name || ' | ' ||  tgt.target_type AS Target FROM mgmt$target_properties prop, mgmt_targets tgt WHERE prop.property_name = 'OracleHome' AND prop.property_value=? AND (tgt.target_type = 'oracle_database' OR tgt.target_type = 'oracle_pdb') AND prop.target_guid = tgt.target_guid AND tgt.host_name=?";

  private static final String PRIMARY_DB_SID_FROM_SID_QUERY =
    "SELECT t3.property_value FROM mgmt_targets t, mgmt$target_properties t1, mgmt$target_properties t2,  mgmt$target_properties t3 WHERE t.target_guid=t1.target_guid AND t1.target_guid=t2.target_guid AND t2.target_guid=t3.target_guid AND t.host_name=? AND t1.property_name='OracleHome' AND t1.property_value=? AND t2.property_name='DataGuardStatus' AND t2.property_value='Primary' AND t2.target_type='oracle_database' AND t3.property_name='SID' AND t3.property_value=?";

  private static final String PHYSICAL_DB_SID_FROM_SID_QUERY =
    "SELECT t3.property_value FROM mgmt_targets t, mgmt$target_properties t1, mgmt$target_properties t2,  mgmt$target_properties t3 WHERE t.target_guid=t1.target_guid AND t1.target_guid=t2.target_guid AND t2.target_guid=t3.target_guid AND t.host_name=? AND t1.property_name='OracleHome' AND t1.property_value=? AND t2.property_name='DataGuardStatus' AND t2.property_value='Physical Standby' AND t2.target_type='oracle_database' AND t3.property_name='SID' AND t3.property_value=?";

  private static final String DG_STATUS_FOR_TGT =
    "SELECT property_value FROM mgmt$target_properties WHERE property_name='DataGuardStatus' AND target_name = ? AND target_type = 'oracle_database'";

  private static final String GET_STANDBY_LIST_IN_DG =
    "SELECT dg.stby_list FROM mgmt$ha_dg_target_summary dg, mgmt_targets tgt WHERE dg.target_guid=tgt.target_guid AND (tgt.target_type='oracle_database' OR tgt.target_type='rac_database') AND tgt.target_name=? AND dg.role='PRIMARY'";

  private static final String GET_DG_TGT_SAME_HOME =
    "SELECT rawtohex(prop.target_guid), prop.target_name FROM mgmt$target_properties prop, mgmt$ha_dg_target_summary dg WHERE prop.target_guid=dg.target_guid AND prop.target_type='oracle_database' AND prop.property_name='OracleHome' AND prop.property_value IN (SELECT property_value FROM mgmt$target_properties WHERE property_name='OracleHome' AND target_type='oracle_database' AND target_name=?)";

  private static final String GET_PRIMARY_TGT_SAME_HOME =
    "SELECT rawtohex(tgt.target_guid), tgt.target_name FROM mgmt$ha_dg_target_summary dg, mgmt_targets tgt WHERE dg.target_guid=tgt.target_guid AND (tgt.target_type='oracle_database' OR tgt.target_type='rac_database') AND dg.db_unique_name IN (SELECT prmy_db_unique_name FROM mgmt$ha_dg_target_summary dg1, mgmt_targets tgt1 WHERE dg1.target_guid=tgt1.target_guid AND tgt1.target_type='oracle_database' AND tgt1.target_name=? AND (dg1.role='PHYSICAL STANDBY' OR dg1.role='LOGICAL STANDBY')) AND tgt.target_name NOT IN ( SELECT distinct e2.entity_name FROM gc_assoc_instances,gc_manageable_entities e1,gc_manageable_entities e2 WHERE source_me_guid = e1.entity_guid AND dest_me_guid = e2.entity_guid AND e1.entity_type='rac_database' AND e2.entity_type='oracle_database' AND e2.promote_status = 3 AND assoc_type='cluster_contains')";

  private static final String IS_A_RAC_INSTANCE =
    "SELECT target_name FROM mgmt$target_properties WHERE (target_name=? AND target_type='rac_database' AND property_name='DataGuardStatus' AND ((property_value LIKE 'Primary') OR (property_value LIKE 'Logical Standby') OR (property_value LIKE 'Physical Standby'))) OR (target_type='oracle_database' AND property_name='DataGuardStatus' AND target_type = 'oracle_database' AND target_name=? AND ((property_value LIKE 'Primary') OR (property_value LIKE 'Physical Standby') OR (property_value LIKE 'Logical Standby')) AND target_name IN ( SELECT distinct e2.entity_name FROM gc_assoc_instances,gc_manageable_entities e1,gc_manageable_entities e2 WHERE source_me_guid = e1.entity_guid AND dest_me_guid = e2.entity_guid AND e1.entity_type='rac_database' AND e2.entity_type='oracle_database' AND e2.promote_status = 3 AND assoc_type='cluster_contains'))";

  private static final String IS_SA_DB_LOGICAL_STANDBY =
    "SELECT target_name FROM mgmt$target_properties WHERE target_type='oracle_database' AND target_name=? AND property_name='DataGuardStatus' AND property_value LIKE 'Logical Standby' AND target_name NOT IN ( SELECT distinct e2.entity_name FROM gc_assoc_instances,gc_manageable_entities e1,gc_manageable_entities e2 WHERE source_me_guid = e1.entity_guid AND dest_me_guid = e2.entity_guid AND e1.entity_type='rac_database' AND e2.entity_type='oracle_database' AND e2.promote_status = 3 AND assoc_type='cluster_contains')";

  private static final String GET_ALL_DB_SIDS_IN_OH_QUERY =
    "SELECT distinct property_value FROM mgmt$target_properties WHERE target_type='oracle_database' AND property_name='SID' AND target_name IN ( SELECT target_name FROM mgmt_targets WHERE host_name=? AND target_type='oracle_database' ) AND target_name IN ( SELECT target_name FROM mgmt$target_properties WHERE property_name='OracleHome' AND property_value=? AND target_type='oracle_database' )";

  private static final String GET_NODE_NAME_FROM_ENDPOINT =
    "SELECT property_value FROM mgmt$target_properties tp, mgmt_targets tgt WHERE tp.target_type = 'has' AND tp.property_name = 'NodeName' AND tgt.target_guid = tp.target_guid AND tgt.host_name=?";

  private static final String GET_REMOTE_NODES_FROM_CLUSTER =
    "SELECT prop.property_value FROM gc_assoc_instances assoc, mgmt$target_properties prop, gc_manageable_entities e1 WHERE assoc.source_me_guid = e1.entity_guid AND assoc.dest_me_guid = prop.target_guid AND assoc.assoc_type='internal_contains' AND e1.entity_name=? AND e1.entity_type = 'cluster' AND prop.property_name = 'NodeName' AND prop.target_type = 'has'";

  private static final String GET_CLUSTER_ASM_FROM_INSTANCE =
    "SELECT e1.entity_name, e1.entity_guid FROM gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2 WHERE e1.entity_type='osm_cluster' AND assoc.source_me_guid = e1.entity_guid AND assoc.dest_me_guid = e2.entity_guid AND assoc.assoc_type='cluster_contains' AND e2.entity_type='osm_instance' AND e1.promote_status = 3 AND e2.entity_name=?";

  private static final String GET_ASM_SID_FROM_INSTANCE =
    "SELECT distinct property_value FROM mgmt$target_properties WHERE target_type='osm_instance' AND property_name='SID' AND target_name=?";

  private static final String IS_TGT_IN_DATAGUARD =
    "SELECT tgt.target_name FROM mgmt$ha_dg_target_summary dg, mgmt_targets tgt WHERE dg.target_guid=tgt.target_guid AND dg.role IN ('PRIMARY', 'PHYSICAL STANDBY', 'LOGICAL STANDBY') AND tgt.target_guid=?";

  private static final String GET_STANDBY_DBS_FOR_TGT =
    "SELECT tgt.target_name, tgt.target_guid, tgt.target_type FROM mgmt$ha_dg_target_summary dg, mgmt_targets tgt WHERE dg.target_guid=tgt.target_guid AND dg.role IN ('PHYSICAL STANDBY') AND dg.prmy_db_unique_name IN (select target_name from mgmt_targets where target_guid=?)";

  private static final String GET_HAS_TARG_NAME =
    "SELECT target_name FROM mgmt_targets WHERE host_name=?  AND target_type = 'has' ";

  private static final String GET_AGENT_DB_PLUGIN_HOME =
    "SELECT cdp.plugin_home FROM gc_current_deployed_plugin cdp, gc$target t WHERE cdp.plugin_id = 'oracle.sysman.db' AND cdp.destination_type = 'Agent' AND cdp.content_type = 'Plugin' AND t.target_name = cdp.destination_name AND t.target_type = 'oracle_emd' AND t.host_name = ? ";

  private static final String RAC_FROM_INSTANCE_NAME =
    "SELECT tgt.target_name, tgt.host_name, tgt.target_guid FROM gc_assoc_instances assoc, mgmt_targets tgt, gc_manageable_entities e1 WHERE assoc.assoc_type='cluster_contains' AND assoc.source_me_guid=tgt.target_guid AND e1.entity_name=? AND e1.entity_type='oracle_database' AND assoc.dest_me_guid=e1.entity_guid";

  private static final String GET_OE_SYSTEM_TARGET_NAME =
    "SELECT e1.entity_name FROM gc_assoc_instances, gc_manageable_entities e1, gc_manageable_entities e2 WHERE e1.entity_guid = source_me_guid AND e2.entity_guid = dest_me_guid AND assoc_type = 'internal_contains' AND e2.entity_name = ? AND e1.entity_type = 'oracle_dbsys'";

  private static final String GET_DBSERVICES_TARGETS =
    "SELECT e1.entity_name FROM gc_assoc_instances, gc_manageable_entities e1, gc_manageable_entities e2 WHERE e1.entity_guid = dest_me_guid AND e2.entity_guid = source_me_guid AND e2.entity_name = ? AND e2.entity_type = ? AND e1.entity_type = 'oracle_dbservice'";

  private static final String GET_OH_FROM_TGT =
    "select tp.property_value, t.host_name from mgmt_targets t, mgmt_target_properties tp where t.target_guid = tp.target_guid and t.target_name = ? and t.target_type = ? and tp.property_name= ? ";

  private static final String CRS_FROM_HAS_INSTANCE =
    "SELECT e2.entity_name, e2.entity_guid, e2.host_name, p1.target_version, p2.property_value FROM gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2, gc$global_target_properties p1, mgmt$target_properties p2 WHERE assoc.source_me_guid = e2.entity_guid AND assoc.dest_me_guid = e1.entity_guid AND p1.target_guid = e2.entity_guid AND p2.property_name = 'OracleHome' AND p2.target_guid = e2.entity_guid AND assoc.assoc_type='internal_contains' AND e1.entity_name=? AND e2.entity_type = 'cluster' AND e1.entity_type = 'has'";

  private static final String CRS_FROM_RAC_TGT =
    " select crs1.target_name, crs1.target_guid, crs1.host_name, crs2.target_version, crsoh.property_value from mgmt_targets rac, mgmt_targets crs1, gc_assoc_instances assoc, gc$global_target_properties crs2, mgmt$target_properties crsoh where  assoc.source_me_guid=rac.target_guid and assoc.dest_me_guid = crs1.target_guid and crs1.target_guid = crs2.target_guid and crs1.target_guid = crsoh.target_guid and assoc.assoc_type='runs_on_cluster' and rac.target_name= ? and crsoh.property_name='OracleHome'";

  private static final String CRS_FROM_CLUSTER_ASM_TGT =
    "SELECT  crs_tp.target_name, crs_tp.target_guid,  tgt.host_name, p1.target_version, p2.property_value FROM  mgmt$target_properties cluster_asm_tp,  mgmt$target_properties crs_tp,  gc$global_target_properties p1, mgmt$target_properties p2, mgmt_targets tgt  WHERE  cluster_asm_tp.target_type = 'osm_cluster'  AND cluster_asm_tp.property_name = 'ClusterName'  AND cluster_asm_tp.property_value = crs_tp.property_value AND p1.target_guid = crs_tp.target_guid AND p2.target_guid = crs_tp.target_guid AND p2.property_name = 'OracleHome' AND tgt.target_guid = crs_tp.target_guid AND crs_tp.property_name = 'ClusterName'  AND cluster_asm_tp.target_name = ?  AND crs_tp.target_type = 'cluster' ";

  private static final String CRS_FROM_ASM_ENTITY_TGT =
    "SELECT e4.entity_name, e4.entity_guid, e4.host_name, p1.target_version, p2.property_value FROM gc_manageable_entities e1,       gc_manageable_entities e2,       gc_assoc_instances a1,       gc_manageable_entities e3,       gc_assoc_instances a2,       gc_manageable_entities e4,        gc_assoc_instances a3,      gc$global_target_properties p1, mgmt$target_properties p2 WHERE e1.entity_name=?     AND e1.entity_type=?     AND a1.dest_me_guid=e1.entity_guid     AND a1.source_me_guid=e2.entity_guid    AND a1.assoc_type='exposed_by'     AND a2.dest_me_guid=a1.source_me_guid     AND a2.source_me_guid = e3.entity_guid     AND a2.assoc_type='cluster_contains'     AND a3.source_me_guid=a2.source_me_guid     AND a3.dest_me_guid = e4.entity_guid     AND p1.target_guid = e4.entity_guid     AND p2.property_name = 'OracleHome'     AND p2.target_guid = e4.entity_guid     AND a3.assoc_type='runs_on_cluster'";

  private static final String GET_TARGET_FROM_HOST =
    "SELECT target_name  FROM mgmt_targets  WHERE host_name = ?  AND target_type = ? ";

  private static final String GET_TARGET_VERSION_BY_NAME =
    "SELECT target_version  FROM gc$global_target_properties  WHERE target_name=?  AND target_type=? ";

  private static final String GET_TARGET_NAME_FROM_INSTALL_LOCATION =
    "select distinct t.target_name from mgmt_targets t,  mgmt$target_properties tp where t.target_type = 'oracle_home' and t.host_name = ? and tp.target_name = t.target_name and tp.target_type = t.target_type and tp.property_name = 'INSTALL_LOCATION' and tp.property_value = ?";

  private static final String GET_TARGET_GUID_WITH_RECOVERY_CATALOG_CONFIGURED =
    "SELECT COUNT(*) FROM mgmt_targets tgt, mgmt_rcvcat_config rc WHERE tgt.target_guid = rc.target_guid AND tgt.target_name = ? AND tgt.target_type = ? ";

  private static final String GET_TARGET_RMAN_PWD =
    "SELECT rc.rcvcat_password FROM mgmt_targets tgt, mgmt_rcvcat_config rc WHERE tgt.target_guid = rc.target_guid AND tgt.target_name = ? AND tgt.target_type = ? ";

  private static final String GET_DB_SID_OH_FOR_ASM =
    "SELECT p.property_value, q.property_value from mgmt$target_properties p, mgmt$target_properties q, mgmt$target_properties r where p.property_name='SID' and q.property_name='OracleHome' and r.property_name='OSMInstance' and r.property_value= ? and p.target_name=q.target_name and q.target_name=r.target_name and r.target_name in ( select target_name from mgmt_targets where host_name= ?)";

  private static final String GET_RAC_DBNAME_FROM_SID =
    "SELECT tp.property_value FROM gc_assoc_instances assoc, mgmt_targets tgt, gc_manageable_entities e1, mgmt$target_properties tp WHERE assoc.assoc_type='cluster_contains' AND assoc.source_me_guid=tgt.target_guid\tAND tp.target_guid=tgt.target_guid AND tp.property_name='DBName' AND e1.entity_type='oracle_database' AND assoc.dest_me_guid=e1.entity_guid AND e1.entity_name like (select mt.target_name from mgmt$target_properties mtp, mgmt_targets mt  where mtp.target_type='oracle_database'   and mtp.property_name='SID' and mtp.property_value=? and mtp.target_name=mt.target_name and mt.host_name=?)";

  /** 
   * Returns the logger for the PatchAdvisor to use
   */
  private static final Logger s_logger = Logger.getLogger(
                                           PatchDBUtils.class,
                                           "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");

  /**
   * Returns the Target OH status for a given Target, based on the inputs.
   *  1. Compute if its OH is Shared or Non-Shared.
   *  2. If Shared, create a bucket to store the instances on this OH.
   *  3. If one OH is shared, the Current Target Status gets marked as SHARED_OH.
   *  4. If more than one OH is non-Shared, the Current Target Status gets marked as NON_SHARED_OH.
   *  5. If more than one OH are shared AND non-Shared, the Current Target Status gets marked as SHARED_AND_NON_SHARED_OH.
   * @param a guid of the OH for this instance
   * @param a vector of knownGuids for previous encounters
   * @return the Target OH Status
   */
  public static int detectOHType(
                    String guid, int currOHType, HashMap guids, CommandManager cMgr, String[] params)
  {
    // Entering the detectOHType method
    if (s_logger.isFinerEnabled()) 
    {  
      s_logger.entering("PAUtils", "detectOHType", new Object[] { });
    }

    // The previous status is kept when no branch below applies, e.g. one home with a count of 0,
    // or several homes when the status is already SHARED_AND_NON_SHARED_OH.
    int newCurrOHType = currOHType;

    // guids maps each home GUID to how many instances use it; guids.size() is the number of
    // distinct homes. The guid must already be in the map, as addGuidToMap ensures.
    Integer count = (Integer) guids.get(guid);
    int numHomes = count.intValue();

    if (s_logger.isFineEnabled()) 
    {  
      s_logger.fine("GUID: "+guid+" #(GUIDs): "+guids.size()+" Count: "+numHomes+" Current OH Type: "+currOHType);
    }

    // If the GUID array size is 1 AND one or more instances are running off this Home, 
    // this string the OH Shared Status for this Target.
    if (guids.size() == 1 && numHomes > 1)
    {
      newCurrOHType = SHARED_OH;
      // Notify the user that this Target instance has a shared Home status
      if (s_logger.isFineEnabled()) 
      {
        s_logger.fine("Assigning Current Target OH status: SHARED_OH.");
      }
    }
    // If the GUID array size is 1 AND one instance is running off this Home, 
    // this string the OH Unique Status
    else if (guids.size() == 1 && numHomes == 1) 
    { 
      newCurrOHType = NON_SHARED_OH;
      // Notify the user that this Target instance has a non-shared Home status
      if (s_logger.isFineEnabled()) 
      {
        s_logger.fine("Assigning Current Target OH status: NON_SHARED_OH.");
      }
    }
    // If the GUID array size is more than 1, one instance is running off this Home 
    // AND previously no Oracle Home was marked as shared, no deal.
    // BUT, if previously at least one Home was marked as shared
    // this string the OH Unshared-BUT-Shared-Environment Status.
    else if (guids.size() > 1 && numHomes == 1) 
    {
      if (currOHType == SHARED_OH)
      {
        newCurrOHType = SHARED_AND_NON_SHARED_OH;
        // Notify the user that this Target instance has a shared and non-shared Home status
        if (s_logger.isFineEnabled()) 
        {
          s_logger.fine("Assigning Current Target OH status: SHARED_AND_NON_SHARED_OH.");
        }
        String errMsg = PAUtils.getString(
                 "SHARED_AND_NON_SHARED_TGT_INSTANCES", params);
		
        // Add this info to the stack output.
        dpHelper.writeCommandMsg(cMgr,errMsg);
      }
      else if (currOHType == NON_SHARED_OH)
      { 
        newCurrOHType = NON_SHARED_OH;
        // Notify the user that this Target instance has a non-shared Home status
        if (s_logger.isFineEnabled()) 
        {
          s_logger.fine("Assigning Current Target OH status: NON_SHARED_OH.");
        }
      }
    }
    // In all other cases where we have more than one encounter of a shared Oracle Home
    // AND the previous OH was not already marked SHARED_AND_NON_SHARED_OH
    // this strings the OH SHARED-and-UNIQUE Environment Status.
    else if (guids.size() > 1 && numHomes > 1 && currOHType != SHARED_AND_NON_SHARED_OH)
    {
      newCurrOHType = SHARED_AND_NON_SHARED_OH; 
      // Notify the user that this Target instance has a shared and non-shared Home status
      if (s_logger.isFineEnabled()) 
      {
        s_logger.fine("Assigning Current Target OH status: SHARED_AND_NON_SHARED_OH.");
      }
      // Add to the error stack output.
      String errMsg = PAUtils.getString(
                 "SHARED_AND_NON_SHARED_TGT_INSTANCES", params);
		
      // Add this info to the stack output.
      dpHelper.writeCommandMsg(cMgr,errMsg);
    }

    // Just to double check the return
    if (s_logger.isFineEnabled()) 
    {
      s_logger.fine("Target Oracle Home Status being returned: "+Integer.toString(newCurrOHType));
    }

    // return the final Target status
    return newCurrOHType;
  }



  /**
   * Returns the Overall OH status across all Targets, based on Current Target Status and Overall Status.
   *  1. If Shared, the Current Target OH Status is SHARED_OH AND no previous SHARED_AND_NON_SHARED_OH
   *     EXISTS, the Current Overall Targets Status gets marked as SHARED_OH.
   *  2. If non-Shared, the Current Target OH status is NON_SHARED_OH AND no previous SHARED_AND_NON_SHARED_OH
   *     EXISTS, the Current Overall Targets Status gets marked as NON_SHARED_OH.
   *  3. If more than one OH are shared AND non-Shared, OR one of the previous Overall Targets were marked
   *     as SHARED_AND_NON_SHARED, the Current Overall Targets Status gets marked as SHARED_AND_NON_SHARED_OH.
   * @param the overall OH status so far
   * @param the OH status of the current Target
   * @return the new overall OH status
   */
  public static int detectOverallOHType(
                    int overallOHType, int currOHType, CommandManager cMgr)
  {
    int newOverallOHType = overallOHType;

    // Entering the detectOverallOHType method
    if (s_logger.isFinerEnabled()) 
    {  s_logger.entering("PAUtils", "detectOverallOHType", new Object[] { });
    }

    if (s_logger.isFineEnabled()) 
    {
      s_logger.fine("Overall Target Oracle Home Status: "+overallOHType+
                    " Current Target Oracle Home Status: "+currOHType);

    }

    // Check to see if the Current Target has shared Oracle Home status.
    if (currOHType == SHARED_OH)
    {
      if (s_logger.isFineEnabled()) 
      {
        s_logger.fine("Current Target has a shared Oracle Home.");
      }
      // Check with the Overall Target Status and change the value of the Overall
      if (overallOHType == NON_SHARED_OH)
      {
        newOverallOHType = SHARED_AND_NON_SHARED_OH;
        if (s_logger.isFineEnabled()) 
        {
          s_logger.fine("Overall Targets Oracle Home Status: SHARED_AND_NON_SHARED_OH.");
        }
        // The user message is written only when the overall status first becomes mixed.
        String errMsg = PAUtils.getString("SHARED_AND_NON_SHARED_TGTS");

        // Add to the error stack output.
        dpHelper.writeCommandMsg(cMgr,errMsg);
      }
      else if (overallOHType == SHARED_OH ||
               overallOHType == NO_SHARED_OH)
      {
        newOverallOHType = SHARED_OH;
        if (s_logger.isFineEnabled()) 
        {
          s_logger.fine("Overall Target Oracle Home Status: SHARED_OH.");
        }
      }
      else if (overallOHType == SHARED_AND_NON_SHARED_OH)
      {
        if (s_logger.isFineEnabled()) 
        {
          s_logger.fine("Overall Target Oracle Home Status stays: SHARED_AND_NON_SHARED_OH.");
        }
      }
    }
    // Check to see if the Current Target has non-shared Oracle Home status 
    else if (currOHType == NON_SHARED_OH)
    {
      if (s_logger.isFineEnabled()) 
      {
        s_logger.fine("Current Target has a non-shared Oracle Home.");
      }
      // Check with the Overall Target Status and change the value of the Overall
      if (overallOHType == SHARED_OH)
      {
        newOverallOHType = SHARED_AND_NON_SHARED_OH;
        if (s_logger.isFineEnabled()) 
        {
          s_logger.fine("Overall Targets Oracle Home Status: SHARED_AND_NON_SHARED_OH.");
        }
        String errMsg = PAUtils.getString("SHARED_AND_NON_SHARED_TGTS");

        // Add to the error stack output.
        dpHelper.writeCommandMsg(cMgr,errMsg);
      }
      else if (overallOHType == NON_SHARED_OH ||
               overallOHType == NO_SHARED_OH)
      {
        newOverallOHType = NON_SHARED_OH;
        if (s_logger.isFineEnabled()) 
        {
          s_logger.fine("Overall Targets Oracle Home Status: NON_SHARED_OH.");
        }
      }
      else if (overallOHType == SHARED_AND_NON_SHARED_OH)
      {
        if (s_logger.isFineEnabled()) 
        {
          s_logger.fine("Overall Target Oracle Home Status stays: SHARED_AND_NON_SHARED_OH.");
        }
      }
    }
    // Final check, if the current Target has shared + non-shared OH status
    // we know for sure the new Overall Target status already is marked with 
    // both SHARED and NON-SHARED status, so just go on...
    else if (currOHType == SHARED_AND_NON_SHARED_OH)
    {
      if (s_logger.isFineEnabled()) 
      {
        s_logger.fine("Current Target has a shared + non-shared Oracle Home.");
        s_logger.fine("Overall Targets Oracle Home Status: SHARED_AND_NON_SHARED_OH.");
      }
      newOverallOHType = SHARED_AND_NON_SHARED_OH;
    }

    // Just to double check the return
    if (s_logger.isFineEnabled()) 
    {
      s_logger.fine("Overall Targets Oracle Home Status being returned: "+Integer.toString(newOverallOHType));
    }

    // return the final Overall Target status
    return newOverallOHType;
  }


  /**
   * Adds the guid to the map, or increments its count if already present
   * @param a guid map
   * @param a guid
   */
  public static void addGuidToMap(
                          HashMap guids, String guid)
  {
    int currNumber = 1;
    Integer count = null;

    // Entering the addGuidToMap method
    if (s_logger.isFinerEnabled()) {  
      s_logger.entering("PAUtils", "addGuidToMap", new Object[] { });
    }

    if (s_logger.isFineEnabled()) {
      s_logger.fine("GUID Vector Size: "+guids.size()+" GUID: "+guid);
    }


    // Check if the GUID given to you is present in the GUID vector
    if (guids.containsKey(guid)) 
    {        
      if (s_logger.isFineEnabled()) {
        s_logger.fine("This GUID is present in the GUID vector.");
      }
      // Example: a GUID seen twice before holds 2 and becomes 3. A new GUID starts at 1.
      count = (Integer) guids.get(guid);
      currNumber = count.intValue();
      if (s_logger.isFineEnabled()) {
        s_logger.fine("This GUID is already shared across "+currNumber+" OracleHomes.");
      }
      currNumber++;
      Integer newCount = new Integer(currNumber);
      guids.put(guid, newCount);
    }

    // GUID is not present, add 1 to it
    else
    {
      // Add to the Map and init the count
      if (s_logger.isFineEnabled()) {
        s_logger.fine("This GUID is not present in the GUID vector. Adding it.");
      }
      count = new Integer(1);
      guids.put(guid, count);
    }
  }

  /**
   * Marks the target's sharedHomeDuplicate property and writes the matching message
   * @param the target to mark
   * @param the command manager
   * @param true to mark as a duplicate home, false to mark as a home to apply on
   * @param message parameters
   */
  public static void markSharedHomeDuplicateFlag(
                          Target innerTgt, CommandManager cMgr, boolean flag, String[] params) 
                          throws LockedVariableException
  {
    // Entering the markSharedHomeDuplicateFlag method
    if (s_logger.isFinerEnabled()) {  
      s_logger.entering("PAUtils", "markSharedHomeDuplicateFlag", new Object[] { });
    }

    // The property is written as the string "true" or "false", and a matching user message is
    // written first.
    if (flag)
    {
      if (s_logger.isFineEnabled()) 
      {
        s_logger.fine("Marking this as a DUPLICATE OH.");
      }

      // No Patches for other instances on the same Oracle Home
      String errMsg = PAUtils.getString(
               "NO_PATCH_ON_TGT_INSTANCE", params);

      // Add this info to the stack output.
      dpHelper.writeCommandMsg(cMgr,errMsg);

      ((ScalarValue) innerTgt.getProperty("sharedHomeDuplicate")).setActualValue("true");
    }
    else
    {

      if (s_logger.isFineEnabled()) 
      {
        s_logger.fine("Marking this as an APPLY OH.");
      }

      // Patches to be applied on the Target instances
      String errMsg = PAUtils.getString(
               "PATCH_ON_TGT_INSTANCE", params);

      // Add this info to the stack output.
      dpHelper.writeCommandMsg(cMgr,errMsg);

      ((ScalarValue) innerTgt.getProperty("sharedHomeDuplicate")).setActualValue("false");
    }
  }


  /**
   * Retrieves the GUID of the given Oracle Home
   * @param a connection
   * @param a hostname
   * @param an Oracle Home
   * @return Oracle Home GUID
   */
  public static String getHomeGuid(
                          Connection conn, String host, String oh, CommandManager cMgr) 
                          throws ProcedureException
  {
    String guid = null;

    // Entering the getHomeGuid method
    if (s_logger.isFinerEnabled()) {  
      s_logger.entering("PAUtils", "getHomeGuid", new Object[] { });
    }

    if (s_logger.isFineEnabled()) {
      s_logger.fine(" Host: "+host+" Home: "+oh);
    }

    String[] params = new String[3];
    params[0] = HOME_GUID_PROPERTY;
    params[1] = oh;
    params[2] = host;

    // Go to the Properties table to retrieve that information now.
    try 
    {
      guid = PAUtils.getOHGuid(conn, host, oh);
    } 
    catch (Exception e) 
    {
     e.printStackTrace();
     if (s_logger.isFineEnabled()) {
        s_logger.fine("Exception: Error in retrieving the "+HOME_GUID_PROPERTY+".", e);
      }
      throw new ProcedureException(e.toString(), e);
    }
    // An empty GUID is treated like a missing one and raises ProcedureException. Any lookup
    // failure is also wrapped in ProcedureException.
    if (guid != null && !"".equals(guid))
    {
      if (s_logger.isFineEnabled()) {
        s_logger.fine(" Host: "+host+" Home: "+oh+" GUID: "+guid);
      }
      return guid;
    }
    else 
    {
      if (s_logger.isFineEnabled()) {
        s_logger.fine("Error: NULL HOME_GUID retrieved.");
      }
      throw new ProcedureException("NULL HOME_GUID retrieved for Host: "+host+" Home: "+oh);
    }
  }


  /**
   * Prints the Target OH status for a given Target, based on the inputs.
   *  1. If Shared, prints only Home status.
   *  2. If non-Shared, prints only UNIQUE status.
   *  3. If more than one OH are shared AND non-Shared, prints both.
   * @param a name of the current Target.
   * @param Current OH status to look at.
   * @return void
   */
  public static void printTgtOHStatus(String tgt, int ohType, CommandManager cMgr)  
  { 

    // Entering the printTgtOHStatus method
    if (s_logger.isFinerEnabled()) 
    {  
      s_logger.entering("PAUtils", "printTgtOHStatus", new Object[] {});
    }

    String[] params = new String[1];
    params[0] = tgt;

    // Any other status, including NO_SHARED_OH, writes no message.
    if (ohType == SHARED_OH) 
    {
      // Notify the user that this Target instance has a shared Home status
      if (s_logger.isFineEnabled()) 
      {
        s_logger.fine("Target "+tgt+" has a shared Oracle Home.");
      }
      dpHelper.writeCommandMsgFromKey(cMgr, "TGT_SHARED_OH", PA_RB_CLASS, params);
    } 
    else if (ohType == NON_SHARED_OH) 
    {
      // Notify the user that this Target has a unique Home status
      if (s_logger.isFineEnabled()) 
      {
        s_logger.fine("Target "+tgt+" has a non-shared Oracle Home.");
      }
      dpHelper.writeCommandMsgFromKey(cMgr, "TGT_NON_SHARED_OH", PA_RB_CLASS, params);
    } 
    else if (ohType == SHARED_AND_NON_SHARED_OH) 
    {
      if (s_logger.isFineEnabled()) 
      {
        s_logger.fine("Target "+tgt+" has shared and non-shared Oracle Homes.");
      }
      dpHelper.writeCommandMsgFromKey(cMgr, "TGT_SHARED_AND_NON_SHARED_OH", PA_RB_CLASS, params);
    }
  }



  /**
   * Returns the Target names for DBs running on ASM instance.
   * @param a connection
   * @param an ASM name
   * @param hostname
   * @return names of DB Targets running on ASM instance with ASM name passed in input
   */
  public static String getTgtNamesForDBsOnASM(
                          Connection conn, String asmSid, String host) 
                          throws SQLException
  {
    String dbNames = null;

    PreparedStatement pStmt = null;
    ResultSet rs=null;

    try 
    {
      if (s_logger.isFineEnabled())
      {
        s_logger.fine("Calling SQL QUERY 'GET_DB_TGT_NAMES_ON_ASM'"+
                      "\n STATEMENT => "+
                      GET_DB_TGT_NAMES_ON_ASM +
                      "\n PARAMETER => "+
                      asmSid+" , "+host);
      }
      pStmt = conn.prepareStatement(GET_DB_TGT_NAMES_ON_ASM);
      pStmt.setString(1, asmSid);
      pStmt.setString(2, host);

      rs = pStmt.executeQuery();
      int count = 0;
      while (rs.next()) 
      {
        if (count==0) 
        {
          dbNames = rs.getString(1);
        } 
        else 
        {
          // Names are joined with commas. The result stays null when no database uses the ASM
          // instance.
          dbNames = dbNames+","+(rs.getString(1));
        }
        count++;
      }
      if (s_logger.isFineEnabled())
      {
        s_logger.fine("DB Target Names On ASM: "+dbNames);
      }

      // Close the resources
    } finally 
    {
      JDBCUtil.close( pStmt,  rs );	
    }
    return dbNames;
  }


  /**
   * Returns the Target GUIDs for the database targets names running on given ASM instance.
   * @param a connection
   * @param a dbNames (csv list of database names)
   * @return names of DB Targets GUIDs running on ASM instance with ASM SID passed in input
   */
  public static String getTgtGUIDsForDBsOnASM(
                          Connection conn, String dbNames) 
                          throws SQLException
  {
    String dbGUIDs = null;

    PreparedStatement pStmt = null;
    ResultSet rs=null;
    // dbNames must be a comma-separated list as produced by getTgtNamesForDBsOnASM. A null value
    // throws before any query runs.
    String[] dbNamesList = dbNames.split(",");

    try 
    {
      pStmt = conn.prepareStatement(GET_DB_GUID_FROM_NAME);
      for(int i=0;i<dbNamesList.length;i++)
      {
        String tgtName = dbNamesList[i];

        if (s_logger.isFineEnabled())
        {
          s_logger.fine("Calling SQL QUERY 'GET_DB_GUID_FROM_NAME'"+
                        "\n STATEMENT => "+
                        GET_DB_GUID_FROM_NAME +
                        "\n PARAMETER => "+
                        tgtName);
        }

        // One prepared statement is reused for every name. Parameters are cleared, and each result
        // set is closed inside the loop, so only one cursor is open at a time.
        pStmt.clearParameters();
        pStmt.setString(1, tgtName);

        rs = pStmt.executeQuery();
        if (rs.next()) 
        {
          if(i==0)
          {
            dbGUIDs = rs.getString(1);
          }
          else
          {
            // GUIDs are joined with "&", not commas, unlike the name list this method takes as
            // input.
            dbGUIDs = dbGUIDs+"&"+rs.getString(1);
          }
          if (s_logger.isFineEnabled())
          {
            s_logger.fine("Current List of DB GUIDs: "+dbGUIDs);
          }
        }
        rs.close();rs=null;
      }
      // Close the resources
    } finally 
    {
      JDBCUtil.close( pStmt,  rs );
    }
    return dbGUIDs;
  }

  public static String getASMOHAndSIDForDBFromDH(Connection conn, String hostName, String oraHome) throws SQLException
  {
    PreparedStatement ps=null;
    ResultSet rs= null;
    Vector asmTgtNames = new Vector();
    Vector asmSIDs = new Vector();
    Vector asmTgtNamesForDB = new Vector();
    Vector asmSIDsForDB = new Vector();
    Vector asmOHandSIDforDBfromDH = new Vector();


    // Get a list of ASM instance target names from this host combined with possible instance SID
    if (s_logger.isFineEnabled())
    {
      s_logger.fine("Calling SQL QUERY 'ASM_TGT_AND_SID_FROM_HOST_DIFOH'"+
                    "\n STATEMENT => "+
                    ASM_TGT_AND_SID_FROM_HOST_DIFOH +
                    "\n PARAMETER => "+
                    hostName+":"+oraHome) ;
    }
    try
    {
      // Step 1: list ASM instances on the host whose OracleHome differs from the database home,
      // together with their SIDs. The two vectors stay index-aligned.
      ps = conn.prepareStatement(ASM_TGT_AND_SID_FROM_HOST_DIFOH);
      ps.clearParameters();
      ps.setString(1, hostName);
      ps.setString(2, oraHome);
      rs = ps.executeQuery();
				

      while (rs.next()) 
      {
        asmTgtNames.add(rs.getString(1));
        asmSIDs.add(rs.getString(2));
      }
    }
    catch(SQLException e)
    {
      s_logger.severe("SQLException while running ASM_TGT_AND_SID_FROM_HOST_DIFOH",new Object[0]);
      throw e;
    }
    finally
    {
      JDBCUtil.close( ps,  rs );
    }

    // Keep only the ASM instances that have a DB from the given host and OH running on them
    if (!asmSIDs.isEmpty()) 
    {
      // Step 2: keep an ASM instance only if some database on this host and home uses its SID. The
      // aligned vectors are filtered together so index i still pairs a name with its SID.
      for (int i=0; i<asmSIDs.size(); i++) 
      {
        boolean isDBonASMrunning = false;

        if (s_logger.isFineEnabled())
        {
          s_logger.fine("Calling SQL QUERY 'CHECK_DB_ON_GIVEN_ASM_FROM_HOST_OH'"+
                        "\n STATEMENT => "+
                        CHECK_DB_ON_GIVEN_ASM_FROM_HOST_OH +
                        "\n PARAMETER => "+
                        (String)asmSIDs.get(i)+":"+hostName+":"+oraHome);
        }



        try
        {
          ps = conn.prepareStatement(CHECK_DB_ON_GIVEN_ASM_FROM_HOST_OH);
          ps.clearParameters();
          ps.setString(1, (String)asmSIDs.get(i));
          ps.setString(2, hostName);
          ps.setString(3, oraHome);
          rs = ps.executeQuery();
				

          if (rs.next())
          {
            isDBonASMrunning = true;
          }
				
        }
        catch(SQLException e)
        {
          s_logger.severe("SQLException while running CHECK_DB_ON_GIVEN_ASM_FROM_HOST_OH",new Object[0]);
          throw e;
        }
        finally
        {
          JDBCUtil.close( ps,  rs );
        }


        if (isDBonASMrunning) 
        {
          asmTgtNamesForDB.add(asmTgtNames.get(i));
          asmSIDsForDB.add(asmSIDs.get(i));
        }
      }
    }

    if (!asmTgtNamesForDB.isEmpty()) 
    {
      // Step 3: look up each kept instance's own OracleHome. An instance with no such property is
      // silently dropped from the result.
      for (int i=0; i<asmTgtNamesForDB.size(); i++) 
      {

        if (s_logger.isFineEnabled())
        {
          s_logger.fine("Calling SQL QUERY 'GET_ASM_OH_BY_TGT'"+
                        "\n STATEMENT => "+
                        GET_ASM_OH_BY_TGT +
                        "\n PARAMETER => "+
                        (String)asmTgtNamesForDB.get(i));
        }



        try
        {
          ps = conn.prepareStatement(GET_ASM_OH_BY_TGT);
          ps.clearParameters();
          ps.setString(1, (String)asmTgtNamesForDB.get(i));
          rs = ps.executeQuery();
				
          if (rs.next()) 
          {
            asmOHandSIDforDBfromDH.add(rs.getString(1) + ":" + (String)asmSIDsForDB.get(i));
          }
				
        }
        catch(SQLException e)
        {
          s_logger.severe("SQLException while running GET_ASM_OH_BY_TGT",new Object[0]);
          throw e;
        }
        finally
        {
          JDBCUtil.close( ps,  rs );
        }
      }
    }

    // if a DB is running on this ASM OH + ASMSIDs from this OH to be sent back to Handler
    if (!asmOHandSIDforDBfromDH.isEmpty()) 
    {
      // Each entry is "asmOracleHome:asmSID", joined with commas. "N" is returned as a sentinel
      // when no ASM instance serves a database from this host and home, so callers must test for
      // "N" rather than null or empty.
      return appendListToString(null, asmOHandSIDforDBfromDH, ",");
    }
    else 
    {
      return "N";
    }
  }

  public static String getDVEnabledSIDsFromDH(Connection conn, String hostName, String oraHome) throws SQLException 
  {
    // Null or empty host or home returns null without touching the database.
    if ((hostName == null)||(oraHome == null)||(hostName.length() == 0)||(oraHome.length() == 0)) 
    {
      return null;
    }
    ArrayList<String> dvEnabledTargetSIDs = new ArrayList<String>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try 
    {
      if (s_logger.isFineEnabled())
      {
        s_logger.fine("Calling SQL QUERY 'GET_DV_SIDS'"+
                      "\n STATEMENT => "+
                      GET_DV_SID_FROM_HOST_DIFOH +
                      "\n PARAMETER => "+
                      hostName+":"+oraHome);
      }

      ps = conn.prepareStatement(GET_DV_SID_FROM_HOST_DIFOH);
      ps.setString(1, hostName);
      ps.setString(2, oraHome);
      rs = ps.executeQuery();
      while (rs.next()) 
      {
        dvEnabledTargetSIDs.add(rs.getString(1));
      }
      if (dvEnabledTargetSIDs.size()>0) 
      {
        if (s_logger.isFineEnabled())
        {
          s_logger.fine("Found DV enabled targets: "+dvEnabledTargetSIDs.toString());
        }
      } 
      else 
      {
        // When no Data Vault enabled SIDs are found, the result is null, not an empty string.
        dvEnabledTargetSIDs = null;
        if (s_logger.isFineEnabled())
        {
          s_logger.fine("Found no DV enabled targets in this Oracle Home");
        }
      }
    } 
    catch(SQLException e){
      s_logger.severe("SQLException while checking which instances are DataVault enabled",e);
      throw e;
    } 
    finally 
    {
      JDBCUtil.close( ps, rs );
    }
    // return the DV enabled SIDs as a csv list
    if (dvEnabledTargetSIDs != null) 
    {
      return appendListToString(null, dvEnabledTargetSIDs, ",");
    } 
    else 
    {
      return null;
    }
  }

  public static boolean isDBTargetDVEnabled(Connection conn, String targetName) throws SQLException {    
    if ((targetName == null)||(targetName.length() == 0)) {
      return false;
    }
    boolean dvStatus = false;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      if (s_logger.isFineEnabled())
      {
        s_logger.fine("Calling SQL QUERY 'GET_DV_STATUS'"+
                      "\n STATEMENT => "+
                      GET_DV_STATUS +
                      "\n PARAMETER => "+
                      targetName);
      }

      ps = conn.prepareStatement(GET_DV_STATUS);
      ps.setString(1, targetName);
      rs = ps.executeQuery();
      // Only the first row is examined. The status is compared as the string "1", so any other
      // value, or no row, means not enabled.
      if(rs.next() && (DV_ENABLED.equals(rs.getString(1)))) {
        dvStatus = true;
      }
      if (s_logger.isFineEnabled())
      {
        s_logger.fine("DataVault Status for DB target "+targetName+": "+dvStatus);
      }

    } catch(SQLException e){
      s_logger.severe("SQLException while checking the DataVault status of DB target "+targetName,e);
      throw e;
    } finally 
    {
      JDBCUtil.close( ps, rs );
    }
    return dvStatus;
  }

  /**
   * This function will construct a new list with unique elements
   * @param inputList - input list
   * @return A reference to a list containing only the unique elements 
   */
  public static Vector filterUniqueList(Vector inputList)
  {
    Vector outputList = new  Vector();
    // Keeps the first occurrence of each element in its original order, using equals. This is
    // quadratic in list size.
    for(int i=0;i<inputList.size();i++)
    {
      if(!outputList.contains(inputList.elementAt(i)))
      { 
        outputList.add(inputList.elementAt(i));
      }else{
        if (s_logger.isFineEnabled()) {
          s_logger.fine("PatchDBUtils::filterUniqueList - Skipping the element from inputList" +inputList.elementAt(i));
        }
      }

    }
    return outputList;
  }

  /**
   * This function will construct a new list with unique elements
   * @param inputList - input list
   * @return A reference to a list containing only the unique elements 
   */
  public static List<String> getUniqueList(List<String> inputList)
  {
    List<String> filteredList = new ArrayList<String>();
    for(int i = 0; i < inputList.size(); i++) {
      if(!filteredList.contains(inputList.get(i))) { 
        filteredList.add(inputList.get(i));
      } else {
        if (s_logger.isFineEnabled()) {
          s_logger.fine("PatchDBUtils::getUniqueList - Skipping the element from inputList" + inputList.get(i));
        }
      }
    }
    return filteredList;
  }

  /**
   * This function will appned the all strings in the list to a string
   * @param dstString - String to be appended to
   * @param srcList   - List of elements
   * @param delim     - Delimiter which separates the two strings
   */
  public static String appendListToString(String dstString, List srcList, String delim) 
  {
    // A null dstString is treated as empty. No delimiter is placed between dstString and the first
    // element, e.g. ("a", [x, y], ",") gives "ax,y". A null or empty list returns dstString
    // unchanged.
    dstString = (dstString == null) ? "" : dstString;
    int srcListSize = (srcList == null) ? 0 : srcList.size();
    for(int i=0; i<srcListSize; i++) 
    {
      dstString += (String)srcList.get(i);  // putting all the elemets of list as a csv
      // The delimiter goes only between elements, so the result never ends with it.
      if (i<(srcListSize-1)) 
      {  
        dstString += delim;
      }
    }
    return dstString;
  }


  public static String appendScalarValueListToString(String dstString, List srcList, String delim) 
  {
    // Same joining rules as appendListToString, but each element must be a ScalarValue and its
    // actual value is what gets appended.
    dstString = (dstString == null) ? "" : dstString;
    int srcListSize = (srcList == null) ? 0 : srcList.size();
    for(int i=0; i<srcListSize; i++) 
    {
      dstString += ((ScalarValue)srcList.get(i)).getActualValue();  // putting all the elemets of list as a csv
      if (i<(srcListSize-1)) 
      {  
        dstString += delim;
      }
    }
    return dstString;
  }

  /**
   * Given a CRS Target, return its original name
   * @param connection to the DB
   * @param crs target
   * @return the original crs name
   */
  public static String getCRSName(Connection conn, String crsTargetName) throws SQLException
  {
    String crsName = null;

    PreparedStatement pStmt = null;
    ResultSet rs=null;

    try 
    {
      pStmt = conn.prepareStatement(GET_CRS_NAME_FROM_TGT_NAME);
      pStmt.setString(1, crsTargetName);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        crsName = rs.getString(1);
      }
      // Close the resources
    } finally 
    {
      JDBCUtil.close( pStmt,  rs );	
    }
    return crsName;
  }


  /**
   * Given a host, return the CRS Target containing it, if any
   * @param connection to the DB
   * @param host name
   * @return the crs name
   */
  public static String getCRSTargetName(Connection conn, String hostName) 
    throws SQLException
  {
    String crsTgtName = null;

    PreparedStatement pStmt = null;
    ResultSet rs= null;

    try 
    {
      pStmt = conn.prepareStatement(GET_CRS_TGT_NAME_FROM_HOST);
      pStmt.setString(1, hostName);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        crsTgtName = rs.getString(1);
      }
      // Close the resources
    } finally 
    {
      JDBCUtil.close( pStmt,  rs );	
    }
    return crsTgtName;
  }

  /**
   * Helper function to get the Crs Home given the crs Name
   * @param connection to the DB
   * @param crs Target Name
   * @return the CRS Home
   */
  public static String getCRSHome(
                            Connection conn, String crsTgtName)
                            throws SQLException
  {
    String crsHome = null;
    PreparedStatement pStmt = null;
    ResultSet rs= null;

    try
    {
      pStmt = conn.prepareStatement(GET_CRS_HOME_PROPERTY);
      pStmt.setString(1, crsTgtName);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        crsHome = rs.getString(1);
      }
      // Close the resources
    }
    finally
    {
      JDBCUtil.close( pStmt,  rs );
    }
    return crsHome;

  }


  /**
   * Builds a composite ID from the three parts joined by underscores, e.g. ("run", 2, 5) gives
   * "run_2_5". Callers that parse it back depend on this order and separator.
   */
  public static String getIDForHostHome(String ts, int hostCount, int homeCount)
    {
      StringBuffer buff=new StringBuffer(ts);
      buff.append("_") ;
      buff.append(hostCount);
      buff.append("_") ;
      buff.append(homeCount);
      return buff.toString(); 
    }


  /**
   * Retrieves the has target name given a run on host that represents the node
   * @param a hostname (run on host that represents a node in the cluster)
   * @return a has target name
   */
  public static String getRestartTargetName(Connection conn, String hostName) 
    throws SQLException
  {
    String restartTgtName = null;

    PreparedStatement pStmt = null;
    ResultSet rs= null;

    try 
    {
      pStmt = conn.prepareStatement(GET_RESTART_TGT_NAME_FROM_HOST);
      pStmt.setString(1, hostName);

      rs = pStmt.executeQuery();
      if (rs.next()) 
      {
        restartTgtName = rs.getString(1);
      }
      // Close the resources
    } finally 
    {
      JDBCUtil.close( pStmt,  rs );	
    }
    return restartTgtName;
  }

  /**
   * Given a repository connection and a host, return the CRS version of its has target
   * @return a version
   */
  public static String getRestartVersion(
                            Connection conn, String hostName)
  {
    String homeVersion = null;

    PreparedStatement ps=null;
    ResultSet rs= null;

    try 
    {
      ps = conn.prepareStatement(GET_CRS_VERSION);
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      if(rs.next()) 
      {
        homeVersion = rs.getString(1);
      }
      // An empty version is normalised to "". A SQLException is recorded as an incident and not
      // rethrown, so callers cannot tell a failure from a missing version by exception alone.
      if (homeVersion == null || "".equals(homeVersion))
      {
        homeVersion = "";
      } 
      else 
      {
        if (s_logger.isFineEnabled())
        {
          s_logger.fine("OUTPUT HOME VERSION => "+homeVersion);
        }
      }
    }
    catch (SQLException sqle) 
    { 
      s_logger.incident("EM-01901",sqle);
    }
    finally 
    {
      JDBCUtil.close( ps,  rs );     
    }
    return homeVersion;
  }


  /**
   * Retrieves the asm target name given a run on host that represents the node
   * @param a hostname (run on host that represents a node in the cluster)
   * @return an asm target name
   */
  public static String getASMTargetNameByHostName(Connection conn, String hostName) 
    throws SQLException 
  {
    String tgtName = null;

    PreparedStatement pStmt = null;
    ResultSet rs= null;
    
    try 
    {
      pStmt = conn.prepareStatement(ASM_INST_BY_HOST);
      pStmt.setString(1, hostName);

      rs = pStmt.executeQuery();
      if (rs.next()) 
      {
        tgtName = rs.getString(1);
      }
      // Close the resources
    } finally 
    {
      JDBCUtil.close( pStmt,  rs );	
    }
    return tgtName;
  }

  /**
   * Retrieves the database and pluggable database targets installed at the given home on the host
   * Family: CheckSharedHome
   * @param a connection
   * @param the host name that the home is installed on
   * @param the oracle home on which we are looking for a target
   * @return a vector of "target name | target type" entries
   */
  public static Vector getDBBlackOutTargets(Connection conn, String hostName, String dbHome) 
    throws SQLException
  {

    Vector names = new Vector();

    PreparedStatement pStmt = null;
    ResultSet rs= null;

    try 
    {
      pStmt = conn.prepareStatement(GET_COUNT_DUPLICATE_HOMES);
      pStmt.setString(1, dbHome);
      pStmt.setString(2, hostName);

      rs = pStmt.executeQuery();
      while (rs.next()) 
      {
        String tgtName = rs.getString(1);
        names.addElement(tgtName);
      }
      // Close the resources
    } finally 
    {
      JDBCUtil.close( pStmt,  rs );	
    }
    return names;
  }


  /**
   * Get list of PRIMARY database SIDs from a list of DB SIDs that are running off the designated Oracle Home on the given host.
   * Family: Rac Mask Home
   * @param a connection
   * @param a hostname
   * @param an Oracle Home to validate
   * @param a Vector of DB SIDs
   * @return a vector of PRIMARY DB SIDs that are running on designated Oracle Home and host, empty if none are PRIMARY
   */
  public static Vector getPrimaryDBSIDsFromRACHome(Connection conn, String hostName, String oraHome, Vector SIDList) 
    throws SQLException
  {
    int i;
    Vector primaryDBSidList = new Vector();
    String tDBSID="";

    PreparedStatement ps= null;
    ResultSet rs=null;

    for (i=0; i<SIDList.size(); i++) 
    {

      if (s_logger.isFineEnabled())
      {
        s_logger.fine("Get PRIMARY DB SID = \n Calling SQL Query 'PRIMARY_DB_SID_FROM_SID_QUERY'\n" +
                      " STATEMENT = "+PRIMARY_DB_SID_FROM_SID_QUERY+"\n"+
                      " PARAMETERS = Host Name = "+hostName+" Oracle Home = "+oraHome+" SID = "+SIDList.elementAt(i));
      }


      // Reset for every SID so a value from the previous iteration is never added again.
      tDBSID="";
      try 
      {
        ps=conn.prepareStatement(PRIMARY_DB_SID_FROM_SID_QUERY);
        ps.clearParameters();
        ps.setString(1,hostName);
        ps.setString(2,oraHome);
        ps.setString(3,(String)SIDList.elementAt(i));
	
        rs=ps.executeQuery(); 
        if(rs.next()) 
        {
          tDBSID=rs.getString(1);  
        }
      }
      catch(SQLException e)
      {
        s_logger.severe("SQLException while running PRIMARY_DB_SID_FROM_SID_QUERY",new Object[0]);
        throw e;
      }
      finally 
      {
        JDBCUtil.close( ps,  rs );
      }
      // Only SIDs the repository confirms as Primary on this host and home are kept. Blank values
      // are skipped.
      if (tDBSID != null && tDBSID.trim().length() > 0) 
      {
        primaryDBSidList.add(tDBSID);
      }
    }
    return primaryDBSidList;
  }


  /**
   * Get list of PHYSICAL database SIDs from a list of DB SIDs that are running off the designated Oracle Home on the given host.
   * Family: Rac Mask Home
   * @param a connection
   * @param a hostname
   * @param an Oracle Home to validate
   * @param a Vector of DB SIDs
   * @return a vector of PHYSICAL DB SIDs that are running on designated Oracle Home and host, empty if none are PHYSICAL
   */

  public static Vector getPhysicalDBSIDsFromRACHome(Connection conn, String hostName, String oraHome, Vector SIDList) 
    throws SQLException
  {
    int i;
    Vector physicalDBSidList= new Vector();
    String tDBSID="";

    PreparedStatement ps= null;
    ResultSet rs=null;

    for (i=0; i<SIDList.size(); i++) 
    {

      if (s_logger.isFineEnabled())
      {
        s_logger.fine("Get PHYSICAL DB SID = \n Calling SQL Query 'PHYSICAL_DB_SID_FROM_SID_QUERY'\n" +
                      " STATEMENT = "+PHYSICAL_DB_SID_FROM_SID_QUERY+"\n"+
                      " PARAMETERS = Host Name = "+hostName+" Oracle Home = "+oraHome+" SID = "+SIDList.elementAt(i));
      }

      tDBSID="";
      try 
      {
        ps=conn.prepareStatement(PHYSICAL_DB_SID_FROM_SID_QUERY);
        ps.clearParameters();
        ps.setString(1,hostName);
        ps.setString(2,oraHome);
        ps.setString(3,(String)SIDList.elementAt(i));
		
        rs=ps.executeQuery(); 
        if(rs.next()) 
        {
          tDBSID=rs.getString(1);  
        }
      }
      catch(SQLException e)
      {
        s_logger.severe("SQLException while running PHYSICAL_DB_SID_FROM_SID_QUERY",new Object[0]);
        throw e;
      }
      finally 
      {
        JDBCUtil.close( ps,  rs );
      }

      // Same filter as the primary case, but for "Physical Standby".
      if (tDBSID != null && tDBSID.trim().length() > 0) 
      {
        physicalDBSidList.add(tDBSID);
      }
    }
    return physicalDBSidList;
  }


  /**
   * Get the Data Guard status of the given Instance Name for its Oracle Home
   * Family: Rac Mask Home
   * @param a connection
   * @param Instance Name to query the data guard status for
   * @return DG status (PRIMARY, PHYSICAL STANDBY or LOGICAL STANDBY)
   */
  public static String getDGStatus(Connection conn, String instanceName) 
    throws SQLException 
  {

    String dgStatus = null;

    PreparedStatement pStmt = null;
    ResultSet rs= null;

    try 
    {
      pStmt = conn.prepareStatement(DG_STATUS_FOR_TGT);
      pStmt.setString(1, instanceName);

      rs = pStmt.executeQuery();
      if (rs.next()) 
      {
        dgStatus = rs.getString(1);
      }
      // Close the resources
    } finally 
    {
      JDBCUtil.close( pStmt,  rs );
    }

    return dgStatus;
  }


  /**
   * Get the standby list of the Data Guard configuration in which the given instance is PRIMARY.
   * Family: Data Guard
   * @param a connection
   * @param a PRIMARY Instance name
   * @return the standby list (DB_UNIQUE_NAME values in Data Guard), null if none
   */
  public static String getStandbyListinDGWithPrimary(Connection conn, String name) 
    throws SQLException
  {
    String standbyListInDG=null;
    PreparedStatement pStmt = null;
    ResultSet rs= null;

    try
    {
      pStmt = conn.prepareStatement(GET_STANDBY_LIST_IN_DG);
      pStmt.setString(1, name);
      rs= pStmt.executeQuery();
      if (rs.next()) 
      {
        standbyListInDG = rs.getString(1);
      }
    } finally
    {
      JDBCUtil.close( pStmt,  rs );
    }  

    return  standbyListInDG;
  }

  /**
   * Given a PRIMARY or PHYSICAL Instance Name running off the designated Oracle Home on the given host,
   * get the list of Data Guard targets running off the same Oracle Home.
   * Family: Data Guard
   * @param a connection
   * @param a PHYSICAL or PRIMARY Instance name to query the DG other targets for.
   * @return an array list of Vector<GUID, DBTargetName> (instance names) that are
   *         running off the same Oracle Home and are a part of a data guard configuration
   */
  public static ArrayList<Vector<String>> 
           getDGTargetsFromSameHome(Connection conn, String name)
           throws SQLException
  {
    // Each element is a two-entry vector: the GUID as hex at index 0 and the target name at index
    // 1.
    ArrayList<Vector<String>> targets = new ArrayList<Vector<String>>();
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try 
    {
      pStmt = conn.prepareStatement(GET_DG_TGT_SAME_HOME);
      pStmt.setString(1,name);

      rs = pStmt.executeQuery();
      while (rs.next()) 
      {
        String targetGuid = rs.getString(1);
        String targetName = rs.getString(2);
        Vector<String> target = new Vector<String>();
        target.add(targetGuid);
        target.add(targetName);
        targets.add(target);
      }
	}
    finally 
    {
      JDBCUtil.close( pStmt,  rs );
    }
    return targets;
  }

  /**
   * Given an array of DB Unique Names and a repository connection, get list of corresponding
   * DB Target Names that match.
   * Family: Data Guard
   * @param a connection
   * @param an array of DB UNIQUE of INSTANCE Names to query the corresponding Standby DB Names for
   * @return an array list of Vector<GUID, DBTargetName> (instance names) that are
   *         standby DBs corresponding to the DB unique names passed in.
   */
  public static ArrayList<Vector<String>> 
           getStandbyDBWithDBUniqueName(Connection conn, String[] standbyDBArray)
           throws SQLException
  {
    // Build the bind placeholders for the IN list
    String strInSQL = generateQsForIn(standbyDBArray.length);
    // The SQL is built per call because the IN list width depends on standbyDBArray.length. Each
    // array element is then bound in order to placeholders 1..n.
    String GET_STANDBY_DB_WITH_DB_UNIQUE_NAME =
      "SELECT rawtohex(tgt.target_guid), tgt.target_name FROM mgmt$ha_dg_target_summary dg, mgmt_targets tgt "+
      "WHERE dg.target_guid=tgt.target_guid AND tgt.target_type='oracle_database' AND dg.db_unique_name IN "+
      "("+strInSQL+")";

    ArrayList<Vector<String>> standbyDBs = new ArrayList<Vector<String>>();
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try 
    {
      pStmt = conn.prepareStatement(GET_STANDBY_DB_WITH_DB_UNIQUE_NAME);
      // JDBC parameter indexes are 1-based, so element k goes to placeholder k+1.
      for (int k=0;k<standbyDBArray.length;k++) 
      {
        pStmt.setString(k+1, standbyDBArray[k]);
      }

      rs = pStmt.executeQuery();
      while (rs.next()) 
      {
        String targetGuid = rs.getString(1);
        String targetName = rs.getString(2);
        Vector<String> target = new Vector<String>();
        target.add(targetGuid);
        target.add(targetName);
        standbyDBs.add(target);
      }
	}
    finally 
    {
      JDBCUtil.close( pStmt,  rs );
    }
    return standbyDBs;
  }

  /**
   * Get the Primary DB of the Data Guard configuration in which the given instance is a standby.
   * Family: Data Guard
   * @param a connection
   * @param a Physical Instance Name
   * @return a vector of GUID , Primary DB Name, empty if none is found
   */
  public static Vector<String> 
           getPrimaryDBWithStandby(Connection conn, String name) 
           throws SQLException 
  {
    Vector<String> primaryDB = new Vector<String>();
    PreparedStatement pStmt = null;
    ResultSet rs= null;

    try 
    {
      pStmt = conn.prepareStatement(GET_PRIMARY_TGT_SAME_HOME);
      pStmt.setString(1, name);

      rs = pStmt.executeQuery();
      // Only the first primary found is returned. An empty vector means none was found.
      if (rs.next()) 
      {
        String targetGuid = rs.getString(1);
        String targetName = rs.getString(2);
        primaryDB.add(targetGuid);
        primaryDB.add(targetName);
      }
    } finally 
    {
      JDBCUtil.close( pStmt,  rs );
    }  
    return primaryDB;
  }


  /**
   * Test if the given name is a RAC database, or a RAC instance, in a Data Guard configuration.
   * Family: Data Guard
   * @param a connection
   * @param a DB target name
   * @return true if it is a RAC database or instance in Data Guard
   */
  public static boolean isRACInstance(
             Connection conn, String name)
             throws SQLException
  {  
    boolean isRACInstance = false;

    PreparedStatement pStmt = null;
    ResultSet rs= null;

    try 
    {
      pStmt = conn.prepareStatement(IS_A_RAC_INSTANCE);
      // The same name is bound twice, once for the RAC database branch of the OR and once for the
      // instance branch.
      pStmt.setString(1, name);
      pStmt.setString(2, name);

      rs = pStmt.executeQuery();
      if (rs.next()) 
      {
        isRACInstance = true;
      }
    } finally 
    {
      JDBCUtil.close( pStmt,  rs );
    }  
    return isRACInstance;
  }


  /**
   * Test if the single instance Oracle Database target is in a logical Data Guard Configuration
   * Family: Data Guard
   * @param a connection
   * @param a database target name
   * @return a boolean indicating if the DB target is in a logical Data Guard or not
   */
  public static boolean isSADBLogicalStandby(Connection conn, String name) 
    throws SQLException
  {  

    boolean isLogical = false;

    PreparedStatement pStmt = null;
    ResultSet rs=null;

    try 
    {
      pStmt = conn.prepareStatement(IS_SA_DB_LOGICAL_STANDBY);
      pStmt.setString(1, name);
		
      rs = pStmt.executeQuery();
      if (rs.next())  
      {
        isLogical=true;
      }
    } finally 
    {
      JDBCUtil.close( pStmt,  rs );	
    }

    return isLogical;


  }


  /**
    * Helper function to retrieve the SIDs of the database instances running off the given Oracle Home
    * @param connection
    * @param host name
    * @param Oracle home
    * @return Return a list of all the database Instances that are running using the given Oracle Home
    */
  public static List<String> getDBsOnHostHome(Connection conn, String hostName, String ohPath) throws SQLException
  {
    List<String> dbSIDs = new ArrayList<String>();
    PreparedStatement ps=null;
    ResultSet rs= null;

    if (s_logger.isFineEnabled())
    {
      s_logger.fine("Calling SQL QUERY 'GET_ALL_DB_SIDS_IN_OH_QUERY'"+
                    "\n STATEMENT => "+
                    GET_ALL_DB_SIDS_IN_OH_QUERY +
                    "\n PARAMETER => "+
                    hostName+","+ohPath);
    }

	try {
      ps = conn.prepareStatement(GET_ALL_DB_SIDS_IN_OH_QUERY);
      ps.clearParameters();
      ps.setString(1, hostName);
      ps.setString(2, ohPath);
      rs = ps.executeQuery();
      while(rs.next()){
        dbSIDs.add(rs.getString(1));
      }
      if (s_logger.isFineEnabled()){
        s_logger.fine("ORACLE DB SIDs for home[" + hostName + ":" +ohPath+"] =>"+ dbSIDs.toString());
      }
    } finally{
      JDBCUtil.close( ps, rs);
    }
    return dbSIDs;
  }

  /**
    * Helper function to retrieve node name from the hostName 
    * @param repos connection
    * @param host name
	* @return Node Name for the HAS target running on the Host
    */
  public static String getClusterNodeName(Connection conn, String hostName) throws SQLException
  {
    String nodeName = null;
    PreparedStatement ps=null;
    ResultSet rs= null;

    // A blank host returns null without querying.
    if (( hostName == null ) || ( hostName.trim().length() == 0 ))
      return nodeName;

    try
	{
      ps = conn.prepareStatement(GET_NODE_NAME_FROM_ENDPOINT);
      ps.clearParameters();
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      if(rs.next())
	{
	  nodeName = rs.getString(1);
        }        
	} 
	finally
	{
      JDBCUtil.close( ps, rs);
    }
    return nodeName;
  }

  /**
    * Helper function to retrieve the node list associated with a cluster target 
    * @param repos connection
    * @param cluster target name
	* @return comma separated Node List for the specified cluster
    */
  public static String getClusterRemoteNodesList(Connection conn, String crsTgtName) throws SQLException
  {
    String remoteNodesList = null, nodeName = null;
    PreparedStatement ps=null;
    ResultSet rs= null;
    try{
      ps = conn.prepareStatement(GET_REMOTE_NODES_FROM_CLUSTER);
      ps.clearParameters();
      ps.setString(1, crsTgtName);
      rs = ps.executeQuery();
      while(rs.next()){
        nodeName = rs.getString(1);
        // Node names are joined with commas. The result is null when the cluster has no nodes.
        if(remoteNodesList == null)
          remoteNodesList = nodeName;
        else
          remoteNodesList = remoteNodesList+","+nodeName;
        }        
	} 
    finally {
      JDBCUtil.close( ps, rs);
    }
    return remoteNodesList;
  }

  /**
   * Just add this guy to the vector
   * @param a guid vector
   * @param a guid
   */
  public static void addHomeGuidToBucket(
                          Vector guids, String guid)
  {
    // Check if the GUID given to you is present in the GUID vector
    if (!guids.contains(guid)) 
    {   
      // Adds the GUID only if it is absent, so the vector holds each GUID once.
      guids.addElement(guid);
    }     
  }


  /**
   * Checks if the guid is present in the vector
   * @param a guid vector
   * @param a guid
   * @return true if present
   */
  public static boolean checkIfExistHomeGuid(
                          Vector guids, String guid)
  {
    boolean existed = false;

    // Check if the GUID given to you is present in the GUID vector
    if (guids.contains(guid)) 
    {   
      existed=true;
    }     

    return existed;
  }

  /**
   * Returns the Current Homes status when multiple RAC instances from the same cluster
   * are running off the same oracle home
   *  1. If Shared, and the current RAC instances Home status is SHARED_OH, then 
   *     the Current RAC Homes Status gets marked as SHARED_OH.
   *  2. If non-Shared, and the current RAC instances Home status is NON_SHARED_OH, then 
   *     the Current RAC Homes Status gets marked as NON_SHARED_OH.
   *  3. If one is shared and the other is NON-Shared, the Current RAC Homes Status gets marked as SHARED_AND_NON_SHARED_OH.
   * @param current RAC Home Status
   * @return new RAC Home Status
   */
  public static int detectRACOHType(
                    int RACHomeType, int newRACHomeType)
  {
    // NO_SHARED_OH means nothing has been seen yet, so the new value is adopted as it is.
    // Combining shared with non-shared gives SHARED_AND_NON_SHARED_OH, and mixed stays mixed.
    int currRACHomeType = NO_SHARED_OH;
    if (RACHomeType == NO_SHARED_OH)
    {
      currRACHomeType = newRACHomeType;
    }
    else if (RACHomeType == SHARED_OH)
    {
      // if one is shared and the other is NON-shared, the current homes status becomes
      // UNSHARED_BUT_SHARED
      if (newRACHomeType == NON_SHARED_OH)
      {
        currRACHomeType = SHARED_AND_NON_SHARED_OH;
      }
      // we know both are shared, let's stay with shared
      else
      {
        currRACHomeType = SHARED_OH;
      }
    }
    else if (RACHomeType == NON_SHARED_OH)
    {
      // if one is shared and the other is UNSHARED, the current homes status becomes
      // UNSHARED_BUT_SHARED
      if (newRACHomeType == SHARED_OH)
      {
        currRACHomeType = SHARED_AND_NON_SHARED_OH;
      }
      // otherwise, we know both are NON-shared, let's stay with non-Shared
      else
      {
        currRACHomeType = NON_SHARED_OH;
      }
    }
    else if (RACHomeType == SHARED_AND_NON_SHARED_OH)
    {
      // we still have a shared and unshared environment... 
      currRACHomeType = SHARED_AND_NON_SHARED_OH;
    }
    return currRACHomeType;
  }

  /**
   * Given an ASM instance target name, return the ASM Cluster it belongs to
   * @param connection
   * @param an ASM instance target name
   * @return the ASM cluster target name, NULL if none are found
   */
  public static String getClusterASMFromInstance(Connection conn, String instance) throws SQLException {

    String clusterASMTargetName = null;

    PreparedStatement ps=null;
    ResultSet rs= null;

    try 
    {
      ps = conn.prepareStatement(GET_CLUSTER_ASM_FROM_INSTANCE);
      ps.clearParameters();
      ps.setString(1, instance);
      rs = ps.executeQuery();
      if(rs.next()) 
      {
        clusterASMTargetName = rs.getString(1);
      }
      // Close the resources
    }
    finally 
    {
      JDBCUtil.close( ps, rs );
    }  

    return clusterASMTargetName;

  }

  /**
   * Given an ASM instance target name, return its SID
   * @param connection
   * @param an ASM instance target name
   * @return the SID of the ASM instance, NULL if none are found
   */
  public static String getASMSIDFromInstance(Connection conn, String instance) throws SQLException {

    String ASMSID = null;

    PreparedStatement ps=null;
    ResultSet rs= null;

    try 
    {
      ps = conn.prepareStatement(GET_ASM_SID_FROM_INSTANCE);
      ps.clearParameters();
      ps.setString(1, instance);
      rs = ps.executeQuery();
      if(rs.next()) 
      {
        ASMSID = rs.getString(1);
      }
      // Close the resources
    }
    finally 
    {
      JDBCUtil.close( ps, rs );
    }  

    return ASMSID;

  }

  public static boolean isTargetDataGuardConfigured(Connection conn, String targetGuid) throws SQLException {

    boolean isDBInDG = false;
    PreparedStatement ps=null;
    ResultSet rs= null;

    try 
    {
      ps = conn.prepareStatement(IS_TGT_IN_DATAGUARD);
      ps.clearParameters();
      ps.setString(1, targetGuid);
      rs = ps.executeQuery();
      if(rs.next()) 
      {
        isDBInDG = true;
      }
      // Close the resources
    }
    finally 
    {
      JDBCUtil.close( ps, rs );
    }
    // return value
    return isDBInDG;
  }

  public static List<oracle.sysman.emInternalSDK.core.patch.common.Target> getStandbyDBs(Connection conn, String targetGuid) throws SQLException {        
    PreparedStatement ps=null;
    ResultSet rs= null;
    List<oracle.sysman.emInternalSDK.core.patch.common.Target> tgts = 
		            new ArrayList<oracle.sysman.emInternalSDK.core.patch.common.Target>();
    try 
    {
      ps = conn.prepareStatement(GET_STANDBY_DBS_FOR_TGT);
      ps.clearParameters();
      ps.setString(1, targetGuid);
      rs = ps.executeQuery();
      while (rs.next()) 
      {
        String name = rs.getString(1);
        String guid = rs.getString(2);
        String type = rs.getString(3);
        oracle.sysman.emInternalSDK.core.patch.common.Target retTgt = 
			new oracle.sysman.emInternalSDK.core.patch.common.Target
				(name, type, guid,
		                 getTgtVersion(conn, name, type),
		                 PAUtils.getTargetPlatform(conn, name, type));
		tgts.add(retTgt);
      }
    }  finally 
    {
      JDBCUtil.close( ps,  rs );    
    }        
    return tgts;  
  }

  /**
   * Gets the message associated with the given key
   *
   * @param key    The message resource key.
   * @return The message associated with the key.
   */

  public static String getString(String key) {
    // A missing key is logged and the key itself is returned, so callers always get a non-null
    // string.
    String str = key;
    try {
      str = getString(PC_DB_RB_CLASS, key);
    } catch (MissingResourceException ne) {
      s_logger.warning("Invalid resource key", ne);
    }

    return str;
  }

  /**
   * Gets the message associated with the given key and locale
   *
   * @param key    The message resource key.
   * @param locale The locale.
   * @return The message associated with the key.
   */
  public static String getString(
      String key,
      Locale locale) {
    String str = key;
    {
      try {
        str = getString(PC_DB_RB_CLASS, key, locale);
      } catch (MissingResourceException ne) {
        s_logger.warning("Invalid resource key", ne);
      }

    }
    return str;
  }

  /**
   * Gets the message associated with the given key and applies the parameter
   * substitution to the message.
   *
   * @param key  The message resource key.
   * @param objs The parameters that may appear in the message.  The position
   *             of the parameter is given by "{x}" where x is 0-based index
   *             into the array.
   * @return The message
   */
  public static String getString(
      String key, Object[] objs) {

    String str = key;
    {
      try {
        // MessageFormat replaces {0}, {1}, ... with objs in order. An unknown key is formatted as
        // the key text, and a malformed pattern throws IllegalArgumentException.
        str = MessageFormat.format(getString(key), objs);
      }
      catch (MissingResourceException e) {
        throw e;
      }
      catch (IllegalArgumentException e) {
        throw e;
      }
    }
    return str;
  }

  /**
   * Gets the message associated with the given key and locale and applies the
   * parameter substitution to the message.
   *
   * @param key    The message resource key.
   * @param objs   The parameters that may appear in the message.
   * @param locale The locale.
   * @return The message associated with the key.
   */
  public static String getString(
      String key, Object[] objs, Locale locale) {

    String str = key;
    {
      try {
        str = MessageFormat.format(getString(key, locale), objs);
      }
      catch (MissingResourceException e) {
        throw e;
      }
      catch (IllegalArgumentException e) {
        throw e;
      }
    }
    return str;
  }

  /**
   * Gets the message associated with the given key
   *
   * @param key    The message resource key.
   * @param sRes   The resource bundle.
   */
  public static String getString(
      String sRes,
      String key)
  {
    try {
      ResourceBundle rb = null;
      try {
        // Uses the JVM default locale, and throws MissingResourceException when the bundle or key
        // is absent.
        rb = ResourceBundle.getBundle(sRes, Locale.getDefault());
      }
      catch (MissingResourceException e) {
        throw e;
      }

      return rb.getString(key);
    }
    catch (MissingResourceException e) {
      throw e;
    }

  }


  public static String getString(
      String sRes,
      String key,
      Locale locale)
  {
    try {
      ResourceBundle rb = null;
      try {
        rb = ResourceBundle.getBundle(sRes, locale);
      }
      catch (MissingResourceException e) {
        throw e;
      }

      return rb.getString(key);
    }
    catch (MissingResourceException e) {
      throw e;
    }

  }

  /**
   * Helper function to retrieve has target name from the hostName 
   * @param repos connection
   * @param host name
   * @return HAS Target Name for the Host
   */

  public static String getHASTarget(Connection conn, String hostName) throws SQLException
  {
    String hasTgtName = null;
    PreparedStatement ps=null;
    ResultSet rs= null;

    try
    {
      ps = conn.prepareStatement(GET_HAS_TARG_NAME);
      ps.clearParameters();
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      if(rs.next())
      {
        hasTgtName = rs.getString(1);
      }        
    } 
    finally
    {
      JDBCUtil.close( ps, rs);
    }
    return hasTgtName;
  }

  /**
   * Only out-of-place ("oop") patching can be partial; every other mode returns false. For oop the
   * default is true, and only an explicit "false" in the patching property turns it off. A SQL
   * failure here also leaves it true.
   */
  public static boolean isPartialEnabled(String howToPatch) {

    // set the default value to be 'true'
    boolean partialEnabled = true;

	// only check out of place patching(oop) for partial - we don't care about in place patching(sop) here
    if ("oop".equalsIgnoreCase(howToPatch)) {
      Connection conn;
      try {
        conn = PCHelper.getConnection();
        String partialFlag = PCUtilities.getValueFromPatchingProperty(conn, "partial_enabled", "exadata_oop");

		// if 'partial_enabled' is false in PatchingProperty Table, we won't do partial for oop
        if ("false".equalsIgnoreCase(partialFlag)) {
          partialEnabled = false;
        }
      } catch (SQLException sqle) {
		  s_logger.severe("SQLException occurred while checking if the partial migration is enabled for Exadata patching", new Object[0]);
      }
        
    } else {

	  // we won't do partial for sop
      partialEnabled = false;
    }

	return partialEnabled;
  }

  // Method to get the Plugin Home for the Agent that is running on the hostname passed in

  public static String getAgentDBPluginHome(Connection conn, String hostName) throws SQLException {

    // Returns "" rather than null when no agent plugin home is recorded for the host.
    String agentDBPluginHome = "";
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {

      ps = conn.prepareStatement(GET_AGENT_DB_PLUGIN_HOME);
      ps.setString(1, hostName);
      rs= ps.executeQuery();

      if (rs.next()) {
        agentDBPluginHome = rs.getString(1);
      }

    } finally {
      JDBCUtil.close(ps, rs);
    }

    return agentDBPluginHome;

  }

  // Method to remove all RAC targets from the list, leaving only SIDB targets
  // this method modifies the List passed in and returns true if any target was removed

  public static boolean getOnlySIDBTargets(List<oracle.sysman.emInternalSDK.core.patch.common.Target> targets) 
  {

    boolean isMixSADBRAC = false;
    
    // The passed list is modified in place, since tmpTgts is the same object. Lists with zero or
    // one target are never filtered.
    if ((targets != null)&&(targets.size() > 1)) 
    {
      List<oracle.sysman.emInternalSDK.core.patch.common.Target> tmpTgts = targets;
      oracle.sysman.emInternalSDK.core.patch.common.Target t;
      oracle.sysman.emInternalSDK.core.patch.common.Target racTgt;

      for(Iterator<oracle.sysman.emInternalSDK.core.patch.common.Target> itr = tmpTgts.iterator(); itr.hasNext();) 
      {
	t = (oracle.sysman.emInternalSDK.core.patch.common.Target)itr.next();

        // A single-instance database is removed when it belongs to a RAC target, and RAC targets
        // are removed directly. What remains are standalone single-instance databases. The return
        // value says whether anything was removed.
        if ("oracle_database".equalsIgnoreCase(t.getType())) {

	  racTgt = getRACTargetForTgt(t);
 
	  if (racTgt != null) 
          {
            // Removal goes through the iterator so the loop over the same list stays valid.
            itr.remove();
            isMixSADBRAC = true;
          }
        }
        else if ("rac_database".equalsIgnoreCase(t.getType())) 
        {

          itr.remove();
          isMixSADBRAC = true;
        }
      }
    }
    return isMixSADBRAC;
  }

  /**
   * Helper function to retrieve the RAC target of a database instance
   * @param Target Object
   * @return Returns a RAC Target for the passed in SIDB Target if there is one
   */

  public static oracle.sysman.emInternalSDK.core.patch.common.Target getRACTargetForTgt(oracle.sysman.emInternalSDK.core.patch.common.Target tgt) 
  {
    PreparedStatement ps=null;
    ResultSet rs= null;
    oracle.sysman.emInternalSDK.core.patch.common.Target retTgt = null;
    String tgtName = tgt.getName();

    try
    {

      if (LOGGER.isFineEnabled()) 
      {
        LOGGER.fine("Calling SQL QUERY 'RAC_FROM_INSTANCE_NAME'"+
                    "\n STATEMENT => "+
                    RAC_FROM_INSTANCE_NAME +
                    "\n PARAMETER => "+
                    tgtName);
      }

      // The repository connection comes from PCHelper, not from the caller, so this works for
      // callers holding no connection. SQL errors are logged and turn into a null return.
      Connection conn = PCHelper.getConnection();
      String racTargetName = null;
      String racTargetGuid = null;
      String racHostName = null ;
      String racTargetType = "rac_database";

      ps = conn.prepareStatement(RAC_FROM_INSTANCE_NAME);
      ps.setString(1, tgtName);
      rs = ps.executeQuery();
      // Only the first cluster association is used.
      if(rs.next())
      {
        racTargetName = rs.getString(1);
        racHostName = rs.getString(2);
        racTargetGuid = rs.getString(3);
      }
      if ((racTargetName != null)&&(!racTargetName.equals(""))) 
      {
        // When the instance already carries a platform and version, they are reused instead of
        // queried. The RAC home is built from the instance's home path on the RAC host's name.
        if ((tgt.getPlatform()!=null)&&(tgt.getVersion()!=null)) 
        {
          // At this point, there's no way to know beforehand if the instance passed in is on the home of the host
          // where the RAC stack runs... we're assuminth it's the case
          OracleHome racOH = new OracleHome(tgt.getOracleHome().getOracleHomePath(), racHostName);
          retTgt = new oracle.sysman.emInternalSDK.core.patch.common.Target
			   (racTargetName,racTargetType,racTargetGuid,tgt.getVersion(),tgt.getPlatform(),racOH, racHostName);
        }
        else 
        {
          retTgt = new oracle.sysman.emInternalSDK.core.patch.common.Target
				(racTargetName,racTargetType,racTargetGuid,
				 getTgtVersion(conn,racTargetName,racTargetType),
			         PAUtils.getTargetPlatform(conn,racTargetName,racTargetType));
        }
      }
    } catch (SQLException e) 
    {
      LOGGER.severe("Failed to find the RAC target",e);
    }
    finally 
    {
      JDBCUtil.close( ps, rs);
    }

    return retTgt;
  }
  public static List<String> getPluggableDBs(Connection conn, Vector instances) throws PDBException, SQLException
  {
    List<String> pdbTgts = new ArrayList<String>();
    String inst;

    for (int i = 0; i < instances.size(); i++) {
      inst = (String) instances.get(i);
      // A target holding only the name is enough here, because getRACTargetForTgt reads only the
      // name, then uses the other fields only if they are non-null.
      oracle.sysman.emInternalSDK.core.patch.common.Target tgt = new oracle.sysman.emInternalSDK.core.patch.common.Target(inst, null, null, null, null, null, null);
      oracle.sysman.emInternalSDK.core.patch.common.Target racTgt = getRACTargetForTgt(tgt);
      // For a RAC member, PDBs are taken from the RAC database. Otherwise the instance itself is
      // checked as a single-instance container database.
      if (racTgt != null) {
        if (TargetUtils.isConsolidatedDB(racTgt.getName(), racTgt.getType())) {
          List<PluggableDB> pdbs = TargetUtils.getPluggableDBs(racTgt.getName(), racTgt.getType());
          if (pdbs != null){
            for (PluggableDB pdb : pdbs){
              pdbTgts.add(pdb.getTargetName());
            }
          }
        }
      } else {
        // Get PDBs based on SIDB if it is CDB
        if (TargetUtils.isConsolidatedDB(inst, "oracle_database")) {
          List<PluggableDB> pdbs = TargetUtils.getPluggableDBs(inst, "oracle_database");
          if (pdbs != null){
            for (PluggableDB pdb : pdbs){
              pdbTgts.add(pdb.getTargetName());
            }
          }
        }
      }
    } //End of for loop
    return pdbTgts;
  }

  /**
   * Returns the names of the oracle_dbsys targets containing the given instances
   */
  public static Set<String> getSystemInstances(Connection conn, Vector instances) throws SQLException
  {
    Set<String> sysTgts = new HashSet<String>();
    PreparedStatement pStmt = null;
    try
    {
      // One statement serves all instances. Each result set is closed per iteration, and the set
      // removes duplicates across instances.
      pStmt = conn.prepareStatement(GET_OE_SYSTEM_TARGET_NAME);
      String inst, tgtName;
      for(int i=0; i<instances.size(); i++)
      {
        inst = (String) instances.get(i);
        pStmt.clearParameters();
        pStmt.setString(1, inst);
        ResultSet rs = null;

        try
        {
          rs = pStmt.executeQuery();
          while(rs.next())
          {
            tgtName = rs.getString(1);
            if(!sysTgts.contains(tgtName))
            {
              sysTgts.add(tgtName);
            }
          }
        }
        finally
        {
          JDBCUtil.close(rs);
        }
      }//end of for loop
    }
    finally
    {
      JDBCUtil.close(pStmt);
    }
    return sysTgts;
  }
  
  public static Set<String> getDBServiceInstances(Connection conn, Vector instances, String instanceTargetType) throws SQLException
  {
    Set<String> dbServiceTgts = new HashSet<String>();
    PreparedStatement pStmt = null;
    try
    {
      // The instance type is bound together with the name, because the service association is
      // looked up from that entity.
      pStmt = conn.prepareStatement(GET_DBSERVICES_TARGETS);
      String inst, tgtName;
      for(int i=0; i<instances.size(); i++)
      {
        inst = (String) instances.get(i);
        pStmt.clearParameters();
        pStmt.setString(1, inst);
        pStmt.setString(2, instanceTargetType);
        ResultSet rs = null;
        try
        {
          rs = pStmt.executeQuery();
          while(rs.next())
          {
            tgtName = rs.getString(1);
            if(!dbServiceTgts.contains(tgtName))
            {
              dbServiceTgts.add(tgtName);
            }
          }
        }
        finally
        {
          JDBCUtil.close(rs);
        }
      }//end of for loop
    }
    finally
    {
      JDBCUtil.close(pStmt);
    }
    return dbServiceTgts;
  }
  
  public static List<String> getRACsForInstances(Vector insts)
  {
    List<String> racTgts = new ArrayList<String>();
    String inst;

    for (int i = 0; i < insts.size(); i++)
    {
      inst = (String) insts.get(i);
      oracle.sysman.emInternalSDK.core.patch.common.Target tgt = new oracle.sysman.emInternalSDK.core.patch.common.Target(inst, null, null, null, null, null, null);
      oracle.sysman.emInternalSDK.core.patch.common.Target rac = getRACTargetForTgt(tgt);
      if(rac != null)
      {
        String racTgtName = rac.getName();
        // Each RAC name is listed once, in first-seen order. Instances with no RAC target
        // contribute nothing.
        if(racTgtName != null && !racTgtName.isEmpty())
        {
          if(!racTgts.contains(racTgtName))
          {
            racTgts.add(racTgtName);
          }
        }
      }
    }//end of for loop

    return racTgts;
  }
  public static OracleHome getOracleHome(Connection conn, String targetName, String targetType) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs =  null;
    String oracleHome = "";
    String hostName = "";
    try
    {
      String ohPropertyName = null;
      // Oracle home targets store their path as INSTALL_LOCATION; every other type uses
      // OracleHome.
      if(targetType.equals("oracle_home"))
      {
        ohPropertyName = "INSTALL_LOCATION";
      }
      else
      {
        ohPropertyName = "OracleHome";
      }
  
      pStmt =conn.prepareStatement(GET_OH_FROM_TGT);
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      pStmt.setString(3, ohPropertyName);
  
      rs = pStmt.executeQuery();
      if(rs.next())
      {
        oracleHome = rs.getString(1);
        hostName = rs.getString(2);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    // When no row matches, an OracleHome with empty path and host is returned, never null.
    return new OracleHome(oracleHome, hostName);
  }

  /**
   * Helper function to get CRS Target For Target 
   * @param Target Object
   * @return Returns a CRS Target for the passed in Target if there is one
   */

  public static oracle.sysman.emInternalSDK.core.patch.common.Target getCRSTargetForTgt(oracle.sysman.emInternalSDK.core.patch.common.Target tgt) 
  {
    PreparedStatement ps=null;
    ResultSet rs= null;
    oracle.sysman.emInternalSDK.core.patch.common.Target retTgt = null;

    boolean isRAC = false;

    try
    {

      Connection conn = PCHelper.getConnection();
      String crsTargetName = null;
      String crsTargetGuid = null;
      String crsTargetType = "cluster";
      String crsTargetHostName = null;
      String crsTargetVersion = null;
	  String crsTargetOH = null;

      // Target type selects the query. For "oracle_database", the owning RAC target is resolved
      // first, and null is returned when there is none. A type not listed here leaves ps null.
      if (tgt.getType().equalsIgnoreCase("has")) {
		if (LOGGER.isFineEnabled()) 
		{
                  LOGGER.fine("Calling SQL QUERY 'CRS_FROM_HAS_INSTANCE'"+
                    "\n STATEMENT => "+
                    CRS_FROM_HAS_INSTANCE +
                    "\n PARAMETER => "+
                    tgt.getName());

		}
		ps = conn.prepareStatement(CRS_FROM_HAS_INSTANCE);
 	        ps.setString(1, tgt.getName());
      }
      else if(tgt.getType().equalsIgnoreCase("rac_database")) {
        isRAC = true;
        if (LOGGER.isFineEnabled()) 
        {
          LOGGER.fine("Calling SQL QUERY 'CRS_FROM_RAC_TGT'"+
                      "\n STATEMENT => "+
                      CRS_FROM_RAC_TGT +
                      "\n PARAMETER => "+
                      tgt.getName());
        }
        ps = conn.prepareStatement(CRS_FROM_RAC_TGT);
        ps.setString(1, tgt.getName());
      }
      else if(tgt.getType().equalsIgnoreCase("osm_cluster"))
      {
        if (LOGGER.isFineEnabled()) 
        {
          LOGGER.fine("Calling SQL QUERY 'CRS_FROM_CLUSTER_ASM_TGT'"+
                      "\n STATEMENT => "+
                      CRS_FROM_CLUSTER_ASM_TGT +
                      "\n PARAMETER => "+
                      tgt.getName());
        }

        ps = conn.prepareStatement(CRS_FROM_CLUSTER_ASM_TGT);
        ps.setString(1, tgt.getName());
      }
      else if(tgt.getType().equalsIgnoreCase("oracle_database"))
      {
        isRAC = true;
	oracle.sysman.emInternalSDK.core.patch.common.Target racTgt = getRACTargetForTgt(tgt);
	if (racTgt == null)
          return null;
        if (LOGGER.isFineEnabled()) 
        {
          LOGGER.fine("Calling SQL QUERY 'CRS_FROM_RAC_TGT'"+
                      "\n STATEMENT => "+
                      CRS_FROM_RAC_TGT +
                      "\n PARAMETER => "+
                      racTgt.getName());
        }

        ps = conn.prepareStatement(CRS_FROM_RAC_TGT);
        ps.setString(1, racTgt.getName());
      }
      else if(tgt.getType().equalsIgnoreCase("osm_proxy"))
      {
        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("Calling SQL QUERY 'CRS_FROM_ASM_ENTITY_TGT'"+
                      "\n STATEMENT => "+
                      CRS_FROM_ASM_ENTITY_TGT +
                      "\n PARAMETER => "+
                      tgt.getName());
        }
        ps = conn.prepareStatement(CRS_FROM_ASM_ENTITY_TGT);
        ps.setString(1, tgt.getName());
        // The same query serves both ASM entity types, so the type is bound as the second
        // parameter.
        ps.setString(2, "osm_proxy");
      }
      else if(tgt.getType().equalsIgnoreCase("osm_ioserver"))
      {
        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("Calling SQL QUERY 'CRS_FROM_ASM_ENTITY_TGT'"+
                      "\n STATEMENT => "+
                      CRS_FROM_ASM_ENTITY_TGT +
                      "\n PARAMETER => "+
                      tgt.getName());
        }
        ps = conn.prepareStatement(CRS_FROM_ASM_ENTITY_TGT);
        ps.setString(1, tgt.getName());
        ps.setString(2, "osm_ioserver");
      }
    

      rs = ps.executeQuery();
      // Only the first matching cluster row is used. The platform is copied from the input target,
      // not queried.
      if(rs.next())
      {
        crsTargetName = rs.getString(1);
        crsTargetGuid = rs.getString(2);
        crsTargetHostName = rs.getString(3);
        crsTargetVersion = rs.getString(4);
	crsTargetOH = rs.getString(5);
      }
      if ((crsTargetName != null)&&(!crsTargetName.equals(""))) 
      {
	OracleHome crsTargetOHObj = new OracleHome(crsTargetOH, crsTargetHostName);
        retTgt = new oracle.sysman.emInternalSDK.core.patch.common.Target
			 (crsTargetName,crsTargetType,crsTargetGuid,crsTargetVersion, tgt.getPlatform(), crsTargetOHObj, crsTargetHostName);
      }

    } catch (SQLException e) 
    {
      LOGGER.severe("Failed to find the CRS target",e);
    }
    finally 
    {
      JDBCUtil.close( ps, rs);
    }

    return retTgt;
  }


  public static String getTargetFromHost(Connection connection, String hostName, String targetType) 
  {
    PreparedStatement ps=null;
    ResultSet rs= null;
    // Returns "" when no target matches; SQL errors are logged, not thrown. Only the first match
    // is returned.
    String retName = "";
    try
    {
      if (LOGGER.isFineEnabled()) 
      {
        LOGGER.fine("Calling SQL QUERY 'GET_TARGET_FROM_HOST'"+
                    "\n STATEMENT => "+
                    GET_TARGET_FROM_HOST+
                    "\n PARAMETER 1 => "+
                    hostName+
                    "\n PARAMETER 2 => "+
                    targetType);
      }

      ps = connection.prepareStatement(GET_TARGET_FROM_HOST);
      ps.setString(1, hostName);
      ps.setString(2, targetType);
      rs = ps.executeQuery();
      if(rs.next())
      {
        retName = rs.getString(1);
      }


    } catch (SQLException e) 
    {
      LOGGER.severe("Failed to get the target name given the host and type",e);
    }
    finally 
    {
      JDBCUtil.close( ps, rs);
    }

    return retName;
  }

/**
 * Helper function to get Target Version
 * @param Target Name 
 * @return Returns the target version
 */
  public static String getTgtVersion(Connection conn, String targetName, String targetType) throws SQLException
  {
     String targetVersion = null;
     PreparedStatement pStmt = null;
     ResultSet rs = null;
     // The statement is prepared outside the try, so a failure while binding is not covered by the
     // close in finally.
     pStmt = conn.prepareStatement
	(GET_TARGET_VERSION_BY_NAME);
     pStmt.setString(1, targetName);
     pStmt.setString(2, targetType);
     try
     {
       rs = pStmt.executeQuery(); 
       if(rs.next())
       {
         targetVersion = rs.getString(1);
       }
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
      return targetVersion;
  }

  public static String getOracleHomeTargetName(Connection conn, String hostName, String oracleHomePath) throws SQLException
  {
    // Returns "" when no oracle_home target has this install location on the host.
    String ohTargetName = "";
	PreparedStatement pStmt = null;
	ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement
             (GET_TARGET_NAME_FROM_INSTALL_LOCATION);
      pStmt.setString(1, hostName);
      pStmt.setString(2, oracleHomePath); 

      rs = pStmt.executeQuery();
      if (rs.next())
      {
        ohTargetName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return ohTargetName;
  }

  /**
   * Helper function to get RMAN user name and Password
   * @param Target Name 
   * @return Returns "user:password" of the recovery catalog, null if none is configured
   */
  public static String getRMANTargetUserPwd(Connection conn, String targetName, String targetType) throws SQLException, EMCredentialException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String count = "";
    String pwd = "";
    String user = "";
    String userPwd = "";
    try
    {
      pStmt = conn.prepareStatement
             (GET_TARGET_GUID_WITH_RECOVERY_CATALOG_CONFIGURED);
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        count = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      s_logger.severe("SQLException while running GET_TARGET_GUID_WITH_RECOVERY_CATALOG_CONFIGURED",new Object[0]);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    // A count of "0" means no recovery catalog is configured for the target. The credential lookup
    // is then skipped and null is returned, not an empty string.
    if (!count.equalsIgnoreCase("0")) {
    try {
      pStmt = conn.prepareStatement
             (GET_TARGET_RMAN_PWD);
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        pwd = rs.getString(1);
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        // The stored catalog password column holds a credential reference, not the secret itself.
        // The credential service resolves it to the real user name and password.
        EMCredentialReference cr = cs.getCredentialReference(pwd);

        EMCredential cred = cr.getCredential();

        char[] attr = cred.getAttributeValue("DBPassword");

        pwd = String.valueOf(attr);

        attr = cred.getAttributeValue("DBUserName");

        user = String.valueOf(attr);

        // Returned as "user:password". Callers split on the first colon, so a user name that
        // contains a colon would break that split.
        userPwd = user + ":" + pwd;

      
      }
    }
    catch (SQLException e)
    {
      s_logger.severe("SQLException while running GET_TARGET_GUID_WITH_RECOVERY_CATALOG_CONFIGURED",new Object[0]);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
      return userPwd;
    } else {
      return null;
    }

  }

  /**
    * Helper function to retrieve Node type from the hostName 
    * @param repos connection
    * @param has target
    * @return boolean for isHUB
  */
  public static boolean isHubNode(Connection conn, oracle.sysman.emInternalSDK.core.patch.common.Target hasTgt) throws Exception
  {
      // Only a node whose active role is "leaf" counts as non-hub. An unknown (null) role is
      // treated as hub.
      String nodeType = ClusterUtil.getActiveNodeRole(conn, hasTgt.getName(), hasTgt.getType());
      if( nodeType != null )
      {
          if (nodeType.equalsIgnoreCase("leaf"))
          {
              return false;
          }
      }
      return true;
  }
      
   /**
    * Helper function to retrieve Patch Composite Id For Patch Job 
    * @param patch data
    * @param repos connection
    * @return the patch composite id, null if it could not be found
   */    
  public static PatchCompositeID getPatchCompID(String patchData, Connection conn)
  {
     PatchCompositeID patchCompId = null ;    
     Connection dbConnection = conn;
     try
     {
       // The repository user is looked up before the patch store is queried. A SQLException or a
       // patch missing from the store yields null.
       PAUtils.getEMUser(dbConnection);
       PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
       patchCompId = patchStoreHelper.getPatchCompositeID( dbConnection, patchData );
     }
     catch(SQLException e)
     {
       s_logger.severe("SQLException while fetching User",new Object[0]);
     } 
     catch ( PatchStoreException e )
     {
       s_logger.severe("Patch not present in Software Library",new Object[0]);
     }
         
     return patchCompId;
  }
    
  public static void getPatchLocations(Target pafTgt, List patchData, 
      Connection conn, String normalCredGuid, String isStagePatches, 
      String stageDir, boolean onWindows) throws LockedVariableException
  {
    // One location is added per patch entry, in input order. A lookup that fails adds a null
    // location rather than skipping the entry.
    ListValue patchStageLocs = (ListValue) pafTgt.getProperty("patchLocs");
    ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procedureMgr = procedureMgrFactory.getManager();
    for(Object data: patchData) 
    {
      ScalarValue tmpData = (ScalarValue)data;
      String tmpPatchLoc = getPatchLocation(tmpData.getActualValue(), 
                        conn, normalCredGuid, isStagePatches, stageDir, onWindows);
      
      patchStageLocs.add(procedureMgr.createScalarValue(tmpPatchLoc));
    }
  }
  public static String getPatchLocation(String patchData, 
      Connection conn, String normalCredGuid, String isStagePatches, String stageDir, boolean onWindows) throws LockedVariableException
  {
    PatchCompositeID patchTmpId = null;
    String tmpPatchLoc = null;
    try 
    {
       EMCredentialService credService = EMSecurityContext.getCredentialService();
       // Without a credential GUID no location is resolved and null is returned, after logging.
       if (normalCredGuid != null) 
       {
       	  EMCredentialReference credReference = credService.getCredentialReference( normalCredGuid );
       	  PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
       	  patchTmpId = getPatchCompID(patchData, conn);
       	  tmpPatchLoc = patchStoreHelper.getPatchLocation(stageDir, patchTmpId, 
                                           credReference, Boolean.valueOf(isStagePatches), onWindows);
       }
       else 
       {
       	  s_logger.severe("Not able to fetch Credentials", new Object[0]);
       }
    } 
    catch ( PatchStoreException e )
    {
      s_logger.severe("Patch Location not Present.", e);
    }
    catch (EMCredentialException e)
    {
      s_logger.severe("Creds exception .", e);
    }
    return tmpPatchLoc;
  }
  public static String getDBSIDOHforASM(Connection conn, String asmInstance, String hostName) throws SQLException
  {
    String dbSidOH = "";
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      pStmt = conn.prepareStatement(GET_DB_SID_OH_FOR_ASM); 
      pStmt.setString(1, asmInstance);
      pStmt.setString(2, hostName);
      rs = pStmt.executeQuery();
      while (rs.next()) {
        // Produces "SID:OracleHome" pairs joined with commas, e.g. "db1:/u01/a,db2:/u01/b". The
        // result is "" when nothing matches.
        if (dbSidOH.equalsIgnoreCase("")) {
          dbSidOH = rs.getString(1)+":"+rs.getString(2);
        } else {
          dbSidOH += "," + rs.getString(1) + ":" + rs.getString(2);
        }
      }
    }
    catch (SQLException e) {
      s_logger.severe("SQLException while running GET_DB_SID_OH_FOR_ASM", new Object[0]);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return dbSidOH;
  }
  public static void blackOutSystemTargets(Connection conn, Vector instances, Vector blackoutTgtList) throws SQLException
  {
    // System targets that contain the given instances are appended to blackoutTgtList as type
    // "oracle_dbsys". Nothing is added when none are found.
    Set<String> sysTgts = getSystemInstances(conn, instances);

    if (sysTgts != null && !sysTgts.isEmpty()) {
      Vector sysVect = new Vector(sysTgts.size());
      for(String str : sysTgts)
      {
        sysVect.add(str);
      }
      blackoutTgtList.addAll(PAUtils.processBOTargetVector(sysVect, "oracle_dbsys"));
    }
  }

  public static void blackOutDBServicesTargets(Connection conn, Vector instances, String instanceTargetType, Vector blackoutTgtList) throws SQLException
  {
    // Service targets of the given instances are appended as type "oracle_dbservice".
    Set<String> dbServiceTgts = getDBServiceInstances(conn, instances, instanceTargetType);
    if(dbServiceTgts != null && !dbServiceTgts.isEmpty())
    {
      Vector sysVect = new Vector(dbServiceTgts.size());
      for(String str : dbServiceTgts)
      {
        sysVect.add(str);
      }
      blackoutTgtList.addAll(PAUtils.processBOTargetVector(sysVect, "oracle_dbservice"));
    }
  }
  
  /**
   * Analyzed patches are cached in the check context's parameters, keyed by patchID, so analyze
   * runs at most once per patch per context.
   */
  public static ZippedPatch getZippedPatch(Connection conn, String patchID, String patchURN, String userName, CheckContext ctx) throws Exception {
       ZippedPatch zPatch=null;
       if(ctx.getParameters().containsKey(patchID)){
           zPatch=(ZippedPatch) ctx.getParameters().get(patchID);
       }else{           
         zPatch=new ZippedPatch(patchID,patchURN);
         
         zPatch.analyze(conn,userName);
         // The entry is stored only after analyze returns. If analysis throws, nothing is cached
         // and the next call tries again.
         ctx.getParameters().put(patchID, zPatch);
       }
       return zPatch;      
   }
  public static String getDBNameFromSID(Connection conn, String sid, String hostName) throws SQLException 
  {

    // Empty or null inputs return "" rather than null.
    if ((sid == null) || (sid.length() == 0) || (hostName == null) || (hostName.length() == 0)) {
      return "";
    }

    PreparedStatement ps = null;
    ResultSet rs = null;
    String dbName = "";

    try {
      if (s_logger.isFineEnabled())
      {
        s_logger.fine("Calling SQL QUERY 'GET_RAC_DBNAME_FROM_SID'"+
                      "\n STATEMENT => "+
                      GET_RAC_DBNAME_FROM_SID +
                      "\n PARAMETER => "+
                      sid+", "+hostName);
      }      
 
      ps = conn.prepareStatement(GET_RAC_DBNAME_FROM_SID);
      ps.setString(1, sid);
      ps.setString(2, hostName);
      rs = ps.executeQuery();
      if(rs.next()) {
          // The column is read by name, so the query's select list must keep PROPERTY_VALUE.
          dbName = rs.getString("PROPERTY_VALUE");
      }
      
      if (s_logger.isFineEnabled()) {
        s_logger.fine("Returned value from 'GET_RAC_DBNAME_FROM_SID': "+dbName);
      }

    } catch(SQLException e){
      s_logger.severe("SQLException while running 'GET_RAC_DBNAME_FROM_SID'",e);
      throw e;
    } finally 
    {
      JDBCUtil.close( ps, rs );
    }
    return dbName;
  }
  
  public static String getDBNamesFromTargetNames(Connection conn, List<oracle.sysman.emInternalSDK.core.patch.common.Target> targetList) throws SQLException 
  {
    // An empty or null list returns "" before building SQL, which also avoids an IN list with no
    // placeholders.
    if ((targetList == null) || (targetList.isEmpty())) {
      return "";
    }

    PreparedStatement ps = null;
    ResultSet rs = null;
    StringBuilder commaSepDbUniqueNames = new StringBuilder();
    String q4in = generateQsForIn(targetList.size());    
    String sql = "select p.property_value "+ 
                 "FROM mgmt_targets t, mgmt$target_properties p "+
                 "where p.property_name='DBName' and t.target_guid = p.target_guid "+
                 "AND t.target_type='oracle_database' and t.target_name in ( "+q4in+") ";
    
    try {
      ps = conn.prepareStatement(sql);
    
      // Bind index i starts at 1 and advances once per target, matching the placeholders from
      // generateQsForIn. Output order follows the database, not the input list.
      int i = 1;
      for (oracle.sysman.emInternalSDK.core.patch.common.Target target: targetList) {
        String targetName = target.getName();
        ps.setString(i++, targetName);
      }
      
      rs = ps.executeQuery();
      
      while(rs.next()) {
        if (commaSepDbUniqueNames.length() == 0) {
           commaSepDbUniqueNames.append(rs.getString(1));
        } else {
           commaSepDbUniqueNames.append("," + rs.getString(1));
        }
      }
      
      if (s_logger.isFineEnabled()) {
        s_logger.fine("Returned value from getDBNamesFromTargetNames: "+commaSepDbUniqueNames);
      }

    } catch(SQLException e){
      s_logger.severe("SQLException while running getDBNamesFromTargetNames",e);
      throw e;
    } finally 
    {
      JDBCUtil.close( ps, rs );
    }
    return commaSepDbUniqueNames.toString();
  }
  
  public static String getSIDsFromTargetNames(Connection conn, List<oracle.sysman.emInternalSDK.core.patch.common.Target> targetList) throws SQLException 
  {
    // Same contract as getDBNamesFromTargetNames, but returns SID values.
    if ((targetList == null) || (targetList.isEmpty())) {
      return "";
    }

    PreparedStatement ps = null;
    ResultSet rs = null;
    StringBuilder commaSepSIDs = new StringBuilder();
    String q4in = generateQsForIn(targetList.size());
              
    String sql = "select p.property_value "+ 
                 "FROM mgmt_targets t, mgmt$target_properties p "+
                 "where p.property_name='SID' and t.target_guid = p.target_guid "+
                 "AND t.target_type='oracle_database' and t.target_name in ( "+q4in+") ";
    
    try {
      ps = conn.prepareStatement(sql);
    
      int i = 1;
      for (oracle.sysman.emInternalSDK.core.patch.common.Target target: targetList) {
        String targetName = target.getName();
        ps.setString(i++, targetName);
      }
      
      rs = ps.executeQuery();
      
      while(rs.next()) {
        if (commaSepSIDs.length() == 0) {
          commaSepSIDs.append(rs.getString(1));
        } else {
          commaSepSIDs.append("," + rs.getString(1));
        }
      }
      
      if (s_logger.isFineEnabled()) {
        s_logger.fine("Returned value from getSIDsFromTargetNames: "+commaSepSIDs);
      }

    } catch(SQLException e){
      s_logger.severe("SQLException while running getSIDsFromTargetNames",e);
      throw e;
    } finally 
    {
      JDBCUtil.close( ps, rs );
    }
    return commaSepSIDs.toString();
  } 
  
  /**
   * Builds the comma-separated bind placeholders for a SQL IN list, e.g. 3 gives "?, ?, ?" and 0
   * gives "". The count must equal the number of values bound afterwards, or the statement fails
   * when it runs.
   */
  public static String generateQsForIn(int numQs) {
    String items = "";
    for (int i = 0; i < numQs; i++) {
      items += "?";
      if (i < numQs - 1) {
        items += ", ";
      }
    }
    return items;
  }

}
