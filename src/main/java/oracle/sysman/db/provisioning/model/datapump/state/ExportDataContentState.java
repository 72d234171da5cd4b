/*
 * Holds the state of an export-content selection for one reference database: the schemas, the
 * export type, the degree of parallelism, the dump and log directory objects, and the host
 * details. setInputParam validates the input and then runs initialize. initialize reads the
 * target, host and credential names from the input map, builds an ExportDataContentStateModel and
 * fills the fields from it. Values saved in the procedure's ConfigData are restored unless the
 * input asks for a content reset. An ExportDataContentFunction created with this object is
 * registered on the input parameter, and the getters expose the resulting state.
 */
package oracle.sysman.db.provisioning.model.datapump.state;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.ExportTargetData;
import oracle.sysman.db.provisioning.model.datapump.beans.DatabaseDirectoryObject;
import oracle.sysman.db.provisioning.model.datapump.rb.ExportDataModelMsg;
import oracle.sysman.db.provisioning.model.datapump.rb.ExportDataModelMsgID;
import oracle.sysman.db.provisioning.model.datapump.statemodel.ExportDataContentStateModel;
import oracle.sysman.db.provisioning.model.datapump.validator.ExportDataContentFunction;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentInputParam;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExportDataContentState {

    /**
     * Supplies both the input map (REFERENCE_DATABASE, HOST_NAME and the credential names) and the
     * ConfigData holding saved variable values.
     */
    private ProfileContentInputParam m_inputParam = null;

    private ResourceBundle m_rb = null;

    /**
     * Built with a back reference to this state and the bundle; setIncludedSchemas() copies its
     * included-schema collection.
     */
    private ExportDataContentFunction m_function = null;

    /**
     * Stays null until initializeStateModel succeeds; the fetch methods and getDirectories
     * dereference it.
     */
    private ExportDataContentStateModel m_stateModel = null;

    private String m_hostName = null;

    private EMCredentialReference m_hostCredRef = null;

    private EMCredentialReference m_dbCredRef = null;

    private String m_emdUrl = null;

    private String m_targetName = null;

    private String m_targetType = null;

    private String m_targetGuid = null;

    /**
     * Stays null unless a setter is called, or EXPORT_TYPE is SELECTED_SCHEMAS with a non-empty
     * saved SCHEMA_INCLUDE_LIST and no content reset.
     */
    private List<String> m_includedSchemas = null;

    private List<String> m_schemas = null;

    /**
     * Set from the edition check in initializeDegreeOfParallelism; true when the target reports
     * isDatabaseEE.
     */
    private boolean m_renderDegreeOfParallelism = false;

    /**
     * Kept as a string and defaults to "1"; only a non-empty saved DEGREE_OF_PARALLELISM value
     * replaces it.
     */
    private String m_degreeOfParallelism = "1";

    /**
     * Taken from the state model's getMaxCPU; stays 0 if a TargetException is thrown before it is
     * assigned.
     */
    private int m_maxdegreeOfParallelism = 0;

    /**
     * Starts as an empty list, so callers get an empty list rather than null until saved
     * directories replace it.
     */
    private List<DatabaseDirectoryObject> m_dumpDirList = null;

    /**
     * An empty directory object by default; it is replaced only when LOG_FILE_DIRECTORY is saved
     * and parses.
     */
    private DatabaseDirectoryObject m_logFileDir = null;

    /**
     * Overwritten by any non-null EXPORT_TYPE value read in fetchSchemaList.
     */
    private String m_exportType = "FULL_DATABASE";

    private static final Logger s_logger = Logger.getLogger(ExportDataContentState.class);

    public ExportDataContentState() {
        // The bundle is resolved for the locale of the current execution context, so construction
        // must happen while that context is available.
        m_rb = ResourceBundle.getBundle(ExportDataModelMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
        m_function = new ExportDataContentFunction(this, m_rb);
        m_logFileDir = new DatabaseDirectoryObject();
        m_dumpDirList = new ArrayList<DatabaseDirectoryObject>();
    }

    /**
     * Must be called before most getters return data. The parameter is stored before it is
     * checked, and the null check runs before initialize, so a bad parameter never reaches the
     * state model.
     */
    public void setInputParam(ProfileContentInputParam inputParam) {
        m_inputParam = inputParam;
        if (m_inputParam == null || m_inputParam.getInputData() == null) {
            LocalizedMessage lm = new LocalizedMessage(m_rb.getString(ExportDataModelMsgID.MISSING_INPUT_PARAM_SYS_EXCEPTION));
            throw new EMSystemException(MessageType.ERROR, lm, lm);
        }
        initialize();
    }

    /**
     * Order matters: the state model must exist before schemas, parallelism and directories are
     * read from it. If it fails to build, an EMSystemException is thrown before the later steps.
     */
    private void initialize() {
        // The function is registered before the state model is built, so it stays registered even
        // if model construction throws.
        m_inputParam.setProfileStateFunction(m_function);

        initializeStateModel();

        fetchSchemaList();

        initializeDegreeOfParallelism();

        initializeDumpDirectory();

        initializeLogDirectory();

        // Runs last and reads HOST_NAME again into m_hostName. Its failures are only logged, so
        // m_hostCredRef and m_emdUrl keep their previous values.
        initializeHostData();

        // Four of the steps above read the reset flag, so it is cleared only after all of them. A
        // later setInputParam with the same parameter then restores the saved values.
        if(m_inputParam.resetContent()) {           
            m_inputParam.setResetContent(false);
        }
    }

    /**
     * Any failure is logged, leaves m_stateModel null and throws EMSystemException.
     */
    private void initializeStateModel() {
        Map<String, Object> inputMap = m_inputParam.getInputData();
        m_targetName = (String) inputMap.get("REFERENCE_DATABASE");
        m_targetType = (String) inputMap.get("REFERENCE_DATABASE_TYPE");
        m_hostName = (String) inputMap.get("HOST_NAME");
        String credName = (String) inputMap.get("REF_DB_CREDENTIALS");
        // Cleared first so that a failure on a repeated call is not hidden by a model left over
        // from an earlier call.
        m_stateModel = null;

        try {
            ManageableEntity me = new ManageableEntity(m_targetType, m_targetName);
            m_targetGuid = EntityManager.instance().getEntityGuid(
                EMExecutionContext.getExecutionContext().getConnection(), me);
            // An empty REF_DB_CREDENTIALS falls back to the preferred credential set
            // "DBCredsSYSDBA" for this target.
            m_dbCredRef = getCredentialReference(credName, m_targetName, m_targetType, "DBCredsSYSDBA");
            m_stateModel = new ExportDataContentStateModel(m_targetName, m_targetType, m_targetGuid, m_hostName, m_dbCredRef);
        } catch (EMCredentialException e) {
            s_logger.severe("Exception occured while fetching credentials. " + e.getMessage(), e);
        } catch (SQLException e) {
            s_logger.severe("Exception occured while initializing state model. " + e.getMessage(), e);
        } catch (InvalidEntityException e) {
            s_logger.severe("Exception occured while fetching target Guid. " + e.getMessage(), e);
        }
        if (m_stateModel == null) {
            LocalizedMessage lm = new LocalizedMessage("Unable to initialize export state model for target " + m_targetName);
            throw new EMSystemException(MessageType.ERROR, lm, lm);
        }
    }

    private void initializeHostData() {
        Map<String, Object> inputMap = m_inputParam.getInputData();
        m_hostName = (String) inputMap.get("HOST_NAME");
        String credName = (String) inputMap.get("REF_HOST_CREDENTIALS");

        try {
            // An empty REF_HOST_CREDENTIALS falls back to the "HostCredsNormal" set for the host
            // target. The EMD URL comes from the host's target instance.
            m_hostCredRef = getCredentialReference(credName, m_hostName, "host", "HostCredsNormal");
            TargetInstance inst = TargetManager.getInstance().getTargetInstance(m_hostName, "host");
            m_emdUrl = inst.getEmdUrl();
        } catch (EMCredentialException e) {
            s_logger.severe("Exception occured while fetching host credentials. " + e.getMessage(), e);
        } catch (SQLException e) {
            s_logger.severe("Exception occured while fetching host credentials. " + e.getMessage(), e);
        } catch (TargetException e) {
            s_logger.severe("Exception occured while target instance for host. " + e.getMessage(), e);
        }
    }

    /**
     * Any of the four caught exceptions stops the remaining steps, so m_exportType and
     * m_includedSchemas may keep their earlier values. For example, EXPORT_TYPE "SELECTED_SCHEMAS"
     * with SCHEMA_INCLUDE_LIST [HR, SCOTT] and no reset sets m_includedSchemas to [HR, SCOTT]. The
     * same input with a reset leaves m_includedSchemas unchanged.
     */
    private void fetchSchemaList() {
        try {
            m_schemas = m_stateModel.getSchemaList();
            ConfigData configData = m_inputParam.getConfigData();
            String exportType = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
                "EXPORT_TYPE");
            if(exportType != null) {
               m_exportType = exportType;
            }
            if (exportType != null && "SELECTED_SCHEMAS".equals(exportType)) {
                List<String> includedSchemas = getListValue(configData, "SCHEMA_INCLUDE_LIST");
                if (includedSchemas != null && !includedSchemas.isEmpty() && !m_inputParam.resetContent()) {
                   //populate the included schema values to the lists
                   m_includedSchemas = includedSchemas;
                }
            } 
        } catch (SQLException e) {
            s_logger.severe("Exception occured while fetching schemas. " + e.getMessage(), e);
        } catch (TargetException e) {
            s_logger.severe("Exception occured while fetching schemas. " + e.getMessage(), e);
        } catch (EMCredentialException e) {
            s_logger.severe("Exception occured while fetching schemas. " + e.getMessage(), e);
        } catch (ProcedureVariableNotFoundException e) {
            s_logger.severe("Included schema variable not present in the dp. " + e.getMessage(), e);
        }
    }
    
    /**
     * Returns null rather than an empty list when the variable's value list is null or empty. The
     * value is cast to ListValue<ScalarValue>, and each element's actual value is cast to String.
     */
    private List<String> getListValue(ConfigData configData, String variableName) throws ProcedureVariableNotFoundException {
        Variable<?> var = configData.getVar(variableName);
        ListValue<ScalarValue> listVal = (ListValue<ScalarValue>) var.getValue();
        List<ScalarValue> scalarValueList = listVal.getValues();
        List<String> stringValueList = null;        
        if (scalarValueList != null && scalarValueList.size() > 0) {
            stringValueList = new ArrayList<String>(scalarValueList.size());
            for (ScalarValue scalarValue : scalarValueList) {
                stringValueList.add((String) scalarValue.getActualValue());
            }
        }
        return stringValueList;
    }

    private void initializeDegreeOfParallelism() {
        //check the database edition
        Map<String, Object> inputMap = m_inputParam.getInputData();
        String targetName = (String) inputMap.get("REFERENCE_DATABASE");
        String targetType = (String) inputMap.get("REFERENCE_DATABASE_TYPE");
        // The target name and type are read again from the input map, and ExportDataFactory
        // supplies the edition data for them.
        ExportTargetData tgtData = ExportDataFactory.instance().getExportTargetData(targetName, targetType);

        try {
            m_renderDegreeOfParallelism = tgtData.isDatabaseEE();
            m_maxdegreeOfParallelism = m_stateModel.getMaxCPU();
            if (!m_inputParam.resetContent()) {
               String value = DbProvCommonProcedureUtil.getVariableValueAsString(m_inputParam.getConfigData(), "DEGREE_OF_PARALLELISM");
               if(!DbProvCommonUtil.isNullOrEmpty(value)) m_degreeOfParallelism = value;
            }
        } catch (TargetException e) {
            s_logger.severe("Exception occured while fetching edition data for database. " + e.getMessage(), e);
        } 
    }

    private void initializeDumpDirectory() {
        try {
            // The map is keyed by directory name, and each inner map carries the path under
            // "DIR_PATH". It is fetched even on a reset, so failures to fetch it are still logged.
            Map<String, Map<String, String>> dirmap = m_stateModel.getDirMap();
            if (!m_inputParam.resetContent()) {
                List<String> dumpdirs = getListValue(m_inputParam.getConfigData(), "DUMP_DIRECTORY_LIST");
                if (dumpdirs != null && !dumpdirs.isEmpty()) {

                    m_dumpDirList = new ArrayList<DatabaseDirectoryObject>();
                    for (String dumpDir : dumpdirs) {
                        try {
                            // A parse failure skips only this entry; the remaining entries are
                            // still added.
                            DatabaseDirectoryObject dirObject = DatabaseDirectoryObject.createDirectoryObject(dumpDir);
                            // A name not found in the map is kept without a path.
                            if (dirmap.containsKey(dirObject.getDirectoryName())) {
                                dirObject.setDirPath(dirmap.get(dirObject.getDirectoryName()).get("DIR_PATH"));
                            }
                            m_dumpDirList.add(dirObject);
                        } catch (ProvAppIllegalDataFormatException e) {
                            s_logger.severe("Exception occured while parsing dump directory list. " + e.getMessage(), e);
                        }
                    }
                }
            }
        } catch (ProcedureVariableNotFoundException e) {
            s_logger.severe("Exception occured while fetching dump directory list. " + e.getMessage(), e);
        } catch (SQLException e) {
            s_logger.severe("Exception occured while fetching dump directory list. " + e.getMessage(), e);
        } catch (TargetException e) {
            s_logger.severe("Exception occured while fetching dump directory list. " + e.getMessage(), e);
        } catch (EMCredentialException e) {
            s_logger.severe("Exception occured while fetching dump directory list. " + e.getMessage(), e);
        }
    }

    /**
     * Mirrors the dump-directory lookup for a single saved LOG_FILE_DIRECTORY. If parsing or the
     * directory fetch throws, m_logFileDir keeps its previous object.
     */
    private void initializeLogDirectory() {
        if (!m_inputParam.resetContent()) {
            String logDir = DbProvCommonProcedureUtil.getVariableValueAsString(m_inputParam.getConfigData(), "LOG_FILE_DIRECTORY");
            if (!DbProvCommonUtil.isNullOrEmpty(logDir)) {
                try {
                    Map<String, Map<String, String>> dirmap = m_stateModel.getDirMap();
                    m_logFileDir = DatabaseDirectoryObject.createDirectoryObject(logDir);
                    if (dirmap.containsKey(m_logFileDir.getDirectoryName())) {
                        m_logFileDir.setDirPath(dirmap.get(m_logFileDir.getDirectoryName()).get("DIR_PATH"));
                    }
                } catch (ProvAppIllegalDataFormatException e) {
                    s_logger.severe("Exception occured while parsing log directory list. " + e.getMessage(), e);
                } catch (SQLException e) {
                    s_logger.severe("Exception occured while fetching log directory list. " + e.getMessage(), e);
                } catch (TargetException e) {
                    s_logger.severe("Exception occured while fetching log directory list. " + e.getMessage(), e);
                } catch (EMCredentialException e) {
                    s_logger.severe("Exception occured while fetching log directory list. " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * An empty credential name selects the given preferred credential set, and a non-empty one
     * selects a named credential. Returns null when both credName and targetType are empty. Any
     * reference it builds is saved through the credential service before it is returned.
     */
    private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName)
            throws EMCredentialException, SQLException {
        EMCredentialReference emCredRef = null;
        String prefCredSetName = null;
        if (DbProvCommonUtil.isNullOrEmpty(credName)) {
            prefCredSetName = credSetName;
        }
        if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
            // A credential-set reference needs a target type, so without one this returns null and
            // nothing is saved.
            if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
                return emCredRef;
            }
            EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
                targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
            if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
                credRefForCredSet.setTargetName(targetName);
            }
            emCredRef = credRefForCredSet;
        } else if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
            String sCredName = null;
            String sCredOwner = null;
            // The "NAME:OWNER" form is split on ":", and the first two parts are used; for example
            // "NAME1:OWNER1" gives name NAME1 and owner OWNER1.
            if ((credName.indexOf(":") != -1)) {
                List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
                sCredName = credList.get(0);
                sCredOwner = credList.get(1);
            } else {
                // a plain name belongs to the current user
                sCredName = credName;
                sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
            }

            emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
                EMCredentialObjectFactory.createDefaultActivity());
        }
        if (null != emCredRef) {
           EMSecurityContext.getCredentialService().saveCredentialReference(EMSecurityContext.getConnection(), emCredRef);
        }
        return emCredRef;
    }

    public ProfileContentInputParam getInputParam() {
        return m_inputParam;
    }

    public void setIncludedSchemas(List<String> includedSchemas) {
        this.m_includedSchemas = includedSchemas;
    }

    public List<String> getIncludedSchemas() {
        return m_includedSchemas;
    }

    public List<String> getSchemas() {
        return m_schemas;
    }

    public List<DatabaseDirectoryObject> getDumpDirList() {
        return m_dumpDirList;
    }

    public DatabaseDirectoryObject getLogFileDir() {
        return m_logFileDir;
    }

    public boolean isRenderDegreeOfParallelism() {
        return m_renderDegreeOfParallelism;
    }

    public void setDegreeOfParallelism(String degreeOfParallelism) {
        this.m_degreeOfParallelism = degreeOfParallelism;
    }

    public String getDegreeOfParallelism() {
        return m_degreeOfParallelism;
    }

    public int getmaxDegreeOfParallelism() {
        return m_maxdegreeOfParallelism;
    }

    /**
     * Delegates to the state model on each call, so it needs a successful initialization and may
     * throw the model's exceptions.
     */
    public List<Map<String, String>> getDirectories() throws SQLException, TargetException, EMCredentialException {
        return m_stateModel.getDirectoryList();
    }

    public String getHostName() {
        return m_hostName;
    }

    public EMCredentialReference getHostCredRef() {
        return m_hostCredRef;
    }

    public String getEmdUrl() {
        return m_emdUrl;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public String getTargetType() {
        return m_targetType;
    }

    /**
     * True only for the exact type "rac_database".
     */
    public boolean isRac() {
        boolean retval = false;
        if (m_targetType.equals("rac_database")) {
            retval = true;
        }
        return retval;
    }

    public void setExportType(String exportType) {
        this.m_exportType = exportType;
    }

    public String getExportType() {
        return m_exportType;
    }

    public ResourceBundle getRb() {
        return m_rb;
    }

    public EMCredentialReference getDbCredRef() {
        return m_dbCredRef;
    }

    /**
     * Replaces the list with a new ArrayList copied from the function's included schemas, so later
     * changes to that collection do not reach this field.
     */
    public void setIncludedSchemas() {
        m_includedSchemas = new ArrayList<String>(m_function.getAllIncludedSchemas());
    }

}
