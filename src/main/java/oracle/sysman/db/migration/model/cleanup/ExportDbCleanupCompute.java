package oracle.sysman.db.migration.model.cleanup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Cleanup step for an export: reads the export execution's data, deletes the dump files on the
 * source host and drops the Data Pump master table.
 */
public class ExportDbCleanupCompute extends DbProvCommonComputeStep{
	private static final Logger s_log = Logger.getLogger(ExportDbCleanupCompute.class);

	private TargetInstance m_targetInstance = null;	
	private boolean m_windows = false;
	private String m_genWorkDir = null;
	private String m_pathSep = null;
	private String m_hostName = null;
	private String dbCredName = null;
	private String masterTabelName = null;
	private Map<String, Object> m_scalarData = new HashMap<>();
	
	public Object execute() throws ProcedureException {
		boolean ctxSet  = false;
		
		try {
			/* initialize the provisioning request context */
		    ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getLoginUserName());
		    // The order matters: the execution data feeds the parsing, the host from parsing
		    // drives platform detection, and the path separator from that is used to build the
		    // working directory.
		    getExecDataFromExecGuid();
		    parseSourceData();
		    setWindowsFlag();
		    setWorkingDirectoryLocation();
		    cleanupLocalFiles();	
		    dropMasterTable();
		}catch (Exception e) {
			logError("Error while performing export cleanup: "+e.getLocalizedMessage(), e);
		}finally {
			/* clear the provisioning request context */
			if(ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		
		return null;
	}
	
	private void getExecDataFromExecGuid() throws ProcedureException {
		String executionGuid = getVariableValueAsString("EXPORT_INNER_EXECUTION_GUID");
		
		// With no inner execution id the data map stays empty, so the parsing that follows fails
		// on the missing source target.
		if(executionGuid == null || executionGuid.isEmpty()) {
			return;
		}
		
		writeDebugMsgToJobLog("Getting execution data for execution id: "+executionGuid);
		
		try {
			m_scalarData = ConfigDataUtil.getExecutionDataMap(executionGuid);
		}catch (Exception e) {
			logError("Error: Unable to get the execution data for execution[" + executionGuid + "]: " + e.getLocalizedMessage(), e);
		}
	}
	
	private void parseSourceData() throws ProcedureException {		
		writeDebugMsgToJobLogWithNewLine("Source Target Details:");
		String targetName = getScalarValue(m_scalarData, "SOURCE_TARGET");
		
		if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
			logError("Target name is empty. You must specify a valid reference target(SOURCE_TARGET).");
		}
		
		writeDebugMsgToJobLogWithNewLine("Source target name is: " + targetName);
		String targetType = getScalarValue(m_scalarData, "SOURCE_TARGET_TYPE");
		
		if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
			logError("Target type is empty. You must specify a valid reference target type(SOURCE_TARGET_TYPE).");
		}
		
		writeDebugMsgToJobLogWithNewLine("Source target type is: " + targetType);
		
