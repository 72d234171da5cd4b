package oracle.sysman.ha.gds.ui.admin.cloud;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GdsCloudDataBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdmin;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.admin.TargetImpl;
import oracle.sysman.ha.gds.ui.dp.SubmitDP;
import oracle.sysman.ha.gds.ui.dp.SubmitGDSCTLDP;
import oracle.sysman.ha.gds.ui.progress.GdsProgressHandler;
import oracle.sysman.ha.gds.ui.util.GdsRemoteCtrl;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This is the managed bean for Global Service Manager Admin Operations. These operations include
 * create global service manager, delete global service manager, edit global service manager
 * operation or clone global service manager
 */
public class GsmAdminBean extends GdsAdmin
{
  private static final String LOV_COMP_PATH = "emT:r2:pt1:pc1:ilov1";
  private static final String DLG_COMP_PATH = "emT:r2:pt1:pc1:d1";
  private static final String GSM_TRACE_COMP_PATH = "emT:r2:pt1:pc1:icl1";
  private static final String GSM_NAME_COMP_PATH = "emT:r2:0:pt1:pc1:plm5";
  private static final String LIST_COMP_PATH = "emT:r2:0:pt1:pc1:inp3";
  private static final String LOC_ONS_COMP_PATH = "emT:r2:0:pt1:pc1:inp4";
  private static final String REM_ONS_COMP_PATH = "emT:r2:0:pt1:pc1:inp5";
  private static final String GSM_TABLE_PATH = "emT:r2:pt1:pc1:gsmTab";
  private GsmDataBean m_selGsm = null;  // The select table row
  private GsmDataBean m_newGsm = null;  // The newly created GSM
  private ArrayList<GsmDataBean> m_gsmList = new ArrayList<GsmDataBean>(); // GSM list for the cloud
  private ArrayList<RegionDataBean> m_regList = new ArrayList<RegionDataBean>(); // Region List
  private String m_dpMessage = ""; // String containing the submitted DP id
  private StringBuilder m_createConfirmMsg;  // String for Confirm Create dialog box
  private String m_savedRegion = ""; // Region name before user changes it
  private RichPopup m_createPopup;
  private ListOfValuesModel m_myLovModel = null;

  /*
  * Returns the GSM being created in create modes, otherwise the GSM from the selected row
  */
  public GsmDataBean getCurrGsm()
  {
    // In CREATE and CREATE_LIKE the dialog binds to m_newGsm; in every other mode, including null,
    // it binds to the selected row.
    if (m_mode == GenerateGDSCTLScripts.DialogMode.CREATE || m_mode == GenerateGDSCTLScripts.DialogMode.CREATE_LIKE)
      return m_newGsm;
    else
      return m_selGsm;
  }

