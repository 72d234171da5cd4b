/*
 * Drives a multi-step wizard that builds a database profile, keeping a provisioning flow model and
 * the page train in step. The constructor loads the DB_PROFILE_BUILDER procedure configuration and
 * then the profile flow and its four states from the flow's state pool, and the later methods work
 * on those shared fields. Forward moves, by the Next button or by clicking a later train stop,
 * validate and advance the flow; leaving the reference target state uses application metadata to
 * decide whether the content options stop is shown or a data procedure's config data is attached
 * instead. Validation errors become page messages, and warnings open a popup whose answer comes
 * back through handleWarningOutcome. Submit creates or updates the profile component in the
 * software library and then submits the procedure configuration.
 */
package oracle.sysman.db.provisioning.ui.profilebuilder.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandNavigationItem;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStatePool;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureManager;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ContentOptionsState;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ProfileState;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ReferenceTargetState;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ReviewState;
import oracle.sysman.db.provisioning.ui.profilebuilder.rb.ProfileBuilderMsg;
import oracle.sysman.db.provisioning.ui.profilebuilder.view.ReferenceTargetView;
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
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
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
 * Backing bean for the profile train; the flow and state fields are filled once in the constructor
 * and reused by every navigation call on the same instance.
 */
public class DbProfileBuilderTrainBean extends AbstractTrainViewBean
{

    /**
     * Starts at the JVM default but is replaced in the constructor by the execution context's
     * locale, which then selects the resource bundle and is passed to the flow factory.
     */
    private Locale                    m_locale               = java.util.Locale.getDefault();
    private ResourceBundle            m_rb                   = null;
    /**
     * Set by checkAndCreateDynamicProcIfNeeded when leaving the reference target state and exposed
     * through isSkipContentOptions; false until that first decision.
     */
    private boolean                   m_skipContentOptions   = false;
    private ProvisioningFlowList      m_flowList             = null;
    private ProvisioningFlow          m_currFlow             = null;
    /**
     * Configuration of the top-level profile builder procedure, created once in the constructor;
     * the flow is built from it, and doSubmit attaches the chosen schedule and hands it on for
     * submission.
     */
    private ProcedureConfiguration    m_procConfiguration    = null;
    /**
     * The four state fields are cast out of the flow's state pool once, in initializeFlowDetails,
     * and are the same objects the flow moves through.
     */
    private ReferenceTargetState      m_refTargetState       = null;
    private ContentOptionsState       m_contentOptionState   = null;
    private ProfileState              m_profileState         = null;
    private ReviewState               m_reviewState          = null;
    /**
     * Text and code of the latest warning raised by flow validation; the code is handed back to
     * the state in handleWarningOutcome.
     */
    private String                    warningText;
    private String                    warningCode;
    /**
     * A single space rather than an empty string, returned by getEmptyString.
     */
    private static final String       EMPTY_STRING           = " ";
    private static final Logger       s_logger               = Logger
                                                                     .getLogger(DbProfileBuilderTrainBean.class);

    /**
     * A checked failure in either loader surfaces as an EMSystemException from the constructor, so
     * a failed load aborts bean creation instead of leaving it half built.
     */
    public DbProfileBuilderTrainBean()
    {
        setEnablePlusOne(true);
        // The order matters: the bundle must exist before the loaders, whose catch blocks use it,
        // and initializeFlowDetails builds the flow from the configuration created just before it.
        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        m_locale = context.getLocale();
        m_rb = ResourceBundle.getBundle(ProfileBuilderMsg.class.getName(), m_locale);
        createProcedureConfiguration();
        initializeFlowDetails();
    }

    /**
     * Looks up the latest out-of-box procedure named DB_PROFILE_BUILDER and makes a fresh
     * configuration for it; PAF and SQL failures are both logged and rethrown as the same
     * localized system error.
     */
    private void createProcedureConfiguration()
    {
        Connection conn;
        try
        {
            conn = EMSecurityContext.getConnection();
            ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
            Procedure proc = procMgr.getLatestOOBProcByName("DB_PROFILE_BUILDER");
            m_procConfiguration = procMgr.createProcedureConfiguration(proc);
            return;
        } catch (PAFException e)
        {
            s_logger.severe("Exception occured while fetching profile procedure. " + e.getMessage(),
                    e);
            LocalizedMessage lm = new LocalizedMessage(m_rb.getClass().getName(),
                    "INVALID_PROCEDURE_EXCEPTION");
            throw new EMSystemException(MessageType.ERROR, lm, lm);
        } catch (SQLException e)
        {
            s_logger.severe("Exception occured while fetching profile procedure. " + e.getMessage(),
                    e);
            LocalizedMessage lm = new LocalizedMessage(m_rb.getClass().getName(),
                    "INVALID_PROCEDURE_EXCEPTION");
            throw new EMSystemException(MessageType.ERROR, lm, lm);
        }
    }

