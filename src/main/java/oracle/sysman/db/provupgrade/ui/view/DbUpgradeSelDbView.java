/*
 * Drives the database selection step of an upgrade flow. Value-change listeners write the user's
 * choices (target type, destination and source version, platform, cluster) into the
 * SelectDatabaseState held by the page model, and getters turn that state back into select-item
 * lists and empty-list messages. A search loads target trees into m_searchedTargets and copies
 * them into m_searchedTgtCache; filtering restores from that copy before marking matches. When the
 * popup returns, validateSelectTargets and then noLsnrSelForUpgSidb must pass before the chosen
 * upgrade targets, with image data added, are stored back into the state and shown in the
 * selected-targets tree table.
 */
package oracle.sysman.db.provupgrade.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.NamingContainer;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelFactory;
import oracle.sysman.db.provupgrade.model.api.SearchTarget;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ClusterTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerTargetBean;
import oracle.sysman.db.provupgrade.model.beans.PlatformMetadata;
import oracle.sysman.db.provupgrade.model.beans.SearchTargetCriteria;
import oracle.sysman.db.provupgrade.model.beans.TargetTypeMetadata;
import oracle.sysman.db.provupgrade.model.impl.SearchTargetUtil;
import oracle.sysman.db.provupgrade.model.states.SelectDatabaseState;
import oracle.sysman.db.provupgrade.ui.beans.TargetTreeModel;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradeSelDbPageModel;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradeTrainPageModelBean;
import oracle.sysman.db.provupgrade.ui.rb.DbUpgradeViewMsg;
import oracle.sysman.db.provupgrade.ui.util.DbUpgradeUIUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Backing bean for the database selection page of the upgrade flow.
 */
public class DbUpgradeSelDbView extends DbUpgradeBasePageViewBean {

  List<SelectItem> platformItems = null;
  /**
   * Page model looked up by name in the constructor; its SelectDatabaseState is the shared store
   * that almost every method here reads or writes, and most methods dereference it without a null
   * check.
   */
  private DbUpgradeSelDbPageModel dbSelPageModel = null;
  /**
   * Train bean from the same lookup; a null getSelectedTarget() on it is treated as "no upgrade
   * target type chosen yet" by the getters and by getEmptyTargetMessage.
   */
  DbUpgradeTrainPageModelBean trainBean = null;

  private List<ClusterTargetBean> m_clusterTargets = null;
  /**
   * Top-level roots of the latest search result; filtering removes roots from this list in place,
   * and getSelectedTargetsFromSearchedTargets reads the upgrade selection from it.
   */
  private List<BaseTargetBean> m_searchedTargets = null;
  /**
   * Copy of the root list taken by backupSearchResult after each search; handleFilterTargets and
   * handleResetFilterTargets refill m_searchedTargets from it, so each filter starts from the full
   * result rather than from the previous filter's output.
   */
  private List<BaseTargetBean> m_searchedTgtCache = null;
  private String m_searchClusterTargetName = null;

  /**
   * Filter values for the find options; the setters store empty strings as null, and
   * handleFilterTargets nulls every value that does not belong to the active option.
   */
  private String m_searchTargetName = null;
  private String m_searchTargetType = null;
  private String m_searchHostName = null;
  private String m_searchOracleHome = null;
  /**
   * When true, validateSelectTargets checks listener choices on single-instance databases; when
   * false, noLsnrSelForUpgSidb may ask for confirmation instead.
   */
  private boolean m_upgradeListener = true; // listener of sidb

  /**
   * Popup id that popupConfirmDlg combines with the "emT" naming container to form the complete
   * client id of the confirmation dialog.
   */
  private static final String COMFIRM_POP_UP = "confirmPopup";
  private static final Logger logger = Logger.getLogger(DbUpgradeSelDbView.class);
  /**
   * Bundle for the client locale, loaded in the constructor and used for validation error texts
   * and the cluster selector's column and page headers.
   */
  private ResourceBundle rb;
  
  /**
   * Keyed by listener target name and rebuilt by updateAssocLsnrTgts after each non-cluster
   * search.
   */
  Map<String, List<BaseTargetBean>> assocLsnrTgts = new HashMap<String, List<BaseTargetBean>>(); // lsnrs associated with more than one sidb targets.
  /**
   * Maps the selected upgrade target type's getType() value to the target-type choices offered by
   * the find-by-type filter; getTargetTypeSelectItems reads it.
   */
  private Map<String, List<SelectItem>> targetTypeMap = new HashMap<String, List<SelectItem>>();
  
  /**
   * Constants defining the position of the find options in the Find option select one radio UI. 
   */ 
  private static int FIND_OPTION_SHOW_ALL = 0;
  private static int FIND_OPTION_TARGET_NAME = 1;
  private static int FIND_OPTION_TARGET_TYPE = 2;
  private static int FIND_OPTION_HOST = 3;
  private static int FIND_OPTION_ORACLE_HOME = 4;

  
  /**
   * Index of the active find option; findOptChanged sets it from the radio value and
   * handleFilterTargets compares it against the constants above.
   */
  private int findOpt = FIND_OPTION_SHOW_ALL;
  
  /**
   * Built lazily by getSearchedTargets and rebuilt by triggerSearchedTargetTable; null while no
   * search result exists.
   */
  private TreeModel searchedTargetTreeModel;
  /**
   * Built from the state's selected targets; clearTargetSelectionTable nulls it so the next
   * getSelectedTargets call rebuilds it.
   */
  private TreeModel selectedTargetTreeModel;
  /**
   * Disclosure sets that DbUpgradeUIUtil.expandTreeTable fills with root keys, one for the search
   * popup table and one for the selected-targets table.
   */
  private RowKeySet searchedTargetTableDisclosedState = new RowKeySetTreeImpl();
  private RowKeySet selectedTargetTableDisclosedState = new RowKeySetTreeImpl();
  
  /**
   * Order matters: the page model and train bean are resolved first, the view registers itself
   * with the train bean, the bundle and type map are filled, and only then does
   * updateFromTargetContext run, because it searches and selects through the page model state.
   */
  public DbUpgradeSelDbView() {
    dbSelPageModel =
        (DbUpgradeSelDbPageModel)DbProvCommonUIUtil.getEMObject(
            "db_upgrade_seldb_pagemodel", true);
    trainBean =
        (DbUpgradeTrainPageModelBean)DbProvCommonUIUtil.getEMObject(
            "trainBean", true);
    if (trainBean != null) {
      trainBean.setUpgBaseViewBean(this);
    }
    logger.fine("initialized DbUpgradeSelDbView successfully.");
    rb = ResourceBundle.getBundle(DbUpgradeViewMsg.class.getName(), DbProvCommonUIUtil.getClientLocale());
    // Each list starts with a blank item whose empty value setSearchTargetType stores as null, so
    // choosing it leaves the type filter inactive; the five keys are the only upgrade types that
    // get choices.
    targetTypeMap.put("GRID_INFRASTRUCTURE", new ArrayList<SelectItem>() {{
        add(new SelectItem("", ""));
        add(getTargetTypeSelectItem("cluster"));
        add(getTargetTypeSelectItem("osm_cluster"));
        add(getTargetTypeSelectItem("osm_instance"));
        add(getTargetTypeSelectItem("has"));
      }});
    targetTypeMap.put("RAC_DATABASE", new ArrayList<SelectItem>() {{
        add(new SelectItem("", ""));
        add(getTargetTypeSelectItem("cluster"));
        add(getTargetTypeSelectItem("rac_database"));
        add(getTargetTypeSelectItem("oracle_database"));
        add(getTargetTypeSelectItem("osm_cluster"));
        add(getTargetTypeSelectItem("osm_instance"));
        add(getTargetTypeSelectItem("has"));
      }});
    targetTypeMap.put("SINGLE_INSTANCE_DATABASE", new ArrayList<SelectItem>() {{
        add(new SelectItem("", ""));
        add(getTargetTypeSelectItem("oracle_database"));
        add(getTargetTypeSelectItem("has"));
      }});
    targetTypeMap.put("SIHA", new ArrayList<SelectItem>() {{
        add(new SelectItem("", ""));
        add(getTargetTypeSelectItem("has"));
      }});
    targetTypeMap.put("ASM", new ArrayList<SelectItem>() {{
        add(new SelectItem("", ""));
        add(getTargetTypeSelectItem("osm_instance"));
      }});
    // preselect the targets given by the target context, if any
    updateFromTargetContext();
  }

