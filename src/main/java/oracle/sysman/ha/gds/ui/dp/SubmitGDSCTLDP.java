/*
 * Configures the "ExecuteGDSCTLScript" job procedure to run a caller-supplied script through the
 * selected GSM. One of the init overloads fills the fields; the shorter ones pass defaults of no
 * schedule, no post script, no repository collections and no target deletion. addVariables then
 * runs in a fixed order. It saves the admin credentials, adds the GSM host target to gsmList and
 * sets the global variables. It then adds the sharded database target to gdsCloud and, on request,
 * a target to deleteTargetList. m_configData and m_repConn are inherited and only read here, so
 * they must be ready before addVariables. When a credential save fails with only a warning, the
 * procedure still goes ahead.
 */
package oracle.sysman.ha.gds.ui.dp;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.ha.gds.ui.GdsCloudDataBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.GdsScheduleBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class SubmitGDSCTLDP extends AbstractSubmitDP 
{
  protected ShardGdsDataBean      m_dataBean;
  
  /**
   * When null, getSchedule returns a new default Schedule instead.
   */
  protected GdsScheduleBean       m_scheduleBean = null;
  
  /**
   * Set through setProcedureName; when null, getProcedureName uses the prefix "Execute GDSCTL
   * Script".
   */
  private String                  m_procPrefix = null;
  
  private String                  m_procDesc = "";
  
  private String                  m_gdsScript;
  
  /**
   * Written to RUN_POST_SCRIPT as "Y"/"N", whereas m_runReposMetrics is written as "true"/"false".
   */
  private boolean                 m_runPostScript;
  
  private boolean                 m_deleteTarget;
  
  private boolean                 m_runReposMetrics;
  
  /**
   * Read only when m_deleteTarget is true; if it is null, no delete target is added even then.
   */
  private Target                  m_targetToDelete = null;
  
  /**
   * When null, the GSMCATUSER_PWD property is left unset.
   */
  private String                  m_gsmcatuserPwd = null;
  
  public SubmitGDSCTLDP()
  {
  }
  
  public void init(ShardGdsDataBean dataBean, String gdsScript)
  {
    // Short form with no schedule and no deletion, so DELETE_TARGET is "N" and deleteTargetList
    // stays empty.
    init(dataBean, null, gdsScript, false, false, null, null);
  }
  
  public void init(ShardGdsDataBean dataBean, GdsScheduleBean scheduleBean, String gdsScript, boolean runPostScript, 
      boolean deleteTarget, Target targetToDelete, String gsmcatuserPwd)
  {   
    // Forwards runReposMetrics as false, so RUN_REPOS_COLLECTIONS is set to "false".
    init(dataBean, scheduleBean, gdsScript, runPostScript, false, deleteTarget, targetToDelete, gsmcatuserPwd);
  }
  
  public void init(ShardGdsDataBean dataBean, GdsScheduleBean scheduleBean, String gdsScript, 
                      boolean runPostScript, boolean runReposMetrics, 
                      boolean deleteTarget, Target targetToDelete, String gsmcatuserPwd)
  {
    m_dataBean = dataBean;
    m_scheduleBean = scheduleBean;
    m_gdsScript = gdsScript;
    m_runPostScript = runPostScript;
    m_deleteTarget = deleteTarget;
    m_targetToDelete = targetToDelete;
    m_runReposMetrics = runReposMetrics;
    m_gsmcatuserPwd = gsmcatuserPwd;
  }

  @Override
  protected Schedule getSchedule() 
  {
    if(m_scheduleBean == null)
    {
      return new Schedule();
    }
    else
    {
      return m_scheduleBean.getSchedule();
    }
  }
  
  public void setProcedureName(String name)
  {
    m_procPrefix = name;
  }
  
  @Override
  protected String getProcedureName() 
  {
    String prefix = m_procPrefix != null ? m_procPrefix : "Execute GDSCTL Script";
    // Passes the prefix with an empty second argument to the shared default-name helper.
    return HaGdsUtil.getDefaultProcedureName(prefix, "");
  }
  
  @Override
  protected EMCredentialReference getGsmCredentials(GsmDataBean gsm) throws
      EMCredentialException
  {
    EMCredentialService credSvc = EMSecurityContext.getCredentialService();
    // Resolves the GSM's host credential from its stored GUID rather than from a reference held in
    // the bean.
    return credSvc.getCredentialReference(gsm.getHostCredGuid());
  }
  
  @Override
  protected String getGsmTargetName(GdsCloudDataBean dataBean, GsmDataBean gsm)
  {
    return gsm.getTargetName();
  }
  
  @Override
  protected void addVariables () throws Exception 
  {
    // Admin credentials are saved before any target refers to them; addDeleteTarget runs last and
    // only when deletion was requested.
    saveGdsCredentials();
    addSelGsm();
    addGlobalVariables();
    addGdsTarget();
    if (m_deleteTarget)
    {
      addDeleteTarget();
    }  
  }
  
  @Override
  protected List<GsmDataBean> getGSMList(GdsCloudDataBean dataBean) 
  {
    // Returns a mutable one-element list that holds only the selected GSM; if there is no
    // selection, that element is null.
    return new ArrayList<GsmDataBean>(Arrays.asList(new GsmDataBean[] 
        {
          dataBean.getSelectedGsm()
        } ));
  }
  
  @Override
  protected String getDPName() 
  {
    return "ExecuteGDSCTLScript";
  }

  @Override
  protected String getDescription() 
  {
    return m_procDesc;
  }
  
  public void setDescription(String procDesc)
  {
    m_procDesc = procDesc;
  }
 
  private void saveGdsCredentials() throws EMCredentialException, SQLException, CredentialException
  {
    try
    {
      // Example: a warning-level EMCredentialException, such as one for an already-stored
      // credential, is swallowed, while a non-warning one or any other type propagates.
      HaGdsUtil.saveCredentials(m_repConn, m_dataBean.getGdsAdminCredRef());
    }
    catch(Exception ce)
    {
      // Warning-level credential exceptions are ignored. Every other exception is rethrown.
      if(!(ce instanceof EMCredentialException) || !((EMCredentialException)ce).isWarning())
        throw ce;
    }
  }
  
  private void addGlobalVariables() throws LockedVariableException, EMCredentialException, CredentialException
  {
    // Needs a catalog bean; a null catalog throws NullPointerException before any variable is set.
    String cloudName = m_dataBean.getCatalogDataBean().getCloudName();
    // Cloud Name
    Variable dpVar = m_configData.getVar("CLOUD_NAME");
    setVariableValue(dpVar, cloudName);
    
    // Cloud Target Name 
    dpVar = m_configData.getVar("CLOUD_TARGET_NAME");
    setVariableValue(dpVar, m_dataBean.getCatalogDataBean().getEmCloudName());
    
    // set use shard collection value
    dpVar = m_configData.getVar("USE_SHARD_COLLECTION");
    // Fixed value, independent of the data bean.
    setVariableValue(dpVar, "ha_shard_gds_summary");
    
    // GDS Script
    dpVar = m_configData.getVar("GDS_SCRIPT");
    setVariableValue(dpVar, m_gdsScript); 
    
    // Run post script ?
    dpVar = m_configData.getVar("RUN_POST_SCRIPT");
    setVariableValue(dpVar, m_runPostScript ? "Y" : "N");
    
    // Run Repository collections ?
    dpVar = m_configData.getVar("RUN_REPOS_COLLECTIONS");
    // Unlike the Y/N flags around it, this variable takes "true" or "false".
    setVariableValue(dpVar, m_runReposMetrics ? "true" : "false");
    
    // Delete Targets ?
    dpVar = m_configData.getVar("DELETE_TARGET");
    setVariableValue(dpVar, m_deleteTarget ? "Y" : "N");
  }
  
  private void addGdsTarget()  throws EMCredentialException,
      CredentialException, LockedVariableException
  {
    // Adds one target of type gds_sharded_database named after the catalog's cloud name, carrying
    // the admin credential from the bean's admin GUID.
    TargetList gds = m_configData.getTargetList("gdsCloud");
    Target target = gds.createTarget();
    target.setName(m_dataBean.getCatalogDataBean().getEmCloudName());
    target.setType("gds_sharded_database");
    EMSecurityContext.getSecurityContext();
    EMCredentialService credService = EMSecurityContext.getCredentialService();
    EMCredentialReference gdsAdminCredRef = 
        credService.getCredentialReference(m_dataBean.getAdminCredGuid());
    target.addCredential("gdsAdminCreds", gdsAdminCredRef);
    gds.add(target);
  }
  
  private void addDeleteTarget()
  {
    if (m_targetToDelete == null)
    {
      return;
    }
    
    // Copies only the name and type of the given target into a new entry of deleteTargetList.
    TargetList gds = m_configData.getTargetList("deleteTargetList");
    Target target = gds.createTarget();
    target.setName(m_targetToDelete.getName());
    target.setType(m_targetToDelete.getType());
   
    gds.add(target);
  }
  
  private void addSelGsm() throws EMCredentialException,
      CredentialException, LockedVariableException, SQLException
  {
    TargetList gsmTargetList = m_configData.getTargetList("gsmList");
    GsmDataBean selGsm = m_dataBean.getSelectedGsm();
    // The target is created before the credentials are handled, so it is added to the list even
    // when that step ends in a warning.
    Target target = gsmTargetList.createTarget();
    // If saving the credentials fails with a warning, the
    // target is still added, but without gsmHostCreds.
    try
    {
      EMCredentialService credSvc = EMSecurityContext.getCredentialService();
      EMCredentialReference gsmCredRef = credSvc.getCredentialReference(selGsm.getHostCredGuid());
      HaGdsUtil.saveCredentials(m_repConn, gsmCredRef);
      
      // GSM host credentials
      target.addCredential("gsmHostCreds", gsmCredRef);
    }
    catch (Exception e)
    {
      if(!(e instanceof EMCredentialException) || !((EMCredentialException)e).isWarning())
        throw e;
    }
    // The GSM's host becomes the target name as is, with no lookup when it is empty.
    target.setName(selGsm.getHost());
    target.setType("host");
    
    ScalarValue scalarValue = (ScalarValue) target
        .getProperty("GSM_TARGET_NAME");
    scalarValue.setActualValue(selGsm.getTargetName());
    
    scalarValue = (ScalarValue) target.getProperty("GSM_TARGET_TYPE");
    scalarValue.setActualValue(selGsm.getTargetType());
    
    scalarValue = (ScalarValue) target.getProperty("ORACLE_HOME");
    scalarValue.setActualValue(selGsm.getOracleHome());
    
    scalarValue = (ScalarValue) target.getProperty("GSM_NAME");
    scalarValue.setActualValue(selGsm.getName());
    
    // Agent DB Plugin Home
    String agentDBPluginHome = getAgentDBPluginHome(selGsm);
    scalarValue = (ScalarValue) target.getProperty("AGENT_DB_PLUGIN_HOME");
    scalarValue.setActualValue(agentDBPluginHome);
    
    // GDSADMIN_PWD
    EMCredentialService credSvc = EMSecurityContext.getCredentialService();
    // The admin credential GUID must resolve; its DBPassword is copied into GDSADMIN_PWD as a
    // String.
    EMCredentialReference gdsAdminCred = credSvc.getCredentialReference(m_dataBean.getAdminCredGuid());
    scalarValue = (ScalarValue) target.getProperty("GDSADMIN_PWD");
    scalarValue.setActualValue(new String(gdsAdminCred.getCredential().getAttributeValue("DBPassword"))); 
    
    // GSMCATUSER_PWD
    if (m_gsmcatuserPwd != null)
    {
      scalarValue = (ScalarValue) target.getProperty("GSMCATUSER_PWD");
      scalarValue.setActualValue(m_gsmcatuserPwd); 
    }
    
    // Exactly one GSM target is added per call.
    gsmTargetList.add(target);
  }
  
}
