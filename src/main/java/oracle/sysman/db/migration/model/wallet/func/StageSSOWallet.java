/*
 * Stages an SSO wallet for a cloud database target on a remote host as a job step, then writes a
 * sqlnet.ora beside it. execute sets the provisioning context, loads job variables into fields
 * through getRequiredData and picks the path separator from the host OS. It then creates
 * <stageDir>/network/admin, has CloudDbWalletUtil generate the wallet and push it there, publishes
 * that directory as TNS_ADMIN_LOC and writes sqlnet.ora pointing at it. The fields are shared
 * state filled in that order, so both the data load and the separator choice must run before the
 * wallet and sqlnet.ora steps.
 */
package oracle.sysman.db.migration.model.wallet.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emInternalSDK.db.conn.CloudDbWalletUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class StageSSOWallet extends DbProvCommonComputeStep
{
	private static final Logger				s_logger					= Logger.getLogger(StageSSOWallet.class);

	private String							hostName;
	private EMCredentialReference			hostCredRef;
	private String							stageDir;
	private String							autonomousDbTgtName, autonomousDbTgtType;
	private boolean							useProxy;
	private String							httpProxyHost, httpProxyPort;
	/**
	 * Set in execute before any remote path is built; generateAndTransferSQLNETOra reads
	 * m_pathSep, so it must not run before execute assigns it.
	 */
	private boolean							m_windows					= false;
	private String							m_pathSep					= null;

	private CloudDbWalletUtil				cloudDbWalletUtil			= new CloudDbWalletUtil();

	private static final String				TNS_ADMIN_LOC_VAR			= "TNS_ADMIN_LOC";

	@Override
	public Object execute() throws ProcedureException
	{
		// Records whether this step set the provisioning context, so the finally block clears only
		// a context it set itself.
		boolean ctxSet = false;
		// Filled by generateSSOAndPushToAgent and written to the job log in finally, so these
		// messages appear even when a later step throws.
		List<String> messages = new ArrayList<String>();

		try
		{
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			getRequiredData();

			m_windows = !ConfigUtil.isTargetOSUnix(getConn(), hostName, "host");
			writeDebugMsgToJobLogWithNewLine("Agent Host is windows? " + m_windows);
			m_pathSep = m_windows ? "\\" : "/";

			// For example, stageDir "/u01/ic" on a Unix host gives "/u01/ic/network/admin".
			String remotePath = stageDir + m_pathSep + "network" + m_pathSep + "admin";

			try
			{
				// A failure here is only logged and the step goes on, since the directory may
				// already exist from an earlier run.
				ConfigUtil.createRemoteDirectory(hostName, remotePath, hostCredRef);
			}
			catch (Exception e)
			{
				writeDebugMsgToJobLog("\n" + e.getLocalizedMessage() + ", directory might exist already.");
			}

			writeDebugMsgToJobLog("\nUsing remote path: " + remotePath + " to stage sso on agent.");
			writeDebugMsgToJobLog("\nGenerating SSO and transferring to agent\n");

			cloudDbWalletUtil.generateSSOAndPushToAgent(autonomousDbTgtName, autonomousDbTgtType, remotePath, hostName, hostCredRef, getConn(), messages, m_pathSep);

			// Reached only if the push did not throw, so the variable is set only once the wallet
			// was handed off without error.
			setVariableValue(TNS_ADMIN_LOC_VAR, remotePath);

			writeDebugMsgToJobLog("\nDone\n");

			generateAndTransferSQLNETOra(remotePath);
		}
		catch (Exception e)
		{
			// logError always throws a ProcedureException, so the return below is reached only on
			// success; the finally block still runs first.
			logError("Error occured while staging SSO wallet. " + e.getMessage(), e);
		}
		finally
		{
			for(String msg : messages)
			{
				writeDebugMsgToJobLog(msg + "\n");
			}

			if (ctxSet)
			{
				ProvisioningRequest.clearContext();
			}
		}

		return null;
	}

	private void generateAndTransferSQLNETOra(final String remotePath) throws Exception
	{
		StringBuffer sqlnetContent = new StringBuffer();
		// Added only when getRequiredData found USE_PROXY_IMPORT_DB parsing as true; otherwise
		// useProxy keeps its default of false.
		if (useProxy)
		{
			sqlnetContent.append("SQLNET.USE_HTTPS_PROXY=on\n");
		}

		// With the example path this yields DIRECTORY="/u01/ic/network/admin", the same directory
		// the wallet was pushed to.
		sqlnetContent.append("wallet_location=(SOURCE=  (METHOD=file)  (METHOD_DATA=    (DIRECTORY=\"" + remotePath + "\")))\n");

		String sqlnetoraPath = remotePath + m_pathSep + "sqlnet.ora";
		writeDebugMsgToJobLog("\nsqlnet.ora path :" + sqlnetoraPath + "\n");
		writeDebugMsgToJobLog("\nsqlnet.ora content :" + sqlnetContent.toString() + "\n");

		cloudDbWalletUtil.putRemoteFile(getConn(), hostName, sqlnetContent.toString().getBytes(), sqlnetoraPath, hostCredRef, sqlnetContent.length());
	}

	private void getRequiredData() throws Exception
	{
		hostName = getVariableValueAsString("IMPORT_HOST_NAME");
		hostCredRef = getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"), hostName, "host", "HostCredsNormal");
		stageDir = getVariableValueAsString("INSTANT_CLIENT_LOC");
		autonomousDbTgtName = getVariableValueAsString("CLOUD_DB_TARGET_NAME");
		autonomousDbTgtType = getVariableValueAsString("CLOUD_DB_TARGET_TYPE");

		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tInput Details\n");
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\nHost Name: " + hostName);
		writeDebugMsgToJobLog("\nStage Directory: " + stageDir);
		writeDebugMsgToJobLog("\nCloud database name: " + autonomousDbTgtName);
		writeDebugMsgToJobLog("\nCloud database type: " + autonomousDbTgtType);
		writeDebugMsgToJobLog("\n");

		String useProxyStr = getVariableValueAsString("USE_PROXY_IMPORT_DB");

		// The emptiness check runs before parsing; any value other than a case-insensitive "true"
		// leaves useProxy false and the proxy variables unread.
		if (!ConfigDataUtil.isNullOrEmpty(useProxyStr) && Boolean.parseBoolean(useProxyStr))
		{
			useProxy = true;
			writeDebugMsgToJobLog("\nuse proxy set to true");

			httpProxyHost = getVariableValueAsString("HTTP_PROXY_HOST");
			httpProxyPort = getVariableValueAsString("HTTP_PROXY_PORT");

			writeDebugMsgToJobLog("\nProxy host: " + httpProxyHost);
			writeDebugMsgToJobLog("\nProxy port: " + httpProxyPort);
		}
		else
		{
			writeDebugMsgToJobLog("\nuse proxy set to false");
		}
	}

	private EMCredentialReference getCredentialReference(final String credName, final String targetName, final String targetType, final String credSetName) throws EMCredentialException, SQLException
	{
		return ConfigDataUtil.getCredentialReference(credName, targetName, targetType, credSetName);
	}

	/**
	 * Writes the message to both the server log and the job log, then throws, so a caller never
	 * continues past it.
	 */
	private void logError(final String message, final Exception e) throws ProcedureException
	{
		s_logger.severe(message, e);
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
}
