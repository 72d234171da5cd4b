package oracle.sysman.emaas.cos.mq.kafka.consumer;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A concurrent map with the operations of the Kafka consumer's pool: get, put, remove, the keys
 * and values, and iteration over the entries.
 */
public class Pool<K, V> implements Iterable<Map.Entry<K, V>> {

    private final ConcurrentHashMap<K, V> pool = new ConcurrentHashMap<>();

    public V get(K key) {
        return pool.get(key);
    }

    /**
     * @return the value the key had, null when it had none
     */
    public V put(K key, V value) {
        return pool.put(key, value);
    }

    /**
     * Puts the value only when the key has none; returns the value the key has afterwards.
     */
    public V putIfNotExists(K key, V value) {
        V previous = pool.putIfAbsent(key, value);
        return previous == null ? value : previous;
    }

    public V remove(K key) {
        return pool.remove(key);
    }

    public boolean contains(K key) {
        return pool.containsKey(key);
    }

    public Set<K> keys() {
        return pool.keySet();
    }

    public Collection<V> values() {
        return pool.values();
    }

    public int size() {
        return pool.size();
    }

    public void clear() {
        pool.clear();
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return pool.entrySet().iterator();
    }

    @Override
    public String toString() {
        return pool.toString();
    }
}
