/*
 * Turns metric history for a cluster, its hosts and its database instances into chart inputs:
 * SimpleChartDataSource rows, SVG chart objects and image-map link items. Each chart follows one
 * path: a private loader calls DBUtil.getMetricHistory, walks each MetricResult's column header
 * and value rows, and fills three parallel structures (a names list, a times table of name to list
 * of Long compute times, and a values table of name to HashMap of time to Float), which a builder
 * turns into a chart. Loaders also leave state on the instance that later calls read: first and
 * last compute times, instance counts, the top-N selection that folds other instances into an
 * Others series, the widest chart margins, and the instance names the image-map methods link. A
 * data or chart call therefore has to come before the matching image-map, min/max/avg or margin
 * getter, and the constructor chosen decides which target, host and metric fields are set.
 */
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
import java.util.HashMap;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import java.util.Iterator;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import java.util.Date;
import oracle.sysman.emo.rac.RacDB;
import java.sql.Timestamp;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import org.apache.log4j.Priority;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import java.text.MessageFormat;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.perform.metric.rt.RacInstsInfo;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.rac.perform.metric.rt.RacGVWaitData;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.db.rac.RacConstants;
import java.util.Set;
import oracle.sysman.emo.rac.RacTopNInstsDS;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.rac.perform.ClusterWaitDetails;
import oracle.sysman.emo.rac.perform.RacHealth;
import java.util.Collection;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.rac.perform.metric.rt.RacPQ;
import oracle.sysman.emo.perf.metric.rt.DbIOConsumerGroup;
import java.util.Collections;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.GenericChart;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;

/**
 * Builds host and cluster chart data sources and image maps for RAC targets.
 */
public class RacChartDataSource 
{
    /**
     * Shared logger for every instance; debug level gates validateResults and several detail
     * messages, so enabling it adds consistency checks to each host load.
     */
    private static Category s_log = Category.getInstance("db.rac");
    public static final String       UNKNOWN = "Unknown";
    
    private String m_clusterName;
    private String m_clusterType;
    /**
     * Host list that drives every host-chart loader; the ClusterGeneric paths fill it from the
     * metric's host keys when it arrives empty. m_insts is set only by the (Vector, PageInfo)
     * constructor.
     */
    private Vector m_hosts = null, m_insts = null;
    /**
     * Chosen host metric. The value ClusterGeneric sends host charts through the cluster-wide
     * loader, any other value through per-host Load history; getClusterLoadData switches it to
     * Load after repeated failed fetches, which changes the path of all later host calls on this
     * instance.
     */
    private String m_hostMetricName;
    /**
     * Metric columns charted for hosts, for example cpuUtil, memUsedPct or totIO; each column
     * becomes one key of the returned chart tables.
     */
    private String[] m_hostMetricColumns;

    private String[] m_racMetricNames;
    /**
     * Name of the value column read from throughput and detail rows, for example statPerSec;
     * getThruputData and getThruputDetailData match it against the column names of each row.
     */
    private String m_rateType;
    /**
     * I/O rate kind compared in getIODetailData: THROUGHPUT selects byte columns, RATE request
     * columns.
     */
    private String m_ioRateType;
    private PageInfo m_pageInfo = null;
    
    /**
     * I/O detail drill-down: ioLatency, ioFunction or ioType read function history, any other
     * value consumer-group history; getIODetailData sets ioLatency when it is null.
     */
    private String m_drillDown;
    /**
     * Metric, statistic or class name the detail loaders look for as a substring of each row's
     * name column, and the name passed to several drill-down links.
     */
    private String m_racMetricName;
    private String m_racTargetName = null;
    private String m_racTargetType = null;
    /**
     * Top-N selection. setTopNList fills it after each load, and filterUnselInsts keeps only these
     * names, folding the rest into an Others series. Null or empty means no filtering anywhere.
     */
    private ArrayList m_selInsts = null;
    private int m_hChart = 0;
    /**
     * Locale for the DBMsg bundle; it has to be set with setLocale before any method that loads
     * DBMsg, because ResourceBundle.getBundle throws on a null locale. The coherency chart methods
     * fill it from the request when it is null.
     */
    private Locale m_locale;
    /**
     * Wait event matched in the cluster drill-down history and passed as waitEvent in the
     * histogram links.
     */
    private String m_event = null;
    /**
     * Largest value found by the last instance, stacked or host top-N build; -1 when none has run
     * or no series had a value.
     */
    private double m_maxValue = -1.0;
    /**
     * Set by getHostsDataSourceByMetric and read by getHostImgMapDataSource, so the data call has
     * to run first for the image map to have hosts.
     */
    private Vector m_filteredHosts = null; //hosts of the top N instances, corresponding to rac_database
    /**
     * Rebuilt on each ClusterGeneric load; getDataByMetric serves later metrics from it and
     * removes each metric once read, so the next request for that metric triggers a fresh fetch.
     */
    private Hashtable m_resultsTableForAllMetric = new Hashtable();  //Hashtable : [MetricName:Hashtable[HostName:Value]]
    private Hashtable m_allMetricsTimes = new Hashtable(); // Hashtable : [HostName : times]
    /**
     * Entries are added lazily: when a display name has no entry, the host loops search the raw
     * metric keys and store the first match here for later calls.
     */
    private TreeMap m_hostNameBinding = new TreeMap();//loadProfile is coming with rawHostName, so we binding with the displayname.
    /**
     * Comma-separated host list passed as the first metric option of the cluster-wide load fetch;
     * removeExclHosts edits it in place when a host keeps missing.
     */
    private String m_hostNamesStr = null;
    /**
     * When true and the console runs in embedded mode, the EMD_URL configuration property is
     * passed with the host list so the fetch can proceed without the repository.
     */
    private boolean m_isRepDown        = false;

    /**
     * Counts failed cluster-wide fetches on this instance; see getClusterLoadData for when it
     * switches the host metric to Load.
     */
    private short m_clusterLoadMetricTimeoutCount = 0;


    /**
     * Host chart source for a plain host list; the cluster database target name and type stay
     * null, so link builders that need them get null values.
     */
    public RacChartDataSource(Vector hosts, String metricName, String[] colNames, PageInfo pageInfo)
    {
        m_hosts = hosts;
        m_hostMetricName = metricName;
        m_hostMetricColumns = colNames;
        m_pageInfo = pageInfo;
    }

    /**
     * Host chart source tied to a cluster database target; with type rac_database the host image
     * map resolves each host target from the instance name in brackets.
     */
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
     * Full cluster-load setup: the host-name string and the display-to-raw binding feed
     * getClusterLoadData. The parameter named m_isRepDown hides the field, so the field is
     * assigned through this.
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
     * Instance-list source; only m_insts and the page information are set.
     */
    public RacChartDataSource(Vector insts, PageInfo pageInfo) 
    {
        m_insts = insts;
        m_pageInfo = pageInfo;
    }

    /**
     * Target with several metric names and a rate type; no host list is set, so the host methods
     * cannot be used on this object.
     */
    public RacChartDataSource(String servername, String servertype, String[] metricNames, String rateType, PageInfo pageInfo)
    {
        m_racTargetName = servername;
        m_racTargetType = servertype;
        m_racMetricNames = metricNames;
        m_rateType = rateType;
        m_pageInfo = pageInfo;
    }
    
    /**
     * Sets the fields the throughput detail loader reads: the statistic searched for and the rate
     * column.
     */
    public RacChartDataSource(String servername, String servertype, String metricName, String rateType, PageInfo pageInfo)
    {
        m_racTargetName = servername;
        m_racTargetType = servertype;
        m_racMetricName = metricName;
        m_rateType = rateType;
        m_pageInfo = pageInfo;
    }

    /**
     * Sets the fields the I/O detail loader reads: drill-down kind, metric label, rate type and
     * I/O rate type.
     */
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
    
    /**
     * Target and one metric name, the inputs the wait and coherency detail loaders search for.
     */
    public RacChartDataSource(String servername, String servertype, String metricName, PageInfo pageInfo) 
    {
        m_racTargetName = servername;
        m_racTargetType = servertype;
        m_racMetricName = metricName;
        m_pageInfo = pageInfo;
    }

    /**
     * Adds the wait event that getClusterDrillDownData matches and getCCCDrillImgMapDS links to.
     */
    public RacChartDataSource(String servername, String servertype, String metricName, PageInfo pageInfo, String event) 
    {
        m_racTargetName = servername;
        m_racTargetType = servertype;
        m_racMetricName = metricName;
        m_pageInfo = pageInfo;
        m_event = event;
    }
    
    /**
     * Target only; metric, rate and host fields stay at their defaults.
     */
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
     * Cache for getEmdTargets: built once and returned unchanged on later calls, even if the
     * cluster members change.
     */
    private EMDChartTarget m_emdTargets[] = null;
    public EMDChartTarget[] getEmdTargets() throws Exception
    {
        if(m_emdTargets != null)
            return m_emdTargets;
        
        // Without a repository connection null is returned and nothing is cached, so a later call
        // tries again.
        Connection connection = RacTargetUtil.getRepConnection(m_pageInfo);
        if(connection == null)
            return null;

        Vector comps = RacTargetUtil.getComps(connection, m_clusterName, m_clusterType);
        // One EMDChartTarget per cluster member, each with the member type derived from the
        // cluster type and the URL looked up in the repository for that member.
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
     * Builds one link per host toward the host summary page. For a rac_database target the host
     * label carries an instance name in brackets, which is resolved to its host target first; a
     * null host list returns null.
     */
    public EmChartImageMapDataSource getHostsImgMapDataSource(ServletContext servletcontext, HttpServletRequest request, Vector hosts) throws Exception                                         
    {
        if(hosts == null) return null;
        
        // Needs m_locale; the localized ALL_OTHERS label marks the folded Others entry, which gets
        // no link.
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
        String allOthers = rb.getString("ALL_OTHERS");

        EmChartImageMapItem mapitems[] = new EmChartImageMapItem[hosts.size()];
        int ileng = hosts.size();
        for(int i = 0; i < ileng; i++)
        {
            String hostName = (String)hosts.elementAt(i);
            String targetName = hostName;
            if (this.getRacTargetType() != null && this.getRacTargetType().equals("rac_database"))
            {
                targetName = RacTargetUtil.getHostTargetFromInstName(servletcontext, request, this.getRacTargetName(), this.getRacTargetType(), RacTargetUtil.getInBracket(hostName));
            }
            String url = null;           
            // && binds tighter than ||, so the link is dropped for the Others entry that resolved
            // to itself, or for every host when the request parameter isRepDown is true.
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
                // PageUtil builds the destination from the page name and the pageType, target and
                // type properties; the events table stays empty.
                url = "/em/console/" +  PageUtil.getDestination(pageName,properties,events);
            }
            mapitems[i] = new EmChartImageMapItem(hostName, url);
        }

        // Only the single-row item array is filled; the two-dimensional items and the third
        // argument are null.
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
    public EmChartImageMapDataSource getHostImgMapDataSource(ServletContext servletcontext, HttpServletRequest request) throws Exception
    {
        // Uses the hosts kept by the last getHostsDataSourceByMetric call; before any such call
        // m_filteredHosts is null and the result is null.
        return this.getHostsImgMapDataSource(servletcontext, request, m_filteredHosts);         
    }

    /**
     * Returns a table of chart data sources keyed by metric column. In the ClusterGeneric case,
     * each column's chart holds every host.
     */
    public Hashtable getHostsDataSource() throws Exception
    { 
        // Reads m_hosts.size() here, so m_hosts must be non-null on entry; an empty list is
        // allowed and is filled from the fetched data below.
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
        
        if("ClusterGeneric".equals(m_hostMetricName))
        {
            // Both caches are replaced so the loader starts from empty tables on every call.
            m_allMetricsTimes = new Hashtable();
            // Get the cluster load for all hosts
            m_resultsTableForAllMetric = new Hashtable(); 
            getClusterLoadData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), m_allMetricsTimes, m_resultsTableForAllMetric, m_hostMetricColumns);
            // One chart per metric column; a column the fetch returned no data for gets no entry
            // in the returned table.
            for(int metricCol = 0; metricCol < m_hostMetricColumns.length; metricCol++)
            {
                String metric = m_hostMetricColumns[metricCol];
                Hashtable rawValues = (Hashtable)(m_resultsTableForAllMetric.get(metric));
                 if(rawValues != null)
                {
                    Enumeration hostNames = rawValues.keys();
                    if(m_hosts == null || m_hosts.size() == 0)
                    {
                        // With no host list given, the hosts become the raw keys of the first
                        // column that has data, each bound to itself.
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
                    // One chart per column holds every host, so the name, value and time tables
                    // start fresh for each column.
                    names = new ArrayList();
                    values = new Hashtable();
                    times = new Hashtable();
                    for(int i=0; i<m_hosts.size(); i++)
                    {
                        String displayHostName = (String)m_hosts.get(i);
                        // The binding may already hold this host from an earlier call or column; a
                        // missing entry triggers the name search below.
                        String rawhostName = (String)m_hostNameBinding.get(displayHostName);
                        names.add(displayHostName);
                        // The cluster load data may be keyed by short host names while the display
                        // names are fully qualified, so the two have to be matched.

                        if(rawhostName == null)
                        {
                            boolean found = false;
                            // This exact-match pass restarts the enumeration, since earlier hosts
                            // or the host-list fill may already have consumed it.
                            hostNames = rawValues.keys();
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
                                      // Example: display name node1.dc gives node1, which matches
                                      // a raw key node1; a name without a dot gives an empty
                                      // prefix.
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
                             // If neither pass matched, the host gets no value or time.
                             if(found && rawValues.get(rawhostName) != null)
                                 values.put(displayHostName, rawValues.get(rawhostName));
                             if(found && m_allMetricsTimes.get(rawhostName) != null)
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
                    // Keyed by column; the chart holds every host.
                    charts.put(m_hostMetricColumns[metricCol], getChartDataSource(names, times, values));
                }
            }
        }
        else
        {
            times = new Hashtable();
            // Other host metrics use per-host Load history aligned onto one time axis; the loader
            // rebuilds names in m_hosts order.
            getHostsData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), names, times, resultsTable);
            for(int i = 0; i < m_hostMetricColumns.length; i++)
            {
                // A column missing from the results still yields a chart, drawing each host as a
                // single zero point at the current time.
                values = (Hashtable)resultsTable.get(m_hostMetricColumns[i]);
                if(values == null)
                    values = new Hashtable();
                charts.put(m_hostMetricColumns[i], getChartDataSource(names, times, values));
            }
        }

        return charts;
    }

    /**
     * Same data paths as getHostsDataSource but builds RacHostsSVGChart objects. On the
     * ClusterGeneric path the result maps each column to a table of one chart per host; otherwise
     * it maps each column directly to one chart holding all hosts.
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
            // A lone totIO column comes from per-host DiskActivitySummary history instead of the
            // cluster-wide load; that data is keyed by the m_hosts names directly, so no binding
            // lookup is done for it.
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
                        // Fresh name, value and time tables per host, since each host gets its own
                        // chart.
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
                                 hostNames = rawValues.keys();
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
                                 // If neither pass matched, the host gets no value or time.
                                 if(found && rawValues.get(rawhostName) != null)
                                     values.put(displayHostName, rawValues.get(rawhostName));
                                 if(found && m_allMetricsTimes.get(rawhostName) != null)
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
                // The column is added even when the fetch had no data for it; its host table is
                // then empty.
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
                // values can be null when the column had no data; the chart receives it as it is.
                values = (Hashtable)resultsTable.get(m_hostMetricColumns[i]);
                hc.setYValues(values);
                svgs.put(m_hostMetricColumns[i], hc);
            }
            return svgs;
        }
    }
    /**
     * Single-metric host chart with top-N filtering. m_selInsts is cleared first so setTopNList
     * recomputes the selection from this metric alone, and the kept hosts are stored for
     * getHostImgMapDataSource.
     */
    public SimpleChartDataSource getHostsDataSourceByMetric(ServletContext servletcontext, HttpServletRequest request, String metric) throws Exception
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

        // The ranking uses the same names, times and values the chart shows, so the kept hosts are
        // the highest by this metric's ranking column.
        setTopNList(names, times, values);
        // Filtering happens only with a non-empty selection smaller than the name list; otherwise
        // every host stays.
        if(m_selInsts == null || m_selInsts.size() == 0)
             ;
        else if(names.size() > m_selInsts.size()) 
            filterUnselInsts(names, times, values);

