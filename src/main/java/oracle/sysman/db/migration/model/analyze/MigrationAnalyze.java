/*
 * Builds migration reports for one procedure execution, identified by the guid given at
 * construction. getExecutionReport collects validation messages and then, depending on the
 * deployment procedure name, runs export and import result threads that all write into one shared
 * AnalyzeResultBean. For cloud migrations it also adds source, destination and storage details,
 * and it finally records the execution status. getSpaReport instead finds the SPA trial child of a
 * cloud migration and fetches a comparison report from the remote database. getScalarValue and
 * convertToJson are helpers that both paths share.
 */
package oracle.sysman.db.migration.model.analyze;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.migration.model.activity.ActivityValidationResultsUtil;
import oracle.sysman.db.migration.model.activity.ListActivityResponsePayload;
import oracle.sysman.db.migration.model.beans.AnalyzeResultBean;
import oracle.sysman.db.migration.model.beans.SpaReportBean;
import oracle.sysman.db.migration.model.datapump.ExportResultThread;
import oracle.sysman.db.migration.model.datapump.ImportResultThread;
import oracle.sysman.db.migration.model.spa.util.SPAHandler;
import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;
import org.codehaus.jettison.json.JSONObject;

public class MigrationAnalyze
{

	private static final Logger s_logger = Logger.getLogger(MigrationAnalyze.class);
	/**
	 * The execution guid used by getExecutionReport and getSpaReport; getDatapumpAnalyzeInfo takes
	 * its own guid argument instead.
	 */
	private String execGuid;
	
	public MigrationAnalyze (String execGuid)
	{
		this.execGuid = execGuid;
		
	}

	/**
	 * Delegates to getDatapumpAnalyzeInfo with the stored guid and rethrows any failure as a new
	 * Exception whose message names the guid, keeping the original as its cause.
	 */
	public AnalyzeResultBean getExecutionReport () throws Exception {
		AnalyzeResultBean analyzeJson = new AnalyzeResultBean();
		try{
			analyzeJson = getDatapumpAnalyzeInfo(execGuid);
			return analyzeJson; 
		} catch (Exception ex){
			s_logger.warning("Unable to fetch analyze report for execution guid = " + execGuid +" "+ex.getMessage(), ex);
			throw new Exception("Unable to fetch analyze report for execution guid = " + execGuid +" "+ex.getMessage(), ex);
		}
		
	}

