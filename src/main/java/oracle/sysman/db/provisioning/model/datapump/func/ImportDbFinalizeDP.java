/*
 * Finishes a database import step by checking how the import script ended. execute sets the
 * provisioning context for the job owner. Unless VALIDATE_ONLY is "yes" in any letter case, it
 * reads IMPORT_SCRIPT_EXIT_CODE and fails the step when that code is 5. Failures go through
 * logError, which writes to the server log and the job log and then throws ProcedureException, so
 * the step ends in error. The context is cleared in a finally block, but only when this step set
 * it. Credential references are built from either a named credential or a credential set, and any
 * reference that is built is saved through the credential service before it is returned.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class ImportDbFinalizeDP extends DbProvCommonComputeStep
{
	private static final Logger s_logger = Logger.getLogger(ImportDbFinalizeDP.class);

	public Object execute() throws ProcedureException
	{
		boolean ctxSet = false;

		try
		{
			// ctxSet records whether this call set the context. The finally block checks it, so a
			// context that this call did not set is left in place.
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());

			String validateOnly = getVariableValueAsString("VALIDATE_ONLY");

			// Only "yes", in any letter case, skips the exit-code check, and the step then returns
			// null without checking anything. A null, empty or any other value runs the check.
			if (!(DbProvCommonUtil.isNullOrEmpty(validateOnly)) && validateOnly.equalsIgnoreCase("yes"))
				;
			else
			{
				checkScriptExitCode();
			}
		}
		finally
		{
			if (ctxSet)
			{
				ProvisioningRequest.clearContext();
			}
		}

		return null;
	}

	private void checkScriptExitCode() throws ProcedureException
	{
		String exitCode = getVariableValueAsString("IMPORT_SCRIPT_EXIT_CODE");
		writeDebugMsgToJobLog("Script exitCode: " + exitCode + "\n");

		// A missing or empty exit code passes without error. A value that is not a number makes
		// Integer.parseInt throw NumberFormatException, which is not wrapped in
		// ProcedureException.
		if (!DbProvCommonUtil.isNullOrEmpty(exitCode))
		{
			int exitCodeInt = Integer.parseInt(exitCode);
			// Only exit code 5 fails the step; for example, 0, 1 or 4 all let it succeed.
			if (exitCodeInt == 5)
			{
				logError(
						"Data Pump job is completed with errors. Exit code: 5. Logs are available at previous step 'Import data from dump files'.",
						null);
			}
		}
	}

	private void logError(String message, Exception e) throws ProcedureException
	{
		s_logger.severe(message, e);
		writeErrMsgToJobLog(message);
		// Always throws, so no code after a call to this method runs.
		throw new ProcedureException(message);
	}

	private void setScriptOutput() throws ProcedureException
	{
		InputStream inStream = null;
		try
		{
			String hostName = getVariableValueAsString("IMPORT_HOST_NAME");
			EMCredentialReference hostCredRef = getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"), hostName, "host",
					"HostCredsNormal");
			Target tgt = new JobTarget(hostName, "host");
			inStream = getExecutionContext().getFile(tgt, getVariableValueAsString("DIRECTIVE_LOG_FILE"), hostCredRef);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, Charset.forName(StandardCharsets.UTF_8.name())));
			String line = null;
			StringBuilder textBuilder = new StringBuilder();
			while ((line = reader.readLine()) != null)
			{
				textBuilder.append(line);
				textBuilder.append("\n");
			}
			setVariableValue("IMPORT_SCRIPT_OUTPUT", textBuilder.toString());
		}
		catch (Exception e)
		{
			logError("Error occured while reading remote file. " + e.getMessage(), e);
		}
		finally
		{
			if (inStream != null)
			{
				try
				{
					inStream.close();
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	/**
	 * Picks the source from credName. When credName is null or empty, the credential set
	 * credSetName is used; otherwise credName names a named credential. Returns null when neither
	 * is set, or when the credential-set path has no targetType. Any non-null reference is saved
	 * with the step's connection before it is returned.
	 */
	private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName)
			throws EMCredentialException
	{
		EMCredentialReference credRef = null;

		String prefCredSetName = null;

		if (DbProvCommonUtil.isNullOrEmpty(credName))
			prefCredSetName = credSetName;

		if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
		{
			if (DbProvCommonUtil.isNullOrEmpty(targetType))
			{
				return credRef;
			}
			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
			if (!DbProvCommonUtil.isNullOrEmpty(targetName))
			{
				credRefForCredSet.setTargetName(targetName);
			}
			credRef = credRefForCredSet;
		}
		// if we need to create reference pointing to named credential, we need to split by optional ":"
		// user provided credential
		else if (!DbProvCommonUtil.isNullOrEmpty(credName))
		{
			String sCredName = null;
			String sCredOwner = null;
			// if there is ":", take the owner from it, if not, use the current EM user as owner
			if (credName.indexOf(":") != -1)
			{
				List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			}
			else
			{
				sCredName = credName;
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
					EMCredentialObjectFactory.createDefaultActivity());
		}

		if (null != credRef)
		{
			EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), credRef);
		}

		return credRef;
	}
}
