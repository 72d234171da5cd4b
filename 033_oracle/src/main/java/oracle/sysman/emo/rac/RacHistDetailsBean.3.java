package oracle.sysman.emo.rac;
import java.sql.Timestamp;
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
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.smap.HistPerfPageBean;

import org.apache.log4j.Category;

/*
    DESCRIPTION
    This class is used for historical pages

*/

public class RacHistDetailsBean extends HistPerfPageBean
{
    private static Category s_log = Category.getInstance("db.rac");

    private String m_startLong = null;
    private String m_endLong = null;

    private Interval m_interval = null;
    private PageInfo m_pageInfo = null;

    private RacHistInstsDS m_instancesDS = null;
    private Float m_avg = null;
    private Float m_max = null;
    private Float m_maxTotal = new Float(2.0f);
    private SimpleChartDataSource m_waitClassChart = null;
    private SimpleChartDataSource m_throughputChart = null;

    private String m_throughputXML="";
    private String m_waitChartXML=null;

    private String m_flexWindowHeightForTileChart = "200";
   
    private EmChartImageMapDataSource m_waitClassImageMap = null;
    private EmChartImageMapDataSource m_throughputImageMap = null;

    private UINode m_waitClassTileChart = null;
    private UINode m_throughputTileChart = null;
    