	/**
	 * Gets the analyze info for datapump operations.
	 * 
	 * @param execGuid
	 *            the execution guid
	 * @return the datapump analyze info
	 * @throws Exception
	 */
	public AnalyzeResultBean getDatapumpAnalyzeInfo (String execGuid) throws Exception {
		
		AnalyzeResultBean analyzeJson = new AnalyzeResultBean();
		List<Thread> allThreads = new ArrayList<Thread>();
		// Connection and locale come from EMExecutionContext; they serve both the validation
		// message lookup and the final status lookup.
		Connection conn = EMExecutionContext.getExecutionContext().getConnection();
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		
		// fetch activity messages and put in the analyzeJason
		ListActivityResponsePayload validationResults = ActivityValidationResultsUtil.getActivityValidationMessages(conn, execGuid, locale, false);
		// With no validation messages an empty object is stored, so the key is always present;
		// getValidationSummary relies on it holding an object.
		if( validationResults != null )
			analyzeJson.put(AnalyzeConstants.VALIDATION_RESULTS_KEY, new JSONObject(convertToJson(validationResults)));
		else
			analyzeJson.put(AnalyzeConstants.VALIDATION_RESULTS_KEY, new JSONObject());
			
		
		// The procedure name picks which result threads run. A null, empty or unmatched name adds
		// none, so the report holds only validation results and status.
		String dpName = MigrationUtil.getDPName(execGuid);
		
		if(!ConfigDataUtil.isNullOrEmpty(dpName)) {
			if(dpName.equals(AnalyzeConstants.BACKUP_DB_DP)) {
				// For a backup, the export results come from the backup's child execution, not
				// from execGuid itself.
				String childExecGuid = MigrationUtil.getChildExecGuid(execGuid);
				allThreads.add(new Thread(new ExportResultThread(analyzeJson, childExecGuid)));
			}
			else if(dpName.equals(AnalyzeConstants.IMPORT_DB_DP)) {
				allThreads.add(new Thread(new ImportResultThread(analyzeJson, execGuid)));
			}
			else if(dpName.equals(AnalyzeConstants.CLOUD_DB_MIGRATION_DP)) {
				// In a cloud migration the backup and import children are each optional, and a
				// missing one adds no thread; e.g. a map with only an IMPORT_DB_DP entry yields
				// just the import thread.
				Map<String,String> childExecGuids = MigrationUtil.getChildExecGuids(execGuid);
				if(childExecGuids.get(AnalyzeConstants.BACKUP_DB_DP)!=null) {
				String bakupDpExecGuid = childExecGuids.get(AnalyzeConstants.BACKUP_DB_DP);
				String childExecGuid = MigrationUtil.getChildExecGuid(bakupDpExecGuid);
				allThreads.add(new Thread(new ExportResultThread(analyzeJson, childExecGuid)));
				}
				if(childExecGuids.get(AnalyzeConstants.IMPORT_DB_DP)!=null) {
				String importExecGuid = childExecGuids.get(AnalyzeConstants.IMPORT_DB_DP);
				allThreads.add(new Thread(new ImportResultThread(analyzeJson, importExecGuid)));
				}
				// Runs before the threads start and adds database and storage details to the
				// validation results object.
				getValidationSummary(analyzeJson, execGuid);
				
			}
		}

		// spawn all threads
		for ( Thread thr : allThreads ) {
			// All threads are started before any join, so export and import result collection can
			// run at the same time, each writing into analyzeJson.
			thr.start();
		}
		
		//now join all threads
		for ( Thread thr : allThreads ) {
			// Joining every thread makes sure their results are in the bean before the status is
			// added and the bean is returned.
			thr.join();
		}
		
		int execStatus = ConfigUtil.getExecutionStatus(conn, execGuid);
		// The error tracking URL is added only when the execution failed; the status string is
		// added in every case.
		if (execStatus == Status.FAILED.getCode())
			analyzeJson.accumulate("errorResourceUrl", PAFUtil.getActivityTrackingUrl(execGuid, true));
		analyzeJson.accumulate("Status", Status.get(execStatus).getString());
		s_logger.info("getAnalyzeInfo: returning bean "+analyzeJson);
		return analyzeJson;
	}

