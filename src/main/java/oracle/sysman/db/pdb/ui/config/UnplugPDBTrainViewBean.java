package oracle.sysman.db.pdb.ui.config;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;

import oracle.sysman.db.config.ui.progress.IProgressIntg;
import oracle.sysman.db.config.ui.progress.ProgressHandler;
import oracle.sysman.db.config.ui.validation.ValidationIntgBean;
import oracle.sysman.db.config.ui.validation.ValidationView;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.config.PDBUnplugBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class UnplugPDBTrainViewBean
  extends AbstractTrainViewBean
  implements AdvConfirmationDlgListener, IProgressIntg
{
  private final static Logger s_log = Logger.getLogger(UnplugPDBTrainViewBean.class);
  private ProgressHandler     m_progressHandler = null;
  private ResourceBundle      m_configBundle    = null;
  private HashMap<String, String> m_stopNames;
  private HashMap<String, String> progressMessages;
  private String executionGUID = null;
  /**
   * Order must match the train stops: the entry at index N is the page model for step N+1, so step
   * 1 resolves the source page model and step 4 the review page model.
   */
  private static final String[] PAGEMODEL_NAMES =
  { "pageFlowScope.sourcePageModel", 
    "pageFlowScope.destinationPageModel", 
    "viewScope.schedulePageModel", "viewScope.reviewPageModel" };
   
  // context info to redirect to pdb console
  private String targetName;
  private String targetType;
  
  /** ***********************************************************************************
  * Constructor for the unplug pdb flow 
   **************************************************************************************/
  public UnplugPDBTrainViewBean()
  {
    // Allows the train to move ahead one stop past the current one.
    setEnablePlusOne(true);
    Locale locale = NLSUtil.getClientLocale();
    // Loaded with the client locale, so the stop labels below are localized once, when the bean is
    // created.
    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg",
            locale);
    m_stopNames = new HashMap<String, String>();
    // The keys step1 to step4 match the four entries of PAGEMODEL_NAMES in order.
    m_stopNames.put("step1", m_configBundle.getString("PLUGGABLE_DATABASE_SELECT_PDB"));
    m_stopNames.put("step2", m_configBundle.getString("PLUGGABLE_DATABASE_DESTINATION"));
    m_stopNames.put("step3", m_configBundle.getString("PLUGGABLE_DATABASE_SCHEDULE"));    
    m_stopNames.put("step4", m_configBundle.getString("PLUGGABLE_DATABASE_REVIEW"));
  }
  
  /** ************************************************************************************
  * initializeData is called to read performing any actions that should be performed at
  * the beginning of this train.
   *************************************************************************************/
  public void initializeData()
  {
    s_log.info("Entering method: initializeData", new Object[0]);
    // The progress handler must be set before the train starts; this call registers this bean to
    // receive the progress callbacks.
    m_progressHandler.registerProgressConsumer(this);
    initDisplayMessages();
  }
  /** ************************************************************************************
  * doNext is called when user Submits a page and is asked to advanced to the next step.
  * The BasePageModel for current step is read to check if there are any other events
  * to be triggered before user is actually advanced to the next step.
  * The doNext method of the parent class is called if no events are to be thrown
   *************************************************************************************/
  public String doNext()
  {
    UnplugPDBPageModel unplugPdbPageModel = null;
    unplugPdbPageModel = (UnplugPDBPageModel)AdfUtil
      .resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
    try
    {
      // The current page is written back even when onNext returns its own outcome, so edits are
      // kept when navigation is redirected.
      String outcome = unplugPdbPageModel.onNext();
      unplugPdbPageModel.write();
      // A non-blank outcome from the page model overrides both validation and the normal train
      // advance.
      if ((outcome != null) && (!outcome.trim().equals(""))) {
        return outcome;
      }
      ValidationIntgBean intgBean = unplugPdbPageModel.getUnplugPDBDataBean().getValidationIntgBean();
      // The current page model listens to validation while it is still the active page, so results
      // reported during this step reach it.
      intgBean.setValidationListener(unplugPdbPageModel);
      boolean revalidationNeeded = intgBean.isRevalidationNeeded();
      // The progress dialog launches only when revalidation is needed and there is at least one
      // step; a null or empty step list falls through to a plain advance.
      if (revalidationNeeded)
      {
        ArrayList<String> validationSteps = intgBean.getValidationStepNames();
        if (validationSteps != null)
        {
          if (validationSteps.size() > 0)
          {
            s_log.info("Launching ValidationProgress dialog from doNext", new Object[0]);
            // The advance is deferred to onProgressActionSuccess, which runs once the validation
            // steps finish without failure.
            return m_progressHandler.launchProgress();
          }
        }
      }
      UnplugPDBPageModel unplugPdbPageModelNext = null;
      unplugPdbPageModelNext = (UnplugPDBPageModel)AdfUtil
        .resolveVariable(PAGEMODEL_NAMES[getAdjustedNextStepIndex()]);
      // The next page is read before super.doNext so it shows current data when rendered, and the
      // listener moves to it because it becomes the active page.
      unplugPdbPageModelNext.read();
      intgBean.setValidationListener(unplugPdbPageModelNext);
      return super.doNext();
    }
    catch (Exception e)
    {
      // Returning null keeps the user on the current step with the error message shown.
      addMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage());
    }
    return null;
  }
  
  /** ************************************************************************************
  * doPrev is called to write the BasePageModel for current step and read the previous
  * step to which user must be advanced
  *
   **************************************************************************************/
  public String doPrev()
  {
    UnplugPDBPageModel unplugPdbPageModelPrev = null;
    unplugPdbPageModelPrev = (UnplugPDBPageModel)AdfUtil
      .resolveVariable(PAGEMODEL_NAMES[getAdjustedPrevStepIndex()]);
    UnplugPDBPageModel unplugPdbPageModelCurr = null;
    unplugPdbPageModelCurr = (UnplugPDBPageModel)AdfUtil
      .resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
    // The listener moves to the previous page before writing, because that page becomes the active
    // one.
    unplugPdbPageModelPrev.getUnplugPDBDataBean().getValidationIntgBean()
      .setValidationListener(unplugPdbPageModelPrev);
    try
    {
      // The current page is written before the previous one is read, so data shared between steps
      // is current when the previous page loads.
      unplugPdbPageModelCurr.onPrev();
      unplugPdbPageModelCurr.write();
      unplugPdbPageModelPrev.read();
    }
    catch (Exception e)
    {
      // Failures are only logged and the train still moves back, so going back is never blocked.
      s_log.warning("Exception while doPrev.", e);
    }
    return super.doPrev();
  }
  
  /** ************************************************************************************
  * getAdjustedPrevStepIndex is called to return the index of the previous step inside the
  * page flow.
  * Train steps start at 1, so the previous page model is two below the current step.
  *
   **************************************************************************************/
  private int getAdjustedPrevStepIndex()
  {
    int adjustedPrevStepIndex = getCurrentStep() - 1;
    // For step 3 this returns 1, the index of the step 2 page model.
    return adjustedPrevStepIndex - 1;
  }
  
  /** ************************************************************************************
  * getResult returns null for now
  *
   **************************************************************************************/
  public Object getResult()
  {
    return null;
  }
  
  /** *************************************************************************************
  * This returns the tab heading for deployment procedure page.
   ***************************************************************************************/
  public String getProcessName()
  {
    return m_configBundle.getString("UNPLUG_PLUGGABLE_DATABASE");
  }
  
  /** *************************************************************************************
  * This is the method called when cancel is hit.
   ***************************************************************************************/
  public void processCancel(ActionEvent actionEvent)
  {}
  
  /** *************************************************************************************
  * This is the method called when submit is hit.
   *************************************************************************************/
  public void processSubmit(ActionEvent actionEvent)
  {
    // The bundle is loaded again here so the submission messages follow the client locale at
    // submit time.
    UnplugPDBDataBean dataBean = (UnplugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.unplugPDBDataBean");
    PDBUnplugBean bean = dataBean.getPDBUnplugBean();
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.db.pdb.ui.DbPdbUiMsg";
    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg",
            locale);
    try{
        // A null GUID means nothing was submitted, so no dialog is shown and no error is reported
        // either.
        executionGUID = dataBean.processDP();
       if(executionGUID != null)
       {
           //Open the confirmation dialog
           ConfirmationData data = new ConfirmationData(rb, null, null, locale);
           String mesg = MessageFormat.format(m_configBundle.getString("UNPLUGPDB_DP_SUBMITTED_MSG"),
               bean.getDeplProcName());
           data.setPostQuestionText(mesg);
           data.setNoButtonLabelKey("OK");
           data.setYesButtonLabelKey("VIEW_UNPLUGPDB_DP_EXEC_DET");
           data.setCompleteId("confirmPopup");
           // The dialog is bound to pageFlowScope.trainBean, so Yes and No are handled by
           // handleConfirmation on this bean.
           ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
       
       }
    }catch(Exception e){
        s_log.severe("Error while submitting deployment procedure", e);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_configBundle.getString("UNPLUGPDB_DP_SUBMISSION_FAILED"), e.getLocalizedMessage()); 
        }
  }
  
   /**
   * Returns the execution tracking URL of the submitted deployment procedure.
   */
  public String getDpExecURL() 
  {
        String customUrl = null;
        try {
          ProcedureExecutionManager pem = ProcedureManagerFactory.instance(
              EMExecutionContext.getExecutionContext()
                  .getConnection()).getExecutionManager();
                  
          // Uses the GUID saved by processSubmit, so this gives a useful result only after a
          // successful submission.
          List<ProcedureExecutionInfo> procInfoList =
                            pem.getExecutionInfosBySubmissionID(executionGUID);
           
          if (procInfoList != null && procInfoList.size() > 0) 
          {
              // Only the first execution of the submission is tracked.
              ProcedureExecutionInfo execInfo = procInfoList.get(0);
              String execGuid = execInfo.getGUID();
              customUrl = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext()
                .getConnection()).getUIManager()
                .getExecutionTrackingURL(execGuid,
                    (ServletContext) FacesContext.getCurrentInstance()
                        .getExternalContext().getContext());
          }

        }
        catch (Exception e) 
        {
          s_log.severe(
                  "Error while getting the execution tracking URL for Dp submitted to" +
                          " unplug PDB: ", e);
        } 
        // Null is returned when there is no execution yet or when the lookup fails.
        return customUrl;
  }
  
  /**
   * This is the method which would get called when Yes or No buttons 
   * on the confirmation dialog box.
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
  {
      HashMap action = new HashMap();
      // Only the Yes button with the id sdk_cnf_yes_id opens the execution details; any other
      // component is handled as cancel.
      if(event.getComponent().getId().equals("sdk_cnf_yes_id"))
      {              
          action.put("ACTION","viewDPExec");  // this is key consumed by common js lib in top.jsff to react appropriately
      }
      else
      {
          action.put("ACTION","cancel");  // this is key consumed by common js lib in top.jsff to react appropriately
      }
      return action;
  }


  /**
   * Performs the validations of the current step through the
   * ValidationIntgBean of the current page model.
   */
  public boolean performAction() throws Exception
  {
    UnplugPDBPageModel unplugPdbPageModel = null;
    unplugPdbPageModel = (UnplugPDBPageModel)AdfUtil
      .resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
    ValidationIntgBean validationBean = unplugPdbPageModel.getUnplugPDBDataBean().getValidationIntgBean();
    return validationBean.performValidation();
  }
  
  /**
   * Returns the adjusted value of the index for the current step.
   *
   * @return The adjusted value of the current step index.
   */
  private int getAdjustedCurrentStepIndex()
  { 
    int adjustedCurrentIndex = getCurrentStep();
    return adjustedCurrentIndex - 1;
  }
  /**
   * The step names come from the validation steps cache of the current page model's
   * ValidationIntgBean, so this list is empty after that cache is cleared.
   */
  @Override
  /**
   * Provides the progress step names to the ProgressListener consumer
   * Depends on the validation steps cache each ValidationIntgBean has. 
   * @return The validation step names.
   */
  public ArrayList<String> getProgressStepNames()
  {
    UnplugPDBPageModel unplugPdbPageModel = null;
    unplugPdbPageModel = (UnplugPDBPageModel)AdfUtil
      .resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
    ValidationIntgBean validationBean = unplugPdbPageModel.getUnplugPDBDataBean().getValidationIntgBean();
    return validationBean.getValidationStepNames();
  }
  /**
   * The progress bar dialog calls this when the processing of validation steps 
   * turns to be success. Advances to the next page in the flow from current page.
   */
  @Override
  public String onProgressActionSuccess()
  {
    // This finishes the advance that doNext deferred while validation ran, so the listener moves
    // to the next page before the train moves.
    UnplugPDBPageModel unplugPdbPageModelNext = null;
    unplugPdbPageModelNext = (UnplugPDBPageModel)AdfUtil
      .resolveVariable(PAGEMODEL_NAMES[getAdjustedNextStepIndex()]);
    try
    {
      unplugPdbPageModelNext.read();
    }
    catch (Exception e)
    {
      s_log.warning("Exception while reading the next page.", e);
      addMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage());
      return null;
    }
    ValidationIntgBean validationBean = unplugPdbPageModelNext.getUnplugPDBDataBean().getValidationIntgBean();
    validationBean.setValidationListener(unplugPdbPageModelNext);
    String outcome = super.doNext();
    FacesContext context = FacesContext.getCurrentInstance();
    // The dialog callback returns no outcome, so the navigation is triggered here directly and
    // null is returned.
    context.getApplication().getNavigationHandler().handleNavigation(context,null,outcome);
    return null; 
  }
  
  /**
   * Returns the adjusted value of the index for the next step.
   * 
   * @return The adjusted value of the next step.
   */
  private int getAdjustedNextStepIndex()
  { 
    int adjustedNextStepIndex = getCurrentStep() + 1;
    // Step 2 gives index 2, which is the page model for step 3.
    return adjustedNextStepIndex - 1;
  }
  
  /**
   * The progress bar dialog calls this when the processing of validation steps 
   * turns to be failure. 
   * Stays on the current page and opens the validation dialog.
   */
  @Override
  public String onProgressActionFailure()
  { 
    ValidationView.refreshValidationMessageSegment();
    // The user stays on the current step and the validation results open in the dialog.
    AdfUtil.addScript("DbConfigLib.launchValidationDialog()");
    return null; 
  }
  
  /**
   * Handles any exception which is received while performing 
   * the validations. The exception is ignored.
   */
  @Override
  public String onProgressException(Exception ex)
  { 
    return null;
  }
  
  /**
   * Context information consumed by the breadcrumbs menu to correctly resolve to 
   * the pdb console page.
   */
  
  public String getReturnURL()
  {
        StringBuffer url =  new StringBuffer("/em/faces/pdb-prov-console");
        // Both parameters are appended only when both name and type are non-empty. For example,
        // name db1 and type X give /em/faces/pdb-prov-console?target=db1&type=X; otherwise the
        // bare console path is returned.
        if ( getTargetName() != null && !getTargetName().equals("") &&
                getTargetType() != null && !getTargetType().equals(""))
        {
            url.append("?");                
            url.append("target=" + getTargetName());
            url.append("&");                
            url.append("type=" + getTargetType());
        }
        return url.toString();
  }
  
  /**
   * For ProgressBar declarative component
   */
  public HashMap<String,String> getDisplayMessages()
  {
    // The map is built on first use when initializeData has not run yet.
    if(progressMessages == null)
      initDisplayMessages();
     return progressMessages;
  }
  
  /**
   * These keys are used by the progress bar component; the values come from the bundle loaded in
   * the current locale.
   */
  public void initDisplayMessages()
  {
    progressMessages = new HashMap<String, String>();
    progressMessages.put("TASK_NAME",m_configBundle.getString("VALIDATION"));
    progressMessages.put("COMPLETED_MESSAGE",m_configBundle.getString("VALIDATION_SUCCEEDED"));
    progressMessages.put("COMPLETED_WITH_WARNINGS_MESSAGE",m_configBundle.getString("VALIDATION_COMPLETED_WARNINGS"));
    progressMessages.put("FAILED_MESSAGE",m_configBundle.getString("VALIDATION_FAILED"));
  }
  
  /**
   * Returns the default activity of the flow.
   */
  public String getDefaultActivity()
  {
    return "unplugPdbSource";
  }
  
  public void setConfigBundle(ResourceBundle m_configBundle)
  {
    this.m_configBundle = m_configBundle;
  }
  
  public ResourceBundle getConfigBundle()
  {
    return this.m_configBundle;
  }
  
  public void setStopNames(HashMap<String, String> m_stopNames)
  {
    this.m_stopNames = m_stopNames;
  }
  
  public HashMap<String, String> getStopNames()
  {
    return this.m_stopNames;
  }
  
  public void setProgressHandler(ProgressHandler m_progressHandler)
  {
    this.m_progressHandler = m_progressHandler;
  }
  
  public ProgressHandler getProgressHandler()
  {
    return this.m_progressHandler;
  }
  
  public void setProgressMessages(HashMap<String, String> progressMessages) {
      this.progressMessages = progressMessages;
  }

  public HashMap<String, String> getProgressMessages() {
      return progressMessages;
  }
  
  public String getDPExecutionGUID() {
      return this.executionGUID;
  }

  public String getProgressHandlerEL() {
      return null;
  }
  
  public ValidationIntgBean getValidationIntgBean()
  {
    UnplugPDBDataBean dataBean = (UnplugPDBDataBean)AdfUtil
      .resolveVariable("pageFlowScope.unplugPDBDataBean");
    return dataBean.getValidationIntgBean();
  }
  public void invalidatePreviousResults(ValueChangeEvent event)
  {
    UnplugPDBPageModel unplugPdbPageModel = null;
    UnplugPDBDataBean dataBean = (UnplugPDBDataBean)AdfUtil
    .resolveVariable("pageFlowScope.unplugPDBDataBean");
    // Results are cleared for the current step and every step after it. From step 2 that means
    // indices 1 through 3; earlier steps keep their validation.
    for (int index = getAdjustedCurrentStepIndex(); index < PAGEMODEL_NAMES.length; index++)
    {
      unplugPdbPageModel = (UnplugPDBPageModel)AdfUtil
        .resolveVariable(PAGEMODEL_NAMES[index]);
      // Every iteration uses the same data-bean ValidationIntgBean; only the listener changes.
      ValidationIntgBean intgBean = dataBean.getValidationIntgBean();    
      intgBean.setValidationListener(unplugPdbPageModel);
     
      intgBean.clearStepsCache();
      intgBean.clearUserResponse();
      intgBean.clearValidationCountsCache();
      ValidationView.refreshValidationMessageSegment();
     }
       
  }
  
  /**
   * Does the same as the value-change variant, for callers that have no event.
   */
  public void invalidatePreviousResults()
  {
    UnplugPDBPageModel unplugPdbPageModel = null;
    UnplugPDBDataBean dataBean = (UnplugPDBDataBean)AdfUtil
    .resolveVariable("pageFlowScope.unplugPDBDataBean");
    for (int index = getAdjustedCurrentStepIndex(); index < PAGEMODEL_NAMES.length; index++)
    {
      unplugPdbPageModel = (UnplugPDBPageModel)AdfUtil
        .resolveVariable(PAGEMODEL_NAMES[index]);
      ValidationIntgBean intgBean = dataBean.getValidationIntgBean();    
      intgBean.setValidationListener(unplugPdbPageModel);
      
      intgBean.clearStepsCache();
      intgBean.clearUserResponse();
      intgBean.clearValidationCountsCache();
      ValidationView.refreshValidationMessageSegment();
     }
  }
  
  /**
   * When user uses the modal dialog to correct the issues, then use the 
   * returnFromValidation to verify for the exit type and decide on whether
   * to re-validate or not
   * @param event
   */
  public void returnFromValidation(ReturnEvent event)
  {      
    // A null return value means the dialog was closed without submitting, so nothing happens.
    boolean isSubmit = event.getReturnValue() != null;
    if (isSubmit){
      // Resubmitting runs doNext again, which may validate again.
      String outcome = doNext();
      // If the validation results come back again, the dialog is reopened instead of navigating.
      if("showValidationResults".equals(outcome))
        AdfUtil.addScript("DbConfigLib.launchValidationDialog()");
      else{
        FacesContext context = FacesContext.getCurrentInstance();
        context.getApplication().getNavigationHandler().handleNavigation(context,null,outcome);
        return;
      }
    }    
  }

  public String performStepAction()
  {
    return null;
  }

  public String getCurrentMessage()
  {
    return null;
  }
  
  /**
   * Getter and Setter methods for the targetName and targetType.
   * Will be used to relocate the viewID to pdb console page in
   * either success or cancel scenario.
   */
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }
  
  public String getTargetName()
  {
      return this.targetName;
  }
  
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }
  
  public String getTargetType()
  {
      return this.targetType;
  }
  
  public String getTargetContextTargetName()
  {
      return this.getTargetName();
  }
  
  public String getTargetContextTargetType()
  {
      return this.getTargetType();
  }
  

 
}


// class UnplugPDBTrainViewBean
