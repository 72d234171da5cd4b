/*
 * Collects what is needed to add a cluster database target by hand: monitoring credentials, static
 * target properties, the cluster's known instances and, for a container database, its pluggable
 * databases. The constructor sets the agent URL and then calls init, which fills three property
 * maps from repository metadata; the credential map and the all-properties map hold the same
 * property objects, so an edit through either is seen by both. The sync methods connect to the
 * database, read live instances or pluggable databases, and add any not yet known. Connect-string
 * builders turn the known instances into listener addresses, validateDbCredsForNext checks
 * credentials, duplicates and connectivity, and getManageableEntity turns the collected state into
 * the entity to be saved.
 */
package oracle.sysman.db.discovery.beans.manualadd;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.StringMatchGenerator;
import oracle.sysman.db.discovery.util.bean.PDBInfoBean;
import oracle.sysman.db.discovery.util.bean.RacInstanceInfoBean;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.util.discover.DBUserUtil;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

public class RacDbAddBean {
	
	private static final Logger m_log = Logger.getLogger(RacDbAddBean.class);
	private String m_targetName;
	private String m_targetType;
	private String m_dbSysTargetName;
	
	private String m_scanName;
	private String m_scanPort;
	private List<String> m_groups;
	
	/**
	 * Properties stored on the target by getManageableEntity, keyed by property name; init inserts
	 * OracleHome, then the type's static properties from the repository, then
	 * PreferredConnectString.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_racDbStaticPropertiesMap;
	/**
	 * Monitoring credential entries keyed UserName, password and Role; getTargetConnection,
	 * syncPluggableDbs and validateDbCredsForNext read these three keys and fail with a
	 * NullPointerException if one is missing.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_racDbMntrCredsMap;
	/**
	 * Credentials followed by static properties, holding the same property objects as the two maps
	 * above; after a setter replaces one of the three maps, edits are no longer mirrored between
	 * them.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_racDbAllPropertiesMap;
	
	/**
	 * Known instances keyed by instance target name in insertion order; syncRacInstances uses the
	 * first entry as the template for every instance it adds.
	 */
	private Map<String, RacInstanceTargetEntity> m_racInstances;
	
	/**
	 * Known pluggable databases keyed by target name; syncPluggableDbs matches reported databases
	 * against these by ServiceName.
	 */
	private Map<String,PDBTargetEntity> m_pluggableDbs;
	/**
	 * Must be set before getInstanceConnStrBuilder or removeRacInstance, which dereference it
	 * without a null check.
	 */
	private RacInstanceTargetEntity m_selectedRacInstance;
	/**
	 * Must be set before getPdbConnStrBuilder, which reads its ServiceName.
	 */
	private PDBTargetEntity m_selectedPdb;
	
	private boolean m_isContainerDatabase;
	private DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode;
	
	/**
	 * Agent URL; initRacDbProperties passes it to the cluster-name lookup, so it has to be set
	 * before init runs, and getManageableEntity uses it as the entity's agent.
	 */
	private String emdUrl;
	private String returnUrl;
	private String returnId;
	
	/**
	 * Leaves every field null; a caller using this constructor must set the agent URL and call
	 * init before any method that reads the maps or collections.
	 */
	public RacDbAddBean() {
		
	} 

