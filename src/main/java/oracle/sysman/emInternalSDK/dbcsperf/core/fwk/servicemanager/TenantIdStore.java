package oracle.sysman.emInternalSDK.dbcsperf.core.fwk.servicemanager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.TenantIdProcessor;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;

/**
 * The Class to manage multiple Tenants and their Caches.
 */
public class TenantIdStore {

    /** The Constant logger. */
    private static final Logger logger = LogManager.getLogger(TenantIdStore.class);

    /** The Constant Public TenantId for the request. */
    private static final ThreadLocal<String> publicTenantIdThreadLocal = new ThreadLocal<>();
    /** The Constant internal TenantId for the request. */
    private static final ThreadLocal<Long> internalTenantIdThreadLocal = new ThreadLocal<>();

    /** Deamon tenantId/ internalTenantId */
    public static final String DAEMON_TENANT_ID = "ITA_DAEMON";
    public static final Long DAEMON_INTERNAL_TENANT_ID = Long.MIN_VALUE;
    public static final Long GOLDEN_MASTER_TENANT_ID = -1L;

    
    /** The Mapping Tenant to provide fast access during lookup */
    private static final MappingTable mappingTable = new MappingTable();


    /**
     * Flush map from tenant to public tenant
     */
    public static void flushCache() {
        mappingTable.flush();
    }

    /**
     * Sets the Public TenantId for the Request.
     *
     * @param publicTenantId
     *            the publicTenantId
     * @throws IOException
     * 
     */
    public static void setPublicTenantId(String publicTenantId) throws IOException {
        if (publicTenantId == null) {
            throw new NullPointerException("Parameter Public Tenant Id can not be NULL");
        }

        Long internalTenantId = fetchInternalTenantId(publicTenantId);
        String validatedPublicId = fetchPublicTenantId(internalTenantId);

        initializeThreadContext(validatedPublicId, internalTenantId);
    }
    
    public static void setDaemonTenantId() {
        initializeThreadContext(DAEMON_TENANT_ID, DAEMON_INTERNAL_TENANT_ID);
    }

    private static void initializeThreadContext(String validatedPublicId, Long internalTenantId) {
        if (internalTenantIdThreadLocal.get() != null) {
            // Logging
            try {
                throw new RuntimeException("Setting thread-local tenant ID to " + validatedPublicId
                        + " when it is already initialized to " + getPublicTenantId());
            } catch (Exception e) {
                logger.log(Level.ERROR, e.getMessage());
            }
        }

        publicTenantIdThreadLocal.set(validatedPublicId);
        internalTenantIdThreadLocal.set(internalTenantId);

        // Also set ThreadContext for the benefit of logging
        ThreadContext.put("tenantId", validatedPublicId);
        ThreadContext.put("InternalTenantID", internalTenantId.toString());
    }


    /**
     * Gets the Public TenantId.
     *
     * @return the tenantId
     */
    public static String getPublicTenantId() {
        return publicTenantIdThreadLocal.get();
    }


    /**
     *
     * @return the Internal TenantId for this request, or null (logged as an error) if it is not set
     */
    public static Long getInternalTenantId() {
        Long id = internalGetInternalTenantId();

        if (id == null) {
            // throw and catch to generate a stack trace for the log
            try {
                throw new RuntimeException("Internal Tenant ID NOT set");
            } catch (RuntimeException e) {
                logger.log(Level.ERROR, "Internal tenant id is not set and must be. Still, we are proceeding with null tenant id", e);
            }
        }
        return id;
    }


    /**
     * Return object internal id, avoid throwing exception and does not log NULL, for internal Lookup
     * 
     * @return
     */
    static Long internalGetInternalTenantId() {
        return internalTenantIdThreadLocal.get();
    }


    /**
     * 
     * @param publicTenantId
     *            the public tenant to match to internal
     * @return the Internal TenantId for this public tenant
     */
    public static Long fetchInternalTenantId(String publicTenantId) throws IOException {
        Long internalTenantId = null;
        if (mappingTable.containsPublicTenantId(publicTenantId)) {
            return mappingTable.getInternalTenantId(publicTenantId);
        } else {
            String validatedPublidId = null;
            if (!isTenantIdSupported(publicTenantId)) {
                throw new IllegalArgumentException(
                        "Processing of public tenant [" + publicTenantId + "] is not supported by this app instance");
            } else {
                internalTenantId = lookupTenantServiceForInternalTenant(publicTenantId);
                validatedPublidId = lookupTenantServiceForPublicTenant(internalTenantId);
                if (validatedPublidId != null) {
                    mappingTable.add(validatedPublidId, internalTenantId);
                }
            }
            return internalTenantId;
        }
    }


    /**
     * 
     * @param internalTenantId
     *            to match to public for FORWARDING REQUEST
     * @return the Public TenantId for this request
     */
    public static String fetchPublicTenantId(Long internalTenantId) throws IOException {
        if (internalTenantId == null) {
            throw new NullPointerException("Parameter Internal Tenant Id can not be NULL");
        }

        if (mappingTable.containsInternalTenantId(internalTenantId)) {
            return mappingTable.getPublicTenantId(internalTenantId);
        } else {
            return lookupTenantServiceForPublicTenant(internalTenantId);
        }
    }


