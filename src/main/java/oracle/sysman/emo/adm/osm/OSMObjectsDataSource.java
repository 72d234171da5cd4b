/*
 * Holds query results as a list of String arrays and lets a table sort them by column. Rows come
 * either from a list passed to the constructor or from populate, which runs the SQL on the
 * connection set by setOSMConnection and then rebuilds the per-column sort status and comparators;
 * sort relies on both arrays existing. Column headers are resolved lazily from the OsmObjectMsg
 * resource bundle using the column IDs, whose count also fixes getColumnCount. Inner comparator
 * classes, chosen per column by getColumnType, compare numeric and date columns by value rather
 * than by text.
 */
package oracle.sysman.emo.adm.osm;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

import org.apache.log4j.Category;

public abstract class OSMObjectsDataSource extends AbstractTwoDDataSource 
{

	/**
	 * Localized headers, built once by getColumnNames and then reused; null until first requested.
	 */
	private String[] columnNames = null;
	/**
	 * Resource keys for the headers; its length defines the column count, so every row array must
	 * be at least this long.
	 */
	private String[] columnNameIDs = null;
	private Locale   locale = Locale.getDefault();
	protected String sql;
	/**
	 * Each element is a String[] holding one row; getDataAt, setDataAt and the comparators all
	 * cast to that type.
	 */
	protected  List rows = null;
	protected EMConnection emConnection = null;
	/**
	 * Per-column state: 1 not sorted, 2 ascending, 3 descending; null until populate or
	 * initializeColumnSortStatus runs.
	 */
	protected int[] sortingStatus = null;
	/**
	 * One comparator per column, built by setColumnComparators; sort indexes into it, so it must
	 * exist before sort is called.
	 */
	protected BaseComparator[] columnComparator = null;
	/**
	 * Checked by sort to decide whether a direction change can be done by reversing the list; -1
	 * means no column.
	 */
	protected int     sortedColumnIndex      = -1;
	protected boolean sortedColumnAscending  = true;
	
	private static Category s_log = 
		Category.getInstance("emo.adm.osm.OSMObjectsDataSource");

	/**
	 * SQL-backed form: rows stay null, giving a row count of 0, until populate is called with a
	 * connection set.
	 */
	public OSMObjectsDataSource(String sql, String[] columnIDs, Locale locale) 
	{
		this.sql = sql;
		this.locale = locale;
		this.columnNameIDs = columnIDs;
	}

	/**
	 * List-backed form: rows are used as given, but sort status and comparators stay null unless
	 * initializeColumnSortStatus and setColumnComparators are called.
	 */
	public OSMObjectsDataSource(List rows, String[] columnIDs, Locale locale) 
	{
		this.rows = rows;
		this.columnNameIDs = columnIDs;
		this.locale = locale;
	}
	
	public Locale getLocale()
	{
		return this.locale;
	}
	
	public void setOSMConnection(EMConnection connection)
	{
		emConnection = connection;
	}
	
	public EMConnection getOSMConnection()
	{
		return emConnection;
	}

	public String getSql()
	{
		return sql;
	}
	
	public void setSql(String sql)
	{
		this.sql = sql;
	}

	public void populate() throws SQLException
	{
		// Requires setOSMConnection first; a new query replaces any earlier rows, so the sort
		// state below is reset to match.
		rows = emConnection.executeQuery(sql, getColumnCount());
		initializeColumnSortStatus();
		setColumnComparators(); 
	}
	
	protected void initializeColumnSortStatus()
	{
		// 1 = not sorted
		sortingStatus = new int[getColumnCount()];
		for (int i = 0; i < getColumnCount(); i++)
			sortingStatus[i] = 1;
	}
	
