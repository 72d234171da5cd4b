package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer.exception;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

/**
 * This exception is thrown if no service instance is available.
 */
public class ServicesNotAvailableException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null unless withInstanceInfo is called, so getInstanceInfo may return null; it is not
     * set by any constructor.
     */
    private InstanceInfo info;

    /**
     * Creates a new ServicesNotAvailable exception
     */
    public ServicesNotAvailableException() {
        super();
    }

    /**
     * Creates a new ServicesNotAvailable exception
     * @param message   an error message describing the situation.
     */
    public ServicesNotAvailableException(String message) {
        super(message);
    }

    /**
     * Sets the InstanceInfo
     * @param aInfo   the InstanceInfo
     * @return        itself for chaining
     */
    public ServicesNotAvailableException withInstanceInfo(InstanceInfo aInfo) {
        // Overwrites any earlier value, including with null, and returns the same exception so it
        // can be set inline before throwing.
        info = aInfo;
        return this;
    }

    /**
     * Returns the InstanceInfo
     * @return the InstanceInfo
     */
    public InstanceInfo getInstanceInfo() {
        return info;
    }
}
