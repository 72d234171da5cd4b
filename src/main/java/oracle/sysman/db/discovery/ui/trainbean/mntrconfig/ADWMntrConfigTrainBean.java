/*
 * Runs the monitoring configuration train for ADW targets. The constructor takes ADWMntrConfigBean
 * from page flow scope. On step 1, doNext runs the bean's validation and shows the page model's
 * test connection error popup when there are errors. processSubmit opens a progress dialog that
 * calls doSave through the pageFlowScope.trainBean expression. doSave passes the bean to
 * ADWMntrConfigSaveManager and posts COMPLETED or FAILED with a message. The return URL comes from
 * the request parameter when it points at this server, and otherwise from the homepage of the
 * target named in the request.
 */
package oracle.sysman.db.discovery.ui.trainbean.mntrconfig;

import java.net.URI;
import java.net.URISyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.mntrconfig.ADWMntrConfigBean;
import oracle.sysman.db.discovery.target.manager.save.ADWMntrConfigSaveManager;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.ADWMntrConfigPropertiesPageModel;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ADWMntrConfigTrainBean extends AbstractTrainViewBean
{
    private static final Logger m_log =
        Logger.getLogger(ADWMntrConfigTrainBean.class);
    /**
     * Read once in the constructor from page flow scope key bean_mntrconfigAdw; it is null when
     * that key has no entry.
     */
    private ADWMntrConfigBean backingBean;

    public ADWMntrConfigTrainBean()
    {
        initBackingBean();
    }

    /**
     * The handler calls doSave through the EL expression on this bean as pageFlowScope.trainBean,
     * so the bean must be registered under that name; doCancel runs when the dialog closes.
     */
    public void processSubmit(ActionEvent actionEvent)
    {
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{pageFlowScope.trainBean.doSave}");
        ph.setTaskName(getMessage("MONITOR_CONFIG_SAVE_PROGRESS_MSG"));
        ph.setDisplayAllProgressTexts(true);
        ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.doCancel}");
        ph.setFailureMessage(getMessage("FAILED"));
        ph.launchProgress();
    }

    /**
     * Runs inside the progress dialog, so every outcome is reported on the stored handler and
     * never returned; the value is reset to 0 in both branches.
     */
    public void doSave()
    {
        if(m_log.isFinerEnabled())
            m_log.entering(this.getClass().getName(), "doSave");
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        try
        {
            ADWMntrConfigSaveManager saveManager =
                new ADWMntrConfigSaveManager();
            saveManager.doSave(backingBean);
            String msg = getMessage("CHANGES_SAVED") + "\n";
            ph.setCurrentMessage(msg);
            ph.setValue(0);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
            if(m_log.isFinerEnabled())
                m_log.exiting(this.getClass().getName(), "doSave");
        }
        catch(Exception e)
        {
            m_log.severe("Database Monitoring Config, exception caught while saving changes",
                         e);
            String msg = getMessage("CHANGES_NOT_SAVED") + "\n";
            if(e.getMessage() != null &&
               e.getMessage().contains("ORA-06512"))
            {
                int index = e.getMessage().indexOf("ORA-06512");
                msg += e.getMessage().substring(0, index);
            }
            else
            {
                msg += e.getMessage();
            }
            ph.setCurrentMessage(msg);
            ph.setValue(0);
            ph.setStatus(ProgressHandler.Status.FAILED);
        }
    }

    @Override
    public String doCancel()
    {
        return super.doCancel();
    }


    public void processCancel(ActionEvent actionEvent)
    {
       
    }

    public String getProcessName()
    {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                     locale);
        return resourceBundle.getString("CONFIGURE_ADW_TITLE");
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
        backingBean =
                (ADWMntrConfigBean)pageFlowScope.get("bean_mntrconfigAdw");
    }

    /**
     * The argument is ignored. A same-host returnUrl parameter is kept, and a missing or foreign
     * one is replaced by the target homepage URL built from the request's target and type
     * parameters.
     */
    @Override
    public void setReturnURL(String returnURL)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
        
        String returnUrl = request.getParameter("returnUrl");
        if (returnUrl == null || !isSameHostUrl(returnUrl, request)) {
            HashMap props = new HashMap();
            props.put("target", request.getParameter("target"));
            props.put("type", request.getParameter("type"));
            returnUrl = IntegrationManager.getTargetHomepageURL(request.getParameter("type"), props);
        }
        else if (returnUrl!= null && returnUrl.contains("targets$viewOption=searchList$ctxType=Databases?event=pRefresh")) {
            //Drop the pRefresh event from the return URL.
            returnUrl = "/em/console/targets$viewOption=searchList$ctxType=Databases";
        }
        super.setReturnURL(returnUrl);
    }

    private static boolean isSameHostUrl(String url, HttpServletRequest request)
    {
        try
        {
            URI uri = new URI(url);
            if (uri.getScheme() == null && uri.getRawAuthority() == null)
            {
                return !url.startsWith("//");
            }
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) &&
                   request.getServerName().equalsIgnoreCase(uri.getHost());
        }
        catch(URISyntaxException e)
        {
            return false;
        }
    }

    /**
     * The parent advances first; on step 1 the outcome comes from doValidateBeforeNext, which
     * gives null when validation fails, while other steps keep the parent's outcome.
     */
    @Override
    public String doNext()
    {
        String retVal = super.doNext();
        switch (getCurrentStep()) {
            case 1:
                retVal = doValidateBeforeNext();
                break;
            case 2:
                break;
            default:
                break;
        }
        return retVal;
    }

    /**
     * Returns the parent's next outcome when doNextValidation reports no errors. Otherwise it
     * builds the message into the popup on the pagemodel_mntrconfigPropertiesAdw page model, shows
     * the popup and returns null so the train stays on this step.
     */
    private String doValidateBeforeNext() {
        String retVal = super.doNext();
        List<String> errors = backingBean.doNextValidation() ;
        //Scan through errors, and if error is Credentials Error show another message. 
        //If it is Unhandled exception, show the same. If it is some information collected, then show the string.
        if (errors != null && errors.size() > 0)
        {
            ADWMntrConfigPropertiesPageModel bean =
              (ADWMntrConfigPropertiesPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_mntrconfigPropertiesAdw");
            RichPopup testConnectionErrPopup =
                bean.getTestConnectionErrPopup();
            RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
            RichCommandButton testConnectionErrPopupCancelButton = bean.getTestConnectionErrPopupCancelButton();
            // One paragraph per error; errors a and b give
            // <html><body><p>a</p><p>b</p></body></html>.
            StringBuilder msg = new StringBuilder("<html><body>");
            for (String error: errors) {
              msg.append("<p>");
              msg.append (error);
              msg.append ("</p>");
            }
            msg.append ("</body></html>");
            String testConnectionErrPopupMessage = msg.toString();
            bean.setTestConnectionErrPopupMessage(testConnectionErrPopupMessage);
            if(testConnectionErrPopupMessage !=null){
              // The matching is by substring over the joined text, so a single matching error sets
              // the buttons for the whole popup; the two proxy message checks extend the set
              // matched in the other trains.
              if (testConnectionErrPopupMessage.contains("ORA-01005") || testConnectionErrPopupMessage.contains("ORA-01017") ||
              testConnectionErrPopupMessage.contains("ORA-28000") ||
              testConnectionErrPopupMessage.contains(getMessage("CREDS_NOT_SPECIFIED")) || 
              testConnectionErrPopupMessage.contains(getMessage("INSUFFICIENT_MNTR_CREDS_ERR"))||
              testConnectionErrPopupMessage.contains(getMessage("ID_ATTRS_MATCH_ERR_PART"))||
              testConnectionErrPopupMessage.contains(getMessage("MISSING_HTTP_PROXY_HOST")) ||
              testConnectionErrPopupMessage.contains(getMessage("MISSING_HTTP_PROXY_PORT")) || 
              testConnectionErrPopupMessage.contains(getMessage("NO_TARGET_SELECTED_ERR_MSG"))
              ){
                //TC Error popup should be hidden. Need to show only CLOSE btn.
                testConnectionErrPopupButton.setVisible(false);
                testConnectionErrPopupCancelButton.setText(getMessage("OK"));
              }
              else{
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
     * Resolves a DbDiscoveryUiMsg key in the client's locale, reloading the bundle each call; an
     * unknown key throws MissingResourceException.
     */
    public String getMessage(String msgId) {
          ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
          return resourceBundle.getString(msgId);
    }
}
