/*
 * Builds a 16-column table of ACFS file systems for a page by merging three sources: ASM volumes
 * queried through m_conn, lines printed by a perl script run on the agent through TMClient, and
 * the ASM volumes the script did not report. The constructor stores the page info, connection,
 * agent URL, credentials and node count, then calls initialize, which loads in a fixed order and
 * fills rows with the script's entries first and the unreported volumes after them. selectValue
 * answers per-row rendering queries from the row data and from repository lookups cached on first
 * use. getMakeOfsData returns a string array for one file system using that same row order.
 */
package oracle.sysman.emo.adm.osm;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.ui.Cigar;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.ofs.Message;
import oracle.sysman.emo.adm.osm.ofs.util;

/**
 * ACFS datasource.
 */
public class FlexOfsDataSource extends TableDataSource implements OsmConst
{
	/**
	 * Matches the 16 column indices below and the length of m_columnTypes, and is the initial
	 * capacity of both column maps.
	 */
	public static final int       num_of_columns = 16;
	public static final String    REDUNDANCY_UNPROTECTED = "UNPROTECTED";	

	/**
	 * Total node count used in the cluster-wide state text and in getMakeOfsData slots 2 and 14.
	 */
	private int cluster_nodes_count = 0;	
	private String[] cluster_node_names = null;

	public void setCluster_node_names(String[] cluster_node_names)
	{
		this.cluster_node_names = cluster_node_names;
	}

	public String[] getCluster_node_names()
	{
		return cluster_node_names;
	}

	/**
	 * @param cluster_nodes_count the cluster_nodes_count to set
	 */
	public void setCluster_nodes_count(int cluster_nodes_count)
	{
		this.cluster_nodes_count = cluster_nodes_count;
	}

	/**
	 * @return the cluster_nodes_count
	 */
	public int getCluster_nodes_count()
	{
		return cluster_nodes_count;
	}

	/**
	 * Source of the v$asm_volume query in initializeASMFileSystems; when null, the ASM map stays
	 * empty.
	 */
	private EMConnection          m_conn = null;
	/**
	 * Agent URL used both to get the TMClient and to build the auth scheme for the script run.
	 */
	private String                m_emdURL = null;
	/**
	 * Holds the raw script output after a run, or the exception message when the run fails.
	 */
	private String                m_resultStr = null;
	/**
	 * ASM volumes keyed by volume device; created empty at the start of initializeASMFileSystems,
	 * so it is non-null once initialize has run.
	 */
	private Map<String, AcfsBean> m_asmFileSystems = null;
	/**
	 * ASM volumes whose device is absent from m_filesystems; they become the rows after the
	 * registered ones.
	 */
	private List<AcfsBean>        m_unregisteredFileSystems = null;
	/**
	 * Entries parsed from the script output, in output order; stays null if the run fails before
	 * parsing starts, and setAcfsBean replaces it.
	 */
	private List<AcfsBean>        m_filesystems = null;
	/**
	 * Token the script prints for an empty field; the parser turns it into "", "0" or "false"
	 * depending on the field's type.
	 */
	private static final String   EMPTY_DATA = "EMPTY_DATA";
	//
	// Used to populate filesystems column header
	//
	public static final String MOUNTPOINT_COLUMN = "mountpoint";
	public static final String AVAILABILITY_COLUMN = "availability";
	public static final String STATE_COLUMN = "state";
	public static final String SNAPSHOTS_COUNT_COLUMN = "snapshots_count";
	public static final String SNAPSHOTS_SPACE_COLUMN = "snapshots_space";
	public static final String USED_PERCENT_COLUMN = "usedPercent";
	public static final String USED_GB_COLUMN = "used_GB";
	public static final String SIZE_COLUMN = "size";
	public static final String ALLOCATED_SPACE_COLUMN = "allocated";
	public static final String REDUNDANCY_COLUMN = "redundancy";
	public static final String VOLUME_DEVICE_COLUMN = "volume_device";
	public static final String VOLUME_NAME_COLUMN = "volume_name";
	public static final String DISKGROUP_COLUMN = "diskgroup";
	public static final String ACFS_TYPE_COLUMN = "acfs_type";
	public static final String STATE_VALUE_COLUMN = "stateValue";
	public static final String USED_PCT_IMG_COLUMN = "usedPctImg";
	
	/**
	 * Keys handled directly by selectValue; any other key goes to the superclass.
	 */
	public static final String SELECT_DATA_ROW = "selectDataRow";
	public static final String RFB_HOST = "rfbHost";
	public static final String MOUNT_POINT_DEST = "mountPointDest";
	public static final String SNAPSHOTS_COUNT_DEST = "snapshotsCountDest";
	public static final String IS_MOUNT_POINT_LINK = "isMountPointLink";
	public static final String IS_MOUNT_POINT_NA = "isMountPointNA";
	public static final String VOLUME_NAME_DEST = "volDest";

	/**
	 * Each index is both the map value for its column name and the position written by setDataAt,
	 * so a change must update all three places.
	 */
	private static final int MOUNTPOINT_COLUMN_IDX = 0;
	private static final int AVAILABILITY_COLUMN_IDX = 1;
	private static final int STATE_COLUMN_IDX = 2;
	private static final int SNAPSHOTS_COUNT_COLUMN_IDX = 3;
	private static final int SNAPSHOTS_SPACE_COLUMN_IDX = 4;
	private static final int USED_PERCENT_COLUMN_IDX = 5;
	private static final int USED_GB_COLUMN_IDX = 6;
	private static final int SIZE_COLUMN_IDX =  7;
	private static final int ALLOCATED_SPACE_COLUMN_IDX = 8;
	private static final int REDUNDANCY_COLUMN_IDX = 9;
	private static final int VOLUME_DEVICE_COLUMN_IDX = 10;
	private static final int VOLUME_NAME_COLUMN_IDX = 11;
	private static final int DISKGROUP_COLUMN_IDX = 12;
	private static final int ACFS_TYPE_COLUMN_IDX = 13;
	private static final int STATE_VALUE_COLUMN_IDX = 14;
	private static final int USED_PCT_IMG_COLUMN_IDX = 15;
	private static final String SORT__USED_COLUMN = "sortUsed";
	/**
	 * One type entry per column, passed unchanged to the superclass constructor.
	 */
	private static final int[] m_columnTypes =
	{
		0,0,0,0,0,   0,0,0,0,0,
		0,0,0,0,0,   0
	};
	/**
	 * Column name to index lookup handed to the superclass; filled once by the static block below.
	 */
	private static final HashMap s_colIndexMap =
		new HashMap(num_of_columns);

