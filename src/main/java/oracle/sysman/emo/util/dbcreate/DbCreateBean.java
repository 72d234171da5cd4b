package oracle.sysman.emo.util.dbcreate;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.dbcreate.template.DBParameter;
import oracle.sysman.emo.util.dbcreate.template.DatabaseComponents;
import oracle.sysman.emo.util.dbcreate.template.TemplateInfo;
import oracle.sysman.emo.util.dbcreate.template.TemplateUtil;

// -- Class definition --
/**
 * This is a bean that is designed to capture inputs needed for creating a new database instance
 * This is used for methods that are common between EM and Embedded Console invocations of this
 * code.
 */
public class DbCreateBean {

    // -- static fields --
    /**
     * Logger instance
     */
    private static final Logger s_log = Logger.getLogger( DbCreateBean.class );

    /**
     * These codes are stored in storageType; only STORAGE_TYPE_ASM is sent as "ASM".
     */
    public static final int STORAGE_TYPE_FS = 0;

    public static final int STORAGE_TYPE_ASM = 1;

    /**
     * addTargetSpecificData compares these codes as the literals 0 and 1.
     */
    public static final int RAC_CONFIG_TYPE_ADMIN_MANAGED = 0;

    public static final int RAC_CONFIG_TYPE_POLICY_MANAGED = 1;

    public static final int STORAGE_LOCATION_AS_IN_TEMPLATE = 0;

    public static final int STORAGE_LOCATION_COMMON = 1;

    /**
     * DB_TEMPLATE_LOC_SWLIB is sent as DB_TEMPLATE_IN_SWLIB "Y" and DB_TEMPLATE_LOC_ORA_HOME as
     * "N".
     */
    public static final int DB_TEMPLATE_LOC_ORA_HOME = 0;

    public static final int DB_TEMPLATE_LOC_SWLIB = 1;

    /**
     * MEM_MGMT_AUTO is sent as "AMM" and MEM_MGMT_MANUAL as "MANUAL"; every other value is sent as
     * "ASMM".
     */
    public static final int MEM_MGMT_AUTO = 0;

    public static final int MEM_MGMT_SHARED_AUTO = 1;

    public static final int MEM_MGMT_MANUAL = 2;

    /**
     * These codes are sent as CONN_MODE_SHARED and CONN_MODE_DEDICATED.
     */
    public static final int DB_CONNECTION_SHARED_SERVER = 0;

    public static final int DB_CONNECTION_DEDICATED_SERVER = 1;

    /**
     * NCHARSET_UNICODE16 is sent as AL16UTF16; any other value is sent as UTF8.
     */
    public static final int NCHARSET_UNICODE8 = 0;

    public static final int NCHARSET_UNICODE16 = 1;

    public static final int GI_LISTENER = 1;

    public static final int ORA_HOME_LISTENER = 0;
    
    /**
     * These are the keys of the variables map; all five also form the read-only set.
     */
    public static final String ORACLE_HOME = "ORACLE_HOME";
    public static final String ORACLE_BASE = "ORACLE_BASE";
    public static final String SID = "SID";
    public static final String DB_NAME = "DB_NAME";
    public static final String DB_UNIQUE_NAME = "DB_UNIQUE_NAME";
    
   
    /**
     * Length limit applied by getDbName, getMultiHostDbName and getMultiHostPdbName.
     */
    private static final int MAX_LENGTH_OF_DB_NAME = 8;
    
    // -- instance fields --
    /**
     * Type of database being created - RAC/RAC One/ Single Instance
     */
    private boolean racDb = false;

    private boolean racOneDb = false;

    private String hostname = null;

    private String racOneServiceName = null;

    private String clusterTargetName = null;

    private String giHome = null;

    private int cpuCount = 0;

    private HostSpecificDetails clusterDetails = new HostSpecificDetails();

    private ArrayList<HostSpecificDetails> clusterNodes = new ArrayList<HostSpecificDetails>();

    private ArrayList<HostSpecificDetails> clusterHubNodes = new ArrayList<HostSpecificDetails>();

    private ArrayList<ServerPoolDetails> serverPoolList = new ArrayList<ServerPoolDetails>();

    private boolean createNewServerpool = false;

    private boolean createNewPQpool = false;

    private int racConfigType = RAC_CONFIG_TYPE_ADMIN_MANAGED;

    private ArrayList<HostSpecificDetails> hostList = new ArrayList<HostSpecificDetails>();

    /**
     * Version of the database to be created
     */
    private String databaseVersion = null;
    /**
     * List of database templates to be displayed to the user when selecting a
     * template for database creation
     */
    private ArrayList<TemplateDetails> templateDetailsList = null;
    /**
     * Database template selected by the user
     */
    private String databaseTemplate = null;
    /**
     * TRUE if the selected template is a clone template, FALSE otherwise
     */
    private boolean cloneTemplate = false;
    /**
     * Location from where the template was chosen
     * DB_TEMPLATE_LOC_ORA_HOME/DB_TEMPLATE_LOC_SWLIB
     */
    private int databaseTemplateLocationType = DB_TEMPLATE_LOC_SWLIB;
    /**
     * Global database name.
     */
    private String globalDbName = null;
    /**
     * System identifier.
     */
    private String sid = null;
    /**
     * true if the database should be created as container database
     */
    private boolean isCDB = false;
    /**
     * Details (user names and passwords) of the database users.
     */
    private ArrayList<DatabaseUserDetails> dbUserDetailsList = null;
    /**
     * flag is set to true if the same password is to be used for all the
     * database users.
     */
    private boolean sameDbPassword = false;
    /**
     * Database file storage type: STORAGE_TYPE_FS/STORAGE_TYPE_ASM
     */
    private int storageType = STORAGE_TYPE_FS;
    /**
     * Storage location type: STORAGE_LOCATION_AS_IN_TEMPLATE/STORAGE_LOCATION_COMMON
     */
    private int storageLocationType = STORAGE_LOCATION_AS_IN_TEMPLATE;
    /**
     * Accompanying storage location. If this field is null, the location
     * from the template is used.
     */
    private String storageLocation = null;
    /**
     * bool flag set if OMF files to be used
     */
    private boolean useOMF = false;
    /**
     * bool flag set if recovery area to be used
     */
    private boolean setFastRecoveryArea = false;
    /**
     * Fast recovery area location. If this field is null the location from
     * the template is used.
     */
    private String recoveryAreaLocation = null;
    /**
     * String representing the fast recovery area storage size. If this
     * field is null, the location from the template is used.
     */
    private String recoveryAreaSize = null;
    /**
     * bool flag set if Archive to be used
     */
    private boolean archive = false;
    /**
     * Type of memory allocation to be used. MEM_MGMT_AUTO/MEM_MGMT_SHARED_AUTO
     * /MEM_MGMT_MANUAL
     */
    private int memoryMgmtType = MEM_MGMT_AUTO;
    /**
     * Parameter denoting whether AMM is supported or not. Default is true.
     */
    private boolean autoMemMgmtSupported = true;
    /**
     * Total memory available on the host (in MBs).
     */
    public static final int DEFAULT_TOTAL_HOST_MEMORY = 5000;
    
    /**
     * Stays at DEFAULT_TOTAL_HOST_MEMORY until populateMemoryParameters obtains a positive size
     * from the host; that default is treated as not yet measured.
     */
    private int totalHostMemory = DEFAULT_TOTAL_HOST_MEMORY;
    /**
     * Flag to determine whether support for the percentage memory allocation 
     * slider exists or not.
     */
    private boolean percentMemAllocationSupported = false;
    /**
     * Flag to indicate that the percenatge allocation slider is being used.
     */
    private boolean usePercentMemAllocation = false;
    /**
     * Percentage of the host memory to be allocated to the database.
     */
    private String percentMemAllocation = "40";
    /**
     * Specified as part of input for automatic/Advanced 
     * mode. Else this field is determined
     * from the init parameters.
     */
    private String totalMemory = null;
    /**
     * Max memory, denotes the value of the parameter 
     * memory_max_target (in MBs)
     */
    private String maxMemory = null;
    /**
     * Total SGA memory (in MBs)
     */
    private String totalSGAMemory = null;
    /**
     * SGA Max memory (in MBs), this value is obtained 
     * from the parameter sga_max_size.
     */
    private String sgaMaxSize = null;
    /**
     * PGA Memory (in MBs)
     */
    private String pgaMemory = null;
    /**
     * database template stage location
     */
    private String stageLocation = null;
    /**
     * database template name
     */
    private String entityName = null;
    /**
     * database template URN
     */
    private String urn = null;
    /**
     * List that holds the database template file locations
     */
    private List fileEntryPaths = null;
    /**
     * boolean to check if file storage type type for flash recovery area
     * is same as that used for database files
     */
    private boolean recStorageTypeSameAsDbFiles = true;
    /**
     * block size (in bytes) 
     */
    private String blocksize = null;
    /**
     * No. of processes used in the database
     */
    private String processes = null;
    /**
     * Connection mode to the database: Shared/Dedicated
     */
    private int connectionMode = DB_CONNECTION_SHARED_SERVER;
    /**
     * No. of shared servers in the database
     */
    private String sharedServers = "1";
    /**
     * character set to be used for the database
     */
    private String dbCharacterSet = null;
    /**
     * national character set type (UTF16 or UTF8)
     */
    private int nationalCharacterSetType = NCHARSET_UNICODE16;
    /**
     * listener name where the to-be-created db will 
     * get registered with
     */
    private String listenerName = null;
    /**
     * port of listener where the to-be-created db will
     * get registered with
     */
    private String listenerPort = null;
    /**
     * Use a grid infrasturcture listener or an oracle home listener
     */
    private int listenerType = ORA_HOME_LISTENER;
    /**
     * listener port used while creating DB target
     */
    private String dbTargetPort = "1521";
    /**
     * listener names to which the database should
     * get registered with
     */
    private String[] registerListeners = null;
    /**
     * ports of the listeners to which the database should
     * get registered with
     */
    private String[] registerListenerPorts = null;

    /**
     * various database options like OMS, iMedia etc.
     */
    private boolean showDatabaseOptions = false;

    private boolean optionOms = false;

    private boolean optionJserver = false;

    private boolean optionSpatial = false;

    private boolean optionIMedia = false;

    private boolean optionOracleText = false;

    private boolean optionXdbProtocols = false;

    private boolean optionCwmlite = false;

    private boolean optionSampleSchema = false;

    private boolean optionApex = false;

    private boolean optionOwb = false;

    private boolean optionDv = false;

    private boolean optionOdm = false;

    private boolean optionIsearch = false;
    /**
     * various database components
     */
    private DatabaseComponents components = null;
    /**
     * User specified post database creation scripts.
     */
    private String[] postCreationScripts = null;
    /**
     * Is post-scripts available in SW library?
     */
    private boolean postScriptsInSwlib = false;
    /**
     * Object holding information about the database template
     */
    private TemplateInfo templateInfo;
    /**
     * HashMap holding the variables and their values, created during input configuration
     */
    private HashMap<String, String> variables = new HashMap<String, String>();
    /**
     * List of db features to be installed
     */
    private ArrayList<String> dbFeatures = new ArrayList<String>();

    private String newServerpoolName = null;

    private String newPQpoolName = null;

    private String newServerpoolCardinality = null;

    private String newPQpoolCardinality = null;
    
    private boolean createDefaultPdbs = false;
    
    private String pdbName = null;
    
    private String numOfPdbs = "1";
    
    private String pdbAdminUsername = "PDBADMIN";
    
    private String pdbAdminPassword = null;
    
    private ResourceBundle dbConfigBundle = null;

    private String jobName = null;

    private String jobDescription = null;

    private InterviewContext interviewContext = null;

    private boolean softwareInstalled = true;

    private String deplProcName = null;
    /**
     * Job scheduler info object
     */
    private Schedule schedule = null;

    private String omsPerlPath = null;

    private ArrayList<String> redoLogLoc = new ArrayList<String>();
    
    private ArrayList<String> archiveLogLoc = new ArrayList<String>();
    
    private HashMap<String, String> referenceHostVariblesForMassDeployment = new HashMap<String, String>();

    private HashMap<String, String> initParameterMap = new HashMap<String, String>();
    
