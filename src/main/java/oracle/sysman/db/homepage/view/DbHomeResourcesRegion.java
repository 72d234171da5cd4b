/*
 * Supplies the Resources region of a database home page with chart data for host CPU, active
 * sessions, memory and data storage. doInit branches on target type. For RAC databases,
 * racResourcesInit reads one rac_database metric and passes it to RacResourcesModel, either for
 * the whole database or for a fresh per-instance copy of this class. For other targets,
 * siResourceInit fills fixed-size label and float arrays from metric history and wraps them in
 * graph data models. The tab recorded in tabClicked decides which branch populateResourcesData
 * takes. Poll handlers and interval getters rerun doInit and count refreshes, returning a 3000 ms
 * interval until data arrives or ten refreshes pass, and "-1" after that.
 */
package oracle.sysman.db.homepage.view;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.homepage.ui.DbHomeBean;
import oracle.sysman.db.homepage.view.racextns.RacResourcesModel;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.core.uifwk.view.util.AccessibilityUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbHomeCommonMetric;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.rac.perform.metric.rt.RacResourcesRegionMetric;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * One instance serves a region. populateResourcesData also builds extra instances through the
 * three-argument constructor to hold per-instance RAC data.
 */
public class DbHomeResourcesRegion {
	/** Region outcome for RAC models */
	private static final String RAC_REGION = "init_rac_model";

	/** Region outcome for non-RAC models */
	private static final String SI_REGION = "init_model";

	/** Region outcome for CDB models */
	private static final String SI_CDB_REGION = "init_si_cdb_model";

	private String m_targetName;
	private String m_targetType;
	/**
	 * Filled lazily by initDbVersion from the "Version" target property. It stays null when that
	 * lookup fails, and then every version check returns false.
	 */
	private String m_dbVersion = null;
	/**
	 * Null means the agent check has not run yet. getAgentConnectionAvailable fills it on first
	 * read and reuses the result afterwards.
	 */
	private Boolean isAgentConnAvailable = null;

	private DataModel m_hostCpuModel;
	protected DataModel m_activeSessionsModel;
	private DataModel m_memoryModel;
	/**
	 * Stays -1 until initCpuCores finds a count, and also stays -1 when the metric carries none.
	 */
	private int m_cpuCores = -1;
	/**
	 * Stays -1 until setupDataFromMetricResult or setTotalMemory assigns a total.
	 */
	private float m_totalMemory = -1;
	private DataModel m_dataStorageModel;
	//Rac Changes
	private RacResourcesModel m_racResourcesModel;
	/**
	 * Only stored and returned here; no logic in this class reads it.
	 */
	private boolean isRacDatabasesTabContext = false;
	private DbHomeResourcesRegion m_resourcesByInstances;
	/**
	 * The three RAC objects arrive through their public setters. getTotalMemory,
	 * getTotalActiveSessions and getHostChartMaxValue read their totals.
	 */
	private RacResourcesModel m_racMemoryObject;
	private RacResourcesModel m_racActiveSessionObject;
	private RacResourcesModel m_racHostCpuObject;
	private boolean m_isCDB = false;
	
	

	//Rac Changes end

	private String m_racChartType;

	private static final String CHART_TYPE_HOST_CPU = "HOST_CPU";
    /**
     * Changed only through setRacRefreshRequired and read by isRacDataAvailable. It is separate
     * from racRegionRefreshRequired, which getRacResourcesData maintains.
     */
    private boolean racRefreshRequired = true;
	/**
	 * Counts poll-driven or tab-driven reinitializations. Once it reaches MAX_REFRESH_COUNT,
	 * getRefreshInterval stops polling.
	 */
	private int refreshCount = 0;
	/**
	 * Holds INTERVAL_3S while the last load found no data, and INTERVAL_NONE once data loaded.
	 */
	private String pollInterval = "-1";
	private static final String INTERVAL_3S = "3000";
	private static final String INTERVAL_NONE = "-1";
	private static final int MAX_REFRESH_COUNT = 10;

	/**
	 * Storage counterparts of the fields above. refreshDataStorage and getIntervalStorage use
	 * them; doInit never touches them.
	 */
	private int storagerefreshCount = 0;
	private String storagepollInterval = "-1";
	
	/**
	 * Holds DATABASE_TAB, INSTANCE_TAB, CONTAINERS_TAB or a disclosed component id. Any other
	 * value, including the initial empty string, makes populateResourcesData do nothing.
	 */
	private String tabClicked = "";

	
	public static final String DATABASE_TAB = "db";
	public static final String INSTANCE_TAB = "inst";
	public static final String CONTAINERS_TAB = "cntr";
	

	/**
	 * getRacResourcesData sets this true when no metric result could be read and false once a
	 * result arrives. The value is then passed to RacResourcesModel.
	 */
	boolean racRegionRefreshRequired = Boolean.FALSE;


	/**
	 * Kept as text. getOpenState returns it only when the agent is reachable.
	 */
	private String m_isDbStateOpen = "false";

	public String getDbVersion() {
		return m_dbVersion;
	}

	/**
	 * Set by initalizeHostLegend, or by racResourcesInit for RAC targets.
	 */
	private String m_cpuChartTitle;
	private String m_cpuTopLineLabel;

	public DbHomeResourcesRegion() {
	}

	/**
	 * Passing dbVersion lets initDbVersion return the cached non-empty value instead of looking up
	 * the target property again.
	 */
	public DbHomeResourcesRegion(String targetName, String targetType, String dbVersion) {
		this.m_targetName = targetName;
		this.m_targetType = targetType;
		this.m_dbVersion = dbVersion;
	}

	public RacResourcesModel getRacResourcesModel() {
		return this.m_racResourcesModel;
	}


	static final Color RED_RGB = Color.decode("#ff0000");

