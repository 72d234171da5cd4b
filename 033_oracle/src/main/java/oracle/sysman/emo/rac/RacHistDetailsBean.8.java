package oracle.sysman.emo.rac;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.HistPerfPageBean;
import oracle.sysman.emo.smap.WaitsAreaHistoricChart;

import org.apache.log4j.Category;

public class RacHistDetailsBean extends HistPerfPageBean
{
  private static Category s_log = Category.getInstance("db.rac");
  private String m_startLong = null;
  private String m_endLong = null;
  private Interval m_interval = null;
  private PageInfo m_pageInfo=null;
  private Float    m_avg=null;
  private Float    m_max=null;
  /**
   * Starts at 2, the same floor calculateMaxValue applies.
   */
  private Float m_maxTotal = new Float(2);

  private SimpleChartDataSource m_hostLoadAvgChart = null;
  private SimpleChartDataSource m_cccChart = null;
  private SimpleChartDataSource m_waitClassChart = null;
  private SimpleChartDataSource m_throughputChart = null;
  private SimpleChartDataSource m_ioLatencyChart = null;
  private SimpleChartDataSource m_ioFunctionChart= null;
  private SimpleChartDataSource m_ioTypeChart= null;
  private SimpleChartDataSource m_ioConsumerGroupChart= null;
  private SimpleChartDataSource m_pqChart = null;

  private String m_hostAvgLoadXML = "";
  private String m_ioLatencyXML= "";
  private String m_ioFunctionXML= "";
  private String m_ioTypeXML= "";
  private String m_ioCGXML= "";
  private String m_pqXML = "";
  private String m_throughputXML = "";
  private String m_cccChartXML = "";
  private String m_cccTop3ChartsXML = "";
  private String m_waitChartXML = null;
  /**
   * Default height of a single 200-pixel row of tile charts.
   */
  private String m_flexWindowHeightForTileChart = "200";

  private EmChartImageMapDataSource m_hostLoadAvgImageMap = null;
  private EmChartImageMapDataSource m_cccImageMap = null;
  private EmChartImageMapDataSource m_waitClassImageMap = null;
  private EmChartImageMapDataSource m_throughputImageMap = null;
  private EmChartImageMapDataSource m_ioLatencyImageMap = null;
  private EmChartImageMapDataSource m_ioFunctionImageMap = null;
  private EmChartImageMapDataSource m_ioTypeImageMap = null;
  private EmChartImageMapDataSource m_ioConsumerGroupImageMap = null;
  private EmChartImageMapDataSource m_pqImageMap = null;

  private UINode                    m_hostLoadAvgTileChart = null;
  private UINode                    m_cccTileChart = null;
  private UINode                    m_waitClassTileChart = null;
  private UINode                    m_throughputTileChart = null;
  private UINode                     m_ioLatencyTileChart = null;
  private UINode                    m_ioFunctionTileChart= null;
  private UINode                    m_ioTypeTileChart= null;
  private UINode                    m_ioConsumerGroupTileChart= null;
  private UINode                    m_pqTileChart = null;


  private TimeZone m_timeZone = null;

  /**
   * Charts a single instance as one curve in the shared m_waitsChart, which is changed in place
   * and returned. Also records this interval's average and peak in m_avg and m_max.
   */
  private WaitsAreaHistoricChart processIntervalDataSeries(IntervalDataSeries result,
                                                           String instance)
  {

    IntervalDataSeries instancesSeries[] = new IntervalDataSeries[1];

    instancesSeries[0] = result;

    ArrayList names = new ArrayList();
    names.add(instance);

    WaitsAreaHistoricChart wahc = m_waitsChart;

    final int _CURVE_COUNT = instancesSeries.length;
    final List timeLine = _enumerateTimestamps(instancesSeries);
    final int _PERCURVEVALUE_COUNT = timeLine.size();

    wahc.setCurveCount(_CURVE_COUNT);
    wahc.setNames(names);

    boolean swrf = m_connection.isFeatureEnabled(0);
    if (swrf)
    {
      DBInstanceInitializer.addHistoricalAddmIcons(this, m_connection);
    }
    wahc.setSwrf(swrf);


    // Set X axis.
    ArrayList times = new ArrayList();

    for (int i = 0; i < _PERCURVEVALUE_COUNT; i++)
    {
      Timestamp thisTime = (Timestamp)timeLine.get(i);
      times.add(new Long(thisTime.getTime()));
    }
    wahc.setTimes(times);

    // Set the Y axis values
    ArrayList values = (ArrayList)_extractValueMatrix(instancesSeries,
                                                      timeLine);

    wahc.setValues(values);

    //Calculate average and maximum
    double avg = 0.0;
    int cnt = 0;
    // The peak starts at 0, so a series with only negative or no values reports a maximum of 0.
    double max = 0.0;
    double maxTotal = m_maxTotal.doubleValue();
    for (int i = 0; i < _PERCURVEVALUE_COUNT; i++)
    {
      for (int j = 0; j < _CURVE_COUNT; j++)
      {
        double value =
            ((Double)values.get((j * _PERCURVEVALUE_COUNT) + i)).doubleValue();
        if (value > max)
        {
          max = value;
        }
        avg += value;
        cnt++;
      }
    }

    // With an empty timeline cnt stays 0 and the average is left at 0 instead of dividing by zero.
    if (cnt > 0)
    {
      avg = (double)(avg / (double)cnt);
    }

    m_avg = new Float(avg);
    m_max = new Float(max);

    // m_maxTotal only ever grows from its initial 2, so it keeps the highest peak seen across
    // every call on this bean.
    if (max > maxTotal)
    {
      m_maxTotal = new Float(max);
    }

    wahc.setMaxValue(max);

    return wahc;
  }

