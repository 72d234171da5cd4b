/*
 * Uploads extract files to an OCI object storage bucket and deletes local files whose transfer
 * already succeeded, reporting each file as a JSON line on standard output. main reads the last
 * line of standard input and splits it on ":::" into credential JSON, keyed by analytic id, and a
 * JSON list of file records. It sorts the files by transferStatus, runs all uploads and then all
 * deletions. Each upload builds a bucket URL from the base URL, namespace, bucket and destination
 * name, and sends the file with a PUT through invokeOCIRest. The namespace is fetched with a GET
 * only when missing and is then cached in that credential map. Per-file errors go into the
 * record's "error" field and the loop moves on.
 */
package oracle.sysman.db.gefframework.pojo.fwk;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import oracle.sysman.emInternalSDK.cloud.rest.RestManager;
import oracle.sysman.emInternalSDK.cloud.rest.RestManagerFactory;
import oracle.sysman.emInternalSDK.cloud.rest.RestManagerType;
import oracle.sysman.emInternalSDK.cloud.rest.RestProviderType;
import oracle.sysman.emInternalSDK.cloud.rest.cred.CloudRestCredential;
import oracle.sysman.emInternalSDK.cloud.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestResponse;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Executor of the container for file transfer.
 * This class executes the standard transfer logic to upload all extracts to cloud. (OCI bucket).
 */
public class TransferExecutor {

    private static Logger logger = Logger.getLogger(TransferExecutor.class);

    /**
     * Property keys understood by invokeOCIRest; callers fill them into a Properties object.
     */
    private static final String METHOD = "method";
    private static final String HTTP_GET = "GET";
    private static final String HTTP_PUT = "PUT";
    private static final String BASE_URI = "baseUri";
    private static final String ENDPOINT = "endpoint";
    private static final String RELATIVE_PATH = "relativePath";
    private static final String PAYLOAD_PATH = "payloadFilePath";
    private static final String PAYLOAD = "payload";

    /**
     * Keys read from each per-analytic credential map to build the OCI credential.
     */
    private static final String FINGERPRINT = "fingerprint";
    private static final String TENANCY_OCID = "tenancyOCID";
    private static final String USER_OCID = "userOCID";
    private static final String PRIVATE_KEY = "privateKey";

    private static final String CRED_BUCKET = "ociBucketName";
    private static final String CRED_NAMESPACE = "namespace";
    private static final String CRED_BASE_URI = "baseUrl";

    /**
     * Values of a file's transferStatus: 0 marks a file for deletion, 3 or 9 for upload, and any
     * other value leaves the file untouched.
     */
    private static int TRANSFER_SUCCESS = 0;
    private static int TRANSFER_READY = 3;
    private static int TRANSFER_ERROR = 9;

    public static void main(String[] args) throws Exception {
        System.out.println("\n--- start GEF Transfer ---");
        String srcFiles = null;
        Scanner in =  new Scanner(System.in);
        while(in.hasNextLine()) {
            srcFiles = in.nextLine();
        }
        String[] payload = null;
        if (srcFiles == null) {
            System.out.println("ERROR - invalid STDIN param");
            return;
        }
        // The first part is the credential JSON and the second the file list, for example
        // {"a1":{...}}:::[{"analyticId":"a1",...}].
        payload = srcFiles.split(":::");
        Map<String, Map<String,String>> credInfo = (Map<String, Map<String,String>>) getObject(payload[0], new TypeReference<HashMap<String,HashMap<String,String>>>(){});
        List<Map<String,String>> filesInfo = (List<Map<String,String>>) getObject(payload[1], new TypeReference<ArrayList<HashMap<String,String>>>(){});
        if (credInfo == null || filesInfo == null) {
            System.out.println("ERROR - invalid STDIN param");
            return;
        }
        List<Map<String,String>> filesToUpload = new ArrayList<Map<String,String>>();
        List<Map<String,String>> filesToDelete = new ArrayList<Map<String,String>>();
        for (Map<String,String> file : filesInfo) {
            // transferStatus must be present and numeric; otherwise Integer.valueOf throws and the
            // run stops before any transfer.
            int status = Integer.valueOf(file.get("transferStatus"));
            if (status == TRANSFER_SUCCESS) {
                filesToDelete.add(file);
            }
            else if ((status == TRANSFER_READY) || (status == TRANSFER_ERROR)) {
                filesToUpload.add(file);
            }
        }
        System.out.println("Files to upload: " + filesToUpload.size());
        System.out.println("Files to delete: " + filesToDelete.size());
        // Uploads run before deletions, and each list is handled independently of how the other
        // went.
        uploadFiles(filesToUpload, credInfo);
        deleteFiles(filesToDelete);
        System.out.println("\n--- end GEF Transfer ---");
    }

