/*
 * Builds the historical active-session data shown on a SQL detail page. The first time, and again
 * whenever the chosen time range changes, it fetches per-sample activity for one SQL id, then
 * copies into a chart series only the activity that matches the selected plan hash value, and
 * gathers the plan hashes it sees. It also fills an aggregated details table for a sub-interval
 * from a separate rollup query. getActivityChartMetric is the main entry: it caches the full
 * history in m_metricHist, takes either the wait-class path or the per-PDB path, and then calls
 * setupDetailsTable. One lazily built AshHistSqlCtx is shared by every path and has its plan hash
 * and PDB flag changed in place, so the last setting carries over to the next call. The SQL id,
 * plan hash and chart mode are all read through m_parent as a SQLDetailUI, which the no-argument
 * constructor leaves null.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.wait.ActivityDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.ActivityDetailsByPDBAreaChart;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshEventCount;
import oracle.sysman.emo.perf.metric.ash.AshSqlDetailData;
import oracle.sysman.emo.perf.metric.ash.AshSqlPDBData;
import oracle.sysman.emo.perf.metric.ash.AshWaitClassCount;
import oracle.sysman.emo.perf.metric.hist.AshHistActivity;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.hist.AshHistSqlCtx;
import oracle.sysman.emo.perf.metric.hist.AshHistSqlRollupCtx;

/**
 * The SessActivityDetails getters read their values from the parent SQLDetailUI instead of keeping
 * copies here.
 */
public class SessActivityHistBean extends BaseHistActivityBean implements SessActivityDetails
{
  /**
   * Created on the first getHistAshCtx call and reused afterwards; the database id, instance
   * number and SQL id are captured only once, at that point.
   */
  protected AshHistSqlCtx m_ashCtx;
  /**
   * Every method that reads SQL id, plan hash or chart mode casts this to SQLDetailUI.
   */
  protected DBMonitoringObject m_parent;

  /**
   * Creates the bean without a parent UI object.
   */
  public SessActivityHistBean()
  {
    super();
    // Without a parent there is no PDB option, so the plain wait-class area chart is always used
    // here.
    m_waitAreaChart = new ActivityDetailsAreaChart(this);
    m_waitAreaChart.getWaitAreaChart()
                   .setHideMaxLevel(false);
    ((ActivityDetailsAreaChart)m_waitAreaChart).setIsSqlDetailsPage(true);
    m_aggregateDetailsTable = new SessActivityDetailsTableUIDS(this);
    setSkipNoActivityPeriod(true);
  }
  /**
   *  Creates the bean for the given SQL detail UI parent; uses the PDB
   *  breakdown chart when the parent asks for it.
   */
  public SessActivityHistBean(DBMonitoringObject parent)
  {
    super();
    m_waitAreaChart = new ActivityDetailsAreaChart(this);
    // When the parent asks for the PDB breakdown, the default chart created just above is replaced
    // before it is configured.
    if( ((SQLDetailUI)parent).getShowPDBBreakdownChart() ) {
      m_waitAreaChart = new ActivityDetailsByPDBAreaChart(this);
    }
    m_waitAreaChart.getWaitAreaChart()
                   .setHideMaxLevel(false);
    ((ActivityDetailsAreaChart)m_waitAreaChart).setIsSqlDetailsPage(true);
    m_parent = parent;
    m_aggregateDetailsTable = new SessActivityDetailsTableUIDS(this);
    setSkipNoActivityPeriod(true);
  }

  @Override
  public String getSqlId()
  {
    // Read again from the parent on every call; the value stored in m_ashCtx is the one seen when
    // the context was first built.
    return((SQLDetailUI)m_parent).getSQLDetail().getSqlId();
  }
  @Override
  public boolean isPLSQL(){
    return((SQLDetailUI)m_parent).getSQLDetail().isPLSQL();
  }
  @Override
  public String getPlanHashValue()
  {
    // The string may be "-1", meaning all plans; getPlanHashValueLong turns it into a number.
    return((SQLDetailUI)m_parent).getPlanHashValue();
  }

