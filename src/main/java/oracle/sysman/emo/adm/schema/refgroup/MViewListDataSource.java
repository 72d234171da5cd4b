package oracle.sysman.emo.adm.schema.refgroup;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.RefGroupMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class MViewListDataSource extends AbstractTwoDDataSource
{
	// column names
	final private static int SCHEMA_COL = 0;
	final private static int NAME_COL = 1;
	final private static int STATUS_COL = 2;
	final private static int DATE_COL = 3;
	final private static int JOBID_COL = 4;
	/**
	 * Every column reports type 0; the comparator below compares all columns as strings.
	 */
	final private static int[] columnTypes =
	{
		0,
		0,
		0,
		0,
		0,
	};
	final private static String[] columnNames =
	{
		"SCHEMA",
		"NAME",
		"STATUS",
		"NEXT_DATE",
		"JOB_ID",
	};
	// sorting status: 1 = undefined, 2 = ascending, 3 = descending
	private int[] sortingStatus =
	{
		1,
		1,
		1,
		1,
		1,
	};
	private Vector m_list = new Vector();
	/**
	 * Default constructor
	 */
	public MViewListDataSource( Vector mvList )
	{
	  // Keeps the caller's Vector itself, so sorting reorders the caller's list too.
	  m_list = mvList;
	}
	/**
	 * Sets the new MVSelectionList. Automatically resorts the data source according to the current sorting status
	 * @param mvList the new list contains MViewInfo objects
	 */
	public void setMViewList( Vector mvList )
	{
		m_list = mvList;
		this.resort();
	}
	/**
	 * Returns the list of MViewInfo objects
	 * @return the list of MViewInfo objects
	 *
	 */
	public Vector getMViewList()
	{
		return m_list;
	}
	/**
	* Returns the total number of columns.
	* @return - the total number of columns
	*/
	public int getColumnCount()
	{
	   return columnNames.length;
	}
	/**
	 * Returns the type of the column. The actual value for the column can be
	 * eather <code>String</code> type or <code>Double</code> type.
	 * The former is displayed as string while the later is displayed as number
	 * left justified
	 * @param columnIndex - the index of the column
	 * @return the type of the column
	 */
	public int getColumnType( int columnIndex )
	{
	  return columnTypes[columnIndex];
	}
	/**
	 * Returns the name of the column. It is called to retrieve column labels in the table header
	 * @return the name of the column
	 */
	public String[] getColumnNames()
	{
		ResourceBundle db_rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), getLocale( ));
		ResourceBundle ref_rb = ResourceBundle.getBundle( RefGroupMsg.class.getName(), getLocale( ));

		String[] newcol = new String[columnNames.length];

		int i;
		// The first four labels come from DBObjectMsg and only the last, JOB_ID, from RefGroupMsg;
		// after the loop i is 4.
		for( i = 0; i < 4; i++ )
			newcol[i] = db_rb.getString(columnNames[i]);
		newcol[i] = ref_rb.getString(columnNames[i]);

		return newcol;
	}
	/**
	 * Returns the sorting status of the column
	 * @return one of the following: undefined (1), ascending (2), or descending (3)
	 */
	public int getColumnSortingStatus( int columnIndex )
	{
		return sortingStatus[columnIndex];
	}
	/**
	 * Returns the number of rows
	 * @return the number of rows
	 */
	public int getRowCount()
	{
		return m_list.size();
	}
	/**
	 * Return a String representation of the value of the cell at the given row and column
	 * @param rowIndex the index of the row
	 * @param columnIndex the index of the column
	 * @return the value in string format
	 */
	public Object getDataAt( int rowIndex, int columnIndex )
	{
	   // Throws if rowIndex is outside the list.
	   MViewInfo value = (MViewInfo) m_list.elementAt( rowIndex );

		switch( columnIndex )
		{
			case SCHEMA_COL:
				return value.m_schema;
			case NAME_COL:
				return value.m_name;
			case STATUS_COL:
				return value.m_status;
			case DATE_COL:
			{
				Calendar cal = Calendar.getInstance( getLocale( ) );
				Date date;
				String lastDate="";
				try
				{
					// A null or unparseable next date shows as an empty cell instead of an error.
					if( value.m_nextDate != null )
					{
						date = getSQLDateFormat().parse( value.m_nextDate );
						cal.setTime( date );
						lastDate = (getNLSDateFormat()).format( cal.getTime() );
					}
				}
				catch( ParseException e )
				{
				}
				return lastDate;
			}
			case JOBID_COL:
				return value.m_jobID;
		}
		// Unknown column indexes fall back to the view name.
		return value.m_name;
	}
	/**
	 * Returns a simple date format object for parsing the date from the database
	 * @return a simple date format object for parsing the date from the database
	 */
	public SimpleDateFormat getSQLDateFormat( )
	{
		// Must stay in step with the format the initializer's query emits or DATE_COL cells come
		// out empty.
		return new SimpleDateFormat( RefGroupAttributes.JAVA_DATE_FORMAT, Locale.US );
	}
	/**
	 * Returns a date format object for this locale. This object is used only for display.
	 * @return a date format object for this locale. This object is used only for display.
	 */
	public DateFormat getNLSDateFormat( )
	{
		return DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.LONG, getLocale() );
	}
	/**
	 * Return whether or not the cell is editable or viewable
	 * @param rowIndex the index of the row
	 * @param columnIndex the index of the column
	 * @return flase in all cases
	 */
	public boolean isReadOnly( int rowIndex, int columnIndex )
	{
		return true;
	}
	/**
	 * Defines detailed sorting criteria for each column.
	 * For example, columns of type <code>Double</code> should be
	 * sorted according to the numeric vlaues but columns of type
	 * <code>String</code> should be sorted according to the
	 * alphabet;
	 */
	class RowComparator implements Comparator
	{
		private int     columnIndex;
		private boolean ascending;

		public RowComparator( int columnIndex, boolean ascending )
		{
			this.columnIndex = columnIndex;
			this.ascending = ascending;
		}

		public int compare( Object o1, Object o2 )
		{
			MViewInfo info1 = (MViewInfo) o1;
			MViewInfo info2 = (MViewInfo) o2;

			String str1="";
			String str2="";

			if( columnIndex==SCHEMA_COL ) {
				str1 = info1.m_schema;
				str2 = info2.m_schema;
			}
			else if( columnIndex==NAME_COL ) {
				str1 = info1.m_name;
				str2 = info2.m_name;
			}
			else if( columnIndex==STATUS_COL ) {
				str1 = info1.m_status;
				str2 = info2.m_status;
			}
			else if( columnIndex==DATE_COL ) {
				// Dates are parsed and compared by time; null or unparseable dates sort as earliest.
				long t1 = dateKey( info1.m_nextDate );
				long t2 = dateKey( info2.m_nextDate );
				int c = ( t1 < t2 ) ? -1 : ( ( t1 == t2 ) ? 0 : 1 );
				return ascending ? c : -c;
			}
			else if( columnIndex==JOBID_COL ) {
				str1 = info1.m_jobID;
				str2 = info2.m_jobID;
			}

			// Handle null case
			if( str1==null ) str1="";
			if( str2==null ) str2="";

			// Descending swaps the arguments instead of negating, which avoids trouble with
			// Integer.MIN_VALUE results.
			if( ascending )
				return str1.compareTo(str2);
			else
				return str2.compareTo(str1);
		}

		private long dateKey( String s )
		{
			if( s != null )
			{
				try
				{
					return getSQLDateFormat().parse( s ).getTime();
				}
				catch( ParseException e )
				{
				}
			}
			return Long.MIN_VALUE;
		}

		/**
		 * This function should return an exact match of the class and
		 * comparison parameters
		 */
		public boolean equals( Object obj )
		{
			// Equal comparators must agree on both column and direction to sort alike.
			if( !( obj instanceof RowComparator ) )
			{
				return( false );
			}

			RowComparator c = (RowComparator) obj;

			return( ( c.columnIndex == columnIndex ) && ( c.ascending == ascending ) );
		}
	}
	/**
	 * Sorts columns according to the comparator defined
	 * @param columnIndex is the column to be searched on.
	 * @param ascending if true, sort in ascending order, desceding otherwise
	 */
	public void sort(int columnIndex, boolean ascending)
	{
		// Use Collections.sort()
		Collections.sort( m_list, new RowComparator( columnIndex, ascending ) );

		// Set all ColumnSortStatus to undefined except the column sorted on
		// and the new sorting order
		for( int i=0; i<sortingStatus.length; i++ )
		{
			// Clears every other column's indicator so only one column is ever marked sorted.
			sortingStatus[i] = 1;
		}
		sortingStatus[ columnIndex ] = ascending ? 2 : 3;
	}
	/*
	 * This method will resort the data source according to the sorted status
	 */
	private void resort()
	{
		for( int i=0; i < sortingStatus.length; i++ )
		{
			if( sortingStatus[i] != 1 )
			{
				// Reapplies the single recorded sort; nothing happens if no column has been
				// sorted.
				sort( i, (sortingStatus[i]==2) );
				break;
			}
		}
	}
}
