/*
 * Builds the text and numbers shown in a database home page's summary tiles from two sources:
 * metric data collected from the monitored target, and a stored procedure in the repository.
 * initialize runs after construction and works out the target, its parent for an oracle_pdb target
 * and the type flags. It then fills the target tiles, the repository tiles and the incident
 * counts, in an order where later steps read fields that earlier steps set. While target metrics
 * are missing, fields hold not-available text and isTargetFetchingData stays true, so refreshData
 * re-fetches at the intervals getInterval hands out until data arrives or the count cap is hit.
 * Storage details are looked up lazily through a session cache or an association query, and
 * private helpers turn raw values into localized strings.
 */
package oracle.sysman.db.homepage.model;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCount;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbHomeCommonMetric;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * This class is used to generate page and tile level data from metrics and the
 * repository to display in the database home page UI. When no metric data has
 * been collected, the fields fall back to a "not available" value.
 */
public class DbHomepagePageTileBean extends EMObject {

	private String  m_targetName;
	private String  m_targetType;
	/**
	 * Parent target name and type; filled only by setParent and only when the parent lookup
	 * returns a result, and read by the oracle_pdb metric calls, the ASM lookup and
	 * getIsRacPDB/getIsSIPDB.
	 */
	private String  m_parentTargetName;
	private String  m_parentTargetType;
	private String  m_upTime;
	private String  m_version;
	/**
	 * m_load is never computed in the code shown here; it only passes through
	 * setTargetDefaultData, so it holds either a set value or the not-available text.
	 */
	private String  m_load;
	private String  m_loadNoAAC;
	private String  m_sessions;
	private String  m_lastBackup;
	private String  m_lastBackupStatus;
	private String  m_averageComplianceScore;
	private String  m_addmFindings;
	/**
	 * Job counts reported by the target's own metric, kept apart from the m_em_job_* counts that
	 * come from the repository; getRunningJobs and getFailedJobs add the two pairs together.
	 */
	private int m_target_job_running=0;
	private int m_target_job_failed=0;

	private int     m_em_job_running=0;
	private int     m_em_job_failed=0;
	private String  m_totUsedSpace;
	/**
	 * Stays null until an incident count query succeeds; initializeIncidentCounts runs its query
	 * only while this is null, so a failed query is retried on the next initialize.
	 */
	private IncidentCount m_incidentCount=null;
	private int     m_fatal=0;
	private int     m_warn=0;
	private int     m_critical=0;
	private int     m_escalated=0;
	/**
	 * -1 means not computed or not available; getCpuCores treats -1 as a cue to try again.
	 */
	private int m_cpuCores = -1;

	   // This is to stop refreshData keep polling
	private final static int MAX_REFRESH_COUNT = 5;
	/**
	 * Counts calls to getInterval, not actual refreshes; once it reaches MAX_REFRESH_COUNT,
	 * getInterval stops polling and setTargetDefaultData stops filling defaults.
	 */
	private int refreshCount=0;

	// Need to monitor data fetching from target
	private boolean isTargetFetchingData = true;
	/**
	 * Both start true so that the first render treats data as still loading; each is set false
	 * once its metric returns rows or its fetch fails outright.
	 */
	private boolean isTargetFetchingTile5Data = true;

	private static final String FAILED = "FAILED";
	private static final String COMPLETED = "COMPLETED";

	private Boolean m_screenReader = null;
	private Timestamp m_collectedTimestamp = null;

	private boolean m_isCDB = false;
	private boolean m_isRacInstance = false;
	/**
	 * Only ever set to true inside the repository parsing, when a recognised role arrives; a later
	 * row with an unknown role does not reset it.
	 */
	private Boolean m_isDataGuardConfigured = false;
	private String m_dataGuardRole = null;
	/**
	 * Deployment status and chunk count stay -1, and the error info stays null, unless the
	 * repository procedure returns matching keys.
	 */
	private int     m_deploymentStatus = -1;
	private String  m_deploymentErrorInfo = null;
	private int     m_chunkCount = -1;
	
	private static final String BCKUP_TIMESTAMP = "BCKUP_TIMESTAMP";
	private static final String BCKUPSTATUS = "BCKUPSTATUS";
	private static final String AVG_COMPLIANCE_SCORE = "AVG_COMPLIANCE_SCORE";
	private static final String USED_SPACE_IN_GB = "USED_SPACE_IN_GB";
	private static final String LAST_COLLECTED_TIMESTAMP = "LAST_COLLECTED_TIMESTAMP";
	private static final String RUNNING_JOBS_COUNT = "RUNNING_JOBS_COUNT";
	private static final String FAILED_JOBS_COUNT = "FAILED_JOBS_COUNT";
	private static final String DATA_GUARD_STATUS = "DATA_GUARD_STATUS";
	private static final String DEPLOYMENT_STATUS = "DEPLOYMENT_STATUS";
	private static final String DEPLOYMENT_ERROR_INFO = "DEPLOYMENT_ERROR_INFO";
	private static final String CHUNK_COUNT = "CHUNK_COUNT";
	  
	/**
	 * Positions inside each repository STRUCT's attributes: the key name first, then a string, a
	 * number and a timestamp slot; each key fills only the slot its value type needs.
	 */
	private static final int KEY_NAME_IDX = 0;
	private static final int STRING_VAL_IDX = 1;
	private static final int NUMBER_VAL_IDX = 2;
	private static final int TIMESTAMP_VAL_IDX = 3;
	/**
	 * Four binds: target name, target type, a 1/0 CDB flag and an out array of type T_OBJ_TABLE,
	 * whose elements are read one by one in populateTileDataFromRepos.
	 */
	private static final String CALL_DBHOME_TILE_SUMMARY_DATA_PROCEDURE = "begin emd_rac.get_dbhome_data_from_repos(?,?,?,?); end;";
	
	/**
	 * Finds a target of type osm_instance or osm_cluster linked to the database by a stores_on
	 * association, together with the database's DBName property in upper case; initAsmDetails
	 * binds the name and type by position.
	 */
	public static final String STORES_ON_QUERY = 
		    "select t2.target_name,t2.target_type,upper(p.property_value) \n" +
		    "from mgmt_targets t1, gc_assoc_instances a, mgmt_targets t2,mgmt$target_properties p \n" +
		    "where t1.target_name = :name \n" +
		    "and t1.target_type= :type \n" +
		    "and a.source_me_guid = t1.target_guid \n" +
		    "and t1.target_guid = p.target_guid \n" +
		    "and p.property_name = 'DBName'" +
		    "and a.dest_me_guid = t2.target_guid \n" +
		    "and a.assoc_type = 'stores_on' \n" +
		    "and t2.target_type in ('osm_instance','osm_cluster')";
	
	private boolean storesOnAsm ;
	/**
	 * Marks that the ASM lookup has run, whether it came from the session cache or from the query,
	 * so that isShowStorageDetails does not repeat it when no ASM target exists.
	 */
	private boolean storesOnInitialized = false;
	private String asmName;
	private String sid;
	private String asmType;
	private List<StorageDetailsBean> storageDetails;
	
