package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.chart.EMDChartTarget;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Builds host and cluster chart data sources and image maps for RAC targets.
 */
public class RacChartDataSource 
{
    /**
     * Shared by every instance; debug output goes to the "db.rac" category.
     */
    private static Category s_log = Category.getInstance("db.rac");
    public static final String       UNKNOWN = "Unknown";
    
    private String m_clusterName;
    private String m_clusterType;
    private Vector m_hosts = null, m_insts = null;
    private String m_hostMetricName;
    private String[] m_hostMetricColumns;

    private String[] m_racMetricNames;
    private String m_rateType;
    private String m_ioRateType;
    private PageInfo m_pageInfo = null;
    
    private String m_drillDown;
    private String m_racMetricName;
    private String m_racTargetName = null;
    private String m_racTargetType = null;
    private ArrayList m_selInsts = null;
    private int m_hChart = 0;
    private Locale m_locale;
    private String m_event = null;
    private double m_maxValue = -1.0;
    private Vector m_filteredHosts = null; //hosts of the top N instances, corresponding to rac_database
    /**
     * Filled by getClusterLoadData in the ClusterGeneric paths and replaced with a fresh table on
     * each of those calls, so values never carry over from an earlier request.
     */
    private Hashtable m_resultsTableForAllMetric = new Hashtable();  //Hashtable : [MetricName:Hashtable[HostName:Value]]
    private Hashtable m_allMetricsTimes = new Hashtable(); // Hashtable : [HostName : times]
    /**
     * Maps a display host name to the raw host name the load data is keyed by. When a lookup
     * fails, the matching loops in getHostsDataSource and getHostsSVGChart add entries here, so
     * the table grows across calls.
     */
    private TreeMap m_hostNameBinding = new TreeMap();//loadProfile is coming with rawHostName, so we binding with the displayname.
    private String m_hostNamesStr = null;
    private boolean m_isRepDown        = false;

    private short m_clusterLoadMetricTimeoutCount = 0;


    /**
     * Host chart source built from a host list, a metric name and its columns. No RAC target name
     * or type is set, so getHostsImgMapDataSource never resolves instance names to host targets
     * for this instance.
     */
    public RacChartDataSource(Vector hosts, String metricName, String[] colNames, PageInfo pageInfo)
    {
        m_hosts = hosts;
        m_hostMetricName = metricName;
        m_hostMetricColumns = colNames;
        m_pageInfo = pageInfo;
    }

    public RacChartDataSource(String servername, String servertype, Vector hosts,String metricName,String[] colNames, PageInfo pageInfo) 
    {
        m_racTargetName = servername;
        m_racTargetType = servertype;
        m_hosts = hosts;
        m_hostMetricName = metricName;
        m_hostMetricColumns = colNames;
        m_pageInfo = pageInfo;
    }
    
    /**
     * This variant brings its own display-to-raw host name binding. The parameter named
     * m_isRepDown hides the field, so "this." is needed to store it.
     */
    public RacChartDataSource(String servername, String servertype, Vector hosts,String metricName,String[] colNames, String hostNamesStr, TreeMap tgtNameTohostNamebind, PageInfo pageInfo, boolean m_isRepDown) 
    {
        m_racTargetName = servername;
        m_racTargetType = servertype;
        m_hosts = hosts;
        m_hostNamesStr = hostNamesStr;
        m_hostNameBinding = tgtNameTohostNamebind;
        m_hostMetricName = metricName;
        m_hostMetricColumns = colNames;
        m_pageInfo = pageInfo;
        this.m_isRepDown = m_isRepDown;
        m_clusterLoadMetricTimeoutCount = 0;
        s_log.debug("racchart ds creation hostnames:" + m_hostNamesStr);
    }
    /**
     * Instance-only variant. m_hosts stays null, so the host data methods that size m_hosts would
     * throw NullPointerException on this instance.
     */
    public RacChartDataSource(Vector insts, PageInfo pageInfo) 
    {
        m_insts = insts;
        m_pageInfo = pageInfo;
    }