	/**
	 * Reads the parent execution's data map and copies the source name, type and version, the
	 * destination name, type and version, and the storage URL and type into the validation results
	 * object. Versions come from the target property orcl_gtp_target_version. The storage URL is
	 * the OCI_HOST value, and the type is always ObjectStore.
	 */
	private void getValidationSummary (AnalyzeResultBean analyzeJson, String execGuid) throws Exception {
		Map<String, Object> dataMap = ConfigDataUtil.getExecutionDataMap(execGuid);
		
		String sourcedbTargetName = getScalarValue(dataMap, AnalyzeConstants.SOURCE_DB_TARGET_NAME);
		String sourcedbTargetType = getScalarValue(dataMap, AnalyzeConstants.SOURCE_DB_TARGET_TYPE);
		TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(sourcedbTargetName, sourcedbTargetType);
		String sourcedbTargetVersion = targetInstance.getProperty("orcl_gtp_target_version");

		analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.sourceDatabaseName, sourcedbTargetName);
		analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.sourceDatabaseType, sourcedbTargetType);
		analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.sourceDatabaseVersion, sourcedbTargetVersion);
		
		String destdbTargetName = getScalarValue(dataMap, AnalyzeConstants.CLOUD_DB_TARGET_NAME);
		String destdbTargetType = getScalarValue(dataMap, AnalyzeConstants.CLOUD_DB_TARGET_TYPE);
		targetInstance = TargetManager.getInstance().getTargetInstance(destdbTargetName, destdbTargetType);
		String destdbTargetVersion = targetInstance.getProperty("orcl_gtp_target_version");

		analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.destDatabaseName, destdbTargetName);
		analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.destDatabaseType, destdbTargetType);
		analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.destDatabaseVersion, destdbTargetVersion);

		String storageUrl = getScalarValue(dataMap, AnalyzeConstants.OCI_HOST);
		String storageType = "ObjectStore";
		analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.storageUrl, storageUrl);
		analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.storageType, storageType);

	}

	/**
	 * Returns an empty SpaReportBean unless the stored execution is a cloud migration with a SPA
	 * trial child. In that case it reads the credential, destination target, task and comparison
	 * name from that child's data map and asks an SPAHandler on the remote database for the
	 * report.
	 */
	public SpaReportBean getSpaReport (String reportType, String reportLevel, String reportSection, String indexes) throws Exception {
		SpaReportBean spaReport = new SpaReportBean();
	
		String dpName = MigrationUtil.getDPName(execGuid);
		boolean withIndexes = true;
		// Only "NO", in any case and with surrounding spaces allowed, turns indexes off; e.g. " no
		// " selects the no-index comparison, while null or "YES" keeps the default.
		if(indexes!=null && indexes.trim().equalsIgnoreCase("NO")) {
			withIndexes = false;
		}
			
		if(!ConfigDataUtil.isNullOrEmpty(dpName) && dpName.equals(AnalyzeConstants.CLOUD_DB_MIGRATION_DP)) {
				Map<String,String> childExecGuids = MigrationUtil.getChildExecGuids(execGuid);
				if(childExecGuids.get(AnalyzeConstants.SPA_RUN_TRIALS_DP)!=null) {
				String spaRunExecGuid = childExecGuids.get(AnalyzeConstants.SPA_RUN_TRIALS_DP);
				Map<String, Object> dataMap = ConfigDataUtil.getExecutionDataMap(spaRunExecGuid);
				String dbCredName = getScalarValue(dataMap, AnalyzeConstants.DATABASE_CREDENTIAL);
				String dbTargetName = getScalarValue(dataMap, AnalyzeConstants.DEST_TARGET);
				String dbTargetType = getScalarValue(dataMap, AnalyzeConstants.DEST_TARGET_TYPE);
				String spaTask = getScalarValue(dataMap, AnalyzeConstants.SPA_TASK);
				String compareExecName = getScalarValue(dataMap, AnalyzeConstants.COMPARE_EXEC_NAME);
				// In the no-index case this replaces the comparison execution name read just
				// above.
				if(!withIndexes) {
					// NO indexes
					compareExecName = getScalarValue(dataMap, AnalyzeConstants.COMPARE_EXEC_NAME_NO_INDEXES); 
				}				
				List<String> messages = new ArrayList<String>();
				SPAHandler spahandler = new SPAHandler(MigrationUtil.getRemoteDatabaseConnection(dbCredName, dbTargetName, dbTargetType), messages, null, null, null, null, spaTask, null);
				String report = spahandler.getReport(compareExecName, reportType, reportLevel, reportSection);
				spaReport.setReport(report);
				}
			}
		s_logger.info("getSpaReport: returning bean "+spaReport);	
		return spaReport;
	}

	/**
	 * Returns the actual value of a scalar entry in the map, or null if the
	 * key is absent or not a ScalarValue.
	 */
	private String getScalarValue (Map<String, Object> map, String key) {
		if (map.containsKey(key)) {
			Object o = map.get(key);
			String val = null;
			// A present value of any other type also yields null.
			if (o != null && o instanceof ScalarValue) {
				ScalarValue sv = (ScalarValue) o;
				val = sv.getActualValue();
				return val;
			}
		}
		return null;
	}

	/**
	 * Serializes an object with Jackson and leaves out null properties; the filter provider has no
	 * filters added. It turns the validation messages payload into the string that feeds a
	 * JSONObject.
	 */
	public String convertToJson (Object exec) throws Exception {
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		SimpleFilterProvider filterProvider = new SimpleFilterProvider();
		return oMapper.filteredWriter(filterProvider).writeValueAsString(exec);
	}
}
