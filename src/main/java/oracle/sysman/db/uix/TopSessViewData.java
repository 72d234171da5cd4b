/*
 * Ranks database sessions by one chosen statistic for a top-sessions table. A static registry
 * keyed by statistic name holds one configured view per statistic, and getSessViewData looks a
 * view up. collectData fetches the top-sessions metric, or its delta variant, through DBUtil,
 * keeps active or suspended sessions, sorts the rows with this object's own compare and trims them
 * to topN. getColumns builds the localized {column, label} pairs for the table header. compare
 * reads m_typeHdr and m_ascending, which getSortedMetricResult sets just before sorting, so it
 * gives meaningful results only after that setup.
 */
package oracle.sysman.db.uix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.rt.DbFilter;

/**
 * One instance per "view by" statistic, held in a static registry; it also acts as the row
 * comparator for its own column. Collection writes instance state (sort order, header) while
 * holding the instance lock, so concurrent collectData calls on the same shared view sort one at a time.
 */
public class TopSessViewData implements DBConstants, Comparator
{

  //////////////////////////////////////////////////////////////////////////////
  // Instance variables
  //////////////////////////////////////////////////////////////////////////////
  public String m_viewName = null;          // like 'CPU used by this session'
  //Arrays of {column, label key} pairs shown along with this view.
  public String[][] m_viewAssociatedCols = (String[][])null; 
  /**
   * Number given to each view in the static registry, 2 through 8 in registration order.
   */
  public int m_viewFilterIndex;

  //////////////////////////////////////////////////////////////////////////////
  // Constructor
  //////////////////////////////////////////////////////////////////////////////
  public TopSessViewData(String viewby, int filterIndex, String[][] associatedCols, String[] collectViews)
  {
    m_viewName = viewby;
    m_viewFilterIndex = filterIndex;
    m_viewAssociatedCols = associatedCols;
    m_viewCollectViews = collectViews;


  }

  //////////////////////////////////////////////////////////////////////////////
  // Public methods
  //////////////////////////////////////////////////////////////////////////////
  public static TopSessViewData getSessViewData(String viewBy)
  {
    // A null view name falls back to the CPU view; an unregistered name yields null from the map.
    if (viewBy == null) {
      viewBy = S_DEFAULT_VIEW;
    }

    // Returns the shared registry instance, so every caller asking for the same view shares its
    // sort state; the synchronized block in collectData orders those callers.
    return (TopSessViewData) s_tsViews.get(viewBy);
  }

  /**
   * Other statistics listed for this view; null for the logical reads and disk sorts views.
   */
  public String[] m_viewCollectViews = null;
  /**
   * Header of the result currently being sorted; compare uses it to find the position and type of
   * the view's column.
   */
  private TypeHeader m_typeHdr;
  /**
   * False means descending, so the largest values come first, which is the default top-N order.
   */
  private boolean m_ascending = false;
  private String m_dbVersion = "";

  private static final String S_TOP_SESS_METRIC = "TOP_SESS";
  private static final String S_TOP_SESS_METRIC_DELTA = "TOP_SESS_DELTA";
  private static final String S_SESS_WAIT_EVENT_METRIC_DELTA = "SESSION_WAITS_DELTA";

  // View By
  private static final String CPU_COL = "CPU used by this session";
  private static final String MEMORY_COL = "session pga memory";
  private static final String IO_COL = "physical reads";
  private static final String LOG_READS_COL = "session logical reads";

  // Parses
  private static final String HARD_PARSE_COL = "parse count (hard)";
  private static final String DISKSORTS_COL = "sorts (disk)";
  private static final String TOTAL_PARSE_COL = "parse count (total)";

  private static final String INST_COL = "instName";
  protected static final String SID_COL = "sessId";
  private static final String STATUS_COL = "sessStatus";
  private static final String USER_COL = "sessUser";
  private static final String OS_USER_COL = "sessOsUser";
  private static final String DBOS_PID_COL = "sessDbOsPid";
  private static final String MACHINE_COL = "sessMachine";
  private static final String PROGRAM_COL = "sessProgram";
  private static final String MODULE_COL = "sessModule";
  private static final String PERC_PHYS_READS_COL = "sessPercPhysReads";
  private static final String PERC_LOG_READS_COL = "sessPercLogReads";
  private static final String SNUM_COL = "sessSerial";
  private static final String RESUMABLE_TIMEOUT = "resumableTimeout";
  private static final String SQL_TRACE_COL = "sessSqlTrace";

