/*
 * Backs an I/O-by-function drilldown page with four charts: a master chart across all functions,
 * and throughput, request-rate and wait-time charts for one selected function. init runs the base
 * initialisation, then loads samples either from real-time metric history or from a historical
 * data service, chosen by the time context. Both sources feed initializeCharts, which turns each
 * sample into {label, date, value} rows. It stores four row lists in m_ioData, ordered to match
 * the CHART_* indices. Rate type and function are read while the rows are built, so they must be
 * set before init. The chart, header and image-map getters then read the stored lists.
 */
package oracle.sysman.emo.perf.bean.io;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.metric.rt.DbIOFunction;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.MetricUIAdaptor;

public class IoDrilldownBean extends BaseWaitsBean
{
   /**
    * Through setTimeContext this holds only REAL_TIME or HISTORICAL.
    */
   public String m_timeContext = REAL_TIME;
   public String m_function = null;
   public String m_rateType = RATE;
   /**
    * Holds four row lists (master, throughput, rate, latency) once initializeCharts has run; until
    * then it is empty and the chart getters' get calls would fail.
    */
   public ArrayList m_ioData = new ArrayList();

   public final static String REAL_TIME = "RT";
   public final static String HISTORICAL = "HIST_CUST";
   public final static String RATE = "RATE";
   public final static String THROUGHPUT = "THROUGHPUT";

   /**
    * These indices must match the order in which initializeCharts adds the lists to m_ioData.
    */
   protected final static int CHART_MASTER = 0;
   protected final static int CHART_THROUGHPUT = 1;
   protected final static int CHART_RATE = 2;
   protected final static int CHART_LATENCY = 3;

   public String getHeader()
   {
       if (THROUGHPUT.equals(getRateType()))
           return _getResourceBundle().getString("IO_THROUGHPUT_BY_FUNCTION");
       else
         return _getResourceBundle().getString("IO_RATES_BY_FUNCTION");
   }

   public void doGetData()
       throws Exception
   {
       // Intentionally empty; data is loaded through init().
   }

   public boolean getVersion_gte11()
   {
       return m_connection.isVersionEqualOrHigher("11");
   }

   public void init(EMConnection connection)
           throws SQLException
   {
       // The data source is picked from the time context already set, so setTimeContext must come
       // before init.
       super.init(connection);
       if (getRealTime())
           initializeRealTime();
       else
           initializeHistorical();
   }

   public void initializeHistorical()
   {
       // If any of the three checks fails, nothing is loaded and m_ioData keeps its earlier
       // contents.
       if ( m_isInitialized && m_isIntervalValid && getVersion_gte11() )
       {
           HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
           Vector v = null;
           try
           {
               v = (Vector) ds.getData("IO_FUNCTION_HIST", null, m_oraInstance.getDbId(), m_oraInstance.getInstanceNumber(), m_timeInterval.getInterval());
           }
           catch(Exception e)
           {
               if(s_log.isDebugEnabled())
                   s_log.debug(e,e);
           }

           // If fetching the data failed, it is only logged, and four empty series are built
           // rather than keeping the previous contents.
           if(v == null)
               v = new Vector();

           initializeCharts(v);
       }
   }

   public void setTimeContext(String context)
   {
       // "CENTRAL_AWR" is treated the same as HISTORICAL; any other value, null included, means
       // real time.
       if ( HISTORICAL.equals(context) || "CENTRAL_AWR".equals(context) )
           m_timeContext = HISTORICAL;
       else
           m_timeContext = REAL_TIME;
   }

   public void setFunction(String function)
   {
       m_function = function;
   }

   public String getFunction()
   {
       return m_function;
   }

   public void setRateType(String type)
   {
       // Any value other than THROUGHPUT, null included, falls back to RATE.
       if (THROUGHPUT.equals(type))
           m_rateType = THROUGHPUT;
       else
          m_rateType = RATE;
   }

   public String getRateType()
   {
       return m_rateType;
   }

   public boolean getRealTime()
   {
       return (REAL_TIME.equals(m_timeContext));
   }

    public boolean getHistorical()
    {
        return ( !getRealTime() );
    }

