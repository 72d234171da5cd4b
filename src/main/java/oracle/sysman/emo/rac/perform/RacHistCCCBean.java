package oracle.sysman.emo.rac.perform;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;

/**
 * Historical cluster-wait view. The master interval is the selected range, default 24 hours, and
 * the detail window is a fixed 30 minutes.
 */
public class RacHistCCCBean extends ClusterWaitDetails
{
   protected final Interval[] m_masterInterval;
   protected final Interval[] m_detailInterval;

   static final long HIST_DETAIL_WINDOW_MILLI = 30 * 60 * 1000L;
   static final long HIST_MASTER_WINDOW_MILLI = 24 * 60 * 60 * 1000L;

   static final String _LOG_CATEGORY = "em.database.RacHistCCCBean";

   public RacHistCCCBean()
   {
      m_waitAreaChart = new RacHistCCCWaitAreaChart(this);
      m_waitClass = "Cluster";
      m_metricConstant = "RAC_HIST_CCC_DTL_METRIC";
              // Single-element arrays give the final fields a replaceable value, and the arrays
              // themselves serve as the locks.
              m_masterInterval = new Interval[1];
              m_detailInterval = new Interval[1];
   }

   /**
    * Allow it to use the RAC DB SW API.
    * @return - the MetricResult set if RAC DB.
    * @throws Exception - an error if one occurs, quite
    * possible, when contacting the database through the client API.
    */
   @Override
   public MetricResult collectMetricResult() throws Exception
   {
      String targetType = getTargetType() ;

      // Retrieve DB_ID from EM and pass it to SW API
      ArrayList context = new ArrayList();
      context.add(new Long(BaseController.getInstance(getServletRequest()).getDbId()));
    // Returns null unless m_isSvrMan is set.
    if (m_isSvrMan)
        return DBUtil.getMetricResult(getServletRequest(), getTargetName(), targetType, m_metricConstant, context);
      else
        return null;
   }

   /**
    * Allow it to use the RAC DB SW API.
    * @return - the MetricResult set if RAC DB.
    * @throws Exception - an error if one occurs, quite
    * possible, when contacting the database through the client API.
    */
   @Override
   protected MetricResult _getMetricResult(Long rightEdge) throws Exception
   {
     MetricResult metResult = null;
     String datasource = getDatasource();
     String targetType = getTargetType();

      // Returns null when a datasource is set, when not m_isSvrMan, or when rightEdge is null.
      if (m_isSvrMan && datasource == null)
      {
        // Retrieve DB_ID from EM and pass it to SW API
        ArrayList context = new ArrayList();
        context.add(new Long(BaseController.getInstance(getServletRequest()).getDbId()));

        if(rightEdge != null)
        {
          metResult = DBUtil.getMetricForTimestamp(getServletRequest(), getTargetName(), targetType, m_metricConstant, context, rightEdge, SLIDER_GRANULARITY_SHORT_MILLI);
        }

            if ( (metResult == null) && (rightEdge != null) )
            {
              // retry on collector timeouts
              for(int i = 1; i <= 3; ++i)
              {
                  try
                  {
                      metResult = DBUtil.getMetricResultAtTime(getServletRequest() ,getTargetName(), targetType, m_metricConstant, context, rightEdge);
                      break;
                  }
                  catch ( MetricCollectorTimeoutException e )
                  {
                      continue;
                  }
              }
            }
          }

        return metResult;
    }

   /**
    * Provides the chart that visualizes the historical cluster wait data.
    * @return - a <code>WaitEventAreaChart</code> object, or null if
    * there is no wait area chart.
    */
   @Override
   public WaitEventAreaChart getWaitAreaChart()
   {
        WaitEventAreaChart chart = null;
      if (m_waitAreaChart != null)
      {
         chart = m_waitAreaChart.getWaitAreaChart();
         // The getWaitAreaChart() result is not null-checked before use.
         chart.setChartName("historical CCC waitEventAreaChart");
      }
        return chart;
   }

   /**
    * Get the master interval currently selected.
    */
   public Interval getMasterInterval()
   {
      // Reentrant: getTimeInterval calls this while already holding the same lock.
      synchronized ( _getMasterLock() )
      {

        return m_masterInterval[0];
      }
   }

   /**
    * Set the master interval according to new selection.
    */
   public void setMasterInterval(Interval masterInterval)
   {
    synchronized ( _getMasterLock() )
    {
     m_masterInterval[0] = masterInterval;
       }
   }

