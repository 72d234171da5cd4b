/*
 * Pairs a field name with a comparator code and a comparison value, forming one condition inside a
 * DbFilter, which keys it by the field name.
 */
package oracle.sysman.emo.perf.metric.rt;

public class DbFilterItem
{
    private String m_fieldName;
    private int m_comparator;
    private Object m_compValue;

    public DbFilterItem(String field, int comparator, Object value)
    {
        m_fieldName = field;
        m_comparator = comparator;
        m_compValue = value;
    }

    public void setComparator(int comparator)
    {
        m_comparator = comparator;
    }

    public int getComparator()
    {
        return m_comparator;
    }

    public void setValue(Object value)
    {
        m_compValue = value;
    }

    public Object getValue()
    {
        return m_compValue;
    }

    public String getField()
    {
        return m_fieldName;
    }


/**
 * Equal when the comparator codes match, the field names compare equal by String.compareTo, and
 * the other item's value equals this one's by its equals method.
 */
public boolean equals(Object item)
{
    if (item == null)
    {
        return false;
    }
    if (!(item instanceof DbFilterItem))
    {
        return false;
    }

    DbFilterItem filter = (DbFilterItem) item;

    if (filter.getComparator() != getComparator())
    {
        return false;
    }
    if (filter.getField().compareTo(getField()) != 0)
    {
        return false;
    }
    if (!filter.getValue().equals(getValue()))
    {
        return false;
    }


    return true;
}


}
