/*
 * Runs a multi-page train that creates a storage test master. The constructor loads the
 * profile-builder procedure and builds a procedure configuration from it. That configuration feeds
 * the state object, the runtime bean and the profile flow, so it must exist before they are built.
 * Submit validates the state and copies it into the runtime bean, then creates or updates a
 * profile component, submits the procedure and redirects to its tracking page. Cancel redirects
 * away without submitting. Warnings raised by the flow are stored in fields that a popup reads,
 * and the user's yes or no answer is applied to the current flow state before navigating.
 */
package oracle.sysman.db.provisioning.ui.profilebuilder.pagemodel;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.model.provisioningflow.impl.ProvisioningRuntimeBeanImpl;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.contsync.state.StorageTestMasterState;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.db.provisioning.ui.profilebuilder.rb.ProfileBuilderMsg;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Train bean for creating a storage test master.
 */

public class DbCreateStorageTMTrainBean extends AbstractTrainViewBean
{

	// resources
	private Locale                     m_locale               = Locale.getDefault();

	/**
	 * Built in the constructor for the execution context's locale; it gives the process name and
	 * the class name used for localized error messages.
	 */
	private ResourceBundle             m_rb                   = null;		

	// Flow state
	private boolean                    m_skipContentOptions   = false;

	/**
	 * Flow list from the profile builder factory; m_currFlow is its entry with id PROFILE_FLOW_ID,
	 * whose current state drives nextAction and handleWarningOutcome.
	 */
	private ProvisioningFlowList       m_flowList             = null;

	private ProvisioningFlow           m_currFlow             = null;

	/**
	 * Shared by tmState, runtimeBean and the flow list; submit sets its schedule and then submits
	 * it.
	 */
	private ProcedureConfiguration     m_procConfiguration    = null;
	
	/**
	 * Holds what the user entered; submit validates it and saves it into the runtime bean, and
	 * cancel reads the target name and type from its content state.
	 */
	private StorageTestMasterState tmState;

	
	/**
	 * Package-private and built on the same configuration; submit takes the schedule from it and
	 * createProfile takes the profile name, location and description from it.
	 */
	ProvisioningRuntimeBean            runtimeBean;
	
	/**
	 * Set by showWarningMsg; the text is read by the popup through getWarningText, and the code is
	 * passed to processWarningOutcome.
	 */
	private String warningText;
	
	private String warningCode;	
	
	/**
	 * A single space, not an empty string; returned by getEmptyString and also passed as the
	 * client id for submit's error messages.
	 */
	private static final String EMPTY_STRING = " ";
	
	// Logger
	private static final Logger s_logger      = Logger.getLogger(DbCreateStorageTMTrainBean.class);

	/**
	 * Locale and bundle are set before the two setup calls because their error paths build
	 * messages from m_rb. The configuration must be created before initializeFlowDetails, which
	 * passes it to the state, the runtime bean and the flow factory.
	 */
	public DbCreateStorageTMTrainBean()
	{
		super();
		setEnablePlusOne(true);
		EMExecutionContext context = EMExecutionContext.getExecutionContext();
		m_locale = context.getLocale();
		m_rb = ResourceBundle.getBundle(ProfileBuilderMsg.class.getName(),
		                m_locale);
		createProcedureConfiguration();
		initializeFlowDetails();

	}

	/**
	 * Fetches the latest out-of-box procedure named DB_PROFILE_BUILDER and creates a configuration
	 * for it. Both failure kinds are logged and rethrown as an unchecked EMSystemException with
	 * key INVALID_PROCEDURE_EXCEPTION, so construction fails instead of continuing without a
	 * configuration.
	 */
	private void createProcedureConfiguration()
	{
		try
		{
			Connection conn = EMSecurityContext.getConnection();
			ProcedureManager procMgr = ProcedureManagerFactory.instance(conn)
			                .getManager();
			Procedure proc = procMgr
			                .getLatestOOBProcByName("DB_PROFILE_BUILDER");
			m_procConfiguration = procMgr.createProcedureConfiguration(proc);
		}
		catch (PAFException e)
		{
			s_logger.severe("Exception occured while fetching profile procedure. "
			                + e.getMessage(), e);
			LocalizedMessage lm = new LocalizedMessage(m_rb.getClass()
			                .getName(), "INVALID_PROCEDURE_EXCEPTION");
			throw new EMSystemException(MessageType.ERROR, lm, lm);
		}
		catch (SQLException e)
		{
			s_logger.severe("Exception occured while fetching profile procedure. "
			                + e.getMessage(), e);
			LocalizedMessage lm = new LocalizedMessage(m_rb.getClass()
			                .getName(), "INVALID_PROCEDURE_EXCEPTION");
			throw new EMSystemException(MessageType.ERROR, lm, lm);

		}

	}

