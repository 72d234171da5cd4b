/*
 * Prepares the procedure variables and host target lists that the later steps of a cluster (Grid
 * Infrastructure plus database) provisioning job rely on. execute runs once and calls a fixed
 * series of private helpers in order. Each helper reads procedure variables and writes derived
 * ones back, so later helpers depend on values that earlier ones stored, such as the deploy flags,
 * the platform flags, PRESTAGE and the product versions. Two instance fields carry state between
 * helpers: windows, set by setPlatformDetails, and upgradeType, set before target lists are built;
 * both steer how buildTargetList and the reference host builders attach OS and root credentials.
 * Errors are written to the job log and rethrown as ProcedureException, which ends the step.
 */
package oracle.sysman.db.provisioning.model.rac.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.bean.plugin.DbProvCommonEMPluginHandler;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.beans.plugin.DbProvCommonPluginNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.common.validate.DbProvisioningValidationException;
import oracle.sysman.db.provisioning.model.common.validate.DbProvisioningValidator;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emo.util.rconfig.RConfigLogger;

/**
 * Compute step whose work is all in execute. Every helper reads and writes procedure variables
 * through accessors it inherits, such as getVariableValueAsString and setVariableValue, so the
 * step only works while its procedure's execution data is in place.
 */
public class DbProvisioningRACInitializeDP extends
                                               DbProvCommonComputeStep
{

    
    
    /**
     * Loaded at the start of execute from resBundleName in the execution context's locale. Every
     * error message in this class is looked up here, so no helper that can fail may run before
     * execute has set it.
     */
    private ResourceBundle        resBundle;
    private static final String   resBundleName = "oracle.sysman.db.provisioning.model.rac.dp.rb.DbProvisioningRACDPErrMsg";
    

    /**
     * Written into PRESTAGE by setPreStageOption when that variable has no value.
     */
    private final static String FALSE              = "false";
    private final static String TRUE               = "true";
    /**
     * Stays false until setPlatformDetails derives it from the first host's ARU id. After that it
     * skips the PDP check and the dispatch location in execute, and it stops root credentials from
     * being attached in buildTargetList and the reference host builders.
     */
    private boolean windows = false;
    /**
     * Fixed once, when this step object is built: "RAC-" followed by the current time in
     * milliseconds. setSessionTS copies it only into an empty SESSION_TS_LOC.
     */
    private final String sessionTS = "RAC-"+new Date().getTime();
    /**
     * Plugin id that checkAndDeployPlugins compares, ignoring case, with each missing plugin it is
     * told about. Only this plugin is deployed on the spot; other missing plugins are just logged.
     */
    private static final String dbPlugin = "oracle.sysman.db";

    /**
     * Name of the string property that setDerivedData reads to choose the separator between disk
     * groups in ASM_DISK_LISTS.
     */
    private static final String DBPROV_DISKGROUP_SEPARATOR = "DBPROV_DISKGROUP_SEPARATOR";
    
    /**
     * Separates the host:home entries of ORACLE_HOME_TARGET_DETAILS when buildTargetList resolves
     * Oracle home credentials.
     */
    private String semiColon = ";";
    /**
     * Null until createGiTargetLists sets "GIUPGRADE" or createDbTargetLists sets "HOMEUPGRADE".
     * buildTargetList reads it only when a preferred credential set is given and
     * CREDSET_TARGET_TYPE is OracleHome, to pick the GI or database way of finding credentials.
     */
    private String upgradeType = null;
    /* (non-Javadoc)
     * @see oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep#execute()
     */
    @Override
    public Object execute() throws ProcedureException
    {

        // The order of the calls below matters: setDerivedData, for example, reads DEPLOY_GI and
        // DEPLOY_DB written by updateDeployAndConfigureFlags, IS_WINDOWS written by
        // setPlatformDetails, and product versions that createTargetLists may fill in.
        writeDebugMsgToJobLog("\n\n***** RAC DB Provisioning Initialize Compute Step Start *****");
        
        // This must come first, because validateTargetlist and every later error path read their
        // messages from resBundle.
        resBundle = ResourceBundle.getBundle(resBundleName, EMExecutionContext.getExecutionContext().getLocale());

	    // TARGET_HOST_LIST is kept as one comma separated string for validation and node names,
	    // and is split into a list further down.
	    String sTargetList = getVariableValueAsString("TARGET_HOST_LIST");
        writeDebugMsgToJobLog("\n\nSelected Targets for Provisioning : " + sTargetList);

        //Validation on target list - empty target list, duplicate targets
        validateTargetlist(sTargetList);
        
        // Builds TARGET_NODE_LIST from the short OS host names found for the hosts. It runs one
        // repository query per host and never fails the step.
        setTargeNodeList(sTargetList);
        
        // Sets JOB_STAGE_LOC only when it has no value, so a location already given is kept.
        setJobStageLoc(getCurrentProcedure(), this.getExecData());

        // The procedure and execution data passed in are not read by setSessionTS; it works
        // through the inherited variable accessors.
        setSessionTS(getCurrentProcedure(), this.getExecData());

        // EXEC_MODE must have a value before updatePrereqPauseFlag reads it; setExecMode supplies
        // the PREREQ_DEPLOY default.
        setExecMode();
        
        setGIDBCompLoc();
        
        // Fails the step when DEPLOY_MODE has no value. Later helpers therefore call
        // compareToIgnoreCase on DEPLOY_MODE without a null check.
        updateDeployAndConfigureFlags();
        
        // Keeps the order of TARGET_HOST_LIST. The first entry becomes the first host in the GI
        // and database target lists.
        List<String> tgtHostList = DbProvCommonUtil.explodeString(sTargetList, ",");
        
        // Plugins are checked and the database plugin is deployed before any target list is built,
        // because buildTargetList fails the step when a host's agent has a database plugin below
        // the required minimum.
        checkAndDeployPlugins(tgtHostList);
        
        // Sets the windows field, which the PDP check just below and every credential helper after
        // it depend on.
        setPlatformDetails(tgtHostList);

        // First of two calls; the second comes at the end of createTargetLists. This one gives
        // PRESTAGE its "false" default before createTargetLists reads it, and computes home names
        // from whatever product versions are known at this point.
        setCommonVariables();
        // Compared with Boolean.TRUE.toString(), which is case sensitive, so only the exact value
        // "true" skips the PDP check.
        String skipRoot = getVariableValueAsString("SKIP_ROOT");
        
        if(windows != true && !Boolean.TRUE.toString().equals(skipRoot)){
            validatePdpSettings(tgtHostList);
        }

        // Runs after setExecMode, so EXEC_MODE already holds at least the default value.
        updatePrereqPauseFlag();
        
        // May fill in GI_PRODUCT_VERSION, DB_PRODUCT_VERSION, IS_GI_GOLD and IS_DB_GOLD from the
        // software library components; setDerivedData, called next, depends on these.
        createTargetLists(tgtHostList);
        
        setDerivedData();
        
        // Must follow createTargetLists, because it copies one of the install target lists filled
        // there.
        createCommonTargetList();
        
        // Only non-Windows runs derive the dispatch location from WORK_DIR_LOC and SESSION_TS_LOC,
        // the latter set by setSessionTS.
        if (windows != true) {
            setDispatchLoc("WORK_DIR_LOC", "SESSION_TS_LOC");
        }

        replaceQuotes();
        
        //Initialize the unset agent TNS admin location
        initializeUnsetAgentTNSAdmin();
        
        //Set the root scripts execution mode
        initializeRootScriptsExecutionMode();

        writeDebugMsgToJobLog("\n\n***** DB Provisioning Initialize Compute Step End *****\n");

        // Nothing is returned; all results of the step are in the procedure variables and target
        // lists.
        return null;
    }
    
    /**
     * 
     * @param tgtHostList
     * @throws ProcedureException
     */
    private void validateTargetlist(String tgtHostList) throws ProcedureException
	{
    	// The validator checks the comma separated list against the repository through the step's
    	// connection, with every entry taken as a target of type host.
    	try
        {
			DbProvisioningValidator.validateTargetList(getConn(), tgtHostList, "host");
        }
        catch (DbProvisioningValidationException e)
        {
            // Only the three codes handled below end the step; with any other code from the
            // validator, execution leaves the switch and the step goes on.
            switch (e.getErrorCode())
            {
                case TARGET_EMPTY:
                    writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_TGT_LIST_EMPTY"));
                    throw new ProcedureException(resBundle.getString("DP_ERR_TGT_LIST_EMPTY"));
                case DUPLICATE_TARGET:
                    writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_TGT_LIST_DUPLICATE"));
                    throw new ProcedureException(resBundle.getString("DP_ERR_TGT_LIST_DUPLICATE"));
                case PROVISIONING_NOT_SUPPORTED_FOR_OPC:
                	// The whole comma separated host list is placed into the message as its single
                	// argument.
                	String message = MessageFormat.format(resBundle.getString("DP_ERR_TGT_LIST_OPC_TARGET"), new String[]{ tgtHostList});
                	writeErrMsgToJobLog("\n\n" + message);
                    throw new ProcedureException(message);
            }
        }

	}

    /**
     * Function to verify the PDP login credentials. The function makes calls to the super classes PDP implementation.
     * @param tgtHostList
     * @throws ProcedureException
     */
    private void validatePdpSettings(List<String> tgtHostList) throws ProcedureException
    {
        // A null or empty host list skips the PDP check entirely.
        if (null != tgtHostList && tgtHostList.size() > 0)
        {
            writeDebugMsgToJobLog(" \n\n ***** Checking the PDP (sudo/powerbroker) setting for hosts *****");
            // The two lists are filled in the same order, so position k in both refers to one
            // role: DB host, DB root, DB reference host, GI host, GI root and GI reference host.
            // Variables without a value are added as they are read.
            List<String> credNameList = new ArrayList<String>();
            List<String> credSetList = new ArrayList<String>();
            
            credNameList.add(getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES"));
            credNameList.add(getVariableValueAsString("DB_HOST_ROOT_CREDNAMES"));
            credNameList.add(getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME"));
            credNameList.add(getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES"));
            credNameList.add(getVariableValueAsString("GI_HOST_ROOT_CREDNAMES"));
            credNameList.add(getVariableValueAsString("GI_REFHOST_NORMAL_CREDNAME"));
            
            credSetList.add(getVariableValueAsString("DB_HOST_PREF_CRED_SET"));
            credSetList.add(getVariableValueAsString("DB_HOST_ROOT_PREF_CRED_SET"));
            credSetList.add(getVariableValueAsString("DB_REFHOST_NORMAL_CRED_SET"));
            credSetList.add(getVariableValueAsString("GI_HOST_PREF_CRED_SET"));
            credSetList.add(getVariableValueAsString("GI_HOST_ROOT_PREF_CRED_SET"));
            credSetList.add(getVariableValueAsString("GI_REFHOST_NORMAL_CRED_SET"));
            
            try
            {
                // Checks privilege delegation for every host with each credential name and
                // credential set. When hosts lack the settings, it throws
                // DbProvCommonPDPNotFoundException listing them.
                validatePDPForCredentialsAndHosts(tgtHostList, credNameList, credSetList);
                writeDebugMsgToJobLog("\n\n PDP settings successful");
            }
            catch (DbProvCommonPDPNotFoundException e)
            {
                // The hosts without PDP settings are joined with commas for both logs. The
                // ProcedureException carries the original exception's own message.
                writeErrMsgToJobLog("\n\n The hosts " + DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",")
                        + " do not have the PDP settings done. Please go to Setup->Security->Privilege Delegation to set it.");
                writeDebugMsgToJobLog("\n\n The hosts " + DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",")
                        + " do not have the PDP settings done. Please go to Setup->Security->Privilege Delegation to set it.");
                throw new ProcedureException(e.getMessage());
            }
            catch (EMCredentialException e)
            {
                writeErrMsgToJobLog("\n\n " + e.getMessage() + "\n");
                writeDebugMsgToJobLog("\n\n " + e.getMessage() + "\n");
                throw new ProcedureException(e.getMessage()); 
            }
            catch (Exception e)
            {
                writeErrMsgToJobLog("\n\nError occured while fetching credentials.\n");
                throw new ProcedureException(e.getMessage());
            }

        }
    }
    
    /**
     * 
     * @throws ProcedureException
     */
    private void updatePrereqPauseFlag() throws ProcedureException{
        try
        {
            
            //If the prereq mode variable is initialized but pause variable is null, disable it
            String eMode = getVariableValueAsString("EXEC_MODE");
            String pausePrereq = getVariableValueAsString("PAUSE_AFTER_PREREQ");
            if(!DbProvCommonUtil.isNullOrEmpty(eMode)) {
                // Example: EXEC_MODE "prereq" with no PAUSE_AFTER_PREREQ, or "DEPLOY" with any
                // pause value, sets the flag to "false". "PREREQ" with "true" keeps "true". The
                // comparison ignores case.
                boolean prereqEnabled = ((eMode.compareToIgnoreCase("PREREQ") == 0) || (eMode.compareToIgnoreCase("PREREQ_DEPLOY") == 0));
                //enable pause after prereq only if the exec mode is prereq or prereq_deploy and pause flag is not null
                if((prereqEnabled && DbProvCommonUtil.isNullOrEmpty(pausePrereq)) || !prereqEnabled){
                    //disable pause after prereq as pause flag is not enabled by default
                    setVariableValue("PAUSE_AFTER_PREREQ", "false", this.getExecData());
                }
            }
            
            writeDebugMsgToJobLog("\n\n Pause after prerequisites : " + this.getVariableValueAsString("PAUSE_AFTER_PREREQ"));
           
            //If RUN_CVU_FROM_OH is not set, derive it from the GI version.
            //If it is set to true while the GI version is not greater than 12.1.0.2, fail the program
            String runCvuFromOH = getVariableValueAsString("RUN_CVU_FROM_OH");
            
            String deploy = getVariableValueAsString("DEPLOY_MODE");
            String customComp =  getVariableValueAsString("CUSTOM_CVU_COMP");
            
            if (DbProvCommonUtil.isNullOrEmpty(runCvuFromOH))
            {
                if (this.isGiVersionGreaterThan12102())
                {
                    setVariableValue("RUN_CVU_FROM_OH", Boolean.toString(true));
                    writeDebugMsgToJobLog("\n\nSetting Run CVU from Oracle Home: true");
                }
                else
                {
                    setVariableValue("RUN_CVU_FROM_OH", Boolean.toString(false));
                    writeDebugMsgToJobLog("\n\nSetting Run CVU from Oracle Home: false");
                }
            }
            else
            {
                writeDebugMsgToJobLog("\n\nRun CVU from Oracle Home: " + runCvuFromOH);
                // Only an explicit "true", ignoring case, fails the step on older GI versions.
                // "false" or any other value is accepted and logged.
                if (!this.isGiVersionGreaterThan12102() && runCvuFromOH.equalsIgnoreCase("true"))
                {
                    writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_RUN_FROM_OH_NOT_APPLICABLE"));
                    throw new ProcedureException(resBundle.getString("DP_ERR_RUN_FROM_OH_NOT_APPLICABLE"));
                }
            }

        }
        catch (LockedVariableException e)
        {
            String errMsg = MessageFormat.format(resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "PAUSE_AFTER_PREREQ");
            writeErrMsgToJobLog("\n\n" + errMsg);
            throw new ProcedureException(errMsg);
        }

    
    }
    
    /**
     * Function checks if the required EM plugins are deployed for the selected targets and deploys the
     * database plugin on the hosts where it is missing.
     * 
     * @param hostList
     * @throws ProcedureException
     */
    private void checkAndDeployPlugins(List<String> hostList) throws ProcedureException
    {
        writeDebugMsgToJobLog("\n\n ***** Checking for necessary plugins in the target hosts ***** ");
        // The handler is built fresh for each call and keeps no state between steps.
        DbProvCommonEMPluginHandler pluginHandler = new DbProvCommonEMPluginHandler();
        
        String propertyNameToCheck = "DEPLOY_CONFIG_PLUGINS";
        
        try
        {
            // Checks the plugins required for the "DBPROV" / "SIHA_SIDB" pair, as listed under
            // DEPLOY_CONFIG_PLUGINS, on every host. When any are missing it throws
            // DbProvCommonPluginNotFoundException.
            pluginHandler.checkRequiredPluginsInHosts(this.getConn(), "DBPROV", "SIHA_SIDB", propertyNameToCheck, hostList);
            writeDebugMsgToJobLog("\n\n Plugin check successful");
        }
        catch (DbProvCommonPluginNotFoundException e)
        {
            // Each entry maps a missing plugin id (key) to a host value, which is passed unchanged
            // to deployDatabasePlugin. A null map means there is nothing to deploy and the step
            // goes on.
            Map<String, String> errorMap = e.getPluginHostsMap();
            if (null != errorMap)
            {
                Set<Map.Entry<String, String>> set = errorMap.entrySet();
                for (Map.Entry<String, String> me : set)
                {
                    writeDebugMsgToJobLog("\n\nThe host " + me.getValue() + " does not have the plugin " + me.getKey());
                    // Entries with a null key, or for a plugin other than the database one, are
                    // only logged; the check does not fail the step for them.
                    if (me.getKey() != null && me.getKey().equalsIgnoreCase(dbPlugin)) {
                        deployDatabasePlugin(me.getValue());
                    }
                }
            }
        }
        catch (SQLException e)
        {
            // Repository and metadata failures during the check end the step with the original
            // message.
            writeErrMsgToJobLog("\n\n Exception found " + e.getMessage());
            throw new ProcedureException(e.getMessage());
        }
        catch (ProvAppMetadataNotFoundException e)
        {
            writeErrMsgToJobLog("\n\n Exception found " + e.getMessage());
            throw new ProcedureException(e.getMessage());
        }
        catch (ProvAppIllegalDataFormatException e)
        {
            writeErrMsgToJobLog("\n\n Exception found " + e.getMessage());
            throw new ProcedureException(e.getMessage());
        }
    }
    
    /**
     * 
     * @throws ProcedureException
     */
    private void setDerivedData() throws ProcedureException{
        writeDebugMsgToJobLog("Entered  Derived Data");
        try{
            
            
            /*********Set the interface list**************/
            
            String interfaceParamValue = getVariableValueAsString("INTERFACE_PARAM_VALUE");
            if(null != interfaceParamValue && interfaceParamValue.length()>0){
            	List intList = getInterfaceList(interfaceParamValue);
            	// getInterfaceForClscfg is called twice, once to store the value and once to log
            	// it. It reads entries 0 and 1, so at least two interfaces must be given.
            	setVariableValue("INTERFACE_FOR_CLSCFG",getInterfaceForClscfg(intList));
            	writeDebugMsgToJobLog("\nSetting INTERFACE_FOR_CLSCFG to "+getInterfaceForClscfg(intList));
                setVariableValue("INTERFACE_LIST","{"+interfaceParamValue+"}");
            	writeDebugMsgToJobLog("\nSetting INTERFACE_LIST to {"+interfaceParamValue+"}");
            }
            /*********************Instantiate the disks****************/
            
            String asm_diskString = getVariableValueAsString("ASM_DISK_STRINGS");
            String gimr = getVariableValueAsString("CONFIGURE_GIMR");
            
            writeDebugMsgToJobLog("\nRetrieved ASM_DISK_STRINGS as " + asm_diskString);
            writeDebugMsgToJobLog("\nRetrieved CONFIGURE_GIMR as " + gimr);
            
            // Disk group handling runs only when ASM disk strings are given; when they are empty,
            // the OCR, GIMR and ASMFD variables keep their prior values.
            if(DbProvCommonUtil.isNullOrEmpty(asm_diskString) == false)
            {
                // A value without ';' is left exactly as entered. Example:
                // "/dev/a*,/dev/b*;/dev/b*" becomes the two distinct entries "/dev/a*" and
                // "/dev/b*", joined with a comma.
                if(asm_diskString.indexOf(";") != -1)
                {
                    // Each ';' separated group may itself hold comma separated disk strings; the
                    // groups are merged into one comma list of distinct entries.
                    String[] tokens = asm_diskString.split(";");
                    Set<String> tokenSet = new HashSet<String>();
                    for(String token: tokens) 
                    {
                        String[] disks = token.split(",");
                        for (String disk: disks)
                        {
                            // This test looks up the whole disks array rather than the single
                            // disk, so it never matches; the set alone removes duplicates, and
                            // HashSet does not keep the input order.
                            if (!tokenSet.contains(disks))
                                tokenSet.add(disk);
                        }
                    }
                    String new_disk_String = DbProvCommonUtil.implodeList(new ArrayList<String>(tokenSet), ",");
                    // This branch is taken when nothing is left after splitting, for example for
                    // the value ";", which split turns into no tokens at all.
                    if(DbProvCommonUtil.isNullOrEmpty(new_disk_String) == true) 
                    {
                        setVariableValue("ASM_DISK_STRINGS", "");
                        writeDebugMsgToJobLog("\nSetting ASM_DISK_STRINGS to EMPTY");
                    }
                    else
                    {
                        setVariableValue("ASM_DISK_STRINGS", new_disk_String);
                        writeDebugMsgToJobLog("\nSetting ASM_DISK_STRINGS = " + new_disk_String);
                    }
                }
            
                // This default is replaced by the property value as soon as an OCR disk group is
                // given, the only case in which separator is read.
                String separator = ";";
               
                String ocrDG = getVariableValueAsString("OCR_VDSK_DISK_GROUP");
                String gimrDG = getVariableValueAsString("GIMR_DISK_GROUP");
                
                writeDebugMsgToJobLog("\nRetrieved OCR_VDSK_DISK_GROUP to " + ocrDG);
                writeDebugMsgToJobLog("\nRetrieved GIMR_DISK_GROUP as " + gimrDG);
                
                String dGDisks[];
                
                // Everything from here to the end of the OCR block needs OCR_VDSK_DISK_GROUP.
                // Without it, ASM_DISK_LISTS, ASM_DISK_LISTS_EXA and all OCR and GIMR variables
                // keep their prior values.
                if(!DbProvCommonUtil.isNullOrEmpty(ocrDG))   
                {
                    /*
                     * Instantiate OCR disk group;
                     */
                    separator = getStringProperty(DBPROV_DISKGROUP_SEPARATOR);
                    if(!DbProvCommonUtil.isNullOrEmpty(separator) && !separator.equals(";"))
                    {
                            dGDisks = getVariableValueAsString("ASM_DISK_LISTS").split(separator);
                            List<String> asmDisksList = new ArrayList<String>(); 
                            // The list is split and then joined again with the same separator, so
                            // the value changes only where split drops trailing empty entries.
                            for(int i = 0; i!= dGDisks.length;i++ )
                            {
                                    asmDisksList.add(dGDisks[i]);
                            }
                            String asmDisks = DbProvCommonUtil.implodeList(asmDisksList,separator);
                            setVariableValue("ASM_DISK_LISTS", asmDisks);
                            writeDebugMsgToJobLog("\nCheck seperator for placement: " + separator);
                            writeDebugMsgToJobLog("\nSetting ASM_DISK_LISTS = " + asmDisks);
                    }
                    else
                    {
                            // With no separator property, or one equal to ';', disk groups are
                            // separated by ';'. Within a group the disks are separated by commas.
                            dGDisks = getVariableValueAsString("ASM_DISK_LISTS").split(";");
                            List<String> asmDisksList = new ArrayList<String>(); 
                            for(int i = 0; i!= dGDisks.length;i++ )
                            {
                                    asmDisksList.add(dGDisks[i]);
                            }
                            String asmDisks = DbProvCommonUtil.implodeList(asmDisksList,";");
                            setVariableValue("ASM_DISK_LISTS", asmDisks);
                            writeDebugMsgToJobLog("\nCheck seperator for placement: " + ";");
                            writeDebugMsgToJobLog("\nSetting ASM_DISK_LISTS = " + asmDisks);
                    }
                    
                    String gridDisks = "";
                    // ASM_DISK_LISTS is read again here so that the value just rewritten is the
                    // one tested.
                    String asmDisks = getVariableValueAsString("ASM_DISK_LISTS");
                    
                    // The "&& true" adds nothing; the branch runs only when the first character of
                    // ASM_DISK_LISTS is a lowercase 'o'.
                    if(asmDisks.startsWith("o") && true) 
                    {
                    	   for (int i=0; i < dGDisks.length; i++) 
                           {
                    		
                    		   String intfList[] = dGDisks[i].split(",");
                               for (int j=0; j<intfList.length; j++)
                               {
                                   // Every disk entry must contain a '/'; with none, indexOf
                                   // returns -1 and the substring call throws.
                                   int f = intfList[j].indexOf("/");
                                   int l = intfList[j].lastIndexOf("/");
                                   gridDisks += intfList[j].substring(0,f) +"/*/" + intfList[j].substring(l+1,intfList[j].length()) + ",";
                               }
                               // This drops the trailing comma of the group just built; groups are
                               // then joined with ':' and the final ':' is dropped below.
                               gridDisks = gridDisks.substring(0,gridDisks.length()-1);
                               gridDisks += ":";
                           }
                    	   gridDisks = gridDisks.substring(0,gridDisks.length()-1);
                    	   setVariableValue("ASM_DISK_LISTS_EXA", gridDisks);
                           writeDebugMsgToJobLog("\nSetting ASM_DISK_LISTS_EXA = " + gridDisks);
                    }
                    
                    // REDUNDANCYS and DISK_GROUP_NAMES are read by the same index as dGDisks, so
                    // the three lists must have the same order and length, or the indexing below
                    // throws.
                    String dGRed[];
                    String dGroups[];
                    // GI_AU_SIZE is copied only into GIMR_AU_SIZE, and only when a separate GIMR
                    // group is found below.
                    String dGAuSize = getVariableValueAsString("GI_AU_SIZE");
                    dGRed = getVariableValueAsString("REDUNDANCYS").split(",");
                    dGroups = getVariableValueAsString("DISK_GROUP_NAMES").split(",");
                    
                    writeDebugMsgToJobLog("\nRetrieved DISK_GROUP_NAMES = " + getVariableValueAsString("DISK_GROUP_NAMES") + " " + dGroups.length);
                    
                    // Only the first group whose name equals OCR_VDSK_DISK_GROUP supplies its
                    // disks and redundancy; when no name matches, those variables keep their prior
                    // values.
                    for (int ij=0; ij<dGroups.length; ij++)
                    {
                    	// Example: DISK_GROUP_NAMES "DATA,GIMR", REDUNDANCYS "NORMAL,EXTERNAL",
                    	// ASM_DISK_LISTS "d1,d2;d3" and OCR group "DATA" give OCR_VDSK_DISKS
                    	// "d1,d2" and OCR_VDSK_REDUNDANCY "NORMAL". The comparison is case
                    	// sensitive.
                    	if (ocrDG.equals(dGroups[ij]))
                        {
                    		setVariableValue("OCR_VDSK_DISKS", dGDisks[ij]);
                    		writeDebugMsgToJobLog("\nSetting OCR_VDSK_DISKS to " + dGDisks[ij]);
                    		setVariableValue("OCR_VDSK_REDUNDANCY", dGRed[ij]);
                    		writeDebugMsgToJobLog("\nSetting OCR_VDSK_REDUNDANCY to " + dGRed[ij]);
                    		break;
                        }
                    }
                    // A separate GIMR group is configured only when one is named and differs from
                    // the OCR group; otherwise GIMR uses the OCR group.
                    if (DbProvCommonUtil.isNullOrEmpty(gimrDG) || gimrDG.equals(ocrDG))
                    {
                    	setVariableValue("CONFIG_GIMRDG", "false");
                    	writeDebugMsgToJobLog("\nSetting CONFIG_GIMRDG to false");
                    }
                    else
                    {
                    	// When the named GIMR group is not in DISK_GROUP_NAMES, nothing is
                    	// written, so CONFIG_GIMRDG and the GIMR variables keep their prior
                    	// values. With the example above and GIMR group "GIMR", GIMR_DISKS becomes
                    	// "d3" and GIMR_REDUNDANCY "EXTERNAL".
                    	for (int ij=0; ij < dGroups.length; ij++)
                    	{
                    		if (gimrDG.equals(dGroups[ij]))
                    		{
                    			setVariableValue("GIMR_DISKS", dGDisks[ij]);
                    			writeDebugMsgToJobLog("\nSetting GIMR_DISKS to " + dGDisks[ij]);
                    			setVariableValue("GIMR_REDUNDANCY", dGRed[ij]);
                    			writeDebugMsgToJobLog("\nSetting GIMR_REDUNDANCY to " + dGRed[ij]);
                    			setVariableValue("CONFIG_GIMRDG", "true");
                    			writeDebugMsgToJobLog("\nSetting CONFIG_GIMRDG to true");
                    			setVariableValue("GIMR_AU_SIZE", dGAuSize);
                    			writeDebugMsgToJobLog("\nSetting GIMR_AU_SIZE to " + dGAuSize);
                    			break;
                    		}
                    	}
                    }
                    
                }
                
                String configureASMFD = getVariableValueAsString("CONFIGURE_ASMFD");
                if(DbProvCommonUtil.isNullOrEmpty(configureASMFD)) 
                {
                    setVariableValue("CONFIGURE_ASMFD", "false");
                    writeDebugMsgToJobLog("\nSetting ASMFD to false\n"); 
                }
                else if (!isGiVersionGreaterThan12102() && configureASMFD.equalsIgnoreCase("true"))
                {
                    setVariableValue("CONFIGURE_ASMFD", "false");
                    writeDebugMsgToJobLog("\nASMFD can be configured for GI versions 12.2.0.1 and greater. Setting ASMFD to false\n"); 
                }
                else if (configureASMFD.equalsIgnoreCase("true"))
                {
                    writeDebugMsgToJobLog("\nASMFD will be configured during install.\n");
                }
                else  
                {
                	writeDebugMsgToJobLog("\nASMFD will not be configured during install\n");
                }
            } 
            
            /*
             * Instantiate GI and RAC deployment types.
             */
            
            String sourceType = getVariableValueAsString("SOURCE_TYPE");
            // A source of INSTALLED_HOME clones both GI and the database from reference hosts,
            // whatever the gold image flags say.
            if(!DbProvCommonUtil.isNullOrEmpty(sourceType) && sourceType.equals("INSTALLED_HOME")) {
                setVariableValue("GI_DEPLOY_TYPE", "clone");
                setVariableValue("RAC_DEPLOY_TYPE", "clone");
            } else {
                String isGIGold = getVariableValueAsString("IS_GI_GOLD");
                if(!DbProvCommonUtil.isNullOrEmpty(isGIGold) && isGIGold.equalsIgnoreCase("true"))
                {
                    setVariableValue("GI_DEPLOY_TYPE", "goldImage");
                } else {
                    setVariableValue("GI_DEPLOY_TYPE", "install");
                    if(this.isGiVersionGreaterThan12102()) {
                        setVariableValue("GI_DEPLOY_TYPE", "goldImage");
                    }
                }
                // Unlike GI, the database deploy type has no version override here; only
                // IS_DB_GOLD decides between goldImage and install.
                String isDBGold = getVariableValueAsString("IS_DB_GOLD");
                if(!DbProvCommonUtil.isNullOrEmpty(isDBGold) && isDBGold.equalsIgnoreCase("true"))
                {
                    setVariableValue("RAC_DEPLOY_TYPE", "goldImage");
                } else {
                    setVariableValue("RAC_DEPLOY_TYPE", "install");
                }
            }
                writeDebugMsgToJobLog("\nSetting GI_DEPLOY_TYPE to "+getVariableValueAsString("GI_DEPLOY_TYPE"));
                writeDebugMsgToJobLog("\nSetting RAC_DEPLOY_TYPE to "+getVariableValueAsString("RAC_DEPLOY_TYPE"));              
                
            /*
             * Instantiate 'DIFF_USERS' --- if GI and RAC's UserName differ.
             */
                
            String giUserName = getVariableValueAsString("GI_USER_NAME");
            String dbUserName = getVariableValueAsString("DB_USER_NAME");
            // DIFF_USERS is "true" whenever the GI user name is empty, even if the DB user name is
            // empty too.
            if(!DbProvCommonUtil.isNullOrEmpty(giUserName) && giUserName.equals(dbUserName))
            {
                setVariableValue("DIFF_USERS", "false");
            } else {
                setVariableValue("DIFF_USERS", "true");
            }
            
            writeDebugMsgToJobLog("\nSetting DIFF_USERS to "+getVariableValueAsString("DIFF_USERS"));   
            /*
             * Instantiate 'DATAFILES_LOC' --- DB_FILE_LOC will have replaceable parameters like {SID}.
             */
            
            String oradataLoc = getInnerVariableValueAsString("config_db_create_procedure","DB_FILE_LOC");
            
            // replacePathVars returns a null or empty location unchanged, so DATAFILES_LOC may be
            // stored without a value.
            oradataLoc = replacePathVars(oradataLoc);
            
            setVariableValue("DATAFILES_LOC", oradataLoc);
            
            /*
             * Instantiate 'WIN_121' if platform is windows and Version is >=12.1
             */
            
            String iswindows = getVariableValueAsString("IS_WINDOWS");
            String sProdVer = getVariableValueAsString("GI_PRODUCT_VERSION");
            // IS_WINDOWS was written by setPlatformDetails as "true" or "false". The version test
            // uses GI_PRODUCT_VERSION even for database-only runs.
            if ("true".equalsIgnoreCase(iswindows) && DbProvCommonUtil.isDb12AndHigher(sProdVer) == true)
            {
                setVariableValue("WIN_121", "true");
            } else {
                setVariableValue("WIN_121", "false");
            }
            writeDebugMsgToJobLog("\nSetting WIN_121 to "+getVariableValueAsString("WIN_121")); 
            
            
            /*
             * Instantiate CLUSTER_NAME if Grid Infrastructre is not selected
             */
            
            String deployGI = getVariableValueAsString("DEPLOY_GI");
            // DEPLOY_GI and DEPLOY_DB were written by updateDeployAndConfigureFlags as exactly
            // "true" or "false", so plain equals is enough here.
            String deployDB = getVariableValueAsString("DEPLOY_DB");
            // Only DB-only deploys replace the user's cluster name with the one that
            // DbProvCommonTargetUtil resolves; when that lookup returns nothing, the user's value
            // is kept.
            if ("false".equals(deployGI) && "true".equals(deployDB))
            {
                String custClusterName = getVariableValueAsString("CLUSTER_NAME");
                if(!DbProvCommonUtil.isNullOrEmpty(custClusterName))
                {
                    // The lookup may query the repository and the cluster target. Its SQLException
                    // and TargetException are wrapped into ProcedureException by the catches
                    // below.
                    String clusterName = DbProvCommonTargetUtil.getClusterNameByCustClusterName(custClusterName);
                    if(!DbProvCommonUtil.isNullOrEmpty(clusterName))
                    {
                        setVariableValue("CLUSTER_NAME",clusterName); 
                        writeDebugMsgToJobLog("\nReset cluster name to : "+clusterName);
                    }
                }
            
            }
        }catch(LockedVariableException lve){
            // Each checked failure of this method is wrapped with its cause kept, so the job log
            // shows the original exception.
            throw new ProcedureException("Error in setting variable",lve);
        }catch(PAFException e){
            throw new ProcedureException("Error in getting inner config data variable value",e);
        }catch (SQLException sqe){
            throw new ProcedureException("Error in getting cluster name ",sqe);
        }catch (TargetException te){
            throw new ProcedureException("Error in getting cluster target properties ",te);
        }
        writeDebugMsgToJobLog("\nFinished Setting Derived Data");
        return;
    }
    
    /**
     * Sets the timestamp variable that uniquely identifies this provisioning session.
     * Only when the target timestamp variable is empty , the session timestamp variable is set
     * 
     * @param p
     * @param execData
     * @throws ProcedureException
     */
    private void setSessionTS(Procedure p, ExecutionData execData) throws ProcedureException
    {
        if (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SESSION_TS_LOC")))
        {
            try
            {
                // sessionTS was fixed when this step object was built, so the stored stamp is that
                // moment, not the time of this call.
                setVariableValue("SESSION_TS_LOC", sessionTS);
                writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: " + sessionTS);
            }
            catch (LockedVariableException e)
            {
                String errMsg = MessageFormat.format(resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "SESSION_TS");
                writeErrMsgToJobLog("\n\n" + errMsg);
                throw new ProcedureException(errMsg);
            }
        }
    }

    /**
     * Builds the clscfg interface string. The first interface is the public one, the others are
     * used for the cluster interconnect and, from 12.2 on, for ASM.
     * 
     * @param intfList list of {name, subnet, type} arrays
     * @return
     */
    private String getInterfaceForClscfg(List intfList)
    {
        // This needs at least two interfaces. Entry 0 is public and entry 1 is the interconnect;
        // from version 12.2 entry 1 may also serve ASM.
        String[] intfInfo = (String[]) intfList.get(0);
        String retStr = intfInfo[0] + "/" + intfInfo[1] + ":public ";
        intfInfo = (String[]) intfList.get(1);
        // compareVersion returning 1 or more is taken here as "newer than 12.2.0.0.0"; other
        // callers in this class test for exactly 1.
        if (ProvCommonUtil.compareVersion(getVariableValueAsString("GROUP_VERSION"), "12.2.0.0.0") >= 1)
        {
            if (intfList.size() == 2)
            {
                retStr += intfInfo[0] + "/" + intfInfo[1] + ":ASM ";
                retStr += intfInfo[0] + "/" + intfInfo[1] + ":cluster_interconnect";
            }
            else if (intfList.size() == 3)
            {
                // With three interfaces, when entry 1 has type "2" it is the interconnect and
                // entry 2 is ASM; otherwise the two roles are swapped.
                if (intfInfo[2].compareToIgnoreCase("2") == 0)
                {
                    retStr += intfInfo[0] + "/" + intfInfo[1] + ":cluster_interconnect ";
                    intfInfo = (String[]) intfList.get(2);
                    retStr += intfInfo[0] + "/" + intfInfo[1] + ":ASM ";
                }
                else
                {
                    intfInfo = (String[]) intfList.get(2);
                    retStr += intfInfo[0] + "/" + intfInfo[1] + ":cluster_interconnect ";
                    intfInfo = (String[]) intfList.get(1);
                    retStr += intfInfo[0] + "/" + intfInfo[1] + ":ASM ";
                }
            }
        }
        else
        {
            // Before 12.2 only entry 1 is used, as the interconnect; any further entries are
            // ignored.
            retStr += intfInfo[0] + "/" + intfInfo[1] + ":cluster_interconnect";
        }
        return retStr;
    }

    /**
     * Splits a comma separated list of name:subnet:type entries into arrays of three values.
     * 
     * @param interfaceString
     * @return
     */
    private List getInterfaceList(String interfaceString)
    {
        String[] interfaces = interfaceString.split(",");
        List<String[]> list = new ArrayList<String[]>();
        for (int i = 0; i != interfaces.length; i++)
        {
            String[] intf = new String[3];
            // The name ends at the first ':' and the type starts after the last ':', so the middle
            // part may hold colons itself. Each entry needs at least two colons, or a substring
            // call throws.
            int f = interfaces[i].indexOf(":");
            int l = interfaces[i].lastIndexOf(":");
            intf[0] = interfaces[i].substring(0, f);
            intf[1] = interfaces[i].substring(f + 1, l);
            intf[2] = interfaces[i].substring(l + 1, interfaces[i].length());
            list.add(intf);
        }
        return list;
    }

    /**
     * Defaults the execution mode to PREREQ_DEPLOY and derives the prerequisite mode from the deploy mode
     * 
     * @throws ProcedureException
     */
    private void setExecMode() throws ProcedureException
    {
        String execMode = getVariableValueAsString("EXEC_MODE");
        // With no EXEC_MODE given, the run does both the prerequisite checks and the deployment.
        if (DbProvCommonUtil.isNullOrEmpty(execMode))
        {
            try
            {
                setVariableValue("EXEC_MODE", "PREREQ_DEPLOY");
            }
            catch (LockedVariableException e)
            {
                String errMsg = MessageFormat.format(resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "EXEC_MODE");
                writeErrMsgToJobLog("\n\n" + errMsg);
                throw new ProcedureException(errMsg);
            }
        }
        execMode = getVariableValueAsString("EXEC_MODE");
        // Only the prerequisite modes derive PREREQ_MODE. Any other EXEC_MODE leaves it with its
        // prior value.
        if (execMode.compareToIgnoreCase("PREREQ") == 0 || execMode.compareToIgnoreCase("PREREQ_DEPLOY") == 0)
        {
            String deployMode = getVariableValueAsString("DEPLOY_MODE");
            try
            {
                if (!DbProvCommonUtil.isNullOrEmpty(deployMode))
                {
                    // DEPLOY_BOTH maps to GI_DB, DEPLOY_DB to ONLY_DB and DEPLOY_GI to ONLY_GI,
                    // ignoring case. Any other value leaves PREREQ_MODE unchanged, while no value
                    // at all gives GI_DB.
                    if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0)
                    {
                        setVariableValue("PREREQ_MODE", "GI_DB");
                    }
                    else if (deployMode.compareToIgnoreCase("DEPLOY_DB") == 0)
                    {
                        setVariableValue("PREREQ_MODE", "ONLY_DB");
                    }
                    else if (deployMode.compareToIgnoreCase("DEPLOY_GI") == 0)
                    {
                        setVariableValue("PREREQ_MODE", "ONLY_GI");
                    }
                }
                else
                {
                    setVariableValue("PREREQ_MODE", "GI_DB");
                }
            }
            catch (LockedVariableException e)
            {
                String errMsg = MessageFormat.format(resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "PREREQ_MODE");
                writeErrMsgToJobLog("\n\n" + errMsg);
                throw new ProcedureException(errMsg);
            }
        }
        writeDebugMsgToJobLog("\n The EXEC_MODE is set to : " + getVariableValueAsString("EXEC_MODE"));
        writeDebugMsgToJobLog("\n The PREREQ_MODE is set to : " + getVariableValueAsString("PREREQ_MODE"));
    }

    /**
     * Sets the deploy and configure flags from the deploy and configure modes.
     * Fails when no deploy mode is specified.
     * 
     * @throws ProcedureException
     */
    private void updateDeployAndConfigureFlags() throws ProcedureException
    {
        boolean deployOrConfigSpecified = true;
        try
        {
            String deployMode = getVariableValueAsString("DEPLOY_MODE");
            // Both deploy flags are reset to false first, so a mode from an earlier run does not
            // carry over.
            setVariableValue("DEPLOY_DB", "false");
            setVariableValue("DEPLOY_GI", "false");
            if (!DbProvCommonUtil.isNullOrEmpty(deployMode))
            {
                // Example: DEPLOY_BOTH sets both flags to "true", DEPLOY_GI only DEPLOY_GI,
                // DEPLOY_DB only DEPLOY_DB. An unknown value leaves both "false" without failing
                // the step.
                if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") != 0
                        && deployMode.compareToIgnoreCase("DEPLOY_DB") != 0)
                {
                    writeDebugMsgToJobLog("\n\nDeploy Database software: Disabled ");
                }
                else
                {
                    setVariableValue("DEPLOY_DB", "true");
                    writeDebugMsgToJobLog("\n\nDeploy Database software : Enabled ");
                }
                if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") != 0
                        && deployMode.compareToIgnoreCase("DEPLOY_GI") != 0)
                {
                    writeDebugMsgToJobLog("\n\nDeploy Grid Infrastructure : Disabled ");
                }
                else
                {
                    setVariableValue("DEPLOY_GI", "true");
                    writeDebugMsgToJobLog("\n\nDeploy Grid Infrastructure : Enabled ");
                }
            }
            else
            {
                deployOrConfigSpecified = false;
                writeDebugMsgToJobLog("\n\nDeploy Options : No GI or SIDB Deploy selected");
            }
        }
        catch (LockedVariableException e)
        {
            String errMsg = MessageFormat.format(resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
                    "Deploy mode related variable(s)");
            writeErrMsgToJobLog("\n\n" + errMsg);
            throw new ProcedureException(errMsg);
        }
        try
        {
            String configureMode = getVariableValueAsString("CONFIGURE_MODE");
            // The configure flags are also reset to "false" first, then raised from CONFIGURE_MODE
            // the same way: CONFIGURE_BOTH raises both, CONFIGURE_ASM only CONFIGURE_ASM,
            // CONFIGURE_DB only CONFIGURE_DB.
            setVariableValue("CONFIGURE_ASM", "false");
            setVariableValue("CONFIGURE_DB", "false");
            if (!DbProvCommonUtil.isNullOrEmpty(configureMode))
            {
                if (configureMode.compareToIgnoreCase("CONFIGURE_BOTH") != 0
                        && configureMode.compareToIgnoreCase("CONFIGURE_ASM") != 0)
                {
                    writeDebugMsgToJobLog("\n\nConfigure Grid Infrastructure : Disabled ");
                }
                else
                {
                    setVariableValue("CONFIGURE_ASM", "true");
                    writeDebugMsgToJobLog("\n\nConfigure Grid Infrastructure : Enabled ");
                }
                if (configureMode.compareToIgnoreCase("CONFIGURE_BOTH") != 0
                        && configureMode.compareToIgnoreCase("CONFIGURE_DB") != 0)
                {
                    writeDebugMsgToJobLog("\n\nCreate a new database : Disabled ");
                }
                else
                {
                    setVariableValue("CONFIGURE_DB", "true");
                    writeDebugMsgToJobLog("\n\nCreate a new database : Enabled ");
                }
            }
            else
            {
                writeDebugMsgToJobLog("\n\nConfigure Options : Configure of ASM or Database disabled ");
            }
        }
        catch (LockedVariableException e)
        {
            String errMsg = MessageFormat.format(resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
                    "Configure mode related variable(s)");
            writeErrMsgToJobLog("\n\n" + errMsg);
            throw new ProcedureException(errMsg);
        }
        // The step fails only when no deploy mode is given, and only after the configure flags are
        // set; an empty configure mode is allowed.
        if (!deployOrConfigSpecified)
        {
            writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_NO_TASK_ERR"));
            throw new ProcedureException(resBundle.getString("DP_ERR_NO_TASK_ERR"));
        }
    }

	private void setPlatformDetails(List<String> tgtHostList) throws ProcedureException
	{
		//Check if all targets are of same platform
        
		List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(getConn(),  tgtHostList);
        if(null != tgtPlatforms && tgtPlatforms.size() > 0)
        {
            // Neighbouring platforms are compared pairwise, which is enough to show that every
            // host shares one platform.
            for(int i=0;i<tgtPlatforms.size()-1;i++){
                if(!tgtPlatforms.get(i).equals(tgtPlatforms.get(i+1)))
                {
                    writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_TGT_PLAT_DIFF"));
                    throw new ProcedureException(resBundle.getString("DP_ERR_TGT_PLAT_DIFF"));
                }
            }
            
            // Once every entry is known to be equal, the first one stands for all hosts.
            DbProvCommonPlatform platform =  tgtPlatforms.get(0);
            
            try
            {
                windows =  DbProvCommonTargetUtil.isWindows(platform.getAruId());
                // IS_CVU_PRESENT_SWLIB records whether the validator finds the CVU prerequisites
                // for this platform's directory name. IS_WINDOWS and IS_NOT_WINDOWS are always
                // stored as opposites.
                this.setVariableValue("IS_CVU_PRESENT_SWLIB", Boolean.toString(isCVUPresent(platform)));  
                this.setVariableValue("IS_NOT_WINDOWS", Boolean.toString(!windows));  
                this.setVariableValue("IS_WINDOWS", Boolean.toString(windows));
                this.setVariableValue("PLATFORM_DIR", platform.getDirectoryNameForAruId());  
            }catch(LockedVariableException e){
                String errMsg = MessageFormat.format(resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "NOT_WINDOWS");
                writeErrMsgToJobLog("\n\n" + errMsg);
                throw new ProcedureException(errMsg);
            }
            writeDebugMsgToJobLog("\n\nThe platform selected is not windows : " + getVariableValueAsString("IS_NOT_WINDOWS"));
        }
        else
        {
            // When no platform details come back, the error is only logged: the step goes on with
            // windows still false and the platform variables unset.
            writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_TGT_PLAT_GET_ERR"));    
        }
    }
	
	private void createTargetLists(List<String> tgtHostList) throws ProcedureException
    {
        String deployMode = getVariableValueAsString("DEPLOY_MODE");
        String sourceType = getVariableValueAsString("SOURCE_TYPE");
        writeDebugMsgToJobLog("\n\nThe Source Type for Deploy is set as : " + sourceType);
        
        // PRESTAGE already holds at least "false" here, because setCommonVariables ran earlier in
        // execute.
        String preStage = getVariableValueAsString("PRESTAGE");
        writeDebugMsgToJobLog("\n\nThe preStage option is set as : " + preStage);

        // A deploy mode without a source type fails the step. When the deploy mode is null, the
        // compareToIgnoreCase calls below throw.
        if(DbProvCommonUtil.isNullOrEmpty(sourceType) && !DbProvCommonUtil.isNullOrEmpty(deployMode)) 
        {
            writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_NO_SOURCE_TYPE_ERR"));
            throw new ProcedureException(resBundle.getString("DP_ERR_NO_SOURCE_TYPE_ERR"));
        }
        
        if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0 || 
           deployMode.compareToIgnoreCase("DEPLOY_GI") == 0)
        {
            writeDebugMsgToJobLog("\n\nCreating the GI Install Target Lists");
            // Builds giHostsForInstall, giFirstHostName and giRemainingHosts before any reference
            // host or component handling.
            createGiTargetLists(tgtHostList);

            // PRESTAGE is null-checked here but not in the DB branch below; setCommonVariables,
            // called earlier from execute, defaults it to "false".
            if(preStage == null || preStage.equals(Boolean.FALSE.toString()))
            {
                if(null != sourceType &&  sourceType.compareToIgnoreCase("INSTALLED_HOME") == 0) 
                {
                    writeDebugMsgToJobLog("\n\nCreating the GI Reference Host Target List");
                    // With a cloned installed home, the GI reference host list is built instead of
                    // reading a software library component.
                    createGiRefHost(getVariableValueAsString("GI_REF_HOST_NAME"));
                }
                else
                {
                	writeDebugMsgToJobLog("\n\nSetting the GI Component for deploy");
                		// Reads the GI component from the software library. It may fill in
                		// GI_PRODUCT_VERSION, and it sets GI_FILENAME, IS_GI_GOLD and
                		// USE_ZIP_FOR_GI_GOLD_IMAGES.
                		updateComponentDetails(getVariableValueAsString("GI_COMPONENT"), "USE_ZIP_FOR_GI_GOLD_IMAGES", "SUB_OracleCRS", new String[] {"GI_FILENAME", "IS_GI_GOLD"});
                    writeDebugMsgToJobLog("\n\nCreating the GI Stage Host List");
                }
            }
        }
        
        if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0 || deployMode.compareToIgnoreCase("DEPLOY_DB") == 0)
        {        
            writeDebugMsgToJobLog("\n\nCreating the DB Install Target Lists");
            // Builds hostsForInstall and firstHostName. The database side has no list of remaining
            // hosts.
            createDbTargetLists(tgtHostList);

            if(preStage.equals(Boolean.FALSE.toString()))
            {
                if(null !=  sourceType && sourceType.compareToIgnoreCase("INSTALLED_HOME") == 0) 
                {
                    writeDebugMsgToJobLog("\n\nCreating the SIDB Reference Host List");
                    createDbRefHost(getVariableValueAsString("DB_REF_HOST_NAME"));
                } 
                else
                {
                	writeDebugMsgToJobLog("\n\nSetting the DB Component for Deploy");
                		// Same as the GI call, with the DB variables: it may fill in
                		// DB_PRODUCT_VERSION and sets DB_FILENAME, IS_DB_GOLD and
                		// USE_ZIP_FOR_GOLD_IMAGES.
                		updateComponentDetails(getVariableValueAsString("DB_COMPONENT"), "USE_ZIP_FOR_GOLD_IMAGES", "SUB_OracleDB", new String[] {"DB_FILENAME", "IS_DB_GOLD"});
                    writeDebugMsgToJobLog("\n\nCreating the DB Stage Host List");
                }
            }
        }
        // This repeats what execute did before, now that updateComponentDetails may have filled in
        // the product versions.
        setCommonVariables();
    }
    
    private void setCommonVariables() throws ProcedureException
    {

        try{
            // The home name is built from the "GI" prefix and the GI product version, then made
            // unique against the repository through the step's connection.
            String sOHName = DbProvCommonTargetUtil.getUniqueHomeName(this.getConn(),DbProvCommonTargetUtil.getHomeNameFromPrefix("GI",getVariableValueAsString("GI_PRODUCT_VERSION")));
            setVariableValue("GI_ORACLE_HOME_NAME", sOHName);
            writeDebugMsgToJobLog("\n\nGI Oracle Home Name : "+sOHName);
    
            sOHName = DbProvCommonTargetUtil.getUniqueHomeName(this.getConn(),DbProvCommonTargetUtil.getHomeNameFromPrefix("DB",getVariableValueAsString("DB_PRODUCT_VERSION")));
            setVariableValue("DB_ORACLE_HOME_NAME", sOHName);
            writeDebugMsgToJobLog("\n\nDatabase Home name : "+ getVariableValueAsString("DB_ORACLE_HOME_NAME"));
    
            // Gives PRESTAGE its "false" default, which createTargetLists relies on when it
            // compares the value without a null check.
            setPreStageOption();
            
            //set version18 and above variable
            String deployGI = getVariableValueAsString("DEPLOY_GI");
            // Example: GI "19.0.0.0.0" with DEPLOY_GI "true" sets VERSION_18_AND_ABOVE to "true".
            // A DB version of 18 or later counts only when DEPLOY_DB is "true".
            String deployDB = getVariableValueAsString("DEPLOY_DB");
            // A version equal to or newer than 18.0.0.0.0 sets the flag.
            if((ProvCommonUtil.compareVersion(getVariableValueAsString("GI_PRODUCT_VERSION"), "18.0.0.0.0") >= 0 && "true".equals(deployGI)) ||
                            (  ProvCommonUtil.compareVersion(getVariableValueAsString("DB_PRODUCT_VERSION"),"18.0.0.0.0") >= 0 &&  "true".equals(deployDB)) ){
                    setVariableValue("VERSION_18_AND_ABOVE", "true");
                    writeDebugMsgToJobLog("\n\n Version is 18 or above.");
            }else{
                    setVariableValue("VERSION_18_AND_ABOVE", "false");
            }
            
            //set variable for 12.2 version
            
            if((ProvCommonUtil.compareVersion(getVariableValueAsString("GI_PRODUCT_VERSION"), "12.2.0.0.0") == 1 && "true".equals(deployGI)) ||
             (  ProvCommonUtil.compareVersion(getVariableValueAsString("DB_PRODUCT_VERSION"),"12.2.0.0.0") == 1 &&  "true".equals(deployDB)) )
            {
                setVariableValue("VERSION_GREATER_12102", "true");
                writeDebugMsgToJobLog("\n\n Version is 122 or above.");
            } else {
                setVariableValue("VERSION_GREATER_12102", "false");
            }
        
        }catch(LockedVariableException lve){
            // Any variable that cannot be set ends the step with that exception's localized
            // message.
            writeDebugMsgToJobLog("\n "+lve.getLocalizedMessage());
            writeErrMsgToJobLog("\n\n" + lve.getLocalizedMessage());
            throw new ProcedureException(lve.getLocalizedMessage());
        }
    }
	
	
	private void createGiTargetLists(List<String> hosts) throws ProcedureException
	{
	    writeDebugMsgToJobLog("\n\n**** GI DEPLOY TARGET LIST CREATION START ****** ");

	    List<String> remHosts;
	    // Holds at most one host, the first entry of the list passed in, which follows the order
	    // of TARGET_HOST_LIST.
	    List<String> firstHost =  new ArrayList<String>(1);
	    // buildTargetList reads upgradeType to choose how OracleHome preferred credentials are
	    // resolved, so this must be set before the lists are built.
	    upgradeType = "GIUPGRADE";
	    
	    if (hosts != null && hosts.size() > 0)
	    { 
	      firstHost.add(hosts.get(0));
	    }

	    // In buildTargetList a preferred credential set, when given, takes priority over the named
	    // credentials read just below.
	    String prefCredSetName = getVariableValueAsString("GI_HOST_PREF_CRED_SET");
        String prefRootCredSetName = getVariableValueAsString("GI_HOST_ROOT_PREF_CRED_SET");
	    
	    String credSetName = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");	
	    String rootCredSetName = getVariableValueAsString("GI_HOST_ROOT_CREDNAMES");
	    
	    try
	    {
	    	// Example: hosts [h1,h2,h3] give giFirstHostName [h1] and giRemainingHosts [h2,h3].
	    	// remove drops only the first match, which is enough because validateTargetlist
	    	// rejects duplicate hosts.
	    	remHosts = new ArrayList<String>(hosts);
	    	// The list passed to buildTargetList below for the remaining hosts holds every host
	    	// except the first; when hosts is empty, firstHost.get(0) throws here.
	    	remHosts.remove(firstHost.get(0));
	    	// On Windows this stores the GI Windows security user name and password for the first
	    	// host; elsewhere it returns at once. The returned credential is not used here.
	    	setWinSecValues(firstHost.get(0), true);
	    	// The same four credential variables are used for all three lists, so every GI host
	    	// gets credentials resolved the same way.
	    	buildTargetList("giHostsForInstall", hosts, prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);
	    	buildTargetList("giFirstHostName", firstHost, prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);
	    	buildTargetList("giRemainingHosts", remHosts ,prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);
	    }
        catch (CredentialException e)
        {
		    writeDebugMsgToJobLog("\n " + e.getLocalizedMessage()); 
		    writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
		    throw new ProcedureException(e.getLocalizedMessage());
        }
        catch (EMCredentialException e)
        {
            writeDebugMsgToJobLog("\n " + e.getLocalizedMessage()); 
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
        }
        catch (LockedVariableException e)
        {
            writeDebugMsgToJobLog("\n " + e.getLocalizedMessage()); 
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
        }
	    writeDebugMsgToJobLog("\n\n**** GI DEPLOY TARGET LIST CREATION END ****** ");
    }
	
    private void createDbRefHost(String hostName) throws ProcedureException
    {  
        writeDebugMsgToJobLog("\n\n**** DB REFERENCE HOST TARGET LIST CREATION START ****** ");
        
        if(DbProvCommonUtil.isNullOrEmpty(hostName))
        {
            writeErrMsgToJobLog("\n\nReference host for Oracle Database Clone is Null or Empty");
            throw new ProcedureException("Reference host for Oracle Database Clone is Null or Empty");
        }
        String targetListName = "dbRefHost";
        // May hold a comma separated list; the reference host uses the whole value as one
        // credential name.
        String credName = getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME");
        String prefCredSetName = null;
        try
          {
              // Any exception while reading the preferred set is only logged, and the set is
              // treated as not given.
              prefCredSetName = getVariableValueAsString("DB_REFHOST_NORMAL_CRED_SET");
          }
          catch(Exception e)
          {
              writeDebugMsgToJobLog("\n\n Prefer creds set name is null for Reference Host");
          }
        
        //Reset the ref host credentials to destination host nornal credname if it is empty
        if(DbProvCommonUtil.isNullOrEmpty(credName) && DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
        {
            writeDebugMsgToJobLog("\n\n No value assinged for Ref host credname");
            String destCredName = getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES");
            String destPrefCredSet = getVariableValueAsString("DB_HOST_PREF_CRED_SET");
            if(!DbProvCommonUtil.isNullOrEmpty(destCredName))
            {
                credName = destCredName;
                writeDebugMsgToJobLog("\n\n Set the value " +  destCredName + " to refhost cred name");
                try
                {
                    // If the variable is locked, the fallback name still applies to this call
                    // through the local credName; only the stored variable stays unchanged.
                    setVariableValue("DB_REFHOST_NORMAL_CREDNAME", credName);
                }
                catch (LockedVariableException e)
                {
                    /**
                     * Ignoring the locked varaible exception.
                     */
                }
            }
            else
            {
                if(DbProvCommonUtil.isNullOrEmpty(destPrefCredSet))
                {
                    writeDebugMsgToJobLog("Since the ref host credentials are not available, tried using the destination credentials. But destination credentials are not set.");
                    writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
                    throw new ProcedureException(resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
                }
                else
                {
                    prefCredSetName = destPrefCredSet;
                    writeDebugMsgToJobLog("\n\n Set the value " +  destPrefCredSet + " to refhost cred name");
                    try
                    {
                        setVariableValue("DB_REFHOST_NORMAL_CRED_SET", prefCredSetName);
                    }
                    catch (LockedVariableException e)
                    {
                        /**
                         * Ignoring the locked varaible exception.
                         */
                    }
                }
            }
        }
        
        //Reset the ref host work dir loc to destination host workdir loc if it is empty
        String tmpWorkDirLoc = getVariableValueAsString("DB_REF_HOST_WORK_DIR_LOC");
        // The reference host then works in the same directory as the destination hosts.
        if(DbProvCommonUtil.isNullOrEmpty(tmpWorkDirLoc))
        {
            writeDebugMsgToJobLog("\n\n No value assinged for ref host work dir loc so assigning the global value for dest host to ref host too");
            try
            {
                setVariableValue("DB_REF_HOST_WORK_DIR_LOC", getVariableValueAsString("WORK_DIR_LOC"));
            }
            catch (LockedVariableException e)
            {
                /**
                 * Ignoring the locked varaible exception.
                 */
            }
        }
        
        // The list is looked up by name from the step's configuration, and the step goes on
        // without a reference target when it is missing.
        TargetList tgtList = getTargetList(targetListName);
        // The reference host is added only once; an existing entry in the list is left as it is.
        if(null != tgtList && tgtList.getValues().size() == 0 && null != hostName)
        {
            Target tgt = tgtList.createTarget();
            tgt.setName(hostName);
            writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);
    
            tgt.setType("host");
            writeDebugMsgToJobLog("\n\nTarget Type : host");
            
            try
            {
                if(!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
                {
                    // The preferred set is resolved for this host and target type host, so the
                    // result depends on the reference host chosen.
                    addEMCredRefToTarget(tgt, "os_creds", getPreferredCredentials(hostName, "host", prefCredSetName));  
                    if(windows != true)
                    {
                        // The preferred set used for os_creds is also used for root on non-Windows
                        // hosts.
                        addEMCredRefToTarget(tgt, "root_creds", getPreferredCredentials(hostName, "host", prefCredSetName), true);
                    }
                    
                    writeDebugMsgToJobLog("\n\nNamed Credential for  normal & root users on unix : " + prefCredSetName);
                }
                else
                {
                    // Without a preferred set, the same named credential serves as both normal and
                    // root credential on non-Windows hosts.
                    addEMCredRefToTarget(tgt, "os_creds", getNamedCredentials(credName));
                    writeDebugMsgToJobLog("\n\nNamed Credential for normal users : " + credName);
                    
                    if(windows != true)
                    {
                        addEMCredRefToTarget(tgt, "root_creds", getNamedCredentials(credName), true);
                    }
                    writeDebugMsgToJobLog("\n\nNamed Credential for root users : " + credName);
               }
            }
            catch (CredentialException e)
            {
                writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
                throw new ProcedureException(e.getLocalizedMessage());
            }
            catch (EMCredentialException e)
            {        
                writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
                throw new ProcedureException(e.getLocalizedMessage());
            }
            // The target joins the list only after its credentials are attached; a credential
            // failure leaves the list empty.
            tgtList.add(tgt);
         }
        writeDebugMsgToJobLog("\n\n**** DB REFERENCE HOST TARGET LIST CREATION END ****** ");
    }
    
    private void createGiRefHost(String hostName) throws ProcedureException
    {  
        writeDebugMsgToJobLog("\n\n**** GI REFERENCE HOST TARGET LIST CREATION START ****** ");
        
        if(DbProvCommonUtil.isNullOrEmpty(hostName))
        {
            writeErrMsgToJobLog("\n\nReference host for Grid Infrastructure Clone is Null or Empty");
            throw new ProcedureException("Reference host for Grid Infrastructure Clone is Null or Empty");
        }
        String targetListName = "giRefHost";
        String credName = getVariableValueAsString("GI_REFHOST_NORMAL_CREDNAME");
        // Read directly, without the try block that createDbRefHost uses for the same kind of
        // variable.
        String prefCredSetName = getVariableValueAsString("GI_REFHOST_NORMAL_CRED_SET");
        
        //Reset the ref host credentials to destination host nornal credname if it is empty
        if(DbProvCommonUtil.isNullOrEmpty(credName) && DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
        {
            writeDebugMsgToJobLog("\n\n No value assinged for Ref host credname");
            String destCredName = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");
            String destPrefCredSet = getVariableValueAsString("GI_HOST_PREF_CRED_SET");
            if(!DbProvCommonUtil.isNullOrEmpty(destCredName))
            {
                credName = destCredName;
                writeDebugMsgToJobLog("\n\n Set the value " +  destCredName + " to refhost cred name");
                try
                {
                    setVariableValue("GI_REFHOST_NORMAL_CREDNAME", credName);
                }
                catch (LockedVariableException e)
                {
                    /**
                     * Ignoring the locked varaible exception.
                     */
                }
            }
            else
            {
                if(DbProvCommonUtil.isNullOrEmpty(destPrefCredSet))
                {
                    writeDebugMsgToJobLog("Since the ref host credentials are not available, tried using the destination credentials. But destination credentials are not set.");
                    writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
                    throw new ProcedureException(resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
                }
                else
                {
                    prefCredSetName = destPrefCredSet;
                    writeDebugMsgToJobLog("\n\n Set the value " +  destPrefCredSet + " to refhost cred name");
                    try
                    {
                        setVariableValue("GI_REFHOST_NORMAL_CRED_SET", prefCredSetName);
                    }
                    catch (LockedVariableException e)
                    {
                        /**
                         * Ignoring the locked varaible exception.
                         */
                    }
                }
            }
        }
        
        //Reset the ref host work dir loc to destination host workdir loc if it is empty
        String tmpWorkDirLoc = getVariableValueAsString("GI_REF_HOST_WORK_DIR_LOC");
        if(DbProvCommonUtil.isNullOrEmpty(tmpWorkDirLoc))
        {
            writeDebugMsgToJobLog("\n\n No value assinged for ref host work dir loc so assigning the global value for dest host to ref host too");
            try
            {
                setVariableValue("GI_REF_HOST_WORK_DIR_LOC", getVariableValueAsString("WORK_DIR_LOC"));
            }
            catch (LockedVariableException e)
            {
                /**
                 * Ignoring the locked varaible exception.
                 */
            }
        }
        
        TargetList tgtList = getTargetList(targetListName);
        // As for the database reference host, a list that already holds a target is left
        // unchanged.
        if(null != tgtList && tgtList.getValues().size() == 0 && null != hostName)
        {
            Target tgt = tgtList.createTarget();
            tgt.setName(hostName);
            writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);
    
            tgt.setType("host");
            writeDebugMsgToJobLog("\n\nTarget Type : host");
            
            try
            {
                if(!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
                {
                    // Unlike createDbRefHost, the root credential line is logged only when root
                    // credentials are actually attached.
                    addEMCredRefToTarget(tgt, "os_creds", getPreferredCredentials(hostName, "host", prefCredSetName));
                    writeDebugMsgToJobLog("\n\nNamed Credential for normal users : " + prefCredSetName);
                    if(windows != true)
                    {
                        addEMCredRefToTarget(tgt, "root_creds", getPreferredCredentials(hostName, "host", prefCredSetName), true);
                        writeDebugMsgToJobLog("\n\nNamed Credential for root users : " + prefCredSetName);
                    }
                }
                else
                {
                    addEMCredRefToTarget(tgt, "os_creds", getNamedCredentials(credName));
                    writeDebugMsgToJobLog("\n\nNamed Credential for normal users : " + credName);
                    
                    if(windows != true)
                    {
                        addEMCredRefToTarget(tgt, "root_creds", getNamedCredentials(credName), true);
                        writeDebugMsgToJobLog("\n\nNamed Credential for root users : " + credName);
                    }
                }
            }
            catch (CredentialException e)
            {
                writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
                throw new ProcedureException(e.getLocalizedMessage());
            }
            catch (EMCredentialException e)
            {        
                writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
                throw new ProcedureException(e.getLocalizedMessage());
            }
            tgtList.add(tgt);
         }
        writeDebugMsgToJobLog("\n\n**** GI REFERENCE HOST TARGET LIST CREATION END ****** ");
    }
    
    
    private void createDbTargetLists(List<String> hosts) throws ProcedureException
    {
        writeDebugMsgToJobLog("\n\n**** DB DEPLOY TARGET LIST CREATION START ****** ");
        List<String> firstHost = new ArrayList<String>(1);
        String oraHomeCredentialsTarget = getVariableValueAsString("CREDSET_TARGET_TYPE");
        String oraHomeTargetDetail = getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
        // Makes buildTargetList resolve OracleHome preferred credentials through each host's
        // Oracle home target, not through the cluster's HAS target.
        upgradeType = "HOMEUPGRADE";
        if (hosts != null && hosts.size() > 0)
        { 
            firstHost.add(hosts.get(0));
        }
        
        String prefCredSetName = getVariableValueAsString("DB_HOST_PREF_CRED_SET");
        String prefRootCredSetName = getVariableValueAsString("DB_HOST_ROOT_PREF_CRED_SET");
        
        String credSetName = getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES");
        String rootCredSetName = getVariableValueAsString("DB_HOST_ROOT_CREDNAMES");
        
        try
        {
            // Every host goes into hostsForInstall; only the first goes into firstHostName, which
            // also gets the inner database target and the Windows security credential.
            buildTargetList("hostsForInstall", hosts, prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);
            buildTargetList("firstHostName", firstHost , prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);
        }
        catch (CredentialException e)
        {
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
        }
        catch (EMCredentialException e)
        {        
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
        }
        catch (LockedVariableException lve)
        {
            writeErrMsgToJobLog("\n\n" + lve.getLocalizedMessage());
            throw new ProcedureException(lve.getLocalizedMessage());
        }
        writeDebugMsgToJobLog("\n\n**** DB TARGET LIST CREATION END ****** "); 
    }
	
	private void buildTargetList(String targetListName, List<String> hosts, 
	        String prefCredSetName, String prefRootCredSetName, 
	        String credSetName, String rootCredSetName) throws CredentialException, ProcedureException, EMCredentialException, LockedVariableException
	{
	    writeDebugMsgToJobLog("\n\nCreating targetlist : " + targetListName);
	    // Both values are read once per list; they matter only when a preferred set is given.
	    String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
	    String oracleHomeTargetDetails = getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
	    List<String> oracleHomeTargetList = null;
	    
	    // An empty list name makes this method do nothing.
	    if(!DbProvCommonUtil.isNullOrEmpty(targetListName))
	    {
	    	
	        TargetList tgtList = getTargetList(targetListName);
	    
	        // A null or empty host list leaves the target list untouched.
	        if(null != hosts && hosts.size() > 0)
	        {
	            List<String> normalCredNameList = new ArrayList<String>();
	            List<String> rootCredNameList =  new ArrayList<String>();
	            
	            // Named credential lists are checked only when no preferred set is given, because
	            // otherwise they are never read.
	            if(DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) { 
	            
	            if(null != credSetName)
	            {
	                 normalCredNameList = DbProvCommonUtil.explodeString(credSetName, ",");
	            }
	            
	            // A value without any names fails the step before any target is created.
	            if(null == normalCredNameList || (null != normalCredNameList && normalCredNameList.size() == 0)) 
	            {   
	                writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
	                throw new ProcedureException(resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
	            }
	            
	            // One credential name is used for every host; otherwise there must be at least as
	            // many names as hosts. A longer list is accepted; each host uses the name at its
	            // position in TARGET_HOST_LIST.
	            if(null != normalCredNameList && normalCredNameList.size() > 1 && normalCredNameList.size() < hosts.size())
	            {
	                 writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
	                 throw new ProcedureException(resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
	            }
	            }
	            
	            //If the host is not windows and pref os root is NOT set, create the root cred name list
	            if(windows != true && DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName)) {
	                // if the root name set variable is not empty
                    if(null != rootCredSetName)
	                {
	                    rootCredNameList = DbProvCommonUtil.explodeString(rootCredSetName, ",");
	                }
	                // if there is nothing in the root name set variable, fail
	                if(null == rootCredNameList || (null != rootCredNameList && rootCredNameList.size() == 0)) 
	                {   
	                    writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
	                    throw new ProcedureException(resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
	                }
	                //If the cred list is greater than 1, but still less than the no of hosts - fail
	                if(null != rootCredNameList && rootCredNameList.size() > 1 && rootCredNameList.size() < hosts.size())
	                {
	                     writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
	                     throw new ProcedureException(resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
	                }
	            }
	            	            
	            // Lists that already hold targets are not rebuilt, which makes a rerun of this
	            // step leave them unchanged.
	            if (null != tgtList && tgtList.getValues().size() == 0)
	            {
	                EMCredentialReference os_creds;
	                EMCredentialReference root_creds;
	                // Credential names are indexed by each host's position in the full
	                // TARGET_HOST_LIST, not in the list passed in. Example: with names "c1,c2,c3",
	                // host h3 in giRemainingHosts [h2,h3] still gets c3.
	                List<String> allHosts = DbProvCommonUtil.explodeString(getVariableValueAsString("TARGET_HOST_LIST"), ",");
	    
	                for (int i = 0; i < hosts.size(); i++) {
	                    String hostName = hosts.get(i);

	                    Target tgt = tgtList.createTarget();
	                    tgt.setName(hostName);
	                    writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);
	                    tgt.setType("host");
	                    writeDebugMsgToJobLog("\n\nTarget Type : host");

	                   // Reset for each host so that no credential from the previous host carries
	                   // over.
	                   os_creds = null;
	                    root_creds = null;
	                   if(DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
	                   {   
	                    // With several named credentials, each host uses the name at its position.
	                    if(normalCredNameList.size() > 0)
	                   {
	                          // With one name, index 0 serves every host. A host missing from
	                          // TARGET_HOST_LIST would give index -1 and the get call would throw.
	                          os_creds = getNamedCredentials(normalCredNameList.get(normalCredNameList.size() == 1 ? 0 : allHosts.indexOf(hostName)));
	                          // A credential reference without a GUID is saved first so that the
	                          // target refers to a stored reference.
	                          if(null == os_creds.getReferenceGuid()){
	                              writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
	                            // The reference is stored through the credential service on the
	                            // step's connection; its GUID is logged after the save.
	                            EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), os_creds);
	                             writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL REFERENCE GUID IS = "+ os_creds.getReferenceGuid());
	                          }
	                    }
	                    }
	                    else
	                    {
	                        if(!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType) && prefCredsetTargetType.equalsIgnoreCase("OracleHome") && upgradeType.equalsIgnoreCase("HOMEUPGRADE"))
                            {
	                            // Example: "h1:OraHome1;h2:OraHome2" gives OraHome2 for host h2,
	                            // matched case sensitively on the host name.
	                            oracleHomeTargetList = DbProvCommonUtil.explodeString(oracleHomeTargetDetails, semiColon);
                                String OhTgtName = null;
                                // Each ';' entry is "host:oracleHomeTarget"; when no entry matches
                                // this host, OhTgtName stays null when the lookup runs.
                                for (String tgtName : oracleHomeTargetList)
                                {
                                    List<String> memberDetails = DbProvCommonUtil.explodeString(tgtName, ":"); 
                                    if (memberDetails.get(0).equals(hostName))
                                    {
                                        OhTgtName = memberDetails.get(1);
                                        break;
                                    }
                               } 
                                EMCredentialReferenceForCredSet prefCred = null;
                                try
                                {
                                // Looks up the "HostCredsNormal" preferred credential of the
                                // oracle_home target. Its associated named credential becomes this
                                // host's OS credential.
                                prefCred = (EMCredentialReferenceForCredSet)DbProvCommonUtil.getCredentialReference(null, OhTgtName, "oracle_home", "HostCredsNormal");
                                os_creds = prefCred.getAssociatedNamedCredentialReference(OhTgtName);
                                }catch (SQLException e)
                                {
                                    writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target " + OhTgtName + e.getLocalizedMessage());
                                    throw new ProcedureException(e.getLocalizedMessage());
                                }
                            }
	                        else if(!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType) && prefCredsetTargetType.equalsIgnoreCase("OracleHome") && upgradeType.equalsIgnoreCase("GIUPGRADE"))
                            {
                                String clusterTarget = null;
                                EMCredentialReferenceForCredSet prefCred = null;
                                try
                                {
                                // For GI upgrades, the host's HAS target is looked up, and its
                                // "HostCreds" preferred credential supplies the associated named
                                // credential.
                                clusterTarget = DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection(), hostName);
                                prefCred = (EMCredentialReferenceForCredSet)DbProvCommonUtil.getCredentialReference(null, clusterTarget, "has", "HostCreds");
                                }catch (SQLException e)
                                 {
                                    writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target " + clusterTarget + e.getLocalizedMessage());
                                    throw new ProcedureException(e.getLocalizedMessage());
                                 }
                                os_creds = prefCred.getAssociatedNamedCredentialReference(clusterTarget);
                            } else {
	                        // Otherwise the preferred set is resolved for this host as target type
	                        // host.
	                        os_creds = getPreferredCredentials(hostName, "host", prefCredSetName);
	                        }
	                        
	                        writeDebugMsgToJobLog("\n\nPreffered Credential for normal users: " + prefCredSetName);
	                    }
	                    // This sets NO_ROOT_ACCESS to "false" for every target; on non-Windows
	                    // hosts setNoRootAccessTgtProp then sees the root credentials.
	                    setTargetPropertyForStringVal(tgt, "NO_ROOT_ACCESS", "false");
	                    if(windows  != true) 
	                    {
	                    	// Root credentials follow the same rule as normal ones: a preferred
	                    	// root set wins, otherwise the named list, indexed by host position.
	                    	if(DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName)) {
	                            if(rootCredNameList.size() > 0)
	                            {
	                                root_creds = getNamedCredentials(rootCredNameList.get(rootCredNameList.size() == 1 ? 0 : allHosts.indexOf(hostName)));
	                                writeDebugMsgToJobLog("\n\nNamed Credential for root users: " + root_creds+" : "+root_creds.getReferenceGuid());
	                                if(null == root_creds.getReferenceGuid()){
	                                    writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
	                                  EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), root_creds);
	                                   writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL REFERENCE GUID IS = "+ root_creds.getReferenceGuid());
	                                }
	                            }	                                
	                        } else {
	                            root_creds = getPreferredCredentials(hostName, "host", prefRootCredSetName);
	                            writeDebugMsgToJobLog("\n\nPreferred Credential for root users: " + root_creds);
	                        }
	                    
	                    // check if this host does not support r login
	                    setNoRootAccessTgtProp(tgt, root_creds);
	                    }
	                    
	                    // Each list gets its own extras: the GI first host gets node name and user
	                    // details, the DB first host an inner target, and the install lists a
	                    // plugin version check.
	                    if (targetListName.equals("giFirstHostName"))
	                    {
	                        setUserNamePasswd(os_creds, true);
	                        // getNodeName returns the short OS host name from the repository, or
	                        // null when none is recorded.
	                        String nodeName = getNodeName(hostName);
	                        writeDebugMsgToJobLog("\n\n Setting node name as :"+ nodeName + " for hostname:"+hostName);
	                        setTargetPropertyForStringVal(tgt,"TARGET_NODE_NAME", nodeName);
	                    }
	                    else if (targetListName.equals("firstHostName"))
	                    {
	                        setUserNamePasswd(os_creds, false); 
	                        // On Windows this reads the DB Windows security credential and stores
	                        // its user name and password; otherwise it returns null.
	                        EMCredentialReference dbWincredential =  setWinSecValues(hostName,false);
	                       //Create inner target list of DB member first host so that each member first node will create a inner target with dbhost_creds
	                       TargetList dbTgtListInner = (TargetList) tgt.getProperty("dbConfigTgtList");
	                       // The inner target list is read from this target's dbConfigTgtList
	                       // property; the inner target for the same host carries the host's OS
	                       // credential as dbhost_creds.
	                       Target dbTarget = dbTgtListInner.createTarget();
	                       dbTarget.setName(hostName);
	                       dbTarget.setType("host");
	                       writeDebugMsgToJobLog("\n\n Created an inner target for DB with hostname :"+ hostName);
	                       addEMCredRefToTarget(dbTarget, "dbhost_creds", os_creds);
	                       // set db host credential for windows secure                 
	                       if(dbWincredential != null) {
	                    	   dbTarget.addCredential("windows_security_creds", dbWincredential);
	                           setTargetPropertyForStringVal(dbTarget,"IS_SECURE_HOME","Y");
	                       }                             
	                                                
	                       //Set the oracle home and oracle base location to inner tgt of preferred node
	                       setTargetProperty(dbTarget,"ORACLE_HOME_LOC","DB_ORACLE_HOME_LOC");
	                       setTargetProperty(dbTarget,"ORACLE_BASE_LOC","DB_ORACLE_BASE_LOC");
	                       String nodeName = getNodeName(hostName);
                           setTargetPropertyForStringVal(tgt,"TARGET_NODE_NAME", nodeName);
	                       dbTgtListInner.add(dbTarget);
	                        
	                    }
	                    else if(targetListName.equals("hostsForInstall") || targetListName.equals("giHostsForInstall"))
	                    {
	                    	// Check the database plugin version on the agent against the required minimum version
                            Connection conn = getConn();
                            String agentDbPluginVersion = "";
                            agentDbPluginVersion = ProvCommonDAO.getAgentPluginVersion(conn, hostName, "oracle.sysman.db");
                            writeDebugMsgToJobLog("\n Current Database plugin version on the agent tagrget " + hostName + " is " + agentDbPluginVersion + "\n");
                            String agentDbPluginMinVersion = PluginMinVersion.getVersionByTagName("oracle.sysman.db");
                            // The agent DB plugin must be at least the minimum; a result below
                            // 0 fails the step.
                            if (ProvCommonUtil.compareVersion(agentDbPluginVersion, agentDbPluginMinVersion) < 0)
                            {
                            	writeDebugMsgToJobLog("\n Db plugin version on the agent tagrget " + hostName + " is less than minimum version require " + agentDbPluginMinVersion);
                            	throw new ProcedureException("\n Db plugin version on the agent tagrget " + hostName + " is less than minimum version require - " + agentDbPluginMinVersion);
                            }
                            // The agent's database plugin version is stored on the target for
                            // later steps.
                            setTargetPropertyForStringVal(tgt,"DB_PLUGIN_VERSION",agentDbPluginVersion);
	                    }

	                    // Credentials are attached after the per-list properties. Root credentials
	                    // are attached only on non-Windows hosts, with the same extra flag as in
	                    // the reference host builders.
	                    addEMCredRefToTarget(tgt, "os_creds", os_creds);
	                    if(windows != true)
	                    {
	                        addEMCredRefToTarget(tgt, "root_creds", root_creds, true);
	                    }
	                
	                    tgtList.add(tgt);  
	            writeDebugMsgToJobLog("\n\n");
	                }
	            }
	        }
	    }
	}

		
	/**
	 * Helper method to look up the software library component, set the product version if it is not set,
	 * and set the component file name and gold image variables
	 * 
	 * @param path
	 * @param zipInfoVariable
	 * @param key
	 * @param dpVarNames
	 * @throws ProcedureException
	 */
	private void updateComponentDetails(String path, String zipInfoVariable, String key, String[] dpVarNames) throws ProcedureException{
		ComponentManager compMgr = null;
		String storageType = "";
		try {
			// The software library calls below need a provisioning context holding the step's
			// connection and login user, so it is set before the component manager is obtained.
			ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(this.getConn(), this.getLoginUserName()));
			compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			// The internal path is turned into a URN before the lookup. A missing component is
			// detected only after the version handling below.
			URN compURN = compMgr.getURNForInternalPath(path);
			writeDebugMsgToJobLog("\n\nComponent Path : " + path);
            writeDebugMsgToJobLog("\n\nComponent Type Key : " + key);
			Component component = compMgr.getComponent(compURN);
            //Verify and Update the product version			
			if(key.compareToIgnoreCase("SUB_OracleDB") == 0) 
            {
                String sProdVer = getVariableValueAsString("DB_PRODUCT_VERSION");
                writeDebugMsgToJobLog("\n\nThe DB Product version is set to  " + sProdVer );
                // The version is read from the component's path only when the variable has no
                // value; a version already given is never replaced.
                if(DbProvCommonUtil.isNullOrEmpty(sProdVer))
                {
                    writeDebugMsgToJobLog("\n\nRetrieving the product version from component");
                    sProdVer = DbProvCommonUtil.getProductVersion(getConn(), path);
                    writeDebugMsgToJobLog("\n\nThe Product Version retrieved is " + sProdVer);
                    if(DbProvCommonUtil.isNullOrEmpty(sProdVer))
                    {
                        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_COMP_NOT_FOUND"));
                        throw new ProcedureException(resBundle.getString("DP_ERR_COMP_PROD_VER_NOT_SET"));    
                    } 
                    
                    try
                    {
                        // A locked variable keeps its old value, and the step goes on.
                        this.setVariableValue("DB_PRODUCT_VERSION", sProdVer, this.getExecData());
                    } catch (LockedVariableException e) {
                        /**
                         * Ignoring the locked varaible exception.
                         */
                    } 
                }
            } 
            else if(key.compareToIgnoreCase("SUB_OracleCRS") == 0) 
            {
                String sProdVer = getVariableValueAsString("GI_PRODUCT_VERSION");
                writeDebugMsgToJobLog("The GI Product version is set to  " + sProdVer );
                if(DbProvCommonUtil.isNullOrEmpty(sProdVer))
                {
                    writeDebugMsgToJobLog("\n\nRetrieving the product version from component");
                    sProdVer = DbProvCommonUtil.getProductVersion(getConn(),path);
                    writeDebugMsgToJobLog("\n\nThe Product Version retrieved is " + sProdVer);
                    if(DbProvCommonUtil.isNullOrEmpty(sProdVer))
                    {
                        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_COMP_NOT_FOUND"));
                        throw new ProcedureException(resBundle.getString("DP_ERR_COMP_PROD_VER_NOT_SET"));
                    }
                    try {
                        this.setVariableValue("GI_PRODUCT_VERSION", sProdVer, this.getExecData());
                    } catch (LockedVariableException e) {
                        /**
                         * Ignoring the locked varaible exception.
                         */
                    }
                }
            }
			
			//Check if component state is ready or active
			if(null == component) 
            {
                writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_COMP_NOT_FOUND"));
                throw new ProcedureException(resBundle.getString("DP_ERR_COMP_NOT_FOUND"));
            }
			StateType stateType = component.getStateType();
			
            // Only components in the READY or ACTIVE state can be deployed; any other state fails
            // the step.
            if (! (StateType.READY.equals(stateType) || StateType.ACTIVE.equals(stateType))){
            	throw new ProcedureException(resBundle.getString("DP_ERR_COMP_STATE_ERR"));
            }
  			
			// dpVarNames must hold exactly two names, the file name variable and then the gold
			// image flag. With any other length, both file and gold image handling are skipped.
			if (null != dpVarNames && dpVarNames.length == 2)
			{
			    try
                {
			        FileSet compFileSet = component.getFileSet();
			        if(null !=  compFileSet && null != compFileSet.getFileEntries())
			        {
			        	StoragePluginType storagePluginType = compFileSet.getStoragePluginType();
			            if (storagePluginType != null) {
			               storageType = storagePluginType.toString();
			            }
			            
			            // The main file is preferred. Without one, the first file entry is used;
			            // with no entries, the file name variable keeps its prior value.
			            FileEntry mainFile = compFileSet.getMainFileEntry();
			            if(null != mainFile)
	                    {
	                        setVariableValue(dpVarNames[0], mainFile.getPath());
	                        writeDebugMsgToJobLog("\n\nComponent File name : "+getVariableValueAsString(dpVarNames[0]));
	                    } else {
	                        Iterable entries = compFileSet.getFileEntries();
	                        Iterator<FileEntry> itr = entries.iterator();
	                        boolean b = itr.hasNext();
	                        if (b) {
	                            mainFile = itr.next();
	                            if(null != mainFile)
	                            {
	                            	writeDebugMsgToJobLog("\n\n Path : "+mainFile.getPath()+" : "+mainFile.getSrcPath()+ " : "+mainFile.getRelativeSrcPath());
	                                setVariableValue(dpVarNames[0], mainFile.getPath());
	                                writeDebugMsgToJobLog("\n\nComponent File name : "+getVariableValueAsString(dpVarNames[0]));
	                            } 
	                            else
	                            {
	                                // A null first entry fails the step, because no file name can
	                                // be derived.
	                                writeErrMsgToJobLog("\n\nUnable to get the main file entry for the component. Set a file as a main file");
	                                throw new ProcedureException("Unable to get the main file entry for the component. Set a file as a main file");
	                            }
	                        }
	                    }
			        }
                }
                catch (LockedVariableException e)
                {
                    String errMsg = MessageFormat.format(resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), dpVarNames[0]);
                    writeErrMsgToJobLog("\n\n" + errMsg);
                    throw new ProcedureException(errMsg);
                }
			    catch (StorageException e)
                {
                    writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
                    throw new ProcedureException(e.getLocalizedMessage());
                }
			    
			    try
	            {
                        // A component counts as a gold image when its subtype matches the key. A
                        // DB "Installation Media" component counts as one on versions above 12.2,
                        // and every GI component counts as one above 12.1.0.2.
                        boolean isGoldImage = component.getSubtype().equals(ComponentType.COMPONENT.getSubtypeFromInternalName(key));
                        if (this.isDBVersionGreaterThan122() && key.equals("SUB_OracleDB")
                                && "Installation Media".equals(component.getSubtype().toString()))
                            isGoldImage = true;
                        if (this.isGiVersionGreaterThan12102() && key.equals("SUB_OracleCRS"))
                            isGoldImage = true;
                        // Example: a DB component of subtype "Installation Media" with
                        // DB_PRODUCT_VERSION above 12.2 stores "true" in IS_DB_GOLD, even though
                        // its subtype differs from the key.
                        setVariableValue(dpVarNames[1], Boolean.toString(isGoldImage));

                        // The zip info flag is always set to "true", so the NFS or AGENT check
                        // further down does not change it.
                        setVariableValue(zipInfoVariable, "true");
                        writeDebugMsgToJobLog("\n\nIs the component a Gold Image ? : " + getVariableValueAsString(dpVarNames[1]));

                        if (isGoldImage)
                        {
	                    try
	                    {
                        // A failure to read the configuration properties is only logged, and the
                        // zip flag stays "true".
                        PropertyGetter propGetterConfig = component.getConfigurationProperties();
        			            
        			               String ohId=null;
        			            if(null != propGetterConfig)
                                   ohId = propGetterConfig.getAsString("ohTargetGuid");
				                   if (storageType != null && ("NFS".equalsIgnoreCase(storageType) || "AGENT".equalsIgnoreCase(storageType))) {
                                       setVariableValue(zipInfoVariable, "true");
                                   }
				               }
				               catch (PropertyException e)
				               {
				                   writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
				                   writeDebugMsgToJobLog("\n\nWARNING : Unable to get the property to find if the gold image requires the zip utility or not. Assuming it to be true for zip utility\n");                 
				               }
                        }
                   }
                   catch (LockedVariableException e)
                   {
                       writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
                       String errMsg = MessageFormat.format(resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), dpVarNames[1]);
                       writeErrMsgToJobLog("\n\n" + errMsg);
                       throw new ProcedureException(errMsg);
                   } 

			}
	    }	
		catch (ComponentException e) {
			writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Helper to method to set the prestage option in the session
	 * 
	 * @throws ProcedureException
	 */
	private void setPreStageOption() throws ProcedureException
	{
	    String preStageoption = getVariableValueAsString("PRESTAGE");
        // An empty PRESTAGE becomes "false"; any given value is only logged.
        if(DbProvCommonUtil.isNullOrEmpty(preStageoption)){
            try
            {
                setVariableValue("PRESTAGE", FALSE);
                writeDebugMsgToJobLog("\n\nOracle Home prestage option : "+getVariableValueAsString("PRESTAGE"));     
            } catch (LockedVariableException e) {
                String errMsg = MessageFormat.format(resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "PRESTAGE");
                writeErrMsgToJobLog("\n\n" + errMsg);
                throw new ProcedureException(errMsg);
            } 
        }
        else
        {
            writeDebugMsgToJobLog("\n\nOracle Home prestage option : "+preStageoption); 
        }
	}
	
	
	 
	   
	/**
	 * Helper method to set the Job Staging location variable
	 * 
	 * @throws ProcedureException
	 */
	private void setJobStageLoc(Procedure p, ExecutionData execData) throws ProcedureException {
		// The staging area is requested on every call but is stored only when JOB_STAGE_LOC has no
		// value.
		String stgArea = p.getStagingArea(false);
		String jobStageLoc = getVariableValueAsString("JOB_STAGE_LOC");
		if (DbProvCommonUtil.isNullOrEmpty(jobStageLoc)) {
			try {
				setVariableValue("JOB_STAGE_LOC", stgArea);
				writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + stgArea);
			} catch (LockedVariableException e) {
                String errMsg = MessageFormat.format(resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "JOB_STAGE_LOC");
                writeErrMsgToJobLog("\n\n" + errMsg);
                throw new ProcedureException(errMsg);
                
                
            }
		} else {
			writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + jobStageLoc);
		}
		
	}
	
	/**
	 * 
	 * @param platform
	 * @return
	 */
	private boolean isCVUPresent(DbProvCommonPlatform platform )
    {
        // The result is stored in IS_CVU_PRESENT_SWLIB by setPlatformDetails.
        return (new DbProvisioningValidator()).validateCVUPrereqs(platform.getDirectoryNameForAruId());
    }
	
	/**
	 * 
	 * @param path
	 * @return
	 * @throws ProcedureException 
	 */
	 private String replacePathVars(String path) throws ProcedureException
     {
         // A null or empty location is returned unchanged, without reading any variable.
         if (DbProvCommonUtil.isNullOrEmpty(path))
             return path;
         try
         {
             String oracleBase = getVariableValueAsString("DB_ORACLE_BASE_LOC");
             String oracleHome = getVariableValueAsString("DB_ORACLE_HOME_LOC");
             // SID and global database name come from the inner config_db_create_procedure step,
             // while the base and home locations come from this step's own variables.
             String oracleSID = getInnerVariableValueAsString("config_db_create_procedure", "COMMON_DB_SID");
             String oracleDBUniqueName = getInnerVariableValueAsString("config_db_create_procedure", "COMMON_GLOBAL_DB_NAME");
             
             ConfigData embConf = getExecData().getInnerConfigDataForStep("config_db_create_procedure");
             TargetList tgtList = embConf.getTargetList("pseudoHostsForDBCreation");
             // This assumes the inner DB creation step has a pseudo host target list with at least
             // one target that carries P_DB_NAME.
             Target tgt = (Target) tgtList.getValues().get(0);
             ScalarValue dbName = (ScalarValue) tgt.getProperty("P_DB_NAME");
             String oracleDBName = dbName.getActualValue();

             // Example: "{ORACLE_BASE}/oradata/{SID}" with base "/u01/app" and SID "orcl" becomes
             // "/u01/app/oradata/orcl".
             path = path.replace("{ORACLE_BASE}", oracleBase);
             path = path.replace("{ORACLE_HOME}", oracleHome);
             path = path.replace("{SID}", oracleSID);
             path = path.replace("{DB_NAME}", oracleDBName);
             path = path.replace("{DB_UNIQUE_NAME}", oracleDBUniqueName);
             
         }
         catch (PAFException e)
         {
             throw new ProcedureException("Error in getting inner config data variable value",e);
         }
        
         
         return path;
     }
     
    /**
     * Fill the commonHostsForInstall target list from the GI or DB install target list
     */    
    private void createCommonTargetList()
          {
          writeDebugMsgToJobLog("\n\n**** create Common Target List begin ****** ");
           // When the commonHostsForInstall list is missing, nothing is copied and no error is
           // raised.
           TargetList commontargetList = getTargetList("commonHostsForInstall");
              
          if (commontargetList != null ) 
          {    
                  writeDebugMsgToJobLog("\n\n**** get common traget list ****** ");
                  TargetList cloneList = null;
                  // DEPLOY_MODE has a value here, because updateDeployAndConfigureFlags failed the
                  // step otherwise.
                  String deployMode = getVariableValueAsString("DEPLOY_MODE");
                  // GI deploys take the common list from the GI install list; DB-only deploys take
                  // it from the DB install list.
                  if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") != 0 &&
                     deployMode.compareToIgnoreCase("DEPLOY_GI") != 0)
                  {
                      cloneList= getTargetList("hostsForInstall");
                  } else {
                      cloneList= getTargetList("giHostsForInstall");
                  }
                  // The targets of the chosen install list are copied into commonHostsForInstall
                  // by shallowCloneTargetList.
                  shallowCloneTargetList(cloneList,commontargetList);
            }
                     
          }
    
    /**
     * Helper method to set the Windows Security Variable
     *
     * @param hostName
     * @param isGi
     * @throws ProcedureException
     */
    private EMCredentialReference setWinSecValues(String hostName, boolean isGi) throws ProcedureException
    {
    	String winSecPrefCredSetName;
        String winSecNamedCred;
        
    	// isGi chooses between the GI_ and DB_ Windows security variables, for both reading the
    	// credential names and storing the results.
    	if (isGi) {
    		winSecPrefCredSetName =  getVariableValueAsString("GI_WINDOWS_SECURE_PREFCREDSET");
            winSecNamedCred = getVariableValueAsString("GI_WINDOWS_SECURE_NAMEDCRED");
    	} else {
        	winSecPrefCredSetName =  getVariableValueAsString("DB_WINDOWS_SECURE_PREFCREDSET");
            winSecNamedCred = getVariableValueAsString("DB_WINDOWS_SECURE_NAMEDCRED");
    	}

        // This returns null on non-Windows hosts and when neither Windows security variable is
        // set; the named credential is used only when no preferred set is given.
        if ((DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName)) && (DbProvCommonUtil.isNullOrEmpty(winSecNamedCred)) ||  !windows)
        {
            return null;
        }

        try
        {
            EMCredentialReference dbWindowsSecureCredential = null;

            // A preferred set wins over a named credential; the preferred set is resolved for this
            // host as target type host.
            if (DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName))
            {
                dbWindowsSecureCredential = getNamedCredentials(winSecNamedCred);
            } else
            {
                dbWindowsSecureCredential = getPreferredCredentials(hostName, "host", winSecPrefCredSetName);
            }
            String winSecUserName = null;
            // User name and password are read as character arrays from the credential attributes.
            // A missing attribute leaves the matching variable null.
            char[] hostUserName = dbWindowsSecureCredential.getCredential().getAttributeValue("HostUserName");
            if (hostUserName != null)
            {
                winSecUserName = new String(hostUserName);
            }
            String winSecPassword = null;
            char[] hostPass = dbWindowsSecureCredential.getCredential().getAttributeValue("HostPassword");
            if (hostPass != null)
            {
                winSecPassword = new String(hostPass);
            }
            if (isGi) {
            	setVariableValue("GI_WINDOWS_SECURE_USERNAME", winSecUserName);
                setVariableValue("GI_WINDOWS_SECURE_PASSWORD", winSecPassword);
                writeDebugMsgToJobLog("\n\nGI windows security username : " + getVariableValueAsString("GI_WINDOWS_SECURE_USERNAME"));
            } else {
            	setVariableValue("DB_WINDOWS_SECURE_USERNAME", winSecUserName);
                setVariableValue("DB_WINDOWS_SECURE_PASSWORD", winSecPassword);
                writeDebugMsgToJobLog("\n\ndb windows security username : " + getVariableValueAsString("DB_WINDOWS_SECURE_USERNAME"));
            }
            // buildTargetList attaches the returned credential to the inner DB target of the first
            // host; createGiTargetLists does not use it.
            return dbWindowsSecureCredential;
        }
        catch (EMCredentialException e)
        {
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
        }
        catch (LockedVariableException e)
        {
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
        } 
    }
    private void initializeRootScriptsExecutionMode() throws ProcedureException 
    {
        boolean maintainNodeOrder = false;
        try
        {
            // Parallel is stored before the property is read, so the variable has a value even if
            // reading the property fails.
            setVariableValue("ROOTSCRIPTS_EXECUTION_MODE", "parallel", this.getExecData());
            ConfigManager configManager = ConfigManager.getInstance();
            // When the provisioning node order property is true, root scripts run serially;
            // otherwise they run in parallel.
            maintainNodeOrder = configManager.getBooleanProperty("oracle.sysman.db.provision.maintain_provisioning_node_order",false);
            writeDebugMsgToJobLog("\n\n Root Scripts execution mode property is set to : " + maintainNodeOrder);
            if(maintainNodeOrder) {
                setVariableValue("ROOTSCRIPTS_EXECUTION_MODE", "serial", this.getExecData());
            } else {
                setVariableValue("ROOTSCRIPTS_EXECUTION_MODE", "parallel", this.getExecData());
            }
        }
        catch (LockedVariableException e) {
            // A locked ROOTSCRIPTS_EXECUTION_MODE ends the step, with the exception kept as the
            // cause.
            throw new ProcedureException("Error in setting variable",e);
        }
        writeDebugMsgToJobLog("\n\n Root Scripts execution mode  : " + getVariableValueAsString("ROOTSCRIPTS_EXECUTION_MODE"));
    }
    
    private void setTargeNodeList(String sTargetList) {
        StringBuilder nodeList = null;
        String nodeName = null;
        // Each host costs one repository query through getNodeName. Example: hosts
        // "h1.x.com,h2.x.com" with OS host names "n1.x.com" and "n2.x.com" give "n1,n2".
        String[] hosts = sTargetList.split(",");
        for(String host: hosts) {
            // The list starts with the first host that has a node name; hosts with no node name
            // are skipped, not replaced.
            if(nodeList == null) {
                nodeName = getNodeName(host);
                if(!(nodeName == null || nodeName.trim().isEmpty())) {
                    nodeList = new StringBuilder(nodeName);
                }
            } else {
                nodeName = getNodeName(host);
                if(!(nodeName == null || nodeName.trim().isEmpty())) {
                    nodeList.append(",");
                    nodeList.append(nodeName);
                }
            }
        }
        
        try {
            // When no node names are found at all, the raw host list is used as the node list.
            if(nodeList == null || nodeList.toString().isEmpty()) {
                setVariableValue("TARGET_NODE_LIST", sTargetList);
                writeDebugMsgToJobLog("\n Unable to get node list. Target node list set to :" + sTargetList);
            } else {
                setVariableValue("TARGET_NODE_LIST", nodeList.toString());
                writeDebugMsgToJobLog("\n Target node list set to :" + nodeList.toString());
            }
        } catch (Exception e) {
            writeDebugMsgToJobLog("\n Exception in setting node list variable");
        }
    }

    private String getNodeName(String host) {
        // Looks up the os.hostname property of the host target with the given name; the host is
        // bound as a parameter, not concatenated into the query.
        String GET_OS_HOSTNAME_PROP = "select property_value from mgmt$target_properties where target_name=? "+
                " and target_type='host' and property_name='os.hostname'";
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String nodename = null;
        try {
            // The connection belongs to the execution context and stays open; only the statement
            // and result set are closed in the finally block.
            conn = EMExecutionContext.getExecutionContext().getConnection() ;
            stmt = conn.prepareStatement(GET_OS_HOSTNAME_PROP);
            stmt.setString(1, host);
            rset = stmt.executeQuery();
            // When several rows match, the last one wins.
            while (rset.next()) {
                nodename = rset.getString(1);
            }
        } catch (SQLException e) {
            // Query failures are only logged through RConfigLogger, and null is returned.
            RConfigLogger.debug("Error in Getting node list ");
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        if (nodename != null) {
            // Only the short host name is kept. Example: "node1.example.com" becomes "node1".
            nodename = nodename.split("\\.")[0];
        }
        writeDebugMsgToJobLog("\nNode name for host : "+host+" is " + nodename);
        // Null means no os.hostname row was found; callers skip such hosts or keep the host name.
        return nodename;
    }
}
