/*
 * Backs a page flow that manually adds a database target, either a regular database or one of two
 * cloud types, and holds everything the user enters until the target is saved. The argument
 * constructor records the agent URL, return data and host, resolves the target type and calls
 * init, which loads the type's static property definitions and the host list from the repository
 * and seeds default monitoring credentials. The property maps, the pluggable-database map and the
 * cloud add manager are shared state that later calls read: connect strings are built from the
 * static properties, and validation and PDB sync open a test connection through the agent with the
 * monitoring credentials. For cloud targets an uploaded zip feeds an AddCloudTargetManager whose
 * connect descriptors become the selectable ConnectDescriptor values. The no-argument constructor
 * leaves every map null, so init must run before any other method here.
 */
package oracle.sysman.db.discovery.beans.manualadd;

import java.awt.event.ActionEvent;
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
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.conf.targetopscore.autonomous.AddCloudTargetManager;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.bean.PDBInfoBean;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.util.discover.DBUserUtil;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.rac.discovery.NameValuePair;

import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Model reference for the DbAddBean
 *
 */
public class DbAddBean {

    /**
     * Entering and exiting traces are guarded by the finer level and detail messages by the fine
     * level, so the argument arrays are only built when that level is on.
     */
    private static final Logger m_log = Logger.getLogger(DbAddBean.class);

    // viewed variables
    private String m_targetName;

    /**
     * Set by the argument constructor to one of the two cloud types or otherwise to
     * "oracle_database". initProperties uses it to choose which static properties to load and
     * which default monitoring user to seed.
     */
    private String m_targetType;

    /**
     * init sets this to an empty string, and validateDbCredsForNext clears it again when the
     * connected database is found to be a standby.
     */
    private String m_dbSysTargetName;

    /**
     * init creates this empty, and getGroups returns the list itself, so callers add groups to it
     * directly.
     */
    private List<String> m_groups;

    // database properties collections
    private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;

    /**
     * Always keyed "UserName", "password" and "Role" after initProperties. Several methods call
     * get(key).getPropertyValue() without a null check, so these keys must not be removed.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;

    /**
     * The static properties followed by the monitoring credentials. putAll copies references, so
     * editing an entry through this map changes the same object held by the static or credentials
     * map.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;

    // CDB specific variables
    private boolean                                     m_isContainerDatabase;

    /**
     * True only for the two cloud target types. It switches the default monitoring user, the
     * privilege check and the agent URL fallback in validation, and whether doNextValidation feeds
     * the add manager.
     */
    private boolean                                     m_isCloudDatabase;

    /**
     * init sets this to AUTO. setPdbManageModeAsString changes it only for a recognised value.
     */
    private DatabaseDiscoverNSaveUtils.PDBManageMode    m_pdbManageMode;

    /**
     * Keyed by PDB target name, and a LinkedHashMap so entries keep the order in which addPdb or
     * syncPluggableDbs added them.
     */
    private Map<String, PDBTargetEntity>                m_pluggableDbs;

    /**
     * getPdbConnStrBuilder dereferences this without a check, so a PDB must be selected before a
     * PDB connect string is requested.
     */
    private PDBTargetEntity                             m_selectedPdb;

    // Middle tier variables
    private String                                      emdUrl;

    /**
     * Stored by the constructor and returned by its getter. No other shown code reads it.
     */
    private String                                      returnUrl;

    /**
     * Stored by the constructor and returned by its getter. No other shown code reads it.
     */
    private String                                      returnId;

    /**
     * When non-null, initProperties uses it for MachineName in preference to the host looked up
     * from the agent URL. It is also passed to the cloud add manager.
     */
    private String                                      hostName;

    // Going to be populated at method invocation
    private Hashtable<String, String>                   m_emdUrls                = null;

    /**
     * Non-null only after populateCloudAddManager has processed a zip successfully. Cleared when
     * an upload fails the extension check.
     */
    private AddCloudTargetManager                       addManager;

    /**
     * Last file given to setZipFile. It is kept even when processing that file fails.
     */
    private UploadedFile                                zipFile;

    // variables used for custom connect descriptor plugIn control
    private HashMap<String, String>                     connectDescMap;

    /**
     * Name of the selected connect descriptor, used as the key into connectDescMap. getConnDesc
     * reports null as an empty string.
     */
    private String                                      connDesc;