  @Override
  protected List _extractValueMatrix(IntervalDataSeries[] waitClassesSeries,
                                     List timeLine)
  {
    final int _CURVE_COUNT = waitClassesSeries.length;

    final int _PERCURVEVALUE_COUNT = timeLine.size();

    ArrayList values =
      new ArrayList(_CURVE_COUNT * _PERCURVEVALUE_COUNT);
    final double[] waitClassValues = new double[_PERCURVEVALUE_COUNT];

    for (int i = 0; i < _CURVE_COUNT; i++)
    {
      int valueI;

      for (valueI = 0; valueI < _PERCURVEVALUE_COUNT; valueI++)
      {

        // The buffer is reused for every curve, so it is reset to NaN first; otherwise slots with
        // no data would keep the previous curve's rates.
        waitClassValues[valueI] = Double.NaN;
      }

      IntervalDataSeries ids = waitClassesSeries[i];

      if ( (ids != null) && (! ids.isEmpty()))
      {
        Timestamp[] dataTimes = ids.getTimestamps();
        double[] dataRates = ids.getRacRates();

        final int _TIME_COUNT = dataTimes.length;

        //timeI = 1, since we assume rate always follows a timestamp.
        for (int timeI = 1; timeI < _TIME_COUNT; timeI++)
        {
          final int rateI = timeI - 1; // rate corresponding to timestamp
          int targetTimeI;

          // The search starts at rateI, assuming the shared timeline is at least as dense as this
          // series; a timestamp that matches no later slot leaves that slot NaN.
          for (targetTimeI = rateI; targetTimeI < _PERCURVEVALUE_COUNT; targetTimeI
                           ++)
          {

            // Compare with equals, not ==.
            //normally targetTimeI is just rateI
            if (dataTimes[timeI].equals(timeLine.get(targetTimeI)))
            {
              waitClassValues[targetTimeI] = dataRates[rateI];
              break;
            }
          }
        }
      }

      // NaN gaps are handed to _replaceNaNs before they are boxed into the result.
      double chartedRates[] = _replaceNaNs(waitClassValues);

      for (valueI = 0; valueI < _PERCURVEVALUE_COUNT; valueI++)
      {
        values.add(new Double(chartedRates[valueI]));
      }
    }

    return values;

  }


  /**
   * Picks a drill-down URL by checking waitClass, then miscMetric, then a host-style instance,
   * then ioRateType, in that order. It returns null when none of them applies.
   */
  public static String getRACInstanceDestinationURL(PageInfo pageInfo,
                                                    String racTarget,
                                                    String instance,
                                                    String waitClass,
                                                    String rateType,
                                                    String ioRateType,
                                                    String miscMetric,
                                                    String iopqMetric,
                                                    String racTargetName,
                                                    String racTargetType,
                                                    String startLong,
                                                    String endLong)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    // The instance target is looked up from the RAC target name, "_[INST]" and the instance name.
    String instanceTarget =
      RacTargetUtil.getRacInstTargetName(pageInfo.getServletContext(), request,
                                         racTarget + "_[INST]" + instance,
                                         "oracle_database");

    String url = null;

