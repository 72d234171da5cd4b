package oracle.portal.wcs.util;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A Hashtable that hands out its keys and elements in the order the keys were first put. Putting
 * an existing key again replaces its value and keeps its place.
 */
public class OrderedHashtable extends Hashtable {

    private static final long serialVersionUID = 1L;

    /** keys in insertion order */
    private final List m_keys = new ArrayList();

    public OrderedHashtable() {
        super();
    }

    public OrderedHashtable(int initialCapacity) {
        super(initialCapacity);
    }

    public OrderedHashtable(Map map) {
        super();
        putAll(map);
    }

    public synchronized Object put(Object key, Object value) {
        Object old = super.put(key, value);
        if (old == null) {
            m_keys.add(key);
        }
        return old;
    }

    public synchronized void putAll(Map map) {
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            put(e.getKey(), e.getValue());
        }
    }

    public synchronized Object remove(Object key) {
        Object old = super.remove(key);
        if (old != null) {
            m_keys.remove(key);
        }
        return old;
    }

    public synchronized void clear() {
        super.clear();
        m_keys.clear();
    }

    /**
     * @return the keys in insertion order
     */
    public synchronized Enumeration keys() {
        return Collections.enumeration(new ArrayList(m_keys));
    }

    /**
     * @return the values in the insertion order of their keys
     */
    public synchronized Enumeration elements() {
        List values = new ArrayList(m_keys.size());
        for (Object key : m_keys) {
            values.add(super.get(key));
        }
        return Collections.enumeration(values);
    }

    public synchronized Set keySet() {
        return new AbstractSet() {
            public Iterator iterator() {
                return new OrderedIterator(0);
            }

            public int size() {
                return OrderedHashtable.this.size();
            }

            public boolean contains(Object o) {
                return OrderedHashtable.this.containsKey(o);
            }

            public boolean remove(Object o) {
                return OrderedHashtable.this.remove(o) != null;
            }
        };
    }

    public synchronized Collection values() {
        return new AbstractCollection() {
            public Iterator iterator() {
                return new OrderedIterator(1);
            }

            public int size() {
                return OrderedHashtable.this.size();
            }
        };
    }

    public synchronized Set entrySet() {
        return new AbstractSet() {
            public Iterator iterator() {
                return new OrderedIterator(2);
            }

            public int size() {
                return OrderedHashtable.this.size();
            }
        };
    }

    public synchronized Object clone() {
        OrderedHashtable copy = new OrderedHashtable();
        for (Object key : m_keys) {
            copy.put(key, super.get(key));
        }
        return copy;
    }

    /**
     * Iterates a snapshot of the keys; kind 0 gives keys, 1 values, 2 entries.
     */
    private class OrderedIterator implements Iterator {
        private final Object[] m_snapshot;
        private final int m_kind;
        private int m_next = 0;
        private Object m_last = null;
        private boolean m_canRemove = false;

        OrderedIterator(int kind) {
            synchronized (OrderedHashtable.this) {
                m_snapshot = m_keys.toArray();
            }
            m_kind = kind;
        }

        public boolean hasNext() {
            return m_next < m_snapshot.length;
        }

        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            final Object key = m_snapshot[m_next++];
            m_last = key;
            m_canRemove = true;
            switch (m_kind) {
            case 0:
                return key;
            case 1:
                return OrderedHashtable.this.get(key);
            default:
                return new Map.Entry() {
                    public Object getKey() {
                        return key;
                    }

                    public Object getValue() {
                        return OrderedHashtable.this.get(key);
                    }

                    public Object setValue(Object value) {
                        return OrderedHashtable.this.put(key, value);
                    }

                    public boolean equals(Object o) {
                        if (!(o instanceof Map.Entry)) {
                            return false;
                        }
                        Map.Entry e = (Map.Entry) o;
                        Object v = getValue();
                        return key.equals(e.getKey()) && (v == null ? e.getValue() == null : v.equals(e.getValue()));
                    }

                    public int hashCode() {
                        Object v = getValue();
                        return key.hashCode() ^ (v == null ? 0 : v.hashCode());
                    }

                    public String toString() {
                        return key + "=" + getValue();
                    }
                };
            }
        }

        public void remove() {
            if (!m_canRemove) {
                throw new IllegalStateException();
            }
            OrderedHashtable.this.remove(m_last);
            m_canRemove = false;
        }
    }
}