   /**
    * Get the detail interval currently selected by the user.
    * @return - the selected detail interval, or null if none selected.
    */
   public Interval getDetailInterval()
   {
    synchronized ( _getDetailLock() )
    {
     return m_detailInterval[0];
       }
   }

   /**
    * Set the detail interval according to new selection.
    */
   public void setDetailInterval(Interval detailInterval)
   {
    synchronized ( _getDetailLock() )
    {
     m_detailInterval[0] = detailInterval;

     ExceptionLogger log = new ExceptionLogger(_LOG_CATEGORY);
     if (log.isDebugEnabled())
     {
        log.debug("New detail interval selection is ["+detailInterval+"]");
     }
       }
   }

   /**
    * Returns the master interval for this bean.
    * @return - the master interval as a <code>TimeInterval</code>.
    */
   public TimeInterval getTimeInterval()
   {
      long endTime, beginTime;

      synchronized ( _getMasterLock() )
      {
         Interval masterInterval = getMasterInterval();
         if (masterInterval != null)
         {
            endTime = masterInterval.getEndTime().getTime();
            beginTime = masterInterval.getStartTime().getTime();
         }
         else
         {
            // falls back to the last day ending now
            try
            {
                  // masterInterval is null here, so this always throws and control falls through
                  // to the catch with a window of the last 24 hours ending now.
                  endTime = masterInterval.getEndTime().getTime();
                  beginTime = masterInterval.getStartTime().getTime();
            }
                catch(Exception e)
                {
                    endTime = System.currentTimeMillis();
                    beginTime = endTime - HIST_MASTER_WINDOW_MILLI;
                }
         }
      }
      return new TimeInterval(getLocale(), new Timestamp(beginTime), new Timestamp(endTime));
   }

   /**
    * Sets the master interval for this bean.
    * @param timeInterval - the master time interval to use.
    */
   public void setTimeInterval(TimeInterval timeInterval)
   {
      setMasterInterval(timeInterval.getInterval());
   }

   /**
    * Get the interval length between 2 dates.
    */
   public static long
   getIntervalLengthInMilliSec(Date date1, Date date2)
   {
    long date1InMilliSec = date1.getTime();
    long date2InMilliSec = date2.getTime();

    // Gives the absolute difference, so the order of the arguments does not matter.
    return (date1InMilliSec > date2InMilliSec) ?
                 date1InMilliSec-date2InMilliSec : date2InMilliSec-date1InMilliSec;
   }

   /**
    * Roll a date by increasing their time in millisecond
    * @param oldDate the original date
    * @param milliSec the number of millisecond to add to the oldDate
    * @return a new Date with the new time
    */
   public static Date roll(Date oldDate, long milliSec)
   {
      return new Date( oldDate.getTime() + milliSec );
   }

   /**
    * Returns the lock object that must be used to synchronize
    * on reads and writes the master interval object.
    */
   Object _getMasterLock()
   {
              // The interval array is returned as the monitor, and every access to
              // m_masterInterval must synchronize on it.
              return m_masterInterval;
   }

   /**
    * Returns the lock object that must be used to synchronize
    * on reads and writes the detail interval object.
    */
   Object _getDetailLock()
   {
   return m_detailInterval;
   }

   // Override the methods in the base ClusterWaitDetails class

   /**
    * Returns the detail interval header
    */
   @Override
   public String getDetailIntervalHeader()
   {
   ResourceBundle rb =
               ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

          return rb.getString("HIST_30MIN_DETAIL_HDR");
   }

   /**
    * returns the start time of the detail interval
    */
   @Override
   public String getDetailStartTime()
   {
      DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());