	/**
	 * Runs once at class load so the map is complete before any instance is constructed.
	 */
	static
	{
		s_colIndexMap.put(MOUNTPOINT_COLUMN,  new Integer(MOUNTPOINT_COLUMN_IDX));
		s_colIndexMap.put(AVAILABILITY_COLUMN,  new Integer(AVAILABILITY_COLUMN_IDX));
		s_colIndexMap.put(STATE_COLUMN,  new Integer(STATE_COLUMN_IDX));
		s_colIndexMap.put(SNAPSHOTS_COUNT_COLUMN,  new Integer(SNAPSHOTS_COUNT_COLUMN_IDX));
		s_colIndexMap.put(SNAPSHOTS_SPACE_COLUMN, new Integer(SNAPSHOTS_SPACE_COLUMN_IDX));
		s_colIndexMap.put(USED_PERCENT_COLUMN,  new Integer(USED_PERCENT_COLUMN_IDX));
		s_colIndexMap.put(USED_GB_COLUMN,  new Integer(USED_GB_COLUMN_IDX));
		s_colIndexMap.put(SIZE_COLUMN,  new Integer(SIZE_COLUMN_IDX));
		s_colIndexMap.put(ALLOCATED_SPACE_COLUMN, new Integer(ALLOCATED_SPACE_COLUMN_IDX));
		s_colIndexMap.put(REDUNDANCY_COLUMN, new Integer(REDUNDANCY_COLUMN_IDX));
		s_colIndexMap.put(VOLUME_DEVICE_COLUMN, new Integer(VOLUME_DEVICE_COLUMN_IDX));
		s_colIndexMap.put(VOLUME_NAME_COLUMN, new Integer(VOLUME_NAME_COLUMN_IDX));
		s_colIndexMap.put(DISKGROUP_COLUMN, new Integer(DISKGROUP_COLUMN_IDX));
		s_colIndexMap.put(ACFS_TYPE_COLUMN, new Integer(ACFS_TYPE_COLUMN_IDX));
		s_colIndexMap.put(STATE_VALUE_COLUMN,  new Integer(STATE_VALUE_COLUMN_IDX));
		s_colIndexMap.put(USED_PCT_IMG_COLUMN,  new Integer(USED_PCT_IMG_COLUMN_IDX));
	};


	/**
	 * Sort index map; left empty.
	 */
	private static final HashMap s_sortIndexMap = new HashMap(num_of_columns);

	/**
	 * Supplies the TMAuthScheme for the script run; the constructor sets it before initialize, and
	 * a null value makes that run throw, which the generic catch records.
	 */
	private EMCredentialReference m_hostCredsReference = null;

	public void setHostCredsReference(EMCredentialReference hostCredsReference)
	{
		m_hostCredsReference = hostCredsReference;
	}

	public EMCredentialReference getHostCredsReference()
	{
		return m_hostCredsReference;
	}
	public EMConnection getEMConnection()
	{
		return m_conn;
	}
	
	public void setEMConnection(EMConnection conn)
	{
		m_conn = conn;
	}
	
	public void setEMDUrl(String emdUrl)
	{
		m_emdURL = emdUrl;
	}
	
	public String getEMDUrl()
	{
		return m_emdURL;
	}
	
	public List<AcfsBean> getAcfsBean()
	{
		return m_filesystems;
	}

	public void setAcfsBean(List<AcfsBean> clusterasmbean)
	{
		this.m_filesystems = clusterasmbean;
	}



	/**
	 * Used for Selecting Values
	 * @param context
	 * @param select
	 * @return selected Object
	 */
	@Override
	public Object selectValue(RenderingContext context, Object select)
	{
		// Link-flag and host keys return at once; URL keys set retVal, and only a null retVal
		// falls through to the superclass, so the "" from the URL builders is returned as is. Any
		// exception, including a null select, is swallowed and gives null.
		Object retVal = null;
		try
		{
			if (select.equals(VOLUME_NAME_DEST))
			{
				retVal = getUrlAt(m_rowIndex);
			}
			else if (select.equals(MOUNT_POINT_DEST))
			{
				retVal = getMountPointUrlAt(m_rowIndex);
			}
			else if (select.equals(SNAPSHOTS_COUNT_DEST))
			{
				retVal = getSnapshotCountUrlAt(m_rowIndex);
			}
			else if (select.equals(IS_MOUNT_POINT_LINK))
			{
				return new Boolean(isValidMountPoint(m_rowIndex));
			}
			else if (select.equals(IS_MOUNT_POINT_NA))
			{
				return new Boolean(!isValidMountPoint(m_rowIndex));
			}
			else if (SELECT_DATA_ROW.equals(select))
			{
				return new Boolean(getRowCount() > 0);
			}
			else if (RFB_HOST.equals(select))
			{
				return getFristRunningHost(m_rowIndex);
			}
			
			if (retVal == null)
			{
				retVal = super.selectValue(context, select);
			}
		}
		catch (Exception e)
		{
		};
		return retVal;
	}
	
	/**
	 * Returns the current volume device
	 * @return volume device; empty string if there is no row
	 */
	public String getVolumeDevice()
	{
		// Reads the current row m_rowIndex, not a passed row, which is why the URL builders get
		// the device of the row being rendered.
		return (m_rowIndex >= 0) ? (String)getDataAt(m_rowIndex, VOLUME_DEVICE_COLUMN_IDX) : ""; 
	}
	
