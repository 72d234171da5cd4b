package oracle.sysman.emo.perf.bean.spia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * A UI Data Source for the Summary page table This wraps a 2-D array data
 * source that come from database query into a 2-D array specifically for
 * displaying by Table component.
 */
public class SummaryTwoDDataSource extends AbstractTwoDDataSource
{

  // column definition
  static final int NAME_COL = 0;

  static final int OWNER_COL = 1;

  static final int LAST_MODIFIED_COL = 2;

  static final int CUR_STEP_NAME_COL = 3;

  static final int TYPE_COL = 4;

  static final int LAST_RUN_COL = 5;

  static final int SQL_PROCESS_COL = 6;

  static final int STEPS_COL = 7;

  static final int TASK_TYPE_COL = 8;

  /**
   * This is a data index only. It is past the sortable visible columns, and it is read by the name
   * column's short description.
   */
  static final int DESCRIPTION = 9;

  private static String[] m_colNames = {"NAME", "OWNER", "LAST_MODIFIED",
      "CUR_STEP_NAME", "TYPE", "LAST_RUN_STATUS", "SQLS_PROCESSED",
      "STEPS_COMPLETED", "TASK_TYPE", "DESCRIPTION"};

  /**
   * Type 100 marks the name and last run status columns, which carry links or images. All other
   * columns are plain.
   */
  private static int[] m_colTypes = {100, 0, 0, 0, 0, 100, 0, 0, 0, 0};

  /**
   * Sorting status codes: 1 means unsorted, 2 ascending and 3 descending. There is one entry per
   * column in m_colNames.
   */
  private int[] m_sortingStatus = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

  private Summary m_summary;

  /**
   * Constructor.
   * 
   * @param summary
   *          data source
   */
  public SummaryTwoDDataSource(Summary summary)
  {
    m_summary = summary;
    // The rows start sorted by last modified date, newest first, and that column is shown as
    // sorted descending.
    initSorting();
  }

  /**
   * Get the summary object
   * 
   * @return Summary
   */
  public Summary getSummary()
  {
    return m_summary;
  }

  // Override AbstractTwoDDataSource Property methods

  /**
   * Get the number of columns of data in this data source. Subclass must
   * implement this method.
   */
  public int getColumnCount()
  {
    return m_colNames.length;
  }

  /**
   * Get the column type of the column at the specified column position in this
   * data source. Subclass must implement this method.
   * 
   * @param columnIndex
   *          start with 0
   * @return int
   */
  public int getColumnType(int columnIndex)
  {
    return m_colTypes[columnIndex];
  }

  // Override AbstractTwoDDataSource abstract methods

