package oracle.sysman.ha.gds.ui.discovery;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.model.TrainStopModel;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.ha.gds.ui.GdsCloudDataBean;
import oracle.sysman.ha.gds.ui.dp.SubmitDP;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Train bean for the add GDS wizard; the step page models are listed in PAGE_MODEL_NAMES in step
 * order, so a new step needs a new entry there.
 */
public class AddGDSWizardTrainBean extends AbstractTrainViewBean
{
  private boolean m_cloudInitialized;
  private boolean m_isShardedConfig = true;

  /**
   * BM for the DP
   */
  public static final String DP_PAGE_URL_SEGMENT = "/faces/sdk/nonFacesWrapper?_em.coBM=/console/paf/provisioningAdvisor";

  private ResourceBundle m_haGDSRb = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
  
  /**
   * Deployment Procedure returns URL
   */
  private String returnURL = "";
  
  /**
   * Constructor: enables plus one and detects whether the configuration is sharded.
   */
  public AddGDSWizardTrainBean()
  {
    setEnablePlusOne(true);
    // The sharded flag is fixed once per bean and picks both the process name and the deployment
    // procedure type on submit.
    m_isShardedConfig = GdsCloudDataBean.initShardedConfigDisc();
  }

  private static final EMLogger s_log = new EMLogger("oracle.sysman.ha.gds.ui.AddGDSWizardTrainBean");

  private GdsCloudDataBean gdsDataBean = null;

  public String getProcessName()
  {
    if(m_isShardedConfig)
    {
      return m_haGDSRb.getString("ADD_SHARD_GDS");
    }   
    return m_haGDSRb.getString("ADD_GDS");
  }

  public Object getResult()
  {
    return null;
  }
  
  /**
   * Index i is used for the train step i+1, so the order here must match the order of the train
   * stops.
   */
  private static final String[] PAGE_MODEL_NAMES =
  {
    "viewScope.catDBPageModel",
    "viewScope.gsmPageModel",
    "viewScope.reviewPageModel"
  };

  // Override the processTrain action implementation to handle the case of previous
  // being invoked on a step
  public void processTrain(ActionEvent actionEvent)
  {
    s_log.debug("Entering method: processTrain");

    // first form a map of process step name vs step index
    HashMap<String,Integer> trainMap = new HashMap<String,Integer>();

    // Stops are numbered from 1 here, matching getCurrentStep, so that the two indexes can be
    // compared directly.
    for(int i=0; i< getTrainModel().getRowCount(); i++)
    {
      TrainStopModel stop = (TrainStopModel)getTrainModel().getRowData(i);
      trainMap.put(stop.getTextAndAccessKey(), new Integer(i+1));
    }

    // The focus row key is saved before the row key is moved, so the train's focus can be put back
    // after reading the target stop.
    Object currentPath = getTrainModel().getFocusRowKey();
    Object nextPath  = getTrainModel().getRowKey();

    int currentStepIndex = getCurrentStep(); 
    
    getTrainModel().setRowKey(nextPath);
    TrainStopModel nextStopModel = (TrainStopModel)getTrainModel().getRowData();
    
    // The current row key is restored before navigating so that doPrev and doNext act on the
    // current step, not the clicked one.
    getTrainModel().setRowKey(currentPath);
    // Steps are matched by their display text, so two stops with the same text would map to the
    // later index.
    int nextStepIndex = (trainMap.get(nextStopModel.getTextAndAccessKey())).intValue();
    
    String outcome = null;

    // Clicking the current stop or any earlier stop counts as going back.
    if(nextStepIndex<=currentStepIndex)
    {
      outcome = doPrev();
    }
    else
    {
      outcome = doNext();
    }

    // Stop the train when the step change produced no outcome
    if(outcome == null)
    {
      // A null outcome means the page model rejected the move or threw, so the train stays on the
      // current stop.
      setStopTrain(true);
    }
    
    s_log.debug("Leaving method: processTrain");    
  }
  
  public void processCancel(ActionEvent actionEvent)
  {
    setReturnURL();
  }
  
