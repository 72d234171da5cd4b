/*
 * Backs the pages that list, show, create, edit, remove, start, stop, enable, disable and relocate
 * cluster database services, keeping page state in bean fields between requests. populateMainPage
 * and populateDetailPage fill the shared status fields (m_allServInfo, m_selServInfo, m_dbConfig
 * and the node/instance maps) from srvctl helpers, a database-state helper and repository queries,
 * then hand them to the data-source objects the pages render. Form setters store the user's
 * choices, isOpAllowed and getNotAllowedMsg check them against the cached status, and doOperation
 * turns them into RacSrvctlUtil calls followed by ServicesUtil writes over a direct database
 * connection. Successful changes start background threads that ask the management agents to
 * recollect service metrics. Most getters assume the matching populate method has already run.
 */
package oracle.sysman.emo.rac.services;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.DatabaseNServerPools;
import oracle.sysman.db.rac.util.DatabaseType;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacSrvctlUtil;
import oracle.sysman.db.rac.util.RacSrvctlUtilParams;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.SrvctlDatabaseInfo;
import oracle.sysman.db.rac.util.SrvctlServiceInfo;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.rac.RacCommonFlowBean;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.has.util.HASUtil;

/**
 * Reads inherited state such as m_opType, m_isOp, m_emdUrl, m_clusterEMDURL, m_oracleHome,
 * m_dbName, m_dbVersion and m_locale, which the operation and page-text methods branch on.
 */
public class RacServices extends RacCommonFlowBean
{
	/**
	 * Appended after each quoted value in getQuotedCommaSeparatedValues; the trailing one is cut
	 * off there.
	 */
	private static final String 	COMMA = ",";
	private static final String  EMPTY = "";

	/**
	 * Target type used both for the repository Data Guard lookup and for the agent recollection of
	 * the service_performance metric.
	 */
	private static final String 	RAC_TARGET_TYPE = "rac_database";

	private static final int	PROPERTY_VALUE = 1;
	private static final int    DB_NAME = 1;
	private static final int 	TARGET_TYPE = 2;
		
	/**
	 * Service performance data is gathered only for database versions strictly above this one, or
	 * when the version is unknown; see isServicePerfMetricApplicable.
	 */
	private static final String UNSUPPORTED_SVC_PERF_METRIC_DBVERSION="10.1.0.5.0";
        /**
         * getIsEditionApplicable offers editions only at or above this database version.
         */
        private static final String EDITION_SUPPORT_DB_VERSION = "11.2.0.2.0"; 
        /**
         * Below this database version the goal, DTP, AQ HA and load-balancing flags are read and
         * written through ServicesUtil; at or above it they are read from the srvctl status in
         * m_allServInfo and sent to srvctl by doOperation.
         */
        private static final String END_DBMS_API_SUPPORT_VERSION = "11.2.0.2.0";
	
	private static final String PQ_POOL_CAT_TYPE = "leaf";

	/**
	 * Repository connection supplied by the caller through setRepDBConnection; the populate
	 * methods borrow it without closing it, and closeRepDBConnection releases it.
	 */
	private EMConnection			m_repDBConnection = null;

	/**
	 * True when an operation acts on the whole service and false when it acts on one instance; it
	 * picks the message templates, the status object consulted and the instance list sent to
	 * srvctl.
	 */
	private boolean				m_isServiceOp = false;
	
	private String 				m_resultStr = "";
	
	// retrieved srvctl version string
	private String				m_srvctlVers = null;

	// data objects
	private RacServicesDataSource		m_servicesDS;
	/**
	 * Detail page data source, rebuilt on every populateDetailPage; getSelServiceInfo,
	 * getSelInstName and getSelDBInfo all read through it.
	 */
	private RacServiceDetailDataSource 	m_servDetailDS;
	private RacRelocateTargetDataSource 	m_relocateDS;
	private RacInstConfigDataSource		m_instConfigDS;

	private String					m_selectedAction = null;
	
	/**
	 * Row picked in the services table as displayed; setSelectedServiceIndex translates it to a
	 * position in m_allServInfo with getOffsetIndex.
	 */
	private int 					m_selectedServiceIndex = 0;
	/**
	 * Instance row picked on the detail page, read by getSelInstName and getSelInstList.
	 */
	private int	 				    m_selectedInstIndex = 0;
	private int					    m_selectedRelocateTargetIndex = 0;

	// Objects to hold information from the results
	private SrvctlServiceInfo 			m_allServInfo = null;
	/**
	 * Status of just the selected service, refreshed by populateDetailPage; the instance-level
	 * checks read the copy held by m_servDetailDS.
	 */
	private SrvctlServiceInfo 			m_selServInfo = null;	
	/**
	 * Server pool status from configServerGroup, supplying pool categories, pool lists and active
	 * servers for policy-managed databases; null until something loads it.
	 */
	private SrvctlServiceInfo		m_srvgrpServInfo = null;

	/**
	 * Database state from DBStateUtil; populateMainPage fetches it only while null, while
	 * populateDetailPage fetches it again each time.
	 */
	private DBStateResult				m_dbConfig = null;

	// information related to creating a new service or editing
	// an existing one
	private String				m_newServiceName = "";
	/**
	 * Null means no policy was chosen on this page; getTafPolicy then falls back to the selected
	 * service's policy unless a service is being added.
	 */
	private String				m_tafPolicy = null;
	/**
	 * Restored to true by resetNewServiceInfo; false during an add makes setServiceProperties ask
	 * ServicesUtil to create the service in the database.
	 */
	private boolean				m_startServiceAfterAdd = true;

	// database properties to be set on a service
	private ArrayList			m_jobClassList = new ArrayList();
	private ArrayList			m_consumerGroupList = new ArrayList();
	/**
	 * Pool names offered on the add and edit pages; configServerGroup replaces it,
	 * resetNewServiceInfo sets it to null, and populateAddServicePage refills it from cached pool
	 * status for policy-managed databases.
	 */
	private Vector<String> 		m_serverGroupList = new Vector<String>();
	private String				m_selJobClass = null;
	private String				m_selConsumerGroup = null;
	private String 				m_selServerGroup = null;

	// database properties for PQ pools
	private boolean					m_pqHelperEnabled = false;
	private String					m_pqHelpName = null;
	private String 					m_selPqPool = null;
	private String					m_pdbName = null;
	/**
	 * When true, the services table and getOffsetIndex only consider services whose PDB equals
	 * m_pdbName, and doOperation passes that PDB to srvctl for databases from 12.1 on.
	 */
	private boolean					m_pdbContext = false;
	
	// other database properties
	private boolean 			m_metricsPostingEnabled = false;
	/**
	 * Goal sent while metrics posting is on; doOperation sends "NONE" instead when posting is off.
	 */
	private String 				m_metricsPostingGoal = "SERVICE_TIME";
	private boolean	 			m_aqHAEnabled = false;
	private boolean 			m_dtpEnabled = false;
	/**
	 * Connection load-balancing goal; getServiceProperties only accepts LONG or SHORT from the
	 * database flags and otherwise keeps this value.
	 */
	private String 				m_clbGoal = "LONG";
	/**
	 * Cardinality text, "SINGLETON" or "UNIFORM" on the add page or whatever srvctl reports on
	 * edit; RACONENODE databases always start with SINGLETON.
	 */
	private String				m_singleOrUniform;
	
	/**
	 * Thresholds stay as text; getServiceProperties stores "" when the database has none, so the
	 * form shows an empty field.
	 */
	private String 				m_elapsedTimeThreshWarn = null;
	private String 				m_elapsedTimeThreshCrit = null;
	private String 				m_cpuTimeThreshWarn = null;
	private String 				m_cpuTimeThreshCrit = null;

	// remove operation properties
	private boolean	 			m_doDisconnect = true;

	private boolean			    m_configDone = false;

	/**
	 * Assumed true until getServiceProperties or setServiceProperties checks the connected
	 * database against 10.2.
	 */
	private boolean 			m_is10gR2 = true;
	
	/**
	 * Instance name to a map of listener details (LSNR_HOST_VIP_NAME, LSNR_PORT), read by
	 * TNSStringGenerator and the TNS operations; must be set before getServicesTNSDataSource.
	 */
	private HashMap 			m_intsLsnrInfo;
	
	private boolean				m_doUpdateTNSFile = true;
	/**
	 * Instance-to-node and node-to-instance-list maps, filled once by populateNodeInstanceMapping
	 * and shared by reference with the data sources and service status objects.
	 */
	private HashMap<String,String>		m_instanceToNodeMapping = null;
	private HashMap<String, ArrayList>	m_nodeToInstanceMapping = null;
	
	//URL's

     public static final String EDIT_SERVER_POOL_PATH = "/console/has/serverGroups";
     /**
      * Path of the services page, used by getCurrentPageReturnUrl so pages opened from here can
      * come back.
      */
     public static final String RAC_SERVICE_PATH = "/console/rac/racServices";
	
	/**
	 * Database and server pool details set through setDbNPoolInfo; it decides admin- versus
	 * policy-managed and builds pool URLs, so nearly every method needs it set first.
	 */
	private DatabaseNServerPools dbNPoolInfo;
        /**
         * Failover settings typed on the add page; for every other operation the getters read the
         * values from the selected service's status instead.
         */
        private String failOverType;
        private String failOverMethod;
        private long failOverDelay;
        private int failOverRetries;
        /**
         * Roles the service should run in; getRoles joins them for srvctl and setupRoles fills
         * them from a role string.
         */
        private boolean isPrimary;
        private boolean isPhysicalStandby;
        private boolean isLogicalStandby;
        private boolean isSnapshotStandby;
        private DatabaseType databaseType;
        /**
         * Usable edition names read from the target database by queryEditionsFromTarget.
         */
        private ArrayList<String> editionsList = new ArrayList<String>();
        /**
         * Edition chosen for the service: "" on the add page, the srvctl value on edit and detail
         * pages, null after resetNewServiceInfo.
         */
        private String edition;
        
	public String getResult()
	{
		return m_resultStr;
	}
	
	/**
	 * Re-applies the table's current sort before handing out the data source. The first column
	 * whose sort status is neither 0 nor 1 is used, status 2 meaning ascending; without one,
	 * column 0 ascending is used. For example statuses [1,3,0] select column 1 descending. Sorting
	 * is skipped until populateMainPage has attached service status.
	 */
	public RacServicesDataSource getServicesDataSource()
	{
		
		int sortedIndex = -1 ;
		boolean ascending =  true;
		
		for (int i = 0 ; i < m_servicesDS.getColumnCount(); i ++)
		{
			if(m_servicesDS.getColumnSortingStatus(i) != 1 && m_servicesDS.getColumnSortingStatus(i) != 0){
				sortedIndex = i;
				ascending = (m_servicesDS.getColumnSortingStatus(i) == 2);
				break;
			}
		}

		if(sortedIndex == -1){
			sortedIndex = 0;
		}

		if(m_servicesDS.getServiceInfo() != null ){
			m_servicesDS.sort(sortedIndex,ascending);
		}
		
		return m_servicesDS;
	}
	
	public void setServicesDataSource(RacServicesDataSource ds)
	{
		m_servicesDS = ds;
	}

	public RacServiceDetailDataSource getServiceDetailDataSource()
	{
		return m_servDetailDS;
	}
	
	public void setServiceDetailDataSource(RacServiceDetailDataSource ds)
	{
		m_servDetailDS = ds;
	}
	
	public RacRelocateTargetDataSource getRelocateTargetDataSource()
	{
		return m_relocateDS;
	}
	
	public void setRelocateTargetDataSource(RacRelocateTargetDataSource ds)
	{
		m_relocateDS = ds;
	}
	
	public RacInstConfigDataSource getInstConfigDataSource()
	{
		return m_instConfigDS;
	}
	
	public void setInstConfigDataSource(RacInstConfigDataSource ds)
	{
		m_instConfigDS = ds;
	}

	/**
	 * Reads status through the services data source, so it reflects what populateMainPage or
	 * updateStatus last attached there.
	 */
	public SrvctlServiceInfo getAllServiceInfo()
	{
		return m_servicesDS.getServiceInfo();
	}

	public String getSelectedAction() {
		return m_selectedAction;
	}

	public void setSelectedAction(String m_selectedAction) {
		this.m_selectedAction = m_selectedAction;
	}
	
	public SrvctlServiceInfo getSelServiceInfo()
	{
		return m_servDetailDS.getServiceInfo();

	}

	/**
	 * Replaces the status held by the detail data source; updateStatus uses this to show an
	 * operation's effect without a new srvctl query.
	 */
	public void setSelServiceInfo(SrvctlServiceInfo servInfo)
	{
		m_servDetailDS.setServiceInfo(servInfo);
	}

	public SrvctlDatabaseInfo getSelDBInfo()
	{
		return m_servDetailDS.getDBInfo();
	}

	public void setSelDBInfo(SrvctlDatabaseInfo dbInfo)
	{
		m_servDetailDS.setDBInfo(dbInfo);
	}

	private String 					m_selServiceName;
	private String					m_selPqServiceName;
	private String					m_selRelocateTargetName;

	public String getSelServiceName()
	{
		return m_selServiceName;
	}

	public void setSelServiceName(String service)
	{
		m_selServiceName = service;
	}
	
	public String getNewServiceName()
	{
		return m_newServiceName;
	}
	
	public void setNewServiceName(String newServ)
	{
		this.m_newServiceName = newServ;
	}
	
	/**
	 * During an add the name being typed is the service name; every other operation works on the
	 * selected service. setServiceName writes to whichever field this getter reads.
	 */
	@Override
	public String getServiceName(){
		String serviceName; 
		if(m_opType == INPROCESS_ADD) {
			serviceName = getNewServiceName();
		}else {
			serviceName = getSelServiceName();
		}
		
		return serviceName;
		
	}
	
	public void setServiceName(String servName){
	
	if(m_opType == INPROCESS_ADD) {
		m_newServiceName = servName;
	}else {
		m_selServiceName = servName;
	}
		
	}
	
	/**
	 * Gives the pool of the selected service for policy-managed databases; null for admin-managed
	 * databases or before populateMainPage has loaded m_allServInfo.
	 */
	public String getServerGroupName(){
		String serverGroupName = null;
		
		if(m_allServInfo != null && !isAdminManagedDb()){
			
			if(m_allServInfo != null){
				serverGroupName = m_allServInfo.getServerGroupName(getSelServiceName());
			}
		}
		return serverGroupName; 
	}
	
	public String getTafPolicy()
	{
		// when creating a new service, the current TAF policy
		// is in m_tafPolicy.
		// But when modifying or starting an existing service,
		// the taf policy is in m_allServInfo - make sure to get the
		// policy for the selected service
		if (m_tafPolicy == null && m_opType != INPROCESS_ADD && m_opType != INPROCESS_TNS_ADD)
			return getSelServiceTafPolicy();
		else
			return m_tafPolicy;
	}
	
	public void setTafPolicy(String taf)
	{
		m_tafPolicy = taf;
	}
	
	public String getSelJobClass()
	{
		return m_selJobClass;
	}
	
	public void setSelJobClass(String jClass)
	{
		m_selJobClass = jClass;
	}
	
	public String getSelConsumerGroup()
	{
		return m_selConsumerGroup;
	}
	
	public void setSelConsumerGroup(String grp)
	{
		m_selConsumerGroup = grp;
	}
	
	public void setSelServerGroup(String selSg)
	{
		this.m_selServerGroup = selSg;
	}

	public String getSelServerGroup()
	{
		return this.m_selServerGroup;
	}
	
	public SrvctlServiceInfo getSrvgrpServInfo()
	{
		return this.m_srvgrpServInfo;
	}
	
	public HashMap getInstanceToNodenameMapping()
	{
		return this.m_instanceToNodeMapping;
	}
	
	/*
	 * Set the Server Group Information for services page. This 
	 * interface is needed when the any operation is initiated on services,of a
	 * server pool (e.g. Start, Stop,Enable..)
	 */
	public void setSrvgrpServInfo(SrvctlServiceInfo srvgrpServInfo)
	{
		this.m_srvgrpServInfo = srvgrpServInfo;
	}
	
	/**
	 * Builds the pool choice list, each entry a map whose "text" and "value" are the pool name.
	 * RACONENODE databases offer only the first pool of dbNPoolInfo. Nothing is listed until
	 * m_srvgrpServInfo is loaded. When PQ pools are shown, pools whose category is "leaf" or
	 * unknown are left out, as getPqPoolList offers those; otherwise every pool is listed.
	 */
	public ArrayList getServerGroupList(){
		
		HashMap<String,String> sgMap = new HashMap<String,String>(2);
		ArrayList<HashMap<String,String>> sgList = new ArrayList<HashMap<String,String>>();
		
		Vector<String> source = null;
		if(isRacOneNodeDatabase())
		{ 	
			 source = new Vector<String>();
			source.add(dbNPoolInfo.getPoolNames()[0]);
		}
		else
		{
		     source = this.m_serverGroupList;
		}
		
			for (int i = 0;i < source.size(); i++)
			{
				String srvgrp = source.get(i);
					
				if (m_srvgrpServInfo != null)
				{
					String category = m_srvgrpServInfo.getServerGroupCategory(srvgrp);
					
					// getShowPq opens a repository connection on each call, so this test costs one
					// connection per pool in the list.
					if(!getShowPq() || (category != null && !category.equalsIgnoreCase("leaf")))
					{
					
					sgMap = new HashMap<String,String>(2);
					
					sgMap.put("text", srvgrp);
					sgMap.put("value", srvgrp);
					
					sgList.add(sgMap);
	
					}
				}
			}
		
		return sgList;
	}
	
	/**
	 * The first option shows the NONE text with value "", so picking it stores an empty group; the
	 * rest come from getServiceProperties.
	 */
	public ArrayList getConsumerGroupList()
	{
		ArrayList cgList = new ArrayList();
		HashMap hm = new HashMap();
		
		hm.put("text", this.getServMsgBundle().getString("NONE"));
		hm.put("value", "");
		
		cgList.add(hm);
		
		if (m_consumerGroupList != null) {
			for (int i = 0; i < m_consumerGroupList.size(); i++) {
				hm = new HashMap();
				
				hm.put("text", (String) m_consumerGroupList.get(i));
				hm.put("value", (String) m_consumerGroupList.get(i));
				
				cgList.add(hm);
			}
		}
		
		return cgList;
	}
	
	/**
	 * Same shape as getConsumerGroupList, over the job classes read by getServiceProperties.
	 */
	public ArrayList getJobClassList()
	{
		ArrayList jbList = new ArrayList();
		HashMap hm = new HashMap();
		
		hm.put("text", this.getServMsgBundle().getString("NONE"));
		hm.put("value", "");
		jbList.add(hm);
		if (m_jobClassList != null) {
			for (int i = 0; i < m_jobClassList.size(); i++) {
				hm = new HashMap();
				
				hm.put("text", (String) m_jobClassList.get(i));
				hm.put("value", (String) m_jobClassList.get(i));
				
				jbList.add(hm);
			}
		}
		return jbList;
	}
	

	
	public boolean getPqHelperEnabled()
	{
		return m_pqHelperEnabled;
	}
	
	public void setPqHelperEnabled(boolean isEn)
	{
		m_pqHelperEnabled = isEn;
	}
	
	public String getPqHelperName()
	{
		return m_pqHelpName;
	}
	
