package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.perform.metric.rt.RacGVWaitData;
import oracle.sysman.emo.rac.perform.metric.rt.RacInstsInfo;

import org.apache.log4j.Category;

/**
 * RAC chart data source. Gathers throughput, wait and instance data from the
 * metric history and builds the chart sources, image maps and min/max/average
 * series for the RAC performance pages.
 */
public class RacChartDataSource
{
  private static Category s_log = Category.getInstance("db.rac");
    // rate type
    private String m_rateType; 
    // pageInfo for rac database
    private PageInfo m_pageInfo;
    // metric name
    private String m_racMetricName;
    // RAC database target name and type
    private String m_racTargetName, m_racTargetType;
    // selected instances, used by instance level of throughput drilldown
    private ArrayList m_selInsts = null;
    
    // the instance names
    private ArrayList m_instNames;
    // total number of instance in the rac database
    private int m_totalInsts = 0;
    // active instances when getting metirc data
    private int m_activeInsts = 0;
    // up instances / total instances value, e.g. 2/3
    private String m_currUpInsts = null;   
    
    // for maximum margin
    private int m_lMargin = -1, m_rMargin = -1;
    
    // first and last date time for the metric graph
    private long m_firstTime = -1, m_lastTime = -1;

    private RacInstsInfo m_instsInfo;

    private Locale m_locale;

    private TreeMap  m_maxCpus ;
    private boolean m_hyperThreaded = false;
    
    private void getThruputData(ServletContext context,
                                HttpServletRequest request, 
                                ArrayList names, Hashtable times, 
                                Hashtable values, String rateType,
                                String throughputType)
    {
        Exception ex = null;
        MetricResult rs = null;
        Vector hist = new Vector();
        try
        {
            hist = DBUtil.getMetricHistory(request,
                                           m_racTargetName,
                                           m_racTargetType, 
                                           "RAC_DB_THROUGH_PUT",
                                           null);            
        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getThruputSVGChart", e);
            ex = e;
        }

        // When the history cannot be read, times and values are left unchanged and the caller gets
        // no data, with no exception thrown.
        if (ex != null)
        {
            return;
        }
        try
        {
            int ileng, colSize;
            int jleng = hist.size(); //n time intervals
            for (int j = 0; j < jleng; j++)
            {
              rs = (MetricResult)hist.elementAt(j);
              Object obj = rs.getDataObject();
              
              // The first history entry gives the chart's start time and the last gives its end
              // time, so the history is taken to be in time order.
              if (j == 0)
              {
                m_firstTime = rs.getComputeTime();
              }
              // Instance counts come only from the last interval's data object; if it is not a
              // RacInstsInfo, the counts from any earlier call stay as they were.
              if (j == (hist.size() - 1))
              {
                m_lastTime = rs.getComputeTime();
                if (obj != null && obj instanceof RacInstsInfo)
                {
                    m_instsInfo = (RacInstsInfo)obj;
                    if (m_instsInfo != null)
                    {
                        m_totalInsts = m_instsInfo.getTotalInstNum();
                        m_activeInsts = m_instsInfo.getUpInstNum();
                        // Gives the up/total text, e.g. 2 up of 3 gives "2/3".
                        m_currUpInsts = m_instsInfo.getUpInstNum() + "/"  + m_totalInsts;
                    }
                }
              }
              TypeHeader th = rs.getTypeHdr();
              Vector colH = th.getColTypes();
              colSize = (colH != null ? colH.size():0);
             if (rs != null && rs.getValueRows() != null)
             {
               ileng = rs.getValueRows().size();
               for (int i = 0; i < ileng; i++)
               {
                 ValueRow info = (ValueRow)rs.getValueRows().elementAt(i);
                 String rateName = null;
                 for (int k = 0; k < colSize; k++)
                 {
                   ColType ctype = (ColType)colH.elementAt(k);
                   String colName = ctype.getName();
                   String colValue = info.getValue(k);
                   
                   if ("statName".equals(colName))
                   {
                     // Names containing ":" are skipped, as are names of the other kind: for
                     // "block" throughput count names are dropped, for any other type block names
                     // are dropped. Setting k to colSize ends the column loop, so a skipped row
                     // adds nothing.
                     if (colValue.indexOf(":") != -1 ||
                         (throughputType.equals("block") ? isCount(colValue):isBlock(colValue)))
                     {
                       k = colSize;
                     }
                     else
                       rateName = colValue;
                   }
                   else if ((rateType).equals(colName))
                   {
                     // A value that cannot be read as a number is stored as 0 rather than dropping
                     // the time point, so every series keeps one entry per compute time.
                     float value = 0;
                     try {
                       value = info.getNumValue(k);
                     } catch (Exception e) {
                       if (s_log.isDebugEnabled())
                         s_log.info("## RacChartDataSource: getThroughputSVG, colName is:" + colName + " rateType is:" +
                                      rateType + " ratename is:" + rateName);
                     }
                     
                     // The rate value is stored only when a statName column came before it in the
                     // header; if the rate column comes first, rateName is still null and the
                     // value is lost.
                     if (rateName != null)
                     {
                       // Block rates are divided by 1024 before storing, e.g. 2048 becomes 2.0.
                       if (isBlock(rateName))
                         value = value/1024; //change block to M
                       ArrayList rateTimes = (ArrayList)times.get(rateName);
                       if (rateTimes == null)
                         rateTimes = new ArrayList();
                       // Times are appended to a list, so a rate name met twice at one compute
                       // time gets that time twice, while the value map keeps only the last value
                       // for it.
                       rateTimes.add(new Long(rs.getComputeTime()));
                       times.put(rateName, rateTimes);
                       HashMap rateValues = (HashMap)values.get(rateName);
                       if (rateValues == null)
                         rateValues = new HashMap();                       
                       rateValues.put(new Long(rs.getComputeTime()), new Float(value));
                       values.put(rateName, rateValues);
                     }
                   }
                 }               
               }
             }
            }
        }
        catch (Exception e)
        { 
          RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getThruputSVGChart", e);
          ex = e;
        }
    }