    public static Object getObject(String json, Class<?> valueType) {
        Object obj = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            obj = mapper.readValue(json,valueType);
        } catch (IOException iox) {
            logger.severe("Error in converting object to json: "+json,iox);
        }
        return (obj);
    }

    /**
     * Like the other overload but with a TypeReference, which keeps the generic map and list
     * types; returns null on a parse error.
     */
    public static Object getObject(String json, TypeReference<?> valueTypeRef) {
        Object obj = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            obj = mapper.readValue(json,valueTypeRef);
        }
        catch (IOException iox) {
            logger.severe("Error in converting object to json: "+json,iox);
        }
        return (obj);
    }

    /**
     * Unlike the extract side, null fields are kept here; returns null if serialization fails.
     */
    public static String getJson(Object obj) {
        String json = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            json = mapper.writeValueAsString(obj);
        }
        catch (IOException iox) {
            logger.severe("Error in converting object to json: "+obj.toString(),iox);
        }
        return (json);
    }

    private static void uploadFile(Map<String, String> currFile, Map<String,String> credInfo) throws Exception {
        // A file whose analyticId has no credentials gets a null map here; the exception is caught
        // by uploadFiles and stored as the file's error.
        if (credInfo == null || credInfo.isEmpty()) {
            throw new IllegalArgumentException("OCI bridge missing");
        }
        String fileName = currFile.get("transferFileName");
        String fileLoc = currFile.get("transferFileLocation");
        String destName = currFile.get("transferDestFilename");

        // The file is read straight from the path in transferFileName.
        String sourcePath = fileName;

        OCICredential ociCred = new OCICredential();
        ociCred.setFingerprint(credInfo.get(FINGERPRINT));
        ociCred.setPrivateKey(credInfo.get(PRIVATE_KEY));
        ociCred.setTenancyOCID(credInfo.get(TENANCY_OCID));
        ociCred.setUserOCID(credInfo.get(USER_OCID));

        Properties restProps = new Properties();
        restProps.put(METHOD, HTTP_PUT);

        // look up the namespace once and cache it in the credential map
        String namespace = credInfo.get(CRED_NAMESPACE);
        if (namespace == null || namespace.isEmpty()) {
            namespace = getOCINamespace(ociCred, credInfo.get(CRED_BASE_URI));
            // credInfo is the map held inside the outer credential map, so later files with the
            // same analyticId reuse this namespace without another GET.
            credInfo.put(CRED_NAMESPACE,namespace);
        }
        String baseURI = String.format("%s/n/%s/b/%s/o/",credInfo.get(CRED_BASE_URI),credInfo.get(CRED_NAMESPACE),credInfo.get(CRED_BUCKET));

        restProps.put(PAYLOAD_PATH, sourcePath);

        if (destName == null) {
            System.out.println("WARNING: Destination name is missing. Using random name to upload file.");
            // The fallback name is "GEF_" plus the current time in milliseconds.
            destName = "GEF_" + System.currentTimeMillis();
        }

        String endpoint = baseURI + destName;
        restProps.put(ENDPOINT, endpoint);
        // The full object URL is stored in the file record so the printed Transfer Result shows
        // where the file went.
        currFile.put("transferLocation", endpoint);
        // restProps hold only the method, payload path and endpoint, so this log line carries no
        // key material.
        System.out.println("Transfer Log: " + getJson(restProps));

        CloudRestResponse response = null;
        try {
            response = invokeOCIRest(restProps, ociCred);
        }
        catch (Exception e) {
            System.out.println("Error invoking OCI Rest: " + e.getMessage());
            throw(e);
        }
        if (response != null) {
            // The HTTP status and response body are stored as strings in the file record whatever
            // the status.
            int resultStatus = response.getStatus();
            String resultString = (String) response.getEntity(String.class);
            currFile.put("restStatus", String.valueOf(resultStatus));
            currFile.put("restResponse", resultString);
        }
    }

    /**
     * With no payload file it sends the inline payload string, which is null for the namespace
     * GET. With a file it streams the file with its length and a 3000 ms timeout.
     */
    public static CloudRestResponse invokeOCIRest(Properties RESTProps, OCICredential ociCred) throws Exception {
        CloudRestResponse output = null;
        String method = RESTProps.getProperty(METHOD);
        String endpoint = RESTProps.getProperty(ENDPOINT);
        String relativePath = RESTProps.getProperty(RELATIVE_PATH);
        String payload = RESTProps.getProperty(PAYLOAD);
        String payloadFilePath = RESTProps.getProperty(PAYLOAD_PATH);
        RestProviderType provider = RestProviderType.OCI;
        CloudRestCredential cloudCredential = null;
        int timeOutInMills = 3000;
        InputStream payloadInputStream = null;
        cloudCredential = ociCred;

        try {
            RestManager manager = RestManagerFactory.getRestManager(RestManagerType.REST_MANAGER);
            System.out.println("REST endpoint:  = " + endpoint);
            if (payloadFilePath == null) {
                output = manager.invokeRestAPI(new CloudRestRequest(method, endpoint, payload, provider, cloudCredential));
            }
            else {
                File payloadFile = new File(payloadFilePath);
                // The file stream is closed once the call returns.
                payloadInputStream = new FileInputStream(payloadFile);
                // The file length goes into the request so the upload has a declared size.
                long payloadSize = payloadFile.length();
                output = manager.invokeRestAPI(new CloudRestRequest(method, endpoint, null, payloadInputStream, payloadSize, null, provider, cloudCredential, null, timeOutInMills));
            }
        }
        catch (Exception e) {
            logger.severe("Exception in invokeOCIRest: " + e.getMessage(),new Object[0]);
            throw(e);
        }
        finally {
            // The finally block closes the stream whether the call returned or threw.
            if (payloadInputStream != null) {
                payloadInputStream.close();
            }
        }
        logger.fine("Result in invokeOCIRest: " + output);
        return output;
    }

    /**
     * Sends a GET to the base URL plus "/n/"; the body holds the namespace, and surrounding quotes
     * are stripped before it is returned.
     */
    public static String getOCINamespace(OCICredential ociCred, String OCICloudUrl) throws Exception {
        String nameSpace = null;
        Properties restProps = new Properties();
        restProps.setProperty(METHOD, HTTP_GET);
        restProps.setProperty(ENDPOINT, OCICloudUrl + "/n/");
        CloudRestResponse output = null;
        try {
            output = invokeOCIRest(restProps, ociCred);
        }
        catch (Exception e) {
            System.out.println("Error invoking OCI rest for namespace: " + e.getMessage());
            throw(e);
        }
        nameSpace = (String) output.getEntity(String.class);
        System.out.println("namespace = " + nameSpace);
        return removeTrailingQuotes(nameSpace);
    }

    /**
     * Strips one leading and one trailing quote only when both are present, for example "\"ns\""
     * becomes ns while ns stays unchanged.
     */
    private static String removeTrailingQuotes(String input){
        if (input.charAt(0) == '"' && input.charAt(input.length()-1)=='"') {
            return input.substring(1,input.length()-1);
        }
        return input;
    }

    /**
     * Turns literal backslash sequences into real line breaks. The double-backslash forms are
     * replaced first, because replacing \n first would turn \\n into a stray backslash followed by
     * a line break.
     */
    private static String cleanKeyString(String key) {
        if (key != null && !key.isEmpty()) {
            key = key.replace("\\\\r\\\\n",System.lineSeparator()).replace("\\r\\n",System.lineSeparator()).replace("\\\\n",System.lineSeparator()).replace("\\n",System.lineSeparator());
        }
        return (key);
    }

    /**
     * Each file is deleted independently; a failure is stored in that record's "error" field and
     * the loop continues.
     */
    private static void deleteFiles(List<Map<String,String>> filesToDelete) {
        if (filesToDelete == null || filesToDelete.isEmpty()) {
            return;
        }
        System.out.println("\n--- Deleting files ----");
        for (Map<String,String> currFile : filesToDelete) {
            String fileName = currFile.get("transferFileName");
            String fileLoc = currFile.get("transferFileLocation");
            try {
                String sourcePath = fileName;
                removeFile(sourcePath);
                System.out.println("\nSuccessfully deleted file: " + fileName);
            }
            catch (Exception thrown) {
                System.out.println("\nError deleting file: " + fileName + " [" + thrown.getMessage() + "]");
                currFile.put("error",thrown.getMessage());
            }
            System.out.println("\nTransfer Result: " + getJson(currFile));
        }
    }

    private static void removeFile(String sourcePath) throws Exception {
        Path p = Paths.get(sourcePath);
        // A file that is already gone counts as success, because deleteIfExists only returns
        // false; errors such as a non-empty directory still throw.
        Files.deleteIfExists(p);
    }

    private static void uploadFiles(List<Map<String,String>> filesToUpload, Map<String,Map<String,String>> credInfo) {
        if (filesToUpload == null || filesToUpload.isEmpty()) {
            return;
        }
        System.out.println("\n--- Uploading files ----");
        for (Map<String,String> currFile : filesToUpload) {
            String fileName = currFile.get("transferFileName");
            String fileLoc = currFile.get("transferFileLocation");
            String analyticId = currFile.get("analyticId");
            String sourcePath = fileName;
            try {
               // Credentials are chosen by the file's analyticId, so one input can upload to
               // several buckets.
               uploadFile(currFile, credInfo.get(analyticId));
            }
            catch (Exception thrown) {
                System.out.println("\nError uploading file: " + sourcePath + " [" + thrown.getMessage() + "]");
                currFile.put("error",thrown.getMessage());
            }
            // Printed for every file, showing restStatus and restResponse on success or the error
            // message on failure.
            System.out.println("\nTransfer Result: " + getJson(currFile));
        }
    }

}
