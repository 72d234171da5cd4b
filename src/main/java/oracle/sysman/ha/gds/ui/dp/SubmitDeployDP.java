/*
 * Configures the "DeployShards" job procedure to deploy shards through the selected GSM, then
 * names the run after the current time. addDPVariables first loads the config data of the latest
 * procedure version, if none is held yet, using the repository connection from the execution
 * context. It then adds one host target for the GSM to "gsmHostList". It fills the target's
 * credential, home properties and the admin password, and builds a command script whose lines are
 * joined by the ::NL:: marker. init must run before addDPVariables, since the data bean supplies
 * the selected GSM and the catalog.
 */
package oracle.sysman.ha.gds.ui.dp;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class SubmitDeployDP extends AbstractSubmitDP
{
  /**
   * Property on the GSM host target that receives the admin database password.
   */
  private static final String GDSADMIN_PWD           = "GDSADMIN_PWD";
  
  /**
   * Set only by init; addDPVariables dereferences it, so it must not be null by then.
   */
  ShardGdsDataBean              m_dataBean;
  
  public SubmitDeployDP()
  {
  }
  
  public void init(ShardGdsDataBean bean)
  {  
    m_dataBean = bean;
  }
  
  public ConfigData getConfigData()
  {
    // Returns the inherited config data that addDPVariables creates when it is still null.
    return m_configData;
  }


  @Override
  protected String getDPName() 
  {
    return "DeployShards";
  }

  @Override
  protected String getDescription() 
  {
    return m_gdsBundle.getString("DEPLOY"); //$NON-NLS-1$
  }


 
  @Override
  protected void addVariables () throws Exception 
  {
    try
    {
      addDPVariables();
    }
    catch(Exception e)
    {
      throw e ;
    }
  }
  
  public void addDPVariables() throws CredentialException,
      LockedVariableException, SQLException, PAFException, EMCredentialException
  {
    // Config data is created once and then reused, so each further call adds another host target
    // to the same gsmHostList.
    if(m_configData == null)
    {
      EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
      m_repConn = (OracleConnection) exeContext.getConnection();
      ProcedureManager pm = ProcedureManagerFactory.instance(m_repConn).getManager();
      Procedure p = pm.getLatestProcedureByName(getDPName());
      ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
      m_configData = pc.getConfigData();
    }
    
    Target gsmHostTarget = null;
    
    // get gsmHostList target
    
    TargetList gsmHostList = getConfigData().getTargetList("gsmHostList");
    gsmHostTarget = gsmHostList.createTarget();
    GsmDataBean gsmBean = m_dataBean.getSelectedGsm();
    
    // GSM host
    String gsmHost = gsmBean.getHost();
    // A null or empty host falls back to a lookup by GSM target name, and the result is written
    // back to the bean so later calls skip the lookup.
    if(gsmHost == null || "".equals(gsmHost))
    {
      gsmHost = HaGdsUtil.getGsmHostTarget(gsmBean.getTargetName());
      gsmBean.setHost(gsmHost);
    }
    gsmHostTarget.setName(gsmHost);
    gsmHostTarget.setType("host");
   
    // GSM host credential
    EMSecurityContext.getCredentialService();
    gsmHostTarget.addCredential("gsmHostCreds", gsmBean.getGsmHostCredRef());
    
    //GSM Oracle Home
    String gsmOracleHome = gsmBean.getOracleHome();
    if(gsmOracleHome == null || "".equals(gsmOracleHome))
    {
      gsmOracleHome = HaGdsUtil.getGsmOracleHome(gsmBean.getTargetName());
      gsmBean.setOracleHome(gsmOracleHome);
    }
    // The cast assumes the procedure defines ORACLE_HOME as a scalar property; the same holds for
    // the other properties set below.
    ScalarValue oraHome = (ScalarValue) gsmHostTarget.getProperty("ORACLE_HOME");
    oraHome.setActualValue(gsmOracleHome);
    
    // Agent DB Plugin Home
    ScalarValue agentPluginHome = (ScalarValue) gsmHostTarget.getProperty("AGENT_DB_PLUGIN_HOME");
    agentPluginHome.setActualValue(getAgentDBPluginHome(gsmBean));
    
    gsmHostList.add(gsmHostTarget);
    
    // Example: if getGsmName returns "gsm1", then after the next append the script reads "set gsm
    // -gsm gsm1 ::NL::::NL::".
    String setShDirCmd = "set gsm -gsm " + HaGdsUtil.getGsmName(gsmBean.getTargetName()) + " " + "::NL::";  
    StringBuilder script = new StringBuilder(setShDirCmd);
    script.append("::NL::");
    
    // Without an admin credential GUID, no connect line is written and GDSADMIN_PWD stays unset,
    // so the script is just the set gsm command followed by DEPLOY.
    if (m_dataBean.getAdminCredGuid() != null)
    {
      EMSecurityContext.getSecurityContext();
      EMCredentialService credService = EMSecurityContext.getCredentialService();
      EMCredentialReference gdsAdminCredRef = 
          credService.getCredentialReference(m_dataBean.getAdminCredGuid());
      EMCredential gdsAdminCred = gdsAdminCredRef.getCredential();
      // The connect line needs a username, a catalog bean and a connection descriptor; if any is
      // missing, the password is still set below.
      if(gdsAdminCred.getTargetUsername() != null
          && m_dataBean.getCatalogDataBean() != null
          && m_dataBean.getCatalogDataBean().getConnDesc() != null)
      {
        // Example: username "admin" and descriptor "d" give "connect admin@'d'".
        script.append("connect " + gdsAdminCred.getTargetUsername() + "@'" + m_dataBean.getCatalogDataBean().getConnDesc() + "'");
        script.append("::NL::");
      }
      // The password is read as a char array from the DBPassword attribute and stored in the
      // property as a String.
      char[] gdsAdminPwd = gdsAdminCred.getAttributeValue("DBPassword");
      ScalarValue gdsAdminPasswd = (ScalarValue) gsmHostTarget.getProperty(GDSADMIN_PWD);
      gdsAdminPasswd.setActualValue(new String(gdsAdminPwd));
    }
    
    // DEPLOY is always the last command, whichever optional lines came before it.
    script.append(" DEPLOY ");
    ScalarValue deployScript = (ScalarValue) gsmHostTarget.getProperty("DEPLOY_SCRIPT");
    deployScript.setActualValue(new String(script));
    
  }
  
  @Override
  protected String getProcedureName() 
  {
    StringBuilder procN = new StringBuilder();
    // Uses a 12-hour hour with an AM/PM marker and no seconds, so two runs within the same minute
    // get the same name.
    SimpleDateFormat sdf = new SimpleDateFormat("MM_dd_yyyy_hh_mm_aaa");
    procN.append("Deploy Shards").append("_").append(sdf.format(new Date()));
    return procN.toString();
  }
 

}
