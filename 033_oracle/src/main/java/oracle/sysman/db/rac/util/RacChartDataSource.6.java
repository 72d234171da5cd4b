package oracle.sysman.db.rac.util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rac.RacConstants;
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
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.RacTopNInstsDS;
import oracle.sysman.emo.rac.perform.ClusterWaitDetails;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacChartDataSource
{

  // **************************************************************************
  // PRIVATE VARIABLES 
  // **************************************************************************

  private static Category s_log = Category.getInstance("db.rac");
  
  private PageInfo m_pageInfo;
  private String m_racTargetName;
  private String m_racTargetType;
  private ArrayList m_topInstsList;
  private ArrayList m_selInsts = null;
  private int m_lMargin = -1;
  private int m_rMargin = -1;
  private int m_lCCCMargin = -1;
  private int m_rCCCMargin = -1;
  private Locale m_locale;
  private HashMap m_namesMap;
  private boolean m_onSitemap = false;
  private int m_instNum = RacConstants.DEFAULT_NUM;


  /**
   * 
   * A method to get Wait Detail Details Data from historic metric
   */
  protected void getWaitDetailData(MetricResult rs, ArrayList names, Hashtable times, Hashtable values, String colName1, String colName2, String drillDown){

    rs.getDataObject();
    ArrayList rollupTimes = (ArrayList)times.get("*ALL*");
    if(rollupTimes == null)
      rollupTimes = new ArrayList();
    TypeHeader th = rs.getTypeHdr();
    Vector colH = th.getColTypes();

    int colSize = colH != null ? colH.size() : 0;

    Vector value_rows = rs.getValueRows();
    
    HashMap instDbtimeVal = new HashMap(); //To store DBTime values for CPU Wait      
    HashMap instSumFGVal = new HashMap();//To store summation of all foreground values for CPU Wait.
    new HashMap();


    int kleng = value_rows.size();
    for (int k=0; k<kleng; k++) {
      ValueRow info = (ValueRow)value_rows.elementAt(k);
      ColType ctype = null;
      String colName = "";
      String waitName=null;
      for(int j=0;j<colSize;j++) {
        ctype = (ColType)colH.elementAt(j);
        colName = ctype.getName();
        String colValue = info.getValue(j);
        int wcIdx = colValue.indexOf(drillDown);
        
        // For "CPU Wait" every row is accepted regardless of whether the value contains drillDown,
        // so the indexOf result is overridden to 0 here.
        if ("CPU Wait".equals(drillDown))
          wcIdx = 0;
          
        // waitName is set only by the colName1 column, so colName1 must come before colName2 and
        // "bgTime" in the column order; a value column seen first is skipped because waitName is
        // still null.
        if (colName1.equals(colName) && wcIdx != -1){
          waitName = colValue;
        }else if (colName2.equals(colName) && waitName != null) {
          float value = 0.0f;

          // A wait name of the form "class:instance" is split at the first colon, so "CPU
          // Used:inst1" gives wcName "CPU Used" and instName "inst1"; a name without a colon is
          // the cluster-wide rollup row.
          int ind = waitName.indexOf(":");
          String instName = "";
          String wcName = "";
          if(ind != -1){
            instName = waitName.substring(ind+1, waitName.length());            
            wcName = waitName.substring(0, ind);
          }
          // Storing DBTime values for CPU Wait to calculate the CPU Time later. 

          try {
            value = info.getNumValue(j);

            if ("CPU Used".equals(wcName) && ind != -1){

              // The dbTime for each instance is summed across rows so that CPU wait can later be
              // derived as dbTime minus the foreground waits.
              float newDbTimeVal = ((ValueRow)(value_rows).elementAt(k)).getNumValue("dbTime");
              Float oldDBTimeVal = (Float)instDbtimeVal.get(instName);
              if(oldDBTimeVal != null){
                newDbTimeVal = newDbTimeVal + oldDBTimeVal.floatValue();                 
              }
              instDbtimeVal.put(instName, new Float(newDbTimeVal));               

            }
          }catch (Exception e) {
            // A failed numeric read leaves value at 0.0 and processing continues, so a bad cell
            // counts as zero in the sums below.
            RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getDetailData", e);
          }
          // Storing value of all foreground waits which is used for calculating CPU Time
          if ("CPU Wait".equals(drillDown) && ind != -1){
            // Each instance's foreground wait values are summed across rows; the total is
            // subtracted from dbTime after the loop.
            float newSumOfFG = value;
            Float oldSumFG = (Float) instSumFGVal.get(instName);
            if(oldSumFG != null){
              newSumOfFG = newSumOfFG + oldSumFG.floatValue();
            }

            instSumFGVal.put(instName, new Float(newSumOfFG));
          }
          
          if (isBlock(drillDown)){
            // Block values are divided by 1024, so 2048 becomes 2.0.
            value = value / (float)1024;
          }

          if ("CPU Used".equals(drillDown)) {

            if (waitName != null && ind == -1){                  
              // rollupTimes is shared by every instance and by "*ALL*", and a compute time is
              // added only once, so all series use the same x axis.
              if(!rollupTimes.contains(new Long(rs.getComputeTime()))){
                rollupTimes.add(new Long(rs.getComputeTime()));
              }

              times.put("*ALL*", rollupTimes);
            }else if (waitName != null && ind != -1){                  
              if(!names.contains(instName)){
                names.add(instName);
              }
              // Every instance maps to the same rollupTimes list object, so a time added later
              // through any key appears for all of them.
              times.put(instName, rollupTimes);
              HashMap waitValues = (HashMap)values.get(instName); 
              if(waitValues == null) 
                waitValues = new HashMap();
              // Values are keyed by compute time; a later row for the same instance and time
              // replaces the earlier one.
              waitValues.put(new Long(rs.getComputeTime()), new Float(value));
              values.put(instName, waitValues);       
            } 
          }
        }
        //For calculating CPU Time later
        else if ("bgTime".equals(colName) && waitName != null && !"CPU Wait".equals(drillDown)){

          float bgvalue = 0.0f;
          try {                                        
            bgvalue = info.getNumValue(j);
          }catch (Exception e) {
            RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getDetailData", e);
          }
          Long timeL = new Long(rs.getComputeTime());
          // indexOf runs before the null test in the next line, but waitName is already known to
          // be non-null from this branch's condition.
          int ind = waitName.indexOf(":");

          if(waitName != null && ind == -1){                      
            if(!rollupTimes.contains(timeL))
              rollupTimes.add(timeL);                              
            times.put("*ALL*", rollupTimes);
          }else if (waitName !=null && ind != -1) {                  
            String instName = waitName.substring(ind+1, waitName.length()); 
            if(!names.contains(instName)){
              names.add(instName);
            }
            times.put(instName, rollupTimes);
            HashMap waitValues = (HashMap)values.get(instName);
            if(waitValues == null){
              waitValues = new HashMap();
            }else{
              Float fgVal = (Float) waitValues.get(timeL);
              if(fgVal != null)
                bgvalue = bgvalue + fgVal.floatValue();
            }
            waitValues.put(timeL, new Float(bgvalue));
            values.put(instName, waitValues);
          }
        }
      }       
    }

    // CPU wait is derived once per result after all rows are read: dbTime minus the summed
    // foreground waits. For example, dbTime 10.0 with foreground sum 7.5 gives 2.5.
    if ("CPU Wait".equals(drillDown)){


      Set sumOfFG = instSumFGVal.keySet();
      Iterator sumIter = sumOfFG.iterator();
      // All derived CPU wait points take the single compute time of this MetricResult.
      Long timeL = new Long(rs.getComputeTime());

      if(!rollupTimes.contains(timeL))
        rollupTimes.add(timeL);                              
      times.put("*ALL*", rollupTimes);
      

      while (sumIter.hasNext()){

        String instName = (String)sumIter.next();
        Float sumValue = (Float) instSumFGVal.get(instName);
        Float dbTimeVal = (Float) instDbtimeVal.get(instName);
        // Instances with foreground sums but no "CPU Used" dbTime get no point at all, rather than
        // a zero.
        if(dbTimeVal != null){
          float cpuWaitVal = dbTimeVal.floatValue()-sumValue.floatValue(); 

          if(!names.contains(instName)){
            names.add(instName);
          }
          times.put(instName, rollupTimes);
          HashMap waitValues = (HashMap)values.get(instName);
          if(waitValues == null){
            waitValues = new HashMap();
          }
          waitValues.put(timeL, new Float(cpuWaitVal));
          values.put(instName, waitValues);
          
        }

      }
    }


  }


  /**
   * A method to calculate 'Min', 'Max' and 'Avg' data points for all peak instances
   */
  private void getWaitDetailMinMaxAvgData(HttpServletRequest request, ArrayList instNames, Hashtable instTimes, Hashtable instValues, boolean chartTypeSVG) throws Exception
  {
    // The series order is max, avg, min, and this order decides how the legend and series are
    // drawn.
    ArrayList minMaxAvgKeys = new ArrayList();
    Hashtable minMaxAvgTimes = new Hashtable();
    Hashtable minMaxAvgValues = new Hashtable();
    String maxLabel = RacTargetUtil.getNLSHosts(request,"MAX");
    String avgLabel = RacTargetUtil.getNLSHosts(request,"AVG");
    String minLabel = RacTargetUtil.getNLSHosts(request,"MIN");
    minMaxAvgKeys.add(maxLabel);
    minMaxAvgKeys.add(avgLabel);
    minMaxAvgKeys.add(minLabel);
    // With no input an empty chart source is still built, so the getters return an empty chart
    // instead of the previous result.
    if (instNames == null || instTimes == null || instValues == null || instNames.size() == 0 || instTimes.size() == 0 || instValues.size() == 0)
    {
      if (chartTypeSVG)
      {
        m_waitDetailSVGChartMinMaxAvgDS = new RacWaitsSVGChart(this, "3");
        m_waitDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
        m_waitDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
        m_waitDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
      }
      else
        m_waitDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys, minMaxAvgTimes, minMaxAvgValues);
      return;
    }
    // Only the rollup time list drives the x axis; times seen only under instance keys are still
    // covered because every key shares one list.
    ArrayList allTimes = (ArrayList)instTimes.get("*ALL*");
    if (allTimes == null)
      allTimes = new ArrayList();
    minMaxAvgTimes.put(maxLabel, allTimes);
    minMaxAvgTimes.put(avgLabel, allTimes);
    minMaxAvgTimes.put(minLabel, allTimes);
    for (int i = 0; i < allTimes.size(); i++)
    {
      Long time = (Long)allTimes.get(i);  
      if (time != null)
      {
        // Max starts at 0, so a point whose values are all negative reports a max of 0.
        Float max = new Float(0.0);
        float avg = 0;
        Float min = new Float(0.0);
        Float valueForInstanceForTime;
        for (int j = 0; j < instNames.size(); j++)
        {
          String instance = (String)instNames.get(j);
          if (instance != null)
          {
            HashMap valuesForInstance = (HashMap)instValues.get(instance);
            if (valuesForInstance != null)
            {
              valueForInstanceForTime = (Float)valuesForInstance.get(time);
              if (valueForInstanceForTime != null)
              {
                if (valueForInstanceForTime.compareTo(max) > 0)
                  max = valueForInstanceForTime;
                avg = avg + valueForInstanceForTime;
                // Min is seeded from the first instance (j == 0). If the first instance has no
                // value at this time, min stays at 0 unless a lower value appears.
                if (j == 0 || valueForInstanceForTime.compareTo(min) < 0)
                  min = valueForInstanceForTime;
              }
            }
          }
        }
        
        // Avg divides by the number of instances, including those with no value at this time, so
        // missing points pull the average down. For example, values 4 and 6 with three names give
        // 3.33.
        avg = avg / instNames.size();
        HashMap values = (HashMap)minMaxAvgValues.get(maxLabel);
        if (values == null)
          values = new HashMap();
        values.put(time, max);
        minMaxAvgValues.put(maxLabel, values);
        values = (HashMap)minMaxAvgValues.get(avgLabel);
        if (values == null)
          values = new HashMap();
        values.put(time, new Float(avg));
        minMaxAvgValues.put(avgLabel, values);
        values = (HashMap)minMaxAvgValues.get(minLabel);
        if (values == null)
          values = new HashMap();
        values.put(time, min);
        minMaxAvgValues.put(minLabel, values);
      }
    }
    if (chartTypeSVG)
    {
      m_waitDetailSVGChartMinMaxAvgDS = new RacWaitsSVGChart(this, "3");
      m_waitDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
      m_waitDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
      m_waitDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
    }
    else
      m_waitDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys, minMaxAvgTimes, minMaxAvgValues);
  }
  


  RacWaitsSVGChart m_waitDetailSVGChartDS = null;

  /**
   *
   *  A method to get svg format data source for Top Peak Instances 
   */
  public RacWaitsSVGChart getWaitDetailsSVGChart()
  {
    return m_waitDetailSVGChartDS;
  }

  RacWaitsSVGChart m_waitDetailSVGChartMinMaxAvgDS = null;

  /**
   *
   *  A method to get svg format data source for Top Peak Instances 
   */
  public RacWaitsSVGChart getWaitDetailsMinMaxAvgSVGChart()
  {
    return m_waitDetailSVGChartMinMaxAvgDS;
  }

  
  SimpleChartDataSource m_waitDetailChartMinMaxAvgDS = null;
  
  /**
   *
   *  A method to get png format data source for 'Top Peak Instances' VS. 'Average' 
   */
  public SimpleChartDataSource getWaitDetailMinMaxAvgDataSource()
  {
    return m_waitDetailChartMinMaxAvgDS;
  }

  /**
  * A method to set the top n instances in m_topInstsList and m_selInsts
  */
  private void setTopNList(ArrayList names, Hashtable times, Hashtable values)
  {
    m_topInstsList = getTopInstsList(names, times, values);
    int numAvailable = m_topInstsList.size();
    RacTopNInstsDS ds = new RacTopNInstsDS(m_topInstsList);
    // The list is sorted descending on column 2 so that the first m_instNum rows are the top
    // instances.
    ds.sort(2,false);

    if(m_instNum > 0){
      // The requested count is capped at the number available. When none are available, the count
      // is left unchanged and the loop adds nothing.
      m_instNum = (m_instNum > numAvailable & numAvailable > 0) ? numAvailable : m_instNum;
    
      m_selInsts = new ArrayList();
      for(int i = 0;i < m_instNum && numAvailable > 0; i ++)
        m_selInsts.add(ds.getDataAt(i,0));
    }
    
    if(s_log.isEnabledFor(Priority.DEBUG)){
      // This logs at info level, but only when DEBUG is enabled.
      s_log.info("RacChartDataSource.setTopNList() m_instNum/num available instances: " 
                                                                  + m_instNum + "/" + numAvailable);
    }
  } 

  /**
   *
   * A method to return image map items linking each coherency metric to its drill-down page
   */
  public EmChartImageMapDataSource getCoherencyImgMapDataSource(ServletContext context, HttpServletRequest request, String chartType) throws Exception
  {
    if(m_namesMap != null){
      // Only the names recorded by the most recent getCoherencyDataSource call are used, because
      // each call replaces m_namesMap.
      ArrayList names = (ArrayList)m_namesMap.get(chartType);
      if (names == null)
        return null;
      
      EmChartImageMapItem[] mapItems = new EmChartImageMapItem[names.size()];
      for(int i=0, ileng = names.size();i<ileng;i++){

        Hashtable params = new Hashtable();
        String target = m_racTargetName;
        String type = m_racTargetType;
        String metricName = (String)names.get(i);  
        params.put("target",target);
        params.put("type",type);
        params.put("drillDown",metricName);
        params.put("event", "doLoad");
        String url = URLUtil.getURL("/em/console/rac/racDrillDowns",params);
        // On the sitemap, the average-time chart ("5") links to the cluster wait page instead of
        // the metric drill-down.
        if (chartType.equals("5") && m_onSitemap)
        {
          params = new Hashtable();
          params.put("target",target);
          params.put("type",type);
          params.put("event", "doLoad");
          params.put("viewChoice","CHART");
          params.put("waitClass","Cluster");
          url = URLUtil.getURL("/em/console/rac/racClusterWait",params);
        }
        mapItems[i] = new EmChartImageMapItem( RacTargetUtil.getNLSCCC(request,metricName), url); 
      }  
      // Map items follow the order of names, which matches the series order of the chart built
      // from the same list.
      return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
    }else
      return null;

  }

  /**
   * A method to return a SVG chart that contains either interconnect wait times or transfer values for each instance
   */
  public RacLinesSVGChart getCoherencySVGChart(ServletContext context, HttpServletRequest request, String chartType, DBMonitoringObject s) throws Exception
  {
    RacLinesSVGChart chart = new RacLinesSVGChart(this, chartType, s);
    ArrayList names = new ArrayList();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

    getCoherencyData(context, request, names, times, values, chartType);

    chart.setCNames(names);
    chart.setXTimes(times);
    chart.setYValues(values);
    chart.setMaxValue(getMaxValue(names, values));
    
    // The locale is resolved once and then reused for every later chart from this instance.
    if(m_locale == null) m_locale = NLSUtil.getClientLocale(request);
    ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(),m_locale);
    if(chartType.equals("3")) {   
      chart.setChartHeader(racrb.getString("RATIO_HEADER"));
      chart.setYAxisTitle(racrb.getString("PERC_UNIT"));
    }
    else if(chartType.equals("5")) {  
      chart.setChartHeader(racrb.getString("TIME_HEADER"));
      chart.setYAxisTitle(racrb.getString("MS_UNIT"));
      // Margins only grow, so charts drawn from this source can be aligned to the widest one. The
      // -1 starting value means any real margin replaces it.
      if (m_lMargin < chart.getMaxLeftMargin())
        m_lMargin = chart.getMaxLeftMargin();
      if (m_rMargin < chart.getMaxRightMargin())
        m_rMargin = chart.getMaxRightMargin();
    }
    else if(chartType.equals("4")) {  
      chart.setChartHeader(racrb.getString("TRANSFER_HEADER"));
      chart.setYAxisTitle(racrb.getString("BLOCKS_UNIT"));
    }
    
    if (m_lCCCMargin < chart.getMaxLeftMargin())
      m_lCCCMargin = chart.getMaxLeftMargin();
    if (m_rCCCMargin < chart.getMaxRightMargin())
      m_rCCCMargin = chart.getMaxRightMargin();
    // The chart is also handed to the monitoring object. For ClusterWaitDetails, a chart type
    // other than 3, 4 or 5 is not stored.
    if (s instanceof RacDB)
      ((RacDB)s).setCoherencySVGChart(chart);
    else if (s instanceof ClusterWaitDetails)
      if (chartType.equals("3"))
        ((ClusterWaitDetails)s).setCoherencyChart(chart);
      else if (chartType.equals("4"))
        ((ClusterWaitDetails)s).setTransfersChart(chart);
      else if (chartType.equals("5"))
        ((ClusterWaitDetails)s).setAvgTimeChart(chart);

    return chart;

  }

  /**
   * A method to return a SimpleChartDataSource that contains either wait times by instance or data transfer for each instance
   */
  public SimpleChartDataSource getCoherencyDataSource(String chartType) throws Exception
  {
    return (SimpleChartDataSource)getCoherencyDataSource(chartType,false);
  }
  

  /**
   * A method to return a SimpleChartDataSource or SimpleChartData that contains either wait times by instance or data transfer for each instance
   */
  public Object getCoherencyDataSource(String chartType, boolean oemChart) throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

    getCoherencyData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), names, times, values, chartType);
    // This replaces any earlier map, so image map data is available only for the last chart type
    // built.
    m_namesMap = new HashMap();
    m_namesMap.put(chartType, names);

    Hashtable legends = new Hashtable();
    for(int i=0,ileng = names.size();i<ileng;i++){
      String name = (String)names.get(i);
      legends.put(name, RacTargetUtil.getNLSCCC(m_pageInfo.getServletRequest(),name));
    }                            
    return getChartDataSource(names,legends,times,values, oemChart);   
  }

  /**
  * A method to collect either wait times by instance or data transfer for each instance
  */
  private void getCoherencyData(ServletContext context, HttpServletRequest request,  ArrayList names, Hashtable times, Hashtable values, String chartType)
  {
    Exception ex = null;
    MetricResult rs = null;
    Vector hist = new Vector();
    try
    {
      hist = DBUtil.getMetricHistory(request, m_racTargetName, m_racTargetType, "RAC_CACHE_COHERENCY_BY_INST", null);
    }
    catch (Exception e) {
      RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getCacheCoherencyData", e);
      ex = e;
    }
    // If the history fetch fails, names, times and values stay empty.
    if (ex == null)
    {
      try
      {
        for(int i=0,ileng=hist.size();i<ileng;i++){

          rs = (MetricResult)hist.elementAt(i);

          TypeHeader th = rs.getTypeHdr();
          Vector colH = th.getColTypes();

          int colSize = colH != null ? colH.size() : 0;

          Vector value_rows = rs.getValueRows();

          int kleng = value_rows.size();
          for (int k=0; k<kleng; k++) {
            ValueRow info = (ValueRow)value_rows.elementAt(k);
            ColType ctype = null;
            String colName = "";
            String ratioName=null;
            for(int j=0;j<colSize;j++) {
              ctype = (ColType)colH.elementAt(j);
              colName = ctype.getName();
              String colValue = info.getValue(j);

              if("ratioName".equals(colName)) {
              
                // Rows whose ratio name contains a colon are per-instance rows; the rest of that
                // row is skipped, so only cluster-wide ratios are charted.
                if(colValue.indexOf(":") == -1) {           
                  ratioName = mapCCCName(chartType,colValue);
                }else {
                  break;
                }
              }else if ("ratioValue".equals(colName)) {
                float value = 0.0f;
                
                try{
                  value = info.getNumValue(j);
                }
                catch (Exception e)
                {
                  RacTargetUtil.logStackTrace(s_log, "", e);
                }
                if (ratioName != null) {
  
                  if(!names.contains(ratioName)) {
                    names.add(ratioName);
                  }
  
                  ArrayList waitTimes = (ArrayList)times.get(ratioName);                
  
                  if(waitTimes == null)waitTimes = new ArrayList();
                  // Unlike the wait detail path, times are appended without a duplicate check, so
                  // repeated compute times appear more than once in the list.
                  waitTimes.add( new Long(rs.getComputeTime()));
                  times.put(ratioName, waitTimes);
  
                  HashMap ratioValues = (HashMap)values.get(ratioName);
  
                  if(ratioValues == null){
                    ratioValues = new HashMap();              
                  }  
                  ratioValues.put(new Long(rs.getComputeTime()), new Float(value)); 
                  values.put(ratioName,ratioValues);                                                          
                }
              }
            }
          }
        }
      }
      catch (Exception e) {
        // An error part way through leaves the data collected so far in the caller's collections.
        RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getCoherencySVGChart", e);
        ex = e;
      }
    }
  }
}
