/*
 * Prepares a pluggable database creation job by publishing database connection details for
 * post-create SQL scripts and by collecting Software Library entities with the directories they
 * are staged into. execute reuses a DBConfigHelper cached in the context, or creates and caches
 * one. It then calls updateJobParamsForPdbSqlExecution, whose outcome comes back through the
 * sqlParamFailed field. Next it pairs staging locations with entity URNs, rewrites the post-create
 * script path to its staged driver file, and sends the collected parameters to the job in one
 * addJobParams call. Caught failures are logged, written to the job output and turned into a
 * return value of 1.
 */
package oracle.sysman.emo.db.pdb.config;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

public class PDBCreatePrepareConfigData extends DBConfigStep {

	public static final String YES = "Y";
	public static final String NO = "N";

	private static final Logger s_log = Logger
			.getLogger(PDBCreatePrepareConfigData.class);
	
	private ResourceBundle bundle = PDBConfigUtil.getConfigJobMsgBundle();

	/**
	 * Reset at the start of each updateJobParamsForPdbSqlExecution call and read by execute right
	 * after it, so a failure from an earlier run does not carry over.
	 */
	private boolean sqlParamFailed = false;


	@Override
	public int execute(ConfigContext context) throws ConfigException {
		// Zero means success. Each caught failure sets it to 1 without returning, so staging still
		// runs after the SQL parameter step has failed.
		int retVal = 0;
		/*
		 * cache the helper object in the context and reuse it when present
		 */
		DBConfigHelper configHelper = (DBConfigHelper) context
				.getContextObject("DBConfigHelper");
		if (configHelper == null) {
			configHelper = new DBConfigHelper(context.getCommandParameters());
			context.setContextObject("DBConfigHelper", configHelper);
		}

		boolean isPDBClone = false;
		String pdbSourceType = context.getJobCmdParam("pDbSource");

		// Only the exact value CLONE, after trimming and with case respected, marks a clone. Null
		// or any other value is treated as a fresh create.
		if (pdbSourceType != null && pdbSourceType.trim().equals("CLONE")) {
			isPDBClone = true;
		}

		String isSMFSnapClone = context.getJobCmdParam("isSMFSnapshotClone");

		// update Job params for executing script files
		updateJobParamsForPdbSqlExecution(context);
		if (sqlParamFailed) {
			retVal = 1;
		}

		// Get all locations to stage with Software Library
		ArrayList<String> stageLocationList = new ArrayList<String>();
		ArrayList<String> entityURNList = new ArrayList<String>();
		ArrayList<Parameter> swlibStageParamList = new ArrayList<Parameter>();

		String separator = getSeparator(context);
		// Any value other than exactly "Y", including null or a lowercase "y", becomes "N".
		String isTemplateFromSwlib = "Y".equals(context
				.getJobCmdParam("isTemplateFromSwlib")) ? "Y" : "N";

		if (isTemplateFromSwlib.equals("Y")) {
			String templateStageLocation = context
					.getJobCmdParam("swLibTempStageLoc");
			String templateURN = context.getJobCmdParam("swLibPdbDump");
			// Locations and URNs are appended in step, so index i of one list pairs with index i
			// of the other.
			stageLocationList.add(templateStageLocation);
			entityURNList.add(templateURN);
		}

		String isPostScriptFromSwlib = "Y".equals(context
				.getJobCmdParam("isPostScriptFromSwlib")) ? "Y" : "N";

		if (isPostScriptFromSwlib.equals("Y")) {
			String postScriptFileInternalPath = context
					.getJobCmdParam("postCreateScriptFile");
			// The literal text "null" in any case and the empty string both count as no script.
			if (postScriptFileInternalPath != null
					&& !postScriptFileInternalPath.equalsIgnoreCase("null")
					&& !postScriptFileInternalPath.equalsIgnoreCase("")) {
				
				// A failure here is logged and written to the job output and sets retVal to 1,
				// so execute does not return 0.
				try {
					
					String postScriptURN = ConfigUtil.getUrnFromInternalPath(postScriptFileInternalPath);
					entityURNList.add(postScriptURN);
					// The returned path is the base work directory plus dbCreateStage and post.
					// For example, "/u01/work" with "/" gives "/u01/work/dbCreateStage/post".
					String filePath = addTempStagingLocationForCustomScript(stageLocationList, context);

					if (filePath == null)
						throw new NullPointerException(
								"Temp path created for staging post script cannot be null.");

					// Get the driver file
					ProvisionContext ctx = new SwlibProvisionContext(context
							.getCommandManager().getContextConnection());

					String driverFile = ConfigUtil.getMainFilePath(ctx,
							postScriptURN);

					// The parameter changes from a library internal path to the staged directory
					// plus the entity's main file, for example
					// "/u01/work/dbCreateStage/post/run.sql". The same value is queued for the
					// job.
					context.setJobCmdParam("postCreateScriptFile", filePath
							+ separator + driverFile);
					swlibStageParamList.add(new Parameter("postCreateScriptFile",
							filePath + separator + driverFile));
				} catch (Exception e) {
					s_log.severe("Error while swlib staging. " + e.getMessage(),
							e);
					writeOutput(
							bundle.getString("SWLIB_STAGING_ERROR") + e.getMessage(),
							context.getCommandManager());
					retVal = 1;
				}
			}
		
		}
		// needSwlibStage is set for any non-clone create, for SMF snapshot clones and whenever the
		// post script comes from the library. Ordinary clones without a library post script leave
		// it unset.
		if (isPostScriptFromSwlib.equals("Y")
				|| "Y".equals(isSMFSnapClone) || !isPDBClone) {
			swlibStageParamList.add(new Parameter("needSwlibStage", "Y"));
			context.setJobCmdParam("needSwlibStage", "Y");
		}

		// The queued parameters reach the job only when there is something to stage. With both
		// lists empty, needSwlibStage and the rewritten script path are set only in the context.
		if (stageLocationList.size() > 0 && entityURNList.size() > 0) {
			// The arrays are sized exactly, so toArray fills and returns them, and the same arrays
			// are passed again below.
			String[] stageLocations = new String[stageLocationList.size()];
			String[] entityURNs = new String[entityURNList.size()];
			context.setJobCmdParamObject("stageLocationList",
					stageLocationList.toArray(stageLocations));
			context.setJobCmdParamObject("entityURNList",
					entityURNList.toArray(entityURNs));
			// The context always receives both arrays, but only ordinary clones that are not SMF
			// snapshot clones also get them as job parameters.
			if (!"Y".equals(isSMFSnapClone) && isPDBClone) {
	        swlibStageParamList.add(new Parameter("stageLocationList",
								stageLocationList.toArray(stageLocations)));
				swlibStageParamList.add(new Parameter("entityURNList",
								entityURNList.toArray(entityURNs)));
			}
			try {
				// add the parameters to the job
				context.getCommandManager().addJobParams(
						swlibStageParamList
								.toArray(new Parameter[swlibStageParamList
										.size()]));
			} catch (Exception e) {
				s_log.severe(
						"Error while adding job parameters for Software Library component staging ",
						e);
				writeOutput(bundle.getString("ADD_JOBPARAM_ERROR"),
						context.getCommandManager());
				retVal = 1;
			}
		}
		return retVal;
	}

