/*
 * Turns a cloud migration request into the parameter map for the OCI_STORAGE_UPLOAD procedure and
 * copies that map into the procedure's configuration. convert checks the payload and takes the
 * source host and work directory from each source database. It then chooses the upload host (a
 * gateway or the source itself), gathers proxy and object store settings, and, when no namespace
 * is given, fetches it over a signed HTTP call run on the upload host. loadData takes a map of the
 * shape convert builds and writes a fixed set of its keys into ConfigData. No validators are
 * supplied, so all checks happen inside convert, which throws IllegalArgumentException at the
 * first missing mandatory value.
 */
package oracle.sysman.emo.db.migration.clouddb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;

public class OCIFileUploadConfigDataLoader implements JsonPayloadDataLoader<CloudMigrateInfo> {
	private static final Logger s_log = Logger.getLogger(OCIFileUploadConfigDataLoader.class);

	/**
	 * Type tags that setConfigDataOfType compares case-insensitively to decide how a map value is
	 * written.
	 */
	private static final String STRING_TYPE = "String";
	private static final String LIST_TYPE = "List";

	// Storage type specified for field value. 
	private enum STORAGE_TYPE{
		OBJECTSTORE
	}
	
	@Override
	public List<String> getValidators() {
		return Collections.emptyList();
	}
	
	@Override
	public List<Validator> getValidators(CloudMigrateInfo payload ) {
		return Collections.emptyList();
	}