    /**
     * Lookup for internal tenant
     * 
     * @param publicTenantId
     *            the public tenant id
     * @return the internal tenant id
     * @throws IOException
     */
    private static Long lookupTenantServiceForInternalTenant(String publicTenantId) throws IOException {
        String internalTenant = internalLookup(publicTenantId, true);
        return Long.valueOf(internalTenant);
    }

    /**
     * Lookup for public tenant
     * 
     * @param internalTenantId
     *            the internal tenant id
     * @return the public tenant id
     * @throws IOException
     */
    private static String lookupTenantServiceForPublicTenant(Long internalTenantId) throws IOException {
        return internalLookup(String.valueOf(internalTenantId), false);
    }


    private static String internalLookup(String tenantId, boolean isPublicTenantId) throws IOException {
        String result = null;
        try {

            if (isPublicTenantId) {
                Long internalTenant = TenantIdProcessor.getInternalTenantIdFromOpcTenantId(tenantId);
                if (internalTenant != null) {
                    result = String.valueOf(internalTenant);
                }
            } else { // it is an internal Tenant Id
                result = TenantIdProcessor.getOpcTenantIdFromInternalTenantId(Long.valueOf(tenantId));
            }
            if (result == null) {
                throw new IllegalArgumentException("No tenant mapping found in tenant management service for "
                        + (isPublicTenantId ? "Public" : "Private") + " tenant [" + tenantId + "]");
            }

            return result;
        } catch (BasicServiceMalfunctionException e) {
            throw new IOException("Error retrieving " + (isPublicTenantId ? "Private" : "Public") + " tenant Id for "
                    + (isPublicTenantId ? "Public" : "Private") + "tenant  [" + tenantId + "] from tenant management service", e);
        }
    }



    /**
     * Check if a tenant is supported by this app instance
     *
     * @param publicTenant
     *            the public tenant id
     * @return true if supported, false if not
     */
    public static boolean isTenantIdSupported(String publicTenant) {
        boolean tenantSupported = true;

        if (mappingTable.containsPublicTenantId(publicTenant)) {
            return true;
        }

        if (InfoManager.getInstance().supportAllTenants()) {
            logger.info("DBCS Perf application is supoorting all tenants.");
            return tenantSupported;
        }
        List<String> supportedTenants = InfoManager.getInstance().getSupportedTenants();
        if (supportedTenants == null || supportedTenants.isEmpty()) {
            if (logger.isTraceEnabled()) {
                logger.trace("No supported tenant found for DBCSPerf application {}");
            }
            return false;
        } else {
            tenantSupported = supportedTenants.contains(publicTenant);
        }

        return tenantSupported;
    }

    /**
     * Hold the translation between tenants
     */
    private static class MappingTable {
        /** public tenant to internal **/
        private final Map<String, Long> publicToInternal = new ConcurrentHashMap<>();
        /** Internal to public, for forwarding request **/
        private final Map<Long, String> internalToPublic = new ConcurrentHashMap<>();


        private void add(String publicTenantId, Long internalTenantId) {
            this.publicToInternal.put(publicTenantId, internalTenantId);
            this.internalToPublic.put(internalTenantId, publicTenantId);
        }

        private boolean containsPublicTenantId(String publicTenantId) {
            return this.publicToInternal.containsKey(publicTenantId);
        }

        private Long getInternalTenantId(String publicTenantId) {
            return this.publicToInternal.get(publicTenantId);
        }

        private boolean containsInternalTenantId(Long internalTenantId) {
            return this.internalToPublic.containsKey(internalTenantId);
        }

        private String getPublicTenantId(Long internalTenantId) {
            return this.internalToPublic.get(internalTenantId);
        }


        private void flush() {
            this.publicToInternal.clear();
            this.internalToPublic.clear();

        }

    }

    public static void setPublicTenantWait(String publicTenant) throws InterruptedException {
        boolean waitAndRetry = true;
        int SLEEP_TIME_SECOND = 30;
        while (waitAndRetry) {
            try {
                setPublicTenantId(publicTenant);
                waitAndRetry = false;
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (IOException e) {
                logger.log(Level.ERROR, e.getMessage());
                Thread.sleep(TimeUnit.SECONDS.toMillis(SLEEP_TIME_SECOND));
            }
        }

    }

    public static String fetchPublicTenantWait(Long internalTenantId) throws InterruptedException {
        boolean waitAndRetry = true;
        String publicTenant = "";
        int SLEEP_TIME_SECOND = 30;
        while (waitAndRetry) {
            try {
                publicTenant = fetchPublicTenantId(internalTenantId);
                waitAndRetry = false;
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (IOException e) {
                logger.log(Level.ERROR, e.getMessage());
                Thread.sleep(TimeUnit.SECONDS.toMillis(SLEEP_TIME_SECOND));
            }
        }
        return publicTenant;
    }

    /**
     * Invalidate tenantId.
     */
    public static void invalidateTenantId() {

        if (internalTenantIdThreadLocal.get() == null) {
            logger.log(Level.DEBUG, "Invalidating thread-local tenant ID when it is not initialized");
            // the stack trace is only built when trace is enabled
            if (logger.isTraceEnabled()) {
                try {
                    throw new RuntimeException("InvalidatingTenantId when not initialized");
                } catch (RuntimeException e) {
                    logger.trace("Stacktrace: ", e); // shows where the call came from
                }
            }
        }
        publicTenantIdThreadLocal.remove();
        internalTenantIdThreadLocal.remove();
        ThreadContext.remove("tenantId");
        ThreadContext.remove("InternalTenantID");
    }
}