    /**
     * Builds the profile flow list for this configuration, locale and access settings, picks
     * PROFILE_FLOW_ID as the current flow and casts the four states out of the shared pool by id;
     * a pool entry of another type under one of these ids would throw ClassCastException here.
     */
    private void initializeFlowDetails()
    {
        try
        {
            m_flowList = ProfileBuilderFactory.instance().getProfileFlow(m_procConfiguration,
                    m_locale, getAccessControl());
            m_currFlow = m_flowList.getProvisioningFlow("PROFILE_FLOW_ID"); //$NON-NLS-1$
            ProvisioningStatePool statePool = m_flowList.getProvisioningStatePool();
            m_refTargetState = (ReferenceTargetState) statePool
                    .getProvisioningState("REF_TARGET_STATE");
            m_contentOptionState = (ContentOptionsState) statePool
                    .getProvisioningState("CONT_OPTIONS_STATE");
            m_profileState = (ProfileState) statePool
                    .getProvisioningState("PROFILE_STATE");
            m_reviewState = (ReviewState) statePool
                    .getProvisioningState("REVIEW_STATE");
            return;
        } catch (InvalidProvisioningFlowException e)
        {
            s_logger.severe("Exception occured while fetching profile flow. " + e.getMessage(), e);
            LocalizedMessage lm = new LocalizedMessage(m_rb.getClass().getName(),
                    "INVALID_FLOW_SYSTEM_EXCEPTION");
            throw new EMSystemException(MessageType.ERROR, lm, lm);
        } catch (InvalidProvisioningStateException e)
        {
            s_logger.severe("Exception occured while fetching profile flow. " + e.getMessage(), e);
            LocalizedMessage lm = new LocalizedMessage(m_rb.getClass().getName(),
                    "INVALID_FLOW_SYSTEM_EXCEPTION");
            throw new EMSystemException(MessageType.ERROR, lm, lm);
        }
    }

    public ReferenceTargetState getReferenceTargetState()
    {
        return m_refTargetState;
    }

    public ContentOptionsState getContentOptionsState()
    {
        return m_contentOptionState;
    }

    public ProfileState getProfileState()
    {
        return m_profileState;
    }

    public ReviewState getReviewState()
    {
        return m_reviewState;
    }

    public Object getResult()
    {
        return null;
    }

    public String getProcessName()
    {
        return m_rb.getString("CREATE_DBPROFILE_TEXT");

    }

    /**
     * Creates a new access control object on each call, with the embedded, operator and CDP flags
     * off and lock modifiable on; it only feeds the flow factory in initializeFlowDetails.
     */
    private ProvisioningFlowAccessControl getAccessControl()
    {
        ProvisioningFlowAccessControl accessControl = new ProvisioningFlowAccessControl();
        accessControl.setEmbedded(false);
        accessControl.setOperator(false);
        accessControl.setCdp(false);
        accessControl.setLockModifiable(true);
        return accessControl;
    }

    /**
     * Steps the flow model back before the train itself; a null flow skips the model step, and if
     * the flow refuses, the error is only logged and the train still goes back.
     */
    @Override
    public String doPrev()
    {
        if (m_currFlow != null)
        {
            try
            {
                m_currFlow.moveToPreviousState();
            } catch (InvalidProvisioningStateException e)
            {
                s_logger.severe("Unable to move to the previous state. " + e.getMessage(), e);
            }
        }
        return super.doPrev();
    }

