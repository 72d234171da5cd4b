/*
 * Backs a historical activity table whose rows are top SQL statements, sessions or resources, each
 * row holding a list of waits with their sampled counts. setInterval must come before
 * setActionableWaits, because every frequency sum, user-name lookup and link reads m_interval.
 * setActionableWaits picks the column layout from the first wait through setActionableType, fills
 * m_dataList, and totals m_sampleCount. It then sorts by activity descending through compare,
 * trims to the top count and resets the first visible row, which prefetches SQL text. The
 * getDataAt overloads, getUrlAt and getShortDescAt then serve cell text, percentages, stacked wait
 * bars, tooltips and drill-down links from the sorted list.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import java.awt.Color;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.model.OraActionable;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraResource;
import oracle.sysman.emo.model.OraSQL;
import oracle.sysman.emo.model.OraSession;
import oracle.sysman.emo.perf.bean.activity.HistMultiTabActivityBean;
import oracle.sysman.emo.perf.bean.activity.SMActivityDetails;
import oracle.sysman.emo.perf.bean.activity.ServiceActivityDetails;
import oracle.sysman.emo.perf.bean.activity.chart.ActivityDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.OraTypeId;
import oracle.sysman.emo.perf.metric.ash.AshDataList;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Historical activity detail table listing the top SQL, sessions or
 * resources together with their wait activity.
 */
public class HistMultiTabActivityTable extends BaseActivityDetailsTable implements Comparator
{
  /**
   * m_sampleCount is -1 until waits are loaded, and m_topCount keeps its field default of -1, so
   * this constructor shows every row.
   */
  public HistMultiTabActivityTable(DBHistoricalObject parentBean)
  {
    super(parentBean);
    // An empty list makes _isDataAvailable false, so getRowCount returns 0 and getDataAt returns
    // null before any waits are set.
    m_dataList = new AshDataList();
    m_sampleCount = -1;
  }
  /** For top N table */
  public HistMultiTabActivityTable(DBHistoricalObject parentBean, int topCount)
  {
    // The top count is applied only in setActionableWaits, after sorting, so the rows kept are the
    // ones that sort first on activity.
    this(parentBean);
    m_topCount = topCount;
  }

  /**
   * Replaces the table contents on each call: the list is cleared and the sample count reset to 0,
   * so repeated calls never accumulate. A null or empty array leaves an empty table, but the sort
   * status and first visible row are still reset.
   */
  public void setActionableWaits(OraActionableWait[] actionableWaits)
  {
    int actionableWaitI;
    // Clearing here means a reload with fewer waits cannot leave rows from the previous load
    // behind.
    m_dataList.clear();
    m_sampleCount = 0;

    // Determine the actionable type from the first wait, then keep only the
    // waits whose actionable or resource is valid.
    if ((actionableWaits != null) && (actionableWaits.length > 0))
    {
      // The first element alone sets the actionable type, and with it the column names and count
      // used for every row.
      _determineActionableType(actionableWaits[0]);

      for (actionableWaitI = 0; actionableWaitI < actionableWaits.length; actionableWaitI++)
      {
        OraActionableWait actionableWait = actionableWaits[actionableWaitI];
        OraActionable     actionable     = actionableWait.getActionable();
        OraResource       resource       = actionableWait.getResource();

        if (actionable != null)
        {
          if (HistMultiTabActivityBean.isValidActionable(actionable))
          {
            m_dataList.add(actionableWait, m_interval);

            // The frequency sum is truncated to int, so a sum of 12.7 adds 12. This total is the
            // denominator of every activity percentage and tooltip.
            m_sampleCount += (int) actionableWait.getFrequency(m_interval).getSum();
          }
        }
        else if ((resource != null) &&
                 HistMultiTabActivityBean.isValidResource(resource))
        {
          // Resource waits are only considered when the wait has no actionable; a wait whose
          // actionable fails the validity check is dropped even if it has a resource.
          m_dataList.add(actionableWait, m_interval);

          m_sampleCount += (int) actionableWait.getFrequency(m_interval).getSum();
        }
      }
    }

    // For sessions at class level, look up the user names from the user ids.
    if ((OraTypeId.SESSION.equals(m_actionableType) || OraTypeId.SESSION_CDB.equals(m_actionableType)) && m_classLevel)
    {
      // This must run after the list is filled, because it reads the user id of every row already
      // added.
      _getUserNames();
    }

    // The default sort is on the activity column.
    if (OraTypeId.SQL.equals(m_actionableType))
    {
        m_columnIndex = ACTIVITY_COLUMN;
    }
    else
    {
        m_columnIndex = (OraTypeId.SESSION.equals(m_actionableType) || OraTypeId.SESSION_CDB.equals(m_actionableType)) ? ACTIVITY_COLUMN : ACTIVITY_COLUMN;
    }

    // The default sort is descending.
    m_ascending = false;
    
    // The count follows m_actionableType: 4 for sessions, otherwise whatever the parent class
    // reports.
    int COLUMN_COUNT = getColumnCount();

    // A fresh array sized to the current column count replaces the one setActionableType may have
    // built, so its length always matches the loaded type.
    m_sortingStatus = new int[COLUMN_COUNT];

    // Sorting status: 1 = not sorted, 2 = ascending, 3 = descending
    for (int columnI = 0; columnI < COLUMN_COUNT; columnI++)
    {
      m_sortingStatus[columnI] = 1;
    }

    // Sorting happens before trimming, so with m_topCount 10 and 25 rows the ten highest-activity
    // rows survive.
    sort(m_columnIndex, m_ascending);

    // With m_ascending false, the sorted column is marked 3 (descending) and all others stay at 1.
    m_sortingStatus[m_columnIndex] = m_ascending ? 2 : 3;

    // -1 means we want to show all rows
    if ((m_topCount != -1) && (m_dataList.size() > m_topCount))
    {
      // subList(...).clear() removes the tail in place; with 25 rows and a top count of 10 it
      // drops indices 10 through 24.
      m_dataList.subList(m_topCount, m_dataList.size()).clear();
    }

    // Returns the view to the first row; for SQL tables this also prefetches SQL text for up to
    // ten rows.
    setIndexOfFirstVisibleRow(0);
  }

