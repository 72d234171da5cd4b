/*
 * Runs one cluster-event job as a fixed chain of stages: parameter validation, pre-processing,
 * building the target instance, the agent step, the repository step and post-processing. Each
 * stage runs only while the previous result still says to continue. Subclasses supply the target
 * instance, the repository step and the config type, and may override the other hooks. The job
 * parameters, repository connection and validated target identity are held in fields that the
 * agent, discovery and repository helpers read, so those helpers depend on process having called
 * validateParameters first. The final status is written to the config activities table, and
 * diagnostic incidents are captured through EMDiag.
 */
package oracle.sysman.emo.rac.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.dfw.dump.DiagnosticDump;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.db.rac.util.CRSEventUtils.CommandResult;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.diag.dump.TargetChangeDump;
import oracle.sysman.emSDK.core.diag.dump.TargetDump;
import oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.emd.dtd.TypeProperty;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Every field below is overwritten by process, so an instance holds the state of one job run at a
 * time.
 */
public abstract class EventBasedTargetHandler
{
  protected static final Log4jLogger s_log = Log4jLogger.getLogger("em.rac.gpnp");
  private static final String CLS_EVT_DISCOVERY_CATEGORY = "CLUSTER_EVT_TARGET";
  private EMDiag m_emDiag;
  private String m_emdUrl;
  private String m_crsHome;
  private String m_clusterName;
  private String m_host;
  private String m_nodeName;
  /**
   * Optional job parameter, parsed by getEventTimeAsTimeStamp with the pattern yyyy-MM-dd HH:mm:ss
   * and passed raw to the activity procedure.
   */
  private String eventTime;
  private String m_targetName;
  private String m_targetType;
  private TargetInstance m_targetInstance;
  /**
   * Set by process. Until then getJobParamValue, dumpJobParams and getJobParamsAsStruct would
   * throw NullPointerException on this null map.
   */
  private Map<String, String> jobParams;
  private Connection conn;
  private String jobOwner;
  /**
   * Each stage replaces this value. Whatever it holds last is the status written to the activity
   * table and returned by process.
   */
  private CommandResult currResult = CommandResult.UNKOWN;
  
  /**
   * Taken from the CommandManager and bound first in the activity procedure call.
   */
  private String job_id;
  
  /**
   * Returning null stops the chain, and process sets INIT_TARGET_FAIL.
   */
  protected abstract TargetInstance initTargetInstance();
  
  /**
   * Receives the same connection the activity update later commits on.
   */
  protected abstract CommandResult processTargetToRepos(Connection conn);
  
  /**
   * Recorded in the config type column of the activity table on every recorded run, including
   * failed ones.
   */
  protected abstract String getConfigType();
  
  /**
   * Runs after the identity fields are validated, before this run's target instance is built.
   */
  protected CommandResult doPreProcessing()
  {
    return CommandResult.SUCCESS;
  }
  
  /**
   * Runs once m_targetInstance has been set to a non-null value, so overrides can rely on
   * saveTargetToAgent, which sends that field.
   */
  protected CommandResult processTargetToAgent()
  {
    return CommandResult.SUCCESS;
  }
  
  /**
   * Checked on both the normal path and the exception path of process.
   */
  protected boolean isRecordConfigActivity()
  {
    return true;
  }
  
  /**
   * In this class the value is only written to the debug log.
   */
  protected boolean isExclusiveProcessing()
  {
    return true;
  }
  
  protected CommandResult doPostProcessing(Connection conn)
  {
    return CommandResult.SUCCESS;
  }
  
