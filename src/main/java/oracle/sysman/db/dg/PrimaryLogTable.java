/*
 * Presents a database's current log entries as a read-only, two-column table (thread and log) for
 * a UI data source. Rows are taken from DBInfo.getCurrentLogs() once, in the constructor, and each
 * row is a String[] indexed by column. sort reorders that vector in place and records the sort
 * direction of the chosen column in m_sortingStatus.
 */
package oracle.sysman.db.dg;

import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.rprt.NumericComparator;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class PrimaryLogTable extends SimpleTableUIDataSource
{
	/**
	 * Each element is a String[] whose indices match the columns; it stays null when no DBInfo is
	 * given, and then the table reports zero rows.
	 */
	private Vector m_logEntries;
	private ResourceBundle m_DGBundle;
	private String[]       s_columnNames;
	/**
	 * One status per column: 1 means unsorted, and sort sets 2 (ascending) or 3 (descending) on
	 * the sorted column.
	 */
	private int[] m_sortingStatus={1,1};
	public static final int[] s_columnTypes={1,1};

	public PrimaryLogTable(DBInfo dbInfo,ResourceBundle DGBundle)
	{
		// Register as a TwoDDataSource
		setTwoDDataSource(this);
		
		if (dbInfo != null)
		{
			m_logEntries = dbInfo.getCurrentLogs();
		}
	
		m_DGBundle=DGBundle;
		
		s_columnNames = new String[2]; 
		// DGBundle must be non-null, and a missing key makes getString throw
		// MissingResourceException.
		s_columnNames[0] = m_DGBundle.getString("LFD_THREAD_COL");
		s_columnNames[1] = m_DGBundle.getString("LFD_LOG_COL");

		setIndexOfFirstVisibleRow(0);
	}

	public int getColumnCount()
	{
		return s_columnNames.length;
	}


	public int getColumnType(int columnIndex)
	{		
		return s_columnTypes[columnIndex];
	}

	public String[] getColumnNames()
	{
		return s_columnNames;
	}

	public int getColumnSortingStatus(int columnIndex)
	{
		return m_sortingStatus[columnIndex];
	}

	public int getRowCount()
	{
		if (m_logEntries != null)
		{
			return m_logEntries.size();
		}		
		return 0;		
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		// Out-of-range indices return null instead of throwing; for example, row 3 of a 3-entry
		// list gives null.
		if ( rowIndex < 0			   ||
			 rowIndex >= getRowCount() ||
			 columnIndex < 0	       ||
			 columnIndex >= getColumnCount() )
				return null;

		String[] line = (String[])m_logEntries.elementAt(rowIndex);
	
		return (line[columnIndex]);
	}

	/**
	 * Integers count as true when non-zero, and other objects only when their text is "true" or
	 * "on", ignoring case; a null argument throws NullPointerException at toString.
	 */
	private static boolean booleanValueOf(Object obj)
	{
		if(obj instanceof Boolean)
		{
			return ((Boolean)obj).booleanValue();
		}
		else if(obj instanceof Integer)
		{
			return ((Integer)obj).intValue()!=0;
		}
		else
		{
			String s = obj.toString();
			return (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("on"));
		}
	}

	public void setDataAt(int rowIndex, int columnIndex,Object value)
	{
		// nothing
	}

	public boolean isReadOnly(int rowIndex,int columnIndex)
	{
		return true;
	}



	public void sort(int columnIndex, boolean ascending)
	{
		// Nothing to sort if no entries were loaded, because the list is null.
		if (m_logEntries != null)
			java.util.Collections.sort(m_logEntries,
			new NumericComparator(columnIndex, ascending));
		// Every column is reset to unsorted first, so only the newly sorted column carries a
		// direction; an invalid columnIndex throws here even when no entries exist.
		for(int i = 0; i < m_sortingStatus.length; i++)
			m_sortingStatus[i] = 1;
		// 2 = ascending, 3 = descending
		m_sortingStatus[columnIndex] = ascending ? 2
			: 3;
	}


	public int getMaximumLength(int columnIndex)
	{
		return 10;
	}
}