	public void setSid(String sid ) {
		this.sid = sid;
	}
	
	/**
	 * Getter for the sid field, which is set either from the DBName column of STORES_ON_QUERY or
	 * from the map after StorageDetailsService returns.
	 */
	public String getSid1() {
		return sid;
	}
	
	public void setAsmName(String asmName) {
		this.asmName = asmName;
	}
	
	public String getAsmName() {
		return asmName;
	}
	
	public void setAsmType(String asmType) {
		this.asmType = asmType;
	}
	
	public String getAsmType() {
		return asmType;
	}
	
	public void setStoresOnAsm(boolean storesOnAsm) {
		this.storesOnAsm = storesOnAsm;
	}
	
	public boolean isStoresOnAsm() {
		return storesOnAsm;
	}
	
	public void setStorageDetails(List<StorageDetailsBean> storageDetails) {
		this.storageDetails = storageDetails;
	}
	
	public List<StorageDetailsBean> getStorageDetails() {
		return this.storageDetails;
	}
	
	public DbHomepagePageTileBean() 
	{
	}

	public void setTargetName(String targetName)
	{
		m_targetName = targetName;
	}

	@Override
	public String getTargetName()
	{
		return(m_targetName);
	}

	public void setTargetType(String targetType)
	{
		m_targetType = targetType;
	}

	@Override
	public String getTargetType()
	{
		return(m_targetType);
	}

	/**
	 * Alias for setTargetName; setType, getType and getTarget below are aliases of the same kind,
	 * so both property names map to the same two fields.
	 */
	public void setTarget(String targetName)
	{
		m_targetName = targetName;
	}

	public String getTarget()
	{
		return(m_targetName);
	}

	public void setType(String targetType)
	{
		m_targetType = targetType;
	}

	public String getType()
	{
		return(m_targetType);
	}

	public void setUpTime(String upTime) 
	{
		m_upTime= upTime;
	}

	public String getUpTime()
	{
		return(m_upTime);
	}

	public void setVersion(String version)
	{
		m_version = version;
	}

	public String getVersion()
	{
		return(m_version);
	}

	public void setLoad(String load) 
	{
		m_load = load;
	}

	public String getLoad()
	{
		return(m_load);
	}

	public void setLoadNoAAC(String loadNoAAC) 
	{
		m_loadNoAAC = loadNoAAC;
	}

	public String getLoadNoAAC()
	{
		return(m_loadNoAAC);
	}

	public void setSessions(String sessions) 
	{
		m_sessions = sessions;
	}

	public String getSessions()
	{
		return(m_sessions);
	}

	public void setLastBackup(String lastBackup) 
	{
		m_lastBackup = lastBackup;
	}

	public String getLastBackup()
	{
		return(m_lastBackup);
	}

	public void setLastBackupStatus(String lastBackupStatus) 
	{
		m_lastBackupStatus = lastBackupStatus;
	}

	public String getLastBackupStatus()
	{
		return(m_lastBackupStatus);
	}



	public void setAddmFindings(String addmFindings)
	{
		m_addmFindings = addmFindings;
	}

	public String getAddmFindings()
	{
		return(m_addmFindings);
	}


	public void setTarget_job_running(int target_job_running)
	{
		m_target_job_running= target_job_running;
	}

	public int getTarget_job_running()
	{
		return(m_target_job_running);
	}

	public void setTarget_job_failed(int target_job_failed)
	{
		m_target_job_failed = target_job_failed;
	}

	public int getTarget_job_failed()
	{
		return(m_target_job_failed);
	}


	public void setEm_job_running(int em_job_running)
	{
		m_em_job_running= em_job_running;
	}

	public int getEm_job_running()
	{
		return(m_em_job_running);
	}

	public void setEm_job_failed(int em_job_failed)
	{
		m_em_job_failed = em_job_failed;
	}

	public int getEm_job_failed()
	{
		return(m_em_job_failed);
	}

	/**
	 * Sum of the failure counts from the repository and from the target, e.g. 2 from the
	 * repository plus 1 from the target gives 3.
	 */
	public int getFailedJobs()
	{
		return m_em_job_failed + m_target_job_failed;
	}

	public int getRunningJobs()
	{
		return m_em_job_running + m_target_job_running;
	}

	public void setTotUsedSpace(String totUsedSpace)
	{
		m_totUsedSpace= totUsedSpace;
	}

	public String getTotUsedSpace()
	{
		return(m_totUsedSpace);
	}

	public void setAverageComplianceScore(String averageComplianceScore)
	{
		m_averageComplianceScore= averageComplianceScore;
	}

	public String getAverageComplianceScore()
	{
		return(m_averageComplianceScore);
	}


	/**
	 * @return boolean, True if database version greater than or equal to 10
	 */
	public boolean getDbVersionGte10()
	{
		return getCompareVersion(m_version, "10");
	}
	
	/**
	 * @return boolean, True if database version greater than or equal to 11
	 */
	public boolean getDbVersionGte11()
	{
		return getCompareVersion(m_version, "11");
	}
	/**
	 * @return boolean, True if database version greater than or equal to 12.2
	 */
	public boolean getDbVersionGte122(){
		return getCompareVersion(m_version, "12.2");
	}
	
	public void setCollectedTimestamp(Timestamp collectedTimestamp)
	{
		this.m_collectedTimestamp = collectedTimestamp;
	}
	
	/**
	 * Formats the repository's collection time with a fixed yyyy/MM/dd HH:mm:ss pattern in the
	 * current locale and prefixes it with the LAST_COLLECTED label; with no timestamp the label is
	 * followed by the not-available text.
	 */
	public String getCollectedTimestamp() 
	{
		String str_timestamp = "";
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", getLocale());
		if (m_collectedTimestamp != null)
		{
			str_timestamp = df.format(m_collectedTimestamp);
		}

		ResourceBundle rb = getResourceBundle(getLocale());
		if (str_timestamp == null || str_timestamp.trim().equals(""))
		{
			return new StringBuffer(rb.getString("LAST_COLLECTED"))
			.append(": ")
			.append(getNotAvailableString(rb))
			.toString();
		}
		else
		{
			return new StringBuffer(rb.getString("LAST_COLLECTED"))
			.append(": ")
			.append(str_timestamp)
			.toString();
		}
	}

	/**
	 * Builds a link to the backup management page set to search jobs for this target;
	 * URLUtil.getURL combines the path with the four parameters.
	 */
	public String getBackUpReportUrl() 
	{
		String url =  "/console/database/rec/bkpMgmt";   	 	

		HashMap<String, String> props = new HashMap<String, String>(4);
		props.put("objType", "jobs");
		props.put("event", "startSearchJob");
		props.put("target", m_targetName);
		props.put("type", m_targetType);
		return URLUtil.getURL(url, props);
	}

