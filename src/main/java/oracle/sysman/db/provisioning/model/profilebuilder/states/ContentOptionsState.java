/*
 * Backs the content-options step of a profile-building provisioning flow. loadDataFromProcedure
 * copies selected runtime variables and the host name into a map. It finds the data procedure
 * whose name is held in repository metadata under the current DATA_CONTENT_MODE, creates that
 * procedure's configuration data, and has the factory build the content input parameter from both.
 * saveStateData later lets the parameter's state function write into that configuration and stores
 * it on the runtime bean. processWarningOutcome reacts to the user's answer to a warning; both it
 * and saveStateData need loadDataFromProcedure to have run first.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.states;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.validator.ExportDataContentFunction;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentInputParam;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentStateFunction;
import oracle.sysman.db.provisioning.model.profilebuilder.validator.ContentOptionsStateValidator;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ContentOptionsState extends ProvisioningState {

    /* The next task flow details.
     */
    private String m_taskFlowId = null;

    /**
     * Stays null until loadDataFromProcedure runs; saveStateData, processWarningOutcome and
     * getContentInputParam all read it afterwards.
     */
    private ProfileContentInputParam m_contentInputParam = null;

    private ContentOptionsStateValidator m_validator = null;

    private static final Logger s_logger = Logger.getLogger(ContentOptionsState.class);

    /**
     * Constructor taking the state-ID and the client locale.
     * @param stateId
     * @param locale
     */
    public ContentOptionsState(String stateId, Locale locale) {
        super(stateId, locale);
        // The validator is given this state at construction, so the validator and the state are
        // created together.
        m_validator = new ContentOptionsStateValidator(this);
    }

    /**
     * Returns the validator object for the content options state.
     */
    @Override
    public ProvisioningValidator getValidator() {
        return m_validator;
    }

    /**
     * When the parameter has no state function, nothing is written and the runtime bean keeps
     * whatever DYNAMIC_CONFIG_DATA it had. Otherwise the function fills the same ConfigData object
     * that is then stored.
     */
    @Override
    public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException,
    ProcedureVariableNotFoundException {
        if (m_contentInputParam.getProfileStateFunction() != null) {
            m_contentInputParam.getProfileStateFunction().saveStateData(m_contentInputParam.getConfigData());
            runtimeBean.setConfigData("DYNAMIC_CONFIG_DATA", m_contentInputParam.getConfigData());
        }
    }

    /**
     * This state does not load any data.
     */
    @Override
    public void loadData() {

    }

    /**
     * Prepares the procedure configuration for the data mode.
     */
    @Override
    public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean) {
        // Each call builds a new input parameter and replaces the previous one.
        createInputParam(runtimeBean);
    }

    private void createInputParam(ProvisioningRuntimeBean runtimeBean) {
        ConfigData configData = null;
        Map<String, Object> inputMap = new HashMap<String, Object>();
        // Runtime variables copied into the factory's input map under their own names.
        final List<String> props = Arrays.asList(
                "REFERENCE_DATABASE",
                "REFERENCE_DATABASE_TYPE",
                "REF_DB_CREDENTIALS",
                "REF_HOST_CREDENTIALS",
                "DATA_CONTENT",
                "DATA_CONTENT_MODE",
                "CREATE_DATA_OPTION",
                "REF_NODE_SELECTED"
                );
        for (String prop:props) {
            try {
                // Values the utility reports as null or empty are left out of the map rather than
                // stored. A variable the bean cannot find is logged, and the loop moves on to the
                // next name.
                if (!DbProvCommonUtil.isNullOrEmpty(runtimeBean.getStringValue(prop))) {
                    inputMap.put(prop,runtimeBean.getStringValue(prop));
                }
            } catch (ProcedureVariableNotFoundException e) {
                s_logger.severe("Unable to find the procedure variable. " + e.getMessage(), e);
            }
        }

        try {
            // Added without a check, so the map may hold a null HOST_NAME.
            inputMap.put("HOST_NAME", runtimeBean.getCustomAttribute("HOST_NAME"));
            // The configuration depends on DATA_CONTENT_MODE, which is read again from the bean
            // inside the helper.
            configData = getProcedureConfigurationData(runtimeBean);
            // The content input parameter is built only when every step above succeeds; any
            // caught exception is logged and rethrown as an IllegalStateException.
            m_contentInputParam = ProfileBuilderFactory.instance().getProfileContentInputParam(inputMap, configData, true);
        } catch (SQLException e) {
            s_logger.severe("Unable to create the procedure configuration. " + e.getMessage(), e);
            // The three catch blocks share the same handling: log, then fail the load with an
            // unchecked exception that keeps the cause.
            throw new IllegalStateException("Unable to create the procedure configuration.", e);
        } catch (PAFException e) {
            s_logger.severe("Unable to create the procedure configuration. " + e.getMessage(), e);
            throw new IllegalStateException("Unable to create the procedure configuration.", e);
        } catch (ProcedureVariableNotFoundException e) {
            s_logger.severe("Unable to create the procedure configuration. " + e.getMessage(), e);
            throw new IllegalStateException("Unable to create the procedure configuration.", e);
        }

    }

    private ConfigData getProcedureConfigurationData(ProvisioningRuntimeBean runtimeBean) throws SQLException, PAFException, ProcedureVariableNotFoundException {
        ConfigData configData = null;
        // The procedure name is looked up from metadata. For example, a mode value of M gives the
        // property name M_PROFILE_DATA_PROCEDURE.
        String procProp = getStringProperty(runtimeBean.getStringValue("DATA_CONTENT_MODE"),"PROFILE_DATA_PROCEDURE");
        s_logger.fine("\nThe procedure that will be used for data operation is: "+procProp);

        // The procedure manager is obtained over the connection of the current security context.
        ProcedureManager procMgr = ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getManager();

        // getLatestOOBProcByName receives whatever getStringProperty returned, which is null when
        // the metadata lookup fails.
        Procedure proc = procMgr.getLatestOOBProcByName(procProp);
        s_logger.fine("\nFetched the deployment procedure successfully for data mode. \n");
        // The configuration data is created from the fetched procedure and returned to
        // createInputParam.
        configData = procMgr.createConfigData(proc);
        s_logger.fine("\nCreated the procedure configuration for the data mode. \n");
        return configData;
    }

    /**
     * Reads the property named propPrefix + "_" + suffix from the DBPROV / PROFILE_BUILDER
     * application metadata at one hard-coded version. Each caught failure is printed to standard
     * error and the method returns null instead of throwing.
     */
    private String getStringProperty(String propPrefix, String suffix){
        String propertyValue=null;
        try {
            ProvAppMetadataHandlerManager mgr = ProvAppAdapterFactory.instance(EMSecurityContext.getConnection()).getMetadataManager();
            ProvAppMetadataDetails details = mgr.getApplicationMetadata("DBPROV", "PROFILE_BUILDER");
            ProvAppVersionProperties props = details.getVersion("12.1.0.4.0");

            String propName=propPrefix+"_"+suffix;
            s_logger.fine("\nThe data mode handler found is: "+propName);

            ProvAppMetadataProperty prop = props.getProperty(propName);
            try{
                // A value that cannot be read as a string leaves propertyValue null.
                propertyValue=prop.getPropertyValueAsString();
            }catch(ProvAppIllegalDataFormatException e){
                System.err.println("No handler found for '"+propName+"' in the repository.\n");
            }

        } catch (SQLException e) {
            System.err.println("Exception occured while fetching Metadata manager instance. "+e.getMessage());
        } catch (ProvAppMetadataNotFoundException e) {
            System.err.println("No metadata available for the given data mode.");

        }
        return propertyValue;
    }

    /**
     * @return the task flow ID to launch
     */
    public String getTaskFlowId() {
        return m_taskFlowId;
    }

    /**
     * @param taskFlowId the task flow ID to launch
     */
    public void setTaskFlowId(String taskFlowId) {
        m_taskFlowId = taskFlowId;
    }

    /**
     * @return the content param instance.
     */
    public ProfileContentInputParam getContentInputParam() {
        // Null if loadDataFromProcedure has not yet been called.
        return m_contentInputParam;
    }

    /**
     * Only the exact strings YES and NO are acted on, compared case-sensitively; a null outcome
     * matches neither and changes nothing. A YES to any warning code other than
     * CROSS_DEPENDENCIES_EXISTS is also a no-op.
     */
    @Override
    public void processWarningOutcome(String outcome, String warningCode) {
        if ("YES".equals(outcome)) {
            if ("CROSS_DEPENDENCIES_EXISTS".equals(warningCode)) {
                ProfileContentStateFunction contentStateFunc = m_contentInputParam.getProfileStateFunction();
                // The instanceof test is false for a null function or a non-export function, so in
                // those cases the YES answer has no effect and no cast is attempted.
                if (contentStateFunc instanceof ExportDataContentFunction) {
                    ExportDataContentFunction exportDataContentFunction = (ExportDataContentFunction) contentStateFunc;
                    exportDataContentFunction.getExportState().setIncludedSchemas();
                }
            }
        } else if ("NO".equals(outcome)) {
            // A NO answer marks the warning as ignored through the inherited setter.
            setIgnoreWarning(true);
        }
    }
}
