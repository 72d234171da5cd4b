/*
 * Supplies the chart data, axis limits, colours and poll intervals for the performance region of a
 * database home page. It builds the data models for the activity-class, services, PDB-breakdown
 * and RAC-instance tabs from collected metric history. doInit is the hub: it resolves the parent
 * container, the database version and the CPU core count, then builds only the model for the tab
 * recorded in tabClicked. Each tab builder retries its metric fetch up to three times; if no
 * history arrives, it sets that tab's refresh flag and returns null, and the matching getter hands
 * back an empty GraphDataModel. The getInterval* getters select a tab, rerun doInit and bump
 * refreshCount, so the view keeps polling at 1 s or 3 s while a tab's flag stays set, for fewer
 * than ten calls.
 */
package oracle.sysman.db.homepage.view;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.homepage.ui.DbHomeBean;
import oracle.sysman.db.homepage.view.racextns.RacPerformanceModel;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.core.uifwk.view.util.AccessibilityUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbHomeCommonMetric;
import oracle.sysman.emo.perf.metric.rt.DbServiceSummary;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.rac.perform.metric.rt.RacGVServiceSummaryData;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.MetricUIAdaptor;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * This handles the performance page details.
 */


public class DbHomePerfRegion {
    /**
     * Shared across all instances; severe entries come from session and parent lookups, warnings
     * from metric fetch failures.
     */
    private static final Logger g_log = Logger.getLogger(
            "dbhome.ui");
    private String m_targetName;
    private String m_targetType;
    private String m_parentTargetName;
    private String m_parentTargetType;

    /**
     * One cached model per tab, filled by doInit; null means not yet built or the fetch failed,
     * and the getters then substitute an empty model.
     */
    private DataModel m_dataModel = null;
    private DataModel m_serviceModel = null;
    private DataModel m_instancesModel = null;
    private DataModel m_pdbBreakdownModel = null;
    /**
     * Tri-state cache: null until getAgentConnectionAvailable first asks DBUtil, then reused for
     * the life of the bean.
     */
    private Boolean isAgentConnAvailable = null;
    private String m_dbVersion = null;
    /**
     * -1 marks the core count as unknown; getCpuCores reruns doInit while it is below 1, and
     * getYAxisMaxValue ignores it at -1.
     */
    private int m_cpuCores = -1;
    /**
     * Largest stacked or per-series value of the last built activity or services model; -1 until a
     * model is built, which getYAxisMaxValue turns into an axis maximum of 0.
     */
    private float m_maxValue = -1.0f;
    /**
     * Default skip count until initServiceModel derives one from the number of time points.
     */
    private int m_tickLabelSkipCount = 9;
    /**
     * Set only through setIsDiagPackLicensed; read by getIsDiagPackLicensed only when the agent is
     * reachable.
     */
    private boolean m_isDiagPackLicensed = false;
    private double m_maxPDBsValue  = -1.0;
    /**
     * Filled by setIsCDB; doInit builds the PDB breakdown model only while this is true.
     */
    private boolean m_isCDB = false;
    /**
     * Holds one of the *_TAB_ID values (or a disclosed component id); doInit builds only the model
     * whose id matches.
     */
    public String tabClicked = "";
    
    /* scheduled refresh for charts */
    private static final String INTERVAL_3S = "3000";
    /**
     * The intervals are millisecond counts kept as strings because refreshInterval returns them
     * straight to the view.
     */
    private static final String INTERVAL_NONE = "-1";
    private static final String INTERVAL_1S = "1000";
    /**
     * Upper bound on refreshCount; once ten calls have run, refreshInterval returns INTERVAL_NONE
     * whatever the flags say.
     */
    private static final int MAX_REFRESH_COUNT = 10;
    /**
     * Counts doInit-driven refreshes from both refreshData and the getInterval* getters; it is
     * never reset in this class.
     */
    private int refreshCount =0;
    /**
     * Per-tab flags: set when a fetch yields no history, cleared on success, by refreshData, or
     * when a getter returns a built model; each drives its tab's poll interval.
     */
    private boolean refreshActivityClassTab = false;
    private boolean refreshServicesTab = false;
    private boolean refreshInstancesTab = false;
    private boolean refreshPDBBreakdownTab = false;
    /* IDs for Tabs in Performance Region used for identify tab for its data is being fetched */
    public static final String ACTIVITY_TAB_ID = "ASH";
    public static final String SERVICE_TAB_ID = "SERVICE";
    public static final String INSTANCE_TAB_ID = "INSTANCE";
    public static final String PDB_TAB_ID = "sdpdb";
    
    /**
     * Alpha 0 makes the core/thread line invisible while keeping it in the chart.
     */
    private static final Color TRANSPARENT_RGB = new Color(0, 0, 0, 0);

    /**
     * The field initializer for m_emptyModelText runs before this body, so the localized text
     * loaded here replaces the empty default.
     */
    public DbHomePerfRegion()
    {
        m_emptyModelText = getResourceBundle().getString("METRIC_DATA_UNAVAILABLE");
    }

