/*
 * Packs the per-call REST status summaries for one submission, together with size and
 * download-time limits, into a text notification. The notification is the prefix
 * "Base64/JSON/<version> " followed by the Base64 of this object's JSON. A static ObjectMapper
 * produces the JSON; it has a module that writes StepExecutionStatus values as their code strings.
 * The version is excluded from the JSON and appears only in the prefix. All fields are set in
 * constructors, and the limits are -1 when not given.
 */
package oracle.sysman.emaas.cos.internal.model.step.result.impl;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCallSummaryStatusCodes;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.jackson.JacksonUtils;
import oracle.sysman.emaas.cos.internal.model.step.definition.serialize.StepExecutionStatusSerializer;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.ObjectMapper;

/**
 *
 * Represents info that exposes the status of the various rest calls made within a step,
 * along with the size and time limits of those calls.
 *
 * The notification message built from this info looks as follows :-
 *
 * Base64/JSON/VERSION-STR <BASE64 encoded string>
 *
 * where the BASE64 encoded string is the JSON serialization of this info.
 *
 */


public class DPKafkaMetadataInfo {

    private static final Logger LOG = LogManager.getLogger(DPKafkaMetadataInfo.class);

    public static final String BASE64_LABEL = "Base64";
    public static final String JSON_LABEL = "JSON";

    private final String version;
    private final String submissionId;
    private final long downloadTimeLimitMs;
    private final long sizeLimitBytes;
    /**
     * Every constructor overwrites this initial map with its argument, so the field can end up
     * null.
     */
    private Map<String, RestCallSummaryStatusCodes> restCallStatusMap = new HashMap<String, RestCallSummaryStatusCodes>();

    private static final ObjectMapper om = new ObjectMapper();
    static {
        // The module is registered in the static block, before any instance can serialize itself.
        om.registerModule(JacksonUtils.serializer(StepExecutionStatus.class, new StepExecutionStatusSerializer()));
    }

    @SuppressWarnings("unused")
	private DPKafkaMetadataInfo() {
        // Sets the version to "v1", leaves the id and map null, and sets both limits to -1.
        this("v1", null, null, -1, -1);
    }

    public DPKafkaMetadataInfo(String submissionId, Map<String, RestCallSummaryStatusCodes> restCallStatusMap) {
        this("v1", submissionId, restCallStatusMap, -1, -1);
    }

    /**
     * The last two arguments are size then time: the size limit goes to sizeLimitBytes and the
     * time limit to downloadTimeLimitMs.
     */
    public DPKafkaMetadataInfo(String version, String submissionId, Map<String, RestCallSummaryStatusCodes> restCallStatusMap, long responseSizeLimit, long responseTimeLimit) {
        this.submissionId = submissionId;
        this.version = version;
        this.restCallStatusMap = restCallStatusMap;
        this.sizeLimitBytes = responseSizeLimit;
        this.downloadTimeLimitMs = responseTimeLimit;
    }

    @JsonIgnore
    public String getVersion() {
        return version;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public long getDownloadTimeLimitMs() {
        return downloadTimeLimitMs;
    }

    public long getSizeLimitBytes() {
        return sizeLimitBytes;
    }

    public Map<String, RestCallSummaryStatusCodes> getRestCallStatusMap() {
        return restCallStatusMap;
    }

    @JsonIgnore
    public String getNotificationMesg() throws ServiceException {
        String finalResult = null;
        try {
            // With a null or empty status map there is no notification at all, not even the
            // prefix.
            if(restCallStatusMap == null || (restCallStatusMap.size() == 0)) {
                return null;
            }
            // For version "v1" the prefix is "Base64/JSON/v1 ", with a trailing space before the
            // encoded data.
            StringBuilder sb = new StringBuilder(BASE64_LABEL + "/" + JSON_LABEL + "/" + version + " ");
            // The JSON is built from the public getters: submissionId, downloadTimeLimitMs,
            // sizeLimitBytes and restCallStatusMap. getVersion and getNotificationMesg are
            // ignored, which also keeps this method from being called during its own
            // serialization.
            String serVal = om.writeValueAsString(this);
            String encodedData = getBase64EncodedString(serVal);
            // If the encoding comes back blank, the message is just the prefix with its trailing
            // space.
            if(StringUtils.isNotBlank(encodedData)) {
                sb.append(encodedData);
            }
            finalResult = sb.toString();
        } catch (Exception e) {
            String errorMsg = "Error when constructing step status summary info.";
            LOG.warn(errorMsg, e);
            throw new ServiceException(errorMsg, e);
        }
        return finalResult;
    }

    private String getBase64EncodedString(String unencodedData) {
        if(StringUtils.isNotBlank(unencodedData)) {
            // Encodes the UTF-8 bytes as standard Base64 on one line; for example, "{}" becomes
            // "e30=". Blank input returns null.
            return new String(Base64.encodeBase64(unencodedData.getBytes(StandardCharsets.UTF_8)));
        } else {
            return null;
        }

    }
}
