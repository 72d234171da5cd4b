/*
 * Prepares the data needed to upload dump files from a host to an object storage bucket, as one
 * step of a job procedure. execute sets the provisioning context, then reads the source data and
 * the FILES_LIST variable. If the upload host differs from the source host, it points the file
 * paths at the upload host stage directory, unless storage is shared, and removes the source stage
 * directory. It then builds the upload host target with credentials and creates the generated work
 * directory there. It reads each file's size and digest from a remote file, obtains a
 * pre-authenticated request URI, builds one signed curl argument string per file, and stores the
 * results in procedure variables and a remote file. The filesList and fileNameSizeDigestMap fields
 * carry state between these steps, so the digest map must be filled before the curl arguments are
 * built.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

import java.io.ByteArrayInputStream;
import java.security.PrivateKey;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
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
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.rec.RecUtils;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jettison.json.JSONObject;

/**
 * Initializes properties for the data upload procedure.
 *
 */
public class UploadDataInitializeDP extends AbstractUploadDataInitializeDP {
	
    /**
     * List of dump file paths on the remote box
     */
    private List<String> filesList;

    /**
     * Keyed by the trimmed file path as written in the digest file, with the value "size digest"
     * joined by one space; fetchFileSizeNDigest fills it, e.g. the line
     * "/stage/a.dmp:::xyz:::1024" gives key "/stage/a.dmp" and value "1024 xyz", and
     * getOciCurlCmds splits the value back on whitespace.
     */
    private Map<String, String> fileNameSizeDigestMap = new HashMap<String, String>();

    /**
     * The three steps run in a fixed order: updateFilesList needs the filesList read by
     * parseSourceData, and generateTargetList builds commands from the possibly rewritten paths.
     */
    public Object execute() throws ProcedureException {
        boolean ctxSet = false;
        try {
            //Set the context so that connection is available
            DbProvCommonProcedureUtil cmnUtil = new DbProvCommonProcedureUtil();
            // The flag records whether this call set the context, so the finally block clears only
            // a context it set itself.
            ctxSet = cmnUtil.setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
            parseSourceData();
            updateFilesList();
            generateTargetList();
        } catch (Exception e) {
            // An exception from any step is passed to logError here rather than being rethrown
            // from this method.
            logError(e.getMessage(), e);
        } finally {
            if (ctxSet)
                ProvisioningRequest.clearContext();
        }
        // Results are left in the procedure variables, so the return value is always null.
        return null;
    }

    /**
     * Common generic method to get values of a variable which is in List format
     *
     * @param varName
     * @return
     * @throws ProcedureException
     */
    private List<String> getListValues(String varName) throws ProcedureException {
        // Returns null, not an empty list, when the variable is absent or has no value;
        // parseSourceData then reports FILES_LIST through printAndCheck.
        List<String> list = null;
        final Variable<?> var = getExecData().getVar(varName);
        if (var == null || var.getValue() == null) {
            return list;
        }
        // The variable is assumed to hold a list of scalars whose actual values are Strings; any
        // other content fails with a ClassCastException.
        ListValue<ScalarValue> lv = (ListValue<ScalarValue>) var.getValue();
        final List<ScalarValue> listValues = lv.getValues();
        list = new ArrayList<String>(listValues.size());
        for (ScalarValue sv : listValues) {
            list.add((String) sv.getActualValue());
        }
        return list;
    }

