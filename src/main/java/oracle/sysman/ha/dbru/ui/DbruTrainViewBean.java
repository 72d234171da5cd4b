/*
 * Drives a multi-step wizard that prepares and submits a rolling upgrade of a primary database and
 * its standby databases. initializeData runs a chain of checks and may move the working target
 * from a standby or a cluster instance to the primary. It then builds two parallel arrays, step
 * names and page-model expressions, whose length depends on whether bystander physical standbys
 * exist and whether every database uses GI listeners. doNext, doPrev and processTrain look up the
 * current page model by step number, run its validations and register it with the shared
 * validation bean, launching a progress dialog when remote validation is pending. On submit,
 * performDeploymentProcedure copies data-bean values into procedure targets, credentials and
 * global variables, including generated PL/SQL blocks, and submits the procedure.
 */
package oracle.sysman.ha.dbru.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;

import oracle.sysman.db.config.ui.progress.IProgressIntg;
import oracle.sysman.db.config.ui.progress.ProgressHandler;
import oracle.sysman.db.config.ui.validation.ValidationIntgBean;
import oracle.sysman.db.config.ui.validation.ValidationView;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.ReposDBTarget;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbupgrade.InitParamInfo;
import oracle.sysman.emo.util.dbupgrade.validation.BlackoutValidator;
import oracle.sysman.emo.util.dbupgrade.validation.DBCredsValidator;
import oracle.sysman.emo.util.dbupgrade.validation.DBReposValidator;
import oracle.sysman.emo.util.dbupgrade.validation.RACInstanceValidator;
import oracle.sysman.ha.dbru.model.DBInfo;
import oracle.sysman.ha.dbru.model.DbruUtil;
import oracle.sysman.ha.dbru.model.DbruValidationMessage;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Acts as the confirmation-dialog listener through handleConfirmation and as the progress consumer
 * through performAction, getProgressStepNames and the onProgress callbacks, so the progress dialog
 * runs validation through this bean.
 */