  private SelectItem getTargetTypeSelectItem(String targetType) {
    // The item value is the internal target type name, which handleFilterTargets later matches
    // against; only the label is localized.
    return new SelectItem(targetType, TargetMetricUtil.getLocalizedTargetTypeLabel(targetType));
  }
  
  @Override
  public void initializeData() {
  }

  /**
   * Return the list of available platforms
   * @return List<PlatformMetadata>
   */
  public List<SelectItem> getPlatforms() {
    // Returns null rather than an empty list when there is no state, no target type is chosen, or
    // the platform list is null or empty; each item carries the PlatformMetadata object itself as
    // its value.
    List<SelectItem> items = null;
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    if (state != null && trainBean.getSelectedTarget() != null) {
      List<PlatformMetadata> platformlist =
          state.getSourcePlatformList();
      if (platformlist != null && platformlist.size() > 0) {
        items = new ArrayList<SelectItem>(platformlist.size());
        for (PlatformMetadata pf : platformlist) {
          items.add(new SelectItem(pf, pf.getPlatformName()));
        }
      }
    }
    return items;
  }
  
  /**
   * Return the list of available source version
   * @return List<OiiiVersion>
   */
  public List<SelectItem> getSourceVersions() {
    // Unlike getPlatforms, this does not require a chosen target type, only a non-empty source
    // version list in the state; it returns null otherwise.
    List<SelectItem> items = null;
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    if (state != null && state.getSourceVersionList() != null) {
      List<OiiiVersion> versionList = state.getSourceVersionList();
      if (versionList != null && versionList.size() > 0) {
        items = new ArrayList<SelectItem>(versionList.size());
        for (OiiiVersion v:versionList) {
          items.add(new SelectItem(v, v.getVerString()));
        }
      }
    }
    return items;
  }
  
  /**
   * Return the list of clusters
   * @return List<ClusterTargetBean>
   */
  public List<SelectItem> getClusterList() {
    // All five conditions must hold, so for a cluster type the list stays null until a platform
    // and a source version have been chosen.
    List<SelectItem> items = null;
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    if (state != null && trainBean.getSelectedTarget() != null && 
        state.getSelectedPlatform() != null && state.isTargetTypeCluster() &&
        state.getSelectedVersion() != null) {
      List<ClusterTargetBean> clusterList = state.getClusterTargets();
      if (clusterList != null && clusterList.size() > 0) {
        items = new ArrayList<SelectItem>(clusterList.size());
        for (ClusterTargetBean c:clusterList) {
          items.add(new SelectItem(c, c.getTargetName()));
        }
      }
    }
    return items;
  }
  
  
  /**
   * Return the list of available destination versions
   * @return List<OiiiVersion>
   */
  public List<SelectItem> getDestinationVersionList() {
    // Builds items from the state's destination versions, each labelled by its version string;
    // returns null when the list is null or empty.
    List<SelectItem> items = null;
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    if (state != null && state.getDestVersionList() != null) {
      List<OiiiVersion> versionList =
          state.getDestVersionList();
      if (versionList != null && versionList.size() > 0) {
        items = new ArrayList<SelectItem>(versionList.size());
        for (OiiiVersion v : versionList) {
          items.add(new SelectItem(v, v.getVerString()));
        }
      }
    }
    return items;
  }

  @Override
  public boolean handleDoNext() {
    boolean retVal = true;
    // go to next page
    return retVal;
  }

  @Override
  public void saveData() {
  }

  /**
   * Value change listener for the upgrade target type. Clears the current selection.
   * @param vce
   */
  public void handleTargetTypeChange(ValueChangeEvent vce) {
    // Values that are not TargetTypeMetadata are ignored; for a new type the state is cleared
    // first, then the train bean adjusts the flow for the type, then the selected targets and
    // cluster are dropped.
    if (vce == null) {
      return;
    }
    Object newval = vce.getNewValue();
    if (newval != null && newval instanceof TargetTypeMetadata) {
      dbSelPageModel.getSelectDbState().clearData();
      TargetTypeMetadata type = (TargetTypeMetadata)newval;
      trainBean.updateFlowDataForNewUpgradeTargetType(type);
      clearTargetSelectionTable();
    }
  }

  /**
   * Value change listener for platform 
   * @param vce
   */
  public void handlePlatformValueChange(ValueChangeEvent vce) {
    if (vce == null) {
      return;
    }
    Object obj = vce.getNewValue();
    if (obj != null && obj instanceof PlatformMetadata) {

    }
  }
  
