package oracle.sysman.db.discovery.ui.pagemodel.promote;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.discovery.target.DbTargetEntity;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.DBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.bean.PDBInfoBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/*
 * The DbConfigurePopupPromotePageModel class.
 * 
 * Page model for configuring the selected database in the promote flow.
 * */
public class DbConfigurePopupPromotePageModel {
    private static final Log4jLogger m_log = Log4jLogger.getLogger(DbConfigurePopupPromotePageModel.class);
    private String m_targetName;
    private String m_dbSysTargetName;

    // Generic Properties for all db types.
    private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;
    private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap; // monitor creds - monitor user name, monitor password, monitor role
    /** Map for all Db properties */
    private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;

    private boolean m_isContainerDatabase;
    // Pluggable Databases specific
    private DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode;
    // Map of the pluggable databases keyed by target name
    private Map<String, PDBTargetEntity> m_pluggableDbs;
    private boolean isInvalidPdbTableRowSelected = true;
    private PDBTargetEntity m_selectedPdb;

    private boolean existingTarget = false;
    private String m_syncError;

    // Target which user has promoted
    private DbTargetEntity m_selectedDb;

    public DbConfigurePopupPromotePageModel()
    {
        // Construction depends on a selected row in the results page model; with no selection
        // m_selectedDb stays null and init fails on its first use.
        init();
    }

    public void init()
    {
        initSelectedDb();

        // Init target name, db system target name, properties based on type of db.
        m_targetName = m_selectedDb.getTargetName();
        m_dbSysTargetName = m_selectedDb.getDbSysTargetName();
        initProperties();

        initContainerDatabaseFlag();
        m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
        initContainerDatabaseFlag();
        initPluggableDatabases();
        existingTarget = m_selectedDb.isExistingTarget();
    }

    private void initSelectedDb()
    {
        // The promote results page model must already be in page-flow scope under this key.
        DbDiscoveryPromoteResultsPageModel resultsPageModel = (DbDiscoveryPromoteResultsPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_promoteResults");
        List<DBTableUIRow> dbRows = resultsPageModel.getDatabasesTableModel();
        for (DBTableUIRow row : dbRows)
        {
            if (row.getIsSelected())
            {
                m_selectedDb = (DbTargetEntity) row.getTarget();
                break;
            }
        }
    }

    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setDbSysTargetName(String dbSysTargetName)
    {
        m_dbSysTargetName = dbSysTargetName;
    }

    public String getDbSysTargetName()
    {
        return m_dbSysTargetName;
    }

    /*
     * testConnection is the method invoked when the
     * "Test Connection" button is clicked. It
     * validates connect_string.
     *
     * @param event
     *            ActionEvent fired when the button is clicked.
     */
    public void testConnection(ActionEvent event)
    {
        DbTestable dbTestable;
        try
        {
            dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE, null,
                    TestConnectionFactory.DbTestableContext.PROMOTE, TestConnectionFactory.DbTestableMode.CONFIGURE);
        }
        catch (InvalidArgumentException e)
        {
            String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
            dbTestable = null;
        }
        if (dbTestable == null)
        {
            return;
        }

        String message = DbTestConnectionUtil.testConnection(dbTestable);
        // ORA-28000 and ORA-28001 send the user to the unlock popup instead of the normal result;
        // any other message is left to the test utility.
        if (message != null && (message.contains("ORA-28000") || message.contains("ORA-28001")))
        {
            // show warning promt for unlock account
            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
            AccountUnlockPageModel bean = (AccountUnlockPageModel) pageFlowScope.get("pagemodel_accountunlock");
            // The unlock bean gets a copy of all properties so it can use the current monitor
            // credentials.
            bean.init(getTargetName(), "oracle_database", new ArrayList(m_dbAllPropertiesMap.values()), "add");
            bean.showAccountLockedWarningPopup(message);
            return;
        }
    }

    /*
     * getDbConnectString provides the connect string for this db based on
     * the connect string builder.
     * 
     * @return Connect string for the db.
     */
    public String getDbConnectString()
    {
        // Use java sdk to get connect string.
        String connStr = null;
        try
        {
            connStr = getConnStrBuilder().getConnectDescriptor();
        }
        catch (InvalidArgumentException e)
        {
            m_log.severe("DbConfigurePopupPromotePageModel getDbConnectString error", e);
        }

        return connStr;
    }

