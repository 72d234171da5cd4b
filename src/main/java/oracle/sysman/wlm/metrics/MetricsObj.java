/*
 * Turns workload-management metric history into chart rows, legend links and a per-class
 * min/max/average summary for a metrics page. Each chart method asks the shared MetricsObjChaining
 * for the full history. It filters that history by server pool and by the selected class name, and
 * returns a Vector of three-element rows: class name, local-shifted Date and value. updatePSMChart
 * also fills pcNames and the display window dates, which the legend, name-list and summary methods
 * read. It, updateDemChart and updateResChart each reset one MinMaxAvgCompute collector, and
 * getMinMaxAvgTable combines all three. Selection and refresh-choice state persists on the object
 * between calls.
 */
package oracle.sysman.wlm.metrics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.wlm.WLMBaseObject;
import oracle.sysman.wlm.WLMMsg;
import oracle.sysman.wlm.WLMUtil;
import oracle.sysman.wlm.client.WLMServerProxy;
import oracle.sysman.wlm.policy.PolicyDocObj;
import oracle.sysman.wlm.xml.wlmhistdata.HistoricalData;
import oracle.sysman.wlm.xml.wlmhistdata.MetricsData;
import oracle.sysman.wlm.xml.wlmhistdata.ResourceMetric;

import org.apache.log4j.Category;

public class MetricsObj extends WLMBaseObject
{
  /**
   * Builds the MetricsObjChaining from the same page and bundle. Every chart method calls its
   * getMetricsData, so each chart call fetches the history again rather than reusing
   * metricDataHistList.
   */
  public MetricsObj(PageInfo page, ResourceBundle bundle)
  {
    super(page,bundle);
    metricChaining = new MetricsObjChaining(page, bundle);
  }

  /**
   * Collects the distinct class names in first-seen order into pcNames, so entries for A, B, A
   * give {A, B}. Entries with a server pool count too, and a null or empty list gives an empty
   * array. If an exception is thrown, pcNames keeps its earlier value because the assignment is
   * never reached.
   */
  private void loadPCList( PageInfo page, ArrayList<MetricsData> metricDataList)
  {
    try
    {
      ArrayList<String> pcNameList = new ArrayList<String> ();
      if (metricDataList != null && metricDataList.size() > 0)
      {
        int metDataSize = metricDataList.size();
        for (int i =0; i < metDataSize; i++)
        {
          MetricsData metData = metricDataList.get(i);
          String pcName = metData.getPCRef().getPCName();
          if (!pcNameList.contains(pcName))
          {
            pcNameList.add(pcName);
          }
        }
      }
      pcNames = (String[])pcNameList.toArray(new String[pcNameList.size()]);
    } catch (Exception e)
    {
      ClusterUtil.logStackTrace(s_log, "fetch historical error",e);
    }

  }

  /**
   * Creates the PolicyDocObj on first use and returns that same instance on every later call to
   * this object.
   */
  public PolicyDocObj getPolicyDocObj(PageInfo page)
  {
    if  (m_PolicyDocObj == null)
      m_PolicyDocObj = new PolicyDocObj(this.getWLMServerBean(page), page);
    return m_PolicyDocObj;
  }


