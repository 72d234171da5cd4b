/*
 * Runs a multi-step wizard train that adds sharded database components. On each Next or Prev press
 * it looks up the page model for the current step in a fixed table of scoped EL names, calls that
 * model's onNext or onPrev, and then lets the base train move. It holds the procedure name, the
 * continue-on-error flag, the schedule bean and a cloudInitialized flag, which other beans reach
 * through pageFlowScope.trainBean. On submit it builds a SubmitAddGdsCompDP for the catalog
 * database named in the pageFlowScope data bean, submits it, and shows either the returned text or
 * the failure text as a message.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.addComponents;

import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.dp.SubmitAddGdsCompDP;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGdsBasePageModel;
import oracle.sysman.ha.gds.ui.lcm.createGDS.GdsScheduleBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class AddGdsComponentsTrainBean extends AbstractTrainViewBean
{

  private ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",
                                                            NLSUtil.getClientLocale());

  private static final Logger s_log = Logger.getLogger(AddGdsComponentsTrainBean.class);
  private String procedureName;
  private boolean continueOnError;

  private GdsScheduleBean scheduleBean = null;

  // set it to true initially, and then control it based on initialization.
  private boolean cloudInitialized = true;

  /**
   * CreateGdsTargetLaunchViewBean clears this flag when a new target is picked, and
   * GdsPageModel.onNext reloads catalog data only while it is false, then sets it back to true.
   */
  public void setCloudInitialized(boolean cloudInitialized)
  {
    this.cloudInitialized = cloudInitialized;
  }

  public boolean isCloudInitialized()
  {
    return this.cloudInitialized;
  }

  public void setProcedureName(String procedureName)
  {
    this.procedureName = procedureName;
  }

  /**
   * The first read fills in a default name from HaGdsUtil, using a fixed title and an empty second
   * argument; later reads return that stored value unless the setter replaces it.
   */
  public String getProcedureName()
  {
    if (this.procedureName == null)
    {
      this.procedureName = HaGdsUtil.getDefaultProcedureName("Create Sharded Database Components",
                                                             "");
    }
    return this.procedureName;
  }

  public void setContinueOnError(boolean continueOnError)
  {
    this.continueOnError = continueOnError;
  }

  public boolean isContinueOnError()
  {
    return this.continueOnError;
  }

  /**
   * Indexed by current train step minus one, so step 1 resolves gdsPageModel and step 7 resolves
   * reviewPageModel; the order here is tied to the order of the train stops.
   */
  private static final String[] PAGE_MODEL_NAMES = { "viewScope.gdsPageModel",
                                                     "viewScope.regionAndVNCRPageModel",
                                                     "viewScope.gsmPageModel",
                                                     "viewScope.shardspacePageModel",
                                                     "viewScope.shardgroupPageModel",
                                                     "pageFlowScope.scheduleBean",
                                                     "viewScope.reviewPageModel" };

  public AddGdsComponentsTrainBean()
  {
  }

  @Override
  public Object getResult()
  {
    return null;
  }

  @Override
  public String getProcessName()
  {
    return m_gdsRB.getString("CREATE_SHARDDIRECTORS_SHARDSPACES_AND_SHARDGROUPS_TITLE");
  }

  @Override
  public void processCancel(ActionEvent actionEvent)
  {
  }

  public void setScheduleBean(GdsScheduleBean scheduleBean)
  {
    this.scheduleBean = scheduleBean;
  }

  public GdsScheduleBean getScheduleBean()
  {
    return scheduleBean;
  }

  /**
   * The job targets the catalog database recorded on the data bean and uses scheduleBean as it
   * stands, which is null if the setter was never called.
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    SubmitAddGdsCompDP dp = new SubmitAddGdsCompDP();

    CreateGDSDataBean dataBean = getCreateGDSDataBean();
    // initialize the job with corresponding the DP handler
    String targetName = dataBean.getCatalogDataBean().getCatalogDBName();
    String targetType = dataBean.getCatalogDataBean().getCatalogDBType();
    dp.init(targetName, targetType, dataBean, scheduleBean);
    // Reads the field directly rather than through getProcedureName.
    dp.setProcedureName(this.procedureName);

    try
    {
      String message = dp.submitDP();
      // A null or empty result from submitDP shows nothing; any other text is shown as an
      // information message.
      if (!HaGdsUtil.isNullOrEmpty(message))
      {
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, message, null, true);
      }
    }
    catch (Exception e)
    {
      // After logging, the user sees the exception's own text if it has any, otherwise the
      // localized PROC_SUBMIT_FAILED text, both as information messages.
      s_log.severe("Could not submit DP: " + e.getMessage(), new Object[0]);

      if (e != null && e.getMessage() != null)
      {
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, e.getMessage(), null, true);
      }
      else
      {
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, m_gdsRB.getString("PROC_SUBMIT_FAILED"), null, true);
      }
    }
  }

  /**
   * Resolves the shared wizard data bean from pageFlowScope through an EL expression.
   */
  private CreateGDSDataBean getCreateGDSDataBean()
  {
    return ((CreateGDSDataBean)AdfUtil.evaluateExpression("#{pageFlowScope.gdsDataBean}",
                                                                               CreateGDSDataBean.class));
  }

  @Override
  public String doNext()
  {
    // At step 3, for example, the index is 2 and gsmPageModel.onNext runs; a non-blank outcome
    // navigates there instead of advancing, and an exception shows an error and returns null so
    // the user stays on the page.
    CreateGdsBasePageModel pageModel = (CreateGdsBasePageModel) AdfUtil.resolveVariable(PAGE_MODEL_NAMES[getAdjustedStepIndex(true)]);
    try
    {
      String outcome = pageModel.onNext();
      if (outcome != null && !outcome.trim().equals(""))
      {
        return outcome;
      }

      return super.doNext(); // or you can return an outcome string here from where you want to navigate to.
    }
    catch (Exception e)
    {
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage());
      return null;
    }
  }

  @Override
  public String doPrev()
  {
    // Failures in onPrev are only logged, so the train still moves back one step.
    CreateGdsBasePageModel pageModel = (CreateGdsBasePageModel) AdfUtil.resolveVariable(PAGE_MODEL_NAMES[getAdjustedStepIndex(false)]);
    try
    {
      pageModel.onPrev();
    }
    catch (Exception e)
    {
      s_log.warning("Exception while going on Previous", e);
    }
    return super.doPrev();
  }

  /**
   * Subtracts one from the current step to get an index into PAGE_MODEL_NAMES; the direction flag
   * does not change the result.
   */
  private int getAdjustedStepIndex(boolean goingForward)
  {
    int curStep = getCurrentStep();
    return curStep - 1;
  }

}
