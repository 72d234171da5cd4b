package oracle.sysman.emo.rac;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cabo.ui.UINode;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.TileChartLayout;
import oracle.sysman.db.rac.util.TileChartLayoutItem;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.model.OraActInstCtx;
import oracle.sysman.emo.model.OraWaitClass;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.smap.HistPerfPageBean;
import oracle.sysman.emo.smap.WaitsAreaHistoricChart;

import org.apache.log4j.Category;

/**
 * RAC historical details bean. Builds the CCC and wait-class charts,
 * their tile layouts and image maps, and fills the instances table.
 */
public class RacHistDetailsBean extends HistPerfPageBean
{
    private static Category s_log = Category.getInstance("db.rac");

    /**
     * Start and end time values.
     */
    private String m_startLong = null;
    private String m_endLong = null;

    /**
     * Time interval
     */
    private Interval m_interval = null;

    private PageInfo m_pageInfo = null;

    private RacHistInstsDS m_instancesDS = null;

    private Float m_avg = null;

    private Float m_max = null;

    private Float m_maxTotal = new Float(2f);

    private SimpleChartDataSource m_cccChart = null;
    private SimpleChartDataSource m_waitClassChart = null;

    private String m_cccChartXML = "";
    private String m_waitChartXML = null;

    private String m_flexWindowHeightForTileChart="200";

    private EmChartImageMapDataSource m_cccImageMap = null;
    private EmChartImageMapDataSource m_waitClassImageMap = null;

    private UINode m_cccTileChart = null;
    private UINode m_waitClassTileChart = null;


