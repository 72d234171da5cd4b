package oracle.sysman.emaas.platform.emcpdf.cache.util;

/**
 * Lifecycle states of a cache; only AVAILABLE means it may serve requests.
 */
public enum CacheStatus {
	/**
	 * The cache is available for use.
	 */
	AVAILABLE,

	/**
	 * The cache is not in use.
	 */
	SUSPEND,

	/**
	 * The cache is not available for use.
	 */
	CLOSED
}
