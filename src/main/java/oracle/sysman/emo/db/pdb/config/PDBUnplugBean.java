/*
 * Holds the wizard state for unplugging a pluggable database and copies it between bean fields and
 * a procedure's ConfigData. The read methods pull values from ConfigData into the fields, and the
 * write methods push the fields back into a per-container target list and scalar variables.
 * submitDP can build a fresh configuration when isEmcli is true and fill it through the same write
 * methods; it then sets the run flags and submits the procedure. Every ConfigData access first
 * binds the procedure factory context to the current thread. A lock map captures each variable's
 * lock state on first read, and writes use it to re-lock variables.
 */
package oracle.sysman.emo.db.pdb.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * This class provides the Unplug pluggable database bean which defines the implicit state of the wizard. 
 * The default/initialized data will be set when we initialize the bean.
 * The user entered data from the Interview will be set on correspoding bean attributes.
 * This bean will be used when jsp page is loaded to get default values for the variables in order to display on the wizard.
 */

public class PDBUnplugBean
{

    /**
     * Value of dumpLocationType that writeDestinationData turns into UNPDB_IS_SWLIB "Y" plus a
     * component name.
     */
    public static final int DUMP_LOCATION_SWLIB      = 0;

    /**
     * Any dumpLocationType other than DUMP_LOCATION_SWLIB is written as UNPDB_IS_SWLIB "N".
     */
    public static final int DUMP_LOCATION_FILESYSTEM = 1;

    /**
     * Stored in ConfigData as UNPDB_DUMP_TYPE "TAR", together with the archive location.
     */
    public static final int DUMP_TYPE_ARC            = 0;

    /**
     * Stored as "RMAN", together with a metadata file and a datafile backup set.
     */
    public static final int DUMP_TYPE_RMAN_BS        = 1;

    /**
     * Stored as "MDXML", with only the metadata file.
     */
    public static final int DUMP_TYPE_NONE           = 2;

    /**
     * Defaults to the file system; readDestinationData changes it only for the RMAN and MDXML dump
     * types.
     */
    private int             dumpLocationType         = DUMP_LOCATION_FILESYSTEM;

    /**
     * Defaults to an archive dump until readDestinationData finds another UNPDB_DUMP_TYPE.
     */
    private int             dumpType                 = DUMP_TYPE_ARC;

    /**
     * The subtype of this reference decides how NAME_FOR_NEW_HOST is filled, and whether
     * dbhost_creds is attached when targets are written or later in submitDP.
     */
    private EMCredentialReference cdbHostCreds       = null;

    /**
     * Passed to ConfigUtil.getOracleHomeVersion when the version of the first container's home is
     * looked up.
     */
    private String          omsPerlPath              = null;

    /**
     * When non-blank, submitDP submits the procedure under this name.
     */
    private String          deplProcName             = null;

    private String          arcLocation              = null;

    private String          rmanFileSet              = null;

    private String          pdbTemplate              = null;

    private String          swlibCompName            = null;

    private boolean         dropPDB                  = false;

    private String          pdbTempStageLocation     = null;

    /**
     * Set by writeSourceData from the first container; submitDP writes it as DATABASE_VERSION only
     * when it is non-null.
     */
    private String          oraVersion               = null;

    /**
     * writeDestinationData copies this into the WALLET_PASSWORD variable through the lock-aware
     * helper.
     */
    private String          walletPassword           = null;

    private String          walletLocation           = null;

   
    /**
     * Loaded by initializeBean for the client locale.
     */
    private ResourceBundle  dbConfigBundle           = null;

    private InterviewContext interviewContext        = null;

    /**
     * The ConfigData that all read and write methods use; a read before initializeBean or
     * setConfigData fails on null, and submitDP replaces it when isEmcli is true.
     */
    private ConfigData      configData               = null;

    /**
     * One entry per selected container; index 0 is the reference container used for the version,
     * RAC and TDE checks.
     */
    private ArrayList<CDBSpecificDetails> cdbs             = new ArrayList<CDBSpecificDetails>();