    /**
     * Generic method to write a list of values to variable
     *
     * @param varName
     * @param value
     * @throws Exception
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void writeList(final String varName, final List<String> value) throws Exception
    {
        final ExecutionData data = getExecData();
        try
        {
            // Writes only to a variable that already exists in the execution data; for an unknown
            // name it logs a debug message and changes nothing.
            if (null != data.getVar(varName))
            {
                // The repository connection of the current execution context supplies the
                // configuration manager that creates the value objects.
                final Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
                final ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
                final ListValue tempValue = pcm.createListValue();
                ScalarValue scalarValue = null;
                String curr = null;
                final Iterator iter = value.iterator();
                while (iter.hasNext())
                {
                    curr = (String) iter.next();
                    // Null and empty entries are dropped, so the stored list can be shorter than
                    // the input, e.g. ["a", "", null, "b"] stores two values.
                    if (curr != null && !curr.equals(""))
                    {
                        scalarValue = pcm.createScalarValue();
                        scalarValue.setActualValue(curr);
                        tempValue.add(scalarValue);
                    }
                }
                // The new list replaces the variable's whole previous value.
                data.getVar(varName).setValue(tempValue);
            }
            else
            {
                writeDebugMsgToJobLog("Variable " + varName + " does not exist\n");
            }
        }
        catch (final Exception e)
        {
            // Failures are logged rather than rethrown, so the callers continue.
            logError("Error while writing value of variable " + varName + " to dp data " + e.toString(), e);
        }
    }

    /**
     * Prepares the upload host target list.
     *
     * @throws ProcedureException
     */
    private void generateTargetList() throws ProcedureException {
        // The upload host is added to REF_HOST_TARGET_LIST, and its credentials are attached to
        // the target.
        final TargetList destTgtList = getTargetList("REF_HOST_TARGET_LIST");
        final Target target = createTarget(destTgtList);
        EMCredentialReference credRef = null;
        target.setName(uploadHost);
        target.setType("host");

        writeDebugMsgToJobLog("\nGenerating target list\n");
        try {
            writeDebugMsgToJobLog("\nCreate host target :" + uploadHost + "\n");

            // Uses the named credential from UPLOAD_HOST_NAMED_CREDENTIAL when one is set;
            // otherwise uses the HostCredsNormal preferred set of the host.
            credRef = getCredentialReference(getVariableValueAsString("UPLOAD_HOST_NAMED_CREDENTIAL"), uploadHost, "host", "HostCredsNormal");

            addEMCredRefToTarget(target, "HOST_CREDS", credRef);
            writeDebugMsgToJobLog("Host credentials set successfully.\n");

            // The work directory must exist before later steps write the pre-authenticated request
            // JSON and curlCmds.log into it, and the digest map must be filled before
            // getOciCurlCmds looks up each file.
            createRemoteDirectory(credRef);
            fetchFileSizeNDigest(credRef);
            List<String> ociCurlCmds = getOciCurlCmds();
            writeRemoteCurlCmdFile(ociCurlCmds, credRef);
            // The target is added only when every step above completes without throwing.
            destTgtList.add(target);
        } catch (EMCredentialException e) {
            logError("Exception occured while fetching the host credentials. " + e.getMessage());
        } catch (CredentialException e) {
            logError("Exception occured while setting credentials. " + e.getMessage());
        } catch (Exception e) {
            logError("Exception while getting file digest: " + e.getMessage());
        }
    }