  /**
   * Returns one row per history entry that has a performance-satisfaction value, has no server
   * pool, and matches the selected class; a null or empty selection matches every class. It also
   * sets beginDate, endDate and pcNames. An empty history makes get(0) throw, which the catch
   * reports as WLM_HIST_ERROR, and the returned Vector is then empty.
   */
  public Vector updatePSMChart(PageInfo page)  
   {
    Vector psmData = new Vector();
    page.getServletRequest();
    String selPCName=getSelPCName();
    wlmServer = getWLMServerBean(page);
    // A fresh collector on each call, so the PSM figures in getMinMaxAvgTable reflect only the
    // latest call.
    psmMinMaxAvgObj = new MinMaxAvgCompute();

    try
    {
      int psmSize = 0;

      ArrayList<MetricsData> psmMetricList =  metricChaining.getMetricsData(page);
      psmSize = psmMetricList.size();
      if (s_log.isDebugEnabled())
        s_log.info("psmMetricList size:" + psmSize);

      // The first and last entries are treated as the start and end of the span.
      MetricsData metric = psmMetricList.get(0);
       Calendar stTime = metric.getTimestamp(); 
       beginDate = new Date(stTime.getTimeInMillis() + getTzOffSet());  //use local time to display data!
       
      metric = psmMetricList.get(psmSize - 1);
      Calendar endTime = metric.getTimestamp();
      endDate = new Date(endTime.getTimeInMillis() + getTzOffSet());
      
      // show at most the last hour of data
      if (endTime.compareTo(stTime) <= 0 || (endTime.getTimeInMillis() - stTime.getTimeInMillis() > 3600000))
        beginDate = new Date(endTime.getTimeInMillis() - 3600000l + getTzOffSet());
      
      // The window check above only moves beginDate; every qualifying point below still becomes a
      // row. With a start at 10:00 and an end at 12:30, which are 9000000 ms apart, beginDate
      // becomes 11:30 plus the offset. An end at or before the start also yields the end minus one
      // hour.
      if (s_log.isDebugEnabled())
      {
          s_log.info("wlm MetricObj updatepsmchart beginDate:" + beginDate);
          s_log.info("wlm metricsobj updatepsmchart endDate:" + endDate);
          s_log.info("wlm metricsobj updatepsmchart TzOffSet:" + getTzOffSet());
      }
      
    for (int i = 0; i < psmSize ; ++i )
    {
      metric = psmMetricList.get(i);
      Double psm = metric.getPerformanceSatisfactionMetric();
      // Entries without a PSM value are skipped and add nothing to the collector.
      if (psm == null)
        continue;
      double psmVal = psm;
        // Scales the stored value by 100, so 0.85 becomes 85.0; the scaled value goes to both the
        // row and the collector.
        psmVal *= 100;
      Calendar time = metric.getTimestamp(); // no need for local time for jdbc Date.
      String pcName = metric.getPCRef().getPCName();
      String spName = metric.getPCRef().getServerPoolName(); 

          // Entries carrying a server pool name are left out, and an empty selection keeps every
          // class.
          if (spName == null && (selPCName == null || selPCName.length() == 0 || selPCName.equals(pcName)))
      {
            Object[] row = new Object[3];
            row[0] = pcName;
        row[1] = new Date(time.getTimeInMillis() + getTzOffSet());  //use local time to display data!
        row[2] = psmVal;
            psmMinMaxAvgObj.setPCNameValue(pcName,psmVal);
            psmData.add(row);
      }
    }
      // Names come from the whole list, including entries skipped above, so pcNames can list a
      // class that has no PSM row.
      loadPCList(page, psmMetricList);
    } catch (Exception e)
    {
      WLMUtil.showError(page, "WLM_HIST_ERROR", e);
      ClusterUtil.logStackTrace(s_log, "fetch historical error",e);
    }

    return psmData;
  }
 