    /**
     * These are the five keys initializeVariables writes first on every call.
     */
    private static final String[] readOnlyVariables = { ORACLE_BASE, ORACLE_HOME, SID, DB_UNIQUE_NAME, DB_NAME };
    
    
    // -- instance methods --
    /**
     * Initializes the bean with the given interview context
     */
    public void initializeBean(InterviewContext intContext) {
        // Initialize the resource bundle that stores all the config messages
        Locale locale = NLSUtil.getClientLocale();
        // Bundle loading sits outside the try block, so a missing bundle propagates to the caller,
        // while later failures are only logged.
        dbConfigBundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg", locale);

        try {
            setInterviewContext(intContext);
            // Only non-embedded runs get a schedule; processDP also sets it only in that mode.
            if (!isEmbeddedMode()) {
                schedule = new Schedule();
            }
        } catch (Exception e) {
            s_log.fine("Error while initializing bean ", e);
        }
    }

    public boolean isEmbeddedMode() {
        // Without an interview context the run counts as non-embedded.
        if (interviewContext != null) {
            return interviewContext.isEmbedded();
        } else {
            return false;
        }
    }

    /**
     * Method to set the list of templates objects that is displayed in the GUI
     * @param templateDetailsList List of template details represented by {@link oracle.sysman.emo.util.dbcreate.TemplateDetails}
     */
    public void setTemplateDetailsList(ArrayList<TemplateDetails> templateDetailsList) {
        this.templateDetailsList = templateDetailsList;
    }

    /**
     * Method to get the list of template objects.
     * @return the list of template details
     */
    public ArrayList<TemplateDetails> getTemplateDetailsList() {
        return templateDetailsList;
    }

    /**
     * Method to set the templateInfo object.
     * @param templateInfo the templateInfo object to set 
     */
    public void setTemplateInfo(TemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
    }

    /**
     * Method to initialize some vital variables. More variables can be
     * initialized when the database template is chosen and the template is parsed.
     */
    public void initializeVariables() {
		// The map is rebuilt from scratch on each call, so earlier edits to variables are
		// discarded. getReferenceHost must return a host here, since its Oracle home is read at
		// once.
		variables.clear();
        //make sure you put ReadOnly variable to the HashMap
        variables.put(ORACLE_HOME, getReferenceHost().getOracleHome());
        // Without an Oracle base, the Oracle home stands in for it.
        if (getReferenceHost().getOracleBase() != null) {
            variables.put(ORACLE_BASE, getReferenceHost().getOracleBase());
        } else {
            // if oraclebase is null, oracle home becomes oracle base.
            variables.put(ORACLE_BASE, getReferenceHost().getOracleHome());
        }
        // For single-instance mass deployment, the name variables come from the reference-host map
        // supplied by the caller, not from the bean's own sid and names.
        if (isSIMassDeployment()) { // SI mass deployment
            variables.putAll(getReferenceHostVariblesForMassDeployment());
        } else {
            // DB Unique Name
            String dbUniqueName = globalDbName;
            // DB_UNIQUE_NAME is the global name up to its first dot, so "sales.dom" gives "sales".
            // A dot in first position leaves the name whole. Unlike DB_NAME, this value is not cut
            // to 8 characters.
            if (globalDbName.indexOf(".") > 0) {
                dbUniqueName = globalDbName.substring(0, globalDbName.indexOf("."));
            }
            variables.put(DB_UNIQUE_NAME, dbUniqueName);
            variables.put(DB_NAME, getActualDbName());
            variables.put(SID, sid);
        }
        // populate from template
        if (templateInfo != null && templateInfo.getVariables() != null && templateInfo.getVariables().getVariableMap() != null) {
            HashMap<String, String> templateVariables = templateInfo.getVariables().getVariableMap();
            variables.putAll(templateVariables);
        }
    }

    /**
     * This method is called to initialize the wizard with the options from the
     * selected template. It is invoked when a template is selected, either
     * from Software Library when selected from the choice list or upon reading
     * config data when in Edit/Resume mode. Only settings that are specified
     * in the template are used for initialization. If not specified in the template,
     * the wizard takes care of having reasonable defaults for its field
     * values.
     */
    public void populateTemplateData() {
        //init the variable first
        initializeVariables();
        // This runs after initializeVariables, which needs a reference host and, outside mass
        // deployment, a global database name. Without template info, only that rebuild takes
        // place.
        if (templateInfo != null) {
            HashMap<String, DBParameter> initParams = templateInfo.getParams().getInitParameters();
            HashMap<String, String> miscParams = templateInfo.getParams().getMiscParameters();
            // Check if db_recovery_file_dest is specified in the init params
            DBParameter recoveryArea = initParams.get("db_recovery_file_dest");
            // A template that names db_recovery_file_dest turns the recovery area on with that
            // location. Otherwise the area is off, but a default location is still filled in for
            // the wizard.
            if (recoveryArea != null) {
                setFastRecoveryArea = true;
                recoveryAreaLocation = recoveryArea.getValue();
            } else {
                setFastRecoveryArea = false;
                String oracleBase = getReferenceHost().getOracleBase();
                String fileSeparator = null;
                // The separator follows the style of the reference host's Oracle base: a backslash
                // anywhere in it means backslash-separated paths.
                if (oracleBase.indexOf("\\") != -1) {
                    fileSeparator = "\\";
                } else {
                    fileSeparator = "/";
                }
                // 11.2 and later use the directory name fast_recovery_area; earlier releases use
                // flash_recovery_area. The "{ORACLE_BASE}" token is the form replaceVariables
                // resolves.
                if (isVersion112AndAbove()) {
                    this.setRecoveryAreaLocation("{" + ORACLE_BASE + "}" + fileSeparator + "fast_recovery_area");
                } else {
                    this.setRecoveryAreaLocation("{" + ORACLE_BASE + "}" + fileSeparator + "flash_recovery_area");
                }
            }
            // Check if db_recovery_file_dest_size is specified in the init params
            DBParameter recoveryAreaSizeParam = initParams.get("db_recovery_file_dest_size");
            if (recoveryAreaSizeParam != null && recoveryAreaSizeParam.getValue() != null && !recoveryAreaSizeParam.getValue().trim().equals("")) {
                // A non-blank db_recovery_file_dest_size is converted to MB. Otherwise the size
                // defaults to three times the template's datafile total, so 1500 MB of datafiles
                // gives 4500. The 3L keeps the multiplication in long arithmetic.
                recoveryAreaSize = Long.toString(TemplateUtil.getValueInMB(recoveryAreaSizeParam.getValue(), recoveryAreaSizeParam.getSizeUnit()));
            } else {
                recoveryAreaSize = Long.toString((this.templateInfo.getStorageAttributes().getTotalDatafilesSizeInMB() * 3L));
            }
            // Check if db_create_file_dest is specified in the init params
            DBParameter dbArea = initParams.get("db_create_file_dest");
            // db_create_file_dest in the template means Oracle Managed Files at that location.
            // Without it, files go under "{ORACLE_BASE}" plus "oradata" and OMF is off.
            if (dbArea != null) {
                this.setStorageLocation(dbArea.getValue());
                this.setUseOMF(true);
            } else {
                String oracleBase = getReferenceHost().getOracleBase();
                String fileSeparator = null;
                if (oracleBase.indexOf("/") != -1) {
                    fileSeparator = "/";
                } else {
                    fileSeparator = "\\";
                }
                this.setStorageLocation("{" + ORACLE_BASE + "}" + fileSeparator + "oradata");
                this.setUseOMF(false);
            }
            // check if archive log mode set in template
            if (miscParams.get("archiveLogMode") != null && miscParams.get("archiveLogMode").equalsIgnoreCase("true")) {
                this.setArchive(true);
            } else {
                this.setArchive(false);
            }
            //block size (in bytes)
            DBParameter blockSz = initParams.get("db_block_size");
            // An absent db_block_size leaves the previous block size untouched rather than
            // clearing it. The same holds for processes below. A present block size is stored as a
            // byte count.
            if (blockSz != null) {
                long blkSize = TemplateUtil.getValueInBytes(blockSz.getValue(), blockSz.getSizeUnit());
                this.setBlocksize(blkSize + "");
            }
            //processes
            DBParameter procs = initParams.get("processes");
            if (procs != null) {
                this.setProcesses(procs.getValue());
            }
            // Populate memory parameters
            populateMemoryParameters(initParams, miscParams);
            //shared server mode
            if (templateInfo.getParams().isSharedServerMode()) {
                this.setConnectionMode(DB_CONNECTION_SHARED_SERVER);
                DBParameter sharedSer = initParams.get("shared_servers");
                this.setSharedServers(sharedSer.getValue());
            } else {
                this.setConnectionMode(DB_CONNECTION_DEDICATED_SERVER);
            }
            //populate components only when not working on cloned templates
            if (!this.isCloneTemplate()) {
                // enable the database options section
                this.setShowDatabaseOptions(true);
                // components
                this.components = this.templateInfo.getComponents();
                HashMap dbComponents = this.components.getDatabaseComponents();

                // An empty component map changes no flag.
                if (dbComponents.size() > 0) {
                    // Version gates apply here. OWB, APEX and DV are read from 11.1 on, ISEARCH
                    // only below 11.2, and ODM only below 11.1. Flags outside the release's range
                    // keep their previous values.
                    if (isVersion111AndAbove()) {
                        optionOwb = components.isOptionSelected("OWB");
                        optionApex = components.isOptionSelected("APEX");
                        optionDv = components.isOptionSelected("DV");
                    }
                    if (!isVersion112AndAbove()) {
                        optionIsearch = components.isOptionSelected("ISEARCH");
                    }
                    if (!isVersion111AndAbove()) {
                        optionOdm = components.isOptionSelected("ODM");
                    }

                    optionCwmlite = components.isOptionSelected("CWMLITE");
                    optionIMedia = components.isOptionSelected("IMEDIA");
                    optionJserver = components.isOptionSelected("JSERVER");
                    optionOms = components.isOptionSelected("OMS");
                    optionOracleText = components.isOptionSelected("ORACLE_TEXT");
                    optionSampleSchema = components.isOptionSelected("SAMPLE_SCHEMA");
                    optionSpatial = components.isOptionSelected("SPATIAL");
                    optionXdbProtocols = components.isOptionSelected("XDB_PROTOCOLS");

                } // dbComponents is zero.
            } else {
                // if cloned template, hide the database options section
                this.setShowDatabaseOptions(false);
            }

        }
    }

    /**
     * Updates the database options given the correct version of the databse.
     * This method should be called if the template is set before 
     *  the version is fully initialized.
     */
    public void updateShowDatabaseOptions() {
        // This repeats the component reading of populateTemplateData so the version gates apply
        // once the database version is known. It needs templateInfo to be set when the template is
        // not a clone.
        if (!this.isCloneTemplate()) {
            // enable the database options section
            this.setShowDatabaseOptions(true);
            // components
            this.components = this.templateInfo.getComponents();
            HashMap dbComponents = this.components.getDatabaseComponents();

            if (dbComponents.size() > 0) {
                if (isVersion111AndAbove()) {
                    optionOwb = components.isOptionSelected("OWB");
                    optionApex = components.isOptionSelected("APEX");
                    optionDv = components.isOptionSelected("DV");
                }
                if (!isVersion112AndAbove()) {
                    optionIsearch = components.isOptionSelected("ISEARCH");
                }
                if (!isVersion111AndAbove()) {
                    optionOdm = components.isOptionSelected("ODM");
                }

                optionCwmlite = components.isOptionSelected("CWMLITE");
                optionIMedia = components.isOptionSelected("IMEDIA");
                optionJserver = components.isOptionSelected("JSERVER");
                optionOms = components.isOptionSelected("OMS");
                optionOracleText = components.isOptionSelected("ORACLE_TEXT");
                optionSampleSchema = components.isOptionSelected("SAMPLE_SCHEMA");
                optionSpatial = components.isOptionSelected("SPATIAL");
                optionXdbProtocols = components.isOptionSelected("XDB_PROTOCOLS");

            } // dbComponents is zero.
        } else {
            // if cloned template, hide the database options section
            this.setShowDatabaseOptions(false);
        }
    }

    public void initializeDbOptions() {
        // Clears every option flag. populateTemplateData leaves version-gated flags untouched, so
        // calling this first avoids carrying over earlier selections.
        optionOwb = false;
        optionApex = false;
        optionDv = false;
        optionIsearch = false;
        optionOdm = false;
        optionCwmlite = false;
        optionIMedia = false;
        optionJserver = false;
        optionOms = false;
        optionOracleText = false;
        optionSampleSchema = false;
        optionSpatial = false;
        optionXdbProtocols = false;
    }    