  /**
   * This method will be called when user clicks on submit button.
   * It submits the deployment procedure through SubmitDP and shows the returned message.
   * If the submission throws, the exception message (or a generic failure message) is shown.
  */
  public void processSubmit(ActionEvent actionEvent)
  {
		
    SubmitDP dp = new SubmitDP();
    // gdsDataBean must have been injected through setGdsDataBean before submit, otherwise this
    // line fails.
    String targetName = gdsDataBean.getCatalogDataBean().getCatalogDBName();
    String targetType = gdsDataBean.getCatalogDataBean().getCatalogDBType();
    SubmitDP.DP_TYPE dpType = SubmitDP.DP_TYPE.ADD_SDB;
    // Non-sharded configurations submit the ADD_GDS procedure instead of ADD_SDB.
    if(!m_isShardedConfig)
    {
      dpType = SubmitDP.DP_TYPE.ADD_GDS;
    }
    dp.init(targetName, targetType, gdsDataBean, dpType);
    String message;
    
    try
    {
      message = dp.submitDP();
      if(!HaGdsUtil.isNullOrEmpty(message))
      {
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, message, null,true);
      }
    }
    catch(Exception e)
    {
      
      s_log.error("Could not submit DP: " + e.getMessage());
      // The exception text is shown as an information message; the bundle text is used only when
      // the exception has no message.
      if((e != null) && (e.getMessage() != null) )
      {
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, e.getMessage(), null,true);
      }
      else
      {
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, m_haGDSRb.getString("PROC_SUBMIT_FAILED"), null,true);
      }
    }

  }
  
  public void setGdsDataBean(GdsCloudDataBean gdsDataBean) 
  {
    this.gdsDataBean = gdsDataBean;
  }

  public GdsCloudDataBean getGdsDataBean() {
    return gdsDataBean;
  }

  /**
   * Builds the return URL pointing to the provisioning advisor page.
   */
  private void setReturnURL()
  {
    assert FacesContext.getCurrentInstance().getExternalContext() != null;
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();

    Hashtable props = new Hashtable();

    // The props table is empty, so the URL is the context path plus DP_PAGE_URL_SEGMENT with no
    // extra parameters.
    returnURL = URLUtil.getURL(request.getContextPath() + DP_PAGE_URL_SEGMENT, props);
  }  
  
  /**
   * Lets the page model of the current step handle next. If it returns no outcome,
   * the default train navigation is used; on an exception an error message is shown
   * and null is returned.
   */
  @Override
  public String doNext() throws ValidatorException
  {
    // Step 1 resolves PAGE_MODEL_NAMES[0]; a current step beyond the array length throws
    // ArrayIndexOutOfBoundsException.
    AddGdsBasePageModel pageModel = (AddGdsBasePageModel)AdfUtil.resolveVariable(PAGE_MODEL_NAMES[getAdjustedStepIndex(true)]);

    try
    {
      String outcome = pageModel.onNext();
      // A null or blank outcome from the page model falls back to the default train navigation.
      if(outcome==null || outcome.trim().equals(""))
      {
        return super.doNext();
      }
      return outcome;
    }
    catch(Exception e)
    {
      // A failure in the page model leaves the wizard on the current step and shows the exception
      // message.
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(),  e.getMessage());
    }

    return null;
  }
  
  @Override
  public String doPrev()
  {
    AddGdsBasePageModel pageModel = (AddGdsBasePageModel)AdfUtil.resolveVariable(PAGE_MODEL_NAMES[getAdjustedStepIndex(false)]);

    try
    {
      // A failure in onPrev is only logged, and navigation back still happens.
      pageModel.onPrev();
    }
    catch(Exception e)
    {
      s_log.error("Exception while going on Previous", e);
    }
   
    return super.doPrev();
  }

  private int getAdjustedStepIndex(boolean goingForward)
  {
    // Both directions map to the current step's page model; goingForward does not change the
    // result.
    int curStep = getCurrentStep();
    
   return (curStep-1);
  }


  public void setCloudInitialized(boolean cloudInitialized)
  {
    this.m_cloudInitialized = cloudInitialized;
  }

  public boolean isCloudInitialized()
  {
    return m_cloudInitialized;
  }
}