    /**
     * Maps a variable name to its lock state; filled lazily by readScalarValueFromConfigData and
     * consulted by writeScalarVariableValue to re-lock after a write.
     */
    private HashMap<String,Boolean> uiLockMap = new HashMap<String,Boolean>();

    /*
     * Private logger object to log messages in this class.
     */
    private static final Logger s_log                = Logger.getLogger(PDBUnplugBean.class);

    /**
     * default constructor.
     */
    public PDBUnplugBean()
    {
    }

    /**
     * This implies the intial state of the wizard. Initializes this bean from the interview context.
     * 
     * @param intContext
     */
    public void initializeBean(InterviewContext intContext)
    {
        // The bundle is loaded outside the try, so a missing bundle reaches the caller instead of
        // being logged.
        Locale locale = NLSUtil.getClientLocale();
        dbConfigBundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg", locale);
        try {
            // If getConfiguration fails, the interview context is left unset too, because its
            // setter follows; the error is logged at fine level only.
            this.configData = intContext.getConfiguration().getConfigData();
            this.setInterviewContext(intContext);
        }
        catch (Exception e) {
            s_log.fine("Error while initializing bean ", e);
        }

    }

    /**
     * reat source data from config data
     */
    public void readSourceData()
    {
        // read the pdb name from the first cdb target, if any
        setPafContext();
        // Only the first target's PDB_NAME is read; a null or blank name leaves the new detail
        // without a PDB name.
        TargetList cdbTargets = configData.getTargetList("cdbListForPDBUnplug");
        CDBSpecificDetails detail = new CDBSpecificDetails();
        String pdbName = null;
        if (cdbTargets.getValues().size() > 0) {
            Target cdbTarget = (Target) cdbTargets.getValues().get(0);
            pdbName = ((ScalarValue) cdbTarget.getProperty("PDB_NAME")).getActualValue();
            if (pdbName != null && !pdbName.trim().equals("")) {
                detail.setPdbName(pdbName);
            }
        }
        // add cdb details
        if (this.getCDBs().size() < 1) {
            this.getCDBs().clear();
            this.getCDBs().add(detail);
        }
    }

    /**
     * Builds a new target from one container's details, attaches credentials, fills four
     * properties, and then puts it in place of the list's first entry.
     */
    private void writeTargetSpecificProperties(TargetList cdbTargets, CDBSpecificDetails detail) throws Exception
    {
        Target cdbTarget = null;
        cdbTarget = cdbTargets.createTarget();
        cdbTarget.setName(detail.getCdbTargetName());
        cdbTarget.setType(detail.getCdbTargetType());
        // set the host credentials
        if (!(this.getCdbHostCreds() instanceof EMCredentialReferenceForNewCred))
        {
            cdbTarget.addCredential("dbhost_creds", detail.getHostCredsBean());
        }

        try
        {
            // NAME_FOR_NEW_HOST gets the credential name, the credential set name, or the name
            // inside the new credential's info, depending on the subtype; a null or other
            // reference writes nothing.
            if (this.getCdbHostCreds() instanceof EMCredentialReferenceForCredName)
            {
                writeScalarVariableValue(configData, "NAME_FOR_NEW_HOST", ((EMCredentialReferenceForCredName)this.getCdbHostCreds()).getCredName());
            }
            else if (this.getCdbHostCreds() instanceof EMCredentialReferenceForCredSet)
            {
                writeScalarVariableValue(configData, "NAME_FOR_NEW_HOST", ((EMCredentialReferenceForCredSet)this.getCdbHostCreds()).getCredSetName());
            }
            else if (this.getCdbHostCreds() instanceof EMCredentialReferenceForNewCred)
            {
                writeScalarVariableValue(configData, "NAME_FOR_NEW_HOST", ((EMCredentialReferenceForNewCred)this.getCdbHostCreds()).getCredentialInfo().getCredName());
            }
        }
        catch (EMCredentialException emce)
        {
            s_log.severe("Unable to read Host Credentials ",emce);
        }

        // set the target database credentials if provided
        if (detail.getTargetDbCreds() != null)
        {
            cdbTarget.addCredential("target_database_creds", detail.getTargetDbCreds());
        }

        // Set up target properties
        ScalarValue oraHome = (ScalarValue) cdbTarget.getProperty("ORACLE_HOME_LOC");
        oraHome.setActualValue(detail.getOracleHome());
        
        ScalarValue hostName = (ScalarValue) cdbTarget.getProperty("HOST_TARGET_NAME");
        hostName.setActualValue(detail.getHostTargetName());
        
        ScalarValue cdbTargetType = (ScalarValue) cdbTarget.getProperty("HOST_TARGET_TYPE");
        // The host target type is always written as "host", whatever the container's type.
        cdbTargetType.setActualValue("host");
        
        ScalarValue pdbName = (ScalarValue) cdbTarget.getProperty("PDB_NAME");
        pdbName.setActualValue(detail.getPdbName());
            
        // The entry at index 0, if any, is removed before the new target is appended, so a rewrite
        // does not leave the old first target in place.
        if (cdbTargets.getValues().size() > 0)
        {
            cdbTargets.remove(0);
        }
        cdbTargets.add(cdbTarget);

    }

