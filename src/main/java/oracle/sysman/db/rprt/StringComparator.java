package oracle.sysman.db.rprt;

/*
 * The StringComparator compares strings.
 *
 * @see oracle.sysman.db.rprt.BaseComparator
 */
public class StringComparator extends BaseComparator
{

    /*
     * Create a StringComparator with a comparator order.
     * @param columnIndex  - index in the data to sort on
     * @param ascending - if true, sort ascending, otherwise descending.
     */
    public StringComparator(int columnIndex, boolean ascending)
    {
        super(columnIndex, ascending);
    }

    /*
     * Create a StringComparator with an ascending order.
     * @param columnIndex  - index in the data to sort on
     */
    public StringComparator(int columnIndex)
    {
        super(columnIndex);
    }

    /**
     * Compare two strings
     *
     * @param o1 first string
     * @param o2 second string
     *
     * @return the result of comparing the strings in the sort order.
     */
    public int compare(Object o1, Object o2)
    {
        // Cast the objects
        String[] row1 = (String[]) o1;
        String[] row2 = (String[]) o2;

        String x = row1[columnIndex];
        String y = row2[columnIndex];

        // Replace all "null", blank, and empty strings with ""
        if ((x == null) || (x.trim().length() == 0) || (x.trim().equals("null")))
        {
            // As in LinkComparator, null, blank and "null" cells become "" and sort first in
            // ascending order.
            x = "";
        }

        if ((y == null) || (y.trim().length() == 0) || (y.trim().equals("null")))
        {
            y = "";
        }

        // Perform comparison of strings
        if (ascending)
        {
            // This comparison is case-sensitive and uses character codes, not locale collation.
            return x.compareTo(y);
        }
        else
        {
            return y.compareTo(x);
        }
    }
}
