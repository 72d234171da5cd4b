package oracle.sysman.db.pdb.ui.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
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
import oracle.sysman.emo.db.pdb.config.PDBSpecificDetails;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * <p>
 * This is the backing bean for the Delete Pluggable Database Train.
 * It handles initializing the different steps and the page flow between
 * the steps in the train.
 * </p>
 */
public class DeletePDBTrainViewBean extends AbstractTrainViewBean implements AdvConfirmationDlgListener, IProgressIntg
{
  /*
   * Logger for the class
   */
  private static final Logger s_log = Logger.getLogger(DeletePDBTrainViewBean.class);
     
  /**
   * The stop labels are resolved once here in the client locale; initDisplayMessages rebuilds the
   * same map, so a later locale change only shows after that runs.
   */
  public DeletePDBTrainViewBean()
  {
    // Enables the train's "plus one" mode, which lets the user move to the stop directly after the
    // furthest one visited.
    setEnablePlusOne(true);
    Locale locale = NLSUtil.getClientLocale();
    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
    m_stopNames = new HashMap<String, String>();
    m_stopNames.put("step1", m_configBundle.getString("PLUGGABLE_DATABASE_SELECT_PDBS"));
    m_stopNames.put("step2", m_configBundle.getString("PLUGGABLE_DATABASE_SCHEDULE"));
    m_stopNames.put("step3", m_configBundle.getString("PLUGGABLE_DATABASE_REVIEW"));
  }

  /**
   * registers the progress handler as a listener for various types of
   * progress events and initializes the display messages.
   */
  public void initializeData()
  {
    s_log.info("Entering method: initializeData");
    // Registers this bean with the progress handler so the onProgress* callbacks below reach it. A
    // null m_progressHandler here throws, so the setter must run first.
    m_progressHandler.registerProgressConsumer(this);
    initDisplayMessages();
  }
  
 
  /**
   * This method returns the result of the invoked process.
   *
   * @return Object always null.
   */
  public Object getResult()
  {
    return null;
  }
 
  public String getProcessName()
  {
    return m_configBundle.getString("DELETE_PLUGGABLE_DATABASES");
  }

  /**
   * This method is called when the user cancels an operation of the train.
   * Nothing is done here.
   *
   * @ActionEvent the Action Event
   *
   */
  public void processCancel(ActionEvent ae)
  {
  }

  /**
   * This method is called when the user submits the delete database request.
   * It shows a confirmation dialog before submission.
   *
   * @ActionEvent the Action Event
   *
   */
  public void processSubmit(ActionEvent ae)
  {
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.db.pdb.ui.DbPdbUiMsg";

    // The bundle is reloaded in the current client locale so the confirmation text matches the
    // locale of this request rather than the one cached at construction.
    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);

    // The ConfirmationData gets the bundle name in rb, so the button label keys set below are
    // looked up in the same bundle.
    ConfirmationData data = new ConfirmationData(rb, null, null, locale);
    DeletePDBSourcePageModel deletePDBSourcePageModel = (DeletePDBSourcePageModel)AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
    ArrayList<PDBSpecificDetails> psdList = deletePDBSourcePageModel.getDeletePDBList();
    boolean isWarn = false;
    // A single PDB that was provisioned as an SMF but cannot have its SMF deleted is enough to add
    // the warning. An empty list leaves the plain confirmation only.
    for (PDBSpecificDetails pdbsd : psdList)
    {
      if (pdbsd.isEmProvisionedSMF() && !pdbsd.isCanSMFDelete())
      {
        isWarn = true;
        break;
      }
    }
    StringBuffer mesg = new StringBuffer();
    if (isWarn)
    {
      // The warning is placed before the confirmation question, separated by a newline.
      mesg.append(m_configBundle.getString("DELETEPDB_SMF_WARNINGS")+"\n");
    }
    mesg.append(m_configBundle.getString("CONFIRM_SUBMIT_DP"));
    data.setPostQuestionText(mesg.toString());
    data.setNoButtonLabelKey("CANCEL");
    data.setYesButtonLabelKey("SUBMIT");
    // The dialog result returns to the bean at pageFlowScope.trainBean through handleConfirmation
    // below.
    data.setCompleteId("confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
  }
  