    public SimpleChartDataSource getThruputDetailDataSource()
        throws Exception
    {
        m_instNames = new ArrayList();
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();
        getThruputDetailData(m_pageInfo.getServletContext(),
                m_pageInfo.getServletRequest(),
                m_instNames, times, values, false);
        return getInstsChartDataSource(m_instNames, times, values);
    }

    public RacLinesSVGChart getThruputDetailSVGChart(ServletContext context,
                HttpServletRequest request, RacDB s) throws Exception
    {
        RacLinesSVGChart chart = new RacLinesSVGChart(this,"2" ,s);
        chart.setRateType(m_rateType);
        m_instNames = new ArrayList();
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();
        getThruputDetailData(context, request, m_instNames, times, values, true);
        // Unselected instances are filtered out only when a selection exists and is smaller than
        // the list of names found; otherwise every instance is charted.
        if (m_selInsts != null && m_selInsts.size() != 0 && m_instNames.size() > m_selInsts.size())
        {
            filterUnselInsts(m_instNames, times, values);
        }
        chart.setCNames(m_instNames);
        chart.setXTimes(times);
        chart.setYValues(values);

        s.setThruputDetailsSVGChart(chart);
        // The min/max/avg chart is handed over here, so getThruputDetailData must fill it before
        // this line.
        s.setMinMaxAvgChart(m_thruputDetailSVGChartMinMaxAvgDS);

        m_thruputDetailSVGChartDS = chart;
        return chart;
    }
    private void getThruputDetailData(ServletContext context,
            HttpServletRequest request,
            ArrayList names, Hashtable times,
            Hashtable values, boolean chartTypeSVG) throws Exception
    {
        // The detail series must be filled first, because the min/max/avg pass reads the names,
        // times and values left by this call.
        getThruputDetailData(context, request, names, times, values);
        getThruputDetailMinMaxAvgData(request, names, times, values, chartTypeSVG);
    }
    private void getThruputDetailData(ServletContext context,
            HttpServletRequest request,
            ArrayList names, Hashtable times,
            Hashtable values)
    {
        Exception ex = null;
        MetricResult rs = null;
        Vector hist = new Vector();
        try
        {
            hist = DBUtil.getMetricHistory(request,
                                           m_racTargetName,
                                           m_racTargetType, 
                                           "RAC_DB_THROUGH_PUT",
                                           null);
            
        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getRacThroughputDetailSVGChart", e);
            ex = e;
        }
        if (ex == null)
        {
            try
            {
                int jleng = hist.size(); //n time intervals
                for (int j = 0; j < jleng; j++)
                {
                    rs = (MetricResult)hist.elementAt(j);
                    Object obj = rs.getDataObject();
                    
                    if (j == (hist.size() - 1))
                    {
                        if (obj != null && obj instanceof RacInstsInfo)
                        {
                            m_instsInfo = (RacInstsInfo)obj;
                            if (m_instsInfo != null)
                            {
                                m_totalInsts = m_instsInfo.getTotalInstNum();
                                m_activeInsts = m_instsInfo.getUpInstNum();
                                m_currUpInsts = m_instsInfo.getUpInstNum() + "/"  + m_totalInsts;
                            }
                        }
                    }
                    getDetailData(rs, names, times, values, "statName",  m_rateType, m_racMetricName);
                    
                }
                
            }
            catch(Exception e)
            {
                ex = e;
                RacTargetUtil.logStackTrace(s_log, "ERROR in RacChartDataSource.getThruputDetailSVGChart(): " + e.toString(), e);           
            }
        }
        // The top-N step runs even when the history could not be read, so it must cope with empty
        // names, times and values.
        setTopNList(names, times, values);
        
    }
    private void getThruputDetailMinMaxAvgData(HttpServletRequest request, 
            ArrayList instNames,
            Hashtable instTimes,
            Hashtable instValues,
            boolean chartTypeSVG) throws Exception
    {
        ArrayList minMaxAvgKeys = new ArrayList();
        Hashtable minMaxAvgTimes = new Hashtable();
        Hashtable minMaxAvgValues = new Hashtable();

        String maxLabel = RacTargetUtil.getNLSHosts(request, "MAX");
        String avgLabel = RacTargetUtil.getNLSHosts(request, "AVG");
        String minLabel = RacTargetUtil.getNLSHosts(request, "MIN"); 

        minMaxAvgKeys.add(maxLabel);
        minMaxAvgKeys.add(avgLabel);
        minMaxAvgKeys.add(minLabel);

        // With no instance data, the min/max/avg source still gets its three labels but no times
        // or values, so the page shows an empty chart rather than none.
        if ((instNames == null)  ||
            (instTimes == null)  ||
            (instValues == null) ||
            (instNames.size() == 0) ||
            (instTimes.size() == 0) ||
            (instValues.size() == 0))
        {
            if (chartTypeSVG)
            {
                m_thruputDetailSVGChartMinMaxAvgDS = new RacLinesSVGChart(this, "7");
                m_thruputDetailSVGChartMinMaxAvgDS.setRateType(m_rateType);
                m_thruputDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
                m_thruputDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
                m_thruputDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
            }
            else
            {
                m_thruputDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys, minMaxAvgTimes, minMaxAvgValues);
            }
            return;
        } 
        