   /**
    * Builds demand rows whose value is the success count plus the other count; for example, 12
    * successes and 3 others give 15. It uses the same pool and selection filter as updatePSMChart.
    */
   public Vector updateDemChart(PageInfo page) 
   {
    Vector demData = new Vector();
    HashMap demVals = new HashMap();
    WLMServerProxy wlmServer = getWLMServerBean(page);
    // Replaced on every call, so demand statistics cover only the latest fetch.
    demMinMaxAvgObj = new MinMaxAvgCompute();
    String selPCName = getSelPCName();
    try
    {
        ArrayList<MetricsData> demMetricList =  metricChaining.getMetricsData(page);
      int demSize = demMetricList.size();

      if (s_log.isDebugEnabled())
        s_log.info("demSize:" + demSize);

      for (int i = 0; i < demSize ; ++i )
      {
        MetricsData metric = demMetricList.get(i);
        Calendar time = metric.getTimestamp(); // no need for local time for jdbc Date.
        String pcName = metric.getPCRef().getPCName();
        String spName = metric.getPCRef().getServerPoolName();

        if (spName == null &&  (selPCName == null || selPCName.length() == 0 || selPCName.equals(pcName)))
        {
        double othVal = metric.getOtherCount();
    double succVal = metric.getSuccessCount();
        Date timeVal = new Date(time.getTimeInMillis() + getTzOffSet());  //use local time to display data!
    double existingVal = 0.0;
        Object[] row = new Object[3];
        row[0] = pcName;
        row[1] = timeVal;
        row[2] = succVal + othVal + existingVal;
        demData.add(row);
        // The collector gets the same sum as the row, since existingVal adds 0.0.
        demMinMaxAvgObj.setPCNameValue(pcName,succVal + othVal );
        }
      }  
    }catch (Exception e)
    {
      WLMUtil.showError(page, "WLM_HIST_ERROR", e);
      ClusterUtil.logStackTrace(s_log, "fetch historical error",e);
    }
    return demData;
  }

  /**
   * Builds response-time rows from getResponseTime with the same pool and selection filter. Each
   * value also goes to the art collector that getMinMaxAvgTable reads.
   */
  public Vector updateResChart(PageInfo page) 
   {
    Vector resData = new Vector();
    WLMServerProxy wlmServer = getWLMServerBean(page);
    artMinMaxAvgObj = new MinMaxAvgCompute();
    String selPCName = getSelPCName();
    int resSize = 0;
    try
    {
       ArrayList<MetricsData>  demMetricList =  metricChaining.getMetricsData(page);
      resSize = demMetricList.size();

      for (int i = 0; i < resSize ; ++i )
      {
        MetricsData metric = demMetricList.get(i);
        Calendar time = metric.getTimestamp(); // no need for local time for jdbc Date.

        String pcName = metric.getPCRef().getPCName();
        String spName = metric.getPCRef().getServerPoolName();
        if (spName == null && (selPCName == null || selPCName.length() == 0 || selPCName.equals(pcName)))
        {
        Object[] row = new Object[3];
        row[0] = pcName;
          row[1] = new Date(time.getTimeInMillis() + getTzOffSet()); //use local time to display data!
        row[2] = metric.getResponseTime();
        artMinMaxAvgObj.setPCNameValue(pcName,metric.getResponseTime());
        resData.add(row);
      }
      }
    }  catch (Exception e)
      {
        WLMUtil.showError(page, "WLM_HIST_ERROR", e);
        ClusterUtil.logStackTrace(s_log, "fetch historical error",e);
      }
     return resData;
  }

  /**
   * Set only by updatePSMChart and already shifted by getTzOffSet like the row dates; null before
   * that method has run.
   */
  public Date getBeginDate()
  {
     return beginDate;
  }


  public Date getEndDate()
  {
    return endDate;
  }

  private String[] getPerfClasses()
  {
    return pcNames;
  }

  /**
   * Builds one legend entry per name in pcNames. Each link reopens the metrics page with pageId
   * pcMetric, event pcSelect and that class name, and ends in #anchor so the browser lands on the
   * matching section. Returns null until updatePSMChart has filled pcNames.
   */
  public EmChartImageMapDataSource getLegendLinks(String anchor)
  {
    String targetName = getTargetName();
    String targetType = getTargetType();
    if (pcNames != null)
    {
      EmChartImageMapItem legends[] =  new EmChartImageMapItem[pcNames.length];
      String items[] = getPerfClasses();
      for (int i = 0; i < items.length; i++)
      {
        legends[i] = new EmChartImageMapItem(items[i],
                        "/em/console/wlm/wlmMetrics?target=" + targetName +
                        "&type=" + targetType +
                        "&pageId=pcMetric&event=pcSelect&pcName=" + items[i] +
                        "#" + anchor);
      }
      EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
      imageMap.setLegendItems(legends);
      return imageMap;
    }
    return null;
  }