	private String[] m_cols;
	private String[] m_hostCpuRows;
	private float[][] m_hostCpus;
	private String[] m_hostCpuRowsATP;
	private float[][] m_hostCpusATP;
	private String[] m_activeSessionsRows;
	private float[][] m_activeSessions;
	private String[] m_memoryRows;
	private float[][] m_memory;
	private String[] m_dataStorageRows;
	private float[][] m_dataStorage;

	public Color getRedColorForLine() {
		return RED_RGB;
	}

	public Color getCpuColor() {
		return PerfColorUtil.CPU_COLOR;
	}

	public Color getIoColor() {
		return PerfColorUtil.USERIO_COLOR;
	}

	public Color getWaitColor() {
		return PerfColorUtil.getWaitColor();
	}

	public Color getOtherCpuColor() {
		return PerfColorUtil.SECONDARY_CPU_COLOR;
	}

	public Color getClusterColor() {
		return PerfColorUtil.CLUSTER_COLOR;
	}

	/**
	 * The RAC test comes first, so a RAC target returns the RAC outcome even when it is also a
	 * CDB.
	 */
	private String regionTypeByTargetType() {
		String retVal = SI_REGION;

		if (m_targetType.equals("rac_database")) {
			retVal = RAC_REGION;
		} else if (isCDB()) {
			retVal = SI_CDB_REGION;
		}

		return retVal;
	}

	/**
	 * Each argument overrides the stored name or type only when it is non-null, and any object is
	 * accepted through toString. The method sets the localized RESOURCES title and returns the
	 * outcome string chosen from the target type.
	 */
	public String regionPreTask(Object tn, Object tp) {

		if (tn != null) {
			this.m_targetName = tn.toString();
		}

		if (tp != null) {
			this.m_targetType = tp.toString();
		}

		//Set the region Title.
		//----------------------
		ResourceBundle rb =
			  (ResourceBundle)ProxyUtil.getBundle(
				"oracle.sysman.db.homepage.ui.DbHomepageUiMsg",
				EMExecutionContext.getExecutionContext().getLocale());
		String title = rb.getString("RESOURCES");
		RegionUtil.setRegionTitle(title);

		// return the region type
		// ----------------------
		return regionTypeByTargetType();
	}

	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	/**
	 * These sizes must match the legend writers: initalizeHostLegend fills indices 0–1 and 0,
	 * initializeActivityClassLegend fills 0–2, and initializeStorageLegend fills 0–3. The memory
	 * labels start empty because initializeMemoryLegend replaces that array with one sized by its
	 * list.
	 */
	public void initializeRowArrays() {
		m_hostCpuRows = new String[2];
		m_hostCpuRowsATP = new String[1];
		m_activeSessionsRows = new String[3];
		m_memoryRows = new String[0];
		m_dataStorageRows = new String[4];
	}

	/**
	 * Allocates one empty-named column and one row of zeros per chart, with widths matching the
	 * label arrays: 2 host CPU, 1 cloud CPU, 3 activity classes and 4 storage entries.
	 * setupDataFromMetricResult writes into these rows in place.
	 */
	public void initializeDataArrays() {
		m_cols = new String[] { "" };
		m_hostCpus = new float[][] { { 0, 0 } };
		m_hostCpusATP = new float[][] { { 0 } };
		m_activeSessions = new float[][] { { 0, 0, 0 } };

		if (DbHomeBean.isCloudDBTargetType(getTargetType())) {
			m_memory =
				 new float[][] {
				{ 0, 0, 0, 0, 0 } };
		} else if (getDbVersionGte12102()) {
			m_memory =
				 new float[][] {
				{ 0, 0, 0, 0, 0, 0, 0 } };
		} else {
			m_memory =
			  new float[][] {
				{ 0, 0, 0, 0, 0, 0 } };
		}

		m_dataStorage = new float[][] { { 0, 0, 0, 0 } };
	}

	public float[][] getHostCpus() {
		return m_hostCpus;
	}


	public float[][] getMemory() {
		return m_memory;
	}

	public float[][] getDataStorage() {
		return m_dataStorage;
	}


	public void setTotalMemory(float totalMemory) {
		m_totalMemory = totalMemory;
	}


	public void setHostCpus(float[][] cpus) {
		this.m_hostCpus = cpus;
	}

	public String[] getHostCpuRows() {
		return m_hostCpuRows;
	}

	public void setHostCpuRowsATP(String[] m_hostCpuRowsATP) {
		this.m_hostCpuRowsATP = m_hostCpuRowsATP;
	}

	public String[] getHostCpuRowsATP() {
		return m_hostCpuRowsATP;
	}


	public void setHostCpusATP(float[][] m_hostCpusATP) {
		this.m_hostCpusATP = m_hostCpusATP;
	}

	public float[][] getHostCpusATP() {
		return m_hostCpusATP;
	}

	public String[] getDataStorageRows() {
		return m_dataStorageRows;
	}

	public void setActiveSessionsRows(String[] sessionRows) {
		this.m_activeSessionsRows = sessionRows;
	}

	public String[] getActiveSessionsRows() {
		return m_activeSessionsRows;
	}

	public void setActiveSessions(float[][] sessions) {
		this.m_activeSessions = sessions;
	}

	public float[][] getActiveSessions() {
		return m_activeSessions;
	}

	public void setCols(String[] columns) {
		this.m_cols = columns;
	}

	public String[] getCols() {
		return m_cols;
	}


	public void setHostCpuModel(DataModel dataModel) {
		this.m_hostCpuModel = dataModel;
	}

	public void setActiveSessionsModel(DataModel dataModel) {
		this.m_activeSessionsModel = dataModel;
	}


	public void setMemoryModel(DataModel dataModel) {
		this.m_memoryModel = dataModel;
	}

