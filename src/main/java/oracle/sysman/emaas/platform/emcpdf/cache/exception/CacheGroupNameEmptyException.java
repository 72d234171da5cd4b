/*
 * A no-argument cache exception that carries the shared cache execution error code together with
 * its own fixed message key for an empty group name.
 */
package oracle.sysman.emaas.platform.emcpdf.cache.exception;

import oracle.sysman.emaas.platform.emcpdf.cache.util.CacheErrorConstants;

public class CacheGroupNameEmptyException extends CacheException{
    private static final String CACHE_GROUP_NAME_EMPTY_ERROR = "CACHE_GROUP_NAME_EMPTY_ERROR";

    /**
     * Default constructor.
     */
    public CacheGroupNameEmptyException()
    {
        super(CacheErrorConstants.CACHE_EXECUTION_ERROR_CODE, CACHE_GROUP_NAME_EMPTY_ERROR);
    }
}
