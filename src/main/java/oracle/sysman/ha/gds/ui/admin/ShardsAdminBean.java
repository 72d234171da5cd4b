/*
 * Backs the shard administration page: it lists the shards of the current target, tracks the one
 * selected row, and drives an edit, remove or validate popup. A toolbar action sets the dialog
 * mode and shows the popup. On OK, performAdminOper builds a GDSCTL script from the selected shard
 * and the mode, submits it through SubmitGDSCTLDP and shows the returned message. The mode and
 * selected shard are shared state that the title, confirmation messages, region list and popup
 * listeners read, so a row must be selected and a mode set before any of those are called.
 */
package oracle.sysman.ha.gds.ui.admin;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.GdsDataBean;
import oracle.sysman.ha.gds.ui.GdsSessionBean;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.dp.SubmitGDSCTLDP;
import oracle.sysman.ha.gds.ui.homepg.SDBShardgroupHomePageViewBean;
import oracle.sysman.ha.gds.ui.homepg.SDBShardspaceHomePageViewBean;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ShardsAdminBean extends GdsAdmin
{
  /**
   * Cached shard list; null means not yet loaded or invalidated, and getShardsList then refetches
   * it.
   */
  private ArrayList<DatabaseDataBean> shardsList = null;
  private DatabaseDataBean selectedShard = null;
  private RegionDataBean selectedRegion = new RegionDataBean();
  /**
   * Connection descriptor of the selected shard when the edit popup opened; performAdminOper
   * compares the current value against it to detect an edit.
   */
  private String prevConnDesc = null;
  /**
   * Password typed in the edit dialog; reset to null each time edit is opened so an earlier entry
   * is not reused.
   */
  private String gsmUserPassword = null;

  /**
   * Client ids used to look components up from code; they must match the page's component tree.
   */
  private static final String SHARDS_TABLE = "emT:r5:pt1:pc1:tbl1";
  private static final String REGION_LOV_EDIT = "emT:r5:pt1:pc1:ilov1";
  private static final String REMOVE_SHARD_FORCE_CHECKBOX = "emT:r5:pt1:pc1:sbc1";

  @Override
  public String getCloudTargetName()
  {
    // Cached after the first lookup, so the expression is evaluated once per bean.
    if (m_cloudTargetName != null)
      return m_cloudTargetName;

    m_cloudTargetName = (String) AdfUtil.evaluateExpression("#{pageFlowScope.loginBean.cloudTargetName}", String.class);
    return m_cloudTargetName;
  }

  @Override
  protected GdsDataBean getGdsInfo(GdsSessionBean sessionBean)
  {
    // For shardgroup and shardspace targets the data is looked up under the cloud target name as a
    // gds_sharded_database; other types defer to the base class.
    return (!m_targetType.equals("gds_shardgroup") && !m_targetType.equals("gds_shardspace")) ? super.getGdsInfo(sessionBean) : sessionBean.getGdsData(getCloudTargetName(), "gds_sharded_database");
  }

  @Override
  protected Connection getDBConn(GdsSessionBean sessionBean, GdsDataBean gdsDataBean)
  {
    return (!m_targetType.equals("gds_shardgroup") && !m_targetType.equals("gds_shardspace")) ? super.getDBConn(sessionBean, gdsDataBean) : sessionBean.getConnection(getCloudTargetName(), "gds_sharded_database");
  }

  public ArrayList<DatabaseDataBean> getShardsList()
  {
    if (shardsList == null)
      refreshShardsList();
    return shardsList;
  }

  private void refreshShardsList()
  {
    // Cleared first so a failed fetch leaves null, and the next getShardsList call tries again.
    shardsList = null;
    try
    {
      // For target types other than shardspace and shardgroup, objName stays null when passed to
      // fetchShardList.
      String objName = null;
      if (m_targetType.equals("gds_shardspace"))
      {
        ShardspaceDataBean dataBean = SDBShardspaceHomePageViewBean.initShardspaceDataBean(m_targetName);
        objName = dataBean.getName();
      }
      else if (m_targetType.equals("gds_shardgroup"))
      {
        ShardgroupDataBean dataBean = SDBShardgroupHomePageViewBean.initShardgroupDataBean(m_targetName);
        objName = dataBean.getName();
      }
      shardsList = HaGdsUtil.fetchShardList(m_dbConn, objName, m_targetType);
    }
    catch(Exception e)
    {
      s_log.warning("ShardsAdminBean:refreshShardsList exception", e);
    }
  }

  public boolean getIsDG()
  { return true; }

  public boolean getIsOGG()
  { return false; }

  public boolean isEditDisabled()
  {
    return !isRowSelected();
  }

  public boolean isRemoveDisabled()
  {
    return !isRowSelected();
  }

  public boolean isValidateDisabled()
  {
    return !isRowSelected();
  }

  /**
   * Also passed to script generation, so the region option only reaches the script for shardspace
   * targets.
   */
  public boolean isRenderRegionOption()
  {
    if (m_targetType.equals("gds_shardspace"))
      return true;
    
    return false;
  }

  public boolean isRowSelected()
  { return selectedShard != null; }

  public void setSelectedRow(SelectionEvent selectionEvent)
  {
    List tableList = TableUtilBean.getSelectedRowData(
      selectionEvent);
    // The selection changes only when exactly one row is selected; otherwise the earlier selection
    // is kept.
    if (tableList != null && tableList.size() == 1)
      selectedShard = (DatabaseDataBean) tableList.get(0);
  }

  public DatabaseDataBean getSelectedShard()
  { return selectedShard; }

  public void actionPerformed(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();

    // An unrecognised id leaves m_mode as it was, and showPopup still opens the popup if that mode
    // is one of the three.
    if (id.equals("btnEdit"))
    {
      m_mode = GenerateGDSCTLScripts.DialogMode.EDIT;
      // Snapshot of the descriptor before editing; needs a selected row, otherwise this
      // dereferences null.
      prevConnDesc =  selectedShard.getConnDesc();
      gsmUserPassword = null;
    }
    else if (id.equals("btnRemove"))
      m_mode = GenerateGDSCTLScripts.DialogMode.REMOVE;
    else if (id.equals("btnValidate"))
      m_mode = GenerateGDSCTLScripts.DialogMode.VALIDATE;
    showPopup();
  }

  private void showPopup()
  {
    // A null mode, as left after a successful submit, shows nothing.
    if ((m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
      || (m_mode == GenerateGDSCTLScripts.DialogMode.REMOVE)
      || (m_mode == GenerateGDSCTLScripts.DialogMode.VALIDATE))
      m_popup.show(
        new RichPopup.PopupHints());
  }

  public String getPopupTitle()
  {
    String title = null;
    if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
      title = m_gdsBundle.getString("EDIT_SHARD_TITLE");
    else if (m_mode == GenerateGDSCTLScripts.DialogMode.REMOVE)
      title = m_gdsBundle.getString("REMOVE_SHARD_TITLE");
    else if (m_mode == GenerateGDSCTLScripts.DialogMode.VALIDATE)
      title = m_gdsBundle.getString("VALIDATE_SHARD_TITLE");
    else
      title = m_gdsBundle.getString("UNKNOWN");
    return title;
  }

  public void popupCanceled(PopupCanceledEvent e)
  { m_popup.cancel(); }

  public void performAdminOper(
    DialogEvent dialogEvent)
  {
    // Assumes a shard is selected; the log line dereferences selectedShard.
    if (s_log.isFineEnabled())
      s_log.fine("performAdminOper: " + m_mode + "/" + selectedShard.getName());
    boolean createTarget = false;
    boolean deleteTarget = false;
    TargetImpl targetToDelete = null;
    String gsmuserPwd = null;
    // Any outcome other than OK does nothing.
    if (dialogEvent.getOutcome().equals(
      DialogEvent.Outcome.ok))
    {
      if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
      {
        // Example: the descriptor changed from A to B with no password entered throws
        // ValidatorException here, before the try, so no script is built or submitted.
        if (!HaGdsUtil.isNullOrEmpty(selectedShard.getConnDesc()) && !selectedShard.getConnDesc().equals(prevConnDesc) && (gsmUserPassword == null || gsmUserPassword.length() == 0))
          throw new ValidatorException(new FacesMessage(m_gdsBundle.getString("NEED_PWD_TO_EDIT_CONN_DESC")));
        // The password is forwarded to the job only when the descriptor actually changed.
        if (!HaGdsUtil.isNullOrEmpty(selectedShard.getConnDesc()) && !selectedShard.getConnDesc().equals(prevConnDesc) && gsmUserPassword != null && gsmUserPassword.length() > 0)
          gsmuserPwd = gsmUserPassword;
      }
      else if (m_mode == GenerateGDSCTLScripts.DialogMode.REMOVE)
      {
        // Only a shard with both a target name and type gets its target deleted with it.
        if (selectedShard.getTargetName() != null && selectedShard.getTargetType() != null)
        {
          deleteTarget = true;
          targetToDelete = new TargetImpl(selectedShard.getTargetName(), selectedShard.getTargetType());
        }
      }
      try
      {
        if (m_mode == GenerateGDSCTLScripts.DialogMode.REMOVE)
        {
          // The force checkbox is read straight from the component tree and stored on the shard
          // before the script is generated from it.
          RichSelectBooleanCheckbox comp = (RichSelectBooleanCheckbox) AdfUtil.findComponent(REMOVE_SHARD_FORCE_CHECKBOX);
          selectedShard.setUseForce(comp.isSelected());
        }
        boolean updateConnDesc = false;
        // This test uses the password held on the shard bean (getGsmUsrPwd), not the
        // gsmUserPassword field checked above.
        if (!HaGdsUtil.isNullOrEmpty(selectedShard.getConnDesc()) && !selectedShard.getConnDesc().equals(prevConnDesc) && !HaGdsUtil.isNullOrEmpty(selectedShard.getGsmUsrPwd()))
          updateConnDesc = true;
        String script = GenerateGDSCTLScripts.getShardScripts((ShardGdsDataBean)m_selGdsInfo, selectedShard, m_mode, updateConnDesc, isRenderRegionOption());
        if (s_log.isFineEnabled())
        {
          String tgt = null;
          String typ = null;
          if (targetToDelete != null)
          {
            tgt = targetToDelete.getName();
            typ = targetToDelete.getType();
          }
          s_log.fine("performAdminOper: " + m_mode + "/createtgt?/deletetgt?/tgttodelete: " + createTarget + "/" + deleteTarget + "/" + tgt + "/" + typ);
        }
        SubmitGDSCTLDP dp = new SubmitGDSCTLDP();
        // The cloud name must be on the catalog data before init.
        m_selGdsInfo.getCatalogDataBean().setEmCloudName(getCloudTargetName());
        dp.init((ShardGdsDataBean)m_selGdsInfo, m_gdsScheduleBean, script, createTarget, deleteTarget, targetToDelete, gsmuserPwd);
        dp.setProcedureName("Shard Administration");
        String msg = dp.submitDP();
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
        if (s_log.isFineEnabled())
          s_log.fine("performAdminOper: " + m_mode + "/dp submitted: " + msg);
        if (s_log.isFineEnabled())
          s_log.fine("performAdminOper: " + m_mode + "/before cleanup");
        // Only an edit invalidates the cached list here.
        if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
          shardsList = null;
        // Clearing the mode stops showPopup and the popup getters from acting on the finished
        // operation.
        m_mode = null;
        clearRowSelection();
        if (s_log.isFineEnabled())
          s_log.fine("performAdminOper: " + m_mode + "/after cleanup");
      }
      catch(Exception e)
      {
        s_log.warning("Exception during DP submission", e);
        // The cause's message is preferred when present; mode and selection are left as they were.
        if (e != null)
        {
          String message = e.getMessage();
          if (e.getCause() != null && e.getCause().getMessage() != null)
            message = e.getCause().getMessage();
          HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, message, message);
        }
      }
    }
  }

  private void clearRowSelection()
  {
    UIXTable table = getCurrTable(SHARDS_TABLE);
    // selectedShard is nulled only when the table is found with a non-empty selection, but the
    // table is always re-rendered.
    if (table != null && table.getSelectedRowKeys() != null && table.getSelectedRowKeys().getSize() != 0)
    {
      table.getSelectedRowKeys().clear();
      selectedShard = null;
    }
    AdfUtil.addPartialTarget(SHARDS_TABLE);
  }

  public String getRemoveConfirmMessage()
  {
    // The target name is preferred, falling back to the shard name.
    Object[] params =
    {
      selectedShard.getTargetName() != null ? selectedShard.getTargetName() : selectedShard.getName() };
   return MessageFormat.format(m_gdsBundle.getString("REMOVE_CONFIRM_SHARD"), params);
  }

  public String getValidateConfirmMessage()
  {
    Object[] params =
    {
      selectedShard.getTargetName() != null ? selectedShard.getTargetName() : selectedShard.getName() };
   return MessageFormat.format(m_gdsBundle.getString("VALIDATE_CONFIRM_SHARD"), params);
  }

  /**
   * Builds a one-column region LOV; returns null if the fetch fails, no regions come back, or the
   * mode is not EDIT.
   */
  public RegionLovModel getRegionLovModel()
  {
    List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();
    EMLovColumnDescriptor col = new EMLovColumnDescriptor("start", m_gdsBundle.getString("NAME"), "name");
    col.setWidth(250);
    columns.add(col);

    RegionLovModel model = null;
    ArrayList<RegionDataBean> regionList = null;
    try
    {
      regionList = HaGdsUtil.fetchRegionList(m_dbConn);
    }
    catch(Exception e)
    {
      s_log.warning("ShardsAdminBean:getRegionLovModel fetchRegionList exception", e);
    }
    if (regionList != null && regionList.size() > 0)
    {
      if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
        model = new RegionLovModel(regionList, columns, REGION_LOV_EDIT);
    }
    return model;
  }

  /**
   * Inner class so a pick can write the outer bean's selectedRegion and, for the edit LOV, the
   * selected shard's region.
   */
  public class RegionLovModel extends EMLovModel
  {
    private String componentName = null;

    public RegionLovModel(List<? extends Object> items, List<ColumnDescriptor> cols, String name)
    {
      super((List) items, cols);
      componentName = name;
    }
    @Override
    public void valueSelected(Object object)
    {
      super.valueSelected(object);
      selectedRegion = (RegionDataBean)getSelection();
      if (componentName.equals(REGION_LOV_EDIT))
        selectedShard.setRegion(selectedRegion.getName());
    }
  }

  public void setSelectedRegion(RegionDataBean selectedRegion)
  { this.selectedRegion = selectedRegion; }

  public RegionDataBean getSelectedRegion()
  { return selectedRegion; }

  public void popupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    // Resets the force checkbox each time the remove popup is fetched so an earlier choice is not
    // carried over.
    if (m_mode == GenerateGDSCTLScripts.DialogMode.REMOVE)
    {
      Object comp = AdfUtil.findComponent(REMOVE_SHARD_FORCE_CHECKBOX);
      if (comp != null)
        ((RichSelectBooleanCheckbox)comp).resetValue();
    }
  }

  public void setGsmUserPassword(String gsmUserPassword)
  { this.gsmUserPassword = gsmUserPassword; }

  public String getGsmUserPassword()
  { return gsmUserPassword; }
}