  /**
   * The three wrappers differ only in the anchor appended to each legend link.
   */
  public EmChartImageMapDataSource getPerf_LegendLinks()
  {
    return getLegendLinks("METRICS_PC_PERF_HDR");
  }

  public EmChartImageMapDataSource getDem_LegendLinks()
  {
     return getLegendLinks("DEM");
  }

  public EmChartImageMapDataSource getActval_LegendLinks()
  {
    return getLegendLinks("ACT_VAL");
  }

  /**
   * Sums resource wait over all resource metrics of each entry of the selected class. Unlike the
   * chart methods, a null selection matches nothing and an empty one matches only an empty name,
   * and entries with a server pool are not excluded. Exceptions are only logged, not shown on the
   * page.
   */
  public Vector updWaitReq(PageInfo page)
   {
    WLMServerProxy wlmServer = getWLMServerBean(page);
    Vector waitReqData = new Vector();
    String selPCName = getSelPCName();
    try
    {
      ArrayList pcData = metricChaining.getMetricsData(page);
      if (pcData != null)
      {
        int pcSize = pcData.size();
        HashMap sumRM = new HashMap();
        for (int i = 0; i < pcSize ; ++i)
        {
          MetricsData metData = (MetricsData)pcData.get(i);
            String pcName = metData.getPCRef().getPCName();
          if (selPCName != null && selPCName.equals(pcName))
      {
            ArrayList<ResourceMetric> resMetData = metData.getAllResourceMetrics();
        if (resMetData != null)
        {
          Calendar time = metData.getTimestamp(); // no need for local time for jdbc Date.
          int resSize = resMetData.size();
          double  waitTime =  0.0;
          for (int j = 0; j < resSize; ++j)
          {
            ResourceMetric resMetric = resMetData.get(j);
            waitTime = waitTime +  resMetric.getResourceWait();
          }
            // sumRM keeps a running total per timestamp, so entries at the same time stack up;
            // waits of 2 and then 3 at one time give rows of 2 and 5.
            boolean keyAvl = sumRM.containsKey(time.getTime());
            if (keyAvl)
            {
              waitTime = waitTime + ((Double)sumRM.get(time.getTime())).doubleValue();
              sumRM.put(time.getTime(),waitTime);
            }
            else
            {
              sumRM.put(time.getTime(),waitTime);
            }

          // Zero totals produce no row, and a name is recorded in m_Legends only when a row is
          // added.
          if (waitTime > 0.0)
            {
                    Object[] row = new Object[3];
                    row[0] = pcName;
              row[1] = new Date(time.getTimeInMillis() + getTzOffSet()); //use local time to display data!
              row[2] = waitTime;
              m_Legends.put(pcName,pcName);
                waitReqData.add(row);
          }
        }
      }
    }
      }
    }
    catch (Exception e)
    {
    ClusterUtil.logStackTrace(s_log, "fetch historical error",e);
    }
    return waitReqData;
  }

    /**
     * Adds one response-time row per entry of the selected class that has no server pool. As in
     * updWaitReq, a null selection yields no rows and errors are only logged.
     */
    public Vector updResTimePCChart(PageInfo page)
   {
    WLMServerProxy wlmServer = getWLMServerBean(page);
    Vector resTimeData = new Vector();
    String selPCName = getSelPCName();
    try
    {
      ArrayList resTimePCData = metricChaining.getMetricsData(page);
      if (resTimePCData != null)
      {
        int resTimeSize = resTimePCData.size();
        for (int i = 0; i < resTimeSize ; ++i)
        {
          MetricsData metData = (MetricsData)resTimePCData.get(i);
          String pcName = metData.getPCRef().getPCName();
            String spName = metData.getPCRef().getServerPoolName();
          Calendar time = metData.getTimestamp(); // no need for local time for jdbc Date.
          if (spName == null && selPCName != null && selPCName.equals(pcName))
          {
                Object[] row = new Object[3];
                row[0] = pcName;
          row[1] = new Date(time.getTimeInMillis() + getTzOffSet()); //use local time to display data!
            row[2] = metData.getResponseTime();
            m_Legends.put(pcName,pcName);
            resTimeData.add(row);
          }
        }
      }
    }
    catch (Exception e)
    {
    ClusterUtil.logStackTrace(s_log, "fetch historical error",e);
    }
    return resTimeData;
  }

