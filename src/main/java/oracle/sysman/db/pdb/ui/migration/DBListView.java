/*
 * Backs a page that builds the list of databases to migrate. It configures a target selector,
 * takes the chosen targets back into a page-flow-scoped DBListPageModel, and handles selecting
 * rows, removing them and bulk "apply to all" actions over that list. Every handler resolves the
 * same model from pageFlowScope.dbListPageModel, so the model, not this class, holds the list, the
 * selected target and the credential beans. This class keeps only bound UI components, which it
 * passes to AdfUtil.addPartialTarget after model changes so those regions repaint. Return handlers
 * from file and ASM browsers write the chosen paths into the selected target.
 */
package oracle.sysman.db.pdb.ui.migration;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.UIXTable;
import oracle.sysman.db.pdb.model.migration.ReposDataFetcher;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManyJavaTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DBListView
{
  /**
   * These components are supplied through the binding setters below and stay null until the page
   * binds them; the handlers use them as partial-refresh targets.
   */
  private UIComponent       m_tableComp;
  private UIComponent       m_dtlsPanelComp;
  private UIComponent       m_walletPwdComp;
  private UIComponent       m_encryptPwdComp;
  private UIComponent       m_encryptConfPwdComp;
  private UIComponent       m_walPwdComp;
  private UIComponent       m_walConfPwdComp;

  /**
   * Default constructor
   *
   */
  public DBListView()
  {
    m_tableComp = null;
    m_dtlsPanelComp = null;
    m_walletPwdComp = null;
    m_encryptPwdComp = null;
    m_encryptConfPwdComp = null;
    m_walPwdComp = null;
    m_walConfPwdComp = null;

  }

  /**
   * prepare the data to send TargetSelector 
   * @param ae
   */
  public void prepareTargetSelector(ActionEvent ae)
  {
    // The model lives in page-flow scope, so the list of chosen targets and the CDB data read here
    // are the same ones the later handlers update.
    DBListPageModel pageModel = (DBListPageModel) AdfUtil
    .resolveVariable("pageFlowScope.dbListPageModel");
    UIXCommand source = (UIXCommand) ae.getSource();

    // Set filters for the target selector bean
    List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();

    // Every setting is attached to this bean, which is passed to TargetSelectorUtils only as the
    // last step, so all changes must be made before that call.
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    targetSelectorUIBean
    .setSimpleSearchFilters(3);

    // set searchPageBean
    List<String> targetTypes = new ArrayList<String>();
    
    // Add Standalone as well as RAC here.
    // Filter methods are already coded to filter out accordingly.
    
    targetTypes.add("oracle_database");
    targetTypes.add("rac_database");  

    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
    targetSelectorSearchBean.setTargetTypes(targetTypes);
    // The same two types are both the types searched and the only types offered in the type
    // chooser.
    targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypes);
    
    //set TargetSelectorColumns
    List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns = Arrays.asList(
        new TargetSelectorUIBean.TABLE_COLUMN[] 
                                              {TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, 
                                               TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS});
    // The columns are the two standard ones, name and current status, followed by a version column
    // read from the DBVersion property.
    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    for (TargetSelectorUIBean.TABLE_COLUMN c : standardColumns)
    {
      // Set TargetSelectorColumns
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(),
                                                          c);
      columns.add(col);
    }

    // Add additional columns to the TargetSelector
    PropertyTargetSelectorColumn pcol = new PropertyTargetSelectorColumn(pageModel.getConfigBundle().
                                               getString("VERSION"),
                                               "DBVersion"); 
    columns.add(pcol);
    
    // set the property to fetch. The host(machine name) is required for host credentials
    targetSelectorSearchBean.getPropertiesToFetch().add("MachineName");
    // Both inner filters read DBVersion from each target's properties, so dropping it from this
    // fetch list leaves them with no value to compare.
    targetSelectorSearchBean.getPropertiesToFetch().add("DBVersion");
    targetSelectorSearchBean.getPropertiesToFetch().add("SID");

    targetSelectorUIBean.setColumns(columns);

    // Filter1: pruning targets which are already selected
    DBTargetListFilter targetListPruneFilter = new DBTargetListFilter(pageModel.getSelectedTargetList(), 
        pageModel.getDataBean().getMigrationType(),
        pageModel.getDataBean().getTarget(), 
        pageModel.getDataBean().getTargetType());

    // Set Parent Filter
    SelectManyJavaTargetFilterGroup selectMany = new SelectManyJavaTargetFilterGroup();
    // The prune group is hidden but is both registered and pre-selected, so it applies without the
    // user choosing it and shows no control to turn it off.
    selectMany.setVisible(false);
    List<AbstractTargetFilter> selectManyFilters = new ArrayList<AbstractTargetFilter>();
    selectManyFilters.add(targetListPruneFilter);
    selectMany.setSelectedFilters(selectManyFilters);
    selectMany.addFilter(targetListPruneFilter);
    filterGroups.add(selectMany);

    // Filter2: based on version of a target
    SelectOneTargetFilterGroup selectVersionFilter = new SelectOneTargetFilterGroup();
    List<AbstractTargetFilter> selectManyVersionFilters = new ArrayList<AbstractTargetFilter>();
    ArrayList<String> versionList = pageModel.getVersionList();
    // The version group is added only when the model supplies at least one version; with a null or
    // empty list the selector offers no version choice.
    if ((null != versionList) && (versionList.size() > 0))
    {
      Iterator versions = versionList.iterator();
      while (versions.hasNext())
      {
        String ver = (String) versions.next();
        // Each entry gets a VersionFilter that matches that exact version string, or matches every
        // target when the entry equals the ALL_VER text from the bundle.
        AbstractJavaTargetFilter versionFilter = new VersionFilter(ver,
            pageModel.getConfigBundle().getString("ALL_VER"));
        versionFilter.setDisplayName(ver);
        versionFilter.setActive(true);
        versionFilter.setSupportsMultipleSelection(true);
        selectManyVersionFilters.add(versionFilter);
      }

      selectVersionFilter.setDisplayName(pageModel.getConfigBundle().getString("VERSION"));
      selectVersionFilter.setEditable(true);
      // The first version in the list is the initial choice, so the model's list order decides the
      // default; get(0) cannot fail because the list was checked non-empty.
      selectVersionFilter.setSelectedTargetFilter(selectManyVersionFilters.get(0));
      selectVersionFilter.setVisible(true);
      selectVersionFilter.setTargetFilters(selectManyVersionFilters);

      filterGroups.add(selectVersionFilter);
    }

    // Set the filterGroups in targetSelectorSearchBean
    targetSelectorSearchBean.setFilterGroups(filterGroups);

    // set searchBean in targetSelectorUIBean
    targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

    
    // invoke Target Selector    
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }

  // Return block from target selector
  public void returnFromTargetSelector(ReturnEvent re)
  {
    //get uibean from the return value
    TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();

    // A null return value or an empty selection leaves the model and the page untouched.
    if (bean != null)
    {
      List<TargetSelectorTarget> selectedTargets = bean.getSelectedTargets();
      if (selectedTargets != null && selectedTargets.size() > 0)
      {
        //When the target selector returns the selected targets.
        DBListPageModel pageModel = (DBListPageModel) AdfUtil
        .resolveVariable("pageFlowScope.dbListPageModel");

        for (TargetSelectorTarget selectedTarget : selectedTargets)
        {
          // Targets are added one at a time through the model, which owns the list later shown in
          // the tarDB table.
          pageModel.addSelectedTarget(selectedTarget);
        }

        // refresh the table so the user can see the targets added.
        UIComponent hostTable = ((UIComponent) re.getSource())
        .findComponent("tarDB");

        // The table is looked up by id relative to the event source; if it is not found, only the
        // details panel is repainted.
        if (hostTable != null)
        {
          AdfUtil.addPartialTarget(hostTable);
        }

        if (m_dtlsPanelComp != null)
        {
          AdfUtil.addPartialTarget(m_dtlsPanelComp);
        }
      }
    }
  }

  
  // Master-Detail: Get the details for selected target
  public void setSelectedTargetDetail(SelectionEvent ev)
  {
    DBListPageModel pageModel = (DBListPageModel) AdfUtil
    .resolveVariable("pageFlowScope.dbListPageModel");

    UIComponent container = ev.getComponent().getParent();
    UIXTable table = (UIXTable) container.findComponent("tarDB");

    // get the data of the selected rows
    List tableList = TableUtilBean.getSelectedRowData(ev);

    // Only a single-row selection updates the detail view; zero or several selected rows leave the
    // current target and its credential beans as they are.
    if ((null != tableList) && (tableList.size() == 1))
    {
      // Saving runs before the selected target changes, so it acts on the target being left and
      // not on the newly selected one.
      pageModel.saveSelectedCreds();
      pageModel.setSelectedTarget((DBTargetUIBean) tableList.get(0));

      //refresh the selectedDBCredsBean to show the correct saved creds
      pageModel.refreshSelectedDBCredsBean(
          pageModel.getSelectedTarget().getTargetName(),
          pageModel.getSelectedTarget().getTargetType());

      //refresh the selectedHostCredsBean to show the correct Host saved creds
      pageModel.refreshSelectedHostCredsBean(pageModel.getSelectedTarget()
          .getDbHost().getName());
      
      // Repaints the encryption and wallet password fields so they show the newly selected
      // target's values.
      changeEncDetails();


      // The new target's stored errors and warnings are posted as global page messages, using the
      // same text for summary and detail.
      for (String err : pageModel.getSelectedTarget().getErrors())
      {
        FacesContext.getCurrentInstance().addMessage(null,
            new FacesMessage(FacesMessage.SEVERITY_ERROR, err, err));
      }
      for (String warn : pageModel.getSelectedTarget().getWarnings())
      {
        FacesContext.getCurrentInstance().addMessage(null,
            new FacesMessage(FacesMessage.SEVERITY_WARN, warn, warn));
      }

    }
  }

  // Remove target from list of targets to migrate
  public void removeTarget(ActionEvent event)
  {
    DBListPageModel pageModel = (DBListPageModel) AdfUtil
                                  .resolveVariable("pageFlowScope.dbListPageModel");

    // The table is found by id through the button's parent container, so the button must sit next
    // to the tarDB table.
    UIComponent container = event.getComponent().getParent();
    UIXTable table = (UIXTable) container.findComponent("tarDB");
     
    ResourceBundle rBundle = pageModel.getConfigBundle();
    
    RowKeySet rowKeySet = table.getSelectedRowKeys();
    Iterator i = rowKeySet.iterator();
    
    ArrayList<DBTargetUIBean> targetList = pageModel.getSelectedTargetList();

    // With no selected rows the user gets an error dialog and the list is left unchanged.
    if (!i.hasNext())
    {
      AdfUtil.showMessageDialog(
          AdfUtil.MESSAGE_TYPE.ERROR, rBundle.getString("NO_ROWS_SELECTED"), 
          rBundle.getString("NO_ROWS_SELECTED"));

      return;
    }

    // Each removal shifts the later rows down by one, so the selected targets are collected
    // before anything is removed and each one is looked up again in the shrunken list.
    ArrayList<DBTargetUIBean> selTargets = new ArrayList<DBTargetUIBean>();
    while (i.hasNext())
    {
      Object key = i.next();
      // Setting the row key makes that row current, so getRowIndex gives its position in the list
      // before any removal.
      table.setRowKey(key);
      selTargets.add(targetList.get(table.getRowIndex()));
    }

    for (DBTargetUIBean selTarget : selTargets)
    {
      // A negative index means the bean is no longer in the list, and it is skipped.
      int index = targetList.indexOf(selTarget);
      if (index < 0)
        continue;
      int newSelIndex = 0;

      // Selection moves to the following row, or to the previous one when the last row is removed.
      // Example with [A,B,C] and A and C selected: A at index 0 of 3 selects B and leaves [B,C]; C
      // at index 1 of 2 selects index 0, B, and leaves [B].
      if (index < (targetList.size() - 1))
        newSelIndex = index + 1;
      else
        newSelIndex = index - 1;

      // Index -1 arises only when the list holds just the row being removed, so the model is left
      // with no selected target.
      if (newSelIndex == -1)
      {
        pageModel.setSelectedTarget(null);
      }
      else
      {
        // The neighbour is picked while the row being removed still sits at its index, so the
        // index refers to the list before removal.
        pageModel.setSelectedTarget(targetList.get(newSelIndex));

        //refresh the selectedDBCredsBean to show the correct saved creds
        pageModel.refreshSelectedDBCredsBean(
            pageModel.getSelectedTarget().getTargetName(),
            pageModel.getSelectedTarget().getTargetType());

        //refresh the selectedHostCredsBean to show the correct Host saved creds
        pageModel.refreshSelectedHostCredsBean(pageModel.getSelectedTarget()
            .getDbHost().getName());

      }
      
      // Remove from list
      targetList.remove(index);
    }  
    
    // With fewer than two targets left, the shared export directory option is turned off.
    if (pageModel.getSelectedTargetList().size() < 2)
    {
      pageModel.setSharedExpDir(false);
    }

    AdfUtil.addPartialTarget(table);

    if (m_dtlsPanelComp != null)
    {
      AdfUtil.addPartialTarget(m_dtlsPanelComp);
    }   
   
  }

  public void setExpDirDefault(ValueChangeEvent event)
  {

  }

  public void returnFromFileBrowser(ReturnEvent event)
  {

    // The credential chosen in the remote file browser is copied into the selected host credential
    // bean in edit mode, so the page shows which credential was used for browsing.
    DBListPageModel pageModel = (DBListPageModel) AdfUtil.resolveVariable("pageFlowScope.dbListPageModel");

    //get the credential reference from the file browser
    EMCredentialReference credRef = pageModel.getCurrRfbBean().getCredentialReference();
    if (credRef != null) 
    {
      //set the credentialReference bean to show the cred used for rfb
      pageModel.getSelectedHostCredsBean().setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    }
    // A null or empty path leaves the selected target's file transfer location unchanged.
    String selDir = getSelectedDir(event);
    if ((selDir != null) && (selDir.length() > 0))
    {
      pageModel.getSelectedTarget().setFileTransferLoc(selDir);
    }
  }

  /**
   * Used by DBTargetListFilter for oracle_database targets. It returns what RacDatabaseUtil.isRac
   * reports for the target's name and type, given the current servlet context and request, so it
   * needs an active FacesContext.
   */
  public boolean checkForRacInstance(TargetSelectorTarget targetSelectorTarget)
  {

    boolean isRacInstance = false;

    // Get the servlet context to be passed to the RacDatabaseUtil
    ServletContext servletContext = (ServletContext) FacesContext
        .getCurrentInstance().getExternalContext().getContext();

    // Get the request object to be passed to the RacDatabaseUtil
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context
        .getExternalContext().getRequest();

    // Now check whether the target selected is the RAC instance.
    isRacInstance = RacDatabaseUtil.isRac(servletContext, request,
                                            targetSelectorTarget.getTargetName(),
                                            targetSelectorTarget.getTargetType());

    return isRacInstance;

  }

  /**
   * Refresh DB table and details panel after validations are complete
   */
  public void refreshAfterValidations()
  {
    // The table's row selection is cleared before repainting, so no row stays selected after
    // validation.
    if (m_tableComp != null)
    {
      UIXTable table = (UIXTable) m_tableComp;

      // Clear selected rows
      if (table.getSelectedRowKeys() != null)
        table.getSelectedRowKeys().clear();

      AdfUtil.addPartialTarget(m_tableComp);
    }

    if (m_dtlsPanelComp != null)
    {
      AdfUtil.addPartialTarget(m_dtlsPanelComp);
    }    
  }

  /**
   * Listener for creating sub-directory
   * @param ev
   */
  public void createSubDirChkBoxLsnr(ValueChangeEvent ev)
  {
    UIComponent datafileLocPanel = null;

    // Only the checkbox with id sbccsd triggers a repaint, and it targets the pgldfl2 panel found
    // relative to that checkbox; any other id, or a panel that is not found, does nothing.
    if (ev.getComponent().getId().equals("sbccsd"))
    {
      datafileLocPanel = ((UIComponent) ev.getSource()).findComponent("pgldfl2");
    }
    
    if (datafileLocPanel != null)    
      AdfUtil.addPartialTarget(datafileLocPanel);    
  }

  public void setTableComp(UIComponent m_tableComp)
  {
    this.m_tableComp = m_tableComp;
  }

  public UIComponent getTableComp()
  {
    return m_tableComp;
  }

  public void setDtlsPanelComp(UIComponent m_dtlsPanelComp)
  {
    this.m_dtlsPanelComp = m_dtlsPanelComp;
  }

  public UIComponent getDtlsPanelComp()
  {
    return m_dtlsPanelComp;
  }

  public void setWalletPwdComp(UIComponent m_walletPwdComp)
  {
    this.m_walletPwdComp = m_walletPwdComp;
  }

  public UIComponent getWalletPwdComp()
  {
    return m_walletPwdComp;
  }

  public void setEncryptPwdComp(UIComponent m_encryptPwdComp)
  {
    this.m_encryptPwdComp = m_encryptPwdComp;
  }

  public UIComponent getEncryptPwdComp()
  {
    return m_encryptPwdComp;
  }

  public void setEncryptConfPwdComp(UIComponent m_encryptConfPwdComp)
  {
    this.m_encryptConfPwdComp = m_encryptConfPwdComp;
  }

  public UIComponent getEncryptConfPwdComp()
  {
    return m_encryptConfPwdComp;
  }

  public void setWalPwdComp(UIComponent m_walPwdComp)
  {
    this.m_walPwdComp = m_walPwdComp;
  }

  public UIComponent getWalPwdComp()
  {
    return m_walPwdComp;
  }

  public void setWalConfPwdComp(UIComponent m_walConfPwdComp)
  {
    this.m_walConfPwdComp = m_walConfPwdComp;
  }

  public UIComponent getWalConfPwdComp()
  {
    return m_walConfPwdComp;
  }

  // filter method to filter the given set of target
  class DBTargetListFilter extends AbstractJavaTargetFilter
  {

    /**
     * These values are captured once, when the selector is prepared; accept compares against this
     * list and migration type.
     */
    private ArrayList<DBTargetUIBean> m_selectedTargets = null;
    private String                    m_migType         = null;
    private String                    m_cdbName         = null;
    private String                    m_cdbType         = null;

    public DBTargetListFilter(ArrayList<DBTargetUIBean> selectedTargets, 
                              String migType, String cdbName, String cdbType)
    {
      m_selectedTargets = selectedTargets;
      m_migType = migType;
      m_cdbName = cdbName;
      m_cdbType = cdbType;
    }

    /**
     * The checks run in this order: type, RAC instance, status, version, CDB and connect
     * authorization, then duplicates by name. The first check that fails rejects the target.
     */
    public boolean accept(TargetSelectorTarget targetSelectorTarget)
    {    
      String targetName = targetSelectorTarget.getTargetName();
      String targetType = targetSelectorTarget.getTargetType();      

      String oracleDB = "oracle_database";
      String racDB    = "rac_database";

      // filter non-DB targets      
      if (!targetType.equals(oracleDB) && !targetType.equals(racDB))
        return false;
      
      // Reject RAC Instance
      if (targetType.equals(oracleDB))
      {
        // Only oracle_database targets go through the RAC check; rac_database targets skip it.
        if (checkForRacInstance(targetSelectorTarget) == true)
          return false;
      }
       
      //Target status check, only up/available status targets should be listed.
      if (targetSelectorTarget.getCurrentStatus() != 1)
        return false;

      // Filter out targets without required version      
      Map<String, TargetProperty> givenTgtProp = targetSelectorTarget.getTargetProperties();    
      if (null != givenTgtProp)
      {
        // The minimum version is 11.2.0.3.0, raised to 12.1.0.0.0 when the migration type is
        // Describe; a target whose properties map is null skips this check entirely.
        String selectedDBVersion = givenTgtProp.get("DBVersion").getValue();      
        String versionCheck = "11.2.0.3.0";
        if ((m_migType != null) && (m_migType.equals("Describe")))
        {
          versionCheck = "12.1.0.0.0";           
        }  

        int compare = VersionUtil.compareVersion(selectedDBVersion, versionCheck);
       
        // Only a compareVersion result of exactly -1 rejects the target; any other value passes it
        // on to the next check.
        if(compare == -1) 
         return false; 
      }
      
      // Filter out CDBs
     try
      {
        // A PDBException from either lookup rejects the target, so a database whose CDB or
        // authorization state could not be read is never offered.
        if (TargetUtils.isConsolidatedDB(targetName, targetType))     
          return false;
      
      // Filter out targets without "Connect Target" authorization
        else if (!TargetAuthUtils
            .isUserAuthorizedForTarget(targetName, targetType,
                                         "CONNECT_TARGET"))
          return false;
      } 
     catch (PDBException e)
      {
                     // Exception while getting CDB info
        return false;
      }      
    
      //Reject if target is already in the selected list
      if (m_selectedTargets != null && m_selectedTargets.size() > 0)
      {
        // Duplicates are matched by target name alone, not by type.
        for (DBTargetUIBean existingTarget : m_selectedTargets)
        {
          if (existingTarget.getTargetName().equals(targetName))            
            return false;        
        }        
      }  

      //Accept all other targets
      return true;
    }
  }

  /**
   * Backs one entry of the version dropdown. It accepts every target when its version equals the
   * bundle's ALL_VER text, and otherwise only targets whose DBVersion property equals that string
   * exactly; for example, entry 12.1.0.2.0 rejects a target reporting 12.1.0.2.
   */
  class VersionFilter extends AbstractJavaTargetFilter
  {

    private String m_version;
    private String m_allVerText;

    public VersionFilter(String version, String allVerText)
    {
      m_version = version;
      m_allVerText = allVerText;
    }

    public boolean accept(TargetSelectorTarget targetSelectorTarget)
    {
      DBListPageModel pageModel = (DBListPageModel) AdfUtil
      .resolveVariable("pageFlowScope.dbListPageModel");
      if (m_version.equals(m_allVerText))
        return true;

      return ((TargetProperty) targetSelectorTarget.getTargetProperties().get(
          "DBVersion")).getValue().equals(m_version);
    }
  }

  /**
   * Apply Common Settings
   * @param ae
   */  
  public void applyCommonSettings(ActionEvent ae)
  {
    // Resolve the page model
    DBListPageModel pageModel = (DBListPageModel) AdfUtil
                                  .resolveVariable("pageFlowScope.dbListPageModel");
    // The selected target is the source of every value copied to the other databases.
    DBTargetUIBean srcTarget = pageModel.getSelectedTarget();

    String comValue = null;
    String compId = ae.getComponent().getId();
    EMCredentialReference credRef = null;
    EMCredential cred = null;

    // resolve cred for dbcreds and hostcreds to apply
    if (compId.equals("appdbc") || (compId.equals("apphc")))    
    {
      // For the two credential buttons the reference is resolved once, before the loop. A lookup
      // failure, a missing reference or a reference without a credential ends the handler before
      // any database is changed.
      try
      {
        if (compId.equals("appdbc"))
          credRef = pageModel.getSelectedDBCredsBean().getCredentialReference();
        else if (compId.equals("apphc"))
          credRef = pageModel.getSelectedHostCredsBean().getCredentialReference();

        if (credRef != null)
        {
          cred = credRef.getCredential();
        }
      }
      catch (EMCredentialException e)
      {
        return;
      }
      if ((credRef == null) || (cred == null))
        return;
    }

    // Iterate over list of all selected migrate targets
    for (DBTargetUIBean db : pageModel.getDataBean().getStandaloneDBList())
    {
      // The credential branches have no continue, but none of the later id checks match them, so
      // each database only takes the reference.
      if (compId.equals("appdbc"))
        db.setDbCredRef(credRef);
      else if (compId.equals("apphc"))
        db.setHostCredRef(credRef);

      // File Transfer Locations
      if (compId.equals("apped"))
      {
        comValue = srcTarget.getFileTransferLoc();

        // The emptiness check reads the source value, which is the same on every pass, so an empty
        // value returns on the first database and nothing is copied.
        if ((comValue == null) || (comValue.equals("")))
          return;
        db.setFileTransferLoc(comValue);
        continue;
      }

      // Import Locations
      if (compId.equals("appid"))
      {
        comValue = srcTarget.getImportLoc();

        if ((comValue == null) || (comValue.equals("")))
          return;
        db.setImportLoc(comValue);
        continue;
      }

      // Admin User
      if (compId.equals("appadmin"))
      {
        comValue = srcTarget.getPDB().getDbUser().getName();

        if ((comValue == null) || (comValue.equals("")))
          return;
        db.getPDB().getDbUser().setName(comValue);
        continue;
      }

      // Apply Password for Admin User
      if (compId.equals("apppwd"))
      {
        String comPwd = srcTarget.getPDB().getDbUser().getPassword();
        String comConfPwd = srcTarget.getPdbConfPwd();

        // The password and its confirmation must both be non-empty and equal; otherwise an error
        // dialog is shown and no database receives them.
        if ((comPwd == null) || (comPwd.equals("")))
        {
          AdfUtil.showMessageDialog(
              AdfUtil.MESSAGE_TYPE.ERROR, 
              pageModel.getConfigBundle().getString("ERR_PDB_PWD_REQ"), 
              pageModel.getConfigBundle().getString("ERR_PDB_PWD_REQ"));  
          return;
        }

        if ((comConfPwd == null) || (comConfPwd.equals("")) || (!comConfPwd.equals(comPwd)))
        {
          AdfUtil.showMessageDialog(
              AdfUtil.MESSAGE_TYPE.ERROR, 
              pageModel.getConfigBundle().getString("ERR_PDB_PWD_MISMATCH"), 
              pageModel.getConfigBundle().getString("ERR_PDB_PWD_MISMATCH"));  
          return;
        }

        db.getPDB().getDbUser().setPassword(comPwd);
        db.setPdbConfPwd(comConfPwd);
        continue;
      }

      // Encryption keystore password
      if (compId.equals("apenpwd"))
      {
        // Applies the same rules as the admin password to the encryption keystore password pair,
        // with the same messages.
        String comPwd = srcTarget.getEncPwd();
        String comConfPwd = srcTarget.getEncConfPwd();
        
        if ((comPwd == null) || (comPwd.equals("")))
        {
          AdfUtil.showMessageDialog(
              AdfUtil.MESSAGE_TYPE.ERROR, 
              pageModel.getConfigBundle().getString("ERR_PDB_PWD_REQ"), 
              pageModel.getConfigBundle().getString("ERR_PDB_PWD_REQ"));  
          return;
        }

        if ((comConfPwd == null) || (comConfPwd.equals("")) || (!comConfPwd.equals(comPwd)))
        {
          AdfUtil.showMessageDialog(
              AdfUtil.MESSAGE_TYPE.ERROR, 
              pageModel.getConfigBundle().getString("ERR_PDB_PWD_MISMATCH"), 
              pageModel.getConfigBundle().getString("ERR_PDB_PWD_MISMATCH"));  
          return;
        }

        db.setEncPwd(comPwd);
        db.setEncConfPwd(comConfPwd);
        continue;
      }

      // Datafile Location
      // common setting for regular datafile location and ASM datafile location
      if ((compId.equals("appdfldir")) || (compId.equals("appdflasm")))
      {
        comValue = srcTarget.getDatafileLocUIInput();
        if ((comValue == null) || (comValue.equals("")))
        {
          return;
        }
                     
        // One datafile mode flag is set to true on each database, following the source's mode: the
        // CDB OMF location first, then a new directory, otherwise ASM.
        if (srcTarget.isUseCdbOmfLoc() == true)
          db.setUseCdbOmfLoc(true);
        else if (srcTarget.isUseNewDataFileLoc() == true)          
          db.setUseNewDataFileLoc(true);
        else
          db.setUseASMDatafileLoc(true);

        db.setDatafileLocUIInput(comValue);

        // Create sub-directory options
        if (srcTarget.isUseNewDataFileLoc() == true)
        {
          // Sub-directory creation is switched on only in the new-directory mode, not for OMF or
          // ASM.
          db.setCreateDFLocSubDir(true);
        }
        continue;
      }
    }
    
    // The warning is shown once after the loop, for the directory button only and not for the ASM
    // one; an early return above skips it.
    if (compId.equals("appdfldir"))
    {
      AdfUtil.showMessageDialog(
          AdfUtil.MESSAGE_TYPE.WARNING, 
          pageModel.getConfigBundle().getString("CREATE_SUB_DIR_ENBLED"), 
          pageModel.getConfigBundle().getString("CREATE_SUB_DIR_ENBLED"));                    
    } 
  }

  /**
   * Shows the tip message for the clicked column header
   * @param e
   */
  public void displayColumnInfo(ActionEvent e)
  {
    // Resolve the page model
    DBListPageModel pageModel = (DBListPageModel) AdfUtil
    .resolveVariable("pageFlowScope.dbListPageModel");  
  
    // Header ids cilhdr1 and cilhdr2 map to the first and second tip keys; the loop bound matches
    // the array length, and any other id shows nothing.
    String messages[]= {"MIG_DB_NAME_TIP", "MIG_HOST_NAME_TIP"};   
    
    for (int i = 0; i < 2 ; i++)
    {  
      if (e.getComponent().getId().equals("cilhdr" + Integer.toString(i+1)))
      {   
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, 
                                    pageModel.getConfigBundle().getString(messages[i]), 
                                    pageModel.getConfigBundle().getString(messages[i]));
      }
    } 
  }
  
  public void setDataFilesLoc(ReturnEvent ev)
  {
    DBListPageModel pageModel = (DBListPageModel) AdfUtil
    .resolveVariable("pageFlowScope.dbListPageModel");
    String selDir = "";
    
    // The selected target's mode decides which browser's return value is read: a file path when a
    // new datafile location is used, otherwise an ASM disk group.
    if (pageModel.getSelectedTarget().isUseNewDataFileLoc())
    {
        selDir = getSelectedDir(ev);
    }
    else
    {
        selDir = getSelASMDir(ev);
    }
    
    if ((selDir != null) && (selDir.length() > 0))
    {  
      String pathsep = "";
      
      // The path separator comes from the repository for the CDB's host. On SQLException it stays
      // empty, and because every string ends with an empty suffix, nothing is appended.
      try
      {
        ReposDataFetcher reposModel = new ReposDataFetcher();        
        pathsep = reposModel.getPathSeparator(pageModel.getDataBean().getCdb().getDbHost().getName());        
      }
      catch (SQLException ex)
      {}
  
      // Ensures a trailing separator: for example, /u01/data with separator / becomes /u01/data/,
      // while /u01/data/ stays unchanged. An ASM name such as +DATA also gets the separator
      // appended.
      if (!selDir.endsWith(pathsep))
      {
          selDir = selDir + pathsep;
      }
      
      pageModel.getSelectedTarget().setDatafileLocUIInput(selDir);
    }

  }
  
  public String getSelectedDir(ReturnEvent event)
  {

    // The browser returns a list of maps with path and name keys, which are joined without adding
    // a separator, so the path must already end with one. With several rows only the last row's
    // path is returned; a null or empty list gives null.
    ArrayList selFiles = (ArrayList) event.getReturnValue();
    String absolutePath = null;
    
    if (selFiles != null)
    {
        for(int i = 0; i < selFiles.size(); i++)
        {
            Map oneRow = (Map)selFiles.get(i);
            String parentPath = (String) oneRow.get("path");
            String filename = (String) oneRow.get("name");
            absolutePath = parentPath + filename;
        }
    }
    
    return absolutePath;
  }
  
  private String getSelASMDir(ReturnEvent event)
  {
    // Returns the disk group name with a leading plus, so DATA becomes +DATA; a null return value
    // gives an empty string, and an empty name stays empty.
    DiskGroupAttributes dga = (DiskGroupAttributes) event.getReturnValue();
    String diskGroup = "";

    if (dga != null)
      diskGroup = dga.getDgName();
    if ((diskGroup != null) && (!"".equals(diskGroup)))
        diskGroup = "+" + diskGroup;
    return diskGroup;
  }

  public void refreshDBTable()
  {
    
    DBListPageModel pageModel = (DBListPageModel) AdfUtil
    .resolveVariable("pageFlowScope.dbListPageModel");
  
    // Repaints the table and reposts the selected target's errors and warnings, as a selection
    // change does; it needs a selected target.
    AdfUtil.addPartialTarget(m_tableComp);  
    for(String err : pageModel.getSelectedTarget().getErrors())
    {
      FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, err, err));
    }
    for(String warn : pageModel.getSelectedTarget().getWarnings())
    {
      FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_WARN, warn, warn));
    } 
  
  }

  /**
   * Client Import Location
   * @param ev
   */
  public void setImpDir(ReturnEvent ev)
  {
    DBListPageModel pageModel = (DBListPageModel) AdfUtil
    .resolveVariable("pageFlowScope.dbListPageModel");
    String selDir = getSelectedDir(ev);
    if ((selDir != null) && (selDir.length() > 0))
    {  
      pageModel.getSelectedTarget().setImportLoc(selDir);
    }   
  }
  
  /**
   * Client Common Staging Area Location
   * @param ev
   */
  public void setSharedExpDir(ReturnEvent ev)
  {
    DBListPageModel pageModel = (DBListPageModel) AdfUtil
    .resolveVariable("pageFlowScope.dbListPageModel");
    String selDir = getSelectedDir(ev);
    if ((selDir != null) && (selDir.length() > 0))
    {  
      // Unlike the import and file transfer paths, this one is stored on the model itself and
      // shared by all targets, not on the selected target.
      pageModel.setSharedFileTransferLoc(selDir);
    }   
  }
  
  /**
   * Applies the common CDB wallet password to the wallet password fields
   * 
   */
  public void applyCommonWalletPwd()
  {
    // Resolve the page model
    DBListPageModel pageModel = (DBListPageModel) AdfUtil
                                .resolveVariable("pageFlowScope.dbListPageModel");
    
    // A null CDB wallet password leaves the fields and flags unchanged.
    String pwd = pageModel.getDataBean().getCdbWalletPwd();
    
    if (pwd != null)
    {
      // Both wallet fields get the CDB wallet password and are disabled, so the user sees the
      // common value but cannot edit it here.
      pageModel.setCdbWalPwd(pwd);
      pageModel.setCdbCWalPwd(pwd);
      pageModel.setDisableWalPwd(true);
      pageModel.setDisableCWalPwd(true);
      pageModel.setEditWalPwd(true);
      pageModel.setChangeWalPwd(false);
      
      AdfUtil.addPartialTarget(m_walConfPwdComp);
      AdfUtil.addPartialTarget(m_walletPwdComp);
      AdfUtil.addPartialTarget(m_walPwdComp);
      AdfUtil.addPartialTarget(m_walConfPwdComp);
      AdfUtil.addPartialTarget(m_walletPwdComp);
    }
  }
  
  /**
   * Listener for updating the encryption details
   * 
   */
  public void changeEncDetails()
  {            
    // Only schedules repaints of the encryption and wallet fields and reads no model state, so it
    // can be called right after the selected target changes.
    AdfUtil.addPartialTarget(m_encryptPwdComp);
    AdfUtil.addPartialTarget(m_encryptConfPwdComp);
    AdfUtil.addPartialTarget(m_walletPwdComp);    
  }
  
  /**
   * Listener for updating the encryption details
   * 
   * @param vce
   */
  public void refreshEncDetails(ValueChangeEvent vce)
  { 
    AdfUtil.addPartialTarget(m_encryptPwdComp);
    AdfUtil.addPartialTarget(m_encryptConfPwdComp);
    AdfUtil.addPartialTarget(m_walletPwdComp);

    // The checkbox's new value decides whether the common wallet password is applied; unchecking
    // the box only repaints the fields.
    Boolean selected = (Boolean)vce.getNewValue(); 
   
    if (selected)
    {    
      applyCommonWalletPwd();
    }
  }
  
  /**
   * Listener for making wallet passwords editable 
   * 
   */
  public void refreshWallPwds()
  {
    // Resolve the page model
    DBListPageModel pageModel = (DBListPageModel) AdfUtil
                                .resolveVariable("pageFlowScope.dbListPageModel");
    
    // Clearing both fields and enabling them lets the user type the wallet passwords by hand; only
    // the two wallet fields are repainted.
    pageModel.setCdbWalPwd("");
    pageModel.setCdbCWalPwd("");
    pageModel.setDisableWalPwd(false);
    pageModel.setDisableCWalPwd(false);
    
    AdfUtil.addPartialTarget(m_walPwdComp);
    AdfUtil.addPartialTarget(m_walConfPwdComp);      
  }

  /**
   * Listener for making wallet passwords editable 
   * @param vce
   */
  public void refreshWallPwds(ValueChangeEvent vce)
  {   
    Boolean selected = (Boolean)vce.getNewValue();  
    
    // Only a checked box clears and enables the wallet fields; unchecking it does nothing.
    if (selected)
    {      
      refreshWallPwds();
    }    
  }
}
