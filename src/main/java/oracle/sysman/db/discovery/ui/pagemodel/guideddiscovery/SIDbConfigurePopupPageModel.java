/*
 * Backs the popup that configures one single-instance database chosen on the guided discovery
 * results page, along with its pluggable databases (PDBs). The constructor runs init, which takes
 * the first selected results row, fills three ordered property maps (monitoring credentials,
 * static connection properties and their union), and loads the PDB child targets not already
 * marked as existing. The user can then edit values, add or remove PDB rows, test connections, and
 * sync PDBs from the live container database; connect descriptors come from the MachineName, Port
 * and Protocol static properties plus an agent URL. doSubmit writes PDB additions, removals and
 * renames back into the selected entity, and writes the name, system name, properties and PDB
 * manage mode only for a target that does not already exist. The PDB map keyed by target name is
 * the state that the add, remove, sync and submit paths share.
 */
package oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery;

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
import java.util.Set;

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
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.SIDbTableUIRow;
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

public class SIDbConfigurePopupPageModel
{
    private final static Log4jLogger m_log = Log4jLogger
            .getLogger(SIDbConfigurePopupPageModel.class);
    /**
     * Edited in the popup and copied onto the selected entity only by doSubmit, and only when the
     * target does not already exist.
     */
    private String m_targetName;
    private String m_dbSysTargetName;

    /**
     * Static properties keyed by property name, with values taken from the selected entity; after
     * initProperties this map always holds a Protocol entry.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;
    /**
     * Holds exactly the UserName, password and Role entries that initProperties builds;
     * doSyncPluggableDbs reads its connection credentials from here.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;
    /**
     * Union of the two maps above, credentials first and then static properties, in insertion
     * order; this is what the property table, the role listener and doSubmit work on.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;
    private boolean m_isContainerDatabase;
    /**
     * Reset to AUTO by every init call and applied to the entity only on submit of a new target.
     */
    private DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode;
    /**
     * PDB rows keyed by target name; insertion order decides the table row order. It holds the
     * non-existing PDB children at init, rows added by addPdb and rows found by sync.
     */
    private Map<String,PDBTargetEntity> m_pluggableDbs;
    /**
     * Starts true and is set false by pdbTableSelectionListener once a single row is selected.
     */
    private boolean isInvalidPdbTableRowSelected = true;
    /**
     * Null until a PDB row is selected; removePdb and the PDB connect string builder read it.
     */
    private PDBTargetEntity m_selectedPdb;
    private boolean existingTarget = false;
    /**
     * Cleared at the start of each sync and set to the exception text when the sync fails, so
     * syncPluggableDbs can tell a failure from a zero count.
     */
    private String m_syncError;

    private DbTargetEntity m_selectedDb;

    /**
     * Because init runs here, the guided discovery results page model must already be in
     * pageFlowScope when this bean is created.
     */
    public SIDbConfigurePopupPageModel()
    {
        init();
    }

    /**
     * initSelectedDb must run first, because every later step reads m_selectedDb. Calling init
     * again rebuilds all maps from the entity and drops any unsubmitted edits, PDB rows and manage
     * mode choice.
     */
    public void init()
    {
        initSelectedDb();
        m_targetName = m_selectedDb.getTargetName();
        m_dbSysTargetName = m_selectedDb.getDbSysTargetName();
        initProperties();
        m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
        initContainerDatabaseFlag();
        initPluggableDatabases();
        existingTarget = m_selectedDb.isExistingTarget();
    }

