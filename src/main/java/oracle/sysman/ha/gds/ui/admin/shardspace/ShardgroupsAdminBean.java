/*
 * Backs the shardgroup administration page of a shardspace. It lists the shardgroups, tracks the
 * single selected table row, and drives one popup for the create, edit, delete and move-chunk
 * dialogs. actionPerformed sets m_mode and opens the popup. For move-chunk, popupFetchListener
 * loads the shards and resets the inputs, and the LOV models then write the user's picks into the
 * selection fields. performAdminOper checks those fields, copies them onto the current shardgroup,
 * generates a GDSCTL script, submits it as a deployment procedure and then clears mode and
 * selection. Everything is shared through instance fields, so the popup must be fetched before the
 * shard LOV getters are called.
 */
package oracle.sysman.ha.gds.ui.admin.shardspace;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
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
import oracle.sysman.ha.gds.ui.admin.GdsAdmin;
import oracle.sysman.ha.gds.ui.admin.TargetImpl;
import oracle.sysman.ha.gds.ui.admin.sdb.ShardspaceAdminBean;
import oracle.sysman.ha.gds.ui.dp.SubmitGDSCTLDP;
import oracle.sysman.ha.gds.ui.homepg.SDBShardspaceHomePageViewBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.GdsScheduleBean;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts.DialogMode;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Relies on state inherited from GdsAdmin: m_mode picks the active dialog and decides which
 * shardgroup getCurrShardgroup returns, m_dbConn feeds every query, and m_popup hosts all four
 * dialogs.
 */
public class ShardgroupsAdminBean extends GdsAdmin
{
  /**
   * Stays null until refreshShardgroupsList runs; performAdminOper attaches it to the current
   * shardgroup before generating the script.
   */
  private ShardspaceDataBean     shardspaceDataBean = null;
  /**
   * An empty list means the data is stale: getShardgroupsList refetches whenever it is empty, so
   * replacing it with a new empty list forces a reload.
   */
  private ArrayList<ShardgroupDataBean> shardgroupsList = new ArrayList<ShardgroupDataBean>();
  private ArrayList<String>      shardgroupNamesList = new ArrayList<String>();
  /**
   * newShardgroup is only used in CREATE mode; selShardgroup is the table selection used by edit,
   * delete and move-chunk.
   */
  private ShardgroupDataBean     newShardgroup      = null;
  private ShardgroupDataBean     selShardgroup      = null;
  /**
   * Null until popupFetchListener runs in MOVE_CHUNK mode; both shard LOV getters iterate over it.
   */
  private ArrayList<DatabaseDataBean> shardListForSelShardgroup = null;
  private RegionDataBean         selectedRegion          = new RegionDataBean();
  /**
   * Empty placeholders rather than null, so the disabled checks can call getValue at once; shard
   * number 0 means no source shard has been picked.
   */
  private ChunkIdObject          selectedChunkId         = new ChunkIdObject("");
  private ShardNameObject        selectedSrcShardName    = new ShardNameObject("", 0);
  private ShardNameObject        selectedDstShardName    = new ShardNameObject("", 0);
  /**
   * True when at least one fetched shardgroup is deployed as PRIMARY.
   */
  private boolean                hasPrimaryShardgroup    = false;
  /**
   * Reset to null on each OK, so create, edit and delete never set chunk IDs on the shardgroup;
   * only move-chunk fills it.
   */
  private StringBuffer           m_chunkIdsBuffer  = null;
  /**
   * Holds the valid chunk numbers on the source shard; they are handed to processInputIDs together
   * with the manually typed text.
   */
  private ArrayList<String>      m_chunkIdsMap   = null;

  // Table Ids
  private static final String    SHARDGROUPS_TABLE = "emT:r4:pt1:pc1:tbl1";

