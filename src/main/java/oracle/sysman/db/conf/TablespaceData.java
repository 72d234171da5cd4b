/*
 * Serves a Vector of TablespaceObject rows as a read-only three-column table: name, contents, and
 * a third column with an empty header whose cell is always empty here. Sorting reorders the Vector
 * in place and records the sorted column in sortingStatus. setObjects uses that record to give a
 * newly supplied Vector the same order, but the constructor stores its Vector unsorted.
 */
package oracle.sysman.db.conf;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class TablespaceData extends AbstractTwoDDataSource
{
	 
	public static final int NAME_COL = 0;

	public static final int CONTENTS_COL = 1;
 
	private int m_rowIndex = 0;
 
	private static final int[] columnTypes = 
	{ 
		0,
		0,
		105 
	};

	private static final String[] columnNames = 
	{ 
		"NAME",
		"CONTENTS",
		""
	};

	// 1 = unsorted, 2 = ascending, 3 = descending
	private int[] sortingStatus =
	{ 
		1,
		1,
		1
	};

	private Vector m_objects = null;

	public TablespaceData(Vector objs)
	{
		m_objects = objs;
	}

	public void setObjects(Vector objs)
	{
		m_objects = objs;
		resort();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getColumnType(int columnIndex)
	{
		return columnTypes[columnIndex];
	}

	public String[] getColumnNames()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBConfigMsg.class.getName(), getLocale());
		String[] newcol = new String[columnNames.length];
		for (int i = 0; i < columnNames.length; i++)
		{
			// An empty key yields an empty header without a bundle lookup; every other entry is
			// resolved in the current locale.
			if (columnNames[i].equals(""))
				newcol[i] = "";			
			else if(i==CONTENTS_COL)
				newcol[i]=rb.getString(columnNames[i]);			
			else
				newcol[i]=rb.getString(columnNames[i]);		
				
		}
		return newcol;
	}

	/**
	 * Changes the static contents-column key for every instance; getColumnNames looks the new
	 * value up in DBConfigMsg, so it must be a key there or getString throws.
	 */
	public static void setColumnObjectTypeHeader(String type)
	{
		columnNames[ CONTENTS_COL ] = type;
	}
	

	public int getColumnSortingStatus(int columnIndex)
	{
		return sortingStatus[columnIndex];
	}

	public int getRowCount()
	{
		if (m_objects == null)
		{
			return 0;
		}
		return m_objects.size();
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		TablespaceObject object = (TablespaceObject) m_objects.elementAt(rowIndex);
 
		String name = object.getTablespaceName();
		String contents = object.getTablespaceContents();

               
		if (columnIndex == NAME_COL)
			return name;
		else if (columnIndex == CONTENTS_COL)
			return contents;
		else if (columnIndex == 2)
		{
			return "";
		}
		
		return null;
	}

	/**
	 * Replaces the whole row object at rowIndex; columnIndex is not used.
	 */
	public void setDataAt(int rowIndex, int columnIndex, Object obj)
	{
		m_objects.setElementAt(obj, rowIndex);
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

		public int compare(Object o1, Object o2)
		{
			TablespaceObject obj1 = (TablespaceObject) o1;
			TablespaceObject obj2 = (TablespaceObject) o2;

			// Only the name column sorts by name; any other index, the third column included,
			// sorts by contents.
			boolean isName = (columnIndex == NAME_COL);

			if (ascending)
			{
				return obj1.compare(obj2, isName);
			}
			return obj2.compare(obj1, isName);
		}

		public boolean equals(Object obj)
		{
			if (!(obj instanceof RowComparator))
			{
				return false;
			}

			RowComparator c = (RowComparator) obj;
			return (c.columnIndex == this.columnIndex) && (c.ascending == this.ascending);
		}
	}

	/**
	 * Sorts the data in this data source by the specified columnIndex, either ascending
	 * or descending. 
	 * 
	 * @param columnIndex index of the column to sort.
	 * @param ascending If true, sorts in ascending order; if false, sorts in descending order. 
	 */
	public void sort(int columnIndex, boolean ascending)
	{
		Collections.sort(m_objects, new RowComparator(columnIndex, ascending));
		// Every column is reset to unsorted before the chosen one is marked, so at most one column
		// is ever marked; sort(1, false) leaves {1, 3, 1}.
		for (int i = 0; i < sortingStatus.length; i++)
			sortingStatus[i] = 1;
		sortingStatus[columnIndex] = ascending ? 2 : 3;
	}

	/**
	 * Resorts table data according to the current sorting status.
	 *
	 */
	private void resort()
	{
		// Reapplies the marked column's direction, where 2 means ascending; when none is marked,
		// the new rows keep their given order.
		for (int i = 0; i < sortingStatus.length; i++)
		{
			if (sortingStatus[i] != 1)
			{
				sort(i, sortingStatus[i] == 2);
				break;
			}
		}
	}

 

	public int getSelectedIndex()
	{
		return m_rowIndex;
	}

	public void setSelectedIndex(int i)
	{
		m_rowIndex = i;
	}

}