    /**
     * Builds the historical chart of one wait class for every cluster instance, either as one line
     * chart or as per-instance tiles, together with the per-instance table of averages and peaks.
     */
    private void initWaitClassChart112(String waitClass, String startLong,
                                    String endLong, boolean isTileChart,
                                    int numItemsInChart, int numChartsPerRow, String yAxisLabel,
									String orderOption)
    {
        String previndex = m_pageInfo.getServletRequest().getParameter("event");

        // A sort request returns at once and leaves the charts and table already built in place.
        if("sort".equals(previndex))
			return;
		
        // Without both bounds there is no range to query, so the default chart setup is used
        // instead.
        if((startLong == null) || (endLong == null))
        {
            initWaitClassChart(isTileChart);
            return;
        }
        
        // For a non-empty range, move the start back by two hours
        long timediff = new Long(endLong).longValue()  - new Long(startLong).longValue();
        if (timediff > 0)
        {
        	// 3600000 * 2 is 7,200,000 ms and fits in an int before it is widened. A start of
        	// 1,000,000,000,000 becomes 999,992,800,000. A zero or reversed range keeps its start.
        	long startLongValue = new Long(startLong).longValue() - (3600000 * 2 ); 
        	startLong = String.valueOf( startLongValue);            	        	
        }        		
        
        
        // The comparison uses the already shifted start. Tile charts are always rebuilt, and so is
        // a line chart that has not been built yet.
        if(startLong.equals(m_startLong) && endLong.equals(m_endLong) && !isTileChart && m_waitClassChart !=null)
            return;
        
        try
        {
            // This must run first, since m_interval is the range passed to every data query below.
            initTimeInterval(startLong, endLong);

            HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
            
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
            Enumeration keys = instancesWithIDs.keys();
            
            Hashtable instancesCharts = new Hashtable();
            Hashtable resultsTable = new Hashtable();
            //Used to generate table
            ArrayList histInstsArray = new ArrayList();
       
            // The maximum is reset on every rebuild so the shared axis maximum starts at 2 and
            // does not carry over from an earlier range.
            m_maxTotal = new Float(2.0f);

            RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
            Vector instsList = (Vector) racCustomObj.getSelectedItems();

            m_maxTotal = new Float(2.0f);  //Set an initial minimum of 2
            
            while(keys.hasMoreElements())
            {
                String instanceName = (String) keys.nextElement();
                Integer instanceID =(Integer)instancesWithIDs.get(instanceName);
                ArrayList result = new ArrayList();
                                
                Vector data=null;
                    
                // A null result for any instance abandons the whole chart, including instances
                // already processed, and falls back to the default chart.
                data = (Vector) ds.getData("RAC_HIST_DETAIL_WAITS112" , instanceID,m_oraInstance.getDbId(),m_oraInstance.getInstanceNumber(),m_interval);
                
                if(data == null)
                {
                    initWaitClassChart(isTileChart);
                    return;
                }

                float avg = 0.0f;
                int cnt = 0;
                float max = 0.0f;

                // This is a snapshot of the running maximum. m_maxTotal only ever grows from its
                // floor of 2, as instances with larger peaks are seen.
                float maxTotal = m_maxTotal.floatValue();

                for (int hist = 0; hist<data.size(); hist++)
                {
                    MetricResult rs = (MetricResult)data.elementAt(hist);
                    Vector valueRows = rs.getValueRows();
                    float dbTime = 0.0f;
                    float sumOfFG = 0.0f;
                    int kleng = valueRows.size();

                    for (int k = 0; k < kleng; k++)
                    {
                        ValueRow row = (ValueRow) rs.getValueRows().elementAt(k);
                        Date date  = new java.util.Date(rs.getComputeTime());
                        String wclass = row.getValue("waitName");
                        // Raw times are scaled down by 100, so a waitTime of 250 charts as 2.5.
                        float value = row.getNumValue("waitTime") / 100.0f;
                        float bg = row.getNumValue("bgTime") / 100.0f;
                        sumOfFG += value;

                        // Only CPU Used charts foreground plus background time. For every other
                        // class only the background part is charted, although its foreground part
                        // has already gone into sumOfFG above.
                        if("CPU Used".equals(wclass))
                        {
                            dbTime = row.getNumValue("dbTime");
                            value += bg;
                        }
                        else
                            value = bg;

                        if(waitClass.equals(wclass))
                        {
                            Object[] histValues = new Object[3];
                            histValues[0] = instanceName;
                            histValues[1] = date;
                            histValues[2] = new Float(value);

                            result.add(histValues);
                            if(value > max)
                                max = value;
                            avg += value;
                            cnt++;
                        }
                    }

                    // CPU Wait is the DB time less the foreground time of all classes
                    if("CPU Wait".equals(waitClass))
                    {
                        Date date  = new java.util.Date(rs.getComputeTime());
                        // CPU Wait is derived per sample and clamped at zero, so a dbTime of 10
                        // with a foreground sum of 12 gives 0, not -2.
                        float value = dbTime - sumOfFG;
                        if(value < 0.0f)
                            value = 0.0f;

                        Object[] histValues = new Object[3];
                        histValues[0] = instanceName;
                        histValues[1] = date;
                        histValues[2] = new Float(value);

                        result.add(histValues);
                        if(value > max)
                            max = value;
                        avg += value;
                        cnt++;
                    }
                 }
                 
                 // With no matching samples avg stays 0 rather than being divided by zero.
                 if(cnt > 0)
                     avg = avg/cnt;

                 // m_avg and m_max are overwritten for each instance and copied into that
                 // instance's table row below, so after the loop they hold only the last
                 // instance's figures.
                 m_avg = new Float(avg);
                 
                 m_max = new Float(max);

                // Collect info for table
                if (max > maxTotal)
                    m_maxTotal = new Float(max);
                
                 // An instance's points are kept when no selection exists, when it is selected, or
                 // for a line chart in automatic mode, which picks its own instances further down.
                 if(instsList == null || instsList.size() == 0 || instsList.contains(instanceName) || (!isTileChart && RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
                     resultsTable.put(instanceName, result);
                                
                 String dest = getRACInstanceDestinationURL(m_pageInfo, getTargetName(), instanceName,
                                                              waitClass, null, null, null, null, null, null, startLong, endLong );
                
                 // Row layout is name, a 0 placeholder, average, maximum, drill-down URL and
                 // instance ID. The chart code below reads the name and URL back from columns 0
                 // and 4.
                 Object[] histInstsRow = new Object[6];
                 histInstsRow[0] = instanceName;
                 histInstsRow[1] = new Float(0.0f);
                 histInstsRow[2] = m_avg;
                 histInstsRow[3] = m_max;
                 histInstsRow[4] = dest;
                 histInstsRow[5] = instanceID;
                 histInstsArray.add(histInstsRow);
            }

            // This must run before the charts are built, because they walk m_instancesDS and take
            // its row order as the chart order.
            createInstancesTableDS(histInstsArray, orderOption);
			
            if(isTileChart)
            {
                if (getUseSVG())
                {
                    m_waitChartXML= parseTileDataToXML_1DArray(resultsTable, new StringBuffer(), "wait", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                    m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, instsList.size());
                }
                else
                {
                    Vector vecTileChart = new Vector();
                    // If customization is not there, display all instances
                    for(int i=0; i < m_instancesDS.getRowCount() ; i++)
                    {
                        String instanceName=(String)m_instancesDS.getDataAt(i, 0);
                        // if there are specific instances to show, instance in the list and display that
                        if(instsList != null && instsList.size() != 0 && !instsList.contains(instanceName))
                            continue;
				
                        String dest=(String)m_instancesDS.getDataAt(i, 4);
						SimpleChartDataSource simpleChartDS = convertToChart((ArrayList)resultsTable.get(instanceName));
                        TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);                           
                        vecTileChart.add(item);
                    }
                    m_waitClassTileChart =TileChartLayout.getTileChart(m_pageInfo, vecTileChart, numChartsPerRow, yAxisLabel, calculateMaxValue(m_maxTotal), false);
                }
                // The tile path leaves m_waitClassChart untouched.
                return;
            }

            ArrayList results = new ArrayList();
            ArrayList mapItemsList = new ArrayList();

            // If customization is not there, display all instances
            int count = m_instancesDS.getRowCount();
            count = instancesWithIDs.size();

            // In automatic mode only the first getNumItemsInChart() rows of m_instancesDS are
            // charted, so its row order decides which instances appear.
            if(RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) && racCustomObj.getNumItemsInChart() < count)
                count = (int)racCustomObj.getNumItemsInChart();

                Vector newInstsList = new Vector();
                for(int i=0; i < count ; i++)
                {
                    String instanceName=(String)m_instancesDS.getDataAt(i, 0);
                // if there are specific instances to show, instance in the list and
                // display that
                    if(instsList != null && instsList.size() != 0 && !instsList.contains(instanceName)
                              && !RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())) {
                            continue;
                    }	
                    String dest=(String)m_instancesDS.getDataAt(i, 4);
                    mapItemsList.add(new EmChartImageMapItem(instanceName, dest));
                    ArrayList result = (ArrayList)resultsTable.get(instanceName);

                    for(int j=0;j < result.size(); j++)
                    {
                        results.add(result.get(j));
                    }
                    
                    newInstsList.add(instanceName);
                }

                // The instances actually charted become the stored selection, so an automatic pick
                // is kept for later requests.
                racCustomObj.setSelectedItems(newInstsList);

                m_waitClassChart = convertToChart(results);

                m_waitChartXML = parseDataToXML(results, new StringBuffer(), "wait");
                EmChartImageMapItem mapItems[] = new EmChartImageMapItem[mapItemsList.size()];
                for (int i = 0; i < mapItemsList.size(); i++) {
                    mapItems[i] = (EmChartImageMapItem)mapItemsList.get(i);
                }
                // There is one image map item per charted instance, in the same order as their
                // series.
                m_waitClassImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null);

        }
        catch(Exception e)
        {
            // Any failure is logged and the default chart is set up instead, so the page still
            // gets a chart.
            s_log.error(e,e);
            initWaitClassChart(isTileChart);
        }
    }

    //convert the data for charts to accomodate for heterogenous instances
	//by making the minimum number of points to be shown according to thet instance which has minimum number of total points
	private Object getThroughputDataRows(ArrayList instancesList,ArrayList instancesSeriesList,Hashtable instancesWithIDs,Interval interval, String rateType) throws Exception
	{
		// Every instance is cut to the shortest series so that all of them contribute the same
		// number of points. The value -1 means no series has been seen yet; with an empty list it
		// stays -1 and the array below gets 0 rows.
		int pointCount=-1;
		//finding out the minimum number of points for which the instances have data to be shown for the same time duration
		for (int pC=0;pC < instancesSeriesList.size() ;++pC)
		{
			int min=((IntervalDataSeries)instancesSeriesList.get(pC)).getRates().length;
			if (pointCount == -1 || min < pointCount)
				pointCount = min;
		}
		// Rows are laid out instance by instance, so point j of instance i goes to index
		// i*pointCount+j. With 3 instances of 5 points that is 15 rows, and instance 2, point 1
		// lands at index 11.
		Object[][] dataRows = new Object[pointCount*instancesSeriesList.size()][3];
        // The average and peak are taken over all instances passed in together, then stored once
        // in m_avg and m_max.
        double avg = 0;
        int cnt = 0;
        double max = 0;
        double maxTotal = m_maxTotal.doubleValue();
		for(int i=0; i < instancesSeriesList.size() ; i++)
		{
			String instanceName = (String)instancesList.get(i);
			IntervalDataSeries ids = (IntervalDataSeries)instancesSeriesList.get(i);
			double[] rates = null;
						
			if ("statPerSec".equals(rateType))
			{
				rates = _replaceNaNs(ids.getRates());
			}
			else if ("statPerTran".equals(rateType))
			{
				Integer instanceID = RacChartDataSource.getIDForInstance(instanceName, instancesWithIDs);
				OraActInstCtx ctx = new OraActInstCtx(instanceID);
				IntervalDataSeries transData = m_oraInstance.getDBInstTransactions(interval,ctx);
				rates = _replaceNaNs(ids.getRates(transData));
			}
			else // as no data series for Stat/Time, just use stat per sec
			{
				rates = _replaceNaNs(ids.getRates());
			}
			Timestamp[] times=ids.getTimestamps();
			
			for (int j=0 ;j<pointCount ;j++)
			{
				double rate = rates[j];
				Object[] obj=new Object[3];
                obj[0]=instanceName;
                // Timestamps are read one position ahead of the rates, so each series must hold at
                // least pointCount+1 timestamps.
                obj[1]=times[j+1];
                obj[2]=new Double(rate);
                dataRows[i*pointCount+j]=obj;
                    
                if (rate > max)
                    max = rate;
                avg += rate;
                cnt ++;
			}
		}

        if(cnt > 0)
            avg = avg / cnt;

        m_avg = new Float(avg);
        
        m_max = new Float(max);

        if (max > maxTotal)
            m_maxTotal = new Float(max);
        
		return dataRows;
	}
    
    /**
     * Throughput counterpart of the wait class chart. It fetches one metric series per instance,
     * converts it according to rateType, and builds a line chart or tiles plus the instance table.
     */
    private void initThroughputChart(String rateType, String throughputMetric, String startLong, String endLong,
                                          boolean isTileChart, int numItemsInChart, int numChartsPerRow, String yAxisLabel,
                                          String orderOption)
    {
        String previndex = m_pageInfo.getServletRequest().getParameter("event");

        if("sort".equals(previndex))
            return;

        if((startLong == null) || (endLong == null))
        {
            initThroughputChart(isTileChart);
            return;
        }

        // For a non-empty range, move the start back by two hours
        long timediff = new Long(endLong).longValue()  - new Long(startLong).longValue();
        if (timediff > 0)
        {
        	long startLongValue = new Long(startLong).longValue() - (3600000 * 2 ); 
        	startLong = String.valueOf( startLongValue);            	        	
        }        		
        
        if(startLong.equals(m_startLong) && endLong.equals(m_endLong) && !isTileChart && m_throughputChart!=null)
            return;

        try
        {
            initTimeInterval(startLong, endLong);
            
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
            Enumeration keys = instancesWithIDs.keys();
            
            Hashtable instancesCharts = new Hashtable();
            Hashtable resultsTable = new Hashtable();
            //Used to generate table
            ArrayList histInstsArray = new ArrayList();

            // As in the wait class chart, the axis maximum restarts at 2 on every rebuild.
            m_maxTotal = new Float(2.0f);

            RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
            Vector instsList = (Vector) racCustomObj.getSelectedItems();

            while(keys.hasMoreElements())
            {
                String instanceName = (String) keys.nextElement();
                Integer instanceID =(Integer)instancesWithIDs.get(instanceName);
                OraActInstCtx ctx = new OraActInstCtx(instanceID);

                IntervalDataSeries result;
            
                // A failed fetch for one instance is logged and replaced by an empty series over
                // the same interval, so the remaining instances are still charted.
                try
                {
                    if ("logons cumulative".equals(throughputMetric))
                    {
                        result = m_oraInstance.getDBInstLogons(m_interval,ctx);
                    }
                    else if ("user commits".equals(throughputMetric))
                    {
                        result = m_oraInstance.getDBInstTransactions(m_interval,ctx);
                    }
                    else if ("physical reads".equals(throughputMetric))
                    {
                        result = m_oraInstance.getDBInstPhysicalReads(m_interval,ctx);
                    }
                    else if ("redo size".equals(throughputMetric))
                    {
                        IntervalDataSeries rs = m_oraInstance.getDBInstRedoSize(m_interval,ctx);
                        // Redo size is divided by db_block_size, so 81,920 over a block size of
                        // 8,192 gives 10. A null or non-numeric parameter makes parseDouble throw,
                        // which leaves the divisor at 1 and the series unscaled.
                        String sBlockSize = m_oraInstance.getParameterData("db_block_size", m_interval);
                        double dBlockSize = 1.0f;
                        try
                        {
                            dBlockSize = Double.parseDouble(sBlockSize);
                        }
                        catch(Exception ex){}
                        result = IntervalDataSeries.divideValues(rs,dBlockSize);
                    }
                    else
                    {
                        // Any other metric name yields an empty series.
                        result = new IntervalDataSeries(m_interval);
                    }
                }
                catch(Exception ex)
                {
                    s_log.error(ex,ex);
                    result = new IntervalDataSeries(m_interval);
                }

                ArrayList instanceList = new ArrayList();
                instanceList.add(instanceName);
                ArrayList instanceSeriesList = new ArrayList();
                instanceSeriesList.add(result);
                // This is called with just this instance, so m_avg and m_max hold its own figures
                // for the table row below. The call also raises m_maxTotal across instances.
                Object[][] dataRows=(Object[][])getThroughputDataRows(instanceList, instanceSeriesList, instancesWithIDs, m_interval, rateType);

                // Tile charts keep the rows built for one instance. The line chart keeps the raw
                // series, so the charted instances are converted together further down and cut to
                // one common length.
                if(isTileChart)
                    instancesCharts.put(instanceName, dataRows);
                else
                    resultsTable.put(instanceName, result);
                    
                String dest = getRACInstanceDestinationURL(m_pageInfo, getTargetName(), instanceName,
                                                              null, rateType, null, throughputMetric, null, null, null, startLong, endLong );

                Object[] histInstsRow = new Object[6];
                histInstsRow[0] = instanceName;
                histInstsRow[1] = new Float(0.0f);
                histInstsRow[2] = m_avg;
                histInstsRow[3] = m_max;
                histInstsRow[4] = dest;
                histInstsRow[5] = instanceID;
                histInstsArray.add(histInstsRow);
            }
            
            createInstancesTableDS(histInstsArray, orderOption);
            
            if(isTileChart) {
                Vector vecTileChart = new Vector();
                if (getUseSVG())
                {
                    m_throughputXML = parseTileDataToXML(instancesCharts, new StringBuffer(), "throughput", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                    m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, instsList.size());
                }
                else
                {
                    // If customization is not there, display all instances
                    for(int i=0; i < m_instancesDS.getRowCount() ; i++)
                    {
                        String instanceName=(String)m_instancesDS.getDataAt(i, 0);
                        // if there are specific instances to show, instance in the list and
                        // display that
                        if(instsList != null && instsList.size() != 0 && !instsList.contains(instanceName))
                            continue;
                                    
                        String dest=(String)m_instancesDS.getDataAt(i, 4);
                        Object[][] dataRows=(Object[][])instancesCharts.get(instanceName);
                        //Create simple chart
                        SimpleChartDataSource simpleChartDS = new SimpleChartDataSource(dataRows);
            
                        TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);                           
                        vecTileChart.add(item);
                    }
                        m_throughputTileChart=
                        TileChartLayout.getTileChart(m_pageInfo, vecTileChart, numChartsPerRow, yAxisLabel, calculateMaxValue(m_maxTotal), false);
                }
            } else {
                Object[][] dataRows = null;
                ArrayList instancesSeriesList = new ArrayList();
                ArrayList instancesList = new ArrayList();
                ArrayList mapItemsList = new ArrayList();
                // If customization is not there, display all instances

                int count = m_instancesDS.getRowCount();
                count = instancesWithIDs.size();

                if(RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) && racCustomObj.getNumItemsInChart() < count)
                    count = (int)racCustomObj.getNumItemsInChart();

                for(int i=0; i < count ; i++) {
                    String instanceName=(String)m_instancesDS.getDataAt(i, 0);
                    // if there are specific instances to show, instance in the list and
                    // display that
                    if(instsList != null && instsList.size() != 0 && !instsList.contains(instanceName)
                              && !RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()))
                            continue;

                    String dest=(String)m_instancesDS.getDataAt(i, 4);

                    mapItemsList.add(new EmChartImageMapItem(instanceName, dest));
                    instancesSeriesList.add(resultsTable.get(instanceName));
                    instancesList.add(instanceName);
                }
                        
                // update in session whatever are the servlet level customizations
                racCustomObj.setSelectedItems(new Vector(instancesList));

                // generate the throughput dataRows appropriately depending on metric
                dataRows=(Object[][])getThroughputDataRows(instancesList, instancesSeriesList, instancesWithIDs, m_interval, rateType);

                //Create simple chart
                m_throughputChart = new SimpleChartDataSource(dataRows);
                m_throughputXML = parseDataToXML(dataRows , new StringBuffer(), "throughput");

                EmChartImageMapItem mapItems[] = new EmChartImageMapItem[mapItemsList.size()];
                for (int i = 0; i < mapItemsList.size(); i++) {
                    mapItems[i] = (EmChartImageMapItem)mapItemsList.get(i);
                }
                m_throughputImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null);
            }
        }
        catch(Exception e)
        {
            // As with the wait class chart, any failure falls back to the default throughput
            // chart.
            s_log.error(e, e);
            initThroughputChart(isTileChart);
        }
    }

}
