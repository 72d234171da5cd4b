// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.util.jdk.SortVector (the server is not available here).
package oracle.sysman.emInternalSDK.core.util.jdk;

import java.text.CollationKey;

public class SortVector
{
    /** Sorts keys ascending and reorders items the same way (items[i] goes with keys[i]). */
    public static void quickSortItemsByCollKey(CollationKey[] keys, Object[] items)
    {
        if (keys == null || keys.length < 2)
            return;
        Integer[] idx = new Integer[keys.length];
        for (int i = 0; i < idx.length; i++)
            idx[i] = i;
        java.util.Arrays.sort(idx, (a, b) -> {
            CollationKey ka = keys[a], kb = keys[b];
            if (ka == null || kb == null)
                return ka == kb ? 0 : (ka == null ? -1 : 1);
            return ka.compareTo(kb);
        });
        CollationKey[] k2 = keys.clone();
        Object[] i2 = items == null ? null : items.clone();
        for (int i = 0; i < idx.length; i++)
        {
            keys[i] = k2[idx[i]];
            if (items != null && idx[i] < i2.length && i < items.length)
                items[i] = i2[idx[i]];
        }
    }
}