  public Interval getInterval()
  {
    // The window over which wait frequencies are summed, passed to the user-name lookup and to the
    // wait-details link.
    return m_interval;
  }
  public void setInterval(Interval interval)
  {
    m_interval = interval;
  }
  
  /**
   * Overview mode gives a fixed top-sessions or top-SQL title. Session tables in CPU mode give the
   * working-sessions title. Every other case formats a per-wait-class message. The casts require
   * the parent bean to be a HistMultiTabActivityBean.
   */
  public String getHeader()
  {
    String bundleID = null;
    ResourceBundle msgs = ResourceBundle.getBundle(DBMsg.class.getName(), m_parentBean.getLocale());

    if (OraTypeId.SESSION.equals(m_actionableType) || OraTypeId.SESSION_CDB.equals(m_actionableType))
    {
      // Top Sessions
      if (((HistMultiTabActivityBean) m_parentBean).isOverview())
        return msgs.getString("TOP_SESSIONS_HEADER");

      // Top working sessions (CPU)
      if (((HistMultiTabActivityBean) m_parentBean).isCpu())
        return msgs.getString("TOP_WORKING_SESSIONS");

      // Non-overview, non-CPU session tables fall through to the per-class pattern formatted
      // below.
      bundleID = "WAIT_EVENTS_SESS_FOR_CLASS";
    }
    else
    {
      // Top SQL
      if (((HistMultiTabActivityBean) m_parentBean).isOverview())
        return msgs.getString("TOP_SQL_HEADER");

      bundleID = "WAIT_EVENTS_SQL_FOR_CLASS";
    }

    // The fixed titles come from the DBMsg bundle, but the per-class pattern comes from
    // getBundle(). The parent's wait class fills the pattern's single argument.
    return MessageFormat.format((getBundle()).getString(bundleID), 
                                ((HistMultiTabActivityBean) m_parentBean).getWaitClass());
  }

  public int getColumnCount()
  {
    // Session tables show four columns: activity, session id, user and program.
    return ((OraTypeId.SESSION.equals(m_actionableType) || OraTypeId.SESSION_CDB.equals(m_actionableType)) ? 4 : super.getColumnCount());
  }
  public int getRowCount()
  {
    // Returns 0 rather than the list size only when the list is empty; the two agree otherwise.
    return _isDataAvailable() ? 
             m_dataList.size() : 0;
  }
  public int getSampleCount()
  {
    return m_sampleCount;
  }
  public void setSampleCount(int sampleCount)
  {
    m_sampleCount = sampleCount;
  }
  public String getSampleCountMessage()
  {
    // The count is boxed so MessageFormat can substitute it; before any load this shows the
    // initial -1.
    return MessageFormat.format((getBundle()).getString("TOTAL_SAMPLE_COUNT"), new Integer(m_sampleCount));
  }