    /**
     * A non-empty credName always wins, and the credential set name is used only when credName is
     * null or empty. A value such as "CRED:OWNER" splits into name CRED and owner OWNER, while a
     * bare "CRED" is owned by the current EM user. If both credName and credSetName are empty, it
     * returns null and saves nothing. Any reference that is built is saved through the credential
     * service before it is returned.
     */
    private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName) throws EMCredentialException {
        final String prefCredSetName;
        EMCredentialReference emCredRef = null;

        prefCredSetName = DbProvCommonUtil.isNullOrEmpty(credName) ? credSetName : null;
        if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
            if (!DbProvCommonUtil.isNullOrEmpty(targetType)) {
                // A set-based reference is built only when a target type is given, and it is bound
                // to a target only when targetName is non-empty.
                final EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
                if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
                    credRefForCredSet.setTargetName(targetName);
                }
                emCredRef = credRefForCredSet;
            }
        } else if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
            String sCredName = null;
            String sCredOwner = null;

            if (credName.indexOf(":") != -1) {
                // Only the first two parts of the split are used.
                final java.util.List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
                sCredName = credList.get(0);
                sCredOwner = credList.get(1);
            } else {
                sCredName = credName;
                sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
            }
            emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
        }
        if (null != emCredRef) {
            // Saving the reference on the repository connection lets later remote operations use
            // it.
            EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
        }
        return emCredRef;
    }

    /**
     * Generates the curl arguments for uploading each dump file through the
     * pre-authenticated request URL and stores them in the procedure data.
     *
     * @return the curl arguments, or null on error
     * @throws ProcedureException
     */
    private List<String> getOciCurlCmds() throws ProcedureException {
        // Builds the curl argument strings for a PUT of each file to the path under the
        // pre-authenticated request URI. Each request is signed over the date, host, content type,
        // size and digest of that file.
        List<String> curlCmds = null;
        try {
            // The same date is used in every file's signing string.
            final String gmtDate = OCIConnectionUtil.getOciFormattedDate();
            setVariableValue("OCI_GMT_DATE", gmtDate );
            writeDebugMsgToJobLog("OCI_GMT_DATE:" + gmtDate + "\n");

            // The key id has the form tenancy/user/fingerprint.
            String keyId = ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;
            setVariableValue("OCI_KEY_ID", keyId);
            writeDebugMsgToJobLog("OCI_KEY_ID:" + keyId + "\n");

            String ociSignHeaders = "(request-target) date host content-type content-length x-content-sha256";
            setVariableValue("OCI_SIGNATURE_HEADERS", ociSignHeaders);
            writeDebugMsgToJobLog("OCI_SIGNATURE_HEADERS:" + ociSignHeaders + "\n");

            // The access URI returned by generatePARUrl is the prefix of every object path, so
            // each object path is that URI followed by the file name.
            String baseUri = generatePARUrl();
            List<String> ociFiles = new ArrayList<>();
            List<String> swiftObsFiles = new ArrayList<>();
            List<String> signingStrings = new ArrayList<>();
            curlCmds = new ArrayList<>();
            String httpsPrefix = "https://";
            if(ociHost.contains(httpsPrefix) || ociHost.contains(httpsPrefix.toUpperCase()))
            {
                ociHost = ociHost.substring(httpsPrefix.length(), ociHost.length());
            }
            // The Swift URL replaces the first "objectstorage" in the host with
            // "swiftobjectstorage" and appends /v1/namespace/bucket/.
            String swiftObjectUrl = httpsPrefix + ociHost.replaceFirst("objectstorage", "swiftobjectstorage") + "/v1/" + ociNamespace + "/" + ociBucketName + "/";
            // The private key is read once and reused for every file's signature.
            PrivateKey privateKey = OCIConnectionUtil.readPrivateKey(ociPrivateKey);
            for (String filePath : filesList) {
                String fileName = stripDumpFileName(filePath);
                String ociFileName = baseUri + fileName;
                ociFiles.add(ociFileName);
                swiftObsFiles.add(swiftObjectUrl+ fileName);
                writeDebugMsgToJobLog("Local File: " + filePath + "\n");
                writeDebugMsgToJobLog("OCI object path: " + ociFileName + "\n");

                // The lookup key is the trimmed path, so it must match a path in the digest file
                // exactly; a missing entry throws and stops the building of all commands.
                String lengthDigest = fileNameSizeDigestMap.get(filePath.trim());
                if (lengthDigest == null) {
                    throw new Exception("No size and digest found for file: " + filePath);
                }
                // After the split, index 0 holds the size and index 1 the digest, in that order.
                String[] lengthDigestArr = lengthDigest.split("\\s+");

                //get signing string
                StringBuffer sb = new StringBuffer();
                // The lines follow the order of the OCI_SIGNATURE_HEADERS list, and the last line
                // has no trailing newline.
                sb.append("(request-target): put ").append(ociFileName).append("\n");
                sb.append("date: ").append(gmtDate).append("\n");
                sb.append("host: ").append(ociHost).append("\n");
                sb.append("content-type: application/json").append("\n");
                sb.append("content-length: ").append(lengthDigestArr[0]).append("\n");
                sb.append("x-content-sha256: ").append(lengthDigestArr[1]);
                String plainSign = sb.toString();
                String encodedSign = OCIConnectionUtil.getSignatureString(plainSign, privateKey);
                signingStrings.add(encodedSign);

                StringBuffer curlCmd = new StringBuffer();
                // --write-out adds an HTTP_RESPONSE_CODE=<code> line to the curl output, where the
                // code can be read.
                String writeOut = "\"\\nHTTP_RESPONSE_CODE=%{http_code}\\n\"";
                curlCmd.append("-v --tlsv1 --write-out "+writeOut);
                // A proxy is added only when both the proxy host and the proxy port are set.
                if (!DbProvCommonUtil.isNullOrEmpty(proxyHost) && !DbProvCommonUtil.isNullOrEmpty(proxyPort)) {
                    curlCmd.append(" --proxy ").append(RecUtils.getEscapedOutputForPerl(proxyHost + ":" + proxyPort));
                }
                //escape the file path for use from perl
                curlCmd.append(" --data-binary \"@").append(RecUtils.getEscapedOutputForPerl(filePath)).append("\" -X PUT -sS https://").append(RecUtils.getEscapedOutputForPerl(ociHost + ociFileName));
                //for unix based systems add digest to the header to verify integrity
                if (!m_windows) {
                    // This is the same digest value that was signed in the x-content-sha256 line.
                    curlCmd.append(" -H 'Content-MD5: ").append(lengthDigestArr[1]).append("'");
                }
                String curlCmdString = curlCmd.toString();
                curlCmds.add(curlCmdString);
            }

            // Both file list variables receive the Swift object URLs.
            writeList("OCI_FILES_LIST", swiftObsFiles);
            writeList("SWIFT_OBS_FILES_LIST", swiftObsFiles);
            writeList("OCI_CURL_ARGS_LIST", curlCmds);
            writeDebugMsgToJobLog("SWIFT_OBS_FILES_LIST:" + swiftObsFiles + "\n");
        } catch (Exception e) {
            // On any error the method returns null; variables written before the failure keep
            // their values.
            logError("Error while processing OCI REST api data " + e.toString(), e);
            return null;
        }

        return curlCmds;
    }

    /**
     * Creates a pre-authenticated request with a signed POST to /n/<namespace>/b/<bucket>/p, sent
     * by curl from the upload host. First a Perl script writes the JSON body to a remote file and
     * reports its digest and size for signing. Then a second script runs the helper's ociMultipart
     * with the curl arguments. The last output line that contains accessUri is parsed as JSON, and
     * its accessUri value is returned.
     */
    private String generatePARUrl() throws Exception{
        final String gmtDate = OCIConnectionUtil.getOciFormattedDate();
        setVariableValue("OCI_GMT_DATE", gmtDate );
        writeDebugMsgToJobLog("OCI_GMT_DATE:" + gmtDate + "\n");

        String keyId = ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;
        setVariableValue("OCI_KEY_ID", keyId);
        writeDebugMsgToJobLog("OCI_KEY_ID:" + keyId + "\n");

        String ociSignHeaders = "(request-target) date host content-type content-length x-content-sha256";
        setVariableValue("OCI_SIGNATURE_HEADERS", ociSignHeaders);
        writeDebugMsgToJobLog("OCI_SIGNATURE_HEADERS:" + ociSignHeaders + "\n");
        String baseUri = "/n/"+ociNamespace+"/b/"+ociBucketName;
        // The nanoTime suffix makes the request name, and so the JSON file name, differ between
        // calls.
        String parName = "EM_OBJECT_UPLOAD_"+System.nanoTime();
        String parReqBody = getPARRequestBody(parName);
        String parReqJsonFile = m_genWorkDir+m_pathSep+parName+".json";
        // If the remote script exits non-zero the map is empty, and the null digest and size go
        // into the headers below.
        Map<String, String> digestSize = writePARRequesAndGetDigest(getOciHelperFileContent(), parReqJsonFile, parReqBody);
        String digest = digestSize.get("digest");
        String size = digestSize.get("size");
        PrivateKey privateKey = OCIConnectionUtil.readPrivateKey(ociPrivateKey);
        String endPoint = baseUri+"/p";
        writeDebugMsgToJobLogWithNewLine("OCI create pre auth endpoint: " + endPoint);

        //get signing string
        StringBuffer sb = new StringBuffer();
        sb.append("(request-target): post ").append(endPoint).append("\n");
        sb.append("date: ").append(gmtDate).append("\n");
        sb.append("host: ").append(ociHost).append("\n");
        sb.append("content-type: application/json").append("\n");
        sb.append("content-length: ").append(size).append("\n");
        sb.append("x-content-sha256: ").append(digest);
        String plainSign = sb.toString();
        String encodedSign = OCIConnectionUtil.getSignatureString(plainSign, privateKey);
        StringBuffer curlCmd = new StringBuffer();
        // This argument string is embedded in a Perl variable, so header values are wrapped in
        // backslash-escaped double quotes, unlike the per-file commands.
        curlCmd.append(RecUtils.getEscapedOutputForPerl("-v --tlsv1"));
        curlCmd.append(" ");
        curlCmd.append(RecUtils.getEscapedOutputForPerl(OCIUploadConstants.constructWriteOutCurlArgs(OCIUploadConstants.OUT_ARGS)));
        if (!DbProvCommonUtil.isNullOrEmpty(proxyHost) && !DbProvCommonUtil.isNullOrEmpty(proxyPort)) {
            curlCmd.append(" --proxy ").append(RecUtils.getEscapedOutputForPerl(proxyHost + ":" + proxyPort));
        }
        curlCmd.append(" --data-binary \\@").append(RecUtils.getEscapedOutputForPerl(parReqJsonFile)).append(" -X POST -sS https://").append(RecUtils.getEscapedOutputForPerl(ociHost + endPoint));
        curlCmd.append(" -H \\\"date: ").append(gmtDate).append("\\\"");
        curlCmd.append(" -H \\\"content-type: application/json\\\"");
        curlCmd.append(" -H \\\"content-length: ").append(size).append("\\\"");
        curlCmd.append(" -H \\\"x-content-sha256: ").append(digest).append("\\\"");
        StringBuilder authHeader = new StringBuilder();
        // Builds Signature
        // version="1",keyId="...",algorithm="rsa-sha256",headers="...",signature="...", escaped
        // for Perl.
        authHeader.append("Signature version=\\\"1\\\",keyId=\\\"").append(keyId).append("\\\",algorithm=\\\"rsa-sha256\\\",headers=\\\"");
        authHeader.append(ociSignHeaders).append("\\\",signature=\\\"").append(encodedSign).append("\\\"");
        curlCmd.append(" -H \\\"Authorization: ").append(RecUtils.getEscapedOutputForPerl(authHeader.toString())).append("\\\"");

        String ociHelper = getOciHelperFileContent();
        String perlScript = generatePARPerl(ociHelper, curlCmd.toString(), m_genWorkDir+m_pathSep+"parresp_"+System.nanoTime()+".out");
        String output = executeRemotePerl(perlScript);
        String result = output.trim();
        String[] lines = result.split("\\r?\\n");
        String parResp = null;
        // When several lines contain accessUri, the last one is used.
        for (int i=0;i< lines.length;i++){
            String line = lines[i].trim();
            if(!line.isEmpty()&&line.contains("accessUri")){
                parResp = line;
            }
        }
        if (parResp == null) {
            throw new Exception("Unable to create the pre-authenticated request. Output: " + result);
        }
        ObjectMapper oMap = new ObjectMapper();
        Map<String, String> parRespBody = new HashMap<>();
        // Jackson reads the JSON line into a plain HashMap, so nested values are not typed as
        // Strings.
        parRespBody = oMap.readValue(parResp, parRespBody.getClass());
        if(parRespBody.containsKey("accessUri")){
            return parRespBody.get("accessUri");
        }
        return null;
    }

    /**
     * The helper content comes first so that ociMultipart is defined before the variable
     * declarations and the call that follow it.
     */
    private String generatePARPerl(String helper, String curlArgs, String outFileName) throws Exception{
        StringBuffer script = new StringBuffer(helper);
        script.append("\n");
        script.append(createPerlVariableDeclaration("CURL_ARG", curlArgs, false));
        script.append("\n");
        script.append(createPerlVariableDeclaration("OUT_FILE_NAME", outFileName));
        script.append("\n");
        script.append(createPerlMethodCall("ociMultipart", "CURL_ARG","OUT_FILE_NAME"));
        script.append("\n");
        script.append("exit(0)");
        return script.toString();
    }

    /**
     * The JSON body carries name, accessType AnyObjectWrite and timeExpires; accumulate on a fresh
     * object adds each key once.
     */
    private String getPARRequestBody(String parName) throws Exception{
        JSONObject parObject = new JSONObject();
        parObject.accumulate("name", parName);
        parObject.accumulate("accessType","AnyObjectWrite" );
        parObject.accumulate("timeExpires", getExpiryDate());

        return parObject.toString();
    }

    /**
     * Adds one calendar day to the current time in the default time zone, then formats the result
     * in UTC as yyyy-MM-dd'T'HH:mm:ss'Z'.
     */
    private String getExpiryDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        //Expire one day from now
        Date currentDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date expiryDate = cal.getTime();

        return sdf.format(expiryDate);
    }

    /**
     * Runs writeFileAndDigest on the upload host to write content to fileName, then reads the
     * output lines. A line containing Digest or Size gives the text between its first and second
     * colons, trimmed, e.g. "Size: 120" gives "120". The map is filled only when the script exits
     * with 0.
     */
    private Map<String, String> writePARRequesAndGetDigest(String helper, String fileName, String content) throws Exception{
        StringBuffer script = new StringBuffer(helper);
        script.append("\n");
        script.append(createPerlVariableDeclaration("fileName", fileName));
        script.append("\n");
        script.append(createPerlVariableDeclaration("content", content));
        script.append("\n");
        script.append(createPerlMethodCall("writeFileAndDigest", "fileName", "content"));
        script.append("\n");
        script.append("exit(0)");

        String perlFile = script.toString();
        RemoteOperationResult result = ConfigUtil.executePerlScript(uploadHost, "host", credRef, perlFile, null);
        Map<String, String> opMap = new HashMap<>();
        if(result.getExitVal() == 0){
            String op = result.getOutput();
            String[] tokens = op.split("\n");
            for(String t: tokens){
                String v = t.split(":")[1];
                if(t.contains("Digest")){
                    opMap.put("digest",v.trim());
                }
                if(t.contains("Size")){
                    opMap.put("size",v.trim());
                }
            }
        }
        return opMap;
    }

    private String stripDumpFileName(String dumpFile) {
        return stripDumpFileName(dumpFile, m_pathSep);
    }

    /**
     * Returns the text after the last separator, or the whole string if the separator is absent,
     * e.g. "/u01/stage/exp01.dmp" with "/" gives "exp01.dmp"; null and empty input are returned
     * unchanged.
     */
    private String stripDumpFileName(String dumpFile, String pathSep) {
        if (dumpFile != null && !dumpFile.isEmpty()) {
            int lastIndex = dumpFile.lastIndexOf(pathSep);
            return dumpFile.substring(lastIndex + 1, dumpFile.length());
        } else
            return dumpFile;
    }

    public void createRemoteFile(final oracle.sysman.emSDK.job.model.Target target, final String fileContent, final String destFile, final EMCredentialReference credref) throws ProcedureException {
        try {
            // The length passed to putFile is the UTF-8 byte count, which can exceed the character
            // count.
            final byte[] contents = fileContent.getBytes("UTF-8");
            final ByteArrayInputStream bis = new ByteArrayInputStream(contents);
            getExecutionContext().putFile(target, bis, contents.length, destFile, credref, false);
        } catch (Exception e) {
            // Errors are logged, not rethrown, so the callers go on to their next steps.
            logError("Error: Unable to create the file on the remote box. " + e.getMessage());
        }
    }

    /**
     * Writes one argument string per line to curlCmds.log in the generated work directory, then
     * stores that path in OCI_CURL_ARGS_FILE.
     */
    private void writeRemoteCurlCmdFile(List<String> ociCurlCmds, EMCredentialReference credRef) throws ProcedureException {
        StringBuffer sb = new StringBuffer();
        for (String cmd : ociCurlCmds)
            sb.append(cmd).append("\n");
        oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(uploadHost, "host");

        //write all curl commands to a file in generated work dir
        String destFile = m_genWorkDir + m_pathSep + "curlCmds.log";
        createRemoteFile(tgt, sb.toString(), destFile, credRef);
        writeDebugMsgToJobLog("Successfully created the curl arguments file at " + destFile + "\n");
        try {
            setVariableValue("OCI_CURL_ARGS_FILE", destFile);
        } catch (LockedVariableException e) {
            logError("Unable to write the value for OCI_CURL_ARGS_FILE variable to procedure data. " + e.getMessage());
        }
    }

    /**
     * Reads the digest file named by DIGEST_OUT_FILE_NAME from the upload host. Each line has the
     * form name:::digest:::size, and the map value reverses this to size first.
     */
    private void fetchFileSizeNDigest(EMCredentialReference credsRef) throws Exception {
        String splitToken = ":::";
        String digestOutFile = getVariableValueAsString("DIGEST_OUT_FILE_NAME");

        String digestContent = ConfigUtil.getRemoteFile(getConn(), uploadHost, digestOutFile, credsRef);
        if (ConfigDataUtil.isNullOrEmpty(digestContent)) {
            logError("Error calculating digest.");
        }
        writeDebugMsgToJobLogWithNewLine("File Name" + splitToken + "Digest" + splitToken + "Size");
        writeDebugMsgToJobLogWithNewLine("_________________________");
        writeDebugMsgToJobLog(digestContent + "\n");
        // Splits on both CRLF and LF line ends, so a file written on Windows parses the same way.
        String[] lines = digestContent.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
            if (!lines[i].trim().isEmpty()) {
                String[] tokens = lines[i].split(splitToken);
                if (tokens.length != 3) {
                    logError("Error parsing digest content: " + lines[i]);
                }
                String fileName = tokens[0];
                String digest = tokens[1];
                String size = tokens[2];
                // A line with any empty field adds no entry to the map.
                if (!ConfigDataUtil.isNullOrEmpty(fileName) && !ConfigDataUtil.isNullOrEmpty(size) && !ConfigDataUtil.isNullOrEmpty(digest)) {
                    fileNameSizeDigestMap.put(fileName.trim(), size.trim() + " " + digest.trim());
                }
            }
        }
    }

    /**
     * Also reads and checks the list of files to upload
     */
    @Override
    protected void parseSourceData() throws Exception{
        // The superclass call sets the inherited fields, such as uploadHost, that later steps use.
        super.parseSourceData();
        filesList = getListValues("FILES_LIST");

        List<String> missing = new ArrayList<>();
        // missing collects the names that printAndCheck reports as absent.
        printAndCheck("FILES_LIST", filesList, missing, true, true);
        if (!isNullOrEmpty(missing))
            logError("Missing mandatory parameters: " + missing);
    }

    /**
     * True for null, an empty String or an empty Collection; any other object gives false.
     */
    private boolean isNullOrEmpty(Object value) {
        if (value == null) {
            return true;
        } else if (value instanceof String) {
            return ((String) value).isEmpty();
        } else if (value instanceof Collection) {
            return ((Collection) value).isEmpty();
        }
        return false;
    }

    /*
     * Compares the source and upload hosts. If they differ, updates the files list to the upload host
     * stage directory when storage is not shared, and removes the source stage directory.
     *
     */
    private void updateFilesList() throws ProcedureException {
        try {
            String sourceHost = getVariableValueAsString("SOURCE_HOST");
            String uploadStageDir = getVariableValueAsString("UPLOAD_HOST_STAGE_DIR");
            //source host and upload host are not the same
            if (!uploadHost.equals(sourceHost)) {
                writeDebugMsgToJobLog("\nUpload host is different than source host " + sourceHost + "\n");
                //in non-shared environments, update the files list with upload host stage dir path
                if (!sharedFileStorage) {
                    writeDebugMsgToJobLog("Updating the path of files with the stage directory " + uploadStageDir + "\n");
                    List<String> updatedFiles = new ArrayList<>();
                    // The separator comes from the source host's OS because the paths were written
                    // there, while the new path uses the upload host's m_pathSep, e.g.
                    // "C:\dump\a.dmp" becomes uploadStageDir + m_pathSep + "a.dmp".
                    String srcPathSep = ConfigUtil.isTargetOSUnix(getConn(), sourceHost, "host") ? "/" : "\\";
                    for (String filePath : filesList) {
                        String fileName = stripDumpFileName(filePath, srcPathSep);
                        updatedFiles.add(uploadStageDir + m_pathSep + fileName);
                    }
                    filesList = updatedFiles;
                    writeDebugMsgToJobLog("Updated FILES_LIST: " + filesList + "\n");
                }
                // The source stage directory is removed whenever the hosts differ, whether or not
                // storage is shared.
                EMCredentialReference credRef = getCredentialReference(getVariableValueAsString("SOURCE_HOST_NAMED_CREDENTIAL"), sourceHost, "host", "HostCredsNormal");

                String srcStageDir = getVariableValueAsString("SOURCE_HOST_STAGE_DIR");
                writeDebugMsgToJobLog("Removing the source stage directory: " + srcStageDir + "\n");
                RemoteOperationResult result = ConfigUtil.deleteRemoteHostDirectory(sourceHost, "host", credRef, new String[]{srcStageDir});
                writeDebugMsgToJobLog("Result exit value: '" + result.getExitVal() + "' Output: " + result.getOutput() + "\n");
            }
        } catch (Exception e) {
            logError("Error while processing files list: " + e.getMessage());
        }
    }

    /**
     * Creates the generated work directory on the upload host.
     *
     * @param credsRef
     * @throws ProcedureException
     */
    private void createRemoteDirectory(EMCredentialReference credsRef) throws ProcedureException {

        // Sends a Perl script to the upload host that uses mkpath to create m_genWorkDir with any
        // missing parents; a failed mkpath dies, giving a non-zero exit code.
        oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(uploadHost, "host");

        final String PERL_COMMAND = "%perlbin%/perl";
        StringBuffer input = new StringBuffer();
        input.append("#!/usr/bin/perl\n");
        input.append("use File::Path;\n");
        // The path is escaped so that it stays inside the single-quoted Perl literal.
        input.append("mkpath('" + quotePerlSingle(m_genWorkDir) + "')  or die (\"Error: Unable to create the working directory $!\" );\n");
        input.append("exit 0; \n");
        String script = input.toString();
        String[] output = new String[1];

        try {
            int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0], tgt, credsRef, script, output);
            if (code != 0) {
                logError("Error: Unable to create the working directory on the remote box. Ensure the directory is not present.");
            } else {
                writeDebugMsgToJobLog("Created the remote directory successfully\n");

            }
        } catch (RemoteOperationException e) {
            logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
        } catch (CommException e) {
            logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
        }
    }

    /**
     * Backslashes are escaped before single quotes, so the escape added for a quote is not
     * doubled, e.g. a'b\c becomes a\'b\\c; a null value becomes "null".
     */
    private static String quotePerlSingle(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

}