    /**
     * Chaining to this() ensures the empty-model text is loaded before the target identity is set.
     */
    public DbHomePerfRegion(String target, String type)
    {
        this();
        m_targetName = target;
        m_targetType = type;

    }
    
    /**
     * Keyed by target name and type, so each target keeps its own show/hide choice within the same
     * HTTP session.
     */
    private String getShowCoresTheadsKey()
    {
        return getTargetName() + "/" + getTargetType() +"/CORESTHREADS_SHOW_SESSION";
    }
    
    /**
     * The first read in a session stores TRUE, so the line is shown by default. Any exception is
     * logged; if it happens before the attribute is read, the returned value is still the initial
     * TRUE.
     */
    public boolean getShowCoresThreads()
    {
        Boolean bShow = Boolean.TRUE;
        try
        {
            HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
            HttpSession session = request.getSession();
            bShow = (Boolean)session.getAttribute(getShowCoresTheadsKey());
            if(null == bShow)
            {
                session.setAttribute(getShowCoresTheadsKey(), Boolean.TRUE);
                return (Boolean.TRUE);
            }
        }
        catch(Exception e)
        {
            g_log.severe("getShowCoresThreads Exception:" +e.getMessage(), e);
        }
        return bShow;
    }
    
    /**
     * The primitive is autoboxed to Boolean, which is the type getShowCoresThreads casts the
     * attribute back to.
     */
    public void setShowCoresThreads(boolean bShow)
    {
        try
        {
            HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
            HttpSession session = request.getSession();
            session.setAttribute(getShowCoresTheadsKey(), bShow);
        }
        catch(Exception e)
        {
            g_log.severe("setShowCoresThreads Exception:" +e.getMessage(), e);
        }
    }
    
    /**
     * When hidden, the line is drawn transparent rather than removed, so the chart's series layout
     * does not change.
     */
    public Color getLineCoresThreadsColor()
    {
        return (getShowCoresThreads() ? DbHomeResourcesRegion.RED_RGB : TRANSPARENT_RGB);
    }
    
    /**
     * A width of 0 pairs with the transparent colour to make the hidden line take no space.
     */
    public int getLineCoresThreadsWidth()
    {
        return (getShowCoresThreads() ? 2 : 0);
    }
    
    public Color getCpuColor()
    {
        return PerfColorUtil.CPU_COLOR;
    }
    
    public Color getIoColor()
    {
        return PerfColorUtil.USERIO_COLOR;
    }
    
    public Color getWaitColor()
    {
        return PerfColorUtil.getWaitColor();
    }
    public Color getClusterColor()
    {
        return PerfColorUtil.CLUSTER_COLOR;
    }
    
    /**
     * Sets the localized region title and returns the fixed outcome "init_model"; both arguments
     * are ignored.
     */
    public String regionPreTask(Object tn, Object tp)
    {
        ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg",EMExecutionContext.getExecutionContext().getLocale());
        String title = rb.getString("PERFORMANCE");
        RegionUtil.setRegionTitle(title);


        // For a PDB, the parent container's name and type are looked up; a failed lookup is only
        // logged, so the title and outcome are still produced.
        String target = getTargetName();
        String type = getTargetType();
        // if its PDB, get the parent target details.
        if (type.equals("oracle_pdb"))
        {
            try {
                ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(target);
                target = cdb.getTargetName();
                type = cdb.getTargetType();
            } catch (Exception e) {
                g_log.severe("getParentConsolidatedDB:" + e.getMessage(), e);
            } 

        }
                
        return "init_model";
        
    }
    
    public boolean isPDB()
    {
        return "oracle_pdb".equals(m_targetType);

    }
    
    /**
     * Must run after the target name, type and (for CDB tabs) setIsCDB are in place, because each
     * step below reads them.
     */
    public void doInit()
    {
        if (g_log.isFineEnabled())
            g_log.entering(this.getClass().getName(), "doInit", new Object[] {"Target: "+getTargetName() + ", Type: " + getTargetType()});
        /* set pdb attributes.*/
        setParent();
        // The version is read before the core count because DbHomeCommonMetric.initCpuCores is
        // given m_dbVersion, and the services check below also depends on it.
        initDbVersion();
        // Initialize cpu cores always
        m_cpuCores = initCpuCores();
        // Initialize the activity class chart
        if(ACTIVITY_TAB_ID.equals(getTabClicked()))
        {
            // Only the model for the selected tab is rebuilt; models of other tabs keep whatever a
            // previous call left.
            m_dataModel = initChartModel();  
        }

       
        
        // Initialize Current Services table
        if(getInstanceVersion_gte11g() && SERVICE_TAB_ID.equals(getTabClicked()))
        {
            // The services tab is built only when the version check passes, which is always true
            // for ADW targets.
            g_log.info("initializing service tab");
            m_serviceModel = initServiceModel();
        }

        // Initialize pdb breakdown
        if(m_isCDB && PDB_TAB_ID.equals(getTabClicked()))
        {
            // The PDB breakdown needs both a container database, per setIsCDB, and the PDB tab
            // selected.
            m_pdbBreakdownModel = initPDBBreakdownModel();
        }
        
        // RAC Instances Chart from perfdata bean
        if(getIsRacDatabase() && INSTANCE_TAB_ID.equals(getTabClicked()))
        {
            g_log.info("initializing instance tab");
            // Instance data is built by RacPerformanceModel, which receives this bean so it can
            // read the target and update its state.
            m_instancesModel = RacPerformanceModel.initInstancesChartModel(this);
        }

        // Unlike regionPreTask, a failure to find the parent here is rethrown as a
        // RuntimeException, so doInit fails for a PDB whose container cannot be resolved.
        String target = getTargetName();
        String type = getTargetType();
        if("oracle_pdb".equals(type))
        {
            try {
                ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(target);
                target = cdb.getTargetName();
                type = cdb.getTargetType();
            } catch (Exception e) {
                g_log.severe("getParentConsolidatedDB:" + e.getMessage(), e);
                throw new RuntimeException("Can not find parent",e);
            }
        }

        if (g_log.isFineEnabled())
            g_log.exiting(this.getClass().getName(), "doInit", "Target: "+getTargetName() + ", Type: " + getTargetType());

    }