  /**
   * Works like updWaitReq but over resource usage: usages of 1.5 and 2.5 in one entry give 4.0,
   * and a later entry at the same timestamp adds to that total. Unlike updWaitReq, it does not
   * record names in m_Legends.
   */
  public Vector updWaitUsage(PageInfo page)
   {
    WLMServerProxy wlmServer = getWLMServerBean(page);
    Vector waitUsageData = new Vector();
    String selPCName = getSelPCName();
    try
    {
      ArrayList pcData = metricChaining.getMetricsData(page);
      if (pcData != null)
      {
        int pcSize = pcData.size();
        HashMap sumRU = new HashMap();
        for (int i = 0; i < pcSize ; ++i)
        {
          MetricsData metData = (MetricsData)pcData.get(i);
          String pcName = metData.getPCRef().getPCName();
		  if (selPCName != null && selPCName.equals(pcName))
      {
            ArrayList<ResourceMetric> resMetData = metData.getAllResourceMetrics();
        if (resMetData != null)
        {
          Calendar time = metData.getTimestamp(); // no need for local time for jdbc Date.
          int resSize = resMetData.size();
          double  usageTime =  0;
          for (int j = 0; j < resSize; ++j)
          {
            ResourceMetric resMetric = resMetData.get(j);
            double ru = resMetric.getResourceUsage();
            usageTime = usageTime +  ru;
          }
            boolean keyAvl = sumRU.containsKey(time.getTime());
            if (keyAvl)
            {
              usageTime = usageTime + ((Double)sumRU.get(time.getTime())). doubleValue();
              sumRU.put(time.getTime(),usageTime);
            }
            else
            {
              sumRU.put(time.getTime(),usageTime);
            }

          // Only positive totals become rows.
          if (usageTime > 0.0)
          {
            Object[] row = new Object[3];
            row[0] = pcName;
            row[1] = new Date(time.getTimeInMillis() + getTzOffSet()); //use local time to display data!
            row[2] = usageTime;

            waitUsageData.add(row);
          }
        }
    }
      }
      }
    }
    catch (Exception e)
    {
    ClusterUtil.logStackTrace(s_log, "fetch historical error",e);
    }
    return waitUsageData;
  }

  /**
   * Null or empty choices are ignored, so the previous choice stays; it starts as RT_15.
   */
  public void setRefChoice(String selRefChoice)
  {
    if (selRefChoice != null && selRefChoice.length() > 0)
    m_SelRefChoice = selRefChoice;
  }

  public String getSelRefChoice()
  {
    return m_SelRefChoice;
  }

   /**
    * Maps RT_MAN to "-1" and RT_15 to "60". Any other choice returns whatever binding was set
    * last, which starts at "60".
    */
   public String getRefChoiceSVG()
  {
    String refChoice = getSelRefChoice();
    if (refChoice.equals("RT_MAN"))
      m_SvgBinding = "-1";
    else if (refChoice.equals("RT_15"))
      m_SvgBinding = "60";
    return m_SvgBinding;
  }

  public String getSelPCName()
  {
    return m_SelPCName;
  }

  public void setSelPCName(String pcName)
  {
    m_SelPCName = pcName;
  }
  /**
   * Each class name becomes a list item with the name as both display text and value; if pcNames
   * is null, the list is empty.
   */
  public GenDataObjectList getPerfClsNames()
  {
    String pcNamesList[] = getPerfClasses();
    GenDataObjectList pcNameList = new GenDataObjectList(false);
    if (pcNamesList != null)
      {
       for (int i = 0; i < pcNamesList.length; i++)
       {
         DictionaryData item = new DictionaryData();
         item.put("text",pcNamesList[i]);
         item.put("val", pcNamesList[i]);
         pcNameList.addItem(item);
       }
      }
      return pcNameList;
  }