  /**
   * This is a callback method that is invoked when the user performs an action on the confirmation dialog.
   * In this particular case, if the user confirmed the submission, the deployment procedure
   * is submitted. Otherwise nothing is done.
   *
   * @param evt ActionEvent the action event
   * @param confirmInputData HashMap Contains any input data provided when invoking the confirmation dialog.
   *
   * @return action map containing action
   *
   */
  @SuppressWarnings("unchecked")
  public HashMap handleConfirmation(ActionEvent evt, HashMap confirmInputData)
  {  
    HashMap action = new HashMap();   

    // Only the Yes button of the confirmation dialog submits. Any other button leaves the action
    // map empty, so no navigation happens.
    if (evt.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      try
      {
        // Submit the deployment procedure
        DeletePDBDataBean dataBean = (DeletePDBDataBean)AdfUtil.resolveVariable("pageFlowScope.deletePDBDataBean");
        // executionGUID is kept on the bean because getDpExecURL later uses it to find the
        // execution to track.
        executionGUID = dataBean.processDP();
        
        if (executionGUID == null)
        {
          // A null GUID is treated as a failed submission, so it reaches the same error dialog as
          // a thrown exception and "viewDPExec" is never set.
          throw new Exception(m_configBundle.getString("DP_SUBMISSION_FAILED"));
        }
        action.put("ACTION", "viewDPExec");
      }
      catch (Exception e)
      {
        s_log.severe("Error while submitting the process", e);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                  m_configBundle.getString("DP_SUBMISSION_FAILED"),
                                  e.getLocalizedMessage());
      }
    }
    return action;
  }
  
 
  // Required methods for IProgressIntg
  public String getProgressHandlerEL()
  {
    return null;
  }
  
  public String performStepAction() throws Exception
  {
    return null;
  }

  //------------------------------------------------------------------------------------
  public ArrayList<String> getProgressStepNames()
  {
    ValidationIntgBean validationBean = this.getCurrentDeletePageModel().getDeletePDBDataBean().getValidationIntgBean();
    return validationBean.getValidationStepNames();
  }
  
  /**
   * The validation run by doNext succeeded. This finishes the step change: it reads the next
   * model, moves the listener, and navigates directly, because the outcome of the progress run is
   * not used.
   */
  public String onProgressActionSuccess()
  {    
    DeletePDBPageModel deletePageModelNext = getNextDeletePageModel();
    try
    {
      //NOTE: in progress handling, we perform only read if validation is successful, and write 
      // will be performed on 'next'.
      deletePageModelNext.read();
    }
    catch (Exception e)
    {
      s_log.severe("Error while reading next page model.",  e);
      addMessage(FacesMessage.SEVERITY_ERROR,
                                      e.toString(),
                                      e.getMessage());
      return null;
    }
    // Set the validation listener in the destination page model.
    deletePageModelNext.getDeletePDBDataBean().getValidationIntgBean().setValidationListener(deletePageModelNext);
    // Go to the destination page based on the current step.
    String outcome = super.doNext();
    FacesContext context = FacesContext.getCurrentInstance();
    // Navigate.
    NavigationHandler nav = context.getApplication().getNavigationHandler();
    nav.handleNavigation(context, null, outcome);
    // Navigation was already done through the NavigationHandler; returning an outcome as well
    // would navigate a second time.
    return null; // Return null now that we already handled
  }

  //------------------------------------------------------------------------------------
  public String onProgressActionFailure()
  {
    // Validation failed - refresh the validation segment.
    ValidationView.refreshValidationMessageSegment();
    
    // Launch the dialog to show the complete validation result list.
    AdfUtil.addScript("DbConfigLib.launchValidationDialog()");
    return null;
  }

  //------------------------------------------------------------------------------------
  public String onProgressException(Exception ex)
  {
    return null;
  }

 
  //------------------------------------------------------------------------------------
  // Returns the zero-based index of the next step's page model.
  private int getAdjustedNextStepIndex()
  {
     int adjustedNextStepIndex =
        getCurrentStep() + 1;

     // The value must stay below PAGEMODEL_NAMES.length (3), or the lookup throws.
     return adjustedNextStepIndex - 1;
  }
  
  //------------------------------------------------------------------------------------
  // Returns the page model for the next step.
  private DeletePDBPageModel getNextDeletePageModel()
  {
    return (DeletePDBPageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedNextStepIndex()]);
  }

  /**
   * This method returns the step messages to display.
   *
   * @return HashMap The hash map containing key value pairs for the step messages.
   */
  public HashMap<String, String> getDisplayMessages()
  {
    if (progressMessages == null)
      initDisplayMessages();

    return progressMessages;
  }

  public boolean performAction() throws Exception
  {
    ValidationIntgBean validationBean = this.getCurrentDeletePageModel().getDeletePDBDataBean().getValidationIntgBean();
    return (validationBean.performValidation());
  }  
  
  //------------------------------------------------------------------------------------
  @Override
  public String doNext()
  {
    DeletePDBPageModel currentDeletePageModel = getCurrentDeletePageModel();
    try
    {
      String outcome = currentDeletePageModel.onNext();
      currentDeletePageModel.write();
      // check whether outcome of onNext was null or empty.
      if (outcome != null && !outcome.trim().equals(""))
      {
        return outcome; // return from onNext.
      }
      // Set the validation listener in the current page model.      
      ValidationIntgBean intgBean = currentDeletePageModel.getDeletePDBDataBean().getValidationIntgBean();
      intgBean.setValidationListener(currentDeletePageModel);
      // While revalidation is needed and there are steps, the train does not advance here.
      // launchProgress runs the validation, and onProgressActionSuccess or onProgressActionFailure
      // finishes the transition.
      if (intgBean.isRevalidationNeeded())
      {
        ArrayList<String> validationSteps = intgBean.getValidationStepNames();
        if (validationSteps != null && validationSteps.size() > 0)
        {
          s_log.info("Launching ValidationProgress dialog from doNext");
          // Run validation in the ProgressHandler
          // and go to the destination page based on the outcome of the validation.
          return m_progressHandler.launchProgress();   
        }
      }
      
      // The next model is read and becomes the validation listener before super.doNext moves the
      // current step, since the step index decides which model resolves.
      DeletePDBPageModel nextDeletePageModel = getNextDeletePageModel();
      nextDeletePageModel.read();
      intgBean.setValidationListener(nextDeletePageModel);
      return super.doNext();
    }
    catch (Exception e)
    {
      s_log.severe("Error during onNext of page model.",  e);
      // Any failure keeps the user on the current stop (null outcome) and shows the exception as a
      // page message.
      addMessage(FacesMessage.SEVERITY_ERROR,
                                      e.toString(),
                                      e.getMessage());
      return null;
    }    
  }
  
  //------------------------------------------------------------------------------------
  @Override
  public String doPrev()
  {
    DeletePDBPageModel deletePageModelCurrent = getCurrentDeletePageModel();
    DeletePDBPageModel deletePageModelPrev = getPrevDeletePageModel();
    // The listener is switched before onPrev runs. A failure in onPrev, write or read is only
    // logged, and the train still steps back.
    deletePageModelPrev.getDeletePDBDataBean().getValidationIntgBean().setValidationListener(deletePageModelPrev);
    try
    {
      deletePageModelCurrent.onPrev();
      deletePageModelCurrent.write();
      deletePageModelPrev.read();
    }
    catch(Exception e)
    {
      s_log.warning("Exception while doPrev.",  e);
    }
    return super.doPrev();
  }  
    
  //------------------------------------------------------------------------------------
  // Returns the zero-based index of the previous step's page model.
  private  int getAdjustedPrevStepIndex()
  {
     // For step 2 this gives 0, the source page model. On step 1 it gives -1, and the array lookup
     // would throw.
     int adjustedPrevStepIndex = getCurrentStep() - 1;

     return adjustedPrevStepIndex - 1;
  }

  private DeletePDBPageModel getCurrentDeletePageModel()
  {
    return (DeletePDBPageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
  }
  
  private DeletePDBPageModel getPrevDeletePageModel()
  {
    return (DeletePDBPageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedPrevStepIndex()]);
  }
  
  public String getCurrentMessage()
  {
    return null;
  } 
   
  //================================================================================
  // *** PRIVATE DATA ***
  //================================================================================
  
  /**
   * Progress handler object
   */
  private ProgressHandler m_progressHandler = null;

  /**
   * Resource bundle to get the labels of the train stops
   */
  private ResourceBundle m_configBundle = null;

  /**
   * The stop names to show in the enhanced mode training wheel.
   */
  private HashMap<String, String> m_stopNames = null;

  /**
   * Progress message are cached here.
   */
  private HashMap<String, String> progressMessages = null;
  
  private String executionGUID = null;

  /**
   * Order follows the train stops: index 0 is step 1 and index 2 is step 3. The source model is
   * page-flow scoped, so it outlives single views; the other two are view scoped.
   */
  private static final String[] PAGEMODEL_NAMES = {"pageFlowScope.sourcePageModel",
                                                   "viewScope.schedulePageModel",
                                                   "viewScope.reviewPageModel"};

  private String targetName;
  private String targetType;

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  /**
   * Apart from the name, this only rebuilds the stop labels; progressMessages is never filled, so
   * getDisplayMessages returns null until setProgressMessages is called.
   */
  private void initDisplayMessages()
  {
    setEnablePlusOne(true);
    Locale locale = NLSUtil.getClientLocale();
    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
    m_stopNames = new HashMap<String, String>();
    m_stopNames.put("step1", m_configBundle.getString("PLUGGABLE_DATABASE_SELECT_PDBS"));
    m_stopNames.put("step2", m_configBundle.getString("PLUGGABLE_DATABASE_SCHEDULE"));
    m_stopNames.put("step3", m_configBundle.getString("PLUGGABLE_DATABASE_REVIEW"));
  }

  public void setStopNames(HashMap<String, String> m_stopNames)
  {
    this.m_stopNames = m_stopNames;
  }

  public HashMap<String, String> getStopNames()
  {
    return m_stopNames;
  }
  
  /* the default activity selected on this page */
  public String getDefaultActivity()
  {
    return "deletePdbSource";
  }
  
  /**
   * A change to a validated input drops cached step results, counts and user responses, which
   * forces validation to run again on the next doNext.
   */
  public void invalidatePreviousResults(ValueChangeEvent event)
  {
    DeletePDBPageModel deletePdbPageModel = getCurrentDeletePageModel();
    DeletePDBDataBean dataBean = (DeletePDBDataBean)AdfUtil.resolveVariable("pageFlowScope.deletePDBDataBean");
    ValidationIntgBean intgBean = dataBean.getValidationIntgBean();
    intgBean.setValidationListener(deletePdbPageModel);
    intgBean.clearStepsCache();
    //NOTE: this is deliberately kept to make sure that that re-validation is run
    // in progress.  
    intgBean.clearUserResponse();   
    intgBean.clearValidationCountsCache();
    ValidationView.refreshValidationMessageSegment();   
  }
  
  private int getAdjustedCurrentStepIndex()
    {
      int adjustedCurrentIndex =
        getCurrentStep();
  
      // Steps are one-based, page model names are zero-based.
      return adjustedCurrentIndex - 1;
    }
  
    public void setProgressHandler(ProgressHandler m_progressHandler)
  {
    this.m_progressHandler = m_progressHandler;
  }

  public ProgressHandler getProgressHandler()
  {
    return m_progressHandler;
  }

  public void setProgressMessages(HashMap<String, String> progressMessages)
  {
    this.progressMessages = progressMessages;
  }

  public HashMap<String, String> getProgressMessages()
  {
    return progressMessages;
  }
  
  public void returnFromValidation(ReturnEvent event)
  {
    // A non-null return value from the validation dialog means the user chose to submit.
    boolean isSubmit = event.getReturnValue() != null;
    // A non-null return value means the user chose to submit.
    if(isSubmit)
    {
      String outcome = doNext();
      // This outcome reopens the validation results dialog with a script instead of navigating.
      if ("showValidationResults".equals(outcome))
      {
        AdfUtil.addScript("DbConfigLib.launchValidationDialog()");
      }
      else
      {
        FacesContext context = FacesContext.getCurrentInstance();
        // Navigate.
        NavigationHandler nav = context.getApplication().getNavigationHandler();
        nav.handleNavigation(context, null, outcome);
      }
    }
  }
  
  /* Target Context methods */
  public String getTargetContextTargetName()
  {
    return this.getTargetName();
  }
  
  public String getTargetContextTargetType()
  {
    return this.getTargetType();
  }
  
  /**
   * Query parameters are added only when both target name and type are non-empty. They are
   * appended without URL encoding.
   */
  public String getReturnURL()
  {
    StringBuffer url = new StringBuffer("/em/faces/pdb-prov-console");
    
    if (getTargetName() != null && !getTargetName().equals("")
        && (getTargetType() != null) && !getTargetType().equals(""))
    {
        url.append("?");
        url.append("target="+getTargetName());
        url.append("&");
        url.append("type="+getTargetType());
    }
    
    return url.toString();
  }

  public void invalidatePreviousResults()
  {
    DeletePDBPageModel deletePdbPageModel = null;  
    DeletePDBDataBean dataBean = (DeletePDBDataBean)AdfUtil.resolveVariable("pageFlowScope.deletePDBDataBean");
    deletePdbPageModel = (DeletePDBPageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
    ValidationIntgBean intgBean = dataBean.getValidationIntgBean();
    intgBean.setValidationListener(deletePdbPageModel);
    intgBean.clearStepsCache();
    //NOTE: this is deliberately kept to make sure that that re-validation is run
    // in progress.  
    intgBean.clearUserResponse();   
    intgBean.clearValidationCountsCache();
    ValidationView.refreshValidationMessageSegment();   
  }
  
  public String getDpExecURL()
  {
    String customUrl = null;
    try
    {
      ProcedureExecutionManager pem = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext()
                                                                                         .getConnection())
                                                                     .getExecutionManager();
      // Only the first execution found for the submission GUID is tracked. If the GUID is null or
      // nothing matches, the method returns null.
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(executionGUID);
      
      if (procInfoList != null  && procInfoList.size() > 0)
      {
        ProcedureExecutionInfo execInfo = procInfoList.get(0);
        
        String execGuid = execInfo.getGUID();
        
        customUrl = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection())
                                    .getUIManager()
                                    .getExecutionTrackingURL(execGuid,  (ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext());
      }      
    }
    catch (Exception e)
    {
      s_log.severe("Error while getting the execution tracking URL for Dp submitted to create PDB: ", e);
    }
    return customUrl;
  }
  
}
