package oracle.sysman.emSDK.emaas.platform.tenantmanager.cache;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

/**

 * CacheMaintenancePolicy - The following keys are supported:
 * tenantmanager.cache.{cacheName}.maintenancecycle
 *
 */
public class CachePolicy {
    private static final Logger LOGGER = LogManager.getLogger(CachePolicy.class);

    public static final String CACHE_PROPERTIES_FILE_BUNDLED = "tenantcache.properties";
    /**
     * The runtime path is not read by getInstance, which loads only the bundled resource.
     */
    public static final String CACHE_PROPERTIES_FILE_RUNTIME = "/opt/ORCLemaas/PlatformServices/Tenantmanagement/tenantmanager.properties";
    /**
     * The default cycle is 300000 ms (5 minutes). It is used when no properties are found or the
     * configured value does not parse.
     */
    private static final long MAINTENANCE_PERIOD_MILLIS = TimeUnit.MINUTES.toMillis(5);
    /**
     * The placeholder is the cache name. For example, the cache "tenants" reads
     * tenantmanager.cache.tenants.maintenancecycle.
     */
    public static final String MAINTENANCE_CYCLE_KEY = "tenantmanager.cache.{0}.maintenancecycle";

    private long maintenanceCycle;


    private CachePolicy(long maintenanceCycle) {
        this.maintenanceCycle = maintenanceCycle;
    }

    private CachePolicy() {
        this(MAINTENANCE_PERIOD_MILLIS);
    }

    /**
     * Get the default instance of cache policy with reasonable defaults.
     *
     * @return the cache policy.
     */
    public static CachePolicy getInstance() {
        return new CachePolicy();
    }

    /**
     * Get the cache policy with the values set in the parameter.
     *
     * @param maintenanceCycle the desired cycle in milliseconds for calls to maintain the cache.
     * @return the cache policy.
     */
    public static CachePolicy getInstance(long maintenanceCycle) {
        return new CachePolicy(maintenanceCycle);
    }

    /**
     * Get the cache policy for the named cache from the bundled properties file,
     * or the default policy if the file cannot be read.
     *
     * @param cacheName the name of the cache.
     * @return the cache policy.
     */
    public static CachePolicy getInstance(String cacheName) {
        // input stream for reading props file
        InputStream inputStream = null;

        Properties props = new Properties();

        try {

            // The file is looked up on the classpath of this class's loader. A missing resource
            // returns null rather than throwing.
            inputStream = CachePolicy.class.getClassLoader().getResourceAsStream(CACHE_PROPERTIES_FILE_BUNDLED);

            if (inputStream == null) {
                String errorString = "Cannot find cache properties file. Reverting to default properties. "
                        + "Properties file looked for" + CACHE_PROPERTIES_FILE_BUNDLED;
                // This null is thrown only to reach the catch block, which falls back to the
                // default policy.
                props = null;
                throw new IOException(errorString);
            }

            // loading the properties into the props object
            props.load(inputStream);

        } catch (IOException e) {
            // A read error discards any partly loaded properties, so the default policy is used.
            props = null;
            // inputStream.close() below will still be called
        } finally {
            if (inputStream != null) {
                try{
                    inputStream.close();
                }catch (IOException ioe)
                {
                    LOGGER.error("Cannot close property reading input stream.", ioe);
                }
            }
        }


        return getInstance(props,cacheName);

    }

    /**
     * Get the cache policy for the named cache from the given properties,
     * falling back to defaults when they are missing or invalid.
     *
     * @param props the properties to read the maintenance cycle from.
     * @param cacheName the name of the cache.
     * @return the cache policy.
     */
    public static CachePolicy getInstance(Properties props, String cacheName)
    {
        long maintenanceCycle;
        // A missing or empty property set falls back to the default, not to a per-cache value.
        if (props == null || props.isEmpty())
            return getInstance();


        // MessageFormat treats single quotes in the pattern specially, so the key pattern must not
        // contain them.
        final String maintenaceCylePropertyName = MessageFormat.format(MAINTENANCE_CYCLE_KEY,cacheName);


        try
        {
            // A missing property gives null, and Long.valueOf(null) throws NumberFormatException,
            // so an absent key also ends up at the default. Zero or negative values are accepted
            // here but make Timer scheduling fail.
            maintenanceCycle = Long.valueOf(props.getProperty(maintenaceCylePropertyName));
        }
        catch (NumberFormatException nfe)
        {
            maintenanceCycle = MAINTENANCE_PERIOD_MILLIS;
            LOGGER.error(String.format("Cannot find property %s. Reverting to default %d.", maintenaceCylePropertyName, MAINTENANCE_PERIOD_MILLIS));
        }


        return new CachePolicy(maintenanceCycle);
    }

    /**
     * Get the cycle between successive maintenance runs.
     *
     * @return the time in milliseconds.
     */
    long getMaintenanceCycle() {
        return maintenanceCycle;
    }

    @Override
    public String toString() {
        return String.format("[maintenanceCycleMilis= %d]", maintenanceCycle);
    }

}