	/**
	 * Returns true if this is the first row
	 */
	public boolean getDefaultSelectedRow()
	{
	   // Makes only row 0 selected by default.
	   return (m_rowIndex == 0);
	}
	
	/**
	 * A mount point is a link only when its state value is "1" (at least one running node) and the
	 * text is non-blank and not the localized NA string; unregistered rows carry state "2", so
	 * they never link.
	 */
	private boolean isValidMountPoint(int rowIndex)
	{
		boolean bResult = true;

		// Uses the request locale so the NA text compared here matches the one setDataForDisplay
		// wrote.
		Locale locale =  (m_pageInfo != null) ? 
				m_pageInfo.getServletRequest().getLocale() : Locale.getDefault();
		ResourceBundle rsOsmMsg = 
			ResourceBundle.getBundle(OsmObjectMsg.class.getName(), locale);
		String sNotApplicable = rsOsmMsg.getString("NA");

        String state = (String)getDataAt(rowIndex, STATE_VALUE_COLUMN_IDX);
		String mountPoint = (String)getDataAt(rowIndex, MOUNTPOINT_COLUMN_IDX);

		if ((mountPoint == null) || 
		    (mountPoint.trim().length() == 0) || 
		    sNotApplicable.equals(mountPoint) ||
		    !"1".equals(state))
		{
			bResult = false;
		}		
		
		return bResult;
	}

	/**
	 * Builds the ofsSitemap URL with event doLoad; the host is the first running node of the
	 * current row, and the target is that host's osm_proxy target name.
	 */
	private String getMountPointUrlAt(int rowIndex)
	{
		if (!isValidMountPoint(rowIndex))
		{
			return "";
		}
		
		String mountPoint = (String)getDataAt(rowIndex, MOUNTPOINT_COLUMN_IDX);
		String volumeDevice = getVolumeDevice();
		// An empty host makes getAsmProxyName return "", so the URL carries an empty target.
		String hostName = getFristRunningHost(m_rowIndex);
	
		HashMap<String, String> parameter = new HashMap();
		parameter.put("event", "doLoad");
		parameter.put("mountPoint", mountPoint);
		parameter.put("volDevice", volumeDevice);
		parameter.put("CALLER", "/database/osm/osmOfs");
		parameter.put("target", getAsmProxyName(hostName));
		parameter.put("type", "osm_proxy");
		parameter.put("hostName", hostName);
		// pass FLEX FS target name and type
		parameter.put("flexTargetName", getFlexAcfsTargetNane());
		parameter.put("flexTargetType", getFlexAcfsTargetType());
		
		return URLUtil.getURL(m_pageInfo.getServletRequest().getContextPath() + "/console/database/osm/ofs/ofsSitemap", parameter);
	}

	/**
	 * Same parameters as the mount point link, but it opens the oFS page on the snapshot tab and
	 * also passes pageName.
	 */
	private String getSnapshotCountUrlAt(int rowIndex)
	{
		if (!isValidMountPoint(rowIndex))
		{
			return "";
		}
		
		String mountPoint = (String)getDataAt(rowIndex, MOUNTPOINT_COLUMN_IDX);
		String volumeDevice = getVolumeDevice();
		String hostName = getFristRunningHost(m_rowIndex);
	
		HashMap<String, String> parameter = new HashMap();
		parameter.put("mountPoint", mountPoint);
		parameter.put("volDevice", volumeDevice);
		parameter.put("CALLER", "/database/osm/osmOfs");
		parameter.put("target", getAsmProxyName(hostName));
		parameter.put("type", "osm_proxy");
		parameter.put("hostName", hostName);
		parameter.put("event", "EVENT_OFS_SNAPSHOT_TAB");
		parameter.put("pageName", "/database/osm/osmOfs");
		// pass FLEX FS target name and type
		parameter.put("flexTargetName", getFlexAcfsTargetNane());
		parameter.put("flexTargetType", getFlexAcfsTargetType());
		
		return URLUtil.getURL(m_pageInfo.getServletRequest().getContextPath() + "/console/database/osm/ofs/oFS", parameter);
	}
	
	/**
	 * Volume detail link from the page's target and type plus the row's disk group and volume
	 * name, both upper-cased to match the table text.
	 */
	private String getUrlAt(int rowIndex)
	{
		String targetName = (String)m_pageInfo.getProperties().get("target"); 
		String targetType = (String)m_pageInfo.getProperties().get("type");

		Hashtable params = new Hashtable();
		params.put("target", targetName);
		params.put("type", targetType);

		String dg = (String)getDataAt(rowIndex, DISKGROUP_COLUMN_IDX);
		params.put("diskGroup", dg.toUpperCase());

		String vn = (String)getDataAt(rowIndex, VOLUME_NAME_COLUMN_IDX);
		params.put("volName", vn.toUpperCase());
		
		params.put("event", "VIEW_VOLUME");
		return OsmUtil.getURL("/console/database/osm/ofs/volume", getPageProperties(), params);
	}

	/**
	 * Reads the page target's OracleHome property from the repository; with several rows the last
	 * one wins, and null is returned when none is found or the query fails.
	 */
	private String getOracleHome()
	{
		String oracleHome = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		EMConnection repConn = null;
		try
		{
			String targetName = (String)m_pageInfo.getProperties().get("target"); 
			String targetType = (String)m_pageInfo.getProperties().get("type");

			ConnectionService connSrv = (ConnectionService)ServiceUtil.
				getService(m_pageInfo.getServletContext(), 
						ConnectionService.class.getName());
			repConn = (EMConnection)connSrv.getConnection(m_pageInfo.getServletRequest());
			if (repConn != null)
			{
				String query =  "select property_value from mgmt$target_properties " +
				"where target_name = ? and target_type = ? " +
				"and property_name = 'OracleHome'";
				ps = repConn.prepareStatement(query);
				ps.setString(1, targetName);
				ps.setString(2, targetType);

				rs = ps.executeQuery();
				while (rs.next())
				{
					oracleHome = rs.getString(1);
				}
				// Strips one trailing separator, so "/u01/grid/" becomes "/u01/grid" before it is
				// passed to the script as an argument.
				if (oracleHome != null && (oracleHome.endsWith("\\") || oracleHome.endsWith("/")))
				{
					oracleHome = oracleHome.substring(0, oracleHome.length() - 1);
				}
			}
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}		
		return oracleHome;
	}
	
