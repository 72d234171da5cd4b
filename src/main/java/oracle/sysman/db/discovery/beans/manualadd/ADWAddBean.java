/*
 * Backs a UI flow that registers an autonomous database target: it gathers target properties and
 * monitoring credentials, accepts an uploaded wallet zip, and tests the monitoring connection
 * before the target is created. init fills the property maps from the repository's static
 * properties for the target type, forcing TCPS and non-dedicated defaults and seeding adbsnmp
 * credentials. setZipFile hands the zip to an AddCloudTargetManager, whose connect descriptor
 * string is split into named descriptors; choosing one through setConnDesc stores its string as
 * the ConnectDescriptor property. doNextValidation copies credentials, descriptor and wallet
 * password into the manager, then runs validateDbCredsForNext, which rejects duplicate targets,
 * opens a test connection through TestConnectionHandler and checks the proxy fields. The property
 * maps, the descriptor map and explodeLocation are the state these steps share, so init must run
 * before any of them.
 */
package oracle.sysman.db.discovery.beans.manualadd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.conf.targetopscore.autonomous.AddCloudTargetManager;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.util.AutonomousUtil;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.rac.discovery.NameValuePair;

import org.apache.myfaces.trinidad.model.UploadedFile;

public class ADWAddBean {
    private static final Logger m_log = Logger.getLogger(ADWAddBean.class);

    private String m_targetName;
    private String m_targetType;
    private String m_walletPwd;
    private List<String> m_groups;

    /**
     * Static properties of the target type read from the repository, plus the Protocol,
     * IsDedicated and PreferredConnectString entries added in initProperties and the
     * ConnectDescriptor entry added by setConnDesc. Only this map feeds the target properties of
     * the entity built by getManageableEntity.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;
    /**
     * Monitoring credentials under the exact keys UserName, password and Role. Every credential
     * reader in this class looks them up by those spellings, so renaming a key breaks them all.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;
    /**
     * Union of the two maps above, filled once at the end of initProperties with the same property
     * objects, so a value edited through getDbProperties shows in both. Entries put into one map
     * later do not reach the other; setConnDesc writes both maps for that reason.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;

    private boolean m_isContainerDatabase;
    private String emdUrl;
    private String returnUrl;
    private String returnId;
    private String hostName;

    /**
     * Agent URL to host target name, rebuilt by populateAllHostsNEmd on each init; null before
     * then.
     */
    private Hashtable<String, String> m_emdUrls = null;
    private AddCloudTargetManager addManager;

    private UploadedFile zipFile;

    /**
     * Descriptor name to connect string, rebuilt by populateConnectDescriptors; null until that
     * runs, empty when no wallet manager is loaded.
     */
    private HashMap<String, String> connectDescMap;

    /**
     * Name of the chosen descriptor, used as the key into connectDescMap; null when nothing is
     * chosen.
     */
    private String connDesc;

    /**
     * Per-instance folder handed to the wallet manager for extraction, and where
     * validateDbCredsForNext looks for the JKS stores.
     */
    private String explodeLocation;

    /**
     * Leaves every map null; init must be called before any property accessor or validation method
     * is used.
     */
    public ADWAddBean() {
    }

