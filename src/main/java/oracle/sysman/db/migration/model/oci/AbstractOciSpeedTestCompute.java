package oracle.sysman.db.migration.model.oci;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.rec.RecUtils;

public abstract class AbstractOciSpeedTestCompute extends DbProvCommonComputeStep {

	private static final Logger logger = Logger.getLogger(AbstractOciSpeedTestCompute.class);

	boolean windows = false;

	String pathSep = null;

	String uploadHost = null;

	String proxyHost = null;

	String proxyPort = null;

	String ociHost = null;

	String ociNamespace = null;

	String ociBucketName = null;

	String ociUserId = null;

	String ociTenancyId = null;

	String ociFingerPrint = null;

	String ociPrivateKey = null;

	String workDir = null;

	String parallelism = null;

	int threads = 1;

	String testDumpSize = null;

	String credentialName = null;

	EMCredentialReference credRef = null;

	/**
	 * 2097152 bytes is 2 x 1024 x 1024.
	 */
	private static final String DUMP_FILE_SIZE_2MB = "2097152";

	/**
	 * Reads the procedure variables and fills in defaults. The order matters: uploadHost is needed
	 * for the work directory, the credential and the OS check. The credential name must be settled
	 * before credRef is built and before the namespace lookup runs.
	 */
	void parseSourceData() throws Exception {
		// Declare variables
		List<String> missing = new ArrayList<String>();

		uploadHost = getVariableValueAsString("UPLOAD_HOST", null, missing, true, true);
		proxyHost = getVariableValueAsString("HTTP_PROXY_HOST", null, missing, true, false);
		proxyPort = getVariableValueAsString("HTTP_PROXY_PORT", null, missing, true, false);
		
		ociHost = getVariableValueAsString("OCI_HOST", null, missing, true, true);
		ociNamespace = getVariableValueAsString("OCI_NAMESPACE", null, missing, true, false);
		ociBucketName = getVariableValueAsString("OCI_BUCKET_NAME", null, missing, true, true);
		ociUserId = getVariableValueAsString("OCI_USER_ID", null, missing, true, true);
		ociTenancyId = getVariableValueAsString("OCI_TENANCY_ID", null, missing, true, true);
		ociFingerPrint = getVariableValueAsString("OCI_FINGER_PRINT", null, missing, true, true);
		// The private key is read with print set to false. It is therefore never written to the
		// job log or written back as a variable.
		ociPrivateKey = getVariableValueAsString("OCI_PRIVATE_KEY", null, missing, false, true);

		workDir = getVariableValueAsString("WORK_DIR", null, missing, true, false);
		parallelism = getVariableValueAsString("PARALLELISM", "1", missing, true, false);
		testDumpSize = getVariableValueAsString("DUMP_FILE_SIZE", DUMP_FILE_SIZE_2MB, missing, true, false);
		credentialName = getVariableValueAsString("HOST_CREDS", null, missing, true, false);

		// Check for missing variables
		if (!ConfigDataUtil.isNullOrEmpty(missing)) {
			// logError always throws a ProcedureException, so nothing below runs if any mandatory
			// variable is missing.
			logError("Missing mandatory parameters: " + missing, null);
		}

		// Default values
		if (ConfigDataUtil.isNullOrEmpty(workDir)) {
			workDir = ConfigUtil.getStageDirectory(getConn(), uploadHost);
			writeDebugMsgToJobLogWithNewLine("WORK_DIR [Default]: " + workDir);
		}
		if (ConfigDataUtil.isNullOrEmpty(credentialName)) {
			credentialName = ConfigDataUtil.getNamedCredFromPrefCred(uploadHost, "host", "HostCredsNormal");
			writeDebugMsgToJobLogWithNewLine("HOST_CREDS [Using default Preferred Credential]: " + credentialName);
		}

		windows = !(ConfigUtil.isTargetOSUnix(getConn(), uploadHost, "host"));
		writeDebugMsgToJobLogWithNewLine("Agent Host is windows? " + windows);

		pathSep = windows ? "\\" : "/";

		credRef = ConfigDataUtil.getCredentialReference(credentialName, uploadHost, "host", "HostCredsNormal");

		// Parse parallelism as integer, if not parse then default to 1
		if (!ConfigDataUtil.isNullOrEmpty(parallelism)) {
			// A non-numeric PARALLELISM falls back to 1 thread. A numeric value is used exactly as
			// parsed.
			try {
				threads = Integer.parseInt(parallelism);
			} catch (NumberFormatException nfe) {
				logger.warning("Parallelism is not an integer. Defaulting to 1.", nfe);
				threads = 1;
			}
		}

		// When no namespace is given, it is looked up through OCI with the credentials above. The
		// result is stored back so later steps can read OCI_NAMESPACE.
		if (ConfigDataUtil.isNullOrEmpty(ociNamespace)) {
			ociNamespace = OCIConnectionUtil.getObjectStorageNamespace(ociTenancyId, ociUserId, ociFingerPrint, ociPrivateKey, ociHost, proxyHost, proxyPort, uploadHost, credentialName);
			setVariableValue("OCI_NAMESPACE", ociNamespace);
		}
	}