    if (waitClass != null)
    {

      Hashtable params = new Hashtable();
      params.put("target", instanceTarget);
      params.put("type", "oracle_database");
      params.put("event", "doLoad");
      params.put("refreshChoice", "HIST_CUST");
      params.put("startLong", startLong);
      params.put("endLong", endLong);
      params.put("waitClass", waitClass);

      final String page =
        EMServletUtil.getConsoleServletPath(
          pageInfo.getServletContext()) +
        "/database/instance/waitDetails";
      url = URLUtil.getURL(page, params);

    }
    else if (miscMetric != null)
    {

      // These seven metric codes open RAC drill-down pages. Any other code falls through to the
      // top-sessions view of the instance.
      if (miscMetric.equals("AVGCRTIME") || miscMetric.equals("AVGCURTIME") ||
          miscMetric.equals("CRRATIO") || miscMetric.equals("CURRATIO") ||
          miscMetric.equals("TOTAL") || miscMetric.equals("PHYSICAL") ||
          miscMetric.equals("LOGICAL"))
      {
        Hashtable params = new Hashtable();
        params.put("target", racTarget);
        params.put("type", "rac_database");

        // The two average-time codes go to cache transfer details. The ratio and segment codes go
        // to segment statistics ranked by that code.
        if (miscMetric.equals("AVGCRTIME") || miscMetric.equals("AVGCURTIME"))
        {
          params.put("drillDown", "cacheTransfer");
          params.put("localInstance", instance);
          params.put("transferType", miscMetric);
        }
        else
        {
          params.put("drillDown", "segStats");
          params.put("instanceFilter", instance);
          params.put("topBy", miscMetric);
        }

        final String page =
          EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) +
          "/rac/racDrillDowns";
        url = URLUtil.getURL(page, params);

      }
      else
      {
        url =
            LinkingUtil.getTopSessionsViewBy(request.getContextPath(), instanceTarget,
                                             "oracle_database", miscMetric);
      }

    }
    else if ( (instance != null) && (instance.indexOf("(") > -1) &&
             (racTargetName != null) && (racTargetType != null))
    { //this is for host drilldown
      instance = instance.substring(0, instance.indexOf(" "));
      instance = instance + ".hosts.example"; //TODO use the actual domain name

      Hashtable params = new Hashtable();
      params.put("target", instance);
      params.put("type", "host");
      params.put("event", "refToOptRefresh");
      params.put("sumryChoice", "sumryOverviewOpt");
      params.put("refChoice", "byWeek");
      params.put("_em.coJS", "true");
      params.put("focusJavaScript", "");
      url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext())+
          PageUtil.getDestination("/monitoring/hostSummary", params, null);

    }
    else if (ioRateType != null)
    { //for io drilldown
      Hashtable params = new Hashtable();
      params.put("target", instanceTarget);
      params.put("type", "oracle_database");
      params.put("event", "doLoad");
      params.put("refreshChoice", "HIST_CUST");
      params.put("startLong", startLong);
      params.put("endLong", endLong);

      //following co-relates to a particular display in io detail page
      params.put("rateType", ioRateType);
      params.put("pageNum", "2");
      params.put("function", iopqMetric);
      params.put("direction", "");
      params.put("selectedBand", "");
      final String page =
        EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) +
        "/database/instance/ioDrilldown";
      url = URLUtil.getURL(page, params);

    }

    return url;
  }


  /**
   * In tile mode only an empty layout is created. Otherwise the chart is reset to empty and its
   * image map dropped, so a stale map never pairs with a new chart. The other init methods follow
   * the same rule.
   */
  private void initHostLoadAvgChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_hostLoadAvgTileChart = new StackLayoutBean();
    }
    else
    {
      m_hostLoadAvgChart = RacHistPerfPageBean.emptyChart();
      m_hostLoadAvgImageMap = null;
    }
  }

  private void initCCCChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_cccTileChart = new StackLayoutBean();
    }
    else
    {
      m_cccChart = RacHistPerfPageBean.emptyChart();
      m_cccImageMap = null;
    }
  }

  private void initWaitClassChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_waitClassTileChart = new StackLayoutBean();
    }
    else
    {
      m_waitClassChart = RacHistPerfPageBean.emptyChart();
      m_waitClassImageMap = null;
    }
  }

  private void initThroughputChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_throughputTileChart = new StackLayoutBean();
    }
    else
    {
      m_throughputChart = RacHistPerfPageBean.emptyChart();
      m_throughputImageMap = null;
    }
  }

  private void initIOLatencyChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_ioLatencyTileChart = new StackLayoutBean();
    }
    else
    {
      m_ioLatencyChart = RacHistPerfPageBean.emptyChart();
      m_ioLatencyImageMap = null;
    }
  }

  private void initIOFunctionChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_ioFunctionTileChart = new StackLayoutBean();
    }
    else
    {
      m_ioFunctionChart = RacHistPerfPageBean.emptyChart();
      m_ioFunctionImageMap = null;
    }
  }

  private void initIOTypeChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_ioTypeTileChart = new StackLayoutBean();
    }
    else
    {
      m_ioTypeChart = RacHistPerfPageBean.emptyChart();
      m_ioTypeImageMap = null;
    }
  }

  private void initIOConsumerGroupChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_ioConsumerGroupTileChart = new StackLayoutBean();
    }
    else
    {
      m_ioConsumerGroupChart = RacHistPerfPageBean.emptyChart();
      m_ioConsumerGroupImageMap = null;
    }
  }

  private void initPQChart(boolean isTileChart)
  {
    if (isTileChart)
    {
      m_pqTileChart = new StackLayoutBean();
    }
    else
    {
      m_pqChart = RacHistPerfPageBean.emptyChart();
      m_pqImageMap = null;
    }
  }

  /**
   * Failures while setting or validating the interval are only logged. The start and end strings
   * are then parsed anyway, so a null or non-numeric value throws NumberFormatException from here.
   */
  private void initTimeInterval(String startLong,
                                String endLong) throws
      InstanceShutdownException,
      InvalidIntervalException, NoSuchInstanceException
  {

    final TimeInterval timeInterval =
        new TimeInterval(m_oraInstance.getInstanceTimeZone(),
                         NLSUtil.getClientLocale(m_pageInfo.getServletRequest()),
                         2);

    try
    {
      setTimeInterval(timeInterval);
      validateTimeInterval();
    }
    catch (InvalidIntervalException exp)
    {
      s_log.error(exp, exp);
      s_log.info("startLong:" + startLong + ":endLong:" + endLong);
      s_log.info("TimeInt start:" + timeInterval.getBeginInterval() +
                 ":Time int end :" + timeInterval.getEndInterval());
    }
    catch (NoSuchInstanceException exp)
    {
      s_log.error(exp, exp);
      s_log.info("startLong:" + startLong + ":endLong:" + endLong);
      s_log.info("TimeInt start:" + timeInterval.getBeginInterval() +
                 ":Time int end :" + timeInterval.getEndInterval());
    }
    catch (InstanceShutdownException exp)
    {
      s_log.error(exp, exp);
      s_log.info("startLong:" + startLong + ":endLong:" + endLong);
      s_log.info("TimeInt start:" + timeInterval.getBeginInterval() +
                 ":Time int end :" + timeInterval.getEndInterval());
    }

    m_startLong = startLong;
    m_endLong = endLong;

    m_startTimestamp = new Timestamp(new Long(startLong).longValue());
    m_endTimestamp = new Timestamp(new Long(endLong).longValue());

    // m_interval always spans exactly the parsed start and end, whatever the validation logged.
    m_interval = new Interval(m_startTimestamp, m_endTimestamp);

  }

  public ArrayList getWaitsColor()
  {
    return PerfColorUtil.getWaitColorsList(true);
  }

  /**
   * Rounds the peak up to a readable axis limit. Examples: 1.7 gives 2, 6.4 gives 7, 47.6 gives
   * 50, 100 gives 110, 550 gives 600. Above 10000 the rounded value is returned as is. A null
   * argument throws on unboxing.
   */
  private float calculateMaxValue(Float max)
  {
    //round off
    int calcmax = Math.round(max.floatValue());

    //round up to the next 1, 10, 100 or 1000 depending on magnitude
    if (max <= 2)
    {
      calcmax = 2;
    }
    else if (max <= 10)
    {
      calcmax = calcmax + 1;
    }
    else if (max <= 100)
    {
      calcmax = (calcmax / 10) * 10 + 10;
    }
    else if (max <= 1000)
    {
      calcmax = (calcmax / 100) * 100 + 100;
    }
    else if (max <= 10000)
    {
      calcmax = (calcmax / 1000) * 1000 + 1000;
    }

    return (float)calcmax;
  }

  public String getFlexWindowHeightForTileChart()
  {
    return m_flexWindowHeightForTileChart;
  }
  //get the size of flex window based on number of charts per row and total
  // number of charts
  public String calculateFlexWindowHeightForTileChart(int numChartsPerRow, int totalCharts)
  {
	  // Fewer charts than one row, including none, still get one 200-pixel row.
	  if(totalCharts < numChartsPerRow)
	  {
		  return String.valueOf(200);
	  }
    // Ceiling division for the row count: 5 charts at 2 per row need 3 rows, which is 600 pixels.
    // numChartsPerRow must be positive, or the division throws.
    int totalRows = (totalCharts/numChartsPerRow) + ((totalCharts%numChartsPerRow) > 0 ? 1 : 0);
    int size = 200 * totalRows;
    return String.valueOf(size);
  }

 public String outputXMLMetadataForTileChart()
 {
    StringBuffer buf = new StringBuffer();

    buf.append("<data>\n");
    buf.append(" <target>" + getTargetName() + "</target>\n");
    buf.append(" <type>" + getTargetType() + "</type>\n");
    buf.append("</data>");

    return buf.toString();
 }

 /**
  * The result is cached in m_timeZone. If the query fails it stays null and is run again on the
  * next call. If several rows come back, the last one wins. TimeZone.getTimeZone gives GMT for an
  * ID it does not recognise.
  */
 private TimeZone getOracleDBTimeZone(EMConnection conn)
  {
    if(m_timeZone==null)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt= conn.prepareStatement("SELECT DBTIMEZONE FROM DUAL");
        rs=stmt.executeQuery();
        while(rs.next())
        {
          m_timeZone=TimeZone.getTimeZone(rs.getString(1));
        }
      }
      catch(Exception e)
      {
        s_log.error(e,e);
      }
      finally
      {
        JDBCUtil.close(stmt,rs);
      }
    }
    return m_timeZone;
  }

  public String outputXML(String drillDown)
  {
    StringBuffer buf = new StringBuffer();
    Vector v = new Vector();

    buf.append("<data>\n");
    try
    {

      // A drillDown that matches none of these names yields only the timezone element.
      if ("Host".equals(drillDown))
      {
        buf.append(m_hostAvgLoadXML);
      }
      else if ("ioLatency".equals(drillDown))
      {
        buf.append(m_ioLatencyXML);
      }
      else if ("ioFunction".equals(drillDown))
      {
        buf.append(m_ioFunctionXML);
      }
      else if ("ioType".equals(drillDown))
      {
        buf.append(m_ioTypeXML);
      }
      else if ("ioCG".equals(drillDown))
      {
        buf.append(m_ioCGXML);
      }
      else if ("pq".equals(drillDown))
      {
        buf.append(m_pqXML);
      }
      else if ("throughput".equals(drillDown))
      {
        buf.append(m_throughputXML);
      }
      else if ("cccDetails".equals(drillDown))
      {
        buf.append(m_cccChartXML);
      }
      else if ("cccTop3Page".equals(drillDown))
      {
        buf.append(m_cccTop3ChartsXML);
      }
      else if ("wait".equals(drillDown))
      {
        buf.append(m_waitChartXML);
      }

      // -1 marks "no database zone found" and suppresses the element. getRawOffset is in
      // milliseconds and ignores daylight saving.
      int tzOffset = -1;
      TimeZone timezoneDBInternal = null;

      timezoneDBInternal = getOracleDBTimeZone(m_connection);

      if (timezoneDBInternal != null)
      {
        tzOffset = timezoneDBInternal.getRawOffset();
      }

      if(tzOffset!=-1)
      {
        buf.append(
          "<timezoneOffset>" +
          tzOffset +
          "</timezoneOffset>\n");
      }


    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }
    buf.append("</data>\n");

    return buf.toString();
  }

  public String outputTop3MetadataXML()
  {
    StringBuffer buf = new StringBuffer();

    ResourceBundle rb =
        ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());

    buf.append("<data>\n");
    buf.append(" <target>" + getTargetName() + "</target>\n");
    buf.append(" <type>" + getTargetType() + "</type>\n");

    buf.append("<avgHeader>"+rb.getString("TIME_HEADER")+"</avgHeader>");
    buf.append("<traHeader>"+rb.getString("TRANSFER_HEADER")+"</traHeader>");
    buf.append("<coheHeader>"+rb.getString("RATIO_HEADER")+"</coheHeader>");

    buf.append("</data>");
    return buf.toString();
  }

  /**
   * Uses the request's "yAxisLabel" attribute as the y-axis title and aggregates with "sum".
   */
  private String parseDataToXML(Object[][] data,
                                StringBuffer sb2,
                                String drillDown)
  {
    String yAxisTitle=(String)m_pageInfo.getServletRequest().getAttribute("yAxisLabel");
    return parseDataToXML(data, sb2, drillDown, "sum", yAxisTitle);
  }


}