  /**
   * Get the column names. Subclass must implement this method.
   * 
   * @return String[]
   */
  public String[] getColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 m_summary.getLocale());
    ResourceBundle rb1 = ResourceBundle.getBundle(SPIAMsg.class.getName(),
                                                  m_summary.getLocale());

    int columnCount = getColumnCount();
    String[] colNames = new String[columnCount];
    for (int i = 0; i < columnCount; i++)
    {
      try
      {
        // Each header is looked up in DBMsg first, with a fallback to SPIAMsg. A key missing from
        // both bundles throws from the fallback.
        colNames[i] = rb.getString(m_colNames[i]);
      }
      catch (Exception e)
      {
        colNames[i] = rb1.getString(m_colNames[i]);
      }
    }
    return colNames;
  }

  /**
   * Get the sorting status of the column
   * 
   * @param columnIndex
   *          column index
   * @return int
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    return m_sortingStatus[columnIndex];
  }

  /**
   * Get number of rows in this data source. Subclass must implement this
   * method.
   * 
   * @return int
   */
  public int getRowCount()
  {
    if (m_summary == null)
    {
      return 0;
    }

    ArrayList analysises = m_summary.getAnalyses();
    return analysises == null ? 0 : analysises.size();
  }

  /**
   * Get the data at the specified row and column. Subclass must implement this
   * method.
   * 
   * @param rowIndex
   *          start with 0
   * @param columnIndex
   *          start with 0
   * @return Object
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    int rowCount = getRowCount();

    if (rowCount > 0 && rowCount > rowIndex)
    {
      Object analysisMetaData[] = (Object[])m_summary.getAnalyses().get(
                                                                        rowIndex);

      if (columnIndex == LAST_MODIFIED_COL)
      {
        // The last modified value is formatted for the locale, so a null date here is handled by
        // NLSUtil.getFormattedDate, not by this method.
        return NLSUtil.getFormattedDate(getLocale(),
                                        (Date)analysisMetaData[columnIndex]);
      }
      return analysisMetaData[columnIndex];
    }

    return null;
  }

  // override super methods
  /**
   * Sort the rows by the specified column by the specified sorting order.
   * 
   * @param columnIndex
   *          the index of the column on which sorting is to be performed
   * @param ascending
   *          true for ascending order; false for descending order
   */
  public void sort(int columnIndex, boolean ascending)
  {
    if (m_summary == null) return;

    ArrayList analysises = m_summary.getAnalyses();
    if (analysises == null) return;

    // sort it
    Collections.sort(analysises, new RowComparator(columnIndex, ascending));

    // Maintain the sorting status of all columns
    for (int i = 0; i < m_sortingStatus.length; i++)
    // initialize to undefined
    {
      m_sortingStatus[i] = 1;
    }

    // Indicate the sorted column and order
    m_sortingStatus[columnIndex] = ascending ? 2 : 3;
  }

  protected void initSorting()
  {
    sort(LAST_MODIFIED_COL, false);
  }

  // RowComparator class
  class RowComparator implements Comparator
  {
    private int m_columnIndex;

    private boolean m_ascending;

    /**
     * Constructor to compare the specfied column in the specified order
     * 
     * @param columnIndex
     *          the index of the column that contains the data to be sorted on
     * @param ascending
     *          true for ascending order; false for descending order
     */
    public RowComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }

    /**
     * Two Comparator objects are equal if their compare methods give the same
     * results for all pairs of objects
     * 
     * @param obj
     *          the object to compare this Comparator object with
     * @return true if obj is a RowComparator AND this RowComparator object is
     *         composed in the same way
     */
    public boolean equals(Object obj)
    {
      if (!(obj instanceof RowComparator)) { return false; }

      RowComparator c = (RowComparator)obj;

      return c.m_columnIndex == m_columnIndex && c.m_ascending == m_ascending;
    }

    /**
     * Compare two objects based on the column and sorting order specified at
     * constructing time.
     * 
     * @param o1
     *          First object to be compared.
     * @param o2
     *          Second object to be compared.
     * @return negative integer, zero, or a positive integer as o1 is less than,
     *         equal to, or greater than o2. This method will return in reversed
     *         order if the comparator specifies descending order.
     */
    public int compare(Object o1, Object o2)
    {
      Object v1 = ((Object[])o1)[m_columnIndex];
      Object v2 = ((Object[])o2)[m_columnIndex];

      // Dates are compared directly with no null check, so a null last modified date throws during
      // sorting.
      if (m_columnIndex == LAST_MODIFIED_COL)
      {
        if (m_ascending)
        {
          return ((Date)v1).compareTo((Date)v2);
        }
        return ((Date)v2).compareTo((Date)v1);
      }
      else
      {
        // For all other columns a null sorts as an empty string, ahead of any text in ascending
        // order. Every non-null value must be a String, or the cast fails.
        if (v1 == null)
        {
          v1 = "";
        }

        if (v2 == null)
        {
          v2 = "";
        }

        if (m_ascending)
        {
          return ((String)v1).compareTo((String)v2);
        }
        return ((String)v2).compareTo((String)v1);
      }
    }
  }
}
