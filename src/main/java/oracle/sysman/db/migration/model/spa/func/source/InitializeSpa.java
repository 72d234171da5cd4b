/*
 * Prepares the SQL tuning set for a SPA migration procedure. parseSourceData reads the procedure
 * variables, fills in defaults for the timestamp suffix, staging table, baseline days and tuning
 * set name, and looks up the source target. execute then opens a connection to the remote database
 * and hands these settings to STSHandler. The name and owner the handler returns are written back
 * as STS_NAME and STS_OWNER for later steps. Messages the handler collects go to the job log after
 * the work ends, whether or not it succeeded.
 */
package oracle.sysman.db.migration.model.spa.func.source;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.migration.model.spa.func.MigrationCommonComputeStep;
import oracle.sysman.db.migration.model.spa.util.STSHandler;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * 
 * InitializeSpa is the migration compute function responsible for initializing the SPA procedure. This involves creating a new SQL tuning set with a specified name if specified so, and recording the name and owner of the SQL tuning set for the next steps.
 */
public class InitializeSpa extends MigrationCommonComputeStep {

    private String  stsName        = null;
    private String  stsOwner       = null;
    private String  stsDesc        = null;
    /**
     * Days passed to STSHandler; this stays 0 until parseSourceData, which turns a missing or zero
     * value into 7.
     */
    private int baselineDurationDays;
    private boolean isCreateSTS;
    private boolean isUsePreferredSTS;
    /**
     * Timestamp suffix shared by the default tuning set name and the default staging table name;
     * it is also passed to STSHandler.
     */
    private String  uniqueStr      = null;
    /**
     * Stays an empty list unless SCHEMAS holds a non-blank value.
     */
    private List<String> schemas = new ArrayList<String>();

    @Override
    public Object execute() throws ProcedureException {

        // Tracks whether this run set the provisioning context, so the finally block clears the
        // context only in that case.
        boolean ctxSet = false;
        List<String> messages = new ArrayList<String>();
        Connection remoteConn = null;
        
        try
        {
            DbProvCommonProcedureUtil util = new DbProvCommonProcedureUtil();
            ctxSet = util.setProvisioningContext(this.getConn(), this.getExecutionContext().getJobOwner());
            // Must run before STSHandler is built, because it sets m_targetInstance and every
            // setting the handler receives.
            parseSourceData();

            remoteConn = getRemoteDatabaseConnection();
            
            STSHandler stshandler = new STSHandler(remoteConn, messages, uniqueStr, m_targetInstance);
            // The name and owner written below come from this returned map rather than from the
            // parsed fields.
            Map<String, String> stsMap = stshandler.handleSTS(isCreateSTS, isUsePreferredSTS, stsName, 
                    stsOwner, stsDesc, baselineDurationDays, schemas);
            // queue variables for next steps
            //  STS_NAME, STS_OWNER
            setVariableValue("STS_NAME", stsMap.get("STS_NAME"));
            // STS_OWNER is written only when the handler returns a non-empty owner; otherwise the
            // variable keeps whatever value it already had.
            if(!ConfigDataUtil.isNullOrEmpty(stsMap.get("STS_OWNER")))
            {
                setVariableValue("STS_OWNER", stsMap.get("STS_OWNER"));
            }            

        } catch (LockedVariableException e) {           
            // Can be raised by any setVariableValue call, either here or in parseSourceData.
            this.logError("Unable to write the value for STS_NAME. "
                    + e.getMessage(), e);
        }
       catch (Exception e) {
            // Also catches unchecked errors, such as a NumberFormatException from a non-numeric
            // AWR_BASELINE_DAYS.
            this.logError("DP Initialization failed. \n"
                    + e.getMessage(), e);
        }
        finally
        {
            // Runs even after a failure, so every message the handler collected before the error
            // still reaches the job log. The connection is then closed and the context cleared.
            for (String msg : messages)
            {
                writeDebugMsgToJobLog(msg + '\n');
            }
            
            JDBCUtil.close(remoteConn);
            
            if (ctxSet)
            {
                ProvisioningRequest.clearContext();
            }
        }
        return null;
    }

