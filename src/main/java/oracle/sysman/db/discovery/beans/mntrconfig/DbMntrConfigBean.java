/*
 * Backs a page for reconfiguring how a database target is monitored. After setTargetName and
 * setTargetType, init() loads the target's system name, groups, monitoring credentials, static
 * properties, container flag, PDB manage mode and managed PDBs from the repository; each step runs
 * a lookup keyed by that name and type. The page then edits the shared property maps and the three
 * PDB lists (edit, add, remove), while the test, sync and validate methods build a connect
 * descriptor from the static properties and try a monitoring connection through
 * TestConnectionHandler. For uploaded zip files, setZipFile builds an AddCloudTargetManager whose
 * connect descriptors feed the ConnectDescriptor property that getConnStrBuilder prefers.
 */
package oracle.sysman.db.discovery.beans.mntrconfig;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.conf.targetopscore.autonomous.AddCloudTargetManager;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.bean.PDBInfoBean;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DBUserUtil;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Holds per-page state: almost every public method reads the maps and lists that init() fills, so
 * init() must run first or those reads throw.
 */
public class DbMntrConfigBean
{

	/**
	 * Most caught failures in this bean are logged here at severe level and then swallowed,
	 * leaving fields at their earlier values.
	 */
	private static final Logger m_log = Logger.getLogger("oracle.sysman.db.discovery");

	// Target identity of the database being configured
	private String m_targetName;

	/**
	 * Compared against the two cloud target type strings to pick the cloud-specific paths in
	 * initProperties, getDbReviewProperties and validateDbCreds.
	 */
	private String m_targetType;

	/**
	 * Filled by initDbSystemName; stays null if that lookup throws.
	 */
	private String m_dbSysTargetName;
	/**
	 * Filled by initGroups; stays null if that lookup throws.
	 */
	private List<String> m_groups;
	// Static properties and monitoring credentials of the database.
	private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;
	/**
	 * Keys are "UserName", "password" and "Role". initProperties copies the same property objects
	 * into m_dbAllPropertiesMap, so a value set through either map is seen through both.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;
	// Collective Map of the monitoring credentials and static properties.
	private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;

	/**
	 * True only when the repository flag equals "YES", ignoring case.
	 */
	private boolean m_isContainerDatabase; // Flag indicating whether the
											// database is a CDB or non-CDB.
	private DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode; // Indicates
																		// the
																		// PDB
																		// manage
																		// mode
																		// for
																		// CDB

	// Collective List of all PDBs which are manage entity now.
	private List<PDBTargetEntity> m_pluggableDbsEditList;

	// List of all PDBs added by the user in this Configure page. These PDBs
	// will be added for monitoring.
	private List<PDBTargetEntity> m_pluggableDbsAddList;

	// List of all PDBs removed by the user in this Configure page. These PDBs
	// will be deleted from monitoring.
	private List<PDBTargetEntity> m_pluggableDbsRemoveList;

	/**
	 * Must be non-null before testConnectionPdb, getPdbConnStrBuilder() or removePluggableDb run,
	 * since they dereference it or use it to search the lists.
	 */
	private PDBTargetEntity m_selectedPdb; // Selected PDB can be an existing
											// PDB (from editList) or a PDB
											// added in this Configure page.

	private AddCloudTargetManager addManager;

	/**
	 * Kept only while checkZipFileExt accepts its file name; setZipFile clears it otherwise.
	 */
	private UploadedFile zipFile;

	/**
	 * Maps a connect-descriptor name to its descriptor text, as parsed by
	 * populateConnectDescriptors.
	 */
	private HashMap<String, String> connectDescMap;
	/**
	 * Name of the currently chosen descriptor; for the two cloud types initProperties seeds it
	 * from the ServiceName property.
	 */
	private String connDesc;

	/**
	 * Set from outside the bean; getDbReviewProperties returns it unchanged for the two cloud
	 * types.
	 */
	List<TargetEntityProperty> properties;
	String host;
	String emdUrl;

	/**
	 * @return Agent Host on which Database Target is being monitored.
	 */
	public String getHost()
	{
		// Reads "hostName" from the inter-page parameters, so it returns null if the calling page
		// did not pass that key.
		InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
		Map ipmbMap = ipmb.getParams();
		return (String) ipmbMap.get("hostName");

	}

	/**
	 * Reads the same "emdUrl" parameter that populateCloudAddManager passes to
	 * AddCloudTargetManager.
	 */
	public String getEmdUrl()

	{
		InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
		Map ipmbMap = ipmb.getParams();
		return (String) ipmbMap.get("emdUrl");
	}

	public void setProperties(List<TargetEntityProperty> properties)
	{
		this.properties = properties;
	}

	public List<TargetEntityProperty> getProperties()
	{
		return properties;
	}

	/**
	 * Initialize the bean
	 * 
	 */
	public void init()
	{
		// Each step opens and closes its own repository connection and logs instead of throwing,
		// so a failing step leaves its field at its default and the later steps still run.
		this.initDbSystemName();
		this.initGroups();
		this.initProperties();
		this.initContainerDatabaseFlag();
		this.initPDBManageMode();
		this.initPluggableDatabases();
	}

	/**
	 * Fetch Database System Name from data-model
	 * 
	 */
	private void initDbSystemName()
	{
		Connection conn = null;
		try
		{
			EMExecutionContext emxc = EMExecutionContext.getExecutionContext();
			conn = emxc.getConnection();
			// Runs with the target name and type as they are now; if setTargetName or
			// setTargetType has not run, both are null.
			m_dbSysTargetName = RacTargetUtil.getDatabaseSystemName(conn, m_targetName, m_targetType);
		}
		catch (Exception ex)
		{
			m_log.severe("DbMntrConfigBean-initDbSystemName-error - Target Name = " + m_targetName + " : Target Type = " + m_targetType + " : " + ex.getMessage());
		}
		finally
		{
			// Runs in finally, so the repository connection is closed even when the lookup throws.
			JDBCUtil.close(conn);
		}
		return;
	}