  private static final int S_METRIC_NAME_IDX = 0;
  private static final int S_METRIC_LABEL_IDX = 1;

  public MetricResult collectData(BajaContext bctx,
                                  String tgt,
                                  String tgtType,
                                  boolean showDeltas,
                                  int topN) throws Exception
  {
    // Defaults to descending order.
    return collectData(bctx, tgt, tgtType, showDeltas, topN, false);
  }
  
  public String getMetricName(boolean showDeltas)
  {
    // Picks the delta metric when per-interval changes are wanted, else the cumulative
    // top-sessions metric.
    String metric = "";
    if (showDeltas) {
      metric = S_TOP_SESS_METRIC_DELTA;
    }
    else {
      metric = S_TOP_SESS_METRIC;
    }

    return metric;
  }

  public MetricResult collectData(BajaContext bctx,
                                  String tgt,
                                  String tgtType,
                                  boolean showDeltas,
                                  int topN, boolean ascending) throws Exception
  {
    // Defaults to reducing, so sessions that are neither active nor suspended are dropped.
    return collectData(bctx, tgt, tgtType, showDeltas, topN, ascending, true);
  }
  
  public MetricResult collectData(BajaContext bctx,
                                  String tgt,
                                  String tgtType,
                                  boolean showDeltas,
                                  int topN, boolean ascending, boolean reduce) throws Exception
  {
    MetricResult nonSortedResult = null;
    // which metric are we about to collect
    String metric = getMetricName(showDeltas);
    // handle sorted metric
    if (isSessStatistic()) {
      // Only statistic views pass their name as a metric option before collection; descriptive
      // columns such as user or machine skip this step and are only sorted locally.
      DBUtil.setMetricOption(bctx.getServletRequest(), tgt, tgtType, metric, null, m_viewName);
    }
    // collect top sessions data
    nonSortedResult = DBUtil.getMetricResult(bctx.getServletRequest(), tgt, tgtType, metric, null);
    // A null metric result is passed back as null rather than as an empty result.
    if (nonSortedResult == null) {
      // exception collecting
      return null;
    }
    // data comes in unsorted
    MetricResult result = null;
    // m_ascending and m_typeHdr are written and then read by compare under the same lock, so
    // another thread cannot change the order in the middle of a sort.
    synchronized (this) {
      m_ascending = ascending;
      result = getSortedMetricResult(nonSortedResult, topN, reduce);
    }
    return result;
  }

  private MetricResult getSortedMetricResult(MetricResult nonSortedResult,
                                             int topN, boolean reduce)
  {
    // With no result or no row vector, the input is returned unchanged.
    if (nonSortedResult == null ||
      nonSortedResult.getValueRows() == null) {
      return nonSortedResult;
    }

    // The new result copies the header and compute date but builds its own row vector, so trimming
    // does not touch the collected rows.
    MetricResult result = new MetricResult();
    result.setTypeHdr(nonSortedResult.getTypeHdr());
    result.setComputeDate(nonSortedResult.getComputeDate());
    Vector nonSortedValueRows = nonSortedResult.getValueRows();
    // keep only active or suspended sessions when reducing
    for (int i = 0; i < nonSortedValueRows.size(); i++) {
      ValueRow nonSortedValueRow = (ValueRow)nonSortedValueRows.elementAt(i);      
      // With reduce false every row is kept; otherwise status ACTIVE matches in any case while
      // SUSPENDED must match exactly, so "active" is kept but "suspended" is not.
      if (!reduce || nonSortedValueRow.getValue(STATUS_COL).equalsIgnoreCase("ACTIVE") || (nonSortedValueRow.getValue(STATUS_COL).equals("SUSPENDED"))) {
        result.addValueRow(nonSortedValueRow);
      }
    }
    // Sort the data appropriately
    Vector valueRows = result.getValueRows();
    // Guards the case where the filtered result has no row vector.
    if (valueRows != null) {
      // Must be set before sorting because compare reads it for every pair of rows.
      m_typeHdr = result.getTypeHdr();
      Collections.sort(valueRows, this);
      // Take the top N rows from the result set
      int currSize = valueRows.size();
      // Removes rows from the end after sorting, e.g. 35 rows with topN 10 leaves the first 10; a
      // topN of 0 or less empties the list.
      while (currSize > topN) {
        valueRows.removeElementAt(--currSize);
      }
    }
    return result;
  }