	@Override
	public void loadData(Map<String, Object> inputParams, ConfigData configData)
			throws Exception {
		// Set OCI bucket details
		setConfigDataOfType(configData, inputParams, "SOURCE_HOST", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "SOURCE_HOST_WORK_DIR", STRING_TYPE);
		// FILES_LIST is the only list-valued key copied; every other key here is written as a
		// string.
		setConfigDataOfType(configData, inputParams, "FILES_LIST", LIST_TYPE);
		setConfigDataOfType(configData, inputParams, "UPLOAD_HOST", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "UPLOAD_HOST_WORK_DIR", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "SKIP_FILE_TRANSFER", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "HTTP_PROXY_HOST", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "HTTP_PROXY_PORT", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_HOST", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_BUCKET_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_FINGER_PRINT", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_NAMESPACE", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_PRIVATE_KEY", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_TENANCY_ID", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_USER_ID", STRING_TYPE);
	}
	
		
	/**
	 * Function to write configuration data variable of input specific type to configData
	 * @param configData
	 * @param inputParams
	 * @param key
	 * @param type
	 * @throws Exception 
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void setConfigDataOfType (ConfigData configData, Map<String, Object> inputParams, String key, String type) throws Exception {
			// A key that is absent, or whose value is not of the Java type named, is skipped with
			// no error; for example a String stored under FILES_LIST is not written.
			if(inputParams.containsKey(key)) {
				Object o = inputParams.get(key);
				if(type.equalsIgnoreCase(LIST_TYPE)){
					if(o instanceof List){
						ConfigDataUtil.writeListToConfigData(configData, key, (List) inputParams.get(key), configData.isVariableLocked(key));
					}
				} 
				else if(type.equalsIgnoreCase(STRING_TYPE)) {
					if(o instanceof String){
						setStringToConfigData(configData, (String)inputParams.get(key), key);
					}
				}
			}
	}

	@Override
	public String getDynamicDPName() {
		return "OCI_STORAGE_UPLOAD";
	}

	@Override
	public Map<String, Object> convert(CloudMigrateInfo payload)
			throws Exception {
		if(payload == null) {
			Exception e = new IllegalArgumentException("Lift Database payload is empty.");
			s_log.severe("Lift Database payload is empty.", e);
			throw e;
		}
		Map<String, Object> inputParams = new HashMap<String, Object>();

		// The action only has to be present; it is not copied into inputParams.
		if (isNullOrEmpty(payload.getAction())) {
			Exception e = new IllegalArgumentException(
					"Migrate action is not specified.");
			s_log.severe(e.getMessage(), e);
			throw e;
		}
		
		List<LiftInfo> lift_list = payload.getSource();
		if ((lift_list == null) || lift_list.isEmpty()) {
			Exception e = new IllegalArgumentException("Source details are mandatory.");
			s_log.severe("Source Database payload is empty.", e);
			throw e;
		}
			
		
		// Every source writes the same SOURCE_* keys, so with several sources the last one's
		// values win; because setInputParam drops nulls, a null value in a later source keeps the
		// earlier one.
		for(LiftInfo lift : lift_list) {

			// check connect info and store in inputParams map 
			DatabaseInfo dbInfo =lift.getDatabaseInfo();
			
			String srcDBTarget = dbInfo.getTargetName();
			String srcDBType   = dbInfo.getTargetType();

			DBTarget dbt = new DBTarget(srcDBTarget, srcDBType);
			// The source host comes from a repository lookup by database target name and type, not
			// from the payload.
			String hostTarget = dbt.getAbsoluteHostNamefromRepos();

			setInputParam(inputParams, "SOURCE_HOST", hostTarget);
			setInputParam(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", dbInfo.getHostCredName());
			setInputParam(inputParams, "SOURCE_HOST_WORK_DIR", lift.getStageDir());

			// Backup component name and location are passed on only when both are non-blank; their
			// presence later makes the file list optional and keeps FILES_LIST out of the map.
			if (lift.getSwlib() != null &&
					!ConfigDataUtil.isNullOrEmpty(lift.getSwlib().getName()) &&
					!ConfigDataUtil.isNullOrEmpty(lift.getSwlib().getLocation())) {
				String name = lift.getSwlib().getName();
				String location = lift.getSwlib().getLocation();
				// forwarded from the lift procedure
				setInputParam(inputParams, "BKP_COMP_ENTITY_NAME",name);
				setInputParam(inputParams, "BKP_COMP_ENTITY_LOCATION",location);
			}
		}
		
		
		// fetch the data transfer details once
		DataTransferInfo storage = payload.getStorage();
		if(storage == null) {
			Exception e = new IllegalArgumentException("Storage details are mandatory.");
			s_log.severe("Storage payload is empty.", e);
			throw e;
		}
		String storageType = storage.getType();
		// A blank storage type defaults to OBJECTSTORE; any other value must match an enum name
		// exactly, so objectstore in lower case is rejected.
		if(isNullOrEmpty(storageType))
			storageType = STORAGE_TYPE.OBJECTSTORE.toString();
		if (!isValidStorageType(storageType)) {
			Exception e = new IllegalArgumentException("Invalid storage type: " + storageType);
			s_log.severe("Invalid storage", e);
			throw e;
		}

		List<String> fileList = storage.getFiles();	
		
		// The request fails only when the file list is empty and no source set a backup component
		// key.
		if ((ConfigDataUtil.isNullOrEmpty( fileList) ) 
				&& !inputParams.containsKey("BKP_COMP_ENTITY_LOCATION") 
				&& ! inputParams.containsKey("BKP_COMP_ENTITY_NAME")) {
			Exception e = new IllegalArgumentException("No files listed for upload to object store.");
			s_log.severe("No files listed for upload to object store.", e);
			throw e;
		}

		// the file list is only passed on when no backup component entity is set
		if (!inputParams.containsKey("BKP_COMP_ENTITY_LOCATION") 
				&& ! inputParams.containsKey("BKP_COMP_ENTITY_NAME")) {
			setInputParam(inputParams, "FILES_LIST", fileList);
		}
		
		// =========================== Gateway Host setup goes here ====================================
		if ((isNullOrEmpty(storage.getGwayHostTarget())) || 
				isNullOrEmpty(storage.getGwayHostCredName()) || 
				(isNullOrEmpty(storage.getGwayStageDir()) && ! storage.isGwaySharesSourceFS())) {
			// No usable gateway host is specified, so the upload uses the source host
			// and its work directory, skipping the file transfer.
			setInputParam(inputParams, "UPLOAD_HOST", inputParams.get("SOURCE_HOST"));
			// The fallback copies the source values already in the map, so any SOURCE_* key that
			// was never set stays unset for the upload host too.
			setInputParam(inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", inputParams.get("SOURCE_HOST_NAMED_CREDENTIAL"));
			setInputParam(inputParams, "UPLOAD_HOST_WORK_DIR", inputParams.get("SOURCE_HOST_WORK_DIR"));
			setInputParam(inputParams, "SKIP_FILE_TRANSFER", "true");
		} else {
			// The gateway is used when it has a target and a credential and either a stage
			// directory or a shared file system; SKIP_FILE_TRANSFER is true only when it shares
			// the source file system. For example, with target and credential set, no stage
			// directory and sharing true, this branch runs, UPLOAD_HOST_WORK_DIR stays unset
			// because null is dropped, and SKIP_FILE_TRANSFER is true.
			setInputParam(inputParams, "UPLOAD_HOST", storage.getGwayHostTarget() );
			setInputParam(inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", storage.getGwayHostCredName() );
			setInputParam(inputParams, "UPLOAD_HOST_WORK_DIR", storage.getGwayStageDir() );
			setInputParam(inputParams, "SKIP_FILE_TRANSFER", (new Boolean(storage.isGwaySharesSourceFS())).toString());
		
		}
		// Used below to strip the scheme from the object store base URL.
		String httpsPrefix = "https://";
		// The flag is always recorded, but proxy host and port are added only when both are
		// present and non-blank, so the upload may get the flag with no proxy address.
		if (storage.isUseProxy()) {
			setInputParam(inputParams, "USE_PROXY_OCI_UPLOAD", "true");
			if (ConfigDataUtil.isNullOrEmpty(payload.getProxy())) {
				// no proxy details given
			} else {

				Map<String, String> proxy = payload.getProxy();
				
				// it has Proxy Info
					if (! proxy.containsKey("host")) {
						// no host don't set proxy
					} else {
						String proxyHost = proxy.get("host");
						if (isNullOrEmpty(proxyHost)) {
							//-- no proxy host, don't set any port either
						} else if (! proxy.containsKey("port")){
							//-- proxy host without proxy port, don't set proxy
						} else {
							String proxyPort = proxy.get("port");
							if (isNullOrEmpty(proxyPort)) {
								//------- has proxy host but proxy port is null; 
							} else{
								setInputParam(inputParams, "HTTP_PROXY_HOST", proxyHost);
								setInputParam(inputParams, "HTTP_PROXY_PORT", proxyPort);
							}
						}
					}
			}
		} else {
			setInputParam(inputParams, "USE_PROXY_OCI_UPLOAD", "false");
			
		}

		// PARALLELISM is added only when the storage section supplies a non-null value.
		setInputParam(inputParams, "PARALLELISM", storage.getParallelism());
		
		ObjectStoreInfo os = storage.getObjectstore();
		if(os == null) {
			Exception e = new IllegalArgumentException("Object store details are mandatory.");
			s_log.severe("No files listed for upload to object store.", e);
			throw e;
		}
		
		// do the simple check on the input of the object
		validateObjectStore(os);
		
		// remove https:// from the base url
		if (os.getBaseUrl().contains(httpsPrefix) || os.getBaseUrl().contains(httpsPrefix.toUpperCase())) {
			os.setBaseUrl(os.getBaseUrl().substring(httpsPrefix.length(), os.getBaseUrl().length()));
		}

		String namespace = os.getNamespace();
		// A non-blank namespace from the payload is used as given, and no call is made to OCI.
		if (ConfigDataUtil.isNullOrEmpty(namespace)) {
			// fetch the namespace from OCI when it was not given
			String tenantID = os.getTenantOcid();
			String userID = os.getUserOcid();
			String fingerPrint = os.getFingerprint();
			String privateKey = os.getPrivateKey();
			String ociHost = os.getBaseUrl();
		
			String httpProxyHost = inputParams.containsKey("HTTP_PROXY_HOST") ? (String) inputParams.get("HTTP_PROXY_HOST") : null;
			String httpProxyPort = inputParams.containsKey("HTTP_PROXY_PORT") ? (String) inputParams.get("HTTP_PROXY_PORT") : null;
			
			// Target and credential for the namespace call are chosen by their own non-blank
			// checks, separate from the UPLOAD_HOST choice above, falling back to the source host
			// values.
			String uploadHostTarget = !ConfigDataUtil.isNullOrEmpty(storage.getGwayHostTarget())? 
					storage.getGwayHostTarget(): 
					(String) inputParams.get("SOURCE_HOST");
			String uploadHostCredName = !ConfigDataUtil.isNullOrEmpty(storage.getGwayHostCredName()) ? 
					storage.getGwayHostCredName() : 
					(String) inputParams.get("SOURCE_HOST_NAMED_CREDENTIAL");
			namespace = getObjectStorageNamespace (tenantID, userID, fingerPrint, privateKey, ociHost, httpProxyHost, 
					httpProxyPort, uploadHostTarget, uploadHostCredName);
		}

		setInputParam(inputParams, "OCI_HOST", os.getBaseUrl());
		setInputParam(inputParams, "OCI_BUCKET_NAME", os.getBucketName());
		setInputParam(inputParams, "OCI_FINGER_PRINT", os.getFingerprint());
		// If fetching failed, null came back and setInputParam leaves OCI_NAMESPACE out of the
		// map.
		setInputParam(inputParams, "OCI_NAMESPACE", namespace);
		setInputParam(inputParams, "OCI_PRIVATE_KEY", os.getPrivateKey());
		setInputParam(inputParams, "OCI_TENANCY_ID", os.getTenantOcid());
		setInputParam(inputParams, "OCI_USER_ID", os.getUserOcid());
		
		return inputParams;
	}
	
    /**
     * Fetches the tenancy's object storage namespace by building a signed curl GET for /n/ on the
     * OCI host, wrapping it in a Perl script and running that on the upload host with its named
     * credential. Any exception, including a 4xx or 5xx status, is logged and null is returned
     * instead of being thrown.
     */
    private String getObjectStorageNamespace(String ociTenancyId, String ociUserId, String ociFingerPrint,
			String ociPrivateKey, String ociHost, String httpProxyHost, String httpProxyPort, String uploadHostTarget,
			String uploadHostCredName) throws ProcedureException {
    	String HTTP_RESPONSE_CODE = "HTTP_RESPONSE_CODE=";
    	String namespace = null, gmtDate = null;
        try {
            gmtDate = OCIConnectionUtil.getOciFormattedDate();

            // The keyId has the form tenancy/user/fingerprint, as OCI request signing expects.
            String keyId = ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;
            String baseUri = "/n/";
            StringBuffer sb = new StringBuffer();
            // The signing string has the date, (request-target) and host lines in the same order
            // as the headers list in the Authorization value, and the same date value is sent in
            // the date header; otherwise the signature does not verify.
            sb.append("date: ").append(gmtDate).append("\n");
            sb.append("(request-target): get ").append(baseUri).append("\n");
            sb.append("host: ").append(ociHost);
            String plainSign = sb.toString();
            String encodedSign = OCIConnectionUtil.getSignatureString(plainSign, OCIConnectionUtil.readPrivateKey(ociPrivateKey));
            sb.delete(0, sb.length());
            // The write-out format appends a final HTTP_RESPONSE_CODE= line after the body, which
            // the parsing below uses to tell the status from the body.
            sb.append("curl --tlsv1 -s --write-out \"\\nHTTP_RESPONSE_CODE=%{http_code}\\n\"");
            if (!ConfigDataUtil.isNullOrEmpty(httpProxyHost) && !ConfigDataUtil.isNullOrEmpty(httpProxyPort))
            {
               sb.append(" --proxy ").append(quoteForPerlShell(httpProxyHost + ":" + httpProxyPort));
            }
            sb.append(" -X GET ").append(quoteForPerlShell("https://" + ociHost + baseUri));
            sb.append(" -H ").append(quoteForPerlShell("date: " + gmtDate));
            sb.append(" -H \"Accept: application/json\"");
            String authHeader = "Authorization: Signature version=\"1\",keyId=\"" + keyId
                  + "\",algorithm=\"rsa-sha256\",headers=\"date (request-target) host\",signature=\""
                  + encodedSign + "\"";
            sb.append(" -H ").append(quoteForPerlShell(authHeader));
            StringBuffer perlScript = new StringBuffer();
            // Perl backticks run the command through the shell and capture its output, which is
            // printed so it comes back as the operation output.
            perlScript.append("my $json_out = `" + sb.toString() +"`;\n");
            perlScript.append("print \"$json_out\";");
            EMCredentialReference credRef =
               ConfigDataUtil.getCredentialReference(uploadHostCredName,uploadHostTarget,"host","HostCredsNormal");
            RemoteOperationResult opResult = ConfigUtil.executePerlScript(EMExecutionContext.getExecutionContext().getConnection(), uploadHostTarget, credRef, new String[]{}, perlScript.toString());
            String httpResponseCode = null;
            String result = opResult.getOutput().trim();
            s_log.warning("Namespace command response output: \n "+ result, new Object[]{result});
            // A non-blank line starting with HTTP_RESPONSE_CODE= gives the status; any other
            // non-blank line is taken as the body with double quotes removed, so with several body
            // lines the last one wins. Output "abc" then HTTP_RESPONSE_CODE=200 yields namespace
            // abc and code 200.
            String[] lines = result.split("\\r?\\n");
            for(int i = 0; i < lines.length; i++)
            {
               String line = lines[i].trim(); 
               if(!line.isEmpty())
               {
                  if(line.startsWith(HTTP_RESPONSE_CODE))
                  {
                     httpResponseCode = line.substring(HTTP_RESPONSE_CODE.length());
                  }else
                  {
                     namespace = line.replaceAll("\"","");
                  }
               }
            }
            if(null != httpResponseCode && null != namespace)
            {
               // Only the first digit is checked: 4xx and 5xx raise an error carrying the body,
               // and any other code returns the namespace.
               if(httpResponseCode.startsWith("4") || httpResponseCode.startsWith("5"))
               {
                  throw new IllegalArgumentException("Response status code: " + httpResponseCode + "\n Response: " + namespace);
               }else
               {
                  return namespace;
               }
            }else
            {
               throw new IllegalArgumentException("Unable to fetch the response body / status code from the GET request for OCI bucket namespace");
            }
        } catch(Exception e) {
            s_log.severe("Error while fetching OCI object storage bucket details: \n"+e.getMessage(), e);
        }
		return null;    	
	}

