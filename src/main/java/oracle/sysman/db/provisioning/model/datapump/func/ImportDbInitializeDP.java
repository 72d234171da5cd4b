/*
 * Prepares a remote import run by reading the procedure's input variables, checking them, and
 * writing derived values back as procedure variables for later steps. execute drives a fixed
 * order: parseSourceData fills the fields, setWindowsFlag uses the import host to find its
 * platform and path separator, checkPrereqs uses that platform, and setWorkingDirectoryLocation
 * uses the separator. generateTargetList then creates the unique working directory on the host and
 * resolves the database credentials, and populateImportArgs builds the delimited import and
 * validation argument strings. Every failure goes through logError, which writes to the job log
 * and throws ProcedureException, so the first error stops the step.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.prereq.CompFilesInfo;
import oracle.sysman.emo.db.migration.prereq.PrereqCheckResult;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * A compute step whose only public entry point is execute; all results reach later steps through
 * procedure variables, not through a return value.
 */
public class ImportDbInitializeDP extends DbProvCommonComputeStep {

	// To detect the Host operation platform
	private boolean m_windows = false;
	/**
	 * Built as WORKING_DIRECTORY + separator + "import_data_" + current millis, so each run gets
	 * its own directory; createRemoteDirectory creates it on the host.
	 */
	private String m_genWorkDir = null; // Hold the working directory path on
										// target machine.
	private String m_pathSep = null; // Target specific path separator

	/**
	 * Taken from IMPORT_HOST_NAME or, when that is empty, from the host of the cloud database
	 * target.
	 */
	private String importOpHost = null;
	/**
	 * Set by setWindowsFlag; its ARU id is what checkPrereqs uses to look up a matching Instant
	 * Client.
	 */
	private DbProvCommonPlatform importOpHostPlatform = null;
	private String instantClientLoc = null;
	private String instantClientUrn = null;
	private String tnsAdminLoc = null;
	private String tnsServiceName = null;
	private String tnsConnType = null;
	private String tnsConnDesc = null;
	private String useProxyStr = null;
	private String autonomousDbTgtName = null;
	private String autonomousDbTgtType = null;
	/**
	 * Prefixed to every dump file in the DUMPFILE argument; replaced by "default_credential" when
	 * empty.
	 */
	private String dbOciAuthCred = null;

	/**
	 * Raw "keyword=value" strings from IMPORT_ARGS_LIST; parseSourceData throws if this is null or
	 * empty, so later methods can rely on it being present.
	 */
	private List<String> importArgsList = null;
	/**
	 * Dump file names; mandatory unless VALIDATE_ONLY is true, yes or y.
	 */
	private List<String> ociFilesList = null;
	private String recomplieInvalidObjectsStr = null;

	//arguments that are left out of the validation import arguments
	private String[] validateExcludeList = { "job_name", "keep_master", "transform" };

	/**
	 * Steps must run in this order because each one reads fields or variables the one before it
	 * sets; a null return is expected, since outputs go into procedure variables.
	 */
	@SuppressWarnings("unused")
	public Object execute() throws ProcedureException {
		// Records whether this call set the provisioning context, so that only a context it set is
		// cleared.
		boolean ctxSet = false;

		try {
			// set provisioning context if not already set
			ctxSet = (new DbProvCommonProcedureUtil()).setProvisioningContext(getConn(),
					getExecutionContext().getJobOwner());

			// Read out and check all the input variables
			parseSourceData();
			// To detect if the host is windows based
			setWindowsFlag();
			// Needs importOpHostPlatform, so it must follow setWindowsFlag.
			checkPrereqs();
			// set the working directory and execution guid for file transfer.
			setWorkingDirectoryLocation();
			setExecutionGuid();
			// To create the host target
			generateTargetList();
			// fetch the applicable import args and add to data
			populateImportArgs();

		} finally {
			// A context that was already set by the caller is left in place; only one set here is
			// cleared, even when a step throws.
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}

		return null;
	}

	// Get the values from variable ( List variable )
	private List<String> getListValues(String varName) throws ProcedureException {

		// Returns null, not an empty list, when the variable is absent or has no value; callers
		// must check for null.
		List<String> list = null;
		@SuppressWarnings("rawtypes")
		Variable var = getExecData().getVar(varName);
		if ((var == null) || var.getValue() == null) {
			return list;
		}

		// The variable is expected to hold a list of scalars; each scalar's actual value is copied
		// in list order.
		@SuppressWarnings("unchecked")
		ListValue<ScalarValue> lv = (ListValue<ScalarValue>) var.getValue();
		List<ScalarValue> listValues = lv.getValues();
		list = new ArrayList<String>(listValues.size());
		for (ScalarValue sv : listValues) {
			list.add(sv.getActualValue());
		}

		return list;
	}