  /**
   * Holds values per class name for one metric. Each update method creates a new instance, and
   * getMinMaxAvgTable reads three of them.
   */
  class MinMaxAvgCompute
  {

    /**
     * Seeds the minimum with the first value and scans the rest, so 90, 70, 80 gives 70. It
     * expects the name to have values from setPCNameValue, which getMinMaxAvgTable checks first.
     */
    public double getMinVal(String pcName)
   {
     double minVal = 0.0;
     ArrayList pcValues = pcValueMap.get(pcName);
     Object[] m_Values = pcValues.toArray();
       if  (m_Values != null)
        {
          for (int i = 0; i < m_Values.length; i++)
          {
             double val = ((Double)m_Values[i]).doubleValue();
            if (i == 0)
              minVal = val;
            else
            {
                     if (val < minVal)
              minVal = val;
            }
          }
        }
     return minVal;
   }

    /**
     * Mirrors getMinVal with the comparison reversed, so 90, 70, 80 gives 90.
     */
    public double getMaxVal(String pcName)
   {
     double maxVal = 0.0;
     ArrayList pcValues = pcValueMap.get(pcName);
     Object[] m_Values = pcValues.toArray();
       if  (m_Values != null)
        {
          for (int i = 0; i < m_Values.length; i++)
          {
             double val = ((Double)m_Values[i]).doubleValue();
            if (i == 0)
              maxVal = val;
            else
            {
              if (val > maxVal)
              maxVal = val;
            }
          }
        }
     return maxVal;
   }

    /**
     * Divides the sum by the count, so 80, 90 and 100 give 90.0; it has the same precondition as
     * getMinVal.
     */
    public double getAvgVal(String pcName)
   {
     double avgVal = 0.0;
     double sumVal = 0.0;
     ArrayList pcValues = pcValueMap.get(pcName);
     Object[] m_Values = pcValues.toArray();
       if  (m_Values != null)
        {
          for (int i = 0; i < m_Values.length; i++)
          {
            sumVal = sumVal + ((Double)m_Values[i]).doubleValue();
          }
          avgVal = sumVal/m_Values.length;
        }
     return avgVal;
   }


   /**
    * Creates the list on the first value for a name, so every stored list has at least one entry.
    * Values are appended in call order, duplicates included.
    */
   public void setPCNameValue(String pcName, double value)
  {
    ArrayList pcValue = pcValueMap.get(pcName);
    if (pcValue == null)
    {
        pcValue  = new ArrayList();
        pcValueMap.put(pcName,pcValue);
    }
    pcValue.add(new Double(value));
  }
    /**
     * Keyed by class name, with lists of Double values. It is package-visible so getMinMaxAvgTable
     * can check for missing names.
     */
    HashMap<String, ArrayList> pcValueMap = new HashMap<String, ArrayList>();

  }