    public RacChartDataSource(String servername, String servertype, String[] metricNames, String rateType, PageInfo pageInfo)
    {
        m_racTargetName = servername;
        m_racTargetType = servertype;
        m_racMetricNames = metricNames;
        m_rateType = rateType;
        m_pageInfo = pageInfo;
    }
    
    public RacChartDataSource(String servername, String servertype, String metricName, String rateType, PageInfo pageInfo)
    {
        m_racTargetName = servername;
        m_racTargetType = servertype;
        m_racMetricName = metricName;
        m_rateType = rateType;
        m_pageInfo = pageInfo;
    }

    public RacChartDataSource(String servername, String servertype, String drillDown, String metricName, String rateType, String ioRateType, PageInfo pageInfo) 
    {
        m_racTargetName = servername;
        m_racTargetType = servertype;
        m_drillDown = drillDown;
        m_racMetricName = metricName;
        m_rateType = rateType;
        m_ioRateType = ioRateType;
        m_pageInfo = pageInfo;
    }
    
    public RacChartDataSource(String servername, String servertype, String metricName, PageInfo pageInfo) 
    {
        m_racTargetName = servername;
        m_racTargetType = servertype;
        m_racMetricName = metricName;
        m_pageInfo = pageInfo;
    }

    public RacChartDataSource(String servername, String servertype, String metricName, PageInfo pageInfo, String event) 
    {
        m_racTargetName = servername;
        m_racTargetType = servertype;
        m_racMetricName = metricName;
        m_pageInfo = pageInfo;
        m_event = event;
    }
    
    public RacChartDataSource(String servername, String servertype, PageInfo pageInfo) 
    {
        m_racTargetName = servername;
        m_racTargetType = servertype;
        m_pageInfo = pageInfo;
    }

    public PageInfo getPageInfo() 
    {
		return m_pageInfo;
	}

	public void setPageInfo(PageInfo info) 
	{
		m_pageInfo = info;
	}
	
	public String getRacTargetName() 
	{
        return m_racTargetName;
    }

    public String getRacTargetType() 
    {
        return m_racTargetType;
    }

    /**
     * Cached after the first successful build. A null connection returns null and caches nothing,
     * so a later call tries again.
     */
    private EMDChartTarget m_emdTargets[] = null;
    public EMDChartTarget[] getEmdTargets() throws Exception
    {
        if(m_emdTargets != null)
            return m_emdTargets;
        
        Connection connection = RacTargetUtil.getRepConnection(m_pageInfo);
        if(connection == null)
            return null;

        // m_clusterName and m_clusterType are never set by any constructor shown, so they reach
        // RacTargetUtil as null unless something else assigns them.
        Vector comps = RacTargetUtil.getComps(connection, m_clusterName, m_clusterType);
        m_emdTargets = new EMDChartTarget[comps.size()];
        String type = RacTargetUtil.getCompType(m_clusterType);
        int ileng = comps.size();
        for(int i = 0; i < ileng; i++)
        {
            String target = (String)comps.elementAt(i);
            String url = ClusterUtil.getEMDFromRep(connection, target, type);
            m_emdTargets[i] = new EMDChartTarget(target, type, url, true);
        }
        return m_emdTargets;
    }

