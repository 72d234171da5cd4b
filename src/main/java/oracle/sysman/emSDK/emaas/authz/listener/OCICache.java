package oracle.sysman.emSDK.emaas.authz.listener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The same access-ordered, size-bounded map as LRUCache, but its backing map can be swapped out as
 * a whole.
 */
public class OCICache<K, V> { 

    private Map<K, V> cache;

    private final Object lock = new Object();

    public OCICache(final int cacheSize) {        

        this.cache = new LinkedHashMap<K, V>(cacheSize, 0.75f, true) {          

            private static final long serialVersionUID = 6702621180932419969L;            
            @Override
            protected boolean removeEldestEntry(final Map.Entry<K, V> eldest) {                
                return size() > cacheSize;
            }
        };
    }
    
    public Set<K> keySet() {
        synchronized (lock) {
            return new HashSet<>((cache.keySet()));
        }
    }
    public void put(K key, V value) {
        synchronized (lock) {
            cache.put(key, value);
        }
    }

    public V get(K key) {      
            // Like the other methods this takes the lock, since a get in access order
            // changes the map.
            synchronized (lock) {
                return cache.get(key);
            }
    }

    public void remove(K key) {
        synchronized (lock) {
            cache.remove(key);
        }
    }

    public void invalidate() {
        synchronized (lock) {
            cache.clear();
        }
    }
    /**
     * Hands out the live map, so callers bypass the lock once this returns.
     */
    public Map<K,V> getCache()
    {
    	synchronized (lock) {
    	return this.cache;
    }
    }
        
    /**
     * The new map replaces the bounded LRU map, so after this no size limit or eviction applies.
     */
    public void refreshCache(Map<K,V> newCache)
    {
    	synchronized (lock) {
    	// Assigning under the shared lock keeps all callers locking on the same object.
    	this.cache=newCache;
    }
    }
    public String printCache()
    {
    	// Entries are joined with a separator, so "a=1" and "b=2" print as "a=1, b=2".
    	synchronized (lock) {
    	Set<Map.Entry<K,V>> cacheEntrySet = cache.entrySet();
    	Iterator<Map.Entry<K, V>> iterator = cacheEntrySet.iterator();
    	StringBuilder strBuilder = new StringBuilder();
    	while (iterator.hasNext()) {
    		 Map.Entry<K, V> entry = iterator.next();
    		 if (strBuilder.length() > 0) {
    			 strBuilder.append(", ");
    		 }
    		 strBuilder.append(entry.getKey()+"="+entry.getValue());
    	}
    	return strBuilder.toString();
    	}
    }
}