		try {
			writeDebugMsgToJobLogWithNewLine("About to fetch the source database details from Enterprise Manager Repository.");
			m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);		
			m_hostName = getScalarValue(m_scalarData, "DB_HOST");
			writeDebugMsgToJobLogWithNewLine("Host of the database is: " + m_hostName);
			writeDebugMsgToJobLogWithNewLine("Fetched the source database from Enterprise Manager Repository successfully.");
		} catch (TargetException e) {
			logError("Unable to find the target in EM." + e.getMessage());
		}
		
		dbCredName = getScalarValue(m_scalarData, "DATABASE_CREDENTIAL");
		if (!ConfigDataUtil.isNullOrEmpty(dbCredName)) {
			writeDebugMsgToJobLogWithNewLine("Database credentials: " + dbCredName);
		} else {
			writeDebugMsgToJobLogWithNewLine("Database credentials is not set. Using preferred credentials.");
		}
		
		masterTabelName = getScalarValue(m_scalarData, "EXPORT_JOB_NAME");
		String msg = "Master table '" + masterTabelName + "' will be dropped from " + m_targetInstance.getName() + ".";
		if (ConfigDataUtil.isNullOrEmpty(masterTabelName)) {
			msg = "Unable to identify master table name from the procedure. Skipping master table deletion.";
		}
	}
	
	/**
	 * Returns null for absent keys, null values and non-scalar entries alike, so callers cannot
	 * tell these cases apart.
	 */
	private String getScalarValue(Map<String, Object> map, String key) {
		if(map.containsKey(key)) {
			Object o = map.get(key);
			String val = null;
			
			if((o != null) && (o instanceof ScalarValue)) {
				ScalarValue sv = (ScalarValue)o;
				val = sv.getActualValue();
				return val;
			}
		}
		
		return null;
	}
	
	private void setWindowsFlag() throws ProcedureException {
		List<String> host = new ArrayList();
		host.add(m_hostName);
		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);
		
		if (platform == null || platform.isEmpty()) {
			logError("Unable to find the platform details for the given database target :" + m_targetInstance.getName());
		}
		
		writeDebugMsgToJobLogWithNewLine("Platform details of the database:");
		writeDebugMsgToJobLogWithNewLine("\t Platform name : " + platform.get(0).getName());
		writeDebugMsgToJobLogWithNewLine("\t ARU ID : " + platform.get(0).getAruId());
		// Only the first platform entry is used; the host list holds a single host.
		m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
		m_pathSep = m_windows ? "\\" : "/";
	}
	
	private void setWorkingDirectoryLocation() throws ProcedureException {
		String workDir = getScalarValue(m_scalarData, "WORKING_DIRECTORY");
		
		if (workDir == null || workDir.trim().isEmpty()) {
			logError("Working directory location is empty. Provide a valid working directory location (WORKING_DIRECTORY).");
		}
			
		writeDebugMsgToJobLogWithNewLine("Given working directory location is  : " + workDir);
		// Timestamp suffix keeps repeated runs from sharing a directory, e.g.
		// "/tmp/export_cleanup_db1_1700000000000" for a work dir of "/tmp".
		m_genWorkDir = workDir + m_pathSep + "export_cleanup_" + m_targetInstance.getName() + "_" + System.currentTimeMillis();
		writeDebugMsgToJobLogWithNewLine("Generated working directory location is  : " + m_genWorkDir);
	}
	
	@SuppressWarnings("unchecked")
	private void cleanupLocalFiles() throws ProcedureException {
		try {
			String bkpCompEntityName = getScalarValue(m_scalarData, "ENTITY_NAME");
			String compPath = getScalarValue(m_scalarData, "ENTITY_LOCATION");
			
			// Component paths always use "/" whatever the host platform, unlike the file paths on
			// the host.
			if (!compPath.endsWith("/")) {
				compPath = compPath + "/";
				
			}
			
			compPath = compPath + bkpCompEntityName;
			writeDebugMsgToJobLogWithNewLine("Component path: " + compPath);
			
			Component  comp = DbProvCommonUtil.getComponent(compPath);	
			PropertyGetter propGetter = comp.getConfigurationProperties();
			String propVal = null;
			List<String> filesList = new ArrayList();
			
			// An empty dump file list is an error; logError throws, and the catch below rewraps it
			// without the cause.
			int size = propGetter.getPropertyGetter("DUMP_FILE_LIST").size();
			if(size == 0){
				logError("Could not fetch the dump files list from the given backup component");
				return;
			}
			
			for(int i = 0; i < size; i++) {
				// Builds keys such as "DUMP_FILE_LIST[0].DUMP_FILE_LOCATION" for each entry.
				propVal = propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST", i, "DUMP_FILE_LOCATION"));
				filesList.add(propVal);						
			}
			
			writeDebugMsgToJobLogWithNewLine("Export dump files list: " + filesList);
			removeFiles(filesList);	
		} catch (Exception e) {
			logError("Unable to cleanup the local dump files. " + e.getMessage());
		}
	}
	
	private String getPropertyPath(String listPropertyName, int index, String propertyName) {
		StringBuffer  sbf = new StringBuffer();
		sbf.append(listPropertyName);
		sbf.append("[").append(index).append("]").append(".");
		sbf.append(propertyName);
		return sbf.toString();
	}
	
	/* escapes a value for use inside a double-quoted Perl string literal */
	private String quotePerl(String value) {
		// Backslash is escaped first so the backslashes added for quote, dollar and at-sign are
		// not doubled again; e.g. a$b becomes a\$b.
		return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
	}
	
	private void removeFiles(List<String> filesList) throws ProcedureException {
		if (filesList == null || filesList.isEmpty()) {
			return;
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("#!/usr/bin/perl\n");
		sb.append("use strict;\n");
		sb.append("use warnings;\n");
		
		// The list is non-empty here, so the first element needs no leading comma and the rest are
		// joined with ", ".
		sb.append("my @files = (\"").append(quotePerl(filesList.get(0))).append("\"");
		
		for(int i = 1; i < filesList.size(); i++) {
			sb.append(", \"").append(quotePerl(filesList.get(i))).append("\"");
		}
		
		sb.append(");\n");
		
		sb.append("print(\"Removing the files...\\n\");\n");
		sb.append("for my $i (0 .. $#files )\n{\n");
		sb.append("my $filename = $files[$i];\n");
		sb.append("print(\"Deleting $filename \\n\");\n");
		// Files that no longer exist are skipped, so running the cleanup again does not fail on
		// them.
		sb.append("if(-e $filename) {\n");
		sb.append("unlink $filename or warn(\"Could not unlink $filename: $! \");");
		sb.append("}\n");
		
		sb.append("}\n");
		// The script always exits 0, so a failed unlink is not reported through the exit value.
		sb.append("exit 0; \n");
		
		String script = sb.toString();
		
		try {
			EMCredentialReference credRef = ConfigUtil.getHostCredentialReference(m_hostName, getScalarValue(m_scalarData, "HOST_NAMED_CREDENTIAL"));
			RemoteOperationResult result = ConfigUtil.executePerlScript(getConn(), m_hostName, credRef, new String[0], script);
			String opString = result.getOutput();
			writeDebugMsgToJobLog("Script Output:\n=========\n" + opString + "\n\n");
			
			// The output is scanned for "Error:" besides checking the exit value.
			if (opString.contains("Error:")) {
			   logError("Invalid files list. Please check if the files exist and access permission is set. Error Message:\n" + opString);			  
			}
		      
			if(result.getExitVal() != 0) {
				logError("Error: Unable to delete the given files in source host.");
			}
			
			writeDebugMsgToJobLogWithNewLine("Successfully deleted the dump files: \n" + filesList);
		} catch (Exception e) {
			logError("Error: Unable to check the existence of given files in source host. " + e.getMessage(), e);
		}  
	}
	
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
	
	private void dropMasterTable() throws Exception {
		EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(dbCredName, m_targetInstance.getName(), m_targetInstance.getType(), "DBCredsNormal");
		
		// Dropping is still attempted with a null reference; any error it raises is logged as a
		// warning and the step ends without failing.
		if (ConfigDataUtil.isNullOrEmpty(dbCredRef)) {
			writeDebugMsgToJobLog("Either database credential is not set or is not visible for user: " + EMExecutionContext.getExecutionContext().getEMUser());
			writeDebugMsgToJobLog("Master table will not be dropped.");
		}
		
		if(!ConfigDataUtil.isNullOrEmpty(masterTabelName)) {
			writeDebugMsgToJobLogWithNewLine("Dropping master table: " + masterTabelName);
			
			try {
				MigrationUtil.dropMasterTable(dbCredRef, m_targetInstance.getName(), m_targetInstance.getType(), masterTabelName);
			}catch(Exception e) {
				s_log.warning("Error while dropping master table. Skipping cleanup of master table.", e);
				writeDebugMsgToJobLogWithNewLine("Error occurred while deleting master table: " + masterTabelName 
						+ " for target: " + m_targetInstance.getName() + "(" + m_targetInstance.getType() + "). Drop table manually using statement: DROP TABLE " + masterTabelName);
				return;
			}
			
			writeDebugMsgToJobLogWithNewLine("Master table successfully dropped.");
		}
	}
}
