/*
 * Runs the monitoring-configuration train for a RAC database target, mirroring the single-database
 * train. On construction it may redirect the request to the console database configuration page,
 * and otherwise it loads the RAC config bean from page-flow scope. Step 1 validation fills and
 * shows an error popup on the RAC properties page model. Submit opens a progress dialog that
 * reaches doSave and doCancel through EL on pageFlowScope.trainBean. Unlike the single-database
 * train, the redirect check here performs no parent-cluster lookup.
 */
package oracle.sysman.db.discovery.ui.trainbean.mntrconfig;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.manager.save.RacDbMntrConfigSaveManager;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.RacDbMntrConfigPropertiesPageModel;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbMntrConfigTrainBean extends AbstractTrainViewBean
{

  private static final Logger m_log = Logger.getLogger(RacDbMntrConfigTrainBean.class);

  /**
   * Read from the pageFlowScope key bean_mntrconfigRacDb during construction, then used by
   * doNextValidation and by the save manager; it is null if that key is unset.
   */
  private RacDbMntrConfigBean backingBean;
  
  /** 
   * Constructor - Redirect unsupported targets, then init backing bean
   */
  public RacDbMntrConfigTrainBean()
  {
    // Order matters only for logging and redirects: responseComplete does not stop construction,
    // so the bean lookup still runs after a redirect.
    redirectIfPdbOrPre10DbVer();
    
    initBackingBean();
  }


  /** 
   * Process submission of train
   * @param actionEvent
   */
  public void processSubmit(ActionEvent actionEvent) 
  {
    // The progress dialog calls doSave through this EL expression and calls doCancel on close, so
    // both names must stay public and the bean must live under trainBean.
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.trainBean.doSave}");
    ph.setTaskName(getMessage("MONITOR_CONFIG_SAVE_PROGRESS_MSG"));
    ph.setDisplayAllProgressTexts(true);
    ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.doCancel}");
    ph.setFailureMessage(getMessage("FAILED"));
    ph.launchProgress();
  }

  /** 
   * Process saving of RAC DB monitoring configuration
   */
  public void doSave()
  {
    if (m_log.isFinerEnabled())
      m_log.entering(getClass().getName(), "doSave");

    // The handler comes from the one stored by launchProgress, so doSave relies on being called
    // from the dialog opened in processSubmit.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    try
    {
      RacDbMntrConfigSaveManager saveManager = new RacDbMntrConfigSaveManager();
      saveManager.doSave(backingBean);

      String msg = getMessage("CHANGES_SAVED") + "\n";
      ph.setCurrentMessage(msg);
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);

      if (m_log.isFinerEnabled())
        m_log.exiting(getClass().getName(), "doSave");
    }
    catch (Exception e)
    {
      m_log.severe("Rac Database Monitoring Config, exception caught while saving changes", e);

      String msg = getMessage("CHANGES_NOT_SAVED") + "\n";
      if ((e.getMessage() != null) && (e.getMessage().contains("ORA-06512")))
      {
        int index = e.getMessage().indexOf("ORA-06512");
        msg = msg + e.getMessage().substring(0, index);
      }
      else
      {
        msg = msg + e.getMessage();
      }
      
      ph.setCurrentMessage(msg);
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.FAILED);
    }
  }



  public String doCancel() 
  {
    // Exists so the dialog's close expression can call the inherited cancel.
    return super.doCancel();
  }

  /**
   * Left empty because cancelling is routed through doCancel.
   */
  public void processCancel(ActionEvent actionEvent) 
  {
  }


  public String getProcessName()
  {
    // Uses the RAC title key from the same bundle that getMessage reads, in the client locale.
    Locale locale = NLSUtil.getClientLocale();  
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
    return resourceBundle.getString("RAC_CONFIGURE_DB_TITLE");
  }


  public Object getResult() 
  {
    return null;
  }
  
  public void initializeTaskFlow()
  {
  }

  /**
   * init RAC DB monitoring config bean
   */
  private void initBackingBean() 
  {
    Map pageFlowScope =
        RequestContext.getCurrentInstance().getPageFlowScope();
    // A value of another type under this key makes the cast throw ClassCastException in the
    // constructor.
    backingBean = (RacDbMntrConfigBean)pageFlowScope.get("bean_mntrconfigRacDb");
  }

  /**
   * Set return url - the returnUrl request parameter if it is a local path, or else the target home page
   * @param returnURL
   */
  public void setReturnURL(final String returnURL) 
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();    
    // The return address is taken from the returnUrl request parameter rather than from the
    // argument.
    String returnUrl = request.getParameter("returnUrl");
    
    if (returnUrl == null || !isLocalUrl(returnUrl))
    {
      HashMap props = new HashMap();
      props.put("target", request.getParameter("target"));
      props.put("type", request.getParameter("type"));
      returnUrl = IntegrationManager.getTargetHomepageURL(request.getParameter("type"), props);
    }
    else if((returnUrl != null) && (returnUrl.contains("targets$viewOption=searchList$ctxType=Databases?event=pRefresh")))
    { 
      // A search-list URL that carries the refresh event is replaced by the plain Databases search
      // list.
      returnUrl = "/em/console/targets$viewOption=searchList$ctxType=Databases";
    }
    super.setReturnURL(returnUrl);
  }

  private static boolean isLocalUrl(String url)
  {
    return url.startsWith("/") && !url.startsWith("//") && url.indexOf('\\') < 0;
  }
  

  /**
   * Validate before next step
   * @return
   */
  public String doNext() 
  {
    // Only step 1 replaces the parent's outcome, and it does so with the validation result.
    String retVal = super.doNext();
    
    switch (getCurrentStep()) {
    case 1:
      retVal=doValidateBeforeNext();
      break;
    default:
      break;
    }
    
    return retVal;
  }


  /**
   * Validate before next step
   * @return
   */
  private String doValidateBeforeNext()
  {
    String retVal=super.doNext();

    // A null or empty list means no popup, and the outcome from the parent's doNext is returned.
    List<String> errors = backingBean.doNextValidation();

    if ((errors != null) && (errors.size() > 0))
    {
      // The popup components are read from the RAC properties page model, so that page must be in
      // the flow before step 1 is left.
      RacDbMntrConfigPropertiesPageModel bean = (RacDbMntrConfigPropertiesPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_mntrconfigPropertiesRacDb");
      RichPopup testConnectionErrPopup = bean.getTestConnectionErrPopup();
      RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
      RichCommandButton testConnectionErrPopupCancelButton = bean.getTestConnectionErrPopupCancelButton();
      
      // Errors are wrapped one per paragraph inside an HTML body for the popup message.
      StringBuilder msg = new StringBuilder("<html><body>");
      
      for (String error : errors)
      {
        msg.append("<p>" + error + "</p>");
      }

      msg.append("</body></html>");
      String testConnectionErrPopupMessage = msg.toString();
      
      bean.setTestConnectionErrPopupMessage(testConnectionErrPopupMessage);
   
      // For credential, identity and selection errors only an OK button is offered
      if (testConnectionErrPopupMessage != null && (testConnectionErrPopupMessage.contains("ORA-01005") || testConnectionErrPopupMessage.contains("ORA-01017") ||
      testConnectionErrPopupMessage.contains("ORA-28000") || testConnectionErrPopupMessage.contains(getMessage("CREDS_NOT_SPECIFIED")) ||
      testConnectionErrPopupMessage.contains(getMessage("INSUFFICIENT_MNTR_CREDS_ERR")) || testConnectionErrPopupMessage.contains(getMessage("ID_ATTRS_MATCH_ERR_PART")) ||
                                                      testConnectionErrPopupMessage.contains(getMessage("NO_TARGET_SELECTED_ERR_MSG"))))
      {
        testConnectionErrPopupButton.setVisible(false);
        testConnectionErrPopupCancelButton.setText(getMessage("OK"));
      }
      else
      {
        // All other errors re-show and enable the test-connection button and label the dismiss
        // button Cancel, resetting any OK-only state from an earlier popup.
        testConnectionErrPopupButton.setVisible(true);
        testConnectionErrPopupButton.setDisabled(false);
        testConnectionErrPopupCancelButton.setText(getMessage("CANCEL"));
      }
            
      testConnectionErrPopup.show(new RichPopup.PopupHints());
      
      // Returning null holds the train on the current step.
      retVal=null;
    }

    return retVal;
  }
  
  
  /**
   * Get NLS-Enabled resource msg
   * @param msgId
   * @return
   */
  public String getMessage(String msgId)
  {
    // A missing key throws MissingResourceException from getString.
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }
  
  
  /**
   * Redirect to the database configuration page for a PDB or an RDBMS pre 10g.
   */
  private void redirectIfPdbOrPre10DbVer()
  {
    // Only the PDB type and a version below 10.0 lead to a redirect; a RAC target at 10.0 or
    // later, or with no readable version, stays on this flow.
    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext extContext = fc.getExternalContext();
    HttpServletRequest request = (HttpServletRequest)extContext.getRequest();
    // No session is created here, so the request must already belong to one.
    ServletContext context = request.getSession(false).getServletContext();
    
    String target;
    String type;

    target = request.getParameter("target");
    type = request.getParameter("type");
    
    String mntrUrl = null;

    if (m_log.isFineEnabled())
      m_log.fine("redirectIfPdbOrPre10DbVer : target =>" + target + "type =>" + type);
      
    if ("oracle_pdb".equalsIgnoreCase(type))
    {
      HashMap props = new HashMap();
      props.put("target", target);
      props.put("type", type);
      props.put("event", "doLoad");
      props.put("mode", "edit");
      mntrUrl = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/config", props);

      if (m_log.isFineEnabled())
        m_log.fine("redirectIfPdbOrPre10DbVer : mntrUrl = " + mntrUrl);
    } 
    else if (!Utils.isValidStringValue(new String[] { mntrUrl }))
    {
      String dbVersion = "";

      try 
      {
        dbVersion = ClusterUtil.getTargetPropertyValue(target, type, "DBVersion");
        
        if (m_log.isFineEnabled())
          m_log.fine("DB version: " + dbVersion);
      }
      catch (Exception e)
      {
        // When the property lookup fails the version stays empty, so no version redirect happens.
        m_log.severe("Failed to check DBversion: " + e.getMessage(), new Object[0]);
      }

      if (Utils.isValidStringValue(new String[] { dbVersion }) && 
          (VersionUtil.compareVersion(dbVersion, "10.0") < 0))
      {
        HashMap props = new HashMap();
        props.put("target", target);
        props.put("type", type);
        props.put("event", "doLoad");
        props.put("mode", "edit");
        mntrUrl = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/config", props);

        if (m_log.isFineEnabled())
          m_log.fine("redirectIfPdbOrPre10DbVer : mntrUrl = " + mntrUrl);
      } 
    } 
    
    // A redirect is sent only if a URL was built above.
    if (Utils.isValidStringValue(new String[] { mntrUrl })) 
    {
      HttpServletResponse response = (HttpServletResponse)extContext.getResponse();

      try 
      {
        m_log.info("redirectIfPdbOrPre10DbVer : Sending redirect to - " + mntrUrl, new Object[0]);
        // The encoded URL is sent as a redirect, and any exception is only logged.
        response.sendRedirect(EMEncodeUtil.encodeRedirectURL(mntrUrl));
      }
      catch (Exception e) 
      {
        m_log.severe(e.toString(), e);
      }
      
      // Ends the JSF lifecycle for this request even when sending the redirect failed.
      fc.responseComplete();
    }

  }
  
  
}