	/**
	 * Fetch Groups from data-model
	 * 
	 */
	private void initGroups()
	{
		Connection conn = null;
		try
		{
			EMExecutionContext emxc = EMExecutionContext.getExecutionContext();
			conn = emxc.getConnection();
			// Same pattern as initDbSystemName: a failure is logged and m_groups keeps its earlier
			// value.
			m_groups = DiscoverySQLUtil.getGroups(conn, m_targetName, m_targetType);
		}
		catch (Exception ex)
		{
			m_log.severe("DbMntrConfigBean-initDbSystemName-error - Target Name = " + m_targetName + " : Target Type = " + m_targetType + " : " + ex.getMessage());
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		return;
	}

	/**
	 * Fetch DbProperties from data-model
	 * 
	 */
	private void initProperties()
	{
		// Recreating all three maps means calling init() again discards any values the user has
		// edited.
		this.m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		this.m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		this.m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		Connection conn = null;
		try
		{
			EMExecutionContext emxc = EMExecutionContext.getExecutionContext();
			conn = emxc.getConnection();

			// Get the monitoring credentials from the credential store.
			EMCredential monCred = TargetUtilFactory.instance().getMonitoringCredentialFromStore(m_targetName, m_targetType);
			// String.valueOf turns a missing user name into the text "null". If the credential
			// lookup throws, or returns null, the catch leaves the credential map empty.
			String userName = String.valueOf(monCred.getAttributeValue("DBUserName"));

			/**
			 * NULL check for targets which don't have a monitoring password.
			 * 
			 */
			String password = "";
			// Only the password is null-checked, so a missing password becomes "" and
			// testConnection and validateDbCreds then report the credentials as not specified.
			if (monCred.getAttributeValue("DBPassword") != null)
				password = String.valueOf(monCred.getAttributeValue("DBPassword"));
			String role = String.valueOf(monCred.getAttributeValue("DBRole"));

			// Uppercased with the client locale, for example "sysdba" becomes "SYSDBA", which the
			// "NORMAL" comparison in validateDbCreds ignores case for anyway.
			role = role.toUpperCase(NLSUtil.getClientLocale());

			// FOR Monitor Credentials
			// Linked Hash Map keeps the insertion order for page display
			TargetEntityProperty propUsername = new TargetEntityProperty("UserName", userName, resourceBundle.getString("MONITOR_USERNAME"), true);
			m_dbMntrCredsMap.put("UserName", propUsername);

			TargetEntityProperty propPassword = new TargetEntityProperty("password", password, resourceBundle.getString("MONITOR_PASSWORD"), true);
			m_dbMntrCredsMap.put("password", propPassword);

			TargetEntityProperty propRole = new TargetEntityProperty("Role", role, resourceBundle.getString("MONITOR_ROLE"), true);
			m_dbMntrCredsMap.put("Role", propRole);

			// FOR Static Properties
			// Linked Hash Map keeps the insertion order for page display
			List<TargetEntityProperty> staticProperties = DiscoverySQLUtil.getTargetStaticProperties(conn, m_targetName, m_targetType);
			for (TargetEntityProperty prop : staticProperties)
			{
				// For the two cloud target types, the ServiceName value becomes the selected
				// descriptor name. While no zip manager exists, setConnDesc only records that
				// name.
				if (getTargetType().equals("oracle_cloud_adw") || getTargetType().equals("oracle_cloud_atp"))
				{
					if (prop.getPropertyName().equals("ServiceName"))
					{
						setConnDesc(prop.getPropertyValue());
					}
				}
				// Keyed by property name; a name the query returns twice keeps its first position
				// in the map but the later value.
				m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
			}
			boolean isPrefConnStrAvailable = false;

			Set<String> keySet = m_dbStaticPropertiesMap.keySet();
			// Adding an empty PreferredConnectString when it is absent lets the connection methods
			// call get("PreferredConnectString").getPropertyValue() without a null check.
			if (keySet.contains("PreferredConnectString"))
			{
				isPrefConnStrAvailable = true;
			}

			if (!isPrefConnStrAvailable)
			{
				m_dbStaticPropertiesMap.put("PreferredConnectString", new TargetEntityProperty("PreferredConnectString", "", resourceBundle
						.getString("PREF_CONNECT_STRING"), false));
			}

			// Normalizes Protocol: a value Utils.isValidStringValue rejects becomes "TCP", any
			// other value is uppercased with Locale.US (for example "tcps" becomes "TCPS"), and a
			// missing property is added as "TCP".
			TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");

			if (protocolProp != null)
			{
				if (!Utils.isValidStringValue(protocolProp.getPropertyValue()))
				{
					protocolProp.setPropertyValue("TCP");
				}
				else
				{
					String protocol = protocolProp.getPropertyValue();
					protocolProp.setPropertyValue(protocol.toUpperCase(Locale.US));
				}
			}
			else
			{
				// Default to TCP when no protocol property exists
				protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
				m_dbStaticPropertiesMap.put("Protocol", protocolProp);
			}

		}
		catch (Exception ex)
		{
			m_log.severe("DbMntrConfigBean-initProperties-error - Target Name = " + m_targetName + " : Target Type = " + m_targetType + " : " + ex.getMessage());
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		// Runs after finally, so the merge happens even when loading failed part way. Credentials
		// go first, so getDbProperties lists them before the static properties, and both maps hold
		// the same property objects.
		m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);
		m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);

		return;
	}

