/*
 * Supplies a sortable table of the sessions waiting in one wait class. init fetches the
 * WAITING_SESS_DETAILS metric result for the class given to setWaitClass, chooses an empty or
 * filled node, and sorts the rows by wait event, ascending. getDataAt and getUrlAt read cells from
 * the same shared value rows. sort reorders those rows in place through one reused comparator that
 * reads cells via _getDataAt, so the displayed values and the sort order agree. setWaitClass and
 * setIs10iOrHigher should be called before init, because the fetch, the links and the getHas…Event
 * checks all read them.
 */
package oracle.sysman.emo.perf.bean.sesn;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;
import oracle.sysman.emo.adm.OurBajaContext;
import oracle.sysman.emo.perf.bean.wait.WaitParamLinkUtil;

public class WaitingSessions extends DBMonitoringTwoDDataSource
{
  /*
   * Display constants
   */
  private static final int[] COLUMN_TYPES =
  {
    100, 100, 100, 100, 100, 100, 0,
    0, 1, 0, 0, 0, 0
  };
  /**
   * These indexes are positions in every per-column array (types, names, sorting status) and in
   * the switch cases of _getDataAt and getUrlAt; COLUMN_COUNT must match the 13 entries of
   * COLUMN_TYPES.
   */
  private static final int WAIT_EVENT_COLUMN = 0;
  public static final int SID_COLUMN = 1;
  private static final int P1_COLUMN = 2;
  private static final int P2_COLUMN = 3;
  private static final int P3_COLUMN = 4;
  public static final int SQL_HASH_VAL_COLUMN = 5;
  private static final int SESS_USER_COLUMN = 6;
  private static final int SESS_OSUSER_COLUMN = 7;
  private static final int SESS_DBOS_PID_COLUMN = 8;
  private static final int SESS_MACHINE_COLUMN = 9;
  private static final int SESS_PROGRAM_COLUMN = 10;
  private static final int SESS_MODULE_COLUMN = 11;
  private static final int SESS_STATUS_COLUMN = 12;
  private static final int COLUMN_COUNT = 13;

  /**
   * Created by the first sort and then reused, with only its column and direction changed, by
   * every later sort.
   */
  private MyRowComparator m_rowComparator = null;
  /**
   * Holds an absolute row index, not a position within the visible page; see setSelectedIndex.
   */
  private int m_indexSelected = 0;
  /**
   * Used as the key for the metric fetch and tested by the getHas…Event methods; it stays null
   * until setWaitClass is called.
   */
  private String m_waitClass = null;
  /**
   * Turns on the wait-histogram link in the event column and adds the Configuration class to the
   * enqueue and latch checks.
   */
  private boolean m_is10iOrHigher = false;
  private ResourceBundle m_resBundle = null;
  /**
   * Localized column headers, built once by getColumnNames and returned on every later call.
   */
  private String[] m_colNames = null;

  private EMConnection m_conn;
  private OurBajaContext m_bajaContext;

  /**
   * When true, getUrlAt returns null for every cell, so no column is rendered as a link.
   */
  private boolean isEm2go = false;

  //-------------------------------------------------------------------------------
  //
  //                        PUBLIC METHODS
  //
  //-------------------------------------------------------------------------------
  /**
   * Constructor
   */
  public WaitingSessions()
  {
    // Calling getColumnNames here fills the m_colNames cache, so the table and later callers share
    // one array.
    m_columnTypes = COLUMN_TYPES;
    m_columnNames = getColumnNames();
    // One slot per column; each starts at 0 and becomes 1 only when initTwoDDataSource runs after
    // a non-empty fetch.
    m_sortingStatus = new int[COLUMN_COUNT];
    setIndexOfFirstVisibleRow(0);
  }
  