    /*
     * Initializes CCC historical chart
     */
    private void initCCCChart(String cccMetric, String startLong, String endLong,
        boolean isTileChart, int numItemsInChart, int numChartsPerRow, String yAxisLabel, String orderOption)
    {

        // Check if sorting the instances
        String event = m_pageInfo.getServletRequest().getParameter("event");
        // A sort request only reorders the table, so the chart fields built by the previous
        // request are left as they are.
        if ("sort".equals(event))
        {
            // Return. We already have the CCC chart
            return;
        }

        if (startLong == null || endLong == null)
        {
            initCCCChart(isTileChart);
            return;
        }

        // A repeated request for the same range reuses the existing single chart. Tile charts are
        // always rebuilt.
        if (startLong.equals(m_startLong) && endLong.equals(m_endLong) &&
            !isTileChart && m_cccChart != null)
        {
            return;
        }

        try
        {
            initTimeInterval(startLong, endLong);

            HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

            // Gets instances IDs
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);


            // Gets historical data
            Enumeration keys = instancesWithIDs.keys();

            Hashtable histStats = new Hashtable();

            // Each value of the hashtable is an ArrayList of Object[]{name, Date, Float}
            Hashtable resultsTable = new Hashtable();

            ArrayList histInstsArray = new ArrayList();

            // Values are fetched for all instances before the selection filtering
            RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
            Vector instsList = racCustomObj.getSelectedItems();

            // The axis maximum restarts at a floor of 2 on each build. It is then raised to the
            // largest value of any instance, including instances later filtered out of the chart.
            m_maxTotal = new Float(2f);

            while (keys.hasMoreElements())
            {
                String instanceName = (String) keys.nextElement();
                Integer instanceID = (Integer) instancesWithIDs.get(instanceName);

                ArrayList result = new ArrayList();
                Vector data = (Vector)ds.getData(
                            "RAC_HIST_DETAIL_CCC",
                            instanceID,
                            m_oraInstance.getDbId(),
                            m_oraInstance.getInstanceNumber(),
                            m_interval);

                // A null result for any one instance discards everything gathered so far. The
                // method falls back to the chart reset, and the instances table is not built.
                if (data == null)
                {
                    initCCCChart(isTileChart);
                    return;
                }
                float avg = 0.0f;
                int cnt = 0;
                float max = 0.0f;
                // This is read once per instance, so the comparison below is against the largest
                // maximum of the instances already processed.
                float maxTotal = m_maxTotal.floatValue();

                for (int hist=0; hist<data.size(); hist++)
                {
                    MetricResult rs = (MetricResult)data.elementAt(hist);
                    // This assumes every MetricResult holds at least one value row. An empty row
                    // vector throws, and the outer catch resets the whole chart.
                    ValueRow row = (ValueRow)rs.getValueRows().elementAt(0);

                    Date date = new Date(rs.getComputeTime());
                    float value = row.getNumValue(cccMetric);
                    result.add(new Object[]{instanceName, date, new Float(value)});
                    if (value > max)
                    {
                        max = value;
                    }
                    avg += value;
                    cnt++;
                }

                // With no history rows, cnt stays 0. This avoids a division by zero, and both avg
                // and max stay 0.
                if (cnt > 0)
                {
                    avg = avg / cnt;
                }
                m_avg = new Float(avg);
                m_max = new Float(max);
                if (max > maxTotal)
                {
                    m_maxTotal = new Float(max);
                }

                // Keep the instance's results if it is selected, if nothing is selected,
                // or, for a non-tile chart, in automatic selection mode
                if ((instsList == null) ||
                    (instsList.size() == 0) ||
                    (instsList.contains(instanceName)) ||
                    (!isTileChart && RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
                {
                    resultsTable.put(instanceName, result);
                }

                // Build destination URL
                String dest = getRACInstanceDestinationURL(
                    m_pageInfo,
                    getTargetName(),
                    instanceName,
                    null,
                    null,
                    null,
                    cccMetric,
                    null,
                    null,
                    null,
                    startLong,
                    endLong);

                // Later code reads column 0 for the name and column 4 for the URL, so this column
                // order must be kept. The CPU% column is always 0 here.
                Object[] histInstsRow = new Object[]{
                                instanceName,           // inst name
                                new Float(0f),          // CPU%
                                m_avg,                  // AVG
                                m_max,                  // MAX
                                dest,                   // Destination URL
                                instanceID};            // instance ID

                histInstsArray.add(histInstsRow);
            }

            createInstancesTableDS(histInstsArray, orderOption);

            // Create instance CCC details tile chart: the chart XML string with SVG,
            // otherwise the tile chart node
            if (isTileChart)
            {
                if (getUseSVG())
                {
                    // The SVG path returns before the tile chart node is built, so m_cccTileChart
                    // keeps its earlier value.
                    m_cccChartXML = parseTileDataToXML_1DArray(resultsTable, new StringBuffer(), "cccDetails", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                    m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, instsList.size());

                    return;
                }

                Vector vecTileChart = new Vector();

                for (int i=0; i<m_instancesDS.getRowCount(); i++)
                {
                    String instanceName = (String)m_instancesDS.getDataAt(i, 0);
                    String dest = (String)m_instancesDS.getDataAt(i,4);
                    SimpleChartDataSource simpleChartDS = convertToChart((ArrayList)resultsTable.get(instanceName));
                    if (simpleChartDS != null)
                    {
                        TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                        vecTileChart.add(item);
                    }
                }

                m_cccTileChart = TileChartLayout.getTileChart(
                        m_pageInfo,
                        vecTileChart,
                        numChartsPerRow,
                        yAxisLabel,
                        calculateMaxValue(m_maxTotal),
                        false);
                return;
            }

            // Process resultsTable so only the selected instances remain to be rendered by the chart
            ArrayList results = new ArrayList();
            ArrayList mapItemsList = new ArrayList();

            int count = m_instancesDS.getRowCount();
            // In automatic mode only the first numItemsInChart rows of m_instancesDS are charted,
            // so the table's row order decides which instances appear.
            if (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) &&
                racCustomObj.getNumItemsInChart() < count)
            {
                count = racCustomObj.getNumItemsInChart();
            }
            Vector newInstsList = new Vector();
            for (int i=0; i<count; i++)
            {
                String instanceName = (String)m_instancesDS.getDataAt(i, 0);
                // For the non-tile chart this test matches the one used when filling resultsTable,
                // so every row that passes has a result list there.
                if ((instsList == null) ||
                    (instsList.size() == 0) ||
                    (instsList.contains(instanceName)) ||
                    (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
                {
                    String dest = (String)m_instancesDS.getDataAt(i,4);
                    mapItemsList.add(new EmChartImageMapItem(instanceName, dest));
                    ArrayList result = (ArrayList)resultsTable.get(instanceName);
                    for (int j=0; j<result.size(); j++)
                    {
                         results.add(result.get(j));
                    }
                    newInstsList.add(instanceName);
                }
            }
            // Update the custom object with new values (correct instances selection)
            racCustomObj.setSelectedItems(newInstsList);

            // results is a flat list of every kept instance's name, date and value rows, drawn
            // together as one chart.
            m_cccChart = convertToChart(results);
            m_cccChartXML = parseDataToXML(results, new StringBuffer(), "cccDetails");

            // The image map items follow the same order as the instances added to results.
            EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];
            for (int i=0; i<mapItemsList.size(); i++)
            {
                mapItems[i] = (EmChartImageMapItem)mapItemsList.get(i);
            }

            m_cccImageMap = new EmChartImageMapDataSource(
                        (EmChartImageMapItem[][])null, mapItems, null);

        }
        catch (Exception e)
        {
            // Any failure logs the error and falls back to the same reset used when the times are
            // missing.
            s_log.error(e, e);
            initCCCChart(isTileChart);
        }

    } // initCCCChart


    private void initWaitClassChart(String waitClass, String startLong, String endLong,
        boolean isTileChart, int numItemsInChart, int numChartsPerRow, String yAxisLabel, String orderOption)
    {
        // Check if sorting the instances
        String event = m_pageInfo.getServletRequest().getParameter("event");
        // A sort request only reorders the table, so the wait-class chart fields are left as they
        // are.
        if ("sort".equals(event))
        {
            // Return. We already have the wait class chart
            return;
        }

        // For queueing - do not display anything
        if (waitClass.equals("Queueing"))
        {
            initWaitClassChart(isTileChart);
            return;
        }

        if (startLong == null || endLong == null)
        {
            initWaitClassChart(isTileChart);
            return;
        }

        // A non-numeric startLong or endLong throws NumberFormatException here, before the try
        // block, so the catch below does not handle it. A zero or negative difference leaves the
        // start unshifted.
        long timediff = (new Long(endLong).longValue() - new Long(startLong).longValue());

        // For a non-empty interval, move its start back by two hours
        if (timediff > 0)
        {
            // 7200000 ms is two hours, so a start of 1000000000000 becomes 999992800000. The
            // shifted start is what the cache check, the time interval and the destination URLs
            // below all see.
            long startLongValue = new Long(startLong).longValue() - 7200000;
            startLong = String.valueOf(startLongValue);
        }

        // startLong has already been shifted back two hours at this point, so the comparison uses
        // the shifted value.
        if (startLong.equals(m_startLong) && endLong.equals(m_endLong) &&
            !isTileChart && m_waitClassChart != null)
        {
            return;
        }

        try
        {
            initTimeInterval(startLong, endLong);

            OraWaitClass wc = m_oraInstance.getWaitClass(waitClass);

            // Gets instances IDs
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);

            // Gets historical data
            Enumeration keys = instancesWithIDs.keys();

            Hashtable instancesCharts = null;
            Hashtable resultsTable = null;

            if (isTileChart)
            {
                instancesCharts = new Hashtable();
            }
            else
            {
                resultsTable = new Hashtable();
            }

            ArrayList histInstsArray = new ArrayList();
            // Values are fetched for all instances before the selection filtering
            RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
            // This method never raises m_maxTotal, so the wait-class tile charts always get
            // calculateMaxValue of this floor of 2.
            m_maxTotal = new Float(2f);

            while (keys.hasMoreElements())
            {
                String instanceName = (String) keys.nextElement();
                // The selection is read again for every instance.
                Vector instsList = racCustomObj.getSelectedItems();

                Integer instanceID = (Integer) instancesWithIDs.get(instanceName);

                OraActInstCtx ctx = new OraActInstCtx(instanceID);

                IntervalDataSeries result;

                // Here a failure affects only this instance, which gets an empty series over
                // m_interval. The other instances are still charted.
                try
                {
                    // "CPU Used" is taken from the instance CPU usage, divided by 100
                    if ("CPU Used".equals(waitClass))
                    {
                        IntervalDataSeries cpuIDS = null;

                        cpuIDS = m_oraInstance.getDBInstCpuUsed(m_interval, ctx);

                        // CPU usage is divided by 100, so a value of 250 becomes 2.5.
                        result = IntervalDataSeries.divideValues(cpuIDS, 100.0);
                    }
                    else
                    {
                        // An unknown wait class gives an empty series, so its instances still
                        // appear in the table.
                        result = wc != null ? wc.getDBInstTotalTime(m_interval, ctx) : new IntervalDataSeries(m_interval);
                    }
                }
                catch (Exception e)
                {
                    s_log.error(e, e);
                    result = new IntervalDataSeries(m_interval);
                }

                // Add to the instances only if this is a selected instance in the custom popup,
                // if nothing is selected, or, for a non-tile chart, in auto selection mode
                if ((instsList == null) ||
                    (instsList.size() == 0) ||
                    (instsList.contains(instanceName)) ||
                    (!isTileChart && RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
                {
                    if (isTileChart)
                    {
                        // One chart per instance for the tile chart
                        ArrayList instancesSeriesList = new ArrayList();
                        instancesSeriesList.add(result);
                        ArrayList instancesList = new ArrayList();
                        instancesList.add(instanceName);

                        // Each instance gets its own single-series chart, keyed by instance name.
                        WaitsAreaHistoricChart chart = processIntervalDataSeriesList(instancesSeriesList, instancesList);
                        instancesCharts.put(instanceName, chart);
                    }
                    else
                    {
                        // Keep the series for the combined chart
                        resultsTable.put(instanceName, result);
                    }
                }

                // Build destination URL
                String dest = getRACInstanceDestinationURL(
                    m_pageInfo,
                    getTargetName(),
                    instanceName,
                    waitClass,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    startLong,
                    endLong);

                // m_avg and m_max are not set in this method. Each row carries whatever values the
                // fields already hold, or null if initCCCChart never ran.
                Object[] histInstsRow = new Object[]{
                                instanceName,           // inst name
                                new Float(0f),          // CPU%
                                m_avg,                  // AVG
                                m_max,                  // MAX
                                dest,                   // Destination URL
                                instanceID};            // instance ID

                histInstsArray.add(histInstsRow);
            }

            createInstancesTableDS(histInstsArray, orderOption);

            if (isTileChart)
            {
                Vector instsList = racCustomObj.getSelectedItems();

                // Create instance wait class details chart
                if (getUseSVG())
                {
                    m_waitChartXML = parseTileWaitsDataToXML(instancesCharts, new StringBuffer(), "wait", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                    m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, instsList.size());
                    return;
                }

                Vector vecTileChart = new Vector();

                for (int i=0; i<m_instancesDS.getRowCount(); i++)
                {
                    String instanceName = (String)m_instancesDS.getDataAt(i, 0);

                    // Only selected instances, or all when nothing is selected
                    if ((instsList == null) ||
                        (instsList.size() == 0) ||
                        (instsList.contains(instanceName)))
                    {

                        String dest = (String)m_instancesDS.getDataAt(i,4);
                        WaitsAreaHistoricChart chart = (WaitsAreaHistoricChart)instancesCharts.get(instanceName);
                        SimpleChartDataSource simpleChartDS = chart.getChartTagDataSource();
                        TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                        vecTileChart.add(item);
                    }
                }

                m_waitClassTileChart = TileChartLayout.getTileChart(
                        m_pageInfo,
                        vecTileChart,
                        numChartsPerRow,
                        yAxisLabel,
                        calculateMaxValue(m_maxTotal),
                        false);
                return;
            }

            // Process resultsTable so only the selected instances remain to be rendered by the chart
            ArrayList instancesSeriesList = new ArrayList();
            ArrayList instancesList = new ArrayList();
            ArrayList mapItemsList = new ArrayList();

            Vector instsList = racCustomObj.getSelectedItems();
            // The loop reads m_instancesDS by index up to this count, so the table must have at
            // least as many rows as there are instances.
            int count = instancesWithIDs.size();
            if (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) &&
                racCustomObj.getNumItemsInChart() < count)
            {
                count = racCustomObj.getNumItemsInChart();
            }

            for (int i=0; i<count; i++)
            {
                String instanceName = (String)m_instancesDS.getDataAt(i, 0);
                if ((instsList == null) ||
                    (instsList.size() == 0) ||
                    (instsList.contains(instanceName)) ||
                    (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
                {
                    String dest = (String)m_instancesDS.getDataAt(i,4);
                    mapItemsList.add(new EmChartImageMapItem(instanceName, dest));
                    // This test matches the non-tile test used when filling resultsTable, so every
                    // row that passes has a series there.
                    instancesSeriesList.add(resultsTable.get(instanceName));
                    instancesList.add(instanceName);
                }
            }

            // Update the custom object with new values (correct instances selection)
            racCustomObj.setSelectedItems(new Vector(instancesList));
            WaitsAreaHistoricChart chart = processIntervalDataSeriesList(instancesSeriesList, instancesList);

            // Set the chart data source and its XML with the legend mapping
            m_waitClassChart = chart.getChartTagDataSource();
            StringBuffer buf = new StringBuffer();
            // The legend mapping is appended after the chart XML in the same string.
            chart.outputXML("sum", buf);
            buf.append(getLegendMapping("wait", chart));
            m_waitChartXML = buf.toString();

            EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];
            for (int i=0; i<mapItemsList.size(); i++)
            {
                mapItems[i] = (EmChartImageMapItem)mapItemsList.get(i);
            }

            m_waitClassImageMap = new EmChartImageMapDataSource(
                        (EmChartImageMapItem[][])null, mapItems, null);
        }
        catch (Exception e)
        {
            s_log.error(e, e);
            initWaitClassChart(isTileChart);
        }

    } // initWaitClassChart


} // RacHistDetailsBean