	// Generic method to write the value to variable of type list
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void writeList(String varName, List<String> value) throws Exception {

		ExecutionData data = getExecData();
		ListValue tempValue;
		ScalarValue scalarValue = null;

		try {
			if (data.getVar(varName) != null) {
				Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
				ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn)
						.getConfigurationManager();

				tempValue = pcm.createListValue();
				Iterator iter = value.iterator();
				while (iter.hasNext()) {
					String curr = (String) iter.next();
					if (curr != null && !curr.equals("")) {
						scalarValue = pcm.createScalarValue();
						scalarValue.setActualValue(curr);
						tempValue.add(scalarValue);
					}
				}
				data.getVar(varName).setValue(tempValue);
			} else {
				writeDebugMsgToJobLog("Variable " + varName + " does not exist\n");
			}
		} catch (Exception e) {
			logError("Error while writing value of variable " + varName + " to dp data " + e.toString(), e);
		}
	}

	// To find out the operating platform of the host machine.
	private void setWindowsFlag() throws ProcedureException {

		// getPlatformDetails works on a list of hosts, so the single import host is wrapped in a
		// one-element list and only the first result is used.
		List<String> host = new ArrayList<String>();
		host.add(importOpHost);

		// getPlatformDetails takes in a list of hosts and returns list of
		// details.
		// But assumption is that list contains only one item
		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);

		// logError always throws, so the get(0) calls below run only with a non-empty result.
		if ((platform == null) || platform.isEmpty()) {
			logError("Unable to find the platform details for the given host :" + importOpHost);
		}
		importOpHostPlatform = platform.get(0);
		writeDebugMsgToJobLog("\nPlatform details of the host\n");
		writeDebugMsgToJobLog("\t\t Platform name : " + platform.get(0).getName() + "\n");
		writeDebugMsgToJobLog("\t\t ARU ID : " + platform.get(0).getAruId() + "\n");

		// The Windows decision is made from the platform's ARU id, and it picks the separator used
		// for every remote path built later.
		m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());

		// Path separator depends on the host platform.
		m_pathSep = m_windows ? "\\" : "/";
	}

	// check Instant client and files avaialbilty check
	private void checkPrereqs() throws ProcedureException {
		// Three cases: a given INSTANT_CLIENT_LOC skips the check entirely; a given
		// INSTANT_CLIENT_URN skips the lookup; with neither, the software library is searched for
		// this platform and the found URN is written to INSTANT_CLIENT_URN.
		if (isNullOrEmpty(instantClientLoc)) {
			writeDebugMsgToJobLog("\nPREREQ: INSTANT_CLIENT_LOC is not provided.");
			if (isNullOrEmpty(instantClientUrn)) {
				writeDebugMsgToJobLog(
						"\nPREREQ: INSTANT_CLIENT_URN is not provided, checking availablity of Instant Client in Software Library for this platform.");
				String platformAru = importOpHostPlatform.getAruId();
				try {
					PrereqUtils preqUtils = new PrereqUtils(getConn());
					PrereqCheckResult pcr = preqUtils.checkPrereqs(platformAru);
					if (!pcr.isInstantClient()) {
						writeDebugMsgToJobLog("\nInstant Client is not available in Software Library for this platform.");
						writeDebugMsgToJobLog("\nUse emcli or REST API to upload the Instant Client");
						// The ProcedureException thrown here is caught by the handler below and
						// thrown again with the prereq-check message.
						logError("Instant Client not available in Software Library for this platform.");
					} else {
						Map<String, List<CompFilesInfo>> tools = pcr.getTools();
						// Uses the first component listed under the "instantClient" key.
						CompFilesInfo ic = tools.get("instantClient").get(0);
						String icUrn = ic.getCompUrn();
						setVariableValue("INSTANT_CLIENT_URN", icUrn);
						writeDebugMsgToJobLog("\nInstant Client available.");
						writeDebugMsgToJobLog("\n\t\tVersion : " + ic.getVersion());
						writeDebugMsgToJobLog("\n\t\tPath    : " + ic.getCompPath());
						writeDebugMsgToJobLog("\n\t\tURN     : " + icUrn);
						writeDebugMsgToJobLog("\n\t\tFiles   : " + ic.getFiles() + "\n");
					}
				} catch (Exception e) {
					logError("Exception occured during prereq check: " + e.getMessage());
				}
			} else {
				writeDebugMsgToJobLog(
						"\nPREREQ: INSTANT_CLIENT_URN is provided, ignoring Instant Client check; will use this Componenet to stage the files.\n");
			}
		} else {
			writeDebugMsgToJobLog("\nPREREQ: INSTANT_CLIENT_LOC is provided, ignoring Instant Client check and stage.\n");
		}
	}

	// To create the target list.
	// method to generate the target list and setting host/db credentials in
	// credstore
	private void generateTargetList() throws ProcedureException {
		// The host target goes into REF_HOST_TARGET_LIST, carrying the host credential under the
		// name HOST_CREDS.
		TargetList destTgtList = getTargetList("REF_HOST_TARGET_LIST");
		Target target = createTarget(destTgtList);
		EMCredentialReference credRef = null;
		target.setName(importOpHost);
		target.setType("host");
		writeDebugMsgToJobLog("\nGenerating target list\n");
		try {
			writeDebugMsgToJobLog("\nCreate host target :" + importOpHost + "\n");
			
			// An empty HOST_NAMED_CREDENTIAL falls back to the HostCredsNormal credential set for
			// the import host.
			credRef = getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"),
					importOpHost,"host","HostCredsNormal"
					);
			
			addEMCredRefToTarget(target, "HOST_CREDS", credRef);
			writeDebugMsgToJobLog("Host credentials set successfully.\n");
			// create remote work directory for import
			createRemoteDirectory(credRef);

			// credential ref for database
			setDatabaseCredentialDetails();

			// The target is added to the list only after the directory and the database
			// credentials succeed.
			destTgtList.add(target);

		} catch (Exception e) {
			// Any failure here, including a ProcedureException from the inner steps, is reported
			// again with this message.
			logError("Exception occured while generating target list: " + e.getMessage());
		}

	}
	
	
	/**
	 * Method to create the EMCredentialReference either by using named credential or by default
	 * credential set
	 * 
	 * @param credName : Named credential
	 * @param targetName : Target name for which credential reference need to be created
	 * @param targetType : Target type
	 * @param credSetName : Credential set name
	 * @return the saved credential reference, or null if none could be created
	 * @throws Exception
	 */
	private EMCredentialReference getCredentialReference(String credName,String targetName,String targetType,String credSetName) throws Exception {
		
		EMCredentialReference emCredRef = null;
		try {
			/*
			 * If credential name is null, then create the credential
			 * reference using the default credential set name
			 */
			String prefCredSetName = null;
			// A named credential takes priority; the credential set name is used only when no
			// credential name is given.
			if (DbProvCommonUtil.isNullOrEmpty(credName)) {
				prefCredSetName = credSetName;
			}
			/*
			 * If credential name is not null, then credential reference will be created using the
			 * named credential
			 */
			if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
				/*
				 * Without a target type no credential reference is created
				 */
				if (DbProvCommonUtil.isNullOrEmpty(targetType))
					return emCredRef;
				/*
				 * Create the credential reference for the credential set
				 * using the default activity
				 */
				EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
						.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null,
								EMCredentialObjectFactory.createDefaultActivity());

				/*
				 * If targetName is given, then set the targetName explicitly.
				 */
				if (!DbProvCommonUtil.isNullOrEmpty(targetName))
					credRefForCredSet.setTargetName(targetName);
				// A credential-set reference needs a target type; if the type is empty, the method
				// returns null before this point.
				emCredRef = credRefForCredSet;

			} else {
				if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
					/*
					 * Named credential, given as "name:owner" or just "name".
					 * If no owner is specified, the current em user is used
					 */
					String sCredName = null;
					String sCredOwner = null;
					// "name:owner" is split on the colon, so "HOSTCRED:OWNER1" gives name HOSTCRED
					// and owner OWNER1; a plain name uses the current user of the execution
					// context as owner.
					if (credName.indexOf(":") != -1) {
						List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
						sCredName = (String) credList.get(0); // Credential
						// Name
						sCredOwner = (String) credList.get(1); // Credential
						// Owner
					} else {
						sCredName = credName;
						sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
					}
					/*
					 * Create the named credential reference using the
					 * default activity
					 */
					emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner,
							sCredName, null, EMCredentialObjectFactory.createDefaultActivity());

				}
			}

			// Saving is skipped when no reference was built, so the method returns null when both
			// the credential name and the set name are empty.
			if (null != emCredRef) {
				// NOTE: The credential needs to be saved before setting it
				// on targets
				EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);

			}
		} catch (EMCredentialException emce) {
			// Credential errors are wrapped with the target, type and given name so the job log
			// shows which input failed.
			throw new Exception("Error getting credential reference for " + targetName + "(" + targetType
					+ "), provided credential name input (" + credName + "): " + emce.getMessage(), emce);
		}

		return emCredRef;
	}

	// Method to set database credentails
	private void setDatabaseCredentialDetails() throws ProcedureException{
		try {
			writeDebugMsgToJobLog("Setting import user credentials.\n");
			
			// Uses CLOUD_DB_CREDENTIAL if given, otherwise the DBCredsSYSDBA set for the cloud
			// database target.
			EMCredentialReference dbCredRef = getCredentialReference(getVariableValueAsString("CLOUD_DB_CREDENTIAL"),autonomousDbTgtName,autonomousDbTgtType,"DBCredsSYSDBA");
			//use referece to get credential
			EMCredential emCred = dbCredRef.getCredential();
			char[] dbUserName = emCred.getAttributeValue("DBUserName");
			if (dbUserName == null || dbUserName.length == 0) {
				throw new ProvAppMissingDataException("Unable to fetch the database user name from credetials");
			}

			char[] dbPassword = emCred.getAttributeValue("DBPassword");
			if (dbPassword == null || dbPassword.length == 0) {
				throw new ProvAppMissingDataException("Unable to fetch the database password from credetials");
			}

			// Both values are checked non-empty above before being written as plain strings to the
			// import user variables.
			setVariableValue("IMPORT_USER_NAME", new String(dbUserName));
			setVariableValue("IMPORT_USER_PASSWORD", new String(dbPassword));
			writeDebugMsgToJobLog("Import user credentials set successfully.\n");

		} catch (Exception e) {
			logError("Exception occured while setting database credentials to procedure data: " + e.getMessage());
		}
	}

	private void populateImportArgs() throws ProcedureException {
		
		// The delimiter is chosen before any string is built, so every argument string and dump
		// file name in this method uses the same separator.
		String delimiter = getDelimiter();
		
		try {
			
			// DATA_PUMP_DIR and JOB_NAME are handled internally
			List<String> excludeList = Arrays.asList("DATA_PUMP_DIR", "JOB_NAME");
			// User values for DATA_PUMP_DIR and JOB_NAME are dropped; JOB_NAME is replaced by a
			// generated one below.
			Map<String, String> importArgsMap = getImportArgsMap(excludeList);
			// Each mandatory argument replaces any user entry with the same keyword in any case.
			addMandatoryArg("metrics", "y", importArgsMap);
			addMandatoryArg("keep_master", "yes", importArgsMap);
			addMandatoryArg("logtime", "all", importArgsMap);
			addMandatoryArg("nologfile", "yes", importArgsMap);
			// nanoTime makes the job name differ between runs; the name is also stored as
			// IMPORT_JOB_NAME.
			String jobName = "EMMIG_IMP_" + System.nanoTime();
			addMandatoryArg("JOB_NAME", jobName, importArgsMap);
			setVariableValue("IMPORT_JOB_NAME", jobName);
			writeDebugMsgToJobLog("\nIMPORT_JOB_NAME: '" + jobName + "'\n");
			// The validation string is taken from the same map before DUMPFILE is added; DUMPFILE
			// is appended to both strings later.
			String impValidateString = createImportValidateArgs(importArgsMap, delimiter);
			
			StringBuffer sb = new StringBuffer();
			// The map is a HashMap, so the order of the arguments in the string is not fixed.
			Set<String> args = importArgsMap.keySet();
			for (String arg : args) {
				// A comma-separated transform becomes one entry per part; for example "a:n,b:n"
				// gives "transform=a:n" + delimiter + "transform=b:n" + delimiter, and blank parts
				// are skipped.
				if(arg.equalsIgnoreCase("transform")) {
					//transform can have multiple values to specify
					String value = importArgsMap.get(arg);
					String[] transformArr = value.split(",");
					for(String t: transformArr) {
						if(t != null && !t.trim().isEmpty()) {
							sb.append(arg).append("=").append(t).append(delimiter);
						}
					}
				} else {
					sb.append(arg).append("=").append(importArgsMap.get(arg)).append(delimiter);
				}
			}
			
			//example DUMPFILE=credential1:dump1.dmp,credential1:dump2.dmp
			//dump files
			if(ociFilesList != null && !ociFilesList.isEmpty()) {
				StringBuffer dumpFiles = new StringBuffer();
				if(ConfigDataUtil.isNullOrEmpty(dbOciAuthCred)){
					dbOciAuthCred ="default_credential";
				}
				for(String ociFile : ociFilesList) {
				    dumpFiles.append(dbOciAuthCred).append(":").append(ociFile).append(",");
				}
				String dumpFilesStr = dumpFiles.toString();
				// Removes the trailing comma left by the loop.
				dumpFilesStr = dumpFilesStr.substring(0,dumpFilesStr.length() - 1);
				
				// DUMPFILE comes last and gets no trailing delimiter, while every earlier entry
				// ends with one.
				sb.append("DUMPFILE=").append(dumpFilesStr);
				impValidateString = impValidateString + "DUMPFILE=" + dumpFilesStr;
			}
			
			setVariableValue("IMPORT_ARGS_STRING", sb.toString());
			setVariableValue("IMPORT_ARGS_DELIMITER", delimiter);
			setVariableValue("VALIDATE_IMPORT_ARGS_STRING", impValidateString);
			writeDebugMsgToJobLog("\nIMPORT_ARGS_DELIMITER: '" + delimiter + "'\n");
			writeDebugMsgToJobLog("\nIMPORT_ARGS_STRING:\n" + sb.toString() + "\n");
			writeDebugMsgToJobLog("\nVALIDATE_IMPORT_ARGS_STRING:\n" + impValidateString + "\n");

		} catch (LockedVariableException e) {
			logError("Exception occured while setting database credentials to procedure data. " + e.getMessage());
		}
	}
	
	/**
	 * Starts at "__" and adds one underscore at a time until no import argument or dump file name
	 * contains it; if an argument contains "a__b", "__" is rejected and "___" is returned.
	 */
	private String getDelimiter() {
		
		// importArgsList is non-null here because parseSourceData rejects a missing
		// IMPORT_ARGS_LIST.
		List<String> allArgs = new ArrayList<String>(importArgsList);
		if(ociFilesList != null) {
			allArgs.addAll(ociFilesList);
		}
		
		String delimiter = "_";
		boolean delimiterFoundInArgs = false;
		do {
			delimiterFoundInArgs = false;
			delimiter = delimiter + "_";
			for(String arg : allArgs) {
				if(arg.contains(delimiter)) {
					delimiterFoundInArgs = true;
					break;
				}
			}
		} while(delimiterFoundInArgs);
		
		return delimiter;
	}
	
	/**
	 * Works on a copy, so removing keys does not change the map used for the real import.
	 */
	private String createImportValidateArgs(Map<String, String> importArgsMap, String delimiter) {
		Map<String, String> validateArgsMap = new HashMap<String, String>();
		validateArgsMap.putAll(importArgsMap);
		List<String> excludeList = Arrays.asList(validateExcludeList);
		
		Set<String> estimateKeys = validateArgsMap.keySet();
		// The iterator's remove is used so that entries can be dropped while iterating, matching
		// job_name, keep_master and transform in any case.
		Iterator<String> estimateKeyIt = estimateKeys.iterator();
		while(estimateKeyIt.hasNext()) {
			String key = estimateKeyIt.next();
			if(excludeList.stream().anyMatch(key::equalsIgnoreCase)) {
				estimateKeyIt.remove();
			}
		}
		
		//for validate, we want to abort before the first operation and not KEEP_MASTER by default
		validateArgsMap.put("ABORT_STEP", "-1");
		validateArgsMap.put("KEEP_MASTER", "no");
		String jobName = "EMMIG_IMPV_" + System.nanoTime();
		validateArgsMap.put("JOB_NAME", jobName);
		
		Set<String> args = validateArgsMap.keySet();
		StringBuffer sb = new StringBuffer();
		for(String arg : args) {
			// Every entry, including the last, ends with the delimiter, so the DUMPFILE text can
			// be appended directly.
			sb.append(arg).append("=").append(validateArgsMap.get(arg)).append(delimiter);
		}
		
		return sb.toString();
	}

	/**
	 * Keeps a single entry per keyword regardless of case: with {"METRICS"="n"}, adding
	 * ("metrics","y") removes METRICS and stores metrics=y.
	 */
	public static void addMandatoryArg(String argName, String argValue, Map<String, String> importArgs) {
		// Remove argument if present with different case
		String mapArgName = null;
		for (String arg : importArgs.keySet()) {
			if (argName.equalsIgnoreCase(arg)) {
				mapArgName = arg;
				break;
			}
		}
		if (mapArgName != null) {
			importArgs.remove(mapArgName);
		}

		importArgs.put(argName, argValue);
	}

	/*
	 * This method writes the given content as UTF-8 to destFile on the
	 * given target.
	 */
	public void createRemoteFile(oracle.sysman.emSDK.job.model.Target target, String fileContent, String destFile,
			EMCredentialReference credref) throws ProcedureException {
		// The content is encoded as UTF-8, and the byte count, not the character count, is passed
		// as the length; failures are reported through logError.
		try {
			byte[] contents = fileContent.getBytes("UTF-8");
			ByteArrayInputStream bis = new ByteArrayInputStream(contents);
			getExecutionContext().putFile(target, bis, contents.length, destFile, credref, false);

		} catch (Exception e) {
			logError("Error: Unable to create the file on the remote box. " + e.getMessage());
		}
	}

	// Read out and check all the input variables
	private void parseSourceData() throws ProcedureException {

		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tInput Details\n");
		writeDebugMsgToJobLog("================================================================\n");

		importOpHost = getVariableValueAsString("IMPORT_HOST_NAME");
		instantClientLoc = getVariableValueAsString("INSTANT_CLIENT_LOC");
		instantClientUrn = getVariableValueAsString("INSTANT_CLIENT_URN");
		tnsAdminLoc = getVariableValueAsString("TNS_ADMIN_LOC");
		tnsServiceName = getVariableValueAsString("TNS_SERVICE_NAME");
		tnsConnDesc = getVariableValueAsString("TNS_CONN_DESC");
		tnsConnType = getVariableValueAsString("TNS_CONN_TYPE");
		useProxyStr = getVariableValueAsString("USE_PROXY_IMPORT_DB");
		// A proxy is added only when USE_PROXY_IMPORT_DB parses as true; any other text leaves the
		// connect descriptor unchanged.
		if (!ConfigDataUtil.isNullOrEmpty(useProxyStr) && Boolean.parseBoolean(useProxyStr) ) {
			String httpProxyHost = getVariableValueAsString("HTTP_PROXY_HOST");
			String httpProxyPort = getVariableValueAsString("HTTP_PROXY_PORT");
			
			if(ConfigDataUtil.isNullOrEmpty(httpProxyHost)) {
				logError("Use proxy is set to true, but no proxy is provided for use.");
			}
			if(ConfigDataUtil.isNullOrEmpty(httpProxyPort)) {
				// An empty proxy port defaults to "80", but a missing proxy host stops the step.
				httpProxyPort = "80";
			}
			tnsConnDesc = updateConnDescWithProxy (tnsConnDesc, httpProxyHost, httpProxyPort);
			
		}
		//Double quotes in the connect descriptor are replaced by single quotes
		try {
			// The updated descriptor is written back to TNS_CONN_DESC so that later steps read the
			// single-quoted form.
			if (tnsConnDesc != null) {
				tnsConnDesc = tnsConnDesc.replace("\"","\'");
				setVariableValue("TNS_CONN_DESC", tnsConnDesc);
				writeDebugMsgToJobLogWithNewLine("Used single quotes in connect descriptor");
			}
		} catch (LockedVariableException e) {
			logError("Error while updating connect descriptor " + e.getLocalizedMessage(), e);
		}

		autonomousDbTgtName = getVariableValueAsString("CLOUD_DB_TARGET_NAME");
		autonomousDbTgtType = getVariableValueAsString("CLOUD_DB_TARGET_TYPE");
		dbOciAuthCred = getVariableValueAsString("DB_OCI_AUTH_CRED");

		importArgsList = getListValues("IMPORT_ARGS_LIST");
		ociFilesList = getListValues("OCI_FILES_LIST");
		recomplieInvalidObjectsStr = getVariableValueAsString("RECOMPILE_INVALID_OBJECTS");
		String valOnly = getVariableValueAsString("VALIDATE_ONLY");
		// VALIDATE_ONLY counts as true for "true", "yes" or "y" in any case; any other value,
		// including null, means a full import.
		boolean isValidateOnly = "true".equalsIgnoreCase(valOnly) || "yes".equalsIgnoreCase(valOnly)
				|| "y".equalsIgnoreCase(valOnly);

		List<String> missing = new ArrayList<String>();

		// All values are logged; only TNS_SERVICE_NAME and IMPORT_ARGS_LIST are always mandatory,
		// and OCI_FILES_LIST is mandatory only for a full import.
		printAndCheck("VALIDATE_ONLY", valOnly, missing, true, false);

		printAndCheck("IMPORT_HOST_NAME", importOpHost, missing, true, false);
		printAndCheck("INSTANT_CLIENT_LOC", instantClientLoc, missing, true, false);
		printAndCheck("INSTANT_CLIENT_URN", instantClientUrn, missing, true, false);
		printAndCheck("TNS_ADMIN_LOC", tnsAdminLoc, missing, true, false);
		printAndCheck("TNS_SERVICE_NAME", tnsServiceName, missing, true, true);
		printAndCheck("CLOUD_DB_TARGET_NAME", autonomousDbTgtName, missing, true, false);
		printAndCheck("CLOUD_DB_TARGET_TYPE", autonomousDbTgtType, missing, true, false);

		printAndCheck("IMPORT_ARGS_LIST", importArgsList, missing, true, true);
		printAndCheck("OCI_FILES_LIST", ociFilesList, missing, true, !isValidateOnly);
		printAndCheck("DB_OCI_AUTH_CRED", dbOciAuthCred, missing, true, false);

		printAndCheck("RECOMPILE_INVALID_OBJECTS", recomplieInvalidObjectsStr, missing, true, false);

		// Missing parameters are collected first so that one error lists all of them.
		if (!isNullOrEmpty(missing)) {
			logError("Missing mandatory parameters: " + missing);
		}

		try {
			setVariableValue("ERROR_MODE_DATAPUMP", "stop");
			writeDebugMsgToJobLog(
					"About to fetch the source database details from Enterprise Manager Repository.");

			// With no import host given, both cloud target name and type are required, and the
			// host is taken from that target and written back to IMPORT_HOST_NAME.
			if (DbProvCommonUtil.isNullOrEmpty(importOpHost)) {
				if (DbProvCommonUtil.isNullOrEmpty(autonomousDbTgtName)
						|| DbProvCommonUtil.isNullOrEmpty(autonomousDbTgtType)) {
					logError("Either IMPORT_HOST_NAME or (CLOUD_DB_TARGET_NAME and CLOUD_DB_TARGET_TYPE) must be provided");
				}
				TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(autonomousDbTgtName,
						autonomousDbTgtType);
				importOpHost = targetInstance.getHost();
				setVariableValue("IMPORT_HOST_NAME", importOpHost);
			}
			if (DbProvCommonUtil.isNullOrEmpty(importOpHost)) {
				logError("Unable to fetch the host target from the given cloud DB target");
			}
		} catch (LockedVariableException e) {
			logError("Unable to write the value for IMPORT_HOST_NAME to procedure data. " + e.getMessage());
		} catch (TargetException e) {
			logError("Unable to find the target " + autonomousDbTgtName + " in EM." + e.getMessage());
		}
	}
	
	/**
	 * IMPORT_ARGS_LIST is a list of arguments strings in "keyword=value" format
	 * @param excludeKeys keywords to leave out, matched case insensitively
	 * @return a map of keyword-value pairs in the list
	 */
	private Map<String, String> getImportArgsMap(List<String> excludeKeys) throws ProcedureException {

		// Entries without "=" are skipped, and the split is at the first "=": " remap_schema = A:B
		// " gives key "remap_schema" and value "A:B"; a later entry with the exact same key
		// replaces an earlier one.
		Map<String, String> optionsMap = new HashMap<String, String>();
		if (importArgsList != null) {
			for (String option : importArgsList) {
				int sepIndex = option.indexOf("=");
				if (sepIndex < 0) {
					continue;
				}
				String key = option.substring(0, sepIndex).trim();
				//remove excluded args using case insensitive match keys
				if (!isNullOrEmpty(excludeKeys) && excludeKeys.stream().anyMatch(key::equalsIgnoreCase)) {
					writeDebugMsgToJobLog("\nIgnoring import argument (it will be generated and set internally): " + option);
					continue;
				}
				String value = option.substring(sepIndex + 1);

				optionsMap.put(key, value.trim());
			}
		}
		return optionsMap;
	}

	/**
	 * Only null, empty strings and empty collections count as empty; any other object is treated
	 * as present.
	 */
	private boolean isNullOrEmpty(Object value) {
		if (value == null)
			return true;
		if (value instanceof String)
			return ((String) value).isEmpty();
		if (value instanceof Collection<?>)
			return ((Collection<?>) value).isEmpty();

		return false;
	}

	private void printAndCheck(String name, Object value, List<String> missing, boolean print, boolean mandatory) {
		if (print) {
			writeDebugMsgToJobLog(name + ": " + value + "\n");
		}
		if (isNullOrEmpty(value) && mandatory) {
			missing.add(name);
		}
	}

	/**
	 * Always throws after logging, so callers use it as an exit and code after a call runs only
	 * when it was not reached.
	 */
	private void logError(String message) throws ProcedureException {

		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	private void logError(String message, Throwable cause) throws ProcedureException {

		writeErrMsgToJobLog(message);
		throw new ProcedureException(message, cause);
	}

	// Method to set the working directory locations for import
	private void setWorkingDirectoryLocation() throws ProcedureException {
		// A blank WORKING_DIRECTORY falls back to the host's stage directory, which is written
		// back to the variable.
		String workDir = getVariableValueAsString("WORKING_DIRECTORY");
		if (workDir == null || workDir.trim().isEmpty()) {
			workDir = ConfigUtil.getStageDirectory(getConn(), importOpHost);
			if (ConfigDataUtil.isNullOrEmpty(workDir)) {
				logError(
						"Working directory location is empty. Provide a valid working directory location ( WORKING_DIRECTORY ).");

			}
			try {
				setVariableValue("WORKING_DIRECTORY", workDir);
			} catch (LockedVariableException e) {
				logError("Unable to set WORKING_DIRECTORY to execution: " + e.getLocalizedMessage());

			}
		}
		

		writeDebugMsgToJobLog("\nGiven working directory location is  : " + workDir);
		// Needs m_pathSep, so setWindowsFlag must run first; "/tmp/work" becomes
		// "/tmp/work/import_data_<millis>".
		m_genWorkDir = workDir + m_pathSep + "import_data_" + System.currentTimeMillis();
		writeDebugMsgToJobLog("\nGenerated working directory location is  : " + m_genWorkDir + "\n");

		// The script log is placed inside the unique directory, so it is created along with that
		// directory.
		String scriptLogFile = m_genWorkDir + m_pathSep + "datapump_import.log";
		writeDebugMsgToJobLog("\nScript output log location is  : " + scriptLogFile + "\n");

		try {
			setVariableValue("UNIQUE_WORK_DIR", m_genWorkDir);
			setVariableValue("DIRECTIVE_LOG_FILE", scriptLogFile);
		} catch (LockedVariableException e) {
			logError("Unable to write the value for unique working directory to procedure data. " + e.getMessage());
		}
	}

	// method to set the PAF_EXEC_GUID variable
	private void setExecutionGuid() throws ProcedureException {
		// Stored as PAF_EXEC_GUID for the file transfer steps.
		String execGuid = getExecutionContext().getExecutionGUID();
		writeDebugMsgToJobLog("\nExecution Guid is  : " + execGuid + "\n");
		try {
			setVariableValue("PAF_EXEC_GUID", execGuid);
		} catch (LockedVariableException e) {
			logError("Unable to write the value for paf execution guid to procedure data. " + e.getMessage());
		}
	}

	// Method to create the working directory for import
	private void createRemoteDirectory(EMCredentialReference credsRef) throws ProcedureException {

		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(importOpHost, "host");
		String PERL_COMMAND = "%perlbin%/perl";
		// escape the path for a single quoted perl string
		String quotedWorkDir = m_genWorkDir.replace("\\", "\\\\").replace("'", "\\'");
		StringBuffer input = new StringBuffer();
		input.append("#!/usr/bin/perl\n");
		input.append("use File::Path;\n");
		// mkpath returns the list of directories it created, so a directory that already exists
		// yields an empty result and triggers die.
		input.append("mkpath('" + quotedWorkDir + "') " + " or die (\"Error: Unable to create the working directory $!\" );\n");
		input.append("exit 0; \n");
		String script = input.toString();
		String[] output = new String[1];
		int code = 0;

		try {
			code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[] {}, tgt, credsRef, script,
					output);
			// Any non-zero exit code from the script is treated as a failure to create the
			// directory.
			if (code != 0) {
				logError("Error: Unable to create the working directory on the remote box."
						+ " Ensure the directory is not present.");

			} else {
				writeDebugMsgToJobLog("Created the remote directory successfully\n");
			}
		} catch (RemoteOperationException e) {
			logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());

		} catch (CommException e) {
			logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		}
	}
	
	private String updateConnDescWithProxy(String tnsConnDesc, String httpProxyHost, String httpProxyPort) {
		// The proxy is added only when an ADDRESS= exists and no HTTP_PROXY or HTTPS_PROXY is set
		// yet. Each ADDRESS= gets HTTPS_PROXY and HTTPS_PROXY_PORT placed right after it.
		if(tnsConnDesc != null && contains(tnsConnDesc, "ADDRESS=") && !contains(tnsConnDesc, "HTTP_PROXY")
				&& !contains(tnsConnDesc, "HTTPS_PROXY")) {
			// With host p and port 80, "(ADDRESS=(PROTOCOL=tcps)" becomes
			// "(ADDRESS=(HTTPS_PROXY=p)(HTTPS_PROXY_PORT=80)(PROTOCOL=tcps)".
			tnsConnDesc = replaceAll(tnsConnDesc, "ADDRESS=", "ADDRESS=(HTTPS_PROXY="+ httpProxyHost + ")(HTTPS_PROXY_PORT=" + httpProxyPort + ")");
		}
		return tnsConnDesc;
	}
	
	/**
	 * Matches only the all-lowercase or all-uppercase form, so "Address=" is not found.
	 */
	private static boolean contains(String s, String lookFor) {
		if(s.contains(lookFor.toLowerCase()) || s.contains(lookFor.toUpperCase())) {
			return true;
		}
		return false;
	}
	
	/**
	 * The lowercase form is checked first; if both forms occur, only the lowercase occurrences are
	 * replaced, and lookFor is used as a regular expression.
	 */
	private static String replaceAll(String s, String regex, String replacement) {
		if(s.contains(regex.toLowerCase())) {
			return s.replaceAll(regex.toLowerCase(), replacement);
		}
		if(s.contains(regex.toUpperCase())) {
			return s.replaceAll(regex.toUpperCase(), replacement);
		}
		return s;
	}

}