  @Override
  public AshHistCtx getHistAshCtx() throws SQLException
  {
    // Built lazily because it needs a live connection to get the database id.
    if (null == m_ashCtx)
    {
      EMConnection conn = getConnection();
      long dbId = conn.getDBID();
      int instanceNumber = m_oraInstance.getInstanceNumber();

      m_ashCtx = new AshHistSqlCtx(dbId, instanceNumber, getSqlId());
    }

    return m_ashCtx;
  }
  @Override
  public Vector getActivityChartMetric(ServletContext context, HttpServletRequest request)
    throws Exception
  {
    // Snapshots the plan hash and chart mode once, so the whole call works with one consistent
    // selection.
    TimeInterval curTimeInterval = getTimeInterval();
    boolean planResetRequired = false;
    boolean showPDBBreakdownChart = ((SQLDetailUI)m_parent).getShowPDBBreakdownChart();
    long currentPlanHashValue = getPlanHashValueLong();
    // If time interval is different we have to fetch new data for the metric.
    // if we are just filtering on sql_id and plan_hash_value, we don't need to do this
    if( m_lastTimeInterval != curTimeInterval &&
       (m_lastTimeInterval == null || 
        curTimeInterval == null ||
        !m_lastTimeInterval.getStartDate().equals(curTimeInterval.getStartDate()) ||
        !m_lastTimeInterval.getStartTime().equals(curTimeInterval.getStartTime()) ||
        !m_lastTimeInterval.getEndDate().equals(curTimeInterval.getEndDate()) ||
        !m_lastTimeInterval.getEndTime().equals(curTimeInterval.getEndTime())))
    {
      // Reached when the range object changed and any of its start or end date or time fields
      // differ, or either side is null. A new TimeInterval with the same four fields takes the
      // else path and only refilters the cached data.
      EMConnection conn = getConnection();
      long dbId = conn.getDBID();
      int instanceNumber = m_oraInstance.getInstanceNumber();
  
      HistoricalDataService ds = getInstance().getHistoricalDataService();
  
      AshHistSqlCtx ctx = (AshHistSqlCtx) getHistAshCtx();  // retrieve the context for querying Hist data
      // In PDB mode the fetch uses plan hash -1; processDataForPDBChart sets the current plan hash
      // on the same context again before it filters.
      if( showPDBBreakdownChart ) {
        ctx.setNeedPdbData(true);
        ctx.setPlanHashValue(-1L);
      }else{
        ctx.setNeedPdbData(false);
      } 
  
      // Replaces the cached full history for the new range; plan filtering below always works on
      // this cached vector.
      m_metricHist = (Vector)ds.getData("ASH_HIST_ACTIVITY", ctx, dbId, instanceNumber, getTimeInterval().getInterval());
      ((SQLDetailUI)m_parent).getSQLDetail().setMasterTimeInterval(getTimeInterval());
      m_lastTimeInterval = getTimeInterval();
      // Only a fresh fetch republishes the plan hash list, so changing the selected plan alone
      // keeps the list the user picked from.
      planResetRequired = true;
    }
    // Everything is in correct metricHistory vector
    //  - only pick data that needs to displayed from it.
    Vector filteredMetricHist = new Vector( 240 );

    if( m_metricHist != null)
    {
      // True when no plan is selected or the plan string could not be parsed.
      boolean forAll = (currentPlanHashValue == -1L ) ? true : false;
      Long[] planHashValues = null; 
      if( showPDBBreakdownChart ){
        planHashValues = processDataForPDBChart( m_metricHist, filteredMetricHist, 
                                                   currentPlanHashValue, forAll); 
      }else{
        planHashValues = processDataForMasterChart( m_metricHist, filteredMetricHist, 
                                                   currentPlanHashValue, forAll); 
      }
      // The list is built from every sample whatever plan is selected, because both processors
      // collect hashes before they filter.
      if( planResetRequired ) {
        ((SQLDetailUI)m_parent).getSQLDetail().setPlanHashList( planHashValues );
      }
      // With forAll, addMetricResult appends nothing, so the empty filtered vector is swapped for
      // the full cached history.
      if( forAll ) {
        filteredMetricHist = m_metricHist ;
      }
      setupDetailsTable( filteredMetricHist);
    }

    // The returned vector is a new, emptied copy in plan-filter mode and the cached history itself
    // when all plans are shown.
    return filteredMetricHist;
  }


