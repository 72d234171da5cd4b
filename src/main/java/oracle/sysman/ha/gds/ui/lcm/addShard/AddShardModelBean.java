/*
 * Holds the settings gathered by the add-shard wizard and turns them into a configuration for the
 * latest out-of-box AddShard procedure, which it then submits. submitDP takes a repository
 * connection and adds one host target to shardHostList for each entry in shardList. Each target
 * gets that shard's home, SID, script, passwords and versions, plus one nested GSM host target. It
 * then sets the DEPLOY, SDBNAME and SDBTARGETTYPE variables and submits under procedureName. The
 * setters must run first, because submitDP reads every field only at submit time. Any exception is
 * logged and an empty string is returned instead of the execution GUID.
 */
package oracle.sysman.ha.gds.ui.lcm.addShard;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.dp.SubmitDeployDP;
import oracle.sysman.ha.gds.ui.lcm.ShardDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class AddShardModelBean {

  /**
   * Keys that submitDP passes to getProperty on the shard and GSM host targets. Each string has to
   * match a property name in the AddShard procedure configuration for the value to land there.
   */
  private static final String GSM_HOST_LIST_VAR = "gsmHostList";
  private static final String ORACLE_HOME = "ORACLE_HOME";
  private static final String ORACLE_SID = "ORACLE_SID";
  private static final String AGENT_DB_PLUGIN_HOME = "AGENT_DB_PLUGIN_HOME";
  private static final String ADD_SHARD_SCRIPT = "ADD_SHARD_SCRIPT";
  private static final String GSMUSER_PWD = "GSMUSER_PWD";
  private static final String GDSADMIN_PWD = "GDSADMIN_PWD";
  private static final String GSMROOTUSER_PWD = "GSMROOTUSER_PWD";
  private static final String CATALOGDB_VERSION = "CATALOGDB_VERSION";
  private static final String SHARDDB_VERSION = "SHARDDB_VERSION";
  private final Logger s_log = Logger.getLogger(AddShardModelBean.class);

  private static final String GSM_HOST_CREDS = "gsmHostCreds";
  /**
   * Starts empty. With an empty list the loop adds no shard targets, but the DEPLOY and SDB
   * variables are still set and the procedure is still submitted.
   */
  private ArrayList<ShardDataBean> shardList = new ArrayList<ShardDataBean>();
  private String gsmHost;
  private String gsmOracleHome;
  private String gsmHostAgentPluginHome;
  private EMCredentialReference gsmHostCred;
  private EMCredential gdsAdminCred;
  private Schedule schedule;
  private boolean addPrimaryShards = false;
  private ShardGdsDataBean gdsDataBean;
  private boolean deploy;
  /**
   * Passed unchanged to submitProcedure as the submission name. It stays empty unless
   * setProcedureName is called.
   */
  private String procedureName = "";

  public void setGsmHost(String gsmHost) {
    this.gsmHost = gsmHost;
  }

  public String getGsmHost() {
    return gsmHost;
  }

  public void setGsmOracleHome(String gsmOracleHome) {
    this.gsmOracleHome = gsmOracleHome;
  }

  public String getGsmOracleHome() {
    return gsmOracleHome;
  }

  public void setGsmHostAgentPluginHome(String gsmHostAgentPluginHome) {
    this.gsmHostAgentPluginHome = gsmHostAgentPluginHome;
  }

  public String getGsmHostAgentPluginHome() {
    return gsmHostAgentPluginHome;
  }

  public void setGsmHostCred(EMCredentialReference gsmHostCred) {
    this.gsmHostCred = gsmHostCred;
  }

  public EMCredentialReference getGsmHostCred() {
    return gsmHostCred;
  }

  public void setGdsDataBean(ShardGdsDataBean gdsDataBean) {
    this.gdsDataBean = gdsDataBean;
  }

  public ShardGdsDataBean getGdsDataBean() {
    return gdsDataBean;
  }

  public void setGdsAdminCredential(EMCredential gdsAdminCred) {
    this.gdsAdminCred = gdsAdminCred;
  }

  public EMCredential getGdsAdminCredential() {
    return gdsAdminCred;
  }

  public void setShardList(ArrayList<ShardDataBean> shardList) {
    this.shardList = shardList;
  }

  public ArrayList<ShardDataBean> getShardList() {
    return shardList;
  }

  public void setSchedule(Schedule schedule) {
    this.schedule = schedule;
  }

  public Schedule getSchedule() {
    return schedule;
  }

  public void setAddPrimaryShards(boolean addPrimaryShards) {
    this.addPrimaryShards = addPrimaryShards;
  }

  public boolean isAddPrimaryShards() {
    return addPrimaryShards;
  }

  public void setDeploy(boolean deploy) {
    this.deploy = deploy;
  }

  public boolean isDeploy() {
    return deploy;
  }

  public void setProcedureName(String procedureName) {
    this.procedureName = procedureName;
  }

  public String getProcedureName() {
    return procedureName;
  }

  /**
   * Builds the whole procedure configuration in one pass and returns the GUID from
   * submitProcedure, or "" if any step throws.
   */
  public String submitDP(Connection conn) {
    String executionGuid = "";
    try{
      conn = HaGdsUtil.getRepConnection();
      ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
      Procedure proc = procMgr.getLatestOOBProcByName("AddShard");
      ProcedureConfiguration createShardConfig =
        procMgr.createProcedureConfiguration("Add_Shard_1100001", proc);
      ConfigData createShardProcData = createShardConfig.getConfigData();

      Target shardHost = null;
      TargetList shardHostList = null;
      shardHostList = createShardProcData.getTargetList("shardHostList");

      // When no gdsDataBean is set, an empty catalog version is used for the version check and the
      // CATALOGDB_VERSION property. The SDBNAME step below then dereferences gdsDataBean, so the
      // call ends in the catch block and nothing is submitted.
      String catalogDbVersion = getGdsDataBean() != null ?
                                getGdsDataBean().getCatalogDataBean().getCatalogDBVersion() : "";
      // Each shard becomes its own host target. Per-shard values (home, SID, gdsctl script,
      // passwords, versions) go on that target, and the shared GSM host settings are copied under
      // it.
      for (ShardDataBean shard : shardList) {
        shardHost = shardHostList.createTarget();
        shardHost.setName(shard.getHostName());
        shardHost.setType("host");
        ScalarValue shardOraclehome = (ScalarValue) shardHost.getProperty(ORACLE_HOME);
        shardOraclehome.setActualValue(shard.getOracleHome());
        ScalarValue shardOracleSid = (ScalarValue) shardHost.getProperty(ORACLE_SID);
        shardOracleSid.setActualValue(shard.getSid());
        ScalarValue addShardScript = (ScalarValue) shardHost.getProperty(ADD_SHARD_SCRIPT);
        addShardScript.setActualValue(shard.getGdsctlScript());
        // The GSM user credential is resolved for the shard's own target name and type and is read
        // after the version check. Its DBPassword is always placed in GSMUSER_PWD.
        EMCredentialReference credRef =
          shard.getGsmUserCredSelectionBean().getCurrentCredential().getCredRef(shard.getName(),
                      shard.getTargetType(), "oracle_database");
        // The root-user password is added only when both the catalog and the shard are at 19.0 or
        // later. For example, catalog "19.3" with shard "19.3" sets GSMROOTUSER_PWD, while catalog
        // "19.3" with shard "18.0" leaves it unset.
        if (VersionUtil.compareVersions(catalogDbVersion, "19.0") >= 0 && 
            VersionUtil.compareVersions(shard.getVersion(), "19.0") >= 0) {
          EMCredentialReference rootCredRef =
            shard.getGsmRootUserCredSelectionBean().getCurrentCredential().getCredRef(shard.getName(),
                              shard.getTargetType(),
                              "oracle_database");
          char[] gsmRootUserPwd = rootCredRef.getCredential().getAttributeValue("DBPassword");
          ScalarValue gsmRootUserPwdS = (ScalarValue) shardHost.getProperty(GSMROOTUSER_PWD);
          gsmRootUserPwdS.setActualValue(new String(gsmRootUserPwd));
        }

        char[] gsmUserPwd = credRef.getCredential().getAttributeValue("DBPassword");
        ScalarValue gmsUserPwd = (ScalarValue) shardHost.getProperty(GSMUSER_PWD);
        gmsUserPwd.setActualValue(new String(gsmUserPwd));
        
        // Both versions travel with each shard target. The catalog version is the same on every
        // target, and the shard version comes from that shard's bean.
        ScalarValue catDBVersionS = (ScalarValue) shardHost.getProperty(CATALOGDB_VERSION);
        catDBVersionS.setActualValue(catalogDbVersion);
        ScalarValue shardDBVersionS = (ScalarValue) shardHost.getProperty(SHARDDB_VERSION);
        shardDBVersionS.setActualValue(shard.getVersion());
            
        // The GSM host list is read from the shard target, one GSM host target is added to it, and
        // the list is written back. Every shard therefore carries the same single GSM host, with
        // the same credential and settings.
        TargetList gsmHostList = (TargetList) shardHost.getProperty(GSM_HOST_LIST_VAR);
        Target gsmHostTarget = null;
        gsmHostTarget = gsmHostList.createTarget();
        gsmHostTarget.setName(gsmHost);
        gsmHostTarget.setType("host");
        gsmHostTarget.addCredential(GSM_HOST_CREDS, gsmHostCred);
        // The GDS admin password is read from gdsAdminCred on every iteration and set on each GSM
        // host target. gdsAdminCred must be set before calling, or the first shard throws.
        char[] gdsAdminPwd = gdsAdminCred.getAttributeValue("DBPassword");
        ScalarValue gdsAdminPasswd = (ScalarValue) gsmHostTarget.getProperty(GDSADMIN_PWD);
        gdsAdminPasswd.setActualValue(new String(gdsAdminPwd));
        ScalarValue oraHome = (ScalarValue) gsmHostTarget.getProperty(ORACLE_HOME);
        oraHome.setActualValue(gsmOracleHome);
        ScalarValue agtPluginHome = (ScalarValue) gsmHostTarget.getProperty(AGENT_DB_PLUGIN_HOME);
        agtPluginHome.setActualValue(gsmHostAgentPluginHome);
        gsmHostList.add(gsmHostTarget);
        shardHost.setProperty(GSM_HOST_LIST_VAR, gsmHostList);
        shardHostList.add(shardHost);
      }
      
      // DEPLOY is a procedure-level variable holding the text "true" or "false", not a boolean.
      ScalarValue deploy = (ScalarValue) createShardProcData.getVar("DEPLOY").getValue();
      deploy.setActualValue(this.deploy ? "true" : "false");
      
      // Only when deploying, a SubmitDeployDP is initialised from the same gdsDataBean. Its
      // configuration data is nested in this procedure as DEPLOY_SHARDS_DATA.
      if(this.deploy) {
        SubmitDeployDP submitDeployDp = new SubmitDeployDP();
        submitDeployDp.init(gdsDataBean);
        submitDeployDp.addDPVariables();
        Variable<ConfigData> dynamicVal = createShardProcData.getVar("DEPLOY_SHARDS_DATA");
        dynamicVal.setValue(submitDeployDp.getConfigData());
      }
      
      // These variables go through setVariableValue, so they are skipped without error if the
      // configuration lacks them or holds a non-scalar value. The getTargetName call right before
      // does nothing with its result.
      Variable sdbNameVar = createShardProcData.getVar("SDBNAME");
      gdsDataBean.getTargetName();
      setVariableValue(sdbNameVar, gdsDataBean.getTargetName());
      Variable sdbTargetTypeVar = createShardProcData.getVar("SDBTARGETTYPE");
      setVariableValue(sdbTargetTypeVar, gdsDataBean.getTargetType());
      // Submission happens last, after every target and variable is filled. A failure earlier in
      // the method means nothing is submitted.
      executionGuid = procMgr.submitProcedure(createShardConfig, procedureName);
    }catch (Exception e) {
      // The exception is not rethrown. Callers can detect failure only by the empty return value.
      s_log.severe("Error submitting Add Shards procedure " + e.getMessage(), new Object[0]);
    }
    return executionGuid;
  }  
    
  /**
   * Set the variable's actual value
   * 
   * @throws LockedVariableException
   */
  private void setVariableValue(Variable name, String value) throws LockedVariableException {
  // A variable whose value is not a ScalarValue, such as a nested ConfigData, is left unchanged
  // without error.
  if ((null != name) && (null != name.getValue())) {
    /* Process only If the name is non-null and has non-null value */
    if (name.getValue() instanceof ScalarValue) {
      ScalarValue scalarVal = (ScalarValue) name.getValue();
      if (null != scalarVal)
        scalarVal.setActualValue(value);
    }
  }
}
}
