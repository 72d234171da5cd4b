/*
 * Retry settings attached to a condition result, bound to JSON by explicit property names; it only
 * stores values and applies no defaults or checks.
 */
package oracle.sysman.emSDK.emaas.cos.workflow;

import java.util.concurrent.TimeUnit;

import org.codehaus.jackson.annotate.JsonProperty;

public class ConditionInput {

    @JsonProperty("retryType")
    private RetryType retryType;
    /**
     * Has no unit of its own; retryUnit gives the TimeUnit it is counted in, and a missing value
     * stays 0.
     */
    @JsonProperty("retryAfter")
    private int retryAfter;
    @JsonProperty("retryUnit")
    private TimeUnit retryUnit;
    /**
     * Primitive int, so an absent JSON property leaves 0 rather than null.
     */
    @JsonProperty("retryMaxAttempts")
    private int retryMaxAttempts;
    /**
     * Holds PRE, OPERATION or POST from StepWorkerStage.
     */
    @JsonProperty("retryStage")
    private StepWorkerStage retryStage;

    public RetryType getRetryType() {
        return retryType;
    }

    public void setRetryType(RetryType retryType) {
        this.retryType = retryType;
    }

    public int getRetryAfter() {
        return retryAfter;
    }

    public void setRetryAfter(int retryAfter) {
        this.retryAfter = retryAfter;
    }

    public TimeUnit getRetryUnit() {
        return retryUnit;
    }

    public void setRetryUnit(TimeUnit retryUnit) {
        this.retryUnit = retryUnit;
    }

    public int getRetryMaxAttempts() {
        return retryMaxAttempts;
    }

    public void setRetryMaxAttempts(int retryMaxAttempts) {
        this.retryMaxAttempts = retryMaxAttempts;
    }

    public StepWorkerStage getRetryStage() {
        return retryStage;
    }

    public void setRetryStage(StepWorkerStage retryStage) {
        this.retryStage = retryStage;
    }
}
