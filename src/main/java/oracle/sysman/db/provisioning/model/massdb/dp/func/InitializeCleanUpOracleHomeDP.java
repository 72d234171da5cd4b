/*
 * Derives one Oracle home target, its GUID, credential names and a staging directory from the
 * job's variables, and writes them with fixed cleanup flags into the configuration of the cleanup
 * procedure. execute first opens the repository connection kept in the conn field, then loads the
 * procedure configuration through CloneHomeUtil and passes it to setProcedureConfiguration. That
 * method resolves the home target, picks credentials by request type, normalizes the working
 * directory and fills the config data in place. Checked exceptions from that work are wrapped with
 * a generic message and reported through the error-log helper in execute.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Builds the config data of the CleanupOracleHomeTargets procedure and stores it
 * in the DYNAMIC_CLEANUP_OH_CONFIG_DATA variable.
 */

public class InitializeCleanUpOracleHomeDP extends DbProvCommonComputeStep
{
	
	/**
	 * procedure name in which procedure config data is created
	 */
	private String procName = "CleanupOracleHomeTargets";
	
	/**
	 * Repository connection set by execute; setProcedureConfiguration uses it to look up the
	 * Oracle home target, so execute must fill it before that call.
	 */
	private Connection conn = null;
	
	/**
	 * Copied from CloneHomeUtil.sessionTS while the config data is filled.
	 */
	private String sessionTS = null;

    /**
     * Creates the cleanup procedure config data and sets it on DYNAMIC_CLEANUP_OH_CONFIG_DATA.
     */
    public Object execute() throws ProcedureException
    {

        // Job variables are read from this execution data, and the finished config data is written
        // back to it.
        ExecutionData execData = getExecData();
        String isCloneAndPatch = "false";
        // Get the repository connection; a failure is logged and stops the step
        try
        {
            EMSecurityContext.getSecurityContext();
            // This connection must be open before setProcedureConfiguration runs, because the
            // Oracle home lookup and the CRS check both pass conn.
            conn = EMSecurityContext.getConnection();

        } catch (SQLException e1)
        {
        	writeToErrLogAndThrowException("\n Exception while getting the repository connection... " + e1.getMessage() + e1);
        }
        ValueObject cloneValObj = execData.getVariable("isCloneAndPatch").getValue();
        if (cloneValObj instanceof ScalarValue)
        {
            isCloneAndPatch = ((ScalarValue) cloneValObj).getActualValue();
        }

        try
        {
        	ProcedureConfiguration configuration = CloneHomeUtil.getProfileProcedureConfiguration(procName);
            // The returned ConfigData is the object taken from this configuration, filled in
            // place, so the configuration and the variable share it.
            ConfigData innerData = setProcedureConfiguration(configuration);

            Variable configVar = execData.getVar("DYNAMIC_CLEANUP_OH_CONFIG_DATA");
            // If the job has no DYNAMIC_CLEANUP_OH_CONFIG_DATA variable, nothing is stored and the
            // step still returns normally.
            if (null != configVar && null != innerData)
            {
                configVar.setValue(innerData);
            }
			
        } catch (Exception e)
        {
            writeToErrLogAndThrowException("\n Exception during Deply Home Procedure Configurations... " + e.getMessage() + e);
        }

        // The step produces no result value; its effect is the variable set above.
        return null;
    }

