package oracle.sysman.emSDK.emaas.cos.workflow;

/**
 * enum representing the type of retry possible.
 *
 */
public enum RetryType
{
    /**
     * Only the names are defined here; backoff behaviour is not defined in this enum.
     */
    CONSTANT,
    EXPONENTIAL,
    JITTER;
}
