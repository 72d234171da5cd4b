/*
 * Orders CRSNode objects, ascending or descending, by the string each returns for one column
 * index, comparing the strings with compareTo.
 */
package oracle.sysman.has.stateChange;

import java.util.Comparator;

class CRSNodesStringComparator implements Comparator
{
    private boolean ascending;
    private int colIndex;
    
    public CRSNodesStringComparator(int index, boolean order)
    {
        colIndex = index;
        ascending = order;
    }
                            

    @Override
    public int compare(Object o1,Object o2)
    {
        // column 4 is not sorted
        if( colIndex == 4 )
        {
            return 0;
        }

        CRSNode r1 = (CRSNode)o1;
        CRSNode r2 = (CRSNode) o2;

        String value1 = r1.getDataAtColumn(colIndex);
        String value2 = r2.getDataAtColumn(colIndex);
        // Null cells count as empty strings, so they sort first when ascending and last when
        // descending.
        if( value1 == null )
        {
            value1 = "";
        }
        if( value2 == null )
        {
            value2 = "";
        }
        
        // Descending order swaps the operands rather than negating the result.
        if( ascending )
        {  
            return value1.compareTo(value2);
        }
        else
        {
            return value2.compareTo(value1);
        }
    }
           
  }
