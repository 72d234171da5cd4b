package oracle.sysman.emo.perf.bean.instAct;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBHistoricalTwoDDataSource;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;

public class InstanceActivityHist extends DBHistoricalTwoDDataSource
{
  private ArrayList m_sysStatsData;
  private String m_errMessage;
  private boolean m_isDataAccessOk;
  
  private ResourceBundle m_resourceBundle;
  
  
//  *************************************************************************
//  *** VARIOUS TABLE COLUMNS
//  *************************************************************************
  private static final int NAME_COLUMN = 0;
  private static final int CURR_VAL_COLUMN = 1;
  private static final int DELTA_VAL_COLUMN = 2;
  private static final int RATE_VAL_COLUMN = 3;
  private static final int TRAN_VAL_COLUMN = 4;

  private static final int RATIO_COLUMN = 1;
  
  public void init(EMConnection conn) throws SQLException
  {
    super.init(conn);
    m_conn = conn;
  }
  
  public void initTable() throws SQLException
  {
    try
    {
      m_columnTypes = _setupColumnTypes();
      m_columnNames = _setupColumnNames();
      _setupSortingStatus();
    }
    catch (Exception e)
    {
      // A failed setup leaves m_isInitialized false, so doGetData skips the fetch and shows
      // m_errMessage.
      m_isInitialized = false;
      m_errMessage = e.toString();
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error(" - TopSqlHist.init failed with exception: " + e.toString());
    }
  }
  
//  *************************************************************************
//  *** SETUP COLUMN TYPES/NAMES
//  *************************************************************************
  private int[] _setupColumnTypes()
  {
    // 0 marks the text name column and 1 the numeric columns; the comparator depends on these
    // codes.
    int[] colTypes = { 0 /* name */, 1 /* current */, 1 /* delta */, 1 /* rate */, 1 /* tran */ };
    
    return colTypes;
  }
  
  private String[] _setupColumnNames()
  {
    ResourceBundle rb = _getResourceBundle();
    String[] colNames = 
    { 
      rb.getString("2301"/*SP_NAME*/),
      rb.getString("2304"/*SP_CURRENT_VALUE*/),
      rb.getString("2302"/*SP_VALUE_CHANGED*/),
      rb.getString("SP_PER_SECOND"),
      rb.getString("SP_PER_TRANSACTION")
    };
    
    return colNames;
  }
  
//  *************************************************************************
//  *** SETUP SORTING STATUS
//  *************************************************************************
  private void _setupSortingStatus()
  {
    m_sortingStatus = new int[getColumnCount()];
    for (int i=0;i < getColumnCount();i++) {
      m_sortingStatus[i] = 1;
    }
  }
  
  
  private String[] getAllStatNames() throws Exception 
  {
    // The v$sysstat names are read once per instance and cached; later calls reuse them without a
    // query.
    if (m_allStatNames != null) return m_allStatNames ;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try 
    {
      stmt = m_conn.prepareStatement("SELECT name FROM v$sysstat");
      rs = stmt.executeQuery();
      
      Vector statNamesVector = new Vector();
      
      while (rs.next())
      {
        statNamesVector.add(rs.getString(1));
      }
      
      m_allStatNames = new String[statNamesVector.size()] ;
      statNamesVector.copyInto( m_allStatNames ) ;
    } 
    catch (Exception e) 
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("InstanceActivityHist.initAllStatNames got error " + e.toString(), e);
      
      // The error is logged and rethrown so doGetData marks the data access as failed.
      throw e;
    } 
    finally 
    {
      JDBCUtil.close(stmt, rs);
    }

    return m_allStatNames;
  }
  