    /** 
     * Build the db connection string 
     * 
     * @return The db connect string builder
     */
    public DBConnectionStringBuilder getConnStrBuilder()
    {
        DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
        // SID, MachineName, Port and Protocol are read from static properties; a missing SID entry
        // throws here, outside the try.
        dbConnectStringBuilder.setSid(m_dbStaticPropertiesMap.get("SID").getPropertyValue());
        try
        {
            // A failure adding the listener is only logged, and the builder is returned without
            // it.
            dbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(),
                    m_dbStaticPropertiesMap.get("Port").getPropertyValue(), m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(),
                    getAgentUrl());
        }
        catch (Exception e)
        {
            m_log.severe("DbConfigurePopupPromotePageModel getDbConnStrBuilder error", e);
        }
        return dbConnectStringBuilder;
    }

    /*
     * getProperties returns List of all properties of selected db belongs to a given type of db targe.
     * 
     * @return List of all properties required for a target type of selected db.
     */
    public List<PropTableUIRow> getProperties()
    {
        // Get a list of all properties from properties map of the dbTarget
        List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());

        // Get the required ordering from properties file
        Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();

        // Use the ordering from the properties file to display the properties
        properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

        // Build a list of Property row elements and return it
        List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
        for (TargetEntityProperty prop : properties)
        {
            PropTableUIRow propRow = new PropTableUIRow(prop);
            propertyRows.add(propRow);
        }

        return propertyRows;
    }

    /**
     * Provides message with a given key from resource bundle based on client Locale.
     * 
     * @param msgId String message id.
     * @return      String value of message from resource bundle with the given message id.
     */
    public String getMessage(String msgId)
    {
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                NLSUtil.getClientLocale());
        return resourceBundle.getString(msgId);
    }

    /*
     * Value change listener to update monitor user name and monitor password
     * when user changes the dropdown value of monitor role.
     * 
     * Monitor role -   NORMAL => dbsnmp
     *                  others => sys
     * 
     * @param vce valueChangeEvent to get the value which user changed in the dropdown.
     */
    public void doDbUserRoleValueChangeListener(ValueChangeEvent vce)
    {
        String monitorRole = (String) vce.getNewValue();
        // Any role other than the localized NORMAL value falls back to user sys.
        String monitorUserName = "sys";

        ArrayList<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
        TargetEntityProperty prop = m_dbAllPropertiesMap.get("Role");
        // Update role.
        prop.setPropertyValue(monitorRole);

        if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
        {
            monitorUserName = "dbsnmp";
        }

        // Update monitor user name based on onitor Role.
        prop = m_dbAllPropertiesMap.get("UserName");
        prop.setPropertyValue(monitorUserName);
        // Update mintor password to ""
        prop = m_dbAllPropertiesMap.get("password");
        prop.setPropertyValue("");

        UIComponent container = vce.getComponent().getParent();
        // The properties table is re-rendered so the changed user name and password show.
        UIXTable table = (UIXTable) container.findComponent("cd2t1");
        AdfUtil.addPartialTarget(table);
    }

    /*
     * This function gives the monitor user name disable value based on given role.
     * When role value is "NORMAL" monitor user name is disabled as it should be dbsnmp(unmodifiable).
     * 
     * @return boolean disable value of monitor user name field.
     */
    public boolean isDbMonitorUserNameDisable()
    {
        // When user name editing is allowed globally, the field is never disabled whatever the
        // role.
        if (oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
        {
            return false;
        }

        boolean retVal = false;

        TargetEntityProperty prop = m_dbAllPropertiesMap.get("Role");
        String monitorRole = prop.getPropertyValue();
        // If the role saved in database is "NORMAL", then the monitor user should be "dbsnmp" and we need
        // to disable its editing mode
        if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
        {
            retVal = true;
        }
        return retVal;
    }

    /*
     * Initialize Db All properties and Generic properties. - called during constructor.
     */
    private void initProperties()
    {
        m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                NLSUtil.getClientLocale());

        // ==========
        // Create monitor credentials properties
        // ==========

        String userName = m_selectedDb.getMonitorUserName();
        // Missing monitor values default to dbsnmp, an empty password and NORMAL role.
        userName = userName != null ? userName : "dbsnmp";
        String password = m_selectedDb.getMonitorPassword();
        password = password != null ? password : "";
        String role = m_selectedDb.getRole();
        role = role != null ? role : "NORMAL";

        TargetEntityProperty propUsername = new TargetEntityProperty("UserName", userName, resourceBundle.getString("MONITOR_USERNAME"),
                true);
        m_dbMntrCredsMap.put("UserName", propUsername);
        TargetEntityProperty propPassword = new TargetEntityProperty("password", password, resourceBundle.getString("MONITOR_PASSWORD"),
                true);
        m_dbMntrCredsMap.put("password", propPassword);
        TargetEntityProperty propRole = new TargetEntityProperty("Role", role, resourceBundle.getString("MONITOR_ROLE"), true);
        m_dbMntrCredsMap.put("Role", propRole);

        // ==========
        // Create static properties of the database
        // ==========

        List<TargetEntityProperty> dbStaticProperties = new ArrayList<TargetEntityProperty>();
        Connection conn = null;
        // If the metadata query fails the static list stays empty, leaving only Protocol in the
        // static map.
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // Get all properties list from metadata table which will be used to get static properties map from m_selectedDb.
            dbStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_selectedDb.getTargetType());
        }
        catch (Exception ex)
        {
            m_log.error("DbConfigurePopupPromotePageModel-initProperties-error", ex);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
        for (TargetEntityProperty prop : dbStaticProperties)
        {
            // Get the value from db target for given property.
            String propValue = m_selectedDb.getProperty(prop.getPropertyName());

            // Set the property with the value from db target.
            prop.setPropertyValue(propValue);

            // Put it into generic properties map.
            m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
        }

        // ==========
        // Populate database and all properties
        // ==========

        TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");

        if (protocolProp != null)
        {
            // Check the 'Protocol' value and check for a valid value.
            // If it is not valid, set it to TCP.
            if (!Utils.isValidStringValue(protocolProp.getPropertyValue()))
            {
                protocolProp.setPropertyValue("TCP");
            }
            // Upper case all protocol text
            else
            {
                String protocol = protocolProp.getPropertyValue();
                protocolProp.setPropertyValue(protocol.toUpperCase(Locale.US));
            }

        }
        else
        {
            protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
            m_dbStaticPropertiesMap.put("Protocol", protocolProp);
        }

        // All properties includes both monitor credentials and static properties.
        m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);
        m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
    }

    /*
     * Initialize the Container database attribute from selected db's property.
     */
    private void initContainerDatabaseFlag()
    {
        // Get property flag of oracle_database.
        String cdbFlag = m_selectedDb.getProperty("CDB");

        // A null or absent CDB property leaves the flag false; any casing of YES sets it true.
        m_isContainerDatabase = cdbFlag != null && "YES".equalsIgnoreCase(cdbFlag);
    }

    /*
     * Provides container database of the selected db.
     * 
     * @return Boolean indicating whether selected DB is a container database.
     */
    public boolean getIsContainerDatabase()
    {
        return m_isContainerDatabase;
    }

    /*
     * This setting determines how child PDB targets are managed.
     * 
     * @param m_pdbManageMode Pdb management mode.
     */
    public void setPdbManageMode(DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode)
    {
        this.m_pdbManageMode = m_pdbManageMode;
    }

    /*
     * getPdbManageMode provides Pdb management mode.
     * 
     * @return Pdb management mode.
     */
    public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode()
    {
        return m_pdbManageMode;
    }

    /*
     * getPluggableDatabases provides table rows for the pluggable databases of this db.
     * 
     * @return List of all the PluggableDatabases belongs to selected db.
     */
    public List<PDBTableUIRow> getPluggableDatabases()
    {
        List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();

        for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();)
        {
            PDBTargetEntity pdbEntity = m_pluggableDbs.get(it.next());
            PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
            pluggableDatabaseRows.add(pdbRow);
        }

        return pluggableDatabaseRows;
    }

    /*
     *  initPluggableDatabases gets the child targets of the current db which are oracle_pdb and not already existing.
     */
    private void initPluggableDatabases()
    {
        m_pluggableDbs = new LinkedHashMap<String, PDBTargetEntity>();
        List<TargetInstance> existingChidren = m_selectedDb.getExistingChildTarget();
        for (TargetInstance childTgt : m_selectedDb.getChildTargets())
        {
            // We are interested only in the pdb targets now
            if (!existingChidren.contains(childTgt) && "oracle_pdb".equals(childTgt.getType()))
            {
                // Keyed by target name; a duplicate child name keeps the later instance.
                m_pluggableDbs.put(childTgt.getName(), new PDBTargetEntity(childTgt));
            }
        }
    }

    /*
     * getNewPdbs provides the pdbs that are not among the child targets of the selected db.
     * 
     * @return ArrayList of pdbs names which were not discovered earlier.
     */
    public ArrayList<String> getNewPdbs()
    {
        ArrayList<String> oldPdbs = new ArrayList<String>();
        for (TargetInstance childTgt : m_selectedDb.getChildTargets())
        {
            if ("oracle_pdb".equals(childTgt.getType()))
            {
                oldPdbs.add(childTgt.getName());
            }
        }

        ArrayList<String> newPdbs = new ArrayList<String>();
        for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();)
        {
            // Compared by target name, so a PDB renamed in the table counts as new and its old
            // child as removed.
            String pdbName = m_pluggableDbs.get(it.next()).getTargetName();
            if (!oldPdbs.contains(pdbName))
            {
                newPdbs.add(pdbName);
            }
        }
        return newPdbs;
    }

    /*
     * getRemovedPdbs provides the pdb child targets of the selected db
     * which are no longer in the pluggable databases map.
     * 
     * @return ArrayList of removed pdb target instances.
     */
    public ArrayList<TargetInstance> getRemovedPdbs()
    {
        ArrayList<TargetInstance> removedPdbs = new ArrayList<TargetInstance>();
        for (TargetInstance childTgt : m_selectedDb.getChildTargets())
        {
            if ("oracle_pdb".equals(childTgt.getType()))
            {
                boolean removedPdb = true;
                for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();)
                {
                    String pdbName = m_pluggableDbs.get(it.next()).getTargetName();
                    // A child stays only if some map entry still carries its exact name.
                    if (pdbName.equals(childTgt.getName()))
                    {
                        removedPdb = false;
                        break;
                    }
                }
                if (removedPdb && !m_selectedDb.getExistingChildTarget().contains(childTgt))
                {
                    removedPdbs.add(childTgt);
                }
            }
        }
        return removedPdbs;
    }

    public void doSubmit()
    {
        // Setup pdbs
        ArrayList<String> newPdbs = getNewPdbs();
        ArrayList<TargetInstance> removedPdbs = getRemovedPdbs();
        List<TargetInstance> childTgts = m_selectedDb.getChildTargets();
        for (Iterator<String> pdbit = m_pluggableDbs.keySet().iterator(); pdbit.hasNext();)
        {
            String pdbName = pdbit.next();
            PDBTargetEntity pdb = m_pluggableDbs.get(pdbName);
            TargetInstance pdbInst = pdb.getTgtInstance();
            // Perform a rename of the child targets -
            if (!newPdbs.contains(pdbName) && !removedPdbs.contains(pdbInst)
                    && !(pdb.getDiscoveredTargetName().equals(pdb.getTargetName())))
            {
                m_selectedDb.addRenamedChildTarget(pdbInst, pdb.getDiscoveredTargetName());
            }
        }

        for (PDBTargetEntity pdb : m_pluggableDbs.values())
        {
            if (newPdbs.contains(pdb.getTargetName()))
            {
                m_selectedDb.addNewChildTarget(pdb.getTgtInstance());
            }
        }
        for (TargetInstance pdb : removedPdbs)
        {
            m_selectedDb.removeChildTarget(pdb);
        }

        // Store db target details into m_selectedDb if it is new db target.
        if (!m_selectedDb.isExistingTarget())
        {
            m_selectedDb.getTgtInstance().setName(m_targetName);
            m_selectedDb.setDbSysTargetName(m_dbSysTargetName);

            // Update properties from wizard popup screen
            ArrayList<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());

            for (TargetEntityProperty prop : properties)
            {
                // Monitor credentials and static properties are both copied, since the
                // all-properties map holds both.
                m_selectedDb.addProperty(prop.getPropertyName(), prop.getPropertyValue());
            }

            m_selectedDb.setPdbManageMode(m_pdbManageMode);
        }
    }

    /*
     * Add new PDBTargetEntity to the pluggable databases map.
     * 
     * @param event Emitted event.
     */
    public void addPdb(ActionEvent event)
    {
        // The suffix starts at the map size plus one and is raised until it matches no existing
        // key. Example: with three entries for "db1", the new name is
        // "db1_pdb_4".
        int suffix = m_pluggableDbs.size() + 1;
        String newPdbTargetName = m_targetName + "_pdb_" + suffix;
        while (m_pluggableDbs.containsKey(newPdbTargetName))
        {
            suffix++;
            newPdbTargetName = m_targetName + "_pdb_" + suffix;
        }
        PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", newPdbTargetName));
        // Set empty values to newly added PDB
        newPdb.addProperty("Name", "");
        newPdb.addProperty("ServiceName", "");
        m_pluggableDbs.put(newPdbTargetName, newPdb);
    }

    public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected)
    {
        this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
    }

    /*
     * getIsInvalidPdbTableRowSelected gets the status of selected PDBTable row in the DB.
     * 
     * @return Boolean trure if no rows are selected in the PDBTable else false.
     */
    public boolean getIsInvalidPdbTableRowSelected()
    {
        return isInvalidPdbTableRowSelected;
    }

    /*
     * pdbTableSelectionListener to register select listener to Pluggable Database table.
     * 
     * @param se SelectionEvent containing event triggered when a row of PluggableDatabase table is selected.
     */
    public void pdbTableSelectionListener(SelectionEvent se)
    {
        UIComponent container = se.getComponent().getParent();
        org.apache.myfaces.trinidad.component.UIXTable table = (org.apache.myfaces.trinidad.component.UIXTable) container.findComponent("cd2t2");
        List tableList = TableUtilBean.getSelectedRowData(se);
        // Only a single-row selection updates the selected PDB; other selections leave the
        // previous one and the flag unchanged.
        if (tableList != null && tableList.size() == 1)
        {
            m_selectedPdb = ((PDBTableUIRow) tableList.get(0)).getTarget();
            setIsInvalidPdbTableRowSelected(false);
        }

    }

    /*
     * Remove PDB from manage pluggable database table.
     * 
     * @param event Emitted event.
     */
    public void removePdb(ActionEvent event)
    {
        // Removes the entry holding the selected PDB, whatever key it is stored under.
        m_pluggableDbs.values().remove(m_selectedPdb);
    }

    /*
     * testConnectionPdb Is the method invoked when the
     * "Test Connection" button is clicked for a pdb. It
     * validates connect_string.
     *
     * @param event
     *            ActionEvent fired when the button is clicked.
     */
    public void testConnectionPdb(ActionEvent event)
    {
        DbTestable dbTestable;
        try
        {
            dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE,
                    TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB, TestConnectionFactory.DbTestableContext.PROMOTE,
                    TestConnectionFactory.DbTestableMode.CONFIGURE);
        }
        catch (InvalidArgumentException e)
        {
            String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
            dbTestable = null;
        }

        if (dbTestable != null)
        {
            DbTestConnectionUtil.testConnection(dbTestable);
        }
    }

    /*
     * getPdbConnectString builds the connect string for the selected pdb
     * from the db properties and returns it.
     * 
     * @return String containing connectString for current selected pdb.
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
            m_log.severe("DbConfigurePopupPromotePageModel getPdbConnectString error", e);
        }
        return connStr;
    }

    /**
     * Build the connect string builder for the selected pdb.
     * 
     * @return The pdb connect string builder
     */
    public DBConnectionStringBuilder getPdbConnStrBuilder()
    {
        DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
        // The PDB is reached by its service name on the CDB listener, with the PDB's own agent
        // URL.
        pdbConnectStringBuilder.setServiceName(m_selectedPdb.getProperty("ServiceName"));
        try
        {
            pdbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(),
                    m_dbStaticPropertiesMap.get("Port").getPropertyValue(), m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(),
                    m_selectedPdb.getTgtInstance().getEmdUrl());
        }
        catch (Exception e)
        {
            m_log.severe("DbConfigurePopupPromotePageModel getPdbConnStrBuilder error", e);
        }
        return pdbConnectStringBuilder;
    }

    /*
     * Sync Pluggable Databases for this CDB using the database credentials and connect string,
     * then report how many new pluggable databases were found.
     * 
     * @param event Emitted event.
     */
    public void syncPluggableDbs(ActionEvent event)
    {
        int noOfNewPluggableDbsFound = doSyncPluggableDbs();
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                NLSUtil.getClientLocale());
        if (m_syncError != null)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, m_syncError, null);
            return;
        }
        if (noOfNewPluggableDbsFound > 0)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"),
                    new String[] { String.valueOf(noOfNewPluggableDbsFound) }), null);
        }
        else
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);
        }
    }

    /*
     * Return the Agent URL of the selected db's target instance
     * @return Agent URL
     */
    public String getAgentUrl()
    {
        return m_selectedDb.getTgtInstance().getEmdUrl();
    }

    /*
     * doSyncPluggableDbs connects to the CDB and adds the pluggable databases not yet in the map.
     * 
     * @return int containing number of new detection of pdbs.
     */
    public int doSyncPluggableDbs()
    {
        int noOfNewPluggableDbsFound = 0;
        m_syncError = null;
        Connection targetConn = null;
        try
        {
            // Get target connection using the monitor credentials
            String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
            String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();
            String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();
            String connectString = getDbConnectString();

            DBConnectionStringBuilder dbConnStrBldr = getConnStrBuilder();
            // PreferredConnectString must exist in the static map; if absent the exception is
            // logged and zero is returned.
            String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
            // Passed to TestConnectionBean as the number of completion checks when obtaining the
            // connection.
            int maxChecksForCompletion = 300;
            String agentUrl = getAgentUrl();

            TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString,
                    preferredConnectString, maxChecksForCompletion, agentUrl, dbConnStrBldr);
            TestConnectionHandler connectionHandler = new TestConnectionHandler();
            targetConn = connectionHandler.getConnection(testConnBean);
            // Any failure from here on is logged and the count found so far is returned, so a
            // partial sync can still report some new PDBs.
            List<PDBInfoBean> pluggabledbsInfo = DiscoverySQLUtil.getPluggableDbsFromCDBTargetConnection(targetConn);
            // for each PDB iterate
            for (PDBInfoBean pdbInfo : pluggabledbsInfo)
            {
                boolean matchFound = false;
                // Check if there are similar pdb targets in m_pluggableDbs
                for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();)
                {
                    PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
                    String pdbServiceName = pdbTarget.getProperty("ServiceName");
                    // Service names are compared ignoring domain, so a PDB already in the map
                    // under a qualified or unqualified form is not added twice.
                    if (DBConfigUtil.equalsIgnoreDomain(pdbServiceName, pdbInfo.getServiceName()))
                    {
                        matchFound = true;
                        break;
                    }
                }
                // PDBs that are already targets are left out of the map, so they are checked here.
                for (TargetInstance childTgt : m_selectedDb.getExistingChildTarget())
                {
                    if (!matchFound && "oracle_pdb".equals(childTgt.getType())
                            && DBConfigUtil.equalsIgnoreDomain(childTgt.getProperty("ServiceName"), pdbInfo.getServiceName()))
                    {
                        matchFound = true;
                    }
                }

                // No match found => new pdb detected.
                if (!matchFound)
                {
                    // Target name of the pdb will be dbTargetName_pdbName by default.
                    String pdbTargetName = m_targetName + "_" + pdbInfo.getName();
                    int index = 0;
                    for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();)
                    {
                        PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
                        String targetName = pdbTarget.getTargetName();
                        if (targetName.startsWith(pdbTargetName))
                        {
                            index++;
                        }
                    }

                    if (index > 0)
                    {
                        pdbTargetName = pdbTargetName + "_" + index;
                    }

                    // Create PDB target entity with the default target name.
                    PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", pdbTargetName));
                    newPdb.addProperty("Name", pdbInfo.getName());
                    // Use the service name exactly as obtained from the database.
                    newPdb.addProperty("ServiceName", pdbInfo.getServiceName());
                    newPdb.addProperty("PDBGuid", pdbInfo.getPdbGuid());
                    m_pluggableDbs.put(pdbTargetName, newPdb);
                    noOfNewPluggableDbsFound++;
                }
            }
        }
        catch (Exception ex)
        {
            m_log.error("DbMntrConfigBean-syncPluggableDbs-error", ex);
            m_syncError = ex.toString();
        }
        finally
        {
            // targetConn stays null when getConnection throws, so close is only attempted on an
            // opened connection.
            if (targetConn != null)
            {
                JDBCUtil.close(targetConn);
            }
        }

        return noOfNewPluggableDbsFound;
    }

    public boolean isExistingTarget()
    {
        return existingTarget;
    }

    /**
     * @return List<TargetEntityProperty> containing all db properties.
     */
    public List<TargetEntityProperty> getAllProperties()
    {
        List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
        list.addAll(m_dbAllPropertiesMap.values());
        return list;
    }

    public List<TargetEntityProperty> getMntrCredsMap()
    {
        List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
        list.addAll(m_dbMntrCredsMap.values());
        return list;
    }

    public List<TargetEntityProperty> getStaticProperties()
    {
        List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
        list.addAll(m_dbStaticPropertiesMap.values());
        return list;
    }

    /**
     * @return the m_selectedPdb
     */
    public PDBTargetEntity getSelectedPdb()
    {
        return m_selectedPdb;
    }
}
