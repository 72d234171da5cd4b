package oracle.sysman.emaas.cos.internal.model.alarmclock;

import oracle.sysman.emInternalSDK.emaas.cos.step.RetryContext;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Keeps the number of times a message was handed back to the alarm clock for a retry. A message
 * is retried at most {@link #MAX_RETRY_COUNT} times.
 */
public class RetryContextImpl implements RetryContext {

    /** Maximum number of retries of one message. */
    public static final int MAX_RETRY_COUNT = 5;

    private int retryCount;

    /**
     * Used for JSON deserialization; the retry count starts at 0.
     */
    public RetryContextImpl() {
        this(0);
    }

    public RetryContextImpl(final int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * @return true while the message may be retried once more
     */
    @Override
    @JsonIgnore
    public boolean verifyRetryCount() {
        return retryCount < MAX_RETRY_COUNT;
    }
}