    /**
     * The type and the host name or agent URL are stored before init because initProperties reads
     * the type to load static properties and uses the host or agent URL to fill MachineName.
     */
    public ADWAddBean(String emd, String ru, String rid, String hostName, String type) {
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "Constructor");
        }

        setEmdUrl(emd);
        setReturnUrl(ru);
        setReturnId(rid);
        setHostName(hostName);
        m_targetType = type;

        init();

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "Constructor");
        }
    }

    /**
     * Resets the name, wallet password and groups, rebuilds every property map and picks a fresh
     * extract folder. Any exception is logged and not rethrown, so after a failure the bean can
     * hold only part of this state.
     */
    public void init() {
        try {
            if (m_log.isFinerEnabled()) {
                m_log.entering(this.getClass().getName(), "init");
            }
            m_targetName = "";
            m_walletPwd = "";
            m_groups = new ArrayList<String>();

            initProperties();

            m_isContainerDatabase = false;
            String baseDir = ConfigManager.getSysmanDirForInstance();
            // The folder name ends in the current millisecond time, giving each init its own
            // directory under keystores and oracle_cloud_adw.
            explodeLocation =
                    baseDir + "keystores" + File.separator + "oracle_cloud_adw" + File.separator
                            + java.lang.System.currentTimeMillis();
            if (m_log.isFinerEnabled()) {
                m_log.exiting(this.getClass().getName(), "init");
            }

        } catch (Exception e) {
            m_log.severe("Error initiating Model object :::ADWAddBean", e);
        }
    }

    /**
     * Builds the three property maps from the repository connection taken from the execution
     * context. Failures are logged, and the union map is still filled afterwards from whatever was
     * added before the failure.
     */
    private void initProperties() {

        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "initProperties");
        }

        // initialize all the property maps
        m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();
        ResourceBundle resourceBundle =
                ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        Connection conn = null;
        // initialize static properties
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            // Must run before the static property loop, since MachineName may be resolved from the
            // agent URL map it fills.
            populateAllHostsNEmd(conn);

            if (m_log.isFineEnabled()) {
                m_log.fine(" getTypeStaticProperties : ADWAddBean");
            }

            List<TargetEntityProperty> staticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_targetType);

            for (TargetEntityProperty prop : staticProperties) {

                if (m_log.isFineEnabled()) {
                    m_log.fine("getTypeStaticProperties : PropertyName =>" + prop.getPropertyName());
                }

                // MachineName takes the explicit host name first; otherwise the agent URL is
                // looked up in m_emdUrls, which yields null when no host row has that URL. With
                // neither value set, the repository default stays.
                if (prop.getPropertyName().equalsIgnoreCase("MachineName")) {
                    if (hostName != null) {
                        prop.setPropertyValue(hostName);
                    }

                    else if (this.getEmdUrl() != null) {
                        prop.setPropertyValue(m_emdUrls.get(this.getEmdUrl()));
                    }

                }
                m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
            }


            // set up monitoring username
            String monitoringUsername = "adbsnmp";
            // Credentials start as adbsnmp with an empty password and the NORMAL role; the empty
            // password makes validateDbCredsForNext report missing credentials until the user
            // enters one.
            TargetEntityProperty propUsername =
                    new TargetEntityProperty("UserName", monitoringUsername,
                            resourceBundle.getString("MONITOR_USERNAME"), true);
            m_dbMntrCredsMap.put("UserName", propUsername);

            // set up monitoring password
            TargetEntityProperty propPassword =
                    new TargetEntityProperty("password", "", resourceBundle.getString("MONITOR_PASSWORD"), true);
            m_dbMntrCredsMap.put("password", propPassword);

            // set up monitoring Role
            TargetEntityProperty propRole =
                    new TargetEntityProperty("Role", "NORMAL", resourceBundle.getString("MONITOR_ROLE"), true);
            m_dbMntrCredsMap.put("Role", propRole);

            // set protocol as secure
            TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");
            // Protocol is set to TCPS whether or not the type defines it; setIsDedicated can later
            // replace it with the value AutonomousUtil gives for the chosen deployment.
            if (protocolProp != null) {
                protocolProp.setPropertyValue("TCPS");
            } else {
                protocolProp = new TargetEntityProperty("Protocol", "TCPS", "Protocol", false);
                m_dbStaticPropertiesMap.put("Protocol", protocolProp);
            }


            // set up dedicated as false by default
            TargetEntityProperty isDedicatedProp = m_dbStaticPropertiesMap.get("IsDedicated");
            // IsDedicated is created when absent so that setIsDedicated, getIsDedicated and
            // doNextValidation can always look it up.
            if (isDedicatedProp != null) {
                isDedicatedProp.setPropertyValue("false");
            } else {
                isDedicatedProp = new TargetEntityProperty("IsDedicated", "false", "Is Dedicated", true);
                m_dbStaticPropertiesMap.put("IsDedicated", isDedicatedProp);
            }

            // Starts empty and is passed as it stands to the test connection beans.
            m_dbStaticPropertiesMap.put("PreferredConnectString",
                    new TargetEntityProperty("PreferredConnectString", "",
                            resourceBundle.getString("PREF_CONNECT_STRING"), false));

        } catch (Exception ex) {
            m_log.severe("ADWAddBean-initProperties-error", ex);
        } finally {
            JDBCUtil.close(conn);
        }
        // Runs after the finally block, so it happens even when loading failed. Static entries are
        // added first and credentials after, and LinkedHashMap keeps that order for
        // getDbProperties.
        m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
        m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "initProperties");
        }
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setTargetType(String targetType) {
        m_targetType = targetType;
    }

    public String getWalletPwd() {
        return m_walletPwd;
    }

    public void setWalletPwd(String walletPwd) {
        m_walletPwd = walletPwd;
    }

    /**
     * Returns the live list, so callers add or remove groups on it directly.
     */
    public List<String> getGroups() {
        return m_groups;
    }

    /**
     * Each call makes a new list, but it holds the same property objects as the maps, so UI edits
     * to their values are stored in the maps.
     */
    public List<TargetEntityProperty> getDbProperties() {
        return (new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values()));
    }

    /**
     * Builds the entity used for target creation and the duplicate check. Only static properties
     * become target properties, in map order; the agent is the stored agent URL; and the three
     * credential values become a single monitoring credential whose name and object come from the
     * type-specific factory.
     */
    public ManageableEntity getManageableEntity() {
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "getManageableEntity");
        }

        if (m_log.isFineEnabled()) {
            m_log.fine("IN :ADWAddBean : getManageableEntity m_targetName => " + m_targetName);
        }

        ManageableEntity dbMe = new ManageableEntity(m_targetType, m_targetName);

        List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();

        // for every static properties, add to target property list
        for (String propKey : m_dbStaticPropertiesMap.keySet()) {

            if (m_log.isFineEnabled()) {
                m_log.fine(" ADWAddBean : propKey =>" + propKey);
            }

            TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
            TargetProperty targetProperty =
                    new TargetProperty(staticProp.getPropertyName(), staticProp.getPropertyValue());
            targetPropsList.add(targetProperty);

        }

        // set static properties
        TargetProperty[] targetProperties =
                targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);

        dbMe.setProperties(targetProperties);

        if (m_log.isFineEnabled()) {
            m_log.fine("IN :ADWAddBean : getManageableEntity : setting emdUrl => " + this.getEmdUrl());
        }
        // Set emdUrl
        dbMe.setAgent(this.getEmdUrl());

        // set monitoring credentials
        String monitorUserName = "";
        String monitorPassword = "";
        String monitorRole = "";

        // build the map from props and add them to entity
        for (TargetEntityProperty mntrProp : getMntrCredsProperties()) {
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

        if (m_log.isFineEnabled()) {
            m_log.fine("IN :ADWAddBean : getManageableEntity : setting Monitoring creds monitorUserName => "
                    + monitorUserName + ",monitorRole=>" + monitorRole);

        }

        NameValuePair<String, EMCredential> credsObject =
                TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(this.getTargetType(), monitorUserName,
                        monitorPassword, monitorRole);


        // add monitoring creds to the entity
        HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
        // The map holds exactly one entry, under the credential set name the factory chose for
        // this type.
        credMap.put(credsObject.getName(), credsObject.getValue());
        dbMe.setMonitoringCredentials(credMap);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "getManageableEntity", new Object[] { dbMe });
        }
        return dbMe;
    }

    public boolean getIsContainerDatabase() {
        return m_isContainerDatabase;
    }

    public void setIsContainerDatabase(boolean isContdb) {
        m_isContainerDatabase = isContdb;
    }

    public List<TargetEntityProperty> getMntrCredsProperties() {
        return (new ArrayList<TargetEntityProperty>(this.m_dbMntrCredsMap.values()));
    }

    /**
     * Returns the connect string of the chosen descriptor. connectDescMap must already exist,
     * which populateConnectDescriptors ensures; a null or unknown connDesc yields null.
     */
    public String getDbConnectString() {
        return connectDescMap.get(connDesc);
    }

    /**
     * Create DBConnectionStringBuilder instance
     *
     * @return DBConnectionStringBuilder
     */
    public DBConnectionStringBuilder getDbConnStrBuilder() {
        // A ConnectDescriptor value is parsed first. If it is absent or fails to parse, the
        // builder is assembled instead from SID or ServiceName and a listener made of MachineName,
        // Port, Protocol and the agent URL.
        if (null != this.m_dbStaticPropertiesMap.get("ConnectDescriptor")
                && null != this.m_dbStaticPropertiesMap.get("ConnectDescriptor").getPropertyValue()) {
            try {
                return DBConnectionStringBuilder.valueOf(this.m_dbStaticPropertiesMap.get("ConnectDescriptor")
                        .getPropertyValue());
            } catch (InvalidArgumentException e) {
                m_log.severe("Error getDbConnStrBuilder:::ADWAddBean", e);
            }
        }
        DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();

        // Only the presence of a SID entry decides the branch, so a SID entry with an empty value
        // still wins over ServiceName.
        if (null != this.m_dbStaticPropertiesMap.get("SID")) {
            dbConnectStringBuilder.setSid(this.m_dbStaticPropertiesMap.get("SID").getPropertyValue());
        } else {
            dbConnectStringBuilder.setServiceName(this.m_dbStaticPropertiesMap.get("ServiceName")
                    .getPropertyValue());
        }
        try {
            dbConnectStringBuilder.addListener(this.m_dbStaticPropertiesMap.get("MachineName")
                    .getPropertyValue(), this.m_dbStaticPropertiesMap.get("Port").getPropertyValue(),
                    this.m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), this.getEmdUrl());
        } catch (InvalidArgumentException e) {
            m_log.severe("Error getDbConnStrBuilder:::ADWAddBean", e);
        }

        return dbConnectStringBuilder;
    }

    /**
     * Reads UserName, password and Role from the monitoring credentials map filled by
     * initProperties.
     */
    public boolean validateDbCreds() {
        // Success is decided only by whether a connection object came back. The connection is
        // closed in finally before the check below, which reads only the reference, so no
        // connection stays open.
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "validateDbCreds");
        }
        boolean success = false;
        Connection targetConn = null;
        try {

            if (m_log.isFineEnabled()) {
                m_log.fine(" ADWAddBean : IN validateDbCreds m_targetName=>" + this.m_targetName);
            }

            String monitorUserName = this.m_dbMntrCredsMap.get("UserName").getPropertyValue();
            String monitorPassword = this.m_dbMntrCredsMap.get("password").getPropertyValue();
            String monitorRole = this.m_dbMntrCredsMap.get("Role").getPropertyValue();
            String connectString = this.getDbConnectString();
            DBConnectionStringBuilder dbConnStrBldr = this.getDbConnStrBuilder();
            String preferredConnectString =
                    this.m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
            // 600 is the number of completion checks the test connection may make while waiting.
            int maxChecksForCompletion = 600;
            String m_targetName = this.m_targetName;
            String m_targetType = this.m_targetType;
            EMSecurityContext.getSecurityContext();
            // The agent URL is the one the repository records for this target name and type.
            String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());

            TestConnectionBean testConnBean =
                    new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString,
                            preferredConnectString, maxChecksForCompletion, agentUrl, dbConnStrBldr);

            TestConnectionHandler connectionHandler = new TestConnectionHandler();

            if (m_log.isFineEnabled()) {
                m_log.fine(" ADWAddBean : validateDbCreds connectionHandler=> " + connectionHandler);
            }

            // Elapsed time is measured around the connection attempt only and is used just for the
            // fine-level log.
            long before = java.lang.System.currentTimeMillis();
            targetConn = connectionHandler.getConnection(testConnBean);

            long after = java.lang.System.currentTimeMillis();
            long timetaken = after - before;
            if (m_log.isFineEnabled()) {
                m_log.fine(" ADWAddBean : validateDbCreds targetConn=> " + targetConn
                        + " Time taken in milliseconds: " + timetaken);
            }


        } catch (Exception ex) {
            m_log.severe(" ADWAddBean : ERROR validateDbCreds ", ex);
        } finally {
            if (targetConn != null) {
                JDBCUtil.close(targetConn);
            }
        }
        if (targetConn != null) {
            success = true;
        }
        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "validateDbCreds", new Object[] { success });
        }
        return success;
    }



    /**
     * Both entries must exist, which initProperties ensures. The protocol follows the dedicated
     * flag through AutonomousUtil and overwrites the TCPS default.
     */
    public void setIsDedicated(boolean isDedicated) {
        this.m_dbStaticPropertiesMap.get("IsDedicated").setPropertyValue(String.valueOf(isDedicated));
        this.m_dbStaticPropertiesMap.get("Protocol").setPropertyValue(AutonomousUtil.getAutonomousDbProtocol(isDedicated));
    }

    public boolean getIsDedicated() {
        // Boolean.valueOf returns true only for the text true in any letter case, so a null or any
        // other value reads as false.
        return Boolean.valueOf(this.m_dbStaticPropertiesMap.get("IsDedicated").getPropertyValue());

    }

    /**
     * Fills m_emdUrls from host targets, keyed by agent URL. Rows come sorted by host name and
     * later puts overwrite earlier ones, so when two hosts share an agent URL the one last in sort
     * order is kept. On an error the map keeps the rows read before it.
     */
    private void populateAllHostsNEmd(Connection repCon) {
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "populateAllHostsNEmd", new Object[] { repCon });
        }

        m_emdUrls = new Hashtable<String, String>();
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            stmt =
                    repCon
                            .prepareStatement("SELECT target_name, emd_url FROM mgmt_targets "
                                    + "WHERE target_type = 'host' order by target_name");
            result = stmt.executeQuery();
            while (result.next()) {
                String hst = result.getString(1);
                String emd = result.getString(2);
                if (m_log.isFineEnabled()) {
                    m_log.fine(" ADWAddBean : populateAllHostsNEmd : host =>" + hst + " , EMD URL =>" + emd);
                }
                // Hashtable rejects null keys and values, so rows missing either column are
                // skipped.
                if (hst != null && emd != null) {
                    m_emdUrls.put(emd, hst);
                }
            }
        } catch (Exception e) {
            m_log.severe("Exception to get hosts and emds ", e);
            return;
        } finally {
            JDBCUtil.close(stmt, result);
            if (m_log.isFinerEnabled()) {
                m_log.exiting(this.getClass().getName(), "populateAllHostsNEmd");
            }
        }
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
     * To get zip file uploaded from UI
     *
     * @return the uploaded zip file
     */
    public UploadedFile getZipFile() {
        return zipFile;
    }


    /**
     * To set zip file from UI
     *
     * @param zipFile the uploaded zip file
     * @return true if the zip file was accepted and processed
     */
    public boolean setZipFile(UploadedFile zipFile) {
        this.zipFile = zipFile;

        // A missing or rejected file also drops any previous manager and rebuilds the descriptor
        // map empty, which leaves ConnectDescriptor set to null.
        if (!checkZipFileExt()) {
            this.zipFile = null;
            addManager = null;
            populateConnectDescriptors();
            return false;
        }

        this.zipFile = zipFile;

        try {
            populateCloudAddManager();
        } catch (Exception e) {
            // A failed wallet load clears the manager and the descriptor list, so a previous
            // wallet's descriptors cannot be used with a partly initialized manager.
            addManager = null;
            populateConnectDescriptors();
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", e.getMessage(), true);
            return false;
        }
        // On success the descriptor map is rebuilt from the new manager and its first key becomes
        // the chosen descriptor.
        populateConnectDescriptors();

        return true;
    }


    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * Returns the live map, not a copy.
     */
    public LinkedHashMap<String, TargetEntityProperty> getDbAllPropertiesMap() {
        return m_dbAllPropertiesMap;
    }

    /**
     * Ensure user provides valid credentials while adding the Autonomous Database.
     *
     * @return list of validation error messages
     */
    public List<String> doNextValidation() {
        // The returned list holds only the messages from validateDbCredsForNext; the manager setup
        // below adds none.
        List<String> errors = new ArrayList<String>();

        // Values are pushed into the manager only when a wallet was loaded; the connection checks
        // below run either way.
        if (addManager != null) {
            String monitorUserName = this.m_dbMntrCredsMap.get("UserName").getPropertyValue();
            String monitorPassword = this.m_dbMntrCredsMap.get("password").getPropertyValue();
            String monitorRole = this.m_dbMntrCredsMap.get("Role").getPropertyValue();

            ArrayList<NVPair> credentials = new ArrayList<NVPair>();
            credentials.add(new NVPair("UserName", monitorUserName));
            credentials.add(new NVPair("password", monitorPassword));
            credentials.add(new NVPair("Role", monitorRole));

            addManager.setCreds(credentials);

            // ConnectDescriptor is read from the union map, which setConnDesc writes; setZipFile
            // calls it through populateConnectDescriptors after a wallet loads.
            addManager.setMonitoringConnnectDesc(this.m_dbAllPropertiesMap.get("ConnectDescriptor").getPropertyValue());
            addManager.setTargetName(m_targetName);
            addManager.setWalletPassword(m_walletPwd);
            addManager.setIsDedicated(this.m_dbAllPropertiesMap.get("IsDedicated").getPropertyValue());
            addManager.setService(this.connDesc);
        }

        // validate Connection
        errors.addAll(validateDbCredsForNext());
        return errors;
    }

    /**
     * Validates the monitoring connection and the HTTP proxy settings
     */
    public List<String> validateDbCredsForNext() {
        // Collects localized error messages instead of throwing. Both user name and password must
        // be non-empty, or one missing-credentials error is added and no connection is tried.
        // Inside the try, error kinds are told apart by exception message text that doubles as a
        // message key.
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "validateDbCredsForNext");
        }
        List<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();
        List<String> errors = new ArrayList<String>();
        String monitorUserName = this.m_dbMntrCredsMap.get("UserName").getPropertyValue();
        String monitorPassword = this.m_dbMntrCredsMap.get("password").getPropertyValue();
        String monitorRole = this.m_dbMntrCredsMap.get("Role").getPropertyValue();
        Connection targetConn = null;
        if (!(monitorUserName == null || monitorUserName.equals("")) && !(monitorPassword == null || monitorPassword.equals(""))) {

            try {
                // A registered target with the same identifying attributes stops the check before
                // any connection is tried; the local throw routes it to the matching branch in the
                // catch.
                existingEntities = checkIfEntitiesExistsBasedOnIdAttrs();

                if (existingEntities.size() > 0) {
                    throw new Exception("ID_ATTRS_MATCH_ERR");
                }

                String connectString = this.getDbConnectString();
                String preferredConnectString =
                        this.m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
                int maxChecksForCompletion = 600;
                String m_targetName = this.m_targetName;
                String m_targetType = this.m_targetType;
                EMSecurityContext.getSecurityContext();
                String agentUrl =
                        TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());



                // When the repository has no agent for this target name, the agent URL given to
                // the bean is used instead.
                if (agentUrl == null) {
                    agentUrl = this.getEmdUrl();
                }
                DBConnectionStringBuilder dbConnStrBldr = this.getDbConnStrBuilder();
                TestConnectionBean testConnBean =
                        new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString,
                                preferredConnectString, maxChecksForCompletion, agentUrl, dbConnStrBldr);
                testConnBean.setTargetType(this.getTargetType());
                // secure (TCPS) connections use the key stores from the exploded wallet zip
                boolean isSecureTarget =
                        (connectString.contains("tcps") || connectString.contains("TCPS"));
                if (isSecureTarget) {
                    // Both stores are JKS files named truststore.jks and keystore.jks directly
                    // under explodeLocation, each opened with the wallet password.
                    testConnBean.updateWalletProperties((explodeLocation + File.separator + "truststore.jks"),
                            "JKS", this.getWalletPwd(), (explodeLocation + File.separator + "keystore.jks"), "JKS",
                            this.getWalletPwd());
                }

                long before = java.lang.System.currentTimeMillis();
                TestConnectionHandler connectionHandler = new TestConnectionHandler();
                targetConn = connectionHandler.getConnection(testConnBean);
                long after = java.lang.System.currentTimeMillis();
                long timetaken = after - before;
                if (m_log.isFineEnabled()) {
                    m_log.fine("Time taken to get connection :" + timetaken);
                }
                // A null connection returned without an exception still counts as a failure,
                // reported with the target name.
                if (targetConn == null) {
                    String m = getMessage("DB_TEST_CONN_FAIL_MSG");
                    errors.add(MessageFormat.format(m, this.m_targetName));
                }

            } catch (Exception e) {
                Exception ex = e;
                m_log.severe("Exception in validateDbCredsForNext()" + "Target Name = " + this.m_targetName + " : "
                        + "Target Type = " + this.m_targetType, ex);
                // This key, like FAIL_CONNECT_SLOW_FIREWALL below, is matched against messages of
                // exceptions raised by the connection code, not by this method.
                if ("INSUFFICIENT_MNTR_CREDS".equals(ex.getMessage())) {
                    String m = getMessage("INSUFFICIENT_MNTR_CREDS");
                    errors.add(MessageFormat.format(m, monitorUserName));
                } else if ("ID_ATTRS_MATCH_ERR".equals(ex.getMessage())) {
                    String m = getMessage("ID_ATTRS_MATCH_ERR");
                    String message = "";
                    // Lists every match as name : type, comma separated; for example two matches
                    // db1 of typeA and db2 of typeB give "db1 : typeA, db2 : typeB".
                    if (existingEntities.size() > 0) {
                        for (int i = 0; i < existingEntities.size(); i++) {
                            ManageableEntity me = existingEntities.get(i);
                            if (i == existingEntities.size() - 1) {
                                message = message + me.getName() + " : " + me.getType();
                            } else {
                                message = message + me.getName() + " : " + me.getType() + ", ";
                            }
                        }
                    }
                    errors.add(MessageFormat.format(m, message));

                } else {
                    // The slow-firewall code is replaced by a SQLException carrying the localized
                    // text, so the detail appended below is readable.
                    if ("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage())) {
                        ex = new SQLException(getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
                    }

                    // Any other exception appends its raw message, or nothing when the message is
                    // null.
                    String errMsg = (ex.getMessage() != null ? ex.getMessage() : "");
                    String m = getMessage("DB_TEST_CONN_FAIL_MSG");
                    errors.add(MessageFormat.format(m, this.m_targetName) + " " + errMsg);
                }
            } finally {
                if (targetConn != null) {
                    JDBCUtil.close(targetConn);
                }
            }
        } else {

            String m = getMessage("DB_TEST_CONN_FAIL_MSG");
            errors.add(MessageFormat.format(m, this.m_targetName) + " " + getMessage("CREDS_NOT_SPECIFIED"));
        }

        // Runs whatever the credential outcome, so credential and proxy errors can be returned
        // together; the message is formatted with the target name.
        String errMessage = checkIfHTTPProxySettingsSpecified();
        if (errMessage != null) {
            errors.add(MessageFormat.format(errMessage, this.m_targetName));
        }

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "validateDbCredsForNext");
        }
        return errors;
    }

    /**
     * Both values are trimmed, so whitespace alone counts as empty. A host without a port gives
     * the missing-port message, a port without a host the missing-host one, and both set or both
     * empty give null. HTTPProxyHost and HTTPProxyPort must be present in the union map, which
     * means the type's static properties must define them.
     */
    private String checkIfHTTPProxySettingsSpecified() {
        String message = null;
        String httpProxyHost = this.m_dbAllPropertiesMap.get("HTTPProxyHost").getPropertyValue();
        String httpProxyPort = this.m_dbAllPropertiesMap.get("HTTPProxyPort").getPropertyValue();

        httpProxyHost = ((httpProxyHost == null) ? "" : httpProxyHost.trim());
        httpProxyPort = ((httpProxyPort == null) ? "" : httpProxyPort.trim());

        if (httpProxyHost != null && !"".equals(httpProxyHost) && "".equals(httpProxyPort)) {
            message = getMessage("MISSING_HTTP_PROXY_PORT");
        }

        if (httpProxyPort != null && !"".equals(httpProxyPort) && "".equals(httpProxyHost)) {
            message = getMessage("MISSING_HTTP_PROXY_HOST");
        }

        return message;
    }

    /**
     * Wraps the entity from getManageableEntity in a one-element list and returns the list
     * DBConfigUtil gives back for it; validateDbCredsForNext treats any element as an already
     * registered target.
     */
    private List<ManageableEntity> checkIfEntitiesExistsBasedOnIdAttrs() {
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
        }

        List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();
        List<ManageableEntity> entities = new ArrayList<ManageableEntity>();

        ManageableEntity dbMe = this.getManageableEntity();
        entities.add(dbMe);
        m_log.info("ADWAddBean-checkIfEntitiesExistsBasedOnIdAttrs-entities size : " + entities.size());

        matchedEntities = DBConfigUtil.determineExistingEntitesBasedOnIdAttrs(entities);


        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
        }

        return matchedEntities;

    }


    /**
     * Loads the bundle for the client's locale on each call; a missing key makes getString throw
     * MissingResourceException.
     */
    public String getMessage(String msgId) {
        ResourceBundle resourceBundle =
                ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        return resourceBundle.getString(msgId);
    }

    /**
     * Accepts a file only when the trimmed name has at least one dot and its last part is zip in
     * any case. For example, wallet.ZIP splits into wallet and ZIP and passes; wallet.zip.txt
     * fails; and wallet. fails because split drops trailing empty parts. A null file or an empty
     * name returns false without a dialog.
     */
    public boolean checkZipFileExt() {
        UploadedFile file = this.getZipFile();

        // Validate if User has uploaded any file
        if (file != null && !"".equals(file.getFilename())) {


            String m_OCIZipFile = file.getFilename().trim();
            String[] parts = m_OCIZipFile.split("\\.");
            // Check only extension and reject other files
            if (parts.length >= 2 && parts[parts.length - 1].toLowerCase().equals("zip")) {
                return true;
            } else {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", "Only Zip files allowed", true);


                return false;
            }
        }

        return false;
    }

    /**
     * Writes two separate property objects, one per map, holding the same value;
     * getDbConnStrBuilder reads the static copy and doNextValidation the union copy, so both need
     * this call. An unknown or null name stores a null connect string.
     */
    public void setConnDesc(String connDesc) {
        this.connDesc = connDesc;
        String connString = connectDescMap.get(connDesc);

        this.m_dbStaticPropertiesMap.put("ConnectDescriptor",
                new TargetEntityProperty("ConnectDescriptor", connString, this.getMessage("CONN_DESC"), "0"));
        this.m_dbAllPropertiesMap.put("ConnectDescriptor",
                new TargetEntityProperty("ConnectDescriptor", connString, this.getMessage("CONN_DESC"), "0"));
    }

    public String getConnDesc() {
        // The UI gets an empty string instead of null before any descriptor is chosen.
        if (connDesc == null) {
            return "";
        }
        return connDesc;
    }

    /**
     * To get addManager
     *
     * @return the cloud target add manager
     */
    public AddCloudTargetManager getAddManager() {
        return addManager;
    }

    /**
     * To create AddCloudTargetManager from the uploaded zip file
     *
     * @throws IOException
     * @throws Exception
     */
    public void populateCloudAddManager() throws IOException, Exception {
        try {

            InputStream zipFileInputStream = null;
            zipFileInputStream = getZipFile().getInputStream();
            addManager =
                    new AddCloudTargetManager(getTargetName(), getTargetType(), null, getEmdUrl(), null, "", "",
                            "", null,m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(),  getHostName(), null, zipFileInputStream);
            addManager.setTempExplodeLocation(explodeLocation);
            addManager.processZipAndInitialize();

        } catch (IOException ioe) {
            m_log.entering(this.getClass().getName(), "populateCloudAddManager");
            m_log.severe(ioe.getMessage());
            throw ioe;
        } catch (Exception e) {
            m_log.entering(this.getClass().getName(), "populateCloudAddManager");
            m_log.severe(e.getMessage());
            throw e;
        }
    }

    /**
     * To read and populate connection information
     */
    public void populateConnectDescriptors() {
        connectDescMap = new HashMap<String, String>();
        String connDesc = null;

        if (addManager != null) {
            connDesc = addManager.getConnectDesc();

            String[] connDescArray = connDesc.split("\\|\\|");

            for (String connDescItem : connDescArray) {
                String[] connDescSplit = connDescItem.split("\\|");
                if (connDescSplit.length >= 2) {
                    connectDescMap.put(connDescSplit[0], connDescSplit[1]);
                }
            }
        }

        List<String> connDescNamesList = new ArrayList<String>(connectDescMap.keySet());

        if (connDescNamesList.size() > 0) {
            setConnDesc(connDescNamesList.get(0));
        } else {
            setConnDesc(null);
        }

    }

    public List<String> getConnDescList() {
        // Before any descriptor map is built, an empty list is returned so the UI can render an
        // empty choice.
        if (connectDescMap == null) {
            return new ArrayList<String>();
        }
        return new ArrayList<String>(connectDescMap.keySet());
    }

    public String getExplodeLocation() {
        return explodeLocation;
    }
}
