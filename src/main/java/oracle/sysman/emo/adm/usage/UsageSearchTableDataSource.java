package oracle.sysman.emo.adm.usage;

import java.text.DateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;

/**
 * Read-only table model over the feature usage search results (one UsageSearchAttributes per
 * database and feature). The Vector is shared with the search bean, not copied, so sorting changes
 * it in place. Every cell is a String (the CSV export of UsageSearchBean relies on it), and the
 * feature name cell links to the drilldown page of that feature on that database.
 */
public class UsageSearchTableDataSource implements TwoDDataSource
{
	private Vector m_tableData;
	private UsageSearchTableBean m_bean = null;

	protected int[] sortingStatus = null;
	protected BaseComparator[] columnComparator = null;
	protected int sortedColumnIndex = -1;
	protected boolean sortedColumnAscending = true;

	public UsageSearchTableDataSource(UsageSearchTableBean bean)
	{
		m_bean = bean;
		setTableData(m_bean.getFeatureUsageSearchResults());
		initializeColumnSortStatus();
		setColumnComparators();
	}

	public Vector getTableData()
	{
		return m_tableData;
	}

	/**
	 * A new Vector is not sorted yet, whatever column was sorted before.
	 */
	public void setTableData(Vector tableData)
	{
		m_tableData = tableData;
		sortedColumnIndex = -1;
		if (sortingStatus != null)
		{
			for (int i = 0; i < sortingStatus.length; i++)
				sortingStatus[i] = 1;
		}
	}

	public void addRows(int howMany) {}

	public int getColumnCount()
	{
		return UsageSearchAttributes.NUM_COLUMNS;
	}

	/**
	 * Type 0 for the text columns, 1 for the counts.
	 */
	public int getColumnType(int columnIndex)
	{
		int type = 0;
		switch (columnIndex)
		{
			case UsageSearchAttributes.DETECTED_USAGES:
				type = 1;
				break;
			default:
				type = 0;
				break;
		}
		return type;
	}

	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		return true;
	}

	public String[] getColumnNames()
	{
		String[] columnNames = new String[UsageSearchAttributes.NUM_COLUMNS];

		columnNames[UsageSearchAttributes.HOSTNAME] = m_bean.getString("HOSTNAME");
		columnNames[UsageSearchAttributes.DATABASE] = m_bean.getString("DATABASE");
		columnNames[UsageSearchAttributes.NAME] = m_bean.getString("FEATURE_NAME");
		columnNames[UsageSearchAttributes.CURRENTLY_USED] = m_bean.getString("CURRENTLY_USED");
		columnNames[UsageSearchAttributes.DETECTED_USAGES] = m_bean.getString("DETECTED_USAGES");
		columnNames[UsageSearchAttributes.FIRST_USAGE_DATE] = m_bean.getString("FIRST_USAGE_DATE");
		columnNames[UsageSearchAttributes.LAST_USAGE_DATE] = m_bean.getString("LAST_USAGE_DATE");
		columnNames[UsageSearchAttributes.VERSION] = m_bean.getString("VERSION");

		return columnNames;
	}

	public int getRowCount()
	{
		int count = 0;
		// A null Vector counts as zero rows.
		if (null != m_tableData)
			count = m_tableData.size();
		return count;
	}

	/**
	 * Each cell is shown as text; a count of -1 (not known) and a missing value show as an empty
	 * cell.
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		UsageSearchAttributes attr = (UsageSearchAttributes) m_tableData.get(rowIndex);

		Object data = null;
		switch (columnIndex)
		{
			case UsageSearchAttributes.DETECTED_USAGES:
				data = getLongAsString(attr.detected_usages);
				break;
			default:
				data = attr.getColumnObject(columnIndex);
				if (null == data)
					data = "";
				break;
		}
		return data;
	}

	private String getLongAsString(long num)
	{
		return (0 > num) ? "" : Long.toString(num);
	}

	/**
	 * The table is read only; nothing is stored.
	 */
	public void setDataAt(int rowIndex, int columnIndex, Object obj)
	{
	}

	/**
	 * No cell of this table shows an image.
	 */
	public String getImageAt(int rowIndex, int columnIndex)
	{
		return null;
	}

	/**
	 * The feature name links to the drilldown page of that feature on the database of the row; the
	 * other cells have no link.
	 */
	public String getUrlAt(int row, int column)
	{
		if (column != UsageSearchAttributes.NAME || row < 0 || row >= getRowCount())
			return null;

		UsageSearchAttributes attr = (UsageSearchAttributes) m_tableData.get(row);
		if (null == attr.name || 0 == attr.name.length())
			return null;

		String url = m_bean.resolveURLPrefix("/database/usage/search");
		if (null == url)
			return null;
		HashMap props = new HashMap();
		props.put("event", "featureDrilldown");
		props.put("featureName", attr.name);
		props.put("target", attr.database);
		props.put("type", attr.target_type);
		return URLUtil.getURL(url, props);
	}

	protected void setColumnComparators()
	{
		int numCols = getColumnCount();
		columnComparator = new BaseComparator[numCols];
		for (int columnIndex = 0; columnIndex < numCols; columnIndex++)
		{
			columnComparator[columnIndex] = UsageSearchAttributes.getColumnComparator(columnIndex);
		}
	}

	/**
	 * Initial state: no column sorted
	 */
	protected void initializeColumnSortStatus()
	{
		// Status 1 marks a column as unsorted; sort uses 2 for ascending and 3 for descending.
		int numCols = getColumnCount();
		sortingStatus = new int[numCols];
		for (int i = 0; i < numCols; i++)
			sortingStatus[i] = 1;
	}

	public int getColumnSortingStatus(int columnIndex)
	{
		return sortingStatus[columnIndex];
	}

	/**
	 * Sorts this DataSource by columnIndex and ascending flag.
	 *
	 * @param columnIndex Column id of the column desired for sort
	 * @param ascending Set to true if sort ascending, false if descending.
	 */
	public void sort(int columnIndex, boolean ascending)
	{
		if (null == m_tableData)
			return;
		if (columnIndex == sortedColumnIndex)
		{
			// Column already sorted: only the direction may have changed.
			if (sortedColumnAscending != ascending)
				Collections.reverse(m_tableData);
		}
		else
		{
			columnComparator[columnIndex].setAscending(ascending);
			Collections.sort(m_tableData, columnComparator[columnIndex]);
		}

		sortedColumnIndex = columnIndex;
		sortedColumnAscending = ascending;

		for (int i = 0; i < sortingStatus.length; i++)
		{
			sortingStatus[i] = 1;
		}
		sortingStatus[columnIndex] = ascending ? 2 : 3;
	}

	public void moveRow(int oldIndex, int newIndex)
	{
	}

	public void insertRowAt(int index)
	{
	}

	public void removeRowAt(int index)
	{
		m_tableData.remove(index);
	}

	public void removeAllRows()
	{
		m_tableData.removeAllElements();
	}

	public String[] getEnumValues(int columnIndex)
	{
		return null;
	}

	public DateFormat getDateFormat(int columnIndex)
	{
		return null;
	}

	public int getMaximumLength(int columnIndex)
	{
		return 0;
	}
}
