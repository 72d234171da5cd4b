package oracle.sysman.emaas.platform.emcpdf.cache.api;

import oracle.sysman.emaas.platform.emcpdf.cache.tool.Keys;
import oracle.sysman.emaas.platform.emcpdf.cache.tool.Tenant;

/**
 * Builds the key used to store per-tenant entries, so equal tenant and key elements must yield
 * equal keys for lookups to hit.
 */
public interface IKeyGenerator {
    /**
     * Generate cache key for the given tenant and associated objects.
     *
     * @param tenantId : the tenant id
     * @param keys     : more key elements to be taken into account for cacheKey generation.
     * @return the cache key
     */
	public Object generate(Tenant tenantId, Keys keys);
}
