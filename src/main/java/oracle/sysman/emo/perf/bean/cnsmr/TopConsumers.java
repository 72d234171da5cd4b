/*
 * Builds a table of top consumers by merging an ASH rollup with the stat, SQL-trace and optional
 * aggregation-enabled metrics that each subclass names, and lets the user switch tracing and
 * aggregation for the rows they select. Subclasses supply the metric names, the row matching and
 * how key columns are copied. collectMetricResult fetches the metrics, picks which rows drive the
 * table from the view choice, and fills each row through the set*Values helpers. Setters called by
 * the front end store the refresh, action and view choices. The date, time and getDataAt getters
 * read the inherited m_metricResult filled from that collection, and refresh() reuses the
 * connection saved by init.
 */
package oracle.sysman.emo.perf.bean.cnsmr;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.ash.AshSystemLevel;
import oracle.sysman.emo.perf.metric.ash.DimensionData;

public abstract class TopConsumers extends DBMonitoringTwoDDataSource 
{
  protected static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.cnsmr");

  public static final String MANUAL_REFRESH_CHOICE = "RT_MAN";
  
  // view choices
  public static final int ACTIVE_VIEW_CHOICE = 1;
  public static final int ENABLED_VIEW_CHOICE = 2;
  
  // stuff set by front end
  protected String m_refreshChoice = MANUAL_REFRESH_CHOICE;
  /**
   * Default action shown to the user; it is stored and returned here and has no effect on the
   * table.
   */
  protected String m_actionChoice = "enableSQLTrace"; 
  protected int m_viewChoice = ACTIVE_VIEW_CHOICE;
  protected EMConnection m_conn = null;
  /**
   * Values are cast to ConsumerEnableInfo by the bulk actions; null means no selection, and each
   * action then returns NOP.
   */
  protected Hashtable m_selectedItems = null;

  // status codes returned by the enable/disable actions
  public static final int SUCCEED = 0;
  /**
   * Returned by a bulk action when no selected item needed a change.
   */
  public static final int NOP = 1;

  public TopConsumers()
  {
    // Starts the table display at its first row.
    setIndexOfFirstVisibleRow(0);
  }

  public abstract String getTitle();
  
  public String getHeader()
  {
    return getTitle();
  }
  
  protected abstract String getStatMetricName();
  protected abstract String getSQLTraceEnabledMetricName();

  /**
   * The default null means there is no aggregation metric, so collectMetricResult skips it and, in
   * the ENABLED view, lets the stat rows drive the table.
   */
  protected String getStatAggrEnabledMetricName()
  {
    return null;
  }
  
