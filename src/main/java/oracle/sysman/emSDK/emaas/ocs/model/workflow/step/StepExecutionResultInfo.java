/*
 * Immutable carrier for the outcome of one workflow step execution: a numeric result code, an
 * optional extra-data payload with its content type, a failure flag, truncation flags for the
 * result and the extra data, and named log references. Jackson builds instances through the
 * annotated constructor, matching each JSON property to a parameter by name, and serializes them
 * through the getters in the order set by the property-order annotation.
 */
package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * Fixes the field order of serialized JSON; it lists each of the seven constructor properties
 * once.
 */
@JsonPropertyOrder({"resultCode",
    "resultTruncated",
    "extraDataContentType",
    "failure",
    "logReferences",
    "extraDataTruncated",
    "extraData"})
public class StepExecutionResultInfo
{
    private final int resultCode;
    private final boolean resultTruncated;
    private final String extraData;
    private final boolean extraDataTruncated;
    private final String extraDataContentType;
    private final boolean failure;
    // Keyed log references; getLogReferences returns the same map instance passed to the
    // constructor, so changes made through it are seen by every holder of this object.
    private final Map<String, String> logReferences;

    public StepExecutionResultInfo(@JsonProperty("resultCode") int resultCode,
                                   @JsonProperty("resultTruncated") boolean resultTruncated,
                                   @JsonProperty("extraData") String extraData,
                                   @JsonProperty("extraDataTruncated") boolean extraDataTruncated,
                                   @JsonProperty("extraDataContentType") String extraDataContentType,
                                   @JsonProperty("failure") boolean failure,
                                   @JsonProperty("logReferences")Map<String, String> logReferences)
    {
        this.resultCode = resultCode;
        this.resultTruncated = resultTruncated;
        this.extraData = extraData;
        this.extraDataTruncated = extraDataTruncated;
        this.extraDataContentType = extraDataContentType;
        this.failure = failure;
        this.logReferences = logReferences;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getExtraDataContentType() {
        return extraDataContentType;
    }

    public boolean isFailure() {
        return failure;
    }

    public Map<String, String> getLogReferences() {
        return logReferences;
    }

    public boolean isExtraDataTruncated()
    {
        return extraDataTruncated;
    }

    public boolean isResultTruncated()
    {
        return resultTruncated;
    }
}
