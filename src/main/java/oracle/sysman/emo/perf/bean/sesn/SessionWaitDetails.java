/*
 * Builds a nine-column table of one session's current wait details from the SESS_WAIT_DETAILS
 * metric, fetched by session id. init records the database version once, fetches the metric result
 * and picks "okNode" or "emptyNode" depending on whether a result came back; only on success does
 * it reset the per-column sort status. getDataAt and getUrlAt read straight from the result's
 * value rows by row index, mapping each column constant to a row field, and sort reorders those
 * rows in place so both methods then see the new order.
 */
package oracle.sysman.emo.perf.bean.sesn;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;
import oracle.sysman.emo.adm.OurBajaContext;
import oracle.sysman.emo.perf.bean.wait.WaitParamLinkUtil;

public class SessionWaitDetails extends DBMonitoringTwoDDataSource
{
  public SessionWaitDetails()
  {
    // COLUMN_TYPES gives one type code per column; m_sortingStatus starts as all zeros until
    // initTwoDDataSource sets it.
    m_columnTypes = COLUMN_TYPES;
    m_sortingStatus = new int[COLUMN_COUNT];
  }

  protected void init(EMConnection econn)
    throws Exception
  {
    // The version is read only on the first init and kept across later calls.
    if (m_dbVersion == null)
    {
      m_dbVersion = econn.getDBVersion();
    }

    // getDataAt, getUrlAt and sort read m_metricResult directly, so they depend on a non-null
    // result from this step.
    m_metricResult = collectMetricResult();

    if (m_metricResult == null)
    {
      // m_node names the view to show; "emptyNode" is chosen when the metric returned nothing, and
      // the sort status is left untouched.
      m_node = "emptyNode";
    }
    else
    {
      m_node = "okNode";

      initTwoDDataSource();
    }
  }

  public String getHeader()
  {
    return null;
  }

  protected void setSessionId(int sessId)
  {
    m_sessId = sessId;
  }

  public MetricResult collectMetricResult() throws Exception
  {
    // The session id is passed boxed as the client context; it stays 0 until setSessionId is
    // called.
    return DBUtil.getMetricResult(getServletRequest(), getTargetName(), getTargetType(), "SESS_WAIT_DETAILS", new Integer(m_sessId));
  }

  public String getUrlAt(int row, int col)
  {
    String value = null;
    // The row index refers to the current order of the value rows, which sort may have changed.
    ValueRow vrow = (ValueRow) m_metricResult.getValueRows().elementAt(row);

      switch (col)
      {
        // Only the three parameter value columns get a link, built from the raw value, its
        // translation flag, its type and the wait event; every other column yields null.
        case P1_COLUMN :
          value = WaitParamLinkUtil.getURLFor(vrow.getValue("p1"),
                                              vrow.getValue("isP1Trans"),
                                              vrow.getValue("p1Type"),
                                              getContextPath(),
                                              getTargetName(),
                                              getTargetType(),
                                              vrow.getValue("waitEvent"));
          break;

        case P2_COLUMN :
          value = WaitParamLinkUtil.getURLFor(vrow.getValue("p2"),
                                              vrow.getValue("isP2Trans"),
                                              vrow.getValue("p2Type"),
                                              getContextPath(),
                                              getTargetName(),
                                              getTargetType(),
                                              vrow.getValue("waitEvent"));
          break;

        case P3_COLUMN :
          value = WaitParamLinkUtil.getURLFor(vrow.getValue("p3"),
                                              vrow.getValue("isP3Trans"),
                                              vrow.getValue("p3Type"),
                                              getContextPath(),
                                              getTargetName(),
                                              getTargetType(),
                                              vrow.getValue("waitEvent"));
          break;

        default :
          value = null;
          break;
      }

    return value;
  }

