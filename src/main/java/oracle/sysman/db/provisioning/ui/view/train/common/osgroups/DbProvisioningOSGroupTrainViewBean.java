/*
 * Drives the OS user and group setup train, whose save, submit and next handlers check the current
 * page before the train moves on. Each handler looks up the page interface for the current view id
 * among the pages that initValidationIntf registers. A failed check shows the page's messages and
 * stops the train. A passed check stores "viewId:status" in result, and doSubmit keeps the higher
 * of the earlier and current statuses. Pages that supply confirmation data pause navigation behind
 * a dialog, and handleConfirmation resumes it through doNext(true).
 */
package oracle.sysman.db.provisioning.ui.view.train.common.osgroups;

import java.util.HashMap;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.common.DbProvisioningPlatformDetails;
import oracle.sysman.db.provisioning.ui.common.api.AdvanceUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.train.common.BasicTrainViewBean;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DbProvisioningOSGroupTrainViewBean
  extends BasicTrainViewBean
  implements AdvConfirmationDlgListener
{
  private static Logger m_log =
          Logger.getLogger(DbProvisioningOSGroupTrainViewBean.class);


  @Override
  protected void initValidationIntf()
  {
    // Maps each view id to the EM object name of its page bean. When the lookup for the current
    // view returns null, the handlers below skip validation and proceed.
    addValidation("/db-prov-osgroups-task-flow-definition/setupusers", "osUserViewBean");
    addValidation("/db-prov-osgroups-task-flow-definition/setupgroups", "osGroupViewBean");
    addValidation("/sidb-task-flow-definition/configure", "configureProvViewBean");
  }

  @Override
  protected void initConfigurePageTxt()
  {
    setConfigurePageTxt(resBundleForCommon.getString("DB_PROV_SELECT_HOSTS_TASK"));
  }

  /**
   * A null event returns at once. When the save succeeds, the procedure under
   * "commonProcConfigData" is also saved, and a message naming its config is added. When no page
   * matches the view id, nothing is saved.
   */
  public void processSave(ReturnEvent actionEvent) {
    if (actionEvent == null) {
      return;
    }
    m_log.info("+OS GROUP TRAIN VIEW BEAN ", new Object[]{});

    boolean valid = false;
    DbProvisioningUIPageInterface pageIntf =
      DbProvisioningUIUtil.getUIPageInterface(validationIntf, EMObjectUtil.getViewId());

    if (null != pageIntf) {
      m_log.info(" calling :" + pageIntf, new Object[]{});
      valid = DbProvisioningUIUtil.savePage(pageIntf);
      if (valid) {
        DbProvisioningUIUtil.saveProcedure("commonProcConfigData");
        DbProvCommonProcedureConfigData procDataBean =
          (DbProvCommonProcedureConfigData)
          DbProvCommonUIUtil.getEMObject("commonProcConfigData", true);
        if((null != procDataBean) && (null != procDataBean.getProcConfig())) {
          DbProvCommonUIUtil.addSaveMessage
                  ("emT", procDataBean.getProcConfig().getName());
        }
      }
      if (!valid) {
        m_log.info(" VALIDATION RESULT : " + valid, new Object[]{});
        DbProvisioningUIUtil.showValidationMessages(pageIntf);
      }
    }
  }


  @Override
  public String doSubmit() {
    m_log.info("+OS GROUP TRAIN VIEW BEAN ", new Object[]{});
    DbProvisioningUIPageInterface pageIntf =
      DbProvisioningUIUtil.getUIPageInterface(validationIntf, EMObjectUtil.getViewId());
    boolean valid = false;
    String retPage = null;
    if (null != pageIntf) {
      m_log.info(" calling :" + pageIntf, new Object[]{});

      valid = DbProvisioningUIUtil.processNext(pageIntf);
      if (!valid) {
        m_log.info(" VALIDATION RESULT : " + valid, new Object[]{});
        DbProvisioningUIUtil.showValidationMessages(pageIntf);
      }
    }
    // Stops the train only when a page was found and failed validation. With no page interface,
    // the submit still goes ahead.
    setStopTrain(!valid && (null != pageIntf));
    if (valid || (null == pageIntf)) {
      if (null != pageIntf) {
        //keep the higher of the previous and the current page status
        if(null != result)
        {
          // Relies on the earlier result having an integer as its second colon-separated field,
          // otherwise get or parseInt throws. For example, an earlier "/a:2" and a current status
          // of 1 give "currentViewId:2", so the status never drops while the view id always
          // becomes the current one.
          List<String> resultStr = DbProvCommonUtil.explodeString((String)result,":");
          int prevpageResult = Integer.parseInt(resultStr.get(1));
          int currpageResult = pageIntf.getPageConfigStatus();
          result = EMObjectUtil.getViewId() + ":" + (currpageResult >= prevpageResult ? currpageResult : prevpageResult);
        }
        else
          result = EMObjectUtil.getViewId() + ":" + pageIntf.getPageConfigStatus();
      }
      // Reached only when validation passed or no page is registered for this view.
      retPage = super.doSubmit();
    }
    return retPage;
  }

  public void processCancel(ActionEvent actionEvent) {
  }

  public void processSubmit(ActionEvent actionEvent) {
    m_log.info(" PROCESS SUBMIT IN OS GROUP TRAIN VIEW BEAN :" +
                            actionEvent, new Object[]{});
  }




  /**
   * With ignoreWarning set to true the confirmation dialog is skipped. This is how
   * handleConfirmation finishes navigation after the user agrees.
   */
  public String doNext(boolean ignoreWarning)
  {
    DbProvisioningUIPageInterface pageIntf =
      DbProvisioningUIUtil.getUIPageInterface(validationIntf, EMObjectUtil.getViewId());

    boolean valid = false;
    String  retPage = null;
    if (null != pageIntf)
    {
      m_log.info(" calling :" + pageIntf, new Object[]{});

      valid = DbProvisioningUIUtil.processNext(pageIntf);
      if (!valid)
      {
        m_log.info(" VALIDATION RESULT : " + valid, new Object[]{});
        DbProvisioningUIUtil.showValidationMessages(pageIntf);
      }
    }
    setStopTrain(valid);
    if (valid || (null == pageIntf))
    {
      if (null != pageIntf) 
        result = EMObjectUtil.getViewId() + ":" + pageIntf.getPageConfigStatus();
      Object eMObject = DbProvisioningUIUtil.getEMObject("platformData", true);
      if (null != eMObject)
      {
        DbProvisioningPlatformDetails platformData = (DbProvisioningPlatformDetails)eMObject;
        // On a Windows platform the setupusers page submits the whole train instead of advancing.
        // The early return also skips the confirmation check below.
        if (platformData.isWindows() && 
            EMObjectUtil.getViewId().compareToIgnoreCase("/db-prov-osgroups-task-flow-definition/setupusers") == 0)
        {
          retPage =  super.doSubmit();
          return retPage;
        }
        
      }
      retPage = super.doNext();
    }

    // Runs after super.doNext has already been called. If the page offers confirmation data, the
    // outcome is replaced by null so that no navigation happens yet. The dialog then calls back
    // through the trainBean in page flow scope.
    if (!ignoreWarning && valid && (pageIntf instanceof AdvanceUIPageInterface)) 
    {
      AdvanceUIPageInterface advPageIntf = (AdvanceUIPageInterface)pageIntf;
      ConfirmationData confirmationData = advPageIntf.getConfirmationData();
      if (confirmationData != null)
      {
        retPage = null;
        ConfirmationDlgUtil.showConfirmationDlg(confirmationData, 
                                                "pageFlowScope.trainBean");
      }
    }

    return retPage;
  }
  
  /**
   * The plain form never ignores warnings, so a page's confirmation dialog is always offered.
   */
  @Override
  public String doNext() {
    return doNext(false);
  }

  @Override
  public void processTrainListener(boolean componentValidationInvoked)
  {
    m_log.info(" process train listener " + componentValidationInvoked, new Object[]{});
    m_log.info(" view id " + EMObjectUtil.getViewId() + " : " + 
               EMObjectUtil.getEMObjectInstancesForCurrentView() + " : " +
               EMObjectUtil.getAllEMObjectInstancesForCurrentView(), new Object[]{});
    super.processTrainListener(componentValidationInvoked);
    // When component validation ran, the bean tries to advance, and a null or empty outcome, such
    // as a failed check or a pending dialog, keeps the train on this page. Otherwise it moves
    // back.
    if (componentValidationInvoked)
    {
      String nextpage = doNext();
      System.out.println("NEXT PAGE :" + nextpage);
      if (DbProvCommonUtil.isNullOrEmpty(nextpage) )
      {
        setStopTrain(true);
      } 
      else
      {
        setStopTrain(false);
      }
    }
    else
    {
      doPrev();
    }
  }

  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)  
  {
    HashMap actionMap = new HashMap();

    // Only the button with id "sdk_cnf_yes_id" continues. Any other button returns an empty map,
    // so no action follows. The event must not be null.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      String action = doNext(true);
      if (!DbProvCommonUtil.isNullOrEmpty(action)) 
      {
        actionMap.put("ACTION",action);
      }
    }

    return actionMap;
  }
}