   public void initializeCharts(Vector v)
   {
       ArrayList results = new ArrayList();
       ArrayList masterResults = new ArrayList();
       ArrayList throughputResults = new ArrayList();
       ArrayList rateResults = new ArrayList();
       ArrayList latencyResults = new ArrayList();

       try
       {
           // 270 is only an initial capacity, not a limit.
           ArrayList adaptors = new ArrayList(270);
           TreeSet functionSet = new TreeSet( DBInstanceInitializer.getIOFunctionComparator() );
           // Fills adaptors with one entry per sample time from v, and functionSet with every
           // function id found, ordered by the I/O function comparator.
           DBInstanceInitializer.createMetricAdaptors( v, adaptors, DbIOFunction.COL_FUNCTION_ID, functionSet );

           /* We have "adaptors" and "functionSet." There's one adaptor for each data point.
            * functionSet is a set of all function id's.
            */

           for (int hist= 0; hist < adaptors.size(); hist++)
           {
               MetricUIAdaptor adaptor = (MetricUIAdaptor) adaptors.get(hist);
               Date date = new Date( adaptor.getComputeTime() );

               // Let's also set the begin and end dates while we're here.
               if (hist == 0)
               {
                   m_beginDate = date;
               }
               // With a single sample, index 0 is both first and last, so the begin and end dates
               // are equal.
               if (hist==  adaptors.size() - 1)
               {
                   m_endDate = date;
               }

               /*
                * Master chart data
                */

               Iterator iter = functionSet.iterator();
               // The master chart gets one row per function for each sample, so 3 samples and 5
               // functions give 15 rows.
               while ( iter.hasNext() )
               {
                   String key = (String) iter.next();

                   Object[] histValues = new Object[3];
                   histValues[0] = key;
                   histValues[1] = date;
                   // The value column is fixed by the rate type at build time; changing the rate
                   // type later does not rebuild these rows.
                   if (RATE.equals(getRateType()))
                       histValues[2] = new Float( adaptor.getValue(key, "COL_REQS_SUM") );
                   else  // THROUGHPUT
                       histValues[2] = new Float( adaptor.getValue(key, "COL_BYTES_SUM") );

                   masterResults.add(histValues);
               }

               /*
                * Throughput chart data
                */
               String key = getFunction();

               Object[] histValues = new Object[3];
               histValues[0] = _getResourceBundle().getString("SMALL_READS");
               histValues[1] = date;
               histValues[2] = new Float( adaptor.getValue(key, DbIOFunction.COL_SMALL_READ_BYTES));
               throughputResults.add(histValues);
               histValues = new Object[3];

               histValues[0] = _getResourceBundle().getString("SMALL_WRITES");
               histValues[1] = date;
               histValues[2] = new Float( adaptor.getValue(key, DbIOFunction.COL_SMALL_WRITE_BYTES));
               throughputResults.add(histValues);
               histValues = new Object[3];

               histValues[0] = _getResourceBundle().getString("LARGE_READS");
               histValues[1] = date;
               histValues[2] = new Float( adaptor.getValue(key, DbIOFunction.COL_LARGE_READ_BYTES));
               throughputResults.add(histValues);
               histValues = new Object[3];

               histValues[0] = _getResourceBundle().getString("LARGE_WRITES");
               histValues[1] = date;
               histValues[2] = new Float( adaptor.getValue(key, DbIOFunction.COL_LARGE_WRITE_BYTES));
               throughputResults.add(histValues);
               // A fresh array is needed for every row because the lists keep references;
               // refilling the same array would overwrite rows already added.
               histValues = new Object[3];

               /*
                * Rate chart data
                */

               histValues[0] = _getResourceBundle().getString("SMALL_READS");
               histValues[1] = date;
               histValues[2] = new Float( adaptor.getValue(key, DbIOFunction.COL_SMALL_READ_REQS));
               rateResults.add(histValues);
               histValues = new Object[3];

               histValues[0] = _getResourceBundle().getString("SMALL_WRITES");
               histValues[1] = date;
               histValues[2] = new Float( adaptor.getValue(key, DbIOFunction.COL_SMALL_WRITE_REQS));
               rateResults.add(histValues);
               histValues = new Object[3];

               histValues[0] = _getResourceBundle().getString("LARGE_READS");
               histValues[1] = date;
               histValues[2] = new Float( adaptor.getValue(key, DbIOFunction.COL_LARGE_READ_REQS));
               rateResults.add(histValues);
               histValues = new Object[3];

               histValues[0] = _getResourceBundle().getString("LARGE_WRITES");
               histValues[1] = date;
               histValues[2] = new Float( adaptor.getValue(key, DbIOFunction.COL_LARGE_WRITE_REQS));
               rateResults.add(histValues);
               histValues = new Object[3];

               /*
                * Latency chart data
                */

               histValues[0] = _getResourceBundle().getString("IO_WAIT_TIME");
               histValues[1] = date;
               histValues[2] = new Float( adaptor.getValue(key, DbIOFunction.COL_WAIT_TIME));
               latencyResults.add(histValues);
           }
       }
       catch(Exception e)
       {
           if(s_log.isDebugEnabled())
               s_log.debug(e,e);
       }

       // The add order fixes the CHART_MASTER to CHART_LATENCY positions.
       results.add(masterResults);
       results.add(throughputResults);
       results.add(rateResults);
       results.add(latencyResults);

       m_ioData = results;
   }