	/**
	 * Initialize Container Database Flag for a database.
	 * 
	 */
	private void initContainerDatabaseFlag()
	{
		Connection conn = null;
		try
		{
			EMExecutionContext emxc = EMExecutionContext.getExecutionContext();
			conn = emxc.getConnection();

			String cdbFlag = DiscoverySQLUtil.getContainerDatabaseFlag(conn, m_targetName, m_targetType);
			// A null flag, or any value other than "YES" in any case, gives false.
			m_isContainerDatabase = (cdbFlag == null || (!"YES".equalsIgnoreCase(cdbFlag))) ? false : true;
		}
		catch (Exception ex)
		{
			m_log.severe("DbMntrConfigBean-initContainerDatabaseFlag-error - Target Name = " + m_targetName + " : Target Type = " + m_targetType + " : " + ex.getMessage());
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		return;
	}

	private void initPDBManageMode()
	{
		Connection conn = null;
		try
		{
			EMExecutionContext emxc = EMExecutionContext.getExecutionContext();
			conn = emxc.getConnection();

			// If this throws, m_pdbManageMode stays null and getPdbManageModeAsString would
			// dereference null.
			m_pdbManageMode = DatabaseDiscoverNSaveUtils.getPDBManageModeForCDB(conn, m_targetName, m_targetType);
		}
		catch (Exception ex)
		{
			m_log.severe("DbMntrConfigBean-initPDBManageMode-error - Target Name = " + m_targetName + " : Target Type = " + m_targetType + " : " + ex.getMessage());
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Fetch Pluggable Databases from data-model
	 * 
	 */
	private void initPluggableDatabases()
	{
		Connection conn = null;
		try
		{
			EMExecutionContext emxc = EMExecutionContext.getExecutionContext();
			conn = emxc.getConnection();

			// This list of PDBs is called Edit list as these are the PDBs
			// already managed for this database. The attributes of these PDBs
			// can be edited by the user.
			m_pluggableDbsEditList = DiscoverySQLUtil.getPluggableDatabases(conn, m_targetName, m_targetType);
		}
		catch (Exception ex)
		{
			m_log.severe("DbMntrConfigBean-initPluggableDatabases-error - Target Name = " + m_targetName + " : Target Type = " + m_targetType + " : " + ex.getMessage());
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		// The edit list is replaced with an empty list when the query failed or returned null. The
		// add and remove lists are always created fresh, so earlier page changes are dropped.
		if (m_pluggableDbsEditList == null)
		{
			m_pluggableDbsEditList = new ArrayList<PDBTargetEntity>();
		}

		// This list of PDBs is called Add list as these are the PDBs added by
		// the user in Configure page.
		m_pluggableDbsAddList = new ArrayList<PDBTargetEntity>();

		// This list of PDBs is called Remove list as these are the managed PDBs
		// the user removed in this Configure page.
		m_pluggableDbsRemoveList = new ArrayList<PDBTargetEntity>();

		return;
	}

	/**
	 * Getter for Target Name
	 */
	public String getTargetName()
	{
		return m_targetName;
	}

	/**
	 * Setter for Target Name
	 */
	public void setTargetName(String targetName)
	{
		this.m_targetName = targetName;
	}

	/**
	 * Getter for Target Type
	 */
	public String getTargetType()
	{
		return m_targetType;
	}

	/**
	 * Setter for Target Type
	 */
	public void setTargetType(String targetType)
	{
		this.m_targetType = targetType;
	}

	public String getDbSysTargetName()
	{
		return m_dbSysTargetName;
	}

	public List<String> getGroups()
	{
		return m_groups;
	}

	/**
	 * Getter for DbProperties
	 * 
	 * @return
	 */
	public List<TargetEntityProperty> getDbProperties()
	{
		// A new list on each call, but its elements are the live property objects, so values the
		// page writes into them reach both maps.
		return new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
	}

	// Autonomous targets show the properties set on this bean
	public List<TargetEntityProperty> getDbReviewProperties()
	{
		// For the two cloud types the externally set list is returned, which is null if
		// setProperties was never called.
		if (getTargetType().equals("oracle_cloud_atp") || getTargetType().equals("oracle_cloud_adw"))
		{
			return getProperties();
		}
		return new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
	}

	/**
	 * Create ManageableEntity from DbMntrConfigBean for making all-at-once addTarget call for DB.
	 * 
	 * @return
	 */
	public ManageableEntity getManageableEntity()
	{
		// Sends only static properties, never the monitoring credentials, in the map's insertion
		// order. Protocol is included only when DiscoverySQLUtil.isTargetMonitoredBy13cAgent
		// reports true for this target.
		ManageableEntity dbMe = new ManageableEntity(m_targetType, m_targetName);
		TargetProperty targetProperty;
		List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
		for (String propKey : m_dbStaticPropertiesMap.keySet())
		{
			/**
			 * The property 'Protocol' is sent based on the agent's compatibility with 13c
			 * 
			 */
			if ("Protocol".equals(propKey))
			{
				// This repository connection is closed before the next property is read.
				Connection conn = null;
				try
				{
					EMExecutionContext emxc = EMExecutionContext.getExecutionContext();
					conn = emxc.getConnection();

					/**
					 * send the protocol only if the target is monitored by a 13c agent
					 */
					if (DiscoverySQLUtil.isTargetMonitoredBy13cAgent(conn, m_targetName, m_targetType))
					{
						TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
						targetProperty = new TargetProperty(staticProp.getPropertyName(), staticProp.getPropertyValue());
						targetPropsList.add(targetProperty);
					}
				}
				catch (SQLException e)
				{
					// A repository error here only drops the Protocol property; the entity is
					// still built from the remaining static properties.
					m_log.severe("Exception in getManageableEntity()Target Name = " + m_targetName + " : Target Type = " + m_targetType, e);
				}
				finally
				{
					JDBCUtil.close(conn);
				}
				// Skips the generic copy below, so Protocol is added at most once and is left out
				// whenever the agent check fails.
				continue;
			}
			TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
			targetProperty = new TargetProperty(staticProp.getPropertyName(), staticProp.getPropertyValue());
			targetPropsList.add(targetProperty);
		}
		// toArray fills the presized array in list order.
		TargetProperty[] targetProperties = new TargetProperty[targetPropsList.size()];
		targetProperties = targetPropsList.toArray(targetProperties);
		dbMe.setProperties(targetProperties);

		return dbMe;
	}

	public boolean getIsContainerDatabase()
	{
		return m_isContainerDatabase;
	}

	/**
	 * Throws if initPDBManageMode failed and left the mode null.
	 */
	public String getPdbManageModeAsString()
	{
		return m_pdbManageMode.toString();
	}

	public void setPdbManageModeAsString(String mode)
	{
		// Matches AUTO or MANUAL ignoring case; any other text, including null, leaves the current
		// mode unchanged.
		if (DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO.toString().equalsIgnoreCase(mode))
		{
			m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
		}
		else if (DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL.toString().equalsIgnoreCase(mode))
		{
			m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL;
		}

	}

	public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode()
	{
		return m_pdbManageMode;
	}

	public List<PDBTargetEntity> getPluggableDbsEditList()
	{
		return m_pluggableDbsEditList;
	}

	public List<PDBTargetEntity> getPluggableDbsAddList()
	{
		return m_pluggableDbsAddList;
	}

	public List<PDBTargetEntity> getPluggableDbsRemoveList()
	{
		return m_pluggableDbsRemoveList;
	}

	public List<PDBTargetEntity> getPluggableDbsAddEditList()
	{
		// A new list on each call with the existing PDBs first and then the ones added on this
		// page; the sync and duplicate checks both search this combined view.
		List<PDBTargetEntity> addEditList = new ArrayList<PDBTargetEntity>();
		addEditList.addAll(m_pluggableDbsEditList);
		addEditList.addAll(m_pluggableDbsAddList);
		return addEditList;
	}

	public void setSelectedPdb(PDBTargetEntity selectedPdb)
	{
		m_selectedPdb = selectedPdb;
	}

	public PDBTargetEntity getSelectedPdb()
	{
		return m_selectedPdb;
	}

	/**
	 * Get Monitoring Credentials Properties
	 * 
	 * @return
	 */
	public List<TargetEntityProperty> getMntrCredsProperties()
	{
		return new ArrayList<TargetEntityProperty>(m_dbMntrCredsMap.values());
	}

	public String getMessage(String msgId)
	{
		// The bundle is looked up on each call with the client locale; an unknown key makes
		// ResourceBundle.getString throw MissingResourceException.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}

	/**
	 * Test Database Connection
	 * 
	 * @return
	 */
	public String testConnection()
	{
		// Assumes initProperties filled the credential map; if it did not, get returns null and
		// this dereference throws.
		String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
		String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();
		String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();

		String msg = "";

		Connection targetConn = null;

		// Both user name and password must be non-empty; the role may be empty.
		if (monitorUserName != null && !monitorUserName.equals("") && monitorPassword != null && !monitorPassword.equals(""))
		{
			try
			{
				String connectString = getDbConnectString();

				DBConnectionStringBuilder dbConnStrBldr = getConnStrBuilder();
				String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
				// The same 300 is passed to TestConnectionBean by all four methods that open a
				// monitoring connection.
				int maxChecksForCompletion = 300;
				String agentUrl = getAgentUrl();

				TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString, preferredConnectString, maxChecksForCompletion, agentUrl,
						dbConnStrBldr);
				TestConnectionHandler connectionHandler = new TestConnectionHandler();
				// A non-null connection counts as success. The message takes the target name as
				// its first format argument.
				targetConn = connectionHandler.getConnection(testConnBean);
				if (targetConn != null)
				{
					String m = getMessage("DB_TEST_CONN_SUCCESS_MSG");
					msg = MessageFormat.format(m, m_targetName);
				}
				else
				{
					String m = getMessage("DB_TEST_CONN_FAIL_MSG");
					msg = MessageFormat.format(m, m_targetName);
				}
			}
			catch (Exception e)
			{
				Exception ex = e;

				m_log.severe("Exception in testConnectionRacInstance()" + "Target Name = " + m_targetName + " : Target Type = " + m_targetType, ex);
				// This marker message is replaced with its localized text before it is appended to
				// the failure message.
				if ("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage()))
				{
					ex = new SQLException(getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
				}
				String errMsg = (ex.getMessage() != null) ? ex.getMessage() : "";

				String m = getMessage("DB_TEST_CONN_FAIL_MSG");
				msg = MessageFormat.format(m, m_targetName) + " " + errMsg;
			}
			finally
			{
				// Closes only the monitoring connection opened here; the repository connection
				// used for the agent URL is not touched.
				if (targetConn != null)
				{
					JDBCUtil.close(targetConn);
				}
			}
		}
		else
		{
			String m = getMessage("DB_TEST_CONN_FAIL_MSG");
			// Reached when the user name or password is null or empty; no connection is attempted.
			msg = MessageFormat.format(m, m_targetName) + " " + getMessage("CREDS_NOT_SPECIFIED");
		}
		return msg;
	}

	/**
	 * Get Database AgentUrl
	 * 
	 * @return
	 * @throws SQLException
	 */
	public String getAgentUrl() throws SQLException
	{
		// These locals shadow the fields with the same values.
		String m_targetName = this.m_targetName;
		String m_targetType = this.m_targetType;
		EMSecurityContext.getSecurityContext();
		// Resolves the agent URL through the security context's repository connection; a
		// SQLException reaches the caller.
		return TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());
	}

	/**
	 * Get Database Connect Descriptor String
	 * 
	 * @return
	 */
	public String getDbConnectString()
	{
		String connStr = null;
		try
		{
			// Returns null when the builder rejects its arguments; callers pass that null on to
			// TestConnectionBean.
			connStr = getConnStrBuilder().getConnectDescriptor();
		}
		catch (InvalidArgumentException e)
		{
			m_log.severe("DbMntrConfigBean-getDbConnectString-error", e);
		}
		return connStr;
	}

	/**
	 * Create DBConnectionStringBuilder Object for Database by the Properties present in the DataModel
	 * 
	 * @return
	 */
	public DBConnectionStringBuilder getConnStrBuilder()
	{

		// A ConnectDescriptor property, which setConnDesc adds for uploaded zip files, takes
		// precedence. If it fails to parse, the code falls through and builds the descriptor from
		// its parts.
		if ((null != m_dbStaticPropertiesMap.get("ConnectDescriptor") && (null != m_dbStaticPropertiesMap.get("ConnectDescriptor")
				.getPropertyValue())))
		{
			try
			{
				return DBConnectionStringBuilder.valueOf(m_dbStaticPropertiesMap.get("ConnectDescriptor").getPropertyValue());
			}
			catch (InvalidArgumentException e)
			{
				m_log.severe("Error getDbConnStrBuilder:::DbAddBean", e);
			}
		}
		DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
		// SID wins whenever the key exists, even with an empty value. Otherwise ServiceName must
		// be present, because this lookup is outside the try.
		if (m_dbStaticPropertiesMap.containsKey("SID"))
			dbConnectStringBuilder.setSid(m_dbStaticPropertiesMap.get("SID").getPropertyValue());
		else
			dbConnectStringBuilder.setServiceName(m_dbStaticPropertiesMap.get("ServiceName").getPropertyValue());
		try
		{
			// The listener is built from MachineName, Port, Protocol and the agent URL. Any
			// failure, including a missing key, is logged and the builder is returned without a
			// listener.
			dbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(), m_dbStaticPropertiesMap.get("Port")
					.getPropertyValue(), m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), getAgentUrl());
		}
		catch (Exception e)
		{
			m_log.severe("DbMntrConfigBean-getConnStrBuilder-error", e);
		}
		return dbConnectStringBuilder;
	}

	/**
	 * Test PDB Connection
	 * 
	 * @return
	 */
	public String testConnectionPdb()
	{
		String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
		String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();
		String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();

		String msg = "";

		Connection targetConn = null;

		if (monitorUserName != null && !monitorUserName.equals("") && monitorPassword != null && !monitorPassword.equals(""))
		{
			try
			{
				// Uses the selected PDB's service name with the container's host, port and
				// protocol, while the preferred connect string is the container's own.
				String connectString = getPdbConnectString();
				DBConnectionStringBuilder pdbConnStrBldr = getPdbConnStrBuilder();
				String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
				int maxChecksForCompletion = 300;
				EMSecurityContext.getSecurityContext();
				String m_targetName = this.m_targetName;
				String m_targetType = this.m_targetType;
				// The agent URL here belongs to the container target, while getPdbConnStrBuilder()
				// takes the listener's URL from the selected PDB's TargetInstance.
				String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());

				TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString, preferredConnectString, maxChecksForCompletion, agentUrl,
						pdbConnStrBldr);
				TestConnectionHandler connectionHandler = new TestConnectionHandler();
				targetConn = connectionHandler.getConnection(testConnBean);
				if (targetConn != null)
				{
					String m = getMessage("DB_TEST_CONN_SUCCESS_MSG");
					// The success and failure messages name the selected PDB, so m_selectedPdb
					// must be set on every branch, including the missing-credentials one.
					msg = MessageFormat.format(m, m_selectedPdb.getTargetName());
				}
				else
				{
					String m = getMessage("DB_TEST_CONN_FAIL_MSG");
					msg = MessageFormat.format(m, m_selectedPdb.getTargetName());
				}
			}
			catch (Exception e)
			{
				Exception ex = e;

				m_log.severe("Exception in testConnectionRacInstance()" + "Target Name = " + m_targetName + " : Target Type = " + m_targetType, ex);
				if ("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage()))
				{
					ex = new SQLException(getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
				}
				String errMsg = (ex.getMessage() != null) ? ex.getMessage() : "";

				String m = getMessage("DB_TEST_CONN_FAIL_MSG");
				msg = MessageFormat.format(m, m_selectedPdb.getTargetName()) + " " + errMsg;
			}
			finally
			{
				if (targetConn != null)
				{
					JDBCUtil.close(targetConn);
				}
			}
		}
		else
		{
			String m = getMessage("DB_TEST_CONN_FAIL_MSG");
			msg = MessageFormat.format(m, m_selectedPdb.getTargetName()) + " " + getMessage("CREDS_NOT_SPECIFIED");
		}
		return msg;
	}

	/**
	 * Create the connect String for PDB by additional Properties
	 * 
	 * @return
	 */
	public String getPdbConnectString()
	{
		String connStr = null;
		try
		{
			connStr = getPdbConnStrBuilder().getConnectDescriptor();
		}
		catch (InvalidArgumentException e)
		{
			m_log.severe("DbMntrConfigBean-getPdbConnectString-error", e);
		}
		return connStr;
	}

	/**
	 * Create Connection String Builder for PDB by additional Properties
	 * 
	 * @return
	 */
	public DBConnectionStringBuilder getPdbConnStrBuilder()
	{
		DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
		// Uses only the PDB's ServiceName property; a PDB without one gets whatever the builder
		// does with a null service name.
		pdbConnectStringBuilder.setServiceName(m_selectedPdb.getProperty("ServiceName"));
		try
		{
			// Any failure, including a selected PDB whose TargetInstance is null, is logged and
			// the builder is returned without a listener.
			pdbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(), m_dbStaticPropertiesMap.get("Port")
					.getPropertyValue(), m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), m_selectedPdb.getTgtInstance().getEmdUrl());
		}
		catch (Exception e)
		{
			m_log.severe("DbMntrConfigBean-getPdbConnStrBuilder-error", e);
		}
		return pdbConnectStringBuilder;
	}

	/**
	 * Create the Connect String for PDB with additional input service name
	 * 
	 * @return
	 */
	public String getPdbConnectString(String serviceName)
	{
		String connStr = null;
		try
		{
			// Same as getPdbConnectString() but with an explicit service name, so no selected PDB
			// is needed.
			connStr = getPdbConnStrBuilder(serviceName).getConnectDescriptor();
		}
		catch (InvalidArgumentException e)
		{
			m_log.severe("DbMntrConfigBean-getPdbConnectString-error", e);
		}
		return connStr;
	}

	/**
	 * Create Connection String Builder for PDB with additional input service name
	 * 
	 * @param serviceName
	 * @return
	 */
	public DBConnectionStringBuilder getPdbConnStrBuilder(String serviceName)
	{
		DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
		pdbConnectStringBuilder.setServiceName(serviceName);
		try
		{
			// Unlike the no-argument builder, the listener here uses the container target's agent
			// URL.
			pdbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(), m_dbStaticPropertiesMap.get("Port")
					.getPropertyValue(), m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), getAgentUrl());
		}
		catch (Exception e)
		{
			m_log.severe("DbMntrConfigBean-getPdbConnStrBuilder-error", e);
		}
		return pdbConnectStringBuilder;
	}

	/**
	 * remove the selected PDB from the PDB List
	 */
	public void removePluggableDb()
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(getClass().getName(), "removePluggableDb");
		}

		// The index is taken before removal, so the same index then points at the following PDB.
		// For example, removing B from [A, B, C] selects C. If the removed PDB was last, or came
		// only from the add list (index -1), the selection stays on it.
		int index = m_pluggableDbsEditList.indexOf(m_selectedPdb);

		// Removing from both lists covers either origin. The PDB is appended to the remove list
		// whichever list held it.
		m_pluggableDbsAddList.remove(m_selectedPdb);
		m_pluggableDbsEditList.remove(m_selectedPdb);
		m_pluggableDbsRemoveList.add(m_selectedPdb);

		if (index >= 0 && index < m_pluggableDbsEditList.size())
		{
			m_selectedPdb = m_pluggableDbsEditList.get(index);
		}

		if (m_log.isFinerEnabled())
		{
			m_log.exiting(getClass().getName(), "removePluggableDb");
		}

		return;
	}

	/**
	 * Synchronize the PDBs from CDB and add all non-discovered PDBs automatically to the CDB
	 * 
	 * @return
	 */
	public int syncPluggableDbs()
	{
		// Connects with the credentials currently on the page, lists the container's PDBs, and
		// appends each one whose service name matches no existing or added PDB to the add list. If
		// anything throws, the count so far is returned and PDBs already appended stay in the add
		// list.
		int noOfNewPluggableDbsFound = 0;
		Connection targetConn = null;
		try
		{
			String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
			String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();
			String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();
			String connectString = getDbConnectString();

			DBConnectionStringBuilder dbConnStrBldr = getConnStrBuilder();
			String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
			int maxChecksForCompletion = 300;
			EMSecurityContext.getSecurityContext();
			String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());

			TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString, preferredConnectString, maxChecksForCompletion, agentUrl,
					dbConnStrBldr);
			TestConnectionHandler connectionHandler = new TestConnectionHandler();
			targetConn = connectionHandler.getConnection(testConnBean);

			List<PDBInfoBean> pluggabledbsInfo = DiscoverySQLUtil.getPluggableDbsFromCDBTargetConnection(targetConn);

			for (PDBInfoBean pdbInfo : pluggabledbsInfo)
			{
				boolean matchFound = false;
				// The combined list is rebuilt on every pass, so a PDB appended earlier in this
				// loop is matched against the ones that follow.
				for (PDBTargetEntity pdbTarget : getPluggableDbsAddEditList())
				{
					String pdbServiceName = pdbTarget.getProperty("ServiceName");
					// Service names are compared with DBConfigUtil.equalsIgnoreDomain, so a match
					// here does not require the two strings to be equal.
					boolean equalsignoredomain = DBConfigUtil.equalsIgnoreDomain(pdbServiceName, pdbInfo.getServiceName());
					if (equalsignoredomain)
					{
						matchFound = true;
						break;
					}
				}

				if (!matchFound)
				{
					// The name is the container target name, "_" and the PDB name, for example
					// "cdb1_PDB1". Every existing name starting with that prefix adds one to
					// index, so with "cdb1_PDB1" and "cdb1_PDB10" present, the result is
					// "cdb1_PDB1_2".
					String pdbTargetName = this.m_targetName + "_" + pdbInfo.getName();

					// Append a suffix when targets with the same name prefix already exist
					int index = 0;
					for (PDBTargetEntity pdbTarget : getPluggableDbsAddEditList())
					{
						if ((pdbTarget.getTargetName()).startsWith(pdbTargetName))
						{
							index++;
						}
					}

					if (index > 0)
					{
						pdbTargetName = pdbTargetName + "_" + index;
					}

					PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", pdbTargetName));
					newPdb.addProperty("Name", pdbInfo.getName());
					newPdb.addProperty("ServiceName", pdbInfo.getServiceName());
					newPdb.addProperty("PDBGuid", pdbInfo.getPdbGuid());
					newPdb.addProperty("is_app_pdb", pdbInfo.getIsApplicationPDB());
					newPdb.addProperty("is_app_root", pdbInfo.getIsApplicationRoot());
					// With a container name C the value is the target name plus "_" plus C;
					// otherwise it is the target name itself.
					newPdb.addProperty("container_name", pdbInfo.getContainerName() != null ? this.m_targetName + "_" + pdbInfo.getContainerName() : this.m_targetName);

					m_pluggableDbsAddList.add(newPdb);

					noOfNewPluggableDbsFound++;
				}
			}
		}
		catch (Exception ex)
		{
			m_log.severe("DbMntrConfigBean-syncPluggableDbs-error" + "Target Name = " + this.m_targetName + " : Target Type = " + this.m_targetType, ex);
		}
		finally
		{
			if (targetConn != null)
				JDBCUtil.close(targetConn);
		}

		return noOfNewPluggableDbsFound;
	}

	/**
	 * Make Database reset on Monitoring Role
	 * 
	 * @param monitorRole
	 */
	public void changeMonitoringRole(String monitorRole)
	{
		// A role equal, ignoring case, to the localized ROLE_NORMAL_VAL selects "dbsnmp"; any
		// other role selects "sys". The password is cleared so it must be entered again. Because
		// the maps share objects, these edits also reach m_dbMntrCredsMap.
		String monitorUserName = "sys";
		TargetEntityProperty prop = m_dbAllPropertiesMap.get("Role");
		prop.setPropertyValue(monitorRole);
		if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
		{
			monitorUserName = "dbsnmp";
		}
		prop = m_dbAllPropertiesMap.get("UserName");
		prop.setPropertyValue(monitorUserName);
		prop = m_dbAllPropertiesMap.get("password");
		prop.setPropertyValue("");

		return;
	}

	/**
	 * The empty list created here is replaced at once by the result of validateDbCreds.
	 */
	public List<String> doNextValidation()
	{
		List<String> errors = new ArrayList<String>();
		errors = validateDbCreds();
		return errors;
	}

	/**
	 * Validate Database Credentials
	 * 
	 * @return
	 */
	public List<String> validateDbCreds()
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(getClass().getName(), "validateDbCreds");
		}

		List<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();
		List<String> errors = new ArrayList<String>();
		TargetEntityProperty userNameProp = m_dbMntrCredsMap.get("UserName");
		TargetEntityProperty pwdProp = m_dbMntrCredsMap.get("password");
		TargetEntityProperty roleProp = m_dbMntrCredsMap.get("Role");
		// A missing credential entry produces one error and no connection attempt.
		if (userNameProp == null || pwdProp == null || roleProp == null)
		{
			String m = getMessage("INSUFFICIENT_MNTR_CREDS_ETC");
			errors.add(MessageFormat.format(m, new Object[0]) + " " + getMessage("CREDS_NOT_SPECIFIED"));
		}
		else
		{
			String monitorUserName = userNameProp.getPropertyValue();
			String monitorPassword = pwdProp.getPropertyValue();
			String monitorRole = roleProp.getPropertyValue();

			Connection targetConn = null;

			if (monitorUserName != null && !monitorUserName.equals("") && monitorPassword != null && !monitorPassword.equals(""))
			{
				try
				{
					// The duplicate check runs before any connection. A match throws the marker
					// message, and the catch below turns it into an error listing the matched
					// targets.
					existingEntities = checkIfEntitiesExistsBasedOnIdAttrs();
					if (existingEntities.size() > 0)
					{
						throw new Exception("ID_ATTRS_MATCH_ERR");
					}

					String connectString = getDbConnectString();
					String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
					int maxChecksForCompletion = 300;
					DBConnectionStringBuilder dbConnStrBldr = getConnStrBuilder();
					String agentUrl = getAgentUrl();

					TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString, preferredConnectString, maxChecksForCompletion,
							agentUrl, dbConnStrBldr);
					TestConnectionHandler connectionHandler = new TestConnectionHandler();
					targetConn = connectionHandler.getConnection(testConnBean);
					// Privileges are compared with DBSNMP only when a connection was made, the
					// user is not DBSNMP, the role is NORMAL and the target is not one of the two
					// cloud types. A user that DBSNMP encompasses, or one unequal to it, is
					// reported as having insufficient credentials.
					if (targetConn != null && !"DBSNMP".equalsIgnoreCase(monitorUserName) && "NORMAL".equalsIgnoreCase(monitorRole)
							&& (!getTargetType().equals("oracle_cloud_atp") && !getTargetType().equals("oracle_cloud_adw")))
					{

						DBUserUtil.UserCompareResult result = DBUserUtil.instance().compareDBUsersPrivEquivalency(targetConn, monitorUserName, "DBSNMP", m_targetName,
								m_targetType, DBUserUtil.TargetStatus.MANAGED);
						if (DBUserUtil.UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER.equals(result) || DBUserUtil.UserCompareResult.UNEQUAL_USERS.equals(result))
						{
							throw new Exception("INSUFFICIENT_MNTR_CREDS");
						}
					}
					// A null connection without an exception adds the plain failure message with
					// no detail.
					if (targetConn == null)
					{
						String m = getMessage("DB_TEST_CONN_FAIL_MSG");
						errors.add(MessageFormat.format(m, this.m_targetName));

					}
				}
				catch (Exception e)
				{
					Exception ex = e;

					m_log.severe("Exception in validateDbCreds()" + "Target Name = " + m_targetName + " : Target Type = " + m_targetType, ex);
					// Exceptions are told apart by their message: the two markers thrown above get
					// their own localized errors, and anything else is treated as a connection
					// failure.
					if ("INSUFFICIENT_MNTR_CREDS".equals(ex.getMessage()))
					{
						String m = getMessage("INSUFFICIENT_MNTR_CREDS");
						errors.add(MessageFormat.format(m, monitorUserName));
					}
					else if ("ID_ATTRS_MATCH_ERR".equals(ex.getMessage()))
					{
						String m = getMessage("ID_ATTRS_MATCH_ERR");
						String message = "";
						if (existingEntities.size() > 0)
						{
							// Joins the matches as "name : type" separated by ", " with no
							// trailing separator, for example "db1 : t1, db2 : t2".
							for (int i = 0; i < existingEntities.size(); i++)
							{
								ManageableEntity me = existingEntities.get(i);
								if (i == existingEntities.size() - 1)
								{
									message = message + me.getName() + " : " + me.getType();
								}
								else
								{
									message = message + me.getName() + " : " + me.getType() + ", ";
								}
							}
						}
						errors.add(MessageFormat.format(m, message));
					}
					else
					{
						if ("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage()))
						{
							ex = new SQLException(getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
						}
						String errMsg = (ex.getMessage() != null) ? ex.getMessage() : "";

						String m = getMessage("DB_TEST_CONN_FAIL_MSG");
						errors.add(MessageFormat.format(m, m_targetName) + " " + errMsg);
					}
				}
				finally
				{
					if (targetConn != null)
					{
						JDBCUtil.close(targetConn);
					}
				}
			}
			else
			{
				String m = getMessage("DB_TEST_CONN_FAIL_MSG");
				errors.add(MessageFormat.format(m, m_targetName) + " " + getMessage("CREDS_NOT_SPECIFIED"));
			}
		}
		if (m_log.isFinerEnabled())
		{
			m_log.exiting(getClass().getName(), "validateDbCreds");
		}

		return errors;
	}

	/**
	 * Check if the Entities exists in EM Repository based on the ID Attributes
	 * 
	 * @return
	 */
	private List<ManageableEntity> checkIfEntitiesExistsBasedOnIdAttrs()
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
		}

		List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();

		List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
		// The container entity comes first, followed by one entity per PDB from the edit and add
		// lists. getManageableEntity may open a repository connection for the Protocol check.
		ManageableEntity dbMe = getManageableEntity();
		entities.add(dbMe);

		for (PDBTargetEntity pdbAddEntity : getPluggableDbsAddEditList())
		{
			ManageableEntity pdbMe = new ManageableEntity(pdbAddEntity.getTargetType(), pdbAddEntity.getTargetName());
			TargetProperty targetProperty;
			List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();

			TargetProperties tgtProperties = pdbAddEntity.getProperties();
			// Copies every non-null property of the PDB into the entity.
			for (Enumeration e = tgtProperties.elements(); e.hasMoreElements();)
			{
				TargetProperty p = (TargetProperty) e.nextElement();
				if (p == null)
				{
					continue;
				}
				targetProperty = p;
				targetPropsList.add(targetProperty);
			}
			TargetProperty[] targetProperties = new TargetProperty[targetPropsList.size()];
			targetProperties = targetPropsList.toArray(targetProperties);
			pdbMe.setProperties(targetProperties);
			entities.add(pdbMe);
		}
		m_log.info("DbMntrConfigBean-checkIfEntitiesExistsBasedOnIdAttrs-entities size : " + entities.size());
		// DBConfigUtil decides which of these entities already exist; validateDbCreds treats any
		// non-empty result as an error.
		matchedEntities = DBConfigUtil.determineExistingEntitesBasedOnIdAttrs(entities);

		if (m_log.isFinerEnabled())
		{
			m_log.exiting(getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
		}

		return matchedEntities;
	}

	/**
	 * Get PDB GUID from Database Connection
	 * 
	 * @param pdbName
	 * @return
	 */
	public String getPdbGuid(String pdbName)
	{
		Connection targetConn = null;
		try
		{
			// Connects with the credential held in the store, not the values edited on this page,
			// so unsaved credential changes have no effect here.
			EMCredential dbCreds = TargetUtilFactory.instance().getMonitoringCredentialFromStore(m_targetName, m_targetType);
			Connection reposConn = EMSecurityContext.getConnection();
			targetConn = DBConnectionUtil.getConnection(m_targetName, m_targetType, dbCreds, reposConn);
		}
		catch (SQLException e)
		{
			m_log.severe("Error in fetching PDBGuid for " + pdbName + ": " + e.getMessage(), e);
		}
		catch (InvalidArgumentException e)
		{
			m_log.severe("Error in fetching PDBGuid for " + pdbName + ": " + e.getMessage(), e);
		}
		if (targetConn != null)
		{
			String pdbGuid = null;
			PreparedStatement stmt = null;
			ResultSet rst = null;

			try
			{
				final String sql = " SELECT guid FROM v$containers WHERE name = ?";
				stmt = targetConn.prepareStatement(sql);
				// The PDB name is uppercased with Locale.US before the lookup, for example "pdb1"
				// becomes "PDB1".
				stmt.setString(1, pdbName.toUpperCase(Locale.US));

				rst = stmt.executeQuery();
				if (rst != null && rst.next())
				{
					pdbGuid = rst.getString("GUID");
				}
				else
				{
					// Null is returned when no container has that name, when the query fails, or
					// when the connection could not be opened.
					pdbGuid = null;
				}
			}
			catch (SQLException e)
			{
				m_log.severe(e.getMessage(), e);
			}
			finally
			{
				// Closes the target connection together with the statement and result set.
				JDBCUtil.close(targetConn, stmt, rst);
			}
			return pdbGuid;
		}

		return null;
	}

	public UploadedFile getZipFile()
	{
		return zipFile;
	}

	public boolean setZipFile(UploadedFile zipFile)
	{
		this.zipFile = zipFile;
		// A rejected file clears the zip and the manager, and populateConnectDescriptors then
		// leaves an empty map and a null descriptor name. An accepted file builds a new manager
		// first, so the descriptors come from it. Returns whether the file was accepted.
		if (!checkZipFileExt())
		{
			this.zipFile = null;
			addManager = null;
			populateConnectDescriptors();
			return false;
		}
		this.zipFile = zipFile;
		populateCloudAddManager();
		populateConnectDescriptors();
		return true;
	}

	public boolean checkZipFileExt()
	{
		UploadedFile file = getZipFile();
		if (file != null && !"".equals(file.getFilename()))
		{
			String m_OCIZipFile = file.getFilename().trim();
			// Accepted when the trimmed name has at least one dot and its last part is "zip" in
			// any case, so "creds.ZIP" passes and "zip" alone fails. A null file or an empty name
			// returns false without showing the dialog.
			String[] parts = m_OCIZipFile.split("\\.");
			if (parts.length >= 2 && parts[parts.length - 1].toLowerCase().equals("zip"))
			{
				return true;
			}
			else
			{
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", "Only Zip files allowed", true);
				return false;
			}
		}
		return false;
	}

	public void setConnDesc(String connDesc)
	{
		this.connDesc = connDesc;

		// The name is always stored. Only when a manager exists and the name has a descriptor does
		// the code put ConnectDescriptor into both maps, as two separate objects, and pass the
		// service and descriptor to the manager.
		if (addManager != null && null != connectDescMap && null != connectDescMap.get(connDesc))
		{
			final String connString = connectDescMap.get(connDesc);
			m_dbStaticPropertiesMap.put("ConnectDescriptor", new TargetEntityProperty("ConnectDescriptor", connString, getMessage("CONN_DESC"),
					"0"));
			m_dbAllPropertiesMap.put("ConnectDescriptor", new TargetEntityProperty("ConnectDescriptor", connString, getMessage("CONN_DESC"),
					"0"));

			addManager.setService(connDesc);
			addManager.setMonitoringConnnectDesc(connString);
		}
	}

	public String getConnDesc()
	{
		// Never returns null, so getConnDescList can show an empty choice before any descriptor is
		// picked.
		if (connDesc == null)
			return "";
		return connDesc;
	}

	public AddCloudTargetManager getAddManager()
	{
		return addManager;
	}

	public void populateCloudAddManager()
	{
		try
		{
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			Map ipmbMap = ipmb.getParams();
			// Reads the agent URL and host name from the inter-page parameters, then streams the
			// uploaded zip into a new manager along with the current Protocol. If
			// processZipAndInitialize throws, addManager is already assigned and stays set.
			String m_emdUrl = (String) ipmbMap.get("emdUrl");
			String m_hostName = (String) ipmbMap.get("hostName");

			InputStream zipFileInputStream = null;

			zipFileInputStream = getZipFile().getInputStream();
			addManager = new AddCloudTargetManager(getTargetName(), getTargetType(), null, m_emdUrl, null, "", "", "", null, m_dbStaticPropertiesMap.get("Protocol")
					.getPropertyValue(), m_hostName, null, zipFileInputStream);
			addManager.processZipAndInitialize();
		}
		catch (IOException e)
		{
			m_log.entering(getClass().getName(), "populateCloudAddManager");
			m_log.severe(e.getMessage());
		}
		catch (Exception e)
		{
			m_log.entering(getClass().getName(), "populateCloudAddManager");
			m_log.severe(e.getMessage());
		}
	}

	public void populateConnectDescriptors()
	{
		this.connectDescMap = new HashMap<String, String>();
		if (addManager != null)
		{

			// Entries are separated by "||", and each entry is "name|descriptor". For example,
			// "low|D1||high|D2" gives low to D1 and high to D2. Entries with fewer than two parts
			// are skipped, and parts after the second are ignored.
			String connDesc = addManager.getConnectDesc(m_dbAllPropertiesMap.get("Protocol").getPropertyValue());
			String[] connDescArray = connDesc.split("\\|\\|");

			for (int index = 0; index < connDescArray.length; ++index)
			{
				final String elements = connDescArray[index];
				final String[] connDescSplit = elements.split("\\|");

				if (connDescSplit.length >= 2)
					this.connectDescMap.put(connDescSplit[0], connDescSplit[1]);
			}
		}
		// Selects the first key in HashMap iteration order, which need not be the first entry in
		// the string. An empty map stores a null name.
		List<String> connDescNamesList = new ArrayList<String>(this.connectDescMap.keySet());
		if (connDescNamesList.size() > 0)
			setConnDesc(connDescNamesList.get(0));
		else
			setConnDesc(null);
	}

	public List<String> getConnDescList()
	{
		// Without a manager the list holds only the current name, which may be "". With a manager
		// it holds the parsed descriptor names.
		if (null == addManager)
		{
			List<String> connDescNamesList = new ArrayList<String>();
			connDescNamesList.add(getConnDesc());
			return connDescNamesList;
		}
		else if (connectDescMap == null)
			return new ArrayList<String>();

		return new ArrayList<String>(this.connectDescMap.keySet());
	}

}
