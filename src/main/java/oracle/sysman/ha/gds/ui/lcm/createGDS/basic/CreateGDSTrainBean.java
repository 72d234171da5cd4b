/*
 * Drives the create-sharded-database wizard. Each Next or Back resolves the current step's page
 * model from PAGE_MODEL_NAMES by index and calls its onNext or onPrev before the base train
 * navigation. Submit builds a SubmitCreateShardDP from the page-flow gdsDataBean and the schedule
 * bean, submits it, and shows the returned message or the failure as an information message.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.basic;

import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.dp.SubmitCreateShardDP;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGdsBasePageModel;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class CreateGDSTrainBean extends AbstractTrainViewBean {
    
    /**
     * The bundle is loaded once, for the client locale current when the bean is created.
     */
    private ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());

    private static final Logger s_log = Logger.getLogger(CreateGDSTrainBean.class);
    private String procedureName;
    private CreateGdsScheduleBean scheduleBean = null;
    
    public CreateGDSTrainBean() {
        super();
    }

    public void setScheduleBean(CreateGdsScheduleBean scheduleBean) {
        this.scheduleBean = scheduleBean;
    }

    public CreateGdsScheduleBean getScheduleBean() {
        return scheduleBean;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public String getProcedureName() {
        // The default is computed lazily and only while no name has been set.
        if (procedureName == null)
            procedureName = HaGdsUtil.getDefaultProcedureName("Create Sharded Database", "");
        return procedureName;
    }

    /**
     * The order must match the train steps, because the index is the current step minus one. For
     * example, step 1 gives catalogDetailsPageModel and step 3 gives scheduleBean. Each entry must
     * resolve to something castable to CreateGdsBasePageModel.
     */
    private static final String[] PAGE_MODEL_NAMES = new String[] {
                                                        "viewScope.catalogDetailsPageModel",
                                                        "viewScope.gsmHostDetailsPageModel",
                                                        "pageFlowScope.scheduleBean",
                                                        "viewScope.reviewGdsPageModel" };
    
    public Object getResult() {
        return null;
    }

    public String getProcessName() {
        return m_gdsRB.getString("CREATE_SHARDING_CONFIG"); 
    }

    public void processCancel(ActionEvent actionEvent) {
        
    }

    public void processSubmit(ActionEvent actionEvent) {
         SubmitCreateShardDP dp = new SubmitCreateShardDP();
         dp.setProcedureName(procedureName);
        
        CreateGDSDataBean dataBean = getCreateGDSDataBean();
        String targetName = dataBean.getCatalogDataBean().getCatalogDBName();
        String targetType = dataBean.getCatalogDataBean().getCatalogDBType();
        
        // The DP gets the catalog target name and type recorded by the target selector.
        dp.init(targetName, targetType, dataBean, scheduleBean);
        
        try {
            String message = dp.submitDP();
            if (!HaGdsUtil.isNullOrEmpty(message)) {
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, message, (String) null, true);
            }
        } catch (Exception e) {
            s_log.severe("Could not submit DP: "+e.getMessage(), new Object[0]);
            // When the exception has no message, the localized PROC_SUBMIT_FAILED text is shown
            // instead.
            if (e != null && e.getMessage() != null) {
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, e.getMessage(), (String) null, true);
            } else {
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, m_gdsRB.getString("PROC_SUBMIT_FAILED"), null, true);
            }
        }
    }    
    
    private CreateGDSDataBean getCreateGDSDataBean()
    {
      return (CreateGDSDataBean)AdfUtil.evaluateExpression("#{pageFlowScope.gdsDataBean}", CreateGDSDataBean.class);
    }

    @Override
    public String doNext() {
        CreateGdsBasePageModel pageModel = (CreateGdsBasePageModel) AdfUtil
                .resolveVariable(PAGE_MODEL_NAMES[getAdjustedStepIndex(true)]);
        try {
            // A non-blank outcome overrides the default navigation. An exception keeps the user on
            // the current step and shows its message as an error.
            String outcome = pageModel.onNext();
            if (outcome != null && !outcome.trim().equals("")) {
                return outcome;
            }
            return super.doNext();
        } catch (Exception e) {            
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage());
            return null;
        }
    }

    @Override
    public String doPrev() {
        CreateGdsBasePageModel pageModel = (CreateGdsBasePageModel) AdfUtil
                .resolveVariable(PAGE_MODEL_NAMES[getAdjustedStepIndex(false)]);
        try {
            // Failures on Back are only logged, so backward navigation always goes ahead.
            pageModel.onPrev();
        } catch (Exception e) {
            s_log.warning("Exception while going on Previous", e);
        }
        return super.doPrev();
    }

    
    /**
     * Turns the 1-based current step into a 0-based array index. For example, step 2 gives 1,
     * which is gsmHostDetailsPageModel.
     */
    private int getAdjustedStepIndex(boolean goingForward)
    {
        int curStep = getCurrentStep();
        
        return (curStep - 1);
    }
}