  /**
   * Handle the change in the source version. It will refresh the list of platforms.
   * @param vce
   */
  public void handleValChangeVersion(ValueChangeEvent vce) {
    if (vce == null) {
      return;
    }
    // loading the list of platforms
    Object obj = vce.getNewValue();
    if (obj != null && obj instanceof OiiiVersion) {
      // Reloads the platforms for the new source version and repaints the platform choice so it
      // shows the new list.
      dbSelPageModel.getSelectDbState().loadPlatformList((OiiiVersion)obj);
      AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("plm_platform"));
    }
  }
  
  /** 
   * Handle the change in the upgarde version.
   * @param vce
   */
  public void handleDestVersionChange(ValueChangeEvent vce) {
    if (vce == null) {
      return;
    }
    Object obj = vce.getNewValue();
    if (obj != null && obj instanceof OiiiVersion) {
      // The state reloads the source versions for the new destination and then the platforms for
      // whatever source version the state holds after that reload; both choices are repainted and
      // any selected targets are dropped.
      dbSelPageModel.getSelectDbState().loadVersionList((OiiiVersion)obj);
      dbSelPageModel.getSelectDbState().loadPlatformList(dbSelPageModel.getSelectDbState().getSelectedVersion());
      AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("plm_srcversion"));
      AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("plm_platform"));
      
      clearTargetSelectionTable();
    }
  }
  
  /** Handle the cluster selection change
   * @param vce ValueChangeEven from Cluster SelectOneChoice
   */
  public void handleCrsNameChange(ValueChangeEvent vce) {
    if (vce == null) {
      return;
    }
    vce.getNewValue();
  }
  
  /**
   * Handle button for deleting all selected targets.
   */
  public void handleClearTargetSelectionTable() {
    // Does not clear anything itself: it opens a warning dialog whose handler expression resolves
    // to getConfirmDeleteTarget on this view, and that listener clears the table only on a yes
    // answer.
    popupConfirmDlg("TGT_DEL_WARNING", "TGT_DEL_WARNING_DELETE_ALL", "viewScope.db_upgrade_seldb_view.confirmDeleteTarget");
  }
  
  /**
   * Listener created by the instance initializer below, which runs before the constructor body, so
   * it is set by the time any page expression reads it.
   */
  private ConfirmationDlgListener confirmDeleteTarget;
  public ConfirmationDlgListener getConfirmDeleteTarget() {
    return confirmDeleteTarget;
  }

  { confirmDeleteTarget = new ConfirmDeleteTarget(); }
  
  /**
   * Acts only when the pressed button's id is "sdk_cnf_yes_id"; any other button closes the dialog
   * and keeps the selection.
   */
  private class ConfirmDeleteTarget implements ConfirmationDlgListener {
    public void handleConfirmation(ActionEvent event) {
      if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
        clearTargetSelectionTable();
      }
    }
  }
  
  /**
   * Ask for confirmation dlg info when deleting selected targets.
   * @param titleID
   * @param warnMsgID
   * @param handlerEL
   */
  private void popupConfirmDlg(String titleID, String warnMsgID, String handlerEL) {
    // EL needs to be defined in another managed backing bean.
    ConfirmationData confirmationData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, 
                                                             DbUpgradeViewMsg.class.getName(), 
                                                             titleID, 
                                                             warnMsgID, 
                                                             DbProvCommonUIUtil.getClientLocale());
    // Builds the complete client id as "emT", the naming container separator, and "confirmPopup",
    // then shows the dialog with the given handler expression; the title and message keys are
    // looked up in the DbUpgradeViewMsg bundle.
    confirmationData.setCompleteId("emT" + NamingContainer.SEPARATOR_CHAR + COMFIRM_POP_UP);
    ConfirmationDlgUtil.showConfirmationDlg(confirmationData, handlerEL);
  }
  
  /**
   * Clear the target selection table both on the UI and the model.
   */
  private void clearTargetSelectionTable() {
    // Nulling the tree model makes getSelectedTargets rebuild it from the state, which now has no
    // selected targets or cluster; the disclosed rows of "tbTgts" are cleared, and the table,
    // destination version choice and delete button are repainted.
    selectedTargetTreeModel = null;
    dbSelPageModel.getSelectDbState().setSelectedTargets(null);
    dbSelPageModel.getSelectDbState().setSelectedCluster(null);
    RichTreeTable treeTable = (RichTreeTable)DbProvCommonUIUtil.findComponent("tbTgts");
    if (treeTable != null && treeTable.getDisclosedRowKeys() != null) { 
      treeTable.getDisclosedRowKeys().clear(); 
    }
    AdfUtil.addPartialTarget(treeTable);
    AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("plm_destversion"));
    AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("delTgts"));
  }
  
  /**
   * While the source platform list is empty, the method tells it is because 
   * the target type is not selected, or source version is not selected, 
   * or the cluster is not selected.
   * @return
   */
  public String getPlatformEmptyString() {
    // Checks run in order: no state or target type, then no platforms, then a cluster type without
    // a chosen platform; null is returned when platforms exist and either the type is not a
    // cluster or a platform is chosen.
    String message = null;
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    message = getEmptyTargetMessage(state);
    if (message != null) {
      return message;
    }
    if (state.getSourcePlatformList() == null || 
        state.getSourcePlatformList().size() == 0) {
      message = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_SEL_DB_NO_PLATFORMS_MSG");
      return message;
    }
    else if (state.isTargetTypeCluster() && 
        state.getSelectedPlatform() == null) {
      message = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_SEL_DB_NO_CLUSTER_SEL_MSG");
      return message;
    }

    return message;
  }
  
  
  /**
   * While the source version list is empty, the method tells it is because 
   * the target type is not selected, or the cluster is not selected.
   * @return
   */
  public String getVersionEmptyString() {
    // Same order as getPlatformEmptyString but for source versions: a missing target type wins,
    // then an empty version list, then a cluster type with no chosen version; otherwise null.
    String message = null;
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    message = getEmptyTargetMessage(state);
    if (message != null) {
      return message;
    }
    if (state.getSourceVersionList() == null || 
        state.getSourceVersionList().size() == 0) {
      message = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_SEL_DB_NO_VERSION_MSG");
      return message;
    }
    else if (state.isTargetTypeCluster() && 
        state.getSelectedVersion() == null) {
      message = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_SEL_DB_NO_CLUSTER_SEL_MSG");
      return message;
    }
    return message;
  }
  
  /**
   * Get the message shown while no target type is selected.
   * @return
   */
  private String getEmptyTargetMessage(SelectDatabaseState state) {
    // A null state and an unselected target type yield the same message; null means the caller
    // goes on to its own checks.
    String message = null;
    if (state == null) {
      message = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_SEL_DB_TGT_TYPE_EMPTY_MSG");
      return message;
    }
    if (trainBean.getSelectedTarget() == null) {
      message = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_SEL_DB_TGT_TYPE_EMPTY_MSG");
      return message;
    }
    return message;
  }
  
  /**
   * Get the empty string while the cluster name list for select is empty. 
   * @return
   */
  public String getClusterEmptyString() {
    // After the target type check, the first missing piece decides the message: platform, then
    // source version, then clusters. For example, platform "P1" and version "12.1" with no
    // clusters yields the no-cluster text formatted with {0} = "P1" and {1} = "12.1"; null means
    // clusters exist.
    String message = null;
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    message = getEmptyTargetMessage(state);
    if (message != null) {
      return message;
    }
    
    if (state.getSelectedPlatform() == null) {
      message = MessageFormat.format(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_SEL_DB_NO_PLATFORMS_MSG"),
                                    new Object[] {trainBean.getSelectedTarget().getDisplayName()});
    }
    else if (state.getSelectedVersion() == null) {
      message = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_SEL_DB_NO_VERSION_SEL_MSG");
    }
    else if (state.getClusterTargets() == null || 
             state.getClusterTargets().size() == 0) {
      message = MessageFormat.format(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_SEL_DB_NO_CLUSTER_MSG"),
                                     new String[] {state.getSelectedPlatform().getPlatformName(),
                                                   state.getSelectedVersion().getVerString()});
    }
    return message;
  }
  
  /**
   * Get the empty string while the version for destination is empty. 
   * @return
   */
  public String getDestVersionEmptyString() {
    // Returns a message only when the target type is missing or the destination version list is
    // null or empty; otherwise null.
    String message = null;
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    message = getEmptyTargetMessage(state);
    if (message != null) {
      return message;
    }

    if (state.getDestVersionList() == null || 
        state.getDestVersionList().size() == 0) {
      message = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_SEL_DB_NO_DEST_VER_MSG");
    }
    return message;
  }
  
  /**
   * Handle the lock/unlock action of the command that fired the event. 
   * @param ae
   */
  public void handleLockAction(ActionEvent ae) {
    // Passes the id of the command that fired the event to the state, which decides what that id
    // locks or unlocks; sources that are not UIXCommand are ignored.
    if (ae == null || ae.getSource() == null) {
      return;
    }
    Object obj = ae.getSource();
    if (obj instanceof UIXCommand) {
      UIXCommand cmd = (UIXCommand)obj;
      String id = cmd.getId();
      if (dbSelPageModel.getSelectDbState() != null) {
        dbSelPageModel.getSelectDbState().handleLockAction(id);
      }
    }
  }
  
  /**
   * Disable the search targets button 
   * @return
   */
  public boolean isDisableSearchBtn() {
    // Cluster types need only a non-empty cluster name; other types need both a source version and
    // a platform. The state must not be null here.
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    if (state.isTargetTypeCluster()) { 
      return  DbProvCommonUtil.isNullOrEmpty(state.getSelectedCluster());
    }
    else {
      return  state.getSelectedVersion() == null ||
        state.getSelectedPlatform() == null;
    }
  }
  
  /**
   * Runs the search for the current criteria. Cluster types load the stack of the chosen cluster;
   * other types load targets by type, version and platform and attach upgrade-state listeners. SQL
   * errors are only logged, and the cache is refreshed either way, so it always mirrors
   * m_searchedTargets; triggerUi is false only when called from the constructor.
   */
  public void handleSearchTargets(boolean triggerUi) {
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    if (state != null) {
      if (m_searchedTargets != null) {
        m_searchedTargets.clear();
      }
      
      // Building the criteria dereferences the selected version and platform, so both must be set
      // before a search.
      SearchTargetCriteria srchCriteria = getSearchTargetCriteria();
      try {
        Connection conn = EMSecurityContext.getConnection();
        if (state.isTargetTypeCluster()) {
          // fetch the cluster target stack
          String crsName= state.getSelectedCluster();
          if (!DbProvCommonUtil.isNullOrEmpty(crsName)) {
            srchCriteria.setClusterName(crsName);
            // With an empty cluster name nothing is fetched, and m_searchedTargets keeps the list
            // that was just cleared above.
            fetchClusterTargetStack(conn, srchCriteria);
          }
        }
        else {
          SearchTarget srchTgt = DbUpgradeModelFactory.instance().getSearchTarget();
          m_searchedTargets = srchTgt.getTargets(srchCriteria, conn);
          if (m_searchedTargets != null && !m_searchedTargets.isEmpty()) {
            addUpgradeStateChangedListerToDbTargets(m_searchedTargets);
            addUpgradeStateChangedListerToLsnrTargets(m_searchedTargets);
          }
        }
      }
      catch(SQLException e) {
        logger.severe("Exception occured while fetching targets", e);
      }
      backupSearchResult();
    }
    if (triggerUi) {
      triggerSearchedTargetTable();
    }
  }
  
  /**
   * Search with table refresh, for use from the page.
   */
  public void handleSearchTargets() {
    handleSearchTargets(true);
  }
  
  /**
   * Runs when the search popup is fetched: it empties the previous result and cache and collapses
   * the "ttseldb" table. For a cluster type with no cluster chosen, it clears version and platform
   * so autoLoadSearchedTargets skips the search until a cluster is picked.
   */
  public void iniTargetSelector(PopupFetchEvent pfe) {
    SelectDatabaseState selectDbState = dbSelPageModel.getSelectDbState();
    if (m_searchedTargets != null && !m_searchedTargets.isEmpty()) {
      m_searchedTargets.clear();
    }
    if (m_searchedTgtCache != null && !m_searchedTgtCache.isEmpty()) {
      m_searchedTgtCache.clear();
    }
    
    RichTreeTable treeTable = (RichTreeTable) DbProvCommonUIUtil.findComponent("ttseldb");
    RowKeySet rks = treeTable.getDisclosedRowKeys();
    if(rks != null)
      rks.clear();
    
    if (selectDbState != null 
        && selectDbState.isTargetTypeCluster() 
        && selectDbState.getSelectedCluster() == null) {
      selectDbState.setSelectedVersion(null);
      selectDbState.setSelectedPlatform(null);
    }
    
    autoLoadSearchedTargets();
  }
  
  private void addUpgradeStateChangedListerToDbTargets(List<BaseTargetBean> targets) {
    // Each oracle_database target in the result gets its own listener object built from this view
    // and that target.
    List<BaseTargetBean> dbTgts = SearchTargetUtil.getTargetsOfType(targets, "oracle_database");
    if (dbTgts != null) {
      for (final BaseTargetBean dbTgt : dbTgts) {
        dbTgt.registerUpgradeStateChangedListener(new DbUpgradeSelDbViewClosure6(this, dbTgt));
      }
    }
  }
  
  private void addUpgradeStateChangedListerToLsnrTargets(List<BaseTargetBean> targets) {
    // The listener-name index is rebuilt before any listener targets get their upgrade-state
    // listeners.
    List<BaseTargetBean> lsnrTgts = SearchTargetUtil.getTargetsOfType(targets, "oracle_listener");
    updateAssocLsnrTgts(lsnrTgts);
    if (lsnrTgts != null) {
      for (final BaseTargetBean lsnrTgt : lsnrTgts) {
        lsnrTgt.registerUpgradeStateChangedListener(new DbUpgradeSelDbViewClosure7(this, lsnrTgt));
      }
    }
  }
  
  private void updateAssocLsnrTgts(List<BaseTargetBean> lsnrTgts) {
    // Groups listener beans by target name, then drops names seen fewer than twice. For example,
    // "L1" found under two databases keeps both beans, while "L2" found once is removed.
    assocLsnrTgts.clear();
    for (BaseTargetBean lsnrTgt : lsnrTgts) {
      if (!assocLsnrTgts.containsKey(lsnrTgt.getTargetName())) {
        assocLsnrTgts.put(lsnrTgt.getTargetName(), new ArrayList<BaseTargetBean>());
      }
      assocLsnrTgts.get(lsnrTgt.getTargetName()).add(lsnrTgt);
    }
    // find those lsnr which are associated with more than 1 DBs
    Iterator<String> keyIt = assocLsnrTgts.keySet().iterator();
    while (keyIt.hasNext()) {
      String key = keyIt.next();
      // if there's only one DB associated with the lsnr, remove it.
      if (assocLsnrTgts.get(key).size() < 2) {
        keyIt.remove();
      }
    }
  }
  
  public Map<String, List<BaseTargetBean>> getAssocLsnrTgts() {
    return assocLsnrTgts;
  }
  
  public boolean isUpgradeListener() {
    return m_upgradeListener;
  }

  public void setUpgradeListener(boolean upgradeListener) {
    // The flag is stored before the toggles, so code run during them sees the new value; only
    // databases already marked for upgrade are toggled, so the final selection is the same as
    // before.
    this.m_upgradeListener = upgradeListener;
    // toggle selected dbs twice so that their upgrade state listeners run again
    if (m_searchedTargets != null) {
      List<BaseTargetBean> dbTgts = SearchTargetUtil.getTargetsOfType(m_searchedTargets, "oracle_database");
      if (dbTgts != null) {
        for (BaseTargetBean dbTgt : dbTgts) {
          if (dbTgt.isUpgradeTarget()) {
            dbTgt.setUpgradeTarget(!dbTgt.isUpgradeTarget());
            dbTgt.setUpgradeTarget(!dbTgt.isUpgradeTarget());
          }
        }
      }
    }
  }
  
  private SearchTargetCriteria getSearchTargetCriteria() {
    // Returns null when there is no state; otherwise the criteria hold the selected target type,
    // the selected version's string and the selected platform's ARU id, and callers add cluster
    // details as needed.
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    SearchTargetCriteria srchCriteria = null;
    if (state != null) {
      
      srchCriteria = new SearchTargetCriteria();
      srchCriteria.setTargetType(state.getSelectedTargetType());
      srchCriteria.setVersion(state.getSelectedVersion().getVerString());
      srchCriteria.setAruId(state.getSelectedPlatform().getAruId());
      
    }
    return srchCriteria;
  }

  public void handleReturnFromTargetSelector() {
    // With no search result the popup just closes. When validation fails the popup stays open with
    // the error shown; when the listener warning is raised, ConfirmAddTgtWithoutLsnr copies the
    // selection later; otherwise the selection is copied and the popup closes at once.
    if (m_searchedTargets != null) {
      if (validateSelectTargets(m_searchedTargets)) {
        if (!noLsnrSelForUpgSidb(m_searchedTargets)) {
          getSelectedTargetsFromSearchedTargets();
        }
      }
    }
    else {
      closePopupDlg();
    }
  }

  private void closePopupDlg() {
    // The popup component must exist in the current view, since it is hidden without a null check.
    RichPopup rp = (RichPopup) DbProvCommonUIUtil.findComponent("popSelDbTgts");
    rp.hide();
  }

  private void getSelectedTargetsFromSearchedTargets(boolean triggerUi) {
    // Collects getUpgradeTargets() from each search root, adds image details, and stores both the
    // selection and the full search result in the state. With triggerUi the popup closes and the
    // selected-targets table is rebuilt, expanded from its roots and repainted.
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    List<BaseTargetBean> selTargets = new ArrayList<BaseTargetBean>();
    for (BaseTargetBean tgt : m_searchedTargets) {
      selTargets.addAll(tgt.getUpgradeTargets());
    }
    
    // get the mapping between selTgt.targetGuid and imageid. 
     updateImageInfo(selTargets); 
    
    state.setSelectedTargets(selTargets);
    state.setSearchedTargets(m_searchedTargets);
    if (triggerUi) {
      closePopupDlg();
      updateTreeModelForSelectedTargets();
      // Disclosure keys are the nameAndType values of the selected roots, the same property
      // TargetTreeModel uses as row key.
      List discloseKeies = getDiscloseKeies(selTargets);
      DbUpgradeUIUtil.expandTreeTable(getSelectedTargets(), selectedTargetTableDisclosedState, discloseKeies);
      RichTreeTable treeTable = (RichTreeTable) DbProvCommonUIUtil.findComponent("tbTgts");
      AdfUtil.addPartialTarget(treeTable);
      AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("delTgts"));
      
    }
  }
  /*Function to get Image id from giSubscriptionObject for all targets*/
  private void updateImageInfo(List<BaseTargetBean>selTargets) {
    // For each target with a GUID, only the first subscription returned supplies the image and
    // version ids, and the image's name, version and platform are read only when the image id is
    // non-empty. A SQL error is logged and the loop goes on with the next target. Children are
    // visited recursively even when the parent has no GUID, and each call makes its own GIManager.
    GIManager giManager = new GIManager(getConnection());
    for (BaseTargetBean seltarget : selTargets) {
      String targetGuid = seltarget.getTargetGuid();
      if(!DbProvCommonUtil.isNullOrEmpty(targetGuid)){     
      try {
        
        List<GISubscriptionObject> giSubObj = giManager.getTargetSubscriptions(targetGuid, null);
        if(giSubObj !=null && giSubObj.size()>0){
          String imageID=giSubObj.get(0).getmImageId();
          String versionID = giSubObj.get(0).getmVersionId();
          seltarget.setImageID(imageID);
          seltarget.setVersionID(versionID);
          if (!DbProvCommonUtil.isNullOrEmpty(imageID)) {
            GIObject igObj = giManager.getImage(imageID);
            seltarget.setImageName(igObj.getmName());
            seltarget.setImageVersion(igObj.getmVersion());
            seltarget.setImagePlatform(igObj.getmPlatformName());
          }
          
        }
      } catch (SQLException e) {
        logger.severe("failed to get image id by target id" + targetGuid, e);
      }
    }
    if(seltarget.getChildren()!=null&& seltarget.getChildren().size()>0){
      updateImageInfo(seltarget.getChildren());
    }
    }
  }
 

  private void getSelectedTargetsFromSearchedTargets() {
    getSelectedTargetsFromSearchedTargets(true);
  }

  /**
   * Rules by upgrade type. RAC needs at least one selected rac_database. A single-instance upgrade
   * needs a selected oracle_database under every selected has target; when listeners are upgraded
   * too, each selected database that has listeners needs one selected and no two selected
   * listeners on the same host and port. For every type, selected non-listener targets in the
   * given list that carry a version must be below the destination version. The first broken rule
   * shows an error and returns false.
   */
  private boolean validateSelectTargets(List<BaseTargetBean> targets) {
    String selTgtType = dbSelPageModel.getSelectDbState().getSelectedTargetType().getType();

    if ("RAC_DATABASE".equals(selTgtType)) {
      List<BaseTargetBean> tgts = getSelectedTargetsOfType(targets, "rac_database");
      if (tgts == null || tgts.isEmpty()) {
        DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, rb.getString("TGT_SEL_ERROR"),
                                         rb.getString("TGT_SEL_ERROR_NO_RAC_DB"), null);
        return false;
      }
    } else if ("SINGLE_INSTANCE_DATABASE".equals(selTgtType)) {
      List<BaseTargetBean> tgts = getSelectedTargetsOfType(targets, "has");
      if (tgts == null || tgts.isEmpty()) {
      }
      else {
        for (BaseTargetBean tgt : tgts) {
          if (isSelectedChildrenOfTypeEmpty(tgt, "oracle_database")) {
            DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, rb.getString("TGT_SEL_ERROR"),
                                                rb.getString("TGT_SEL_ERROR_NO_SIDB_ON_HAS"), null);
            return false;
          }
        }
      }
      if (m_upgradeListener) {
        tgts = getSelectedTargetsOfType(targets, "oracle_database");
        if (tgts == null || tgts.isEmpty()) {
        }
        else {
          // check there's at least one port selected on a DB.
          for (BaseTargetBean tgt : tgts) {
            if (!isChildrenOfTypeEmpty(tgt, "oracle_listener") 
                && isSelectedChildrenOfTypeEmpty(tgt, "oracle_listener")) {
              DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, rb.getString("TGT_SEL_ERROR"),
                                                  rb.getString("TGT_SEL_ERROR_NO_LSNR"), null);
              return false;
            }
            if (assocWithMultiListenersOfSamePort(tgt)) {
              DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, rb.getString("TGT_SEL_ERROR"),
                                                  rb.getString("TGT_SEL_ERROR_MULT_LSNRS_OF_SAME_PORT"), null);
              return false;
            }
          }
        }
      }
    }
    // the destination version must be later than the version of every selected target
    if (targets != null) {
      for (BaseTargetBean tgt : targets) {
        // This loop looks only at the list passed in, which holds the search roots, not their
        // children.
        if (tgt.isUpgradeTarget() && !tgt.isListener()) {
          if (!DbProvCommonUtil.isNullOrEmpty(tgt.getVersion())) {
            if (dbSelPageModel.getSelectDbState().getDestVersion() != null) {
              if (!dbSelPageModel.getSelectDbState().getDestVersion().laterThan(new OiiiVersion(tgt.getVersion()))) {
                DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, rb.getString("TGT_SEL_ERROR"),
                                                    rb.getString("TGT_SEL_ERROR_WRONG_GREATER_VERSION"), null);
                return false;
              }
            }
          }
        }
      }
    }
    return true;
  }

  private boolean noLsnrSelForUpgSidb(List<BaseTargetBean> targets) {
    // if only target type is sidb and user doesn't select lsnr for upgrade, prompt a warning
    if (dbSelPageModel.getSelectDbState().isTargetTypeSidb() && (m_upgradeListener == false)) {
      List<BaseTargetBean> tgts = getSelectedTargetsOfType(targets, "has");
      tgts = getSelectedTargetsOfType(targets, "oracle_database");
      if (tgts != null) {
        for (BaseTargetBean tgt : tgts) {
          if (isSelectedChildrenOfTypeEmpty(tgt, "oracle_listener")) {
                popupConfirmDlg("TGT_SEL_WARNING", 
                                "TGT_SEL_WARNING_NO_LSNR", 
                                "viewScope.db_upgrade_seldb_view.confirmAddTgtWithoutLsnr");
                return true;
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Created by the instance initializer below; the dialog opened by noLsnrSelForUpgSidb resolves
   * to it through getConfirmAddTgtWithoutLsnr.
   */
  private ConfirmationDlgListener confirmAddTgtWithoutLsnr;
  public ConfirmationDlgListener getConfirmAddTgtWithoutLsnr() {
    return confirmAddTgtWithoutLsnr;
  }

  { confirmAddTgtWithoutLsnr = new ConfirmAddTgtWithoutLsnr(); }
  
  /**
   * On yes, runs the same copy as an accepted popup, closing it and refreshing the
   * selected-targets table; other buttons leave the popup open.
   */
  private class ConfirmAddTgtWithoutLsnr implements ConfirmationDlgListener {
    public void handleConfirmation(ActionEvent event) {
      if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
        getSelectedTargetsFromSearchedTargets();
      }
    }
  }
  

  private boolean isSelectedChildrenOfTypeEmpty(BaseTargetBean parent, String targetType) {
    // True when the parent has no children or none of its direct children of the type is marked
    // for upgrade.
    List<BaseTargetBean> children = parent.getChildren();
    if (children != null) {
      children = getSelectedTargetsOfType(children, targetType);
      if (children != null && !children.isEmpty()) {
        return false;
      }
    }
    return true;
  }
  
  private boolean isChildrenOfTypeEmpty(BaseTargetBean parent, String targetType) {
    // Like isSelectedChildrenOfTypeEmpty but ignores the upgrade mark, so any child of the type
    // counts.
    List<BaseTargetBean> children = parent.getChildren();
    if (children != null) {
      children = SearchTargetUtil.getTargetsOfType(children, targetType);
      if (children != null && !children.isEmpty()) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Get the list of targets with certain target type. 
   * @param tgts root of the target tree.
   * @param targetType target type
   * @return
   */
  private List<BaseTargetBean> getSelectedTargetsOfType(List<BaseTargetBean> tgts, String targetType) {
    // Filters by type and then removes unmarked targets from the returned list in place, so
    // callers get only targets marked for upgrade.
    List<BaseTargetBean> targets = SearchTargetUtil.getTargetsOfType(tgts, targetType);
    removeUnselectedTgts(targets);
    return targets;
  }

  /**
   * Remove unselected targets from list of targets.
   * @param tgts list of targets
   */
  private void removeUnselectedTgts(List<BaseTargetBean> tgts) {
    // Removing through the iterator avoids the ConcurrentModificationException that removing from
    // the list inside the loop would throw; a null list is left as is.
    if (tgts != null) {
      Iterator<BaseTargetBean> it = tgts.iterator();
      while (it.hasNext()) {
        BaseTargetBean tgt = it.next();
        if (!tgt.isUpgradeTarget()) {
          it.remove();
        }
      }
    }
  }
  
  private boolean assocWithMultiListenersOfSamePort(BaseTargetBean tgt) {
    // Uses "host:port" as the key, so a repeat means two selected listeners share both. For
    // example, two selected listeners on "h1" port 1521 both yield "h1:1521" and return true,
    // while port 1521 on "h1" and on "h2" gives two keys and returns false. Every oracle_listener
    // child must be a ListenerTargetBean for the cast.
    if (tgt != null) {
      List<BaseTargetBean> children =  tgt.getChildren();
      if (children != null) {
        List<BaseTargetBean> lsnrs = getSelectedTargetsOfType(children, "oracle_listener");
        if (lsnrs != null && !lsnrs.isEmpty()) {
          Set<String> ports = new HashSet<String>();
          for (BaseTargetBean lsnr:lsnrs) {
            ListenerTargetBean lsnrBean = (ListenerTargetBean)lsnr;
            String key = lsnrBean.getHostName() + ":" + lsnrBean.getPort();
            if (ports.contains(key)) {
              return true;
            }
            ports.add(key);
          }
        }
      }
    }
    return false;
  }
  
  private void updateFromTargetContext() {
    // Runs only while the state asks for it: searches without UI refresh, finds the first target
    // of the context type and name, marks it and copies the selection into the state. The flag is
    // cleared whether or not a match was found, so a later construction does not repeat it.
    SelectDatabaseState selectDatabaseState = dbSelPageModel.getSelectDbState();
    if (selectDatabaseState != null && selectDatabaseState.isUpdateFromTargetContext()) {
      handleSearchTargets(false);
      
      loop1: 
      if (m_searchedTargets != null) {
        String targetType = selectDatabaseState.getContextTargetType();
        String targetName = selectDatabaseState.getContextTargetName();
        if (!DbProvCommonUtil.isNullOrEmpty(targetType) && !DbProvCommonUtil.isNullOrEmpty(targetName)) {
          List<BaseTargetBean> targets = SearchTargetUtil.getTargetsOfType(m_searchedTargets, targetType);
          if(targets != null) {
            for (BaseTargetBean target : targets) {
              if (targetName.equals(target.getTargetName())) {
                selectTargetsFromContext(target, selectDatabaseState.getDestVersion());
                getSelectedTargetsFromSearchedTargets(false);
                // The labeled break leaves the whole labeled if block, which both ends the loop
                // and skips any further matches.
                break loop1;
              }
            }
          }
        }
        
      }
      selectDatabaseState.setUpdateFromTargetContext(false);
    }
  }
  
  private void selectTargetsFromContext(BaseTargetBean target, OiiiVersion destVersion) {
    // When the destination version is later than the parent's version, the parent is marked
    // instead of the target; otherwise the target itself.
    BaseTargetBean parentTarget = target.getParent();
    if (destVersion != null && parentTarget != null && parentTarget.getVersion() != null && 
        destVersion.laterThan(new OiiiVersion(parentTarget.getVersion()))) {
      parentTarget.setUpgradeTarget(true, false);
    }
    else {
      target.setUpgradeTarget(true, false);
    }
    // keep only one running listener per port selected
    if (target.isDatabaseInstance()) {
      // Only the target's own selected listener children are pruned, even when the parent was
      // marked above. Listeners with status other than 1 are unmarked, and of those with status 1
      // only the first per port stays; for ports 1521, 1521, 1522 the second 1521 is unmarked.
      // Unlike assocWithMultiListenersOfSamePort, the key here is the port alone.
      List<BaseTargetBean> children = getSelectedTargetsOfType(target.getChildren(), "oracle_listener");
      if (children != null) {
        Iterator<BaseTargetBean> it = children.iterator();
        Set<String> usedPorts = new HashSet<String>();
        while (it.hasNext()) {
          BaseTargetBean child = it.next();
          ListenerTargetBean listener = (ListenerTargetBean)child;
          if (listener.getStatus() == 1) {
            if (usedPorts.contains(listener.getPort())) {
              listener.setUpgradeTarget(false, false);
            }
            else {
              usedPorts.add(listener.getPort());
            }
          }
          else {
            listener.setUpgradeTarget(false, false);
          }
        }
      }
    }
  }
  
  private void addDepTargetInfo(BaseTargetBean tgt) {
    // Walks the whole subtree: every dependent child gets a message naming its direct parent, and
    // then each child is processed the same way, so deeper dependents name their own parents.
    if (tgt != null && tgt.getChildren() != null && tgt.getChildren().size() > 0) {
      for (BaseTargetBean deptgt : tgt.getChildren()) {
        if (deptgt.isDependentTarget()) {
          deptgt.setDepTargetInfo(MessageFormat.format(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_SEL_DB_DEP_TGT_INFO_MSG"), new String[]{tgt.getTargetName()}));
        }
      }
    }
    if (tgt.getChildren() != null && tgt.getChildren().size() > 0) {
      for (BaseTargetBean bean : tgt.getChildren()) {
        addDepTargetInfo(bean);
      }
    }
  }
  
  private void fetchClusterTargetStack(Connection conn, SearchTargetCriteria criteria) throws SQLException {
    // The stack is loaded only when exactly one cluster matches; with zero or several matches
    // m_searchedTargets keeps the list the caller just cleared.
    List<ClusterTargetBean> clusters = DbUpgradeModelFactory.instance().getSearchTarget().getClusterTargets(criteria, conn);
    if (clusters.size() == 1) {
      ClusterTargetBean selectedCluster = clusters.get(0);
      searchTargetStackForCluster(selectedCluster);
    }
  }
  
  public List<ClusterTargetBean> getClusterTargets() {
    return m_clusterTargets;
  }
  
  public void prepareCrsTargetSelector(ActionEvent ae) {
    // Configures the shared target selector for a single cluster: cluster type only, single
    // selection, one simple search filter and a hidden SQL filter built from the destination
    // version and whether the upgrade type is cluster-only. The bean is then passed to
    // TargetSelectorUtils, and returnFromCrsTargetSelector receives the result.
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    targetSelectorUIBean.getSearchBean().setTargetTypes(new ArrayList<String>(){{add("cluster");}} );
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(new ArrayList<String>() {{add("cluster");}});
    
    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>(){{
        add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
        add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));
        // The "Version" property column name must match the property returnFromCrsTargetSelector
        // reads from the returned target.
        add(new PropertyTargetSelectorColumn(rb.getString("DBUPG_SEL_DB_TBL_VERSION_COL"), "Version"));
        add(new PropertyTargetSelectorColumn(rb.getString("DBUPG_SEL_DB_TBL_ORACLE_HOME_COL"), "OracleHome"));
        add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
      }
    };
    targetSelectorUIBean.setColumns(columns);
    targetSelectorUIBean.setSingleSelect(true);
    targetSelectorUIBean.setSimpleSearchFilters(1);
    targetSelectorUIBean.setPageHeader(rb.getString("DBUPG_SEL_DB_SELECT_CRS"));
   
    List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
    // filter group used in advanced search - sql.
    SelectOneTargetFilterGroup sqlClusterFilterGroup = new SelectOneTargetFilterGroup();
    SQLTargetFilter clusterFilter = DbUpgradeModelFactory.instance().getSearchTarget().getClusterQueryFilter(
        dbSelPageModel.getSelectDbState().getDestVersion(), dbSelPageModel.getSelectDbState().isTargetTypeClusterOnly());
    List<AbstractTargetFilter> sqlfilters = new ArrayList<AbstractTargetFilter>();
    sqlfilters.add(clusterFilter);
    sqlClusterFilterGroup.setSelectedTargetFilter(clusterFilter);
    sqlClusterFilterGroup.setTargetFilters(sqlfilters);
    // Hidden yet set as the selected filter, so every search in the selector applies it and the
    // user cannot change it.
    sqlClusterFilterGroup.setVisible(false);
    // add filter group for sql filters
    filterGroups.add(sqlClusterFilterGroup);
    
    targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }
  
  /** 
   * Method is invoked after the user uses the target selector and selects
   * the targets.  It will update the portlet UI 
   * with the targets selected.
   * @param e ReturnEvent
   */
  public void returnFromCrsTargetSelector(ReturnEvent e) {
    // Takes only the first returned target, which with single selection is the chosen cluster,
    // along with its "Version" property; the state is updated, the cluster field repainted and the
    // search run. "cb_tgtsearch" is repainted even when the selector returns nothing.
    TargetSelectorUIBean tgtSelUIBean = (TargetSelectorUIBean)e.getReturnValue();
    if (tgtSelUIBean != null) {
      List<TargetSelectorTarget> targets = tgtSelUIBean.getSelectedTargets();
      if (targets != null && !targets.isEmpty()) {
        String clusterTarget = targets.get(0).getTargetName();
        String clusterVersion = ((TargetProperty)targets.get(0).getTargetProperties().get("Version")).getValue();
        updateClusterDbVersionAndPlatform(clusterTarget, clusterVersion);
        AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("it_selcrs"));
        autoLoadSearchedTargets();
      }
    }
    AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("cb_tgtsearch"));
  }
  
  public void autoLoadSearchedTargets() {
    // if version or platform is empty, return
    if (dbSelPageModel.getSelectDbState().getSelectedVersion() != null &&
        dbSelPageModel.getSelectDbState().getSelectedPlatform() != null) {
      handleSearchTargets();
      triggerSearchedTargetTable();
    }
  }
  
  private void updateClusterDbVersionAndPlatform(String clusterTarget, String clusterVersion) {
    // The cluster name is stored first, then the state loads the source version from the cluster
    // name and version and the platform from the cluster name, and both choices are repainted.
    dbSelPageModel.getSelectDbState().setSelectedCluster(clusterTarget);
    dbSelPageModel.getSelectDbState().loadClusterDbVersion(clusterTarget, clusterVersion);
    dbSelPageModel.getSelectDbState().loadClusterPlatform(clusterTarget);
    AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("plm_srcversion"));
    AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("plm_platform"));
  }
  
  private void showTargetSelPopup() {
    RichPopup rp = (RichPopup) DbProvCommonUIUtil.findComponent("popSelDbTgts");
    RichPopup.PopupHints ph = new RichPopup.PopupHints();
    rp.show(ph);
  }

  /**
   * value change listener for find option
   * @param vce
   */
  public void findOptChanged(ValueChangeEvent vce) {
    // The radio's new value must be a non-null Integer matching one of the find option constants;
    // the filter is applied immediately.
    if (vce == null) {
      return;
    }
    Object obj = vce.getNewValue();
    this.findOpt = (Integer)obj;
    handleFilterTargets();
  }
  
  public void handleFilterTargets() {
    // Each pass restores all roots from the cache before filtering. Only the active option's value
    // is used and the other values are nulled. Every node, not just roots, is checked for a match,
    // then roots whose isMatch(true) is false are removed. For example, the host option with "h1"
    // gives fields [HOST] and values ["h1"] and clears the name, type and home values.
    if (m_searchedTargets != null) {
      m_searchedTargets.clear();
      m_searchedTargets.addAll(m_searchedTgtCache);
      List<BaseTargetBean.TargetField> fields = new ArrayList<BaseTargetBean.TargetField>();
      List<String> values = new ArrayList<String>();
      
      if (findOpt == FIND_OPTION_TARGET_NAME && !DbProvCommonUtil.isNullOrEmpty(this.m_searchTargetName)) {
        fields.add(BaseTargetBean.TargetField.TARGET_FIELD_NAME);
        values.add(m_searchTargetName);
        m_searchTargetType = null;
        this.m_searchHostName = null;
        this.m_searchOracleHome = null;
      }
      if (findOpt == FIND_OPTION_TARGET_TYPE && !DbProvCommonUtil.isNullOrEmpty(this.m_searchTargetType)) {
        fields.add(BaseTargetBean.TargetField.TARGET_FIELD_TYPE);
        values.add(m_searchTargetType);
        m_searchTargetName = null;
        this.m_searchHostName = null;
        this.m_searchOracleHome = null;
      }
      if (findOpt == FIND_OPTION_HOST && !DbProvCommonUtil.isNullOrEmpty(this.m_searchHostName)) {
        fields.add(BaseTargetBean.TargetField.TARGET_FIELD_HOST);
        values.add(m_searchHostName);
        m_searchTargetName = null;
        m_searchTargetType = null;
        this.m_searchOracleHome = null;
      }
      if (findOpt == FIND_OPTION_ORACLE_HOME && !DbProvCommonUtil.isNullOrEmpty(this.m_searchOracleHome)) {
        fields.add(BaseTargetBean.TargetField.TARGET_FIELD_ORACLE_HOME);
        values.add(m_searchOracleHome);
        m_searchTargetName = null;
        m_searchTargetType = null;
        m_searchHostName = null;
      }
      
      // mark matching targets across the whole target trees
      List<BaseTargetBean> tgts = getSearchTargetsInPlainList();
      for (BaseTargetBean tgt : tgts) {
        tgt.checkMatching(fields, values);
      }
      
      // remove top level targets without any match
      if (!fields.isEmpty()) {
        Iterator<BaseTargetBean> it = m_searchedTargets.iterator();
        while (it.hasNext()) {
          BaseTargetBean tgt = it.next();
          if (!tgt.isMatch(true)) {
            it.remove();
          }
        }
      }
    }
    triggerSearchedTargetTable();
    // The show-all option then resets every filter value and match flag, which refreshes the table
    // a second time.
    if (findOpt == FIND_OPTION_SHOW_ALL) {
      this.handleResetFilterTargets();
    }
  }
  
  public void handleResetFilterTargets() {
    // Clears all filter values, restores all roots from the cache, clears the match flag on every
    // node and refreshes the table.
    m_searchTargetName = null;
    m_searchTargetType = null;
    m_searchHostName = null;
    m_searchOracleHome = null;
    if (m_searchedTargets != null) {
      m_searchedTargets.clear();
      m_searchedTargets.addAll(m_searchedTgtCache);
    }
    List<BaseTargetBean> tgts = getSearchTargetsInPlainList();
    for (BaseTargetBean tgt : tgts) {
      tgt.setMatch(false);
    }
    triggerSearchedTargetTable();
  }
  
  public void setFindOpt(int findOpt) {
    this.findOpt = findOpt;
  }

  public int getFindOpt() {
    return findOpt;
  }
  
  private void triggerSearchedTargetTable() {
    // Rebuilds the tree model from the current roots, expands each root through its nameAndType
    // key, and repaints "ttseldb".
    updateTreeModelForSearchedTargets();
    List discloseKeies = getDiscloseKeies(m_searchedTargets);
    DbUpgradeUIUtil.expandTreeTable(getSearchedTargets(), searchedTargetTableDisclosedState, discloseKeies);
    RichTreeTable treeTable = (RichTreeTable) DbProvCommonUIUtil.findComponent("ttseldb");
    AdfUtil.addPartialTarget(treeTable);
  }
  
  private List getDiscloseKeies(final List<BaseTargetBean> targets){
    // Returns an empty list for null or empty input; keys are each target's getNameAndType().
    List discloseKeies = new ArrayList();
    if(targets !=null && !targets.isEmpty()){
      for(int i = 0,size = targets.size();i<size;i++){
        discloseKeies.add(targets.get(i).getNameAndType());
      }
    }
    return discloseKeies;
  }
    
  /*
   * Flattens the searched target trees into a plain list.
   */
  private List<BaseTargetBean> getSearchTargetsInPlainList() {
    List<BaseTargetBean> tgts = new ArrayList<BaseTargetBean>(); 
    if (m_searchedTargets != null) {
      for (BaseTargetBean tgt : m_searchedTargets) {
        tgts.addAll(tgt.toList());
      }
    }
    return tgts;
  }
  
  private void backupSearchResult() {
    // Only the list is new; both lists hold the same bean objects, so upgrade marks and match
    // flags set on a bean are seen through either list.
    if (m_searchedTgtCache == null) {
      m_searchedTgtCache = new ArrayList<BaseTargetBean>();
    }
    else {
      m_searchedTgtCache.clear();
    }
    if (m_searchedTargets != null) {
      m_searchedTgtCache.addAll(m_searchedTargets);
    }
  }

  /**
   * @return the m_searchClusterTargetName
   */
  public String getSearchClusterTargetName() {
    return m_searchClusterTargetName;
  }

  /**
   * @param searchClusterTargetName the m_searchClusterTargetName to set
   */
  public void setSearchClusterTargetName(String searchClusterTargetName) {
    this.m_searchClusterTargetName = searchClusterTargetName;
  }

  /**
   * @return the m_searchTargetName
   */
  public String getSearchTargetName() {
    return m_searchTargetName;
  }

  /**
   * @param searchTargetName the m_searchTargetName to set
   */
  public void setSearchTargetName(String searchTargetName) {
    // Stored through nullIfEmpty, like the other find values.
    this.m_searchTargetName = nullIfEmpty(searchTargetName);
  }

  /**
   * @return the m_searchTargetType
   */
  public String getSearchTargetType() {
    return m_searchTargetType;
  }

  public boolean isTargetTypeSiha() {
    // True only when the selected upgrade type's getType() is "SIHA"; the state must not be null.
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    TargetTypeMetadata m_selectedTargetType = state.getSelectedTargetType();
    boolean targetTypeSiha = false;
    
    if (m_selectedTargetType != null && m_selectedTargetType.getType().equals("SIHA")) {
      targetTypeSiha = true;  
    }
    
    return targetTypeSiha;
  }

  /**
   * @param searchTargetType the m_searchTargetType to set
   */
  public void setSearchTargetType(String searchTargetType) {
    this.m_searchTargetType = nullIfEmpty(searchTargetType);
  }

  /**
   * @return the m_searchHostName
   */
  public String getSearchHostName() {
    return m_searchHostName;
  }

  /**
   * @param searchHostName the m_searchHostName to set
   */
  public void setSearchHostName(String searchHostName) {
    this.m_searchHostName = nullIfEmpty(searchHostName);
  }
  
  /**
   * @return the m_searchOracleHome
   */
  public String getSearchOracleHome() {
    return m_searchOracleHome;
  }

  /**
   * @param searchOracleHome the m_searchOracleHome to set
   */
  public void setSearchOracleHome(String searchOracleHome) {
    this.m_searchOracleHome = nullIfEmpty(searchOracleHome);
  }

  /**
   * Turns "" into null so a blank field or blank select item counts as no filter; other strings,
   * including whitespace, are kept.
   */
  private String nullIfEmpty(String str) {
    if (str != null && str.isEmpty()) {
      str = null;
    }
    return str;
  }
  
  public List<SelectItem> getTargetTypeSelectItems() {
    // Returns null for an upgrade type not among the five keys in targetTypeMap; a selected type
    // is required.
    return targetTypeMap.get(dbSelPageModel.getSelectDbState().getSelectedTargetType().getType());
  }
  
  private void searchTargetStackForCluster(ClusterTargetBean clusterBean) {
    // All returned roots are marked for upgrade and given dependent-target messages. When the
    // first root is a cluster, its flattened tree gives the first cluster's version as the grid
    // version and the lowest cluster database version. If the grid version is newer than the
    // destination and that lowest version is older than the grid, every node is re-marked: only
    // cluster databases and database instances older than the grid stay marked. For example, grid
    // 19.3, destination 19.0 and databases 12.2 and 19.3 leave only the 12.2 database and its
    // older instances marked.
    if (clusterBean == null) {return;}
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();      
      SearchTarget srchTgt = DbUpgradeModelFactory.instance().getSearchTarget();
      SearchTargetCriteria srchCriteria = getSearchTargetCriteria();
      srchCriteria.setClusterName(clusterBean.getTargetName());
      srchCriteria.setClusterTargetBean(clusterBean);
      m_searchedTargets = srchTgt.getTargets(srchCriteria, conn);
      
      /*
       * Select the whole cluster stack. If the GI is already newer than the destination
       * version and some cluster databases are older than the GI, only the databases
       * and instances older than the GI stay selected.
       */
      String giVersion = null;
      String clusterDBVersion = null;
      if (m_searchedTargets != null && m_searchedTargets.size() > 0) {
        for (BaseTargetBean tgt : m_searchedTargets) {
          tgt.setUpgradeTarget(true);
          addDepTargetInfo(tgt);
        }
        if (!m_searchedTargets.isEmpty() && m_searchedTargets.get(0).isCluster()) {
          List<BaseTargetBean> tgtList = m_searchedTargets.get(0).toList();
          for (BaseTargetBean tgt: tgtList) {
            if (giVersion == null && tgt.isCluster()) {
              giVersion = tgt.getVersion();  
              // A node that supplies a version skips the rest of the loop body, so the first
              // cluster database is not compared against itself.
              continue;
            }
            if (clusterDBVersion == null && tgt.isClusterDatabase()) {
              clusterDBVersion = tgt.getVersion();
              continue;
            }
            if (clusterDBVersion != null && tgt.isClusterDatabase() && tgt.getVersion() != null && 
                DbProvCommonUtil.compareVersion(tgt.getVersion(), clusterDBVersion) < 0) {
              clusterDBVersion = tgt.getVersion();
            }
          }
          if (clusterDBVersion != null && giVersion != null && 
              DbProvCommonUtil.compareVersion(giVersion, dbSelPageModel.getSelectDbState().getDestVersion()+"") > 0) {
            if (DbProvCommonUtil.compareVersion(clusterDBVersion, giVersion) < 0) {
              for (BaseTargetBean tgt: tgtList) {
                boolean upgradeTarget = ((tgt.isClusterDatabase() || tgt.isDatabaseInstance()) && DbProvCommonUtil.compareVersion(tgt.getVersion(), giVersion) < 0);
                tgt.setUpgradeTarget(upgradeTarget);
              }
            }
          }
        }
      }
      
    }
    catch(SQLException e) {
      // On a SQL error the result list keeps whatever it held when the error was thrown.
      logger.severe("Error occured while fetching target list.", e);
    }
  }
  
  /**
   * create targetTreeModel if it is null, otherwise simply return the original one.
   * @return
   */
  public TreeModel getSearchedTargets() {
    // Builds the model on first use; it stays null while no search result exists.
    if (searchedTargetTreeModel == null) {
      updateTreeModelForSearchedTargets();
    }
    return searchedTargetTreeModel;
  }
  
  private void updateTreeModelForSearchedTargets() {
    if (m_searchedTargets != null) {
      // Rows are keyed by the "nameAndType" property and expanded through "children", matching the
      // keys used to expand the table.
      searchedTargetTreeModel = new TargetTreeModel(m_searchedTargets, "nameAndType", "children");
    }
    else {
      searchedTargetTreeModel = null;
    }
  }
  
  public TreeModel getSelectedTargets() {
    if (selectedTargetTreeModel == null) {
      updateTreeModelForSelectedTargets();
    }
    return selectedTargetTreeModel;
  }
  
  private void updateTreeModelForSelectedTargets() {
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    // Uses the same key and children properties as the search model; null when no targets are
    // selected.
    if (state != null && state.getSelectedTargets()!=null) {
      selectedTargetTreeModel = new TargetTreeModel(state.getSelectedTargets(), "nameAndType", "children");
    }
    else {
      selectedTargetTreeModel = null;
    }
  }
  
  public RowKeySet getSearchedTargetTableDisclosedState() {
    return searchedTargetTableDisclosedState;
  }
  
  public RowKeySet getSelectedTargetTableDisclosedState(){
    return selectedTargetTableDisclosedState;
  }
  
  /**
   * In the case of fetching cluster list from the target repository, the cluster 
   * target must be chosen first. The method will return information for user
   * to select the cluster, or to choose other existing target.
   * @return
   */
  public String getTargetSelectionEmptyText() {
    // Non-cluster types always get the generic no-targets text. For cluster types the text depends
    // only on whether the state holds any cluster targets: none gives the no-cluster text,
    // otherwise the prompt to choose a cluster.
    String msg =
        DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_UPG_NO_TARGETS_AVAILABLE_EMPTY_TEXT");
    // For cluster types the message depends only on the cluster targets held by the state.
    if (dbSelPageModel.getSelectDbState().isTargetTypeCluster()) {
      List<ClusterTargetBean> clusterTargets = dbSelPageModel.getSelectDbState().getClusterTargets();
      if (clusterTargets == null || clusterTargets.size() == 0) {
        msg = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_UPG_NO_CLUSTER_AVAILABLE_EMPTY_TEXT");  
      }
      else {
        msg = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_UPG_SEL_CLUSTER_EMPTY_TEXT");
      }
    }
    return msg;
  }
  
  public boolean isSelectedTargetEmpty() {
    SelectDatabaseState state = dbSelPageModel.getSelectDbState();
    // A missing state, a null selection and an empty selection all count as empty.
    if (state == null || state.getSelectedTargets() == null || state.getSelectedTargets().isEmpty()) {
      return true;
    }
    return false;
  }
  
}