  // LOV Components
  private static final String    REGION_LOV_CREATE = "emT:r4:pt1:pc1:ilov1";
  private static final String    REGION_LOV_EDIT   = "emT:r4:pt1:pc1:ilov2";
  private static final String    SRC_SHARD_LOV     = "emT:r4:pt1:pc1:ilov3";
  private static final String    CHUNK_ID_LOV      = "emT:r4:pt1:pc1:ilov4";
  private static final String    DST_SHARD_LOV     = "emT:r4:pt1:pc1:ilov5";
  /**
   * Client IDs of the move-chunk inputs. Whether the enter-IDs radio is selected decides which
   * chunk input performAdminOper reads.
   */
  private static final String    ENTER_IDS_RADIO_PATH = "emT:r4:pt1:pc1:entIDs";
  private static final String    SELECT_IDS_RADIO_PATH = "emT:r4:pt1:pc1:selIDs";
  private static final String    ENTER_IDS_INPUT_TEXT_PATH = "emT:r4:pt1:pc1:inpIDs";

  @Override
  public String getCloudTargetName()
  {
    // Caches the cloud target name, so the EL expression is evaluated only once per bean.
    if (m_cloudTargetName != null)
      return m_cloudTargetName;

    m_cloudTargetName = (String) AdfUtil.evaluateExpression("#{pageFlowScope.loginBean.cloudTargetName}", String.class);
    return m_cloudTargetName;
  }

  @Override
  protected GdsDataBean getGdsInfo(GdsSessionBean sessionBean)
  {
    // For a shardspace target, the GDS data is looked up by the cloud target name under the
    // sharded-database type instead of through the parent class lookup.
    return (m_targetType.equals("gds_shardspace")) ? sessionBean.getGdsData(getCloudTargetName(), "gds_sharded_database") : super.getGdsInfo(sessionBean);
  }

  @Override
  protected Connection getDBConn(GdsSessionBean sessionBean, GdsDataBean gdsDataBean)
  {
    // Picks the connection the same way getGdsInfo picks the GDS data, so queries and script
    // submission use the same sharded database.
    return (m_targetType.equals("gds_shardspace")) ? sessionBean.getConnection(getCloudTargetName(), "gds_sharded_database") : super.getDBConn(sessionBean, gdsDataBean);
  }

  public void setCurrShardgroup(ShardgroupDataBean selShardgroup)
  {
    // Routes on m_mode, so m_mode must be set before callers use the current-shardgroup accessors.
    if (m_mode == DialogMode.CREATE)
      newShardgroup = selShardgroup;
    else
      this.selShardgroup = selShardgroup;
  }

  public ShardgroupDataBean getCurrShardgroup()
  {
    if (m_mode == DialogMode.CREATE)
      return newShardgroup;
    else
      return selShardgroup;
  }

  public ArrayList<ShardgroupDataBean> getShardgroupsList()
  {
    // Loads lazily. An empty result or a failed fetch leaves the list empty, so the fetch is
    // retried on each later call.
    if (shardgroupsList.isEmpty())
      refreshShardgroupsList();

    return shardgroupsList;
  }

  /**
   * Any exception is logged and swallowed, so fields already assigned keep the new values and the
   * rest keep the old ones.
   */
  private void refreshShardgroupsList()
  {
    try
    {
      shardspaceDataBean = SDBShardspaceHomePageViewBean.initShardspaceDataBean(m_targetName);
      shardgroupsList = HaGdsUtil.fetchShardgroupsForShardspace(m_dbConn, getCloudTargetName(), shardspaceDataBean.getName());
      shardgroupNamesList = new ArrayList<String>();
      // Cleared before the loop so a refetch reflects only the current shardgroups; one PRIMARY is
      // enough to set it.
      hasPrimaryShardgroup = false;
      for (ShardgroupDataBean bean : shardgroupsList)
      {
        shardgroupNamesList.add(bean.getName());
        if (bean.getDeployAs().equals("PRIMARY"))
          hasPrimaryShardgroup = true;
      }
    }
    catch (Exception e)
    {
      s_log.warning("ShardgroupsAdminBean:fetchShardgroupsList exception", e);
    }
  }

  public boolean getIsDG()
  {
    return true;
  }

  public boolean getIsOGG()
  {
    return false;
  }

