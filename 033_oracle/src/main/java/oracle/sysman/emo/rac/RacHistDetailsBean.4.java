package oracle.sysman.emo.rac;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import oracle.cabo.ui.UINode;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.TileChartLayout;
import oracle.sysman.db.rac.util.TileChartLayoutItem;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.rt.DbIOFunction;
import oracle.sysman.emo.perf.metric.rt.DbPQ;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.HistPerfPageBean;
import oracle.sysman.emo.smap.MetricUIAdaptor;

import org.apache.log4j.Category;

/**
 * <code>RacHistDetailsBean</code> is an extension of the
 * HistPerfPageBean class which provides chart data for the
 * RAC historical details page.
 *
 */

public class RacHistDetailsBean extends HistPerfPageBean
{
   private static Category s_log =
      Category.getInstance("db.rac");

   private String m_startLong = null;
   private String m_endLong = null;
   private Interval m_interval = null;

   private PageInfo m_pageInfo = null;

   private RacHistInstsDS m_instancesDS = null;

   private Float m_avg = null;
   private Float m_max = null;
   /**
    * Floor for the y-axis maximum shared by all instances. Each chart load resets it to this
    * value.
    */
   private Float m_maxTotal = new Float(2);


   private SimpleChartDataSource m_ioLatencyChart = null;
   private SimpleChartDataSource m_ioFunctionChart = null;

   private String m_ioLatencyXML = "";
   private String m_ioFunctionXML = "";

   private String m_flexWindowHeightForTileChart = "200";

   private EmChartImageMapDataSource m_ioLatencyImageMap = null;
   private EmChartImageMapDataSource m_ioFunctionImageMap = null;


   private UINode m_ioLatencyTileChart = null;
   private UINode m_ioFunctionTileChart = null;


