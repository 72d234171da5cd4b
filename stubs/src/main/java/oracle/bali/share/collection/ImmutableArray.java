// Stand-in for the Bali class oracle.bali.share.collection.ImmutableArray: a read-only array.
package oracle.bali.share.collection;

import java.util.Arrays;

public final class ImmutableArray {

    private final Object[] items;

    private ImmutableArray(Object[] items) { this.items = items.clone(); }

    public static ImmutableArray of(Object[] items) { return new ImmutableArray(items == null ? new Object[0] : items); }

    public int size() { return items.length; }
    public Object get(int index) { return items[index]; }
    public String toString() { return Arrays.toString(items); }
}
