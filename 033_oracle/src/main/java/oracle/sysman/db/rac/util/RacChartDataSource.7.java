package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.rt.DbIOConsumerGroup;
import oracle.sysman.emo.rac.perform.RacHealth;
import oracle.sysman.emo.rac.perform.metric.rt.RacPQ;

import org.apache.log4j.Category;

public class RacChartDataSource 
{
  private PageInfo m_pageInfo;
  private String m_racTargetName;
  private String m_racTargetType;
  private ArrayList m_selInsts = null;
  private ArrayList m_instNames;
  private int m_maxCpu = -1;
  private int m_totalInsts = 0;
  private int m_activeInsts = 0;
  private Locale m_locale;
  private TreeMap m_maxCpus;
  private ArrayList m_ioFunctionLegends = new ArrayList();
  private ArrayList m_ioCGLegends = new ArrayList();

  public RacLinesSVGChart getCoherencyDetailSVGChart
    (ServletContext  context,
     HttpServletRequest  request,
     String  drillDown,
     RacHealth s) throws Exception
  {
    RacLinesSVGChart chart = new RacLinesSVGChart(this, drillDown, s);

    m_instNames = new ArrayList();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

    getCoherencyDetailData(context, request, m_instNames, times, values, drillDown, true);

    // Filtering happens only when a selection exists and there are more collected names than
    // selected ones.
    if (m_selInsts != null && m_selInsts.size() != 0 && m_instNames.size() > m_selInsts.size())
      filterUnselInsts(m_instNames, times, values);

    chart.setCNames(m_instNames);
    chart.setXTimes(times);
    chart.setYValues(values);
    if (m_locale == null)
      m_locale = NLSUtil.getClientLocale(request);       
    ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), m_locale);
    // The first drillDown that mapCCCName matches in order 3, 5, 4 decides the y-axis unit; if
    // none match, no title is set.
    if (mapCCCName("3",drillDown) != null)
      chart.setYAxisTitle(racrb.getString("PERC_UNIT"));
    else if (mapCCCName("5", drillDown) != null)
      chart.setYAxisTitle(racrb.getString("MS_UNIT"));
    else if (mapCCCName("4", drillDown) != null)
      chart.setYAxisTitle(racrb.getString("BLOCKS_UNIT"));
    s.setCoheDetailChart(chart);
    // Set only after getCoherencyDetailData has rebuilt the min/max/avg chart for this request.
    s.setMinMaxAvgChart(m_coherencyDetailSVGChartMinMaxAvgDS);
    return chart;
  }

  public SimpleChartDataSource getCoherencyDetailDataSource
    (String  drillDown)
    throws Exception
  {
    m_instNames = new ArrayList();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

    getCoherencyDetailData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), m_instNames,times, values, drillDown, false);
    return getInstsChartDataSource(m_instNames, times, values);
  }

  public EmChartImageMapDataSource getCoherencyInstImgMapDataSource
    (ServletContext context,
     HttpServletRequest  request,
     String  drillDown) throws Exception
  {
    // Uses m_instNames from the last detail-data call; that call must run first, or this throws.
    int mapSize = m_instNames.size();
    EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapSize];
    ResourceBundle rb =    ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    String allOthers = rb.getString("ALL_OTHERS");

    int ileng = m_instNames.size();
    for (int i=0;i<ileng; i++)
    {
      String instName = (String)m_instNames.get(i);
      String url = null;
      // The "all others" bucket gets no link.
      if (!instName.equals(allOthers))
      {
        // Cache-transfer drill-downs link to the per-instance transfer page; every other drillDown
        // links to segment statistics filtered by instance.
        if(drillDown.equals("AVGCURTIME") || drillDown.equals("AVGCRTIME"))
        {
          Hashtable params = new Hashtable();

          params.put("target", m_racTargetName);
          params.put("type", m_racTargetType);
          params.put("drillDown", "cacheTransfer");
          params.put("localInstance", instName);
          params.put("transferType", drillDown);

          url = URLUtil.getURL("/em/console/rac/racDrillDowns", params);
      }
      else
      {
          Hashtable params = new Hashtable();
          String type = "oracle_database";
          params.put("target", m_racTargetName);
          params.put("type", m_racTargetType);
          params.put("drillDown", "segStats");
          params.put("instanceFilter", instName);
          params.put("topBy", drillDown);

          url = URLUtil.getURL("/em/console/rac/racDrillDowns", params);
      }
    }
      mapItems[i] = new EmChartImageMapItem(instName, url);
  }
    EmChartImageMapDataSource ds = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems,null);
    return ds;
  }


  private void getCoherencyDetailData
    (ServletContext context,
     HttpServletRequest  request,
     ArrayList  names, 
     Hashtable times, 
     Hashtable values,
     String  drillDown, boolean chartTypeSVG) throws Exception
  {
      getCoherencyDetailData(context, request, names, times, values, drillDown);
      getCoherencyDetailMinMaxAvgData(request,  names, times, values, drillDown, chartTypeSVG);

  }
  private void getCoherencyDetailData
    (ServletContext context,
     HttpServletRequest  request,
     ArrayList  names, 
     Hashtable times, 
     Hashtable values,
     String  drillDown)
  {
    Exception ex = null;
    MetricResult rs = null;
    Vector hist = new Vector();
    try
    {
      hist =  DBUtil.getMetricHistory(request,m_racTargetName, m_racTargetType, "RAC_CACHE_COHERENCY_BY_INST",null);
    }
    catch (Exception e)
    {
      RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getCacheCoherencyDetailSVGChart",e);
      ex = e;
    }

    // History is read only if fetching it succeeded; on either failure the names stay as collected
    // so far and setTopNList still runs.
    if (ex == null)
    {
      try
      {
        int ileng = hist.size();
        for (int i=0; i<ileng; i++)
        {
          rs = (MetricResult)hist.elementAt(i);
          getDetailData(rs, names, times, values, 
                             "ratioName", "ratioValue", drillDown);
        }
      }
      catch (Exception e)
      {
        RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getCoherencySVGChart",e);
        ex = e;
      }
    }
    // Runs even when loading failed, so the lists are trimmed the same way on every path.
    setTopNList(names, times, values);
    return;
  }
  private void getCoherencyDetailMinMaxAvgData
      (HttpServletRequest  request,
       ArrayList  instNames, 
       Hashtable instTimes, 
       Hashtable instValues,
       String  drillDown, boolean chartTypeSVG) throws Exception
  {
      ArrayList  minMaxAvgKeys = new ArrayList();
      Hashtable minMaxAvgTimes = new Hashtable();
      Hashtable minMaxAvgValues = new Hashtable();

      // Find the MAX, AVG and MIN of all the "instNames". The results,  minMaxAvgKeys, minMaxAvgTimes, minMaxAvgValues
      // are in the format for passing into getChartDataSource(ArrayList names, Hashtable times, Hashtable values)

      String maxLabel = RacTargetUtil.getNLSHosts(request, "MAX");
      String avgLabel = RacTargetUtil.getNLSHosts(request, "AVG");
      String minLabel = RacTargetUtil.getNLSHosts(request, "MIN");
      minMaxAvgKeys.add(maxLabel);
      minMaxAvgKeys.add(avgLabel);
      minMaxAvgKeys.add(minLabel);
      // With no instance data the three labelled series are still built, empty, so callers get a
      // chart object rather than null.
      if(instNames == null || instTimes == null || instValues == null ||
              instNames.size() == 0 ||  instTimes.size() == 0 || instValues.size() == 0)
      {
           if(chartTypeSVG)
          {
              // Rebuilt on each call; getCoherencyDetailSVGChart reads this field after the data
              // load, so the load must run first.
              m_coherencyDetailSVGChartMinMaxAvgDS  = new RacLinesSVGChart(this, "8");
              m_coherencyDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
              m_coherencyDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
              m_coherencyDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);

          }
          else
          {
              m_coherencyDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys, minMaxAvgTimes, minMaxAvgValues);
          }
          return;
      }
      // "*ALL*" key of instTimes holds the shared time axis; all three series reuse that one list,
      // so MAX, AVG and MIN points line up by timestamp.
      ArrayList allTimes = (ArrayList)instTimes.get("*ALL*");
      minMaxAvgTimes.put(maxLabel, allTimes);
      minMaxAvgTimes.put(avgLabel, allTimes);
      minMaxAvgTimes.put(minLabel, allTimes);
      HashMap values;
      for(int i=0; i<allTimes.size(); i++)
      {
          Long time = (Long)allTimes.get(i);
          if(time != null)
          {
              // Max starts at 0, so if every value at a time is negative the MAX series shows 0.
              Float max = new Float(0);
              float avg = 0;
              Float min = new Float(0);
             for(int j=0; j<instNames.size(); j++)
              {
                  String instance = (String)instNames.get(j);
                  if(instance!=null)
                  {
                      HashMap valuesForInstance = (HashMap)instValues.get(instance);
                      if(valuesForInstance!=null)
                      {
                          Float valueForInstanceForTime = (Float)valuesForInstance.get(time);
                          if(valueForInstanceForTime != null)
                          {
                            if(valueForInstanceForTime.compareTo(max) > 0)
                                max = valueForInstanceForTime;
                            avg += valueForInstanceForTime;
                            // Min is seeded from the first instance only when it has a value; if
                            // instance 0 has no sample here, min stays at its start of 0 unless a
                            // smaller value appears.
                            if(j==0 || valueForInstanceForTime.compareTo(min)<0)
                                min = valueForInstanceForTime;
                          }
                      }
                  }
              }
              // Divides by every instance name, not by how many had a value at this time, so an
              // instance with no sample counts as zero. Example: values 2 and 4 with a third
              // instance missing give 6/3 = 2, not 3.
              avg /= instNames.size();

              values = (HashMap)minMaxAvgValues.get(maxLabel);
              if(values==null)
                  values = new HashMap();
              values.put(time,max);
              minMaxAvgValues.put(maxLabel, values);

              values = (HashMap)minMaxAvgValues.get(avgLabel);
              if(values==null)
                  values = new HashMap();
              values.put(time,new Float(avg));
              minMaxAvgValues.put(avgLabel,values);

              values = (HashMap)minMaxAvgValues.get(minLabel);
              if(values==null)
                  values = new HashMap();
              values.put(time, min);
              minMaxAvgValues.put(minLabel,values);
          }

      }
      if(chartTypeSVG)
      {
          m_coherencyDetailSVGChartMinMaxAvgDS = new RacLinesSVGChart(this, "8");
          m_coherencyDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
          m_coherencyDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
          m_coherencyDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
          ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), m_locale);
          if(mapCCCName("3",drillDown)!=null)
              m_coherencyDetailSVGChartMinMaxAvgDS.setYAxisTitle(racrb.getString("PERC_UNIT"));
          else if(mapCCCName("5",drillDown)!=null)
              m_coherencyDetailSVGChartMinMaxAvgDS.setYAxisTitle(racrb.getString("MS_UNIT"));
          else if(mapCCCName("4",drillDown)!=null)
              m_coherencyDetailSVGChartMinMaxAvgDS.setYAxisTitle(racrb.getString("BLOCKS_UNIT"));
      }
      else
          m_coherencyDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys,  minMaxAvgTimes, minMaxAvgValues);
  }

  RacLinesSVGChart m_coherencyDetailSVGChartDS = null;
  public RacLinesSVGChart getCoherencyDetailSVGChart()
  {
    return m_coherencyDetailSVGChartDS;
  }
  RacLinesSVGChart m_coherencyDetailSVGChartMinMaxAvgDS = null;
  public RacLinesSVGChart getCoherencyDetailMinMaxAvgSVGChart()
  {
    return m_coherencyDetailSVGChartMinMaxAvgDS;
  }
   SimpleChartDataSource m_coherencyDetailChartMinMaxAvgDS = null;
  public SimpleChartDataSource getCoherencyDetailMinMaxAvgDataSource()
  {
      return m_coherencyDetailChartMinMaxAvgDS;
  }

  /**
   * Checks whether the given statistic name is one shown in block units.
   * @param value statistic name
   * @return true for "redo size" and "physical reads"
   */
  public boolean isBlock(String value)
  {

      boolean isBlock = false;
      if(value!= null)
      {
          // Exact, case-sensitive match.
          if(value.equals("redo size") || value.equals("physical reads"))
          {
              isBlock = true;
          }
      }

      return isBlock;
  }
  public boolean isCount(String value)
  {
      boolean isCount = false;
      if(value!= null)
      {
          // Exact, case-sensitive match; null returns false.
          if(value.equals("user commits") || value.equals("logons cumulative"))
          {
              isCount = true;
          }

      }
      return isCount;
  }

  private static Category s_log = Category.getInstance("db.rac");
  /**
    * Calculates the difference between current time and compute time in milliseconds
    * @param rt MetricResult
    * @return difference between current time and compute time in milliseconds.
    */
   public long getDeltaTime(MetricResult rt)
   {
       // Age of the sample in milliseconds; negative if the compute time is later than the local
       // clock.
       long deltaTime = System.currentTimeMillis() - rt.getComputeTime();
       return deltaTime;
   }

   public TreeMap getMaxCpus()
   {
      return m_maxCpus;
   }


   public int getMaxCpu()
   {
       // Recomputed whenever the value is unset, no instance is counted active, or some instances
       // are down; once all instances are active the cached result is returned as is.
       if (((m_maxCpu == -1) || (m_activeInsts == 0) || (m_activeInsts != m_totalInsts)) && (m_maxCpus != null))
       {
         Collection values = m_maxCpus.values();
         Iterator it = values.iterator();
         while (it.hasNext())
         {
           int icpu = -1;
           Integer cpu = (Integer)it.next();

           if (cpu != null)
             icpu = cpu.intValue();
           // Only raises m_maxCpu, so a value read earlier is kept as a floor; null entries count
           // as -1 and never win.
           if (icpu > m_maxCpu)
             m_maxCpu = icpu;
         }
       }
       return m_maxCpu;
   }

  public EMConnection getRTConnection
    (ServletContext context,HttpServletRequest request, String targetName, String targetType)
  {
    EMConnection connection = null;

    try
    {
      MetricCollectorTarget target
      = DBUtil.getCollectorTarget(request, targetName, targetType);

      connection = (EMConnection)target.getConnection(null);
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    return connection;
  }

  public int getMaxCpu(Connection conn)
   {
     // Same cache rule as getMaxCpu(): the query runs again until every instance is counted
     // active.
     if ((m_maxCpu == -1) || (m_activeInsts == 0) || (m_activeInsts != m_totalInsts))
     {
       PreparedStatement stmt = null;
       ResultSet rs = null;

       String sql = "select count(*), sum(value) from gv$parameter " +
                    "where name='cpu_count'";
       String sql_121 = "select count(*), sum(value) from gv$parameter " +
               "where name='cpu_count' and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ";

       try
       {
         // With no connection the previous value is returned, which is -1 if it was never set.
         if (conn == null)
           return m_maxCpu;

           // On 12.1 and later only instances in FULL or REGULAR mode are counted.
           if(((EMConnection)conn).isVersionEqualOrHigher("12.1")) {
              stmt = conn.prepareStatement(sql_121);         }
           else {
               stmt = conn.prepareStatement(sql);         }

         rs = stmt.executeQuery();

         if ((rs != null) && (rs.next()))
         {
           m_activeInsts = rs.getInt(1);
           m_maxCpu = rs.getInt(2);
         }

         // Scales the CPU sum of the active instances up to all instances. Example: 2 of 4 active
         // with 16 CPUs in total gives 16*4/2 = 32. Skipped when either count is 0 to avoid
         // dividing by zero.
         if ((m_activeInsts != 0) && (m_totalInsts != 0))
          m_maxCpu = m_maxCpu*m_totalInsts/m_activeInsts;
       }
       catch (SQLException e)
       {
         // SQL errors are logged and the earlier value is returned instead of an exception.
         s_log.error(e.getMessage(), e);
       }
       finally
       {
         // Statement and result set are closed on every path, including the early return for a
         // null connection.
         JDBCUtil.close(stmt, rs);
       }
     }

     return m_maxCpu;
   }
     
  public EmChartImageMapDataSource getIOLatencyImgMapDataSource
  (ServletContext context,
   HttpServletRequest  request,
   String  rateType)
   throws Exception
{
  ResourceBundle rb =
    ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);

  String[]  names = new String[1];
  names[0] = rb.getString("LATENCY");

  return getIOImgMapDataSource(names, context, request, "ioLatency", rateType, null);
}

