package oracle.sysman.emo.perf.bean.sesn;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.wait.ActivityDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshDataList;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshSessDetailData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

/**
 * Table Model for Aggregated Activity details table
 */
public class AggregatedActivityDetailsTable extends BaseActivityDetailsTable
{
  protected static final int COLUMN_ACTIVITY_PERC = COUNT_COLUMN;

  protected static final int COLUMN_KEY = KEY_COLUMN;

  protected static final int COLUMN_MODULE = 4;

  protected static final int COLUMN_ACTION = 5;

  protected static final int COLUMN_CLIENT_ID = 6;

  protected static final int COLUMN_QC_SID = 7;

  /**
   * Maps each visible column position to a logical column id; getDataAt, getUrlAt, _compare and
   * isColumnHidden all index this array, so its order must match getColumnNames and
   * getColumnTypes.
   */
  private static final int[] COLUMN_INDEXES = { COLUMN_ACTIVITY_PERC,
      COLUMN_KEY, COLUMN_QC_SID, COLUMN_SQL_OPCODE, COLUMN_SQL_PLAN_HASH,
      COLUMN_MODULE, COLUMN_ACTION, COLUMN_CLIENT_ID };

  /* ASH data list */
  protected AshDataList m_ashDataList;

  /**
   * Sum of getCount() over every row added in setData; the denominator for all activity
   * percentages, so zero means every percentage shows as "0.0".
   */
  protected int m_sampleCount;

  /**
   * Constructor
   */
  public AggregatedActivityDetailsTable(ActivityDetails parentBean)
  {
    super(parentBean);
  }

  /**
   * Set Table data
   * 
   * @param arrAshData Two dimensional array of {@link AshSessDetailData}
   */
  void setData(AshData[][] arrAshData)
  {
    // Each call builds a fresh list, so earlier rows never carry over; a null outer array still
    // leaves an empty but non-null list, which _isDataAvailable treats as data present.
    int totalCount = 0;
    // Initialize the list
    m_ashDataList = new AshDataList();
    int cpuCount = 0;

    // Process array of Java Beans
    if (arrAshData != null)
    {
      // Loop to aggregate samples count
      for (int i = 0; i < arrAshData.length; i++)
      {
        AshData[] subData = arrAshData[i];

        // Check the sub data
        if (subData != null)
        {
          for (int j = 0; j < subData.length; j++)
          {
            // Every element must be an AshSessDetailData, or this cast throws; a null element
            // inside a non-null sub-array fails on getCount below.
            AshSessDetailData d = (AshSessDetailData) subData[j];
            m_ashDataList.add(d);
            totalCount += subData[j].getCount();
          }
        }
      }
    }

    m_sampleCount = totalCount;

    // Runs after the list and sample count are set, because it sorts by the activity column, which
    // reads the counts.
    initTwoDDataSource();
  }

  /**
   * Set Table data
   * 
   * @param subData Array of {@link AshSessDetailData}
   */
  void setData(AshData[] subData)
  {
    // Same aggregation as the two-dimensional overload, for a single flat array of rows.
    int totalCount = 0;
    // Initialize the list
    m_ashDataList = new AshDataList();
    int cpuCount = 0;

    // Process array of Java Beans
    if (subData != null)
    { // Loop to aggregate samples count
      for (int j = 0; j < subData.length; j++)
      {
        AshSessDetailData d = (AshSessDetailData) subData[j];
        m_ashDataList.add(d);
        totalCount += subData[j].getCount();
      }
    }

    m_sampleCount = totalCount;

    initTwoDDataSource();
  }

  /**
   * Reset table data
   */
  protected void reset()
  {
    super.reset();
    m_ashDataList = null;
  }

  /**
   * Check if data is available
   * 
   * @return true if data is available
   */
  protected boolean _isDataAvailable()
  {
    return m_ashDataList != null;
  }

  /**
   * Get the number of rows in the Data model
   * 
   * @return number of rows
   */
  public int getRowCount()
  {
    int rowCount = (m_ashDataList == null) ? 0 : m_ashDataList.size();

    return (m_ashDataList == null) ? 0 : m_ashDataList.size();
  }

