/*
 * Holds the parameters of an ephemeral job, which EphemJobSubmitter reads to build the step it
 * posts: tenant, user, submission ID, handle, REST calls, result payload name, format flags and
 * expiration. The caller service name is fixed when the job is built and has no setter.
 */
package oracle.sysman.emSDK.emaas.ocs.ephemjob;

import java.util.List;

import oracle.sysman.emSDK.emaas.ocs.model.Tuple;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCall;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Jackson leaves null properties out when this object is serialized.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class EphemeralJob {

    private String tenantId;

    private String userId;

    private String submissionId;

    private String handle;

    /**
     * Each tuple pairs a String with a RestCall; the list is passed as is into the job definition.
     */
    private List<Tuple<String, RestCall>> restCalls;

    private String resultPayloadName;

    /**
     * Both flags default to false and are copied into the EphemJobDefinition.
     */
    private boolean resultInZipFormat;

    private boolean summaryInfoInDPHeaders;

    /**
     * -1 is kept when no expiration is set and is copied unchanged to the step.
     */
    private int expirationTime = -1;

    private final String callerServiceName;

    public EphemeralJob() {
        // The no-arg constructor is the only way to get the executor's own service name as the
        // caller.
        callerServiceName = "CosEphemJobExecutorService";
    }

    public EphemeralJob(String callerServiceName) {
        // Rejects null, empty or whitespace-only names and the executor's own name; for example,
        // new EphemeralJob("  ") throws IllegalArgumentException.
        if (StringUtils.isBlank(callerServiceName) || "CosEphemJobExecutorService".equals(callerServiceName)) {
            String errMsg = "Valid, non-null caller service name should be set.";
            throw new IllegalArgumentException(errMsg);
        }
        this.callerServiceName = callerServiceName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public List<Tuple<String, RestCall>> getRestCalls() {
        return restCalls;
    }

    public void setRestCalls(List<Tuple<String, RestCall>> restCalls) {
        this.restCalls = restCalls;
    }

    public String getResultPayloadName() {
        return resultPayloadName;
    }

    public void setResultPayloadName(String resultPayloadName) {
        this.resultPayloadName = resultPayloadName;
    }

    public void setExpirationTime(int expirationTime) {
        this.expirationTime = expirationTime;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public boolean isResultInZipFormat() {
        return resultInZipFormat;
    }

    public void setResultInZipFormat(boolean resultInZipFormat) {
        this.resultInZipFormat = resultInZipFormat;
    }

    public boolean isSummaryInfoInDPHeaders() {
        return summaryInfoInDPHeaders;
    }

    public void setSummaryInfoInDPHeaders(boolean summaryInfoInDPHeaders) {
        this.summaryInfoInDPHeaders = summaryInfoInDPHeaders;
    }

    public String getCallerServiceName() {
        return callerServiceName;
    }

}