    /**
     * Builds one image-map item per host, in list order. A null host list gives null rather than
     * an empty map.
     */
    public EmChartImageMapDataSource getHostsImgMapDataSource(ServletContext servletcontext, HttpServletRequest request, Vector hosts) throws Exception                                         
    {
        if(hosts == null) return null;
        
        // m_locale is never assigned in this class, so the bundle lookup gets a null locale unless
        // it is set elsewhere.
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
        String allOthers = rb.getString("ALL_OTHERS");

        EmChartImageMapItem mapitems[] = new EmChartImageMapItem[hosts.size()];
        int ileng = hosts.size();
        for(int i = 0; i < ileng; i++)
        {
            String hostName = (String)hosts.elementAt(i);
            String targetName = hostName;
            // For rac_database, each entry is an instance label. The part in brackets is resolved
            // to the host target that the link should open.
            if (this.getRacTargetType() != null && this.getRacTargetType().equals("rac_database"))
            {
                targetName = RacTargetUtil.getHostTargetFromInstName(servletcontext, request, this.getRacTargetName(), this.getRacTargetType(), RacTargetUtil.getInBracket(hostName));
            }
            String url = null;           
            // No link for the aggregated "all others" entry, since it is not a real host. No link
            // at all while the repository is reported down. && binds tighter than ||, so the
            // repository flag alone is enough to suppress every link.
            if (hostName.equals(targetName) && targetName.equals(allOthers) || "true".equals(request.getParameter("isRepDown")))
            {
                url = null;
            }
            else
            {
                String pageName = "./monitoring/hostSummary";
                Hashtable properties = new Hashtable(), events = new Hashtable();
                properties.put("pageType", "current");
                properties.put("target", targetName);
                properties.put("type", "host");
                url = "/em/console/" +  PageUtil.getDestination(pageName,properties,events);
            }
            mapitems[i] = new EmChartImageMapItem(hostName, url);
        }

        return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapitems, null);
    }


    public void setHChart(int hChart)
    {
        m_hChart = hChart;
    }

    public int getHChart()
    {
        return m_hChart;
    }
    /**
     * Uses the hosts kept by the last getHostsDataSourceByMetric call. Before any such call
     * m_filteredHosts is null, so this returns null.
     */
    public EmChartImageMapDataSource getHostImgMapDataSource(ServletContext servletcontext, HttpServletRequest request) throws Exception
    {
        return this.getHostsImgMapDataSource(servletcontext, request, m_filteredHosts);         
    }

    /**
     * Returns a table of chart data sources keyed by metric column. In the ClusterGeneric case,
     * each column's entry is overwritten on every host iteration, so only the last host's
     * single-host chart is kept per column.
     */
    public Hashtable getHostsDataSource() throws Exception
    { 
        ArrayList names = new ArrayList();
        int ileng = m_hosts.size();
        for(int i = 0; i < ileng; i++)
        {
            names.add((String)m_hosts.elementAt(i));
        }
        
        Hashtable resultsTable = new Hashtable();
        Hashtable times = null;
        Hashtable values = null;
        Hashtable charts = new Hashtable();
        
        // ClusterGeneric loads all columns in one call, keyed by raw host name. Display names must
        // then be matched to those raw keys.
        if("ClusterGeneric".equals(m_hostMetricName))
        {
            m_allMetricsTimes = new Hashtable();
            // Get the cluster load for all hosts
            m_resultsTableForAllMetric = new Hashtable(); 
            getClusterLoadData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), m_allMetricsTimes, m_resultsTableForAllMetric, m_hostMetricColumns);
            for(int metricCol = 0; metricCol < m_hostMetricColumns.length; metricCol++)
            {
                String metric = m_hostMetricColumns[metricCol];
                Hashtable rawValues = (Hashtable)(m_resultsTableForAllMetric.get(metric));
                 if(rawValues != null)
                {
                    Enumeration hostNames = rawValues.keys();
                    // With no configured hosts, the hosts found in the first column's data become
                    // the host list. Each one is bound to itself.
                    if(m_hosts == null || m_hosts.size() == 0)
                    {
                        m_hosts = new Vector();
                        m_hostNameBinding = new TreeMap();
                        String hostName = null; 
                        while(hostNames.hasMoreElements())
                        {
                              hostName = (String) hostNames.nextElement();
                              m_hosts.add(hostName);
                              m_hostNameBinding.put(hostName,hostName);
                        }
                    }
                    for(int i=0; i<m_hosts.size(); i++)
                    {
                        // Each chart holds a single host, so the name, value and time tables start
                        // fresh for every host.
                        names = new ArrayList();
                        values = new Hashtable();
                        times = new Hashtable();
                        String displayHostName = (String)m_hosts.get(i);
                        String rawhostName = (String)m_hostNameBinding.get(displayHostName);
                        names.add(displayHostName);
                        // The cluster load data may be keyed by short host names while the display
                        // names are fully qualified, so the two have to be matched.

                        if(rawhostName == null)
                        {
                            boolean found = false;
                            // This exact-match pass continues from the shared enumeration, which
                            // may already be partly or fully consumed by earlier hosts or by the
                            // fill at line 281. Keys it already passed are not checked again here.
                            while(hostNames.hasMoreElements())
                            {
                                rawhostName = (String)hostNames.nextElement();
                                if(displayHostName.equals(rawhostName)) {
                                    m_hostNameBinding.put(displayHostName,rawhostName);
                                    found = true;
                                    break;
                                }
                             }
                             if(!found) {
                                  //now try again with matching the full name against the current host name's first part.
                                  hostNames = rawValues.keys();
                                  while(hostNames.hasMoreElements())
                                  {
                                      rawhostName = (String)hostNames.nextElement();
                                      int idxOfFirstDot = displayHostName.indexOf(".");
                                      String onlyHostName = "";
                                      if(idxOfFirstDot != -1)
                                           onlyHostName = displayHostName.substring(0,idxOfFirstDot);
                                      if(rawhostName.equals(onlyHostName))
                                      {
                                           m_hostNameBinding.put(displayHostName,rawhostName);
                                           found = true; 
                                           break;
                                      }
                                  }
                             }
                             // If neither pass matched, rawhostName keeps the last key examined.
                             // The host then gets that key's value and time. If no key was
                             // examined, rawhostName is null and Hashtable.put throws
                             // NullPointerException on the null value.
                             values.put(displayHostName, rawValues.get(rawhostName));
                             times.put(displayHostName, m_allMetricsTimes.get(rawhostName));
                        }
                        else 
                        {
                             // A known binding copies only entries that exist, because Hashtable
                             // rejects null values.
                             if(rawValues.get(rawhostName) != null)
                                 values.put(displayHostName, rawValues.get(rawhostName));
                             if(m_allMetricsTimes.get(rawhostName) != null)
                                 times.put(displayHostName, m_allMetricsTimes.get(rawhostName));
                        }
                        // Keyed by column, so each host overwrites the previous host's entry.
                        charts.put(m_hostMetricColumns[metricCol], getChartDataSource(names, times, values));
                    }
                }
            }
        }
        else
        {
            // Every other metric: a single query fills shared times and per-column values for all
            // hosts. A missing column yields an empty chart rather than an error.
            times = new Hashtable();
            getHostsData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), names, times, resultsTable);
            for(int i = 0; i < m_hostMetricColumns.length; i++)
            {
                values = (Hashtable)resultsTable.get(m_hostMetricColumns[i]);
                if(values == null)
                    values = new Hashtable();
                charts.put(m_hostMetricColumns[i], getChartDataSource(names, times, values));
            }
        }

        return charts;
    }

    /**
     * Like getHostsDataSource, but each ClusterGeneric column maps to a table of per-host SVG
     * charts keyed by display host name. In the other case each column maps to one chart holding
     * all hosts.
     */
    public Hashtable getHostsSVGChart(ServletContext servletcontext, HttpServletRequest request) throws Exception  
    {
        ArrayList names = new ArrayList();
        int ileng = m_hosts.size();
        for(int i = 0; i < ileng; i++)
        {
            names.add((String)m_hosts.elementAt(i));
        }
        
        Hashtable resultsTable = new Hashtable();
        Hashtable times = null;
        Hashtable values = null;
        Hashtable svgs = new Hashtable();
        RacHostsSVGChart hc = null;

        if("ClusterGeneric".equals(m_hostMetricName))
        {
            m_allMetricsTimes = new Hashtable();
            // Get the cluster load for all hosts
            m_resultsTableForAllMetric = new Hashtable(); 
            // A lone "totIO" column is read from disk data keyed by display host name, so no
            // raw-name matching is needed for it.
            if (m_hostMetricColumns.length == 1 && m_hostMetricColumns[0].equals("totIO"))
            {
               getDiskData(servletcontext, request, names, m_allMetricsTimes, m_resultsTableForAllMetric);
            }
            else
            {
                 getClusterLoadData(servletcontext, request, m_allMetricsTimes, m_resultsTableForAllMetric, m_hostMetricColumns);
            }
            for(int metricCol = 0; metricCol < m_hostMetricColumns.length; metricCol++)
            {
                String metric = m_hostMetricColumns[metricCol];
                Hashtable hostsChartMap = new Hashtable();
                Hashtable rawValues = (Hashtable)(m_resultsTableForAllMetric.get(metric));
                
                if(rawValues != null)
                {
                    Enumeration hostNames = rawValues.keys(); 
                    if(m_hosts == null || m_hosts.size() == 0)
                    {
                        m_hosts = new Vector();
                        m_hostNameBinding = new TreeMap();
                        String hostName = null;
                        while(hostNames.hasMoreElements())
                        {
                            hostName = (String) hostNames.nextElement();
                            m_hosts.add(hostName);
                            m_hostNameBinding.put(hostName,hostName);
                        }
                    }
                    for(int i=0; i<m_hosts.size(); i++)
                    {
                        names = new ArrayList();
                        values = new Hashtable();
                        times  = new Hashtable();
                        String displayHostName = (String)m_hosts.get(i);
                        String rawhostName = (String)m_hostNameBinding.get(displayHostName);
                        names.add(displayHostName);
                        if (m_hostMetricColumns.length == 1 && m_hostMetricColumns[0].equals("totIO"))
                        {
                             if(rawValues.get(displayHostName) != null)
                                 values.put(displayHostName, rawValues.get(displayHostName));
                             if(m_allMetricsTimes.get(displayHostName) != null)
                                 times.put(displayHostName, m_allMetricsTimes.get(displayHostName));
                        }
                        else
                        {
                             if(rawhostName == null)
                             {
                                 boolean found = false;
                                 while(hostNames.hasMoreElements()) {
                                     rawhostName = (String) hostNames.nextElement();
                                     if (displayHostName.equals(rawhostName)) {
                                         m_hostNameBinding.put(displayHostName,rawhostName);
                                         found = true;
                                         break;
                                     }
                                 }
                                 if (!found) {
                                   //now try again with matching the full name against the current host name's first part.
                                   hostNames = rawValues.keys();
                                   while(hostNames.hasMoreElements())
                                   {
                                      rawhostName = (String)hostNames.nextElement();
                                      int idxOfFirstDot = displayHostName.indexOf(".");
                                      String onlyHostName = "";
                                      if(idxOfFirstDot != -1)
                                           onlyHostName = displayHostName.substring(0,idxOfFirstDot);
                                      if(rawhostName.equals(onlyHostName))
                                      {
                                           m_hostNameBinding.put(displayHostName,rawhostName);
                                           found = true;
                                           break;
                                      }
                                   }
                                 }
                                 values.put(displayHostName, rawValues.get(rawhostName));
                                 times.put(displayHostName, m_allMetricsTimes.get(rawhostName));
                             }
                             else 
                             {
                                 if(rawValues.get(rawhostName) != null)
                                     values.put(displayHostName, rawValues.get(rawhostName));
                                 if(m_allMetricsTimes.get(rawhostName) != null)
                                     times.put(displayHostName, m_allMetricsTimes.get(rawhostName));
                             }
                        }
                        hc = new RacHostsSVGChart(this, metric);
                        hc.setCNames(names);
                        hc.setXTimes(times);
                        hc.setYValues(values);
                        hostsChartMap.put(displayHostName, hc);
                    } // for hosts
                }
                // A column with no data still gets an empty host table, so callers can find every
                // requested column.
                svgs.put(m_hostMetricColumns[metricCol], hostsChartMap);
            } // for colName
            return svgs;
        }
        else
        {
            times = new Hashtable();
            getHostsData(servletcontext, request, names, times, resultsTable);
            for(int i = 0; i < m_hostMetricColumns.length; i++)
            {
                hc = new RacHostsSVGChart(this, m_hostMetricColumns[i]);
                hc.setCNames(names);
                hc.setXTimes(times);
                values = (Hashtable)resultsTable.get(m_hostMetricColumns[i]);
                // values may be null here when the column came back empty. Unlike
                // getHostsDataSource, no empty table is substituted.
                hc.setYValues(values);
                svgs.put(m_hostMetricColumns[i], hc);
            }
            return svgs;
        }
    }
    /**
     * Fills one chart with every host's data for a single metric, trimmed by the top-N selection.
     * The hosts that remain are saved for getHostImgMapDataSource.
     */
    public SimpleChartDataSource getHostsDataSourceByMetric(ServletContext servletcontext, HttpServletRequest request, String metric) throws Exception
    {
        // Cleared first so a selection from an earlier call cannot filter this one. setTopNList is
        // expected to fill it again.
        m_selInsts = null;
        ArrayList names = new ArrayList();
        for(int i = 0; i < m_hosts.size(); i++)
        {
            names.add((String)m_hosts.elementAt(i));
        }
        
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();
        Hashtable resultsTable = new Hashtable();
        if("ClusterGeneric".equals(m_hostMetricName))
        {
            getDataByMetric(servletcontext, request, metric, names, times, values);
        }
        else 
        {
            getHostsData(servletcontext, request, names, times, resultsTable, metric);
            values = (Hashtable)resultsTable.get(metric);
        }
        if(values == null)
            values = new Hashtable();

        // The selection is computed only after values has been made non-null.
        setTopNList(names, times, values);
        if(m_selInsts == null || m_selInsts.size() == 0)
             ;
        else if(names.size() > m_selInsts.size()) 
            filterUnselInsts(names, times, values);

        // Copied, so later changes to names do not affect the saved list.
        m_filteredHosts = new Vector(names);        
        return getChartDataSource(names, times, values);
    }

    public RacHostsSVGChart getHostsSVGChartByMetric(ServletContext servletcontext, HttpServletRequest request, String metric) throws Exception
    {
        m_selInsts = null;
        ArrayList names = new ArrayList();
        for(int i = 0; i < m_hosts.size(); i++)
        {
            names.add((String)m_hosts.elementAt(i));
        }
        
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();
        Hashtable resultsTable = new Hashtable();
        if("ClusterGeneric".equals(m_hostMetricName))
            getDataByMetric(servletcontext, request, metric, names, times, values);
        else 
        {
             getHostsData(servletcontext, request, names, times, resultsTable, metric);
             values = (Hashtable)resultsTable.get(metric);
        }
        // Here the top-N step runs before the null check, so it can receive a null values table.
        // getHostsDataSourceByMetric runs the same steps in the opposite order.
        setTopNList(names, times, values);

        if(values == null)
            values = new Hashtable();


        if(m_selInsts == null || m_selInsts.size() == 0)
            ;
        else if(names.size() > m_selInsts.size()) 
            filterUnselInsts(names, times, values);

        RacHostsSVGChart hc = new RacHostsSVGChart(this, metric);
        hc.setCNames(names);
        hc.setXTimes(times);
        hc.setYValues(values);
        return hc;
    }

    /**
     * Returns the top-instance rows for one metric and records the largest value in m_maxValue.
     * Any exception is swallowed and yields whatever rows were built, usually an empty list. In
     * that case m_maxValue keeps its previous value, -1.0 at first.
     */
    public ArrayList getHostsDataByMetric(PageInfo pageInfo, String metric)
    {
        ArrayList names = new ArrayList();
        Hashtable times = new Hashtable();
        ArrayList hostsdata = new ArrayList();

        try{
             for(int i = 0; i < m_hosts.size(); i++)
             {
                 names.add((String)m_hosts.elementAt(i));
             }
        
             Hashtable values = new Hashtable();
             Hashtable resultsTable = new Hashtable();
             if("ClusterGeneric".equals(m_hostMetricName))
                 getDataByMetric(pageInfo.getServletContext(), pageInfo.getServletRequest(), metric, names, times, values);
             else 
             {
                  getHostsData(pageInfo.getServletContext(), pageInfo.getServletRequest(), names, times, resultsTable, metric);
                  values = (Hashtable)resultsTable.get(metric);
             }

             // With no data for the metric, both the list and m_maxValue are left unchanged.
             if(values != null){
                  hostsdata = getTopInstsList(names, times, values);
                  m_maxValue = getMaxValue(names, values);
             }
        }catch(Exception e) {}

        return hostsdata;
    }
}