        m_filteredHosts = new Vector(names);        
        return getChartDataSource(names, times, values);
    }

    /**
     * SVG counterpart of getHostsDataSourceByMetric; it does not store the kept hosts.
     */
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
        // setTopNList accepts a null values table and ranks every host with zeros, so it can run
        // before the null check below.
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
     * Returns the ranking rows (name, current, average, maximum, instance id) for one host metric
     * and records the largest value in m_maxValue. Any exception is swallowed and the list built
     * so far, possibly empty, is returned.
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

             if(values != null){
                  hostsdata = getTopInstsList(names, times, values);
                  m_maxValue = getMaxValue(names, values);
             }
        }catch(Exception e) {}

        return hostsdata;
    }
	/**
	 * Host names filled by the instance loaders and read by getInstsHostImgMapDataSource and
	 * getHostNames.
	 */
	private ArrayList m_hostNames = null;
	/**
	 * Per-host count of consecutive removeExclHosts calls in which the host was absent from the
	 * fetched rows.
	 */
	private HashMap<String, Integer> m_excludeHostsCountMap = null;

	/**
	 * Get cluster-wide load data for a multi-host RAC cluster. 
	 * @param context ServletContext
	 * @param request HttpServletRequest
	 * @param times Hashtable List of times for each instance
	 * @param resultsTable Hashtable containing values for each instance
	 * @param colNames String[] List of column names for cluster-wide charts
	 */
	private void getClusterLoadData(ServletContext context,
	                              HttpServletRequest request, 
	                              Hashtable times, 
	                              Hashtable resultsTable,
	                              String[] colNames)
	{
		Exception ex = null;
		MetricResult rs = null;
		Vector histFromAllNodes = new Vector();
		ArrayList hostTimes = new ArrayList();

		try
		{
			// Slot 0 carries the host list; slot 1, the EMD_URL property, is filled only when the
			// repository is down and the console runs embedded, otherwise it stays null.
			String[] metricOptions = new String[2];
			metricOptions[0] = m_hostNamesStr;

			if (m_isRepDown && EMServletUtil.isEmbeddedDBConsoleMode())
			{
				ConfigManager cfgmgr = ConfigManager.getInstance(context);
				if (cfgmgr != null)
				{
					metricOptions[1] = cfgmgr.getProperty("EMD_URL");
				}
			}
			
			s_log.debug("racchart ds getClusterLoadData m_hostNamesStr: " +
			             m_hostNamesStr);
			// Each element of the returned Vector is read as one MetricResult whose rows hold one
			// host each, with the host name in column 0.
			histFromAllNodes = DBUtil.getMetricHistory(request, m_racTargetName, 
			                                                 "cluster", "ClusterGeneric", 
			                                                 context, 
			                                                 metricOptions,
			                                                 m_isRepDown);			                                                 
		}
		catch (Exception e)
		{
			// Post-increment: the test sees the old count, so it first passes when the count was
			// already 6, on the seventh failure of this instance. From then on m_hostMetricName is
			// Load and host charts use per-host history instead.
			if(m_clusterLoadMetricTimeoutCount++ > 5)
			{
				m_hostMetricName = "Load";
			}
			ex = e;
			s_log.error(e.getMessage(),e);
		}
		

		String hostName = "";
		// After a failed fetch the list stays empty, so the tables passed in are left untouched.
		int ileng = histFromAllNodes.size();
		for(int i=0; i<ileng; i++)
		{
			try
			{			
				rs = (MetricResult)histFromAllNodes.elementAt(i);
			
				if(rs != null)
				{
					// One list collects every result's compute time, and every host is mapped to
					// that same list, so all hosts share one time axis.
					hostTimes.add(new Long(rs.getComputeTime()));	

					Vector hostRows = rs.getValueRows();
					ArrayList hostNameRows = new ArrayList();					
					for(int row = 0; row < hostRows.size(); row++)
					{
	  					ValueRow eachRow = (ValueRow)hostRows.get(row);
	  					hostName = eachRow.getValue(0);		  					
	  					hostNameRows.add(hostName);
	
						//do table and "line"
	  					times.put(hostName, hostTimes);
	
						for (int colCount = 0; colCount<colNames.length; colCount++)
						{
							float value = (float)0.0;
							try
							{
								// A column missing or not numeric in this row throws here and is
								// skipped, so that host lacks a value at this time; the chart
								// builders show such gaps as zero.
								value = eachRow.getNumValue(colNames[colCount]);
																
								Hashtable values = (Hashtable)resultsTable.get(colNames[colCount]);
								if (values == null)
								{
									values = new Hashtable();
								}
								HashMap hostValues = (HashMap)values.get(hostName);
								if(hostValues == null)
								{
									hostValues = new HashMap();
								}
								// The value is keyed by the time just added for this result.
								hostValues.put(hostTimes.get(hostTimes.size() - 1), new Float(value));	
								values.put(hostName, hostValues);
								resultsTable.put(colNames[colCount], values);
							}
							catch(Exception e)
							{
								if(s_log.isDebugEnabled())
								{
									s_log.debug(e, e); 
								}
							}
						}		  	
					}								
				}
			}
			catch (Exception e)
			{	
				ex = e;
				s_log.error(e.getMessage(),e);
			}				
		}				
	}

	/**
	 * Tracks hosts in the binding that are missing from a fetch. A host present in hostRows clears
	 * its counter; a first miss sets it to 1, a second to 2, and the third consecutive miss
	 * removes the host from m_hostNamesStr, gives it a zero entry in each column and restarts its
	 * count at 1.
	 */
	public void removeExclHosts(ArrayList hostRows,
	                            Hashtable resultsTable,
	                            String[] colNames,
	                            Hashtable times,
	                            ArrayList hostTimes)
	{
		if(m_excludeHostsCountMap == null)
		{
			m_excludeHostsCountMap = new HashMap();
		}		
		// Compares the binding's raw names, not its display keys, against hostRows.
		Iterator <String> iter = m_hostNameBinding.keySet().iterator();
		while(iter.hasNext())
		{
			String hkey = (String)iter.next();
			String host = (String)m_hostNameBinding.get(hkey);
			if(hostRows.contains(host))
			{
				if(m_excludeHostsCountMap.containsKey(host))
				{
					m_excludeHostsCountMap.remove(host);
				}
			}
			else if (m_excludeHostsCountMap.containsKey(host))
			{
				int val = ((Integer)m_excludeHostsCountMap.get(host)).intValue();
				val += 1;
				
				if(val < 3)
				{
					m_excludeHostsCountMap.put(host, val);
				}
				else
				{
					boolean b = false;
					// Removal needs a comma next to the name: the ",host" form is tried first,
					// then "host,". A string holding only this host contains neither and stays as
					// it is. Example: a,b,c without b becomes a,c.
					if ( m_hostNamesStr.contains(","+host))
					{
						m_hostNamesStr = m_hostNamesStr.replace(","+host, "");
						b = true;
					}
					else if(m_hostNamesStr.contains(host+","))
					{
						m_hostNamesStr = m_hostNamesStr.replace(host+",", "");
						b = true;
					}
					if(b)
					{
				  		// The removed host is given the shared time list so it still appears in
				  		// the charts.
				  		times.put(host, hostTimes);
	
						for (int colCount = 0; colCount < colNames.length; colCount++)
						{
							float value = (float)0.0;
							Hashtable values = (Hashtable)resultsTable.get(colNames[colCount]);
							if (values == null)
							{
								values = new Hashtable();
							}
							// The new map keys the zero by the host name, not by a time.
							HashMap hostValues = new HashMap();
							hostValues.put(host, new Float(value));	
							// The dropped host's entry is added to the column's existing table.
							values.put(host, hostValues);
							resultsTable.put(colNames[colCount], values);
						}
						b =false;						
					}
					// After a removal the count restarts at 1, so three more misses are needed
					// before the next edit.
					m_excludeHostsCountMap.put(host, 1);
				}				
			}
			else
			{
				m_excludeHostsCountMap.put(host, 1);
			}
		}
	}
			
	/**
	 * Get data for Host "line" charts.
	 * @param context ServletContext
	 * @param request HttpServletRequest
	 * @param names ArrayList List of Host names
	 * @param times Hashtable List of times for each Host
	 * @param resultsTable Hashtable containing the Tables of values for each Host
	 */
	private void getHostsData(ServletContext context, HttpServletRequest request, ArrayList names, Hashtable times, Hashtable resultsTable)
	{
			getHostsData(context, request, names, times, resultsTable, " ");
	}

	/**
	 * Per-host disk activity, aligned like getHostsData: each host's DiskActivitySummary history
	 * is fetched, the host with the most points supplies the shared time axis, and each host's
	 * totiosmade value nearest to every axis time is stored under totIO.
	 */
	private void getDiskData(
			ServletContext context, 
			HttpServletRequest request, 
			ArrayList names, 
			Hashtable times, 
			Hashtable resultsTable)
	{
		Exception ex = null;
		MetricResult rs = null;
		Vector hist =  new Vector();
		Hashtable hists = new Hashtable();
		String theOne = "";
		int pointsCount = -1;

		// The list passed in may already hold names; it is rebuilt from m_hosts.
		names.clear();
		
		int ileng = m_hosts.size();
		for(int i=0; i<ileng; i++)
		{
			String host = (String)m_hosts.elementAt(i);

			// The exception is cleared for each host, so only a host whose fetch failed is left
			// out of hists. A timeout is caught inside and logged, and the host then gets an
			// empty history.
			ex = null;
			try
			{
				try
				{
					hist = DBUtil.getMetricHistory(request, 
			        									   host, 
			        									   "host", 
			        									   "DiskActivitySummary",
			        									   null);
				}
				catch(MetricCollectorTimeoutException e)
				{
					e.fillInStackTrace();
					s_log.error("RacChartDataSource:getDiskData Failed to get metric history for host for target " + host + " " + 
					            e.getMessage() + " " + e.getStackTrace().toString()
					);
					hist = new Vector();
				}
			}
			catch(Exception e)
			{
				ex = e;
				s_log.error("RacChartDataSource:geDiskData " + e.getMessage(),e);
			}
			if (ex == null)
			{
				hists.put(host, hist);				
				// pointsCount starts at -1, so the first host fetched without error becomes the
				// reference even with no points; a later host replaces it only with strictly more
				// points, so ties keep the earlier host. Example: 10, 12 and 12 points pick the
				// second host.
				if ((pointsCount == -1) || (pointsCount < hist.size()))
				{
					theOne = host;
					pointsCount = hist.size();
				}
			}
		}
		
		//get aggregate host times list from hosts with the most data points
		ArrayList hostTimes = new ArrayList();					
		int ileng1 = m_hosts.size();
		for(int i=0; i<ileng1; i++)
		{
			String host = (String)m_hosts.elementAt(i);

			// If every fetch failed, theOne stays empty, matches no host, and the shared time list
			// stays empty.
			if (host.equals(theOne))
			{
				//add these times to list of hostTimes
				hist = (Vector)hists.get(host);
				for (int j=0; j<pointsCount; j++) 
				{
					rs = (MetricResult)hist.elementAt(j);
					hostTimes.add(new Long(rs.getComputeTime()));
				}
			}
		}			
			
		//now process all hosts and stub out data to align to aggregate host times list
		int ileng2 = m_hosts.size();
		for(int i=0; i<ileng2; i++)
		{
			String host = (String)m_hosts.elementAt(i);

			hist = (Vector)hists.get(host);
			// A host whose fetch failed is treated as having no history, so each aligned value for
			// it becomes zero.
			if (hist == null) 
			{
				hist = new Vector();
			}
			
			if(!names.contains(host))
			{
				names.add(host);
			}
	
			try
			{
				ArrayList thisHostTimes = new ArrayList();
				
				Hashtable timesWithMetricsAndValues = new Hashtable();
				for(int j=0;j<hist.size();j++)
				{
					MetricResult rs1=(MetricResult)hist.elementAt(j);
					long computeTime = rs1.getComputeTime();

					Hashtable metricsAndValues =  new Hashtable();
					String metric;
					float value;
					
					metric = "totIO";
					String column = "totiosmade";

					value = (float) 0.0;
					
					try
					{
						if(rs1 != null)
						{
							// Only the first row of each result is read.
							ValueRow info = (ValueRow)rs1.getValueRows().firstElement();
							if (info != null)
							{
								value = info.getNumValue(column);
							}
						}

					}
					catch(Exception e)
					{	
						if(s_log.isDebugEnabled())
						{
							s_log.debug(e, e); 
						}
					}
					
					metricsAndValues.put(metric, new Float(value));
					timesWithMetricsAndValues.put(new Long(computeTime),metricsAndValues);
					
					thisHostTimes.add(new Long(computeTime));
				}
	
				//do table and "line"
				for (int l=0; l<hostTimes.size(); l++)
				{
					Long hostTime = (Long)hostTimes.get(l);
					// Each reference time picks this host's nearest own time, so hosts whose
					// collections drift by a few seconds still line up on one axis.
					Long closestTime = getMatchingTime(hostTime.longValue(), thisHostTimes);
	
					Hashtable metricsAndValuesAtTime = (Hashtable)timesWithMetricsAndValues.get(closestTime);
					
						String metric = "totIO";
						Hashtable values = new Hashtable();		
						if(resultsTable.get(metric) != null)
						{
							values = (Hashtable)resultsTable.get(metric);
						}
						
						HashMap hostValues = (HashMap)values.get(host);			
						if(hostValues == null)
						{
							hostValues = new HashMap();
						}
						
						Object value = null;

						if(metricsAndValuesAtTime != null)
						{
							value = metricsAndValuesAtTime.get(metric);
						}
						// No nearby sample, or no value at it, plots as zero.
						if (value == null)
						{
							value = new Float(0);
						}
						hostValues.put(hostTime, value);	
						values.put(host, hostValues);
						resultsTable.put(metric, values);
				}
			}
			catch (Exception e)
			{	
				ex = e;
				s_log.error(e.getMessage(),e);
			}
			// Every host gets the same reference list object.
			times.put(host, hostTimes);
		}
	}
	
	/**
	 * Get data for Host "line" charts.
	 * @param context ServletContext
	 * @param request HttpServletRequest
	 * @param names ArrayList List of Host names
	 * @param times Hashtable List of times for each Host
	 * @param resultsTable Hashtable containing the Tables of values for each Host
	 */
	private void getHostsData(ServletContext context, 
							  HttpServletRequest request, 
							  ArrayList names, 
							  Hashtable times, 
							  Hashtable resultsTable,
							  String colName)
	{
		// Same alignment as getDiskData but on host Load history, reading every column in
		// m_hostMetricColumns from the first row of each result, so resultsTable gets one table
		// per column, each mapping host to time to value. names is rebuilt in m_hosts order.
		Exception ex = null;
		MetricResult rs = null;
		Vector hist = new Vector();
		Hashtable hists = new Hashtable();
		String theOne = "";
		int pointsCount = -1;

		names.clear();
		
		int ileng = m_hosts.size();
		for(int i=0; i<ileng; i++)
		{
			String host = (String)m_hosts.elementAt(i);
			s_log.debug("RacChartDataSource:getHostsData getting metric history for host " + host);
			// Cleared per host so that only a host whose own fetch failed is left out of hists; a
			// timeout inside is logged and yields an empty history instead.
			ex = null;

			try
			{
				try
				{
					hist = DBUtil.getMetricHistory(request, 
			        									   host, 
			        									   "host", 
			        									   "Load", 
			        									   null);
				}
				catch(MetricCollectorTimeoutException e)
				{
					e.fillInStackTrace();
					s_log.error("RacChartDataSource:getHostsData Failed to get metric history for host for target " + host + " " + 
					            e.getMessage() + " " + e.getStackTrace().toString()
					);
					hist = new Vector();
				}
			}
			catch(Exception e)
			{
				ex = e;
				s_log.error("RacChartDataSource:getHostsData " + e.getMessage(),e);
			}
			if (ex == null)
			{
				hists.put(host, hist);				
				// Example: hosts with 0, 30 and 29 points: the first host is taken while
				// pointsCount is -1, the second replaces it, the third does not.
				if ((pointsCount == -1) || (pointsCount < hist.size()))
				{
					theOne = host;
					pointsCount = hist.size();
				}
			}
		}
		
		//get aggregate host times list from hosts with the most data points
		ArrayList hostTimes = new ArrayList();					
		int ileng1 = m_hosts.size();
		for(int i=0; i<ileng1; i++)
		{
			String host = (String)m_hosts.elementAt(i);

			if (host.equals(theOne))
			{
				//add these times to list of hostTimes
				hist = (Vector)hists.get(host);
				// Reads exactly pointsCount results, the reference host's full history in fetch
				// order.
				for (int j=0; j<pointsCount; j++) 
				{
					rs = (MetricResult)hist.elementAt(j);
					hostTimes.add(new Long(rs.getComputeTime()));
				}
			}
		}			
			
		//now process all hosts and stub out data to align to aggregate host times list
		int ileng2 = m_hosts.size();
		for(int i=0; i<ileng2; i++)
		{
			String host = (String)m_hosts.elementAt(i);

			hist = (Vector)hists.get(host);
			if (hist == null) 
			{
				hist = new Vector();
			}
			
			if(!names.contains(host))
			{
				names.add(host);
			}
	
			try
			{
				ArrayList thisHostTimes = new ArrayList();
				
				Hashtable timesWithMetricsAndValues = new Hashtable();
				for(int j=0;j<hist.size();j++)
				{
					MetricResult rs1=(MetricResult)hist.elementAt(j);
					long computeTime = rs1.getComputeTime();

					Hashtable metricsAndValues =  new Hashtable();
					String metric;
					float value;
					
					for(int k=0; k<m_hostMetricColumns.length; k++)
					{
						metric = m_hostMetricColumns[k];

						value = (float) 0.0;
						
						try
						{
							if(rs1 != null)
							{
								ValueRow info = (ValueRow)rs1.getValueRows().firstElement();
								if (info != null)
								{
									// A column absent from the row throws, is logged at debug
									// level and leaves 0.
									value = info.getNumValue(metric);
								}
							}

						}
						catch(Exception e)
						{	
							if(s_log.isDebugEnabled())
							{
								s_log.debug(e, e); 
							}
						}
						
						metricsAndValues.put(metric, new Float(value));
					}
					
					timesWithMetricsAndValues.put(new Long(computeTime),metricsAndValues);
					
					thisHostTimes.add(new Long(computeTime));
				}
	
				//do table and "line"
				for (int l=0; l<hostTimes.size(); l++)
				{
					Long hostTime = (Long)hostTimes.get(l);
					// Example: reference times 100, 160 and 220 against own times 98, 158 and 221
					// pick 98, 158 and 221.
					Long closestTime = getMatchingTime(hostTime.longValue(), thisHostTimes);
	
					Hashtable metricsAndValuesAtTime = (Hashtable)timesWithMetricsAndValues.get(closestTime);
					
					for(int m=0; m<m_hostMetricColumns.length; m++)
					{
						String metric = m_hostMetricColumns[m];
						Hashtable values = new Hashtable();		
						if(resultsTable.get(metric) != null)
						{
							values = (Hashtable)resultsTable.get(metric);
						}
						
						HashMap hostValues = (HashMap)values.get(host);			
						if(hostValues == null)
						{
							hostValues = new HashMap();
						}
						
						Object value = null;

						if(metricsAndValuesAtTime != null)
						{
							value = metricsAndValuesAtTime.get(metric);
						}
						if (value == null)
						{
							value = new Float(0);
						}
						// Values are keyed by the reference time, not the host's own time, so
						// every host's map shares the axis keys and the chart lookups find them.
						hostValues.put(hostTime, value);	
						values.put(host, hostValues);
						resultsTable.put(metric, values);
					}
				}
			}
			catch (Exception e)
			{	
				ex = e;
				s_log.error(e.getMessage(),e);
			}
			times.put(host, hostTimes);
		}
		if(s_log.isDebugEnabled())
		{
			// Consistency checks run only when debug logging is on; they only write log lines.
			validateResults(names, times, resultsTable, pointsCount);
		}
	}
	

	/**
	* Given time, find closest time within the set attached to this hostname
	* @param time long requested time
	* @param hostTimes ArrayList list of times associated with this metric
	* @return Long closestTime
	*/
	private Long getMatchingTime(long time, ArrayList hostTimes)
	{
		// An exact match, or an empty list, returns the requested time itself; in the empty case
		// the caller's lookup then finds nothing. Otherwise the smallest absolute difference wins
		// and ties keep the earlier entry. Example: 170 against 100, 160 and 220 gives differences
		// 70, 10 and 50 and returns 160.
		Long timeStamp = new Long(time);

		if ( (hostTimes.size() > 0) && (!hostTimes.contains(timeStamp)) )
		{
			long diff = -1;
			int ind = 0;

			for (int i=0; i<(hostTimes.size()); i++)
			{
				timeStamp = (Long)hostTimes.get(i);
				if ( (diff == -1) || (Math.abs(time-timeStamp.longValue()) < diff) )
				{
					diff = Math.abs(time-timeStamp.longValue());
					ind = i;
				}
			}

			timeStamp = (Long)hostTimes.get(ind);
		}

		return timeStamp;
	}

	/**
	 * Debug-only check of aligned host data; it logs, never changes the tables, and catches its
	 * own exceptions. It expects one entry per host in each of the three tables cpuUtil,
	 * memUsedPct and totIO, equal time-list sizes, times above zero and no later than two days
	 * from now, and CPU values that are not NaN.
	 */
	private void validateResults(ArrayList hosts, Hashtable times, Hashtable values, int pointsCount)
	{
	  	if (hosts == null || times == null || values == null)
	  	{
	  		String valuesInfo = "null";
	  		if (values != null) valuesInfo = String.valueOf(values.size());
			s_log.debug("RacChartDS.validateResults() issue: null input parameter (hosts/times/valuesInfo): " + hosts + "/" + times + "/" + valuesInfo);
	  		return;
	  	}

	  	try
		{
			int hostsSize = hosts.size();
			int timesSize = times.size();
			int valuesSize = values.size();
			
			Hashtable cputbl = (Hashtable)values.get("cpuUtil");
			Hashtable memtbl = (Hashtable)values.get("memUsedPct");
			Hashtable iotbl = (Hashtable)values.get("totIO");
			
			if (cputbl == null)
			{
				cputbl = new Hashtable();
			}
			if (memtbl == null)
			{
				memtbl = new Hashtable();
			}
			if (iotbl == null)
			{
				iotbl = new Hashtable();
			}
			
			int cputblSize = cputbl.size();
			int memtblSize = memtbl.size();
			int iotblSize = iotbl.size();

			long currentTime = new Date().getTime();
			long oneDay = 24*60*60*1000;
			// Example: a current time of 1,000,000,000 ms gives a limit of 1,172,800,000 ms, two
			// days of 86,400,000 ms later.
			long compareTime = currentTime + oneDay + oneDay;
			if (hostsSize != timesSize)
			{
				s_log.debug("RacChartDS.validateResults() issue: number of hosts not equal to times size (hostsSize/timesSize): " + hostsSize + "/" + timesSize);
			}
			if (valuesSize != 3)
			{
				s_log.debug("RacChartDS.validateResults() issue: size of values table not equal to 3 (valuesSize): " + valuesSize);
			}
			if ((cputblSize != hostsSize) || (memtblSize != hostsSize) || (iotblSize != hostsSize))
			{
				s_log.debug("RacChartDS.validateResults() issue: number of hosts not equal to a metric table size (hostsSize/cputblSize/memtblSize/iotblSize): " + hostsSize + "/" + cputblSize + "/" + memtblSize + "/" + iotblSize);
			}

			int firsttimesforhostSize = 0;
			for (int i=0; i<hostsSize; i++)
			{
				String host = (String)hosts.get(i);
				ArrayList timesforhost = (ArrayList)times.get(host);
				// A host with no times entry throws here; the outer catch logs it and ends the
				// check.
				int timesforhostSize = timesforhost.size();
				if (i == 0)
				{
					firsttimesforhostSize = timesforhostSize;
				}
				else if (timesforhostSize != firsttimesforhostSize)
				{
					s_log.debug("RacChartDS.validateResults() issue: times for hosts sizes not all the same (host/timesforhostSize/firsttimesforhostSize): " + host + "/" + timesforhostSize + "/" + firsttimesforhostSize);
				}

				HashMap cpuvaluesforhost = (HashMap)cputbl.get(host);
				if (cpuvaluesforhost != null)
				{
					for (int j=0; j<timesforhostSize; j++)
					{
						Long time = (Long)timesforhost.get(j);
						long timeValue = time.longValue();
						if (timeValue > compareTime)
						{
							s_log.debug("RacChartDS.validateResults() issue: encountered a future time: " + new Date(timeValue) + " (" + timeValue + ") / " + host);
						}
						else if (timeValue <= 0)
						{
							s_log.debug("RacChartDS.validateResults() issue: encountered a negative or zero time: " + new Date(timeValue) + " (" + timeValue + ") / " + host);
						}

						Float cpuvalueattimeforhost = (Float)cpuvaluesforhost.get(time);
						if (cpuvalueattimeforhost == null)
						{
							s_log.debug("RacChartDS.validateResults() issue: cpu value null for host/time: " + host + "/" + new Date(time.longValue()) + " (" + time + ")");
						}
						else
						{
							if (cpuvalueattimeforhost.isNaN() == true)	
							{
								s_log.debug("RacChartDS.validateResults() issue: cpu value NaN for host/time: " + host + "/" + new Date(time.longValue()) + " (" + time + ")");
							}
							else if (cpuvalueattimeforhost.floatValue() == 0 && pointsCount > 120)
							{
								s_log.debug("RacChartDS.validateResults() issue: cpu value 0 for host/time: " + host + "/" + new Date(time.longValue()) + " (" + time + ")");
							}
						}
					}
				}
			}
	    }
		catch (Exception ex)
		{
			s_log.debug("RacChartDS.validateResults() issue: exception", ex);
		}
	}


	public EmChartImageMapDataSource getInstsHostImgMapDataSource(ServletContext context, HttpServletRequest request)
		 throws Exception
	{
		// Builds host links from the names the last instance loader collected; new Vector with a
		// null list throws, so getInstsDataSource or getInstsSVGChart has to run first.
		return getHostsImgMapDataSource(context,request,new Vector(m_hostNames));
	}

	public ArrayList getHostNames()
	{
		return m_hostNames;
	}

	 /**
	  * Get data for Instance "line" charts.
	  * @return ChartDataSource data hash containing SimpleChartDataSource DataSources for Instances
	  */
	public Hashtable getInstsDataSource() 
		throws Exception
	{
		return getInstsDataSource(false);
	}

	 /**
	  * Get data for Instance "line" charts.
	  * @return ChartDataSource data hash containing SimpleChartDataSource DataSources for Instances
	  */
	public Hashtable getInstsDataSource(boolean is10gR2) 
		throws Exception
	{
		// Builds the cpuLoad and pgScanRate instance charts from RAC_HOSTS history; true selects
		// the detail loader, which keeps AVG rows as a shared time axis, false the plain loader.
		Hashtable resultsTable = new Hashtable();
		m_hostNames = new ArrayList();
		Hashtable times = new Hashtable();
		Hashtable values;
		
		if(is10gR2)
		{
			getInstsDetailData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), m_hostNames, times, resultsTable);
		}
		else
		{
			getInstsData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), m_hostNames, times, resultsTable);
		}
		// Legend table that maps each host name to itself.
		Hashtable hosts = new Hashtable();
		
		if(m_hostNames != null)
		{
			int ileng = m_hostNames.size();
			
			for (int i=0; i<ileng; i++)
			{
				String targetName = (String)m_hostNames.get(i);
				String targetDisplayName = targetName;
				if(targetDisplayName != null)
				{
					hosts.put(targetName, targetDisplayName);
				}
			}
		}
		
		Hashtable charts = new Hashtable();

		values = (Hashtable)resultsTable.get("cpuLoad");
		if(values == null)
		{
			values = new Hashtable();
		}

		// Shallow copies taken before the first chart is built: getInstsChartDataSource may filter
		// names, legends and times in place, and the page-scan chart has to start from the
		// unfiltered set. Filtering only removes and adds top-level keys, so sharing the inner
		// lists leaves the copies' key sets intact.
		ArrayList clonedHostNames = (ArrayList)m_hostNames.clone();
		Hashtable clonedTimes = (Hashtable)times.clone();
		Hashtable clonedHosts = (Hashtable)hosts.clone();

		charts.put("cpuLoad", getInstsChartDataSource(m_hostNames, hosts, times, values));
		values = (Hashtable)resultsTable.get("pgScanRate");
		if(values == null)
		{
			values = new Hashtable();
		}
		
		charts.put("pgScanRate", getInstsChartDataSource(clonedHostNames, clonedHosts, clonedTimes, values));
		
		return charts;
	}
	
	public Hashtable getInstsSVGChart(ServletContext context, HttpServletRequest request, RacDB s) 
		throws Exception
	{
		return getInstsSVGChart(context, request, false, s);
	}

  /**
   * Aggregate host names in RAC_HOSTS rows: the plain loader skips these rows, the rollup loader
   * keeps only them, and the detail loader uses AVG for its time axis.
   */
  private static final String MIN_HOST_NAME = "MIN";
  private static final String MAX_HOST_NAME = "MAX";
  private static final String AVG_HOST_NAME = "AVG";
  /**
   * Column names of the run-queue and page-scan series, also used as the chart keys.
   */
  private static final String RUN_Q_NAME = "cpuLoad";
  private static final String PG_SCAN_RATE_NAME = "pgScanRate";
  
  /**
   * Chart key of the MAX/AVG/MIN rollup chart.
   */
  private static final String ROLLUP_KEY = "ROLLUP";
  // Margin between center and left en of chart
  private              int          m_lMargin = -1;
  // Margin between center and right en of chart
  private              int          m_rMargin = -1;
  // The time stamp for the first point from collected data
  private              long         m_firstTime = -1;
  // The time stamp for the last point from collected data
  private              long         m_lastTime = -1;
  
  /**
   * Flag carried as a Boolean data object on RAC_HOSTS results; it stays null until one arrives,
   * and hasLoad then reports true.
   */
  private Boolean m_hasLoad = null;
  
  /**
   * Builds the per-host CPU load and page scan rate charts, keyed by metric column name.
   */
  public Hashtable getInstsSVGChart(ServletContext context, HttpServletRequest request,boolean is10gR2, RacDB racDb) throws Exception {
    // Reset for this load; after filtering it holds the hosts of the top-N selection, which
    // getInstsHostImgMapDataSource later links.
    m_hostNames = new ArrayList<String>();

    Hashtable<String, ArrayList<Long>> times = new Hashtable<String, ArrayList<Long>>();
    Hashtable<String, Hashtable<String,HashMap<Long, Float>>> resultsTable  = new  Hashtable<String, Hashtable<String, HashMap<Long,Float>>>(3);

    if (is10gR2) {
      getInstsDetailData( context, request, m_hostNames, times, resultsTable );
    }
    else {
      getInstsData( context, request, m_hostNames, times, resultsTable );
    }

    //create CPULoad chart
    Hashtable svgs = new Hashtable();
    RacHostsSVGChart hc  = new RacHostsSVGChart( this, RUN_Q_NAME, racDb );

    Hashtable<String, HashMap<Long,Float>> values = (Hashtable<String, HashMap<Long,Float>>)resultsTable.get(RUN_Q_NAME);

    // Copies taken before filtering, as in getInstsDataSource, so the page-scan chart is filtered
    // on its own against the same selection.
    ArrayList clonedHostNames = (ArrayList)m_hostNames.clone();    
    Hashtable clonedTimes = (Hashtable)times.clone();    

    // m_selInsts here is the selection the loader's setTopNList just set, ranked on cpuLoad.
    if (m_selInsts != null && m_selInsts.size() != 0 && (m_hostNames.size() > m_selInsts.size())) {
        filterUnselInsts(m_hostNames, times, values);
    }

    hc.setCNames(m_hostNames);
    
    hc.setXTimes(times);
    
    hc.setYValues(values);
    hc.setMaxValue(getMaxValue(m_hostNames, values));

    // The same chart object is registered as both the detail chart and the host chart of the
    // RacDB.
    racDb.setHostsSVGDetailChart(hc);
    racDb.setHostSVGChart(hc);
    svgs.put(RUN_Q_NAME, hc);

    // m_lMargin and m_rMargin only grow, keeping the widest margins of all charts built on this
    // instance so the getters report one width for all of them.
    if (m_lMargin < hc.getMaxLeftMargin())
        m_lMargin = hc.getMaxLeftMargin();

    if (m_rMargin < hc.getMaxRightMargin())
        m_rMargin = hc.getMaxRightMargin();

    //create pg scan rate chart
     hc  = new RacHostsSVGChart( this, PG_SCAN_RATE_NAME );

    values = (Hashtable<String, HashMap<Long,Float>>)resultsTable.get(PG_SCAN_RATE_NAME);

    if (m_selInsts != null && m_selInsts.size() != 0 && (clonedHostNames.size() > m_selInsts.size())) {
        filterUnselInsts(clonedHostNames, clonedTimes, values);
    }

    hc.setCNames(clonedHostNames);
    hc.setXTimes(clonedTimes);
    hc.setYValues(values);
    hc.setMaxValue(getMaxValue(clonedHostNames, values));

    svgs.put(PG_SCAN_RATE_NAME, hc);

    if (m_lMargin < hc.getMaxLeftMargin())
        m_lMargin = hc.getMaxLeftMargin();

    if (m_rMargin < hc.getMaxRightMargin())
        m_rMargin = hc.getMaxRightMargin();

    return svgs;
  }
  
  private void getInstsData( ServletContext context,
                HttpServletRequest request,
                ArrayList names,
                Hashtable times,
                Hashtable resultsTable)
  {
    // Plain RAC_HOSTS loader: rows for MIN, MAX and AVG are skipped, each real host collects its
    // own cpuLoad and pgScanRate series, and each series is extended to m_firstTime and m_lastTime
    // when an earlier loader on this instance set them.
    Exception ex = null;
    MetricResult rs = null;

    Vector hist = new Vector();
    try {
      hist =  DBUtil.getMetricHistory(request,
                  m_racTargetName, m_racTargetType,
                  "RAC_HOSTS",
                  null);
    } catch (Exception e) {
      if (s_log.isDebugEnabled())
        s_log.debug(e,e);

      ex = e;
    }

    // After a failed fetch the names, times and selection are left unchanged.
    if (ex != null)
      return;
    
    try {
      boolean firstAdded    = true;
      int jleng = hist.size();
      
      for (int j = 0; j < jleng; j++) {
          rs = (MetricResult) hist.elementAt(j);

          // A Boolean data object updates m_hasLoad; later results overwrite earlier ones.
          if( rs.getDataObject() != null && rs.getDataObject() instanceof Boolean  )
            m_hasLoad = (Boolean)rs.getDataObject();


          TypeHeader th = rs.getTypeHdr();
          Vector colH = (th != null) ? th.getColTypes() : new Vector();
          int colSize = (colH != null) ? colH.size() : 0;
          
          Vector valueRows = rs.getValueRows();
          // A result without rows ends the whole load at once, skipping the padding and ranking
          // below.
          if (valueRows == null)
              return;
          
          int ileng = valueRows.size();
          for (int i = 0; i < ileng; i++) {
              ValueRow info = (ValueRow) valueRows.elementAt(i);
              String hostName = null;
              
              for (int k = 0; k < colSize; k++) {
                  ColType ctype = (ColType) colH.elementAt(k);
    
                  String colName = ctype.getName();
                  String colValue = info.getValue(k);
                  // A row's host column has to come before its value columns: hostName is null
                  // until that column is read, and values seen earlier are dropped.
                  if (colName.equals("hostName") && colValue != null
                          && !colValue.equals(MIN_HOST_NAME)
                          && !colValue.equals(MAX_HOST_NAME)
                          && !colValue.equals(AVG_HOST_NAME)
                  ) {
                      hostName = colValue;
                      
                      if (hostName != null && !names.contains(hostName))
                          names.add(hostName);

                  } else if ((RUN_Q_NAME.equals(colName) || PG_SCAN_RATE_NAME.equals(colName)) &&
                          colValue != null) {
                                float value = 0.0F;
                             
                                try {
                                    value = info.getNumValue(k);
                                } catch (Exception e) {
                                    s_log.error(e.getMessage(), e);
                                }
                                
                                if (hostName != null) {
                                    ArrayList hostTimes = (ArrayList)times.get(hostName);
                                    
                                    if (hostTimes == null)
                                        hostTimes = new ArrayList<Long>();
                    
                                    Hashtable values = (Hashtable)resultsTable.get(colName);
                                    if (values == null)
                                        values = new Hashtable<String, HashMap<Long,Float>>();
                                    
                                    HashMap hostValues = (HashMap)values.get(hostName);
                                    if (hostValues == null)
                                        hostValues = new HashMap<Long,Float>();
                                    
                                    // Only rows of the first result add a point at m_firstTime,
                                    // carrying their first value, so the line starts at the left
                                    // edge shared with other charts. Example: m_firstTime 1000 and
                                    // a first compute time of 1060 give points at 1000 and 1060
                                    // with the same value.
                                    if (firstAdded && m_firstTime != -1 && !hostTimes.contains(new Long(m_firstTime))) {
                                        hostTimes.add(new Long(m_firstTime));
                                        hostValues.put(new Long(m_firstTime), new Float(value));
                                    }
                    
                                    // A time already present is not added again, so a repeated
                                    // compute time keeps its first value.
                                    if (!hostTimes.contains(new Long(rs.getComputeTime()))) {
                                        hostTimes.add(new Long(rs.getComputeTime()));
                                        hostValues.put(new Long(rs.getComputeTime()), new Float(value));
                                    }
                                    
                                    values.put(hostName, hostValues);
                                    resultsTable.put(colName, values);
                                    times.put(hostName, hostTimes);
                                }
                            }
                      }
                  }
                  firstAdded = false;
            }
            Hashtable runQValues = (Hashtable)resultsTable.get(RUN_Q_NAME);
            Hashtable pgScanValues = (Hashtable)resultsTable.get(PG_SCAN_RATE_NAME);
        
            int ileng = names.size();
            
            for (int i = 0; i < ileng; i++) {
                String host =  (String)names.get(i);
                ArrayList hostTimes = (ArrayList)times.get(host);
                
                // A name added without any value gets an empty time list of its own.
                if (hostTimes == null) {
                    hostTimes = new ArrayList();
                    times.put(host, hostTimes);
                }
                // The debug check reads hostTimes.get(0), so it runs only for a non-empty list.
                if (s_log.isEnabledFor(Priority.DEBUG) && hostTimes.size() > 0) {
                    s_log.info("## RacChartDataSource:762 ******* host is:" + host +
                            " hostTimes size  is:" + hostTimes.size() +
                            " first point is:" + new Timestamp(((Long) hostTimes.get(0)).longValue()) +
                            " last point is:" + new Date(((Long) hostTimes.get(hostTimes.size() - 1)).longValue()));
                }
                
                // extend each host's series to the last collected time with its last value
                if (!hostTimes.contains(new Long(m_lastTime)) && m_lastTime != -1) {
                    // The end point is appended once per host; its value is copied from the host's
                    // existing cpuLoad and pgScanRate entries, and a host with no entries gets
                    // only the time.
                    hostTimes.add(new Long(m_lastTime));
                    HashMap hostValues = runQValues != null ? (HashMap)runQValues.get(host) : null;
                    
                    if (hostValues != null && hostValues.size() > 0) {
                        ArrayList values = new ArrayList(hostValues.values());
                        hostValues.put(new Long(m_lastTime), values.get(values.size() - 1));
                    }
                    
                    hostValues = pgScanValues != null ? (HashMap)pgScanValues.get(host) : null;
        
                    if (hostValues != null && hostValues.size() > 0) {
                        ArrayList values = new ArrayList(hostValues.values());
                        hostValues.put(new Long(m_lastTime), values.get(values.size() - 1));
                    }
                }
            }
            // Ranks hosts by their cpuLoad series and sets m_selInsts.
            setTopNList(names, times, runQValues);
            
        } catch (Exception e) {
            ex = e;
            s_log.error(e.getMessage(), e);
            return;
        }
    }
    

  private void getInstsDetailData( ServletContext context,
                                   HttpServletRequest request,
                                   ArrayList names,
                                   Hashtable times,
                                   Hashtable resultsTable)
  {
      // Detail form of the RAC_HOSTS loader: AVG rows add their compute times to a shared *ALL*
      // list, MIN and MAX rows are ignored, and each real host's values are stored while its time
      // entry points at that shared list. No padding with m_firstTime or m_lastTime is done here.
      Exception ex = null;
      MetricResult rs = null;
      
      Vector hist = new Vector();
      ArrayList rollupTimes = null;
      try {
          hist =  DBUtil.getMetricHistory(request,
                  m_racTargetName, m_racTargetType,
                  "RAC_HOSTS",
                  null);
      } catch (Exception e) {
          if (s_log.isDebugEnabled())
              s_log.debug(e,e);
          
          ex = e;
      }
      if (ex != null)
          return;
      
      try {
          int jleng = hist.size();
          
          for (int j = 0; j < jleng; j++) {
              rs = (MetricResult) hist.elementAt(j);
              if( rs.getDataObject() != null && rs.getDataObject() instanceof Boolean  )
                m_hasLoad = (Boolean)rs.getDataObject();
              TypeHeader th = rs.getTypeHdr();
              Vector colH = (th != null) ? th.getColTypes() : new Vector();
              int colSize = (colH != null) ? colH.size() : 0;
              
              Vector valueRows = rs.getValueRows();
              if (valueRows == null)
                  return;
              
              int ileng = valueRows.size();
              for (int i = 0; i < ileng; i++) {
                  ValueRow info = (ValueRow) valueRows.elementAt(i);
                  String hostName = null;
                  
                  for (int k = 0; k < colSize; k++) {
                      ColType ctype = (ColType) colH.elementAt(k);
                      
                      String colName = ctype.getName();
                      String colValue = info.getValue(k);
                      if (colName.equals("hostName") && colValue != null
                              && !colValue.equals(MIN_HOST_NAME)
                              && !colValue.equals(MAX_HOST_NAME) 
                      ) {
                          // MIN and MAX never set hostName, so their value columns are skipped;
                          // AVG does set it and is routed to the rollup branch below.
                          hostName = colValue;
                          
                      } else if ( (RUN_Q_NAME.equals(colName) || PG_SCAN_RATE_NAME.equals(colName)) &&
                              hostName != null &&
                              colValue != null)
                      {
                          float value = 0.0F;
                          
                          try {
                              value = info.getNumValue(k);
                          } catch (Exception e) {
                              s_log.error(e.getMessage(), e);
                          }
                          
                          // The AVG row of each result appends that result's time to the one *ALL*
                          // list.
                          if (hostName.equals(AVG_HOST_NAME)) {
                              rollupTimes = (ArrayList)times.get("*ALL*");
                              
                              if (rollupTimes == null)
                                  rollupTimes = new ArrayList<Long>();
                              
                              if (!rollupTimes.contains(new Long(rs.getComputeTime())))
                                  rollupTimes.add(new Long(rs.getComputeTime()));
                              
                              times.put("*ALL*", rollupTimes);
                          } else {
                              if (!names.contains(hostName))
                                  names.add(hostName);
                              // Hosts point at the same list object as *ALL*, so times added by
                              // later AVG rows show up for every host. A host row read before any
                              // AVG row gets no time entry at that point.
                              if (rollupTimes != null)
                                  times.put(hostName, rollupTimes);
                              Hashtable values = (Hashtable)resultsTable.get(colName);
                              if (values == null)
                                  values = new Hashtable<String, HashMap<Long,Float>>();
                              
                              HashMap hostValues = (HashMap)values.get(hostName);
                              if (hostValues == null) {
                                  hostValues = new HashMap<Long,Float>();
                              }
                              
                              hostValues.put(new Long(rs.getComputeTime()), new Float(value));
                              values.put(hostName, hostValues);
                              resultsTable.put(colName, values);
                          }
                      }
                  }
              }
          }
          Hashtable runQValues = (Hashtable)resultsTable.get(RUN_Q_NAME);
          // Ranking uses cpuLoad, as in the plain loader.
          setTopNList(names, times, runQValues);
          
      } catch (Exception e) {
          ex = e;
          s_log.error(e.getMessage(), e);
          return;
      }
  }


  /**
   * Three legend links in the order MAX, AVG, MIN, all pointing at the host drill-down of the
   * performance details page.
   */
  public EmChartImageMapDataSource getRollUpInstsImgMapDataSource(ServletContext context, HttpServletRequest request) throws Exception {
    // number of curves
    EmChartImageMapItem[] mapItems = new EmChartImageMapItem[3];
    
    Hashtable params = new Hashtable();
    String target = getRacTargetName();
    String type   = getRacTargetType();
    
    params.put("target", target);
    params.put("type",   type);
    params.put("drillDown", "host" );
    params.put("event", "doLoad" );
    String url = URLUtil.getURL("/em/console/rac/racPerfDetails", params);
    mapItems[0] = new EmChartImageMapItem (RacTargetUtil.getNLSHosts(request, "MAX"),  url);
    mapItems[1] = new EmChartImageMapItem (RacTargetUtil.getNLSHosts(request, "AVG"),  url);
    mapItems[2] = new EmChartImageMapItem (RacTargetUtil.getNLSHosts(request, "MIN"),  url);
    return new EmChartImageMapDataSource((EmChartImageMapItem[][]) null,mapItems,null);
  }
  
  /**
   * Non-SVG rollup chart: each aggregate name's legend is its localized label from getNLSHosts.
   */
  public Hashtable getRollUpInstsDataSource() throws Exception {
      ArrayList names = new ArrayList();
      Hashtable times = new Hashtable();
      Hashtable values = new Hashtable();

      getRollUpInstsData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), names, times, values );

      // Create the legends
      Hashtable legends = new Hashtable();
      for (int i = 0, ileng = names.size(); i < ileng; i++){
         String name = (String)names.get(i);
         legends.put(name, RacTargetUtil.getNLSHosts(m_pageInfo.getServletRequest(), name));
      }

      Hashtable charts = new Hashtable();
      charts.put("ROLLUP", getChartDataSource(names, legends, times, values));
      return charts;
  }

  /**
   * Rollup SVG chart keyed ROLLUP. The header with the up-instance count is set only when an
   * earlier loader on this instance stored that count; RacDB versions from 11 on use the CPU-core
   * header text.
   */
  public Hashtable  getRollUpInstsSVGChart(ServletContext context,
                                            HttpServletRequest req,
                                            RacDB racDb) throws Exception {
      Hashtable charts = new Hashtable();

      ArrayList names = new ArrayList();
      Hashtable times = new Hashtable();
      Hashtable values = new Hashtable();

      getRollUpInstsData(context, req, names, times, values );

      RacHostsSVGChart hc = new RacHostsSVGChart( this, ROLLUP_KEY, racDb );
      String upInsts = null;
      ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), req);

      if (getCurrentUpInsts() != null) {
          String hostHdrMsg = racrb.getString("HOSTS_LOAD_AVERAGE_R2");

          if (racDb.getInstanceVersion_gte11())
            hostHdrMsg = racrb.getString("HOSTS_LOAD_AVERAGE_CPU_CORE");

          // For a service-centric RacDB only the up count is shown; for example 2/3 becomes 2.
          upInsts = " (" +
                  MessageFormat.format(racrb.getString("CURRENT_UP_INSTANCES"), getCurrentUpInsts(racDb)) +
                  ") ";

          hc.setChartHeader(hostHdrMsg + upInsts);
      }

      hc.setCNames(names);
      hc.setXTimes(times);
      hc.setYValues(values);

      racDb.setHostSVGChart(hc);

      charts.put(ROLLUP_KEY, hc);
    return charts;
  }

  /**
   * Collects the MIN, MAX and AVG rows of RAC_HOSTS into cpuLoad series keyed by those names; real
   * host rows are ignored. When both m_firstTime and m_lastTime are set, results outside that
   * window are skipped so the rollup lines up with charts built earlier.
   */
  private void getRollUpInstsData(  ServletContext context,
                        HttpServletRequest req,
                        ArrayList names,
                        Hashtable times,
                        Hashtable values) {
    MetricResult rs = null;
    Exception ex = null;

    Vector hist = new Vector();

    try {
        // retry up to three times when the metric collection times out
        for (int i=0; i<3; i++) {
            try {
                hist =  DBUtil.getMetricHistory( req,
                                                  m_racTargetName, 
                                                  m_racTargetType,
                                                  "RAC_HOSTS", 
                                                  null);
                // An empty or null history also counts as a miss and is retried, and a timeout is
                // logged as a warning; any other exception ends the load.
                if (hist != null && hist.size() > 0)
                    break;
            } catch (MetricCollectorTimeoutException me) {
                 s_log.warn("metrictimeout rachost try:" + i);
            }
        }
    } catch (Exception e) {
      if (s_log.isDebugEnabled())
        s_log.debug(e,e);

      ex = e;
    }
    if (ex != null)
        return;

    try {
      int jleng = hist.size();
      for (int j = 0; j <jleng; j++) {
          rs = (MetricResult) hist.elementAt(j);
          if( rs.getDataObject() != null && rs.getDataObject() instanceof Boolean  )
            m_hasLoad = (Boolean)rs.getDataObject();
            
          if (m_firstTime != -1 && m_lastTime != -1 &&
              (rs.getComputeTime() < m_firstTime || rs.getComputeTime() > m_lastTime)) {
              continue;
          }
          
          TypeHeader th = rs.getTypeHdr();
          Vector colH = (th != null) ? th.getColTypes() : new Vector();
          int colSize = (colH != null) ? colH.size() : 0;

          Vector valueRows = rs.getValueRows();
          // A result without rows ends the load.
          if (valueRows == null)
              return;

          int ileng = valueRows.size();
          for(int i = 0; i < ileng; i++) {
            ValueRow info = (ValueRow) valueRows.elementAt(i);
            String name = null;
            for (int k = 0; k < colSize; k++) {
              ColType ctype = (ColType)colH.elementAt(k);

              String colName = ctype.getName();
              String colValue = info.getValue(k);
              // Only the three aggregate names are kept; a row with any other name leaves name
              // null and its value is dropped.
              if(colName != null && colName.equals("hostName") && colValue != null 
                 && (colValue.equals(MIN_HOST_NAME) || colValue.equals(MAX_HOST_NAME) || colValue.equals(AVG_HOST_NAME))){
                  name = colValue;
                  if (name != null && !names.contains(name))
                      names.add(name);
              } else if(RUN_Q_NAME.equals(colName)) {
                float value = 0.0F;
                
                try {
                  value = info.getNumValue(k);
                } catch (Exception e) {
                    s_log.error(e.getMessage(), e);
                }
                if (name != null) {
                    ArrayList hostTimes    = (ArrayList)times.get(name);
                    
                    if (hostTimes == null)
                        hostTimes = new ArrayList<Long>();
                    
                    HashMap hostValues = (HashMap)values.get(name);
                    
                    if (hostValues == null)
                        hostValues = new HashMap<Long,Float>();
    
                    if (!hostTimes.contains(new Long(rs.getComputeTime()))) {
                        hostTimes.add(new Long(rs.getComputeTime()));
                        hostValues.put(new Long(rs.getComputeTime()), new Float(value));
                    }
    
                    values.put(name, hostValues);
                    times.put(name, hostTimes);
                }
              }
            }
          }
      }
    } catch(Exception e) {
      ex = e;
      s_log.error(e.getMessage(), e);
      return;
    }
  }

  /**
   * Fills the throughput legend names. Example: count with statPerSec gives logons cumulative and
   * user commits; count with any other rate gives logons cumulative alone; any other type gives
   * physical reads and redo size.
   */
  private void populateLegends(ArrayList legends,
                               String    throughputType,
                               String    rateType) {
      legends.clear();

      if (throughputType.equals("count")) {
          legends.add("logons cumulative");

          if ( rateType.equals("statPerSec") )
              legends.add("user commits");
      }

      else {
          legends.add("physical reads");
          legends.add("redo size");
      }
  }

  /**
   * One link per legend to the throughput drill-down; each label is localized by getNLSThroughput.
   */
  public EmChartImageMapDataSource getThruputImgMapDataSource(ServletContext context,
                                                              HttpServletRequest request,
                                                              String throughputType,
                                                              String rateType) throws Exception {
    ArrayList legends = new ArrayList();
    populateLegends(legends, throughputType, rateType );

    // number of curves
    EmChartImageMapItem[] mapItems = new EmChartImageMapItem[legends.size()];

    int ileng = legends.size();
    for(int i = 0; i < ileng; i++) {
      String metricName = (String)legends.get(i);

      Hashtable params = new Hashtable();
      params.put("target",     m_racTargetName);
      params.put("type",       m_racTargetType);
      params.put("throughPut", metricName);
      params.put("drillDown",  "thruput");
      params.put("rateType",   rateType);
      params.put("event", "doLoad" );

      String url = URLUtil.getURL("/em/console/rac/racPerfDetails", params);
      mapItems[i] = new EmChartImageMapItem (RacTargetUtil.getNLSThroughput(request, metricName),  url  );
    }
    return new EmChartImageMapDataSource((EmChartImageMapItem[][]) null,mapItems,null);
  }

    /**
     *  throughputType "count" selects the count legends, any other value the block legends;
     *  rateType "statPerSec" adds the user commits legend to the count chart
     */
  public SimpleChartDataSource getThruputDataSource ( String rateType,
                                                      String throughputType)  throws Exception {
    ArrayList names = new ArrayList();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

    // names holds the raw statistic names; the loader fills series under these keys and the
    // legends table maps them to labels.
    populateLegends(names, throughputType, rateType );

    // Create the legends
    Hashtable legends = new Hashtable();
    for (int i = 0, ileng = names.size(); i < ileng; i++){
       String name = (String)names.get(i);
       legends.put(name, RacTargetUtil.getNLSThroughput(m_pageInfo.getServletRequest(), name));
    }
    getThruputData( m_pageInfo.getServletContext(),
                    m_pageInfo.getServletRequest(),
                    names, times, values, rateType, throughputType);

    return getChartDataSource(names, legends, times, values);
  }

    /**
     *  Builds the throughput line chart and registers it as the count or block chart
     */
  public RacLinesSVGChart getThruputSVGChart ( ServletContext context, 
                                              HttpServletRequest req,
                                              String rateType,
                                              String throughputType,
                                              RacDB racDb )  throws Exception {

    // The loader also sets m_firstTime, m_lastTime and the instance counts, which the rollup and
    // host loaders and getWaitsSVGChart read later.
    RacLinesSVGChart chart = new RacLinesSVGChart( this, "1", rateType, throughputType, racDb );

    ArrayList names = new ArrayList();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

      populateLegends(names, throughputType, rateType);

    getThruputData(context, req, names, times, values, rateType, throughputType );

    //  for line plot:
    chart.setCNames( names );
    chart.setXTimes( times );
    chart.setYValues( values );
    chart.setMaxValue( getMaxValue(names, values) );

    if (m_lMargin < chart.getMaxLeftMargin())
        m_lMargin = chart.getMaxLeftMargin();

    if (m_rMargin < chart.getMaxRightMargin())
        m_rMargin = chart.getMaxRightMargin();

    // Any type other than count is registered as the block chart.
    if ( "count".equals( throughputType ) )
      racDb.setCountChart( chart );
    else
      racDb.setBlockChart( chart );

    return chart;
  }
    
    // the instance names
    private ArrayList m_instNames;
    // total number of instance in the rac database
    private int m_totalInsts = 0;
    // active instances when getting metirc data
    private int m_activeInsts = 0;
    // up instances / total instances value, e.g. 2/3
    private String m_currUpInsts = null;

    /**
     * Last RacInstsInfo read by a loader; instance counts, CPU counts and the hyper-threading flag
     * are copied from it.
     */
    private RacInstsInfo m_instsInfo;

    /**
     * Maximum CPU count per compute time, filled by the wait loaders and scanned by getMaxCpu.
     */
    private TreeMap  m_maxCpus ;
    /**
     * Hyper-threading flag from the most recent RacInstsInfo read by a wait loader.
     */
    private boolean m_hyperThreaded = false;
    
    private void getThruputData(ServletContext context,
                                HttpServletRequest request, 
                                ArrayList names, Hashtable times, 
                                Hashtable values, String rateType,
                                String throughputType)
    {
        // Reads RAC_DB_THROUGH_PUT history. The first and last results set m_firstTime and
        // m_lastTime, and the last one's RacInstsInfo sets the instance counts and the up/total
        // text. Rows are kept only for statistics of the requested kind, each value coming from
        // the column named by rateType.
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
              
              if (j == 0)
              {
                m_firstTime = rs.getComputeTime();
              }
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
                        m_currUpInsts = m_instsInfo.getUpInstNum() + "/"  + m_totalInsts;
                    }
                }
              }
              TypeHeader th = rs.getTypeHdr();
              // The header is read without a null check, so every result has to carry one.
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
                     // Names containing ':' and names of the other kind are skipped by moving k
                     // past the end, which ends this row's column scan. Example: for block, user
                     // commits is skipped and redo size kept.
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
                     float value = 0;
                     try {
                       value = info.getNumValue(k);
                     } catch (Exception e) {
                       if (s_log.isDebugEnabled())
                         s_log.info("## RacChartDataSource: getThroughputSVG, colName is:" + colName + " rateType is:" +
                                      rateType + " ratename is:" + rateName);
                     }
                     
                     if (rateName != null)
                     {
                       // Block statistics are divided by 1024; for example 2048 becomes 2.0.
                       if (isBlock(rateName))
                         value = value/1024; //change block to M
                       ArrayList rateTimes = (ArrayList)times.get(rateName);
                       if (rateTimes == null)
                         rateTimes = new ArrayList();
                       // Every kept row appends its time, so a compute time seen twice appears
                       // twice in the list while the map keeps the later value.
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

    /**
     * Per-instance throughput chart: the loader fills m_instNames, which
     * getThruputInstImgMapDataSource reads later, and builds the non-SVG min/max/avg source.
     */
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
        // Instance lines for the statistic in m_racMetricName. The loader builds the min/max/avg
        // chart before setMinMaxAvgChart hands it to the RacDB below.
        RacLinesSVGChart chart = new RacLinesSVGChart(this,"2" ,s);
        chart.setRateType(m_rateType);
        m_instNames = new ArrayList();
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();
        getThruputDetailData(context, request, m_instNames, times, values, true);
        if (m_selInsts != null && m_selInsts.size() != 0 && m_instNames.size() > m_selInsts.size())
        {
            filterUnselInsts(m_instNames, times, values);
        }
        chart.setCNames(m_instNames);
        chart.setXTimes(times);
        chart.setYValues(values);

        s.setThruputDetailsSVGChart(chart);
        s.setMinMaxAvgChart(m_thruputDetailSVGChartMinMaxAvgDS);

        m_thruputDetailSVGChartDS = chart;
        return chart;
    }
    private void getThruputDetailData(ServletContext context,
            HttpServletRequest request,
            ArrayList names, Hashtable times,
            Hashtable values, boolean chartTypeSVG) throws Exception
    {
        // Per-instance series first; the summary reads them, including the *ALL* time list.
        getThruputDetailData(context, request, names, times, values);
        getThruputDetailMinMaxAvgData(request, names, times, values, chartTypeSVG);
    }
    private void getThruputDetailData(ServletContext context,
            HttpServletRequest request,
            ArrayList names, Hashtable times,
            Hashtable values)
    {
        // Feeds every RAC_DB_THROUGH_PUT result to getDetailData, matching statName values that
        // contain m_racMetricName and reading the m_rateType column. Unlike getThruputData it does
        // not set m_firstTime or m_lastTime. Ranking runs even after a failed fetch, on whatever
        // was collected.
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
        setTopNList(names, times, values);
        
    }
    /**
     * Builds MAX, AVG and MIN series over the instances at each *ALL* time and stores them in the
     * SVG or non-SVG summary field. With no instance data an empty summary is built and stored.
     */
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
        
        ArrayList allTimes = (ArrayList)instTimes.get("*ALL*");
        if (allTimes == null)
            allTimes = new ArrayList();
        
        minMaxAvgTimes.put(maxLabel,allTimes);
        minMaxAvgTimes.put(avgLabel,allTimes);
        minMaxAvgTimes.put(minLabel,allTimes);

        // Example: instances with 4, 1 and 7 at one time give max 7, min 1 and average 4. max
        // starts at 0, so an all-negative set reports 0; min starts from the first instance's
        // value, and if the first instance has none at this time it stays 0 unless a lower value
        // appears.
        for (int i=0;i<allTimes.size();i++) 
        {
            Long time = (Long) allTimes.get(i);
            if (time != null) 
            {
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
                                if ((j == 0) || (valueForInstanceForTime.compareTo(min) < 0))
                                {
                                    min = valueForInstanceForTime;       
                                }               
                            } // end if value for instance for time is null
                        } // end if values for instance were null
                    } // end if instance was null
                } // end for each instace
                // Divides by all instance names, including any with no value at this time.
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

    
    /**
     * Last SVG throughput detail chart, set by getThruputDetailSVGChart.
     */
    RacLinesSVGChart m_thruputDetailSVGChartDS = null;
    public RacLinesSVGChart getThruputDetailSVGChart()
    {
        return m_thruputDetailSVGChartDS;
    }

    /**
     * Set by the throughput min/max/avg builder when SVG output is requested.
     */
    RacLinesSVGChart m_thruputDetailSVGChartMinMaxAvgDS = null;
    public RacLinesSVGChart getThruputDetailMinMaxAvgSVGChart()
    {
        return m_thruputDetailSVGChartMinMaxAvgDS;
    }

    /**
     * Set by the throughput min/max/avg builder when non-SVG output is requested.
     */
    SimpleChartDataSource m_thruputDetailChartMinMaxAvgDS = null;
    public SimpleChartDataSource getThruputDetailMinMaxAvgDataSource()
    {
        return m_thruputDetailChartMinMaxAvgDS;
    }

    /**
     * Links each instance from the last detail load to the top-sessions view for m_racMetricName.
     * Instance targets are resolved from the target name, _[INST] and the instance name; the
     * Others entry that resolves to itself gets no link.
     */
    public EmChartImageMapDataSource getThruputInstImgMapDataSource(ServletContext context,
                   HttpServletRequest request) throws Exception
    {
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
        // A user limited to database administration gets no image map at all.
        if (LoginUtil.isDBAdminOnly(context, request)) 
        {
          // No map for a DB-admin-only user
          return null;
        }

        // Get the instance names of this database
        Connection conn = RacTargetUtil.getRepConnection(m_pageInfo);
        // Members are listed from the repository; each links to its database target destination.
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

     /**
      * Legend links for the wait chart. The wait classes depend on dbVersion: below 11 the older
      * list is used, and from 11.2 a CPU Wait entry follows CPU Used. A null or blank version
      * counts as below 11.
      */
     public EmChartImageMapDataSource getWaitImgMapDataSource(ServletContext context, HttpServletRequest request, String dbVersion) throws Exception
    {
        String services[] = RacGVWaitData.getAllNonDiscardedWaitClasses();
        boolean isGte11 = false;
        boolean version112 = false;
        if ( null !=  dbVersion && 0 != dbVersion.trim().length() )
        {
          // A comparison result other than -1 is taken as at or above the given version.
          isGte11 = -1 != VersionUtil.compareVersion( dbVersion, "11.0" );
          version112 = -1 != VersionUtil.compareVersion( dbVersion, "11.2" );
        }
        if ( !isGte11 )
          services = RacGVWaitData.getAllNonDiscardedWaitClasses_10();

        // service - the first "Service" is needed for the CPU Usage
        // But for 11.2, we have two categories, cpu used and cpu wait.
        int wcLen = services.length+2;
        // Example: 10 wait classes give 12 entries for 11.2 and 11 otherwise.
        if ( !version112 )
          wcLen--;

        String services0[] = new String[wcLen];
        services0[0] = "CPU Used";
        if ( version112 )
        {
          services0[1] = "CPU Wait";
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

    /**
     * Stacked non-SVG wait chart: CPU Used, then CPU Wait from 11.2, then each wait class.
     * Background time is added only from 11.2 and only when the request parameter includeBg is 1.
     */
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
        // forInsts false skips top-N filtering; the metric id changes behaviour only for the
        // service summary.
        return getStackedChartDataSource(names, null, times, values,false,
                                          version112? "RAC_WAIT112" : "RAC_WAIT");
    }

    /**
     * SVG wait chart for the RacDB: names follow the same order as the non-SVG path, icon URLs and
     * positions from the RacDB's previous wait chart are carried over, and the chart is stored on
     * the RacDB before its data is set.
     */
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
        // Copies the first and last compute times from this instance onto the RacDB; they come
        // from whichever loader last set them.
        s.m_firstTimestamp = m_firstTime;
        s.m_lastTimestamp = m_lastTime;
        // The hyper-threading flag is copied only for RacDB versions from 11 on.
        if(s.getInstanceVersion_gte11())
         s.m_hyperThreaded = m_hyperThreaded;

        chart.setCNames(names);
        chart.setXTimes(times);
        chart.setYValues(values);
        // The y scale uses the largest CPU count collected by the loader.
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
        getWaitsData(null, request, names, times, values, m_maxCpus, true, version112);
        chart.setCNames(names);
        chart.setXTimes(times);
        chart.setYValues(values);

        return chart;
    }
	// SVG
	RacWaitsSVGChart m_waitDetailSVGChartDS = null;
	RacWaitsSVGChart m_waitDetailSVGChartMinMaxAvgDS = null;
	
	
    /**
     * Loads RAC_WAIT112 or RAC_WAIT history into one series per wait class; names containing ':'
     * are skipped. For each result carrying a RacInstsInfo, the maximum CPU count is recorded once
     * per compute time. From 11.2 a CPU Wait point is derived per result after all its rows are
     * read.
     */
    private void getWaitsData( ServletContext context, HttpServletRequest request, 
			           ArrayList names, Hashtable times, Hashtable values, TreeMap cpus,
				   boolean includeBackground, boolean version112)
    {
	Exception ex = null;
	MetricResult rs = null;

	Vector hist = new Vector();

	int pointsCount = 0;

	try
	{
		try
		{
			if (version112)
					hist = DBUtil.getMetricHistory(request, //request might be the pageInfo
								       m_racTargetName,
								       m_racTargetType,
								       "RAC_WAIT112",
								       null);
			else
					hist = DBUtil.getMetricHistory(request, //request might be the pageInfo
								       m_racTargetName,
								       m_racTargetType,
								       "RAC_WAIT",
								       null);
		}
		catch(MetricCollectorTimeoutException e1) {}

	}
	catch (Exception e)
	{
		RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getWaitsSVGChart", e);
		ex = e;
	}
	// A timeout leaves the history empty without a log entry; other failures skip the load.
	if (ex == null)
	{
		try
		{
			int ileng = hist.size();
			for (int i = 0; i < ileng; i++)
			{
				rs = (MetricResult) hist.elementAt(i);

				// initialize all known colmns in metric
				Object obj = rs.getDataObject();	    	    // TypeHeader, ColType
				TypeHeader th = rs.getTypeHdr();
				Vector colH = th.getColTypes();
			  	int colSize = (colH != null ? colH.size() : 0);

			  	// insert the values for the metric column
			  	Vector valueRows = rs.getValueRows();  		    //ValueRow, values
			  	// Reset per result: sumOfFgWait adds every class's waitTime, and dbTimeVal is
			  	// taken from the CPU Used row.
			  	float sumOfFgWait = 0;
                                float dbTimeVal = 0;
                                int cpuIdx = 0;

			  	int kleng = valueRows.size();
			  	for (int k = 0; k < kleng; k++)
			  	{
					ValueRow info = (ValueRow) valueRows.elementAt(k);

					String waitName = null;

					for (int j = 0; j < colSize; j++)
					{
				  		ColType ctype = (ColType) colH.elementAt(j);
				  		String colName = ctype.getName();		    // colName
				  		String colValue = info.getValue(j);		    // colValue

				  		if ("waitName".equals(colName))
				  		{
							if (colValue.indexOf(":") == -1)
								waitName = colValue;
				    		}
						else if ("waitTime".equals(colName) && waitName != null)
						{
							float value = 0;

							try
							{
								value = info.getNumValue(j);
                                                                // get the dbTime -- this is full db time
                                                                // value of fg waits + bg waits 
                                                                 if ("CPU Used".equals(waitName) && version112)
                                                                 {
									// The dbTime column of the CPU Used row holds the full
									// database time for this result.
									dbTimeVal = ((ValueRow)valueRows.elementAt(k)).getNumValue("dbTime");
                                                                 }

							}
							catch(Exception e)
							{
                           					RacTargetUtil.logStackTrace(s_log, "", e);
							}

                            if (version112)
                            {
								sumOfFgWait = sumOfFgWait + value;
								if (waitName != null)
								{
									ArrayList waitTimes = (ArrayList) times.get(waitName);
									if (waitTimes == null)
										waitTimes = new ArrayList();

									waitTimes.add(new Long(rs.getComputeTime()));
									times.put(waitName, waitTimes);

									HashMap waitValues = (HashMap) values.get(waitName);

									if (waitValues == null)
											waitValues = new HashMap();

									waitValues.put(new Long(rs.getComputeTime()), new Float(value));
									values.put(waitName, waitValues);

									if (obj != null && obj instanceof RacInstsInfo)
									{
										m_instsInfo = (RacInstsInfo)obj;
										if (cpus == null)
											cpus = new TreeMap();
										// Only the first class at a time records the CPU count;
										// later rows of the same result leave it.
										if (!cpus.containsKey(new Long(rs.getComputeTime())))
										{
											int maxCpu = m_instsInfo.getMaxCpu();
											cpus.put(new Long(rs.getComputeTime()), new Integer(maxCpu));
											m_hyperThreaded = m_instsInfo.isHyperThreaded();
										}
									}
								}
							}
							else
							{
								if (waitName != null)
								{
									ArrayList waitTimes = (ArrayList) times.get(waitName);
									if (waitTimes == null)
										waitTimes = new ArrayList();
									waitTimes.add(new Long(rs.getComputeTime()));
									times.put(waitName, waitTimes);
									HashMap waitValues = (HashMap)values.get(waitName);
									if (waitValues == null)
											waitValues = new HashMap();
									waitValues.put(new Long(rs.getComputeTime()), new Float(value));
									values.put(waitName, waitValues);

									if (obj != null && obj instanceof RacInstsInfo)
									{
										m_instsInfo = (RacInstsInfo)obj;
										if (cpus == null)
											cpus = new TreeMap();
										if (!cpus.containsKey(new Long(rs.getComputeTime())))
										{
											int maxCpu = m_instsInfo.getMaxCpu();
											cpus.put(new Long(rs.getComputeTime()), new Integer(maxCpu));
											m_hyperThreaded = m_instsInfo.isHyperThreaded();
										}
									}
								}
							}
				    		}
					        else
                            if (version112 && includeBackground)
                            {
									// With background time on, a class's value at this time
									// becomes its bgTime; for CPU Used the foreground value is
									// added back, taken from the stored point or, if none, from
									// the row's waitTime column. Other classes keep only the
									// bgTime value.
									if ( "bgTime".equals(colName) && waitName != null)
                                    {
											float value = 0;

											try
											{
												value = info.getNumValue(j);
											}
											catch(Exception e)
											{
													RacTargetUtil.logStackTrace(s_log, "", e);
													e.printStackTrace();
											}

                                            if (waitName != null)
                                            {
                                                ArrayList waitTimes = (ArrayList)times.get(waitName);
                                                if (waitTimes == null)
                                                    waitTimes = new ArrayList();
                                                Long timeL = new Long(rs.getComputeTime());
                                                if(!waitTimes.contains(timeL))
                                                {
                                                    waitTimes.add(timeL);
                                                }
                                                times.put(waitName, waitTimes);
                                                HashMap waitValues = (HashMap)values.get(waitName);
                                                if (waitValues == null)
                                                    waitValues = new HashMap();
                                                if ("CPU Used".equals(waitName))
                                                {
                                                                // add the foreground value to the background value
                                                                Float fgVal = (Float)waitValues.get(timeL);
                                                                if (fgVal != null)
                                                                    value = value + fgVal;
                                                                else
                                                                {
                                                                    float fgValue = ((ValueRow)valueRows.elementAt(k)).getNumValue("waitTime");
                                                                    value = value + fgValue;
                                                                }
                                                }
                                                
                                                waitValues.put(timeL, new Float(value));
                                                values.put(waitName, waitValues);
                                            } 
                                   
                                        }
                                              
                            }

				} // colsize
			  } // cole.size
	
				// Sum up the wait time which the user would call cpu Wait Class
                                // This is subsequent to fg and bg data collection
                                if (version112) {
                                     // Example: dbTime 10 and foreground waits summing to 7 give
                                     // CPU Wait 3; a negative difference is clamped to 0.
                                     float cpuWait = dbTimeVal - sumOfFgWait;
                                    if (cpuWait < 0)
                                        cpuWait = 0;
                                    String waitName = "CPU Wait";
                                    ArrayList waitTimes = (ArrayList)times.get(waitName);
                                    if (waitTimes == null)
                                         waitTimes = new ArrayList();
                
                                    Long timeL = new Long(rs.getComputeTime());
                                    if (!waitTimes.contains(timeL))
                                        waitTimes.add(timeL);
                
                                    times.put(waitName, waitTimes);
                                    HashMap waitValues = (HashMap)values.get(waitName);
                                    if (waitValues == null)
                                         waitValues = new HashMap();

                                    waitValues.put(timeL, new Float(cpuWait));
                                    values.put(waitName, waitValues);
                                }
                } // hist.size
			
			}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug(e,e);
			ex = e;
		}
	}
    }
    
	
	/*
	 * const for the wait detail page type (RAC_WAIT)
	 */
    public SimpleChartDataSource getWaitDetailDataSource(boolean version112) throws Exception
	{
    	// Per-instance stacked wait detail for m_racMetricName; it also fills m_instNames for the
    	// image map and builds the non-SVG min/max/avg source.
    	m_instNames = new ArrayList();
    	Hashtable times = new Hashtable();
    	Hashtable values = new Hashtable();
    	getWaitDetailData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(),  m_instNames, times, values, false, version112);
    	if (version112)
    	    return getStackedChartDataSource(m_instNames, null, times, values, true, "RAC_WAIT112");
        else
    	    return getStackedChartDataSource(m_instNames, null, times, values, true, "RAC_WAIT");
	}
    
   /*
	 * const for the wait detail page type (CCC_WAIT_DRILL_DOWN)
	 */
    public SimpleChartDataSource getCCCDrillDataSource() throws Exception
	{
    	// Per-instance counts of m_event as a stacked chart with top-N filtering.
    	m_instNames = new ArrayList();
    	Hashtable times = new Hashtable();
    	Hashtable values = new Hashtable();
		getClusterDrillDownData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(),  m_instNames, times, values);
	    return getStackedChartDataSource(m_instNames, null, times, values, true, "CCC_ASH_WAIT_EVENTS");
	}
     
    
    public void setMetricName(String metricName)
    {
    	m_racMetricName = metricName;
    }
    public String getMetricName()
    {
    	return m_racMetricName;
    }

    /*
     * Generate image map data for Wait groups (instances) 
     */
    public EmChartImageMapDataSource getWaitInstImgMapDataSource(ServletContext context, HttpServletRequest request) throws Exception
    {
    	// instances image map 
    	int mapSize = m_instNames.size();
    	// Needs m_instNames from a wait detail load; each instance links to its wait details page
    	// for the class in m_racMetricName.
    	EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapSize];

    	
    	// there is a ALL_OTHERS list of instances with other names
    	// just ignore them for drill down
    	ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale); 
	    String allOthers = rb.getString("ALL_OTHERS");    		    	
    	
    	int ileng = m_instNames.size();
    	for (int i=0; i< ileng; i++)
    	{
    		String instName = (String)m_instNames.get(i);
    		
    		
    		String target = RacTargetUtil.getRacInstTargetName(context, request, (m_racTargetName + "_[INST]" + instName), "oracle_database");
    		String url = null;
    		
        	if (instName.equals(target) && target.equals(allOthers))
        		url=null;
        	else
        	{
	    		Hashtable params = new Hashtable();
	    		params.put("target",target);
	    		params.put("type", "oracle_database");
	    		params.put("waitClass",m_racMetricName);    		
	    		params.put("event", "doLoad");
	    		
	    		url = URLUtil.getURL("/em/console/database/instance/waitDetails",params);
        	}
	    
	    	// add the map item
	    	mapItems[i] = new EmChartImageMapItem(instName, url);

    	}
    	return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
    }

    public EmChartImageMapDataSource getCCCDrillImgMapDS(ServletContext context, HttpServletRequest request) throws Exception
    {
    	// instances image map 
    	int mapSize = m_instNames.size();
    	// Links every instance, the Others entry included, to the wait histogram of m_event, with
    	// fromCCC set to true.
    	EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapSize];
    	
    	int ileng = m_instNames.size();
    	for (int i=0; i< ileng; i++)
    	{
    		String instName = (String)m_instNames.get(i);
    		
    		
    		String target = RacTargetUtil.getRacInstTargetName(context, request, (m_racTargetName + "_[INST]" + instName), "oracle_database");
    		String url = "";
    		
    		Hashtable params = new Hashtable();
    		params.put("target",target);
    		params.put("type", "oracle_database");
    		params.put("waitEvent", m_event);
    		params.put("event", "doLoad");
    		params.put("fromCCC", "true");
    		
    		url = URLUtil.getURL("/em/console/database/instance/waitHistogram",params);	    	    
    	    
    		// add the map item
    		mapItems[i] = new EmChartImageMapItem(instName, url);
    	}
    		
    	return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
    }

		
	/*
	 * const for the wait detail page type (RAC_WAIT)
	 */    
	public RacWaitsSVGChart getWaitDetailsSVGChart(ServletContext context, HttpServletRequest request, RacDB s) throws Exception
	{
		// Wait detail SVG chart; the min/max/avg chart the loader stores is passed to the RacDB
		// after the main chart.
		RacWaitsSVGChart chart = new RacWaitsSVGChart(s, this, "2");
		
    	m_instNames = new ArrayList();
    	Hashtable times = new Hashtable();
    	Hashtable values = new Hashtable();
    	boolean version112 = s.getInstanceVersion_gte112();
		getWaitDetailData(context, request, m_instNames, times, values, true, version112);

			// filter out instances not selected if there are any selected
			if ( m_selInsts != null && m_selInsts.size() != 0 )
			{
				if (m_instNames.size() > m_selInsts.size())
			    {
					filterUnselInsts(m_instNames, times, values);
			    }
			}

			// set the data in the chart
			chart.setCNames(m_instNames);
			chart.setXTimes(times);
			chart.setYValues(values);
			m_waitDetailSVGChartDS = chart;
                // put the min max avg chart on the main chart to
                // display and process from there.
                s.setWaitsSVGChart(chart);
                s.setMinMaxAvgChart(m_waitDetailSVGChartMinMaxAvgDS);
                
		return chart;
	}

	/**
	 * Loads the per-instance series, then derives the min/max/avg summary from them.
	 */
	private void getWaitDetailData(ServletContext context, HttpServletRequest request, ArrayList names,
								   Hashtable times, Hashtable values, boolean chartTypeSVG,
								   boolean version112)
					    throws Exception
	{
		/* first get the regular average data*/
		getWaitDetailData(context, request, names, times, values, version112);
		
		/* now build up the min max avg values to pass along */
		getWaitDetailMinMaxAvgData(request, names, times, values, chartTypeSVG);
	}

    /**
     * Feeds each result to the 11.2 wait detail parser or to getDetailData, matching waitName
     * values against m_racMetricName and reading waitTime; ranking then runs on whatever was
     * collected, even after a failed fetch.
     */
    public void getWaitDetailData(ServletContext context, HttpServletRequest request, ArrayList names,
            Hashtable times, Hashtable values, boolean version112)
    {
	Exception ex = null;
	MetricResult rs = null;

	Vector hist = new Vector();

	try
	{
		if (version112)
				hist = DBUtil.getMetricHistory(request, //request might be the pageInfo
							       m_racTargetName,
							       m_racTargetType,
							       "RAC_WAIT112",
							       null);
		else
				hist = DBUtil.getMetricHistory(request, //request might be the pageInfo
							       m_racTargetName,
							       m_racTargetType,
							       "RAC_WAIT",
							       null);
	}
	catch (Exception e)
	{
		RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getWaitsSVGChart", e);
		ex = e;
	}
	if (ex == null)
	{
		try
		{
				int ileng = hist.size();
		    for (int i = 0; i<ileng; i++)
		    {
		    	rs = (MetricResult) hist.elementAt(i);
				if (version112)
					getWaitDetailData(rs, names, times, values, "waitName", "waitTime", m_racMetricName);
					else	
						getDetailData(rs, names, times, values, "waitName", "waitTime", m_racMetricName);
		    }


			 
		}
		catch (Exception e)
		{
		    if (s_log.isDebugEnabled())
			    s_log.debug(e,e);
		    ex = e;
		}
	}
		setTopNList(names,times,values);

	}
  
    /*
	 * const for the cluster cache coherency drill down page type (CCCDLD)
	 */
	public RacWaitsSVGChart getClusterDrillDownSVGChart(ServletContext context, HttpServletRequest request) throws Exception
	{
		// Event drill-down chart; the chart object here is built without a RacDB.
		RacWaitsSVGChart chart = new RacWaitsSVGChart(this, "4");
	
		m_instNames = new ArrayList();
		Hashtable times = new Hashtable();
		Hashtable values = new Hashtable();
		getClusterDrillDownData(context, request, m_instNames, times, values);
	
			// filter out instances not selected if there are any selected
			if ( m_selInsts != null && m_selInsts.size() != 0 )
			{
				if (m_instNames.size() > m_selInsts.size())
			    {
					filterUnselInsts(m_instNames, times, values);
			    }
			}
	
			// set the data in the chart
			chart.setCNames(m_instNames);
			chart.setXTimes(times);
			chart.setYValues(values);
		return chart;
	}

    /**
     * For each result, counts of m_event are stored per instance under inst followed by the
     * instance id, for example inst2. All instances share one time list holding every result's
     * compute time, so an instance missing at a time plots as zero.
     */
    public void getClusterDrillDownData(ServletContext context, HttpServletRequest request, ArrayList names,
            Hashtable times, Hashtable values)
    {
    	Exception ex = null;
    	MetricResult rs = null;
    	
    	Vector hist = new Vector();
    	
    	try
	    {
    		hist = DBUtil.getMetricHistory(request, //request might be the pageInfo
    				       m_racTargetName,
    				       m_racTargetType,
    				       "CCC_ASH_WAIT_EVENTS");    		
    	}
    	catch (Exception e)
    	{
    		RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getWaitsSVGChart", e);
    		ex = e;
    	}
    	    	
    	// extract data from result set and make up the data to send to chart
		int numDataPoints;
		ArrayList eventsArray = null;    		
		DbAshWaitEvents.WaitStateCount waitStateCount = null;
		DbAshWaitEvents.EventCount eventCount = null;
    	ArrayList rollupTimes = new ArrayList();
    	HashMap rollupValues = new HashMap(); 
    	if (ex == null)
    	{
			if (hist != null)
				{
    				numDataPoints = hist.size();
    				
    				for( int timeIdx=0; timeIdx < numDataPoints; timeIdx++)
    				{
    					rs = (MetricResult) hist.elementAt(timeIdx);
    					
    					rollupTimes.add(new Long(rs.getComputeTime()));
    					
    					// m_lastTime is set only on the last of two or more points; a single
    					// result sets only m_firstTime.
    					if(timeIdx == 0)
    						m_firstTime = new Long(rs.getComputeTime());
    					else
    						if(timeIdx == numDataPoints-1)
    						m_lastTime = new Long(rs.getComputeTime());
    					
    					// get the data object for each metric
    					waitStateCount = (DbAshWaitEvents.WaitStateCount)rs.getDataObject();
    					
    					if (waitStateCount != null)
    					{
    						eventsArray = waitStateCount.getEventsForWaitState(11);
    					}
    					
    					if (eventsArray != null)
    					{
    						for( int j=0; j<eventsArray.size(); j++)
    						{
    							eventCount = (DbAshWaitEvents.EventCount)eventsArray.get(j);
    	    			        String eventName = eventCount.getEventName();
    	    			        
    	    			        if (eventName.equals(this.m_event))
    	    			        {
	    	    			        String instName = "inst" + eventCount.getInstId();
	    	    			        if (!names.contains(instName))
	    	    			        	names.add(instName);
	    	    						
    	    			        	times.put(instName, rollupTimes);
	    	    					rollupValues = (HashMap)values.get(instName);
	    	    					if (rollupValues == null)
	    	    					{	
	    	    						rollupValues = new HashMap();
	    	    						values.put(instName, rollupValues);
	    	    					}
    	    						rollupValues.put(new Long(rs.getComputeTime()), new Float(eventCount.getCount()));
    	    					}
    			        	}
    	
    		     			      
    			      }
    				}
    			}
    		}
    		
    	setTopNList(names, times, values);	    		
    }
    
    /**
     * Same parsing as getDetailData without the block conversion: names containing drillDown are
     * matched, cluster totals without ':' extend the *ALL* time list, and per-instance rows store
     * their value under the text after ':'.
     */
    protected void getClusterDetailData(MetricResult rs, ArrayList names, Hashtable times,
            Hashtable values, String colName1, String colName2, String drillDown)
	{
	ArrayList rollupTimes = (ArrayList)times.get("*ALL*");
	  if (rollupTimes == null)
	    rollupTimes = new ArrayList();

	// initialize all known colmns in metric
	TypeHeader th = rs.getTypeHdr();	    	    // TypeHeader, ColType
	Vector colH = th.getColTypes();
  	int colSize = (colH != null ? colH.size() : 0);

  	// insert the values for the metric column
  	Vector valueRows = rs.getValueRows();  		    //ValueRow, values

	int kleng = valueRows.size();
  	for (int k = 0; k < kleng; k++)
  	{
		ValueRow info = (ValueRow) valueRows.elementAt(k);

		String waitName = null;

		for (int j = 0; j < colSize; j++)
		{
	  		ColType ctype = (ColType) colH.elementAt(j);
	  		String colName = ctype.getName();		    // colName
	  		String colValue = info.getValue(j);		    // colValue

	  		if (colName1.equals(colName) && colValue.indexOf(drillDown) != -1)
	  		{
			    waitName = colValue;
		    }
	        else if (colName2.equals(colName) && waitName != null)
		    {
				float value = 0;
				try{value = info.getNumValue(j);}
				catch(Exception e)
				{
					RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getDetailData", e);
				}

				int ind = waitName.indexOf(":");

				// check to see if cluster total is in the data set
				if ( waitName != null && ind == -1 )
				{
					if (!rollupTimes.contains(new Long(rs.getComputeTime())))
						rollupTimes.add(new Long(rs.getComputeTime()));

			        times.put("*ALL*", rollupTimes);
				}
				else if (waitName != null && ind != -1)
	        	{
			        String instName = waitName.substring(ind+1, waitName.length());
		            // if the inst name is not in our names list add it
			        if (!names.contains(instName))
			          names.add(instName);
			        // add the time to the array list

					times.put(instName, rollupTimes);
					HashMap waitValues = (HashMap)values.get(instName);
					if (waitValues == null)
						waitValues = new HashMap();
				    waitValues.put(new Long(rs.getComputeTime()), new Float(value));
					values.put(instName, waitValues);
				}
		    }
		    }
	  }
    }

    /*
     * get the details for the metric
     * for Blocks, overide the value to MB for all times 
     */
    protected void getDetailData(MetricResult rs, ArrayList names, Hashtable times,
            Hashtable values, String colName1, String colName2, String drillDown)
	{
	// Shared parser for the detail charts. A row's name column must contain drillDown as a
	// substring before its value column is read. A name without ':' is the cluster total and only
	// adds its time to *ALL*; a name with ':' is per instance, named by the text after the first
	// ':'. Every instance's time entry points at the single *ALL* list.
	rs.getDataObject();
	ArrayList rollupTimes = (ArrayList)times.get("*ALL*");
	  if (rollupTimes == null)
	    rollupTimes = new ArrayList();

	// initialize all known colmns in metric
	TypeHeader th = rs.getTypeHdr();	    	    // TypeHeader, ColType
	Vector colH = th.getColTypes();
  	int colSize = (colH != null ? colH.size() : 0);

  	// insert the values for the metric column
  	Vector valueRows = rs.getValueRows();  		    //ValueRow, values

	int kleng = valueRows.size();
  	for (int k = 0; k < kleng; k++)
  	{
		ValueRow info = (ValueRow) valueRows.elementAt(k);

		String waitName = null;

		for (int j = 0; j < colSize; j++)
		{
	  		ColType ctype = (ColType) colH.elementAt(j);
	  		String colName = ctype.getName();		    // colName
	  		String colValue = info.getValue(j);		    // colValue

	  		// Substring match: drillDown reads would also match physical reads.
	  		if (colName1.equals(colName) && colValue.indexOf(drillDown) != -1)
	  		{
			    waitName = colValue;
		    }
	        else if (colName2.equals(colName) && waitName != null)
		    {
				float value = 0;
				try{value = info.getNumValue(j);}
				catch(Exception e)
				{
					RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getDetailData", e);
				}
			    // check for blocks
				if (isBlock(drillDown))
				{
					// always translate block or block changes to MB
			        value = value / 1024;
				}

				int ind = waitName.indexOf(":");

				// check to see if cluster total is in the data set
				if ( waitName != null && ind == -1 )
				{
					// Each time is added once, though several total rows may share it.
					if (!rollupTimes.contains(new Long(rs.getComputeTime())))
						rollupTimes.add(new Long(rs.getComputeTime()));

			        times.put("*ALL*", rollupTimes);
				}
				else if (waitName != null && ind != -1)
	        	{
			        // Example: reads:inst2 gives inst2.
			        String instName = waitName.substring(ind+1, waitName.length());
		            // if the inst name is not in our names list add it
			        if (!names.contains(instName))
			          names.add(instName);
			        // add the time to the array list

					times.put(instName, rollupTimes);
					HashMap waitValues = (HashMap)values.get(instName);
					if (waitValues == null)
						waitValues = new HashMap();
				    waitValues.put(new Long(rs.getComputeTime()), new Float(value));
					values.put(instName, waitValues);
				}
		    }
		    }
	  }
    }
  /**
   * Rows built by getTopInstsList at the last setTopNList call: name, current, average, maximum
   * and instance id.
   */
  private ArrayList m_topInstsList;
  /**
   * Widest margins of the coherency charts, tracked apart from the general margins.
   */
  private int m_lCCCMargin = -1;
  private int m_rCCCMargin = -1;
  /**
   * Names per coherency chart type, stored by getCoherencyDataSource and read by
   * getCoherencyImgMapDataSource.
   */
  private HashMap m_namesMap;
  /**
   * True when the chart is shown on the site map; it changes only the link target of chart type 5.
   */
  private boolean m_onSitemap = false;
  /**
   * Number of instances kept by top-N filtering; 0 or less leaves m_selInsts as it was in
   * setTopNList and suppresses the Others series.
   */
  private int m_instNum = RacConstants.DEFAULT_NUM;


  /**
   * 
   * A method to get Wait Detail Details Data from historic metric
   */
  protected void getWaitDetailData(MetricResult rs, ArrayList names, Hashtable times, Hashtable values, String colName1, String colName2, String drillDown){

    // 11.2 wait detail parser. For CPU Used, each instance's waitTime is stored and its dbTime
    // summed; for CPU Wait every name matches, each instance's waitTimes are summed, and after the
    // rows a point of dbTime minus that sum is stored per instance that had a CPU Used row. Other
    // classes store values only through the bgTime branch. Name columns have to come before value
    // columns in each row.
    rs.getDataObject();
    ArrayList rollupTimes = (ArrayList)times.get("*ALL*");
    if(rollupTimes == null)
      rollupTimes = new ArrayList();
    TypeHeader th = rs.getTypeHdr();
    Vector colH = th.getColTypes();

    int colSize = colH != null ? colH.size() : 0;

    Vector value_rows = rs.getValueRows();
    
    HashMap instDbtimeVal = new HashMap(); //To store DBTime values for CPU Wait      
    HashMap instSumFGVal = new HashMap();//To store summation of all foreground values for CPU Wait.
    new HashMap();


    int kleng = value_rows.size();
    for (int k=0; k<kleng; k++) {
      ValueRow info = (ValueRow)value_rows.elementAt(k);
      ColType ctype = null;
      String colName = "";
      String waitName=null;
      for(int j=0;j<colSize;j++) {
        ctype = (ColType)colH.elementAt(j);
        colName = ctype.getName();
        String colValue = info.getValue(j);
        int wcIdx = colValue.indexOf(drillDown);
        
        // CPU Wait has no rows of its own, so every wait name is accepted and the sums below are
        // built from all of them.
        if ("CPU Wait".equals(drillDown))
          wcIdx = 0;
          
        if (colName1.equals(colName) && wcIdx != -1){
          waitName = colValue;
        }else if (colName2.equals(colName) && waitName != null) {
          float value = 0.0f;

          int ind = waitName.indexOf(":");
          String instName = "";
          String wcName = "";
          if(ind != -1){
            instName = waitName.substring(ind+1, waitName.length());            
            wcName = waitName.substring(0, ind);
          }
          // Storing DBTime values for CPU Wait to calculate the CPU Time later. 

          try {
            value = info.getNumValue(j);

            // Example: two CPU Used rows for inst1 in one result with dbTime 12 and 3 sum to 15.
            if ("CPU Used".equals(wcName) && ind != -1){

              float newDbTimeVal = ((ValueRow)(value_rows).elementAt(k)).getNumValue("dbTime");
              Float oldDBTimeVal = (Float)instDbtimeVal.get(instName);
              if(oldDBTimeVal != null){
                newDbTimeVal = newDbTimeVal + oldDBTimeVal.floatValue();                 
              }
              instDbtimeVal.put(instName, new Float(newDbTimeVal));               

            }
          }catch (Exception e) {
            RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getDetailData", e);
          }
          // Storing value of all foreground waits which is used for calculating CPU Time
          if ("CPU Wait".equals(drillDown) && ind != -1){
            float newSumOfFG = value;
            Float oldSumFG = (Float) instSumFGVal.get(instName);
            if(oldSumFG != null){
              newSumOfFG = newSumOfFG + oldSumFG.floatValue();
            }

            instSumFGVal.put(instName, new Float(newSumOfFG));
          }
          
          // Block names are scaled by 1024, as in getDetailData.
          if (isBlock(drillDown)){
            value = value / (float)1024;
          }

          if ("CPU Used".equals(drillDown)) {

            if (waitName != null && ind == -1){                  
              if(!rollupTimes.contains(new Long(rs.getComputeTime()))){
                rollupTimes.add(new Long(rs.getComputeTime()));
              }

              times.put("*ALL*", rollupTimes);
            }else if (waitName != null && ind != -1){                  
              if(!names.contains(instName)){
                names.add(instName);
              }
              times.put(instName, rollupTimes);
              HashMap waitValues = (HashMap)values.get(instName); 
              if(waitValues == null) 
                waitValues = new HashMap();
              waitValues.put(new Long(rs.getComputeTime()), new Float(value));
              values.put(instName, waitValues);       
            } 
          }
        }
        //For calculating CPU Time later
        else if ("bgTime".equals(colName) && waitName != null && !"CPU Wait".equals(drillDown)){

          // bgTime is read for every drill-down except CPU Wait. For CPU Used it is added to the
          // waitTime already stored at this time; other classes have no stored waitTime, so their
          // point is the bgTime alone.
          float bgvalue = 0.0f;
          try {                                        
            bgvalue = info.getNumValue(j);
          }catch (Exception e) {
            RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getDetailData", e);
          }
          Long timeL = new Long(rs.getComputeTime());
          int ind = waitName.indexOf(":");

          if(waitName != null && ind == -1){                      
            if(!rollupTimes.contains(timeL))
              rollupTimes.add(timeL);                              
            times.put("*ALL*", rollupTimes);
          }else if (waitName !=null && ind != -1) {                  
            String instName = waitName.substring(ind+1, waitName.length()); 
            if(!names.contains(instName)){
              names.add(instName);
            }
            times.put(instName, rollupTimes);
            HashMap waitValues = (HashMap)values.get(instName);
            if(waitValues == null){
              waitValues = new HashMap();
            }else{
              Float fgVal = (Float) waitValues.get(timeL);
              if(fgVal != null)
                bgvalue = bgvalue + fgVal.floatValue();
            }
            waitValues.put(timeL, new Float(bgvalue));
            values.put(instName, waitValues);
          }
        }
      }       
    }

    if ("CPU Wait".equals(drillDown)){


      Set sumOfFG = instSumFGVal.keySet();
      Iterator sumIter = sumOfFG.iterator();
      // The result's time is added to *ALL* once, before any instance point.
      Long timeL = new Long(rs.getComputeTime());

      if(!rollupTimes.contains(timeL))
        rollupTimes.add(timeL);                              
      times.put("*ALL*", rollupTimes);
      

      while (sumIter.hasNext()){

        String instName = (String)sumIter.next();
        Float sumValue = (Float) instSumFGVal.get(instName);
        Float dbTimeVal = (Float) instDbtimeVal.get(instName);
        // An instance without a CPU Used row has no dbTime and gets no CPU Wait point.
        if(dbTimeVal != null){
          float cpuWaitVal = dbTimeVal.floatValue()-sumValue.floatValue(); 

          if(!names.contains(instName)){
            names.add(instName);
          }
          times.put(instName, rollupTimes);
          HashMap waitValues = (HashMap)values.get(instName);
          if(waitValues == null){
            waitValues = new HashMap();
          }
          waitValues.put(timeL, new Float(cpuWaitVal));
          values.put(instName, waitValues);
          
        }

      }
    }


  }


  /**
   * A method to calculate 'Min', 'Max' and 'Avg' data points for all peak instances
   */
  private void getWaitDetailMinMaxAvgData(HttpServletRequest request, ArrayList instNames, Hashtable instTimes, Hashtable instValues, boolean chartTypeSVG) throws Exception
  {
    // Same MAX, AVG and MIN construction as the other detail summaries, stored in the wait summary
    // fields.
    ArrayList minMaxAvgKeys = new ArrayList();
    Hashtable minMaxAvgTimes = new Hashtable();
    Hashtable minMaxAvgValues = new Hashtable();
    String maxLabel = RacTargetUtil.getNLSHosts(request,"MAX");
    String avgLabel = RacTargetUtil.getNLSHosts(request,"AVG");
    String minLabel = RacTargetUtil.getNLSHosts(request,"MIN");
    minMaxAvgKeys.add(maxLabel);
    minMaxAvgKeys.add(avgLabel);
    minMaxAvgKeys.add(minLabel);
    if (instNames == null || instTimes == null || instValues == null || instNames.size() == 0 || instTimes.size() == 0 || instValues.size() == 0)
    {
      if (chartTypeSVG)
      {
        m_waitDetailSVGChartMinMaxAvgDS = new RacWaitsSVGChart(this, "3");
        m_waitDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
        m_waitDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
        m_waitDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
      }
      else
        m_waitDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys, minMaxAvgTimes, minMaxAvgValues);
      return;
    }
    ArrayList allTimes = (ArrayList)instTimes.get("*ALL*");
    if (allTimes == null)
      allTimes = new ArrayList();
    minMaxAvgTimes.put(maxLabel, allTimes);
    minMaxAvgTimes.put(avgLabel, allTimes);
    minMaxAvgTimes.put(minLabel, allTimes);
    for (int i = 0; i < allTimes.size(); i++)
    {
      Long time = (Long)allTimes.get(i);  
      if (time != null)
      {
        Float max = new Float(0.0);
        float avg = 0;
        Float min = new Float(0.0);
        Float valueForInstanceForTime;
        for (int j = 0; j < instNames.size(); j++)
        {
          String instance = (String)instNames.get(j);
          if (instance != null)
          {
            HashMap valuesForInstance = (HashMap)instValues.get(instance);
            if (valuesForInstance != null)
            {
              valueForInstanceForTime = (Float)valuesForInstance.get(time);
              if (valueForInstanceForTime != null)
              {
                if (valueForInstanceForTime.compareTo(max) > 0)
                  max = valueForInstanceForTime;
                // Example: values 6 and 2 with a third instance missing give an average of 8/3,
                // about 2.67.
                avg = avg + valueForInstanceForTime;
                if (j == 0 || valueForInstanceForTime.compareTo(min) < 0)
                  min = valueForInstanceForTime;
              }
            }
          }
        }
        
        avg = avg / instNames.size();
        HashMap values = (HashMap)minMaxAvgValues.get(maxLabel);
        if (values == null)
          values = new HashMap();
        values.put(time, max);
        minMaxAvgValues.put(maxLabel, values);
        values = (HashMap)minMaxAvgValues.get(avgLabel);
        if (values == null)
          values = new HashMap();
        values.put(time, new Float(avg));
        minMaxAvgValues.put(avgLabel, values);
        values = (HashMap)minMaxAvgValues.get(minLabel);
        if (values == null)
          values = new HashMap();
        values.put(time, min);
        minMaxAvgValues.put(minLabel, values);
      }
    }
    if (chartTypeSVG)
    {
      m_waitDetailSVGChartMinMaxAvgDS = new RacWaitsSVGChart(this, "3");
      m_waitDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
      m_waitDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
      m_waitDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
    }
    else
      m_waitDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys, minMaxAvgTimes, minMaxAvgValues);
  }

  /**
   *
   *  A method to get svg format data source for Top Peak Instances 
   */
  public RacWaitsSVGChart getWaitDetailsSVGChart()
  {
    return m_waitDetailSVGChartDS;
  }

  /**
   *
   *  A method to get svg format data source for Top Peak Instances 
   */
  public RacWaitsSVGChart getWaitDetailsMinMaxAvgSVGChart()
  {
    return m_waitDetailSVGChartMinMaxAvgDS;
  }

  
  /**
   * Set by the wait min/max/avg builder when non-SVG output is requested.
   */
  SimpleChartDataSource m_waitDetailChartMinMaxAvgDS = null;
  
  /**
   *
   *  A method to get png format data source for 'Top Peak Instances' VS. 'Average' 
   */
  public SimpleChartDataSource getWaitDetailMinMaxAvgDataSource()
  {
    return m_waitDetailChartMinMaxAvgDS;
  }

  /**
  * A method to set the top n instances in m_topInstsList and m_selInsts
  */
  private void setTopNList(ArrayList names, Hashtable times, Hashtable values)
  {
    // Ranks names and stores both the ranking rows and the selection. The sort is on column 2,
    // which getTopInstsList fills with each series' average.
    m_topInstsList = getTopInstsList(names, times, values);
    int numAvailable = m_topInstsList.size();
    RacTopNInstsDS ds = new RacTopNInstsDS(m_topInstsList);
    ds.sort(2,false);

    if(m_instNum > 0){
      // Keeps at most the available count. Example: m_instNum 5 with 3 available selects 3; with 8
      // available it selects 5. With none available the loop does not run and the selection is
      // empty.
      int selNum = (m_instNum > numAvailable & numAvailable > 0) ? numAvailable : m_instNum;
    
      m_selInsts = new ArrayList();
      // Column 0 of each sorted row is the name.
      for(int i = 0;i < selNum && numAvailable > 0; i ++)
        m_selInsts.add(ds.getDataAt(i,0));
    }
    
    if(s_log.isEnabledFor(Priority.DEBUG)){
      s_log.info("RacChartDataSource.setTopNList() m_instNum/num available instances: " 
                                                                  + m_instNum + "/" + numAvailable);
    }
  }
 

  /**
   *
   * A method to return image map items linking each coherency metric to its drill-down page
   */
  public EmChartImageMapDataSource getCoherencyImgMapDataSource(ServletContext context, HttpServletRequest request, String chartType) throws Exception
  {
    // Needs the names stored by getCoherencyDataSource for this chart type; otherwise null is
    // returned.
    if(m_namesMap != null){
      ArrayList names = (ArrayList)m_namesMap.get(chartType);
      if (names == null)
        return null;
      
      EmChartImageMapItem[] mapItems = new EmChartImageMapItem[names.size()];
      for(int i=0, ileng = names.size();i<ileng;i++){

        Hashtable params = new Hashtable();
        String target = m_racTargetName;
        String type = m_racTargetType;
        String metricName = (String)names.get(i);  
        params.put("target",target);
        params.put("type",type);
        params.put("drillDown",metricName);
        params.put("event", "doLoad");
        String url = URLUtil.getURL("/em/console/rac/racDrillDowns",params);
        // On the site map, the time chart (type 5) links to the cluster wait page with the Cluster
        // class instead of the drill-down.
        if (chartType.equals("5") && m_onSitemap)
        {
          params = new Hashtable();
          params.put("target",target);
          params.put("type",type);
          params.put("event", "doLoad");
          params.put("viewChoice","CHART");
          params.put("waitClass","Cluster");
          url = URLUtil.getURL("/em/console/rac/racClusterWait",params);
        }
        mapItems[i] = new EmChartImageMapItem( RacTargetUtil.getNLSCCC(request,metricName), url); 
      }  
      return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
    }else
      return null;

  }

  /**
   * A method to return a SVG chart that contains either interconnect wait times or transfer values for each instance
   */
  public RacLinesSVGChart getCoherencySVGChart(ServletContext context, HttpServletRequest request, String chartType, DBMonitoringObject s) throws Exception
  {
    // Builds a coherency chart for one type and registers it on the monitoring object; headers and
    // axis units come from RacCommonMsg in the client locale when m_locale is unset.
    RacLinesSVGChart chart = new RacLinesSVGChart(this, chartType, s);
    ArrayList names = new ArrayList();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

    getCoherencyData(context, request, names, times, values, chartType);

    chart.setCNames(names);
    chart.setXTimes(times);
    chart.setYValues(values);
    chart.setMaxValue(getMaxValue(names, values));
    
    if(m_locale == null) m_locale = NLSUtil.getClientLocale(request);
    ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(),m_locale);
    // Type 3 gets the ratio header in percent, 5 the time header in milliseconds and 4 the
    // transfer header in blocks; only type 5 widens the general margins, while all types widen the
    // coherency margins.
    if(chartType.equals("3")) {   
      chart.setChartHeader(racrb.getString("RATIO_HEADER"));
      chart.setYAxisTitle(racrb.getString("PERC_UNIT"));
    }
    else if(chartType.equals("5")) {  
      chart.setChartHeader(racrb.getString("TIME_HEADER"));
      chart.setYAxisTitle(racrb.getString("MS_UNIT"));
      if (m_lMargin < chart.getMaxLeftMargin())
        m_lMargin = chart.getMaxLeftMargin();
      if (m_rMargin < chart.getMaxRightMargin())
        m_rMargin = chart.getMaxRightMargin();
    }
    else if(chartType.equals("4")) {  
      chart.setChartHeader(racrb.getString("TRANSFER_HEADER"));
      chart.setYAxisTitle(racrb.getString("BLOCKS_UNIT"));
    }
    
    if (m_lCCCMargin < chart.getMaxLeftMargin())
      m_lCCCMargin = chart.getMaxLeftMargin();
    if (m_rCCCMargin < chart.getMaxRightMargin())
      m_rCCCMargin = chart.getMaxRightMargin();
    // A RacDB takes every type through one setter; a ClusterWaitDetails gets the chart by type,
    // and other objects get nothing.
    if (s instanceof RacDB)
      ((RacDB)s).setCoherencySVGChart(chart);
    else if (s instanceof ClusterWaitDetails)
      if (chartType.equals("3"))
        ((ClusterWaitDetails)s).setCoherencyChart(chart);
      else if (chartType.equals("4"))
        ((ClusterWaitDetails)s).setTransfersChart(chart);
      else if (chartType.equals("5"))
        ((ClusterWaitDetails)s).setAvgTimeChart(chart);

    return chart;

  }

  /**
   * A method to return a SimpleChartDataSource that contains either wait times by instance or data transfer for each instance
   */
  public SimpleChartDataSource getCoherencyDataSource(String chartType) throws Exception
  {
    return (SimpleChartDataSource)getCoherencyDataSource(chartType,false);
  }
  

  /**
   * A method to return a SimpleChartDataSource or SimpleChartData that contains either wait times by instance or data transfer for each instance
   */
  public Object getCoherencyDataSource(String chartType, boolean oemChart) throws Exception
  {
    // oemChart true returns the raw row Vector instead of a SimpleChartDataSource. m_namesMap is
    // replaced, so only the last chart type loaded has image-map names.
    ArrayList names = new ArrayList();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

    getCoherencyData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), names, times, values, chartType);
    m_namesMap = new HashMap();
    m_namesMap.put(chartType, names);

    Hashtable legends = new Hashtable();
    for(int i=0,ileng = names.size();i<ileng;i++){
      String name = (String)names.get(i);
      legends.put(name, RacTargetUtil.getNLSCCC(m_pageInfo.getServletRequest(),name));
    }                            
    return getChartDataSource(names,legends,times,values, oemChart);   
  }

  /**
  * A method to collect either wait times by instance or data transfer for each instance
  */
  private void getCoherencyData(ServletContext context, HttpServletRequest request,  ArrayList names, Hashtable times, Hashtable values, String chartType)
  {
    // Reads RAC_CACHE_COHERENCY_BY_INST history and keeps cluster-level rows whose ratio name
    // belongs to the requested chart type.
    Exception ex = null;
    MetricResult rs = null;
    Vector hist = new Vector();
    try
    {
      hist = DBUtil.getMetricHistory(request, m_racTargetName, m_racTargetType, "RAC_CACHE_COHERENCY_BY_INST", null);
    }
    catch (Exception e) {
      RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getCacheCoherencyData", e);
      ex = e;
    }
    if (ex == null)
    {
      try
      {
        for(int i=0,ileng=hist.size();i<ileng;i++){

          rs = (MetricResult)hist.elementAt(i);

          TypeHeader th = rs.getTypeHdr();
          Vector colH = th.getColTypes();

          int colSize = colH != null ? colH.size() : 0;

          Vector value_rows = rs.getValueRows();

          int kleng = value_rows.size();
          for (int k=0; k<kleng; k++) {
            ValueRow info = (ValueRow)value_rows.elementAt(k);
            ColType ctype = null;
            String colName = "";
            String ratioName=null;
            for(int j=0;j<colSize;j++) {
              ctype = (ColType)colH.elementAt(j);
              colName = ctype.getName();
              String colValue = info.getValue(j);

              if("ratioName".equals(colName)) {
              
                // A name with ':' is per instance, and break ends the column scan for that row.
                // Names of other chart types map to null, so their value is dropped.
                if(colValue.indexOf(":") == -1) {           
                  ratioName = mapCCCName(chartType,colValue);
                }else {
                  break;
                }
              }else if ("ratioValue".equals(colName)) {
                float value = 0.0f;
                
                try{
                  value = info.getNumValue(j);
                }
                catch (Exception e)
                {
                  RacTargetUtil.logStackTrace(s_log, "", e);
                }
                if (ratioName != null) {
  
                  if(!names.contains(ratioName)) {
                    names.add(ratioName);
                  }
  
                  ArrayList waitTimes = (ArrayList)times.get(ratioName);                
  
                  if(waitTimes == null)waitTimes = new ArrayList();
                  // One time entry per kept row.
                  waitTimes.add( new Long(rs.getComputeTime()));
                  times.put(ratioName, waitTimes);
  
                  HashMap ratioValues = (HashMap)values.get(ratioName);
  
                  if(ratioValues == null){
                    ratioValues = new HashMap();              
                  }  
                  ratioValues.put(new Long(rs.getComputeTime()), new Float(value)); 
                  values.put(ratioName,ratioValues);                                                          
                }
              }
            }
          }
        }
      }
      catch (Exception e) {
        RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getCoherencySVGChart", e);
        ex = e;
      }
    }
  }
  /**
   * CPU total used as the wait chart scale; -1 until computed or set.
   */
  private int m_maxCpu = -1;
  /**
   * Function legends in sorted order, filled by getIOFunctions or setIOFunctionLegends.
   */
  private ArrayList m_ioFunctionLegends = new ArrayList();
  /**
   * Consumer group legends in the order getIOConsumerGroups inserts them, latest first.
   */
  private ArrayList m_ioCGLegends = new ArrayList();

  public RacLinesSVGChart getCoherencyDetailSVGChart
    (ServletContext  context,
     HttpServletRequest  request,
     String  drillDown,
     RacHealth s) throws Exception
  {
    // Per-instance chart for one coherency statistic; the y-axis unit follows the chart type
    // mapCCCName accepts the statistic for.
    RacLinesSVGChart chart = new RacLinesSVGChart(this, drillDown, s);

    m_instNames = new ArrayList();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

    getCoherencyDetailData(context, request, m_instNames, times, values, drillDown, true);

    if (m_selInsts != null && m_selInsts.size() != 0 && m_instNames.size() > m_selInsts.size())
      filterUnselInsts(m_instNames, times, values);

    chart.setCNames(m_instNames);
    chart.setXTimes(times);
    chart.setYValues(values);
    if (m_locale == null)
      m_locale = NLSUtil.getClientLocale(request);       
    ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), m_locale);
    if (mapCCCName("3",drillDown) != null)
      chart.setYAxisTitle(racrb.getString("PERC_UNIT"));
    else if (mapCCCName("5", drillDown) != null)
      chart.setYAxisTitle(racrb.getString("MS_UNIT"));
    else if (mapCCCName("4", drillDown) != null)
      chart.setYAxisTitle(racrb.getString("BLOCKS_UNIT"));
    // The min/max/avg chart the loader just built goes to the health object with the detail chart.
    s.setCoheDetailChart(chart);
    s.setMinMaxAvgChart(m_coherencyDetailSVGChartMinMaxAvgDS);
    return chart;
  }

  public SimpleChartDataSource getCoherencyDetailDataSource
    (String  drillDown)
    throws Exception
  {
    // Fills m_instNames for getCoherencyInstImgMapDataSource and builds the non-SVG summary.
    m_instNames = new ArrayList();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

    getCoherencyDetailData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), m_instNames,times, values, drillDown, false);
    return getInstsChartDataSource(m_instNames, times, values);
  }

  public EmChartImageMapDataSource getCoherencyInstImgMapDataSource
    (ServletContext context,
     HttpServletRequest  request,
     String  drillDown) throws Exception
  {
    // Instances link to the cache-transfer drill-down for the two average-time statistics and to
    // segment statistics ranked by the statistic otherwise; the Others entry gets no link.
    int mapSize = m_instNames.size();
    EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapSize];
    ResourceBundle rb =    ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    String allOthers = rb.getString("ALL_OTHERS");

    int ileng = m_instNames.size();
    for (int i=0;i<ileng; i++)
    {
      String instName = (String)m_instNames.get(i);
      String url = null;
      if (!instName.equals(allOthers))
      {
        if(drillDown.equals("AVGCURTIME") || drillDown.equals("AVGCRTIME"))
        {
          Hashtable params = new Hashtable();

          params.put("target", m_racTargetName);
          params.put("type", m_racTargetType);
          params.put("drillDown", "cacheTransfer");
          params.put("localInstance", instName);
          params.put("transferType", drillDown);

          url = URLUtil.getURL("/em/console/rac/racDrillDowns", params);
      }
      else
      {
          Hashtable params = new Hashtable();
          String type = "oracle_database";
          params.put("target", m_racTargetName);
          params.put("type", m_racTargetType);
          params.put("drillDown", "segStats");
          params.put("instanceFilter", instName);
          params.put("topBy", drillDown);

          url = URLUtil.getURL("/em/console/rac/racDrillDowns", params);
      }
    }
      mapItems[i] = new EmChartImageMapItem(instName, url);
  }
    return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems,null);
  }


  private void getCoherencyDetailData
    (ServletContext context,
     HttpServletRequest  request,
     ArrayList  names, 
     Hashtable times, 
     Hashtable values,
     String  drillDown, boolean chartTypeSVG) throws Exception
  {
      getCoherencyDetailData(context, request, names, times, values, drillDown);
      getCoherencyDetailMinMaxAvgData(request,  names, times, values, drillDown, chartTypeSVG);

  }
  private void getCoherencyDetailData
    (ServletContext context,
     HttpServletRequest  request,
     ArrayList  names, 
     Hashtable times, 
     Hashtable values,
     String  drillDown)
  {
    // Feeds each result to getDetailData on ratioName and ratioValue, so cluster totals give the
    // *ALL* times and per-instance rows the series.
    Exception ex = null;
    MetricResult rs = null;
    Vector hist = new Vector();
    try
    {
      hist =  DBUtil.getMetricHistory(request,m_racTargetName, m_racTargetType, "RAC_CACHE_COHERENCY_BY_INST",null);
    }
    catch (Exception e)
    {
      RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getCacheCoherencyDetailSVGChart",e);
      ex = e;
    }

    if (ex == null)
    {
      try
      {
        int ileng = hist.size();
        for (int i=0; i<ileng; i++)
        {
          rs = (MetricResult)hist.elementAt(i);
          getDetailData(rs, names, times, values, 
                             "ratioName", "ratioValue", drillDown);
        }
      }
      catch (Exception e)
      {
        RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getCoherencySVGChart",e);
        ex = e;
      }
    }
    setTopNList(names, times, values);
    return;
  }
  private void getCoherencyDetailMinMaxAvgData
      (HttpServletRequest  request,
       ArrayList  instNames, 
       Hashtable instTimes, 
       Hashtable instValues,
       String  drillDown, boolean chartTypeSVG) throws Exception
  {
      // Summary over instances, as for throughput; the SVG form also gets the axis unit of the
      // statistic's chart type.
      ArrayList  minMaxAvgKeys = new ArrayList();
      Hashtable minMaxAvgTimes = new Hashtable();
      Hashtable minMaxAvgValues = new Hashtable();

      // Find the MAX, AVG and MIN of all the "instNames". The results,  minMaxAvgKeys, minMaxAvgTimes, minMaxAvgValues
      // are in the format for passing into getChartDataSource(ArrayList names, Hashtable times, Hashtable values)

      String maxLabel = RacTargetUtil.getNLSHosts(request, "MAX");
      String avgLabel = RacTargetUtil.getNLSHosts(request, "AVG");
      String minLabel = RacTargetUtil.getNLSHosts(request, "MIN");
      minMaxAvgKeys.add(maxLabel);
      minMaxAvgKeys.add(avgLabel);
      minMaxAvgKeys.add(minLabel);
      if(instNames == null || instTimes == null || instValues == null ||
              instNames.size() == 0 ||  instTimes.size() == 0 || instValues.size() == 0)
      {
           if(chartTypeSVG)
          {
              m_coherencyDetailSVGChartMinMaxAvgDS  = new RacLinesSVGChart(this, "8");
              m_coherencyDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
              m_coherencyDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
              m_coherencyDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);

          }
          else
          {
              m_coherencyDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys, minMaxAvgTimes, minMaxAvgValues);
          }
          return;
      }
      ArrayList allTimes = (ArrayList)instTimes.get("*ALL*");
      if (allTimes == null)
          allTimes = new ArrayList();
      minMaxAvgTimes.put(maxLabel, allTimes);
      minMaxAvgTimes.put(avgLabel, allTimes);
      minMaxAvgTimes.put(minLabel, allTimes);
      HashMap values;
      for(int i=0; i<allTimes.size(); i++)
      {
          Long time = (Long)allTimes.get(i);
          if(time != null)
          {
              Float max = new Float(0);
              float avg = 0;
              Float min = new Float(0);
             for(int j=0; j<instNames.size(); j++)
              {
                  String instance = (String)instNames.get(j);
                  if(instance!=null)
                  {
                      HashMap valuesForInstance = (HashMap)instValues.get(instance);
                      if(valuesForInstance!=null)
                      {
                          Float valueForInstanceForTime = (Float)valuesForInstance.get(time);
                          if(valueForInstanceForTime != null)
                          {
                            if(valueForInstanceForTime.compareTo(max) > 0)
                                max = valueForInstanceForTime;
                            avg += valueForInstanceForTime;
                            if(j==0 || valueForInstanceForTime.compareTo(min)<0)
                                min = valueForInstanceForTime;
                          }
                      }
                  }
              }
              // Example: five instances with values summing to 20 give 4.0 even if only four of
              // them had a value at that time.
              avg /= instNames.size();

              values = (HashMap)minMaxAvgValues.get(maxLabel);
              if(values==null)
                  values = new HashMap();
              values.put(time,max);
              minMaxAvgValues.put(maxLabel, values);

              values = (HashMap)minMaxAvgValues.get(avgLabel);
              if(values==null)
                  values = new HashMap();
              values.put(time,new Float(avg));
              minMaxAvgValues.put(avgLabel,values);

              values = (HashMap)minMaxAvgValues.get(minLabel);
              if(values==null)
                  values = new HashMap();
              values.put(time, min);
              minMaxAvgValues.put(minLabel,values);
          }

      }
      if(chartTypeSVG)
      {
          m_coherencyDetailSVGChartMinMaxAvgDS = new RacLinesSVGChart(this, "8");
          m_coherencyDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
          m_coherencyDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
          m_coherencyDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
          ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), m_locale);
          if(mapCCCName("3",drillDown)!=null)
              m_coherencyDetailSVGChartMinMaxAvgDS.setYAxisTitle(racrb.getString("PERC_UNIT"));
          else if(mapCCCName("5",drillDown)!=null)
              m_coherencyDetailSVGChartMinMaxAvgDS.setYAxisTitle(racrb.getString("MS_UNIT"));
          else if(mapCCCName("4",drillDown)!=null)
              m_coherencyDetailSVGChartMinMaxAvgDS.setYAxisTitle(racrb.getString("BLOCKS_UNIT"));
      }
      else
          m_coherencyDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys,  minMaxAvgTimes, minMaxAvgValues);
  }

  RacLinesSVGChart m_coherencyDetailSVGChartDS = null;
  public RacLinesSVGChart getCoherencyDetailSVGChart()
  {
    return m_coherencyDetailSVGChartDS;
  }
  RacLinesSVGChart m_coherencyDetailSVGChartMinMaxAvgDS = null;
  public RacLinesSVGChart getCoherencyDetailMinMaxAvgSVGChart()
  {
    return m_coherencyDetailSVGChartMinMaxAvgDS;
  }
   SimpleChartDataSource m_coherencyDetailChartMinMaxAvgDS = null;
  public SimpleChartDataSource getCoherencyDetailMinMaxAvgDataSource()
  {
      return m_coherencyDetailChartMinMaxAvgDS;
  }

  /**
   * Checks whether the given statistic name is one shown in block units.
   * @param value statistic name
   * @return true for "redo size" and "physical reads"
   */
  public boolean isBlock(String value)
  {

      boolean isBlock = false;
      if(value!= null)
      {
          if(value.equals("redo size") || value.equals("physical reads"))
          {
              isBlock = true;
          }
      }

      return isBlock;
  }
  /**
   * Counterpart of isBlock for user commits and logons cumulative; null gives false.
   */
  public boolean isCount(String value)
  {
      boolean isCount = false;
      if(value!= null)
      {
          if(value.equals("user commits") || value.equals("logons cumulative"))
          {
              isCount = true;
          }

      }
      return isCount;
  }
  /**
    * Calculates the difference between current time and compute time in milliseconds
    * @param rt MetricResult
    * @return difference between current time and compute time in milliseconds.
    */
   public long getDeltaTime(MetricResult rt)
   {
       // Example: a result computed at 1,000 ms and read at 61,000 ms gives 60,000.
       return System.currentTimeMillis() - rt.getComputeTime();
   }

   public TreeMap getMaxCpus()
   {
      return m_maxCpus;
   }


   public int getMaxCpu()
   {
       // Recomputes only when no value is known, no active count is known, or not all instances
       // are up, and only when m_maxCpus exists. The scan keeps the largest count, and since it
       // compares against the current m_maxCpu the value never drops here. Example: m_maxCpu -1
       // with counts 8 and 16 gives 16.
       if (((m_maxCpu == -1) || (m_activeInsts == 0) || (m_activeInsts != m_totalInsts)) && (m_maxCpus != null))
       {
         Collection values = m_maxCpus.values();
         Iterator it = values.iterator();
         while (it.hasNext())
         {
           int icpu = -1;
           Integer cpu = (Integer)it.next();

           if (cpu != null)
             icpu = cpu.intValue();
           if (icpu > m_maxCpu)
             m_maxCpu = icpu;
         }
       }
       return m_maxCpu;
   }

  /**
   * Returns the collector target's connection, or null when the lookup fails; failures are logged
   * at debug level only.
   */
  public EMConnection getRTConnection
    (ServletContext context,HttpServletRequest request, String targetName, String targetType)
  {
    EMConnection connection = null;

    try
    {
      MetricCollectorTarget target
      = DBUtil.getCollectorTarget(request, targetName, targetType);

      connection = (EMConnection)target.getConnection(null);
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    return connection;
  }

  public int getMaxCpu(Connection conn)
   {
     // Same refresh rule as getMaxCpu(): the query runs only when the value is unknown or
     // instances are missing.
     if ((m_maxCpu == -1) || (m_activeInsts == 0) || (m_activeInsts != m_totalInsts))
     {
       PreparedStatement stmt = null;
       ResultSet rs = null;

       String sql = "select count(*), sum(value) from gv$parameter " +
                    "where name='cpu_count'";
       // From 12.1 only instances whose mode is FULL or REGULAR are counted.
       String sql_121 = "select count(*), sum(value) from gv$parameter " +
               "where name='cpu_count' and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ";

       try
       {
         // A null connection returns the current value without querying.
         if (conn == null)
           return m_maxCpu;

           if(((EMConnection)conn).isVersionEqualOrHigher("12.1")) {
              stmt = conn.prepareStatement(sql_121);         }
           else {
               stmt = conn.prepareStatement(sql);         }

         rs = stmt.executeQuery();

         if ((rs != null) && (rs.next()))
         {
           m_activeInsts = rs.getInt(1);
           m_maxCpu = rs.getInt(2);
         }

         // Scales the summed cpu_count of the up instances to the whole cluster. Example: 2 of 3
         // instances up with 16 CPUs between them give 16*3/2 = 24. Integer division truncates:
         // 15*3/2 gives 22.
         if ((m_activeInsts != 0) && (m_totalInsts != 0))
          m_maxCpu = m_maxCpu*m_totalInsts/m_activeInsts;
       }
       catch (SQLException e)
       {
         s_log.error(e.getMessage(), e);
       }
       finally
       {
         JDBCUtil.close(stmt, rs);
       }
     }

     return m_maxCpu;
   }
     
  public EmChartImageMapDataSource getIOLatencyImgMapDataSource
  (ServletContext context,
   HttpServletRequest  request,
   String  rateType)
   throws Exception
{
  // One latency legend linked to the ioLatency drill-down; no I/O rate type is passed.
  ResourceBundle rb =
    ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);

  String[]  names = new String[1];
  names[0] = rb.getString("LATENCY");

  return getIOImgMapDataSource(names, context, request, "ioLatency", rateType, null);
}