    /**
     * Returns the train's next outcome only when validation and the state move succeed; each
     * caught failure leaves retval null, which keeps the page in place, and leaves the stop flag
     * set.
     */
    @Override
    public String doNext()
    {
        String retval = null;
        try
        {
            // Set first so that any exception below leaves the train stopped; it is cleared only
            // after moveToNextState succeeds.
            setStopTrain(true);
            // The review state is reset on every forward attempt, before any state change or
            // validation.
            m_reviewState.reset();
            // Only leaving the reference target state decides the later path: the create option is
            // taken from the view, content options is shown or skipped, and the train is refreshed
            // before the flow moves.
            if (m_currFlow.getCurrentState().getStateId()
                    .equals("REF_TARGET_STATE"))
            {
                ReferenceTargetView.getCurrentInstance().updateCreateOption();
                checkAndCreateDynamicProcIfNeeded();
                super.refreshTrain();
            }
            // Validation failures arrive as ProvisioningValidationException, whose message list
            // becomes page errors or a warning popup in addErrorMessages.
            m_currFlow.moveToNextState();
            setStopTrain(false);
            retval = super.doNext();
        } catch (SQLException e)
        {
            s_logger.severe("Exception occured while fetching dynamic content. " + e.getMessage(), e);
        } catch (PAFException e)
        {
            s_logger.severe("Exception occured while fetching dynamic content. " + e.getMessage(), e);
        } catch (ProvisioningValidationException e)
        {
            addErrorMessages(e.getMessageList());
        } catch (InvalidProvisioningStateException e)
        {
            s_logger.severe("Invalid provisioning state. " + e.getMessage(), e);
        } catch (ProcedureVariableNotFoundException e)
        {
            s_logger.severe("Unable to find the variable." + e.getMessage(), e);
        }
        return retval;
    }

    /**
     * Uses the data mode chosen on the reference target page as a metadata key prefix. For mode M
     * it reads M_TASK_FLOW_ID; when that names a task flow, content options is enabled with it.
     * Otherwise a non-empty mode adds config data for the procedure named by
     * M_PROFILE_DATA_PROCEDURE, and content options is skipped. An empty mode gets null from
     * getStringProperty and so just skips content options.
     */
    private void checkAndCreateDynamicProcIfNeeded() throws SQLException, PAFException,
            ProcedureVariableNotFoundException
    {
        String mode = m_refTargetState.getDataMode();
        String taskFlowId = getStringProperty(mode,
                "TASK_FLOW_ID");
        if (!DbProvCommonUtil.isNullOrEmpty(taskFlowId))
        {
            m_skipContentOptions = false;
            m_contentOptionState.skipState(false);
            m_contentOptionState.setTaskFlowId(taskFlowId);
        } else
        {
            if (!DbProvCommonUtil.isNullOrEmpty(mode))
            {
                ConfigData configData = getProcedureConfigurationData();
                if (configData != null)
                {
                    // Stored only when a data procedure is configured for the mode; with none,
                    // getProcedureConfigurationData returns null and the runtime bean is left
                    // unchanged.
                    m_currFlow.getRuntimeBean().setConfigData(
                            "DYNAMIC_CONFIG_DATA", configData);
                }
            }
            m_skipContentOptions = true;
            m_contentOptionState.skipState(true);
        }
    }

    /**
     * Cancels through the shared procedure manager with the emT prefix and returns a null outcome,
     * which in JSF redisplays the current view.
     */
    public String doCancel()
    {
        DbProvCommonProcedureManager procManager = new DbProvCommonProcedureManager();
        procManager.processCancel("emT");
        return null;
    }

    /**
     * Returns null when the mode has no PROFILE_DATA_PROCEDURE property; otherwise builds fresh
     * config data from the latest out-of-box procedure with that name. Lookup failures propagate
     * to doNext or nextAction, which log them and leave the train stopped.
     */
    private ConfigData getProcedureConfigurationData() throws SQLException, PAFException,
            ProcedureVariableNotFoundException
    {
        ConfigData configData = null;
        String procProp = getStringProperty(m_refTargetState.getDataMode(),
                "PROFILE_DATA_PROCEDURE");
        s_logger.fine("\nThe procedure that will be used for data operation is: " + procProp);
        if (DbProvCommonUtil.isNullOrEmpty(procProp))
        {
            return null;
        }
        ProcedureManager procMgr = ProcedureManagerFactory.instance(
                EMSecurityContext.getConnection()).getManager();
        Procedure proc = procMgr.getLatestOOBProcByName(procProp);
        s_logger.fine("\nFetched the deployment procedure successfully for data mode. \n");
        configData = procMgr.createConfigData(proc);
        s_logger.fine("\nCreated the procedure configuration for the data mode. \n");

        return configData;
    }

