package oracle.webcenter.concurrent;

/**
 * Keys of the executor service configuration in the ADF configuration (adf-config.xml) results.
 */
public final class ADFExecutorServiceConfig
{
    /** The key of the parsed {@link ExecutorServiceConfig} in the map of the configuration callback. */
    public static final String CONFIG = "oracle.webcenter.concurrent.config";

    private ADFExecutorServiceConfig()
    {
    }
}
