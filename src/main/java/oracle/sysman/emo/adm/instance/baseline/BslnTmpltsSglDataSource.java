/*
 * Presents the single-template rows, Object[] arrays laid out by the SGL_COLUMN_ indices, as a
 * read-only two-dimensional table of five columns. Parallel arrays give each column a type, a sort
 * indicator and a header resource key, in SGL_COLUMN_ order. Sorting reorders the list passed in,
 * which is the bean's own list. Start and end times are returned as locale-formatted text, and the
 * name, expired flag and ID are returned as stored.
 */
package oracle.sysman.emo.adm.instance.baseline;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class BslnTmpltsSglDataSource extends AbstractTwoDDataSource
{
    /**
     * Column types in SGL_COLUMN_ order; the array length sets the column count of 5.
     */
    private int [] columnTypes = new int[]
    {
        100, 0, 
        0, 0,
        1    
    }; 

    /**
     * Sort indicators, all 1 until a sort marks one column 2 for ascending or 3 for descending.
     */
    private int[] sortingStatus = new int[]
    {
        1, 1, 1,
        1, 1
    };

    /**
     * Header resource keys, one per SGL_COLUMN_ index; the start and end keys differ from the
     * repeating table's keys.
     */
    private String[] columnNames = new String[]
    {
        "BSLN_TMPLT_NAME", 
        "BSLN_TMPLT_SGL_START_TIME", 
        "BSLN_TMPLT_SGL_END_TIME",
        "BSLN_TMPLT_EXPIRED", 
        "BSLN_TMPLT_ID"
    };

    private ArrayList m_objects;

    /**
     * Sorts the given list in place by name ascending at construction; a null list is kept and
     * reported as zero rows.
     */
    public BslnTmpltsSglDataSource(ArrayList objs)
    {
        m_objects = objs;
        if (objs != null)
            sort(0, true);
    }
    
    /** 
     * Set baseline list data valued arraylist 
     * @param objs ArrayList of Object[]
     */
    public void setObjects(ArrayList objs)
    {
        // Swaps the list without sorting it or resetting sortingStatus.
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
        // Looks up the bundle in the current locale on every call; an empty key maps to an empty
        // header.
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
        String[] newcol = new String[columnNames.length];
        for (int i = 0; i < columnNames.length; i++)
        {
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
        // Guards a null list here, though getObjectAt does not.
        return (m_objects == null) ? 0 : m_objects.size();
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // Only the two time columns are formatted, using medium date and time styles; the
        // comparator sorts on the underlying Timestamp.
        if((columnIndex == BslnTmpltsSQLList.SGL_COLUMN_START_TIME) || (columnIndex == BslnTmpltsSQLList.SGL_COLUMN_END_TIME))
        {
            DateFormat formatter = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
            return formatter.format((Timestamp) getObjectAt(rowIndex)[columnIndex]);
        }
        else
            return ( getObjectAt(rowIndex)[columnIndex] );
    }

    public Object[] getObjectAt(int row)
    {
        // Returns the row array held in the list, not a copy made here.
        return (Object[]) m_objects.get(row);
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true;
    }

    /**
     * Compares one column of two rows by natural order, reversed when descending. Start and end
     * are cast to Timestamp, name and expired to String, and the ID to Integer, so a value of
     * another type throws ClassCastException.
     */
    class RowComparator implements Comparator
    {
        private int columnIndex;
        private boolean ascending;
        public RowComparator(int columnIndex, boolean ascending)
        {
            this.columnIndex = columnIndex;
            this.ascending = ascending;
        }

        public boolean equals(Object obj)
        {
            if (! (obj instanceof RowComparator))
                return false;
            RowComparator other = (RowComparator) obj;
            return other.columnIndex == this.columnIndex &&
                    other.ascending == this.ascending;
        }

        public int compare(Object o1, Object o2)
        {
            Comparable s1, s2;
            Object[] col1 = (Object[]) o1;
            Object[] col2 = (Object[]) o2;
            s1 = (Comparable) col1[columnIndex];
            s2 = (Comparable) col2[columnIndex];
            if((columnIndex == BslnTmpltsSQLList.SGL_COLUMN_START_TIME) || (columnIndex == BslnTmpltsSQLList.SGL_COLUMN_END_TIME))
            {
                s1 = (Timestamp) s1;
                s2 = (Timestamp) s2;
            }
            else if((columnIndex == BslnTmpltsSQLList.SGL_COLUMN_TMPLT_NAME) || (columnIndex == BslnTmpltsSQLList.SGL_COLUMN_EXPIRED))
            {
                s1 = (String) s1;
                s2 = (String) s2;
            }
            else
            {
                s1 = (Integer) s1;
                s2 = (Integer) s2;
            }
            // The three branches are identical in effect; only the casts above differ per column
            // type.
            if((columnIndex == BslnTmpltsSQLList.SGL_COLUMN_START_TIME) || (columnIndex == BslnTmpltsSQLList.SGL_COLUMN_END_TIME))
            {
                if (ascending)
                    return s1.compareTo(s2);
                else
                    return s2.compareTo(s1);
            }
            else if((columnIndex == BslnTmpltsSQLList.SGL_COLUMN_TMPLT_NAME) || (columnIndex == BslnTmpltsSQLList.SGL_COLUMN_EXPIRED))
            {
                if (ascending)
                    return s1.compareTo(s2);
                else
                    return s2.compareTo(s1);
            }
            else
            {
                if(ascending)
                    return s1.compareTo(s2);
                else
                    return s2.compareTo(s1);
            }
        } // compare
    };

    public void sort(int columnIndex, boolean ascending)
    {
        // A stable sort of the shared list, after which only the sorted column keeps an indicator
        // other than 1.
        Collections.sort(m_objects, new RowComparator(columnIndex, ascending));
        for (int i = 0; i < sortingStatus.length; i++)
        {
            sortingStatus[i] = 1;
        }
        // 2 marks ascending, 3 descending
        sortingStatus[columnIndex] =
                ascending ? 2 : 3;
    }
    
    /**
     * Gets the template ID of a row
     *
     * @return the ID of the given row
     */
    public static Integer getBslnTmpltID(Object[] rowData)
    {
        // Reads the ID at SGL_COLUMN_TMPLT_ID, which is index 4, so the array must be a
        // single-template row.
        return ((Integer) rowData[BslnTmpltsSQLList.SGL_COLUMN_TMPLT_ID]);
    }
    
    public static String getBslnTmpltName(Object[] rowData)
    {
        // Reads the name at index 0, never null because setTableData replaces a null name with an
        // empty string.
        return (String) rowData[BslnTmpltsSQLList.SGL_COLUMN_TMPLT_NAME];
    }
};