	/**
	 * Fetches the value of an input Procedure variable
	 * 
	 * @param key The Variable to fetch
	 * @param def The default value to use if variable is not present
	 * @param missing A list of missing parameters
	 * @param print Whether value should be printed to logs
	 * @param mandatory Whether vaiable is mandatory on not
	 * @return The variable value, null if not present, def if null and def is not null
	 * @throws Exception
	 */
	private String getVariableValueAsString(String key, String def, List<String> missing, boolean print, boolean mandatory) throws Exception {
		// An empty value counts as absent. The default is applied only if it is itself non-empty,
		// and the variable is reported missing only when both are empty.
		String v = getVariableValueAsString(key);

		boolean isDefaulted = false;

		if (ConfigDataUtil.isNullOrEmpty(v) && !ConfigDataUtil.isNullOrEmpty(def)) {
			v = def;
			isDefaulted = true;
		}

		if (mandatory && ConfigDataUtil.isNullOrEmpty(v)) {
			missing.add(key);
		}

		// Printing also writes the value, defaulted or not, back into the procedure variable.
		if (print && !ConfigDataUtil.isNullOrEmpty(v)) {
			String col = isDefaulted ? " [Default]: " : ": ";
			writeDebugMsgToJobLogWithNewLine(key + col + v);
			setVariableValue(key, v);
		}

		return v;
	}

	void logError(String message) throws ProcedureException {
		logError(message, null);
	}

	/**
	 * Always throws after logging, with or without a cause.
	 */
	void logError(String message, Throwable cause) throws ProcedureException {
		writeErrMsgToJobLog(message);

		if (cause != null) {
			logger.severe(message, cause);
			throw new ProcedureException(message, cause);
		} else {
			logger.severe(message);
			throw new ProcedureException(message);
		}
	}

	/**
	 * Returns the contents of the ociHelperUtil.pl file.
	 *
	 * @return The file content
	 * @throws Exception If the file cannot be read from the OMS Perl Path
	 */
	String getOciHelperFileContent() throws Exception {
		ServletContext context = getExecutionContext().getServletContext();
		// The helper script is read from the OMS Perl path, using the OMS's own file separator
		// rather than pathSep.
		String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(context, null);
		String sep = System.getProperty("file.separator");
		String file = omsPerlPath + sep + "config" + sep + "ociHelperUtil.pl";
		return DBVerifyRemoteOp.getFileContent(file);
	}

	/**
	 * Creates the perl code for declaring some variable
	 * 
	 * @param varName Perl variable name
	 * @param varValue Perl variable value
	 * @return Perl code for declaring a variable
	 */
	String createPerlVariableDeclaration(String varName, String varValue) {
		return createPerlVariableDeclaration(varName, varValue, true);
	}

	/**
	 * Creates the perl code for declaring some variable
	 * 
	 * @param varName Perl variable name
	 * @param varValue Perl variable value
	 * @param escape Whether to escape variable value or not
	 * @return Perl code for declaring a variable
	 */
	String createPerlVariableDeclaration(String varName, String varValue, boolean escape) {

		// With escape false, the value goes between the double quotes unchanged.
		if (escape) {
			varValue = RecUtils.getEscapedOutputForPerl(varValue);
		}

		StringBuffer var = new StringBuffer();
		// For example, ("dir", "a") produces: my $dir = "a";
		var.append("my $").append(varName).append(" = ");
		var.append("\"").append(varValue).append("\";");
		return var.toString();
	}

	/**
	 * Creates the perl code for calling a method with the given perl variables as arguments
	 * 
	 * @param methodName Perl method name
	 * @param params Names of the perl variables to pass
	 * @return Perl code for the method call
	 */
	String createPerlMethodCall(String methodName, String... params) {
		StringBuffer var = new StringBuffer();
		var.append(methodName).append("(");

		// Each name gets a "$" prefix. For example, ("f", "a", "b") produces f($a,$b); and no
		// params produces f();
		if (params != null && params.length > 0) {
			StringBuffer paramBuffer = new StringBuffer();

			for (String p : params) {
				paramBuffer.append("$");
				paramBuffer.append(p).append(",");
			}

			String param = paramBuffer.toString();

			// Drops the trailing comma left by the loop.
			if (param.endsWith(",")) {
				param = param.substring(0, param.lastIndexOf(","));
			}

			var.append(param);
		}

		var.append(")").append(";");
		return var.toString();
	}

}
