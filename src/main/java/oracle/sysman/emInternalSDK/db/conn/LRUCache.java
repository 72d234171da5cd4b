package oracle.sysman.emInternalSDK.db.conn;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * LRUCache<K, T>. <p> This class implements an in memory cache of bounded size; when full, the
 * earliest inserted key is evicted.
 * It is implemented using LinkedHashMap and LinkedList. <p>
 */
public class LRUCache<K,T>
{
  private Queue<K> q;
  private Map<K,T> map;
  private int size;
  private int count;

  /**
   * Default constructor creates a cache of given <code>size</code>to hold elements in memory.
   * @param size cache size
   */
 public LRUCache(int size){
   // Capacity size+1 with load factor 1 means the map never rehashes while holding up to size
   // entries.
   map = new LinkedHashMap<>(size + 1, 1);
   q = new LinkedList<>();
   this.size = size;
 }

  /**
   * Gets the object stored in the cache for a given key.
   * @param key  key associated with the object
   * @return the object associated with the key, or null if key not found
   */
  public synchronized T get(K key)
  {
    // Reads do not change the eviction order.
    return map.get(key);
  }
  /**
   * Adds a object into the cache. Updates the map with a new item.
   * If the list is already full, then remove the earliest added element. If the key already exists only
   * update the value.
   * @param key  key to be associated with the object
   * @param value value to be associated with the key
   */
  public synchronized void put(K key, T value) {
    if (map.containsKey(key)) {
      // Replacing a value keeps the key's original place in the eviction queue.
      map.put(key, value);
    }
    else
    {
      // Eviction follows insertion order: the key polled first is the oldest one added.
      if (this.size == count()) {
        K lruKey = q.poll();
        map.remove(lruKey);
      }
      else {
        count++;
      }
      map.put(key, value);
      q.offer(key);
    }
  }
  /**
   * Gets the defined max size of the cache.
   * @return  size of the Cache
   */
  public int size() {
    return this.size;
  }
  /**
   * Gets the count of entries in the LRUCache.
   * @return  number of entries in the Cache
   */
  public int count() {
    return this.count;
  }
  /**
   * Remove an element with given key from the LRUCache.
   * @param key key of the element to remove
   */
  public synchronized void remove(K key) {
    if (map.containsKey(key)) {
      // LinkedList.remove scans the whole queue, so removal takes time linear in the entry count.
      q.remove(key);
      map.remove(key);
      count--;
    }
  }

}
