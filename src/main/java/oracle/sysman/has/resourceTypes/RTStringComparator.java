/*
 * Orders ResourceType objects by the string in one chosen column, ascending or descending, with a
 * null value read as the empty string.
 */
package oracle.sysman.has.resourceTypes;

import java.util.Comparator;

class RTStringComparator implements Comparator
{
    private boolean ascending;
    private int colIndex;

    public  RTStringComparator(int index,boolean order)
    {
        colIndex=index;
        ascending=order;
    }

    public int compare(Object o1, Object o2)
    {
        ResourceType r1= (ResourceType)o1;
        ResourceType r2= (ResourceType)o2;

        String value1=r1.getDataAtColumn(colIndex);
        String value2=r2.getDataAtColumn(colIndex);

        // Because nulls become "", they sort first when ascending and last when descending, and
        // never throw.
        if( value1 == null)
          value1 = "";
        if( value2 == null)
          value2 = "";

        if(ascending)
        {
            return value1.compareTo(value2);
        }
        else
        {
            // Descending order swaps the operands instead of negating the result.
            return value2.compareTo(value1);
        }
    }
}
