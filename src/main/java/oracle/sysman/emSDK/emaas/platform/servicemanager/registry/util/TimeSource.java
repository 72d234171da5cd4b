package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.util;

/**
 * Obtains "current" time for Registry processing.
 */
public interface TimeSource {

    /**
     * Retrieves the "current" time in milliseconds.
     *
     * @return the "current" time in milliseconds
     */
    public long currentTimeMillis();

}
