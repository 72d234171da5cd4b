/*
 * Gathers the values that a review step of a profile-building flow shows, reading them from the
 * procedure runtime bean in loadDataFromProcedure and never writing anything back. setTarget
 * resolves the reference target first, because initializeTarget uses it for the Oracle home name
 * and credential defaults. initializeProfileData then fills the shared property map, the component
 * list and the schedule. When a data content mode is set, createInputParam and a metadata lookup
 * of the review task flow id follow. The getters expose these results, and the credential getters
 * turn stored credential strings into display text of the form name(owner).
 */
package oracle.sysman.db.provisioning.model.profilebuilder.states;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentInputParam;
import oracle.sysman.db.provisioning.model.profilebuilder.rb.ProfileBuilderModelMsg;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model bean for the Review State
 * 
 */
public class ReviewState extends ProvisioningState {

    // Represents the target instance when the state data is loaded from a
    // stored procedure.
    private TargetInstance  m_tgtInst        = null;

    /**
     * Display values keyed by procedure variable name. Empty values are never stored, and a
     * skipped key keeps any earlier entry. It is created in the constructor, so getPropertyMap
     * never returns null.
     */
    private Map<String, String> m_propertyMap = null;

    /**
     * Holds up to three component rows, each with COMP_TYPE_DISPLAY_NAME and COMP_TYPE_VALUE. It
     * stays null until setComponentDetails runs.
     */
    private List<Map<String, String>> m_components = null;

    /**
     * Assigned only by createInputParam, which runs only when DATA_CONTENT_MODE is non-empty.
     */
    private ProfileContentInputParam m_inputParam = null;

    /**
     * Localized labels. Besides fixed keys, the raw DATA_CONTENT_MODE value is used directly as a
     * key, so every mode value needs an entry in this bundle.
     */
    private ResourceBundle m_rb = null;

    /**
     * Taken from the SCHEDULE_OBJECT custom attribute during profile data loading.
     */
    private Schedule        m_schedule = null;
    
    /**
     * Review task flow id looked up from application metadata by mode. It is set to null when no
     * mode is given.
     */
    private String m_taskflowId = null;
        
    /**
     * Every checked failure in this class is logged at severe level and swallowed, so loading
     * carries on with partial data.
     */
    private static final Logger s_logger = Logger.getLogger(ReviewState.class);

