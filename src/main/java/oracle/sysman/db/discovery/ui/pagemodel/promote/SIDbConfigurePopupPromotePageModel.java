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

/**
 * PageModel for configuring an Oracle single instance database that is being promoted.  This defines the accessor
 * methods (getProperties, etc.) used by the view of the promote configure popup.
 *
 */
public class SIDbConfigurePopupPromotePageModel
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(SIDbConfigurePopupPromotePageModel.class);
  private String m_targetName;
  private String m_dbSysTargetName;
  private LinkedHashMap<String,TargetEntityProperty> m_dbStaticPropertiesMap;
  private LinkedHashMap<String,TargetEntityProperty> m_dbMntrCredsMap;
  private LinkedHashMap<String,TargetEntityProperty> m_dbAllPropertiesMap;
  private boolean m_isContainerDatabase;

  private DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode;

  // PDBs shown in the pdb table, keyed by target name
  private Map<String,PDBTargetEntity> m_pluggableDbs;
  // true until a single row of the pdb table has been selected
  private boolean isInvalidPdbTableRowSelected=true;

  private PDBTargetEntity m_selectedPdb;
  
  private boolean existingTarget=false;
  private String m_syncError;
  private DbTargetEntity m_selectedDb;



  //======= modal view initializers ============

  /**
   * Constructor
   */
  public SIDbConfigurePopupPromotePageModel()
  {
    init();
  }

  /**
   * Initializes the page model from the database selected in the promote results.
   */
  public void init( )
  {
    //selected SI database discovered to promote
    initSelectedDb();

    //initialize datafields
    m_targetName = m_selectedDb.getTargetName();
    m_dbSysTargetName =  m_selectedDb.getDbSysTargetName();
    initProperties();

    //mode set default
    m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
    initContainerDatabaseFlag();
    initPluggableDatabases();

    //tag that target exists or should be created
    existingTarget = m_selectedDb.isExistingTarget();
  }

  //select SI DB to promote
  private void initSelectedDb()
  {
    // The popup has to open after a row was selected in the promote results; with no selected row
    // m_selectedDb stays null and init fails at the next line. Only the first selected row is
    // used.
    DbDiscoveryPromoteResultsPageModel resultsPageModel = (DbDiscoveryPromoteResultsPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_promoteResults");
    List<SIDbTableUIRow> sidbRows = resultsPageModel.getSIDatabasesTableModel();
    for(SIDbTableUIRow row : sidbRows) {
      if(row.getIsSelected()){
        m_selectedDb = (DbTargetEntity)row.getTarget();
        break;
      }
    }
  }


  //=========== modal view item setters/accessors ==============
  public void setTargetName(String targetName){ m_targetName = targetName; }
  public String getTargetName(){ return m_targetName; }

  public void setDbSysTargetName(String dbSysTargetName){ m_dbSysTargetName = dbSysTargetName; }
  public String getDbSysTargetName(){ return m_dbSysTargetName; }

  //=========== block level modal view  methods ==========
  /*
   * Tests the database connection and offers to unlock the monitoring account if it is locked or expired.
   */
  public void testConnection(ActionEvent event)
  {
    DbTestable dbTestable;
    try {
      dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_SI, null, TestConnectionFactory.DbTestableContext.PROMOTE, TestConnectionFactory.DbTestableMode.CONFIGURE);
    } catch (InvalidArgumentException e) {
      String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
      dbTestable = null;
    }
    if (dbTestable == null) {
      return;
    }

    // Process the database specific stuff for Account locked.
    String message = DbTestConnectionUtil.testConnection(dbTestable);

    // handle specific case when account is locked in test connection.
    if ((message != null) && ( (message.contains("ORA-28000")) || (message.contains("ORA-28001"))) ){
      // make call to show unlock UI, msg is to be shown in UI
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      AccountUnlockPageModel bean = (AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock");

      bean.init(getTargetName(), "oracle_database", new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values()), "add");
      //show warning popup
      bean.showAccountLockedWarningPopup(message);
      return;
    }
  }

  /*
   * Returns the connect descriptor used to connect to the Oracle Single Instance database being promoted.
   *
   * @return Connection string, or null if it could not be built
   */
  public String getDbConnectString()
  {
    String connStr = null;
    try
    {
      connStr = getDbConnectStrBuilder().getConnectDescriptor();
    }
    catch (InvalidArgumentException e)
    {
      m_log.severe("SiDbConfigurePopupPromotePageModel getDbConnectString error", e);
    }
    return connStr;
  }

  /**
   * Returns the Connection string Builder used to get the connection string
   *
   * @return DBConnectionStringBuilder
   *
   */
  public DBConnectionStringBuilder getDbConnectStrBuilder()
  {
    DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
    // Connects by SID using the static properties; the "SID", "MachineName", "Port" and "Protocol"
    // entries must be present or this fails with NullPointerException.
    dbConnectStringBuilder.setSid(m_dbStaticPropertiesMap.get("SID").getPropertyValue());
    try
    {
      dbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName")
                                               .getPropertyValue(), m_dbStaticPropertiesMap.get("Port")
                                               .getPropertyValue(), m_dbStaticPropertiesMap.get("Protocol")
                                               .getPropertyValue(), getAgentUrl());
    }
    catch (InvalidArgumentException e)
    {
      m_log.severe("SiDbConfigurePopupPromotePageModel getDbConnStrBuilder error", e);
    }
    return dbConnectStringBuilder;
  }

  /*
   * Returns the database properties as table rows in display order.
   *
   * @return List of PropTableUIRow
   */
  public List<PropTableUIRow> getProperties()
  {
    List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
    Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();

    //Sort according to the order defined
    properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
    List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
    for(TargetEntityProperty prop : properties )
    {
      PropTableUIRow propRow = new PropTableUIRow(prop);
      propertyRows.add(propRow);
    }
    return propertyRows;
  }



  public String getMessage(String msgId){
    ResourceBundle resourceBundle = ResourceBundle.getBundle( "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }

  /**
   * Method to handle the Role drop-down: sets the monitor username matching the chosen role
   * and clears the password.
   *
   * @param vce
   */
  public void doDbUserRoleValueChangeListener(ValueChangeEvent vce)
  {
    String monitorRole = (String)vce.getNewValue();
    String monitorUserName = "sys";
    List<TargetEntityProperty> propList = new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
    TargetEntityProperty prop = m_dbAllPropertiesMap.get("Role");
    prop.setPropertyValue(monitorRole);

    // The localized normal role uses "dbsnmp" as monitor user; any other role uses "sys". The
    // password is cleared each time the role changes, so a password entered for one user is not
    // reused for the other.
    if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
      monitorUserName = "dbsnmp";

    prop = m_dbAllPropertiesMap.get("UserName");
    prop.setPropertyValue(monitorUserName);
    prop = m_dbAllPropertiesMap.get("password");
    prop.setPropertyValue("");
    UIComponent container = vce.getComponent().getParent();
    // The properties table is repainted so the changed user name and cleared password are shown.
    UIXTable table = (UIXTable) container.findComponent("cd3t1");
    AdfUtil.addPartialTarget(table);
  }


  /**
   * Returns false when user names may be edited globally; otherwise the user name field is locked
   * only for the normal role.
   */
  public boolean isDbMonitorUserNameDisable()
  {
    if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
      return false;

    boolean retVal = false;
    TargetEntityProperty prop = m_dbAllPropertiesMap.get("Role");
    String monitorRole = prop.getPropertyValue();

    if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))){
      retVal=true;
    }

    return retVal;
  }


  /**
   * Initialize properties
   *
   */
  private void initProperties()
  {
    m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();
    ResourceBundle resourceBundle = ResourceBundle.getBundle( "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

    // init monitoring credentials
    String userName = m_selectedDb.getMonitorUserName();
    // A missing user name, password or role falls back to "dbsnmp", an empty password and
    // "NORMAL".
    userName = userName != null ? userName : "dbsnmp";
    String password = m_selectedDb.getMonitorPassword();
    password = password != null ? password : "";
    String role = m_selectedDb.getRole();
    role = role != null ? role : "NORMAL";

    TargetEntityProperty propUsername = new TargetEntityProperty("UserName", userName, resourceBundle.getString("MONITOR_USERNAME"), true);
    m_dbMntrCredsMap.put("UserName", propUsername);
    TargetEntityProperty propPassword = new TargetEntityProperty("password", password, resourceBundle.getString("MONITOR_PASSWORD"), true);
    m_dbMntrCredsMap.put("password", propPassword);
    TargetEntityProperty propRole = new TargetEntityProperty("Role", role, resourceBundle.getString("MONITOR_ROLE"), true);
    m_dbMntrCredsMap.put("Role", propRole);

    //get the static properties corresponding to the db type
    List<TargetEntityProperty> dbStaticProperties = new ArrayList<TargetEntityProperty>();
    // If loading the type's static properties fails the error is only logged and the list stays
    // empty; the protocol is still added below, but "SID", "MachineName" and "Port" are then
    // absent and the connect string builders fail with NullPointerException.
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      dbStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_selectedDb.getTargetType());
    }
    catch (Exception ex)
    {
      m_log.error("DbConfigurePopupPageModel-getDbProperties-error", ex);
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    //fill in the property values of the selected database
    for(TargetEntityProperty prop : dbStaticProperties) {
      String propValue = m_selectedDb.getProperty(prop.getPropertyName());
      prop.setPropertyValue(propValue);
      m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
    }

    //add protocol if not set
    TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");

    // A missing or blank protocol defaults to "TCP"; a given one is upper-cased with Locale.US so
    // the result does not depend on the server locale.
    if(protocolProp != null)
    {
      if (!Utils.isValidStringValue(protocolProp.getPropertyValue())){
        protocolProp.setPropertyValue("TCP");
      }
      else{
        String protocol = protocolProp.getPropertyValue();
        protocolProp.setPropertyValue(protocol.toUpperCase(Locale.US));
      }
    }
    else{
      protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
      m_dbStaticPropertiesMap.put("Protocol", protocolProp);
    }

    // Credentials go in first and static properties second, so a static property with the same key
    // replaces the credential and the map keeps the credentials' position in iteration order.
    m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);
    m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
  }

  /**
   * Initialize container database seeded property value.
   */
  private void initContainerDatabaseFlag()
  {
    String cdbFlag = m_selectedDb.getProperty("CDB");
    // Only a "CDB" value of "YES", in any case, marks the database as a container database; null
    // or any other value means false.
    m_isContainerDatabase = cdbFlag != null && "YES".equalsIgnoreCase(cdbFlag);
  }

  public boolean getIsContainerDatabase() { return m_isContainerDatabase; }

  //======================pdb manage mode setter/accessor methods ========================================
  public void setPdbManageMode(DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode) { this.m_pdbManageMode = m_pdbManageMode; }
  public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode() { return m_pdbManageMode; }

  //======================pdb table methods ========================================
  public List<PDBTableUIRow> getPluggableDatabases()
  {
    List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
    for(Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext(); ) {
      PDBTargetEntity pdbEntity = m_pluggableDbs.get(it.next());
      PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
      pluggableDatabaseRows.add(pdbRow);
    }
    return pluggableDatabaseRows;
  }

  private void initPluggableDatabases(){
    // add child pdbs that are not existing targets
    m_pluggableDbs = new LinkedHashMap<String, PDBTargetEntity>();
    List<TargetInstance> existingChild = m_selectedDb.getExistingChildTarget();
    for(TargetInstance childTgt : m_selectedDb.getChildTargets()) {
      // Only PDB children that are not yet existing targets go into the table; other child types
      // and existing PDBs are left out.
      if( !existingChild.contains(childTgt) && "oracle_pdb".equals(childTgt.getType()) ) {
        m_pluggableDbs.put(childTgt.getName(), new PDBTargetEntity(childTgt));
      }
    }
  }

  /**
   * List of new Pluggable databases to be discovered and added.
   *
   * @return list of PDBs discovered
   */
  public ArrayList<String> getNewPdbs()
  {
    // get old
    ArrayList<String> oldPdbs =new ArrayList<String>();
    for(TargetInstance childTgt : m_selectedDb.getChildTargets()) {
      if( "oracle_pdb".equals(childTgt.getType()) ) {
        oldPdbs.add(childTgt.getName());
      }
    }

    // get new
    ArrayList<String> newPdbs = new ArrayList<String>();
    // Compares each entry's target name, not its map key, with the child names.
    for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();) {
      String pdbName = m_pluggableDbs.get(it.next()).getTargetName();
      // a pdb that is not among the child targets is new
      if( !oldPdbs.contains(pdbName) ) {
        newPdbs.add(pdbName);
      }
    }
    return newPdbs;
  }

  /**
   * List of child Pluggable databases that are no longer in the pdb table.
   *
   * @return list of removed PDBs
   */
  public ArrayList<TargetInstance> getRemovedPdbs()
  {
    // get removed old pdbs
    ArrayList<TargetInstance> removedPdbs =new ArrayList<TargetInstance>();
    for(TargetInstance childTgt : m_selectedDb.getChildTargets()) {
      if( "oracle_pdb".equals(childTgt.getType()) ){
        boolean removedPdb = true;
        for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();) {
          String pdbName = m_pluggableDbs.get(it.next()).getTargetName();
          // still in the table, so not removed
          if(pdbName.equals(childTgt.getName())){
            removedPdb = false;
            break;
          }
        }
        if(removedPdb && !m_selectedDb.getExistingChildTarget().contains(childTgt)){
          removedPdbs.add(childTgt);
        }
      }
    }
    return removedPdbs;
  }


  //====================== Modal methods ========================================
  /**
   * Submit, set pdb manage and properties on the underlying database to promote on the model.
   */
  public void doSubmit()
  {
    ArrayList<String> newPdbs = getNewPdbs();
    ArrayList<TargetInstance> removedPdbs = getRemovedPdbs();
    m_selectedDb.getChildTargets();

    // get renamed pdb dictionary
    for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();) {
      String pdbName = it.next();
      PDBTargetEntity pdb = m_pluggableDbs.get(pdbName);
      TargetInstance pdbInst = pdb.getTgtInstance();
      // get renamed
      if( !newPdbs.contains(pdbName) && !removedPdbs.contains(pdbInst) ) {
        if( !pdb.getDiscoveredTargetName().equals(pdb.getTargetName()) ) {
          m_selectedDb.addRenamedChildTarget(pdbInst, pdb.getDiscoveredTargetName());
        }
      }
    }

    // handle new pdb records
    for( PDBTargetEntity pdb : m_pluggableDbs.values() ) if( newPdbs.contains(pdb.getTargetName()) ) m_selectedDb.addNewChildTarget( pdb.getTgtInstance());
    // handle removed pdb records
    for( TargetInstance pdb : removedPdbs ) m_selectedDb.removeChildTarget(pdb);


    // copy data for database
    if(!m_selectedDb.isExistingTarget()) {
      // update name
      m_selectedDb.getTgtInstance().setName(m_targetName);
      m_selectedDb.setDbSysTargetName(m_dbSysTargetName);
      // update properties
      List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
      for(TargetEntityProperty prop : properties)
      {
        m_selectedDb.addProperty(prop.getPropertyName(), prop.getPropertyValue());
      }
      m_selectedDb.setPdbManageMode(m_pdbManageMode);
    }
  }

  //==========pdb table buttons =======================
  /**
   * Method to handle the add PDB button action event.
   *
   * @param event the Action Event
   */
  public void addPdb(ActionEvent event)
  {
    // add to map
    String newPdbTargetName = m_targetName +"_pdb_"+(m_pluggableDbs.size()+1);
    for (int i = m_pluggableDbs.size()+2; m_pluggableDbs.containsKey(newPdbTargetName); i++)
      newPdbTargetName = m_targetName +"_pdb_"+i;
    PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", newPdbTargetName));
    // default property names
    newPdb.addProperty("Name", "");
    newPdb.addProperty("ServiceName", "");
    m_pluggableDbs.put(newPdbTargetName, newPdb);
  }

  public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected)
  {
    this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
  }

  /**
   * Method to return the value of the isInvalidPdbTableRowSelected parameter.  Returns true if the user has not selected a row from the pdb table.
   *
   * @return boolean indicating whether or not the user has selected a row from the pdb table
   */
  public boolean getIsInvalidPdbTableRowSelected()
  {
    return isInvalidPdbTableRowSelected;
  }


  /**
   * Remembers the pdb the user selects in the pdb table.
   *
   * @param se
   */
  public void pdbTableSelectionListener(SelectionEvent se)
  {
    UIComponent container = se.getComponent().getParent();
    org.apache.myfaces.trinidad.component.UIXTable table = (org.apache.myfaces.trinidad.component.UIXTable)container.findComponent("cd2t2");
    List tableList = TableUtilBean.getSelectedRowData(se);
    // Only a single-row selection updates the selected PDB; other selections leave the previous
    // selection and the flag unchanged.
    if (tableList != null && tableList.size() == 1) {
      //remember selected row/pdb
     m_selectedPdb = ((PDBTableUIRow)(tableList.get(0))).getTarget();
     setIsInvalidPdbTableRowSelected(false);
    }
  }


  /**
   * This method removes the selected pdb from the pdb table
   *
   * @param event the Action Event
   */
  public void removePdb(ActionEvent event)
  {
    //remove from pdb mapping
    m_pluggableDbs.values().remove(m_selectedPdb);
  }


  /**
   * Method to test the PDB connection
   *
   * @param event the Action Event
   */
  public void testConnectionPdb(ActionEvent event)
  {
    DbTestable dbTestable;
    try {
      dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_SI, TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB , TestConnectionFactory.DbTestableContext.PROMOTE, TestConnectionFactory.DbTestableMode.CONFIGURE );
    } catch (InvalidArgumentException e) {
      String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
      dbTestable = null;
    }
    if (dbTestable == null) {
      return;
    }

    DbTestConnectionUtil.testConnection(dbTestable);
  }

  /*
   * Returns the connect descriptor used to connect to the selected pdb
   *
   * @return Connection string, or null if it could not be built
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
      m_log.severe("SiDbConfigurePopupPromotePageModel getPdbConnectString error", e);
    }
    return connStr;
  }

  /*
   * Returns the Connection string builder object used to creating connect descriptor
   *
   * @return DBConnectionStringBuilder used for creating connect descriptor
   */
  public DBConnectionStringBuilder getPdbConnStrBuilder()
  {
    DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
    // The PDB is reached by its service name on the CDB's listener host, port and protocol,
    // through the PDB's agent URL.
    pdbConnectStringBuilder.setServiceName(m_selectedPdb.getProperty("ServiceName"));
    try
    {
      pdbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName")
                                          .getPropertyValue(),
                                          m_dbStaticPropertiesMap.get("Port")
                                          .getPropertyValue(),
                                          m_dbStaticPropertiesMap.get("Protocol")
                                          .getPropertyValue(),
                                          m_selectedPdb.getTgtInstance().getEmdUrl());
    }
    catch (InvalidArgumentException e)
    {
      m_log.severe("SiDbConfigurePopupPromotePageModel getPdbConnectStringBuilder error", e);
    }
    return pdbConnectStringBuilder;
  }

  /**
   * This method reads the pluggable databases from the target db, adds the new ones to the pdb table and
   * shows how many were found.
   *
   * @param event the Action Event
   */
  public void syncPluggableDbs(ActionEvent event)
  {
    int noOfNewPluggableDbsFound = doSyncPluggableDbs();
    ResourceBundle resourceBundle = ResourceBundle.getBundle( "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    if (m_syncError != null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, m_syncError, null);
      return;
    }
    if (noOfNewPluggableDbsFound > 0)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"), new String[] {String.valueOf(noOfNewPluggableDbsFound)}), null);
    }
    else
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);
    }
  }

  /*
   * Returns the Agent Url of the selected database
   *
   * @return Oracle SIDB Agent Url
   */
  public String getAgentUrl()
  {
    return m_selectedDb.getTgtInstance().getEmdUrl();
  }

  /*
   * Method to SYnc the Pluggable databases of  a CDB
   *
   * @return a integer value as number of PDBs found
   */
  public int doSyncPluggableDbs()
  {
    int noOfNewPluggableDbsFound = 0;
    m_syncError = null;
    Connection targetConn = null;
    try
    {
      // The monitoring credentials, connect descriptor and preferred connect string are read from
      // the popup's current values, so a sync uses whatever the user has typed, not the values
      // first loaded from the selected database.
      String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
      String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();
      String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();
      String connectString = getDbConnectString();
      DBConnectionStringBuilder dbConnStrBldr = getDbConnectStrBuilder();
      // Throws NullPointerException when the type's static properties have no
      // "PreferredConnectString" entry; the catch below then logs it and keeps it as the sync error.
      String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
      // upper bound on the checks made while waiting for the connection
      int maxChecksForCompletion = 300;

      // open a connection to the target database through its agent
      String agentUrl = getAgentUrl();
    TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString, preferredConnectString, maxChecksForCompletion, agentUrl, dbConnStrBldr);
      TestConnectionHandler connectionHandler = new TestConnectionHandler();
      targetConn = connectionHandler.getConnection(testConnBean);
      List<PDBInfoBean> pluggabledbsInfo = DiscoverySQLUtil.getPluggableDbsFromCDBTargetConnection(targetConn);

      //sync the new pluggable databases found with the current list of pdbs tracked by the cdb target entity
      for (PDBInfoBean pdbInfo : pluggabledbsInfo)
      {
        boolean matchFound = false;
        // A PDB reported by the database counts as already tracked when any table entry has the
        // same service name, compared by DBConfigUtil.equalsIgnoreDomain, so only service names
        // not yet in the table are added.
        for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();)
        {
          PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
          String pdbServiceName = pdbTarget.getProperty("ServiceName");
          if (DBConfigUtil.equalsIgnoreDomain(pdbServiceName, pdbInfo.getServiceName()))
          {
            matchFound = true;
            break;
          }
        }
        // PDBs that are already targets are left out of the table, so they are checked here.
        for (TargetInstance childTgt : m_selectedDb.getExistingChildTarget())
        {
          if (!matchFound && "oracle_pdb".equals(childTgt.getType())
              && DBConfigUtil.equalsIgnoreDomain(childTgt.getProperty("ServiceName"), pdbInfo.getServiceName()))
          {
            matchFound = true;
          }
        }
      
        //If Match found check for next pluggabledb from CDB
        if (matchFound)
        {
          continue; 
        }
        
        // A synced PDB is named "<cdb target name>_<PDB name>"; if any entry already starts with
        // that name, the count of such entries is appended, e.g. two prior matches for "db1_SALES"
        // give "db1_SALES_2". The prefix test also counts longer names such as "db1_SALES2", so
        // the suffix can skip numbers.
        String pdbTargetName = m_targetName + "_" + pdbInfo.getName();
        int index = 0;
        for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();)
        {
          PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
          if (pdbTarget.getTargetName().startsWith(pdbTargetName))
            index++;
        }

        if (index > 0)
          pdbTargetName = pdbTargetName + "_" + index;

        PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", pdbTargetName));
        newPdb.addProperty("Name", pdbInfo.getName());
        newPdb.addProperty("ServiceName", pdbInfo.getServiceName());
        newPdb.addProperty("PDBGuid", pdbInfo.getPdbGuid());
        m_pluggableDbs.put(pdbTargetName, newPdb);
        noOfNewPluggableDbsFound++;
      }
    }
    catch (Exception ex)
    {
      m_log.error("DbMntrConfigBean-syncPluggableDbs-error", ex);
      m_syncError = ex.toString();
      // On any failure the count of PDBs added before the failure is returned; those entries stay
      // in the table.
      return noOfNewPluggableDbsFound;
    }
    finally
    {
      // The target connection is closed on both the success and the failure path, but only when
      // one was obtained.
      if (targetConn != null) JDBCUtil.close(targetConn);
    }
    return noOfNewPluggableDbsFound;
  }

  public boolean isExistingTarget(){
    return existingTarget;
  }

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
  public PDBTargetEntity getSelectedPdb(){
    return m_selectedPdb;
  }

}