    /**
     * Writes every container's target and then records the Oracle home version found for the first
     * container.
     */
    public void writeSourceData() throws Exception
    {
        // Write data from UI to config data
        setPafContext();
        TargetList cdbTargets = configData.getTargetList("cdbListForPDBUnplug");
        for (int i = 0; i < this.getCDBs().size(); i++)
        {
            CDBSpecificDetails detail = (CDBSpecificDetails) this.getCDBs().get(i);
            writeTargetSpecificProperties(cdbTargets, detail);
            if (i == 0)
            {// the Oracle home version is taken from the first container only
                // Looks up the version from the host name, host credentials, Oracle home and OMS
                // Perl path of container 0 only.
                String oraVersion = ConfigUtil.getOracleHomeVersion(detail.getHostTargetName(), detail.getHostCredsBean(), detail.getOracleHome(), getOmsPerlPath());
                this.setOraVersion(oraVersion);
            }
        }

    }

    /**
     * Each value read is trimmed, so a null variable value throws a NullPointerException that the
     * outer catch logs; fields already set keep their values. For example, a null IS_DROP_PDB
     * stops reading before the dump type is looked at.
     */
    public void readDestinationData()
    {
        // Read data from config data to UI
        setPafContext();
        try
        {
            // Only sets dropPDB to true; any other value leaves the current field unchanged.
            if ("Y".equalsIgnoreCase(readScalarValueFromConfigData(configData, "IS_DROP_PDB").trim()))
                this.setDropPDB(true);
            // UNPDB_DUMP_TYPE is read again for each branch tested; an unknown value leaves the
            // dump type and location at their current values.
            if ("TAR".equalsIgnoreCase(readScalarValueFromConfigData(configData, "UNPDB_DUMP_TYPE").trim()))
            {
                this.setDumpType(DUMP_TYPE_ARC);
                // The TAR branch does not touch dumpLocationType, which keeps its default or
                // earlier value.
                this.setArcLocation(readScalarValueFromConfigData(configData, "UNPDB_DUMP_ARCHIVE").trim());
            }
            else if ("RMAN".equalsIgnoreCase(readScalarValueFromConfigData(configData, "UNPDB_DUMP_TYPE").trim()))
            {
                this.setDumpType(DUMP_TYPE_RMAN_BS);
                this.setPdbTemplate(readScalarValueFromConfigData(configData, "UNPDB_DUMP_METADATA_FILE").trim());
                this.setRmanFileSet(readScalarValueFromConfigData(configData, "UNPDB_DUMP_DATAFILE_BACKUP").trim());
                // "Y" selects the software library and reads the component name; any other value
                // selects the file system.
                if ("Y".equalsIgnoreCase(readScalarValueFromConfigData(configData, "UNPDB_IS_SWLIB").trim()))
                {
                    this.setDumpLocationType(DUMP_LOCATION_SWLIB);
                    this.setSwlibCompName(readScalarValueFromConfigData(configData, "UNPDB_SWLIB_COMPONENT_NAME").trim());
                }  
                else
                {
                    this.setDumpLocationType(DUMP_LOCATION_FILESYSTEM);
                }
                   
            }
            else if ("MDXML".equalsIgnoreCase(readScalarValueFromConfigData(configData, "UNPDB_DUMP_TYPE").trim()))
            {
                this.setDumpType(DUMP_TYPE_NONE);
                this.setPdbTemplate(readScalarValueFromConfigData(configData, "UNPDB_DUMP_METADATA_FILE").trim());
                if ("Y".equalsIgnoreCase(readScalarValueFromConfigData(configData, "UNPDB_IS_SWLIB").trim()))
                {
                    this.setDumpLocationType(DUMP_LOCATION_SWLIB);
                    this.setSwlibCompName(readScalarValueFromConfigData(configData, "UNPDB_SWLIB_COMPONENT_NAME").trim());
                }  
                else
                {
                    this.setDumpLocationType(DUMP_LOCATION_FILESYSTEM);
                }
            }
        }
        catch (Exception e)
        {
            // Read failures are logged and not rethrown, so the wizard still shows whatever fields
            // were filled.
            s_log.severe("Error while reading Storage Data from config data " + e.toString(), new Object[] {});
        }

    }

