/*
 * Runs as a procedure step in two phases, chosen by its first argument. The pre phase reads the
 * procedure data and gives the run a unique remote working directory. When no Object Storage
 * namespace is set, it fetches one with a signed curl request. It then creates the directory on
 * the upload host and adds one host target per thread, each with its own file names. The post
 * phase reads each target's output file, stores averaged upload speed, size and ping time as
 * procedure variables, and deletes the working directory.
 */
package oracle.sysman.db.migration.model.oci;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.apache.commons.io.IOUtils;

public class OCISpeedTestInitCompute extends AbstractOciSpeedTestCompute
{
	/**
	 * Unique working directory for this run; it is null until the overriding parseSourceData runs,
	 * and the post phase never calls that override.
	 */
	private String genWorkDir = null;
	private static final String TASK_PRE = "pre";
	private static final String TASK_POST = "post";
	
	@Override
	public Object execute() throws ProcedureException
	{
		// The provisioning context is cleared in finally only if setting it succeeded; a missing,
		// empty or unrecognised first argument makes the step do nothing, and it always returns
		// null.
		boolean ctxSet = false;
		try
		{
			// Create the ProvCommon context
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getLoginUserName());
			if (getArguments() != null && getArguments().length > 0)
			{
				final String task = (String) getArguments()[0];
				if (task.equalsIgnoreCase(TASK_PRE))
				{
					performInitTasks();
				}
				else if (task.equalsIgnoreCase(TASK_POST))
				{
					performPostTasks();
				}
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
	
	private void performInitTasks() throws ProcedureException
	{
		try
		{
			// Must run first: it sets genWorkDir, which both the directory creation and each
			// target's file names use. Any failure in these steps becomes a ProcedureException.
			parseSourceData();
			// Create a remote directory.
			createRemoteDirectory();
			// Now create targets
			generateTargetList();
		}
		catch (final Exception e)
		{
			throw new ProcedureException(e.getLocalizedMessage(), e);
		}
	}
	
	private void performPostTasks() throws ProcedureException
	{
		try
		{
			// Calls the base parse directly, so the post phase neither generates a new directory
			// name nor fetches the namespace again.
			super.parseSourceData();
			final TargetList tgtList = getTargetList("hostTargetList");
			final List<Target> list = tgtList.getValues();
			double totalTimeTaken = 0;
			long totalSize = 0;
			double totalPingTime = 0;
			int results = 0;
			for (final Target t : list)
			{
				final String dumpFileName = getStringTargetProperty(t, "DUMP_FILE_NAME");
				final String outFileName = getStringTargetProperty(t, "OUT_FILE_NAME");
				final OCISpeedTestOutInfo outInfo =
					parseOutputFromRemoteFile(uploadHost, credRef, outFileName);
				// Only outputs whose HttpResponse is non-empty are counted; a non-numeric speed,
				// size or ping value throws, and the catch below turns that into a
				// ProcedureException.
				if (outInfo != null && !ConfigDataUtil.isNullOrEmpty(outInfo.getHttpResponse()))
				{
					writeDebugMsgToJobLogWithNewLine("Dump File: " + dumpFileName);
					writeDebugMsgToJobLogWithNewLine("Upload Speed: " + outInfo.getEstimatedUploadSpeed() +
						" bytes/sec");
					writeDebugMsgToJobLogWithNewLine("Ping Time: " + outInfo.getPingTime() + " s");
					writeDebugMsgToJobLogWithNewLine("Upload Size: " + outInfo.getBytes() + " bytes");
					final double d = Double.parseDouble(outInfo.getEstimatedUploadSpeed());
					totalTimeTaken += d;
					final long size = Long.parseLong(outInfo.getBytes());
					totalSize += size;
					final double pt = Double.parseDouble(outInfo.getPingTime());
					totalPingTime += pt;
					results++;
				}
			}
			// Average the time taken.
			final double avgTimeTaken = totalTimeTaken / Math.max(results, 1);
			writeDebugMsgToJobLogWithNewLine("Average time taken: " + avgTimeTaken + " bytes/sec");
			// Set the avg time to a temporary DP variable
			setVariableValue("BYTES_TXR_PER_SEC", "" + avgTimeTaken);
			// Now update the bytes transferred per thread
			final long avgSizePerThread = totalSize / Math.max(results, 1);
			writeDebugMsgToJobLogWithNewLine("Average Size: " + avgSizePerThread + "/thread");
			setVariableValue("AVG_SIZE", "" + avgSizePerThread);
			// Now update the avg ping time
			final double avgPingTime = totalPingTime / Math.max(results, 1);
			writeDebugMsgToJobLogWithNewLine("Average Ping time: " + avgPingTime + " s");
			setVariableValue("AVG_PING_TIME", "" + avgPingTime);
			// Let us do a clean-up. The working directory would just leave behind the log files.
			// For now, let us also delete the working directory here.
			deleteRemoteDirectory();
		}
		catch (final Exception e)
		{
			throw new ProcedureException(e.getLocalizedMessage(), e);
		}
	}
	
	/**
	 * Removes workDir, as filled by the base parse, on the upload host; a null result throws, and
	 * a non-zero exit is passed to logError.
	 */
	private void deleteRemoteDirectory() throws Exception
	{
		writeDebugMsgToJobLogWithNewLine("Preparing to clean up: " + workDir);
		final String[] dirs = {workDir};
		final RemoteOperationResult opResult =
			ConfigUtil.deleteRemoteHostDirectory(uploadHost, "host", credRef, dirs);
		final StringBuilder errMsg = new StringBuilder("Error:");
		errMsg.append("Unable to delete the working directory [");
		errMsg.append(workDir).append("] on host [").append(uploadHost);
		errMsg.append("]. Ensure the directory[").append(workDir);
		errMsg.append("] has access and space.");
		if (opResult == null)
		{
			// We have to Die now
			throw new ProcedureException(errMsg.toString());
		}
		final int code = opResult.getExitVal();
		if (code != 0)
		{
			logError(errMsg.toString());
		}
		writeDebugMsgToJobLogWithNewLine("Deleted working directory " + workDir + " on " + uploadHost);
	}
	
	/**
	 * Extends the base parse for the pre phase: builds the unique directory under workDir as
	 * ocispeedtest_ plus System.nanoTime(), stores it in WORK_DIR, and sets OCI_NAMESPACE only
	 * when the namespace is empty.
	 */
	@Override
	void parseSourceData() throws Exception
	{
		super.parseSourceData();
		// Create a generated name for the working directory
		genWorkDir = workDir + pathSep + "ocispeedtest_" + System.nanoTime();
		// Update the variable
		setVariableValue("WORK_DIR", genWorkDir, getExecData());
		writeDebugMsgToJobLogWithNewLine("Updated working directory to unique directory location: " + genWorkDir);
		// If the OCI namespace is empty, fetch it dynamically
		if (ConfigDataUtil.isNullOrEmpty(ociNamespace))
		{
			// On any failure this throws, so OCI_NAMESPACE is not stored.
			ociNamespace = getObjectStorageNamespace();
			setVariableValue("OCI_NAMESPACE", ociNamespace);
		}
	}
	
	/**
	 * Asks Object Storage for the namespace by running curl on the upload host, inside a Perl
	 * script run with credRef. The request is signed over the date, request-target and host lines
	 * with the configured private key. Any exception, including a 4xx or 5xx reply, is caught and
	 * passed to logError, and null is returned.
	 */
	private String getObjectStorageNamespace() throws ProcedureException
	{
		try
		{
			writeDebugMsgToJobLog("Getting namespace for Object storage:" + ociHost);
			final String HTTP_RESPONSE_CODE = "HTTP_RESPONSE_CODE=";
			final String gmtDate = OCIConnectionUtil.getOciFormattedDate();
			// The key id has the form tenancy/user/fingerprint; it and the host are checked with
			// checkCommandToken because both are spliced into the command text.
			final String keyId = ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;
			checkCommandToken("OCI host", ociHost);
			checkCommandToken("OCI key id", keyId);
			final String baseUri = "/n/";
			// The lines of the signing string, and their order, must match the headers list "date
			// (request-target) host" declared in the Authorization header built below.
			final StringBuffer sb = new StringBuffer();
			sb.append("date: ").append(gmtDate).append("\n");
			sb.append("(request-target): get ").append(baseUri).append("\n");
			sb.append("host: ").append(ociHost);
			final String plainSign = sb.toString();
			writeDebugMsgToJobLog("GET bucket signature:\n" + plainSign + "\n");
			final String encodedSign =
				OCIConnectionUtil.getSignatureString(	plainSign,
														OCIConnectionUtil.readPrivateKey(ociPrivateKey));
			// Now we have to generate the get string
			sb.delete(0, sb.length());
			// --write-out adds a final line such as HTTP_RESPONSE_CODE=200 after the body, which
			// the parsing loop separates from the namespace.
			String writeOut = "\"\\nHTTP_RESPONSE_CODE=%{http_code}\\n\"";
			// Non-Unix hosts need the newline escapes doubled in the command line
			if (!ConfigUtil.isTargetOSUnix(EMExecutionContext.getExecutionContext().getConnection(),
											uploadHost,
											"host"))
			{
				writeOut = "\"\\\\nHTTP_RESPONSE_CODE=%{http_code}\\\\n\"";
			}
			sb.append("curl --tlsv1 -s --write-out " + writeOut);
			// A proxy is added only when both host and port are set, and the port must be all
			// digits.
			if (!DbProvCommonUtil.isNullOrEmpty(proxyHost) && !DbProvCommonUtil.isNullOrEmpty(proxyPort))
			{
				checkCommandToken("proxy host", proxyHost);
				if (!proxyPort.matches("[0-9]+"))
				{
					throw new IllegalArgumentException("Invalid proxy port: " + proxyPort);
				}
				sb.append(" --proxy ").append(proxyHost + ":" + proxyPort);
			}
			sb.append(" -X GET https://").append(ociHost).append(baseUri);
			sb.append(" -H \"date: ").append(gmtDate).append("\"");
			sb.append(" -H \"Accept: application/json\"");
			sb.append(" -H 'Authorization: Signature version=\"1\",keyId=\"").append(keyId).append("\",algorithm=\"rsa-sha256\",headers=\"");
			sb.append("date (request-target) host\",signature=\"").append(encodedSign).append("\"'");
			// The curl command runs inside Perl backticks and the captured output is printed, so
			// output[0] holds the response body followed by the status line.
			final StringBuffer perlScript = new StringBuffer();
			perlScript.append("my $json_out = `" + sb.toString() + "`;\n");
			perlScript.append("print \"$json_out\";");
			final String PERL_COMMAND = "%perlbin%/perl";
			final String[] output = new String[1];
			final oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(uploadHost, "host");
			final int code =
				getExecutionContext().executeRemoteCommand(	PERL_COMMAND,
															new String[0],
															tgt,
															credRef,
															perlScript.toString(),
															output);
			writeDebugMsgToJobLog("Script Output Code: " + code + "\n");
			writeDebugMsgToJobLog("OCI object storage namespace GET response:\n");
			writeDebugMsgToJobLog(output[0] + "\n\n");
			// Let us parse the HTTP_RESPONSE_CODE and the response
			String httpResponseCode = null;
			String namespace = null;
			final String result = output[0].trim();
			// Split the output into lines
			final String[] lines = result.split("\\r?\\n");
			// Each non-blank line is either the status line or is taken as the namespace with
			// double quotes removed, the last such line winning. E.g. "abc" then
			// HTTP_RESPONSE_CODE=200 gives namespace abc and code 200.
			for (int i = 0; i < lines.length; i++)
			{
				final String line = lines[i].trim();
				if (!line.isEmpty())
				{
					if (line.startsWith(HTTP_RESPONSE_CODE))
					{
						httpResponseCode = line.substring(HTTP_RESPONSE_CODE.length());
					}
					else
					{
						namespace = line.replaceAll("\"", "");
					}
				}
			}
			// Treat 4xx and 5xx responses as errors
			if (httpResponseCode == null || namespace == null)
			{
				throw new IllegalArgumentException("Unable to fetch the response body / status code from the GET request for OCI bucket namespace");
			}
			else if (httpResponseCode.startsWith("4") || httpResponseCode.startsWith("5"))
			{
				throw new IllegalArgumentException("Response status code: " + httpResponseCode +
					"\n Response: " + namespace);
			}
			return namespace;
		}
		catch (final Exception e)
		{
			logError("Error while fetching OCI object storage bucket details: \n" + e.getMessage(),
				e);
			return null;
		}
	}
	
	/**
	 * Accepts only non-empty values made of letters, digits and . _ : / -; anything else,
	 * including null, throws IllegalArgumentException, so spaces and quotes never reach the
	 * command string.
	 */
	private static void checkCommandToken(final String name, final String value)
	{
		if (value == null || !value.matches("[A-Za-z0-9._:/-]+"))
		{
			throw new IllegalArgumentException("Invalid value for " + name + ": " + value);
		}
	}
	
	/**
	 * Creates genWorkDir on the upload host; a null result throws, a non-zero exit is passed to
	 * logError, and the message names the new directory but asks for access on its parent workDir.
	 */
	private void createRemoteDirectory() throws ProcedureException
	{
		final String[] dirs = {genWorkDir};
		final RemoteOperationResult opResult =
			ConfigUtil.createRemoteHostDirectory(uploadHost, "host", credRef, dirs);
		final StringBuilder errMsg = new StringBuilder("Error:");
		errMsg.append("Unable to create the working directory [");
		errMsg.append(genWorkDir).append("] on host [").append(uploadHost);
		errMsg.append("]. Ensure the directory[").append(workDir);
		errMsg.append("] has access and space.");
		if (opResult == null)
		{
			// We have to Die now
			throw new ProcedureException(errMsg.toString());
		}
		final int code = opResult.getExitVal();
		// A non-zero exit stops the step, since later steps need the directory.
		if (code != 0)
		{
			logError(errMsg.toString());
		}
		writeDebugMsgToJobLogWithNewLine("Created working directory " + genWorkDir + " on " + uploadHost);
	}
	
	/**
	 * Adds threads host targets, all for the same upload host and credRef; none are added when
	 * threads is zero or less. Files are numbered by loop index, e.g. i = 0 gives testdump_0.dmp,
	 * speedtest_0.pl and speedtest_0.out under genWorkDir. If attaching credentials fails, that
	 * target is logged and not added, so the list can end up shorter than threads.
	 */
	private void generateTargetList() throws ProcedureException
	{
		final TargetList destTgtList = getTargetList("hostTargetList");
		// Create one host target per thread as per the input
		for (int i = 0; i < threads; i++)
		{
			final Target target = createTarget(destTgtList);
			target.setName(uploadHost);
			target.setType("host");
			writeDebugMsgToJobLogWithNewLine("Generating target list...");
			try
			{
				writeDebugMsgToJobLogWithNewLine("Create host target:" + uploadHost);
				addEMCredRefToTarget(target, "host_creds", credRef);
				writeDebugMsgToJobLogWithNewLine("\nHost credentials set successfully.");
				// Now set the file names to be used for this thread
				setTargetPropertyForStringVal(	target,
												"DUMP_FILE_NAME",
												new StringBuilder().append(genWorkDir)
													.append(pathSep)
													.append("testdump")
													.append("_")
													.append(i)
													.append(".dmp")
													.toString());
				setTargetPropertyForStringVal(	target,
												"TEST_FILE_NAME",
												new StringBuilder().append(genWorkDir)
													.append(pathSep)
													.append("speedtest")
													.append("_")
													.append(i)
													.append(".pl")
													.toString());
				setTargetPropertyForStringVal(	target,
												"OUT_FILE_NAME",
												new StringBuilder().append(genWorkDir)
													.append(pathSep)
													.append("speedtest")
													.append("_")
													.append(i)
													.append(".out")
													.toString());
				destTgtList.add(target);
			}
			catch (final CredentialException e)
			{
				logError("Exception occured while setting credentials. " + e.getMessage());
			}
		}
	}
	
	/**
	 * Reads the whole remote output file as UTF-8 and closes the stream even when reading fails;
	 * empty or null content returns null, which the post phase skips.
	 */
	private OCISpeedTestOutInfo parseOutputFromRemoteFile(	final String uploadHost,
															final EMCredentialReference credRef,
															final String outFileName) throws Exception
	{
		// First get the inputStream to the output file
		final TMFileOutput tmop = PrereqUtils.getRemoteFile(null, null, uploadHost, credRef, outFileName);
		// From TMFileOutput, get the stream.
		final InputStream ios = tmop.getStream();
		String myString = null;
		try
		{
			myString = IOUtils.toString(ios, "UTF-8");
		}
		finally
		{
			// Important to close the stream
			ios.close();
		}
		if (ConfigDataUtil.isNullOrEmpty(myString))
		{
			// We might have encountered a script error. Treat everything here is error.
			return null;
		}
		// Parse the output line by line, splitting each line on ":" into property and value
		return parseOutInfo(myString);
	}
	
	/**
	 * Each line that splits on ':' into exactly two parts becomes a setter call, e.g.
	 * bytes:52428800 calls setBytes("52428800"). Lines with more parts, or names with no matching
	 * setter, are ignored.
	 */
	private OCISpeedTestOutInfo parseOutInfo(final String outString) throws Exception
	{
		final String[] out = outString.split("\\n");
		final OCISpeedTestOutInfo outInfo = new OCISpeedTestOutInfo();
		for (String s : out)
		{
			if (s.contains(":"))
			{
				s = s.trim();
				final String[] tokens = s.split(":");
				if (tokens.length == 2)
				{
					final String propertyName = tokens[0];
					final String value = tokens[1];
					// Let us find out the setters
					final Method method = getMethodName(propertyName);
					if (method != null)
					{
						// invoke the method
						method.invoke(outInfo, value);
					}
				}
			}
		}
		return outInfo;
	}
	
	/**
	 * Matches "set" plus the trimmed name case-insensitively against OCISpeedTestOutInfo's
	 * declared methods, so PINGTIME finds setPingTime; returns null when nothing matches.
	 */
	private Method getMethodName(final String propertyName)
	{
		final Method[] methods = OCISpeedTestOutInfo.class.getDeclaredMethods();
		for (final Method m : methods)
		{
			if (m.getName().equalsIgnoreCase("set" + propertyName.trim()))
			{
				return m;
			}
		}
		return null;
	}
}