  @Override
  protected String getChartName( ) {
      // Name under which the base class knows this page's activity chart.
      return "sqlDetails.hist.waitEventAreaChart";
  }

  @Override
  public SessActivityDetailsTableUIDS getAggregatedDetailsTable() {
    return m_aggregateDetailsTable;
  }
  /*
   * Fills the aggregate details table, or resets it when there is no data
   */
  @Override
  protected void setupDetailsTable(Vector filteredMetricHist )
  {
    // May return null; both a null vector and null details leave the table reset instead of
    // showing stale rows.
    AshData[] details = getDetailsData( filteredMetricHist );
    if ( filteredMetricHist == null  || details ==  null)
    {
      resetDetailsTable();
    }
    else {
        m_aggregateDetailsTable.setData( details );
    }

  }

  private void resetDetailsTable() {
    m_aggregateDetailsTable.reset();
  }
  /**
   * Replaced by each constructor with a table bound to the same bean.
   */
  private SessActivityDetailsTableUIDS m_aggregateDetailsTable = new
      SessActivityDetailsTableUIDS(this);

  // we need to keep track of the last time range used for generating the activity chart
  protected TimeInterval m_lastTimeInterval;
  protected Interval m_lastDetailInterval = null;

  /**
   * Key for the cached rollup: the detail interval object plus the begin and end snap and sample
   * ids it resolved to, each -1 until set.
   */
  private class DetailMetricAttributes
  {
    private Interval m_detailInterval ;
    private long     m_beginSnapId = -1  ;
    private long     m_endSnapId = -1    ;
    private long     m_beginSampleId = -1;
    private long     m_endSampleId = -1  ;

    public DetailMetricAttributes( Interval detailInterval,
                                   long beginSnapId, long endSnapId,
                                   long beginSampleId, long endSampleId)
    {
      m_detailInterval = detailInterval ;
      m_beginSnapId = beginSnapId       ;
      m_endSnapId  = endSnapId         ;
      m_beginSampleId = beginSampleId   ;
      m_endSampleId = endSampleId       ;
    }
  }

  /**
   * Null until the first successful rollup fetch.
   */
  protected DetailMetricAttributes m_lastDetailMetricAttributes = null;
  /**
   * Unfiltered rollup result for the last key; filterAshData applies the current plan hash on each
   * read.
   */
  protected AshData[] m_detailAshData = null;

