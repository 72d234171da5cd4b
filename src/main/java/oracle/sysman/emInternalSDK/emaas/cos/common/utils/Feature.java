package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

/**
 * An interface for feature functionalities. A feature brings together various enhancements , capability related to a
 * functionality.
 */
public interface Feature {
    /**
     * Returns whether this feature is enabled.
     *
     * @return boolean flag
     */
    boolean isEnabled();

    /**
     * Returns a default name to be used in a property store to control this feature.
     * @return property name
     */
    String getPropertyName();
}
