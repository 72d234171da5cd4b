/*
 * Runs a wizard train that takes target entity GUIDs from the previous page, validates the
 * selection when leaving step 1, and on submit saves every selected entity while a progress dialog
 * is shown. The wizard pages and this bean share a backing bean that the constructor fetches from
 * page flow scope, so that bean must already be stored under its key. doSubmit configures a
 * ProgressHandler whose method expression names launchSaveProgress on the page-flow bean called
 * trainBean. launchSaveProgress copies the shared target properties onto each selected entity,
 * saves it, adds it to groups and builds one summary message. All user-visible text comes from one
 * resource bundle in the client locale.
 */
package oracle.sysman.db.discovery.ui.clusterasm;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.clusterasm.beans.DbAsmPromoteBackingBean;
import oracle.sysman.db.discovery.target.ASMTargetEntity;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.ui.clusterasm.pagemodel.ClusterAsmDiscoveryPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbAsmPromoteTrainBean extends AbstractTrainViewBean
{

  public DbAsmPromoteTrainBean()
  {
    // If page flow scope has no entry under the backing bean key, the field stays null and every
    // later method that uses it throws NullPointerException.
    initBackingBean();
  }

  private final static Log4jLogger m_log = Log4jLogger.getInstance(DbAsmPromoteTrainBean.class.getName());

  public void processSubmit(ActionEvent actionEvent)
  {
  }

  public void processCancel(ActionEvent actionEvent)
  {
  }

  public String getProcessName()
  {
    return getMessage("PROMOTE_TITLE");
  }

  public void processTrain(ActionEvent ae)
  {
    // Only flags the train to stop; no entities are touched here.
    setStopTrain(true);
    
  }

  public Object getResult()
  {
    return null;
  }

  public String doCancel()
  {
    return super.doCancel();
  }

  public String doNext()
  {
    String retVal = super.doNext();
    // When getCurrentStep returns 1, the outcome comes from doValidation instead, which yields
    // null to hold the user on the page when validation reports errors.
    switch (getCurrentStep())
    {
    case 1:
        retVal = doValidation();
        break;
      default:
        break;
    }
    return retVal;
  }

  public String doSubmit()
  {

    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.trainBean.launchSaveProgress}");
    ph.setTaskName(getMessage("TARGET_SAVING"));

    ph.setDisplayAllProgressTexts(true);
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
    ph.setFailureMessage(getMessage("FAILED"));
    ph.setSuccessMessage(getMessage("SUCCESS"));
    // super.doSubmit() runs now, while the handler is being configured, not after the save
    // finishes; its returned outcome becomes the action taken on success.
    ph.setSuccessAction(super.doSubmit());
    ph.launchProgress();

    // Returning null keeps the current view so the progress dialog can run the save.
    return null;
  }

  public void initializeTaskFlow()
  {
     InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
     Map ipmbMap = ipmb.getParams();

     // Which setter gets the GUID string depends on uiName; any other or missing uiName leaves the
     // backing bean's entities unset by this method.
     String entityGuids  = (String)ipmbMap.get( "entityGuids" );
     String uiName  = (String)ipmbMap.get( "uiName" );

    if ("goto_db-si-asm-discovery-promote".equals(uiName))
    {
        backingBean.setASMEntities(entityGuids);
    }
    else if ("goto_db-asm-discovery-promote".equals(uiName))
    {
        backingBean.setCASMEntities(entityGuids);
    }

    if (backingBean.isClusterTargetMissing())
    {
        // The message is only reported; the flow still opens. A null client id makes it a
        // page-level message.
        FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, getMessage("CLUSTER_TGT_NOT_PROMOTED_WARN"));
        FacesContext.getCurrentInstance().addMessage(null, fm);  
    }

  }

  private DbAsmPromoteBackingBean backingBean;


  public void initBackingBean()
  {
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      backingBean = (DbAsmPromoteBackingBean)pageFlowScope.get("db_asm_promote_backing_bean");
  }
  
  public String getMessage(String msgId)
  {
    Locale locale = NLSUtil.getClientLocale();
    // The bundle is looked up on every call, and getString throws MissingResourceException for an
    // unknown key.
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
    return resourceBundle.getString(msgId);
  }

  public void launchSaveProgress()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    Connection conn = null;
    
    try 
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        
        // The property list is built once and the same TargetProperty objects are added to every
        // selected entity; if props or its list is null, no properties are added.
        ArrayList<TargetProperty> globalTgtProps = new ArrayList<TargetProperty>();

        TargetProperties props = backingBean.getTgtPropsBean().getTgtProps();
        if (props != null && props.getTargetProperties() != null)
        {
          for (TargetPropertyDef propDef : props.getTargetProperties())
          {
            globalTgtProps.add(new TargetProperty(propDef.getPropertyName(), propDef.getPropertyValue(), propDef.getPropertyType()));
          }
        }
        
        // Each saved entity appends one line; a selected entity named asm1 whose type is
        // osm_instance adds "asm1 (osm_instance)" under the heading.
        String msg = getMessage("TARGET_SAVED_MSG") + "\n";
        
        // Cluster entities are saved before single instances; entries that are not selected are
        // skipped. The cast below expects ClusterASMTargetEntity, and any other class throws into
        // the catch block.
        for (ITargetEntity entity : backingBean.getTargetEntities().getTargetEntities("osm_cluster")) 
        {
            if (!entity.getIsSelected()) {
                continue;
            }

            for (TargetProperty prop : globalTgtProps)
            {
              entity.getTgtInstance().addProperty(prop);
            }//end-for

            // The backing bean's partial-discovery flag chooses between the partial and the full
            // cluster save.
            if (backingBean.isPartialDiscoveryAsm())
            {
                backingBean.savePartialClusterAsm(conn, ((ClusterASMTargetEntity)entity).getManageableEntities());
            }
            else
            {
                backingBean.saveClusterAsm(conn, ((ClusterASMTargetEntity)entity).getManageableEntities());
            }

            // Runs only after the save call returns without an exception.
            backingBean.checkAndAddToGroup(conn, entity);

            msg = msg + entity.getTargetName() + " (" + entity.getTargetType() + ")" + "\n";
        }//end-for


        for (ITargetEntity entity : backingBean.getTargetEntities().getTargetEntities("osm_instance")) 
        {
            if (!entity.getIsSelected()) {
                continue;
            }

            for (TargetProperty prop : globalTgtProps)
            {
              entity.getTgtInstance().addProperty(prop);
            }//end-for
            // Instances have no partial-save variant; the cast expects ASMTargetEntity.
            backingBean.saveAsm(conn, ((ASMTargetEntity)entity).getManageableEntities());
            backingBean.checkAndAddToGroup(conn, entity);

            msg = msg + entity.getTargetName() + " (" + entity.getTargetType() + ")" + "\n";
        }//end-for

        ph.setCurrentMessage(msg);
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
      }
      catch (Exception e)
      {
        // Any exception stops the loops at that entity; the failure text plus the exception
        // message replaces the summary.
        m_log.error("Cluster ASM Auto promote workflow, exception caught while saving the entities", e);
        String msg = getMessage("FAILED") + "\n";
        msg = msg + e.getMessage();
        ph.setCurrentMessage(msg);
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.FAILED);

      }

  }
  
  public String doValidation()
  {
    // The outcome of super.doNext is returned only when validation passes.
    String retVal = super.doNext();

    ArrayList<String> errors = backingBean.doValidation();
    // A null or empty error list counts as passing.
    if (errors != null && errors.size() > 0)
    {
      ClusterAsmDiscoveryPageModel bean = (ClusterAsmDiscoveryPageModel)AdfUtil.resolveVariable("pageFlowScope.db_clusterasm_discovery_pagemodel");
      
      RichPopup testConnectionErrPopup = bean.getTestConnectionErrPopup();
      RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
      RichCommandButton testConnectionErrPopupCancelButton = bean.getTestConnectionErrPopupCancelButton();
      
      // Each error becomes one HTML paragraph: errors "e1" and "e2" give
      // "<html><body><p>e1</p><p>e2</p></body></html>".
      StringBuilder msg = new StringBuilder("<html><body>");
      for (String error : errors)
      {
        msg.append("<p>");
        msg.append(error);
        msg.append("</p>");
      }
      msg.append("</body></html>");
      String testConnectionErrPopupMessage = msg.toString();
      
      bean.setTestConnectionErrPopupMessage(testConnectionErrPopupMessage);
      
      // For credential or selection errors only an OK button is offered; otherwise the extra popup button is shown
      if (testConnectionErrPopupMessage != null &&
          (testConnectionErrPopupMessage.contains("ORA-01005") ||
           testConnectionErrPopupMessage.contains("ORA-01017") ||
           testConnectionErrPopupMessage.contains("ORA-28000") ||
           testConnectionErrPopupMessage.contains(getMessage("CREDS_NOT_SPECIFIED")) ||
           testConnectionErrPopupMessage.contains(getMessage("MON_CREDS_NOT_SPECIFIED")) ||
           testConnectionErrPopupMessage.contains(getMessage("NO_TARGET_SELECTED_ERR_MSG"))))
      {
           // The check runs on the whole joined text, so one matching error hides the extra button
           // even if other errors would not.
           testConnectionErrPopupButton.setVisible(false);
           testConnectionErrPopupCancelButton.setText(getMessage("OK"));
      }
      else
      {
           testConnectionErrPopupButton.setVisible(true);
           testConnectionErrPopupButton.setDisabled(false);
           testConnectionErrPopupCancelButton.setText(getMessage("CANCEL"));
      }
      
      // The popup opens with default hints.
      testConnectionErrPopup.show(new RichPopup.PopupHints());
      
      // Null keeps the train on the current step until the errors are resolved.
      retVal = null;
    }
    return retVal;
  }


}
