package oracle.sysman.emo.adm.usage;

import java.text.DateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;

/**
 * Read-only table model over the feature usage statistics Vector (one UsageStatisticsAttributes per
 * feature). The Vector is shared with the usage bean, not copied, so sorting changes it in place.
 * The feature name cell links to the feature's drilldown page.
 */
public class UsageStatisticsTableDataSource implements TwoDDataSource
{
	private Vector m_tableData;
	private UsageStatisticsBean m_bean = null;

	protected int[] sortingStatus = null;
	protected BaseComparator[] columnComparator = null;
	protected int sortedColumnIndex = -1;
	protected boolean sortedColumnAscending = true;

	public UsageStatisticsTableDataSource(UsageStatisticsBean bean)
	{
		m_bean = bean;
		setTableData(m_bean.getFeatureUsageStatistics());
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
		return UsageStatisticsAttributes.NUM_COLUMNS;
	}

	/**
	 * Type 0 for the text columns, 1 for the counts.
	 */
	public int getColumnType(int columnIndex)
	{
		int type = 0;
		switch (columnIndex)
		{
			case UsageStatisticsAttributes.DETECTED_USAGES:
			case UsageStatisticsAttributes.TOTAL_SAMPLES:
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
		String[] columnNames = new String[UsageStatisticsAttributes.NUM_COLUMNS];

		columnNames[UsageStatisticsAttributes.NAME] = m_bean.getString("FEATURE_NAME");
		columnNames[UsageStatisticsAttributes.CURRENTLY_USED] = m_bean.getString("CURRENTLY_USED");
		columnNames[UsageStatisticsAttributes.DETECTED_USAGES] = m_bean.getString("DETECTED_USAGES");
		columnNames[UsageStatisticsAttributes.TOTAL_SAMPLES] = m_bean.getString("TOTAL_SAMPLES");
		columnNames[UsageStatisticsAttributes.FIRST_USAGE_DATE] = m_bean.getString("FIRST_USAGE_DATE");
		columnNames[UsageStatisticsAttributes.LAST_USAGE_DATE] = m_bean.getString("LAST_USAGE_DATE");
		columnNames[UsageStatisticsAttributes.VERSION] = m_bean.getString("VERSION");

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
	 * Each cell is shown as text; a count of -1 (not known) shows as an empty cell.
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		UsageStatisticsAttributes attr = (UsageStatisticsAttributes) m_tableData.get(rowIndex);

		Object data = null;
		switch (columnIndex)
		{
			case UsageStatisticsAttributes.DETECTED_USAGES:
				data = getLongAsString(attr.detected_usages);
				break;
			case UsageStatisticsAttributes.TOTAL_SAMPLES:
				data = getLongAsString(attr.total_samples);
				break;
			default:
				data = attr.getColumnObject(columnIndex);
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
	 * The feature name links to the drilldown page of that feature; the other cells have no link.
	 */
	public String getUrlAt(int row, int column)
	{
		if (column != UsageStatisticsAttributes.NAME || row < 0 || row >= getRowCount())
			return null;

		UsageStatisticsAttributes attr = (UsageStatisticsAttributes) m_tableData.get(row);
		if (null == attr.name || 0 == attr.name.length())
			return null;

		String url = m_bean.resolveURLPrefix("/database/usage");
		if (null == url)
			return null;
		HashMap props = new HashMap();
		props.put("event", "featureDrilldown");
		props.put("featureName", attr.name);
		return URLUtil.getURL(url, props);
	}

	protected void setColumnComparators()
	{
		int numCols = getColumnCount();
		columnComparator = new BaseComparator[numCols];
		for (int columnIndex = 0; columnIndex < numCols; columnIndex++)
		{
			columnComparator[columnIndex] = UsageStatisticsAttributes.getColumnComparator(columnIndex);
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
