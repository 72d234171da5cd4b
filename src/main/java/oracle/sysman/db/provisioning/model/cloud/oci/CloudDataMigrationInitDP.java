/*
 * Prepares the configuration data for the steps of a cloud data migration job: database export,
 * upload of dump files to object storage, import into the cloud database, and the SPA prepare and
 * SPA run-trials steps. execute picks one step from its first argument. Each step loads a template
 * ConfigData for a named procedure and gathers the non-blank job variables into a map. It then
 * fills in derived or default values, writing some of them back to the job variables as well, and
 * copies the map entries into the ConfigData under that procedure's own variable names. Finally it
 * stores the ConfigData in a job variable. Every helper reads the ctx field, which only execute
 * assigns, so execute must run before any of them.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Extends DBConfigDpFunction and uses its inherited helpers, such as setVariableValue, readList,
 * writeList, setConfigData and the job-log writers, to move values between job variables,
 * ConfigData objects and the job log.
 */
public class CloudDataMigrationInitDP extends DBConfigDpFunction
{
	/**
	 * Used for the severe entry when a step fails and for the info entries written while looking
	 * up a preferred STS.
	 */
	private static final Logger s_log = Logger.getLogger(CloudDataMigrationInitDP.class);
	
	/**
	 * Set at the start of each execute call and read by every other method. An instance therefore
	 * works with the context of its most recent call.
	 */
	private ExecutionContext ctx;
	
	/**
	 * Returns null in every case. With a null or empty argument array it returns before ctx is
	 * assigned, so no step runs.
	 */
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException {
		if (arg == null || arg.length < 1)
			return null;
		this.ctx = ctx;
		// The cast sits outside the try block, so a non-String first argument fails with a
		// ClassCastException rather than a ProcedureException.
		String processType = (String) arg[0];
		try {
			// Matching is exact and case-sensitive. Any process type not listed below does no work
			// and falls through to return null.
			if("PREPARE_BACKUP_DATA".equals(processType)){
				prepareBackupConfigData();
			}
			else if("PREPARE_UPLOAD_DATA".equals(processType)){
				prepareUploadConfigData();
			}
			else if("PREPARE_IMPORT_DATA".equals(processType)){
				prepareImportConfigData();
			}
			else if("SPA_PREPARE_DATA".equals(processType)){
				prepareSpaPrepareConfigData();
			}
			else if("SPA_RUN_TRIALS_DATA".equals(processType)){
				prepareSpaRunConfigData();
			}
		}
		catch (Exception e) {
			// Every failure lands here, including the IllegalArgumentException raised for a
			// missing source target and the exception raised for an incomplete OCI credential.
			// Each one is logged with its stack trace and rethrown as a ProcedureException, so
			// callers only see that one type.
			s_log.severe("Error during Cloud Data Migration DP function execution: " + e.getLocalizedMessage(), e);
			throw new ProcedureException(e.getLocalizedMessage(), e);
		}
		return null;
	}

	/**
	 * Builds the BACKUP_DB_DP configuration. setRequiredValuesForBackup must run before the copy
	 * lines, because it adds SOURCE_HOST and the default component name, description and location
	 * to the map. Without it those values would be blank, would be skipped, and the procedure's
	 * own defaults would be kept.
	 */
	private void prepareBackupConfigData() throws Exception {
		ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getConnection(), "BACKUP_DB_DP");

		//copy values from procedure variables to above configData for subsequent procedures
		Map<String,Object> inputParams = collectBackupParams(ctx.getExecutionData());
		// Throws when the source target name or type is missing. Its dump-directory and schema
		// lookups are best-effort and never stop this step.
		setRequiredValuesForBackup(inputParams);
		
		// Each copy skips null or blank values, so an input the user left empty keeps whatever
		// value the BACKUP_DB_DP template holds.
		setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
		
		setStringToConfigData(inputParams, "SOURCE_DB_TARGET_NAME", dynamicDPData, "SOURCE_TARGET");
		setStringToConfigData(inputParams, "SOURCE_DB_TARGET_TYPE", dynamicDPData, "SOURCE_TARGET_TYPE");
		setStringToConfigData(inputParams, "SOURCE_DB_NAMED_CREDENTIAL", dynamicDPData, "DATABASE_CREDENTIAL");
		setStringToConfigData(inputParams, "SOURCE_RAC_REF_NODE", dynamicDPData, "REF_NODE_SELECTED");
		
		setStringToConfigData(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", dynamicDPData, "HOST_NAMED_CREDENTIAL");
		setStringToConfigData(inputParams, "SOURCE_HOST_WORK_DIR", dynamicDPData, "WORKING_DIRECTORY");
		
		setStringToConfigData(inputParams, "BACKUP_TYPE", dynamicDPData, "BACKUP_TYPE");
		// The password is masked only in the job log. Here its actual value is copied into the
		// configuration data.
		setStringToConfigData(inputParams, "EXPORT_ENCRYPTION_PASSWORD", dynamicDPData, "EXPORT_ENCRYPTION_PASSWORD");
		setStringToConfigData(inputParams, "BACKUP_ENTITY_NAME", dynamicDPData, "ENTITY_NAME");
		setStringToConfigData(inputParams, "BACKUP_ENTITY_DESC", dynamicDPData, "ENTITY_DESC");
		setStringToConfigData(inputParams, "BACKUP_ENTITY_LOCATION", dynamicDPData, "ENTITY_LOCATION");
		setStringToConfigData(inputParams, "CUSTOM_PRE_SCRIPT_URN", dynamicDPData, "CUSTOM_PRE_SCRIPT_URN");
		// Copied only when the list has at least one entry.
		setListToConfigData(inputParams, "EXPORT_ARGS_LIST", dynamicDPData, "EXPORT_ARGS_LIST");

		// The finished configuration is stored in the BACKUP_CONFIG_DATA job variable for the
		// procedure that runs next.
		setConfigData(ctx.getExecutionData(), "BACKUP_CONFIG_DATA", dynamicDPData);

	}

	/**
	 * Builds the SPA_PREPARE_DP configuration. initializeVariablesForSpa writes the generated
	 * names into the job variables before collectBackupParams and collectSpaPrepareParams read
	 * them. That order is what lets generated values such as STS_NAME and STAGING_TABLE_NAME reach
	 * the map.
	 */
	private void prepareSpaPrepareConfigData() throws Exception {
		ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getConnection(), "SPA_PREPARE_DP");

		//initialize names for all entities related to SPA(like STS,SPA tasks,trials) if they are not set in IPS
		initializeVariablesForSpa();

		//copy values from procedure variables to above configData for subsequent procedures
		Map<String,Object> inputParams = collectBackupParams(ctx.getExecutionData());
		// Repeats the full backup validation and lookup here, which also writes SOURCE_HOST,
		// DUMP_DIR_PATH and, for a full export, FULL_MODE_USER_SCHEMAS into the job variables.
		setRequiredValuesForBackup(inputParams);
		// Adds the SPA inputs to the same map that already holds the backup inputs.
		collectSpaPrepareParams(ctx.getExecutionData(), inputParams);
		//copy values from input parameter to DP variables
		setStringToConfigData(inputParams, "SOURCE_DB_TARGET_NAME", dynamicDPData, "SOURCE_TARGET");
		setStringToConfigData(inputParams, "SOURCE_DB_TARGET_TYPE", dynamicDPData, "SOURCE_TARGET_TYPE");
		setStringToConfigData(inputParams, "SOURCE_DB_NAMED_CREDENTIAL", dynamicDPData, "DATABASE_CREDENTIAL");
		setStringToConfigData(inputParams, "SOURCE_HOST_WORK_DIR", dynamicDPData, "WORKING_DIRECTORY");

		setStringToConfigData(inputParams, "CREATE_STS", dynamicDPData, "CREATE_STS");
		setStringToConfigData(inputParams, "USE_PREFERRED_STS", dynamicDPData, "USE_PREFERRED_STS");		
		setStringToConfigData(inputParams, "STS_NAME", dynamicDPData, "STS_NAME");
		setStringToConfigData(inputParams, "STS_OWNER", dynamicDPData, "STS_OWNER");
		setStringToConfigData(inputParams, "STS_DESC", dynamicDPData, "STS_DESC");
		setStringToConfigData(inputParams, "AWR_BASELINE_DAYS", dynamicDPData, "AWR_BASELINE_DAYS");
		setStringToConfigData(inputParams, "STAGING_TABLE_NAME", dynamicDPData, "STAGING_TABLE_NAME");
		setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
		
