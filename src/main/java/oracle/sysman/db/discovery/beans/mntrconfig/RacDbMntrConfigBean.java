/*
 * Holds the editable monitoring configuration of one cluster database target: its instances,
 * static properties, monitoring credentials, SCAN address, groups and pluggable databases. Callers
 * set the target name and type, then call init, which loads each part over a repository
 * connection, logs any failure and leaves empty defaults. Instances and pluggable databases each
 * sit in an edit list (loaded), an add list (filled by the sync methods) and a remove list, and
 * the add/edit union feeds the connect-string builders. The test, sync and validation methods read
 * the credential map as last edited and hand it, with a connect descriptor and agent URL, to
 * TestConnectionHandler.
 */
package oracle.sysman.db.discovery.beans.mntrconfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.conf.targetopscore.TargetOpsUtil;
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
import oracle.sysman.db.rac.util.ClusterUtil;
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
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.ScanInfoBean;
import oracle.sysman.emo.rac.discovery.NameValuePair;

/**
 * RAC Target Monitoring Configuration Bean
 */
public class RacDbMntrConfigBean {

    private static final Logger m_log = Logger.getLogger(RacDbMntrConfigBean.class);
    /**
     * Target name and type identify the target in every repository query and connection. Both must
     * be set before init, since each loader reads them.
     */
    private String              m_targetName;
    private String              m_targetType;
    /**
     * Database system target name, or an empty string when the lookup fails or finds nothing, so
     * the getter does not return null after init.
     */
    private String              m_dbSysTargetName;
    /**
     * SCAN name and port come together from one ScanInfoBean. Both are empty strings when none is
     * found or the lookup fails.
     */
    private String              m_scanName;
    private String              m_scanPort;
    /**
     * Groups of the target as read by DiscoverySQLUtil.getGroups; an empty list, not null, after
     * init.
     */
    private List<String>        m_groups;
    /**
     * Static properties in insertion order: OracleHome from the first loaded instance, then the
     * repository's static properties, then an empty PreferredConnectString if none was loaded.
     * getManageableEntity turns this map, not the credentials, into target properties.
     */
    private LinkedHashMap<String,TargetEntityProperty> m_racDbStaticPropertiesMap;
    /**
     * Monitoring credentials under the keys UserName, password and Role. The test, sync and
     * validation methods read them by those exact keys.
     */
    private LinkedHashMap<String,TargetEntityProperty> m_racDbMntrCredsMap;
    /**
     * Union of the credential and static maps, holding the same property objects, so a value set
     * through this map is also seen through the map it came from. Credentials go in first, so a
     * static property with the same key replaces the credential entry here.
     */
    private LinkedHashMap<String,TargetEntityProperty> m_racDbAllPropertiesMap;
    /**
     * Instances loaded from the repository. getRacInstancesAddEditList puts these before the added
     * ones, and the first element serves as the template for instances found by syncRacInstances.
     */
    private List<RacInstanceTargetEntity> m_racInstancesEditList;
    /**
     * Instances found by syncRacInstances that the repository does not yet list for this target.
     */
    private List<RacInstanceTargetEntity> m_racInstancesAddList;
    /**
     * Instances the user removed; removeRacInstance moves entries here from either of the other
     * two lists.
     */
    private List<RacInstanceTargetEntity> m_racInstancesRemoveList;
    /**
     * Instance the user picked. removeRacInstance, getRacInstanceConnStrBuilder and
     * testConnectionRacInstance all read it, so it must be set before them.
     */
    private RacInstanceTargetEntity       m_selectedRacInstance;
    /**
     * True only when the repository reports the container-database flag as YES in any case; stays
     * false when the lookup fails.
     */
    private boolean                       m_isContainerDatabase;
    /**
     * How the pluggable databases of this container are managed; null until init, and also after
     * init if the lookup fails.
     */
    private DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode;
    /**
     * Pluggable databases in the same edit/add/remove scheme as the instance lists; the add list
     * is filled by syncPluggableDbs.
     */
    private List<PDBTargetEntity> m_pluggableDbsEditList;
    private List<PDBTargetEntity> m_pluggableDbsAddList;
    private List<PDBTargetEntity> m_pluggableDbsRemoveList;
    /**
     * Selected pluggable database; when null, the PDB connect builder falls back to the cluster
     * database's service name.
     */
    private PDBTargetEntity       m_selectedPdb;
    /**
     * Starts true and is cleared by initRacDbProperties only when the stored role matches the
     * localized normal-role text; changeMonitoringRole leaves it unchanged.
     */
    private boolean monitoringUserSysdba = true;

    /**
     * Runs the loaders in a fixed order: initRacInstances must come before initRacDbProperties,
     * which takes OracleHome from the first loaded instance. Each loader catches its own failure,
     * so a failed step does not stop the later ones. Calling init again resets the add and remove
     * lists, dropping any pending additions or removals.
     */
    public void init() {
        initRacInstances();
        initDbSystemName();
        initScanInfo();
        initGroups();
        initRacDbProperties();
        initContainerDatabaseFlag();
        initPDBManageMode();
        initPluggableDatabases();
    }