	public void setPqHelperName(String servName)
	{
		m_pqHelpName = servName;
	}
	

	
	/**
	 * Lists only pools whose category is "leaf", in any case, from the same source as
	 * getServerGroupList; with PQ shown the two lists never share a pool. Empty until
	 * m_srvgrpServInfo is loaded.
	 */
	public ArrayList getPqPoolList()
	{
		
		HashMap<String,String> sgMap = new HashMap<String,String>(2);
		ArrayList<HashMap<String,String>> sgList = new ArrayList<HashMap<String,String>>();
		
		Vector<String> source = null;
		if(isRacOneNodeDatabase())
		{ 	
			 source = new Vector<String>();
			source.add(dbNPoolInfo.getPoolNames()[0]);
		}
		else
		{
		     source = this.m_serverGroupList;
		}
			for (int i = 0;i < source.size(); i++)
			{
				String srvgrp = source.get(i);
					
				if (m_srvgrpServInfo != null)
				{
					String category = m_srvgrpServInfo.getServerGroupCategory(srvgrp);
					
					if(category != null && (category.equalsIgnoreCase("leaf")))
					{
					       sgMap = new HashMap<String,String>(2);
					
						sgMap.put("text", srvgrp);
						sgMap.put("value", srvgrp);
					
						sgList.add(sgMap);	
					}
				}
			}
		
		return sgList;
	}
	
	public void setSelPqPool(String selSg)
	{
		this.m_selPqPool = selSg;
	}

	public String getSelPqPool()
	{
		return this.m_selPqPool;
	}
	
	public String getPdbName()
	{
		return this.m_pdbName;
	}
	
	/**
	 * PDB of the selected service from the detail status, so populateDetailPage must have run.
	 */
	public String getServicePdb() {
		return m_selServInfo.getCDBPDB(m_selServiceName);
	}
	
	public void setPdbName(String pdbName)
	{
	    m_pdbName = pdbName;
	}
	
	public boolean getMetricsPostingEnabled()
	{
		return m_metricsPostingEnabled;
	}
	
	public void setMetricsPostingEnabled(boolean isEn)
	{
		m_metricsPostingEnabled = isEn;
	}
	
	public String getMetricsPostingGoal()
	{
		return m_metricsPostingGoal;
	}
	
	public void setMetricsPostingGoal(String goal)
	{
		m_metricsPostingGoal = goal;
	}

	public boolean getAqHAEnabled()
        {
                return this.m_aqHAEnabled;
        }
	
	public void setAqHAEnabled(boolean aq)
	{
		this.m_aqHAEnabled = aq;
	}

	public boolean getDtpEnabled()
        {
                return this.m_dtpEnabled;
        }
	
	public void setDtpEnabled(boolean dtp)
	{
		this.m_dtpEnabled = dtp;
	}

	public String getClbGoal()
        {
                return this.m_clbGoal;
        }
	
	public void setClbGoal(String clb)
	{
		this.m_clbGoal = clb;
	}

	public String getElapsedTimeThreshWarn()
	{
		return m_elapsedTimeThreshWarn;
	}
	
	public void setElapsedTimeThreshWarn(String et)
	{
		m_elapsedTimeThreshWarn = et;
	}

	public String getCpuTimeThreshWarn()
	{
		return m_cpuTimeThreshWarn;
	}
	
	public void setCpuTimeThreshWarn(String ct)
	{
		m_cpuTimeThreshWarn = ct;
	}

	public String getElapsedTimeThreshCrit()
	{
		return m_elapsedTimeThreshCrit;
	}
	
	public void setElapsedTimeThreshCrit(String et)
	{
		m_elapsedTimeThreshCrit = et;
	}

	public String getCpuTimeThreshCrit()
	{
		return m_cpuTimeThreshCrit;
	}
	
	public void setCpuTimeThreshCrit(String ct)
	{
		m_cpuTimeThreshCrit = ct;
	}

	public boolean getDoDisconnect()
	{
		return m_doDisconnect;
	}
	
	public void setDoDisconnect(boolean doDisc)
	{
		m_doDisconnect = doDisc;
	}

	public boolean getStartServiceAfterAdd()
	{
		return m_startServiceAfterAdd;
	}
	
	public void setStartServiceAfterAdd(boolean doStart)
	{
		m_startServiceAfterAdd = doStart;
	}
	
	/**
	 * Reads the TAF policy from the services data source's status and upper-cases it, e.g. "basic"
	 * becomes "BASIC".
	 */
	public String getSelServiceTafPolicy()
	{
		return getAllServiceInfo().getTAFPolicy(m_selServiceName).toUpperCase();
	}
	
	public String getSelServiceAdviceRollupText()
	{
		return m_servicesDS.getAdviceText(getSelServiceName());
	}
	
	public String getSelServiceAdviceRollupImage()
	{
		return m_servicesDS.getAdviceImage(getSelServiceName());
	}
	
	/**
	 * Locates the service by its position in the full status list, not by the visible row, and
	 * takes the link from column 8 of that row.
	 */
	public String getSelServicePerCPULoadLink()
	{
		int serviceIndex = getAllServiceInfo().getServiceIndex(m_selServiceName);
		return m_servicesDS.getUrlAt(serviceIndex,8);
	}
	
	/**
	 * Formats the CPU load with exactly two fraction digits in the default locale, e.g. "12.3456"
	 * gives "12.35" and "7" gives "7.00"; missing or blank values give "".
	 */
	public String getSelServicePerCPULoad()
	{
		String text = getAllServiceInfo().getPercentageCPULoadForService(m_selServiceName);
		if (!HASUtil.isProperString(text)){
			text = "";
		}else{
			Float tempf = Float.valueOf(text);
			NumberFormat format = NumberFormat.getInstance();
			format.setMinimumFractionDigits(2);
			format.setMaximumFractionDigits(2);
			text = format.format(tempf.floatValue());
		}
		return text;
	}
	
	/**
	 * Prefixes the pool name with "ora." before it goes to the pool URL helpers, e.g. "pool1"
	 * becomes "ora.pool1".
	 */
	public String getSelServiceServerPoolName(){
		
		String serverPoolName = getAllServiceInfo().getServerGroupName(m_selServiceName);
		return "ora."+serverPoolName;
	}
	public String getSelPQServiceServerPoolName(){
		
		String serverPoolName = getAllServiceInfo().getPqPool(m_selServiceName);
		return "ora."+serverPoolName;
	}
	
	public String getSelServiceSingleOrUnif()
	{
		
		return getAllServiceInfo().getServiceCardinalityType(m_selServiceName);
		
	}
	
	/**
	 * Edit link for the pool picked on the form; the return URL brings the user back to this
	 * services page.
	 */
	public String getSelServerPoolEditURL() {
		String serverPool = getSelServerGroup();
	
		return dbNPoolInfo.getEditServerPoolUrl(serverPool, getCurrentPageReturnUrl());
	}
	public String getSelServiceServerPoolURL(){
		String serverPool = getSelServiceServerPoolName();
		
		return dbNPoolInfo.getEditServerPoolUrl(serverPool, getCurrentPageReturnUrl());
	}
	public String getSelPQServiceServerPoolURL(){
		String serverPool = getSelPQServiceServerPoolName();
		
		return dbNPoolInfo.getEditServerPoolUrl(serverPool, getCurrentPageReturnUrl());
	}
	
	
	
	
	
	public String getAddServerPoolURL(){
			
		return dbNPoolInfo.getAddServerPoolUrl(getCurrentPageReturnUrl());
	}
	
	
	/**
	 * Generates the URL link for the current service details page
	 * such that every new page can redirect to this link
	 * 
	 * @return
	 * 		URL of the Service details page of the database.
	 */
	public String getCurrentPageReturnUrl(){
		
		// Builds the link from target, type and event=goto, then adds pageKey and cancelEvent only
		// when found, so no empty parameters are added.
		HttpServletRequest req = this.getPageInfo().getServletRequest();
		
		Hashtable<String,String> params = new Hashtable<String,String>();
		params.put("target", getTargetName());
		params.put("type", getTargetType());
		params.put("event", "goto");
		
		Short pageKey = null;
		try{
			// A missing or non-numeric pageKey parameter makes the Short constructor throw; the
			// exception is dropped and the request attribute is tried next.
			pageKey = new Short(req.getParameter("pageKey"));
		}catch(Exception e){
		}
		
		//After Clicking the add/edit page the pageKey is not available as parameter,
		//In such case RacServices.Title holds the pageKey of Service details page.
		try{
			if(pageKey == null){
				// An attribute that is not a Short throws ClassCastException, also dropped, which
				// leaves pageKey null and out of the URL.
				pageKey = (Short)req.getAttribute("RacServices.Title");
			}
		}catch(Exception e){
			
		}
		
		if(pageKey!= null){
			params.put("pageKey", pageKey.toString());
		}

		// The request attribute takes precedence over a request parameter of the same name.
		String cancelEvent = (String)req.getAttribute("cancelEvent");
		if(cancelEvent == null) {
			cancelEvent = req.getParameter("cancelEvent");
		}

		if(cancelEvent!= null){
			params.put("cancelEvent",cancelEvent);
		}

		return URLUtil.getURL(getContextPath()
				+ RAC_SERVICE_PATH, params);
	}


	public String getSingleOrUniform()
	{
		return this.m_singleOrUniform;
	}
	
	public void setSingleOrUniform(String singlOrUnif)
	{
		this.m_singleOrUniform = singlOrUnif;
	}

	/**
	 * Maps the selected service's CPU load alert to a severity icon path prefixed with "/em":
	 * "critical" in any case gets the icon for 25, "warning" the one for 20, and any other value,
	 * null included, the one for 15.
	 */
	public String getSelServicePerCPULoadAlertImage()
	{
		String warnImage = "/em"+ MetricUtil.getSeverityIconSource(20);
		String errImage = "/em"+ MetricUtil.getSeverityIconSource(25);
		String allGoodImage = "/em"+ MetricUtil.getSeverityIconSource(15);

		String condn = getAllServiceInfo().getPercentageCPULoadAlertDetailsForService(m_selServiceName);
		if("critical".equalsIgnoreCase(condn))
		{
			return errImage;
		}
		else if("warning".equalsIgnoreCase(condn))
		{
			return warnImage;
		}
		return allGoodImage;
	}
	
	
	/**
	 * For an instance operation returns a one-element vector holding the selected instance,
	 * translated to its node through m_instanceToNodeMapping for policy-managed databases; for a
	 * whole-service operation the vector is empty. The opType argument is not read.
	 */
	public Vector getSelInstList(int opType)
	{
		// select instance/nodename based on mapping
		
		if (!m_isServiceOp)
		{
			String instName = getSelServiceInfo().getInstName(getSelServiceName(), m_selectedInstIndex);
			
			Vector wrapList = new Vector();
			
			if(isAdminManagedDb()){
				wrapList.add(instName);
			}else{
				wrapList.add(m_instanceToNodeMapping.get(instName));
			}
			return wrapList;
		}
		else
		{
			return new Vector();
		}
	}
	
	public boolean isServiceOp()
	{
		return m_isServiceOp;
	}
	
	public void setIsServiceOp(boolean isServiceOp)
	{
		m_isServiceOp = isServiceOp;
	}
	
	/**
	 * Both tests delegate to dbNPoolInfo, so it must be set; the Boolean getters below return the
	 * same answers boxed.
	 */
	public boolean isPolicyManagedDb()
	{					
		return dbNPoolInfo.isPolicyManagedDB();
	}
	
	public boolean isAdminManagedDb()
	{					
		return dbNPoolInfo.isAdminManagedDB();
	}
    
	/**
	 * Returns whether the database is admin managed, as a Boolean object.
	 * 
	 * @return
	 * 		Boolean object which indicates true/false
	 */
	public Boolean getIsAdminManagedDB(){
		return isAdminManagedDb();
	}
	
    /**
     * Returns whether the database is policy managed, as a Boolean object.
     * 
     * @return
     * 			Boolean object which indicates true/false 
     */
	public Boolean getIsPolicyManagedDB(){
		return isPolicyManagedDb();
	}
	
	/**
	 * Resets a stale index: one past the last row of the services data source becomes 0, e.g.
	 * index 7 with 5 rows returns 0.
	 */
	public int getSelectedServiceIndex()
	{
                if (this.m_selectedServiceIndex > m_servicesDS.getRowCount()-1)
                    this.m_selectedServiceIndex = 0;
		
		return m_selectedServiceIndex;
	}
	
	/**
	 * Stores the visible row and caches the matching service name, translating through
	 * getOffsetIndex because the table may hide some services.
	 */
	public void setSelectedServiceIndex(int new_index)
	{
		m_selectedServiceIndex = new_index;
		int realIndex = getOffsetIndex(new_index);
		m_selServiceName = getAllServiceInfo().getServiceName(realIndex);
	}
	
	/**
	 * Maps a visible row to a position in m_allServInfo. In PDB context it walks the list counting
	 * only services of m_pdbName and stops at the (index+1)-th one: with [A(p1), B(p2), C(p1)],
	 * PDB p1 and index 1, A counts as 1 and the walk goes on, B is skipped, C counts as 2 and the
	 * result is 2. With big-cluster display PQ services are skipped the same way. If no service
	 * matches, the list size is returned.
	 */
	protected int getOffsetIndex(int index) {
		if(m_pdbContext)
		{
			int offset = 0;
			int occurence = 0;
			
			// Because || short-circuits, ++occurence runs only for services of the selected PDB,
			// so skipped services never count toward index.
			while(offset < m_allServInfo.getServiceNames().size() && (!m_allServInfo.getCDBPDB(offset).equalsIgnoreCase(m_pdbName) || ++occurence <= index))
			{
				offset++;
			}
			
			return offset;
		}
		else if (m_servicesDS.isBigClusterEn())
		{
		    // skip PQ services when mapping the visible index to the service index
		    int pqoffset = 0;
		    int occurence = 0;
		    // For example [P(pq), S] with index 0: P is skipped, S counts as 1 which exceeds 0, so
		    // the result is 1.
		    while (pqoffset < m_allServInfo.getServiceNames().size() && (m_allServInfo.getIsPqService(pqoffset) || ++occurence <= index))
		    {
			pqoffset++;
		    }
		    
		    return pqoffset;
		}
		else
			return index;
	}
	
	public String getSelInstName()
	{
		return m_servDetailDS.getInstName(m_selectedInstIndex);
	}
	
	public int getSelectedInstIndex()
	{
		return m_selectedInstIndex;
	}

	
	 /**
	  * PQ pools show only when the supportFlexDB configuration property is true, the database is
	  * policy-managed and ClusterUtil reports a big cluster. Each call opens and closes its own
	  * repository connection; any failure is logged and gives false.
	  */
	 public boolean getShowPq() {
         boolean showPq = false;
         ConfigManager cm = ConfigManager.getInstance();
         boolean supportsFlex = cm.getBooleanProperty("oracle.sysman.db.rac.supportFlexDB",false);
         
         if(supportsFlex){             
             Connection conn = null;
             try {
                 conn = Utils.getReposConnection();
                 showPq = getIsPolicyManagedDB() && ClusterUtil.isBigCluster(conn,getTargetName(), getTargetType());
                 
         } catch (Exception e) {
                 s_log.error(e.getMessage(), e);
         } finally {
                 JDBCUtil.close(conn);
         }	
         }
         return showPq;
 }
	
	
	public boolean isPqInstance(int index)
	{
		return m_servDetailDS.isPqInstance(index);
	}
	
	/**
	 * Turns the stored absolute row into a position on the current table page, e.g. selected row
	 * 12 with first visible row 10 gives 2.
	 */
	public int getSelectedInstIndexNormalized()
	{
		int firstVisibleIndex = getServiceDetailDataSource().getIndexOfFirstVisibleRow();
		log(s_log, "***** firstVisibleIndex = " + firstVisibleIndex + ", selectedindex = " + m_selectedInstIndex);
		return m_selectedInstIndex - firstVisibleIndex;
	}
	
	public void setSelectedInstIndexNormalized(int new_index)
	{
		m_selectedInstIndex = new_index;
	}
	
	/**
	 * Looks the instance up by its id in the detail data source, which populateDetailPage must
	 * have created.
	 */
	public void setSelectedInstIndex(String instID)
	{
		if(m_servDetailDS == null)
		{
			s_log.error("RacServices.setSelectedInstIndex(): Service Detail Data Source is NULL, service name: " +
					getSelServiceName() + " InstID: " + instID);
		}
		int new_index = m_servDetailDS.getInstIndex(instID);
		m_selectedInstIndex = new_index;
	}
	
	public int getSelectedRelocateTargetIndex()
	{
		return m_selectedRelocateTargetIndex;
	}
	
	public void setSelectedRelocateTargetIndex(int new_index)
	{
		m_selectedRelocateTargetIndex = new_index;
	}
	
	public String getSelRelocateTargetInstName()
	{
		return m_relocateDS.getTargetInstAt(m_selectedRelocateTargetIndex);
	}
	
	/**
	 * For policy-managed databases relocation endpoints are named by node, so the instance is
	 * translated through the instance-to-node map; otherwise the instance name is returned as is.
	 */
	public String getSelRelocateTargetName(){
		
		String name = getSelRelocateTargetInstName();
		if(isPolicyManagedDb()){
			name = (String)m_instanceToNodeMapping.get(name);
		}
		return name;
	}
	
	public String getSelRelocateFromInstName()
	{
		return m_relocateDS.getFromInstName();
	}
	
	public String getSelRelocateFromName()
	{
		String name = getSelRelocateFromInstName();
		if(isPolicyManagedDb()){
			name = (String)m_instanceToNodeMapping.get(name);
		}
		return name;
		
	}

	public boolean getIs10gR2()
	{
		return m_is10gR2;
	}
	
	/**
	 * m_is10gR2 is only accurate after getServiceProperties has run; until then it defaults to
	 * true and TAF stays editable.
	 */
	public boolean getDisableTAF()
	{
		// disable taf policy on the 'edit service' page if this
		// is less than rel 2
		return (!getIs10gR2() && getIsModifyPage().booleanValue());
	}
	
        public Boolean getIsModifyPage()
        {
            if (m_opType == INPROCESS_MODIFY)
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        }

    public Boolean getIsAddPage()
    {
        if (m_opType == INPROCESS_ADD)
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }
	
	/**
	 * The edit title carries the selected service name; operation types other than add and edit
	 * get "".
	 */
	public String getAddModifyTitle()
	{
		if (m_opType == INPROCESS_ADD)
			return getServMsgBundle().getString("CREATE_SERVICE_TITLE");
		else if (m_opType == INPROCESS_MODIFY) {                        
			String[] args = { getSelServiceName() };
			return MessageFormat.format(getServMsgBundle().getString("EDIT_SERVICE_TITLE"), args);
		} else
			return "";
	}
	
	/**
	 * Policy-managed databases get their own description; anything other than an add is described
	 * as an edit.
	 */
	public String getAddModifyDesc()
	{
		if (m_opType == INPROCESS_ADD){
			if(isPolicyManagedDb())
			return getServMsgBundle().getString("CREATE_SERVICE_POLICYDB_DESC");
			else
				return getServMsgBundle().getString("CREATE_SERVICE_DESC");
		}
                if (isPolicyManagedDb()) {
                    return getServMsgBundle().getString("EDIT_SERVICE_POLICYDB_DESC");
                }
		return getServMsgBundle().getString("EDIT_SERVICE_DESC");
	}

