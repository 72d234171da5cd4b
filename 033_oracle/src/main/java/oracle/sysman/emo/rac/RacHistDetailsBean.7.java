package oracle.sysman.emo.rac;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.TileChartLayoutItem;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.model.OraActInstCtx;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbServiceSummary;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.HistPerfPageBean;
import oracle.sysman.emo.smap.MetricUIAdaptor;
import oracle.sysman.emo.smap.WaitsAreaHistoricChart;

import org.apache.log4j.Category;

public class RacHistDetailsBean extends HistPerfPageBean
{
  private static Category s_log = Category.getInstance("db.rac");
  private String m_startLong = null;
  private String m_endLong = null;
  private Interval m_interval = null;
  private PageInfo m_pageInfo = null;
  private RacHistInstsDS m_instancesDS = null;
  private RacHistInstsDS m_instancesDSClone = null;

  /**
   * Scale maximum for the tile charts. It starts at the 2.0 floor and is raised by
   * processMetricDataForAvgMax.
   */
  private Float m_maxTotal = new Float(2.00f);


  // Service chart members
  private SimpleChartDataSource m_serviceChart = null;
  private EmChartImageMapDataSource m_serviceImageMap = null;
  private String m_hostAvgLoadXML = "";
  private String m_flexWindowHeightForTileChart = "200";

  /**
   * Number of attempts when the metric collector times out.
   */
  public static int TIMEOUT_RETRY_COUNT = 3;

