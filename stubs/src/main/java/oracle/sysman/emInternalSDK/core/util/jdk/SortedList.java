// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.util.jdk.SortedList (the server is not available here).
package oracle.sysman.emInternalSDK.core.util.jdk;

import java.util.Vector;

/** A Vector kept in order by compareWithMask under the key mask given at construction. */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class SortedList extends Vector
{
    private int m_keyMask;

    public SortedList(int keyMask)
    {
        m_keyMask = keyMask;
    }

    public abstract int compareWithMask(Object item1, Object item2, int mask);

    public abstract void checkInstanceOf(Object item) throws ClassCastException;

    public int getKeyMask()
    {
        return m_keyMask;
    }

    public void setKeyMask(int keyMask)
    {
        m_keyMask = keyMask;
    }

    /** Inserts the item at its place in key order (after any equal items). */
    public synchronized void insertElement(Object item)
    {
        checkInstanceOf(item);
        int i = 0;
        while (i < elementCount && compareWithMask(elementData[i], item, m_keyMask) <= 0)
            i++;
        insertElementAt(item, i);
    }

    /** Index of the item whose key equals the given item's key, or -1. */
    public synchronized int findElement(Object item)
    {
        for (int i = 0; i < elementCount; i++)
            if (compareWithMask(elementData[i], item, m_keyMask) == 0)
                return i;
        return -1;
    }

    /** Removes the item whose key equals the given item's key; false when there is none. */
    public synchronized boolean removeKey(Object item)
    {
        int i = findElement(item);
        if (i < 0)
            return false;
        removeElementAt(i);
        return true;
    }

    /** Index of the item whose key equals the given item's key, or -1 when there is none. */
    public int search(Object item)
    {
        return findElement(item);
    }

    /** Compares two items by the list's key mask. */
    public int compare(Object item1, Object item2)
    {
        return compareWithMask(item1, item2, m_keyMask);
    }

    protected int compareBool(boolean b1, boolean b2)
    {
        return b1 == b2 ? 0 : (b1 ? 1 : -1);
    }

    /**
     * Compares an old and a new list: items of oldList whose key is not in newList go to deleted,
     * items of newList whose key is not in oldList go to added, and items whose key is in both but
     * that differ under the given mask go to oldValues (old item) and newValues (new item).
     */
    public static void diff(SortedList oldList, SortedList newList, SortedList deleted, SortedList added,
                            SortedList oldValues, SortedList newValues, int mask)
    {
        int keyMask = newList != null ? newList.getKeyMask() : (oldList != null ? oldList.getKeyMask() : -1);
        SortedList cmp = newList != null ? newList : oldList;
        if (cmp == null)
            return;
        int oldSize = oldList == null ? 0 : oldList.size();
        int newSize = newList == null ? 0 : newList.size();
        for (int i = 0; i < oldSize; i++)
        {
            Object o = oldList.elementAt(i);
            Object match = null;
            for (int j = 0; j < newSize && match == null; j++)
                if (cmp.compareWithMask(o, newList.elementAt(j), keyMask) == 0)
                    match = newList.elementAt(j);
            if (match == null)
            {
                if (deleted != null)
                    deleted.insertElement(o);
            }
            else if (cmp.compareWithMask(o, match, mask) != 0)
            {
                if (oldValues != null)
                    oldValues.insertElement(o);
                if (newValues != null)
                    newValues.insertElement(match);
            }
        }
        for (int j = 0; j < newSize; j++)
        {
            Object n = newList.elementAt(j);
            boolean found = false;
            for (int i = 0; i < oldSize && !found; i++)
                if (cmp.compareWithMask(oldList.elementAt(i), n, keyMask) == 0)
                    found = true;
            if (!found && added != null)
                added.insertElement(n);
        }
    }
}
