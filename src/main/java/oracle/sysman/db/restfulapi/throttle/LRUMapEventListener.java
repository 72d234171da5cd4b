package oracle.sysman.db.restfulapi.throttle;

/**
 * Implemented by CounterManager and SimpleRateLimiter to react to eviction.
 */
public interface LRUMapEventListener<K, V> {
	/**
	 * Called when an entry is removed from the map.
	 */
	public void objectRemoved (K key, V value);
}