    /* text to display when the model is found to be empty */
    private String m_emptyModelText = "";
    public String getEmptyModelText()
    {
        return m_emptyModelText;
    }
    /* set the pdb parent target details*/
    private void setParent()
    {
        if ( m_parentTargetName == null) {
            // pdb_target
            ConsolidatedDB cdb = DbHomepageUtil.getParent(m_targetName,m_targetType);
            if ( cdb != null) {
                m_parentTargetName = cdb.getTargetName();
                m_parentTargetType = cdb.getTargetType();
            }
        }

    }
    
    /**
     * Picks the metric by target type: PDBs query through their parent, ATP/ADW read the cloud
     * general metric, and the rest read the common home-page metric. It returns -1 for no history,
     * a null first result, a timeout or any other failure. Only the generic failure path also
     * clears all four tab refresh flags.
     */
    private int initCpuCores()
    {
        Vector metricHistory = null;
        MetricResult metricResult = null;
        Map<String, String> regionResult = null;

        try {

            if ( isPDB()) {
                metricHistory =
                    DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),m_targetName,m_targetType,m_parentTargetName,m_parentTargetType,"PDB_GENERAL_REGION_METRIC",null);
            } else {
                if("oracle_cloud_atp".equals(m_targetType) || 
                    "oracle_cloud_adw".equals(m_targetType))
                {
                    metricHistory = DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),m_targetName,m_targetType,"CLOUDDB_GENERAL_REGION_METRIC");                    
                } 
                else
                {
                    metricHistory = DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),
                                                            m_targetName,m_targetType,"HOMEPAGE_COMMON_METRIC");
                }

            }
            if (metricHistory == null || metricHistory.size() <= 0)
                return -1;
            metricResult = (MetricResult) metricHistory.get(0);
            if (metricResult == null)
                return -1;

            // Cloud targets report cpu_count directly. A null data map yields 1, a missing key
            // yields -1, and a non-numeric value throws and ends in the generic catch with -1.
            if(DbHomeBean.isCloudDBTargetType(getTargetType()))
            {
                Map<String, String> resultMap = (Map<String, String>) metricResult.getDataObject();
                String cpuCnt;
                int cpuCores = 1;  
                // defaults to 1 when the result has no data object
                if(resultMap != null)
                {
                   cpuCnt = (String) resultMap.get("cpu_count");
                   cpuCores = (cpuCnt != null ? Integer.parseInt(cpuCnt) : -1);
                }
                return cpuCores;                
            }
            else
            {
                return DbHomeCommonMetric.initCpuCores(metricResult, m_dbVersion);
            }

        } catch (MetricCollectorTimeoutException tout) {
            g_log.info("DbHomePerfRegion:initCpuCores: ",new Object[] {tout});
        } catch (Exception e) {
            g_log.warning(e.getMessage(), e);
            refreshPDBBreakdownTab = refreshServicesTab = refreshActivityClassTab = refreshInstancesTab = false;
        }

        return -1;
    }
    
    /**
     * Any value below 1, including the -1 "unknown" marker, triggers a full doInit, which may also
     * rebuild the selected tab's model. When the user has hidden the line, 0 is returned
     * regardless of the count.
     */
    public int getCpuCores()
    {
        if (m_cpuCores < 1) {
            doInit();
        }
        
        return (getShowCoresThreads() ? m_cpuCores : 0);
    }

    /**
     * Client locale from NLSUtil, used for bundles and for the h:mm a time labels.
     */
    public static Locale getLocale()
    {     
        return NLSUtil.getClientLocale();
    }
    
    private ResourceBundle getResourceBundle()
    {
        String rbID = "oracle.sysman.db.homepage.ui.DbHomepageUiMsg";
        
        return ResourceBundle.getBundle(rbID, getLocale());
    }
    
    /**
     * Tries the fetch up to three times; any call that returns, even with null, ends the loop, and
     * timeouts or other exceptions are logged before the next try. PDBs query through the parent
     * target, ATP/ADW use the cloud metric, and the rest use the home-page metric.
     */
    protected DataModel initChartModel() {
        Vector metricHistory = null;
        String metricName = null;
        for (int i =0; i < 3; i++)
        {
            try {              
                if ("oracle_pdb".equals(m_targetType))
                {
                    metricName = "PDB_HOME_PERFREGION_ACTIVITY_METRIC";
                    metricHistory =
                            DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),
                                    m_targetName,m_targetType,m_parentTargetName,m_parentTargetType,metricName,null);
                    break;
                } 
                else if("oracle_cloud_atp".equals(m_targetType) || 
                    "oracle_cloud_adw".equals(m_targetType))
                {
                    metricName = "CLOUD_DB_PERF_METRIC";
                    metricHistory = DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),
                                                            m_targetName,m_targetType,metricName);
                    break;
                }
                else
                {
                    metricName = "HOME_PERFREGION_METRIC";
                    metricHistory = DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),m_targetName,m_targetType,metricName);
                    break;                    
                }
            } catch (MetricCollectorTimeoutException tout) {
                g_log.info("Collection time out for " +  metricName + " for target " + m_targetName, new Object[] {tout});
            } catch (Exception e) {
                g_log.warning("Exception querying Activity Class Data: " + e.getMessage(), e);
            }
        }
        

        // No history after the retries marks the activity tab for another poll and leaves the
        // getter to show an empty model.
        if(metricHistory == null)
        {
            refreshActivityClassTab = true;
            return null;
        }

        refreshActivityClassTab = false;
        ArrayList<String> colLabels = new ArrayList<String>();
        ArrayList<String> rowLabels = new ArrayList<String>();
        ArrayList<ArrayList<Float>> values = new ArrayList<ArrayList<Float>>();
        ResourceBundle rb = getResourceBundle();
        
        // Row order here must match the value order added per time point below: CPU, User I/O,
        // Wait, then Cluster only for RAC or a PDB whose parent is RAC.
        rowLabels.add(rb.getString("CPU"));
        rowLabels.add(rb.getString("USER_IO"));
        rowLabels.add(rb.getString("WAIT"));
        if (getIsRacDatabase() || getIsParentRacDatabase())
        {      
          rowLabels.add(rb.getString("CLUSTER"));
        }
        
        // The baseline is 0, so adding it leaves each reading unchanged before negatives are
        // clamped.
        float baseline = 0.0f;
        float maxValue = 0.0f;

        DateFormat dateFormat = new SimpleDateFormat("h:mm a",getLocale());
        try {
        for (int i = 0; i < metricHistory.size(); ++i)
        {
            MetricResult result = (MetricResult)metricHistory.get(i);
            // Each MetricResult is one time point and becomes one column labelled with its compute
            // time.
            colLabels.add(dateFormat.format(result.getComputeDate()));
            ArrayList<Float> list = new ArrayList<Float>();// for each time line
            values.add(list);

            Vector valueRows = result.getValueRows();

            float cluster = 0.0f;
            float cpu     = 0.0f;
            float io      = 0.0f;
            float wait    = 0.0f;
            float dbTime  = 0.0f;
            float cpuTime = 0.0f; //CPUTime(RAC metric)
            // Every value row of a time point is added into the four totals, so several rows at
            // the same time are stacked into one column.
            if (valueRows != null && valueRows.size() > 0)
            {
                ValueRow row;
                int valSZ = valueRows.size();
                for (int x = 0; x < valSZ; ++x)
                {
                    row = (ValueRow)valueRows.get(x);
                    {
                        // Cluster time is summed for every target type, even when no Cluster row
                        // is charted.
                        cluster += checkForZero(row.getNumValue("racDbClusterTime") + baseline);
                        io += checkForZero(row.getNumValue("ioTime") + baseline);
                        wait += checkForZero(row.getNumValue("waitTime") + baseline);
                        
                        if (getIsRacDatabase())
                        {
                          dbTime   += checkForZero(row.getNumValue("DBTime") + baseline);
                          cpuTime  += checkForZero(row.getNumValue("CPUTime")+ baseline);
                        }
                        else
                        {
                          cpu += checkForZero(row.getNumValue("dbCpuTime") + baseline);
                        }
                    }
                }
            }
            
            // For RAC, CPU is the larger of reported CPUTime and DBTime minus wait and I/O; e.g.
            // DBTime 5, wait 1.5, I/O 1, CPUTime 2 gives max(2, 2.5) = 2.5.
            if (getIsRacDatabase())
            {
              cpu = Math.max(cpuTime, (dbTime - wait - io));
              cpu = checkForZero(cpu + baseline);
            }
            
            
            list.add(cpu);
            list.add(io);
            list.add(wait);
            if (getIsRacDatabase() || getIsParentRacDatabase())
            {         
              list.add(cluster);
            }
        
            // add up all the values for the max
            maxValue = Math.max(cpu + io + wait + cluster, maxValue);
        }
        } catch (Exception e) {
            g_log.severe("Target=" + getTargetName() + ", Type=" + getTargetType() + ": " + e.getMessage(), e);
        }
        setMaxValue(maxValue);
        // create our data model
        return createDataSource(colLabels, rowLabels, values);
    }

    /**
     * Name of the metric initServiceModel fetches; an override changes only which metric is read.
     */
    protected String getServiceMetric()
    {
        return "SERVICE_METRIC";
    }

    /**
     * Only timeouts are retried, up to three times; any other exception leaves the loop at once
     * and is logged. Services above the top count are folded into one localized remaining-services
     * series.
     */
    protected DataModel initServiceModel() {
        Vector data = null;
        try{
            for(int i = 0;i < 3;i++){
            try{
            data = DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),m_targetName,m_targetType,getServiceMetric());
            break;  
            }
            catch(MetricCollectorTimeoutException tout)
            {
              g_log.warning("services tabdata metrictimeout:"+i); 
            }
            }
        } catch (Exception e) {
            g_log.warning("Exception querying Service Performance Data: " + e.getMessage(), e);
        }

        // Uses the setter, unlike the success path below, to flag the services tab for another
        // poll.
        if(data == null)
        {
            setRefreshServicesTab(true);
            return null;
        }

        refreshServicesTab = false;

        ArrayList<ArrayList<Float>> values = new ArrayList<ArrayList<Float>>();
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> times = new ArrayList<String>();
        DateFormat dateFormat = new SimpleDateFormat("h:mm a",getLocale());
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());



        ArrayList<MetricUIAdaptor> adaptors = new ArrayList<MetricUIAdaptor>(270);
        HashSet<String> keySet = new HashSet<String>(15);
        HashSet<String> topSet = new HashSet<String>(15);
        String colSvcName = DbServiceSummary.COL_SERVICE_NAME;
        String colSvcTime = DbServiceSummary.COL_SERVICE_DBTIMEPERSEC;

        // Single-instance and cloud targets use the DbServiceSummary columns, and RAC uses
        // servName and servTime. Other types leave the adaptor list empty, which yields no time
        // labels and so an empty model from createDataSource.
        if ((m_targetType.equals("oracle_database")) 
            || (m_targetType.equals("oracle_cloud_atp")) 
            || (m_targetType.equals("oracle_cloud_adw")))
            DBInstanceInitializer.createMetricAdaptorsWithTop(data,adaptors,colSvcName,keySet,topSet,colSvcTime);
        else if (getIsRacDatabase())
        {
            colSvcName = "servName";
            colSvcTime = "servTime";
            RacGVServiceSummaryData.createMetricAdaptorsWithTop(data,adaptors,keySet,topSet);
        }
        // RAC shows at most 6 named services; other types use the shared PERF_TOP_COUNT.
        int perfTopCount = (getIsRacDatabase()).booleanValue()?6:DBInstanceInitializer.PERF_TOP_COUNT;
        // services beyond the top count are summed into a remaining bucket
        boolean addRemainingKey = keySet.size() > perfTopCount;
        float maxValue = -1.0f;
        // Each adaptor is one time point. Series names are collected only on the first pass, and
        // because keySet is not changed between passes, its iteration order keeps names aligned
        // with values in every time point.
        for (int hist = 0; hist < adaptors.size(); ++hist)
        {
            MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(hist);
            Iterator<String> iter = keySet.iterator();
            float remainingVal = 0.0f;
            ArrayList<Float> list = new ArrayList<Float>();// each time line
            values.add(list);
            while (iter.hasNext())
            {             
                String key = iter.next();              

                // Without a remaining bucket every service is named; with one, only top services
                // are named here and the bucket label is appended after them.
                if (!addRemainingKey && hist == 0)
                    names.add(key);                    

                
                if (topSet.contains(key))
                {                 
                    // The maximum tracks single series values before clamping, not stacked totals
                    // as in the activity chart.
                    float val = adaptor.getValue(key,colSvcTime);
                    list.add(new Float (checkForZero(val)));
                    maxValue = Math.max(val, maxValue);
                    if (addRemainingKey && hist == 0)
                        names.add(key);
                }
                else
                {
                    // Non-top services are summed into remainingVal, which is only charted when
                    // the remaining bucket is in use.
                    remainingVal += adaptor.getValue(key,colSvcTime);
                }
                
            }
            if (addRemainingKey)   {
                list.add(new Float(checkForZero(remainingVal)));
                maxValue = Math.max(remainingVal, maxValue);
            }
            
            if (addRemainingKey && hist == 0)
                names.add(rb.getString("REMAINING_SERVICES"));

            times.add(dateFormat.format(adaptor.getComputeTime()));
        }
        setMaxValue(maxValue);
        // About six axis labels are kept: e.g. 60 time points gives 60/6 - 1 = 9 skipped between
        // labels, while 3 points gives -1, which the setter clamps to 0.
        setTickLabelSkipCount((times.size()/6) -1);
        // reverse the strings and data columns
        Collections.reverse(names);
        for (int i = 0; i < values.size(); ++i) {
            Collections.reverse((ArrayList<Float>)values.get(i));
        }

        return createDataSource(times, names, values);
    }
    
    /**
     * Negative counts, which arise with fewer than six time points, become 0 so every label is
     * drawn.
     */
    public void setTickLabelSkipCount(int tickLabelSkipCount)
    {
        if (tickLabelSkipCount >= 0)
            m_tickLabelSkipCount = tickLabelSkipCount;
        else
            m_tickLabelSkipCount = 0;
    }
    
    public int getTickLabelSkipCount()
    {
        return m_tickLabelSkipCount;
    }

    public void setMaxValue(float value)
    {
        m_maxValue = value;
    }
    
    /**
     * Raw maximum is converted by getYAxisMaxValue, which also accounts for the core/thread line.
     */
    public double getMaxValue()
    {
        return getYAxisMaxValue(m_maxValue);
    }

    /**
     * The version is fetched at most once it is non-empty. A TargetException is logged and leaves
     * it null, so the next caller tries again.
     */
    private void initDbVersion()
    {
        if (m_dbVersion != null && !"".equals(m_dbVersion)) {
            return;
        } else {
            try {
                TargetInstance t = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
                m_dbVersion = t.getProperty("Version");
            } catch (TargetException e) {
                g_log.warning("Error " + e.getMessage() + 
                                    "TargetName: " + m_targetName + 
                                    "TargetType: " + m_targetType, e);
            }
        }

    }

    /**
     * An empty model stands in until data exists; returning a built model clears the tab's refresh
     * flag, which stops the poll interval from asking for more.
     */
    public DataModel getServiceChartModel() {
        if (m_serviceModel == null) {
            return new GraphDataModel();
        }
        refreshServicesTab = false;
        return m_serviceModel;
    }
    
    public DataModel getInstancesChartModel() {
        if (m_instancesModel == null) {
            return new GraphDataModel();
        }
        refreshInstancesTab = false;
        return m_instancesModel;
    }
    
    public DataModel getPDBBreakdownModel() {
        if (m_pdbBreakdownModel == null) {
            return new GraphDataModel();
        }
        refreshPDBBreakdownTab = false;
        return m_pdbBreakdownModel;
    }


    public DataModel getAreaChartModel() {
        if (m_dataModel == null) {
            return new GraphDataModel();
        }
        refreshActivityClassTab = false;
        return m_dataModel;
    }
    
    /**
     * Same retry pattern as the services builder, reading HOME_PERFREGION_PDB_METRIC, but it uses
     * the per-PDB columns of the first value row of each time point.
     */
    protected DataModel initPDBBreakdownModel()
    {    
        Vector metricHistory = null;
        try {              
            for(int i = 0;i < 3;i++){
            	try{
                    metricHistory = DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),m_targetName,m_targetType,"HOME_PERFREGION_PDB_METRIC");                                                              
                    break;
                }
                catch(MetricCollectorTimeoutException tout)
                {
                g_log.warning("DbHomePerfRegion.initPDBBreakdownModel Target: "+m_targetName +"Type: "+ m_targetType + "metrictimeout i: "+ i);
                }
            }

        } catch (Exception e) {
            g_log.warning("Exception querying  PDB Data: " + e.getMessage(), e);
        }
        
              
        // No history marks the PDB tab for another poll; the getter shows an empty model
        // meanwhile.
        if(metricHistory == null)
        {
            setRefreshPDBBreakdownTab(true);     
            return null;
        }
        
        
        ArrayList<String> colLabels = new ArrayList<String>();
        ArrayList<String> rowLabels = new ArrayList<String>();        
        ArrayList<ArrayList<Float>> values = new ArrayList<ArrayList<Float>>();
        
        float baseline = 0.0f;
        float maxValue = 0.0f;
        
        
        DateFormat dateFormat = new SimpleDateFormat("h:mm a",getLocale());
        for (int i = 0; i < metricHistory.size(); ++i)
        {
            MetricResult result = (MetricResult)metricHistory.get(i);
            
            // PDB names come from the first result's column headers; if that header is missing, no
            // model is built and null is returned.
            if(i == 0)
            {
                if(buildPDBNames(result, rowLabels) == false)
                {
                    return null; 
                }
            }
            
            colLabels.add(dateFormat.format(result.getComputeDate()));
            ArrayList<Float> list = new ArrayList<Float>();// for each time line
            values.add(list);     
            float totalValue = 0.0f;
            
            Vector valueRows = result.getValueRows();
            if (valueRows != null && valueRows.size() > 0)
            {
                // Only the first value row is read; each of its values is one PDB's figure at this
                // time point, in header-column order.
                ValueRow row = (ValueRow)valueRows.get(0);
                Vector vals = row.getValues();
                if (vals != null)
                {
                    for (int j = 0; j < vals.size(); ++j)
                    {
                        float val = checkForZero(row.getNumValue(j));
                        list.add(val);
                        totalValue += val;
                    }
                    // Maximum of stacked totals over PDBs; e.g. PDB values 0.4, 1.2 and 0.3 give
                    // 1.9 for that time point.
                    maxValue = Math.max(totalValue, maxValue);          
                } 
            }
        }

        setMaxPDBsValue(maxValue);
        return createDataSource(colLabels, rowLabels, values);
    }
    
    /**
     * Returns false only when the header or its column-type list is absent; columns whose type or
     * name is null are skipped without failing.
     */
    private boolean buildPDBNames(MetricResult result, ArrayList<String> rowLabels){

        TypeHeader header = result.getTypeHdr();
        
        if(header != null && header.getColTypes() != null)
        {
            Vector colTypes = header.getColTypes();
            for (int i = 0; i < colTypes.size(); i++) 
            {
                MetricColType colType = (MetricColType) colTypes.elementAt(i);
                if (colType != null) 
                {
                    String colName = colType.getName();
                    
                    if (colName != null)
                    {
                        rowLabels.add(colName);    
                    } 
                }
            }
        } 
        else 
        {
            //Return false because names are missing        
            return false;
        }
        
        return true;
    }
    
    /**
     * The core count plus one is compared with 110% of the data maximum, and the larger value is
     * rounded up. E.g. 4 cores shown and a data maximum of 3.2 gives max(5, about 3.52) = 5. With
     * the line hidden, the floor is -1.1, so an all-zero or unset maximum yields 0.
     */
    private double getYAxisMaxValue(double maxResultValue)
    {
    
        double maxValCoresThreads = ((getShowCoresThreads() && m_cpuCores != -1) ? m_cpuCores + 1 : - 1.1f);
        double maxVal = Math.max(maxValCoresThreads,maxResultValue * 1.1f);
        if (maxVal < 0.0) {
            maxVal = 0.0;
        } else 
        {
            // round up to the next whole value
            maxVal =   Math.ceil(maxVal);
        }
        
        return (maxVal);   
        
    }
    
    public void setMaxPDBsValue(double value){
        m_maxPDBsValue = value;
    }
    
    public double getMaxPDBsValue(){
        return getYAxisMaxValue(m_maxPDBsValue);
    }

    /**
     * Loads the version lazily if doInit has not yet done so; ADW targets always pass, and other
     * targets are judged by DbHomeCommonMetric from the version string.
     */
    public boolean getInstanceVersion_gte11g()
    {
        if (m_dbVersion == null || "".equals(m_dbVersion)) 
        {
            initDbVersion();
        }
        if("oracle_cloud_adw".equals(m_targetType))
        {
            return true;
        }
        return DbHomeCommonMetric.getInstanceVersion_gte11g(m_dbVersion);
    }
    
    /**
     * Clamps negatives to 0; NaN fails the comparison and is returned unchanged.
     */
    public static float checkForZero(float value)
    {
        if (value < 0)
            return 0;
        else
            return value;
    }

    /**
     * Needs at least two column labels (time points) and one row label; otherwise an empty model
     * is returned, so a single time point never draws. data holds one inner list per column, each
     * with one value per row.
     */
    public static DataModel createDataSource(ArrayList<String> cols,
                                             ArrayList<String> rows,
                                             ArrayList<ArrayList<Float>> data) {
        if (cols.size() > 1 && rows.size() >= 1) {
            Object[] colLabels = cols.toArray();
            Object[] rowLabels = rows.toArray();
            Object[] dataList = data.toArray();
            Object[][] dataArray = new Object[dataList.length][];

            for (int i = 0; i < dataList.length; i++)
                dataArray[i] = ((ArrayList) dataList[i]).toArray();

            LocalXMLDataSource dataSource =
                new LocalXMLDataSource(colLabels, rowLabels, dataArray);
            return new GraphDataModel(dataSource);
        } else
            return new GraphDataModel();
    }

    public void setTargetName(String m_targetName){
        this.m_targetName = m_targetName;
    }

    public String getTargetName(){
        return m_targetName;
    }

    public void setTargetType(String m_targetType){
        this.m_targetType = m_targetType;
    }

    public String getTargetType(){
        return m_targetType;
    }

    /**
     * Boxed Boolean; callers that test it unbox it, e.g. the RAC top-count choice.
     */
    public Boolean getIsRacDatabase(){
        return ("rac_database".equals(m_targetType));
    }
    public Boolean getIsParentRacDatabase() 
    {
      return ("rac_database".equals(m_parentTargetType));
    }
    // supposed to be called only when the pollcomponent polls.
    public void refreshData(PollEvent event){ 
        // All flags are cleared before doInit so that only a tab whose fetch comes back empty is
        // flagged again; each poll also counts toward MAX_REFRESH_COUNT.
        setRefreshInstancesTab(false);
        setRefreshPDBBreakdownTab(false);
        setRefreshServicesTab(false);
        setRefreshActivityClassTab(false);
        doInit();
        refreshCount++;
    } 
    
    /**
     * Left unset when the target name or type is missing, so the cache stays null.
     */
    private void setAgentConnectionAvailable()
    {
        if(m_targetName != null && m_targetType != null)
        {
            isAgentConnAvailable = DBUtil.isDBTargetAccessAvailable(m_targetName,m_targetType);
        }
    }
    
    private boolean getAgentConnectionAvailable()
    {
        if(isAgentConnAvailable == null)
        {
            setAgentConnectionAvailable();
        }
        return isAgentConnAvailable;      
    }    
    
    /**
     * When the agent is not reachable, the region reports the pack as licensed rather than using
     * the stored value.
     */
    public String getIsDiagPackLicensed()
    {
        if(getAgentConnectionAvailable())
        {
            return Boolean.toString(m_isDiagPackLicensed);
        }
        else
        {
            return Boolean.toString(true);
        }
    }
    
    /**
     * Resolution is delegated to DbHomepageUtil with the current JSF request, for this bean's
     * target.
     */
    public void setIsDiagPackLicensed(String b){
        m_isDiagPackLicensed = DbHomepageUtil.getDiagPackLicensed(b, getTargetName(), getTargetType(),  (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest());
    }
    
    /**
     * The resolved value gates the PDB breakdown tab in doInit.
     */
    public void setIsCDB(String isCDB){
        m_isCDB = DbHomepageUtil.getIsCDB(isCDB, getTargetName(), getTargetType());
    }    
    
    public String getIsCDB(){
        return Boolean.toString(m_isCDB);
    }  
    
    public boolean isHidingPDBInfo() 
    {
        return DbHomeBean.getHidePDBInfo(m_targetName, m_targetType);
    }
    
    /**
     * While polling is allowed (fewer than ten refreshes and the tab's flag set), a count of
     * exactly 1 gives "1000" and any other count gives "3000"; otherwise "-1" is returned. E.g.
     * the first getter call after construction raises the count to 1 and returns 1 s.
     */
    private String refreshInterval(Boolean shouldRefresh) {
       boolean canRefresh = (refreshCount < MAX_REFRESH_COUNT  && (shouldRefresh));
       if(canRefresh) {
          if(refreshCount == 1)
              return INTERVAL_1S;
          return INTERVAL_3S;
       }
       return INTERVAL_NONE;
    }
    
    /**
     * A getter with side effects: each evaluation selects the tab, rebuilds its model and advances
     * refreshCount. doInit runs before the flag is read, so the interval reflects the fetch just
     * made.
     */
    public String getIntervalActivitiyClassTab() {
        setTabClicked(ACTIVITY_TAB_ID);
        doInit();
        ++refreshCount;
        return refreshInterval(refreshActivityClassTab);
    }
    
    public String getIntervalServicesTab() {
        setTabClicked(SERVICE_TAB_ID);
        doInit();
        ++refreshCount;
        return refreshInterval(refreshServicesTab);
    }
    
    public String getIntervalInstancesTab() {
        setTabClicked(INSTANCE_TAB_ID);
        doInit();
        ++refreshCount;
        return refreshInterval(refreshInstancesTab);
    }
    
    public String getIntervalPDBBreakdownTab() {
        setTabClicked(PDB_TAB_ID);
        doInit();
        ++refreshCount;
        return refreshInterval(refreshPDBBreakdownTab);
    }
    
    public void setRefreshServicesTab(Boolean refreshServicesTab) {
        this.refreshServicesTab = refreshServicesTab;
    }

    public void setRefreshActivityClassTab(Boolean refreshActivityClassTab) {
        this.refreshActivityClassTab = refreshActivityClassTab;
    }

    public void setRefreshPDBBreakdownTab(Boolean refreshPDBBreakdownTab) {
        this.refreshPDBBreakdownTab = refreshPDBBreakdownTab;
    }
    
    public void setRefreshInstancesTab(Boolean refreshInstancesTab) {
        this.refreshInstancesTab = refreshInstancesTab;
    }
    
    public void setTabClicked(String s)
    {
        tabClicked = s;
    }
    
    public String getTabClicked(){
        return tabClicked;
    }
    
    /**
     * Only expansions change the selection, and the component id must equal one of the tab id
     * constants for doInit to build a model; collapse events are ignored.
     */
    public void tabDisclosed(DisclosureEvent disclosureEvent) {
        if(disclosureEvent.isExpanded())
        {
            String id = disclosureEvent.getComponent().getId();
            setTabClicked(id);
        }
    }
    
    public boolean getScreenReaderMode() 
    {
        return AccessibilityUtil.getScreenReaderEnabled();
    }
    
    /**
     * Cloud targets label the line as maximum CPU, matching the cpu_count value initCpuCores reads
     * for them; other targets label it as CPU cores.
     */
    public String getPerfCpuCategoryString(){
        ResourceBundle rb = getResourceBundle();
        if(DbHomeBean.isCloudDBTargetType(getTargetType())){
            return rb.getString("MAX_CPU");
        } else{
            return rb.getString("CPU_CORES");
        }
    }

}
