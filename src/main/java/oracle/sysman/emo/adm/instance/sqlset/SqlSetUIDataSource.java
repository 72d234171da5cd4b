package oracle.sysman.emo.adm.instance.sqlset;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.NLSUtil;

/**
 * Table model that keeps its own sorted and filtered copy of the rows from the wrapped
 * SqlSetDataSource; row indexes passed to getDataAt and getUrlAt refer to this copy, not to the
 * wrapped source.
 */
public class SqlSetUIDataSource extends SimpleTableUIDataSource
{
	// STS collection used to build the detail links
	private SqlTuningSetCollection	m_stsSet		= null;

	/**
	 * @param stsSet
	 *           the stsSet to set
	 */
	public void setStsSet(SqlTuningSetCollection stsSet)
	{
		m_stsSet = stsSet;
	}

	/**
	 * m_locale
	 */
	protected Locale			m_locale;

	/**
	 * @param locale
	 *           the locale to set
	 */
	public void setLocale(Locale locale)
	{
		this.m_locale = locale;
	}

	/**
	 * The {@link SimpleTableDataSource} we are wrapping to manage sorting.
	 */
	protected SqlSetDataSource	ds	= null;

	/*
	 * The sorting list
	 */
	protected ArrayList			sortingList;

	public static final int	BLOCKSIZE	= 25;

	public SqlSetUIDataSource(SqlSetDataSource tableDataSource, Locale locale)
	{
		super(tableDataSource);
		this.ds = tableDataSource;
		this.m_locale = locale;
		// create a list for sorting
		this.sortingList = new ArrayList(ds.getObjects());
		if (null != sortingList)
		{
			// Initial order is column 5, the last-modified timestamp, newest first.
			sort(5, false);
		}
		setIndexOfFirstVisibleRow(0);
	}

	/**
	 * Filters the table by name
	 * 
	 * @param nameReg
	 *           the regular expression for the name
	 */
	public void filterByName(String nameReg)
	{
		if (nameReg.equals(".*"))
		{
			reinitializeSortingList();
		}
		else
		{
			// we need to sort the list using the column we filter by
			filterByRegExp(nameReg, 0);
			// Filtering rebuilds the list, so the previous sort order is lost and the name column
			// is re-applied ascending.
			sort(0, true);
			// Paging is reset because the filtered list may be shorter than the current first
			// visible row.
			setIndexOfFirstVisibleRow(0);
		}
	}

	/**
	 * Filters the object list according to the regular expression given as parameter
	 * 
	 * @param regExp The regular expression to use for releasing the filtering
	 */
	public void filterByRegExp(String regExp, int columnIndex)
	{
		if (null == regExp)
		{
			return;
		}
		try
		{
			// The expression is wrapped in ".*" on both sides, so it matches anywhere in the name,
			// ignoring case; "abc" matches "MY_ABC_SET".
			Pattern pattern = Pattern.compile(".*" + regExp + ".*", Pattern.CASE_INSENSITIVE);
			// The list is cleared before the pattern is used, so any failure while matching leaves
			// a partly filled or empty list, and the exception is swallowed.
			this.sortingList.clear();
			for (int i = 0; i < ds.getRowCount(); i++)
			{
				SqlSet row = ds.getObjectAt(i);
				String val = row.getName();
				// Filter by regular expression
				Matcher matcher = pattern.matcher(val);
				if (matcher.matches())
				{
					this.sortingList.add(row);
				}
			}
		}
		catch (java.lang.Exception e)
		{
		}
	}

	/**
	 * Re-initializes the sorting list
	 */
	public void reinitializeSortingList()
	{
		// A fresh copy of every source row, so removing the filter always shows all sets again,
		// ordered by name ascending.
		this.sortingList = new ArrayList(ds.getObjects());
		sort(0, true);
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		Object row = (SqlSet) sortingList.get(rowIndex);
		Object o = getRowDataAt(row, columnIndex);
		// Columns 4 and 5 hold raw Timestamps and are formatted for display here; getRowDataAt
		// keeps the raw value so sorting compares times, not text.
		if (columnIndex == 4 || columnIndex == 5) {
			o = NLSUtil.getFormattedDate((Timestamp)o, m_locale);
		}
		return o;
	}

	protected Object getRowDataAt(Object row, int columnIndex)
	{
		SqlSet sts = (SqlSet) row;
		Object value = null;

		switch (columnIndex)
		{
		// -1 and unknown indexes yield null, which the comparator treats as equal.
		case -1:
			break;
		case 0:
			value = sts.getName();
			break;
		case 1:
			value = sts.getOwner();
			break;
		case 2:
			value = sts.getDescription();
			break;
		case 3:
			value = new Integer(sts.getSqlCount());
			break;
		case 4:
			value = sts.getCreated();
			break;
		case 5:
			value = sts.getLastModified();
			break;
		case 6:
			value = new Integer(sts.getId());
			break;
		default:
			break;
		}
		return value;
	}

	public String getFormValueName(int columnIndex)
	{
		// Every column submits the same form field name.
		return "sqlsetName";
	}

	public int getRowCount()
	{
		return sortingList.size();
	}

	public void sort(int columnIndex, boolean ascending)
	{
		Collections.sort(sortingList, new RowComparator(columnIndex, ascending));
		// keep track of what we are sorting for
		((SqlSetDataSource) this.getTwoDDataSource()).setSortingStatus(columnIndex, ascending);
	}

	class RowComparator implements Comparator
	{
		private int		columnIndex;

		private boolean	ascending;

		public RowComparator(int columnIndex, boolean ascending)
		{
			this.columnIndex = columnIndex;
			this.ascending = ascending;
		}

		public boolean equals(Object obj)
		{
			if (!(obj instanceof RowComparator))
			{
				return false;
			}

			RowComparator c = (RowComparator) obj;
			return (c.columnIndex == columnIndex) && (c.ascending == ascending);
		}

		public int compare(Object o1, Object o2)
		{
			int val = 0;
			SqlSet sts1 = (SqlSet) o1;
			SqlSet sts2 = (SqlSet) o2;

			Object s1 = getRowDataAt(sts1, columnIndex);
			Object s2 = getRowDataAt(sts2, columnIndex);

			// The type of the first value picks the comparison; the second value must be of the
			// same type, and null values in the first position compare as equal.
			if (s1 instanceof String)
			{
				if (ascending)
				{
					val = ((String) s1).compareTo((String) s2);
				}
				else
				{
					val = ((String) s2).compareTo((String) s1);
				}
			}
			else if (s1 instanceof java.sql.Timestamp)
			{
				if (ascending)
				{
					val = ((Timestamp) s1).compareTo((Timestamp) s2);
				}
				else
				{
					val = ((Timestamp) s2).compareTo((Timestamp) s1);
				}
			}
			else if (s1 instanceof Integer)
			{
				val = ascending ? ((Integer) s1).compareTo((Integer) s2) : ((Integer) s2).compareTo((Integer) s1);
			}
			return val;
		}
	}

	/**
	 * This method takes care of providing the link to the details page.
	 * 
	 * @param rowIndex the row number
	 * @param columnIndex the column index
	 * @return the url for the details page
	 */
	public String getUrlAt(int rowIndex, int columnIndex)
	{
		SqlSet sts = (SqlSet) sortingList.get (rowIndex);
		// Requires setStsSet to have been called; the link identifies the set by its numeric id.
		return LinkingUtil.getStsDetailsURL(m_stsSet.getContextPath(), 
				m_stsSet.getTargetName(), 
				m_stsSet.getTargetType(),
				"" + sts.getId());
	}
}
