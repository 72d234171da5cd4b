/*
 * Backs the popup that configures one RAC database chosen in the guided discovery results. It
 * takes the target of the selected results row and builds editable collections from its child
 * targets: instances, properties and pluggable databases. On submit it writes the edits back. The
 * constructor runs init, which fills the fields in a fixed order: instances before properties,
 * because the Oracle home comes from the first instance, then the CDB flag and PDB map, then the
 * cluster host list before the host selector whose filter reads it. Table selection listeners set
 * the selected instance or PDB, which the remove, connect string and host selector return handlers
 * then act on. doSubmit reconciles the edited collections with the database's child target list,
 * and syncPluggableDbs connects with the monitoring credentials to add PDBs found in the CDB.
 */
package oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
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
import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacDbTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.RacDbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacDBTreeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacInstanceTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.bean.PDBInfoBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.xml.sax.SAXException;

public class RacDbConfigurePopupPageModel
{
  private static final Log4jLogger m_log                       = Log4jLogger.getLogger(RacDbConfigurePopupPageModel.class);

  /**
   * SID prefix for an instance added by addRacInstance when the first instance has no SID; the
   * instance count plus one is appended, so with two instances the new SID is INST3.
   */
  protected static final String    DEF_INST_NAME               = "INST";

  /**
   * Editable name of the RAC database target; it is copied onto the target instance only in
   * doSubmit and only when the database is not an existing target.
   */
  private String                   m_targetName;
  private String                   m_dbSysTargetName;
  /**
   * Oracle home of the first instance, set to an empty string when unknown; doSubmit writes it as
   * OracleHome on every instance it updates.
   */
  private String                   m_oracleHome;

  /**
   * Keyed by property name, in insertion order; holds OracleHome from the first instance plus the
   * static properties of the target type, with values taken from the selected database.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_racDbStaticPropertiesMap;
  /**
   * Monitoring credentials under the keys UserName, password and Role.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_racDbMntrCredsMap;

  /**
   * Union of the credentials and static maps, credentials first; both maps hold the same property
   * objects, so a value set through this map is also seen through the other two.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_racDbAllPropertiesMap;

  /**
   * All instances of the database, including existing targets, which are kept here for connect
   * strings and doSubmit but are not offered as table rows.
   */
  private List<RacInstanceTargetEntity> m_racInstances;

  /**
   * Starts true and becomes false once a single instance row is selected; only the setter can set
   * it back.
   */
  private boolean                  isInvalidRacInstTableRowSelected                      = true;

  private RacInstanceTargetEntity  m_selectedRacInstance;

  /**
   * Host names of the cluster members read from the repository; the host selector's hidden filter
   * accepts only targets on these hosts.
   */
  private ArrayList<String>        clusterHostList                                     = null;

  // PDB fields
  private boolean                  m_isContainerDatabase;
  /**
   * Set to AUTO by init and copied onto the database by doSubmit only when the database is not an
   * existing target.
   */
  private DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode;
  /**
   * The key is the target name given when the entry was added; after a rename the key and the
   * entity's current target name can differ, so name matching elsewhere reads the entities, not
   * the keys.
   */
  private Map<String, PDBTargetEntity> m_pluggableDbs;

  private boolean                  isInvalidPdbTableRowSelected                      = true;

  private PDBTargetEntity          m_selectedPdb;

  private TargetSelectorUIBean targetSelectorUIBean;

  /**
   * Copied from the selected database at the end of init; when true, doSubmit leaves the
   * database's name, system name, properties and PDB mode unchanged.
   */
  private boolean existingTarget = false;
  /**
   * Cleared at the start of each doSyncPluggableDbs call and set to the exception text when that
   * sync fails.
   */
  private String m_syncError;

  private RacDbTargetEntity m_selectedRacDb;
  

  /**
   * Runs init at construction, so the bean is populated as soon as the page resolves it.
   */
  public RacDbConfigurePopupPageModel()
  {
    init();
  }

  public void init()
  {
    // When no results row is selected, init stops here and leaves every collection null.
    initSelectedRacDb();
    if (m_selectedRacDb == null)
    {
      return;
    }

    m_targetName = m_selectedRacDb.getTargetName();
    m_dbSysTargetName = m_selectedRacDb.getDbSysTargetName();

    // initRacInstances always assigns a new list, so the null check below only guards against
    // later changes to it.
    initRacInstances();

    if (m_racInstances == null)
    {
      return;
    }

    // Must follow initRacInstances, because the Oracle home property is read from the first
    // instance.
    initProperties();

    m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
    initContainerDatabaseFlag();
    initPluggableDatabases();
    
    // Fills clusterHostList before the selector is built; the selector's filter reads the list
    // when it runs.
    initHostEmdUrl();
    initTargetSelectorUIBean();
    existingTarget = m_selectedRacDb.isExistingTarget();
  }

  private void initTargetSelectorUIBean()
  {
    // Multi-select selector limited to host targets, both for searching and for the type choice
    // offered.
    targetSelectorUIBean = new TargetSelectorUIBean();

    String[] searchTypes = { "host" };
    List<String> searchTypeList = Arrays.asList(searchTypes);

    targetSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
    targetSelectorUIBean.setSingleSelect(false);

    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);

    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

    // Reads clusterHostList at filter time, so a host is accepted only when its name is exactly
    // one of the cluster member names.
    AbstractJavaTargetFilter filterTarget = new AbstractJavaTargetFilter()
    {
      @Override
      public boolean accept(TargetSelectorTarget target)
      {
        if (clusterHostList.contains(target.getHostName()))
        {
          return true;
        }
        else
        {
          return false;
        }
      }

    };

    LinkedList<AbstractTargetFilter> fgList = new LinkedList<AbstractTargetFilter>();
    fgList.add(filterTarget);