    /**
     * Writes the drop flag, the dump type with the variables it needs, the dump location, the
     * stage location, and the wallet values into configData.
     */
    public void writeDestinationData() throws Exception
    {
        // Write data from UI to config data
        setPafContext();
        // based on the choice the values would be written to the config data
        writeScalarVariableValue(configData, "IS_DROP_PDB", this.isDropPDB() ? "Y" : "N");
        // A dumpType outside the three constants writes no UNPDB_DUMP_TYPE and no dump paths.
        if (this.getDumpType()==DUMP_TYPE_ARC)
        {
            writeScalarVariableValue(configData, "UNPDB_DUMP_TYPE","TAR");
            writeScalarVariableValue(configData, "UNPDB_DUMP_ARCHIVE", this.getArcLocation());
        }
        else if (this.getDumpType()==DUMP_TYPE_RMAN_BS)
        {
            writeScalarVariableValue(configData, "UNPDB_DUMP_TYPE","RMAN");
            writeScalarVariableValue(configData, "UNPDB_DUMP_METADATA_FILE",this.getPdbTemplate() );
            writeScalarVariableValue(configData, "UNPDB_DUMP_DATAFILE_BACKUP", this.getRmanFileSet());
        }
        else if (this.getDumpType() == DUMP_TYPE_NONE)
        {
            writeScalarVariableValue(configData, "UNPDB_DUMP_TYPE","MDXML");
            writeScalarVariableValue(configData, "UNPDB_DUMP_METADATA_FILE",this.getPdbTemplate() );
        }
        
        // The location is written whatever the dump type, so a TAR dump still writes
        // UNPDB_IS_SWLIB; the "N" value and the stage location below are set directly and skip the
        // unlock and re-lock done by writeScalarVariableValue.
        if (this.getDumpLocationType() ==DUMP_LOCATION_SWLIB)
        {
            writeScalarVariableValue(configData, "UNPDB_IS_SWLIB", "Y");
            writeScalarVariableValue(configData, "UNPDB_SWLIB_COMPONENT_NAME", this.getSwlibCompName());
        }
        else
        {
            ((ScalarValue)configData.getVariable("UNPDB_IS_SWLIB").getValue()).setActualValue("N");
        }
        ((ScalarValue)configData.getVar("SWLIB_TEMPORARY_STAGE_LOCATION").getValue()).setActualValue(this.getPdbTempStageLocation());
        // Wallet values go through the helper, so a locked variable is unlocked, set, and
        // re-locked when uiLockMap marks it locked.
        writeScalarVariableValue(configData, "WALLET_PASSWORD",this.getWalletPassword());
        writeScalarVariableValue(configData, "WALLET_LOCATION", this.getWalletLocation());
    }

    /**
     * Returns the first container, or null when the list is null or empty.
     */
    public CDBSpecificDetails getReferenceCDB()
    {
        // assuming homogeneity for now for all the containers selected
        if (getCDBs() != null && getCDBs().size() > 0)
        {
            return (CDBSpecificDetails) getCDBs().get(0);
        }
        return null;
    }