	private void initializeFlowDetails()
	{		
		// Create Profile State
		tmState = new StorageTestMasterState(m_procConfiguration);
			
		// getAccessControl returns a new object on each call, so the runtime bean and the flow
		// list receive separate but identical access controls.
		runtimeBean = new ProvisioningRuntimeBeanImpl(m_procConfiguration,
		                getAccessControl());

		// The flow the warning popup and next action work on, built as the profile builder train
		// builds it.
		try
		{
			// If either flow exception occurs, construction is aborted with
			// INVALID_FLOW_SYSTEM_EXCEPTION.
			m_flowList = ProfileBuilderFactory.instance().getProfileFlow(
			                m_procConfiguration, m_locale, getAccessControl());
			m_currFlow = m_flowList.getProvisioningFlow("PROFILE_FLOW_ID");
		}
		catch (InvalidProvisioningFlowException | InvalidProvisioningStateException e)
		{
			s_logger.severe("Exception occured while fetching profile flow. "
			                + e.getMessage(), e);
			LocalizedMessage lm = new LocalizedMessage(m_rb.getClass()
			                .getName(), "INVALID_FLOW_SYSTEM_EXCEPTION");
			throw new EMSystemException(MessageType.ERROR, lm, lm);
		}
	}

	/**
	 * Returns the result of the train; this train has none.
	 */
	@Override
	public Object getResult()
	{
		return null;
	}

	public String getProcessName()
	{
		// ResourceBundle.getString throws MissingResourceException if CREATE_DBPROFILE_TEXT is
		// absent from the bundle.
		return m_rb.getString("CREATE_DBPROFILE_TEXT");
	}

	/**
	 * This method should return the ProvisioningAccessControl object that meets the needs of the current
	 * Train.
	 * 
	 * @return the access control for this train
	 */
	private ProvisioningFlowAccessControl getAccessControl()
	{
		// Fixed settings: not embedded, not operator, not cdp, lock modifiable.
		ProvisioningFlowAccessControl accessControl = new ProvisioningFlowAccessControl();
		accessControl.setEmbedded(false);
		accessControl.setOperator(false);
		accessControl.setCdp(false);
		accessControl.setLockModifiable(true);
		return accessControl;
	}

	/**
	 * This is the action event listener method for the Cancel button
	 * 
	 * @param ae
	 *            Action Event object
	 */
	public void cancel(ActionEvent ae)
	{
		String returnURL = "";		
		// Both values are read before the branch, so the state's target data must be present even
		// when only the cloud setup URL is used.
		String targetName = tmState.getContentState().getTargetData().getTargetName(); 
		String targetType = tmState.getContentState().getTargetData().getTargetType();
		// Return to the target home page, or to the cloud setup workflow when coming from DBaaS.
		if (!tmState.getRefState().isFromDBaas()) {
			// The keys "target" and "type" are passed to IntegrationManager to build the target
			// home page URL.
			Map<String, String> params = new HashMap<String, String>();
			params.put("target", targetName);
			params.put("type", targetType);
			returnURL = IntegrationManager.getTargetHomepageURL(targetType,
					params);
		} else {
			returnURL = "/em/faces/cfw-setup-workflow?target=Cloud&type=oracle_cloud";			
		}
		
		try {
			// A failed redirect leaves the user on the current page, with a warning message
			// carrying the exception text.
			FacesContext.getCurrentInstance().getExternalContext()
			.redirect(returnURL.toString());
		} catch (IOException e) {
			s_logger.warning("Error occured while navigating to page.", e);
			FacesContext.getCurrentInstance().addMessage(
					"",
					new FacesMessage(FacesMessage.SEVERITY_WARN, e
							.getMessage(), e.getMessage()));
		}
		
	}

