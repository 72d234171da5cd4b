package oracle.sysman.emo.log.adr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.AdrAlertLogMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * A data source for displaying log entries. The columns to display are
 * <li> Timestamp
 * <li> Type
 * <li> Level
 * <li> Incident
 * <li> Group
 * <li> Message ID
 * <li> Message Text
 * 
 */
public class LogEntriesDataSource extends AbstractTwoDDataSource
{
  /**
   * Must equal the length of s_columnNames, s_columnTypes and m_sortingStatus; rows are built with
   * this many cells.
   */
  public static final int COLUMN_SIZE = 13;

  public static final int COLUMN_INDEX_TIMESTAMP = 0;
  public static final int COLUMN_INDEX_TYPE = 1;
  public static final int COLUMN_INDEX_LEVEL = 2;
  public static final int COLUMN_INDEX_INCIDENT = 3;
  public static final int COLUMN_INDEX_GROUP = 4;
  public static final int COLUMN_INDEX_MESSAGE_ID = 5;
  public static final int COLUMN_INDEX_TEXT = 6;
  public static final int COLUMN_INDEX_HOST_NAME = 7;
  public static final int COLUMN_INDEX_HOST_ADDRESS = 8;
  public static final int COLUMN_INDEX_COMPONENT = 9;
  public static final int COLUMN_INDEX_MODULE = 10;
  public static final int COLUMN_INDEX_ECID = 11;
  public static final int COLUMN_INDEX_TIMEZONE = 12;

  // Column keys to be used with the resource bundle
  private static final String[] s_columnNames = new String[] { "TIMESTAMP", "TYPE", "LEVEL", "INCIDENT", "GROUP",
      "MESSAGE_ID", "MESSAGE_TEXT", null, null, null, null, null, null };

  // Column types
  private static final int[] s_columnTypes = new int[] { 2, 0, 1, 100, 0, 0, 109, 0, 0, 0, 0, 0, 0 };

  // Sorting status per column: 0 - not sortable, 1 - sortable, 2 - ascending, 3 - descending
  private int[] m_sortingStatus = new int[] { 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0 };

  // Stored data rows
  private List m_dataSource = new ArrayList();

  /**
   * Constructor
   */
  public LogEntriesDataSource()
  {
  }

  /**
   * @return column count
   */
  public int getColumnCount()
  {
    return COLUMN_SIZE;
  }

  /**
   * @param columnIndex
   * @return columnType
   */
  public int getColumnType(final int columnIndex)
  {
    // Indexes outside the table fall back to the superclass default instead of throwing.
    if (columnIndex >= 0 && columnIndex < s_columnTypes.length)
      return s_columnTypes[columnIndex];
    return super.getColumnType(columnIndex);
  }

  /**
   * @return column names
   * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#getColumnNames()
   */
  public String[] getColumnNames()
  {
    final ResourceBundle r = getResourceBundle(AdrAlertLogMsg.class.getName());
    final String[] columnNames = new String[s_columnNames.length];

    for (int i = 0; i < columnNames.length; i++)
      if (s_columnNames[i] == null)
        columnNames[i] = "";//$NON-NLS-1$
      else
        columnNames[i] = r.getString(s_columnNames[i]);

    return columnNames;
  }

  /**
   * @param columnIndex
   * @return columnSortingStatus
   * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#getColumnSortingStatus(int)
   */
  public int getColumnSortingStatus(final int columnIndex)
  {
    if (columnIndex >= 0 && columnIndex < m_sortingStatus.length)
      return m_sortingStatus[columnIndex];
    return super.getColumnSortingStatus(columnIndex);
  }

  /**
   * @return rowCount
   * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#getRowCount()
   */
  public int getRowCount()
  {
    return m_dataSource.size();
  }

  /**
   * @param rowIndex
   * @param columnIndex
   * @return Object
   * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#getDataAt(int,int)
   */
  public Object getDataAt(final int rowIndex, final int columnIndex)
  {
    if (rowIndex >= 0 && rowIndex < m_dataSource.size())
    {
      final Object[] row = (Object[]) m_dataSource.get(rowIndex);
      if (columnIndex >= 0 && columnIndex < row.length)
        return row[columnIndex];
      return null;
    }

    return null;
  }

  /**
   * Sorting method
   * 
   * @param columnIndex
   * @param order
   * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#sort(int,boolean)
   */
  public void sort(final int columnIndex, final boolean order)
  {
    // Unsortable or out-of-range columns are ignored without changing the current order.
    if (columnIndex < 0 || columnIndex >= m_sortingStatus.length || m_sortingStatus[columnIndex] == 0)
      return;

    Collections.sort(m_dataSource, new RowComparator(columnIndex, order));
    // Clears the previous column's direction before marking the new one, keeping a single sorted
    // column.
    resetSortingStatus();

    // true means ascending (2), false descending (3).
    m_sortingStatus[columnIndex] = order ? 2 : 3;
  }

