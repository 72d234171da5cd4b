/*
 * Holds the statistics rows built by SnapshotDetailsBean as a sortable table of name, value,
 * per-second and per-transaction value. Column headers come from the resource bundle, and numeric
 * cells are formatted for the locale with two decimals. sort reorders the shared row list in place
 * through RowComparator and records the sorted column and its direction in sortingStatus.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * 
 * Contains the snapshot statistics table data:
 * Stat Name, Value, Value/second, Value/Transaction
 */

public class SnapshotDetailsDataSource extends AbstractTwoDDataSource
{
	/**
	 * constructor to initialize the data, sorted by name
	 */
	public SnapshotDetailsDataSource(ArrayList objs)
	{
		// Keeps the caller's list by reference, so sorting reorders that list as well.
		m_objects = objs;
		if (objs != null)
		{
			sort(COLUMN_NAME, true);
		}
	}

	/**
		Change all objects in the data source.
	 * @param objs
	 */
	public void setObjects(ArrayList objs)
	{
		// Does not sort again, and sortingStatus keeps its last state.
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
        for(int i=0;i<columnNames.length;i++)
        {
            if(columnNames[i].equals(""))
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
		// A null list counts as an empty table.
		return (m_objects == null) ? 0 : m_objects.size();
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		// the name column is returned as is, numeric columns are formatted
		if(columnIndex == 0)
			return getObjectAt(rowIndex) [columnIndex];
		else
		{
			NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
			((DecimalFormat)nf).applyPattern("###,##0.00");
			return nf.format(getObjectAt(rowIndex) [columnIndex]);
		}
	}

	public Object[] getObjectAt(int row)
	{
		return (Object[]) m_objects.get(row);
	}

	public static final int COLUMN_NAME = 0;
	public static final int COLUMN_VALUE = 1;
	public static final int COLUMN_PER_SEC = 2;
	public static final int COLUMN_PER_TRANS = 3;

    private int [] columnTypes = {0, 1, 1, 1};
    // 1 = sortable, 2 = sorted ascending, 3 = sorted descending
    private int [] sortingStatus = {1, 
            1,
            1,
            1
        };

    /**
     * Resource bundle keys, which getColumnNames resolves for the current locale.
     */
    private String [] columnNames = {"NAME", "VALUE", "SP_PER_SECOND", "SP_PER_TRANSACTION"};

	public static final int SIZE = 4;

	private ArrayList m_objects;

	/**
	 * Compares rows as Strings for column 0 and as Doubles for every other column; a descending
	 * sort just swaps the operands.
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

		public boolean equals(java.lang.Object obj)
		{
			if (!(obj instanceof RowComparator))
			{
				return false;
			}

			RowComparator c = (RowComparator)obj;
			return (c.columnIndex == columnIndex && c.ascending == ascending);
		}

		public int compare(java.lang.Object o1, java.lang.Object o2)
		{
			Object [] col1 = (Object []) o1;
			Object [] col2 = (Object []) o2;
			
			if(columnIndex==0)
			{
				String s1 = (String)col1[columnIndex];
				String s2 = (String)col2[columnIndex];
				
				if (ascending)
				{
					return s1.compareTo(s2);
				}
				else
				{
					return s2.compareTo(s1);
				}	
			}
			else
			{
				Double s1 = (Double)col1[columnIndex];
				Double s2 = (Double)col2[columnIndex];

				if (ascending)
				{
					return s1.compareTo(s2);
				}
				else
				{
					return s2.compareTo(s1);
				}	
			
			}
			
		}
	}	

	public void sort(int columnIndex, boolean ascending)
	{
		// Sorts m_objects in place, so a null list cannot be sorted; the constructor only calls
		// this when the list is not null.
		Collections.sort(m_objects,  new RowComparator(columnIndex, ascending));

		// Every column is reset to sortable, and then only the chosen column is marked 2 or 3.
		for (int i = 0; i < sortingStatus.length; i++)
		{
			sortingStatus[i] = 1;
		}
		sortingStatus[columnIndex] = ascending ? 2 :
				3;
	}
}
