package oracle.sysman.db.migration.model.cleanup;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Job step that works out which inner execution holds the export, upload and import data of a
 * parent migration execution, and publishes those ids for later cleanup steps.
 */
public class CloudDataMigrationCleanupCompute extends DbProvCommonComputeStep{
	
	private static final String TASK_PRE = "pre";
	private static final String TASK_POST = "post";
	
	private String parentExecutionId = null;
	private String exportCleanup = null;
	private String objectStoreCleanup = null;
	private String importCleanup = null;
	private String parentDPName = null;
			
	public Object execute() throws ProcedureException {
		boolean ctxSet  = false;
		
		try {
			/* initialize the provisioning request context */
		    ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getLoginUserName());
		    
		    // Only the "pre" task does any work; no argument, "post" or any other value leaves the
		    // step as a no-op that returns null.
		    if(getArguments() != null && getArguments().length > 0) {
		    	String task = (String) getArguments()[0];
		    		
		    	if(task.equalsIgnoreCase(TASK_PRE)) {
		    		pre();
		    	}
		    }
		}catch (Exception e) {
			logError("Error while initializing cleanup job: "+e.getLocalizedMessage(), e);
		}finally {
			/* clear the provisioning request context */
			if(ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		
		return null;
	}
	
	private void pre() throws Exception {
		parseSourceData();
		
		// Each flag defaults to "true" when unset, so all three ids are published unless a flag is
		// explicitly something other than "true".
		if(Boolean.parseBoolean(exportCleanup)) {
			setExprotExecutionId();
		}
		
		if(Boolean.parseBoolean(objectStoreCleanup)) {
			setObjectStoreExecutionId();
		}
		
		if(Boolean.parseBoolean(importCleanup)) {
			setImportExecutionId();
		}
	}
	
	private void parseSourceData() throws Exception {
		List<String> missing  = new ArrayList<>();
		
		parentExecutionId = getVariableValueAsString("PARENT_EXECUTION_GUID", null, missing, true, true);
		exportCleanup = getVariableValueAsString("CLEANUP_EXPORT", "true", missing, true, false);
		objectStoreCleanup = getVariableValueAsString("CLEANUP_OBJECT_STORE", "true", missing, true, false);
		importCleanup = getVariableValueAsString("CLEANUP_IMPORT", "true", missing, true, false);
		
		// logError throws, so a missing parent id stops the step before the deployment procedure
		// lookup below.
		if(!ConfigDataUtil.isNullOrEmpty(missing)) {
			logError("Missing mandatory parameters: "+missing);
		}
		
		parentDPName = ConfigUtil.getDPName(parentExecutionId);
		
		// The switch statements below would throw on a null name, so an unresolved procedure must
		// stop the step here.
		if(ConfigDataUtil.isNullOrEmpty(parentDPName)) {
			logError("Unable to identify the deployment procedure for parent execution id: "+parentExecutionId);
		}
	}
	
	private void setExprotExecutionId() throws Exception {
		String exportExecId = null;
		
		// For composite procedures the export ran as a child execution and its id is looked up;
		// for a standalone export or an unknown procedure the parent itself is used.
		switch(parentDPName) {
		case("CLOUD_DB_MIGRATION_DP"):
		case("BACKUP_DB_DP"): 
			exportExecId = ConfigUtil.getExportDpExecutionId(parentExecutionId, parentDPName);
			break;
			
		case("EXPORT_DB_DP"): 
			exportExecId = parentExecutionId;
			break;
			
		default:
			exportExecId = parentExecutionId;
			break;	
		}
		
		setVariableValue("EXPORT_INNER_EXECUTION_GUID", exportExecId);
	}
	
	private void setObjectStoreExecutionId() throws Exception {
		String objectStoreExecId = null;
		
		// Only the full migration procedure has a separate upload execution; otherwise the parent
		// id is reused.
		switch(parentDPName) {
		case("CLOUD_DB_MIGRATION_DP"): 
			objectStoreExecId = ConfigUtil.getObjectStoreDpExecutionId(parentExecutionId);
			break;
			
		default:
			objectStoreExecId = parentExecutionId;
			break;	
		}
		
		setVariableValue("UPLOAD_INNER_EXECUTION_GUID", objectStoreExecId);
	}
	
	private void setImportExecutionId() throws Exception {
		String importExecId = null;
		
		switch(parentDPName) {
		case("CLOUD_DB_MIGRATION_DP"): 
			importExecId = ConfigUtil.getImportDpExecutionId(parentExecutionId);
			break;
			
		default:
			importExecId = parentExecutionId;
			break;	
		}
		
		setVariableValue("IMPORT_INNER_EXECUTION_GUID", importExecId);
	}
	
	/**
	 * Both overloads always throw after logging, so code after a call to them runs only when there
	 * is no error.
	 */
	private void logError(String message) throws ProcedureException {
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	private void logError(String message, Throwable cause) throws ProcedureException {
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message, cause);
	}
	
	public String getVariableValueAsString(String sVarName, String errMsg) throws ProcedureException {
		String val = super.getVariableValueAsString(sVarName);
		if (DbProvCommonUtil.isNullOrEmpty(val)) {
			logError(errMsg);
		}
		return val;
	}
	
	/**
	 * Resolves a variable with an optional default, records it as missing when mandatory and still
	 * empty, and when print is set logs it and writes the resolved value back so later steps see
	 * any default.
	 */
	private String getVariableValueAsString(String key, String def, List<String> missing, boolean print, boolean mandatory) throws Exception {
		String v = getVariableValueAsString(key);
		boolean isDefaulted = false;
		
		if(ConfigDataUtil.isNullOrEmpty(v) && !ConfigDataUtil.isNullOrEmpty(def)) {
			v = def;
			isDefaulted = true;
		};
		
		if(mandatory && ConfigDataUtil.isNullOrEmpty(v)) {
			missing.add(key);
		}
		
		if(print && !ConfigDataUtil.isNullOrEmpty(v)) {
			String col = isDefaulted ? " [Default]: " : ": ";
			writeDebugMsgToJobLogWithNewLine(key+col+v);
			setVariableValue(key, v);
		}
		
		return v;
	}
}