	public String getRemoveServiceTitle()
	{
		String[] args = { getSelServiceName() };
		return MessageFormat.format(getServMsgBundle().getString("DELETE_SERVICE_TITLE"), args);
	}
	
	public String getRemoveServiceDesc()
	{
		String[] args = { getSelServiceName() };
		return MessageFormat.format(getServMsgBundle().getString("DELETE_SERVICE_DESC"), args);
	}
	
	
	public String getDetailHeaderText()
	{
		String[] args = {  getServiceName() };
		return MessageFormat.format(getServMsgBundle().getString("SERVICE_DETAILS_TITLE"), args);
	}

	/**
	 * For policy-managed databases the instance is followed by its node in parentheses, e.g. "db_2
	 * (nodeB)".
	 */
	public String getRelocateHeaderText()
	{
		String fromName = getSelRelocateFromInstName();
		if(isPolicyManagedDb()){
			fromName+=" ("+getSelRelocateFromName()+")";
		}
		String[] args = { fromName};
		return MessageFormat.format(getServMsgBundle().getString("RELOCATE_TITLE"), args);
	}
	
	public String getShowTNSHeaderText()
	{
		return getServMsgBundle().getString("SHOW_TNS_STR_TITLE");
	}
	
	public HashMap getInstsLsnrInfoMap()
	{
		return this.m_intsLsnrInfo;
	}
	
	public void setInstsLsnrInfoMap(HashMap instsLsnrInfo)
	{
		this.m_intsLsnrInfo = instsLsnrInfo;
	}
	
	public boolean getDoUpdateTNSFile()
	{
		return m_doUpdateTNSFile;
	}
	
	public void setDoUpdateTNSFile(boolean updateTNSFile)
	{
		m_doUpdateTNSFile = updateTNSFile;
	}
	
	/**
	 * Progress text while an operation runs: instance operations fill in service and instance,
	 * relocation fills service, source and target, and service operations only the service name.
	 * Types with no template give ""; outside an operation the page-load text is shown.
	 */
	public String getProcessPageText()
	{
		if (m_isOp)
		{
			if (!m_isServiceOp)
			{
				String[] args = { getSelServiceName(), getSelInstName() };
				switch (m_opType)
				{
					case INPROCESS_START:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_START_TEXT"), args);
					case INPROCESS_STOP:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_STOP_TEXT"), args);
					case INPROCESS_ENABLE:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_ENABLE_TEXT"), args);
					case INPROCESS_DISABLE:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_DISABLE_TEXT"), args);
					case INPROCESS_RELOCATE:						
						String fromName = getSelRelocateFromInstName();
						if(isPolicyManagedDb()){
							fromName+=" ("+getSelRelocateFromName()+")";
						}
						
						String toName = getSelRelocateTargetInstName();
						if(isPolicyManagedDb()){
							toName+=" ("+getSelRelocateTargetName()+")";
						}
						
						String[] rel_args = { getSelServiceName(), fromName, toName };
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_RELOCATE_TEXT"), rel_args);
				}
			}
			else
			{
				String[] args = { getServiceName() };
				switch (m_opType)
				{
					case INPROCESS_START:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_START_SERVICE_TEXT"), args);
					case INPROCESS_STOP:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_STOP_SERVICE_TEXT"), args);
					case INPROCESS_ENABLE:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_ENABLE_SERVICE_TEXT"), args);
					case INPROCESS_DISABLE:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_DISABLE_SERVICE_TEXT"), args);
					case INPROCESS_ADD:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_CREATE_SERVICE_TEXT"), args);
					case INPROCESS_MODIFY:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_EDIT_SERVICE_TEXT"), args);
					case INPROCESS_REMOVE:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_DELETE_SERVICE_TEXT"), args);
					case INPROCESS_TNS_ADD:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_TNS_CREATE_SERVICE_TEXT"), args);
					case INPROCESS_TNS_MODIFY:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_TNS_EDIT_SERVICE_TEXT"), args);
					case INPROCESS_TNS_REMOVE:
						return MessageFormat.format(getServMsgBundle().getString("PROCESS_TNS_DELETE_SERVICE_TEXT"), args);
				}
			}
			
			return "";
		}
		else
			return getServMsgBundle().getString("PROCESS_PAGELOAD_TEXT");
	}
	
	public String getProcessPageHeader()
	{
		if (m_isOp)
			return getDetailHeaderText();
		else
			return getServMsgBundle().getString("SERVICES_TITLE");
	}
	
	/**
	 * Only stop and disable have confirmation texts; every other operation type returns "".
	 */
	public String getConfirmPageText()
	{
		if (!m_isServiceOp)
		{
			String[] args = { getSelServiceName(), getSelInstName() };
			switch (m_opType)
			{
			case INPROCESS_STOP:
				return MessageFormat.format(getServMsgBundle().getString("CONFIRM_STOP_TEXT"), args);
			case INPROCESS_DISABLE:
				return MessageFormat.format(getServMsgBundle().getString("CONFIRM_DISABLE_TEXT"), args);
			}
		}
		else
		{
			String[] args = { getSelServiceName() };
			switch (m_opType)
			{
			case INPROCESS_STOP:
				return MessageFormat.format(getServMsgBundle().getString("CONFIRM_STOP_SERVICE_TEXT"), args);
			case INPROCESS_DISABLE:
				return MessageFormat.format(getServMsgBundle().getString("CONFIRM_DISABLE_SERVICE_TEXT"), args);
			}
		}
		return "";
	}

	/**
	 * Policy-managed databases get the RacServicesDataSource_TBZ variant, which also receives
	 * dbNPoolInfo; both variants take the two message bundles.
	 */
	public void initServicesDataSource()
	{
		if (isPolicyManagedDb()) {
			m_servicesDS = new RacServicesDataSource_TBZ(this.dbNPoolInfo,
					this.getServMsgBundle(), this.getComMsgBundle());
		} else {
			m_servicesDS = new RacServicesDataSource(this.getServMsgBundle(),
					this.getComMsgBundle());
		}
		
	}
	
	/**
	 * Fetches both maps once through srvctl, which fills the two maps passed by reference. A
	 * non-empty instance map is kept for the life of the bean, so later calls do nothing.
	 */
	private void populateNodeInstanceMapping(){
		
		if(m_instanceToNodeMapping == null || m_instanceToNodeMapping.size() == 0){
			
			m_instanceToNodeMapping = new HashMap<String,String>();
			m_nodeToInstanceMapping = new HashMap<String,ArrayList>();
			
			RacSrvctlUtilParams params = createDefaultSrvctlParams();
			params.setInstanceToNodeMapping(m_instanceToNodeMapping);
			params.setNodeToInstanceMapping(m_nodeToInstanceMapping);
			RacSrvctlUtil.getInstanceToNodenameMapping(params);
		}
		
	}

	public void populateMainPage()
	{
		populateMainPage(false);
	}

	/**
	 * Loads the services list: starts a recollection thread, checks database properties through
	 * srvctl, fetches the srvctl version and database state once, builds the node maps and the
	 * services data source, reads the status of every service, then adds response time, CPU load
	 * and alert counts from the repository. Early failures return with the error left in
	 * m_allServInfo or m_dbConfig for mainResultHasError; repository failures are only logged and
	 * the status is still attached.
	 */
	public void populateMainPage(boolean bFromClusterPage)
	{
		
		
	// The recollection runs alongside the page load and reads bean fields from its own thread; its
	// outcome is only logged.
	final Thread metricThread = new Thread(){
			
			public void run(){
				reevaluateMetrics();
			}
		};
		metricThread.start();
		
		logProperties(true);

		// verifyDBProperties replaces any earlier status, so a failing load never leaves an older
		// m_allServInfo in place.
		m_allServInfo = RacSrvctlUtil.verifyDBProperties(
				m_emdUrl, m_oracleHome, m_dbName, m_locale);
		if (m_allServInfo.hasError())
			return;

		// get srvctl version if necessary
		if (m_srvctlVers == null) {
			DBStateResult versResult = DBStateUtil
					.getSRVCTLVersion(getDBStatePerlPath(), m_emdUrl,
								getTargetName(), getTargetType(), m_oracleHome, getCredRef("HostCredRef"),
								m_locale);
			if (versResult.hasErr()) {
				log(s_log, "RacServices.populateMainPage: result from "
						+ "version retrieval had error: "
						+ versResult.getOutput());

				// create a SrvctlServiceInfo object to log the error
				m_allServInfo = new SrvctlServiceInfo("", -1, 0);
				// Error type 6 makes getErrorMsgForType show the raw output and
				// getErrorTitleForType the remote-operation title.
				m_allServInfo.setErrorType(6);
				m_allServInfo.setErrorMsg(versResult.getOutput());
				return;
			} else {
				m_srvctlVers = versResult.getSRVCTLVersion();

				log(s_log, "RacServices.populateMainPage: srvctl version = "
							+ m_srvctlVers);
			}
		}

		// Once fetched, the database state is reused on later main-page loads until
		// populateDetailPage replaces it.
		if (m_dbConfig == null && !m_allServInfo.hasError()) {
			m_dbConfig = DBStateUtil.getDatabaseState(getDBStatePerlPath(),
					getTargetName(), getTargetType(), 
					m_emdUrl, m_oracleHome, "", m_dbName, "",
					"", "SYSDBA", null, getCredRef("HostCredRef"), null, true,
					m_srvctlVers, m_locale);
		}
		
		//check return values here to see if we need to go to the error html page before
		// we create the data source objects and data manager object
		
		if (m_dbConfig.hasErr())
		{
			return;
		}
		// Populate the instance to node mapping
		this.populateNodeInstanceMapping();
		
		// Now, create the services data source and data manager object and do rest
		// of the work
		initServicesDataSource();
		m_servicesDS.setTargetName(this.getTargetName());
		m_servicesDS.setTargetType(this.getTargetType());
		m_servicesDS.setClusterName(this.getClusterName());
		m_servicesDS.setContextPath(this.getContextPath());
		
		m_servicesDS.setPageInfo(this.getPageInfo());
		m_servicesDS.setInstanceToNodenameMapping(m_instanceToNodeMapping);
		m_servicesDS.setNodeToInstancenameMapping(m_nodeToInstanceMapping);
		m_servicesDS.setPdbContext(m_pdbContext);
		m_servicesDS.setPdbName(m_pdbName);
		// The getShowPq answer decides whether PQ services are hidden and skipped by
		// getOffsetIndex.
		m_servicesDS.setBigClusterEn(this.getShowPq());

		
		// get service status for all instances
		RacSrvctlUtilParams params = createDefaultSrvctlParams();		
		// A null service list asks srvctl for the status of every service of the database.
		params.setServices(null);
		params.setNodeToInstanceMapping(m_nodeToInstanceMapping);
		
		m_allServInfo = RacSrvctlUtil.getServiceStatus(params);
		m_allServInfo.setIsPolicyManagedDb(this.isPolicyManagedDb());
		
		if(isPolicyManagedDb()){
			m_allServInfo.setNodeToInstanceMapping(m_nodeToInstanceMapping);
			m_allServInfo.setInstanceToNodeMapping(m_instanceToNodeMapping);
			if(!isRacOneNodeDatabase()){
			// Passes the database's server pools to addServiceForDb, except for RACONENODE
			// databases.
			m_allServInfo.addServiceForDb(dbNPoolInfo.getServerPools());
			}
			
			// Pool maps, lists and active servers are copied only when pool status has already
			// been loaded elsewhere; otherwise the status goes on without them.
			if(m_srvgrpServInfo != null){
				
				m_allServInfo.setServerGroupMap(m_srvgrpServInfo.getServerGroupMap());
				
				m_allServInfo.setServerGroupLists(m_srvgrpServInfo.getServerGroupLists());
				
				m_allServInfo.setActiveServerListInSrvgrps(m_srvgrpServInfo.getActiveServerListForAllSrvgrps());
			}
			
		}

		
		

		EMConnection repDb = null;
		OracleCallableStatement cstmt = null;
		java.sql.ResultSet rs = null;
		java.sql.ResultSet rs2 = null;
		// get srvc perf data for each service
		try
		{

			// Borrowed connection: the finally block closes the statement and cursors but leaves
			// this connection open for the caller.
			repDb = getRepDBConnection();

			// get the response time (average, min and max with the instance it
			// was seen on) and the cpu load of each service, plus the alerts
			// on the services of the database
			cstmt = (OracleCallableStatement) repDb.prepareCall("begin emd_rac.get_problemsrv_srvperf_for_db(?,?,?,?); end;");
			// Out parameter 3 returns alert rows and 4 per-service performance rows; both cursors
			// are read only after execute.
			cstmt.setString(1, getTargetName());
			cstmt.setString(2,getClusterName());
			cstmt.registerOutParameter(3, OracleTypes.CURSOR);
			cstmt.registerOutParameter(4, OracleTypes.CURSOR);
			cstmt.execute();
			rs = cstmt.getCursor(4);

			// Columns read: 2 service, 4 average response time, 5 CPU load, 8 and 9 minimum time
			// and its instance, 10 and 11 maximum time and its instance, 12 the alert key. Nulls
			// become "", except the average, which becomes a single space.
			while (rs != null && rs.next()) {
				String serviceName = rs.getString(2);
				String avgRespTime = rs.getString(4);
				String cpuload = rs.getString(5);
				String minRespTime = rs.getString(8);
				String minRespTimeInstance = rs.getString(9);
				String maxRespTime = rs.getString(10);
				String maxRespTimeInstance = rs.getString(11);
				String keyval = rs.getString(12);
				if (avgRespTime == null) {
					avgRespTime = " ";
				}
				if (cpuload == null) {
					cpuload = "";
				}
				if (minRespTimeInstance == null) {
					minRespTimeInstance = "";
				}
				if (minRespTime == null) {
					minRespTime = "";
				}
				if (maxRespTimeInstance == null) {
					maxRespTimeInstance = "";
				}
				if (maxRespTime == null) {
					maxRespTime = "";
				}
				if (keyval == null) {
					keyval = "";
				}
				m_allServInfo.setRespTimeAndPercLoadCPUForService(serviceName, minRespTime, minRespTimeInstance,
						avgRespTime, maxRespTime, maxRespTimeInstance, cpuload);
				m_allServInfo.setPercentageCPULoadAlertKeyForService(serviceName, keyval);
			}

			rs2 = cstmt.getCursor(3);
			
			// parse the alerts info on the services and count the critical
			// and warning alerts against each service name.
			String serviceName = null;
			int serviceWarningCount = 0;
			int serviceCriticalCount = 0;
			Hashtable criticalHT = new Hashtable(); // stores all the information of critical services
			Hashtable warningHT = new Hashtable(); // all warning
			String alertsVal = null;
						
			// Alert columns: 1 service, 5 severity, 7 metric, 8 metric column, 10 and 11 target
			// name and type, 12 value. CPU load alerts go to the service; elapsed and CPU time
			// alerts on database targets are stored per instance target after division by 1000,
			// e.g. "2500" becomes "2.50".
			while (rs2 != null && rs2.next()) {
				
				serviceName = rs2.getString(1);
				alertsVal = rs2.getString(5); // critical, warning
				String metricName = rs2.getString(7);
				String metricColumn = rs2.getString(8);
				String targetName = rs2.getString(10);
				String targetType = rs2.getString(11);
				String metricValue = rs2.getString(12);
				rs2.getString(13);
				if("service_performance".equalsIgnoreCase(metricName) && "cpuload".equalsIgnoreCase(metricColumn)){
					m_allServInfo.addPercentageCPULoadAlertDetails(serviceName, alertsVal);
				}
				
				if("service".equalsIgnoreCase(metricName) && "elapsed_cs".equalsIgnoreCase(metricColumn) && "oracle_database".equalsIgnoreCase(targetType) ){
					if (!HASUtil.isProperString(metricValue)){
						metricValue = "";
					}else{
						Float tempf = Float.valueOf(metricValue);
						float xy = tempf.floatValue()/1000;
						tempf  = new Float(xy); 
						NumberFormat format = NumberFormat.getInstance();
						format.setMinimumFractionDigits(2);
						format.setMaximumFractionDigits(2);
						metricValue = format.format(tempf.floatValue());
					}
					m_allServInfo.addInstanceResponseTimeAlertValue(serviceName, alertsVal,targetName,metricValue);
				}

				
				if("service".equalsIgnoreCase(metricName) && "cpu_cs".equalsIgnoreCase(metricColumn) && "oracle_database".equalsIgnoreCase(targetType) ){
					if (!HASUtil.isProperString(metricValue)){
						metricValue = "";
					}else{
						Float tempf = Float.valueOf(metricValue);
						float xy = tempf.floatValue()/1000;
						tempf  = new Float(xy); 
						NumberFormat format = NumberFormat.getInstance();
						format.setMinimumFractionDigits(2);
						format.setMaximumFractionDigits(2);
						metricValue = format.format(tempf.floatValue());
					}
					m_allServInfo.addInstanceCPUTimeAlertValue(serviceName, alertsVal,targetName,metricValue);
				}
				// Counts are kept as strings per service; rows for service A with critical,
				// critical, warning end as criticalHT {A="2"} and warningHT {A="1"}. Other
				// severities are not counted.
				if ("critical".equalsIgnoreCase(alertsVal)) {
					if (criticalHT.containsKey(serviceName)) {
						serviceCriticalCount = Integer.parseInt((String) criticalHT
								.get(serviceName));
						serviceCriticalCount = serviceCriticalCount + 1;
					} else {
						serviceCriticalCount = 1;
					}
					criticalHT.put(serviceName, String
							.valueOf(serviceCriticalCount));
				}
				if ("warning".equalsIgnoreCase(alertsVal)) {
					if (warningHT.containsKey(serviceName)) {
						serviceWarningCount = Integer.parseInt((String) warningHT
								.get(serviceName));
						serviceWarningCount = serviceWarningCount + 1;
					} else {
						serviceWarningCount = 1;
					}

					warningHT.put(serviceName, String.valueOf(serviceWarningCount));
				}

			}
			m_allServInfo.setInstanceAlertCountsForAllServices(
					criticalHT,warningHT);
			
			// Live alert data is fetched from the targets only when the database version supports
			// the performance metric; the returned text is parsed into m_allServInfo.
			if(isServicePerfMetricApplicable()){
				// now go to the targets and live parse data and store the new alerts info
				String remoteOpResults = RacSrvctlUtil.getServiceInstanceAlerts(
						this.getDbUserName(), this.getDbUserPassword(),
						this.getTnsDescriptor(), this.getDbUserRole(),
						m_oracleHome, this.m_dbName, this.getTargetName(),
						this.getTargetType(), this.getCredRef("HostCredRef"),
						this.getServicesPerlPath(), m_locale, m_selServInfo);
	
				RacSrvctlUtil.parsePerformanceInfo(remoteOpResults, m_allServInfo,
						getServMsgBundle());
			}

		}
		catch (Exception e)
		{
			// Errors here are logged only; the page still shows the srvctl status without the
			// repository data.
			s_log.error("ERROR in RacServices.populateMainPage: " + e.toString());
			e.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(cstmt, rs);
			JDBCUtil.close(rs2);
		}
		
		if (s_log.isDebugEnabled())
			s_log.debug("RacServices.populateMainPage: done retrieving and parsing data.");
		
		// Attaching last means the data source holds the fully enriched status, and
		// getServicesDataSource starts sorting only from here.
		m_servicesDS.setServiceInfo(m_allServInfo);
		
		
	}
	