    /**
     * Hands the profile procedure to the shared procedure config bean, creates or updates the
     * profile component, and only then submits. Any of the caught failures stops before
     * processSubmit, is logged, and shows the exception message as a page error; the outcome
     * returned is always null.
     */
    @Override
    public String doSubmit()
    {
        try
        {
            DbProvCommonProcedureConfigData commonProcConfigBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil
                    .getEMObject("db_provcommon_configprop_pagemodel", true);
            // The schedule the user picked sits in the runtime bean under SCHEDULE_OBJECT and is
            // copied onto the configuration before that configuration is handed over.
            m_procConfiguration.setSchedule((Schedule) m_currFlow.getRuntimeBean()
                    .getCustomAttribute("SCHEDULE_OBJECT"));

            commonProcConfigBean.setProcConfig(m_procConfiguration);
            commonProcConfigBean.setConfigData(m_procConfiguration.getConfigData());
            commonProcConfigBean.setProcedure(m_procConfiguration.getProcedure());
            commonProcConfigBean.setProcedureInstanceName(DbProvCommonUtil
                    .getDefaultInstanceName("CreateDatabaseProfile"));
            // Runs before processSubmit, so an exception while creating the profile skips the
            // submission.
            createProfile();
            DbProvCommonProcedureManager procManager = new DbProvCommonProcedureManager();
            procManager.processSubmit(true, null);
        } catch (SQLException e)
        {
            s_logger.severe("Unable to create profile component" + e.getMessage(), e);
            DbProvCommonUIUtil.addErrorMessage(null, e.getMessage(), e.getMessage());
        } catch (ComponentException e)
        {
            s_logger.severe("Unable to create profile component" + e.getMessage(), e);
            DbProvCommonUIUtil.addErrorMessage(null, e.getMessage(), e.getMessage());
        } catch (ProcedureVariableNotFoundException e)
        {
            s_logger.severe("Unable to create profile component" + e.getMessage(), e);
            DbProvCommonUIUtil.addErrorMessage(null, e.getMessage(), e.getMessage());
        } catch (ProvAppMissingDataException e)
        {
            s_logger.severe("Unable to create profile component" + e.getMessage(), e);
            DbProvCommonUIUtil.addErrorMessage(null, e.getMessage(), e.getMessage());
        } catch (EntitySearchException e)
        {
            s_logger.severe("Unable to create profile component" + e.getMessage(), e);
            DbProvCommonUIUtil.addErrorMessage(null, e.getMessage(), e.getMessage());
        }

        return null;
    }

    /**
     * Looks for an existing profile with the same name and the SUB_DbProfile subtype in the
     * category that createDirectoryPaths returns for PROFILE_LOCATION, and updates it; without one
     * it creates a new component. The display name and description come from the runtime bean in
     * both cases. The provisioning context is set for the current EM user first and cleared in the
     * finally block only if that call reported it was set.
     */
    private Component createProfile() throws SQLException, ComponentException,
            ProcedureVariableNotFoundException, ProvAppMissingDataException, EntitySearchException
    {
        Component cmpt = null;
        boolean ctxSet = false;
        try
        {
            ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(
                    EMSecurityContext.getConnection(), EMSecurityContext.getSecurityContext()
                            .getEMUser());
            ProfileBuilderComponent profcomp = ProfileBuilderFactory.instance()
                    .getProfileBuilderComponent();
            ProvisioningRuntimeBean runtimeBean = m_currFlow.getRuntimeBean();
            ComponentCategory category = profcomp.createDirectoryPaths(runtimeBean
                    .getStringValue("PROFILE_LOCATION"));
            ComponentManager cmptManager = ComponentManagerFactory.getInstance()
                    .getComponentManager();
            ComponentType type = ComponentType.COMPONENT;
            ComponentSubtype subtype = type.getSubtypeFromInternalName("SUB_DbProfile");
            Component profile = profcomp.getComponent(
                    runtimeBean.getStringValue("PROFILE_NAME"), runtimeBean
                            .getStringValue("PROFILE_LOCATION"),
                    "SUB_DbProfile", category);
            // update the existing profile if one is found, otherwise create a new one
            ComponentState cs = profile == null ? new ComponentState(type)
                    : cmptManager.getComponentState(profile.getUrn());
            cs.setSubtype(subtype);
            cs.setParentUrn(category.getUrn());
            cs.setDisplayName(runtimeBean.getStringValue("PROFILE_NAME"));
            cs.setDescription(runtimeBean.getStringValue("PROFILE_DESC"));
            cmpt = profile == null ? cmptManager.newComponent(cs) : cmptManager.updateComponent(cs,
                    true);
        } finally
        {
            if (ctxSet)
            {
                ProvisioningRequest.clearContext();
            }
        }
        return cmpt;
    }

