package oracle.sysman.db.provcommon.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.oii.oiii.OiiiVersion;

public class DbProvCommonUtil
{

  private static Logger logger = Logger.getLogger(DbProvCommonUtil.class);

  /**
   * Gets the install home of the DB plugin deployed on the agent that runs on the given host.
   *
   * @return the plugin home, or an empty string if the plugin is not deployed
   */
  public static String getAgentDBPluginHome(Connection conn, String hostName) throws SQLException
  {
    String agentDBPluginHome = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      StringBuilder sb = new StringBuilder();
      sb.append("SELECT cdp.plugin_home FROM gc_current_deployed_plugin cdp, gc$target t ");
      sb.append("WHERE cdp.plugin_id = 'oracle.sysman.db' AND cdp.destination_type = 'Agent' ");
      sb.append("AND cdp.content_type = 'Plugin' ");
      sb.append("AND t.target_name = cdp.destination_name ");
      sb.append("AND t.target_type = 'oracle_emd' ");
      sb.append("AND t.host_name = ? ");

      ps = conn.prepareStatement(sb.toString());
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      // Only the first matching row is used. If no DB plugin is deployed on an agent for this
      // host, the result stays an empty string.
      if (rs.next()) {
        agentDBPluginHome = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return agentDBPluginHome;
  }

  public static boolean isExadataMachine(String hostName)
  {
    Connection reposConn = null;
    boolean exadataMachine = false;
    try {
      // Any failure, including a failure to get the connection, is logged, and the host is then
      // treated as not being an Exadata machine.
      reposConn = EMExecutionContext.getExecutionContext().getConnection();
      exadataMachine = ConfigUtil.isHostTargetExadata(reposConn, hostName);
    } catch (Exception e) {
      logger.severe("Error while checking whether the host is an Exadata machine: " + e.toString(), e);
    }
    return exadataMachine;
  }

  /**
   * Get oh owner,oh group and oh owner groups for the given oracleHomeTarget name 
   */
  public static Map<String,String> getOracleHomeGroups(String oracleHomeTarget){

	  // The keys are the column names oh_owner_groups, oh_owner and oh_group.
	  Map<String,String> oracleHomeInfo = new HashMap<String,String>();
	  String oracleHomeGroups = "";
	  Connection conn = null;
	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  try{
		  conn = EMExecutionContext.getExecutionContext().getConnection();
		  StringBuilder sb = new StringBuilder();
		  sb.append("select oh_owner_groups,oh_owner,oh_group from mgmt$oh_home_info where target_name=?");
		  
		  ps = conn.prepareCall(sb.toString());
		  ps.setString(1, oracleHomeTarget);
		  rs = ps.executeQuery();
		  // The map stays empty when no row matches or when the query fails, so callers must
		  // handle missing keys.
		  if(rs!= null && rs.next()){
			  oracleHomeGroups = rs.getString(1);			  
			  oracleHomeInfo.put("oh_owner_groups", rs.getString(1));
			  oracleHomeInfo.put("oh_owner", rs.getString(2));
			  oracleHomeInfo.put("oh_group", rs.getString(3));
			  
		  }
	  } catch (SQLException e) {
		  logger.severe("Error in retrieving oracle home groups."+ e.toString(), e);
	  }finally {
		  JDBCUtil.close(ps, rs);
	  }
	  return oracleHomeInfo;
  }
  
  /**
   * Get the exadatahosts count registered in the environment 
   */
  public static int getExadataHostsCount(){
	  int exadataHostsCount=0;
	  Connection conn = null;
	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  try{
		  conn = EMExecutionContext.getExecutionContext().getConnection();
		  StringBuilder sb = new StringBuilder();
		  // Counts host targets that are associated with any database machine target. The result
		  // is 0 if there are none or if the query fails.
		  sb.append("select count(1) from mgmt$target where target_type='host' and host_name in ");
		  sb.append("(SELECT distinct assoc_target_name FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE = 'oracle_dbmachine' ");
		  sb.append("and assoc_target_type='host')");
		  
		  ps = conn.prepareCall(sb.toString());
		  rs = ps.executeQuery();
		  if(rs!= null && rs.next()){
			  exadataHostsCount = rs.getInt(1);
		  }
	  }
	  catch (SQLException e) {
		  logger.severe("Error in retrieving exadata hosts count."+ e.toString(), e);
	  }finally {
		  JDBCUtil.close(ps, rs);
	  }
	  return exadataHostsCount;
  }
  
  /**
   * Check if given target which is a test master is sparse clonable on Exadata.
   */
  public static boolean isSparseCloneable(String targetName, String targetType,
      String targetGUID, List<TMTargetProperty> targetProperties)
  {
    try {
      TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName,
          targetType);
      // Pluggable databases keep their version under the "Version" property, and other database
      // targets keep it under "DBVersion".
      String versionKey = "oracle_pdb".equals(targetType) ? "Version"
          : "DBVersion";

      String dbVersion = tgtInst.getProperty(versionKey);

      OiiiVersion baseVersion = new OiiiVersion("12.1.0.2.0");
      OiiiVersion tgtVersion = new OiiiVersion(dbVersion);

      if (isExadataMachine(tgtInst.getHost()) == true
          && isTestMaster(targetName, targetType, targetGUID, targetProperties) == true) {
        // The version check is inclusive, so 12.1.0.2.0 itself qualifies. Any exception, including
        // one from parsing a missing or malformed version string, makes the method return false.
        if (tgtVersion.laterThan(baseVersion) || tgtVersion.equals(baseVersion)) {
          return true;
        }
      }
    } catch (Exception e) {
      return false;
    }
    return false;
  }