    /**
     * This function reads the source data defined in the generated procedure.
     * 
     */
    private void parseSourceData() throws ProcedureException,LockedVariableException{       
        // Reusing a stored UNIQUE_TIMESTAMP keeps generated names the same across steps; only when
        // it is absent is the current time in milliseconds stored. For example, 1234567890123
        // gives the defaults STS_EM_DP_1234567890123 and STGTAB_EM_DP_1234567890123.
        uniqueStr = this.getVariableValueAsString("UNIQUE_TIMESTAMP");
        if (ConfigDataUtil.isNullOrEmpty(uniqueStr)) {
            uniqueStr = System.currentTimeMillis() + "";
            setVariableValue("UNIQUE_TIMESTAMP", uniqueStr);
        }
        
        String createSTS = this.getVariableValueAsString("CREATE_STS");
        String usePreferredSTS = this.getVariableValueAsString("USE_PREFERRED_STS");
        stsName = this.getVariableValueAsString("STS_NAME");
        stsOwner = this.getVariableValueAsString("STS_OWNER");
        stsDesc = this.getVariableValueAsString("STS_DESC");
        String stagingTable = this.getVariableValueAsString("STAGING_TABLE_NAME");
        if (ConfigDataUtil.isNullOrEmpty(stagingTable)) {
            stagingTable = "STGTAB_EM_DP_" + uniqueStr;
            setVariableValue("STAGING_TABLE_NAME", stagingTable);
        }

        String baselineDurationDaysStr = this.getVariableValueAsString("AWR_BASELINE_DAYS");
        if(!ConfigDataUtil.isNullOrEmpty(baselineDurationDaysStr))
        {
            // A non-numeric value throws NumberFormatException here, which execute catches as a
            // general failure.
            baselineDurationDays = Integer.valueOf(baselineDurationDaysStr);
        }
        
        //set this to default value 7 days
        if(baselineDurationDays == 0)
        {
            // An explicit 0 is also replaced by 7, while negative values pass through unchanged.
            baselineDurationDays = 7;
        }
        
        if(!ConfigDataUtil.isNullOrEmpty(createSTS))
        {
            // Boolean.valueOf yields true only for "true" in any letter case; any other text means
            // false, and a missing value also leaves the field at false.
            isCreateSTS = Boolean.valueOf(createSTS);
        }
        
        if(!ConfigDataUtil.isNullOrEmpty(usePreferredSTS))
        {
            isUsePreferredSTS = Boolean.valueOf(usePreferredSTS);
        }    
        
        if (ConfigDataUtil.isNullOrEmpty(stsName)) {
            // A generated name also replaces the description, discarding any STS_DESC value.
            stsName = "STS_EM_DP_" + uniqueStr;
            stsDesc = "Auto generated Sql tuning set by EM SPA DP";
        }
        
        String schemasStr = this.getVariableValueAsString("SCHEMAS");
        if(schemasStr != null &&  !schemasStr.trim().isEmpty()){
        	// Entries are split on commas without trimming, so "HR, SCOTT" yields "HR" and "
        	// SCOTT"; the list from Arrays.asList is fixed-size.
        	schemas = Arrays.asList(schemasStr.split(","));
        }
        
        if(schemas!=null && schemas.size() > 0){
        writeDebugMsgToJobLog("\n Schemas exporting : " + Arrays.toString(schemas.toArray()));
        }
        writeDebugMsgToJobLog("\nCreate Sql tuning set is set to : " + createSTS);
        writeDebugMsgToJobLog("\nUse Preferred Sql tuning set is set to : " + usePreferredSTS);
        writeDebugMsgToJobLog("\n Sql tuning set name is set to : " + stsName);
        writeDebugMsgToJobLog("\nStaging table name is set to : " + stagingTable);

        writeDebugMsgToJobLog("\n================================================================\n");
        writeDebugMsgToJobLog("\t\tSource Target Details\n");
        writeDebugMsgToJobLog("================================================================\n");
        
        String targetName = this.getVariableValueAsString("SOURCE_TARGET");
        if (DbProvCommonUtil.isNullOrEmpty(targetName)){
            logError("Target name is empty. You must specify a valid referece target(SOURCE_TARGET).");
        }
        writeDebugMsgToJobLog("\tSource target name is: " + targetName + "\n");
        
        String targetType = this.getVariableValueAsString("SOURCE_TARGET_TYPE");
        if (DbProvCommonUtil.isNullOrEmpty(targetType)){
            logError("Target type is empty. You must specify a valid referece target type(SOURCE_TARGET_TYPE).");
        }
        writeDebugMsgToJobLog("\tSource target type is: " + targetType + "\n");
        
        try {
            writeDebugMsgToJobLog("\nAbout to fetch the source database details from Enterprise Manager Repository.\n");
            // The target instance found here is what execute later hands to STSHandler.
            this.m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
        } catch (TargetException e) {
           logError("Unable to find the target in EM."+ e.getMessage(), e);
        }
    }   

}
