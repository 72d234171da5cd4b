package oracle.sysman.emaas.cos.step.ephemjob;

import java.util.List;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emSDK.emaas.ocs.model.Tuple;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCall;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * EphemJob step definition. This class can be serialized to JSON.
 *
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class EphemJobDefinition implements StepDefinition {
    /** The handle for this step, and for the jobs owned by it. */
    private final String handle;

    /** The List of REST calls (with client side handles) to make.*/
    private final List<Tuple<String,RestCall>> restCalls;

    /**
     * When true, REST call results are written into a zip bundle rather than returned only as
     * messages.
     */
    private final boolean resultInZipFormat;

    /**
     * Takes effect only together with resultInZipFormat; the executor collects per-call status
     * codes only when both are true.
     */
    private final boolean summaryInfoInDPHeaders;

    /** Creates a definition with zip format and DP header summary info both turned off. */
    public EphemJobDefinition(String handle, List<Tuple<String, RestCall>> restCalls) {
        this(handle, restCalls, false, false);
    }

    /**
     * JSON creator; a missing boolean in the input becomes false.
     */
    public EphemJobDefinition(@JsonProperty("handle") String handle,
                              @JsonProperty("restCalls") List<Tuple<String, RestCall>> restCalls,
                              @JsonProperty("resultInZipFormat") boolean resultInZipFormat,
                              @JsonProperty("summaryInfoInDPHeaders") boolean summaryInfoInDPHeaders) {
        this.handle = handle;
        this.restCalls = restCalls;
        this.resultInZipFormat = resultInZipFormat;
        this.summaryInfoInDPHeaders = summaryInfoInDPHeaders;
    }

    public String getHandle() {
        return handle;
    }

    public List<Tuple<String,RestCall>> getRestCalls() {
        return restCalls;
    }

    /** Checks "equality" of the passed in object.
     * @param obj The object to check for equality.
     * @return  boolean If the object equals this instance.
     */
    @Override
    public boolean equals(Object obj)  {
        // Only handle and restCalls take part; the two flags are ignored, so definitions differing
        // only in format compare equal. hashCode is derived from handle alone.
        if ( obj == null || !(obj instanceof EphemJobDefinition)) {
            return false;
        }
        EphemJobDefinition other = (EphemJobDefinition) obj;
        return Objects.equals(this.handle, other.handle) && Objects.equals(this.restCalls, other.restCalls);
    }

    @Override
    public int hashCode() {
        // Uses handle only, so equal definitions always hash alike whatever the element types do.
        return Objects.hashCode(handle);
    }

    public boolean isResultInZipFormat() {
        return resultInZipFormat;
    }

    public boolean isSummaryInfoInDPHeaders() {
        return summaryInfoInDPHeaders;
    }
}