	/**
	 * Type 1 yields NumericComparator, so the values "10" and "9" order 9 before 10 instead of by
	 * text; type 2 parses dates, and any other type compares as strings.
	 */
	protected void setColumnComparators()
	{
		// column type 1 = number, 2 = date, anything else = string
		columnComparator = new BaseComparator[getColumnCount()];
		for (int columnIndex = 0; columnIndex < getColumnCount(); columnIndex++)
		{
			if (getColumnType(columnIndex) == 1)
			{
				columnComparator[columnIndex] = 
					new NumericComparator(columnIndex);
			}
			else if (getColumnType(columnIndex) == 2)
			{
				columnComparator[columnIndex] = 
					new DateComparator(columnIndex);
			}
			else
			{
				columnComparator[columnIndex] = 
					new StringComparator(columnIndex);
			}
		}
	}

	/**
	* Get number of columns in this data source
	*
	* @return the column count
	*/
	public int getColumnCount()
	{
	  return columnNameIDs.length;
	}

	/**
	 * Get the column sorting status
	 * 
	 * @return int 1 (not sorted), 2 (ascending) or 3 (descending)
	 * @param columnIndex
	 */
	public int getColumnSortingStatus(int columnIndex) 
	{
		// Before the status array exists, every column reports 1 (not sorted).
		if (sortingStatus == null)
			return 1;
	  
		return sortingStatus[columnIndex];
	}

