package oracle.sysman.db.rprt;

import java.sql.Date;

/*
 * The DateComparator compares sql date objects.
 *
 * @see oracle.sysman.db.rprt.BaseComparator
 */
public class DateComparator extends BaseComparator
{

    /*
     * Create a DateComparator with a comparator order.
     * @param columnIndex  - index in the data to sort on
     * @param ascending - if true, sort ascending, otherwise descending.
     */
    public DateComparator(int columnIndex, boolean ascending)
    {
        super(columnIndex, ascending);
    }

    /*
     * Create a DateComparator with a compator order for ascending.
     * @param columnIndex  - index in the data to sort on
     */
    public DateComparator(int columnIndex)
    {
        super(columnIndex);
    }

    public int compare(Object o1, Object o2)
    {
        String[] row1 = (String[]) o1;
        String[] row2 = (String[]) o2;

        String xs = row1[columnIndex];
        String ys = row2[columnIndex];
        // Date.valueOf needs the yyyy-[m]m-[d]d form and throws IllegalArgumentException for
        // anything else, so a blank, malformed or null cell fails the whole sort.
        Date x = Date.valueOf(xs);
        Date y = Date.valueOf(ys);
        // Swapping the operands reverses the order without negating the result.
        if (ascending)
            return x.compareTo(y);
        else
            return y.compareTo(x);
    }
}