public EmChartImageMapDataSource getIOFunctionImgMapDataSource
  (ServletContext context,
   HttpServletRequest  request,
   String  rateType,
   String  ioRateType)
   throws Exception
{
  // Legends are filled by the data-source calls; before those run the array is empty and no map
  // items are made.
  String[]  names = new String[m_ioFunctionLegends.size()];
  names = (String[])m_ioFunctionLegends.toArray(names);
  return getIOImgMapDataSource(names, context, request, "ioFunction", rateType, ioRateType);
}

public EmChartImageMapDataSource getIOTypeImgMapDataSource
  (ServletContext context,
   HttpServletRequest  request,
   String  rateType,
   String  ioRateType)
   throws Exception
{
  ResourceBundle rb =
    ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);

  String[]  names = new String[4];
  names[0] = rb.getString("SMALL_READS");
  names[1] = rb.getString("LARGE_READS");
  names[2] = rb.getString("SMALL_WRITES");
  names[3] = rb.getString("LARGE_WRITES");

  return getIOImgMapDataSource(names, context, request, "ioType", rateType, ioRateType);
}

public EmChartImageMapDataSource getIOConsumerGroupImgMapDataSource
  (ServletContext context,
   HttpServletRequest  request,
   String  rateType,
   String  ioRateType)
   throws Exception
{
  String[]  names = new String[m_ioCGLegends.size()];
  names = (String[])m_ioCGLegends.toArray(names);
  return getIOImgMapDataSource(names, context, request, "ioCG", rateType, ioRateType);
}

  public EmChartImageMapDataSource getIOImgMapDataSource
  (String[] names, ServletContext context,
   HttpServletRequest  request,
   String  drillDown, String rateType, String ioRateType)
   throws Exception
{
  EmChartImageMapItem[] mapItems =
    new EmChartImageMapItem[names.length];

  for (int i=0;i<names.length; i++)
  {
    Hashtable params = new Hashtable();

    params.put("target", m_racTargetName);
    params.put("type", m_racTargetType);
    params.put("drillDown", drillDown);
    params.put("ioMetric", names[i]);
    params.put("event", "doLoad");
    // Rate parameters are added only when given, so a null value leaves the URL without them.
    if (rateType != null)
      params.put("rateType", rateType);
    if (ioRateType != null)
      params.put("ioRateType", ioRateType);

    String url = URLUtil.getURL("/em/console/rac/racPerfDetails", params);

    mapItems[i] = new EmChartImageMapItem(names[i], url);
  }
  EmChartImageMapDataSource ds =
    new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems,null);
  return ds;
}
  public SimpleChartDataSource getIOLatencyDataSource() throws Exception
  {
    ArrayList names = new ArrayList();
    names.add(RacPQ.PQ_METRIC_ID[13].toString());

    ResourceBundle rb =
      ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    Hashtable legends = new Hashtable();
    legends.put(RacPQ.PQ_METRIC_ID[13].toString(),
                rb.getString("LATENCY"));
    return getPQDataSource(names, legends);
  }

  public SimpleChartDataSource getIOFunctionThroughputDataSource()
    throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();

    return getIOFunctionDataSource(names, legends, "COL_BYTES_SUM");
  }

  public SimpleChartDataSource getIOFunctionRateDataSource()
    throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();

    return getIOFunctionDataSource(names, legends, "COL_REQS_SUM");
  }

  public SimpleChartDataSource getIOTypeThroughputDataSource()
    throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    populateIOTypeThruputNamesLegends(names, legends);

    return getIOFunctionDataSource(names, legends, null);
  }

  public SimpleChartDataSource getIOTypeRateDataSource()
    throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    populateIOTypeRateNamesLegends(names, legends);

    return getIOFunctionDataSource(names, legends, null);
  }

  public SimpleChartDataSource getIOFunctionDataSource
    (ArrayList names, Hashtable legends, String metricNameSuffix)
    throws Exception
  {
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

    getIOData(m_pageInfo.getServletContext(),
              m_pageInfo.getServletRequest(),
              names, legends, times, values, "RAC_IO_FUNCTION",
              metricNameSuffix);
    // Only function metrics, those with a suffix, are reordered to follow m_ioFunctionLegends.
    // Keys are matched by legend ignoring case, and legends with no matching key are left out.
    if (metricNameSuffix != null && m_ioFunctionLegends != null)
    {
      names = new ArrayList();
      for (int i=0; i<m_ioFunctionLegends.size(); i++)
      {
        // find the key whose legend matches this function legend
        Enumeration keysEnum = legends.keys();
        while (keysEnum.hasMoreElements())
        {
          String key = (String)keysEnum.nextElement();
          String legend = (String)legends.get(key);
          // Throws if some key maps to no legend.
          if (legend.equalsIgnoreCase((String)m_ioFunctionLegends.get(i)))
          {
            names.add(key);
            break;
          }
        }
      }
    }

    return getChartDataSource(names, legends, times, values);
  }

  public SimpleChartDataSource getIOConsumerGroupThroughputDataSource()
    throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();

    return getIOConsumerGroupDataSource(names, legends,
                                        DbIOConsumerGroup.COL_CG_IO_MEGABYTES);
  }

  public SimpleChartDataSource getIOConsumerGroupRateDataSource()
    throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();

    return getIOConsumerGroupDataSource(names, legends,
                                        DbIOConsumerGroup.COL_CG_IO_REQUESTS);
  }

}
