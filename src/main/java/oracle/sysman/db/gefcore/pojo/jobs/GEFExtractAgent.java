/*
 * Runs a per-host data extract in one of three modes chosen by the jobStep parameter. The default
 * mode starts a remote job on the host: a Perl helper script launches the Java ExtractExecutor,
 * with source details passed as a JSON helper map. The postProcess mode reads an earlier step's
 * output, parses the "Extract Result:" and "Extract Log:" lines, and stores results, logs and
 * source ETL statuses. The extractFailed mode marks this host's sources as paused and logs an
 * error for each. readParams must run first, because every mode reads the fields it fills.
 */
package oracle.sysman.db.gefcore.pojo.jobs;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.gefcommon.pojo.util.GefCommonUtils;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.util.GEFJobConstants;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.db.gefframework.pojo.util.ExtractHelper;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class GEFExtractAgent extends GEFExtractCommand {
	private String targetName = null;
	private String targetType = null;
	/**
	 * One JSON GefSource per entry; the list may cover several hosts, and getSourcesForHost keeps
	 * only those for this target.
	 */
	private String[] sourcesJson = null;
	/**
	 * These fields belong to each instance and are set by its own readParams call.
	 */
	private String jobIndex = null;
	/**
	 * Selects the mode in executeExtract; null falls back to the default extract run.
	 */
	private String jobStep = "";
	/**
	 * Together with jobIndex, tells postProcessExtract which step output to read.
	 */
	private String useOutput;
	private String emId;

	/**
	 * The dot does not match line breaks, so each match stays on one line and captures from the
	 * first "{" to the last "}" on it; "Extract Result: {"x":{"y":1}}" yields {"x":{"y":1}}.
	 */
	private static final Pattern EXTRACT_RESULT = Pattern.compile("Extract Result:\\s*(\\{.*\\})");
	private static final Pattern EXTRACT_LOG = Pattern.compile("Extract Log:\\s*(\\{.*\\})");

	@Override
	protected void readParams(HashMap cmdParams, CommandManager manager) {
		super.readParams(cmdParams, manager);

		targetName = getStringParam(cmdParams, "targetName");
		targetType = getStringParam(cmdParams, "targetType");
		sourcesJson = (String[]) cmdParams.get("sourcesJson");
		jobIndex = getStringParam(cmdParams, "jobIterateIndex");
		jobStep = getStringParam(cmdParams, "jobStep");
		useOutput = getStringParam(cmdParams, "useOutput");
		emId = getStringParam(cmdParams, "emId");

		writeOutput(manager, "targetName: " + targetName);
		writeOutput(manager, "targetType: " + targetType);
		writeOutput(manager, "sourcesJson: " + Arrays.toString(sourcesJson));
	}

	@Override
	protected void executeExtract(CommandManager manager) throws Exception {

		// A switch on a null String throws NullPointerException, so null is swapped for a value
		// that reaches the default branch.
		if (jobStep == null) {
			jobStep = "NA";
		}

		switch (jobStep) {
		case "postProcess":
			postProcessExtract(manager);
			break;
		case "extractFailed":
			extractFailed(manager);
			break;
		default:
			runExtract(manager);
			break;
		}

	}

	private void runExtract(CommandManager manager) throws Exception {
		String plugin = GEFJobUtils.getCurrentPlugin(manager.getContextConnection(), targetName, targetType);

		manager.getUserLogger().info("GEFExtractAgent: plugin:" +plugin, new Object[0]);
		
		String classpathIntg = "%emd_root%/plugins/%gef_db_plugin%/archives/*";
		// Only the plugin token is replaced here; replaceSpecialParams then resolves %emd_root%
		// and the other agent tokens for this target.
		classpathIntg = classpathIntg.replace("%gef_db_plugin%", plugin);

		String classpathFwk = "%emd_root%/jdbc/lib/*:%emd_root%/sysman/jlib/*:%emd_root%/jlib/*:%emd_root%/oui/modules/private/*";

		String classpath = classpathIntg + ":" + classpathFwk;
		classpath = JobUtil.replaceSpecialParams(manager, classpath, targetName, targetType);

		String javaCmd = "%emd_root%/oracle_common/jdk/bin/java";
		javaCmd = JobUtil.replaceSpecialParams(manager, javaCmd, targetName, targetType);

		String perlCmd = "%perlbin%/perl";
		perlCmd = JobUtil.replaceSpecialParams(manager, perlCmd, targetName, targetType);
		
		String perlLib = "%emd_sdkscriptsdir%/jobutil";
		perlLib = JobUtil.replaceSpecialParams(manager, perlLib, targetName, targetType);

		String perlScript = "%emd_scriptsdir%/db/gefUtils.pl";
		perlScript = JobUtil.replaceSpecialParams(manager, perlScript, targetName, targetType);

		// The Perl script is the command the remote job runs; the Java invocation travels in the
		// input text built below.
		String[] perlArgs = { "-I", perlLib, perlScript, "-runCommand", "TEST_VAL" };


		EMCredentialReference hostCredRef = GEFJobUtils.getHostPrefCreds(targetName, targetType);
		if (hostCredRef == null) {
			throw new IllegalArgumentException("Preferred host creds not set for " + targetName);
		}

		// These inherited fields must all be set before runAsyncRemoteOp, which runs the command
		// on the target host under the preferred host credentials.
		target = new JobTarget(targetName, targetType);
		cmd = perlCmd;
		args = perlArgs;

		Map<String, Object> helperInfo = getHelperInfo(manager);
		String helperInfoStr = GEFJobUtils.getJson(helperInfo);
		// The input carries the Java command, its classpath arguments and the helper map as a JSON
		// stdin line, ending with the end marker.
		input = String.format(
				"__EM_JOB_CMD__=%s\n" + "__EM_JOB_ARGS__=-classpath %s %s TEST_INSECURE\n" + "__EM_JOB_STDIN__=%s\n"
						+ "__EM_JOB_EOS__",
				javaCmd, classpath, "oracle.sysman.db.gefframework.pojo.fwk.ExtractExecutor", helperInfoStr);

		runAsyncRemoteOp(manager, hostCredRef);
	}

	private Map<String, Object> getHelperInfo(CommandManager manager) throws Exception {
		List<GefSource> mySources = this.getSourcesForHost();
		String agentStateDir = GEFJobUtils.getEMStateDir(targetName, targetType);
		EMCredentialService service = EMSecurityContext.getCredentialService();

		// This local hides the emId field; it ends up holding the emId of the last source in the
		// list, or null when the host has no sources.
		String emId = null;

		List<ExtractHelper.ExtractSource> srcInfo = new ArrayList<>();
		for (GefSource gs : mySources) {
			String srcName = gs.getTarget_name();
			String srcType = gs.getTarget_type();
			String srcGuid = gs.getTarget_guid();
			String srcId = gs.getSourceId();
			emId = gs.getEmId();

			ExtractHelper.ExtractSource src = new ExtractHelper.ExtractSource();
			src.setTargetName(srcName);
			src.setTargetType(srcType);
			src.setTargetGuid(srcGuid);
			src.setSourceId(srcId);

			// Database credentials and a connect descriptor are added only for database source
			// types; other sources carry only their identity fields.
			if (GEFJobConstants.ALLOWED_DB_TYPES.contains(srcType)) {
				EMCredential cred = service.getMonitoringCredential(manager.getContextConnection(), srcName, srcType,
						"DBCredsMonitoring");
				src.setDbUser(cred.getAttributeValue("DBUserName"));
				src.setDbPwd(cred.getAttributeValue("DBPassword"));
				src.setDbRole(cred.getAttributeValue("DBRole"));
				
				// The connection is opened only to read its descriptor and is closed by
				// try-with-resources; if it fails, connStr stays unset and the source is still
				// added.
				try (EMConnection tgtConn = (EMConnection) GEFJobUtils.getDbConnection(srcName, srcType, cred)) {
					src.setConnStr(tgtConn.getConnectionDescriptor());
				} catch (Exception ex) {
					// ignore
				}
			}

			srcInfo.add(src);
		}

		Map<String, Object> helperInfo = new HashMap<>();
		helperInfo.put("targetName", targetName);
		helperInfo.put("targetType", targetType);
		helperInfo.put("sources", srcInfo);
		helperInfo.put("hostName", targetName); // targetName = hostName
		// For a state directory of /agent/state on Unix this gives /agent/state/gef.
		String rootDir = agentStateDir + File.separator + "gef";
		helperInfo.put("rootDir", rootDir);
		helperInfo.put("analyticsId", analyticsId);
		helperInfo.put("emId", emId);

		// Records the resolved emId on the job; postProcessExtract later reads the emId field that
		// readParams takes from the "emId" parameter.
		manager.addJobParams(new Parameter[] { new Parameter("emId", emId) });

		Map<String, String> execMap = getExecutablesForTarget(analyticsId);
		helperInfo.put("extractorMap", execMap);

		return helperInfo;
	}

	private List<GefSource> getSourcesForHost() throws SQLException {
		List<GefSource> hostSources = new ArrayList<>();
		if (sourcesJson != null) {
			for (String srcJson : sourcesJson) {
				// Each entry is parsed in full before its host name is checked; a null sourcesJson
				// yields an empty list.
				GefSource gs = (GefSource) GEFJobUtils.getObject(srcJson, new TypeReference<GefSource>() {
				});
				if (targetName.equals(gs.getHostName())) {
					hostSources.add(gs);
				}
			}
		}
		return hostSources;
	}

	private void postProcessExtract(CommandManager manager) throws SQLException, JSONException {
		// Reads the output of the extract step chosen by jobIndex and useOutput, where the remote
		// executor printed one line per result and per log entry.
		String stepOutput = GEFJobUtils.getJobStepOutput(manager.getContextConnection(), manager.getExecutionId(),
				jobIndex, useOutput);

		ExtractHelper helper = new ExtractHelper();

		Matcher match = EXTRACT_RESULT.matcher(stepOutput);
		// Each result line becomes one SourceResult passed to helper.done, so the helper gathers
		// results for every source on the host.
		while (match.find()) {
			String resOut = match.group(1);
			ExtractHelper.SourceResult res = (ExtractHelper.SourceResult) GEFJobUtils.getObject(resOut,
					new TypeReference<ExtractHelper.SourceResult>() {
					});
			helper.done(res);
		}

		match = EXTRACT_LOG.matcher(stepOutput);
		while (match.find()) {
			String logOut = match.group(1);
			JSONObject srcLog = new JSONObject(logOut);
			// The level must name a GEFHelper.LEVEL constant, and the timestamp is epoch
			// milliseconds in string form; a non-numeric value throws NumberFormatException.
			helper.log(GEFHelper.LEVEL.valueOf(srcLog.getString("level")), srcLog.getString("message"),
					new Timestamp(Long.valueOf(srcLog.getString("timestamp"))), srcLog.getString("sourceId"));
		}

		helper.setAnalyticsId(analyticsId);
		helper.setHostName(targetName);
		helper.setEMId(emId);

		// Create extract records
		createExtractRecords(helper, manager);
		createExtractLogs(helper, manager);
		updateSourceETLStatus(helper, manager);
	}
	
	private void extractFailed(CommandManager manager) throws SQLException {
		List<GefSource> mySources = this.getSourcesForHost();
		
		try (Connection reposConn = GefUtils.getRepoConnection()) {
			for(GefSource src: mySources) {
				// Each source's status is only changed in memory inside this loop; the repository
				// rows change in the single bulk update after it.
				manager.getUserLogger().fine("[GEF] Extract failed. Set ETL status to EXTRACT_PAUSED for " + GEFJobUtils.getJson(src));
				// 12 = EXTRACT_PAUSED
				src.setEtlStatus(12);
				GefCommonUtils.logError(reposConn, src.getSourceId(), src.getEmId(), src.getAnalyticId(), "EXTRACT", "Extract failed. Check last job logs.");
			}
			GefDbApi.updateSourceEtlStatus(reposConn, new ArrayList<>(mySources));
			// The status update and the error logs become lasting only at this commit; the
			// connection is closed when the try block ends.
			reposConn.commit();
			writeOutput(manager, "Updated Source ETL status");
		}
	}
}