    /**
     * Handles clicks on train stops: the stop flag is cleared first and set again only when
     * handleNodeClick raises an invalid state error, which keeps the train on the current stop.
     */
    @Override
    public void processTrainListener(boolean validateComponent)
    {
        try
        {
            setStopTrain(false);
            handleNodeClick();
        } catch (InvalidProvisioningStateException e)
        {
            s_logger.severe("Exception occured while moving to another state", e);

            setStopTrain(true);
        }
    }

    /**
     * Clicking the current stop does nothing. A later stop goes through nextAction, which
     * validates and advances by a single moveToNextState rather than jumping straight to nodeId.
     * An earlier stop is moved to directly with no validation. An unrecognised node yields null
     * and is ignored.
     */
    private void handleNodeClick() throws InvalidProvisioningStateException
    {
        String nodeId = getStateIdFromNode();
        if (!DbProvCommonUtil.isNullOrEmpty(nodeId))
        {
            if (nodeId.equals(m_currFlow.getCurrentState().getStateId()))
                return;

            if (m_currFlow.isStateAfterCurrentState(nodeId))
            {
                nextAction();
            } else
            {
                m_currFlow.moveToState(nodeId);
            }

        }
    }

    /**
     * Same forward logic as doNext, but without asking the train for a navigation outcome;
     * failures are logged or shown, and the stop flag stays set so the train does not move.
     */
    private void nextAction()
    {
        try
        {
            setStopTrain(true);
            m_reviewState.reset();
            if (m_currFlow.getCurrentState().getStateId()
                    .equals("REF_TARGET_STATE"))
            {
                ReferenceTargetView.getCurrentInstance().updateCreateOption();
                checkAndCreateDynamicProcIfNeeded();
                super.refreshTrain();
            }
            m_currFlow.moveToNextState();
            setStopTrain(false);
        } catch (SQLException e)
        {
            s_logger.severe("Exception occured while fetching dynamic content. " + e.getMessage(), e);
        } catch (PAFException e)
        {
            s_logger.severe("Exception occured while fetching dynamic content. " + e.getMessage(), e);
        } catch (ProvisioningValidationException e)
        {
            addErrorMessages(e.getMessageList());
        } catch (InvalidProvisioningStateException e)
        {
            s_logger.severe("Invalid provisioning state. " + e.getMessage(), e);
        } catch (ProcedureVariableNotFoundException e)
        {
            s_logger.severe("Unable to find the variable." + e.getMessage(), e);
        }
    }

    /**
     * Reads the inherited action event m_ae and maps the clicked train item to a state id by
     * comparing its label with the localized stop names from the same bundle. A missing event,
     * another component type, an empty label or a label matching none of the four give null.
     */
    private String getStateIdFromNode()
    {
        String nodeId = null;
        if (m_ae != null)
        {
            UIComponent comp = m_ae.getComponent();
            if (comp instanceof RichCommandNavigationItem)
            {
                RichCommandNavigationItem rci = (RichCommandNavigationItem) comp;
                String text = rci.getText();
                if (!DbProvCommonUtil.isNullOrEmpty(text))
                {
                    if (text.equals(m_rb.getString("CONTOPT_TRAINSTOP_DISPLAYNAME")))
                    {
                        nodeId = m_contentOptionState.getStateId();
                    } else if (text.equals(m_rb.getString("PROFILE_TRAINSTOP_DISPLAYNAME")))
                    {
                        nodeId = m_profileState.getStateId();
                    } else if (text.equals(m_rb.getString("REFTGT_TRAINSTOP_DISPLAYNAME")))
                    {
                        nodeId = m_refTargetState.getStateId();
                    } else if (text.equals(m_rb.getString("PROFREVIEW_TRAINSTOP_DISPLAYNAME")))
                    {
                        nodeId = m_reviewState.getStateId();
                    }
                }
            }
        }
        return nodeId;
    }

    public void processCancel(ActionEvent actionEvent)
    {
    }

    public void processSubmit(ActionEvent actionEvent)
    {

    }

    public boolean isSkipContentOptions()
    {
        return m_skipContentOptions;
    }

