/*
 * Represents one step of the shard setup console. Its name is fixed at construction and decides
 * what the step does. For three names, setupAction looks up a provisioning procedure through a
 * ProcedureManager built on a repository connection. It then launches that procedure's interview
 * from the current JSF request, with return URLs pointing back to the shard setup console. For
 * three other names, getAction gives a JSF navigation outcome instead. The display name, image
 * file and procedure status strings are plain bean properties for the page.
 */
package oracle.sysman.ha.gds.ui.lcm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcedureInfo;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.db.provapp.DbProvisioningAdapter;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ShardSetupStage 
{
  /**
   * Bundle name passed as CUSTOM_RESOURCE_BUNDLE only to the Oracle home interview; the primary
   * shard interview passes a different bundle name as a literal.
   */
  private static final Object GDS_SHARD_RESOURCE_BUNDLE  = "oracle.sysman.ha.gds.ui.rb.shard.DbProvisioningShardMsg";
  /**
   * Passed as PROV_OH_CONFIG_DATA_VAR when launching the Oracle home provisioning interview.
   */
  private static final String PROV_OH_CONFIG_VAR_NAME    = "PROV_DB_DATA";


  private String name;
  private String imageFile;
  private String displayName;
  
  /**
   * Status strings stay null until their setters are called; nothing in this class reads or sets
   * them itself.
   */
  private String proceduresInProgress = null;
  private String proceduresFailed = null;
  private String proceduresSucceeded = null;
  private String procedureOthers = null;
  private String procedureAll = null;
 
 public void setProcedureAll(String procedureAll)
 {
   this.procedureAll = procedureAll;
 }
 
 public String getProcedureAll()
 {
   return procedureAll;
 }

 public void setProceduresInProgress(String proceduresInProgress)
 {
   this.proceduresInProgress = proceduresInProgress;
 }
 
 public String getProceduresInProgress()
 {
   return proceduresInProgress;
 }
 
 public void setProceduresFailed(String proceduresFailed)
 {
   this.proceduresFailed = proceduresFailed;
 }
 
 public String getProceduresFailed()
 {
   return proceduresFailed;
 }
 
 public void setProceduresSucceeded(String proceduresSucceeded)
 {
   this.proceduresSucceeded = proceduresSucceeded;
 }
 
 public String getProceduresSucceeded()
 {
   return proceduresSucceeded;
 }
 
  public void setProcedureOthers(String procedureOthers)
 {
   this.procedureOthers = procedureOthers;
 }
 
 public String getProcedureOthers()
 {
   return procedureOthers;
 }
 
  /**
   * Loaded once per instance for the client's locale; supplies the localized custom process names
   * for the primary shard and Oracle home interviews.
   */
  private ResourceBundle m_gdsBundle = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());

  private static final Logger m_log = Logger.getLogger(ShardSetupStage.class);
  
  public String getName()
  {
    return name;
  }
  
  /**
   * Launches the interview for the procedure matching this stage's name; any other name falls
   * through every case and does nothing. Each case opens its own repository connection and closes
   * it in finally, so the connection is released even when the lookup or launch fails. Caught
   * failures are only logged, and no message is shown to the user from here.
   */
  public void setupAction(ActionEvent actionEvent)
  {
    switch (name)
    {
      case "provisionShardDirectors":
      {
        Connection conn = null;
      
        try 
        {
          EMSecurityContext.getSecurityContext();
          // The procedure manager below is built on this connection, so every lookup and the
          // launch must happen before finally closes it.
          conn = EMSecurityContext.getConnection();
          ProcedureManager procMgr = ((ProcedureManagerFactory.instance(conn)).getManager());

          // Latest out-of-box procedure with this name; its GUID selects the interview to launch.
          Procedure proc = procMgr.getLatestOOBProcByName("DBREPLAYCLIENTDP_NG");
          FacesContext facesContext = FacesContext.getCurrentInstance(); 
  
          ExternalContext externalContext = facesContext.getExternalContext(); 
          // The interview is launched against the current servlet request, taken from the JSF
          // external context.
          HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();

          InterviewParams params = new InterviewParams();
          
          // Cancel and submit both lead back to the shard setup console page.
          params.put("RETURN_CANCEL_URL", "/em/faces/gds-setup-shard-console");
          params.put("RETURN_SUBMIT_URL", "/em/faces/gds-setup-shard-console");
          params.put("PRODUCT", "GSM");
          procMgr.launchInterviewFromADFPage(proc.getGUID(), request, params);                
        } 
        catch (PAFException | SQLException pe) 
        {
          m_log.severe("Could not launch procedure" + pe.getMessage());
        }
        finally
        {
          // close the JDBC Connection
          JDBCUtil.close(conn);
        }
        
        break;
      }
      case "setupPrimaryShards":
      {
        Connection conn = null;
      
        try 
        {
          EMSecurityContext.getSecurityContext();
          conn = EMSecurityContext.getConnection();
          ProcedureManager procMgr = ((ProcedureManagerFactory.instance(conn)).getManager());

          Procedure proc = procMgr.getLatestOOBProcByName("config_db_create_procedure");
          FacesContext facesContext = FacesContext.getCurrentInstance(); 
  
          ExternalContext externalContext = facesContext.getExternalContext(); 
          HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();

          InterviewParams params = new InterviewParams();
          
          params.put("RETURN_CANCEL_URL", "/em/faces/gds-setup-shard-console");
          params.put("RETURN_SUBMIT_URL", "/em/faces/gds-setup-shard-console");
          // The custom process name comes from the localized GDS bundle. The flags that follow are
          // fixed strings, identical on every launch from this stage.
          params.put("CUSTOM_PROCESS_NAME", m_gdsBundle.getString("CREATE_PRIMARY_SHARDS"));
          params.put("CUSTOM_RESOURCE_BUNDLE", "oracle.sysman.ha.gds.ui.HaGdsProvUiMsg");
          params.put("CREATE_RAC_DATABASE", "FALSE");
          params.put("HIDE_CONSOLIDATION", "TRUE");
          params.put("FORCE_OMF_MODE", "TRUE");
          params.put("FORCE_COMMON_LOCATION", "TRUE");
          params.put("SUPPORT_USING_DIFFERENT_STORAGE_TYPES", "FALSE");
          params.put("DEFAULT_USE_FRA", "TRUE");
          params.put("FORCE_ARCHIVING", "TRUE");
          params.put("SHOW_SHARD_SEGMENT", "TRUE");          
          params.put("USE_DEFAULT_CHARSET", "TRUE");
          procMgr.launchInterviewFromADFPage(proc.getGUID(), request, params);                
        } 
        catch (PAFException | SQLException pe) 
        {
          m_log.severe("Could not launch procedure" + pe.getMessage());
        }
        finally
        {
          // close the JDBC Connection
          JDBCUtil.close(conn);
        }
       break;
      }
      case "provisionShardOracleHomes":
      {
        Connection conn = null;      
        try 
        {
          EMSecurityContext.getSecurityContext();
          conn = EMSecurityContext.getConnection();
          
          ProcedureManager mgr = ((ProcedureManagerFactory.instance(conn)).getManager());
          Procedure proc = mgr.getLatestOOBProcByName("ProvisionShardSoftware");
          // ProvisionShardSoftware serves only to build the procedure configuration, which is
          // passed as CUSTOM_PROC_CONFIG.
          ProcedureConfiguration procConfig = mgr.createProcedureConfiguration(proc);
          DbProvisioningAdapter dbprovAdapter = DbProvisioningAdapter.instance(conn);
          String targetType = "oracle_database";
          // The procedure actually launched is the out-of-box one that the adapter picks from the
          // DEPLOY_NEW_ORACLE_HOME procedures for oracle_database targets.
          List<ProvAppProcedureInfo> procList = dbprovAdapter.getProcedureList(targetType, "DEPLOY_NEW_ORACLE_HOME");
          ProvAppProcedureInfo oobDP = null;
          oobDP = dbprovAdapter.fetchOutOfBoxDP(procList);
          FacesContext facesContext = FacesContext.getCurrentInstance(); 
          ExternalContext externalContext = facesContext.getExternalContext(); 
          HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();
          InterviewParams params = new InterviewParams();
          
          params.put("RETURN_CANCEL_URL", "/em/faces/gds-setup-shard-console");
          params.put("RETURN_SUBMIT_URL", "/em/faces/gds-setup-shard-console");
          params.put("CUSTOM_RESOURCE_BUNDLE", GDS_SHARD_RESOURCE_BUNDLE);
          params.put("CUSTOM_PROCESS_NAME", m_gdsBundle.getString("PROVISION_SIDB_SHARDS"));  
          params.put("DEPLOY_DATABASE_OPTIONS", "FORCE_DEPLOY_SOFTWARE_ONLY");      
          params.put("CUSTOM_PROC_CONFIG", procConfig);  
          params.put("PROV_OH_CONFIG_DATA_VAR", PROV_OH_CONFIG_VAR_NAME);
          // Launches with the out-of-box procedure's GUID, not the GUID of ProvisionShardSoftware.
          // This case also catches ProvAppMissingDataException, which comes from the provisioning
          // adapter.
          mgr.launchInterviewFromADFPage(oobDP.getGUID(), request, params);
        } 
        catch (SQLException | PAFException | ProvAppMissingDataException e) 
        {
          m_log.severe("Could not launch Provision Oracle Database procedure " + e.getMessage());
        }
        finally
        {
          // close the JDBC Connection
          JDBCUtil.close(conn);
        }     
        break;
      }
    }
  }
  
  /**
   * Returns a JSF navigation outcome for stages that navigate rather than launch an interview. Any
   * other name, including the three handled by setupAction, yields null. A null name makes the
   * switch throw NullPointerException. The catch logs it, shows it in an information dialog and
   * prints the stack trace, and the method still returns null.
   */
  public String getAction()
  {
    try 
    {
      switch (name)
      { 
        case "createGDS":
          return "goto-setup-gds-config";
        case "addShardComponents":
          return "goto-add-gds-components";
        case "setupStandbyShards":
          return "goto_add_standby_shard";
      }  
    }
    catch (Exception e)
    {  
      m_log.severe("Error launching Configure Data Guard", e.getMessage());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, e.getMessage(), null, false);
      e.printStackTrace();
    }
    return null;
  }
  
  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }
  
  public String getDisplayName()
  {
    return this.displayName;
  }
  
  public void setImageFile(String imageFile)
  {
    this.imageFile = imageFile;
  }
  
  public String getImageFile()
  {
    return this.imageFile;
  }  
  
  /**
   * Package-private and the only place name is assigned, so a stage's name cannot change after
   * creation and only classes in this package can create stages.
   */
  ShardSetupStage(String name)
  {
    this.name = name;
  }

  private static final String DPNAME_SEP = "_";
  
}