  /**
   * Returns the chart of the given service over the selected instances for the given time interval.
   */
  public SimpleChartDataSource getServiceChart(String service, String startLong, String endLong, int numItemsInChart)
  {
    // Not available before version 11
    if(!getVersion_gte11())   return null;
    // A missing bound gives an empty chart and clears the image map so the two stay consistent.
    if ((startLong == null) || (endLong == null))
    {
      m_serviceChart = RacHistPerfPageBean.emptyChart();
      m_serviceImageMap = null;
      return m_serviceChart;
    }
    // The chart is rebuilt only when the interval differs from the stored bounds or no chart
    // exists yet. Otherwise the cached chart and image map are returned unchanged.
    if ( (!startLong.equals(m_startLong)) || (!endLong.equals(m_endLong)) || (m_serviceChart == null))
    {
      HistoricalDataService ds = m_oraInstance.getHistoricalDataService ();
      try
      {
        ResourceBundle rb = ResourceBundle.getBundle( DBMsg.class.getName(),
                                                      getLocale() );
        String   allOthers = rb.getString("ALL_OTHERS");
        /*
         Create RacChartDataSource
        */
        RacChartDataSource racChartDS = new RacChartDataSource(getTargetName(), getTargetType(), "Cluster", m_pageInfo);
        racChartDS.setLocale(getLocale());
        racChartDS.setInstNum(numItemsInChart);
        RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
        Vector instsList = racCustomObj.getSelectedItems();
        racChartDS.setSelInsts(new ArrayList(instsList));
        int i = 1;
        ArrayList topNInstancesList = null;

        // Makes up to TIMEOUT_RETRY_COUNT attempts, and only a collector timeout triggers another.
        // With 3, the third timeout returns the empty chart and clears the image map instead of
        // trying again. Any other exception goes to the outer catch.
        while(i <= TIMEOUT_RETRY_COUNT)
        {
            try{
                racChartDS.getWaitDetailDataSource(getVersion_gte11_2());
                topNInstancesList = racChartDS.getTopNInstances();
                break;
            }catch(MetricCollectorTimeoutException e){
                if(s_log.isDebugEnabled())
                   s_log.debug("~~ RacHistDetailsBean.getServiceChart() TimeoutException "+i+": "+e);
                if(i != TIMEOUT_RETRY_COUNT) i++; else {m_serviceChart = RacHistPerfPageBean.emptyChart();
                                                        m_serviceImageMap = null;
                                                         return m_serviceChart;}
            }
        }
        Hashtable instancesWithIDs = racChartDS.getInstancesWithIDs(m_connection);
        ArrayList results = new ArrayList();
        ArrayList mapItemsList = new ArrayList();

        initTimeInterval(startLong, endLong);

        for( int iInstIndex = 0 ; iInstIndex < topNInstancesList.size() ; iInstIndex++)
        {
           String instanceName = (String)topNInstancesList.get(iInstIndex);
           // Skips the localized "all others" bucket and any instance the user has not selected,
           // so each chart series and map item is a real selected instance.
           if(instanceName.equals(allOthers)) continue;
           else if(!instsList.contains(instanceName)) continue;
           Integer instanceID = RacChartDataSource.getIDForInstance(instanceName, instancesWithIDs);
           new OraActInstCtx(instanceID);
           Vector data = (Vector) ds.getData("RAC_HIST_DETAIL_SERVICE", instanceID, m_oraInstance.getDbId(), m_oraInstance .getInstanceNumber (), m_interval);

          // A single instance with no data discards the rows already gathered for earlier
          // instances and turns the whole chart empty.
          if(data == null) {
                m_serviceChart = RacHistPerfPageBean.emptyChart();
                m_serviceImageMap = null;
                return m_serviceChart;
            }
            String metricCol = DbServiceSummary.COL_SERVICE_DBTIMEPERSEC;
            ArrayList adaptors = new ArrayList(270);
            HashSet serviceSet = new HashSet(15);
            DBInstanceInitializer.createMetricAdaptors(data, adaptors, DbServiceSummary.COL_SERVICE_NAME, serviceSet);
            for (int iHist=0; iHist<adaptors.size(); iHist++)
            {
              MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(iHist);
              Date date = new Date(adaptor.getComputeTime());
              Iterator iter = serviceSet.iterator();
              while (iter.hasNext())
              {

                String key = (String)iter.next();
                // Keeps only samples of the requested service. Each row is {instance, time,
                // value}, the shape convertToChart consumes.
                if(key.equals(service))
                {
                  Object[] histValues = new Object[3];
                  histValues[0] =  instanceName;
                  histValues[1] =  date;
                  histValues[2] =  new Float(adaptor.getValue(key, metricCol));
                  results.add(histValues);
                }
              }
            }
            String instanceChartUrl = RacHistDetailsBean.getRACInstanceDestinationURL(m_pageInfo, getTargetName(), instanceName, null, service, service, null, service, null, null, startLong, endLong);
            mapItemsList.add (new EmChartImageMapItem(instanceName, instanceChartUrl));
          }// End of For Loop
          // Build the chart from the collected values
          m_serviceChart = convertToChart (results);
          //creating EMChartImageMapDataSource object
          EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];
          for (int iItem=0; iItem<mapItemsList.size(); iItem++)
          {
            mapItems[iItem] = (EmChartImageMapItem) mapItemsList.get (iItem);
          }
          // One image map item per charted instance, in chart order, linking to that instance's
          // detail page.
          m_serviceImageMap = new EmChartImageMapDataSource ((EmChartImageMapItem[][]) null, mapItems, null);

          // Set up the instances table

          setupInstancesTableDS(racChartDS, null, "rateType", "ioRateType", null, "ioMetric", startLong, endLong);
      }
      catch (Exception e) {
            s_log.error(e, e);
            m_serviceChart = RacHistPerfPageBean.emptyChart();
            m_serviceImageMap = null;
      }
    }
    return m_serviceChart;
 }

  public RacHistInstsDS getInstancesDS()
  {
    if (m_instancesDS == null)
    {
      m_instancesDS = new RacHistInstsDS(new ArrayList());
    }
    return m_instancesDS;
  }
  /**
   * Requires the instance table to exist; call getInstancesDS or build a chart first.
   */
  public void sortInstances(int column, boolean ascending)
  {
    m_instancesDS.sort(column, ascending);
  }

  /**
   * The clone accessors and the sort and sortability methods on the clone all require this to have
   * run first.
   */
  public void cloneInstancesDS()
  {
    m_instancesDSClone = m_instancesDS.clone();
  }
  public RacHistInstsDS getInstancesDSClone()
  {
    return m_instancesDSClone;
  }
  public void sortInstancesClone(int column, boolean ascending)
  {
    m_instancesDSClone.sort(column, ascending);
  }
  public void setInstancesCloneNotSortable()
  {
    m_instancesDSClone.setNotSortable();
  }
  public void setInstancesCloneSortable()
  {
    m_instancesDSClone.setSortable();
  }
  /**
   * The order option picks the sort: average (column 2) and maximum (column 3) descending, column
   * 5 ascending, and any unknown option falls back to average descending. The first visible row is
   * reset to 0.
   */
  private void createInstancesTableDS(ArrayList histInstsArray, String orderOption)
  {
    m_instancesDS = new RacHistInstsDS(histInstsArray);
    m_instancesDS.setLocale(getLocale());
    m_instancesDS.setIndexOfFirstVisibleRow(0);
    m_instancesDS.setContextPath(getContextPath());

    if(RacCustomization.ORDER_BY_AVG_VALUE.equals(orderOption))
      m_instancesDS.sort(2, false);
    else if(RacCustomization.ORDER_BY_MAX_VALUE.equals(orderOption))
      m_instancesDS.sort(3, false);
    else if(RacCustomization.ORDER_BY_NAME.equals(orderOption))
      m_instancesDS.sort(5, true);
    else
      m_instancesDS.sort(2, false);
  }
  /**
   * Row layout shared with processMetricDataForAvgMax: 0 instance label, 1-3 copied from the top-N
   * row, 4 destination URL, 5 instance ID. The column numbers used for sorting depend on this
   * layout.
   */
  private void setupInstancesTableDS(RacChartDataSource racChartDS, String waitClass, String rateType,
                                     String ioRateType, String miscMetric, String pqMetric, String startLong,
                                     String endLong)
  {
    Hashtable instancesWithIDs = racChartDS.getInstancesWithIDs(m_connection);

    ArrayList topNInstsArray = racChartDS.getTopInstsList();
    ArrayList histInstsArray = new ArrayList(topNInstsArray.size());
    for( int index = 0; index < topNInstsArray.size(); index++)
    {
      Object[] topNInstsRow = (Object[])topNInstsArray.get(index);
      String target = (String)topNInstsRow[0];
      Object[] histInstsRow = new Object[6];
      histInstsRow[0] = topNInstsRow[0];
      histInstsRow[1] = topNInstsRow[1];
      histInstsRow[2] = topNInstsRow[2];
      histInstsRow[3] = topNInstsRow[3];
      histInstsRow[4] = getRACInstanceDestinationURL(m_pageInfo, getTargetName(), (String)topNInstsRow[0], waitClass, rateType, ioRateType, miscMetric, pqMetric, getTargetName(), getTargetType(), startLong, endLong);
      histInstsRow[5] = RacChartDataSource.getIDForInstance((String)topNInstsRow[0], instancesWithIDs);
      histInstsArray.add(histInstsRow);
    }
    createInstancesTableDS(histInstsArray, RacCustomization.ORDER_BY_AVG_VALUE);
  }

  /**
   * Emits {label, time, value} rows for the first rows of the instance table. In automatic
   * selection the count is capped at the configured chart size. In manual selection, rows whose
   * instance is not in a non-empty selection are skipped. Errors are logged only at debug level,
   * and whatever was collected so far is returned.
   */
  private ArrayList processMetricData(Vector data, Locale locale, int numItemsInChart, ArrayList adaptors, HashSet keySet)
  {
    ArrayList results = new ArrayList();
    try
    {
        int count = m_instancesDS.getRowCount();
        RacCustomization  racCustomObj  = RacCustomization.getObject(m_pageInfo);
        if(RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()))
          if(racCustomObj.getNumItemsInChart() < count)
            count = racCustomObj.getNumItemsInChart();
        Vector instsList        = racCustomObj.getSelectedItems();
        for (int i = 0; i < count; i++)
        {
            String host = (String) m_instancesDS.getDataAt(i, 0);
            String instName = host;
            // A label like "node1 (orcl1)" yields "orcl1". A label without a well-formed pair of
            // parentheses is matched as a whole.
            int startIDX = host.indexOf("(");
            int endIDX = host.indexOf(")");
            if(startIDX > -1 && endIDX > -1 && endIDX > startIDX)
              instName = (host.substring(startIDX+1,endIDX)).trim();
            if(!RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()))
              if(instsList != null && instsList.size() > 0)
                if(!instsList.contains(instName))
                  continue;
          for (int iHist=0; iHist<adaptors.size(); iHist++)
          {
            MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(iHist);
            Date date = new Date(adaptor.getComputeTime());
            Iterator iter = keySet.iterator();
            while (iter.hasNext())
            {

              String key = (String)iter.next();
              if(key.equals(host))
              {
                Object[] histValues = new Object[3];
                histValues[0] =  key;
                histValues[1] =  date;
                histValues[2] =  new Float(adaptor.getValue(key, "value"));
                results.add(histValues);
              }
            }
          }
        }
    }
    catch (Exception e) {
        if(s_log.isDebugEnabled()) {
            s_log.debug("~~ RacHistDetailsBean.processMetricData() exception: "+e);
            s_log.debug(e, e);
        }
    }
    return results;
  }
    /*
        Returns:
            TileChartLayoutItem Vector
            where TileChartLayoutItem consists of a title, a link, and a SimpleChartDataSource.
            Similarly the data source consists of a data set and a title.
    */
    private Vector processMetricDataForAvgMax(Vector   data, Locale locale,  ArrayList adaptors, HashSet keySet, String orderOption, String yAxisLabel, int numChartsPerRow)
    {
        SimpleChartDataSource simpleChartDS = null;
        Vector vecTileChart = new Vector();
        // The chart scale never drops below 2.0, even when every host stays lower.
        float maxValue = 2.00f;

        try{
            HashSet topSet = new HashSet();
            RacCustomization  racCustomObj  = RacCustomization.getObject(m_pageInfo);
            Vector instsList        = racCustomObj.getSelectedItems();
            createMetricAdaptorsWithTop(data, adaptors, "name", keySet, topSet, "value", 0);
            Hashtable resultsTable = new Hashtable();
            float max = 0.0f;
            ArrayList histInstsArray = new ArrayList();
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);

            Iterator iterKeySet = (Iterator)keySet.iterator();
            while (iterKeySet.hasNext())
            {
                String host = (String)iterKeySet.next();
                ArrayList results = new ArrayList();
                float avg = 0.0f;
                int cnt = 0;
                // max restarts for each host, while maxValue carries the largest value across all
                // hosts.
                max = 0.0f;
                for (int iHist=0; iHist<adaptors.size(); iHist++)
                {
                    MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(iHist);
                    Date date = new Date(adaptor.getComputeTime());
                    Iterator iter = keySet.iterator();
                    while (iter.hasNext())
                    {
                        String key = (String)iter.next();
                        if(key.equals(host))
                        {
                            Object[] histValues = new Object[3];
                            histValues[0] =  key;
                            histValues[1] =  date;
                            float value = adaptor.getValue(key, "value");
                            histValues[2] =  new Float(value);
                            results.add(histValues);
                            if(value > max) max = value;
                            avg += value;
                            cnt++;
                        }
                    }
                }
                resultsTable.put(host, results);
                // avg is the mean of one host's samples, so samples 1, 2 and 6 give avg 3 and max
                // 6. With no samples it stays 0.
                if(cnt > 0) avg = avg/cnt;
                if(max>maxValue) maxValue = max;

                String dest = getRACInstanceDestinationURL(m_pageInfo, null, host, null, null, null, null, null, getTargetName(), getTargetType(), null, null);
                Object[] histInstsRow = new Object[6];
                histInstsRow[0] = host;
                histInstsRow[1] = new Float(0.0f);
                histInstsRow[2] = new Float(avg);
                histInstsRow[3] = new Float(max);
                histInstsRow[4] = dest;
                histInstsRow[5] = RacChartDataSource.getIDForInstance(host, instancesWithIDs);
                histInstsArray.add(histInstsRow);

            }
            createInstancesTableDS(histInstsArray, orderOption);
            /*
                Build the tile charts.
            */
            if(getUseSVG())
            {
                // m_maxTotal still holds the maximum left by the previous call here, because it is
                // replaced only after the tile charts are built.
                m_hostAvgLoadXML = parseTileDataToXML_1DArray(       resultsTable, new StringBuffer(), "Host", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, m_instancesDS.getRowCount());
            }
            else
            {
                int count = m_instancesDS.getRowCount();
                boolean isTopAutoOption = false;
                // The chart count is capped only for a top chart with automatic selection, and in
                // that mode the selection filter below is bypassed.
                if(RacCustomization.TOP_CHART.equals(racCustomObj.getChartType()) && RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()))
                {
                    if(racCustomObj.getNumItemsInChart() < count)
                        count = racCustomObj.getNumItemsInChart();
                    isTopAutoOption = true;
                }
                for (int i = 0; i < count; i++)
                {
                    String host = (String) m_instancesDS.getDataAt(i, 0);
                    int startIDX = host.indexOf("(");
                    int endIDX = host.indexOf(")");
                    String instanceName = "";
                    if(startIDX > -1 && endIDX > -1 && endIDX > startIDX)
                        instanceName = host.substring(startIDX+1,endIDX);
                    // Labels without parentheses give an empty instance name and are never
                    // filtered out.
                    if(instsList != null && instsList.size() != 0)
                        if(instanceName.length() != 0 && !instsList.contains(instanceName) && !isTopAutoOption)
                            continue;
                    String dest = (String)m_instancesDS.getDataAt(i, 4);
                    simpleChartDS = convertToChart((ArrayList)resultsTable.get(host));
                    TileChartLayoutItem item = new TileChartLayoutItem(host, dest, simpleChartDS);
                    vecTileChart.add(item);
                }
            }
            m_maxTotal = new Float(maxValue);
        }
        catch (Exception e) {
            if(s_log.isDebugEnabled()) {
                s_log.debug("~~ RacHistDetailsBean.processMetricDataForTileChart() exception: "+e);
                s_log.debug(e, e);
            }
        }
        return vecTileChart;
    }  //end of processMetricDataForAvgMax() method