  public Object getDataAt(int row, int col)
  {
    ValueRow vrow = (ValueRow) m_metricResult.getValueRows().elementAt(row);
    Object value = null;
    switch (col)
    {
      case WAIT_CLASS_COLUMN :
        value = vrow.getValue("waitClass");
        break;

      case WAIT_EVENT_COLUMN :
        value = vrow.getValue("waitEvent");
        break;

      case P1_TEXT_COLUMN :
        value = vrow.getValue("p1Text");
        break;

      case P1_COLUMN :
        // The shown value comes from the same raw value and type used for the link in getUrlAt.
        value = WaitParamLinkUtil.getUserVisibleParamVal(vrow.getValue("p1"), vrow.getValue("p1Type"));

        break;

      case P2_TEXT_COLUMN :
        value = vrow.getValue("p2Text");
        break;

      case P2_COLUMN :
        value = WaitParamLinkUtil.getUserVisibleParamVal(vrow.getValue("p2"), vrow.getValue("p2Type"));
        break;

      case P3_TEXT_COLUMN :
        value = vrow.getValue("p3Text");
        break;

      case P3_COLUMN :
        value = WaitParamLinkUtil.getUserVisibleParamVal(vrow.getValue("p3"), vrow.getValue("p3Type"));
        break;

      case WAIT_TIME_COLUMN :
        // The stored wait time is scaled by 10, so "25" becomes "250"; a missing or non-numeric
        // value throws NumberFormatException.
        value = String.valueOf(Integer.parseInt(vrow.getValue("waitTime")) * 10);//convert it to milli seconds
        break;

      // Any column outside 0 to 8 returns null.
      default :
        break;
    }
    return value;
  }

  public int getColumnCount()
  {
    return COLUMN_COUNT;
  }

  protected void initTwoDDataSource()
  {
    for (int i = 0; i < COLUMN_COUNT; i++)
    {
      // 1 marks each column as unsorted; sort later sets the chosen column to 2 (ascending) or 3
      // (descending) and puts every other nonzero entry back to 1.
      m_sortingStatus[i] = 1;
    }
  }

  public int getItemCount(int col)
  {
    // Returns 0 for every column; cell values come from getDataAt instead.
    return 0;
  }

