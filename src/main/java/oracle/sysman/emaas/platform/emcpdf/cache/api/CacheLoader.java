/*
 * Subclasses implement load to produce the value for a key, and load may throw any exception.
 */
package oracle.sysman.emaas.platform.emcpdf.cache.api;

public abstract class CacheLoader<K, V> {
	public abstract V load(K key) throws Exception;
}