public EmChartImageMapDataSource getIOFunctionImgMapDataSource
  (ServletContext context,
   HttpServletRequest  request,
   String  rateType,
   String  ioRateType)
   throws Exception
{
  // Uses the function legends of the last load, in sorted order.
  String[]  names = new String[m_ioFunctionLegends.size()];
  names = (String[])m_ioFunctionLegends.toArray(names);
  return getIOImgMapDataSource(names, context, request, "ioFunction", rateType, ioRateType);
}

public EmChartImageMapDataSource getIOTypeImgMapDataSource
  (ServletContext context,
   HttpServletRequest  request,
   String  rateType,
   String  ioRateType)
   throws Exception
{
  ResourceBundle rb =
    ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);

  String[]  names = new String[4];
  names[0] = rb.getString("SMALL_READS");
  names[1] = rb.getString("LARGE_READS");
  names[2] = rb.getString("SMALL_WRITES");
  names[3] = rb.getString("LARGE_WRITES");

  return getIOImgMapDataSource(names, context, request, "ioType", rateType, ioRateType);
}

public EmChartImageMapDataSource getIOConsumerGroupImgMapDataSource
  (ServletContext context,
   HttpServletRequest  request,
   String  rateType,
   String  ioRateType)
   throws Exception
{
  // Uses the consumer group legends of the last load.
  String[]  names = new String[m_ioCGLegends.size()];
  names = (String[])m_ioCGLegends.toArray(names);
  return getIOImgMapDataSource(names, context, request, "ioCG", rateType, ioRateType);
}

  public EmChartImageMapDataSource getIOImgMapDataSource
  (String[] names, ServletContext context,
   HttpServletRequest  request,
   String  drillDown, String rateType, String ioRateType)
   throws Exception
{
  // Rate and I/O rate types are added to the link only when given.
  EmChartImageMapItem[] mapItems =
    new EmChartImageMapItem[names.length];

  for (int i=0;i<names.length; i++)
  {
    Hashtable params = new Hashtable();

    params.put("target", m_racTargetName);
    params.put("type", m_racTargetType);
    params.put("drillDown", drillDown);
    params.put("ioMetric", names[i]);
    params.put("event", "doLoad");
    if (rateType != null)
      params.put("rateType", rateType);
    if (ioRateType != null)
      params.put("ioRateType", ioRateType);

    String url = URLUtil.getURL("/em/console/rac/racPerfDetails", params);

    mapItems[i] = new EmChartImageMapItem(names[i], url);
  }
  return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems,null);
}
  public SimpleChartDataSource getIOLatencyDataSource() throws Exception
  {
    ArrayList names = new ArrayList();
    // Latency comes from RAC_PQ history under the metric id at index 13.
    names.add(RacPQ.PQ_METRIC_ID[13].toString());

    ResourceBundle rb =
      ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    Hashtable legends = new Hashtable();
    legends.put(RacPQ.PQ_METRIC_ID[13].toString(),
                rb.getString("LATENCY"));
    return getPQDataSource(names, legends);
  }

  public SimpleChartDataSource getIOFunctionThroughputDataSource()
    throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();

    // The suffix makes getIOData discover function names ending in it and collect their legends.
    return getIOFunctionDataSource(names, legends, "COL_BYTES_SUM");
  }

  public SimpleChartDataSource getIOFunctionRateDataSource()
    throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();

    return getIOFunctionDataSource(names, legends, "COL_REQS_SUM");
  }

  public SimpleChartDataSource getIOTypeThroughputDataSource()
    throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    populateIOTypeThruputNamesLegends(names, legends);

    // No suffix: the four fixed type names and legends filled above are used as they are.
    return getIOFunctionDataSource(names, legends, null);
  }

  public SimpleChartDataSource getIOTypeRateDataSource()
    throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    populateIOTypeRateNamesLegends(names, legends);

    return getIOFunctionDataSource(names, legends, null);
  }

  public SimpleChartDataSource getIOFunctionDataSource
    (ArrayList names, Hashtable legends, String metricNameSuffix)
    throws Exception
  {
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();

    getIOData(m_pageInfo.getServletContext(),
              m_pageInfo.getServletRequest(),
              names, legends, times, values, "RAC_IO_FUNCTION",
              metricNameSuffix);
    // Reorders names to the sorted legends: for each legend, the key whose legend equals it,
    // ignoring case, is taken; keys whose legend is not in the list are dropped.
    if (metricNameSuffix != null && m_ioFunctionLegends != null)
    {
      names = new ArrayList();
      for (int i=0; i<m_ioFunctionLegends.size(); i++)
      {
        // find the key whose legend matches this function legend
        Enumeration keysEnum = legends.keys();
        while (keysEnum.hasMoreElements())
        {
          String key = (String)keysEnum.nextElement();
          String legend = (String)legends.get(key);
          if (legend.equalsIgnoreCase((String)m_ioFunctionLegends.get(i)))
          {
            names.add(key);
            break;
          }
        }
      }
    }

    return getChartDataSource(names, legends, times, values);
  }

  public SimpleChartDataSource getIOConsumerGroupThroughputDataSource()
    throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();

    return getIOConsumerGroupDataSource(names, legends,
                                        DbIOConsumerGroup.COL_CG_IO_MEGABYTES);
  }

  public SimpleChartDataSource getIOConsumerGroupRateDataSource()
    throws Exception
  {
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();

    return getIOConsumerGroupDataSource(names, legends,
                                        DbIOConsumerGroup.COL_CG_IO_REQUESTS);
  }

  RacIOSVGChart m_ioDetailSVGChartMinMaxAvgDS = null;
  