    /**
     * Method to set the memory parameters from the template.
     * Used by populateTemplateData()
     * @param initParams
     * @param miscParams 
     */
    public void populateMemoryParameters(HashMap<String, DBParameter> initParams, HashMap<String, String> miscParams) {
        // Only a customSGA entry of "false", in any case, selects the percentage slider path. A
        // missing entry or any other value derives the sizes from the init parameters instead.
        if (miscParams.get("customSGA") != null && miscParams.get("customSGA").equalsIgnoreCase("false")) {
            //percent slider allocation supported
            setPercentMemAllocationSupported(true);
            // Without percentageMemTOSGA the current percentMemAllocation, "40" by default, is
            // still used for the sizes below, but the slider is not marked as in use.
            if (miscParams.get("percentageMemTOSGA") != null) {
                percentMemAllocation = miscParams.get("percentageMemTOSGA");
                setUsePercentMemAllocation(true);
            }
            // get total host memory 
            //only if standalone the memory value is changed
            if (getTotalHostMemory() <= 0 || getTotalHostMemory() == DEFAULT_TOTAL_HOST_MEMORY || isEmbeddedMode()) {
                String hostTargetName = getReferenceHost().getHostTargetName();
                int totalHostMemory = CreateDBUtil.getMemorySize(hostTargetName);
                //only if value is > 0 reset the value of total host memory
                if (totalHostMemory > 0) {
                    setTotalHostMemory(totalHostMemory);
                }
            }
            //for auto memory management based upon the memory size on the host
            if (getTotalHostMemory() > (4 * 1024)) {
                setMemoryMgmtType(MEM_MGMT_SHARED_AUTO);
            }
            // The percentage is applied before dividing by 100. At 40 percent, 8192 MB gives
            // 8192 * 40 / 100 = 3276 MB and 5000 MB gives 2000 MB.
            setTotalMemory(Long.toString(getTotalHostMemory() * Long.parseLong(percentMemAllocation) / 100));
            // The slider total is split three quarters to SGA and one quarter to PGA. For example,
            // 2000 MB gives an SGA of 500 * 3 = 1500 MB and a PGA of 500 MB. Both lines read back
            // the total set just above, so it must be set first.
            setTotalSGAMemory(Long.toString((Long.parseLong(getTotalMemory()) / 4) * 3));
            setPgaMemory(Long.toString((Long.parseLong(getTotalMemory()) / 4)));
        } else {
            setPercentMemAllocationSupported(false);
            setUsePercentMemAllocation(false);
            DBParameter memTarget = initParams.get("memory_target");
            // A memory_target of "0" counts as absent, so zero-valued templates fall through to
            // the SGA-based branches.
            if (memTarget != null && !memTarget.getValue().equals("0")) {
                setMemoryMgmtType(MEM_MGMT_AUTO);
                // The total is also turned back into a whole percentage of host memory. For
                // example, 2000 MB on a 5000 MB host gives 2000 * 100 / 5000 = 40.
                setTotalMemory(Long.toString(TemplateUtil.getValueInMB(memTarget.getValue(), memTarget.getSizeUnit())));
                // percentage memory
                percentMemAllocation = Long.toString((Long.parseLong(getTotalMemory()) * 100 / this.getTotalHostMemory()));

                DBParameter sgaTarget = initParams.get("sga_target");
                // A missing or zero sga_target falls back to three quarters of memory_target. A
                // missing or zero pga_aggregate_target falls back to one quarter. This matches the
                // split used for the slider.
                if (sgaTarget == null || sgaTarget.getValue().equals("0")) {
                    setTotalSGAMemory(Long.toString((Long.parseLong(getTotalMemory()) / 4) * 3));
                } else {
                    setTotalSGAMemory(Long.toString(TemplateUtil.getValueInMB(sgaTarget.getValue(), sgaTarget.getSizeUnit())));
                }

                DBParameter pgaAggregate = initParams.get("pga_aggregate_target");
                if (pgaAggregate == null || pgaAggregate.getValue().equals("0")) {
                    setPgaMemory(Long.toString(Long.parseLong(getTotalMemory()) / 4));
                } else {
                    setPgaMemory(Long.toString(TemplateUtil.getValueInMB(pgaAggregate.getValue(), pgaAggregate.getSizeUnit())));
                }
            } else if (initParams.get("sga_target") == null || initParams.get("sga_target").getValue().equals("0")) {
                // SGA is the sum of the individual pool sizes
                setMemoryMgmtType(MEM_MGMT_SHARED_AUTO);
                // Without sga_target the SGA is the sum of whichever pool sizes are present.
                // Absent pools add nothing, so a template with none of them yields an SGA of 0.
                long totalSGAMem = 0;
                long totalPGAMem = 0;
                if (initParams.get("shared_pool_size") != null) {
                    totalSGAMem += TemplateUtil.getValueInMB(initParams.get("shared_pool_size").getValue(), initParams.get("shared_pool_size").getSizeUnit());
                }

                if (initParams.get("java_pool_size") != null) {
                    totalSGAMem += TemplateUtil.getValueInMB(initParams.get("java_pool_size").getValue(), initParams.get("java_pool_size").getSizeUnit());
                }
                if (initParams.get("large_pool_size") != null) {
                    totalSGAMem += TemplateUtil.getValueInMB(initParams.get("large_pool_size").getValue(), initParams.get("large_pool_size").getSizeUnit());
                }
                if (initParams.get("streams_pool_size") != null) {
                    totalSGAMem += TemplateUtil.getValueInMB(initParams.get("streams_pool_size").getValue(), initParams.get("streams_pool_size").getSizeUnit());
                }
                if (initParams.get("db_cache_size") != null) {
                    totalSGAMem += TemplateUtil.getValueInMB(initParams.get("db_cache_size").getValue(), initParams.get("db_cache_size").getSizeUnit());
                }
                setTotalSGAMemory(Long.toString(totalSGAMem));
                // Here PGA defaults to a third of the summed SGA. Pools totalling 900 MB give a
                // PGA of 300 MB and a total of 1200 MB.
                if (initParams.get("pga_aggregate_target") == null || initParams.get("pga_aggregate_target").getValue().equals("0")) {
                    // If not mentioned, it defaults to totalSGAMem/3
                    totalPGAMem = totalSGAMem / 3;
                } else {
                    DBParameter pgaAggregate = initParams.get("pga_aggregate_target");
                    totalPGAMem = TemplateUtil.getValueInMB(pgaAggregate.getValue(), pgaAggregate.getSizeUnit());
                }
                setPgaMemory(Long.toString(totalPGAMem));
                // The total is SGA plus PGA. It is computed after both setters because it reads
                // them back as strings.
                setTotalMemory(Long.toString(Long.parseLong(getTotalSGAMemory()) + Long.parseLong(getPgaMemory())));
                // percentage memory
                percentMemAllocation = Long.toString((Long.parseLong(getTotalMemory()) * 100 / this.getTotalHostMemory()));
            } else {
                // Automatic shared memory management based on sga_target
                setMemoryMgmtType(MEM_MGMT_SHARED_AUTO);
                DBParameter sgaTarget = initParams.get("sga_target");
                setTotalSGAMemory(Long.toString(TemplateUtil.getValueInMB(sgaTarget.getValue(), sgaTarget.getSizeUnit())));
                DBParameter pgaAggregate = initParams.get("pga_aggregate_target");
                if (pgaAggregate == null || pgaAggregate.getValue().equals("0")) {
                    // Here the default PGA is a third of sga_target, unlike the quarter used under
                    // memory_target. An sga_target of 1200 MB gives a PGA of 400 MB and a total of
                    // 1600 MB.
                    setPgaMemory(Long.toString(Long.parseLong(getTotalSGAMemory()) / 3));
                } else {
                    setPgaMemory(Long.toString(TemplateUtil.getValueInMB(pgaAggregate.getValue(), pgaAggregate.getSizeUnit())));
                }
                setTotalMemory(Long.toString(Long.parseLong(getTotalSGAMemory()) + Long.parseLong(getPgaMemory())));
                // percentage memory
                percentMemAllocation = Long.toString((Long.parseLong(getTotalMemory()) * 100 / this.getTotalHostMemory()));
            }
        }
        
        // Releases below 11.1 always end with shared automatic management. This overrides the type
        // chosen above, including the AMM choice made for memory_target.
        if (!isVersion111AndAbove()) {
        	this.setMemoryMgmtType(MEM_MGMT_SHARED_AUTO);
        }        
    }

    /**
     * Method to the set the list of database user details encapsulated
     * in {@link oracle.sysman.emo.util.dbcreate.DatabaseUserDetails} objects
     * @param userList List of database user details
     */
    public void setDatabaseUsersList(ArrayList<DatabaseUserDetails> userList) {
        this.dbUserDetailsList = userList;
    }

    /**
     * Method to get the list of database user details
     * @return userList List of database user details
     */
    public ArrayList<DatabaseUserDetails> getDatabaseUsersList() {
        // A null or empty list is replaced with SYS, SYSTEM and DBSNMP entries that carry only the
        // user name, so this never returns an empty list.
        if (dbUserDetailsList == null || dbUserDetailsList.size() == 0) {
            dbUserDetailsList = new ArrayList<DatabaseUserDetails>();
            DatabaseUserDetails details = new DatabaseUserDetails();
            details.setUsername("SYS");
            dbUserDetailsList.add(details);

            details = new DatabaseUserDetails();
            details.setUsername("SYSTEM");
            dbUserDetailsList.add(details);

            details = new DatabaseUserDetails();
            details.setUsername("DBSNMP");
            dbUserDetailsList.add(details);
        }
        return dbUserDetailsList;
    }

    /**
     * Method to set the database template chosen by the user.
     * Do not confuse this with the templateInfo object.
     * @param databaseTemplate
     */
    public void setDatabaseTemplate(String databaseTemplate) {
        this.databaseTemplate = databaseTemplate;
    }

    /**
     * Method to get the database template
     * @return
     */
    public String getDatabaseTemplate() {
        return this.databaseTemplate;
    }

    /**
     * Method to set the global database name
     * @param globalDbName
     */
    public void setGlobalDbName(String globalDbName) {
        this.globalDbName = globalDbName;
    }

    /**
     * Method to get the global database name
     * @return String global database name
     */
    public String getGlobalDbName() {
        return globalDbName;
    }

    /**
     * Method to set the system identifier
     * @param sid system identifier
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Method to get the system identifier
     * @return String system identifier
     */
    public String getSid() {
        return this.sid;
    }

    /**
     * Sid that needs to be used in the db task
     * @return
     */
    public String getActualSid() {
        // In mass deployment the task uses the first host's suffixed SID, for example "orcl1".
        // getActualGlobalDbName follows the same rule.
        if (isSIMassDeployment()) {
            return getMultihostSid(1);
        } else {
            return getSid();
        }
    }

    /**
     * Gdb that needs to be used in the db task
     * @return
     */
    public String getActualGlobalDbName() {
        if (isSIMassDeployment()) {
            return getMultihostGdb(1);
        } else {
            return getGlobalDbName();
        }
    }
    
    /**
     * Method to set whether the database needs to be created as a container database.
     */
    public void setCDB(boolean isCDB) {
        this.isCDB = isCDB;
    }

    /**
     * Method to get whether the database is a container database
     */
    public boolean isCDB() {
        return this.isCDB;
    }

    /**
     * Method to set the database storage type
     * @param storageType
     */
    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    /**
     * Method to get the database storage type
     * @return integer representing the database storage type
     */
    public int getStorageType() {
        return this.storageType;
    }

    /**
     * Method to set the storage location type: same as in template/common location
     * @param storageLocationType integer representing the storageLocationType
     */
    public void setStorageLocationType(int storageLocationType) {
        this.storageLocationType = storageLocationType;
    }

    /**
     * Method to get the storage location type
     * @return integer representing the storage location type
     */
    public int getStorageLocationType() {
        return storageLocationType;
    }

    /**
     * Method to set the storage location 
     * @param storageLocation Storage location
     */
    public void setStorageLocation(String storageLocation) {
        this.storageLocation = storageLocation;
    }

    /**
     * Method to get the storage location 
     * @return String representing the storage location
     */
    public String getStorageLocation() {
        return storageLocation;
    }

    /**
     * Method to set the use of OMF by the wizard
     * @param useOMF boolean value indicating the use of OMF or not
     */
    public void setUseOMF(boolean useOMF) {
        this.useOMF = useOMF;
    }

