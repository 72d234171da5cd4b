// Stand-in for the Bali class oracle.bali.share.collection.ArrayMap: a small insertion-ordered map.
package oracle.bali.share.collection;

import java.util.LinkedHashMap;

public class ArrayMap<K, V> extends LinkedHashMap<K, V> {

    public ArrayMap() { super(); }
    public ArrayMap(int size) { super(Math.max(1, size)); }
    public ArrayMap(int size, int increment) { super(Math.max(1, size)); }
}
