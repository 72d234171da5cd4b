package oracle.sysman.db.rac.util;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbIOConsumerGroup;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.perform.metric.rt.RacInstsInfo;
import oracle.sysman.emo.rac.perform.metric.rt.RacPQ;
import oracle.sysman.emo.smap.DBInstanceInitializer;

import org.apache.log4j.Category;

/**
 * Builds the RAC I/O charts (latency, function, type and consumer group views)
 * and the I/O detail chart.
 */
public class RacChartDataSource {
  private static Category s_log = Category.getInstance("db.rac");

  RacIOSVGChart m_ioDetailSVGChartMinMaxAvgDS = null;

  private String m_rateType;
  private String   m_ioRateType;

  private PageInfo m_pageInfo;
  private String   m_drillDown;

  private String m_racTargetName;
  private String m_racTargetType;


  private ArrayList m_selInsts = null;


  private ArrayList m_instNames;
  private int m_totalInsts = 0;
  private int m_activeInsts = 0;
  private String m_currUpInsts = null;

  private int m_lMargin = -1;
  private int m_rMargin = -1;

  private long m_firstTime = -1;
  private long m_lastTime = -1;

  private RacInstsInfo m_instsInfo;
  private Locale m_locale;

  private ArrayList m_ioFunctionLegends = new ArrayList();
  private ArrayList m_ioCGLegends = new ArrayList();
  
/**
 * This method gets the SimpleChartDataSource object of I/O Consumer Group Tab
 * @param names 
 * @param legends 
 * @param metricNameSuffix 
 */

