package oracle.sysman.emSDK.emaas.authz.listener;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A size-bounded map kept in access order, with every put, get and remove serialized on the map.
 */
public class LRUCache<K, V> {

	private final Map<K, V> cache;

	public LRUCache(final int cacheSize) {
		// passing the values cacheSize, 0.75f and true to super will give our
		// LinkedHashMap a LRU
		// functionality - ie when we reach cacheSize, the LRU element will be
		// removed prior to a new put
		cache = new LinkedHashMap<K, V>(cacheSize, 0.75f, true) {

			private static final long serialVersionUID = 6702621180932419969L;

			@Override
			// override the method that determines whether the eldest element
			// will
			// be removed
			protected boolean removeEldestEntry(final Map.Entry<K, V> eldest) {
				// when the size of the cache exceeds our maximum cache size,
				// we return true so that the eldest element will be removed
				return size() > cacheSize;
			}
		};
	}

	public void put(K key, V value) {
		synchronized (cache) {
			// With cacheSize 2, putting a third key evicts the least recently used one.
			cache.put(key, value);
		}
	}

	public V get(K key) {
		synchronized (cache) {
			// A get reorders the map in access mode, so it also has to be synchronized.
			return cache.get(key);
		}
	}

	public void remove(K key) {
		synchronized (cache) {
			cache.remove(key);
		}
	}
	public void invalidate() {
		synchronized (cache) {
			cache.clear();
		}
	} 

	public Set<K> keySet() {
		// Copies the keys under the lock, so a concurrent put cannot change the map mid-copy.
		synchronized (cache) {
			return new HashSet<> ((cache.keySet()));
		}
	}
}