  /**
   * Returns the active session detail data for the current detail
   * interval, filtered by the current plan hash value.
   *
   * @param filteredMetricHist [in] The metric data fetched according the time range
   * @return [out] The Details data for the metric passed as the first argument
   *
   */
  private AshData[] getDetailsData(Vector filteredMetricHist)
  {
    // Ids are recomputed when nothing is cached or the detail interval is a different object
    // (reference comparison); otherwise the cached rollup is just refiltered.
    if (null != filteredMetricHist &&
        ( m_lastDetailMetricAttributes == null ||
          m_lastDetailMetricAttributes.m_detailInterval == null ||
          m_lastDetailMetricAttributes.m_detailInterval != getDetailInterval()
        )
       )
    {
      int size = ((Vector)filteredMetricHist).size();
      long beginSnapId = -1;
      long endSnapId = -1;
      long beginSampleId = -1;
      long endSampleId = -1;


      // Interval bounds in milliseconds; the base class maps each to a sample index, with true
      // choosing the begin side and false the end side.
      long detailStartTime = getDetailInterval().getStartTime().getTime();
      long detailEndTime = getDetailInterval().getEndTime().getTime();
      int beginIndex = getMetricDetailElemIndex(detailStartTime, true);
      int endIndex = getMetricDetailElemIndex(detailEndTime, false);

      // A bound that matches no sample ends the call with null, and the caller resets the table.
      if ( beginIndex == -1 || endIndex == -1)
      {
        return null;
      }

      // Both indexes are used directly on filteredMetricHist; only the first value row of each
      // sample is read for its ids.
      MetricResult metricResBegin =  (MetricResult)filteredMetricHist.elementAt(beginIndex);
      if (null != metricResBegin)
      {
        Vector rows = metricResBegin.getValueRows();

        if (null != rows && rows.size() > 0)
        {
          ValueRow row = (ValueRow)rows.elementAt(0);
          if (null != row)
          {
            // The begin snap id is also pushed to the parent's SQLDetail as soon as it is read.
            beginSnapId = (long) row.getNumValue( "snap_id" );
            ((SQLDetailUI)m_parent).getSQLDetail().setBeginSnapId(beginSnapId);

            beginSampleId = (long) row.getNumValue("sample_id");
          }
        }
      }


      // A negative id means the begin sample had no usable row, so there is nothing to roll up.
      if (beginSnapId < 0 || beginSampleId < 0)
      {
        return null;
      }

      MetricResult metricResEnd =  (MetricResult)filteredMetricHist.elementAt(endIndex);
      if (null != metricResEnd)
      {
        Vector rows = metricResEnd.getValueRows();

        if (null != rows && rows.size() > 0)
        {
          ValueRow row = (ValueRow)rows.elementAt(0);
          if (null != row)
          {
            endSnapId = (long) row.getNumValue( "snap_id" );
            ((SQLDetailUI)m_parent).getSQLDetail().setEndSnapId(endSnapId);

            endSampleId = (long) row.getNumValue("sample_id");
          }
        }
      }

      // The rollup runs only when the resolved ids changed. For example, a new detail interval
      // that still maps to snaps 10 and 12 with the same sample ids reuses m_detailAshData.
      if (  m_lastDetailMetricAttributes == null   ||
           (
            (m_lastDetailMetricAttributes.m_beginSnapId != beginSnapId )      ||
            (m_lastDetailMetricAttributes.m_endSnapId!= endSnapId )             ||
            (m_lastDetailMetricAttributes.m_beginSampleId != beginSampleId)    ||
            (m_lastDetailMetricAttributes.m_endSampleId!= endSampleId)
            )
         )
      {
        try
        {
          EMConnection conn = getConnection();
          long dbId = conn.getDBID();
          int instanceNumber = m_oraInstance.getInstanceNumber();
          // The range is given by snap and sample ids, which is why the getData call below passes
          // a null interval.
          AshHistSqlRollupCtx ctx = new AshHistSqlRollupCtx(dbId, instanceNumber,
           getSqlId(),
          beginSnapId, endSnapId, beginSampleId, endSampleId);

          HistoricalDataService ds = getInstance().getHistoricalDataService();

          MetricResult metricResult = (MetricResult)ds.getData("ASH_HIST_ACTIVITY_ROLLUP", ctx, dbId, instanceNumber, null);

          SQLDetail bean = ((SQLDetailUI)m_parent).getSQLDetail();
          TimeInterval ti = new TimeInterval(((SQLDetailUI)m_parent).getLocale(),
                                             getDetailInterval().getStartTime(), getDetailInterval().getEndTime());
          // The parent's detail range and snap ids are set only on this fetch path, together with
          // the new cache key.
          bean.setDetailTimeInterval(ti);
          bean.setBeginSnapId(beginSnapId);
          bean.setEndSnapId(endSnapId);

          // The key is stored only after the query returns, so a failed fetch keeps the old key
          // and the next call tries again.
          m_lastDetailMetricAttributes =  new DetailMetricAttributes(getDetailInterval(),
                                                                     beginSnapId,
                                                                     endSnapId,
                                                                     beginSampleId,
                                                                     endSampleId);
          // Cleared first so a null result shows no rows instead of the previous range's rows.
          m_detailAshData = null;
          if (null != metricResult)
            m_detailAshData = (AshData[])metricResult.getDataObject();
        }
        catch (Exception e)
        {
          // The failure is logged with its stack trace and not rethrown; the method goes on to
          // filter whatever cached data remains.
          StringWriter stack = new StringWriter(1000);
          e.printStackTrace(new PrintWriter(stack));
          s_log.error( stack.toString() );

        }
      }
    }
    // filter local ashData to get rowdata for current plan hash value.
    return filterAshData( m_detailAshData );
    
  }
  /**
   * Scan the ashData for the correct plan_hash_value. 
   * 
   * @param ashData
   * @return
   */
  private AshData[] filterAshData( AshData[] ashData)
  {
    // Empty input gives null, which leads setupDetailsTable to reset the table.
    if(ashData == null || ashData.length == 0) {
      return null;
    }
    AshHistSqlCtx ashCtx = null;
    try {
        ashCtx = (AshHistSqlCtx) getHistAshCtx();  // retrieve the context for querying Hist data
    } catch (Exception e) {
        // If the context cannot be built, the rows are returned without plan filtering.
        return ashData;
    }
    long planHashValue = getPlanHashValueLong();
    // Changes the shared context, so later filters also use this plan hash.
    ashCtx.setPlanHashValue(planHashValue);
    ArrayList dataArray = new ArrayList();
    for( int i=0; i< ashData.length; i++ ) {
        AshData rowData = ashData[i];
        // Only SQL detail rows go through the plan filter; other AshData rows pass through
        // unchanged.
        if( rowData instanceof AshSqlDetailData ) {
            rowData = ashCtx.filter( (AshSqlDetailData) rowData);
        }
        // A null from filter means the row does not match and is dropped.
        if( rowData != null) {
            dataArray.add( rowData );
        }
    }
    AshData[] ashDataResult = null;
    // When every row was dropped, null is returned instead of an empty array.
    if(dataArray.size() > 0) {
      ashDataResult = new AshData[dataArray.size()];
      ashDataResult = (AshData[]) dataArray.toArray(ashDataResult);
    }
    return ashDataResult;
  }
  public long getPlanHashValueLong()
  {
    // For example "3141592" gives 3141592, while null, "" or "abc" give -1, meaning all plans.
    long planHashValue = -1L;

    // may be -1 meaning all plans or a valid plan hash value
    String planHashValStr = getPlanHashValue();
    if( planHashValStr != null)
    {
      try
      {
          planHashValue = Long.parseLong(planHashValStr);
      }catch( Exception e)
      {
          planHashValue = -1L;
      }
    }
    return planHashValue;
  }
  /**
   *  This is where we copy the  selected portion of the data from 
   *  HistAshActivity MetricResult into filteredMetricHist  
   *  
   * @param  metricHist      All the data for the selected timeframe
   * @param  filteredMetricHist  Where the data goes we choose to copy.
   * @return Long[]           The list of plan hash values encountered
   */
  private Long[] processDataForMasterChart( Vector metricHist,
                Vector filteredMetricHist,
                long currentPlanHashValue, 
                boolean forAll)
  {
    // For each time sample, an empty copy is appended through addMetricResult, then every event of
    // wait class ids 0 to 12 is scanned: its plan hash is recorded, and when a plan is selected
    // the event is passed through the context filter and added to the copy's counts.
    Long[] list = null; 
    HashMap planHashValues = new HashMap();
    MetricResult metricRes = null;
    AshWaitClassCount waitStateCount = null; // get count of ashevents for each waitClass
    AshWaitClassCount acc                  ;
    ArrayList eventsArray;
    AshHistCtx ashCtx = null;
    // The selected plan hash must be on the shared context before ashCtx.filter is called below.
    try {
        ashCtx = getHistAshCtx();
        ((AshHistSqlCtx) ashCtx).setPlanHashValue(currentPlanHashValue);
    } catch (Exception e) {
        // A failed lookup falls back to a blank context, so filtering still runs without it.
        ashCtx = AshHistCtx.getBlankCtx();
    }
    long planHashValue ;
    // Skips the map lookup when consecutive events share a plan; the map still removes duplicates.
    // For example, hashes 7, 7, 9, 7 give lookups for 7, 9, 7 and a result of {7, 9}.
    long lastPlanHashValue = -1L;

    if( metricHist != null) {
      int numDataPoints = metricHist.size();
      int classId;

      for( int timeIdx=0; timeIdx < numDataPoints; timeIdx++) 
      {
        metricRes = (MetricResult)metricHist.elementAt(timeIdx);
        MetricResult metricRes2 = addMetricResult( metricRes,filteredMetricHist , forAll, false);
        // acc stays null when forAll is set, because no copy was made.
        acc = null;
        if( metricRes2 != null) {
          acc = (AshWaitClassCount) metricRes2.getDataObject();
        }

        if( metricRes != null)
        {
          // The source counts are only read; filtered events go into the copy's own
          // AshWaitClassCount.
          waitStateCount = (AshWaitClassCount)metricRes.getDataObject(); 
          eventsArray = null;
          
          for (    classId = 0;
                   classId < 13;
                   classId ++ )
          {
            if( waitStateCount != null) {
              eventsArray = waitStateCount.getEventsForWaitClass(classId);
            }

            AshEventCount ec = null;

            if( eventsArray != null ) 
            {
              int size = eventsArray.size();

              for( int j=0; j< size; j++ ) 
              {
                ec = (AshEventCount) eventsArray.get(j);
                planHashValue = ec.getSqlPlanHash();
                // Negative plan hashes are never listed.
                if( planHashValue >= 0 && planHashValue != lastPlanHashValue ) {
                  lastPlanHashValue = planHashValue;
                  Long planHashValueLong = new Long( planHashValue );
                  Object value = planHashValues.get(planHashValueLong);
                  if( value == null) {
                    planHashValues.put(planHashValueLong,planHashValueLong);
                  }
                }
                if(!forAll) 
                {
                  ec = ashCtx.filter(ec); // filter by sql_id and sql_plan_hash
                  if(ec != null && acc != null) {
                    acc.add(ec,classId);
                    // class 0 is CPU
                    if( classId == 0 ) {
                      // Wait class 0 events also add their count to the copy's CPU total.
                      acc.incrCpuCount(ec.getCount());
                    }
                  }
                }
              }
            }
          }
        }
      }
      if( planHashValues.size() > 0 ){
        // The order follows HashMap iteration, not numeric order.
        list = (Long[]) planHashValues.values().toArray(new Long[0]);
      }
    }
    return list;
  }
  /* 
   * We copy the  selected portion of the data from 
   *  HistAshActivity MetricResult into filteredMetricHist  
   *  
   * @param  metricHist      All the data for the selected timeframe
   * @param  filteredMetricHist  Where the data goes we choose to copy.
   * @return Long[]           The list of plan hash values encountered
   */
  private Long[] processDataForPDBChart(Vector metricHist,
                                       Vector filteredMetricHist,
                                       long currentPlanHashValue,
                                       boolean forAll)
  {
    // Same flow as the wait-class path, except each sample's data object maps a PDB name to a list
    // of AshSqlPDBData and the copy gets a map of filtered lists.
    Long[] list = null;
    HashMap planHashValues = new HashMap();
    MetricResult metricRes = null;
    HashMap pdbMap = null;
    HashMap pdbMap2 = null;
    String pdbName = null;
    AshSqlPDBData pdbActivityData = null;
    ArrayList pdbActivityDataList = null;
    ArrayList pdbActivityDataList2 = null;
    AshHistCtx ashCtx = null;
    try
    {
      ashCtx = getHistAshCtx();
      ( (AshHistSqlCtx) ashCtx).setPlanHashValue(currentPlanHashValue);
    }
    catch (Exception e)
    {
      // With the blank context the instanceof check below fails, so PDB rows are kept unfiltered.
      ashCtx = AshHistCtx.getBlankCtx();
    }

    long planHashValue;
    long lastPlanHashValue = -1L;

    if (metricHist != null)
    {
      int numDataPoints = metricHist.size();
      Iterator it = null;
      Map.Entry eachPdbMap = null;

      for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
      {
        metricRes = (MetricResult) metricHist.elementAt(timeIdx);
        MetricResult metricRes2 = addMetricResult(metricRes, filteredMetricHist
                                                      , forAll, true);
        pdbMap2 = null;
        if (metricRes2 != null)
        {
          pdbMap2 = (HashMap) metricRes2.getDataObject();
        }

        if (metricRes != null)
        {
          // Read-only; filtered rows go into pdbMap2, which belongs to the copy.
          pdbMap = (HashMap) metricRes.getDataObject();

          if (pdbMap != null && !pdbMap.isEmpty())
          {

            it = pdbMap.entrySet().iterator();
            while (it.hasNext())
            {
              eachPdbMap = (Map.Entry) it.next();
              pdbName = (String) eachPdbMap.getKey();
              // Reset for each PDB so one PDB's rows never end up in another PDB's list.
              pdbActivityData = null;
              pdbActivityDataList = null;
              pdbActivityDataList2 = null;

              if (pdbName != null)
              {
                pdbActivityDataList = (ArrayList) pdbMap.get(pdbName);
              }

              if (pdbActivityDataList != null && !pdbActivityDataList.isEmpty())
              {
                for (int i = 0; i < pdbActivityDataList.size(); i++)
                {
                  pdbActivityData = (AshSqlPDBData) pdbActivityDataList.get(i);

                  planHashValue = pdbActivityData.getSqlPlanHash();
                  // Same consecutive-hash shortcut and de-duplication as the wait-class path.
                  if (planHashValue >= 0 && planHashValue != lastPlanHashValue)
                  {
                    lastPlanHashValue = planHashValue;
                    Long planHashValueLong = new Long(planHashValue);
                    Object value = planHashValues.get(planHashValueLong);
                    if (value == null)
                    {
                      planHashValues.put(planHashValueLong, planHashValueLong);
                    }
                  }

                  if (!forAll)
                  {
                    if (ashCtx instanceof AshHistSqlCtx)
                    {
                      pdbActivityData = ( (AshHistSqlCtx) ashCtx).
                          filterPDBData(pdbActivityData);
                    }
                    if (pdbActivityData != null)
                    {
                      if (pdbActivityDataList2 == null)
                      {
                        // Created only when a row survives, so a PDB with no matching rows keeps a
                        // null list.
                        pdbActivityDataList2 = new ArrayList();
                      }
                      pdbActivityDataList2.add(pdbActivityData);
                    }
                  }
                }
              }

              if (!forAll)
              {
                // pdbMap2 is set here because addMetricResult returned a copy for this non-null,
                // non-forAll sample; the PDB key is stored even when its list is null.
                pdbMap2.put(pdbName, pdbActivityDataList2);
              }
            }
          }
        }
      }

      if (planHashValues.size() > 0)
      {
        list = (Long[]) planHashValues.values().toArray(new Long[0]);
      }
    }
    return list;
  }
  private MetricResult addMetricResult( MetricResult metricRes, 
                                        Vector filteredHistory, boolean forAll, boolean forPDB )
  {
    // When all plans are shown, no copies are made and the caller uses the full history instead.
    if( forAll ) {
      return null;
    }
    // Stay -1 when the source sample has no first row.
    long beginSnapId = -1;
    long beginSampleId = -1;
    Object dataObject = null;
    MetricResult dupMetricRes = null;

    if( metricRes != null)
    {
      Vector rows = metricRes.getValueRows();

      if (null != rows && rows.size() > 0)
      {
        ValueRow row = (ValueRow) rows.elementAt(0);
        if (null != row)
        {
          beginSnapId = (long) row.getNumValue("snap_id");
          beginSampleId = (long) row.getNumValue("sample_id");
        }
      }

      // The copy keeps the source's snap_id, sample_id and compute time, so index and id lookups
      // on the filtered vector match the source; only its data object starts empty.
      dupMetricRes = new MetricResult();
      dupMetricRes.setTypeHdr(AshHistActivity.s_header);

      // The row is sized to the header's column count before the two named values are set.
      ValueRow row = dupMetricRes.addValueRow( dupMetricRes.getTypeHdr().getColTypes().size());
      row.setValue("snap_id", beginSnapId);
      row.setValue("sample_id", beginSampleId);
      dupMetricRes.setComputeTime(metricRes.getComputeTime());

      dataObject = null;
      // The empty container must match what the caller casts it to: a PDB map for the PDB path,
      // wait-class counts otherwise.
      if (forPDB){
          dataObject = new HashMap();
      }else{
        dataObject = new AshWaitClassCount();
      }
      dupMetricRes.setDataObject(dataObject);
      // Appended in source order, one copy for each non-null sample.
      filteredHistory.addElement(dupMetricRes);
    }
    return dupMetricRes;
  }
  @Override
  public void updateDetailsTable(long endTime, Vector metricHist )
  {
    // we need to update only the detail portion of the page.
    // We are here because someone clicked on the waitStateAreaChart
    m_detailInterval = _computeDetailInterval(endTime);

    // Uses the full cached history; the snap and sample ids it reads there are the same ones
    // addMetricResult copies into the filtered samples.
    if (m_metricHist != null)
    {
      setupDetailsTable( m_metricHist );
    }
  }