   public void initializeRealTime()
   {
       // Starting from an empty Vector means a failed fetch still builds four empty lists.
       Vector v = new Vector();
       try
       {
           v = DBUtil.getMetricHistory(getServletRequest(),getTargetName(), getTargetType(),
                                       "DB_IO_FUNCTION");
       }
       catch (Exception ee)
       {
           if(s_log.isDebugEnabled())
               s_log.debug("can't get EMD data",ee);
       }

       initializeCharts(v);
   }

  public SimpleChartDataSource getLatencyGIF()
  {
      return convertToChart((ArrayList)m_ioData.get(CHART_LATENCY));
  }

  public SimpleChartDataSource getThroughputGIF()
  {
      return convertToChart((ArrayList)m_ioData.get(CHART_THROUGHPUT));
  }

  public SimpleChartDataSource getRateGIF()
  {
      return convertToChart((ArrayList)m_ioData.get(CHART_RATE));
  }

  public SimpleChartDataSource getMasterGIF()
  {
      return convertToChart((ArrayList)m_ioData.get(CHART_MASTER));
  }

  public String getMasterHeader()
  {
      if (RATE.equals(m_rateType))
          return _getResourceBundle().getString("RATES_BY_FUNCTION");
      else
          return _getResourceBundle().getString("THROUGHPUT_BY_FUNCTION");
  }

  public String getThroughputHeader()
  {
      MessageFormat mf = new MessageFormat(_getResourceBundle().getString("IO_FUNCTION_THROUGHPUT_DETAILS"));
      String [] s = new String[1];
      s[0] = getFunction();
      return mf.format(s);
  }

  public String getRateHeader()
  {
      MessageFormat mf = new MessageFormat(_getResourceBundle().getString("IO_FUNCTION_RATE_DETAILS"));
      String [] s = new String[1];
      s[0] = getFunction();
      return mf.format(s);
  }

  public String getLatencyHeader()
  {
      MessageFormat mf = new MessageFormat(_getResourceBundle().getString("IO_FUNCTION_WAIT_TIME"));
      String [] s = new String[1];
      s[0] = getFunction();
      return mf.format(s);
  }

  /** Turns a list of {key, date, value} rows into a chart data source.
   */
  protected SimpleChartDataSource convertToChart(ArrayList list)
  {
      // Each slot takes the stored row array itself in place of the blank inner array that was
      // preallocated.
      Object[][] dataRows = new Object[list.size()][3];
      for (int i=0; i< list.size(); i++)
      {
          dataRows[i] = (Object[]) list.get(i);
      }
      return new SimpleChartDataSource(dataRows);
  }

  public String getMasterYAxisLabel()
  {
      if (RATE.equals(m_rateType))
          return _getResourceBundle().getString("IO_PER_SECOND");
      else
          return _getResourceBundle().getString("MB_PER_SECOND");
  }

  public EmChartImageMapDataSource getIoImageMap()
  {
      // Collects distinct function keys in order of first appearance, skipping nulls; the first
      // sample's rows follow functionSet order, so the legend items follow it too.
      ArrayList master = (ArrayList) m_ioData.get(CHART_MASTER);
      // 13 is only an initial capacity.
      ArrayList items = new ArrayList(13);

      for (int i= 0; i< master.size(); i++)
      {
          Object[] row = (Object[]) master.get(i);
          String key = (String) row[0];
          if ((key != null) && !(items.contains(key)))
              items.add(key);
      }

      String link = null;

      EmChartImageMapItem[] array = new EmChartImageMapItem[items.size()];

      for (int curveIndex = 0; curveIndex < items.size(); curveIndex++)
      {
          link = null;
          // Real-time links carry only the function and rate type, while historical links also
          // carry the interval's start and end times in milliseconds.
          if (getRealTime())
              link = LinkingUtil.getIoDrilldownRealtimeURL(getContextPath(), getTargetName(), getTargetType(), (String) items.get(curveIndex), getRateType());
          else
              link = LinkingUtil.getIoDrilldownHistoricalURL(getContextPath(), getTargetName(), getTargetType(), (String) items.get(curveIndex), getRateType(), m_timeInterval.getInterval().getStartTime().getTime(), m_timeInterval.getInterval().getEndTime().getTime());

          // Each legend item has an empty label and only a link.
          array[curveIndex] = new EmChartImageMapItem("", link);
      }

      EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
      imageMap.setLegendItems(array);
      return imageMap;
  }

   private ResourceBundle _getResourceBundle()
   {
       // The bundle is looked up on each call, using the page's locale.
       return ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
   }

  public ArrayList getColors()
  {
      return PerfColorUtil.getIoFunctionColors();
  }

   private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.io");
}