    /**
     * Quotes a value as a single shell argument for use inside a Perl backtick string.
     * @param value
     * @return the quoted value
     */
    private static String quoteForPerlShell(String value) {
        // Each single quote is closed, escaped and reopened for the shell, then backslash, $, @
        // and backtick are escaped so Perl interpolation in the backtick string leaves the text as
        // built. For it's the first step gives 'it'\''s', the second doubles the backslash, and
        // Perl turns it back, so the shell receives 'it'\''s'.
        String quoted = "'" + value.replace("'", "'\\''") + "'";
        return quoted.replace("\\", "\\\\").replace("$", "\\$").replace("@", "\\@").replace("`", "\\`");
    }

    /**
	 * @param os
	 * @throws Exception
	 */
	
	private void validateObjectStore(ObjectStoreInfo os) throws Exception {
		// Checks, in order, the six fields that the upload and signing need and stops at the first
		// blank one; namespace is left out because it can be fetched.
		validateInput("baseUrl", os.getBaseUrl());
		validateInput("bucketName", os.getBucketName());
		validateInput("fingerprint", os.getFingerprint());
		validateInput("privateKey", os.getPrivateKey());
		validateInput("tenantOcid", os.getTenantOcid());
		validateInput("userOcid", os.getUserOcid());

	}
	
