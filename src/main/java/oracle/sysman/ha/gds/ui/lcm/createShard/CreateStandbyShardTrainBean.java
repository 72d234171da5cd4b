/*
 * Drives the create-standby-shard wizard train. doNext maps the current train step to the view
 * bean of that page and calls its next-page method. A non-blank outcome from that method overrides
 * the train's default navigation. processSubmit runs the model bean's init, setVariables and
 * submitDP in that order and keeps the returned submission GUID. getdpExecURL turns that GUID into
 * an execution-tracking URL, and cancel redirects to the shard console.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CreateStandbyShardTrainBean
    extends AbstractTrainViewBean
{

    /**
     * Message bundle loaded in the client's locale when the bean is created.
     */
    private ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
    private static final Logger s_log = Logger.getLogger(CreateStandbyShardTrainBean.class);
    private CreateStandbyShardModelBean modelBean = null;
    /**
     * Submission GUID from the last submit. It is "" until processSubmit runs, and null if
     * submission failed.
     */
    private String m_executionGuid = "";

    public CreateStandbyShardTrainBean()
    {
    }

    /**
     * This train yields no result object.
     */
    @Override public Object getResult()
    {
        return null;
    }

    @Override
    public String getProcessName() {
        return m_gdsRB.getString("CREATE_STANDBY_SHARDS");
    }


    /**
     * Leaves the wizard by redirecting to the shard console page. A failed redirect is only
     * logged.
     */
    @Override public void processCancel(ActionEvent actionEvent)
    {
        try {
            String intwURL = "/em/faces/gds-setup-shard-console";
            FacesContext.getCurrentInstance().getExternalContext().redirect(intwURL);
        }
        catch (Exception e) {
            s_log.severe("Failure Returning from CreateStandbyShard interview" + e.getMessage());
        }
    }

    @Override public void processSubmit(ActionEvent actionEvent)
    {

        // The model bean comes from page flow scope. The order init, setVariables, submitDP is
        // required, because each step depends on state set by the one before it.
        modelBean = (CreateStandbyShardModelBean) AdfUtil.resolveVariable("pageFlowScope.createStandbyShardModelBean");
        modelBean.init();

        //set the procedure variables now
        modelBean.setVariables();

        m_executionGuid = modelBean.submitDP();

    }

    /**
     * Looks up executions by the stored submission GUID and builds a tracking URL for the first
     * one. It returns null when nothing was submitted, no execution is found, or any exception
     * occurs; exceptions are logged.
     */
    public String getdpExecURL()
    {
        String customUrl = null;
        try {
            ProcedureExecutionManager pem =
                ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getExecutionManager();

            List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(m_executionGuid);
            if (procInfoList != null && procInfoList.size() > 0) {
                // Only the first execution returned for the submission is used.
                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                String execGuid = execInfo.getGUID();

                customUrl =
                 ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getUIManager().getExecutionTrackingURL(execGuid,
                                                                                                                                 (ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext());
            }
        }
        catch (Exception e) {
            s_log.severe("Error while getting the execution tracking URL for Dp submitted to add standby shard: " , e);
        }
        return customUrl;
    }

    @Override
    public String doNext() {
        try {
            String outcome = "";

            // Train steps count from 1, so step 1 maps to case 0. A step with no matching case
            // leaves the outcome "", which falls through to the default navigation.
            switch(getAdjustedStepIndex(true)) {
                case 0: {
                    CreateStandbyShardLaunchViewBean standbyShardLaunchViewBean =
                        (CreateStandbyShardLaunchViewBean) AdfUtil.resolveVariable("pageFlowScope.createStandbyShardLaunchViewBean");
                    outcome = standbyShardLaunchViewBean.onNext();
                    break;
                }
                case 1: {
                    PrimaryShardSelectionViewBean primaryShardSelectionViewBean =
                        (PrimaryShardSelectionViewBean) AdfUtil.resolveVariable("pageFlowScope.primaryShardSelectionViewBean");
                    outcome = primaryShardSelectionViewBean.onNext();
                    break;
                }
                case 2: {
                    CreateStandbyShardConfigViewBean standbyShardConfigViewBean =
                        (CreateStandbyShardConfigViewBean) AdfUtil.resolveVariable("pageFlowScope.createStandbyShardConfigViewBean");
                    outcome = standbyShardConfigViewBean.onNext();
                    break;
                }
                case 3: {
                    StandbyShardStorageLocViewBean storageLocViewBean =
                        (StandbyShardStorageLocViewBean) AdfUtil.resolveVariable("pageFlowScope.standbyStorageLocViewBean");
                    outcome = storageLocViewBean.onNext();
                    break;
                }
                // The fifth step reuses the config view bean but validates its configuration
                // options through onNextConfigOptions instead of onNext.
                case 4: {
                    CreateStandbyShardConfigViewBean standbyShardConfigViewBean =
                        (CreateStandbyShardConfigViewBean) AdfUtil.resolveVariable("pageFlowScope.createStandbyShardConfigViewBean");
                    outcome = standbyShardConfigViewBean.onNextConfigOptions();
                    break;
                }
            }//switch

            // A null, empty or whitespace-only outcome means the page accepted the move, so the
            // train advances normally.
            if (outcome != null && !outcome.trim().equals("")) {
                return outcome;
            }
            return super.doNext();
        }
        catch (Exception e) {
            // The exception message is shown as an error. The null outcome keeps the user on the
            // current page.
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage());
            return null;
        }
    }

    /**
     * Converts the train's one-based current step into the zero-based case index used by doNext,
     * for example step 3 maps to 2.
     */
    private int getAdjustedStepIndex(boolean goingForward)
    {
        int curStep = getCurrentStep();
        return curStep-1;
    }
}