    /**
     * Appends a blank PDB entry whose Name and ServiceName the user fills in later.
     */
    public void addPdb(ActionEvent event) {
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "addPdb", new Object[] { event });
        }

        // Add a new, empty PDB entry to the pluggable databases map.
        int pdbIndex = m_pluggableDbs.size() + 1;
        // size()+1 can already be taken once names are mixed. For example, with target "db1" and
        // entries "db1_pdb_1" and "db1_pdb_3", the search starts at 3, finds it used and settles
        // on "db1_pdb_4".
        while (m_pluggableDbs.containsKey(m_targetName + "_pdb_" + pdbIndex)) {
            pdbIndex++;
        }
        String newPdbTargetName = m_targetName + "_pdb_" + pdbIndex;
        PDBTargetEntity newPdb = new PDBTargetEntity(
                new TargetInstance("oracle_pdb", newPdbTargetName));
        // These are the same two properties that syncPluggableDbs sets from discovery, so both
        // kinds of entry have the same shape.
        newPdb.addProperty("Name", "");
        newPdb.addProperty("ServiceName", "");

        // The generated name is used both as the map key and as the TargetInstance name, so the
        // two stay equal.
        m_pluggableDbs.put(newPdbTargetName, newPdb);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "addPdb", new Object[0]);
        }
    }

    public DbAddBean() {
    }

    public DbAddBean(String emd, String ru, String rid, String hostName, String type) {

        // Any type other than the two cloud types, including null, is stored as "oracle_database".
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "Constructor", new Object[0]);
        }

        // populate the midddle tier parameters
        this.setEmdUrl(emd);
        this.setReturnUrl(ru);
        this.setReturnId(rid);
        this.setHostName(hostName);

        if ("oracle_cloud_atp".equals(type)
                || "oracle_cloud_adw".equals(type)) {
            m_targetType = type;
            m_isCloudDatabase = true;
        } else {
            m_targetType = "oracle_database";
            m_isCloudDatabase = false;
        }

        // Runs after m_targetType is fixed, because the static properties and the default
        // monitoring user depend on the type.
        init();

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "Constructor", new Object[0]);
        }
    }

    /**
     * Resets the target name, system name, groups, property maps, CDB flags and PDB map, so
     * calling it again discards all user input. Exceptions are logged rather than thrown, so the
     * bean can be left partly initialised.
     */
    public void init() {
        try {

            if (m_log.isFinerEnabled()) {
                m_log.entering(this.getClass().getName(), "init", new Object[0]);
            }

            // initialize property variables
            m_targetName = "";
            m_dbSysTargetName = "";

            m_groups = new ArrayList<String>();

            // The cloud flag is recomputed from m_targetType here, so setTargetType followed by
            // init gives a consistent flag and monitoring user.
            if ("oracle_cloud_atp".equals(m_targetType)
                    || "oracle_cloud_adw".equals(m_targetType)) {
                m_isCloudDatabase = true;
            } else {
                m_isCloudDatabase = false;
            }

            // Property maps are built before the CDB fields and the PDB map are reset. Each step
            // replaces its own state, so the order does not matter between them.
            initProperties();

            // PDB constants
            m_isContainerDatabase = false;
            // AUTO is the default until the user changes it through setPdbManageModeAsString.
            m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;

            // Initialize the pluggable databases list
            initPluggableDatabases();

            if (m_log.isFinerEnabled()) {
                m_log.exiting(this.getClass().getName(), "init", new Object[0]);
            }
        } catch (Exception e) {
            m_log.severe("Error initiating Model object :::DbAddBean", e);
        }
    }

    /**
     * Builds fresh static, credential and combined maps. The repository connection is opened here
     * and closed in the finally block, and the host lookup and static property load share it.
     */
    private void initProperties() {

        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "initProperties", new Object[0]);
        }

        m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

        // Get the ResourceBundle
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                NLSUtil.getClientLocale());

        Connection conn = null;

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            // Load the host names keyed by agent URL
            populateAllHostsNEmd(conn);

            if (m_log.isFineEnabled()) {
                m_log.fine(" getTypeStaticProperties : DbAddBean");
            }

            // The property definitions for m_targetType come from the repository. Each entry is
            // keyed by its property name, so a repeated name keeps the last one.
            List<TargetEntityProperty> staticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_targetType);

            for (TargetEntityProperty prop : staticProperties) {

                if (m_log.isFineEnabled()) {
                    m_log.fine("getTypeStaticProperties : PropertyName =>" + prop.getPropertyName());
                }

                // MachineName is prefilled with the explicit host name if there is one. Otherwise
                // the agent URL is mapped to a host through m_emdUrls, giving null if that agent
                // is not a known host. For example, with no hostName and an emdUrl listed for host
                // "h1", the value becomes "h1".
                if (prop.getPropertyName().equalsIgnoreCase("MachineName")) {
                    if (hostName != null) {
                        prop.setPropertyValue(hostName);
                    } else if (getEmdUrl() != null) {
                        prop.setPropertyValue(m_emdUrls.get(getEmdUrl()));
                    }
                }

                m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
            }

            //initialize monitoring creds
            String monitoringUsername = "dbsnmp";
            // Cloud targets default to "adbsnmp" and all others to "dbsnmp". The password starts
            // empty and the role starts as NORMAL.
            if (m_isCloudDatabase) {
                monitoringUsername = "adbsnmp";
            }

            TargetEntityProperty propUsername = new TargetEntityProperty("UserName",
                    monitoringUsername, resourceBundle.getString("MONITOR_USERNAME"), true);
            m_dbMntrCredsMap.put("UserName", propUsername);

            TargetEntityProperty propPassword = new TargetEntityProperty("password", "",
                    resourceBundle.getString("MONITOR_PASSWORD"), true);
            m_dbMntrCredsMap.put("password", propPassword);

            TargetEntityProperty propRole = new TargetEntityProperty("Role", "NORMAL",
                    resourceBundle.getString("MONITOR_ROLE"), true);
            m_dbMntrCredsMap.put("Role", propRole);

            //initialize Protocol
            TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");

            // Protocol always starts as TCP. If the type defines no Protocol property, one is
            // added so that the connect string builders and the cloud manager always find it.
            if (protocolProp != null) {
                protocolProp.setPropertyValue("TCP");
            } else {
                protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol",
                        false);
                m_dbStaticPropertiesMap.put("Protocol", protocolProp);
            }

            //initialize Connect string
            m_dbStaticPropertiesMap.put("PreferredConnectString",
                    new TargetEntityProperty("PreferredConnectString", "",
                            resourceBundle.getString("PREF_CONNECT_STRING"), false));

        } catch (Exception ex) {
            m_log.severe("DbAddBean-initProperties-error", ex);
        } finally {
            JDBCUtil.close(conn);
        }

        // Runs after the finally block even when loading failed, so the combined map holds
        // whatever was loaded. Static entries come first, so getDbProperties lists them before the
        // credentials.
        m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);

        m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "initProperties", new Object[0]);
        }

    }

    /**
     * A LinkedHashMap keeps the PDBs in insertion order for display.
     */
    private void initPluggableDatabases() {
        m_pluggableDbs = new LinkedHashMap<String, PDBTargetEntity>();
    }

    /**
     * @return m_targetName
     */
    public String getTargetName() {
        return m_targetName;
    }

    /**
     * @param targetName
     */
    public void setTargetName(String targetName) {
        this.m_targetName = targetName;
    }

    /**
     * @return m_targetType
     */
    public String getTargetType() {
        return m_targetType;
    }

    /**
     * @param targetType
     */
    public void setTargetType(String targetType) {
        this.m_targetType = targetType;
    }

    /**
     * @return m_dbSysTargetName
     */
    public String getDbSysTargetName() {
        return m_dbSysTargetName;
    }

    /**
     * @param dbSysName
     */
    public void setDbSysTargetName(String dbSysName) {
        this.m_dbSysTargetName = dbSysName;
    }

    /**
     * @return m_groups
     */
    public List<String> getGroups() {
        // Returns the live list, not a copy.
        return m_groups;
    }

    /**
     * 
     * @return List<TargetEntityProperty>
     */
    public List<TargetEntityProperty> getDbProperties() {
        // A new list each call, but it holds the same property objects as the maps, so edits made
        // through the list persist.
        return new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
    }

    /**
     * 
     * @return ManageableEntity
     */
    public ManageableEntity getManageableEntity() {

        // Builds the entity to be saved. Only the static properties become target properties. The
        // credentials map is turned into a monitoring credential object instead, and the agent is
        // the bean's emdUrl.
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "getManageableEntity", new Object[0]);
        }

        if (m_log.isFineEnabled()) {
            m_log.fine("IN :DbAddBean : getManageableEntity m_targetName => " + m_targetName);
        }

        // get the basic entity construct
        ManageableEntity dbMe = new ManageableEntity(m_targetType, m_targetName);

        // Add the static properties to it
        List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();

        // Iterates in insertion order. A ConnectDescriptor added later by setConnDesc is included
        // with the rest.
        for (String propKey : m_dbStaticPropertiesMap.keySet()) {

            if (m_log.isFineEnabled()) {
                m_log.fine(" DbAddBean : propKey =>" + propKey);
            }

            TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
            TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(),
                    staticProp.getPropertyValue());
            targetPropsList.add(targetProperty);
        }
        // Get the target properties
        TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
        dbMe.setProperties(targetProperties);

        if (m_log.isFineEnabled()) {
            m_log.fine("IN :DbAddBean : getManageableEntity : setting emdUrl => " + getEmdUrl());
        }

        // Set the agentUrl/ EMDUrl to this
        dbMe.setAgent(getEmdUrl());

        // also add the monitoring creds to the manageable entity

        String monitorUserName = "";
        String monitorPassword = "";
        String monitorRole = "";

        // Values are matched by exact property name. A name not present leaves the empty-string
        // default in place.
        for (TargetEntityProperty mntrProp : getMntrCredsProperties()) {
            // get monitoring creds for validation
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
            m_log.fine("IN :DbAddBean : getManageableEntity : setting Monitoring creds monitorUserName => "
                    + monitorUserName + ",monitorRole=>" + monitorRole);
        }

        // get credential
        NameValuePair<String, EMCredential> credsObject = TargetUtilFactory.instance()
                .getMonitoringCredNameNCredentialObject(getTargetType(), monitorUserName, monitorPassword, monitorRole);

        // A single-entry map keyed by the credential name that the factory returns for this target
        // type.
        HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
        credMap.put(credsObject.getName(), credsObject.getValue());

        dbMe.setMonitoringCredentials(credMap);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "getManageableEntity", new Object[] { dbMe });
        }

        return dbMe;
    }

    /**
     * Is it a CDB?
     * 
     * @return m_isContainerDatabase
     */
    public boolean getIsContainerDatabase() {
        return m_isContainerDatabase;
    }

    /**
     * Set the CDB flag
     * 
     * @param isContdb
     */
    public void setIsContainerDatabase(boolean isContdb) {
        this.m_isContainerDatabase = isContdb;
    }

    public boolean getIsCloudDatabase() {
        return m_isCloudDatabase;
    }

    /**
     * Requires init to have run, because m_pdbManageMode is only assigned there or in the setter.
     */
    public String getPdbManageModeAsString() {
        return m_pdbManageMode.toString();
    }

    /**
     * Matching is case-insensitive, so "manual" selects MANUAL. Any other string, including null,
     * leaves the current mode unchanged.
     */
    public void setPdbManageModeAsString(String mode) {
        if (DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO.toString().equalsIgnoreCase(mode)) {
            m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
        } else if (DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL.toString().equalsIgnoreCase(mode)) {
            m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL;
        }

    }

    /**
     * Get Pdb Manage Mode
     * 
     * @return m_pdbManageMode
     */
    public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode() {
        return m_pdbManageMode;
    }

    /**
     * Get the map of pluggable databases
     * 
     * @return m_pluggableDbs
     */
    public Map<String, PDBTargetEntity> getPluggableDbs() {
        // Returns the live map, so additions or removals by callers affect later syncs, validation
        // and entity checks.
        return m_pluggableDbs;
    }

    /**
     * Set the selected pluggable db
     * 
     * @param selectedPdb
     */
    public void setSelectedPdb(PDBTargetEntity selectedPdb) {
        this.m_selectedPdb = selectedPdb;
    }

    /**
     * Get the selected pluggable db
     * 
     * @return selectedPdb
     */
    public PDBTargetEntity getSelectedPdb() {
        return m_selectedPdb;
    }

    /**
     * Get the monitoring credentials properties
     */
    public List<TargetEntityProperty> getMntrCredsProperties() {
        // A copy of the list with shared elements, like getDbProperties.
        return new ArrayList<TargetEntityProperty>(m_dbMntrCredsMap.values());
    }

    /**
     * Get the Database Connect string
     */
    public String getDbConnectString() {
        // Returns null when building the descriptor throws InvalidArgumentException. The error is
        // logged, not thrown.
        String connStr = null;
        try {
            connStr = this.getDbConnStrBuilder().getConnectDescriptor();
        } catch (InvalidArgumentException e) {
            m_log.severe("Error getDbConnectString:::DbAddBean", e);
        }
        return connStr;
    }

    /**
     * Get the database DBConnectionStringBuilder, from the connect descriptor if set, otherwise from the
     * SID or service name and the listener properties
     */
    public DBConnectionStringBuilder getDbConnStrBuilder() {
        // A ConnectDescriptor with a non-null value takes priority. If parsing it fails, the
        // failure is logged and the builder is made from the SID or service name and the listener
        // instead. When setConnDesc was given a name not in the map, the stored value is null and
        // this branch is skipped.
        if (null != m_dbStaticPropertiesMap.get("ConnectDescriptor")
                && null != m_dbStaticPropertiesMap.get("ConnectDescriptor").getPropertyValue()) {

            try {
                return DBConnectionStringBuilder.valueOf(
                        m_dbStaticPropertiesMap.get("ConnectDescriptor").getPropertyValue());
            } catch (InvalidArgumentException e) {
                m_log.severe("Error getDbConnStrBuilder:::DbAddBean", e);
            }
        }

        DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();

        // The mere presence of a SID property, even with a null value, selects SID. Otherwise a
        // ServiceName property is expected to exist.
        if (null != m_dbStaticPropertiesMap.get("SID")) {
            dbConnectStringBuilder.setSid(m_dbStaticPropertiesMap.get("SID")
                    .getPropertyValue());
        } else {
            dbConnectStringBuilder.setServiceName(m_dbStaticPropertiesMap.get("ServiceName")
                    .getPropertyValue());
        }

        try {
            // MachineName, Port and Protocol must all exist in the static map. If the listener is
            // rejected, the builder is still returned, just without a listener.
            dbConnectStringBuilder.addListener(
                    m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(),
                    m_dbStaticPropertiesMap.get("Port").getPropertyValue(),
                    m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), getEmdUrl());
        } catch (InvalidArgumentException e) {
            m_log.severe("Error getDbConnStrBuilder:::DbAddBean", e);
        }

        return dbConnectStringBuilder;
    }

    /**
     * Get the PDB connect string
     */
    public String getPdbConnectString() {
        String connStr = null;
        try {
            connStr = this.getPdbConnStrBuilder().getConnectDescriptor();
        } catch (InvalidArgumentException e) {
            m_log.severe("Error getPdbConnectString:::DbAddBean", e);
        }
        return connStr;
    }

    /**
     * Gets the PDB connect string builder
     */
    public DBConnectionStringBuilder getPdbConnStrBuilder() {
        // Uses the selected PDB's service name together with the container's host, port and
        // protocol, and takes the agent URL from the PDB's own TargetInstance rather than from
        // emdUrl.
        DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder.getInstance();

        pdbConnectStringBuilder.setServiceName(m_selectedPdb.getProperty("ServiceName"));

        try {
            pdbConnectStringBuilder.addListener(
                    m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(),
                    m_dbStaticPropertiesMap.get("Port").getPropertyValue(),
                    m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(),
                    m_selectedPdb.getTgtInstance().getEmdUrl());
        } catch (InvalidArgumentException e) {
            m_log.severe("Error getPdbConnStrBuilder:::DbAddBean", e);
        }

        return pdbConnectStringBuilder;
    }

    /**
     * 
     * @return boolean
     */
    public boolean validateDbCreds() {
        // Succeeds only if the test handler returns a connection. That connection is closed at
        // once, because it serves only as proof that the credentials work. Any exception is logged
        // and gives false.
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "validateDbCreds", new Object[0]);
        }

        boolean success = false;
        Connection targetConn = null;
        try {
            if (m_log.isFineEnabled()) {
                m_log.fine(" DbAddBean : IN validateDbCreds m_targetName=>" + this.m_targetName);
            }

            // get the creds from Map
            String monitorUserName = m_dbMntrCredsMap.get("UserName")
                    .getPropertyValue();
            String monitorPassword = m_dbMntrCredsMap.get("password")
                    .getPropertyValue();
            String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();

            // Get the TestConnBean
            // get preferred connect string
            // get connect string
            String connectString = getDbConnectString();

            // Built separately from connectString. Each call creates a new builder from the
            // current properties.
            DBConnectionStringBuilder dbConnStrBldr = getDbConnStrBuilder();

            String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString")
                    .getPropertyValue();

            // Default maxChecksForCompletion
            final int maxChecksForCompletion = 300;

            // These locals hold the same values as the fields and only shadow them within this
            // method.
            String m_targetName = this.m_targetName;
            String m_targetType = this.m_targetType;
            EMSecurityContext.getSecurityContext();
            // The agent URL comes from the repository record for this target name and type, not
            // from the bean's emdUrl.
            String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());

            // Setup the bean
            TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole,
                    connectString, preferredConnectString, maxChecksForCompletion, agentUrl, dbConnStrBldr);

            TestConnectionHandler connectionHandler = new TestConnectionHandler();

            if (m_log.isFineEnabled()) {
                m_log.fine(" DbAddBean : validateDbCreds connectionHandler=> " + connectionHandler);
            }

            targetConn = connectionHandler.getConnection(testConnBean);

            if (m_log.isFineEnabled()) {
                m_log.fine(" DbAddBean : validateDbCreds targetConn=> " + targetConn);
            }

        } catch (Exception ex) {
            m_log.severe(" DbAddBean : ERROR validateDbCreds ", ex);
        } finally {
            if (targetConn != null) {
                JDBCUtil.close(targetConn);
            }
        }

        // Checked after the finally block. targetConn still refers to the connection object once
        // it is closed, so non-null here means the connect succeeded.
        if (targetConn != null) {
            success = true;
        }

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "validateDbCreds", new Object[] { success });
        }
        return success;
    }

    /**
     * Sync any new additions to CDB pdb/s if any
     * 
     * @return noOfNewPluggableDbsFound
     */
    public int syncPluggableDbs() {
        // Connects to the container the same way validation does, lists its PDBs and adds those
        // not already in m_pluggableDbs. It returns how many were added. If an exception occurs,
        // entries added before it stay in the map and the count so far is returned.
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "syncPluggableDbs", new Object[0]);
        }

        int noOfNewPluggableDbsFound = 0;

        if (m_log.isFineEnabled()) {
            m_log.fine(" DbAddBean : IN syncPluggableDbs m_targetName=>" + m_targetName);
        }

        Connection targetConn = null;
        try {
            // get the creds from Map
            String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
            String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();
            String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();

            // Get the TestConnBean
            // get preferred connect string
            // get connect string
            String connectString = getDbConnectString();

            DBConnectionStringBuilder dbConnStrBldr = getDbConnStrBuilder();

            if (m_log.isFineEnabled()) {
                m_log.fine(" DbAddBean : syncPluggableDbs connectString=>" + connectString);
            }

            String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString")
                    .getPropertyValue();

            // Default maxChecksForCompletion
            final int maxChecksForCompletion = 300;

            if (m_log.isFineEnabled()) {
                m_log.fine(" DbAddBean : syncPluggableDbs preferredConnectString=>" + preferredConnectString);
            }

            EMSecurityContext.getSecurityContext();
            // The repository connection from the security context is only used for the agent URL
            // lookup and is not closed here.
            Connection reposConn = EMSecurityContext.getConnection();
            String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, reposConn);

            // Setup the bean
            TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole,
                    connectString, preferredConnectString, maxChecksForCompletion, agentUrl, dbConnStrBldr);

            if (m_log.isFineEnabled()) {
                m_log.fine(" DbAddBean : syncPluggableDbs testConnBean=>" + testConnBean);
            }

            TestConnectionHandler connectionHandler = new TestConnectionHandler();

            targetConn = connectionHandler.getConnection(testConnBean);

            if (m_log.isFineEnabled()) {
                m_log.fine(" DbAddBean : syncPluggableDbs targetConn=>" + targetConn);
            }

            // Get the pdb info
            List<PDBInfoBean> pluggabledbsInfo = DiscoverySQLUtil.getPluggableDbsFromCDBTargetConnection(targetConn);

            if (m_log.isFineEnabled()) {
                m_log.fine(" DbAddBean : syncPluggableDbs getPluggableDbsFromCDBTargetConnection=>"
                        + pluggabledbsInfo);
            }

            // Iterate over discovered pdbs to check if they are already in the existing list
            for (PDBInfoBean pdbInfo : pluggabledbsInfo) {
                // iterate over existing pdbs

                boolean matchFound = false;
                // Existing entries include those added earlier in this same call, because the map
                // is updated inside the loop. Service names are compared ignoring the domain part.
                for (PDBTargetEntity pdbTarget : this.getPluggableDbs().values()) {

                    String pdbServiceName = pdbTarget.getProperty("ServiceName");

                    if (m_log.isFineEnabled()) {
                        m_log.fine(" DbAddBean : syncPluggableDbs pdbServiceName=>" + pdbServiceName);
                    }

                    // compare with serviceName
                    if (DBConfigUtil.equalsIgnoreDomain(pdbServiceName, pdbInfo.getServiceName())) {
                        // match found, NO need to add
                        matchFound = true;
                        break;
                    }
                }

                if (matchFound) {
                    m_log.info(" DbAddBean : syncPluggableDbs match found ", new Object[0]);
                } else {
                    // Generate the pdb targetName
                    String pdbTargetName = this.m_targetName + "_" + pdbInfo.getName();

                    // Counts existing target names that begin with the base name, and appends the
                    // count as a suffix. For example, with target "cdb1" and PDB "SALES" and
                    // existing "cdb1_SALES" and "cdb1_SALES_1", the index is 2 and the new name is
                    // "cdb1_SALES_2". Any name merely starting with "cdb1_SALES" also counts.
                    int index = 0;
                    for (PDBTargetEntity pdbTarget : this.getPluggableDbs().values()) {
                        if (m_log.isFineEnabled()) {
                            m_log.fine(" DbAddBean : syncPluggableDbs pdbTarget.getTargetName() => "
                                    + pdbTarget.getTargetName());
                        }

                        // Other pdb exists with same name, increment the index
                        if (pdbTarget.getTargetName().startsWith(pdbTargetName)) {
                            index++;
                        }
                    }

                    if (index > 0) {
                        pdbTargetName += "_" + index;
                    }

                    // create new one and add it to the pdbTargetEntityMap
                    PDBTargetEntity newPdb = new PDBTargetEntity(
                            new TargetInstance("oracle_pdb", pdbTargetName));
                    // Name and ServiceName come from discovery, the same two properties that
                    // addPdb creates blank.
                    newPdb.addProperty("Name", pdbInfo.getName());
                    newPdb.addProperty("ServiceName", pdbInfo.getServiceName());

                    m_log.info(" DbAddBean : syncPluggableDbs pdbTargetName => " + pdbTargetName + ",newPdb=>"
                            + newPdb, new Object[0]);

                    m_pluggableDbs.put(pdbTargetName, newPdb);

                    noOfNewPluggableDbsFound++;
                }

            }

        } catch (Exception ex) {
            m_log.severe("DbAddBean-syncPluggableDbs-error", ex);
        } finally {
            if (targetConn != null) {
                JDBCUtil.close(targetConn);
            }
        }

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "syncPluggableDbs", new Object[] { noOfNewPluggableDbsFound });
        }
        return noOfNewPluggableDbsFound;
    }

    /**
     * Fills m_emdUrls with agent URL mapped to host target name. Rows with a null in either column
     * are skipped. Rows are read in target_name order, so when two hosts share an agent URL the
     * later name wins. On an exception the map keeps whatever was read so far. The caller owns and
     * closes the connection.
     */
    private void populateAllHostsNEmd(Connection repCon) {

        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "populateAllHostsNEmd", new Object[] { repCon });
        }

        m_emdUrls = new Hashtable<String, String>();

        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            stmt = repCon
                    .prepareStatement("SELECT target_name, emd_url FROM mgmt_targets WHERE target_type = 'host' order by target_name");

            result = stmt.executeQuery();

            while (result.next()) {
                String hst = result.getString(1);
                String emd = result.getString(2);

                if (m_log.isFineEnabled()) {
                    m_log.fine(" DbAddBean : populateAllHostsNEmd : host =>" + hst + " , EMD URL =>" + emd);
                }

                if (hst != null && emd != null) {
                    // The agent URL is the key because initProperties looks a host up from the
                    // bean's emdUrl.
                    m_emdUrls.put(emd, hst);
                }
            }
        } catch (Exception e) {
            m_log.severe("Exception to get hosts and emds ", e);
        } finally {
            JDBCUtil.close(stmt, result);
            if (m_log.isFinerEnabled()) {
                m_log.exiting(this.getClass().getName(), "populateAllHostsNEmd", new Object[0]);
            }
        }
    }

    /**
     * @param emdUrl
     */
    public void setEmdUrl(String emdUrl) {
        this.emdUrl = emdUrl;
    }

    /**
     * @return emdUrl
     */
    public String getEmdUrl() {
        return emdUrl;
    }

    /**
     * @param returnUrl
     */
    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /**
     * @return returnUrl
     */
    public String getReturnUrl() {
        return returnUrl;
    }

    /**
     * @param returnId
     */
    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    /**
     * @return returnId
     */
    public String getReturnId() {
        return returnId;
    }

    public UploadedFile getZipFile() {
        return zipFile;
    }

    /**
     * Returns false without touching the manager when the file is null, nameless or not a zip. In
     * that case the manager is cleared and the descriptor choices are emptied. It also returns
     * false when processing the zip throws: an error dialog is shown, and the previous manager and
     * choices are kept. On success the descriptor choices are rebuilt from the new manager.
     */
    public boolean setZipFile(UploadedFile zipFile) {
        this.zipFile = zipFile;

        if (!checkZipFileExt()) {
            // Wrong ZIP file extention, resetting current State
            this.zipFile = null;
            addManager = null;
            // With no manager, the choice list becomes empty and ConnectDescriptor is reset to a
            // null value.
            populateConnectDescriptors();

            return false;
        }

        this.zipFile = zipFile;

        try {
            populateCloudAddManager();
        } catch (Exception e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", e.getMessage(), true);
            return false;
        }

        // Must run after the manager is replaced, because the descriptor choices and their default
        // come from it.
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
     * @return m_dbAllPropertiesMap
     */
    public LinkedHashMap<String, TargetEntityProperty> getDbAllPropertiesMap() {
        return m_dbAllPropertiesMap;
    }

    /**
     * For a cloud target with a processed zip, this pushes the monitoring credentials, the
     * selected ConnectDescriptor and the target name into the manager before validating. The
     * returned list is empty when validation passes. ConnectDescriptor is always present here,
     * because populateConnectDescriptors sets it whenever a manager exists.
     */
    public List<String> doNextValidation() {
        List<String> errors = new ArrayList<String>();

        // Populate the Cloud Add Manger
        if (m_isCloudDatabase && addManager != null) {
            // get the creds from Map
            String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
            String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();
            String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();

            ArrayList<NVPair> credentials = new ArrayList<NVPair>();
            credentials.add(new NVPair("UserName", monitorUserName));
            credentials.add(new NVPair("password", monitorPassword));
            credentials.add(new NVPair("Role", monitorRole));

            addManager.setCreds(credentials);

            addManager.setMonitoringConnnectDesc(m_dbAllPropertiesMap
                    .get("ConnectDescriptor").getPropertyValue());

            addManager.setTargetName(m_targetName);
        }

        errors.addAll(validateDbCredsForNext());

        return errors;
    }

    /**
     * Validates the monitoring credentials and checks that the targets are not already monitored.
     *
     * @return the error messages, empty if validation succeeded
     */
    public List<String> validateDbCredsForNext() {
        // Checks, in order: that credentials are present, that no matching target is already
        // monitored, that a test connection succeeds, that a non-default NORMAL user has enough
        // privilege, and whether the database is a standby. Each failure becomes one localized
        // error string instead of an exception.
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "validateDbCredsForNext", new Object[0]);
        }

        // Declared outside the try block so that the catch block can list the matches found before
        // the sentinel exception was thrown.
        List<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();

        List<String> errors = new ArrayList<String>();

        // get the creds from Map
        String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
        String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();
        String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();

        Connection targetConn = null;
        // A null or empty user name or password skips every check and returns only the
        // credentials-not-specified error.
        if (monitorUserName != null && !monitorUserName.equals("") && monitorPassword != null
                && !monitorPassword.equals("")) {
            try {
                // check for targets that are already monitored
                existingEntities = checkIfEntitiesExistsBasedOnIdAttrs();

                if (existingEntities.size() > 0) {
                    // The message acts as a sentinel key. The catch block maps it, and
                    // INSUFFICIENT_MNTR_CREDS, to localized bundle text.
                    throw new Exception("ID_ATTRS_MATCH_ERR");
                }

                // Get the TestConnBean

                // get connect string
                String connectString = getDbConnectString();

                // get preferred connect string
                String preferredConnectString = m_dbStaticPropertiesMap.get(
                        "PreferredConnectString").getPropertyValue();

                // Default maxChecksForCompletion
                final int maxChecksForCompletion = 300;

                String m_targetName = this.m_targetName;
                String m_targetType = this.m_targetType;
                EMSecurityContext.getSecurityContext();
                String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());

                // Cloud targets fall back to the bean's agent URL when the repository has none
                // recorded for the name and type.
                if (m_isCloudDatabase && agentUrl == null) {
                    agentUrl = getEmdUrl();
                }

                DBConnectionStringBuilder dbConnStrBldr = getDbConnStrBuilder();

                // Setup the bean
                TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword,
                        monitorRole, connectString, preferredConnectString, maxChecksForCompletion, agentUrl,
                        dbConnStrBldr);

                TestConnectionHandler connectionHandler = new TestConnectionHandler();
                targetConn = connectionHandler.getConnection(testConnBean);

                if (targetConn != null) {

                    // Runs only for non-cloud targets where the user is not DBSNMP, compared
                    // case-insensitively, and the role is NORMAL. The check fails if DBSNMP's
                    // privileges encompass the user's or if the two are simply unequal.
                    if (!m_isCloudDatabase && !"DBSNMP".equalsIgnoreCase(monitorUserName)
                            && "NORMAL".equalsIgnoreCase(monitorRole)) {

                        DBUserUtil.UserCompareResult result = DBUserUtil.instance().compareDBUsersPrivEquivalency(
                                targetConn, monitorUserName, "DBSNMP", this.m_targetName,
                                this.m_targetType);

                        // The user needs at least the privileges of DBSNMP
                        if (DBUserUtil.UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER.equals(result)
                                || DBUserUtil.UserCompareResult.UNEQUAL_USERS.equals(result)) {
                            throw new Exception("INSUFFICIENT_MNTR_CREDS");
                        }
                    }

                    // Check if the database is a standby database.
                    if (TargetUtilFactory.instance().isStandByDatabase(targetConn, false)) {
                        // A standby database gets no database system target name.
                        m_dbSysTargetName = "";
                    }
                }

                // populate custom error from connect
                if (targetConn == null) {
                    // A null connection without an exception gives only the plain failure message,
                    // formatted with the target name.
                    String m = this.getMessage("DB_TEST_CONN_FAIL_MSG");
                    errors.add(MessageFormat.format(m, m_targetName));
                }

            } catch (Exception e) {

                Exception ex = e;

                m_log.severe("Exception in validateDbCredsForNext()" + "Target Name = " + m_targetName
                        + " : Target Type = " + m_targetType, ex);

                // Sentinel messages select their own localized text. Every other exception is
                // shown as the connection-failure text followed by its message.
                if ("INSUFFICIENT_MNTR_CREDS".equals(ex.getMessage())) {
                    String m = this.getMessage("INSUFFICIENT_MNTR_CREDS");
                    errors.add(MessageFormat.format(m, monitorUserName));
                } else if ("ID_ATTRS_MATCH_ERR".equals(ex.getMessage())) {
                    // list the already monitored targets as "name : type"
                    String m = this.getMessage("ID_ATTRS_MATCH_ERR");
                    String message = "";
                    if (existingEntities.size() > 0) {
                        // Joins the matches as "name : type" separated by ", ". For example, two
                        // matches give "db1 : oracle_database, db1_P1 : oracle_pdb", which fills
                        // the bundle message's placeholder.
                        for (int i = 0; i < existingEntities.size(); i++) {
                            ManageableEntity me = existingEntities.get(i);
                            if (i == existingEntities.size() - 1) {
                                message += me.getName() + " : " + me.getType();
                            } else {
                                message += me.getName() + " : " + me.getType() + ", ";
                            }
                        }
                    }
                    errors.add(MessageFormat.format(m, message));
                } else {
                    // This message from the connection attempt is replaced by its localized bundle
                    // text before it is appended.
                    if ("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage())) {
                        ex = new SQLException(this.getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
                    }

                    // Handle EMDK exceptions gracefully, by extracting the messages and displaying it to the UI, instead of stacktrace
                    String errMsg = ex.getMessage() != null ? ex.getMessage() : "";
                    // The result is the formatted failure message, a space, then the exception
                    // text, or nothing after the space when the exception has no message.
                    String m = this.getMessage("DB_TEST_CONN_FAIL_MSG");
                    errors.add(MessageFormat.format(m, m_targetName) + " " + errMsg);
                }
            } finally {

                if (targetConn != null) {
                    JDBCUtil.close(targetConn);
                }
            }
        } else {
            // Same failure prefix as a failed connect, followed by the credentials-not-specified
            // text.
            String m = this.getMessage("DB_TEST_CONN_FAIL_MSG");
            errors.add(MessageFormat.format(m, m_targetName) + " "
                    + this.getMessage("CREDS_NOT_SPECIFIED"));
        }

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "validateDbCredsForNext");
        }

        return errors;
    }

    /**
     * Finds the already existing entities matching the database and its pluggable databases by id attributes.
     *
     * @return the matching entities
     */
    private List<ManageableEntity> checkIfEntitiesExistsBasedOnIdAttrs() {
        // Builds the candidate list: the container entity from getManageableEntity, which also
        // builds its credential object, plus one entity per PDB entry carrying that entry's
        // non-null properties. Blank entries from addPdb are included too. Matching on id
        // attributes is left to DBConfigUtil.
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs", new Object[0]);
        }

        List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();
        List<ManageableEntity> entities = new ArrayList<ManageableEntity>();

        // get the basic entity construct
        ManageableEntity dbMe = getManageableEntity();
        entities.add(dbMe);

        for (PDBTargetEntity pdbAddEntity : getPluggableDbs().values()) {
            // Each PDB entity takes its type and name from the PDBTargetEntity, so the map key
            // plays no part here.
            ManageableEntity pdbMe = new ManageableEntity(pdbAddEntity.getTargetType(), pdbAddEntity.getTargetName());

            List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();

            TargetProperties tgtProperties = pdbAddEntity.getProperties();
            Enumeration e = tgtProperties.elements();
            while (e.hasMoreElements()) {
                TargetProperty p = (TargetProperty) e.nextElement();

                if (p == null) {
                    continue;
                }

                targetPropsList.add(p);
            }

            // Get the target properties
            TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
            pdbMe.setProperties(targetProperties);
            entities.add(pdbMe);
        }

        m_log.info("DbAddBean-checkIfEntitiesExistsBasedOnIdAttrs-entities size : " + entities.size(),
                new Object[0]);

        matchedEntities = DBConfigUtil.determineExistingEntitesBasedOnIdAttrs(entities);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
        }

        return matchedEntities;
    }

    /**
     * Loads the bundle in the client locale on every call. ResourceBundle.getString throws
     * MissingResourceException for an unknown key.
     */
    public String getMessage(String msgId) {
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                NLSUtil.getClientLocale());
        return resourceBundle.getString(msgId);
    }

    /**
     * Accepts only a non-empty file name whose last dot-separated part is "zip" in any case. For
     * example, " data.ZIP " trims and splits to ["data","ZIP"] and passes. "zip" alone is one part
     * and fails, and "file." also fails, because split drops the trailing empty part. The error
     * dialog appears only for the extension failure, not for a missing file.
     */
    public boolean checkZipFileExt() {

        UploadedFile file = getZipFile();

        if (file == null || "".equals(file.getFilename())) {
            return false;
        }

        String m_OCIZipFile = file.getFilename().trim();
        String[] parts = m_OCIZipFile.split("\\.");

        if (parts.length < 2 || !parts[parts.length - 1].toLowerCase().equals("zip")) {

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", "Only Zip files allowed", true);
            return false;
        }

        return true;
    }

    /**
     * Requires populateConnectDescriptors to have run, because connectDescMap is created there.
     * Two separate property objects are stored, so unlike the shared objects from init, editing
     * one map's entry does not change the other. A name not in the map stores a null value.
     */
    public void setConnDesc(String connDesc) {
        this.connDesc = connDesc;

        String connString = connectDescMap.get(connDesc);

        m_dbStaticPropertiesMap.put("ConnectDescriptor",
                new TargetEntityProperty("ConnectDescriptor", connString, getMessage("CONN_DESC"),
                        "0"));
        m_dbAllPropertiesMap.put("ConnectDescriptor",
                new TargetEntityProperty("ConnectDescriptor", connString, getMessage("CONN_DESC"),
                        "0"));
    }

    /**
     * The UI sees an empty string rather than null when nothing is selected.
     */
    public String getConnDesc() {
        if (connDesc == null) {
            return "";
        } else {
            return connDesc;
        }
    }

    public AddCloudTargetManager getAddManager() {
        return addManager;
    }

    /**
     * Requires a zip file to be set. addManager is replaced only after processZipAndInitialize
     * returns, so a failure leaves the previous manager in place. Both exception types are logged
     * and rethrown to setZipFile.
     */
    public void populateCloudAddManager() throws IOException, Exception {
        try {
            InputStream zipFileInputStream = null;
            zipFileInputStream = getZipFile().getInputStream();

            // The manager is given the current target name, type, agent URL, Protocol value and
            // host name, so those values should be set before the upload.
            AddCloudTargetManager manager = new AddCloudTargetManager(getTargetName(), getTargetType(), null, getEmdUrl(), null, "", "",
                    "", null, m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(),
                    getHostName(), null, zipFileInputStream, true);
            manager.processZipAndInitialize();
            addManager = manager;
        } catch (IOException ioe) {
            m_log.entering(this.getClass().getName(), "populateCloudAddManager", new Object[0]);
            m_log.severe(ioe.getMessage(), new Object[0]);
            throw ioe;
        } catch (Exception e) {
            m_log.entering(this.getClass().getName(), "populateCloudAddManager", new Object[0]);
            m_log.severe(e.getMessage(), new Object[0]);
            throw e;
        }
    }

    /**
     * Rebuilds the descriptor choices from the manager's list for the current Protocol. The text
     * is split on "||" into items and each item on "|" into name and descriptor, so "a|x||b|y"
     * gives {a=x, b=y}. Items with fewer than two parts are skipped, and parts after the second
     * are ignored. A repeated name keeps its last descriptor.
     */
    public void populateConnectDescriptors() {

        connectDescMap = new HashMap<String, String>();
        String serviceName = null;
        if (addManager != null) {
            String connDesc = addManager.getConnectDesc(m_dbAllPropertiesMap
                    .get("Protocol").getPropertyValue());
            serviceName = addManager.getService(); //Extract the service name from the ZIP file

            // The pipes are escaped because split takes a regular expression, in which an
            // unescaped pipe means alternation.
            String[] connDescArray = connDesc.split("\\|\\|");
            for (String connDescItem : connDescArray) {
                String[] connDescSplit = connDescItem.split("\\|");
                if (connDescSplit.length >= 2) {
                    connectDescMap.put(connDescSplit[0], connDescSplit[1]);
                }
            }
        }

        List<String> connDescNamesList = new ArrayList<String>(connectDescMap.keySet());

        // Defaults to the service named in the zip when it is one of the choices. Otherwise
        // nothing is selected and ConnectDescriptor gets a null value.
        if (connDescNamesList.size() > 0 && connDescNamesList.contains(serviceName)) {
            setConnDesc(serviceName); //Default to the Service name contained in the ZIP if available
        } else {
            setConnDesc(null);
        }
    }

    /**
     * Before any zip is processed the list is empty. Names come from a HashMap, so their order is
     * not the order in the manager's text.
     */
    public List<String> getConnDescList() {
        if (connectDescMap == null) {
            return new ArrayList<String>();
        } else {
            return new ArrayList<String>(connectDescMap.keySet());
        }
    }
}
