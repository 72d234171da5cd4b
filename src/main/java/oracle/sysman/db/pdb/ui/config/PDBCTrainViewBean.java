/*
 * Drives a five-step wizard for creating a pluggable database and hands the finished request off
 * as a deployment procedure. Each step has a page model, looked up by expression name from
 * PAGEMODEL_NAMES at the current step minus one. On each forward move the current model is
 * written; if validation has to run first, the progress handler is launched and this bean receives
 * its callbacks, running the validation and then advancing. The next model is read before
 * navigation, and the validation integration bean's listener is moved to it. processSubmit stores
 * the submission GUID in executionGUID, which getDpExecURL later uses to build the tracking link
 * shown after confirmation.
 */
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
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBCreateBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class PDBCTrainViewBean extends AbstractTrainViewBean
  implements AdvConfirmationDlgListener, IProgressIntg
{
  private static final Logger s_log = Logger.getLogger(PDBCTrainViewBean.class);

  private ProgressHandler m_progressHandler = null;
  /**
   * Maps stop keys "step1" to "step5" to localized step titles; it is filled once in the
   * constructor from the client-locale bundle.
   */
  private HashMap<String,String> m_stopNames = null;
  private ResourceBundle m_configBundle = null;
  /**
   * Messages for the progress dialog, keyed by TASK_NAME, COMPLETED_MESSAGE,
   * COMPLETED_WITH_WARNINGS_MESSAGE and FAILED_MESSAGE; it is built lazily by getDisplayMessages
   * or eagerly by initializeData.
   */
  private HashMap<String,String> progressMessages = null;
  /**
   * Submission id returned by processDP in processSubmit; it stays null until a submission
   * succeeds, and getDpExecURL depends on it.
   */
  private String executionGUID = null;
  private String targetName;
  private String targetType;

  /**
   * Indexed by the zero-based step index, so the order must match the train's stops: source,
   * identification, storage, schedule, review. The last two live in view scope, not page-flow
   * scope.
   */
  private final static String[] PAGEMODEL_NAMES = { "pageFlowScope.sourcePageModel",
                                                    "pageFlowScope.identificationPageModel",
                                                    "pageFlowScope.storagePageModel",
                                                    "viewScope.schedulePageModel",
                                                    "viewScope.reviewPageModel" 
                                                  };

  /**
   * A value of -1 means the PDB count has not been queried yet; isDisableTrain fills it on first
   * use and reuses it afterwards.
   */
  private int noOfPdbsInCDB = -1;
  private boolean standardEdition = true;
  
  /**
   * Loads the message bundle for the client's locale first, because every stop name below is read
   * from it; a missing key makes the constructor throw.
   */
  public PDBCTrainViewBean()
  {
    setEnablePlusOne(true);
    Locale locale = NLSUtil.getClientLocale();
    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);

    /**
     * Initialize the names of each step in the train.
     */
    m_stopNames = new HashMap<String,String>();
    m_stopNames.put("step1", m_configBundle.getString("PLUGGABLE_DATABASE_SOURCE"));
    m_stopNames.put("step2", m_configBundle.getString("PLUGGABLE_DATABASE_IDENTIFICATION"));
    m_stopNames.put("step3", m_configBundle.getString("PLUGGABLE_DATABASE_STORAGE"));
    m_stopNames.put("step4", m_configBundle.getString("PLUGGABLE_DATABASE_SCHEDULE"));
    m_stopNames.put("step5", m_configBundle.getString("PLUGGABLE_DATABASE_REVIEW"));    
   
  }

  /**
   * Expects setProgressHandler to have been called already, because it registers this bean as the
   * consumer of progress callbacks (performAction, onProgressActionSuccess and the rest).
   */
  public void initializeData() 
  {
    s_log.info("Entering method: initializeData", new Object[] {});

    /*
     * Inform handler who is listening for progress notifications.
     */
    m_progressHandler.registerProgressConsumer(this);
    /*
     * Set the messages to be shown in the progress dialog.
     */
    initDisplayMessages();
  }


   /**
    * Returns true only for a Standard Edition database that already holds more than one valid PDB.
    * With no target connection it returns false and the train stays enabled. The edition is
    * re-read on each call, but the PDB count is queried only while it still holds -1. For example,
    * with SE and a count of 2, the result is true; with SE and a count of 1, or with any other
    * edition, the result is false.
    */
   public boolean isDisableTrain()
   {
     EMSecurityContext secContext =  EMSecurityContext.getSecurityContext();
     EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);
     if(targetConn == null)
     {
       return false;
     }
     EMConnection conn = (EMConnection)targetConn.getConnection();
     setStandardEdition(conn.isStandardEdition());   
     if(this.noOfPdbsInCDB == -1)
     {
       setNoOfPdbsInCDB(PDBConfigUtil.getNoOfValidPdbs(conn)); 
     }
     
     if(this.isStandardEdition())
     {
       int noOfPdbs = this.getNoOfPdbsInCDB();
       if(noOfPdbs > 1)
         return true;
     }    
     return false;    
   }
   
  /**
   * Saves the current page, then either stops on a model error, launches validation, or reads the
   * next page and advances. Any exception is logged, shown as an error message, and returns null,
   * so the wizard stays on the current step.
   */
  public String doNext()
  {
    PDBCPageModel pdbcPageModel = null;
    pdbcPageModel = (PDBCPageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[this.getAdjustedCurrentStepIndex()]);    
    
    //write the current data
    try
    {
      // onNext runs before write, and write runs even when onNext reports an error outcome, so the
      // entered data is kept in the data bean either way.
      String outcome = pdbcPageModel.onNext();
      pdbcPageModel.write();

      //if there is an error modeling the input we need to quit
      if(outcome != null && !outcome.trim().equals(""))
        return outcome;

      //check if we should run validations
      PlugPDBDataBean dataBean = pdbcPageModel.getPlugPDBDataBean();      
      ValidationIntgBean intgBean = dataBean.getValidationIntgBean();
      intgBean.setValidationListener(pdbcPageModel);
      // Validation is launched only when revalidation is needed and at least one step name exists;
      // in that case the outcome of launchProgress is returned, and the move forward happens later
      // in onProgressActionSuccess.
      if(intgBean.isRevalidationNeeded())
      {
        ArrayList<String> validationSteps = intgBean.getValidationStepNames();
        if(validationSteps!= null && validationSteps.size() > 0)
        {
          s_log.info("Launching ValidationProgress dialog from doNext", new Object[]{});

          //perform the validations and show them
          return m_progressHandler.launchProgress();

        }
      }
      
      //there is no issue so continue on  
      
      //load the next model
      PDBCPageModel pdbcPageModelNext = null;
      // With getCurrentStep returning 2, the next index is 2, which resolves the storage page
      // model; it is read before super.doNext so the next page shows fresh data.
      pdbcPageModelNext = (PDBCPageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[this.getAdjustedNextStepIndex()]);            
      pdbcPageModelNext.read();
      intgBean.setValidationListener(pdbcPageModelNext);
      return super.doNext(); 

    } catch( Exception e ) 
      {
        s_log.severe( "Error during onNext of page model.", e );
        addMessage( FacesMessage.SEVERITY_ERROR, e.toString(), e.getMessage() );
        return null;
      }
  }

  /**
   * Moves the validation listener to the previous model before saving, then writes the current
   * model and reads the previous one. An exception in these steps is only logged, so navigating
   * back still happens.
   */
  public String doPrev() {
    PDBCPageModel pdbcPageModelPrev = null;
    pdbcPageModelPrev = (PDBCPageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[this.getAdjustedPrevStepIndex()]);
    
    PDBCPageModel pdbcPageModelCurr = null;
    pdbcPageModelCurr = (PDBCPageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[this.getAdjustedCurrentStepIndex()]);
    
    pdbcPageModelPrev.getPlugPDBDataBean().getValidationIntgBean().setValidationListener(pdbcPageModelPrev);
    try
    {
        pdbcPageModelCurr.onPrev();
        pdbcPageModelCurr.write();
        pdbcPageModelPrev.read();
    } catch( Exception e ) 
    { 
        s_log.warning("Exception while doPrev.", e);
    }
    return super.doPrev();
  }
    
  /**
   * Two below getCurrentStep; for example, step 3 gives index 1, the identification model. At step
   * 1 it would give -1, which is not a valid array index.
   */
  private int getAdjustedPrevStepIndex()
  {
    int adjustedPrevStepIndex = this.getCurrentStep() - 1 ;
    return adjustedPrevStepIndex - 1;
  }


  /**
   * The yes button, with id sdk_cnf_yes_id, maps to the viewDPExec action; every other component,
   * including the OK (no) button, maps to cancel.
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) 
  {
    HashMap action = new HashMap();
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {

      action.put("ACTION", "viewDPExec");
    }
    else
    {

      action.put("ACTION", "cancel");
    }
    return action;
  }

  /**
   * Looks up the executions for the stored submission GUID and builds the tracking URL from the
   * first one only. It returns null when there is no execution or when any lookup fails, and the
   * failure is logged.
   */
  public String getDpExecURL()
  {
    String customUrl = null;
    try
    {            
      ProcedureExecutionManager pem = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(executionGUID);            

      if (procInfoList != null && procInfoList.size() > 0)
      {
        // Get the first element in the array
        ProcedureExecutionInfo execInfo = procInfoList.get(0);
        String execGuid = execInfo.getGUID();                
        customUrl = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getUIManager().getExecutionTrackingURL(execGuid, 
                      (ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext());             
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error while getting the execution tracking URL for Dp submitted to create PDB: ",e);  
    }      
    return customUrl;
  }


  /**
   * Called through the progress handler to run the current page's validation; the boolean from
   * performValidation is returned unchanged.
   */
  public boolean performAction() throws Exception 
  {

    PDBCPageModel pdbcPageModel = null;
    pdbcPageModel = (PDBCPageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[this.getAdjustedCurrentStepIndex()]);
    
    PlugPDBDataBean dataBean = pdbcPageModel.getPlugPDBDataBean();
    ValidationIntgBean validationBean = dataBean.getValidationIntgBean();
      
    return validationBean.performValidation();
  }


  /**
   * The step names come from the same validation bean that doNext checks, so the progress dialog
   * lists the steps that are about to run.
   */
  public ArrayList<String> getProgressStepNames() 
  {
    PDBCPageModel pdbcPageModel = null;
    pdbcPageModel = (PDBCPageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[this.getAdjustedCurrentStepIndex()]);
    
    PlugPDBDataBean dataBean = pdbcPageModel.getPlugPDBDataBean();
    ValidationIntgBean validationBean = dataBean.getValidationIntgBean();
      
    return validationBean.getValidationStepNames();

  }


  /**
   * Runs once validation has passed. A failure to read the next model is only logged, and the
   * wizard still advances. Navigation is issued directly through the navigation handler with
   * super.doNext's outcome, which is why null is returned here.
   */
  public String onProgressActionSuccess() 
  {
    //load to next model and advance the wizard

    PDBCPageModel pdbcPageModelNext = null;
    pdbcPageModelNext = (PDBCPageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[this.getAdjustedNextStepIndex()]);            
    try
    {
      pdbcPageModelNext.read();
    }
    catch(Exception e)
    {
      s_log.severe("Error while reading next page model.", e);
    }
    
    //make the next screen the listener
    PlugPDBDataBean dataBean = pdbcPageModelNext.getPlugPDBDataBean();
    ValidationIntgBean validationBean = dataBean.getValidationIntgBean();
    validationBean.setValidationListener(pdbcPageModelNext);
    
    //advance the wizard
    String outcome = super.doNext();      
    FacesContext context = FacesContext.getCurrentInstance();                    
    context.getApplication().getNavigationHandler().handleNavigation(context, null, outcome);
    
    return null;
  }

  /**
   * Refreshes the message area and reopens the validation dialog on the client, so the user sees
   * the failures and stays on the current step.
   */
  public String onProgressActionFailure() 
  {
    ValidationView.refreshValidationMessageSegment();
    AdfUtil.addScript("DbConfigLib.launchValidationDialog()");
    return null;    
  }

  public String onProgressException(Exception ex) 
  {
    return null;
  }

  /**
   * Converts getCurrentStep into a PAGEMODEL_NAMES index by subtracting one; for example, step 1
   * gives index 0, the source model.
   */
  private int getAdjustedCurrentStepIndex()
  {
    int adjustedCurrentIndex = this.getCurrentStep();
    return adjustedCurrentIndex - 1; 
      
  }
  /**
   * Equal to getCurrentStep; for example, step 4 gives index 4, the review model. At the last step
   * it would index past the end of the array.
   */
  private int getAdjustedNextStepIndex()
  {
    int adjustedNextStepIndex = this.getCurrentStep() + 1; 
    return adjustedNextStepIndex - 1;    
  }

  public Object getResult() 
  {    
      
    return null;
  }

  /**
   * The query string is added only when both target name and type are non-empty. For example,
   * "cdb1" with "oracle_database" gives
   * /em/faces/pdb-prov-console?target=cdb1&type=oracle_database. Otherwise the bare path is
   * returned.
   */
  public String getReturnURL()
  {
      StringBuffer url = new StringBuffer("/em/faces/pdb-prov-console");
      if (getTargetName() != null && !getTargetName().equals("") && getTargetType() != null && !getTargetType().equals(""))                                                                             
      {
          url.append("?");
          url.append("target=" + getTargetName());
          url.append("&");
          url.append("type=" + getTargetType());
      }

      return url.toString();

  }

  public String getProcessName() 
  { 
    return m_configBundle.getString("CREATE_PLUGGABLE_DATABASE");
  }

  public void processCancel(ActionEvent actionEvent) 
  {

  }

  /**
   * Submits the procedure built in the page-flow data bean. On success it shows a confirmation
   * that offers to view the execution; a null GUID shows nothing. An exception is logged and shown
   * as an error dialog with the submission-failed title.
   */
  public void processSubmit(ActionEvent actionEvent) 
  {
   PlugPDBDataBean dataBean = (PlugPDBDataBean) AdfUtil.resolveVariable( "pageFlowScope.pdbCreateDataBean" );
   PDBCreateBean bean =dataBean.getPdbCreateBean();
   
   Locale locale = NLSUtil.getClientLocale();   
   String rb = "oracle.sysman.db.pdb.ui.DbPdbUiMsg";
   // The bundle is reloaded for the current client locale, replacing the one loaded in the
   // constructor.
   m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
   
   try {
      // Submit the deployment procedure
     executionGUID=dataBean.processDP();
     if (executionGUID!=null)
     {
           ConfirmationData data = new ConfirmationData(rb, null, null, locale);
           String mesg      = MessageFormat.format(m_configBundle.getString("CREATEPDB_DP_SUBMITTED_MSG"), bean.getDeplProcName());        
           data.setPostQuestionText(mesg);         
           data.setNoButtonLabelKey("OK");
           data.setYesButtonLabelKey("VIEW_CREATEDB_DP_EXEC_DET");
           data.setCompleteId("confirmPopup");
           // The yes and no choices made in this dialog arrive at handleConfirmation.
           ConfirmationDlgUtil.showConfirmationDlg(data,
                                                   "pageFlowScope.trainBean");
     }
    } catch (Exception e) {
       s_log.severe("Error while submitting the process",e);
      AdfUtil.showMessageDialog
        (AdfUtil.MESSAGE_TYPE.ERROR,
         m_configBundle.getString("CREATEPDB_DP_SUBMISSION_FAILED"), e.getLocalizedMessage());
    }

  }
  
  /**
   * Builds the messages on first access, so the dialog gets them even if initializeData was not
   * called.
   */
  public HashMap<String,String> getDisplayMessages() 
  {
    if(progressMessages == null)
    {
      initDisplayMessages();
    }
    return progressMessages;
  }

  /**
   * Replaces any messages set earlier through setProgressMessages.
   */
  public void initDisplayMessages()
  {
    progressMessages = new HashMap<String,String>();
    progressMessages.put("TASK_NAME",  m_configBundle.getString("VALIDATION"));
    progressMessages.put("COMPLETED_MESSAGE",  m_configBundle.getString("VALIDATION_SUCCEEDED"));
    progressMessages.put("COMPLETED_WITH_WARNINGS_MESSAGE", m_configBundle.getString("VALIDATION_COMPLETED_WARNINGS"));
    progressMessages.put("FAILED_MESSAGE",  m_configBundle.getString("VALIDATION_FAILED"));

  }
  
  public void setProgressHandler(ProgressHandler m_progressHandler)
  {
    this.m_progressHandler = m_progressHandler;
  }

  public ProgressHandler getProgressHandler()
  {
    return m_progressHandler;
  }

  public void setStopNames(HashMap<String,String> m_stopNames)
  {
    this.m_stopNames = m_stopNames;
  }

  public HashMap<String,String> getStopNames()
  {
    return m_stopNames;
  }

  public void setConfigBundle(ResourceBundle m_configBundle)
  {
    this.m_configBundle = m_configBundle;
  }

  public ResourceBundle getConfigBundle()
  {
    return m_configBundle;
  }

  public void setProgressMessages(HashMap<String,String> progressMessages)
  {
    this.progressMessages = progressMessages;
  }

  public HashMap<String,String> getProgressMessages()
  {
    return progressMessages;
  }

  public String getDefaultActivity()
  {
    return "pdbcSource";
  }

  public String getDPExecutionGUID()
  {
    return executionGUID;
  }

  public String getProgressHandlerEL()
  {
    return null;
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
   * Resolves the shared data bean on every call, so it always returns that bean's current
   * validation state.
   */
  public ValidationIntgBean getValidationIntgBean()
  {     
    PlugPDBDataBean dataBean = (PlugPDBDataBean) AdfUtil.resolveVariable( "pageFlowScope.pdbCreateDataBean" );
    return dataBean.getValidationIntgBean();      
  }

  //listener is the current page model
  public void invalidatePreviousResults( ValueChangeEvent event ) 
  {
    // Value-change variant. It makes the current page the listener, then drops the cached steps,
    // user responses and counts, so the next doNext decides again whether validation must run.
    PDBCPageModel pdbcPageModel = null;
    PlugPDBDataBean dataBean = (PlugPDBDataBean) AdfUtil.resolveVariable( "pageFlowScope.pdbCreateDataBean" );    
    pdbcPageModel = (PDBCPageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[this.getAdjustedCurrentStepIndex()]);
    
    ValidationIntgBean intgBean = dataBean.getValidationIntgBean();
    intgBean.setValidationListener(pdbcPageModel);
    
    intgBean.clearStepsCache();
    intgBean.clearUserResponse();        
    intgBean.clearValidationCountsCache();
    ValidationView.refreshValidationMessageSegment();    
  }


  /**
   * Same reset as the value-change variant, for callers that have no event.
   */
  public void invalidatePreviousResults()
  {
    PDBCPageModel pdbcPageModel = null;
    PlugPDBDataBean dataBean = (PlugPDBDataBean) AdfUtil.resolveVariable( "pageFlowScope.pdbCreateDataBean" );    
    pdbcPageModel = (PDBCPageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[this.getAdjustedCurrentStepIndex()]);
    
    ValidationIntgBean intgBean = dataBean.getValidationIntgBean();
    intgBean.setValidationListener(pdbcPageModel);
    
    intgBean.clearStepsCache();
    intgBean.clearUserResponse();        
    intgBean.clearValidationCountsCache();
    ValidationView.refreshValidationMessageSegment();    
  }


  /**
   * A non-null return value means the user chose to continue. doNext is then run again: if it
   * returns "showValidationResults" the dialog is reopened on the client, and any other outcome,
   * including null, is passed to the navigation handler.
   */
  public void returnFromValidation(ReturnEvent event)
  {
      boolean isSubmit = (event.getReturnValue() != null);
      if( isSubmit )
      {
          //perform step action and advance step if there is no problem
          String outcome = this.doNext();
          if( "showValidationResults".equals(outcome) )
          {
            AdfUtil.addScript("DbConfigLib.launchValidationDialog()");            
          }
          else
          {
            FacesContext context = FacesContext.getCurrentInstance();  
            context.getApplication().getNavigationHandler().handleNavigation(context, null, outcome);
          }
      }
  }

  /**
   * @param targetName the targetName to set
   */
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  /**
   * @return the targetName
   */
  public String getTargetName()
  {
    return targetName;
  }

  /**
   * @param targetType the targetType to set
   */
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  /**
   * @return the targetType
   */
  public String getTargetType()
  {
    return targetType;
  }

  public String getTargetContextTargetName()
  {
    return getTargetName();
  }

  public String getTargetContextTargetType()
  {
    return getTargetType();
  }

  /**
   * Setting -1 makes isDisableTrain query the count again.
   */
  public void setNoOfPdbsInCDB(int noOfPdbsInCDB) {
    this.noOfPdbsInCDB = noOfPdbsInCDB;
  }

  public int getNoOfPdbsInCDB() {
    return noOfPdbsInCDB;
  }

  public void setStandardEdition(boolean standardEdition) {
    this.standardEdition = standardEdition;
  }

  public boolean isStandardEdition() {
    return standardEdition;
  }
}