      // With no left slider position, the detail start is 30 minutes before getDate(). Otherwise
      // the slider value, a Long of epoch milliseconds, is used.
      if(getWaitAreaChart().getSliderLeft()==null)
          return formatter.format(new Date(getDate().getTime() - HIST_DETAIL_WINDOW_MILLI));
      else
          return formatter.format(new Date(((Long)getWaitAreaChart().getSliderLeft()).longValue()));
   }

   /**
    * returns the start time of the detail interval
    */
   @Override
   public long getDetailStartLong()
   {
      if(getWaitAreaChart().getSliderLeft()==null)
          return getDate().getTime() - HIST_DETAIL_WINDOW_MILLI;
      else
          return ((Long)getWaitAreaChart().getSliderLeft()).longValue();
   }

   /**
    * Returns the length of the detail interval
    */
   @Override
   public long getDetailIntervalLength()
   {
          return HIST_DETAIL_WINDOW_MILLI;
   }

   public void initHistoricalFirstAndLastAvailableDate(EMConnection conn)
   {
     PreparedStatement pstmt = null;
     ResultSet rs = null;
     try
     {
       // Earliest begin and latest end over all AWR snapshots. On an empty table the aggregates
       // come back as NULL.
       String sql = "select min(BEGIN_INTERVAL_TIME), max(END_INTERVAL_TIME) from dba_hist_snapshot" ;

        pstmt = conn.prepareStatement(sql);
     rs = pstmt.executeQuery();

           //get the historical first and last available dates
            if(rs.next())
            {
                // A null timestamp makes ts.getTime() throw NullPointerException. That is not a
                // SQLException, so it escapes this method, although finally still closes the
                // statement.
                Timestamp ts = rs.getTimestamp(1);
                Date d = new Date(ts.getTime());
                m_historicalFirstAvailableDate = m_df.format(d);

                ts = rs.getTimestamp(2);
                d = new Date(ts.getTime());
                m_historicalLastAvailableDate = m_df.format(d);
            }
       }
       catch (SQLException e)
       {
         // On a SQL error the earlier date strings are left unchanged.
         return;
       }
       finally
     {
         JDBCUtil.close(pstmt, rs);
     }
   }

   /**
    * Set historical date range info for time range selector.
    */
   public void setHistoricalFirstAvailableDate(String date)
   {
     m_historicalFirstAvailableDate = date;
   }

   public void setHistoricalLastAvailableDate(String date)
   {
     m_historicalLastAvailableDate = date;
   }

   /**
    * Output XML string for data transport
    * @return a String buffer containing the XML
	* Overridden to utilize ClusterWait's slider update URL
    */
   @Override
   public String outputXML()
   {
          StringBuffer buf = new StringBuffer();
         String firstAvailableDate, lastAvailableDate;

          buf.append("<data>\n");
          getWaitAreaChart().outputXML("sd",buf);

          // Put the GMT offset back to the XML
          if(getOmsTZOffset()!=-1) // an offset is found
              buf.append("<TZOffset>"+getOmsTZOffset()+"</TZOffset>");

      // output the slider values
      buf.append("<sliderLeft>"+getWaitAreaChart().getSliderLeft()+"</sliderLeft>");
      buf.append("<sliderRight>"+getWaitAreaChart().getSliderRight()+"</sliderRight>");

      // output the finalized Dynamic Update URL, if any
      if ( m_dynamicUpdateUrl != null )
      {
          buf.append("<updateUrl>"+m_dynamicUpdateUrl+"</updateUrl>");
          // Cleared after writing, so the update URL is sent in only one response.
          m_dynamicUpdateUrl = null;  // one time use only
      }

      // Time interval left and right
      buf.append("<intervalLeft>"+getTimeInterval().getInterval().getStartTime().getTime()+"</intervalLeft>");
      buf.append("<intervalRight>"+getTimeInterval().getInterval().getEndTime().getTime()+"</intervalRight>");

      // Both stored dates must be present. Otherwise both come from the chart's own date range.
      if((m_historicalFirstAvailableDate != null)
           &&(m_historicalLastAvailableDate != null))
        {
            firstAvailableDate = m_historicalFirstAvailableDate;
            buf.append("<firstAvailableDate>"+firstAvailableDate+"</firstAvailableDate>");
            lastAvailableDate = m_historicalLastAvailableDate;
            buf.append("<lastAvailableDate>"+lastAvailableDate+"</lastAvailableDate>");
        }
        else
        {
            firstAvailableDate = m_df.format(getWaitAreaChart().getBeginDate());
            buf.append("<firstAvailableDate>"+firstAvailableDate+"</firstAvailableDate>");
            lastAvailableDate = m_df.format(getWaitAreaChart().getEndDate());
            buf.append("<lastAvailableDate>"+lastAvailableDate+"</lastAvailableDate>");
        }

          buf.append("</data>\n");
          return buf.toString();
   }

   /**
    * Uses the default locale rather than the bean's locale. DateFormat is not thread-safe, so
    * concurrent use of this shared field is unsafe.
    */
   protected DateFormat    m_df = DateFormat.getDateInstance(DateFormat.MEDIUM);
   protected String        m_historicalFirstAvailableDate;
   protected String        m_historicalLastAvailableDate;
}
