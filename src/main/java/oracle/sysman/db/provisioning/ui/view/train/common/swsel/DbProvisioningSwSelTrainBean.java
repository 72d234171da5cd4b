/*
 * Runs the software selection train, checking the software selection page and the configure page
 * before save, submit or next may proceed. Handlers find the current page through the view-id map
 * that initValidationIntf fills. A failed check shows the page's messages and stops the train. A
 * passed submit stores "viewId:status" in result and then hands off to the base class.
 */
package oracle.sysman.db.provisioning.ui.view.train.common.swsel;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.train.common.BasicTrainViewBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DbProvisioningSwSelTrainBean
  extends BasicTrainViewBean
{
  private static Logger m_log =
          Logger.getLogger(DbProvisioningSwSelTrainBean.class);

  @Override
  protected void initValidationIntf()
  {
    // Registers each view id with the EM object name of its page bean. A view missing here gets no
    // validation in the handlers below.
    addValidation("/software-selection-task-flow-definition/softwareselection", "swselViewBean");
    addValidation("/sidb-task-flow-definition/configure", "configureProvViewBean");
  }

  @Override
  protected void initConfigurePageTxt()
  {
    setConfigurePageTxt(resBundleForCommon.getString("DB_PROV_DEPLOY_SOFTWARE_TASK"));
  }


  // callback function for save of the procedure page
  public void processSave(ReturnEvent actionEvent) {
    // Ignores a null event. A successful page save is followed by saving the procedure under
    // "commonProcConfigData" and adding a message with its config name. A failed save only shows
    // validation messages.
    if (actionEvent == null) {
      return;
    }
    m_log.info("+SW SEL TRAIN VIEW BEAN ", new Object[]{});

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
    m_log.info("+SW SEL TRAIN VIEW BEAN ", new Object[]{});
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
    // The train stops only when a registered page fails. An unregistered view is submitted without
    // checks.
    setStopTrain(!valid && (null != pageIntf));
    if (valid || (null == pageIntf)) {
      // Overwrites any earlier result with the current view's status. Unlike the OS group bean, it
      // does not keep the higher of the two.
      if (null != pageIntf)
        result = EMObjectUtil.getViewId() + ":" + pageIntf.getPageConfigStatus();
      retPage = super.doSubmit();
    }
    return retPage;
  }

  public void processCancel(ActionEvent actionEvent) {
  }

  public void processSubmit(ActionEvent actionEvent) {
  }


  @Override
  public void processTrainListener(boolean componentValidationInvoked) 
  {
    m_log.info(" process train listener " + componentValidationInvoked, new Object[]{});
    m_log.info(" view id " + EMObjectUtil.getViewId() + " : " + 
               EMObjectUtil.getEMObjectInstancesForCurrentView() + " : " +
               EMObjectUtil.getAllEMObjectInstancesForCurrentView(), new Object[]{});
    super.processTrainListener(componentValidationInvoked);
    // After component validation the bean tries doNext, and a null or empty outcome keeps the
    // train where it is. Without component validation it steps back with doPrev.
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
}