  /**
   * Orders two rows on m_columnIndex and m_ascending, which _doSort sets before sorting. The
   * activity column compares total counts for any type. Other columns compare session or SQL
   * fields. If either row's first wait fails the instanceof test, including a null, the rows
   * compare as equal.
   */
  public int compare(Object o1, Object o2)
  {
    int comp = 0;
    AshKeyAndData a1 = (AshKeyAndData) o1;
    AshKeyAndData a2 = (AshKeyAndData) o2;

    if (a1.getFirstActionableWait() instanceof OraActionableWait && a2.getFirstActionableWait() instanceof OraActionableWait)
    {
      OraActionableWait w1 = a1.getFirstActionableWait();
      OraActionableWait w2 = a2.getFirstActionableWait();
      Comparable c1 = null;
      Comparable c2 = null;

      if (m_columnIndex == ACTIVITY_COLUMN)
      {
        // The total count covers all waits in the row, which is also what the activity bar length
        // reflects.
        c1 = new Integer(a1.getTotalCount());
        c2 = new Integer(a2.getTotalCount());
      }
      else if (OraTypeId.SESSION.equals(m_actionableType) || OraTypeId.SESSION_CDB.equals(m_actionableType))
      {
        switch (m_columnIndex)
        {
          case SESSION_ID_COLUMN:
            // The session key is parsed to Long so ids sort numerically: "9" before "10", whereas
            // string order would put "10" first. If parsing throws, the raw key is kept.
            c1 = w1.getActionable().getKey()[0];
            c2 = w2.getActionable().getKey()[0];
            try
            {
              c1 = new Long(c1.toString());
            }
            catch (Exception e) // do nothing
            {}
            try
            {
              c2 = new Long(c2.toString());
            }
            catch (Exception e)
            {}
            break;
          case USERNAME_COLUMN:
            c1 = ((OraSession) w1.getActionable()).getUser();
            c2 = ((OraSession) w2.getActionable()).getUser();
            break;
          case PROGRAM_COLUMN:
            c1 = ((OraSession) w1.getActionable()).getProgram();
            c2 = ((OraSession) w2.getActionable()).getProgram();
            break;
          // An unknown column leaves both values null, so the comparison yields 0;
          // Collections.sort is stable, so the existing order is kept.
          default:
            break;
        }
      }
      else
      {
        switch (m_columnIndex)
        {
          case SQL_ID_COLUMN:

            // With no actionable the rows are resources, so the key column compares the
            // resource full name instead of the actionable key.
            if (w1.getActionable()==null)
            {
                c1 = w1.getResource().getFullName();
                c2 = w2.getResource().getFullName();    
            }
            else
            {
                c1 = w1.getActionable().getKey()[0];
                c2 = w2.getActionable().getKey()[0];
            }

            break;
          case SQL_OPCODE_COLUMN:
            // Rows sort alphabetically by resolved command name, or by the opcode text where no
            // name resolves, not by numeric opcode.
            c1 = _getCommandName(((OraSQL) w1.getActionable()).getSqlOpcode());
            c2 = _getCommandName(((OraSQL) w2.getActionable()).getSqlOpcode());
            break;
          default:
            break;
        }
      }

      // Nulls rank lowest: null against null is 0, a value against null is 1, and null against a
      // value is -1. Ascending order puts nulls first; the negation below puts them last when
      // descending.
      if (c2 == null)
      {
        comp = c1 == null ? 0 : 1;
      }
      else if (c1 == null)
      {
        comp = -1;
      }
      else
      {
        comp = c1.compareTo(c2);
      }
    }

    // Descending order is produced by negating the comparison rather than by reversing the list.
    return (m_ascending ? comp : -comp);
  }

