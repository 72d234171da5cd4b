package oracle.sysman.db.rprt;

import oracle.sysman.emSDK.nav.Link;

/*
 * The LinkComparator compares links.
 *
 * @see oracle.sysman.db.rprt.BaseComparator
 */
public class LinkComparator extends BaseComparator
{
    /*
     * Create a LinkComparator with a comparator order.
     * @param columnIndex  - index in the data to sort on
     * @param ascending - if true, sort ascending, otherwise descending.
     */
    public LinkComparator(int columnIndex, boolean ascending)
    {
        super(columnIndex, ascending);
    }

    /*
     * Create a LinkComparator with an ascending order.
     * @param columnIndex  - index in the data to sort on
     */
    public LinkComparator(int columnIndex)
    {
        super(columnIndex);
    }

    /**
     * Compare two links
     *
     * @param o1 first Link
     * @param o2 second Link
     *
     * @return the result of comparing the link texts in the sort order.
     */
    public int compare(Object o1, Object o2)
    {
        // Cast the objects
        Link[] row1 = (Link[]) o1;
        Link[] row2 = (Link[]) o2;

        String x = "";
        String y = "";

        // When either row is null both texts stay empty, so the rows compare as equal rather than
        // throwing.
        if ((row1 != null) && (row2 != null))
        {
            // The rows are read only when neither is null, but a null element at this index still
            // throws.
            x = row1[columnIndex].getText();
            y = row2[columnIndex].getText();
        }

        // Replace all "null", blank, and empty strings with ""
        if ((x == null) || (x.trim().length() == 0) || (x.trim().equals("null")))
        {
            x = "";
        }

        if ((y == null) || (y.trim().length() == 0) || (y.trim().equals("null")))
        {
            y = "";
        }

        // Perform comparison of strings
        if (ascending)
        {
            // This comparison is case-sensitive, so "Zeta" sorts before "alpha".
            return x.compareTo(y);
        }
        else
        {
            return y.compareTo(x);
        }
    }
}