  /**
   *  Check if ACFS Snapshot clone creation is supported for the given test master
   * 
   * @param targetName  Target Name
   * @param targetType  Target Type
   * @param targetGUID  Target GUID
   * @return boolean which identifies if ACFS Snapshot clone can be created
   *            for the target identified by the given name and type
   */
  public static boolean isAcfsSnapshotSupported(String targetName, String targetType,
      String targetGUID)
  {
    try {
      TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName,
          targetType);
      String versionKey = "oracle_pdb".equals(targetType) ? "Version"
          : "DBVersion";

      String dbVersion = tgtInst.getProperty(versionKey);
      String acfsType = TMTargetProperty.StorageTypes.ACFS_FILE_SYSTEM.toString();

      OiiiVersion baseVersion = new OiiiVersion("12.1.0.0.0");
      OiiiVersion tgtVersion = new OiiiVersion(dbVersion);

      // The ACFS snapshot check needs the target to be a test master with ACFS storage and a
      // version of 12.1.0.0.0 or later. Any exception makes it return false.
      if (isTestMaster(targetName, targetType, targetGUID, null) == true
          && acfsType.equalsIgnoreCase(getStorageType(targetName, targetType)) == true) {
        if (tgtVersion.laterThan(baseVersion) || tgtVersion.equals(baseVersion)) {
          return true;
        }
      }
    } catch (Exception e) {
      return false;
    }
    return false;
  }

  public static boolean isTestMaster(String targetName, String targetType, String targetGUID,
      List<TMTargetProperty> targetProperties)
  {
    try {
      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());

      // A null or empty GUID is looked up by name and type. If the lookup fails, the null GUID is
      // passed on to getTargetProperty.
      if (isNullOrEmpty(targetGUID)) {
        targetGUID = getTargetGUID(targetName, targetType);
      }
      TMTargetProperty usageMode = null;

      // When the caller passes a property list, only that list is searched and the repository is
      // not queried, even if the list has no usage-mode entry. Pass null to force a repository
      // lookup.
      if (null != targetProperties) {
        for (TMTargetProperty tmTargetProperty : targetProperties) {
          if (EnumPropertyTypes.USAGE_MODE.getId().toString()
              .equalsIgnoreCase(tmTargetProperty.getPropertyId())) {
            usageMode = tmTargetProperty;
            break;
          }
        }
      } else {
        usageMode = testMasterManager.getTargetProperty(targetGUID, EnumPropertyTypes.USAGE_MODE);
      }

      if (usageMode != null
          && TMTargetProperty.UsageModes.testMaster.toString().equalsIgnoreCase(
              usageMode.getPropertyValue())) {
        return true;
      } else {
        return false;
      }
    } catch (SQLException e) {
      return false;
    }
  }

  // Check if the target is a sparse clone
  public static boolean isSparseClone(String targetName, String targetType, String targetGUID,
      List<TMTargetProperty> targetProperties)
  {
    try {
      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());
      if (isNullOrEmpty(targetGUID)) {
        targetGUID = getTargetGUID(targetName, targetType);
      }
      TMTargetProperty cloneType = null;

      // Same rule as isTestMaster: a non-null list is searched instead of the repository and takes
      // precedence over it.
      if (null != targetProperties) {
        for (TMTargetProperty tmTargetProperty : targetProperties) {
          if (EnumPropertyTypes.CLONE_TYPE.getId().toString()
              .equalsIgnoreCase(tmTargetProperty.getPropertyId())) {
            cloneType = tmTargetProperty;
            break;
          }
        }
      } else {
        cloneType = testMasterManager.getTargetProperty(targetGUID, EnumPropertyTypes.CLONE_TYPE);
      }

      if (cloneType != null
          && TMTargetProperty.CloneTypes.SPARSE_CLONE.toString().equalsIgnoreCase(
              cloneType.getPropertyValue())) {
        return true;
      } else {
        return false;
      }
    } catch (SQLException e) {
      return false;
    }
  }

  public static boolean isAcfsClone(String targetName, String targetType, String targetGUID)
  {
    try {
      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());

      if (isNullOrEmpty(targetGUID)) {
        targetGUID = getTargetGUID(targetName, targetType);
      }
      // Unlike isSparseClone, this method always reads the clone type from the repository.
      TMTargetProperty cloneType = testMasterManager.getTargetProperty(targetGUID,
          EnumPropertyTypes.CLONE_TYPE);

      if (cloneType != null
          && TMTargetProperty.CloneTypes.ACFS_CLONE.toString().equalsIgnoreCase(
              cloneType.getPropertyValue())) {
        return true;
      } else {
        return false;
      }
    } catch (SQLException e) {
      return false;
    }
  }

  public static boolean isSnapshotClone(String targetName, String targetType, String targetGUID)
  {
    try {
      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());

      if (isNullOrEmpty(targetGUID)) {
        targetGUID = getTargetGUID(targetName, targetType);
      }
      TMTargetProperty cloneType = testMasterManager.getTargetProperty(targetGUID,
          EnumPropertyTypes.CLONE_TYPE);

      if (cloneType != null
          && TMTargetProperty.CloneTypes.SNAPSHOT_CLONE.toString().equalsIgnoreCase(
              cloneType.getPropertyValue())) {
        return true;
      } else {
        return false;
      }
    } catch (SQLException e) {
      return false;
    }
  }

  /**
   * 
   * @param cdbTargetName :- Target name of actual CDB 
   * @param cdbTargetType :- Target Type of actual CDB
   * @return True/False: - Value of ClonedDB property from db_init_params view
   */
  public static boolean isCloneDBTrue(String cdbTargetName, String cdbTargetType)
  {
    boolean isCloneDBTrue = false;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      conn = EMSecurityContext.getConnection();
      ps = conn
          .prepareCall("SELECT value FROM mgmt$db_init_params WHERE name='clonedb' and target_name=? and target_type=?");
      ps.setString(1, cdbTargetName);
      ps.setString(2, cdbTargetType);
      rs = ps.executeQuery();

      // Only the first row is read, and the comparison ignores case. If there is no row, a null
      // value or a SQL error, the result is false.
      if (rs.next()) {
        String value = rs.getString(1);
        isCloneDBTrue = "TRUE".equalsIgnoreCase(value);
      }
    } catch (SQLException e) {
      logger.severe("Error while checking clonedb init param for target: " + cdbTargetName
          + " Error: " + e.toString(), e);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return isCloneDBTrue;
  }

  public static String getTargetGUID(String targetName, String targetType)
  {

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String targetGuid = null;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();
      pStmt = conn
          .prepareStatement("SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?");

      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      rs = pStmt.executeQuery();
      // Returns null if no target matches or if the query fails. Callers rely on null meaning "not
      // found".
      if (rs != null && rs.next()) {
        targetGuid = rs.getString(1);
      }
    } catch (SQLException e) {
      logger.severe("Error occured while retreiving target GUID.", e);
    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    return targetGuid;
  }

  public static ArrayList<DiskGroupAttributes> getListOfAsmSparseDiskGroups(
      String asmInstanceName, EMCredentialReference srcASMCredRef)
  {
    // Every failure is caught and logged, so callers always get a list, possibly empty, and never
    // an exception.
    ArrayList<DiskGroupAttributes> sparseDiskList = new ArrayList<DiskGroupAttributes>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection repConn = null;
    EMTargetConnection osmConnection = null;
    try {
      repConn = EMSecurityContext.getConnection();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();

      EMTargetLoginService tls = sc.getTargetLoginService();
      EMTargetInfo osmTargetInfo = null;

      // Login to source asm target
      osmTargetInfo = EMTargetInfoHelper.getTargetInfo(asmInstanceName,
          "osm_instance", repConn);
      tls.doTargetLogin(srcASMCredRef, osmTargetInfo, new HashMap<String, String>(), false,
          repConn);
      osmConnection = sc.getTargetConnection(asmInstanceName, "osm_instance");

      // If the ASM target connection is null or not alive, nothing is queried and the method
      // returns an empty list.
      if (null != osmConnection && osmConnection.isAlive() == true) {
        Connection asmConnection = (Connection) osmConnection.getConnection();
        ps = asmConnection
            .prepareStatement("select name,total_mb,free_mb from v$asm_diskgroup diskg,v$asm_diskgroup_sparse sp where diskg.group_number = sp.group_number");
        rs = ps.executeQuery();
        if (rs != null) {
          while (rs.next()) {
            DiskGroupAttributes dgBean = new DiskGroupAttributes();
            dgBean.setDgName(rs.getString(1));

            // Round of the free size in GB
            double freeSizeGB = Double.parseDouble(rs.getString(3)) / 1024;
            dgBean.setFreeSize(String.valueOf(Math.round(freeSizeGB)));
            sparseDiskList.add(dgBean);
          }
        }
        // The result set is closed and the ASM target is logged out only when the target
        // connection is alive and no exception occurs. Any failure before this point skips both,
        // and the method still returns whatever list it has built.
        JDBCUtil.close(ps, rs);

        // Logout from source asm instance
        tls.doTargetLogout(osmTargetInfo);
      }
    } catch (Exception e) {
      logger.info("Querying ASM Sparse Disk Groups : Exception occured: " + e.getMessage());
      logger.severe("Exception during asm sparse disk group query", e);
    }
    return sparseDiskList;
  }

  public static ProvAppMetadataProperty getStringProperty(final String appName,
      final String subType, String version, final String propName) throws Exception
  {
    ProvAppMetadataProperty prop = null;
    try {
      Connection conn;
      conn = EMSecurityContext.getConnection();
      ProvAppMetadataHandlerManager mgr = ProvAppAdapterFactory.instance(conn)
          .getMetadataManager();

      final ProvAppMetadataDetails details = mgr.getApplicationMetadata(appName, subType);
      // If the metadata has no entry for this version or property, the result can be null. Lookup
      // and SQL errors are rethrown as a generic Exception with a message.
      final ProvAppVersionProperties props = details.getVersion(version);

      prop = props.getProperty(propName);
    } catch (SQLException e) {
      throw new Exception("Exception occured while fetching Metadata manager instance. "
          + e.getMessage());
    } catch (ProvAppMetadataNotFoundException e) {
      throw new Exception("No metadata available for the given data mode.");
    }

    return prop;
  }

  // This method checks if exadata cloning feature is enabled at server; it is always enabled
  public static boolean exadataCloningEnabled()
  {
    // This always returns true, so callers' checks never disable the feature.
    boolean isEnabled = true;

    return isEnabled;
  }

  /*
   * This method will check if a continous synchronization profile with the given test master exist or not.
   * <p> targetName Name of the test master you want to check </p>
   * <p> targetType Type of the test master you want to check </p>
   * <p> targetGuid If you have guid of the test master, you can pass it, or it can be left blank. If no guid is
   * provided, function tries to retrieve it from repository </p>
   *
   * @return True/False A boolean value indicating the presence or absence of profile
   */
  public static boolean contSyncProfileExist(String targetName, String targetType,
      String targetGuid) throws SQLException, Exception, PropertyException,
      InvalidEntityException, EntitySearchException, ComponentException
  {
    boolean contSyncExist = false;
    Connection conn;
    conn = EMExecutionContext.getExecutionContext().getConnection();

    if (isNullOrEmpty(targetGuid)) {
      targetGuid = getTargetGUID(targetName, targetType);
    }
    logger.fine("Guid: " + targetGuid);
    // A GUID that is null, empty or only whitespace, after the repository lookup, makes the method
    // throw InvalidEntityException instead of returning false.
    if (null != targetGuid && targetGuid.trim().length() != 0) {
      SwlibProvisionContext context = new SwlibProvisionContext(conn);
      // The provisioning context is set before any component manager or search call, and it uses
      // the execution-context connection.
      ProvisioningRequest.setContext(context);

      final List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
      subtypesList.add(ComponentType.COMPONENT
          .getSubtypeFromInternalName("SUB_DbProfile"));
      ComponentManager componentManager = ComponentManagerFactory.getInstance()
          .getComponentManager();
      SearchManager searchManager = ComponentManagerFactory.getInstance().getSearchManager();
      Filter subtypeFilter = searchManager.createSubTypeFilter(subtypesList);
      ANDFilter andFilter = searchManager.createANDFilter();
      andFilter.addFilter(subtypeFilter);

      // Adding profile target guid to filter
      SearchProperty srchProp = searchManager
          .createEntityPropertySearchProperty("TARGET_GUID");
      Filter dbTgtGuidFilter = searchManager.createEqualsFilter(srchProp, targetGuid);
      srchProp = searchManager
          .createEntityPropertySearchProperty("DATA_CONTENT_MODE");
      // The filter built here for DATA_CONTENT_MODE is not added to andFilter, so the search
      // matches on subtype and target GUID only. The loop below then checks the profile type on
      // each component it finds.
      searchManager.createStringInFilter(srchProp,
          Arrays.asList(new String[] { "CONT_SYNC" }));
      andFilter.addFilter(dbTgtGuidFilter);

      // Search the latest revisions; the profile type and state are checked below
      boolean getLatestRevision = true;
      ComponentSummary[] summaryList = searchManager.search(andFilter, getLatestRevision);
      for (final ComponentSummary summary : summaryList) {
        final URN urn = summary.getUrn();
        Component comp = componentManager.getComponent(urn);
        StateType compState = comp.getStateType();
        EntityPropertyType type = comp.getEntityPropertyDictionary().getType(
            "DATA_CONTENT_MODE");
        String profileType = (String) type.getInitialValue();

        if ("CONT_SYNC".equals(profileType)) {
          List<StateType> validStates = new ArrayList<StateType>();
          validStates.add(StateType.READY);
          validStates.add(StateType.ACTIVE);
          for (StateType state : validStates) {
            if (state.equals(compState)) {
              contSyncExist = true;
              // The method returns at the first profile that qualifies, and any remaining
              // summaries are not loaded.
              return contSyncExist;
            }
          }
        }
      }
    } else {
      throw new InvalidEntityException("Unable to get the target guid for given target name");
    }
    return contSyncExist;
  }

}
