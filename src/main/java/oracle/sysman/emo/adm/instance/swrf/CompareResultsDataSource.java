/*
 * Serves the merged two-timeline comparison rows as a nine-column table, where each row is an
 * Object array holding the statistic name first and Double values after it. Display columns after
 * the first read the row element two positions lower, both when formatting a cell and when
 * sorting. The constructor sorts the given list in place by name, ascending, and sort keeps a
 * per-column status array in step with the last ordering it applied.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * SWRF Compare Results Datasource
 * Used to display differences between two AWR timelines
 */
public class CompareResultsDataSource extends AbstractTwoDDataSource
{
    /**
     * Row slots as filled by CompareResults.setupTableData: the name, the two timeline values, the
     * two per-second rates, the two per-transaction rates, then the two negated log10 ratios.
     */
    public static final int COLUMN_NAME  	     	 = 0;
    public static final int COLUMN_FIRST_VALUE       = 1;
    public static final int COLUMN_SECOND_VALUE      = 2;
    public static final int COLUMN_FIRST_PER_SEC     = 3;
    public static final int COLUMN_SECOND_PER_SEC    = 4;
    public static final int COLUMN_FIRST_PER_TRANS   = 5;
    public static final int COLUMN_SECOND_PER_TRANS  = 6;
    public static final int COLUMN_RATIO_PER_SEC     = 7;
    public static final int COLUMN_RATIO_PER_TRANS   = 8;
    

    public static final int SIZE = 9;

    private int[] columnTypes = 
        { 0, 103, 103, 1, 1, 1, 1, 1, 1};

    /**
     * Reset by each sort: columns 1 and 2 become 0 and the rest become 1, then the sorted column
     * becomes 2 for ascending or 3 for descending.
     */
    private int[] sortingStatus = 
    { 
       1, 0, 0, 1, 1, 1, 1, 1, 1
    };
       
    /**
     * Resource keys looked up in DBMsg by getColumnNames; an empty key would give an empty header
     * instead of a lookup.
     */
    private String[] columnNames =
        { "NAME", "FIRST_TIMELINE_RATIO", "SECOND_TIMELINE_RATIO", "FIRST_TIMELINE_VALUE", "SECOND_TIMELINE_VALUE", "FIRST_TIMELINE_RATE_PS", "SECOND_TIMELINE_RATE_PS", "FIRST_TIMELINE_RATE_PT", "SECOND_TIMELINE_RATE_PT" };

     
    /**
     * Held by reference, so sorting reorders the caller's list as well.
     */
    private ArrayList m_objects;

    public CompareResultsDataSource(ArrayList objs)
    {
        m_objects = objs;
        // ensure the data gets sorted at least once for each invocation
        if (objs != null) {
            // A null list skips the sort, and getRowCount then reports 0.
            sort(0, true);
        }
    } // end of constructor

    public void setObjects(ArrayList objs){
    	// Replaces the rows without sorting them; their order stays as the caller built it until
    	// sort is called again.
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
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

        String[] newcol = new String[columnNames.length];
        for(int i=0; i<columnNames.length;i++)
        {
          // ResourceBundle.getString throws MissingResourceException for a key the bundle lacks.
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
        return (m_objects == null) ? 0 : m_objects.size();
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
    	if (columnIndex == 0) 
    	{
    		return getObjectAt(rowIndex)[columnIndex];
    	}
    	else 
    	{
    	    // A new locale formatter is built for each cell and always shows two decimals, so
    	    // 1234.5 becomes "1,234.50" in an English locale.
    	    NumberFormat nf = NumberFormat.getInstance(getLocale());
            nf.setMaximumFractionDigits(2);
            nf.setMinimumFractionDigits(2);

            // numeric display columns are shifted by 2 from the row values
    		return nf.format(getObjectAt(rowIndex)[columnIndex-2]);	
    	} 	
    }
  
    public Object[] getObjectAt(int row)
    {
        return (Object[]) m_objects.get(row);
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

        public boolean equals(Object obj)
        {
            if( ! (obj instanceof RowComparator) )
            {
                return false;
            }
            RowComparator c = (RowComparator) obj;
            // Only the column and the direction matter, so two comparators for the same column and
            // order are equal.
            return (c.columnIndex == this.columnIndex) && (c.ascending  == this.ascending);
        }

        public int compare(Object o1, Object o2)
        {
            Object[] col1 = (Object[]) o1;
            Object[] col2 = (Object[]) o2;
            
            // The first column is a string, the rest are Doubles
            if ( columnIndex == 0) 
            {
                Object s1 = (String) col1[columnIndex];
                Object s2 = (String) col2[columnIndex];
                        
                // String.compareTo is case-sensitive and compares UTF-16 code units, so "Zeta"
                // sorts before "alpha".
                if (ascending)
                {
                    return ((String) s1).compareTo((String) s2);
                }
                else
                {
                    return ((String) s2).compareTo((String) s1);
                }
            }
            else
            {
                // Same two-position shift as getDataAt: sorting on display column 7 orders the
                // rows by row[5], the first timeline's per-transaction rate.
                Object s1 = (Double) col1[columnIndex-2];
                Object s2 = (Double) col2[columnIndex-2];
        
                if (ascending)
                {
                    return ((Double) s1).compareTo((Double) s2);
                }
                else
                {
                    // Descending order swaps the arguments instead of negating the result.
                    return ((Double) s2).compareTo((Double) s1);
                }
            }
        }
    }
        
    /** 
     * This method maintains the column sorting status, and delegates the
     * element sorting to the Collections class.
     */
    public void sort(int columnIndex, boolean ascending)
    {
        // Collections.sort is stable, so rows with equal keys keep their previous relative order.
        Collections.sort(m_objects,new RowComparator(columnIndex,ascending));
        
        for(int i=0;i<sortingStatus.length;i++ ) {
            if(i != 1 && i != 2) {
                sortingStatus[i] = 1;
            }
            else {
                sortingStatus[i] = 0;
            }
        }
        sortingStatus[columnIndex] = ascending ? 2 :
                3;
    } // end of sort
} // end of class