/**
 * This method gets the SimpleChartDataSource object of I/O Consumer Group Tab
 * @param names 
 * @param legends 
 * @param metricNameSuffix 
 */

  public SimpleChartDataSource getIOConsumerGroupDataSource(ArrayList names
                                                      , Hashtable legends
                                                      , String metricNameSuffix
)
    throws Exception {
    
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
        
   getIOData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), names, legends, times, values, "RAC_IO_CG", metricNameSuffix
);
    return getChartDataSource(names, legends, times, values);

  }
 
  
 /**
  * This method returns the RacIOSVGChart object for I/O latency
  * @param context
  * @param request
  * @param rateType 
  * @param s 
  */
  public RacIOSVGChart getIOLatencySVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    // Series are re-keyed by their localized legend before charting, so the chart's names are
    // labels, not metric ids. With no data at all the chart gets empty tables.
    RacIOSVGChart chart = new RacIOSVGChart(this, "0","ioLatency",rateType, null, s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
    names.add(RacPQ.PQ_METRIC_ID[13].toString());
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    legends.put(RacPQ.PQ_METRIC_ID[13].toString(), rb.getString("LATENCY"));
     
     getPQData(context, request, names, legends, times, values);
     Hashtable filteredTimes = new Hashtable();
     Hashtable filteredValues = new Hashtable();
    ArrayList types = new ArrayList();
     if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
        types.add(legends.get(names.get(i)));
      }
     }

    chart.setCNames(types);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(types, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setLatencySVGChart(chart);

    return chart;
  }

  /**
   * This method returns the RacIOSVGChart object for I/O Function Throughput
   * @param context
   * @param request
   * @param rateType 
   * @param s 
   */
  public RacIOSVGChart getIOFunctionThroughputSVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    // The chart takes the sorted function legends as names, matching the legend-keyed tables built
    // below; the rate, type and consumer-group charts follow the same steps.
    RacIOSVGChart chart = new RacIOSVGChart(this, "1", "ioFunction",rateType,"THROUGHPUT", s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
     
    getIOData(context, request, names, legends, times, values, "RAC_IO_FUNCTION", "COL_BYTES_SUM");
    Hashtable filteredTimes = new Hashtable();
    Hashtable filteredValues = new Hashtable();
    if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
      }
    }

    chart.setCNames(m_ioFunctionLegends);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(m_ioFunctionLegends, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setIOThroughputChart(chart);

    return chart;
  }
  /**
   * This method returns the RacIOSVGChart object for I/O Function Rate
   * @param context
   * @param request
   * @param rateType 
   * @param s 
   */
  public RacIOSVGChart getIOFunctionRateSVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    RacIOSVGChart chart = new RacIOSVGChart(this, "2", "ioFunction",rateType,"RATE", s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
     
    getIOData(context, request, names, legends, times, values, "RAC_IO_FUNCTION", "COL_REQS_SUM");
    Hashtable filteredTimes = new Hashtable();
    Hashtable filteredValues = new Hashtable();
    if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
      }
    }

    chart.setCNames(m_ioFunctionLegends);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(m_ioFunctionLegends, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setIORateChart(chart);

    return chart;
  }

  
  /**
   * This method returns the RacIOSVGChart object for I/O Type Throughput
   * @param context
   * @param request
   * @param rateType 
   * @param s 
   */
  public RacIOSVGChart getIOTypeThroughputSVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    // Type charts read RAC_IO_FUNCTION history under fixed names, without a suffix.
    RacIOSVGChart chart = new RacIOSVGChart(this, "1", "ioType",rateType,"THROUGHPUT", s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
    populateIOTypeThruputNamesLegends(names, legends);
    getIOData(context, request, names, legends, times, values, "RAC_IO_FUNCTION", null);
    
    Hashtable filteredTimes = new Hashtable();
    Hashtable filteredValues = new Hashtable();
    ArrayList types = new ArrayList();
    if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
        types.add(legends.get(names.get(i)));
      }
    }

    chart.setCNames(types);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(types, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setIOThroughputChart(chart);

    return chart;
  }

  /**
   * This method returns RacIOSVGChart Object for I/O Type Rate
   * @param context
   * @param request
   * @param rateType 
   * @param s 
   */
  public RacIOSVGChart getIOTypeRateSVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    RacIOSVGChart chart = new RacIOSVGChart(this, "2", "ioType",rateType,"RATE", s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
     
    populateIOTypeRateNamesLegends(names, legends);
    getIOData(context, request, names, legends, times, values, "RAC_IO_FUNCTION", null);
    Hashtable filteredTimes = new Hashtable();
    Hashtable filteredValues = new Hashtable();
    ArrayList types = new ArrayList();
    if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
        types.add(legends.get(names.get(i)));
      }
    }
    chart.setCNames(types);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(types, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setIORateChart(chart);

    return chart;
  }

  /**
   * This method populates the names and legends for IO Type Throughput
   * @param names
   * @param legends
   */
  private void populateIOTypeThruputNamesLegends(ArrayList names, Hashtable legends) {
    // Metric names and the localized legends they map to, in chart order.
    names.add("SmallReadBytes");
    names.add("LargeReadBytes");
    names.add("SmallWriteBytes");
    names.add("LargeWriteBytes");
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    legends.put("SmallReadBytes", rb.getString("SMALL_READS"));
    legends.put("LargeReadBytes", rb.getString("LARGE_READS"));
    legends.put("SmallWriteBytes", rb.getString("SMALL_WRITES"));
    legends.put("LargeWriteBytes", rb.getString("LARGE_WRITES"));
  }

  /**
   * This method populates the names and legends for IO Type Rate
   * @param names
   * @param legends
   */
  private void populateIOTypeRateNamesLegends(ArrayList names, Hashtable legends) {
    // Request-count counterparts of the throughput type names.
    names.add("SmallReadReqs");
    names.add("LargeReadReqs");
    names.add("SmallWriteReqs");
    names.add("LargeWriteReqs");
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    legends.put("SmallReadReqs", rb.getString("SMALL_READS"));
    legends.put("LargeReadReqs", rb.getString("LARGE_READS"));
    legends.put("SmallWriteReqs", rb.getString("SMALL_WRITES"));
    legends.put("LargeWriteReqs", rb.getString("LARGE_WRITES"));
  }
  /**
   * This method returns the RacIOSVGChart object for I/O CG Throughput
   * @param context
   * @param request
   * @param rateType 
   * @param s 
   */
  public RacIOSVGChart getIOCGThroughputSVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    RacIOSVGChart chart = new RacIOSVGChart(this, "1", "ioCG",rateType,"THROUGHPUT", s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
     
    // Consumer group names ending in the megabytes column suffix are discovered from the history.
    getIOData(context, request, names, legends, times, values, "RAC_IO_CG", DbIOConsumerGroup.COL_CG_IO_MEGABYTES);
    Hashtable filteredTimes = new Hashtable();
    Hashtable filteredValues = new Hashtable();
    if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
      }
    }

    chart.setCNames(m_ioCGLegends);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(m_ioCGLegends, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setIOThroughputChart(chart);

    return chart;
  }
  /**
   * This method returns the RacIOSVGChart object for I/O CG Rate
   * @param context
   * @param request
   * @param rateType 
   * @param s 
   */
  public RacIOSVGChart getIOCGRateSVGChart(ServletContext context, HttpServletRequest request
 , String rateType, RacDB s ) throws Exception {
   
    RacIOSVGChart chart = new RacIOSVGChart(this, "2", "ioCG",rateType,"RATE", s);
    ArrayList names = new ArrayList();
    Hashtable legends = new Hashtable();
    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
     
    getIOData(context, request, names, legends, times, values, "RAC_IO_CG", DbIOConsumerGroup.COL_CG_IO_REQUESTS);
    Hashtable filteredTimes = new Hashtable();
    Hashtable filteredValues = new Hashtable();
    if (times.size() > 0 && values.size() > 0) {
    
      for (int i = 0; i < names.size(); i++) {
        filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
      }
    }

    chart.setCNames(m_ioCGLegends);
    chart.setXTimes(filteredTimes);
    chart.setYValues(filteredValues);
    chart.setMaxValue(getMaxValue(m_ioCGLegends, filteredValues));
    
    if (m_lMargin < chart.getMaxLeftMargin())
      m_lMargin = chart.getMaxLeftMargin();
    if (m_rMargin < chart.getMaxRightMargin())
      m_rMargin = chart.getMaxRightMargin();

    s.setIORateChart(chart);

    return chart;
  }

 