  /*
  * Sets the selected GSM, or the GSM being created when in a create mode
  */
  public void setCurrGsm(GsmDataBean gsm)
  {
    // A null mode is grouped with DELETE and EDIT, so table selections made outside any dialog
    // update m_selGsm and never the GSM being created.
    if (m_mode == null || m_mode == GenerateGDSCTLScripts.DialogMode.DELETE || 
        m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
    {
      m_selGsm = gsm;
    }
    else
    {
      m_newGsm = gsm;
    }
  }

  /*
  * This method gets the progressHandler reference from ADF binding variable and register itself with it.
  */
  @Override
  protected void registerProgressHandler()
  {
    if (m_progressHandler == null)
    {
      m_progressHandler = (GdsProgressHandler)AdfUtil.resolveVariable("viewScope.progressHandler");
      m_progressHandler.registerProgressConsumer(this);
    }
  }

  /*
  * This is the action handler for various administration operations like create, delete, clone GSM.
  */
  public void actionPerformed(ActionEvent ae) throws GdsAdminException
  {
    String id = ae.getComponent().getId();
    if (id.equals("create"))
    {
      m_mode = GenerateGDSCTLScripts.DialogMode.CREATE;
      m_newGsm = new GsmDataBean();
    }
    else if (id.equals("delete"))
    {
      // Delete skips the edit dialog and goes straight to the confirmation popup.
      // m_createConfirmMsg must be set before the popup is shown, because getCreateConfirmMessage
      // reads it.
      m_mode = GenerateGDSCTLScripts.DialogMode.DELETE;
      m_createConfirmMsg = new StringBuilder(getDeleteConfirmMessage());
      showCreateConfirmPopup();
      return;
    }
    if (id.equals("createLike"))
    {
      m_mode = GenerateGDSCTLScripts.DialogMode.CREATE_LIKE;
      m_newGsm = new GsmDataBean();
      // Populate the new GSM Data Bean based on selected GSM row, checks to ensure
      // validity of input values will be made on user interface
      m_newGsm.setName(m_selGsm.getName());
      m_newGsm.setHost(m_selGsm.getHost());
      m_newGsm.setOracleHome(m_selGsm.getOracleHome());
      m_newGsm.setRegion(m_selGsm.getRegion());
      m_newGsm.setMonCreds(m_selGsm.getGsmMonCreds());
      m_newGsm.setTargetType(isShardedConfig() ? "gds_shard_director" :
        "gds_gsm");
      // The monitoring credentials are re-initialised after they are copied, so the new GSM does
      // not share the selected GSM's credential segment state.
      m_newGsm.reInitMonCreds();
      m_newGsm.setListenerPort("");
      m_newGsm.setName("");
    }
    if (id.equals("edit"))
    {
      // The region is saved before the refresh so that isRegionModified can compare against it
      // after the edit.
      m_savedRegion = m_selGsm.getRegion();
      refreshGsm(m_selGsm);
      m_selGsm.getGsmMonCreds();
      
      m_selGsm.reInitMonCreds();
      m_mode = GenerateGDSCTLScripts.DialogMode.EDIT;
    }
    showPopup();
  }

  /*
  * This function will pop up Dialog box based on the mode
  */
  private void showPopup()
  {
    if (m_mode == GenerateGDSCTLScripts.DialogMode.CREATE || 
        m_mode == GenerateGDSCTLScripts.DialogMode.CREATE_LIKE || 
        m_mode == GenerateGDSCTLScripts.DialogMode.DELETE || 
        m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
    {
      m_popup.show(new RichPopup.PopupHints());
    }
  }

  /*
  * This function will get the list of GSM from db and set whether the GSM is
  * selected or not
  */
  public ArrayList<GsmDataBean> getGsmList()
  {
    //Call this only once
    if (m_gsmList.isEmpty())
      refreshGsmList();
    return m_gsmList;
  }

  /*
  * This function will get the list of region from db
  */
  public ArrayList<RegionDataBean> getRegList()
  {
    //Call this only once
    if (m_regList.isEmpty())
      refreshRegList();
    return m_regList;
  }

  private void refreshGsm(GsmDataBean dataBean) throws GdsAdminException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // With no open catalog connection the method does nothing and the bean keeps its current
      // values.
      if (m_dbConn == null || m_dbConn.isClosed())
        return;
      stmt = m_dbConn.prepareStatement("select r.name as region, g.ons_port_local, g.ons_port_remote, g.endpoint1, " + 
                                       "g.endpoint2 from gsmadmin_internal.gsm g left join gsmadmin_internal.region r on g.region_num=r.num " + 
                                       "where g.name=?");
      stmt.setString(1, dataBean.getName());
      rs = stmt.executeQuery();
      if (rs != null && rs.next())
      {
        dataBean.setRegion(rs.getString(1));
        dataBean.setLocalONSPort(rs.getString(2));
        dataBean.setRemoteONSPort(rs.getString(3));
        dataBean.setLocalEndpoint(rs.getString(4));
        dataBean.setRemoteEndpoint(rs.getString(5));
        // Set this to null to ensure the pwd is fetched from credential
        dataBean.setGsmCatUsrPwd(null);
      }
      // The listener port is taken from PORT in the local endpoint connect string. It is left
      // unchanged when there is no such key, and this still runs when no row matched.
      String lstnrPort = HaGdsUtil.getConnectStringKeyValue(dataBean.getLocalEndpoint(), "PORT");
      if (lstnrPort != null)
        dataBean.setListenerPort(lstnrPort);
    }
    catch (SQLException e)
    {
      s_log.severe("GsmAdminBean:refreshGsmDataBean SQLException", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Refetch the GSM list and mark the currently selected GSM
   */
  private void refreshGsmList()
  {
    try
    {
      m_gsmList = HaGdsUtil.fetchGsmList(m_dbConn, HaGdsUtil.getRepConnection(), shardedConfig);
      String selGsmName = m_selGdsInfo.getSelectedGsm().getName();
      for (GsmDataBean gsmInfo : m_gsmList)
      {
        // Marks only the GSM whose name matches the GDS's selected GSM; that one cannot be deleted
        // (see isDeleteOperationEnabled).
        gsmInfo.setSelectedGSM(selGsmName.equals(gsmInfo.getName()));
      }
    }
    catch (Exception e)
    {
      s_log.severe("GsmAdminBean:get gsmList Exception", e);
    }
  }

  /**
  * This function will get the list of region and populate it in RegionDataBean
  */
  public void refreshRegList()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (m_dbConn == null || m_dbConn.isClosed())
        return;
      stmt = m_dbConn.prepareStatement("select r1.name, r2.name as buddy from gsmadmin_internal.region r1 left join " + 
                                       "gsmadmin_internal.region r2 on r1.buddy_region = r2.num order by name");
      rs = stmt.executeQuery();
      RegionDataBean regInfo;
      // Only region names are kept; the buddy column is fetched but not used. Rows append to
      // m_regList, so callers rely on it being empty, or newly replaced, before this runs.
      while (rs != null && rs.next())
      {
        regInfo = new RegionDataBean();
        regInfo.setName(rs.getString("NAME"));
        m_regList.add(regInfo);
      }
    }
    catch (SQLException e)
    {
      s_log.severe("GsmAdminBean::getRegList SQLException", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public void setTrcLovModel(ListOfValuesModel model)
  {
    m_myLovModel = model;
  }

  /*
  * This function will show the trace level box
  */
  public ListOfValuesModel getTrcLovModel()
  {
    List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
    EMLovColumnDescriptor col = new EMLovColumnDescriptor("center", 
                                                          m_gdsBundle.getString("TRACE_LEVEL"), "level");
    col.setWidth(250);
    cols.add(col);
    // A new trace LOV model is built on every call from the current GSM's trace levels.
    m_myLovModel = new MyEMLovModel((List)getCurrGsm().getTraceLevels(), cols, GSM_TRACE_COMP_PATH);
    return m_myLovModel;
  }

  /*
  * This function will show the Region Name table
  */
  public ListOfValuesModel getRegLovModel()
  {
    List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
    EMLovColumnDescriptor col = new EMLovColumnDescriptor("center", 
                                                          m_gdsBundle.getString("NAME"), "name");
    col.setWidth(250);
    cols.add(col);
    ArrayList<RegionDataBean> regList = getRegList();
    // When there are no regions, the previous LOV model (possibly the trace one, or null) is
    // returned unchanged.
    if (!regList.isEmpty())
    {
      m_myLovModel = new MyEMLovModel((List) regList, cols, LOV_COMP_PATH);
    }
    return m_myLovModel;
  }

  /**
   * If GSM is newly started, check whether the Oracle Home already hosts other GSM
   */
  private String checkMultipleGsms(GsmDataBean newGsm)
  {
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      repConn = HaGdsUtil.getRepConnection();
      if (repConn == null || repConn.isClosed())
        return null;
      // Returns a comma-separated list of GSM names already on the same host and home, for example
      // "gsm1,gsm2". Returns "" when there are none, and null when the repository cannot be
      // reached or the query fails. The host is taken from the argument and the home from
      // m_newGsm.
      stmt = repConn.prepareStatement("select distinct g.gsm_name from db_ha_gds_gsm_ecm_v g where g.gsm_host=? and g.gsm_oracle_home=?");

      stmt.setString(1, newGsm.getHost());
      stmt.setString(2, m_newGsm.getOracleHome());

      rset = stmt.executeQuery();
      StringBuilder sb = null;
      while (rset.next())
      {
        if (sb == null)
        {
          sb = new StringBuilder();
        }
        else
        {
          sb.append(",");
        }
        sb.append(rset.getString(1));
      }
      return (sb == null) ? "" : sb.toString();
    }
    catch (SQLException e)
    {
      s_log.warning("GsmAdminBean: checkMultipleGsms SQLException: ", e);
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  /*
  * This function will submit the DP through SubmitDP to PPA/gdsctl
  */
  private void performDPSubmission()
  {
    SubmitDP dp = new SubmitDP();
    GdsCloudDataBean cloudBean = new GdsCloudDataBean();
    // The create DP receives a cloud bean that holds only the new GSM, with the admin credential
    // and both cloud names resolved from the repository.
    cloudBean.setGsmList(new ArrayList<GsmDataBean>(Collections.singletonList(m_newGsm)));
    m_selGdsInfo.getCatalogDataBean().setEmCloudName(getTargetName());
    cloudBean.setCatalogDataBean(m_selGdsInfo.getCatalogDataBean());
    EMCredentialService cs;
    try
    {
      cs = EMSecurityContext.getCredentialService();
      cloudBean.setGdsAdminCredRef(cs.getCredentialReference(m_selGdsInfo.getAdminCredGuid()));
      cloudBean.getCatalogDataBean().setEmCloudName(getTargetName());
      Connection repConn = HaGdsUtil.getRepConnection();
      cloudBean.getCatalogDataBean().setCloudName(GdsTargetService.getCloudInternalName(repConn, getTargetName(), 
                                                                                        getTargetType()));
      dp.init(getTargetName(), getTargetType(), cloudBean, SubmitDP.DP_TYPE.CREATE_GSM, m_selGdsInfo);
      m_dpMessage = dp.submitDP();
    }
    catch (Exception e)
    {
      s_log.warning("GsmAdminBean: Could not submit DP: " + e.getMessage());
      String message = null;
      if (e != null)
      {
        message = e.getMessage();
        // The message from the cause is preferred when it exists, since that is the one shown to
        // the user.
        if (e.getCause() != null && e.getCause().getMessage() != null)
          message = e.getCause().getMessage();
        HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, message, message);
      }
    }
  }

  /**
   * Submit the DP for Delete and Edit operation.
   */
  private void submitDPForGDSCTLScript()
  {
    m_dpMessage = null;
    boolean createTarget = false, deleteTarget = false;
    TargetImpl targetToDelete = null;
    String gsmcatuserPwd = null;
    if (m_mode == GenerateGDSCTLScripts.DialogMode.DELETE)
    {
      deleteTarget = true;
      targetToDelete = new TargetImpl(m_selGsm.getTargetName(), "gds_shard_director");
    }
    // If we are editing the GSM, fetch catalog user password explicitly
    else if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
    {
      gsmcatuserPwd = m_selGsm.getGsmCatUsrPwd();
    }
    try
    {
      String script = GenerateGDSCTLScripts.getGsmScripts((ShardGdsDataBean)m_selGdsInfo, 
                                                          getCurrGsm(), m_mode);
      if (s_log.isFineEnabled())
      {
        String tgt = null, typ = null;
        if (targetToDelete != null)
        {
          tgt = targetToDelete.getName();
          typ = targetToDelete.getType();
        }
        s_log.fine("performAdminOper: " + m_mode + "/" + "createtgt?/deletetgt?/tgttodelete: " + 
                   createTarget + "/" + deleteTarget + "/" + tgt + "/" + typ);
      }
      SubmitGDSCTLDP dp = new SubmitGDSCTLDP();
      m_selGdsInfo.getCatalogDataBean().setEmCloudName(getTargetName());
      dp.init((ShardGdsDataBean)m_selGdsInfo, m_gdsScheduleBean, script, createTarget, deleteTarget, 
              targetToDelete, gsmcatuserPwd);
      String msg = dp.submitDP();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
      if (s_log.isFineEnabled())
        s_log.fine("performAdminOper: " + m_mode + "/" + "dp submitted: " + msg);
      if (s_log.isFineEnabled())
        s_log.fine("performAdminOper: " + m_mode + "/" + "before cleanup");
      // invalidate cached GSM and region lists
      if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
      {
        m_gsmList = new ArrayList<GsmDataBean>();
        m_regList = new ArrayList<RegionDataBean>();
      }
      // The mode and the new GSM are cleared before the table cleanup; the log line after the
      // cleanup therefore always shows a null mode.
      m_mode = null;
      m_newGsm = null;
      // clear the table selection
      UIXTable curTable = getCurrTable(GSM_TABLE_PATH);
      if (curTable != null)
      {
        RowKeySet tableSet = curTable.getSelectedRowKeys();
        // The selection and m_selGsm are cleared only when a row was selected, and the table is
        // redrawn in every case.
        if (tableSet.getSize() != 0)
        {
          curTable.getSelectedRowKeys().clear();
          m_selGsm = null;
        }
      }
      AdfUtil.addPartialTarget(GSM_TABLE_PATH);
      if (s_log.isFineEnabled())
        s_log.fine("performAdminOper: " + m_mode + "/" + "after cleanup");
    }
    catch (Exception e)
    {
      s_log.warning("Exception during DP submission", e);
      if (e != null)
      {
        HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      }
    }
  }

  public boolean isOperationEnabled()
  {
    return m_selGsm != null;
  }

  /**
   * Enabled only if a row is selected and it is not the currently selected GSM
   */
  public boolean isDeleteOperationEnabled()
  {
    // Disabled for the GSM the GDS currently uses, so the GSM in use cannot be deleted.
    return isOperationEnabled() && !m_selGsm.isSelectedGSM();
  }

  /*
  * This function let Faces framework see which rows are selected and return back the
  * GSM at the selected row
  */
  public void setSelectedRow(SelectionEvent ev)
  {
    List tableList = TableUtilBean.getSelectedRowData(ev);
    // Only a selection of exactly one row updates m_selGsm. Any other selection leaves the
    // previous row in place.
    if (tableList != null && tableList.size() == 1)
    {
      m_selGsm = (GsmDataBean)tableList.get(0);
    }
  }

  /*
  * This is to show confirmation dialog box to create or delete GSM
  */
  private void showCreateConfirmPopup()
  {
    m_createPopup.show(new RichPopup.PopupHints());
  }

  /*
  * Create button pop up cancelled
  */
  public void createPopupCancelled(PopupCanceledEvent e)
  {
    m_createPopup.cancel();
    resetValues();
  }

  /*
  * When the popup is cancelled, reset the old, stale values
  */
  private void resetValues()
  {
    // The GSM list is refetched and the stale input values in the dialog are reset, so a reopened
    // dialog does not show edits that were cancelled.
    refreshGsmList();
    UIComponent dlgComp = getDlgComp(DLG_COMP_PATH);
    if (dlgComp != null)
      resetStaleValues(dlgComp);
  }

  /*
  * This function is to ensure that at new port that is being entered is valid while creating GSM
  */
  public boolean validatePort()
  {
    GsmDataBean dataBean = getCurrGsm();
    // Check if host is not set, we allow it and GDSCTL will take care of it
    if (dataBean.getHost() == null)
      return true;
    EMCredsSegmentBean creds = dataBean.getGsmMonCreds();
    if (creds == null)
      return true;
    try
    {
      EMCredentialReference credRef = creds.getCredentialReference();
      // Check if cred is not set, we allow it and GDSCTL will take care of it
      if (credRef == null)
        return true;
      // All three ports are checked against the same host with the same credential before any
      // message is added, so every busy port is reported in one pass.
      boolean listValid = HaGdsUtil.checkFreePort(dataBean.getListenerPort(), dataBean.getHost(), credRef), 
        lValid = HaGdsUtil.checkFreePort(dataBean.getLocalONSPort(), dataBean.getHost(), credRef), 
        rValid = HaGdsUtil.checkFreePort(dataBean.getRemoteONSPort(), dataBean.getHost(), credRef);
      if (!listValid)
      {
        HaGdsUtil.addMessage(LIST_COMP_PATH, FacesMessage.SEVERITY_ERROR, null, 
                             m_gdsBundle.getString("PORT_NOT_AVAILABLE"));
      }
      if (!lValid)
      {
        HaGdsUtil.addMessage(LOC_ONS_COMP_PATH, FacesMessage.SEVERITY_ERROR, null, 
                             m_gdsBundle.getString("PORT_NOT_AVAILABLE"));
      }
      if (!rValid)
      {
        HaGdsUtil.addMessage(REM_ONS_COMP_PATH, FacesMessage.SEVERITY_ERROR, null, 
                             m_gdsBundle.getString("PORT_NOT_AVAILABLE"));
      }
      // The result is false when any of the listener, local ONS and remote ONS port checks
      // fails; an error message is added for each busy one.
      return (listValid && lValid && rValid) ? true : false;
    }
    catch (EMCredentialException e)
    {
      // A credential or admin failure while checking ports is logged and the port is accepted, so
      // validation never blocks creation on these errors.
      s_log.warning("Cannot check valid port", e.getMessage());
      // Allow the port
      return true;
    }
    catch (GdsAdminException ge)
    {
      s_log.warning("Cannot check valid port", ge.getMessage());
      return true;
    }
  }

  public void popupCancelled(PopupCanceledEvent e)
  {
    if (m_popup != null)
      m_popup.cancel();
    resetValues();
  }

  /*
  * This function will try to invoke DP to perform service managers configuration at PPA/gdsctl level
  */
  public void performCreateOper(DialogEvent de)
  {
    if (m_mode == GenerateGDSCTLScripts.DialogMode.CREATE || m_mode == GenerateGDSCTLScripts.DialogMode.CREATE_LIKE)
    {
      m_createConfirmMsg = new StringBuilder();
      performDPSubmission();
      if (!HaGdsUtil.isNullOrEmpty(m_dpMessage))
      {
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, m_dpMessage, null, true);
        updateIpmBeanParams();
        HaGdsUtil.refreshPage();
      }
    }
    else if (isShardedConfig() && m_mode == GenerateGDSCTLScripts.DialogMode.DELETE)
    {
      m_createConfirmMsg = new StringBuilder();
      submitDPForGDSCTLScript();
      if (!HaGdsUtil.isNullOrEmpty(m_dpMessage))
      {
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, m_dpMessage, null, true);
        updateIpmBeanParams();
        HaGdsUtil.refreshPage();
      }
    }
    else if (!isShardedConfig() && m_mode == GenerateGDSCTLScripts.DialogMode.DELETE)
    {
      m_progressHandler.launchProgress();
    }
    return;
  }

  /*
  * This function will return popup message string for dialog boxe
  */
  public String getCreateConfirmMessage()
  {
    return m_createConfirmMsg.toString();
  }

  /**
   * Check whether the user provided Host and Oracle Home credentials are valid.
   */
  private boolean validateGsmCreds(GsmDataBean gsmBean)
  {
    try
    {
      // The credential is stored on the bean only after the host login, agent DB plugin and Oracle
      // Home ownership checks all pass. Each failure adds its own message and returns false.
      EMCredentialReference credRef = gsmBean.getGsmMonCreds().getCredentialReference();
      // Ensure the credential is valid
      if (!HaGdsUtil.validateHostCredential(gsmBean.getHost(), "host", gsmBean.getHost(), credRef))
      {
        HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, 
                             MessageFormat.format(m_gdsBundle.getString("HOST_CRED_VALIDATION_FAILED"), 
                                                  gsmBean.getHost()));
        return false;
      }
      Connection repConn = HaGdsUtil.getRepConnection();
      String dbPluginHome = HaGdsUtil.getAgentDBPluginHome(gsmBean, repConn);
      if (HaGdsUtil.isNullOrEmpty(dbPluginHome))
      {
        String msgId = (shardedConfig ? "SD_MISSING_DB_AGENT_PLUGIN" : "GSM_MISSING_DB_AGENT_PLUGIN");
        HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, 
                             MessageFormat.format(m_gdsBundle.getString(msgId), "oracle.sysman.db", 
                                                  gsmBean.getHost()));
        return false;
      }
      // Check if the current owner of the cred is owner of the oracle home
      if (!HaGdsUtil.isOwnerOfOracleHome(gsmBean.getOracleHome(), credRef, gsmBean.getHost()))
      {
        String msgId = (shardedConfig ? "SD_USER_IS_NOT_OWNER" : "GSM_USER_IS_NOT_OWNER");
        HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, 
                             MessageFormat.format(m_gdsBundle.getString(msgId), 
                                                  credRef.getCredential().getTargetUsername(), gsmBean.getName()));
        return false;
      }
      gsmBean.setGsmMonCredRef(credRef);
    }
    catch (Exception e)
    {
      // Any exception, including a missing credential segment, is reported as a host credential
      // failure, with the exception text added after it.
      String errMsg = MessageFormat.format(m_gdsBundle.getString("HOST_CRED_VALIDATION_FAILED"), 
                                           gsmBean.getHost());
      HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, new StringBuilder(errMsg).append(e.getMessage()).
        toString());
      return false;
    }
    return true;
  }

  public String getGsmTargetType()
  {
    return shardedConfig ? "gds_shard_director" : 
           "gds_gsm";
  }

  /*
  * This function will validate to ensure correct input is received from user and will Invoke Progress Handler
  * to perform Edit or Delete operation. For sharded configurations, it will submit the GDSCTL DP
  * instead. For create operations, it will show Confirm Create pop up.
  * If input parameter is invalid it will add error message to FacesContext.
  */
  public void performAdminOper(DialogEvent de)
  {
    if (de.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      if (m_mode == GenerateGDSCTLScripts.DialogMode.CREATE || m_mode == GenerateGDSCTLScripts.DialogMode.CREATE_LIKE)
      {
        // Checks stop at the first failure: credentials first, then a duplicate name, then ports.
        // Because of this the port check runs only with a validated credential.
        if (!validateGsmCreds(m_newGsm) || duplicateGDSComp(m_newGsm.getName(), getGsmTargetType(), 
                                                            GSM_NAME_COMP_PATH) || !validatePort())
          return;
        String msgId = (shardedConfig ? "CREATE_SD_CONFIRM_MSG" : "CREATE_GSM_CONFIRM_MSG");
        m_createConfirmMsg = new StringBuilder(m_gdsBundle.getString(msgId));
        // Check if an existing GSM is on the same oracle_home
        if (m_newGsm.isStart())
        {
          String gsms = checkMultipleGsms(m_newGsm);
          if (!HaGdsUtil.isNullOrEmpty(gsms))
            m_createConfirmMsg = new StringBuilder(m_gdsBundle.getString("MULTIPLE_GSMS_IN_ORACLE_HOME"));
        }
        showCreateConfirmPopup();
      }
      else if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT || 
               m_mode == GenerateGDSCTLScripts.DialogMode.DELETE)
      {
        // Check for edit GSM
        if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT && 
            !validateGsmCreds(m_selGsm))
          return;
        // Sharded configurations submit a GDSCTL DP; other configurations run through the progress
        // handler, which calls performAction.
        if (isShardedConfig())
        {
          submitDPForGDSCTLScript();
          if (!HaGdsUtil.isNullOrEmpty(m_dpMessage))
          {
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, m_dpMessage, null, true);
            updateIpmBeanParams();
            HaGdsUtil.refreshPage();
          }
        }
        else
          m_progressHandler.launchProgress();
      }
    }
    else
    {
      return;
    }
  }

  /*
  * This function will perform the gsm administration operation for edit and delete
  * in old DB mode
  */
  private boolean runGsmOperaion() throws GdsAdminException
  {
    boolean status = false;
    String exitVal = null;
    try
    {
      StringBuilder sb = null;
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      EMCredentialReference ec = null;
      EMCredentialReference selGsmCredRef = null;
      Connection repConn = HaGdsUtil.getRepConnection();
      // If we are saving the credential, ensure that is is saved in repository
      // No need to validate for delete
      if ((m_selGsm.isModifyCATUSERPwd() || m_mode == GenerateGDSCTLScripts.DialogMode.EDIT))
      {
        selGsmCredRef = m_selGsm.getGsmMonCreds().getCredentialReference();
        try
        {
          if (selGsmCredRef.getReferenceGuid() == null)
            cs.saveCredentialReference(repConn, selGsmCredRef);
        }
        catch (EMCredentialException ce)
        {
          if (!ce.isWarning())
            throw new GdsAdminException(ce.getMessage());
        }
      }
      if (m_mode == GenerateGDSCTLScripts.DialogMode.DELETE)
      {
        sb = new StringBuilder(getCommonScripts());
        // A delete runs with the credential from getSelGsmCredRef and the host of the GSM selected
        // in the GDS info, not the host of the table row. An edit uses the row's own host and
        // credential.
        ec = getSelGsmCredRef();
        sb.append("remove_gsm(").append(quoteScriptValue(m_selGsm.getName())).append(");\n");
      }
      else
      {
        sb = new StringBuilder(getCommonScripts(false));
        sb.append("$oracle_home=").append(quoteScriptValue(m_selGsm.getOracleHome())).append(";\n");
        sb.append("$gsm_name=").append(quoteScriptValue(m_selGsm.getName())).append(";\n");
        // The argument order of modify_gsm is name, region, local ONS port, remote ONS port,
        // listener port, local endpoint, remote endpoint, catalog user password. Each null value
        // is passed as the empty literal '' so the argument count never changes.
        sb.append("modify_gsm(").append(quoteScriptValue(m_selGsm.getName())).append(",");
        sb.append(quoteScriptValue(m_selGsm.getRegion()));
        sb.append(",");
        if (m_selGsm.getLocalONSPort() != null)
        {
          sb.append(quoteScriptValue(m_selGsm.getLocalONSPort()));
        }
        else
          sb.append("''");
        sb.append(",");
        if (m_selGsm.getRemoteONSPort() != null)
        {
          sb.append(quoteScriptValue(m_selGsm.getRemoteONSPort()));
        }
        else
          sb.append("''");
        sb.append(",");
        if (m_selGsm.getListenerPort() != null)
        {
          sb.append(quoteScriptValue(m_selGsm.getListenerPort()));
        }
        else
          sb.append("''");
        sb.append(",");
        if (m_selGsm.getLocalEndpoint() != null)
        {
          sb.append(quoteScriptValue(m_selGsm.getLocalEndpoint()));
        }
        else
          sb.append("''");
        sb.append(",");
        if (m_selGsm.getRemoteEndpoint() != null)
        {
          sb.append(quoteScriptValue(m_selGsm.getRemoteEndpoint()));
        }
        else
          sb.append("''");
        String gsmcatUserPwd = m_selGsm.getGsmCatUsrPwd();
        sb.append(",");
        // A missing password reaches the script as the empty literal ''.
        sb.append(gsmcatUserPwd != null ? quoteScriptValue(gsmcatUserPwd) : "''");
        sb.append(");\n");
      }
      String host = null;
      if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
      {
        host = m_selGsm.getHost();
        ec = selGsmCredRef;
      }
      // Ignore the exitvalue, the output messages should be sufficient
      else
        host = m_selGdsInfo.getSelectedGsm().getHost();
      String[] args = null;
      ArrayList msgs = 
        GdsRemoteCtrl.runRemoteOperation(repConn, host, ec, sb.toString(), "host", args);
      // Index 0 of the remote result holds the exit value, 1 the severity and 2 the error text.
      // Any non-empty error text fails the operation no matter what the exit value is.
      exitVal = (String)msgs.get(0);
      String severity = (String)msgs.get(1);
      String errMsg = (String)msgs.get(2);
      if (!HaGdsUtil.isNullOrEmpty(errMsg))
        throw new GdsAdminException(errMsg);
      setRemoteOpOutput(msgs);
      status = true;
    }
    catch (Exception e)
    {
      // Every failure, including a GdsAdminException thrown above, is wrapped again with only its
      // message, so the cause chain is dropped.
      throw new GdsAdminException(e.getMessage());
    }
    // Members are refreshed only after a successful delete; any exception has already left the
    // method before this point.
    if (m_mode == GenerateGDSCTLScripts.DialogMode.DELETE)
    {
      HaGdsUtil.refreshGdsMembers(getTargetName(), getTargetType());
    }
    return status;
  }

  /*
  * Returns the value as a single-quoted script string literal, escaping backslashes and quotes
  */
  private static String quoteScriptValue(String value)
  {
    // Null becomes the four-character text null, so the script always receives a quoted literal
    // and never a bare null. Backslashes are escaped before quotes; reversing the order would
    // double the backslash added in front of each quote. Example: a'b\c becomes 'a\'b\\c'.
    String text = String.valueOf(value);
    return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
  }

  /*
  * This function will perform the gsm administration operation and remove the discovered
  * target after a delete
  */
  @Override
  public boolean performAction() throws Exception
  {
    boolean status = runGsmOperaion();
    if (status && m_mode == GenerateGDSCTLScripts.DialogMode.DELETE)
    {
      // If the target was discovered, then remove the target as well
      if (m_selGsm.isDiscovered())
      {
        GdsTargetService.removeTarget(getRepConn(), m_selGsm.getTargetName(), getGsmTargetType());
      }
    }
    return status;
  }

  /**
   * There is no such step
   */
  @Override
  public String performStepAction() throws Exception
  {
    return null;
  }

  /**
   * Get the list of steps in DB mode
   */
  @Override
  public ArrayList<String> getProgressStepNames()
  {
    ArrayList<String> stepName = new ArrayList<String>();
    if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
    {
      String msgId = (shardedConfig ? "EDITING_SD" : "EDITING_GSM");
      stepName.add(m_gdsBundle.getString(msgId));
    }
    else if (m_mode == GenerateGDSCTLScripts.DialogMode.DELETE)
    {
      String msgId = (shardedConfig ? "DELETING_SD" : "DELETING_GSM");
      stepName.add(m_gdsBundle.getString(msgId));
    }
    return stepName;
  }

  public String getDeleteConfirmMessage()
  {
    String msgId = null;
    String name = m_selGsm.getTargetName() != null ? m_selGsm.getTargetName() : m_selGsm.getName();
    msgId = (shardedConfig ? "DELETE_CONFIRM_SD" : "DELETE_CONFIRM_GSM");
    return MessageFormat.format(m_gdsBundle.getString(msgId), name);
  }

  public String getGsmOperMessage()
  {
    String msgId = null;
    if (m_mode == GenerateGDSCTLScripts.DialogMode.DELETE)
    {
      msgId = (shardedConfig ? "DELETE_SD" : "DELETE_GLOBAL_SERVICE_MANAGER");
      return m_gdsBundle.getString(msgId);
    }
    else if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
    {
      String name = m_selGsm.getTargetName() != null ? m_selGsm.getTargetName() : m_selGsm.getName();
      msgId = (shardedConfig ? "EDIT_SD" : "EDIT_GLOBAL_SERVICE_MANAGER");
      return MessageFormat.format(m_gdsBundle.getString(msgId), name);
    }
    msgId = (shardedConfig ? "ADD_SD" : "ADD_GLOBAL_SERVICE_MANAGER");
    return m_gdsBundle.getString(msgId);
  }

  /**
   * Called by the progress module on success; refreshes the GSM list and the table state
   */
  @Override
  public String onProgressActionSuccess()
  {
    refreshGsmList();
    if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
    {
      // GDS members are refreshed after an edit only when the region has changed from the saved
      // value.
      if (isRegionModified())
        HaGdsUtil.refreshGdsMembers(getTargetName(), getTargetType());
    }
    else if (m_mode == GenerateGDSCTLScripts.DialogMode.DELETE)
    {
      // The selection is cleared and m_selGsm is reset after a delete, so no action can target the
      // removed row; the target data is also marked stale.
      if (getCurrTable(GSM_TABLE_PATH) != null && 
          getCurrTable(GSM_TABLE_PATH).getSelectedRowKeys() != null)
      {
        RowKeySet tableSet = getCurrTable(GSM_TABLE_PATH).getSelectedRowKeys();
        if (tableSet.getSize() != 0)
        {
          getCurrTable(GSM_TABLE_PATH).getSelectedRowKeys().clear();
        }
      }
      m_selGsm = null;
      TargetData.setTargetDataStale();
      updateIpmBeanParams();
      AdfUtil.addPartialTarget(GSM_TABLE_PATH);
    }
    return null;
  }

  /**
   * No processing is needed on failure
   */
  @Override
  public String onProgressActionFailure()
  {
    return null;
  }


  @Override
  public String onProgressException(Exception ex)
  {
    if (ex != null)
    {
      HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, ex.getMessage());
    }
    return null;
    
  }

  @Override
  public HashMap<String, String> getDisplayMessages()
  {
    initDisplayMessages();
    return m_progressMessages;
  }

  /**
   * The map is rebuilt on every call. It is left empty in modes other than EDIT and DELETE.
   */
  public void initDisplayMessages()
  {
    m_progressMessages = new HashMap<String, String>();
    if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
    {
      String msgId = (shardedConfig ? "EDIT_SD_NAME" : "EDIT_GSM_NAME");
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString(msgId));
      msgId = (shardedConfig ? "EDIT_SD_SUCCEEDED" : "EDIT_GSM_SUCCEEDED");
      m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString(msgId));
      msgId = (shardedConfig ? "EDIT_SD_COMPLETED_WARNINGS" : "EDIT_GSM_COMPLETED_WARNINGS");
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", m_gdsBundle.getString(msgId));
      msgId = (shardedConfig ? "EDIT_SD_FAILED" : "EDIT_GSM_FAILED");
      m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString(msgId));
    }
    else if (m_mode == GenerateGDSCTLScripts.DialogMode.DELETE)
    {
      String msgId = (shardedConfig ? "DELETE_SD_NAME" : "DELETE_GSM_NAME");
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString(msgId));
      msgId = (shardedConfig ? "DELETE_SD_SUCCEEDED" : "DELETE_GSM_SUCCEEDED");
      m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString(msgId));
      msgId = (shardedConfig ? "DELETE_SD_COMPLETED_WARNINGS" : "DELETE_GSM_COMPLETED_WARNINGS");
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", m_gdsBundle.getString(msgId));
      msgId = (shardedConfig ? "DELETE_SD_FAILED" : "DELETE_GSM_FAILED");
      m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString(msgId));
    }
  }

  public void setDpMessage(String m_dpMessage)
  {
    this.m_dpMessage = m_dpMessage;
  }

  public String getDpMessage()
  {
    return m_dpMessage;
  }

  public void setCreatePopup(RichPopup createPopup)
  {
    this.m_createPopup = createPopup;
  }

  private boolean isRegionModified()
  {
    // The current region may be null when the region lookup finds no row.
    String region = m_selGsm.getRegion();
    return region == null ? m_savedRegion != null : !region.equals(m_savedRegion);
  }

  public RichPopup getCreatePopup()
  {
    return m_createPopup;
  }

  public class MyEMLovModel extends EMLovModel
  {
    private String m_componentName = null;

    public MyEMLovModel(List<? extends Object> items, List<ColumnDescriptor> cols, String name)
    {
      super((List)items, cols);
      m_componentName = name;
    }

    @Override
    public void valueSelected(Object object)
    {
      super.valueSelected(object);
      // The path given to the model decides the target field: LOV_COMP_PATH sets the region and
      // GSM_TRACE_COMP_PATH the trace level. EDIT writes to the selected row; every other mode
      // writes to the new GSM.
      if (m_componentName.equals(LOV_COMP_PATH))
      {
        if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
          m_selGsm.setRegion(((RegionDataBean)getSelection()).getName());
        else
          m_newGsm.setRegion(((RegionDataBean)getSelection()).getName());
      }
      else if (m_componentName.equals(GSM_TRACE_COMP_PATH))
      {
        if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
          m_selGsm.setTraceLevel(((GsmDataBean.MyTraceLevels)getSelection()).getLevel());
        else
          m_newGsm.setTraceLevel(((GsmDataBean.MyTraceLevels)getSelection()).getLevel());
      }
    }
  }
}
