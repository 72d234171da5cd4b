/*
 * Prepares the "Clone database as PDB" migration procedure. It reads the MAINTENANCE_WINDOW_ID
 * variable, fetches that window's targets and their newline-separated name=value input text, and
 * turns the text into procedure variables and instance fields. From those fields it fills the
 * ConfigData of the noncdb_pdb_clone profile procedure and stores it in the
 * DYNAMIC_MIGRATE_CLONE_CONFIG_DATA execution variable. execute runs setInputData, loadDPVariables
 * and setProcedureConfiguration in a fixed order. Each later step reads instance fields that the
 * earlier one filled, rather than taking return values.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.migration;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Initializes DP for migration procedures "Clone database as PDB"
 */

public class DbPdbCloneInitializeDP extends DbProvCommonComputeStep {
    /**
     * GUIDs of the maintenance window targets, in the order the window manager returns them; a new
     * list is made on each setInputData call.
     */
    protected ArrayList<String> mTargetGuidList;
    protected String mNormalCredGuid;
    protected  String srcWorkDirLoc;

    protected String mRootCredGuid;
    /**
     * Input text of the last target handled by setInputData, with carriage returns removed.
     * loadDPVariables parses only this text, so with several targets only the last target's values
     * reach the fields.
     */
    private String mInputData = null;
    protected String mMaintenanceWindowId = null;
    protected String mMaintenanceWindowPurpose;

    /**
     * Name passed to MigrateDBtoPDBUtil.getProfileProcedureConfiguration to fetch the
     * configuration that this step fills.
     */
    private String procName = "noncdb_pdb_clone";

    protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;
    protected GIManager mGIManager = null;
    /**
     * Parsed input of each target, keyed by target GUID, filled by setInputData through
     * processTargetInputData.
     */
    private Map<String, Map<String, String>> targetInputData = new HashMap<String, Map<String, String>>();
    protected static final Logger logger = Logger.getLogger(DbPdbCloneInitializeDP.class);
    /**
     * This field and the ones after it through postRunAsUser stay null until loadDPVariables meets
     * the matching name; setProcedureConfiguration passes a null field on as it is.
     */
    private String srcHostCreds = null;
    private String srcDBCreds = null;
    private String srcTargetName = null;
    private String srcTargetType = null;
    private String srcWalletPwd = null;

    private String destPDBName = null;
    private String destPDBTgtName = null;
    private String dbLinkName = null;
    private String destCDBCred = null;
    private String destHostCred = null;
    private String destWalletPwd = null;
    private String destWorkDir = null;
    private String destDataFileLoc = null;
    private String destAdminName = null;
    private String destAdminPwd = null;

    /**
     * Not read from the input text; execute looks it up from the source target's GUID.
     */
    private String destCDBName= null;

    private String destFileLoc = null;
    private String storageMaxSize = null;
    private String maxSharedtempSize = null;
    private String loggingType = null;
    private String excludeStandby = null;
    private String maskDefName = null;
    private String preScriptURN= null;
    private String postScriptURN= null;
    private String postSqlScriptURN = null;
    private String postSQLScriptPWD = null;
    private String postRunAsUser = null;
    
    /**
     * Needs giMaintenanceWindowManager and mMaintenanceWindowId to be set first, as execute does.
     * It fails with a ProcedureException when the window has no targets, so the later steps see at
     * least one GUID.
     */
    protected void setInputData() throws ProcedureException, SQLException {
        this.mTargetGuidList = new ArrayList<String>();

        List<GIMaintenanceWindowTarget> maintTargets = null;

        maintTargets = this.giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);

