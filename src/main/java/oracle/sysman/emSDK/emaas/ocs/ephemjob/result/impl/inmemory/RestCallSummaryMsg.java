package oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCallSummaryStatusCodes;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.jackson.JacksonUtils;
import oracle.sysman.emaas.cos.internal.model.step.definition.serialize.StepExecutionStatusDeserializer;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.DPKafkaMetadataInfo;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/** Parses the metadata field of a Data Pipeline kafka notification message.
 */
public class RestCallSummaryMsg
{
    /**
     * Logger
     */
    private static final Logger LOG = LogManager.getLogger(RestCallSummaryMsg.class);

    /**
     * version taken from the third '/'-separated part of the kafka metadata field prefix
     */
    private String version;

    /**
     *  submissionId
      */
    private String submissionId;
    /**
     * List for keeping track of rest calls which are aborted due to input validation or credential issues.
     */
    List<String> restCallAborted = new ArrayList<>();

    /**
     * base 64 decoded string of dp kafka metadata information.
     */
    private String base64DecodedNode = null;

    /**
     * Object of parsed kafka metadata on being deserialized
     */
    private DPKafkaMetadataInfo kafkaMetadataInfo;

    /**
     * object mapper for readValue() operation.
     */
    private static final ObjectMapper om = new ObjectMapper();

    static {
        om.registerModule(
                JacksonUtils.deserializer(
                        StepExecutionStatus.class,
                        new StepExecutionStatusDeserializer()));
    }

    /**
     * @param restCallSummaryMsg either the submission id, or a "Base64" prefixed version part followed by
     * a space and the base 64 representation of the dp kafka notification meta data
     */
    public void processKafkaMsg(String restCallSummaryMsg ) {
        // Blank input leaves every field unset; the getters then return null, zero or an empty
        // count.
        if(StringUtils.isNotBlank(restCallSummaryMsg)){
        // summary info is marked by the Base64 prefix; anything else is the submission id
            if(restCallSummaryMsg.startsWith("Base64")){
                // Expects exactly two space-separated parts, such as "Base64/x/2 eyJ..."; any
                // other count is silently ignored.
                String summaryArray [] = restCallSummaryMsg.split(" ");
                if(summaryArray.length == 2){
                    // For "Base64/x/2" the split gives three parts and the version becomes "2";
                    // other shapes leave it null.
                    processVersion(summaryArray[0]);
                    base64DecodedNode  = getBase64DecodedString(summaryArray[1]);
                    try {
                        // On a parse failure the metadata stays null, so the later status scan
                        // finds nothing.
                        kafkaMetadataInfo = om.readValue(base64DecodedNode,DPKafkaMetadataInfo.class);
                    } catch (IOException e) {
                        String errMsg = "Error parsing kafka notification message. Details:"+e.getMessage();
                        LOG.warn(errMsg,e);
                    }
                    // Calling this again appends the aborted keys again, so the list can hold
                    // duplicates.
                    processRestCallKeyStatusCode();
                }
            }
            else{
                 // Any non-blank text without the prefix is taken verbatim as the submission id.
                 submissionId = restCallSummaryMsg;
            }

        } else{
            String errMsg ="ERROR:Metadata field of Data Pipeline kafka notification msg is null.It should contain submission id or summary rest call info.";
            LOG.warn(errMsg);
        }
    }

    /**
     *  extracting version from kafka metadata field
     * @param versionInfo
     */
    private void processVersion(String versionInfo){
        if(StringUtils.isNotBlank(versionInfo)){
            String versionArray[] =  versionInfo.split("/");
            if(versionArray.length == 3 && StringUtils.isNotBlank(versionArray[2])){
                version = versionArray[2];
            }
        }
        return;
    }
    /**
     * check for the rest step status code for aborted statuses and process them
     * RestCallID to status map
     */
    private void processRestCallKeyStatusCode() {
        if(kafkaMetadataInfo!=null && kafkaMetadataInfo.getRestCallStatusMap() != null){
            Map<String, RestCallSummaryStatusCodes> statusCodesMap = kafkaMetadataInfo.getRestCallStatusMap();
            for(Map.Entry<String, RestCallSummaryStatusCodes> entry :  statusCodesMap.entrySet()){
                String key = entry.getKey();
                RestCallSummaryStatusCodes statusCode = entry.getValue();
              // Only the three aborted statuses are collected; all other statuses, including
              // failures, are left out.
              if((statusCode.getStepStatusCode() == StepExecutionStatus.ABORTED) ||
                      (statusCode.getStepStatusCode() == StepExecutionStatus.ABORTED_CREDENTIAL_ISSUES) ||
                          statusCode.getStepStatusCode() == StepExecutionStatus.ABORTED_INPUT_VALIDATION)    {
                    restCallAborted.add(key);
              }
            }
        }

    }

    /**
     * decoding the base64 string
     * @param encodedData
     * @return the decoded string, or null if the input is blank
     */
    public static String getBase64DecodedString(String encodedData){
        if(StringUtils.isNotBlank(encodedData)){
            // Decoded as UTF-8.
            return new String((Base64.decodeBase64(encodedData)), StandardCharsets.UTF_8);
        }
        return null;
    }

    public String getVersion()
    {
        return version;
    }

    public String getSubmissionId()
    {
        // Parsed metadata overrides a submission id given directly.
        if(kafkaMetadataInfo!=null){
            submissionId = kafkaMetadataInfo.getSubmissionId();
        }
       return submissionId;
    }
    /**
     * returns rest call summary information
     *
     * @return RestCallID to status map, or null if no metadata was parsed
     */
    public Map<String, RestCallSummaryStatusCodes> getRestCallSummaryInfo()
    {
        Map<String, RestCallSummaryStatusCodes> statusMap = null;
        if(kafkaMetadataInfo!=null){
            statusMap = kafkaMetadataInfo.getRestCallStatusMap();
        }
        return statusMap;
    }

    /**
     * returns List of RestCallID which are aborted
     *
     * @return the aborted RestCallIDs, or null if there are none
     */
    public List<String> getRestCallsAborted()
    {
        // An empty list is reported as null, so callers must check for null rather than empty.
        return (restCallAborted.size() == 0) ? null :restCallAborted;
    }

    /**
     *
     * @return rest call Count for submission ID in total
     */
    public int getRestCallsCount(){
        int count =0;
        if(kafkaMetadataInfo!=null && kafkaMetadataInfo.getRestCallStatusMap()!= null){
            count = kafkaMetadataInfo.getRestCallStatusMap().size();
        }
        return count;
    }
    /**
     * Zero means no metadata was parsed, not necessarily an unlimited limit.
     */
    public long getDownloadTimeLimitMs()
    {
        long downloadLimitMs = 0;
        if(kafkaMetadataInfo!=null){
            downloadLimitMs = kafkaMetadataInfo.getDownloadTimeLimitMs();
        }
        return downloadLimitMs;
    }

    public long getSizeLimitBytes()
    {
        long sizeLimitBytes = 0;
        if (kafkaMetadataInfo!=null) {
            sizeLimitBytes =kafkaMetadataInfo.getSizeLimitBytes();
        }
        return sizeLimitBytes;
    }
}
