/*
 * Fills the ConfigData for cloning an Oracle home from an input map, and writes derived values
 * back into that same map so that later lookups and the caller see them. When a source database
 * name and type are given, it looks up the source host, Oracle home and version, and fills in a
 * home name and source work directory if they are absent. A PaaS check over the target hosts, then
 * the source host, decides CLONE_FROM_CLOUD and IS_OPC, and same-host cloning then forces IS_OPC
 * to N. Most remaining keys go through inherited two-name setters, and fixed install and
 * prerequisite options end the method.
 */
package oracle.sysman.db.config.model.dbclone;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class CloneHomeConfigDataLoader extends DBCloneConfigDataLoader
{

  private static final Logger s_log = Logger.getLogger(CloneHomeConfigDataLoader.class);

  /**
   * Flag values written both to the ConfigData and back into inputParam.
   */
  private static final String YES = "Y", NO = "N";

  public CloneHomeConfigDataLoader(String dpName) {
    super(dpName);
  }

  @Override
  public String getDataContentMode() {
    return null;
  }

  @Override
  public void loadData(Map<String, Object> inputParam, ConfigData configData) throws Exception
  {
    if (configData == null) {
      throw new Exception("Error while loading data.");
    }
    // The two-argument setStringToConfigData calls below take neither object as an argument, so
    // both must be stored before them.
    setConfigData(configData);
    setInputParams(inputParam);

    String sourceDBName = null;
    String sourceDBType = null;
    String dbVersion = null;
    String sourceHostName = null;
    String targetHosts = null;
    // Both name and type must be present; otherwise host, home and version are never looked up and
    // sourceHostName stays null, which later skips the source PaaS check.
    if (null != inputParam.get("SRC_DB_TARGET_NAME") && null != inputParam.get("SRC_DB_TARGET_TYPE")) {
      sourceDBName = inputParam.get("SRC_DB_TARGET_NAME").toString();
      sourceDBType = inputParam.get("SRC_DB_TARGET_TYPE").toString();
      sourceHostName = DbCloneUtil.getHostName(sourceDBName, sourceDBType);
      String oracleHome = DbCloneUtil.getOracleHome(sourceDBName, sourceDBType);
      dbVersion = DbCloneUtil.getDBVersion(sourceDBName, sourceDBType);
      ConfigDataUtil.setStringToConfigData(configData, "DB_REF_HOST_NAME", sourceHostName, false);
      inputParam.put("SRC_HOST", sourceHostName);
      ConfigDataUtil.setStringToConfigData(configData, "SOURCE_DB_HOME_LOC", oracleHome, false);
      ConfigDataUtil.setStringToConfigData(configData, "DB_PRODUCT_VERSION", dbVersion, false);
      // A home name is generated only when none or an empty one was given: a base name is built
      // from the prefix "sidb" and the source version, then made unique with the repository
      // connection.
      if (null == inputParam.get("ORACLE_HOME_NAME") || DbProvCommonUtil.isNullOrEmpty(inputParam.get("ORACLE_HOME_NAME").toString())) {
        String sOHName = DbProvCommonTargetUtil.getUniqueHomeName(getReposConnection(), DbProvCommonTargetUtil.getHomeNameFromPrefix(
            "sidb", dbVersion));
        inputParam.put("ORACLE_HOME_NAME", sOHName);
      }
      // Defaults to the source host's agent stage directory, which can be null because
      // fetchStageDirectory logs failures and returns null.
      if (null == inputParam.get("SRC_WORK_DIR") || DbProvCommonUtil.isNullOrEmpty(inputParam.get("SRC_WORK_DIR").toString())) {
        String srcWorkDir = fetchStageDirectory(sourceHostName);
        inputParam.put("SRC_WORK_DIR", srcWorkDir);
      }

    }
    setStringToConfigData("SRC_HOST_NORMAL_NAMED_CRED", "DB_REFHOST_NORMAL_CREDNAME");
    setStringToConfigData("SRC_HOST_NORMAL_PREF_CRED_SET_NAME", "DB_REFHOST_NORMAL_CRED_SET");

    // TARGET_HOST_LIST is required: a missing entry throws NullPointerException from toString. It
    // is a comma-separated list such as "h1,h2".
    targetHosts = inputParam.get("TARGET_HOST_LIST").toString();
    ConfigDataUtil.setStringToConfigData(configData, "TARGET_HOST_LIST", targetHosts, false);

    // With "h1,h2" and no DEST_WORK_DIR, the stage directory of h1 is stored; a null lookup result
    // is stored as is.
    if (null == inputParam.get("DEST_WORK_DIR") || DbProvCommonUtil.isNullOrEmpty(inputParam.get("DEST_WORK_DIR").toString())) {
      // The first host of the comma-separated host list is used for the lookup.
      String srcWorkDir = fetchStageDirectory(targetHosts.split(",")[0]);
      inputParam.put("DEST_WORK_DIR", srcWorkDir);
    }

    // Only when the targets are not all PaaS hosts is the source host checked, and
    // CLONE_FROM_CLOUD is set only on that path. If sourceHostName is null here, the source is
    // treated as not a PaaS host.
    boolean opc = validateOPCTarget(getReposConnection(), targetHosts);
    // Example: targets "h1,h2" with only h1 a PaaS host give false, so the source host is checked;
    // if it is a PaaS host, CLONE_FROM_CLOUD and IS_OPC both become Y. If h1 and h2 are both PaaS
    // hosts, CLONE_FROM_CLOUD is not written at all.
    if (!opc) {
      opc = sourceHostName != null && validateOPCTarget(getReposConnection(), sourceHostName);
      if (opc) {
        ConfigDataUtil.setStringToConfigData(configData, "CLONE_FROM_CLOUD", YES, false);
        inputParam.put("CLONE_FROM_CLOUD", YES);
      }
      else {
        ConfigDataUtil.setStringToConfigData(configData, "CLONE_FROM_CLOUD", NO, false);
        inputParam.put("CLONE_FROM_CLOUD", NO);
        // Not cloning from cloud
      }
    }
    // IS_OPC is Y when every target host is a PaaS host or, failing that, the source host is.
    if (opc) {
      // Cloning to cloud
      ConfigDataUtil.setStringToConfigData(configData, "IS_OPC", YES, false);
      inputParam.put("IS_OPC", YES);
    }
    else {
      ConfigDataUtil.setStringToConfigData(configData, "IS_OPC", NO, false);
      inputParam.put("IS_OPC", NO);
    }

    // If this is same node cloning, then set the CLONE_ON_SAME_HOST as yes
    Object skipBackupTransfer = inputParam.get("SKIP_BACKUP_TRANSFER");
    // Only the exact, case-sensitive text "true" counts; a Boolean true also matches through
    // toString. Setting IS_OPC to N here overrides the PaaS result above, so this block must stay
    // after it.
    String sameHost = (skipBackupTransfer == null) ? null : skipBackupTransfer.toString();
    if (sameHost != null && sameHost.equals("true")) {
      ConfigDataUtil.setStringToConfigData(configData, "CLONE_ON_SAME_HOST", YES, false);
      inputParam.put("CLONE_ON_SAME_HOST", YES);
      ConfigDataUtil.setStringToConfigData(configData, "IS_OPC", NO, false);
      inputParam.put("IS_OPC", NO);
    }
    else {
      ConfigDataUtil.setStringToConfigData(configData, "CLONE_ON_SAME_HOST", NO, false);
      inputParam.put("CLONE_ON_SAME_HOST", NO);

    }
    setStringToConfigData("HOST_NORMAL_NAMED_CRED", "DB_HOST_NORMAL_CREDNAMES");
    setStringToConfigData("HOST_NORMAL_PREF_CRED_SET_NAME", "DB_HOST_PREF_CRED_SET");
    setStringToConfigData("HOST_NORMAL_NAMED_CRED", "DB_HOST_ROOT_CREDNAMES");
    setStringToConfigData("HOST_PRIV_PREF_CRED_SET_NAME", "DB_HOST_ROOT_PREF_CRED_SET");
    // With no normal named credential given, the preferred credential set mapping is applied once
    // more.
    if(inputParam.get("HOST_NORMAL_NAMED_CRED") == null)
      setStringToConfigData("HOST_NORMAL_PREF_CRED_SET_NAME", "DB_HOST_PREF_CRED_SET");
    if (inputParam.get("HOST_PRIV_NAMED_CRED") != null) {
       String rootCred = inputParam.get("HOST_PRIV_NAMED_CRED").toString();
      if(rootCred != null && !rootCred.isEmpty())
        setStringToConfigData("HOST_PRIV_NAMED_CRED", "DB_HOST_ROOT_CREDNAMES");
    }
    setStringToConfigData("HOST_PRIV_NAMED_CRED", "DB_HOST_ROOT_CREDNAMES");
    setStringToConfigData("HOST_PRIV_PREF_CRED_SET_NAME", "DB_HOST_ROOT_PREF_CRED_SET");
    setStringToConfigData("ORACLE_BASE_LOC", "DB_ORACLE_BASE_LOC");
    setStringToConfigData("ORACLE_HOME_LOC", "DB_ORACLE_HOME_LOC");
    setStringToConfigData("ORACLE_HOME_LOC", "DB_ORACLE_HOME_LOC");
    setStringToConfigData("ORACLE_HOME_NAME", "DB_ORACLE_HOME_NAME");
    setStringToConfigData("FORWARDER_HOST", "FORWARDER_HOSTS");
    setStringToConfigData("FORWARDER_HOST_CREDS", "FORWARDER_CREDS");
    setStringToConfigData("FORWARDER_HOST_PREF_CREDS", "FORWARDER_PREF_CREDS");
    setStringToConfigData("FORWARDER_STAGE_LOCATION", "FORWARDER_STAGE_LOCATIONS");
    setStringToConfigData("DB_TEMPLATE_STAGE", "WORK_DIR_LOC");
    setStringToConfigData("SRC_WORK_DIR", "SOURCE_ZIP_LOC");
    setStringToConfigData("DEST_WORK_DIR", "DEST_ZIP_LOC");
    setStringToConfigData("OINSTALL_GROUP", "OINSTALL_GROUP");
    setStringToConfigData("OSBACKUPDBA_GROUP", "OSBACKUPDBA_GROUP");
    setStringToConfigData("OSDBA_GROUP", "OSDBA_GROUP");
    setStringToConfigData("OSDGDBA_GROUP", "OSDGDBA_GROUP");
    setStringToConfigData("OSKMDBA_GROUP", "OSKMDBA_GROUP");
    setStringToConfigData("OSOPER_GROUP", "OSOPER_GROUP");
    setStringToConfigData("LISTENER_PORT", "LISTENER_PORT");
    setStringToConfigData("LISTENER_NAME", "LISTENER_NAME");
    setStringToConfigData("NUMBER_OF_THREADS", "NUMBER_OF_THREADS");
    setStringToConfigData("MIN_CHUNK_SIZE", "MIN_CHUNK_SIZE");
    //Set static values for other DP fields
    ConfigDataUtil.setStringToConfigData(configData, "SOURCE_TYPE", "INSTALLED_HOME", false);
    ConfigDataUtil.setStringToConfigData(configData, "DEPLOY_MODE", "DEPLOY_DB", false);
    ConfigDataUtil.setStringToConfigData(configData, "CVU_CHECK_ERRORMODE", "stop", false);
    ConfigDataUtil.setStringToConfigData(configData, "NOT_RELINK_DB_HOME_SELECTED", "false", false);
    ConfigDataUtil.setStringToConfigData(configData, "PAUSE_AFTER_PREREQ", "false", false);
    ConfigDataUtil.setStringToConfigData(configData, "PREREQ_CHECK_ERRORMODE", "continue", false);
    ConfigDataUtil.setStringToConfigData(configData, "SKIP_CVU_CHECK", "true", false);
    ConfigDataUtil.setStringToConfigData(configData, "SKIP_PREREQUISITE_CHECKS", "true", false);
    ConfigDataUtil.setStringToConfigData(configData, "SKIP_PRODUCT_PREREQ", "ALL", false);

    s_log.fine("Finished populating config data for cloning home dp.");
  }

  /**
   * Returns true only if every comma-separated name is a PaaS host according to PaasTargetAPI,
   * stopping at the first one that is not; for "a,b" with a not a PaaS host, b is never checked.
   * Repository errors from the check propagate to loadData.
   */
  private boolean validateOPCTarget(Connection conn, String targetList) throws Exception
  {
    List<String> strList = Arrays.asList(targetList.split(","));
    if (strList == null || strList.size() == 0) {
      s_log.severe("Empty Target Host List");
      throw new Exception("Empty Target Host List");
    }
    else {
      boolean opc = true;
      for (String targetName : strList) {
        if (!PaasTargetAPI.isPaasTarget(conn, targetName, "host")) {
          opc = false;
          break;
        }
      }
      return opc;
    }
  }

  /**
   * Each call fetches a connection from EMSecurityContext; a SQLException is logged and rethrown,
   * so loadData fails at whichever lookup needed it.
   */
  private Connection getReposConnection() throws Exception
  {
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();
    }
    catch (SQLException e) {
      s_log.severe("Error while obtaining connection to EM repository: " + e.getMessage(), e);
      throw e;
    }
    return conn;
  }

  /**
   * Fetch staging location directory for host provided
   *
   * @param hostName
   * @return staging directory
   */
  private String fetchStageDirectory(String hostName)
  {
    String tempStagingLoc = null;
    try {
      //Fetch host agent URL
      String emdURL = TargetManager.getInstance().getAgentEmdUrl(hostName, "host", getReposConnection());
      TMClient tmClient = TMClientFactory.getTMClient(emdURL);
      TMEnvironment env = tmClient.getPluginEnvironment(null);
      if (env != null) {
        tempStagingLoc = env.get("emStageDir");
      }
    }
    catch (TargetException e) {
      s_log.severe("Unable to fetch target instance: " + e.getMessage(), e);
    }
    catch (Exception e) {
      s_log.severe("Unable to fetch TM client agent properties: " + e.getMessage(), e);
    }

    return tempStagingLoc;
  }
}
