/*
 * Runs a multi-step ADF train that promotes discovered database targets. On entry,
 * initializeTaskFlow reads entityGuids and returnId from the InterPageMessageBean and runs
 * TargetPromoteManager.doPromote on the page-flow-scoped "bean_promote". It may then redirect to
 * the console's database config page. Leaving step 1 runs doValidation, which can show an error
 * popup and keep the user on the step. Submit opens a progress dialog whose method expression
 * calls launchSaveProgress, and that method saves through PromoteSaveManager. The backing bean is
 * captured when this train bean is built, so page flow scope must already hold "bean_promote" by
 * then.
 */
package oracle.sysman.db.discovery.ui.trainbean.promote;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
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
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.manager.TargetPromoteManager;
import oracle.sysman.db.discovery.target.manager.save.PromoteSaveManager;
import oracle.sysman.db.discovery.ui.pagemodel.promote.DbDiscoveryPromoteResultsPageModel;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbDiscoveryPromoteTrainBean extends  AbstractTrainViewBean
{
    /** Logger */
   private final static Log4jLogger m_logger = Log4jLogger.getInstance(DbDiscoveryPromoteTrainBean.class.getName());
   
   /**
    * Backing bean contains application state
    */
   private DbDiscoveryPromoteBean backingBean;
   
   /**
    * The backing bean is read once here, so a later replacement of "bean_promote" in page flow
    * scope is not seen by doValidation or launchSaveProgress.
    */
   public DbDiscoveryPromoteTrainBean() {
      super();
      initBackingBean();
   }
   

   /**
    * ActionListener method for Submit button of every page of the train. 
    * @param actionEvent
    */
   public void processSubmit(ActionEvent actionEvent) {
   }
   
   /**
    * ActionListener method for Cancel button of every page of the train. 
    * @param actionEvent
    */
   public void processCancel(ActionEvent actionEvent) {
   }
   
   /**
    * Returns the process name to be shown in the train's UI
    */
   public String getProcessName() {
      // The title text comes from the resource bundle in the client locale, through getMessage.
      return getMessage("PROMOTE_TITLE"); 
   }

   /**
    * ActionListener method which stops the train
    * @param ae
    */
   public void processTrain(ActionEvent ae) {
      // Sets the base class's stop flag; nothing else in this class reads it.
      setStopTrain(true);
   }

   /**
    * Getter which returns the result of the train to the caller; always null
    */
   public Object getResult() {
      return null;
   }

   /*
    * @see oracle.sysman.emSDK.view.train.AbstractTrainViewBean#doCancel()
    */
   @Override
   public String doCancel() {
      return super.doCancel();
   }

   /*
    * @see oracle.sysman.emSDK.view.train.AbstractTrainViewBean#doNext()
    */
   @Override
   public String doNext() {
      // The base navigation outcome is computed first. On step 1 it is replaced by the outcome of
      // doValidation, which calls super.doNext again itself.
      String retVal = super.doNext();
      switch (this.getCurrentStep())
      {
         case 1:
         retVal = doValidation();
         break;
         default:
      }

      return retVal;
   }

   /*
    * @see oracle.sysman.emSDK.view.train.AbstractTrainViewBean#doSubmit()
    */
   @Override
   public String doSubmit()
   {
      // Returning null keeps JSF on the current page. The real navigation outcome is handed to the
      // progress handler as its success action.
      ProgressHandler ph = new ProgressHandler();
      // This expression resolves to launchSaveProgress only if this bean is stored in page flow
      // scope under "trainBean".
      ph.setMethod("#{pageFlowScope.trainBean.launchSaveProgress}");
      ph.setTaskName(getMessage("TARGET_SAVING"));
      ph.setDisplayAllProgressTexts(true);
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
      ph.setFailureMessage(getMessage("FAILED"));
      ph.setSuccessMessage(getMessage("SUCCESS"));
      // super.doSubmit runs now, while the dialog is being launched, not after the save finishes.
      ph.setSuccessAction(super.doSubmit());
      ph.launchProgress();

      return null;
   }

   /**
    * Method to initialize the backing bean to be used in the train
    */
   public void initBackingBean()
    {
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      this.backingBean = (DbDiscoveryPromoteBean) pageFlowScope.get("bean_promote");
    }

   public void initializeTaskFlow() {
      FacesContext fc = FacesContext.getCurrentInstance();
      ExternalContext extContext = fc.getExternalContext();
      HttpServletRequest request = (HttpServletRequest) extContext.getRequest();
      request.getSession(false).getServletContext();
      
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();     
      Map ipmbMap = ipmb.getParams();
      
      String entityGuids = (String) ipmbMap.get("entityGuids");
      String returnId = (String) ipmbMap.get("returnId"); 
      
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      // This local variable shadows the field and reads the bean fresh from scope.
      DbDiscoveryPromoteBean backingBean = (DbDiscoveryPromoteBean) pageFlowScope.get("bean_promote");
      
      TargetPromoteManager manager = new TargetPromoteManager();
      // doPromote returns a type id string, or null, which decides whether redirectIfMultiPromote
      // redirects.
      String redirectSdkPage =  manager.doPromote(backingBean,entityGuids);      
      redirectIfMultiPromote(redirectSdkPage, entityGuids, returnId);
   }
   
   /**
    * Redirects only for the two recognised type ids. For null or any other id it returns without
    * completing the response, so normal rendering continues.
    */
   private void redirectIfMultiPromote(String multiPromoteTypeId, String entityGuids, String returnId) {
      FacesContext fc = FacesContext.getCurrentInstance();
      ExternalContext extContext = fc.getExternalContext();
      HttpServletRequest request = (HttpServletRequest) extContext.getRequest();
      ServletContext context = request.getSession(false).getServletContext();
      String racMultiPromoteUrl =null;
      
      HashMap props = new HashMap();
      // Each value is added only when Utils.isValidStringValue accepts it, and returnId travels
      // under the key returnPageId.
      if (Utils.isValidStringValue(new String[]{entityGuids}))
      {
          props.put("entityGuids", entityGuids);
      }
      
      if (Utils.isValidStringValue(new String[]{returnId}))
      {
          props.put("returnPageId", returnId);
      }
      m_logger.debug("redirectIfMultiPromote :entityGuids =>"+ entityGuids);
      
      if (multiPromoteTypeId == null)
                 return;
      
      // The ids are compared ignoring case. The two branches differ only in the value of "type".
      if ("sdk-db-rac_database-promote".equalsIgnoreCase(multiPromoteTypeId))
      {
         props.put("event", "promote");
         props.put("fwk", "true");
         props.put("type", "rac_database");
         props.put("mode","add");       
         // For the RAC id, the URL is the console servlet path plus "/database/config", with
         // event=promote, fwk=true, type=rac_database and mode=add, plus entityGuids and
         // returnPageId when present.
         racMultiPromoteUrl = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) +"/database/config", props);
           
      }
      
      else if("sdk-db-oracle_database-promote".equalsIgnoreCase(multiPromoteTypeId)){
          props.put("event", "promote");
          props.put("fwk", "true");
          props.put("type", "oracle_database");
          props.put("mode","add");       
          racMultiPromoteUrl = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) +"/database/config", props);
      }
      else
          return;
      
      HttpServletResponse response = (HttpServletResponse) extContext.getResponse();
      // Redirect failures are only logged and are not rethrown.
      try
      {
          if (racMultiPromoteUrl != null)
             response.sendRedirect(EMEncodeUtil.encodeRedirectURL(racMultiPromoteUrl));
      }
      catch (MalformedURLException e)
      {
          m_logger.severe(e.toString(), e);
      }
      catch (IOException e)
      {
          m_logger.severe(e.toString(), e);
      }
      // Tells JSF to skip rendering the page after the redirect has been written; this runs even
      // when sendRedirect failed.
      fc.responseComplete();
   }
   public void launchSaveProgress()
   {
      // Called through the method expression set in doSubmit. It reports back through the handler
      // stored for that launch.
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

      try
      {
         PromoteSaveManager saveManager = new PromoteSaveManager();
         String msg = getMessage("TARGET_SAVED_MSG") + "\n";
         // The message shown is the TARGET_SAVED_MSG line followed by whatever text doSave
         // returns.
         msg = msg + saveManager.doSave(backingBean);

         ph.setCurrentMessage(msg);
         // On both success and failure the value is reset to 0; only the status tells the dialog
         // which outcome to show.
         ph.setValue(0L);
         ph.setStatus(ProgressHandler.Status.COMPLETED);
      } 
      catch (Exception e)
      {
         m_logger.error("Database promote workflow, exception caught while processing entities",e);
          
         String msg = getMessage("FAILED") + "\n";
         // The message is cut before the first "ORA-06512". For example, "ORA-20001: bad
         // host\nORA-06512: at X" becomes "ORA-20001: bad host\n".
         if(e.getMessage()!=null && e.getMessage().contains("ORA-06512") ){
             int index = e.getMessage().indexOf("ORA-06512");
             msg = msg + e.getMessage().substring(0, index);
         }
         else
         {
             // A null exception message is appended as the text "null" by string concatenation.
             msg = msg + e.getMessage();        //for other type of errors       
         }
         
         ph.setCurrentMessage(msg);
         ph.setValue(0L);
         ph.setStatus(ProgressHandler.Status.FAILED);
      }
   }

   /**
    * The bundle is looked up on every call for the client locale. ResourceBundle.getString throws
    * MissingResourceException for an unknown key.
    */
   public String getMessage(String msgId)
   {
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
            locale);
      return resourceBundle.getString(msgId);
   }
   
   public String doValidation()
   {
      // The base outcome is kept unless validation returns errors.
      String retVal = super.doNext();
      
      ArrayList<String> errors = backingBean.doValidation();
      
      // A null or empty error list lets the train advance.
      if ((errors != null) && (0 < errors.size()))
      {
         DbDiscoveryPromoteResultsPageModel bean = (DbDiscoveryPromoteResultsPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_promoteResults");
         RichPopup testConnectionErrPopup = bean.getTestConnectionErrPopup();
         RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
         RichCommandButton testConnectionErrPopupCancelButton = bean.getTestConnectionErrPopupCancelButton();
         StringBuilder msg = new StringBuilder();
         // Each error becomes its own HTML paragraph, and the error text is inserted as is.
         msg.append("<html><body>");
         for(String error: errors){
           msg.append("<p>");
           msg.append(error);
           msg.append("</p>");
         }
         msg.append("</body></html>");
         String testConnectionErrPopupMessage = msg.toString();
         bean.setTestConnectionErrPopupMessage(testConnectionErrPopupMessage);
         // If the combined text contains any listed ORA code or message, the retry button is
         // hidden and cancel reads OK; otherwise retry is shown and enabled and cancel reads
         // CANCEL. The ASM message is matched from its fifth character onward.
         if ( testConnectionErrPopupMessage != null &&
              (testConnectionErrPopupMessage.contains("ORA-01005") || testConnectionErrPopupMessage.contains("ORA-01017")||
               testConnectionErrPopupMessage.contains("ORA-28000") ||
               testConnectionErrPopupMessage.contains(getMessage("CREDS_NOT_SPECIFIED")) ||
               testConnectionErrPopupMessage.contains(getMessage("ASM_CREDS_NOT_SPECIFIED").substring(4)) ||
               testConnectionErrPopupMessage.contains(getMessage("INSUFFICIENT_MNTR_CREDS_ERR")) ||
               testConnectionErrPopupMessage.contains(getMessage("NO_TARGET_SELECTED_ERR_MSG"))) )
         {
            testConnectionErrPopupButton.setVisible(false);
            testConnectionErrPopupCancelButton.setText(getMessage("OK"));
         }
         else
         {
            testConnectionErrPopupButton.setVisible(true);
            testConnectionErrPopupButton.setDisabled(false);
            testConnectionErrPopupCancelButton.setText(getMessage("CANCEL"));
          }
         testConnectionErrPopup.show(new RichPopup.PopupHints());
         // A null outcome keeps the train on step 1 while the popup is shown.
         retVal=null;
      }
      return retVal;
   }
}
