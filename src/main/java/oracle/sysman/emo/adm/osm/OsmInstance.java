/*
 * Backs an ASM instance or cluster home page: it holds target state, answers display questions for
 * the page, and builds the table and chart data the page renders. init stores the repository
 * connection, computes OFS readiness, lets OsmInstanceInitializer fill the bean, builds IOS/proxy
 * member data sources when Flex ASM is on, and then loads alerts. init must run before any getter
 * that queries the repository, since those reuse the stored connection. The diskgroup chart, its
 * two image-map builders and the column header and index helpers all share one column layout:
 * unallocated, system, one column per serviced database, then OFS and other-volume columns when
 * those lists are non-empty. Table data sources are created lazily on first request and reused
 * afterwards.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.IntegerDataObject;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.osm.clusterasm.MemberIOServerInstancesDatasource;
import oracle.sysman.emo.adm.osm.clusterasm.MemberProxyInstancesDatasource;
import oracle.sysman.emo.rac.cluster.RacClusterInitializer;
import oracle.sysman.emo.smap.AlertsDataSource;
import oracle.sysman.emo.smap.AlertsUIDataSource;
import oracle.sysman.emo.smap.RootInstance;

import org.apache.log4j.Category;

public class OsmInstance extends RootInstance
{
	public static final String OsmInstanceBean = "OsmInstanceBean";
	public String m_typeDisplayName = "";
	/**
	 * Expected in the "yy-MM-dd HH:mm:ss" pattern that getLastUpdatedTime parses; getShowTime
	 * treats null or blank as no time to show.
	 */
	public String m_lastUpdatedTime;
	public String m_instanceVersion;
	/**
	 * Fallback start text used by getSinceTime; a single space counts as unset.
	 */
	public String m_instanceStartStr;
	/**
	 * Any negative value means no response time is available; getAvgResp and getAvgRespIsStr both
	 * test for below zero.
	 */
	public double m_response = -1;
	/**
	 * Overwritten on every getAveRespSeverity call, so its stored value only reflects the last
	 * such call.
	 */
	public int m_responseSeverity = 0;
	/**
	 * Starts true and is only ever cleared by setSupportWorkbenchUnavailable; the link also needs
	 * version 11.1 or later.
	 */
	public boolean m_swbAvailable = true;
	public int m_activeIncidents = 0;
	/**
	 * Kept to 15, 20, 25 or 515 by the image and text mappings below; the default 15 maps to the
	 * green image and SEV_CLEAR.
	 */
	public int m_activeIncidentsSeverity = 15;
	public boolean m_error = false;
	public String m_errMsg = "";
	public String m_targetGuid = "";
	public String m_metaVer = " ";

	public String m_catProp1 = " ";
	public String m_catProp2 = " ";
	public String m_catProp3 = " ";
	public String m_catProp4 = " ";
	public String m_catProp5 = " ";
	public String m_clusterAsmName;
	public String m_associateEmdUrl = "";
	public boolean m_associateToClusterASM;
	public String m_associateClusterASMName;
	public boolean m_unpromotedClusterAsm;

	/**
	 * Replaced with a fresh list by initializeAlerts on each init.
	 */
	public ArrayList m_alerts = null; // Current ASM Instance's alerts
	
	private PageInfo m_pageInfo = null;
	private ASMAlertsDataSource m_AlertsDataSource = null;
	private AlertsDataSource mAlertsDataSource = null;
	private AlertsUIDataSource m_AlertsUIDataSource = null;

	/**
	 * Read only when the related alerts data source is first built.
	 */
	public ArrayList m_relatedAlerts = null; // Related ASM Instance's alerts
	private ASMAlertsDataSource m_RelatedAlertsDataSource = null;
	private AlertsUIDataSource m_RelatedAlertsUIDataSource = null;

	// String[] rows, the database name first
	public ArrayList m_databases = null;
	/**
	 * Passed to the IOS member data source during init when Flex ASM is enabled.
	 */
	public ArrayList m_iosAttributes = null;
	/**
	 * Passed to the proxy member data source during init when Flex ASM is enabled.
	 */
	public ArrayList m_proxyAttributes = null;

	/**
	 * Rebuilt together with the table UI whenever init has cleared m_databasesTableUI.
	 */
	private ServicedDBsDataSource m_databasesDataSource = null;
	private ServicedDBsTableUI m_databasesTableUI = null;

	// selected database -> list of failgroup rows
	public Hashtable m_failgroups = null;

	/**
	 * Also the key used to look up the failgroup rows in m_failgroups.
	 */
	private String selectedDatabase = ""; // the(%)encoded selected database
	// name
	private String selectedDatabaseName = ""; // the "<db name> -- <instance
	// name>"

	public ArrayList m_ofs = null;

	/**
	 * Built once from m_ofs on first request; later calls only refresh its page info.
	 */
	private ServicedOFSsDataSource m_OfsDataSource = null;
	
	public ArrayList m_other_vol = null;
	/**
	 * Built once from m_other_vol on first request, like the OFS data source.
	 */
	private OtherVolumeDataSource m_OtherVolDataSource = null;

	// data for the diskgroup usage chart
	public String dgUsageChartHeight = "200"; // the default size of 5
	// diskgroups of chart
	public Vector m_diskgroups = null;
	/**
	 * A non-empty list adds an OFS usage column to the diskgroup chart layout.
	 */
	public Vector m_ofsList = null;
	/**
	 * A non-empty list adds an other-volumes usage column to the diskgroup chart layout.
	 */
	public Vector m_otherVolumesList = null;

	/**
	 * Decides getShowNormal whenever the current status is not 1.
	 */
	public boolean m_showLast = false;
	public boolean m_showOFS = true;

	/**
	 * Set during init from hasVolume, which queries the repository.
	 */
	public boolean m_bOFS_Ready = false;

	private static Category s_log = Category.getInstance("osm.osmInstance");

	private ServletContext m_servletContext = null;

	/**
	 * Set by init; hasVolume and getClusterAsmName check it for null, while the other query
	 * methods expect init to have run first.
	 */
	private EMConnection m_connection = null;
	
	/**
	 * When true, the change-state button and related links are hidden.
	 */
	private boolean m_bConnectThroughDB = false;

	private boolean isFlexAsmEnabled = false;
	/**
	 * Kept apart from the boolean flag; getShowFlexAsmEnabled turns it into a localized yes/no
	 * label.
	 */
	private String flexAsmEnabledStr = "";
	
	private int m_patches = 0;
	
	/**
	 * When false and there are more than five diskgroups, the chart and getImageMapItems keep only
	 * the first five.
	 */
	private boolean isShowAllDgUsage = false;

	private boolean isOracleHomeTargetPresent = false;

	private String m_oracleHomeTargetName = "";

	/**
	 * Created only during init with Flex ASM enabled; null otherwise.
	 */
	public MemberIOServerInstancesDatasource m_connectedIosServers = null;
	public MemberProxyInstancesDatasource m_connectedProxyServers = null;

	public void init(EMConnection conn) throws SQLException
	{
		// Stored first because setOfsReadyStatus runs hasVolume, which needs this connection.
		m_connection = conn;
		// Clearing these caches makes the next getter rebuild them from the data that this init
		// loads.
		m_databasesTableUI = null;
		m_AlertsUIDataSource = null;
		// Runs before the initializer, so hasVolume sees the target name and type as they stand at
		// this point, and it may set m_clusterAsmName.
		setOfsReadyStatus();

		// Fills the bean from the connection; the Flex ASM flag and attribute lists read below are
		// read after this call.
		getInitializer().initialize(this, conn);

		// IOS/proxy members are only loaded for Flex ASM
		if(getFlexAsmEnabled())
		{
			// Each member data source gets the connection before its initialize call, which
			// receives the attribute list and the target identity.
			m_connectedIosServers = new MemberIOServerInstancesDatasource(getTargetName(), getBajaContext(), getServletContext());
			m_connectedIosServers.setOSMConnection(conn);
			m_connectedIosServers.initializeIosInstances(m_iosAttributes, getTargetName(), getTargetType());
			m_connectedProxyServers = new MemberProxyInstancesDatasource(getTargetName(), getBajaContext(), getServletContext());
			m_connectedProxyServers.setOSMConnection(conn);
			m_connectedProxyServers.initializeProxyInstances(m_proxyAttributes, getTargetName(), getTargetType());

		}
		// Alerts are loaded last, from the servlet request held in the baja context.
		initializeAlerts();
	}

	/**
	 * Every bean shares the same initializer instance.
	 */
	public OsmInstanceInitializer getInitializer()
	{
		return OsmInstanceInitializer.getInstance();
	}

	public void setPageInfo(PageInfo pageInfo)
	{
		m_pageInfo = pageInfo;
	}
	
	public void setContext(ServletContext context)
	{
		m_servletContext = context;
	}

	public ServletContext getContext()
	{
		return this.m_servletContext;
	}

	public boolean isDBConsoleMode()
	{
		return EMServletUtil.isEmbeddedDBConsoleMode();
	}
	
	public boolean getRenderChangeStateButton()
	{
		// Hidden in embedded DB Console mode and when the connection goes through a database.
		return !isDBConsoleMode() && !isConnectingThroughDB();
	}

	public void setIsConnectingThroughDB(boolean throughDB)
	{
		m_bConnectThroughDB = throughDB;
	}
	
	public boolean isConnectingThroughDB()
	{
		return m_bConnectThroughDB;
	}

	
	public void setIsShowAllDgUsage(boolean showAllDgUsage)
	{
		isShowAllDgUsage = showAllDgUsage;
	}
	
	public boolean isShowAllDgUsage()
	{
		return isShowAllDgUsage;
	}
	
	public boolean getRenderRelatedLinks()
	{
		 // Needs normal display (status 1 or show-last) and a direct connection.
		 return !isConnectingThroughDB() && getShowNormal(); 
	}
	
	public boolean getShowVolumesTable()
	{
		// The volumes, OFS and database tables below each render only in normal display with a
		// non-empty backing list.
		return getShowNormal() && this.m_other_vol != null && m_other_vol.size() > 0;
	}
	
	public boolean getShowOfsTable()
	{
		return getShowNormal() && this.m_ofs != null && m_ofs.size() > 0;
	}
	
	public boolean getShowDatabaseTable()
	{
		return getShowNormal() && this.m_databases != null && m_databases.size() > 0;
	}
	
	public String getHeader()
	{
		// The bundle is resolved per call using the bean's locale.
		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class
				.getName(), getLocale());
		return rb.getString("OSM") + ": " + getTargetName();
	}

	public String getFGHeader()
	{
		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class
				.getName(), getLocale());
		// The selected database display name fills the {0} slot of FAILURE_GROUP_STATUS.
		MessageFormat msgFmt = new MessageFormat(rb
				.getString("FAILURE_GROUP_STATUS"), getLocale());
		Object args[] =
		{ getSelectedDatabaseName() };
		return msgFmt.format(args);
	}

	public String getLastUpdatedTime()
	{
		// Parses the stored text, shows it as a medium date with a full time, and wraps it in the
		// DATA_RETRIEVED message.
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm:ss",
				getLocale());
		Date d;
		try
		{
			d = formatter.parse(m_lastUpdatedTime);
		}
		catch (Exception e)
		{
			// A null or unparsable timestamp falls back to the current time rather than failing
			// the page.
			d = new Date();
		}
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.FULL, getLocale());
		ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
				getLocale());
		MessageFormat mf = new MessageFormat(rb.getString("DATA_RETRIEVED"),
				getLocale());
		String[] s =
		{ df.format(d) };
		return mf.format(s);
	}

	public String getShowTime()
	{
		if (m_lastUpdatedTime == null || m_lastUpdatedTime.trim().length() == 0)
		{
			// Returns strings, not booleans, for use in page expressions.
			return "false";
		}
		return "true";
	}

	public boolean getShowNormal()
	{
		// Status 1 always shows normal content; every other status defers to m_showLast.
		return 1 == m_currentStatus ? true : m_showLast;
	}

	public void setShowOfs(boolean bShowOfs)
	{
		this.m_showOFS = bShowOfs;
	}

	public boolean getShowOfs()
	{
		// OFS content needs both normal display and the OFS switch.
		return getShowNormal() && m_showOFS;
	}

	public String getInstanceVersion()
	{
		if (m_instanceVersion == null || m_instanceVersion.trim().length() == 0)
		{
			// The version checks below detect this case by comparing against the same
			// not-available message.
			return getNotAvailableMsg();
		}
		return m_instanceVersion;
	}

	public boolean isVersionGte11g()
	{
		String ver = getInstanceVersion();
		if (ver.equals(getNotAvailableMsg()))
		{
			return false;
		}
		return VersionUtil.compareVersion(ver, "11.1") >= 0;
	}

	public boolean isVersionGte10205g()
	{
		String ver = getInstanceVersion();
		if (ver.equals(getNotAvailableMsg()))
		{
			return false;
		}
		// Used by getConvertToClusteredASMButton as the lower bound of the versions that may
		// convert.
		return VersionUtil.compareVersion(ver, "10.2.0.5") >= 0;
	}

	public boolean isVersionSupportOfs()
	{
		String ver = getInstanceVersion();
		if (ver.equals(getNotAvailableMsg()))
		{
			return false;
		}
		return VersionUtil.compareVersion(ver, "11.2") >= 0;
	}

	public boolean isVersionGte112g()
	{
		String ver = getInstanceVersion();
		if (ver.equals(getNotAvailableMsg()))
		{
			return false;
		}
		return VersionUtil.compareVersion(ver, "11.2") >= 0;
	}
	
	public boolean isVersionGte12gR1()
	{
		final String MIN_VERSION_DISK_ERROR_WITHOUT_FAILGROUP_SUPPORT = "12.1.0.0";
		String ver = getInstanceVersion();
		if (ver.equals(getNotAvailableMsg()))
		{
			return false;
		}
		return VersionUtil.compareVersion(ver, MIN_VERSION_DISK_ERROR_WITHOUT_FAILGROUP_SUPPORT) >= 0;
	}


	public ServicedOFSsDataSource getServicedOfsTableUI()
	{
		if (this.m_OfsDataSource == null)
		{
			m_OfsDataSource = new ServicedOFSsDataSource(m_ofs, this.m_hostName, getLocale());
		}
		// Page info is reapplied on every call so the cached source uses the current page.
		m_OfsDataSource.setPageInfo(m_pageInfo);
		return m_OfsDataSource;
	}
	
	public OtherVolumeDataSource getOtherVolumeTableUI()
	{
		if (this.m_OtherVolDataSource == null)
		{
			m_OtherVolDataSource = new OtherVolumeDataSource(m_other_vol, getLocale());
		}
		m_OtherVolDataSource.setPageInfo(m_pageInfo);
		return m_OtherVolDataSource;
	}

	public ASMAlertsDataSource getAsmAlertsDataSource()
	{
		// The first call builds, localizes, rewinds to row 0 and sorts; later calls only swap in
		// the current m_alerts, keeping sort and paging state.
		if (m_AlertsDataSource == null)
		{
			m_AlertsDataSource = new ASMAlertsDataSource(m_alerts,getTargetType());
			m_AlertsDataSource.setLocale(getLocale());
			m_AlertsDataSource.setIndexOfFirstVisibleRow(0);
			m_AlertsDataSource.setContextPath(getContextPath());
			// Create a virgin '(un)sorted' object...
			int [] sortingStatus = m_AlertsDataSource.myGetSortingStatus();
			m_AlertsDataSource.sort(0, sortingStatus.length - 1, false);
		}
		else
		{ 
			m_AlertsDataSource.setObjects(m_alerts);
		}
		return m_AlertsDataSource;
	}

	public ASMAlertsDataSource getRelatedAlertsUIDataSource()
	{
		// Built once from m_relatedAlerts; later calls return the same instance without resetting
		// its objects.
		if (m_RelatedAlertsDataSource == null)
		{				
			m_RelatedAlertsDataSource = new ASMAlertsDataSource(m_relatedAlerts,getTargetType());
			m_RelatedAlertsDataSource.setLocale(getLocale());
			m_RelatedAlertsDataSource.setIndexOfFirstVisibleRow(0);
			m_RelatedAlertsDataSource.setContextPath(getContextPath());
			// Create a virgin '(un)sorted' object...
			int [] sortingStatus = m_RelatedAlertsDataSource.myGetSortingStatus();
			m_RelatedAlertsDataSource.sort(0, sortingStatus.length - 1, false);
		}
		return m_RelatedAlertsDataSource;
	}
	
	public ServicedDBsTableUI getServicedDBsTableUI()
	{
		// Both objects are rebuilt only after init clears the UI; the Flex ASM flag is captured at
		// creation time.
		if (m_databasesTableUI == null)
		{
			m_databasesDataSource = new ServicedDBsDataSource(m_databases,
					getLocale());
			m_databasesTableUI = new ServicedDBsTableUI(m_databasesDataSource, getFlexAsmEnabled());
			m_databasesTableUI.setIndexOfFirstVisibleRow(0);
		}
		return m_databasesTableUI;
	}

	public FailgroupsDataSource getFailgroupsDS()
	{
		// A selected database with no entry gives the data source a null list.
		return new FailgroupsDataSource((ArrayList) m_failgroups
				.get(getSelectedDatabase()));
	}

	public void setSelectedDatabase(String selectedDatabase)
	{
		this.selectedDatabase = selectedDatabase;
	}

	// is encoded before used in url
	public String getSelectedDatabase()
	{
		return selectedDatabase;
	}

	public void setSelectedDatabaseName(String selectedDatabaseName)
	{
		this.selectedDatabaseName = selectedDatabaseName;
	}

	public String getSelectedDatabaseName()
	{
		return selectedDatabaseName;
	}

	/**
	 * Truncates to four decimals and drops the fraction when those four digits are zero. For
	 * example 2.5 gives 25000 % 10000 = 5000, so "2.5"; 3.00004 gives 30000 % 10000 = 0, so "3";
	 * 1.23456 becomes 12345 / 10000.0 = "1.2345".
	 */
	private static String normalizeNumStr(double num)
	{
		int left = ((int) (num * 10000)) % 10000;
		if (left == 0)
		{
			return Integer.toString((int) num);
		}
		else
		{
			return Double.toString(((int) (num * 10000)) / 10000.0);
		}
	}

	/**
	 * Each diskgroup row is a Vector of the name followed by MB values as strings; this copies the
	 * name and converts each value to a GB string for the chart.
	 */
	public SimpleChartDataSource getDGUsageDataSource()
	{
		SimpleChartDataSource chartDS = null;
		Vector dgMapItem = null;
		
		if (!isShowAllDgUsage() && (m_diskgroups.size() > 5))
		{
			// Five bars fit the default 200 pixel height.
			setDgUsageChartHeight(String.valueOf(200));
			if (m_diskgroups != null)
			{
				dgMapItem = new Vector(m_diskgroups.subList(0, 5));
			}
		}
		else
		{
			// 40 pixels per diskgroup, so three diskgroups give a height of 120.
			setDgUsageChartHeight(String.valueOf(m_diskgroups.size() * 40));		
			dgMapItem = new Vector(m_diskgroups);			
		}
		
		try
		{
			// convert the MB values to GB
			Vector m_diskgroupsGBData = new Vector();
			for (int i = 0; i < dgMapItem.size(); i++)
			{
				Vector row = (Vector) dgMapItem.elementAt(i);
				Vector rowGB = new Vector();
				rowGB.addElement((String) row.elementAt(0));
				for (int j = 1; j < row.size(); j++)
				{
					// For example "2560" MB becomes 2560 / 1024.0 = 2.5, shown as "2.5" GB. A
					// value that is not an integer throws and is caught below.
					int key = Integer.parseInt((String) row.elementAt(j));
					double keyGB = key / 1024;
					rowGB.addElement(normalizeNumStr(key / 1024.0));
				}
				m_diskgroupsGBData.addElement(rowGB);
			}
			
			chartDS = new SimpleChartDataSource(m_diskgroupsGBData);
		}
		catch (Exception e)
		{
			// Any conversion failure is logged and the method returns null instead of a partial
			// chart.
			s_log.error("GETDGUSAGEDATASOURCE", e);
		}

		return chartDS;
	}
	
	public EmChartImageMapDataSource getImageMapDataSource()
	{
		// Covers every diskgroup, not just the first five, with a link to each diskgroup's edit
		// page.
		EmChartImageMapDataSource ds = new EmChartImageMapDataSource();
		// One cell per header: unallocated, system, the databases, then OFS and other volumes when
		// present.
		String[] headers = getDGUsageColumnHeaders();
		// Parallel to headers: each entry is the row position holding that column's value.
		String[] colIndexes = getDGUsageIndexesForChart();
		EmChartImageMapItem[][] imageMap = new EmChartImageMapItem[m_diskgroups
				.size()][headers.length];
		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class
				.getName(), getLocale());
		
		for (int i = 0; i < m_diskgroups.size(); i++)
		{
			Vector row = (Vector) m_diskgroups.elementAt(i);
			String key = (String) row.elementAt(0);

			Hashtable params = new Hashtable();
			params.put("oname", key);
			params.put("event", "edit");

			String chartUrl = OsmUtil
					.getURL(getContextPath() + "/console/database/osm/diskGroup", getPageProperties(), params);

			// Row element 0 is the diskgroup name; header j pairs with row element colIndexes[j].
			for (int j = 0; j < headers.length; j++)
			{
				// Hover text is "header: value MB", for example "SYSTEM: 300 MB" with the
				// localized labels.
				imageMap[i][j] = new EmChartImageMapItem(headers[j] + ": "
						+ row.elementAt(Integer.parseInt(colIndexes[j])) + " " + rb.getString("MB_UOM"),
						chartUrl);
			}
		}

		ds.setDataItems(imageMap);
		return ds;
	}
	
	/**
	 * Builds hover items for the diskgroups the chart shows, with the same first-five rule as
	 * getDGUsageDataSource, and returns null when the diskgroups or databases list is missing.
	 */
	public EmChartImageMapItem[][] getImageMapItems()
	{
		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
		ResourceBundle ofsRb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
		
		EmChartImageMapItem[][] imageMap = null;
		int numUsage = 0;
		
		Vector dgMapItem = null;
		
		if (!isShowAllDgUsage() && (m_diskgroups.size() > 5))
		{			
			if (m_diskgroups != null)
			{
				dgMapItem = new Vector(m_diskgroups.subList(0, 5));
			}
		}
		else
		{		
			dgMapItem = new Vector(m_diskgroups);		
		}
		
		if (dgMapItem != null && m_databases != null)
		{	
			// total number of databases, plus the ofsList, otherVolumeList rows, plus the unallocated and system usage column
			int size = 2;
			if (m_ofsList != null && m_ofsList.size() > 0)
			{
				++size;
			}
			if (m_otherVolumesList != null && m_otherVolumesList.size() > 0)
			{
				++size;
			}

			// Matches the header count from getDGUsageColumnHeaders when m_databases is non-null.
			numUsage = m_databases.size() + size;
			
			imageMap = new EmChartImageMapItem[dgMapItem.size()][numUsage];
			String[] headers = getDGUsageColumnHeaders(); 

			int numGroups = dgMapItem.size();

			for (int i = 0; i < numGroups; i++)
			{
 				Vector row = (Vector) dgMapItem.elementAt(i);
 				String key = (String) row.elementAt(0);

				Hashtable params = new Hashtable();
				params.put("oname", key);
				params.put("event", "edit");
				
				String chartUrl = OsmUtil.getURL(getContextPath()
						+ "/console/database/osm/diskGroup", getPageProperties(),
						params);
				String header = "";
				String sizeValue = "0";
				// Number of value cells in the row, excluding the name at position 0.
				int rowSize = row.size() - 1;
				for (int j = 0; j < rowSize; j++)
				{
					sizeValue = (String) row.elementAt(j + 1);
					
					// Every column before the last two takes its header and the value right after
					// it in the row.
					if (j < rowSize - 2)
					{
						header = headers[j];
					}
					else 
					{
						// Columns past the header count are left null because of the break below.
						if (j < headers.length)
						{
							header = headers[j];
	
							// A row longer than the header list carries both OFS and other-volume
							// slots while only one header exists. With two databases, an OFS list
							// and no other volumes, headers are [unallocated, system, d1, d2, OFS]
							// and the row has six values; at j = 4 the OFS header takes row
							// position 5 and j = 5 breaks. With other volumes instead of OFS, j =
							// 4 takes row position 6.
							if (headers.length < rowSize)
							{ 
								// the row has more values than headers
								if (header != null)
								{ 
									if (header.equals(ofsRb.getString("ORACLE_FILE_SYSTEMS")))
									{
										sizeValue = (String) row.elementAt(rowSize - 1);
									}
									else if (header.equals(ofsRb.getString("OTHER_VOLUMES")))
									{
										sizeValue = (String) row.elementAt(rowSize);
									}
								}
							}
						}
						else 
						{
							break;
						}
					}
					
					String text = header + ": " + sizeValue + " " + rb.getString("MB_UOM");
					imageMap[i][j] = new EmChartImageMapItem(text, chartUrl);
				}
			}
		}
		return imageMap;
	}

	public boolean getTargetNotConfig()
	{
		boolean targetNotConfig = false;
		// Only statuses 2 and 0 are checked; any other status returns false without a query.
		if ((2 == m_currentStatus) || (0 == m_currentStatus))
		{
			PreparedStatement stmt = null;
			ResultSet rset = null;
			try
			{
				// True when a row exists whose broken_reason is not 256 and whose broken_str is
				// not blank; an SQL error is logged and gives false.
				stmt = m_connection
						.prepareStatement("select broken_str from mgmt_targets where target_name  = ? and target_type = ? and broken_reason != 256");
				stmt.setString(1, this.getTargetName());
				stmt.setString(2, this.getTargetType());
				rset = stmt.executeQuery();
				if (rset.next())
				{
					String brokenReason = rset.getString(1);
					if (brokenReason != null && brokenReason.trim().length() > 0)
					{
						targetNotConfig = true;
					}
				}
			}
			catch(SQLException e)
			{
				s_log.error("GETTARGETNOTCONFIGURED", e);
			}
			finally
			{
				JDBCUtil.close(stmt, rset);
			}
		}
		return targetNotConfig;
	}
	
	/**
	 * With two databases and both OFS and other volumes, size is 6 and the result is [unallocated,
	 * system, d1, d2, OFS, other volumes]; OFS moves to the last slot when there are no other
	 * volumes.
	 */
	public String[] getDGUsageColumnHeaders()
	{
		int size = 2; // unallocated and system usage columns		
		boolean hasOfsUsage = false;
		boolean hasOtherVolumesUsage = false;

		if (m_ofsList != null && m_ofsList.size() > 0) 
		{
			hasOfsUsage = true;
			size++;
		}
		if (m_otherVolumesList != null && m_otherVolumesList.size() > 0) 
		{
			hasOtherVolumesUsage = true;
			size++;
		}
		
		if (m_databases != null)
		{
			size += m_databases.size();
		}
		
		String[] sizeCol = new String[size];
		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
		ResourceBundle rbOFS = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
		sizeCol[0] = rb.getString("UNALLOCATED");
		sizeCol[1] = rb.getString("SYSTEM");

		for (int i = 0; m_databases != null	&& i < m_databases.size(); i++)
		{
			String[] row = (String[]) m_databases.get(i);
			// The database name is the first element of each String[] row in m_databases.
			sizeCol[i + 2] = row[0];
		}

		if (hasOfsUsage) 
		{
			int index = 0;
			if (hasOtherVolumesUsage) 
			{
				index = size - 2;
			}
			else
			{
				index = size - 1;
			}
			sizeCol[index] = rbOFS.getString("ORACLE_FILE_SYSTEMS");
		}
		if (hasOtherVolumesUsage)
		{
			sizeCol[size - 1] = rbOFS.getString("OTHER_VOLUMES");
		}

		return sizeCol;
	}

	public String[] getDGUsageIndexesForChart()
	{
		// Expects m_databases to be non-null, since the loop reads its size directly.
		String[] sizeCols = getDGUsageColumnHeaders();
		String[] colIndexes = new String[sizeCols.length];

		boolean hasOfsUsage = (m_ofsList != null && m_ofsList.size() > 0);

		for (int i = 0; i < sizeCols.length; i++)
		{
			// Position 0 of a diskgroup row is the name, so header i normally reads row position i
			// + 1.
			int index = i + 1;
			
			// columns after the databases: OFS or "other volumes" usage
			if (i >= (2 + m_databases.size()))
			{
				ResourceBundle rbOFS = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
				// Without OFS the other-volumes value still sits one slot further on. With one
				// database and other volumes only, the headers [unallocated, system, d1, other
				// volumes] map to positions "1", "2", "3", "5".
				if (!hasOfsUsage && sizeCols[i].equals(rbOFS.getString("OTHER_VOLUMES")))
				{ 
					// no ofsList usage, but this is the otherVolume usage
					colIndexes[i] = (index + 1) + "";
				}
				else
				{ 
					colIndexes[i] = index + "";
				}
			}
			else
			{
				colIndexes[i] = index + "";
			}
		}

		return colIndexes;
	}

	public String getChartType()
	{
		// Zero or one diskgroup gives a pie chart.
		if (m_diskgroups.size() > 1)
		{
			return "barChart";
		}
		return "pieChart";
	}

	public String getAvgRespIsStr()
	{
		return (m_response < 0) ? "true" : "false";
	}

	public String getAvgResp()
	{
		if (m_response < 0)
		{
			return getNotAvailableMsg();
		}
		return formatDouble(m_response);
	}

	
	public String getAveRespSeverity()
	{
		// Below 130 is severity 15, 130 up to but not including 150 is 20, and 150 or more is 25;
		// for example 140 gives 20, and a missing response (-1) falls in the first band.
		if(m_response < 130)
		{
			m_responseSeverity = 15;
		}else if( (m_response >= 130)&&(m_response < 150))
		{
			m_responseSeverity = 20;
		} else
		{
			m_responseSeverity = 25;
		}
		
		return getSeverityImage(m_responseSeverity);
	}
	
	public String getSinceTime()
	{
		String sinceTime = super.getSinceTime();
		// The start string is used only when the superclass reports not available and a start
		// timestamp exists.
		if (sinceTime.equals(getNotAvailableMsg()) && m_startTimestamp != null)
		{
			if (m_instanceStartStr != null && !m_instanceStartStr.equals(" "))
			{
				sinceTime = m_instanceStartStr;
			}
		}
		return sinceTime;
	}

	public void setShowLast(boolean showLast)
	{
		m_showLast = showLast;
	}

	public NumberFormat getPieChartLegendFormat()
	{
		// Always exactly two decimals in the locale's format, so 0.5 shows as "0.50" in an English
		// locale.
		NumberFormat nf = NumberFormat.getInstance(getLocale());
		nf.setMinimumIntegerDigits(1);
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		return nf;
	}

	public void setOfsReadyStatus()
	{
		setOfsReadyStatus(hasVolume());
	}

	public void setOfsReadyStatus(boolean bOfsReady)
	{
		m_bOFS_Ready = bOfsReady;
	}

	public boolean getOfsReady()
	{
		return m_bOFS_Ready;
	}
	
	/**
	 * Counts volume summary data for this target and returns true for a positive count; no
	 * connection, no row or an SQL error all give false.
	 */
	public boolean hasVolume()
	{
		boolean bHasVolume = false;
		
		if (this.m_connection != null)
		{
			PreparedStatement stmt = null;
			ResultSet rset = null;
			try
			{
				String sSQL = "select count(*) from mgmt$metric_current "
						+ " where metric_name='Volumes_Summary' "
						+ "   and target_guid= "
						+ "   (select target_guid "
						+ "      from mgmt_targets "
						+ "     where target_name=? "
						+ "       and target_type='osm_instance')";
				String sTargetName = this.getTargetName();
				// A cluster target counts its distinct non-blank key_part_1 values in the latest
				// metric values.
				if( "osm_cluster".equals(this.getTargetType())){
					sSQL = "select count(distinct key_part_1) value from gc_metric_str_values_latest "
						+ "   where entity_name = ? "
						+ "    AND entity_type = 'osm_cluster' "
						+ "   AND metric_group_name='Volumes_Summary' "
						+ "   AND ((key_part_1 IS NOT NULL) "
						+ "   AND (length(trim(key_part_1)) IS NOT NULL))";
				} else { 
					//check from cluster asm
					String sClusterAsmName = this.getClusterAsmName(sTargetName);
					// An instance that belongs to a cluster ASM uses the cluster's data instead
					// and records that cluster's name on the bean.
					if(isValidString(sClusterAsmName)){
						sTargetName = sClusterAsmName;
						this.setClusterAsmName(sClusterAsmName);						
						sSQL = "select count(distinct key_part_1) value from gc_metric_str_values_latest "
							+ "   where entity_name = ? "
							+ "    AND entity_type = 'osm_cluster' "
							+ "   AND metric_group_name='Volumes_Summary' "
							+ "   AND ((key_part_1 IS NOT NULL) "
							+ "   AND (length(trim(key_part_1)) IS NOT NULL))";
					}
				}
				stmt = this.m_connection
						.prepareStatement(sSQL);
				// All three query forms take the target or cluster name as their only bind value.
				stmt.setString(1, sTargetName);
				rset = stmt.executeQuery();
				if (rset.next())
				{
					// The count is read as a string and parsed, so any value greater than zero
					// counts.
					double v = (new Double(rset.getString(1))).doubleValue();
					bHasVolume = (v > 0);
				}
			}
			catch(SQLException e)
			{
				s_log.error("OSMSQLList.getVolumeCount", e);
			}
			finally
			{
				JDBCUtil.close(stmt, rset);
			}
		}
		
		return bHasVolume;
	}

	public boolean isSupportWorkbenchAvailable()
	{
		return m_swbAvailable;
	}

	public boolean getShowSupportWorkbenchLink()
	{
		return isVersionGte11g() && isSupportWorkbenchAvailable();
	}

	void setSupportWorkbenchUnavailable()
	{
		m_swbAvailable = false;
	}

	public String getActiveIncidentCount()
	{
		Locale loc = getLocale();
		// Severity 515 shows the localized unknown text; otherwise the count is formatted with the
		// locale's grouping, for example 1234 as "1,234" in an English locale.
		if (m_activeIncidentsSeverity == 515)
		{
			return ResourceBundle.getBundle(
					SDKUIMsg.class.getName(), loc).getString("UNKNOWN");
		}
		return NumberFormat.getIntegerInstance(loc).format(m_activeIncidents);
	}

	void setActiveIncidents(int activeIncidents)
	{
		m_activeIncidents = activeIncidents;
	}

	public String getActiveIncidentsSeverityImage()
	{
		String imgSuffix = null;
		// 15, 20 and 25 map to green, yellow and red images; 515 and any other value give null.
		switch (m_activeIncidentsSeverity)
		{
		case 15:
			imgSuffix = "/database/images/green.GIF";
			break;
		case 20:
			imgSuffix = "/database/images/yellow.GIF";
			break;
		case 25:
			imgSuffix = "/database/images/red.GIF";
			break;
		case 515:
			s_log.debug("Unknown severity.");
			break;
		default:
			s_log.error("Unexpected severity level: "
					+ m_activeIncidentsSeverity);
		}
		// The image path is prefixed with the request's context path, or "/em" when no page info
		// is set.
		return imgSuffix == null ? null : (new StringBuffer(
				m_pageInfo == null ? "/em" : m_pageInfo.getServletRequest()
						.getContextPath())).append(imgSuffix).toString();
	}

	public String getActiveIncidentsSeverityShortDesc()
	{
		String msgID = null;
		// 515 maps to UNKNOWN here, unlike the image method, so unknown severity gets text but no
		// image.
		switch (m_activeIncidentsSeverity)
		{
		case 15:
			msgID = "SEV_CLEAR";
			break;
		case 20:
			msgID = "SEV_WARNING";
			break;
		case 25:
			msgID = "SEV_CRITICAL";
			break;
		case 515:
			msgID = "UNKNOWN";
			break;
		default:
			s_log.error("Unexpected severity level: "
					+ m_activeIncidentsSeverity);
		}
		return msgID == null ? null : ResourceBundle.getBundle(
				SDKUIMsg.class.getName(), getLocale()).getString(msgID);
	}

	void setActiveIncidentsSeverity(int activeIncidentsSeverity)
	{
		// Invalid values are logged with a stack trace but still stored.
		if (activeIncidentsSeverity != 15
				&& activeIncidentsSeverity != 20
				&& activeIncidentsSeverity != 25
				&& activeIncidentsSeverity != 515)
		{
			s_log.error("Invalid severity index " + activeIncidentsSeverity,
					new Exception());
		}
		m_activeIncidentsSeverity = activeIncidentsSeverity;
	}

	public boolean isImpactColumnHidden()
	{
		// Pre-11.1 instances, including those with no known version, hide the impact column.
		return !isVersionGte11g();
	}

	public boolean getConvertToClusteredASMButton()
	{
		getInstanceName();
		if (!isVersionGte10205g()
				|| (isVersionGte112g())
				|| (!isTargetHostPartOfCluster())
				|| isDBConsoleMode() 
				|| isConnectingThroughDB())
		{
			return false;
		}
		// a non-clustered ASM can be promoted to clustered ASM
		else if(isNotClusteredASM()){
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean isTargetHostPartOfCluster()
	{
		boolean targetHostPartOfCluster = false;
		String localHost = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		// Following statement gets the host of the target.
		try
		{
			// The host target is the host whose emd_url matches this target's; no such host means
			// false.
			stmt = m_connection.prepareStatement("SELECT host.target_name "
					+ "FROM mgmt_targets host, mgmt_targets db "
					+ "WHERE db.target_name=? " + "AND db.target_type=? "
					+ "AND host.target_type = 'host' "
					+ "AND db.emd_url=host.emd_url");
			stmt.setString(1, getTargetName());
			stmt.setString(2, getTargetType());
			rset = stmt.executeQuery();
			if (rset.next())
			{
				localHost = rset.getString(1);
			}
			if (null == localHost || localHost.length() < 1)
			{
				return targetHostPartOfCluster;
			}
			else
			{
				// A non-empty parent cluster for the host means the host is part of a cluster.
				String cluster = ClusterUtil.getParent(m_connection, localHost,
						"host");
				if ((null == cluster) || (cluster.length() <= 0))
				{
					// Determined that the host is not part of a cluster.
				}
				else
				{
					// Host is part of a cluster.
					targetHostPartOfCluster = true;
				}
			}
		}
		catch(SQLException e)
		{
			// An SQL error is logged and treated as not part of a cluster.
			s_log.error("Errro getting TARGET HOST", e);
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return targetHostPartOfCluster;
	}

	// get information if the asm target is clustered or not
	public boolean isNotClusteredASM()
	{
	    PreparedStatement stmt = null ;
	    ResultSet result = null;
	    String target_guid = null;
	    boolean notClustered = false;
	    try
	    {
		   // The guid lookup always uses the osm_instance type, whatever this bean's target type
		   // is.
		   stmt = m_connection.prepareStatement("SELECT target_guid from mgmt_targets where target_type='osm_instance' AND target_name=?");
		   stmt.setString(1, getTargetName());
		   result = stmt.executeQuery();
		   if(result.next()){
			   target_guid = result.getString(1);
		   }
		   s_log.debug("isNotClusteredASM(): target_guid :" + target_guid);
		   if (null == target_guid || target_guid.length() < 1)
		   {
			   s_log.debug("isNotClusteredASM(): Error in getting TargetGuid");
			   // No guid means false; the finally block below still closes the statement.
			   return notClustered;
		   }
	    }
	    catch(SQLException e)
	    {
	    	s_log.debug("isNotClusteredASM(): Error in getting the ASM Target Guid", e);
	    	e.printStackTrace();
	    }
	    finally
	    	{
	    	   JDBCUtil.close(stmt, result);
	    	}
	    PreparedStatement sqlStmt = null ;
	    ResultSet resultSet = null;
	    String asmCluster = null;
	    try
	    {
	    	sqlStmt = m_connection.prepareStatement(
                    "select property_value from mgmt_target_properties where target_guid=? and property_name = 'cluster_database'");
            sqlStmt.setString(1, target_guid);
            resultSet =sqlStmt.executeQuery();
            if(resultSet.next()){
            	asmCluster = resultSet.getString(1);
            }
            s_log.debug("asmCluster :" + asmCluster);
            if (null == asmCluster || asmCluster.length() < 1)
            {
            	s_log.debug("Error in getting the cluster property : asmCluster ");
            	return notClustered;
            }
            else
            {
            	if(asmCluster.equalsIgnoreCase("FALSE")){
            		notClustered = true;
            	}
            }
        }
        catch(Exception e)
        {
            s_log.error("Error getting ASM RAC property", e);
            e.printStackTrace();
        }
	    finally
	    {
	    	   JDBCUtil.close(sqlStmt, resultSet);
	    }
	return notClustered;    
	}

	public void setClusterAsmName(String sClusterAsmName)
	{
		m_clusterAsmName = sClusterAsmName;
	}

	public String getClusterAsmName()
	{
		return m_clusterAsmName;
	}

	/**
	 * Returns the first column of the first row of the parent cluster ASM query, or "" when the
	 * name is blank, there is no connection, no row matches or the query fails; a NULL column
	 * gives null, which isValidString rejects.
	 */
	public String getClusterAsmName(String sTargetName)
	{
		String sResult = "";
		if (isValidString(sTargetName) && this.m_connection != null){
		   PreparedStatement stmt = null ;
		   ResultSet rset = null;
		   try
		   {
			  stmt = m_connection.prepareStatement(oracle.sysman.emo.adm.osm.OSMSQLList.sGetParentClusterASM);
			  stmt.setString(1, sTargetName);
			  rset = stmt.executeQuery();
			  if(rset.next()){
				  sResult = rset.getString(1);
			  }
		   }
		   catch(SQLException e)
		   {
		   }
		   finally
		   {
			  JDBCUtil.close(stmt, rset);
		   }
		}
		return sResult;	   
	}

	public static boolean isValidString(String sValue){
		// Null, empty and all-whitespace strings are invalid.
		return (sValue!=null && sValue.trim().length() > 0);
	}
	
	private void initializeAlerts()
	{	
		// A fresh list is filled for this target name and type from the current request; the
		// cached alerts data source picks it up on its next request.
		ArrayList  alerts = new ArrayList();
		ServletContext eTestCtx= getContext();
    	HttpServletRequest hRequest = this.getBajaContext().getServletRequest(); 
    	RacClusterInitializer.initAlertsListForCluster(alerts, this.getTargetName(), this.getTargetType(), hRequest);
    	m_alerts = alerts;    	
	}
	
	public String getDgUsageChartHeight()
	{
		// Set as a side effect of getDGUsageDataSource, so it should be read after the chart data
		// is built.
		return dgUsageChartHeight;
	}
	
	public void setDgUsageChartHeight(String dgUsageChartHeight)
	{
		this.dgUsageChartHeight = dgUsageChartHeight;
	}	
	
	public String getAssociateEmdUrl()
	{
		return  m_associateEmdUrl;
	}
	
	public boolean getAssociateToClusterASM()
	{
		return m_associateToClusterASM;
		
	}
	
	public String getAssociateClusterAsmName()
	{
		return m_associateClusterASMName;
	}
	
	public boolean isUnpromotedClusterAsm()
	{
		return m_unpromotedClusterAsm;
	}

	public boolean getOracleHomeTargetPresent()
	{
		return isOracleHomeTargetPresent;
	}
	
	public void setOracleHomeTargetPresent( boolean inValue )
	{
        isOracleHomeTargetPresent = inValue;
	}

	public String getOracleHomeTargetName()
	{
		return m_oracleHomeTargetName;
	}

	public void setOracleHomeTargetName( String inOracleHomeTargetName )
	{
        m_oracleHomeTargetName = inOracleHomeTargetName;
	}

	public MemberIOServerInstancesDatasource getConnectedIOSInstancesDataSource(){
		return this.m_connectedIosServers;
	}

	public MemberProxyInstancesDatasource getConnectedProxyInstancesDataSource(){
		return this.m_connectedProxyServers;
	}
    
	public boolean getShowPatchesApplied() {
		// Shown only for a positive patch count.
		return getPatchesApplied() > 0;
	}

	public boolean getFlexAsmEnabled() {
		return isFlexAsmEnabled;
	}

	public void setFlexAsmEnabled(boolean flag) {
		this.isFlexAsmEnabled = flag;
	}

	public String getFlexAsmEnabledStr() {
		return flexAsmEnabledStr;
	}

	public void setFlexAsmEnabledStr(String str) {
		this.flexAsmEnabledStr = str;
	}

	public String getShowFlexAsmEnabled() {
		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class
				.getName(), getLocale());
		// "true" and "false" in any case map to localized yes and no; anything else, including the
		// empty default, gives "".
		if ("true".equalsIgnoreCase(getFlexAsmEnabledStr())) {
			return rb.getString("YES");
		} else if ("false".equalsIgnoreCase(getFlexAsmEnabledStr())) {
			return rb.getString("NO");
		} else {
			return "";
		}
	}

	public int getPatchesApplied() {
		return m_patches;
	}

	public void setPatchesApplied(int patches) {
		m_patches = patches;
	}

	public ListDataObjectList getServicedDbsIndices()
	{
		// A single-entry list holding 1.
		ListDataObjectList ilist = new ListDataObjectList(1);
		IntegerDataObject iob = new IntegerDataObject(1);
		ilist.addItem(iob);
		return ilist;
	}
	
	public ListDataObjectList getIncidentsIndices()
	{
		// A single-entry list holding 2; the related-incidents list below holds the same value.
		ListDataObjectList ilist = new ListDataObjectList(1);
		IntegerDataObject iob = new IntegerDataObject(2);
		ilist.addItem(iob);
		return ilist;
	}
	
	public ListDataObjectList getRelatedIncidentsIndices()
	{
		ListDataObjectList ilist = new ListDataObjectList(1);
		IntegerDataObject iob = new IntegerDataObject(2);
		ilist.addItem(iob);
		return ilist;
	}	
}