  protected void init(EMConnection conn) throws Exception 
  {
    m_conn = conn;
    // The fetch is keyed by m_waitClass, so the wait class must be set before init runs.
    m_metricResult = collectMetricResult();
    if (m_metricResult == null)
    {
      // With no result, sorting and status setup are skipped and every sorting-status slot stays
      // 0.
      m_node = "emptyNode";
    }
    else
    {
      m_node = "okNode";
      initTwoDDataSource();
      // Sets the default order, wait event ascending, which also marks column 0 with status 2.
      sort(WAIT_EVENT_COLUMN, true);
    }
  }

  /*
   * Get the compute time.
   */
  public Date getComputeDate()
  {
    // When nothing was fetched, the current time is returned so the page still shows a timestamp.
    Date returnValue = null;
    if (m_metricResult != null)
      returnValue = m_metricResult.getComputeDate();
    else
      returnValue = new Date();
    return returnValue;
  }

  /**
   * Set the wait class being displayed
   *
   * @param wait class name
   */
  public void setWaitClass(String waitClass)
  {
    m_waitClass = waitClass;
  }

  public String getHeader()
  {
    return getBundle().getString("WAITING_SESS_SHORT");
  }

  //-------------------------------------------------------------------------------
  //
  //      baja acceleration - implements TwoDDataSource
  //
  //-------------------------------------------------------------------------------

  /**
   * Every row is selectable
   */
  public boolean isRowSelectable(int rowIndex)
  {
    return true;
  }

  /**
   * Set the selected row, offset by the first visible row
   * @param selectedIndex index of selected row among the visible rows
   */
  public void setSelectedIndex(int selectedIndex)
  {
    // Converts a position on the visible page into an absolute row: with first visible row 20 and
    // selectedIndex 3, the stored index is 23.
    m_indexSelected = selectedIndex + getIndexOfFirstVisibleRow();
  }

  /**
   * Return the index of the selected row
   * @return index of selected row
   */
  public int getSelectedIndex()
  {
    return m_indexSelected;
   }

  /*
   * Get the waiting session details for the current wait class.
   */
  public MetricResult collectMetricResult() throws Exception
  {
    // Keyed by the current wait class, so each class gets its own set of detail rows.
    return DBUtil.getMetricResult(getServletRequest(),
                                  getTargetName(),
                                  getTargetType(),
                                  "WAITING_SESS_DETAILS",
                                  m_waitClass);
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String value = null;

    // Rows are read in their current sorted order, so rowIndex refers to a position after the
    // latest sort.
    ValueRow row = (ValueRow)m_metricResult.getValueRows().elementAt(rowIndex);

    if (!isEm2go)
    {
      switch (columnIndex) {
      case WAIT_EVENT_COLUMN :
        // The event cell gets a histogram link only for 10i or higher targets; otherwise it stays
        // unlinked.
        if (m_is10iOrHigher)
          value = LinkingUtil.getWaitHistogramURL(getContextPath(), 
                                                  getTargetName(), getTargetType(),
                                                  row.getValue("waitEvent"));
        break;
      case SID_COLUMN :
        {
          String sid = row.getValue("sessId");
          value = LinkingUtil.getSessionDetailsURL(getContextPath(), sid, 
                                                   getTargetName(), getTargetType());
        }
        break;
      case P1_COLUMN :
        // Each parameter link is built from the raw value, its transform flag and type, and the
        // row's wait event; P2 and P3 use the same call with their own keys.
        value = WaitParamLinkUtil.getURLFor(row.getValue("p1"),
                                            row.getValue("isP1Trans"),
                                            row.getValue("p1Type"),
                                            getContextPath(), getTargetName(), getTargetType(),
                                            row.getValue("waitEvent"));
        break;
      case P2_COLUMN :
        value = WaitParamLinkUtil.getURLFor(row.getValue("p2"),
                                            row.getValue("isP2Trans"),
                                            row.getValue("p2Type"),
                                            getContextPath(), getTargetName(), getTargetType(),
                                            row.getValue("waitEvent"));
        break;
      case P3_COLUMN :
        value = WaitParamLinkUtil.getURLFor(row.getValue("p3"),
                                            row.getValue("isP3Trans"),
                                            row.getValue("p3Type"),
                                            getContextPath(), getTargetName(), getTargetType(),
                                            row.getValue("waitEvent"));
        break;
      case SQL_HASH_VAL_COLUMN:
        String sqlHashValue = row.getValue("sqlHashValue");
        // A hash of null or "0" gives no link; any other value links to the SQL details page,
        // using the row's user name and SQL address.
        if (sqlHashValue == null || "0".equals(sqlHashValue))
        {
          value = null;
        }
        else
        {
          value = LinkingUtil.getRTSQLDetailsURLPre10g(getContextPath(), 
                                                       getTargetName(), getTargetType(),
                                                       row.getValue("userName"),
                                                       sqlHashValue,
                                                       row.getValue("sqlAddress"),
                                                       null, null, "RT_MAN", null, null);
        }
        break;
      // The user, OS user, pid, machine, program, module and status columns never get links.
      default :
        value = null;
      }
    }

    return value;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Goes through _getDataAt, so the table shows the same cell values that the comparator sorts
    // on.
    ValueRow row = (ValueRow)m_metricResult.getValueRows().elementAt(rowIndex);
    return _getDataAt(row, columnIndex);
  }