  public MetricResult collectMetricResult() throws Exception
  {
    // populate the result object (two-dimensional data)
    MetricResult result = new MetricResult();
    
    // set the type header
    result.setTypeHdr(getTypeHeader());   

    // get a context
    getBajaContext();

    // get the target
    String target = getTargetName();
    
    // get the type
    String type = getTargetType();
    
    // get the stat metric names
    String statMetric = getStatMetricName();
    String sqlTraceEnabledMetric = getSQLTraceEnabledMetricName();
    String statAggrEnabledMetric = getStatAggrEnabledMetricName();
    
    // Polls when the metric is not ready yet: up to 100 retries, 100 ms apart, so about 10 seconds
    // of waiting before the result is left null.
    MetricResult ashResult = oracle.sysman.db.uix.DBUtil.getMetricResult(getServletRequest(), target, type, "ASH_ROLLUP");
    int num = 0;
    while (ashResult == null && num++ < 100){
        Thread.sleep(100);
        ashResult = oracle.sysman.db.uix.DBUtil.getMetricResult(getServletRequest(), target, type, "ASH_ROLLUP");
    }
    
    MetricResult statResult = oracle.sysman.db.uix.DBUtil.getMetricResult(getServletRequest(), target, type, statMetric);
    num = 0;
    while (statResult == null && num++ < 100){
        Thread.sleep(100);
        statResult = oracle.sysman.db.uix.DBUtil.getMetricResult(getServletRequest(), target, type, statMetric);
    }
        
    // The trace and aggregation metrics are fetched once, with no retry; if any required result is
    // null, only the type header is returned.
    MetricResult sqlTraceEnabledResult = oracle.sysman.db.uix.DBUtil.getMetricResult(getServletRequest(), target, type, sqlTraceEnabledMetric);
    MetricResult statAggrEnabledResult = null;
    if (statAggrEnabledMetric != null)
      statAggrEnabledResult = oracle.sysman.db.uix.DBUtil.getMetricResult(getServletRequest(), target, type, statAggrEnabledMetric);

    // make sure all results are there
    if (ashResult != null && 
        statResult != null &&
        sqlTraceEnabledResult != null && 
        (statAggrEnabledMetric == null || statAggrEnabledResult != null)) 
    {
      // set the compute date
      if (ashResult.getComputeTime()>=statResult.getComputeTime()){
          result.setComputeDate(ashResult.getComputeDate());
      }
      else{
          result.setComputeDate(statResult.getComputeDate());
      }
      
      AshProcessedData procData = (AshProcessedData)ashResult.getDataObject();
      DimensionData ashData = procData.getDimensionData( getAshDimension());
      // Takes the ASH rows at level 2 of the subclass's hierarchy, summed over all wait states.
      AshData ashRows[] = ashData.getLevelDataForWaitState(getHierarchyIndex(), 
                                                           2, 
                                                           AshSystemLevel.ALL_STATE_INDEX);
      // Denominator for every activity percentage in this table.
      int totalCount = getTotalCount(ashData);
      Vector statRows = statResult.getValueRows();
      Vector sqlTraceRows = sqlTraceEnabledResult.getValueRows();
      Vector statAggrRows = null;
      if (statAggrEnabledMetric != null)
        statAggrRows = statAggrEnabledResult.getValueRows();

      // ACTIVE view: ASH rows drive the table, so only consumers with sampled activity appear, and
      // the other metrics are looked up by matching row.
      if (m_viewChoice == ACTIVE_VIEW_CHOICE)
      {
        if (ashRows == null) 
          return result;

        for (int i = 0; i < ashRows.length; i++)
        {
          // note that this row is managed by result which essentially has a keyvaluesrow per row
          ValueRow row = result.addValueRow(getTypeHeader().getColTypes().size());
          //create the keyvalues row in MetricResult
          AshData ashRow = ashRows[i];
          setAshValues(row, ashRow, totalCount);
          setSQLTraceValues(row,getRow(sqlTraceRows, ashRow));
          // Both setAshValues and setStatValues call setKeyValues, so when both rows match, the
          // keys from the stat row overwrite those from the ASH row.
          setStatValues(row, getRow(statRows, ashRow));

          if (statAggrEnabledMetric != null)
            setStatAggrEnabledValue(row, getRow(statAggrRows, ashRow));
        }
      }
      else if (statAggrEnabledMetric == null) // ENABLED view and no stat aggr metric
      {
        // ENABLED view without an aggregation metric: stat rows drive the table, so a consumer
        // with stats but no ASH match shows 0 percent activity.
        if (statRows == null) return result;
        for (int i = 0; i < statRows.size(); i++)
        {
          ValueRow row = result.addValueRow(getTypeHeader().getColTypes().size());
          //create the keyvalues row in MetricResult
          ValueRow statRow = (ValueRow)statRows.get(i);
          setAshValues(row, getRow(ashRows, statRow), totalCount);
          setSQLTraceValues(row, getRow(sqlTraceRows, statRow));
          setStatValues(row, statRow);
        }      
      }
      else // ENABLED view and stat aggr metric
      {
        // ENABLED view with an aggregation metric: only consumers found in the aggregation rows
        // are listed, so aggrEnabled is always TRUE here.
        if (statAggrRows == null) return result;
        for (int i = 0; i < statAggrRows.size(); i++)
        {
          ValueRow row = result.addValueRow(getTypeHeader().getColTypes().size());
          ValueRow statAggrRow = (ValueRow)statAggrRows.get(i);
          // Keys come from the aggregation row first, so the row has keys even when no ASH or stat
          // row matches it.
          setKeyValues(row, statAggrRow);
          setAshValues(row, getRow(ashRows, statAggrRow), totalCount);
          setSQLTraceValues(row, getRow(sqlTraceRows, statAggrRow));
          setStatValues(row, getRow(statRows, statAggrRow));
          setStatAggrEnabledValue(row, statAggrRow);
        }        
      }      
    }
    return result;
  }
  
