package oracle.sysman.db.rac.util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.perform.metric.rt.RacInstsInfo;
import oracle.sysman.emo.rac.perform.metric.rt.RacPQ;

import org.apache.log4j.Category;

public class RacChartDataSource 
{
   private static Category s_log = Category.getInstance("db.rac");

   private String m_rateType = null;
   private String m_ioRateType = null;

   private PageInfo m_pageInfo = null;
   private String m_drillDown = null;

   private String m_racMetricName = null;
   private String m_racTargetName = null;
   private String m_racTargetType = null;
   // IO data point
   private ArrayList m_instNames = null;
   private int m_totalInsts = 0;
   private int m_activeInsts = 0;
   private String m_currUpInsts = null;
   private long m_firstTime = -1;
   private long m_lastTime = -1;
   private RacInstsInfo m_instsInfo = null;
   private Locale m_locale;


   // IO detail data
   private void getIODetailData(ServletContext context, HttpServletRequest request, 
      ArrayList names, Hashtable times, Hashtable values, boolean chartTypeSVG) throws Exception
   {
       // Per-instance data must be filled first, since the min/max/avg pass reads those same
       // tables.
       getIODetailData(context, request, names, times, values);

       getIODetailMinMaxAvgData(request, names, times, values, chartTypeSVG);
   }
   
