package oracle.sysman.emo.rac;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.UINode;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.TileChartLayout;
import oracle.sysman.db.rac.util.TileChartLayoutItem;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.rt.DbPQ;
import oracle.sysman.emo.smap.HistPerfPageBean;

import org.apache.log4j.Category;

/**
 * Page bean for the RAC historical details page. It builds the parallel query chart, either as one
 * combined chart or as per-instance tiles, and three cluster-wide charts with drill-down image
 * maps.
 */
public class RacHistDetailsBean extends HistPerfPageBean
{

    /**
     * Initialize the parallel query chart.
     * @param isTileChart  True if this is a Tile Chart
     */
    private void initPQChart(String pqMetric, String startLong, String endLong, boolean isTileChart,
            int numItemsInChart, int numChartsPerRow,
            String yAxisLabel, String orderOption)
    {
        String event = m_pageInfo.getServletRequest().getParameter("event");

        // Charts are not regenerated on a sort event
        if(("sort".equals(event)))
        {
        	return;
        }

        if(startLong == null || endLong == null)
        {
            initPQChart(isTileChart);
            return;
        }

        // Reuse the combined chart when the interval is unchanged. Tile charts are rebuilt on
        // every call.
        if(startLong.equals(m_startLong) && endLong.equals(m_endLong) && (isTileChart == false && m_pqChart != null))
        {
            return;
        }

        try
        {
            initTimeInterval(startLong, endLong);

            HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

            // Get Instance List
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
            Enumeration keys     = instancesWithIDs.keys();

            Hashtable instsIDtable = new Hashtable();
            Hashtable resultsTable = new Hashtable();
            ArrayList histInstsArray = new ArrayList();

            // Filter Selected instances from Customization page
            RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
            Vector instsList = racCustomObj.getSelectedItems();

            ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
            String metricName;

            // The metric arrives as its localized label, so it is matched against the bundle for
            // the current locale. An unmatched label falls back to active serial sessions.
            if(pqMetric.equals(rb.getString("ACTIVE_SERIAL_SESSIONS")))
            {
                metricName = DbPQ.ACTIVE_SERIAL_SESSIONS_METRICID;
            }
            else if(pqMetric.equals(rb.getString("ACTIVE_PARALLEL_SESSIONS")))
            {
                metricName = DbPQ.ACTIVE_PARALLEL_SESSIONS_METRICID;
            }
            else if(pqMetric.equals(rb.getString("PARALLEL_QC")))
            {
                metricName = DbPQ.PARALLEL_QC_METRICID;
            }
            else if(pqMetric.equals(rb.getString("PARALLEL_SLAVES")))
            {
                metricName = DbPQ.PARALLEL_SLAVES_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DDL_PARALLELIZED")))
            {
                metricName = DbPQ.DDL_PARALLELIZED_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DML_PARALLELIZED")))
            {
                metricName = DbPQ.DML_PARALLELIZED_METRICID;
            }
            else if(pqMetric.equals(rb.getString("QUERIES_PARALLELIZED")))
            {
                metricName = DbPQ.QUERIES_PARALLELIZED_METRICID;
            }
            else if(pqMetric.equals(rb.getString("SERIALIZED")))
            {
                metricName = DbPQ.SERIALIZED_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DOWNGRADED_100")))
            {
                metricName = DbPQ.DOWNGRADED_100_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DOWNGRADED_75")))
            {
                metricName = DbPQ.DOWNGRADED_75_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DOWNGRADED_50")))
            {
                metricName = DbPQ.DOWNGRADED_50_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DOWNGRADED_25")))
            {
                metricName = DbPQ.DOWNGRADED_25_METRICID;
            }
            else if(pqMetric.equals(rb.getString("DOWNGRADED_0")))
            {
                metricName = DbPQ.DOWNGRADED_0_METRICID;
            }
            else
            {
                metricName = DbPQ.ACTIVE_SERIAL_SESSIONS_METRICID;
            }

            // The shared y-axis maximum starts at 2 and only grows. For example, instance maxima
            // of 0.5 and 1 leave it at 2, while a later maximum of 7 raises it to 7.
            m_maxTotal = new Float(2);
            while(keys.hasMoreElements())
            {
                String instanceName = (String) keys.nextElement();
                Integer instanceID = (Integer)instancesWithIDs.get(instanceName);

                ArrayList    result = new ArrayList();
                Vector       data   = (Vector)ds.getData("RAC_HIST_DETAIL_PQ", instanceID,
                                            m_oraInstance.getDbId(),
                                            m_oraInstance.getInstanceNumber(),
                                            m_interval);

                // Missing data for any one instance discards everything gathered so far, and the
                // empty chart is shown instead.
                if(data == null)
                {
                    initPQChart(isTileChart);
                    return;
                }

                float avg     = 0;
                int   cnt     = 0;
                float max     = 0;
                // This is the running maximum over the instances already processed, so the
                // comparison below keeps the largest instance maximum seen.
                float maxTotal = m_maxTotal;

                for (int hist=0; hist < data.size(); hist++)
                {
                    MetricResult rs   = (MetricResult)data.elementAt(hist);
                    // Only the first value row of each sample is read.
                    ValueRow     row  = (ValueRow)rs.getValueRows().elementAt(0);
                    Date         date = new Date(rs.getComputeTime());
                    float        value = row.getNumValue(metricName);

                    // Row layout is [instance name, sample date, value], one row per sample.
                    Object[]     histValues = new  Object[3];

                    histValues[0] = instanceName;
                    histValues[1] = date;
                    histValues[2] = new Float(value);

                    result.add(histValues);

                    if(value > max)
                    {
                        max = value;
                    }

                    avg += value;
                    cnt ++;
                }

                // Initialize average, maximum values
                if(cnt > 0)
                {
                    // The count guard keeps an instance with no samples at average 0 and maximum 0
                    // instead of dividing by zero. For example, samples 2, 4 and 9 give average 5
                    // and maximum 9.
                    avg = avg / cnt;
                }
                // These fields are overwritten for every instance. The table row below captures
                // this instance's values before the next pass replaces them.
                m_avg = new Float(avg);
                m_max = new Float(max);
                if (max > maxTotal)
                {
                    m_maxTotal = new Float(max);
                }

                // Check if this instance is in the list
                if(instsList == null || instsList.size() == 0 ||
                   instsList.contains(instanceName) ||
                     (isTileChart == false &&
                      RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
                {
                    resultsTable.put(instanceName, result);
                }

                String dest = getRACInstanceDestinationURL(
                            m_pageInfo,
                            getTargetName(),
                            instanceName,
                            null,   //waitClass
                            null,   //rateType
                            null,   //ioRateType
                            null,   //miscMetric
                            metricName,
                            null,   //racTargetName
                            null,   //racTargetType
                            startLong,
                            endLong);


                // Table row layout is [name, percent placeholder, average, maximum, drill-down
                // URL, instance id]. Columns 0 and 4 are read back by index below.
                Object[] histInstsRow = new Object[6];
                histInstsRow[0] = instanceName;
                histInstsRow[1] = new Float(0f);     // % Value
                histInstsRow[2] = m_avg;
                histInstsRow[3] = m_max;
                histInstsRow[4] = dest;
                histInstsRow[5] = instanceID;
                histInstsArray.add(histInstsRow);
            }

            // Builds m_instancesDS in the order given by orderOption. The loops below walk its
            // rows, so chart and tile order follow the table order.
            createInstancesTableDS(histInstsArray, orderOption);

            if(isTileChart)
            {
                // Take XML simple path here...
                if (getUseSVG())
                {
                    // The SVG path produces only XML and returns before any tile layout is built.
                    m_pqXML = parseTileDataToXML_1DArray(resultsTable, new StringBuffer(), "pq", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                    m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, instsList.size());
                    return;
                }

                // Prepare Chart to add to TileChartLayoutItem
                Vector vecTileChart = new Vector();
                
                // Tiles are added in table row order and only for selected instances. An empty
                // selection shows every instance.
                for(int i=0; i < m_instancesDS.getRowCount(); i++)
                {
                    String instanceName = (String)m_instancesDS.getDataAt(i, 0);
                    if(instsList == null ||
                       instsList.size() == 0 ||
                       instsList.contains(instanceName))
                    {
                        String dest = (String)m_instancesDS.getDataAt(i, 4);
                        SimpleChartDataSource simpleChartDS = convertToChart((ArrayList)resultsTable.get(instanceName));
                        TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                        vecTileChart.add(item);
                    }
                }

                m_pqTileChart = TileChartLayout.getTileChart(
                                m_pageInfo,
                                vecTileChart,
                                numChartsPerRow,
                                yAxisLabel,
                                calculateMaxValue(m_maxTotal),
                                false);
                return;
            }

            // Combine all results for all instances into a single table
            ArrayList  results = new ArrayList();
            ArrayList mapItemsList = new ArrayList();

            int count = m_instancesDS.getRowCount();
            // By default every instance is charted. Automatic selection caps this at the
            // configured number of chart items, taking the first rows of the sorted table.
            count = instancesWithIDs.size();

            if(RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) &&
                    racCustomObj.getNumItemsInChart() < count)
            {
                count = racCustomObj.getNumItemsInChart();
            }

            Vector newInstsList = new Vector();
            for(int i=0; i < count; i++)
            {
                String instanceName = (String)m_instancesDS.getDataAt(i, 0);

                // With manual selection only the chosen instances are charted. In automatic mode
                // every row up to the cap is charted.
                if (instsList == null ||
                    instsList.size() == 0 ||
                    instsList.contains(instanceName) ||
                    RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) )
                {
                    String dest = (String)m_instancesDS.getDataAt(i, 4);
                    // One image map item per charted instance, in the same order as the chart
                    // series.
                    mapItemsList.add( new EmChartImageMapItem(instanceName, dest) );

                    ArrayList result = (ArrayList)resultsTable.get(instanceName);
                    for(int j=0; j < result.size(); j++)
                    {
                        results.add(result.get(j));
                    }

                    newInstsList.add(instanceName);
                }
            }
            // Set the new list
            racCustomObj.setSelectedItems(newInstsList);

            m_pqChart = convertToChart(results);
            m_pqXML = parseDataToXML(results, new StringBuffer(), "pq");

            EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];
            for(int i=0; i < mapItemsList.size(); i++)
            {
                mapItems[i] = (EmChartImageMapItem)mapItemsList.get(i);
            }
            m_pqImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
        }
        catch (Exception e)
        {
            // Any failure is logged and replaced by the empty chart rather than propagated.
            s_log.error(e,e);
            initPQChart(isTileChart);
        }
    }

    /**
     * Initialize the three cluster-wide charts that display on the
     * Details page.
     */
    public void initCCCPageCharts(String startLong, String endLong)
    {
        if(startLong == null || endLong == null)
        {
            m_cccPageChart1 = RacHistPerfPageBean.emptyChart();
            m_cccPageImageMap1 = null;

            m_cccPageChart2 = RacHistPerfPageBean.emptyChart();
            m_cccPageImageMap2 = null;

            m_cccPageChart3 = RacHistPerfPageBean.emptyChart();
            m_cccPageImageMap3 = null;

            return;
        }

        // Reuse all three charts when the interval is unchanged and every chart was already built.
        if(startLong.equals(m_startLong) && endLong.equals(m_endLong) &&
           m_cccPageChart1 != null && m_cccPageChart2 != null && m_cccPageChart3 != null)
        {
            return;
        }

        try
        {
            initTimeInterval(startLong, endLong);

            HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
            Vector        data = (Vector)ds.getData
                    ("RAC_HIST_PERF_CCC", null, m_oraInstance.getDbId(),
                                                m_oraInstance.getInstanceNumber(),
                                                m_interval);

            // Fewer than two samples are treated the same as no data.
            if(data == null || data.size() < 2)
            {
                m_cccPageChart1 = RacHistPerfPageBean.emptyChart();
                m_cccPageImageMap1 = null;

                m_cccPageChart2 = RacHistPerfPageBean.emptyChart();
                m_cccPageImageMap2 = null;

                m_cccPageChart3 = RacHistPerfPageBean.emptyChart();
                m_cccPageImageMap3 = null;

                return;
            }

            ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(),getLocale());
            String avgcurtimeLabel = racrb.getString("AVGCURTIME");
            String avgcrtimeLabel = racrb.getString("AVGCRTIME");
            String curratioLabel = racrb.getString("CURRATIO");
            String crratioLabel = racrb.getString("CRRATIO");
            String physicalLabel = racrb.getString("PHYSICAL");
            String totalLabel = racrb.getString("TOTAL");

            // Each sample contributes two rows, one per series. For example, 10 samples give 20
            // rows, with sample i at rows 2i and 2i+1.
            Object[][] dataRowsChart1 = new Object[data.size()*2][2];
            Object[][] dataRowsChart2 = new Object[data.size()*2][2];
            Object[][] dataRowsChart3 = new Object[data.size()*2][2];

            for(int i=0; i< data.size(); i++)
            {
                MetricResult rs = (MetricResult)data.elementAt(i);
                Timestamp timestamp = new Timestamp(rs.getComputeTime());
                // Only the first value row of each sample is read.
                ValueRow info =  (ValueRow)rs.getValueRows().firstElement();

                dataRowsChart1[i*2] = RacHistPerfPageBean.createGifRow(avgcurtimeLabel, timestamp, info.getNumValue("AVGCURTIME"));
                dataRowsChart1[i*2 + 1] = RacHistPerfPageBean.createGifRow(avgcrtimeLabel, timestamp, info.getNumValue("AVGCRTIME"));

                dataRowsChart2[i*2] = RacHistPerfPageBean.createGifRow(curratioLabel, timestamp, info.getNumValue("CURRATIO"));
                dataRowsChart2[i*2 + 1] = RacHistPerfPageBean.createGifRow(crratioLabel, timestamp, info.getNumValue("CRRATIO"));

                dataRowsChart3[i*2] = RacHistPerfPageBean.createGifRow(physicalLabel, timestamp, info.getNumValue("PHYSICAL"));
                dataRowsChart3[i*2 + 1] = RacHistPerfPageBean.createGifRow(totalLabel, timestamp, info.getNumValue("TOTAL"));
            }

            m_cccPageChart1 = new SimpleChartDataSource(dataRowsChart1);
            m_cccPageChart2 = new SimpleChartDataSource(dataRowsChart2);
            m_cccPageChart3 = new SimpleChartDataSource(dataRowsChart3);

            // Parse Top 3 Charts to XML
            StringBuffer buf = new StringBuffer();
            parseDataToXML(dataRowsChart3, buf, "cccTop3Page", "sd", racrb.getString("PERC_UNIT"));
            parseDataToXML(dataRowsChart1, buf, "cccTop3Page", "av", racrb.getString("MS_UNIT"));
            m_cccTop3ChartsXML = parseDataToXML(dataRowsChart2, buf, "cccTop3Page", "tr", racrb.getString("BLOCKS_UNIT"));

            // Image maps are built only after the charts succeed. The empty-chart paths leave them
            // null.
            initCCCPageImageMaps(startLong, endLong);
        }
        catch (Exception e)
        {
            s_log.error(e,e);
            m_cccPageChart1 = RacHistPerfPageBean.emptyChart();
            m_cccPageImageMap1 = null;

            m_cccPageChart2 = RacHistPerfPageBean.emptyChart();
            m_cccPageImageMap2 = null;

            m_cccPageChart3 = RacHistPerfPageBean.emptyChart();
            m_cccPageImageMap3 = null;
        }
    }

    /**
     * Builds a two-item image map for each cluster-wide chart. Each link reloads racHistDetails
     * with drillDown set to the clicked series. The interval is taken from m_startTimestamp and
     * m_endTimestamp as epoch milliseconds.
     */
    public void initCCCPageImageMaps(String startLong, String endLong)
    {
        Hashtable params = new Hashtable();
        params.put("target", getTargetName());
        params.put("type",   getTargetType());
        params.put("event",  "doLoad");
        params.put("startLong", String.valueOf(m_startTimestamp.getTime()));
        params.put("endLong",   String.valueOf(m_endTimestamp.getTime()));
        params.put("refreshChoice", "HIST_CUST");
        String path = EMServletUtil.getConsoleServletPath(m_pageInfo.getServletContext());

        ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(),getLocale());
        String url;

        // Item order must match the series order in dataRowsChart1, which is AVGCURTIME then
        // AVGCRTIME. The same applies to the other two maps.
        EmChartImageMapItem[] mapItems = new EmChartImageMapItem[2];
        // The params table is reused, so each put only replaces drillDown and the other parameters
        // stay the same.
        params.put("drillDown", "AVGCURTIME");
        url = URLUtil.getURL( path + "/rac/racHistDetails", params );
        mapItems[0] = new EmChartImageMapItem(rb.getString("AVGCURTIME"), url);

        params.put("drillDown", "AVGCRTIME");
        url = URLUtil.getURL( path + "/rac/racHistDetails", params );
        mapItems[1] = new EmChartImageMapItem(rb.getString("AVGCRTIME"), url);

        m_cccPageImageMap1 = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);

        mapItems = new EmChartImageMapItem[2];
        params.put("drillDown", "CURRATIO");
        url = URLUtil.getURL( path + "/rac/racHistDetails", params );
        mapItems[0] = new EmChartImageMapItem(rb.getString("CURRATIO"), url);

        params.put("drillDown", "CRRATIO");
        url = URLUtil.getURL( path + "/rac/racHistDetails", params );
        mapItems[1] = new EmChartImageMapItem(rb.getString("CRRATIO"), url);

        m_cccPageImageMap2 = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);

        mapItems = new EmChartImageMapItem[2];
        params.put("drillDown", "PHYSICAL");
        url = URLUtil.getURL( path + "/rac/racHistDetails", params );
        mapItems[0] = new EmChartImageMapItem(rb.getString("PHYSICAL"), url);

        params.put("drillDown", "TOTAL");
        url = URLUtil.getURL( path + "/rac/racHistDetails", params );
        mapItems[1] = new EmChartImageMapItem(rb.getString("TOTAL"), url);

        m_cccPageImageMap3 = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
    }

    public SimpleChartDataSource getCCCPageChart1()
    {
        return m_cccPageChart1;
    }

    public SimpleChartDataSource getCCCPageChart2()
    {
        return m_cccPageChart2;
    }

    public SimpleChartDataSource getCCCPageChart3()
    {
        return m_cccPageChart3;
    }

    private static Category s_log = Category.getInstance ("db.rac") ;

    private String            m_startLong     = null;
    private String            m_endLong       = null;
    private Interval          m_interval      = null;

    private PageInfo          m_pageInfo       = null;

    private RacHistInstsDS      m_instancesDS         = null;

    private Float             m_avg           = null;
    private Float             m_max           = null;
    private Float             m_maxTotal      = new Float(2f);

    private SimpleChartDataSource m_cccPageChart1   = null;
    private SimpleChartDataSource m_cccPageChart2   = null;
    private SimpleChartDataSource m_cccPageChart3   = null;

    private EmChartImageMapDataSource m_cccPageImageMap1   = null;
    private EmChartImageMapDataSource m_cccPageImageMap2   = null;
    private EmChartImageMapDataSource m_cccPageImageMap3   = null;

    private SimpleChartDataSource     m_pqChart       = null;

    /**
     * Starts empty so the page has a value before any chart is built.
     */
    private String                    m_pqXML               = "";
    private String                    m_cccTop3ChartsXML = "";
    /**
     * Default tile window height, used until a tile chart replaces it.
     */
    private String                    m_flexWindowHeightForTileChart = "200";

    private EmChartImageMapDataSource m_pqImageMap    = null;

    private UINode m_pqTileChart    = null;

}
