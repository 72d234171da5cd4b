/*
 * Runs as a provisioning job step that reads its procedure variables, checks that the listed dump
 * files exist on the source host, settles which host uploads to OCI object storage, and checks the
 * OCI namespace and bucket with signed curl requests run through Perl on that host. When the
 * upload host differs and the run is not validate-only, it creates stage directories on both hosts
 * and copies the files into the source one. execute calls the steps in a fixed order, and later
 * steps read fields that earlier steps fill or overwrite. Each check adds a tagged entry to the
 * shared validations list, and logError also throws, which ends the run. In execute's finally
 * block the list is stored in the repository under the execution GUID.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.RemotePathValidationException;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.util.common.CommonUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.rec.RecUtils;

public class FileTransferInitializeDP extends DbProvCommonComputeStep
{
	/**
	 * Set from the source host's platform by setWindowsFlag. m_pathSep is "\\" on Windows and "/"
	 * otherwise, and validateUploadHostCreds uses it to build the probe file path.
	 */
	private boolean m_windows = false;
	private String m_pathSep = null;

	/**
	 * Input values read by parseSourceData. processAndValidateTransferData overwrites the upload
	 * host fields with the source host values when no separate upload host is used.
	 */
	private String srcHost           = null;
	private String uploadHost        = null;
	private String srcHostCredName   = null;
	private String uploadHostCredName= null;
	private String srcHostWorkDir    = null;
	private String uploadHostWorkDir = null;
	private List<String> filesList   = null;

	/**
	 * Backup component used to fill filesList when no FILES_LIST is given and the run is not
	 * validate-only.
	 */
	private String bkpCompEntityLocation = null;
	private String bkpCompEntityName = null;

	private String proxyHost   = null;
	private String proxyPort   = null;
	private String ociHost     = null;
	private String ociNamespace= null;
	private String ociBucketName= null;
	private String ociUserId   = null;
	private String ociTenancyId= null;
	private String ociFingerPrint= null;
	private String ociPrivateKey= null;

	/**
	 * Collects "[NAME][SUCCESS|FAILED]: message" entries from logValidation; execute persists them
	 * when the list is not empty.
	 */
	private boolean isValidateOnly = false;
	private List<String> validations = new ArrayList<String>();
	// boolean flag to indicate if OCI credential authentication/namespace validation is done
	private boolean ociAuthValidated = false;
	/**
	 * True when SKIP_FILE_TRANSFER parses as "true", meaning both hosts share the files and
	 * nothing is staged or copied.
	 */
	private boolean sharedFileTransfer = false;

	private ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.model.DbProvisioningModelMsg", NLSUtil.getClientLocale());

	/**
	 * The order matters. processAndValidateTransferData may replace the upload host with the
	 * source host, and setWindowsFlag sets m_pathSep; validateUploadHostCreds needs both. Any
	 * failure is rethrown as a ProcedureException.
	 */
	public Object execute() throws ProcedureException
	{
		boolean ctxSet = false;
		try
		{
			// Only a context that was actually set is cleared in finally.
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());

			parseSourceData();
			validateSourceFilesList();
			processAndValidateTransferData();
			setWindowsFlag();
			// For shared file transfer, the upload host credential must be able to read files written on the source host.
			validateUploadHostCreds();
		}
		catch (Exception e)
		{
			throw new ProcedureException(e.getMessage(), e);
		}
		finally
		{
			if (ctxSet)
				ProvisioningRequest.clearContext();

			// Runs whether the steps succeeded or failed, so a partial list of results up to the
			// first failure is still stored.
			if (!ConfigDataUtil.isNullOrEmpty(validations))
			{
				String execId = getExecutionContext().getExecutionGUID();
				writeDebugMsgToJobLog("Execution GUID: "+ execId +
						" Execution Id: "+ getExecutionContext().getExecutionId() +
						" JobId: "+ getExecutionContext().getJobId() +"\n");

				// The entries are joined with "#####" and the value also starts with the marker,
				// for example "#####[A][SUCCESS]: x" followed by "#####" and the next entry.
				String varValue = "#####" + CommonUtil.arrayToString(validations.toArray(), "#####");
				String varName = "VALIDATION_RESULTS";

				OracleCallableStatement cstmt = null;
				ResultSet rs = null;

				StringBuilder plsql = new StringBuilder();

				plsql.append("BEGIN").append("\n");
				// Upserts a CLOB keyed by execution GUID and variable name and commits it inside
				// the same anonymous block.
				plsql.append("EM_DM_METADATA.upsert_clob(?,?,?)").append(";").append("\n");
				plsql.append("COMMIT").append(";").append("\n");
				plsql.append("END").append(";").append("\n");

				try
				{
					cstmt = (OracleCallableStatement )(getConn().prepareCall(plsql.toString()));
					cstmt.setString(1, execId);
					cstmt.setString(2, varName);
					cstmt.setString(3, varValue);

					cstmt.execute();
				}
				catch(SQLException sqle)
				{
					// logError records a FAILED entry and throws a ProcedureException, so a
					// failure to persist is raised out of finally.
					logError("ERROR", false, "Error occured while persisting validation results: " + sqle.getMessage() +
							"\nexecId: "+ execId + "\nValidation Results: " + varValue);
				}
				finally
				{
					if (cstmt != null)
					{
						try { cstmt.close(); } catch (SQLException e) { }
					}
				}
			}
		}

		return null;
	}

	//
	// Fetches the OCI object storage namespace with a signed curl request run on the upload host.
	//
	private String getObjectStorageNamespace() throws ProcedureException
	{
		try
		{
			writeDebugMsgToJobLog("Getting namespace for Object storage:" + ociHost);

			String httpsPrefix = "https://";
			// if host contains https:// as a prefix, remove it and use just the host
			if (ociHost.contains(httpsPrefix) || ociHost.contains(httpsPrefix.toUpperCase()))
				ociHost = ociHost.substring(httpsPrefix.length(), ociHost.length());

			String HTTP_RESPONSE_CODE = "HTTP_RESPONSE_CODE=";
			String gmtDate = OCIConnectionUtil.getOciFormattedDate();
			// The OCI key id is tenancy/user/fingerprint. It and the host and proxy values go into
			// the shell command line, so checkCommandValue rejects characters outside its allowed
			// set.
			String keyId = ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;

			checkCommandValue("OCI_HOST", ociHost);
			checkCommandValue("HTTP_PROXY_HOST", proxyHost);
			checkCommandValue("HTTP_PROXY_PORT", proxyPort);
			checkCommandValue("OCI key id", keyId);

			// The namespace request targets "/n/". The signed text is the date, request-target and
			// host lines joined by "\n", and it must match the date header and URL sent by curl
			// below.
			String baseUri = "/n/";
			StringBuffer sb = new StringBuffer();
			sb.append("date: ").append(gmtDate).append("\n");
			sb.append("(request-target): get ").append(baseUri).append("\n");
			sb.append("host: ").append(ociHost);
			String plainSign = sb.toString();

			writeDebugMsgToJobLog("GET bucket signature:\n"+plainSign+"\n");
			String encodedSign = OCIConnectionUtil.getSignatureString(plainSign, OCIConnectionUtil.readPrivateKey(ociPrivateKey));

			sb.delete(0 ,sb.length());
			// For Unix target type, write out should contain a single double slash
			// for Windows target type, write out should contain 2 double slashes "\\\\"
			// Decide the right value depending on OS of target
			String writeOut = "\"\\nHTTP_RESPONSE_CODE=%{http_code}\\n\"";
			// On a target that is not Unix the backslashes are doubled, so the newline escapes
			// reach curl intact.
			if (!ConfigUtil.isTargetOSUnix(EMExecutionContext.getExecutionContext().getConnection(), uploadHost, "host")) {
				writeOut = "\"\\\\nHTTP_RESPONSE_CODE=%{http_code}\\\\n\"";
			}

			sb.append("curl --tlsv1 -s --write-out " + writeOut);
			if (! (DbProvCommonUtil.isNullOrEmpty(proxyHost) || DbProvCommonUtil.isNullOrEmpty(proxyPort)) )
			{
				sb.append(" --proxy ").append(proxyHost + ":" + proxyPort);
			}
			sb.append(" -X GET https://").append(ociHost).append(baseUri);
			sb.append(" -H \"date: ").append(gmtDate).append("\"");
			sb.append(" -H \"Accept: application/json\"");

			// The header list "date (request-target) host" names the signed headers in the same
			// order as plainSign.
			sb.append(" -H 'Authorization: ");
			sb.append("Signature version=\"1\"");
			sb.append(",keyId=\"").append(keyId).append("\"");
			sb.append(",algorithm=\"rsa-sha256\"");
			sb.append(",headers=\"");
			sb.append("date (request-target) host\"");
			sb.append(",signature=\"").append(encodedSign).append("\"'");

			StringBuffer perlScript = new StringBuffer();
			// The curl command sits in Perl backticks. The script prints the captured output,
			// which comes back in output[0].
			perlScript.append("my $json_out = `" + sb.toString() + "`;\n");
			perlScript.append("print \"$json_out\";");

			// Executing this on the upload host, using the perl command.
			String PERL_COMMAND = "%perlbin%/perl";
			String[] output = new String[1];

			Target tgt = new JobTarget(uploadHost, "host");
			EMCredentialReference credRef = getCredentialReference(uploadHostCredName, uploadHost, "host", "HostCredsNormal");
			int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[] {}, tgt, credRef, perlScript.toString(), output);

			writeDebugMsgToJobLog("Script Output Code: "+code+"\n");
			writeDebugMsgToJobLog("OCI object storage namespace GET response:\n");
			writeDebugMsgToJobLog(output[0] +"\n\n");

			// get actual response
			String httpResponseCode = null, namespace = null;

			// Blank lines are skipped. The status line sets httpResponseCode, and every other line
			// overwrites namespace, so the last body line wins with its quotes removed: a body of
			// "\"abc\"" followed by "HTTP_RESPONSE_CODE=200" gives "abc" and "200".
			String result = output[0].trim();
			String [] lines = result.split("\\r?\\n");

			for (int i = 0; i < lines.length; i++) {
				String line = lines[i].trim();
				if (!line.isEmpty()) {
					if (line.startsWith(HTTP_RESPONSE_CODE))
						httpResponseCode = line.substring(HTTP_RESPONSE_CODE.length());
					else
						namespace = line.replaceAll("\"", "");
				}
			}

			if (httpResponseCode == null || namespace == null) {
				logError("OCI_NAMESPACE_VALIDATION", false, rb.getString("OCI_NAMESPACE_VALIDATION_FAILED_1"));
				throw new IllegalArgumentException("Unable to fetch the response body / status code from the GET request for OCI bucket namespace");
			}

			// Only the first digit is checked, so "404" or "503" fails and "200" passes.
			if (httpResponseCode.startsWith("4") || httpResponseCode.startsWith("5")) {
				logError("OCI_NAMESPACE_VALIDATION", false,
						MessageFormat.format(rb.getString("OCI_NAMESPACE_VALIDATION_FAILED_2"), httpResponseCode, namespace));

				throw new IllegalArgumentException("Response status code: "+httpResponseCode +"\n Response: "+namespace);
			}

			// Marks the credentials as proven, so validateOciDetails does not add a second
			// credential success entry.
			ociAuthValidated = true;

			logValidation("OCI_CREDENTIAL_VALIDATION", true, rb.getString("OCI_CREDENTIAL_VALIDATION_SUCCESS"));

			logValidation("OCI_NAMESPACE_VALIDATION", true,
					MessageFormat.format(rb.getString("OCI_NAMESPACE_VALIDATION_SUCCESS"), namespace, httpResponseCode));

			return namespace;

		}
		catch(Exception e)
		{
			// The logError calls above throw ProcedureExceptions that are caught here too, and
			// this logError always throws, so the method either returns a namespace or throws.
			logError("Error while fetching OCI object storage bucket details: \n" + e.getMessage(), e);
		}

		return null;
	}

	//
	// Fetches the OCI bucket details with a signed curl request run on the upload host and validates them.
	//
	private void validateOciDetails() throws ProcedureException
	{
		try
		{
			String HTTP_RESPONSE_CODE = "HTTP_RESPONSE_CODE=";
			String gmtDate = OCIConnectionUtil.getOciFormattedDate();
			String keyId = ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;

			checkCommandValue("OCI_HOST", ociHost);
			checkCommandValue("OCI_NAMESPACE", ociNamespace);
			checkCommandValue("OCI_BUCKET_NAME", ociBucketName);
			checkCommandValue("HTTP_PROXY_HOST", proxyHost);
			checkCommandValue("HTTP_PROXY_PORT", proxyPort);
			checkCommandValue("OCI key id", keyId);

			String baseUri = "/n/" + ociNamespace + "/b/" + ociBucketName;
			StringBuffer sb = new StringBuffer();
			sb.append("date: ").append(gmtDate).append("\n");
			sb.append("(request-target): get ").append(baseUri).append("\n");
			sb.append("host: ").append(ociHost);
			String plainSign = sb.toString();

			writeDebugMsgToJobLog("GET bucket signature:\n"+plainSign+"\n");
			String encodedSign = OCIConnectionUtil.getSignatureString(plainSign, OCIConnectionUtil.readPrivateKey(ociPrivateKey));

			sb.delete(0 ,sb.length());
			// Unlike the namespace request, the write-out and Authorization values go through
			// RecUtils.getEscapedOutputForPerl, and the header quotes are written as \" in the
			// Perl source. Perl's backtick interpolation turns them back into plain quotes for the
			// shell.
			String writeOut = "\"\\nHTTP_RESPONSE_CODE=%{http_code}\\n\"";
			sb.append("curl --tlsv1 -s --write-out " + RecUtils.getEscapedOutputForPerl(writeOut));

			if (! (DbProvCommonUtil.isNullOrEmpty(proxyHost) || DbProvCommonUtil.isNullOrEmpty(proxyPort)) )
			{
				sb.append(" --proxy ").append(proxyHost + ":" + proxyPort);
			}
			sb.append(" -X GET https://").append(ociHost).append(baseUri);
			sb.append(" -H \\\"date: ").append(gmtDate).append("\\\"");
			sb.append(" -H \\\"Accept: application/json\\\"");

			StringBuilder authHeader = new StringBuilder();
			authHeader.append("Signature version=\\\"1\\\"");
			authHeader.append(",keyId=\\\"").append(keyId).append("\\\"");
			authHeader.append(",algorithm=\\\"rsa-sha256\\\"");
			authHeader.append(",headers=\\\"");
			authHeader.append("date (request-target) host\\\"");
			authHeader.append(",signature=\\\"").append(encodedSign).append("\\\"");

			sb.append(" -H \\\"Authorization: ")
			.append(RecUtils.getEscapedOutputForPerl(authHeader.toString()))
			.append("\\\"");

			StringBuffer perlScript = new StringBuffer();
			perlScript.append("my $json_out = `" + sb.toString() + "`;\n");
			perlScript.append("print \"$json_out\";");

			// Executing this on the upload host, using the perl command.
			String PERL_COMMAND = "%perlbin%/perl";
			String[] output = new String[1];

			Target tgt = new JobTarget(uploadHost, "host");
			EMCredentialReference credRef = getCredentialReference(uploadHostCredName, uploadHost, "host", "HostCredsNormal");
			int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[] {}, tgt, credRef, perlScript.toString(), output);

			writeDebugMsgToJobLog("Script Output Code: "+code+"\n");
			writeDebugMsgToJobLog("OCI object storage bucket GET response:\n");
			writeDebugMsgToJobLog(output[0] +"\n\n");

			// get actual response
			String httpResponseCode = null, ociBucketDetails = null;

			// Same parsing as the namespace request: the last non-status line is taken as the
			// bucket JSON.
			String result = output[0].trim();
			String [] lines = result.split("\\r?\\n");

			for (int i = 0; i < lines.length; i++) {
				String line = lines[i].trim();
				if (!line.isEmpty()) {
					if (line.startsWith(HTTP_RESPONSE_CODE))
						httpResponseCode = line.substring(HTTP_RESPONSE_CODE.length());
					else
						ociBucketDetails = line;
				}
			}

			if (httpResponseCode == null || ociBucketDetails == null) {
				logError("OCI_BUCKET_VALIDATION", false, rb.getString("OCI_BUCKET_VALIDATION_FAILED_1"));
				throw new IllegalArgumentException("Unable to fetch the response body / status code from the GET request for OCI bucket");
			}

			if (httpResponseCode.startsWith("4") || httpResponseCode.startsWith("5")) {
				logError("OCI_BUCKET_VALIDATION", false,
						MessageFormat.format(rb.getString("OCI_BUCKET_VALIDATION_FAILED_1"), ociBucketName, ociBucketDetails));

				throw new IllegalArgumentException("Response status code: "+httpResponseCode +"\n Response: "+ociBucketDetails);
			}

			// Records credential success only if the namespace call did not already record it,
			// which happens when OCI_NAMESPACE was supplied.
			if ( ! ociAuthValidated) {
				logValidation("OCI_CREDENTIAL_VALIDATION", true, rb.getString("OCI_CREDENTIAL_VALIDATION_SUCCESS"));
			}

			// check the public access type of the bucket
			ObjectMapper oMapper = new ObjectMapper();
			// Allows an empty string to be read as a null object instead of failing
			// deserialization.
			oMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);

			JsonNode bucketNode = oMapper.readTree(ociBucketDetails);
			boolean isPrivateAccess = false;
			if (bucketNode.has("publicAccessType")) {
				String accessType = bucketNode.get("publicAccessType").textValue();

				// The bucket counts as private only for "NoPublicAccess", compared
				// case-insensitively. A missing field or any other value counts as public.
				if ("NoPublicAccess".equalsIgnoreCase(accessType))
					isPrivateAccess = true;
			}

			// Uses logValidation rather than logError, so a public bucket is recorded as FAILED
			// but does not stop the run.
			logValidation("OCI_BUCKET_ACCESS_VALIDATION", isPrivateAccess,
					MessageFormat.format(rb.getString("OCI_BUCKET_ACCESS_VALIDATION"), ociBucketName, isPrivateAccess));

			logValidation("OCI_BUCKET_VALIDATION", true,
					MessageFormat.format(rb.getString("OCI_BUCKET_VALIDATION_SUCCESS"), ociBucketDetails, httpResponseCode));
		}
		catch(Exception e)
		{
			logError("Error while fetching OCI object storage bucket details: \n" + e.getMessage(), e);
		}
	}

	// For given files, verify they exist on the source host
	private void validateSourceFilesList() throws ProcedureException
	{
		if (filesList == null || filesList.isEmpty())
			return;

		writeDebugMsgToJobLog("Validating dump files on host: "+srcHost+"\n"+
				CommonUtil.arrayToStringCSV(filesList.toArray()) );

		Target tgt = new JobTarget(srcHost, "host");

		// Platform independent script to be run on the host
		String PERL_COMMAND = "%perlbin%/perl";
		StringBuffer sb = new StringBuffer();
		sb.append("#!/usr/bin/perl\n");
		sb.append("use strict;\n");
		sb.append("use warnings;\n");
		// create an array with all the files
		sb.append("my @files = (\""). append(RecUtils.getEscapedOutputForPerl(filesList.get(0))).append("\"");
		for (int i = 1; i < filesList.size(); i++) {
			sb.append(", \"").append(RecUtils.getEscapedOutputForPerl(filesList.get(i))).append("\"");
		}
		sb.append(");\n");

		sb.append("print(\"Validating the files...\\n\");\n");

		sb.append("for my $i (0 .. $#files )\n{\n");
		sb.append("my $filename = $files[$i];\n");
		// check if file exists
		sb.append("if(!(-e $filename)) {\n");
			// print and force error
			sb.append("print(\"Error: $filename does not exist\\n\");\n");
		sb.append("}\n");
		sb.append("}\n");

		sb.append("exit 1; \n"); // indicates success

		String script = sb.toString();

		String[] output = new String[1];
		try
		{
			EMCredentialReference credRef = getCredentialReference(srcHostCredName, srcHost, "host", "HostCredsNormal");
			int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[] {}, tgt, credRef, script, output);
			String opString = output[0];

			// Any missing file makes the output contain "Error:", and this path throws with the
			// full output in the message.
			if (opString.contains("Error:")) {
				logError("DUMP_FILE_VALIDATION", false, MessageFormat.format(rb.getString("DUMP_FILE_VALIDATION_FAILED_1"), opString));
			}

			if (code != 1) {
				logError("DUMP_FILE_VALIDATION", false, MessageFormat.format(rb.getString("DUMP_FILE_VALIDATION_FAILED_2"), srcHost));
			}
		}
		catch (ProcedureException e) {
			throw e;
		}
		catch (Exception e) {
			logError("DUMP_FILE_VALIDATION", false,
					MessageFormat.format(rb.getString("DUMP_FILE_VALIDATION_FAILED_3"), srcHost, e.getMessage()));
		}

		// if validation is successful
		logValidation("DUMP_FILE_VALIDATION", true,
				MessageFormat.format(rb.getString("DUMP_FILE_VALIDATION_SUCCESS"), srcHost, CommonUtil.arrayToString(filesList.toArray(), "\n")));
	}

	// If uploadHost is present, do file transfer.
	// Else, use the source host information for upload host values
	private void processAndValidateTransferData() throws ProcedureException
	{
		try
		{
			// If upload host is not given or if upload host is same as source host, don't copy files, use the same for file transfer
			if (uploadHost == null || uploadHost.isEmpty() || uploadHost.equals(srcHost))
			{
				setVariableValue("DO_FILE_TRANSFER", "N");

				setVariableValue("UPLOAD_HOST", srcHost);
				setVariableValue("UPLOAD_HOST_NAMED_CREDENTIAL", srcHostCredName);
				setVariableValue("UPLOAD_HOST_WORK_DIR", srcHostWorkDir);

				uploadHost = srcHost;
				uploadHostCredName = srcHostCredName;
				uploadHostWorkDir = srcHostWorkDir;

				// When no source work dir was given, the host's stage directory is used. If that
				// is empty too, logError throws.
				if (ConfigDataUtil.isNullOrEmpty(uploadHostWorkDir))
				{
					uploadHostWorkDir = ConfigUtil.getStageDirectory(getConn(), uploadHost);
					if (ConfigDataUtil.isNullOrEmpty(uploadHostWorkDir))
						logError("STAGE_DIRECTORY_VALIDATION", false, rb.getString("STAGE_DIRECTORY_VALIDATION_FAILED_1"));

					try
					{
						setVariableValue("UPLOAD_HOST_WORK_DIR", uploadHostWorkDir);
					}
					catch (LockedVariableException e)
					{
						logError("STAGE_DIRECTORY_VALIDATION", false,
								MessageFormat.format(rb.getString("STAGE_DIRECTORY_VALIDATION_FAILED_2"), e.getLocalizedMessage()));
					}
				}

				// it is mandatory to get ociNamespace
				if (ociNamespace == null || ociNamespace.isEmpty())
				{
					ociNamespace = getObjectStorageNamespace();
					setVariableValue("OCI_NAMESPACE", ociNamespace);
				}

				// if no upload host is provided, use the source host to run the OCI rest call.
				// validate the OCI details
				validateOciDetails();
			}
			else // upload host is present at this point
			{
				// validate user input
				List<String> missing = new ArrayList<String>();

				printAndCheck("UPLOAD_HOST", uploadHost, missing, true, true);
				printAndCheck("UPLOAD_HOST_NAMED_CREDENTIAL", uploadHostCredName, missing, true, false);

				// In shared mode no staging occurs, so the work dir is neither looked up nor
				// required.
				if (ConfigDataUtil.isNullOrEmpty(uploadHostWorkDir) && !sharedFileTransfer)
				{
					uploadHostWorkDir = ConfigUtil.getStageDirectory(getConn(), uploadHost);
					if (ConfigDataUtil.isNullOrEmpty(uploadHostWorkDir))
						logError("STAGE_DIRECTORY_VALIDATION", false, rb.getString("STAGE_DIRECTORY_VALIDATION_FAILED_1"));

					try
					{
						setVariableValue("UPLOAD_HOST_WORK_DIR", uploadHostWorkDir);
					}
					catch (LockedVariableException e)
					{
						logError("STAGE_DIRECTORY_VALIDATION", false,
								MessageFormat.format(rb.getString("STAGE_DIRECTORY_VALIDATION_FAILED_2"), e.getLocalizedMessage()));
					}
				}

				// The work dir is mandatory only when files are staged, that is, when
				// sharedFileTransfer is false.
				printAndCheck("UPLOAD_HOST_WORK_DIR", uploadHostWorkDir, missing, true, !sharedFileTransfer);

				// dependencies
				if (!isNullOrEmpty(missing)) {
					logError("MANDATORY_PARAMETERS_VALIDATION", false,
							MessageFormat.format(rb.getString("MANDATORY_PARAMETERS_VALIDATION_FAILED_1"), missing));
				}

				// it is mandatory to get ociNamespace
				if (ociNamespace == null || ociNamespace.isEmpty())
				{
					ociNamespace = getObjectStorageNamespace();
					setVariableValue("OCI_NAMESPACE", ociNamespace);
				}

				// validate the OCI details
				validateOciDetails();

				// if it is not validate only, perform the copy
				if (! isValidateOnly)
				{
					if (!sharedFileTransfer) {
						setVariableValue("DO_FILE_TRANSFER", "Y");
						// At this point the source host is different from the upload host.
						// in source host, create a directory and copy the files to be uploaded to this directory
						String stageDir = createStageDirectoryAndCopy(srcHost, srcHostCredName, srcHostWorkDir, filesList);
						setVariableValue("SOURCE_HOST_STAGE_DIR", stageDir);

						// in upload host, create a directory
						stageDir = createStageDirectoryAndCopy(uploadHost, uploadHostCredName, uploadHostWorkDir, null);
						setVariableValue("UPLOAD_HOST_STAGE_DIR", stageDir);
					}
					else
						setVariableValue("DO_FILE_TRANSFER", "N");
				}
			}
		}
		catch(Exception e)
		{
			// Catches every failure in this method, including the ProcedureExceptions from
			// logError, so a failure already recorded under its own name also gets a
			// FILE_TRANSFER_VALIDATION entry before this call throws.
			logError("FILE_TRANSFER_VALIDATION", false, MessageFormat.format(rb.getString("FILE_TRANSFER_VALIDATION_FAILED_1"), e.getMessage()));
		}
	}

	// Creates a stage directory under workDir on hostName, copies files into it if given,
	// and returns the path of the stage directory
	private String createStageDirectoryAndCopy(String hostName, String credName, String workDir, List<String> files) throws Exception
	{
		EMCredentialReference credRef = getCredentialReference(credName, hostName, "host", "HostCredsNormal");
		// The separator comes from ConfigUtil based on the work dir path. With "/work" the
		// directory becomes "/work/Stage_<current millis>".
		String sep = ConfigUtil.getFileSeparator(workDir);

		// Create a stage directory in the given work directory of the hostname
		String srcStageDir = workDir + sep + "Stage_" + System.currentTimeMillis();
		writeDebugMsgToJobLog("Creating stage directory '"+srcStageDir+"' in host "+hostName+"\n");
		ConfigUtil.createDir(hostName, srcStageDir, credRef);

		// A null or empty list only creates the directory, which is how the upload host stage is
		// made.
		if (files != null && !files.isEmpty())
		{
			writeDebugMsgToJobLog("Copying files to stage directory '"+srcStageDir+"' in host "+hostName+"\n");
			ConfigUtil.perlFileCopy(hostName, files, srcStageDir, credRef);
		}

		return srcStageDir;
	}

	/**
	 * Reads every input variable, fills in defaults and values from a cloud credential, and logs
	 * the inputs. The missing mandatory names are collected so they can all be reported in one
	 * failure.
	 */
	private void parseSourceData() throws Exception
	{
		// user input
		srcHost        = getVariableValueAsString("SOURCE_HOST");
		srcHostCredName= getVariableValueAsString("SOURCE_HOST_NAMED_CREDENTIAL");
		srcHostWorkDir = getVariableValueAsString("SOURCE_HOST_WORK_DIR");
		// When no work dir is given, the source host's stage directory is used.
		if (ConfigDataUtil.isNullOrEmpty(srcHostWorkDir))
			srcHostWorkDir = ConfigUtil.getStageDirectory(getConn(), srcHost);

		uploadHost     = getVariableValueAsString("UPLOAD_HOST");
		uploadHostCredName = getVariableValueAsString("UPLOAD_HOST_NAMED_CREDENTIAL");
		uploadHostWorkDir  = getVariableValueAsString("UPLOAD_HOST_WORK_DIR");

		String skipFileTransfer = getVariableValueAsString("SKIP_FILE_TRANSFER");
		// Boolean.parseBoolean accepts only "true", in any case. Other text, such as "yes", leaves
		// shared mode off.
		if (!ConfigDataUtil.isNullOrEmpty(skipFileTransfer))
			sharedFileTransfer = Boolean.parseBoolean(skipFileTransfer);

		// user input
		filesList      = (List<String>)getVariableValueAsList("FILES_LIST");

		// Proxy & OCI details
		proxyHost      = getVariableValueAsString("HTTP_PROXY_HOST");
		proxyPort      = getVariableValueAsString("HTTP_PROXY_PORT");

		ociHost        = getVariableValueAsString("OCI_HOST");
		ociNamespace   = getVariableValueAsString("OCI_NAMESPACE");
		ociBucketName  = getVariableValueAsString("OCI_BUCKET_NAME");

		ociUserId      = getVariableValueAsString("OCI_USER_ID");
		ociTenancyId   = getVariableValueAsString("OCI_TENANCY_ID");
		ociFingerPrint = getVariableValueAsString("OCI_FINGER_PRINT");
		ociPrivateKey  = getVariableValueAsString("OCI_PRIVATE_KEY");

		// check if any one of the above OCI details not populated, if so populate them from cloud account details
		if (ConfigDataUtil.isNullOrEmpty(ociUserId) || ConfigDataUtil.isNullOrEmpty(ociTenancyId) ||
				ConfigDataUtil.isNullOrEmpty(ociFingerPrint) || ConfigDataUtil.isNullOrEmpty(ociPrivateKey))
		{
			String ociCredName   = getVariableValueAsString("OCI_CRED_NAME");
			String cloudDbTargetName = getVariableValueAsString("CLOUD_DB_TARGET_NAME");
			String cloudDbTargetType = getVariableValueAsString("CLOUD_DB_TARGET_TYPE");

			// Without a target type, the credential lookup uses "oracle_cloud_atp".
			if (ConfigDataUtil.isNullOrEmpty(cloudDbTargetType))
				cloudDbTargetType = "oracle_cloud_atp";

			Map<String, String> credMap = ConfigDataUtil.getOCICredMap(ociCredName, cloudDbTargetName, cloudDbTargetType);

			ociUserId      = getOciCredAttribute(credMap, "UserOCID", "OCI_USER_ID");
			ociTenancyId   = getOciCredAttribute(credMap, "TenancyOCID", "OCI_TENANCY_ID");
			ociFingerPrint = getOciCredAttribute(credMap, "FingerPrint", "OCI_FINGER_PRINT");
			ociPrivateKey  = getOciCredAttribute(credMap, "PrivateKey", "OCI_PRIVATE_KEY");
		}

		bkpCompEntityName     = getVariableValueAsString("BKP_COMP_ENTITY_NAME");
		bkpCompEntityLocation = getVariableValueAsString("BKP_COMP_ENTITY_LOCATION");

		String parallelism = getVariableValueAsString("PARALLELISM");

		String valOnly = getVariableValueAsString("VALIDATE_ONLY");
		// VALIDATE_ONLY is true for "true", "yes" or "y", in any case. Any other value, or none,
		// means a full run.
		isValidateOnly = "true".equalsIgnoreCase(valOnly) || "yes".equalsIgnoreCase(valOnly) || "y".equalsIgnoreCase(valOnly);

		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tInput Details\n");
		writeDebugMsgToJobLog("================================================================\n");

		List<String> missing = new ArrayList<String>();

		// user input details
		printAndCheck("VALIDATE_ONLY", valOnly, missing, true, false);

		printAndCheck("SOURCE_HOST", srcHost, missing, true, true);
		printAndCheck("SOURCE_HOST_NAMED_CREDENTIAL", srcHostCredName, missing, true, false);
		printAndCheck("SOURCE_HOST_WORK_DIR", srcHostWorkDir, missing, true, false);

		printAndCheck("HTTP_PROXY_HOST", proxyHost, missing, true, false);
		printAndCheck("HTTP_PROXY_PORT", proxyPort, missing, true, false);

		printAndCheck("OCI_HOST", ociHost, missing, true, true);
		printAndCheck("OCI_NAMESPACE", ociNamespace, missing, true, false);
		printAndCheck("OCI_BUCKET_NAME", ociBucketName, missing, true, true);

		printAndCheck("OCI_USER_ID", ociUserId, missing, true, true);
		printAndCheck("OCI_TENANCY_ID", ociTenancyId, missing, true, true);
		printAndCheck("OCI_FINGER_PRINT", ociFingerPrint, missing, true, true);
		// The private key is mandatory but is never printed to the job log.
		printAndCheck("OCI_PRIVATE_KEY", ociPrivateKey, missing, false, true);

		printAndCheck("FILES_LIST", filesList, missing, true, false);
		printAndCheck("PARALLELISM", parallelism, missing, true, false);

		// files list not given: get the file list from the backup component entity and populate it in the dp data
		if (isNullOrEmpty(filesList) && !isValidateOnly)
		{
			printAndCheck("BKP_COMP_ENTITY_NAME", bkpCompEntityName, missing, true, true);
			printAndCheck("BKP_COMP_ENTITY_LOCATION", bkpCompEntityLocation, missing, true, true);
			populateFilesListFromBkpComp();
			printAndCheck("FILES_LIST", filesList, missing, true, true);
		}

		// dependencies
		if (!isNullOrEmpty(missing)) {
			logError("MANDATORY_PARAMETERS_VALIDATION", false,
					MessageFormat.format(rb.getString("MANDATORY_PARAMETERS_VALIDATION_FAILED_1"), missing));
		}
	}

	/**
	 * The platform is looked up only for the source host. If no details are found, logError throws
	 * before the first element is read.
	 */
	private void setWindowsFlag() throws ProcedureException
	{
		List<String> host = new ArrayList<String>();
		host.add(srcHost);

		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(),host);
		if ((platform == null) || (platform.isEmpty())) {
			logError("Unable to find the platform details for the given host :"+srcHost, null);
		}
		writeDebugMsgToJobLog("\nPlatform details of the host\n");
		writeDebugMsgToJobLog("\t\t Platform name : "+platform.get(0).getName()+"\n");
		writeDebugMsgToJobLog("\t\t ARU ID : "+platform.get(0).getAruId()+"\n");
		m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
		m_pathSep = m_windows ? "\\" : "/";

	}

	/**
	 * Returns null for an empty map or a missing key. A non-empty value is trimmed and written
	 * back to the procedure variable dpKey, so later steps see the resolved credential values.
	 */
	protected String getOciCredAttribute(Map<String, String> credMap, String key, String dpKey) throws Exception
	{
		String v = null;
		if (ConfigDataUtil.isNullOrEmpty(credMap))
			return v;

		if (credMap.containsKey(key))
		{
			v = credMap.get(key);
			if (!ConfigDataUtil.isNullOrEmpty(v))
			{
				v = v.trim();
				setVariableValue(dpKey, v);
			}
		}

		return v;
	}

	private void populateFilesListFromBkpComp() throws ProcedureException
	{
		writeDebugMsgToJobLog("Fetching dump files list from the given backup component entity\n");

		try
		{
			// The location and name are joined with a single "/", so "/Backups" and "exp1" give
			// "/Backups/exp1".
			String compPath = bkpCompEntityLocation;
			if (!compPath.endsWith("/"))
				compPath = compPath + "/";
			compPath = compPath + bkpCompEntityName;
			writeDebugMsgToJobLog("Component path: "+compPath+"\n");
			Component comp = DbProvCommonUtil.getComponent(compPath);

			PropertyGetter propGetter = comp.getConfigurationProperties();
			String propVal = null;

			// The list is reset before loading, so an empty component leaves filesList empty
			// rather than null.
			filesList = new ArrayList<String>();
			int size = propGetter.getPropertyGetter("DUMP_FILE_LIST").size();
			if (size == 0)
			{
				// This throw is caught by the catch below, so it is also recorded as a FAILED_2
				// entry before the method throws.
				logError("BACKUP_COMPONENT_VALIDATION", false, rb.getString("BACKUP_COMPONENT_VALIDATION_FAILED_1"));
				return;
			}

			for (int i = 0; i < size; i++)
			{
				// Reads entry i's file location through a path such as
				// "DUMP_FILE_LIST[0].DUMP_FILE_LOCATION".
				propVal = (String)propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST", i, "DUMP_FILE_LOCATION"));
				filesList.add(propVal);
			}

			// Populate this list into the dp data
			writeList("FILES_LIST", filesList);
		}
		catch(Exception e)
		{
			logError("BACKUP_COMPONENT_VALIDATION", false,
					MessageFormat.format(rb.getString("BACKUP_COMPONENT_VALIDATION_FAILED_2"), e.getMessage()));
		}
	}

	/**
	 * For shared file transfer with different source and upload host credentials, verifies that
	 * a file written on the source host with the source host credential can be read on the upload
	 * host with the upload host credential.
	 *
	 * @throws EMCredentialException
	 * @throws ProcedureException
	 */
	private void validateUploadHostCreds() throws EMCredentialException, ProcedureException
	{
		// Runs only in shared mode and only when the credential names differ, ignoring case, or
		// the source credential name is null. In the same-host case both names are equal, so the
		// check is skipped.
		if (sharedFileTransfer && (srcHostCredName == null || !srcHostCredName.equalsIgnoreCase(uploadHostCredName)))
		{
			// src host
			EMCredentialReference srcHostCredRef = getCredentialReference(srcHostCredName, srcHost, "host", "HostCredsNormal");
			// upload host
			EMCredentialReference uploadHostCredRef = getCredentialReference(uploadHostCredName, uploadHost, "host", "HostCredsNormal");

			// The probe file name has a millisecond timestamp, and m_pathSep must already have
			// been set by setWindowsFlag.
			String filePath= getVariableValueAsString("DUMP_DIR_PATH") + m_pathSep + "accessVerify_"+System.currentTimeMillis()+".txt";
			ConfigUtil.writeStringIntoRemoteFile(srcHost, "host", srcHostCredRef, "content_read_access_verify", filePath);

			boolean success = true;
			// try reading from upload host
			try {
				ConfigUtil.validateRemotePath(uploadHost, "host", uploadHostCredRef, filePath, true, true, false, false);
			} catch (RemotePathValidationException e) {
				success = false;
			} catch (ValidationException e) {
				success = false;
			}
			finally {
				// The probe file is deleted from the source host whether or not the read
				// succeeded.
				ConfigUtil.deleteRemoteHostDirectory(srcHost, "host", srcHostCredRef, new String[] {filePath});
			}

			if (success)
				logValidation("UPLOAD_HOST_CREDENTIAL_VALIDATION", true, rb.getString("UPLOAD_HOST_CREDENTIAL_VALIDATION_SUCCESS"));
			else
				logError("UPLOAD_HOST_CREDENTIAL_VALIDATION", false, rb.getString("UPLOAD_HOST_CREDENTIAL_VALIDATION_FAILED"));
		}
	}

	/**
	 * Writes the non-empty strings of value as a list variable. If the variable does not exist, it
	 * only logs a note.
	 */
	private void writeList(String varName, List<String> value) throws ProcedureException
	{
		ExecutionData data = this.getExecData();
		try
		{
			// Null and empty entries are skipped, so the stored list can be shorter than value.
			if (data.getVar(varName) != null)
			{
				// Get a connection to the repository for working with DP Data
				Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
				ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
				ListValue tempValue = pcm.createListValue();
				ScalarValue scalarValue = null;
				for (Iterator iter = value.iterator(); iter.hasNext();)
				{
					String curr = (String)iter.next();
					if (curr != null && !(curr.equals("")))
					{
						scalarValue = pcm.createScalarValue();
						scalarValue.setActualValue(curr);
						tempValue.add(scalarValue);
					}
				}
				data.getVar(varName).setValue(tempValue);
			}
			else
			{
				writeDebugMsgToJobLog(new StringBuilder().append("Variable ").append(varName).append(" does not exist\n").toString());
			}

		}
		catch (Exception e)
		{
			logError("Error while writing value of variable "+varName+" to dp data "+e.toString(), e);
		}
	}

	// host names, ports, namespaces, bucket names and key ids are placed into the curl command line,
	// so they may only contain the characters used in host names, URLs and OCIDs
	private static void checkCommandValue(String name, String value)
	{
		if (value != null && !value.matches("[A-Za-z0-9._:/\\[\\]-]*"))
			throw new IllegalArgumentException("Invalid value for " + name + ": " + value);
	}

	private String getPropertyPath(String listPropertyName, int index, String propertyName)
	{
		StringBuffer sbf = new StringBuffer();
		sbf.append(listPropertyName);
		sbf.append("[").append(index).append("]").append(".");
		sbf.append(propertyName);
		return sbf.toString();
	}

	/**
	 * Only Strings and Collections can be empty. Any other non-null object counts as present.
	 */
	private boolean isNullOrEmpty(Object value)
	{
		if (value == null)
			return true;
		if (value instanceof String)
			return ((String) value).isEmpty();
		if (value instanceof Collection)
			return ((Collection) value).isEmpty();
		return false;
	}

	// checks if value is null or empty and adds to missing list if mandatory
	private void printAndCheck(String name, Object value, List<String> missing, boolean print, boolean mandatory)
	{
		if (isNullOrEmpty(value) == false) {
			if (print)
				writeDebugMsgToJobLog(name + ": " + value + "\n");
		}
		else {
			if (mandatory)
				missing.add(name);
		}
	}

	/**
	 * Without a credential name, a reference to the named credential set on the target is built,
	 * and null is returned if targetType is empty. A name of the form "NAME:OWNER" is split into
	 * credential and owner, while a plain name is owned by the current EM user. Any reference
	 * built is saved with the credential service.
	 */
	private EMCredentialReference getCredentialReference(String credName, String targetName,
			String targetType, String credSetName) throws EMCredentialException
	{
		EMCredentialReference emCredRef = null;

		// If no named credential is given, use the preferred credential set
		String prefCredSetName = null;
		if (DbProvCommonUtil.isNullOrEmpty(credName))
		{
			prefCredSetName = credSetName;
		}

		if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
		{
			if (DbProvCommonUtil.isNullOrEmpty(targetType))
				return emCredRef;

			EMCredentialReferenceForCredSet credRefForCredSet =
				EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
						targetType, prefCredSetName, null,
						EMCredentialObjectFactory.createDefaultActivity());

			if (!DbProvCommonUtil.isNullOrEmpty(targetName))
			{
				credRefForCredSet.setTargetName(targetName);
			}

			emCredRef = credRefForCredSet;
		}
		else if ((!DbProvCommonUtil.isNullOrEmpty(credName)))
		{
			String sCredName = null;
			String sCredOwner = null;
			if (credName.indexOf(":") != -1)
			{
				List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			}
			else                      // assume that the credential is owned by the submitter
			{
				sCredName = credName;
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}

			emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
					sCredOwner,
					sCredName,
					null,
					EMCredentialObjectFactory.createDefaultActivity());
		}

		// If we have a credential reference, then save it for use later
		if (null != emCredRef)
		{
			EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(), emCredRef);
		}

		return emCredRef;
	}

	/**
	 * Records the validation entry, then throws, so code after a call is reached only when nothing
	 * failed.
	 */
	private void logError(String validationName, boolean isSuccess, String message) throws ProcedureException {
		logValidation(validationName, isSuccess, message);
		throw new ProcedureException(message);
	}

	/**
	 * Writes to the error log and throws, but adds no entry to validations.
	 */
	private void logError(String message, Throwable cause) throws ProcedureException {
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message, cause);
	}

	// logging the messages for each validation
	private void logValidation(String validationName, boolean isSuccess, String msg) {
		StringBuffer sb = new StringBuffer();
		sb.append("[").append(validationName).append("]");

		String status = isSuccess ? "SUCCESS" : "FAILED";
		sb.append("[").append(status).append("]");

		// add to validations list
		sb.append(": ").append(msg);
		validations.add(sb.toString());

		if (isSuccess)
			writeDebugMsgToJobLog(sb.toString() + "\n");
		else
			writeErrMsgToJobLog(sb.toString() + "\n");
	}
}