/**
 * Get I/O metric history data and collect it into times and values, keyed by I/O name.
 */
  private void getIOData(ServletContext context, HttpServletRequest request, ArrayList names
                         , Hashtable legends, Hashtable times, Hashtable values, String metricName
                         , String metricNameSuffix
                         )
   {
    // Fetches the given I/O metric, discovers suffixed names and legends when a suffix is given,
    // then stores each ioName row without ':' as one series. It also records the first and last
    // compute times and, from the last result's RacInstsInfo, the instance counts.
    Exception ex = null;
    MetricResult rs = null;
    Vector hist = new Vector();
    int pointsCount = 0;

    /*Get multiple instance history data. */
    try
      {
        // A timeout leaves the history empty; discovery and parsing then run on no data.
        try{
          hist = DBUtil.getMetricHistory(request, m_racTargetName, m_racTargetType, metricName, null);
        }catch(MetricCollectorTimeoutException e){
         }

      } catch (Exception e) {
      RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getIOData", e);
      ex = e;
    }

    if (ex == null) {
      if (metricNameSuffix != null) {
        if (metricName.equals("RAC_IO_FUNCTION"))
          getIOFunctions(hist, names, legends, metricNameSuffix);
        else if (metricName.equals("RAC_IO_CG"))
          getIOConsumerGroups(hist, names, legends, metricNameSuffix);
      }
      
      try {
            
        // convert metric history data to chart datasource
        int ileng = hist.size();
        for (int i = 0; i < ileng; i++) {

          rs = (MetricResult)hist.elementAt(i);
          Object obj = rs.getDataObject();

          if (i == 0) {
            m_firstTime = rs.getComputeTime();
          }

          if (i == (hist.size() - 1)) {
            m_lastTime = rs.getComputeTime();

            if (obj != null && obj instanceof RacInstsInfo) {
              m_instsInfo = (RacInstsInfo)obj;
              if (m_instsInfo != null) {
                m_totalInsts = m_instsInfo.getTotalInstNum();
                m_activeInsts = m_instsInfo.getUpInstNum();
                m_currUpInsts = new String(m_instsInfo.getUpInstNum()+"/"+m_totalInsts);
              }

            }
          }

          TypeHeader th = rs.getTypeHdr();
          Vector colH = th.getColTypes();
          int colSize = 0;
          colSize = colH != null ? colH.size() : 0;

          Vector valueRows = rs.getValueRows();
          if (valueRows != null) {
            int kleng = valueRows.size();

            for (int k = 0; k < kleng; k++) {
              ValueRow info = (ValueRow)valueRows.elementAt(k);
              String ioName = null;

              for (int j = 0; j < colSize; j++) {
                ColType ctype = (ColType)colH.elementAt(j);
                String colName = ctype.getName();
                String colValue = info.getValue(j);

                if ("ioName".equals(colName)) {
                  // names containing ':' are skipped
                  if (colValue.indexOf(":") == -1) {
                    ioName = colValue;
                  }
                } else if ("ioValue".equals(colName) && ioName != null) {
                  float value = 0.0f;
                  try {
                    value = info.getNumValue(j);
                  } catch (Exception e) {
                    RacTargetUtil.logStackTrace(s_log, "", e);
                  }

                  if (ioName != null) {
                    ArrayList ioTimes = (ArrayList)times.get(ioName);
                    if (ioTimes == null)
                      ioTimes = new ArrayList();
                    // Each row appends its time; every ioName in a result gets a series, whether
                    // or not it is among the requested names.
                    ioTimes.add(new Long(rs.getComputeTime()));
                    times.put(ioName, ioTimes);

                    HashMap ioValues = (HashMap)values.get(ioName);
                    if (ioValues == null)
                      ioValues = new HashMap();
                    ioValues.put(new Long(rs.getComputeTime()), new Float(value));
                    values.put(ioName, ioValues);
                  }
                } // colName
                } // j
              }//k
            }
          } // ileng
        } catch (Exception e) {
        if (s_log.isDebugEnabled())
          s_log.debug(e, e);
        ex = e;
      }

    }

  }

 /**
  * Get all I/O functions from multi instances' data
  *  
  * @param hist
  * @param names
  * @param legends
  * @param metricNameSuffix
  */
