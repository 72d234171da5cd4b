/*
 * Runs the multi-step monitoring-configuration train for a database target. On construction it may
 * redirect the request, based on the target and type request parameters and the database version.
 * Otherwise it picks up the config bean from page-flow scope, which the later steps validate and
 * save. Moving past step 1 runs the bean's validation; on errors it fills and shows an error popup
 * instead of advancing. Submit launches a progress dialog that calls back into doSave and doCancel
 * through EL expressions on pageFlowScope.trainBean, so this bean must be stored under that name.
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

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.target.manager.save.DbMntrConfigSaveManager;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.DbMntrConfigPropertiesPageModel;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbMntrConfigTrainBean extends AbstractTrainViewBean
{
  private static final Logger m_log = Logger.getLogger(DbMntrConfigTrainBean.class);
  /**
   * Config bean shared with the page flow, read from the pageFlowScope key bean_mntrconfigDb in
   * the constructor and then used by both step validation and save; it is null when that key is
   * unset.
   */
  private DbMntrConfigBean backingBean;
  
  public DbMntrConfigTrainBean()
  {
    // The redirect check runs before the bean lookup; it only marks the response complete, so
    // construction still goes on to initBackingBean even after a redirect was sent.
    redirectIfPdbOrPre10DbVer();
    
    initBackingBean();
  }


  public void processSubmit(ActionEvent actionEvent) 
  {
    // The dialog invokes doSave through an EL expression rather than by a direct call, and calls
    // doCancel when the user closes it; the failure text is the localized FAILED message.
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.trainBean.doSave}");
    ph.setTaskName(getMessage("MONITOR_CONFIG_SAVE_PROGRESS_MSG"));
    ph.setDisplayAllProgressTexts(true);
    ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.doCancel}");
    ph.setFailureMessage(getMessage("FAILED"));
    ph.launchProgress();
  }

  public void doSave() 
  {
    if (m_log.isFinerEnabled())
      m_log.entering(getClass().getName(), "doSave");
    
    // Fetches the handler that launchProgress stored in processSubmit, so this method expects to
    // run inside the dialog that processSubmit opened.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    
    try 
    {
      DbMntrConfigSaveManager saveManager = new DbMntrConfigSaveManager();
      saveManager.doSave(backingBean);
      
      String msg = getMessage("CHANGES_SAVED") + "\n";
      ph.setCurrentMessage(msg);
      // Both outcomes reset the value to 0 and report the result only through the message text and
      // the status.
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      
      if (m_log.isFinerEnabled())
        m_log.exiting(getClass().getName(), "doSave");
    }
    catch (Exception e) 
    {
      m_log.severe("Database Monitoring Config, exception caught while saving changes", e);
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



  /**
   * Public so that the progress dialog's close expression can reach the inherited cancel
   * behaviour.
   */
  public String doCancel() 
  {
    return super.doCancel();
  }



  /**
   * Cancelling goes through doCancel, so this action listener does nothing.
   */
  public void processCancel(ActionEvent actionEvent) 
  {
  }


  public String getProcessName()
  {
    // The bundle is resolved on each call against the client locale, so the title follows the
    // current user's language.
    Locale locale = NLSUtil.getClientLocale();  
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
    return resourceBundle.getString("CONFIGURE_DB_TITLE");
  }


  public Object getResult() 
  {
    return null;
  }
  
  public void initializeTaskFlow()
  {
  }

  private void initBackingBean() 
  {
    Map pageFlowScope =
        RequestContext.getCurrentInstance().getPageFlowScope();
    // The value is cast directly, so an object of another type under this key throws
    // ClassCastException during construction.
    backingBean = (DbMntrConfigBean)pageFlowScope.get("bean_mntrconfigDb");
  }

  public void setReturnURL(final String returnURL) 
  {
    // Builds the return address from the request itself: the returnUrl parameter when it is a
    // local path, and otherwise the homepage URL of the target named by the target and type
    // parameters.
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();    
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
      // A database search-list URL carrying the refresh event is swapped for the same list without
      // it, e.g. one containing ...ctxType=Databases?event=pRefresh becomes exactly this path.
      returnUrl = "/em/console/targets$viewOption=searchList$ctxType=Databases";
    }
    super.setReturnURL(returnUrl);
  }

  private static boolean isLocalUrl(String url)
  {
    return url.startsWith("/") && !url.startsWith("//") && url.indexOf('\\') < 0;
  }
  
  
  public String doNext() 
  {
    // The inherited navigation outcome is kept on every step except step 1, where it is replaced
    // by the validation result.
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


  private String doValidateBeforeNext()
  {
    String retVal=super.doNext();

    // Errors come from the config bean; a null or empty list lets the step proceed with the
    // outcome from the parent's doNext.
    List<String> errors = backingBean.doNextValidation();

    if ((errors != null) && (errors.size() > 0))
    {
      // The popup and its buttons belong to the properties page model in pageFlowScope, so that
      // page model must already exist when this runs.
      DbMntrConfigPropertiesPageModel bean = (DbMntrConfigPropertiesPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_mntrconfigPropertiesDb");
      RichPopup testConnectionErrPopup = bean.getTestConnectionErrPopup();
      RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
      RichCommandButton testConnectionErrPopupCancelButton = bean.getTestConnectionErrPopupCancelButton();
      
      // Each error becomes its own paragraph: two errors A and B give
      // "<html><body><p>A</p><p>B</p></body></html>".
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
        // Hiding the test-connection button leaves a single dismiss button, which is relabelled
        // OK.
        testConnectionErrPopupButton.setVisible(false);
        testConnectionErrPopupCancelButton.setText(getMessage("OK"));
      }
      else
      {
        // Other errors keep the test-connection button visible and enabled, with the dismiss
        // button labelled Cancel. Both branches set visibility and label, so state left by an
        // earlier popup is overwritten.
        testConnectionErrPopupButton.setVisible(true);
        testConnectionErrPopupButton.setDisabled(false);
        testConnectionErrPopupCancelButton.setText(getMessage("CANCEL"));
      }
      
      
      testConnectionErrPopup.show(new RichPopup.PopupHints());
      
      // A null outcome keeps the train on the current step while the popup is shown.
      retVal=null;
    }

    
    return retVal;
  }
  
  
  public String getMessage(String msgId)
  {
    // Looks the key up in the UI message bundle for the client locale; a missing key throws
    // MissingResourceException.
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }
  
  
  /**
   * Picks a redirect from the target and type request parameters. A PDB type, or a database whose
   * version is below 10.0, goes to the console /database/config page with event doLoad in edit
   * mode. A database with a parent cluster goes to the RAC monitoring task flow for that parent.
   * Any other type leaves the request alone.
   */
  private void redirectIfPdbOrPre10DbVer()
  {
    if (m_log.isFinerEnabled())
      m_log.entering(getClass().getName(), "redirectIfPdbOrPre10DbVer");

    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext extContext = fc.getExternalContext();
    HttpServletRequest request = (HttpServletRequest)extContext.getRequest();
    // getSession(false) does not create a session, so an existing session is a precondition here.
    ServletContext context = request.getSession(false).getServletContext();
    
    String target;
    String type;

    target = request.getParameter("target");
    type = request.getParameter("type");
    
    String racMntrUrl = null;

    if (m_log.isFineEnabled())
      m_log.fine("redirectIfPdbOrPre10DbVer : target =>" + target + "type =>" + type);
      
    if ("oracle_pdb".equalsIgnoreCase(type))
    {
      HashMap props = new HashMap();
      props.put("target", target);
      props.put("type", type);
      props.put("event", "doLoad");
      props.put("mode", "edit");
      racMntrUrl =
          URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/config", props);

      if (m_log.isFineEnabled())
        m_log.fine("redirectIfPdbOrPre10DbVer : racMntrUrl = " + racMntrUrl);
    } 
    else if ("oracle_database".equalsIgnoreCase(type)) 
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
        // A lookup failure is only logged and leaves the version empty, so the version test below
        // fails and the parent-cluster lookup runs instead.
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
        racMntrUrl =
            URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/config", props);

        if (m_log.isFineEnabled())
          m_log.fine("redirectIfPdbOrPre10DbVer : racMntrUrl = " + racMntrUrl);
      } 
      else 
      {        
        // Look up the parent cluster database
        String parent =
            ClusterUtil.getParent(context, request, target, type);
        
        if (Utils.isValidStringValue(new String[] { parent })) 
        {
          // Redirect to the cluster database monitoring task flow
          InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
          // The parent cluster is passed both as inter-page message parameters and as task-flow
          // URL parameters, with the type rewritten to rac_database.
          Map ipmbMap = ipmb.getParams();
          Map<String, Object> props = new HashMap();
          ipmbMap.put("target", parent);
          ipmbMap.put("type", "rac_database");
          
          props.put("target", parent);
          props.put("type", "rac_database");
          
          String tfDoc = "/WEB-INF/db/discovery/mntrconfig/db-rac_database-mntrconfig-task-flow.xml";
          String tfId = "db-rac_database-mntrconfig-task-flow";
          racMntrUrl = ControllerContext.getInstance().getTaskFlowURL(false, new TaskFlowId(tfDoc, tfId), props);

          if (m_log.isFineEnabled())
            m_log.fine("redirectIfPdbOrPre10DbVer : racMntrUrl = " + racMntrUrl);
        }
      }
    } 
    
    // A redirect is sent only when one of the branches above built a URL.
    if (Utils.isValidStringValue(new String[] { racMntrUrl })) 
    {
      HttpServletResponse response = (HttpServletResponse)extContext.getResponse();

      try 
      {
        m_log.info("redirectIfPdbOrPre10DbVer : Sending redirect to - " + racMntrUrl, new Object[0]);
        // The URL is encoded for redirect before it is sent; a failure to send is only logged.
        response.sendRedirect(EMEncodeUtil.encodeRedirectURL(racMntrUrl));
      }
      catch (Exception e) 
      {
        m_log.severe(e.toString(), e);
      }
      
      // responseComplete stops the rest of the JSF lifecycle for this request, and it is called
      // even when sendRedirect threw.
      fc.responseComplete();
    }
  }
  
  
}