public class DbruTrainViewBean extends AbstractTrainViewBean
  implements AdvConfirmationDlgListener, IProgressIntg
{
  /**
   * Names of the two procedure definitions that performDeploymentProcedure may look up; the second
   * is used when the data bean reports use of the DBMS rolling package. The method itself repeats
   * these values as string literals.
   */
  private static final String ROLLING_UPGRADE_DP_NAME = "DB_ROLLING_UPGRADE_DP";
  private static final String ROLLING_UPGRADE_DP_NAME_NG = "RollingUpgradeNG";
  /**
   * Maps the keys step1 to step8 to localized stop labels; all eight labels are built even when
   * initializeData leaves the bystander or listener stop out of the train.
   */
  private HashMap<String, String> m_stopNames;
  /**
   * Loaded once in the constructor for the client locale; every message lookup in this bean reads
   * it.
   */
  private ResourceBundle m_msgBundle;
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DbruTrainViewBean.class);

  /**
   * Step names and page-model expressions are parallel arrays: entry i belongs to train stop i+1.
   * Both stay null until initializeData gets past its checks.
   */
  private String[] stepNames;
  private String[] pageModelArray;

  /**
   * Full ordered list of page-model EL expressions resolved with AdfUtil.resolveVariable. Entries
   * 3 (bystander) and 5 (listeners) are optional; the others always appear in the page-model array
   * in this order.
   */
  private static final String[] PAGEMODEL_NAMES = 
  	{
		"pageFlowScope.selectStandbyPageModel",
		"pageFlowScope.primaryHomePageModel",
		"pageFlowScope.standbyHomePageModel",
		"pageFlowScope.bystanderStandbyPageModel",
		"pageFlowScope.optionsPageModel",
		"pageFlowScope.listenersPageModel",
		"pageFlowScope.procedureDetailsPageModel",
		"pageFlowScope.reviewPageModel"
  	};

  private DbruDataBean m_dataBean;
  /**
   * A warning from local validation kept by holdWarning until releaseWarning posts it after the
   * next page is reached.
   */
  private String m_heldWarning;

  /**
   * Progress dialog labels keyed TASK_NAME, COMPLETED_MESSAGE, COMPLETED_WITH_WARNINGS_MESSAGE and
   * FAILED_MESSAGE; built lazily or by initDisplayMessages.
   */
  private HashMap<String, String> m_progressMessages = null;

  /**
   * Set through setProgressHandler; it has to be set before initializeData and doNext, which both
   * dereference it.
   */
  private ProgressHandler m_progressHandler = null;

  private boolean m_disableTrain = false;

  /**
   * True when the select-standby page model reports no bystander physical standby; it removes the
   * bystander stop from both arrays, so it must be set before they are built.
   */
  private boolean noByStanderPhyStbyExist;
  /**
   * Starts true and is only ever set to false here; once a check fails, initializeData skips the
   * checks that depend on it and disables the train.
   */
  private boolean success = true;
  private String procedureSubMissionGuid = null;
  
  /**
   * Set by createTarget once a new host credential has been saved on the submission connection; it
   * decides whether that connection is committed before submission or rolled back on failure.
   * Nothing resets it on this bean.
   */
  private boolean isCommitNeeded = false;

  public DbruTrainViewBean()
  {
    super.setEnablePlusOne(true);
    // Runs in the constructor because getProcessName, initializeData and every dialog read
    // m_msgBundle.
    buildStopNames();
  }

  private void buildStopNames()
  {
    Locale locale = NLSUtil.getClientLocale();
    m_msgBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HaDbruUiMsg", locale);
    m_stopNames = new HashMap<String, String>();

    m_stopNames.put("step1", m_msgBundle.getString("SELECT_STANDBY_STEP"));
    m_stopNames.put("step2", m_msgBundle.getString("PRIMARY_OH_STEP"));
    m_stopNames.put("step3", m_msgBundle.getString("STANDBY_OH_STEP"));
    m_stopNames.put("step4", m_msgBundle.getString("BYSTANDER_STEP"));
    m_stopNames.put("step5", m_msgBundle.getString("OPTIONS_STEP"));
    m_stopNames.put("step6", m_msgBundle.getString("LISTENERS_STEP"));
    m_stopNames.put("step7", m_msgBundle.getString("PROCEDURE_DETAILS_STEP"));
    m_stopNames.put("step8", m_msgBundle.getString("REVIEW_STEP"));
  }

  public Object getResult()
  {
    return null;
  }

  /**
   * Builds the page-model array with the same two conditions as populateStepNamesArray so both
   * arrays stay index-aligned. Example: no bystander and all databases on GI listeners gives six
   * entries: select standby, primary home, standby home, options, procedure details, review.
   */
  private void populatePageModelArray()
  {
    List<String> pageModelList = new ArrayList<String>();
    pageModelList.add(PAGEMODEL_NAMES[0]);
    pageModelList.add(PAGEMODEL_NAMES[1]);
    pageModelList.add(PAGEMODEL_NAMES[2]);
    if(!noByStanderPhyStbyExist){
    	pageModelList.add(PAGEMODEL_NAMES[3]);
    }
    pageModelList.add(PAGEMODEL_NAMES[4]);
    if(!getDataBean().isAllDBsRegisteredWithGILsnrs()){
    	pageModelList.add(PAGEMODEL_NAMES[5]);
    }
    pageModelList.add(PAGEMODEL_NAMES[6]);
    pageModelList.add(PAGEMODEL_NAMES[7]);
    
    String[] pageModels = new String[pageModelList.size()];

    // The array passed to toArray has exactly the list size, so it is filled and returned as is.
    setPageModelArray(pageModelList.toArray(pageModels));   
  }

  public String getProcessName() {
    return m_msgBundle.getString("TRAIN_HEADER");
  }

  public void processCancel(ActionEvent actionEvent)
  {
  }

  /**
   * Submits the procedure, then shows a confirmation dialog naming the procedure; the yes button
   * leads to handleConfirmation returning viewProcedure. Any exception, including one from
   * submission, is logged and shown in an error dialog instead.
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.ha.dbru.ui.HaDbruUiMsg";
    try
    {
      performDeploymentProcedure();
      ConfirmationData data = new ConfirmationData(rb, null, null, locale);
      String mesg = MessageFormat.format(m_msgBundle.getString("PROCEDURE_SUBMITTED_MSG"), new Object[] { this.m_dataBean.getProcedureName() });
      data.setPostQuestionText(mesg);
      data.setNoButtonLabelKey("OK");
      data.setYesButtonLabelKey("VIEW_PROCEDURE");

	  // The complete id and the listener expression below tie the dialog's buttons back to
	  // handleConfirmation on this bean.
	  data.setCompleteId("confirmPopup");

      ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
    }
    catch (Exception e)
    {
      s_log.error("Error submitting DP for Rolling Upgrade: Exception caught", e);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("PROCEDURE_SUBMISSION_FAILED"), e.getLocalizedMessage());
    }
  }

  public HashMap<String, String> getStopNames()
  {
    return m_stopNames;
  }

  public void setDataBean(DbruDataBean m_databean)
  {
    this.m_dataBean = m_databean;
  }

  public DbruDataBean getDataBean()
  {
    return this.m_dataBean;
  }

  public String getTargetContextTargetType()
  {
    return this.m_dataBean.getType();
  }
  public String getTargetContextTargetName() {
    return this.m_dataBean.getTarget();
  }

  /**
   * Returns to the home page of the standby the wizard was opened from when that standby differs,
   * ignoring case, from the current target, which initializeData may have switched to the primary;
   * otherwise returns to the current target's home page.
   */
  public String getReturnURL() {
    s_log.debug("DbruTrainViewBean.getReturnURL: Entered");
    HashMap props = new HashMap();
    if ((this.m_dataBean.getEntryStandbyTarget() != null) && (!this.m_dataBean.getEntryStandbyTarget().equalsIgnoreCase(this.m_dataBean.getTarget()))) {
      props.put("target", this.m_dataBean.getEntryStandbyTarget());
      props.put("type", this.m_dataBean.getEntryStandbyType());
    }
    else {
      props.put("target", this.m_dataBean.getTarget());
      props.put("type", this.m_dataBean.getType());
    }
    String returnURL = IntegrationManager.getTargetHomepageURL((String)props.get("type"), props);
    // No home page URL for that type falls back to the superclass return URL.
    if (returnURL == null) {
      returnURL = super.getReturnURL();
    }
    s_log.debug("DbruTrainViewBean.getReturnURL: Leaving with " + returnURL);
    return returnURL;
  }

  /**
   * Uses the GUID saved after submission to find the first execution of that submission and asks
   * the procedure UI manager for its tracking URL. Returns null when nothing was submitted, no
   * execution is found yet, or any call fails.
   */
  public String getDpExecURL()
  {
    String customUrl = null;
    try
    {
      ProcedureExecutionManager pem = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getExecutionManager();

      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(getProcedureSubMissionGuid());

      if ((procInfoList != null) && (procInfoList.size() > 0))
      {
        ProcedureExecutionInfo execInfo = (ProcedureExecutionInfo)procInfoList.get(0);

        String execGuid = execInfo.getGUID();

        customUrl = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getUIManager().getExecutionTrackingURL(execGuid, (ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext());
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error while getting the execution tracking URL for Dp submitted to create database: ", e);
    }
    return customUrl;
  }

  /**
   * Runs the entry checks in a fixed order, each mostly guarded by success: perl path, software
   * library, DB credentials, cluster instance, standby role and switch to primary, DB connection,
   * repository, blackout, first page initialization, standby creation job, then running backup,
   * upgrade or rolling-upgrade jobs. Any failure posts a message and disables the train. With no
   * target connection nothing runs at all, not even progress handler registration.
   */
  public void initializeData()
  {
    s_log.debug("DbruTrainViewBean.initializeData: Entered");
    DBMetaConnection metaconn = getDBConnection();
    EMCredentialReference dbCredRef = null;
    EMConnection conn = null;
    if (metaconn != null) {
    	// Get the DB creds
    	dbCredRef = metaconn.getCredentialReference();
    	// Check if the perl binary can be located
    	try {
    		ServletContext servletContext = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
    		// A missing perl path fails the whole entry check but the remaining checks still run
    		// with success already false.
    		String omsPerlPath = DBVerify.getOMSPerlPath(servletContext, null);
    		m_dataBean.setOmsPerlPath(omsPerlPath);
    	} catch (Exception e){
    		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage(), true);
    		success = false;
    	}
    	// check if the Software Library configured properly
    	isSwlibConfig();
    	// Validate the DB credentials
    	ValidationContext ctx = new ValidationContext();
    	ctx.setEMCredentialReference(dbCredRef);
    	IValidator validator = new DBCredsValidator();
    	try{
    		validator.validate(ctx);
    		// The credentials are stored on the data bean only after they validate, so later code
    		// reading getDbCredRef sees validated credentials.
    		m_dataBean.setDbCredRef(dbCredRef);
    	} catch(ValidationException ve){
    		s_log.debug("DbruTrainViewBean.initializeData: DB Creds Validation failed.", ve);
    		success = false;
    		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, ve.getMessage(), ve.getMessage(), true);
    	}

    	if(success){
    		//Check if the target is RAC
    		DBTarget dbTarget = new DBTarget(m_dataBean.getTarget(), m_dataBean.getType());
    		ctx.setDBTarget(dbTarget);
    		validator = new RACInstanceValidator();
    		try{
    			validator.validate(ctx);
    		}catch(ValidationException ve){

    			s_log.debug("DbruTrainViewBean.initializeData: Entered the racinstance validator");
    			// An ERROR from this validator means the target is a cluster instance: the wizard
    			// carries on against the parent cluster database and only an informational message
    			// is shown. Other severities are ignored.
    			if(ve.getSeverity() == ValidationException.Severity.ERROR){

    				String detailMessage = MessageFormat.format(
    					m_msgBundle.getString("RAC_INSTANCE_UPGRADE_INFO"), new Object[] 
    						{
 							((RACInstanceValidator)validator).getParentRACTarget()
    						});

    				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, m_msgBundle.getString("RAC_INSTANCE_UPGRADE_CHECK"), detailMessage, true);

    				m_dataBean.setTarget(((RACInstanceValidator)validator).getParentRACTarget());
    				m_dataBean.setType("rac_database");
    			}

    		}
	                 
    		// Discover the role of current target. Carry out actions depending on the role
    		PreparedStatement pstmt = null;
    		ResultSet rset = null;
    		String role = null;
    		String guid = null;
    		try{
    			//get a direct connection to Rep
    			conn = ReposDBTarget.getInstance().getConnection();
    			// Reads the target's DataGuardStatus property from the repository; only the first
    			// row is used.
    			String query = "select mtp.property_value as role,\n"
    					+ "mtp.target_guid as guid\n"
    					+"from mgmt_target_properties mtp,\n"
    					+ "mgmt_targets mt\n"
    					+ "where property_name ='DataGuardStatus'\n"
    					+ "and mtp.target_guid = mt.target_guid\n"
    					+ "and mt.target_name = ?\n"
    					+ "and mt.target_type = ?";
    			pstmt = conn.prepareStatement(query);
    			pstmt.setString(1, m_dataBean.getTarget());
    			pstmt.setString(2, m_dataBean.getType());
    			rset = pstmt.executeQuery();
    			if(rset.next()){
    				role = rset.getString("role").trim();
    				guid = rset.getString("guid").trim();
    			}
    			// Closed here because the standby branch reuses pstmt and rset for its second
    			// query.
    			JDBCUtil.close(pstmt, rset);
    			// No role row, or an empty one, means the target is not in a standby configuration
    			// and the wizard cannot go on.
    			if(role == null || role.isEmpty()){
    				s_log.debug("DbruTrainViewBean.initializeData: The target database does not appear to be in any Data Guard configuration. Throwing error.");
    				success = false;
    				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("NON_DG_TARGET_SUMMARY"),m_msgBundle.getString("NON_DG_TARGET_ERROR"), true);
    			}else if("Logical Standby".equalsIgnoreCase(role) || "Physical Standby".equalsIgnoreCase(role)){
    				s_log.debug("DbruTrainViewBean.initializeData: Current target "+m_dataBean.getTarget() + "," + m_dataBean.getType() + " is a standby database.");
    				// Resolves the primary from the standby's GUID: standby GUID, primary unique
    				// name, primary GUID, then primary target name and type.
    				query = "SELECT target_name AS target,\n"
    						+ "  target_type      AS type\n"
    						+ "FROM mgmt_targets\n"
    						+ "WHERE target_guid=\n"
    						+ "  (SELECT target_guid\n"
    						+ "  FROM mgmt$ha_dg_target_summary\n"
    						+ "  WHERE db_unique_name=\n"
    						+ "    (SELECT prmy_db_unique_name\n"
    						+ "    FROM mgmt$ha_dg_target_summary\n"
    						+ "    WHERE target_guid= ? \n" 
    						+ "    )\n"
    						+ "  )";
    				pstmt = conn.prepareStatement(query);
    				pstmt.setString(1, guid);
    				rset = pstmt.executeQuery();
    				if(rset.next()){
    					String target = rset.getString("target");
    					String type = rset.getString("type");
    					// Only a physical standby is remembered as the entry point, so
    					// getReturnURL can return to it; a logical standby entry is not recorded.
    					if("Physical Standby".equalsIgnoreCase(role)){
    						// set the physical standby as the entry point 
    						m_dataBean.setEntryStandby(m_dataBean.getTarget(), m_dataBean.getType());
    					}
    					s_log.debug("DbruTrainViewBean.initializeData: switching target name/type to primary: " + target + "," + type +".");
    					// Formatted before the switch below, so the message names the standby the
    					// user started from.
    					String switchMessage = MessageFormat.format(
    						m_msgBundle.getString("SWITCH_TO_PRMY_INFO"), new Object[] { 
    							getDataBean().getTarget()
									});
    					AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, m_msgBundle.getString("STBY_DATABASE_UPGRADE"), switchMessage, true);
      	            
    					m_dataBean.setTarget(target);
    					m_dataBean.setType(type);
    				}
    				JDBCUtil.close(pstmt, rset);
    			}
    		}catch(SQLException sqle){
    			s_log.debug("DbruTrainViewBean.initializeData: Failed to find the Data Guard related information.", sqle);
    			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("INTERNAL_ERROR"), sqle.getMessage(), true);
    			success = false;
    		}finally{
    			JDBCUtil.close(pstmt, rset);
    		}
    		// check if the target DB connection is OK. 
    		if(success){
    			String dbName = null;
    			try{
    				dbName = dbTarget.getDBName();
    				s_log.debug("DbruTrainViewBean.initializeData: Checking db connection, db name found="+dbName);
    			}catch(SQLException e){
    				s_log.debug("DbruTrainViewBean.initializeData: DB Connection not available,", e );
    			}
    			// A missing DB name disables the train but leaves success true, so the repository,
    			// blackout and later checks still run.
    			if(dbName == null || dbName.isEmpty()){
    				setDisableTrain(true);
    				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("DB_CONN_ERROR"),m_msgBundle.getString("DB_CONN_ERROR"), true);
    			}
    			else{
    				try{
    					// Uses the context that still holds the credential reference and the
    					// original DBTarget; only ERROR stops the wizard, WARNING is shown and
    					// ignored.
    					validator = new DBReposValidator();
    					validator.validate(ctx);
    				}catch(ValidationException ve){
    					if(ve.getSeverity() == ValidationException.Severity.ERROR){
    						success = false;
    						AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("REPOS_UPGRADE_ERROR"), ve.getMessage(), true);
    					}else if(ve.getSeverity() == ValidationException.Severity.WARNING) {
    						AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.WARNING, m_msgBundle.getString("REPOS_UPGRADE_WARNING"), ve.getMessage(), true);
    					}
    				}
    			}

    			if(success){
    				// A fresh context holding only the possibly switched target name and type, so
    				// the blackout check applies to the database the procedure will run on.
    				ctx = new ValidationContext();
    				ctx.setTargetName(m_dataBean.getTarget());
    				ctx.setTargetType(m_dataBean.getType());
    				try{
    					validator = new BlackoutValidator();
    					validator.validate(ctx);
    				}catch(ValidationException ve){
    					// ERROR severity stops the wizard; any other severity is shown as a
    					// warning and the checks continue.
    					AdfUtil.MESSAGE_TYPE type = null;
    					if(ve.getSeverity() == ValidationException.Severity.ERROR){
    						type = AdfUtil.MESSAGE_TYPE.ERROR;
    						success = false;
    					}else{
    						type = AdfUtil.MESSAGE_TYPE.WARNING;
    					}
    					AdfUtil.passMessage(type, ve.getMessage(), ve.getMessage(), true);
    				}
    			}        	 
    		}
       
    		if(success){
    			// The select-standby page model is initialized here rather than in doNext because
    			// doNext only initializes the page after the current one.
    			DbruSelectStandbyPageModel pageModel = (DbruSelectStandbyPageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[0]);
    			try{
    				pageModel.initializeData();
    			}catch(UnsupportedOperationException uoe){
    				s_log.debug("DbruTrainViewBean.initializeData: Exception caught.", uoe);
    				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("INTERNAL_ERROR"), uoe.getMessage(),true);
    				success = false;
    			}

    			if(success){
    				// Without a bystander physical standby the bystander step is left out of the train.
    				noByStanderPhyStbyExist = pageModel.isNoBystanderPhysicalStandbyExist();
    				// Both arrays depend on noByStanderPhyStbyExist set just above, so these calls
    				// must follow it and run as a pair.
    				populateStepNamesArray();  
    				populatePageModelArray();
    				DBInfo prim = getDataBean().getPrimaryInfo();
    				try{
    					// A pending standby creation job on the primary blocks the upgrade.
    					if(DbruUtil.isStandbyCreationSubmitted(conn, prim.getTargetName(), prim.getTargetType())){
    						s_log.debug("DbruTrainViewBean.initializeData: A Standby creation job has been submitted on primary database " + prim.getTargetName());
    						String msg = MessageFormat.format(m_msgBundle.getString("STANDBY_CREATION_SUBMITTED"), new Object [] {
    							prim.getTargetName()
    						});
    						AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
    						success = false;
    					}
    				}catch(SQLException e){
    					s_log.debug("DbruTrainViewBean.initializeData: Exception caught.", e);
    					AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("INTERNAL_ERROR"), e.getMessage());
    					success = false;
    				}
    			}
    		}

    		// Check if the backup/upgrade jobs are submitted or Rolling upgrade is already running.
    		if(success){
    			try{
    				DBTarget target = null;
    				// Stops at the first database with a conflicting job. The backup check runs
    				// for every database, the upgrade-job check only for logical ones, and the
    				// rolling-upgrade check for primary, logical or physical ones.
    				for(DBInfo db:getDataBean().getAllDBList()){
    					target = new DBTarget(db.getTargetName(), db.getTargetType());
    					// The credential reference is set so that target.getConnection can open a
    					// connection for the rolling-upgrade check below.
    					target.setCredRef(getDataBean().getDbCredRef());
    					if(DbruUtil.isBackupJobSubmitted(conn, db.getTargetName(), db.getTargetType())){
    						s_log.debug("DbruTrainViewBean.initializeData: A database backup job has been submitted on database " + db.getTargetName());
    						String msg = MessageFormat.format(m_msgBundle.getString("BACKUP_JOB_SUBMITTED"), 
    							new Object[] { db.getTargetName()});
    						AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
    						success = false;
    						break;
    					}else if (db.isLogical() && DbruUtil.isUpgradeJobRunning(conn, db.getTargetName(), db.getTargetType())){
    						s_log.debug("DbruTrainViewBean.initializeData: A database upgrade job has been submitted on logical database " + db.getTargetName());
    						String msg = MessageFormat.format(m_msgBundle.getString("UPGRADE_JOB_SUBMITTED"), new Object[] {
    							db.getTargetName()
    						});
    						AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
    						success = false;
    						break;
    					}else if(db.isPrimary() || db.isLogical() || db.isPhysical()){
    						if (StandbyUtil.isRollingUpgradeRunning(db.getTargetName(), db.getTargetType(),target.getConnection()))
    						{
    							s_log.debug("DbruTrainViewBean.initializeData: A database upgrade job has been submitted on database " + db.getTargetName());
    							AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("ROLLING_UPGRADE_RUNNING"), m_msgBundle.getString("ROLLING_UPGRADE_RUNNING"), true);
    							success = false;
    							break;
    						}
    					}
    				}
    			}catch(Exception e){
    				s_log.debug("DbruTrainViewBean.initializeData: Exception caught.", e);
    				success = false;
    				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("INTERNAL_ERROR"), e.getMessage(), true);
    			}
    		}
    	}
    	// One place that turns every failed check into a disabled train.
    	if(!success){
    		setDisableTrain(true);    	 
    	}

    	// Registration and message setup happen even after failures, as long as a target
    	// connection was found.
    	m_progressHandler.registerProgressConsumer(this);
    	initDisplayMessages();
    	s_log.debug("DbruTrainViewBean.initializeData: Leaving");
    }
  }
  
  /**
   * Returns true when the software library is configured. Otherwise, including when the check
   * throws, it posts an error, stops the train and returns false.
   */
  private boolean isSwlibConfig(){
  	try{
  		if(StandbyUtil.isSoftwareLibraryConfigured()){
  			return true;
  		}
  		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("SOFTWARE_LIBRARY_INVALID"), m_msgBundle.getString("SOFTWARE_LIBRARY_INVALID"), true);
  		setStopTrain(true);
  	}catch(Exception e){
  		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("SOFTWARE_LIBRARY_INVALID"), e.getMessage(), true);
  		setStopTrain(true);
  	} 
  	return false;
  }
  
  /**
   * Asks the security context for the connection to the current data-bean target; initializeData
   * treats null as no access and skips all checks.
   */
  private DBMetaConnection getDBConnection(){
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    return (DBMetaConnection)secContext.getTargetConnection(m_dataBean.getTarget(), m_dataBean.getType());
  }


  /**
   * Validates the page being left, then either stops (null), opens the progress dialog for remote
   * validation, or initializes the next page and advances. Warnings not yet shown stop the first
   * click and pass the second, since each warning is marked as displayed when shown.
   */
  public String doNext()
  {
	if(!isSwlibConfig()){
		return null;
	}


    // getCurrentStep is 1-based, so step minus one indexes the current page's model; at step 1
    // this is the select-standby model.
    DbruBasePageModel pageModel = (DbruBasePageModel)AdfUtil.resolveVariable(this.getPageModelArray()[(this.getCurrentStep() - 1)]);

    // The current page must be the validation listener while its own checks run.
    this.m_dataBean.getValidationIntgBean().setValidationListener(pageModel);

    List<DbruValidationMessage> localValidationMessages = null;

    try
    {
      localValidationMessages = pageModel.performLocalValidations();
    }
    catch (ValidationException ve)
    {
      s_log.debug("Exception caught: ", ve);
      if (ve.getSeverity() == ValidationException.Severity.WARNING)
      {
        // A WARNING does not stop the step; it is held and posted later by releaseWarning.
        holdWarning(ve.getMessage());
      }
      else if ((ve.getSeverity() == ValidationException.Severity.ERROR) || (ve.getSeverity() == ValidationException.Severity.FATAL))
      {
        s_log.error("DbruTrainViewBean.doNext: Cannot proceed because of: " + ve.getMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ve.getMessage(), ve.getMessage(), true);

        return null;
      }
    }
    // Any local validation message blocks the step after it is displayed.
    if ((localValidationMessages != null) && (localValidationMessages.size() > 0))
    {
      DbruUtil.displayMessages(localValidationMessages);

      return null;
    }
    HashMap<String, DbruValidationMessage> warningMap = getDataBean().getWarningChecksMap();

    if ((warningMap != null) && (warningMap.size() > 0))
    {
      // Collects only warnings not shown before and marks each as shown, so pressing Next again
      // with the same warnings moves on.
      ArrayList<DbruValidationMessage> warningMessages = new ArrayList();
      Iterator<String> iter = warningMap.keySet().iterator();
      while (iter.hasNext())
      {
        String key = (String)iter.next();
        DbruValidationMessage warning = (DbruValidationMessage)warningMap.get(key);
        if (!warning.getIsDisplayedOnUi())
        {
          warningMessages.add(warning);
          warning.setIsDisplayedOnUi(true);
          warningMap.put(key, warning);
        }
      }
      if (warningMessages.size() > 0)
      {
        DbruUtil.displayMessages(warningMessages);
        return null;
      }
    }

    // When the validation bean has steps to rerun, the progress dialog takes over; performAction
    // validates and onProgressActionSuccess finishes the move to the next page.
    if (this.m_dataBean.getValidationIntgBean().isRevalidationNeeded())
    {
      ValidationIntgBean validationBean = this.m_dataBean.getValidationIntgBean();

      ArrayList<String> validationSteps = validationBean.getValidationStepNames();

      if ((validationSteps != null) && (validationSteps.size() > 0))
      {
        s_log.debug("Launching ValidationProgress dialog from doNext");
        return this.m_progressHandler.launchProgress();
      }
    }
    // Without a step offset this indexes the next page's model; it becomes the listener and is
    // initialized once, before the superclass advances.
    pageModel = (DbruBasePageModel)AdfUtil.resolveVariable(this.getPageModelArray()[this.getCurrentStep()]);
    this.getDataBean().getValidationIntgBean().setValidationListener(pageModel);

    if (!pageModel.isInitialized())
    {
      try {
        pageModel.initializeData();
      } catch (UnsupportedOperationException uoe) {
        s_log.debug("DbruTrainViewBean.doNext: Exception caught.", uoe);
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("INTERNAL_ERROR"), uoe.getMessage(), true);
      }
    }
    // Cleared on every successful step so the next page starts without stale warnings.
    getDataBean().getWarningChecksMap().clear();
    return super.doNext();
  }

  /**
   * Called when the validation results dialog closes. A non-null return value means the user chose
   * to continue, so doNext runs again; null or progressLaunched leaves the page as is,
   * showValidationResults reopens the dialog by script, and any other outcome is navigated to.
   */
  public void returnFromValidation(ReturnEvent event)
  {
    s_log.debug("DbruTrainViewBean.returnFromValidation: Entered");
    boolean isSubmit = event.getReturnValue() != null;
    if (isSubmit) {
      String outcome = doNext();
      if ((outcome == null) || (outcome.equals("progressLaunched")))
        return;
      if (outcome.equals("showValidationResults"))
      {
        AdfUtil.addScript("DbConfigLib.launchValidationDialog()");
      } else {
        FacesContext context = FacesContext.getCurrentInstance();
        context.getApplication().getNavigationHandler().handleNavigation(context, null, outcome);
      }
    }
    s_log.debug("DbruTrainViewBean.returnFromValidation: Leaving");
  }

  /**
   * Maps the confirmation dialog's yes button id to the viewProcedure action; any other button,
   * including OK, gives cancel.
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
  {
    s_log.debug("DbruTrainViewBean.handleConfirmation: Entered");
    HashMap action = new HashMap();

    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      action.put("ACTION", "viewProcedure");
    }
    else
    {
      action.put("ACTION", "cancel");
    }
    s_log.debug("DbruTrainViewBean.handleConfirmation: Leaving");
    return action;
  }

  public String getProgressHandlerEL()
  {
    return "pageFlowScope.progressHandler";
  }

  /**
   * Progress dialog work step: runs the validation bean's validation and returns its result.
   */
  public boolean performAction() throws Exception
  {
    ValidationIntgBean validationBean = this.m_dataBean.getValidationIntgBean();
    return validationBean.performValidation();
  }

  public ArrayList<String> getProgressStepNames()
  {
    ValidationIntgBean validationBean = this.m_dataBean.getValidationIntgBean();
    return validationBean.getValidationStepNames();
  }

  /**
   * Completes what doNext left open after a successful validation: initializes the next page if
   * needed, makes it the listener, advances through the superclass, posts any held warning,
   * navigates to the outcome and clears the warning map. It returns null because it navigates
   * itself.
   */
  public String onProgressActionSuccess()
  {
    s_log.debug("DbruTrainViewBean.onProgressActionSuccess: Entered");

    ValidationIntgBean validationBean = this.m_dataBean.getValidationIntgBean();

    DbruBasePageModel pageModel = (DbruBasePageModel)AdfUtil.resolveVariable(this.getPageModelArray()[this.getCurrentStep()]);
    try
    {
      if (!pageModel.isInitialized())
        pageModel.initializeData();
    }
    catch (Exception e)
    {
      s_log.debug("DbruTrainViewBean.onProgressActionSuccess: Exception caught.", e);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage(), true);
    }
    validationBean.setValidationListener(pageModel);
    String outcome = super.doNext();
    releaseWarning();
    FacesContext context = FacesContext.getCurrentInstance();
    context.getApplication().getNavigationHandler().handleNavigation(context, null, outcome);
    getDataBean().getWarningChecksMap().clear();
    s_log.debug("DbruTrainViewBean.onProgressActionSuccess: Leaving with null");
    return null;
  }

  /**
   * A failed validation refreshes the message segment and reopens the validation dialog by script
   * instead of advancing.
   */
  public String onProgressActionFailure()
  {
    ValidationView.refreshValidationMessageSegment();

    AdfUtil.addScript("DbConfigLib.launchValidationDialog()");
    return null;
  }

  public String onProgressException(Exception exception)
  {
    return null;
  }

  /**
   * Builds the labels on first use when initializeData has not run.
   */
  public HashMap<String, String> getDisplayMessages()
  {
    if (this.m_progressMessages == null)
    {
      initDisplayMessages();
    }
    return this.m_progressMessages;
  }

  public void holdWarning(String warning)
  {
    this.m_heldWarning = warning;
  }

  /**
   * Posts the held warning once and clears it, so a second call posts nothing.
   */
  public void releaseWarning()
  {
    if (this.m_heldWarning != null)
    {
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.WARNING, this.m_heldWarning, this.m_heldWarning, true);

      this.m_heldWarning = null;
    }
  }

  public void initDisplayMessages()
  {
    s_log.debug("DbruTrainViewBean.initDisplayMessages: Entered");
    this.m_progressMessages = new HashMap();

    this.m_progressMessages.put("TASK_NAME", this.m_msgBundle.getString("VALIDATION"));
    this.m_progressMessages.put("COMPLETED_MESSAGE", this.m_msgBundle.getString("VALIDATION_SUCCEEDED"));
    this.m_progressMessages.put("COMPLETED_WITH_WARNINGS_MESSAGE", this.m_msgBundle.getString("VALIDATION_COMPLETED_WARNINGS"));
    this.m_progressMessages.put("FAILED_MESSAGE", this.m_msgBundle.getString("VALIDATION_FAILED"));

    s_log.debug("DbruTrainViewBean.initDisplayMessages: Leaving");
  }

  public ValidationIntgBean getValidationIntgBean() {
    return this.m_dataBean.getValidationIntgBean();
  }

  public void setProgressHandler(ProgressHandler m_progressHandler)
  {
    this.m_progressHandler = m_progressHandler;
  }

  public ProgressHandler getProgressHandler()
  {
    return this.m_progressHandler;
  }

  /**
   * Value-change hook for page inputs: drops the current page's validation results. On the first
   * page it also marks every later page uninitialized, so changing the standby selection makes
   * doNext and onProgressActionSuccess rebuild them.
   */
  public void invalidatePreviousResults(ValueChangeEvent event)
  {
    s_log.debug("DbruTrainViewBean.invalidatePreviousResults: Entered.");
    DbruBasePageModel pageModel = (DbruBasePageModel)AdfUtil.resolveVariable(this.getPageModelArray()[(this.getCurrentStep() - 1)]);

    pageModel.invalidateValidationResults();

    if (this.getCurrentStep() == 1)
    {
      // i runs from 2 to the array length and indexes i-1, covering every page after the first;
      // with six pages it resets entries 1 to 5.
      for (int i = 2; i <= this.getPageModelArray().length; i++)
      {
        pageModel = (DbruBasePageModel)AdfUtil.resolveVariable(this.getPageModelArray()[(i - 1)]);
        pageModel.setInitialized(false);
      }
    }

    ValidationView.refreshValidationMessageSegment();
    s_log.debug("DbruTrainViewBean.invalidatePreviousResults: Leaving.");
  }

  public String performStepAction()
  {
    return null;
  }

  public String getCurrentMessage()
  {
    return null;
  }

  public String doCancel()
  {
    return super.doCancel();
  }

  public void setDisableTrain(boolean m_disableTrain)
  {
    this.m_disableTrain = m_disableTrain;
  }

  public boolean isDisableTrain()
  {
    return this.m_disableTrain;
  }

  /**
   * Submits and returns the viewProcedure outcome with an informational message; on failure it
   * shows an error dialog and returns null so the page stays.
   */
  public String doSubmit()
  {
    s_log.debug("Entering method: doSubmit");

    String rb = "oracle.sysman.ha.dbru.ui.HaDbruUiMsg";

    Locale locale = NLSUtil.getClientLocale();
    try
    {
      performDeploymentProcedure();
      String mesg = MessageFormat.format(m_msgBundle.getString("PROCEDURE_SUBMITTED_MSG"), new Object[] { this.m_dataBean.getProcedureName() });
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, mesg, null, true);
      return "viewProcedure";
    }
    catch (Exception e)
    {
      s_log.error("Error submitting DP for Rolling Upgrade: Exception caught", e);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_msgBundle.getString("PROCEDURE_SUBMISSION_FAILED"), e.getLocalizedMessage());
      s_log.debug("Leaving method: doSubmit"); } return null;
  }

  /**
   * Builds and submits the procedure. It picks the definition, fills target lists and credentials
   * for the primary, the selected standby, physical bystanders and logical standbys, sets global
   * variables and scripts, commits any newly saved host credentials, then submits. When no
   * procedure of the chosen name exists it returns without submitting.
   */
  private void performDeploymentProcedure()
    throws Exception
  {
    EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

    ProcedureManager pm = ProcedureManagerFactory.instance(repConn).getManager();
    DbruDataBean dataBean = getDataBean();

    boolean isNewRUProcedure = false;
    String proc_name = "DB_ROLLING_UPGRADE_DP";

    // The DBMS rolling package flag selects the newer definition and turns on the extra variables
    // and script variants guarded by isNewRUProcedure below.
    if(getDataBean().isUsingDBMSRollingPackage()){
    	proc_name = "RollingUpgradeNG";
    	isNewRUProcedure = true;
    }

    Procedure p = pm.getLatestProcedureByName(proc_name);

    Connection conn = null;
    try{
	    if (p != null)
	    {

	      EMSecurityContext.getSecurityContext();
	      conn = EMSecurityContext.getConnection();
	      // Auto-commit is turned off so that host credentials saved by createTarget are committed
	      // only just before submission, or rolled back if anything here fails.
	      conn.setAutoCommit(false);

	      ProcedureConfiguration pc = pm.createProcedureConfiguration(p);

	      pc.setName(dataBean.getProcedureName());
	      pc.setDescription(dataBean.getProcedureDesc());

	      ConfigData cd = pc.getConfigData();

	      // Null when no common listener was chosen; the connect descriptor and listener helpers
	      // below take that null as their port.
	      String commonListenerPort = null == dataBean.getCommonListener() ? null : dataBean.getCommonListener().getPort();

	      // For each database with a fleet-deployed home, marks the target image as subscribed
	      // when that home equals the destination home. The flag becomes true if any database
	      // matches. Example: fleet home /u01/a and destination /u01/a gives subscribed;
	      // destination /u01/b gives unsubscribed.
	      boolean isFleetDeployedHomeUsed = false;
	      for (DBInfo info : getDataBean().getAllDBList()) {
	        if ((info.getFleetDeployedOracleHome() == null) || (info.getFleetDeployedOracleHome().isEmpty()))
	          continue;
	        if(!info.getFleetDeployedOracleHome().equals(info.getDestOracleHome())){
	        	info.setTargetImageSubscribed(false);
	        }else{
	        	info.setTargetImageSubscribed(true);
	        	isFleetDeployedHomeUsed = true;
	        }
	      }

	      TargetList allTargetList = cd.getTargetList("allTargets");
	      TargetList allStandbyTargetList = cd.getTargetList("allStandbyTargets");
	      TargetList primaryList = cd.getTargetList("primaryTarget");
	      // The primary is built with the submission connection so any new host credential is
	      // saved inside the same transaction.
	      Target primaryItem = createTarget(primaryList, dataBean.getPrimaryInfo(), dataBean.getDbCredRef(), repConn, commonListenerPort, conn);
	      ArrayList<InitParamInfo> primaryInitParamInfo = dataBean.getPrimaryInfo().getInitParams();
	      List<String> initParamsOfStringType = null;
	      // Finds which of the primary's init parameters are of string type so that
	      // buildInitParamSQLString can build its statements for them.
	      initParamsOfStringType = DbruUtil.getInitParamsOfStringType(primaryItem.getName(), primaryItem.getType(), dataBean.getDbCredRef(), primaryInitParamInfo);

	      if( primaryInitParamInfo != null){
	        // Element 0 becomes the post-upgrade alter SQL and element 1 the pre-upgrade one, as
	        // the two properties below show.
	        String[] primaryInitParamAlterSQL = DbruUtil.buildInitParamSQLString(dataBean.getPrimaryInfo().getActualDiagDest(), dataBean.getPrimaryInfo().getDestOracleBase(), primaryInitParamInfo, initParamsOfStringType);
	        s_log.debug("DbruTrainViewBean : Primary Init Param alter sql : " + primaryInitParamAlterSQL[0] + " Pre upgrade init param sql : " + primaryInitParamAlterSQL[1]);
	        setScalarValue(primaryItem, "UPGRADED_DB_INIT_PARAM_ALTER_SQL", primaryInitParamAlterSQL[0]);
	        setScalarValue(primaryItem, "PRE_UPGRADED_DB_INIT_PARAM_ALTER_SQL", primaryInitParamAlterSQL[1]);
	      }
	        
	      setScalarValue(primaryItem, "POST_UPGRADE_LOCAL_LISTENER", getPostUpgradeLocalListener(dataBean.getPrimaryInfo(),commonListenerPort));
	      primaryList.add(primaryItem);
	      allTargetList.createTarget();
	      allTargetList.add(primaryItem);

	      // The selected standby is added to three lists: its own, all targets and all standby
	      // targets.
	      TargetList stbyList = cd.getTargetList("participatingStandbyTarget");
	      Target stbyItem = createTarget(stbyList, dataBean.getSelectedStandby(), dataBean.getDbCredRef(), repConn, commonListenerPort, conn);
	      setScalarValue(stbyItem, "POST_UPGRADE_LOCAL_LISTENER", getPostUpgradeLocalListener(dataBean.getSelectedStandby(),commonListenerPort));
	      stbyList.add(stbyItem);
	      allTargetList.createTarget();
	      allTargetList.add(stbyItem);
	      allStandbyTargetList.createTarget();
	      allStandbyTargetList.add(stbyItem);
	      TargetList bystanderTargetList = cd.getTargetList("bystanderTargets");
	      Target bystanderTargetItem = null;
	      // Each physical bystander goes into its own list plus the all-targets and all-standby
	      // lists, with its own listener script.
	      for (DBInfo dbInfo : dataBean.getPhysicalBystanderStandbyList()) {
	        bystanderTargetItem = createTarget(bystanderTargetList, dbInfo, dataBean.getDbCredRef(), repConn, commonListenerPort, conn);
	        setScalarValue(bystanderTargetItem, "POST_UPGRADE_LOCAL_LISTENER", getPostUpgradeLocalListener(dbInfo,commonListenerPort));
	        bystanderTargetList.add(bystanderTargetItem);
	        allTargetList.createTarget();
	        allTargetList.add(bystanderTargetItem);
	        allStandbyTargetList.createTarget();
	        allStandbyTargetList.add(bystanderTargetItem);
	      }

	      TargetList logicalTargetList = cd.getTargetList("logicalTargets");
	      Target logicalTargetItem = null;
	      for (DBInfo info : getDataBean().getLogicalBystanderStandbyList()) {
	        // Logical standbys get a null connection, so a new host credential for them is
	        // attached as given rather than saved, and they get no listener script.
	        logicalTargetItem = createTarget(logicalTargetList, info, dataBean.getDbCredRef(), repConn, commonListenerPort, null);
	        logicalTargetList.add(logicalTargetItem);
	        allTargetList.createTarget();
	        allTargetList.add(logicalTargetItem);
	        allStandbyTargetList.createTarget();
	        allStandbyTargetList.add(logicalTargetItem);
	      }
	      setGlobalVariable(cd, "IS_FLEET_DEPLOYED_HOME_USED", isFleetDeployedHomeUsed ? "YES" : "NO");
	      // Compares the primary's destination version with 12.1; the code reads only the sign of
	      // ver, negative meaning lower.
	      int ver = VersionUtil.compareVersion(getDataBean().getPrimaryInfo().getDestVersion(), "12.1");

	      // User name and password are taken from the validated DB credential reference and passed
	      // as procedure variables.
	      setGlobalVariable(cd, "SYS_DBA_USER_NAME", ConfigUtil.getDBUsername(dataBean.getDbCredRef()));
	      setGlobalVariable(cd, "SYS_DBA_PASSWORD", ConfigUtil.getDBPassword(dataBean.getDbCredRef()));
	      setGlobalVariable(cd, "PRIMARY_DB_CONNECT_DESC", dataBean.getPrimaryInfo().getTNSConnectDesc());
	      setGlobalVariable(cd, "SELECTED_PHY_STBY_DB_CONNECT_DESC", dataBean.getSelectedStandby().getTNSConnectDesc());
	      setGlobalVariable(cd, "PRIMARY_DB_POST_UPGRADE_CONNECT_DESC", dataBean.getPrimaryInfo().getPostUpgradeTNSConnectDesc(commonListenerPort));
	      setGlobalVariable(cd, "SELECTED_PHY_STBY_DB_POST_UPGRADE_CONNECT_DESC", dataBean.getSelectedStandby().getPostUpgradeTNSConnectDesc(commonListenerPort));
	      setGlobalVariable(cd, "SELECTED_PHY_STBY_DB_NEW_OH", dataBean.getSelectedStandby().getDestOracleHome());
	      setGlobalVariable(cd, "PRIMARY_DB_UNIQUE_NAME", dataBean.getPrimaryInfo().getDbUniqueName());
	      setGlobalVariable(cd, "SELECTED_PHY_STBY_DB_UNIQUE_NAME", dataBean.getSelectedStandby().getDbUniqueName());
	      setGlobalVariable(cd, "UPG_VER_OF_OH", dataBean.getPrimaryInfo().getDestVersion());
	      if(isNewRUProcedure){
		      // YES only when the primary's source version compares equal to 12.1.
		      setGlobalVariable(cd, "IS_CURRENT_VER_121", VersionUtil.compareVersion(getDataBean().getPrimaryInfo().getSrcVersion(), "12.1") == 0 ? "YES" : "NO");
		      // PL/SQL for the new procedure: if the standby is not read write it is opened when
		      // mounted, and for a container database all pluggable databases are opened too.
		      setGlobalVariable(cd, "OPEN_SELECTED_STAND_BY", "DECLARE db_open_mode VARCHAR2(20); is_cdb VARCHAR2(10); "
		      		+"BEGIN SELECT open_mode INTO db_open_mode FROM v$database; "
		      		+"IF UPPER(db_open_mode) NOT LIKE 'READ WRITE' "
		      		+"THEN IF UPPER(db_open_mode) = 'MOUNTED' THEN EXECUTE IMMEDIATE 'ALTER DATABASE OPEN'; END IF; "
		      		+"SELECT cdb INTO is_cdb FROM v$database;"
		      		+" IF UPPER(is_cdb) = 'YES' "
		      		+"THEN EXECUTE IMMEDIATE 'ALTER PLUGGABLE DATABASE ALL OPEN'; "
		      		+"END IF; END IF; END;");
	      }
	      // YES when the destination version compares below 12.1; the next variable is YES only
	      // when it compares above 12.1, so a destination equal to 12.1 gives NO for both.
	      setGlobalVariable(cd, "IS_UPG_VER_OF_OH_LESS_THAN_121", ver >= 0 ? "NO" : "YES");
	      setGlobalVariable(cd, "IS_UPG_VER_OF_OH_GT_EQ_122", (ver > 0) ? "YES" : "NO");

	      setGlobalVariable(cd, "STOP_AFTER_FIRST_SWITCHOVER", dataBean.isStopAfterFirstSO() ? "YES" : "NO");
	      setGlobalVariable(cd, "SWAP_MONITORING_TEMPLATES", dataBean.isSwapMonitoringTemplates() ? "YES" : "NO");
	      setGlobalVariable(cd, "SWAP_SCHEDULED_JOBS", dataBean.isSwapScheduledJobs() ? "YES" : "NO");
	      setGlobalVariable(cd, "PRIMARY_DATABASE_TARGET_TYPE", getDataBean().getPrimaryInfo().getTargetType().toLowerCase(Locale.US));

	      if(isNewRUProcedure){
		      setGlobalVariable(cd, "PRIMARY_DATABASE_TARGET_NAME", getDataBean().getPrimaryInfo().getTargetName());
		      setGlobalVariable(cd, "SELECTED_STANDBY_DATABASE_TARGET_TYPE", getDataBean().getSelectedStandby().getTargetType().toLowerCase(Locale.US));
		      setGlobalVariable(cd, "SELECTED_STANDBY_DATABASE_TARGET_NAME", getDataBean().getSelectedStandby().getTargetName());
		      setGlobalVariable(cd, "SYS_DBA_CRED_NAME", DBCloneUtil.getCredName(getDataBean().getDbCredRef(), getDataBean().getPrimaryInfo().getTargetName()));
		      setGlobalVariable(cd, "SELECTED_STANDBY_DATABASE_HOST_CRED_NAME", DBCloneUtil.getCredName(getDataBean().getSelectedStandby().getHostCredRef(), getDataBean().getSelectedStandby().getTargetName()));
		      setGlobalVariable(cd, "PRIMARY_DATABASE_HOST_CRED_NAME", DBCloneUtil.getCredName(getDataBean().getPrimaryInfo().getHostCredRef(), getDataBean().getPrimaryInfo().getTargetName()));
	      }
	      // Any initial open mode containing open, in any case, maps to OPEN; everything else maps
	      // to MOUNT.
	      setGlobalVariable(cd, "PARTICIPATING_STANDBY_DATABASE_INITIAL_OPEN_MODE", getDataBean().getSelectedStandby().getInitialOpenMode().toLowerCase(Locale.US).indexOf("open") > -1 ? "OPEN" : "MOUNT");

	      setGlobalVariable(cd, "IS_BROKER_CONFIG", dataBean.getPrimaryInfo().isUsingBroker() ? "YES" : "NO");
	      setGlobalVariable(cd, "IS_ALL_DBS_RAC", dataBean.isAllDatabasesRAC() ? "YES" : "NO");
	      setGlobalVariable(cd, "IS_ALL_DBS_REGISTERED_WITH_GI", dataBean.isAllDBsRegisteredWithGILsnrs() ? "YES" : "NO");

	      setGlobalVariable(cd, "CLEAR_LAD", getClearLAD());

	      // When stopping after the first switchover, the broker configuration is rebuilt with the
	      // selected standby as primary and the original primary as its only standby. Otherwise it
	      // is rebuilt only for a destination below 12.1, with the primary and every standby; in
	      // other cases the variable is left unset.
	      if (dataBean.isStopAfterFirstSO()) {
	        setGlobalVariable(cd, "RECREATE_DATAGUARD_CONFIG", getReCreateDGConfiguration(dataBean.getSelectedStandby(), new ArrayList<DBInfo>(){
				{
					add(dataBean.getPrimaryInfo());
				}
				}, commonListenerPort));
	      }
	      else if (ver < 0) {
	        setGlobalVariable(cd, "RECREATE_DATAGUARD_CONFIG", getReCreateDGConfiguration(dataBean.getPrimaryInfo(), dataBean.getStandbyList(), commonListenerPort));
	      }

	      // Broker scripts are set only for a primary that uses the broker. The older script
	      // disables the configuration on the primary and then sets DG_BROKER_START to false; the
	      // new-procedure script only disables the configuration.
	      if (dataBean.getPrimaryInfo().isUsingBroker())
	      {
	        String disableSqlScript = "DECLARE \n";
	        disableSqlScript = disableSqlScript + "db_role VARCHAR2(16); \n";
	        disableSqlScript = disableSqlScript + "rid integer; \n";
	        disableSqlScript = disableSqlScript + "indoc varchar2(4000); \n";
	        disableSqlScript = disableSqlScript + "outdoc varchar2(4000); \n";
	        disableSqlScript = disableSqlScript + "p integer; \n";
	        disableSqlScript = disableSqlScript + "BEGIN \n";
	        disableSqlScript = disableSqlScript + "SELECT DATABASE_ROLE INTO db_role FROM V$DATABASE; \n";
	        disableSqlScript = disableSqlScript + "if db_role = 'PRIMARY' then \n";
	        disableSqlScript = disableSqlScript + "indoc:='<DO_CONTROL><DO_COMMAND type=\"Disable\" object_id=\"0\"/></DO_CONTROL>'; \n";
	        disableSqlScript = disableSqlScript + "p := 1; \n";
	        disableSqlScript = disableSqlScript + "dbms_drs.do_control(indoc,outdoc,rid,p); \n";
	        disableSqlScript = disableSqlScript + "dbms_output.put_line('Disable Configuration Result: ' || outdoc); \n";
	        disableSqlScript = disableSqlScript + "end if; \n";
	        disableSqlScript = disableSqlScript + "EXECUTE IMMEDIATE 'ALTER SYSTEM SET DG_BROKER_START=FALSE SCOPE=BOTH'; \n";
	        disableSqlScript = disableSqlScript + "END;\n";

	        if(isNewRUProcedure){
	        	disableSqlScript = "DECLARE \n";
	        	disableSqlScript = disableSqlScript + "db_role VARCHAR2(16); \n";
	        	disableSqlScript = disableSqlScript + "rid integer; \n";
	        	disableSqlScript = disableSqlScript + "indoc varchar2(4000); \n";
	        	disableSqlScript = disableSqlScript + "outdoc varchar2(4000); \n";
	        	disableSqlScript = disableSqlScript + "p integer; \n";
	        	disableSqlScript = disableSqlScript + "BEGIN \n";
	        	disableSqlScript = disableSqlScript + "SELECT DATABASE_ROLE INTO db_role FROM V$DATABASE; \n";
	        	disableSqlScript = disableSqlScript + "if db_role = 'PRIMARY' then \n";
	        	disableSqlScript = disableSqlScript + "indoc:='<DO_CONTROL><DO_COMMAND type=\"Disable\" object_id=\"0\"/></DO_CONTROL>'; \n";
	        	disableSqlScript = disableSqlScript + "p := 1; \n";
	        	disableSqlScript = disableSqlScript + "dbms_drs.do_control(indoc,outdoc,rid,p); \n";
	        	disableSqlScript = disableSqlScript + "dbms_output.put_line('Disable Configuration Result: ' || outdoc); \n";
	        	disableSqlScript = disableSqlScript + "end if; \n"; 
		        disableSqlScript = disableSqlScript + "END;\n"; 
	        	
	        	// Restarts the broker by setting DG_BROKER_START false then true, then polls a
	        	// masked flag up to 18 times with dbms_drs.sleep(10) between checks, stopping
	        	// early once the flag reads 1.
	        	setGlobalVariable(cd, "BOUNCE_BROKER_SCRIPT", "DECLARE \n"
        			+"sqlstr varchar2(100); \n"
				+"flags integer; \n"
				+"BEGIN \n"
				+"EXECUTE IMMEDIATE 'ALTER SYSTEM SET DG_BROKER_START=FALSE SCOPE=BOTH'; \n"
				+"EXECUTE IMMEDIATE 'ALTER SYSTEM SET DG_BROKER_START=TRUE SCOPE=BOTH'; \n"
				+"sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp'; \n"
				+"execute immediate sqlstr into flags; \n"
				+"for i in 1..18 loop \n"
				+"if (flags != 1) then \n"
				+"dbms_output.put_line('Waiting for broker'); \n"
				+"dbms_drs.sleep(10); \n"
				+"execute immediate sqlstr into flags; \n"
				+"else \n" 
				+"dbms_output.put_line('broker started'); \n"
				+"exit; \n"
				+"end if; \n"
				+"end loop; \n"
				+"END; \n");
	        }
	        
	        setGlobalVariable(cd, "DISABLE_BROKER", disableSqlScript);
	      }
	      // On a physical standby this stops managed recovery when an MRP0 process runs, creates
	      // guaranteed restore point ROLLING_UPGRADE_1, then restarts recovery using the current
	      // log file; on other roles it only creates the restore point.
	      setGlobalVariable(cd, "STOP_MRP_AND_CREATE_RESTORE_POINT", "DECLARE \n"
	    		  +"n_mrp_running number; \n" 
					  +"db_role VARCHAR2(16); \n"
					  +"BEGIN \n"
					  +"SELECT DATABASE_ROLE INTO db_role FROM V$DATABASE; \n"
					  +"if db_role = 'PHYSICAL STANDBY' then \n"
					  +"SELECT NVL(MAX(INST_ID),0) INTO n_mrp_running FROM GV$MANAGED_STANDBY WHERE PROCESS='MRP0'; \n"
					  +"if n_mrp_running > 0 then \n"
					  +"EXECUTE IMMEDIATE 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE CANCEL'; \n"
					  +"end if; \n"
					  +"end if; \n" 
					  +"EXECUTE IMMEDIATE 'CREATE RESTORE POINT ROLLING_UPGRADE_1 GUARANTEE FLASHBACK DATABASE'; \n"
          +"if db_role = 'PHYSICAL STANDBY' then \n"
          +"EXECUTE IMMEDIATE 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE USING CURRENT LOGFILE DISCONNECT'; \n"
          +"end if; \n"
					  +"END; \n");
	      // Starts the broker on a database and waits for it with the same 18-step polling loop as
	      // the bounce script.
	      setGlobalVariable(cd, "ENABLE_BROKER_ON_ALL_DATABASES", "DECLARE \n"
				+"sqlstr varchar2(100); \n"
				+"flags integer; \n"
				+"BEGIN \n"
				+"EXECUTE IMMEDIATE 'ALTER SYSTEM SET DG_BROKER_START=TRUE SCOPE=BOTH'; \n"
				+"sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp'; \n"
				+"execute immediate sqlstr into flags; \n"
				+"for i in 1..18 loop \n"
				+"if (flags != 1) then \n"
				+"dbms_output.put_line('Waiting for broker'); \n"
				+"dbms_drs.sleep(10); \n"
				+"execute immediate sqlstr into flags; \n"
				+"else \n" 
				+"dbms_output.put_line('broker started'); \n"
				+"exit; \n"
				+"end if; \n"
				+"end loop; \n"
				+"END; \n");

	      setGlobalVariable(cd, "MODIFY_DG_CONNECT_IDENTIFIERS", getModifyDGConnectIdentifiers(commonListenerPort));
	      // Only the new procedure gets the selected-standby-only version of the connect
	      // identifier script.
	      if(isNewRUProcedure)
	      setGlobalVariable(cd, "MODIFY_DG_CONNECT_IDENTIFIERS_SELECTED_STBY", getModifyDGConnectIdentifiersForSelectedStandby(commonListenerPort));
	      setGlobalVariable(cd, "ENABLE_DG_CONFIG", getEnableConfig());
	      // Rewinds a bystander to ROLLING_UPGRADE_1 after cancelling managed recovery when MRP0
	      // runs; the post-startup script then drops that restore point, and the older procedure's
	      // variant also restarts managed recovery first.
	      setGlobalVariable(cd, "FLASHBACK_BYSTANDER_SCRIPT", "DECLARE \n"
	    		  +"n_mrp_running number; \n" 
	    		  +"BEGIN \n"
	    		  +"SELECT NVL(MAX(INST_ID),0) INTO n_mrp_running FROM GV$MANAGED_STANDBY WHERE PROCESS='MRP0'; \n"
	    		  +"if n_mrp_running > 0 then \n"
	    		  +"EXECUTE IMMEDIATE 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE CANCEL'; \n"
	    		  +"end if; \n"
	    		  +"EXECUTE IMMEDIATE 'FLASHBACK DATABASE TO RESTORE POINT ROLLING_UPGRADE_1'; \n"
	    		  +"END; \n");
	      if(isNewRUProcedure)
	    	  setGlobalVariable(cd, "POST_STARTUP_BYSTANDER_SCRIPT", "BEGIN\n EXECUTE IMMEDIATE 'DROP RESTORE POINT ROLLING_UPGRADE_1'; \n END; \n");
	      else
	    	  setGlobalVariable(cd, "POST_STARTUP_BYSTANDER_SCRIPT", "BEGIN\n EXECUTE IMMEDIATE 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE DISCONNECT'; \nEXECUTE IMMEDIATE 'DROP RESTORE POINT ROLLING_UPGRADE_1'; \n END; \n");
	      setGlobalVariable(cd, "BLACKOUT_OPTION", dataBean.getBlackoutOption());
	      //Pass the common listener details when the selected standby is not registered with a GI listener.
	      if(!dataBean.getSelectedStandby().isRegisteredWithGILsnr()){
	    	  //string format: name=...,port=...,home=...,action=...

			  StringBuffer lsnrStringBuf = new StringBuffer("");
			  // One entry of the form name=L1,port=1522,home=/new/home,action=create, where action
			  // is the common listener's type.
			  lsnrStringBuf.append("name=").append(dataBean.getCommonListener().getName()).append(",")
		    		.append("port=").append(commonListenerPort).append(",")
		    		.append("home=").append(dataBean.getSelectedStandby().getDestOracleHome()).append(",")
		    		.append("action=").append(dataBean.getCommonListener().getType());
			  setListVariable(cd, pm, "EMDBU_LISTENER_LIST", new String[]{lsnrStringBuf.toString()});
	      }
	      // Port and name are set only when a common listener exists; a create type also lists the
	      // hosts that need a new listener.
	      if(null != dataBean.getCommonListener()){
	    	  setGlobalVariable(cd, "COMMON_LSNR_PORT", commonListenerPort);
	    	  setGlobalVariable(cd, "COMMON_LSNR_NAME", dataBean.getCommonListener().getName());
	    	  if(getDataBean().getCommonListener().getType().equals("create")){
	    		  setCreateListenerHostList(cd);
	    	  }
	      }
	      // N when no common listener, Y when its type is create, F for any other type.
	      setGlobalVariable(cd, "IS_CREATE_COMMON_LSNR", null == dataBean.getCommonListener() ? "N" : dataBean.getCommonListener().getType().equals("create") ? "Y" : "F");
	      String recompileInvalidObjValue = dataBean.isRecompileInvalidObj() ? "true" : "false" ;
	      setGlobalVariable(cd, "EMDBU_RECOMPILE_OBJECTS", recompileInvalidObjValue);
	      String degreeOfParallelism = Integer.toString(dataBean.getDegreeOfParallelism());
	      String upgradeParallelism = Integer.toString(dataBean.getUpgradeParallelism());
	      setGlobalVariable(cd, "EMDBU_DEGREE_OF_PARALLELISM", degreeOfParallelism);
	      setGlobalVariable(cd, "EMDBU_UPGRADE_PARALLELISM", upgradeParallelism);
	      // Scripts come from the software library or the file system depending on the pre-upgrade
	      // scripts bean; both lists are copied as strings into list variables.
	      setGlobalVariable(cd, "EMDBU_PRE_POST_UPG_SCRIPTS_TYPE", this.m_dataBean.getPreUpScriptsBean().isSwLibSelection() ? "swlib" : "filesystem");
	      setListVariable(cd, pm, "EMDBU_PRE_UPGRADE_SCRIPTS_LIST", this.m_dataBean.getPreUpScriptsBean().getSelectedScripts().toArray());
	      setListVariable(cd, pm, "EMDBU_POST_UPGRADE_SCRIPTS_LIST", this.m_dataBean.getPostUpScriptsBean().getSelectedScripts().toArray());
	      // Y only for a Windows host with a secure home; any non-Windows host gives N.
	      setGlobalVariable(cd, "IS_SELECTED_STANDBY_SECURE_HOME", dataBean.getSelectedStandby().isWindowsHost() ? dataBean.getSelectedStandby().isSecureHome() ? "Y" : "N" : "N");
	      String debugFlag = dataBean.isLogDebugMessages() ? "true" : "false";
	      setGlobalVariable(cd, "DEBUG", debugFlag);
	      String upgTimezone = dataBean.isUpgradeTimezone() ? "true" : "false";
	      setGlobalVariable(cd, "UPGRADE_TIME_ZONE", upgTimezone);
	      setGlobalVariable(cd, "PAUSE_BEFORE_FIRST_SWITCHOVER",dataBean.isPauseBeforeFirstSO()?"Y":"N");

	      // Commits the credentials saved by createTarget before submission so the submitted
	      // procedure can refer to them.
	      if(isCommitNeeded){
	    	  conn.commit();
	    	  s_log.debug("New creds saved successfully.");
	      }
	      pc.getProcedure().getGUID();
	      String submissionGuid = null;
	      // An empty procedure name submits under the default name; otherwise the user's name is
	      // passed.
	      if (DbruUtil.isEmpty(dataBean.getProcedureName()))
	        submissionGuid = pm.submitProcedure(pc);
	      else {
	        submissionGuid = pm.submitProcedure(pc, dataBean.getProcedureName());
	      }
	      // Saved so getDpExecURL can find the execution of this submission.
	      setProcedureSubMissionGuid(submissionGuid);
	      pm.getExecutionInfosBySubmissionID(submissionGuid);
	    }
    }catch(Exception e){
    	// Discards credentials saved on this connection and rethrows, so the caller still reports
    	// the failure.
    	if(null != conn && isCommitNeeded){
    		s_log.debug("Encountered an exception submitting the Deployment Procedure. Discarding new creds.");
    		conn.rollback();
    	}
    	throw e;
    }
  }

  /**
   * Handles a click on a train stop. The destination index is the first step name found inside the
   * train action, so array order matters. Moving forward runs doNext on the current page only and
   * stops the train if it returns null or progressLaunched. Moving back or staying only registers
   * the destination page as listener. An unknown action stops the train.
   */
  public void processTrain(ActionEvent ae)
  {
    s_log.debug("Entering method: processTrain");

    int curStepIndex = getCurrentStep();

    String destStepAction = getTrainAction();

    int destStepIndex = -1;
    String[] stepNames = getStepNames();

    for (int i = 0; i < stepNames.length; i++) {
      if (destStepAction.contains(stepNames[i])) {
        // Converts the 0-based array position into the 1-based step number used by getCurrentStep.
        destStepIndex = i + 1;
        break;
      }
    }
    if (destStepIndex == -1) {
      setStopTrain(true);
    } else if (destStepIndex - curStepIndex >= 1)
    {
      String outcome = doNext();
      // Only a real navigation outcome lets the train move on, and the destination page becomes
      // the listener.
      if ((outcome != null) && ((outcome == null) || 
        (!outcome.equals("progressLaunched"))))
      {
        DbruBasePageModel dbruPageModel = (DbruBasePageModel)AdfUtil.resolveVariable(this.getPageModelArray()[(destStepIndex - 1)]);

        this.m_dataBean.getValidationIntgBean().setValidationListener(dbruPageModel);
      }
      else
      {
        setStopTrain(true);
      }
    }
    else if (destStepIndex - curStepIndex <= 0)
    {
      DbruBasePageModel dbruPageModel = (DbruBasePageModel)AdfUtil.resolveVariable(this.getPageModelArray()[(destStepIndex - 1)]);

      this.m_dataBean.getValidationIntgBean().setValidationListener(dbruPageModel);
    }
    s_log.debug("Leaving method: processTrain");
  }


  /**
   * Must use the same conditions and order as populatePageModelArray so stepNames[i] and
   * pageModelArray[i] name the same page; processTrain relies on that alignment.
   */
  private void populateStepNamesArray(){
	  List<String> stepNamesList = new ArrayList<String>();
	    stepNamesList.add("dbruSelectStandby");
	    stepNamesList.add("dbruPrimaryHome");
	    stepNamesList.add("dbruStandbyHome");
	    if(!noByStanderPhyStbyExist){
	    	stepNamesList.add("dbruBystanderStandby");
	    }
	    stepNamesList.add("dbruOptions");
	    if(!getDataBean().isAllDBsRegisteredWithGILsnrs()){
	    	stepNamesList.add("dbruListeners");
	    }
	    stepNamesList.add("dbruProcedureDetails");
	    stepNamesList.add("dbruReview");

	    String[] stepNames = new String[stepNamesList.size()];
	    setStepNames(stepNamesList.toArray(stepNames));
  }

  /**
   * getCurrentStep minus two indexes the previous page, which becomes the validation listener
   * before the superclass steps back; this assumes the current step is at least 2.
   */
  public String doPrev()
  {
    s_log.debug("Entering method: doPrev");

    DbruBasePageModel pageModel = (DbruBasePageModel)AdfUtil.resolveVariable(this.getPageModelArray()[(this.getCurrentStep() - 2)]);

    this.m_dataBean.getValidationIntgBean().setValidationListener(pageModel);

    s_log.debug("Leaving method: doPrev");

    return super.doPrev();
  }

  public void setProcedureSubMissionGuid(String procedureSubMissionGuid)
  {
    this.procedureSubMissionGuid = procedureSubMissionGuid;
  }

  public String getProcedureSubMissionGuid() {
    return this.procedureSubMissionGuid;
  }

  /**
   * Casts the named target property to a scalar and sets it; a property missing from the procedure
   * definition would fail here.
   */
  private void setScalarValue(Target target, String propertyName, String propertyValue) throws LockedVariableException
  {
    ((ScalarValue)target.getProperty(propertyName)).setActualValue(propertyValue);
  }

  /**
   * Sets a global variable of the configuration; the cast assumes the variable is scalar.
   */
  private void setGlobalVariable(ConfigData cd, String name, String value)
    throws LockedVariableException
  {
    ((ScalarValue)cd.getVar(name).getValue()).setActualValue(value);
  }
  /**
   * Appends one new scalar per element to the named list variable; an empty array leaves the list
   * unchanged, and each element is cast to String.
   */
  private void setListVariable(ConfigData cd, ProcedureManager pm, String propertyName, Object[] propertyValue) throws LockedVariableException
  {
    ListValue<ScalarValue> listProp = (ListValue)cd.getVar(propertyName).getValue();
    for (Object val : propertyValue)
    {
      ScalarValue scalVar = pm.createScalarValue();
      scalVar.setActualValue((String) val);
      listProp.add(scalVar);
    }
  }

  /**
   * Adds one database target: host credentials via the simpler overload, the DB credential as
   * sysdbaCreds, Windows service credentials for secure homes, home, base, listener, storage and
   * image properties, open mode, connect descriptors, SID and the instances and master instance
   * lists.
   */
  private Target createTarget(TargetList list, DBInfo info, EMCredentialReference dbCreds, EMConnection repConn, String commonListenerPort, Connection conn)
    throws Exception
  {
    Target target = createTarget(list, info.getTargetName(), info.getTargetType(), info.getHostCredRef(), conn);

    target.addCredential("sysdbaCreds", dbCreds);

    // Starts as the database name and is replaced with the cluster's master instance for a
    // cluster, so masterInstance always names one instance target.
    String masterInstTargetName = info.getTargetName();
    if(info.isWindowsHost() && info.isSecureHome()){
    	target.addCredential("windowsSvcCreds", info.getWinServiceCredReference());
    }
    setScalarValue(target, "HOST", info.getHost());
    setScalarValue(target, "OLD_OH", info.getSrcOracleHome());
    setScalarValue(target, "NEW_OH", info.getDestOracleHome());

    setScalarValue(target, "OLD_OBH", info.getSrcRoohConfig().getOracleBaseHome());
    setScalarValue(target, "NEW_OBH", info.getDestRoohConfig().getOracleBaseHome());
    setScalarValue(target, "OLD_OBC", info.getSrcRoohConfig().getOracleBaseConfig());
    setScalarValue(target, "NEW_OBC", info.getDestRoohConfig().getOracleBaseConfig());

    setScalarValue(target, "OLD_ISROOH", info.getSrcRoohConfig().isROOH() ? "YES": "NO");
    setScalarValue(target, "NEW_ISROOH", info.getDestRoohConfig().isROOH() ? "YES": "NO");

    setScalarValue(target, "NEW_ORABASE", info.getDestOracleBase());
    setScalarValue(target, "DB_UNIQUE_NAME", info.getDbUniqueName());
    setScalarValue(target, "DIAGNOSTIC_DESTINATION", info.getActualDiagDest());
    setScalarValue(target, "OLD_LISTENER_PORT", info.getListenerPort());

    setScalarValue(target, "USING_BROKER", info.isUsingBroker() ? "YES" : "NO");

    setScalarValue(target, "IS_RAC", info.isCluster() ? "YES" : "NO");
    setScalarValue(target, "IS_ASM_STORAGE", info.isAsmStorage() ? "YES" : "NO");
    setScalarValue(target, "IS_REGISTERED_WITH_HA", info.isRegisteredWithHA() ? "YES" : "NO");
    setScalarValue(target, "IS_REGISTERED_WITH_GI_LSNR", info.isRegisteredWithGILsnr() ? "YES" : "NO");
    setScalarValue(target, "IS_WINDOWS_HOST", info.isWindowsHost() ? "YES" : "NO");
    setScalarValue(target, "IS_TARGET_IMAGE_SUBSCRIBED", info.getTargetImageSubscribed() ? "YES" : "NO");
    setScalarValue(target, "TARGET_GUID", info.getTargetGuid());
    setScalarValue(target, "IMAGE_ID", info.getImageId());
    setScalarValue(target, "VERSION_ID", info.getVersionId());
    setScalarValue(target, "PARENT_ID", info.getParentId());
    setScalarValue(target, "FLEET_DEPLOYED_HOME", info.getFleetDeployedOracleHome());
    setScalarValue(target, "WINDOWS_PAUSE_PERMISSIONS", info.isWindowsHost() && info.isSecureHome() ? "Y" : "N");

    // A null initial open mode leaves INITIAL_OPEN_MODE unset; otherwise any value containing open
    // in any case gives OPEN, anything else MOUNT.
    if(info.getInitialOpenMode() != null)
    {
      if(info.getInitialOpenMode().toLowerCase(Locale.US).indexOf("open") > -1)
        setScalarValue(target, "INITIAL_OPEN_MODE", "OPEN");
      else
        setScalarValue(target, "INITIAL_OPEN_MODE", "MOUNT");
    }

    setScalarValue(target, "POST_UPGRADE_CONNECT_DESC", info.getPostUpgradeTNSConnectDesc(commonListenerPort));
    setScalarValue(target, "PRE_UPGRADE_CONNECT_DESC", info.getTNSConnectDesc());

    // Table maps SID to instance target name. For a cluster it comes from the repository; for a
    // single instance it has one entry mapping the database SID to the database target name.
    Hashtable table = null;
    if (info.isCluster())
    {
      table = RacDatabaseUtil.getInstNamesMap(repConn, info.getTargetName(), "rac_database");
      masterInstTargetName = CreateDBUtil.getMasterInstanceForRACDatabase(info.getTargetName());
      String sid = getMasterInstanceSid(table, masterInstTargetName);

      // SID stays unset when no instance in the table matches the master instance name.
      if (sid != null)
        setScalarValue(target, "SID", sid);
    }
    else
    {
      table = new Hashtable();
      table.put(info.getSid(), info.getTargetName());
      setScalarValue(target, "SID", info.getSid());
    }
    target.setProperty("instances", createInstanceTargetList(target, info.getHostCredRef(), table));
    target.setProperty("masterInstance", createMasterInstTargetList(target, info.getHostCredRef(), masterInstTargetName));

    return target;
  }

  /**
   * Creates a target in the list with name, type and host credentials. When a connection is given
   * and the credential is new, it is saved through the credential service and replaced by the
   * stored reference, and the pending commit is flagged; hostCreds is only dereferenced in that
   * case.
   */
  private Target createTarget(TargetList list, String targetName, String targetType, EMCredentialReference hostCreds, Connection conn)
    throws Exception
  {
    Target target = list.createTarget();
    target.setName(targetName);
    target.setType(targetType);
    if (null != conn && hostCreds.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)){
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        String guid = cs.saveCredentialReference(conn, hostCreds);
        isCommitNeeded = true;
        s_log.debug(new StringBuilder("CredRef guid for hostCreds for ").append(target.getName()).append(":").append(target.getType()).append(" set to ").append(guid).toString());
        target.addCredential("hostCreds", cs.getCredentialReference(guid));
    }else{
    	target.addCredential("hostCreds", hostCreds);
    }

    return target;
  }

  /**
   * Adds one oracle_database target per SID in the table, each with its INSTANCE_SID; Hashtable
   * enumeration gives no fixed order. The null connection means credentials are never saved here.
   */
  private TargetList createInstanceTargetList(Target target, EMCredentialReference hostCred, Hashtable table)
    throws Exception
  {
    TargetList list = (TargetList)target.getProperty("instances");

    Target instanceTarget = null;
    Enumeration e = table.keys();
    while (e.hasMoreElements()) {
      String sid = (String)e.nextElement();
      instanceTarget = createTarget(list, (String)table.get(sid), "oracle_database", hostCred, null);
      setScalarValue(instanceTarget, "INSTANCE_SID", sid);
      list.add(instanceTarget);
    }
    return list;
  }

  /**
   * Adds exactly one oracle_database target for the master instance with the given host
   * credentials.
   */
  private TargetList createMasterInstTargetList(Target target, EMCredentialReference hostCred, String targetName)
    throws Exception
  {
    TargetList masterInstList = (TargetList)target.getProperty("masterInstance");

    Target masterInst = masterInstList.createTarget();
    masterInst.setName(targetName);
    masterInst.setType("oracle_database");
    masterInst.addCredential("hostCreds", hostCred);
    masterInstList.add(masterInst);
    return masterInstList;
  }

  /**
   * Reverse lookup of a SID by instance name. Example: {orcl1: db_orcl1, orcl2: db_orcl2} with
   * db_orcl2 returns orcl2; no match returns null.
   */
  private String getMasterInstanceSid(Hashtable table, String masterInstanceName)
  {
    Enumeration e = table.keys();
    while (e.hasMoreElements()) {
      String sid = (String)e.nextElement();
      if (((String)table.get(sid)).equals(masterInstanceName)) {
        return sid;
      }
    }
    return null;
  }

  /**
   * Builds one PL/SQL block that, for each non-logical database, finds its broker object handle in
   * x$vinst by unique name, converting the hex DBROOT with to_number, and sets its
   * DGConnectIdentifier to the post-upgrade connect descriptor. A database without a handle is
   * skipped at run time.
   */
  private String getModifyDGConnectIdentifiers(String commonListenerPort)
  {
    StringBuilder modifyDGConnectIdentifiers = new StringBuilder("DECLARE \n").append("dbhandle varchar2(15) := NULL; \n").append("rid integer; \n").append("indoc varchar2(1000); \n").append("outdoc varchar2(4000); \n").append("p integer; \n").append("BEGIN \n");

    List<DBInfo> allDbList = getDataBean().getAllDBList();
    for (DBInfo info : allDbList)
    {
      if (info.isLogical()) {
        continue;
      }
      modifyDGConnectIdentifiers.append("select to_number(DBROOT, 'XXXXXXXX') into dbhandle from x$vinst where upper(NAME) = upper('").append(info.getDbUniqueName()).append("') and TYPE = 'SITE'; \n").append("if (dbhandle IS NOT NULL) then \n").append("dbms_output.put_line('Changing DGConnectIdentifier property for database ").append(info.getDbUniqueName()).append("'); \n").append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id=\"' || dbhandle || '\"/><EDIT_PROPERTY_LIST><VALUE name=\"DGConnectIdentifier\" value=\"").append(info.getPostUpgradeTNSConnectDesc(commonListenerPort)).append("\"/></EDIT_PROPERTY_LIST></EDIT> </DO_CONFIGURE_SITE>';  \n").append("dbms_output.put_line(indoc); \n").append("p := 1; \n").append("dbms_drs.do_control(indoc,outdoc,rid,p); \n").append("dbms_output.put_line('Changing DGConnectIdentifier property Output: ' || outdoc); \n").append("end if; \n");
    }

    modifyDGConnectIdentifiers.append("END; \n");

    return modifyDGConnectIdentifiers.toString();
  }
  
  /**
   * Same block as getModifyDGConnectIdentifiers but for the selected standby only.
   */
  private String getModifyDGConnectIdentifiersForSelectedStandby(String commonListenerPort)
  {
    StringBuilder modifyDGConnectIdentifiers = new StringBuilder("DECLARE \n").append("dbhandle varchar2(15) := NULL; \n").append("rid integer; \n").append("indoc varchar2(1000); \n").append("outdoc varchar2(4000); \n").append("p integer; \n").append("BEGIN \n");
    DBInfo info = getDataBean().getSelectedStandby();
      modifyDGConnectIdentifiers.append("select to_number(DBROOT, 'XXXXXXXX') into dbhandle from x$vinst where upper(NAME) = upper('").append(info.getDbUniqueName()).append("') and TYPE = 'SITE'; \n").append("if (dbhandle IS NOT NULL) then \n").append("dbms_output.put_line('Changing DGConnectIdentifier property for database ").append(info.getDbUniqueName()).append("'); \n").append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id=\"' || dbhandle || '\"/><EDIT_PROPERTY_LIST><VALUE name=\"DGConnectIdentifier\" value=\"").append(info.getPostUpgradeTNSConnectDesc(commonListenerPort)).append("\"/></EDIT_PROPERTY_LIST></EDIT> </DO_CONFIGURE_SITE>';  \n").append("dbms_output.put_line(indoc); \n").append("p := 1; \n").append("dbms_drs.do_control(indoc,outdoc,rid,p); \n").append("dbms_output.put_line('Changing DGConnectIdentifier property Output: ' || outdoc); \n").append("end if; \n");

    modifyDGConnectIdentifiers.append("END; \n");

    return modifyDGConnectIdentifiers.toString();
  }  
  

  /**
   * Enables the whole broker configuration through object id 0, then enables each logical standby
   * by its own handle; non-logical databases are skipped, the reverse of
   * getModifyDGConnectIdentifiers.
   */
  private String getEnableConfig()
  {
    StringBuilder enableConfigScript = new StringBuilder("DECLARE \n").append("rid integer; \n").append("indoc varchar2(1000); \n").append("outdoc varchar2(4000); \n").append("dbhandle varchar2(15) := NULL; \n").append("p integer; \n").append("BEGIN \n").append("indoc:='<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"0\"/></DO_CONTROL>'; \n").append("p := 1; \n").append("dbms_drs.do_control(indoc,outdoc,rid,p); \n").append("dbms_output.put_line('Enable DRC Result: ' || outdoc); \n");
    List<DBInfo> allDbList = getDataBean().getAllDBList();
    for (DBInfo info : allDbList)
    {
      if (!info.isLogical()) {
        continue;
      }
      enableConfigScript.append("select to_number(DBROOT, 'XXXXXXXX') into dbhandle from x$vinst where upper(NAME) = upper('").append(info.getDbUniqueName()).append("') and TYPE = 'SITE'; \n").append("if (dbhandle IS NOT NULL) then \n").append("dbms_output.put_line('Enabling the Logical Standby Database. ").append(info.getDbUniqueName()).append("'); \n").append("indoc:='<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"' || dbhandle || '\"/></DO_CONTROL>'; \n").append("dbms_output.put_line(indoc); \n").append("p := 1; \n").append("dbms_drs.do_control(indoc,outdoc,rid,p); \n").append("dbms_output.put_line('Enabling the Logical Standby Database Output: ' || outdoc); \n").append("end if; \n");
    }
    enableConfigScript.append("END;\n");

    return enableConfigScript.toString();
  }
  
  /**
   * Returns a LOCAL_LISTENER change only for a database not registered with a GI listener and only
   * when a common port is given; otherwise null. Example: host h1, port 1522, unique name db1
   * gives LOCAL_LISTENER="h1:1522/db1" SCOPE=BOTH.
   */
  private String getPostUpgradeLocalListener(DBInfo dbInfo, String commonListenerPort){
	if(!dbInfo.isRegisteredWithGILsnr()){
		//If no common port is specified, this property should not be modified.
		if(DbruUtil.isEmpty(commonListenerPort)) return null;
		StringBuilder sql = new StringBuilder("BEGIN \n")
			.append("EXECUTE IMMEDIATE 'ALTER SYSTEM SET LOCAL_LISTENER=\"").append(dbInfo.getHost()).append(":").append(commonListenerPort).append("/").append(dbInfo.getDbUniqueName()).append("\" SCOPE=BOTH'; \n")
			.append("END; \n");
		return sql.toString();
	}
	return null;
  }

  public void setStepNames(String[] stepNames)
  {
    this.stepNames = stepNames;
  }

  public String[] getStepNames() {
    return this.stepNames;
  }

  public void setPageModelArray(String[] pageModelNames) {
    this.pageModelArray = pageModelNames;
  }

  public String[] getPageModelArray() {
    return this.pageModelArray;
  }
  
  /**
   * Builds a broker script that creates a configuration named after the given primary's unique
   * name, adds it as PRIMARY with its post-upgrade connect descriptor, then adds each standby as
   * LOGICAL or PHYSICAL. A null list adds only the primary.
   */
  private String getReCreateDGConfiguration(DBInfo primary, List<DBInfo> standbys, String commonListenerPort) {
		StringBuilder comm = new StringBuilder("DECLARE \n")
				.append("rid integer; \n")
				.append("indoc varchar2(4000); \n")
				.append("outdoc varchar2(4000); \n")
				.append("p integer; \n")
				.append("BEGIN \n")
				.append("p := 1; \n").append("indoc:='<DO_CONFIGURE_DRC><ADD><DRC name=\"")
				.append(primary.getDbUniqueName())
				.append("\" default_state=\"ONLINE\"/></ADD></DO_CONFIGURE_DRC>'; \n")
				.append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
				.append("dbms_output.put_line('Create Configuration Result: ' || outdoc); \n")
				.append("indoc:='<DO_CONFIGURE_DRC><ADD><DATABASE name=\"")
				.append(primary.getDbUniqueName()).append("\" connect=\"")
				.append(primary.getPostUpgradeTNSConnectDesc(commonListenerPort))
				.append("\" role=\"PRIMARY\" /></ADD></DO_CONFIGURE_DRC>'; \n")
				.append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
				.append("dbms_output.put_line('Add Database Result: ' || outdoc); \n");
		String role;
		if(standbys != null){
			for (DBInfo db : standbys) {
				role = db.isLogical() ? "LOGICAL" : "PHYSICAL";
				comm.append("   indoc:='<DO_CONFIGURE_DRC><ADD><DATABASE name=\"")
						.append(db.getDbUniqueName()).append("\" connect=\"")
						.append(db.getPostUpgradeTNSConnectDesc(commonListenerPort)).append("\" role=\"")
						.append(role).append("\" /></ADD></DO_CONFIGURE_DRC>'; \n")
						.append("   dbms_drs.do_control(indoc,outdoc,rid,p); \n")
						.append("   dbms_output.put_line('Add Database Result: ' || outdoc); \n");
			}
		}
		comm.append(" END; \n");
		return comm.toString();
	}

	/**
	 * Builds PL/SQL that clears every archive destination whose target is STANDBY or REMOTE.
	 * Example: dest_id 2 runs ALTER SYSTEM SET log_archive_dest_2='' SCOPE=BOTH. Ids outside 0 to
	 * 31 are skipped.
	 */
	private String getClearLAD(){
		StringBuilder builder = new StringBuilder("DECLARE \n")
			.append("dest_no VARCHAR(10); \n")
			.append("archive_dest VARCHAR(20); \n")
			.append("CURSOR dest_nos IS \n").append("SELECT dest_id AS dest_no FROM v$archive_dest WHERE target IN('STANDBY','REMOTE'); \n")
			.append("BEGIN  \n")
			.append("FOR rcur IN dest_nos LOOP  \n")
			.append("IF rcur.dest_no >=0 AND rcur.dest_no <=31 THEN \n")
			.append("archive_dest := 'log_archive_dest_' || rcur.dest_no; \n")
			.append("EXECUTE IMMEDIATE 'ALTER SYSTEM SET ' || archive_dest || '='''' SCOPE=BOTH'; \n")
			.append("dbms_output.put_line('Cleared following LAD: ' || archive_dest); \n")
			.append("END IF; \n")
			.append("END LOOP; \n")
			.append("END; \n");
		return builder.toString();
	}
	  
  /**
   * Lists the hosts that need a common listener created: non-logical databases not registered with
   * a GI listener, each host once. The list is seeded with the selected standby's host, so that
   * host never gets an entry here. Example: standby on A, bystanders on B and B gives one entry
   * for B.
   */
  private void setCreateListenerHostList(ConfigData cd) throws CredentialException, LockedVariableException{
	  if(null != getDataBean().getCommonListener()){
		  TargetList hostList = cd.getTargetList("createListenerHostTargets");
		  Target target = null;
		  List<String> list = new ArrayList<String>();
		  list.add(getDataBean().getSelectedStandby().getHost());
		  for(DBInfo info : getDataBean().getAllDBList()){
			  if(info.isLogical()){
				  continue;
			  }
			  if(!info.isRegisteredWithGILsnr() && !list.contains(info.getHost())){
				  list.add(info.getHost());
				  target = hostList.createTarget();
				  target.setName(info.getHost());
				  target.setType("host");
				  setScalarValue(target, "OH", info.getDestOracleHome());
				  setScalarValue(target, "INFO_TARGET_NAME", info.getTargetName());
				  setScalarValue(target, "OBH", info.getDestRoohConfig().getOracleBaseHome());
				  target.addCredential("hostCreds", info.getHostCredRef());
				  // Secure Windows homes also carry the service credential and SECURE_OH Y; every
				  // other host gets SECURE_OH N.
				  if(info.isWindowsHost() && info.isSecureHome()){
					  target.addCredential("windowsSvcCreds", info.getWinServiceCredReference());
					  setScalarValue(target, "SECURE_OH", "Y");
				  } else {
					  setScalarValue(target, "SECURE_OH", "N");
				  }
				  hostList.add(target);
			  }
		  }
	  }
  }  
}