	public RacDbAddBean(String emd, String ru, String rid) {

		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "Constructor", new Object[0]);
		}

		// The three setters run before init because initRacDbProperties reads emdUrl while filling
		// ClusterName.
		setEmdUrl(emd);
		setReturnUrl(ru);
		setReturnId(rid);

		init();

		if (m_log.isFinerEnabled()) {
			m_log.exiting(this.getClass().getName(), "Constructor", new Object[0]);
		}
	}

	/**
	 * Resets the bean to an empty rac_database target with no instances, groups or pluggable
	 * databases and AUTO mode; an exception is logged and swallowed, leaving the fields assigned
	 * up to that point.
	 */
	public void init() {
		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "init", new Object[0]);
		}

		try {
			m_targetName = "";
			// Assigned before initRacDbProperties, which asks the repository for the static
			// properties of this type.
			m_targetType = "rac_database";
			m_dbSysTargetName = "";
			m_groups = new ArrayList<String>();
			m_racInstances = new LinkedHashMap<String, RacInstanceTargetEntity>();		
			m_scanName = "";
			m_scanPort = "";
			
			initRacDbProperties();
			m_isContainerDatabase = false;
			m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
			m_pluggableDbs = new LinkedHashMap<String, PDBTargetEntity>();
			
			if (m_log.isFinerEnabled()) {
				m_log.exiting(this.getClass().getName(), "init", new Object[0]);
			}
		} catch (Exception e) {
			m_log.severe(e.toString(), e);
		}

	}
	
	/**
	 * Rebuilds the three property maps with fresh objects, using a repository connection taken
	 * from the execution context and closed in the finally block.
	 */
	private void initRacDbProperties() {
		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "initRacDbProperties", new Object[0]);
		}
		m_racDbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_racDbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_racDbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());

		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			

			// Default monitoring login is dbsnmp with role NORMAL and an empty password, so
			// validation refuses to go on until a password is entered.
			TargetEntityProperty propUsername = new TargetEntityProperty("UserName", "dbsnmp",
					resourceBundle.getString("MONITOR_USERNAME"), true);
			m_racDbMntrCredsMap.put("UserName", propUsername);
			
     		TargetEntityProperty propPassword = new TargetEntityProperty("password", "",
     				resourceBundle.getString("MONITOR_PASSWORD"), true);
			m_racDbMntrCredsMap.put("password", propPassword);
			
			TargetEntityProperty propRole = new TargetEntityProperty("Role", "NORMAL",
					resourceBundle.getString("MONITOR_ROLE"), true);
			m_racDbMntrCredsMap.put("Role", propRole);
			
			
			// Inserted before the repository properties; if the repository also lists OracleHome,
			// put replaces the object but the key keeps its first position, as LinkedHashMap keeps
			// the original insertion order for an existing key.
			TargetEntityProperty propOracleHome = new TargetEntityProperty("OracleHome", "",
					resourceBundle.getString("ORACLE_HOME"), true);
			m_racDbStaticPropertiesMap.put("OracleHome", propOracleHome);
			
			
			
			if (m_log.isFineEnabled()) {
					m_log.fine("RacDbAddBean : getTypeStaticProperties");
				}

				List<TargetEntityProperty> staticProperties = DiscoverySQLUtil
						.getTypeStaticProperties(conn, m_targetType);
				for (TargetEntityProperty prop : staticProperties) {
					if (m_log.isFineEnabled()) {
						m_log.fine("RacDbAddBean : getTypeStaticProperties : prop.getPropertyName()=>"
								+ prop.getPropertyName()
								+ ", prop.getPropertyValue()->"
								+ prop.getPropertyValue());
					}

					// Any ClusterName default from the repository is replaced by the cluster name
					// recorded for the agent at emdUrl.
					if ("ClusterName".equalsIgnoreCase(prop.getPropertyName())) {
						prop.setPropertyValue(DiscoverySQLUtil
								.getEmdClusterName(conn, emdUrl));
					}

					m_racDbStaticPropertiesMap.put(prop.getPropertyName(), prop);
				}
			
			
			// Protocol is forced to TCP only when the type's static properties include it;
			// otherwise no Protocol entry is created here.
			TargetEntityProperty protocolProp = m_racDbStaticPropertiesMap.get("Protocol");
			if(protocolProp != null)
				protocolProp.setPropertyValue("TCP");
		
			// Put after the loop, so it overrides any repository property of the same name with an
			// empty value while keeping that key's position.
			m_racDbStaticPropertiesMap.put("PreferredConnectString", new TargetEntityProperty("PreferredConnectString", "",
					resourceBundle.getString("PREF_CONNECT_STRING"), false));
			
		} catch (Exception ex) {
			m_log.severe("RacDbAddBean-initProperties-error", ex);
		} finally {
              JDBCUtil.close(conn);
		}
		
		// Runs outside the try, so even after a failure the all-properties map receives whatever
		// entries were already put; for a key present in both maps the static property wins
		// because it is added second.
		m_racDbAllPropertiesMap.putAll(m_racDbMntrCredsMap);
        m_racDbAllPropertiesMap.putAll(m_racDbStaticPropertiesMap);
		if (m_log.isFinerEnabled()) {
			m_log.exiting(this.getClass().getName(), "initRacDbProperties", new Object[0]);
		}
	}
	

	/**
	 * @param targetName the targetName to set
	 */
	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}
	/**
		 * @return the targetName
		 */
	public String getTargetName() {
		return this.m_targetName;
	}

	/**
		 * @param targetType the targetType to set
		 */
	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}
	/**
		 * @return the targetType
		 */
	public String getTargetType() {
		return m_targetType;
	}
	/**
	 * @return the dbSysTargetName
	 */
	public String getDbSysTargetName() {
		return m_dbSysTargetName;
	}

	/**
	 * @return the scanName
	 */
	public String getScanName() {
		return m_scanName;
	}


	/**
	 * @return the scanPort
	 */
	public String getScanPort() {
		return m_scanPort;
	}

	/**
	 * @return the groups
	 */
	public List<String> getGroups() {
		return m_groups;
	}
	
	/**
	 * @return the racDbProperties
	 */
	public List<TargetEntityProperty> getRacDbProperties() {
		// Each call returns a new list, so adding or removing list elements leaves the map alone,
		// while the property objects inside are the same ones the map holds.
		return new ArrayList<>(m_racDbAllPropertiesMap
				.values());
	}

	public List<TargetEntityProperty> getMntrCredentials(){
		return new ArrayList<>(m_racDbMntrCredsMap
				.values());
	}

	public void setSelectedRacInstance(RacInstanceTargetEntity selectedRacInstance) {
		this.m_selectedRacInstance = selectedRacInstance;
	}
	/**
	 * @return the selected RAC instance
	 */
	public RacInstanceTargetEntity getSelectedRacInstance() {
		return m_selectedRacInstance;
	}

	/**
	 * Connects to the cluster database with the current monitoring credentials, reads its running
	 * instances, and adds one instance target for each reported instance that has no known
	 * counterpart; returns how many were added, or the count reached before an exception, which is
	 * logged and swallowed.
	 */
	public int syncRacInstances(){
		
		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "syncRacInstances", new Object[0]);
		}
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());
		int noOfNewRacInstancesFound = 0;
		Connection targetConn = null;
		try {
			targetConn = getTargetConnection(m_targetName, m_targetType);
			if (m_log.isFineEnabled()) {
				m_log.fine("RacDbAddBean :syncRacInstances : getTargetConnection=>"
						+ targetConn);
			}

			
			List<RacInstanceInfoBean> racInstancesInfo = DiscoverySQLUtil
					.getRacInstancesFromRacTargetConnection(targetConn);
			if (m_log.isFineEnabled()) {
				m_log.fine("RacDbAddBean :syncRacInstances : getRacInstancesFromRacTargetConnection=>"
						+ racInstancesInfo);
			}
			boolean matchFound;
			for (RacInstanceInfoBean instanceInfo : racInstancesInfo) {
				matchFound = false;

				for (RacInstanceTargetEntity racInstance : getRacInstances().values()) {
					
					String racInstHostName = racInstance.getHostName();
					String racInstSid = racInstance.getPropertyValue("SID");
						
					// A match needs the same SID exactly and the same host ignoring the domain, so
					// a known instance on node1.example.com with SID racdb1 matches a reported
					// racdb1 on node node1.
					if (racInstSid.equals(instanceInfo.getInstanceName())
							&& DBConfigUtil.equalsIgnoreDomain(
									racInstHostName, instanceInfo.getNodeName())) {
						if (m_log.isFineEnabled()) {
							m_log.fine("RacDbAddBean :syncRacInstances : match found=>"
									+ racInstance.getTargetName());
						}
						matchFound = true;
						break;
					}
				}
				if (!matchFound) {
					// For target racdb and reported instance racdb2 this gives racdb_racdb2; trim
					// removes only leading and trailing whitespace.
					String racInstTargetName = m_targetName + "_"
							+ instanceInfo.getInstanceName();
					racInstTargetName = racInstTargetName.trim();
					
					// domain, machine name pattern, home and port are taken from the first known instance
					String[] firstHostParts = m_racInstances.entrySet().iterator().next()
							.getValue().getHostName().split("\\.", 2);
					// The split limit of 2 keeps everything after the first dot: node1.example.com
					// gives domain example.com, so node node2 becomes node2.example.com, while a
					// host with no dot leaves the node name bare; with no known instance, next()
					// throws NoSuchElementException, which the catch below absorbs, so nothing is
					// added.
					String domain = firstHostParts.length > 1 ? firstHostParts[1] : null;
					
					String racInstHostName = domain != null ? instanceInfo.getNodeName() + "."
							+ domain : instanceInfo.getNodeName();
					// The generator is fed the first known instance's host name and MachineName,
					// and the machine name of the new instance is then produced from the new host
					// name.
					StringMatchGenerator generator = new StringMatchGenerator();
					generator
							.consumePattern(
									m_racInstances.entrySet().iterator()
											.next().getValue().getHostName(),
									m_racInstances.entrySet().iterator()
											.next().getValue().getPropertyValue("MachineName"));
					
				 String racInstMachineName = generator.generateString(racInstHostName);
					// Each new instance is an oracle_database target carrying OracleHome and Port
					// copied from the first known instance, the generated MachineName and the
					// reported SID; no Protocol or agent URL is set here.
					RacInstanceTargetEntity newRacInstance = new RacInstanceTargetEntity(
							racInstTargetName, "oracle_database");
					newRacInstance.setHostName(racInstHostName);
					newRacInstance
							.addProperty(
									"OracleHome",
									m_racInstances.entrySet().iterator()
											.next().getValue()
											.getPropertyValue("OracleHome"),
									resourceBundle
											.getString("ORACLE_HOME_PATH"));
					newRacInstance.addProperty("MachineName",
							racInstMachineName,
							resourceBundle
									.getString("LSNR_MACH_NAME"));
					newRacInstance.addProperty("Port", m_racInstances.entrySet()
							.iterator().next().getValue()
							.getPropertyValue("Port"),
							resourceBundle.getString("PORT"));
					newRacInstance.addProperty("SID",
							instanceInfo.getInstanceName(),
							"SID");
					m_log.info("RacDbAddBean :syncRacInstances : racInstTargetName=>"
							+ racInstTargetName
							+ ",newRacInstance=>"
							+ newRacInstance, new Object[0]);
					// Added while the outer loop is still running; the inner loop walks the map
					// afresh for each reported instance, so a later duplicate in the same report
					// matches the instance just added.
					m_racInstances.put(racInstTargetName, newRacInstance);
					noOfNewRacInstancesFound++;

				}
			}

		}
		
		catch (Exception ex) {
			m_log.severe("DbMntrConfigBean-syncRacInstances-error", ex);
		}finally {
			if(targetConn != null)
				JDBCUtil.close(targetConn);
		}
		
		if (m_log.isFinerEnabled()) {
			m_log.exiting(this.getClass().getName(), "syncRacInstances", new Object[] {noOfNewRacInstancesFound});
		}
		return noOfNewRacInstancesFound;
	}
	/**
	 * Builds a credential object from the current monitoring user, password and role and opens a
	 * connection to the named target through the shared connection factory; the caller owns the
	 * connection and must close it.
	 */
	private Connection getTargetConnection(String tgtName, String tgtType)
			throws Exception {
		
		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "getTargetConnection", new Object[] {tgtName, tgtType});
		}
		
		String monitorUserName = m_racDbMntrCredsMap.get("UserName")
				.getPropertyValue();
		String monitorPassword = m_racDbMntrCredsMap.get("password")
				.getPropertyValue();
		String monitorRole = m_racDbMntrCredsMap.get("Role").getPropertyValue();

		NameValuePair<String, EMCredential> credsObject = TargetUtilFactory
				.instance().getMonitoringCredNameNCredentialObject(tgtType,
						monitorUserName, monitorPassword, monitorRole);
		Connection targetConn = ((DBConnectionFactory) DBConnectionFactory.getSharedFactory()).createConnection(tgtName, tgtType, credsObject.getValue());
		
		if (m_log.isFinerEnabled()) {
			m_log.exiting(this.getClass().getName(), "getTargetConnection", new Object[] {targetConn});
		}
		
		return targetConn;
	}
	
	/**
	 * Builds a load-balanced descriptor with the ServiceName property as service and one listener
	 * per known instance in map order; an instance whose listener arguments are rejected is logged
	 * and left out, so the descriptor can list fewer addresses than there are instances.
	 */
	public DBConnectionStringBuilder getRacDbConnStrBuilder() {
		DBConnectionStringBuilder racDbConnStrBuilder = DBConnectionStringBuilder.getInstance();
		
		// Requires a ServiceName entry in the all-properties map; without one this line throws a
		// NullPointerException.
		racDbConnStrBuilder.setServiceName(m_racDbAllPropertiesMap.get(
				"ServiceName").getPropertyValue());
		
		for (RacInstanceTargetEntity racInstance : getRacInstances().values()) {
			try {
				racDbConnStrBuilder.addListener(racInstance.getPropertyValue("MachineName"),
						racInstance.getPropertyValue("Port"), racInstance.getPropertyValue("Protocol"), racInstance.getEmdUrl());
			} catch (InvalidArgumentException e) {
				m_log.severe("RacDbAddBean-getRacDbConnStrBuilder-error", e);
			}
		}
		racDbConnStrBuilder.useLoadBalance();
		return racDbConnStrBuilder;
	}

	/**
	 * Returns null when the descriptor cannot be built, after logging the reason.
	 */
	public String getRacDbConnectString() {
		String connStr = null;
		try {
			connStr = getRacDbConnStrBuilder().getConnectDescriptor();
		} catch (InvalidArgumentException e) {
			m_log.severe("RacDbAddBean-getRacDbConnectString-error", e);
		}
		return connStr;
	}

	/**
	 * Addresses a single instance by SID instead of a service name, with the selected instance's
	 * listener as its only address.
	 */
	public DBConnectionStringBuilder getInstanceConnStrBuilder() {
		DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
		dbConnectStringBuilder.setSid(m_selectedRacInstance.getPropertyValue("SID"));
		try {
			dbConnectStringBuilder.addListener(m_selectedRacInstance.getPropertyValue("MachineName"),
					m_selectedRacInstance.getPropertyValue("Port"), m_selectedRacInstance.getPropertyValue("Protocol"), m_selectedRacInstance.getEmdUrl());
		} catch (InvalidArgumentException e) {
			m_log.severe("RacDbAddBean-getInstanceConnStrBuilder-error", e);
		}
		return dbConnectStringBuilder;
	}

	/**
	 * Returns null when the descriptor cannot be built, after logging the reason.
	 */
	public String getRacInstanceConnectString() {
		String connStr = null;
		try {
			connStr = getInstanceConnStrBuilder().getConnectDescriptor();
		} catch (InvalidArgumentException e) {
			m_log.severe("RacDbAddBean-getRacInstanceConnectString-error", e);
		}
		return connStr;
	}
	
	/**
	 * Builds the entity to be saved: only the static properties become target properties, in map
	 * order, the agent is emdUrl, and the monitoring credentials go in as a one-entry map.
	 */
	public ManageableEntity getManageableEntity() {
		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "getManageableEntity", new Object[0]);
		}
		if (m_log.isFineEnabled()) {
			m_log.fine("RacDbAddBean : IN getManageableEntity : m_targetName=>"
					+ m_targetName);
		}

		ManageableEntity racdbMe = new ManageableEntity(m_targetType, m_targetName);

		List<TargetProperty> targetPropsList = new ArrayList<>();
		for(String propKey : m_racDbStaticPropertiesMap.keySet())
		{
			if (m_log.isFineEnabled()) {
				m_log.fine("RacDbAddBean :  getManageableEntity : propKey=>"
						+ propKey);
			}

			TargetEntityProperty staticProp = m_racDbStaticPropertiesMap.get(propKey);
			TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(), staticProp.getPropertyValue());
			targetPropsList.add(targetProperty);
		
		}
			
		TargetProperty[] targetProperties = targetPropsList
				.toArray(new TargetProperty[targetPropsList.size()]);

		racdbMe.setProperties(targetProperties);
		if (m_log.isFineEnabled()) {
			m_log.fine("RacDbAddBean :  getManageableEntity : setAgent=>"
					+ getEmdUrl());
		}
		racdbMe.setAgent(getEmdUrl());
		
		String monitorUserName = "";
		String monitorPassword = "";
		String monitorRole = "";
		// Reads from the list copy; a missing key here leaves its value as an empty string rather
		// than failing.
		for (TargetEntityProperty mntrProp : getMntrCredentials()) {
			if ("UserName".equals(mntrProp.getPropertyName())) {
				monitorUserName = mntrProp.getPropertyValue();
			}
			if ("password".equals(mntrProp.getPropertyName())) {
				monitorPassword = mntrProp.getPropertyValue();
			}
			if ("Role".equals(mntrProp.getPropertyName())) {
				monitorRole = mntrProp.getPropertyValue();
			}
		}

		NameValuePair<String, EMCredential> credsObject = TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(
						getTargetType(), monitorUserName,monitorPassword, monitorRole);
		HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
		// The key is the credential name returned by the factory alongside the credential, so the
		// map always holds exactly one entry.
		credMap.put(credsObject.getName(), credsObject.getValue());
		
		if (m_log.isFineEnabled()) {
			m_log.fine("RacDbAddBean :  getManageableEntity :setMonitoringCredentials");
		}
		racdbMe.setMonitoringCredentials(credMap);
		
		
		if (m_log.isFinerEnabled()) {
			m_log.exiting(this.getClass().getName(), "getManageableEntity", new Object[] {racdbMe});
		}
		return racdbMe;
	}	

	/**
	 * @return the isContainerDatabase
	 */
	public boolean getIsContainerDatabase() {
		return m_isContainerDatabase;
	}
	
	/**
	 * @return the pdbManageModeAsString
	 */
	public String getPdbManageModeAsString() {
		// Throws a NullPointerException if the mode was set to null through setPdbManageMode.
		return m_pdbManageMode.toString();
	}
	/**
	 * @param mode the pdbManageModeAsString to set
	 */
	public void setPdbManageModeAsString(String mode){
		// Matching ignores case, so "manual" selects MANUAL, while any string matching neither
		// mode leaves the current mode unchanged.
		if(DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO.toString().equalsIgnoreCase(mode)){
			this.m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
		}
		else if(DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL.toString().equalsIgnoreCase(mode)){
			this.m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL;
		}
	}
	
	/**
	 * @return the pdbManageMode
	 */
	public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode() {
		return m_pdbManageMode;
	}
	
	public void setSelectedPdb(PDBTargetEntity selectedPdb) {
		this.m_selectedPdb = selectedPdb;
	}
	public PDBTargetEntity getSelectedPdb() {
		return this.m_selectedPdb;
	}
	
	/**
	 * Opens a connection through the test-connection handler using the cluster connect string and
	 * preferred connect string, reads the pluggable databases of the container, and adds each one
	 * not yet known; returns how many were added, or the count reached before an exception, which
	 * is logged and swallowed.
	 */
	public int syncPluggableDbs(){
		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "syncPluggableDbs", new Object[0]);
		}
		int noOfNewPluggableDbsFound = 0;
		if (m_log.isFineEnabled()) {
			m_log.fine("RacDbAddBean :IN  syncPluggableDbs :m_targetName=>"
					+ m_targetName);
		}
		Connection targetConn = null;
        try
        {
            	String monitorUserName = m_racDbMntrCredsMap.get("UserName")
        						.getPropertyValue();
        		String monitorPassword = m_racDbMntrCredsMap.get("password")
        						.getPropertyValue();
        		String monitorRole = m_racDbMntrCredsMap.get("Role").getPropertyValue();
        		
        		// Both the descriptor and the builder come from the same instance list, so a
        		// ServiceName entry and at least one instance with usable listener values are
        		// needed for the connection to succeed.
        		String connectString = getRacDbConnectString();
        		DBConnectionStringBuilder racDbConnStrBldr = getRacDbConnStrBuilder();
        		String preferredConnectString = m_racDbStaticPropertiesMap
        				.get("PreferredConnectString")
        				.getPropertyValue();
        		
        		int maxChecksForCompletion = 300;
        		
        		if (m_log.isFineEnabled()) {
        			m_log.fine("RacDbAddBean :  syncPluggableDbs :connectString=>"
        					+ connectString
        					+ ",preferredConnectString=>"
        					+ preferredConnectString);
        		}
        		// The agent URL here is looked up in the repository by target name and type rather
        		// than taken from emdUrl.
        		String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getSecurityContext().getConnection());
        		TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName,monitorPassword,monitorRole,
        		connectString,preferredConnectString,maxChecksForCompletion,  agentUrl,racDbConnStrBldr);

        		TestConnectionHandler connectionHandler = new TestConnectionHandler();
        		targetConn = connectionHandler.getConnection(testConnBean);
       
        		
    			List<PDBInfoBean> pluggabledbsInfo = DiscoverySQLUtil
    					.getPluggableDbsFromCDBTargetConnection(targetConn);
    			if (m_log.isFineEnabled()) {
    				m_log.fine("RacDbAddBean :  syncPluggableDbs :pluggabledbsInfo=>"
    						+ pluggabledbsInfo);
    			}
    			boolean matchFound;
    			for (PDBInfoBean pdbInfo : pluggabledbsInfo) {
    				matchFound = false;

    				for (PDBTargetEntity pdbTarget : getPluggableDbs().values()) {
    					
    					String pdbServiceName = pdbTarget.getProperty("ServiceName");

    					// A pluggable database counts as known when its service name matches a
    					// known one ignoring the domain part.
    					if (DBConfigUtil.equalsIgnoreDomain(pdbServiceName, pdbInfo
    							.getServiceName())) {
    						if (m_log.isFineEnabled()) {
    							m_log.fine("RacDbAddBean :  syncPluggableDbs :match found at pdbInfo.getServiceName()=>"
    									+ pdbInfo.getServiceName());
    						}
    						matchFound = true;
    						break;
    					}
    				}

    				if (!matchFound) {
					   
    					String pdbTargetName = m_targetName + "_" + pdbInfo.getName();
    					
						// suffix the name with the count of existing targets sharing its prefix
						int index = 0;
						// For target racdb and a database named PDB1 the base name is racdb_PDB1;
						// if racdb_PDB1 already exists the count is 1 and the name becomes
						// racdb_PDB1_1, and any existing name merely starting with the base, such
						// as racdb_PDB10, also adds to the count.
						for (PDBTargetEntity pdbTarget : getPluggableDbs()
								.values()) {
							if (pdbTarget.getTargetName().startsWith(
									pdbTargetName)) {
								index++;
							}
						}
						if (index > 0) {
							pdbTargetName = pdbTargetName + "_" + index;
						}
    					
    					// New entries are oracle_pdb targets carrying only the reported Name and
    					// ServiceName.
    					PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", pdbTargetName ));
    					
    					newPdb.addProperty("Name", pdbInfo.getName());
    					newPdb.addProperty("ServiceName", pdbInfo.getServiceName());
    					
    					m_log.info("RacDbAddBean :  syncPluggableDbs :pdbTargetName=>"
								+ pdbTargetName
								+ ",newPdb=>"
								+ newPdb, new Object[0]);
    					m_pluggableDbs.put(pdbTargetName, newPdb);
    					noOfNewPluggableDbsFound++;

    				}
    			}

		}
		catch (Exception ex) {
			m_log.severe("RacDbAddBean-syncPluggableDbs-error", ex);
		} finally {
			if (targetConn != null)
				JDBCUtil.close(targetConn);
		}

           if (m_log.isFinerEnabled()) {
        		m_log.exiting(this.getClass().getName(), "syncPluggableDbs", new Object[] {noOfNewPluggableDbsFound});
           }
           return noOfNewPluggableDbsFound;
	
	}
	 
	/**
	 * Returns null when the descriptor cannot be built, after logging the reason.
	 */
	public String getPdbConnectString() {
		String connStr = null;
		try {
			connStr = getPdbConnStrBuilder().getConnectDescriptor();
		} catch (InvalidArgumentException e) {
			m_log.severe("RacDbAddBean-getPdbConnectString-error", e);
		}
		return connStr;
	}
	
	/**
	 * Uses the same listener list as the cluster builder but the selected database's service name,
	 * and unlike the cluster builder it does not turn on load balancing.
	 */
	public DBConnectionStringBuilder getPdbConnStrBuilder() {
		DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
			pdbConnectStringBuilder.setServiceName(m_selectedPdb.getProperty("ServiceName"));
		for (RacInstanceTargetEntity racInstance : getRacInstances().values()) {
			try {
				pdbConnectStringBuilder.addListener(racInstance.getPropertyValue("MachineName"),
						racInstance.getPropertyValue("Port"), racInstance.getPropertyValue("Protocol"), racInstance.getEmdUrl());
			} catch (InvalidArgumentException e) {
				m_log.severe("RacDbAddBean-getPdbConnStrBuilder-error", e);
			}
		}
		return pdbConnectStringBuilder;
	}
	
	
	public void setEmdUrl(String emdUrl) {
		this.emdUrl = emdUrl;
	}

	public String getEmdUrl() {
		return emdUrl;
	}
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}

	public String getReturnId() {
		return returnId;
	}
	
	
	/**
	 * Replaces the map reference itself; syncRacInstances adds into whatever map is set here.
	 */
	public void setRacInstances(Map<String, RacInstanceTargetEntity> racInstances) {
		this.m_racInstances = racInstances;
	}
	/**
	 * @return the racInstances
	 */
	public Map<String, RacInstanceTargetEntity> getRacInstances() {
		return m_racInstances;
	}
	
	public void setPluggableDbs(Map<String, PDBTargetEntity> pluggableDbs) {
		this.m_pluggableDbs = pluggableDbs;
	}
	
	public Map<String,PDBTargetEntity> getPluggableDbs(){
		return m_pluggableDbs;
	}
	

	public void setDbSysTargetName(String dbSysTargetName) {
		this.m_dbSysTargetName = dbSysTargetName;
	}
	
	public void setScanName(String scanName) {
		this.m_scanName = scanName;
	}
	
	public void setScanPort(String scanPort) {
		this.m_scanPort = scanPort;
	}

	
	public void setGroups(List<String> groups) {
		this.m_groups = groups;
	}


	public void setRacDbStaticPropertiesMap(
			LinkedHashMap<String, TargetEntityProperty> pushDbProperties) {
		this.m_racDbStaticPropertiesMap = pushDbProperties;
	}


	public LinkedHashMap<String, TargetEntityProperty> getRacDbStaticPropertiesMap() {
		return m_racDbStaticPropertiesMap;
	}


	public void setRacDbMntrCredsMap(
			LinkedHashMap<String, TargetEntityProperty> racDbMntrCredsMap) {
		this.m_racDbMntrCredsMap = racDbMntrCredsMap;
	}


	public LinkedHashMap<String, TargetEntityProperty> getRacDbMntrCredsMap() {
		return m_racDbMntrCredsMap;
	}
	
	public void setRacDbAllPropertiesMap(
			LinkedHashMap<String, TargetEntityProperty> racDbAllPropertiesMap) {
		this.m_racDbAllPropertiesMap = racDbAllPropertiesMap;
	}


	public LinkedHashMap<String, TargetEntityProperty> getRacDbAllPropertiesMap() {
		return m_racDbAllPropertiesMap;
	}
	
	public void setIsContainerDatabase(boolean isContainerDatabase) {
		this.m_isContainerDatabase = isContainerDatabase;
	}

	public void setPdbManageMode(DatabaseDiscoverNSaveUtils.PDBManageMode pdbManageMode) {
		this.m_pdbManageMode = pdbManageMode;
	}
	

	/**
	 * Removes by the selected instance's target name; nothing changes if no entry has that key.
	 */
	public void removeRacInstance() {
		m_racInstances.remove(m_selectedRacInstance.getTargetName());
		
	}

	/**
	 * Loads the message bundle for the client locale on each call; a missing key raises
	 * MissingResourceException from ResourceBundle.
	 */
	public String getMessage(String msgId)
	  {
	    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

	    return resourceBundle.getString(msgId);
	  }
	
	/**
	 * Stores the new role, picks user dbsnmp when the role equals the localized normal-role text
	 * ignoring case and sys otherwise, and clears the password so it must be entered again; the
	 * edits go through the all-properties map and show in the credential map because both hold the
	 * same objects.
	 */
	public void changeMonitoringRole(String monitorRole) {
		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "changeMonitoringRole",new Object[]{monitorRole});
		}
		String monitorUserName = "sys";
		final String MONITOR_ROLE = "Role";
		final String MONITOR_USER_NAME = "UserName";
		final String MONITOR_PASSWORD = "password";
		TargetEntityProperty prop = m_racDbAllPropertiesMap.get(MONITOR_ROLE);
		prop.setPropertyValue(monitorRole);

		if (monitorRole.toLowerCase(NLSUtil.getClientLocale())
				.equals(getMessage("ROLE_NORMAL_VAL").toLowerCase(
						NLSUtil.getClientLocale()))) {
			monitorUserName = "dbsnmp";
		}
		prop = m_racDbAllPropertiesMap.get(MONITOR_USER_NAME);
		prop.setPropertyValue(monitorUserName);

		prop = m_racDbAllPropertiesMap.get(MONITOR_PASSWORD);
		prop.setPropertyValue("");
		
		if (m_log.isFinerEnabled()) {
			m_log.exiting(this.getClass().getName(), "changeMonitoringRole", new Object[0]);
		}
		return;
	}
	
	
	/**
	 * Only the credential validation result is returned; the first list is discarded.
	 */
	public List<String> doNextValidation() {

		List<String> errors = new ArrayList<String>();
		errors = validateDbCredsForNext();
		return errors;

	}
	
	/**
	 * Returns the error messages for the current state, an empty list meaning it passed; at most
	 * one message is produced per call, from the first failing check in this order: credentials
	 * present, instances present, no existing matching entities, a working connection, enough
	 * privileges.
	 */
	public List<String> validateDbCredsForNext() {

		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "validateDbCredsForNext", new Object[0]);
		}
		List<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();
		List<String> errors = new ArrayList<String>();
		final String MONITOR_ROLE = "Role";
		final String MONITOR_USER_NAME = "UserName";
		final String MONITOR_PASSWORD = "password";
		String monitorUserName = m_racDbMntrCredsMap.get(MONITOR_USER_NAME).getPropertyValue();
		String monitorPassword = m_racDbMntrCredsMap.get(MONITOR_PASSWORD).getPropertyValue();
		String monitorRole = m_racDbMntrCredsMap.get(MONITOR_ROLE).getPropertyValue();
		Connection targetConn = null;

		// Checked before anything else, so an empty password stops validation without any lookup
		// or connection.
		if (monitorUserName == null || monitorUserName.equals("") || monitorPassword == null || monitorPassword.equals("")) {
			String m = getMessage("DB_TEST_CONN_FAIL_MSG");
			errors.add(MessageFormat.format(m, m_targetName) + " " + getMessage("CREDS_NOT_SPECIFIED"));
		} else if (m_racInstances != null && m_racInstances.isEmpty()) {
			String m = getMessage("NO_RAC_INSTANCE_MESG");
			errors.add(MessageFormat.format(m, m_targetName));
		}
		else {
			try {
				// Runs before any connection attempt; a match is signalled by an exception whose
				// message the catch block uses to pick the error text.
				existingEntities = checkIfEntitiesExistsBasedOnIdAttrs();
				if (existingEntities.size() > 0) {
					throw new Exception(
							"ID_ATTRS_MATCH_ERR");
				}
				String connectString = getRacDbConnectString();
				String preferredConnectString = m_racDbStaticPropertiesMap
						.get("PreferredConnectString")
						.getPropertyValue();

				int maxChecksForCompletion = 300;
				
				String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getSecurityContext().getConnection());
				// Same ServiceName and listener requirements as getRacDbConnStrBuilder.
				DBConnectionStringBuilder dbConnStrBldr = getRacDbConnStrBuilder();
				
				TestConnectionBean testConnBean = new TestConnectionBean(
						monitorUserName,
						monitorPassword, monitorRole, connectString,
						preferredConnectString, maxChecksForCompletion,
						agentUrl, dbConnStrBldr);

				TestConnectionHandler connectionHandler = new TestConnectionHandler();
				targetConn = connectionHandler.getConnection(testConnBean);

				if (targetConn != null) {
					// Only a user other than DBSNMP connecting with the NORMAL role is compared;
					// it is rejected when DBSNMP's privileges encompass it or the two are unequal,
					// so it must hold at least what DBSNMP holds.
					if (!("DBSNMP"
							.equalsIgnoreCase(monitorUserName))
							&& "NORMAL"
							.equalsIgnoreCase(monitorRole)) {

						DBUserUtil.UserCompareResult result = DBUserUtil
								.instance().compareDBUsersPrivEquivalency(
										targetConn, monitorUserName, "DBSNMP",
										m_targetName, m_targetType);
						if (DBUserUtil.UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER
								.equals(result)
								|| DBUserUtil.UserCompareResult.UNEQUAL_USERS
								.equals(result)) {
							throw new Exception(
									"INSUFFICIENT_MNTR_CREDS");
						}
					}
				}

				/* for a standby database m_dbSysTargetName is cleared */
				if (targetConn != null) {
					boolean targetIsStandByDb = TargetUtilFactory
							.instance().isStandByDatabase(targetConn,false);
					
					if (targetIsStandByDb) {
					m_dbSysTargetName = "";
				    }
				}
				
				
				// A handler that returns null without throwing still yields the generic connection
				// failure message.
				if (targetConn == null) {
					String m = getMessage("DB_TEST_CONN_FAIL_MSG");
					errors.add(MessageFormat.format(m, m_targetName));
				}

			} catch (Exception e) {

				Exception ex = e;
				m_log
				.severe("Exception in validateDbCredsForNext()" + "Target Name = " + m_targetName + " : " + "Target Type = "
						+ m_targetType, ex);
				// The catch dispatches on the exception message: the two marker strings thrown
				// above get their own localized texts and every other message is appended to the
				// generic failure text.
				if ("INSUFFICIENT_MNTR_CREDS".equals(ex.getMessage())) {
					String m = getMessage("INSUFFICIENT_MNTR_CREDS");
					errors.add(MessageFormat.format(m, monitorUserName));
				}

				else if ("ID_ATTRS_MATCH_ERR".equals(ex.getMessage())) {

					String m = getMessage("ID_ATTRS_MATCH_ERR");
					String message = "";
					if (existingEntities.size() > 0) {

						// Entries are joined with a comma and space, so two matches give "racdb :
						// rac_database, racdb_racdb1 : oracle_database".
						for (int i = 0; i < existingEntities.size(); i++) {
							ManageableEntity me = existingEntities.get(i);
							if (i == (existingEntities.size() - 1)) {
								message += me.getName() + " : " + me.getType();
							} else {
								message += me.getName() + " : " + me.getType() + ", ";
							}
						}
					}
					errors.add(MessageFormat.format(m, message));
				} else {
					if ("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage())) {
							// This message is swapped for its localized text before being
							// appended.
							ex = new SQLException(getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
					}
					String errMsg = ex.getMessage() != null ? ex.getMessage() : "";
					String m = getMessage("DB_TEST_CONN_FAIL_MSG");
					errors.add(MessageFormat.format(m, m_targetName) + " " + errMsg);
				}
			} finally {
				if (targetConn != null)
					JDBCUtil.close(targetConn);
			}
		}
		if (m_log.isFinerEnabled()) {
			m_log.exiting(this.getClass().getName(), "validateDbCredsForNext");
		}
		return errors;

	}
	
	
	/**
	 * Builds one entity for the cluster database, with agent and credentials from
	 * getManageableEntity, one per known instance with all its properties, and one per pluggable
	 * database with its non-null properties, and returns those that the repository check reports
	 * as already existing.
	 */
	private List<ManageableEntity> checkIfEntitiesExistsBasedOnIdAttrs() {

		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs", new Object[0]);
		}

		List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();
		List<ManageableEntity> entities = new ArrayList<ManageableEntity>();

		ManageableEntity racMe = getManageableEntity();
		entities.add(racMe);
		if(!getRacInstances().isEmpty()){
			for(RacInstanceTargetEntity racInstAddEntity : getRacInstances().values()){
				ManageableEntity instMe = new ManageableEntity(racInstAddEntity.getTargetType(), racInstAddEntity.getTargetName());
				List<TargetProperty> targetPropsList = new ArrayList<>();
				for(TargetEntityProperty staticProp : racInstAddEntity.getProperties())
				{
					TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(), staticProp.getPropertyValue());
					targetPropsList.add(targetProperty);
				
				}
					
				TargetProperty[] targetProperties = targetPropsList
						.toArray(new TargetProperty[targetPropsList.size()]);

				instMe.setProperties(targetProperties);
				entities.add(instMe);
			}
			
		}
		for(PDBTargetEntity pdbAddEntity : getPluggableDbs().values()){
			ManageableEntity pdbMe = new ManageableEntity(pdbAddEntity.getTargetType(), pdbAddEntity.getTargetName());
			List<TargetProperty> targetPropsList = new ArrayList<>();
			TargetProperties tgtProperties = pdbAddEntity.getProperties();
			TargetProperty p;
			Enumeration e = tgtProperties.elements();
			while (e.hasMoreElements()) {
				p = (TargetProperty) e.nextElement();
				// Null slots in the property collection are skipped so the array passed to
				// setProperties holds only real properties.
				if (p == null)
					continue;
				else { 
					targetPropsList.add(p);
				}
			}
			TargetProperty[] targetProperties = targetPropsList
					.toArray(new TargetProperty[targetPropsList.size()]);
			pdbMe.setProperties(targetProperties);
			
			entities.add(pdbMe);
		}
		m_log.info("RacDbAddBean-checkIfEntitiesExistsBasedOnIdAttrs-" + "entities size : " + entities.size(), new Object[0]);
		matchedEntities = DBConfigUtil
				.determineExistingEntitesBasedOnIdAttrs(entities);
		if (m_log.isFinerEnabled()) {
			m_log.exiting(this.getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
		}
		return matchedEntities;
	}
}