  public String[][] getColumns()
  {
    // Returns null; column titles come from getColumnNames and cell values from getDataAt.
    return null;
  }

  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      // The order of these titles must match the column constants 0 to 8.
      String[] columnNames = {
        getBundle().getString("WAIT_CLASS"), getBundle().getString("WAIT_EVENT"), getBundle().getString("P1_TEXT"),
        getBundle().getString("P1"), getBundle().getString("P2_TEXT"), getBundle().getString("P2"),
        getBundle().getString("P3_TEXT"), getBundle().getString("P3"), getBundle().getString("WAIT_TIME")};
      m_columnNames = columnNames;
    }
    return m_columnNames;
  }

  public String getNoData()
  {
    return getBundle().getString("TABLE_NO_DATA");
  }

  protected void setBajaContext(OurBajaContext oBajaContext)
  {
    m_bajaContext = oBajaContext;
  }

  protected MetricResult getMetricResult()
  {
    return m_metricResult;
  }

  private ResourceBundle getBundle()
  {
    if(m_resBundle == null)
    {
      // The bundle is loaded once with the locale current at first use and cached after that.
      m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    }
    return m_resBundle;
  }

  /**
   * Sorts the table by the values in the spcified column
   */
  public void sort(int column, boolean ascending)
  {
    // Rows are reordered in place with a new comparator on each call; column must be 0 to 8,
    // otherwise the status update below throws ArrayIndexOutOfBoundsException.
    Collections.sort(m_metricResult.getValueRows(), new MyRowComparator(column, ascending));
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] != 0)
      {
        m_sortingStatus[i] = 1;
      }
    }
    m_sortingStatus[column] = ascending ? 2 : 3;
  }

  private MyRowComparator getRowComparator(int column, boolean ascending)
  {
    // Keeps one comparator instance and updates its column and direction rather than allocating a
    // new one.
    if (m_rowComparator == null)
      m_rowComparator = new MyRowComparator(column, ascending);
    else
      m_rowComparator.setRowComparator(column, ascending);

    return m_rowComparator;
  }

  /**
   * The comparator class for comparing the value rows
   */
  private class MyRowComparator implements Comparator
  {

    /**
     * Constructor
     */
    public MyRowComparator(int col, boolean ascending)
    {
      m_columnIndex = col;
      m_ascending = ascending;
    }

    /**
     * Re-set the comparator with the new paremeters
     */
    public void setRowComparator(int col, boolean ascending)
    {
      m_columnIndex = col;
      m_ascending = ascending;
    }

    /**
     * Compares two objects
     */
    public int compare(Object obj1, Object obj2)
    {
      // Each row's position is found by indexOf, so comparisons use the same display values the
      // table shows, such as wait time already scaled.
      int row1 = m_metricResult.getValueRows().indexOf(obj1);
      int row2 = m_metricResult.getValueRows().indexOf(obj2);
      String value1 = (String) getDataAt(row1, m_columnIndex);
      String value2 = (String) getDataAt(row2, m_columnIndex);
      // Null values sort after non-null ones in both directions; two nulls compare equal.
      if (value1 == null && value2 == null)
        return 0;
      else if (value1 == null && value2 != null)
        return 1;
      else if (value1 != null && value2 == null)
        return -1;

      // Numeric columns are compared by value
      if (getColumnType(m_columnIndex) == 1)
      {
        // Only the wait time column has type 1, so it is compared numerically: "250" sorts before
        // "1000", while a string comparison would put "1000" first.
        double d1 = Float.valueOf(value1).doubleValue();
        double d2 = Float.valueOf(value2).doubleValue();
        if (m_ascending)
        {
          return d1 > d2 ? 1 : d1 < d2 ? -1 : 0;
        }
        else
        {
          return d2 > d1 ? 1 : d2 < d1 ? -1 : 0;
        }
      }
      else if (m_ascending)
      {
        // Text columns compare by String.compareTo, which is case-sensitive; descending swaps the
        // operands.
        return value1.compareTo(value2);
      }
      else
      {
        return value2.compareTo(value1);
      }
    }

    /**
     * @return true if the obj is an instance of MyRowComparator and all parameters are identical
     */
    public boolean equals(Object obj)
    {
      if (!(obj instanceof MyRowComparator))
        return false;

      MyRowComparator c = (MyRowComparator) obj;
      // Two comparators are equal when both column and direction match.
      return c.m_columnIndex == m_columnIndex && c.m_ascending == m_ascending;
    }

    private int m_columnIndex;
    private boolean m_ascending;
  }

  public Date getDateCollected()
  {
    if(m_metricResult != null)
    {
      // Falls back to the current time when no result has been collected.
      return m_metricResult.getComputeDate();
    }
    return new Date();
  }

  private MyRowComparator m_rowComparator = null;

  private int m_sessId = 0;
  private String m_dbVersion = null;
  private ResourceBundle m_resBundle = null;
  private String[] m_columnNames = null;

  private OurBajaContext m_bajaContext = null;
  private static final int S_DELTA_INTERVAL = 5000;  //Five seconds. This is in milli secs

  /**
   * Type codes in column order; the single 1, at index 8, is what makes the comparator treat wait
   * time as a number.
   */
  private static final int[] COLUMN_TYPES = {100, 100, 0, 100, 0, 100, 0, 100, 1};

  private static final int WAIT_CLASS_COLUMN = 0;
  private static final int WAIT_EVENT_COLUMN = 1;
  private static final int P1_TEXT_COLUMN = 2;
  private static final int P1_COLUMN = 3;
  private static final int P2_TEXT_COLUMN = 4;
  private static final int P2_COLUMN = 5;
  private static final int P3_TEXT_COLUMN = 6;
  private static final int P3_COLUMN = 7;
  private static final int WAIT_TIME_COLUMN = 8;
  private static final int COLUMN_COUNT = 9;
}