	public boolean getIsRacInstance()
	{
		return m_isRacInstance;
	}

	/**
	 * Looks up the parent only once: after a successful lookup m_parentTargetName is non-null, so
	 * later calls, including those from reset, skip it.
	 */
	private void setParent() 
	{
		if (m_parentTargetName == null)
		{
			ConsolidatedDB cdb = DbHomepageUtil.getParent(m_targetName, m_targetType);
			if (cdb != null)
			{
				m_parentTargetName = cdb.getTargetName();
				m_parentTargetType = cdb.getTargetType();
			}    	 	
		}    	 	
	}

	/**
	 * Runs the full initialize again; fields that cache their result, such as the parent target
	 * and a successful incident count, are not cleared first and keep their earlier values.
	 */
	public void reset()
	{
		initialize();
	}


	@PostConstruct
	public void initialize() 
	{
		if (g_log.isFineEnabled())
		{
			g_log.entering(this.getClass().getName(), "doInit", new Object[] {"Target: "+ getTargetName() + ", Type: " + getTargetType()});
		}

		// When no target was injected, the name and type come from the current page context.
		if (this.m_targetName == null || this.m_targetType == null)
		{
			EMContext emContext = EMContext.getCurrentEMContext();
			ContextObject pageContext = emContext.getPageContext();
			m_targetType = pageContext.getType();
			m_targetName = pageContext.getName();
		}

		// The CDB check is skipped for oracle_pdb targets, so m_isCDB keeps its previous value,
		// false on first use.
		if (!"oracle_pdb".equals(m_targetType))
		{
			m_isCDB = DbHomepageUtil.getIsCDB(null, m_targetName, m_targetType);
		}

		HttpServletRequest request = getRequest();
		// A non-empty return value marks this target as a RAC instance; null or an empty string
		// means it is not.
		String parentTargetName = ClusterUtil.isRacInstanceOrHost(request.getSession().getServletContext(), request, m_targetName, m_targetType);
		this.m_isRacInstance = (parentTargetName != null && parentTargetName.length() > 0);

		// Order matters: the oracle_pdb metric call needs the parent set here, and job parsing and
		// initCpuCores both read m_version, which initializeTargetData fills.
		setParent();
		initializeTargetData();
		populateTileDataFromRepos();

		initializeIncidentCounts();
		// CPU cores are fetched eagerly only in screen reader mode; otherwise getCpuCores loads
		// them on first access.
		if(isScreenReaderMode())
		{
			m_cpuCores = initCpuCores();
		}
        if (g_log.isFineEnabled())
		{
			g_log.exiting(this.getClass().getName(), "doInit", "Target: "+ getTargetName() + ", Type: " + getTargetType());
		}    	
	}

	public void initializeTargetData()
	{
		populateTileDataFromTarget();    	
	}

	/**
	 * Must run after initializeTargetData has set m_version, because job counts are read only when
	 * the version compares as 10 or higher.
	 */
	public void initializeTargetTile5Data()
	{
		populateTileJobDataFromTarget() ;
	}

	private HttpServletRequest getRequest()
	{
		return ((HttpServletRequest) FacesContext.getCurrentInstance(). getExternalContext().getRequest()) ;	
	}

	private void populateTileDataFromTarget()
	{
	   	Locale locale = getLocale();
	   	ResourceBundle rb = getResourceBundle(locale);

	   	// A failure while fetching the metric leaves metricResult null and falls back to the
	   	// default data; the outer try catches anything thrown later while parsing, such as a bad
	   	// cast.
	   	Vector metricHistory 		= null;

	   	MetricResult 					metricResult 		= null;
	   	HttpServletRequest			request				= (HttpServletRequest) AdfUtil.servletRequest();
	   	String							targetName			= m_targetName;
	   	String							targetType			= m_targetType;
	   	ArrayList 					result				= null;
	   	double 							AAS = 0;

	   	try
	   	{
	   	try 
		{
			// oracle_pdb targets read a metric scoped through the parent container, which
			// setParent must already have resolved; all other types use the target's own home page
			// metric.
			if (getIsPDB())
			{


				if (g_log.isFineEnabled())
				{
					g_log.fine("DbHomepagePageTileBean -- Data From Metric  -- PDB_HOME_SUMMARY_TILE_METRIC called ");
				}

				metricHistory = DBUtil.getMetricHistory(request,
						targetName,
						targetType,
						m_parentTargetName,
						m_parentTargetType,
						"PDB_HOME_SUMMARY_TILE_METRIC",
						null);
			}
			else 
			{

				if (g_log.isFineEnabled())
				{
					g_log.fine("DbHomepagePageTileBean -- Data From Metric  -- HOMEPAGE_DATA_FROM_TARGET_METRIC called ");
				}

				metricHistory = DBUtil.getMetricHistory(request,
						targetName,
						targetType,
						"HOMEPAGE_DATA_FROM_TARGET_METRIC");
			}

			// Only the first sample in the history is used; a null history throws here and ends up
			// in the generic catch below.
			metricResult = (MetricResult) metricHistory.get(0);
		} 
	   	catch (MetricCollectorTimeoutException tout)
		{    		
			if (g_log.isFineEnabled())
			{
				g_log.exiting(this.getClass().getName(), "populateTileDataFromTarget", "Target: "+ getTargetName() + ", Type: " + getTargetType());
			}    	
		}
	   	catch (Exception ex)
		{
			g_log.severe(this.getClass().getName(), new Object[] {"populateTileDataFromTarget", "Target: "+ getTargetName() + ", Type: " + getTargetType()});
		}

	   	// No sample yet: polling continues, and setTargetDefaultData fills any empty fields with
	   	// the not-available text.
	   	if (metricResult == null)
		{
			isTargetFetchingData = true;
			setTargetDefaultData();    	  
			return;
		}

	   	result = (ArrayList) metricResult.getDataObject();

	   	if (g_log.isFineEnabled())
		{
			if(result==null)
			{
				g_log.fine("DbHomepagePageTileBean -- Result Null --  continue polling while fetching data");
			}
			else
			{
				g_log.fine("DbHomepagePageTileBean -- Result Size --  " + result.size());
			}
		}

	   	// Row layout used below: index 0 is uptime in hours (Integer), index 1 is the version
	   	// string, and index 3 is the session count (Integer); load comes from a separate metric
	   	// through getActiveSessionData, and a missing version falls back to the target's Version
	   	// property.
	   	if(result== null || result.size()==0)
		{
			isTargetFetchingData = true;
			setTargetDefaultData();    	  	
		}
	   	else 
		{

	   		// - UP TIME
	   		m_upTime = formatUptime((Integer) result.get(0), rb);

	   		if (g_log.isFineEnabled())
	   			g_log.fine("DbHomepagePageTileBean -- Data From Metric  -- m_upTime  " + m_upTime);
	   		//- DB VERSION
	   		m_version = formatVersion ( (String) result.get(1), rb);

	   		if (g_log.isFineEnabled())
	   			g_log.fine("DbHomepagePageTileBean -- Data From Metric  -- m_version  " + m_version);


	   		// - AVERAGE ACTIVE SESSION
	   		AAS = getActiveSessionData();


	   		// LOAD WITHOUT AAC
	   		m_loadNoAAC = formatLoadNoAAC(AAS, rb);

	   		if (g_log.isFineEnabled())
	   			g_log.fine("DbHomepagePageTileBean -- Data From Metric  -- m_loadNoAAC  " + m_loadNoAAC);		


	   		// - SESSIONS
	   		m_sessions =  formatSessions( (Integer)  result.get(3), rb);	   	

	   		if (g_log.isFineEnabled())
	   			g_log.fine("DbHomepagePageTileBean -- Data From Metric  -- m_sessions  " + m_sessions);		


	   		// formatVersion returns "not available" text rather than null, so that text also
	   		// triggers this fallback to the target property.
	   		if(m_version==null || m_version.equals(getNotAvailableString(rb)))
	   			m_version = formatVersion(getDBVersion(), rb);	

	   		// Data arrived, so getInterval returns -1 on its next call and polling ends.
	   		isTargetFetchingData = false;		    	  	
	   	}
	   	}
	   	catch (Exception ex)
	   	{
	   		// Parsing failed, so polling is stopped instead of retrying the same bad data; because
	   		// the flag is already false, setTargetDefaultData leaves the fields unchanged.
	   		isTargetFetchingData = false;
	   		setTargetDefaultData();
	   		g_log.severe(String.format("Exception in DbHomepagePageTileBean:populateTileDataFromTarget for Target: %s of Type: %s", m_targetName, m_targetType), ex);
	   	}
	}