    /**
     * Method to get the use of OMF by the wizard
     * @return boolean value indicating the use of OMF
     */
    public boolean isUseOMF() {
        return this.useOMF;
    }

    /**
     * Method to set whether Flash recovery area feature to be used
     * @param setFastRecoveryArea boolean value indicating the use of flash recovery area
     */
    public void setSetFastRecoveryArea(boolean setFastRecoveryArea) {
        this.setFastRecoveryArea = setFastRecoveryArea;
    }

    /**
     * Method to get whether Flash recovery area feature to be used
     * @return boolean value indicating the use of flash recovery area
     */
    public boolean isSetFastRecoveryArea() {
        return this.setFastRecoveryArea;
    }

    /**
     * Method to set the flash recovery area file location
     * @param recoveryAreaLocation
     */
    public void setRecoveryAreaLocation(String recoveryAreaLocation) {
        this.recoveryAreaLocation = recoveryAreaLocation;
    }

    /**
     * Method to get flash recovery area flie location
     * @return String representing recovery area location
     */
    public String getRecoveryAreaLocation() {
        return this.recoveryAreaLocation;
    }

    /**
     * Method to set the Flash recovery area size
     * @param recoveryAreaSize
     */
    public void setRecoveryAreaSize(String recoveryAreaSize) {
        this.recoveryAreaSize = recoveryAreaSize;
    }

    /**
     * Method to get flash recovery area size
     * @return String representing recovery area size
     */
    public String getRecoveryAreaSize() {
        return this.recoveryAreaSize;
    }

    /**
     * Method to set whether Archive file generation to be enabled
     * @param enableArchive boolean
     */
    public void setArchive(boolean enableArchive) {
        this.archive = enableArchive;
    }

    /**
     * Method to get whether Archive file generation is enabled
     * @return boolean
     */
    public boolean isArchive() {
        return this.archive;
    }

    /**
     * Method to set the memory management
     *  MEM_MGMT_AUTO/MEM_MGMT_SHARED_AUTO/MEM_MGMT_MANUAL
     * @param memoryMgmtType
     */
    public void setMemoryMgmtType(int memoryMgmtType) {
        this.memoryMgmtType = memoryMgmtType;
    }

    /**
     * Method to get the memory management type
     *  MEM_MGMT_AUTO/MEM_MGMT_SHARED_AUTO/MEM_MGMT_MANUAL
     * @return memoryMgmt
     */
    public int getMemoryMgmtType() {
        return memoryMgmtType;
    }

    /**
     * Method to set the total memory specified in the wizard
     * @param totalMemory total memory
     */
    public void setTotalMemory(String totalMemory) {
        this.totalMemory = totalMemory;
    }

    /**
     * Method to get the total memory
     * @return String representing total memory
     */
    public String getTotalMemory() {
        return totalMemory;
    }

    /**
     * Method to set the max memory from the selected templates.
     * If un-specified, this parameter is not used
     * @param maxMemory
     */
    public void setMaxMemory(String maxMemory) {
        this.maxMemory = maxMemory;
    }

    /**
     * Method to get the max memory
     * @return String representing max memory
     */
    public String getMaxMemory() {
        return maxMemory;
    }

    /**
     * Method to set the total SGA memory specified in the wizard
     * @param totalSGAMemory total SGA memory
     */
    public void setTotalSGAMemory(String totalSGAMemory) {
        this.totalSGAMemory = totalSGAMemory;
    }

    /**
     * Method to get the total SGA memory
     * @return String representing total SGA memory
     */
    public String getTotalSGAMemory() {
        return totalSGAMemory;
    }

    /**
     * Method to set the SGA max memory from the selected templates.
     * If un-specified, this parameter is not used
     * @param sgaMaxSize
     */
    public void setSgaMaxSize(String sgaMaxSize) {
        this.sgaMaxSize = sgaMaxSize;
    }

    /**
     * Method to get the SGA max memory
     * @return String representing SGA max memory
     */
    public String getSgaMaxSize() {
        return sgaMaxSize;
    }

    /**
     * Method to set the PGA memory
     * @param pgaMemory
     */
    public void setPgaMemory(String pgaMemory) {
        this.pgaMemory = pgaMemory;
    }

    /**
     * Method to get the PGA memory
     * @return String representing PGA memory
     */
    public String getPgaMemory() {
        return pgaMemory;
    }

    /**
     * Method to set the block size used in the database
     * @param blocksize
     */
    public void setBlocksize(String blocksize) {
        this.blocksize = blocksize;
    }

    /**
     * Method to get the block size
     * @return String representing block size (in bytes)
     */
    public String getBlocksize() {
        return blocksize;
    }

    /**
     * Method to set the number of processes to be used in the database
     * @param processes
     */
    public void setProcesses(String processes) {
        this.processes = processes;
    }

    /**
     * Method to get the number of processes to be used in the database
     * @return String representing the number of processes
     */
    public String getProcesses() {
        return processes;
    }

    /**
     * Method to set the connection mode to be used in the database
     * @param connectionMode
     */
    public void setConnectionMode(int connectionMode) {
        this.connectionMode = connectionMode;
    }

    /**
     * Method to get the connection mode
     * @return integer representing the connection mode to be used in the database*/
    public int getConnectionMode() {
        return this.connectionMode;
    }

    /**
     * Method to set the number of shared servers to be used in the database
     * @param sharedServers
     */
    public void setSharedServers(String sharedServers) {
        this.sharedServers = sharedServers;
    }

    /**
     * Method to get the number of shared servers to be used in the database
     * @return String representing the number of shared servers
     */
    public String getSharedServers() {
        return sharedServers;
    }

    /**
     * Method to set the name of the listener where this DB will be registered
     * @param listenerName
     */
    public void setListenerName(String listenerName) {
        this.listenerName = listenerName;
    }

    /**
     * Method to get the name of listener where this this DB will be registered
     * @return String representing listener name
     */
    public String getListenerName() {
        return this.listenerName;
    }

    /**
     * Method to set the port of the listener where this DB will be registered
     * @param listenerPort
     */
    public void setListenerPort(String listenerPort) {
        this.listenerPort = listenerPort;
    }

    /**
     * Method to get the listener port
     * @return String representing listener port
     */
    public String getListenerPort() {
        return this.listenerPort;
    }

    /**
     * Method to set the Listener type
     * @param listenerType
     */
    public void setListenerType(int listenerType) {
        this.listenerType = listenerType;
    }

    /**
     * Method to get the listener type: ORA_HOME_LISTENER/GI_LISTENER
     * @return integer
     */
    public int getListenerType() {
        return this.listenerType;
    }

    /**
     * Method to set the list of database features to be installed
     * @param list
     */
    public void setDbFeatures(ArrayList<String> list) {
        this.dbFeatures = list;
    }

    /**
     * Method to get the list of database features to be installed
     * @return ArrayList<<String>>
     */
    public ArrayList<String> getDbFeatures() {
        return this.dbFeatures;
    }

    /**
     * Method to get the resource bundle that contains strings for the DB config
     * @return ResourceBundle
     */
    public ResourceBundle getDbConfigBundle() {
        return dbConfigBundle;
    }

    /**
     * Method to set the database template location type (home/swlib)
     * @param templateLocationType
     */
    public void setDatabaseTemplateLocationType(int templateLocationType) {
        this.databaseTemplateLocationType = templateLocationType;
    }

    /**
     * Method to get the location type of database template. Values can be
     * DB_TEMPLATE_LOC_ORA_HOME/DB_TEMPLATE_LOC_SWLIB
     * @return integer representing database template location
     */
    public int getDatabaseTemplateLocationType() {
        return databaseTemplateLocationType;
    }

    /**
     * Method to set the job name
     * @param staticJobName
     */
    public void setJobName(String staticJobName) {
        this.jobName = staticJobName;
    }

    /**
     * Method to get the job name
     * @return jobName Name of the job
     */
    public String getJobName() {
        // A blank name is replaced once with the bundle prefix plus the current time in
        // milliseconds, and then kept, so later calls return the same name. initializeBean must
        // have loaded the bundle first.
        if (jobName == null || jobName.trim().length() == 0) {
            jobName = getDbConfigBundle().getString("DB_CREATE_JOB_NAME_PREFIX") + Long.toString(System.currentTimeMillis());
        }
        return jobName;
    }

    /**
     * Method to set the job description
     * @param jobDescription
     */
    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    /**
     * Method to get the job description
     * @return jobDescription Description of the job
     */
    public String getJobDescription() {
        // A blank description is replaced from the bundle and kept. initializeBean must have run
        // first.
        if (jobDescription == null || jobDescription.trim().length() == 0) {
            jobDescription = getDbConfigBundle().getString("DB_CREATE_JOB_DESC");
        }
        return jobDescription;
    }

