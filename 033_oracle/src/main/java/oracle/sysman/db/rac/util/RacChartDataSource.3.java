package oracle.sysman.db.rac.util;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.rac.RacDB;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacChartDataSource {

  private static final String MIN_HOST_NAME = "MIN";
  private static final String MAX_HOST_NAME = "MAX";
  private static final String AVG_HOST_NAME = "AVG";
  private static final String RUN_Q_NAME = "cpuLoad";
  private static final String PG_SCAN_RATE_NAME = "pgScanRate";
  
  private static final String ROLLUP_KEY = "ROLLUP";

  private static Category s_log         = Category.getInstance("db.rac");
  private              PageInfo    m_pageInfo;
  // instance target name
  private              String        m_racTargetName;
  // instance target type
  private              String        m_racTargetType;
  /**
   * The selected instances limit the per-host charts. Null or empty means no filtering.
   */
  private              ArrayList<String>  m_selInsts = null;
  // Margin between center and left en of chart
  private              int          m_lMargin = -1;
  // Margin between center and right en of chart
  private              int          m_rMargin = -1;
  // The time stamp for the first point from collected data
  private              long         m_firstTime = -1;
  // The time stamp for the last point from collected data
  private              long         m_lastTime = -1;
  // Host names collected for the per-host charts
  private              ArrayList<String>  m_hostNames = null;
  
  /**
   * This stays null until a history result carries a Boolean data object. After that, the latest
   * such object read wins.
   */
  private Boolean m_hasLoad = null;
  
  /**
   * Builds the per-host CPU load and page scan rate charts, keyed by metric column name.
   */
  public Hashtable getInstsSVGChart(ServletContext context, HttpServletRequest request,boolean is10gR2, RacDB racDb) throws Exception {
    m_hostNames = new ArrayList<String>();

    Hashtable<String, ArrayList<Long>> times = new Hashtable<String, ArrayList<Long>>();
    Hashtable<String, Hashtable<String,HashMap<Long, Float>>> resultsTable  = new  Hashtable<String, Hashtable<String, HashMap<Long,Float>>>(3);

    if (is10gR2) {
      getInstsDetailData( context, request, m_hostNames, times, resultsTable );
    }
    else {
      getInstsData( context, request, m_hostNames, times, resultsTable );
    }

    //create CPULoad chart
    Hashtable svgs = new Hashtable();
    // Only the CPU load chart is built with racDb and stored back on it as both the detail chart
    // and the host chart. The page scan chart is only returned in the table.
    RacHostsSVGChart hc  = new RacHostsSVGChart( this, RUN_Q_NAME, racDb );

    Hashtable<String, HashMap<Long,Float>> values = (Hashtable<String, HashMap<Long,Float>>)resultsTable.get(RUN_Q_NAME);

    // The copies are taken before filtering, because filterUnselInsts changes the lists it is
    // given. The page scan chart then starts from the full, unfiltered host set and is filtered on
    // its own.
    ArrayList clonedHostNames = (ArrayList)m_hostNames.clone();    
    Hashtable clonedTimes = (Hashtable)times.clone();    

    // Filtering runs only when a selection exists and is smaller than the collected host set. An
    // empty selection shows all hosts.
    if (m_selInsts != null && m_selInsts.size() != 0 && (m_hostNames.size() > m_selInsts.size())) {
        filterUnselInsts(m_hostNames, times, values);
    }

    hc.setCNames(m_hostNames);
    
    hc.setXTimes(times);
    
    hc.setYValues(values);
    hc.setMaxValue(getMaxValue(m_hostNames, values));

    racDb.setHostsSVGDetailChart(hc);
    racDb.setHostSVGChart(hc);
    svgs.put(RUN_Q_NAME, hc);

    // The margins only grow, across every chart built by this instance, so that charts drawn side
    // by side line up on the widest label.
    if (m_lMargin < hc.getMaxLeftMargin())
        m_lMargin = hc.getMaxLeftMargin();

    if (m_rMargin < hc.getMaxRightMargin())
        m_rMargin = hc.getMaxRightMargin();

    //create pg scan rate chart
     hc  = new RacHostsSVGChart( this, PG_SCAN_RATE_NAME );

    values = (Hashtable<String, HashMap<Long,Float>>)resultsTable.get(PG_SCAN_RATE_NAME);

    if (m_selInsts != null && m_selInsts.size() != 0 && (clonedHostNames.size() > m_selInsts.size())) {
        filterUnselInsts(clonedHostNames, clonedTimes, values);
    }

    hc.setCNames(clonedHostNames);
    hc.setXTimes(clonedTimes);
    hc.setYValues(values);
    hc.setMaxValue(getMaxValue(clonedHostNames, values));

    svgs.put(PG_SCAN_RATE_NAME, hc);

    if (m_lMargin < hc.getMaxLeftMargin())
        m_lMargin = hc.getMaxLeftMargin();

    if (m_rMargin < hc.getMaxRightMargin())
        m_rMargin = hc.getMaxRightMargin();

    return svgs;
  }
  
  private void getInstsData( ServletContext context,
                HttpServletRequest request,
                ArrayList names,
                Hashtable times,
                Hashtable resultsTable)
  {
    Exception ex = null;
    MetricResult rs = null;

    Vector hist = new Vector();
    try {
      hist =  DBUtil.getMetricHistory(request,
                  m_racTargetName, m_racTargetType,
                  "RAC_HOSTS",
                  null);
    } catch (Exception e) {
      if (s_log.isDebugEnabled())
        s_log.debug(e,e);

      ex = e;
    }

    if (ex != null)
      return;
    
    try {
      boolean firstAdded    = true;
      int jleng = hist.size();
      
      for (int j = 0; j < jleng; j++) {
          rs = (MetricResult) hist.elementAt(j);

          if( rs.getDataObject() != null && rs.getDataObject() instanceof Boolean  )
            m_hasLoad = (Boolean)rs.getDataObject();


          TypeHeader th = rs.getTypeHdr();
          Vector colH = (th != null) ? th.getColTypes() : new Vector();
          int colSize = (colH != null) ? colH.size() : 0;
          
          Vector valueRows = rs.getValueRows();
          // A result with no value rows ends the whole load. Series built from earlier results
          // stay, but the last-time padding and setTopNList do not run.
          if (valueRows == null)
              return;
          
          int ileng = valueRows.size();
          for (int i = 0; i < ileng; i++) {
              ValueRow info = (ValueRow) valueRows.elementAt(i);
              String hostName = null;
              
              for (int k = 0; k < colSize; k++) {
                  ColType ctype = (ColType) colH.elementAt(k);
    
                  String colName = ctype.getName();
                  String colValue = info.getValue(k);
                  // Rows for the MIN, MAX and AVG rollups are skipped here so that only real hosts
                  // get their own series. The rollup chart reads those rows in getRollUpInstsData.
                  if (colName.equals("hostName") && colValue != null
                          && !colValue.equals(MIN_HOST_NAME)
                          && !colValue.equals(MAX_HOST_NAME)
                          && !colValue.equals(AVG_HOST_NAME)
                  ) {
                      hostName = colValue;
                      
                      if (hostName != null && !names.contains(hostName))
                          names.add(hostName);

                  } else if ((RUN_Q_NAME.equals(colName) || PG_SCAN_RATE_NAME.equals(colName)) &&
                          colValue != null) {
                                float value = 0.0F;
                             
                                try {
                                    value = info.getNumValue(k);
                                } catch (Exception e) {
                                    s_log.error(e.getMessage(), e);
                                }
                                
                                // A metric column reached before any usable hostName column in the
                                // row is ignored. So the hostName column has to come before
                                // cpuLoad and pgScanRate in the type header, or those values are
                                // lost.
                                if (hostName != null) {
                                    ArrayList hostTimes = (ArrayList)times.get(hostName);
                                    
                                    if (hostTimes == null)
                                        hostTimes = new ArrayList<Long>();
                    
                                    Hashtable values = (Hashtable)resultsTable.get(colName);
                                    if (values == null)
                                        values = new Hashtable<String, HashMap<Long,Float>>();
                                    
                                    HashMap hostValues = (HashMap)values.get(hostName);
                                    if (hostValues == null)
                                        hostValues = new HashMap<Long,Float>();
                                    
                                    // Only the first row of the first history result seeds
                                    // m_firstTime, because firstAdded turns false after that row.
                                    // The seed takes the value of that same row, so a host series
                                    // starts at the window's first time with its first sample and
                                    // is not blank before its first collection.
                                    if (firstAdded && m_firstTime != -1 && !hostTimes.contains(new Long(m_firstTime))) {
                                        hostTimes.add(new Long(m_firstTime));
                                        hostValues.put(new Long(m_firstTime), new Float(value));
                                    }
                    
                                    // A repeated compute time for a host is dropped and the first
                                    // value read for that time is kept. This keeps each host's
                                    // time list and value map the same size.
                                    if (!hostTimes.contains(new Long(rs.getComputeTime()))) {
                                        hostTimes.add(new Long(rs.getComputeTime()));
                                        hostValues.put(new Long(rs.getComputeTime()), new Float(value));
                                    }
                                    
                                    values.put(hostName, hostValues);
                                    resultsTable.put(colName, values);
                                    times.put(hostName, hostTimes);
                                }
                            }
                      }
                  }
                  // This is reached once per value row, so only the very first row of the first
                  // result can add the m_firstTime point.
                  firstAdded = false;
            }
            Hashtable runQValues = (Hashtable)resultsTable.get(RUN_Q_NAME);
            Hashtable pgScanValues = (Hashtable)resultsTable.get(PG_SCAN_RATE_NAME);
        
            int ileng = names.size();
            
            for (int i = 0; i < ileng; i++) {
                String host =  (String)names.get(i);
                ArrayList hostTimes = (ArrayList)times.get(host);
                
                // The debug check reads hostTimes.get(0), which assumes every name has a non-empty
                // time list. That holds because a name is only added here together with at least
                // one time.
                if (s_log.isEnabledFor(Priority.DEBUG)) {
                    s_log.info("## RacChartDataSource:762 ******* host is:" + host +
                            " hostTimes size  is:" + hostTimes.size() +
                            " first point is:" + new Timestamp(((Long) hostTimes.get(0)).longValue()) +
                            " last point is:" + new Date(((Long) hostTimes.get(hostTimes.size() - 1)).longValue()));
                }
                
                // extend each host's series to the last collected time with its last value
                if (!hostTimes.contains(new Long(m_lastTime)) && m_lastTime != -1) {
                    hostTimes.add(new Long(m_lastTime));
                    // Both metric maps are padded at m_lastTime, but the time is added only once
                    // to the host's shared time list, which both metrics use.
                    HashMap hostValues = runQValues != null ? (HashMap)runQValues.get(host) : null;
                    
                    if (hostValues != null && hostValues.size() > 0) {
                        ArrayList values = new ArrayList(hostValues.values());
                        hostValues.put(new Long(m_lastTime), values.get(values.size() - 1));
                    }
                    
                    hostValues = pgScanValues != null ? (HashMap)pgScanValues.get(host) : null;
        
                    if (hostValues != null && hostValues.size() > 0) {
                        ArrayList values = new ArrayList(hostValues.values());
                        hostValues.put(new Long(m_lastTime), values.get(values.size() - 1));
                    }
                }
            }
            // This ranks and limits hosts by their run queue values only. The page scan chart uses
            // the same host names because both metrics share the names and times lists.
            setTopNList(names, times, runQValues);
            
        } catch (Exception e) {
            ex = e;
            s_log.error(e.getMessage(), e);
            return;
        }
    }
    

  private void getInstsDetailData( ServletContext context,
                                   HttpServletRequest request,
                                   ArrayList names,
                                   Hashtable times,
                                   Hashtable resultsTable)
  {
      Exception ex = null;
      MetricResult rs = null;
      
      Vector hist = new Vector();
      ArrayList rollupTimes = null;
      try {
          hist =  DBUtil.getMetricHistory(request,
                  m_racTargetName, m_racTargetType,
                  "RAC_HOSTS",
                  null);
      } catch (Exception e) {
          if (s_log.isDebugEnabled())
              s_log.debug(e,e);
          
          ex = e;
      }
      if (ex != null)
          return;
      
      try {
          int jleng = hist.size();
          
          for (int j = 0; j < jleng; j++) {
              rs = (MetricResult) hist.elementAt(j);
              if( rs.getDataObject() != null && rs.getDataObject() instanceof Boolean  )
                m_hasLoad = (Boolean)rs.getDataObject();
              TypeHeader th = rs.getTypeHdr();
              Vector colH = (th != null) ? th.getColTypes() : new Vector();
              int colSize = (colH != null) ? colH.size() : 0;
              
              Vector valueRows = rs.getValueRows();
              if (valueRows == null)
                  return;
              
              int ileng = valueRows.size();
              for (int i = 0; i < ileng; i++) {
                  ValueRow info = (ValueRow) valueRows.elementAt(i);
                  String hostName = null;
                  
                  for (int k = 0; k < colSize; k++) {
                      ColType ctype = (ColType) colH.elementAt(k);
                      
                      String colName = ctype.getName();
                      String colValue = info.getValue(k);
                      // Only MIN and MAX are excluded here. AVG is let through on purpose, so the
                      // branch below can treat it as the rollup time source.
                      if (colName.equals("hostName") && colValue != null
                              && !colValue.equals(MIN_HOST_NAME)
                              && !colValue.equals(MAX_HOST_NAME) 
                      ) {
                          hostName = colValue;
                          
                      } else if ( (RUN_Q_NAME.equals(colName) || PG_SCAN_RATE_NAME.equals(colName)) &&
                              hostName != null &&
                              colValue != null)
                      {
                          float value = 0.0F;
                          
                          try {
                              value = info.getNumValue(k);
                          } catch (Exception e) {
                              s_log.error(e.getMessage(), e);
                          }
                          
                          // In this format the AVG row's compute times become the shared time axis
                          // under the key "*ALL*". Rows for real hosts that follow reuse that same
                          // list object, so every host plots against the rollup's times.
                          if (hostName.equals(AVG_HOST_NAME)) {
                              rollupTimes = (ArrayList)times.get("*ALL*");
                              
                              if (rollupTimes == null)
                                  rollupTimes = new ArrayList<Long>();
                              
                              if (!rollupTimes.contains(new Long(rs.getComputeTime())))
                                  rollupTimes.add(new Long(rs.getComputeTime()));
                              
                              times.put("*ALL*", rollupTimes);
                          } else {
                              if (!names.contains(hostName))
                                  names.add(hostName);
                              // If the AVG row has not been read yet, a host gets no time list.
                              // Hosts seen before the first AVG row have values but no x axis
                              // until a later result assigns one.
                              if (rollupTimes != null)
                                  times.put(hostName, rollupTimes);
                              Hashtable values = (Hashtable)resultsTable.get(colName);
                              if (values == null)
                                  values = new Hashtable<String, HashMap<Long,Float>>();
                              
                              HashMap hostValues = (HashMap)values.get(hostName);
                              if (hostValues == null) {
                                  hostValues = new HashMap<Long,Float>();
                              }
                              
                              // Unlike the non-detailed path, a repeated compute time overwrites
                              // the earlier value, because no separate time list is kept per host.
                              hostValues.put(new Long(rs.getComputeTime()), new Float(value));
                              values.put(hostName, hostValues);
                              resultsTable.put(colName, values);
                          }
                      }
                  }
              }
          }
          Hashtable runQValues = (Hashtable)resultsTable.get(RUN_Q_NAME);
          setTopNList(names, times, runQValues);
          
      } catch (Exception e) {
          ex = e;
          s_log.error(e.getMessage(), e);
          return;
      }
  }


  public EmChartImageMapDataSource getRollUpInstsImgMapDataSource(ServletContext context, HttpServletRequest request) throws Exception {
    // number of curves
    EmChartImageMapItem[] mapItems = new EmChartImageMapItem[3];
    
    Hashtable params = new Hashtable();
    String target = getRacTargetName();
    String type   = getRacTargetType();
    
    params.put("target", target);
    params.put("type",   type);
    params.put("drillDown", "host" );
    params.put("event", "doLoad" );
    String url = URLUtil.getURL("/em/console/rac/racPerfDetails", params);
    mapItems[0] = new EmChartImageMapItem (RacTargetUtil.getNLSHosts(request, "MAX"),  url);
    mapItems[1] = new EmChartImageMapItem (RacTargetUtil.getNLSHosts(request, "AVG"),  url);
    mapItems[2] = new EmChartImageMapItem (RacTargetUtil.getNLSHosts(request, "MIN"),  url);
    return new EmChartImageMapDataSource((EmChartImageMapItem[][]) null,mapItems,null);
  }
  
  public Hashtable getRollUpInstsDataSource() throws Exception {
      ArrayList names = new ArrayList();
      Hashtable times = new Hashtable();
      Hashtable values = new Hashtable();

      getRollUpInstsData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), names, times, values );

      // Create the legends
      Hashtable legends = new Hashtable();
      for (int i = 0, ileng = names.size(); i < ileng; i++){
         String name = (String)names.get(i);
         legends.put(name, RacTargetUtil.getNLSHosts(m_pageInfo.getServletRequest(), name));
      }

      Hashtable charts = new Hashtable();
      charts.put("ROLLUP", getChartDataSource(names, legends, times, values));
      return charts;
  }

  public Hashtable  getRollUpInstsSVGChart(ServletContext context,
                                            HttpServletRequest req,
                                            RacDB racDb) throws Exception {
      Hashtable charts = new Hashtable();

      ArrayList names = new ArrayList();
      Hashtable times = new Hashtable();
      Hashtable values = new Hashtable();

      getRollUpInstsData(context, req, names, times, values );

      RacHostsSVGChart hc = new RacHostsSVGChart( this, ROLLUP_KEY, racDb );
      String upInsts = null;
      ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), req);

      // The header with the up-instance count is set only when current up instances are known.
      // Otherwise the chart keeps its default header.
      if (getCurrentUpInsts() != null) {
          String hostHdrMsg = racrb.getString("HOSTS_LOAD_AVERAGE_R2");

          // For version 11 and later, the load is described per CPU core.
          if (racDb.getInstanceVersion_gte11())
            hostHdrMsg = racrb.getString("HOSTS_LOAD_AVERAGE_CPU_CORE");

          upInsts = " (" +
                  MessageFormat.format(racrb.getString("CURRENT_UP_INSTANCES"), getCurrentUpInsts(racDb)) +
                  ") ";

          hc.setChartHeader(hostHdrMsg + upInsts);
      }

      hc.setCNames(names);
      hc.setXTimes(times);
      hc.setYValues(values);

      racDb.setHostSVGChart(hc);

      charts.put(ROLLUP_KEY, hc);
    return charts;
  }

  private void getRollUpInstsData(  ServletContext context,
                        HttpServletRequest req,
                        ArrayList names,
                        Hashtable times,
                        Hashtable values) {
    MetricResult rs = null;
    Exception ex = null;

    Vector hist = new Vector();

    try {
        // retry up to three times when the metric collection times out
        for (int i=0; i<3; i++) {
            try {
                hist =  DBUtil.getMetricHistory( req,
                                                  m_racTargetName, 
                                                  m_racTargetType,
                                                  "RAC_HOSTS", 
                                                  null);
                if (hist != null && hist.size() > 0)
                    break;
            } catch (MetricCollectorTimeoutException me) {
                 s_log.warn("metrictimeout rachost try:" + i);
            }
        }
    } catch (Exception e) {
      if (s_log.isDebugEnabled())
        s_log.debug(e,e);

      ex = e;
    }
    if (ex != null)
        return;

    try {
      int jleng = hist.size();
      for (int j = 0; j <jleng; j++) {
          rs = (MetricResult) hist.elementAt(j);
          if( rs.getDataObject() != null && rs.getDataObject() instanceof Boolean  )
            m_hasLoad = (Boolean)rs.getDataObject();
            
          // Once the per-host load has set the time window, rollup samples outside it are dropped,
          // so the rollup chart covers the same span. Before that, every sample is kept.
          if (m_firstTime != -1 && m_lastTime != -1 &&
              (rs.getComputeTime() < m_firstTime || rs.getComputeTime() > m_lastTime)) {
              continue;
          }
          
          TypeHeader th = rs.getTypeHdr();
          Vector colH = (th != null) ? th.getColTypes() : new Vector();
          int colSize = (colH != null) ? colH.size() : 0;

          Vector valueRows = rs.getValueRows();
          if (valueRows == null)
              return;

          int ileng = valueRows.size();
          for(int i = 0; i < ileng; i++) {
            ValueRow info = (ValueRow) valueRows.elementAt(i);
            String name = null;
            for (int k = 0; k < colSize; k++) {
              ColType ctype = (ColType)colH.elementAt(k);

              String colName = ctype.getName();
              String colValue = info.getValue(k);
              // This is the opposite of the per-host filter: only the MIN, MAX and AVG rollup rows
              // are kept.
              if(colName != null && colName.equals("hostName") && colValue != null 
                 && (colValue.equals(MIN_HOST_NAME) || colValue.equals(MAX_HOST_NAME) || colValue.equals(AVG_HOST_NAME))){
                  name = colValue;
                  if (name != null && !names.contains(name))
                      names.add(name);
              } else if(RUN_Q_NAME.equals(colName)) {
                float value = 0.0F;
                
                try {
                  value = info.getNumValue(k);
                } catch (Exception e) {
                    s_log.error(e.getMessage(), e);
                }
                if (name != null) {
                    ArrayList hostTimes    = (ArrayList)times.get(name);
                    
                    if (hostTimes == null)
                        hostTimes = new ArrayList<Long>();
                    
                    HashMap hostValues = (HashMap)values.get(name);
                    
                    if (hostValues == null)
                        hostValues = new HashMap<Long,Float>();
    
                    // For a repeated compute time the first value is kept, so times and values
                    // stay the same size for each rollup line.
                    if (!hostTimes.contains(new Long(rs.getComputeTime()))) {
                        hostTimes.add(new Long(rs.getComputeTime()));
                        hostValues.put(new Long(rs.getComputeTime()), new Float(value));
                    }
    
                    values.put(name, hostValues);
                    times.put(name, hostTimes);
                }
              }
            }
          }
      }
    } catch(Exception e) {
      ex = e;
      s_log.error(e.getMessage(), e);
      return;
    }
  }

  private void populateLegends(ArrayList legends,
                               String    throughputType,
                               String    rateType) {
      legends.clear();

      // Any throughputType other than "count" selects the block legends. A null throughputType or
      // rateType throws here.
      if (throughputType.equals("count")) {
          legends.add("logons cumulative");

          // The user commits legend is added only for the per-second rate, so the count chart has
          // one or two curves.
          if ( rateType.equals("statPerSec") )
              legends.add("user commits");
      }

      else {
          legends.add("physical reads");
          legends.add("redo size");
      }
  }

  public EmChartImageMapDataSource getThruputImgMapDataSource(ServletContext context,
                                                              HttpServletRequest request,
                                                              String throughputType,
                                                              String rateType) throws Exception {
    ArrayList legends = new ArrayList();
    populateLegends(legends, throughputType, rateType );

    // number of curves
    EmChartImageMapItem[] mapItems = new EmChartImageMapItem[legends.size()];

    int ileng = legends.size();
    for(int i = 0; i < ileng; i++) {
      String metricName = (String)legends.get(i);

      Hashtable params = new Hashtable();
      params.put("target",     m_racTargetName);
      params.put("type",       m_racTargetType);
      params.put("throughPut", metricName);
      params.put("drillDown",  "thruput");
      params.put("rateType",   rateType);
      params.put("event", "doLoad" );

      String url = URLUtil.getURL("/em/console/rac/racPerfDetails", params);
      mapItems[i] = new EmChartImageMapItem (RacTargetUtil.getNLSThroughput(request, metricName),  url  );
    }
    return new EmChartImageMapDataSource((EmChartImageMapItem[][]) null,mapItems,null);
  }

    /**
     *  throughputType "count" selects the count legends, any other value the block legends;
     *  rateType "statPerSec" adds the user commits legend to the count chart
     */
  public SimpleChartDataSource getThruputDataSource ( String rateType,
                                                      String throughputType)  throws Exception {
    ArrayList names = new ArrayList();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

    // The legends are built before the data is fetched, because getThruputData reads names to
    // decide which statistics to collect.
    populateLegends(names, throughputType, rateType );

    // Create the legends
    Hashtable legends = new Hashtable();
    for (int i = 0, ileng = names.size(); i < ileng; i++){
       String name = (String)names.get(i);
       legends.put(name, RacTargetUtil.getNLSThroughput(m_pageInfo.getServletRequest(), name));
    }
    getThruputData( m_pageInfo.getServletContext(),
                    m_pageInfo.getServletRequest(),
                    names, times, values, rateType, throughputType);

    return getChartDataSource(names, legends, times, values);
  }

    /**
     *  Builds the throughput line chart and registers it as the count or block chart
     */
  public RacLinesSVGChart getThruputSVGChart ( ServletContext context, 
                                              HttpServletRequest req,
                                              String rateType,
                                              String throughputType,
                                              RacDB racDb )  throws Exception {

    RacLinesSVGChart chart = new RacLinesSVGChart( this, "1", rateType, throughputType, racDb );

    ArrayList names = new ArrayList();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

      populateLegends(names, throughputType, rateType);

    getThruputData(context, req, names, times, values, rateType, throughputType );

    //  for line plot:
    chart.setCNames( names );
    chart.setXTimes( times );
    chart.setYValues( values );
    chart.setMaxValue( getMaxValue(names, values) );

    if (m_lMargin < chart.getMaxLeftMargin())
        m_lMargin = chart.getMaxLeftMargin();

    if (m_rMargin < chart.getMaxRightMargin())
        m_rMargin = chart.getMaxRightMargin();

    // Any type other than "count" is stored as the block chart, matching populateLegends.
    if ( "count".equals( throughputType ) )
      racDb.setCountChart( chart );
    else
      racDb.setBlockChart( chart );

    return chart;
  }
}