  /** Performs the sorting of the table on a particular column. */
  protected boolean _doSort(int columnIndex,
                            boolean ascending)
  {
    // With fewer than two rows nothing is stored or sorted and false is returned, so m_columnIndex
    // and m_ascending keep their previous values.
    boolean resorted = false;

    if (m_dataList.size() > 1)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
      // Passing this as the comparator is why m_columnIndex and m_ascending are assigned first;
      // compare reads them on every call.
      Collections.sort(m_dataList, this);
      resorted = true;
    }
    return (resorted);
  }

  /** Retrieves the URL for a row in the table, according to the type of the actionable */
  public String getUrlAt(int rowIndex,
                         int columnIndex)
  {
    // Links to SQL details, user details or session details depending on the
    // column; otherwise there is no URL.
    String URL = null;

    // The SQL link carries the hash value plus the master and detail windows as epoch-millisecond
    // strings; any missing bound is passed as null.
    if ((columnIndex == SQL_ID_COLUMN) && (OraTypeId.SQL.equals(m_actionableType)))
    {
      OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
      String sqlHash  = ((OraSQL) wait.getActionable()).getHashValue();
      HistMultiTabActivityBean parentBean = (HistMultiTabActivityBean) m_parentBean;
      TimeInterval masterInterval = parentBean.getTimeInterval();
      String masterStartTimeStr = null;
      String masterEndTimeStr   = null;

      if (masterInterval != null)
      {
        // Only masterInterval is null-checked; its inner interval is read directly here.
        Timestamp masterStartTime = masterInterval.getInterval().getStartTime();
        Timestamp masterEndTime   = masterInterval.getInterval().getEndTime();

        if (masterStartTime != null)
        {  
          masterStartTimeStr = Long.toString(masterStartTime.getTime());
        }
        if (masterEndTime != null)
        {  
          masterEndTimeStr   = Long.toString(masterEndTime.getTime());
        }
      }

      Interval detailInterval = parentBean.getDetailInterval();
      String   detailStartTimeStr = null;
      String   detailEndTimeStr   = null;

      if (detailInterval != null)
      {
        Timestamp detailStartTime = detailInterval.getStartTime();
        Timestamp detailEndTime   = detailInterval.getEndTime();

        if (detailStartTime != null)
        {
          detailStartTimeStr = Long.toString(detailStartTime.getTime());
        }
        if (detailEndTime != null)
        {  
          detailEndTimeStr   = Long.toString(detailEndTime.getTime());
        }
      }
 
      URL = LinkingUtil.getSQLDetailsURL10g(parentBean.getContextPath(), 
                                            parentBean.getTargetName(), 
                                            parentBean.getTargetType(),
                                            sqlHash,
                                            null,
                                            "HIST_CUST",
                                            masterStartTimeStr,
                                            masterEndTimeStr,
                                            detailStartTimeStr,
                                            detailEndTimeStr,
                                            null,
                                            "2");
    }
    else if ((columnIndex == USERNAME_COLUMN) && (OraTypeId.SESSION.equals(m_actionableType) || OraTypeId.SESSION_CDB.equals(m_actionableType)))
    {
      // If there is a user, construct the URL to display the user details.
      OraSession session = (OraSession) ((OraActionableWait) m_dataList.getAshData(rowIndex)).getActionable();

      // A dropped user gets no link, matching the DROPPED_USER text shown in that cell.
      if (session.userExists())
      {
        String contextPath = m_parentBean.getContextPath();
        String targetName  = m_parentBean.getTargetName();
        String targetType  = m_parentBean.getTargetType();
        String waitClass   = ((HistMultiTabActivityBean) m_parentBean).getWaitClass();
        // The user page receives a wait-details tab URL for the same wait class and interval,
        // built first and passed as one argument.
        URL = LinkingUtil.getViewUserURL(contextPath, targetName, targetType, session.getUser(), LinkingUtil.getWaitDetailsTabURL(contextPath, targetName, targetType, waitClass, null, m_interval));
      } 
    }

    // This is a separate if rather than else-if. Because SESSION_ID_COLUMN and SQL_ID_COLUMN are
    // both 1, the type checks keep this branch and the SQL branch from both firing.
    if ((columnIndex == SESSION_ID_COLUMN) && (OraTypeId.SESSION.equals(m_actionableType) || OraTypeId.SESSION_CDB.equals(m_actionableType)))
    {
      OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
      String sid      = ((OraSession) wait.getActionable()).getId();
      String serialNo = ((OraSession) wait.getActionable()).getSerialNo();
      HistMultiTabActivityBean parentBean = (HistMultiTabActivityBean) m_parentBean;
      TimeInterval masterInterval = parentBean.getTimeInterval();

      // A session link is built only when both master bounds exist, the wait chart exists and the
      // connection reports version 10.0 or higher; otherwise the URL stays null.
      if ((masterInterval != null) && (masterInterval.getInterval() != null))
      {
        Timestamp masterStartTime = masterInterval.getInterval().getStartTime();
        Timestamp masterEndTime   = masterInterval.getInterval().getEndTime();

        if ((masterStartTime != null) && (masterEndTime != null))
        {
          WaitEventAreaChart waitEventAreaChart = ((HistMultiTabActivityBean) m_parentBean).getWaitAreaChart();
          long leftTime = 0, rightTime = 0;

          if (waitEventAreaChart != null)
          {
            // Each slider position is unboxed separately; a missing slider is sent as null rather
            // than as the 0 default.
            if (waitEventAreaChart.getSliderLeft() != null)
              leftTime  = (Long) waitEventAreaChart.getSliderLeft();

            if (waitEventAreaChart.getSliderRight() != null)
              rightTime = (Long) waitEventAreaChart.getSliderRight();

            if (m_parentBean.getConnection().isVersionEqualOrHigher("10.0"))
            {
              URL = LinkingUtil.getSessionDetailsHistoricalURL(m_parentBean.getContextPath(),
                                                               "/console/database/instance/sessionDetails",
                                                               "doLoad",
                                                               m_parentBean.getTargetName(),
                                                               m_parentBean.getTargetType(),
                                                               sid,
                                                               serialNo,
                                                               "waitDetails",
                                                               "2",
                                                               Long.toString(masterStartTime.getTime()),
                                                               Long.toString(masterEndTime.getTime()),
                                                               waitEventAreaChart.getSliderLeft() == null ? null
                                                                                                          : String.valueOf(leftTime),
                                                               waitEventAreaChart.getSliderRight() == null ? null
                                                                                                           : String.valueOf(rightTime));
            }
          }
        }
      }
    }

    return (URL);
  }

  /**
   * Returns the row's SQL only for SQL tables and null for all others; rowIndex is not
   * range-checked here.
   */
  public OraSQL getOraSQLAt(int rowIndex)
  {
     if (OraTypeId.SQL.equals(m_actionableType))
     {
         OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
         return (OraSQL) wait.getActionable();
     }

     return null;
  }

  /** Retrieves the value for the corresponding row and column. */
  public Object getDataAt(int rowIndex,
                          int columnIndex)
  {
    String data = null;

    if (_isDataAvailable() && (0 <= rowIndex) && (rowIndex < m_dataList.size()))
    {
      OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);

      if (OraTypeId.SESSION.equals(m_actionableType) || OraTypeId.SESSION_CDB.equals(m_actionableType))
      {
        OraSession session = (OraSession) wait.getActionable();
        switch (columnIndex)
        {
          case SESSION_ID_COLUMN:
            data = session.getId();
            break;
          case USERNAME_COLUMN:
            // The bundle is looked up on each call so the fallback text follows the parent bean's
            // current locale.
            ResourceBundle b = ResourceBundle.getBundle(DBMsg.class.getName(), m_parentBean.getLocale());
            data = session.userExists() 
                     ? session.getUser() : b.getString("DROPPED_USER");
            break;
          case PROGRAM_COLUMN:
            data = session.getProgram();
            break;
          default:
            break;
        }
      }
      else
      {
        OraActionable actionable = wait.getActionable();
        switch (columnIndex)
        {
          case SQL_ID_COLUMN:

            // Rows without an actionable are resource rows and show the resource's full name in
            // the key column.
            if (actionable!=null)
            {
                data = actionable.getKey()[0]; 
            }
            else
            {
                data = wait.getResource().getFullName();
            }

            break;
          case SQL_OPCODE_COLUMN:
            // This cast holds only when the row's actionable is an OraSQL, which is the case for
            // SQL tables.
            OraSQL sql = (OraSQL) wait.getActionable();
            data = _getCommandName(sql.getSqlOpcode());
            break;
          default:
            break;
        }
      }
    }
    return data;
  }

  /**
   * Any exception from the resolver, including a NumberFormatException for a non-numeric opcode,
   * falls back to the opcode text. A null opcode therefore yields the string "null" through
   * String.valueOf(Object).
   */
  private String _getCommandName(String sqlOpcode)
  {
    String commandName = null;

    // first try to resolve it with the value resolver
    try
    {
      commandName = ValueResolver.getValueResolver(m_parentBean.getConnection()).getSqlCommandName(Integer.valueOf(sqlOpcode));
    }
    catch (Exception e) // oops, let's go on
    {}

    // fall back to just displaying the opcode
    if (commandName == null)
    {
      commandName = String.valueOf(sqlOpcode);
    }

    return commandName;
  }

  /**
   * Item 1 returns the activity percentage as text. Any other item returns a stacked bar with one
   * segment per wait in the row, colored from the parent's chart color table. A non-null useColor
   * paints every segment that color and suppresses the drill-down links.
   */
  public Object getDataAt(int rowIndex,
                          int columnIndex,
                          int itemIndex,
                          Color useColor)
  {
    // Default Values
    String data = null;
    Object sampleData = null;

    // If data exists, then process the method.  Otherwise, just return null.
    if (_isDataAvailable() && (0 <= rowIndex) && (rowIndex < m_dataList.size()))
    {
      // Item 1 is the activity percentage text.
      if (itemIndex == 1)
      {
        // Percentage of the total sample count.
        int count = m_dataList.getCount(rowIndex);

        // Set the activity formatting.
        NumberFormat nf = DecimalFormat.getInstance(m_parentBean.getLocale());
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(2);
        // For example, 30 samples out of 120 formats as "25", and 7 out of 30 as "23.33", with at
        // most two fraction digits in the parent's locale.
        sampleData = data = nf.format((count * 100.0) / m_sampleCount);

        // Return the sample data and leave the method.
        return (sampleData);
      }

      // Otherwise build the legend and data for the bar chart.
      ArrayList chartData = new ArrayList();
      ArrayList waitEvents = new ArrayList();
      double totalWaitCount = 0; // accumulates the total wait count 
      // These are the individual waits grouped under the row; their order fixes the segment,
      // legend and color-chip order below.
      ArrayList ashDataList =
        m_dataList.getAshDataList(rowIndex);

      // Walk through the list of data, adding the wait events and frequency values
      for (int i = 0; i < ashDataList.size(); i++)
      {
        OraActionableWait wait = (OraActionableWait) ashDataList.get(i);
        // Legend entries, segment values and the running total are appended in the same pass, so
        // index i refers to the same wait in each list.
        waitEvents.add(new ChartLegendEntry(wait.getEvent(), null, null));
        chartData.add(new Double(wait.getFrequency(m_interval).getSum()));
        totalWaitCount += wait.getFrequency(m_interval).getSum();
      }

      // Create the double array for the chart from the ArrayList of Doubles just created.
      double[] cigarData = new double[chartData.size()];
      for (int i = 0; i < cigarData.length; i++)
      {
        cigarData[i] = ((Double)chartData.get(i)).doubleValue();
      }

      // Add the double array to an ArrayList used as input to the StackedCigar class.
      ArrayList cigarList = new ArrayList(1);
      // The bar is built from a single data row, which getCigar(0) later returns.
      cigarList.add(cigarData);

      String[] colorChips = new String[cigarData.length];
      
      // The master color map is looked up by event name and, in overview mode, by an Integer
      // wait-class index.
      HashMap colorMap = ((HistMultiTabActivityBean) m_parentBean).getMasterChartColors();

      // Retrieve the color table from the area chart.
      ArrayList colorTable = null;
      // SMActivityDetails parents keep their colors on the activity details chart; all other
      // parents use the wait area chart.
      if( m_parentBean instanceof SMActivityDetails )
          colorTable= ((ActivityDetailsAreaChart)((SMActivityDetails)m_parentBean).getActivityDetailsChart()).getWaitColorsTable();
      else
          colorTable = ((HistMultiTabActivityBean) m_parentBean).getWaitAreaChart().getWaitColorsTable();

      int colorChipIndex = 0;
      EmChartImageMapItem[][] segmentDescriptors =
        new EmChartImageMapItem[1][cigarData.length];

      boolean isOverview = ((HistMultiTabActivityBean) m_parentBean).isOverview();

      for (int i = 0; i < ashDataList.size(); i++)
      {
        Color color = null;
        OraActionableWait wait = (OraActionableWait) ashDataList.get(i);
        double count = wait.getFrequency(m_interval).getSum();
        String eventName = wait.getEvent();
        Integer mapIndex = null;
        
        // A forced color wins; otherwise the color comes from the master area chart.
        Integer colorIndex;
        
        // In the overview the color is determined by the class of the wait.
        int classIdx = -1;
        // In overview mode the wait's class index is looked up first, so waits of one class share
        // a color.
        if(isOverview)
        {
            classIdx = AshHelper.getWaitStateIndexForClass(eventName);
            mapIndex = (Integer)colorMap.get(new Integer(classIdx));
        }
        
        if (useColor != null)
          color = useColor;
        else
        {
          // The color is chosen by priority: the class mapping, then the event's own mapping, then
          // position i in the color table.
          colorIndex = (Integer)colorMap.get(eventName);
          if(mapIndex != null)
            color = (Color)colorTable.get(mapIndex);
          else if (colorIndex != null)
            color = (Color)colorTable.get(colorIndex);
          else
            color = (Color)colorTable.get(i);
        } 

        colorChips[colorChipIndex] =
            ChartColorTable.getDefault().getColorChip(color);

        // Set up both the drill-down URL and the text for the tooltip.
        String mouseoverText = eventName + " (" +
          String.valueOf(_formatData((count * 100) /
                                     m_sampleCount)) + "%)";
        // Links are attached only when no forced color is in use; forced-color segments carry only
        // the tooltip.
        if (useColor == null)
        {
          String url = null;

          // Class-level tables link to service activity for service parents, or otherwise to
          // historic wait details. The slider range is included only when both slider values are
          // Longs.
          if (m_classLevel)
          {
            WaitEventAreaChart chart = ((HistMultiTabActivityBean) m_parentBean).getWaitAreaChart();

            if (m_parentBean instanceof ServiceActivityDetails)
            {
              String service = ((ServiceActivityDetails) m_parentBean).getService();

              if (chart.getSliderLeft() instanceof Long &&
                  chart.getSliderRight() instanceof Long)
              {
                url = LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(),
                                                        m_parentBean.getTargetName(),
                                                        m_parentBean.getTargetType(),
                                                        eventName,
                                                        service,
                                                        ((HistMultiTabActivityBean) m_parentBean).getTabName(),
                                                        "HIST_CUST",
                                                        ((Long)chart.getSliderLeft()).longValue(),
                                                        ((Long)chart.getSliderRight()).longValue());
              }
              else
              {
                url = LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(),
                                                        m_parentBean.getTargetName(),
                                                        m_parentBean.getTargetType(),
                                                        eventName,
                                                        service,
                                                        ((HistMultiTabActivityBean) m_parentBean).getTabName(),
                                                        "HIST_CUST");
              }      
            }
            else
            {
              if (chart.getSliderLeft() instanceof Long &&
                  chart.getSliderRight() instanceof Long)
              {
                url = LinkingUtil.getWaitDetailsHistoricURL(m_parentBean.getContextPath(), 
                                                        m_parentBean.getTargetName(),
                                                        m_parentBean.getTargetType(), 
                                                        eventName,
                                                        ((HistMultiTabActivityBean) m_parentBean).getTimeInterval().getInterval(),
                                                        ((HistMultiTabActivityBean) m_parentBean).getTabName(),
                                                        ((Long)chart.getSliderLeft()).longValue(),
                                                        ((Long)chart.getSliderRight()).longValue());
              }
              else
              {  
                url = LinkingUtil.getWaitDetailsHistoricURL(m_parentBean.getContextPath(), 
                                                        m_parentBean.getTargetName(),
                                                        m_parentBean.getTargetType(), eventName,
                                                        ((HistMultiTabActivityBean) m_parentBean).getTimeInterval().getInterval());
              }
            }
          }
          else if ((m_parentBean instanceof ServiceActivityDetails) || ((m_parentBean instanceof SMActivityDetails)))
          {
            url = null;
          }
          else
          {
            // All other parents link each segment to that event's wait histogram.
            url = LinkingUtil.getWaitHistogramURL(m_parentBean.getContextPath(),
                                                  m_parentBean.getTargetName(),
                                                  m_parentBean.getTargetType(),
                                                  eventName);
          }

          segmentDescriptors[0][colorChipIndex++] = new EmChartImageMapItem(mouseoverText, url);
        }
        else
        {
          segmentDescriptors[0][colorChipIndex++] = new EmChartImageMapItem(mouseoverText, null);
        }
      }

      // Now that data has been collected, format a bar chart and return the data.
      StackedCigar cigar = new StackedCigar(cigarList);
      cigar.setColumns(waitEvents);
      cigar.setSegmentColorChips(colorChips);
      // The width scales the row against the busiest row. A row totalling 40 against a maximum of
      // 80 gives 75, the busiest row gets 150, and the int cast truncates.
      cigar.setColumnWidth(((int) ((150.0 * totalWaitCount) /
                                   (m_dataList.getMaximumCount()))));
      cigar.setLegendLabel("dummy");
      cigar.setSegmentDescriptors(segmentDescriptors);
      sampleData = cigar.getCigar(0);
    }

    return (sampleData);
  }

  /**
   * In the "CPU Used" wait class every segment is drawn in the CPU color, which also leaves the
   * segments without links.
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
      Object data = null;

      // In the 'CPU Used' panel the bars use the CPU color.
      if ("CPU Used".equals(((HistMultiTabActivityBean) m_parentBean).getWaitClass()))
      {
        data = getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
      }
      else
      {
        data = getDataAt(rowIndex, columnIndex, itemIndex, null);
      }

      return data;
  }
  
  //Overriding of the function in the parent class BaseActivityDetailsTable
  protected boolean _isDataAvailable()
  {
    // Data is present exactly when the list has at least one row.
    return m_dataList.size() > 0;
  }

  /**
   * Returns the key-column header: the SID label for sessions, the SQL hash label for SQL, and the
   * object name label for any other type. The initial "---" is always overwritten.
   */
  protected String getColumnNameForKey()
  {
    String columnNameForKey = "---";
    if (OraTypeId.SESSION.equals(m_actionableType) || OraTypeId.SESSION_CDB.equals(m_actionableType))
    {
      columnNameForKey = getBundle().getString("LOCK_SID");
    }
    else if (OraTypeId.SQL.equals(m_actionableType))
    {
      columnNameForKey = getBundle().getString("SQL_HASH");
    }
    else
    {
      columnNameForKey = getBundle().getString("LOCK_OBJECT_NAME");
    }
    return columnNameForKey;
  }

  /**
   * Treats any two events as equal; row order in this table comes only from compare.
   */
  protected int _compareEvents
  (Object e1, Object e2, boolean ascending, int columnIndex)
  {
    return 0;
  }

  /**
   * A null type is ignored and the previous type kept. Sessions get four columns, with the sort
   * status reset and the activity column marked descending. SQL gets three columns. Any other type
   * only updates m_actionableType, leaving the column arrays as they were.
   */
  public void setActionableType(OraTypeId actionableType)
  {
    // Save the actionable type, and set up the column names and widths
    // for 'SESSION' and 'SQL' actionables.
    if (actionableType != null)
    {
      m_actionableType = actionableType;

      if (OraTypeId.SESSION.equals(actionableType) || OraTypeId.SESSION_CDB.equals(m_actionableType))
      {
        // One type code per column, kept in step with the four names below.
        m_columnTypes = new int[] {103, 100, 100, 0};
        m_columnNames = new String[] {getBundle().getString("ACTIVITY_PER"), getBundle().getString("LOCK_SID"),
                                      getBundle().getString("USR_NAME"), getBundle().getString("TS_PROGRAM")};
        m_columnIndex = (OraTypeId.SESSION.equals(m_actionableType) || OraTypeId.SESSION_CDB.equals(m_actionableType)) ? ACTIVITY_COLUMN : ACTIVITY_COLUMN;

        // The default sort is descending.
        m_ascending = false;

        int COLUMN_COUNT = getColumnCount();

        m_sortingStatus = new int[COLUMN_COUNT];

        for (int columnI = 0; columnI < COLUMN_COUNT; columnI++)
        {
          m_sortingStatus[columnI] = 1;
        }

        // Marks the activity column descending (3) so the header state agrees with the default
        // sort applied later in setActionableWaits.
        m_sortingStatus[m_columnIndex] = m_ascending ? 2 : 3;
      }
      else if (OraTypeId.SQL.equals(actionableType))
      {
        m_columnTypes = new int[] {103, 100, 0};
        // getColumnNameForKey reads m_actionableType, so it must run after the assignment above to
        // get the SQL hash label.
        m_columnNames = new String[] {getBundle().getString("ACTIVITY_PER"),
                                      getColumnNameForKey(), getBundle().getString("SQL_TYPE")};
      }
    }
    return;
  }

  /**
   * Falls back to the resource's type id when the wait has no actionable.
   */
  private void _determineActionableType(OraActionableWait actionableWait)
  {
    OraActionable actionable = actionableWait.getActionable();
    if (actionable != null)
        setActionableType(actionable.getTypeId());      
    else
        setActionableType(actionableWait.getResource().getTypeId());
  }

  /**
   * Collects every row's user id as a long, resolves all of them in one call over m_interval, and
   * writes the names back by position. A non-numeric user id throws NumberFormatException out to
   * setActionableWaits.
   */
  protected void _getUserNames() 
  {
    // Gather up all of the user Ids to the user id list.
    long userIds[] = new long[m_dataList.size()];

    for (int listIdx = 0; listIdx < m_dataList.size(); listIdx++)
    {
      OraSession session = (OraSession) ((OraActionableWait) m_dataList.getAshData(listIdx)).getActionable();
      userIds[listIdx] = Long.parseLong(session.getUserId());
    }
    // Look up the user names for the ids.
    String userNames[] = (((DBHistoricalObject) m_parentBean).getInstance()).userNamesFromUserIds(userIds, m_interval);
    // Set the user name in every actionable.
    for (int listIdx = 0; listIdx < m_dataList.size(); listIdx++)
    {
      OraSession session = (OraSession) ((OraActionableWait) m_dataList.getAshData(listIdx)).getActionable();
      // userNames[i] is taken to belong to userIds[i], so the lookup must return names in the same
      // order as the ids.
      session.setUser(userNames[listIdx]);
    }
  }

  /**
   * Must be set before setActionableWaits, because the user-name lookup is decided there; the flag
   * also selects the bar links.
   */
  public void setClassLevel(boolean isClassLevel)
  {
    m_classLevel = isClassLevel;
  }

  /**
   * For SQL tables with feature 0 enabled, the key cell's tooltip is the statement text from the
   * value resolver, or an empty string if the lookup throws. Every other case defers to the
   * parent.
   */
  public String getShortDescAt(int rowIndex, int columnIndex)
  {

    if(!m_parentBean.getConnection().isFeatureEnabled(0))
    {
        return super.getShortDescAt(rowIndex, columnIndex);
    }

    if (OraTypeId.SQL.equals(m_actionableType))
    {
        if (columnIndex==SQL_ID_COLUMN)
        {
            String sql_id = (String) getDataAt(rowIndex, SQL_ID_COLUMN);
            try
            {
                return _getValueResolver().getSqlText (sql_id);
            }
            catch (Exception e)
            {
                // fall back to an empty description
                return ("");
            }
        }
    }

    return super.getShortDescAt(rowIndex, columnIndex);
  }

  /**
   * After moving the view, SQL tables prefetch text for up to ten rows from index. For example, 25
   * rows from index 20 fetch 5 ids, index 0 fetches 10, and index 30 gives -5 and returns early.
   */
  public void setIndexOfFirstVisibleRow (int index)
  {
    super.setIndexOfFirstVisibleRow(index);

    if(!m_parentBean.getConnection().isFeatureEnabled(0))
    {
        return;
    }

    if (!OraTypeId.SQL.equals(m_actionableType))
    {
        return;
    }

    // Prefetch the SQL text for up to 10 rows starting at the first visible row.
    int sql_count = getRowCount() - index;

    if (sql_count > 10)
    {
        sql_count = 10;
    }

    // A first row at or beyond the row count leaves nothing to fetch.
    if (sql_count <= 0)
    {
        // nothing to prefetch
        return;
    }

    String sqlIdArray[] = new String[sql_count];
    for (int i = 0; i < sql_count; i++)
    {
        // The ids are read through getDataAt, which already handles the row range and the
        // resource-name fallback.
        sqlIdArray[i] = (String) getDataAt(index + i, SQL_ID_COLUMN);
    }

    try
    {
        _getValueResolver().initSqlText (sqlIdArray, false);
    }
    catch (Exception ignore)
    {
        // prefetch failures are ignored
    }
  }

  /**
   * The resolver is obtained per call for the parent bean's current connection.
   */
  protected ValueResolver _getValueResolver() throws Exception
  {
    return ValueResolver.getValueResolver(m_parentBean.getConnection());    
  }

  /**
   * Rows of the table; each entry groups the waits of one actionable or resource, with counts
   * summed over m_interval.
   */
  protected AshDataList m_dataList;
  protected Interval m_interval;
  /**
   * Decides the column layout, header, cell contents and links; set from the first loaded wait.
   */
  protected OraTypeId m_actionableType;
  /**
   * The current sort column and direction; compare reads both, so they must hold the intended
   * values before Collections.sort runs.
   */
  protected int m_columnIndex;
  protected boolean m_ascending;
  
  /**
   * Enables the user-name lookup for sessions and the class-level drill-down links on bar
   * segments.
   */
  protected boolean m_classLevel = false;
  
  /**
   * The maximum row count kept after sorting; -1 keeps every row.
   */
  protected int m_topCount = -1;

  // Static final IDs that define the column numbers for lookup.
  private static final int ACTIVITY_COLUMN = 0;
  /**
   * SESSION_ID_COLUMN and SQL_ID_COLUMN share index 1, so every use checks m_actionableType before
   * treating column 1 as one or the other.
   */
  private static final int SESSION_ID_COLUMN = 1;
  private static final int USERNAME_COLUMN = SESSION_ID_COLUMN + 1;
  private static final int PROGRAM_COLUMN = USERNAME_COLUMN + 1;
  // The SQL ID column is also the Lock/Resources column
  private static final int SQL_ID_COLUMN = 1;
  private static final int SQL_OPCODE_COLUMN = 2;
}