    /**
     * True only when the reference container's type equals "rac_database"; an empty list or a null
     * type gives false.
     */
    public boolean isRac()
    {
        CDBSpecificDetails refCdb = getReferenceCDB();
        // assumed homogeneity
        if (refCdb != null && refCdb.getCdbTargetType() != null && refCdb.getCdbTargetType().equals("rac_database"))
            return true;
        else
            return false;
    }

    /**
     * Returns the execution GUID from submitProcedure; any exception from setup, writes or
     * submission is passed on to the caller.
     */
    public String submitDP(EMConnection repConn,boolean isPrereqOnlyMode, boolean isEmcli, boolean saveConfigDp, String configDpName) throws Exception
    {
        setPafContext();
        try
        {
            // The manager comes from the repository connection passed in, not from the thread
            // context that setPafContext sets.
            ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
            InterviewContext interviewContext = this.getInterviewContext();
            ProcedureConfiguration procConfig = null;
            if (isEmcli)
            {
                // Uses the latest procedure named config_pdb_unplug_procedure. configData is
                // pointed at the new configuration before the writes, so writeSourceData and
                // writeDestinationData fill it and not the interview's.
                Procedure unplugPDBProc = procMgr.getLatestProcedureByName("config_pdb_unplug_procedure");
                procConfig = procMgr.createProcedureConfiguration(unplugPDBProc);
                configData = procConfig.getConfigData();
                writeSourceData();
                writeDestinationData();
                procConfig.setSchedule(new Schedule());
            }
            else{
                // Without isEmcli the interview's configuration is submitted, and configData is
                // assumed to be its ConfigData as set by initializeBean.
                procConfig = interviewContext.getConfiguration();
            }
            // register credential if new credential creation is requested.
            if (this.getCdbHostCreds() instanceof EMCredentialReferenceForNewCred)
            {
                // The credential is attached to the first target in cdbListForPDBUnplug, taken
                // from the reference container's host credentials.
                CDBSpecificDetails detail = this.getReferenceCDB();
                try
                {
                    TargetList cdbTargets = configData.getTargetList("cdbListForPDBUnplug");
                    ((Target) cdbTargets.getValues().get(0)).addCredential("dbhost_creds",detail.getHostCredsBean());
                }
                catch (CredentialException ce)
                {
                    // Only the message is kept; the CredentialException type and its stack trace
                    // are not carried into the new Exception.
                    throw new Exception(ce.getMessage());
                }
            }
            // These three flags are always set to "Y" on every submission, overwriting any earlier
            // values.
            writeScalarVariableValue(configData, "JOB_NEED_PREREQ", "Y");
            writeScalarVariableValue(configData, "JOB_NEED_CONFIG_OPS", "Y");
            writeScalarVariableValue(configData, "IS_DELETE_TARGET", "Y");
            if (this.getOraVersion()!= null)
            {
              writeScalarVariableValue(configData, "DATABASE_VERSION", this.getOraVersion());
            }
            s_log.fine("Start: Dumping DP variables for Unplug Pluggable Database Dp before processing");
            s_log.fine("End: Dumping DP variables for Unplug Pluggable Database Dp after processing");
            String executionGuid = null;
            // A null or blank procedure name uses the manager's default submission; otherwise the
            // name is passed along.
            if (this.getDeplProcName() != null && !(this.getDeplProcName().trim().equals("")))
            {
              executionGuid = procMgr.submitProcedure(procConfig, this.getDeplProcName());
            }
            else
            {
              executionGuid = procMgr.submitProcedure(procConfig);
            }
            return executionGuid;

        }
        catch (Exception e)
        {
            throw e;
        }
    }

   
    /**
     * Replaces the map reference, so later lock lookups and updates act on the caller's map.
     */
    public void setUiLockMap(HashMap<String,Boolean> uiLockMap) {
        this.uiLockMap = uiLockMap;
    }

    public HashMap<String,Boolean> getUiLockMap() {
        return uiLockMap;
    }