	/**
	 * Filled from page properties on first call and reused after that; page properties are not
	 * read again.
	 */
	private String sFlexAcfsTargetName = null;
	private String getFlexAcfsTargetNane()
	{
		if (sFlexAcfsTargetName == null)
		{
			sFlexAcfsTargetName = (String)m_pageInfo.getProperties().get("target");
		}
		return sFlexAcfsTargetName;
	}
	
	private String sFlexAcfsTargetType = null; 
	private String getFlexAcfsTargetType()
	{
		if (sFlexAcfsTargetType == null)
		{
			sFlexAcfsTargetType = (String)m_pageInfo.getProperties().get("type");
		}
		return sFlexAcfsTargetType;
	}

	/**
	 * Maps host_name to osm_proxy target name for every such target, loaded on the first call; a
	 * failed load leaves the map empty but non-null, so no retry happens, and a repeated host
	 * keeps its last target.
	 */
	private HashMap<String, String> hm_AsmProxyName = null;
	private String getAsmProxyName(String sHostname)
	{
		String sResult = "";
		
		if (hm_AsmProxyName == null)
		{
			hm_AsmProxyName = new HashMap<String, String>();

			ResultSet rs = null;
			PreparedStatement ps = null;
			EMConnection repConn = null;
			try
			{
				ConnectionService connSrv = (ConnectionService)ServiceUtil.
					getService(m_pageInfo.getServletContext(), 
							ConnectionService.class.getName());
				repConn = (EMConnection)connSrv.getConnection(m_pageInfo.getServletRequest());
				if (repConn != null)
				{
					ps = repConn.prepareStatement("SELECT target_name, host_name FROM mgmt_targets " +
					                              "where target_type='osm_proxy'");

					rs = ps.executeQuery();
					while (rs.next())
					{
						hm_AsmProxyName.put(rs.getString(2), rs.getString(1));
					}
				}
			}
			catch (SQLException ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				JDBCUtil.close(ps, rs);	
			}
		}
		
		// A host that is empty or missing from the map yields "" rather than null.
		if (hm_AsmProxyName != null && isValidString(sHostname))
		{
			sResult = hm_AsmProxyName.get(sHostname);
			if (sResult == null)
			{
				sResult = "";
			}
		}
		
		return sResult;
	}

	/**
	 * Constructor
	 * @param m_pageInfo
	 * @param m_conn
	 * @param emdURL
	 * @param hostCredsReference
	 * @param cluster_nodes_count
	 */
	public FlexOfsDataSource(
			PageInfo m_pageInfo, EMConnection m_conn, 
			String emdURL, EMCredentialReference hostCredsReference, int cluster_nodes_count)
	{
		// Data starts as null; the setters must run before initialize because every loader reads
		// these fields.
		super(null, m_columnTypes, s_colIndexMap, s_sortIndexMap);
		setPageInfo(m_pageInfo);
		setEMConnection(m_conn);
		setEMDUrl(emdURL);
		setCluster_nodes_count(cluster_nodes_count);
		setHostCredsReference(hostCredsReference);
		initialize();
	}

	public void initialize()
	{
		/**
		 * Load ASM, registered and unregistered file systems, then fill the table.
		 */
		initializeASMFileSystems();
		// initializeUnregisteredFileSystems compares against both the ASM map and the script list,
		// so it must follow both loads, and setDataForDisplay needs all three.
		initializeSRVMFileSystems();
		initializeUnregisteredFileSystems();
		setDataForDisplay();
	}
	