  /**
   * Editing is allowed only when a row is selected and its status is null or "0". For example,
   * status "1" disables Edit.
   */
  public boolean isEditDisabled()
  {
    if (selShardgroup == null)
      return true;

    if (selShardgroup.getStatus() == null)
      return false;

    if (selShardgroup.getStatus().equals("0"))
      return false;

    return true;
  }

  /**
   * Delete and move-chunk are disabled only when no row is selected.
   */
  public boolean isDeleteDisabled()
  {
    return (!isRowSelected());
  }

  public boolean isMoveChunkDisabled()
  {
    return (!isRowSelected());
  }

  public boolean isRowSelected()
  {
    if (selShardgroup != null)
      return true;
    else
      return false;
  }

  public void setSelectedRow(SelectionEvent ev)
  {
    List tableList = TableUtilBean.getSelectedRowData(ev);

    // Only a single-row selection is taken; any other selection size keeps the previous
    // selShardgroup and region.
    if (tableList != null && tableList.size() == 1)
    {
      // Single selection only supported for now
      selShardgroup = (ShardgroupDataBean) tableList.get(0);

      // Seeds the region with the shardgroup's current region name, so an edit that skips the
      // region LOV keeps the existing region.
      selectedRegion = new RegionDataBean();
      selectedRegion.setName(selShardgroup.getRegion());
    }
  }

  public ShardgroupDataBean getSelShardgroup()
  {
    return selShardgroup;
  }

  public ShardgroupDataBean getNewShardgroup()
  {
    return newShardgroup;
  }

  public void actionPerformed(ActionEvent ae)
  {
    String id = ae.getComponent().getId();

    // Dispatches on the button's component ID. An unknown ID leaves m_mode unchanged, and
    // showPopup then decides whether anything opens.
    if (id.equals("btnCreate"))
    {
      m_mode = DialogMode.CREATE;
      // Create starts from a fresh shardgroup and a blank region, so a cancelled earlier create
      // leaves no trace.
      newShardgroup = new ShardgroupDataBean();
      selectedRegion = new RegionDataBean();
    }
    else if (id.equals("btnEdit"))
      m_mode = DialogMode.EDIT;
    else if (id.equals("btnDelete"))
      m_mode = DialogMode.DELETE;
    else if (id.equals("btnMoveChunk"))
      m_mode = DialogMode.MOVE_CHUNK;

    showPopup();
  }

  private void showPopup()
  {
    // Opens the popup only for the four known modes; after performAdminOper sets m_mode to null,
    // nothing opens until a button sets it again.
    if (m_mode == DialogMode.CREATE || m_mode == DialogMode.EDIT || m_mode == DialogMode.DELETE || m_mode == DialogMode.MOVE_CHUNK)
      m_popup.show(new RichPopup.PopupHints());
  }

  public String getPopupTitle()
  {
    String title = null;
    if (m_mode == DialogMode.CREATE)
      title = m_gdsBundle.getString("CREATE_SHARDGROUP");
    else if (m_mode == DialogMode.EDIT)
      title = m_gdsBundle.getString("EDIT_SHARDGROUP");
    else if (m_mode == DialogMode.DELETE)
      title = m_gdsBundle.getString("DELETE_SHARDGROUP");
    else if (m_mode == DialogMode.MOVE_CHUNK)
      title = m_gdsBundle.getString("MOVE_CHUNKS");
    else
      title = m_gdsBundle.getString("UNKNOWN");

    return title;
  }

  public void popupCanceled(PopupCanceledEvent e)
  {
    m_popup.cancel();
  }