    // The paf context needs to be set to access the
    // methods of paf api, so need to call this before accessing
    // any methods of paf api.
    private void setPafContext()
    {
        // Set the Context of the ProcedureManagerFactory.
        // this will set it in the current thread
        try
        {
            // The manager returned is discarded; a failure is logged and the caller goes on
            // without the context.
            ProcedureManagerFactory.instance((EMConnection) EMExecutionContext.getExecutionContext()
                    .getConnection()).getManager();
        }
        catch (Exception e)
        {
            s_log.severe("Error setting paf context: ", e);

        }

    }

    public boolean isTdeEnabled(){

        boolean isTDE = false;
        // Uses the first container; an empty list throws IndexOutOfBoundsException here, outside
        // the try.
        CDBSpecificDetails cdbDtls = this.getCDBs().get(0);
        PluggableDB pdb = null;
        try{
            // Resolves the pluggable database, then checks TDE using the container's target
            // database credential; failures in either step are logged, and the method returns
            // false.
            pdb = TargetUtils.getPluggableDB(cdbDtls.getCdbTargetName(), cdbDtls.getCdbTargetType(), cdbDtls.getPdbName());
            isTDE = PDBConfigUtil.isPdbTdeEnabled(pdb.getTargetName(),pdb.getTargetType(),cdbDtls.getTargetDbCreds().getCredential());
        }catch(Exception e){
            // Names the resolved PDB target when lookup succeeded, otherwise the PDB name from the
            // container details.
            s_log.severe("Error while checking if target " + (pdb != null ? pdb.getTargetName() : cdbDtls.getPdbName()) + " is TDE enabled." +e.getLocalizedMessage() ,e);
        }

        return isTDE;
    }
    /**
     * Helper method to write a scalar variable value to config data.
     * If the variable is marked locked in the UI, the 
     * value will be updated and the variable will be marked locked.
     * 
     * @param configData
     * @param varName
     * @param value
     */
    private void writeScalarVariableValue(ConfigData configData, String varName, String value) throws Exception
    {
        // A null configData makes this a no-op, and a missing variable is only logged. A null
        // value skips both the unlock and the write. A variable that ConfigData has locked but
        // uiLockMap marks unlocked or absent stays unlocked after the write.
        if (configData != null)
        {
            Variable variable = configData.getVar(varName);
            if (variable != null)
            {
                try
                {
                    if ((ScalarValue) variable.getValue() != null)
                    {
                        configData.unlockVariable(varName);
                        ((ScalarValue) variable.getValue()).setActualValue(value);
                        if (isVariableLocked(varName))
                            configData.lockVariable(varName);
                    }
                }
                catch (Exception e)
                {
                    s_log
                            .severe("Error while writing value of variable " + varName + " to config data " + e.toString(),
                                    new Object[] { });
                    // The write error is logged and then rethrown, so writeDestinationData and
                    // submitDP stop at the first failed variable.
                    throw e;
                }
            }
            else
            {
                
                s_log.severe("Variable " + varName + " does not exist.", new Object[] { });
            }
        }

    }

    /**
     * Helper method to get the scalar value of a config variable from config data.
     * 
     * @param data
     * @param varName
     */
    private String readScalarValueFromConfigData(ConfigData data, String varName) throws Exception
    {
        // Lock state is captured only on the first read of a name, so later reads do not refresh
        // it. A null value returns null, and any failure, such as a missing variable, is logged
        // and rethrown.
        try
        {
            //if the lock state is not yet in the map then initialize it from ConfigData
            if (this.getUiLockMap().get(varName) == null)
            {
                if (data.isVariableLocked(varName))
                {
                    this.setVariableLocked(varName, true);
                }
                else
                {
                    this.setVariableLocked(varName, false);
                }
            }
            if (data.getVar(varName).getValue()==null)
                return null;
            else
                return (((ScalarValue) data.getVar(varName).getValue()))
                    .getActualValue();
        }
        catch (Exception e) {
            s_log.severe("Error while reading value of variable " + varName + " from config data " + e.toString(),
                            new Object[] { });
                    throw e;
        }
    }