    /**
     * Reads the instance targets of this cluster database from the repository into the edit list
     * and starts empty add and remove lists.
     */
    private void initRacInstances() {
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            m_racInstancesEditList =
                    DiscoverySQLUtil.getRacInstances(conn, m_targetName, m_targetType);
        } catch (Exception ex) {
            m_log.severe("DbMntrConfigBean-initRacInstances-error - Target Name = " + m_targetName + " : Target Type = " +
                         m_targetType + " : " + ex.getMessage(), new Object[0]);
        } finally {
            JDBCUtil.close(conn);
        }
        // A failed or empty lookup yields an empty list, which makes the later get(0) in
        // initRacDbProperties throw; that exception is caught there.
        if(m_racInstancesEditList == null)
            m_racInstancesEditList = new ArrayList<RacInstanceTargetEntity>();
        m_racInstancesAddList = new ArrayList<RacInstanceTargetEntity>();
        m_racInstancesRemoveList = new ArrayList<RacInstanceTargetEntity>();
    }

    /**
     * Looks up the database system target that this cluster database belongs to.
     */
    private void initDbSystemName() {
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            m_dbSysTargetName =
                    RacTargetUtil.getDatabaseSystemName(conn, m_targetName, m_targetType);
        } catch (Exception ex) {
            m_log.severe("DbMntrConfigBean-initDbSystemName-error - Target Name = " + m_targetName + " : Target Type = " +
                         m_targetType + " : " + ex.getMessage(), new Object[0]);
        } finally {
            JDBCUtil.close(conn);
        }
        if(m_dbSysTargetName == null)
            m_dbSysTargetName = "";
    }

    /**
     * Reads the cluster's SCAN name and port for this target from the repository.
     */
    private void initScanInfo() {
        Connection conn = null;
        ScanInfoBean scanInfo = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            scanInfo = ClusterUtil.getScanInfo(conn,m_targetName,m_targetType);
        } catch (Exception ex) {
            m_log.severe("DbMntrConfigBean-initDbSystemName-error - Target Name = " + m_targetName + " : Target Type = " +
                         m_targetType + " : " + ex.getMessage(), new Object[0]);
        } finally {
            JDBCUtil.close(conn);
        }
        if(scanInfo != null){
            m_scanName = scanInfo.getScanName();
            m_scanPort = scanInfo.getScanPort();
        }else{
            m_scanName = "";
            m_scanPort = "";
        }
    }
    
    /**
     * Loads the groups that contain this target.
     */
    private void initGroups() {
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            m_groups = DiscoverySQLUtil.getGroups(conn,m_targetName,m_targetType);
        } catch (Exception ex) {
            m_log.severe("DbMntrConfigBean-initDbSystemName-error - Target Name = " + m_targetName + " : Target Type = " +
                         m_targetType + " : " + ex.getMessage(), new Object[0]);
        } finally {
            JDBCUtil.close(conn);
        }
        if(m_groups == null)
            m_groups = new ArrayList<String>();
    }

    /**
     * Builds the three property maps. The credential entries are created first, so they survive a
     * later failure; OracleHome, the repository static properties, the default
     * PreferredConnectString and the Protocol clean-up come after and are skipped from the point
     * of any exception. The all-properties map is filled after the try block, so it holds whatever
     * the other two maps reached.
     */
    private void initRacDbProperties() {
        m_racDbAllPropertiesMap = new LinkedHashMap<String,TargetEntityProperty>();
        m_racDbStaticPropertiesMap = new LinkedHashMap<String,TargetEntityProperty>();
        m_racDbMntrCredsMap = new LinkedHashMap<String,TargetEntityProperty>();
        
        //Load the Resource Bundle
        ResourceBundle resourceBundle =
                ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                         NLSUtil.getClientLocale());
        
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            // Get Monitoring Credentials from credential storage.
            EMCredential monCred =
                TargetUtilFactory.instance().getMonitoringCredentialFromStore(m_targetName,
                                                                              m_targetType);
            String userName = String.valueOf(monCred.getAttributeValue("DBUserName"));
            // A missing password attribute leaves an empty password, which the test and validation
            // methods report as credentials not specified.
            String password = "";
            if (monCred.getAttributeValue("DBPassword") !=
                null) {
                password =
                        String.valueOf(monCred.getAttributeValue("DBPassword"));
            }
            String role = String.valueOf(monCred.getAttributeValue("DBRole"));
            // Example: a stored role of normal becomes NORMAL; it then clears monitoringUserSysdba
            // only if it equals, ignoring case, the localized ROLE_NORMAL_VAL text. Any other role
            // keeps the flag true.
            role = role.toUpperCase(NLSUtil.getClientLocale());
            if((role != null) && (role.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))){
            	monitoringUserSysdba = false;
            }
            
            // Add Monitoring Credentials
            TargetEntityProperty propUsername =
                new TargetEntityProperty("UserName", userName,
                                         resourceBundle.getString("MONITOR_USERNAME"), true);
            m_racDbMntrCredsMap.put("UserName", propUsername);

            TargetEntityProperty propPassword =
                new TargetEntityProperty("password", password,
                                         resourceBundle.getString("MONITOR_PASSWORD"), true);
            m_racDbMntrCredsMap.put("password", propPassword);
            TargetEntityProperty propRole =
                new TargetEntityProperty("Role", role,
                                         resourceBundle.getString("MONITOR_ROLE"), true);
            m_racDbMntrCredsMap.put("Role", propRole);

            // Add Oracle Home Property
            TargetEntityProperty propOracleHome = m_racInstancesEditList.get(0).getProperty("OracleHome");
            m_racDbStaticPropertiesMap.put("OracleHome",propOracleHome);
            
            // Add all other static properties
            List<TargetEntityProperty> staticProperties = DiscoverySQLUtil.getTargetStaticProperties(conn,m_targetName,m_targetType);
            for (TargetEntityProperty prop : staticProperties) {
                m_racDbStaticPropertiesMap.put(prop.getPropertyName(), prop);                
            }
            
            // Add connect string if not exists
            boolean isPrefConnStrAvailable = false;
            // The test, sync and validation methods read PreferredConnectString from this map
            // without a null check, so an empty one is added when the repository has none.
            if(m_racDbStaticPropertiesMap.keySet().contains("PreferredConnectString")){
                isPrefConnStrAvailable = true;
            }
            if (!isPrefConnStrAvailable) {
                m_racDbStaticPropertiesMap.put("PreferredConnectString", new TargetEntityProperty("PreferredConnectString","",
                                         resourceBundle.getString("PREF_CONNECT_STRING"), false));
            }
            // Protocol, when present, is normalised: a value that Utils.isValidStringValue rejects
            // becomes TCP, and anything else is upper-cased with Locale.US, e.g. tcps becomes
            // TCPS, independent of the default locale.
            TargetEntityProperty protocolProp = m_racDbStaticPropertiesMap.get("Protocol");
            if (protocolProp != null) {
                if (!Utils.isValidStringValue(protocolProp.getPropertyValue())) {
                    protocolProp.setPropertyValue("TCP");
                } else {
                    String protocol = protocolProp.getPropertyValue();
                    protocolProp.setPropertyValue(protocol.toUpperCase(Locale.US));
                }
            }            
        } catch (Exception ex) {
            m_log.severe("DbMntrConfigBean-initProperties-error - Target Name = " + m_targetName + " : Target Type = " +
                         m_targetType + " : " + ex.getMessage(), new Object[0]);
        } finally {
            JDBCUtil.close(conn);
        }
        // Credentials first, static properties second; getRacDbProperties and getAllProperties
        // return values in this insertion order.
        m_racDbAllPropertiesMap.putAll(m_racDbMntrCredsMap);
        m_racDbAllPropertiesMap.putAll(m_racDbStaticPropertiesMap);
    }

    /**
     * Must be called, together with setTargetType, before init.
     */
    public void setTargetName(String targetName) {
        this.m_targetName = targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }
    
    public void setTargetType(String targetType) {
        this.m_targetType = targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public String getDbSysTargetName() {
        return m_dbSysTargetName;
    }

    public String getScanName() {
        return m_scanName;
    }

    public String getScanPort() {
        return m_scanPort;
    }

    public List<String> getGroups() {
        return m_groups;
    }
    
    /**
     * Returns a new list, but its elements are the live property objects, so editing one changes
     * the maps.
     */
    public List<TargetEntityProperty> getRacDbProperties() {
        return new ArrayList<TargetEntityProperty>(m_racDbAllPropertiesMap.values());
    }
    
    public List<RacInstanceTargetEntity> getRacInstancesEditList() {
        return m_racInstancesEditList;
    }
        
    public List<RacInstanceTargetEntity> getRacInstancesAddList() {
        return m_racInstancesAddList;
    }
    
    public List<RacInstanceTargetEntity> getRacInstancesRemoveList() {
        return m_racInstancesRemoveList;
    }
    
    /**
     * Builds a new list on each call: loaded instances first, then added ones, with removed ones
     * left out. The connect-string builders, the ID check and the sync matching all use this
     * order.
     */
    public List<RacInstanceTargetEntity> getRacInstancesAddEditList() {
        List<RacInstanceTargetEntity> addEditList = new ArrayList<RacInstanceTargetEntity>();
        addEditList.addAll(m_racInstancesEditList);
        addEditList.addAll(m_racInstancesAddList);
        return addEditList;
    }
    
    /**
     * Returns the UserName, password and Role properties in that order, as live objects.
     */
    public List<TargetEntityProperty> getMntrCredentials() {
        return new ArrayList<TargetEntityProperty>(m_racDbMntrCredsMap.values());
    }
    
    public void setSelectedRacInstance(RacInstanceTargetEntity selectedRacInstance) {
        m_selectedRacInstance = selectedRacInstance;
    }

    public RacInstanceTargetEntity getSelectedRacInstance() {
        return m_selectedRacInstance;
    }
    
    /**
     * Connects to the cluster database with the credentials as currently edited, lists its running
     * instances and adds each one not already known to the add list. A known instance is one in
     * the add/edit list with the same SID and a host name equal apart from the domain. Any
     * exception is logged and stops the sync; instances added before it stay in the add list, and
     * the count returned includes them.
     */
    public int syncRacInstances() {
        if(m_log.isFinerEnabled())
            m_log.entering(this.getClass().getName(), "syncRacInstances", new Object[] { });

        ResourceBundle resourceBundle =
                ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                         NLSUtil.getClientLocale());
        int noOfNewRacInstancesFound = 0;
        Connection targetConn = null;

        try {
            targetConn = this.getTargetConnection(m_targetName, m_targetType);
            List<RacInstanceInfoBean> racInstancesInfo= DiscoverySQLUtil.getRacInstancesFromRacTargetConnection(targetConn);
            for (RacInstanceInfoBean instanceInfo : racInstancesInfo) {
                boolean matchFound = false;
                // The list is rebuilt for each reported instance, so one added earlier in this
                // sync also counts as known. Example: loaded orcl1 on node1.example.com matches a
                // reported orcl1 on node1; a reported orcl3 on node3 finds no match.
                for (RacInstanceTargetEntity racInstance : getRacInstancesAddEditList()) {
                    String racInstHostName = racInstance.getHostName();
                    String racInstSid = racInstance.getPropertyValue("SID");
                    if (racInstSid.equals(instanceInfo.getInstanceName()) &&
                        DBConfigUtil.equalsIgnoreDomain(racInstHostName, instanceInfo.getNodeName())) {
                        matchFound = true;
                        break;
                    }
                }
                if(!matchFound) {
                    // For target db and instance orcl3, the new target is named db_orcl3.
                    String racInstTargetName = (m_targetName + '_' + instanceInfo.getInstanceName()).trim();
                    
                    // Derives the domain from the first edited instance's host name: for
                    // "node1.example.com" the domain is "example.com". It throws when the edit
                    // list is empty; a host name without a dot gives no domain. The exception is
                    // caught below, and no further instances are added.
                    String[] firstHostParts = m_racInstancesEditList.get(0).getHostName().split("\\.", 2);
                    String domain = firstHostParts.length > 1 ? firstHostParts[1] : null;
                    String racInstHostName = instanceInfo.getNodeName();
                    // A node name that already holds a dot, or any node name when there is no
                    // domain, is used as it is. A bare node name such as "node3" becomes
                    // "node3.example.com", so that it can be looked up as a host target.
                    if (racInstHostName.indexOf('.') < 0 && domain != null) {
                        racInstHostName = instanceInfo.getNodeName() + "." + domain;
                    }

                    // The agent URL is that of the host target with the qualified host name,
                    // looked up over a repository connection obtained from TargetOpsUtil.
                    String emdUrl =
                        TargetOpsUtil.getInstancesEmd(TargetOpsUtil.getConnection(), racInstHostName,
                                                      "host");
                    // The first loaded instance's host name and machine name form the pattern,
                    // which is then applied to the new host name to produce its listener machine
                    // name.
                    StringMatchGenerator generator = new StringMatchGenerator();
                    generator.consumePattern(m_racInstancesEditList.get(0).getHostName(),
                                             m_racInstancesEditList.get(0).getPropertyValue("MachineName"));
                    String racInstMachineName = generator.generateString(racInstHostName);
                    
                    m_log.info("Found new RAC Instance while syncing - Name = " + racInstTargetName +
                                 "Host Name = " + racInstHostName +
                                 "EMD Url = " + emdUrl +
                                 "Machine Name = " + racInstMachineName +
                                 "Oracle Home = " + m_racInstancesEditList.get(0).getPropertyValue("OracleHome") +
                                 "Port = " + m_racInstancesEditList.get(0).getPropertyValue("Port"),
                                 new Object[0]);
                    
                    // The new instance copies OracleHome and Port from the first loaded instance
                    // and takes its SID from the running instance. It gets no Protocol property,
                    // so the connect builders use TCP for it.
                    RacInstanceTargetEntity newRacInstance =
                        new RacInstanceTargetEntity(racInstTargetName, "oracle_database");
                    newRacInstance.setHostName(racInstHostName);
                    newRacInstance.setEmdUrl(emdUrl);
                    newRacInstance.addProperty("OracleHome",m_racInstancesEditList.get(0).getPropertyValue("OracleHome"),resourceBundle.getString("ORACLE_HOME_PATH"));
                    newRacInstance.addProperty("MachineName",racInstMachineName,resourceBundle.getString("LSNR_MACH_NAME"));
                    newRacInstance.addProperty("Port",m_racInstancesEditList.get(0).getPropertyValue("Port"),resourceBundle.getString("PORT"));
                    newRacInstance.addProperty("SID",instanceInfo.getInstanceName(),"SID");

                    m_racInstancesAddList.add(newRacInstance);
                    noOfNewRacInstancesFound ++;
                    }
                }
            
        } catch (Exception ex) {
            m_log.severe("DbMntrConfigBean-syncRacInstances-error" + "Target Name = " + m_targetName +
                         " : Target Type = " + m_targetType,ex);
        } finally {
            // The target connection is closed here whether or not the sync failed.
            if(targetConn != null) {JDBCUtil.close(targetConn);}
        }

        if(m_log.isFinerEnabled())
            m_log.entering(this.getClass().getName(), "syncRacInstances",
                           new Object[] { noOfNewRacInstancesFound });
        
        return noOfNewRacInstancesFound;
    }
    
    /**
     * Opens a direct connection to the target with the credential values currently in the map,
     * which may differ from the stored ones after editing. The caller owns the connection and must
     * close it. It needs the UserName, password and Role entries that initRacDbProperties creates.
     */
    private Connection getTargetConnection(String tgtName, String tgtType) throws Exception {
        String monitorUserName =
            m_racDbMntrCredsMap.get("UserName").getPropertyValue();
        String monitorPassword =
            m_racDbMntrCredsMap.get("password").getPropertyValue();
        String monitorRole =
            m_racDbMntrCredsMap.get("Role").getPropertyValue();
        
        NameValuePair<String, EMCredential> credsObject =
            TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(tgtType,
                                                                                monitorUserName,
                                                                                monitorPassword,
                                                                                monitorRole);
        //Create DB Connection
        return ((DBConnectionFactory) DBConnectionFactory.getSharedFactory()).createConnection(tgtName, tgtType,
                                                                    credsObject.getValue());
    }
    
    /**
     * Moves the selected instance out of whichever list holds it and into the remove list,
     * including one that was only found by a sync. The selection is left as it is, unlike in
     * removePluggableDb.
     */
    public void removeRacInstance() {
        if(m_log.isFinerEnabled())
            m_log.entering(this.getClass().getName(), "removeRacInstance", new Object[] {});
        m_racInstancesAddList.remove(m_selectedRacInstance);
        m_racInstancesEditList.remove(m_selectedRacInstance);
        m_racInstancesRemoveList.add(m_selectedRacInstance);
        if(m_log.isFinerEnabled())
            m_log.exiting(this.getClass().getName(), "removeRacInstance");
    }
    
    /**
     * Looks up the agent URL of this target over the repository connection of the security
     * context; a SQLException is passed to the caller.
     */
    public String getAgentUrl() throws SQLException {
        EMSecurityContext.getSecurityContext();
        return
            TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());

    }
    
    /**
     * Tests a connection to the whole cluster database and returns a message instead of throwing.
     * With an empty user name or password it reports missing credentials without connecting.
     * Otherwise it hands the credentials, the load-balanced descriptor over every add/edit
     * instance, the preferred connect string and the target's agent URL to TestConnectionHandler;
     * a non-null connection means success.
     */
    public String testConnection() {
        String monitorUserName =
            m_racDbMntrCredsMap.get("UserName").getPropertyValue();
        String monitorPassword =
            m_racDbMntrCredsMap.get("password").getPropertyValue();
        String monitorRole =
            m_racDbMntrCredsMap.get("Role").getPropertyValue();
        String msg = "";
        Connection targetConn = null;
        if (monitorUserName == null || monitorUserName.equals("") || monitorPassword == null ||
            monitorPassword.equals("")) {
            msg =
                    MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"), m_targetName) + " " +
                    getMessage("CREDS_NOT_SPECIFIED");
        } else {
            try {
                String connectString = this.getRacDbConnectString();
                DBConnectionStringBuilder racDbConnStrBldr = this.getRacDbConnStrBuilder();                     
                String preferredConnectString = m_racDbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
                // Check limit passed to TestConnectionBean; the other test, sync and validation
                // methods pass the same value.
                int maxChecksForCompletion = 300;
				String agentUrl = getAgentUrl();
                TestConnectionBean testConnBean =
                    new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString,
                                           preferredConnectString, maxChecksForCompletion, agentUrl,
                                           racDbConnStrBldr);
                TestConnectionHandler connectionHandler = new TestConnectionHandler();
                targetConn = connectionHandler.getConnection(testConnBean);
                if (targetConn != null) {
                    msg = MessageFormat.format(getMessage("DB_TEST_CONN_SUCCESS_MSG"),m_targetName); 
                  } else {
                      msg = MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"),m_targetName);                 
                      } 
              }catch (Exception ex) {
            	  // An exception whose message is exactly FAIL_CONNECT_SLOW_FIREWALL is replaced
            	  // by its localized text. Any other message is appended as it is, and a null
            	  // message adds nothing after the space.
            	  m_log.severe("Exception in testConnectionRacInstance()"  + 
                          "Target Name = " + m_targetName + " : Target Type = " + m_targetType, ex);
                    //Special handling for agent timeout
            	  if ("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage())) 
                	  ex = new SQLException( getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
                  	String errMsg = ex.getMessage() != null ? ex.getMessage() : "";
                  	msg = MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"),m_targetName) + " " + errMsg;
            } finally { 
            	  // The test connection is only used to prove the connection works, and it is
            	  // closed here.
            	  if(targetConn != null) {JDBCUtil.close(targetConn);}
            }                
        }  
        return msg;
      }

    /**
     * Looks the key up in the UI message bundle for the client locale on each call;
     * ResourceBundle.getString throws MissingResourceException for an unknown key.
     */
    public String getMessage(String msgId) {
          ResourceBundle resourceBundle =
                  ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                           NLSUtil.getClientLocale());
          return resourceBundle.getString(msgId);
    }
	
    /**
     * Same checks as testConnection, but for the selected instance only: the descriptor is
     * SID-based with that instance's single listener, and the agent URL is the instance's own EMD
     * URL rather than the cluster target's. Messages still name the cluster database target.
     * m_selectedRacInstance must be set.
     */
    public String testConnectionRacInstance() {
        String monitorUserName =
            m_racDbMntrCredsMap.get("UserName").getPropertyValue();
        String monitorPassword =
            m_racDbMntrCredsMap.get("password").getPropertyValue();
        String monitorRole =
            m_racDbMntrCredsMap.get("Role").getPropertyValue();
        String msg = "";
        Connection targetConn = null;
        if (monitorUserName == null || monitorUserName.equals("") || monitorPassword == null ||
            monitorPassword.equals("")) {
            msg =
                    MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"), m_targetName) + " " +
                    getMessage("CREDS_NOT_SPECIFIED");
        } else {
            try {
                String connectString = this.getRacInstanceConnectString();
                DBConnectionStringBuilder racInstConnStrBldr = this.getRacInstanceConnStrBuilder();                     
                String preferredConnectString = m_racDbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
                int maxChecksForCompletion = 300;
                String agentUrl = m_selectedRacInstance.getEmdUrl();
                TestConnectionBean testConnBean =
                    new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString,
                                           preferredConnectString, maxChecksForCompletion, agentUrl,
                                           racInstConnStrBldr);
                TestConnectionHandler connectionHandler = new TestConnectionHandler();
                targetConn = connectionHandler.getConnection(testConnBean);
                if (targetConn != null) {
                    msg = MessageFormat.format(getMessage("DB_TEST_CONN_SUCCESS_MSG"),m_targetName); 
                  } else {
                      msg = MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"),m_targetName);                 
                      } 
              }catch (Exception ex) {
                    m_log.severe("Exception in testConnectionRacInstance()"  + 
                    "Target Name = " + m_targetName + " : Target Type = " + m_targetType, ex);
                    //Special handling for agent timeout
                    if ("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage())) 
                      ex = new SQLException( getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
                    String errMsg = ex.getMessage() != null ? ex.getMessage() : "";
                    msg = MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"), m_targetName) + " " +
                           errMsg;
            } finally { 
                    if(targetConn != null) {JDBCUtil.close(targetConn);}
            }                
        }  
        return msg;
      }    
    
    /**
     * Returns the connect descriptor of getRacDbConnStrBuilder, or null when the builder rejects
     * its contents.
     */
    public String getRacDbConnectString() {
        String connStr = null;
        try {
            connStr =  getRacDbConnStrBuilder().getConnectDescriptor();
        } catch (InvalidArgumentException e) {
            m_log.severe("RacDbMntrConfigBean-getRacDbConnectString-error",e);
         }
        return connStr;
    }

    /**
     * Sets the cluster database's ServiceName from the all-properties map, which must hold that
     * key, then adds one listener per add/edit instance from its MachineName, Port, Protocol and
     * EMD URL. An instance without Protocol gets TCP. A listener the builder rejects is logged and
     * skipped, so the others still go in. Load balancing is switched on last.
     */
    public DBConnectionStringBuilder getRacDbConnStrBuilder() {
        DBConnectionStringBuilder racDbConnStrBuilder = DBConnectionStringBuilder.getInstance();
        racDbConnStrBuilder.setServiceName(m_racDbAllPropertiesMap.get("ServiceName").getPropertyValue());
        for (RacInstanceTargetEntity racInstance : this.getRacInstancesAddEditList()) {
            try {
                racDbConnStrBuilder.addListener(racInstance.getPropertyValue("MachineName"), racInstance.getPropertyValue("Port"), 
                                                racInstance.getPropertyValue("Protocol") == null ? "TCP" : racInstance.getPropertyValue("Protocol"),
                                                racInstance.getEmdUrl());
            } catch (InvalidArgumentException e) {
                m_log.severe("RacDbAddBean-getRacDbConnectString-error",e);
            }
        }
        racDbConnStrBuilder.useLoadBalance();
        return racDbConnStrBuilder;
    }
    
    /**
     * Returns the descriptor for the selected instance alone, or null when the builder rejects it.
     */
    public String getRacInstanceConnectString() {
        String connStr = null;
        try {
            connStr =  getRacInstanceConnStrBuilder().getConnectDescriptor();
        } catch (InvalidArgumentException e) {
            m_log.severe("RacDbMntrConfigBean-getRacInstanceConnectString-error",e);
        }
        return connStr;
    }

    /**
     * Builds a SID-based descriptor with the selected instance's single listener. Protocol
     * defaults to TCP as in the cluster builder, and a rejected listener is logged, leaving the
     * builder without it.
     */
    public DBConnectionStringBuilder getRacInstanceConnStrBuilder() {
        DBConnectionStringBuilder racInstanceConnStrBuilder = DBConnectionStringBuilder.getInstance();
        racInstanceConnStrBuilder.setSid(m_selectedRacInstance.getPropertyValue("SID"));
        try {
            racInstanceConnStrBuilder.addListener(m_selectedRacInstance.getPropertyValue("MachineName"), m_selectedRacInstance.getPropertyValue("Port"), 
                                                  m_selectedRacInstance.getPropertyValue("Protocol") == null ? "TCP" : m_selectedRacInstance.getPropertyValue("Protocol"),
                                                  m_selectedRacInstance.getEmdUrl());
        } catch (InvalidArgumentException e) {
            m_log.severe("RacDbMntrConfigBean-getRacInstanceConnStrBuilder-error",e);
        }
        return racInstanceConnStrBuilder;
    }
    
    /**
     * Turns the static properties, in map order, into a target entity for the ID check;
     * credentials are never included. Protocol is included only when
     * DiscoverySQLUtil.isTargetMonitoredBy13cAgent returns true, and is left out when that query
     * fails. Only the Protocol key opens a repository connection.
     */
    public ManageableEntity getManageableEntity() {
        ManageableEntity racdbMe = new ManageableEntity(m_targetType, m_targetName);
        List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
        for(String propKey : m_racDbStaticPropertiesMap.keySet()) {
            if ("Protocol".equals(propKey)) {
                Connection conn = null;                              
                try {
                    conn = EMExecutionContext.getExecutionContext().getConnection();
                    if(DiscoverySQLUtil.isTargetMonitoredBy13cAgent(conn,m_targetName,m_targetType)) {                               
                        TargetEntityProperty staticProp = m_racDbStaticPropertiesMap.get(propKey);
                       TargetProperty targetProperty =
                                 new TargetProperty(staticProp.getPropertyName(),staticProp.getPropertyValue());
                                    targetPropsList.add(targetProperty);
                        }
                }catch(SQLException e){
                        m_log.severe("Exception in getManageableEntity()"  + 
                        "Target Name = " + m_targetName + " : Target Type = " + m_targetType, e);
                } finally {
                    JDBCUtil.close(conn);
                }
            } else {
            	TargetEntityProperty staticProp = m_racDbStaticPropertiesMap.get(propKey);
                TargetProperty targetProperty =
                    new TargetProperty(staticProp.getPropertyName(),staticProp.getPropertyValue());
                    targetPropsList.add(targetProperty);
            }
        }
        TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
        racdbMe.setProperties(targetProperties);
        return racdbMe;
    }
    
    /**
     * Reads the container-database flag: YES in any case sets true, and null or any other value
     * sets false.
     */
    private void initContainerDatabaseFlag() {
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            String cdbFlag = DiscoverySQLUtil.getContainerDatabaseFlag(conn, m_targetName,
                                                                       m_targetType);
            m_isContainerDatabase =
                    (cdbFlag != null && "YES".equalsIgnoreCase(cdbFlag)) ? true :
                    false;
        } catch (Exception ex) {
            m_log.severe("DbMntrConfigBean-initContainerDatabaseFlag-error - Target Name = " +
                         m_targetName + " : Target Type = " + m_targetType + " : " +
                         ex.getMessage(), new Object[0]);
        } finally {
            JDBCUtil.close(conn);
        }
    }
    
    /**
     * Loads the PDB manage mode for this container from the repository.
     */
    private void initPDBManageMode() {
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            m_pdbManageMode =
                    DatabaseDiscoverNSaveUtils.getPDBManageModeForCDB(conn, m_targetName, m_targetType);
        } catch (Exception ex) {
            m_log.severe("DbMntrConfigBean-initPDBManageMode-error - Target Name = " +
                         m_targetName + " : Target Type = " + m_targetType + " : " +
                         ex.getMessage(), new Object[0]);
        } finally {
            JDBCUtil.close(conn);
        }
    }
    
    /**
     * Loads the pluggable database targets into the edit list and starts empty add and remove
     * lists, as initRacInstances does for instances.
     */
    private void initPluggableDatabases() {
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            m_pluggableDbsEditList =
                    DiscoverySQLUtil.getPluggableDatabases(conn, m_targetName, m_targetType);
        } catch (Exception ex) {
            m_log.severe("DbMntrConfigBean-initPluggableDatabases-error - Target Name = " +
                         m_targetName + " : Target Type = " + m_targetType + " : " +
                         ex.getMessage(), new Object[0]);
        } finally {
            JDBCUtil.close(conn);
        }
        if (m_pluggableDbsEditList == null)
            m_pluggableDbsEditList = new ArrayList<PDBTargetEntity>();
        m_pluggableDbsAddList = new ArrayList<PDBTargetEntity>();
        m_pluggableDbsRemoveList = new ArrayList<PDBTargetEntity>();
    }
    
    public boolean getIsContainerDatabase() {
        return m_isContainerDatabase;
    }
    
    /**
     * Gives the mode's toString, the form that setPdbManageModeAsString accepts back.
     */
    public String getPdbManageModeAsString() {
        return m_pdbManageMode.toString();
    }
    
    
    /**
     * Compares the text, ignoring case, with the toString of AUTO and MANUAL; any other value,
     * null included, leaves the mode unchanged.
     */
    public void setPdbManageModeAsString(String mode) {
        if (DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO.toString().equalsIgnoreCase(mode)) {
            m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
        } else if (DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL.toString().equalsIgnoreCase(mode)) {
            m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL;
        }
    }
    
    public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode() {
        return m_pdbManageMode;
    }
    
    public List<PDBTargetEntity> getPluggableDbsEditList() {
        return m_pluggableDbsEditList;
    }
    
    public List<PDBTargetEntity> getPluggableDbsAddList() {
        return m_pluggableDbsAddList;
    }
    
    public List<PDBTargetEntity> getPluggableDbsRemoveList() {
        return m_pluggableDbsRemoveList;
    }
    
    /**
     * Builds a new list on each call: loaded pluggable databases first, then added ones, with
     * removed ones excluded.
     */
    public List<PDBTargetEntity> getPluggableDbsAddEditList() {
        List<PDBTargetEntity> addEditList = new ArrayList<PDBTargetEntity>();
        addEditList.addAll(m_pluggableDbsEditList);
        addEditList.addAll(m_pluggableDbsAddList);
        return addEditList;
    }
    
    public void setSelectedPdb(PDBTargetEntity selectedPdb) {
        m_selectedPdb = selectedPdb;
    }

    public PDBTargetEntity getSelectedPdb() {
        return m_selectedPdb;
    }
                
    /**
     * Moves the selected pluggable database to the remove list and selects the one that takes its
     * place in the edit list. Example: edit list A, B, C with B selected gives index 1; the list
     * becomes A, C, and C is selected. Removing the last entry, or one only in the add list (index
     * -1), leaves the selection unchanged.
     */
    public void removePluggableDb() {
        if(m_log.isFinerEnabled())
            m_log.entering(this.getClass().getName(), "removePluggableDb", new Object[] {});
        int index = m_pluggableDbsEditList.indexOf(m_selectedPdb);
        m_pluggableDbsAddList.remove(m_selectedPdb);
        m_pluggableDbsEditList.remove(m_selectedPdb);
        m_pluggableDbsRemoveList.add(m_selectedPdb);
        if (index >= 0 && index < m_pluggableDbsEditList.size())
            m_selectedPdb = m_pluggableDbsEditList.get(index);
        if(m_log.isFinerEnabled())
            m_log.exiting(this.getClass().getName(), "removePluggableDb");
    }
    
    /**
     * Connects to the container with the edited credentials, the load-balanced cluster descriptor
     * and the target's agent URL, then lists its pluggable databases. Each one whose service name
     * matches no add/edit entry, ignoring the domain, goes to the add list. Any exception is
     * logged and ends the sync, keeping what was added so far; the return value counts the new
     * entries.
     */
    public int syncPluggableDbs() {

        int noOfNewPluggableDbsFound = 0;
        Connection targetConn = null;
        try {
            String monitorUserName =
                m_racDbMntrCredsMap.get("UserName").getPropertyValue();
            String monitorPassword =
                m_racDbMntrCredsMap.get("password").getPropertyValue();
            String monitorRole =
                m_racDbMntrCredsMap.get("Role").getPropertyValue();
            String connectString = this.getRacDbConnectString();
            DBConnectionStringBuilder racDbConnStrBldr = this.getRacDbConnStrBuilder();
            String preferredConnectString =
                m_racDbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
            int maxChecksForCompletion = 300;
            EMSecurityContext.getSecurityContext();
            String agentUrl =
                TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());
            TestConnectionBean testConnBean =
                new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString,
                                       preferredConnectString, maxChecksForCompletion, agentUrl,
                                       racDbConnStrBldr);
            TestConnectionHandler connectionHandler = new TestConnectionHandler();
            targetConn = connectionHandler.getConnection(testConnBean);
            List<PDBInfoBean> pluggabledbsInfo =
                DiscoverySQLUtil.getPluggableDbsFromCDBTargetConnection(targetConn);
            
            for (PDBInfoBean pdbInfo : pluggabledbsInfo) {
                boolean matchFound = false;
                // The list is rebuilt for each reported database, so one added earlier in this
                // sync also counts as known.
                for (PDBTargetEntity pdbTarget : getPluggableDbsAddEditList()) {
                    String pdbServiceName = pdbTarget.getProperty("ServiceName");
                    if (DBConfigUtil.equalsIgnoreDomain(pdbServiceName, pdbInfo.getServiceName())) {
                        matchFound = true;
                        break;
                    }
                }
                if (!matchFound) {
                    // The name is the target name, an underscore and the PDB name; every existing
                    // add/edit name that starts with it raises the suffix. Example: for target db
                    // and PDB SALES, with db_SALES and db_SALES_1 already present, index is 2 and
                    // the name is db_SALES_2.
                    String pdbTargetName = m_targetName + '_' + pdbInfo.getName();
                    int index = 0;
                    for (PDBTargetEntity pdbTarget : getPluggableDbsAddEditList()) {
                        if (pdbTarget.getTargetName().startsWith(pdbTargetName))
                            index++;
                    }
                    if (index > 0)
                        pdbTargetName += "_" + index;
                    PDBTargetEntity newPdb =
                        new PDBTargetEntity(new TargetInstance("oracle_pdb",
                                                               pdbTargetName));

                    newPdb.addProperty("Name", pdbInfo.getName());
                    newPdb.addProperty("ServiceName",
                                       pdbInfo.getServiceName());
                    newPdb.addProperty("PDBGuid", pdbInfo.getPdbGuid());
                    newPdb.addProperty("is_app_pdb",
                                       pdbInfo.getIsApplicationPDB());
                    newPdb.addProperty("is_app_root",
                                       pdbInfo.getIsApplicationRoot());
                    // container_name is the target name joined to the reported container name with
                    // an underscore, e.g. db_APP1 for target db and container APP1, or the target
                    // name alone when none is reported.
                    newPdb.addProperty("container_name",
                                       ((pdbInfo.getContainerName() !=
                                         null) ? (m_targetName + '_' + pdbInfo.getContainerName()) :
                                        m_targetName));
                    m_pluggableDbsAddList.add(newPdb);
                    noOfNewPluggableDbsFound++;
                }
            }
            
        } catch (Exception ex) {
            m_log.severe("DbMntrConfigBean-syncPluggableDbs-errorTarget Name = " + m_targetName +
                         " : Target Type = " + m_targetType, ex);
        } finally {
            if (targetConn != null) {
                JDBCUtil.close(targetConn);
            }
        }
        return noOfNewPluggableDbsFound;
    }
    
    /**
     * Tests a pluggable database by an explicit service name. The descriptor uses that name, but
     * the builder passed alongside comes from getPdbConnStrBuilder() without arguments.
     */
    public String testConnectionPdb(String serviceName) {
        String connectString = this.getPdbConnectString(serviceName);
        return doTestConnectionPdb(connectString);
    }
    
    /**
     * Tests the selected pluggable database, or the cluster service name when none is selected.
     */
    public String testConnectionPdb() {
        String connectString = this.getPdbConnectString();
        return doTestConnectionPdb(connectString);
    }

    /**
     * Same flow as testConnection, with the given PDB descriptor, the builder from
     * getPdbConnStrBuilder() and the cluster target's agent URL; messages name the cluster
     * database target.
     */
    private String doTestConnectionPdb(String pdbConnectString) {
        String monitorUserName =
            m_racDbMntrCredsMap.get("UserName").getPropertyValue();
        String monitorPassword =
            m_racDbMntrCredsMap.get("password").getPropertyValue();
        String monitorRole =
            m_racDbMntrCredsMap.get("Role").getPropertyValue();
        String msg = "";
        Connection targetConn = null;
        if (monitorUserName == null || monitorUserName.equals("") || monitorPassword == null ||
            monitorPassword.equals("")) {
            msg =
                    MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"), m_targetName) + " " +
                    getMessage("CREDS_NOT_SPECIFIED");
        } else {
            try {
                String preferredConnectString =
                    m_racDbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
                int maxChecksForCompletion = 300;
                DBConnectionStringBuilder pdbConnStrBldr = this.getPdbConnStrBuilder();
                
                EMSecurityContext.getSecurityContext();
                String agentUrl =
                    TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());
                TestConnectionBean testConnBean =
                    new TestConnectionBean(monitorUserName, monitorPassword, monitorRole,
                                           pdbConnectString, preferredConnectString,
                                           maxChecksForCompletion, agentUrl, pdbConnStrBldr);
                TestConnectionHandler connectionHandler = new TestConnectionHandler();
                targetConn = connectionHandler.getConnection(testConnBean);
                if (targetConn != null) {
                    msg =
                            MessageFormat.format(getMessage("DB_TEST_CONN_SUCCESS_MSG"), m_targetName);
                } else {
                    msg =
                            MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"), m_targetName);
                }
            } catch (Exception ex) {
                m_log.severe("Exception in doTestConnectionPdb()" + 
                        "Target Name = " + m_targetName + " : Target Type = " + m_targetType, ex);
                //Special handling for agent timeout
                if ("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage()))
                    ex = new SQLException(getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
                String errMsg = ex.getMessage() != null ? ex.getMessage() : "";
                msg = MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"), m_targetName) + " " + errMsg;
            } finally {
                if (targetConn != null) {
                    JDBCUtil.close(targetConn);
                }
            }
        }
        return msg;
    }
    
    
    /**
     * Descriptor for the selected pluggable database, or null when the builder rejects it.
     */
    public String getPdbConnectString() {
        String connStr = null;
        try {
            connStr = this.getPdbConnStrBuilder().getConnectDescriptor();
        } catch (InvalidArgumentException e) {
            m_log.severe("RacDbMntrConfigBean-getPdbConnectString-error", e);
        }
        return connStr;
    }
    
    
    /**
     * Example: with a selected PDB whose ServiceName is sales.example.com, the builder targets
     * that service; with none selected, it targets the cluster database's ServiceName.
     */
    public DBConnectionStringBuilder getPdbConnStrBuilder() {
        String serviceName = m_selectedPdb != null ? m_selectedPdb.getProperty("ServiceName") :
                                                     m_racDbAllPropertiesMap.get("ServiceName").getPropertyValue();
        return getPdbConnStrBuilder(serviceName);
    }

    /**
     * Descriptor for a given service name over the cluster's listeners, or null when the builder
     * rejects it.
     */
    public String getPdbConnectString(String serviceName) {
        String connStr = null;
        try {
            connStr = this.getPdbConnStrBuilder(serviceName).getConnectDescriptor();
        } catch (InvalidArgumentException e) {
            m_log.severe("RacDbMntrConfigBean-getPdbConnectString-error", e);
        }
        return connStr;
    }
    
    /**
     * Uses the same listeners as getRacDbConnStrBuilder, one per add/edit instance with TCP as the
     * default protocol, but does not call useLoadBalance.
     */
    public DBConnectionStringBuilder getPdbConnStrBuilder(String serviceName) {
        DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
        pdbConnectStringBuilder.setServiceName(serviceName);
        for (RacInstanceTargetEntity racInstance : this.getRacInstancesAddEditList()) {
            try {
                pdbConnectStringBuilder.addListener(racInstance.getPropertyValue("MachineName"),
                                                    racInstance.getPropertyValue("Port"),
                                                    racInstance.getPropertyValue("Protocol") ==
                                                    null ? "TCP" :
                                                    racInstance.getPropertyValue("Protocol"),
                                                    racInstance.getEmdUrl());
            } catch (InvalidArgumentException e) {
                m_log.severe("RacDbMntrConfigBean-getPdbConnStrBuilder-error", e);
            }
        }
        return pdbConnectStringBuilder;
    }
    
    /**
     * Sets the Role to the given value and resets the user: dbsnmp when the role equals, ignoring
     * case, the localized ROLE_NORMAL_VAL text, and sys for any other role. The password is
     * cleared, so it has to be entered again. The properties are changed through the
     * all-properties map, whose entries are the credential map's objects as initRacDbProperties
     * put them there. monitoringUserSysdba is not changed here.
     */
    public void changeMonitoringRole(String monitorRole){
    	String monitorUserName = "sys";
    	TargetEntityProperty prop = m_racDbAllPropertiesMap.get("Role");
    	prop.setPropertyValue(monitorRole);
    	if((monitorRole).equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))){
    		monitorUserName = "dbsnmp";
    	}
    	prop = m_racDbAllPropertiesMap.get("UserName");
    	prop.setPropertyValue(monitorUserName);
    	prop = m_racDbAllPropertiesMap.get("password");
    	prop.setPropertyValue("");
    }
    
    public void setMonitoringUserSysdba(boolean monitoringUserSysdba) {
		this.monitoringUserSysdba = monitoringUserSysdba;
	}

	public boolean isMonitoringUserSysdba() {
		return monitoringUserSysdba;
	}

	/**
	 * New list of the live property objects, credentials first; the same content as
	 * getRacDbProperties.
	 */
	public List<TargetEntityProperty> getAllProperties() {
    	List<TargetEntityProperty> allProperties = new ArrayList<TargetEntityProperty>();
    	allProperties.addAll(m_racDbAllPropertiesMap.values());
    	return allProperties;
    }
    
	/**
	 * The only check run when moving on is validateDbCreds; its list is returned, empty when all
	 * checks pass.
	 */
	public List<String> doNextValidation() {
        List<String> errors = new ArrayList<String>();
        errors = validateDbCreds();
        return errors;
      }
	
	/**
	 * Validates the edited credentials and returns localized error texts. All three credential
	 * entries must exist, and the user name and password must be non-empty. No entity built from
	 * this configuration may already exist by ID attributes, and the cluster database must accept
	 * a test connection. Comparing a NORMAL-role user other than DBSNMP with DBSNMP must not give
	 * SECOND_USER_ENCOMPASS_FIRST_USER or UNEQUAL_USERS. Each step runs only if the earlier ones
	 * pass, and failures are signalled by exception messages used as markers.
	 */
	public List<String> validateDbCreds() {
        if(m_log.isFinerEnabled())
            m_log.entering(this.getClass().getName(), "validateDbCreds", new Object[] {});
        List<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();
        List<String> errors = new ArrayList<String>();
        TargetEntityProperty userNameProp =
            m_racDbMntrCredsMap.get("UserName");
        TargetEntityProperty pwdProp =
            m_racDbMntrCredsMap.get("password");
        TargetEntityProperty roleProp =
            m_racDbMntrCredsMap.get("Role");
        if (userNameProp != null && pwdProp != null && roleProp != null) {
            String monitorUserName = userNameProp.getPropertyValue();
            String monitorPassword = pwdProp.getPropertyValue();
            String monitorRole = roleProp.getPropertyValue();
            Connection targetConn = null;
            if (monitorUserName == null || monitorUserName.equals("") ||
                monitorPassword == null || monitorPassword.equals("")) {
                String m = getMessage("DB_TEST_CONN_FAIL_MSG");
                errors.add(MessageFormat.format(m, m_targetName) + " " +
                           getMessage("CREDS_NOT_SPECIFIED"));
            } else {
                try {
                	// The duplicate check comes before any connection, so an existing target is
                	// reported without contacting the database.
                	existingEntities = this.checkIfEntitiesExistsBasedOnIdAttrs();
                	if(existingEntities.size() > 0){
                		throw new Exception("ID_ATTRS_MATCH_ERR");
                	}
                    String connectString = this.getRacDbConnectString();
                    String preferredConnectString =
                        m_racDbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
                    int maxChecksForCompletion = 300;
                    DBConnectionStringBuilder racDbConnStrBldr =
                        this.getRacDbConnStrBuilder();
                    String agentUrl =
                        this.getAgentUrl();
                    TestConnectionBean testConnBean =
                        new TestConnectionBean(monitorUserName, monitorPassword, monitorRole,
                                               connectString, preferredConnectString,
                                               maxChecksForCompletion, agentUrl, racDbConnStrBldr);
                    TestConnectionHandler connectionHandler = new TestConnectionHandler();
                    targetConn = connectionHandler.getConnection(testConnBean);
                    // Privileges are only compared for the literal role NORMAL and a user other
                    // than DBSNMP, both ignoring case; any other role, or the DBSNMP user itself,
                    // skips the comparison.
                    if (targetConn != null && 
                    	(!"DBSNMP".equalsIgnoreCase(monitorUserName)) &&
                    	"NORMAL".equalsIgnoreCase(monitorRole)) {
                    	 DBUserUtil.UserCompareResult result =
                    			DBUserUtil.instance().compareDBUsersPrivEquivalency(targetConn, monitorUserName, "DBSNMP", m_targetName, m_targetType,DBUserUtil.TargetStatus.MANAGED);
                    	
                    		if((DBUserUtil.UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER.equals(result)) || (DBUserUtil.UserCompareResult.UNEQUAL_USERS.equals(result))){
                    			throw new Exception("INSUFFICIENT_MNTR_CREDS");
                    		}
                    	}
                    	// A handler that returns no connection without throwing gives the plain
                    	// failure message with no reason appended.
                    	if (targetConn == null) {
                    		String m = getMessage("DB_TEST_CONN_FAIL_MSG");
                    		errors.add(MessageFormat.format(m, m_targetName));
                    	}
                    	                    
                } catch (Exception ex) {
                	 m_log.severe("Exception in validateDbCreds()" + 
                             "Target Name = " + m_targetName + " : Target Type = " + m_targetType, ex);
                	 // The two marker messages map to their own texts. Any other exception is
                	 // reported as a connection failure with its message, after the same
                	 // FAIL_CONNECT_SLOW_FIREWALL substitution as in the test methods.
                	 if("INSUFFICIENT_MNTR_CREDS".equals(ex.getMessage())){
                		 String m = getMessage("INSUFFICIENT_MNTR_CREDS");
                		 errors.add(MessageFormat.format(m, monitorUserName));
                	 }else if("ID_ATTRS_MATCH_ERR".equals(ex.getMessage())){
                		 String m = getMessage("ID_ATTRS_MATCH_ERR");
                		 String message = "";
                		 // Joins the matching entities as name : type, separated by commas.
                		 // Example: two matches give db_1 : oracle_database, db_2 :
                		 // oracle_database.
                		 if(existingEntities.size() > 0){
                			 for(int i=0; i<existingEntities.size(); i++){
                				 ManageableEntity me = existingEntities.get(i);
	                			 if(i == existingEntities.size() - 1){
	                				 message = message + me.getName() + " : " + me.getType();
	                			 }else{
	                				 message = message + me.getName() + " : " + me.getType() + ", ";
	                			 }
                			 }
                		 }
                		 errors.add(MessageFormat.format(m, message));
                	 }else{
                		 //Special handling for agent timeout
                		 if ("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage())) 
                			 ex = new SQLException(getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
                		 String errMsg = ex.getMessage() != null ? ex.getMessage() : "";
                		 String m = getMessage("DB_TEST_CONN_FAIL_MSG");
                		 errors.add(MessageFormat.format(m, m_targetName) + " " + errMsg);
                	 }
                } finally {
                    if (targetConn != null) {
                        JDBCUtil.close(targetConn);
                    }
                }
            }
        } else {
            // Reached only when a credential entry is missing from the map, as before
            // initRacDbProperties has run.
            String m = getMessage("INSUFFICIENT_MNTR_CREDS_ETC");
            errors.add(MessageFormat.format(m, new Object[] { }) + " " +
                       getMessage("CREDS_NOT_SPECIFIED"));
        }
        if(m_log.isFinerEnabled())
            m_log.exiting(this.getClass().getName(), "validateDbCreds");
        return errors;
    }
	
	/**
	 * Builds one entity for the cluster database, one per add/edit instance and one per add/edit
	 * pluggable database, then asks DBConfigUtil which of them already exist by their ID
	 * attributes. Removed instances and databases are not in these lists, so they are not checked.
	 */
	private List<ManageableEntity> checkIfEntitiesExistsBasedOnIdAttrs(){
		if(m_log.isFinerEnabled())
            m_log.entering(this.getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs", new Object[] {});
		List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();
		List<ManageableEntity> entities = new ArrayList<ManageableEntity>();

        // The cluster entity carries only static properties, and Protocol only when
        // getManageableEntity includes it.
        ManageableEntity racMe = this.getManageableEntity();
        entities.add(racMe);
        
        for(RacInstanceTargetEntity racInstEditEntity:this.getRacInstancesAddEditList()){
        	ManageableEntity instMe = new ManageableEntity(racInstEditEntity.getTargetType(), racInstEditEntity.getTargetName());
        	List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
        	// Instances contribute every property they hold, as name and value pairs.
        	for(TargetEntityProperty staticProp:racInstEditEntity.getProperties()){
            	TargetProperty targetProperty =
                    new TargetProperty(staticProp.getPropertyName(),staticProp.getPropertyValue());
                    targetPropsList.add(targetProperty);
            }
            TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
            instMe.setProperties(targetProperties);
            entities.add(instMe);
        }
        
        for(PDBTargetEntity pdbAddEntity:this.getPluggableDbsAddEditList()){
        	ManageableEntity pdbMe = new ManageableEntity(pdbAddEntity.getTargetType(), pdbAddEntity.getTargetName());
        	List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
        	TargetProperties tgtProperties = pdbAddEntity.getProperties();
        	// Pluggable database properties are taken from TargetProperties as they are, with null
        	// elements skipped.
        	for (Enumeration e=tgtProperties.elements(); e.hasMoreElements();){
        		//TODO What about editEnabled, groups, and splitProp?
        		TargetProperty p = (TargetProperty)e.nextElement();
        		if(p == null){
        			continue;
        		}
        		targetPropsList.add(p);
        	}
        	TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
        	pdbMe.setProperties(targetProperties);
        	entities.add(pdbMe);
        }
        // The logged count is one for the cluster database plus one for each instance and each
        // pluggable database entity.
        m_log.info("RacDbMntrConfigBean-checkIfEntitiesExistsBasedOnIdAttrs-entities size : "+ entities.size(), new Object[0]);
        matchedEntities = DBConfigUtil.determineExistingEntitesBasedOnIdAttrs(entities);
        if(m_log.isFinerEnabled())
            m_log.exiting(this.getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
        return matchedEntities;
	}

	/**
	 * Reads the GUID from the target database with the stored monitoring credentials. It returns
	 * null when the connection fails, when no container has that name, or when the query fails.
	 * The name is upper-cased, so a lowercase name still matches.
	 */
	public String getPdbGuid(String pdbName){

		// Unlike the other connection methods, this one does not read the credential map, so
		// unsaved edits there have no effect here.
		Connection targetConn = null;
		try {
			EMCredential dbCreds = 
					TargetUtilFactory.instance().getMonitoringCredentialFromStore(m_targetName, m_targetType);

			// The repository connection of the security context is handed to DBConnectionUtil
			// along with the stored credentials.
			Connection reposConn = EMSecurityContext.getConnection();
			targetConn =
                DBConnectionUtil.getConnection(m_targetName, m_targetType, dbCreds,
                                               reposConn);
                                        
		} catch (SQLException e) {
			m_log.severe("Error in fetching PDBGuid for " + pdbName + ": " + e.getMessage(), e);
		}
		catch(InvalidArgumentException iae){
			m_log.severe("Error in fetching PDBGuid for " + pdbName + ": " + iae.getMessage(), iae);
		}

		if(targetConn != null){
			String pdbGuid = null;
			PreparedStatement stmt = null;
	        ResultSet rst = null;
			try {
				// The name is bound as a parameter and upper-cased with Locale.US, so the result
				// does not depend on the default locale.
				String sql = "SELECT guid FROM v$containers WHERE name = ?";
	            stmt = targetConn.prepareStatement(sql);
	            stmt.setString(1, pdbName.toUpperCase(Locale.US));
	            rst = stmt.executeQuery();
	            // Only the first row is read; no row leaves the result null.
	            if (rst != null && rst.next()) {
	                pdbGuid = rst.getString("GUID");
	            }else{
	            	pdbGuid = null;
	            }					
			} catch (SQLException e) {
				m_log.severe(e.getMessage(), e);

			}
			finally{
	        	// The connection, statement and result set are closed together whether or not the
	        	// query succeeded.
	        	JDBCUtil.close(targetConn, stmt, rst);
			}
			return pdbGuid;
		}else{
			return null;
		}
	}

}
