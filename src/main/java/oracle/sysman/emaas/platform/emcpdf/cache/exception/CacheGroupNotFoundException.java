/*
 * A no-argument cache exception that carries the group-not-found error code from
 * CacheErrorConstants and a fixed message key string for the same condition.
 */
package oracle.sysman.emaas.platform.emcpdf.cache.exception;

import oracle.sysman.emaas.platform.emcpdf.cache.util.CacheErrorConstants;

public class CacheGroupNotFoundException extends CacheException{
    private static final String DASHBOARD_CACHE_GROUP_NOT_FOUND_ERROR = "DASHBOARD_CACHE_GROUP_NOT_FOUND_ERROR";

    /**
     * Default constructor.
     */
    public CacheGroupNotFoundException()
    {
        super(CacheErrorConstants.CACHE_GROUP_NOT_FOUND_ERROR_CODE, DASHBOARD_CACHE_GROUP_NOT_FOUND_ERROR);
    }
}