private void getIOFunctions(Vector hist, ArrayList names, Hashtable legends, String metricNameSuffix) {

    // Rebuilds the function legends from scratch. Each name ending in the suffix is added once;
    // its legend drops the suffix and the one character before it. Example: Reads_COL_BYTES_SUM
    // with suffix COL_BYTES_SUM gives Reads. The legends are then sorted with the comparator from
    // DBInstanceInitializer.
    m_ioFunctionLegends.clear();

    for (int i=0; i<hist.size(); i++) {
      MetricResult rs = (MetricResult) hist.elementAt(i);

      Vector rows = rs.getValueRows();
      ValueRow row = null;
      String  key = null, legend = null;

      for (int rowNum=0; rowNum<rows.size(); rowNum++) {
        row = (ValueRow)rows.elementAt(rowNum);
        key = row.getValue("ioName");

        if (key.endsWith(metricNameSuffix) && !names.contains(key)) {
          names.add(key);
          legend = key.substring(0, key.indexOf(metricNameSuffix)-1);
          legends.put(key, legend);
          m_ioFunctionLegends.add(legend);
        }
      }
    }

    Collections.sort(m_ioFunctionLegends, DBInstanceInitializer.getIOFunctionComparator());

}

public void setIOFunctionLegends(ArrayList legends) {
  m_ioFunctionLegends = legends;
}

/**
 * Get all I/O consumer group from multi instances' data
 * 
 * @param hist
 * @param names
 * @param legends
 * @param metricNameSuffix
 */
private void getIOConsumerGroups(Vector hist, ArrayList names, Hashtable legends, String metricNameSuffix
                                 ) {

  // Like getIOFunctions but inserts at position 0, so names and legends come out in reverse order
  // of first appearance, and it stops entirely at a result without rows.
  m_ioCGLegends.clear();
  
  for (int i=0; i<hist.size(); i++) {
    MetricResult rs = (MetricResult) hist.elementAt(i);
    
    Vector rows = rs.getValueRows();
    if(rows == null) 
       return;
    ValueRow row = null;
    String  key = null, legend = null;

    for (int rowNum=0; rowNum<rows.size(); rowNum++) {
      row = (ValueRow)rows.elementAt(rowNum);
      key = row.getValue("ioName");
      // Always insert at the head of the list.
      if (key.endsWith(metricNameSuffix) && !names.contains(key)) {
        names.add(0, key);
        legend = key.substring(0, key.indexOf(metricNameSuffix)-1);
        legends.put(key, legend);
        m_ioCGLegends.add(0, legend);
      }
     }  
   }
}
public void setIOConsumerGroupLegends(ArrayList legends) {
   m_ioCGLegends = legends;
}
  /**
   * This method returns a SimpleChartDataSource object for I/O detail chart
   */
public SimpleChartDataSource getIODetailDataSource()
    throws Exception {
    // Fills m_instNames for getIOInstImgMapDataSource and builds the non-SVG min/max/avg source.
    m_instNames = new ArrayList();

    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
    getIODetailData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), m_instNames, times, values, false);

    return getInstsChartDataSource(m_instNames, times, values);
  }