   /**
    * Loads parallel-query latency history for each cluster instance between startLong and endLong.
    * It fills the instance table, then builds either per-instance tiles (SVG XML or a UI tile
    * layout) or one combined chart with an image map. Any exception is logged and replaced by the
    * default chart.
    */
   private void initIOLatencyChart(String rateType,
                                   String startLong,
                                   String endLong,
                                   boolean isTileChart,
                                   int numItemsInChart,
                                   int numChartsPerRow,
                                   String yAxisLabel,
                                   String orderOption)
   {
        // Releases older than 11 get no data from this method, not even the default chart.
        if(!this.getVersion_gte11()) return;
        
       // Skip loading when the page posts back for a table sort
       String event = m_pageInfo.getServletRequest().getParameter("event");
        // A table sort posts back with event=sort, and the charts already built are kept.
        if ("sort".equals(event)) return;

       if ( (startLong != null ) && (endLong != null) )
       {
           // don't need to reload data if the start and end times are unchanged and a non-tile chart is already loaded

            if ( startLong.equals( m_startLong ) && endLong.equals( m_endLong ) && ( isTileChart == false ) && ( m_ioLatencyChart != null ) )
                return;

           try
           {
               // Called before the query loop. Every getData call in the loop is passed
               // m_interval.
               initTimeInterval(startLong, endLong);
               HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

               // Hashtable enumeration order is unspecified, so instance rows are gathered in no
               // fixed order. The chart loops walk m_instancesDS row by row after
               // createInstancesTableDS has run with orderOption.
               Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
               Enumeration keys = instancesWithIDs.keys();

               String instanceName = null;
               Integer instanceID = null;
               ArrayList result = null;
               Hashtable resultsTable = new Hashtable();
               ArrayList histInstsArray = new ArrayList();
               // The shared y-axis maximum restarts at 2 on every load and only rises. For
               // example, instance maxima of 0.5 and 1.2 leave it at 2, while a maximum of 3.7
               // raises it to 3.7.
               m_maxTotal = new Float(2);

               RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
               Vector instsList = racCustomObj.getSelectedItems();

               while( keys.hasMoreElements() )
               {
                   instanceName = (String)keys.nextElement();
                   instanceID = (Integer)instancesWithIDs.get(instanceName);
                   result = new ArrayList();

                   Vector data = (Vector)ds.getData(
                                                    "RAC_HIST_DETAIL_PQ",
                                                    instanceID,
                                                    m_oraInstance.getDbId(),
                                                    m_oraInstance.getInstanceNumber(),
                                                    m_interval);

                   //
                   // No data: fall back to the default chart and return
                   //
                   if (data==null)
                    {
                      // A null result for any single instance abandons the whole load. Rows and
                      // points already gathered for earlier instances are dropped, and the
                      // single-argument overload builds the default chart instead.
                      this.initIOLatencyChart(isTileChart);
                      return;
                    }

                   float avg = 0;
                   int cnt=0;
                   float max = 0;
                   float maxTotal = m_maxTotal.floatValue();
                   float value = 0;

                   for(int hist=0;hist<data.size();hist++)
                   {
                       MetricResult rs = (MetricResult)data.elementAt(hist);
                       // Only the first value row of each metric result is read.
                       ValueRow row = (ValueRow)rs.getValueRows().elementAt(0);
                       Date date = new Date(rs.getComputeTime());

                       value = row.getNumValue(DbPQ.LATENCY_METRICID);
                       Object[] histValues = new Object[] { instanceName , date , new Float(value)};
                       result.add(histValues);
                       if ( value > max)
                       {
                          max = value;
                       }
                       avg += value;
                       cnt++;
                   }

                   // The guard keeps an instance with no points from computing 0/0, which would
                   // make avg NaN.
                   if (cnt > 0)
                     avg = avg/cnt;

                   // These fields are overwritten on every pass and end up holding the last
                   // instance's values. Each table row captures the Float objects for its own
                   // instance first.
                   m_avg = new Float(avg);
                   m_max = new Float(max);

                   if (max > maxTotal)
                   {
                     m_maxTotal = new Float(max);
                   }

                   // only keep the results of the selected instances
                   if ( ((instsList == null) || (instsList.size() == 0) || ( instsList.contains(instanceName) ))
                        || ( ( isTileChart == false ) && ( RacCustomization.SELECTION_AUTOMATIC.equals( racCustomObj.getSelectionOption() ) ) ) )
                   {
                       resultsTable.put(instanceName,result);
                   }

                   String dest = RacHistDetailsBean.getRACInstanceDestinationURL(
                          m_pageInfo,
                          getTargetName(),
                          instanceName,
                          null,
                          rateType,
                          null,
                          null,
                          "ioLatencyChart",
                          null,
                          null,
                          startLong,
                          endLong);

                   // The row layout is name, 0, avg, max, destination URL, instance ID. The chart
                   // loops below read column 0 for the name and column 4 for the URL.
                   Object[] histInstsRow = new Object[] { instanceName, new Float(0), m_avg, m_max, dest ,instanceID};
                   histInstsArray.add(histInstsRow);
               }

               createInstancesTableDS(histInstsArray, orderOption);

               if ( isTileChart )
               {

                   // The SVG path returns here with the tiles encoded in m_ioLatencyXML, so
                   // m_ioLatencyTileChart is not rebuilt.
                   if (getUseSVG() == true)
                   {
                      m_ioLatencyXML = parseTileDataToXML_1DArray(resultsTable,
                                                   new StringBuffer(), "ioLatency", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
                       
                      m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart( numChartsPerRow, instsList.size());
                      return;
                   }


                   Vector vecTileChart = new Vector();
                   for ( int i = 0; i < m_instancesDS.getRowCount(); i++ )
                   {
                       instanceName = (String) m_instancesDS.getDataAt(i, 0);

                       if ( ((instsList == null) || (instsList.size() == 0) || ( instsList.contains(instanceName) )) )
                       {
                           String dest = (String) m_instancesDS.getDataAt(i, 4);
                           // This filter matches the tile-mode filter used when the results were
                           // stored, so every included name has a result list.
                           SimpleChartDataSource simpleChartDS = convertToChart( (ArrayList)resultsTable.get(instanceName) );

                           TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                           vecTileChart.add(item);
                       }
                   }

                   m_ioLatencyTileChart = TileChartLayout.getTileChart( m_pageInfo, vecTileChart,
                                       numChartsPerRow, yAxisLabel, calculateMaxValue(m_maxTotal), false);

               }
               else
               {
                   ArrayList results = new ArrayList();
                   ArrayList mapItemsList = new ArrayList();

                   int count = m_instancesDS.getRowCount();
                   count = instancesWithIDs.size();

                   // Automatic mode caps the combined chart at the customized item count. For
                   // example, 6 instances with a limit of 4 chart only the first 4 table rows.
                   if ( ( RacCustomization.SELECTION_AUTOMATIC.equals( racCustomObj.getSelectionOption() ) ) &&
                          ( racCustomObj.getNumItemsInChart() < count ) )
                   {
                        count = racCustomObj.getNumItemsInChart(); // honor customization for number of automatic charts
                   }

                   Vector newInstsList = new Vector();
                   for(int i=0; i< count; i++)
                   {
                       instanceName = (String) m_instancesDS.getDataAt(i, 0);

                       // In automatic mode every row up to count is charted, whatever was selected
                       // before. The names charted here replace the stored selection at the end of
                       // the loop, so the next request filters by them.
                       if ( ((instsList == null) || (instsList.size() == 0) || ( instsList.contains(instanceName) ))
                            || ( RacCustomization.SELECTION_AUTOMATIC.equals( racCustomObj.getSelectionOption() ) ) )
                       {
                            String dest = (String)m_instancesDS.getDataAt(i,4);

                            mapItemsList.add( new EmChartImageMapItem(instanceName, dest));

                            // The condition above is at least as broad as the one used when the
                            // results were stored. A non-automatic name is included only when it
                            // was stored.
                            result = (ArrayList)resultsTable.get(instanceName);
                            for(int j=0; j< result.size(); j++)
                                results.add(result.get(j));

                            newInstsList.add( instanceName );
                       }
                   }
                   racCustomObj.setSelectedItems(newInstsList);



                   // results concatenates every included instance's points, each tagged with its
                   // instance name, so one chart carries one series per instance.
                   m_ioLatencyChart = convertToChart(results);
                   m_ioLatencyXML = parseDataToXML(results, new StringBuffer(), "ioLatency");
                   EmChartImageMapItem mapItems[] = new EmChartImageMapItem[mapItemsList.size()];

                   for(int i=0; i< mapItemsList.size(); i++)
                       mapItems[i]= (EmChartImageMapItem)mapItemsList.get(i);


                   // Image map items follow the same order in which the instances' series were
                   // added.
                   m_ioLatencyImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null);
               }



           }
           catch(Exception e)
           {   s_log.error(e, e);
                // fall back to the default chart
                initIOLatencyChart(isTileChart);
           }
        
    }
    else this.initIOLatencyChart(isTileChart);
   }