    /**
     * A null list is ignored. ERROR messages become page-level errors; WARNING messages store
     * their code and text and queue the popup script, so with several warnings the fields hold the
     * last one. Messages with no type or any other type are dropped.
     */
    private void addErrorMessages(List<ProvisioningFlowMessage> flowMessages)
    {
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
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Adds an error message either for one page component or, with a null or empty id, for the
     * page as a whole.
     */
    private void addErrMsgForPageComponents(String componentId, String summary, String description)
    {
        String compID = componentId;
        // Component ids get the "emT:" prefix unless they already start with it; a null or empty
        // id is passed on as is for a page-level message.
        if (!DbProvCommonUtil.isNullOrEmpty(compID) && !compID.startsWith("emT:"))
        {
            compID = "emT:" + compID;
        }
        DbProvCommonUIUtil.addErrorMessage(compID, summary, description);
    }

    /**
     * Stores the warning for getWarningText and handleWarningOutcome, then adds a showPopup() call
     * to the scripts sent back with the response so the client runs it.
     */
    private void showWarningMsg(String warningCode, String warningMsg)
    {
        this.warningCode = warningCode;
        this.warningText = warningMsg;
        StringBuffer script = new StringBuffer();
        script.append("showPopup()");
        AdfUtil.addScript(script.toString());
    }

    /**
     * Reads the property named prefix_suffix from the PROFILE_BUILDER application metadata of
     * DBPROV at version 12.1.0.4.0; for example, prefix M with suffix TASK_FLOW_ID reads
     * M_TASK_FLOW_ID. An empty prefix returns null without opening a connection. Missing metadata,
     * SQL errors or a bad data format also give null, and the last two are logged.
     */
    private String getStringProperty(String prefix, String suffix)
    {
        String mode = prefix;
        String value = null;
        try
        {
            if (DbProvCommonUtil.isNullOrEmpty(mode))
            {
                return value;
            }

            ProvAppMetadataHandlerManager mgr = ProvAppAdapterFactory.instance(
                    EMSecurityContext.getConnection()).getMetadataManager();
            ProvAppMetadataDetails details = mgr.getApplicationMetadata(
                    "DBPROV", "PROFILE_BUILDER");
            ProvAppVersionProperties props = details
                    .getVersion("12.1.0.4.0");
            String propName = mode + "_" + suffix;
            ProvAppMetadataProperty prop = props.getProperty(propName);
            value = prop.getPropertyValueAsString();
        } catch (SQLException e)
        {
            s_logger.severe("Unable to fetch the data content mode. " + e.getMessage(), e);
        } catch (ProvAppMetadataNotFoundException e)
        {
            // do nothing graceful exit
            value = null;
        } catch (ProvAppIllegalDataFormatException e)
        {
            s_logger.severe("Unable to fetch the data content mode. " + e.getMessage(), e);

        }
        return value;
    }

    public String getEmptyString()
    {
        return EMPTY_STRING;
    }

    /**
     * Called from the warning popup buttons: the button id yes or no becomes the outcome passed to
     * the current state with the stored warning code, and any other id passes null. doNext is then
     * retried, and its outcome, which is null when the move failed, goes to the navigation
     * handler.
     */
    @SuppressWarnings("unused")
    public void handleWarningOutcome(ActionEvent event)
    {
        UIComponent source = (UIComponent) event.getSource();
        String outcome = null;
        if (source.getId().equals("no"))
        {
            outcome = "NO";
        }

        if (source.getId().equals("yes"))
        {
            outcome = "YES";
        }

        m_currFlow.getCurrentState().processWarningOutcome(outcome, warningCode);
        // The state id is read before doNext, so afterwards the code can tell whether the flow
        // moved.
        String warnedStateId = m_currFlow.getCurrentState().getStateId();
        String nextPage = doNext();
        // Clears the flag on the warned state: the current one if the flow did not move, otherwise
        // the state that doNext moved away from.
        if (warnedStateId.equals(m_currFlow.getCurrentState().getStateId()))
        {
            m_currFlow.getCurrentState().setIgnoreWarning(false);
        } else
        {
            m_currFlow.getPreviousState().setIgnoreWarning(false);
        }
        // Navigation is driven by hand because this is an action listener, whose return value
        // cannot carry an outcome.
        FacesContext context = FacesContext.getCurrentInstance();
        context.getApplication().getNavigationHandler()
                .handleNavigation(context, null, nextPage);

    }

    /**
     * @return the warningText
     */
    public String getWarningText()
    {
        return warningText;
    }

    /**
     * @param warningText
     *            the warningText to set
     */
    public void setWarningText(String warningText)
    {
        this.warningText = warningText;
    }
}