	public void setDataStorageModel(DataModel dataModel) {
		this.m_dataStorageModel = dataModel;
	}

	public String[] getMemoryRows() {
		return m_memoryRows;
		
	}

	public void setMemory(float[][] memory) {
		this.m_memory = memory;
	}

	/**
	 * Runs only when both name and type are known; otherwise the cached flag stays null.
	 */
	private void setAgentConnectionAvailable() {
		if (m_targetName != null && m_targetType != null) {
			isAgentConnAvailable =
				  DBUtil.isDBTargetAccessAvailable(m_targetName, m_targetType);
		}
	}

	private boolean getAgentConnectionAvailable() {
		if (isAgentConnAvailable == null) {
			setAgentConnectionAvailable();
		}

		return isAgentConnAvailable.booleanValue();
	}


	/**
	 * When hasData is false, returns an empty model and ignores the arrays. Otherwise boxes each
	 * float into an object grid of the same shape, because LocalXMLDataSource takes Object[][],
	 * and wraps that grid with the column and row labels.
	 */
	public static DataModel createDataSource(String[] cols, String[] rows, float[][] doubleArray,
											  boolean hasData) {

		if (!hasData) {
			return new GraphDataModel();
		}

		/*complex yet not type safe way of converting float to object */
		Object[][] dataArray = new Object[doubleArray.length][];

		for (int i = 0; i < doubleArray.length; i++) {
			dataArray[i] = new Object[doubleArray[i].length];
			for (int j = 0; j < doubleArray[i].length; ++j) {
				// Autoboxing turns each float into a Float here.
				dataArray[i][j] = doubleArray[i][j];
			}
		}

		LocalXMLDataSource dataSource =
			new LocalXMLDataSource(cols, rows, dataArray);//cols/rows
		GraphDataModel dataModel = new GraphDataModel(dataSource);
		return dataModel;
	}

	/**
	 * Returns a cached non-empty version without any lookup. On a TargetException it logs and
	 * returns whatever was stored before, possibly null.
	 */
	private String initDbVersion() {
		if (m_dbVersion != null && !"".equals(m_dbVersion)) {
			return m_dbVersion;
		}

		try {
			TargetInstance t =
				TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
			m_dbVersion = t.getProperty("Version");
		}


		// if property not available don't break
		// the region.
		catch (TargetException e) {
			g_log.warning("Error " + e.getMessage() + "TargetName: " +
						  this.m_targetName + "TargetType: " + this.m_targetType, e);
		}
		return m_dbVersion;
	}

	/**
	 * Each version check loads the version on demand before comparing, so callers need no prior
	 * setup.
	 */
	public boolean getDbVersionGte12102() {
		initDbVersion();
		return getCompareVersion(m_dbVersion, "12.1.0.2");
	}

	public boolean getDbVersionGte10() {
		initDbVersion();
		return getCompareVersion(m_dbVersion, "10");
	}

	public boolean getDbVersionGte112() {
		initDbVersion();
		return getCompareVersion(m_dbVersion,"11.2");
	}
		
	/**
	 * A null version gives false. Otherwise only a comparison result of -1 gives false, and any
	 * other result from VersionUtil.compareVersion counts as at least compareVersion.
	 */
	public static boolean getCompareVersion(String dbVersion, String compareVersion ) {

		if (dbVersion == null) {
			return Boolean.FALSE;
		}

		if (VersionUtil.compareVersion(dbVersion, compareVersion) == -1) {
			return Boolean.FALSE;
		} else {
			return Boolean.TRUE;
		}
	}

	/**
	 * Reads the first entry of the HOMEPAGE_COMMON_METRIC history. Cloud targets parse the
	 * cpu_count string from the result map; other targets delegate to DbHomeCommonMetric with
	 * m_dbVersion, so the version should be loaded first, as both callers do. Every failure,
	 * including an unparsable count caught by the generic handler, returns -1.
	 */
	private int initCpuCores() {
		int cpuCores = -1;

		try {
			Vector metricHistory = null;
			MetricResult metricResult = null;
			metricHistory =
				  DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(), m_targetName,
					m_targetType, "HOMEPAGE_COMMON_METRIC");

			if (metricHistory != null && metricHistory.size() > 0) {
				metricResult = (MetricResult)metricHistory.get(0);

				if (DbHomeBean.isCloudDBTargetType(getTargetType())) {
					Map<String, String> resultMap = (Map<String, String>)metricResult.getDataObject();

					if (resultMap != null) {
						String cpuCnt = (String)resultMap.get("cpu_count");
						cpuCores = ((cpuCnt != null) ? Integer.parseInt(cpuCnt) : -1);
					}
				} else {
					cpuCores =
						  DbHomeCommonMetric.initCpuCores(metricResult, this.m_dbVersion);
				}

			}
		} catch (MetricCollectorTimeoutException tout) {
			// While polling can still retry, a timeout is logged only at info level. After
			// MAX_REFRESH_COUNT refreshes it becomes a warning.
			if (refreshCount < MAX_REFRESH_COUNT) {
				g_log.info("DbHomeResourcesRegion.initCpuCores() : Metric collection timed out for target " +
						   m_targetName + " and for Metric " + "HOMEPAGE_COMMON_METRIC" +
						   " for iteration - " + (refreshCount + 1), null);
			} else {
				g_log.warning("DbHomeResourcesRegion.initCpuCores() : Metric collection timed out for target " +
							  m_targetName + ",targetType:" + this.m_targetType + " for Metric " +
							  "HOMEPAGE_COMMON_METRIC" + tout.getMessage(), new Object[0]);
			}
		} catch (Exception e) {
			g_log.severe(e.getMessage(), e);
		}

		if (g_log.isFineEnabled()) {
			g_log.fine("DbHomeResourcesRegion.initCpuCores cpuCores=" + cpuCores +
					   "for target:" + m_targetName + ",m_type:" + this.m_targetType);
		}