//  *************************************************************************
//  *** GET DATA METHODS
//  *************************************************************************
  public void doGetData() throws Exception  
  {
    initTable();
    
    // always set the table view point to the top
    setIndexOfFirstVisibleRow(0);
    
    /////// Draw table view
    m_rowNum = 0;
    m_sysStatsData = null;
    if (m_isInitialized && m_isIntervalValid)
    {
      try
      {
        // Choose bean properties for current throughput chart
        String[] statNames;

        // Any chart number outside 1 to 7, including THROUGHPUT_CHART_ALL, lists every statistic
        // in v$sysstat.
        switch (m_throughputChart)
        {
        case THROUGHPUT_CHART_CURSORS:
          statNames = SYSTAT_CURSORS;
          break;
        case THROUGHPUT_CHART_TRANSACTION:
          statNames = SYSTAT_TRANSACTION;
          break;
        case THROUGHPUT_CHART_SESSION:
          statNames = SYSTAT_SESSION;
          break;
        case THROUGHPUT_CHART_LOGICAL_IO:
          statNames = SYSTAT_LOGICAL_IO;
          break;
        case THROUGHPUT_CHART_PHYSICAL_IO:
          statNames = SYSTAT_PHYSICAL_IO;
          break;
        case THROUGHPUT_CHART_NET_IO:
          statNames = SYSTAT_NET_IO;
          break;
        case THROUGHPUT_CHART_TABLE:
          statNames = SYSTAT_TABLE;
          break;
        case THROUGHPUT_CHART_ALL:
          statNames = getAllStatNames();
          break;
        default:
          statNames = getAllStatNames();
          break;
        }
        
        m_rowNum = statNames.length;
        
        m_sysStatsData = new ArrayList(m_rowNum);
        
        IntervalDataSeries transSeries = m_oraInstance.getTransactions(m_timeInterval.getInterval());
        // Transactions over the whole interval, truncated to int; with 0 or fewer the
        // per-transaction column shows 0.
        int tran = (int)transSeries.getDiff();
        
        // Reset the start/end timestamps for the entire result set
        m_startTimestamp = null;
        m_endTimestamp = null;
      
        // Let's collect data from the bean properties
        for (int i=0;i < m_rowNum;i++) 
        {
          String statName = statNames[i];
          IntervalDataSeries statSeries = m_oraInstance.getStatistic(statName, m_timeInterval.getInterval());
          
          SysStatDataHolder dataHolder = new SysStatDataHolder();

          // Widen the start/end timestamps for the entire result set
          Timestamp[] allTimestamps = statSeries.getTimestamps();
          // The shown collection interval is widened to cover the earliest and latest timestamps
          // of every loaded series.
          if (allTimestamps != null && allTimestamps.length > 0)
          {
            if (m_startTimestamp == null || 
                m_startTimestamp.after(allTimestamps[0]))
              m_startTimestamp = allTimestamps[0];
            if (m_endTimestamp == null ||
                m_endTimestamp.before(allTimestamps[allTimestamps.length-1]))
              m_endTimestamp = allTimestamps[allTimestamps.length-1];
          }
          
          dataHolder.m_statName = statName;
          dataHolder.m_currValue = statSeries.getLatestValue();
          dataHolder.m_deltaValue = statSeries.getDiff();
          // NaN rates are replaced with _replaceNaNs so that formatting and sorting see plain
          // numbers.
          dataHolder.m_rateValue = _replaceNaNs(statSeries.getRate());
          if (tran > 0)
            dataHolder.m_tranValue = dataHolder.m_deltaValue / tran;
          else
            dataHolder.m_tranValue = 0d;
          
          // Add this data holder to our list
          m_sysStatsData.add(dataHolder);
        }

        m_isDataAccessOk = true;
        
      }
      catch (Exception e) 
      {
        m_isDataAccessOk = false;
        m_rowNum = 0;

        m_errMessage = e.toString();

        if (s_log.isEnabledFor(Log4jLevel.ERROR))
        {
          s_log.error(" - InstanceActivityHist.doGetData failed with exception: " + e.toString());
          new ExceptionLogger(s_log).logStackTrace(e);
        }
      }
    } // if (m_isInitialized && m_isIntervalValid) ...
    
    if (s_log.isEnabledFor(Log4jLevel.DEBUG))
      s_log.debug(" - InstanceActivityHist.doGetData num statement: " + m_rowNum);
  }


  private static boolean isCumulativeStat(String statName)
  {
    // Lazily built and not synchronized; concurrent first calls may each build the map, which is
    // harmless because the content is the same.
    if (m_cumulativeStatMap == null)
    {
      HashMap map = new HashMap(14);
      for (int i=0; i < m_cumulativeStat.length; i++)
        map.put(m_cumulativeStat[i], null);
      
      m_cumulativeStatMap = map;
    }

    return m_cumulativeStatMap.containsKey(statName);
  }
  
  public TwoDDataSource getTwoDUIDataSource() 
  {
    return this;
  }
  
  public String getNode()
  {
    if (m_isInitialized && m_isIntervalValid && m_isDataAccessOk)
      return "okNode";
    
    return "errNode";
  }
  
  public String getHeader()
  {
    return _getResourceBundle().getString("TOP_SQL_HEADER");
  }
  
  public String getNoData()
  {
    return m_errMessage;
  }
  
  public String getCollectionInterval() 
  { 
    String startTime = NLSUtil.getFormattedDate(getLocale(), m_startTimestamp);
    String endTime = NLSUtil.getFormattedDate(getLocale(), m_endTimestamp);
    
    MessageFormat mf = new MessageFormat(
                               _getResourceBundle().getString("TIME_INTERVAL_DESC"));
    String[] args = { startTime, endTime};
    
    return mf.format(args);
  }
  
  public Date getStartDate() 
  {
    // With no loaded data the start and end default to the current time.
    return (m_startTimestamp == null) ? new Date() : m_startTimestamp;
  }
  
  public Date getEndDate() 
  {
    return (m_endTimestamp == null) ? new Date() : m_endTimestamp;
  }
  
  public Object getDataAt(int rowIndex, int columnIndex) 
  {
    SysStatDataHolder dataHolder = (SysStatDataHolder)m_sysStatsData.get(rowIndex);
    
    return _getDataAt(dataHolder, columnIndex);
  }
  
  private String _getDataAt(SysStatDataHolder dataHolder, int columnIndex)
  {
    String item = null;
    
    switch (columnIndex)
    {
    case NAME_COLUMN:
      item = dataHolder.m_statName;
      break;
      
    case CURR_VAL_COLUMN:
      item = String.valueOf(formatDoubleToLong(dataHolder.m_currValue));
      break;
      
    case DELTA_VAL_COLUMN:
      item = String.valueOf(formatDoubleToLong(dataHolder.m_deltaValue));
      break;
      
    case RATE_VAL_COLUMN:
      NumberFormat nf = (NumberFormat)m_sysstatChart.getYAxisLabelFormat();
      item = nf.format(dataHolder.m_rateValue);
      break;
      
    case TRAN_VAL_COLUMN:
      nf = (NumberFormat)m_sysstatChart.getYAxisLabelFormat();
      item = nf.format(dataHolder.m_tranValue);
      break;
      
    default:
      if (s_log.isEnabledFor(Log4jLevel.DEBUG))
        s_log.debug(" - InstanceActivityHist.getDataAt columnIndex " + columnIndex);
    }
    
    return item;
  }
  
  private static long formatDoubleToLong(double val)
  {
    // Rounds half up to the nearest long, for example 2.5 to 3 and -2.5 to -2.
    return Math.round(val);
  }

  public void sort(int columnIndex, boolean ascending)
  {
    // A column still in the unsorted state (1) is always sorted descending first, whatever the
    // caller passed.
    if (m_sortingStatus[columnIndex] == 1)
      ascending = false;
    
    // Rows are compared through their displayed strings, so numeric columns sort by their
    // formatted values.
    Collections.sort(m_sysStatsData, new InstanceActivityHist.RowComparator(columnIndex, ascending));

    /////// Modify sorting status
    // - All columns are sortable (1), other than those where sorting is not allowed (0);
    // - Those sorted columns are re-set to be sortable;
    // - Current sorted column is set to either ascending (2) or descending (3).
    for (int i=0; i < m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] != 0)
        m_sortingStatus[i] = 1;
    }
    // Status codes: 0 means not sortable, 1 sortable, 2 sorted ascending, 3 sorted descending.
    m_sortingStatus[columnIndex] = (ascending) ? 2 : 3;
  }
  
  private ResourceBundle _getResourceBundle()
  {
    if (m_resourceBundle == null)
      m_resourceBundle = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    
    return m_resourceBundle;
  }
  