    /**
     * Method to add the host details to the list of targets
     * @param hostTargets
     * @param detail
     * @param multiHostIndex
     * @throws Exception
     */
    private void addTargetSpecificData(TargetList hostTargets, HostSpecificDetails detail,int multiHostIndex) throws java.lang.Exception {
        // Builds one host target for the job and appends it. The target carries credentials,
        // Oracle home and base, user passwords, database names, and RAC or single-instance
        // properties. multiHostIndex is zero-based. RAC callers pass -1, which is never read,
        // because isMultihostConfig is false for RAC.
        Target hostTarget = null;
        hostTarget = (Target) hostTargets.createTarget();

        hostTarget.setName(detail.getHostTargetName());
        hostTarget.setType("host");

        hostTarget.addCredential("dbhost_creds", detail.getHostCredsBean());
        // Put the oracle home and oracle base
        ScalarValue oraHome = (ScalarValue) hostTarget.getProperty("ORACLE_HOME_LOC");
        oraHome.setActualValue(detail.getOracleHome());

        ScalarValue oraBase = (ScalarValue) hostTarget.getProperty("ORACLE_BASE_LOC");
        oraBase.setActualValue(detail.getOracleBase());

        // Only the SYS, SYSTEM and DBSNMP passwords are copied, with names matched ignoring case;
        // other users in the list are skipped. getDatabaseUsersList supplies these three names
        // when the list is empty.
        for (int j = 0; j < this.getDatabaseUsersList().size(); j++) {
            DatabaseUserDetails userDetails = this.getDatabaseUsersList().get(j);
            if (userDetails.getUsername().equalsIgnoreCase("SYS")) {
                ScalarValue sysPasswd = (ScalarValue) hostTarget.getProperty("DB_SYS_PASSWORD");
                sysPasswd.setActualValue(userDetails.getPassword());
            } else if (userDetails.getUsername().equalsIgnoreCase("SYSTEM")) {
                ScalarValue systemPasswd = (ScalarValue) hostTarget.getProperty("DB_SYSTEM_PASSWORD");
                systemPasswd.setActualValue(userDetails.getPassword());
            } else if (userDetails.getUsername().equalsIgnoreCase("DBSNMP")) {
                ScalarValue dbsnmpPasswd = (ScalarValue) hostTarget.getProperty("DB_DBSNMP_PASSWORD");
                dbsnmpPasswd.setActualValue(userDetails.getPassword());
            }
        }

        // Each host of a multi-host single-instance deployment gets its own names with the suffix
        // index+1. The host at index 0 gets SID "orcl1" and global name "orcl1.dom" from "orcl"
        // and "orcl.dom".
        if(isMultihostConfig()) {
            ScalarValue sid = (ScalarValue) hostTarget.getProperty("DB_SID");
            sid.setActualValue(getMultihostSid(multiHostIndex+1));

            ScalarValue gdb = (ScalarValue) hostTarget.getProperty("GLOBAL_DB_NAME");
            gdb.setActualValue(getMultihostGdb(multiHostIndex+1));
            
            ScalarValue dbName = (ScalarValue) hostTarget.getProperty("DB_NAME");
            dbName.setActualValue(getMultiHostDbName(multiHostIndex+1));
            
            if (isCDB()) {
                // PDB_NAME_PREFIX is written only when the property exists as a scalar value.
                ValueObject vo = (ValueObject)hostTarget.getProperty("PDB_NAME_PREFIX");
                if (vo instanceof ScalarValue) {
                    ScalarValue pdbName = (ScalarValue) hostTarget.getProperty("PDB_NAME_PREFIX");
                    pdbName.setActualValue(getMultiHostPdbName(multiHostIndex+1));
                }
            }
        } else {
            ScalarValue sid = (ScalarValue) hostTarget.getProperty("DB_SID");
            sid.setActualValue(getSid());
            ScalarValue gdb = (ScalarValue) hostTarget.getProperty("GLOBAL_DB_NAME");
            gdb.setActualValue(getGlobalDbName());
            ScalarValue dbName = (ScalarValue) hostTarget.getProperty("DB_NAME");
            dbName.setActualValue(getDbName());
            
            if (isCDB()) {
                ValueObject vo = (ValueObject)hostTarget.getProperty("PDB_NAME_PREFIX");
                if (vo instanceof ScalarValue) {
                    ScalarValue pdbName = (ScalarValue) hostTarget.getProperty("PDB_NAME_PREFIX");
                    pdbName.setActualValue(getPdbName());
                }
            }
        }

        if (isRacDb()) {
            // rac nodes specific properties
            if (getRacConfigType() == RAC_CONFIG_TYPE_ADMIN_MANAGED) {
                StringBuffer nodeBuffer = new StringBuffer("");
                StringBuffer hostBuffer = new StringBuffer("");

                for (int i = 0; i < getClusterNodes().size(); i++) {
                    HostSpecificDetails node = (HostSpecificDetails) getClusterNodes().get(i);
                    // Generate the entire string of node names, leaving out leaf nodes
                    if (node.isSelectedNode() && !"LEAF".equalsIgnoreCase(node.getCategory())) {
                        nodeBuffer.append(node.getNodeName() + ",");
                    }
                    hostBuffer.append(node.getHostTargetName() + ",");
                }
                ScalarValue node = (ScalarValue) hostTarget.getProperty("RAC_NODELIST");
                node.setActualValue(nodeBuffer.toString());
                ScalarValue hosts = (ScalarValue) hostTarget.getProperty("RAC_HOSTLIST");
                hosts.setActualValue(hostBuffer.toString());
            } else if (getRacConfigType() == RAC_CONFIG_TYPE_POLICY_MANAGED) {
                // server pool creation
                if (isCreateNewServerpool()) {
                    // Creating a new server pool replaces the list of existing pools, so only the
                    // new pool's name and cardinality are sent.
                    ScalarValue newServerPoolName = (ScalarValue) hostTarget.getProperty("NEW_SERVERPOOL_NAME");
                    newServerPoolName.setActualValue(getNewServerpoolName());
                    ScalarValue newServerPoolCardinality = (ScalarValue) hostTarget.getProperty("NEW_SERVERPOOL_CARDINALITY");
                    newServerPoolCardinality.setActualValue(getNewServerpoolCardinality());
                } else {
                    // server pools
                    StringBuffer buffer = new StringBuffer("");
                    for (int i = 0; i < getServerPoolList().size(); i++) {
                        ServerPoolDetails pool = getServerPoolList().get(i);
                        // a pool without category is treated as a rim pool
                            if (pool.getCategory() == null) {
                                    pool.setCategory("rim");
                            }                        
                        if (pool.isSelected() && "rim".equalsIgnoreCase(pool.getCategory())) {
                            buffer.append(pool.getName() + ",");
                        }
                    }
                    ScalarValue serverPools = (ScalarValue) hostTarget.getProperty("RAC_SERVER_POOLS");
                    serverPools.setActualValue(buffer.toString());
                }
                
                StringBuffer hostBuffer = new StringBuffer("");

                for (int i = 0; i < getClusterNodes().size(); i++) {
                    HostSpecificDetails node = (HostSpecificDetails) getClusterNodes().get(i);
                    hostBuffer.append(node.getHostTargetName() + ",");
                }
                ScalarValue hosts = (ScalarValue) hostTarget.getProperty("RAC_HOSTLIST");
                hosts.setActualValue(hostBuffer.toString());

            }
        } else {
            // single instance db
            if(isMultihostConfig()) {
                // The single-instance database target takes the same suffixed global name as
                // GLOBAL_DB_NAME above.
                ScalarValue databaseTarget = (ScalarValue) hostTarget.getProperty("DB_TARGET_NAME");
                databaseTarget.setActualValue(getMultihostGdb(multiHostIndex+1));

                ScalarValue databaseTarType = (ScalarValue) hostTarget.getProperty("DB_TARGET_TYPE");
                databaseTarType.setActualValue("oracle_database");
            } else {
                ScalarValue databaseTarget = (ScalarValue) hostTarget.getProperty("DB_TARGET_NAME");
                databaseTarget.setActualValue(getGlobalDbName());

                ScalarValue databaseTarType = (ScalarValue) hostTarget.getProperty("DB_TARGET_TYPE");
                databaseTarType.setActualValue("oracle_database");
            }
        }
        // add the current target
        hostTargets.add(hostTarget);
	}