    // defining hidden filters
    targetSelectorUIBean.getSearchBean().setHiddenFilters(fgList);

  }

  private void initSelectedRacDb()
  {
    // Reads the results page model from page flow scope; the first selected RAC database row wins,
    // and if none is selected m_selectedRacDb stays as it was.
    DbGuidedDiscoveryResultsPageModel resultsPageModel = (DbGuidedDiscoveryResultsPageModel)
         AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");
    // Get RAC Db Model
    List<RacDBTreeTableUIRow> racdbRows = resultsPageModel.getRacDatabasesModel();

    for (RacDBTreeTableUIRow row : racdbRows)
    {
      if (row.getIsSelected())
      {
        m_selectedRacDb = (RacDbTargetEntity) row.getTarget();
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

  private void initRacInstances()
  {
    // Message bundle resolved for the client locale, used for the instance property labels.
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
        NLSUtil.getClientLocale());

    m_racInstances = new ArrayList<RacInstanceTargetEntity>();
    // Only oracle_database children become instances; an instance is flagged as existing when its
    // child target is in the database's existing child list.
    for (TargetInstance childTgt : m_selectedRacDb.getChildTargets())
    {
      if ("oracle_database".equals(childTgt.getType()))
      {
        RacInstanceTargetEntity racInstance = null;
        if (m_selectedRacDb.getExistingChildTarget().contains(childTgt))
        {
          racInstance = new RacInstanceTargetEntity(childTgt, true);
        }
        else
        {
          racInstance = new RacInstanceTargetEntity(childTgt, false);
        }
        
        racInstance.setHostName(childTgt.getHost());
        racInstance.setEmdUrl(childTgt.getEmdUrl());
        racInstance.addProperty("OracleHome", childTgt.getProperty("OracleHome"),
            resourceBundle.getString("ORACLE_HOME_PATH"));
        racInstance.addProperty("MachineName", childTgt.getProperty("MachineName"),
            resourceBundle.getString("LSNR_MACH_NAME"));
        racInstance.addProperty("Port", childTgt.getProperty("Port"), resourceBundle.getString("PORT"));
        racInstance.addProperty("SID", childTgt.getProperty("SID"), "SID");

        // A missing or invalid protocol defaults to TCP, so every instance carries a Protocol
        // value for the connect string builders.
        String protocol = childTgt.getProperty("Protocol");
        if (!Utils.isValidStringValue(protocol))
        {
          protocol = "TCP";
        }
        racInstance.addProperty("Protocol", protocol, resourceBundle.getString("PROTOCOL"));
        m_racInstances.add(racInstance);
        
      }
    }
  }

  /**
   * Builds fresh rows on each call, skipping existing instances; it returns an empty list before
   * the instances are initialised.
   */
  public List<RacInstanceTableUIRow> getRacInstancesList()
  {
    List<RacInstanceTableUIRow> racInstRows = new ArrayList<RacInstanceTableUIRow>();
    if (null != m_racInstances)
    {
      for (RacInstanceTargetEntity racEntity : m_racInstances)
      {
        if (!(racEntity.isExistingTarget()))
        {
          RacInstanceTableUIRow racInstRow = new RacInstanceTableUIRow(racEntity);
          racInstRows.add(racInstRow);
        }
      }
    }
    return racInstRows;
  }
  
  /**
   * Return handler of the host selector. Only the first selected target is used, and it is applied
   * only when its name is non-empty and an instance row is selected; it then replaces that
   * instance's host name and EMD URL.
   */
  public void returnTargetSelector(ReturnEvent re)
  {
    TargetSelectorUIBean ret = (TargetSelectorUIBean)re.getReturnValue();
    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
    if (selTargets != null && selTargets.size() > 0)
    {
      String targetName = selTargets.get(0).getTargetName();
      String emdUrl  = selTargets.get(0).getEmdUrl();
      targetName = (targetName != null) ? targetName : "";
      if (!targetName.equals("") && this.m_selectedRacInstance != null)
      {
        this.m_selectedRacInstance.setHostName(targetName);
        this.m_selectedRacInstance.setEmdUrl(emdUrl);
      }
    }
  }

  /**
   * Builds the three property maps. Credentials come from the selected database with defaults, and
   * static properties come from the repository definition of the target type.
   */
  private void initProperties()
  {
    //all properties including both static and dynamic
    m_racDbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();

    // static properties
    m_racDbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();

    //properties for monitor credentials
    m_racDbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
        NLSUtil.getClientLocale());

    String role = m_selectedRacDb.getRole();
    // A missing role counts as NORMAL; a missing or empty user name then defaults to dbsnmp for
    // NORMAL in any case, and to sysdba for any other role, for example SYSDBA.
    role = (role != null) ? role : "NORMAL";
    
    String userName = m_selectedRacDb.getMonitorUserName();
    if (userName == null || "".equals(userName))
    {
      if (role.equalsIgnoreCase("NORMAL"))
      {
        userName = "dbsnmp";
      }
      else
      {
        userName = "sysdba";
      }

    }
    
    String password = m_selectedRacDb.getMonitorPassword();
    password = (password != null) ? password : "";
    
    TargetEntityProperty propUsername = new TargetEntityProperty("UserName", userName,
        resourceBundle.getString("MONITOR_USERNAME"), true);
    m_racDbMntrCredsMap.put("UserName", propUsername);
    TargetEntityProperty propPassword = new TargetEntityProperty("password", password,
        resourceBundle.getString("MONITOR_PASSWORD"), true);
    m_racDbMntrCredsMap.put("password", propPassword);
    TargetEntityProperty propRole = new TargetEntityProperty("Role", role, resourceBundle.getString("MONITOR_ROLE"),
        true);
    m_racDbMntrCredsMap.put("Role", propRole);
    // With no instances, OracleHome is absent from the static map and m_oracleHome ends up as an
    // empty string.
    if (m_racInstances.size() > 0)
    {
      TargetEntityProperty propOracleHome = (m_racInstances.get(0)).getProperty("OracleHome");
      m_racDbStaticPropertiesMap.put("OracleHome", propOracleHome);
      m_oracleHome = propOracleHome.getPropertyValue();
    }
    
    if (m_oracleHome == null)
    {
    	m_oracleHome = "";
    }

    List<TargetEntityProperty> racDbStaticProperties = new ArrayList<TargetEntityProperty>();
    Connection conn = null;
    try
    {
      // If reading the type's static properties fails, the error is logged and the list stays
      // empty, leaving only the credentials and OracleHome; the connection is closed in every
      // case.
      conn = EMExecutionContext.getExecutionContext().getConnection();

      racDbStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_selectedRacDb.getTargetType());
    }
    catch (Exception ex)
    {
      m_log.error("RacDbConfigurePopupPageModel-initProperties-error", ex);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    // Each static property takes the database's value of the same name; a static property named
    // OracleHome replaces the one taken from the first instance, because it is stored under the
    // same key.
    for (TargetEntityProperty prop : racDbStaticProperties)
    {
      String propValue = m_selectedRacDb.getProperty(prop.getPropertyName());
      prop.setPropertyValue(propValue);
      m_racDbStaticPropertiesMap.put(prop.getPropertyName(), prop);
    }
    
    // Normalises Protocol: an invalid value becomes TCP, and any other value is upper-cased in the
    // US locale, so tcps becomes TCPS.
    TargetEntityProperty protocolProp = m_racDbStaticPropertiesMap.get("Protocol");
    if (protocolProp != null)
    {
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

    // Credentials go in first; a static property with the same key as a credential would replace
    // it in the union.
    m_racDbAllPropertiesMap.putAll(m_racDbMntrCredsMap);
    m_racDbAllPropertiesMap.putAll(m_racDbStaticPropertiesMap);

  }

  /**
   * Copies the combined properties, sorts them by the RAC database display order and wraps each
   * one in a row; the rows are rebuilt on every call.
   */
  public List<PropTableUIRow> getProperties()
  {
    List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_racDbAllPropertiesMap.values());

    Queue<String> orderRequired = RacDbPropertyOrder.getRacDbPropertyDisplayOrder();
    properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

    List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
    for (TargetEntityProperty prop : properties)
    {
      PropTableUIRow propRow = new PropTableUIRow(prop);
      propertyRows.add(propRow);
    }

    return propertyRows;
  }
  
  private void initContainerDatabaseFlag()
  {
    String cdbFlag = m_selectedRacDb.getProperty("CDB");

    // The database is treated as a CDB only when the CDB property equals YES, ignoring case; a
    // missing property counts as not a CDB.
    m_isContainerDatabase = (cdbFlag != null && "YES".equalsIgnoreCase(cdbFlag));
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
   * Rows follow the map's insertion order, so added and synced PDBs appear after the discovered
   * ones.
   */
  public List<PDBTableUIRow> getPluggableDatabases()
  {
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

  /**
   * Only oracle_pdb children that are not existing targets go into the map, each keyed by its
   * child target name.
   */
  private void initPluggableDatabases()
  {
    m_pluggableDbs = new LinkedHashMap<String, PDBTargetEntity>();
    List<TargetInstance> existingTargets = m_selectedRacDb.getExistingChildTarget();
    for (TargetInstance childTgt : m_selectedRacDb.getChildTargets())
    {
      if ("oracle_pdb".equals(childTgt.getType()))
      {
        if (!existingTargets.contains(childTgt))
        {
          // Initialize discovered pluggable databases
          m_pluggableDbs.put(childTgt.getName(), new PDBTargetEntity(childTgt));
        }
      }
    }
  }

  /**
   * Looks up a message by id in the client-locale bundle; an unknown id makes ResourceBundle throw
   * MissingResourceException.
   */
  public String getMessage(String msgId)
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
        NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }

  /**
   * Monitor role change handler; resets user name and password for the new role
   */
  public void doDbUserRoleValueChangeListener(ValueChangeEvent vce)
  {
    // The user name becomes sys for every role except the localized normal role value, which gives
    // dbsnmp; the role is compared ignoring case.
    String monitorRole = (String) vce.getNewValue();
    String monitorUserName = "sys";
    TargetEntityProperty prop = m_racDbAllPropertiesMap.get("Role");
    prop.setPropertyValue(monitorRole);
    if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
    {
      monitorUserName = "dbsnmp";
    }
    prop = m_racDbAllPropertiesMap.get("UserName");
    prop.setPropertyValue(monitorUserName);
    prop = m_racDbAllPropertiesMap.get("password");
    prop.setPropertyValue("");

    // Finds table cd1t1 through the parent of the changed component and adds it as a partial
    // target, so the credential rows re-render with the new values.
    UIComponent container = vce.getComponent().getParent();
    UIXTable table = (UIXTable) container.findComponent("cd1t1");
    AdfUtil.addPartialTarget(table);
  }

  /**
   * disable username and password field when monitor role is Normal
   */
  public boolean isDbMonitorUserNameDisable()
  {
    // When the shared discovery utility allows editing the monitor user name, the fields are never
    // disabled, whatever the role.
    if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
    {
      return false;
    }
    
    boolean retVal = false;
    TargetEntityProperty prop = (TargetEntityProperty)m_racDbAllPropertiesMap.get("Role");
    String monitorRole = prop.getPropertyValue();
    if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
    {
      retVal = true;
    }
    return retVal;
  }

  /**
   * Test connection button action handler
   * 
   * @param event
   */
  public void testConnection(ActionEvent event)
  {
    DbTestable dbTestable = null;
    try
    {
      // Asks the factory for a RAC database tester in guided discovery configure mode, with no
      // child target type; an InvalidArgumentException shows an information dialog instead.
      dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE, null,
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
      // invalid args exception happened. return
      return;
    }

    // ORA-28000 and ORA-28001 in the result are the account locked and password expired errors;
    // for them the account unlock page model from page flow scope is set up with this database's
    // name, instances and a copy of its properties, and its warning popup is shown.
    String message = DbTestConnectionUtil.testConnection(dbTestable);

    if (message != null && (message.contains("ORA-28000") || message.contains("ORA-28001")))
    {
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      AccountUnlockPageModel bean = (AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock");
      bean.init(getTargetName(), "rac_database",
                m_racInstances, new ArrayList<TargetEntityProperty>(m_racDbAllPropertiesMap.values()),
                "add");
      bean.showAccountLockedWarningPopup(message);
      return;
    }

  }

  /**
   * Returns the load-balanced connect descriptor for the whole database, or null when the builder
   * rejects its arguments.
   */
  public String getRacDbConnectString()
  {
    String connStr = null;
    try
    {
      connStr = getRacDbConnStrBuilder().getConnectDescriptor();
    }
    catch (InvalidArgumentException e)
    {
      m_log.severe("RacDbConfigurePopupPageModel getRacDbConnectString error", e);
    }
    return connStr;
  }

  /**
   * Needs a ServiceName property in the combined map. One listener is added per instance, existing
   * ones included; an instance whose listener arguments are rejected is logged and left out.
   */
  public DBConnectionStringBuilder getRacDbConnStrBuilder()
  {
    DBConnectionStringBuilder racDbConnStrBuilder = DBConnectionStringBuilder.getInstance();
    racDbConnStrBuilder.setServiceName(m_racDbAllPropertiesMap.get("ServiceName").getPropertyValue());
    for (RacInstanceTargetEntity racInstance : m_racInstances)
    {
      try
      {
        racDbConnStrBuilder.addListener(racInstance.getPropertyValue("MachineName"),
            racInstance.getPropertyValue("Port"), racInstance.getPropertyValue("Protocol"),
            racInstance.getEmdUrl());
      }
      catch (InvalidArgumentException e)
      {
        m_log.severe("RacDbConfigurePopupPageModel getRacDbConnectStringBuilder error", e);
      }
    }
    racDbConnStrBuilder.useLoadBalance();
    return racDbConnStrBuilder;
  }

  /**
   * Adds a new instance modelled on the first one; with no instances it does nothing. The SID
   * loses its trailing digits and gets the instance count plus one appended, so with SID orcl1 and
   * two instances the new SID is orcl3 and the target name is the database name plus _orcl3.
   */
  public void addRacInstance(ActionEvent event)
  {
    if (m_racInstances != null && m_racInstances.size() > 0)
    {
      TargetInstance firstInstance = (m_racInstances.get(0)).getTargetInstance();
      String oracleHome = firstInstance.getProperty("OracleHome");
      String port = firstInstance.getProperty("Port");
      String sid = firstInstance.getProperty("SID");
      String hostName = firstInstance.getProperty("MachineName");
      // The user name, role and other values are read from the first instance's target properties,
      // not from the entity's edited properties, so edits to the first instance are not carried
      // over.
      String monitoreUser = firstInstance.getProperty("UserName");
      String monitoreRole = firstInstance.getProperty("Role");
      String protocol = firstInstance.getProperty("Protocol");
      String newTargetName = "";
      if (sid != null)
      {
        int ind = 0;
        int n = 0;
        // Scans back from the last character while it is a digit; ind ends on the last non-digit,
        // or at -1 when the SID is all digits. In that case the SID is kept whole, so 12 with two
        // instances becomes 123.
        for (ind = sid.length() - 1; ind >= 0; ind--)
        {
          n = sid.charAt(ind);
          if (n < '0' || n > '9')
          {
            break;
          }
        }
        if (ind >= 0)
        {
          sid = sid.substring(0, ind + 1);
        }
      }
      if (sid == null)
      {
        sid = DEF_INST_NAME + String.valueOf(m_racInstances.size() + 1);
      }
      else
      {
        sid = sid + String.valueOf(m_racInstances.size() + 1);
      }
      newTargetName = m_selectedRacDb.getTargetName() + "_" + sid;

      //Set default protocol if empty
      if (!Utils.isValidStringValue(protocol))
      {
        protocol = "TCP";
      }

      // The new entity gets the first instance's host, EMD URL and time zone region on its target
      // instance, and copies of its listener values as properties.
      RacInstanceTargetEntity newInstance = new RacInstanceTargetEntity(newTargetName, firstInstance.getType());

      TargetInstance newTargetInstance = newInstance.getTargetInstance();
      newTargetInstance.setHost(firstInstance.getHost());
      newTargetInstance.setEmdUrl(firstInstance.getEmdUrl());
      newTargetInstance.setTZRegion(firstInstance.getTZRegion());
      newInstance.setHostName(firstInstance.getHost());
      newInstance.addProperty("OracleHome", oracleHome, getMessage("ORACLE_HOME_PATH"));
      newInstance.addProperty("MachineName", hostName, getMessage("LSNR_MACH_NAME"));
      newInstance.addProperty("Port", port, getMessage("PORT"));
      newInstance.addProperty("Protocol", protocol, getMessage("PROTOCOL"));
      newInstance.addProperty("SID", sid, "SID");
      newInstance.addProperty("UserName", monitoreUser, getMessage("MONITOR_USERNAME"));
      newInstance.addProperty("Role", monitoreRole, getMessage("MONITOR_ROLE"));

      // Only appended to the list; it becomes a child target of the database in doSubmit.
      m_racInstances.add(newInstance);

    }
  }
  
  public void setIsInvalidRacInstTableRowSelected(boolean isInvalidRacInstTableRowSelected)
  {
    this.isInvalidRacInstTableRowSelected = isInvalidRacInstTableRowSelected;
  }

  public boolean getIsInvalidRacInstTableRowSelected()
  {
    return isInvalidRacInstTableRowSelected;
  }

  /**
   * Selection listener of the instance table; only a single-row selection changes the selected
   * instance, and any other selection keeps the previous one.
   */
  public void racInstanceTableSelectionListener(SelectionEvent se)
  {
    UIComponent container = se.getComponent().getParent();
    org.apache.myfaces.trinidad.component.UIXTable table =
        (org.apache.myfaces.trinidad.component.UIXTable) container.findComponent("cd1t2");
 
    List tableList = TableUtilBean.getSelectedRowData(se);
    
    if (tableList != null && tableList.size() == 1)
    {
      m_selectedRacInstance = ((RacInstanceTableUIRow) tableList.get(0)).getRacInstance();
      setIsInvalidRacInstTableRowSelected(false);
    }
    
  }

  /**
   * Does nothing when the selected instance is not in the list. Otherwise the selection moves to
   * the instance now at the same index, so removing the second of three selects the former third;
   * removing the last entry leaves the selection on the removed instance.
   */
  public void removeRacInstance(ActionEvent event)
  {
    int index = m_racInstances.indexOf(m_selectedRacInstance);
    if (index < 0)
    {
      return;
    }

    m_racInstances.remove(m_selectedRacInstance);

    if (index < m_racInstances.size())
    {
      m_selectedRacInstance = m_racInstances.get(index);
    }
  }

  public void testConnectionRacInstance(ActionEvent event)
  {
    DbTestable dbTestable = null;
    try
    {
       // Same flow as testConnection, but the factory is asked for a RAC instance child tester,
       // and the resulting message is not inspected here.
       dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE,
                                                     TestConnectionFactory.DbTestableChildTargetType.RAC_INSTANCE,
                                                     TestConnectionFactory.DbTestableContext.GUIDED_DISCOVERY,
                                                     TestConnectionFactory.DbTestableMode.CONFIGURE);

    }
    catch(InvalidArgumentException e)
    {
       String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
       dbTestable = null;
    }
    if( dbTestable == null )
    {
      return;
    }
    // Test connection
    DbTestConnectionUtil.testConnection(dbTestable);

  }

  /**
   * Connect descriptor for the selected instance only, or null when its arguments are rejected.
   */
  public String getInstanceConnectString()
  {
    String connStr = null;
    try
    {
      connStr = getInstanceConnStrBuilder().getConnectDescriptor();
    }
    catch (InvalidArgumentException e)
    {
      m_log.severe("RacDbConfigurePopupPageModel getInstanceConnectString error", e);
    }

    return connStr;
  }

  /**
   * Requires a selected instance; it uses that instance's SID and a single listener built from its
   * machine name, port, protocol and EMD URL.
   */
  public DBConnectionStringBuilder getInstanceConnStrBuilder()
  {
    DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
    dbConnectStringBuilder.setSid(m_selectedRacInstance.getPropertyValue("SID"));
    try
    {
      dbConnectStringBuilder.addListener(m_selectedRacInstance.getPropertyValue("MachineName"),
          m_selectedRacInstance.getPropertyValue("Port"), m_selectedRacInstance.getPropertyValue("Protocol"),
          m_selectedRacInstance.getEmdUrl());
    }
    catch (InvalidArgumentException e)
    {
      m_log.severe("RacDbConfigurePopupPageModel getInsatnceConnStrBuilder error", e);
    }
    return dbConnectStringBuilder;
  }

  /**
   * Sync instances button action handler
   * 
   * @param event
   */
  public void syncRacInstances(ActionEvent event)
  {
  }

  /**
   * Returns the current target names of PDB entities that match no oracle_pdb child of the
   * database; a discovered PDB renamed from db_pdb1 to sales therefore counts as new under the
   * name sales.
   */
  public ArrayList<String> getNewPdbs()
  {
    ArrayList<String> oldPdbs = new ArrayList<String>();
    
    for (TargetInstance childTgt : m_selectedRacDb.getChildTargets())
    {
      if ("oracle_pdb".equals(childTgt.getType()))
        oldPdbs.add(childTgt.getName());
    }

    ArrayList<String> newPdbs = new ArrayList<String>();
    
    Iterator<String> it = m_pluggableDbs.keySet().iterator();
    while (it.hasNext())
    {
      String pdbName = m_pluggableDbs.get(it.next()).getTargetName();
      
      if (!oldPdbs.contains(pdbName))
        newPdbs.add(pdbName);
    }
    
    return newPdbs;
  }
  
  /**
   * An original oracle_pdb child that is not an existing target counts as removed when no entry in
   * the PDB map has its name as target name. Renaming makes the original count as removed.
   */
  public ArrayList<TargetInstance> getRemovedPdbs()
  {
    ArrayList<TargetInstance> removedPdbs = new ArrayList<TargetInstance>();
    
    for (TargetInstance childTgt : m_selectedRacDb.getChildTargets())
    {
      if ("oracle_pdb".equals(childTgt.getType()))
      {
        // Check if the user deleted pdb
        boolean removedPdb = true;
        Iterator<String> it = m_pluggableDbs.keySet().iterator();
        while (it.hasNext())
        {
          String pdbName = m_pluggableDbs.get(it.next()).getTargetName();
          if (pdbName.equals(childTgt.getName()))
          {
            removedPdb = false;
            break;
          }
        }
        
        // Existing child targets are never reported as removed, even when no map entry carries
        // their name.
        if (removedPdb && !m_selectedRacDb.getExistingChildTarget().contains(childTgt))
          removedPdbs.add(childTgt);
      }
    }
    
    return removedPdbs;
  }
  
  public void doSubmit()
  {
    // Find new and removed pdbs
    ArrayList<String> newPdbs = getNewPdbs();
    // Both lists are computed before the child list changes, because each compares the map against
    // the current children.
    ArrayList<TargetInstance> removedPdbs = getRemovedPdbs();

    // The live child list of the database, so the adds and removes below change the database
    // directly.
    List<TargetInstance> tgtList = m_selectedRacDb.getChildTargets();
    
    // Set "renamed" discovered pluggable databases here
    Iterator<String> pdbit = m_pluggableDbs.keySet().iterator();
    while (pdbit.hasNext())
    {
      String pdbName = pdbit.next();
      PDBTargetEntity pdb = m_pluggableDbs.get(pdbName);

      TargetInstance pdbInst = pdb.getTgtInstance();
      
      // A PDB whose current target name still equals its discovered name is not recorded as
      // renamed.
      if ((pdb.getDiscoveredTargetName()).equals(pdb.getTargetName()))
      {
        // Since the user did not change the name, we need not add it as a renamed child target
      }
      else
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug("RacDbConfigurePopupPageModel: " + m_targetName + " rac_database : Adding PDB as renamed child target - " +
              pdbName);
        }
        // Records the PDB under its discovered name as a renamed child target.
        m_selectedRacDb.addRenamedChildTarget(pdbInst, pdb.getDiscoveredTargetName());
      }
    }
    
    // Add all the new pdbs
    for (PDBTargetEntity pdb : m_pluggableDbs.values())
    {
      // New PDBs are matched by their current target name, whatever key they are stored under.
      if (newPdbs.contains(pdb.getTargetName()))
        tgtList.add(pdb.getTgtInstance());
    }
    
    // Remove all the removed pdbs
    for (TargetInstance pdb : removedPdbs)
    {
      // Removal relies on TargetInstance equality, as the contains checks in getRemovedPdbs do.
      tgtList.remove(pdb);
    }
    
    // For a new database, the edited name, system name, every property and the PDB mode are
    // written onto it; the OracleHome value picked up here is the one the instance update below
    // uses.
    if (!existingTarget)
    {
      m_selectedRacDb.getTgtInstance().setName(m_targetName);
      m_selectedRacDb.setDbSysTargetName(m_dbSysTargetName);
      List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_racDbAllPropertiesMap.values());
      for (TargetEntityProperty prop : properties)
      {
        if ("OracleHome".equals(prop.getPropertyName()))
        {
          m_oracleHome = prop.getPropertyValue();
        }
        m_selectedRacDb.addProperty(prop.getPropertyName(), prop.getPropertyValue());
      }
      m_selectedRacDb.setPdbManageMode(m_pdbManageMode);
    }
    //Remove child destination of removed instances from syncing
    for (Iterator<TargetInstance> it  = m_selectedRacDb.getChildTargets().iterator() ; it.hasNext();)
    {
      TargetInstance childInst = it.next();
      // An oracle_database child is kept only when some instance in the list has its name as the
      // discovered target name; it is removed through the iterator so the list can change during
      // iteration.
      if (childInst.getType().equals("oracle_database"))
      {
        boolean removedInst = true;
        for(RacInstanceTargetEntity racInst : m_racInstances)
        {
          if (childInst.getName().equals(racInst.getDiscoveredTargetName()))
          {
            removedInst = false;
            break;
          }
         }
         if (removedInst)
         {
           it.remove();
         }
       }
     }
    //Add instances not yet among the child targets and update their properties
    for (RacInstanceTargetEntity racInstance : m_racInstances)
    {
     // Existing instances are left exactly as they are.
     if (racInstance.isExistingTarget())
     {
       continue;
     }
       
     TargetInstance inst = racInstance.getTargetInstance();
     // An instance is added as a child only when no oracle_database child carries its discovered
     // target name, so instances added by addRacInstance are appended on the first submit.
     boolean newInst = true;
     for (Iterator<TargetInstance> it  = m_selectedRacDb.getChildTargets().iterator() ; it.hasNext();)
     {
       TargetInstance childInst = it.next();
       if (childInst.getType().equals("oracle_database"))
       {
         if (racInstance.getDiscoveredTargetName().equals(childInst.getName()))
         {
           newInst = false;
           break;
         }
       }
     }
     if (newInst)
         m_selectedRacDb.getChildTargets().add(inst);
     
     // When the entity's target name differs from the instance's name, the rename is recorded with
     // the old name first, and only then is the new name set on the target instance.
     if (!inst.getName().equals(racInstance.getTargetName()))
     {
       if (m_log.isDebugEnabled())
       {
         m_log.debug("RacDbConfigurePopupPageModel: " + m_targetName +
             " rac_database : Adding RAC Instance as renamed child target - " + inst.getName());
       }
       m_selectedRacDb.addRenamedChildTarget(inst, inst.getName());
       inst.setName(racInstance.getTargetName());
     }
     inst.setHost(racInstance.getHostName());
     inst.setEmdUrl(racInstance.getEmdUrl());
     
     try 
     {
       // Each of MachineName, Port, Protocol and SID is added when missing and overwritten
       // otherwise; OracleHome always takes the database-level m_oracleHome. A SAXException skips
       // the rest of this instance's properties and moves on to the next instance.
       TargetProperties targetProperties = inst.getProperties();
       TargetProperty prop = targetProperties.findProperty("MachineName");
       String hostName = racInstance.getPropertyValue("MachineName");
       if (prop == null)
       {
         inst.addProperty(new TargetProperty("MachineName", hostName));
       }
       else
       {             
         targetProperties.setValue("MachineName", hostName);
       }
       prop = targetProperties.findProperty("Port");
       if (prop == null)
       {
         inst.addProperty(new TargetProperty("Port", racInstance.getPropertyValue("Port")));
       }
       else
       {
         targetProperties.setValue("Port", racInstance.getPropertyValue("Port"));
       }
       
       prop = targetProperties.findProperty("Protocol");
       if (prop == null)
       {
         inst.addProperty(new TargetProperty("Protocol", racInstance.getPropertyValue("Protocol")));
       }
       else
       {
         targetProperties.setValue("Protocol", racInstance.getPropertyValue("Protocol"));
       }
       
       prop = targetProperties.findProperty("SID");
       if (prop == null)
       {
         inst.addProperty( new TargetProperty("SID", racInstance.getPropertyValue("SID")));
       }
       else
       {
         targetProperties.setValue("SID", racInstance.getPropertyValue("SID"));
       }
       
       prop = targetProperties.findProperty("OracleHome");
       
       if (prop == null)
       {
         inst.addProperty(new TargetProperty("OracleHome", m_oracleHome));
       }
       else
       {
         targetProperties.setValue("OracleHome", m_oracleHome);
       }
     }
     catch(SAXException e)
     {
       m_log.error("Exception in doSubmit()",e);
     }
    }
  }

  /*
   * 
   * Uses the rac_memberships table to find the hosts of the cluster
   */
  private void initHostEmdUrl()
  {
    // The cluster name comes from the guided discovery backing bean in page flow scope and is
    // bound as a query parameter.
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    DbGuidedDiscoveryBean backingBean = (DbGuidedDiscoveryBean) pageFlowScope.get("bean_guidedDisc");
    String clusterName = backingBean.getSelectedClusterTargetName();

    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection repCon = null;
    // Created before the query, so a failure leaves the filter an empty or partial list instead of
    // null.
    clusterHostList = new ArrayList<String>();

    try 
    {
      repCon = (EMConnection) Utils.getReposConnection();
      String query = "SELECT member_target_name FROM mgmt$rac_memberships WHERE " +
                     "member_target_type = 'host' AND composite_target_type = 'cluster' " +
                     "AND composite_target_name = ?";

      stmt = repCon.prepareStatement(query);
      stmt.setString(1, clusterName);
      result = stmt.executeQuery();
      while (result.next()) 
      {
        // Member names are trimmed so that they compare equal to the selector's host names.
        String host = result.getString(1).trim();
        clusterHostList.add(host);
      }

    } 
    catch (Exception e) 
    {
      m_log.error("Exception in getEmdUrl",e);
      return;
    } 
    finally 
    {
      // The statement, result set and repository connection are closed here.
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(repCon);
    }
  }

  public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected)
  {
    this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
  }

  public boolean getIsInvalidPdbTableRowSelected()
  {
    return isInvalidPdbTableRowSelected;
  }

  /**
   * Selection listener of the PDB table; only a single-row selection changes the selected PDB, and
   * the table is then re-rendered.
   */
  public void pdbTableSelectionListener(SelectionEvent se)
  {
    UIComponent container = se.getComponent().getParent();
    org.apache.myfaces.trinidad.component.UIXTable table =
        (org.apache.myfaces.trinidad.component.UIXTable) container.findComponent("pdbtbl");
 
    List tableList = TableUtilBean.getSelectedRowData(se);
    
    if (tableList != null && tableList.size() == 1)
    {
      m_selectedPdb = ((PDBTableUIRow) tableList.get(0)).getTarget();
      setIsInvalidPdbTableRowSelected(false);
      AdfUtil.addPartialTarget(table);
    }
  }

  /**
   * The default name uses the map size plus one, for example db_pdb_3 with two entries. If that
   * key is taken, the number is raised until it is free.
   */
  public void addPdb(ActionEvent event)
  {
    int pdbIndex = m_pluggableDbs.size() + 1;
    while (m_pluggableDbs.containsKey(m_targetName + "_pdb_" + pdbIndex))
    {
      pdbIndex++;
    }
    String newPdbTargetName = m_targetName + "_pdb_" + pdbIndex;
   
    // The new PDB has empty Name and ServiceName properties to be filled in the table, and is
    // stored under its target name.
    PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", newPdbTargetName));
    newPdb.addProperty("Name", "");
    newPdb.addProperty("ServiceName", "");
    
    m_pluggableDbs.put(newPdbTargetName, newPdb);
  }

  /**
   * Needs a selected PDB. Removes the entry holding the selected PDB, whatever key it is stored
   * under.
   */
  public void removePdb(ActionEvent event)
  {
    m_pluggableDbs.values().remove(m_selectedPdb);
  }
  
  public void testConnectionPdb(ActionEvent event)
   {
     DbTestable dbTestable = null;
     try
     {
        // Tests the selected PDB through the factory's PDB child tester; the resulting message is
        // not inspected here.
        dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE,
                                                      TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB,
                                                      TestConnectionFactory.DbTestableContext.GUIDED_DISCOVERY,
                                                      TestConnectionFactory.DbTestableMode.CONFIGURE);
 
     }
     catch(InvalidArgumentException e)
     {
        String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
        dbTestable = null;
     }
     if( dbTestable == null )
     {
       return;
     }
     DbTestConnectionUtil.testConnection(dbTestable);
   }
  
   public String getPdbConnectString()
  {
    String connStr = null;
    try
    {
      connStr = getPdbConnStrBuilder().getConnectDescriptor();
    }
    catch (InvalidArgumentException e)
    {
      m_log.severe("RacDbConfigurePopupPageModel getPdbConnectString error", e);
    }

    return connStr;
  }

  /**
   * Requires a selected PDB. Its ServiceName is combined with one listener per instance, but
   * unlike the database builder this one does not enable load balancing.
   */
  public DBConnectionStringBuilder getPdbConnStrBuilder()
  {
    DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
    pdbConnectStringBuilder.setServiceName(m_selectedPdb.getProperty("ServiceName"));
    
    for (RacInstanceTargetEntity racInstance : m_racInstances)
    {
      try
      {
        pdbConnectStringBuilder.addListener(racInstance.getPropertyValue("MachineName"),
            racInstance.getPropertyValue("Port"), racInstance.getPropertyValue("Protocol"),
            racInstance.getEmdUrl());
      }
      catch (InvalidArgumentException e)
      {
        m_log.severe("RacDbConfigurePopupPageModel getRacDbConnStrBuilder error", e);
      }
    }
    return pdbConnectStringBuilder;
  }
   
  /**
   * Shows a dialog with the count of new PDBs, a no PDBs message when the count is zero, or the
   * error when the sync failed.
   */
  public void syncPluggableDbs(ActionEvent event)
  {
    // Runs the sync first; a sync error is shown in place of any count, and the count is formatted
    // into the found message only when it is above zero.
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
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
        MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"),
                             new String[] {String.valueOf(noOfNewPluggableDbsFound)}), null);
    }
    else
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
        resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);
    }
  }

  public String getAgentUrl() 
  {
    // EMD URL of the RAC database's own target instance, used as the agent for the sync
    // connection.
    return m_selectedRacDb.getTgtInstance().getEmdUrl();
  }
  
  /**
   * Connects with the monitoring credentials, lists PDBs from the CDB and adds those whose service
   * name matches no known entry, ignoring domain. Returns the number added. Any error is logged,
   * kept for syncPluggableDbs, and the count found so far is returned.
   */
  public int doSyncPluggableDbs()
  {
    int noOfNewPluggableDbsFound = 0;
    m_syncError = null;
    Connection targetConn = null;

    try
    {
      // The credentials map shares its property objects with the combined map, so a role change
      // made in the table is used here.
      String monitorUserName = m_racDbMntrCredsMap.get("UserName").getPropertyValue();
      String monitorPassword = m_racDbMntrCredsMap.get("password").getPropertyValue();
      String monitorRole = (m_racDbMntrCredsMap.get("Role")).getPropertyValue();
      String connectString = getRacDbConnectString();
      DBConnectionStringBuilder racDbConnStrBldr = getRacDbConnStrBuilder();

      // Needs a PreferredConnectString static property; if it is absent, the resulting exception
      // is caught below and reported like any other sync failure. The bean is given at most 300
      // completion checks.
      String preferredConnectString = m_racDbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
      int maxChecksForCompletion = 300;

      String agentUrl = getAgentUrl();
      TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString,
          preferredConnectString, maxChecksForCompletion, agentUrl, racDbConnStrBldr);

      TestConnectionHandler connectionHandler = new TestConnectionHandler();

      targetConn = connectionHandler.getConnection(testConnBean);

      // Get PDBs info from database
      List<PDBInfoBean> pluggabledbsInfo = DiscoverySQLUtil.getPluggableDbsFromCDBTargetConnection(targetConn);

      // For each PDB found from the CDB, check if it already exists in the PDB collection.
      for (PDBInfoBean pdbInfo : pluggabledbsInfo)
      {
        boolean matchFound = false;

        Iterator<String> it = m_pluggableDbs.keySet().iterator();
        while (it.hasNext())
        {
          PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
          
          String pdbServiceName = pdbTarget.getProperty("ServiceName");
          
          // A PDB counts as known when its service name matches, ignoring domain, a map entry's
          // ServiceName or the ServiceName of an existing oracle_pdb child.
          if (DBConfigUtil.equalsIgnoreDomain(pdbServiceName, pdbInfo.getServiceName()))
          {
            matchFound = true;
            break;
          }
        }
        
        for (TargetInstance childTgt : m_selectedRacDb.getExistingChildTarget())
        {
          if (!matchFound && "oracle_pdb".equals(childTgt.getType())
              && DBConfigUtil.equalsIgnoreDomain(childTgt.getProperty("ServiceName"), pdbInfo.getServiceName()))
          {
            matchFound = true;
          }
        }
        
        if (!matchFound)
        {
          // New PDB found
          
          // Construct standard pdb target name; <db_target_name>_<pdb_name>
          String pdbTargetName = m_targetName + "_" + pdbInfo.getName();
          
          int index = 0;
          // Add index to target name to differentiate pdb targets with the same name prefix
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

          PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", pdbTargetName));
          newPdb.addProperty("Name", pdbInfo.getName());
          newPdb.addProperty("ServiceName", pdbInfo.getServiceName());
          newPdb.addProperty("PDBGuid", pdbInfo.getPdbGuid());
          
          // Stored at once, so a later PDB in the same result with the same service name matches
          // this entry and is not added twice.
          m_pluggableDbs.put(pdbTargetName, newPdb);
          
          ++noOfNewPluggableDbsFound;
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
      // The target connection is closed only when it was opened; a failure before connecting
      // leaves nothing to close.
      if (targetConn != null)
      {
        JDBCUtil.close(targetConn);
      }
    }

    return noOfNewPluggableDbsFound;
  }
  
  public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean)
  {
    this.targetSelectorUIBean = targetSelectorUIBean;
  }

  public TargetSelectorUIBean getTargetSelectorUIBean()
  {
    return targetSelectorUIBean;
  }
  
  public boolean isExistingTarget()
  {
    return existingTarget;
  }
  
  /**
   * Each of the three list getters returns a new list over the map's values in map order; the
   * property objects themselves are shared with the maps, not copied.
   */
  public List<TargetEntityProperty> getAllProperties()
  {
    List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
    list.addAll(m_racDbAllPropertiesMap.values());
    return list;
  }
  
  public List<TargetEntityProperty> getMntrCredsMap()
  {
    List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
    list.addAll(m_racDbMntrCredsMap.values());
    return list;
  }
  
  public List<TargetEntityProperty> getStaticProperties()
  {
    List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
    list.addAll(m_racDbStaticPropertiesMap.values());
    return list;
  }
  
  public PDBTargetEntity getSelectedPdb()
  {
    return m_selectedPdb;
  }
  
  public RacInstanceTargetEntity getSelectedRacInstance()
  {
    return m_selectedRacInstance;
  }
}
