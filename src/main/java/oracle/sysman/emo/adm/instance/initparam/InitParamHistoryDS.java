/*
 * Serves a parameter's revision history as a read-only three-column table of time, old value and
 * new value, with each row a String array. Rows are sorted in place on the caller's list. The
 * constructor sorts by time descending, and sort records the active column and direction in
 * sortingStatus. Header names are message keys, translated with the current locale on every
 * getColumnNames call.
 */
package oracle.sysman.emo.adm.instance.initparam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.InitParametersMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class InitParamHistoryDS extends AbstractTwoDDataSource
{

    private int[] columnTypes = {0, 0, 0};
    // 1: sortable, 2: ascending, 3: descending
    private int[] sortingStatus = {1, 1, 1};
    private String[] columnNames =
            {
        "TIME",
        "OLD_VALUE",
        "NEW_VALUE"
            };

    private ArrayList m_objects;
  
    public InitParamHistoryDS(ArrayList objs)
    {
        m_objects = objs;
        // Sorts the passed list itself, so the caller's list order changes too.
        sort(0, false);
    }

    public void setObjects(ArrayList objs)
    {
        // The new list is used in the order given, and sortingStatus keeps its last values.
        m_objects = objs;
    }

    public int getColumnCount()
    {
        return columnTypes.length;
    }

    public int getColumnType(int columnIndex)
    {
        return columnTypes[columnIndex];
    }

    public String[] getColumnNames()
    {
        ResourceBundle rb = 
            ResourceBundle.getBundle(InitParametersMsg.class.getName(), getLocale());
        String[] newcol = new String[columnNames.length];
        for (int i = 0; i < columnNames.length; i++)
        {
            // An empty key gives an empty header instead of a bundle lookup.
            if (columnNames[i].equals(""))
                newcol[i] = "";
            else
                newcol[i] = rb.getString(columnNames[i]);
        }
        return newcol;
    }

    public int getColumnSortingStatus(int columnIndex)
    {
        return sortingStatus[columnIndex];
    }

    public int getRowCount()
    {
        return m_objects.size();
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        if (columnIndex == 0)
        {
            // Each branch returns a new String built from the array element; column 0 is time, 1
            // is the old value and 2 is the new value.
            return (Object) (new String(((String[]) m_objects.get(rowIndex))[0]));
        }
        else if (columnIndex == 1)
        {
            return (Object) (new String(((String[]) m_objects.get(rowIndex))[1]));
        }
        else if (columnIndex == 2)
        {
            return (Object) (new String(((String[]) m_objects.get(rowIndex))[2]));
        }
        else
            return (Object) (new String(((String[]) m_objects.get(rowIndex))[columnIndex]));
    }
    
    public String[] getObjectAt(int row)
    {
        return (String[]) m_objects.get(row);
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true;
    }
    
    class RowComparator implements Comparator
    {

        private int columnIndex;
        private boolean ascending;

        public RowComparator(int columnIndex, boolean ascending)
        {
            this.columnIndex = columnIndex;
            this.ascending = ascending;
        }

        // Comparator接口要求实现
        public boolean equals(Object obj)
        {
            if (!(obj instanceof RowComparator))
            {
                return false;
            }
            
            RowComparator c = (RowComparator) obj;
            
            // Two comparators are equal only when both the column and the direction match.
            return c.columnIndex == columnIndex && c.ascending == ascending;
        }

        // Comparator接口要求实现
        public int compare(Object o1, Object o2)
        {
            String[] col1 = (String[]) o1;
            String[] col2 = (String[]) o2;
            String s1 = null;
            String s2 = null;
            if (columnIndex == 0)
            {
                s1 = col1[0];
                s2 = col2[0];
                
            }
            else if (columnIndex == 1)
            {
                s1 = col1[1];
                s2 = col2[1];
                
            }
            else if (columnIndex == 2)
            {
                s1 = col1[2];
                s2 = col2[2];
            }
            else
            {
                s1 = col1[columnIndex];
                s2= col2[columnIndex];
            }
            // Comparison is plain lexical String order, so times sort only as their text does;
            // ascending, "9" comes after "10".
            if (ascending)
            {
                // 注意：Comparator的要求，结果为整数，按升序


                return s1.compareTo(s2);

            }
            else
            {
                // 注意：Comparator的要求，结果为整数，按降序
                
                
                return s2.compareTo(s1);
            }
        }

    }

    public void sort(int columnIndex, boolean ascending)
    {
        
        // Sorts the row list in place, and because Collections.sort is stable, rows with equal
        // text keep their relative order.
        Collections.sort(m_objects, new RowComparator(columnIndex, ascending));
        

        for (int i = 0; i < sortingStatus.length; ++i)
        {
            sortingStatus[i] = 1; // 所有列都显示为可排序
        }
        // Only the sorted column is marked; sort(0, false) leaves the status as {3, 1, 1}.
        sortingStatus[columnIndex] = ascending ? 2 : 3; // 当前列为升序或降序

    }
}