	private String addTempStagingLocationForCustomScript(
			ArrayList<String> stageLocationList, ConfigContext context)
			throws Exception {
		
		// Returns null when the base work directory is null or empty, and the caller turns that
		// into a staging error.
		String baseWorkDirectory = getBaseWorkDirectory(context);
		if (baseWorkDirectory != null && baseWorkDirectory.length() > 0) {

			String separator = getSeparator(context);
			String base = baseWorkDirectory + separator + "dbCreateStage";
			String postUpScriptsLoc = base + separator + "post";
			stageLocationList.add(postUpScriptsLoc);
			return postUpScriptsLoc;
		}
		return null;
	}

	/**
	 * Runs only when postCreateScriptExist is "Y", case ignored. It publishes the database type
	 * and the port and SID of the container (or of its master instance for RAC) so the SQL scripts
	 * can connect. Any failure is logged and written to the job output and makes the step fail.
	 */
	private void updateJobParamsForPdbSqlExecution(ConfigContext context) {
		sqlParamFailed = false;
		try {

			String postCreateScriptExist = context
					.getJobCmdParam("postCreateScriptExist");
			if (postCreateScriptExist != null
					&& postCreateScriptExist.equalsIgnoreCase("Y")) {

				String targetCDBName = context
						.getJobCmdParam("targetCDbName");

				String targetCDBType = context
						.getJobCmdParam("targetCDbType");

				String targetName = context
						.getJobCmdParam("targetHost");

				String port = null;
				String sid = null;

				String masterInstanceTargetName = targetCDBName;

				// A null targetCDbType throws here. The catch below reports it and sets
				// sqlParamFailed.
				if (targetCDBType.equals("rac_database")) {
					context.setJobCmdParam("databaseType", "dbTypeRAC");
					Parameter params[] = new Parameter[1];

					params[0] = new Parameter("databaseType", "dbTypeRAC");

					context.getCommandManager().addJobParams(params);

					// For RAC the SID and port come from the master instance target. For a single
					// instance the container's own target name is used.
					masterInstanceTargetName = CreateDBUtil
							.getMasterInstanceForRACDatabase(targetCDBName);

				} else {
					context.setJobCmdParam("databaseType", "dbTypeSI");
					Parameter params[] = new Parameter[1];

					params[0] = new Parameter("databaseType", "dbTypeSI");

					context.getCommandManager().addJobParams(params);
				}

				// Both lookups treat the name as an oracle_database target, which fits the
				// instance name chosen above in either case.
				sid = TargetUtil.getTargetDatabaseSid(
						masterInstanceTargetName, "oracle_database");
				port = TargetUtil.getTargetProperty(
						masterInstanceTargetName, "oracle_database", "Port");

				if (targetCDBType.equals("rac_database")) {

					// RAC jobs get racRef names, with targetHost as the reference host. Each value
					// is set in the context and also added to the job as its own parameter.
					context.setJobCmdParam("racRefHost", targetName);
					Parameter params[] = new Parameter[1];

					params[0] = new Parameter("racRefHost", targetName);

					context.getCommandManager().addJobParams(params);

					context.setJobCmdParam("racRefPort", port);
					params = new Parameter[1];

					params[0] = new Parameter("racRefPort", port);

					context.getCommandManager().addJobParams(params);

					context.setJobCmdParam("racRefSID", sid);
					params = new Parameter[1];

					params[0] = new Parameter("racRefSID", sid);

					context.getCommandManager().addJobParams(params);
				} else {
					// Single-instance jobs receive the same port and SID under targetPort and
					// targetSID instead.
					context.setJobCmdParam("targetPort", port);
					Parameter params[] = new Parameter[1];

					params[0] = new Parameter("targetPort", port);

					context.getCommandManager().addJobParams(params);

					context.setJobCmdParam("targetSID", sid);
					params = new Parameter[1];

					params[0] = new Parameter("targetSID", sid);

					context.getCommandManager().addJobParams(params);
				}

			}

		} catch (Exception e) {
			s_log.severe(
					"Error while adding job parameters for sql script execution ",
					e);
			writeOutput(bundle.getString("ADD_JOBPARAM_SQL_ERROR"),
					context.getCommandManager());
			// Parameters added to the job before the failure are not removed.
			sqlParamFailed = true;

		}
	}

	@Override
	public String getConfigStepID() {
		// Fixed identifier this step reports to the configuration framework.
		return "CREATEPDB_PREPARE_STEP_ID";
	}
}
