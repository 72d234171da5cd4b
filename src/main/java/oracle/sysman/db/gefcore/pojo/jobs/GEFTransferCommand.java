/*
 * Runs the file-transfer job step for one analytics id. It reads the job parameters, opens a
 * repository connection, and then does one of two things. When customParams is present and jobStep
 * is "prepareTransfer", it prepares an on-demand transfer and publishes its details as job
 * parameters. Otherwise it starts a transfer and logs the scheduled worker job, if there is one.
 * The class also holds settings and a helper that run a command asynchronously through the
 * target's agent, with overridable hooks for keep-alive and output size. Logging goes through
 * writeOutput, which swallows write errors so that logging alone never fails the job.
 */
package oracle.sysman.db.gefcore.pojo.jobs;

import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.agent.RemoteOperation;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobTarget;

/**
 * GEF File Transfer command.
 */
public class GEFTransferCommand implements CommandExecutor {

	protected String analyticsId = null;
	protected String[] customParams = null;
	protected String jobStep = null;
	
	// Settings for the asynchronous remote operation.
	protected boolean encodeOutput = true;
	/**
	 * Passed unchanged to the remote operation's maximum runtime.
	 */
	protected int maxRuntimeSeconds = 0;
	protected String outputType = "normal";
	/**
	 * cmd, args, input and target are read only by runAsyncRemoteOp. readParams never sets them,
	 * so they must be assigned before that method is called.
	 */
	protected String cmd;
	protected String[] args;
	protected String input;
	protected JobTarget target;

	/**
	 * This method is invoked by the job driver.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public int[] executeCommand(String commandName, HashMap cmdParams, CommandManager manager) {
		try {
			writeOutput(manager, "Executing command: " + commandName);
			readParams(cmdParams, manager);
			executeTransfer(manager);
		} catch (Exception e) {
			writeOutput(manager, "Error in GEFTransferCommand: " + e.getMessage());
			return new int[] { 4, -1 };
		}

		writeOutput(manager, "GEFTransferCommand is successful.");
		return new int[] { 5, 0 };
	}

	@SuppressWarnings("unchecked")
	protected void readParams(HashMap cmdParams, CommandManager manager) {
		analyticsId = (String) cmdParams.get("analyticsId");
		customParams = (String[]) cmdParams.get("customParams");
		// This overwrites the "normal" default. A missing parameter therefore leaves outputType
		// null, and runAsyncRemoteOp then disables command blocks.
		outputType = getStringParam(cmdParams, "outputType");
		jobStep = getStringParam(cmdParams, "jobStep");
		
		writeOutput(manager, "------ Job Parameters ------");
		writeOutput(manager, "analyticsId: " + analyticsId + " [" + GEFJobUtils.getAnalyticsName(analyticsId) + "]");
		writeOutput(manager, "customParams: " + Arrays.toString(customParams));
		writeOutput(manager, "outputType: " + outputType);
		writeOutput(manager, "jobStep: " + jobStep);
	}

	protected void executeTransfer(CommandManager manager) throws Exception {
		try (Connection reposConn = GefUtils.getRepoConnection();) {

			// Both conditions must hold for the on-demand path. If customParams is null or jobStep
			// differs, control falls through to runTransfer.
			if (customParams != null) {
				boolean isOnDemandTransfer = "prepareTransfer".equals(jobStep);
				if (isOnDemandTransfer) {
					prepareTransfer(manager, reposConn);
					// Returning here keeps the prepare step from also running a transfer.
					return;
				}
			}

			String execId = GEFJobUtils.runTransfer(reposConn, analyticsId);
			// A null execution id means no files were ready, so no worker job exists to report.
			if (execId == null) {
				writeOutput(manager, "No files ready to transfer. No worker job will be submitted.");
			} else {
				writeOutput(manager, "Scheduled Worker Job: " + GEFJobUtils.getJobInfo(execId));
			}
		}
	}

	/**
	 * Any logging failure is sent to the user logger at severe level instead of propagating. This
	 * matters inside the catch block of executeCommand, where a second exception would replace the
	 * failure result.
	 */
	protected static final void writeOutput(CommandManager manager, String text) {
		try {
			GEFJobUtils.writeOutput(manager, text);
		} catch (Exception thrown) {
			manager.getUserLogger().severe("Error writing output to job log", thrown);
		}
	}

	protected static final String getStringParam(Map params, String name) {
		return (String) params.get(name);
	}

	/*
	 * Runs the configured command asynchronously through the target's agent.
	 */
	protected void runAsyncRemoteOp(CommandManager mgr, EMCredentialReference hostCredRef)
			throws RemoteOperationException, AbortException, EMCredentialException, ClientException {
		// Command blocks are allowed only when outputType is exactly "command".
		boolean allowCmdBlocks = "command".equals(outputType);
		AgentProxy agent = mgr.getAgentProxy(target, false);
		RemoteOperation remoteOp = agent.createRemoteOperation();
		remoteOp.setCommand(cmd).setArgs(args).setInput(input).setCredential(hostCredRef)
				.setAllowCommandBlocks(allowCmdBlocks).setKeepAlive(getKeepAlive()).setEncodeOutput(encodeOutput)
				.setOutputSizeLimit(getOutputSizeLimit()).setMaxRuntimeSeconds(maxRuntimeSeconds);
		remoteOp.performAsyncOperation();

	}

	/**
	 * Subclasses can override this hook. The default false is passed to setKeepAlive.
	 */
	protected boolean getKeepAlive() {
		return false;
	}

	/**
	 * Subclasses can override this hook. The default -1 is passed unchanged to setOutputSizeLimit.
	 */
	protected long getOutputSizeLimit() {
		return -1;
	}

	/**
	 * Substitutes "NA" for null so a value can be printed or stored without a null check.
	 */
	protected String notNull(String val) {
		return (val == null) ? "NA" : val;
	}

	/*
	 * Prepares an on-demand file transfer and publishes its details as job parameters.
	 */
	private void prepareTransfer(CommandManager manager, Connection reposConn) throws Exception {
		
		Parameter runTransferParam = null;
		Map<String, Object> transferInfo = GEFJobUtils.prepareTransfer(reposConn, analyticsId);
		
		// Publishing runTransferNow as "false" still gives later job steps an explicit value to
		// test.
		if(transferInfo == null) {
			//If transferInfo is null then the files are not ready to transfer. Job is ended.
			writeOutput(manager, "[WARNING] No files ready to transfer");
			runTransferParam = new Parameter("runTransferNow", String.valueOf(false));
			manager.addJobParams(new Parameter[] { runTransferParam });
			return;
		}
		
		// The count is the number of entries in the returned map.
		writeOutput(manager, "Files ready to transfer: " + transferInfo.size());
		
		runTransferParam = new Parameter("runTransferNow", String.valueOf(true));
		Parameter analyticsParam = new Parameter("analyticsId", analyticsId);
		// Each map value is cast to String[]. A value of another type throws ClassCastException,
		// which executeCommand catches.
		Parameter transferInfoParam = new Parameter("transferInfo",
				(String[]) transferInfo.get("transferInfo"));
		Parameter credInfoParam = new Parameter("credInfo",
				(String[]) transferInfo.get("credInfo"));
		Parameter jobTargetsParam = new Parameter("jobTargets",
				(String[]) transferInfo.get("jobTargets"));

		// All five parameters are added in one call, so runTransferNow="true" is published
		// together with the data it refers to.
		Parameter jobParams[] = { runTransferParam, analyticsParam, transferInfoParam, credInfoParam,
				jobTargetsParam };
		manager.addJobParams(jobParams);
	}
}