  public int compare(Object obj1, Object obj2)
  {
    ValueRow row1 = (ValueRow)obj1;
    ValueRow row2 = (ValueRow)obj2;
    String val1 = null;
    String val2 = null;

    float floatval1 = 0;
    float floatval2 = 0;
    int colPos = -1;
    // If the view column is absent every pair compares equal, and since Collections.sort is stable
    // the collected order is kept.
    colPos = m_typeHdr.getColTypePos(m_viewName);
    if (colPos < 0) {
      return 0;
    }
    // Type id 0 is handled as numeric and 1 as string; any other type makes all rows compare
    // equal.
    int colType = ((ColType)m_typeHdr.getColTypes().elementAt(colPos)).
      getTypeID();

    // numeric column
    if (colType == 0) {
      floatval1 = row1.getNumValue(m_viewName);
      floatval2 = row2.getNumValue(m_viewName);

      // In descending mode the smaller value returns 1 and sorts later, e.g. values 5 and 9 yield
      // 1, so 9 comes first.
      if (floatval1 < floatval2) {

        return (m_ascending ? -1 : 1);
      }
      else if (floatval1 == floatval2) {
        // Equal values return 0, which keeps their collected order.
        return 0;
      }
      else {
        return m_ascending ? 1 : -1;
      }
    }
    // string column
    else if (colType == 1) { 
      val1 = row1.getValue(m_viewName);
      val2 = row2.getValue(m_viewName);
      // Null strings sort after all others when descending and before them when ascending;
      // non-null strings use String.compareTo, reversed for descending.
      if (val1 == null && val2 == null)
          return 0;
      else if (val1 == null && val2 != null)
          return (m_ascending ? -1 : 1);
      else if (val1 != null && val2 == null)
          return (m_ascending ? 1 : -1);
      else
        return m_ascending ? val1.compareTo(val2) : val2.compareTo(val1);
      }
    else {
      return 0;
    }
  }

  private boolean isSessStatistic()
  {
    // True for any view name other than the twelve descriptive session columns tested here, so
    // statistics such as CPU or physical reads count as statistics.
    if ((!m_viewName.equals(INST_COL)) &&
      (!m_viewName.equals(SID_COL)) &&
      (!m_viewName.equals(USER_COL)) &&
      (!m_viewName.equals(OS_USER_COL)) &&
      (!m_viewName.equals(DBOS_PID_COL)) &&
      (!m_viewName.equals(MACHINE_COL)) &&
      (!m_viewName.equals(PROGRAM_COL)) &&
      (!m_viewName.equals(MODULE_COL)) &&
      (!m_viewName.equals(STATUS_COL)) &&
      (!m_viewName.equals(SNUM_COL)) &&
      (!m_viewName.equals(RESUMABLE_TIMEOUT)) &&
      (!m_viewName.equals(SQL_TRACE_COL))) {
      return true;
    }
    else {
      return false;
    }
  }

  public String[][] getColumns(boolean showOS) {
    // No custom view column.
    return getColumns(showOS, null);
  }
  
  public String[][] getColumns(boolean showOS, String customizedViewBy)
  {
    // Uses the JVM default locale for labels.
    return getColumns(showOS, customizedViewBy, Locale.getDefault());
  }  
  
  public String[][] getColumns(boolean showOS, String customizedViewBy, Locale locale)
  {
    // Leaves out the SQL trace column.
    return getColumns(showOS, customizedViewBy, locale, false);
  }