//////////////////////////////////////////////////////////////////////////////////////////////////
    private static void createMetricAdaptorsWithTop(Vector metricHistory, ArrayList adaptorList, String keyColumn, Set keySet, Set topSet, String topColumn, int topCount)
    {
        HashMap topMap = new HashMap(20);
        for( int hist = 0 ; hist < metricHistory.size() ; hist++ )
        {
          MetricResult rs = (MetricResult)metricHistory.elementAt(hist);
          Vector rows = rs.getValueRows();
          MetricUIAdaptor adaptor = new MetricUIAdaptor(rs, keyColumn);

          if (rows != null)
          {
            for (int rowNum = 0; rowNum < rows.size(); rowNum++)
            {
              ValueRow row = (ValueRow)rows.elementAt(rowNum);
              String key = row.getValue(keyColumn);
              if (key != null && !((String)key).equals(""))
              {
                keySet.add(key);
                float value = row.getNumValue(topColumn);
                addValuesForTop(topMap, key, value);
              }
            }
          }
          adaptorList.add(adaptor);
        }
        Set entrySet = topMap.entrySet();
        // The array size matches keySet, since both receive exactly the same keys.
        Map.Entry[] entries = (Map.Entry[])entrySet.toArray(new Map.Entry[keySet.size()]);
        // Sort entries by summed value, largest first
        Arrays.sort(entries, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        Map.Entry e1 = (Map.Entry)o1;
                        Map.Entry e2 = (Map.Entry)o2;
                        Float v1 = (Float)e1.getValue();
                        Float v2 = (Float)e2.getValue();
                        return v2.compareTo(v1);
                    }
                });
        topSet.clear();
        for (int i = 0; i < entries.length && i < topCount; i++)
        {
          topSet.add((String)entries[i].getKey());
        }
    }//end of createMetricAdaptorsWithTop method.
