package oracle.sysman.emaas.platform.emcpdf.cache.util;

/**
 * Error codes of the cache exceptions.
 */
public final class CacheErrorConstants {

    public static final int CACHE_EXECUTION_ERROR_CODE = 60001;
    public static final int CACHE_GROUP_NOT_FOUND_ERROR_CODE = 60002;
    public static final int CACHE_INCONSISTENCY_ERROR_CODE = 60003;

    private CacheErrorConstants() {
    }
}