  public String[][] getColumns(boolean showOS, String customizedViewBy, Locale locale, boolean is10gOrHigher)
  {
    // Labels are resolved on each call from the DBMsg bundle in the given locale; a missing key
    // makes getString throw MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);

    String[][] defaultCols = (String[][])null; 
    // The long list adds logical reads, total parses and disk sorts; the short list instead has
    // the two percentage-of-reads columns and no total parses.
    if (showOS) {
      defaultCols = S_DEF_LONG_METRIC_COLUMNS;
    }
    else {
      defaultCols = S_DEF_SHORT_METRIC_COLUMNS;
    }
    ArrayList retCols = new ArrayList(20);
    // The instance name column comes first only when a subclass overrides showInstName.
    if (showInstName()) {
        retCols.add(new String[] { S_SID_COL[0][0], rb.getString(S_SID_COL[0][1]) });
    }
    // Column order is instance (optional), SID, serial, default columns, then in long mode the
    // custom column and OS columns, and last the SQL trace column; e.g. long mode without extras
    // gives 2 + 8 + 6 = 16 columns, short mode gives 9.
    retCols.add(new String[] { S_SID_COL[1][0], rb.getString(S_SID_COL[1][1]) });
    retCols.add(new String[] { S_SERIAL_COL[0][0], rb.getString(S_SERIAL_COL[0][1]) });
    for (int i=0; i<defaultCols.length; i++) {
      // these columns's first and second construct the header, none require fmt
      retCols.add(new String[]{defaultCols[i][0], rb.getString(defaultCols[i][1])});
    }
    if (showOS) {
      // A custom view column is added only in long mode and only when no existing column has that
      // name; its label is the raw column name, not a localized string.
      if (customizedViewBy != null) {
        boolean found = false;
        for (int i=0; i<retCols.size(); i++) {
          if (((String[])retCols.get(i))[0].equals(customizedViewBy)) {
            found = true;
            break;
          }
        }
        if (!found) {
          String[] col = new String[2];
          col[1] = customizedViewBy;
          col[0] = customizedViewBy;
          retCols.add(col);
        }
      }
      // OS and program columns follow the custom column.
      defaultCols = S_DEF_LONG_METRIC_OS_COLUMNS;
      for (int i=0; i<defaultCols.length; i++) {
        // these columns's first and second construct the header, none require fmt
        retCols.add(new String[] { defaultCols[i][0], rb.getString(defaultCols[i][1])});
      }
    }
    // The SQL trace column is appended last, only for the 10g-or-higher case.
    if (is10gOrHigher) 
    {
        retCols.add(new String[] { S_SQL_TRACE_COL[0][0], rb.getString(S_SQL_TRACE_COL[0][1]) });
    }
    // Copies the list into an array, keeping the order built above.
    String[][] cols = new String[retCols.size()][];
    for (int i = 0; i < retCols.size(); i++) {
      cols[i] = (String[])retCols.get(i);
    }
    return cols;
  }

  /**
   * Hook for subclasses, which return true to put the instance name column first.
   */
  protected boolean showInstName()
  {
    return false;
  }

  /**
   * Builds a filter limited to topN rows, or 20 when topN is 0, sorted by this view's statistic.
   */
  private DbFilter getFilter(int topN)
  {
    DbFilter filter = new DbFilter();
    // Assume default number if 0
    if (topN == 0) {
      filter.setLimit(20);
    }
    else {
      filter.setLimit(topN);
    }
    filter.setSortByName(m_viewName);
    return filter;
  }


  // Define default columns for all views
  private final static String[][] S_DEF_LONG_METRIC_COLUMNS = {
      {USER_COL, "TS_DBUSER"},
      {CPU_COL, "TS_CPU"},
      {MEMORY_COL, "TS_PGA"},
      {IO_COL, "TS_PHYS_READ"},
      {LOG_READS_COL, "TS_LOG_READS"},
      {HARD_PARSE_COL, "TS_HARD_PARSES"},
      {TOTAL_PARSE_COL, "TS_TOTAL_PARSES"},
      {DISKSORTS_COL, "TS_DISK_SORTS"}
  };
  /**
   * Session detail columns, added only when showOS is true.
   */
  private final static String[][] S_DEF_LONG_METRIC_OS_COLUMNS = {
      {STATUS_COL, "TS_STATUS"},
      {PROGRAM_COL, "TS_PROGRAM"},
      {MODULE_COL, "TS_MODULE"},
      {DBOS_PID_COL, "TS_PID"},
      {MACHINE_COL, "TS_MACHINE"},
      {OS_USER_COL, "TS_OSUSER"}
  };
  private final static String[][] S_DEF_SHORT_METRIC_COLUMNS = {
      {USER_COL, "TS_DBUSER"},
      {CPU_COL, "TS_CPU"},
      {MEMORY_COL, "TS_PGA"},
      {IO_COL, "TS_PHYS_READ"},
      {PERC_LOG_READS_COL, "TS_PERC_LOG_READS"},
      {PERC_PHYS_READS_COL, "TS_PERC_PHYS_READS"},
      {HARD_PARSE_COL, "TS_HARD_PARSES"}
  };
  //Strings can be keys to msg resource
  private final static String[][] S_SID_COL = { {INST_COL, "INSTANCE_NAME"}, {SID_COL, "TS_SID"}};
  /**
   * Each pair is {column name, resource key}; getColumns replaces the key with its localized text.
   */
  private final static String[][] S_SERIAL_COL = { {SNUM_COL, "SERIAL"}};
  private final static String[][] S_RESUMABLE_TIMEOUT_COL = { {RESUMABLE_TIMEOUT, "RESUMABLE_TIME_OUT"}};
  private final static String[][] S_DBUSER_COL = { {USER_COL, "TS_DBUSER"}};
  private final static String[][] S_SQL_TRACE_COL = { {SQL_TRACE_COL, "SQL_TRACE"}};

