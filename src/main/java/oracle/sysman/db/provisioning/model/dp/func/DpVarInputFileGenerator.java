package oracle.sysman.db.provisioning.model.dp.func;

import java.io.IOException;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Generates a property file for all the DP Variables in the current procedure. This property file is then helpful for 
 * automation purposes for the custom scripts. The compute step is also responsible for transferring this file to the 
 * remote host directory represented by the 'Work Directory' variable in the procedure. 
 * Currently, this compute step supports the following procedures:
 * -- PDB Relocation
 * -- PDB Clone
 * -- Database Template Creation
 * -- NonCDB to PDB
 */
public class DpVarInputFileGenerator extends DbProvCommonComputeStep {
    /**
     * Set by initialize() from procedure variables whose names differ per procedure; null until
     * then.
     */
    private String hostName = null, hostCredName = null, workDir = null;
    private static final Logger logger         = Logger.getLogger(DpVarInputFileGenerator.class);
    private static final String INPUT_PARAM_FILE_NAME  = "scriptInputFile";
    private static final String INPUT_PARAM_FILE_EXTN  = ".txt";
    private static final String HOST_CREDS_SET_NORMAL  = "HostCredsNormal";
    private static final String PROC_PDB_RELOCATION    = "pdb_relocate_procedure";
    private static final String PROC_PDB_CLONE         = "pdb_clone_procedure";
    private static final String PROC_DB_CLONE          = "db_config_procedure";
    private static final String PROC_DB_PDB_CLONE      = "noncdb_pdb_clone";
    /**
     * Static, yet set per run in initialize(); every supported procedure sets the same value, so
     * concurrent steps write identical data.
     */
    private static String DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = null;

	/**
	 * Order matters: the input file path is published as a procedure variable before the file is
	 * written, and the variable list is read after that, so the path itself must be stripped out
	 * in getTrimmedDpVarList.
	 */
	@Override
    public Object execute() throws ProcedureException {
        // The following block of code does the configuration setup depending on what procedure user provides 
        // us with
        initialize();
        
        writeDebugMsgToJobLog("Host Name: " + hostName + "\n");
        writeDebugMsgToJobLog("Host Credentials: " + hostCredName + "\n");
        writeDebugMsgToJobLog("Work Directory: " + workDir + "\n");
        
        EMCredentialReference hostCredRef = null;
        
        try {
            // We are dealing with destinations, so we need to get the 'Normal' credentials of the destination. If 
            // user provides these as a credential set, then we need to select the right credentials as per the 
            // target name
            hostCredRef = DbProvCommonUtil.getCredentialReference(hostCredName, hostName, "host", HOST_CREDS_SET_NORMAL);
            // A credential set yields no usable login by itself; it is resolved to the named
            // credential tied to this host.
            if (hostCredRef instanceof EMCredentialReferenceForCredSet) {
                EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) hostCredRef;
                hostCredRef = prefHostCreds.getAssociatedNamedCredentialReference(hostName);
            }
        } catch (EMCredentialException | SQLException e) {
            logger.severe("Error while getting host credentials: " + e.getLocalizedMessage(), e);
            throw new ProcedureException("Error while getting host credentials: " + e.getLocalizedMessage());
        }
        
        String fileSep = ConfigUtil.getFileSeparator(workDir);
        // Property file name requires uniqueness (nanoTime should be more than sufficient with small windows of
        // duration as such)
        String inputFileName = INPUT_PARAM_FILE_NAME + "_" + System.nanoTime() + INPUT_PARAM_FILE_EXTN;
        
        // Full remote path, e.g. "/u01/work" + "/" + file name; the separator comes from the work
        // directory's own style so Windows hosts get a backslash.
        String inputFileStageLoc = workDir + fileSep + inputFileName;
        