  protected abstract oracle.sysman.emSDK.emd.dtd.TypeHeader getTypeHeader();
  
  // subclasses must override
  protected abstract int getAshDimension();
  protected int getHierarchyIndex()
  {
    return 0;
  }


  /**
   * Each getRow overload scans linearly and returns the first match, or null for a null list or no
   * match, so building the table costs about rows times candidates comparisons.
   */
  protected  AshData getRow(AshData[] rows, ValueRow row)
  {
    if (rows == null) return null;
    for (int i = 0; i < rows.length; i++)
    {
      AshData curRow = rows[i];
      if (isSameRow(curRow, row))
        return curRow;
    }
    return null;    
  }
  
  protected ValueRow getRow(Vector rows, AshData row)
  {
    if (rows == null) return null;
    for (int i = 0; i < rows.size(); i++)
    {
      ValueRow curRow = (ValueRow)rows.get(i);
      // The ASH row is passed first here to fit the isSameRow(AshData, ValueRow) signature.
      if (isSameRow(row, curRow))
        return curRow;
    }
    return null;      
  }

  protected ValueRow getRow(Vector rows, ValueRow row)
  {
    if (rows == null) return null;
    for (int i = 0; i < rows.size(); i++)
    {
      ValueRow curRow = (ValueRow)rows.get(i);
      if (isSameRow(curRow, row))
        return curRow;
    }
    return null;    
  }

  // ashRow may be null
  protected void setAshValues(ValueRow row, AshData ashRow, int totalCount)
  {
    if (ashRow != null)
    {
        setKeyValues(row, ashRow);
        // Float percentage of the total; for example, a count of 30 out of 120 gives 25.0.
        row.setValue(ACT_PCT_5_MIN_COL, 100.0f * ashRow.getCount() / totalCount);
    }
    else
      row.setValue(ACT_PCT_5_MIN_COL, 0.0f);
  }

  protected void setSQLTraceValues(ValueRow row, ValueRow sqlTraceRow)
  {
    if (sqlTraceRow != null)
    {
      row.setValue("sqlTraceEnabled","TRUE");       
      row.setValue("sqlTraceWaits",sqlTraceRow.getValue("sqlTraceWaits"));
      row.setValue("sqlTraceBinds",sqlTraceRow.getValue("sqlTraceBinds"));
      row.setValue("sqlTraceInstName",sqlTraceRow.getValue("sqlTraceInstName"));
    }
    else
    {
      // Defaults used when no trace row matches: trace off, waits TRUE, binds FALSE and an empty
      // instance name.
      row.setValue("sqlTraceEnabled","FALSE");       
      row.setValue("sqlTraceWaits","TRUE");
      row.setValue("sqlTraceBinds","FALSE");
      row.setValue("sqlTraceInstName","");
    }
  }


  protected void setStatValues(ValueRow row, ValueRow statRow)
  {
    // With no matching stat row, the stat columns are left unset rather than zeroed.
    if (statRow != null)
    {
        setKeyValues(row, statRow);
        row.setValue("elapTimeDelta",statRow.getValue("elapTimeDelta"));
        row.setValue("elapTimeCumul",statRow.getValue("elapTimeCumul"));    
        row.setValue("cpuTimeDelta",statRow.getValue("cpuTimeDelta"));
        row.setValue("cpuTimeCumul",statRow.getValue("cpuTimeCumul")); 
        row.setValue("phyIODelta",statRow.getValue("phyIODelta"));
        row.setValue("phyIOCumul",statRow.getValue("phyIOCumul"));    
    }
  }

  protected void setStatAggrEnabledValue(ValueRow row, ValueRow statAggrRow)
  {
    if (statAggrRow != null)
      row.setValue("aggrEnabled","TRUE");
    else
      row.setValue("aggrEnabled","FALSE");
  }