    @SuppressWarnings("unchecked")
    private void initSelectedDb()
    {
        // The results page model is looked up in pageFlowScope under the name
        // pagemodel_guidedDiscResults.
        DbGuidedDiscoveryResultsPageModel resultsPageModel =
            (DbGuidedDiscoveryResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");
        List<SIDbTableUIRow> sidbRows = resultsPageModel.getSIDatabasesTableModel();
        // The first selected row wins. If no row is selected, m_selectedDb keeps its previous
        // value (null on first use), and init then fails with a NullPointerException when it reads
        // the target name.
        for(SIDbTableUIRow row : sidbRows)
        {
            if(row.getIsSelected())
            {
                m_selectedDb = (DbTargetEntity)row.getTarget();
                break;
            }
        }
    }

    public void setTargetName(String targetName)
    {
        this.m_targetName = targetName;
    }

    public String getTargetName()
    {
        return this.m_targetName;
    }

    public void setDbSysTargetName(String dbSysTargetName)
    {
        this.m_dbSysTargetName = dbSysTargetName;
    }

    public String getDbSysTargetName()
    {
        return this.m_dbSysTargetName;
    }

    /**
     * The factory builds a tester for a single-instance database with no child type, in guided
     * discovery configure mode. If it rejects the arguments, an INVALID_ARGS information dialog is
     * shown and no test runs.
     */
    public void testConnection(ActionEvent event)
    {
        DbTestable dbTestable = null;
        try
        {
            dbTestable = TestConnectionFactory.getDbTestableInstance(
                TestConnectionFactory.DbTestableTargetType.ORACLE_SI,
                null,
                TestConnectionFactory.DbTestableContext.GUIDED_DISCOVERY,
                TestConnectionFactory.DbTestableMode.CONFIGURE);
        }
        catch(InvalidArgumentException e)
        {
            String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                    "", msg);
            dbTestable = null;
        }
        if(dbTestable == null)
        {
            return;
        }
        // ORA-28000 (account locked) and ORA-28001 (password expired) are passed to the account
        // unlock page model, which gets the target name, the type oracle_database, a copy of all
        // current properties and the mode add, and then shows its warning popup.
        String message = DbTestConnectionUtil.testConnection(dbTestable);
        if(message != null
                && (message.contains("ORA-28000") || message.contains("ORA-28001")))
        {
            Map pageFlowScope = RequestContext.getCurrentInstance()
                    .getPageFlowScope();
            AccountUnlockPageModel bean = (AccountUnlockPageModel)pageFlowScope
                    .get("pagemodel_accountunlock");
            bean.init(getTargetName(), "oracle_database",
                    new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values()),"add");
            bean.showAccountLockedWarningPopup(message);
            return;
        }

    }

    /**
     * Returns null when the builder cannot produce a descriptor; the error is logged and not
     * rethrown.
     */
    public String getDbConnectString()
    {
        String connStr = null;
        try
        {
            connStr = getDbConnectStrBuilder().getConnectDescriptor();
        }
        catch(InvalidArgumentException e)
        {
            m_log.severe("SIDbConfigurePopupPageModel getDbConnectString error",
                    e);
        }
        return connStr;
    }

    /**
     * Builds a fresh descriptor from SID, MachineName, Port and Protocol plus the database agent
     * URL. A missing SID, MachineName or Port key gives a NullPointerException here. If
     * addListener rejects the values, the builder is still returned with only the SID set.
     */
    public DBConnectionStringBuilder getDbConnectStrBuilder()
    {
        DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder
                .getInstance();

        dbConnectStringBuilder.setSid(m_dbStaticPropertiesMap.get("SID")
                .getPropertyValue());
        try
        {
            dbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get(
                    "MachineName").getPropertyValue(), m_dbStaticPropertiesMap
                    .get("Port").getPropertyValue(), m_dbStaticPropertiesMap
                    .get("Protocol").getPropertyValue(), getAgentUrl());
        }
        catch(InvalidArgumentException e)
        {
            m_log.severe(
                    "SIDbConfigurePopupPageModel getDbConnectStringBuilder error",
                    e);
        }
        return dbConnectStringBuilder;
    }

    /**
     * Each call builds new rows, ordered by the queue from DbPropertyOrder, over the property
     * objects held in the union map.
     */
    public List<PropTableUIRow> getProperties()
    {
        List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(
                m_dbAllPropertiesMap.values());
        Queue<String> orderRequired = DbPropertyOrder
                .getDbPropertyDisplayOrder();
        properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

        List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
        for(TargetEntityProperty prop : properties)
        {
            PropTableUIRow propRow = new PropTableUIRow(prop);
            propertyRows.add(propRow);
        }
        return propertyRows;
    }

    /**
     * Resolves the key against the DbDiscoveryUiMsg bundle in the client locale; as with any
     * ResourceBundle lookup, a missing key throws MissingResourceException.
     */
    public String getMessage(String msgId)
    {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(
                "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil
                        .getClientLocale());
        return (resourceBundle.getString(msgId));
    }

    /**
     * Stores the new role, then resets the user name and clears the password. For example, a role
     * equal to the localized ROLE_NORMAL_VAL text (compared ignoring case) sets the user name to
     * dbsnmp, and any other role sets it to sys. The table with id cd3t1, found from the parent of
     * the event component, is then repainted so the table shows the new values.
     */
    public void doDbUserRoleValueChangeListener(ValueChangeEvent vce)
    {
        String monitorRole = (String)vce.getNewValue();

        String monitorUserName = "sys";

        List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(
                m_dbAllPropertiesMap.values());

        TargetEntityProperty prop = m_dbAllPropertiesMap.get("Role");
        prop.setPropertyValue(monitorRole);

        if(monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
        {
            monitorUserName = "dbsnmp";
        }
        prop = m_dbAllPropertiesMap.get("UserName");
        prop.setPropertyValue(monitorUserName);
        prop = m_dbAllPropertiesMap.get("password");
        prop.setPropertyValue("");
        UIComponent container = vce.getComponent().getParent();
        UIXTable table = (UIXTable)container.findComponent("cd3t1");

        AdfUtil.addPartialTarget(table);
    }

    /**
     * Returns false whenever monitor user names are editable in general. Otherwise it returns true
     * only for the normal role, which keeps the dbsnmp name that the role listener set.
     */
    public boolean isDbMonitorUserNameDisable()
    {
        if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
        {
            return false;
        }

        boolean retVal = false;
        TargetEntityProperty prop = m_dbAllPropertiesMap.get("Role");
        String monitorRole = prop.getPropertyValue();
        if(monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
        {
            retVal = true;
        }
        return retVal;
    }

    /**
     * Each credential falls back to a default when the entity has none: user name dbsnmp, empty
     * password, role NORMAL. The credential labels come from the MONITOR_* bundle keys.
     */
    private void initProperties()
    {
        m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

        ResourceBundle resourceBundle = ResourceBundle.getBundle(
                "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil
                        .getClientLocale());

        String userName = m_selectedDb.getMonitorUserName();
        userName = userName != null ? userName : "dbsnmp";

        String password = m_selectedDb.getMonitorPassword();
        password = password != null ? password : "";

        String role = m_selectedDb.getRole();
        role = role != null ? role : "NORMAL";

        TargetEntityProperty propUsername = new TargetEntityProperty(
                "UserName", userName, resourceBundle
                        .getString("MONITOR_USERNAME"), true);
        m_dbMntrCredsMap.put("UserName", propUsername);

        TargetEntityProperty propPassword = new TargetEntityProperty(
                "password", password, resourceBundle
                        .getString("MONITOR_PASSWORD"), true);
        m_dbMntrCredsMap.put("password", propPassword);

        TargetEntityProperty propRole = new TargetEntityProperty("Role", role,
                resourceBundle.getString("MONITOR_ROLE"), true);
        m_dbMntrCredsMap.put("Role", propRole);

        List<TargetEntityProperty> dbStaticProperties = new ArrayList<TargetEntityProperty>();

        // The static property definitions for the target type are read over the execution context
        // connection. Any failure is logged and leaves the list empty, so the static map then
        // holds only the fallback Protocol. The connection is closed in the finally block in every
        // case.
        Connection conn = null;
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            dbStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn,
                    m_selectedDb.getTargetType());
        }
        catch(Exception ex)
        {
            m_log.error("DbConfigurePopupPageModel-getDbProperties-error", ex);
        }
        finally
        {
            JDBCUtil.close(conn);
        }

        // Each definition keeps its metadata, but its value is replaced by the entity's discovered
        // value, which may be null.
        for(TargetEntityProperty prop : dbStaticProperties)
        {
            String propValue = m_selectedDb.getProperty(prop.getPropertyName());
            prop.setPropertyValue(propValue);

            m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
        }
        // setting Protocol to uppercase
        TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");
        if(protocolProp != null)
        {
            // A blank protocol defaults to TCP. Otherwise Locale.US is used for upper-casing so
            // the result does not depend on the client locale; for example, tcps becomes TCPS.
            if(!Utils.isValidStringValue(protocolProp.getPropertyValue()))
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
            // A type with no Protocol definition still gets one, so getDbConnectStrBuilder can
            // always read it.
            protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
            m_dbStaticPropertiesMap.put("Protocol", protocolProp);
        }

        // Credentials are inserted first, so they come first in the union map's iteration order.
        m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);
        m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);

    }

    /**
     * True only when the entity's CDB property equals YES, ignoring case; a missing property
     * counts as false.
     */
    private void initContainerDatabaseFlag()
    {
        String cdbFlag = m_selectedDb.getProperty("CDB");
        m_isContainerDatabase = (cdbFlag != null &&
                                 "YES".equalsIgnoreCase(cdbFlag));
    }

    public boolean getIsContainerDatabase()
    {
        return m_isContainerDatabase;
    }

    public void setPdbManageMode(DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode)
    {
        this.m_pdbManageMode = m_pdbManageMode;
    }

    public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode()
    {
        return m_pdbManageMode;
    }

    /**
     * Builds new table rows on every call, in the map's insertion order.
     */
    @SuppressWarnings("unused")
    public List<PDBTableUIRow> getPluggableDatabases()
    {
        List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
        for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext(); )
        {
            PDBTargetEntity pdbEntity = m_pluggableDbs.get(it.next());
            PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
            pluggableDatabaseRows.add(pdbRow);
        }
        return pluggableDatabaseRows;
    }

    /**
     * Only oracle_pdb children absent from the existing-child list are loaded. The check uses
     * List.contains, so it depends on TargetInstance equality.
     */
    private void initPluggableDatabases()
    {
        m_pluggableDbs = new LinkedHashMap<String, PDBTargetEntity>();


        List<TargetInstance> existingChild = m_selectedDb.getExistingChildTarget();
        for (TargetInstance childTgt : m_selectedDb.getChildTargets())
        {
            if (!existingChild.contains(childTgt) && "oracle_pdb".equals(childTgt.getType()))
            {
                m_pluggableDbs.put(childTgt.getName(), new PDBTargetEntity(childTgt));
            }
        }

    }

    /**
     * A name counts as new when no oracle_pdb child on the entity has it. For example, with child
     * pdbA and map keys pdbA and db1_pdb_2, the result is [db1_pdb_2].
     */
    public ArrayList<String> getNewPdbs()
    {
        ArrayList<String> oldPdbs = new ArrayList<String>();
        for (TargetInstance childTgt : m_selectedDb.getChildTargets())
        {
            if ("oracle_pdb".equals(childTgt.getType()))
            {
                oldPdbs.add (childTgt.getName());
            }
        }

        ArrayList<String> newPdbs = new ArrayList<String>();
        for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext(); )
        {
            String pdbName = it.next();
            if (!oldPdbs.contains(pdbName))
            {
                newPdbs.add(pdbName);
            }
        }
        return newPdbs;
    }

    /**
     * A PDB child counts as removed when its name is no longer a key in the map. Existing child
     * PDBs are never in the map, so they are left out here.
     */
    public ArrayList<TargetInstance> getRemovedPdbs()
    {
        // The map is matched by child name, while existing children are matched by instance
        // equality.
        ArrayList<TargetInstance> removedPdbs = new ArrayList<TargetInstance>();
        Set<String> curPdbs = m_pluggableDbs.keySet();
        for (TargetInstance childTgt : m_selectedDb.getChildTargets())
        {
            if ("oracle_pdb".equals(childTgt.getType()))
            {
                if (!curPdbs.contains(childTgt.getName())
                        && !m_selectedDb.getExistingChildTarget().contains(childTgt))
                {
                    removedPdbs.add(childTgt);
                }
            }
        }
        return removedPdbs;
    }

    /**
     * The new and removed lists are computed before the child list is changed, since both read
     * that list. Renames are then recorded for every map entry whose discovered name differs from
     * its target name. New instances are added to, and removed ones taken out of, the list
     * returned by getChildTargets.
     */
    public void doSubmit()
    {
        ArrayList<String> newPdbs = getNewPdbs();
        ArrayList<TargetInstance> removedPdbs = getRemovedPdbs();

        //check if the target needs to be renamed

        List<TargetInstance> tgtList = m_selectedDb.getChildTargets();

        for(Iterator<String> pdbit = m_pluggableDbs.keySet().iterator(); pdbit.hasNext();)
        {
            String pdbName = pdbit.next();
            PDBTargetEntity pdb = m_pluggableDbs.get(pdbName);
            TargetInstance pdbInst = pdb.getTgtInstance();
            if (!pdb.getDiscoveredTargetName().equals(pdb.getTargetName()))
            {
                m_selectedDb.addRenamedChildTarget(pdbInst, pdb.getDiscoveredTargetName());
            }
        }

        for (String pdb : newPdbs)
        {
            tgtList.add(m_pluggableDbs.get(pdb).getTgtInstance());
        }

        for (TargetInstance pdb : removedPdbs)
        {
            tgtList.remove(pdb);
        }
        //set below values only when it is not an existing target
        if (!existingTarget)
        {
            // Renames the entity's target instance to the name edited in the popup; the properties
            // loop below then writes every union-map value onto the entity.
            m_selectedDb.getTgtInstance().setName(m_targetName);
            m_selectedDb.setDbSysTargetName(m_dbSysTargetName);
            List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(
                    m_dbAllPropertiesMap.values());
            for (TargetEntityProperty prop : properties)
            {
                m_selectedDb.addProperty(prop.getPropertyName(), prop.getPropertyValue());
            }
            m_selectedDb.setPdbManageMode(m_pdbManageMode);
        }
    }


    public void addPdb(ActionEvent event)
    {
        // The name suffix is size plus one. For example, a database named db1 with two PDBs gets
        // db1_pdb_3. If a PDB with that name already exists, the suffix is raised until it is free.
        int suffix = m_pluggableDbs.size() + 1;
        String newPdbTargetName = m_targetName + "_pdb_" + suffix;
        while (m_pluggableDbs.containsKey(newPdbTargetName))
        {
            suffix++;
            newPdbTargetName = m_targetName + "_pdb_" + suffix;
        }
        // A manually added row starts with empty Name and ServiceName and, unlike synced rows, no
        // PDBGuid; getNewPdbs picks it up on submit.
        PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", newPdbTargetName));
        newPdb.addProperty("Name", "");
        newPdb.addProperty("ServiceName", "");
        m_pluggableDbs.put(newPdbTargetName, newPdb);
    }

    public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected)
    {
        this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
    }

    public boolean getIsInvalidPdbTableRowSelected()
    {
        return this.isInvalidPdbTableRowSelected;
    }

    /**
     * Only a selection of exactly one row updates m_selectedPdb and the flag. An empty or
     * multi-row selection leaves both as they were.
     */
    @SuppressWarnings("unchecked")
    public void pdbTableSelectionListener(SelectionEvent se)
    {
        UIComponent container = se.getComponent().getParent();
        org.apache.myfaces.trinidad.component.UIXTable table = (org.apache.myfaces.trinidad.component.UIXTable)container
                .findComponent("cd2t2");
        List tableList = TableUtilBean.getSelectedRowData(se);
        if(tableList != null && tableList.size() == 1)
        {
            m_selectedPdb = ((PDBTableUIRow)tableList.get(0)).getTarget();
            setIsInvalidPdbTableRowSelected(false);
        }

    }

    public void removePdb(ActionEvent event)
    {
        // Does nothing when no PDB row has been selected yet.
        m_pluggableDbs.values().remove(m_selectedPdb);
    }

    /**
     * Uses the PDB child type with the same context and mode as testConnection; here the returned
     * message is not checked for locked-account errors.
     */
    public void testConnectionPdb(ActionEvent event)
    {
        DbTestable dbTestable = null;
        try
        {
            dbTestable = TestConnectionFactory.getDbTestableInstance(
                TestConnectionFactory.DbTestableTargetType.ORACLE_SI,
                TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB,
                TestConnectionFactory.DbTestableContext.GUIDED_DISCOVERY,
                TestConnectionFactory.DbTestableMode.CONFIGURE);
        }
        catch(InvalidArgumentException e)
        {
            String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                    "", msg);
            dbTestable = null;
        }
        if(dbTestable != null)
        {
            DbTestConnectionUtil.testConnection(dbTestable);
        }
    }

    /**
     * Returns null when the PDB builder cannot produce a descriptor; the error is logged.
     */
    public String getPdbConnectString()
    {
        String connStr = null;
        try
        {
            connStr = getPdbConnStrBuilder().getConnectDescriptor();
        }
        catch(InvalidArgumentException e)
        {
            m_log.severe("SIDbConfigurePopupPageModel getPdbConnectString error",
                    e);
        }
        return connStr;
    }

    /**
     * Combines the selected PDB's ServiceName and agent URL with the container's MachineName, Port
     * and Protocol, so a PDB row must be selected first, or this fails with a
     * NullPointerException.
     */
    public DBConnectionStringBuilder getPdbConnStrBuilder()
    {


        DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder
                .getInstance();

        pdbConnectStringBuilder.setServiceName(m_selectedPdb
                .getProperty("ServiceName"));
        try
        {
            pdbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get(
                    "MachineName").getPropertyValue(), m_dbStaticPropertiesMap
                    .get("Port").getPropertyValue(), m_dbStaticPropertiesMap
                    .get("Protocol").getPropertyValue(),
                m_selectedPdb.getTgtInstance().getEmdUrl());
        }
        catch(InvalidArgumentException e)
        {
            m_log.severe(
                    "SIDbConfigurePopupPageModel getPdbConnStrBuilder error",
                    e);
        }
        return pdbConnectStringBuilder;

    }


    public void syncPluggableDbs(ActionEvent event)
    {
        // Uses the count from the sync. For example, 3 new PDBs fill the PDBS_FOUND_SYNC_INFO_MSG
        // pattern with the text 3 through MessageFormat.
        int noOfNewPluggableDbsFound = doSyncPluggableDbs();
        ResourceBundle resourceBundle = ResourceBundle.getBundle(
                "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil
                        .getClientLocale());
        // A failed sync is reported on its own, so a zero count means no new PDBs were found.
        if(m_syncError != null)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                    m_syncError, null);
            return;
        }
        if(noOfNewPluggableDbsFound > 0)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                    MessageFormat.format(resourceBundle
                            .getString("PDBS_FOUND_SYNC_INFO_MSG"), new String[]{String.valueOf(noOfNewPluggableDbsFound)}),
                            null);
        }
        else
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                    resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);
        }
    }

    public String getAgentUrl()
    {
        return m_selectedDb.getTgtInstance().getEmdUrl();
    }
    /**
     * Connects to the container with the monitoring credentials, the connect descriptor and
     * builder, and the PreferredConnectString property. It then adds a row for each PDB whose
     * service name matches no row in the map and no existing PDB child. It returns how many rows
     * were added.
     */
    public int doSyncPluggableDbs()
    {
        int noOfNewPluggableDbsFound = 0;
        m_syncError = null;
        Connection targetConn = null;
        try
        {
            String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
            String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();
            String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();

            String connectString = getDbConnectString();
            DBConnectionStringBuilder dbConnStrBldr = getDbConnectStrBuilder();
            // A missing PreferredConnectString key throws a NullPointerException here, which the
            // catch below records as the sync error.
            String preferredConnectString =
                m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
            int maxChecksForCompletion = 300;
            String agentUrl = getAgentUrl();
            TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName,
                    monitorPassword, monitorRole, connectString, preferredConnectString,
                    maxChecksForCompletion, agentUrl, dbConnStrBldr);
            TestConnectionHandler connectionHandler = new TestConnectionHandler();
            targetConn = connectionHandler.getConnection(testConnBean);
            List<PDBInfoBean> pluggabledbsInfo =
                DiscoverySQLUtil.getPluggableDbsFromCDBTargetConnection(targetConn);
            for(PDBInfoBean pdbInfo : pluggabledbsInfo)
            {
                boolean matchFound = false;
                for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext(); )
                {
                    PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
                    String pdbServiceName = pdbTarget.getProperty("ServiceName");

                    // Service names are compared while ignoring the domain part, so running a sync
                    // a second time adds nothing for PDBs it has already added.
                    if(DBConfigUtil.equalsIgnoreDomain(pdbServiceName, pdbInfo.getServiceName()))
                    {
                        matchFound = true;
                        break;
                    }

                }
                for (TargetInstance childTgt : m_selectedDb.getExistingChildTarget())
                {
                    // Existing PDB children are never in the map, so they are checked separately
                    // here, or each sync would offer them again.
                    if(!matchFound && "oracle_pdb".equals(childTgt.getType())
                            && DBConfigUtil.equalsIgnoreDomain(childTgt.getProperty("ServiceName"), pdbInfo.getServiceName()))
                    {
                        matchFound = true;
                    }
                }
                if(!matchFound)
                {
                    // The name is the database target name plus an underscore plus the PDB name.
                    // index counts the rows whose names start with that prefix. For example, with
                    // rows db1_SALES and db1_SALESX, a PDB SALES becomes db1_SALES_2.
                    String pdbTargetName = m_targetName + "_" + pdbInfo.getName();
                    //check for target name duplicates in discovered pdbs list
                    int index = 0;
                    for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext(); )
                    {
                        PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
                        if(pdbTarget.getTargetName().startsWith(pdbTargetName))
                            index++;
                    }
                    if(index > 0)
                    {
                        pdbTargetName = pdbTargetName + "_" + index;
                    }
                    PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", pdbTargetName));

                    newPdb.addProperty("Name", pdbInfo.getName());
                    newPdb.addProperty("ServiceName", pdbInfo.getServiceName());
                    // Synced rows also carry the PDB GUID, which rows added by hand do not have.
                    newPdb.addProperty("PDBGuid", pdbInfo.getPdbGuid());
                    m_pluggableDbs.put(pdbTargetName, newPdb);
                    noOfNewPluggableDbsFound++;
                }

            }


        }
        catch(Exception ex)
        {
            // Rows added before the failure stay in the map and are included in the returned
            // count. m_syncError makes the caller show the error instead of the count.
            m_log.error("DbMntrConfigBean-syncPluggableDbs-error", ex);
            m_syncError = ex.toString();
        }
        finally
        {
            // The connection is closed only if one was opened, so a failure before connecting
            // skips the close.
            if(targetConn!=null)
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
     * Each of these accessors returns a new list of the current map values in insertion order;
     * changing the list does not change the map.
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
    public PDBTargetEntity getSelectedPdb()
    {
        return m_selectedPdb;
    }
}