	/**
	 * Adds up CPU, I/O and wait time across all value rows of the most recent sample, the last
	 * entry in the history, and returns 0 when there is no data or on any error.
	 */
	private double getActiveSessionData() 
	{
		double AAS =0.0d;
		double cpuVal = 0;
		
		try
		{
			// Get CPU Time, IO and Wait Events for last sample
			Vector metricHistory = null;
			String metricName = null;		

			// The two cloud target types use CLOUD_DB_PERF_METRIC, and every other type uses
			// HOME_PERFREGION_METRIC; the columns read below are the same for both.
			if (("oracle_cloud_atp").equals(m_targetType) || ("oracle_cloud_adw").equals(m_targetType)) 
			{
				metricName = "CLOUD_DB_PERF_METRIC";
				metricHistory = DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest() , m_targetName, m_targetType, metricName);
			}
			else
			{
				metricName = "HOME_PERFREGION_METRIC";
				metricHistory = DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest() , m_targetName, m_targetType, metricName);
			}

			if (metricHistory != null && metricHistory.size() > 0)
			{
				int metSize = metricHistory.size();
				MetricResult result = (MetricResult) metricHistory.get(metSize - 1);				
				Vector valueRows = result.getValueRows();

				if (valueRows != null && valueRows.size() > 0)
				{

					int valSZ = valueRows.size();
					for (int x= 0; x < valSZ; x++)
					{
						ValueRow row = (ValueRow) valueRows.get(x);
						cpuVal = 0;
						// rac_database rows name their CPU column CPUTime and also add
						// racDbClusterTime, e.g. a row with CPUTime 1.5, cluster 0.2, ioTime 0.3
						// and waitTime 0.5 adds 2.5.
						if ("rac_database".equals(m_targetType))
						{
							cpuVal = row.getNumValue("CPUTime");
							AAS += (double)row.getNumValue("racDbClusterTime");

						} else
						{
							cpuVal = row.getNumValue("dbCpuTime");
						}

						// For other target we take ioTime value and db cpu time value

						AAS += cpuVal;
						AAS += (double)row.getNumValue("ioTime");
						AAS += (double)row.getNumValue("waitTime");
					}
				}
			}
		} catch (Exception e)
		{
			g_log.severe(String.format("Exception in DbHomepagePageTileBean:getActiveSessionData for Target: %s of Type: %s", m_targetName, m_targetType), e);
		}

		return AAS;
	}

	/**
	 * Same fetch and fallback pattern as populateTileDataFromTarget, but for the jobs metric;
	 * without data it only keeps the tile's polling flag true and does not fill defaults.
	 */
	private void populateTileJobDataFromTarget()
	{

	   	Vector metricHistory 		= null;

	   	MetricResult 					metricResult 		= null;
	   	HttpServletRequest			request				= (HttpServletRequest) AdfUtil.servletRequest();

	   	ArrayList 					result				= null;

	   	try
	   	{
	   	try 
		{



			if (g_log.isFineEnabled())
			{
				g_log.fine("DbHomepagePageTileBean -- Data From Metric -- HOMEPAGE_JOBS_DATA_FROM_TARGET_METRIC called");
			}

			metricHistory = DBUtil.getMetricHistory(request,
					m_targetName,
					m_targetType,
					"HOMEPAGE_JOBS_DATA_FROM_TARGET_METRIC");


			metricResult = (MetricResult) metricHistory.get(0);
		} 
		catch (MetricCollectorTimeoutException tout)
		{    		
			g_log.fine("DbHomepagePageTileBean -- Data From Metric -- HOMEPAGE_JOBS_DATA_FROM_TARGET_METRIC MetricCollectorTimeoutException");
			if (g_log.isFineEnabled())
			{
				g_log.exiting(this.getClass().getName(), "populateTileJobDataFromTarget", "Target: "+ m_targetName + ", Type: " + m_targetType);
			}

		}
		catch (Exception ex)
		{
			g_log.fine("DbHomepagePageTileBean -- Data From Metric -- HOMEPAGE_JOBS_DATA_FROM_TARGET_METRIC Exception");
			g_log.severe(this.getClass().getName(), new Object[] {"populateTileJobDataFromTarget", "Target: "+ m_targetName + ", Type: " + m_targetType});
		}

		if (metricResult == null)
		{
			isTargetFetchingTile5Data = true;
			return;
		}

		result = (ArrayList) metricResult.getDataObject();

		if (g_log.isFineEnabled())
		{
			if(result==null)
			{
				g_log.fine("DbHomepagePageTileBean Jobs -- Result Null -- continue polling while fetching data");
			}
			else
			{
				g_log.fine("DbHomepagePageTileBean Jobs -- Result Size -- " + result.size());
			}
		}

		if(result== null || result.size()==0)
		{
			isTargetFetchingTile5Data = true;
			return;
		}


		// Below version 10, or when the version is unknown, the counts are not read and
		// isTargetFetchingTile5Data keeps its current value.
		boolean isVersion10 = getCompareVersion(m_version, "10");

		// Index 5 of the row holds running jobs and index 6 holds failed jobs; a null entry leaves
		// the earlier count in place.
		if (isVersion10)
		{ 
			//- target_job_running
			if(result.get(5)!=null)
				m_target_job_running= ((Integer) result.get(5)).intValue();  	

			if (g_log.isFineEnabled())
				g_log.fine("DbHomepagePageTileBean -- Data From Metric -- m_target_job_running " + m_target_job_running);	  	


			//- target_job_failed
			if(result.get(6)!=null)
				m_target_job_failed= ((Integer) result.get(6)).intValue();	  	  	   

			if (g_log.isFineEnabled())
				g_log.fine("DbHomepagePageTileBean -- Data From Metric -- m_target_job_failed " + m_target_job_failed);		  	  	

			isTargetFetchingTile5Data = false;		    	  	
		}
	   	}
	   	catch (Exception ex)
	   	{
	   		isTargetFetchingTile5Data = false;
	   		g_log.severe(String.format("Exception in DbHomepagePageTileBean:populateTileJobDataFromTarget for Target: %s of Type: %s", m_targetName, m_targetType), ex);
	   	}
	}

	public boolean getIsTargetFetchingData()
	{
		return isTargetFetchingData;
	}

	public boolean getIsTargetFetchingTile5Data()
	{
		return isTargetFetchingTile5Data;
	}
	
	/**
	 * Calls the repository procedure once and sends each returned key/value STRUCT to
	 * getValuesFromReposProcedure, which updates the tile field matching that key.
	 */
	private void populateTileDataFromRepos()
	{
		String targetName = getTargetName();
		String targetType = getTargetType();
		getLocale();

		boolean isCDB = false;
		try
		{
			// A PDBException is treated as not a CDB, so the procedure receives 0.
			isCDB = TargetUtils.isConsolidatedDB(targetName, targetType);
		}
		catch (PDBException cdbe) 
		{
			//Ignore exception - if CDB good, else false.
		} 

		int valCDB = 0;

		if (isCDB)
		{
			valCDB =1;
		}		
		
		OracleCallableStatement stmt = null;
		EMConnection conn =null;
		try {

			conn = (EMConnection)EMSecurityContext.getConnection();

			// With no connection the procedure is skipped and every repository field keeps its
			// earlier value.
			if (conn != null)
			{
				stmt = (OracleCallableStatement)conn.prepareCall(CALL_DBHOME_TILE_SUMMARY_DATA_PROCEDURE);

				stmt.setString(1,targetName);
				stmt.setString(2,targetType);
				stmt.setInt(3, valCDB);
				stmt.registerOutParameter(4, OracleTypes.ARRAY, "T_OBJ_TABLE");


				if (g_log.isFineEnabled())
				{
					g_log.fine("DbHomepagePageTileBean -- target Name and Type --"+ targetName +"  "+ targetType + "--is CDB or not (1 -- 0 )-- " +valCDB);
				}   

				stmt.execute();

				ARRAY newArray = stmt.getARRAY(4);

				// Elements are handled in the order returned; if one element throws, the catch
				// below skips the remaining elements, and the fields already set keep their new
				// values.
				Datum[] elements = newArray.getOracleArray();
				for (int i = 0; i < elements.length; i++) {
					STRUCT struct = (STRUCT)elements[i];
					Object[] element = struct.getAttributes();
					getValuesFromReposProcedure(element);
				}

	        if (g_log.isFineEnabled()) {
	          g_log.fine("DbHomepagePageTileBean backup status/timestamp: " + m_lastBackupStatus + "/"
	              + m_lastBackup);
	          g_log.fine("DbHomepagePageTileBean average compliance score: "
	              + m_averageComplianceScore);
	          g_log.fine("DbHomepagePageTileBean used space/last collected: " + m_totUsedSpace + "/"
	              + m_collectedTimestamp);
	          g_log.fine("DbHomepagePageTileBean running jobs/failed jobs: " + m_em_job_running + "/"
	              + m_em_job_failed);
	          g_log.fine("DbHomepagePageTileBean dg role/configured? " + m_dataGuardRole + "/"
	              + m_isDataGuardConfigured);
	          g_log.fine("DbHomepagePageTileBean deploymentStatus/deploymentErrorInfo/chunkCount: " +
	          	m_deploymentStatus + "/" + m_deploymentErrorInfo + "/" + m_chunkCount);
	        }

		}

		} catch (Exception ex) {
			g_log.severe(String.format("Exception in DbHomepagePageTileBean:populateTileDataFromRepos for Target: %s of Type: %s", m_targetName,m_targetType), ex);
			return;
		} finally {
			// Runs on success, on failure and on the early return, so the connection and statement
			// are always passed to JDBCUtil.close.
			JDBCUtil.close(conn, stmt);
		}
	}

	/**
	 * Checks the session for a cached map with targetname and targettype entries under a key built
	 * from the target's name and type plus _OsmInstanceOrCluster, and falls back to the database
	 * query when that map is absent or empty.
	 */
	private void isStoringOnAsm() 
	{
		HttpSession session = getRequest().getSession() ;
		String cacheKey = m_targetName + m_targetType + "_OsmInstanceOrCluster";
		Map<String, String> asmDetails = (HashMap<String, String>) session
				.getAttribute(cacheKey);
		if (asmDetails != null && !asmDetails.isEmpty()) {
			setAsmName(asmDetails.get("targetname"));
			setAsmType(asmDetails.get("targettype"));
			storesOnInitialized  = true;
		}
		else {
			//Query database
			initAsmDetails();
		}
	}
	
	/**
	 * A valid asmName means storage details can be shown; the lookup is attempted at most once per
	 * successful initialization, and it is attempted again if the earlier attempt failed with an
	 * exception.
	 */
	public boolean isShowStorageDetails() {
		boolean isAsmNameValid = ClusterUtil.isValidStringValue(asmName);
		//Check if we have already initialized 
		if(!isAsmNameValid && !storesOnInitialized) {
			isStoringOnAsm();
			isAsmNameValid = ClusterUtil.isValidStringValue(asmName);
		}
		return isAsmNameValid;
	}
	
	/**
	 * Passes the target, ASM details, CDB flag and any known sid to StorageDetailsService in one
	 * map; sid is then read back from that same map, so a sid placed there by the service replaces
	 * the field.
	 */
	public void initAsmStorageDetails() {
		Map<String, String> details = new HashMap<String, String>();
		details.put("target", m_targetName);
		details.put("type", m_targetType);
		details.put("asmName", asmName);
		details.put("asmType", asmType);
		details.put("isCDB", String.valueOf(m_isCDB));
		if(sid != null) {
			details.put("sid", sid);
		}
		storageDetails = StorageDetailsService.getStorageDetails(details);
		setSid(details.get("sid"));
	}

	/**
	 * Sets the ASM name, ASM type and sid from the first matching association row; if no row
	 * matches, the fields stay as they were but the lookup still counts as done.
	 */
	private void initAsmDetails() {
		EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			conn = (EMConnection) EMSecurityContext.getConnection();
			String query = STORES_ON_QUERY;
			stmt = conn.prepareStatement(query);
			String dbTn = m_targetName;
			String dbTt = m_targetType;

			// if PDB, set target name and type to the underlying CDB
			if ("oracle_pdb".equals(dbTt)) {
				// An oracle_pdb target has no stores_on association of its own here, so the query
				// runs against the parent container's name and type.
				dbTt = m_parentTargetType;
				dbTn = m_parentTargetName;
			}

			/**
			 * Set target name, target type Execute the query above
			 */
			stmt.setString(1, dbTn);
			stmt.setString(2, dbTt);
			rs = stmt.executeQuery();

			/**
			 * If naming target found , then store its name, type and sid
			 */
			if (rs.next()) {

				// Column order follows STORES_ON_QUERY: associated target name, its type, then the
				// upper-cased DBName property, which is stored as sid.
				setAsmName(rs.getString(1));
				setAsmType(rs.getString(2));
				setSid(rs.getString(3));
			}
			
			// Not reached when the query throws, so the lookup is tried again on the next
			// isShowStorageDetails call.
			storesOnInitialized = true;
		} catch (Exception ex) {
			g_log.severe(String.format("Exception in DbHomepagePageTileBean:initAsmDetails for Target: %s of Type: %s", m_targetName,m_targetType), ex);
			return;
		} finally {
				JDBCUtil.close(stmt, rs);
				JDBCUtil.close(conn, stmt);
		}

	}	
	
	/**
	 * Sends one repository row to a field according to its key name; keys that match none of the
	 * known constants are ignored, and number slots are read as BigDecimal and cut to int.
	 */
	public void getValuesFromReposProcedure(Object[] element)
	{
		ResourceBundle rb = getResourceBundle(getLocale());
		String value = (String)element[KEY_NAME_IDX];
		
		 if (BCKUP_TIMESTAMP.equals(value)) {
			 Timestamp bckupTS = null;
			 bckupTS = (Timestamp)element[TIMESTAMP_VAL_IDX];
			 m_lastBackup = formatLastBackup(bckupTS,getLocale());
		 } else if (BCKUPSTATUS.equals(value)) {
			 m_lastBackupStatus = formatLastBackupStatus((String)element[STRING_VAL_IDX], rb);
		 } else if (AVG_COMPLIANCE_SCORE.equals(value)) {
			 m_averageComplianceScore = formatAverageComplianceScore((String)element[STRING_VAL_IDX], rb);
		 } else if (USED_SPACE_IN_GB.equals(value)) {
			 m_totUsedSpace = formatTotalUsedSpace((String)element[STRING_VAL_IDX], rb);
		 }  else if (LAST_COLLECTED_TIMESTAMP.equals(value)){
			 m_collectedTimestamp = (Timestamp)element[TIMESTAMP_VAL_IDX];
		 } else if (RUNNING_JOBS_COUNT.equals(value)) {
		   m_em_job_running = ((BigDecimal)element[NUMBER_VAL_IDX]).intValue(); 
		 } else if (FAILED_JOBS_COUNT.equals(value)){
		   m_em_job_failed = ((BigDecimal)element[NUMBER_VAL_IDX]).intValue(); 
		 } else if (DATA_GUARD_STATUS.equals(value)) {
		   m_dataGuardRole = getRoleDisplayStr((String)element[STRING_VAL_IDX]);
		   // getRoleDisplayStr returns an empty string for null or unrecognised roles, so only the
		   // five known roles mark the configuration as present.
		   if (m_dataGuardRole.length() > 0)
		     m_isDataGuardConfigured = true;
		 } else if (DEPLOYMENT_STATUS.equals(value)) {
		   m_deploymentStatus = ((BigDecimal)element[NUMBER_VAL_IDX]).intValue(); 
		 } else if (DEPLOYMENT_ERROR_INFO.equals(value)) {
		   m_deploymentErrorInfo = (String)element[STRING_VAL_IDX];
		 } else if (CHUNK_COUNT.equals(value)) {
		   m_chunkCount = ((BigDecimal)element[NUMBER_VAL_IDX]).intValue(); 
		 }

	}

	  public void setIsDataGuardConfigured(Boolean isDataGuardConfigured)
	  {
	    m_isDataGuardConfigured = isDataGuardConfigured;
	  }

	  public Boolean getIsDataGuardConfigured()
	  {
	    return m_isDataGuardConfigured;
	  }

	  public void setDataGuardRole(String dataGuardRole)
	  {
	    m_dataGuardRole = dataGuardRole;
	  }

	  public String getDataGuardRole()
	  {
	    return m_dataGuardRole;
	  }
	  
	  /**
	   * Link to the page that creates the configuration for this target, with the target's name
	   * and type as parameters.
	   */
	  public String getConfigureDataGuardUrl()
	  {
	    String url =  "/console/database/dataguard/create";

	    HashMap<String, String> props = new HashMap<String, String>(2);
	    props.put("target", m_targetName);
	    props.put("type", m_targetType);
	    return URLUtil.getURL(url, props);
	  }

	  /**
	   * Matches the role case-insensitively against five fixed role names and returns the
	   * localized label from the HAPageMsg bundle, e.g. "physical standby" maps to
	   * PHYSICAL_STANDBY; anything else gives an empty string.
	   */
	  private String getRoleDisplayStr(String role)
	  {
	    String value = "";

	    if (role != null)
	    {
	      ResourceBundle rb = ResourceBundle.getBundle(HAPageMsg.class.getName(),
	    		  EMExecutionContext.getExecutionContext().getLocale());

	      if (role.equalsIgnoreCase("PRIMARY"))
	        value = rb.getString("PRIMARY");
	      else if (role.equalsIgnoreCase("LOGICAL STANDBY"))
	        value = rb.getString("LOGICAL_STANDBY");
	      else if (role.equalsIgnoreCase("SNAPSHOT STANDBY"))
	        value = rb.getString("SNAPSHOT_STANDBY");
	      else if (role.equalsIgnoreCase("PHYSICAL STANDBY"))
	        value = rb.getString("PHYSICAL_STANDBY");
	      else if (role.equalsIgnoreCase("FAR SYNC"))
	        value = rb.getString("FAR_SYNC");
	    }
	    return value;
	  }


	// helper methods to format data
	private String formatUptime(Integer hrsInt, ResourceBundle rb)
	{
		// Splits whole hours into days and leftover hours, e.g. 50 hours gives 2 days and 2 hours,
		// shown as "2 <DAYS>, 2 <HOURS>" with both words taken from the bundle.
		if (hrsInt != null)
		{
			int hrs = hrsInt.intValue();
			int days = hrs / 24;
			int hours = hrs % 24;

			return new StringBuffer(Integer.toString(days))
			.append(" ")
			.append(rb.getString("DAYS"))
			.append(", ")
			.append(Integer.toString(hours))
			.append(" ")
			.append(rb.getString("HOURS"))
			.toString();
		}
		else
		{
			return getNotAvailableString(rb);
		}
	}

	private String formatVersion(String version, ResourceBundle rb)
	{
		if (version == null || version.isEmpty())
		{
			return getNotAvailableString(rb);
		}

		return version;
	}


	/**
	 * Callers pass the primitive sum from getActiveSessionData, which autoboxes to a non-null
	 * value, so in practice this returns the number formatted with two decimals.
	 */
	private String formatLoadNoAAC(Double load, ResourceBundle rb)
	{
		if (load != null) {

			return new StringBuffer(formatDouble(load)).toString();

		}
		else {
			return getNotAvailableString(rb);
		}
	}

	private String formatSessions(Integer session, ResourceBundle rb)
	{
		if (session != null)
		{
			return session.toString();
		}
		else
		{
			return getNotAvailableString(rb);
		}
	}

	/**
	 * Unlike the other helpers, a null count here yields "0" instead of the not-available text.
	 */
	private String formatADDM(Integer addm)
	{
		if (addm != null)
		{
			return addm.toString();
		}
		else
		{
			return "0";
		}
	}

	private String formatLastBackup(Timestamp timestamp, Locale locale)
	{
		// MEDIUM date and time styles in the given locale; a null timestamp means the repository
		// reported no backup.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		String timestampS;
		if (timestamp == null)
		{
			ResourceBundle rb = getResourceBundle(locale);
			timestampS = getNotAvailableString(rb);
		}
		else
		{
			timestampS = df.format(timestamp);
		}
		return timestampS;
	}

	private String formatLastBackupStatus(String val, ResourceBundle rb)
	{
		if (val == null || val.isEmpty())
		{
			return getNotAvailableString(rb);
		}

		return val;
	}

	private String formatAverageComplianceScore(String val, ResourceBundle rb)
	{
	
		if(val!=null && !val.isEmpty())
		{			
			// Parses as a double and cuts toward zero, e.g. "87.9" becomes 87; text that is not a
			// number throws NumberFormatException, which stops the parsing loop in
			// populateTileDataFromRepos.
			int score = new Double(val).intValue();
			
			return String.valueOf(score);
		}else{
			return getNotAvailableString(rb);
		}
	}

	private String formatTotalUsedSpace(String val, ResourceBundle rb)
	{
	
		if(val!=null)
		{			

			// Only null falls back to the not-available text; an empty string reaches new
			// BigDecimal and throws, e.g. "1234.567" formats as "1,234.57" in an English locale.
			BigDecimal dec = new BigDecimal(val);
			
			return new StringBuffer(formatDecimal(dec)).toString();
		}else{
			return getNotAvailableString(rb);
		}
	}

	/**
	 * Every not-available value in this bean comes from the NOT_APPLICABLE_SHORT key; formatString
	 * falls back to a literal "N/A" when the key is absent.
	 */
	private String getNotAvailableString(ResourceBundle rb)
	{
		return rb.getString("NOT_APPLICABLE_SHORT");
	}

	/**
	 * 
	 * @return boolean, True if database version greater than or equal to the version passed
	 */
	private boolean getCompareVersion(String dbVersion, String compareVersion)
	{
		// Null gives false, and so does a comparison result of -1 or an exception from
		// VersionUtil; any other result, including equal versions, gives true.
		if (dbVersion == null){
			return Boolean.FALSE;
		}
			try {
				if (VersionUtil.compareVersion(dbVersion, compareVersion) == -1)
				{
					//Will be -1,if it less than compareVersion
					return Boolean.FALSE;
				}
			} catch (Exception e) {
				g_log.info("DbHomepagePageTileBean:Could not compare database versions for target:"+m_targetName+" of type:"+m_targetType+" ", new Object[] {e});
				return Boolean.FALSE;
			}

		return Boolean.TRUE;
	}

	// This method is to populate the fields with default "N/A" while metric data
	// has not been collected.

	private void setTargetDefaultData()
	{
		ResourceBundle rb = getResourceBundle(getLocale());

		// Defaults are filled only while polling is still running; fields that already hold text,
		// such as values from an earlier successful fetch, are kept.
		if(isTargetFetchingData && refreshCount < MAX_REFRESH_COUNT)
		{	 
			m_upTime=  formatString(rb,m_upTime);	
			m_version=  formatString(rb,m_version);	
			m_load = formatString(rb,m_load);
			m_loadNoAAC=  formatString(rb,m_loadNoAAC);	
			m_sessions=  formatString(rb,m_sessions);
		}      	   
	}




	private String formatString(ResourceBundle rb, String data)
	{	  
		String val = data;
		// Only null or the empty string is replaced; whitespace-only text is kept as it is.
		if(data==null || "".equals(data))
		{
			if(rb.containsKey("NOT_APPLICABLE_SHORT"))
				val =   rb.getString("NOT_APPLICABLE_SHORT");
			else
				val = "N/A";   	 
		}

		return val;
	}

	private String formatDouble(Double num)
	{
		// Fixed pattern with grouping and exactly two decimals, using the locale's separators,
		// e.g. 0.5 becomes "0.50" and 1234.5 becomes "1,234.50" in an English locale.
		NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
		((DecimalFormat)nf).applyPattern("###,##0.00");

		return nf.format(num.doubleValue());
	}

	private String formatDecimal(BigDecimal num)
	{
		NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
		((DecimalFormat)nf).applyPattern("###,##0.00");

		return nf.format(num.doubleValue());
	}

	/**
	 * Falls back to the target's Version property; a TargetException is only logged at fine level
	 * and gives an empty string, which formatVersion turns into the not-available text.
	 */
	private String getDBVersion()
	{
		String version="";
		try {
			TargetInstance t = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
			version =  t.getProperty("Version");
		} catch (TargetException e) {
			
			if (g_log.isFineEnabled()) {
				g_log.fine(String
						.format("DbHomepagePageTileBean: Error while getting database version from TargetManager for Target:%s of Type:%s ",
								m_targetName, m_targetType));
			}
		}

		return version;
	}

	/**
	 * Poll handler: re-fetches only the main target metric; repository data and incident counts
	 * are not refreshed here.
	 */
	public void refreshData(PollEvent event) 
	{ 

		initializeTargetData();
	}

	public int getInterval()
	{
		int pollInterval = -1;      
		// Increments on every call, so the value also counts how many intervals the page has asked
		// for.
		refreshCount++;
		// Example: call 1 gives refreshCount 1 and 500 ms, calls 2 to 4 give 2000 ms, and call 5
		// makes refreshCount 5, which fails the cap and returns -1; -1 is also returned as soon as
		// data has arrived.
		if(isTargetFetchingData && refreshCount < MAX_REFRESH_COUNT)
		{
			// First poll runs @ 500 Millis, later ones every 2 seconds.
			if(refreshCount < 2)
				pollInterval = 500;
			else
				pollInterval = 2000;
		}

		// -1 tells the page to stop polling.
		return pollInterval;
	}

	public boolean getIsPDB() 
	{
		return ("oracle_pdb".equals(m_targetType));
	}


	/**
	 * Computed on first use and cached in m_screenReader for the life of the bean.
	 */
	public boolean isScreenReaderMode() 
	{
		if (m_screenReader == null)
		{
			m_screenReader = AccessibilityUtil.isInAccessibleMode( (HttpServletRequest)AdfUtil.servletRequest());
		}
		return m_screenReader;
	}

	/**
	 * True only for the two statuses that have an icon and a label, compared case-insensitively;
	 * any other status, including the not-available text, shows neither.
	 */
	public boolean getIsLastBackupStatusAvailable()
	{
		if (COMPLETED.equalsIgnoreCase(m_lastBackupStatus) || FAILED.equalsIgnoreCase(m_lastBackupStatus))
		{
			return true;
		}

		return false;
	}

	public String getLastBackupStatusIcon() 
	{
		if (COMPLETED.equalsIgnoreCase(m_lastBackupStatus))
		{
			return "/images/checkmark.png";
		}
		else if (FAILED.equalsIgnoreCase(m_lastBackupStatus))
		{
			return "/images/fatal_error_10x10.png";
		}
		return "";
	} 

	public String getLastBackupStatusShortDesc ()
	{
		if (COMPLETED.equalsIgnoreCase(m_lastBackupStatus))
		{
			return getResourceBundle(getLocale()).getString(COMPLETED);
		}
		else if (FAILED.equalsIgnoreCase(m_lastBackupStatus))
		{
			return getResourceBundle(getLocale()).getString(FAILED);
		}

		return "";
	}    

	public Boolean getIsRacDb() 
	{
		return "rac_database".equals(m_targetType);
	}

	/**
	 * Compares case-insensitively, while getIsRacDb compares case-sensitively.
	 */
	public boolean getIsSIDb() 
	{
		return ("oracle_database".equalsIgnoreCase(m_targetType) 
				|| "oracle_cloud_atp".equalsIgnoreCase(m_targetType)
				|| "oracle_cloud_adw".equalsIgnoreCase(m_targetType));
	}        

	/**
	 * Relies on m_parentTargetType from setParent; both this and getIsSIPDB return false if no
	 * parent was found.
	 */
	public boolean getIsRacPDB(){

		return ("oracle_pdb".equalsIgnoreCase(m_targetType) 
				&& "rac_database".equalsIgnoreCase(m_parentTargetType));

	}

	public boolean getIsSIPDB(){

		return ("oracle_pdb".equalsIgnoreCase(m_targetType) 
				&& "oracle_database".equalsIgnoreCase(m_parentTargetType));

	} 

	public ResourceBundle getResourceBundle(Locale locale) 
	{
		String rbID = "oracle.sysman.db.homepage.ui.DbHomepageUiMsg";    	
		return ResourceBundle.getBundle(rbID, locale);
	}

	private void initializeIncidentCounts() {
		if (m_incidentCount == null) {

			Target target = new Target();
			target.setName(m_targetName);
			target.setType(m_targetType);
			String targetAssociations ;
			
			// rac_database targets collect related incidents through cluster and storage
			// associations, and other types through dependency, hosting and monitoring
			// associations.
			if(getIsRacDb())
			{
				targetAssociations  = "runs_on_cluster,cluster_contains,stores_on" ;
			}
			else
			{
				targetAssociations  = "depends_on,hosted_by,monitored_by,app_composite_contains" ;
			}
		
			try {
				m_incidentCount = EventAccessManager.getIncidentCountsWithRelatedTargets(target,31,targetAssociations,null);
				// If the call throws, all four counts keep their earlier values, 0 on first use.
				m_fatal = m_incidentCount.getFatalCount();
				m_critical = m_incidentCount.getCriticalCount();
				m_warn = m_incidentCount.getWarningCount();
				m_escalated = m_incidentCount.getEscalatedCount();
			} catch (Exception e) {
				g_log.severe("Failed to get incident counts for Target: " + m_targetName+ ", Type: " + m_targetType, e);
			}
		}
	}
	
	public int getCriticalCount() {
		return m_critical;
	}

	public int getWarningCount() {
		return m_warn;
	}

	public int getFatalCount() {
		return m_fatal;
	}

	public int getEscalatedCount() {
		return m_escalated;
	}
	
	/**
	 * Loads lazily and tries again on every call while the result is -1, so a target with no data
	 * triggers a metric fetch on each access.
	 */
	public int getCpuCores() {		
		if (m_cpuCores == -1) {
			m_cpuCores = initCpuCores();
		}
		return m_cpuCores;
	}

	private int initCpuCores() {
		Vector metricHistory 		= null;
	   	MetricResult 					metricResult 		= null;
		try {
			if (getIsPDB())
			{
				metricHistory = DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),
						m_targetName,
						m_targetType,
						m_parentTargetName,
						m_parentTargetType,
						"PDB_GENERAL_REGION_METRIC",
						null);

			}
			else
			{
				metricHistory = DBUtil.getMetricHistory(
						(HttpServletRequest)AdfUtil.servletRequest(),
						m_targetName,
						m_targetType,
						"HOMEPAGE_COMMON_METRIC");
			}
			
			// Returns -1 for an empty history, a null first sample, or a version that is missing
			// or is the not-available text, because DbHomeCommonMetric.initCpuCores needs a real
			// version.
			if (metricHistory == null || metricHistory.size() <= 0) {
				return -1;
			}
			
			metricResult = (MetricResult) metricHistory.get(0);
			String notAvailable = formatString(getResourceBundle(getLocale()),null);
			if (metricResult == null || m_version == null || m_version.equals(notAvailable)) {
				return -1;
			}
			
			return DbHomeCommonMetric.initCpuCores(metricResult,m_version);
		} catch (MetricCollectorTimeoutException tout)
		{    		
			if (g_log.isFineEnabled())
			{
				g_log.fine(String.format("DbHomepagePageTileBean:initCpuCores: MetricCollectorTimeoutException for Target: %s of Type: %s",m_targetName,m_targetType ));
			}    	
		}
		catch (Exception ex)
		{
			g_log.warning(String.format("Exception in DbHomepagePageTileBean:initCpuCores for Target: %s of Type: %s",m_targetName,m_targetType ), ex);
		}
		return -1;
	}
	
	public int getSqlCountForLastHour() {
		// no metric available, a dummy implementation
		return 1;
	}

	/**
	 * Shared by all instances under the dbhome.ui category; several methods log at fine level only
	 * after checking isFineEnabled, to avoid building strings that would not be written.
	 */
	private static final Logger		g_log		= Logger.getLogger("dbhome.ui");

  /**
   * Set from the repository's DEPLOYMENT_STATUS key; -1 when the procedure returned no such row.
   */
  public int getDeploymentStatus()
  {
    return m_deploymentStatus;
  }

  public String getDeploymentErrorInfo()
  {
    return m_deploymentErrorInfo;
  }

  public int getChunkCount()
  {
    return m_chunkCount;
  }
}