	/**
	* Get column names in this data source
	*
	* @return the column names in string array
	*/
	public String[] getColumnNames()
	{
	  // Built on the first call with the locale set at that moment, then cached; a null or empty
	  // ID gives an empty header, while a key missing from the bundle makes getString throw
	  // MissingResourceException.
	  if (columnNames == null)
	  {
		columnNames = new String[columnNameIDs.length];
		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), locale);
		for (int i = 0; i < columnNameIDs.length; i++)
		{
			if (columnNameIDs[i] == null || columnNameIDs[i].length() <= 0)
				columnNames[i] = "";
			else
				columnNames[i] = rb.getString(columnNameIDs[i]);
		}
	  }
	  
	  return columnNames;
	}

	/**
	* Get number of rows in this data source
	*
	* @return the row count
	*/
	public int getRowCount()
	{
	  if (rows == null)
		return 0;
		
	  return rows.size();
	}

	/**
	 * Get data value in this data source
	 *
	 * @return the data value
	 */
	public Object getDataAt(int rowIndex, int columnIndex) 
	{
	  String[] row = (String[])rows.get(rowIndex);
	  return row[columnIndex];
	}

	/**
	 * Set data value in this data source
	 */
	public void setDataAt(int rowIndex, int columnIndex, Object obj) 
	{
	  String[] row = (String[])rows.get(rowIndex);
	  row[columnIndex] = (String)obj;
	}

	/**
	 * Sort this data source
	 *
	 * @param columnIndex The index of the column to be sorted
	 * @param ascending true sort in ascending or false in descending order
	 */
	public void sort(int columnIndex, boolean ascending)
	{
		// Same column again: an identical direction is a no-op, and the opposite direction
		// reverses the list instead of sorting again.
		if (columnIndex == sortedColumnIndex)
		{
			if (sortedColumnAscending == ascending)
				return;
			Collections.reverse(rows);
		}
		else
		{
			// The direction is stored on the shared comparator before sorting, so the comparator
			// keeps it for later sorts.
			columnComparator[columnIndex].setAscending(ascending);
			Collections.sort(rows, columnComparator[columnIndex]);
		}

		// Only one column is marked sorted at a time: every entry is reset to 1, then the chosen
		// column gets 2 (ascending) or 3 (descending).
		for (int i = 0; i < sortingStatus.length; i++)
			sortingStatus[i] = 1;
	  
		sortingStatus[columnIndex] = ascending ? 2 : 3;
	}
	
	/**
	 * Base for the column comparators; holds the column index and a direction that sort sets just
	 * before Collections.sort, ascending by default.
	 */
	abstract class BaseComparator implements Comparator
	{
		protected int columnIndex;
		protected boolean ascending;
		
		public BaseComparator(int columnIndex, boolean ascending)
		{
			this.columnIndex = columnIndex;
			this.ascending = ascending;
		}
		
		public BaseComparator(int columnIndex)
		{
			this(columnIndex, true);
		}
	  
		public void setAscending(boolean value)
		{
			ascending = value;
		}
	  
		public abstract int compare(Object obj1, Object obj2);
	};
	
	class StringComparator extends BaseComparator
	{
		public StringComparator(int columnIndex, boolean ascending)
		{
			super(columnIndex, ascending);
		}
		
		public StringComparator(int columnIndex)
		{
			super(columnIndex);
		}
		
		public int compare(Object obj1, Object obj2)
		{
			String[] row1 = (String[])obj1;
			String[] row2 = (String[])obj2;
			String value1 = row1[columnIndex];
			String value2 = row2[columnIndex];
			// Null cells compare as empty strings, so they come before any non-empty text when
			// ascending; String.compareTo is case-sensitive.
			if (value1 == null)
				value1 = "";
			if (value2 == null)
				value2 = "";
				
			if (ascending)
				return value1.compareTo(value2);
			else
				return value2.compareTo(value1);
		}
	};
	
	class NumericComparator extends BaseComparator
	{
		public NumericComparator(int columnIndex, boolean ascending)
		{
			super(columnIndex, ascending);
		}
		
		public NumericComparator(int columnIndex)
		{
			super(columnIndex);
		}
		
		public int compare(Object obj1, Object obj2)
		{
			String[] row1 = (String[])obj1;
			String[] row2 = (String[])obj2;
			String value1 = row1[columnIndex];
			String value2 = row2[columnIndex];
				
			BigDecimal n1 = null;
			BigDecimal n2 = null;
			try
			{
			// Nulls and text that BigDecimal cannot parse after trimming both end up as null;
			// parse failures are logged, not rethrown.
			n1 = value1 == null ? null : new BigDecimal(value1.trim());
			}catch(NumberFormatException e)
			{
			    String err = "OSMObjectsDataSource NumberFormatException:";
			    err += "value1 = " + (value1 == null?"NULL":value1);
			    err += "value2 = " + (value2 == null?"NULL":value2);
			    s_log.error(err,e);
			}
			try
			{
			n2 = value2 == null ? null : new BigDecimal(value2.trim());
			}catch(NumberFormatException e)
			{
			    s_log.error("OSMObjectsDataSource NumberFormatException:value2 = " + value2,e);
			}
			// Null numbers go first ascending and last descending: ascending, null vs "3" returns
			// -1; descending, "3" vs null also returns -1, placing null after.
			if (n1 == null && n2 == null)
				return 0;
			if (ascending)
			{
				if (n1 == null || n2 == null)
					return n1 == null ? -1 : 1;
				else
					return n1.compareTo(n2);
			}
			else
			{
				if (n2 == null || n1 == null)
					return n2 == null ? -1 : 1;
				else
					return n2.compareTo(n1);
			}
		}
	};
	
	class DateComparator extends BaseComparator
	{
		public DateComparator(int columnIndex, boolean ascending)
		{
			super(columnIndex, ascending);
		}
		
		public DateComparator(int columnIndex)
		{
			super(columnIndex);
		}
		
		/**
		 * Expects the yyyy-mm-dd date escape form after trimming; null input or any other format
		 * gives null instead of an exception.
		 */
		private java.sql.Date toDate(String value)
		{
			try
			{
				return value == null ? null : java.sql.Date.valueOf(value.trim());
			}catch(IllegalArgumentException e)
			{
				return null;
			}
		}
		
		public int compare(Object obj1, Object obj2)
		{
			String[] row1 = (String[])obj1;
			String[] row2 = (String[])obj2;
			String value1 = row1[columnIndex];
			String value2 = row2[columnIndex];
				
			java.sql.Date date1 = toDate(value1);
			java.sql.Date date2 = toDate(value2);
			
			// Two nulls are equal; otherwise a null first argument gives -1 ascending and 1
			// descending, matching the numeric rule of nulls first ascending, last descending.
			if (date1 == null || date2 == null)
				return date1 == date2 ? 0 : ((date1 == null) == ascending ? -1 : 1);
			if (ascending)
				return date1.compareTo(date2);
			else
				return date2.compareTo(date1);
		}
	};
}