  /**
   * Re-sort with the current sorting status
   */
  public void resort()
  {
    // Finds the one column marked 2 or 3 and sorts it again, e.g. after new entries were appended
    // unsorted.
    int sortColumn = -1;
    boolean sortDirection = false;

    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] == 2)
      {
        sortColumn = i;
        sortDirection = true;
        break;
      }
      else if (m_sortingStatus[i] == 3)
      {
        sortColumn = i;
        break;
      }
    }

    // Nothing was sorted before, so the insertion order is kept.
    if (sortColumn != -1)
      sort(sortColumn, sortDirection);
  }

  /**
   * Reset Sorting Status
   */
  public void resetSortingStatus()
  {
    // Leaves 0 untouched so unsortable columns never become sortable.
    for (int i = 0; i < m_sortingStatus.length; i++)
      if (m_sortingStatus[i] != 0)
        m_sortingStatus[i] = 1;
  }

  /**
   * Clear content
   */
  public void clear()
  {
    m_dataSource.clear();
    resetSortingStatus();
  }

  /**
   * Returns the resource bundle for a given bundle name
   */
  public ResourceBundle getResourceBundle(final String name)
  {
    // Uses the data source locale, so headings follow the user's language.
    return ResourceBundle.getBundle(name, getLocale());
  }

  /**
   * Format date to user's locale and time zone
   * 
   * @param date
   * @param timeZoneId
   * @return String
   */
  public String getTimeFormatted(final Date date, final String timeZoneId)
  {
    return NLSUtil.getFormattedDateWithTZ(getLocale(), date, timeZoneId);
  }

  /**
   * Add log entry
   * 
   * @param logEntry
   */
  public void addLogEntry(final LogEntry logEntry)
  {
    m_dataSource.add(getRow(logEntry));
  }

  /**
   * Returns the row array for a given log entry.
   */
  private Object[] getRow(final LogEntry logEntry)
  {
    // Cell positions follow the COLUMN_INDEX constants, not the argument order of LogEntry.
    final Object[] row = new Object[COLUMN_SIZE];
    row[COLUMN_INDEX_MESSAGE_ID] = logEntry.m_messageId;
    // Level and incident are boxed so they sort numerically rather than as text.
    row[COLUMN_INDEX_LEVEL] = new Integer(logEntry.m_level);
    row[COLUMN_INDEX_TYPE] = logEntry.m_type;
    row[COLUMN_INDEX_GROUP] = logEntry.m_group;
    row[COLUMN_INDEX_TIMESTAMP] = logEntry.m_timestamp;
    row[COLUMN_INDEX_INCIDENT] = new Long(logEntry.m_incident);
    row[COLUMN_INDEX_TEXT] = logEntry.m_text;
    row[COLUMN_INDEX_HOST_NAME] = logEntry.m_hostName;
    row[COLUMN_INDEX_HOST_ADDRESS] = logEntry.m_hostAddress;
    row[COLUMN_INDEX_COMPONENT] = logEntry.m_component;
    row[COLUMN_INDEX_MODULE] = logEntry.m_module;
    row[COLUMN_INDEX_ECID] = logEntry.m_ecid;
    row[COLUMN_INDEX_TIMEZONE] = logEntry.m_timezone;

    return row;
  }

  /**
   * Log Entry, that resembles corresponding entry in ADR alert log file
   */
  public static class LogEntry
  {
    private String m_messageId;
    private int m_level;
    private String m_type;
    private String m_group;
    private Date m_timestamp;
    private long m_incident;
    private String m_text;
    private String m_hostName;
    private String m_hostAddress;
    private String m_component;
    private String m_module;
    private String m_ecid;
    private String m_timezone;

    /**
     * @param messageId
     * @param level
     * @param type
     * @param group
     * @param timestamp
     * @param incident
     * @param text
     * @param hostName
     * @param hostAddress
     * @param component
     * @param module
     * @param ecid
     * @param timezone
     */
    public LogEntry(final String messageId, final int level, final String type, final String group,
        final Date timestamp, final long incident, final String text, final String hostName,
        final String hostAddress, final String component, final String module, final String ecid, final String timezone)
    {
      m_messageId = messageId;
      m_level = level;
      m_type = type;
      m_group = group;
      m_timestamp = timestamp;
      m_incident = incident;
      m_text = text;
      m_hostName = hostName;
      m_hostAddress = hostAddress;
      m_component = component;
      m_module = module;
      m_ecid = ecid;
      m_timezone = timezone;
    }
  }

  /**
   * Comparator for rows by a single column. Null cells come first in
   * ascending order.
   */
  private static class RowComparator implements Comparator
  {
    int m_columnIndex;
    boolean m_ascending;

    /**
     * Constructor
     * 
     * @param columnIndex
     * @param ascending
     */
    RowComparator(final int columnIndex, final boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }

    /**
     * @param o1
     * @param o2
     * @return comparison result
     * @see java.util.Comparator#compare(java.lang.Object,java.lang.Object)
     */
    public int compare(final Object o1, final Object o2)
    {
      int comparison = 0;

      final Object[] row1 = (Object[]) o1;
      final Object[] row2 = (Object[]) o2;

      Object column1 = null;
      Object column2 = null;

      // An index outside either row leaves both cells null, so such rows compare equal.
      if (0 <= m_columnIndex && m_columnIndex < row1.length && m_columnIndex < row2.length)
      {
        column1 = row1[m_columnIndex];
        column2 = row2[m_columnIndex];
      }

      // Null cells sort before values when ascending and after them when descending; two nulls are
      // equal.
      if (column1 == null || column2 == null)
        if (column1 == null)
          comparison = column2 == null ? 0 : (m_ascending ? -1 : 1);
        else
          comparison = m_ascending ? 1 : -1;
      else
      {
        // Non-Comparable values are compared by their string form.
        if (!(column1 instanceof Comparable))
          column1 = column1.toString();

        if (!(column2 instanceof Comparable))
          column2 = column2.toString();

        // Descending is done by swapping operands instead of negating the result.
        comparison = m_ascending ? ((Comparable) column1).compareTo(column2) : ((Comparable) column2)
            .compareTo(column1);
      }

      return comparison;
    }
  }
}
