/*
 * Runs a job step that adds or removes analytics sources, or adds or removes group members, for
 * the given target GUIDs. executeCommand calls readParams first because processOps reads the
 * fields it fills. processOps opens a repository connection, picks a GefUtils call from the
 * action, and logs one line for each returned execution id. Any exception, including a bad action
 * name or a failed repository call, is caught in executeCommand, logged, and turned into the
 * failure result.
 */
package oracle.sysman.db.gefcore.pojo.jobs;

import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.gefcore.pojo.util.GEFJobConstants;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

/**
 * GEF Source add/remove command.
 */
public class GEFSourceOps implements CommandExecutor {

	private String analyticsId = null;
	private String[] customParams = null;
	private String[] targetGuids = null;
	private String action = null;

	@Override
	public int[] executeCommand(String commandName, HashMap cmdParams, CommandManager manager) {
		try {
			GEFJobUtils.writeOutput(manager, "Executing command: " + commandName);
			readParams(cmdParams, manager);
			processOps(manager);
		} catch (Exception e) {
			GEFJobUtils.writeOutput(manager, "Error in GEFSourceOps: " + e.getMessage());
			return new int[] { 4, -1 };
		}
		GEFJobUtils.writeOutput(manager, "GEFSourceOps is successful.");
		return new int[] { 5, 0 };
	}

	private void readParams(HashMap cmdParams, CommandManager manager) {
		analyticsId = (String) cmdParams.get("analyticsId");
		action = (String) cmdParams.get("action");
		// The default is a one-element array, so customParams[0] in processOps has a value when
		// the parameter is absent. A supplied empty array would throw there, and executeCommand
		// would catch it.
		customParams = (String[]) cmdParams.getOrDefault("customParams",
				new String[] { "{}" });
		targetGuids = (String[]) cmdParams.get("targetGuids");

		GEFJobUtils.writeOutput(manager, "------ Job Parameters ------");
		GEFJobUtils.writeOutput(manager,
				"analyticsId: " + analyticsId + " [" + GEFJobUtils.getAnalyticsName(analyticsId) + "]");
		GEFJobUtils.writeOutput(manager, "action: " + action);
		GEFJobUtils.writeOutput(manager,"targetGuids: " + Arrays.toString(targetGuids));
		GEFJobUtils.writeOutput(manager, "customParams: " + Arrays.toString(customParams));
	}

	private void processOps(CommandManager manager) throws Exception {

		GEFJobUtils.writeOutput(manager, "Processing...");
		// Only the first custom parameter is used, as a JSON string of source properties.
		String propsJson = customParams[0];
		Map sourceProps = null;
		List<String> execIds = null;
		int deletionStatus = -1;

		// Enum.valueOf throws for an unknown name or a null action before any connection is
		// opened.
		GEFJobConstants.SRC_ACTION srcAction = GEFJobConstants.SRC_ACTION.valueOf(action);
		// Try-with-resources closes the connection after the dispatch and the logging, including
		// when either throws.
		try (Connection reposConn = GefUtils.getRepoConnection();) {
			switch (srcAction) {
			case ADD:
				sourceProps = (Map) GEFJobUtils.getObject(propsJson, Map.class);
				execIds = GefUtils.addSource(reposConn, analyticsId, targetGuids, sourceProps);
				break;
			case REMOVE:
				execIds = GefUtils.removeSource(reposConn, analyticsId, targetGuids);
				break;
			case GROUP_MEMBER_ADD:
				sourceProps = (Map) GEFJobUtils.getObject(propsJson, Map.class);
				execIds = GefUtils.groupAddSource(reposConn, targetGuids, sourceProps);
				break;
			case GROUP_MEMBER_REMOVE:
				// This branch passes the raw JSON string, not a parsed map. It leaves execIds
				// null, so the loop below is skipped. A nonzero status is only logged, so the
				// command still returns the success result.
				deletionStatus = GefUtils.groupRemoveSource(reposConn, targetGuids, customParams[0]);
				if (deletionStatus == 0) {
					GEFJobUtils.writeOutput(manager, "Source Deleted Successfully");
				} else {
					GEFJobUtils.writeOutput(manager, "Error Occured while deletion");
				}
				break;
			default:
				throw new IllegalArgumentException();
			}

			if (execIds != null) {
				for (String eid : execIds) {
					// Some entries are status words rather than ids. Only entries that match none
					// of these words are treated as execution ids and looked up for job details.
					switch (eid) {
					case "EXTRACT_ERROR_NO_EXTRACTORS":
						GEFJobUtils.writeOutput(manager,
								"No primary extractors found. No MAIN extract job will be submitted.");
						break;
					case "EXTRACT_JOB_EXISTS":
						GEFJobUtils.writeOutput(manager, "Extract Job already exists.");
						break;
					case "TRANSFER_JOB_EXISTS":
						GEFJobUtils.writeOutput(manager, "Transfer Job already exists.");
						break;
					case "NO_SOURCE_TO_ADD":
						GEFJobUtils.writeOutput(manager, "No source to add.");
						break;
					default:
						GEFJobUtils.writeOutput(manager, "Scheduled job: " + GEFJobUtils.getJobInfo(eid));
					}
				}
			}
		}
	}

}