  public SimpleChartDataSource getIOConsumerGroupDataSource(ArrayList names
                                                      , Hashtable legends
                                                      , String metricNameSuffix
)
    throws Exception {
    
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
        
   getIOData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), names, legends, times, values, "RAC_IO_CG", metricNameSuffix
);
    return getChartDataSource(names, legends, times, values);

  } 
  
 /**
  * This method returns the RacIOSVGChart object for I/O latency
  * @param context
  * @param request
  * @param rateType 
  * @param s 
  */
  public RacIOSVGChart getIOLatencySVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    RacIOSVGChart chart = new RacIOSVGChart(this, "0","ioLatency",rateType, null, s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
    names.add(RacPQ.PQ_METRIC_ID[13].toString());
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    legends.put(RacPQ.PQ_METRIC_ID[13].toString(), rb.getString("LATENCY"));
     
     getPQData(context, request, names, legends, times, values);
     Hashtable filteredTimes = new Hashtable();
     Hashtable filteredValues = new Hashtable();
    ArrayList types = new ArrayList();
     // The series are re-keyed from metric name to localized legend, and the legend becomes the
     // series name on the chart.
     if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        // Re-keys each series by its legend. If two names share a legend, the later one overwrites
        // the earlier one.
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
        types.add(legends.get(names.get(i)));
      }
     }

    chart.setCNames(types);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(types, filteredValues));
    
    // Keeps the widest margins seen across every chart built by this instance, so that charts
    // drawn after it line up. Charts built earlier are not changed.
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setLatencySVGChart(chart);

    return chart;
  }

  /**
   * This method returns the RacIOSVGChart object for I/O Function Throughput
   * @param context
   * @param request
   * @param rateType 
   * @param s 
   */
  public RacIOSVGChart getIOFunctionThroughputSVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    RacIOSVGChart chart = new RacIOSVGChart(this, "1", "ioFunction",rateType,"THROUGHPUT", s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
     
    getIOData(context, request, names, legends, times, values, "RAC_IO_FUNCTION", "COL_BYTES_SUM");
    Hashtable filteredTimes = new Hashtable();
    Hashtable filteredValues = new Hashtable();
    if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
      }
    }

    // The series names come from the shared legend list that getIOFunctions just rebuilt and
    // sorted, not from names, so the legend order controls the drawing order.
    chart.setCNames(m_ioFunctionLegends);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(m_ioFunctionLegends, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setIOThroughputChart(chart);

    return chart;
  }
  /**
   * This method returns the RacIOSVGChart object for I/O Function Rate
   * @param context
   * @param request
   * @param rateType 
   * @param s 
   */
  public RacIOSVGChart getIOFunctionRateSVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    RacIOSVGChart chart = new RacIOSVGChart(this, "2", "ioFunction",rateType,"RATE", s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
     
    getIOData(context, request, names, legends, times, values, "RAC_IO_FUNCTION", "COL_REQS_SUM");
    Hashtable filteredTimes = new Hashtable();
    Hashtable filteredValues = new Hashtable();
    if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
      }
    }

    chart.setCNames(m_ioFunctionLegends);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(m_ioFunctionLegends, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setIORateChart(chart);

    return chart;
  }

  
  /**
   * This method returns the RacIOSVGChart object for I/O Type Throughput
   * @param context
   * @param request
   * @param rateType 
   * @param s 
   */
  public RacIOSVGChart getIOTypeThroughputSVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    // This uses the same "1" and "2" indexes as the function and consumer group charts, and it
    // replaces the same throughput chart slot on s.
    RacIOSVGChart chart = new RacIOSVGChart(this, "1", "ioType",rateType,"THROUGHPUT", s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
    // The I/O type names are fixed, so they are set before getIOData, which is called with a null
    // suffix and does not discover names.
    populateIOTypeThruputNamesLegends(names, legends);
    // All four type series are read from the RAC_IO_FUNCTION metric history.
    getIOData(context, request, names, legends, times, values, "RAC_IO_FUNCTION", null);
    
    Hashtable filteredTimes = new Hashtable();
    Hashtable filteredValues = new Hashtable();
    ArrayList types = new ArrayList();
    if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
        types.add(legends.get(names.get(i)));
      }
    }

    chart.setCNames(types);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(types, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setIOThroughputChart(chart);

    return chart;
  }

  /**
   * This method returns RacIOSVGChart Object for I/O Type Rate
   * @param context
   * @param request
   * @param rateType 
   * @param s 
   */
  public RacIOSVGChart getIOTypeRateSVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    RacIOSVGChart chart = new RacIOSVGChart(this, "2", "ioType",rateType,"RATE", s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
     
    populateIOTypeRateNamesLegends(names, legends);
    getIOData(context, request, names, legends, times, values, "RAC_IO_FUNCTION", null);
    Hashtable filteredTimes = new Hashtable();
    Hashtable filteredValues = new Hashtable();
    ArrayList types = new ArrayList();
    if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
        types.add(legends.get(names.get(i)));
      }
    }
    chart.setCNames(types);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(types, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setIORateChart(chart);

    return chart;
  }

  /**
   * This method populates the names and legends for IO Type Throughput
   * @param names
   * @param legends
   */
  private void populateIOTypeThruputNamesLegends(ArrayList names, Hashtable legends) {
    // These must match the ioName values in the RAC_IO_FUNCTION rows exactly. Any name that is not
    // found ends up with a null time and value series.
    names.add("SmallReadBytes");
    names.add("LargeReadBytes");
    names.add("SmallWriteBytes");
    names.add("LargeWriteBytes");
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    legends.put("SmallReadBytes", rb.getString("SMALL_READS"));
    legends.put("LargeReadBytes", rb.getString("LARGE_READS"));
    legends.put("SmallWriteBytes", rb.getString("SMALL_WRITES"));
    legends.put("LargeWriteBytes", rb.getString("LARGE_WRITES"));
  }

  /**
   * This method populates the names and legends for IO Type Rate
   * @param names
   * @param legends
   */
  private void populateIOTypeRateNamesLegends(ArrayList names, Hashtable legends) {
    // Request counts use the same localized legends as the throughput names, so both charts label
    // their series alike.
    names.add("SmallReadReqs");
    names.add("LargeReadReqs");
    names.add("SmallWriteReqs");
    names.add("LargeWriteReqs");
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    legends.put("SmallReadReqs", rb.getString("SMALL_READS"));
    legends.put("LargeReadReqs", rb.getString("LARGE_READS"));
    legends.put("SmallWriteReqs", rb.getString("SMALL_WRITES"));
    legends.put("LargeWriteReqs", rb.getString("LARGE_WRITES"));
  }
  /**
   * This method returns the RacIOSVGChart object for I/O CG Throughput
   * @param context
   * @param request
   * @param rateType 
   * @param s 
   */
  public RacIOSVGChart getIOCGThroughputSVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    RacIOSVGChart chart = new RacIOSVGChart(this, "1", "ioCG",rateType,"THROUGHPUT", s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
     
    getIOData(context, request, names, legends, times, values, "RAC_IO_CG", DbIOConsumerGroup.COL_CG_IO_MEGABYTES);
    Hashtable filteredTimes = new Hashtable();
    Hashtable filteredValues = new Hashtable();
    if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
      }
    }

    // The consumer group legends are in the reverse order of first appearance, the order
    // getIOConsumerGroups builds.
    chart.setCNames(m_ioCGLegends);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(m_ioCGLegends, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setIOThroughputChart(chart);

    return chart;
  }
  /**
   * This method returns the RacIOSVGChart object for I/O CG Rate
   * @param context
   * @param request
   * @param rateType 
   * @param s 
   */
  public RacIOSVGChart getIOCGRateSVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    RacIOSVGChart chart = new RacIOSVGChart(this, "2", "ioCG",rateType,"RATE", s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
     
    getIOData(context, request, names, legends, times, values, "RAC_IO_CG", DbIOConsumerGroup.COL_CG_IO_REQUESTS);
    Hashtable filteredTimes = new Hashtable();
    Hashtable filteredValues = new Hashtable();
    if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
      }
    }

    chart.setCNames(m_ioCGLegends);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(m_ioCGLegends, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setIORateChart(chart);

    return chart;
  }

 

