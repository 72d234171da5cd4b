/*
 * A no-argument cache exception that carries the inconsistency error code from CacheErrorConstants
 * and a fixed message key naming that condition.
 */
package oracle.sysman.emaas.platform.emcpdf.cache.exception;

import oracle.sysman.emaas.platform.emcpdf.cache.util.CacheErrorConstants;

public class CacheInconsistencyException extends CacheException{
    private static final String CACHE_INCONSISTENCY_ERROR = "CACHE_INCONSISTENCY_ERROR";

    /**
     * Default constructor.
     */
    public CacheInconsistencyException()
    {
        super(CacheErrorConstants.CACHE_INCONSISTENCY_ERROR_CODE, CACHE_INCONSISTENCY_ERROR);
    }
}