/**
   * This method returns the RacIOSVGChart object for I/O detail chart
   */
  public RacIOSVGChart getIODetailSVGChart(ServletContext context, HttpServletRequest request, RacDB s)
    throws Exception {
    RacIOSVGChart chart = new RacIOSVGChart(this, "3", m_drillDown, m_rateType, m_ioRateType, s);
    
    m_instNames = new ArrayList();

    Hashtable times = new Hashtable();
    Hashtable values = new Hashtable();
    getIODetailData(context, request, m_instNames, times, values, true);

    if (m_selInsts != null && m_selInsts.size() != 0 && m_instNames.size() > m_selInsts.size()) {
      filterUnselInsts(m_instNames, times, values);
    }

    chart.setCNames(m_instNames);
    chart.setXTimes(times);
    chart.setYValues(values);
    
    
     s.setIODetailsSVGChart(chart);
     s.setMinMaxAvgChart(m_ioDetailSVGChartMinMaxAvgDS);

    return chart;

  }


   // IO detail data
   private void getIODetailData(ServletContext context, HttpServletRequest request, 
      ArrayList names, Hashtable times, Hashtable values, boolean chartTypeSVG) throws Exception
   {
       getIODetailData(context, request, names, times, values);

       getIODetailMinMaxAvgData(request, names, times, values, chartTypeSVG);
   }
   
   private void getIODetailData(ServletContext context, HttpServletRequest request, ArrayList names, 
         Hashtable times, Hashtable values)
   {
      // Chooses the history by drill-down: latency, function and type read RAC_IO_FUNCTION,
      // anything else RAC_IO_CG. Each result is parsed by getDetailData with the metric name
      // translated to the name used in the rows.
      Exception ex = null;
      MetricResult rs = null;
      Vector hist = new Vector();
      try
      {
         if(m_drillDown==null)
         {
            m_drillDown = "ioLatency";
         }
         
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
               // Function rows are named with a suffix. Example: Reads with THROUGHPUT is searched
               // as Reads_COL_BYTES_SUM, with any other rate type as Reads_COL_REQS_SUM.
               // m_ioRateType has to be set for this drill-down.
               if(m_drillDown.equals("ioFunction"))
               {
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
                  // Type rows use fixed names, so the localized label in m_racMetricName is mapped
                  // back; a label matching none of the four, or a rate type other than THROUGHPUT
                  // or RATE, is searched unchanged.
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

      setTopNList(names, times, values);
   }

   private void getIODetailMinMaxAvgData(HttpServletRequest request, 
                                         ArrayList instNames, 
                                         Hashtable instTimes,
                                         Hashtable instValues,
                                         boolean chartTypeSVG) throws Exception 
   {
       // Summary over instances for the I/O detail page; the SVG form is built with the same
       // drill-down and rate types as the detail chart.
       ArrayList minMaxAvgKeys = new ArrayList();
       Hashtable minMaxAvgTimes = new Hashtable();
       Hashtable minMaxAvgValues = new Hashtable();
       
       String maxLabel = RacTargetUtil.getNLSHosts(request, 
                                                       "MAX");
       String avgLabel = RacTargetUtil.getNLSHosts(request, 
                                                       "AVG");
       String minLabel = RacTargetUtil.getNLSHosts(request, 
                                                       "MIN");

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
       
       ArrayList allTimes = (ArrayList) instTimes.get("*ALL*");
       if (allTimes == null) allTimes = new ArrayList();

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
                               if (valueForInstanceForTime.compareTo(max)>0) max = valueForInstanceForTime;
                               avg += valueForInstanceForTime.floatValue();
                               if (j==0 || valueForInstanceForTime.compareTo(min)<0) min = valueForInstanceForTime;
                           }
                       }
                   }
               }

               // Example: values 3 and 9 for two instances give 6.0.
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
      // Instance links to the real-time I/O drill-down for m_racMetricName and the given rate
      // type; needs m_instNames from the last detail load.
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
      // Legend order here matches the series order of getPQSerialParallelDataSource, as the other
      // PQ image maps match their data sources.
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
      // Each localized name becomes the pq parameter of a link to the parallel-query drill-down.
      EmChartImageMapItem[] mapItems = new EmChartImageMapItem[names.length];
      for (int i = 0; i < names.length; i++)
      {
         Hashtable params = new Hashtable();
         params.put("target", m_racTargetName);
         params.put("type", m_racTargetType);
         params.put("drillDown", "pq");
         params.put("pq", names[i]);
         params.put("event", "doLoad");
         String url = URLUtil.getURL("/em/console/rac/racPerfDetails", params);
         mapItems[i] = new EmChartImageMapItem(names[i], url);
      }
      return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
   }

   // get PQ details data
   public SimpleChartDataSource getPQSerialParallelDataSource() throws Exception
   {
      // Series are keyed by the string form of the metric ids; the legends map them to localized
      // labels.
      ArrayList names = new ArrayList();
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
      // Reads RAC_PQ history; rows whose pqName has no ':' become one series each. First and last
      // times and instance counts are updated as in the other loaders.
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
               if (i==0)
                  m_firstTime = rs.getComputeTime();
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
                        if (colValue.indexOf(":")==-1)
                           pqName = colValue;
                     }
                     else if ("pqValue".equals(colName) && (pqName!=null))
                     {
                        float value = 0;
                        try {
                           value = info.getNumValue(j);
                           // Values of metric 2144 are divided by the number of up instances when
                           // that is known. m_activeInsts is refreshed only at the last result, so
                           // earlier points use the count stored before this call. Example: 12
                           // with 3 up instances gives 4.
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
            if(s_log.isDebugEnabled())
            {
               s_log.debug(e, e);
            }
            ex = e;
         }
      } // if no exception
   }

    private ArrayList m_serviceSummaryLegends = null;

	/**
	 * Builds the chart through getPQSVGChart and registers it on the RacDB; the other three PQ
	 * chart methods do the same with their own ids and labels.
	 */
	public RacPQSVGChart getPQSerialParallelSVGChart(
		ServletContext         context, 
		HttpServletRequest      request,
		RacDB   s) throws Exception
	{
		 RacPQSVGChart chart = new RacPQSVGChart(this,"0",s);
		 ArrayList        names = new ArrayList();
		 Hashtable       legends = new Hashtable();

		 names.add(RacPQ.PQ_METRIC_ID[1].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[0].toString()); 

		 ResourceBundle rb = ResourceBundle.getBundle(
			oracle.sysman.db.rsc.inst.DBMsg.class.getName(), m_locale);

         legends.put(RacPQ.PQ_METRIC_ID[1].toString(),rb.getString("ACTIVE_PARALLEL_SESSIONS"));
         legends.put(RacPQ.PQ_METRIC_ID[0].toString(),rb.getString("ACTIVE_SERIAL_SESSIONS"));
         getPQSVGChart(context, request, chart, names, legends);
         //Add the chart to the main chart DS
         s.setPQParrSessChart(chart);
		 return chart; 
	}


	public RacPQSVGChart getPQQCSlaveSVGChart(
							ServletContext         context
							, HttpServletRequest      request 
							   , RacDB s) throws Exception
	{
		 RacPQSVGChart chart = new RacPQSVGChart(this,"1",s);

		 ArrayList        names = new ArrayList();
		 Hashtable       legends = new Hashtable();

		 names.add(RacPQ.PQ_METRIC_ID[3].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[2].toString()); 

		 ResourceBundle rb = ResourceBundle.getBundle(
			oracle.sysman.db.rsc.inst.DBMsg.class.getName(), m_locale);

         legends.put(RacPQ.PQ_METRIC_ID[3].toString(),rb.getString("PARALLEL_SLAVES"));
         legends.put(RacPQ.PQ_METRIC_ID[2].toString(),rb.getString("PARALLEL_QC"));
          getPQSVGChart(context, request, chart, names, legends);
		  s.setPQQCSlavesChart(chart);		 
		 return chart; 
	}

	public RacPQSVGChart getPQDdlDmlSVGChart(
							  ServletContext         context
							, HttpServletRequest      request
							, RacDB s) throws Exception
	{
		 RacPQSVGChart chart = new RacPQSVGChart(this,"2",s);

		 ArrayList        names = new ArrayList();
		 Hashtable       legends = new Hashtable();

		 names.add(RacPQ.PQ_METRIC_ID[4].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[5].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[6].toString()); 

		 ResourceBundle rb = ResourceBundle.getBundle(
			oracle.sysman.db.rsc.inst.DBMsg.class.getName(), m_locale);

         legends.put(RacPQ.PQ_METRIC_ID[4].toString(),rb.getString("DDL_PARALLELIZED"));
         legends.put(RacPQ.PQ_METRIC_ID[5].toString(),rb.getString("DML_PARALLELIZED"));
         legends.put(RacPQ.PQ_METRIC_ID[6].toString(),rb.getString("QUERIES_PARALLELIZED"));
         getPQSVGChart(context, request, chart, names, legends);
		 s.setPQDdlDmlChart(chart);		 		 
		 return chart; 
	}

	public RacPQSVGChart getPQDowngradesSVGChart(
							   ServletContext         context
							 , HttpServletRequest      request
							 , RacDB s) throws Exception
	{
		 RacPQSVGChart chart = new RacPQSVGChart(this,"3",s);

		 ArrayList        names = new ArrayList();
		 Hashtable       legends = new Hashtable();


		 names.add(RacPQ.PQ_METRIC_ID[12].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[11].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[10].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[9].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[8].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[7].toString()); 


		 ResourceBundle rb = ResourceBundle.getBundle(
			oracle.sysman.db.rsc.inst.DBMsg.class.getName(), m_locale);

         legends.put(RacPQ.PQ_METRIC_ID[12].toString(),rb.getString("DOWNGRADED_0"));
         legends.put(RacPQ.PQ_METRIC_ID[11].toString(),rb.getString("DOWNGRADED_25"));
         legends.put(RacPQ.PQ_METRIC_ID[10].toString(),rb.getString("DOWNGRADED_50"));
         legends.put(RacPQ.PQ_METRIC_ID[9].toString(),rb.getString("DOWNGRADED_75"));
         legends.put(RacPQ.PQ_METRIC_ID[8].toString(),rb.getString("DOWNGRADED_100"));
         legends.put(RacPQ.PQ_METRIC_ID[7].toString(),rb.getString("SERIALIZED"));
         getPQSVGChart(context, request, chart, names, legends);
    	 s.setPQDowngradesChart(chart);		 		 				
		 return chart;
	}

	/**
	 * Loads RAC_PQ data, re-keys the series by localized legend and widens the shared margins;
	 * with no data the chart gets empty names and tables.
	 */
	private RacPQSVGChart getPQSVGChart(
									ServletContext         context
								  , HttpServletRequest      request
								  ,RacPQSVGChart chart
								  , ArrayList        names
								  , Hashtable       legends)
	{
		 Hashtable       times = new Hashtable();
		 Hashtable       values = new Hashtable();
		 
		 getPQData(context, request, names, legends, times, values);

         Hashtable       filteredTimes = new Hashtable();
	     Hashtable       filteredValues = new Hashtable();
         ArrayList names1 = new ArrayList();
		 if (times.size() > 0 && values.size() > 0 )
         { 
			 for (int i = 0; i < names.size(); i++) 
             {
 	            filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
       	        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));                
                names1.add(legends.get(names.get(i)));
             }
	     }
		 
	     chart.setCNames(names1);
		 chart.setXTimes(filteredTimes);
		 chart.setYValues(filteredValues);
		 chart.setMaxValue(getMaxValue(names1, filteredValues));

		 if(m_lMargin < chart.getMaxLeftMargin()) m_lMargin = chart.getMaxLeftMargin();
		 if(m_rMargin < chart.getMaxRightMargin()) m_rMargin = chart.getMaxRightMargin();

		 return chart;
	}

	//Function to render the PDB chart in SVG
	public void getPDBChart(HttpServletRequest request ,RacDB attribute, GenericChart pdbChart)
	{

		// Fetches the PDB performance history for the RacDB's target and hands it, with the RacDB
		// locale, to DBInstanceInitializer; a failed fetch is logged at debug level and the chart
		// is left unchanged.
		Exception ex = null;
		//Get History data for DBChart
		Vector v = new Vector();
		try
		{

			v = DBUtil.getMetricHistory(request, attribute.getTargetName(), attribute.getTargetType(), "HOME_PERFREGION_PDB_METRIC" );

		}
		catch(Exception e)
		{
		   ex = e;
           if(s_log.isDebugEnabled())
	 		    s_log.debug("can't get data", e);
		}
		if(ex == null)
		{
			DBInstanceInitializer.initializePDBSVG(v, pdbChart, attribute.getLocale());
		
		}
	}
	
	
	public SimpleChartDataSource  getPQDetailDataSource() throws Exception
	{
		m_instNames = new ArrayList();
		Hashtable times = new Hashtable();
		Hashtable values = new Hashtable();
		getPQDetailData(m_pageInfo.getServletContext(), 
						m_pageInfo.getServletRequest(), 
						m_instNames, 
						times, 
						values, 
						false);	

		return getInstsChartDataSource(m_instNames, times, values);
	}
	  


	public RacPQSVGChart getPQDetailSVGChart(ServletContext context, HttpServletRequest request,RacDB s) throws Exception
	{
		RacPQSVGChart chart = new RacPQSVGChart(this,"4",s);
		m_instNames = new ArrayList();
		Hashtable times = new Hashtable();
		Hashtable values = new Hashtable();

  	    getPQDetailData(context, 
						request, 
						m_instNames, 
						times, 
						values, 
						true);	

        if( m_selInsts != null && m_selInsts.size() != 0 && m_instNames.size() > m_selInsts.size())
		{
			filterUnselInsts(m_instNames, times, values);
		}

		chart.setCNames(m_instNames);
		chart.setXTimes(times);
		chart.setYValues(values);
		s.setPQDetailsSVGChart(chart);
		//Add the min-max-avg summary chart
		s.setMinMaxAvgChart(m_pqDetailSVGChartMinMaxAvgDS);
		return chart; 
	}

	private void getPQDetailData(
								  ServletContext         context
								, HttpServletRequest      request
								, ArrayList        names
								, Hashtable        times
								, Hashtable        values
								, boolean chartTypeSVG
								) throws Exception
	{
		getPQDetailData(context, request, names, times, values);	
		getPQDetailMinMaxAvgData(request, names, times, values, chartTypeSVG);
	}
	
	
	private void getPQDetailData(
								  ServletContext         context
								, HttpServletRequest      request
								, ArrayList        names
								, Hashtable        times
								, Hashtable        values
								) 
	{
		// Maps the localized label in m_racMetricName back to its metric id, then parses each
		// result with getDetailData on pqName and pqValue. A label matching none of the fourteen
		// is searched as its own text.
		Exception ex = null;
		MetricResult rs = null;
		Vector hist = new Vector();
		try
		{
			// m_drillDown is set to pq only when unset; the fetch itself does not depend on it.
			if( m_drillDown == null ) m_drillDown = "pq";
			hist = DBUtil.getMetricHistory(
                    request, 
                    m_racTargetName,
					m_racTargetType,
                    "RAC_PQ",
                    null);
		} // end of try
		catch (Exception e)
		{
			RacTargetUtil.logStackTrace(s_log,"RacChartDataSource:getRacPQDetailData",e);
			ex = e;
		} // end of catch(Exception e)
		
		if( ex == null )
		{
			try
			{
				int jleng = hist.size();

				for(int j=0; j<jleng; j++)
				{
					rs = (MetricResult)hist.elementAt(j);
					
					Object obj = rs.getDataObject();
					
					if( j == hist.size()-1 && obj != null )
					{
						if(obj instanceof RacInstsInfo )
						{
							m_instsInfo = (RacInstsInfo)obj;
							if( m_instsInfo != null )
							{
								m_totalInsts = m_instsInfo.getTotalInstNum();
                                m_activeInsts = m_instsInfo.getUpInstNum();
								m_currUpInsts = (Integer.valueOf(m_instsInfo.getUpInstNum()))
														+"/"+(Integer.valueOf(m_totalInsts));
							}
						}
					}	

					// The bundle is loaded inside the loop, once per result.
					ResourceBundle rb = ResourceBundle.getBundle(
									oracle.sysman.db.rsc.inst.DBMsg.class.getName(), m_locale);

					String metricName = m_racMetricName;		  
					if (m_racMetricName.equals(rb.getString("ACTIVE_SERIAL_SESSIONS")))
					    metricName = RacPQ.PQ_METRIC_ID[0].toString();
					else if (m_racMetricName.equals(rb.getString("ACTIVE_PARALLEL_SESSIONS")))
					    metricName = RacPQ.PQ_METRIC_ID[1].toString();
					else if (m_racMetricName.equals(rb.getString("PARALLEL_QC")))
					    metricName = RacPQ.PQ_METRIC_ID[2].toString();
					else if (m_racMetricName.equals(rb.getString("PARALLEL_SLAVES")))
					    metricName = RacPQ.PQ_METRIC_ID[3].toString();
					else if (m_racMetricName.equals(rb.getString("DDL_PARALLELIZED")))
					    metricName = RacPQ.PQ_METRIC_ID[4].toString();
					else if (m_racMetricName.equals(rb.getString("DML_PARALLELIZED")))
					    metricName = RacPQ.PQ_METRIC_ID[5].toString();
					else if (m_racMetricName.equals(rb.getString("QUERIES_PARALLELIZED")))
					    metricName = RacPQ.PQ_METRIC_ID[6].toString();
          else if (m_racMetricName.equals(rb.getString("SERIALIZED")))
					    metricName = RacPQ.PQ_METRIC_ID[7].toString();
          else if (m_racMetricName.equals(rb.getString("DOWNGRADED_100")))
					    metricName = RacPQ.PQ_METRIC_ID[8].toString();
          else if (m_racMetricName.equals(rb.getString("DOWNGRADED_75")))
					    metricName = RacPQ.PQ_METRIC_ID[9].toString();
          else if (m_racMetricName.equals(rb.getString("DOWNGRADED_50")))
					    metricName = RacPQ.PQ_METRIC_ID[10].toString();
          else if (m_racMetricName.equals(rb.getString("DOWNGRADED_25")))
					    metricName = RacPQ.PQ_METRIC_ID[11].toString();
          else if (m_racMetricName.equals(rb.getString("DOWNGRADED_0")))
					    metricName = RacPQ.PQ_METRIC_ID[12].toString();
          else if (m_racMetricName.equals(rb.getString("LATENCY")))
					    metricName = RacPQ.PQ_METRIC_ID[13].toString();
				
					getDetailData(rs, names, times, values, "pqName", "pqValue", metricName);
				
				} // end of FOR: each metric result in the history
			} // end of try for populating detail data
			catch(Exception e)
			{
				ex = e;
				RacTargetUtil.logStackTrace(s_log,"ERROR in RacChartDataSource.getPQDetailData(): "+ e.toString(),e);
			}
		} // end of if(ex==null)
		
		setTopNList(names, times, values);
	}

	private void getPQDetailMinMaxAvgData(
											HttpServletRequest      request
										  , ArrayList instNames
										  , Hashtable instTimes
										  , Hashtable        instValues
										  , boolean chartTypeSVG
										  ) throws Exception
	{
		// Summary over instances for the PQ detail page, built by the same rules as the other
		// detail summaries.
		ArrayList minMaxAvgKeys = new ArrayList();
		Hashtable minMaxAvgTimes = new Hashtable();
		Hashtable minMaxAvgValues = new Hashtable();
		
		String maxLabel = RacTargetUtil.getNLSHosts(request,"MAX");
		String avgLabel = RacTargetUtil.getNLSHosts(request,"AVG");
		String minLabel = RacTargetUtil.getNLSHosts(request,"MIN");
		
		minMaxAvgKeys.add(maxLabel);
		minMaxAvgKeys.add(avgLabel);
		minMaxAvgKeys.add(minLabel);

		//Need to handle empty chart here
		if(instNames==null || instTimes==null || instValues==null || instNames.size()==0 || instTimes.size() ==0 || instValues.size()==0) 
		{
			if(chartTypeSVG) {
				m_pqDetailSVGChartMinMaxAvgDS = new RacPQSVGChart(this,"5");
				m_pqDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
				m_pqDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
				m_pqDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
			} else
			m_pqDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys,minMaxAvgTimes,minMaxAvgValues);
			return;
		}
		
		//Need a fake ArrayList here
		ArrayList allTimes = (ArrayList)instTimes.get("*ALL*");
		if(allTimes==null)
			allTimes = new ArrayList();
		
		minMaxAvgTimes.put(maxLabel,allTimes);
		minMaxAvgTimes.put(avgLabel,allTimes);
		minMaxAvgTimes.put(minLabel,allTimes);
		
		for(int i=0; i < allTimes.size(); i++)
		{
			Long time = (Long)allTimes.get(i);
			
			if(time!= null)
			{
				Float max = new Float(0);
				float avg = 0;
				Float min = new Float(0);
				
				for(int j=0; j < instNames.size(); j++)
				{
					String instance = (String)instNames.get(j);
					
					if(instance != null)
					{
						HashMap valuesForInstance = (HashMap)instValues.get(instance);
						if(valuesForInstance != null)
						{
							Float valueForInstanceForTime = (Float)valuesForInstance.get(time);
							if(valueForInstanceForTime != null)
							{
								if(valueForInstanceForTime.compareTo(max) > 0)
								{
									max = valueForInstanceForTime;
								}
								avg+=valueForInstanceForTime.floatValue();

								if(j==0 || valueForInstanceForTime.compareTo(min) < 0)
								{
									min = valueForInstanceForTime;
								}
							}
						}
					}
				}
				
				// Divides by the full instance count, not by the number of instances that had a
				// value at this time. Example: 4 instances with values 2, 4 and 6 and one missing
				// give avg 12/4 = 3.0, not 4.0. An empty instNames would give NaN, but that case
				// returns above.
				avg/=instNames.size();
				
				HashMap values = (HashMap)minMaxAvgValues.get(maxLabel);
				if(values == null)
				{
					values = new HashMap();
				}
				
				values.put(time,max);
				minMaxAvgValues.put(maxLabel,values);
				
				values = (HashMap)minMaxAvgValues.get(avgLabel);
				if(values == null)
				{
					values = new HashMap();
				}
				
				values.put(time,new Float(avg));
				minMaxAvgValues.put(avgLabel,values);
				
				values = (HashMap)minMaxAvgValues.get(minLabel);
				if(values == null)
				{
					values = new HashMap();
				}
				
				values.put(time,min);
				minMaxAvgValues.put(minLabel,values);
			}
		}
		if(chartTypeSVG) {
			m_pqDetailSVGChartMinMaxAvgDS = new RacPQSVGChart(this,"5");
			m_pqDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
			m_pqDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
			m_pqDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
		} else {
		m_pqDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys,minMaxAvgTimes,minMaxAvgValues);
	}
	}
	RacPQSVGChart   m_pqDetailSVGChartMinMaxAvgDS=null;
	public RacPQSVGChart  getPqDetailsMinMaxAvgSVGChart()
	{
		return m_pqDetailSVGChartMinMaxAvgDS;
	}
	SimpleChartDataSource   m_pqDetailChartMinMaxAvgDS=null;
	public SimpleChartDataSource  getPQDetailMinMaxAvgDataSource()
	{
		return m_pqDetailChartMinMaxAvgDS;
	}


	/**
	 * Needs m_serviceSummaryLegends from getServiceSummaryDataSource or setServicesLegends. Each
	 * service links to its consumer activity details; the remaining-services entry keeps a null
	 * item. The refresh choice comes from a request attribute and defaults to 15.
	 */
	public EmChartImageMapDataSource getServiceSummaryImgMapDataSource(ServletContext context, HttpServletRequest  request) throws Exception
	{
		ResourceBundle rb = ResourceBundle.getBundle(
							oracle.sysman.db.rsc.inst.DBMsg.class.getName(), m_locale);
		String remainingServices = rb.getString("REMAINING_SERVICES");

		String names[] = new String[m_serviceSummaryLegends.size()];
		names = (String[])m_serviceSummaryLegends.toArray(names);
		EmChartImageMapItem mapItems[] = new EmChartImageMapItem[names.length];

		String refreshChoice = (String)request.getAttribute("refreshChoice");
		if(refreshChoice==null || refreshChoice.length() == 0)
			refreshChoice = "15";
		for(int i = 0; i < names.length; i++)
		{
			if(!names[i].equals(remainingServices))
			{
				String url = RacLinkingUtil.getConsumerDetailsActivityURL(
										4,
										"/em", "doLoad", m_racTargetName,
										m_racTargetType, "2", refreshChoice,names[i],"","",
										"");
				mapItems[i] = new EmChartImageMapItem(names[i], url);
			}
		}
		return new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null);
	}


	/**
	 * Stacked service chart with top-N filtering; the surviving names, including the
	 * remaining-services entry, become the image-map legends.
	 */
	public SimpleChartDataSource  getServiceSummaryDataSource() throws Exception
	{
		ArrayList names = new ArrayList();
		Hashtable legends = new Hashtable();
		Hashtable times = new Hashtable();
		Hashtable values = new Hashtable();

		getServiceSummaryData(m_pageInfo.getServletContext(),
							  m_pageInfo.getServletRequest(),
							  names, 
							  legends,
							  times,
							  values);

		String metricId = "RAC_SERVICE_SUMMARY"; 
		SimpleChartDataSource serviceDS = getStackedChartDataSource(names, 
																	  legends, 
																	  times, 
																	  values,
																	  true,
																	  metricId);
		//setServicesLegends
		m_serviceSummaryLegends = names;
		return serviceDS;
	}
	
	public void setServicesLegends(ArrayList legends)
	{
		m_serviceSummaryLegends = legends;
	}

	public ArrayList getServicesLegends()
	{
		return m_serviceSummaryLegends;
	}
    private ArrayList m_instanceSummaryLegends = null;

    public RacServiceSVGChart getServiceSummarySVGChart(ServletContext context,
                                                        HttpServletRequest request,
                                                        RacDB s) throws Exception
    {
        // Filters to the top-N services, renames Others to the remaining-services label, then
        // re-keys times and values by legend. Legends map each service to itself, so the keys stay
        // service names.
        RacServiceSVGChart chart = new RacServiceSVGChart(this, "0", s);

        ArrayList names = new ArrayList();
        Hashtable legends = new Hashtable();
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();

        getServiceSummaryData(context, request, names, legends, times, values);
        if (m_selInsts != null && m_selInsts.size() != 0 && names.size() > m_selInsts.size())
        {
            filterUnselInsts(names, legends, times, values);
            ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
            String allOthers = rb.getString("ALL_OTHERS");
            String remainingServices = rb.getString("REMAINING_SERVICES");

            if (names.contains(allOthers))
            {
                names.remove(allOthers);
                legends.remove(allOthers);
                // The Others data moves to the new key, and the new name is appended at the end.
                ArrayList remainingTimes = (ArrayList) times.remove(allOthers);
                HashMap remainingValues = (HashMap) values.remove(allOthers);
                names.add(remainingServices);
                legends.put(remainingServices, remainingServices);
                times.put(remainingServices, remainingTimes);
                values.put(remainingServices, remainingValues);
            }
        }
        Hashtable filteredTimes = new Hashtable();
        Hashtable filteredValues = new Hashtable();

        if ((times.size() > 0) && (values.size() > 0))
        {
            for (int i = 0; i < names.size(); i++)
            {
                filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
                filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
            }
        }

        chart.setCNames(names);
        chart.setXTimes(filteredTimes);
        chart.setYValues(filteredValues);
        chart.setMaxValue(getMaxValue(names, filteredValues));
        if (m_lMargin < chart.getMaxLeftMargin())
        {
            m_lMargin = chart.getMaxLeftMargin();
        }
        if (m_rMargin < chart.getMaxRightMargin())
        {
            m_rMargin = chart.getMaxRightMargin();
        }
        s.setServiceChart(chart);
        return chart;
    }

    private void getServiceSummaryData(ServletContext context,
                                       HttpServletRequest request,
                                       ArrayList names,
                                       Hashtable legends,
                                       Hashtable times,
                                       Hashtable values)
    {
        // Collects service names from all results first, then builds one series per servName
        // without ':' from the servTime column, and ranks the services afterwards.
        Exception ex = null;
        MetricResult rs = null;
        Vector hist = new Vector();
        int pointsCount = 0;

        try
        {
            try
            {
                hist = DBUtil.getMetricHistory(request, m_racTargetName, m_racTargetType, "RAC_SERVICE_SUMMARY", null);
            }
            catch (MetricCollectorTimeoutException mcte)
            {
                /*
                 * A collection timeout is ignored; go on with the empty history.
                 */
            }

        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getServiceSummaryData", e);
            ex = e;
        }

        if (ex == null)
        {
            // Discovery runs before parsing, so names holds every service in first-seen order,
            // including services without values.
            getServices(hist, names, legends);
            try
            {
                int ileng = hist.size();
                for (int i = 0; i < ileng; i++)
                {
                    rs = (MetricResult) hist.elementAt(i);

                    Object obj = rs.getDataObject();
                    if (i == 0)
                    {
                        m_firstTime = rs.getComputeTime();
                    }
                    if (i == hist.size() - 1)
                    {
                        m_lastTime = rs.getComputeTime();
                        if (obj != null && obj instanceof RacInstsInfo)
                        {
                            m_instsInfo = (RacInstsInfo) obj;
                            if (m_instsInfo != null)
                            {
                                m_totalInsts = m_instsInfo.getTotalInstNum();
                                m_activeInsts = m_instsInfo.getUpInstNum();
                                m_currUpInsts = Integer.toString(m_instsInfo.getUpInstNum()) + "/" + Integer.toString(m_totalInsts);
                            }
                        }
                    }
                    TypeHeader th = rs.getTypeHdr();

                    Vector colH = th.getColTypes();
                    int colSize = (colH != null) ? colH.size() : 0;

                    Vector valueRows = rs.getValueRows();
                    int kleng = valueRows.size();
                    for (int k = 0; k < kleng; k++)
                    {
                        ValueRow info = (ValueRow) valueRows.elementAt(k);

                        String servName = null;
                        for (int j = 0; j < colSize; j++)
                        {
                            ColType ctype = (ColType) colH.elementAt(j);
                            String colName = ctype.getName();
                            String colValue = info.getValue(j);
                            if ("servName".equals(colName))
                            {
                                if (colValue.indexOf(":") == -1)
                                {
                                    servName = colValue;
                                }
                            }
                            else if ("servTime".equals(colName) && (servName != null))
                            {
                                float value = 0.0f;
                                try
                                {
                                    value = info.getNumValue(j);
                                }
                                catch (Exception e)
                                {
                                    RacTargetUtil.logStackTrace(s_log, "", e);
                                }
                                if (servName != null)
                                {
                                    ArrayList servTimes = (ArrayList) times.get(servName);
                                    if (servTimes == null)
                                    {
                                        servTimes = new ArrayList();
                                    }
                                    servTimes.add(new Long(rs.getComputeTime()));
                                    times.put(servName, servTimes);

                                    HashMap servValues = (HashMap) values.get(servName);
                                    if (servValues == null)
                                    {
                                        servValues = new HashMap();

                                    }
                                    servValues.put(new Long(rs.getComputeTime()), new Float(value));
                                    values.put(servName, servValues);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(e, e);
                }
                ex = e;
            }

        }
        setTopNList(names, times, values);

    }

    /**
     * Each servName without ':' is added once, with itself as legend.
     */
    private void getServices(Vector hist,
                             ArrayList names,
                             Hashtable legends)
    {
        for (int i = 0; i < hist.size(); i++)
        {
            MetricResult rs = (MetricResult) hist.elementAt(i);
            Vector rows = rs.getValueRows();
            ValueRow row = null;
            String key = null;
            int rowNum = 0;
            for (rowNum = 0; rowNum < rows.size(); rowNum++)
            {
                row = (ValueRow) rows.elementAt(rowNum);
                key = row.getValue("servName");

                if (key.indexOf(":") == -1)
                {
                    if (!names.contains(key))
                    {
                        names.add(key);
                        legends.put(key, key);
                    }
                }
            }
        }
    }

    /**
     * Needs m_instanceSummaryLegends. Instances link to the top sessions page; with both context
     * and request the instance target is resolved, otherwise the target name, _[INST] and the
     * instance name are joined. Refresh defaults to RT_15, and the Others entry gets no item.
     */
    public EmChartImageMapDataSource getInstanceSummaryImgMapDataSource(ServletContext context,
                                                                        HttpServletRequest request) throws Exception
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
        String allOthers = rb.getString("ALL_OTHERS");
        String[] names = new String[m_instanceSummaryLegends.size()];
        names = (String[]) m_instanceSummaryLegends.toArray(names);
        EmChartImageMapItem[] mapItems = new EmChartImageMapItem[names.length];
        String refreshChoice = (String) request.getAttribute("refreshChoice");
        if (refreshChoice == null || refreshChoice.length() == 0)
        {
            refreshChoice = "RT_15";
        }

        for (int i = 0; i < names.length; i++)
        {
            if (!names[i].equals(allOthers))
            {
                String target = getRacTargetName();
                if (context != null && request != null)
                {
                    target = RacTargetUtil.getRacInstTargetName(context,
                                                                request,
                                                                target + "_[INST]" + names[i],
                                                                "oracle_database");
                }
                else
                {
                    target = target + "_[INST]" + names[i];
                }
                String url = LinkingUtil.getTopSessionsURL("/em",
                                                           "doLoad",
                                                           target,
                                                           "oracle_database",
                                                           refreshChoice);
                mapItems[i] = new EmChartImageMapItem(names[i], url);
            }
        }

        return new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null);
    }

    /**
     * Stacked instance chart with top-N filtering; the surviving names become the image-map
     * legends.
     */
    public SimpleChartDataSource getInstanceSummaryDataSource() throws Exception
    {
        ArrayList names = new ArrayList();
        Hashtable legends = new Hashtable();
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();
        getInstanceSummaryData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), names, legends, times, values);
        SimpleChartDataSource instanceDS = getStackedChartDataSource(names, legends, times, values, true, "RAC_INSTANCE_SUMMARY");
        m_instanceSummaryLegends = names;
        return instanceDS;
    }

    /**
     * Sets the instance legends used for the image map.
     *
     * @param legends
     */
    public void setInstancesLegends(ArrayList legends)
    {
        m_instanceSummaryLegends = legends;
    }

    public ArrayList getInstancesLegends()
    {
        return m_instanceSummaryLegends;
    }

    /**
     * Same steps as the service SVG chart without the remaining-services rename, so the Others
     * label stays.
     */
    public RacInstanceSVGChart getInstanceSummarySVGChart(ServletContext context,
                                                          HttpServletRequest request,
                                                          RacDB s) throws Exception
    {
        RacInstanceSVGChart chart = new RacInstanceSVGChart(this, "0", s);

        ArrayList names = new ArrayList();
        Hashtable legends = new Hashtable();
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();

        getInstanceSummaryData(context, request, names, legends, times, values);

        if (m_selInsts != null && m_selInsts.size() != 0 && names.size() > m_selInsts.size())
        {
            filterUnselInsts(names, legends, times, values);
        }
        Hashtable filteredTimes = new Hashtable();
        Hashtable filteredValues = new Hashtable();

        if ((times.size() > 0) && (values.size() > 0))
        {
            for (int i = 0; i < names.size(); i++)
            {
                filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
                filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
            }
        }

        chart.setCNames(names);
        chart.setXTimes(filteredTimes);
        chart.setYValues(filteredValues);
        chart.setMaxValue(getMaxValue(names, filteredValues));
        if (m_lMargin < chart.getMaxLeftMargin())
        {
            m_lMargin = chart.getMaxLeftMargin();
        }
        if (m_rMargin < chart.getMaxRightMargin())
        {
            m_rMargin = chart.getMaxRightMargin();
        }
        s.setInstanceSVGChart(chart);
        return chart;
    }

    /**
     * Same as the service loader but on RAC_INSTANCE_SUMMARY, with the instName and instValue
     * columns.
     */
    private void getInstanceSummaryData(ServletContext context,
                                        HttpServletRequest request,
                                        ArrayList names,
                                        Hashtable legends,
                                        Hashtable times,
                                        Hashtable values)
    {
        Exception ex = null;
        MetricResult rs = null;
        Vector hist = new Vector();
        int pointsCount = 0;

        try
        {
            hist = DBUtil.getMetricHistory(request, m_racTargetName, m_racTargetType, "RAC_INSTANCE_SUMMARY", null);
        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getInstanceSummaryData", e);
            ex = e;
        }

        if (ex == null)
        {
            getInstances(hist, names, legends);
            try
            {
                int ileng = hist.size();
                for (int i = 0; i < ileng; i++)
                {
                    rs = (MetricResult) hist.elementAt(i);

                    Object obj = rs.getDataObject();
                    if (i == 0)
                    {
                        m_firstTime = rs.getComputeTime();
                    }
                    if (i == hist.size() - 1)
                    {
                        m_lastTime = rs.getComputeTime();
                        if (obj != null && obj instanceof RacInstsInfo)
                        {
                            m_instsInfo = (RacInstsInfo) obj;
                            if (m_instsInfo != null)
                            {
                                m_totalInsts = m_instsInfo.getTotalInstNum();
                                m_activeInsts = m_instsInfo.getUpInstNum();
                                m_currUpInsts = Integer.toString(m_instsInfo.getUpInstNum()) + "/" + Integer.toString(m_totalInsts);
                            }
                        }
                    }
                    TypeHeader th = rs.getTypeHdr();

                    Vector colH = th.getColTypes();
                    int colSize = (colH != null) ? colH.size() : 0;

                    Vector valueRows = rs.getValueRows();
                    int kleng = valueRows.size();
                    for (int k = 0; k < kleng; k++)
                    {
                        ValueRow info = (ValueRow) valueRows.elementAt(k);

                        String instName = null;
                        for (int j = 0; j < colSize; j++)
                        {
                            ColType ctype = (ColType) colH.elementAt(j);
                            String colName = ctype.getName();
                            String colValue = info.getValue(j);
                            if ("instName".equals(colName))
                            {
                                if (colValue.indexOf(":") == -1)
                                {
                                    instName = colValue;
                                }
                            }
                            else if ("instValue".equals(colName) && (instName != null))
                            {
                                float value = 0.0f;
                                try
                                {
                                    value = info.getNumValue(j);
                                }
                                catch (Exception e)
                                {
                                    RacTargetUtil.logStackTrace(s_log, "", e);
                                }
                                if (instName != null)
                                {
                                    ArrayList instTimes = (ArrayList) times.get(instName);
                                    if (instTimes == null)
                                    {
                                        instTimes = new ArrayList();
                                    }
                                    instTimes.add(new Long(rs.getComputeTime()));
                                    times.put(instName, instTimes);

                                    HashMap instValues = (HashMap) values.get(instName);
                                    if (instValues == null)
                                    {
                                        instValues = new HashMap();
                                    }
                                    instValues.put(new Long(rs.getComputeTime()), new Float(value));
                                    values.put(instName, instValues);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(e, e);
                }
                ex = e;
            }

        }
        setTopNList(names, times, values);

    }

    /**
     * Instance names without ':' in first-seen order, each its own legend.
     */
    private void getInstances(Vector hist,
                              ArrayList names,
                              Hashtable legends)
    {
        for (int i = 0; i < hist.size(); i++)
        {
            MetricResult rs = (MetricResult) hist.elementAt(i);
            Vector rows = rs.getValueRows();
            ValueRow row = null;
            String key = null;
            int rowNum = 0;
            for (rowNum = 0; rowNum < rows.size(); rowNum++)
            {
                row = (ValueRow) rows.elementAt(rowNum);
                key = row.getValue("instName");

                if (key.indexOf(":") == -1)
                {
                    if (!names.contains(key))
                    {
                        names.add(key);
                        legends.put(key, key);
                    }
                }
            }
        }
    }

    public int getActiveInsts()
    {
        return m_activeInsts;
    }

    /**
     * Queries only while the count is 0; a nonzero value is kept, whether set by this query, a
     * loader or setTotalInstCount.
     */
    public int getTotalInsts(Connection conn)
    {
        if (m_totalInsts == 0)
        {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String sql = RacSQLList.instNumQuery;
            try
            {
                if (conn == null)
                {
                    return m_totalInsts;
                }
                stmt = conn.prepareStatement(sql);
                rs = stmt.executeQuery();
                if (rs != null && rs.next())
                {
                    m_totalInsts = rs.getInt(1);
                }
            }
            catch (SQLException e)
            {
                s_log.error(e.getMessage(), e);
            }
            finally
            {
                JDBCUtil.close(stmt, rs);
            }
        }
        return m_totalInsts;
    }

    /**
     * Legends equal the names.
     */
    private SimpleChartDataSource getChartDataSource(ArrayList names, Hashtable times, Hashtable values) throws Exception
    {
        Hashtable legends = new Hashtable();
        int ileng = names.size();
        for (int i = 0; i < ileng; i++)
        {
            String name = (String) names.get(i);
            legends.put(name, name);
        }
        return getChartDataSource(names, legends, times, values);
    }

    private SimpleChartDataSource getChartDataSource(ArrayList names,
                                                     Hashtable legends,
                                                     Hashtable times,
                                                     Hashtable values) throws Exception
    {
        return (SimpleChartDataSource) getChartDataSource(names, legends, times, values, false);
    }

    /**
     * Turns the parallel tables into rows of legend, Date and Float, one per listed time. A
     * missing value gives 0, and a name with no times gives one zero row at the current date.
     * oemChart true returns the row Vector itself.
     */
    private Object getChartDataSource(ArrayList names,
                                      Hashtable legends,
                                      Hashtable times,
                                      Hashtable values,
                                      boolean oemChart) throws Exception
    {
        Vector racChartData = new Vector();
        int ileng = names.size();
        for (int i = 0; i < ileng; i++)
        {
            String name = (String) names.get(i);
            ArrayList nameTimes = (ArrayList) times.get(name);
            HashMap nameValues = (HashMap) values.get(name);

            if (nameTimes != null && nameTimes.size() != 0)
            {
                int jleng = nameTimes.size();
                for (int j = 0; j < jleng; j++)
                {
                    Long time = (Long) nameTimes.get(j);
                    Float value = new Float(0.0);
                    if (time != null && nameValues != null)
                    {
                        value = (Float) nameValues.get(time);
                    }
                    if (value == null)
                    {
                        value = new Float(0.0);
                    }

                    Object chartRow[] = new Object[3];
                    // Rows carry the legend text, so the legend table has to hold every name; a
                    // missing legend gives a null label.
                    chartRow[0] = (String) legends.get(name);
                    if (time != null)
                    {
                        chartRow[1] = new Date(time.longValue());
                    }
                    else
                    {
                        chartRow[1] = new Date();
                    }
                    chartRow[2] = value;

                    racChartData.add(chartRow);
                }
            }
            else
            // no data at all for this name - add a single zero row
            {
                Object chartRow[] = new Object[3];
                chartRow[0] = (String) legends.get(name);
                chartRow[1] = new Date();
                chartRow[2] = new Float(0.0);
                racChartData.add(chartRow);
            }
        }

        if (oemChart == false)
        {
            return new SimpleChartDataSource(racChartData);
        }
        else
        {
            return racChartData;
        }
    }

    private SimpleChartDataSource getInstsChartDataSource(ArrayList names, Hashtable times, Hashtable values) throws Exception
    {
        Hashtable legends = new Hashtable();
        int ileng = names.size();
        for (int i = 0; i < ileng; i++)
        {
            String name = (String) names.get(i);
            legends.put(name, name);
        }
        return getInstsChartDataSource(names, legends, times, values);
    }

    /**
     * Like getChartDataSource but applies top-N filtering first, which changes names, legends and
     * times in place, and records the largest value in m_maxValue.
     */
    private SimpleChartDataSource getInstsChartDataSource(ArrayList names,
                                                          Hashtable legends,
                                                          Hashtable times,
                                                          Hashtable values) throws Exception
    {
        Vector racChartData = new Vector();
        if (m_selInsts != null && m_selInsts.size() != 0 && names.size() > m_selInsts.size())
        {
            filterUnselInsts(names, legends, times, values);
        }
        int ileng = names.size();
        for (int i = 0; i < ileng; i++)
        {
            String name = (String) names.get(i);
            ArrayList nameTimes = (ArrayList) times.get(name);
            HashMap nameValues = (HashMap) values.get(name);

            if (nameTimes != null && nameTimes.size() != 0)
            {
                int jleng = nameTimes.size();
                for (int j = 0; j < jleng; j++)
                {
                    Long time = (Long) nameTimes.get(j);
                    Float value = new Float(0.0);
                    if (time != null && nameValues != null)
                    {
                        value = (Float) nameValues.get(time);
                    }
                    if (value == null)
                    {
                        value = new Float(0.0);
                    }

                    Object chartRow[] = new Object[3];
                    chartRow[0] = (String) legends.get(name);
                    if (time != null)
                    {
                        chartRow[1] = new Date(time.longValue());
                    }
                    else
                    {
                        chartRow[1] = new Date();
                    }
                    chartRow[2] = value;

                    racChartData.add(chartRow);
                }
            }
            else
            // no data at all for this instance - add a single zero row
            {
                Object chartRow[] = new Object[3];
                chartRow[0] = (String) legends.get(name);
                chartRow[1] = new Date();
                chartRow[2] = new Float(0.0);
                racChartData.add(chartRow);
            }
        }
        m_maxValue = getMaxValue(names, values);
        return new SimpleChartDataSource(racChartData);
    }

    /**
     * Returns the largest number of time points held by any of the named entries, or -1 when there is none.
     *
     * @param names
     * @param yTimes
     * @return
     */
    private int getTheTimeIndex(ArrayList names,
                                Hashtable yTimes)
    {
        // Example: lists of sizes 3, 5 and 5 give 5. Names without a list are ignored.
        int theTime = -1;
        if (names != null)
        {
            int ileng = names.size();
            for (int i = 0; i < ileng; i++)
            {
                String name = (String) names.get(i);
                ArrayList times = (ArrayList) yTimes.get(name);
                int size = 0;
                if (times != null && theTime < times.size())
                {
                    theTime = times.size();
                }
            }
        }

        return theTime;
    }

    public ArrayList getTheTimes(ArrayList names,
                                 Hashtable times)
    {
        // Returns the time list of the first name, in names order, whose list has the largest
        // size.
        int theTime = this.getTheTimeIndex(names, times);

        // get the correct time values
        String theName = "";
        int ileng = names.size();
        for (int i = 0; i < ileng; i++)
        {
            String name = (String) names.get(i);
            ArrayList nameTimes = (ArrayList) times.get(name);
            // correct instance ?
            if (nameTimes != null)
            {
                if (theTime == nameTimes.size())
                {
                    theName = name;
                    break;
                }
            }
        }

        return (ArrayList) times.get(theName);
    }

  /**
   * Builds a stacked chart data source from the series names, times and values.
   * @return chart data source with one row (name, date, value) per data point
   */
  private SimpleChartDataSource getStackedChartDataSource(ArrayList names, Hashtable legends, Hashtable times, Hashtable values, boolean forInsts, String metricId)
      throws Exception {
    // Rows here carry the series name rather than its legend, unlike getChartDataSource. For the
    // service summary, the folded Others series is renamed to the remaining-services label and
    // kept at the end.
    Vector racChartData = new Vector();

    // if chartData has more names than the total specified top N instances, delete other instances metric data
    // and put into Others object
    if (forInsts && m_selInsts != null && m_selInsts.size() != 0 && names.size() > m_selInsts.size()) {
      filterUnselInsts(names, legends, times, values);
      if ("RAC_SERVICE_SUMMARY".equals(metricId)) {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
        String allOthers = rb.getString("ALL_OTHERS");
        String remainingServices = rb.getString("REMAINING_SERVICES");
        if (names.contains(allOthers)) {
          names.remove(allOthers);
          if (legends != null) {
            legends.remove(allOthers);
          }
          names.add(remainingServices);
          if (legends != null) {
            legends.put(remainingServices, remainingServices);
          }
          times.put(remainingServices, times.remove(allOthers));
          values.put(remainingServices, values.remove(allOthers));
        }
      }
    }

    getTheTimes(names, times);
    int ileng = names.size();

    Object[] chartRow = null;
    for (int i = 0; i < ileng; i++) {
      String name = (String) names.get(i);
      ArrayList nameTimes = (ArrayList) times.get(name);
      HashMap nameValues = (HashMap) values.get(name);
      // A name missing either times or values gets a single zero row at the current date.
      if (nameTimes != null && nameValues != null && nameTimes.size() != 0) {
        for (int j = 0; j < nameTimes.size(); j++) {
          Long time = (Long) nameTimes.get(j);
          Float value = new Float(0);
          if (time != null && nameValues != null) {
            value = (Float) nameValues.get(time);
          }
          if (value == null) {
            value = new Float(0);
          }

          // chartRow is an object[] containing the name/legend label of the data series (String), the timestep
          // for the data point (Date), and the data value (Float)
          chartRow = new Object[3];
          chartRow[0] = name;
          if (time != null) {
            chartRow[1] = new Date(time.longValue());
          } else {
            chartRow[1] = new Date();
          }
          chartRow[2] = value;
          racChartData.add(chartRow);
        }
      } else { // there are no times and values; still add a zero data point for this series
        chartRow = new Object[3];
        chartRow[0] = name;
        chartRow[1] = new Date();
        chartRow[2] = new Float(0);
        racChartData.add(chartRow);
      }
    }

    // calculate maxValue and set the m_maxValue
    m_maxValue = getMaxValue(names, values);
    return new SimpleChartDataSource(racChartData);
  }

  /**
   * Get the max value of all names and values
   * @param names An ArrayList containing the names/labels of the data series
   * @param yValues A Hashtable containing HashMaps with <key,value> pairs of <timestamp,metric value>.
   * @return max value
   */
  public double getMaxValue(ArrayList names, Hashtable yValues) {
    // Starts at -1, so -1 means no value was found and negative data below -1 is never reported. A
    // series that is not a HashMap is skipped through the logged exception.
    double maxValue = -1;
    if (names != null) {
      int ileng = names.size();
      for (int i = 0; i < ileng; i++) {
        try {
          String name = (String) names.get(i);
          if (yValues != null && yValues.get(name) != null && ((HashMap) yValues.get(name)).values() != null) {
            ArrayList values = new ArrayList(((HashMap) yValues.get(name)).values());
            int size = 0;
            if (values != null) {
              size = values.size();
              for (int j = 0; j < size; j++) {
                Float value = null;
                value = (Float) values.get(j);
                if (value != null) {
                  maxValue = Math.max(maxValue, value.floatValue());
                }
              }
            }
          }
        } catch (Exception e) {
          if (s_log.isDebugEnabled()) {
            s_log.debug(e, e);
          }
        }
      }
    }
    return maxValue;
  }

  /**
   * Get the max value computed for the last stacked chart
   */
  public double getMaxValue() {
    return m_maxValue;
  } // getMaxValue()

  /**
   * Get the calculated max left margin
   * @return The max left margin
   */
  public int getMaxLeftMargin() {
    return m_lMargin;
  }

  /**
   * Get the max right margin
   * @return The max right margin
   */
  public int getMaxRightMargin() {
    return m_rMargin;
  }

  /**
   * Get calculated max left margin for Global Cache Chart
   * @return The max left margin
   */
  public int getMaxCCCLeftMargin() {
    return m_lCCCMargin;
  }

  /**
   * Get calculated max right margin for Global Cache Chart
   * @return The max right margin
   */
  public int getMaxCCCRightMargin() {
    return m_rCCCMargin;
  }

  public ArrayList getTopInstsList() {
    return m_topInstsList;
  }

  public ArrayList getSelInsts() {
    return m_selInsts;
  }

  public void setSelInsts(ArrayList selInsts) {
    m_selInsts = selInsts;
  }

  public String getCurrentUpInsts() {
    return m_currUpInsts;
  }

  /**
   * Example: 2/3 becomes 2 for a service-centric RacDB. m_currUpInsts has to be set before this
   * call in that case, since indexOf is called on it.
   */
  public String getCurrentUpInsts(RacDB s) {
    String currUpInsts = m_currUpInsts;
    if (s.isServiceCentric()) {
      int index = m_currUpInsts.indexOf("/");
      if (index > 0) {
        currUpInsts = m_currUpInsts.substring(0, index);
      }
    }
    return currUpInsts;
  }

  public Locale getLocale() {
    return m_locale;
  }

  public void setLocale(Locale l) {
    m_locale = l;
  }

  /**
   * Filters out the unselected instances, without legends.
   */
  private void filterUnselInsts(ArrayList names, Hashtable times, Hashtable values) {
    filterUnselInsts(names, null, times, values);
  }

  /**
   * Filters out the unselected instances.
   *
   * @param names - array with instance names
   * @param legends - hashtable indexed by instance names
   * @param times - hashtable of metrics times hashtables, indexed by intance names
   * @param values - hashtable of metrics values hashtables, indexed by instance names
   */
  private void filterUnselInsts(ArrayList names, Hashtable legends, Hashtable times, Hashtable values) {
    // Needs m_locale for the Others label.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    String allOthers = rb.getString("ALL_OTHERS");

    ArrayList filteredNames = new ArrayList(10);

    boolean others = false;

    int ileng = names.size();

    for (int i = 0; i < ileng; i++) {
      String name = null;

      try {
        name = (String) names.get(i);
      } catch (Exception e) {
        s_log.error("RacChartDataSource:filterUnselInsts() - Error getting name - idx/names: " + i + "/" + names);
        s_log.error(e.getMessage(), e);
        continue;
      }

      // A null selection keeps every name.
      if ((m_selInsts == null) || m_selInsts.contains(name)) {
        filteredNames.add(name);
      } else {
        // Removed series are merged into the Others series: Others takes this instance's time
        // list, and its values become this instance's values plus the earlier Others value at each
        // of those times. Example: Others {t1: 2} and an instance {t1: 3, t2: 1} give Others {t1:
        // 5, t2: 1}.
        ArrayList othertimes = (ArrayList) times.remove(name);
        HashMap othervalues = (HashMap) values.remove(name);

        // add value/timestamps to the Others metric

        try {
          // With m_instNum 0 or less the removed series are dropped without an Others series.
          if (m_instNum > 0) {
            others = true;

            // The merge needs other series left in the tables; when the removed series was the
            // last one it is dropped without reaching Others, though others is still set.
            if ((times.size() > 0) && (values.size() > 0) && (othertimes != null) && (othervalues != null)) {
              times.put(allOthers, othertimes);

              HashMap prevOthervalues = (HashMap) values.get(allOthers);

              if (prevOthervalues != null) {
                try {
                  Long time = null;
                  Float newFloatValue = null;
                  Float prevFloatValue = null;

                  for (int j = 0; j < othertimes.size(); j++) {
                    time = (Long) othertimes.get(j);
                    newFloatValue = (Float) othervalues.get(time);
                    prevFloatValue = (Float) prevOthervalues.get(time);

                    float newValue = 0;

                    if (newFloatValue != null) {
                      newValue = newFloatValue.floatValue();
                    }

                    float prevValue = 0;

                    if (prevFloatValue != null) {
                      prevValue = prevFloatValue.floatValue();
                    }

                    // The sum is written into the removed instance's map, which then becomes the
                    // Others map.
                    othervalues.put(time, new Float(newValue + prevValue));
                  }
                } catch (ClassCastException e) {
                  s_log.info("RacChartDataSource:filterUnselInsts() - metric is not a number\n");
                  s_log.error(e.getMessage(), e);
                }
              }

              values.put(allOthers, othervalues);
            }

            if (legends != null) {
              legends.remove(name);
            }
          }
        } catch (Exception e) {
          times.remove(allOthers);
          values.remove(allOthers);
          names.remove(allOthers);
          legends.remove(allOthers);
          others = false;
          s_log.error("RacChartDataSource:filterUnselInsts() - Error in processing Other for Summary Chart, showing only topN\n");
          s_log.error(e.getMessage(), e);
        }
      }
    }

    // names is rewritten in place so callers holding the list see the filtered order: kept names
    // first in their original order, then Others.
    names.clear();

    int ileng1 = filteredNames.size();

    for (int i = 0; i < ileng1; i++) {
      names.add((String) filteredNames.get(i));
    }

    if (others) {
      names.add(allOthers);

      if (legends != null) {
        legends.put(allOthers, allOthers);
      }
    }
  }

  public ArrayList getTopNInstances() {
    return m_instNames;
  }

  /**
   * Map metric name to language independent name for CCC (Global Cache Chart)
   */
  public String mapCCCName(String chartType, String statName) {
    // map name to a language independent name for CCC
    if (chartType.equals("3")) { // global load

      // Returns the statistic itself when it belongs to the chart type, otherwise null. Example:
      // type 5 with AVGCRTIME gives AVGCRTIME, type 3 with AVGCRTIME gives null.
      if (statName.equals("TOTAL") || statName.equals("PHYSICAL")) {
        return statName;
      }
    } else
    if (chartType.equals("4")) { // global ratio
      if (statName.equals("CRRATIO") || statName.equals("CURRATIO")) {
        return statName;
      }
    } else
    if (chartType.equals("5")) { // global time
      if (statName.equals("AVGCRTIME") || statName.equals("AVGCURTIME")) {
        return statName;
      }
    }

    return null;
  }

  /**
   * Get the list of topN insts for display in Top N list box
   */
  public ArrayList getTopInstsList(ArrayList names, Hashtable times, Hashtable values) {
    // One row per name: name, latest value, average, maximum and instance id. A null values table
    // or a name without values gives zeros. Instance ids come from m_emConnection; without one
    // every id is 0.
    ArrayList instsList = new ArrayList();
    Object[] row = null;

    // get all the instances with their ids first
    Hashtable instancesWithIDs = getInstancesWithIDs(m_emConnection);

    // find current, max and avg
    int ileng = names.size();
    for (int i = 0; i < ileng; i++) {
      // store the instance name and its associated numbers in the list
      String name = (String) names.get(i);
      // a name of the form <a>(<b>) is reduced to the part inside the parentheses
      String nameWithoutHost = name;
      if (name.indexOf("(") > -1) {
        // Example: host1(inst1) is looked up as inst1.
        nameWithoutHost = name.substring(name.indexOf("(") + 1, name.indexOf(")"));
      }

      try {
        row = new Object[5];
        row[0] = name;
        row[4] = getIDForInstance(nameWithoutHost, instancesWithIDs);
        if (values == null) {
          row[1] = new Float(0.0);
          row[2] = new Float(0.0);
          row[3] = new Float(0.0);
        } else {
          HashMap nameValuesMap = (HashMap) values.get(name);
          if (nameValuesMap == null) {
            row[1] = new Float(0.0);
            row[2] = new Float(0.0);
            row[3] = new Float(0.0);
          } else {
            ArrayList nameValues = new ArrayList(nameValuesMap.values());
            // The latest value is the one at the largest time key.
            row[1] = getCurrent(nameValuesMap);
            row[2] = getAverage(nameValues);
            row[3] = getMax(nameValues);
          }
        }
        instsList.add(row);
      } catch (Exception e) {
        s_log.error(e.getMessage(), e);
      }
    }
    return instsList;
  } // getTopInstsList

  /**
   * Get the RacInstsInfo structure for this chart's instances
   * @return The RacInstsInfo structure
   */
  public RacInstsInfo getInstsInfo() {
    return m_instsInfo;
  }

  /**
   * Assigns boolean value to specify whether this ChartDataSource is for target chart or site map chart
   * @param onSitemap boolean value
   */
  public void setOnSitemap(boolean onSitemap) {
    m_onSitemap = onSitemap;
  }

  /**
   * Gets boolean value to specify whether this ChartDataSource is for target chart or site map chart
   * @return onSitemap true or false
   */
  public boolean getOnSitemap() {
    return m_onSitemap;
  }

  public void setInstNum(int instNum) {
    m_instNum = instNum;
  }

  public int getInstNum() {
    return m_instNum;
  }

  /**
   * Determines whether or not the database cluster has machine level metrics
   * @return true if cluster has load metrics, false otherwise
   */
  public boolean hasLoad() {
    if (m_hasLoad != null) {
      return m_hasLoad.booleanValue();
    }
    return true;
  }

  /**
   * get the value at the latest time from a series of data
   * @param valuesMap metric values keyed by time
   */
  private Float getCurrent(HashMap valuesMap) {
    // Looks up the value at the largest key. An empty map makes the list lookup below throw, which
    // is logged and leaves 0.
    Float value = new Float(0);
    try {
      ArrayList times = new ArrayList(valuesMap.keySet());
      ArrayList values = new ArrayList(valuesMap.values());

      long time = 0;
      int ileng = times.size();

      for (int i = 0; i < ileng; i++) {
        if (time < ((Long) times.get(i)).longValue()) {
          time = ((Long) times.get(i)).longValue();
        }
      }

      value = getCurrent(values);
      value = (Float) valuesMap.get(new Long(time));
    } catch (Exception e) {
      s_log.error(e.getMessage(), e);
    }
    return value;
  }

  /**
   * get the last value from a series of data
   * @param values metric values
   */
  private Float getCurrent(ArrayList values) {
    return (Float) values.get(values.size() - 1);
  }

  /**
   * Get the max value of a metric
   * @param values metric values
   */
  private Float getMax(ArrayList values) {
    // Starts at 0, so an all-negative series gives 0. Example: 2, 9 and 4 give 9.
    float max = 0;
    int ileng = values.size();
    for (int i = 0; i < ileng; i++) {
      Float value = (Float) values.get(i);
      if (max < value.floatValue()) {
        max = value.floatValue();
      }
    }
    return new Float(max);
  }

  /**
   * Get the min value of a metric
   * @param values metric values
   */
  private Float getMin(ArrayList values) {
    // Example: 5, 3 and 8 give 3; an empty list gives -1.
    float min = -1;
    int ileng = values.size();
    for (int i = 0; i < ileng; i++) {
      Float value = (Float) values.get(i);
      if (min == -1 || min > value.floatValue()) {
        min = value.floatValue();
      }
    }
    return new Float(min);
  }

  /**
   * Calculate the average value of metric list values
   * @param values metric values
   */
  private Float getAverage(ArrayList values) {
    // An empty list gives 0 rather than dividing by zero. Example: 2, 4 and 9 give 5.
    float avg = 0;
    int ileng = values.size();
    for (int i = 0; i < ileng; i++) {
      Float value = (Float) values.get(i);
      avg += value.floatValue();
    }

    if (values.size() != 0) {
      avg = avg / (float) values.size();
    }
    return new Float(avg);
  }

  /**
   * Get the event description for interconnect chart
   * @return The event description
   */
  public String getEvent() {
    return m_event;
  }

  /**
   * Set the connection used to look up instance ids
   */
  public void setEMConnection(EMConnection conn) {
    m_emConnection = conn;
  }

  /**
   * Maps each instance name to its inst_id; empty if there is no connection or the query fails.
   */
  public static Hashtable getInstancesWithIDs(EMConnection conn) {
    // From 12.1 only FULL or REGULAR instances are listed. On a query failure the table is
    // returned with whatever rows were read so far; instances not in it later get id 0.
    Hashtable instancesWithIDs = new Hashtable();
    if (conn == null) {
      return instancesWithIDs;
    }
    String sql = "select instance_name, inst_id from gv$instance";
    String sql_12 = "select instance_name, inst_id from gv$instance where instance_mode in ('FULL','REGULAR')  ";

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      if (conn.isVersionEqualOrHigher("12.1")) {
        stmt = conn.prepareStatement(sql_12);
      } else {
        stmt = conn.prepareStatement(sql);
      }

      rs = stmt.executeQuery();

      while (rs.next()) {
        instancesWithIDs.put(rs.getString(1), new Integer(rs.getInt(2)));
      }
    } catch (Exception e) {
      return instancesWithIDs; // return the empty table and handle the instance with 0 for inst_id in
      // getIDForInstance()
    } finally {
      JDBCUtil.close(stmt, rs);

    }
    return instancesWithIDs;
  }

  public static Integer getIDForInstance(String instance, Hashtable instancesWithIDs) {
    // Strips the a(b) form to b before the lookup, as getTopInstsList does; an unknown name gives
    // 0.
    String instanceWithoutHost = instance;
    if (instance.indexOf("(") > -1) {
      instanceWithoutHost = instance.substring(instance.indexOf("(") + 1, instance.indexOf(")"));
    }
    Integer id = (Integer) instancesWithIDs.get(instanceWithoutHost);
    if (id == null) {
      return new Integer(0);
    }
    return id;
  }

  /**
   * Setting ClusterGeneric sends the host chart methods through the cluster-wide loader.
   */
  public void setHostMetricNmae(String name) {
    m_hostMetricName = name;
  }

  public String getHostMetricName() {
    return m_hostMetricName;
  }

  public void getDataByMetric(ServletContext context, HttpServletRequest request, String metric, ArrayList names, Hashtable times,
      Hashtable values) {
    // totIO is loaded from disk history straight into the caller's values table, by passing that
    // table as the totIO entry of a fresh results table.
    if ("totIO".equals(metric)) {
      Hashtable resultsTable = new Hashtable();
      resultsTable.put(new String("totIO"), values);
      getDiskData(context, request, names, times, resultsTable);
      return;
    }

    Hashtable rawValues = (Hashtable) m_resultsTableForAllMetric.get(metric);
    if (rawValues == null || "cpuUtil".equals(metric)) { // not cached yet, or cpuUtil: reload all host load metrics
      m_allMetricsTimes = new Hashtable();
      m_resultsTableForAllMetric = new Hashtable();
      // A cpuUtil request refreshes the cache for all columns, so later requests for other columns
      // read data from that same fetch; each column is removed once read, so asking again for it
      // reloads.
      getClusterLoadData(context, request, m_allMetricsTimes, m_resultsTableForAllMetric, m_hostMetricColumns);
      rawValues = (Hashtable) m_resultsTableForAllMetric.get(metric);
    }

    if (rawValues != null) {
      // names is rebuilt in m_hosts order, one entry per host, whether or not a value is found for
      // it.
      names.clear();
      m_resultsTableForAllMetric.remove(metric); // release memory
      Enumeration hostNames = rawValues.keys();

      String hostName = null;
      // add hostnames to m_hosts
      if (m_hosts == null || m_hosts.size() == 0) {
        m_hosts = new Vector();
        m_hostNameBinding = new TreeMap();

        while (hostNames.hasMoreElements()) {
          hostName = (String) hostNames.nextElement();
          m_hosts.add(hostName);
          m_hostNameBinding.put(hostName, hostName);
        }
      }

      /*
       * keep the hostnames in the order of m_hosts.
       */
      for (int i = 0; i < m_hosts.size(); i++) {
        String displayHostName = (String) m_hosts.get(i);
        String rawhostName = (String) m_hostNameBinding.get(displayHostName);

        names.add(displayHostName);
        if (rawhostName == null) { // no binding for this hostname yet; try to find it instead of failing
          boolean found = false;
          // This enumeration may already have been consumed by the host-list loop above, so both
          // passes restart it from rawValues.keys().
          hostNames = rawValues.keys();
          while (hostNames.hasMoreElements()) { // try to find it from current hostNames
            rawhostName = (String) hostNames.nextElement();
            if (displayHostName.equals(rawhostName)) {
              m_hostNameBinding.put(displayHostName, rawhostName);
              found = true;
              break;
            }
          }

          if (!found) { // if still not found, try to find it by short hostname
            hostNames = rawValues.keys();
            while (hostNames.hasMoreElements()) {
              rawhostName = (String) hostNames.nextElement();
              int idxOfFirstDot = displayHostName.indexOf(".");
              String onlyHostName = "";
              if (idxOfFirstDot != -1) {
                onlyHostName = displayHostName.substring(0, idxOfFirstDot);
              }
              if (rawhostName.equals(onlyHostName)) {
                m_hostNameBinding.put(displayHostName, rawhostName);
                found = true;
                break;
              }
            }
          }

          // An unmatched host gets no value or time.
          if (found && rawValues.get(rawhostName) != null) {
            values.put(displayHostName, rawValues.get(rawhostName));
          }
          if (found && m_allMetricsTimes.get(rawhostName) != null) {
            times.put(displayHostName, m_allMetricsTimes.get(rawhostName));
          }
        } else {
          if (rawValues.get(rawhostName) != null) {
            values.put(displayHostName, rawValues.get(rawhostName));
          } // values
          if (m_allMetricsTimes.get(rawhostName) != null) {
            times.put(displayHostName, m_allMetricsTimes.get(rawhostName));
          } // times
        }
      }
    }

    rawValues = null;
  } // getDataByMetric

  public void setTotalInstCount(int totalInstCnt) {

    m_totalInsts = totalInstCnt;
  }

  public void setActiveInstCount(int activeInstCount) {
    m_activeInsts = activeInstCount;
  }

  public void setMaxCpu(int maxCpu) {
    m_maxCpu = maxCpu;
  }

  public String getHostNameStr() {
    return m_hostNamesStr;
  }
  private EMConnection m_emConnection = null; // used to look up instance ids
}
