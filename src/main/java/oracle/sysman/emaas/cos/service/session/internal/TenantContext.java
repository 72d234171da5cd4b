/*
 * Keeps the current thread's public tenant id and its numeric internal id in two thread-locals, so
 * later code on the same thread can read both. setPublicTenantId resolves the internal id through
 * fetchInternalTenantId. That method checks a process-wide MappingTable cache first, otherwise
 * asks TenantIdProcessor through internalLookup, and then caches the answer. The cache starts out
 * holding only the placeholder pair "-1"/-1. invalidateTenantId removes both values; a thread
 * reused from a pool keeps the previous tenant until then.
 */
package oracle.sysman.emaas.cos.service.session.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.TenantIdProcessor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TenantContext {
	/**
	 * The logger
	 */
    private static final Logger LOG = LogManager.getLogger(TenantContext.class);

    /**
     * Each thread sees only its own values, and they stay set until invalidateTenantId or another
     * setter replaces them.
     */
    private static final ThreadLocal<String> publicTenantIdThreadLocal = new ThreadLocal<String>();
    private static final ThreadLocal<Long> internalTenantIdThreadLocal = new ThreadLocal<Long>();
    public static final String PLACEHOLDER_TENANT_ID = "-1";
    private static final Long PLACEHOLDER_INTERNAL_TENANT_ID = Long.valueOf(-1L);

   
    /**
     * Shared by every thread. In the shown code entries are added but never removed.
     */
    private static final MappingTable mappingTable = new MappingTable();

    public TenantContext() {
	}

	public static void setPublicTenantId(final String publicTenantId) {

        // Both thread-locals are set only after the lookup succeeds, so on failure the thread
        // keeps its earlier values. Any exception, including the lookup's own
        // IllegalArgumentException, is rewrapped with the id in the message.
        try {
            Long internalTenantId = fetchInternalTenantId(publicTenantId);
            publicTenantIdThreadLocal.set(publicTenantId);
            internalTenantIdThreadLocal.set(internalTenantId);
        } catch (Exception e) {
            throw new IllegalArgumentException("Illegal public tenant ID: " + publicTenantId, e);
        }
    }

    /**
     * Sets both values with no lookup or cache update, so nothing checks that the pair matches.
     */
    public static void setPublicAndInternalTenantId(final String publicTenantId, final long internalTenantId) {

            publicTenantIdThreadLocal.set(publicTenantId);
            internalTenantIdThreadLocal.set(internalTenantId);
    }

    public  static String getPublicTenantId() {
        return publicTenantIdThreadLocal.get();
    }

    public static Long getInternalTenantId() {
        return internalTenantIdThreadLocal.get();
    }

    /**
     * Only the internal id changes; the public id stays as it was.
     */
    public  static void setInternalTenantId(Long internalTenantId) {
        internalTenantIdThreadLocal.set(internalTenantId);
    }

    /**
     * On a cache hit no service call is made. For example, "-1" returns the placeholder -1. On a
     * miss, the looked-up id is stored for later calls.
     */
    private  static Long fetchInternalTenantId(final String publicTenantId) {
        Long internalTenantId = null;
        if (mappingTable.containsPublicTenantId(publicTenantId)) {
            return mappingTable.getInternalTenantId(publicTenantId);
        }
        internalTenantId = lookupTenantServiceForInternalTenant(publicTenantId);
        mappingTable.add(publicTenantId, internalTenantId);

        return internalTenantId;
    }

    private static Long lookupTenantServiceForInternalTenant(String publicTenantId) {
       if (publicTenantId == null) {
            throw new IllegalArgumentException("Parameter Public Tenant Id can not be NULL");
        }
        // internalLookup logs service errors and returns null, so both "unknown id" and "service
        // failed" end in the exception below.
        String internalTenant = internalLookup(publicTenantId, true);
        if (internalTenant != null) {
            // Parses the decimal string that internalLookup built from a Long, for example "1234"
            // gives 1234.
            return Long.valueOf(internalTenant);
        }

        throw new IllegalArgumentException("No Internal Tenant Id found for Public Tenant Id [" + publicTenantId + "]");
    }

    /**
     * With true, tenantId is a public id mapped to its internal id. With false, tenantId is parsed
     * as a long and mapped back to the public id. Nothing is thrown. A
     * BasicServiceMalfunctionException is logged at error level, and any other exception at fatal
     * level, for example a NumberFormatException from a non-numeric internal id. Both cases return
     * null.
     */
    public static String internalLookup(String tenantId, boolean isPublicTenantId) {

        String result=null;
        try {
        	if (isPublicTenantId){
        		Long  internalTenant = TenantIdProcessor.getInternalTenantIdFromOpcTenantId(tenantId);
        	
            if (internalTenant != null) {
                result = String.valueOf(internalTenant);
            }
        	
        	}else{
        		result = TenantIdProcessor.getOpcTenantIdFromInternalTenantId(Long.valueOf(tenantId));
        	}
        } catch (BasicServiceMalfunctionException e) {
            LOG.error("Error retrieving public/internal tenant id for [" + tenantId + "] from tenant manager service", e);
        } catch (Exception e) {
           LOG.fatal("Error retrieving public/internal tenant id for [" + tenantId + "] from tenant manager service", e);
        }
        return result;
    }

    public static void invalidateTenantId() {
        publicTenantIdThreadLocal.remove();
        internalTenantIdThreadLocal.remove();
    }

    protected static class MappingTable {

        private final Map<String, Long> publicToInternal = new ConcurrentHashMap<String, Long>();
        private final Map<Long, String> internalToPublic = new ConcurrentHashMap<Long, String>();

        /**
         * Seeds the placeholder so "-1" resolves without a service lookup.
         */
        private MappingTable() {
            add(PLACEHOLDER_TENANT_ID, PLACEHOLDER_INTERNAL_TENANT_ID);
        }
        
        /**
         * Records both directions. ConcurrentHashMap rejects null keys and values, so a null id
         * throws NullPointerException.
         */
        public void add(String publicTenantId, Long internalTenantId) {
            publicToInternal.put(publicTenantId, internalTenantId);
            internalToPublic.put(internalTenantId, publicTenantId);
        }

        private boolean containsPublicTenantId(String publicTenantId) {
            return publicToInternal.containsKey(publicTenantId);
        }

        private Long getInternalTenantId(String publicTenantId) {
            return publicToInternal.get(publicTenantId);
        }
    }
    protected static MappingTable getMappingtable(){
    	return mappingTable;
    }
   }
