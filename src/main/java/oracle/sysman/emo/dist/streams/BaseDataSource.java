/*
 * Keeps a list of Object[] rows with their column names and sorts that list in place by one
 * column. It also records a sort status code for each column. A subclass fills columnNames and
 * rowList, can mark text and non-sortable columns, then calls initializeColumnSortStatus and
 * setColumnComparators before any sort, because sort reads both arrays those methods build. Text
 * columns are compared as strings, and other columns as BigDecimal values parsed from their string
 * cells. Before re-sorting, sort checks the requested column and direction against
 * sortedColumnIndex and sortedColumnAscending.
 */
package oracle.sysman.emo.dist.streams;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/** <p>Base for sortable two-dimensional data sources.</p>
 */
public abstract class BaseDataSource extends AbstractTwoDDataSource
{
	// -----------------------------------------------------------------------
	// Constant(s)
	// -----------------------------------------------------------------------
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

	private EMConnection emConnection = null;

	/**
	 * Its length sets the size of sortingStatus and columnComparator, so it must be assigned
	 * before either of them is built.
	 */
	protected String[] columnNames = null;

	/**
	 * Each element is an Object[] row whose cells in compared columns are Strings; the comparators
	 * cast to both of these types.
	 */
	protected List rowList = null;

	/**
	 * While this stays null, sort does nothing at all, because all of its work is inside the null
	 * check on this array.
	 */
	protected int[] notSortableColumns = null;
	
	/**
	 * Holds one code per column. It is null until initializeColumnSortStatus runs, and
	 * getColumnSortingStatus reports 0 until then.
	 */
	protected int[] sortingStatus = null;

	/**
	 * When this is null, getColumnType reports every column as text (0), but setColumnComparators
	 * gives every column a NumericComparator.
	 */
	protected int[] textColIndexes = null;

	/**
	 * Indexed by column and reused across sorts; sort changes a comparator's direction with
	 * setAscending just before using it.
	 */
	protected BaseComparator[] columnComparator = null;
	
	/**
	 * The value -1 matches no column. sort compares the requested column and direction with these
	 * two fields to choose between reversing the list and sorting it again.
	 */
	protected int sortedColumnIndex = -1;
	protected boolean sortedColumnAscending = true;

	// -----------------------------------------------------------------------
	// Public method(s)
	// -----------------------------------------------------------------------
	public EMConnection getEMConnection()
	{
		return emConnection;
	}

	public void setEMConnection( EMConnection emConnection )
	{
		this.emConnection = emConnection;
	}

	// -----------------------------------------------------------------------
	// Inner class declaration(s)
	// -----------------------------------------------------------------------
	protected abstract class BaseComparator implements Comparator
	{
		protected int columnIndex = 0;

		protected boolean ascending = true;

		// -----------------------------------------------------------------------
		// Constructor(s)
		// -----------------------------------------------------------------------
		public BaseComparator( int columnIndex, boolean ascending )
		{
			this.columnIndex = columnIndex;
			this.ascending = ascending;
		}

		public BaseComparator( int columnIndex )
		{
			this( columnIndex, true );
		}

		public void setAscending( boolean value )
		{
			ascending = value;
		}

		public abstract int compare( Object o1, Object o2 );
	} // END OF INNER CLASS: BaseDataSource.BaseComparator

	class StringComparator extends BaseComparator
	{
		// -----------------------------------------------------------------------
		// Constructor(s)
		// -----------------------------------------------------------------------
		public StringComparator( int columnIndex, boolean ascending )
		{
			super( columnIndex, ascending );
		}

		public StringComparator( int columnIndex )
		{
			super( columnIndex );
		}

		/**
		 * Uses String.compareTo, so ordering is case-sensitive and goes by character code.
		 * Descending swaps the operands instead of negating the result.
		 */
		public int compare( Object o1, Object o2 )
		{
			Object[] row1 = ((Object[]) o1);
			Object[] row2 = ((Object[]) o2);

			String value1 = (String) row1[columnIndex];
			String value2 = (String) row2[columnIndex];

			if (ascending)
			{
				return value1.compareTo( value2 );
			}

			return value2.compareTo( value1 );
		}
	} // END OF INNER CLASS: BaseDataSource.StringComparator

	class NumericComparator extends BaseComparator
	{
		public NumericComparator( int columnIndex, boolean ascending )
		{
			super( columnIndex, ascending );
		}

		public NumericComparator( int columnIndex )
		{
			super( columnIndex );
		}