        // The time axis is the list stored under the "*ALL*" key; all three series share this one
        // list.
        ArrayList allTimes = (ArrayList)instTimes.get("*ALL*");
        
        minMaxAvgTimes.put(maxLabel,allTimes);
        minMaxAvgTimes.put(avgLabel,allTimes);
        minMaxAvgTimes.put(minLabel,allTimes);

        for (int i=0;i<allTimes.size();i++) 
        {
            Long time = (Long) allTimes.get(i);
            if (time != null) 
            {
                // max starts at 0, so a time with only negative values reports a maximum of 0.
                Float max = new Float(0.0);
                float avg = 0.0f;
                Float min = new Float(0.0);
                
                Float valueForInstanceForTime;
                for (int j=0;j<instNames.size();j++) 
                {
                    String instance = (String)instNames.get(j);
                    if (instance != null)
                    {
                        HashMap valuesForInstance = (HashMap) instValues.get(instance);
                        if (valuesForInstance != null)
                        {
                            valueForInstanceForTime = (Float)valuesForInstance.get(time);
                            if (valueForInstanceForTime != null)
                            {
                                if (valueForInstanceForTime.compareTo(max) > 0)
                                {
                                    max = valueForInstanceForTime;
                                }
                                avg += valueForInstanceForTime.floatValue();
                                // min is set from the first instance in the list, or from any
                                // smaller value. If the first instance has no value at a time, min
                                // starts at 0 and can stay 0.
                                if ((j == 0) || (valueForInstanceForTime.compareTo(min) < 0))
                                {
                                    min = valueForInstanceForTime;       
                                }               
                            } // end if value for instance for time is null
                        } // end if values for instance were null
                    } // end if instance was null
                } // end for each instace
                // The sum is divided by the number of instance names, not by the number of values
                // found, so a missing value counts as 0. For example, values 4 and 6 with a third
                // instance missing give an average of 10/3, about 3.33.
                avg = avg / instNames.size();
                HashMap values = (HashMap) minMaxAvgValues.get(maxLabel);
                if (values == null)
                    values = new HashMap();
                values.put(time,max);
                minMaxAvgValues.put(maxLabel,values);
                values = (HashMap) minMaxAvgValues.get(avgLabel);
                if (values == null)
                    values = new HashMap();
                values.put(time,new Float(avg));
                minMaxAvgValues.put(avgLabel,values);
                values = (HashMap) minMaxAvgValues.get(minLabel);
                if (values == null)
                    values = new HashMap();
                values.put(time,min);
                minMaxAvgValues.put(minLabel,values);
            } // end if time !=null
        } // end for each time

