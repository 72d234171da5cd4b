/*
 * Confirmation-dialog listener that submits the deployment procedure once the user confirms. It
 * reads the procedure configuration from the DbProvCommonProcedureConfigData bean and submits it
 * through an execution manager. That manager comes from a factory bound to the security context's
 * connection. The user is then redirected to the procedure activity page, or to the tracking page
 * of the first execution when one is available. That execution's GUID is kept for
 * getExecutionGuid. A missing bean, a missing configuration, or an SQL or PAF failure is shown as
 * a faces error message, and no redirect happens.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provcommon.ui.view.DbProvCommonDlgListener;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;

public class ProfileSubmitDlgListener extends DbProvCommonDlgListener implements
    ConfirmationDlgListener
{
  private static final Logger    logger             = Logger.getLogger(ProfileSubmitDlgListener.class);
  static final String            PATH_SEP           = "/";

 /**
  * Holds the first execution's GUID after a submission that lists one. It stays null before
  * submission or when no execution info is returned.
  */
 private String   execGuid;

  public void handleConfirmation(ActionEvent evt)
  {
	// The bean is fetched before the button id is checked, so the lookup happens even when the
	// user declines.
	DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(("db_provcommon_configprop_pagemodel"), true);

    if (evt.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      String url;
      if (procDataBean != null)
      {
        ProcedureConfiguration procConfig = procDataBean.getProcConfig();
        // The error is reported and nothing is submitted without a configuration.
        if (procConfig == null)
        {
          DbProvCommonUIUtil.addErrorMessage(null, "Error", "The configuration object is null.");
          return;
        }
          
        try
        {
          ProcedureManagerFactory pmFactory = getManagerFactory();
          String guid = null;
          // A non-empty instance name selects the two-argument submit; otherwise only the
          // configuration is passed. Either way, the returned value is used below as the
          // submission ID.
          if (!DbProvCommonUtil.isNullOrEmpty(procDataBean.getProcedureInstanceName()))
          {
        	  guid = pmFactory.getExecutionManager().submitProcedure(procConfig, procDataBean.getProcedureInstanceName());
          }
          else
          {
        	  guid = pmFactory.getExecutionManager().submitProcedure(procConfig);
          }
        
         // The activity page is the default target. It is kept when no execution is listed or the
         // tracking URL comes back empty.
         url = pmFactory.getUIManager().getProcedureActivityURL(DbProvCommonUIUtil.getRequest().getSession().getServletContext());
    
         // Prefer the tracking page of the first execution, if there is one.
         ProcedureExecutionManager pem = pmFactory.getExecutionManager();            
         // A submission can list several executions. Only the first one's tracking URL and GUID
         // are used.
         List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
         if (procInfoList != null && procInfoList.size() > 0)
         {
        	 ProcedureExecutionInfo execInfo = procInfoList.get(0);
        	 String execGuid = execInfo.getGUID();
        	 String customUrl = pmFactory.getUIManager().getExecutionTrackingURL(execGuid,DbProvCommonUIUtil.getRequest().getSession().getServletContext());
        	 if(!DbProvCommonUtil.isNullOrEmpty(customUrl))
        		 url = appendEMIfNeeded(customUrl);
        	 // The GUID is stored even when the tracking URL was empty and the activity page is
        	 // used instead.
        	 setExecGuid(execGuid);
        	 
         }
          
         super.redirectUI("RETURN_SUBMIT_URL", url);
        }
        catch (SQLException e)
        {
          // Both catch blocks show the same generic message and log the cause with its stack
          // trace. Because the redirect is skipped, the user stays where they are.
          DbProvCommonUIUtil.addErrorMessage(null, "Error",
              "Error occured while submitting the deployment procedure. Please refer the log for more details.");
          logger.severe("Error occured while submitting the deployment procedure. "+e.getMessage(), e);          
        }
        catch (PAFException e)
        {
          DbProvCommonUIUtil.addErrorMessage(null, "Error",
              "Error occured while submitting the deployment procedure. Please refer the log for more details.");
          logger.severe("Error occured while submitting the deployment procedure. "+e.getMessage(), e);          
        }
        
      }
      else
      {
        // Reached when the config-data bean is absent from the task flow. The user sees an error
        // and nothing is submitted.
        DbProvCommonUIUtil
            .addErrorMessage(
                null,
                "Error",
                "Unable to find the instance DbProvCommonProcedureConfigDataBeanfrom the task flow context. Ensure the object is included in the task flow. ");        
      }
    }
  }

  /**
   * Because the method is protected, it can be overridden to supply another factory. An
   * SQLException raised here reaches the SQLException handler in handleConfirmation.
   */
  protected ProcedureManagerFactory getManagerFactory() throws SQLException
  {
    Connection conn = null;
     EMSecurityContext.getSecurityContext();
     conn = EMSecurityContext.getConnection();
    return ProcedureManagerFactory.instance(conn);
  }
  
  /**
   * Splits the path on / and compares the first real segment with em, ignoring case. A leading
   * slash makes cont[0] empty, so cont[1] is used instead. For example, /em/x splits to ["", "em",
   * "x"] and gives true. "emx/y" gives false. A name with no separator, such as em, has only one
   * part and gives false.
   */
  private static boolean startWithEMPrefix(String pageName)
  {
    boolean retval = false;

    if (!DbProvCommonUtil.isNullOrEmpty(pageName))
    {
      String[] cont = pageName.split(PATH_SEP);
      if (cont != null && cont.length > 1)
      {
        String val = cont[0];
        if (pageName.startsWith(PATH_SEP))
        {
          val = cont[1];
        }
        if (val.equalsIgnoreCase("em"))
        {
          retval = true;
        }
      }
    }

    return retval;
  }
  
  /**
   * Null, empty or already em-prefixed URLs are returned unchanged. For example, /console/track
   * and console/track both become /em/console/track.
   */
  private String appendEMIfNeeded(String url)
  {
    String returl = url;
    if (!DbProvCommonUtil.isNullOrEmpty(url) && !startWithEMPrefix(url))
    {
      if (url.startsWith(PATH_SEP))
      {
        returl = "/em" + url;
      }
      else
      {
        returl = "/em/" + url;
      }
    }
    return returl;
  }  
  
   public void setExecGuid(String execGuid)
  {
    this.execGuid = execGuid;
  }

  public String getExecutionGuid()
  {
	return execGuid;
  }  
}