  /**
   * Acts only on the OK outcome; any other outcome does nothing and leaves all state as it was.
   */
  public void performAdminOper(DialogEvent de)
  {
    if (s_log.isFineEnabled())
      s_log.fine("performAdminOper: " + m_mode + "/" + getCurrShardgroup().getName());

    boolean createTarget = false;
    boolean deleteTarget = false;
    TargetImpl targetToDelete = null;

    if (de.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      m_chunkIdsBuffer = null;
      if (m_mode == DialogMode.CREATE)
      {
        // check for duplicate only for create not modify
        if (duplicateGDSComp(newShardgroup.getName(), "gds_shardgroup", null))
          return;

        createTarget = true;
      }
      else if (m_mode == DialogMode.DELETE)
      {
        // A target deletion is requested only when the shardgroup has a target name; otherwise
        // only the script runs.
        if (selShardgroup.getTargetName() != null)
        {
          deleteTarget = true;
          targetToDelete = new TargetImpl(selShardgroup.getTargetName(), "gds_shardgroup");
        }
      }
      else if (m_mode == DialogMode.MOVE_CHUNK)
      {
        RichSelectBooleanRadio radio = (RichSelectBooleanRadio) HaGdsUtil.findComponent(ENTER_IDS_RADIO_PATH);
        m_chunkIdsBuffer = new StringBuffer();
        // Manual-entry branch: fetches the chunk numbers on the chosen source shard's database
        // number, passes them with the typed text to processInputIDs, and aborts with an error
        // when nothing usable comes back.
        if (radio != null && radio.isSelected())
        {
          // Enter Chunk IDs Manually case
          m_chunkIdsMap = new ArrayList<String>();
          ArrayList<ChunkIdObject> chunkIdList = fetchChunkIdsForShardgroup(m_dbConn, selShardgroup.getName(), selectedSrcShardName.getShardNum());
          for (ChunkIdObject chunkId : chunkIdList)
            m_chunkIdsMap.add(chunkId.getValue());

          RichInputText inputText = (RichInputText) HaGdsUtil.findComponent(ENTER_IDS_INPUT_TEXT_PATH);
          if (inputText != null)
          {
            String val = (String) inputText.getValue();
            m_chunkIdsBuffer.append(ShardspaceAdminBean.processInputIDs(val, m_chunkIdsMap));
          }

          if (m_chunkIdsBuffer.length() == 0)
          {
            HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, m_gdsBundle.getString("NO_CHUNK_IDS_SELECTED"));
            return;
          }
        }
        else
        {
          // Select Chunk ID LOV case
          if (selectedChunkId == null || selectedChunkId.getValue() == null || selectedChunkId.getValue().isEmpty() || selectedSrcShardName == null || selectedSrcShardName.getValue() == null ||
              selectedSrcShardName.getValue().isEmpty())
          {
            HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, m_gdsBundle.getString("NO_CHUNK_IDS_SELECTED"));
            return;
          }

          m_chunkIdsBuffer.append(selectedChunkId.getValue());
        }
      }