/**
 * Get I/O metric history data and collect it into times and values, keyed by I/O name.
 */
  private void getIOData(ServletContext context, HttpServletRequest request, ArrayList names
                         , Hashtable legends, Hashtable times, Hashtable values, String metricName
                         , String metricNameSuffix
                         )
   {
    Exception ex = null;
    MetricResult rs = null;
    Vector hist = new Vector();
    int pointsCount = 0;

    /*Get multiple instance history data. */
    try
      {
        try{
          // On a collector timeout, hist stays as the empty Vector and ex stays null. The page
          // then renders an empty chart instead of failing.
          hist = DBUtil.getMetricHistory(request, m_racTargetName, m_racTargetType, metricName, null);
        }catch(MetricCollectorTimeoutException e){
         }

      } catch (Exception e) {
      // Any other failure is logged and recorded in ex, which skips all parsing below. times and
      // values are left empty.
      RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getIOData", e);
      ex = e;
    }

    if (ex == null) {
      // With a null suffix, names and legends are not filled here, so the caller must fill them
      // beforehand, as the I/O type charts do.
      if (metricNameSuffix != null) {
        if (metricName.equals("RAC_IO_FUNCTION"))
          getIOFunctions(hist, names, legends, metricNameSuffix);
        else if (metricName.equals("RAC_IO_CG"))
          getIOConsumerGroups(hist, names, legends, metricNameSuffix);
      }
      
      try {
            
        // convert metric history data to chart datasource
        int ileng = hist.size();
        for (int i = 0; i < ileng; i++) {

          rs = (MetricResult)hist.elementAt(i);
          Object obj = rs.getDataObject();

          // The first and last results in the history give the time range. This assumes hist is
          // ordered by compute time.
          if (i == 0) {
            m_firstTime = rs.getComputeTime();
          }

          if (i == (hist.size() - 1)) {
            m_lastTime = rs.getComputeTime();

            // Instance counts come only from the last result, and only when its data object is a
            // RacInstsInfo. Otherwise the previous counts stay as they were.
            if (obj != null && obj instanceof RacInstsInfo) {
              m_instsInfo = (RacInstsInfo)obj;
              if (m_instsInfo != null) {
                m_totalInsts = m_instsInfo.getTotalInstNum();
                m_activeInsts = m_instsInfo.getUpInstNum();
                // Shown as up/total, for example "3/4" when 3 of 4 instances are up.
                m_currUpInsts = new String(m_instsInfo.getUpInstNum()+"/"+m_totalInsts);
              }

            }
          }

          TypeHeader th = rs.getTypeHdr();
          Vector colH = th.getColTypes();
          int colSize = 0;
          colSize = colH != null ? colH.size() : 0;

          Vector valueRows = rs.getValueRows();
          if (valueRows != null) {
            int kleng = valueRows.size();

            for (int k = 0; k < kleng; k++) {
              ValueRow info = (ValueRow)valueRows.elementAt(k);
              String ioName = null;

              for (int j = 0; j < colSize; j++) {
                ColType ctype = (ColType)colH.elementAt(j);
                String colName = ctype.getName();
                String colValue = info.getValue(j);

                // The ioName column has to come before ioValue in the column order. Otherwise
                // ioName is still null when the value is read, and the value is dropped.
                if ("ioName".equals(colName)) {
                  // names containing ':' are skipped
                  if (colValue.indexOf(":") == -1) {
                    ioName = colValue;
                  }
                } else if ("ioValue".equals(colName) && ioName != null) {
                  // If the numeric value cannot be read, the error is logged and the point is
                  // still recorded with 0.0.
                  float value = 0.0f;
                  try {
                    value = info.getNumValue(j);
                  } catch (Exception e) {
                    RacTargetUtil.logStackTrace(s_log, "", e);
                  }

                  if (ioName != null) {
                    ArrayList ioTimes = (ArrayList)times.get(ioName);
                    if (ioTimes == null)
                      ioTimes = new ArrayList();
                    // Times are appended once for each matching row. The values map is keyed by
                    // compute time, so a second row for the same name at the same time replaces
                    // the earlier value but adds a second time entry.
                    ioTimes.add(new Long(rs.getComputeTime()));
                    times.put(ioName, ioTimes);

                    HashMap ioValues = (HashMap)values.get(ioName);
                    if (ioValues == null)
                      ioValues = new HashMap();
                    ioValues.put(new Long(rs.getComputeTime()), new Float(value));
                    values.put(ioName, ioValues);
                  }
                } // colName
                } // j
              }//k
            }
          } // ileng
        } catch (Exception e) {
        // A parsing error stops further parsing, but points already collected are kept in times
        // and values.
        if (s_log.isDebugEnabled())
          s_log.debug(e, e);
        ex = e;
      }

    }

  }

 /**
  * Get all I/O functions from multi instances' data
  *  
  * @param hist
  * @param names
  * @param legends
  * @param metricNameSuffix
  */
