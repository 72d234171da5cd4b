/*
 * Keeps the logger, tenant ID, calling service and lookup manager for the current thread in
 * ThreadLocals, so providers built on that thread pick them up without arguments. Callers set all
 * four values before constructing a provider. clearAllContext removes them, which matters on
 * pooled threads, where values would otherwise carry over to the next task run on the same thread.
 */
package oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * utility helper class that provides context necessary to invoke REST services
 */
public class RESTInvocationContext {

    private static final ThreadLocal<Logger> LOGGER = new ThreadLocal<>();
    private static final ThreadLocal<String> TENANT_ID = new ThreadLocal<>();
    private static final ThreadLocal<String> CALLING_SERVICE = new ThreadLocal<>();
    private static final ThreadLocal<LookupManager> LOOKUP_MANAGER = new ThreadLocal<>();


    public static void setLogger(Logger logger) {
        LOGGER.set(logger);
    }

    public static void setTenantID(String tenantID) {
        TENANT_ID.set(tenantID);
    }

    public static void setCallingService(String callingService) {
        CALLING_SERVICE.set(callingService);
    }

    public static void setLookupManager(LookupManager lookupManager) {
        LOOKUP_MANAGER.set(lookupManager);
    }

    public static void clearAllContext() {
        LOGGER.remove();
        TENANT_ID.remove();
        LOOKUP_MANAGER.remove();
        CALLING_SERVICE.remove();
    }

    public static Logger getLogger() {
        return LOGGER.get();
    }

    static String getTenantID() {
        return TENANT_ID.get();
    }

    static String getCallingService() {
        return CALLING_SERVICE.get();
    }

    static LookupManager getLookupManager() {
        return LOOKUP_MANAGER.get();
    }

    /**
     * Throws IllegalStateException unless the tenant ID and calling service are non-blank and the
     * logger and lookup manager are non-null. It returns nothing, so callers rely on the exception
     * alone.
     */
    static void isContextValid() throws IllegalStateException {
        if (StringUtils.isBlank(TENANT_ID.get()) || StringUtils.isBlank(CALLING_SERVICE.get()) || null == LOGGER.get() || null == LOOKUP_MANAGER.get()) {
            throw new IllegalStateException("Prior to using the REST classes, you must set all the values in RESTInvocationContext.");
        }
    }


    private RESTInvocationContext() {
    }  //this is a utility class that should not be instantiated
}