    /**
     * Names never read or set are treated as unlocked.
     */
    public boolean isVariableLocked(String name) {
        boolean locked = false;
        if (uiLockMap.containsKey(name)) {
            locked = uiLockMap.get(name);
        }

        return locked;
    }

    public void setVariableLocked(String name, boolean locked) {
        // Overwrites any earlier state for the name, including one captured from ConfigData.
        uiLockMap.put(name, locked);
    }


    public void setConfigData(ConfigData configData)
    {
        this.configData = configData;
    }

    public ConfigData getConfigData()
    {
        return configData;
    }

    public void setDbConfigBundle(ResourceBundle dbConfigBundle)
    {
        this.dbConfigBundle = dbConfigBundle;
    }

    public ResourceBundle getDbConfigBundle()
    {
        return dbConfigBundle;
    }

    public void setInterviewContext(InterviewContext interviewContext)
    {
        this.interviewContext = interviewContext;
    }

    public InterviewContext getInterviewContext()
    {
        return interviewContext;
    }

    
    public void setOmsPerlPath(String omsPerlPath)
    {
        this.omsPerlPath = omsPerlPath;
    }

    public String getOmsPerlPath()
    {
        return omsPerlPath;
    }

    public void setDeplProcName(String deplProcName)
    {
        this.deplProcName = deplProcName;
    }

    public String getDeplProcName()
    {
        return deplProcName;
    }

    public void setPdbTempStageLocation(String pdbTempStageLocation)
    {
        this.pdbTempStageLocation = pdbTempStageLocation;
    }

    public String getPdbTempStageLocation()
    {
        return pdbTempStageLocation;
    }

    public void setArcLocation(String arcLocation)
    {
        this.arcLocation = arcLocation;
    }

    public String getArcLocation()
    {
        return arcLocation;
    }

    public void setRmanFileSet(String rmanFileSet)
    {
        this.rmanFileSet = rmanFileSet;
    }

    public String getRmanFileSet()
    {
        return rmanFileSet;
    }

    public void setPdbTemplate(String pdbTemplate)
    {
        this.pdbTemplate = pdbTemplate;
    }

    public String getPdbTemplate()
    {
        return pdbTemplate;
    }

    public void setDropPDB(boolean dropPDB)
    {
        this.dropPDB = dropPDB;
    }

    public boolean isDropPDB()
    {
        return dropPDB;
    }

    /**
     * Replaces the container list; getReferenceCDB and writeSourceData then work on the new list.
     */
    public void setCDBs(ArrayList<CDBSpecificDetails> cdbs)
    {
        this.cdbs = cdbs;
    }

    public ArrayList<CDBSpecificDetails> getCDBs()
    {
        return cdbs;
    }

    public void setOraVersion(String oraVersion)
    {
        this.oraVersion = oraVersion;
    }

    public String getOraVersion()
    {
        return oraVersion;
    }

    public void setDumpType(int dumpType)
    {
        this.dumpType = dumpType;
    }

    public int getDumpType()
    {
        return dumpType;
    }

    /**
     * Set this before writeSourceData, since its subtype decides the credential handling when
     * targets are written.
     */
    public void setCdbHostCreds(EMCredentialReference cdbHostCreds)
    {
        this.cdbHostCreds = cdbHostCreds;
    }

    public EMCredentialReference getCdbHostCreds()
    {
        return cdbHostCreds;
    }
    public void setDumpLocationType(int dumpLocationType)
    {
        this.dumpLocationType = dumpLocationType;
    }

    public int getDumpLocationType()
    {
        return dumpLocationType;
    }

    public void setSwlibCompName(String swlibCompName)
    {
        this.swlibCompName = swlibCompName;
    }

    public String getSwlibCompName()
    {
        return swlibCompName;
    }
    public void setWalletPassword(String walletPassword)
    {
        this.walletPassword = walletPassword;
    }

    public String getWalletPassword()
    {
        return walletPassword;
    }
    public void setWalletLocation(String walletLocation)
    {
        this.walletLocation = walletLocation;
    }

    public String getWalletLocation()
    {
        return walletLocation;
    }
    
}