  /**
   * Do sort based on the earlier sort key
   * 
   * @param columnIndex column index
   * @param ascending Boolean to show in ascending/descending order
   */
  protected boolean _doSort(int columnIndex, boolean ascending)
  {
    boolean resorted = false;

    if (m_ashDataList != null)
    {
      // A single row needs no sort, yet it still counts as resorted; only a null list reports
      // false.
      if (m_ashDataList.size() != 1)
        Collections.sort(m_ashDataList, getRowComparator(columnIndex,
            ascending));
      resorted = true;
    }

    return resorted;
  }

  /**
   * Get the URL at given row/column
   * 
   * @param rowIndex row index
   * @param columnIndex column index
   * @return URL
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String value = null;
    AshSessDetailData rowData = (AshSessDetailData) m_ashDataList
        .getAshData(rowIndex);

    // Both this branch and the plan hash branch resolve to getUrlForKey; only the key column
    // passes true, which drops the plan hash from the server-managed link.
    if (COLUMN_INDEXES[columnIndex] == COLUMN_KEY) // It's key type column
    {
      value = getUrlForKey(rowIndex, true);
    } else if (COLUMN_INDEXES[columnIndex] == COLUMN_QC_SID)
    {
      String qcSid = String.valueOf(rowData.getQCSessId()); // get qc session id
      String qcSSNum = String.valueOf(rowData.getQCSSNum()); // qc session
      // serial number

      String leftEdge = null;
      String rightEdge = null;

      WaitEventAreaChart mChart = this.m_parentBean.getWaitAreaChart();
      if (mChart != null)
      { // Check if master Chart is available

        // Slider edges of the master chart are forwarded so the details page opens on the same
        // selected range; either edge stays null when the chart or edge is absent.
        Object leftEdgeObj = mChart.getSliderLeft();
        Object rightEdgeObj = mChart.getSliderRight();

        if (leftEdgeObj != null)
          leftEdge = leftEdgeObj.toString();

        if (rightEdgeObj != null)
          rightEdge = rightEdgeObj.toString();
      }

      if (this.m_parentBean.isHistorical())
      {
        // Get the interval time and send with the URL
        Interval masterInterval = ((BaseHistActivityBean) this.m_parentBean)
            .getTimeInterval().getInterval();
        String beginTimestamp = null, endTimestamp = null;

        // Without an interval both timestamps stay null and the historical link is built without a
        // time range.
        if (masterInterval != null)
        {
          beginTimestamp = String.valueOf((masterInterval.getStartTime())
              .getTime());
          endTimestamp = String.valueOf((masterInterval.getEndTime()).getTime());
        }

        value = LinkingUtil.getQCSessionDetailsHistoricalURL(
            this.m_parentBean.getContextPath(),
            "/console/database/instance/sessionDetails", "doLoad",
            this.m_parentBean.getTargetName(),
            this.m_parentBean.getTargetType(), qcSid, qcSSNum,
            "sqlDetail",
            "2", beginTimestamp, endTimestamp,
            leftEdge, rightEdge);
      } else
      {
        value = LinkingUtil.getQCSessionDetailsURL(
            this.m_parentBean.getContextPath(),
            "/console/database/instance/sessionDetails", "doLoad",
            this.m_parentBean.getTargetName(),
            this.m_parentBean.getTargetType(), qcSid, qcSSNum,
            "sqlDetail",
            "2", this.m_parentBean
                .getRefreshChoice(), leftEdge, rightEdge);
      }
    } else if (COLUMN_INDEXES[columnIndex] == COLUMN_SQL_PLAN_HASH)
    {
      value = getUrlForKey(rowIndex);

    } else if (COLUMN_INDEXES[columnIndex] == COLUMN_MODULE)
    {
      String service = _getServiceName(rowData.getService());
      return LinkingUtil.getSMDetailsURL(this.m_parentBean.getContextPath(),
          "reload", this.m_parentBean.getTargetName(),
          this.m_parentBean.getTargetType(), service, rowData.getModule(),
          "1", this.m_parentBean
              .getRefreshChoice());

    } else if (COLUMN_INDEXES[columnIndex] == COLUMN_ACTION)
    {
      String service = _getServiceName(rowData.getService());
      return LinkingUtil.getSMADetailsURL(this.m_parentBean.getContextPath(),
          "reload", this.m_parentBean.getTargetName(),
          this.m_parentBean.getTargetType(), service, rowData.getModule(),
          rowData.getAction(), this.m_parentBean.getRefreshChoice());
    } else if (COLUMN_INDEXES[columnIndex] == COLUMN_CLIENT_ID)
    {
      return LinkingUtil.getClientDetailsURL(this.m_parentBean
          .getContextPath(), "doLoad",
          this.m_parentBean.getTargetName(), this.m_parentBean.getTargetType(),
          rowData.getClientID(), this.m_parentBean.getRefreshChoice());
    }

    return value;

  }

  /**
   * Get table data at given row/column
   * 
   * @param rowIndex row index
   * @param columnIndex column index
   * @return table data
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object value = null;

    switch (COLUMN_INDEXES[columnIndex])
    {
    case COLUMN_ACTIVITY_PERC:

      if (m_sampleCount > 0)
      {

        AshEventData data = (AshEventData) m_ashDataList
            .getAshData(rowIndex);

        // Percentage of all samples for this row, e.g. 25 of 200 samples gives 12.5 before
        // formatting.
        value = String.valueOf(_formatData(100.0 * data.getCount()
            / m_sampleCount));
      } else
        value = "0.0";

      break;

    case COLUMN_KEY:
      value = getDisplayValueForKey(rowIndex);
      break;
    case COLUMN_SQL_OPCODE:

      return _getCommandName(((AshSessDetailData) m_ashDataList
          .getAshData(rowIndex)).getSqlOpcode());
    case COLUMN_SQL_PLAN_HASH:

      long sqlPlanHash = ((AshSessDetailData) m_ashDataList.getAshData(rowIndex))
          .getSqlPlanHash();

      return new Long(sqlPlanHash);
    case COLUMN_MODULE:
      return (((AshSessDetailData) m_ashDataList.getAshData(rowIndex))
          .getModule());
    case COLUMN_ACTION:
      return (((AshSessDetailData) m_ashDataList.getAshData(rowIndex))
          .getAction());
    case COLUMN_CLIENT_ID:
      return (((AshSessDetailData) m_ashDataList.getAshData(rowIndex))
          .getClientID());
    case COLUMN_QC_SID:
      String qcSid = "";

      // On a cluster instance the QC id is shown as instance:session, e.g. 2:145, since a session
      // id alone does not name the instance; an all-zero id is shown as empty.
      if (!RacTargetUtil.isClusterInstance(m_parentBean.getConnection(),
          m_parentBean.getTargetName()))
      {

        qcSid = String
            .valueOf(((AshSessDetailData) m_ashDataList
                .getAshData(rowIndex)).getQCSessId());
        if (qcSid.equals("0"))
          return "";
        else
          return qcSid;
      } else
      { // get instance ID information also

        qcSid = String
            .valueOf(((AshSessDetailData) (m_ashDataList.getAshData(rowIndex)))
                .getQCInstId())
            + ":"
            + String
                .valueOf(((AshSessDetailData) (m_ashDataList.getAshData(rowIndex)))
                    .getQCSessId());
        if (qcSid.equals("0:0"))
          return "";
        else
          return qcSid;
      }

    default:
      break;
    }

    return value;
  }

  /**
   * Get chart/table data at given row/column
   * 
   * @param rowIndex row index
   * @param columnIndex column index
   * @param itemIndex index inside the charts
   * @return table chart data
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    Object value = null;

    // Check if it's for percentage column
    if (itemIndex == 1)
    {
      if (m_sampleCount > 0)
      {
        float count = m_ashDataList.getCount(rowIndex);
        value = String.valueOf(_formatData(100.0 * count
            / m_sampleCount));
      } else
        value = "0.0";

      return value;
    }

    ArrayList chartData = new ArrayList();
    ArrayList waitEvents = new ArrayList();
    int totalWaitCount = 0;

    ArrayList ashDataList = m_ashDataList.getAshDataList(rowIndex);

    for (int i = 0; i < ashDataList.size(); i++)
    {

      AshSessDetailData sessDetailData = (AshSessDetailData) ashDataList
          .get(i);
      String name = sessDetailData.getWaitEvent();

      waitEvents.add(new ChartLegendEntry(name, null, null));
      chartData.add(new Integer(((AshEventData) ashDataList.get(i)).getCount()));
      totalWaitCount += ((AshEventData) ashDataList.get(i)).getCount();
    }

    double[] cigarData = new double[chartData.size()];

    for (int i = 0; i < cigarData.length; i++)
    {
      cigarData[i] = ((Integer) chartData.get(i)).doubleValue();

    }

    ArrayList cigarList = new ArrayList(1);
    cigarList.add(cigarData);

    String[] colorChips = new String[cigarData.length];
    HashMap colorMap = ((SessionActivityDetails) m_parentBean)
        .getMasterChartColors();
    ArrayList colorTable = ((ActivityDetailsAreaChart) ((SessionActivityDetails) (this.m_parentBean))
        .getActivityDetailsChart()).getWaitColorsTable();

    int colorChipIndex = 0;
    EmChartImageMapItem[][] segmentDescriptors = (new EmChartImageMapItem[1][cigarData.length]);

    // Colors follow the master chart's mapping by event name so the bar matches the area chart;
    // unmapped events fall back to the table entry at their position, and CPU always uses the
    // fixed CPU color.
    for (int i = 0; i < ashDataList.size(); i++)
    {
      AshSessDetailData sessDetailData = (AshSessDetailData) ashDataList
          .get(i);
      int count = (((AshEventData) ashDataList.get(i)).getCount());
      String name = sessDetailData.getWaitEvent();
      String waitEventUrl = null;
      Integer mapIndex = (Integer) colorMap.get(name);

      // CPU is not a wait event, so it gets no wait histogram link.
      if (!"CPU".equals(name))
      {
        waitEventUrl = getWaitDetailsLinkForEvent(name);
      }

      Color color = null;
      if (mapIndex != null)
      {
        color = (Color) colorTable.get(mapIndex.intValue());

      } else
      {
        color = (Color) colorTable.get(i);
      }
      if (name.equals("CPU"))
      {
        color = PerfColorUtil.CPU_COLOR;
      }
      colorChips[colorChipIndex] = ChartColorTable.getDefault()
          .getColorChip(color);

      // This percentage divides by m_sampleCount without the zero check used above, so it relies
      // on rows existing only when samples were counted.
      segmentDescriptors[0][colorChipIndex++] = (new EmChartImageMapItem(name
          + " ("
          + String.valueOf(_formatData(100.0 * count / m_sampleCount))
          + "%)", waitEventUrl));

    }
    StackedCigar cigar = new StackedCigar(cigarList);
    // set column headers

    cigar.setColumns(waitEvents);

    // set color
    cigar.setSegmentColorChips(colorChips);

    // set column width relative to the largest row
    cigar.setColumnWidth(150 * totalWaitCount / m_ashDataList.getMaximumCount());
    cigar.setLegendLabel("dummy");

    // set url links
    cigar.setSegmentDescriptors(segmentDescriptors);

    return cigar.getCigar(0);
  }

  /**
   * Get the key URL for the given row
   * 
   * @param rowIndex row index
   * @return key URL
   */
  protected String getUrlForKey(int rowIndex)
  {
    return getUrlForKey(rowIndex, false);
  }