  protected abstract boolean isSameRow(AshData ashRow, ValueRow row);
  protected abstract boolean isSameRow(ValueRow row, ValueRow row2);
  protected abstract void setKeyValues(ValueRow row, AshData ashRow);
  protected abstract void setKeyValues(ValueRow row, ValueRow statRow);

  protected int getTotalCount(DimensionData ashData)
  {
    // The total is the count for the same hierarchy index that collectMetricResult uses to select
    // rows.
    return ashData.getCount( getHierarchyIndex());
  }
  
  public abstract String[][] getColumns();


  /**
   * Returns the index of the first column whose id, held in element 0, equals the name; when
   * nothing matches it returns 0, the first column.
   */
  protected int getColumnIndex(String colName)
  {
    int colCount = m_cols.length;
    for (int i=0; i<colCount; i++)
    {
      if (colName.equals(m_cols[i][0])) 
        return i;
    }
    return 0;
  }  
  
  public MetricResult getMetricResult()
  {
    return m_metricResult;
  }
  
  public Date getStartDate()
  {
    if (m_metricResult ==  null)
      return new Date();

    // start time is end time - interval (15 secs)
    return new Date(m_metricResult.getComputeDate().getTime() - 15000);    
  }

  public Date getEndDate()
  {
    if (m_metricResult ==  null)
      return new Date();
    
    return m_metricResult.getComputeDate();    
  }

  public String getLastUpdatedTime()
  {
    return oracle.sysman.emSDK.util.jdk.NLSUtil.getFormattedDate(getLocale(),m_metricResult.getComputeDate());
  }

  public String getShowTime()
  {
    // Returns the string "true" only when a result exists and its formatted time is not blank.
    if (getMetricResult() == null || getLastUpdatedTime().trim().length() == 0)
      return "false";
    return "true";
  }
  
  public void setRefreshChoice(String refreshChoice)
  {
    m_refreshChoice = refreshChoice;
  }

  public String getRefreshChoice()
  {
    return  m_refreshChoice;
  }

  public boolean isRowSelectable(int rowIndex)
  {
    return true;
  }

  public abstract void setSelection(ArrayList selection);
  public abstract ArrayList getSelection();

  // initialize the two-dimensional bean - leave init of enable data source to subclasses
  protected  void init(EMConnection conn)  throws Exception
  {
    // save the connection
    m_conn = conn;
    // The connection is saved so that refresh() and the trace data source can reuse it later.
    super.init(conn);
  }

  /**
   * Each bulk action visits every selected item, acts only on those whose flag shows a change is
   * needed, and returns SUCCEED if at least one call was made; an exception from a subclass call
   * stops the loop, and items handled before it stay changed.
   */
  public int disableSQLTrace() throws Exception
  {
    int status = NOP;
    if (m_selectedItems != null)
    {
      Enumeration e = m_selectedItems.elements();
      while (e.hasMoreElements())
      {
        ConsumerEnableInfo enableInfo = (ConsumerEnableInfo)e.nextElement();    
        // Flags are compared as the strings "TRUE" and "FALSE", the same values that the setters
        // write into rows.
        if (enableInfo.getSQLTraceEnabled().equals("TRUE"))
        {
          disableSQLTrace(enableInfo);
          status = SUCCEED;
        }         
      }
    }
    return status;
  }

  public int enableStatAggr()  throws Exception
  {
    int status = NOP;
    if (m_selectedItems != null)
    {
      Enumeration e = m_selectedItems.elements();
      while (e.hasMoreElements())
      {
        ConsumerEnableInfo enableInfo = (ConsumerEnableInfo)e.nextElement();    
        // Items whose aggregation is already enabled are skipped.
        if (enableInfo.getAggrEnabled().equals("FALSE"))
        {
          enableStatAggr(enableInfo);
          status = SUCCEED;
        }
      }
    }
    return status;
  }