  //Associated columns for alternate views
  private final static String[][] S_LOG_READS_COLUMNS = {
      {LOG_READS_COL, "TS_LOG_READS"}
  };
  private final static String[][] S_DISKSORTS_COLUMNS = {
      {DISKSORTS_COL, "TS_DISK_SORTS"}
  };
  /**
   * The hard parse view shows both parse counts with its own first; the total parse view below
   * shows them the other way round.
   */
  private final static String[][] S_HARD_PARSE_COLUMNS = {
      {HARD_PARSE_COL, "TS_HARD_PARSES"},
      {TOTAL_PARSE_COL, "TS_TOTAL_PARSES"}
  };
  private final static String[][] S_TOTAL_PARSE_COLUMNS = {
      {TOTAL_PARSE_COL, "TS_TOTAL_PARSES"},
      {HARD_PARSE_COL, "TS_HARD_PARSES"}
  };


  //Arrays for collecting alternate views
  private final static String[] S_CPU_COLLECT = {
      IO_COL, MEMORY_COL, TOTAL_PARSE_COL, HARD_PARSE_COL, DISKSORTS_COL,
      LOG_READS_COL
  };
  private final static String[] S_IO_COLLECT = {
      CPU_COL, MEMORY_COL, TOTAL_PARSE_COL, HARD_PARSE_COL, DISKSORTS_COL,
      LOG_READS_COL
  };
  private final static String[] S_MEMORY_COLLECT = {
      CPU_COL, IO_COL, TOTAL_PARSE_COL, HARD_PARSE_COL, DISKSORTS_COL,
      LOG_READS_COL
  };
  /**
   * Each parse view's collect list names only the other parse count.
   */
  private final static String[] S_HARD_PARSE_COLLECT = { TOTAL_PARSE_COL };
  private final static String[] S_TOTAL_PARSE_COLLECT = { HARD_PARSE_COL };

  /**
   * Used when getSessViewData gets a null view name.
   */
  private static String S_DEFAULT_VIEW = CPU_COL;
  /**
   * Seven views are registered below, within the initial capacity of 10.
   */
  private static ArrayMap s_tsViews = new ArrayMap(10);

  static {
    // Each view is registered under the statistic name that is also the column it sorts on; views
    // with null associated columns add no extra columns.
    s_tsViews.put(CPU_COL, new TopSessViewData(CPU_COL, 2, (String[][])null, S_CPU_COLLECT));
    s_tsViews.put(HARD_PARSE_COL,
                  new TopSessViewData(HARD_PARSE_COL, 3, S_HARD_PARSE_COLUMNS, S_HARD_PARSE_COLLECT));
    s_tsViews.put(TOTAL_PARSE_COL,
                  new TopSessViewData(TOTAL_PARSE_COL, 4, S_TOTAL_PARSE_COLUMNS, S_TOTAL_PARSE_COLLECT));
    s_tsViews.put(IO_COL, new TopSessViewData(IO_COL, 5, (String[][])null, S_IO_COLLECT));
    s_tsViews.put(LOG_READS_COL, new TopSessViewData(LOG_READS_COL, 6, S_LOG_READS_COLUMNS, null));
    s_tsViews.put(MEMORY_COL, new TopSessViewData(MEMORY_COL, 7, (String[][])null, S_MEMORY_COLLECT));
    s_tsViews.put(DISKSORTS_COL, new TopSessViewData(DISKSORTS_COL, 8, S_DISKSORTS_COLUMNS, null));
  }
}