	/**
	 * Method to pass the values to the dependent procedure and submit the job
	 * @param repConn
	 * @param isPrereqOnlyMode
	 * @param saveConfigDp
	 * @param configDpName
	 * @return
	 * @throws Exception
	 */
	public String processDP(EMConnection repConn, boolean isPrereqOnlyMode, boolean saveConfigDp, String configDpName) throws Exception {
		// Fills the create-database procedure configuration from the bean. In embedded mode it
		// finishes the interview and returns null; otherwise it submits the job and returns its
		// execution GUID.
		ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();

		// fetch the latest create DB
		Procedure createDBProc = procMgr.getLatestProcedureByName("config_db_create_procedure");

		// get a copy of the config
		ProcedureConfiguration cdp = null;
		// Embedded mode edits the interview's own configuration and sets neither a schedule nor
		// host targets. Otherwise a fresh configuration is created from the latest
		// config_db_create_procedure.
		if(isEmbeddedMode()) {
			cdp = interviewContext.getConfiguration();
		}
		else {
			cdp = procMgr.createProcedureConfiguration(createDBProc);
		}
		// add the scheduler
		if(!isEmbeddedMode()) {
			cdp.setSchedule(getSchedule());
		}

		// get the config data
		ConfigData data = cdp.getConfigData();

		if(!isEmbeddedMode()) {
			// get the Host Targets
			TargetList hostTargets = (TargetList) data.getTargetList("hostsForDBCreation");

			// RAC sends a single target built from the cluster details. Single instance sends one
			// target per host, passing the zero-based position used for the name suffixes.
			if(isRacDb()) {
				HostSpecificDetails detail = getClusterDetails();
				addTargetSpecificData(hostTargets, detail, -1);
			}// end of RAC strategy
			else {
				// single instance data gathering
				for(int i = 0; i < getHostList().size(); i++) {
					HostSpecificDetails detail = (HostSpecificDetails) getHostList().get(i);
					addTargetSpecificData(hostTargets, detail, i);
				}// end of for each host target
			}// end of single inst strategy
		}//end of if embedded
        
		//  General variables
		// version
		writeScalarVariableValue(data, "DATABASE_VERSION", getDatabaseVersion());

		if(isRacDb()) {
			// db type
			writeScalarVariableValue(data, "DATABASE_TYPE", "dbTypeRAC");

			// Admin-managed is sent as "adminManaged"; any other type is sent as "policyManaged".
			String racConfigType = ((getRacConfigType() == DbCreateBean.RAC_CONFIG_TYPE_ADMIN_MANAGED) ? "adminManaged" : "policyManaged");
			writeScalarVariableValue(data, "RAC_CONFIG_TYPE", racConfigType);
			writeScalarVariableValue(data, "HOST_TARGET_TYPE", "Cluster");
		} else {
			// db type
			writeScalarVariableValue(data, "DATABASE_TYPE", "dbTypeSI");
		}

		((ScalarValue)data.getVariable("EMBEDDED_MODE").getValue()).setActualValue(isEmbeddedMode() ? "Y" : "N");

		((ScalarValue)data.getVariable("DB_TEMPLATE").getValue()).setActualValue(getDatabaseTemplate());
		(((ScalarValue)data.getVariable("DB_TEMPLATE_STAGE").getValue())).setActualValue(getStageLocation());
		((ScalarValue)data.getVariable("DB_TEMPLATE_URN").getValue()).setActualValue(getURN());

		// EMBEDDED_MODE, DB_TEMPLATE, DB_TEMPLATE_STAGE, DB_TEMPLATE_URN, this variable and
		// CLUSTERNAME are set directly, so the configuration must define them. A location type
		// matching neither constant leaves DB_TEMPLATE_IN_SWLIB unset.
		if (getDatabaseTemplateLocationType() == DB_TEMPLATE_LOC_SWLIB) {
			(((ScalarValue)data.getVariable("DB_TEMPLATE_IN_SWLIB").getValue())).setActualValue("Y");
		} else if (getDatabaseTemplateLocationType() == DB_TEMPLATE_LOC_ORA_HOME) {
			(((ScalarValue)data.getVariable("DB_TEMPLATE_IN_SWLIB").getValue())).setActualValue("N");
		}
		// rac cluster target
		((ScalarValue)data.getVariable("CLUSTERNAME").getValue()).setActualValue(getClusterTargetName());

		if (isRacOneDb()) {
				writeScalarVariableValue(data, "IS_RAC_ONE", "Y");
				writeScalarVariableValue(data, "RAC_ONE_SERVICE_NAME", getRacOneServiceName());
		} else {
				writeScalarVariableValue(data, "IS_RAC_ONE", "N");
		}

		// CDB-related variables are written only if the configuration defines them.
		// IS_CREATE_DEFAULT_PDBS is "Y" only for a container database with default PDBs requested.
		if(data.getVar("DB_CONSOLIDATE")!=null) {
		    writeScalarVariableValue(data, "DB_CONSOLIDATE", isCDB()?"Y":"N");
		}
		
		if(isCDB()) {
		    if(data.getVar("PDB_ADMIN_USERNAME")!=null) {
		        writeScalarVariableValue(data, "PDB_ADMIN_USERNAME", getPdbAdminUsername());
		    }
		    if(data.getVar("PDB_ADMIN_PASSWORD")!=null) {
		        writeScalarVariableValue(data, "PDB_ADMIN_PASSWORD", getPdbAdminPassword());
		    }
		    if(isCreateDefaultPdbs()) {
			    if(data.getVar("IS_CREATE_DEFAULT_PDBS")!=null) {
			        writeScalarVariableValue(data, "IS_CREATE_DEFAULT_PDBS", "Y");
			    }
			    if(data.getVar("NO_OF_PDBS")!=null) {
			        writeScalarVariableValue(data, "NO_OF_PDBS", getNumOfPdbs());
			    }
			    if(data.getVar("COMMON_PDB_NAME_PREFIX")!=null) {
			        ((ScalarValue) data.getVariable("COMMON_PDB_NAME_PREFIX").getValue()).setActualValue(getPdbName());
			    }
		    } else {
		        if(data.getVar("IS_CREATE_DEFAULT_PDBS")!=null) {
			        writeScalarVariableValue(data, "IS_CREATE_DEFAULT_PDBS", "N");
			    }
		    }		    
		} else {
		    if(data.getVar("IS_CREATE_DEFAULT_PDBS")!=null) {
			    writeScalarVariableValue(data, "IS_CREATE_DEFAULT_PDBS", "N");
			}
		}
     
		// storage type
		String storageType = ((getStorageType() == DbCreateBean.STORAGE_TYPE_ASM) ? "ASM" : "FS");
		// Only STORAGE_TYPE_ASM is sent as "ASM"; every other value is sent as "FS".
		writeScalarVariableValue(data, "DB_STORAGE_TYPE", storageType);
		// storage location type
		String storageLocType = getStorageLocationType() == DbCreateBean.STORAGE_LOCATION_AS_IN_TEMPLATE ? "Y" : "N";
		// "Y" means file locations are taken as given in the template.
		writeScalarVariableValue(data, "FILE_LOC_SAME_AS_TEMPLATE", storageLocType);

		// storage path			
		writeScalarVariableValue(data, "DB_FILE_LOC", getStorageLocation());

		// use omf
		writeScalarVariableValue(data, "USE_OMF", isUseOMF() ? "Y" : "N");

		// use flash recovery area
		writeScalarVariableValue(data, "USE_FLASH_RECOVERY", isSetFastRecoveryArea() ? "Y" : "N");

		// flash recovery area location
		writeScalarVariableValue(data, "FLASH_REC_AREA", getRecoveryAreaLocation());

		// flash recovery area size
		writeScalarVariableValue(data, "FLASH_REC_AREA_SIZE", getRecoveryAreaSize());


		// archive log mode enabled/disabled mode
		writeScalarVariableValue(data, "ARCHIVE_LOG_MODE", isArchive() ? "Y" : "N");

		// memory management type  
		String memoryMgmtType = null;
		// MEM_MGMT_SHARED_AUTO and any unrecognised value both map to "ASMM".
		if (getMemoryMgmtType() == DbCreateBean.MEM_MGMT_AUTO) {
			memoryMgmtType = "AMM";
		} else if (getMemoryMgmtType() == DbCreateBean.MEM_MGMT_MANUAL) {
		    memoryMgmtType = "MANUAL";
		} else {
			memoryMgmtType = "ASMM";
		}
		writeScalarVariableValue(data, "MEMORY_MANAGEMENT_TYPE", memoryMgmtType);
		
		// Slider mode sends only the percentage. Otherwise AMM sends the total, ASMM sends SGA and
		// PGA, and manual management sends no size at all.
		if(isUsePercentMemAllocation()) {
			// percent slider allocation
			// memory slider
			writeScalarVariableValue(data, "MEM_MGMT_TYPICAL", "Y");
			writeScalarVariableValue(data, "MEMORY_PERCENT", getPercentMemAllocation());		
		} else {
			// explicit memory sizes
			writeScalarVariableValue(data, "MEM_MGMT_TYPICAL", "N");
			if (getMemoryMgmtType() == DbCreateBean.MEM_MGMT_AUTO) {
		    	writeScalarVariableValue(data, "TOTAL_MEMORY", getTotalMemory());
			} else if (getMemoryMgmtType() == DbCreateBean.MEM_MGMT_SHARED_AUTO) {
				writeScalarVariableValue(data, "SGA_MEMORY", getTotalSGAMemory());
				writeScalarVariableValue(data, "PGA_MEMORY", getPgaMemory());
			}
		}

		// block size
		writeScalarVariableValue(data, "BLOCK_SIZE", getBlocksize());

		// number of processes
		writeScalarVariableValue(data, "PROCESSES", getProcesses());

		// connection mode shared/dedicated
		String connectionMode = ((getConnectionMode() == DbCreateBean.DB_CONNECTION_SHARED_SERVER) ? "CONN_MODE_SHARED" : "CONN_MODE_DEDICATED");
		writeScalarVariableValue(data, "CONNECTION_MODE", connectionMode);

		// no. of shared servers, only when connection mode is shared
		if (getConnectionMode() == DbCreateBean.DB_CONNECTION_SHARED_SERVER) {
			// NUM_OF_SERVERS is sent only in shared server mode.
			writeScalarVariableValue(data, "NUM_OF_SERVERS", getSharedServers());
		}
		
		// NLS settings - Database character set and national character set
		writeScalarVariableValue(data, "DB_CHARSET", getDbCharacterSet());
		
		// Any type other than NCHARSET_UNICODE16 maps to UTF8.
		String nationalCharSet = ( (getNationalCharacterSetType() == DbCreateBean.NCHARSET_UNICODE16) ? "AL16UTF16" : "UTF8");
		writeScalarVariableValue(data, "NATIONAL_CHARSET", nationalCharSet);
		
		// register listener list

		if (getRegisterListeners() != null) 
		{
			// Listener names are joined with commas and no trailing comma, so {"L1","L2"} becomes
			// "L1,L2". registerListenerPorts is not sent.
			StringBuffer listeners = new StringBuffer();
			for (int i = 0; i < getRegisterListeners().length; i++) 
			{
				listeners.append(getRegisterListeners()[i]);

				if (i < getRegisterListeners().length - 1) 
				{				
					listeners.append(",");
				}
			}
			
			writeScalarVariableValue(data, "REGISTER_LISTENER_LIST", listeners.toString());
		}
			
		// Listener name and port are sent only together, and only when both are non-blank.
		if(getListenerName()!=null && !getListenerName().trim().equals("")  && getListenerPort()!=null && !getListenerPort().trim().equals("")) {
			// listener name
			writeScalarVariableValue(data, "LISTENER_NAME", getListenerName());
			// listener port
			writeScalarVariableValue(data, "LISTENER_PORT", getListenerPort());
		}
		
		if (getDbTargetPort() != null) {
			// db target port
			writeScalarVariableValue(data, "DB_TARGET_PORT", getDbTargetPort());
		}
		
		// DATABASE_FEATURES is left unwritten when no option is selected or the options are
		// hidden.
		if (!getDatabaseOptionsStr().equals("")) 
		{
			// features
			writeScalarVariableValue(data, "DATABASE_FEATURES", getDatabaseOptionsStr());
		}

		// post db creation scripts
		if(getPostCreationScripts() != null) {
			// Unlike the listener list, each script is followed by a comma, as in "a.sql,b.sql,".
			StringBuffer postScripts = new StringBuffer("");
			for(int i = 0; i < getPostCreationScripts().length ; i++) {
				postScripts.append(getPostCreationScripts()[i]).append(",");
			}

			writeScalarVariableValue(data, "CUSTOM_SCRIPTS", postScripts.toString());
			writeScalarVariableValue(data, "CUSTOM_SCRIPTS_EXIST", "Y");				
		}
		
		
		 // The prerequisite step is always requested; prereq-only mode just turns off the
		 // configuration operations.
		 if(isPrereqOnlyMode) {
            // only pre-req run was selected
            writeScalarVariableValue(data, "JOB_NEED_PREREQ", "Y");
            writeScalarVariableValue(data, "JOB_NEED_CONFIG_OPS", "N");
        } else {
            // end to end DB creation was selected
            writeScalarVariableValue(data, "JOB_NEED_PREREQ", "Y");
            writeScalarVariableValue(data, "JOB_NEED_CONFIG_OPS", "Y");            
        }

		 // Keys come from the template and values from the bean's variables map, so wizard edits
		 // are what gets sent, as "KEY=value". A key missing from the map is sent as "KEY=null".
		 // isVersion12101 needs a non-null version here.
		 if (!isVersion12101()) {
   		// template variables are not passed for 12.1.0.1
			ArrayList<String> custVarsList = new ArrayList<String>();
			if(this.getTemplateInfo() != null && this.getTemplateInfo().getVariables() != null) {
				HashMap<String, String> varMap = this.getTemplateInfo().getVariables().getVariableMap();
				if(varMap != null && varMap.size() > 0) {
					Iterator<String> varIt = varMap.keySet().iterator();
					while (varIt.hasNext()) {
						String key = varIt.next();
						String val = this.getVariables().get(key);
						String custVar = key + "=" + val;
						custVarsList.add(custVar);
					}
					writeListVariableValue(data, "VARIABLES_FROM_TEMPLATE", custVarsList);
				}
			}
	    }
		
		//initialize parameters
		ArrayList<String> initParamList = new ArrayList<String>();
		// Each init parameter is sent as "name=value". An empty map writes nothing. The list
		// follows HashMap iteration order, which is unspecified.
		if(this.getInitParameterMap() != null && getInitParameterMap().size() > 0) {
			Iterator<String> varIt = getInitParameterMap().keySet().iterator();
			while (varIt.hasNext()) {
				String key = varIt.next();
				String val = getInitParameterMap().get(key);
				String iniparam = key + "=" + val;
				initParamList.add(iniparam);
			}
			writeListVariableValue(data, "INIT_PARAM_LIST", initParamList);
		}
		
		// Embedded runs stop here. The interview is marked configured and finished, nothing is
		// saved or submitted, and null is returned.
		if (isEmbeddedMode()) {
			InterviewParams interviewParams = interviewContext.getInterviewParams();
			if (null != interviewParams) {
				interviewParams.put("DB_CONFIGURED", "Y");
			}

			// finish the interview before returning
			interviewContext.finishInterview(true);
			
			return null;
		}

		// save the created job
		if(saveConfigDp && configDpName!=null && !configDpName.trim().equals("")) {
			cdp.setName(configDpName);
			procMgr.saveProcedureConfiguration(cdp);
		}

		// submit the procedure
		String executionGuid = null;
		// A non-blank deplProcName selects the submitProcedure overload that takes it.
		if (getDeplProcName() != null && !getDeplProcName().trim().equals("")) {
			executionGuid = procMgr.submitProcedure(cdp, deplProcName);
		} else {
			executionGuid = procMgr.submitProcedure(cdp);
		}
		return executionGuid;
	}
	
	private void writeListVariableValue(ConfigData data, String varName, List value) throws Exception {
		try {
			// Unknown variables are logged at fine level and skipped. The list is built with a
			// connection from the current execution context, not the one given to processDP. Null
			// and empty entries are dropped, so the stored list may be shorter than value.
			if(data.getVar(varName)!= null) {
				Connection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
				ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();

				ListValue tempValue = pcm.createListValue();
				ScalarValue scalarValue= null;
				Iterator iter = value.iterator();
				while (iter.hasNext()) {
					String curr = (String)iter.next();
					if (curr != null && !curr.equals("")){
						scalarValue = pcm.createScalarValue();
						scalarValue.setActualValue(curr);
						tempValue.add(scalarValue);
					}
				}
				data.getVar(varName).setValue(tempValue);
			} else  {
				s_log.fine("Variable " + varName + " does not exist");
			}
		} catch( Exception e) {
			// Failures are logged and then rethrown to the caller.
			s_log.severe("Error while writing value of variable "+varName+" to config data "+e.toString(), new Object[0]); 
			throw e;
		}	
		
	}
	
	/**
	 * This method sets the value in the variable.
	 * This method sets the value only if the variable is defined in configdata.
	 * 
	 * @param configData Config Data
	 * @param varName Variable Name
	 * @param value The value of variable to be set
	 * @throws Exception if the value cannot be set to variable
	 */
	private void writeScalarVariableValue(ConfigData configData, String varName, String value) throws
		Exception {
		// A null configData is ignored silently. A missing variable is logged as severe but not
		// thrown, so processing continues without it. A variable whose value is null is left as
		// is.
		if (configData != null) {
			Variable variable = configData.getVar(varName);
			if (variable != null) {
				try {
					if( (ScalarValue) variable.getValue() != null) {
						((ScalarValue) variable.getValue()).setActualValue(value);
					}
				} catch (Exception e) {
					s_log.severe("Error while writing value of variable " + varName + " to config data " + e.toString(), new Object[0]);
					throw e;
				}
			} else {
			    s_log.severe("Variable " + varName + " does not exist.", new Object[0]);
			}
		}
	}
    
    public String getMultihostSid(int index) {
        // SID "orcl" with index 2 gives "orcl2". No length limit is applied.
        return getSid()+Integer.toString(index);
    }
    
    public String getMultihostGdb(int index) {
        String gdb = getGlobalDbName();
        // The index goes before the domain, which keeps its leading dot. "orcl.dom" with index 2
        // gives "orcl2.dom", and "orcl" gives "orcl2".
        if(gdb.indexOf(".")!=-1) {
            String dbName = gdb.substring(0, gdb.indexOf("."));
            String domain = gdb.substring(gdb.indexOf("."), gdb.length());            
            return dbName+Integer.toString(index)+domain;
        } else {
            return gdb+Integer.toString(index);
        }
    }
		
	
	public void setURN(String urn) {
		this.urn = urn;
	}

	public String getURN() {
		return urn;
	}
	
	public void setStageLocation(String location) {
		stageLocation =location;
	}
	
	public String getStageLocation() {
		return stageLocation;
	}
	
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	
	public String getEntityName() {
		return entityName;
	}
	
	public void setFileEntryPaths(ArrayList location) {
		this.fileEntryPaths = location;
	}
	
	public List getFileEntryPaths() {
		return this.fileEntryPaths;
	}
	
	public boolean isMultihostConfig() {
        // True only for a single-instance database with more than one host. This is the same rule
        // as isSIMassDeployment.
        if (!isRacDb() && this.getHostList().size()>1) {
            return true;
        }  	    
	    
	    return false;
	}
	
