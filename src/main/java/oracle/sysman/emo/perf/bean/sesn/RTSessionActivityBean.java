/*
 * Backs a real-time activity view for one database session. It pairs a wait-event area chart with
 * a details table that shows either aggregated rollup rows or raw samples. Every DBUtil metric
 * call is keyed by a session context built lazily from the SID and serial number. The chart's end
 * date or slider position gives the timestamp used to fetch detail results, which are cached per
 * mode and fetched again only when that timestamp changes. Pinning sticks the chart to its right
 * edge and moves the slider over the latest detail window before the table is refreshed.
 */
package oracle.sysman.emo.perf.bean.sesn;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.bean.BaseActivityBean;
import oracle.sysman.emo.perf.bean.wait.ActivityDetailsAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.rt.AshCtx;
import oracle.sysman.emo.perf.metric.rt.AshSessCtx;

/**
 * Serves the session details page through SessionActivityDetails, with chart and paging behaviour
 * coming from BaseActivityBean.
 */
public class RTSessionActivityBean extends BaseActivityBean implements SessionActivityDetails
{

  /**
   * Stays null until setSid is called; getSessCtx turns null into "0" the first time a context is
   * needed.
   */
  protected String m_SID;

  public RTSessionActivityBean()
  {
    // The chart is bound to this bean and shows activity percentages; both tables are built here,
    // so their getters return non-null from construction on.
    m_waitAreaChart = new ActivityDetailsAreaChart(this);
    ((ActivityDetailsAreaChart)m_waitAreaChart).setDisplayActivityPct(true);
    initAggregateDetailsTable();
    initRawDetailsTable();
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.perf.bean.BaseActivityBean#collectDetailMetricResult()
   */
  protected MetricResult collectDetailMetricResult() throws Exception
  {
    MetricResult metricResult = null;
    // Picks ASH_ROLLUP in aggregate mode and ASH_RAW in raw mode, with no timestamp, unlike
    // getDetailMetricResult, which asks for a specific right edge.
    if( !m_bShowRawData)
      metricResult = DBUtil.getMetricResult(getServletRequest(),
                                            getTargetName(),
                                            getTargetType(),
                                            "ASH_ROLLUP",
                                            getSessCtx());
    else
      metricResult = DBUtil.getMetricResult(getServletRequest(),
                                            getTargetName(),
                                            getTargetType(),
                                            "ASH_RAW",
                                            getSessCtx());
    return metricResult;
  }

  protected void setupDetailsTable(final MetricResult metricResult)
  {
    // Dispatches on the same flag as the fetch, so the cast inside each setup method matches the
    // shape of the result.
    if( !m_bShowRawData)
      setupAggregateDetailsTable(metricResult);
    else
      setupRawDetailsTable(metricResult);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.perf.bean.sesn.SessionActivityDetails#getHeader()
   */
  public String getHeader()
  {
    return getBundle().getString("ACTIVITY");
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.perf.bean.BaseActivityBean#getChartName()
   */
  protected String getChartName()
  {
    return "sessDetails.rt.waitEventAreaChart";
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.perf.bean.sesn.SessionActivityDetails#getDetailIntervalHeader()
   */
  public String getDetailIntervalHeader()
  {
    return getBundle().getString("SPOT_SQL_DETAIL_HEADER");
  }

  // For SessionActivityDetails interface
  public void setSid(final String sid)
  {
    // Only affects queries if called before getSessCtx first runs, because the session context is
    // created once and then reused.
    m_SID = sid;
  }

  public String getSid()
  {
    return m_SID;
  }

  public void setSerialNumber(final String serialNum)
  {
    m_serialNum = serialNum;
  }

  public String getSerialNumber()
  {
    return m_serialNum;
  }

  public Vector getActivityChartMetric(final ServletContext bean,
                                       final HttpServletRequest request) throws Exception
  {
    // The third credential slot is left null; the servlet context and request are stored before
    // any metric call below uses getServletRequest.
    final Object[] creds = new Object[]
    { bean, request, null };
    setCredentials(creds);

    Vector activityChartMetric = null;
    try
    {
      activityChartMetric = DBUtil.getMetricHistory(getServletRequest(),
                                                    getTargetName(),
                                                    getTargetType(),
                                                    "ASH_WAIT_EVENTS",
                                                    getSessCtx());
    } catch (MetricCollectorTimeoutException e)
    {
      // A collector timeout is swallowed and logged only at debug level, so callers receive null
      // instead of an exception.
      if (s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    return activityChartMetric;
  }

  protected void setupAggregateDetailsTable(final MetricResult metricResult)
  {
    if (metricResult != null)
    {
      // data is in pieces, get Sql aggregates level (level 0)
      final DimensionData data = (DimensionData)metricResult.getDataObject();
      // Assumes a rollup result carries DimensionData; a null result clears the table instead of
      // leaving stale rows.
      m_aggregateDetailsTable.setData(data.getLevelData(0, 0));
    } else
    {
      resetAggregateDetailsTable();
    }
  }

  protected void setupRawDetailsTable(final MetricResult metricResult)
  {
    if (metricResult != null)
    {
      // A raw result is expected to hold an AshRawData array, which is handed to the table as is.
      final AshRawData[] data = (AshRawData[])metricResult.getDataObject();
      m_rawDetailsTable.setData(data);
    } else
    {
      resetRawDetailsTable();
    }
  }

  private AshSessCtx getSessCtx()
  {
    // Null identifiers are replaced in the fields themselves, so getSid and getSerialNumber return
    // "0" afterwards.
    if (m_SID == null)
      m_SID = "0"; // pick some sid not found

    if (m_serialNum == null)
      m_serialNum = "0"; // pick some serial number not found

    // Built once; later changes to m_SID or m_serialNum do not reach the cached context.
    if (m_sessCtx == null)
      m_sessCtx = new AshSessCtx(m_SID, m_serialNum);
    return m_sessCtx;
  }

  public AshCtx getAshCtx()
  {
    return getSessCtx();
  }

  public AshHistCtx getHistAshCtx() throws SQLException
  {
    // Real-time sessions have no historical context, so callers must handle a null result.
    return null;
  }

  private void initAggregateDetailsTable()
  {
    // The flag keeps a second call from replacing a table that is already in use.
    if (!m_bAggregateDetailsInit)
    {
      m_aggregateDetailsTable = new AggregatedActivityDetailsTable(this);
      m_bAggregateDetailsInit = true;
    } // endif not already initialized
  }

  private void resetAggregateDetailsTable()
  {
    // Resets only a table that exists, so an early null result does not touch an uninitialized
    // field.
    if (m_bAggregateDetailsInit)
    {
      m_aggregateDetailsTable.reset();
    }
  }

  private void initRawDetailsTable()
  {
    if (!m_bRawDetailsInit)
    {
      m_rawDetailsTable = new RawActivityDetailsTable(this);
      m_bRawDetailsInit = true;
    } // endif not already initialized
  }

  private void resetRawDetailsTable()
  {
    if (m_bRawDetailsInit)
    {
      m_rawDetailsTable.reset();
    }
  }

  /**
   * re-get sql details for latest time
   */
  public void updateDetailsPanel()
  {
     try
    {    
      // A null end date makes getTime throw, which the catch below absorbs, leaving the table
      // unchanged.
      final long rightEdge = getWaitAreaChart().getEndDate().getTime();

      setupDetailsTable(getDetailMetricResult(new Long(rightEdge)));
      
    } catch (final Exception e)
    {
      // retain current contents on failure
    }
  }
  
  protected MetricResult getDetailMetricResult(final Long rightEdge) throws Exception
  {
    MetricResult metricResult = null;
    // Example: a first call with right edge 1000 fetches and records 1000, a repeat with 1000
    // returns the cached result, and 2000 fetches again; a null edge always fetches and keeps the
    // recorded edge.
    if( !m_bShowRawData)
    {
      // if date value has changed, refresh the aggregated values
      if( rightEdge == null ||
          rightEdge.longValue() != m_lastRightEdgeValue)
        m_lastAggregatedResult = getAggregateMetricResult(rightEdge);
      
      if( rightEdge != null)
        m_lastRightEdgeValue = rightEdge.longValue();
      metricResult = m_lastAggregatedResult;        
    }
    else // getting raw values
    {
      // if date value has changed, refresh the raw values
      if( rightEdge == null ||
          rightEdge.longValue() != m_lastRawRightEdgeValue)
        m_lastRawResult = getRawMetricResult(rightEdge);
      
      if( rightEdge != null)
        m_lastRawRightEdgeValue = rightEdge.longValue();
      metricResult = m_lastRawResult;        
    }
    return metricResult;
  }

  private MetricResult getAggregateMetricResult(final Long rightEdge) throws Exception
  {
    MetricResult metResult = null;
     // First looks up a result near the timestamp using the short slider granularity; the fallback
     // below asks for the exact time only when that lookup returns null.
     metResult = DBUtil.getMetricForTimestamp(getServletRequest(),
                                              getTargetName(),
                                              getTargetType(),
                                              "ASH_ROLLUP",
                                              getSessCtx(),
                                              rightEdge,
                                              BaseActivityBean.SLIDER_GRANULARITY_SHORT_MILLI);
     
    if( metResult == null) // fall back to the result at the given time
      metResult = DBUtil.getMetricResultAtTime(getServletRequest(),
                                               getTargetName(),
                                               getTargetType(),
                                               "ASH_ROLLUP",
                                               getSessCtx(),
                                               rightEdge);

    return metResult;
  }

  public AggregatedActivityDetailsTable getAggregatedDetailsTable()
  {
    return m_aggregateDetailsTable;
  }

  public RawActivityDetailsTable getRawDetailsTable()
  {
    return m_rawDetailsTable;
  }

  /**
   * Returns whichever table matches the current mode, so the page renders the same data the last
   * fetch produced.
   */
  public TableUIDataSource getDetailsTable()
  {
    if( !m_bShowRawData)
      return getAggregatedDetailsTable();
    else
      return getRawDetailsTable();
  }

  private MetricResult getRawMetricResult(final Long rightEdge) throws Exception
  {
    MetricResult metResult = null;
    // Raw samples are fetched only at the exact time, with no granularity lookup or fallback.
    metResult = DBUtil.getMetricResultAtTime(getServletRequest(),
                                             getTargetName(),
                                             getTargetType(),
                                             "ASH_RAW",
                                             getSessCtx(),
                                             rightEdge);
    return metResult;
  }
  
  public boolean isShowRawDetails()
  {
    return m_bShowRawData;
  }

  public void setShowRawDetails(final boolean val)
  {
    // The flag is set first so getDetailMetricResult below uses the new mode; if the early return
    // is taken, the mode still changes while the old rows remain.
    m_bShowRawData = val;
    
    // Brings the chart's stuck-right state into line with this bean's pin flag before the slider
    // is read.
    setStuckRight(m_bPinned);
    if( getWaitAreaChart().getEndDate() == null)
      return; // no end date yet, retain current contents
    final long endTime = getWaitAreaChart().getEndDate().getTime();
    // The window ends at the chart's end date, e.g. end 600000 with a 300000 ms detail window
    // gives begin 300000.
    final long beginTime = endTime - m_waitAreaChart.getDetailWindowMilli();
    
    if( m_bPinned)
    {
      m_waitAreaChart.setSlider(false,
                                new Long(beginTime), new Long(endTime),
                                null,null);
      updateDetailsPanel();
    }
    else
    {
      try
      {
        // When unpinned, the user's slider right edge is kept; if it is null, the chart end time
        // stands in.
        Long rightEdge = (Long) getWaitAreaChart().getSliderRight();
        if( rightEdge == null)
          rightEdge = new Long(endTime);
        
        setupDetailsTable(getDetailMetricResult(rightEdge));
      } catch (final Exception e)
      {
        // Logs the exception, then its full stack trace as text; the table keeps its previous
        // contents.
        s_log.error(e, e);
        final StringWriter stack = new StringWriter(1000);
        e.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString()); 
      }
    }
  }
  
  public String getPinLabel()
  {
    // Offers unpin only when both the bean and the chart agree that the chart is stuck right.
    if( m_bPinned && m_waitAreaChart.isStuckRight())
      return getBundle().getString("UNPIN_LABEL");
    else
      return getBundle().getString("PIN_LABEL");
  }
  
  public String getPinEvent()
  {
    // Uses the same rule as getPinLabel, so the label and the event name always match.
    if( m_bPinned && m_waitAreaChart.isStuckRight())
      return "unpin";
    else
      return "pin";
  }
  
  public void setPinned(final boolean bPin)
  {
    // The chart's stuck-right flag follows the bean's flag so that getPinLabel and getPinEvent
    // agree.
    m_bPinned = bPin;
    
    // ensure pinned value is accurate in the area chart
    m_waitAreaChart.setStuckRight(m_bPinned);
    
    // Unpinning, or pinning before any end date exists, only changes the flags and leaves the
    // slider and table alone.
    if( m_bPinned && getWaitAreaChart().getEndDate() != null)
    {
      final long endTime = getWaitAreaChart().getEndDate().getTime();
      final long beginTime = endTime - m_waitAreaChart.getDetailWindowMilli();
      
      m_waitAreaChart.setSlider(false,
                                new Long(beginTime), new Long(endTime),
                                null,null);
      
      updateDetailsPanel();
    }
  }

  public boolean isPinned()
  {
    return m_bPinned;
  }

  // common data members for bean
  protected String m_serialNum = null;
  
  protected AshSessCtx m_sessCtx;
  
  // data for Aggregated Details Table
  private AggregatedActivityDetailsTable m_aggregateDetailsTable;
  /**
   * Set once the aggregate table exists, and checked before it is reset.
   */
  private boolean                        m_bAggregateDetailsInit = false;

    // current data for ShowRAWDetails
  private boolean                        m_bShowRawData = false; // initially aggregate details shown
  private RawActivityDetailsTable        m_rawDetailsTable;
  private boolean                        m_bRawDetailsInit = false;
  
  private boolean                        m_bPinned = false;
    
  // last data time
  private long m_lastRightEdgeValue;
  private long m_lastRawRightEdgeValue;
  /**
   * Last fetched results per mode, returned when the requested right edge has not changed.
   */
  private  MetricResult m_lastAggregatedResult;
  private  MetricResult m_lastRawResult;
  
  /* Log4j Logger to be used to for logging any info, error, or debugging */
  private static Log4jLogger       s_log                      = Log4jLogger
      .getInstance("em.db.perf.bean");
    
}