      /**
       * Srvctl status errors are checked before database state errors, and a null result counts as
       * an error, so an incomplete load shows the error page rather than an empty table.
       */
      public boolean mainResultHasError()
        {
            if (m_allServInfo != null && m_allServInfo.hasError())
                return true;
            
            if (m_dbConfig != null && m_dbConfig.hasErr())
                return true;
            
            if (m_allServInfo == null)
            {
                s_log.error("RacServices: m_allServInfo is null.");
                return true;
            }
            
            if (m_dbConfig == null)
            {
                s_log.error("RacServices: m_dbConfig is null.");
                return true;
            }
            
            return false;
        }
	
	public String getMainErrorMsg()
	{
		if (m_allServInfo != null && m_allServInfo.hasError()) {
			return m_allServInfo.getErrorMsg();
		}
		
		if (m_dbConfig != null && m_dbConfig.hasErr())
			return m_dbConfig.getOutput();
		else
			return null;
	}
	
	/**
	 * -91 is the unknown-error code that getErrorMsgForType and getErrorTitleForType also map.
	 */
	public int getMainErrorType()
	{
		if (m_allServInfo != null && m_allServInfo.hasError()) {
			return m_allServInfo.getErrorType();
		}
		
		if (m_dbConfig != null && m_dbConfig.hasErr())
			return m_dbConfig.getErrorType();
		else
			return -91; // unknown error
	}
	
	
	/**
	 * Loads server pool status on first use only; later calls reuse m_srvgrpServInfo.
	 */
	private void populateSrvgrpDetails()
	{
		
		if(this.getSrvgrpServInfo() == null){
			setSrvgrpServInfo(configServerGroup());
		}
	}
	
	/**
	 * Compares versions: "10.1.0.5.0" itself gives false, "10.2.0.1.0" gives true, and an unknown
	 * version gives true.
	 */
	private boolean isServicePerfMetricApplicable()
	{
            boolean retVal = false;
            if (getDbVersion()==null || (VersionUtil.compareVersion(getDbVersion(),UNSUPPORTED_SVC_PERF_METRIC_DBVERSION) > 0) ) {
                retVal = true;
            }
            return retVal;
	}
	
	/**
	 * Loads the detail page for the selected service and needs m_allServInfo. While the srvctl
	 * version is unknown it runs a full main-page load first, which also starts recollection;
	 * otherwise it only starts the thread. It then rebuilds the detail data source, re-reads the
	 * database state, refreshes the selected service's status when asked or when none is cached,
	 * adds live instance alerts, and maps repository target names to instance names for alert
	 * values.
	 */
	public void populateDetailPage(boolean doFullRefresh)
	{
		// get srvctl version if necessary
		if (m_srvctlVers==null)
		{
			populateMainPage(true);
		}
		else
		{
                  final Thread metricThread = new Thread(){
				
				public void run(){
					reevaluateMetrics();
				}
			};
			metricThread.start();

		}

		// Role flags come from the service's role string so the detail page shows them.
		setupRoles(m_allServInfo.getRole(getSelServiceName()));
		
		// The PQ helper counts as enabled only for a non-empty helper service name.
		m_pqHelpName = m_allServInfo.getPqService(getSelServiceName());
		m_pqHelperEnabled = (m_pqHelpName != null) && (m_pqHelpName.length() > 0);

		// Populate db data structure
		m_servDetailDS = new RacServiceDetailDataSource(getServMsgBundle(), getComMsgBundle());

		if (s_log.isDebugEnabled())
			s_log.debug("RacServices.populateDetailPage: Getting database data ...");

		// Unlike populateMainPage, the database state is fetched on every detail load.
		m_dbConfig = DBStateUtil.getDatabaseState(getDBStatePerlPath(),
					getTargetName(), getTargetType(), m_emdUrl, m_oracleHome, "", m_dbName,
					"", "", "SYSDBA", null, getCredRef("HostCredRef"), null, true,
					m_srvctlVers, m_locale);
		
		m_servDetailDS.setDBResult(m_dbConfig);
		m_servDetailDS.setIsPolicyManagedDb(this.isPolicyManagedDb());
		if (s_log.isDebugEnabled())
			s_log.debug("RacServices.populateDetailPage: done retrieving and parsing data.");

		m_servDetailDS.setServiceName(getSelServiceName());
		m_servDetailDS.setTargetName(this.getTargetName());
		m_servDetailDS.setTargetType(this.getTargetType());
		m_servDetailDS.setContextPath(this.getContextPath());
		m_servDetailDS.setPageInfo(this.getPageInfo());
		m_servDetailDS.setIsPqEnabled(m_pqHelperEnabled);
		

		m_servDetailDS.setInstanceToNodenameMapping(m_instanceToNodeMapping);
		m_servDetailDS.setNodeToInstancenamemapping(m_nodeToInstanceMapping);		
		// Whatever status the new data source holds is taken first; the srvctl query below runs
		// only when doFullRefresh is set or this is null.
		m_selServInfo = m_servDetailDS.getServiceInfo();
		
		//
		// get status for the selected service
		//
		

		Vector sList = new Vector();
		// A one-element list, so srvctl reports only the selected service.
		sList.add(getSelServiceName());
		
		
		if(m_pqHelperEnabled){
			m_servDetailDS.setPqServiceName(m_pqHelpName);
		}
	
		logProperties(true);
		if (doFullRefresh || m_selServInfo==null)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("RacServices.populateDetailPage: Refreshing service data ...");

			RacSrvctlUtilParams params = createDefaultSrvctlParams();
			params.setServices(sList);
			params.setNodeToInstanceMapping(m_nodeToInstanceMapping);

			m_selServInfo = RacSrvctlUtil.getServiceStatus(params);
			m_selServInfo.setIsPolicyManagedDb(this.isPolicyManagedDb());
			
			// Pool lists and active servers come from the pool status, which is loaded here on
			// first use.
			if(isPolicyManagedDb()){
				// load the server group details if not loaded yet
			    this.populateSrvgrpDetails();
				m_selServInfo.setServerGroupLists(this.getSrvgrpServInfo().getServerGroupLists());
				m_selServInfo.setActiveServerListInSrvgrps(this.getSrvgrpServInfo().getActiveServerListForAllSrvgrps());
				m_selServInfo.setNodeToInstanceMapping(m_nodeToInstanceMapping);
			}
			
			m_selServInfo.setInstanceToNodeMapping(this.m_instanceToNodeMapping);

			m_servDetailDS.setServiceInfo(m_selServInfo);
		}
		edition=m_selServInfo.getEdition(getSelServiceName());
		
		if(isServicePerfMetricApplicable()){
			// now go to the targets and live parse data and store the new alerts info
			String remoteOpResults = RacSrvctlUtil.getServiceInstanceAlerts(
					this.getDbUserName(), this.getDbUserPassword(),
					this.getTnsDescriptor(), this.getDbUserRole(),
					m_oracleHome, this.m_dbName, this.getTargetName(),
					this.getTargetType(), this.getCredRef("HostCredRef"),
					this.getServicesPerlPath(), m_locale, m_selServInfo);

			RacSrvctlUtil.parseInstanceAlerts(remoteOpResults, m_selServInfo,
					getServMsgBundle());
		}

		// now get the alerts info from emd for each instance of the service,
		// to determine, it should be colored or not
		String GET_EM_NAME_INSTANCE_MAPPING_SQL = "";
		// Admin-managed databases look up the instances of this service, policy-managed ones every
		// instance in the node map. The names are inlined as quoted literals; only the cluster
		// target name is bound.
		if(!isPolicyManagedDb())
		{
			
			 GET_EM_NAME_INSTANCE_MAPPING_SQL = "SELECT c.MEMBER_TARGET_NAME, b.property_value FROM SYSMAN.mgmt$rac_memberships c, "
									+ "(select target_guid, property_value from sysman.mgmt_target_properties where property_value in ("
									+ getQuotedCommaSeparatedValues(m_allServInfo
											.getAllInstances(getServiceName())) +

									") and property_type='INSTANCE' and property_name='InstanceName') b "
									+ "WHERE c.MEMBER_TARGET_NAME IN (select a.target_name from sysman.mgmt_targets a where a.target_guid in b.target_guid and a.TARGET_TYPE='oracle_database') AND COMPOSITE_TARGET_NAME=?";
			
		}else{
			
			 GET_EM_NAME_INSTANCE_MAPPING_SQL = "SELECT c.MEMBER_TARGET_NAME, b.property_value FROM SYSMAN.mgmt$rac_memberships c, "
									+ "(select target_guid, property_value from sysman.mgmt_target_properties where property_value in ("
									+ getQuotedCommaSeparatedValues(new Vector<String>(m_instanceToNodeMapping
											.keySet())) +

									") and property_type='INSTANCE' and property_name='InstanceName') b "
									+ "WHERE c.MEMBER_TARGET_NAME IN (select a.target_name from sysman.mgmt_targets a where a.target_guid in b.target_guid and a.TARGET_TYPE='oracle_database') AND COMPOSITE_TARGET_NAME=?";
		}