   /**
     * Method to replace the variables in the string.
     * Example, string is: "{variable1} is the value of {variable2}", it is changed
     * to "value1 is the value of value2".
     * @param text String containing variables surrounded by '{', '}'.
     * @return  String with variables replaced with value.
     */
    public String replaceVariables(String text) {
        // Null text, empty text and text without any brace come back unchanged. The brace check
        // also ends the recursion below.
        if (text == null) {
            return text;
        }

        if (text.equals("")) {
            return text;
        }
        // check if there are any brackets
        if (text.indexOf("{") == -1 && text.indexOf("}") == -1) {
            return text;
        }

        StringBuffer variable = null;
        boolean expectVariable = false;
        boolean replaced = false;
        StringBuffer newStr = new StringBuffer();

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Each '{' starts a fresh name. Characters up to the next '}' are collected into that
            // name rather than copied to the output.
            if (ch == '{') {
                // we have a variable
                expectVariable = true;
                variable = new StringBuffer();
            } else if (ch == '}') {
                // The collected name is looked up in the variables map exactly as written,
                // case-sensitive. A found value replaces the whole "{name}" token.
                String varValue = (String) variables.get(variable.toString());
                if (varValue != null) {
                    newStr.append(varValue);
                    replaced = true;
                } else {
                    newStr.append('{').append(variable).append('}');
                }
                expectVariable = false;
            } else if (expectVariable) {
                variable.append(ch);
            } else {
                newStr.append(ch);
            }
        }
        // Recursing on the result expands values that themselves contain braces. Suppose
        // ORACLE_BASE maps to "{ORACLE_HOME}/base" and ORACLE_HOME maps to "/u01/home". Then
        // "{ORACLE_BASE}/oradata" becomes "/u01/home/base/oradata" after two passes. The recursion
        // ends once a pass replaces nothing.
        return replaced ? replaceVariables(newStr.toString()) : newStr.toString();
    }

    /**
     * Method set whether a cloned template is selected or not
     * @param cloneTemplate true if cloned template is to be used, false otherwise
     */
    public void setCloneTemplate(boolean cloneTemplate) {
        this.cloneTemplate = cloneTemplate;
    }

    /**
     * Method to return whether a cloned template is selected or not
     */
    public boolean isCloneTemplate() {
        return this.cloneTemplate;
    }

    /**
     * Method sets whether auto memory management is supported or not
     * @param autoMemMgmtSupported
     */
    public void setAutoMemMgmtSupported(boolean autoMemMgmtSupported) {
        this.autoMemMgmtSupported = autoMemMgmtSupported;
    }

    /**
     * Method to check if auto memory is supported or not
     * @return boolean
     */
    public boolean isAutoMemMgmtSupported() {
        return autoMemMgmtSupported;
    }

    /**
     * Method sets the Total host memory
     * @param totalHostMemory total host memory
     */
    public void setTotalHostMemory(int totalHostMemory) {
        this.totalHostMemory = totalHostMemory;
    }

    /**
     * Method to return the total host memory
     * @return Total host memory (in MBs)
     */
    public int getTotalHostMemory() {
        return this.totalHostMemory;
    }

    /**
     * Method to set whether percentage memory allocation is supported
     * @param percentMemAllocationSupported
     */
    public void setPercentMemAllocationSupported(boolean percentMemAllocationSupported) {
        this.percentMemAllocationSupported = percentMemAllocationSupported;
    }

    /**
     * Method to return whether percentage memory allocation is supported or not
     * @return true if supported, false otherwise
     */
    public boolean isPercentMemAllocationSupported() {
        return percentMemAllocationSupported;
    }


    public void setPercentMemAllocation(String percentMemAllocation) {
        this.percentMemAllocation = percentMemAllocation;
    }

    public String getPercentMemAllocation() {
        return this.percentMemAllocation;
    }

    /**
     * Boolean method to indicate whether OMS is selected 
     * @param optionOms
     */
    public void setOptionOms(boolean optionOms) {
        this.optionOms = optionOms;
    }


    public boolean isOptionOms() {
        return optionOms;
    }

    public void setOptionJserver(boolean optionJserver) {
        this.optionJserver = optionJserver;
    }


    public boolean isOptionJserver() {
        return optionJserver;
    }

    public void setOptionSpatial(boolean optionSpatial) {
        this.optionSpatial = optionSpatial;
    }


    public boolean isOptionSpatial() {
        return optionSpatial;
    }

    public void setOptionIMedia(boolean optionIMedia) {
        this.optionIMedia = optionIMedia;
    }


    public boolean isOptionIMedia() {
        return optionIMedia;
    }

    public void setOptionOracleText(boolean optionOracleText) {
        this.optionOracleText = optionOracleText;
    }


    public boolean isOptionOracleText() {
        return optionOracleText;
    }

    public void setOptionXdbProtocols(boolean optionXdbProtocols) {
        this.optionXdbProtocols = optionXdbProtocols;
    }


    public boolean isOptionXdbProtocols() {
        return optionXdbProtocols;
    }

    public void setOptionCwmlite(boolean optionCwmlite) {
        this.optionCwmlite = optionCwmlite;
    }


    public boolean isOptionCwmlite() {
        return optionCwmlite;
    }

    public void setOptionSampleSchema(boolean optionSampleSchema) {
        this.optionSampleSchema = optionSampleSchema;
    }


    public boolean isOptionSampleSchema() {
        return optionSampleSchema;
    }

    public void setOptionApex(boolean optionApex) {
        this.optionApex = optionApex;
    }


    public boolean isOptionApex() {
        return optionApex;
    }

    public void setOptionOwb(boolean optionOwb) {
        this.optionOwb = optionOwb;
    }


    public boolean isOptionOwb() {
        return optionOwb;
    }

    public void setOptionDv(boolean optionDv) {
        this.optionDv = optionDv;
    }


    public boolean isOptionDv() {
        return optionDv;
    }

    public void setShowDatabaseOptions(boolean showDatabaseOptions) {
        this.showDatabaseOptions = showDatabaseOptions;
    }


    public boolean isShowDatabaseOptions() {
        return showDatabaseOptions;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }


    public Schedule getSchedule() {
        return schedule;
    }

    public void setHostList(ArrayList<HostSpecificDetails> hostList) {
        this.hostList = hostList;
    }


    public ArrayList<HostSpecificDetails> getHostList() {
        return hostList;
    }

    public void addHostTarget(HostSpecificDetails hostDetails)
    {
        // Adding a second host to a non-RAC database turns on multi-host naming, since
        // isMultihostConfig and isSIMassDeployment then both hold.
        this.getHostList().add(hostDetails);
    }
    
    public void setInterviewContext(InterviewContext interviewContext) {
        this.interviewContext = interviewContext;
    }


    public InterviewContext getInterviewContext() {
        return interviewContext;
    }
    
    /**
     * Method to get reference host objects.
     * 
     * @return
     */
    public HostSpecificDetails getReferenceHost() {
        // for single instance, it is the 1st host
        if (!isRacDb()) {
            // Single instance uses the first host and RAC uses the cluster details. Returns null
            // when there is no such host.
            if (getHostList().size() > 0) {
                return getHostList().get(0);
            }
        } else {
            if (getClusterDetails() != null) {
                return getClusterDetails();
            }
        }

        return null;
    }

    public void setRegisterListeners(String[] registerListeners) {
        this.registerListeners = registerListeners;
    }

    public String[] getRegisterListeners() {
        return this.registerListeners;
    }

    public void setNationalCharacterSetType(int nationalCharacterSetType) {
        this.nationalCharacterSetType = nationalCharacterSetType;
    }


    public int getNationalCharacterSetType() {
        return nationalCharacterSetType;
    }

    public void setSoftwareInstalled(boolean softwareInstalled) {
        this.softwareInstalled = softwareInstalled;
    }


    public boolean isSoftwareInstalled() {
        return softwareInstalled;
    }

    public void setPostCreationScripts(String[] postCreationScripts) {
        this.postCreationScripts = postCreationScripts;
    }


    public String[] getPostCreationScripts() {
        return postCreationScripts;
    }

    public void setRacDb(boolean racDb) {
        this.racDb = racDb;
    }


    public boolean isRacDb() {
        return racDb;
    }

    public void setClusterDetails(HostSpecificDetails clusterDetails) {
        this.clusterDetails = clusterDetails;
    }


    public HostSpecificDetails getClusterDetails() {
        return clusterDetails;
    }

    public void setClusterHubNodes(ArrayList<HostSpecificDetails> clusterHubNodes) {
        this.clusterHubNodes = clusterHubNodes;
    }


    public ArrayList<HostSpecificDetails> getClusterHubNodes() {
        return clusterHubNodes;
    }


    public void setClusterNodes(ArrayList<HostSpecificDetails> clusterNodes) {
        this.clusterNodes = clusterNodes;
    }


    public ArrayList<HostSpecificDetails> getClusterNodes() {
        return clusterNodes;
    }

    public void setServerPoolList(ArrayList<ServerPoolDetails> serverPoolList) {
        this.serverPoolList = serverPoolList;
    }


    public ArrayList<ServerPoolDetails> getServerPoolList() {
        return serverPoolList;
    }

    public void setRacConfigType(int racConfigType) {
        this.racConfigType = racConfigType;
    }


    public int getRacConfigType() {
        return racConfigType;
    }

    public void setClusterTargetName(String clusterTargetName) {
        this.clusterTargetName = clusterTargetName;
    }


    public String getClusterTargetName() {
        return clusterTargetName;
    }


    public void setUsePercentMemAllocation(boolean usePercentMemAllocation) {
        this.usePercentMemAllocation = usePercentMemAllocation;
    }


    public boolean isUsePercentMemAllocation() {
        return usePercentMemAllocation;
    }

    public void setDatabaseVersion(String databaseVersion) {
        this.databaseVersion = databaseVersion;
    }


    public String getDatabaseVersion() {
        return databaseVersion;
    }

    public void setDbTargetPort(String dbTargetPort) {
        this.dbTargetPort = dbTargetPort;
    }


    public String getDbTargetPort() {
        return dbTargetPort;
    }
    
    public String getDatabaseOptionsStr(){
        String options = "";
        // Options are comma-joined in a fixed order, so APEX and SPATIAL give "APEX,SPATIAL".
        // Hidden options or no selection give "".
        if(this.isShowDatabaseOptions()) {
            if (isOptionApex()) {
                options+="APEX"+",";
            }
            if (isOptionCwmlite()) {
                options+="CWMLITE"+",";
            }
            if (isOptionDv()) {
                options+="DV"+",";
            }
            if (isOptionIMedia()) {
                options+="IMEDIA"+",";
            }
            if (isOptionJserver()) {
                options+="JSERVER"+",";
            }
            if (isOptionOms()) {
                options+="OMS"+",";
            }
            if (isOptionOracleText()) {
                options+="ORACLE_TEXT"+",";
            }
            if (isOptionOwb()) {
                options+="OWB"+",";
            }
            if (isOptionSampleSchema()) {
                options+="SAMPLE_SCHEMA"+",";
            }
            if (isOptionSpatial()) {
                options+="SPATIAL"+",";
            }
            if (isOptionXdbProtocols()) {
                options+="XDB_PROTOCOLS"+",";
            }
            if (isOptionOdm()) {
                options+="ODM"+",";
            }
            if (isOptionIsearch()) {
                options+="ISEARCH"+",";
            }
        }
        
        if (!options.equals("")){
            // Drops the comma left after the last option.
            options = options.substring(0,options.length()-1);
        }

        return options;        
    }
    
    
    
    public void setDatabaseOptionsStr(String optionString){
        // A null string leaves every flag unchanged. Otherwise all flags are cleared and only
        // exact, case-sensitive names are set again. Unknown and empty tokens are ignored.
        if(optionString!=null) {
            setOptionApex(false);
            setOptionCwmlite(false);
            setOptionDv(false);
            setOptionIMedia(false);
            setOptionJserver(false);
            setOptionOms(false);
            setOptionOracleText(false);
            setOptionOwb(false);
            setOptionSampleSchema(false);
            setOptionSpatial(false);
            setOptionXdbProtocols(false);
            setOptionOdm(false);
            setOptionIsearch(false);

            StringTokenizer tokenizer = new StringTokenizer(optionString, ",");
            while (tokenizer.hasMoreTokens()) {
                String option = tokenizer.nextToken();
                if (option.equals("APEX")){
                    setOptionApex(true);
                } else if (option.equals("CWMLITE")){
                    setOptionCwmlite(true);
                } else if (option.equals("DV")){
                    setOptionDv(true);
                } else if (option.equals("IMEDIA")){
                    setOptionIMedia(true);
                } else if (option.equals("JSERVER")){
                    setOptionJserver(true);
                } else if (option.equals("OMS")){
                    setOptionOms(true);
                } else if (option.equals("ORACLE_TEXT")){
                    setOptionOracleText(true);
                } else if (option.equals("OWB")){
                    setOptionOwb(true);
                } else if (option.equals("SAMPLE_SCHEMA")){
                    setOptionSampleSchema(true);
                } else if (option.equals("SPATIAL")){
                    setOptionSpatial(true);
                } else if (option.equals("XDB_PROTOCOLS")){
                    setOptionXdbProtocols(true);
                } else if (option.equals("ODM")){
                    setOptionOdm(true);
                } else if (option.equals("ISEARCH")){
                    setOptionIsearch(true);
                }
            }            
        }
    }


    public void setGiHome(String giHome) {
        this.giHome = giHome;
    }


    public String getGiHome() {
        return giHome;
    }
    
    public String getDatafileSizeInMb() {
        // Returns null when no template info has been set.
        if(this.templateInfo!=null) {
            return Long.toString(this.templateInfo.getStorageAttributes().getTotalDatafilesSizeInMB());
        } else {
            return null;
        }
    }


    public void setDeplProcName(String deplProcName) {
        this.deplProcName = deplProcName;
    }


    public String getDeplProcName() {
        return deplProcName;
    }


    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }


    public void setRacOneDb(boolean racOneDb) {
        this.racOneDb = racOneDb;
    }


    public boolean isRacOneDb() {
        return racOneDb;
    }


    public void setRacOneServiceName(String racOneServiceName) {
        this.racOneServiceName = racOneServiceName;
    }


    public String getRacOneServiceName() {
        return racOneServiceName;
    }
    
    public boolean isVersion102AndAbove() {
        String ver = this.getDatabaseVersion();
        // This is a plain string comparison: "11.2.0.4.0" counts as at least "11.2" because it
        // starts with that prefix. A null version is never at or above.
        if(ver!=null && ver.compareTo("10.2")>=0) {
            return true;
        }
        return false;
    }
    
    public boolean isVersion112AndAbove() {
        String ver = this.getDatabaseVersion();
        if(ver!=null && ver.compareTo("11.2")>=0) {
            return true;
        }
        return false;
    }
    
    public boolean isVersion122AndAbove() {
        String ver = this.getDatabaseVersion();
        if(ver!=null && ver.compareTo("12.2")>=0) {
            return true;
        }
        return false;
    }
    
    public boolean isVersion121AndAbove() {
        String ver = this.getDatabaseVersion();
        if(ver!=null && ver.compareTo("12.1")>=0) {
            return true;
        }
        return false;
    }
    public boolean isVersion20AndAbove() {
        String ver = this.getDatabaseVersion();
        if(ver!=null && ver.compareTo("20.0")>=0) {
            return true;
        }
        return false;
    }  
    public boolean isVersion12101() {
        String ver = this.getDatabaseVersion();
        ver = ver.substring(0,ver.lastIndexOf("."));
        if("12.1.0.1".equals(ver)) { 
                return true;
        } 
            
    	return false;
    }
    
    public boolean isVersionRACOneValid() {
        String ver = this.getDatabaseVersion();
        // Valid from 11.2 on, except for exactly "11.2.0.1.0".
        if(isVersion112AndAbove() && (! ver.equals("11.2.0.1.0"))) {
            return true;
        }
        
        return false;
    }

    public boolean isVersion111AndAbove() {
        String ver = this.getDatabaseVersion();
        if(ver!=null && ver.compareTo("11.1")>=0) {
            return true;
        }
        return false;
    }
    
    public String getDbcaVariableValueForReferenceHost(String varName)
    {
        // Returns the value as set by initializeVariables and any later edits, or null for an
        // unknown name.
        return variables.get(varName);
    }    
    
    /**
     * checks if task is part of SI mass deployment task.
     * @return
     */
    public boolean isSIMassDeployment() {
        // This is the same test as isMultihostConfig.
        if(isRacDb())
            return false;
        
        if(this.getHostList().size()>1)
            return true;
        
        return false;
    }

    public void setNewServerpoolName(String newServerpoolName) {
        this.newServerpoolName = newServerpoolName;
    }


    public String getNewServerpoolName() {
        return newServerpoolName;
    }

    public void setNewPQpoolName(String newPQpoolName) {
        this.newPQpoolName = newPQpoolName;
    }


    public String getNewPQpoolName() {
        return newPQpoolName;
    }

    public void setNewPQpoolCardinality(String newPQpoolCardinality) {
        this.newPQpoolCardinality = newPQpoolCardinality;
    }


    public String getNewPQpoolCardinality() {
        return newPQpoolCardinality;
    }


    public void setNewServerpoolCardinality(String newServerpoolCardinality) {
        this.newServerpoolCardinality = newServerpoolCardinality;
    }


    public String getNewServerpoolCardinality() {
        return newServerpoolCardinality;
    }

    public void setDbCharacterSet(String dbCharacterSet) {
        this.dbCharacterSet = dbCharacterSet;
    }


    public String getDbCharacterSet() {
        return dbCharacterSet;
    }

    public void setOmsPerlPath(String omsPerlPath) {
        this.omsPerlPath = omsPerlPath;
    }


    public String getOmsPerlPath() {
        return omsPerlPath;
    }

    public void setCreateNewServerpool(boolean createNewServerpool) {
        this.createNewServerpool = createNewServerpool;
    }


    public boolean isCreateNewServerpool() {
        return createNewServerpool;
    }

    public void setCreateNewPQpool(boolean createNewPQpool) {
        this.createNewPQpool = createNewPQpool;
    }


    public boolean isCreateNewPQpool() {
        return createNewPQpool;
    }


    public void setOptionOdm(boolean optionOdm) {
        this.optionOdm = optionOdm;
    }


    public boolean isOptionOdm() {
        return optionOdm;
    }


    public void setOptionIsearch(boolean optionIsearch) {
        this.optionIsearch = optionIsearch;
    }


    public boolean isOptionIsearch() {
        return optionIsearch;
    }


    public void setRedoLogLoc(ArrayList<String> redoLogLoc) {
        this.redoLogLoc = redoLogLoc;
    }


    public ArrayList<String> getRedoLogLoc() {
        return redoLogLoc;
    }


    public void setArchiveLogLoc(ArrayList<String> archiveLogLoc) {
        this.archiveLogLoc = archiveLogLoc;
    }


    public ArrayList<String> getArchiveLogLoc() {
        return archiveLogLoc;
    }


    public void setPostScriptsInSwlib(boolean postScriptsInSwlib) {
        this.postScriptsInSwlib = postScriptsInSwlib;
    }


    public boolean isPostScriptsInSwlib() {
        return postScriptsInSwlib;
    }


    public void setCpuCount(int cpuCount) {
        this.cpuCount = cpuCount;
    }


    public int getCpuCount() {
        return cpuCount;
    }
    
    public void setRecStorageTypeSameAsDbFiles(boolean recStorageTypeSameAsDbFiles) {
        this.recStorageTypeSameAsDbFiles = recStorageTypeSameAsDbFiles;
    }


    public boolean isRecStorageTypeSameAsDbFiles() {
        return recStorageTypeSameAsDbFiles;
    }


    public void setSameDbPassword(boolean sameDbPassword) {
        this.sameDbPassword = sameDbPassword;
    }


    public boolean isSameDbPassword() {
        return sameDbPassword;
    }
    
    public String getActualDbName() {
        if (this.isMultihostConfig()) {
            return getMultiHostDbName(1);
        } else {
         return getDbName();   
        }
    }

    /**
     * Gets the 'DB_NAME' database parameter for this task. 
     *    
     *  Note : This database parameter value does not change for 
     * multi-instance databases.
     * 
     * Also note that GDB name and DB NAME need not be the same.
     *    
     * @return
     */
    public String getDbName() {
        // Returns the part before the first dot, cut to 8 characters, so "salesdatabase.dom" gives
        // "salesdat". Returns null when no global name is set. The value is the same for every
        // host.
        String gdbName = getGlobalDbName();
      
        if (gdbName == null) {
            return null;
        }
        
        String dbUniqueName = null;
 
        if (gdbName.indexOf(".") != -1) {
            dbUniqueName = gdbName.substring(0, gdbName.indexOf("."));
        }
        else {
            dbUniqueName = gdbName;
        }

        if (dbUniqueName.length() > DbCreateBean.MAX_LENGTH_OF_DB_NAME) {
            return dbUniqueName.substring(0, DbCreateBean.MAX_LENGTH_OF_DB_NAME);
        }
        else {
            return dbUniqueName;
        }        
    }
    
    /**
     *  Gets the DB unique name. This takes care of truncating upto 8 characters.
     *  
     * @param index
     * @return
     */
    public String getMultiHostDbName(int index) {
        String gdbName = getGlobalDbName();
      
        if (gdbName == null) {
            return null;
        }
        
        String dbUniqueName = null;
 
        if (gdbName.indexOf(".") != -1) {
            dbUniqueName = gdbName.substring(0, gdbName.indexOf("."));
        }
        else {
            dbUniqueName = gdbName;
        }
            
        // Room for the index is reserved by the digit count of the host count. With 3 hosts one
        // character is reserved, so "salesdb01" gives "salesdb3". With 12 hosts two are reserved,
        // so it gives "salesd3".
        int noOfCharsForSuffix = ((getHostList().size()+"").length());
              
        if(dbUniqueName.length()>(DbCreateBean.MAX_LENGTH_OF_DB_NAME-noOfCharsForSuffix)){
            return dbUniqueName.substring(0,  (DbCreateBean.MAX_LENGTH_OF_DB_NAME-noOfCharsForSuffix)) + index;
        } else {
            return dbUniqueName + index;
        }
    }    
    
    /**
     *  Gets the PDB name.
     *  
     * @param index
     * @return
     */
    public String getMultiHostPdbName(int index) {
        String name = getPdbName();
      
        if (name == null) {
            return null;
        }
        
        int noOfCharsForSuffix = ((getHostList().size()+"").length());
        // With 3 hosts the limit is 9 characters before the index, so "pdbsales01" becomes
        // "pdbsales0" plus the index.
        noOfCharsForSuffix = noOfCharsForSuffix - 2; //PDB need to be appended with 2 more digits.
              
        if(name.length()>(DbCreateBean.MAX_LENGTH_OF_DB_NAME-noOfCharsForSuffix)){
            return name.substring(0,  (DbCreateBean.MAX_LENGTH_OF_DB_NAME-noOfCharsForSuffix)) + index;
        } else {
            return name + index;
        }
    }
    
    
    public void setRegisterListenerPorts(String[] registerListenerPorts) {
        this.registerListenerPorts = registerListenerPorts;
    }


    public String[] getRegisterListenerPorts() {
        return registerListenerPorts;
    }


    public void setReferenceHostVariblesForMassDeployment(HashMap<String, String> referenceHostVariblesForMassDeployment) {
        this.referenceHostVariblesForMassDeployment = referenceHostVariblesForMassDeployment;
    }


    public HashMap<String, String> getReferenceHostVariblesForMassDeployment() {
        return referenceHostVariblesForMassDeployment;
    }


    public void setCreateDefaultPdbs(boolean createDefaultPdbs) {
        this.createDefaultPdbs = createDefaultPdbs;
    }


    public boolean isCreateDefaultPdbs() {
        return createDefaultPdbs;
    }


    public void setPdbName(String pdbName) {
        this.pdbName = pdbName;
    }


    public String getPdbName() {
        return pdbName;
    }
    
    public void setNumOfPdbs(String numOfPdbs) {
        this.numOfPdbs = numOfPdbs;
    }


    public String getNumOfPdbs() {
        return numOfPdbs;
    }


    public void setPdbAdminUsername(String pdbAdminUsername) {
        this.pdbAdminUsername = pdbAdminUsername;
    }


    public String getPdbAdminUsername() {
        return pdbAdminUsername;
    }


    public void setPdbAdminPassword(String pdbAdminPassword) {
        this.pdbAdminPassword = pdbAdminPassword;
    }


    public String getPdbAdminPassword() {
        return pdbAdminPassword;
    }
    public HashMap<String, String> getVariables() {
		return variables;
	}


	public boolean isReadOnlyVariable(String varName) {
		// Exact, case-sensitive match against the five names initializeVariables always sets.
		for(String v:readOnlyVariables) {
			if(v.equals(varName)) {
				return true;
			}
		}
		return false;
	}


	public void setInitParameterMap(HashMap<String, String> initParameterMap) {
		this.initParameterMap = initParameterMap;
	}


	public HashMap<String, String> getInitParameterMap() {
		return initParameterMap;
	}
    


}
