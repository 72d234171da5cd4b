/*
 * Backs the pages for manually adding a database target. It reads launch parameters from the
 * inter-page message bean, binds to a DbAddBean kept in page flow scope, and exposes that bean's
 * name, properties, groups, connect descriptor and pluggable database list to the UI. Value change
 * and action listeners update the bean (monitor role and user, connect descriptor, uploaded zip
 * file, added or removed PDBs) and then repaint table t1 and related components. Properties are
 * ordered for display and, for cloud databases, cut down to user name, password and connect
 * descriptor. Connection tests go through DbTestConnectionUtil, and locked-account results are
 * handed to the account unlock page model.
 */
package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.DbAddBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.DbManualAddTestConn;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.DbPdbManualAddTestConn;
import oracle.sysman.db.discovery.ui.util.AdfUtil;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class DbAddPropertiesPageModel {
  private static final Logger  m_log               =
    Logger.getLogger(DbAddPropertiesPageModel.class);
  /**
   * Shared with the other pages of the flow through the page flow scope key "bean_addDb", so edits
   * made here survive navigation; every other member reads it, so it must be set by
   * initBackingBean before use.
   */
  private DbAddBean            backingBean;
  private String               m_emdUrl;
  private String               m_returnUrl;
  private String               m_returnId;
  private String               m_hostName;
  /**
   * Raw target type from the "type" launch parameter; the cloud checks and getTargetTypeDisplay
   * compare against it directly, while getTargetType reads the bean's copy instead.
   */
  private String               m_targetType;

  /**
   * Starts true and is set to false by pdbTableSelectionListener once exactly one PDB row is
   * selected; nothing in this class sets it back to true.
   */
  private boolean              isInvalidPdbTableRowSelected =
    true;

  //Test connection error popup and buttons
  private RichPopup            testConnectionErrPopup;
  /**
   * Text for the test connection error popup, held here only so the page can bind to it through
   * the getter and setter.
   */
  private String               testConnectionErrPopupMessage;
  private RichCommandButton    testConnectionErrPopupButton;
  private RichCommandButton    testConnectionErrPopupCancelButton;

  /**
   * The backing bean is bound here, on each creation of the page model, so the getters below never
   * run before initBackingBean has tried to set it.
   */
  public DbAddPropertiesPageModel() {
    m_log.finest("Creating page model : DbAddPropertiesPageModel");
    initBackingBean();
  }
  
  /**
   * @return the isDbMonitorUserNameDisable
   */
  public boolean isDbMonitorUserNameDisable() {

    // An editable user name setting wins outright, and the three cloud types are never disabled
    // either; only the remaining types fall through to the role check.
    if (AdfUtil.isMonitorUserNameEditable())
      return false;
    else {
      if("oracle_cloud_atp".equals(m_targetType) || "oracle_cloud_atpd".equals(m_targetType) || "oracle_cloud_adw".equals(m_targetType))
        return false;
    }
    
    boolean retVal = false;
    // Expects a "Role" entry in the properties map; the user name field is disabled only when that
    // role matches the localized normal-role text, ignoring case.
    TargetEntityProperty prop =
      backingBean.getDbAllPropertiesMap().get("Role");
    String monitorRole = prop.getPropertyValue();

    if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))) {
      retVal = true;
    }
    return retVal;
  }
  /**
   * @param msgId
   * @return Message from Resource Bundle
   */
  public String getMessage(String msgId) {
    // The bundle is looked up for the client locale on every call; getString throws
    // MissingResourceException when the key is absent.
    ResourceBundle resourceBundle =
      ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                               NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);

  }

  public void addPdb(ActionEvent event) {
    // The name suffix starts at the current PDB count plus one, e.g. "orcl" with two PDBs gives
    // "orcl_pdb_3", and is raised until the name matches no existing key.
    int pdbSuffix = backingBean.getPluggableDbs().values().size() + 1;
    while (backingBean.getPluggableDbs().containsKey(backingBean.getTargetName() +
                                                     "_pdb_" + pdbSuffix)) {
      pdbSuffix++;
    }
    String newPdbTargetName =
      backingBean.getTargetName() + "_pdb_" + pdbSuffix;
    // The new PDB starts with empty Name and ServiceName properties for the user to fill in, and
    // is stored under the generated target name.
    PDBTargetEntity newPdb =
      new PDBTargetEntity(new TargetInstance("oracle_pdb",
                                             newPdbTargetName));
    newPdb.addProperty("Name", "");
    newPdb.addProperty("ServiceName", "");
    backingBean.getPluggableDbs().put(newPdbTargetName, newPdb);
  }

  public void removePdb(ActionEvent event) {
    // Removes the entry holding the selected PDB, whatever key it is stored under.
    backingBean.getPluggableDbs().values().remove(backingBean.getSelectedPdb());
  }


  /*
   * this method is called whenever select dbUserRole radio buttons changes value it easy to change the value of DBUser name at runtime as soon as dbUserRole
   * is updated
   */
  public void doDbUserRoleValueChangeListener(ValueChangeEvent vce) {
    //get the new role
    String monitorRole = (String)vce.getNewValue();
    // Any role other than the localized normal role keeps "sys"; only the normal role switches to
    // "dbsnmp".
    String monitorUserName = "sys";
    //retrieve properties for dbTargetEntity from backingMap
    List<TargetEntityProperty> allPropslist =
      new ArrayList<TargetEntityProperty>(backingBean.getDbAllPropertiesMap().values());
    //get the dbUserRole property
    TargetEntityProperty prop =
      backingBean.getDbAllPropertiesMap().get("Role");
    //set a new Role
    prop.setPropertyValue(monitorRole);
    //check the value of monitorRole
    if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))) {
      monitorUserName = "dbsnmp";
    }
    //get monitoruser property
    prop =
        backingBean.getDbAllPropertiesMap().get("UserName");
    //set a new user sys or dbsnmp
    prop.setPropertyValue(monitorUserName);
    // The password is cleared whenever the role changes, so a password typed for the previous user
    // is not kept for the new one.
    prop =
        backingBean.getDbAllPropertiesMap().get("password");
    prop.setPropertyValue("");

    //Refresh Ui
    UIComponent container = vce.getComponent().getParent();
    // The table is looked up relative to the event component's parent and added as a partial
    // target so the new role, user and password show without a full page refresh.
    UIXTable table = (UIXTable)container.findComponent("t1");
    oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(table);
  }
    
  /**
   * Stores the chosen connect descriptor in the bean and repaints table t1 the same way the role
   * listener does.
   */
  public void connectDescValueChangeListener(ValueChangeEvent vce) {
    String connDesc = (String)vce.getNewValue();
    backingBean.setConnDesc(connDesc);
    
    UIComponent container = vce.getComponent().getParent();
    UIXTable table = (UIXTable)container.findComponent("t1");
    oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(table);
  }

  /**
   * Builds a new list of row wrappers on every call, one per stored PDB, in the key iteration
   * order of the bean's PDB map.
   */
  public List<PDBTableUIRow> getPluggableDatabases() {
    List<PDBTableUIRow> pluggableDatabaseRows =
      new ArrayList<PDBTableUIRow>();

    for (Iterator<String> it =
         backingBean.getPluggableDbs().keySet().iterator(); it.hasNext(); ) {
      PDBTargetEntity pdbEntity =
        backingBean.getPluggableDbs().get(it.next());
      PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
      pluggableDatabaseRows.add(pdbRow);
    }

    return pluggableDatabaseRows;

  }

  private void initBackingBean() {
    try {

      // Launch parameters come from the inter-page message bean; any that are absent come through
      // as null.
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      java.util.Map ipmbMap = ipmb.getParams();
      m_emdUrl = (String)ipmbMap.get("emdUrl");
      m_returnUrl = (String)ipmbMap.get("returnUrl");
      m_returnId = (String)ipmbMap.get("returnId");
      m_hostName = (String)ipmbMap.get("hostName");
      m_targetType = (String)ipmbMap.get("type");
      
      java.util.Map pageFlowScope =
        RequestContext.getCurrentInstance().getPageFlowScope();
      // The bean is created only on the first page of the flow and reused afterwards; host name is
      // passed only at creation, while URL, return values and type are written again on every call
      // before init runs.
      if (pageFlowScope.get("bean_addDb") == null) {
        backingBean =
            new DbAddBean(m_emdUrl, m_returnUrl, m_returnId, m_hostName,m_targetType);
        pageFlowScope.put("bean_addDb", backingBean);
      } else {
        backingBean = (DbAddBean)pageFlowScope.get("bean_addDb");
      }
      backingBean.setEmdUrl(m_emdUrl);
      backingBean.setReturnUrl(m_returnUrl);
      backingBean.setReturnId(m_returnId);
      backingBean.setTargetType(m_targetType);
      backingBean.init();
    } catch (Exception e) {
      // Any failure during setup is only logged, and construction of the page model carries on.
      m_log.fine("Error while initialising backing model bean : bean_addDb :" +
                 backingBean);
      m_log.severe(e.toString(), e);
    }
  }

  public void setTargetName(String name) {
    backingBean.setTargetName(name);
  }

  public String getTargetName() {
    return backingBean.getTargetName();
  }

  /**
   * @return Localized target type label
   */
  public String getTargetType() {
    String targetType = backingBean.getTargetType();
    // Converts the stored internal type name into its localized display label.
    return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
  }

  public UploadedFile getZipFile() {
    return backingBean.getZipFile();
  }

  public void setZipFile(UploadedFile uploadedFile) {
  }

  public String getDbSysTargetName() {
    return backingBean.getDbSysTargetName();
  }

  public void setDbSysTargetName(String dbsys) {
    backingBean.setDbSysTargetName(dbsys);
  }

  /**
   * @return the groups as a comma-separated string
   */
  public String getGroups() {
    // Joins the group names with commas and no spaces, e.g. [a, b, c] gives "a,b,c"; an empty list
    // gives an empty string.
    StringBuffer groupStrBuffer = new StringBuffer();
    List<String> groupsList = backingBean.getGroups();

    //No comma after the last group
    for (int i = 0; i < groupsList.size(); i++) {
      groupStrBuffer.append(groupsList.get(i).toString());
      if (i < (groupsList.size() - 1))
        groupStrBuffer.append(",");
    }

    return groupStrBuffer.toString();
  }

  public List<PropTableUIRow> getProperties() {
    List<TargetEntityProperty> properties = backingBean.getDbProperties();
    // Properties are first put into the order given by DbPropertyOrder, so both the full list and
    // the cloud subset show in that order.
    Queue<String> orderRequired =
      DbPropertyOrder.getDbPropertyDisplayOrder();
    //order the properties for display
    properties =
        DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

    // Cloud databases show only user name, password and connect descriptor; every other property
    // is dropped from the table even if it has a value.
    if (backingBean.getIsCloudDatabase()) {
      //Temp List to hold selected properties for cloud target
      List<TargetEntityProperty> tempProps =
        new ArrayList<TargetEntityProperty>();

      HashMap<String, Boolean> allowedProps =
        new HashMap<String, Boolean>();
      allowedProps.put("UserName", true);
      allowedProps.put("password", true);
      allowedProps.put("ConnectDescriptor", true);
      for (TargetEntityProperty prop : properties) {
        Boolean isPresent = allowedProps.get(prop.getPropertyName());
        if (isPresent != null && isPresent) {
          tempProps.add(prop);
        }
      }
      properties = tempProps;
    }

    List<PropTableUIRow> propertiesRows =
      new ArrayList<PropTableUIRow>();

    for (TargetEntityProperty prop : properties) {
        PropTableUIRow propRow = new PropTableUIRow(prop);
        propertiesRows.add(propRow);
    }

    return propertiesRows;
  }
  
  public List<PropTableUIRow> getReviewProperties() {
    // Non-cloud databases review exactly what the properties page showed; only cloud databases get
    // the filtered list below.
    if (!backingBean.getIsCloudDatabase())
      return getProperties();
    
    List<TargetEntityProperty> properties = backingBean.getDbProperties();
    Queue<String> orderRequired =
      DbPropertyOrder.getDbPropertyDisplayOrder();
    //order the properties for display
    properties =
        DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
    
      HashMap<String, Boolean> allowedProps =
        new HashMap<String, Boolean>();
      allowedProps.put("UserName", true);
      allowedProps.put("password", true);
      allowedProps.put("ConnectDescriptor", true);

    List<PropTableUIRow> propertiesRows =
      new ArrayList<PropTableUIRow>();

    // Unlike getProperties, a cloud property is also skipped when its value is null or empty, e.g.
    // an unset ConnectDescriptor does not appear on review.
    for (TargetEntityProperty prop : properties) {
        // For ATP/ADW, only show the property value if it has
        // a value and the property is present for metadata in ATP/ADW 
        // like ConnectDescriptor etc.
        if ((prop.getPropertyValue() == null || 
              "".equals(prop.getPropertyValue())) ||
            !allowedProps.containsKey(prop.getPropertyName())) {
          continue;
        }
      PropTableUIRow propRow = new PropTableUIRow(prop);
          propertiesRows.add(propRow);
    }

    return propertiesRows;
  }

  public void testConnection(ActionEvent event) {
    DbTestable dbTestable = new DbManualAddTestConn();
    // The test connection utility returns a message string; only an account locked or expired
    // result leads to the unlock handling below.
    String message = DbTestConnectionUtil.testConnection(dbTestable);

    // Check for account locked condition
    if (!(message.contains("ORA-28000") || message.contains("ORA-28001"))) {
      return;
    }
    java.util.Map pageFlowScope =
      RequestContext.getCurrentInstance().getPageFlowScope();
    // The unlock page model is taken from page flow scope and given this target's name, type and
    // properties in "add" mode before its warning popup is shown with the error text.
    AccountUnlockPageModel bean =
      (AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock");

    bean.init(getTargetName(), backingBean.getTargetType(),
              backingBean.getDbProperties(), "add");
    bean.showAccountLockedWarningPopup(message);

  }

  public boolean getIsContainerDatabase() {
    return backingBean.getIsContainerDatabase();
  }
  
  public boolean getIsCloudDatabase() {
    return backingBean.getIsCloudDatabase();
  }

  public void setIsContainerDatabase(boolean isContdb) {
    backingBean.setIsContainerDatabase(isContdb);
  }

  public void setPdbManageMode(String pdbManageMode) {
    backingBean.setPdbManageModeAsString(pdbManageMode);
  }

  public String getPdbManageMode() {
    return backingBean.getPdbManageModeAsString();
  }

  //the source change listener of table
  public void pdbTableSelectionListener(SelectionEvent se) {

    // Only a selection of exactly one row updates the selected PDB; an empty or multi-row
    // selection leaves the previous selection and flag unchanged.
    UIComponent container = se.getComponent().getParent();
    org.apache.myfaces.trinidad.component.UIXTable table =
      (org.apache.myfaces.trinidad.component.UIXTable)container.findComponent("t3");

    List tableList =
      TableUtilBean.getSelectedRowData(se);

    if (tableList != null && tableList.size() == 1) {

      PDBTableUIRow selectedPdbTableUIRow =
        (PDBTableUIRow)tableList.get(0);
      backingBean.setSelectedPdb(selectedPdbTableUIRow.getTarget());
      this.setIsInvalidPdbTableRowSelected(false);
    }
  }
  
  public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected) {
    this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
  }

  public boolean getIsInvalidPdbTableRowSelected() {
    return isInvalidPdbTableRowSelected;
  }


  /**
   * Runs the PDB variant of the connection test; the returned message is not examined here.
   */
  public void testConnectionPdb(ActionEvent event) {
    DbTestable dbTestable = new DbPdbManualAddTestConn();
    DbTestConnectionUtil.testConnection(dbTestable);
  }
  /**
   * Validates the database credentials and shows the result in a dialog.
   */
  public void testDbcreds(ActionEvent actionEvent) {
    m_log.info("Excuting testDbcreds()", new Object[] { });
    ArrayList<String> errors = null;
    //now string builder to append messages and show them as an alert
    StringBuilder msg = new StringBuilder("Test Connection :");
    // The dialog text is "Test Connection :" followed directly by whatever validateDbCreds
    // returns.
    msg.append(backingBean.validateDbCreds());

    oracle.sysman.emSDK.view.util.AdfUtil.showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE.INFORMATION, "",
                              msg.toString(), true);
    m_log.info("Leaving testDbcreds()", new Object[] { });
  }
  
  public void syncPluggableDbs(ActionEvent event) {
    // The count of newly found PDBs picks the message: e.g. 3 fills the count into
    // PDBS_FOUND_SYNC_INFO_MSG, while 0 or less shows NO_PDBS_FOUND_SYNC_INFO_MSG.
    int noOfNewPluggableDbsFound = backingBean.syncPluggableDbs();
    ResourceBundle resourceBundle =
      ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                               NLSUtil.getClientLocale());
    
    if (noOfNewPluggableDbsFound > 0) {
      oracle.sysman.emSDK.view.util.AdfUtil.showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE.INFORMATION, 
          MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"),
                               new String[]{String.valueOf(noOfNewPluggableDbsFound)}), null);
    } else {
      oracle.sysman.emSDK.view.util.AdfUtil.showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE.INFORMATION, 
                                resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);    
    }
  }

  public void setEmdUrl(String emdUrl) { 
    backingBean.setEmdUrl(m_emdUrl);
  }

  public void setReturnUrl(String returnUrl) { 
    backingBean.setReturnUrl(m_returnUrl);
  }

  public void setReturnId(String returnId) {
    backingBean.setReturnId(m_returnId);
  }

  public void setHostName(String m_hostName) {
    backingBean.setHostName(m_hostName);
  }

  public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
    this.testConnectionErrPopup = testConnectionErrPopup;
  }

  public RichPopup getTestConnectionErrPopup() {
    return testConnectionErrPopup;
  }

  //Fetches the 'INFORMATION' label from the DBObjectMsg resource bundle.

  public String getTestConnectionErrPopupInfoStr() {
    ResourceBundle dbconfigBundle =
      NLSUtil.getBundle(NLSUtil.getClientLocale(),
                        DBObjectMsg.class.getName());
    return dbconfigBundle.getString("INFORMATION");
  }

  public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage) {
    this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
  }

  public String getTestConnectionErrPopupMessage() {
    return this.testConnectionErrPopupMessage;
  }

  //Fetches the 'CONTINUE' label from the DBConfigMsg resource bundle.

  public String getTestConnectionErrPopupContinueStr() {
    ResourceBundle dbconfigBundle =
      NLSUtil.getBundle(NLSUtil.getClientLocale(),
                        DBConfigMsg.class.getName());
    return dbconfigBundle.getString("CONTINUE");
  }

  public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton) {
    this.testConnectionErrPopupButton = testConnectionErrPopupButton;
  }

  public RichCommandButton getTestConnectionErrPopupButton() {
    return testConnectionErrPopupButton;
  }

  public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton) {
    this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
  }

  public RichCommandButton getTestConnectionErrPopupCancelButton() {
    return testConnectionErrPopupCancelButton;
  }
  
  public void setConnectDescriptor(String desc) {
    backingBean.setConnDesc(desc);
  }
  
  public String getConnectDescriptor() {
    return backingBean.getConnDesc();
  }
  
  public String getTargetTypeDisplay() { 
    // Maps the three cloud types to their own labels; any other type, including null, gets the
    // plain database instance label.
    if ("oracle_cloud_atp".equals(m_targetType))
      return getMessage("ATP");
    else if ("oracle_cloud_adw".equals(m_targetType))
      return getMessage("ADW");
    else if ("oracle_cloud_atpd".equals(m_targetType))
      return getMessage("ATPD");
    else
      return getMessage("DB_INSTANCE");
  }
  
  public List<String> getConnDescList() {
    return backingBean.getConnDescList();
  }
  
  public void zipFileValueChangeListener(ValueChangeEvent vce) {
    // The bean returns false when it does not take the uploaded file; the file input is then reset
    // so the rejected file is no longer shown.
    boolean fine = backingBean.setZipFile((UploadedFile)vce.getNewValue());
    
    if (!fine) {
    //Refresh Ui
      UIComponent container = vce.getComponent().getParent();
      
      RichInputFile if1 = (RichInputFile)container.findComponent("if1");
      if1.resetValue();
    }
    
    //Refresh Ui
    UIComponent container = vce.getComponent().getParent();
    // Whether or not the file was taken, the connect descriptor choice and table t1 are repainted
    // so they match the bean after the upload.
    RichSelectOneChoice soc =
      (RichSelectOneChoice)container.findComponent("cd3t1soc121");
    oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(soc);
    
    UIXTable table = (UIXTable)container.findComponent("t1");
    oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(table);
  }
  
  public boolean getShowConnectDescSelector() {
    // The descriptor selector shows only for cloud databases whose descriptor list is present and
    // non-empty.
    return backingBean.getIsCloudDatabase() && backingBean.getConnDescList() != null && backingBean.getConnDescList().size() > 0;   
  }
}