  /**
   * Each stage is guarded by its own isContinue check, so the first result that does not continue
   * skips every later stage. Recording still happens, with that result as the status. The value
   * returned is currResult after all of this.
   */
  public CommandResult process(String cName, HashMap params, CommandManager mgr)
  {
    this.job_id = mgr.getJobId();
    this.jobParams = params;
    ConfigManager cm = ConfigManager.getInstance();
    // Off unless the configuration property is set; when on, a diagnostic capture is made even for
    // runs that end normally.
    boolean gpnpDiag = cm.getBooleanProperty("oracle.sysman.db.discovery.eventBased.gpnpDiag", false);
    if (s_log.isDebugEnabled()) {
      s_log.debug(" GPNP Diag  enabled =" + gpnpDiag);
    }
    this.jobOwner = mgr.getJobOwner();
    try
    {
      // On SQLException the method returns before validation, so no activity row is written and
      // currResult keeps its earlier value.
      this.conn = mgr.getConnection();
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Repos conection not available, abort further processing");
      }
      return CommandResult.REPOS_CONN_NOT_AVL;
    }
    try
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("do exclusive processing ?" + isExclusiveProcessing());
      }
      if (s_log.isDebugEnabled()) {
        s_log.debug("about to execute validate parmeters");
      }
      this.currResult = validateParameters();
      if (this.currResult.isContinue())
      {
        if (s_log.isDebugEnabled()) {
          s_log.debug("about to execute pre processing ");
        }
        this.currResult = doPreProcessing();
      }
      if (this.currResult.isContinue())
      {
        if (s_log.isDebugEnabled()) {
          s_log.debug("about to execute init target instance");
        }
        this.m_targetInstance = initTargetInstance();
        // A null instance turns into INIT_TARGET_FAIL, which stops the agent, repository and
        // post-processing stages.
        if (this.m_targetInstance == null)
        {
          if (s_log.isDebugEnabled()) {
            s_log.debug("init target failed ");
          }
          this.currResult = CommandResult.INIT_TARGET_FAIL;
        }
      }
      if (this.currResult.isContinue())
      {
        if (s_log.isDebugEnabled()) {
          s_log.debug("about to execute process targets to agent ");
        }
        this.currResult = processTargetToAgent();
      }
      if (this.currResult.isContinue())
      {
        if (s_log.isDebugEnabled()) {
          s_log.debug("about to execute process targets to repos");
        }
        this.currResult = processTargetToRepos(this.conn);
      }
      if (this.currResult.isContinue())
      {
        if (s_log.isDebugEnabled()) {
          s_log.debug("about to execute post processing ");
        }
        this.currResult = doPostProcessing(this.conn);
      }
      // Runs whatever the outcome of the stages above, so a failed stage is recorded with its own
      // status.
      if (isRecordConfigActivity())
      {
        if (s_log.isDebugEnabled()) {
          s_log.debug("about to execute update config ativities table ");
        }
        updateConfigActivityTable();
      }
      if (gpnpDiag) {
        createGPNPIncident(null, true);
      }
    }
    catch (Exception e)
    {
      // The status is reset to UNKOWN before the incident is created, so the recorded row does not
      // carry the last stage's result.
      this.currResult = CommandResult.UNKOWN;
      String id = createGPNPIncident(e, false);
      if (s_log.isDebugEnabled()) {
        // The message is written at error level but only when debug logging is enabled.
        s_log.error("Error occured.Incident created with id " + id + " : " + e.getMessage());
      }
      // A run stopped by an exception is recorded too, with the UNKOWN status.
      if (isRecordConfigActivity()) {
        updateConfigActivityTable();
      }
    }
    return this.currResult;
  }
  
  /**
   * Fetches the diag object anew on each call and returns null when none is available. With forAll
   * the capture carries only the parameter dump. Otherwise it also carries the exception and the
   * two target dumps, so ex must be non-null in that case because its message is read.
   */
  protected String createGPNPIncident(Exception ex, boolean forAll)
  {
    this.m_emDiag = EMDiagFactory.getInstance("EMOMS").getEMDiagObject(EventBasedTargetHandler.class);
    if (this.m_emDiag != null)
    {
      List<DiagnosticDump> diagDumpList = new ArrayList();
      diagDumpList.add(new TargetDump(this.m_targetName, this.m_targetType));
      // The cast needs the repository connection to be an EMConnection, or a ClassCastException is
      // thrown.
      diagDumpList.add(new TargetChangeDump((EMConnection)this.conn, this.m_targetName, this.m_targetType));
      EMDiagResult result;
      if (forAll) {
        result = this.m_emDiag.captureDiagData("GPNP Logging Event", new Object[] { "JobParameters :" + dumpJobParams() }, null, null, null);
      } else {
        result = this.m_emDiag.captureDiagData("GPNP Processing Failed", new Object[] { "JobParameters :" + dumpJobParams() + ex.getMessage() }, ex, diagDumpList, null);
      }
      String incid = result.getIncidentId();
      s_log.debug("Incident ID " + incid + "" + result.getExecutionContextId());
      return incid;
    }
    return null;
  }
  
  /**
   * The && chain short-circuits at the first missing required parameter, so later fields are not
   * assigned on this call. For example, without "type" the target type becomes null, clusterName,
   * hostName and nodeName are skipped, and the result is INVALID_PARAM. crsHome and eventTime are
   * optional and are read in every case.
   */
  protected CommandResult validateParameters()
  {
    boolean retVal = ((this.m_emdUrl = getJobParamValue("emdUrl")) != null) && ((this.m_targetName = getJobParamValue("target")) != null) && ((this.m_targetType = getJobParamValue("type")) != null) && ((this.m_clusterName = getJobParamValue("clusterName")) != null) && ((this.m_host = getJobParamValue("hostName")) != null) && ((this.m_nodeName = getJobParamValue("nodeName")) != null);
    
    this.m_crsHome = getJobParamValue("crsHome");
    this.eventTime = getJobParamValue("eventTime");
    if (s_log.isDebugEnabled()) {
      s_log.debug("m_emdUrl " + this.m_emdUrl + " m_targetName " + this.m_targetName + " m_targetType " + this.m_targetType + " m_clusterName " + this.m_clusterName + " m_host " + this.m_host + " m_nodeName " + this.m_nodeName + " m_crsHome " + this.m_crsHome + " eventTime " + this.eventTime);
    }
    return retVal ? CommandResult.SUCCESS : CommandResult.INVALID_PARAM;
  }
  
  /**
   * For each instance property the target type declares, it adds the matching non-credential
   * property from tgtProps as a MGMT_TARGET_PROPERTY struct of name, "INSTANCE" and value.
   * Metadata is looked up by m_targetType, not by the type of tgtProps. A metadata failure yields
   * an empty array, and a struct failure drops only that property. The result is never null.
   */
  protected Object[] getPropertiesArrayAsStruct(TargetProperties tgtProps)
  {
    Object[] props = null;
    Vector<InstanceProperty> instProps = null;
    try
    {
      TMClientFactory.getTMClient(this.m_emdUrl);
      TargetMetadata mdata = Utils.getTargetMetadata(this.m_targetType, this.m_emdUrl);
      instProps = mdata.getInstanceProperties();
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Error occured : " + e.getMessage());
      }
    }
    List<STRUCT> propStruct = new ArrayList();
    if (instProps != null) {
      for (InstanceProperty prop : instProps)
      {
        TargetProperty tprop = tgtProps.findProperty(prop.getName());
        if ((tprop != null) && (!prop.isCredential()))
        {
          Object[] obj = { tprop.getName(), "INSTANCE", tprop.getValue() };
          try
          {
            propStruct.add(JDBCUtil.getStruct(this.conn, "MGMT_TARGET_PROPERTY", obj));
          }
          catch (SQLException e)
          {
            if (s_log.isDebugEnabled()) {
              s_log.debug("Error occured : " + e.getMessage());
            }
          }
        }
      }
    }
    props = propStruct.toArray();
    return props;
  }
  
  /**
   * Turns each job parameter into a MGMT_NAMEVALUE_OBJ of name and value, in the map's iteration
   * order. Any failure returns null instead of a partial array.
   */
  private Object[] getJobParamsAsStruct()
  {
    Object[] paramsNV = null;
    try
    {
      ArrayList<STRUCT> paramStruct = new ArrayList();
      Set<String> keys = this.jobParams.keySet();
      for (String name : keys) {
        paramStruct.add(JDBCUtil.getStruct(this.conn, "MGMT_NAMEVALUE_OBJ", new Object[] { name, this.jobParams.get(name) }));
      }
      paramsNV = paramStruct.toArray();
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Error occured : " + e.getMessage());
      }
    }
    return paramsNV;
  }
  
  /**
   * Builds the CLUSTER_EVT_TARGET discovery category for the db plugin and runs discovery on this
   * job's agent. If deploying the plugin fails, the error is logged as severe and discovery is
   * still attempted. If discovery throws, the method returns whatever targets were collected,
   * possibly none. Warnings in errList are not returned.
   */
  protected ArrayList<TargetInstance> doTargetsDiscovery(EnvVariable[] addenvs)
  {
    ArrayList<TargetInstance> targets = new ArrayList();
    boolean pushDiscContent = true;
    int timeout = 0;
    DiscoveryCategory dCat = new DiscoveryCategory("CLUSTER_EVT_TARGET");
    dCat.setPluginId("oracle.sysman.db");
    // The CRS home is optional in validateParameters, so this value may be null.
    EnvVariable env = new EnvVariable("CRS_HOME", this.m_crsHome);
    dCat.addEnvVariable(env);
    env = new EnvVariable("TARGET_TYPE", this.m_targetType);
    dCat.addEnvVariable(env);
    env = new EnvVariable("NODE_NAME", this.m_nodeName);
    dCat.addEnvVariable(env);
    // Extra variables are appended after the three standard ones; a null array adds none.
    if (addenvs != null) {
      for (EnvVariable ev : addenvs)
      {
        if (s_log.isDebugEnabled()) {
          s_log.debug("Add env variable : " + ev.getName() + " : " + ev.getValue());
        }
        dCat.addEnvVariable(ev);
      }
    }
    Vector<DiscoveryCategory> cat = new Vector();
    cat.addElement(dCat);
    Vector<DiscoveryWarning> errList = new Vector();
    Vector<TargetInstance> tgtList = new Vector();
    try
    {
      DiscoveryUtils.deployDiscoveryContentToAgent(EMSecurityContext.getSecurityContext(), "oracle.sysman.db", getEmdUrl());
    }
    catch (DeployDiscoveryPluginException depex)
    {
      s_log.severe("db discovery plugin push failed/n", depex);
    }
    try
    {
      DiscoveryUtils.discoverTargetsNow(EMSecurityContext.getSecurityContext(), "oracle.sysman.db", getEmdUrl(), tgtList, errList, dCat, pushDiscContent, timeout);
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Error occured : " + e.getMessage());
      }
    }
    targets.addAll(tgtList);
    return targets;
  }
  
  protected CommandResult updateConfigActivityTable()
  {
    return updateConfigActivityTable("");
  }
  
  /**
   * Calls emd_rac.update_config_activities_table with ten binds and commits on the shared
   * connection. The commit also covers any uncommitted work left on it by the repository stages.
   * Any failure gives REPOS_PROC_FAIL, and the statement is closed in every case.
   */
  protected CommandResult updateConfigActivityTable(String sourceHost)
  {
    if (s_log.isDebugEnabled()) {
      s_log.debug("Source host : " + sourceHost);
    }
    boolean success = true;
    String configType = getConfigType();
    if (s_log.isDebugEnabled()) {
      s_log.debug("Config Type : " + configType);
    }
    // A null source host is bound as an empty string.
    if (sourceHost == null) {
      sourceHost = "";
    }
    OracleCallableStatement stmt = null;
    try
    {
      // The pos counter makes the bind order the contract: job id, name, type, status, config
      // type, event time, cluster, host, source host, then the parameter array. It must match the
      // procedure's placeholder order.
      int pos = 1;
      stmt = (OracleCallableStatement)this.conn.prepareCall("begin emd_rac.update_config_activities_table(?,?,?,?,?,?,?,?,?,?); end;");
      if (s_log.isDebugEnabled()) {
        s_log.debug("job_id : " + this.job_id);
      }
      if (s_log.isDebugEnabled()) {
        s_log.debug("Status Code: " + this.currResult.getStatus());
      }
      stmt.setString(pos++, this.job_id);
      stmt.setString(pos++, this.m_targetName);
      stmt.setString(pos++, this.m_targetType);
      stmt.setInt(pos++, this.currResult.getStatus());
      stmt.setString(pos++, configType);
      stmt.setString(pos++, this.eventTime);
      stmt.setString(pos++, this.m_clusterName);
      stmt.setString(pos++, this.m_host);
      stmt.setString(pos++, sourceHost);
      // job parameters are only recorded for unsuccessful runs; 2003 is java.sql.Types.ARRAY
      if (this.currResult == CommandResult.SUCCESS) {
        stmt.setNull(pos++, 2003, "MGMT_NAMEVALUE_ARRAY");
      } else {
        JDBCUtil.setArray(this.conn, stmt, pos++, "MGMT_NAMEVALUE_ARRAY", getJobParamsAsStruct());
      }
      stmt.execute();
      this.conn.commit();
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Error occured : " + e.getMessage());
      }
      success = false;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return success ? CommandResult.SUCCESS : CommandResult.REPOS_PROC_FAIL;
  }
  
  protected TargetInstance getTargetFromAgent()
  {
    return getThisTargetFromAgent(getTargetName(), getTargetType());
  }
  
  protected TargetInstance getThisTargetFromAgent(String name, String type)
  {
    return getThisTargetFromThisAgent(name, type, this.m_emdUrl);
  }
  
  /**
   * Returns null if the client lookup or fetch fails, so callers must check for null.
   */
  protected TargetInstance getThisTargetFromThisAgent(String name, String type, String emdUrl)
  {
    TargetInstance inst = null;
    if (s_log.isDebugEnabled()) {
      s_log.debug("Target Name: " + name + " target type: " + type + " agent url: " + emdUrl);
    }
    try
    {
      TMClient tmClient = TMClientFactory.getTMClient(emdUrl);
      inst = new TargetInstance(tmClient.getTargetInstance(TargetID.generateID(type, name), false));
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Error occured : " + e.getMessage());
      }
    }
    return inst;
  }
  
  protected boolean saveTargetToAgent()
  {
    return saveThisTargetToAgent(this.m_targetInstance, true);
  }
  
  protected boolean saveTargetToAgent(boolean startCollection)
  {
    return saveThisTargetToAgent(this.m_targetInstance, startCollection);
  }
  
  protected boolean saveThisTargetToAgent(TargetInstance inst)
  {
    return saveThisTargetToAgent(inst, true);
  }
  
  protected boolean saveThisTargetToAgent(TargetInstance inst, boolean startCollection)
  {
    return saveThisTargetToThisAgent(inst, this.m_emdUrl, startCollection);
  }
  
  protected boolean saveThisTargetToThisAgent(TargetInstance inst, String emdUrl)
  {
    return saveThisTargetToThisAgent(inst, emdUrl, true);
  }
  
  /**
   * Strips properties with filterComputedProperties before adding, changing the caller's instance
   * in place even when the add then fails. It returns false only if an exception is thrown.
   */
  protected boolean saveThisTargetToThisAgent(TargetInstance inst, String emdUrl, boolean startCollection)
  {
    boolean success = true;
    if (s_log.isDebugEnabled()) {
      s_log.debug("Target Name: " + inst.getName() + " target type: " + inst.getType() + " agent url: " + emdUrl + " collection: " + startCollection);
    }
    try
    {
      TMClient clnt = TMClientFactory.getTMClient(emdUrl);
      filterComputedProperties(inst, emdUrl);
      clnt.addTarget(inst.toTMTargetInstance(), startCollection);
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Error occured : " + e.getMessage());
      }
      success = false;
    }
    return success;
  }
  
  /**
   * All instances are filtered and converted first and sent in a single saveTargets call. Only
   * failures inside the try turn into false; an exception from a conversion propagates to the
   * caller.
   */
  protected boolean saveTargetsToAgent(TargetInstance[] insts)
  {
    boolean success = true;
    ArrayList<TMTargetInstance> listInst = new ArrayList();
    // Each instance's properties are filtered before it is converted, so the TMTargetInstance for
    // the list carries the filtered properties.
    for (TargetInstance inst : insts)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Target Name: " + inst.getName() + " target type: " + inst.getType());
      }
      filterComputedProperties(inst, this.m_emdUrl);
      listInst.add(inst.toTMTargetInstance());
    }
    try
    {
      TMClient clnt = TMClientFactory.getTMClient(this.m_emdUrl);
      clnt.saveTargets(listInst);
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Error occured : " + e.getMessage());
      }
      success = false;
    }
    return success;
  }
  
  protected boolean removeTargetFromAgent()
  {
    return removeThisTargetFromAgent(getTargetName(), getTargetType());
  }
  
  protected boolean removeThisTargetFromAgent(String name, String type)
  {
    return removeThisTargetFromThisAgent(name, type, this.m_emdUrl);
  }
  
  /**
   * The target is identified by a TargetID generated from type and name; any exception gives
   * false.
   */
  protected boolean removeThisTargetFromThisAgent(String name, String type, String emdUrl)
  {
    boolean success = true;
    if (s_log.isDebugEnabled()) {
      s_log.debug("Target Name: " + name + " target type: " + type + " agent url: " + emdUrl);
    }
    try
    {
      TMClient clnt = TMClientFactory.getTMClient(emdUrl);
      clnt.removeTarget(TargetID.generateID(type, name));
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Error occured : " + e.getMessage());
      }
      success = false;
    }
    return success;
  }
  
  protected TargetInstance getTargetInstance()
  {
    return this.m_targetInstance;
  }
  
  protected String getEmdUrl()
  {
    return this.m_emdUrl;
  }
  
  protected String getTargetName()
  {
    return this.m_targetName;
  }
  
  protected String getTargetType()
  {
    return this.m_targetType;
  }
  
  protected Connection getRespositoryConn()
  {
    return this.conn;
  }
  
  protected String getOwnerUserName()
  {
    return this.jobOwner;
  }
  
  /**
   * Returns the event time as epoch milliseconds in decimal, read in the JVM's default time zone.
   * A missing or unparseable eventTime falls back to the current time, so the result is never
   * null.
   */
  protected String getEventTimeAsTimeStamp()
  {
    Date date = null;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try
    {
      // A null eventTime is not parsed and falls back to the current time below.
      if (this.eventTime != null) {
        date = format.parse(this.eventTime);
      }
    }
    catch (ParseException e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Error occured : " + e.getMessage());
      }
    }
    if (date == null) {
      date = new Date();
    }
    return String.valueOf(date.getTime());
  }
  
  public String getHostNodeName()
  {
    return this.m_nodeName;
  }
  
  /**
   * Returns null for a parameter the job did not supply.
   */
  public String getJobParamValue(String paramName)
  {
    return this.jobParams.get(paramName);
  }
  
  /**
   * Keeps only the properties the type's metadata declares as instance properties that are not
   * computed and whose names do not start with gtp_. It then drops any whose name matches a type
   * property. For example, a declared A, a computed B, gtp_x and an undeclared C leave only A. Any
   * failure before setProperties leaves inst unchanged, as does metadata with no instance
   * properties.
   */
  protected void filterComputedProperties(TargetInstance inst, String emdUrl)
  {
    try
    {
      TMClientFactory.getTMClient(emdUrl);
      TargetMetadata md = Utils.getTargetMetadata(inst.getType(), emdUrl);
      Vector<InstanceProperty> typeInstprops = md.getInstanceProperties();
      if (typeInstprops == null) {
        return;
      }
      Vector<TypeProperty> typeProps = md.getTypeProperties();
      TargetProperties tgtProps = inst.getProperties();
      TargetProperties newtgtProps = new TargetProperties();
      for (InstanceProperty instProp : typeInstprops)
      {
        TargetProperty tgtProp = tgtProps.findProperty(instProp.getName());
        if ((tgtProp != null) && (!instProp.isComputed()) && (!tgtProp.getName().startsWith("gtp_"))) {
          newtgtProps.setProperty(tgtProp);
        }
      }
      for (TypeProperty typeProp : typeProps)
      {
        TargetProperty tgtProp = newtgtProps.findProperty(typeProp.getPropertyName());
        if (tgtProp != null) {
          newtgtProps.removeProperty(tgtProp);
        }
      }
      inst.setProperties(newtgtProps);
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Error occured : " + e.getMessage());
      }
    }
  }
  
  public String getHost()
  {
    return this.m_host;
  }
  
  /**
   * Starts with one space and appends " name=value" per entry in map iteration order, so {a=1}
   * gives two spaces and then a=1.
   */
  public String dumpJobParams()
  {
    String paramDump = " ";
    Set<String> keys = this.jobParams.keySet();
    for (String name : keys) {
      paramDump = paramDump + " " + name + "=" + this.jobParams.get(name);
    }
    return paramDump;
  }
}
