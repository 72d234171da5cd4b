/*
 * Bounded map kept in access order, so that once its size passes the limit given at construction
 * the least recently used entry is dropped. put, remove and invalidate lock on the map while they
 * change it. refreshCache replaces the whole map with one the caller supplies, such as the
 * refresher's rebuilt map. getCache returns the live map itself.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OCICache<K, V> { 

    private Map<K, V> cache;

    public OCICache(final int cacheSize) {        

        // The third argument, true, sets access order, so each get moves its entry to the tail:
        // with cacheSize 2, putting a and b, reading a, then putting c evicts b.
        this.cache = new LinkedHashMap<K, V>(cacheSize, 0.75f, true) {          

            private static final long serialVersionUID = 6702621180932419969L;            
            @Override
            protected boolean removeEldestEntry(final Map.Entry<K, V> eldest) {                
                return size() > cacheSize;
            }
        };
    }
    
    /**
     * Returns a copy, so changes to the returned set do not reach the cache.
     */
    public Set<K> keySet() {
        return new HashSet<>((cache.keySet()));
    }
    public void put(K key, V value) {
        synchronized (cache) {
            cache.put(key, value);
        }
    }

    public V get(K key) {      
            return cache.get(key);      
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
    public Map<K,V> getCache()
    {
    	synchronized (this.cache) {
    	return this.cache;
    }
    }
        
    public void refreshCache(Map<K,V> newCache)
    {
    	synchronized (this.cache) {
    	// The replacement map keeps its own ordering and eviction rules; a plain LinkedHashMap
    	// passed in has no size limit.
    	this.cache=newCache;
    }
    }
    public String printCache()
    {
    	Set<Map.Entry<K,V>> cacheEntrySet = cache.entrySet();
    	Iterator<Map.Entry<K, V>> iterator = cacheEntrySet.iterator();
    	StringBuilder strBuilder = new StringBuilder();
    	while (iterator.hasNext()) {
    		 Map.Entry<K, V> entry = iterator.next();
    		 // Entries are written as key=value with nothing between one entry and the next.
    		 strBuilder.append(entry.getKey()+"="+entry.getValue());
    	}
    	return strBuilder.toString();
    }
}