  /**
   * Maps a column index to one field of the row; P1 to P3 pass through WaitParamLinkUtil to get
   * their displayed form, and only the OS pid column gives a Long instead of a String, which the
   * comparator depends on.
   */
  private Object _getDataAt(ValueRow row, int columnIndex)
  {
    Object value = null;

    switch (columnIndex) {
    case WAIT_EVENT_COLUMN :
      value = row.getValue("waitEvent");
      break;
    case SID_COLUMN :
      value = row.getValue("sessId");
      break;
    case P1_COLUMN :
      value = WaitParamLinkUtil.getUserVisibleParamVal(row.getValue("p1"),
                                                       row.getValue("p1Type"));
      break;
    case P2_COLUMN :
      value = WaitParamLinkUtil.getUserVisibleParamVal(row.getValue("p2"),
                                                       row.getValue("p2Type"));
      break;
    case P3_COLUMN :
      value = WaitParamLinkUtil.getUserVisibleParamVal(row.getValue("p3"),
                                                       row.getValue("p3Type"));
      break;
    case SQL_HASH_VAL_COLUMN :
      value = row.getValue("sqlHashValue");
      break;
    case SESS_USER_COLUMN :
      value = row.getValue("sessUser");
      break;
    case SESS_OSUSER_COLUMN :
      value = row.getValue("sessOsUser");
      break;
    case SESS_DBOS_PID_COLUMN :
      // The OS pid is boxed as a Long so the comparator can sort it numerically; a missing or
      // non-numeric value gives null.
      try
      {
        value = new Long(row.getValue("sessDbOsPid"));
      }
      catch (NumberFormatException e)
      {
        value = null;
      }
      break;
    case SESS_MACHINE_COLUMN :
      value = row.getValue("sessMachine");
      break;
    case SESS_PROGRAM_COLUMN :
      value = row.getValue("sessProgram");
      break;
    case SESS_MODULE_COLUMN :
      value = row.getValue("sessModule");
      break;
    case SESS_STATUS_COLUMN :
      value = row.getValue("sessStatus");
      break;
    // An index outside the 13 columns returns null.
    default :
      //do nothing
    }


    return value;
  }

  public int getColumnCount()
  {
    return COLUMN_COUNT;
  }

  /**
   * Called only from init after a successful fetch; setting every slot to 1 lets sort's reset
   * loop, which leaves 0 slots alone, treat all columns as sortable.
   */
  protected void initTwoDDataSource()
  {
    // mark all columns as unsorted
    for (int i = 0; i < COLUMN_COUNT; i++)
    {
      m_sortingStatus[i] = 1;
    }
  }

