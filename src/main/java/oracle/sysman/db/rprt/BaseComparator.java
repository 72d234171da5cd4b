package oracle.sysman.db.rprt;

import java.util.Comparator;

/*
 * The BaseComparator is the Base class from which all other comparators
 * extend.  It implements the <CODE>Comparator</CODE> interface and container
 * sorting parameters that are common to some or all of the derived comparator classes.
 *
 * @see Comparator
 */
public abstract class BaseComparator implements Comparator
{
    /**
     * Rows are arrays and this is the position read from each one; it is never bounds-checked, so
     * an index past the end throws during the sort.
     */
    protected int columnIndex;
    /**
     * Subclasses swap the operands when this is false rather than negating the result, so
     * descending order is the exact mirror of ascending order.
     */
    protected boolean ascending;

    /*
     * Construct an object with a descending (or ascending, depending on the boolean
     * parameter value) comparator on a particular data column.
     *
     * @param columnIndex The index in the data array of the column that is to
     * be sorted.
     * @param ascending If true the sort will be in alphanumeric ascending
     * order.  If false, the sort will be in descending order.
     */
    public BaseComparator(int columnIndex, boolean ascending)
    {
        this.columnIndex = columnIndex;
        this.ascending = ascending;
    }

    /*
     * Construct an object with an ascending comparator on a particular data
     * column.
     *
     * @param columnIndex The index in the data array of the column that is to
     * be sorted.
     */
    public BaseComparator(int columnIndex)
    {
        this(columnIndex, true);
    }

    /*
     * Change the sort direction.
     *
     * @param ascending If true, the sort order will be ascending; if false,
     * it will be descending.
     */
    public void setAscending(boolean ascending)
    {
        // Changing this while a sort is running would break the comparator contract, so it should
        // only be flipped between sorts.
        this.ascending = ascending;
    }

    /**
     * Each subclass casts its arguments to its own row array type, so a list must hold rows of one
     * kind only.
     */
    public abstract int compare(Object o1, Object o2);
}