//  *************************************************************************
//  ***  INITIALIZATION RUN WHEN THE PAGE IS LOADED
//  *************************************************************************
  public void initSysstatChart() throws SQLException
  {
    if (!m_isIntervalValid) return;
    
    Exception ex = null;

    // Create new lists
    ArrayList times = new ArrayList();
    ArrayList values = new ArrayList();
    ArrayList names = new ArrayList ();
    
    // Choose bean properties for current throughput chart
    String[] wantedStats, wantedStatNames;
    switch (m_throughputChart)
    {
    // Cases 1 to 7 match the THROUGHPUT_CHART_* constants; anything else, including ALL, charts
    // the session statistics.
    case THROUGHPUT_CHART_CURSORS:
      wantedStats = SYSTAT_CURSORS;
      wantedStatNames = SYSTAT_CURSORS_NAMES;
      break;
    case THROUGHPUT_CHART_TRANSACTION:
      wantedStats = SYSTAT_TRANSACTION;
      wantedStatNames = SYSTAT_TRANSACTION_NAMES;
      break;
    case THROUGHPUT_CHART_SESSION:
      wantedStats = SYSTAT_SESSION;
      wantedStatNames = SYSTAT_SESSION_NAMES;
      break;
    case THROUGHPUT_CHART_LOGICAL_IO:
      wantedStats = SYSTAT_LOGICAL_IO;
      wantedStatNames = SYSTAT_LOGICAL_IO_NAMES;
      break;
    case THROUGHPUT_CHART_PHYSICAL_IO:
      wantedStats = SYSTAT_PHYSICAL_IO;
      wantedStatNames = SYSTAT_PHYSICAL_IO_NAMES;
      break;
    case THROUGHPUT_CHART_NET_IO:
      wantedStats = SYSTAT_NET_IO;
      wantedStatNames = SYSTAT_NET_IO_NAMES;
      break;
    case THROUGHPUT_CHART_TABLE:
      wantedStats = SYSTAT_TABLE;
      wantedStatNames = SYSTAT_TABLE_NAMES;
      break;
    default:
      wantedStats = SYSTAT_SESSION;
      wantedStatNames = SYSTAT_SESSION_NAMES;
      break;
    }

    Interval desiredInterval = m_timeInterval.getInterval();

    IntervalDataSeries transSeries = null;
    double[] transDiffs = null;
    Timestamp[] transTimes = null;

    // create a place to keep the sysstat series
    HashMap namedSeries = new HashMap();

    try
      {
        // Transactions are read only for per-transaction charts; in per-second mode their times
        // are not added to allTimes.
        if (m_rateType == RATE_PER_TRANS)
          {
            transSeries = m_oraInstance.getTransactions(desiredInterval);
            transDiffs = transSeries.getDiffs();
            transTimes = transSeries.getTimestamps();
          }
      }
    catch (Exception x)
      {
        logStackTrace(x);
      }
    finally
      {
        // if no transactions series was obtained, use an empty series instead
        if (transSeries == null)
          {
            transSeries = new IntervalDataSeries(desiredInterval);
            transDiffs = transSeries.getDiffs();
            transTimes = transSeries.getTimestamps();
          }
      }

    // Obtain all distinct timestamps
    TreeSet allTimes = new TreeSet();
    for (int timeI = 0; timeI < transTimes.length; timeI++)
    {
      allTimes.add(transTimes[timeI]);
    }

    // obtain sysstat historical data, building a dataset for charts while we're at it.
    for (int i=0; i<wantedStats.length; i++)
      {
        try
          {
        IntervalDataSeries statSeries = m_oraInstance.getStatistic(wantedStats[i], desiredInterval);
            
        // skip this series if it's empty.
        if (!statSeries.isEmpty())
          {
            namedSeries.put(wantedStats[i], statSeries);

            // Obtain all distinct timestamps
            Timestamp[] statTimes = statSeries.getTimestamps();
            int _TIMES = statTimes.length;
            for (int timeI = 0; timeI < _TIMES; timeI++)
              allTimes.add(statTimes[timeI]);
          }
          }
        catch (Throwable t)
          {
            logStackTrace(t);
        if (t instanceof Exception) ex = (Exception) t;
        if (s_log.isDebugEnabled())
          s_log.debug("can't get historical data for statistic: " + wantedStats[i]);
      }
        finally
      {
        // always add the series name, may be shown in chart key or chart legend
        names.add(wantedStatNames[i]);
      }
      }


    // with fewer than two distinct timestamps there is nothing to chart
    if (allTimes.size() < 2)
    {
      m_sysstatChart.setCurveCount(wantedStats.length);
      m_sysstatChart.setPointCount(0);
      m_sysstatChart.setNames(names);
      m_sysstatChart.setTimes(times);
      m_sysstatChart.setValues(values);
      return;
    }

    // throw out the earliest timestamp
    allTimes.remove(allTimes.first());

    // the earliest remaining timestamp
    Timestamp _EARLIEST = (Timestamp) allTimes.first();
    // fill a list, in order, with the distinct timestamps
    Iterator allTimeIter = allTimes.iterator();
    while (allTimeIter.hasNext())
      times.add(new Long(((Timestamp)allTimeIter.next()).getTime()));

    // N.B. many things use the size of the obtained "times" list, modifications
    // to allTimes won't be reflected later on.
    int _VALUES = times.size();

    
    // initialize bean properties
    m_sysstatChart.setCurveCount(wantedStats.length);
    m_sysstatChart.setPointCount(_VALUES);
    m_sysstatChart.setNames(names);
    m_sysstatChart.setTimes(times);

    // now create the list of values along with the chart

    // get rate denominator
    double[] denom = new double[_VALUES];

    if (m_rateType == RATE_PER_TRANS)
      {
        // initialize denom
        Arrays.fill(denom, Double.NaN);

        // line up pertinent transaction values with timestamps
        int transI, denomJ;
        transI = denomJ = 0;

        // skip over transactions too old to be charted (chances are we wouldn't have
        // a denominator for these values anyway)
        while (transI < transDiffs.length
               && (transTimes[transI+1]).before(_EARLIEST))
          transI++;

        // go through all distinct times to find out which values
        // to associate with which times
        allTimeIter = allTimes.iterator();
        while (transI < transDiffs.length
               && allTimeIter.hasNext())
          {
            // get the transaction value only if the current time
            // is precisely the same as the time it was captured
            Timestamp target = (Timestamp) allTimeIter.next();
            // Each transaction diff lands only on the chart slot whose time equals the end of its
            // interval; a slot with no matching time keeps NaN as its denominator, so any value
            // divided by it stays NaN and is later replaced by _replaceNaNs.
            if (target.equals(transTimes[transI+1]))
              {
                // use 1.0 when there were no transactions
                denom[denomJ] = (transDiffs[transI] != 0.0) ?
                  transDiffs[transI] : 1.0 ;

                // look at this transaction value no more!
                transI++;
              }
            // in either event, continue to the next element
            denomJ++;
          }
      }
    else
      // initialize all denominators to 1, per sec.
      Arrays.fill(denom, 1.0);

    // line up pertinent statistic values with timestamps
    int i;
    // initialize numerator
    double[] numer = new double[_VALUES];

    for (i = 0; i < wantedStats.length; i++)
      {
        // initialize numerator
        Arrays.fill(numer, Double.NaN);
        // Series that were empty or failed to load are never put in namedSeries, so this lookup
        // returns null for them; an empty series is used instead and its curve is drawn at 0.
        IntervalDataSeries statSeries = (IntervalDataSeries)namedSeries.get(wantedStats[i]);
        if (statSeries == null)
          statSeries = new IntervalDataSeries(desiredInterval);

        Timestamp[] statTimes = statSeries.getTimestamps();
        // "logons current" is charted as its raw sampled value, divided by the denominator but not
        // turned into a rate, and it lines up with statTimes[valueI] rather than
        // statTimes[valueI+1].
        if ("logons current".equals(wantedStats[i]))
          {
            // logons current shall not be treated as the rest of the statistics.
            double[] statValues = statSeries.getValues();

            int valueI, numerJ;
            valueI = numerJ = 0;

        // skip over values too old to be charted (chances are we wouldn't have
        // a denominator for these values anyway)
            while (valueI < statValues.length
           && statTimes[valueI].before(_EARLIEST))
          valueI++;

            // go through all distinct times to find out which values
            // to associate with which times
            allTimeIter = allTimes.iterator();
            while (valueI < statValues.length
               && allTimeIter.hasNext())
          {

            // get the statistic value only if the current time
            // is precisely the same as the time it was captured
            Timestamp target = (Timestamp) allTimeIter.next();
            if (target.equals(statTimes[valueI]))
                  {
                    numer[numerJ] = statValues[valueI++] / denom[numerJ];
              }
            // in either event, continue to the next element
            numerJ++;
          }
          }
        else
          {
            // Per-second mode charts rates over a denominator of 1; per-transaction mode charts
            // diffs over the matched transaction diff. For example, a diff of 500 in an interval
            // with 20 transactions charts as 25.
            double[] statValues = (m_rateType == RATE_PER_SEC) ?
              statSeries.getRates() : statSeries.getDiffs();

            int valueI, numerJ;
            valueI = numerJ = 0;

            // skip over values too old to be charted (chances are we wouldn't have
            // a denominator for these values anyway)
            while (valueI < statValues.length
                   && statTimes[valueI+1].before(_EARLIEST))
              valueI++;

            // go through all distinct times to find out which values
            // to associate with which times
            allTimeIter = allTimes.iterator();
            while (valueI < statValues.length
                   && allTimeIter.hasNext())
          {

            // get the statistic value only if the current time
            // is precisely the same as the time it was captured
            Timestamp target = (Timestamp) allTimeIter.next();
            // Values whose interval end matches no distinct time leave their slot NaN; the index
            // advances only on a match, so slots and values stay in the same order.
            if (target.equals(statTimes[valueI+1]))
                  {
                    numer[numerJ] = statValues[valueI++] / denom[numerJ];

                // look at this statistic value no more!
              }

            // in either event, continue to the next element
              numerJ++;
          }
          }

        // finally replace NaN values in the numerators
        numer = _replaceNaNs(numer);

        // finally, populate list of floats
        for (int valueI = 0; valueI < _VALUES; valueI++)
          // insert as a Float
          values.add(new Float((float)numer[valueI]));
      }

    // we've filled in values.
    m_sysstatChart.setValues(values);
  }
  
  
  public void setThroughputChart(int t)
  {
    m_throughputChart = t;
  }
  
  public int getRateType()
  {
    return m_rateType;
  }
  
  public void setRateType(int t)
  {
    m_rateType = t;
  }
  
  public SysstatChart getSysstatChart()
  {
    return m_sysstatChart;
  }

  public DataObjectList getFormatChoices()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    
    DictionaryData column = new DictionaryData();
    column.put("text", _getResourceBundle().getString("GRAPHIC"));
    column.put("val", "0");
    list.addItem(column);
    
    column = new DictionaryData();
    column.put("text", _getResourceBundle().getString("TABULAR"));
    column.put("val", "1");
    list.addItem(column);

    return list;
  }
  
  public String getFormatChoice()
  {
    return m_formatChoice;
  }
  
  public void setFormatChoice(String formatChoice)
  {
    m_formatChoice = formatChoice;
  }

  public void refresh(EMConnection conn) throws Exception
  {
    super.refresh(conn);
    
    // The all-statistics table comes back sorted by name after each refresh; the first sort of an
    // unsorted column is descending, as sort forces.
    if(m_throughputChart == THROUGHPUT_CHART_ALL && m_sysStatsData != null)
    {
      // refresh should sort this table by the first column
      sort(0,true);
    }
  }

  public String getCurveURL(int curveIndex)
  {
    String contextPath = getContextPath();
    String target = getTargetName();
    String type = getTargetType();
    
    String[] statNames = null;
    switch(m_throughputChart)
    {
    case THROUGHPUT_CHART_CURSORS:
      statNames = SYSTAT_CURSORS;
      break;
    case THROUGHPUT_CHART_TRANSACTION:
      statNames = SYSTAT_TRANSACTION;
      break;
    case THROUGHPUT_CHART_SESSION:
      statNames = SYSTAT_SESSION;
      break;
    case THROUGHPUT_CHART_LOGICAL_IO:
      statNames = SYSTAT_LOGICAL_IO;
      break;
    case THROUGHPUT_CHART_PHYSICAL_IO:
      statNames = SYSTAT_PHYSICAL_IO;
      break;
    case THROUGHPUT_CHART_NET_IO:
      statNames = SYSTAT_NET_IO;
      break;
    case THROUGHPUT_CHART_TABLE:
      statNames = SYSTAT_TABLE;
      break;
    // Only the seven predefined charts have per-curve links; the all-statistics view returns no
    // URL.
    default:
      return null;
    }
    
    return LinkingUtil.getTopSessionsViewBy(contextPath, target, type, statNames[curveIndex]);
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String contextPath = getContextPath();
    String target = getTargetName();
    String type = getTargetType();

    // The link uses the cell text as a statistic name, so it is meaningful only for the name
    // column.
    String statName = (String)getDataAt(rowIndex, columnIndex);
    
    return LinkingUtil.getTopSessionsViewBy(contextPath, target, type, statName);
  }

  public int getColumnType(int columnIndex)
  {
    // Column 0 reports type 100, unlike the numeric columns, which report type 1 in the
    // comparator.
    if(columnIndex == 0)
      return 100;
      
    return super.getColumnType(columnIndex);
  }

  protected class RowComparator implements Comparator {
    private int columnIndex;
    private boolean ascending;

    public RowComparator(int columnIndex, boolean ascending) {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    public int compare(Object o1, Object o2) {
      String s1 = _getDataAt((SysStatDataHolder)o1, columnIndex);
      String s2 = _getDataAt((SysStatDataHolder)o2, columnIndex);

      // Null cells always sort last, whatever the direction.
      if (s1 == null && s2 == null)
        return 0;
      else if (s1 == null && s2 != null)
        return 1;
      else if (s1 != null && s2 == null)
        return -1;

      // numeric columns are compared by their parsed values
      if (getColumnType(columnIndex) == 1) {
        NumberFormat nf = (NumberFormat)m_sysstatChart.getYAxisLabelFormat();
        
        try
        {
          double d1 = nf.parse(s1).doubleValue();
          double d2 = nf.parse(s2).doubleValue();

          if (ascending)
            return (d1 > d2) ? 1 : ((d1 < d2) ? -1 : 0);
          else
            return (d2 > d1) ? 1 : ((d2 < d1) ? -1 : 0);
        }
        catch (Exception e)
        {
          return 0;
        }
      } else {
        if (ascending)
          return s1.compareTo(s2);
        else
          return s2.compareTo(s1);
      }
    }

    /**
     * equals is overridden without hashCode; two comparators are equal when they share column and
     * direction.
     */
    public boolean equals(Object obj) {
      if (obj instanceof RowComparator) {
        RowComparator c = (RowComparator)obj;
        if (c.columnIndex == columnIndex && c.ascending == ascending)
          return true;
      }

      return false;
    }
  }

  // This class is made up of all data fields being shown
  protected class SysStatDataHolder
  {
    protected String m_statName = null;
    protected double m_currValue;
    protected double m_deltaValue;
    protected double m_rateValue;
    protected double m_tranValue;
  }
  
 /**
  * SVG Support
  */
  public void setUseSVG(boolean useSVG)
  {
    m_useSVG = useSVG;
  }
  
  public boolean getUseSVG()
  {
    return m_useSVG;
  }
  
  //******************GIF Methods Start*********************
  public void initSysstatChartGIF()
  {
    Exception ex = null;
    // Choose bean properties for current throughput chart
    String[] wantedStats, wantedStatNames;
    switch (m_throughputChart)
    {
    case THROUGHPUT_CHART_CURSORS:
      wantedStats = SYSTAT_CURSORS;
      wantedStatNames = SYSTAT_CURSORS_NAMES;
      break;
    case THROUGHPUT_CHART_TRANSACTION:
      wantedStats = SYSTAT_TRANSACTION;
      wantedStatNames = SYSTAT_TRANSACTION_NAMES;
      break;
    case THROUGHPUT_CHART_SESSION:
      wantedStats = SYSTAT_SESSION;
      wantedStatNames = SYSTAT_SESSION_NAMES;
      break;
    case THROUGHPUT_CHART_LOGICAL_IO:
      wantedStats = SYSTAT_LOGICAL_IO;
      wantedStatNames = SYSTAT_LOGICAL_IO_NAMES;
      break;
    case THROUGHPUT_CHART_PHYSICAL_IO:
      wantedStats = SYSTAT_PHYSICAL_IO;
      wantedStatNames = SYSTAT_PHYSICAL_IO_NAMES;
      break;
    case THROUGHPUT_CHART_NET_IO:
      wantedStats = SYSTAT_NET_IO;
      wantedStatNames = SYSTAT_NET_IO_NAMES;
      break;
    case THROUGHPUT_CHART_TABLE:
      wantedStats = SYSTAT_TABLE;
      wantedStatNames = SYSTAT_TABLE_NAMES;
      break;
    default:
      wantedStats = SYSTAT_SESSION;
      wantedStatNames = SYSTAT_SESSION_NAMES;
      break;
    }

    ArrayList results = new ArrayList();

    // obtain sysstat historical data.

    for (int i=0; i<wantedStats.length; i++)
      {
        // be sure to catch exceptions, so we can continue processing other stats
        // if there are any problems.
        try 
          {
            IntervalDataSeries statSeries = m_oraInstance.getStatistic(wantedStats[i], m_timeInterval.getInterval());
            // The transactions series is fetched again for every statistic because it is used per
            // statistic within this loop.
            IntervalDataSeries transSeries = m_oraInstance.getTransactions(m_timeInterval.getInterval());
            Timestamp[] statTimes = statSeries.getTimestamps();
            double[] statDiffs = _replaceNaNs(statSeries.getDiffs());
            double[] statRates = _replaceNaNs(statSeries.getRates());
            double[] transDiffs = _replaceNaNs(transSeries.getDiffs());
            double logons[] = ("logons current".equals(wantedStats[i])) ? statSeries.getValues() : null;
            // Walks only as many intervals as both series share; statTimes[hist+1] is the end of
            // interval hist.
            for (int hist=0; hist<statDiffs.length && hist<transDiffs.length; hist++)
              {
                Object[] histValues = new Object[3];
                histValues[0] = wantedStatNames[i];
                histValues[1] = new Date(statTimes[hist+1].getTime());
                // If RateType is PerSec, show Rate ,otherwise show value Per Transaction
                // rate type is clear except for rate per trans for logons current
                double value = 0;
                if(m_rateType == RATE_PER_SEC)
                  value = statRates[hist];
                else
                  value = statDiffs[hist]/transDiffs[hist];
                
                // "logons current" overrides the computed value with the sample taken at the end
                // of the interval.
                if ("logons current".equals(wantedStats[i]))
                  value = logons[hist+1];
                
                if (value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY)
                  value = 0.0;
                  
                histValues[2] = new Float(value);
                results.add(histValues);
              }
          }
        catch(Exception e)
          {
            logStackTrace(e);
            
            // Failures are logged and the loop goes on, so one bad statistic drops only its own
            // rows.
            ex = e; // keep last exception that is caught
            
            if (s_log.isDebugEnabled())
              s_log.debug("can't get EMD data");
          }
      }

    m_sysstatData = results;
  }
  
  public SimpleChartDataSource getSysstatChartGIF()
  {
    // Each row is {series name, interval end Date, Float value}, as built by initSysstatChartGIF.
    Object[][] dataRows = new Object[m_sysstatData.size()][3];

    for (int i=0; i<m_sysstatData.size(); i++)
      dataRows[i] = (Object[]) m_sysstatData.get(i);

    return new SimpleChartDataSource(dataRows);
  }
    
  // getSystatLegendItems returns series names in appropriate order
  //   based on what data we have selected
  public EmChartImageMapItem[] getSystatLegendItems()
  {
    String[] names = null;
    
    switch(m_throughputChart)
    {
    case THROUGHPUT_CHART_CURSORS:
      names = SYSTAT_CURSORS_NAMES;
      break;
    case THROUGHPUT_CHART_TRANSACTION:
      names = SYSTAT_TRANSACTION_NAMES;
      break;
    case THROUGHPUT_CHART_SESSION:
      names = SYSTAT_SESSION_NAMES;
      break;
    case THROUGHPUT_CHART_LOGICAL_IO:
      names = SYSTAT_LOGICAL_IO_NAMES;
      break;
    case THROUGHPUT_CHART_PHYSICAL_IO:
      names = SYSTAT_PHYSICAL_IO_NAMES;
      break;
    case THROUGHPUT_CHART_NET_IO:
      names = SYSTAT_NET_IO_NAMES;
      break;
    case THROUGHPUT_CHART_TABLE:
      names = SYSTAT_TABLE_NAMES;
      break;
    default:
      names = SYSTAT_SESSION_NAMES;
      break;
    }

    int size = names.length;
    EmChartImageMapItem[] array = new EmChartImageMapItem[size];
        
    for(int i=0; i < size; i++)
     {
       String s = getCurveURL(i);
       array[i] = new EmChartImageMapItem("", s);
     }
    return array;
  }

  //Get the throughput chart number
  public String getPageNum()
  {
    return String.valueOf(m_throughputChart);
  }
  
  //Get the tab index for the chart display
  public int getTabIndex()
  {
    // Tab indexes are zero-based while chart numbers start at 1.
    return m_throughputChart - 1;
  }
          
  //Get the chart title
  public String getChartTitle()
  {
    return InstanceActivity.getChartTitle(_getResourceBundle(), m_throughputChart);
  }

  //Get the number of columns for legend display in chart
  public String getLegendColumns()
  {
    return InstanceActivity.getLegendColumns(m_throughputChart);
  }
  //*****************GIF Methods End************************

  private String[] m_allStatNames = null;
  
  // Lookup set of the statistics in m_cumulativeStat, built on first use.
  private static HashMap m_cumulativeStatMap = null;
  /**
   * Statistics that hold a current level rather than a running total.
   */
  private static final String[] m_cumulativeStat = {
      "session pga memory",
      "session pga memory max",
      "session uga memory",
      "session uga memory max",
      "logons current",
      "opened cursors current",
      "process last non-idle time",
      "session cursor cache count",
      "OS Process heap size",
      "OS Process stack size",
      "redo wastage",
    };
  
  // all logging methods shall use this logger.
  static final Log4jLogger s_log = Log4jLogger.getInstance(
    "em.db.perf.instAct");

  public static final void logStackTrace(Throwable t) 
  {
    StringWriter stack = new StringWriter(1000);
    PrintWriter pw = new PrintWriter(stack);
    t.printStackTrace(pw);
    s_log.error(stack.toString());
  }

  private String[] m_statNames = null;

  
  public final static int THROUGHPUT_CHART_CURSORS = 1;
  public final static int THROUGHPUT_CHART_TRANSACTION = 2;
  public final static int THROUGHPUT_CHART_SESSION = 3;
  public final static int THROUGHPUT_CHART_LOGICAL_IO = 4;
  public final static int THROUGHPUT_CHART_PHYSICAL_IO = 5;
  public final static int THROUGHPUT_CHART_NET_IO = 6;
  public final static int THROUGHPUT_CHART_TABLE = 7;
  public final static int THROUGHPUT_CHART_ALL = 8;
  
  public final static int RATE_PER_SEC = 0;
  public final static int RATE_PER_TRANS = 1;
  
  public final static String CHART_FORMAT = "0";
  public final static String TABLE_FORMAT = "1";
    
  private static final String _LOGONS_CURRENT = "logons current";
  
  private static String[] SYSTAT_CURSORS = {
    "opened cursors cumulative",
    "opened cursors current",
    "session cursor cache hits",
    "session cursor cache count",
    "cursor authentications",
    "parse count (total)",
    "parse count (hard)" ,
  };
  
  public static String[] SYSTAT_CURSORS_NAMES = {
    "opened cursors cumulative",
    "opened cursors current",
    "session cursor cache hits",
    "session cursor cache count",
    "cursor authentications",
    "parse count (total)",
    "parse count (hard)" ,
  };
  
  private static String[] SYSTAT_TRANSACTION = {
    "user commits",
    "user rollbacks",
    "user calls",
    "recursive calls",
    "execute count",
  };

  public static String[] SYSTAT_TRANSACTION_NAMES = {
    "user commits",
    "user rollbacks",
    "user calls",
    "recursive calls",
    "execute count",
  };

  private static String[] SYSTAT_SESSION = {
    "logons cumulative",
    "logons current",
  };
  
  /**
   * Display names must stay in the same order and length as SYSTAT_SESSION; names and statistics
   * are paired by index.
   */
  public static String[] SYSTAT_SESSION_NAMES = {
    "logons cumulative per second",
    "logons current",
  };
  
  private static String[] SYSTAT_LOGICAL_IO = {
    "session logical reads",
    "db block gets",
    "consistent gets",
    "db block changes",
    "consistent changes",
  };

  public static String[] SYSTAT_LOGICAL_IO_NAMES = {
    "session logical reads",
    "db block gets",
    "consistent gets",
    "db block changes",
    "consistent changes",
  };

  private static String[] SYSTAT_PHYSICAL_IO = {
    "physical reads",
    "physical writes",
    "physical reads direct",
    "physical writes direct",
    "physical writes non checkpoint",
    "redo size",
  };

  public static String[] SYSTAT_PHYSICAL_IO_NAMES = {
    "physical reads",
    "physical writes",
    "physical reads direct",
    "physical writes direct",
    "physical writes non checkpoint",
    "redo size",
  };
  
  private static String[] SYSTAT_NET_IO = {
    "bytes sent via SQL*Net to client",
    "bytes received via SQL*Net from client",
    "SQL*Net roundtrips to/from client",
    "bytes sent via SQL*Net to dblink",
    "bytes received via SQL*Net from dblink",
    "SQL*Net roundtrips to/from dblink",
    "messages sent",
    "messages received",
  };

  public static String[] SYSTAT_NET_IO_NAMES = {
    "bytes sent via SQL*Net to client",
    "bytes received via SQL*Net from client",
    "SQL*Net roundtrips to/from client",
    "bytes sent via SQL*Net to dblink",
    "bytes received via SQL*Net from dblink",
    "SQL*Net roundtrips to/from dblink",
    "messages sent",
    "messages received",
  };

  private static String[] SYSTAT_TABLE = {
    "table scan rows gotten",
    "table scan blocks gotten",
    "table fetch by rowid",
    "table fetch continued row",
  };

  public static String[] SYSTAT_TABLE_NAMES = {
    "table scan rows gotten",
    "table scan blocks gotten",
    "table fetch by rowid",
    "table fetch continued row",
  };
  
  
  public SysstatChart m_sysstatChart = new SysstatChart(this);
  public int m_rateType = RATE_PER_SEC;
  public int m_throughputChart = THROUGHPUT_CHART_ALL;
  private String m_formatChoice = CHART_FORMAT;
  
  private EMConnection m_conn;
  private boolean m_useSVG = true;
  
  //*****************GIF Mehod/Members Start****************
  private ArrayList m_sysstatData = new ArrayList();
  //*****************GIF Methods/Members End**************
}
