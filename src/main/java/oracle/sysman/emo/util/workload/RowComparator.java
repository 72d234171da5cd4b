/*
 * Orders table rows, each an Object array, by one cell chosen at construction, ascending or
 * descending; ReplaysDataSource.sort hands it to Collections.sort.
 */
package oracle.sysman.emo.util.workload;

import java.util.Comparator;

public class RowComparator implements Comparator
{

    //=========================================================================
    // MEMBERS
    //=========================================================================

    private int m_columnIndex;
    private boolean m_ascending;

    //=========================================================================
    // CONSTRUCTORS
    //=========================================================================

    public RowComparator(int columnIndex, boolean ascending)
    {
        this.m_columnIndex = columnIndex;
        this.m_ascending   = ascending;
    }


    //=========================================================================
    // IMPLEMENTS Comparator
    //=========================================================================

    /**
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object o1, Object o2)
    {
        int result = 0;

        // A null row compares equal to anything.
        if ( o1 == null || o2 == null )
        {
            return ( result );
        }

        Object [] row1 = (Object [])o1;
        Object [] row2 = (Object [])o2;

        Object cell1 = null;
        Object cell2 = null;

        // An index outside either row leaves both cells null, so those rows compare equal.
        if ( row1 != null && row2 != null && 0 <= m_columnIndex && m_columnIndex < row1.length && m_columnIndex < row2.length )
        {
            cell1 = row1 [m_columnIndex];
            cell2 = row2 [m_columnIndex];
        }

        if ( cell1 != null && cell2 != null )
        {
            // Non-Comparable cells fall back to their string form, so both sides then compare as
            // strings.
            if ( !( cell1 instanceof Comparable) )
            {
                //
                // Non-comparable objects are compared on their string value
                //
                cell1 = cell1.toString();
            }

            if ( !( cell2 instanceof Comparable) )
            {
                //
                // Non-comparable objects are compared on their string value
                //
                cell2 = cell2.toString();
            }

            if ( m_ascending )
            {
                result = ((Comparable)cell1).compareTo(cell2);
            }
            else
            {
                // Descending order swaps the operands instead of negating the result.
                result = ((Comparable)cell2).compareTo(cell1);
            }
        }
        else
        {
            //
            // Null cells are considered to be small
            //
            if ( cell1 == null )
            {
                // Null cells sort first in ascending order and last in descending order; two null
                // cells are equal.
                result = ( cell2 == null ? 0 : ( m_ascending ? -1 : 1 ) );
            }
            else
            {
                result = ( m_ascending ? 1 : -1 );
            }

        }

        return (result);
    }
}