  /**
   * Get the key URL for the given row
   * 
   * @param rowIndex row index
   * @param bSummary true if the URL is for the summary
   * @return key URL
   */
  protected String getUrlForKey(int rowIndex, boolean bSummary)
  {
    String value = null;
    String sqlId = (((AshSessDetailData) m_ashDataList.getAshData(rowIndex))
        .getSqlId());
    String sqlPlanHash = String
        .valueOf(((AshSessDetailData) m_ashDataList.getAshData(rowIndex))
            .getSqlPlanHash());

    int childNum = -1;

    childNum = (((AshSessDetailData) m_ashDataList.getAshData(rowIndex))
        .getSqlChildNum());

    // A link is built only for a real SQL id; a null or "0" id returns null, so the cell has no
    // link.
    if (sqlId != null && !"0".equals(sqlId) && sqlPlanHash != null)
    {
      if (((SessionActivityDetails) m_parentBean).isSvrMan())
      {
        if (bSummary)
          sqlPlanHash = null; // NULL is sent for summary button

        // Get the interval time and send with the URL
        String beginTimestamp = null, endTimestamp = null;

        if (this.m_parentBean.isHistorical())
        {
          Interval masterInterval = ((BaseHistActivityBean) this.m_parentBean)
              .getTimeInterval().getInterval();

          // Unlike getUrlAt, the interval is not null-checked here, so a historical parent must
          // always supply one.
          beginTimestamp = String.valueOf((masterInterval.getStartTime())
              .getTime());
          endTimestamp = String.valueOf((masterInterval.getEndTime()).getTime());
        }

        // The child number is passed only on 10.2 or later with a known child; otherwise the
        // overload without it is used.
        if (this.m_parentBean.getConnection().isVersionEqualOrHigher(
            "10.2")
            && childNum != -1)
        {

          // A missing wait area chart or slider edge leaves that edge out of the link.
          value = LinkingUtil
              .getSQLDetailsURL10g(this.m_parentBean
                  .getContextPath(), this.m_parentBean.getTargetName(),
                  this.m_parentBean.getTargetType(), sqlId, sqlPlanHash,
                  this.m_parentBean.getRefreshChoice(), beginTimestamp,
                  endTimestamp, getSliderEdge(true), getSliderEdge(false),
                  null, "2",
                  childNum);

        }
        else
        {
          value = LinkingUtil.getSQLDetailsURL10g(
              m_parentBean.getContextPath(), m_parentBean.getTargetName(),
              m_parentBean.getTargetType(), sqlId, sqlPlanHash, m_parentBean
                  .getRefreshChoice(), beginTimestamp, endTimestamp,
              getSliderEdge(true), getSliderEdge(false),
              null, "2");
        }
      } else
      {
        // Outside server-managed mode the plan hash is the key, so the link passes the plan hash
        // and the RT_MAN mode.
        value = LinkingUtil
            .getRTSQLDetailsURLPre10g(m_parentBean.getContextPath(),
                m_parentBean.getTargetName(), m_parentBean.getTargetType(),
                null, sqlId, null, null, sqlPlanHash,
                "RT_MAN", null, null);
      }
    }

    return value;
  }

