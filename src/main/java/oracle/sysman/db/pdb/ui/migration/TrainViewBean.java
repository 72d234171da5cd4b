/*
 * Drives a four-step database migration wizard (options, database list, schedule, review) and
 * submits the resulting migration job. Each 1-based train step maps to the page model named at
 * index step - 1 of PAGEMODEL_NAMES, resolved through EL on every call. setDataBean and
 * setProgressHandler must be called before initializeData, which validates the source credentials
 * and target, prepares the data bean and first page, and registers this bean with the progress
 * handler. Next on a page model that implements IProgressPage goes through the progress handler,
 * which reports back through onProgressActionSuccess or onProgressActionFailure. doSubmit builds a
 * DBMigrateJob and stores the execution GUID, which getDpExecURL later uses to build a tracking
 * URL.
 */
package oracle.sysman.db.pdb.ui.migration;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.config.ui.progress.IProgressIntg;
import oracle.sysman.db.config.ui.progress.ProgressHandler;
import oracle.sysman.db.pdb.model.migration.MigrationSecUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.consolidation.util.FeatureUsageUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.migration.job.DBMigrateJob;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.db.validation.CDBValidator;
import oracle.sysman.emo.db.validation.CredentialValidator;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * Serves as the wizard's train controller, as the confirmation dialog listener for the submit
 * popup, and as the progress consumer for page models that validate remotely.
 */
