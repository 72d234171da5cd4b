package oracle.sysman.emo.perf.bean.sql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.BaseActivityBean;
import oracle.sysman.emo.perf.bean.wait.ActivityDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.ActivityDetailsByPDBAreaChart;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.rt.AshCtx;
import oracle.sysman.emo.perf.metric.rt.AshSqlCtx;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEventsRTQuery;

/**
 * This class supports JSP method-body rendering --render mean to handle the processing of web page request 
 * and input validation.
 * 
 */
public  class SessActivityRTBean  extends BaseActivityBean
  implements SessActivityDetails
{
  /**
  * Constructor 
  */
  public SessActivityRTBean(DBMonitoringObject parent)
  {
    setLocale(parent.getLocale());
    
    // The waitAreaChart
    m_waitAreaChart = new ActivityDetailsAreaChart(this);
       
    // The parent is cast to SQLDetailUI here and in the accessors below, so this bean only works
    // under a SQL details parent; any other DBMonitoringObject throws ClassCastException.
    if (((SQLDetailUI)parent).getShowPDBBreakdownChart()) 
      m_waitAreaChart = new ActivityDetailsByPDBAreaChart(this);

    // Runs after the possible swap to the PDB chart, so whichever chart is kept gets these
    // settings.
    m_waitAreaChart.getWaitAreaChart().setHideMaxLevel(false);
    
    ((ActivityDetailsAreaChart)m_waitAreaChart).setIsSqlDetailsPage(true);
    // Set after the chart is built, so the chart constructors receive this bean with m_parent
    // still null.
    m_parent = parent;
    // This replaces the table already made by the field initializer; the last assignment wins.
    m_aggregateDetailsTable = new SessActivityDetailsTableUIDS(this);
  }
  
  
  /**
   *   Gets the current Activity History for targets specified in the parent bean.
   * 
   *   This one is overridden so that the plan hash value can be taken into account.
   *  
   *  @return The MetricResult
   *  @see AshSqlCtx
   */
  protected MetricResult collectDetailMetricResult()
    throws Exception
  {
    // ASH_ROLLUP is queried with the SQL-specific context, so the rollup is limited to this SQL id
    // and plan hash value.
    return(DBUtil.getMetricResult(getServletRequest(), 
                                  getTargetName(),
                                  getTargetType(),
                                  "ASH_ROLLUP", 
                                  getAshCtx()));
  }

  /**
   *  Sets up the aggregate details pane
   */
  protected void setupDetailsTable(MetricResult metricResult)
  {
    setupAggregateDetailsTable(metricResult);
  }

  /**
   *  Returns the "head line" for the details portion of this page.
   * 
   */
  public String getHeader()
  {
    return(getBundle().getString("ACTIVITY"));
  }
  /**
   *  Gets the name of the chart that lets you select a time for details
   * 
   *  @return Returns the name to be assigned to this chart.
   * 
   */
   protected String getChartName()
   {
   	return("sqlDetails.rt.waitEventAreaChart");
   }
   
   /**
   *  Returns the interval header
   *  @return Returns the interval header
   */
  public String getDetailIntervalHeader()
  {
    return(getBundle().getString("SPOT_SQL_DETAIL_HEADER"));
  }
  

  /**
   *  Get the sqlId.
   *
   */
  public String getSqlId()
  { 
    return ((SQLDetailUI)m_parent).getSQLDetail().getSqlId();
  }
  
  /**
   *  Get the isPLSQL boolean value.
   *
   */
  public boolean isPLSQL()
  {
    return ((SQLDetailUI)m_parent).getSQLDetail().isPLSQL();
  }
  
  /**
   *  Get the plan hash value of the selection
   * 
   */
  public String getPlanHashValue()
  {
    return( ((SQLDetailUI)m_parent).getPlanHashValue());
  }
  
  /**
   *  Get the plan's refresh choice of the selection
   * 
   */
  public String getRefreshChoice()
  {
    return( ((SQLDetailUI)m_parent).getRefreshChoice());
  }
  
  /**
   *   Get the plan hash value of the selection, or -1 if it is not set
   *   or not a number
   * 
   */
  public long getPlanHashValueLong()
  {
    String planHashValStr = getPlanHashValue();
    // -1 means "no plan selected"; getActivityChartMetric then shows all plans unfiltered.
    long   planHashValue = -1;

    if (planHashValStr != null)
      try
      {
        // A value that does not parse, e.g. "abc", is ignored and -1 is kept.
        planHashValue = Long.parseLong(planHashValStr);
      }
      catch (Exception e)
      {
      }

    return(planHashValue);
  }
  
  
  /**
   *   Creates and gets the AshCtx for this KPI.
   * 
   *  @see AshCtx
   */
  public AshCtx getAshCtx()
  {
    // The plan hash value is read again on every call, so a cached context follows the user's
    // current plan choice while the SQL id fixed at creation stays.
    long currentPlanHashValue = getPlanHashValueLong();
    if (m_ashCtx == null)
    {
      m_ashCtx = new AshSqlCtx(getSqlId(),
                               currentPlanHashValue);      
    }
    else
      m_ashCtx.setPlanHashValue(currentPlanHashValue);

    return(m_ashCtx);

  }

  public AshHistCtx getHistAshCtx() 
      throws SQLException
  {
     return(null);
  }

   
  
  /**
   *   Gets the metric history for the Upper chart (activity chart).
   *   
   *   For the PDB breakdown chart and for a PDB the history is queried
   *   directly; otherwise the ASH_WAIT_EVENTS metric history is used.
   *    
   *   If a planHashValue is given (and the PDB breakdown chart is not
   *   shown), the history is "processed" so that only the entries that
   *   match that plan hash value are present.
   *   This history is then returned to be used by the activity chart.
   *
   *  @see #processDataForMasterChart    for the narrowing of history. 
   */
  public Vector getActivityChartMetric(ServletContext ctxt, HttpServletRequest request)
      throws Exception
  {
    // The third slot stays null; only the servlet context and request are passed on.
    Object[] creds = new Object[] { ctxt, request, null };
    setCredentials(creds);    

    AshSqlCtx ctx = (AshSqlCtx) getAshCtx();

    Vector result = null;

    boolean isPdb = ((SQLDetailUI)m_parent).getSQLDetail().getIsPdb();
    boolean showPDBBreakdownChart = ((SQLDetailUI)m_parent).getShowPDBBreakdownChart();
    
    // The PDB breakdown chart takes priority over a plain PDB; both read through a direct query
    // instead of the ASH_WAIT_EVENTS history.
    if (showPDBBreakdownChart)
    {
	    EMConnection conn = RootController.getEMConnection(request);
	    result  = DbAshWaitEventsRTQuery.getPDBActivityMetrics(conn, ctx);
    }
    else if (isPdb) 
    {
        EMConnection conn = RootController.getEMConnection(request);
        result  = DbAshWaitEventsRTQuery.getActivityMetricsFromQuery(conn, ctx);
    }
    else 
    {
        result = DBUtil.getMetricHistory(getServletRequest(),
                                             getTargetName(), 
                                             getTargetType(),
                                             "ASH_WAIT_EVENTS", 
                                             getAshCtx());    
    }

    // Initial capacity only; the filtered history gets one entry per input entry.
    Vector filteredResult = new Vector(240);

    if (result != null)
    {
      long currentPlanHashValue = getPlanHashValueLong();
      // The PDB breakdown chart is never narrowed by plan, even when a plan hash value is set.
      boolean forAll = (currentPlanHashValue == -1) ||
                        showPDBBreakdownChart;

      if (!forAll)
      {
        // Only the filtered vector is used; the returned plan list is dropped.
        processDataForMasterChart(result,
                                  filteredResult,
                                  currentPlanHashValue,
                                  forAll);
      }
      else
        filteredResult = result;
    }

    return(filteredResult);
  }
  
  
  /**
   *  Converts the data in the form of MetricResult to the format that the 
   *  Aggregate table will adapt.
   * 
   * @param  metricResult  The MetricResult that was collected for the aggregate details table (may be null)
   * 
   * @see SessActivityDetailsTableUIDS
   */
  protected void setupAggregateDetailsTable(MetricResult metricResult)
  {
    if (metricResult != null)
    {
      DimensionData data = (DimensionData) metricResult.getDataObject();
      // Only level data at (0, 0) is shown in the aggregate table.
      m_aggregateDetailsTable.setData(data.getLevelData(
                                           0, 0));
    }
    else
      resetAggregateDetailsTable();
  }  
  
  /**
   *  Resets the aggregate table.
   */
  private void resetAggregateDetailsTable()
  {
    m_aggregateDetailsTable.reset();
  }
  
   /**
    *    Gets the MetricResult after the user has performed a manipulation 
    *    of the Activity Chart
    * 
    *    @param  clickedTime    The time that the user clicked on the chart
    */
   protected MetricResult getDetailMetricResult(Long clickedTime) 
      throws Exception
   {
      return (getAggregateMetricResult(clickedTime));
   }
   
  /**
   *    Gets the MetricResult after the user has performed a manipulation 
   *    of the Activity Chart
   * 
   *    @param clickedTime  The time that the user clicked on the chart
   */
   private MetricResult getAggregateMetricResult(Long clickedTime) 
      throws Exception
   {
     MetricResult metResult = null;
     
     // The nearest sample within SLIDER_GRANULARITY_SHORT_MILLI of the click is tried first; the
     // exact-time lookup is the fallback when nothing falls in that window.
     metResult =  DBUtil.getMetricForTimestamp(getServletRequest(),
                                           getTargetName(),
                                           getTargetType(),
                                           "ASH_ROLLUP",
                                           getAshCtx(),                                                         
                                           clickedTime,
                                           SLIDER_GRANULARITY_SHORT_MILLI);
     
     
     if (metResult == null)
        metResult = DBUtil.getMetricResultAtTime(
                                            getServletRequest(),
                                            getTargetName(), 
                                            getTargetType(),
                                            "ASH_ROLLUP", 
                                            getAshCtx(),                                                         
                                            clickedTime);
    
    return(metResult);                                                 

   }  

   /**
    *   This method retrieves the SessActivityDetailsTableUIDS
    *   
    *   @return Returns the Details SessActivityDetailsTableUIDS
    */
   public SessActivityDetailsTableUIDS getAggregatedDetailsTable()
   {
     return(m_aggregateDetailsTable);
   }


   /**
    *  @return Gets the aggregate details table
    */
   public TableUIDataSource getDetailsTable()
   { 
      return(getAggregatedDetailsTable());
   }
   
  
  /**
   *   This is called when the SQL plan hash value is checked. This method will
   *   analyze all of the history values for plan hash values. It will do the 
   *   following:
   *    1) creates that list of plans in the history
   *    2) if filtering is needed then it only stores history values that
   *       pass the AshCtx filter.
   */
  private Long[] processDataForMasterChart(Vector metricHist,
                                           Vector filteredMetricHist,
                                           long   currentPlanHashValue,                                           
                                           boolean forAll)
  {
      Long[] list = null;      
      HashMap planHashValues = new HashMap();
      MetricResult metricRes = null;
      DbAshWaitEvents.WaitStateCount waitStateCount = null;
      AshCtx ashCtx = null;
      
      try
      {
        ashCtx = getAshCtx();
      }
      catch (Exception e)
      {
        // When building the context fails, a blank context is used so the loop can still run.
        ashCtx = AshCtx.getBlankCtx();
      }
      
      // Holds the last plan seen so runs of the same plan skip the map lookup; the map still
      // removes duplicates that are not next to each other.
      long lastPlanHashValue = -1;  
      
      if (metricHist != null)
      {
        // For each element in the history ...
        int numDataPoints = metricHist.size();
        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
        {        
          metricRes = (MetricResult) metricHist.elementAt(timeIdx);       
          MetricResult metricRes2 = null;
          
          DbAshWaitEvents ashWaitEvent = new DbAshWaitEvents();
          // A null history entry is skipped and adds nothing to the filtered history.
          if (metricRes != null)
            metricRes2 = addMetricResult(metricRes, 
                                       filteredMetricHist,  
                                       forAll, 
                                       ashWaitEvent);
          
          DbAshWaitEvents.WaitStateCount acc = null;
          if (metricRes2 != null)
            acc = (DbAshWaitEvents.WaitStateCount) metricRes2.getDataObject(); 
                
          if (metricRes != null)
          {
            waitStateCount = (DbAshWaitEvents.WaitStateCount) metricRes.getDataObject();
            ArrayList eventsArray = null;
            if (waitStateCount != null)
            {
              // 13 wait states
              for (int classId = 0; classId < 13; classId++)
              {
                eventsArray = waitStateCount.getEventsForWaitState(classId);
                if (eventsArray != null)
                {
              
                  int size = eventsArray.size();
                  for (int j = 0; j < size; j++)
                  {
                    DbAshWaitEvents.EventCount ec = (DbAshWaitEvents.EventCount) eventsArray.get(j);
                
                    long planHashValue = ec.getSqlPlanHash();
                  
                    // Negative plan hash values are left out of the plan list but are still passed
                    // to the filter below.
                    if (planHashValue >= 0)
                      if (planHashValue != lastPlanHashValue)
                      {
                        lastPlanHashValue = planHashValue;
                        Long planHashValueLong = new Long(planHashValue);
                                
                        Object value = planHashValues.get(planHashValueLong);
                            
                        if (value == null)
                          planHashValues.put(planHashValueLong,
                                             planHashValueLong);                            
                      }              
                                       
                    if (!forAll)
                    {
                        
                      // The filter returns null for events that do not match the context; those
                      // are dropped from the filtered entry.
                      ec = ashCtx.filter(ec);
                
                      if (ec != null)
                      {
                        if (acc != null)
                        {                               
                          long sqlPlanHash = ec.getSqlPlanHash();
                          String eventName = ec.getEventName();
                              
                          float count   = ec.getCount();
              
                          acc.add(sqlPlanHash, classId, eventName, count);
                                                           
                          // Wait state index 0 is CPU, so its counts also feed the separate CPU
                          // total.
                          if (classId == 0) // CPU wait state
                            acc.incrCpuCount(ec.getCount());
                        }
                      }
                    } // if (!forAll)
                  } // for (int j = 0; j < size; j++)
                } // if (eventsArray != null)
              } //  for (classId = 0.. 
            } // if (waitStateCount != null)
          } // if (metricRes != null)
        } // for (int timeIdx = 0; ...
        if (planHashValues.size() > 0)
        {
          list = (Long[]) planHashValues.values().toArray(new Long[0]);
        }
      }
                
      return(list);
    }  
    
  
 /**
   *   add the metric result the historical data being appended. 
   *   This method is called when you weed out some of the data.
   *   Returns null (and adds nothing) when no filtering is done.
   *  
   *   @param metricRes The metric result whose compute time is copied
   *   @param filteredHistory The history the new metric result is appended to
   *   @param forAll true if no filtering is applied
   *   @param ashWaitEvent Supplies the empty wait state count for the new metric result
   */
  private MetricResult addMetricResult(MetricResult metricRes,
                                      Vector filteredHistory,
                                      boolean forAll,
                                      DbAshWaitEvents ashWaitEvent)
                 
  {
    MetricResult dupMetricRes = null;
    // If there is no filter being applied ...
    if (forAll)
    {
      // With no filtering nothing is appended, and the caller uses the unfiltered history as it
      // is.
      return(null);
    }
    else
    {
      dupMetricRes = new MetricResult();
      // The copy keeps the source timestamp but starts with an empty wait state count, which the
      // caller fills with the matching events.
      dupMetricRes.setComputeTime(metricRes.getComputeTime());              
      dupMetricRes.setDataObject(ashWaitEvent.getNewWaitStateCount());      
      filteredHistory.addElement(dupMetricRes);       
    }
         
    return(dupMetricRes);
  }
  
  
    // Cache for a single Ash Ctx 
    protected String      m_planHashValue     = null; 
    protected AshSqlCtx   m_ashCtx            = null;
    
    private SessActivityDetailsTableUIDS m_aggregateDetailsTable = new SessActivityDetailsTableUIDS(this);
    protected DBMonitoringObject m_parent;
   
    protected String   m_sqlId;
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.wait");

}