        if (chartTypeSVG)
        {
            m_thruputDetailSVGChartMinMaxAvgDS = new RacLinesSVGChart(this, "7");
            m_thruputDetailSVGChartMinMaxAvgDS.setRateType(m_rateType);
            m_thruputDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
            m_thruputDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
            m_thruputDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
        }
        else
        {
            m_thruputDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys, minMaxAvgTimes, minMaxAvgValues);
        }
    }

    
    RacLinesSVGChart m_thruputDetailSVGChartDS = null;
    public RacLinesSVGChart getThruputDetailSVGChart()
    {
        return m_thruputDetailSVGChartDS;
    }

    RacLinesSVGChart m_thruputDetailSVGChartMinMaxAvgDS = null;
    public RacLinesSVGChart getThruputDetailMinMaxAvgSVGChart()
    {
        return m_thruputDetailSVGChartMinMaxAvgDS;
    }

    SimpleChartDataSource m_thruputDetailChartMinMaxAvgDS = null;
    public SimpleChartDataSource getThruputDetailMinMaxAvgDataSource()
    {
        return m_thruputDetailChartMinMaxAvgDS;
    }

    public EmChartImageMapDataSource getThruputInstImgMapDataSource(ServletContext context,
                   HttpServletRequest request) throws Exception
    {
        // This depends on m_instNames being filled by a throughput detail call earlier; without
        // one this line fails.
        int mapSize = m_instNames.size();
        EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapSize];
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
        String allOthers = rb.getString("ALL_OTHERS");
        for (int i = 0, ileng = m_instNames.size(); i < ileng; i++)
        {
            String instName = (String)m_instNames.get(i);
            // Calculate the destination of the link
            String target = RacTargetUtil.getRacInstTargetName(context,
                                             request, 
                                             m_racTargetName+"_[INST]"+instName,
                                             "oracle_database");
            String url = null;
            // The entry for the "all others" group, which has no matching instance target, gets no
            // link.
            if (instName.equals(target) && target.equals(allOthers))
              url = null;
            else
            {
              String contextPath = "/em";
              url = LinkingUtil.getTopSessionsViewBy(contextPath, target, "oracle_database", 
                                                     m_racMetricName);
            }
            mapItems[i] = new EmChartImageMapItem(instName, url);
        }

        return (new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null));
    }

    public EmChartImageMapDataSource getInstImgMapDataSource(ServletContext context,
                   HttpServletRequest request) throws Exception
    {
        // DB-admin-only users get no instance image map; the caller gets null.
        if (LoginUtil.isDBAdminOnly(context, request)) 
        {
          // No map for a DB-admin-only user
          return null;
        }

        // Get the instance names of this database
        Connection conn = RacTargetUtil.getRepConnection(m_pageInfo);
        Vector comps = RacTargetUtil.getComps(conn, m_racTargetName, m_racTargetType); 

        EmChartImageMapItem[] mapItems = new EmChartImageMapItem[comps.size()];

        for (int i = 0, ileng = comps.size(); i < ileng; i++)
        {
            String targetName = (String)comps.elementAt(i);
        
            // Calculate the destination of the link
            String url = TargetUtil.getTargetDest(context,request,null,targetName, "oracle_database", 
                                                  null, null);
            mapItems[i] = new EmChartImageMapItem(targetName, url);
        }
        return (new EmChartImageMapDataSource((EmChartImageMapItem[][]) null,mapItems,null));
    }

     public EmChartImageMapDataSource getWaitImgMapDataSource(ServletContext context, HttpServletRequest request, String dbVersion) throws Exception
    {
        String services[] = RacGVWaitData.getAllNonDiscardedWaitClasses();
        boolean isGte11 = false;
        boolean version112 = false;
        if ( null !=  dbVersion && 0 != dbVersion.trim().length() )
        {
          // compareVersion returning -1 means "lower", so any other result counts as equal or
          // higher. A null or blank version leaves both flags false, and the list of wait classes
          // for 10 is used.
          isGte11 = -1 != VersionUtil.compareVersion( dbVersion, "11.0" );
          version112 = -1 != VersionUtil.compareVersion( dbVersion, "11.2" );
        }
        if ( !isGte11 )
          services = RacGVWaitData.getAllNonDiscardedWaitClasses_10();

        // service - the first "Service" is needed for the CPU Usage
        // But for 11.2, we have two categories, cpu used and cpu wait.
        int wcLen = services.length+2;
        if ( !version112 )
          wcLen--;

        String services0[] = new String[wcLen];
        services0[0] = "CPU Used";
        if ( version112 )
        {
          services0[1] = "CPU Wait";
          // The names must keep the same order as the series built by getWaitDataSource, so map
          // entries line up with chart areas.
          for (int i=2; i < services0.length; i++)
            services0[i] = services[i-2];
        }
        else
        {
          for (int i=1; i < services0.length; i++)
            services0[i] = services[i-1];
        }

        EmChartImageMapItem[] mapItems = 
          new EmChartImageMapItem[services0.length];
        for(int i=0; i < services0.length; i++)
        {
          Hashtable params = new Hashtable();
          params.put("target", m_racTargetName);
          params.put("type", m_racTargetType);
          params.put("wait", services0[i]);
          params.put("drillDown", "wait");
          params.put("event", "doLoad");
          String url = URLUtil.getURL("/em/console/rac/racPerfDetails", 
                                      params);
          mapItems[i] = new EmChartImageMapItem(services0[i], url);
        }
        return (new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null));
    }

    public SimpleChartDataSource getWaitDataSource(String dbVersion) throws Exception
    {
        ArrayList names = new ArrayList();
        String services[] = RacGVWaitData.getAllNonDiscardedWaitClasses();

        // service - the first "Service" is needed for the CPU Usage
        // But for 11.2, we have two categories, cpu used and cpu wait.
        names.add("CPU Used");
        boolean isGte11 = false;
        boolean version112 = false;
        if ( null !=  dbVersion && 0 != dbVersion.trim().length() )
        {
          isGte11 = -1 != VersionUtil.compareVersion( dbVersion, "11.0" );
          version112 = -1 != VersionUtil.compareVersion( dbVersion, "11.2" );
        }
        if ( !isGte11 )
          services = RacGVWaitData.getAllNonDiscardedWaitClasses_10();
        
        if (version112)
          names.add("CPU Wait");
        for (int i = 0; i < services.length; i++)
        {
            names.add(services[i]);                
        }
        

        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();
        m_maxCpus = new TreeMap();
        boolean includeBg = false;
        // The "includeBg" request parameter counts only for 11.2 and later, and only when its
        // value is "1".
        if ( version112 )
        {
          HttpServletRequest req = m_pageInfo.getServletRequest();
          String includeBackground = req.getParameter("includeBg");
          if("1".equals(includeBackground))
          includeBg = true;
        }
        getWaitsData(m_pageInfo.getServletContext(),
                     m_pageInfo.getServletRequest(),
                     names, times, values, m_maxCpus, includeBg, version112);
        // The stacked source uses the 11.2 layout when "CPU Wait" is among the names, so the chart
        // key must match the name list.
        return getStackedChartDataSource(names, null, times, values,false,
                                          version112? "RAC_WAIT112" : "RAC_WAIT");
    }

    public RacWaitsSVGChart getWaitsSVGChart(ServletContext context,
            HttpServletRequest request,
            RacDB s) throws Exception
    {
        RacWaitsSVGChart chart = new RacWaitsSVGChart(s, this, "1");
        ArrayList names = new ArrayList();
        String services[] = RacGVWaitData.getAllNonDiscardedWaitClasses();

        // service - the first "Service" is needed for the CPU Usage
        // But for 11.2, we have two categories, cpu used and cpu wait.
        names.add("CPU Used");
        // This overload always uses the full list of wait classes with no check for version 10;
        // only "CPU Wait" depends on the version.
        boolean version112 = s.getInstanceVersion_gte112();
        if (version112)
          names.add("CPU Wait");
        for (int i = 0; i < services.length; i++)
        {
            names.add(services[i]);                
        }
        

        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();
        m_maxCpus = new TreeMap();
        getWaitsData(context, request, names, times, values,
                     m_maxCpus, s.getIncludeBackground(), version112);
        // keep the icons from original chart
        if (s.getWaitsSVGChart() != null)
        {
           chart.setIconURLs(s.getWaitsSVGChart().getIconURLs());
           chart.setIconPositions((Long [])s.getWaitsSVGChart().getIconPositions());
        }
        
        s.m_waitsChart = chart;        
        s.m_firstTimestamp = m_firstTime;
        s.m_lastTimestamp = m_lastTime;
        // The hyper-threading flag is copied only for 11 and later; for earlier versions s keeps
        // its old value.
        if(s.getInstanceVersion_gte11())
         s.m_hyperThreaded = m_hyperThreaded;

        chart.setCNames(names);
        chart.setXTimes(times);
        chart.setYValues(values);
        // The y-axis maximum comes from the CPU counts that getWaitsData put into m_maxCpus on the
        // line above.
        chart.setMaxValue(getMaxCpu());

        // keep the widest left and right margins seen so far
        if (m_lMargin < chart.getMaxLeftMargin())
          m_lMargin = chart.getMaxLeftMargin();
        if (m_rMargin < chart.getMaxRightMargin())
          m_rMargin = chart.getMaxRightMargin();
        
        return chart;
    }

    public RacWaitsSVGChart getWaitsSVGChart(HttpServletRequest request, EMConnection conn) 
    {        
        RacWaitsSVGChart chart = new RacWaitsSVGChart(new RacDB(), this, "1");
        ArrayList names = new ArrayList();
        String services[] = RacGVWaitData.getAllNonDiscardedWaitClasses();

        // service - the first "Service" is needed for the CPU Usage
        // But for 11.2, we have two categories, cpu used and cpu wait.
        names.add("CPU Used");
        boolean version112 = (-1 != VersionUtil.compareVersion(conn.getDBVersion(), "11.2.0.2"));
        if (version112)
          names.add("CPU Wait");
        for (int i = 0; i < services.length; i++)
        {
            names.add(services[i]);                
        }
        

        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();
        m_maxCpus = new TreeMap();
        // Background waits are always included here, and no servlet context is passed on.
        getWaitsData(null, request, names, times, values, m_maxCpus, true, version112);
        chart.setCNames(names);
        chart.setXTimes(times);
        chart.setYValues(values);

        return chart;
    }

}