  /**
   * Value to be displayed for the key
   * 
   * @param rowIndex row index
   * @return display value for the key
   */
  protected String getDisplayValueForKey(int rowIndex)
  {
    // The key shown is the SQL id in server-managed mode and the plan hash otherwise; compareKeys
    // and getColumnNameForKey follow the same rule.
    if (((SessionActivityDetails) m_parentBean).isSvrMan())
      return ((AshSessDetailData) m_ashDataList.getAshData(rowIndex))
          .getSqlId();
    else
      return String
          .valueOf(((AshSessDetailData) m_ashDataList.getAshData(rowIndex))
              .getSqlPlanHash());
  }

  /**
   * Column name for key column
   * 
   * @return column name for the key
   */
  protected String getColumnNameForKey()
  {
    if (((SessionActivityDetails) m_parentBean).isSvrMan())
      return getBundle().getString("SQL_ID");
    else
      return getBundle().getString("SQL_HASH");
  }

  /**
   * Compare the keys
   * 
   * @param obj1 first key
   * @param obj2 second key
   * @param ascending Ascending or descending sort order
   * @return 0 - equal, +ve - first key greater than second, -ve - second key
   *         grater than first
   */
  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
  {
    // Get keys
    String key1 = "";
    String key2 = "";

    if (((SessionActivityDetails) m_parentBean).isSvrMan())
    {
      key1 = ((AshSessDetailData) obj1).getSqlId();
      key2 = ((AshSessDetailData) obj2).getSqlId();
    } else
    {
      key1 = String.valueOf(((AshSessDetailData) obj1).getSqlPlanHash());
      key2 = String.valueOf(((AshSessDetailData) obj2).getSqlPlanHash());
    }

    return compareStrings(key1, key2, ascending);
  }