    private ConfigData setProcedureConfiguration(ProcedureConfiguration configuration) throws Exception
    {

        // Every setStringValueToDPVariable call below writes into this object, which is returned
        // at the end.
        ConfigData data = configuration.getConfigData();
        try
        {          
            writeDebugMsgToJobLog("\n\n**** CLEANUP TARGET LIST CREATION START ****** ");

            String referenceHostCreds = null,referenceGiCreds = null;
            boolean isCRS = false;
            // The reference target name is used directly as the Oracle home target when the
            // destination equals the source, and otherwise serves to look up a host.
            String referenceTargetName = getVariableValueAsString("REFERENCE_DATABASE");            
            String requestType = getVariableValueAsString("REQUEST_TYPE");
            writeDebugMsgToJobLog("\n\nREQUEST_TYPE: "+requestType);
            String destSameasSrc = getVariableValueAsString("DESTN_SAME_AS_SRC");
            // An unset DESTN_SAME_AS_SRC is logged as null.
            writeDebugMsgToJobLog("\n\tDestination same as source location="+destSameasSrc);
            String hostName = getVariableValueAsString("DESTN_HOST");
            writeDebugMsgToJobLog("\n\tDESTN_HOST: "+hostName);
            String ohTargetName = null;
            // The comparison ignores case, so "TRUE" or "True" pick this branch; a null or any
            // other value takes the else branch.
            if ("true".equalsIgnoreCase(destSameasSrc))
            {
            	writeDebugMsgToJobLog("\n\tDestination same as source location="+destSameasSrc);
            	ohTargetName = referenceTargetName;
            	writeDebugMsgToJobLog("\n\tOH Target Name="+ohTargetName);
            }
            else
            {
            	String destinationHomeLoc = getVariableValueAsString("DEST_HOME_LOCATION");
            	
            	// Only when DESTN_HOST is null or empty is the host taken from the reference
            	// target, looked up as type oracle_home.
            	if(DbProvCommonUtil.isNullOrEmpty(hostName))
           		{
            		// Fall back to the host of the reference target
            		TargetInstance tgtInst = TargetManager.getInstance().getHostForTarget(referenceTargetName,"oracle_home");
		   			hostName = tgtInst.getHost(); 
           		}
            	
            	// The Oracle home target is found from the host and DEST_HOME_LOCATION, for
            	// example the home installed at that location on that host.
            	ohTargetName = DbProvCommonUtil.getOracleHomeTargetName(conn,hostName,destinationHomeLoc);
            }
            
            if(DbProvCommonUtil.isNullOrEmpty(requestType))
            {
            	isCRS = CloneHomeUtil.isCRSHome(ohTargetName,conn);
            }
           
            // Calling equalsIgnoreCase on the literal keeps a null REQUEST_TYPE safe; it then
            // falls into the else branch and uses REF_HOST_CREDENTIALS. For "CRS" or "crs" the GI
            // credentials serve as the normal host credentials too.
            if("CRS".equalsIgnoreCase(requestType))
		    {
		    	referenceGiCreds = CloneHomeUtil.validateAndGetCredentials(getVariableValueAsString("REF_GI_CREDENTIALS"));
		    	referenceHostCreds = referenceGiCreds;
		    }
		    else
		    {
		    	referenceHostCreds = CloneHomeUtil.validateAndGetCredentials(getVariableValueAsString("REF_HOST_CREDENTIALS"));
		    }
            // The GUID is fetched for the same name stored later in ORACLE_HOME_TARGET_LIST, so
            // both refer to one home.
            String OHTargetguid= DbProvCommonUtil.getTargetGUID(ohTargetName,"oracle_home");

			// Each value is set and then read back from data for the job log, so the log shows
			// what the config data actually holds.
			setStringValueToDPVariable(data, "DELETE_LISTENERS", "false", false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("DELETE_LISTENERS:" + getVariableValueAsString(data, "DELETE_LISTENERS"));
            
            String workDir = getVariableValueAsString("WORKING_DIRECTORY");		    			    
            writeDebugMsgToJobLog("\n\nWORKING_DIRECTORY: "+workDir);		  	        	
		  	// A leading "/" is read as a Unix path and gets a trailing "/"; any other value is
		  	// treated as a Windows path and gets a trailing "\". Example: "/tmp/work" becomes
		  	// "/tmp/work/", "C:\stage" becomes "C:\stage\". A null or empty value falls back to
		  	// %emd_emstagedir%.
		  	if(DbProvCommonUtil.isNullOrEmpty(workDir))
		  		workDir = "%emd_emstagedir%";
		  	else if(workDir.startsWith("/"))
		  	{
		  		if(!workDir.endsWith("/"))
		  			workDir = workDir + "/";
		  	}
		  	else
		  	{
		  		if(!workDir.endsWith("\\"))
		  			workDir = workDir + "\\";		  		
		  	}
		  	
		  	sessionTS = CloneHomeUtil.sessionTS;
		  	writeDebugMsgToJobLog("\n\t");
		  	
		  	//set remaining variables		  	
		  	setStringValueToDPVariable(data, "DELETE_INSTANCES", "false", false);
		  	writeDebugMsgToJobLog("\n\t");
		  	writeDebugMsgToJobLog("DELETE_INSTANCES:" + getVariableValueAsString(data, "DELETE_INSTANCES"));
		  	setStringValueToDPVariable(data, "DELETE_ALL", "false", false);
		  	writeDebugMsgToJobLog("\n\t");
		  	writeDebugMsgToJobLog("DELETE_ALL:" + getVariableValueAsString(data, "DELETE_ALL"));
		  	setStringValueToDPVariable(data, "DELETE_SOFTWARE", "true", false);
		  	writeDebugMsgToJobLog("\n\t");
		  	writeDebugMsgToJobLog("DELETE_SOFTWARE:" + getVariableValueAsString(data, "DELETE_SOFTWARE"));
		  	// DEPLOY_TYPE, the script URNs and the run-as-root flags are all set to empty strings.
		  	setStringValueToDPVariable(data, "DEPLOY_TYPE", "", false);
		  	writeDebugMsgToJobLog("\n\t");
		  	writeDebugMsgToJobLog("DEPLOY_TYPE:" + getVariableValueAsString(data, "DEPLOY_TYPE"));
		  	// The target list holds exactly one name, the home resolved above.
		  	setStringValueToDPVariable(data, "ORACLE_HOME_TARGET_LIST", ohTargetName, false);
		  	writeDebugMsgToJobLog("\n\t");
		  	writeDebugMsgToJobLog("ORACLE_HOME_TARGET_LIST:" + getVariableValueAsString(data, "ORACLE_HOME_TARGET_LIST"));
		  	// This receives the normalized working directory, ending in a separator or set to
		  	// %emd_emstagedir%.
		  	setStringValueToDPVariable(data, "TMP_DIR_LOC", workDir, false);
		  	writeDebugMsgToJobLog("\n\t");
		  	writeDebugMsgToJobLog("TMP_DIR_LOC:" + getVariableValueAsString(data, "TMP_DIR_LOC"));
		  	
		  	setStringValueToDPVariable(data, "ORACLE_HOME_NORMAL_CRED_NAME", referenceHostCreds, false);
		  	writeDebugMsgToJobLog("\n\t");
		  	writeDebugMsgToJobLog("ORACLE_HOME_NORMAL_CRED_NAME:" + getVariableValueAsString(data, "ORACLE_HOME_NORMAL_CRED_NAME"));
		  	
		  	// Unlike the normal credentials, the root credential name is copied as read, without
		  	// going through validateAndGetCredentials.
		  	String rootCreds = getVariableValueAsString("REF_HOST_ROOT_CREDENTIALS");
			writeDebugMsgToJobLog("\n\tORACLE_HOME_ROOT_CRED_NAME: "+rootCreds);
			setStringValueToDPVariable(data, "ORACLE_HOME_ROOT_CRED_NAME", rootCreds, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("ORACLE_HOME_ROOT_CRED_NAME:" + getVariableValueAsString(data, "ORACLE_HOME_ROOT_CRED_NAME"));
		  	// The GUID list carries the single GUID resolved for the chosen home.
		  	setStringValueToDPVariable(data, "DELETED_HOME_GUID_LIST", OHTargetguid, false);
		  	writeDebugMsgToJobLog("\n\t");
		  	writeDebugMsgToJobLog("DELETED_HOME_GUID_LIST:" + getVariableValueAsString(data, "DELETED_HOME_GUID_LIST"));

		  	setStringValueToDPVariable(data, "CUSTOM_PRE_SCRIPTS_URN", "", false);
		  	writeDebugMsgToJobLog("\n\t");
		  	writeDebugMsgToJobLog("CUSTOM_PRE_SCRIPTS_URN:" + getVariableValueAsString(data, "CUSTOM_PRE_SCRIPTS_URN"));
		  	setStringValueToDPVariable(data, "CUSTOM_POST_SCRIPTS_URN", "", false);
		  	writeDebugMsgToJobLog("\n\t");
		  	writeDebugMsgToJobLog("CUSTOM_POST_SCRIPTS_URN:" + getVariableValueAsString(data, "CUSTOM_POST_SCRIPTS_URN"));

		  	setStringValueToDPVariable(data, "RUN_PRE_SCRIPT_AS_ROOT", "", false);
		  	writeDebugMsgToJobLog("\n\t");
		  	writeDebugMsgToJobLog("RUN_PRE_SCRIPT_AS_ROOT:" + getVariableValueAsString(data, "RUN_PRE_SCRIPT_AS_ROOT"));
		  	setStringValueToDPVariable(data, "RUN_POST_SCRIPT_AS_ROOT", "", false);
		  	writeDebugMsgToJobLog("\n\t");
		  	writeDebugMsgToJobLog("RUN_POST_SCRIPT_AS_ROOT:" + getVariableValueAsString(data, "RUN_POST_SCRIPT_AS_ROOT"));

			// Of all the flags written here, only DELETE_SOFTWARE and FORCE are true;
			// DELETE_LISTENERS, DELETE_INSTANCES and DELETE_ALL stay false.
			setStringValueToDPVariable(data, "MAINTENANCE_PURPOSE", "CLEANUP_SOFTWARE", false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("MAINTENANCE_PURPOSE:" + getVariableValueAsString(data, "MAINTENANCE_PURPOSE"));

	    	setStringValueToDPVariable(data, "FORCE", "true", false);
	    	writeDebugMsgToJobLog("\n\t");
	    	writeDebugMsgToJobLog("FORCE:" + getVariableValueAsString(data, "FORCE"));
            
        } catch (IOException io)
        {
        	// IOException, SQLException and LockedVariableException are wrapped with the cause
        	// kept; other exceptions pass through unchanged to execute.
        	throw new Exception("Error in creating config properties of Cleanup DP Software.  Check OMS logs for more details.", io);
        } catch (SQLException se)
        {
        	throw new Exception("Error in creating config properties of Cleanup DP Software. I Check OMS logs for more details.", se);
        } catch (LockedVariableException le)
        {
        	throw new Exception("Error in creating config properties of Cleanup DP Software.  Check OMS logs for more details.", le);
        }
       
        // The same ConfigData obtained from the configuration, now filled with all the values
        // above.
        return data;

    }
    
}