	/**
	 * @param fieldName
	 * @param fieldValue
	 * @throws Exception 
	 */
	private void validateInput(String fieldName, String fieldValue) throws Exception {
		if(isNullOrEmpty(fieldValue)) {
			Exception e = new IllegalArgumentException("Value for " + fieldName + " is mandatory for object store.");
			s_log.severe("Value for " + fieldName + " is mandatory for object store.", e);
			throw e;
		}
	}

	/**
	 * Whitespace-only strings count as empty, so a value of spaces is treated like a missing one.
	 */
	public static boolean isNullOrEmpty(String str) {
		if (str == null || str.trim().equals(""))
			return true;
		return false;
	}

	/**
	 * @param inputParams
	 * @param varName
	 * @param varVal
	 */
	private void setInputParam(Map<String, Object> inputParams, String varName, Object varVal) {
		// Null values and blank names are dropped silently, so a key missing from the map means
		// not supplied.
		if (isNullOrEmpty(varName) || (varVal == null)) {
			// invalid handling
		} else {
			if (inputParams != null) {
				inputParams.put(varName, varVal);
			}
		}
	}

	/**
	 * Utility method
	 * 
	 * @param map
	 * @param keyValSep key-value separator to be used
	 * @return list of key-value entries
	 */
	private List<String> mapToList(Map<String, String> map, String keyValSep) {
		List <String> list = new ArrayList<String>();
		Set<String> keySet = map.keySet();
		for(String key:keySet) {
			String value = map.get(key);
			list.add(key + keyValSep +  value);
		}
		return list;
	}

	// utility method.
	public void setStringToConfigData(ConfigData configData, String ipValue, String nameInDP) throws Exception { 
		// Blank strings are not written, so they never replace a value already in configData.
		if(ipValue != null && !ipValue.trim().equals("")) {
			ConfigDataUtil.setStringToConfigData(configData, nameInDP, 
					ipValue, 
					configData.isVariableLocked(nameInDP));
		}
	}
	
	private boolean isValidStorageType(String storageType) {
		// Compares against each enum name with a case-sensitive equals.
		STORAGE_TYPE[] storageValues = STORAGE_TYPE.values();
		for(STORAGE_TYPE value:storageValues) {
			if(value.toString().equals(storageType))
				return true;
		}
		return false;
	}
}