  /**
   * No column has a choice box, so the item count is always 0 and getColumns returns null.
   */
  public int getItemCount(int columnIndex)
  {
    //return 0 if no choice box
    return 0;
  }

  /**
   * return array of items for filter combo
   */
  //Implements the TwoDDataSource interface method
  public String[][] getColumns()
  {
    //return null when we don't have a choice
    return null;
  }

  //-------------------------------------------------------------------------------
  //
  //                        PRIVATE METHODS
  //
  //-------------------------------------------------------------------------------
  /**
   * Get resource bundle for messages
   * @return resource bundle for DBMsg package
   */
  private ResourceBundle getBundle()
  {
    // The bundle is loaded once per instance, using the locale in effect at first use; later
    // locale changes are not picked up.
    if (m_resBundle == null)
    {
      m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(),
                                             getLocale());
    }
    return m_resBundle;
  }

  /**
   * Do we need to get log file sync event details?
   *
   * @return true, if so.
   */
  public boolean getHasLogFileSynchEvent()
  {
    // Only the Commit class needs log file sync details.
    if ("Commit".equals(m_waitClass))
      return true;
    else
      return false;
  }

  /**
   * Do we need to get enqueue event details?
   *
   * @return true, if so.
   */
  public boolean getHasEnqueueEvent()
  {
    // Application always needs enqueue details; Configuration needs them only on 10i or higher
    // targets.
    if ("Application".equals(m_waitClass) ||
        (m_is10iOrHigher && "Configuration".equals(m_waitClass)))
      return true;
    else
      return false;
  }

  /**
   * Do we need to get latch event details?
   *
   * @return true, if so.
   */
  public boolean getHasLatchEvent()
  {
    // Concurrency always needs latch details; Configuration needs them only on 10i or higher
    // targets, matching the enqueue check.
    if ("Concurrency".equals(m_waitClass) ||
        (m_is10iOrHigher && "Configuration".equals(m_waitClass)))
      return true;
    else
      return false;
  }

  /**
   * Set whether the target is Oracle 10i or higher.
   */
  public void setIs10iOrHigher(boolean is10iOrHigher)
  {
    // getUrlAt and the enqueue and latch checks read this flag, so it should be set before they
    // are used.
    m_is10iOrHigher = is10iOrHigher;
  }

  public void setBajaContext(OurBajaContext bajaContext)
  {
    m_bajaContext = bajaContext;
  }

  /**
   * Compares two value rows by the cell that _getDataAt gives for the chosen column, so sorting
   * follows the displayed values rather than the raw fields.
   */
  private class MyRowComparator implements Comparator
  {
    private int m_columnIndex;
    private boolean m_ascending;
    
    public MyRowComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }

    public void setRowComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }
    
    public int compare(Object o1, Object o2)
    {
      Object val1 = WaitingSessions.this._getDataAt((ValueRow)o1, m_columnIndex);
      Object val2 = WaitingSessions.this._getDataAt((ValueRow)o2, m_columnIndex);

      // These null checks run before the direction is applied, so nulls sort after non-null values
      // in both directions; for example, rows with no pid stay at the bottom whether the sort is
      // ascending or descending.
      if (val1 == null && val2 == null)
      {
        return 0;
      }
      if (val1 == null && val2 != null)
      {
        return 1;
      }
      if (val1 != null && val2 == null)
      {
        return -1;
      }

      // The pid column is compared as longs: ascending, 42 against 7 returns 1, which puts 7
      // first; descending swaps the operands and returns -1.
      if (m_columnIndex == SESS_DBOS_PID_COLUMN)
      {
        long l1 = ((Long)val1).longValue();
        long l2 = ((Long)val2).longValue();

        if (m_ascending)
          return (l1 > l2 ? 1 : (l1 < l2 ? -1 : 0));
        else
          return (l2 > l1 ? 1 : (l2 < l1 ? -1 : 0));
      }
      else
      {
        // Every other column is cast to String and compared lexically, so "10" sorts before "9".
        String s1 = (String)val1;
        String s2 = (String)val2;

        if (m_ascending)
          return s1.compareTo(s2);
        else
          return s2.compareTo(s1);
      }
    }

    /**
     * Two comparators are equal when both the column and the direction match.
     */
    public boolean equals(Object obj)
    {
      if (!(obj instanceof MyRowComparator))
        return false;

      MyRowComparator c = (MyRowComparator)obj;
      return ((c.m_columnIndex == m_columnIndex) && (c.m_ascending == m_ascending));
    }
  }

  /**
   * Sorts underlying data collection by a particular column.
   *
   * @param columnIndex the index of the column on which to sort on.
   * @param ascending true if sorting ascending.  Descending, if false.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    // Rows are sorted in place inside the metric result, so the row indexes used by getDataAt and
    // getUrlAt afterwards refer to the new order.
    if (m_metricResult != null && m_metricResult.getValueRows() != null)
    {
      Collections.sort(m_metricResult.getValueRows(),
                       getRowComparator(columnIndex, ascending));
    }

    //mark all columns except hidden ones as unsorted
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] != 0)
        m_sortingStatus[i] = 1;
    }

    //mark current column as sorted ascending (2) or descending (3)
    m_sortingStatus[columnIndex] = (ascending ? 2 : 3);
  }

 /**
  * Returns the comparator with which to sort the data.
  * @param columnIndex the index of the column on which to sort on.
  * @param ascending true if sorting ascending.  Descending, if false.
  *
  * @return Comparator the row comparator with which to sort the data
  */
  private MyRowComparator getRowComparator(int columnIndex, boolean ascending)
  {
    // One comparator instance is kept and updated, so repeated sorts do not create new objects.
    if (m_rowComparator == null)
    {
      m_rowComparator = new MyRowComparator(columnIndex, ascending);
    }
    else
    {
      m_rowComparator.setRowComparator(columnIndex, ascending);
    }
    return m_rowComparator;
  }

  public String[] getColumnNames()
  {
    String[] colNames = null;

    // Headers are built on the first call only; later calls return the cached array, even if the
    // locale has changed since.
    if (m_colNames == null)
    {
      colNames = new String[COLUMN_COUNT];

      colNames[WAIT_EVENT_COLUMN]     = getBundle().getString("WAIT_EVENT");
      colNames[SID_COLUMN]            = getBundle().getString("LOCK_SID");
      colNames[P1_COLUMN]             = getBundle().getString("P1");
      colNames[P2_COLUMN]             = getBundle().getString("P2");
      colNames[P3_COLUMN]             = getBundle().getString("P3");
      colNames[SQL_HASH_VAL_COLUMN]   = getBundle().getString("SQL_HASH");
      colNames[SESS_USER_COLUMN]      = getBundle().getString("DATABASE_USER");
      colNames[SESS_OSUSER_COLUMN]    = getBundle().getString("OS_USERNAME");
      colNames[SESS_DBOS_PID_COLUMN]  = getBundle().getString("OSPID");
      colNames[SESS_MACHINE_COLUMN]   = getBundle().getString("TS_MACHINE");
      colNames[SESS_PROGRAM_COLUMN]   = getBundle().getString("PROGRAM");
      colNames[SESS_MODULE_COLUMN]    = getBundle().getString("MODULE");
      colNames[SESS_STATUS_COLUMN]    = getBundle().getString("STATUS_HDR");

      m_colNames = colNames;
    }
    return m_colNames;
  }
  
  /**
   * Turns link suppression in getUrlAt on or off.
   */
  public void setEm2go(boolean etg) {
    isEm2go = etg;
  }
}
