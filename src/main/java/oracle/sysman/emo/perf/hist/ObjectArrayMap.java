package oracle.sysman.emo.perf.hist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.db.util.HashKey;

/** An map from a key itself being an Object[] to a value, may be anything.
 */
public class ObjectArrayMap {
    /** Retrieve from the map the value associated with the given key.
     *
     *  @param key the key object to search for in the map
     *
     *  @return the value from the map, or null if not present
    */
    public Object get(Object[] key) {
        // Each key array is wrapped in a HashKey, so lookup matches arrays by HashKey's equality
        // rather than by array identity.
        return m_entries.get(new HashKey(key));
    }
    
    /** Associate a new value with the given key.
     *
     *  @param key the key itself, a compound key given as an Object[]
     *
     *  @param value the value to associate with the key.
     *
     *  @return any previous value associated, or null
     */
    public Object put(Object[] key, Object value) {
        // Changing the array after storing it may make the entry unreachable, because the HashKey
        // keeps that array.
        return m_entries.put(new HashKey(key), value);
    }

  public void clear() { m_entries.clear(); }

    /** Retrieve a colection of the keys for the map.
     *
     *  They will be full Object[] keys.  The key of the map is HashKey,
     *  but under the hood, the HashKey contains the necessary Object[] key.
     *
     *  <p>This is a copy of the keys, and the collection itself is not
     *  live.
     *
     *  @return a collection of all keys in the map, which will be of
     *          type Object[].
     */
    public Collection getKeyCollection() {
        // The list is sized up front. It holds the stored arrays themselves, not copies, so
        // changing them affects the map.
        ArrayList list = new ArrayList(m_entries.size());
        for (Iterator i = m_entries.keySet().iterator(); i.hasNext(); )
        {
            HashKey k = (HashKey)i.next();
            list.add(k.getArray());
        }
        return list;
    }

    private HashMap m_entries = new HashMap();
}
