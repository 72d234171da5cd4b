/*
 * Backs the guided-discovery popup that configures the one database target selected on the results
 * page before it is saved. Construction reads that selected entity, then builds three property
 * maps (monitor credentials, static type properties read over an EM repository connection, and
 * their union) and a name-keyed map of pluggable databases that are not already existing children.
 * UI listeners then edit these maps in place: a role change resets the credentials, Add, Delete
 * and Sync change the PDB map, and the connection tests build connect descriptors from the static
 * properties. doSubmit compares the PDB map with the entity's child targets, carries container
 * renames into PDB names, and writes the name and properties to the entity only when it is not an
 * existing target.
 */
package oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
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
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DbConfigurePopupPageModel
{
	private static final Log4jLogger m_log = Log4jLogger.getLogger(DbConfigurePopupPageModel.class);

	private String                                         m_targetName;
	private String                                         m_dbSysTargetName;
	/**
	 * Static type properties keyed by property name, with values copied from the selected entity;
	 * MachineName, Port, SID and Protocol feed the connect descriptors, and Protocol is always
	 * present once initProperties has run.
	 */
	private LinkedHashMap<String, TargetEntityProperty>    m_dbStaticPropertiesMap;
	private LinkedHashMap<String, TargetEntityProperty>    m_dbMntrCredsMap;
	/**
	 * Union of the credential and static maps, credentials first; it holds the same property
	 * objects, so edits made through this map are also seen through the other two.
	 */
	private LinkedHashMap<String, TargetEntityProperty>    m_dbAllPropertiesMap;
	private boolean                                        m_isContainerDatabase;
	private DatabaseDiscoverNSaveUtils.PDBManageMode       m_pdbManageMode;
	/**
	 * Pluggable databases shown in the PDB table, keyed by target name at the moment of insertion;
	 * addPdb and doSyncPluggableDbs add entries and removePdb deletes them.
	 */
	private Map<String, PDBTargetEntity>                   m_pluggableDbs;
	/**
	 * Starts true and is set false only by pdbTableSelectionListener on a single-row selection;
	 * apart from that, only the public setter changes it.
	 */
	private boolean                                        isInvalidPdbTableRowSelected = true;
	private PDBTargetEntity  	                           m_selectedPdb;
	private boolean                                        existingTarget = false;
	/**
	 * Reset to null at the start of each doSyncPluggableDbs and set to the exception's toString
	 * text when that sync fails.
	 */
	private String                                         m_syncError;
	private DbTargetEntity                                 m_selectedDb;
    /**
     * Target name captured at init; doSubmit compares it with m_targetName to detect a container
     * rename and substitutes the new name into PDB names and container_name values.
     */
    private String                                         origTargetName;
    /**
     * Maps a PDB's discovered name to its edited name, both adjusted for a container rename;
     * doSubmit fills it and then uses it to rewrite matching container_name values. It is never
     * cleared, so pairs from an earlier doSubmit on the same instance still apply.
     */
    private HashMap<String, String>                        pdbContainerNameMap = new HashMap<String, String>();


	/**
	 * All state comes from the page-flow-scoped results model at construction, so a row in the
	 * results table must already be selected when this bean is created.
	 */
	public DbConfigurePopupPageModel()
	{
		this.init();
	}

	/**
	 * Order matters: the selected entity is resolved first because every later step reads it, and
	 * initProperties runs before anything that reads the property maps. The PDB mode is reset to
	 * AUTO on each call, and doSubmit stores it only for new targets.
	 */
	public void init()
	{
		this.initSelectedDb();
		m_targetName = m_selectedDb.getTargetName();
		origTargetName = m_targetName;
		m_dbSysTargetName = m_selectedDb.getDbSysTargetName();
		this.initProperties();
		this.initContainerDatabaseFlag();
		this.m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
		this.initPluggableDatabases();
		this.existingTarget = m_selectedDb.isExistingTarget();
	}

	/**
	 * Takes the first row flagged as selected in the results table; if no row is flagged,
	 * m_selectedDb stays null on first construction and the next line of init throws
	 * NullPointerException.
	 */
	private void initSelectedDb()
	{
		DbGuidedDiscoveryResultsPageModel resultsPageModel = (DbGuidedDiscoveryResultsPageModel) AdfUtil
				.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");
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

	/**
	 * doSubmit compares the edited name with origTargetName, and addPdb and doSyncPluggableDbs
	 * build new PDB names from the current value.
	 */
	public void setTargetName(String targetName)
	{
		this.m_targetName = targetName;
	}

	public String getTargetName()
	{
		return m_targetName;
	}

	public void setDbSysTargetName(String dbSysTargetName)
	{
		this.m_dbSysTargetName = dbSysTargetName;
	}

	public String getDbSysTargetName()
	{
		return m_dbSysTargetName;
	}

	/**
	 * Builds a tester for an Oracle database in guided-discovery configure mode; a factory
	 * InvalidArgumentException is shown as an information dialog and ends the action. The returned
	 * message is inspected here only for the locked or expired account codes.
	 */
	public void testConnection(ActionEvent event)
	{
		DbTestable dbTestable;

		try
        {
            dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE, null,
                    TestConnectionFactory.DbTestableContext.GUIDED_DISCOVERY, TestConnectionFactory.DbTestableMode.CONFIGURE);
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
		// a locked or expired account offers the account unlock popup
		if (message != null && (message.contains("ORA-28000") || message.contains("ORA-28001")))
        {
			// The unlock popup's model is taken from page-flow scope and seeded with the target
			// name, the oracle_database type and every current property, the monitor credentials
			// included, before its warning is shown.
			Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			AccountUnlockPageModel bean = (AccountUnlockPageModel) (pageFlowScope.get("pagemodel_accountunlock"));
			bean.init(getTargetName(), "oracle_database",
					new ArrayList(m_dbAllPropertiesMap.values()), "add");
			bean.showAccountLockedWarningPopup(message);
			return;
		}
	}

	/*
	 * Return the connect string for the target
	 */
	public String getDbConnectString()
	{
		// Stays null when building the descriptor throws InvalidArgumentException; the error is
		// only logged, so callers receive a null connect string.
		String connStr = null;
		try
		{
			connStr = getConnStrBuilder().getConnectDescriptor();
		}
		catch (InvalidArgumentException e)
		{
			m_log.error("DbConfigurePopupPageModel-getDbConnectString-error", e);
		}
		return connStr;
	}

	/*
	 * Build the connect string from MachineName, Port, Protocol and SID
	 */
	public DBConnectionStringBuilder getConnStrBuilder()
	{
		// The builder from getInstance gets the SID and a single listener built from MachineName,
		// Port and Protocol plus the agent URL; if the listener is rejected, the error is logged
		// and the builder is returned with only the SID set. If the SID, MachineName or Port entry
		// is missing from the static map, this throws NullPointerException.
		DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder
				.getInstance();
		dbConnectStringBuilder.setSid(m_dbStaticPropertiesMap.get("SID")
				.getPropertyValue());
		try
		{
			dbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get(
					"MachineName").getPropertyValue(),
					m_dbStaticPropertiesMap.get("Port").getPropertyValue(),
					m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(),
					getAgentUrl());

		}
		catch (InvalidArgumentException e)
		{
			m_log.error("DbConfigurePopupPageModel-getConnStrBuilder-error", e);
		}
		return dbConnectStringBuilder;
	}

	/**
	 * Rows are built anew on every call from the combined map, reordered by the queue that
	 * DbPropertyOrder supplies.
	 */
	public List<PropTableUIRow> getProperties()
	{
		List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(
				m_dbAllPropertiesMap.values());

		// order the properties
		Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties,
				orderRequired);

		// build the property table rows
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
		Iterator<TargetEntityProperty> iter = properties.iterator();

		while (iter.hasNext())
		{
			TargetEntityProperty prop = (TargetEntityProperty) iter.next();
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}
		return propertyRows;
	}

	/**
	 * Looks the key up in the client-locale bundle; a missing key throws MissingResourceException,
	 * as ResourceBundle.getString does.
	 */
	public String getMessage(String msgId)
	{
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}

	/**
	 * The chosen role drives the credentials, and the password is blanked on every change. Writes
	 * go through the combined map, whose objects are shared with the credential map that
	 * doSyncPluggableDbs reads.
	 */
	public void doDbUserRoleValueChangeListener(ValueChangeEvent vce)
	{
		String monitorUserName = null;
		String monitorRole = null;
		monitorRole = (String) vce.getNewValue();
		monitorUserName = "sys";
		TargetEntityProperty prop = m_dbAllPropertiesMap.get("Role");
		prop.setPropertyValue(monitorRole);
		// The match ignores case against the localized ROLE_NORMAL_VAL text: choosing that value
		// yields UserName dbsnmp, and any other role keeps sys. A null new value throws
		// NullPointerException here.
		if (monitorRole.equalsIgnoreCase(this.getMessage("ROLE_NORMAL_VAL")))
		{
			monitorUserName = "dbsnmp";
		}
		prop = m_dbAllPropertiesMap.get("UserName");
		prop.setPropertyValue(monitorUserName);
		prop = m_dbAllPropertiesMap.get("password");
		prop.setPropertyValue("");

		// refresh only properties table
		UIComponent container = vce.getComponent().getParent();
		UIXTable table = (UIXTable) container.findComponent("cd2t1");
		AdfUtil.addPartialTarget(table);
	}

	/**
	 * When the global editable switch is on, the field is never disabled; otherwise it is disabled
	 * only while Role equals the localized ROLE_NORMAL_VAL text, ignoring case.
	 */
	public boolean isDbMonitorUserNameDisable()
	{
		if (oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
		{
			return false;
		}

		boolean retVal = false;
		TargetEntityProperty prop = m_dbAllPropertiesMap.get("Role");
		String monitorRole = prop.getPropertyValue();

		if (monitorRole.equalsIgnoreCase(this.getMessage("ROLE_NORMAL_VAL")))
		{
			retVal = true;
		}
		return retVal;
	}

	/**
	 * initialize properties(both static and monitor credentials) for database target
	 */
	private void initProperties()
	{
		// The three maps are recreated on each call, so running init again discards earlier edits.
		m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());

		// initialize monitor credentials properties
		String userName = m_selectedDb.getMonitorUserName();
		// Values missing on the entity fall back to dbsnmp, an empty password and NORMAL.
		userName = userName != null ? userName : "dbsnmp";
		String password = m_selectedDb.getMonitorPassword();
		password = password != null ? password : "";
		String role = m_selectedDb.getRole();
		role = role != null ? role : "NORMAL";

		// The keys UserName, password and Role used here are the lookup names that every other
		// method in this class relies on.
		TargetEntityProperty propUsername = new TargetEntityProperty("UserName",
				userName, resourceBundle.getString("MONITOR_USERNAME"), true);
		m_dbMntrCredsMap.put("UserName", propUsername);

		TargetEntityProperty propPassword = new TargetEntityProperty("password",
				password, resourceBundle.getString("MONITOR_PASSWORD"), true);
		m_dbMntrCredsMap.put("password", propPassword);

		TargetEntityProperty propRole = new TargetEntityProperty("Role", role,
				resourceBundle.getString("MONITOR_ROLE"), true);
		m_dbMntrCredsMap.put("Role", propRole);

		// initialize all static properties for the database target type
		List<TargetEntityProperty> dbStaticProperties = new ArrayList<TargetEntityProperty>();
		// The EM repository connection serves only to read the type's static property definitions
		// and is closed in finally; if that lookup fails, the error is logged and the static map
		// ends up holding only the Protocol default added below.
		Connection conn = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			dbStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn,
					m_selectedDb.getTargetType());
		}
		catch (Exception ex)
		{
			m_log.error("DbConfigurePopupPageModel-initProperties-error", ex);
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		// initializing m_dbStaticPropertiesMap
		String propValue = null;
		String protocol = null;

		for (TargetEntityProperty prop : dbStaticProperties)
		{
			// Each definition's value is overwritten with the entity's value of the same name, and
			// the definition is inserted in list order.
			propValue = m_selectedDb.getProperty(prop.getPropertyName());
			prop.setPropertyValue(propValue);
			m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
		}

		// Protocol is normalized: a value failing Utils.isValidStringValue becomes TCP, a valid
		// one is upper-cased with Locale.US (tcps becomes TCPS), and a missing definition is added
		// as TCP with the final flag false.
		TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");
		if (protocolProp != null)
		{
			if (!Utils.isValidStringValue(new String[] { protocolProp.getPropertyValue() }))
			{
				protocolProp.setPropertyValue("TCP");
			}
			else
			{
				protocol = protocolProp.getPropertyValue();
				protocolProp.setPropertyValue(protocol.toUpperCase(Locale.US));
			}
		}
		else
		{
			protocolProp = new TargetEntityProperty("Protocol",
					"TCP", "Protocol", false);
			m_dbStaticPropertiesMap.put("Protocol", protocolProp);
		}

		// puts all properties to m_dbAllPropertiesMap
		m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);
		m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
	}

	/*
	 * Initialize the container database flag
	 */
	private void initContainerDatabaseFlag()
	{
		// Only YES, in any letter case, counts as a container database; null or any other text
		// gives false.
		String cdbFlag = m_selectedDb.getProperty("CDB");
		m_isContainerDatabase = (cdbFlag != null) && ("YES".equalsIgnoreCase(cdbFlag));
	}

	/*
	 * Whether the selected database is a container database
	 */
	public boolean getIsContainerDatabase()
	{
		return m_isContainerDatabase;
	}

	/*
	 * Set the PDB Managemode of the selected database
	 */
	public void setPdbManageMode(DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode)
	{
		this.m_pdbManageMode = m_pdbManageMode;
	}

	/*
	 * Get the PDB Managemode of the selected database
	 */
	public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode()
	{
		return m_pdbManageMode;
	}

	/*
	 * Return the PDBTableUIRow objects used to display the pdb information in the
	 * table
	 */
	public List<PDBTableUIRow> getPluggableDatabases()
	{
		// New row objects are built on every call in map insertion order, so the table lists PDBs
		// in the order they were added.
		List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
		Iterator<String> it = m_pluggableDbs.keySet().iterator();
		while (it.hasNext())
		{
			PDBTargetEntity pdbEntity = m_pluggableDbs.get(it.next());
			PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
			pluggableDatabaseRows.add(pdbRow);
		}
		return pluggableDatabaseRows;
	}

	/*
	 * Initialize the pluggable databases
	 */
	private void initPluggableDatabases()
	{
		// Only oracle_pdb children absent from the existing-child list are included, keyed by
		// child name; a later child with the same name replaces the earlier entity but keeps its
		// position.
		m_pluggableDbs = new LinkedHashMap<String, PDBTargetEntity>();

		/*
		 * Exclude the existing pdbs for selected db
		 */
		List<TargetInstance> existingChild = m_selectedDb.getExistingChildTarget();
		for (TargetInstance childTgt : m_selectedDb.getChildTargets())
		{
			if (!existingChild.contains(childTgt))
			{
				String tgtType = childTgt.getType();
				if ("oracle_pdb".equals(tgtType))
				{
					PDBTargetEntity pdb = new PDBTargetEntity(childTgt);
					m_pluggableDbs.put(childTgt.getName(), pdb);
				}
			}
		}
	}

	/*
	 * Get the new added pluggable databases
	 */
	public ArrayList<String> getNewPdbs()
	{
		// A PDB counts as new when its map key is not the name of any oracle_pdb child of the
		// entity; for example, children P1 and P2 with map keys P1 and DB_pdb_3 give [DB_pdb_3].
		ArrayList<String> oldPdbs = new ArrayList<String>();
		for (TargetInstance childTgt : m_selectedDb.getChildTargets())
		{
			String tgtType = childTgt.getType();
			if ("oracle_pdb".equals(tgtType))
			{
				oldPdbs.add(childTgt.getName());
			}
		}

		ArrayList<String> newPdbs = new ArrayList<String>();
		Iterator<String> it = m_pluggableDbs.keySet().iterator();
		while (it.hasNext())
		{
			String pdbName = it.next();
			if (!oldPdbs.contains(pdbName))
			{
				newPdbs.add(pdbName);
			}
		}
		return newPdbs;
	}

	/*
	 * Get the removed pluggable databases
	 */
	public ArrayList<TargetInstance> getRemovedPdbs()
	{
		// Returns oracle_pdb children whose name is no longer a map key and that are not existing
		// children, so an existing child is never returned; for example, a child P2 deleted
		// through removePdb is returned.
		ArrayList<TargetInstance> removedPdbs = new ArrayList<TargetInstance>();
		Set<String> curPdbs = m_pluggableDbs.keySet();
		for (TargetInstance childTgt : m_selectedDb.getChildTargets())
		{
			String tgtType = childTgt.getType();
			if ("oracle_pdb".equals(tgtType))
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

	/*
	 * Save the values to the target
	 */
	public void doSubmit()
	{

		/*
		 * Handle pdbs
		 */
		ArrayList<String> newPdbs = getNewPdbs();
		// Both lists are computed before the child list changes, because they compare the map
		// against that same list, which the loops below add to and remove from.
		ArrayList<TargetInstance> removedPdbs = getRemovedPdbs();
		List<TargetInstance> tgtList = m_selectedDb.getChildTargets();

		// Take care of the rename of container target name as well as container
		// name of its child targets
		Iterator<String> pdbit = m_pluggableDbs.keySet().iterator();
		// For each PDB whose target name differs from its discovered name, the rename is recorded
		// on the entity and the old-to-new pair is kept for the container_name rewrite below.
		while (pdbit.hasNext())
		{
			String pdbName = pdbit.next();
			PDBTargetEntity pdb = m_pluggableDbs.get(pdbName);
			TargetInstance pdbInst = pdb.getTgtInstance();
			if (!pdb.getDiscoveredTargetName().equals(pdb.getTargetName()))
			{
				m_selectedDb.addRenamedChildTarget(pdbInst,
						pdb.getDiscoveredTargetName());

				// On a container rename, replaceFirst puts the new container name into both names,
				// treating origTargetName as a regular expression; for example, DB renamed to DB2
				// with discovered DB_P1 and edited name X stores DB2_P1 mapped to X.
				if (!this.origTargetName.equals(this.m_targetName))
				{
					this.pdbContainerNameMap.put(pdb.getDiscoveredTargetName()
							.replaceFirst(origTargetName, m_targetName),
							pdb.getTargetName().replaceFirst(origTargetName,
									m_targetName));
				}
				else
				{
					this.pdbContainerNameMap.put(pdb.getDiscoveredTargetName(),
							pdb.getTargetName());
				}
			}

			// On a container rename, the first occurrence of the old name in every PDB's
			// container_name is replaced; any exception is logged by its message only and the loop
			// moves on to the next PDB.
			if (!this.origTargetName.equals(this.m_targetName))
			{
				try
				{
					PDBTableUIRow pdbRow = new PDBTableUIRow(pdb);
					pdbRow.setTargetName(pdbRow.getTargetName().replaceFirst(
							origTargetName, m_targetName));
					pdbInst.getProperties().setValue(
							"container_name",
							pdbInst.getProperties().getValue(
									"container_name")
									.replaceFirst(origTargetName, m_targetName));
				}
				catch (Exception e)
				{
					m_log.error(e.getMessage());
				}
			}
		}

		// Runs once any rename pair exists, from this or an earlier doSubmit, and replaces each
		// container_name that equals a stored key with the mapped name.
		if (!this.pdbContainerNameMap.isEmpty())
		{
			Iterator itr = m_pluggableDbs.keySet().iterator();
			while (itr.hasNext())
			{
				try
				{
					PDBTargetEntity pdb = (PDBTargetEntity) m_pluggableDbs.get(itr.next());
					TargetInstance pdbInst = pdb.getTgtInstance();
					String containerName = pdbInst.getProperties().getValue(
							"container_name");
					if (this.pdbContainerNameMap.containsKey(containerName))
					{
						pdbInst.getProperties().setValue(
								"container_name",
								this.pdbContainerNameMap.get(containerName));
					}
				}
				catch (Exception e)
				{
					m_log.error(e.getMessage());
				}
			}

		}

		// Add the new added pdbs to the target list
		for (String pdb : newPdbs)
		{
			// Appending the new instances to the child list means a later getNewPdbs call no
			// longer reports them.
			tgtList.add(m_pluggableDbs.get(pdb).getTgtInstance());
		}

		// Remove the removed pdbs from the target list
		for (TargetInstance pdb : removedPdbs)
		{
			// Removal relies on TargetInstance equality, matching the objects getRemovedPdbs took
			// from this same child list.
			tgtList.remove(pdb);
		}

		/*
		 * Only set the name and other properties when it is a new target
		 */
		if (!existingTarget)
		{
			// addProperty is called for every combined-map entry, the monitor password included,
			// so credentials and static values are written to the entity together.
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

	/*
	 * This method is invoked when the user clicks on the Add PDB button. A new
	 * row is added to the pdb table
	 */
	public void addPdb(ActionEvent event)
	{
		// Names the placeholder after the container with the first free index from size plus one;
		// for example, target DB with keys DB_pdb_1 and DB_pdb_3 (size 2) tries DB_pdb_3 and then
		// takes DB_pdb_4. The new PDB starts with an empty Name and ServiceName.
		int pdbIndex = m_pluggableDbs.size() + 1;
		while (m_pluggableDbs.containsKey(m_targetName + "_pdb_" + pdbIndex))
		{
			pdbIndex++;
		}
		String newPdbTargetName = m_targetName + "_pdb_" + pdbIndex;
		PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance(
				"oracle_pdb", newPdbTargetName));
		newPdb.addProperty("Name", "");
		newPdb.addProperty("ServiceName", "");
		m_pluggableDbs.put(newPdbTargetName, newPdb);
	}

	/*
	 * Sets the status of whether any PDB table row is selected
	 */
	public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected)
	{
		this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
	}

	/*
	 * Returns the status of whether any PDB table row is selected
	 */
	public boolean getIsInvalidPdbTableRowSelected()
	{
		return isInvalidPdbTableRowSelected;
	}

	/*
	 * This method is invoked when the selected row in the pdb table is changed
	 */
	public void pdbTableSelectionListener(SelectionEvent se)
	{
		UIComponent container = se.getComponent().getParent();
		org.apache.myfaces.trinidad.component.UIXTable table = (org.apache.myfaces.trinidad.component.UIXTable) container
				.findComponent("cd2t2");

		// Only a single-row selection updates m_selectedPdb and clears the flag; an empty or
		// multi-row selection changes neither, so the previously selected PDB stays in place.
		List tableList = TableUtilBean.getSelectedRowData(se);
		if (tableList != null && tableList.size() == 1)
		{
			m_selectedPdb = ((PDBTableUIRow) tableList.get(0)).getTarget();
			setIsInvalidPdbTableRowSelected(false);
		}
	}

	/*
	 * Invoked when the user clicks on Delete PDB button. The selected PDB is
	 * removed from the table
	 */
	public void removePdb(ActionEvent event)
	{
		// Removing through the values view deletes the first entry whose value equals the selected
		// PDB, whatever its key; m_selectedPdb still refers to that entity afterwards.
		m_pluggableDbs.values().remove(m_selectedPdb);
	}

	/*
	 * Invoked when the user clicks Test Connection button for a pdb
	 */
	public void testConnectionPdb(ActionEvent event)
	{
		// Follows the same factory path as testConnection but with the PDB child type; the
		// returned message is not inspected, so no account-unlock popup is offered for PDBs.
		DbTestable dbTestable;

		try
		{
			dbTestable = TestConnectionFactory.getDbTestableInstance(
					TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE,
					TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB,
					TestConnectionFactory.DbTestableContext.GUIDED_DISCOVERY,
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
	 * Get the PDB Connect String to test the connection
	 */
	public String getPdbConnectString()
	{
		// Null when InvalidArgumentException is thrown, which is logged at severe level; a PDB
		// must already be selected, because the builder reads m_selectedPdb.
		String connStr = null;
		try
		{
			connStr = getPdbConnStrBuilder().getConnectDescriptor();
		}
		catch (InvalidArgumentException e)
		{
			m_log.severe("DbConfigurePopupPageModel getpdbConnectString error", e);
		}
		return connStr;
	}

	/*
	 * Get the PDB Connect String builder
	 */
	public DBConnectionStringBuilder getPdbConnStrBuilder()
	{
		// The PDB descriptor uses the PDB's ServiceName instead of a SID, with the container's
		// host, port and protocol but the PDB instance's own agent URL; with no PDB selected this
		// throws NullPointerException.
		DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder
				.getInstance();
		pdbConnectStringBuilder.setServiceName(m_selectedPdb
				.getProperty("ServiceName"));
		try
		{
			pdbConnectStringBuilder.addListener(
					m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(),
					m_dbStaticPropertiesMap.get("Port").getPropertyValue(),
					m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(),
					m_selectedPdb.getTgtInstance().getEmdUrl());
		}
		catch (InvalidArgumentException e)
		{
			m_log.severe("DbConfigurePopupPageModel getPdbConnStrBuilder error", e);
		}
		return pdbConnectStringBuilder;
	}

	/*
	 * Invoked when the user clicks Sync button in the CDB TargetProperties panel.
	 * Retrieves the already plugged in PDBs and refresh the PDB table
	 */
	public void syncPluggableDbs(ActionEvent event)
	{
		// doSyncPluggableDbs changes both m_pluggableDbs and m_syncError, and the dialog below is
		// chosen from the two afterwards.
		int noOfNewPluggableDbsFound = doSyncPluggableDbs();

		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());

		// A failed sync is reported on its own, so a zero count means no new PDBs were found.
		if (m_syncError != null)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, m_syncError, null);
			return;
		}

		if (noOfNewPluggableDbsFound > 0)
		{
			// For example, three new PDBs place the text 3 into argument 0 of the
			// PDBS_FOUND_SYNC_INFO_MSG pattern.
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.INFORMATION,
					MessageFormat.format(
							resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"),
							new String[] { String.valueOf(noOfNewPluggableDbsFound) }),
					null);
		}
		else
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
					resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);
		}

	}

	/*
	 * Get the agent url of the database to be configured or monitored
	 */
	public String getAgentUrl()
	{
		// Serves as the listener's agent URL in the CDB connect descriptor and is passed to the
		// connection bean in doSyncPluggableDbs.
		return m_selectedDb.getTgtInstance().getEmdUrl();
	}

	/*
	 * Synchronize the pluggable dbs of the container database target
	 */
	public int doSyncPluggableDbs()
	{
		// Connects to the CDB itself with the current monitor credentials through
		// TestConnectionHandler, lists its PDBs, and adds an entity for each one not yet
		// represented; returns the number added, which is the partial count when an exception
		// stops the loop.
		int noOfNewPluggableDbsFound = 0;
		m_syncError = null;
		Connection targetConn = null;
		try
		{
			String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
			String monitorPassword = m_dbMntrCredsMap.get("password")
					.getPropertyValue();
			String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();
			String connectString = getDbConnectString();
			DBConnectionStringBuilder dbConnStrBldr = getConnStrBuilder();
			String preferredConnectString = m_dbStaticPropertiesMap.get(
					"PreferredConnectString").getPropertyValue();
			int maxChecksForCompletion = 300;
			String agentUrl = getAgentUrl();
			EMSecurityContext.getSecurityContext();
			EMSecurityContext.getConnection();

			TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName,
					monitorPassword, monitorRole, connectString,
					preferredConnectString, maxChecksForCompletion, agentUrl,
					dbConnStrBldr);
			TestConnectionHandler connectionHandler = new TestConnectionHandler();
			targetConn = connectionHandler.getConnection(testConnBean);

			List<PDBInfoBean> pluggabledbsInfo = DiscoverySQLUtil
					.getPluggableDbsFromCDBTargetConnection(targetConn);

			// A reported PDB is skipped when DBConfigUtil.equalsIgnoreDomain matches its service
			// name against a mapped PDB's ServiceName or against an existing oracle_pdb child's
			// ServiceName.
			for (PDBInfoBean pdbInfo : pluggabledbsInfo)
			{
				boolean matchFound = false;
				Iterator<String> it = m_pluggableDbs.keySet().iterator();
				while (it.hasNext())
				{
					PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
					String pdbServiceName = pdbTarget.getProperty("ServiceName");
					if (DBConfigUtil.equalsIgnoreDomain(pdbServiceName,
							pdbInfo.getServiceName()))
					{
						matchFound = true;
						break;
					}
				}

				// Existing children are checked separately because initPluggableDatabases left
				// them out of the map.
				for (TargetInstance childTgt : m_selectedDb.getExistingChildTarget())
				{
					if (!matchFound && "oracle_pdb".equals(childTgt.getType())
							&& DBConfigUtil.equalsIgnoreDomain(childTgt.getProperty("ServiceName"),
									pdbInfo.getServiceName()))
					{
						matchFound = true;
					}
				}

				if (!matchFound)
				{
					// The suffix is the count of entries whose target name starts with the
					// generated name; for example, DB_PDB1 with DB_PDB1 already present becomes
					// DB_PDB1_1. Prefix matching means DB_PDB10 also counts toward DB_PDB1.
					String pdbTargetName = m_targetName + "_" + pdbInfo.getName();

					/*
					 * Append the number of existing targets whose name starts
					 * with the generated target name
					 */
					int index = 0;
					it = m_pluggableDbs.keySet().iterator();
					while (it.hasNext())
					{
						PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
						if (pdbTarget.getTargetName().startsWith(pdbTargetName))
						{
							index++;
						}
					}

					if (index > 0)
					{
						pdbTargetName = pdbTargetName + "_" + index;
					}

					PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance(
							"oracle_pdb", pdbTargetName));
					newPdb.addProperty("Name", pdbInfo.getName());
					newPdb.addProperty("ServiceName", pdbInfo.getServiceName());
					newPdb.addProperty("PDBGuid", pdbInfo.getPdbGuid());
					// New entities carry Name, ServiceName and PDBGuid from the CDB query; put
					// replaces any entity already stored under the same key.
					m_pluggableDbs.put(pdbTargetName, newPdb);
					noOfNewPluggableDbsFound++;
				}
			}

		}
		catch (Exception ex)
		{
			// Any failure, connection errors included, is logged and its toString text is kept in
			// m_syncError for the caller's dialog.
			m_log.error("DbMntrConfigBean-syncPluggableDbs-error", ex);
			m_syncError = ex.toString();
		}
		finally
		{
			// The target connection is closed only when it was actually obtained.
			if (targetConn != null)
			{
				JDBCUtil.close(targetConn);
			}
		}
		return noOfNewPluggableDbsFound;
	}

	/*
	 * Whether the target is an existing target
	 */
	public boolean isExistingTarget()
	{
		return existingTarget;
	}

	/*
	 * Returns the properties of the database target
	 */
	public List<TargetEntityProperty> getAllProperties()
	{
		// A new list is returned on each call, but it holds the same property objects as the maps,
		// so changes to them affect this model.
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_dbAllPropertiesMap.values());
		return list;
	}

	public List<TargetEntityProperty> getMntrCredsMap()
	{
		// Holds the credential properties in insertion order: UserName, password, Role.
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_dbMntrCredsMap.values());
		return list;
	}

	public List<TargetEntityProperty> getStaticProperties()
	{
		// Holds the static properties in definition order, with Protocol last when it was added as
		// a default.
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_dbStaticPropertiesMap.values());
		return list;
	}

	/*
	 * Returns the selected pdb in the table.
	 */
	public PDBTargetEntity getSelectedPdb()
	{
		return m_selectedPdb;
	}
}
