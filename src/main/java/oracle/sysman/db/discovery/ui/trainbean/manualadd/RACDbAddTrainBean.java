/*
 * Runs the manual add train for a RacDb target. The constructor takes the shared RacDbAddBean from
 * page flow scope. doNext validates it on step 1 and, when checks fail, fills and shows the error
 * popup held by the page model. processSubmit opens a progress dialog that calls back into doSave.
 * doSave hands the bean to RacDbAddSaveManager and reports the outcome on the stored
 * ProgressHandler.
 */
package oracle.sysman.db.discovery.ui.trainbean.manualadd;

import java.net.URI;
import java.net.URISyntaxException;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.target.manager.save.RacDbAddSaveManager;
import oracle.sysman.db.discovery.ui.pagemodel.manualadd.RacDbAddPropertiesPageModel;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RACDbAddTrainBean extends AbstractTrainViewBean {
  private static final Logger m_log = Logger.getLogger(RACDbAddTrainBean.class);
  
  /**
   * Read once in the constructor from page flow scope key bean_addRACDb; it is null when that key
   * has no entry.
   */
  private RacDbAddBean backingBean;
  
  public RACDbAddTrainBean() {
    initBackingBean() ;
  }

  /**
   * Saves nothing itself: the ProgressHandler calls doSave through the pageFlowScope.trainBean
   * expression, so this bean must be stored under that name, and doCancel runs when the dialog
   * closes.
   */
  public void processSubmit(ActionEvent actionEvent) {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.trainBean.doSave}");
    ph.setTaskName(DiscoveryUtil.getMessage("TARGET_SAVE_MSG"));
    ph.setDisplayAllProgressTexts(true);
    ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.doCancel}");
    ph.setFailureMessage(DiscoveryUtil.getMessage("FAILED"));
    ph.launchProgress();
  }

  @Override
  public String doCancel() {
    return super.doCancel();
  }


  public void processCancel(ActionEvent actionEvent) {
  }

  /**
   * The argument is ignored: the URL comes from the request's returnUrl parameter, or from the
   * manual add targets page when that parameter is absent or fails isSameHostUrl.
   */
  @Override
  public void setReturnURL(String returnURL) {
    FacesContext fContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
    ServletContext context = request.getSession().getServletContext();
    
    String returnUrl = request.getParameter("returnUrl");
    if (returnUrl == null || !isSameHostUrl(returnUrl, request)) {
        returnUrl = IntegrationManager.getPageURL(context, request, "sdk-core-discovery-home-addTargetsManually", null);
    }
    super.setReturnURL(returnUrl);
  }

  private static boolean isSameHostUrl(String url, HttpServletRequest request) {
    try {
      URI uri = new URI(url);
      if (uri.getScheme() == null && uri.getRawAuthority() == null) {
        return !url.startsWith("//");
      }
      String scheme = uri.getScheme();
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) &&
             request.getServerName().equalsIgnoreCase(uri.getHost());
    } catch (URISyntaxException e) {
      return false;
    }
  }

  public String getProcessName() {
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
    return resourceBundle.getString("ADD_RACDB_TITLE");
  }

  public Object getResult() {
    return null;
  }

  public void initializeTaskFlow() {
  }

  private void initBackingBean() {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    backingBean = (RacDbAddBean) pageFlowScope.get("bean_addRACDb");
    m_log.finest("RacDbAddTrainBean : initBackingBean : " + backingBean);
  }

  /**
   * Runs inside the progress dialog, so it reports only through the stored handler. A null backing
   * bean is only logged, and the save manager still receives it; any exception from the save goes
   * to the FAILED branch.
   */
  public void doSave() {
    if (m_log.isFinerEnabled())
      m_log.entering(this.getClass().getName(), "doSave");
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    RacDbAddSaveManager saveManager =  new RacDbAddSaveManager();
    if (backingBean == null) {
      m_log.severe("RAcDbAddTrainBean :Backing Bean is null while submitting user changes : " + backingBean);
    }
    try {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Jordan: Calling doSave") ;
      }
      saveManager.doSave(backingBean);
      if (m_log.isFineEnabled())
      {
        m_log.fine("Jordan: doSave Completed") ;
      }
      String msg = DiscoveryUtil.getMessage("PROMOT_SAVE_MSG") + "\n";
      ph.setCurrentMessage(msg);
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      if (m_log.isFinerEnabled())
        m_log.exiting(this.getClass().getName(), "doSave");
    } catch (Exception e) {
      m_log.severe("RAC Db Manual Add, exception caught while saving changes", e);
      // The exception text follows the localized failure message on a new line, so the dialog
      // shows the cause.
      String msg = DiscoveryUtil.getMessage("CHANGES_NOT_SAVED") + "\n";
      msg += e.getMessage();
      ph.setCurrentMessage(msg);
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.FAILED);        
    }
    
  }

  /**
   * The parent advances first; on step 1 its outcome is replaced by doValidation's result, which
   * is null on failure, while other steps keep the parent's outcome.
   */
  @Override
  public String doNext() {
    String retVal = super.doNext();
    switch (getCurrentStep()) {
      case 1:
        retVal = doValidation();
        break;
      case 2:
        break;
      default:
        break;
    }
    return retVal;
  }
  
  /**
   * When doNextValidation returns no errors, the result is the parent's next outcome; otherwise
   * the popup on the pagemodel_addRACDb page model is filled and shown, and null is returned so
   * that navigation stays on the page.
   */
  public String doValidation(){
    String retVal = super.doNext();
    List<String> errors = backingBean.doNextValidation();
    //Scan through errors, and if error is Credentials Error show another message. 
    //If it is Unhandled exception, show the same. If it is some information collected, then show the string.
    if (errors != null && errors.size() > 0) {
      RacDbAddPropertiesPageModel bean =
          (RacDbAddPropertiesPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_addRACDb");
      RichPopup testConnectionErrPopup = bean.getTestConnectionErrPopup();
      RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
      RichCommandButton testConnectionErrPopupCancelButton =
          bean.getTestConnectionErrPopupCancelButton();
      // Each error becomes one paragraph; errors a and b give
      // <html><body><p>a</p><p>b</p></body></html>.
      StringBuilder msg = new StringBuilder("<html><body>");
      for (String error : errors) {
        msg.append("<p>");
        msg.append(error);
        msg.append("</p>");
      }
      msg.append("</body></html>");
      String testConnectionErrPopupMessage = msg.toString();
      bean.setTestConnectionErrPopupMessage(testConnectionErrPopupMessage);
      if (testConnectionErrPopupMessage != null) {
        // These ORA codes and localized messages are matched as substrings of the joined text, so
        // one match anywhere sets the buttons for the whole popup.
        if (testConnectionErrPopupMessage.contains("ORA-01005") || testConnectionErrPopupMessage.contains("ORA-01017") ||
            testConnectionErrPopupMessage.contains("ORA-28000") ||
            testConnectionErrPopupMessage.contains(getMessage("CREDS_NOT_SPECIFIED")) || 
            testConnectionErrPopupMessage.contains(getMessage("INSUFFICIENT_MNTR_CREDS_ERR"))||
            testConnectionErrPopupMessage.contains(getMessage("ID_ATTRS_MATCH_ERR_PART"))||
            testConnectionErrPopupMessage.contains(getMessage("NO_TARGET_SELECTED_ERR_MSG"))
          ) {
          //TC Error popup should be hidden. Need to show only CLOSE btn.
          testConnectionErrPopupButton.setVisible(false);
          testConnectionErrPopupCancelButton.setText(getMessage("OK"));
        } else {
          //Else (when it is not a credential error) show both cancel and retry
          testConnectionErrPopupButton.setVisible(true);
          testConnectionErrPopupButton.setDisabled(false);
          testConnectionErrPopupCancelButton.setText(getMessage("CANCEL"));
        }
      }
      testConnectionErrPopup.show(new RichPopup.PopupHints());
      retVal = null;
    }
    return retVal;
  }

  
  /**
   * Looks up the bundle for the client locale on every call; an unknown key throws
   * MissingResourceException.
   */
  public String getMessage(String msgId) {
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
      return resourceBundle.getString(msgId);
   }
}