		return cpuCores;
	}

	public static ResourceBundle getResourceBundle() {
		return (ResourceBundle)ProxyUtil.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg",
												   EMExecutionContext.getExecutionContext().getLocale());
	}

	/**
	 * Initializes the host cpu legend 
	 */
	public void initalizeHostLegend(){
		ResourceBundle rb = getResourceBundle();
		m_hostCpuRows[0] = rb.getString("INSTANCE");
		m_hostCpuRows[1] = rb.getString("OTHER");
		m_hostCpuRowsATP[0] = rb.getString("CPU");
		if (DbHomeBean.isCloudDBTargetType(getTargetType())){
			setCpuChartTitle(rb.getString("DB_CPU"));
		}
		else{
			setCpuChartTitle(rb.getString("CPU"));
		}
		if (DbHomeBean.isCloudDBTargetType(getTargetType())){
			setCpuTopLineLabel(rb.getString("MAX_CPU"));
		}
		else{
			setCpuTopLineLabel(rb.getString("CPU_CORES"));
		}
	}
	
	
	/**
	 * Initialize the active session chart legend
	 */
	public void initializeActivityClassLegend(){
		// The label order matches the indices that setActiveSessionData fills: 0 CPU time, 1 I/O
		// time, 2 wait time.
		ResourceBundle rb = getResourceBundle();
		m_activeSessionsRows[0] =  rb.getString("CPU");
		m_activeSessionsRows[1] =  rb.getString("USER_IO");
		m_activeSessionsRows[2] = rb.getString("WAIT");
	}
	
	/**
	 * Initialize the memory chart legend
	 */
	public void initializeMemoryLegend(){
		ResourceBundle rb = getResourceBundle();
		
		ArrayList memoryRows = new ArrayList();
        
		memoryRows.add(rb.getString("PGA"));
		if (!DbHomeBean.isCloudDBTargetType(getTargetType())){
			memoryRows.add(rb.getString("JAVA_POOL"));
		}
		memoryRows.add(rb.getString("LARGE_POOL"));
		memoryRows.add(rb.getString("BUFFER_CACHE"));
		memoryRows.add(rb.getString("SHARED_POOL"));

		if (getDbVersionGte12102()){
			if (!DbHomeBean.isCloudDBTargetType(getTargetType())){
				memoryRows.add(rb.getString("IMDB_POOL"));
			}
			// Both branches end with OTHER, so the last label always names the remainder slot.
			memoryRows.add(rb.getString("OTHER"));
		}
		else{
			memoryRows.add(rb.getString("OTHER"));
			
		}
		m_memoryRows = (String[])(memoryRows.toArray(new String[0]));
	}
	
	/**
	 * Initialize the storage chart legend.
	 */
	public void initializeStorageLegend(){
		ResourceBundle rb = getResourceBundle();
		// The first three labels are literal tablespace names and are not localized; only the
		// fourth comes from the bundle.
		m_dataStorageRows[0] = "SYSTEM";
		m_dataStorageRows[1] = "SYSAUX";
		m_dataStorageRows[2] = "UNDOTBS";
		m_dataStorageRows[3] =  rb.getString("OTHERS");
	}

	public void setIsCDB(String isCDB) {
		// Resolution uses the current target name and type, so set those before calling this.
		this.m_isCDB = DbHomepageUtil.getIsCDB(isCDB, getTargetName(), getTargetType());
	}

	public String getIsCDB() {
		return Boolean.toString(this.m_isCDB);
	}

	public boolean isNonCDB() {
		return !this.m_isCDB;
	}

	public void setOpenState(String openState) {
		this.m_isDbStateOpen = openState;
	}

	public String getOpenState() {
		// When the agent cannot be reached, the database is reported as open whatever state was
		// stored; String.valueOf(true) yields "true".
		if (getAgentConnectionAvailable()) {
			return m_isDbStateOpen;
		} else {
			return "true".valueOf(true);
		}
	}

	public boolean getIsDBOpenState() {
		if (getAgentConnectionAvailable()) {
			// parseBoolean treats any text other than "true", ignoring case, as closed.
			return Boolean.parseBoolean(m_isDbStateOpen);
		} else {
			return true;
		}
	}

	public boolean getIsRacInstance() {
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request =
			(HttpServletRequest)context.getExternalContext().getRequest();
		String parentTargetName = ClusterUtil.isRacInstanceOrHost(request.getSession().getServletContext(), request, m_targetName, m_targetType);
		// A non-empty parent target name returned by ClusterUtil is taken to mean the target
		// belongs to a cluster.
		return ((parentTargetName != null) && (parentTargetName.length() > 0));
	}

	//Rac Changes

	/**
	 * Initialization for RAC databases
	 */
	private void racResourcesInit() {
		ResourceBundle rb = getResourceBundle();
		// The version is loaded before the CPU cores because initCpuCores passes m_dbVersion to
		// the common metric.
		m_dbVersion = initDbVersion();
		m_cpuCores = initCpuCores();
		if (m_racChartType == null) {
			m_racChartType = CHART_TYPE_HOST_CPU;
		}
		setCpuChartTitle(rb.getString("CPU"));

		populateResourcesData();
	}

	/**
	 * Dispatches on tabClicked. The database tab fills this region with data for all instances.
	 * The instance tab on a RAC target fills a new per-instance region with the flag set to true.
	 * The instance tab on other targets rebuilds the single-instance charts. The containers tab
	 * initializes the lazily created containers bean.
	 */
	private void populateResourcesData(){
		if (DATABASE_TAB.equals(getTabClicked())){
			// Populate Resources Data for all the instances
            RacResourcesRegionMetric.ResourcesData racData = getRacResourcesData(getTargetName());
			RacResourcesModel.setupRacResourcesRegionDataModel(getTargetName(), this,false, racData, racRegionRefreshRequired);
		}
		else if (INSTANCE_TAB.equals(getTabClicked()) && racDb()){
			// Get Resources Data for current instance
			RacResourcesRegionMetric.ResourcesData racData =
					 getRacResourcesData(getTargetName());

			// build instance resource LOV model.
			m_resourcesByInstances =
				new DbHomeResourcesRegion(m_targetName, m_targetType, m_dbVersion);
			RacResourcesModel.setupRacResourcesRegionDataModel(getTargetName(),
															   m_resourcesByInstances,
															   true, racData, racRegionRefreshRequired);
		}
        else if (INSTANCE_TAB.equals(getTabClicked()) && !racDb()){
            // initialize resources charts
            siResourceInit();
		}
		else if (CONTAINERS_TAB.equals(getTabClicked())){
            // initialize containers bean.
            getContainersBean().initialize();
        }
	}
	
	/**
	 * Makes up to three attempts and stops at the first result. Timeouts mark the region for
	 * refresh and retry; other exceptions are logged and also retried. Returns null when every
	 * attempt failed or the result carried no data object.
	 */
	private RacResourcesRegionMetric.ResourcesData getRacResourcesData(String target){
		MetricResult metricResult = null;
		for (int i = 0; i < 3; i++) {
			try {
				metricResult =
				  DBUtil.getMetricResult((HttpServletRequest)AdfUtil.servletRequest(),
										target, "rac_database",
						"HOME_RESOURCES_METRIC");

				break;
			}  catch (MetricCollectorTimeoutException toutex) {
				//retry if possible
				racRegionRefreshRequired = true;
				g_log.info("Resources Region model non-critical exception for RAC database target "
						   + target + ": ", new Object[] { toutex });
			} catch (Exception e) {
				g_log.severe("Exception seen in RAC Resources Region model for RAC database target " +
							 target + ": ", e);
			}
		}

		RacResourcesRegionMetric.ResourcesData data = null;
		if (metricResult != null) {
			data = (RacResourcesRegionMetric.ResourcesData)metricResult.getDataObject();

			// A result did come back, so no refresh is requested even when its data object turns
			// out to be null.
			racRegionRefreshRequired = false;

			if (data == null) {
				g_log.warning("Rac Resources Model metric result with no data value." +
							  " Resources Region chart will have no data for RAC database target " +
							  target, new Object[0]);
				g_log.info("Resources Region partial refresh will not be set." +
						   " This exceptional condition will only occur when metric collector framework looses connection to target database, or other unexpected fault.",
						   new Object[0]);
			}
		} else {
			racRegionRefreshRequired = true;
		}
		return data;
	}

    
    /**
     * The order matters: arrays are allocated before any data is written, and the version is
     * loaded before CPU cores. Reads the first entry of the HOME_RESOURCES_METRIC history. A
     * missing or empty history, or a timeout, sets a 3000 ms poll so the page asks again. The
     * memory and CPU models are then rebuilt; this method never builds the storage model.
     */
    private void siResourceInit() {
        initializeRowArrays();
        initializeDataArrays();
        m_dbVersion = initDbVersion();
        m_cpuCores = initCpuCores();
        HttpServletRequest request =
                     (HttpServletRequest)AdfUtil.servletRequest();
        
            try {
                Vector metricHistory = null;
                MetricResult metricResult = null;
                metricHistory =
                      DBUtil.getMetricHistory(request, m_targetName, m_targetType,
                                              "HOME_RESOURCES_METRIC");
                
                if (metricHistory != null && metricHistory.size() > 0) {
                    metricResult = (MetricResult)metricHistory.get(0);
                    if (metricResult != null) {
                        // This is set before setupDataFromMetricResult so that method's early
                        // returns can switch it back to INTERVAL_3S when the result has no data
                        // map.
                        pollInterval = INTERVAL_NONE;
                        setupDataFromMetricResult(metricResult);
                    } else {
                        pollInterval = INTERVAL_3S;
                    }
                } else {
                    pollInterval = INTERVAL_3S;
                }
                
            } catch (MetricCollectorTimeoutException tout) {
                pollInterval = INTERVAL_3S;

            } catch (Exception e) {
                g_log.severe(e.getMessage(), e);
            }
       
        // Cloud targets chart a single combined CPU row; others chart instance and other CPU as
        // two rows.
        if (DbHomeBean.isCloudDBTargetType(getTargetType())){
            m_hostCpuModel =
                createDataSource(m_cols, m_hostCpuRowsATP, m_hostCpusATP, pollInterval == INTERVAL_NONE);
        }
        else{
            m_hostCpuModel =
                createDataSource(m_cols, m_hostCpuRows, m_hostCpus, pollInterval == INTERVAL_NONE);
        }
        
        m_activeSessionsModel =
              createDataSource(m_cols, m_activeSessionsRows, m_activeSessions, pollInterval ==
                               INTERVAL_NONE);


        m_memoryModel =
              createDataSource(m_cols, m_memoryRows, m_memory, pollInterval == INTERVAL_NONE);
        
    }
    


	/**
	 * Runs after construction and again whenever poll handlers, the tab interval getters,
	 * getTotalMemory or getRacChartType need fresh or missing data. Each call reallocates the
	 * arrays and fetches the metrics again.
	 */
	@PostConstruct
	public void doInit() {
		if (g_log.isFineEnabled()) {
			g_log.entering(this.getClass().getName(), "doInit",
						   new Object[] { "Target: " + this.getTargetName() + ", Type: " +
						   this.getTargetType() });
		}
		if (racDb()) {
			racResourcesInit();
		} else {
			siResourceInit();
		}
		
		if (g_log.isFineEnabled()) {
			g_log.exiting(this.getClass().getName(),
						  "doInit",
						  "Target: " + this.getTargetName() + ", Type: " +
						  this.getTargetType());
		}
	}

	/**
	 * Replaces all four models with empty ones, including the storage model.
	 */
	protected void setupEmptyChartDataModel(){
		m_hostCpuModel = new GraphDataModel();
		m_activeSessionsModel = new GraphDataModel();
		m_memoryModel = new GraphDataModel();
		m_dataStorageModel = new GraphDataModel();
	}
	//
	//  Getters for EL use
	//

	
	public double getHostChartMaxValue() {
		// Takes the largest of measured CPU and the core count, plus 0.1. For example, dbCpu 1.5,
		// hostCpu 0.7 and 4 cores give max(1.5, 0.7) = 1.5, then max(1.5, 4) = 4, so 4.1. An
		// unknown core count of -1 leaves the measured values in charge. A RAC target with no CPU
		// object returns 0.0.
		double maxValue = 0.0;
		if (racDb()){
			if(m_racHostCpuObject !=null){
				maxValue =
					  Math.max(m_racHostCpuObject.getTotal().floatValue(), getCpuCores()) + 0.1;
			}
		}
		else if(DbHomeBean.isCloudDBTargetType(getTargetType())){
			// For cloud targets the measured CPU is read from m_hostCpusATP, which
			// setupDataFromMetricResult fills. The 0.1 headroom keeps the top
			// line from touching the chart edge.
			float hostCpu = m_hostCpusATP[0][0];
			maxValue = Math.max(hostCpu, getCpuCores()) + 0.1;
		}
		else{
			// Instance CPU and other-process CPU are compared separately, not summed.
			float dbCpu = m_hostCpus[0][0];
			float hostCpu = m_hostCpus[0][1];
			maxValue =
				  Math.max(Math.max(dbCpu, hostCpu), getCpuCores()) + 0.1;
		}

		return maxValue;
	}

	/*
     * Util method to access the active session total value
     */
	private float getTotalActiveSessions() {

		// A RAC target with a session object uses its total. Otherwise the three classes of the
		// first row are summed, so 0.8 + 0.3 + 0.4 gives 1.5.
		if (racDb() && m_racActiveSessionObject != null) {
			return m_racActiveSessionObject.getTotal();
		}
		if (m_activeSessions != null) {
			return m_activeSessions[0][0] + m_activeSessions[0][1] +
				  m_activeSessions[0][2];
		} else {
			return 0f;
		}
	}

	public double getActiveSessMaxValue() {
		// The axis never drops below 1.1. A total of 0.2 gives 1.1, and 1.5 gives 1.6.
		return Math.max(getTotalActiveSessions(), 1) + 0.1;
	}

	private boolean racDb() {
		// Same test as isRacDatabase, but returns a primitive and is used internally.
		return m_targetType.equals("rac_database");
	}

	public DataModel getActiveSessionsModel() {
		// This and the other model getters fall back to a new empty model when none has been
		// built, so the page never receives null.
		return m_activeSessionsModel != null? m_activeSessionsModel: new GraphDataModel();
	}

	public DataModel getHostCpuModel() {
		return m_hostCpuModel != null? m_hostCpuModel: new GraphDataModel();
	}

	public void setCpuChartTitle(String cpuChartTitle) {
		this.m_cpuChartTitle = cpuChartTitle;
	}

	public String getCpuChartTitle() {
		return m_cpuChartTitle;
	}

	public void setCpuTopLineLabel(String cpuTopLineLabel) {
		this.m_cpuTopLineLabel = cpuTopLineLabel;
	}

	public String getCpuTopLineLabel() {
		return m_cpuTopLineLabel;
	}

	public DataModel getDataStorageModel() {
		return m_dataStorageModel != null? m_dataStorageModel : new GraphDataModel() ;
	}
	
	public DataModel getMemoryModel() {
		return m_memoryModel != null? m_memoryModel : new GraphDataModel() ;
	}

	public int getCpuCores() {
		return m_cpuCores;
	}
	
	public float getTotalMemory() {
		// For RAC, a missing memory object triggers a full doInit. A total that is still missing
		// or not positive is reported as -1.
		if (racDb()) {
			if (m_racMemoryObject == null) {
				doInit();
			}
			Float totalMem = -1f;
			if (m_racMemoryObject != null) {
				totalMem = m_racMemoryObject.getTotal();
			}
			return ((totalMem.floatValue() > 0) ? totalMem.floatValue() : -1);
		} else {
			return m_totalMemory;
		}
	}
	
	private float formatFloat(Float val) {
		// A missing metric key counts as 0, so sums and differences still compute.
		return (val != null ? val.floatValue() : 0);
	}
	
	/**
	 * Calculate the chart values from the passed metric result
	 * @param metricResult MetricResult object from which values are obtained
	 * 
	 */
	public void setupDataFromMetricResult(MetricResult metricResult) {

		// A null result or missing data map sets a 3000 ms poll and returns, leaving the zeroed
		// arrays untouched. Values are written in place into the rows that initializeDataArrays
		// allocated, so that method must run first.
		if (metricResult == null) {
			pollInterval = INTERVAL_3S;
			return;
		}
		
		Map<String,Float> dataList = (Map<String,Float>)metricResult.getDataObject();
		if (dataList == null) {
			pollInterval = INTERVAL_3S;
			return;
		}
		if (DbHomeBean.isCloudDBTargetType(getTargetType())) {
			float[] hostCpusATP = m_hostCpusATP[0];
			Float dbCpuData =formatFloat(dataList.get("db_cpu"));
			Float bgCpuData =formatFloat(dataList.get("bg_cpu"));
			hostCpusATP[0] = dbCpuData + bgCpuData;
		} else{
			float[] hostCpus = m_hostCpus[0];
			Float dbCpuData =formatFloat(dataList.get("db_cpu"));
			hostCpus[0] = dbCpuData;
			Float fgCpuData =formatFloat(dataList.get("fg_cpu"));
			Float bgCpuData =formatFloat(dataList.get("bg_cpu"));
			// Other CPU is foreground plus background minus database CPU. For example, db 1.2, fg
			// 1.5 and bg 0.3 give 1.8 − 1.2 = 0.6.
			hostCpus[1] = (fgCpuData + bgCpuData)- dbCpuData;
		}

		initalizeHostLegend();
		// Active sessions come from a separate metric fetch that fills the first row in place.
		float[] activeSess = m_activeSessions[0];
		setActiveSessionData(activeSess);
		
		initializeActivityClassLegend();
		
		float[] memory = m_memory[0];
		if (DbHomeBean.isCloudDBTargetType(getTargetType())){
			memory[0] = formatFloat(dataList.get("pgaSize"));	
			memory[1] = formatFloat(dataList.get("large pool"));
			memory[2] = formatFloat(dataList.get("buffer_cache"));	
			memory[3] = formatFloat(dataList.get("shared pool"));
			// For cloud targets the remainder slot sums fixed SGA, shared I/O pool and log buffer.
			// Total memory is the sum of all five slots.
			memory[4]= formatFloat(dataList.get("fixed_sga")) +
						formatFloat(dataList.get("shared_io_pool"))+
						formatFloat(dataList.get("log_buffer"));
			m_totalMemory = memory[0] + memory[1] + memory[2] + memory[3] + memory[4];
		} else {
			memory[1] = formatFloat(dataList.get("java pool"));
			memory[2] = formatFloat(dataList.get("large pool"));
			memory[3] = formatFloat(dataList.get("DEFAULT buffer cache"));
			memory[4] = formatFloat(dataList.get("shared pool"));
			memory[0] = formatFloat(dataList.get("pgaSize"));
			// This version test must agree with the one in initializeDataArrays, which sized the
			// row with 7 or 6 slots.
			if (getDbVersionGte12102()) {
				memory[5] = formatFloat(dataList.get("InMemory Pool"));
				// Other is total SGA minus the listed SGA pools; PGA is not subtracted. For
				// example, total_sga 2000 with java 50, large 100, buffer 1200, shared 400 and
				// in-memory 0 leaves 250. With pgaSize 500, total memory is 2000 + 500 = 2500.
				memory[6] =
				(formatFloat(dataList.get("total_sga")) - memory[1] -
				 memory[2] - memory[3] - memory[4] - memory[5]);
			} else {
				memory[5] =
				(formatFloat(dataList.get("total_sga")) - memory[1] -
				 memory[2] - memory[3] - memory[4]);
			}
			m_totalMemory =
			   formatFloat(dataList.get("total_sga")) + formatFloat(dataList.get("pgaSize"));
		}
		// The legend is rebuilt with the same cloud and version tests, so labels line up with the
		// slots just filled.
		initializeMemoryLegend();
	}
	
	/**
	 * Get metric value and set active sessions data.
	 * @param activeSess
	 */
	private void setActiveSessionData(float[] activeSess){
		// The two cloud types named here read CLOUD_DB_PERF_METRIC; every other type reads
		// HOME_PERFREGION_METRIC. This takes the last history entry, whereas the other reads in
		// this class take the first, and uses its first value row. On failure the error is logged
		// and the slots keep their previous values.
		try{
			Vector metricHistory = null;
			String metricName =null;
			if ("oracle_cloud_atp".equals(m_targetType) ||
				"oracle_cloud_adw".equals(m_targetType)) {
				metricName = "CLOUD_DB_PERF_METRIC";
				metricHistory =
					DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),
									m_targetName, m_targetType, metricName);
			} else {
				metricName = "HOME_PERFREGION_METRIC";
				metricHistory =
					DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),
									m_targetName, m_targetType, metricName);
			}
			if (metricHistory != null && metricHistory.size() > 0) {
				int metSize = metricHistory.size();
				MetricResult result = (MetricResult)metricHistory.get(metSize - 1);
				Vector valueRows = result.getValueRows();
				if (valueRows != null && valueRows.size() > 0) {
					ValueRow row = (ValueRow)valueRows.get(0);
					activeSess[0] = formatFloat(row.getNumValue("dbCpuTime"));
					activeSess[1] = formatFloat(row.getNumValue("ioTime"));	
					activeSess[2] = formatFloat(row.getNumValue("waitTime"));
					
				}
			}
		}
		catch (Exception e) {
			g_log.severe(e.getMessage(), e);
		}
	}
	
	public Boolean isRacDatabase() {
		return "rac_database".equals(this.m_targetType);
	}

	private boolean isServerless(){
        // Only cloud targets are checked, and a target that is not dedicated counts as serverless.
        // If the property lookup fails, the error is logged and the target is treated as not
        // serverless.
        boolean isServerless = false;
		if (DbHomepageUtil.isCloudDBTargetType(m_targetType)) {
			try {
				isServerless = !DbHomepageUtil.isDedicated(m_targetName, m_targetType);
			} catch (TargetException e) {
				g_log.warning("Error fetching target instance properties: " +
								e.getMessage() + ". TargetName: " + m_targetName +
								", TargetType: " + m_targetType, e);
			}
		}
        return isServerless;
	}
	
	/**
	 * @returns True in case of a serverless cloud database target, False otherwise
	 */
	public boolean isShowDataStorageDonut() {
      if(isServerless()){
        return true;
      }
    return false;
	}
	/**
	 * @returns False in case of a serverless cloud database target, otherwise
	 * depends on the CDB/PDB state
	 */
	public boolean isShowDataStorageChart() {
      if(isServerless()){
        return false;
      }
	
	// A target that is neither a CDB nor a PDB always shows the chart. A CDB or PDB shows it only
	// when PDB information is not hidden.
	if (!isCDB() && !"oracle_pdb".equals(m_targetType)) {
		return true;
	} else {
		return !isHidingPDBInfo();
	}
	}
	/**
	 * @returns True if PDB specific information is hidden on the homepage
	 */
	public boolean isHidingPDBInfo() {
		return DbHomeBean.getHidePDBInfo(m_targetName, m_targetType);
	}
	
	//private fields
	private static final Logger g_log = Logger.getLogger("dbhome.ui");

	

	public void setRacDatabasesTabContext(boolean isRacDatabasesTabContext) {
		this.isRacDatabasesTabContext = isRacDatabasesTabContext;
	}

	public boolean isRacDatabasesTabContext() {
		return isRacDatabasesTabContext;
	}

	public void setRacMemoryObject(RacResourcesModel memory) {
		this.m_racMemoryObject = memory;
	}

	public void setRacActiveSessionObject(RacResourcesModel racActiveSessData) {
		this.m_racActiveSessionObject = racActiveSessData;
	}

	public void setRacHostCpuObject(RacResourcesModel hostCpuObject) {
		this.m_racHostCpuObject = hostCpuObject;
	}

	public DbHomeResourcesRegion getResourcesByInstances() {
		return m_resourcesByInstances;
	}

	public String getRacChartType() {
		// For a non-RAC target doInit never sets the type, so each call reinitializes and returns
		// null.
		if (m_racChartType == null) {
			doInit();
		}
		return m_racChartType;
	}

	public void setRacChartType(String chartType) {
		this.m_racChartType = chartType;
	}

	public void refreshData(PollEvent event) {
		// Polling is marked as stopped before reloading. siResourceInit switches it back to 3000
		// ms only if data is still missing, and the counter caps the number of retries.
		pollInterval = INTERVAL_NONE;
		doInit();
		refreshCount++;
	}

	public void refreshDataStorage(PollEvent event) {
		// doInit never changes the storage interval, so once this runs getIntervalStorage returns
		// "-1".
		this.storagepollInterval = INTERVAL_NONE;
		this.doInit();
		this.storagerefreshCount++;
	}

	public String getIntervalDatabaseTab() {
		// This getter has side effects: each evaluation selects the tab, reinitializes with metric
		// fetches, counts a refresh and then reports the interval.
		setTabClicked(DATABASE_TAB);
		doInit();
		refreshCount++;
		return getRefreshInterval();
	}

	public String getIntervalInstancesTab() {
		setTabClicked(INSTANCE_TAB);
		doInit();
		refreshCount++;
		return getRefreshInterval();
	}

    public String getIntervalContainersTab() {
        setTabClicked(CONTAINERS_TAB);
        doInit();
        // The containers tab never polls. Forcing the counter to the maximum also makes
        // getRefreshInterval return "-1" from then on.
        refreshCount = MAX_REFRESH_COUNT;
        return INTERVAL_NONE;
    }

    public String getRefreshInterval() {
    // Polling is allowed only while fewer than MAX_REFRESH_COUNT refreshes have run and the last
    // load lacked data. A count of 3 with "3000" stored returns "3000"; a count of 10 returns
    // "-1".
    boolean canRefresh =
      (refreshCount < MAX_REFRESH_COUNT && !pollInterval.equals(INTERVAL_NONE)) ? true :
      false;

    if (canRefresh) {
      pollInterval = INTERVAL_3S;
      return pollInterval;
    }

    return INTERVAL_NONE;
    }

	//INTERVAL_3S pollInterval
	public String getIntervalStorage() {
		// Same rule as getRefreshInterval, using the storage counters. Since storagepollInterval
		// starts at "-1", storage polls only after setStoragePollInterval stores another value.
		boolean canRefresh =
			(storagerefreshCount < MAX_REFRESH_COUNT &&
			 !storagepollInterval.equals(INTERVAL_NONE)) ? true : false;

		if (canRefresh) {
			storagepollInterval = INTERVAL_3S;
			return storagepollInterval;
		}

		return INTERVAL_NONE;
	}
	
	public void setStoragePollInterval(String pollInterval){
		this.storagepollInterval=pollInterval;
	}

	public void setPollInterval(String pollInterval) {
		this.pollInterval = pollInterval;
	}

	public boolean isDataAvailable() {
		// True when the last load stored the INTERVAL_NONE constant, meaning chart data was found.
		return (pollInterval == INTERVAL_NONE);
	}

	public boolean isRacDataAvailable(){
		return !racRefreshRequired;
	}

	public void setRacRefreshRequired(boolean refReq){
		this.racRefreshRequired=refReq;
	}

    public boolean isCDB() {
        return m_isCDB;
    }

	public boolean getScreenReaderMode(){
		return AccessibilityUtil.getScreenReaderEnabled();
	}
	
	public void setTabClicked(String s)
	{
		this.tabClicked= s;
	}
	
	public String getTabClicked(){		 
		return this.tabClicked;
	}
	

	public void tabDisclosed(DisclosureEvent disclosureEvent) {
		// Only expansion events count. The component id becomes tabClicked, so it must equal one
		// of the tab constants for anything to load. Version and CPU cores are not reloaded here.
		if (disclosureEvent.isExpanded()){			
			String id = disclosureEvent.getComponent().getId();
			setTabClicked(id);
			populateResourcesData();
		}
	}
	
	private DbHomeResourcesContainers m_containersBean = null;
	public DbHomeResourcesContainers getContainersBean() {
		// Created on first request with the target name and type current at that moment, then
		// reused on later calls.
		if (m_containersBean==null ) {
			m_containersBean = new DbHomeResourcesContainers(m_targetName, m_targetType);
		}
		return m_containersBean;
	}
	
	
}