        // Setting DP variable value for custom script input property file
        try {
            setVariableValue(DP_VAR_CUSTOM_SCRIPT_INPUT_FILE, inputFileStageLoc);
        } catch (LockedVariableException e) {
            logger.severe("Error while setting DP variable value: " + e.getLocalizedMessage(), e);
            throw new ProcedureException("Error while setting DP variable value: " + e.getLocalizedMessage());
        }
        
        writeDebugMsgToJobLog("Properties File Stage Location: " + inputFileStageLoc + "\n");
        
        // Must follow setVariableValue so the listing reflects this run's variables, including the
        // input file path that is then removed.
        String dpVarValues = getTrimmedDpVarList();
        
        // Staging the properties file on the remote destination directory for the scripts to pick up the necessary
        // contents from it.
        try {
            // Written to the work directory on the destination host with the host's normal
            // credentials.
            saveVariableValues(workDir, inputFileName, hostName, dpVarValues, hostCredRef);
        } catch (CommException | IOException | RemoteOperationException e) {
            logger.severe("Error while staging the properties file: " + e.getLocalizedMessage(), e);
            throw new ProcedureException("Error while staging the properties file: " + e.getLocalizedMessage());
        }
        
        return null;
    }
	
	/**
	 * Initializes the instance of this compute step based on the procedure that it is part of
	 * @throws ProcedureException
	 */
	private void initialize() throws ProcedureException {
        // Each supported procedure names its host, credential and work directory variables
        // differently; an unknown procedure fails the step before any remote work starts.
        switch(getCurrentProcedure().getName()) {
            case PROC_PDB_RELOCATION:
                hostName = getVariableValueAsString("DEST_HOST_NAME");
                hostCredName = getVariableValueAsString("DEST_HOST_CRED");
                workDir = getVariableValueAsString("DEST_WORK_DIR");
                DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
                break;
            case PROC_PDB_CLONE:
                hostName = getVariableValueAsString("DEST_HOST");
                hostCredName = getVariableValueAsString("DEST_HOST_CREDS");
                workDir = getVariableValueAsString("DEST_WORK_DIR");
                DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
            	break;
            case PROC_DB_CLONE:
            	// Only the first host of the comma-separated list receives the file, e.g. "h1,h2"
            	// gives "h1"; an empty value yields an empty host name.
            	String hostCSV = getVariableValueAsString("TARGET_HOST_LIST");
                String[] hosts = hostCSV.split(",");
                hostName = hosts[0];
                hostCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
                workDir = getVariableValueAsString("DB_TEMPLATE_STAGE");
                DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
            	break;
            case PROC_DB_PDB_CLONE:
            	hostName = getVariableValueAsString("DEST_HOST_NAME");
            	hostCredName = getVariableValueAsString("DEST_HOST_CRED");
            	workDir = getVariableValueAsString("DEST_WORK_DIR");
            	DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
            	break;
            default:
                logger.severe("Unsupported procedure: " + getCurrentProcedure().getName(), new Object[]{});
                throw new ProcedureException("Unsupported procedure: " + getCurrentProcedure().getName());
        }
    }
	
	/**
	 * Use this function to selectively remove any and all sensitive DP variables from the current procedure's 
	 * list of DP variables. The module is also designed to give us the freedom to remove specific
	 * DP variables from each procedure.
	 * @return the DP variable list without the removed DP variables
	 * @throws ProcedureException
	 */
	private String getTrimmedDpVarList() throws ProcedureException {
	    // Output is "key=value" lines, one per variable.
	    String dpVarList = getVariableValuesAsStringProperties(getCurrentProcedure(), getExecData());
	    // Each case block represents the variables to be removed for that particular procedure
        switch (getCurrentProcedure().getName()) {
            // Credentials, passwords, script references and internal switches are dropped so the
            // file handed to custom scripts holds no secrets or internal state. Each list must be
            // kept in step with the procedure's variables, as a newly added secret would otherwise
            // be written out.
            case PROC_PDB_RELOCATION:
                dpVarList = removeDpVar(dpVarList, "SRC_CDB_CRED");
                dpVarList = removeDpVar(dpVarList, "SRC_HOST_CRED");
                dpVarList = removeDpVar(dpVarList, "DEST_CDB_CRED");
                dpVarList = removeDpVar(dpVarList, "DEST_HOST_CRED");
                dpVarList = removeDpVar(dpVarList, "CUSTOM_PRE_SCRIPT_URN");
                dpVarList = removeDpVar(dpVarList, "CUSTOM_POST_SCRIPT_URN");
                dpVarList = removeDpVar(dpVarList, "SKIP_DATA_TRANSFER");
                dpVarList = removeDpVar(dpVarList, "DB_LINK_USER");
                dpVarList = removeDpVar(dpVarList, "INIT_PARAMS");
                dpVarList = removeDpVar(dpVarList, "SRC_WALLET_PWD");
                dpVarList = removeDpVar(dpVarList, "DEST_WALLET_PWD");
                dpVarList = removeDpVar(dpVarList, "FULL_SQL_SCRIPT_LOC");
                dpVarList = removeDpVar(dpVarList, "RUN_POST_SQL_USER");
                dpVarList = removeDpVar(dpVarList, "RUN_POST_SQL_PWD");
                dpVarList = removeDpVar(dpVarList, "MAINTENANCE_PURPOSE");
                dpVarList = removeDpVar(dpVarList, "CREATE_CONSUMER_GROUP");
                dpVarList = removeDpVar(dpVarList, "MAX_CPU_UTILIZATION");
                dpVarList = removeDpVar(dpVarList, "EM_RSC_PLAN_NAME");
                dpVarList = removeDpVar(dpVarList, "PDB_SERVICE_TARGET_NAME");                
                dpVarList = removeDpVar(dpVarList, "DB_CRED_GUID");
                dpVarList = removeDpVar(dpVarList, "DEST_TEMP_WORK_DIR");
                // The file's own path variable is not written into the file.
                dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_INPUT_FILE");
                dpVarList = removeDpVar(dpVarList, "POST_SQL_SCRIPT_URN");
                break;
            case PROC_PDB_CLONE:
                dpVarList = removeDpVar(dpVarList, "SRC_CDB_CREDS");
                dpVarList = removeDpVar(dpVarList, "SRC_HOST_CREDS");
                dpVarList = removeDpVar(dpVarList, "SRC_WALLET_PWD");
                dpVarList = removeDpVar(dpVarList, "CLONE_TYPE");
                dpVarList = removeDpVar(dpVarList, "DEST_CDB_CREDS");
                dpVarList = removeDpVar(dpVarList, "DEST_HOST_CREDS");
                dpVarList = removeDpVar(dpVarList, "DEST_WALLET_PWD");
                dpVarList = removeDpVar(dpVarList, "DEST_PDB_ADMIN_PWD");
                dpVarList = removeDpVar(dpVarList, "IS_SOURCE_OPC");
                dpVarList = removeDpVar(dpVarList, "IS_DESTINATION_OPC");
                dpVarList = removeDpVar(dpVarList, "TEMP_DB_LINK_USER");
                dpVarList = removeDpVar(dpVarList, "REMOVE_TEMP_DB_LINK");
                dpVarList = removeDpVar(dpVarList, "REMOVE_TEMP_DB_USER");
                dpVarList = removeDpVar(dpVarList, "CUSTOM_PRE_SCRIPTS_URN");
                dpVarList = removeDpVar(dpVarList, "CUSTOM_POST_SCRIPTS_URN");
                dpVarList = removeDpVar(dpVarList, "RUN_AS_USER");
                dpVarList = removeDpVar(dpVarList, "RUN_AS_USER_PWD");
                dpVarList = removeDpVar(dpVarList, "IS_TEMP_FILE_REUSE");
                dpVarList = removeDpVar(dpVarList, "IS_EXADATA_ASM");  
                dpVarList = removeDpVar(dpVarList, "IS_ACFS_FS");
                dpVarList = removeDpVar(dpVarList, "FULL_SQL_SCRIPT_LOC");
                dpVarList = removeDpVar(dpVarList, "IS_TDE_KEY_TRANSFER_REQD");                
                dpVarList = removeDpVar(dpVarList, "SRC_TDE_KEY_STAGE_LOC");
                dpVarList = removeDpVar(dpVarList, "DEST_TDE_KEY_STAGE_LOC");
                dpVarList = removeDpVar(dpVarList, "IS_CREATE_AS_TEST_MASTER");
                dpVarList = removeDpVar(dpVarList, "IS_DB_LINK_NEEDED");
                dpVarList = removeDpVar(dpVarList, "IS_NO_DATA");
                dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_INPUT_FILE");
                dpVarList = removeDpVar(dpVarList, "POST_SQL_SCRIPT_URN");
                break;
            case PROC_DB_CLONE:
                dpVarList = removeDpVar(dpVarList, "DATABASE_PASSWORDS");
                dpVarList = removeDpVar(dpVarList, "DB_ADMIN_PASSWORD_SAME");
                dpVarList = removeDpVar(dpVarList, "ASMSYSPWD");
                dpVarList = removeDpVar(dpVarList, "SYSASM_NAMED_CRED");
                dpVarList = removeDpVar(dpVarList, "COMMON_DB_SYS_PASSWORD");
                dpVarList = removeDpVar(dpVarList, "COMMON_DB_SYSTEM_PASSWORD");
                dpVarList = removeDpVar(dpVarList, "COMMON_DB_DBSNMP_PASSWORD");
                dpVarList = removeDpVar(dpVarList, "SRC_DB_CRED");
                dpVarList = removeDpVar(dpVarList, "SRC_HOST_NORMAL_NAMED_CRED");
                dpVarList = removeDpVar(dpVarList, "SRC_WALLET_PWD");
                dpVarList = removeDpVar(dpVarList, "HOST_NORMAL_NAMED_CRED");
                dpVarList = removeDpVar(dpVarList, "HOST_PRIV_NAMED_CRED");
                dpVarList = removeDpVar(dpVarList, "DEST_WALLET_PWD");
                dpVarList = removeDpVar(dpVarList, "CUSTOM_PRE_SCRIPTS_URN");
                dpVarList = removeDpVar(dpVarList, "CUSTOM_POST_SCRIPTS_URN");
                dpVarList = removeDpVar(dpVarList, "INIT_PARAM_LIST");
                dpVarList = removeDpVar(dpVarList, "RAC_PARENT_DATABASE_NAME");
                dpVarList = removeDpVar(dpVarList, "RAC_PARENT_DATABASE_TYPE");
                dpVarList = removeDpVar(dpVarList, "TARGET_DB_CRED");
                dpVarList = removeDpVar(dpVarList, "TARGET_DATABASE_TARGET_TYPE");
                dpVarList = removeDpVar(dpVarList, "RUN_AS_USER");
                dpVarList = removeDpVar(dpVarList, "RUN_AS_USER_PWD");
                dpVarList = removeDpVar(dpVarList, "DB_TYPE_EM");
                dpVarList = removeDpVar(dpVarList, "DEST_LISTENER_SELECTION");
                dpVarList = removeDpVar(dpVarList, "IS_TESTMASTER_DATABASE");
                dpVarList = removeDpVar(dpVarList, "HOST_CRED_GUIDS");
                dpVarList = removeDpVar(dpVarList, "CLONE_TYPE");
                dpVarList = removeDpVar(dpVarList, "ENABLE_LIVE_CLONE");
                dpVarList = removeDpVar(dpVarList, "CLONE_HOME");
                dpVarList = removeDpVar(dpVarList, "IS_SAVE_TARGET_PROFILE");
                dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_INPUT_FILE");
                dpVarList = removeDpVar(dpVarList, "PROFILE_VERSION_URN");
                dpVarList = removeDpVar(dpVarList, "PROFILE_INTERNAL_PATH");
                dpVarList = removeDpVar(dpVarList, "EXECUTION_MODE");
                dpVarList = removeDpVar(dpVarList, "POST_SQL_SCRIPT_URN");
                dpVarList = removeDpVar(dpVarList, "ENABLE_DATA_MASK");
                dpVarList = removeDpVar(dpVarList, "MASKING_DEFINITION_NAME");
                break;
            case PROC_DB_PDB_CLONE:
            	dpVarList = removeDpVar(dpVarList, "SRC_DB_CRED");
            	dpVarList = removeDpVar(dpVarList, "SRC_HOST_CRED");
            	dpVarList = removeDpVar(dpVarList, "DEST_CDB_CRED");
            	dpVarList = removeDpVar(dpVarList, "DEST_HOST_CRED");
            	dpVarList = removeDpVar(dpVarList, "PRE_SCRIPT_URN");
            	dpVarList = removeDpVar(dpVarList, "POST_SCRIPT_URN");
            	dpVarList = removeDpVar(dpVarList, "DB_LINK_USER");
            	dpVarList = removeDpVar(dpVarList, "SRC_WALLET_PWD");
            	dpVarList = removeDpVar(dpVarList, "DEST_WALLET_PWD");
            	dpVarList = removeDpVar(dpVarList, "CLONE_SQL_SCRIPT_LOC");
            	dpVarList = removeDpVar(dpVarList, "NONCDB_PDB_SCRIPT_LOC");
            	dpVarList = removeDpVar(dpVarList, "POST_SQL_RUN_AS_USER");
            	dpVarList = removeDpVar(dpVarList, "POST_SQL_RUN_AS_USER_PWD");
            	// This procedure also drops its work directory variable, unlike the relocation and
            	// clone cases.
            	dpVarList = removeDpVar(dpVarList, "DEST_WORK_DIR");
            	dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_INPUT_FILE");
            	dpVarList = removeDpVar(dpVarList, "POST_SQL_SCRIPT_URN");
            	dpVarList = removeDpVar(dpVarList, "DEST_PDB_ADMIN_PWD");
            	break;
            default:
                logger.severe("Unsupported procedure: " + getCurrentProcedure().getName(), new Object[]{});
                throw new ProcedureException("Unsupported procedure: " + getCurrentProcedure().getName());
        }
        
        return dpVarList;
    }
	
	/**
	 * Removes a specific DP variable from the list of DP variables
	 * @param dpVarList - The raw list of DP variables in "key=value" format
	 * @param dpVar - The specific DP variable to be stripped off from the DP variable list
	 * @return the new DP variable list in which the specified DP variable is removed
	 */
	private String removeDpVar(String dpVarList, String dpVar) {
	    // Matching is by plain substring, not by key: a name contained in another key or a value
	    // matches there too, and only the first occurrence is considered.
	    if (dpVarList.indexOf(dpVar) != -1) {
	        logger.info("Removing DP Variable '" + dpVar + "' from input parameter file.", new Object[]{});
	        
	        // Removes from the start of the match through its newline, e.g. "A=1\nB=2\n" with "A"
	        // becomes "B=2\n". If the match starts mid-line, the text before it on that line
	        // stays.
	        int startIndex = dpVarList.indexOf(dpVar);
	        int endIndex = dpVarList.indexOf("\n", startIndex);
	        // the last entry may have no trailing newline
	        int removeEnd = endIndex == -1 ? dpVarList.length() : endIndex + 1;
	        
	        // replace() drops every copy of that exact text in the list, not only the one found.
	        dpVarList = dpVarList.replace(dpVarList.substring(startIndex, removeEnd), "");
	    }
	    
	    return dpVarList;
	}
	
}
