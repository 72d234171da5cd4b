/*
 * Shares one instance that, on initComponent, hands a new FriendlyUrlProvider to LookupManager's
 * public URL mapping when the system property com.oracle.omc.external is "true", and on shutdown
 * clears that mapping with null. An initialized flag, guarded by the synchronized methods, stops
 * repeated initComponent calls from registering again until shutdown resets it.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.FriendlyUrlProvider;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

/**
 * Singleton that registers the friendly URL provider with the LookupManager on external compute
 */
public class TenantInfoClient {
    private static final Logger LOGGER = LogManager.getLogger(TenantInfoClient.class);
    private static final TenantInfoClient INSTANCE = new TenantInfoClient();
    public static final String EC_JVM_PARAM = "com.oracle.omc.external";

    private boolean initialized = false;

    /*
     * Constructor is private; use getInstance()
     */
    private TenantInfoClient() {
    }

    public static TenantInfoClient getInstance() {
        return INSTANCE;
    }

    /**
     * Initialize this component
     */
    public synchronized void initComponent() {
        if ((!initialized) && (isExternalCompute())) {
            LOGGER.info("TenantInfoClient: registering friendly URL provider with LookupManager");
            LookupManager.getInstance().initPublicURLMapping(new FriendlyUrlProvider());
        }
        // Set even when not on external compute, so later calls skip registration until shutdown.
        initialized = true;
    }

    public synchronized void shutdown() {
        LOGGER.info("TenantInfoClient: shutdown");
        // The property is read again here, so changing it after init changes whether the mapping
        // is cleared.
        if (initialized && isExternalCompute()) {
            LookupManager.getInstance().initPublicURLMapping(null);
        }
        initialized = false;
    }

    boolean isExternalCompute() {
        String ecVal = System.getProperty(EC_JVM_PARAM);
        // Null or any value other than "true" ignoring case, such as "yes", gives false.
        return (((ecVal != null) && ("true".equalsIgnoreCase(ecVal))) ? true : false);
    }
}