   private void getIODetailData(ServletContext context, HttpServletRequest request, ArrayList names, 
         Hashtable times, Hashtable values)
   {
      Exception ex = null;
      MetricResult rs = null;
      Vector hist = new Vector();
      try
      {
         // Defaults to latency drilldown; the default is stored in the field and so holds for
         // later calls too.
         if(m_drillDown==null)
         {
            m_drillDown = "ioLatency";
         }
         
         // The three function/type views read RAC_IO_FUNCTION; any other drilldown reads
         // RAC_IO_CG.
         if(m_drillDown.equals("ioLatency") || 
            m_drillDown.equals("ioFunction") ||
            m_drillDown.equals("ioType"))
         {
            hist = DBUtil.getMetricHistory(request, m_racTargetName, 
               m_racTargetType, "RAC_IO_FUNCTION", null);
         }
         else
         {
            hist = DBUtil.getMetricHistory(request, m_racTargetName, 
               m_racTargetType, "RAC_IO_CG", null);
         }
      }
      catch(Exception e)
      {
         // A failed fetch is logged and leaves the outputs empty; it is not rethrown.
         RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getRacIODetailData", e);
         ex = e;
      }

      // only when the metric data could be retrieved
      if(ex==null)
      {
         try
         {
            int  jleng = hist.size();

            for (int j=0; j<jleng; j++)
            {
               rs = (MetricResult)hist.elementAt(j);
                               
               Object obj = rs.getDataObject();
               // Instance counts come only from the last history entry, taken as the newest
               // sample.
               if(j==(hist.size()-1) && obj!=null)
               {
                  if (obj instanceof RacInstsInfo)
                  {
                     m_instsInfo = (RacInstsInfo) obj;
                     if (m_instsInfo != null)
                     {
                        m_totalInsts = m_instsInfo.getTotalInstNum();
                        m_activeInsts = m_instsInfo.getUpInstNum();
                        m_currUpInsts = m_instsInfo.getUpInstNum() + "/" + m_totalInsts;
                     }
                  }
               }

               String metricName = m_racMetricName;
               if(m_drillDown.equals("ioFunction"))
               {
                  // Any rate type other than "THROUGHPUT" falls to the request-count column.
                  if(m_ioRateType.equals("THROUGHPUT"))
                  {
                     metricName = metricName + "_COL_BYTES_SUM";
                  }
                  else
                  {
                     metricName = metricName + "_COL_REQS_SUM";
                  }
               }
               else if(m_drillDown.equals("ioType"))
               {
                  // The metric name is compared with localized labels, so it must be given in the
                  // same locale as m_locale; an unmatched name or rate type keeps m_racMetricName
                  // unchanged.
                  ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),m_locale);   
                  if(m_ioRateType.equals("THROUGHPUT"))
                  {
                     if(m_racMetricName.equals(rb.getString("SMALL_READS"))){
                        metricName = "SmallReadBytes";
                     }else if(m_racMetricName.equals(rb.getString("LARGE_READS"))){
                        metricName = "LargeReadBytes";
                     }else if(m_racMetricName.equals(rb.getString("SMALL_WRITES"))){
                        metricName = "SmallWriteBytes";
                     }else if(m_racMetricName.equals(rb.getString("LARGE_WRITES"))){
                        metricName = "LargeWriteBytes";
                     }
                  }
                  else if(m_ioRateType.equals("RATE"))
                  {
                     if(m_racMetricName.equals(rb.getString("SMALL_READS"))){
                        metricName = "SmallReadReqs";
                     }else if(m_racMetricName.equals(rb.getString("LARGE_READS"))){
                        metricName = "LargeReadReqs";
                     }else if(m_racMetricName.equals(rb.getString("SMALL_WRITES"))){
                        metricName = "SmallWriteReqs";
                     }else if(m_racMetricName.equals(rb.getString("LARGE_WRITES"))){
                        metricName = "LargeWriteReqs";
                     }
                  }
               }

               getDetailData(rs, names, times, values, "ioName", 
                  "ioValue", metricName);
            }
         }
         catch(Exception e)
         {
            ex = e;
            RacTargetUtil.logStackTrace(s_log, "ERROR in RacChartDataSource.getIODetailData(): " + e.toString(), e);
         }
      }

      // Runs even when fetching or parsing failed, so it acts on whatever data was gathered up to
      // that point.
      setTopNList(names, times, values);
   }

   private void getIODetailMinMaxAvgData(HttpServletRequest request, 
                                         ArrayList instNames, 
                                         Hashtable instTimes,
                                         Hashtable instValues,
                                         boolean chartTypeSVG) throws Exception 
   {
       ArrayList minMaxAvgKeys = new ArrayList();
       Hashtable minMaxAvgTimes = new Hashtable();
       Hashtable minMaxAvgValues = new Hashtable();
       
       String maxLabel = RacTargetUtil.getNLSHosts(request, 
                                                       "MAX");
       String avgLabel = RacTargetUtil.getNLSHosts(request, 
                                                       "AVG");
       String minLabel = RacTargetUtil.getNLSHosts(request, 
                                                       "MIN");

       // The order here (max, avg, min) is the series order handed to the chart.
       minMaxAvgKeys.add(maxLabel);
       minMaxAvgKeys.add(avgLabel);
       minMaxAvgKeys.add(minLabel);
       
       // no instance data: build an empty chart and stop
       if (instNames == null || 
           instTimes == null || 
           instValues == null || 
           instNames.size() == 0 || 
           instTimes.size() == 0 || 
           instValues.size() == 0) {
           if (chartTypeSVG) {
               // Built only for the chart type asked for; the other field keeps whatever an
               // earlier call left there.
               m_ioDetailSVGChartMinMaxAvgDS = 
                   new RacIOSVGChart(this, "4", m_drillDown, m_rateType, m_ioRateType);
               m_ioDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
               m_ioDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
               m_ioDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
           } else {
               m_ioDetailChartMinMaxAvgDS = 
                   getChartDataSource(minMaxAvgKeys, minMaxAvgTimes, minMaxAvgValues);
           }
           return;
       }
       
       // The shared time axis is read from the "*ALL*" entry; per-instance time lists are not
       // used, so a time known only to one instance is never charted.
       ArrayList allTimes = (ArrayList) instTimes.get("*ALL*");
       if (allTimes == null) allTimes = new ArrayList();

       // All three series share the same time list object; changing it through one key changes the
       // others.
       minMaxAvgTimes.put(maxLabel, allTimes);
       minMaxAvgTimes.put(avgLabel, allTimes);
       minMaxAvgTimes.put(minLabel, allTimes);
       
       for (int i=0; i<allTimes.size(); i++) {
           Long time = (Long) allTimes.get(i);
           if (time!=null) {
               Float max = new Float(0.0f);
               float avg = 0.0f;
               Float min = new Float(0.0f);
               
               for (int j=0; j<instNames.size(); j++) {
                   String instance = (String) instNames.get(j);
                   if (instance!=null) {
                       HashMap valuesForInstance = (HashMap) instValues.get(instance);
                       if (valuesForInstance!=null) {
                           Float valueForInstanceForTime = 
                               (Float) valuesForInstance.get(time);
                           if (valueForInstanceForTime!=null) {
                               // Compared with the running max, which starts at 0, so an
                               // all-negative set of values still charts a max of 0.
                               if (valueForInstanceForTime.compareTo(max)>0) max = valueForInstanceForTime;
                               avg += valueForInstanceForTime.floatValue();
                               // The first instance (j==0) seeds min so it is not stuck at the 0
                               // start value; if the first instance has no value at this time, min
                               // stays 0 unless a later value is below 0.
                               if (j==0 || valueForInstanceForTime.compareTo(min)<0) min = valueForInstanceForTime;
                           }
                       }
                   }
               }

               // Divides by every listed instance, not by those that had a value at this time, so
               // a missing value counts as 0. Example: values 4 and 8 with a third instance absent
               // give 12/3 = 4, not 6.
               avg = avg/(float)instNames.size();

               HashMap values = (HashMap) minMaxAvgValues.get(maxLabel);
               if (values==null) values = new HashMap();
               values.put(time, max);
               minMaxAvgValues.put(maxLabel, values);
               
               values = (HashMap) minMaxAvgValues.get(avgLabel);
               if (values==null) values = new HashMap();
               values.put(time, new Float(avg));
               minMaxAvgValues.put(avgLabel, values);
               
               values = (HashMap) minMaxAvgValues.get(minLabel);
               if (values==null) values = new HashMap();
               values.put(time, min);
               minMaxAvgValues.put(minLabel, values);
           }
       }
       
       if (chartTypeSVG) {
           m_ioDetailSVGChartMinMaxAvgDS = new RacIOSVGChart(this, "4", m_drillDown, m_rateType, m_ioRateType);
           m_ioDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
           m_ioDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
           m_ioDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
       } else {
           m_ioDetailChartMinMaxAvgDS = 
               getChartDataSource(minMaxAvgKeys, minMaxAvgTimes, minMaxAvgValues);
       }
   }
   
   RacIOSVGChart m_ioDetailSVGChartMinMaxAvgDS = null;
   public RacIOSVGChart getIoDetailsMinMaxAvgSVGChart()
   {
       return m_ioDetailSVGChartMinMaxAvgDS;
   }
   SimpleChartDataSource m_ioDetailChartMinMaxAvgDS = null;

   public SimpleChartDataSource getIODetailMinMaxAvgDataSource()
   {
       return m_ioDetailChartMinMaxAvgDS;
   }


   //to get detail data instance level drilldown
   public EmChartImageMapDataSource getIOInstImgMapDataSource(ServletContext context, HttpServletRequest request, String rateType) throws Exception
   {
      // Expects m_instNames to be set before this is called; the map has one item per instance in
      // that order.
      int mapSize = m_instNames.size();
      EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapSize];
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
      String allOthers = rb.getString("ALL_OTHERS");
      int ileng = m_instNames.size();
      for(int i=0; i<ileng; i++)
      {
         String instName = (String)m_instNames.get(i);
         String target = RacTargetUtil.getRacInstTargetName(context, request, 
            m_racTargetName + "_[INST]" + instName, "oracle_database");
         String url = null;
         // Only the "all others" bucket, whose name comes back unchanged as the target, gets no
         // drilldown link.
         if(instName.equals(target) && target.equals(allOthers))
         {
            url = null;
         }
         else
         {
            String contextPath = "/em";
            url = LinkingUtil.getIoDrilldownRealtimeURL(contextPath, target, "oracle_database", m_racMetricName, rateType);
         }
         mapItems[i] = new EmChartImageMapItem(instName, url);
      }
      return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
   }


   public EmChartImageMapDataSource getPQSerialParallelImgMapDataSource(
      ServletContext context, HttpServletRequest request) throws Exception
   {       
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
      String[] names = new String[2];
      names[0] = rb.getString("ACTIVE_PARALLEL_SESSIONS");
      names[1] = rb.getString("ACTIVE_SERIAL_SESSIONS");
      return getPQImgMapDataSource(names, context, request);
   }

   public EmChartImageMapDataSource getPQQCSlaveImgMapDataSource(
      ServletContext context, HttpServletRequest request) throws Exception
   {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
      String[] names = new String[2];
      names[0] = rb.getString("PARALLEL_SLAVES");
      names[1] = rb.getString("PARALLEL_QC");
      return getPQImgMapDataSource(names, context, request);
   }

   public EmChartImageMapDataSource getPQDdlDmlImgMapDataSource(
      ServletContext context, HttpServletRequest request) throws Exception
   {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
      String[] names = new String[3];
      names[0] = rb.getString("DDL_PARALLELIZED");
      names[1] = rb.getString("DML_PARALLELIZED");
      names[2] = rb.getString("QUERIES_PARALLELIZED");
      return getPQImgMapDataSource(names, context, request);
   }

   public EmChartImageMapDataSource getPQDowngradesImgMapDataSource(
      ServletContext context, HttpServletRequest request) throws Exception
   {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);         
      String[] names = new String[6];
      names[0] = rb.getString("DOWNGRADED_0");
      names[1] = rb.getString("DOWNGRADED_25");
      names[2] = rb.getString("DOWNGRADED_50");
      names[3] = rb.getString("DOWNGRADED_75");
      names[4] = rb.getString("DOWNGRADED_100");
      names[5] = rb.getString("SERIALIZED");
      return getPQImgMapDataSource(names, context, request);
   }

   public EmChartImageMapDataSource getPQImgMapDataSource(String[] names,
            ServletContext context, HttpServletRequest request) throws Exception
   {
      // One map item per name, in the given order, so the order must match the bars of the
      // matching chart.
      EmChartImageMapItem[] mapItems = new EmChartImageMapItem[names.length];
      for (int i = 0; i < names.length; i++)
      {
         Hashtable params = new Hashtable();
         params.put("target", m_racTargetName);
         params.put("type", m_racTargetType);
         params.put("drillDown", "pq");
         params.put("pq", names[i]);
         params.put("event", "doLoad");
         // Each link reloads the details page with the chosen PQ series selected.
         String url = URLUtil.getURL("/em/console/rac/racPerfDetails", params);
         mapItems[i] = new EmChartImageMapItem(names[i], url);
      }
      return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
   }

   // get PQ details data
   public SimpleChartDataSource getPQSerialParallelDataSource() throws Exception
   {
      ArrayList names = new ArrayList();
      // Ids are listed in reverse order relative to their legend strings below; names and legends
      // must stay keyed by the same id.
      names.add(RacPQ.PQ_METRIC_ID[1].toString());
      names.add(RacPQ.PQ_METRIC_ID[0].toString());
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
      Hashtable legends = new Hashtable();
      legends.put(RacPQ.PQ_METRIC_ID[1].toString(), 
         rb.getString("ACTIVE_PARALLEL_SESSIONS"));
      legends.put(RacPQ.PQ_METRIC_ID[0].toString(), 
         rb.getString("ACTIVE_SERIAL_SESSIONS"));

      return getPQDataSource(names, legends);
   }

   public SimpleChartDataSource getPQQCSlaveDataSource() throws Exception
   {
      ArrayList names = new ArrayList();
      names.add(RacPQ.PQ_METRIC_ID[3].toString());
      names.add(RacPQ.PQ_METRIC_ID[2].toString());
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
      Hashtable legends = new Hashtable();
      legends.put(RacPQ.PQ_METRIC_ID[3].toString(), 
         rb.getString("PARALLEL_SLAVES"));
      legends.put(RacPQ.PQ_METRIC_ID[2].toString(), 
         rb.getString("PARALLEL_QC"));

      return getPQDataSource(names, legends);
   }

   public SimpleChartDataSource getPQDdlDmlDataSource() throws Exception
   {
      ArrayList names = new ArrayList();
      names.add(RacPQ.PQ_METRIC_ID[4].toString());
      names.add(RacPQ.PQ_METRIC_ID[5].toString());
      names.add(RacPQ.PQ_METRIC_ID[6].toString());
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
      Hashtable legends = new Hashtable();
      legends.put(RacPQ.PQ_METRIC_ID[4].toString(), 
         rb.getString("DDL_PARALLELIZED"));
      legends.put(RacPQ.PQ_METRIC_ID[5].toString(), 
         rb.getString("DML_PARALLELIZED"));
      legends.put(RacPQ.PQ_METRIC_ID[6].toString(), 
         rb.getString("QUERIES_PARALLELIZED"));

      return getPQDataSource(names, legends);
   }

   public SimpleChartDataSource getPQDowngradesDataSource() throws Exception
   {
      ArrayList names = new ArrayList();
      // The six downgrade ids are taken from 12 down to 7, so the series run from 0% downgraded to
      // serialized.
      names.add(RacPQ.PQ_METRIC_ID[12].toString());
      names.add(RacPQ.PQ_METRIC_ID[11].toString());
      names.add(RacPQ.PQ_METRIC_ID[10].toString());
      names.add(RacPQ.PQ_METRIC_ID[9].toString());
      names.add(RacPQ.PQ_METRIC_ID[8].toString());
      names.add(RacPQ.PQ_METRIC_ID[7].toString());
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
      Hashtable legends = new Hashtable();
      legends.put(RacPQ.PQ_METRIC_ID[12].toString(), rb.getString("DOWNGRADED_0"));
      legends.put(RacPQ.PQ_METRIC_ID[11].toString(), rb.getString("DOWNGRADED_25"));
      legends.put(RacPQ.PQ_METRIC_ID[10].toString(), rb.getString("DOWNGRADED_50"));
      legends.put(RacPQ.PQ_METRIC_ID[9].toString(), rb.getString("DOWNGRADED_75"));
      legends.put(RacPQ.PQ_METRIC_ID[8].toString(), rb.getString("DOWNGRADED_100"));
      legends.put(RacPQ.PQ_METRIC_ID[7].toString(), rb.getString("SERIALIZED"));

      return getPQDataSource(names, legends);
   }

   public SimpleChartDataSource getPQDataSource(ArrayList names, Hashtable legends) throws Exception
   {
      Hashtable times = new Hashtable();
      Hashtable values = new Hashtable();
      getPQData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), 
         names, legends, times, values);
      return getChartDataSource(names, legends, times, values);
   }

   private void getPQData(ServletContext context, HttpServletRequest request, ArrayList names, 
         Hashtable legends, Hashtable times, Hashtable values)
   {
      Exception ex = null;
      MetricResult rs = null;
      Vector hist = new Vector();

      int pointsCount = 0;

      try
      {
         hist = DBUtil.getMetricHistory(request, m_racTargetName, 
            m_racTargetType, "RAC_PQ", null);
      }
      catch(Exception e)
      {
         RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getPQData", e);
         ex = e;
      }

      // only when the metric data could be retrieved
      if(ex==null)
      {
         try
         {
            int ileng = hist.size();

            for (int i=0; i<ileng; i++)
            {
               rs = (MetricResult)hist.elementAt(i);
                               
               Object obj = rs.getDataObject();
               // The first and last entries set the time span; with empty history both keep their
               // previous values (initially -1).
               if (i==0)
                  m_firstTime = rs.getComputeTime();
               // The last entry both marks the end time and supplies instance counts; the division
               // above uses m_activeInsts as it stands when each row is read, so rows of earlier
               // entries use counts from an earlier call, or 0.
               if(i==(hist.size()-1))
               {
                  m_lastTime = rs.getComputeTime();

                  if (obj!=null)
                  {
                     if (obj instanceof RacInstsInfo)
                     {
                        m_instsInfo = (RacInstsInfo) obj;
                        if (m_instsInfo != null)
                        {
                           m_totalInsts = m_instsInfo.getTotalInstNum();
                           m_activeInsts = m_instsInfo.getUpInstNum();
                           m_currUpInsts = m_instsInfo.getUpInstNum() + "/" + m_totalInsts;
                        }
                     }
                  }
               }

               TypeHeader th = rs.getTypeHdr();
               Vector colH = th.getColTypes(); 
               // A result with no column header yields no values for its rows.
               int colSize = colH!=null?colH.size():0;
               Vector valueRows = rs.getValueRows();
               int kleng = valueRows.size();
               for (int k=0; k<kleng; k++)
               {
                  ValueRow info = (ValueRow)valueRows.elementAt(k);
                  // get pq metric name and data by column
                  String pqName = null;
                  for (int j=0; j<colSize; j++)
                  {
                     ColType ctype = (ColType)colH.elementAt(j);
                     String colName = ctype.getName();
                     String colValue = info.getValue(j);
                     if ("pqName".equals(colName))
                     {
                        // Names holding ":" are skipped, and pqName then stays null, so the
                        // matching pqValue column is ignored.
                        if (colValue.indexOf(":")==-1)
                           pqName = colValue;
                     }
                     else if ("pqValue".equals(colName) && (pqName!=null))
                     {
                        float value = 0;
                        try {
                           value = info.getNumValue(j);
                           // Metric "2144" is divided by the number of up instances to give a
                           // per-instance figure; with no up instances, or before the counts are
                           // set, the raw value is kept.
                           if ("2144".equals(pqName) && m_activeInsts!=0)
                              value = value/m_activeInsts;
                        } catch (Exception e) {
                           RacTargetUtil.logStackTrace(s_log, "", e);
                        }

                        if(pqName!=null)
                        {
                           ArrayList pqTimes = (ArrayList)times.get(pqName);
                           if(pqTimes==null)
                              pqTimes = new ArrayList();
                           pqTimes.add(new Long(rs.getComputeTime()));
                           times.put(pqName, pqTimes);

                           HashMap pqValues = (HashMap)values.get(pqName);
                           if(pqValues==null)
                              pqValues = new HashMap();
                           // Keyed by compute time, so a second row with the same name and time
                           // replaces the value while the times list still gets a duplicate entry.
                           pqValues.put(new Long(rs.getComputeTime()), new Float(value));
                           values.put(pqName, pqValues);
                        }
                     }
                  }
               }
            }
         }
         catch(Exception e)
         {
            // Parse errors are logged only at debug level and the partly filled tables are still
            // used.
            if(s_log.isDebugEnabled())
            {
               s_log.debug(e, e);
            }
            ex = e;
         }
      } // if no exception
   }
}