		EMConnection repDb = null;
		java.sql.PreparedStatement pstmt = null;
		java.sql.ResultSet rs = null;
		OracleCallableStatement cstmt2 = null;
		java.sql.ResultSet rs2 = null;
		// get srvc perf data for each service
		try {
			repDb = getRepDBConnection();
			// The repository connection is borrowed as in populateMainPage and not closed here.
			pstmt = repDb.prepareStatement(GET_EM_NAME_INSTANCE_MAPPING_SQL);
			pstmt.setString(1, this.getTargetName());
			rs = pstmt.executeQuery();
			Hashtable instanceNameToEMName = new Hashtable();
			Hashtable emNameToInstanceName = new Hashtable();
			// Both directions are kept: SID to target name for the data source, target name to SID
			// for resolving alert rows below. A repeated SID or name keeps the last row.
			while (rs != null && rs.next()) {
				String sid = rs.getString(2);
				String emName = rs.getString(1);
				instanceNameToEMName.put(sid, emName);
				emNameToInstanceName.put(emName, sid);
			}
			m_servDetailDS.setSidToEMNameMapping(instanceNameToEMName);
			// call to get the latest values of the response time shown on the
			// service details
			// page
			cstmt2 = (OracleCallableStatement) repDb.prepareCall("begin emd_rac.get_problem_services_for_db(?,?,?);end;");
			// Returns one cursor of alert rows with the same column layout as in populateMainPage.
			cstmt2.setString(1, this.getTargetName());
			cstmt2.setString(2, getClusterName());
			cstmt2.registerOutParameter(3, OracleTypes.CURSOR);
			cstmt2.execute();
			rs2 = cstmt2.getCursor(3);

			// now process problem service information
			String serviceName = null;
			String alertsVal = null;
			int serviceWarningCount = 0;
			int serviceCriticalCount = 0;
			Hashtable criticalHT = new Hashtable();
			Hashtable warningHT = new Hashtable();
			while (rs2 != null && rs2.next())
			{
				serviceName = rs2.getString(1);
				alertsVal = rs2.getString(5); // critical, warning
				String metricName = rs2.getString(7);
				String metricColumn = rs2.getString(8);
				String targetName = rs2.getString(10);
				String targetType = rs2.getString(11);
				String metricValue = rs2.getString(12);
				String instanceName = "";

				if(HASUtil.isProperString(targetName))
				{
					// A target name absent from the mapping gives null; rows with a blank target
					// name keep "".
					instanceName = (String)emNameToInstanceName.get(targetName);
				}

				if("service_performance".equalsIgnoreCase(metricName) && "cpuload".equalsIgnoreCase(metricColumn))
				{
					// CPU load alerts update the all-services status, while the per-instance
					// values below go into the selected service's status.
					m_allServInfo.addPercentageCPULoadAlertDetails(serviceName, alertsVal);
				}

				if("service".equalsIgnoreCase(metricName) 
						&& "elapsed_cs".equalsIgnoreCase(metricColumn) 
						&& "oracle_database".equalsIgnoreCase(targetType))
				{
					if (!HASUtil.isProperString(metricValue)){
						metricValue = "";
					}
					else
					{
						// Same scaling as the main page: divided by 1000 and shown with two
						// fraction digits.
						Float tempf = Float.valueOf(metricValue);
						float xy = tempf.floatValue()/1000;
						tempf  = new Float(xy); 
						NumberFormat format = NumberFormat.getInstance();
						format.setMinimumFractionDigits(2);
						format.setMaximumFractionDigits(2);
						metricValue = format.format(tempf.floatValue());
					}
					m_selServInfo.addInstanceResponseTimeAlertValue(serviceName, alertsVal,instanceName,metricValue);
				}


				if("service".equalsIgnoreCase(metricName) 
						&& "cpu_cs".equalsIgnoreCase(metricColumn) 
						&& "oracle_database".equalsIgnoreCase(targetType))
				{
					if (!HASUtil.isProperString(metricValue)){
						metricValue = "";
					}
					else
					{
						Float tempf = Float.valueOf(metricValue);
						float xy = tempf.floatValue()/1000;
						tempf  = new Float(xy); 
						NumberFormat format = NumberFormat.getInstance();
						format.setMinimumFractionDigits(2);
						format.setMaximumFractionDigits(2);
						metricValue = format.format(tempf.floatValue());
					}
					m_selServInfo.addInstanceCPUTimeAlertValue(serviceName, alertsVal,instanceName,metricValue);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			s_log.error("ERROR in RacServices.populateMainPage: " + e.toString());
			return;
		}
		finally {
			JDBCUtil.close(pstmt, rs);
			JDBCUtil.close(cstmt2, rs2);
		}
	}

	/**
	 * Joins values as quoted SQL literals for an IN list, e.g. [a, b'c] gives 'a','b''c'. Null or
	 * empty input gives "".
	 */
	private String getQuotedCommaSeparatedValues(Vector v){
		if (v == null) return "";
		int size = v.size();
		if (size == 0) return "";
		StringBuffer buf = new StringBuffer();
		String re = "";
		for (int i = 0; i < size; i++) {
			// double embedded single quotes so a value cannot end the SQL literal
			buf.append("'").append(String.valueOf((String)v.elementAt(i)).replace("'", "''")).append("'").append(COMMA);
		}
		// Drops the comma appended after the last value.
		re = buf.substring(0,buf.length()-1).toString();
		return re;
	}

	/**
	 * Database state errors are checked before the selected service's status, the same order
	 * getDetailErrorMsg and getDetailErrorType use.
	 */
	public boolean detailResultHasError()
	{
		if (m_dbConfig != null && m_dbConfig.hasErr())
			return true;
		if(m_selServInfo != null && m_selServInfo.hasError()){
			return true;
		}else if (m_selServInfo == null)
		{
			s_log.error("RacServices: m_selServInfo is null.");
			return true;
		}else if (m_dbConfig == null)
		{
			s_log.error("RacServices: m_dbConfig is null.");
			return true;
		}
		return false;
	}
	
	public String getDetailErrorMsg()
	{
		if (m_dbConfig != null && m_dbConfig.hasErr())
			return m_dbConfig.getOutput();
		if(m_selServInfo != null && m_selServInfo.hasError()){
			return m_selServInfo.getErrorMsg();
		}
		else
			return null;
	}
	
	public int getDetailErrorType()
	{
		if (m_dbConfig != null && m_dbConfig.hasErr())
			return m_dbConfig.getErrorType();
		if(m_selServInfo != null && m_selServInfo.hasError()){
			return m_selServInfo.getErrorType();
		}
		else
			return -91; // unknown error
	}
	
	public void initInstConfigDataSource()
	{
		m_instConfigDS = new RacInstConfigDataSource( getServMsgBundle());
	}

	/**
	 * An add page needs the job class and consumer group lists, so database properties are read.
	 */
	public void populateAddServicePage() {
		populateAddServicePage(true);
	}
        
    private void clearRoles()
    {
        this.isLogicalStandby = false;
        this.isPhysicalStandby = false;
        this.isSnapshotStandby = false;
        this.isPrimary = false;
        
    }

	/**
	 * Prepares the add form, and the edit form through populateModifyServicePage: fills an empty
	 * pool list from cached pool status for policy-managed databases, rebuilds the instance lists
	 * from m_dbConfig, resets the edition and reloads usable editions, and sets the default
	 * cardinality. bGetProps false skips the property read for callers that do it afterwards.
	 */
	public void populateAddServicePage(boolean bGetProps) {
		if((m_serverGroupList == null || m_serverGroupList.size() == 0)
				&& isPolicyManagedDb() && m_srvgrpServInfo != null){
			m_serverGroupList = m_srvgrpServInfo.getServerGroupLists();
		}
		
		
		if (m_instConfigDS == null)
			initInstConfigDataSource();
		
		// m_dbConfig must already be loaded by a page populate.
		m_instConfigDS.setDBInfo(m_dbConfig.getDBInfo());
		m_instConfigDS.initInstanceList();

		edition="";
		queryEditionsFromTarget();
		
		
		// RACONENODE services are always singletons, and the data source turns off the service
		// policy choice.
		if(isRacOneNodeDatabase()){
			m_singleOrUniform = "SINGLETON";
			m_instConfigDS.disableServicePolicyForRacOneDb();
		}else {
			m_singleOrUniform = "UNIFORM";
		}
		
		if (bGetProps) {
			getServiceProperties();
		}
		// clear all roles; a modify sets them again afterwards
		clearRoles();
		logProperties(false);
	}

	/**
	 * Returns each add-form field to its default so a new add starts blank; cardinality follows
	 * the database type as in populateAddServicePage, and the instance data source is recreated.
	 */
	public void resetNewServiceInfo() {
		m_newServiceName = "";
		m_tafPolicy = null;
		m_metricsPostingEnabled = false;
		m_metricsPostingGoal = "SERVICE_TIME";
		m_clbGoal = "LONG";
        m_aqHAEnabled = false;
        m_dtpEnabled = false;
		m_elapsedTimeThreshWarn = null;
		m_cpuTimeThreshWarn = null;
		m_elapsedTimeThreshCrit = null;
		m_cpuTimeThreshCrit = null;
		m_selConsumerGroup = null;
		m_selJobClass = null;
		m_startServiceAfterAdd = true;
		m_selServerGroup = null;
		if(isRacOneNodeDatabase()){
		m_singleOrUniform="SINGLETON";
		}else
		{m_singleOrUniform="UNIFORM";
		}
		m_serverGroupList = null;
                failOverType = null;
		failOverMethod = null;
		failOverDelay = 0L;
		failOverRetries = 0;
		initInstConfigDataSource();
		 m_pqHelperEnabled = false;
		 m_pqHelpName = null;
		 m_selPqPool = null;
		 edition = null;
	}

	/**
	 * Starts from the add-page setup without properties, binds the instance data source to the
	 * selected service, reads its properties once, then overwrites pool, cardinality, roles and
	 * edition from m_allServInfo. Roles must be set after populateAddServicePage, which clears
	 * them.
	 */
	public void populateModifyServicePage() {
		populateAddServicePage(false);

		m_instConfigDS.setServiceName(getSelServiceName());
		m_instConfigDS.setServiceInfo(m_allServInfo);
		getServiceProperties();	
		
		// in the case of the modify operation, initialize the role info
		
		String selServName = getSelServiceName();
		
		m_selServerGroup = m_allServInfo.getServerGroupName(selServName);
		m_singleOrUniform = m_allServInfo.getServiceCardinalityType(selServName);
			
		
		setupRoles(m_allServInfo.getRole(selServName));
		edition = m_allServInfo.getEdition(selServName);
	
		
		m_pqHelpName = m_allServInfo.getPqService(selServName);
		
		// A non-empty PQ helper name turns the PQ fields on and reloads pool status so the PQ pool
		// list can be built.
		if(m_pqHelpName != null && m_pqHelpName.length() >= 1){
			m_pqHelperEnabled = true;
			m_srvgrpServInfo = configServerGroup();
			m_serverGroupList=m_srvgrpServInfo.getServerGroupLists();
			m_selPqPool = m_allServInfo.getPqPool(selServName);
		}
		
		logProperties(false);
	}

	public void initRelocateDataSource() {
		m_relocateDS = new RacRelocateTargetDataSource( getServMsgBundle());
	}

	/**
	 * Relocation starts from the instance selected on the detail page; the data source derives the
	 * targets from the selected service's status.
	 */
	public void populateRelocatePage() {
		initRelocateDataSource();

		m_relocateDS.setServiceName(getSelServiceName());
		m_relocateDS.setFromInstName(getSelInstName());
		m_relocateDS.setServiceInfo(getSelServiceInfo());
		m_relocateDS.initTargetInstList();

		if (s_log.isDebugEnabled())
			s_log.debug("RacServices.populateRelocatePage: done initializing relocate target list.");
	}
	
	public boolean relocateHasInsts()
	{
		return m_relocateDS.hasTargetInsts();
	}
	
	/**
	 * Runs srvctl for pool status and also replaces m_serverGroupList with its pool names.
	 */
	public SrvctlServiceInfo configServerGroup()
	{
		if (s_log.isDebugEnabled())
			s_log.debug("RacServices.configServerGroup starting config server group");

		RacSrvctlUtilParams params = createDefaultSrvctlParams();
		
		SrvctlServiceInfo srvctlSrvgrpResult = RacSrvctlUtil.get_srvgrp_status(params);
		
		m_serverGroupList = srvctlSrvgrpResult.getServerGroupLists();
		
		return srvctlSrvgrpResult;

	}
	
	/**
	 * For policy-managed databases the method follows the type: SESSION or SELECT set BASIC, NONE
	 * sets NONE, and any other type leaves the method as it was. Admin-managed databases send the
	 * TAF policy in doOperation.
	 */
	private void setupFailoverParams() {
		if (this.isPolicyManagedDb()) {
			if (RacConstants.FAILOVER_TYPE_SESSION.equals(failOverType)
					|| RacConstants.FAILOVER_TYPE_SELECT.equals(failOverType)) {
				failOverMethod = RacConstants.FAILOVER_METHOD_BASIC;
			} else if (RacConstants.FAILOVER_TYPE_NONE.equals(failOverType)) {
				failOverMethod = RacConstants.FAILOVER_METHOD_NONE;
			}

		}
	}
	
	/**
	 * Each "$" becomes three backslashes followed by "$", since the replacement text is escaped
	 * once for Java and once for the regex engine, e.g. ed$1 turns into ed\\\$1. Null passes
	 * through.
	 */
	private String escapeSpecialCharacter(String input){
		
		return input == null ? input : input.replaceAll("\\$", "\\\\\\\\\\\\\\$");
		  
	}
	
	/**
	 * Collects the settings every srvctl call shares; each operation adds its own fields on a
	 * fresh object, so no values carry over from another call.
	 */
	private RacSrvctlUtilParams createDefaultSrvctlParams() {
		// create parameter object for srvctl util
		RacSrvctlUtilParams srvctlparams = new RacSrvctlUtilParams();
		
		srvctlparams.setSrvctlVers(m_srvctlVers);
		srvctlparams.setPolicyManaged(isPolicyManagedDb());
		srvctlparams.setDbName(m_dbName);
		srvctlparams.setOracleHome(m_oracleHome);
		srvctlparams.setLocale(m_locale);
		srvctlparams.setTargetName(this.getTargetName());
		srvctlparams.setTargetType(this.getTargetType());
		srvctlparams.setCredentials(this.getCredRef("HostCredRef"));
		srvctlparams.setPerlPath(this.getServicesPerlPath());
		
		
		return srvctlparams;
	}
	
	/**
	 * srvctl versions from 11.2 on receive goal, load-balancing, AQ HA and DTP values.
	 */
	private final String SRVCTL_VERS_SUPPORT_GOAL = "11.2";
	/**
	 * Databases from 12.1 on receive PQ and PDB values and skip the database-side removal on
	 * delete.
	 */
	private final String FIRST_BIG_CLSTR_VER="12.1";
	
	/**
	 * Runs one operation and returns its result object, or null for an unknown type. Add and edit
	 * go to srvctl first and, on success, write the remaining properties to the database,
	 * returning that property result; remove may also drop the service inside the database.
	 * Instance and service state changes and TNS operations return the srvctl result directly.
	 * Successful changes, except enable and disable, start a recollection thread.
	 */
	public SrvctlServiceInfo doOperation(int opType, boolean isServiceOp)
	{
		// setup parameters
		if (s_log.isDebugEnabled())
			s_log.debug("RacServices.doOperation: starting operation for " +
					"opType = " + opType);
		
		logProperties(false);
		
		// Must run before the add and edit branches read failOverMethod.
		setupFailoverParams();

		// escape '$' in the edition name for the srvctl command line
		String edition = escapeSpecialCharacter(getEdition());
		
		
		String goal="";
		String clbGoal = "";
		String pqName="";
		String pqPool="";
		String pdbName="";
                String aqHAEnabled = "";
		String dtpEnabled = "";
		// Older srvctl versions get empty strings, e.g. srvctl 11.1 leaves goal "", while 11.2
		// with posting off sends "NONE".
		if(VersionUtil.compareVersion(m_srvctlVers, SRVCTL_VERS_SUPPORT_GOAL)>=0){
			if (this.m_metricsPostingEnabled) {
				goal=this.m_metricsPostingGoal;
			}else{
				goal="NONE";
			}
                         clbGoal = m_clbGoal;
                         aqHAEnabled = Boolean.toString(getAqHAEnabled());
                         dtpEnabled = Boolean.toString(getDtpEnabled());
			
		}
		
		// PQ values go only when PQ pools are shown and the helper is enabled; the PDB only in PDB
		// context.
		if (VersionUtil.compareVersion(this.getDbVersion(),
				FIRST_BIG_CLSTR_VER) >= 0) {
			if (this.getShowPq() && m_pqHelperEnabled){
				pqName = m_pqHelpName;
			pqPool = m_selPqPool;
			}
			
			if (m_pdbContext && m_pdbName != null)
			{
			    pdbName = m_pdbName;
			}
		
			
		}

		// SrvctlServiceInfo instance, to hold the return object
		// of each method call
		
		RacSrvctlUtilParams srvctlparams = createDefaultSrvctlParams();
			
		switch (opType)
		{
			case INPROCESS_ADD:
				SrvctlServiceInfo srvctlAddResult = null;
				srvctlparams.setServiceName(getNewServiceName());
				srvctlparams.setRoles(getRoles());
				srvctlparams.setEdition(edition);
				srvctlparams.setDbType(getDatabaseType());
				srvctlparams.setStartService(m_startServiceAfterAdd);
				srvctlparams.setClbGoal(clbGoal);
				srvctlparams.setGoal(goal);
				srvctlparams.setAqHAEnabled(aqHAEnabled);
				srvctlparams.setDtpEnabled(dtpEnabled);
				srvctlparams.setPdbName(pdbName);
				
				if (isPolicyManagedDb())
				{
					// Without a PQ pool the helper name is dropped, so srvctl never gets a helper
					// service with no pool.
					if(pqPool == null || pqPool.equals(""))
					{
						pqName = "";
			        }
					
				
					srvctlparams.setServerGroup(m_selServerGroup);
					srvctlparams.setCardinality(m_singleOrUniform);
					srvctlparams.setFailOverType(failOverType);
					srvctlparams.setFailOverMethod(failOverMethod);
					srvctlparams.setFailOverDelay(failOverDelay);
					srvctlparams.setFailOverRetries(failOverRetries);
					srvctlparams.setPqName(pqName);
					srvctlparams.setPqPool(pqPool);
					srvctlAddResult = RacSrvctlUtil.doServiceAdd(srvctlparams);
					// Records the new service's pool and cardinality in the cached pool status so
					// later pages see it without a reload.
					if(m_srvgrpServInfo != null)
					{
						m_srvgrpServInfo.setServerGroupByService(getNewServiceName(), new String[]{
							m_selServerGroup,m_singleOrUniform});
					}
					
				}
				else
				{
					srvctlparams.setTafPolicy(getTafPolicy());
					srvctlparams.setPrefList(m_instConfigDS.getPrefList());
					srvctlparams.setAvailList(m_instConfigDS.getAvailList());
					srvctlAddResult = RacSrvctlUtil.doServiceAdd(srvctlparams);
				}

				log(s_log, "Completed srvctl add operation, hasError = " +
						srvctlAddResult.hasError());

				// If the srvctl call succeeded, update what isn't available to srvctl
				if (!srvctlAddResult.hasError()) {
					final SrvctlServiceInfo propResult = setServiceProperties();

					// set up the DS for the main page
					if (propResult.hasError()) {
						// The srvctl add already succeeded, so a failed property write still
						// reloads the main page to show the service, and the error result is
						// returned.
						populateMainPage();
					}
					
					final Thread metricThread = new Thread(){
						
						public void run(){
						reevaluateMetrics();
						}
					};
					metricThread.start();

					// The thread starts whether or not the property write failed; callers read
					// success from the returned result.
					return propResult;
				}
				else {
					return srvctlAddResult;
				}

			case INPROCESS_MODIFY:
				SrvctlServiceInfo srvctlModResult = null;
				
				srvctlparams.setServiceName(getSelServiceName());
				srvctlparams.setRoles(getRoles());
				srvctlparams.setEdition(edition);
				srvctlparams.setDbType(getDatabaseType());
				srvctlparams.setClbGoal(clbGoal);
				srvctlparams.setGoal(goal);
				srvctlparams.setAqHAEnabled(aqHAEnabled);
				srvctlparams.setDtpEnabled(dtpEnabled);

				
				if(isPolicyManagedDb()) {
					
					// The pool is taken from the service's current srvctl status, not from the
					// form.
					String srvgrpName = m_allServInfo.getServerGroupName(getSelServiceName());
					srvctlparams.setServerGroup(srvgrpName);
					srvctlparams.setCardinality(m_singleOrUniform);
					srvctlparams.setFailOverType(failOverType);
					srvctlparams.setFailOverMethod(failOverMethod);
					srvctlparams.setFailOverDelay(failOverDelay);
					srvctlparams.setFailOverRetries(failOverRetries);
					srvctlparams.setPqName(pqName);
					srvctlparams.setPqPool(pqPool);
					srvctlModResult = RacSrvctlUtil.doServiceModify(srvctlparams);
				}
				else
				{
					srvctlparams.setTafPolicy(getTafPolicy());
					srvctlparams.setPrefList(m_instConfigDS.getPrefList());
					srvctlparams.setAvailList(m_instConfigDS.getAvailList());
					srvctlModResult = RacSrvctlUtil.doServiceModify(srvctlparams);
				}
				
				log(s_log, "Completed srvctl modify operation, hasError = " +
						srvctlModResult.hasError());

				// If the srvctl call succeeded, update what isn't available to srvctl
				if (!srvctlModResult.hasError())
				{
					final SrvctlServiceInfo propResult = setServiceProperties();

					// set up the DS for the main page
					if (propResult.hasError()) {
						populateMainPage();
					}
					
					final Thread metricThread = new Thread(){
						
						public void run(){
						reevaluateMetrics();
						}
					};
					metricThread.start();
					return propResult;
				}
				else
				{
					return srvctlModResult;
				}

			case INPROCESS_REMOVE:
				srvctlparams.setServiceName(getSelServiceName());
				srvctlparams.setDisconnect(m_doDisconnect);
				
				SrvctlServiceInfo remServResult = RacSrvctlUtil.doServiceRemove(srvctlparams);

				log(s_log, "Completed srvctl remove operation, hasError = " +
						remServResult.hasError());

				// If the srvctl call succeeded, update what isn't available to srvctl
				if (!remServResult.hasError())
				{
					// Before 12.1 the service is also removed inside the database; a failure there
					// replaces the srvctl result and reloads the main page.
					if(VersionUtil.compareVersion(m_dbVersion, FIRST_BIG_CLSTR_VER)<0){
						remServResult = removeServiceObject();
						// set up the DS for the main page
						if (remServResult.hasError())
							populateMainPage();
					}
					final Thread metricThread = new Thread() {
						public void run() {
							reevaluateMetrics();
						}
					};
					metricThread.start();
				}
				return remServResult;

			// Start, stop, enable, disable and relocate share a service name carrying the pool
			// after a colon, e.g. "sales:pool1", and the instance list from getSelInstList, empty
			// for a whole-service operation.
			default:
				// set up parameters for starting, stopping, enabling,
				// disabling or relocating the service (or a service instance)
				srvctlparams.setServiceName(
						getSelServiceName() + ":" + getServerGroupName());
				
				srvctlparams.setInstanceList(getSelInstList(opType));
				srvctlparams.setServiceOp(isServiceOp);
				
				switch (opType)
				{
					case INPROCESS_START:
						SrvctlServiceInfo srvStartResult = RacSrvctlUtil.doServiceStart(srvctlparams);
						log(s_log, "Completed srvctl start operation, hasError = " + srvStartResult.hasError());
						
						if (!srvStartResult.hasError()){
							final Thread metricThread = new Thread(){
								public void run(){
								reevaluateMetrics();
								}
							};
							metricThread.start();
						}
						return srvStartResult;
					
					case INPROCESS_STOP:
						SrvctlServiceInfo srvStopResult = RacSrvctlUtil.doServiceStop(srvctlparams);
						log(s_log, "Completed srvctl stop operation, hasError = " + srvStopResult.hasError());
						
						if (!srvStopResult.hasError()){
							final Thread metricThread = new Thread(){
								public void run(){
								reevaluateMetrics();
								}
							};
							metricThread.start();
						}
						return srvStopResult;

					// Enable and disable return without triggering a recollection.
					case INPROCESS_ENABLE:
						return RacSrvctlUtil.doServiceEnable(srvctlparams);

					case INPROCESS_DISABLE:
						return RacSrvctlUtil.doServiceDisable(srvctlparams);

					case INPROCESS_RELOCATE:
						SrvctlServiceInfo srvRelResult = null;
						String srvgrpName = m_allServInfo.getServerGroupName(getSelServiceName());
						// Only policy-managed databases pass a pool; the relocation endpoints are
						// node names there and instance names otherwise, as getSelRelocateFromName
						// and getSelRelocateTargetName return.
						srvctlparams.setServerGroup(this.isPolicyManagedDb() ? srvgrpName : null);
						srvctlparams.setRelocateFromName(getSelRelocateFromName());
						srvctlparams.setRelocateToName(getSelRelocateTargetName());
						
						srvRelResult = RacSrvctlUtil.doServiceRelocate(srvctlparams);
						log(s_log, "Completed srvctl relocate operation, hasError = " + srvRelResult.hasError());
						
						if (!srvRelResult.hasError()){
							final Thread metricThread = new Thread(){
								public void run(){
								reevaluateMetrics();
								}
							};
							metricThread.start();
						}

						return srvRelResult;
						
					default:
						
						// TNS operations also take the listener map and the agent host; modify
						// reuses the add call with the selected service name.
						srvctlparams.setTafPolicy(getTafPolicy());

						srvctlparams.setInstsLsnrInfoMap(getInstsLsnrInfoMap());
						srvctlparams.setAgentHost(getHostName());

						switch (opType)
						{
							case INPROCESS_TNS_ADD:
								srvctlparams.setServiceName(getNewServiceName());
								SrvctlServiceInfo tnsAddResult = RacSrvctlUtil.doTNSServiceAdd(srvctlparams);
								log(s_log, "Completed srvctl add operation, hasError = " + tnsAddResult.hasError());
								return tnsAddResult;

							case INPROCESS_TNS_MODIFY:
								srvctlparams.setServiceName(getSelServiceName());
								SrvctlServiceInfo tnsModifyResult = RacSrvctlUtil.doTNSServiceAdd(srvctlparams);
								log(s_log, "Completed srvctl add operation, hasError = " + tnsModifyResult.hasError());
								return tnsModifyResult;

							case INPROCESS_TNS_REMOVE:
								srvctlparams.setServiceName(getSelServiceName());
								SrvctlServiceInfo tnsRemoveResult = RacSrvctlUtil.doTNSServiceRemove(srvctlparams);
								log(s_log, "Completed srvctl add operation, hasError = " + tnsRemoveResult.hasError());
								return tnsRemoveResult;

							default:
								s_log.error("RacServices.doOperation: opType = " + opType + " is not a supported operation type");
								// Unknown operation types return null, which callers must handle.
								return null;
						}
						
				}
		}
	}

	/**
	 * Reads the form's database-side values over a direct connection. Each lookup has its own
	 * catch so one failure does not stop the others, and the last error text becomes the page
	 * message. On an add (blank service name) only the job class and consumer group lists are
	 * read.
	 */
	public void getServiceProperties()
	{
		boolean allSucceed = true;
		String errMsg = null;

		EMConnection dbConn = null;
		try
		{
			dbConn = connectDB();
			// test if the version is at least 10gr2
			if (dbConn != null) {
				// A null connection keeps the previous 10gR2 flag.
				m_is10gR2 = dbConn.isVersionEqualOrHigher("10.2.0.0.0");
			}
			log(s_log, "is10gr2 = " + m_is10gR2);

			// get job class list
			try {
				
				m_jobClassList = ServicesUtil.getJobClassList(dbConn);
				log(s_log, "Done retrieving job class list...");
			} catch (Exception e) {
				RacTargetUtil.logStackTrace(s_log,
						"Exception from ServicesUtil.getJobClassList: "
								+ e.getMessage(), e);
				allSucceed = false;
				errMsg = e.getMessage();
			}

			// get consumer group list
			try {
				// Only SQLException is caught here; any other exception ends the whole read in the
				// outer catch.
				m_consumerGroupList = ServicesUtil
						.getConsumerGroupList(dbConn);
				log(s_log, "Done retrieving consumer group list...");
			} catch (SQLException e) {
				RacTargetUtil.logStackTrace(s_log,
						"SQLException from ServicesUtil.getConsumerGroupList: "
								+ e.getMessage(), e);
				allSucceed = false;
				errMsg = e.getMessage();
			}

			// on an add, get no more
			if (getServiceName() == null
					|| getServiceName().trim().equals("")) {
				return;
			}

                        // Below 11.2.0.2.0 the flags come from ServicesUtil; from that version on
                        // they come from the srvctl status.
                        boolean dbmsSupport = VersionUtil.compareVersion(getDbVersion(), END_DBMS_API_SUPPORT_VERSION) < 0;
			if (m_is10gR2) {
                                if(dbmsSupport)
                                {
				// get service flags
				try {

					// Flag array: index 0 goal, 1 DTP ("Y"), 2 AQ HA notifications ("YES"), 3
					// load-balancing goal. A goal other than SERVICE_TIME or THROUGHPUT turns
					// posting off and keeps the previous goal text.
					String[] sFlags = ServicesUtil.getServiceFlags(dbConn,getServiceName());

					// service goal
					if (sFlags[0] != null	&& (sFlags[0].equalsIgnoreCase("SERVICE_TIME") || sFlags[0].equalsIgnoreCase("THROUGHPUT"))) 
                    {
						m_metricsPostingEnabled = true;
						m_metricsPostingGoal = sFlags[0];
					}
					else {
						m_metricsPostingEnabled = false;
					}

					// DTP flag
					
                    if (sFlags[1] != null && sFlags[1].equalsIgnoreCase("Y")) 
                    {
						m_dtpEnabled = true;
					} else {
						m_dtpEnabled = false;
					}
					
					// aq HA notifications flag
                    if (sFlags[2] != null && sFlags[2].equalsIgnoreCase("YES")) 
                    {
						m_aqHAEnabled = true;
					} else {
						m_aqHAEnabled = false;
					}
                    
                    // connection load balancing goal
                    if (sFlags[3] != null && (sFlags[3].equalsIgnoreCase("LONG")|| sFlags[3].equalsIgnoreCase("SHORT"))) 
                    {
						// Any other value keeps the previous goal, "LONG" by default.
						m_clbGoal = sFlags[3]; 
					}

					log(s_log, "Done retrieving service flags...");
				} catch (SQLException e) {
					RacTargetUtil.logStackTrace(s_log,
							"SQLException from ServicesUtil.getServiceFlags: "
									+ e.getMessage(), e);
					allSucceed = false;
					errMsg = e.getMessage();
				}
                                } else {
                                        String serviceName = getServiceName();
                                        // From srvctl status; posting counts as on for any goal
                                        // except "NONE" in any case, and the PQ helper fields are
                                        // refreshed too.
                                        m_aqHAEnabled = m_allServInfo.getAqHAEn(serviceName);
                                        m_dtpEnabled = m_allServInfo.getDtpEnabled(serviceName);
                                        m_clbGoal = m_allServInfo.getClbGoal(serviceName);
                                        m_metricsPostingGoal = m_allServInfo.getGoal(serviceName);
                                        m_metricsPostingEnabled = !m_metricsPostingGoal.equalsIgnoreCase("NONE");
                                        
                                m_pqHelpName = m_allServInfo.getPqService(serviceName);
                                                                
                                    m_pqHelperEnabled =(m_pqHelpName != null && m_pqHelpName.length() > 0);
                                
                                }

				// get service metric thresholds
				try {

					// Array: 0 elapsed warning, 1 elapsed critical, 2 CPU warning, 3 CPU critical;
					// null entries become "".
					String[] sThresholds = ServicesUtil.getServiceMetricThresholds(dbConn,
									getServiceName());

					if (sThresholds[0] != null) {
						m_elapsedTimeThreshWarn = sThresholds[0];
					} else {
						m_elapsedTimeThreshWarn = "";
					}

					if (sThresholds[1] != null) {
						m_elapsedTimeThreshCrit = sThresholds[1];
					} else {
						m_elapsedTimeThreshCrit = "";
					}

					if (sThresholds[2] != null) {
						m_cpuTimeThreshWarn = sThresholds[2];
					} else {
						m_cpuTimeThreshWarn = "";
					}

					if (sThresholds[3] != null) {
						m_cpuTimeThreshCrit = sThresholds[3];
					} else {
						m_cpuTimeThreshCrit = "";
					}

					log(s_log, "Done retrieving service metric thresholds...");
				} catch (SQLException e) {
					RacTargetUtil.logStackTrace(s_log,
							"SQLException from ServicesUtil.getServiceMetricThresholds: "
									+ e.getMessage(), e);
					allSucceed = false;
					errMsg = e.getMessage();
				}
			}
		} catch (Exception e) {
                    RacTargetUtil.logStackTrace(s_log,
                                    "Exception in RacServices.getServiceProperties(): "
                                                    + e.getMessage(), e);
                    allSucceed = false;
                    errMsg = e.getMessage();

                    log(s_log, "version from repository = " + getDbVersion());
                    // When the database can't be reached, the 10gR2 flag falls back to
                    // getInstanceVersion_gte10gR2.
                    m_is10gR2 = getInstanceVersion_gte10gR2();
             } finally {
                    JDBCUtil.close(dbConn);
             }


		// One message covers all failures and carries only the last error text.
		if (!allSucceed) {
			String[] args = { errMsg };
			setMsg(MessageFormat.format(getServMsgBundle().getString(
					"GET_PROPS_SQL_ERROR_MSG"), args));
			setMsgTitle(getServMsgBundle().getString("SQL_EXCEPTION_TITLE"));
			setMsgType("error");
		}
	}
	
	/**
	 * Writes the form's database-side values after a successful srvctl add or edit. Each write has
	 * its own catch so later writes still run; any failure yields a result with error type -90 and
	 * the last error text, which getErrorMsgForType shows with the set-properties SQL template.
	 */
	public SrvctlServiceInfo setServiceProperties()
	{
		SrvctlServiceInfo propResult = new SrvctlServiceInfo("", 0, -1);
		boolean allSucceed = true;
		String errMsg = null;
                EMConnection dbConn = null;
                try {
                    dbConn = connectDB();
                        if (dbConn != null) {
                                m_is10gR2 = dbConn.isVersionEqualOrHigher("10.2.0.0.0");
                        }
                        log(s_log, "is10gr2 = " + m_is10gR2);
                        
                        boolean dbmsSupport = VersionUtil.compareVersion(getDbVersion(), END_DBMS_API_SUPPORT_VERSION) < 0;
                        // set service flags
                        if (m_is10gR2 && dbmsSupport) {
                                try {
                                        // Adding with start-after-add off gives true, so
                                        // setServiceFlags is asked to create the service in the
                                        // database; adding with it on, or any edit, gives false.
                                        boolean needCreateService = (m_opType == INPROCESS_ADD) && !m_startServiceAfterAdd;
                                                log(s_log, "Need to call create_service = " + needCreateService);

                                               ServicesUtil.setServiceFlags(dbConn,
                                                                getServiceName(), needCreateService, getMetricsPostingEnabled(),
                                                                getMetricsPostingGoal(), getAqHAEnabled(), getDtpEnabled(),getClbGoal());
                                        
                                        log(s_log, "Successfully set service flags...");
                                } catch (Exception e) {
                                        RacTargetUtil.logStackTrace(s_log,
                                                "Exception from ServicesUtil.setServiceFlags: " + e.getMessage(), e);
                                        allSucceed = false;
                                        errMsg = e.getMessage();
                                }
                        }

                        // Job classes
                        try {
                                // Job class and consumer group mappings are written for every
                                // database version; service flags and thresholds depend on version
                                // checks.
                                ServicesUtil.setJobClassMapping(dbConn, getSelJobClass(),getServiceName());
                                log(s_log, "Successfully set job class mapping...");
                        } catch (SQLException e) {
                                RacTargetUtil.logStackTrace(s_log,
                                                "SQLException from ServicesUtil.setJobClassMapping: " + e.getMessage(), e);
                                allSucceed = false;
                                errMsg = e.getMessage();
                        }

                        try {
                                // consumer group
                                ServicesUtil.setConsumerGroupMapping(dbConn, getSelConsumerGroup(), getServiceName());
                                log(s_log, "Successfully set consumer group mapping...");
                        } catch (SQLException e) {
                                RacTargetUtil.logStackTrace(s_log,
                                                "SQLException from ServicesUtil.setConsumerGroupMapping: "
                                                                + e.getMessage(), e);
                                allSucceed = false;
                                errMsg = e.getMessage();
                        }

                        // Thresholds are written only for databases from 10.2 on.
                        if (m_is10gR2) {
                                // service metric thresholds
                                        try {
                                                ServicesUtil.setServiceMetricThresholds(dbConn, getServiceName(),
                                                                getElapsedTimeThreshWarn(), getElapsedTimeThreshCrit(),
                                                                getCpuTimeThreshWarn(), getCpuTimeThreshCrit());

                                                log(s_log, "Successfully set service metric thresholds...");
                                        } catch (SQLException e) {
                                                RacTargetUtil.logStackTrace(s_log,
                                                                "SQLException from ServicesUtil.setServiceMetricThresholds: "
                                                                                + e.getMessage(), e);
                                                allSucceed = false;
                                                errMsg = e.getMessage();
                                        }
                         }

                } catch (Exception e) {
                        RacTargetUtil.logStackTrace(s_log,
                                        "Exception in RacServices.setServiceProperties(): "
                                                        + e.getMessage(), e);
                        allSucceed = false;
                        errMsg = e.getMessage();
                } finally {
                        JDBCUtil.close(dbConn);
                }

		if (!allSucceed) {
			// populate the properties of propResult so that the
			// caller knows what error page to show
			propResult.setHasError(true);
			propResult.setErrorMsg(errMsg);
			propResult.setErrorType(-90); // SQL error
		}
		return propResult;
	}
	
	
	
	/**
	 * Removes the service inside the database; failures return error type -90 for SQL errors and
	 * -91 for anything else.
	 */
	public SrvctlServiceInfo removeServiceObject()
	{
		SrvctlServiceInfo remResult = new SrvctlServiceInfo("", 0, -1);

		try
		{
			EMConnection dbConn = connectDB();
			ServicesUtil.removeService(dbConn, getServiceName());
			log(s_log, "Successfully removed service name.");
		}
		catch (Exception e)
		{
			RacTargetUtil.logStackTrace(s_log, "Exception from ServicesUtil.removeServiceObject: "
					+ e.getMessage(), e);
			remResult.setHasError(true);
			remResult.setErrorMsg(e.getMessage());
			if (e instanceof SQLException) {
				remResult.setErrorType(-90); // SQLException
			} else {
				remResult.setErrorType(-91); // unknown error
			}
		}

		return remResult;
	}
	
	/**
	 * A successful connection through the service means success; either outcome becomes an info or
	 * error page message, the error one carrying the exception text.
	 */
	public void testConnection()
	{
		try
		{
			connectDB();
			log(s_log, "RacServices.testConnction: connection to " + getServiceName() + " succeeded.");
			String[] args = { getServiceName() };
			setMsg(MessageFormat.format(getServMsgBundle().getString("TEST_CONNECTION_SUCCESS"), args));
			setMsgTitle(getServMsgBundle().getString("TEST_CONNECTION"));
			setMsgType("info");
		}
		catch (Exception e)
		{
			log(s_log, "RacServices.testConnction: connection to " + getServiceName() + " failed: " + e.getMessage());
			RacTargetUtil.logStackTrace(s_log, "Failed to make connection to service=" + getServiceName()
					+ ", following exception: " + e.getMessage(), e);
			String[] args = { getServiceName(), e.getMessage() };
			setMsg(MessageFormat.format(getServMsgBundle().getString("TEST_CONNECTION_ERROR"), args));
			setMsgTitle(getServMsgBundle().getString("TEST_CONNECTION"));
			setMsgType("error");
		}
	}
	
	/**
	 * Sets each boolean form field, the four role flags and the PQ flag included, to false, so
	 * only flags set true again afterwards end up true.
	 */
	public void resetBooleans(){
		
		this.setStartServiceAfterAdd(false);
		this.setMetricsPostingEnabled(false);
		this.setAqHAEnabled(false);
                this.setDtpEnabled(false);
		this.setDoDisconnect(false);
		this.setDoUpdateTNSFile(false);
		
		this.setIsPhysicalStandby(false);
		this.setIsPrimary(false);
		this.setIsSnapshotStandby(false);
		this.setIsLogicalStandby(false);
		this.setPqHelperEnabled(false);
		
	}

	/**
	 * Logs context each time and operation-specific values only when isPageLoad is false; add and
	 * edit read m_instConfigDS, so it must exist then.
	 */
	public void logProperties(boolean isPageLoad) {
		log(s_log, "operation type = " + this.m_opType);
		log(s_log, "SRVCTL version = " + this.m_srvctlVers);
		log(s_log, "service name = " + getServiceName());
		log(s_log, "oracle home = " + this.m_oracleHome);
		log(s_log, "db name = " + this.m_dbName);
		log(s_log, "emd Url = " + this.m_emdUrl);

		if (!isPageLoad) {
			if (m_opType == INPROCESS_ADD || m_opType == INPROCESS_MODIFY) {
				log(s_log, "preferred list = "
						+ m_instConfigDS.getPrefList());
				log(s_log, "available list = "
						+ m_instConfigDS.getAvailList());
				log(s_log, "TAF policy = " + getTafPolicy()) ;
				log(s_log, "isMetricsPostingEnabled = "
						+ getMetricsPostingEnabled());
				log(s_log, "metrics posting goal = "
						+ getMetricsPostingGoal());
				log(s_log, "aq ha enabled = " + getAqHAEnabled());
                log(s_log, "dtp enabled = " + getDtpEnabled());
				log(s_log, "clb goal = " + getClbGoal());
				log(s_log, "elapsed time warning threshold = "
						+ getElapsedTimeThreshWarn());
				log(s_log, "elapsed time critical threshold = "
						+ getElapsedTimeThreshCrit());
				log(s_log, "cpu time warning threshold = "
						+ getCpuTimeThreshWarn());
				log(s_log, "cpu time critical threshold = "
						+ getCpuTimeThreshCrit());
				log(s_log, "selected job class = " + getSelJobClass());
				log(s_log, "job class list = " + m_jobClassList);
				log(s_log, "selected consumer group = "
						+ getSelConsumerGroup());
				log(s_log, "consumer group list = " + m_consumerGroupList);
				
				log(s_log, "isPqEnabled = "
						+ getPqHelperEnabled());
				log(s_log, "pq service name = " + getPqHelperName());
				log(s_log, "pq server group = " + getSelPqPool());
			} else if (m_opType == INPROCESS_REMOVE) {
				log(s_log, "doDisconnect = " + getDoDisconnect());
			} else if (m_opType == INPROCESS_ENABLE
					|| m_opType == INPROCESS_DISABLE
					|| m_opType == INPROCESS_START
					|| m_opType == INPROCESS_STOP) {
				log(s_log, "selected instance list = "
						+ getSelInstList(m_opType));
				log(s_log, "isServiceOp = " + isServiceOp());
			} else if (m_opType == INPROCESS_RELOCATE) {
				log(s_log, "selected relocate-from name = "
						+ getSelRelocateFromName());
				log(s_log, "selected relocate-target name = "
						+ getSelRelocateTargetName());
			}
		}
	}

	/**
	 * The default service carries the database name; the service-level checks reject operations on
	 * it.
	 */
	public boolean isDbServiceSelected() {
		if (getSelServiceName().equals(m_dbName))
			return true;
		return false;
	}
	
	/**
	 * Updates the cached status after a successful instance operation so the page reflects it
	 * without another srvctl query: start marks the instance started in both the service and
	 * database info, relocate stops the source and starts the target. The same status object ends
	 * up in both data sources.
	 */
	public void updateStatus(int opType)
	{
		SrvctlServiceInfo serviceInfo = getSelServiceInfo();
		m_servicesDS.setServiceInfo(serviceInfo);
		switch (opType)
		{
			case INPROCESS_START:
				SrvctlDatabaseInfo dbInfo = getSelDBInfo();
				serviceInfo.setInstStarted(getSelServiceName(), getSelInstName());
				dbInfo.setInstStarted(getSelInstName());
				setSelDBInfo(dbInfo);
				break;

			case INPROCESS_STOP:
				serviceInfo.setInstStopped(getSelServiceName(), getSelInstName());
				break;

			case INPROCESS_ENABLE:
				serviceInfo.setInstEnabled(getSelServiceName(), getSelInstName());
				break;

			case INPROCESS_DISABLE:
				serviceInfo.setInstDisabled(getSelServiceName(), getSelInstName());
				break;

			case INPROCESS_RELOCATE:
				serviceInfo.setInstStopped(getSelServiceName(), getSelRelocateFromInstName());
				serviceInfo.setInstStarted(getSelServiceName(), getSelRelocateTargetInstName());
				break;

			default:
				break;
		}
		setSelServiceInfo(serviceInfo);
	}
	
	/**
	 * Checks an operation against the cached status before it runs; getNotAllowedMsg explains a
	 * false answer using the same case order.
	 */
	public boolean isOpAllowed(int opType, boolean isServiceOp)
	{
		if (!isServiceOp)
		{
			SrvctlServiceInfo serviceInfo = getSelServiceInfo();
			switch (opType)
			{
				case INPROCESS_START:
					// Instance start needs a stopped, enabled instance; singleton services of
					// policy-managed databases also need no started instance.
					if(isPolicyManagedDb()){
						
						String cardinalityType = serviceInfo.getServiceCardinalityType(getSelServiceName());
						
						if("SINGLETON".equals(cardinalityType)){
							
						//One instance should start only if the serviec has no started instances for a singleton service and only one disable instance is to be started for that service	
						return (serviceInfo.isInstStopped(getSelServiceName(), getSelInstName()) &&
								!serviceInfo.isInstDisabled(getSelServiceName(), getSelInstName()) && (serviceInfo.getStartedInsts(getSelServiceName()).size() < 1));
							
						}else{
							
						return (serviceInfo.isInstStopped(getSelServiceName(), getSelInstName()) &&
								!serviceInfo.isInstDisabled(getSelServiceName(), getSelInstName()) );
						}
					}else{
						// Admin-managed services also need fewer started instances than preferred
						// ones, e.g. 2 preferred with 2 started refuses another start.
						return (serviceInfo.isInstStopped(getSelServiceName(), getSelInstName()) &&
						!serviceInfo.isInstDisabled(getSelServiceName(), getSelInstName()) &&
						(serviceInfo.getStartedInsts(getSelServiceName()).size() < serviceInfo.getPrefInsts(getSelServiceName()).size()));
					}
				case INPROCESS_STOP:
					return serviceInfo.isInstStarted(getSelServiceName(),
							getSelInstName());

				case INPROCESS_ENABLE:
					return serviceInfo.isInstDisabled(getSelServiceName(),
							getSelInstName());

				// Only a stopped, enabled instance can be disabled.
				case INPROCESS_DISABLE:
					return (!serviceInfo.isInstDisabled(getSelServiceName(),
							getSelInstName()) && serviceInfo
							.isInstStopped(getSelServiceName(),
									getSelInstName()));

				default:
					return false;
			}
		}
		else
		{
			SrvctlServiceInfo serviceInfo = getAllServiceInfo();
			switch (opType)
			{
				case INPROCESS_START:
					// Each state change on the default service, named like the database, is
					// refused.
					if (getSelServiceName().equals(m_dbName))
						return false;
					return (!serviceInfo.isServiceStarted(
							getSelServiceName()) && 
							!serviceInfo.areAllInstsDisabled(getSelServiceName()));

				case INPROCESS_STOP:
					if (getSelServiceName().equals(m_dbName))
						return false;
					return serviceInfo.isServiceStarted(getSelServiceName());

				case INPROCESS_ENABLE:
					if (getSelServiceName().equals(m_dbName))
						return false;
					return serviceInfo.areAllInstsDisabled(
							getSelServiceName());

				case INPROCESS_DISABLE:
					if (getSelServiceName().equals(m_dbName))
						return false;
					// Disabling the whole service needs no started instance and at least one
					// enabled one.
					return((serviceInfo.getStartedInsts(getSelServiceName()).size() == 0) && !serviceInfo.areAllInstsDisabled(getSelServiceName()));

				// RACONENODE databases only need a new name; policy-managed ones need a pool, a
				// new name, and SINGLETON when DTP is on; admin-managed ones need at least one
				// preferred instance, a new name, and exactly one preferred instance when DTP is
				// on.
				case INPROCESS_ADD:
					
					if(isRacOneNodeDatabase()){
						
						if (serviceInfo.doesServiceExist(getNewServiceName())) {
							return false;
						}else{
							return true;
						}
					}
					if(isPolicyManagedDb()){
						
						if(m_selServerGroup == null  || "".equals(m_selServerGroup)){
							return false;
						}
						
						if (serviceInfo.doesServiceExist(getNewServiceName())) {
							return false;
						}
						
						if(m_dtpEnabled){
							if("SINGLETON".equals(m_singleOrUniform)){
								return true;
							}else{
								return false;
							}
						}
						else
						{
							return true;
						}
					}else{
						if (m_instConfigDS.getPrefList().size() > 0) {
							if (serviceInfo.doesServiceExist(getNewServiceName())) {
								return false;
							}
							if (m_dtpEnabled){
								// ensure that there is only one preferred instances selected
								return(m_instConfigDS.getPrefList().size() == 1);
							}else{
								return true;
							}
						} else {
							return false;
						}
					}
				// Edit applies the same DTP rules without pool or name checks, except on
				// RACONENODE databases, where the name check still runs.
				case INPROCESS_MODIFY:
					if (getSelServiceName().equals(m_dbName))
						return false;
					
					if(isRacOneNodeDatabase()){

						if (serviceInfo.doesServiceExist(getNewServiceName())) {
							return false;
						}else{
							return true;
						}
					}
					if(this.isPolicyManagedDb()){
						
						if(m_dtpEnabled){
							if("SINGLETON".equals(m_singleOrUniform)){
								return true;
							}else{
								return false;
							}
						}
						else
						{
							return true;
						}
					}	
					else{
						if (m_instConfigDS.getPrefList().size() > 0) {
							if (m_dtpEnabled){
								// ensure that there is only one preferred instance selected
								return (m_instConfigDS.getPrefList().size()==1);
							}else{
								return true;
							}
						} else
							return false;
					}

				case INPROCESS_REMOVE:
					if (getSelServiceName().equals(m_dbName))
						return false;
					return true;

				// Testing a connection is allowed only for a started service.
				case INPROCESS_TEST:
					return serviceInfo.isServiceStarted(getSelServiceName());

				default:
					return false;
			}
		}
	}
	
	/**
	 * Instance operations name service and instance, relocation adds source and target with the
	 * node in parentheses for policy-managed databases; unmatched types give "".
	 */
	public String getSuccessMsg(int opType, boolean isServiceOp)
	{
		if (!isServiceOp)
		{
			String[] args = { getSelServiceName(), getSelInstName() };
			switch (opType)
			{
				case INPROCESS_START:
					return MessageFormat.format(getServMsgBundle().getString("START_SUCCESS_ONE_INSTANCE"), args);
				case INPROCESS_STOP:
					return MessageFormat.format(getServMsgBundle().getString("STOP_SUCCESS_ONE_INSTANCE"), args);
				case INPROCESS_ENABLE:
					return MessageFormat.format(getServMsgBundle().getString("ENABLE_SUCCESS_ONE_INSTANCE"), args);
				case INPROCESS_DISABLE:
					return MessageFormat.format(getServMsgBundle().getString("DISABLE_SUCCESS_ONE_INSTANCE"), args);
				case INPROCESS_RELOCATE:
					String fromName = getSelRelocateFromInstName();
					if(isPolicyManagedDb()){
						fromName+=" ("+getSelRelocateFromName()+")";
					}
					
					String toName = getSelRelocateTargetInstName();
					if(isPolicyManagedDb()){
						toName+=" ("+getSelRelocateTargetName()+")";
					}
					
					String[] rel_args = { getSelServiceName(), fromName, toName };
					return MessageFormat.format(getServMsgBundle().getString("RELOCATE_SUCCESS_TEXT"), rel_args);
			}
		}
		else
		{
			String[] args = { getServiceName() };
			switch (opType)
			{
				case INPROCESS_START:
					return MessageFormat.format(getServMsgBundle().getString("START_SUCCESS_SERVICE"), args);
				case INPROCESS_STOP:
					return MessageFormat.format(getServMsgBundle().getString("STOP_SUCCESS_SERVICE"), args);
				case INPROCESS_ENABLE:
					return MessageFormat.format(getServMsgBundle().getString("ENABLE_SUCCESS_SERVICE"), args);
				case INPROCESS_DISABLE:
					return MessageFormat.format(getServMsgBundle().getString("DISABLE_SUCCESS_SERVICE"), args);
				case INPROCESS_ADD:
					return MessageFormat.format(getServMsgBundle().getString("CREATE_SUCCESS_TEXT"), args);
				case INPROCESS_MODIFY:
					return MessageFormat.format(getServMsgBundle().getString("EDIT_SUCCESS_TEXT"), args);
				case INPROCESS_REMOVE:
					return MessageFormat.format(getServMsgBundle().getString("DELETE_SUCCESS_TEXT"), args);
			}
		}
		return "";
	}

	/**
	 * Appends a TNS update result to the current page message. resultsStr holds
	 * ":val_sep:"-separated "name:nv_sep:value" pairs; e.g.
	 * "SUC_HOST:nv_sep:h1:val_sep:SUC_HOST:nv_sep:h2:val_sep:TNS_FILE:nv_sep:f" gives hosts "h1,
	 * h2" and file "f". No SUC_HOST gives the no-update text; TNS_DIR_SHARED TRUE picks the shared
	 * template, which leaves out the hosts.
	 */
	public String getTNSUpdateMsg(int opType, String resultsStr) {
		String origMsg = getMsg();
		String servName = getServiceName();
		String tnsLoc = null;
		String hosts = null;
		boolean isShared = false;
		try {
			// A null resultsStr throws inside the try, is caught, and ends in the no-update text.
			String[] tokens = (resultsStr.split(":val_sep:"));
			for (int i = 0; i < tokens.length; i++) {
				// Limit 2 keeps any further ":nv_sep:" inside the value; tokens without a
				// separator are ignored.
				String[] NV = tokens[i].split(":nv_sep:", 2);
				if (NV.length == 2) {
					String param = NV[0];
					String val = NV[1];
					if ("SUC_HOST".equals(param)) {
						hosts = (hosts == null ? val : hosts + ", " + val);
					} else if ("TNS_FILE".equals(param)) {
						tnsLoc = val;
					} else if ("TNS_DIR_SHARED".equals(param) && "TRUE".equals(val)) {
						isShared = true;
					}
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		String tnsUpdateMsg = null;
		if (hosts == null) {
			return (origMsg + getServMsgBundle().getString(
					"NO_UPDATE_TNS_TEXT"));
		}
		if (isShared) {
			Object[] args = { tnsLoc, servName };
			tnsUpdateMsg = java.text.MessageFormat.format(getServMsgBundle()
					.getString("UPDATE_TNS_SUCCESS_SHARED_TEXT"), args);
		} else {
			Object[] args = { tnsLoc, hosts, servName };
			tnsUpdateMsg = java.text.MessageFormat.format(getServMsgBundle()
					.getString("UPDATE_TNS_SUCCESS_TEXT"), args);
		}
		return (origMsg + tnsUpdateMsg);
	}

	/**
	 * Explains a refusal from isOpAllowed, testing causes in the same order. For an instance start
	 * it reports already started, then disabled, then cardinality: the singleton text for
	 * policy-managed singletons and the preferred count for admin-managed services; a
	 * policy-managed uniform service leaves the switch and gets "".
	 */
	public String getNotAllowedMsg(int opType, boolean isServiceOp)
	{
		if (!isServiceOp)
		{
			String[] args = { getSelServiceName(), getSelInstName() };
			SrvctlServiceInfo serviceInfo = getSelServiceInfo();
			switch (opType)
			{
				case INPROCESS_START:
					if (serviceInfo.isInstStarted(getSelServiceName(), getSelInstName()))
						return MessageFormat.format(getServMsgBundle().getString("INSTANCE_ALREADY_STARTED"), args);
					else if (serviceInfo.isInstDisabled(getSelServiceName(), getSelInstName()))
						return MessageFormat.format(getServMsgBundle().getString("NOSTART_INSTANCE_DISABLED"), args);
					else	// cardinality exceeded
					{
						// change according on what type of service we are talking about, either policy managed or admin managed
						
						if(isPolicyManagedDb()){
							
							String cardinalityType = serviceInfo.getServiceCardinalityType(getSelServiceName());
							
							if("SINGLETON".equals(cardinalityType)){
								
								return getServMsgBundle().getString("SERVICE_ALREADY_STARTED_SINGLETON");
							}else{
								// no message as of now implemented for this type of scenario
								break;
							}
						}else{
							// Shows the preferred instance count, e.g. "2" for two preferred
							// instances.
							String[] args2 = { Integer.toString(serviceInfo.getPrefInsts(getSelServiceName()).size())};
							return MessageFormat.format(getServMsgBundle().getString("SERVICE_ALREADY_STARTED_CARDINALITY"), args2);
						}
					}
				case INPROCESS_STOP:
					return MessageFormat.format(getServMsgBundle().getString("INSTANCE_ALREADY_STOPPED"), args);
				case INPROCESS_ENABLE:
					return MessageFormat.format(getServMsgBundle().getString("INSTANCE_ALREADY_ENABLED"), args);
				case INPROCESS_DISABLE:
					if (serviceInfo.isInstDisabled(getSelServiceName(), getSelInstName()))
						return MessageFormat.format(getServMsgBundle().getString("INSTANCE_ALREADY_DISABLED"), args);
					else
						return MessageFormat.format(getServMsgBundle().getString("NODISABLE_INSTANCE_STARTED"), args);
				// A relocation from a started instance fails only for lack of a target;
				// policy-managed databases with no stopped instance get their own text.
				case INPROCESS_RELOCATE:
					if (!serviceInfo.isInstStarted(getSelServiceName(), getSelInstName()))
						return MessageFormat.format(getServMsgBundle().getString("RELOCATE_FROMINST_NOTSTARTED"), args);
					else
					{
						// policy managed database with no stopped instance to relocate to
						if(this.isPolicyManagedDb() && !serviceInfo.isAnyInstStopped(getSelServiceName())){
							return MessageFormat.format(getServMsgBundle().getString("RELOCATE_NOTARGETINST_112"), args);
						}else
							return MessageFormat.format(getServMsgBundle().getString("RELOCATE_NOTARGETINST"), args);
					}
			}
		}
		else
		{
			String[] args = { getServiceName() };
			SrvctlServiceInfo serviceInfo = getAllServiceInfo();
			String retVal = "";
			switch (opType)
			{
			case INPROCESS_START:
				if (getSelServiceName().equals(m_dbName))
					return getServMsgBundle().getString("DEFAULT_SERVICE_OP_NOT_ALLOWED");
				if (serviceInfo.getStartedInsts(getSelServiceName()).size() > 0)
					return MessageFormat.format(getServMsgBundle().getString("SERVICE_ALREADY_STARTED"), args);
				else
					return MessageFormat.format(getServMsgBundle().getString("NOSTART_SERVICE_DISABLED"), args);
			case INPROCESS_STOP:
				if (getSelServiceName().equals(m_dbName))
					return getServMsgBundle().getString("DEFAULT_SERVICE_OP_NOT_ALLOWED");
				return MessageFormat.format(getServMsgBundle().getString("SERVICE_ALREADY_STOPPED"), args);
			case INPROCESS_ENABLE:
				if (getSelServiceName().equals(m_dbName))
					return getServMsgBundle().getString("DEFAULT_SERVICE_OP_NOT_ALLOWED");
				return MessageFormat.format(getServMsgBundle().getString("SERVICE_ALREADY_ENABLED"), args);
			case INPROCESS_DISABLE:
				if (getSelServiceName().equals(m_dbName))
					return getServMsgBundle().getString("DEFAULT_SERVICE_OP_NOT_ALLOWED");
				if (serviceInfo.areAllInstsDisabled(getSelServiceName()))
					return MessageFormat.format(getServMsgBundle().getString("SERVICE_ALREADY_DISABLED"), args);
				else
					return MessageFormat.format(getServMsgBundle().getString("NODISABLE_SERVICE_STARTED"), args);
			// After the preferred-instance and name checks, the remaining refusal is taken to be
			// the DTP rule, so its text is returned.
			case INPROCESS_ADD:
				if(isAdminManagedDb() && (m_instConfigDS.getPrefList().size() == 0))
				{
					return MessageFormat.format(getServMsgBundle().getString("NO_PREF_INST_SELECTED"), args);
				}
				
				if(serviceInfo.doesServiceExist(getNewServiceName())){
					return MessageFormat.format(getServMsgBundle().getString("SERVICE_EXISTS"), args);
				}
				
				if(isPolicyManagedDb())
					return getServMsgBundle().getString("DTP_SINGLETON");
				else
					return getServMsgBundle().getString("DTP_CARDINALITY_ONE");
			case INPROCESS_MODIFY:
				if (getSelServiceName().equals(m_dbName))
					return getServMsgBundle().getString("DEFAULT_SERVICE_OP_NOT_ALLOWED");
				
				if ((isAdminManagedDb() ) &&
						(m_instConfigDS.getPrefList().size() == 0))
				{
					return MessageFormat.format(getServMsgBundle().getString("NO_PREF_INST_SELECTED"), args);
				}
				if(isPolicyManagedDb())
					return getServMsgBundle().getString("DTP_SINGLETON");
				else
					return getServMsgBundle().getString("DTP_CARDINALITY_ONE");
			case INPROCESS_REMOVE:
				if (getSelServiceName().equals(m_dbName))
					return getServMsgBundle().getString("DEFAULT_SERVICE_OP_NOT_ALLOWED");
				return "";
			case INPROCESS_TEST:
				if (getSelServiceName().equals(m_dbName))
					return getServMsgBundle().getString("DEFAULT_SERVICE_OP_NOT_ALLOWED");
				return MessageFormat.format(getServMsgBundle().getString("TEST_CONNECTION_SERVICE_DOWN"), args);
			}
		}
		return "";
	}

	/**
	 * TNS operations reuse whatever title is already set on the bean.
	 */
	public String getSuccessTitle(int opType) {
		switch (opType) {
		case INPROCESS_START:
			return getServMsgBundle().getString("START_SUCCESS");

		case INPROCESS_STOP:
			return getServMsgBundle().getString("STOP_SUCCESS");

		case INPROCESS_ENABLE:
			return getServMsgBundle().getString("ENABLE_SUCCESS");

		case INPROCESS_DISABLE:
			return getServMsgBundle().getString("DISABLE_SUCCESS");

		case INPROCESS_RELOCATE:
			return getServMsgBundle().getString("RELOCATE_SUCCESS");

		case INPROCESS_ADD:
			return getServMsgBundle().getString("CREATE_SUCCESS");

		case INPROCESS_MODIFY:
			return getServMsgBundle().getString("EDIT_SUCCESS");

		case INPROCESS_REMOVE:
			return getServMsgBundle().getString("DELETE_SUCCESS");

		case INPROCESS_TNS_ADD:
		case INPROCESS_TNS_MODIFY:
		case INPROCESS_TNS_REMOVE:
			String msg = this.getMsgTitle();
			return msg;

		default:
			return "";
		}
	}
	
	/**
	 * Maps error codes to text: -91 unknown, -90 SQL with the message, 1 srvctl prefixed with the
	 * host name, 2 parse, 5 invalid property, 6 the message as is. fromOp picks the srvctl wording
	 * used after an operation.
	 */
	public String getErrorMsgForType(int errType, String errMsg, boolean fromOp)
	{
		switch (errType)
		{
		case -91:
			return getServMsgBundle().getString("UNKNOWN_ERROR_MSG");

		case -90:
			String[] eArgs = { errMsg };
			return MessageFormat.format(getServMsgBundle().getString("SET_PROPS_SQL_ERROR_MSG"), eArgs);

		case 1:
			String wrappedMsg = "";
			
			String[] args = { getHostName() };
			if (!fromOp)
				wrappedMsg = MessageFormat.format(getServMsgBundle().getString("SRVCTL_ERROR_MSG"), args) + errMsg;
			else
				wrappedMsg = MessageFormat.format(getServMsgBundle().getString("SRVCTL_FROMOP_ERROR_MSG"), args) + errMsg;
			return wrappedMsg;

		case 2:
			return getServMsgBundle().getString("PARSE_ERROR_MSG");

		case 5:
			String[] args2 = { errMsg };
			return MessageFormat.format(getServMsgBundle().getString("INVALID_PROP_ERROR"), args2);

		case 6:
			return errMsg;

		default:
			return "";
		}
	}
	
	public String getErrorTitleForType(int errType)
	{
		switch (errType)
		{
		case -91:
			return getServMsgBundle().getString("UNKNOWN_ERROR_TITLE");

		case -90:
			return getServMsgBundle().getString("SQL_EXCEPTION_TITLE");

		case 1:
			return getServMsgBundle().getString("SRVCTL_ERROR_TITLE");
			
		case 2:
			return getServMsgBundle().getString("PARSE_ERROR_TITLE");

		case 5:
			return getServMsgBundle().getString("INVALID_PROP_ERROR_TITLE");

		case 6:
			return getServMsgBundle().getString("REMOTEOP_ERROR_TITLE");

		default:
			return "";
		}
	}
	
	public String getErrorTitle(int opType) {
		switch (opType) {
		case INPROCESS_START:
			return getServMsgBundle().getString("START_ERROR");

		case INPROCESS_STOP:
			return getServMsgBundle().getString("STOP_ERROR");

		case INPROCESS_ENABLE:
			return getServMsgBundle().getString("ENABLE_ERROR");

		case INPROCESS_DISABLE:
			return getServMsgBundle().getString("DISABLE_ERROR");

		case INPROCESS_RELOCATE:
			return getServMsgBundle().getString("RELOCATE_ERROR");

		case INPROCESS_ADD:
			return getServMsgBundle().getString("CREATE_ERROR");

		case INPROCESS_MODIFY:
			return getServMsgBundle().getString("EDIT_ERROR");

		case INPROCESS_REMOVE:
			return getServMsgBundle().getString("DELETE_ERROR");

		default:
			return "";
		}
	}
	
	public String getInfoTitle(int opType) {
		switch (opType) {
			case INPROCESS_START:
				return getServMsgBundle().getString("START_INFO");

			case INPROCESS_STOP:
				return getServMsgBundle().getString("STOP_INFO");

			case INPROCESS_ENABLE:
				return getServMsgBundle().getString("ENABLE_INFO");

			case INPROCESS_DISABLE:
				return getServMsgBundle().getString("DISABLE_INFO");

			case INPROCESS_RELOCATE:
				return getServMsgBundle().getString("RELOCATE_INFO");

			case INPROCESS_ADD:
				return getServMsgBundle().getString("CREATE_INFO");

			case INPROCESS_MODIFY:
				return getServMsgBundle().getString("EDIT_INFO");

			case INPROCESS_REMOVE:
				return getServMsgBundle().getString("DELETE_INFO");

			case INPROCESS_TEST:
				return getServMsgBundle().getString("TEST_CONNECTION");

			default:
				return "";
	   }
   }

	/**
	 * Builds TNS entries for every service in m_allServInfo using each one's TAF policy; none when
	 * the status has an error. Each call creates a generator that reads the listener map afresh,
	 * so m_intsLsnrInfo must be set.
	 */
	public ServicesTNSDataSource getServicesTNSDataSource()
	{
		// get the service TNS strings and store them in the TNS DS
		ServicesTNSDataSource tnsDataSource = new ServicesTNSDataSource();
		ArrayList<String> allServiceStrList = new ArrayList<String>();
		if (!m_allServInfo.hasError())
		{
			TNSStringGenerator tnsGen = new TNSStringGenerator();
			Vector serviceNames = m_allServInfo.getServiceNames();
			Iterator it = serviceNames.iterator();
			while (it.hasNext())
			{
				String serviceName = (String)it.next();
				String tafPolicy = m_allServInfo.getTAFPolicy(serviceName);
				ArrayList<String> servList = tnsGen.getServiceStringList(serviceName, tafPolicy);
				allServiceStrList.addAll(servList);
			}
		}
		tnsDataSource.setTnsArray(allServiceStrList);
		return tnsDataSource;
	}
	
    /**
     * Joins the selected roles with commas in a fixed order of primary, physical, snapshot and
     * logical standby, e.g. primary plus logical standby gives SERVICE_ROLES_PRIMARY + "," +
     * SERVICE_ROLES_LOGICAL_STANDBY; no roles gives "".
     */
    public String getRoles()
    {        
        String role = "";
        
          role = this.isPrimary ? RacConstants.SERVICE_ROLES_PRIMARY
                  : "";
        if (this.isPhysicalStandby) {
            role = role
                    + (role.equals("") ? RacConstants.SERVICE_ROLES_PHYSICAL_STANDBY
                            : "," + RacConstants.SERVICE_ROLES_PHYSICAL_STANDBY);
        }
        if (this.isSnapshotStandby) {
            role = role
                    + (role.equals("") ? RacConstants.SERVICE_ROLES_SNAPSHOT_STANDBY
                            : "," + RacConstants.SERVICE_ROLES_SNAPSHOT_STANDBY);
        }
        if (this.isLogicalStandby) {
            role = role
                    + (role.equals("") ? RacConstants.SERVICE_ROLES_LOGICAL_STANDBY
                            : "," + RacConstants.SERVICE_ROLES_LOGICAL_STANDBY);
        }
        
        return role;
    }


    /**
     * Display text comes from the srvctl status, not from the form flags.
     */
    public String getRolesForDisplay()
    {
        return RacSrvctlUtil.prettyPrintRoles(m_allServInfo.getRole(this.m_selServiceName), getServMsgBundle());
    }

   /**
    * Clears all four flags, then sets each one whose constant occurs anywhere in the string, so
    * matching is by substring.
    */
   private void setupRoles(String dbRoles) {
        
            //update the four roles based on the role string taken from the service           
            this.isSnapshotStandby = false;
            this.isPrimary = false;
            this.isPhysicalStandby = false;
            this.isLogicalStandby = false;
            
            if (dbRoles.contains(RacConstants.SERVICE_ROLES_LOGICAL_STANDBY))
                this.isLogicalStandby = true;
            if(dbRoles.contains(RacConstants.SERVICE_ROLES_PHYSICAL_STANDBY))
                this.isPhysicalStandby = true;
            if(dbRoles.contains(RacConstants.SERVICE_ROLES_SNAPSHOT_STANDBY))
                this.isSnapshotStandby = true;
            if (dbRoles.contains(RacConstants.SERVICE_ROLES_PRIMARY))
                this.isPrimary = true;
       
    }
       
	
    /**
     * Reads the repository property DataGuardStatus for this database as a rac_database target; a
     * non-blank value gives true. Opens and closes its own connection, and failures are logged and
     * give false.
     */
    public boolean getIsDataGuardSetup() {
        PreparedStatement stmt = null;
        ResultSet result = null;
        boolean retValue = false;
        EMConnection repDb = null;
        
        try {
            repDb = ClusterUtil.getRepConnection(this.getPageInfo());
            stmt = repDb.prepareStatement("select p.property_value from mgmt_targets t, mgmt_target_properties p where t.target_guid=p.target_guid and p.property_name='DataGuardStatus' and t.target_name=? and t.target_type=?");
            stmt.setString(1,getDbName());
            stmt.setString(2,RAC_TARGET_TYPE);
            result = stmt.executeQuery();
            
            if (result != null && result.next())
            {
                String dgStatus = result.getString(1).trim();                
                if(dgStatus != null && !dgStatus.equals(""))                
                {
                 retValue = true;
                }
            }            
          } catch (Exception e) {
          
		log(s_log,
				"Unexepected exception while querying mgmt_target_properties to determine Data Guard setup "
						 + e.getMessage());
                
                return retValue;
            } finally {
                    JDBCUtil.close(stmt,result);
		JDBCUtil.close(repDb);
            }
            
            return retValue;
    }
    
    public void setPdbContext(boolean pdbContext) {
	this.m_pdbContext = pdbContext;
    }
    
    public boolean isPdbContext() {
	return m_pdbContext;
    }
	
	/**
	 * True when the selected service has a PDB in the detail status.
	 */
	public boolean isShowPdbName() {
		String pdbName = m_selServInfo.getCDBPDB(m_selServiceName);
		return (pdbName != null) && (!pdbName.equals(""));
	}
	
	/**
	 * Builds TNS connect descriptors from the listener map of the enclosing bean.
	 */
	private class TNSStringGenerator
	{
		private ArrayList<String> endPoints;
		private String protocol;
		private final String equalStr = " = ";

		/**
		 * TCP is the default protocol; endpoints are computed once at construction.
		 */
		TNSStringGenerator()
		{
			protocol = "TCP";
			initEndPoints();
		}

		TNSStringGenerator(String protocol)
		{
			if (protocol == null || protocol.equals(""))
			this.protocol = "TCP";

			this.protocol = protocol;
			initEndPoints();
		}

		/**
		 * Adds one endpoint per host VIP and port, skipping an entry only when its port equals the
		 * port last recorded for that host; two instances behind the same VIP and port give one
		 * endpoint.
		 */
		private void initEndPoints()
		{
			endPoints = new ArrayList<String>();
			HashMap<String, String> addedEntry = new HashMap<String, String>();
			// m_intsLsnrInfo maps instanceName to listener info
			// each host may have multiple instances running on it.
			Iterator it = m_intsLsnrInfo.values().iterator();
			
			while (it.hasNext())
			{
				HashMap lsnrMap = (HashMap)it.next();
				String hostVIP = (String)lsnrMap.get("LSNR_HOST_VIP_NAME");
				String port = (String)lsnrMap.get("LSNR_PORT");
				if ( (addedEntry.containsKey(hostVIP)) && ( (port.equals(addedEntry.get(hostVIP)))) )
				{
					continue;
				}
				else
				{
					addedEntry.put(hostVIP, port);
					String endPointStr = "(PROTOCOL" + equalStr + protocol + ")" + "(HOST" + equalStr + hostVIP + ")" + "(PORT" + equalStr + port + ")";
					endPoints.add(endPointStr);
					 
				}
			}
		}

		/**
		 * For "sales" with policy BASIC and one endpoint v1:1521 the entry is sales = (DESCRIPTION
		 * = (ADDRESS = (PROTOCOL = TCP)(HOST = v1)(PORT = 1521))(LOAD_BALANCE = YES)(CONNECT_DATA
		 * = (SERVER = DEDICATED)(SERVICE_NAME = sales)(FAILOVER_MODE = (TYPE = SELECT)(METHOD =
		 * BASIC)(RETRIES = 180)(DELAY = 5)))). PRECONNECT adds (BACKUP = sales_PRECONNECT) and a
		 * second entry.
		 */
		ArrayList<String> getServiceStringList(String serviceName, String taf)
		{
			String addressStr = "";
			Iterator it = endPoints.iterator();

			while (it.hasNext())
			{
				addressStr = addressStr + "(ADDRESS" + equalStr + (String)it.next() + ")";
			}

			// for handling the case of service precoonect, get the preconnect service
			String backupServiceStr = "PRECONNECT".equalsIgnoreCase(taf) ? serviceName + "_PRECONNECT" : null;

			String connectData = "(";
			connectData = connectData + "CONNECT_DATA" + equalStr + "(SERVER" + equalStr + "DEDICATED)(SERVICE_NAME" + equalStr + serviceName + ")";
			if ("BASIC".equalsIgnoreCase(taf) || "PRECONNECT".equalsIgnoreCase(taf))
			{
				connectData = connectData + "(";
				connectData = connectData + "FAILOVER_MODE" + equalStr;
				if ("PRECONNECT".equalsIgnoreCase(taf))
				{
					connectData = connectData + "(BACKUP" + equalStr + backupServiceStr + ")";
				}
				connectData = connectData + "(TYPE" + equalStr + "SELECT)(METHOD" + equalStr + taf + ")";

				// Each failover clause gets the fixed values 180 retries and delay 5.
				connectData = connectData + "(RETRIES" + equalStr + "180)(DELAY" + equalStr + "5)";
				connectData = connectData + ")";
			}
			connectData = connectData + ")";

			String serviceStr = addressStr + "(LOAD_BALANCE" + equalStr + "YES" + ")";
			serviceStr = serviceStr + connectData;
			serviceStr = serviceName + equalStr + "(DESCRIPTION" + equalStr + serviceStr + ")";

			ArrayList<String> serviceEntries = new ArrayList<String>(2);
			serviceEntries.add(serviceStr);
			// The backup entry is built with BASIC, so the recursion stops after one level.
			if ("PRECONNECT".equalsIgnoreCase(taf))
			{
				String preconnectTaf = "BASIC";
				ArrayList<String> backService = getServiceStringList(backupServiceStr, preconnectTaf);
				serviceEntries.addAll(backService);
			}
			return serviceEntries;
		}
	}

	/**
	 * Asks the agents to recollect now: the database agent at m_emdUrl reruns service_performance
	 * on the rac_database target when the metric applies, and the cluster agent at m_clusterEMDURL
	 * reruns mgmt_rac_services on the cluster named by getClusterName when a cluster target is
	 * found. Runs on the background threads started elsewhere; failures are only logged.
	 */
	public void reevaluateMetrics()
	{
		try{
		
			if(m_emdUrl != null && isServicePerfMetricApplicable()){
				TMClient tmClt = TMClientFactory.getTMClient(m_emdUrl);
				
				ArrayList<CollectionID> colls = new ArrayList<CollectionID>();
				ArrayList<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
				
				TargetID dbID = TargetID.generateID(RAC_TARGET_TYPE, getTargetName());
				CollectionID collID = new CollectionID(dbID, "service_performance");
				colls.add(collID);
				inputs.add(new TMMetricInput());
				tmClt.runCollections(colls, inputs);
				
				log(s_log,
						"Recollecting " + getTargetName() + ", "
								+ RAC_TARGET_TYPE + ": "
								+ "service_performance " + " from "+m_emdUrl);
			}
			if(m_clusterEMDURL != null){
				TMClient tmClt = TMClientFactory.getTMClient(m_clusterEMDURL);
		                
		                ArrayList<CollectionID> colls = new ArrayList<CollectionID>();
		                ArrayList<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
		               							
				// The cluster target name only decides whether the collection runs; the collection
				// itself is addressed by getClusterName.
				String clusterTargetName = getClusterTargetName();
				if (clusterTargetName == null)
				{
					// look up the cluster target of the database
					clusterTargetName = RacDatabaseUtil.getClusterTarget(getTargetName());
				}
				
				
				if(clusterTargetName != null){
		                TargetID clusterID = TargetID.generateID("cluster", getClusterName());
		                CollectionID collID = new CollectionID(clusterID, "mgmt_rac_services");
		                colls.add(collID);
		                inputs.add(new TMMetricInput());
		                tmClt.runCollections(colls, inputs);
		               
				log(s_log,		"Recollecting " + getClusterName() + ", "
						+ "cluster: " + "mgmt_rac_services" + " from "+m_clusterEMDURL);
				}else
					log(s_log,"mgmt_rac_services metric could not be invoked after services configuration changed for rac database "+this.getTargetName()+" as corresponding cluster target  is not found");
			}
		}catch(Exception e){
			s_log.error(e,e);
			s_log.error("Metric Recollection failed, " + getClusterName() + ", "
					+ "cluster : "  + "mgmt_rac_services, "
					+ getTargetName() + ", " + RAC_TARGET_TYPE + ": "
					+ "service_performance " + " from "+m_emdUrl,e  );
		}
	}

	/**
	 * One logger shared by every instance of the bean.
	 */
	private static Log4jLogger s_log = Log4jLogger.getInstance("em.rac.services");

	/**
	 * @param repdb the repdb to set
	 */
	public void setRepDBConnection(EMConnection repdb)
	{
		m_repDBConnection = repdb;
	}

	/**
	 * @return the repdb
	 */
	public EMConnection getRepDBConnection()
	{
		return m_repDBConnection;
	}

	public void closeRepDBConnection() {
		JDBCUtil.close(m_repDBConnection);
	}
	
	//setter
	@Override
	public void setDbNPoolInfo(DatabaseNServerPools dbNPoolInfo) {
	
		this.dbNPoolInfo = dbNPoolInfo;
	}
	
	//getter
	@Override
	public DatabaseNServerPools getDbNPoolInfo() {	
	
		return this.dbNPoolInfo;
	}
	
	/**
	 * For anything but an add, failover values come from the selected service's srvctl status; on
	 * an add they come from the form fields.
	 */
	public String getFailOverType() {
		if(m_opType != INPROCESS_ADD){
			return getAllServiceInfo().getFailOverType(m_selServiceName);
		}else{
			return failOverType;
		}
	}

	public void setFailOverType(String failOverType) {
		this.failOverType = failOverType;
	}

	public String getFailOverMethod() {
		if(m_opType != INPROCESS_ADD){
			return getAllServiceInfo().getFailOverMethod(m_selServiceName);
		}
		
		return failOverMethod;
	}

	public void setFailOverMethod(String failOverMethod) {
		this.failOverMethod = failOverMethod;
	}

	/**
	 * A non-numeric delay in the status gives 0.
	 */
	public long getFailOverDelay() {
		long val =0;
		if (m_opType != INPROCESS_ADD) {
			try{
			 val = Integer.parseInt(getAllServiceInfo().getFailOverDelay(m_selServiceName));}catch(NumberFormatException e){}
		} else {
			val = failOverDelay;
		}
		return val;
	}

	public void setFailOverDelay(long failOverDelay) {
		this.failOverDelay = failOverDelay;
	}

	public int getFailOverRetries() {
		int val =0;
		
		if(m_opType != INPROCESS_ADD){
			try{
			val = Integer.parseInt(getAllServiceInfo().getFailOverRetry(m_selServiceName));}catch(Exception e){}
		}else{
			val = failOverRetries;
		}
		return val;
		
	}

	public void setFailOverRetries(int failOverRetries) {
		this.failOverRetries = failOverRetries;
	}
	
	public boolean getIsPrimary()
	{
		return isPrimary;
	}

	public boolean getIsPhysicalStandby()
	{
		return isPhysicalStandby;
	}
	
	public boolean getIsLogicalStandby()
	{
		return isLogicalStandby;
	}
	
	public boolean getIsSnapshotStandby()
	{
		return isSnapshotStandby;
	}
	
	public void setIsPrimary(boolean tval)
	{
		this.isPrimary = tval;
	}

	public void setIsPhysicalStandby(boolean tval)
	{
		this.isPhysicalStandby = tval;
	}
	
	public void setIsLogicalStandby(boolean tval)
	{
		this.isLogicalStandby= tval;
	}
	
	public void setIsSnapshotStandby(boolean tval)
	{
		this.isSnapshotStandby= tval;
	}
	@Override
	public void setDatabaseType(DatabaseType databaseType) {
		this.databaseType = databaseType;
	}
	/**
	 * An unset type is reported as RAC.
	 */
	@Override
	public DatabaseType getDatabaseType() {
		if(this.databaseType == null){
			return DatabaseType.RAC;
		}
		return this.databaseType;
	}
	
	/**
	 * Compares the field directly, so an unset type counts as not RACONENODE.
	 */
	public boolean isRacOneNodeDatabase(){
		return (this.databaseType == DatabaseType.RACONENODE);
	}
        
	@Override
	public boolean getIsNotRacOneNodeDatabase()
	{
		return !isRacOneNodeDatabase();
	}
	
	public boolean getIsRacOneNodeDatabase()
	{
		return isRacOneNodeDatabase();
	}
        
        public String getEdition() {
            return edition;
        }
        
	
		/**
		 * Shows the NONE text when the edition is "".
		 */
		public String getEditionDisplayString() {

		String retval = this.getServMsgBundle().getString("NONE");
		if (!getEdition().equals("")) {
			retval = getEdition();
		}
		return retval;
	}
                
        public void setEdition(String edition) {
            this.edition = edition;
        }
        
        /**
         * Requires both the minimum database version and at least one usable edition read from the
         * target.
         */
        public boolean getIsEditionApplicable() {
            boolean retval=false;
            if (VersionUtil.compareVersion(getDbVersion(), EDITION_SUPPORT_DB_VERSION) >= 0 && editionsList.size() > 0) {
            retval=true;
        }
            return retval;
        }
        
        
        /**
         * The first option is NONE with value "", followed by one option per usable edition.
         */
        public ArrayList getEditionsList(){
            
          HashMap<String,String> editionsMap = new HashMap<String,String>(2);
          ArrayList<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
            
        
            editionsMap = new HashMap<String,String>(2);
		editionsMap.put("text", getServMsgBundle().getString("NONE"));
		editionsMap.put("value", "");
	
            list.add(editionsMap);

            	for (int i = 0; i < editionsList.size(); i++)
		{
                        editionsMap = new HashMap<String,String>(2);
			editionsMap.put("text", editionsList.get(i));
			editionsMap.put("value", editionsList.get(i));
						
                        list.add(editionsMap);	
                }
            
            return list;
        }
        
        /**
         * Clears the list first so repeated page loads don't pile up names; failures are logged
         * and keep whatever rows were read before them.
         */
        private void queryEditionsFromTarget()
    {
        this.editionsList.clear();
        Connection dbConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            dbConn = this.connectDB();

            stmt = dbConn
                    .prepareStatement("select edition_name from dba_editions where usable = 'YES'");
            result = stmt.executeQuery();
            while (result.next()) {
                this.editionsList.add(result.getString(1));
            }
        } catch (Exception e) {
            s_log.error("Exception while querying editions from target database: "
                    + e.getMessage());
        } finally {
            JDBCUtil.close(dbConn, stmt, result);
        }

    }
}