        if (maintTargets.size() < 1) {
            writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
            throw new ProcedureException("\n No targets are added to the maintenance windows");

        }
        for (GIMaintenanceWindowTarget tgt : maintTargets) {
           
        	// Each pass overwrites mInputData, so after the loop it holds the last target's text.
        	// Removing "\r" turns CRLF line ends into plain "\n" ones, so "A=b\r\n" later parses
        	// to the value "b" rather than "b\r".
        	this.mInputData = tgt.getmInputDataNVP();
            if (this.mInputData != null)
                this.mInputData = this.mInputData.replace("\r", "");

            this.mTargetGuidList.add(tgt.getmTargetGuid());
            // A GUID that appears twice is added to mTargetGuidList twice, but targetInputData
            // keeps only the parse of its last occurrence.
            this.targetInputData.put(tgt.getmTargetGuid(), processTargetInputData(this.mInputData));
         
        }

    }

    /**
     * Parses mInputData as "name=value" lines. A line with no "=" yields the name with an empty
     * value; a line is split at its first "=" only, so values may contain "=" (for example
     * "PWD=a=b" gives the value "a=b").
     */
    protected void loadDPVariables() throws ProcedureException {

        // With no input text, every field stays null and no variable is set.
        if (this.mInputData == null) {
            return;
        }

        String[] lines = this.mInputData.split("\n");

        for (String line : lines) {

            String[] pair = line.split("=", 2);
            String name = "";
            String value = "";

            if (pair.length == 2) {
                name = pair[0];
                value = pair[1];
            } else if (pair.length == 1) {
                name = pair[0];
            } else
                continue;

            try {
                // Names that contain PASSWORD or PWD, in any case, are only logged masked and are
                // never written as procedure variables. The field assignments below still run for
                // them, so DEST_PDB_ADMIN_PWD still reaches destAdminPwd.
                if (name.toUpperCase().contains("PASSWORD") || name.toUpperCase().contains("PWD"))
                    writeDebugMsgToJobLog("\n\n" + name + " | " + "******");
                else {
                    // Only a variable that is still null or blank gets filled, so a value already
                    // set on the procedure wins. For example, if DEST_WORK_DIR already holds a
                    // path, the line DEST_WORK_DIR=/tmp leaves the variable as it is, but the
                    // destWorkDir field still becomes /tmp.
                    if (getVariableValueAsString(name) == null || getVariableValueAsString(name).trim().isEmpty())
                        setVariableValue(name, value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                }
                // Names match case-insensitively, and only the POST_SQL_RUN_AS_USER_PWD test trims
                // the name first. A name not listed here may still be set as a variable above but
                // fills no field. A repeated name leaves its last value in the field.
                if (name.equalsIgnoreCase("normal_credential"))
                    this.srcHostCreds = value;

                else if (name.equalsIgnoreCase("database_credential"))
                    this.srcDBCreds = value;

                else  if  (name.equalsIgnoreCase("SRC_WORK_DIR"))
                    srcWorkDirLoc =   value;
                else if (name.equalsIgnoreCase("target_list"))
                    this.srcTargetName = value;

                else if (name.equalsIgnoreCase("target_type"))
                    this.srcTargetType = value;

                else if (name.equalsIgnoreCase("SRC_WALLET_PWD"))
                    this.srcWalletPwd = value;
                
                else if (name.equalsIgnoreCase("DEST_PDB_NAME"))
                    this.destPDBName = value;
                
                else if (name.equalsIgnoreCase("DEST_PDB_TARGET_NAME"))
                    this.destPDBTgtName = value;
                
                else if (name.equalsIgnoreCase("DB_LINK_NAME"))
                    this.dbLinkName = value;
                
                else if (name.equalsIgnoreCase("DEST_CDB_CRED"))
                    this.destCDBCred = value;
                
                else if (name.equalsIgnoreCase("DEST_HOST_CRED"))
                    this.destHostCred = value;
                
                else if (name.equalsIgnoreCase("DEST_WALLET_PWD"))
                    this.destWalletPwd = value;
                
                else if (name.equalsIgnoreCase("DEST_WORK_DIR"))
                    this.destWorkDir = value;
                
                else if (name.equalsIgnoreCase("DATAFILES_LOCATION"))
                    this.destDataFileLoc = value;
                
                else if (name.equalsIgnoreCase("DEST_PDB_ADMIN_NAME"))
                    this.destAdminName = value;
                
                else if (name.equalsIgnoreCase("DEST_PDB_ADMIN_PWD"))
                    this.destAdminPwd = value;
                
                else if (name.trim().equalsIgnoreCase("POST_SQL_RUN_AS_USER_PWD"))
                    this.postSQLScriptPWD = value;
                
                else if (name.equalsIgnoreCase("POST_SQL_SCRIPT_URN"))
                    this.postSqlScriptURN = value;
                
                else if (name.equalsIgnoreCase("POST_SQL_RUN_AS_USER"))
                    this.postRunAsUser = value;
                
                else if (name.equalsIgnoreCase("PRE_SCRIPT_URN"))
                    this.preScriptURN = value;

                else if (name.equalsIgnoreCase("POST_SCRIPT_URN"))
                    this.postScriptURN = value;
                
                else if (name.equalsIgnoreCase("MASKING_DEFINITION_NAME"))
                    this.maskDefName = value;
                
                else if (name.equalsIgnoreCase("EXCLUDE_STANDBYS"))
                    this.excludeStandby = value;
                
                else if (name.equalsIgnoreCase("LOGGING_TYPE"))
                    this.loggingType = value;
                
                else if  (name.equalsIgnoreCase("STORAGE_MAX_SHARED_TEMP_SIZE"))
                    this.maxSharedtempSize = value;
                
               else  if  (name.equalsIgnoreCase("STORAGE_MAX_SIZE"))
                    this.storageMaxSize = value;                
            }
            catch (LockedVariableException lveEx) {
                // A locked variable ends the parse; lines after it are not read.
                writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
                throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
            }
        }
    }

    @Override
    public Object execute() throws ProcedureException {

        ExecutionData ed = getExecData();
        try {
         // Both managers use the step's connection. setInputData queries through
         // giMaintenanceWindowManager, so it has to be built before that call.
         this.giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());

        this.mGIManager = new GIManager(getConn());

        writeDebugMsgToJobLog("\nStarting pre processing routine...");

        writeDebugMsgToJobLog("\n\t Getting maintenance window ID...");
         // Read before setInputData, which queries the window with this id.
         this.mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
        writeDebugMsgToJobLog("\n\t \t Maintenance ID = " + this.mMaintenanceWindowId);

        writeDebugMsgToJobLog("\n\t Getting maintenance window purpose...");
          setInputData();

        writeDebugMsgToJobLog("\n\t Getting input data maintenance window received.");

        writeDebugMsgToJobLog("\n\t Loading DP variables values using input data...");
        // Must follow setInputData, which fills the mInputData that this call parses.
        loadDPVariables();
        writeDebugMsgToJobLog("\n\t Loading DP variables values using input data complete.");
     
        
        // srcTargetName and srcTargetType come from the target_list and target_type input lines;
        // the destination CDB name is then looked up from this GUID.
        String srcCDBGuid =  DbProvCommonUtil.getTargetGUID(this.srcTargetName, this.srcTargetType);
        
        this.destCDBName = MigrateDBtoPDBUtil.getDesctTargetCDBName(srcCDBGuid, getConn());
        ProcedureConfiguration configuration = MigrateDBtoPDBUtil.getProfileProcedureConfiguration(procName);
        ConfigData innerData = this.setProcedureConfiguration(configuration);
        // The config data is stored only when the variable exists and data was built; otherwise
        // the step ends without an error.
        Variable cVar = ed.getVar("DYNAMIC_MIGRATE_CLONE_CONFIG_DATA");
        if (null != cVar && null != innerData)
            cVar.setValue(innerData);

        // The result is carried by the execution variable, not by the return value.
        return null;
        }
        catch(Exception e)
        {
            // Every failure, including a ProcedureException from the steps above, is rethrown as a
            // new ProcedureException with the cause's message appended to its text; the cause
            // itself is not attached.
            throw new ProcedureException("Error occured in the execute funtions. Check OMS logs for details" + e.getMessage());
        }
    }

    /**
     * This method is used to dynamically set the Generic Compute Step Procedure
     * Configuration Data
     */
    private ConfigData setProcedureConfiguration(final ProcedureConfiguration configuration) throws Exception {
        // Fills the configuration's own ConfigData and returns that same object. Each value is
        // read back and logged, but the wallet, admin and run-as-user passwords are logged only as
        // asterisks.
        ConfigData data = configuration.getConfigData();
        try {
            writeDebugMsgToJobLog("\n\n**** MIGRATE DB TO PDB TARGET LIST CREATION START ****** ");
            setStringValueToDPVariable(data, "SRC_DB_TARGET_NAME", this.srcTargetName, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("SRC_DB_TARGET_NAME:" + getVariableValueAsString(data, "SRC_DB_TARGET_NAME"));

            setStringValueToDPVariable(data, "SRC_DB_TARGET_TYPE", this.srcTargetType, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("SRC_DB_TARGET_TYPE:" + getVariableValueAsString(data, "SRC_DB_TARGET_TYPE"));

            setStringValueToDPVariable(data, "SRC_DB_CRED", this.srcDBCreds, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("SRC_DB_CRED:" + getVariableValueAsString(data, "SRC_DB_CRED"));

            setStringValueToDPVariable(data, "SRC_HOST_CRED", this.srcHostCreds, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("SRC_HOST_CRED:" + getVariableValueAsString(data, "SRC_HOST_CRED"));

            setStringValueToDPVariable(data, "SRC_WALLET_PWD", this.srcWalletPwd, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("SRC_WALLET_PWD:" + "******");

            setStringValueToDPVariable(data, "SRC_WORK_DIR", this.srcWorkDirLoc, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("SRC_WORK_DIR:" + getVariableValueAsString(data, "SRC_WORK_DIR"));

            setStringValueToDPVariable(data, "DEST_PDB_NAME", this.destPDBName, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("DEST_PDB_NAME:" + getVariableValueAsString(data, "DEST_PDB_NAME"));

            setStringValueToDPVariable(data, "DEST_PDB_DISPLAY_NAME", this.destPDBTgtName, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("DEST_PDB_DISPLAY_NAME:" + getVariableValueAsString(data, "DEST_PDB_DISPLAY_NAME"));

            setStringValueToDPVariable(data, "DEST_CDB_TARGET_NAME", this.destCDBName, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("DEST_CDB_TARGET_NAME:" + getVariableValueAsString(data, "DEST_CDB_TARGET_NAME"));

            // The destination CDB type is taken from the source target type, so the source and the
            // destination share one type.
            setStringValueToDPVariable(data, "DEST_CDB_TARGET_TYPE", this.srcTargetType, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("DEST_CDB_TARGET_TYPE:" + getVariableValueAsString(data, "DEST_CDB_TARGET_TYPE"));

            setStringValueToDPVariable(data, "DEST_CDB_CRED", this.destCDBCred, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("DEST_CDB_CRED:" + getVariableValueAsString(data, "DEST_CDB_CRED"));

            setStringValueToDPVariable(data, "DEST_HOST_CRED", this.destHostCred, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("DEST_HOST_CRED:" + getVariableValueAsString(data, "DEST_HOST_CRED"));
            
            setStringValueToDPVariable(data, "DEST_WALLET_PWD", this.destWalletPwd, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("DEST_WALLET_PWD:" + "******");
            
            setStringValueToDPVariable(data, "DB_LINK_NAME", this.dbLinkName, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("DB_LINK_NAME:" + getVariableValueAsString(data, "DB_LINK_NAME"));
            
            setStringValueToDPVariable(data, "DEST_WORK_DIR", this.destWorkDir, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("DEST_WORK_DIR:" + getVariableValueAsString(data, "DEST_WORK_DIR"));
            
            setStringValueToDPVariable(data, "DATAFILES_LOCATION", this.destDataFileLoc, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("DATAFILES_LOCATION:" + getVariableValueAsString(data, "DATAFILES_LOCATION"));
            
            setStringValueToDPVariable(data, "STORAGE_MAX_SIZE", this.storageMaxSize, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("STORAGE_MAX_SIZE:" + getVariableValueAsString(data, "STORAGE_MAX_SIZE"));
            
            
            setStringValueToDPVariable(data, "DEST_PDB_ADMIN_NAME", this.destAdminName, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("DEST_PDB_ADMIN_NAME:" + getVariableValueAsString(data, "DEST_PDB_ADMIN_NAME"));
            
            setStringValueToDPVariable(data, "DEST_PDB_ADMIN_PWD", this.destAdminPwd, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("DEST_PDB_ADMIN_PWD:" + "******");
            
            
            setStringValueToDPVariable(data, "STORAGE_MAX_SHARED_TEMP_SIZE", this.maxSharedtempSize, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("STORAGE_MAX_SHARED_TEMP_SIZE:" + getVariableValueAsString(data, "STORAGE_MAX_SHARED_TEMP_SIZE"));
            
            
            setStringValueToDPVariable(data, "LOGGING_TYPE", this.loggingType, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("LOGGING_TYPE:" + getVariableValueAsString(data, "LOGGING_TYPE"));
            
            
            setStringValueToDPVariable(data, "EXCLUDE_STANDBYS", this.excludeStandby, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("EXCLUDE_STANDBYS:" + getVariableValueAsString(data, "EXCLUDE_STANDBYS"));
            
            
            setStringValueToDPVariable(data, "MASKING_DEFINITION_NAME", this.maskDefName, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("MASKING_DEFINITION_NAME:" + getVariableValueAsString(data, "MASKING_DEFINITION_NAME"));

            setStringValueToDPVariable(data, "PRE_SCRIPT_URN", this.preScriptURN, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("PRE_SCRIPT_URN:" + getVariableValueAsString(data, "PRE_SCRIPT_URN"));
            
            setStringValueToDPVariable(data, "POST_SCRIPT_URN", this.postScriptURN, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("POST_SCRIPT_URN:" + getVariableValueAsString(data, "POST_SCRIPT_URN"));
            
            setStringValueToDPVariable(data, "POST_SQL_RUN_AS_USER", this.postRunAsUser, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("POST_SQL_RUN_AS_USER:" + getVariableValueAsString(data, "POST_SQL_RUN_AS_USER"));
            
            // The name keeps a trailing space, as the procedure declares it
            // (DbPdbCloneConstants.POST_SQL_RUN_AS_USER_PWD).
            setStringValueToDPVariable(data, "POST_SQL_RUN_AS_USER_PWD ", this.postSQLScriptPWD, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("POST_SQL_RUN_AS_USER_PWD :" + "******");
            
            
            setStringValueToDPVariable(data, "POST_SQL_SCRIPT_URN", this.postSqlScriptURN, false);
            writeDebugMsgToJobLog("\n\t");
            writeDebugMsgToJobLog("POST_SQL_SCRIPT_URN:" + getVariableValueAsString(data, "POST_SQL_SCRIPT_URN"));
            
            
            // Always set to Y; this value does not come from the input text.
            setStringValueToDPVariable(data, "SKIP_CLONE_PROPERTIES", "Y", false);
           

            return data;
        } catch (LockedVariableException e) {
            // execute wraps this again in a ProcedureException.
            throw new Exception("Error in creating config properties of Cleanup DP Software.  Check OMS logs for more details.", e);

        }

    }


    /**
     * Parses input as "name=value" lines: a line with no "=" maps to an empty value, a
     * line with several "=" is skipped, and empty names are dropped. A repeated name keeps its
     * last value. Null input gives an empty map.
     */
    private Map<String, String> processTargetInputData(String inputData) {

        // Unlike loadDPVariables, the split has no limit, so a value that contains "=" drops the
        // whole line here. Example: "A=1\nB=\nC=x=y" gives {A=1, B=""}, because "B=" splits to one
        // part and "C=x=y" splits to three.
        Map<String, String> iData = new HashMap<String, String>();
        if (inputData != null) {
            String[] lines = inputData.split("\n");

            for (String line : lines) {

                String[] pair = line.split("=");
                String name = "";
                String value = "";
                if (pair.length == 2) {
                    name = pair[0];
                    value = pair[1];
                } else if (pair.length == 1) {
                    name = pair[0];
                } else
                    continue;

                if (!(DbProvCommonUtil.isNullOrEmpty(name)))
                    iData.put(name, value);
            }
        }
        return iData;

    }
    

}
