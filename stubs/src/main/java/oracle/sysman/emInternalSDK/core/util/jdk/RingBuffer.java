// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer (the server is not available here).
package oracle.sysman.emInternalSDK.core.util.jdk;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/** A bounded buffer: adding past the capacity drops the oldest element; element 0 is the oldest. */
public class RingBuffer
{
    private final int m_capacity;
    private final ArrayDeque<Object> m_items = new ArrayDeque<>();

    public RingBuffer()
    {
        this(100);
    }

    public RingBuffer(int capacity)
    {
        m_capacity = Math.max(1, capacity);
    }

    public synchronized void add(Object item)
    {
        if (m_items.size() == m_capacity)
            m_items.removeFirst();
        m_items.addLast(item);
    }

    public void addElement(Object item)
    {
        add(item);
    }

    public synchronized Object elementAt(int index)
    {
        if (index < 0 || index >= m_items.size())
            throw new ArrayIndexOutOfBoundsException(index);
        return new ArrayList<>(m_items).get(index);
    }

    public synchronized int size()
    {
        return m_items.size();
    }

    public int capacity()
    {
        return m_capacity;
    }

    public synchronized void clear()
    {
        m_items.clear();
    }

    public synchronized List<Object> toList()
    {
        return new ArrayList<>(m_items);
    }
}
