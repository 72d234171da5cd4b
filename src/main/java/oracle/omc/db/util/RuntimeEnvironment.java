package oracle.omc.db.util;

import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RuntimeEnvironment {

    private static final Logger LOGGER = LogManager.getLogger(RuntimeEnvironment.class);

    private static boolean initialized = false;
    /**
     * Created eagerly, so getInstance returns a non-null instance with null properties before
     * init, and null after cleanup.
     */
    private static RuntimeEnvironment runtime = new RuntimeEnvironment();

    private Properties runtimeProps;

    /**
     * Default constructor is declared private to avoid RuntimeEnvironment object be constructed directly.
     */
    private RuntimeEnvironment() {
    }

    /**
     * Initializing the RuntimeEnvironment with provided properties. Creates the instance if it is not initialized yet,
     * then replaces its runtime properties. This instance is singleton.
     *
     * @param props
     *            Properties given for initializing
     * @return this instance
     */
    public static synchronized RuntimeEnvironment init(Properties props) {
        // Recreates the instance after cleanup; otherwise the existing instance is kept and only
        // its properties are replaced.
        if (!initialized || runtime == null) {
            runtime = new RuntimeEnvironment();
            initialized = true;
        }

        // here is replacing runtime properties
        runtime.runtimeProps = props;

        // output properties as a log shows this method is called.
        LOGGER.info("Loaded runtime properties of this service: {}", runtime.runtimeProps);

        return runtime;
    }

    /**
     * Clear all initialized properties and the singleton instance.
     */
    public synchronized void cleanup() {
        // Instance method that clears the shared singleton, not just this object; holders of the
        // old reference keep a live object with null properties.
        if (runtime != null) {
            runtime.runtimeProps = null;
        }

        runtime = null;
        initialized = false;
    }

    /**
     * Retrieving the instance of this Class. The instance is meant to be initialized via init before it is used.
     *
     * @return Singleton instance of RuntimeEnvironment
     */
    public static RuntimeEnvironment getInstance() {
        // Not synchronized, so a caller racing init or cleanup may see the old instance or null.
        return runtime;
    }

    /**
     * Retrieving the loaded properties.
     *
     * @return the cached properties
     */
    public Properties getRuntimeProperties() {
        return runtimeProps;
    }

    /**
     * Retrieving the value of a property key.
     *
     * @return the value of the given property key, or null if the key doesn't exist
     */
    public String getValue(String propName) {
        return getValue(propName, null);
    }

    /**
     * Retrieving the value of a property key or return a default value if property not found.
     *
     * @return the value of the given property key, defaultValue if the key doesn't exist, or null if no properties are
     *         loaded
     */
    public String getValue(String propName, String defaultValue) {
        // With no properties loaded, null is returned even when a default value is given.
        String propVal = null;
        if (runtimeProps != null) {
            propVal = runtimeProps.getProperty(propName, defaultValue);
        }
        return propVal;
    }

}