 /**
  * Reads pcNames and all three collectors, so updatePSMChart, updateDemChart and updateResChart
  * must each run first; a PC without values in every collector gets no row.
  */
 public GenDataObjectList getMinMaxAvgTable()
  {
    // Rebuilt on every call, so rows reflect the collectors as they stand now.
    minMaxAvgData = new GenDataObjectList(false);
    String[] pcClsNames = getPerfClasses();
    for (int i = 0; i < pcClsNames.length; i++)
    {
     // A class missing from any collector is skipped; for example, one with PSM values but no
     // response-time entries gets no row.
     if (psmMinMaxAvgObj.pcValueMap.get(pcClsNames[i]) == null || artMinMaxAvgObj.pcValueMap.get(pcClsNames[i]) == null || demMinMaxAvgObj.pcValueMap.get(pcClsNames[i]) == null)
       continue;
     DictionaryData row = new DictionaryData();
     double pcMinVal = psmMinMaxAvgObj.getMinVal(pcClsNames[i]);
     double pcMaxVal = psmMinMaxAvgObj.getMaxVal(pcClsNames[i]);
     double pcAvgVal = psmMinMaxAvgObj.getAvgVal(pcClsNames[i]);
     double artMinVal = artMinMaxAvgObj.getMinVal(pcClsNames[i]);
     double artaxVal = artMinMaxAvgObj.getMaxVal(pcClsNames[i]);
     double artAvgVal = artMinMaxAvgObj.getAvgVal(pcClsNames[i]);
     double demMinVal = demMinMaxAvgObj.getMinVal(pcClsNames[i]);
     double demMaxVal = demMinMaxAvgObj.getMaxVal(pcClsNames[i]);
     double demAvgVal = demMinMaxAvgObj.getAvgVal(pcClsNames[i]);
     // Key prefixes psm, art and dem mark the satisfaction, response-time and demand statistics;
     // PC_NAME carries the class name.
     row.put("psmMin", pcMinVal);
     row.put("psmMax",pcMaxVal);
     row.put("psmAvg",pcAvgVal);
     row.put("artMin",artMinVal);
     row.put("artMax",artaxVal);
     row.put("artAvg",artAvgVal);
     row.put("demMin",demMinVal);
     row.put("demMax",demMaxVal);
     row.put("demAvg",demAvgVal);
     row.put("PC_NAME", pcClsNames[i]);
     minMaxAvgData.addItem(row);
    }
    return minMaxAvgData;

  }

  public void setFetchData(boolean _fetchData)
  {
    fetchData = _fetchData;
  }

  void print(String label, Vector v)
  {
    int size = v==null ? 0 : v.size();
    for (int j = 0; j < size; j++) {
      Object[] os = (Object[]) v.get(j);
    }
  }

  
  /**
   * Looks up the cached bundle first. On a miss, it loads the bundle through NLSUtil for the
   * request and caches it under wlmmsgbundle, so later lookups reuse it.
   */
  protected ResourceBundle getWLMBundle(PageInfo page)
  {
    ResourceBundle wlmBundle = (ResourceBundle) getCachedObject(page,
                                                    "wlmmsgbundle");
    if (wlmBundle == null)
    {
        wlmBundle = NLSUtil.getBundle(WLMMsg.class.getName(),
                                  page.getServletRequest());
        setCachedObject(page,"wlmmsgbundle",wlmBundle);
    }
    return wlmBundle;
  }

 /**
  * Stores a full history fetch in metricDataHistList, which getMetricsData returns; the chart
  * methods fetch on their own and do not read it.
  */
 public void fetchMetrics(PageInfo page )
 {

  metricDataHistList = metricChaining.getMetricsData(page);
 }
 
 private ArrayList<MetricsData> getMetricsData()
 {
  return metricDataHistList;
 }


  
  Date        beginDate = null;
  Date        endDate   = null;
  PolicyDocObj m_PolicyDocObj = null;

  /**
   * Default refresh choice; getRefChoiceSVG maps it to the binding below.
   */
  private String m_SelRefChoice = "RT_15";
  private String m_SvgBinding = "60";
  private String m_SelPCName = "";
  /**
   * Class names that produced wait or response-time rows, stored as both key and value.
   */
  private HashMap m_Legends = new HashMap();
  /**
   * Each collector is null until its matching update method runs.
   */
  private MinMaxAvgCompute psmMinMaxAvgObj = null;
  private MinMaxAvgCompute demMinMaxAvgObj = null;
  private MinMaxAvgCompute artMinMaxAvgObj = null;
  private GenDataObjectList minMaxAvgData = null;
  /**
   * Distinct class names from the last successful updatePSMChart, in first-seen order.
   */
  String[] pcNames = null;
  HistoricalData histData = null;
  WLMServerProxy wlmServer = null;
  boolean fetchData = false;
  Category s_log     = Category.getInstance("db.rac");
  MetricsObjChaining metricChaining = null; 
  ArrayList<MetricsData> metricDataHistList = null;

}