	/**
	 * This is the action event listener method for the Submit button.
	 * 
	 * @param ae
	 *            Action Event object
	 */
	public void submit(ActionEvent ae)
	{			
		
		// Steps run in a fixed order: per-state validation, saving into the runtime bean,
		// cross-state validation, schedule, profile component, then submission. The holistic check
		// runs after saving, on the saved data. An exception at any step skips all later steps, so
		// no procedure is submitted and no redirect happens.
		try
		{
			tmState.validate();
			tmState.saveStateData(getRuntimeBean());
			
			//Perform holistic level validation across all states here
			tmState.validateProfileDetails();
			
		
			// Each call to getReposConnection fetches a connection separately and returns null if
			// that fails; the factory receives whatever it returns.
			ProcedureManagerFactory factory = ProcedureManagerFactory
			                .instance(getReposConnection());		
			ProcedureManager procMgr = ProcedureManagerFactory.instance(
			                getReposConnection()).getManager();
			
			
			// The cast expects the SCHEDULE_OBJECT attribute to hold a Schedule; a mismatch is
			// handled by the generic Exception catch.
			m_procConfiguration
			                .setSchedule((Schedule) runtimeBean
			                                .getCustomAttribute("SCHEDULE_OBJECT"));	
			// Create the profile component
			createProfile();
			
			// The profile component is created or updated before submission, so a component
			// failure prevents submitting. The submission GUID comes back from submitProcedure,
			// with the instance name from getDefaultInstanceName("CreateStorageTestMaster").
			String submissionGuid = null;
			submissionGuid = factory.getManager().submitProcedure(
			                m_procConfiguration,
			                DbProvCommonUtil.getDefaultInstanceName("CreateStorageTestMaster")); 

			// The execution is looked up by submission id so that its GUID can be used to build a
			// tracking URL against the current servlet context.
			ProcedureExecution exec = procMgr
				.getExecutionBySubmissionID(submissionGuid);
			exec.getName();
			String submittedDpUrl = procMgr
							.getExecutionTrackingURL(exec.getGUID(),
									DbProvisioningUIUtil.getRequest()
											.getSession().getServletContext());
							
			// Navigate to DP job page.
					try {
						// A null tracking URL skips the redirect, and a redirect failure is only
						// logged, so the procedure stays submitted in both cases.
						if (submittedDpUrl != null)
							FacesContext.getCurrentInstance()
									.getExternalContext()
									.redirect(submittedDpUrl);
					} catch (IOException e) {
						s_logger						
								.severe("Error while redirecting to the DP tracking page.",
										e);
					}

		}
		catch (SQLException e)
		{
			// Every failure except ProvisioningValidationException is handled this way: it is
			// logged and shown as an error message with the exception text as both summary and
			// detail.
			s_logger.severe("Unable to create Storage Test Master" + e.getMessage(), e);
			DbProvCommonUIUtil.addErrorMessage(" ", e.getMessage(), e.getMessage());
		}
		catch (ComponentException e)
		{
			s_logger.severe("Unable to create Storage Test Master" + e.getMessage(), e);
			DbProvCommonUIUtil.addErrorMessage(" ", e.getMessage(), e.getMessage());
		}
		catch (ProcedureVariableNotFoundException e)
		{
			s_logger.severe("Unable to create Storage Test Master" + e.getMessage(), e);
			DbProvCommonUIUtil.addErrorMessage(" ", e.getMessage(), e.getMessage());
		}
		catch (ProvAppMissingDataException e)
		{
			s_logger.severe("Unable to create profile component" + e.getMessage(), e);
			DbProvCommonUIUtil.addErrorMessage(" ", e.getMessage(), e.getMessage());
		}
		catch (EntitySearchException e)
		{
			s_logger.severe("Unable to create profile component" + e.getMessage(), e);
			DbProvCommonUIUtil.addErrorMessage(" ", e.getMessage(), e.getMessage());
		}
		catch (ProvisioningValidationException e){
			// Each message in the validation list is shown as an error dialog, whatever type the
			// message has.
			s_logger.severe("validation error occurred", e);
			
			for (ProvisioningFlowMessage msg : e.getMessageList())
			{
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
							msg.getErrorMessage(), msg.getErrorMessage());
			}
		
		}
		catch (LockedVariableException e)
		{
			s_logger.severe("Unable to create Storage Test Master" + e.getMessage(), e);
			DbProvCommonUIUtil.addErrorMessage(" ", e.getMessage(), e.getMessage());
		}
		catch (ValidationException e)
		{
			s_logger.severe("Unable to create Storage Test Master" + e.getMessage(), e);
			DbProvCommonUIUtil.addErrorMessage(" ", e.getMessage(), e.getMessage());
		}
		catch (PAFException e)
		{
			s_logger.severe("Unable to create Storage Test Master" + e.getMessage(), e);
			DbProvCommonUIUtil.addErrorMessage(" ", e.getMessage(), e.getMessage());
		} // catch
		catch (Exception e)
		{
			s_logger.severe("Unable to create Storage Test Master" + e.getMessage(), e);
			DbProvCommonUIUtil.addErrorMessage(" ", e.getMessage(), e.getMessage());
		}
	}

	/**
	 * @return the repository connection, or null if it could not be obtained
	 */
	private Connection getReposConnection()
	{
		// Returns null instead of throwing when the connection cannot be obtained.
		Connection reposConn = null;
		try
		{
			reposConn = EMSecurityContext.getConnection();
		}
		catch (SQLException e)
		{
			s_logger.severe(
			                "Error while obtaining connection to EM repository: "
			                                + e.getMessage(), e);
		}

		return reposConn;
	}

	/**
	 * Finds the profile component by name, location and subtype SUB_DbProfile within the category
	 * for PROFILE_LOCATION. It updates that component if found and creates it otherwise. Display
	 * name, description, subtype and parent are set in both cases. Submit ignores the returned
	 * component.
	 */
	@SuppressWarnings({ "deprecation", "deprecation" })
	private Component createProfile() throws SQLException,
	                ComponentException, ProcedureVariableNotFoundException,
	                ProvAppMissingDataException, EntitySearchException
	{
		Component cmpt = null;
		boolean ctxSet = false;

		try
		{
			// ctxSet is true only if this call reported setting the provisioning context for the
			// current user; the finally block clears the context only in that case.
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(
			                EMSecurityContext.getConnection(),
			                EMSecurityContext.getSecurityContext().getEMUser());
			ProfileBuilderComponent profcomp = ProfileBuilderFactory
			                .instance().getProfileBuilderComponent();
			ProvisioningRuntimeBean runtimeBean = getRuntimeBean();
			// The category built for PROFILE_LOCATION is used both for the lookup and as the
			// parent URN of the component state.
			ComponentCategory category = profcomp
			                .createDirectoryPaths(runtimeBean
			                                .getStringValue("PROFILE_LOCATION"));
			ComponentManager cmptManager = ComponentManagerFactory
			                .getInstance().getComponentManager();
			ComponentType type = ComponentType.COMPONENT;
			ComponentSubtype subtype = type.getSubtypeFromInternalName("SUB_DbProfile");
			Component profile = profcomp
			                .getComponent(runtimeBean
			                                .getStringValue("PROFILE_NAME"),
			                                runtimeBean
			                                                .getStringValue("PROFILE_LOCATION"),
			                                "SUB_DbProfile", category);
			// Example: if no component matches the name and location, profile is null, so a fresh
			// COMPONENT state goes to newComponent. If one matches, its stored state is loaded,
			// changed and passed to updateComponent with true.
			ComponentState cs = profile == null ? new ComponentState(type)
			                : cmptManager.getComponentState(profile.getUrn());
			cs.setSubtype(subtype);
			cs.setParentUrn(category.getUrn());

			cs.setDisplayName(runtimeBean
			                .getStringValue("PROFILE_NAME"));
			cs.setDescription(runtimeBean
			                .getStringValue("PROFILE_DESC"));
			cmpt = profile == null ? cmptManager.newComponent(cs)
			                : cmptManager.updateComponent(cs, true);
		}
		finally
		{
			if (ctxSet)
			{
				ProvisioningRequest.clearContext();
			}
		}
		return cmpt;
	}

	/**
	 * Stops the train while the flow advances and refreshes it only when leaving REF_TARGET_STATE.
	 * setStopTrain(false) is reached only on success, so after any exception the train stays
	 * stopped. Validation messages go to addErrorMessages, which puts errors on the page and shows
	 * warnings in the popup; other exceptions are only logged.
	 */
	private void nextAction()
	{
		try
		{
			setStopTrain(true);
			if (m_currFlow.getCurrentState().getStateId()
			                .equals("REF_TARGET_STATE"))
			{
				// The flow changes after the reference target state, so the train is refreshed.
				super.refreshTrain();
			}
			m_currFlow.moveToNextState();
			setStopTrain(false);
		} // try
		catch (PAFException e)
		{
			s_logger.severe("Exception occured while fetching dynamic content. "
			                + e.getMessage(), e);
		}
		catch (ProvisioningValidationException e)
		{
			// add all the error messages from e and render the page.
			addErrorMessages(e.getMessageList());
		}
		catch (InvalidProvisioningStateException e)
		{
			s_logger.severe("Invalid provisioning state. " + e.getMessage(), e);
		}
		catch (ProcedureVariableNotFoundException e)
		{
			s_logger.severe("Unable to find the variable." + e.getMessage(), e);
		}
	}

	/**
	 * Intentionally empty; the work is done by cancel.
	 */
	public void processCancel(ActionEvent actionEvent)
	{
		// No op
	}
	
	/**
	 * Intentionally empty; the work is done by submit.
	 */
	public void processSubmit(ActionEvent actionEvent)
	{
		// No op.
	}

	/**
	 * Returns false in every case, because the field's only assignment is its initializer.
	 */
	public boolean isSkipContentOptions()
	{
		return m_skipContentOptions;
	}

	/**
	 * 
	 * @param flowMessages
	 */
	@SuppressWarnings("incomplete-switch")
	private void addErrorMessages(List<ProvisioningFlowMessage> flowMessages)
	{
		// A null list is ignored, and so is any message with a null type. Types other than ERROR
		// and WARNING fall through the switch with no effect. With several WARNING messages, each
		// call overwrites warningCode and warningText, so the popup shows the last one.
		if (flowMessages == null)
			return;
		for (ProvisioningFlowMessage msg : flowMessages)
		{
			if (msg.getMessageType() != null)
			{
				switch (msg.getMessageType())
				{
				case ERROR:
					addErrMsgForPageComponents(null, msg.getErrorMessage(),
					                msg.getErrorMessage());
					break;
				case WARNING:
					showWarningMsg(msg.getErrorCode(), msg.getErrorMessage());
					break;
				}
			}
		}
	}

	/**
	 * 
	 * @param componentId
	 * @param summary
	 * @param description
	 */
	private void addErrMsgForPageComponents(String componentId,
	                String summary, String description)
	{
		// Example: "dbName" becomes "emT:dbName", while "emT:dbName" is left unchanged.
		String compID = componentId;
		// Ids that do not already start with "emT:" get that prefix. A null or empty id is
		// passed through as is, which gives a page-level message.
		if (!DbProvCommonUtil.isNullOrEmpty(compID) && !compID.startsWith("emT:"))
			compID = "emT:" + compID;
		DbProvCommonUIUtil.addErrorMessage(compID, summary, description);
	}

	private void showWarningMsg(String warningCode, String warningMsg)
	{
		// Code and text are stored before the script is queued, so the showPopup() call on the
		// client reads the latest text and the later answer uses the matching code.
		this.warningCode = warningCode;
		this.warningText = warningMsg;
		StringBuffer script = new StringBuffer();
		script.append("showPopup()");
		AdfUtil.addScript(script.toString());
	}

	/**
	 * @param prefix
	 * @param suffix
	 * @return the property value, or null if it is not found
	 */
	private String getStringProperty(String prefix, String suffix)
	{
		// Builds the property name as prefix_suffix (for example "A" and "B" give "A_B"). It reads
		// that property from the DBPROV / PROFILE_BUILDER metadata under a fixed version key. A
		// null or empty prefix returns null without any lookup. A missing metadata entry returns
		// null silently, and the other caught errors are logged and also return null.
		String mode = prefix;
		String value = null;
		try
		{
			if (DbProvCommonUtil.isNullOrEmpty(mode))
				return value;

			ProvAppMetadataHandlerManager mgr = ProvAppAdapterFactory.instance(
			                        EMSecurityContext.getConnection())
			                        .getMetadataManager();
			ProvAppMetadataDetails details = mgr
			                .getApplicationMetadata(
			                        "DBPROV",
			                        "PROFILE_BUILDER");

			ProvAppVersionProperties props = details
			                .getVersion("12.1.0.4.0");
			String propName = mode
			                + "_"
			                + suffix;
			ProvAppMetadataProperty prop = props.getProperty(propName);
			value = prop.getPropertyValueAsString();
		}
		catch (SQLException e)
		{
			s_logger.severe("Unable to fetch the data content mode. "
			                + e.getMessage(), e);
		}
		catch (ProvAppMetadataNotFoundException e)
		{
			value = null;
		}
		catch (ProvAppIllegalDataFormatException e)
		{
			s_logger.severe("Unable to fetch the data content mode. "
			                + e.getMessage(), e);
		}

		return value;
	}

	public String getEmptyString()
	{
		// Returns a single space, not an empty string.
		return EMPTY_STRING;
	}
	

	
	
	/**
	 * Applies the user's answer to a warning popup and moves to the next page.
	 * 
	 * @param event
	 */
	public void handleWarningOutcome(ActionEvent event){

		// A source id of "no" gives NO and "yes" gives YES; any other id passes a null outcome.
		// The warned state id is captured after the outcome is applied but before doNext, so the
		// reset below can tell whether the flow moved. Navigation then uses the outcome string
		// returned by doNext.
		UIComponent source = (UIComponent)event.getSource();
		String outcome=null;
    	if(source.getId().equals("no")){
    		outcome  = "NO";
	    }else if(source.getId().equals("yes")){
	    	outcome = "YES";
	    }
    	//Apply the warning outcome to the state.
    	m_currFlow.getCurrentState().processWarningOutcome(outcome,warningCode);
    	// The ignore-warning flag is reset on the warned state: the current one if doNext did not
    	// move the flow, otherwise the state doNext moved away from.
    	String warnedStateId = m_currFlow.getCurrentState().getStateId();
    	String nextPage = doNext();
    	//After navigation complete reset the warning flag of the state.
    	if (warnedStateId.equals(m_currFlow.getCurrentState().getStateId()))
    		m_currFlow.getCurrentState().setIgnoreWarning(false);
    	else
    		m_currFlow.getPreviousState().setIgnoreWarning(false);
    	FacesContext context = FacesContext.getCurrentInstance();
    	context.getApplication().getNavigationHandler().handleNavigation(context, null, nextPage);
	}
	
	
	public String getWarningText()
	{
		// Read by the warning popup; set by showWarningMsg.
		return warningText;
	}

	public void setWarningText(String warningText)
	{
		this.warningText = warningText;
	}

	/**
	 * @param runtimeBean the runtimeBean to set
	 */
	public void setRuntimeBean(ProvisioningRuntimeBean runtimeBean) {
		// Replacing the runtime bean changes where submit saves the state and where createProfile
		// and the schedule lookup read their values.
		this.runtimeBean = runtimeBean;
	}

	/**
	 * @return the runtimeBean
	 */
	public ProvisioningRuntimeBean getRuntimeBean() {
		return runtimeBean;
	}

	/**
	 * Replacing the state changes what cancel and submit read and validate.
	 */
	public void setTmState(StorageTestMasterState tmState) {
		this.tmState = tmState;
	}

	public StorageTestMasterState getTmState() {
		return tmState;
	}
	
}
