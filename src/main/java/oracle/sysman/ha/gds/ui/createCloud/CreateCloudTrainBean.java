package oracle.sysman.ha.gds.ui.createCloud;

import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The purpose of this train class is to facilitate the workflow.
 * 
 */
public class CreateCloudTrainBean extends AbstractTrainViewBean
{
  
  /*
   * GDS resource bundle.
   */
  private ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",
                                                                              NLSUtil.getClientLocale());

  private static final Logger s_log = Logger.getLogger(CreateCloudTrainBean.class);

  public Object getResult()
  {
    return null;
  }

  /**
   * @return title of the create cloud form.
   * 
   */
  public String getProcessName()
  {
    return m_gdsRB.getString("CREATE_GLOBAL_DATA_SERVICES");
  }

  /**
   * @param actionEvent
   * 
   * Invoked when the user clicks on cancel button on the create cloud form.
   * 
   */
  public void processCancel(ActionEvent actionEvent)
  {
  }

  /**
   * @param actionEvent
   * 
   * Invoked when the user clicks on submit button on the create cloud form.
   * 
   */
  public void processSubmit(ActionEvent actionEvent)
  {
  }

  // get CreateCloudDataBean
  private CreateCloudDataBean getCreateCloudDataBean()
  {
    // Resolves the wizard-wide data bean from page flow scope, so every page of the flow shares
    // the same instance.
    return (CreateCloudDataBean)AdfUtil.evaluateExpression("#{pageFlowScope.cloudDataBean}", CreateCloudDataBean.class);
  }

  // ordered list of page models names
  private static final String[] PAGE_MODEL_NAMES = {
                      "viewScope.catalogDatabasePageModel",
                      "viewScope.gsmPageModel",
                      "viewScope.regionAndPoolPageModel",
                      "viewScope.databasePageModel",
                      "viewScope.reviewPageModel"};
  
  /**
   * @return navigation string
   * 
   * Invoked when the user clicks on next button on the create cloud form.
   * 
   */
  public String doNext()
  {
    // The current step from the train is one-based, so the model name is looked up at step minus
    // one; the array order must match the train stop order.
    CreateCloudBasePageModel pageModel =
      (CreateCloudBasePageModel)AdfUtil.resolveVariable(PAGE_MODEL_NAMES[getAdjustedStepIndex(true)]);
    
    try {
      // A non-blank outcome from the page model overrides default train navigation; null or blank
      // falls through to the next stop.
      String outcome = pageModel.onNext();
      // navigation handled by page model
      if (outcome != null && !outcome.trim().equals("")) {
        return outcome;
      }
      
      // otherwise use default navigation
      return super.doNext();
    }
    catch (Exception e) {
      // Any failure from onNext, such as a validation exception, stays on the same page and shows
      // its message as an error.
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage());
      return null;
    }
  }

  /**
   * @return navigation string
   * 
   * Invoked when the user clicks on previous button on the create cloud form.
   * 
   */
  public String doPrev()
  {
    CreateCloudBasePageModel pageModel =
      (CreateCloudBasePageModel)AdfUtil.resolveVariable(PAGE_MODEL_NAMES[getAdjustedStepIndex(false)]);
      
      try {
        // Saving on previous is best effort: a failure is logged and navigation back still
        // happens.
        pageModel.onPrev();
      }
      catch (Exception e) {
        s_log.warning("Exception while going on Previous", e);
      }
      
      return super.doPrev();
  }
  
  // zero-based index of the current step
  private int getAdjustedStepIndex(boolean goingForward)
  {
    CreateCloudDataBean createCloudBean = getCreateCloudDataBean();
    
    int curStep = getCurrentStep();

    // The goingForward flag and the data bean do not affect the result; both directions use the
    // current step.
    return curStep - 1;
  }
  
}