  @Override
  protected Object getContextForActivityScan(boolean isBackward)
  {
    // Fixed positions: SQL id, scan direction, a constant true, then the plan hash.
    ArrayList ctx = new ArrayList(4);
    ctx.add(getSqlId());
    ctx.add(new Boolean(isBackward));
    ctx.add( new Boolean(true) );

    // Add plan hash
    long planHashValue = ( (SQLDetailUI) m_parent).getSQLDetail().
        getPlanHashValueLong();
    ctx.add(new Long(planHashValue));
    return ctx;
  }

  @Override
  protected String getMetricForActivityScan()
  {
    // Metric name used by the base class's activity scan.
    return "SCAN_FOR_ACTIVITY";
  }

  /**
   * Collects the distinct non-negative plan hashes in PDB-keyed samples without filtering or
   * copying any data, using the same consecutive-hash shortcut.
   */
  private Long[] getPlanHashValuesFromPDBActivity(Vector metricHist,
                                       Vector filteredMetricHist,
                                       long currentPlanHashValue)
  {
      filteredMetricHist = metricHist;
      Long[] list = null;
      HashMap planHashValues = new HashMap();
      MetricResult metricRes = null;
      HashMap pdbMap = null;
      String pdbName = null;
      AshSqlPDBData pdbActivityData = null;
      ArrayList pdbActivityDataList = null;
      long planHashValue;
      long lastPlanHashValue = -1L;

      if (metricHist != null)
      {
          int numDataPoints = metricHist.size();
          Iterator it = null;
          Map.Entry eachPdbMap = null;
          for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
          {
              metricRes = (MetricResult) metricHist.elementAt(timeIdx);
              // Each sample's data object is expected to be a PDB name map, as produced by the PDB
              // fetch.
              pdbMap = (HashMap) metricRes.getDataObject();

              if (pdbMap != null && !pdbMap.isEmpty())
              {
                  it = pdbMap.entrySet().iterator();
                  while (it.hasNext())
                  {
                      eachPdbMap = (Map.Entry) it.next();
                      pdbName = (String) eachPdbMap.getKey();

                      if (pdbName != null)
                      {
                          pdbActivityDataList = (ArrayList) pdbMap.get(pdbName);
                      }

                      if (pdbActivityDataList != null && !pdbActivityDataList.isEmpty())
                      {
                          for (int i=0; i<pdbActivityDataList.size(); i++)
                          {
                              pdbActivityData = (AshSqlPDBData) pdbActivityDataList.get(i);
                              if(pdbActivityData != null)
                              {
                                  planHashValue = pdbActivityData.getSqlPlanHash();
                                  if (planHashValue >= 0 && planHashValue != lastPlanHashValue)
                                  {
                                      lastPlanHashValue = planHashValue;
                                      Long planHashValueLong = new Long( planHashValue );
                                      Object value = planHashValues.get(planHashValueLong);
                                      if( value == null) {
                                          planHashValues.put(planHashValueLong, planHashValueLong);
                                      }
                                  }
                              }

                          }
                      }
                  }
              }
          }
          if( planHashValues.size() > 0 ){
              list = (Long[]) planHashValues.values().toArray(new Long[0]);
          }
      }
      return list;

    }
  /**
   * Used for exceptions raised while fetching the rollup for the details table.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance( "em.db.perf.sql" );

}
