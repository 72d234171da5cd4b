package oracle.sysman.emo.adm.instance.rsrcmon;

import java.text.DateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;

/**
 * Read-only table model of the consumer group statistics of the resource monitor: one row per
 * consumer group (RsrcmonMonitorAttributes), read from the monitor bean when the source is built
 * (after a reset the bean reports the difference since the reset). The consumer group cell links
 * to the view page of that group.
 */
public class RsrcmonStatisticsTableDataSource implements TwoDDataSource
{
  private Vector m_tableData;
  private RsrcmonMonitorBean m_bean = null;

  protected int[] sortingStatus = null;
  protected BaseComparator[] columnComparator = null;
  protected int sortedColumnIndex = -1;
  protected boolean sortedColumnAscending = true;

  public RsrcmonStatisticsTableDataSource(RsrcmonMonitorBean bean)
  {
    m_bean = bean;
    Vector stats = m_bean.getPlanStatistics();
    // the rows are copied so that sorting does not reorder the bean's own statistics, which the
    // reset difference pairs by position
    m_tableData = (stats == null) ? new Vector() : new Vector(stats);
    initializeColumnSortStatus();
    setColumnComparators();
  }

  public Vector getTableData()
  {
    return m_tableData;
  }

  public void addRows(int howMany) {}

  public int getColumnCount()
  {
    return RsrcmonMonitorAttributes.NUM_COLUMNS;
  }

  /**
   * Type 0 for the consumer group name, 1 for the counters.
   */
  public int getColumnType(int columnIndex)
  {
    return (columnIndex == RsrcmonMonitorAttributes.CONSUMER_GROUP) ? 0 : 1;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  public String[] getColumnNames()
  {
    String[] columnNames = new String[RsrcmonMonitorAttributes.NUM_COLUMNS];

    columnNames[RsrcmonMonitorAttributes.CONSUMER_GROUP] = m_bean.getString("CONSUMER_GROUP");
    columnNames[RsrcmonMonitorAttributes.ACTIVE_SESSIONS] = m_bean.getString("ACTIVE_SESSIONS");
    columnNames[RsrcmonMonitorAttributes.SESSIONS_WAITING] = m_bean.getString("SESSIONS_WAITING");
    columnNames[RsrcmonMonitorAttributes.REQUESTS] = m_bean.getString("REQUESTS");
    columnNames[RsrcmonMonitorAttributes.CPU_WAIT_TIME] = m_bean.getString("CPU_WAIT_TIME");
    columnNames[RsrcmonMonitorAttributes.CPU_WAITS] = m_bean.getString("CPU_WAITS");
    columnNames[RsrcmonMonitorAttributes.CONSUMED_CPU_TIME] = m_bean.getString("CONSUMED_CPU_TIME");
    columnNames[RsrcmonMonitorAttributes.YIELDS] = m_bean.getString("YIELDS");

    return columnNames;
  }

  public int getRowCount()
  {
    return (null == m_tableData) ? 0 : m_tableData.size();
  }

  /**
   * The consumer group name as a String, the counters as Longs.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    RsrcmonMonitorAttributes attr = (RsrcmonMonitorAttributes) m_tableData.get(rowIndex);
    return attr.getColumnObject(columnIndex);
  }

  /**
   * The table is read only; nothing is stored.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
  }

  /**
   * The consumer group name links to the view page of that group; OTHER_GROUPS and the counter
   * cells have no link.
   */
  public String getUrlAt(int row, int column)
  {
    if (column != RsrcmonMonitorAttributes.CONSUMER_GROUP || row < 0 || row >= getRowCount())
      return null;

    RsrcmonMonitorAttributes attr = (RsrcmonMonitorAttributes) m_tableData.get(row);
    String group = attr.consumer_group;
    if (null == group || 0 == group.length() || "OTHER_GROUPS".equals(group))
      return null;

    String url = m_bean.resolveURLPrefix("/database/instance/rsrcgrp");
    if (null == url)
      return null;
    HashMap props = new HashMap();
    props.put(RsrcmonMonitorBean.ONAME, group);
    props.put(RsrcmonMonitorBean.EVENT, "view");
    props.put(RsrcmonMonitorBean.OTYPE, "RESOURCE_GROUP");
    return URLUtil.getURL(url, props);
  }

  protected void setColumnComparators()
  {
    int numCols = getColumnCount();
    columnComparator = new BaseComparator[numCols];
    for (int columnIndex = 0; columnIndex < numCols; columnIndex++)
    {
      columnComparator[columnIndex] = RsrcmonMonitorAttributes.getColumnComparator(columnIndex);
    }
  }

  /**
   * Initial state: no column sorted (1); sort uses 2 for ascending and 3 for descending.
   */
  protected void initializeColumnSortStatus()
  {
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
   */
  public void sort(int columnIndex, boolean ascending)
  {
    if (columnIndex == sortedColumnIndex)
    {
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
      sortingStatus[i] = 1;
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
