package oracle.sysman.si.pdu.pojo.fwk.http;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A hash map whose values are only weakly referenced: an entry goes away once nothing else
 * refers to its value, so per-key objects (the lock of each PDU) live as long as they are in
 * use. Not synchronized.
 */
public class WeakValueHashMap<K, V> extends AbstractMap<K, V>
{
  private final Map<K, ValueRef<K, V>> map = new HashMap<K, ValueRef<K, V>>();
  private final ReferenceQueue<V> queue = new ReferenceQueue<V>();

  private static final class ValueRef<K, V> extends WeakReference<V>
  {
    private final K key;

    ValueRef(K key, V value, ReferenceQueue<V> queue)
    {
      super(value, queue);
      this.key = key;
    }
  }

  /** Drops the entries whose values have been collected. */
  @SuppressWarnings("unchecked")
  private void expunge()
  {
    ValueRef<K, V> ref;
    while ((ref = (ValueRef<K, V>) queue.poll()) != null)
    {
      if (map.get(ref.key) == ref)
      {
        map.remove(ref.key);
      }
    }
  }

  @Override
  public V get(Object key)
  {
    expunge();
    ValueRef<K, V> ref = map.get(key);
    return ref == null ? null : ref.get();
  }

  @Override
  public boolean containsKey(Object key)
  {
    return get(key) != null;
  }

  @Override
  public V put(K key, V value)
  {
    if (value == null)
    {
      throw new NullPointerException("null values are not supported");
    }
    expunge();
    ValueRef<K, V> old = map.put(key, new ValueRef<K, V>(key, value, queue));
    return old == null ? null : old.get();
  }

  @Override
  public V remove(Object key)
  {
    expunge();
    ValueRef<K, V> old = map.remove(key);
    return old == null ? null : old.get();
  }

  @Override
  public void clear()
  {
    map.clear();
    while (queue.poll() != null)
    {
      // drain
    }
  }

  @Override
  public int size()
  {
    expunge();
    return map.size();
  }

  /** A snapshot of the entries whose values are still there. */
  @Override
  public Set<Map.Entry<K, V>> entrySet()
  {
    expunge();
    Set<Map.Entry<K, V>> entries = new LinkedHashSet<Map.Entry<K, V>>();
    for (Map.Entry<K, ValueRef<K, V>> e : map.entrySet())
    {
      V value = e.getValue().get();
      if (value != null)
      {
        entries.add(new AbstractMap.SimpleImmutableEntry<K, V>(e.getKey(), value));
      }
    }
    return entries;
  }
}
