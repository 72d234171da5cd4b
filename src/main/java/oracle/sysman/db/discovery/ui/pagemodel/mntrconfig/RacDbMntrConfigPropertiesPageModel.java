/*
 * Backs a RAC database monitoring-configuration page by wrapping a configuration bean taken from
 * page flow scope and exposing its data and actions to page components. The constructor fills in
 * the bean from the request's target parameters. Property, instance and pluggable database lists
 * are rebuilt as row objects on each read. Table selection listeners record the chosen entity on
 * the bean, and the edit and remove handlers act on that entity. Add and edit handlers read their
 * dialog's page model from page flow scope, copy its result into the bean, then hide the popup, so
 * the popups must be bound first.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.rsc.DbDiscoveryErrMsgID;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory.DbTestableChildTargetType;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory.DbTestableContext;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory.DbTestableMode;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory.DbTestableTargetType;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.RacDbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacInstanceTableUIRow;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class RacDbMntrConfigPropertiesPageModel
{
  /**
   * Only getGroups writes to this logger, tracing entry and exit when finer logging is enabled.
   */
  private Logger m_log = Logger.getLogger("oracle.sysman.db.discovery") ; 

  /**
   * Looked up once in the constructor under "bean_mntrconfigRacDb" and may be null if that key is
   * missing. Only getGroups guards against null; every other accessor and handler dereferences it
   * directly.
   */
  private RacDbMntrConfigBean backingBean ;
  
  /**
   * Bound by the page through the setters below. The add, edit and cancel handlers call hide() or
   * cancel() on these, so each must be bound before its handler fires.
   */
  private RichPopup addRacInstancePopup,
                    editRacInstancePopup,
                    testConnectionErrPopup
                    ;
  
  /**
   * The row flags start true and only the selection listeners clear them, when exactly one row is
   * selected. isUserPrivileged is recomputed from the credential store on every
   * getIsUserPrivileged call.
   */
  private boolean isInvalidRacInstanceTableRowSelected = true , isUserPrivileged = true ;
  
  /**
   * Seeded from the bean in initBackingBean and updated by roleChangeListener.
   * getIsSYSDBARoleSelected can report true regardless of this value.
   */
  boolean isSYSDBARoleSelected = false ;
  
  private boolean isInvalidPdbTableRowSelected = true ;
  
  private String testConnectionErrPopupMessage;
    
  private RichCommandButton testConnectionErrPopupButton;
  
  private RichCommandButton testConnectionErrPopupCancelButton;

  /**
   * Needs active Faces and Trinidad request contexts, because initBackingBean reads both while the
   * object is being constructed.
   */
  public RacDbMntrConfigPropertiesPageModel(  )
  {
    initBackingBean() ;
  }
  
  /**
   * Takes the bean from page flow scope and, only when the bean and both the "target" and "type"
   * request parameters are present, sets the target on it and initializes it. Otherwise the bean
   * is left exactly as found.
   */
  private void initBackingBean()
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    backingBean = (RacDbMntrConfigBean) pageFlowScope.get("bean_mntrconfigRacDb");
    
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    String targetName = request.getParameter("target") ;
    String targetType = request.getParameter("type") ;
    
    //initialize the bean
    if (backingBean != null && targetName != null && targetType != null)
    {
      backingBean.setTargetName(targetName) ;
      backingBean.setTargetType(targetType) ;
      backingBean.init() ;
      
      // Read after init() so the flag matches the monitoring user the bean now holds for this
      // target.
      isSYSDBARoleSelected = backingBean.isMonitoringUserSysdba() ;
    }
  }
  
  public String getTargetName()
  {
    return backingBean.getTargetName() ;
  }
  
  /**
   * Returns a localized display label, not the raw type; code that needs the raw type must ask the
   * bean.
   */
  public String getTargetType()
  {
    String targetType = backingBean.getTargetType() ;
    
    return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType) ;
  }
  
  public String getDbSysTargetName()
  {
    return backingBean.getDbSysTargetName() ;
  }
  
  public String getScanName()
  {
    return backingBean.getScanName() ;
  }
  
  public String getScanPort()
  {
    return backingBean.getScanPort() ;
  }
  
  /**
   * Get the groups associated with the target
   * @return String containing csv list of all groups
   **/
  public String getGroups()
  {
    //short circuit
    if (backingBean == null)
    {
      // Guard for a bean that was missing from page flow scope; the page gets an empty string
      // rather than an exception.
      return "" ;
    }
    
    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(), "getGroups") ;
    }
    
    StringBuffer groupStrBuffer = new StringBuffer() ;
    
    List<String> groupsList = backingBean.getGroups() ;
    if(groupsList == null)
    {
      // A null list also yields an empty string, and in that case the exit is not traced.
      return "" ;
    }
    // Joins with commas and adds none after the last item, e.g. ["g1","g2","g3"] becomes
    // "g1,g2,g3", a single group gives "g1", and an empty list gives "".
    for( int i = 0 ; i < groupsList.size() ; i++ )
    {
      groupStrBuffer.append(groupsList.get(i).toString()) ;
      if(i < groupsList.size()-1)
        groupStrBuffer.append(",");
    }
    
    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(), "getGroups", groupStrBuffer.toString()) ;
    }
    
    return groupStrBuffer.toString() ; 
  }
  
  /**
   * Reorders the bean's properties by the RAC database display-order queue, then wraps each in a
   * row. A fresh list is built on every call, so rows always reflect the bean's current
   * properties.
   */
  public List<PropTableUIRow> getProperties()
  {
    List<TargetEntityProperty> properties = backingBean.getRacDbProperties() ;
    
    Queue<String> orderRequired = RacDbPropertyOrder.getRacDbPropertyDisplayOrder() ;
    properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired) ;
    
    List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>() ;
    
    for(TargetEntityProperty prop : properties)
    {
      PropTableUIRow propRow = new PropTableUIRow(prop) ;
      
      propertyRows.add(propRow) ;
    }
    
    return propertyRows ;
  }
  
  /*
   * 
   * Rac instances operations 
   * 
   */
  public List<RacInstanceTableUIRow> getRacInstances()
  {
    // Rebuilt on every call from the bean's add-edit list. Rows therefore track changes made
    // through the add, edit, sync and remove handlers whenever the table is re-rendered.
    List<RacInstanceTargetEntity> racInstEntities = backingBean.getRacInstancesAddEditList() ;
    
    List<RacInstanceTableUIRow> racInstRows = new ArrayList<RacInstanceTableUIRow>() ;
    
    for(RacInstanceTargetEntity racEntity : racInstEntities)
    {
      RacInstanceTableUIRow racInstRow = new RacInstanceTableUIRow(racEntity) ;
      
      racInstRows.add(racInstRow) ;
    }
    
    return racInstRows ;
  }
  
  /************************drawer handlers*****************************/
  public void racinstanceTableSelectionListener(SelectionEvent se)
  {
    UIComponent container;

    /*
     * Get the list of selected row data. Assumption: there is only one row
     * selected.
     */
    container = se.getComponent().getParent();
    // Only a selection of exactly one row is acted on.
    UIXTable table = (UIXTable)container.findComponent("t2");
    List tableList;
    tableList = TableUtilBean.getSelectedRowData(se);

    // Selecting zero or several rows leaves the bean's previous selection and the flag unchanged.
    if (tableList != null && tableList.size() == 1)
    {
      RacInstanceTableUIRow selectedRacInstanceTableUIRow = (RacInstanceTableUIRow) tableList.get(0);
      // Stored on the bean so that editRacInstance and the bean's removeRacInstance work on this
      // instance.
      backingBean.setSelectedRacInstance(selectedRacInstanceTableUIRow.getRacInstance()) ;
      
      setIsInvalidRacInstanceTableRowSelected(false) ;
    }
    
  }
  
  /************************add rac instance*****************************/

  public void addRacInstance(ActionEvent event)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope() ;
    RacInstanceMntrConfigAddDialogPageModel addRacInstancePageModel = (RacInstanceMntrConfigAddDialogPageModel)pageFlowScope.get("pagemodel_addRacInstance") ;
    
    boolean isValidNewRacInstance = addRacInstancePageModel.isValidNewRacInstance() ;
    
    if(isValidNewRacInstance)
    {
      backingBean.getRacInstancesAddList().add(addRacInstancePageModel.getNewRacInstance()) ;
      
      addRacInstancePopup.hide() ;
    }
  }
  
  public void setAddRacInstancePopup(RichPopup addRacInstancePopup)
  {
    this.addRacInstancePopup = addRacInstancePopup ;
  }
  
  public RichPopup getAddRacInstancePopup()
  {
    return addRacInstancePopup ;
  }
  
  public void cancelAddRacInstancePopup(ActionEvent event)
  {
    // cancel() closes the popup without touching the bean's lists.
    addRacInstancePopup.cancel() ;
  }
  
  
  /************************edit rac instance*****************************/
  public void editRacInstance(ActionEvent event)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope() ;
    RacInstanceMntrConfigEditDialogPageModel editRacInstancePageModel = (RacInstanceMntrConfigEditDialogPageModel)pageFlowScope.get("pagemodel_editRacInstance") ;
    
    //we directly modify the properties of the selected rac instance, and no other place do we keep the changes
    backingBean.getSelectedRacInstance().setProperties(editRacInstancePageModel.getRacInstanceStaticProperties()) ;
    
    editRacInstancePopup.hide() ;
  }
  
  public void setEditRacInstancePopup(RichPopup editRacInstancePopup)
  {
    this.editRacInstancePopup = editRacInstancePopup ;
  }
  
  public RichPopup getEditRacInstancePopup()
  {
    return editRacInstancePopup ;
  }
  
  public void cancelEditRacInstancePopup(ActionEvent event)
  {
    editRacInstancePopup.cancel() ;
  }
  
  /*****************mutator for selection states*****************/
  public void setIsInvalidRacInstanceTableRowSelected(boolean isInvalidRacInstanceTableRowSelected)
  {
    this.isInvalidRacInstanceTableRowSelected = isInvalidRacInstanceTableRowSelected ;
  }
  
  public boolean getIsInvalidRacInstanceTableRowSelected()
  {
    return isInvalidRacInstanceTableRowSelected ;
  }
  
  /**
   * The user counts as privileged exactly when a monitoring credential for this target name and
   * type exists in the credential store.
   */
  public void checkUserPrivileges()
  {
    String targetName = backingBean.getTargetName() ;
    String targetType = backingBean.getTargetType() ;
    EMCredential monCred = TargetUtilFactory.instance().getMonitoringCredentialFromStore(targetName, targetType) ;
    if (monCred == null)
    {
      setIsUserPrivileged(false) ; 
    }
    else
    {
      setIsUserPrivileged(true) ;
    }
  }
  
  /**
   * Asks the bean to resynchronize its instance list and reports the number of new instances it
   * returns.
   */
  public void syncRacInstances(ActionEvent event)
  {
    int noOfNewRacInstancesFound = backingBean.syncRacInstances() ;
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
        NLSUtil.getClientLocale());
    
    // The count is passed as a String, so MessageFormat inserts it as plain text without locale
    // grouping, e.g. 1500 appears as "1500" rather than "1,500". A count of zero or less shows the
    // none-found message.
    if(noOfNewRacInstancesFound > 0)
    {
      //pass in number of rac instances found
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, MessageFormat.format(resourceBundle.getString("RAC_INSTS_FOUND_SYNC_INFO_MSG"),
                                                                                       new String[] { String.valueOf(noOfNewRacInstancesFound) }), null);
    }
    else
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, resourceBundle.getString("NO_RAC_INSTS_FOUND_SYNC_INFO_MSG"), null);
    }
  }
  
  /**
   * remove the selected rac instance from the Db
   * @param event
   */
  public void removeRacInstance(ActionEvent event)
  {
    backingBean.removeRacInstance() ;
  }
  
  /**
   * Tests the RAC database connection itself, with no child type and no add or edit mode. When the
   * factory rejects the arguments, an INVALID_ARGS message is shown and the method returns before
   * any test runs.
   */
  public void testConnection(ActionEvent event){

   DbTestable dbTestable = null;
     
    try{
        dbTestable = 
            TestConnectionFactory.getDbTestableInstance(DbTestableTargetType.RAC_DATABASE, 
                                                        null, DbTestableContext.MNTR_CONFIG, 
                                                        null);
    }catch(InvalidArgumentException e){
           
            String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
           
            // The text is passed as the third argument with an empty second, whereas the sync
            // handlers pass the text second and null third.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);            
            dbTestable = null;
    }
    
    if(dbTestable == null)
    {
      return ;
    }
    String message = DbTestConnectionUtil.testConnection(dbTestable);
    // ORA-28000 (account locked) or ORA-28001 (password expired) in the result hands off to the
    // account-unlock page model. It is given this target, the bean's instance edit list and
    // properties, and "edit", and then shows its warning popup.
    if (message.contains("ORA-28000") || message.contains("ORA-28001")) {
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope() ;
        AccountUnlockPageModel bean = (AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock") ;
        bean.init(getTargetName(), "rac_database", backingBean.getRacInstancesEditList(), backingBean.getRacDbProperties(), "edit");
        bean.showAccountLockedWarningPopup(message);
    }
  }
  
  /**
   * Looks up a key in the discovery UI bundle for the client's locale. As with
   * ResourceBundle.getString generally, a missing key throws MissingResourceException.
   */
  public String getMessage(String msgId)
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }
  
  /**
   * Tests a child RAC instance with no add or edit mode. Unlike testConnection, the result message
   * is not inspected here.
   */
  public void testConnectionRacInstance(ActionEvent event){

     DbTestable dbTestable = null;
     
     try{
         dbTestable = 
             TestConnectionFactory.getDbTestableInstance(DbTestableTargetType.RAC_DATABASE, 
                                                         DbTestableChildTargetType.RAC_INSTANCE, 
                                                         DbTestableContext.MNTR_CONFIG, 
                                                         null);
     }catch(InvalidArgumentException e){
            
             String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
            
             AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
             dbTestable = null;
     }
    
     if(dbTestable != null){
         DbTestConnectionUtil.testConnection(dbTestable);
     }
   }
  
  /**
   * tests the connection for editing a rac instance
   * @param event
   */
  public void testConnectionEditRacInstance(ActionEvent event){

    DbTestable dbTestable = null;
      
     try{
         dbTestable = 
             TestConnectionFactory.getDbTestableInstance(DbTestableTargetType.RAC_DATABASE, 
                                                         DbTestableChildTargetType.RAC_INSTANCE, 
                                                         DbTestableContext.MNTR_CONFIG, 
                                                         DbTestableMode.EDIT);
     }catch(InvalidArgumentException e){
             
              String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
             
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
              dbTestable = null;
     }
     
     if(dbTestable != null){
         DbTestConnectionUtil.testConnection(dbTestable);
     }
   }
  
  /**
   * ADD mode lets the factory build the testable from the instance being added in the dialog.
   */
  public void testConnectionAddRacInstance(ActionEvent event){

    DbTestable dbTestable = null;
      
     try{
         dbTestable = 
             TestConnectionFactory.getDbTestableInstance(DbTestableTargetType.RAC_DATABASE, 
                                                         DbTestableChildTargetType.RAC_INSTANCE, 
                                                         DbTestableContext.MNTR_CONFIG, 
                                                         DbTestableMode.ADD);
     }catch(InvalidArgumentException e){
             
              String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
             
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
              dbTestable = null;
     }
     
     if(dbTestable != null){

         DbTestConnectionUtil.testConnection(dbTestable);
     }
   }


  public void setIsSYSDBARoleSelected(boolean isSYSDBARoleSelected)
  {
    this.isSYSDBARoleSelected = isSYSDBARoleSelected ;
  }
  
  /**
   * The AdfUtil referenced here is the discovery UI utility, not the imported SDK AdfUtil. While
   * the monitor user name is editable this returns true whatever the stored flag holds.
   */
  public boolean getIsSYSDBARoleSelected()
  {
    //short circuit. If the monitor username is editable then we return checked
    if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
    {
      return true ;
    }
    
    return isSYSDBARoleSelected ;
  }
  
  /**
   * Applies the role chosen in the page to the bean before updating the local flag, then repaints
   * table "t1" next to the role control so it shows the new role. It assumes the new value is a
   * non-null String.
   */
  public void roleChangeListener(ValueChangeEvent vce)
  {
    String monitorRole = (String) vce.getNewValue() ;
    
    //invoke role change
    backingBean.changeMonitoringRole(monitorRole) ;

    // Compared case-insensitively against the localized normal-role value, e.g. "normal" and
    // "NORMAL" both count as normal. Any other value is treated as SYSDBA.
    if(monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
    {
      setIsSYSDBARoleSelected(false) ;
    }
    else
    {
      setIsSYSDBARoleSelected(true) ;
    }    
    
    UIComponent container = vce.getComponent().getParent();
    // This UIXTable is the ADF rich component class, distinct from the Trinidad UIXTable imported
    // at the top of the class.
    oracle.adf.view.rich.component.UIXTable table
        = (oracle.adf.view.rich.component.UIXTable)container.findComponent("t1");

    AdfUtil.addPartialTarget(table) ;
  }
  
  /**************************
   * Pdb related operations *
   **************************/
  
  public boolean getIsContainerDatabase()
  {
    return backingBean.getIsContainerDatabase() ;
  }
  
  /**
   * The mode travels as a string in both directions; the bean converts it.
   */
  public void setPdbManageMode(String pdbManageMode)
  {
    backingBean.setPdbManageModeAsString(pdbManageMode) ;
  }
  
  public String getPdbManageMode()
  {
    return backingBean.getPdbManageModeAsString() ;
  }
  
  /**
   * Rebuilt on every call from the bean's pluggable database add-edit list, in the same way as
   * getRacInstances.
   */
  public List<PDBTableUIRow> getPluggableDatabases()
  {
    List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>() ;
    
    List<PDBTargetEntity> pluggableDatabasesEntities = backingBean.getPluggableDbsAddEditList() ;
    
    for(PDBTargetEntity pdbEntity : pluggableDatabasesEntities)
    {
      PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity) ;
      
      pluggableDatabaseRows.add(pdbRow) ;
    }
    
    return pluggableDatabaseRows ;
  }
  

  /**
   * Same single-row rule as the instance table: zero or several selected rows leave the bean's
   * selected PDB and the flag unchanged.
   */
  public void pdbTableSelectionListener(SelectionEvent se)
  {
    UIComponent container;

    /*
     * Get the list of selected row data. Assumption: there is only one row
     * selected.
     */
    container = se.getComponent().getParent();
    UIXTable table = (UIXTable)container.findComponent("t3");
    List tableList;
    tableList = TableUtilBean.getSelectedRowData(se);

    if (tableList != null && tableList.size() == 1)
    {
      PDBTableUIRow selectedPdbTableUIRow = (PDBTableUIRow) tableList.get(0);
      // Stored on the bean so that editPdb and the bean's removePluggableDb act on this PDB.
      backingBean.setSelectedPdb(selectedPdbTableUIRow.getTarget()) ;
      
      setIsInvalidPdbTableRowSelected(false) ;
    }
  }
  
  public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected)
  {
    this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected ;
  }
  
  public boolean getIsInvalidPdbTableRowSelected()
  {
    return isInvalidPdbTableRowSelected ;
  }
  

  /**
   * tests the connection for editing a pluggable database
   * @param event
   */
  public void testConnectionEditPdb(ActionEvent event){

    DbTestable dbTestable = null;
      
     try{
         dbTestable = 
             TestConnectionFactory.getDbTestableInstance(DbTestableTargetType.RAC_DATABASE, 
                                                         DbTestableChildTargetType.ORACLE_PDB, 
                                                         DbTestableContext.MNTR_CONFIG, 
                                                         DbTestableMode.EDIT);
     }catch(InvalidArgumentException e){
             
              String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
             
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
              dbTestable = null;
     }
     
     if(dbTestable != null){
         DbTestConnectionUtil.testConnection(dbTestable);
     }
   }
  
  /**
   * Tests the PDB connection in ADD mode, for the pluggable database entered in the add dialog.
   */
  public void testConnectionAddPdb(ActionEvent event){

    DbTestable dbTestable = null;
      
     try{
         dbTestable = 
             TestConnectionFactory.getDbTestableInstance(DbTestableTargetType.RAC_DATABASE, 
                                                         DbTestableChildTargetType.ORACLE_PDB, 
                                                         DbTestableContext.MNTR_CONFIG, 
                                                         DbTestableMode.ADD);
     }catch(InvalidArgumentException e){
             
              String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
             
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
              dbTestable = null;
     }
     
     if(dbTestable != null){

         DbTestConnectionUtil.testConnection(dbTestable);
     }
   }
  
  /**
   * tests the connection of the selected pluggable database
   * @param event
   */
  public void testConnectionPdb(ActionEvent event){

   DbTestable dbTestable = null;
     
    try{
        dbTestable = 
            TestConnectionFactory.getDbTestableInstance(DbTestableTargetType.RAC_DATABASE, 
                                                        DbTestableChildTargetType.ORACLE_PDB, 
                                                        DbTestableContext.MNTR_CONFIG, 
                                                        null);
    }catch(InvalidArgumentException e){
           
            String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
           
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);            
            dbTestable = null;
    }
    
    if(dbTestable != null){
      DbTestConnectionUtil.testConnection(dbTestable) ;
    }
  }
  
  /**
   * delete the selected pdb for the backing bean
   * @param event
   */
  public void removePluggableDb(ActionEvent event)
  {
    backingBean.removePluggableDb() ;
  }
  
  /**
   * Same reporting as syncRacInstances: a count above zero is formatted into the found message as
   * plain text, and anything else shows the none-found message.
   */
  public void syncPluggableDbs(ActionEvent event)
  {
    int noOfNewPluggableDbsFound = backingBean.syncPluggableDbs() ;
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
        NLSUtil.getClientLocale());
    
    if(noOfNewPluggableDbsFound > 0)
    {
      //pass in number of pluggable databases found
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"),
                                                                                       new String[] { String.valueOf(noOfNewPluggableDbsFound) }), null);
    }
    else
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);
    }
  }
  
  /**
   * Bound by the page like the instance popups; addPdb, editPdb and the cancel handlers need them
   * set first.
   */
  private RichPopup addPdbPopup,
                    editPdbPopup ;
  
  public void setAddPdbPopup(RichPopup addPdbPopup)
  {
    this.addPdbPopup = addPdbPopup ;
  }
  
  public RichPopup getAddPdbPopup()
  {
    return addPdbPopup ;
  }
  
  public void cancelAddPdbPopup(ActionEvent event)
  {
    addPdbPopup.cancel() ;
  }
  
  /**
   * Finds the new PDB's GUID from the name typed in the dialog, taken from page flow scope under
   * "pagemodel_addPdb", before validating and adding it. A PDB whose GUID cannot be resolved is
   * refused with an error dialog while the popup stays open.
   */
  public void addPdb(ActionEvent event)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope() ;
    PdbMntrConfigAddDialogPageModel addPdbPageModel = (PdbMntrConfigAddDialogPageModel)pageFlowScope.get("pagemodel_addPdb") ;

    //get the pdb name from the properties
    List<TargetEntityProperty> props = addPdbPageModel.getPdbAllProperties() ;
    
    String pdbName = null ;
    
    // The match on "Name" is case-sensitive and the last match wins. With no such property,
    // pdbName stays null and is passed to getPdbGuid as null.
    for(TargetEntityProperty prop : props)
    {
      if(prop.getPropertyName().equals("Name"))
      {
        pdbName = prop.getPropertyValue() ;
      }
    }
    
    //get the pdb guid for the pdb name
    String pdbGuid = backingBean.getPdbGuid(pdbName) ;
    
    // Both null and empty GUIDs count as not found.
    if(pdbGuid != null && !pdbGuid.equals(""))
    {
      // The GUID is set on the dialog model before isValidNewPdb and getNewPluggableDb run, so
      // both see it.
      addPdbPageModel.setPdbGuid(pdbGuid);
      
      boolean isValidNewPdb = addPdbPageModel.isValidNewPdb() ;
      
      if(isValidNewPdb)
      {
        // Hidden only after a successful add; a failed validation keeps the dialog open.
        backingBean.getPluggableDbsAddList().add(addPdbPageModel.getNewPluggableDb()) ;
        
        addPdbPopup.hide() ;
      }
    }
    else
    {
       //if the pdb guid could not be found don't add the pdb to the Db

       AdfUtil.showMessageDialog(null,
                                 AdfUtil.MESSAGE_TYPE.ERROR, "",
                                 ErrorUtils.localizeError(NLSUtil.getClientLocale(),
                                                          DbDiscoveryErrMsgID.EMDB960));
    }
  }
  
  public void setEditPdbPopup(RichPopup editPdbPopup)
  {
    this.editPdbPopup = editPdbPopup ;
  }

  public RichPopup getEditPdbPopup()
  {
    return editPdbPopup ;
  }

  public void cancelEditPdbPopup(ActionEvent event)
  {
    editPdbPopup.cancel() ;
  }
  /**
   * Assumes a PDB has been selected through pdbTableSelectionListener. Each dialog property is
   * written onto the selected PDB one at a time; properties on the entity that the dialog does not
   * return are not removed by this loop.
   */
  public void editPdb(ActionEvent event)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope() ;
    PdbRacDbMntrConfigEditDialogPageModel editPdbPageModel = (PdbRacDbMntrConfigEditDialogPageModel)pageFlowScope.get("pagemodel_editPdb") ;
    
    for(TargetEntityProperty prop : editPdbPageModel.getEditPdbAllProperties())
    {
      backingBean.getSelectedPdb().addProperty(prop.getPropertyName(), prop.getPropertyValue()) ;
    }

    editPdbPopup.hide() ;
  }

  public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup)
  {
    this.testConnectionErrPopup = testConnectionErrPopup ;
  }

  public RichPopup getTestConnectionErrPopup()
  {
    return testConnectionErrPopup ;
  }
  
  /**
   * information
   * @return String
   */
  public String getTestConnectionErrPopupInfoStr()
  {
    // The title text comes from the DBObjectMsg bundle in the client locale, while the continue
    // label below comes from DBConfigMsg.
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBObjectMsg.class.getName());
    
    return dbconfigBundle.getString("INFORMATION") ;
  }
  
  /**
   * Only stored and returned here; nothing in this class fills it in.
   */
  public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage)
  {
    this.testConnectionErrPopupMessage = testConnectionErrPopupMessage ;
  }
  
  public String getTestConnectionErrPopupMessage()
  {
    return testConnectionErrPopupMessage ;
  }
  
  /**
   * continue
   * @return String
   */
  public String getTestConnectionErrPopupContinueStr()
  {
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
    
    return dbconfigBundle.getString("CONTINUE") ;
  }

  public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton)
  {
    this.testConnectionErrPopupButton = testConnectionErrPopupButton ;
  }

  public RichCommandButton getTestConnectionErrPopupButton()
  {
    return testConnectionErrPopupButton ;
  }

  public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton)
  {
    this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton ;
  }

  public RichCommandButton getTestConnectionErrPopupCancelButton()
  {
    return testConnectionErrPopupCancelButton ;
  }

  public void setIsUserPrivileged(boolean isUserPrivileged)
  {
    this.isUserPrivileged = isUserPrivileged ;
  }

  /**
   * Recomputes the flag from the credential store before returning it, so a value set through
   * setIsUserPrivileged is replaced on the next read.
   */
  public boolean getIsUserPrivileged()
  {
    checkUserPrivileges();
    return isUserPrivileged ;
  }
}
