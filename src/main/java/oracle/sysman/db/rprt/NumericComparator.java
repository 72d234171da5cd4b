package oracle.sysman.db.rprt;

import java.math.BigDecimal;

/*
 * The NumericComparator compares numbers in string format.
 *
 * @see oracle.sysman.db.rprt.BaseComparator
 */
public class NumericComparator extends BaseComparator
{

    /*
     * Create a NumericComparator with a comparator order.
     * @param columnIndex  - index in the data to sort on
     * @param ascending - if true, sort ascending, otherwise descending.
     */
    public NumericComparator(int columnIndex, boolean ascending)
    {
        super(columnIndex, ascending);
    }

    /*
     * Create a NumericComparator with a compator order for ascending.
     * @param columnIndex  - index in the data to sort on
     */
    public NumericComparator(int columnIndex)
    {
        super(columnIndex);
    }

    /**
     * Compare two strings as numbers
     *
     * @param o1 first string
     * @param o2 second string
     *
     * @return the result of comparing the numbers in the sort order.
     */
    public int compare(Object o1, Object o2)
    {
        // Cast the objects
        String[] row1 = (String[]) o1;
        String[] row2 = (String[]) o2;
        String xs = row1[columnIndex];
        String ys = row2[columnIndex];

        BigDecimal x = null;
        BigDecimal y = null;

        // Try to parse strings as numbers
        try
        {
            // Each value is parsed on its own; a null cell throws NullPointerException here
            // rather than NumberFormatException.
            x = new BigDecimal(xs.trim());
        }
        catch (NumberFormatException e)
        {
            // values that could not be parsed stay null
        }
        try
        {
            y = new BigDecimal(ys.trim());
        }
        catch (NumberFormatException e)
        {
            // values that could not be parsed stay null
        }

        // Perform comparison of BigDecimals; unparsed values sort first
        if (ascending)
        {
            if ((x != null) && (y != null))
            {
                // compareTo ignores scale, so "2.0" and "2" compare as equal.
                return x.compareTo(y);
            }
            else
            {
                // Two unparsed values compare as equal.
                if ((x == null) && (y == null))
                {
                    return 0;
                }
                return (x == null) ? (-1) : 1;
            }
        }
        else
        {
            if ((x != null) && (y != null))
            {
                return y.compareTo(x);
            }
            else
            {
                // Two unparsed values compare as equal; otherwise the unparsed value sorts last.
                if ((x == null) && (y == null))
                {
                    return 0;
                }
                return (y == null) ? (-1) : 1;
            }
        }
    }
}