  /**
   * Compare two array elements based on the column
   * 
   * @param e1 first array element
   * @param e2 second array element
   * @param ascending Ascending or descending sort order
   * @param columnIndex column index
   * @return 0 - equal, +ve - first key greater than second, -ve - second key
   *         grater than first
   */
  protected int _compare(Object e1, Object e2, boolean ascending,
      int columnIndex)
  {
    if ((e1 == null) && (e2 == null))
      return 0;

    // Null elements sort after non-null ones regardless of sort direction.
    if ((e1 == null) && (e2 != null)) return 1;

    if ((e1 != null) && (e2 == null)) return -1;

    AshKeyAndData a1 = (AshKeyAndData) e1;
    AshKeyAndData a2 = (AshKeyAndData) e2;

    int comparisonRes = 0;

    // Switch on the column type
    switch (COLUMN_INDEXES[columnIndex])
    {
    case COLUMN_ACTIVITY_PERC:

      // compare the total sample counts
      int count1 = a1.getTotalCount();
      int count2 = a2.getTotalCount();

      // Counts are compared directly here; the other columns pass the direction to their helper
      // instead.
      if (ascending)
        comparisonRes = (count1 > count2 ? 1 : (count1 < count2 ? -1 : 0));
      else
        comparisonRes = (count2 > count1 ? 1 : (count2 < count1 ? -1 : 0));

      break;

    case COLUMN_KEY:

      // Only the first detail row of each group is compared, since rows sharing a key share these
      // attributes.
      comparisonRes = compareKeys(a1.getFirstAshData(), a2.getFirstAshData(),
          ascending);

      break;

    case COLUMN_SQL_OPCODE:

      String opcode1 = _getCommandName(((AshSessDetailData) a1
          .getFirstAshData()).getSqlOpcode());
      String opcode2 = _getCommandName(((AshSessDetailData) a2
          .getFirstAshData()).getSqlOpcode());

      return compareStrings(opcode1, opcode2, ascending);

    case COLUMN_SQL_PLAN_HASH:

      long sqlPlanHash1 = ((AshSessDetailData) a1.getFirstAshData())
          .getSqlPlanHash();
      long sqlPlanHash2 = ((AshSessDetailData) a2.getFirstAshData())
          .getSqlPlanHash();

      return compareLongs(sqlPlanHash1, sqlPlanHash2, ascending);

    case COLUMN_MODULE:
      String module1 = ((AshSessDetailData) a1.getFirstAshData()).getModule();
      String module2 = ((AshSessDetailData) a2.getFirstAshData()).getModule();

      return compareStrings(module1, module2, ascending);

    case COLUMN_ACTION:

      String action1 = ((AshSessDetailData) a1.getFirstAshData()).getAction();
      String action2 = ((AshSessDetailData) a2.getFirstAshData()).getAction();

      return compareStrings(action1, action2, ascending);
    case COLUMN_CLIENT_ID:
      String clientID1 = ((AshSessDetailData) a1.getFirstAshData())
          .getClientID();
      String clientID2 = ((AshSessDetailData) a2.getFirstAshData())
          .getClientID();

      return compareStrings(clientID1, clientID2, ascending);

    case COLUMN_QC_SID:
      long qcSid1 = ((AshSessDetailData) a1.getFirstAshData()).getQCSessId();
      long qcSid2 = ((AshSessDetailData) a2.getFirstAshData()).getQCSessId();

      return compareLongs(qcSid1, qcSid2, ascending);

    default:
      // Do nothing
      break;
    }

    return comparisonRes;
  }