public class TrainViewBean extends AbstractTrainViewBean implements AdvConfirmationDlgListener,
    IProgressIntg
{
  // Log4j Logger
  private static final Log4jLogger s_log = Log4jLogger.getInstance(TrainViewBean.class);
  private MigrationDataBean m_dataBean; // data bean instance
  /**
   * EL names of the page models in train order; step n uses index n - 1, so step 2 resolves
   * dbListPageModel.
   */
  private static final String[] PAGEMODEL_NAMES =
  { "pageFlowScope.optionsPageModel", "pageFlowScope.dbListPageModel", "pageFlowScope.schedulePageModel",
      "pageFlowScope.reviewPageModel" };

  // Step IDs to Step NLS Names map.
  private HashMap<String, String> m_stopNames = null;

  // Is Train disabled
  private boolean m_disableTrain = false;

  // GUID of the execution if it has been submitted.
  private String m_executionGUID = null;

  // resource bundles

  private ResourceBundle m_configBundle = null;

  /**
   * Injected through setProgressHandler; initializeData and doNext dereference it, so it must be
   * set before either runs.
   */
  private ProgressHandler m_progressHandler = null;
  
  /**
   * Set to true by performSourceValidations when the source checks fail; only the setter resets
   * it.
   */
  private boolean m_nxtBtnDisabled;

  /**
   * ResourceBundle.getString throws MissingResourceException for an absent key, so any missing
   * step label makes construction fail.
   */
  public TrainViewBean()
  {
    // Locale
    Locale locale = NLSUtil.getClientLocale();

    // Get resource bundles.
    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);

    // Do we need plus one icon
    setEnablePlusOne(false);

    // Create the step map
    m_stopNames = new HashMap<String, String>();
    m_stopNames.put("step2", m_configBundle.getString("DATABASES"));
		m_stopNames.put("step1", m_configBundle.getString("MIG_STEP_OPTIONS"));
		m_stopNames.put("step3", m_configBundle.getString("MIG_STEP_SCHEDULE"));
		m_stopNames.put("step4", m_configBundle.getString("MIG_STEP_REVIEW"));
  }

  @Override
  public Object getResult()
  {

    // There is no result.
    return null;
  }

  @Override
  public String getProcessName()
  {
    // Uses the same bundle key as getWindowTitle, so the process name and the window title always
    // match.
    return m_configBundle.getString("MIG_PROC_NAME");
  }

  @Override
  public void processCancel(ActionEvent actionEvent)
  {
    // Cancel from other places
    // NOT used.
  }

  @Override
  public void processSubmit(ActionEvent actionEvent)
  {
    // Submit from other contexts.
    // NOT used.
  }

  public void setDataBean(MigrationDataBean dataBean)
  {
    m_dataBean = dataBean;
  }

  /**
   * Train Stop Click.
   * 
   * @param ae
   */
  public void processTrain(ActionEvent ae)
  {
    // Each train stop click passes true to the inherited setStopTrain.
    setStopTrain(true);
  }

  public MigrationDataBean getDataBean()
  {
    return m_dataBean;
  }

  @Override
  public String getTargetContextTargetName()
  {
    // May return the parent CDB rather than the name first set, because performSourceValidations
    // can replace the data bean's target.
    return m_dataBean.getTarget();
  }

  @Override
  public String getTargetContextTargetType()
  {
    return m_dataBean.getTargetType();
  }

  /**
   * The order matters: the credential check, then source validations (which may switch the target
   * to a CDB), then data bean setup, then the first page. Only after that is this bean registered
   * as a progress consumer, and the dialog close behavior set to NONE.
   */
  public void initializeData()
  {
    // Get the saved cdb credential ref for this target before initializing dataBean or making any more calls.
    EMCredentialReference cdbCredRef = MigrationSecUtil.getDBCredentialRef(m_dataBean.getTarget(), m_dataBean.getTargetType());

    // The result from above may be null as MigrationCredentials interview may still be not done.
    if (cdbCredRef == null)
    {
      // With no saved credential the data bean and first page stay uninitialized, and this bean is
      // never registered with the progress handler.
      return;
    }

    // Perform all the needed source validations before going to option pages
    performSourceValidations(cdbCredRef);

    // Initialize common data.
    m_dataBean.initializeData();

    // Resolve the OMS Perl Path before proceeding further.
    ServletContext servletContext = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
    // The resolved path is stored on the data bean; doSubmit resolves it again for the job itself.
    String omsPerlPath = DBVerify.getOMSPerlPath(servletContext, null);
    m_dataBean.setOmsPerlPath(omsPerlPath);

    // Initialize the first page
    OptionsPageModel pageModel = (OptionsPageModel) AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[0]);

    // Call initialize data.
    try
    {
      // A failure here is only logged at debug level, so the wizard still opens with a partly
      // initialized options page.
      pageModel.initializeData();
    } catch (Exception e)
    {
      s_log.debug("Exception initializing Data for TrainBean :", e);
    }

    // Register the TrainBean as inteested in progress handler events.
    m_progressHandler.registerProgressConsumer(this);

    // There is not pop up closing for wizards.
    m_progressHandler.setCloseBehvr(ProgressHandler.CloseDlgBehavior.NONE);
  }

  /**
   * Null until doSubmit gets a GUID back from a submission.
   */
  public String getDPExecutionGUID()
  {
    return m_executionGUID;
  }

  /**
   * Returns The Window title for the train
   * 
   * @return
   */
  public String getWindowTitle()
  {
    return m_configBundle.getString("MIG_PROC_NAME");
  }

  /**
   * Handles Next in three ways: validation errors keep the user on the page; a progress page hands
   * off to asynchronous validation; any other page is saved, the next page is initialized on first
   * visit, and the train advances.
   */
  public String doNext()
  {
    // getCurrentStep() is 1-based, so this resolves the page being left; at step 1 it is the
    // options page at index 0.
    BasePageModel prevPageModel = (BasePageModel) AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep() - 1]);
    ArrayList<String> errors = prevPageModel.doBasicValidations();

    // If any errors, then no further steps.
    if (errors != null && errors.size() > 0)
    {
      for (String err : errors)
      {
        // The ERROR_IN_OTHR_DBS marker gets no dialog of its own, but because the error list is
        // non-empty it still stops the step.
        if (!err.equals("ERROR_IN_OTHR_DBS"))
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, err, err);
        }
      }

      // Warnings are shown alongside the errors, so the user sees both before fixing the page.
      ArrayList<String> pageWarnings = prevPageModel.getWarnings();
      for (String warn : pageWarnings)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, warn, warn);
      }

      // A null outcome keeps JSF on the current page.
      return null;
    } else
    {
      // check if previous bean is a progress page or not.
      Object obj = AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep() - 1]);
      if (obj instanceof IProgressPage)
      {
        IProgressPage progPage = (IProgressPage) obj;
        // Saving, warnings and initializing the next page all happen later in
        // onProgressActionSuccess, after the remote validation ends.
        return m_progressHandler.launchProgress(progPage.isMultiStep());
      } else
      {
        // Saves the page being left before the next page reads from the data bean.
        prevPageModel.saveData();

        // Index getCurrentStep() is the page being entered; from step 2 that is the schedule page
        // at index 2.
        BasePageModel curPageModel = (BasePageModel) AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep()]);
         
        ArrayList<String> pageWarnings = prevPageModel.getWarnings();
        // If this is the last page then check all warnings.
        if ("pageFlowScope.reviewPageModel".equals(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep()]))
        {
          // Collects warnings from earlier pages when entering review. From step 3, i starts at 1
          // and stops before 0, so only the database list page's warnings are added to the
          // schedule page's.
          for (int i = getCurrentStep() - 2; i > 0; i--)
          {
            BasePageModel pageModel = (BasePageModel) AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[i]);
            pageWarnings.addAll(pageModel.getWarnings());
          }
        }

        for (String warn : pageWarnings)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, warn, warn);
        }
        
        // Initializes a page only on its first visit, so going Back and then Next again does not
        // initialize it a second time.
        if (!curPageModel.isInitialized()){
          curPageModel.initializeData();
        }

        // The inherited doNext advances the train and returns the navigation outcome.
        return super.doNext();
      }
    }
  }

  public String doPrev()
  {
	// Steps 1 and 2 go back without showing any warnings.
	if (getCurrentStep() > 2)
    {
		// getCurrentStep() - 2 is the index of the page being returned to. From
		// step 3 that is the database list page, index 1.
		BasePageModel warnPageModel = (BasePageModel) AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep() - 2]);
		ArrayList<String> pageWarnings = warnPageModel.getWarnings();		
	    // For the database list page, the warnings shown are those of the selected target rather
	    // than the page's own list.
	    if("pageFlowScope.dbListPageModel".equals(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep()-2])){
	        DBListPageModel dbListPage = (DBListPageModel)AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep()-2]);
	        pageWarnings.clear();//it clears any earlier warnings in Select Database page
	        // With no selected target, the list stays empty after the clear, so no warnings are
	        // shown.
	        if(dbListPage.getSelectedTarget()!=null){
	        	pageWarnings.addAll(dbListPage.getSelectedTarget().getWarnings());
	        }
    	}
	      	
      for (String warn : pageWarnings)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, warn, warn);
      }      
      
      return super.doPrev();
    }
    return super.doPrev();
  }

  /**
   * Returns Current Page model.
   * 
   * @return current page model
   */
  public BasePageModel getCurrentPageModel()
  {
    // The index is getCurrentStep() - 1, as elsewhere, because steps are 1-based while
    // PAGEMODEL_NAMES is 0-based.
    return (BasePageModel) AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep() - 1]);
  }

  /**
   * Analyze jobs.
   * 
   * @return null
   */
  public String doAnalyze()
  {
    return null;
  }


  /**
   * Action method submits the migration job
   * 
   * @return
   */
  public String doSubmit()
  {
    // The locale and bundle name are passed to ConfirmationData so the dialog's button keys
    // resolve in the client's language.
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.db.pdb.ui.DbPdbUiMsg";
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    // The interview context comes from the session attribute intwCtx and is used only by the
    // standard submit path.
    InterviewContext interviewContext = (InterviewContext) request.getSession().getAttribute("intwCtx");
	DBMigrateJob migratejob=null;
    try
    {
	// Minimum-downtime TTS builds the job from its own job data; all other modes use the general
	// migration job data.
	if(m_dataBean.isMinDownTimeTTS())
		migratejob = new DBMigrateJob(m_dataBean.getMinDownTimeTTSJobData());
	else
		migratejob = new DBMigrateJob(m_dataBean.getMigrationJobData());
      // Resolve the OMS Perl Path before proceeding further.
      ServletContext servletContext = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
      String omsPerlPath = DBVerify.getOMSPerlPath(servletContext, null);
      migratejob.setOmsPerlPath(omsPerlPath);

      if(m_dataBean.isMinDownTimeTTS()){
    	  
    	  // The TTS submission does not take the interview context.
    	  m_executionGUID = migratejob.submitMinDownTimeMigTTSDP();
      }else{
    	  m_executionGUID = migratejob.submit(interviewContext);
      } 
	  
      // A null GUID skips feature logging and the confirmation dialog, so the user sees nothing
      // further.
      if (m_executionGUID != null)
      {
    	// Logs ECM feature usage
    	logMigrationFeatureUsage();  
        ConfirmationData data = new ConfirmationData(rb, null, null, locale);
        String msg = MessageFormat.format(m_configBundle.getString("PDB_MIGRATION_JOB_SUBMIT"), m_dataBean.getJobName());
        // Chooses the message by TTS phase (prepare, incremental or final); any other phase, and
        // every non-TTS job, keeps the generic submit message.
        if(m_dataBean.isMinDownTimeTTS() && m_dataBean.getTTSPhase().equals("prepare")){
        	msg = MessageFormat.format(m_configBundle.getString("MIN_DOWNTIME_TTS_SUBMIT_PREPARE"), m_dataBean.getJobName());
        }else if(m_dataBean.isMinDownTimeTTS() && m_dataBean.getTTSPhase().equals("incremental")){
        	msg = MessageFormat.format(m_configBundle.getString("MIN_DOWNTIME_TTS_SUBMIT_ROLLFORWARD"), m_dataBean.getJobName());
        }else if(m_dataBean.isMinDownTimeTTS() && m_dataBean.getTTSPhase().equals("final")){
        	msg = MessageFormat.format(m_configBundle.getString("MIN_DOWNTIME_TTS_SUBMIT_FINAL"), m_dataBean.getJobName());
        }
        data.setPostQuestionText(msg);
        data.setNoButtonLabelKey("OK");
        data.setYesButtonLabelKey("VIEW_JOB");
        data.setCompleteId("confirmPopup");
        // The dialog calls back into this bean through the EL name pageFlowScope.trainBean;
        // handleConfirmation maps its buttons.
        ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
      }
    } catch (Exception ex)
    {
      // Any exception here, including one from feature usage logging after a successful submit, is
      // shown as an error dialog; in that case m_executionGUID is already set.
      s_log.debug("Exception submitting job : ", ex);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), ex.getMessage());
    }

    s_log.debug("Leaving method: doSubmit");

    return "";
  }

  /**
   * This method logs ECM feature usage
   */
  private void logMigrationFeatureUsage() 
  throws SQLException, Exception
  {
    	s_log.debug("Entering logMigrationFeatureUsage");
  	
	    String cdbTarget = getTargetContextTargetName();
	    String cdbType = getTargetContextTargetType();
	    
    	// Usage is logged only for Data Pump, describe, or the final TTS phase, so the prepare and
    	// incremental TTS runs record nothing.
    	if (m_dataBean.isDatapump()||m_dataBean.isDescribe()||(m_dataBean.isMinDownTimeTTS() && m_dataBean.getTTSPhase().equals("final"))){
    		// Logs one row for the destination target, then one more for each selected source
    		// target below.
    		FeatureUsageUtil.logFeatureUsage(EMExecutionContext.getExecutionContext().getConnection(), 
	      		  "db_lifecycle_mgmt", "DATABASE_MIGRATION", cdbTarget, cdbType);
	      	s_log.debug("Logged Feature usage for cdb target - pdb migration");

	        // log last set of feature usage data
	        ArrayList<DBTargetUIBean> selectedTargetList = getSelectedSourceTargetList();
	        // An empty source list means only the destination target is logged.
	        for (DBTargetUIBean db : selectedTargetList)
	        {
	        	String sourceTarget = db.getTargetName();
	        	String sourceType = db.getTargetType();
	      	  
	        	FeatureUsageUtil.logFeatureUsage(EMExecutionContext.getExecutionContext().getConnection(), 
	          		"db_lifecycle_mgmt", "DATABASE_MIGRATION", sourceTarget, sourceType);
	        }
	        s_log.debug("Logged Feature usage for source targets - pdb migration");
    	}
        s_log.debug("Exiting logMigrationFeatureUsage");
    }

	/**
	 * get List of source targets selected by the user
	 * @return ArrayList container of Source Targets
	 */
  private ArrayList<DBTargetUIBean> getSelectedSourceTargetList()
  {
	 // The standalone database list on the data bean serves as the set of source targets.
	 return getDataBean().getStandaloneDBList();
  }

  /**
   * View Job if the user selects View Job
   */
  @Override
  public HashMap handleConfirmation(ActionEvent event, HashMap checkBoxData)
  {
    s_log.debug("Entering method: handleConfirmation");

    HashMap action = new HashMap();

    // sdk_cnf_yes_id is the Yes button, which doSubmit labels VIEW_JOB; it maps to the viewDPExec
    // action, and every other button maps to cancel.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      action.put("ACTION", "viewDPExec");

    } else
    {
      action.put("ACTION", "cancel");
    }

    s_log.debug("Leaving method: handleConfirmation");

    return action;
  }

  /**
   * Map of step map of step IDs to step nls id names
   * 
   * @return step id / step name map
   */
  public HashMap<String, String> getStopNames()
  {
    return m_stopNames;
  }

  /**
   * Sets whether train is disabled
   * 
   * @param disableTrain
   */
  public void setDisableTrain(boolean disableTrain)
  {
    m_disableTrain = disableTrain;
  }

  /**
   * Is train disabled
   * 
   * @return boolean
   */
  public boolean isDisableTrain()
  {
    return m_disableTrain;
  }

  /**
   * Gets the return target URL
   * 
   * @return string
   */
  public String getReturnURL()
  {
    s_log.debug("Entering method: getReturnURL");
    StringBuffer url = new StringBuffer("/em/faces/pdb-prov-console"); //$NON-NLS-1$
    String targetName = m_dataBean.getTarget();
    String targetType = m_dataBean.getTargetType();
    // The query is added only when both name and type are non-empty; for name t1 and type x the
    // result is /em/faces/pdb-prov-console?target=t1&type=x.
    if (targetName != null && !targetName.equals("") && targetType != null && !targetType.equals(""))
    {
      url.append("?"); //$NON-NLS-1$
      url.append("target=" + targetName);//$NON-NLS-1$
      url.append("&"); //$NON-NLS-1$
      url.append("type=" + targetType);//$NON-NLS-1$
    }
    s_log.debug("Leaving method: getReturnURL with " + url.toString());
    return url.toString();

  }

  @Override
  public String performStepAction() throws Exception
  {
    // Runs the current page's remote validations when it is a progress page; every other page
    // yields an empty result.
    Object obj = AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep() - 1]);

    String res = "";

    if (obj instanceof IProgressPage)
    {
      IProgressPage progPage = (IProgressPage) obj;
      res = progPage.doRemoteValidations();
    }

    return res;
  }

  @Override
  public boolean performAction()
  {
    // Not using.
    return false;
  }

  @Override
  public String getCurrentMessage()
  {
    // Returns the progress page's running message, or an empty string for any other page.
    Object obj = AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep() - 1]);

    if (obj instanceof IProgressPage)
    {
      IProgressPage progPage = (IProgressPage) obj;
      return progPage.getCurrentMessage();
    }

    return "";
  }

  @Override
  public ArrayList<String> getProgressStepNames()
  {
    return null;
  }

  @Override
  public String onProgressActionSuccess()
  {
    // Repeats the save, warning and lazy-init steps of the non-progress branch of doNext, for the
    // page whose remote validation just succeeded.
    BasePageModel prevPageModel = (BasePageModel) AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep() - 1]);
    prevPageModel.saveData();

    BasePageModel currPageModel = (BasePageModel) AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep()]);

    ArrayList<String> pageWarnings = prevPageModel.getWarnings();
    // If this is the last page then check all warnings.
    if ("pageFlowScope.reviewPageModel".equals(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep()]))
    {
      // Uses the same backward warning walk as doNext, so entering review from step 3 adds only
      // the database list page's warnings.
      for (int i = getCurrentStep() - 2; i > 0; i--)
      {
        BasePageModel pageModel = (BasePageModel) AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[i]);
        pageWarnings.addAll(pageModel.getWarnings());
      }
    }

    for (String warn : pageWarnings)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, warn, warn);
    }
    
    if (!currPageModel.isInitialized())
    {
      currPageModel.initializeData();
    }

    String outcome = super.doNext();
    FacesContext context = FacesContext.getCurrentInstance();
    // This callback returns null instead of an outcome, so the outcome from the inherited doNext
    // is handed straight to the navigation handler to move the train.
    context.getApplication().getNavigationHandler().handleNavigation(context, null, outcome);

    return null;
  }

  @Override
  public String onProgressActionFailure()
  {
    Object obj = AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep() - 1]);

    if (obj instanceof IProgressPage)
    {
      IProgressPage progPage = (IProgressPage) obj;
      ArrayList<String> progErrors = progPage.getProgressErrors();
      // A null error list is tolerated; the warnings below are shown either way.
      if (progErrors != null)
      {
        for (String err : progErrors)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, err, err);
        }
      }
      // The progress page is also cast to BasePageModel, so every IProgressPage used here must
      // extend it.
      BasePageModel prevPageModel = (BasePageModel) obj;
      ArrayList<String> pageWarnings = prevPageModel.getWarnings();
      
      for (String warn : pageWarnings)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, warn, warn);
      }
      
      // On step 2 the database list view is refreshed so it shows the validation results for the
      // listed databases.
      if (getCurrentStep() == 2)
      {
        DBListView view = (DBListView) AdfUtil.resolveVariable("viewScope.dbListView");
        view.refreshAfterValidations();
      }
    }

    return null;
  }

  @Override
  public String onProgressException(Exception ex)
  {
    return null;
  }

  @Override
  public HashMap<String, String> getDisplayMessages()
  {
    // Returns null for pages that do not report progress messages.
    Object obj = AdfUtil.resolveVariable(TrainViewBean.PAGEMODEL_NAMES[getCurrentStep() - 1]);

    if (obj instanceof IProgressPage)
    {
      IProgressPage progPage = (IProgressPage) obj;
      return progPage.getDisplayMessages();
    }

    return null;
  }

  public void setProgressHandler(ProgressHandler m_progressHandler)
  {
    this.m_progressHandler = m_progressHandler;
  }

  public ProgressHandler getProgressHandler()
  {
    return m_progressHandler;
  }

  public String getProgressHandlerEL()
  {
    // EL location of the progress handler, returned for the progress UI to use.
    return "pageFlowScope.progressHandler";
  }

  public String getHelpID()
  {
    return "pluggable_migrate_container";
  }
  
  /**
   * Runs in two stages: first a SYSDBA credential check against the wizard's target; if that
   * passes, CDB checks against the target, which may have been switched to the parent CDB. A
   * failure in either stage disables Next and posts its error and warning messages.
   */
  private void performSourceValidations(EMCredentialReference cdbCredRef)
  {
    s_log.debug("Entering performSourceValidations() in TrainViewBean.");
    boolean resultVal = true;
    ValidationContext context = new ValidationContext();
    ValidationResult result = new ValidationResult();
    String cdbTarget =  m_dataBean.getTarget();
    String cdbTargetType =  m_dataBean.getTargetType();
    context.setTargetName(cdbTarget);
    context.setTargetType(cdbTargetType);
    
    // Check if credential can be used for PDB migration
    context.put("CREDENTIAL_REFERENCE", cdbCredRef);
    context.put("CHECK_SYSDBA", "YES");
    CredentialValidator credVldtr = new CredentialValidator(context);
    try
    {
      // If validation throws, result stays the fresh ValidationResult created above, and its
      // getResult decides the outcome.
      result = credVldtr.validate();
    } catch (ValidationException ve)
    {
      s_log.debug("Exception while validating DBCreds for the database " + cdbTarget + ": ", ve);
    }

    resultVal = result.getResult();
    if (resultVal)
    {
      // Get the CDB context for the PDB
      try{
        // A PDB target is replaced by its parent CDB only when the logged-in user passes
        // isLoggedInUserCDBA; every later call on the data bean then sees the CDB.
        if (TargetUtils.isPluggableDB(m_dataBean.getTarget(), m_dataBean.getTargetType())){
          PluggableDB pdb = new PluggableDB(m_dataBean.getTarget());
          if (TargetAuthUtils.isLoggedInUserCDBA(pdb))
          {
            ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(m_dataBean.getTarget());
            m_dataBean.setTarget(cdb.getTargetName());
            m_dataBean.setTargetType(cdb.getTargetType());
          }    
        }
      } catch (PDBException e){
        s_log.debug("Exception while setting CDB context for the calling PDB: ", e);
      }
      
      // Proceed with CDBValidations.
      context =  new ValidationContext();
      context.setTargetName(m_dataBean.getTarget());
      context.setTargetType(m_dataBean.getTargetType());
      // The CDB must be at least version 12.1.0.0.0, and is checked against its PDB limit;
      // duplicate PDB checks are off and the other checks are on.
      context.put("MinimumVersion", "12.1.0.0.0");
      context.put("CHECK_PDB_LIMIT_EXCEEDED", "YES");
      context.put("CHECK_PDB_DUP", "NO");
      context.put("skipBackupCheck", "NO");
      context.put("skipLogModeCheck", "NO");
      context.put("skipOpenModeCheck", "NO");
      context.put("skipUpgradeCheck", "NO");
      context.put("readOnlyMode", "NO");
      CDBValidator cdbValidator = new CDBValidator(context);
      try
      {
        result = cdbValidator.validate();
      } catch (ValidationException ve)
      {
        // A failed CDB validation is not reported to the user here.
        s_log.debug("Exiting performSourceValidations() in TrainViewBean with Exception.");
        // A thrown CDB validation returns early, so Next stays enabled and no message is added.
        return;
      }
      resultVal = result.getResult();                  
    }
    if (!resultVal)
    {
      // Runs for a failed credential check or a failed CDB check alike, using whichever result was
      // last produced.
      m_nxtBtnDisabled = true;
      Iterator results = result.getResultsList().iterator();
      while (results.hasNext())
      {   
        ValidationResult.Message msg = (ValidationResult.Message) results.next();
        if (msg.getMessageType() == ValidationResult.MessageType.ERROR  || msg.getMessageType() == ValidationResult.MessageType.WARNING )
        {
          // A null client id makes each message global instead of tied to one component;
          // informational messages are skipped by the check above.
          FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(getFacesSeverity(msg.getMessageType()), msg.getMessage(), msg.getMessage()));     
        }
      }
    }    
    s_log.debug("Exiting performSourceValidations() in TrainViewBean.");
  }

  /**
   * Maps ERROR and WARNING to the matching Faces severities; any other type becomes SEVERITY_INFO.
   */
  private FacesMessage.Severity getFacesSeverity(ValidationResult.MessageType sev)
  {
    if (sev == ValidationResult.MessageType.ERROR)
    {
      return  FacesMessage.SEVERITY_ERROR;
    }
    else if (sev == ValidationResult.MessageType.WARNING)
    {
      return  FacesMessage.SEVERITY_WARN;
    }
    return  FacesMessage.SEVERITY_INFO;
  }
    
  public void setNxtBtnDisabled(boolean m_nxtBtnDisabled)
  {
    this.m_nxtBtnDisabled = m_nxtBtnDisabled;
  }

  public boolean isNxtBtnDisabled()
  {
    return m_nxtBtnDisabled;
  }
/*
 * returns the URL from the procedure execution manager in order to view execution info of the job submitted to create a PDB.
 */
  public String getDpExecURL()
  {
    String customUrl = null;
    try
    {
      ProcedureExecutionManager pem = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext()
          .getConnection()).getExecutionManager();
      // Looks up executions by the submission GUID from doSubmit; only the first returned
      // execution is used to build the URL.
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(m_executionGUID);
      if (procInfoList != null && procInfoList.size() > 0) // Diagnostics: ensures that the execution is actually
                                                           // submitted.
      {
        ProcedureExecutionInfo execInfo = procInfoList.get(0);
        String execGuid = execInfo.getGUID();
        customUrl = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection())
            .getUIManager()
            .getExecutionTrackingURL(execGuid,
                (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext());
      }
    }
    catch (Exception e)
    {
      // Any lookup failure is logged, and the method returns null instead of a URL.
      s_log.severe("Error while getting the execution tracking URL for Dp submitted to create PDB: ", e);
    }
    return customUrl;
  }

}