  public int disableStatAggr() throws Exception
  {
    int status = NOP;
    if (m_selectedItems != null)
    {
      Enumeration e = m_selectedItems.elements();
      while (e.hasMoreElements())
      {
        ConsumerEnableInfo enableInfo = (ConsumerEnableInfo)e.nextElement();    
        if (enableInfo.getAggrEnabled().equals("TRUE"))
        {
          disableStatAggr(enableInfo);
          status = SUCCEED;
        }
      }
    }
    return status;
  }

  public abstract void enableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception;
  public abstract void disableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception;
  public abstract void enableStatAggr(ConsumerEnableInfo enableInfo) throws Exception;
  public abstract void disableStatAggr(ConsumerEnableInfo enableInfo) throws Exception;

  /**
   * The default matches no row; subclasses that need the comparison must override it.
   */
  protected boolean isSameRow(ValueRow row, ConsumerEnableInfo enableInfo)
  {
    return false;
  }
  
  public Date getDateCollected()
  {
    if (m_metricResult != null)
      return m_metricResult.getComputeDate();
    return new Date();
  }

  public void refresh() throws Exception
  {
    // Depends on init having stored m_conn.
    refresh(m_conn);
  }

  // ACTION choice is enable vs disable
  public void setActionChoice(String actionChoice)
  {
    m_actionChoice = actionChoice;
  }

  public String getActionChoice()
  {
    return m_actionChoice;
  }

  public void setViewChoice(int viewChoice)
  {
    m_viewChoice = viewChoice;
  }

  public int getViewChoice()
  {
    return m_viewChoice;
  }

  public abstract String getViewSQLTraceCommand();
  public abstract String getViewSQLTraceInstruction();

  protected static final String ACT_PCT_5_MIN_COL = "actPct5min";

  protected ResourceBundle getBundle()
  {
    // The bundle is looked up on each call, so it follows the current locale.
    return ResourceBundle.getBundle(TopConsumersMsg.class.getName(),
                               getLocale());
  }

  protected DecimalFormat getDecimalFormat()
  {
    DecimalFormat fmt =(DecimalFormat) DecimalFormat.getInstance(getLocale());
    // The pattern gives at most one fractional digit; for example, 12.345 becomes "12.3" and 5.0
    // becomes "5".
    fmt.applyPattern("#.#");
    return fmt;   
  }
  
  protected SQLTraceEnableDataSource m_SQLTraceEnableDataSource = null;
  public SQLTraceEnableDataSource getSQLTraceEnableDataSource()
  {
    return getSQLTraceEnableDataSource(true);
  }
  
  /**
   * Created lazily: the first call builds the source and initializes it with m_conn, and later
   * calls re-collect only when bUpdate is true. Exceptions are ignored, and whatever the field
   * holds is returned, so after a failed first initialize the next call re-collects instead of
   * creating a new source.
   */
  public SQLTraceEnableDataSource getSQLTraceEnableDataSource(boolean bUpdate)
  {
      try{
        if(m_SQLTraceEnableDataSource==null){
            m_SQLTraceEnableDataSource = getNewSQLTraceEnableDataSource();
            m_SQLTraceEnableDataSource.initialize(m_conn);
        }
        else if(bUpdate)
            this.m_SQLTraceEnableDataSource.collectMetricResult();
      }
      catch (Exception e){
      }
      return m_SQLTraceEnableDataSource;       
  }
  
  protected abstract SQLTraceEnableDataSource getNewSQLTraceEnableDataSource();

  public Hashtable getSelectedItems()
  {
    return m_selectedItems;
  }


  /**
   * Column type 1 is numeric and is returned as a Long that drops the fraction, so 12.9 becomes
   * 12; a null value stays null, and other columns return the raw string.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // get the value row
    ValueRow valueRow = (ValueRow)m_metricResult.getValueRows().elementAt(rowIndex);
    
    // get the value string
    String value = valueRow.getValue(m_cols[columnIndex][0]);

    // numeric column
    if (getColumnType(columnIndex) == 1)
    {
      if (value != null)
        return new Long((long)valueRow.getNumValue(m_cols[columnIndex][0]));
      
      else
        return null;
    }

    else
      return value;
  }

  public boolean getShowAddButton()
  {
    // The add button shows only in the ENABLED view.
    return m_viewChoice == ENABLED_VIEW_CHOICE;
  }
}