   /**
    * Loads the history of one I/O function per instance, with ioMetric as the function key and
    * ioRateType choosing bytes or requests. The window starts one hour before startLong. It builds
    * tiles or a combined chart the same way as the latency chart, and any exception falls back to
    * the default chart.
    */
   public void initIOFunctionChart(String rateType,
                                   String ioMetric,
                                   String ioRateType,
                                   String startLong,
                                   String endLong,
                                   boolean isTileChart,
                                   int numItemsInChart,
                                   int numChartsPerRow,
                                   String yAxisLabel,
                                   String orderOption
                                   )
   {
    // Releases older than 11 get no data from this method, not even the default chart.
    if(!this.getVersion_gte11()) return;
     
   // Skip loading when the page posts back for a table sort
   String event = m_pageInfo.getServletRequest().getParameter("event");
    // A table sort posts back with event=sort, and the charts already built are kept.
    if ("sort".equals(event)) return;

    if ( (startLong != null ) && (endLong != null) )
    {
      // If the time window is not empty, move the start time back by one hour
      long timediff = new Long(endLong) - new Long(startLong);
      if (timediff > 0)
      {
         // A non-empty window gets its start pulled back by one hour (60*60*1000 = 3,600,000 ms).
         // For example, start 7,200,000 and end 10,800,000 become start 3,600,000. A zero or
         // negative window is left as is. The shifted start is what gets compared with
         // m_startLong, passed to initTimeInterval and put into each instance URL.
         long startLongValue = new Long(startLong) - (60*60*1000);
         startLong = String.valueOf(startLongValue);
      }

      // don't need to reload data if the start and end times are unchanged and a non-tile chart is already loaded
      if ( startLong.equals( m_startLong ) && endLong.equals( m_endLong ) && ( isTileChart == false )
           && ( m_ioFunctionChart != null ) )
           return;

           try
           {
               initTimeInterval(startLong, endLong);
               HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

               Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
               Enumeration keys = instancesWithIDs.keys();

               String instanceName = null;

               Integer instanceID = null;
               ArrayList result = null;
               Hashtable resultsTable = new Hashtable();
               ArrayList histInstsArray = new ArrayList();

               RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
               Vector instsList = racCustomObj.getSelectedItems();

               ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());


               String metricCol;

               // THROUGHPUT reads the byte sum and RATE reads the request sum. Any other rate type
               // falls back to the byte sum.
               if (ioRateType.equals("THROUGHPUT"))
               {   metricCol = "COL_BYTES_SUM"; }
               else if (ioRateType.equals("RATE"))
                  { metricCol = "COL_REQS_SUM"; }
               else
                  { metricCol = "COL_BYTES_SUM"; }


               // The shared y-axis maximum restarts at 2 on every load and only rises above it
               // when some instance's maximum is larger.
               m_maxTotal = new Float(2);

               while( keys.hasMoreElements() )
               {
                   instanceName = (String)keys.nextElement();
                   instanceID = (Integer)instancesWithIDs.get(instanceName);
                   result = new ArrayList();

                   Vector data = (Vector)ds.getData( "RAC_HIST_DETAIL_IO_FUNCTION",
                                                     instanceID,
                                                     m_oraInstance.getDbId(), 
                                                     m_oraInstance.getInstanceNumber(),
                                                     m_interval );

                   if (data==null)
                    {
                      // A null result for any single instance abandons the whole load and falls
                      // back to the single-argument overload. Rows gathered for earlier instances
                      // are dropped.
                      initIOFunctionChart(isTileChart);
                      return;
                    }

                   float max =0;
                   float avg = 0;
                   int cnt=0;
                   float maxTotal = m_maxTotal.floatValue();
                   float value = 0;

                   // create adaptors for the DbIOFunction metric
                	ArrayList adaptors = new ArrayList(20);
                	// Holds the function keys
                	TreeSet functionSet = new TreeSet(DBInstanceInitializer.getIOFunctionComparator());
                	// iterate through metric results and create adaptors
                	DBInstanceInitializer.createMetricAdaptors(data,adaptors,DbIOFunction.COL_FUNCTION_ID,functionSet);


                   // The loop starts at index 1, so the adaptor at index 0 is never read. With
                   // zero or one adaptor, no points are added, cnt stays 0, and the avg and max
                   // recorded for this instance are both 0.
                   for(int hist=1;hist<adaptors.size();hist++)
                   {
                       MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(hist);

                       // Now loop through the col_function_ids in the TreeSet, these
                       // will be used in the adaptor queries
                       Iterator iter = functionSet.iterator();

                       while (iter.hasNext())
                       {
                          String key = (String) iter.next();

                          // The whole function set is walked for every adaptor, but only the entry
                          // equal to ioMetric contributes a point.
                          if (key.equals(ioMetric))
                          {
                              Date date = new Date(adaptor.getComputeTime());
                              value = adaptor.getValue(key,metricCol);

                              Object[] histValues = new Object[] { instanceName , date , new Float(value)};
                              result.add(histValues);

                              if ( value > max)
                              {
                                 max = value;
                              }
                                
                              avg += value;
                              cnt++;
                          }
                       }
                   }

                   if (cnt > 0)
                   {
                        avg = avg/cnt;
                   }
                    
                   m_avg = new Float(avg);
                   m_max = new Float(max);

                   if (max > maxTotal)
                   {
                    m_maxTotal = new Float(max);
                   }

                   // only keep the results of the selected instances
                   if ( ((instsList == null) || (instsList.size() == 0) || ( instsList.contains(instanceName) ))
                        || ( ( isTileChart == false ) && ( RacCustomization.SELECTION_AUTOMATIC.equals( racCustomObj.getSelectionOption() ) ) ) )
                   {
                       resultsTable.put(instanceName,result);
                   }
                        
                   // The instance link carries the I/O rate type, the chosen function and the
                   // start time after the one-hour shift.
                   String dest = RacHistDetailsBean.getRACInstanceDestinationURL(
                          m_pageInfo,
                          getTargetName(),
                          instanceName,
                          null,
                          rateType,
                          ioRateType,
                          null,
                          ioMetric,
                          null,
                          null,
                          startLong,
                          endLong);
                       


                   Object[] histInstsRow = new Object[] { instanceName, new Float(0), m_avg, m_max, dest ,instanceID};
                   histInstsArray.add(histInstsRow);
               }

               createInstancesTableDS(histInstsArray, orderOption);

               if ( isTileChart )
               {
                   // The SVG path returns here with the tiles encoded in m_ioFunctionXML, so
                   // m_ioFunctionTileChart is not rebuilt.
                   if (getUseSVG() == true)
                   {
                        m_ioFunctionXML = parseTileDataToXML_1DArray(resultsTable,
                                 new StringBuffer(), "ioFunction", "tile", yAxisLabel, calculateMaxValue(m_maxTotal) );
                        

                        m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart( numChartsPerRow, instsList.size());
                        return;
                   }

                   Vector vecTileChart = new Vector();
                   for ( int i = 0; i < m_instancesDS.getRowCount(); i++ )
                   {
                       instanceName = (String) m_instancesDS.getDataAt(i, 0);

                       if ( ((instsList == null) || (instsList.size() == 0) || ( instsList.contains(instanceName) )) )
                       {
                           String dest = (String) m_instancesDS.getDataAt(i, 4);
                           SimpleChartDataSource simpleChartDS = convertToChart( (ArrayList)resultsTable.get(instanceName) );

                           TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                           vecTileChart.add(item);
                       }
                   }

                   m_ioFunctionTileChart = TileChartLayout.getTileChart( m_pageInfo, vecTileChart, numChartsPerRow, yAxisLabel, calculateMaxValue(m_maxTotal), false );

               }
               else
               {
                   ArrayList results = new ArrayList();
                   ArrayList mapItemsList = new ArrayList();
                   int count = m_instancesDS.getRowCount();
                   count = instancesWithIDs.size();

                   // Automatic mode caps the combined chart at the customized item count, taking
                   // rows from the top of the instance table.
                   if ( ( RacCustomization.SELECTION_AUTOMATIC.equals( racCustomObj.getSelectionOption() ) ) &&
                          ( racCustomObj.getNumItemsInChart() < count ) )
                   {
                        count = racCustomObj.getNumItemsInChart(); // honor customization for number of automatic charts
                   }
                        
                   Vector newInstsList = new Vector();
                   for(int i=0; i< count; i++)
                   {
                       instanceName = (String)m_instancesDS.getDataAt(i,0);
                        
                       if ( ((instsList == null) || (instsList.size() == 0) || ( instsList.contains(instanceName) ))
                            || ( RacCustomization.SELECTION_AUTOMATIC.equals( racCustomObj.getSelectionOption() ) ) )
                       {                            
                            String dest = (String)m_instancesDS.getDataAt(i,4);
                            mapItemsList.add( new EmChartImageMapItem(instanceName, dest));

                            result = (ArrayList)resultsTable.get(instanceName);
                            for(int j=0; j< result.size(); j++)
                                results.add(result.get(j));

                            newInstsList.add( instanceName );
                       }
                   }
                   racCustomObj.setSelectedItems(newInstsList);

                   m_ioFunctionChart = convertToChart(results);
                   m_ioFunctionXML = parseDataToXML(results, new StringBuffer(), "ioFunction");
                   EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];

                   for(int i=0; i< mapItemsList.size(); i++)
                       mapItems[i]= (EmChartImageMapItem)mapItemsList.get(i);

                   m_ioFunctionImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null);
               }

           }
           catch(Exception e)
           {  s_log.error(e, e);
                // fall back to the default chart
              initIOFunctionChart(isTileChart);
           }
        
      }
      else this.initIOFunctionChart(isTileChart);
   } // end IOFunctionChart




}
