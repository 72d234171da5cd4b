/*
 * Helpers for fleet operation requests that query management repository views, check credentials
 * and check storage inputs. getTargetProperties reads an oracle home's version, platform and CRS
 * flag and derives an image target type, handing off to getTargetPropertiesRest when its stricter
 * join finds no rows. validateTargetAndCredentials splits a "name:owner" string, resolves the
 * target's host through getRefTargetHostName, then either runs the id command remotely and
 * requires root or asks the patching utilities to validate the credential.
 * checkifValidStorageLocation installs a provisioning context around the storage manager lookup
 * and clears it in every exit path once it was set. The storage type map is filled once in the
 * static initializer and only read afterwards; getStandbyList calls getExistingBlackoutGuids for
 * each row on the same connection.
 */
package oracle.sysman.db.restfulapi.common;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationsUtil {

  // Logger
  private static Logger                      LOGGER                           = Logger.getLogger("FleetOperationsUtil");

  /**
   * Keys of the map returned by getTargetProperties and getTargetPropertiesRest; every key maps to
   * a string, with the CRS flag stored as "true" or "false".
   */
  public static final String                 VERSION_KEY                      = "version";
  public static final String                 PLATFORM_ID_KEY                  = "platform_id";
  public static final String                 PLATFORM_NAME_KEY                = "platform_name";
  public static final String                 IS_CRS_KEY                       = "is_crs";
  public static final String                 IMAGE_TARGET_TYPE_KEY            = "image_target_type";

  public static final String                 RDBMS_10G_VESION_PREFIX          = "10.";
  public static final String                 RDBMS_11_VERSION_PREFIX          = "11.";
  public static final String                 RDBMS_12C_VESION_PREFIX          = "12.";
  public static final String                 UNKNOWN                          = "unknown";

  public static final String                 LINEAGE_LENGTH                   = "oracle.sysman.emInternalSDK.db.gis.lineageLength";
  public static final String                 TABLE_LENGTH                     = "oracle.sysman.dbprov.gis.emcli.verbs.tableLength";

  // Storage location types.
  public static final String                 OMS_SHARED_KEY                   = "OmsShared";
  public static final String                 OMS_AGENT_KEY                    = "OmsAgent";
  public static final String                 NFS_KEY                          = "Nfs";

  public static final String                 DB_MAINTENANCE                   = "db_maintenance";

  /**
   * Filled only in the static initializer below and read only by getStoragePluginType, so lookups
   * after class loading see a fixed set of three entries.
   */
  private static Map<String, StoragePluginType> m_storagePluginTypesMap       = null;

  static {

    m_storagePluginTypesMap = new HashMap<String, StoragePluginType>();
    // Initialize list of storage types and their identifiers.
    m_storagePluginTypesMap.put(OMS_SHARED_KEY, StoragePluginType.OMS);
    m_storagePluginTypesMap.put(OMS_AGENT_KEY, StoragePluginType.AGENT);
    m_storagePluginTypesMap.put(NFS_KEY, StoragePluginType.NFS);
  }

  /**
   * Fetches version, platform and CRS information of an oracle home target. Falls back to
   * getTargetPropertiesRest when no rows with cluster node information are found.
   */
  public static Map<String, String> getTargetProperties(String targetName, Connection conn) throws Exception {
    // Null or empty names are rejected before any connection or statement is opened.
    if (targetName == null || targetName.isEmpty()) {
      throw new Exception("Invalid target name");
    }

    // Each result row overwrites the same keys, so when the query returns several rows the values
    // of the last row are the ones returned.
    Map<String, String> targetProeprtiesMap = new HashMap<String, String>();

    // The join requires a CLUSTER_NODES clone property for the home; a home without that property
    // yields no rows here and is served by the fallback query instead.
    String query = "  SELECT prop.property_value platform_id,\n" +
                   "    ohcomp.version,\n" +
                   "    platforms.platform_name,\n" +
                   "    info.is_crs,\n" +
                   "    cloneprop.property_value CLUSTER_NODES\n" +
                   "  FROM mgmt$target_properties prop,\n" +
                   "    MGMT$ARU_PLATFORMS platforms,\n" +
                   "    mgmt$oh_component ohcomp,\n" +
                   "    mgmt$oh_home_info info,\n" +
                   "    mgmt$oh_clone_properties cloneprop\n" +
                   "  WHERE prop.target_name      = ?\n" +
                   "  AND prop.target_type        = 'oracle_home'\n" +
                   "  AND ohcomp.target_name      = prop.target_name\n" +
                   "  AND info.target_guid        = prop.target_guid\n" +
                   "  AND ohcomp.component_name   = 'oracle.rdbms'\n" +
                   "  AND prop.property_name      = 'ARU_ID'\n" +
                   "  AND prop.property_value     = platforms.platform_id\n" +
                   "  AND cloneprop.property_name = 'CLUSTER_NODES'\n" +
                   "  AND cloneprop.target_guid   = prop.target_guid";

    PreparedStatement stmt = null;
    ResultSet rset = null;

    try {
      // The connection actually used comes from the execution context, replacing the argument, and
      // that same connection is passed on to the fallback.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(query);
      stmt.setString(1, targetName);
      rset = stmt.executeQuery();
      while (rset.next()) {
        targetProeprtiesMap.put(VERSION_KEY, rset.getString("version"));
        targetProeprtiesMap.put(PLATFORM_ID_KEY, rset.getString("platform_id"));
        targetProeprtiesMap.put(PLATFORM_NAME_KEY, rset.getString("platform_name"));
        targetProeprtiesMap.put(IS_CRS_KEY, String.valueOf(rset.getBoolean("is_crs")));
        String clusterNodes = rset.getString("CLUSTER_NODES");
        String imageTargetType = null;
        // The CRS flag wins over the node list: a CRS home is "cluster" whatever CLUSTER_NODES
        // holds; a non-CRS home with "{}" is "oracle_database"; any other value, including null,
        // gives "rac_database".
        if (rset.getBoolean("is_crs")) {
          imageTargetType = "cluster";
        } else if ("{}".equals(clusterNodes)) {
          // No cluster nodes means a single instance home
          imageTargetType = "oracle_database";
        } else {
          imageTargetType = "rac_database";
        }
        targetProeprtiesMap.put(IMAGE_TARGET_TYPE_KEY, imageTargetType);
      }
      // A non-empty map means at least one row matched, so the fallback is skipped.
      if (targetProeprtiesMap.size() != 0) {
        return targetProeprtiesMap;
      }
      // The fallback runs inside this try, so this statement and result set are closed only after
      // it returns or throws; its own failures arrive as plain Exception and pass through the
      // SQLException handler unchanged.
      return getTargetPropertiesRest(targetName, conn);
    } catch (SQLException e) {
      throw new Exception("Unable to fetch the oracle home version and platform .\n" + e.getMessage(), e);
    } finally {
      JDBCUtil.close(stmt, rset);
    }
  }

  /**
   * Fallback lookup without the clone property join, matching any component whose name starts with
   * "oracle.rdbms"; it can only yield "cluster" or "oracle_database", never "rac_database", and it
   * never returns an empty map.
   */
  public static Map<String, String> getTargetPropertiesRest(String targetName, Connection conn) throws Exception {
    Map<String, String> targetProeprtiesMap = new HashMap<String, String>();

    String query = " select distinct pt.platform_name, info.is_crs,\n" +
                   "mtp.target_name,property_value as platform_id,mohc.version\n" +
                   "from \n" +
                   "mgmt$target_properties mtp,\n" +
                   "     mgmt_targets mt,\n" +
                   "     mgmt$aru_platforms pt,\n" +
                   "     mgmt$oh_home_info info,     \n" +
                   "     mgmt$oh_component mohc\n" +
                   "where mtp.target_name = ? and mtp.target_name=mt.target_name and\n" +
                   "    mtp.target_type='oracle_home' and\n" +
                   "    mtp.property_name ='ARU_ID' and\n" +
                   "    pt.platform_id = mtp.property_value \n" +
                   "    and mtp.target_guid=mohc.target_guid \n" +
                   "    and mohc.component_name like 'oracle.rdbms%'\n" +
                   "    AND info.target_guid   = mtp.target_guid ";

    PreparedStatement stmt = null;
    ResultSet rset = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(query);
      stmt.setString(1, targetName);
      rset = stmt.executeQuery();
      while (rset.next()) {
        targetProeprtiesMap.put(VERSION_KEY, rset.getString("version"));
        targetProeprtiesMap.put(PLATFORM_ID_KEY, rset.getString("platform_id"));
        targetProeprtiesMap.put(PLATFORM_NAME_KEY, rset.getString("platform_name"));
        targetProeprtiesMap.put(IS_CRS_KEY, String.valueOf(rset.getBoolean("is_crs")));
        String imageTargetType = null;
        if (rset.getBoolean("is_crs")) {
          imageTargetType = "cluster";
        } else {
          imageTargetType = "oracle_database";
        }
        targetProeprtiesMap.put(IMAGE_TARGET_TYPE_KEY, imageTargetType);
      }
    } catch (SQLException e) {
      throw new Exception("Unable to fetch the oracle home version and platform .\n" + e.getMessage(), e);
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    // No matching oracle home row is treated as an error, so callers of either lookup can rely on
    // all five keys being present.
    if (targetProeprtiesMap.size() == 0) {
      throw new Exception("Unable to fetch the oracle home version and platform.\n" +
                              "Please verify that the oracle home target name is passed correctly or the oracle home collection are happened properly.\n");
    }
    return targetProeprtiesMap;
  }

  /**
   * Scans every component row of the home and returns true as soon as one equals "oracle.crs"
   * ignoring case; no rows or no match give false. It uses the caller's connection and lets
   * SQLException propagate.
   */
  public static boolean isCRSHome(String ohTargetName, Connection conn) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    boolean isCRS = false;
    String sql = "SELECT component_name FROM mgmt$oh_component WHERE target_name= ?";

    try {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, ohTargetName);
      rset = stmt.executeQuery();

      while (rset.next()) {
        if (rset.getString(1).equalsIgnoreCase("oracle.crs")) {
          isCRS = true;
          break;
        }
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return isCRS;
  }

  /**
   * Method to fetch the credentials desired to set on the provision requests. This method validates the credential
   * format and then returns it if valid.
   * @param creds Credentials in the format &lt;Credential name&gt;:&lt;Credential Owner&gt;
   * @throws Exception Throws exception when invalid credentials are input
   */
  public static String validateAndGetCredentials(String creds) throws Exception {

    // The string must split into exactly two parts: "cred:owner" passes, while "cred" and "a:b:c"
    // fail; "cred:" also fails because split drops the trailing empty part, leaving one element. A
    // valid string is returned unchanged.
    String[] credNameAndOwner = creds.split(":");
    if (credNameAndOwner.length != 2) {
      throw new Exception("Invalid credential format. Credentials should be of the format - " +
                              "<Credential name>:<Credential Owner>");
    }

    return creds;
  }

  public static boolean validateTargetAndCredentials(String targetName, String targetType, String creds, boolean isPrivCreds,
                                                     Connection conn) {
    // Without credentials nothing can be checked, so the result is true rather than false.
    if (creds == null || creds.isEmpty()) {
      //No credentials. Host credentials type cannot be obtained. It is not required to validate anything
      return true;
    }

    String[] credNameAndOwner = creds.split(":");
    String cred = null;
    String owner = null;
    // A one-part string such as "HOSTCRED" is taken as the credential name with the current EM
    // user as owner; any other count, such as "a:b:c", also uses only the first part and the
    // current user.
    if (credNameAndOwner.length == 2) {
      cred = credNameAndOwner[0];
      owner = credNameAndOwner[1];
    } else {
      cred = credNameAndOwner[0];
      owner = EMExecutionContext.getExecutionContext().getEMUser();
    }
    // The host name is null when no matching target row exists or the query fails, and that null
    // is passed on to the chosen check.
    String hostName = getRefTargetHostName(conn, targetName, targetType);

    // Privileged credentials must log in as root on the host; ordinary ones only need to validate
    // against it.
    if (isPrivCreds) {
      if (!isSudoPermissionsValid(cred, owner, hostName, targetName)) {
        return false;
      }
    } else {
      if (!isCredentialsValid(cred, owner, hostName, targetName)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the host of the first matching row only; no row or a SQLException both give null, so
   * callers cannot tell a missing target from a failed query.
   */
  public static String getRefTargetHostName(Connection conn, String tgtName, String tgtType) {
    StringBuilder sb = new StringBuilder();
    sb.append("SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?");
    String sql = sb.toString();
    PreparedStatement pSmt = null;
    ResultSet rs = null;
    String refHostName = null;
    try {

      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, tgtName);
      pSmt.setString(2, tgtType);
      rs = pSmt.executeQuery();
      while (rs.next()) {
        refHostName = rs.getString(1);
        break;
      }

    } catch (SQLException e) {
      return refHostName;
    } finally {
      JDBCUtil.close(pSmt, rs);
    }
    return refHostName;
  }

  public static boolean isSudoPermissionsValid(String credName, String credOwner, String hostName, String targetName) {
    EMCredential hostCred = null;
    EMCredentialReference credReference = null;
    int exitCode = 0;
    String cmd = null;

    // Only rejects when both name and owner are missing; if just one is missing the lookup below
    // is still attempted.
    if ((credName == null || credName.isEmpty()) && (credOwner == null || credOwner.isEmpty())) {
      LOGGER.severe("Credential Information is missing for " + targetName);
      return false;
    }
    try {
      EMCredentialService credService = EMSecurityContext.getCredentialService();
      String credId = null;

      // The credential is resolved in three steps, owner and name to id, id to reference,
      // reference to credential, and a null credential ends the check with false.
      credId = credService.getCredentialId(credOwner, credName);
      credReference = credService.getCredentialReference(credId);
      hostCred = credReference.getCredential();
      if (hostCred == null) {
        LOGGER.severe("Credential provided for " + targetName + " are not associated with it,unable to find creds in repos");
        return false;
      }

      cmd = "id";
      String[] cmdOutput = new String[1];

      // Runs id on the host as a host target using the credential reference; the command output is
      // written into cmdOutput[0], and any non-zero exit code fails the check.
      exitCode = PAUtils.executeRemoteCommand(cmd, null, hostName, "host", credReference, null, cmdOutput, "oracle.sysman.db");

      if (exitCode != 0) {
        LOGGER.severe("Error occurred while checking sudo permissions. Command " + cmd + " failed");
        return false;
      }
      if (cmdOutput[0] != null && !cmdOutput[0].trim().isEmpty()) {
        String output = cmdOutput[0].trim();
        //Output format: uid=<id>(<user>) gid=<id>(<group>) groups=...; the user name is taken from the first parentheses
        output = output.substring(output.indexOf('(') + 1, output.indexOf(')'));
        if (output.equalsIgnoreCase("root")) {
          return true;
        } else {
          LOGGER.severe("Sudo permissions needed.");
          return false;
        }
      } else {
        LOGGER.severe("Could not retrieve command output. Command " + cmd + " returned empty");
        return false;
      }
    } catch (RemoteOperationException e) {
      LOGGER.severe("RemoteOperationException occured while retrieving user id", e);
      return false;
    } catch (CommException e) {
      LOGGER.severe("CommException occured while retrieving user id", e);
      return false;
    } catch (UnsupportedEncodingException e) {
      LOGGER.severe("UnsupportedEncodingException occured while retrieving user id", e);
      return false;
    } catch (EMCredentialException e) {
      LOGGER.severe("EMCredentialExceoption while check sudo permissions for switch DB", e);
      return false;
    }
  }
  public static boolean isCredentialsValid(String credName, String credOwner, String hostName, String targetName) {
    EMCredential hostCred = null;
    EMCredentialReference credReference = null;

    // Same rule as the privileged check: only both name and owner missing is rejected up front.
    if ((credName == null || credName.isEmpty()) && (credOwner == null || credOwner.isEmpty())) {
      LOGGER.severe("Credential Information is missing for " + targetName);
      return false;
    }
    // The credential service is obtained outside the try, so only EMCredentialException from the
    // lookups below is turned into false.
    EMCredentialService credService = EMSecurityContext.getCredentialService();
    try {
      String credId = credService.getCredentialId(credOwner, credName);
      credReference = credService.getCredentialReference(credId);
      hostCred = credReference.getCredential();
      if (hostCred == null) {
        LOGGER.severe("Credential provided for " + targetName + " are not associated with it,unable to find creds in repos");
        return false;
      }
      // The host name is used as both the target name and the host of a "host" target, and the
      // reference GUID rather than the credential object is handed to validateCredential, whose
      // boolean decides the result.
      Target target = new Target(hostName, "host", null, null, null, null, hostName);
      StringBuilder errMsg = new StringBuilder();
      if (PCUtilities.validateCredential(target, credReference.getReferenceGuid(), errMsg)) {
        return true;
      } else {
        LOGGER.severe("Credential provided for " + targetName + " are not valid,unable to connect on host " + hostName);
        return false;
      }

    } catch (EMCredentialException e) {
      LOGGER.severe("Target" + targetName + " does not have valid credential information provided");
      return false;
    }

  }

  /**
   * Returns normally only when the storage location exists; every failure surfaces as an Exception
   * with a message prefix that tells the storage name problem from the storage type problem.
   */
  public static void checkifValidStorageLocation(String storageType, String storageName, Connection conn, String user)
     throws Exception {
    StoragePluginType pluginType = null;
    boolean contextSet = false;
    try {
      // Create provisioning request context
      final Connection con = conn;
      final String emUser = user;
      // The context hands the storage layer the caller's connection and user name; setRollbackOnly
      // does nothing here.
      ProvisioningRequest.setContext(new ProvisionContext() {
        public Connection getRepositoryConnection() throws ProvisionContextException {
          return con;
        }
        public String getCallerUsername() {
          return emUser;
        }
        public void setRollbackOnly() {
        }
      });
      // Set only after setContext succeeds, so the finally block clears a context only when this
      // method installed it.
      contextSet = true;

      // An unknown storageType throws ProvAppMetadataNotFoundException here, which is rewrapped
      // below as "Invalid storage type specified."
      pluginType = getStoragePluginType(storageType);
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      StorageLocation loc = smgr.getStoragePlugin(pluginType).getStorageLocation(storageName);
      // A null location means the name is unknown to that plugin, which is reported as an error
      // instead of returning quietly.
      if (loc == null) {
        throw new Exception("Unable to fetch the storage location. Please check the storage name. ");
      }
    } catch (StorageException e) {
      throw new Exception("Unable to fetch the storage location. " + e.getMessage(), e);
    } catch (ProvAppMetadataNotFoundException e) {
      throw new Exception("Invalid storage type specified. " + e.getMessage(), e);
    } finally {
      if (contextSet) {
        ProvisioningRequest.clearContext();
      }
    }
  }

  /**
   * Keys match exactly and by case: "OmsShared" gives OMS, "OmsAgent" gives AGENT and "Nfs" gives
   * NFS, while "nfs" or null find no entry and throw.
   */
  public static StoragePluginType getStoragePluginType(String pluginKey) throws Exception {
    StoragePluginType type = m_storagePluginTypesMap.get(pluginKey);
    if (type == null) {
      throw new ProvAppMetadataNotFoundException("You must specify a valid storage type. The possible storage types are " +
                                                  "'OmsShared', 'AgentShared', 'NFS'.");
    }

    return type;
  }

  public static String getFormattedDateCurrentDate() {
    // A new formatter per call, using the default time zone, a 24-hour clock and zero-padded
    // fields, for example "yyyy-MM-dd HH:mm:ss" filled as four-digit year through seconds.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date now = new Date();
    return dateFormat.format(now);
  }

  /**
   * Returns the GUID of the last matching row, or null when no row matches or the query throws a
   * SQLException.
   */
  public static String getTargetGuid(String targetName, String targetType, Connection conn) {
    String targetGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      String sql = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next()) {
        targetGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException e) {
      return targetGuid;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return targetGuid;
  }

  /**
   * Finds standby databases whose Data Guard summary names the given target's db_unique_name as
   * primary, requiring an installed_at association and an OracleHome property, and returns their
   * target GUIDs rather than their names.
   */
  public static List<String> getStandbyList(Connection conn, String targetName, String targetType) throws SQLException {

    StringBuilder sb = new StringBuilder();
    sb.append("SELECT mt.target_guid , mt.target_name AS stby_name, mt.target_type ,     MTP.PROPERTY_VALUE stby_oracle_home,  ");
    sb.append("  MT.HOST_NAME AS stby_host_name  FROM mgmt_targets mt,  ");
    sb.append("   mgmt$ha_dg_target_summary mhd1,   mgmt$ha_dg_target_summary mhd2,  ");
    sb.append("   gc$assoc_instances gai ,   MGMT$TARGET_PROPERTIES mtp  WHERE mhd1.target_guid       = (select target_guid from mgmt_targets where target_name=? and target_type=?) ");

    sb.append(" AND mhd2.prmy_db_unique_name = mhd1.db_unique_name  ");
    sb.append(" AND mhd2.target_guid         = mt.target_guid  ");
    sb.append(" AND gai.source_me_guid       = mt.target_guid  ");
    sb.append(" AND gai.assoc_type           = 'installed_at'  ");
    sb.append(" AND mt.target_guid           =mtp.target_guid  ");
    sb.append(" AND MTP.PROPERTY_NAME        ='OracleHome'  ");

    String sql = sb.toString();
    List<String> standbyTargets = new ArrayList<String>();

    PreparedStatement pSmt = null;
    ResultSet rs = null;
    String targetGuid = null;
    String standbyTargetName = null;
    String standbyTargetType = null;
    try {

      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, targetName);
      pSmt.setString(2, targetType);

      rs = pSmt.executeQuery();
      // Each row triggers one more query on the same connection, so the cost grows with the number
      // of standby rows.
      while (rs.next()) {
        targetGuid = rs.getString(1);
        standbyTargetName = rs.getString(2);
        standbyTargetType = rs.getString(3);
        //Only standby targets without an active blackout are added to the standby list
        if (getExistingBlackoutGuids(conn, standbyTargetName, standbyTargetType) == null) {
          standbyTargets.add(targetGuid);
        }
      }

    } catch (SQLException e) {
      // The error is logged and rethrown; a SQLException from a per-row blackout lookup also ends
      // the whole listing here.
      LOGGER.severe("SQL Exception while getting standby list", e);
      throw e;
    } finally {
      JDBCUtil.close(pSmt, rs);
    }

    return standbyTargets;

  }

  /**
   * Returns a GUID when the target has any blackout row whose status begins with "Start", else
   * null; with several rows the last one is returned, and the caller only tests it for null.
   */
  private static String getExistingBlackoutGuids(Connection conn, String targetName, String targetType) throws SQLException {

    String existingBlackoutGuid = null;

    StringBuilder sb = new StringBuilder();
    sb.append("select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where target_name=? and target_type=? and  status like 'Start%' ");
    String sql = sb.toString();

    PreparedStatement stmt = null;
    ResultSet rset = null;

    try {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rset = stmt.executeQuery();
      while (rset.next()) {
        existingBlackoutGuid = rset.getString(1);
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    return existingBlackoutGuid;
  }

}