		//copy schemas from export option to spa prepare dp
		Map<String,String> exportArgs = getDatapumpOptions("EXPORT_ARGS_LIST");
		// SCHEMAS comes straight from the SCHEMAS option of the export arguments. When that option
		// is absent the lookup yields null, and null is passed on as it is. The SCHEMAS variable's
		// lock state is kept.
		ConfigDataUtil.setStringToConfigData(dynamicDPData, "SCHEMAS", exportArgs.get("SCHEMAS"), dynamicDPData.isVariableLocked("SCHEMAS"));

		setConfigData(ctx.getExecutionData(), "SPA_PREPARE_CONFIG_DATA", dynamicDPData);

	}

	/**
	 * Turns a list of KEY=VALUE option strings into a map. Each entry is split at its first '='.
	 * The key is trimmed and upper-cased, the value is trimmed, and entries without '=' are
	 * dropped. For example " schemas = HR,SCOTT" gives SCHEMAS -> "HR,SCOTT", and "a=b=c" gives A
	 * -> "b=c". When a key repeats, the later entry wins.
	 */
	private Map<String,String> getDatapumpOptions(String varName) throws ProcedureException{
		List<String> options = getVariableValueAsList(ctx.getExecutionData(),varName);
		Map<String,String> optionsMap = new HashMap<String,String>();
		// A missing list variable yields an empty map, so callers get null from get() instead of
		// an exception.
		if(options!=null){
			for(String option : options){
				int sepIndex = option.indexOf("=");
				if(sepIndex >=0 ){
					String key = option.substring(0,sepIndex);
					String value = option.substring(sepIndex + 1);
					optionsMap.put(key.trim().toUpperCase(),value.trim());
				}
			}			
		}
		return optionsMap;
	} 
	/**
	 * This method initializes names of all spa related entities.
	 */
	private void initializeVariablesForSpa() throws LockedVariableException, EMCredentialException, SQLException {
		boolean isUsePreferredSTS = false;
		// Boolean.valueOf is true only for "true", ignoring case. Values such as "yes" or "y"
		// leave the preferred STS unused.
		String usePreferredSTS = getVariableValueAsString("USE_PREFERRED_STS");
		if(!ConfigDataUtil.isNullOrEmpty(usePreferredSTS))
			isUsePreferredSTS = Boolean.valueOf(usePreferredSTS);
		// Runs before STS_NAME and STS_OWNER are read below, so a preferred STS replaces any name
		// the user supplied and stops a name from being generated.
		if(isUsePreferredSTS)
			fetchPreferredSTS();
		
		String stsName = getVariableValueAsString("STS_NAME");
		String uniqueTimestamp = getVariableValueAsString("UNIQUE_TIMESTAMP");

		String stagingTable = getVariableValueAsString("STAGING_TABLE_NAME");
		String spaTask = getVariableValueAsString("SPA_TASK");

		String trialSourceName = getVariableValueAsString("TRIAL_SOURCE_NAME");
		String trialDestName = getVariableValueAsString("TRIAL_DEST_NAME");
		String compareExecName = getVariableValueAsString("COMPARE_EXEC_NAME");

		String trialDestNameNoIndexes = getVariableValueAsString("TRIAL_DEST_NAME_NO_INDEXES");
		String compareExecNameNoIndexes = getVariableValueAsString("COMPARE_EXEC_NAME_NO_INDEXES");

		String spaMetric = getVariableValueAsString("SPA_COMPARE_METRIC");
		String stsNameRemapped = getVariableValueAsString("STS_NAME_REMAPPED");

		String stsOwner = getVariableValueAsString("STS_OWNER");

		// The suffix is created once and saved to UNIQUE_TIMESTAMP, so a later call in the same
		// job reuses it. With a suffix of 12345, the STS becomes STS_EM_DP_12345 and the SPA task
		// becomes SPA_TASK_EM_DP_12345.
		if(DbProvCommonUtil.isNullOrEmpty(uniqueTimestamp)){
			uniqueTimestamp = System.currentTimeMillis() + "";
			setVariableValue("UNIQUE_TIMESTAMP", uniqueTimestamp, ctx.getExecutionData());
		}

		// STS_DESC is written whenever the STS name is generated, whatever value it held before.
		if(DbProvCommonUtil.isNullOrEmpty(stsName)){
			stsName = "STS_EM_DP_" + uniqueTimestamp;
			String stsDesc = "Auto generated Sql tuning set by EM SPA DP";
			setVariableValue("STS_NAME", stsName, ctx.getExecutionData());
			//if STS desc is not set, then set it
			setVariableValue("STS_DESC", stsDesc, ctx.getExecutionData());
		}
		if(DbProvCommonUtil.isNullOrEmpty(stagingTable)){
			stagingTable = "STGTAB_EM_DP_" + uniqueTimestamp;
			setVariableValue("STAGING_TABLE_NAME", stagingTable, ctx.getExecutionData());
		}
		if(DbProvCommonUtil.isNullOrEmpty(spaTask)){
			spaTask = "SPA_TASK_EM_DP_" + uniqueTimestamp;
			setVariableValue("SPA_TASK", spaTask, ctx.getExecutionData());
		}
		if(DbProvCommonUtil.isNullOrEmpty(trialSourceName)){
			trialSourceName = "TS_EM_DP_" + uniqueTimestamp;
			setVariableValue("TRIAL_SOURCE_NAME", trialSourceName, ctx.getExecutionData());
		}
		if(DbProvCommonUtil.isNullOrEmpty(trialDestName)){
			trialDestName = "TD_EM_DP_" + uniqueTimestamp;
			setVariableValue("TRIAL_DEST_NAME", trialDestName, ctx.getExecutionData());
		}
		if(DbProvCommonUtil.isNullOrEmpty(compareExecName)){
			compareExecName = "CE_EM_DP_" + uniqueTimestamp;
			setVariableValue("COMPARE_EXEC_NAME", compareExecName, ctx.getExecutionData());
		}
		if(DbProvCommonUtil.isNullOrEmpty(trialDestNameNoIndexes)){
			trialDestNameNoIndexes = "TD_EM_DP_NI_" + uniqueTimestamp;
			setVariableValue("TRIAL_DEST_NAME_NO_INDEXES", trialDestNameNoIndexes, ctx.getExecutionData());
		}
		if(DbProvCommonUtil.isNullOrEmpty(compareExecNameNoIndexes)){
			compareExecNameNoIndexes = "CE_EM_DP_NI_" + uniqueTimestamp;
			setVariableValue("COMPARE_EXEC_NAME_NO_INDEXES", compareExecNameNoIndexes, ctx.getExecutionData());
		}
		// elapsed_time is the comparison metric used when none is given.
		if(DbProvCommonUtil.isNullOrEmpty(spaMetric)){
			spaMetric = "elapsed_time";
			setVariableValue("SPA_COMPARE_METRIC", spaMetric, ctx.getExecutionData());
		}
		// Takes at most the first 10 characters of the STS name, then appends "REMAP_" and the
		// suffix. For example STS_EM_DP_12345 becomes "STS_EM_DP_" + "REMAP_12345" =
		// STS_EM_DP_REMAP_12345. stsName cannot be null here, because the branch above fills it
		// whenever it was empty.
		if(DbProvCommonUtil.isNullOrEmpty(stsNameRemapped)){
			stsNameRemapped = stsName;
			if(stsNameRemapped.length() > 10)
				stsNameRemapped = stsNameRemapped.substring(0, 10);
			stsNameRemapped = stsNameRemapped + "REMAP_" + uniqueTimestamp;
			setVariableValue("STS_NAME_REMAPPED", stsNameRemapped, ctx.getExecutionData());
		}
		// Without an owner, the user name from the source database's SYSDBA credential is used,
		// upper-cased. If no credential or user name is found, STS_OWNER stays unset.
		if(DbProvCommonUtil.isNullOrEmpty(stsOwner)){
			String credName = getVariableValueAsString("SOURCE_DB_NAMED_CREDENTIAL");
			String targetName = getVariableValueAsString("SOURCE_DB_TARGET_NAME");
			String targetType = getVariableValueAsString("SOURCE_DB_TARGET_TYPE");
			EMCredentialReference sourceDBCreds = ConfigDataUtil.getCredentialReference(credName, targetName, targetType, "DBCredsSYSDBA");
			if(sourceDBCreds != null)
				stsOwner = ConfigUtil.getDBUsername(sourceDBCreds);
			if(!ConfigDataUtil.isNullOrEmpty(stsOwner))
				setVariableValue("STS_OWNER", stsOwner.toUpperCase(), ctx.getExecutionData());
		}
	}

	/**
	 * This method fetches a preferred STS set through quick spa access for the database.
	 */
	private void fetchPreferredSTS() throws SQLException, LockedVariableException{
		// Returns without changes when no quick SPA settings exist for the source target.
		// Otherwise it writes whatever STS name and owner the settings hold.
		String targetName = getVariableValueAsString("SOURCE_DB_TARGET_NAME");
		String targetType = getVariableValueAsString("SOURCE_DB_TARGET_TYPE");
		Connection repoConn  = ctx.getConnection();
		s_log.info("Fetching preferred STS from Quick Spa setup");
		OneClickSettingBean settings = OneClickSettingService.querySettings(targetName, targetType, repoConn);
		if(settings == null)
			return;
		setVariableValue("STS_NAME", settings.getStsName(), ctx.getExecutionData());
		setVariableValue("STS_OWNER", settings.getStsOwner(), ctx.getExecutionData());
		s_log.info("Preferred STS name is " + settings.getStsName() + ", Owner is " + settings.getStsOwner());
	}
	
	/**
	 * Gives the per-SQL time limit from the quick SPA settings of the source target, or "300" when
	 * no settings exist. If a settings row exists but has no limit, that missing value is returned
	 * as it is. The repository connection here comes from EMExecutionContext, not from ctx.
	 */
	private String getQuickSpaSettingsLocalTimeout() throws SQLException {
		Connection repoConn = EMExecutionContext.getExecutionContext().getConnection();
		String targetName = getVariableValueAsString("SOURCE_DB_TARGET_NAME");
		String targetType = getVariableValueAsString("SOURCE_DB_TARGET_TYPE");
		OneClickSettingBean settings = OneClickSettingService.querySettings(targetName, targetType, repoConn);
		String perSQLtimeLimit = "300";
		if(settings != null)
			perSQLtimeLimit = settings.getPerSQLTimeLimit();
		return perSQLtimeLimit;
	}
	
	/**
	 * Builds the SPA_RUN_TRIALS_DP configuration for the cloud destination. It uses the import
	 * inputs for the target and credential, plus the SPA run inputs. Within the map, STS_OWNER
	 * already holds the owner after REMAP_SCHEMA and OLD_STS_OWNER holds the original owner.
	 */
	private void prepareSpaRunConfigData() throws Exception {
		ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getConnection(), "SPA_RUN_TRIALS_DP");

		//copy values from procedure variables to above configData for subsequent procedures
		Map<String,Object> inputParams = collectImportParams(ctx.getExecutionData());
		collectSpaRunParams(ctx.getExecutionData(), inputParams);

		// The cloud database is mapped onto the DEST_TARGET and DEST_TARGET_TYPE names that the
		// run-trials procedure uses.
		setStringToConfigData(inputParams, "CLOUD_DB_TARGET_NAME", dynamicDPData, "DEST_TARGET");
		setStringToConfigData(inputParams, "CLOUD_DB_TARGET_TYPE", dynamicDPData, "DEST_TARGET_TYPE");
		setStringToConfigData(inputParams, "CLOUD_DB_CREDENTIAL", dynamicDPData, "DATABASE_CREDENTIAL");
		setStringToConfigData(inputParams, "IMPORT_HOST_WORK_DIR", dynamicDPData, "WORKING_DIRECTORY");
		setStringToConfigData(inputParams, "STAGING_TABLE_NAME", dynamicDPData, "STAGING_TABLE_NAME");
		setStringToConfigData(inputParams, "SPA_TASK", dynamicDPData, "SPA_TASK");
		setStringToConfigData(inputParams, "STS_NAME", dynamicDPData, "STS_NAME");
		setStringToConfigData(inputParams, "STS_OWNER", dynamicDPData, "STS_OWNER");
		setStringToConfigData(inputParams, "OLD_STS_OWNER", dynamicDPData, "OLD_STS_OWNER");

		setStringToConfigData(inputParams, "COMPARE_EXEC_NAME", dynamicDPData, "COMPARE_EXEC_NAME");
		setStringToConfigData(inputParams, "COMPARE_EXEC_NAME_NO_INDEXES", dynamicDPData, "COMPARE_EXEC_NAME_NO_INDEXES");
		setStringToConfigData(inputParams, "SPA_COMPARE_METRIC", dynamicDPData, "METRIC");
		setStringToConfigData(inputParams, "TRIAL_SOURCE_NAME", dynamicDPData, "TRIAL_SOURCE_NAME");
		setStringToConfigData(inputParams, "TRIAL_DEST_NAME", dynamicDPData, "TRIAL_DEST_NAME");
		setStringToConfigData(inputParams, "TRIAL_DEST_NAME_NO_INDEXES", dynamicDPData, "TRIAL_DEST_NAME_NO_INDEXES");
		setStringToConfigData(inputParams, "STS_NAME_REMAPPED", dynamicDPData, "STS_NAME_REMAPPED");
		setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
		setStringToConfigData(inputParams, "FULL_MODE_USER_SCHEMAS", dynamicDPData, "FULL_MODE_USER_SCHEMAS");

		//copy schemas from export option to spa run dp
		Map<String,String> exportArgs = getDatapumpOptions("EXPORT_ARGS_LIST");
		ConfigDataUtil.setStringToConfigData(dynamicDPData, "SCHEMAS", exportArgs.get("SCHEMAS"), dynamicDPData.isVariableLocked("SCHEMAS"));
		
		//adding per sql time limit from one click settings
		ConfigDataUtil.setStringToConfigData(dynamicDPData, "PER_SQL_TIME_LIMIT", getQuickSpaSettingsLocalTimeout(), dynamicDPData.isVariableLocked("PER_SQL_TIME_LIMIT"));
		
	
		setConfigData(ctx.getExecutionData(), "SPA_RUN_CONFIG_DATA", dynamicDPData);
	}

	/**
	 * Checks the source target, resolves the host to use, and fills defaults for the software
	 * library component name, description and location. It writes each value both to the job
	 * variables and to the map. It then does best-effort lookups of the dump directory path and,
	 * for a full export, the user schemas.
	 */
	private void setRequiredValuesForBackup(Map<String, Object> inputParams) throws Exception {
		String targetName = (String) inputParams.get("SOURCE_DB_TARGET_NAME");
		if(DbProvCommonUtil.isNullOrEmpty(targetName))
			throw new IllegalArgumentException("Target name is empty. You must specify a valid reference target(SOURCE_DB_TARGET_NAME).");
		else
			writeDebugMsgToJobLog(ctx,"\tSource target name is: " + targetName + "\n");
		String targetType = (String) inputParams.get("SOURCE_DB_TARGET_TYPE");
		if(DbProvCommonUtil.isNullOrEmpty(targetType))
			throw new IllegalArgumentException("Target type is empty. You must specify a valid reference target type(SOURCE_DB_TARGET_TYPE).");
		else
			writeDebugMsgToJobLog(ctx,"\tSource target type is: " + targetType + "\n");

		//fetch host name
		writeDebugMsgToJobLog(ctx,"About to fetch the source database details from Enterprise Manager Repository.\n");
		// The target must exist, because the returned instance is used without a null check.
		TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		String hostName = targetInstance.getHost();
        // For rac_database or cluster targets, the target's host is replaced by
        // SOURCE_RAC_REF_NODE when that is given. The chosen host must match a member of the
        // cluster, otherwise an IllegalArgumentException stops the step.
        if (targetInstance.getType().equals("rac_database")
                || targetInstance.getType().equals("cluster")) {
            //for a cluster database, use the reference node if given and verify it belongs to the cluster
    		String refHostName = (String) inputParams.get("SOURCE_RAC_REF_NODE");
    		if(!DbProvCommonUtil.isNullOrEmpty(refHostName))
    			hostName = refHostName;
    		TargetInstance refTargetInstance = getDbNodeInstance(hostName, targetName, targetType );
            if (refTargetInstance == null)
                throw new IllegalArgumentException(
                        "Unable to fetch the rac node for the reference host :" + hostName);
        } 
		setVariableValue("SOURCE_HOST", hostName, ctx.getExecutionData());
		inputParams.put("SOURCE_HOST", hostName);

		String compName = (String) inputParams.get("BACKUP_ENTITY_NAME");
		if(DbProvCommonUtil.isNullOrEmpty(compName)) {
			// For a target named ORCL this gives a name such as ORCL_Export_12345, where the
			// number is the current time in milliseconds.
			compName = targetName + "_Export_" + System.currentTimeMillis();
			setVariableValue("BACKUP_ENTITY_NAME",compName, ctx.getExecutionData());
			inputParams.put("BACKUP_ENTITY_NAME", compName);			
		}

		String compDesc = (String) inputParams.get("BACKUP_ENTITY_DESC");
		if(DbProvCommonUtil.isNullOrEmpty(compDesc)){
			compDesc = "Datapump export of " + targetName;
			setVariableValue("BACKUP_ENTITY_DESC",compDesc, ctx.getExecutionData());
			inputParams.put("BACKUP_ENTITY_DESC", compDesc);
		}

		String compFolder = (String) inputParams.get("BACKUP_ENTITY_LOCATION");
		// Defaults to the folder "Database Provisioning Profiles". When the target has a Version
		// property, it is appended after a slash as a subfolder.
		if(DbProvCommonUtil.isNullOrEmpty(compFolder)){
			String version = targetInstance.getProperty("Version");
			compFolder = "Database Provisioning Profiles";
			if(!DbProvCommonUtil.isNullOrEmpty(version)){
				compFolder = compFolder + "/" + version;
			}
			setVariableValue("BACKUP_ENTITY_LOCATION",compFolder, ctx.getExecutionData());
			inputParams.put("BACKUP_ENTITY_LOCATION", compFolder);			
		}
		writeDebugMsgToJobLog(ctx,"Software library component name: " + compName + "\n");
		writeDebugMsgToJobLog(ctx,"Software library component description: " + compDesc + "\n");
		writeDebugMsgToJobLog(ctx,"Software library component directory: " + compFolder + "\n");

		//fetch dump dir name
		Connection sourceDbConn = null;
		// Any failure in this block, such as a missing credential, a connection error or a missing
		// directory, is only logged. DUMP_DIR_PATH and FULL_MODE_USER_SCHEMAS may then stay unset
		// while the step still succeeds.
		try {
			Map<String,String> exportArgs = getDatapumpOptions("EXPORT_ARGS_LIST");
			String dirName = exportArgs.get("DIRECTORY");
			// Uses the named credential when given, otherwise the normal preferred credential set
			// of the source target. A null reference makes the next line throw, and that is caught
			// below.
			EMCredentialReference credRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), targetInstance.getName(),
					targetInstance.getType(), "DBCredsNormal");
			sourceDbConn =  DBConnectionUtil.getConnection(targetInstance.getName(), targetInstance.getType(),credRef.getCredential(),	EMExecutionContext.getExecutionContext().getConnection());
			// The directory name is the DIRECTORY export option, which is null when the option is
			// not given.
			String directoryPath = ConfigUtil.getDirectoryPath(dirName, sourceDbConn);
			setVariableValue("DUMP_DIR_PATH",directoryPath, ctx.getExecutionData());
			writeDebugMsgToJobLog(ctx,"Dump directory: " + directoryPath + "\n");
			
			String schemas = exportArgs.get("SCHEMAS");

			// Only runs when no SCHEMAS option is present, meaning a full export. In that case the
			// user schemas are listed and saved, joined with commas, for the SPA steps.
			if(DbProvCommonUtil.isNullOrEmpty(schemas)){
				String version = targetInstance.getProperty("orcl_gtp_target_version");
				// The flag is true whenever compareVersions does not return 1 for 12.1.0.1.0
				// against the target's version. It is passed on to the schema query.
				boolean versionGreaterThanOrEqualTo121 = VersionUtil.compareVersions("12.1.0.1.0", version) != 1;
				List<String> userSchemas = ConfigUtil.getUserSchemas(sourceDbConn, versionGreaterThanOrEqualTo121);
				String userSchemasStr = String.join(",", userSchemas);
				writeDebugMsgToJobLog(ctx, "User Schemas: " + userSchemasStr + "\n");
				setVariableValue("FULL_MODE_USER_SCHEMAS", userSchemasStr, ctx.getExecutionData());
			}
		}
		catch (Exception e) {
			writeDebugMsgToJobLog(ctx, "Unable to find dump directory path " +  e.getLocalizedMessage() + "\n");
		}
		finally {
			// The source connection is always closed here. A failure to close it is only logged.
			if (sourceDbConn != null) {
				try {
					sourceDbConn.close();
				} catch (SQLException e) {
					writeDebugMsgToJobLog(ctx, "Unable to close source database connection " + e.getLocalizedMessage() + "\n");
				}
			}
		}

	}

	/**
	 * Walks the cluster_contains associations of the cluster target and loads each member target.
	 * It returns the first member whose host equals nodeHostName exactly, with case-sensitive
	 * matching. It returns null when there are no associations or no member matches.
	 */
	private TargetInstance getDbNodeInstance(String nodeHostName, String targetName, String targetType) throws SQLException, EntityException, TargetException {
		ManageableEntity me = new ManageableEntity(targetType, targetName);
		List<AssocInstance> assocInstances = EntityManager.instance().getAssociations(ctx.getConnection(), me, "cluster_contains");
		if (assocInstances != null) {
			for (AssocInstance assocInstance : assocInstances) {
				ManageableEntity assocEntity = assocInstance.getDestination();
				TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(), assocEntity.getType());
				if(instance.getHost().equals(nodeHostName))
					return instance;
			}
		}	
		return null;
	}

	/**
	 * Builds the OCI_STORAGE_UPLOAD configuration. collectUploadParams already checks the OCI
	 * credential and may derive the namespace through a network call, and that happens before the
	 * validate-only check below.
	 */
	private void prepareUploadConfigData() throws Exception {
		ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getConnection(), "OCI_STORAGE_UPLOAD");
		//copy values from procedure variables to above configData for subsequent procedures
		Map<String,Object> inputParams = collectUploadParams(ctx.getExecutionData());
		String valOnly = (String)inputParams.get("VALIDATE_ONLY");
		// true, yes or y, in any case, counts as validate-only. In that mode the dump-file lookup
		// in the software library is skipped.
		boolean isValidateOnly = "true".equalsIgnoreCase(valOnly) || "yes".equalsIgnoreCase(valOnly) || "y".equalsIgnoreCase(valOnly) ;
		if(!isValidateOnly)
			setFilesList(inputParams);			
		setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
		setStringToConfigData(inputParams, "SOURCE_HOST", dynamicDPData, "SOURCE_HOST");
		setStringToConfigData(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", dynamicDPData, "SOURCE_HOST_NAMED_CREDENTIAL");
		setStringToConfigData(inputParams, "SOURCE_HOST_WORK_DIR", dynamicDPData, "SOURCE_HOST_WORK_DIR");
		setStringToConfigData(inputParams, "BACKUP_ENTITY_NAME", dynamicDPData, "BKP_COMP_ENTITY_NAME");
		setStringToConfigData(inputParams, "BACKUP_ENTITY_LOCATION", dynamicDPData, "BKP_COMP_ENTITY_LOCATION");
		setStringToConfigData(inputParams, "UPLOAD_HOST", dynamicDPData, "UPLOAD_HOST");
		setStringToConfigData(inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", dynamicDPData, "UPLOAD_HOST_NAMED_CREDENTIAL");
		setStringToConfigData(inputParams, "UPLOAD_HOST_WORK_DIR", dynamicDPData, "UPLOAD_HOST_WORK_DIR");
		setStringToConfigData(inputParams, "SKIP_FILE_TRANSFER", dynamicDPData, "SKIP_FILE_TRANSFER");
		setStringToConfigData(inputParams, "HTTP_PROXY_HOST", dynamicDPData, "HTTP_PROXY_HOST");
		setStringToConfigData(inputParams, "HTTP_PROXY_PORT", dynamicDPData, "HTTP_PROXY_PORT");
		setStringToConfigData(inputParams, "OCI_HOST", dynamicDPData, "OCI_HOST");
		setStringToConfigData(inputParams, "OCI_NAMESPACE", dynamicDPData, "OCI_NAMESPACE");
		setStringToConfigData(inputParams, "OCI_BUCKET_NAME", dynamicDPData, "OCI_BUCKET_NAME");
		setStringToConfigData(inputParams, "USE_PROXY_OCI_UPLOAD", dynamicDPData, "USE_PROXY_OCI_UPLOAD");
		setStringToConfigData(inputParams, "OCI_CRED_NAME", dynamicDPData, "OCI_CRED_NAME");
		setStringToConfigData(inputParams, "CLOUD_DB_TARGET_NAME", dynamicDPData, "CLOUD_DB_TARGET_NAME");
		setStringToConfigData(inputParams, "CLOUD_DB_TARGET_TYPE", dynamicDPData, "CLOUD_DB_TARGET_TYPE");
		setStringToConfigData(inputParams, "PARALLELISM", dynamicDPData, "PARALLELISM");
		//set oci credentials in DP variables to be used in subsequent procedures 
		setStringToConfigData(inputParams, "OCI_USER_ID", dynamicDPData, "OCI_USER_ID");
		setStringToConfigData(inputParams, "OCI_TENANCY_ID", dynamicDPData, "OCI_TENANCY_ID");
		setStringToConfigData(inputParams, "OCI_FINGER_PRINT", dynamicDPData, "OCI_FINGER_PRINT");
		// The private key is masked only in the job log. Its actual value goes into the
		// configuration data here.
		setStringToConfigData(inputParams, "OCI_PRIVATE_KEY", dynamicDPData, "OCI_PRIVATE_KEY");
		setStringToConfigData(inputParams, "DUMP_DIR_PATH", dynamicDPData, "DUMP_DIR_PATH");
		
		// FILES_LIST holds either the list built by setFilesList or, in validate-only mode or when
		// that lookup failed, the list read from the job variable.
		setListToConfigData(inputParams, "FILES_LIST", dynamicDPData, "FILES_LIST");
		setConfigData(ctx.getExecutionData(), "CLOUD_UPLOAD_CONFIG_DATA", dynamicDPData);

	}

	/**
	 * Reads the dump file locations from the backup component in the software library. It stores
	 * them as FILES_LIST, and stores matching object storage URLs as OCI_FILES_LIST, in both the
	 * job variables and the map. Every error inside the try is logged and not rethrown, which
	 * leaves both lists as they were.
	 */
	private void setFilesList(Map<String, Object> inputParams) throws Exception {
		writeDebugMsgToJobLog(ctx,"Fetching dump files list from the given backup component entity\n");
		try{
			String bkpCompEntityName = (String) inputParams.get("BACKUP_ENTITY_NAME");
			//Get the backup configuration
			String compPath = (String) inputParams.get("BACKUP_ENTITY_LOCATION");
			String ociHost = (String) inputParams.get("OCI_HOST");
			String ociNamespace = (String) inputParams.get("OCI_NAMESPACE");
			String ociBucketName = (String) inputParams.get("OCI_BUCKET_NAME");
			// Joins the location and the component name with exactly one slash. For example
			// "Database Provisioning Profiles" and ORCL_Export_12345 give "Database Provisioning
			// Profiles/ORCL_Export_12345".
			if(!compPath.endsWith("/"))
				compPath = compPath + "/";
			compPath = compPath + bkpCompEntityName;
			writeDebugMsgToJobLog(ctx,"Component path: " + compPath + "\n");
			Component comp = DbProvCommonUtil.getComponent(compPath);
			PropertyGetter propGetter = comp.getConfigurationProperties();
			String propVal = null;
			List<String> filesList = new ArrayList<String>();
			List<String> swiftObsFiles = new ArrayList<String>();
			String swiftObjectUrl = "https://" + ociHost.replaceFirst("objectstorage", "swiftobjectstorage") + "/v1/"+ ociNamespace + "/" + ociBucketName + "/";
			int size = propGetter.getPropertyGetter("DUMP_FILE_LIST").size();
			// A component without dump file entries logs an error and returns without writing
			// either list.
			if(size == 0){
				writeErrMsgToJobLog(ctx, "Could not fetch the dump files list from the given backup component");
				return;
			}
			for(int i=0; i< size; i++){
				// Reads entries such as DUMP_FILE_LIST[0].DUMP_FILE_LOCATION, keeps the full path
				// for FILES_LIST, and uses only the bare file name in the URL.
				propVal = propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST",i,"DUMP_FILE_LOCATION"));
				filesList.add(propVal);
				String fileName = stripDumpFileName(propVal);
				swiftObsFiles.add(swiftObjectUrl + fileName);
			}
			// When the component defines a file name pattern, the per-file URLs are replaced by a
			// single URL ending in that pattern. FILES_LIST still keeps the individual files.
			if(isPropertyExists(propGetter, "DUMPFILE_NAME_PATTERN")){
				String dumpFilePattern = propGetter.getPropertyGetter("DUMPFILE_NAME_PATTERN").getAsString();
				swiftObsFiles = new ArrayList<String>();
				swiftObsFiles.add(swiftObjectUrl + dumpFilePattern);
			}
			writeDebugMsgToJobLog(ctx,"Export dump files list: " + filesList + "\n");
			writeList(ctx.getExecutionData(), "FILES_LIST", filesList);
			inputParams.put("FILES_LIST", filesList);
			writeDebugMsgToJobLog(ctx,"Object Storage files URL list: " + swiftObsFiles + "\n");
			writeList(ctx.getExecutionData(), "OCI_FILES_LIST", swiftObsFiles);
			inputParams.put("OCI_FILES_LIST", swiftObsFiles);
		}
		catch (ComponentException e) {
			writeErrMsgToJobLog(ctx,"Exception occured while fetching component from software library. " + e.getMessage());
		}catch (PropertyException e) {
			writeErrMsgToJobLog(ctx,"Exception occured while fetching component from software library. " + e.getMessage());
		}catch (SQLException e) {
			writeErrMsgToJobLog(ctx,"Exception occured while fetching component from software library. " + e.getMessage());
		}catch(Exception e){
			writeErrMsgToJobLog(ctx,"Exception occured while setting the FILES_LIST variable value. " + e.getMessage());
		}

	}


	/**
	 * A property counts as present when get() succeeds. Only PropertyException maps to false; any
	 * other exception propagates.
	 */
	private boolean isPropertyExists(PropertyGetter propGetter, String propName){
		try{
			propGetter.get(propName);
			return true;
		}catch(PropertyException e){ 
			return false;
		}
	}

	/**
	 * Cuts at the last '/' or, when there is none, at the last backslash. For example
	 * "/u01/dump/exp01.dmp" gives "exp01.dmp". A name with neither separator is returned whole,
	 * because -1 + 1 = 0. Null and empty input are returned unchanged.
	 */
	private String stripDumpFileName(String dumpFile){
		if(dumpFile == null || dumpFile.isEmpty())
			return dumpFile;
		int lastIndex = dumpFile.lastIndexOf("/");
		if(lastIndex == -1)
			 lastIndex = dumpFile.lastIndexOf("\\");
		return dumpFile.substring(lastIndex + 1, dumpFile.length()); 
	}
	
	/**
	 * Builds an indexed property path. For example ("DUMP_FILE_LIST", 2, "DUMP_FILE_LOCATION")
	 * gives "DUMP_FILE_LIST[2].DUMP_FILE_LOCATION".
	 */
	private String getPropertyPath(String listPropertyName, int index, String propertyName){
		StringBuffer sbf = new StringBuffer();
		sbf.append(listPropertyName);
		sbf.append("[").append(index).append("]").append(".");
		sbf.append(propertyName);
		return sbf.toString();
	}
	
	/**
	 * Builds the IMPORT_DB_DP configuration. It only copies the collected values; nothing is
	 * validated or derived in this step.
	 */
	private void prepareImportConfigData() throws Exception {
		ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getConnection(), "IMPORT_DB_DP");
		
		//copy values from procedure variables to above configData for subsequent procedures
		Map<String,Object> inputParams = collectImportParams(ctx.getExecutionData());
		
		setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
		
		setStringToConfigData(inputParams, "CLOUD_DB_TARGET_NAME", dynamicDPData, "CLOUD_DB_TARGET_NAME");
		setStringToConfigData(inputParams, "CLOUD_DB_TARGET_TYPE", dynamicDPData, "CLOUD_DB_TARGET_TYPE");
		setStringToConfigData(inputParams, "CLOUD_DB_CREDENTIAL", dynamicDPData, "CLOUD_DB_CREDENTIAL");
		
		setStringToConfigData(inputParams, "IMPORT_HOST", dynamicDPData, "IMPORT_HOST_NAME");
		setStringToConfigData(inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", dynamicDPData, "HOST_NAMED_CREDENTIAL");
		setStringToConfigData(inputParams, "IMPORT_HOST_WORK_DIR", dynamicDPData, "WORKING_DIRECTORY");
		
		setStringToConfigData(inputParams, "INSTANT_CLIENT_LOC", dynamicDPData, "INSTANT_CLIENT_LOC");
		setStringToConfigData(inputParams, "INSTANT_CLIENT_URN", dynamicDPData, "INSTANT_CLIENT_URN");
		setStringToConfigData(inputParams, "TNS_ADMIN_LOC", dynamicDPData, "TNS_ADMIN_LOC");
		setStringToConfigData(inputParams, "TNS_SERVICE_NAME", dynamicDPData, "TNS_SERVICE_NAME");
		setStringToConfigData(inputParams, "TNS_CONN_DESC", dynamicDPData, "TNS_CONN_DESC");
		setStringToConfigData(inputParams, "TNS_CONN_TYPE", dynamicDPData, "TNS_CONN_TYPE");

		setStringToConfigData(inputParams, "USE_PROXY_IMPORT_DB", dynamicDPData, "USE_PROXY_IMPORT_DB");
		setStringToConfigData(inputParams, "HTTP_PROXY_HOST", dynamicDPData, "HTTP_PROXY_HOST");
		setStringToConfigData(inputParams, "HTTP_PROXY_PORT", dynamicDPData, "HTTP_PROXY_PORT");

		// The export password is passed to the import procedure under the name
		// ENCRYPTION_PASSWORD.
		setStringToConfigData(inputParams, "EXPORT_ENCRYPTION_PASSWORD", dynamicDPData, "ENCRYPTION_PASSWORD");

		setStringToConfigData(inputParams, "DB_OCI_AUTH_CRED", dynamicDPData, "DB_OCI_AUTH_CRED");

		setStringToConfigData(inputParams, "CUSTOM_POST_SCRIPT_URN", dynamicDPData, "CUSTOM_POST_SCRIPT_URN");
		setStringToConfigData(inputParams, "POST_SQL_SCRIPT_URN", dynamicDPData, "POST_SQL_SCRIPT_URN");

		setListToConfigData(inputParams, "IMPORT_ARGS_LIST", dynamicDPData, "IMPORT_ARGS_LIST");

		// Copies the object storage URLs that the upload step built from the dump files.
		setListToConfigData(inputParams, "OCI_FILES_LIST", dynamicDPData, "OCI_FILES_LIST");
		
		setStringToConfigData(inputParams, "RECOMPILE_INVALID_OBJECTS", dynamicDPData, "RECOMPILE_INVALID_OBJECTS");

		setConfigData(ctx.getExecutionData(), "CLOUD_DB_IMPORT_CONFIG_DATA", dynamicDPData);		
	}
	
	/**
	 * This method reads a string value from the inputParams object and sets it to the configData if the value is not null or blank.
	 */
	public void setStringToConfigData(Map<String,Object> inputParams, String ipName, ConfigData configData, String nameInDP) throws Exception {
		String ipValue = (String) inputParams.get(ipName);
		if (ipValue == null || ipValue.trim().equals(""))
			return;
		ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
	}

	/**
	 * Reads from ctx's execution data. It returns null when there is no execution data, no such
	 * variable, no value, or a value that is not scalar, such as a list.
	 */
	public String getVariableValueAsString(String sVarName) {
		ExecutionData executionData = ctx.getExecutionData();
		if (null != executionData) {
			Variable v = executionData.getVar(sVarName);
			if (null != v && null != v.getValue()) {
				if (v.getValue() instanceof ScalarValue) {
					ScalarValue varValue = (ScalarValue) v.getValue();
					return varValue.getActualValue();
				}
			}
		}
		return null;
	}

	/**
	 * This method reads a list value from the inputParams object and sets it to the configData if the list is not null or empty.
	 */
	public void setListToConfigData(Map<String,Object> inputParams, String ipName, ConfigData configData, String nameInDP) throws Exception {
		List<String> ipValue = (List<String>) inputParams.get(ipName);
		if (ipValue == null || ipValue.size() < 1)
			return;
		ConfigDataUtil.writeListToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
	}

	/**
	 * The target name and type must be read before the credential line, because
	 * setCredentialToInputParam uses them to find the preferred credential.
	 */
	private Map<String, Object> collectBackupParams(ExecutionData data) throws Exception {
		writeDebugMsgToJobLog(ctx,"Reading Input Params :-");
		writeNewLineToJobLog(ctx);
		Map<String,Object> inputParams = new HashMap<String, Object>();
		setValueToInputParam(data, inputParams,"VALIDATE_ONLY", false);
		setValueToInputParam(data, inputParams,"SOURCE_HOST", false);
		setValueToInputParam(data, inputParams,"SOURCE_DB_TARGET_NAME", false);
		setValueToInputParam(data, inputParams,"SOURCE_DB_TARGET_TYPE", false);
		// Falls back to the named credential behind the target's normal preferred credentials when
		// SOURCE_DB_NAMED_CREDENTIAL is blank.
		setCredentialToInputParam(data, inputParams,"SOURCE_DB_NAMED_CREDENTIAL", "DBCredsNormal", (String)inputParams.get("SOURCE_DB_TARGET_NAME"), (String)inputParams.get("SOURCE_DB_TARGET_TYPE"));
		setValueToInputParam(data, inputParams,"SOURCE_RAC_REF_NODE", false);
		setValueToInputParam(data, inputParams,"SOURCE_HOST_NAMED_CREDENTIAL", false);
		setValueToInputParam(data, inputParams,"SOURCE_HOST_WORK_DIR", false);
		setValueToInputParam(data, inputParams,"BACKUP_TYPE", false);
		// Passing true writes stars to the job log in place of the password.
		setValueToInputParam(data, inputParams,"EXPORT_ENCRYPTION_PASSWORD", true);
		setValueToInputParam(data, inputParams,"BACKUP_ENTITY_NAME", false);
		setValueToInputParam(data, inputParams,"BACKUP_ENTITY_DESC", false);
		setValueToInputParam(data, inputParams,"BACKUP_ENTITY_LOCATION", false);
		setValueToInputParam(data, inputParams,"CUSTOM_PRE_SCRIPT_URN", false);
		setListToInputParam(data, inputParams, "EXPORT_ARGS_LIST");
		return inputParams;
	}

	/**
	 * Adds the SPA prepare inputs to a map already filled by collectBackupParams. Blank values
	 * leave existing entries untouched.
	 */
	private void collectSpaPrepareParams(ExecutionData data, Map<String, Object> inputParams) throws Exception {
		writeDebugMsgToJobLog(ctx,"Reading Input Params for Spa ");
		//validate/set spa related input parameters
		writeNewLineToJobLog(ctx);		
		setValueToInputParam(data, inputParams,"PERF_ANALYZE", false);
		setValueToInputParam(data, inputParams,"CREATE_STS", false);
		setValueToInputParam(data, inputParams,"USE_PREFERRED_STS", false);
		setValueToInputParam(data, inputParams, "STS_NAME", false);
		setValueToInputParam(data, inputParams, "STS_DESC", false);
		setValueToInputParam(data, inputParams, "STS_OWNER", false);
		setValueToInputParam(data, inputParams, "AWR_BASELINE_DAYS", false);
		setValueToInputParam(data, inputParams,"STAGING_TABLE_NAME", false);
	}

	/**
	 * Collects the upload inputs and finishes by checking the OCI credential. That check can fill
	 * the four OCI credential entries and OCI_NAMESPACE in the map.
	 */
	private Map<String, Object> collectUploadParams(ExecutionData data) throws Exception {
		writeDebugMsgToJobLog(ctx,"Reading Input Params :-");
		writeNewLineToJobLog(ctx);
		Map<String,Object> inputParams = new HashMap<String, Object>();
		setValueToInputParam(data, inputParams,"VALIDATE_ONLY", false);
		setValueToInputParam(data, inputParams,"SOURCE_HOST", false);
		setValueToInputParam(data, inputParams,"SOURCE_HOST_NAMED_CREDENTIAL", false);
		setValueToInputParam(data, inputParams,"SOURCE_HOST_WORK_DIR", false);
		//comp de would either have been created by export JFO or set by user
		setValueToInputParam(data, inputParams,"BACKUP_ENTITY_NAME", false);
		setValueToInputParam(data, inputParams,"BACKUP_ENTITY_LOCATION", false);
		setValueToInputParam(data, inputParams,"UPLOAD_HOST", false);
		setValueToInputParam(data, inputParams,"UPLOAD_HOST_NAMED_CREDENTIAL", false);
		setValueToInputParam(data, inputParams,"UPLOAD_HOST_WORK_DIR", false);
		setValueToInputParam(data, inputParams,"SKIP_FILE_TRANSFER", false);
		setValueToInputParam(data, inputParams,"HTTP_PROXY_HOST", false);
		setValueToInputParam(data, inputParams,"HTTP_PROXY_PORT", false);
		setValueToInputParam(data, inputParams,"OCI_HOST", false);	
		
		setValueToInputParam(data, inputParams,"OCI_NAMESPACE", false);
		setValueToInputParam(data, inputParams,"OCI_BUCKET_NAME", false);
		
		setValueToInputParam(data, inputParams,"OCI_USER_ID", false);
		setValueToInputParam(data, inputParams,"OCI_TENANCY_ID", false);
		setValueToInputParam(data, inputParams,"OCI_FINGER_PRINT", false);
		setValueToInputParam(data, inputParams,"OCI_PRIVATE_KEY", true);
		
		setValueToInputParam(data, inputParams,"DUMP_DIR_PATH", false);
		setValueToInputParam(data, inputParams,"USE_PROXY_OCI_UPLOAD", false);		
		setListToInputParam(data, inputParams, "FILES_LIST");
		setValueToInputParam(data, inputParams,"OCI_CRED_NAME", false);

		setValueToInputParam(data, inputParams,"CLOUD_DB_TARGET_NAME", false);
		setValueToInputParam(data, inputParams,"CLOUD_DB_TARGET_TYPE", false);
		setValueToInputParam(data, inputParams,"PARALLELISM", false);
		
		validateOciCredentialAndDeriveNamespace(inputParams);
		return inputParams;
	}

	/**
	 * When any of the four OCI credential fields is blank, all four are read again from the OCI
	 * credential for the cloud target, replacing even the ones that were supplied. If any required
	 * field is still missing, a single exception lists all of them. If no namespace is given, it
	 * is then derived through OCIConnectionUtil from the credential, host, proxy and upload host.
	 */
	private void validateOciCredentialAndDeriveNamespace(Map<String, Object> inputParams) throws Exception {
		String ociUserId = (String) inputParams.get("OCI_USER_ID");
		String ociTenancyId = (String) inputParams.get("OCI_TENANCY_ID");
		String ociFingerPrint = (String) inputParams.get("OCI_FINGER_PRINT");
		String ociPrivateKey = (String) inputParams.get("OCI_PRIVATE_KEY");
		if(ConfigDataUtil.isNullOrEmpty(ociUserId) || ConfigDataUtil.isNullOrEmpty(ociTenancyId) || ConfigDataUtil.isNullOrEmpty(ociFingerPrint) || ConfigDataUtil.isNullOrEmpty(ociPrivateKey)){
			String ociCredName = (String) inputParams.get("OCI_CRED_NAME");
			String cloudDbTargetName = (String) inputParams.get("CLOUD_DB_TARGET_NAME");
			String cloudDbTargetType = (String) inputParams.get("CLOUD_DB_TARGET_TYPE");
			Map<String,String> credMap = ConfigDataUtil.getOCICredMap(ociCredName, cloudDbTargetName,cloudDbTargetType);
			List<String> missing = new ArrayList<String>();
			// getOciCredAttribute adds the job variable name to missing when a required value is
			// absent. The exception below therefore reports every missing field at once, for
			// example [OCI_USER_ID, OCI_PRIVATE_KEY].
			ociUserId = getOciCredAttribute(credMap, "UserOCID", "OCI_USER_ID", missing, true, true);
			inputParams.put("OCI_USER_ID", ociUserId);
			ociTenancyId = getOciCredAttribute(credMap, "TenancyOCID", "OCI_TENANCY_ID", missing, true, true);
			inputParams.put("OCI_TENANCY_ID", ociTenancyId);
			ociFingerPrint = getOciCredAttribute(credMap, "FingerPrint", "OCI_FINGER_PRINT", missing, true, true);
			inputParams.put("OCI_FINGER_PRINT", ociFingerPrint);
			// print is false so that the private key never reaches the job log.
			ociPrivateKey = getOciCredAttribute(credMap, "PrivateKey", "OCI_PRIVATE_KEY", missing, false, true);
			inputParams.put("OCI_PRIVATE_KEY", ociPrivateKey);
			if(!missing.isEmpty())
				throw new Exception("Invalid OCI credential. Missing one or more required credential parameters: " + missing);
		}
		
		//Check if namespace is provided
		Object namespace = inputParams.get("OCI_NAMESPACE");
		// A non-blank namespace returns before the host is changed or any network call is made.
		if(namespace != null && namespace instanceof java.lang.String) {
			String namespaceString = (String) namespace;
			if (!namespaceString.trim().isEmpty())			//Namespace is provided
				return;
		}
		
		String ociHost = (String) inputParams.get("OCI_HOST");
		String httpsPrefix = "https://";
		//Remove protocol prefixes if present
		if(ociHost.contains(httpsPrefix) || ociHost.contains(httpsPrefix.toUpperCase()))
			ociHost = ociHost.substring(httpsPrefix.length(), ociHost.length());
		String httpPrefix = "http://";
		if(ociHost.contains(httpPrefix)  || ociHost.contains(httpPrefix.toUpperCase()))
			ociHost = ociHost.substring(httpPrefix.length(), ociHost.length());
		// Only the job variable gets the stripped host. The map entry keeps the host exactly as it
		// was collected.
		setVariableValue("OCI_HOST", ociHost, ctx.getExecutionData());
        String proxyHost = (String) inputParams.get("HTTP_PROXY_HOST");
        String proxyPort = (String) inputParams.get("HTTP_PROXY_PORT");
        String uploadHost = (String)inputParams.get("UPLOAD_HOST");
        String uploadHostCredName = (String) inputParams.get("UPLOAD_HOST_NAMED_CREDENTIAL");
		String derivedNamespace = OCIConnectionUtil.getObjectStorageNamespace(ociTenancyId, ociUserId, ociFingerPrint, ociPrivateKey, ociHost, proxyHost, proxyPort, uploadHost, uploadHostCredName);
		setVariableValue("OCI_NAMESPACE", derivedNamespace, ctx.getExecutionData());
		inputParams.put("OCI_NAMESPACE", derivedNamespace);		
	}
	
	/**
	 * Helper method which gets an OCI credential attribute from the credential map.
	 * When a value is found, the corresponding procedure variable is updated with it.
	 * A mandatory attribute without a value is added to the missing list.
	 */
	protected String getOciCredAttribute(Map<String, String> credMap, String key, String dpKey,
			List<String> missing, boolean print, boolean mandatory) throws Exception {
		String v = null;
		if(ConfigDataUtil.isNullOrEmpty(credMap)){
			if(mandatory)
				missing.add(dpKey);
			return v;
		}
		if(credMap.containsKey(key)) {
			v = credMap.get(key);
			if(! ConfigDataUtil.isNullOrEmpty(v)){
				setVariableValue(dpKey, v, ctx.getExecutionData());
				if(print)
					writeDebugMsgToJobLog(ctx,key + ": " + v + "\n");
			}
		}
		if(mandatory && ConfigDataUtil.isNullOrEmpty(v))
			missing.add(dpKey);
		return v;
	}
	
	/**
	 * Collects the inputs for the import and SPA run steps. The cloud target name and type must be
	 * collected before the credential line, because a blank CLOUD_DB_CREDENTIAL falls back to that
	 * target's normal preferred credentials.
	 */
	private Map<String, Object> collectImportParams(ExecutionData data) throws Exception {
		writeDebugMsgToJobLog(ctx,"Reading Input Params :-");
		writeNewLineToJobLog(ctx);
		Map<String,Object> inputParams = new HashMap<String, Object>();

		setValueToInputParam(data, inputParams,"VALIDATE_ONLY", false);
		
		setValueToInputParam(data, inputParams,"CLOUD_DB_TARGET_NAME", false);
		setValueToInputParam(data, inputParams,"CLOUD_DB_TARGET_TYPE", false);
		setCredentialToInputParam(data, inputParams, "CLOUD_DB_CREDENTIAL", "DBCredsNormal", (String) inputParams.get("CLOUD_DB_TARGET_NAME"), 
				(String) inputParams.get("CLOUD_DB_TARGET_TYPE"));
		setValueToInputParam(data, inputParams,"IMPORT_HOST", false);
		
		setValueToInputParam(data, inputParams,"IMPORT_HOST_NAMED_CREDENTIAL", false);
		setValueToInputParam(data, inputParams,"IMPORT_HOST_WORK_DIR", false);
		
		setValueToInputParam(data, inputParams,"INSTANT_CLIENT_LOC", false);
		setValueToInputParam(data, inputParams,"INSTANT_CLIENT_URN", false);

		setValueToInputParam(data, inputParams,"TNS_ADMIN_LOC", false);
		setValueToInputParam(data, inputParams,"TNS_SERVICE_NAME", false);
		setValueToInputParam(data, inputParams,"TNS_CONN_DESC", false);
		setValueToInputParam(data, inputParams,"TNS_CONN_TYPE", false);
		
		setValueToInputParam(data, inputParams,"USE_PROXY_IMPORT_DB", false);
		setValueToInputParam(data, inputParams,"HTTP_PROXY_HOST", false);
		setValueToInputParam(data, inputParams,"HTTP_PROXY_PORT", false);

		setValueToInputParam(data, inputParams,"EXPORT_ENCRYPTION_PASSWORD", true);
		
		setListToInputParam(data, inputParams, "IMPORT_ARGS_LIST");
		setListToInputParam(data, inputParams, "OCI_FILES_LIST");
		
		setValueToInputParam(data, inputParams,"DB_OCI_AUTH_CRED", false);

		setValueToInputParam(data, inputParams,"HTTP_PROXY_HOST", false);
		setValueToInputParam(data, inputParams,"HTTP_PROXY_PORT", false);
		
		setValueToInputParam(data, inputParams,"BACKUP_ENTITY_NAME", false);
		setValueToInputParam(data, inputParams,"BACKUP_ENTITY_LOCATION", false);

		setValueToInputParam(data, inputParams,"OCI_HOST", false);
		
		setValueToInputParam(data, inputParams,"OCI_NAMESPACE", false);
		setValueToInputParam(data, inputParams,"OCI_BUCKET_NAME", false);
		
        setValueToInputParam(data, inputParams,"OCI_USER_ID", false);
		setValueToInputParam(data, inputParams,"OCI_TENANCY_ID", false);
		setValueToInputParam(data, inputParams,"OCI_FINGER_PRINT", false);
		// Passing true writes stars to the job log in place of the private key.
		setValueToInputParam(data, inputParams,"OCI_PRIVATE_KEY", true);
		setValueToInputParam(data, inputParams, "CUSTOM_POST_SCRIPT_URN", false);
		setValueToInputParam(data, inputParams, "POST_SQL_SCRIPT_URN", false);
		setValueToInputParam(data, inputParams, "RECOMPILE_INVALID_OBJECTS", false);
		
		return inputParams;
	}

	/**
	 * Adds the SPA run inputs to the import map and works out the STS owner on the cloud side.
	 * Both owner variables start from STS_OWNER. The REMAP_SCHEMA import option, written as
	 * comma-separated OLD:NEW pairs, then replaces the new owner when a pair's old schema matches,
	 * ignoring case.
	 */
	private void collectSpaRunParams(ExecutionData data, Map<String, Object> inputParams) throws Exception {
		writeDebugMsgToJobLog(ctx,"Reading Input Params for Spa ");
		//validate/set spa related input parameters
		writeNewLineToJobLog(ctx);		
		setValueToInputParam(data, inputParams,"STAGING_TABLE_NAME", false);
		setValueToInputParam(data, inputParams,"STS_NAME", false);
		setValueToInputParam(data, inputParams,"STS_OWNER", false);		
		setValueToInputParam(data, inputParams,"SPA_TASK", false);
		setValueToInputParam(data, inputParams,"TRIAL_SOURCE_NAME", false);
		setValueToInputParam(data, inputParams,"TRIAL_DEST_NAME", false);
		setValueToInputParam(data, inputParams,"COMPARE_EXEC_NAME", false);
		setValueToInputParam(data, inputParams,"TRIAL_DEST_NAME_NO_INDEXES", false);
		setValueToInputParam(data, inputParams,"COMPARE_EXEC_NAME_NO_INDEXES", false);
		setValueToInputParam(data, inputParams,"SPA_COMPARE_METRIC", false);
		setValueToInputParam(data, inputParams, "STS_NAME_REMAPPED", false);
		setValueToInputParam(data, inputParams, "FULL_MODE_USER_SCHEMAS", false);
		
		String oldStsOwner = getVariableValueAsString(data, "STS_OWNER");
		String newStsOwner = getVariableValueAsString(data, "STS_OWNER");
		//populate the new sts owner from the REMAP_SCHEMA import option
		Map<String, String> importArgs = getDatapumpOptions("IMPORT_ARGS_LIST");
		String remapSchemaStr = importArgs.get("REMAP_SCHEMA");
		if (!ConfigUtil.isNullOrEmpty(remapSchemaStr)) {
			String[] remapSchemas = remapSchemaStr.trim().split(",");
			// The first matching pair wins, and pairs without exactly one ':' are ignored. For
			// example REMAP_SCHEMA "HR:HR2,SCOTT:TIGER" with STS_OWNER "scott" gives OLD_STS_OWNER
			// SCOTT and STS_OWNER TIGER.
			for (String s : remapSchemas) {
				String[] oldAndNewSchema = s.trim().split(":");
				if (oldAndNewSchema != null && oldAndNewSchema.length == 2 && oldAndNewSchema[0].equalsIgnoreCase(oldStsOwner)) {
					newStsOwner = oldAndNewSchema[1];
					break;
				}
			}
		}
		//store the sts owner in upper case 
		if (oldStsOwner != null) {
			inputParams.put("OLD_STS_OWNER", oldStsOwner.toUpperCase());
			inputParams.put("STS_OWNER", newStsOwner.toUpperCase());
		}
	}
	
	/**
	 * Only non-blank values are added, so a missing key in the map means empty input. Each added
	 * value is logged, or stars are logged when mask is true.
	 */
	private void setValueToInputParam(ExecutionData data,Map<String,Object> inputParams, String key, boolean mask){
		String value = getVariableValueAsString(data,key);
		if(value == null || value.trim().equals(""))
			return;
		inputParams.put(key, value);
		String outVal = mask? " ********** " : value;
		writeDebugMsgToJobLog(ctx, key + " = " + outVal);
		writeNewLineToJobLog(ctx);
	}
	
	/**
	 * Works the same way as the ExecutionData overload, but reads the variable from a ConfigData.
	 */
	private void setValueToInputParam(ConfigData data,Map<String,Object> inputParams, String key, boolean mask){
		String value = getVariableValueAsString(data,key);
		if(value == null || value.trim().equals(""))
			return;
		inputParams.put(key, value);
		String outVal = mask? " ********** " : value;
		writeDebugMsgToJobLog(ctx, key + " = " + outVal);
		writeNewLineToJobLog(ctx);
	}
	
	/**
	 * 
	 * @param data Execution data
	 * @param inputParams A map of input params
	 * @param key The key being looked for
	 * @param prefCredSet The preferred credential set
	 * @param targetName The user entered DB target name
	 * @param targetType The user entered Db target type
	 * @throws Exception
	 */
	private void setCredentialToInputParam(ExecutionData data, Map<String, Object> inputParams, String key, String prefCredSet, String targetName, String targetType) throws Exception {
		String value = getVariableValueAsString(data, key);
		String msg = null;
		if (value != null && !value.trim().equals(""))
			msg = value;
		else {
			value = ConfigDataUtil.getNamedCredFromPrefCred(targetName,targetType,prefCredSet);
			msg = ConfigDataUtil.isNullOrEmpty(value) ? "Unable to identify underlying preferred credentials" : value + " is identified as the underlying preferred credentials";
		}
		inputParams.put(key, value);
		writeDebugMsgToJobLog(ctx, key + " = " + msg);
		writeNewLineToJobLog(ctx);
	}
	
	
	
	/**
	 * Adds the list only when it has at least one entry. A missing or empty list leaves the key
	 * out of the map.
	 */
	private void setListToInputParam(ExecutionData data,Map<String,Object> inputParams, String key) throws Exception{
		List<String> list = readList(data, key);
		if(list == null || list.size() < 1)
			return;
		inputParams.put(key, list);
	}

}