    /**
     * Constructor
     * 
     * @param stateId
     *            The state id
     */
    public ReviewState(String stateId, Locale locale)
    {
        // The bundle is resolved once for the given locale. The map is created here so later puts
        // and gets need no null check.
        super(stateId, locale);
        m_propertyMap = new HashMap<String, String>();
        m_rb = ResourceBundle.getBundle(ProfileBuilderModelMsg.class.getName(), locale);
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.db.provcommon.model.provisioningflow.api.
     * ProvisioningState#getValidator()
     */
    @Override
    public ProvisioningValidator getValidator()
    {
        // The review step attaches no validator.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState
     * #saveStateData
     * (oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean
     * )
     */
    @Override
    public void saveStateData(ProvisioningRuntimeBean runtimeBean)
    {
        // Review state only retrieves the data. It does not save
        // anything to the runtime bean.
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState
     * #loadData()
     */
    @Override
    public void loadData()
    {
        // Review state does not load any data from database. It loads data only
        // from stored procedure.
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState
     * #loadDataFromProcedure
     * (oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean
     * )
     */
    @Override
    public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
    {
        // One try covers all steps. If setTarget throws TargetException, profile data, credentials
        // and the input parameter are not loaded at all, and m_tgtInst keeps its previous value.
        try {
            setTarget(runtimeBean);
            initializeTarget(runtimeBean);
            // Loads the profile data
            initializeProfileData(runtimeBean);
            // The input parameter is built only for a chosen data content mode. Without a mode the
            // task flow id is cleared so no review task flow is shown.
            if (!DbProvCommonUtil.isNullOrEmpty(runtimeBean.getStringValue("DATA_CONTENT_MODE"))) {
                createInputParam(runtimeBean);
            } else {
                m_taskflowId = null;
            }
        } catch (TargetException e) {
            s_logger.severe("Unable to fetch target data." + e.getMessage(), e);
        }catch (ProcedureVariableNotFoundException e) {
            s_logger.severe("Unable to find the procedure variable."+e.getMessage(), e);
        }        
                
    }
    
    public ProfileContentInputParam getInputParam(){
        return m_inputParam;
    }
    
    /**
     * Copies the six listed variables into inputMap, skipping empty ones, and logs but tolerates a
     * missing variable. It then passes the map with the DYNAMIC_CONFIG_DATA configuration to the
     * factory.
     */
    private void createInputParam(ProvisioningRuntimeBean runtimeBean){
        ConfigData configData = null;
        Map<String,Object> inputMap = new HashMap<String, Object>();
        List<String> props = Arrays.asList("REFERENCE_DATABASE", 
            "REFERENCE_DATABASE_TYPE",
            "REF_DB_CREDENTIALS", "REF_HOST_CREDENTIALS",
            "DATA_CONTENT", "DATA_CONTENT_MODE");
        
        for(String prop : props){
            try{
                // The value is read twice, once for the emptiness check and once for the put.
                if (!DbProvCommonUtil.isNullOrEmpty(runtimeBean.getStringValue(prop))) {
                    inputMap.put(prop, runtimeBean.getStringValue(prop));
                }
            } catch (ProcedureVariableNotFoundException e) {
                s_logger.severe("Unable to find the procedure variable. "+e.getMessage(), e);
            }
        }
        
        try{
            // If the configuration variable is missing, the factory is never called and
            // m_inputParam is not assigned.
            configData = runtimeBean.getConfigData("DYNAMIC_CONFIG_DATA");
            m_inputParam = ProfileBuilderFactory.instance().getProfileContentInputParam(inputMap, configData, true);
        }catch(ProcedureVariableNotFoundException e){
            s_logger.severe("Unable to create the procedure configuration. "+e.getMessage(), e);
        }
    }
    
    /**
     * Fills the target, gold image, data content and credential entries. One try covers
     * everything, so a missing variable stops all later entries; for example, a missing
     * DATA_CONTENT_MODE variable means no credential entries are added.
     */
    private void initializeTarget(ProvisioningRuntimeBean runtimeBean){
        try {
            addToPropertyMapFromRuntimeBean("REFERENCE_DATABASE", runtimeBean);
            String dbgoldImageType = runtimeBean.getStringValue("DATABASE_GOLD_IMAGE_TYPE");
            if (!DbProvCommonUtil.isNullOrEmpty(dbgoldImageType)) {
                // DATABASE_GOLD_IMAGE_TYPE only acts as a flag here. The stored value is the
                // Oracle home target name resolved from m_tgtInst, and nothing is stored when that
                // resolves to null.
                addValueToMap("DATABASE_GOLD_IMAGE_TYPE",getOracleHomeName());
            }
            String mode = runtimeBean.getStringValue("DATA_CONTENT_MODE");
            if (!DbProvCommonUtil.isNullOrEmpty(mode)) {
                // Maps the mode to a label. A mode outside the five listed leaves modevalue null,
                // so DATA_CONTENT is not stored. DATA_CONTENT_MODE is still looked up by its raw
                // value, and ResourceBundle.getString throws the unchecked
                // MissingResourceException when that key is absent; nothing here catches it.
                String modevalue = null;
                if (mode.equals("EXPORT")) {
                    modevalue = m_rb.getString("SCHEMA_EXPORT");
                } else if (mode.equals("DBCA_TEMPLATE")) {
                    modevalue = m_rb.getString("CREATE_DATABASE_TEMPLATE");
                } else if (mode.equals("THIN_PROVISIONING")) {
                    modevalue = m_rb.getString("CREATE_THIN_PROV");
                } else if (mode.equals("RMAN")) {
                    modevalue = m_rb.getString("RMAN_BACKUP");
                } else if (mode.equals("DNFS")) {
                    modevalue = m_rb.getString("DNFS");
                }
                addValueToMap("DATA_CONTENT", modevalue);
                addValueToMap("DATA_CONTENT_MODE", m_rb.getString(runtimeBean.getStringValue("DATA_CONTENT_MODE")));
                // The raw mode, not its label, builds the metadata property name.
                setReviewTaskFlow(runtimeBean.getStringValue("DATA_CONTENT_MODE"));
            }
            // An empty host credential value falls back to HostCredsNormal, which getHostCred
            // later resolves through the preferred credential set of the reference target's host.
            String value = runtimeBean.getStringValue("REF_HOST_CREDENTIALS");
            System.out.println("++++DEBUG  REF HOST CREDENTIALS "+value);
            if(DbProvCommonUtil.isNullOrEmpty(value)){
                value = "HostCredsNormal";
                System.out.println("++++DEBUG  REF HOST PREF CREDENTIALS "+value);
            }
            addValueToMap("REF_HOST_CREDENTIALS", value);
            // The GI and database credential defaults apply only to oracle_database and
            // rac_database targets. For other types an empty value stays empty and is not stored.
            // These checks read m_tgtInst, so setTarget must have run first.
            value = runtimeBean.getStringValue("REF_GI_CREDENTIALS");
            if(DbProvCommonUtil.isNullOrEmpty(value) && (m_tgtInst.getType().equals("oracle_database") || m_tgtInst.getType().equals("rac_database"))){
                value = "HostCredsNormal";
            }
            addValueToMap("REF_GI_CREDENTIALS", value);
            value = runtimeBean.getStringValue("REF_DB_CREDENTIALS");
            if(DbProvCommonUtil.isNullOrEmpty(value) && (m_tgtInst.getType().equals("oracle_database") || m_tgtInst.getType().equals("rac_database"))){
                // DBCredsSYSDBA is the marker that getDbCred resolves through the preferred
                // credential set for the reference database.
                value = "DBCredsSYSDBA";
            }
            addValueToMap("REF_DB_CREDENTIALS", value);          
        } catch (ProcedureVariableNotFoundException e) {
            s_logger.severe("Unable to find the procedure variable. "+e.getMessage(), e);
        }
    }
    /**
     * Stores the lookup result, which may be null, as the current review task flow.
     */
    private void setReviewTaskFlow(String mode){
        m_taskflowId = fetchTaskFlowId(mode);
    }
    /**
     * Builds the property name as mode + "_REVIEW_TASK_FLOW_ID", so RMAN becomes
     * RMAN_REVIEW_TASK_FLOW_ID. It reads that name from the DBPROV / PROFILE_BUILDER application
     * metadata. Missing metadata quietly yields null; SQL and data format errors are logged and
     * also yield null.
     */
    private String fetchTaskFlowId(String mode){
        String taskFlowId = null;
        
        try{
            if(DbProvCommonUtil.isNullOrEmpty(mode)){
                return taskFlowId;
            }
            ProvAppMetadataHandlerManager mgr =
                ProvAppAdapterFactory.instance(EMSecurityContext.getConnection())
                    .getMetadataManager();
            ProvAppMetadataDetails details =
                mgr.getApplicationMetadata("DBPROV",
                    "PROFILE_BUILDER");
            // Properties are read from this single fixed version entry of the metadata.
            ProvAppVersionProperties props =  details.getVersion("12.1.0.4.0");
            String propName = new StringBuilder(mode)
                .append("_")
                .append("REVIEW_TASK_FLOW_ID")
                .toString();
            ProvAppMetadataProperty prop = props.getProperty(propName);
            taskFlowId = prop.getPropertyValueAsString();
        } catch (SQLException e) {
            s_logger.severe("Unable to fetch the data content mode. "+e.getMessage(), e);
        } catch (ProvAppMetadataNotFoundException e) {
            taskFlowId = null;            
        } catch (ProvAppIllegalDataFormatException e) {
            s_logger.severe("Unable to fetch the data content mode. "+e.getMessage(), e);
        }
        return taskFlowId;       
    }
    /**
     * Method to initialize profile data
     */
    private void initializeProfileData(ProvisioningRuntimeBean runtimeBean) {
        // Each of the eight profile fields is always stored, with the DATA_NOT_AVLBL label in
        // place of an empty value. A missing variable aborts the rest, so components, working
        // directory and schedule would then stay unset.
        try {
            setValueWithNotAvlbl(runtimeBean, "PROFILE_NAME");
            setValueWithNotAvlbl(runtimeBean, "PROFILE_DESC");
            setValueWithNotAvlbl(runtimeBean,"PROFILE_LOCATION");
            setValueWithNotAvlbl(runtimeBean, "PROFILE_NOTES");
            setValueWithNotAvlbl(runtimeBean, "PROFILE_VENDOR");
            setValueWithNotAvlbl(runtimeBean, "PROFILE_VERSION");
            setValueWithNotAvlbl(runtimeBean, "DB_EXCLUDE_FILE_LIST");
            setValueWithNotAvlbl(runtimeBean, "GI_EXCLUDE_FILE_LIST");
            // Set the components details
            setComponentDetails(runtimeBean);
            // Set the Working directory details
            addToPropertyMapFromRuntimeBean("WORKING_DIRECTORY", runtimeBean);
            // Schedule Object
            m_schedule = (Schedule) runtimeBean.getCustomAttribute("SCHEDULE_OBJECT");
        } catch (ProcedureVariableNotFoundException e) {
            s_logger.severe("Unable to find the procedure variable. "+e.getMessage(), e);
        }
    }

    /**
     * Adds rows in a fixed order: database home, data, then cluster. Each row is added only when
     * its gold image entity name is non-empty, so the list holds zero to three rows.
     */
    private void setComponentDetails(ProvisioningRuntimeBean runtimeBean)
            throws ProcedureVariableNotFoundException {
        String dbGoldEntityName = runtimeBean
                .getStringValue("DB_GOLD_IMAGE_ENTITY_NAME");
        String dataGoldImage = runtimeBean
                .getStringValue("DATA_GOLD_IMAGE_ENTITY_NAME");
        String giGoldImageName = runtimeBean
                .getStringValue("GI_GOLD_IMAGE_ENTITY_NAME");

        Map<String, String> propMap = null;

        // A fresh list on every call keeps repeated loads from piling up rows.
        m_components = new ArrayList<Map<String,String>>();

        if (!DbProvCommonUtil.isNullOrEmpty(dbGoldEntityName)) {
            propMap = new HashMap<String, String>();
            propMap.put("COMP_TYPE_DISPLAY_NAME", 
            				m_rb.getString("ORACLE_DATABASE_OH_CMPT"));
            propMap.put("COMP_TYPE_VALUE", dbGoldEntityName);
            m_components.add(propMap);
        }
        if (!DbProvCommonUtil.isNullOrEmpty(dataGoldImage)) {
            propMap = new HashMap<String, String>();
            // The data row's label is the bundle entry keyed by the current DATA_CONTENT_MODE
            // value, so that entry must exist.
            propMap.put("COMP_TYPE_DISPLAY_NAME", 
            				m_rb.getString(runtimeBean.getStringValue("DATA_CONTENT_MODE")));
            propMap.put("COMP_TYPE_VALUE", dataGoldImage);
            m_components.add(propMap);
        }
        if (!DbProvCommonUtil.isNullOrEmpty(giGoldImageName)) {
            propMap = new HashMap<String, String>();
            propMap.put("COMP_TYPE_DISPLAY_NAME", 
            				m_rb.getString("ORACLE_DATABASE_CLUSTER_CMPT"));
            propMap.put("COMP_TYPE_VALUE", giGoldImageName);
            m_components.add(propMap);
        }
    }

    /**
     * Example: PROFILE_NOTES empty in the bean, so the map gets the localized DATA_NOT_AVLBL text
     * instead of being left without the key.
     */
    private void setValueWithNotAvlbl(ProvisioningRuntimeBean runtimeBean, String varName)
            throws ProcedureVariableNotFoundException {
        String value = null;
        value = runtimeBean.getStringValue(varName);
        if(DbProvCommonUtil.isNullOrEmpty(value)){
            value = m_rb.getString("DATA_NOT_AVLBL");
        }
        addValueToMap(varName, value);
    }

    /**
     * Method to get the target instance object
     * 
     * @throws ProcedureVariableNotFoundException
     */
    private void setTarget(ProvisioningRuntimeBean runtimeBean) throws TargetException, ProcedureVariableNotFoundException {
        // The lookup uses the reference database name and type variables. m_tgtInst keeps the
        // result for the Oracle home, credential and getter logic.
        m_tgtInst = TargetManager.getInstance().getTargetInstance(
                runtimeBean.getStringValue("REFERENCE_DATABASE"), 
                runtimeBean.getStringValue("REFERENCE_DATABASE_TYPE"));
    }

    /**
     * Method to get the Oracle Home name
     * 
     * @return the Oracle Home target name, or null if it cannot be resolved
     */
    private String getOracleHomeName() {
        // Picks the home path property by target type. oracle_database, rac_database and cluster
        // use OracleHome, and oracle_home uses INSTALL_LOCATION. Any other type, or no target,
        // gives no path and a null result.
        String oracleHomeName = null;
        String oracleHome = null;

        if (m_tgtInst != null) {
            String type = m_tgtInst.getType();

            if (type.equals("oracle_database")
                    || type.equals("rac_database")) {
                oracleHome = m_tgtInst.getProperty("OracleHome");
            } else if (type.equals("oracle_home")) {
                oracleHome = m_tgtInst.getProperty("INSTALL_LOCATION");
            } else if (type.equals("cluster")) {
                oracleHome = m_tgtInst.getProperty("OracleHome");
            }
        }

        // The home path is turned into a home target name on the target's host. An SQL error is
        // logged and the method returns null.
        if (!DbProvCommonUtil.isNullOrEmpty(oracleHome)) {
            try {
                oracleHomeName = DbProvCommonTargetUtil.getOracleHomeTargetName(EMSecurityContext
                        .getConnection(), m_tgtInst.getHost(), oracleHome);
            } catch (SQLException e) {
                s_logger.severe("Exception occured while fetching the oracle home target name. "+e.getMessage(), e);                
            }
        }

        return oracleHomeName;
    }

    /**
     * Stores a literal value with no runtime bean, so an empty value is simply dropped.
     */
    private void addValueToMap(String varName, String value){
        try {
            addToPropertyMap(varName, value, false, null);
        } catch (ProcedureVariableNotFoundException e) {
            s_logger.severe(e.getMessage(), e);
        }
    }
    
    /**
     * Copies the bean's value under the same variable name. Nothing is stored when that value is
     * empty.
     */
    private void addToPropertyMapFromRuntimeBean(String varName, ProvisioningRuntimeBean runtimeBean)
            throws ProcedureVariableNotFoundException {
        addToPropertyMap(varName, null, true, runtimeBean);
    }

    /**
     * Returns without storing when value is empty and there is either no bean or the bean's value
     * for varName is empty. Otherwise fromRuntimeBean picks the source. Example: value null with a
     * bean holding a non-empty value stores the bean's value. A skipped call never removes an
     * existing entry.
     */
    private void addToPropertyMap(String varName, String value, boolean fromRuntimeBean,
            ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {

        if (DbProvCommonUtil.isNullOrEmpty(value)
                && (runtimeBean == null || DbProvCommonUtil.isNullOrEmpty(runtimeBean
                        .getStringValue(varName)))) {
            return;
        }

        if (fromRuntimeBean) {
            m_propertyMap.put(varName, runtimeBean.getStringValue(varName));
        } else {
            m_propertyMap.put(varName, value);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState
     * #isIgnoreWarnings()
     */
    @Override
    public boolean isIgnoreWarnings()
    {
        // Warnings are never ignored at this step.
        return false;
    }

    /**
     * Returns the property map whose value will be shown in the summary of the
     * profile builder flow
     * 
     * @return the property Map
     */
    public Map<String, String> getPropertyMap()
    {
        // Returns the field itself, so callers see later loads and can change the contents.
        return m_propertyMap;
    }

    /**
     * A value with exactly two parts when split on ":" becomes first(second); for example, A:B
     * gives A(B). DBCredsSYSDBA is resolved to the named credential behind the reference
     * database's preferred set. Any other value, or an empty one, gives null.
     */
    public String getDbCred()
    {
        String val = m_propertyMap.get("REF_DB_CREDENTIALS");

        String retVal = null;
        if (!DbProvCommonUtil.isNullOrEmpty(val)) {
            List<String> splitVal = DbProvCommonUtil.explodeString(val, ":");

            if (splitVal != null && splitVal.size() == 2) {
                retVal = splitVal.get(0) + "(" + splitVal.get(1) + ")";
            } else {
                if ("DBCredsSYSDBA".equals(val)) {
                    EMCredentialInfo credInfo = null;
                    String credName = "";
                    try {
                        // The target name comes from the property map and the type from m_tgtInst,
                        // so both REFERENCE_DATABASE and the target lookup must have succeeded.
                        String targetName = m_propertyMap.get("REFERENCE_DATABASE");
                        String targetType = m_tgtInst.getType();
                        EMCredentialReference dbCredRef = RMANModelUtil
                                .getCredentialReference("", targetName, targetType, "DBCredsSYSDBA");
                        // The reference is cast to the credential-set form to reach its associated
                        // named credential. On a credential or SQL error, the empty credName set
                        // above is returned.
                        credInfo = ((EMCredentialReferenceForCredSet) (dbCredRef))
                                .getAssociatedNamedCredentialReference(targetName, targetType)
                                .getCredentialInfo();
                        credName = credInfo.getCredName() + "(" + credInfo.getCredOwner() + ")";
                    } catch (EMCredentialException e) {
                        s_logger.severe("Exception while trying to retrieve Preferred Credentials Set", e);
                    } catch (SQLException e) {
                        s_logger.severe("Exception while trying to retrieve Preferred Credentials Set", e);
                    }
                    retVal = credName;
                }
            }
        }

        return retVal;
    }

    /**
     * Same parsing as getDbCred for REF_GI_CREDENTIALS. The HostCredsNormal marker is resolved
     * against the preferred host credential set of the reference target's host, and an error gives
     * an empty string.
     */
    public String getGiHomeCred()
    {
        String val = m_propertyMap.get("REF_GI_CREDENTIALS");

        String retVal = null;
        if (!DbProvCommonUtil.isNullOrEmpty(val)) {
            List<String> splitVal = DbProvCommonUtil.explodeString(val, ":");

            if (splitVal != null && splitVal.size() == 2) {
                retVal = splitVal.get(0) + "(" + splitVal.get(1) + ")";
            } else {
                if ("HostCredsNormal".equals(val)) {
                    EMCredentialInfo credInfo = null;
                    String credName = "";
                    try {
                        String targetName = m_tgtInst.getHost();
                        EMCredentialReference hostCredRef = RMANModelUtil
                                .getCredentialReference("", targetName, "host", "HostCredsNormal");
                        credInfo = ((EMCredentialReferenceForCredSet) (hostCredRef))
                                .getAssociatedNamedCredentialReference(targetName, "host")
                                .getCredentialInfo();
                        credName = credInfo.getCredName() + "(" + credInfo.getCredOwner() + ")";
                    } catch (EMCredentialException e) {
                        s_logger.severe("Exception while trying to retrieve Preferred Credentials Set", e);
                    } catch (SQLException e) {
                        s_logger.severe("Exception while trying to retrieve Preferred Credentials Set", e);
                    }
                    retVal = credName;
                }
            }
        }

        return retVal;
    }

    /**
     * Same resolution as getGiHomeCred but reads REF_HOST_CREDENTIALS. With both defaults in
     * place, the two return the same host credential text.
     */
    public String getHostCred()
    {
        String val = m_propertyMap.get("REF_HOST_CREDENTIALS");

        String retVal = null;

        if (!DbProvCommonUtil.isNullOrEmpty(val)) {
            List<String> splitVal = DbProvCommonUtil.explodeString(val, ":");

            if (splitVal != null && splitVal.size() == 2) {
                retVal = splitVal.get(0) + "(" + splitVal.get(1) + ")";
            } else {
                if ("HostCredsNormal".equals(val)) {
                    EMCredentialInfo credInfo = null;
                    String credName = "";
                    try {
                        String targetName = m_tgtInst.getHost();
                        EMCredentialReference hostCredRef = RMANModelUtil
                                .getCredentialReference("", targetName, "host", "HostCredsNormal");
                        credInfo = ((EMCredentialReferenceForCredSet) (hostCredRef))
                                .getAssociatedNamedCredentialReference(targetName, "host")
                                .getCredentialInfo();
                        credName = credInfo.getCredName() + "(" + credInfo.getCredOwner() + ")";
                    } catch (EMCredentialException e) {
                        s_logger.severe("Exception while trying to retrieve Preferred Credentials Set", e);
                    } catch (SQLException e) {
                        s_logger.severe("Exception while trying to retrieve Preferred Credentials Set", e);
                    }
                    retVal = credName;
                }
            }
        }

        return retVal;
    }

    /**
     * Return the components section
     * 
     * @return the list of component details
     */
    public List<Map<String, String>> getComponents()
    {
        // Null before loadDataFromProcedure reaches setComponentDetails; otherwise zero to three
        // rows.
        return m_components;
    }

    /**
     * Gets the Review taskflow Id
     * @return task flow id
     */
    public String getTaskFlowId(){
        // Null when no mode was set or the metadata lookup found nothing.
        return m_taskflowId;
    }
    
    public Schedule getSchedule()
    {
        // Holds whatever the SCHEDULE_OBJECT attribute carried at load time. It is null before
        // loading.
        return m_schedule;
    }
}