	/**
	 * Runs asmAcfs.pl from the plugin's scriptsDir with the Oracle home as an argument, as a
	 * user-defined agent operation under the host credentials. It waits in a loop until the status
	 * reports done, then parses the output into AcfsBeans. Each line must hold 11 comma-separated
	 * tokens: mount point, volume device, volume name, disk group, colon-separated running nodes,
	 * total bytes, free bytes, snapshot count, snapshot bytes, redundancy and node-local flag.
	 */
	private void initializeSRVMFileSystems()
	{
		m_resultStr = "";		
		String command = "%perlbin%/perl";
		int exitCode = -1;
		List<String> args = new ArrayList(2);
		try
		{
			TMClient  client = TMClientFactory.getTMClient(m_emdURL);
			Map<String, String> agentProps = client.getPluginEnvironment("oracle.sysman.db");
			// Script directory of the oracle.sysman.db plugin as reported by the agent
			// environment.
			String    pluginRoot = (String)agentProps.get("scriptsDir");
			
			StringBuffer buffer = new StringBuffer();
			String scripdir = buffer.append(pluginRoot).append("/").append("asmAcfs.pl").toString();

			args.add(scripdir);
			// getOracleHome may return null, and that null is passed to the script as its
			// argument.
			args.add(getOracleHome());
			
			TMUserDefinedOperation operation = new TMUserDefinedOperation(command, args);
			operation.setPluginId("oracle.sysman.db");
			TMOperationInput  input = operation.input();
			TMOperationOutput output = operation.output();
			TMOperationStatus status = null;
			
			EMCredentialReference credRef = getHostCredsReference();
			TMAuthScheme scheme = credRef.getTMAuthScheme(m_emdURL);
			status = client.performOperation(operation, scheme, input, output);
			while (!status.isDone());
			// Read only after the loop above confirms completion.
			m_resultStr = (String)output.getOutput();
			exitCode = output.getExitCode();

			if (m_resultStr != null)
			{
				m_filesystems = new ArrayList<AcfsBean>();
				byte[] b = m_resultStr.getBytes();
				ByteArrayInputStream in = new ByteArrayInputStream(b);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String line = null;
				AcfsBean acfs = null;
				while((line = br.readLine()) != null)
				{
					acfs = new AcfsBean();
					String value = "";
					// StringTokenizer collapses adjacent commas and drops empty fields, so every
					// field needs a real token such as EMPTY_DATA to keep the later fields in
					// their positions.
					StringTokenizer st = new StringTokenizer(line, ",");
					// Example line
					// "/acfs1,/dev/asm/v1-1,V1,DATA,n1:n2,10737418240,5368709120,2,0,MIRROR,false"
					// gives mount point /acfs1, nodes "n1:n2", 10 GiB total, 5 GiB free, 2
					// snapshots and a cluster-wide MIRROR volume.
					acfs.setMountPoint((EMPTY_DATA.equals(value = st.nextToken())) ? "" : value);
					acfs.setVolumeDevice((EMPTY_DATA.equals(value = st.nextToken())) ? "" : value);
					acfs.setVolumeName((EMPTY_DATA.equals(value = st.nextToken())) ? "" : value);
					acfs.setDiskGroup((EMPTY_DATA.equals(value = st.nextToken())) ? "" : value);
					acfs.setRunningNodes((EMPTY_DATA.equals(value = st.nextToken())) ? "" : value);
					// A short line or a non-numeric size throws, and the generic catch ends
					// parsing with the earlier lines kept in m_filesystems.
					acfs.setTotalSize(Long.parseLong((EMPTY_DATA.equals(value = st.nextToken())) ? "0" : value));
					acfs.setFreeSize(Long.parseLong((EMPTY_DATA.equals(value = st.nextToken())) ? "0" : value));
					acfs.setSnapshotsCount(Integer.parseInt((EMPTY_DATA.equals(value = st.nextToken())) ? "0" : value));
					acfs.setSnapshotsSpace(Long.parseLong((EMPTY_DATA.equals(value = st.nextToken())) ? "0" : value));
					acfs.setRedundancy((EMPTY_DATA.equals(value = st.nextToken())) ? "" : value);
					acfs.setNodeLocal(Boolean.parseBoolean((EMPTY_DATA.equals(value = st.nextToken())) ? "false" : value));
					m_filesystems.add(acfs);
				}
			}
		}
		catch (TMExchangeException ex)
		{
			ex.printStackTrace();
			String errMsg = ex.getMessage().trim();
			exitCode = 1;
			m_resultStr = errMsg;		
		}
		catch (TMCommException ex)
		{
			ex.printStackTrace();
			String errMsg = ex.getMessage().trim();
			exitCode = 1;
			m_resultStr = errMsg;		
		}
		catch (EMCredentialException ex)
		{
			ex.printStackTrace();
			String errMsg = ex.getMessage().trim();
			exitCode = 1;
			m_resultStr = errMsg;		
		}
		catch (Exception e)
		{
			e.printStackTrace();
			exitCode = 1;
			m_resultStr = e.getMessage();
		}
	}
	
	/**
	 * Collects ASM volumes whose device appears in no script entry. The order follows HashMap key
	 * iteration, which is unspecified, so these rows have no stable sort.
	 */
	private void initializeUnregisteredFileSystems()
	{
		m_unregisteredFileSystems = new ArrayList<AcfsBean>();
		List<String> crsAcfs = new ArrayList<String>();

		if (m_filesystems != null)
		{
	        for (AcfsBean srvmAcfs : m_filesystems)
			{
				crsAcfs.add(srvmAcfs.getVolumeDevice());
			}
		}
		
		if (m_asmFileSystems != null)
		{
			Set<String> asmVolumeDevices = m_asmFileSystems.keySet();
			for (String asmVolumeDevice : asmVolumeDevices)
			{
				if (!crsAcfs.contains(asmVolumeDevice))
				{
					AcfsBean acfs = m_asmFileSystems.get(asmVolumeDevice);
					m_unregisteredFileSystems.add(acfs);
				}
			}
		}
	}
	
