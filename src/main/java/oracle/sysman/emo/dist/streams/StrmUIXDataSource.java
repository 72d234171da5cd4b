package oracle.sysman.emo.dist.streams;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This class extends UIXDataSource which is an abstract class. This class is
 * extended with several abstract methods suited for use with Streams pages
 */
public abstract class StrmUIXDataSource extends UIXDataSource
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
	private int NUM_COLS = 0;
	private int BLOCK_SIZE = 10;
	protected String[] m_columnNames = null;

	/**
	 * This is the singular constructor of this class
	 *
	 * @param columns  - the number of columns in the UIX table
	 * @param blocks   - the number of rows in the table
	 */
	public StrmUIXDataSource(int columns,
						   int blocks)
	{
		super(columns);
		super.setBlockSize(blocks);
		//set the initial sorting status of every column
		for (int i = 0; i < columns; i++)
		{
			if ( (m_colTypes != null) && (i < m_colTypes.length))
			{
				setColumnSortingStatus(i, 1);
			}
			/**
			 *  Now assign comparator if possible
			 */
			if ( (m_colTypes != null) && (i < m_colTypes.length))
			{
				// Type 1 columns sort as long values; every other type sorts as a string.
				if (m_colTypes[i] == 1)
				{
					setComparator(i, new UIXDataSourceComparatorLong(i));

				}
				else
				{
					setComparator(i, new UIXDataSourceComparatorString(i));
				}
			}
		}
	}

	public void resetAll()
	{
		resetSelectedIndexes();
		resetStartIndex();
		removeAllRows();
	}// end of resetAll()

	/**
	 * This method is used to return string data (VALUE SELECTOR) back to the UIX
	 * pages. The code is structured and customizable for different situations.
	 *
	 * @param rc A render Context
	 * @param select An key object to determine various strings selectors
	 * @return retObj the selected value. (look at the code on what type of
	 * things can be returned)
	 */
	public Object selectValue(RenderingContext rc, Object select)
	{
		Object retObj = null;
		if (select.equals("blockTab"))
		{
			retObj = super.getBlockSizeInteger();
		}
		else if (select.equals("startIndex"))
		{
			retObj = new Integer(getStartIndex());
		}
		else if (select.equals("selected"))
		{
			retObj = super.getSelected(m_rowIndex);
		}
		else if (select.equals("text"))
		{
			retObj = getSortedColumnName();
		}
		else if (select.equals("rowData"))
		{
			retObj = getRowData();
		}
		else if ( ( ( (String) select).startsWith("sortedtxt")) &&
				(((String) select).length()) > 9)
		{
			int columnIndex = -1;
			String s = ( (String) select).substring(9);
			try
			{
				columnIndex = Integer.parseInt(s);
			}
			catch (Exception e)
			{}
			if (columnIndex > -1)
			{
				retObj = getColumnSortingStatusString(columnIndex);
			}
			else
			{
				retObj = "true";
			}
		}
		return retObj;
	}

	/**
	 * Returns the first column whose sorting status is 2 or 3, or -1 when no column has either
	 * status.
	 */
	private int getSortedColumnIndex()
	{
		int columnIndex = -1;
		for (int i = 0; i < getNumCols(); i++)
		{
			if ( (getColumnSortingStatus(i) == 2) ||
				(getColumnSortingStatus(i) == 3))
			{
				columnIndex = i;
				break;
			}
		}
		return columnIndex;
	}// end of getSortedColumnIndex

	/**
	 * Returns -1 when no column is sorted.
	 */
	private int getSortedColumnState()
	{
		int idx = getSortedColumnIndex();
		if (idx >= 0)
		{
			return getColumnSortingStatus(idx);
		}
		else
		{
			return -1;
		}
	}// end of getSortedColumnState

	private String getSortedColumnStateString()
	{
		int idx = getSortedColumnIndex();
		if (idx >= 0)
		{
			return getColumnSortingStatusString(idx);
		}
		else
		{
			return null;
		}
	}// end of getSortedColumnStateString

	/**
	 * Returns null when no column is sorted.
	 */
	private String getSortedColumnName()
	{
		int idx = getSortedColumnIndex();
		if (idx >= 0)
		{
			return getSortedColumnName(idx);
		}
		else
		{
			return null;
		}
	}// end of getSortedColumnName()

	/**
	 * This abstract method returns the array of column names to be displayed
	 * on the UIX page
	 *
	 * @return String[]
	 */
	public abstract String[] getColumnNames();

	/**
	 * This method returns the name of the column at the given index. It may
	 * be overridden to provide the name of the Column based on the index sent
	 * in to the table column of the UIX page.
	 *
	 * @param idx - The index
	 * @return String
	 */
	protected String getSortedColumnName(int idx)
	{
		String[] columns = getColumnNames();
		if ( (columns != null) && (idx >= 0) && (idx < columns.length))
		{
			return columns[idx];
		}
		else
		{
			return null;
		}
	} // end of getSortedColumnName()

}// end of class
