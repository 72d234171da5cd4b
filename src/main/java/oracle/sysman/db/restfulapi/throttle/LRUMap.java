package oracle.sysman.db.restfulapi.throttle;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A bounded map of the throttle counters that evicts the least recently used entry when a new
 * one would exceed its capacity, telling the event listener (if any) of each entry evicted.
 * All operations are synchronized, and keySet returns a copy, so callers may iterate over the
 * keys while they update the map.
 */
public class LRUMap<K, V>
{
	private final int maxSize;
	private final LinkedHashMap<K, V> map;
	private LRUMapEventListener<K, V> eventListener;

	/**
	 * @param maxSize the number of entries kept; the least recently used one goes beyond it
	 */
	public LRUMap(int maxSize)
	{
		this.maxSize = maxSize;
		// access order, so that reading an entry makes it the most recently used
		this.map = new LinkedHashMap<K, V>(16, 0.75f, true)
		{
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
			{
				if (size() > LRUMap.this.maxSize)
				{
					if (eventListener != null)
						eventListener.objectRemoved(eldest.getKey(), eldest.getValue());
					return true;
				}
				return false;
			}
		};
	}

	/**
	 * Sets the listener told of the entries evicted (not of those removed with remove).
	 */
	public synchronized void setEventListener(LRUMapEventListener<K, V> listener)
	{
		this.eventListener = listener;
	}

	public synchronized V get(K key)
	{
		return map.get(key);
	}

	public synchronized V put(K key, V value)
	{
		return map.put(key, value);
	}

	/**
	 * Puts the value unless the key is already mapped.
	 * @return the value already mapped to the key, or null if the given value was put
	 */
	public synchronized V putIfAbsent(K key, V value)
	{
		V current = map.get(key);
		if (current == null)
			map.put(key, value);
		return current;
	}

	public synchronized boolean containsKey(K key)
	{
		return map.containsKey(key);
	}

	public synchronized V remove(K key)
	{
		return map.remove(key);
	}

	/**
	 * @return a copy of the keys, from the least to the most recently used
	 */
	public synchronized Set<K> keySet()
	{
		return new LinkedHashSet<K>(map.keySet());
	}

	public synchronized int size()
	{
		return map.size();
	}
}
