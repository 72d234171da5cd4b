package oracle.sysman.emo.rac;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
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
import oracle.sysman.emo.perf.metric.rt.DbIOConsumerGroup;
import oracle.sysman.emo.perf.metric.rt.DbIOFunction;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.HistPerfPageBean;
import oracle.sysman.emo.smap.MetricUIAdaptor;

import org.apache.log4j.Category;

/**
 * Page bean for RAC historical I/O detail charts. It builds per-instance series for I/O by
 * function or by consumer group, as a combined line chart with an image map or as tile charts. It
 * also builds the instance table that orders and links them.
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
  private Float m_maxTotal = new Float(2);
  private SimpleChartDataSource m_ioTypeChart = null;
  private SimpleChartDataSource m_ioConsumerGroupChart = null;

  private String m_ioTypeXML = "";
  private String m_ioCGXML = "";

  private String m_flexWindowHeightForTileChart = "200";

  private EmChartImageMapDataSource m_ioTypeImageMap = null;
  private EmChartImageMapDataSource m_ioConsumerGroupImageMap = null;

  private UINode m_ioTypeTileChart = null;
  private UINode m_ioConsumerGroupTileChart = null;

  /**
   * Builds the I/O-by-function chart for the range startLong..endLong, given as millisecond
   * strings. It does nothing before version 11 or on a sort event.
   */
  private void initIOTypeChart(String rateType,
                               String ioMetric,
                               String ioRateType,
                               String startLong,
                               String endLong,
                               boolean isTileChart,
                               int numItemsInChart,
                               int numChartsPerRow,
                               String yAxisLabel,
                               String orderOption)
  {
    if (!getVersion_gte11())
    {
      return;
    }

    String event = m_pageInfo.getServletRequest().getParameter("event");

    // A sort event leaves every chart field as it was from the previous request.
    if ("sort".equals(event))
    {
      return;
    }

    if ((startLong == null) || (endLong == null))
    {
      initIOTypeChart(isTileChart);
      return;
    }

    long timediff = new Long(endLong).longValue() - new Long(startLong).longValue();

    if (timediff > 0)
    {
      // Widens only a non-empty, forward range by 3600000 ms, so the query and the cache check
      // below both use the earlier start. For example, 7200000..10800000 becomes
      // 3600000..10800000. Equal or reversed bounds are left as given.
      long startLongValue =  new Long(startLong).longValue() - 3600000;  // one hour earlier
      startLong = String.valueOf(startLongValue);
    }

    // A repeat request for the same range reuses the existing line chart. Tile charts are always
    // rebuilt.
    if (startLong.equals(m_startLong) && endLong.equals(m_endLong) &&
        !isTileChart && (m_ioTypeChart != null))
    {
      return;
    }

    try
    {
      initTimeInterval(startLong, endLong);

      HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
      Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
      Enumeration keys = instancesWithIDs.keys();
      Hashtable histValuesTable = new Hashtable();

      Hashtable resultsTable = new Hashtable();
      ArrayList histInstsArray = new ArrayList();

      RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
      Vector instsList = racCustomObj.getSelectedItems();

      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale() );

      String metricCol;

          // ioMetric is matched against labels localized in the page locale. An unmatched label
          // falls back to small reads, and a rate type other than THROUGHPUT or RATE falls back to
          // bytes.
          if (ioMetric.equals(rb.getString("SMALL_READS")))
          {
            if (ioRateType.equals("THROUGHPUT"))
            {
              metricCol = DbIOFunction.COL_SMALL_READ_BYTES;
            }
            else if (ioRateType.equals("RATE"))
            {
              metricCol = DbIOFunction.COL_SMALL_READ_REQS;
            }
            else
            {
              metricCol = DbIOFunction.COL_SMALL_READ_BYTES;
            };
          }
          else if (ioMetric.equals(rb.getString("LARGE_READS")))
          {
            if (ioRateType.equals("THROUGHPUT"))
            {
              metricCol = DbIOFunction.COL_LARGE_READ_BYTES;
            }
            else if (ioRateType.equals("RATE"))
            {
              metricCol = DbIOFunction.COL_LARGE_READ_REQS;
            }
            else
            {
              metricCol = DbIOFunction.COL_LARGE_READ_BYTES;
            };
          }
          else if (ioMetric.equals(rb.getString("SMALL_WRITES")))
          {
            if (ioRateType.equals("THROUGHPUT"))
            {
              metricCol = DbIOFunction.COL_SMALL_WRITE_BYTES;
            }
            else if (ioRateType.equals("RATE"))
            {
              metricCol = DbIOFunction.COL_SMALL_WRITE_REQS;
            }
            else
            {
              metricCol = DbIOFunction.COL_SMALL_WRITE_BYTES;
            };
          }
          else if (ioMetric.equals(rb.getString("LARGE_WRITES")))
          {
            if (ioRateType.equals("THROUGHPUT"))
            {
              metricCol = DbIOFunction.COL_LARGE_WRITE_BYTES;
            }
            else if (ioRateType.equals("RATE"))
            {
              metricCol = DbIOFunction.COL_LARGE_WRITE_REQS;
            }
            else
            {
              metricCol = DbIOFunction.COL_LARGE_WRITE_BYTES;
            };
          }
          else
          {
            if (ioRateType.equals("THROUGHPUT"))
            {
              metricCol = DbIOFunction.COL_SMALL_READ_BYTES;
            }
            else if (ioRateType.equals("RATE"))
            {
              metricCol = DbIOFunction.COL_SMALL_READ_REQS;
            }
            else
            {
              metricCol = DbIOFunction.COL_SMALL_READ_BYTES;
            };
          }

          // The shared axis peak restarts at 2 on every rebuild, so the tile charts' common scale
          // never reflects an earlier range and never falls below 2.
          m_maxTotal = new Float(2);
          while (keys.hasMoreElements())
          {
            String instanceName = (String)keys.nextElement();
            Integer instanceID = (Integer)instancesWithIDs.get(instanceName);
            ArrayList result = new ArrayList();

            Vector data = (Vector)ds.getData("RAC_HIST_DETAIL_IO_FUNCTION", instanceID,
                                             m_oraInstance.getDbId(),
                                             m_oraInstance.getInstanceNumber(),
                                             m_interval);

            // A null result for any one instance abandons the whole build, including instances
            // already collected, and falls back to the time-less chart setup.
            if (data == null)
            {
              initIOTypeChart(isTileChart);
              return;
            }

            // maxTotal takes the running shared peak at the start of each instance, so m_maxTotal
            // only ever rises within one call. For example, instance peaks of 1.5, 7 and 4 leave
            // it at 2, 7 and 7.
            float avg = 0,max = 0,maxTotal = m_maxTotal;

            int cnt = 0;

            // Element 0 of the returned vector is never plotted or counted; only elements 1 onward
            // become samples.
            for (int hist = 1; hist < data.size(); hist++)
            {
              MetricResult rs = (MetricResult) data.elementAt(hist);

              Vector rows = rs.getValueRows();
              Date date = new Date(rs.getComputeTime());

              float value = 0;

              // One sample's value is the sum of metricCol over all rows of that compute time.
              for (int rowNum=0; rowNum<rows.size(); rowNum++)
              {
                ValueRow row = (ValueRow) rows.elementAt(rowNum);
                value += row.getNumValue(metricCol);
              }

              Object[] histValues = { instanceName, date, new Float(value) };

              result.add(histValues);

              if (value > max)
              {
                max = value;
              }
              avg += value;
              cnt ++;
            }
            // The guard keeps an instance with no samples at avg 0 instead of dividing by zero.
            // For example, samples 3, 5 and 10 give avg 6 and max 10.
            if(cnt > 0)
            {
              avg = avg/cnt;
            }

            // These fields are overwritten on each pass, so after the loop they hold only the last
            // instance's figures. Per-instance values live in histInstsRow.
            m_avg = new Float(avg);
            m_max = new Float(max);

            if (max > maxTotal)
            {
              m_maxTotal = new Float(max);
            }

            // In line-chart mode with automatic selection, every instance's series is kept. The
            // top-N cut is then made later from the ordered instance table, not here.
            if ((instsList == null) || (instsList.size() == 0) ||
                (instsList.contains(instanceName)) ||
                (!isTileChart &&
                 RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
            {
              resultsTable.put(instanceName, result);
            }

            String dest = getRACInstanceDestinationURL(m_pageInfo, getTargetName(), instanceName, null,
                                                       rateType, ioRateType, null, ioMetric, null, null, startLong, endLong);

            // Column 0 (name) and column 4 (destination URL) are read back from m_instancesDS by
            // position below. Column 1 is always 0, and columns 2 and 3 copy this instance's
            // average and peak.
            Object[] histInstsRow =
            {
              instanceName, new Float(0), m_avg, m_max, dest, instanceID
            };

            histInstsArray.add(histInstsRow);
          } // while

          createInstancesTableDS(histInstsArray, orderOption);

          if (isTileChart)
          {
            if (getUseSVG())
            {
              m_ioTypeXML = parseTileDataToXML_1DArray(resultsTable, new StringBuffer(), "ioType", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
              m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, instsList.size());
            }
            else
            {
              Vector vecTileChart = new Vector();

              for (int i=0; i < m_instancesDS.getRowCount(); i++)
              {
                String instanceName = (String)m_instancesDS.getDataAt(i, 0);
  
                // Tiles are drawn only for saved selections, or for every instance when there is
                // no selection.
                if ((instsList == null) ||
                    (instsList.size() == 0) ||
                    instsList.contains(instanceName))
                {
                  String dest = (String)m_instancesDS.getDataAt(i, 4);
                  SimpleChartDataSource simpleChartDS = convertToChart((ArrayList)resultsTable.get(instanceName));
                  TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                  vecTileChart.add(item);
                }
              }
              m_ioTypeTileChart = TileChartLayout.getTileChart(m_pageInfo, vecTileChart, numChartsPerRow, yAxisLabel, calculateMaxValue(m_maxTotal), false);
            }
            return;
          }

          ArrayList results = new ArrayList();
          ArrayList mapItemsList = new ArrayList();

          int count = m_instancesDS.getRowCount();
          // The row count read just above is replaced, so the loop visits as many ordered rows as
          // there are known instances. Under automatic selection this is capped at
          // getNumItemsInChart.
          count = instancesWithIDs.size();

          if (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) &&
              (racCustomObj.getNumItemsInChart() < count))
          {
            count = racCustomObj.getNumItemsInChart();
          }

          Vector newInstsList = new Vector();

          // Rows come from m_instancesDS in the order set by orderOption. Under automatic
          // selection the first count rows are charted whatever the saved selection holds, and
          // that set is then saved back as the new selection.
          for (int i=0; i < count; i++)
          {
            String instanceName = (String)m_instancesDS.getDataAt(i, 0);

            if ((instsList == null) ||
                (instsList.size() == 0) ||
                (instsList.contains(instanceName)) ||
                (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
            {
              String dest = (String)m_instancesDS.getDataAt(i, 4);
              mapItemsList.add(new EmChartImageMapItem(instanceName, dest));
              ArrayList result = (ArrayList) resultsTable.get(instanceName);

              for (int j = 0; j < result.size(); j++)
              {
                results.add(result.get(j));
              }
              newInstsList.add(instanceName);
            }
          }

          racCustomObj.setSelectedItems(newInstsList);

          m_ioTypeChart = convertToChart(results);
          m_ioTypeXML = parseDataToXML(results, new StringBuffer(), "ioType");

          EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];

          for (int i=0; i < mapItemsList.size(); i++)
          {
             mapItems[i] = (EmChartImageMapItem) mapItemsList.get(i);
          }

          // Map items are added in the same instance order as their series in results, so each
          // image-map region lines up with its line.
          m_ioTypeImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
    }
    catch (Exception e)
    {
      s_log.error(e,e);
      initIOTypeChart(isTileChart);
    }

  }

  /**
   * Builds the I/O-by-consumer-group chart for the range startLong..endLong, given as millisecond
   * strings. Here ioMetric names the consumer group to plot rather than an I/O function. It does
   * nothing before version 11 or on a sort event.
   */
  private void initIOConsumerGroupChart(String rateType,
                                        String ioMetric,
                                        String ioRateType,
                                        String startLong,
                                        String endLong,
                                        boolean isTileChart,
                                        int numItemsInChart,
                                        int numChartsPerRow,
                                        String yAxisLabel,
                                        String orderOption)
  {
    if (!getVersion_gte11())
    {
      return;
    }

    String event = m_pageInfo.getServletRequest().getParameter("event");

    if ("sort".equals(event))
    {
      return;
    }

    if ((startLong == null) || (endLong == null))
    {
      initIOConsumerGroupChart(isTileChart);
      return;
    }

    // Unlike the function chart, the start here is not widened by an hour before the cache check
    // or the query.
    if (startLong.equals(m_startLong) && endLong.equals(m_endLong) &&
        !isTileChart && (m_ioConsumerGroupChart != null))
    {
      return;
    }

    try
    {
      initTimeInterval(startLong, endLong);

      HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
      Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(m_connection);
      Enumeration keys = instancesWithIDs.keys();
      Hashtable histValuesTable = new Hashtable();

      Hashtable resultsTable = new Hashtable();
      ArrayList histInstsArray = new ArrayList();

      RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
      Vector instsList = racCustomObj.getSelectedItems();

      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale() );

      String metricCol;

          // Consumer groups have a single column pair, and a rate type other than THROUGHPUT or
          // RATE falls back to megabytes.
          if (ioRateType.equals("THROUGHPUT"))
          {
            metricCol = DbIOConsumerGroup.COL_CG_IO_MEGABYTES;
          }
          else if (ioRateType.equals("RATE"))
          {
            metricCol = DbIOConsumerGroup.COL_CG_IO_REQUESTS;
          }
          else
          {
            metricCol = DbIOConsumerGroup.COL_CG_IO_MEGABYTES;
          };


          // The shared axis peak restarts at 2 on every rebuild, as in the function chart.
          m_maxTotal = new Float(2);

          while (keys.hasMoreElements())
          {
            String instanceName = (String)keys.nextElement();
            Integer instanceID = (Integer)instancesWithIDs.get(instanceName);
            ArrayList result = new ArrayList();

            Vector data = (Vector)ds.getData("RAC_HIST_DETAIL_IO_CONSUMER_GROUP", instanceID,
                                             m_oraInstance.getDbId(),
                                             m_oraInstance.getInstanceNumber(),
                                             m_interval);

            if (data == null)
            {
              initIOConsumerGroupChart(isTileChart);
              return;
            }

            float avg = 0,max = 0,maxTotal = m_maxTotal;

            int cnt = 0;

            ArrayList adaptors  = new ArrayList(270);
            HashSet   consumerGroupSet = new HashSet(15);
            // Groups the samples into adaptors, one per compute time, keyed by consumer group ID.
            // consumerGroupSet collects the group keys seen.
            DBInstanceInitializer.createMetricAdaptors(data, adaptors, DbIOConsumerGroup.COL_CG_CONSUMER_GROUP_ID, consumerGroupSet);

            for(int hist = 0; hist < adaptors.size(); hist++) {
              MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(hist);
              Iterator iter = consumerGroupSet.iterator();
              while (iter.hasNext()) {
                  String key = (String) iter.next();
                  // Only the group equal to ioMetric adds a sample. An instance without that group
                  // ends with an empty series, avg 0 and max 0.
                  if (key.equals(ioMetric)) {
                      Date date = new Date(adaptor.getComputeTime());
                      float value = adaptor.getValue(key,metricCol);
                      Object[] histValues = { instanceName, date, new Float(value) };
                      result.add(histValues);

                      if (value > max)
                      {
                        max = value;
                      }
                      avg += value;
                      cnt ++;
                      }
                  }
              }
            if(cnt > 0)
            {
            avg = avg/cnt;
           }

            m_avg = new Float(avg);
            m_max = new Float(max);

            if (max > maxTotal)
            {
              m_maxTotal = new Float(max);
            }

            if ((instsList == null) || (instsList.size() == 0) ||
                (instsList.contains(instanceName)) ||
                (!isTileChart &&
                 RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
            {
              resultsTable.put(instanceName, result);
            }

            String dest = getRACInstanceDestinationURL(m_pageInfo, getTargetName(), instanceName, null,
                                                       rateType, ioRateType, null, ioMetric, null, null, startLong, endLong);

            Object[] histInstsRow =
            {
              instanceName, new Float(0), m_avg, m_max, dest, instanceID
            };

            histInstsArray.add(histInstsRow);
          } // while

          createInstancesTableDS(histInstsArray, orderOption);

          if (isTileChart)
          {

            if (getUseSVG())
            {
              m_ioCGXML = parseTileDataToXML_1DArray(resultsTable, new StringBuffer(), "ioCG", "tile", yAxisLabel, calculateMaxValue(m_maxTotal));
              m_flexWindowHeightForTileChart = calculateFlexWindowHeightForTileChart(numChartsPerRow, instsList.size());
            }
            else
            {
              Vector vecTileChart = new Vector();

              for (int i=0; i < m_instancesDS.getRowCount(); i++)
              {
                String instanceName = (String)m_instancesDS.getDataAt(i, 0);
  
                if ((instsList == null) ||
                    (instsList.size() == 0) ||
                    instsList.contains(instanceName))
                {
                  String dest = (String)m_instancesDS.getDataAt(i, 4);
                  SimpleChartDataSource simpleChartDS = convertToChart((ArrayList)resultsTable.get(instanceName));
                  TileChartLayoutItem item = new TileChartLayoutItem(instanceName, dest, simpleChartDS);
                  vecTileChart.add(item);
                }
              }
              m_ioConsumerGroupTileChart = TileChartLayout.getTileChart(m_pageInfo, vecTileChart, numChartsPerRow, yAxisLabel, calculateMaxValue(m_maxTotal), false);
            }            
            return;
          }

          ArrayList results = new ArrayList();
          ArrayList mapItemsList = new ArrayList();

          int count = m_instancesDS.getRowCount();
          // The same override as in the function chart: the loop length follows the number of
          // known instances, capped under automatic selection.
          count = instancesWithIDs.size();

          if (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption()) &&
              (racCustomObj.getNumItemsInChart() < count))
          {
            count = racCustomObj.getNumItemsInChart();
          }

          Vector newInstsList = new Vector();

          for (int i=0; i < count; i++)
          {
            String instanceName = (String)m_instancesDS.getDataAt(i, 0);

            if ((instsList == null) ||
                (instsList.size() == 0) ||
                (instsList.contains(instanceName)) ||
                (RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())))
            {
              String dest = (String)m_instancesDS.getDataAt(i, 4);
              mapItemsList.add(new EmChartImageMapItem(instanceName, dest));
              ArrayList result = (ArrayList) resultsTable.get(instanceName);

              for (int j = 0; j < result.size(); j++)
              {
                results.add(result.get(j));
              }
              newInstsList.add(instanceName);
            }
          }

          racCustomObj.setSelectedItems(newInstsList);

          m_ioConsumerGroupChart = convertToChart(results);
          m_ioCGXML = parseDataToXML(results, new StringBuffer(), "ioCG");

          EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapItemsList.size()];

          for (int i=0; i < mapItemsList.size(); i++)
          {
             mapItems[i] = (EmChartImageMapItem) mapItemsList.get(i);
          }

          m_ioConsumerGroupImageMap = new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
    }
    catch (Exception e)
    {
      s_log.error(e,e);
      initIOConsumerGroupChart(isTileChart);
    }

  }
}