private void getIOFunctions(Vector hist, ArrayList names, Hashtable legends, String metricNameSuffix) {

    // The legend list is rebuilt on each call and then sorted with the I/O function comparator, so
    // it does not follow the insertion order of names.
    m_ioFunctionLegends.clear();

    for (int i=0; i<hist.size(); i++) {
      MetricResult rs = (MetricResult) hist.elementAt(i);

      Vector rows = rs.getValueRows();
      ValueRow row = null;
      String  key = null, legend = null;

      for (int rowNum=0; rowNum<rows.size(); rowNum++) {
        row = (ValueRow)rows.elementAt(rowNum);
        key = row.getValue("ioName");

        // The names.contains check keeps each key to one entry even when it appears in many
        // results or instances.
        if (key.endsWith(metricNameSuffix) && !names.contains(key)) {
          names.add(key);
          // Strips the suffix plus the one separator character before it, so "Direct
          // Reads_COL_BYTES_SUM" with suffix "COL_BYTES_SUM" gives the legend "Direct Reads". The
          // key is already known to end with the suffix, so indexOf finds a match and the index is
          // at least zero.
          legend = key.substring(0, key.indexOf(metricNameSuffix)-1);
          legends.put(key, legend);
          m_ioFunctionLegends.add(legend);
        }
      }
    }

    // Only the legends are sorted. The names list keeps the order of first appearance.
    Collections.sort(m_ioFunctionLegends, DBInstanceInitializer.getIOFunctionComparator());

}