  /**
   * Table column types
   * 
   * @return Column types
   */
  public int[] getColumnTypes()
  {
    if (m_columnTypes == null)
    {
      // One type per position in COLUMN_INDEXES; the lengths and order must stay matched.
      int[] columnTypes = { 103, 100, 100, 0, 100, 100, 100, 100 };
      m_columnTypes = columnTypes;
    }
    return m_columnTypes;
  }

  /**
   * Table column names
   * 
   * @return Column names
   */
  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      // Header order must follow COLUMN_INDEXES: activity, key, QC SID, command, plan hash,
      // module, action, client id.
      String[] columnNames = {

      getBundle().getString("ACTIVITY_PER"),
          getColumnNameForKey(), getBundle().getString("QC_SID"),
          getBundle().getString("SQL_COMMAND_HEADER"),
          getBundle().getString("PLAN_HASH_VALUE_HEADER"),
          getBundle().getString("MODULE_HEADER"),
          getBundle().getString("ACTION_HEADER"),
          getBundle().getString("CLIENT_ID_HEADER"), };

      m_columnNames = columnNames;
    }
    return m_columnNames;
  }

  /**
   * Check if the column is hidden
   * 
   * @param columnIndex column index
   * @return true - if it's hidden, false otherwise
   */
  public boolean isColumnHidden(int columnIndex)
  {

    // The opcode and plan hash columns hide outside server-managed mode; QC SID hides before 11.0
    // or in the historical view. The QC test does not need the null guards because || binds after
    // &&, so a null parent or connection can reach it.
    if (m_parentBean != null
        && m_parentBean.getConnection() != null

        /*
         * hide SQL_OPCODE & SQL_PLAN_HASH columns if its SQL ID that is needed.
         */
        && (((COLUMN_INDEXES[columnIndex] == COLUMN_SQL_OPCODE) || (COLUMN_INDEXES[columnIndex] == COLUMN_SQL_PLAN_HASH)) && ((!((SessionActivityDetails) m_parentBean)
        .isSvrMan())))
        /*
         * hide QC SID if the database is older than 11.0 or the view is
         * historical
         */
        || (COLUMN_INDEXES[columnIndex] == COLUMN_QC_SID &&
        (!m_parentBean.getConnection().isVersionEqualOrHigher(
            "11.0") ||
        m_parentBean.isHistorical())

        ))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns the sorting status
   */
  protected int[] getSortingStatus()
  {
    if (m_sortingStatus == null)
    {
      // Created lazily with every column set to 1, then kept for later sorts.
      m_sortingStatus = new int[getColumnCount()];
      for (int i = 0; i < getColumnCount(); i++)
      {
        m_sortingStatus[i] = 1;
      }
    }

    return m_sortingStatus;
  }

  /**
   * Initiate the two dimensional data source
   */
  protected void initTwoDDataSource()
  {
    if (!_isDataAvailable())
      m_node = "emptyNode";
    else
    {
      m_node = "okNode";

      getSortingStatus();

      // sort the table based on first column
      sort(0, false);

      // Start with the first row
      setIndexOfFirstVisibleRow(0);
    }
  }

  private String getWaitDetailsLinkForEvent(String displayName)
  {
    String url = null;
    url = LinkingUtil.getWaitHistogramURL(this.m_parentBean
        .getContextPath(), this.m_parentBean.getTargetName(),
        this.m_parentBean.getTargetType(), displayName);

    return url;
  }

  /**
   * Return the short description text for the given row/column
   * 
   * @param rowIndex row index
   * @param columnIndex column index
   * @return short description
   */
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    // columnIndex is a display position compared against the logical key id; with the key at
    // position 1 and COLUMN_KEY used for both, they coincide only while that layout holds.
    if (columnIndex != COLUMN_KEY)
    {
      return super.getShortDescAt(rowIndex, columnIndex);
    }

    String sqlId = getDisplayValueForKey(rowIndex);
    try
    {
      // Any lookup failure yields an empty tooltip rather than an error.
      return _getValueResolver().getSqlText(sqlId);
    }
    catch (Exception e)
    {
      return "";
    }
  }

  /**
   * Set the index of the 1st visible row on the screen
   * 
   * @param index index of visible row
   */
  public void setIndexOfFirstVisibleRow(int index)
  {
    super.setIndexOfFirstVisibleRow(index);

    // This is how many rows may be shown at a time.
    int sql_count = getRowCount() - index;
    if (sql_count > 10)
      sql_count = 10;
    if (sql_count <= 0)
      return;

    // Load a chunk of the rows
    String[] sqlIds = new String[sql_count];
    for (int i = 0; i < sql_count; i++)
    {
      sqlIds[i] = getDisplayValueForKey(index + i);
    }
    try
    {
      // Preload failures are ignored; getShortDescAt falls back to an empty text on its own.
      _getValueResolver().initSqlText(sqlIds, !m_parentBean.isHistorical());
    }
    catch (Exception e)
    {
    }
  }
}