//////////////////////////////////////////////////////////////////////////////////////////////////
    private static void addValuesForTop(HashMap map, String key, float value)
    {
        // Accumulates a running float sum per key: 1.5 then 2.0 gives 3.5.
        if (map.get(key) != null)
        {
          Float currentSum = (Float)map.get(key);
          map.put(key, new Float(currentSum.floatValue() + value));
        }
        else
        {
          map.put(key, new Float(value));
        }
    }//end of addValuesForTop
//////////////////////////////////////////////////////////////////////////////////////////////////
    protected WaitsAreaHistoricChart processIntervalDataSeriesList (ArrayList instancesSeriesList, ArrayList names)
    {

      IntervalDataSeries[] instancesSeries = new IntervalDataSeries [instancesSeriesList.size()];
      for (int i=0; i<instancesSeriesList.size(); i++)
      {
        instancesSeries[i] = (IntervalDataSeries) instancesSeriesList.get(i);
      }
      WaitsAreaHistoricChart wahc = new WaitsAreaHistoricChart(this);
      int _CURVE_COUNT = instancesSeries.length;
      List timeLine = _enumerateTimestamps (instancesSeries); // ArrayList<Timestamp>
      int _PERCURVEVALUE_COUNT = timeLine.size();

      wahc.setCurveCount (_CURVE_COUNT);
      wahc.setNames (names);
            // The same flag goes to the chart and also decides whether ADDM icons are added first.
            boolean swrf = m_connection.isFeatureEnabled((short) 0);
            if(swrf) DBInstanceInitializer.addHistoricalAddmIcons(this, m_connection);
      wahc.setSwrf (swrf);
      ArrayList times = new ArrayList();
      for (int i=0; i<_PERCURVEVALUE_COUNT; i++)
      {
        Timestamp thisTime = (Timestamp)timeLine.get(i);
        times.add(new Long(thisTime.getTime()));
      }
      wahc.setTimes (times);
      // Values are flattened curve by curve: curve j at timestamp i sits at j*timestampCount+i.
      // For example, with 3 timestamps, curve 1 at timestamp 2 is index 5.
      ArrayList values = (ArrayList) _extractValueMatrix(instancesSeries, timeLine);
      wahc.setValues (values);
      for (int i=0; i<_PERCURVEVALUE_COUNT; i++)
      {
        for (int j=0; j<_CURVE_COUNT; j++)
        {
          double valueHere = ((Double) values.get (j*_PERCURVEVALUE_COUNT+i)).doubleValue();
        }
      }
      // Uses the largest value recorded by the last tile chart build, 2.0 at minimum.
      wahc.setMaxValue (m_maxTotal.doubleValue());
      return wahc;
    }
//////////////////////////////////////////////////////////////////////////////////////////////////
}
