package oracle.sysman.db.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Describes one column of a GenDataObjectList table: the header label, the comparator that sorts
 * the rows on this column (null for a column that cannot be sorted) and the direction of the
 * first sort on it.
 */
public class ColumnInfo implements Serializable
{
    /** Header label of the column. */
    public String label;

    /** Comparator of the rows for this column; null when the column is not sortable. */
    public Comparator comparator;

    /** True when a sort on this column starts ascending. */
    public boolean ascending;

    public ColumnInfo(String label, Comparator comparator, boolean ascending)
    {
        this.label = label;
        this.comparator = comparator;
        this.ascending = ascending;
    }

    public String getLabel()
    {
        return label;
    }

    public Comparator getComparator()
    {
        return comparator;
    }

    public boolean isAscending()
    {
        return ascending;
    }
}