public void setIOFunctionLegends(ArrayList legends) {
  m_ioFunctionLegends = legends;
}

/**
 * Get all I/O consumer group from multi instances' data
 * 
 * @param hist
 * @param names
 * @param legends
 * @param metricNameSuffix
 */
private void getIOConsumerGroups(Vector hist, ArrayList names, Hashtable legends, String metricNameSuffix
                                 ) {

  // The legend list is rebuilt on each call, so a chart built later only shows the consumer groups
  // found in this history.
  m_ioCGLegends.clear();
  
  for (int i=0; i<hist.size(); i++) {
    MetricResult rs = (MetricResult) hist.elementAt(i);
    
    Vector rows = rs.getValueRows();
    // A result with no value rows ends the scan for every later result too, leaving only the
    // consumer groups collected so far.
    if(rows == null) 
       return;
    ValueRow row = null;
    String  key = null, legend = null;

    for (int rowNum=0; rowNum<rows.size(); rowNum++) {
      row = (ValueRow)rows.elementAt(rowNum);
      key = row.getValue("ioName");
      // Always insert at the head of the list.
      if (key.endsWith(metricNameSuffix) && !names.contains(key)) {
        // Keys and legends are both put at the head, so names and m_ioCGLegends stay in the same
        // order as each other, which is the reverse of first appearance in the history.
        names.add(0, key);
        // Same rule as for I/O functions: the legend is the key with the suffix and the one
        // separator character in front of it removed.
        legend = key.substring(0, key.indexOf(metricNameSuffix)-1);
        legends.put(key, legend);
        m_ioCGLegends.add(0, legend);
      }
     }  
   }
}
public void setIOConsumerGroupLegends(ArrayList legends) {
   m_ioCGLegends = legends;
}
  /**
   * This method returns a SimpleChartDataSource object for I/O detail chart
   */
public SimpleChartDataSource getIODetailDataSource()
    throws Exception {
    m_instNames = new ArrayList();

    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
    // The flag passed here is false, while the SVG path passes true.
    getIODetailData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), m_instNames, times, values, false);

    return getInstsChartDataSource(m_instNames, times, values);
  }


/**
   * This method returns the RacIOSVGChart object for I/O detail chart
   */
  public RacIOSVGChart getIODetailSVGChart(ServletContext context, HttpServletRequest request, RacDB s)
    throws Exception {
    RacIOSVGChart chart = new RacIOSVGChart(this, "3", m_drillDown, m_rateType, m_ioRateType, s);
    
    m_instNames = new ArrayList();

    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
    getIODetailData(context, request, m_instNames, times, values, true);

    // Filtering runs only when a selection exists and there are more instances than are selected.
    if (m_selInsts != null && m_selInsts.size() != 0 && m_instNames.size() > m_selInsts.size()) {
      filterUnselInsts(m_instNames, times, values);
    }

    chart.setCNames(m_instNames);
    chart.setXTimes(times);
    chart.setYValues(values);
    
    
     s.setIODetailsSVGChart(chart);
     // The min/max/avg chart field is not set in this method, so s gets whatever value it held
     // before, which may be null.
     s.setMinMaxAvgChart(m_ioDetailSVGChartMinMaxAvgDS);

    return chart;

  }

}