		public int compare( Object o1, Object o2 )
		{
			Object[] row1 = ((Object[]) o1);
			Object[] row2 = ((Object[]) o2);

			String value1 = (String) row1[columnIndex];
			String value2 = (String) row2[columnIndex];

			BigDecimal n1 = null;
			BigDecimal n2 = null;

			// Blanks are trimmed before parsing, so " 42 " compares as 42.
			try
			{
				n1 = new BigDecimal( value1.trim() );
			}
			catch ( NumberFormatException nfe )
			{
				// Non-numeric values (e.g. -, N/A) stay null and are ordered below
			}
			try
			{
				n2 = new BigDecimal( value2.trim() );
			}
			catch ( NumberFormatException nfe )
			{
			}
			// Two unparsable cells compare equal, so the stable Collections.sort keeps them in
			// their existing order.
			if (n1 == null && n2 == null)
			{
				return 0;
			}

			// Ascending order
			if (ascending)
			{
				// In ascending order an unparsable (null) value is the smaller one, so the cells
				// "5", "N/A", "2" sort as N/A, 2, 5.
				if (n1 == null || n2 == null)
				{
					return n1 == null ? -1 : 1;
				}
				return n1.compareTo( n2 );
			}
			// Descending order, invert the comparison
			if (n2 == null || n1 == null)
			{
				// In descending order the parsed side is returned as smaller, so unparsable values
				// go to the end: 5, 2, N/A.
				return n2 == null ? -1 : 1;
			}
			return n2.compareTo( n1 );
		}
	} // END OF INNER CLASS: BaseDataSource.NumericComparator

	protected void setNotSortableColumns( int[] columns )
	{
		this.notSortableColumns = columns;
	}

	protected void setTextColumnIndexes( int[] textColIndexes )
	{
		this.textColIndexes = textColIndexes;
	}

	/**
	 * Sets every column to 1; columnNames must already be assigned.
	 */
	protected void initializeColumnSortStatus()
	{
		sortingStatus = new int[columnNames.length];
		for (int i = 0; i < columnNames.length; i++)
		{
			// 1 = unsorted
			sortingStatus[i] = 1;
		}
	}

	// -----------------------------------------------------------------------
	// AbstractTwoDDataSource override(s)
	// -----------------------------------------------------------------------
	public int getColumnType( int columnIndex )
	{
		// 0 = text column, 1 = numeric column
		if (textColIndexes != null)
		{
			// Once a list exists, indexes found in it are text (0) and every other index is
			// numeric (1).
			for (int i = 0; i < textColIndexes.length; i++)
			{
				if (textColIndexes[i] == columnIndex)
				{
					return 0;
				}
			}
			return 1;
		}
		return 0;
	}

	protected void setColumnComparators()
	{
		columnComparator = new BaseComparator[columnNames.length];

		for (int columnIndex = 0; columnIndex < columnNames.length; columnIndex++)
		{
			// Columns listed in textColIndexes get a StringComparator and all other columns a
			// NumericComparator. All of them start ascending, and sort sets the direction later.
			if (textColIndexes != null)
			{
				boolean comparatorSet = false;
				for (int i = 0; i < textColIndexes.length; i++)
				{
					if (columnIndex == textColIndexes[i])
					{
						columnComparator[columnIndex] = new StringComparator( columnIndex );
						comparatorSet = true;
						break;
					}
				}

				if (!comparatorSet)
				{
					columnComparator[columnIndex] = new NumericComparator( columnIndex );
				}
			}
			else
			{
				columnComparator[columnIndex] = new NumericComparator( columnIndex );
			}
		}
	}

	public int getColumnSortingStatus( int columnIndex )
	{
		if (sortingStatus != null)
		{
			return sortingStatus[columnIndex];
		}
		return 0;
	}


	public void sort( int columnIndex, boolean ascending )
	{
		if (notSortableColumns != null)
		{
			for (int i = 0; i < notSortableColumns.length; i++)
			{
				if (columnIndex == notSortableColumns[i])
				{
					return;
				}
			}

			// For the column already recorded as sorted, asking for the same direction does
			// nothing, and asking for the opposite direction reverses the list instead of sorting
			// it again.
			if (columnIndex == sortedColumnIndex)
			{
				if(sortedColumnAscending == ascending)
				{
					return;
				}
				Collections.reverse( rowList );
			}
			else
			{
				// The column's shared comparator is switched to the requested direction, then
				// rowList is sorted in place.
				columnComparator[columnIndex].setAscending( ascending );
				Collections.sort( rowList, columnComparator[columnIndex] );
			}

			// Reset sorting status
			for (int i = 0; i < sortingStatus.length; i++)
			{
				// Every other column returns to 1, so at most one column holds a status other than
				// 1 after a sort.
				sortingStatus[i] = 1;
			}
			// 2 = ascending, 3 = descending
			sortingStatus[columnIndex] = ascending ? 2
					: 3;
		}
	}
}