	/**
	 * Writes one row per script entry, then one per unregistered volume, so each row index equals
	 * the list index used by getMakeOfsData. Sizes arrive in bytes and are shown in GiB with
	 * DecimalFormat "##.##", which keeps at most two decimals. Localized NA fills values that
	 * cannot be computed.
	 */
	private void setDataForDisplay()
	{
		int     row = 0;
		float   used_size = 0.0f;
		float   used_per = 0.0f;
		Locale          locale =  (m_pageInfo != null) ? 
								  m_pageInfo.getServletRequest().getLocale() : Locale.getDefault();
		ResourceBundle rsOsmMsg = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), locale);
		String         sNotApplicable = rsOsmMsg.getString("NA");
		DecimalFormat  df = new DecimalFormat("##.##");

		if (m_filesystems != null)
		{
			for (AcfsBean acfss : m_filesystems)
			{
				addRows(1);
				String volumeDevice = acfss.getVolumeDevice();
				// Every device reported by the script is expected to have an entry in
				// m_asmFileSystems. If it has none, asmAcfs is null, and the fallbacks below use
				// NA, empty or zero values instead.
				AcfsBean asmAcfs = m_asmFileSystems.get(volumeDevice);
				String mountPoint = (isValidString(acfss.getMountPoint())) ? acfss.getMountPoint() : (asmAcfs != null ? asmAcfs.getMountPoint() : sNotApplicable);
				setDataAt(row, MOUNTPOINT_COLUMN_IDX, mountPoint);
				// set the state
				StringTokenizer st = new StringTokenizer(acfss.getRunningNodes(), ":");
				int count = st.countTokens();
				StringBuffer strState_values = new StringBuffer();
				String display = "";
				String stateValue = "";
				if (count < 1)
				{
					stateValue = "0";
					display = "";
				}
				else       
				{
					stateValue = "1";
					if (acfss.getNodeLocal())
					{
						Object[] args = {acfss.getRunningNodes() + ""};
						display = Message.getString(m_pageInfo, "ACFS_STATE_UP_LOCAL", args);
					}
					else
					{
						// Cluster-wide text shows running count out of the larger of that count
						// and cluster_nodes_count, e.g. "n1:n2" with 4 nodes gives 2 and 4.
						Object[] args = {count + "", 
								count > cluster_nodes_count ? count : cluster_nodes_count + ""};
						display = Message.getString(m_pageInfo, "ACFS_STATE_UP_CLUSTER", args);
					}
				}
				setDataAt(row, STATE_COLUMN_IDX, display);
				setDataAt(row, STATE_VALUE_COLUMN_IDX, stateValue);
				
				// set the snapshot count
				if (acfss.getSnapshotsCount() != 0)
				{
					setDataAt(row, SNAPSHOTS_COUNT_COLUMN_IDX, String.valueOf(acfss.getSnapshotsCount()));
				}
				else
				{
					setDataAt(row, 
							  SNAPSHOTS_COUNT_COLUMN_IDX, 
							  "1".equals(stateValue) ? "0" : sNotApplicable);
				}
				
				// set the snapshot space
				if (acfss.getSnapshotsSpace() != 0)
				{
					// Integer division truncates to whole GiB: 1.5 GiB shows "1" and anything
					// under 1 GiB shows "0".
					setDataAt(row, SNAPSHOTS_SPACE_COLUMN_IDX, String.valueOf(acfss.getSnapshotsSpace() / 1024 / 1024 / 1024));
				}
				else 
				{
					setDataAt(row, SNAPSHOTS_SPACE_COLUMN_IDX, "1".equals(stateValue) ? "0" : sNotApplicable);
				}

				// Example: total 10737418240 and free 2684354560 give used_size 7.5 GiB and
				// used_per 75, shown as "7.5" and "75".
				used_size = ((float)acfss.getTotalSize() - (float)acfss.getFreeSize()) 
								/ 1024.0f / 1024.0f / 1024.0f;
				
				// The usage image is set only here, so rows with zero total leave that column
				// empty.
				if (acfss.getTotalSize() != 0)
				{
					used_per = 
						(used_size * 1024.0f * 1024.0f * 1024.0f) / ((float)acfss.getTotalSize()) * 100.0f;
					setDataAt(row, USED_PERCENT_COLUMN_IDX, String.valueOf(df.format(used_per)));
					setDataAt(row, USED_PCT_IMG_COLUMN_IDX, getUsedPercentImage(acfss));
				}
				else
				{
					setDataAt(row, USED_PERCENT_COLUMN_IDX, sNotApplicable);	
				}

				// set the used (GB)
				if (used_size != 0)
				{
					setDataAt(row, USED_GB_COLUMN_IDX, String.valueOf(df.format(used_size)));
				}
				else
				{
					setDataAt(row, USED_GB_COLUMN_IDX, sNotApplicable);					
				}
				
				// Falls back to the ASM size; writing it back into the bean lets getMakeOfsData
				// report the same size later.
				long totalSize = (acfss.getTotalSize() != 0) ? acfss.getTotalSize() : (asmAcfs != null ? asmAcfs.getTotalSize() : 0);
				if (totalSize != 0)
				{
					if (acfss.getTotalSize() <= 0)
					{
						acfss.setTotalSize(totalSize);
					}
					setDataAt(row, SIZE_COLUMN_IDX, String.valueOf(df.format(totalSize / (1024.0f * 1024.0f * 1024.0f))));
				}
				else
				{
					setDataAt(row, SIZE_COLUMN_IDX, sNotApplicable);
				}
				
				// Same write-back for redundancy, so getMakeOfsData returns the ASM value when the
				// script gave none.
				if ((! isValidString(acfss.getRedundancy())) &&
					asmAcfs != null && isValidString(asmAcfs.getRedundancy()))
				{
					acfss.setRedundancy(asmAcfs.getRedundancy());
				}
				setDataAt(row, REDUNDANCY_COLUMN_IDX, getNLSRedundancy(acfss.getRedundancy()));

				setDataAt(row, VOLUME_DEVICE_COLUMN_IDX, volumeDevice);				

				String volumeName = (isValidString(acfss.getVolumeName())) ? acfss.getVolumeName() : (asmAcfs != null ? asmAcfs.getVolumeName() : "");
				// Locale.US keeps upper-casing independent of the server locale, which for
				// instance changes "i" in Turkish.
				setDataAt(row, VOLUME_NAME_COLUMN_IDX, volumeName.toUpperCase(Locale.US));

				String diskGroup = (isValidString(acfss.getDiskGroup())) ? acfss.getDiskGroup() : (asmAcfs != null ? asmAcfs.getDiskGroup() : "");
				setDataAt(row, DISKGROUP_COLUMN_IDX, diskGroup.toUpperCase(Locale.US));
				
				setDataAt(row, ACFS_TYPE_COLUMN_IDX, Message.getString(m_pageInfo, (acfss.getNodeLocal() ? "FLEX_ASM_NODE_LOCAL" : "FLEX_ASM_CLUSTER_WIDE")));
				
				row++;
			}
		}
		
		if (m_unregisteredFileSystems != null)
		{
			for (AcfsBean acfs : m_unregisteredFileSystems)
			{
				// Unregistered rows have no script data, so usage and snapshot columns are NA;
				// state "2" with the UNKNOWN label also stops isValidMountPoint from making a
				// link.
				addRows(1);
				setDataAt(row, MOUNTPOINT_COLUMN_IDX, sNotApplicable);
				setDataAt(row, ACFS_TYPE_COLUMN_IDX, sNotApplicable);
				setDataAt(row, SNAPSHOTS_COUNT_COLUMN_IDX, sNotApplicable);
				setDataAt(row, SNAPSHOTS_SPACE_COLUMN_IDX, sNotApplicable);
				setDataAt(row, USED_PERCENT_COLUMN_IDX, sNotApplicable);
				setDataAt(row, USED_GB_COLUMN_IDX, sNotApplicable);
				setDataAt(row, VOLUME_DEVICE_COLUMN_IDX, acfs.getVolumeDevice());

				setDataAt(row, VOLUME_NAME_COLUMN_IDX, acfs.getVolumeName().toUpperCase(Locale.US));
				setDataAt(row, REDUNDANCY_COLUMN_IDX, getNLSRedundancy(acfs.getRedundancy()));
				String mountPoint = (isValidString(acfs.getMountPoint())) ? acfs.getMountPoint() : sNotApplicable;					
				// Replaces the NA written at the start of this row when ASM knows a mount path.
				setDataAt(row, MOUNTPOINT_COLUMN_IDX, mountPoint);
				setDataAt(row, DISKGROUP_COLUMN_IDX, acfs.getDiskGroup().toUpperCase(Locale.US));
				// Size comes from the ASM size_mb already converted to bytes, so 10240 MB shows
				// "10".
				setDataAt(row, SIZE_COLUMN_IDX, String.valueOf(df.format(acfs.getTotalSize() / 
						    			(1024.0f * 1024.0f * 1024.0f))));
				setDataAt(row, STATE_COLUMN_IDX, Message.getString(m_pageInfo, "UNKNOWN"));
				setDataAt(row, STATE_VALUE_COLUMN_IDX, "2");
				row++;
			}
		}
	}

	/**
	 * Reads every ACFS-usage ASM volume with its disk group name and converts size_mb to bytes,
	 * e.g. 10240 becomes 10737418240. Entries are keyed by device, so a repeated device keeps its
	 * last row. A SQL error returns early with the rows read so far still in the map.
	 */
	private void initializeASMFileSystems()
	{
		m_asmFileSystems = new HashMap<String, AcfsBean>();

		if (m_conn != null)
		{
			Statement stmt = null;
			ResultSet rs = null;
			try
			{
				stmt = m_conn.createStatement();
				
				// select ASM File Systems
				rs = stmt.executeQuery("select v.volume_device, v.volume_name, v.redundancy, v.mountpath, dg.name, v.size_mb from v$asm_volume v, "+
				"v$asm_diskgroup dg where v.usage = 'ACFS' and v.group_number = dg.group_number");
				
				while (rs.next())
				{
					AcfsBean acfs = new AcfsBean();
					String volumeDevice = rs.getString(1);
					acfs.setVolumeDevice(volumeDevice);
					acfs.setVolumeName(rs.getString(2));
					acfs.setRedundancy(rs.getString(3));
					acfs.setMountPoint(rs.getString(4));
					acfs.setDiskGroup(rs.getString(5));
					acfs.setTotalSize(rs.getLong(6) * 1024 * 1024);
				    m_asmFileSystems.put(volumeDevice, acfs);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
				return;
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
	}
	
	/**
	 * Returns the row for a device by searching registered volumes first and then unregistered
	 * ones, matching the table's row order. If the device is not found, null is returned.
	 */
	public String [] getMakeOfsData(String volDevice)
	{
		// i counts positions across both lists; example: with 3 registered entries, the second
		// unregistered match ends with i = 3 + 1 = 4, which the int overload maps back to
		// unregistered index 1.
		boolean bSearching = true;
		int i = 0;
		
		if (m_filesystems != null && m_filesystems.size() > 0)
		{
			for (AcfsBean ab : m_filesystems)
			{
				if (ab.getVolumeDevice().equals(volDevice))
				{
					bSearching = false;
					break;
				}
				i++;
			}
		}
		
		if (bSearching &&
		    m_unregisteredFileSystems != null && 
		    m_unregisteredFileSystems.size() > 0)
		{
			for (AcfsBean ab : m_unregisteredFileSystems)
			{
				if (ab.getVolumeDevice().equals(volDevice))
				{
					bSearching = false;
					break;
				}
				i++;
			}
		}
		return bSearching ? null : getMakeOfsData(i);		
	}

	/**
	 * Returns an 18-slot array: mount point; null; whether the running count equals
	 * cluster_nodes_count; snapshot count; used percent; used GiB; total GiB; null; raw
	 * redundancy; volume name; disk group; device; total GiB again; running count; cluster count;
	 * running nodes; registered flag; node-local flag. A row past both lists makes List.get throw.
	 */
	public String [] getMakeOfsData(int row)
	{
		int iCountNode = 0;
		String [] ofs = null;
		AcfsBean acfs = null;
		
		// Rows below m_filesystems.size() come from the script list and later rows from the
		// unregistered list, matching setDataForDisplay's order.
		if (m_filesystems != null && m_filesystems.size() > 0)
		{
			if (row < m_filesystems.size())
			{
				acfs = m_filesystems.get(row);
			}
			else if (m_unregisteredFileSystems != null)
			{
				acfs = m_unregisteredFileSystems.get(row - m_filesystems.size());
			}
		}
		else if (m_unregisteredFileSystems != null)
		{
			acfs = m_unregisteredFileSystems.get(row);
		}
		
		if (acfs != null)
		{
			ofs = new String[18];
			ofs[0] = acfs.getMountPoint();
			ofs[1] = null;
			if (isValidString(acfs.getRunningNodes()))
			{
				StringTokenizer st = new StringTokenizer(acfs.getRunningNodes(), ":");
				iCountNode = st.countTokens(); 
			}   
			ofs[2] = String.valueOf(cluster_nodes_count == iCountNode);		
		    ofs[3] = String.valueOf(acfs.getSnapshotsCount());
		    
			if (acfs.getTotalSize() != 0)
			{
				long used_size = 0;
				float used_per = 0.0f;
				
				// Example: 10 GiB total and 4 GiB free give "60.0", "6.0" and "10.0" for slots 4,
				// 5 and 6, formatted by String.valueOf(float) rather than DecimalFormat.
				if (acfs.getFreeSize() != 0)
				{
					used_size = acfs.getTotalSize() - acfs.getFreeSize();
					used_per = ((float)used_size) / ((float)acfs.getTotalSize()) * 100.0f;
				}
				
			    ofs[4] = String.valueOf(used_per);
				ofs[5] =  String.valueOf((float)used_size / 1024.0f / 1024.0f / 1024.0f);
				ofs[6] = String.valueOf(((float)acfs.getTotalSize()) / 1024.0f / 1024.0f / 1024.0f);
			}
			else
			{
				ofs[6] = "0";
				ofs[5] = "0";
	 			ofs[4] = "0";
			}	
			ofs[7] = null;
			ofs[8] = acfs.getRedundancy();
			ofs[9] = acfs.getVolumeName();
			ofs[10] = acfs.getDiskGroup();
			ofs[11] = acfs.getVolumeDevice();
			ofs[12] = ofs[6];
			ofs[13] = String.valueOf(iCountNode);
			ofs[14] = String.valueOf(cluster_nodes_count);
			ofs[15] = acfs.getRunningNodes();
			ofs[16] = acfs.isRegisteredFileSystems() ? "true" : "false"; 
			ofs[17] = acfs.getNodeLocal() ? "true" : "false";
		}
		
		return ofs;
	}
	
	/**
	 * Maps a short node name to the full host name; it stays null until setHostReference runs, and
	 * until then getFristRunningHost returns "".
	 */
	private Hashtable m_htHostReference = null; 

	public Hashtable getHostReference()
	{
		return m_htHostReference; 
	}

	/**
	 * Keys each host by the text before its first dot, e.g. "node1.site" maps under "node1"; names
	 * without a dot, or starting with one, are skipped, and a repeated short name keeps the later
	 * host.
	 */
	public void setHostReference(Vector vHostListing)
	{
		int index = 0;		
		m_htHostReference = new Hashtable();
		if (vHostListing != null && !vHostListing.isEmpty())
		{
			for (int i=0; i < vHostListing.size(); i++)
			{
				String sHostname = (String)vHostListing.elementAt(i);
				if (util.isValidString(sHostname) && (index = sHostname.indexOf(".")) > 0)
				{
					String sNode = sHostname.substring(0, index);
					m_htHostReference.put(sNode, sHostname);
				}
			}
		}
	}

	/**
	 * Returns null for a non-positive total; otherwise it builds Cigar chart data from used and
	 * total bytes and sets the first two images' short descriptions to used and free GiB.
	 */
	private UINode getUsedPercentImage(AcfsBean acfs)
	{
		Hashtable data = new Hashtable();
		long totalSize = acfs.getTotalSize();
		if (totalSize <= 0)
		{
			return null;
		}
		long freeSize = acfs.getFreeSize();
		long usedSize = totalSize - freeSize;
		Cigar.getCigarData(m_pageInfo.getServletRequest(), data, String.valueOf(usedSize), String.valueOf(totalSize));
		UINode uinode = getCigarImage(data);
		for (int i = 0; i < uinode.getIndexedChildCount(); i++)
		{
			ImageBean image = (ImageBean)uinode.getIndexedChild(i);
			if ( i == 0 )
			{
				image.setShortDesc(String.valueOf((float)usedSize / 1024.0f / 1024.0f / 1024.0f));
			}
			else if (i == 1)
			{
				image.setShortDesc(String.valueOf((float)freeSize / 1024.0f / 1024.0f / 1024.0f));
			}
		}
		return uinode;
	}
	
	/**
	 * Case-insensitive: UNPROT or UNPROTECTED maps to EXTERNAL, MIRROR to NORMAL and HIGH to HIGH;
	 * anything else, including null or empty, maps to INHERIT_DISK_GROUP.
	 */
	private String getNLSRedundancy(String redundancy)
	{
		ResourceBundle rbOfs = 
			NLSUtil.getBundle(OfsObjectMsg.class.getName(),
							  m_pageInfo.getServletRequest());
		if ("UNPROT".equalsIgnoreCase(redundancy) ||
		    "UNPROTECTED".equalsIgnoreCase(redundancy))
		{
			return rbOfs.getString("EXTERNAL");
		}
		else if ("MIRROR".equalsIgnoreCase(redundancy))
		{
			return rbOfs.getString("NORMAL");
		}
		else if ("HIGH".equalsIgnoreCase(redundancy))
		{
			return rbOfs.getString("HIGH");
		}
		return rbOfs.getString("INHERIT_DISK_GROUP");		
	}
	
	/**
	 * Takes the first colon-separated running node and looks up its full host name in
	 * m_htHostReference; it only handles rows backed by m_filesystems and returns "" when no entry
	 * or mapping exists.
	 */
	private String getFristRunningHost(int iRowIndex)
	{
		String sHost = "";
		String sRunningHosts = "";
		
		if (m_filesystems != null && 
		    m_filesystems.size() > m_rowIndex && 
		    m_htHostReference != null)
		{
			AcfsBean acfs = m_filesystems.get(iRowIndex);
			sRunningHosts = acfs.getRunningNodes();
			
			if (isValidString(sRunningHosts))
			{
				StringTokenizer stNodes = new StringTokenizer(sRunningHosts, ":");
				if (stNodes.hasMoreTokens())
				{
					sHost = (String)m_htHostReference.get(stNodes.nextToken());
					if (sHost == null)
					{
						sHost = "";
					}
				}
			}
		}
		
		return sHost;
	}

	/**
	 * Whitespace-only text counts as valid here; only null and "" are rejected.
	 */
	private boolean isValidString(String str)
	{
		return (str != null && str.length() > 0);
	}

}