      // Runs for every mode. Source and destination shard names are set even outside move-chunk,
      // where they are the empty placeholders.
      getCurrShardgroup().setShardspaceDataBean(shardspaceDataBean);
      getCurrShardgroup().setRegionDataBean(selectedRegion);
      if (m_chunkIdsBuffer != null)
        getCurrShardgroup().setChunkIds(m_chunkIdsBuffer.toString());
      getCurrShardgroup().setSrcShard(selectedSrcShardName.getValue());
      getCurrShardgroup().setDestShard(selectedDstShardName.getValue());
      try
      {
        // m_selGdsInfo must be a ShardGdsDataBean here and in dp.init; any exception from
        // generation or submission lands in the catch below.
        String script = GenerateGDSCTLScripts.getShardgroupScripts((ShardGdsDataBean) m_selGdsInfo, getCurrShardgroup(), m_mode);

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
        m_selGdsInfo.getCatalogDataBean().setEmCloudName(getCloudTargetName());
        // The createTarget and deleteTarget flags and targetToDelete, set by the mode branches
        // above, tell the procedure whether to add or remove the shardgroup target as well as run
        // the script.
        dp.init((ShardGdsDataBean) m_selGdsInfo, m_gdsScheduleBean, script, createTarget, deleteTarget, targetToDelete, null);        
        dp.setProcedureName("Shardgroup Administration");
        String msg = dp.submitDP();

        // Shows the message returned by submitDP as an information dialog, using it as both
        // summary and detail.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout"); 

        if (s_log.isFineEnabled())
          s_log.fine("performAdminOper: " + m_mode + "/dp submitted: " + msg);
    
        if (s_log.isFineEnabled())
          s_log.fine("performAdminOper: " + m_mode + "/before cleanup");

        // Only an edit clears the cached lists here, so the next getShardgroupsList call reloads
        // them.
        if (m_mode == DialogMode.EDIT)
        {
          // Reset the shardgroups list and related selections
          shardgroupsList = new ArrayList<ShardgroupDataBean>();
          shardgroupNamesList = new ArrayList<String>();
          shardListForSelShardgroup = null;
          selectedRegion = new RegionDataBean();
        }

        // Clearing the mode and the new shardgroup ends the dialog cycle; the fine log below
        // therefore prints null for the mode.
        m_mode = null;

        newShardgroup = null;
        UIXTable curTable = getCurrTable(SHARDGROUPS_TABLE);
        // The table selection and selShardgroup are cleared together, and only when the table has
        // a selection, so the row buttons go back to disabled.
        if (curTable != null && curTable.getSelectedRowKeys() != null && curTable.getSelectedRowKeys().getSize() != 0)
        {
          curTable.getSelectedRowKeys().clear();
          selShardgroup = null;
        }

        // Repaints the table so the reset selection and any reloaded rows show.
        AdfUtil.addPartialTarget(SHARDGROUPS_TABLE);

        if (s_log.isFineEnabled())
          s_log.fine("performAdminOper: " + m_mode + "/after cleanup");

      }
      catch (Exception e)
      {
        s_log.warning("Exception during DP submission", e);
        if (e != null)
        {
          // Prefers the cause's message, when there is one, over the wrapper's message for the
          // error shown to the user.
          String message = e.getMessage();
          if (e.getCause() != null && e.getCause().getMessage() != null)
            message = e.getCause().getMessage();

          HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, message, message);
        }
      }
    }
  }

  public String getDeleteConfirmMessage()
  {
    // Expects a selected shardgroup; its name fills the first placeholder of the confirmation
    // text.
    Object[] params = { selShardgroup.getName() };

    return MessageFormat.format(m_gdsBundle.getString("DELETE_CONFIRM_SHARDGROUP"), params);
  }

  /**
   * Returns null when the region fetch fails, finds no regions, or the mode is neither CREATE nor
   * EDIT. The component ID passed in tells the model which shardgroup to update.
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
    catch (Exception e)
    {
      s_log.warning("ShardgroupsAdminBean:getRegionLovModel fetchRegionList exception", e);
    }

    if (regionList != null && regionList.size() > 0)
    {
      if (m_mode == DialogMode.CREATE)
      {
        model = new RegionLovModel(regionList, columns, REGION_LOV_CREATE);
      }
      else if (m_mode == DialogMode.EDIT)
      {
        model = new RegionLovModel(regionList, columns, REGION_LOV_EDIT);
      }
    }

    return model;
  }

  /**
   * Region LOV whose selection also updates the region on the shardgroup being created or edited.
   */
  public class RegionLovModel extends EMLovModel
  {
    private String componentName = null;

    public RegionLovModel(List< ? extends Object> items, List<ColumnDescriptor> cols, String name)
    {
      super(items, cols);
      componentName = name;
    }

    @Override
    public void valueSelected(Object object)
    {
      super.valueSelected(object);
      // Stores the picked region for performAdminOper, then copies its name onto newShardgroup or
      // selShardgroup, depending on which LOV built this model.
      selectedRegion = (RegionDataBean) getSelection();

      // Apply the selected region to the shardgroup being created or edited
      if (componentName.equals(REGION_LOV_CREATE))
      {
        newShardgroup.setRegion(selectedRegion.getName());
      }
      else if (componentName.equals(REGION_LOV_EDIT))
      {
        selShardgroup.setRegion(selectedRegion.getName());
      }
    }
  }

  /**
   * @param selectedRegion
   */
  public void setSelectedRegion(RegionDataBean selectedRegion)
  {
    this.selectedRegion = selectedRegion;
  }

  /**
   * @return the selectedRegion
   */
  public RegionDataBean getSelectedRegion()
  {
    return selectedRegion;
  }

  /**
   * Queries the database on each call, using the selected shardgroup and the source shard's
   * number; this requires a selected row. Before a source is picked the number is 0.
   */
  public ChunkIdLovModel getChunkIdLovModel()
  {
    List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();
    EMLovColumnDescriptor col = new EMLovColumnDescriptor("start", m_gdsBundle.getString("CHUNK_ID"), "value");
    col.setWidth(25);
    columns.add(col);

    ArrayList<ChunkIdObject> chunkIdList = fetchChunkIdsForShardgroup(m_dbConn, selShardgroup.getName(), selectedSrcShardName.getShardNum());
    return new ChunkIdLovModel(chunkIdList, columns, CHUNK_ID_LOV);
  }

  /**
   * Mutable wrapper, so the LOV column bound to "value" reads the chunk number through getValue.
   */
  public class ChunkIdObject
  {
    private String chunkId = null;

    public ChunkIdObject(String id)
    {
      chunkId = id;
    }

    public String getValue()
    {
      return chunkId;
    }

    public void setValue(String value)
    {
      chunkId = value;
    }
  }

  /**
   * The stored component name is not used when a value is picked; every selection replaces
   * selectedChunkId.
   */
  public class ChunkIdLovModel extends EMLovModel
  {
    private String componentName = null;

    public ChunkIdLovModel(List< ? extends Object> items, List<ColumnDescriptor> cols, String name)
    {
      super(items, cols);
      componentName = name;
    }

    @Override
    public void valueSelected(Object object)
    {
      super.valueSelected(object);
      selectedChunkId = (ChunkIdObject) getSelection();
    }
  }

  /**
   * @param selectedChunkId
   */
  public void setSelectedChunkId(ChunkIdObject selectedChunkId)
  {
    this.selectedChunkId = selectedChunkId;
  }

  /**
   * @return the selectedChunkId
   */
  public ChunkIdObject getSelectedChunkId()
  {
    return selectedChunkId;
  }

  /**
   * Returns each chunk number once for the named shardgroup, limited to the chunks located on the
   * given database number. Parameter 1 is the shardgroup name and parameter 2 is the database
   * number.
   */
  private static String GET_CHUNK_IDS_FOR_SHARDGROUP = "select unique(ch.chunk_number) from " + 
                                                                                                 "gsmadmin_internal.shard_group sg, " + 
                                                                                                 "gsmadmin_internal.chunk_loc ch " + 
                                                                                                 "where sg.name=? and " + 
                                                                                                 "sg.shardgroup_id=ch.shardgroup_id and " + 
                                                                                                 "ch.database_num=?";

  /**
   * Errors are logged and whatever IDs were read so far are returned, possibly none; the statement
   * and result set are closed in every case.
   */
  private ArrayList<ChunkIdObject> fetchChunkIdsForShardgroup(Connection dbConn, String shardgroupName, int databaseNum)
  {
    ArrayList<ChunkIdObject> idList = new ArrayList<ChunkIdObject>();

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = dbConn.prepareStatement(GET_CHUNK_IDS_FOR_SHARDGROUP);
      stmt.setString(1, shardgroupName);
      stmt.setInt(2, databaseNum);

      rs = stmt.executeQuery();

      while (rs != null && rs.next())
      {
        // Reads the column by its label CHUNK_NUMBER, which matches the selected column name.
        ChunkIdObject idInfo = new ChunkIdObject(rs.getString("CHUNK_NUMBER"));
        idList.add(idInfo);
      }
    }
    catch (Exception e)
    {
      s_log.warning("ShardgroupsAdminBean:fetchChunkIdsForShardgroup exception", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return idList;
  }

  /**
   * The chunk ID list stays disabled until a source shard name is set.
   */
  public boolean isChunkIdListDisabled()
  {
    if (HaGdsUtil.isNullOrEmpty(selectedSrcShardName.getValue()))
    {
      return true;
    }

    return false;
  }

  /**
   * The destination shard LOV stays disabled until a chunk ID has been picked from the LOV.
   */
  public boolean isDstShardDisabled()
  {
    if (HaGdsUtil.isNullOrEmpty(selectedChunkId.getValue()))
    {
      return true;
    }
    
    return false;
  }

  public void valueChangeListener(ValueChangeEvent e)
  {
    String id = e.getComponent().getId();

    if (id.equals("ilov3"))
    {
    }
  }

  /**
   * Only runs for move-chunk. It loads the shards of the selected shardgroup, falling back to an
   * empty list on error so the LOV getters can iterate, then resets the three LOVs, defaults to
   * manual ID entry and clears the selections and the schedule, so each opening starts fresh.
   */
  public void popupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    if (m_mode == DialogMode.MOVE_CHUNK)
    {
      try
      {
        shardListForSelShardgroup = HaGdsUtil.fetchShardList(m_dbConn, selShardgroup.getName(), "gds_shardgroup");
      }
      catch (Exception e)
      {
        s_log.warning("ShardgroupsAdminBean:popupFetchListener exception", e);
        shardListForSelShardgroup = new ArrayList<DatabaseDataBean>();
      }

      Object comp3 = AdfUtil.findComponent(SRC_SHARD_LOV);
      if (comp3 != null)
        ((RichInputListOfValues) comp3).resetValue();

      Object comp4 = AdfUtil.findComponent(CHUNK_ID_LOV);
      if (comp4 != null)
        ((RichInputListOfValues) comp4).resetValue();

      Object comp5 = AdfUtil.findComponent(DST_SHARD_LOV);
      if (comp5 != null)
        ((RichInputListOfValues) comp5).resetValue();

      // Reset the chunk ID radios and input text to their defaults
      RichSelectBooleanRadio radioEnt = (RichSelectBooleanRadio) HaGdsUtil.findComponent(ENTER_IDS_RADIO_PATH);
      if (radioEnt != null)
        radioEnt.setSelected(true);

      RichSelectBooleanRadio radioSel = (RichSelectBooleanRadio) HaGdsUtil.findComponent(SELECT_IDS_RADIO_PATH);
      if (radioSel != null)
        radioSel.setSelected(false);

      RichInputText inputText = (RichInputText) HaGdsUtil.findComponent(ENTER_IDS_INPUT_TEXT_PATH);
      if (inputText != null)
        inputText.resetValue();

      selectedChunkId = new ChunkIdObject("");
      selectedSrcShardName = new ShardNameObject("", 0);
      selectedDstShardName = new ShardNameObject("", 0);
      m_gdsScheduleBean = new GdsScheduleBean();
    }
  }

  /**
   * @param selectedSrcShardName
   */
  public void setSelectedSrcShardName(ShardNameObject selectedSrcShardName)
  {
    this.selectedSrcShardName = selectedSrcShardName;
  }

  /**
   * @return the selectedSrcShardName
   */
  public ShardNameObject getSelectedSrcShardName()
  {
    return selectedSrcShardName;
  }

  /**
   * @param selectedDstShardName
   */
  public void setSelectedDstShardName(ShardNameObject selectedDstShardName)
  {
    this.selectedDstShardName = selectedDstShardName;
  }

  /**
   * @return the selectedDstShardName
   */
  public ShardNameObject getSelectedDstShardName()
  {
    return selectedDstShardName;
  }

  /**
   * Carries the shard name for display and its database number, which is used as the second query
   * parameter when listing chunks.
   */
  public class ShardNameObject
  {
    private String shardName = null;
    private int shardNum = 0;

    public ShardNameObject(String name, int num)
    {
      shardName = name;
      shardNum = num;
    }

    public String getValue()
    {
      return shardName;
    }

    public void setValue(String value)
    {
      shardName = value;
    }

    public int getShardNum()
    {
      return shardNum;
    }
  }

  /**
   * One model class serves both shard LOVs; the name "src" or "dst" decides which selection field
   * a pick updates.
   */
  public class ShardNamesLovModel extends EMLovModel
  {
    private String componentName = null;

    public ShardNamesLovModel(List< ? extends Object> items, List<ColumnDescriptor> cols, String name)
    {
      super(items, cols);
      componentName = name;
    }

    @Override
    public void valueSelected(Object object)
    {
      super.valueSelected(object);
      if (componentName.equals("src"))
      {
        // Choosing a new source clears the chunk ID and destination, because both depend on the
        // source shard.
        selectedSrcShardName = (ShardNameObject) getSelection();
        selectedChunkId = new ChunkIdObject("");
        selectedDstShardName = new ShardNameObject("", 0);
      }
      else if (componentName.equals("dst"))
      {
        selectedDstShardName = (ShardNameObject) getSelection();
      }
    }
  }

  /**
   * Requires shardListForSelShardgroup to have been loaded by popupFetchListener; returns null
   * when the shardgroup has no shards.
   */
  public ShardNamesLovModel getSrcShardNamesLovModel()
  {
    List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();
    EMLovColumnDescriptor col = new EMLovColumnDescriptor("start", m_gdsBundle.getString("NAME"), "value");
    col.setWidth(250);
    columns.add(col);

    ShardNamesLovModel model = null;
    ArrayList<ShardNameObject> list = new ArrayList<ShardNameObject>();
    for (DatabaseDataBean bean : shardListForSelShardgroup)
    {
      list.add(new ShardNameObject(bean.getName(), bean.getDatabaseNum()));
    }
    if (list != null && list.size() > 0)
    {
      model = new ShardNamesLovModel(list, columns, "src");
    }
    
    return model;
  }

  public ShardNamesLovModel getDstShardNamesLovModel()
  {
    List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();
    EMLovColumnDescriptor col = new EMLovColumnDescriptor("start", m_gdsBundle.getString("NAME"), "value");
    col.setWidth(250);
    columns.add(col);

    ShardNamesLovModel model = null;
    ArrayList<ShardNameObject> list = new ArrayList<ShardNameObject>();
    // The destination list omits the source by name. For example, with shards sh1, sh2 and sh3 and
    // source sh2, it offers sh1 and sh3; with one shard the model is null.
    for (DatabaseDataBean bean : shardListForSelShardgroup)
    {
      // Add all shards EXCEPT the selected source shard as target of move-chunk
      if (!bean.getName().equals(selectedSrcShardName.getValue()))
        list.add(new ShardNameObject(bean.getName(), bean.getDatabaseNum()));
    }
    if (list != null && list.size() > 0)
    {
      model = new ShardNamesLovModel(list, columns, "dst");
    }

    return model;
  }

  /**
   * @param hasPrimaryShardgroup
   */
  public void setHasPrimaryShardgroup(boolean hasPrimaryShardgroup)
  {
    this.hasPrimaryShardgroup = hasPrimaryShardgroup;
  }

  /**
   * @return whether the shardspace has a primary shardgroup
   */
  public boolean isHasPrimaryShardgroup()
  {
    return hasPrimaryShardgroup;
  }

  /**
   * This method returns the disabled state of EnterChunkIDs Select-Radio
   *
   * @return the disabled state of EnterChunkIDs Select-Radio
   * 
   */
  public boolean isEnterChunkIDsDisabled()
  {    
    // Disabled whenever no source shard is chosen; otherwise it is enabled only while its own
    // radio is selected.
    if (isChunkIdListDisabled())
    {
      return true;
    }

    RichSelectBooleanRadio radio = (RichSelectBooleanRadio) HaGdsUtil.findComponent(ENTER_IDS_RADIO_PATH);
    if (radio != null && radio.isSelected())
      return false;
    else
      return true;
  }

  /**
   * This method returns the disabled state of SelectChunkIDs Select-Radio
   *
   * @return the disabled state of SelectChunkIDs Select-Radio
   * 
   */
  public boolean isSelectChunkIDsDisabled()
  {    
    // Same rule as isEnterChunkIDsDisabled, applied to the select-IDs radio: disabled without a
    // source shard, enabled only while this radio is selected.
    if (isChunkIdListDisabled())
    {
      return true;
    }

    RichSelectBooleanRadio radio = (RichSelectBooleanRadio) HaGdsUtil.findComponent(SELECT_IDS_RADIO_PATH);
    if (radio != null && radio.isSelected())
      return false;
    else
      return true;
  }
}
