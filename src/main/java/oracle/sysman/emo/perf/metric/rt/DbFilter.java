/*
 * Holds a sort key (by number or by name), a row limit, a data class and a set of per-field filter
 * items keyed by field name, and decides equality from all of them. Items are stored in a
 * Hashtable, so adding a second item for the same field replaces the first.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Objects;

public class DbFilter
        implements DbFilterConstants
{
    private int m_sortBy;
    private String m_sortByName;
    private int m_limit;
    private int m_dataClass;
    private Hashtable m_filters = new Hashtable(5);

    /**
     * Delegates to the three-argument form with -1 for sort, limit and data class; that form
     * leaves the sort name null.
     */
    public DbFilter()
    {
        this(-1, -1, -1);
    }


    public DbFilter(int sortBy, int limit)
    {
        setSortBy(sortBy);
        setSortByName("");
        setLimit(limit);
        setDataClass(-1);
    }

    /**
     * Sorts by name only: the sort number is -1, and the data class keeps the int default 0
     * because it is not set here.
     */
    public DbFilter(String sortByName, int limit)
    {
        setSortBy(-1);
        setSortByName(sortByName);
        setLimit(limit);
    }


    public DbFilter(int sortBy, int limit, int dataClass)
    {
        setSortBy(sortBy);
        setDataClass(-1);
        setLimit(limit);
        setDataClass(dataClass);
    }

    public int getSortBy()
    {
        return m_sortBy;
    }

    public String getSortByName()
    {
        return m_sortByName;
    }

    public void setSortBy(int sortBy)
    {
        m_sortBy = sortBy;
    }

    public void setSortByName(String sortByName)
    {
        m_sortByName = sortByName;
    }

    public int getLimit()
    {
        return m_limit;
    }

    public int getDataClass()
    {
        return m_dataClass;
    }

    public void setLimit(int limit)
    {
        m_limit = limit;
    }

    public void setDataClass(int dataClass)
    {
        m_dataClass = dataClass;
    }

    public Hashtable getFilters()
    {
        return m_filters;
    }

    public DbFilterItem getFilterItem(String field)
    {
        return ((DbFilterItem) m_filters.get(field));
    }

    public void addFilterItem(String field, int comparator, Object value)
    {
        m_filters.put(field, new DbFilterItem(field, comparator, value));
    } 
    
 public void addFilterItem(DbFilterItem item)
    {
        m_filters.put(item.getField(), item);
    }


/**
 * Scalar fields must match, with the sort name compared null-safely. Then the item maps must be
 * the same size, and each item of the other filter must equal this filter's item for the same
 * field; with equal sizes and unique keys this covers every entry.
 */
public boolean equals(Object compObj)
{
    if (compObj == null)
    {
        return false;
    }

    if (!(compObj instanceof DbFilter))
    {
        return false;
    }

    DbFilter comp = (DbFilter) compObj;
    if ((comp.getSortBy() != getSortBy())
            || (comp.getLimit() != getLimit())
            || (comp.getDataClass() != getDataClass())
            || !Objects.equals(comp.getSortByName(), getSortByName()))
    {
        return false;
    }

    if (comp.getFilters().size() != getFilters().size())
    {
        return false;
    }

    Enumeration e = comp.getFilters().elements();
    while (e.hasMoreElements())
    {
        DbFilterItem compItem = (DbFilterItem) e.nextElement();
        DbFilterItem item = getFilterItem(compItem.getField());
        if (!compItem.equals(item))
        {
            return false;
        }


    }

	return true;

}


}
