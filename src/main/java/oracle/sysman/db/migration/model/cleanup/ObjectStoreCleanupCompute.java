/*
 * Prepares the cleanup of files uploaded to OCI Object Storage but sends no request itself.
 * execute loads the upload execution's data map into m_scalarData. parseSourceData reads the
 * upload host, working directory, proxy, OCI endpoint, bucket, credential values and object list
 * from it into fields. generateTargetList then uses those fields on the upload host: it creates a
 * fresh working directory there and writes curlCmds.log, one line of curl arguments per object
 * with a signed DELETE request. It finally adds the host to UPLOAD_HOST_TARGET_LIST, and
 * OCI_CURL_ARGS_FILE and PARALLELISM are stored as procedure variables. Failures are logged and
 * thrown as ProcedureException.
 */
package oracle.sysman.db.migration.model.cleanup;

import java.io.ByteArrayInputStream;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class ObjectStoreCleanupCompute extends DbProvCommonComputeStep {

	private TargetInstance m_targetInstance = null;
	/**
	 * Set from the host's OS in parseSourceData; it only selects m_pathSep.
	 */
	private boolean m_windows = false;
	/**
	 * Both the directory created on the host and the path of curlCmds.log are built from this
	 * value, so they always match.
	 */
	private String m_genWorkDir = null;
	private String m_pathSep = null;
	private String hostName = null;
	private EMCredentialReference hostCredRef = null;

	private static final String UPLOAD_HOST_TARGET_LIST_NAME = "UPLOAD_HOST_TARGET_LIST";

	private String workDir = null;

	// http proxy parameters
	private String httpProxyHost = null;
	private String httpProxyPort = null;

	// oci parameters
	private String ociHost = null;
	private String namespace = null;
	private String bucketName = null;

	// oci credential parameters
	private String userOcid = null;
	private String tenantOcid = null;
	private String fingerprint = null;
	private String privateKey = null;

	private String parallelism = null;

	// Uploaded object store files to delete
	private List<String> swiftObjectList = null;

	private Map<String, Object> m_scalarData = new HashMap<String, Object>();

	@Override
	public Object execute() throws ProcedureException {
		boolean ctxSet = false;

		try {
			// The flag guards the clear in finally, so only a context set by this step is cleared.
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getLoginUserName());
			// Get upload execution data
			getExecDataFromExecGuid();

			// Get the required arguments and verify
			parseSourceData();
			// Reads hostName, hostCredRef, m_genWorkDir and the OCI fields, so it must run after
			// parseSourceData.
			generateTargetList();
			// parallelism is never null here because parseSourceData defaults it to "1".
			setVariableValue("PARALLELISM", parallelism);

		} catch (Exception e) {
			logError("Error while performing export cleanup: " + e.getLocalizedMessage(), e);
		} finally {
			if (ctxSet) {
				// Clear provisioning context of current thread
				ProvisioningRequest.clearContext();
			}
		}
		return null;
	}

	private void generateTargetList() throws ProcedureException {
		// The target is created first but added to the list only at the end, so any failure in
		// between leaves the host out of the list.
		TargetList destTgtList = getTargetList(UPLOAD_HOST_TARGET_LIST_NAME);
		Target target = createTarget(destTgtList);

		target.setName(hostName);
		target.setType("host");

		writeDebugMsgToJobLogWithNewLine("Generating target list...");
		try {
			// create desthost target
			writeDebugMsgToJobLogWithNewLine("Create host target :" + hostName);

			addEMCredRefToTarget(target, "UPLOAD_HOST_CREDS", hostCredRef);
			writeDebugMsgToJobLogWithNewLine("\nHost credentials set successfully.");

			// need to create the path
			createRemoteDirectory(hostCredRef);

			// create curl args file
			List<String> ociCurlCmds = getOciCurlCmds();
			writeRemoteCurlCmdFile(ociCurlCmds, hostCredRef);

			destTgtList.add(target);

		} catch (Exception e) {
			// Every failure in the block, including a ProcedureException from the remote directory
			// or file step, is rethrown with this text; the original exception survives only as
			// its message.
			logError("Exception occured while setting credentials. " + e.getMessage());
		}
	}

	private void writeRemoteCurlCmdFile(List<String> ociCurlCmds, EMCredentialReference credRef)
			throws ProcedureException {
		// Each command is followed by a newline, so two objects give a file of exactly two lines.
		StringBuffer sb = new StringBuffer();

		for (String cmd : ociCurlCmds) {
			sb.append(cmd).append("\n");
		}

		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(hostName, "host");
		// With workDir /u01/stage on Unix this gives
		// /u01/stage/cloud_upload_<millis>/curlCmds.log, inside the directory
		// createRemoteDirectory just made.
		String destFile = m_genWorkDir + m_pathSep + "curlCmds.log";

		createRemoteFile(tgt, sb.toString(), destFile, credRef);
		writeDebugMsgToJobLog("Successfully created the curl arguments file at " + destFile + "\n");
		try{
			// The variable is set only after the file was written, so it never names a file that
			// failed to be created.
			setVariableValue("OCI_CURL_ARGS_FILE", destFile);
		}catch(LockedVariableException e){
			logError("Unable to write the value for OCI_CURL_ARGS_FILE variable to procedure data. " + e.getMessage());
		}
	}

	/**
	 * Create a remote file on target
	 * 
	 * @param target
	 * @param fileContent
	 * @param destFile
	 * @param credref
	 * @throws ProcedureException
	 */
	public void createRemoteFile(oracle.sysman.emSDK.job.model.Target target, String fileContent, String destFile,
			EMCredentialReference credref) throws ProcedureException {

		try {
			// The length passed on is the UTF-8 byte count, which is larger than the character
			// count when the text has non-ASCII characters.
			byte[] contents = fileContent.getBytes("UTF-8");
			ByteArrayInputStream bis = new ByteArrayInputStream(contents);

			getExecutionContext().putFile(target, bis, contents.length, destFile, credref, false);

		} catch (Exception e) {
			logError("Error: Unable to create the file on the remote box. " + e.getMessage());
		}
	}

	/**
	 * 
	 * This method tries to create the working directory
	 * 
	 * @param credsRef
	 */
	private void createRemoteDirectory(EMCredentialReference credsRef) throws Exception {

		new JobTarget(hostName, "host");

		String exitVal = null;
		StringBuffer input = new StringBuffer();

		// escape the directory for a single-quoted perl string
		String quotedWorkDir = m_genWorkDir.replace("\\", "\\\\").replace("'", "\\'");

		input.append("#!/usr/bin/perl\n");

		input.append("use File::Path;\n");
		// mkpath also creates any missing parent directories; die ends the script with a nonzero
		// exit value on failure.
		input.append("mkpath('" + quotedWorkDir + "')  or die (\"Error: Unable to create the working directory $!\" );\n");
		input.append("exit 0; \n");

		RemoteOperationResult result = ConfigUtil.executePerlScript(getConn(), hostName, credsRef, new String[] {},
				input.toString());
		// Any nonzero exit value, whatever its number, becomes "1" and fails the step below.
		exitVal = (result.getExitVal() == 0) ? "0" : "1";

		// throw Exception if exit value is non zero
		if (Integer.parseInt(exitVal) != 0) {
			logError(
					"Error: Unable to create the working directory on the remote box. Ensure the directory is not present.");
		}

		writeDebugMsgToJobLogWithNewLine("Successfully created remote working directory: " + m_genWorkDir);
	}

	private String getFileName(String swiftUrl) {

		// Keeps the text after the last slash, so a path ending in /o/data_01.dmp gives
		// data_01.dmp; with no slash, lastIndexOf returns -1 and the whole string is kept.
		return swiftUrl.substring(swiftUrl.lastIndexOf("/") + 1, swiftUrl.length());
	}

	private List<String> getOciCurlCmds() throws ProcedureException {

		String version = "1";
		// version feeds both the curl TLS flag (--tlsv1) and the version field of the
		// Authorization header.
		String signkeyAlgo = "rsa-sha256";

		try {

			// One date serves every request, and the same value goes into both the signed string
			// and the date header; under HTTP request signing the two must match for the signature
			// to verify.
			String gmtDate = OCIConnectionUtil.getOciFormattedDate();
			// Follows the OCI key-id form tenancy OCID/user OCID/key fingerprint.
			String keyId = tenantOcid + "/" + userOcid + "/" + fingerprint;
			// The names and their order here must match the lines of the signing string built in
			// the loop.
			String ociSignHeaders = "(request-target) date host";

			List<String> signingStrings = new ArrayList<String>();
			List<String> curlCmds = new ArrayList<String>();

			String httpsPrefix = "https://";
			if (ociHost.contains(httpsPrefix) || ociHost.contains(httpsPrefix.toUpperCase())) {
				ociHost = ociHost.substring(httpsPrefix.length(), ociHost.length());
			}

			// For namespace ns1 and bucket bkt1 this gives /n/ns1/b/bkt1.
			String baseUri = "/n/" + namespace + "/b/" + bucketName;

			// The key is parsed once and reused to sign every object's request.
			PrivateKey pk = OCIConnectionUtil.readPrivateKey(privateKey);
			for (String filePath : (swiftObjectList == null ? new ArrayList<String>() : swiftObjectList)) {

				String fileName = getFileName(filePath);

				// Only the last path segment is kept, so two listed paths ending in the same file
				// name produce two identical DELETE commands.
				String ociFileName = baseUri + "/o/" + fileName;

				StringBuffer sb = new StringBuffer();
				// The three lines are the request target, date and host values named in
				// ociSignHeaders, in that order, joined with newlines and with no trailing
				// newline.
				sb.append("(request-target): delete ").append(ociFileName).append("\n");
				sb.append("date: ").append(gmtDate).append("\n");
				sb.append("host: ").append(ociHost);

				String plainSign = sb.toString();
				String encodedSign = OCIConnectionUtil.getSignatureString(plainSign, pk);

				signingStrings.add(encodedSign);

				// build the curl arguments for the signed DELETE request
				StringBuffer curlCmd = new StringBuffer();
				curlCmd.append("-v --tlsv" + version);
				// Appends an HTTP_RESPONSE_CODE=<code> line to curl's output, so the status code
				// can be read from that output.
				curlCmd.append(" --write-out \"\\nHTTP_RESPONSE_CODE=%{http_code}\\n\"");

				// The proxy flag is added only when both host and port are non-empty; one without
				// the other is ignored.
				if (!DbProvCommonUtil.isNullOrEmpty(httpProxyHost) && !DbProvCommonUtil.isNullOrEmpty(httpProxyPort)) {
					curlCmd.append(" --proxy ").append(httpProxyHost + ":" + httpProxyPort);
				}

				curlCmd.append(" -X DELETE -sS https://").append(ociHost).append(ociFileName);
				curlCmd.append(" -H \"date: ").append(gmtDate).append("\"");
				// Single quotes wrap the whole Authorization value, so the double-quoted fields
				// inside it stay together as one header argument.
				curlCmd.append(" -H ").append("'Authorization: Signature ").append("version=\"").append(version)
						.append("\",");
				curlCmd.append("keyId=\"").append(keyId).append("\",");
				curlCmd.append("algorithm=\"").append(signkeyAlgo).append("\",");
				curlCmd.append("headers=\"").append(ociSignHeaders).append("\",");
				curlCmd.append("signature=\"").append(encodedSign).append("\"").append("'");

				String curlCmdString = curlCmd.toString();
				curlCmds.add(curlCmdString);
			}
			return curlCmds;
		} catch (Exception e) {

			// logError always throws, so the return of null below is never reached.
			logError("Error while processing OCI REST api data " + e.toString(), e);
		}

		return null;
	}

	/**
	 * This method gets the paramters of the inner upload execution
	 * 
	 * @throws ProcedureException
	 */
	private void getExecDataFromExecGuid() throws ProcedureException {

		// A null or empty GUID leaves m_scalarData empty, and parseSourceData then fails on the
		// mandatory UPLOAD_HOST.
		String executionGuid = getVariableValueAsString("UPLOAD_INNER_EXECUTION_GUID");
		if (executionGuid == null || executionGuid.isEmpty()){
			return;
		}
		
		writeDebugMsgToJobLog("Getting execution data for execution id: " + executionGuid);
		try {
			// get parameters of Upload Execution
			m_scalarData = ConfigDataUtil.getExecutionDataMap(executionGuid);
		} catch (Exception e) {
			logError("Error: Unable to get the execution data for execution[" + executionGuid + "]: "
					+ e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Reads the upload execution data and sets the parameters required for cleanup
	 * 
	 * @throws Exception
	 */
	private void parseSourceData() throws Exception {
		writeDebugMsgToJobLogWithNewLine("Upload Object Details:");

		hostName = readParentExecutionData("UPLOAD_HOST", null, true,
				"Unable to identify the upload host used for uploading datafiles to Object Store.");

		String hostCredName = readParentExecutionData("UPLOAD_HOST_NAMED_CREDENTIAL", null, false,
				"");
		// The credential name may be empty; it is passed to the lookup unchanged.
		hostCredRef = ConfigUtil.getHostCredentialReference(hostName, hostCredName);

		// Get working directory; if not set, set it to host stage directory
		workDir = readParentExecutionData("UPLOAD_HOST_WORK_DIR", null, false, "");

		// When no working directory was given, the host's stage directory is used instead.
		if (ConfigDataUtil.isNullOrEmpty(workDir)) {
			workDir = ConfigUtil.getStageDirectory(getConn(), hostName);
			writeDebugMsgToJobLogWithNewLine("UPLOAD_HOST_WORK_DIR [Default]: " + workDir);
		}

		// Check if os is windows
		m_windows = !ConfigUtil.isTargetOSUnix(getConn(), hostName, "host");
		writeDebugMsgToJobLogWithNewLine("Agent Host is windows? " + m_windows);
		m_pathSep = m_windows ? "\\" : "/";

		// generate unique working directory
		generateUniqueWorkingDirectory();

		// http proxy
		httpProxyHost = readParentExecutionData("HTTP_PROXY_HOST", null, false, "");
		httpProxyPort = readParentExecutionData("HTTP_PROXY_PORT", null, false, "");

		// oci
		ociHost = readParentExecutionData("OCI_HOST", null, true,
				"Unable to identify OCI Host used for uploading datafiles to Object Store.");
		namespace = readParentExecutionData("OCI_NAMESPACE", null, true,
				"Unable to identify OCI Namespace used for uploading datafiles to Object Store.");
		bucketName = readParentExecutionData("OCI_BUCKET_NAME", null, true,
				"Unable to identify OCI Bucket used for uploading datafiles to Object Store.");

		// oci user details
		userOcid = readParentExecutionData("OCI_USER_ID", null, false,
				"Unable to identify OCI User used for uploading datafiles to Object Store.");
		tenantOcid = readParentExecutionData("OCI_TENANCY_ID", null, false,
				"Unable to identify OCI Tenant used for uploading datafiles to Object Store.");
		fingerprint = readParentExecutionData("OCI_FINGER_PRINT", null, false,
				"Unable to identify public key fingerprint used for uploading datafiles to Object Store.");
		privateKey = readParentExecutionData("OCI_PRIVATE_KEY", null, false,
				"Unable to identify corresponding private key used for uploading datafiles to Object Store.");

		// If even one of the four values is missing, all four are read again from the credential
		// map, each as mandatory, so a partial set in the execution data is never used.
		if (ConfigDataUtil.isNullOrEmpty(userOcid) || ConfigDataUtil.isNullOrEmpty(tenantOcid)
				|| ConfigDataUtil.isNullOrEmpty(fingerprint) || ConfigDataUtil.isNullOrEmpty(privateKey)) {

			String ociCredName = readParentExecutionData("OCI_CRED_NAME", null, false, "");
			String cloudDbTargetName = readParentExecutionData("CLOUD_DB_TARGET_NAME", null, false, "");
			String cloudDbTargetType = readParentExecutionData("CLOUD_DB_TARGET_TYPE",
					"oracle_cloud_atp", false, "");

			Map<String, String> credMap = ConfigDataUtil.getOCICredMap(ociCredName, cloudDbTargetName,
					cloudDbTargetType);

			userOcid = getOciCredAttribute(credMap, "UserOCID", "OCI_USER_ID",
					"Unable to identify OCI User used for uploading datafiles to Object Store.", true, true);
			tenantOcid = getOciCredAttribute(credMap, "TenancyOCID", "OCI_TENANCY_ID",
					"Unable to identify OCI Tenant used for uploading datafiles to Object Store.", true, true);
			fingerprint = getOciCredAttribute(credMap, "FingerPrint", "OCI_FINGER_PRINT",
					"Unable to identify public key fingerprint used for uploading datafiles to Object Store.", true,
					true);
			// print is false for the private key, so its value is not written to the job log.
			privateKey = getOciCredAttribute(credMap, "PrivateKey", "OCI_PRIVATE_KEY",
					"Unable to identify corresponding private key used for uploading datafiles to Object Store.", false,
					true);
		}

		// Defaults to "1" when the execution data has no value.
		parallelism = readParentExecutionData("PARALLELISM", "1", false, "");

		swiftObjectList = readParentExecutionDataList("SWIFT_OBS_FILES_LIST", false, "");
	}

	/**
	 * Returns the value stored under key in credMap and also copies any non-empty value into the
	 * procedure variable dpKey. An empty map or a missing value throws only when mandatory is
	 * true; otherwise the method returns null.
	 */
	protected String getOciCredAttribute(Map<String, String> credMap, String key, String dpKey, String errMsg,
			boolean print, boolean mandatory) throws Exception {

		String v = null;

		if (ConfigDataUtil.isNullOrEmpty(credMap)) {

			if (mandatory) {
				logError(errMsg);
			}
			return v;
		}

		if (credMap.containsKey(key)) {

			v = credMap.get(key);

			if (!ConfigDataUtil.isNullOrEmpty(v)) {
				setVariableValue(dpKey, v);

				if (print) {
					writeDebugMsgToJobLogWithNewLine(key + ": " + v);
				}
			}
		}

		if (mandatory && ConfigDataUtil.isNullOrEmpty(v)) {
			logError(errMsg);
		}

		return v;

	}

	/**
	 * generate a unique working directory on remote host
	 * 
	 * @throws ProcedureException
	 */
	private void generateUniqueWorkingDirectory() throws ProcedureException {

		m_genWorkDir = null;

		if (ConfigDataUtil.isNullOrEmpty(m_genWorkDir)) {

			// With workDir /u01/stage and separator / this gives /u01/stage/cloud_upload_<millis>;
			// the millisecond timestamp makes each run use a new directory.
			m_genWorkDir = workDir + m_pathSep + "cloud_upload_" + System.currentTimeMillis();
		}

		writeDebugMsgToJobLogWithNewLine("Generated working directory location is: " + m_genWorkDir);
	}

	/**
	 * Reads the data and returns the value of key
	 * 
	 * @param key
	 * @param def
	 * @param mandatory
	 * @param errMsg
	 * @return
	 * @throws Exception
	 */
	private String readParentExecutionData(String key, String def, boolean mandatory, String errMsg) throws Exception {

		String val = null;
		// Only ScalarValue entries count; a missing key, a null entry or another type leaves val
		// null.
		if (m_scalarData.containsKey(key)) {
			Object o = m_scalarData.get(key);
			if (o != null && o instanceof ScalarValue) {
				ScalarValue sv = (ScalarValue) o;
				val = sv.getActualValue();
			}
		}

		// A missing mandatory value throws; otherwise the default is used only when it is
		// non-empty, so an empty or null default leaves val empty.
		if (ConfigDataUtil.isNullOrEmpty(val)) {
			if (mandatory) {
				logError(errMsg);
			} else if (!ConfigDataUtil.isNullOrEmpty(def)) {
				val = def;
			}
		}
		// the private key is not written to the job log
		writeDebugMsgToJobLogWithNewLine(key + " = " + ("OCI_PRIVATE_KEY".equals(key) ? "******" : val));

		return val;

	}

	/**
	 * Reads the list data and returns the value of key
	 * 
	 * @param key
	 * @param mandatory
	 * @param errMsg
	 * @return
	 * @throws Exception
	 */
	private List<String> readParentExecutionDataList(String key, boolean mandatory, String errMsg) throws Exception {

		// Copies each entry's actual value in list order; a missing or empty list gives null
		// rather than an empty list.
		List<String> val = null;
		if (m_scalarData.containsKey(key)) {
			Object o = m_scalarData.get(key);
			if (o != null && o instanceof ListValue<?>) {
				ListValue<ScalarValue> lstValue = (ListValue<ScalarValue>) o;
				List<ScalarValue> scalarValueList = lstValue.getValues();
				if (scalarValueList != null && scalarValueList.size() > 0) {
					val = new ArrayList<String>(scalarValueList.size());
					for (ScalarValue scalarValue : scalarValueList) {
						val.add(scalarValue.getActualValue());
					}
				}
			}
		}

		// With mandatory false, a missing list is only logged as null and returned.
		if (ConfigDataUtil.isNullOrEmpty(val) && mandatory) {
			if (mandatory) {
				logError(errMsg);
			}
		}
		writeDebugMsgToJobLogWithNewLine(key + " = " + val);

		return val;

	}

	// Utility Functions
	/**
	 * Write msg for host/job
	 * 
	 * @param message
	 * @throws ProcedureException
	 */
	private void logError(String message) throws ProcedureException {
		// This overload and the next always throw after logging, so callers never continue past a
		// call to them.
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	/**
	 * Write msg for host/job
	 * 
	 * @param message
	 * @param cause
	 * @throws ProcedureException
	 */
	private void logError(String message, Throwable cause) throws ProcedureException {
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message, cause);
	}

	/**
	 * Smartly returns a procedure attribute while persisting any error to job
	 * logs
	 * 
	 * @param sVarName
	 * @param errMsg
	 * @return
	 * @throws ProcedureException
	 */
	public String getVariableValueAsString(String sVarName, String errMsg) throws ProcedureException {

		// Unlike the inherited one-argument form, this overload fails the step when the variable
		// is null or empty.
		String val = super.getVariableValueAsString(sVarName);

		if (DbProvCommonUtil.isNullOrEmpty(val)) {
			logError(errMsg);
		}

		return val;
	}

}
