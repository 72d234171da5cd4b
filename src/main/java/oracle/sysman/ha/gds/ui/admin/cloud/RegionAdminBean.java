/*
 * Backs a region administration page: a table selection sets the selected region, and the create,
 * edit and delete buttons set the dialog mode and open a popup. Confirming the dialog either
 * submits a deployment procedure (sharded configuration) or launches the progress handler, whose
 * performAction builds a region script call and runs it on the selected GSM host. m_mode is the
 * shared state that decides whether m_newRegion or m_selRegion is the current region. The region
 * list is cached and reloaded after each operation. A list-of-values model lets the user pick a
 * buddy region and writes the pick back to the current region.
 */
package oracle.sysman.ha.gds.ui.admin.cloud;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdmin;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.dp.SubmitGDSCTLDP;
import oracle.sysman.ha.gds.ui.progress.GdsProgressHandler;
import oracle.sysman.ha.gds.ui.util.GdsRemoteCtrl;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class RegionAdminBean extends GdsAdmin
{
  /**
   * Kept from the last getRegLovModel call and returned unchanged when the filtered region list is
   * empty, so it may still be null.
   */
  private MyEMLovModel    m_myLovModel      =null;
  /**
   * m_newRegion holds the region being built in create mode; m_selRegion is the table's selected
   * row, used by edit and delete.
   */
  private RegionDataBean  m_newRegion       =null;
  private RegionDataBean  m_selRegion       =null;
  /**
   * Component ids looked up at runtime; the constructor swaps them for the r1 variants when the
   * configuration is not sharded.
   */
  private String          LOV_COMP_PATH     ="emT:r3:pt1:pc1:ilov1";
  private String          DLG_COMP_PATH     ="emT:r3:pt1:pc1:d1";
  private String          REG_TABLE_PATH    ="emT:r3:pt1:pc1:regTab";
  /**
   * Region cache; an empty list makes getRegionList fetch again.
   */
  private ArrayList<RegionDataBean> m_regionList = new ArrayList<RegionDataBean>();
  /**
   * Names in the same order as m_regionList, used to select a created row and to cap new regions.
   */
  private ArrayList<String> m_regNameList = new ArrayList<String>();
  /**
   * Set by a buddy pick and cleared when the edit dialog opens; performAdminOper skips an edit
   * while this is false.
   */
  private boolean        m_valueChanged      = false;

  /**
   * Routes by m_mode: CREATE writes m_newRegion, any other mode, null included, writes
   * m_selRegion.
   */
  public void setCurrRegion(RegionDataBean selRegion)
  {
    if (m_mode==GenerateGDSCTLScripts.DialogMode.CREATE) {
      m_newRegion=selRegion;
    } else {
      m_selRegion=selRegion;
    }
  }

  public RegionDataBean getCurrRegion()
  {
    if (m_mode==GenerateGDSCTLScripts.DialogMode.CREATE) {
      return m_newRegion;
    } else {
      return m_selRegion;
    }
  }


  public RegionAdminBean()
  {
    // non-sharded pages place the components under a different region id
    if (!isShardedConfig()) 
    {
      LOV_COMP_PATH   ="emT:r1:pt1:pc1:ilov1";
      DLG_COMP_PATH  ="emT:r1:pt1:pc1:d1";
      REG_TABLE_PATH  ="emT:r1:pt1:pc1:regTab";
    }
  }

  /**
   * An id other than the three leaves m_mode as it was, so the popup shows only if an earlier
   * action left one of the three modes set.
   */
  public void actionPerformed(ActionEvent ae)
  {
    String id=ae.getComponent().getId();

    if (id.equals("create")) {
      m_mode=GenerateGDSCTLScripts.DialogMode.CREATE;
      m_newRegion = new RegionDataBean();
    } else if (id.equals("edit")) {
      // Reloads the buddy from the database so the edit dialog shows its stored value rather than
      // a stale one.
      refreshRegion(m_selRegion);
      m_mode=GenerateGDSCTLScripts.DialogMode.EDIT;
      m_valueChanged = false;
    } else if (id.equals("delete")) {
      m_mode=GenerateGDSCTLScripts.DialogMode.DELETE;
    }
    showPopup();
  }

  private void showPopup()
  {
    if (m_mode==GenerateGDSCTLScripts.DialogMode.CREATE ||
        m_mode==GenerateGDSCTLScripts.DialogMode.DELETE ||
        m_mode==GenerateGDSCTLScripts.DialogMode.EDIT) {
      m_popup.show(new RichPopup.PopupHints());
    }
  }

  /**
   * The self-join turns the buddy_region number into the buddy's name; the left join gives a null
   * BUDDY for a region without one, which clears the buddy. With no open connection, or no
   * matching row, the bean is left untouched.
   */
  private void refreshRegion(RegionDataBean dataBean)
  {
    PreparedStatement stmt=null;
    ResultSet rs=null;
    try {
      if (m_dbConn==null ||
          m_dbConn.isClosed()) return;
      
      if (m_dbConn!=null) {
        stmt=m_dbConn.prepareStatement("select r1.name, r2.name as buddy from gsmadmin_internal.region r1 left join gsmadmin_internal.region r2 on r1.buddy_region = r2.num where r1.name=?");
        stmt.setString(1,dataBean.getName());
        rs=stmt.executeQuery();
        while (rs!=null && rs.next()) {
          dataBean.setBuddyRegion(rs.getString("BUDDY"));
        }
      }
    }  catch (SQLException e) {
      s_log.severe("RegionAdminBean::get RegionList SQLException",e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Registers this bean as a progress consumer once, and only outside the sharded configuration,
   * which uses submitDP instead.
   */
  protected void registerProgressHandler()
  {
    if (m_progressHandler==null &&
        !isShardedConfig()) {
      m_progressHandler = (GdsProgressHandler)AdfUtil.resolveVariable("viewScope.progressHandler");
      m_progressHandler.registerProgressConsumer(this);
    }
  }

  public ArrayList<RegionDataBean> getRegionList()
  {
    // An empty fetch also leaves the list empty, so with no regions every call queries again.
    if (m_regionList.isEmpty()) refreshRegionList();
    return m_regionList;
  }

  /**
   * Replaces both lists together; if the fetch throws, the earlier lists stay and the error is
   * only logged.
   */
  private void refreshRegionList()
  {
    try {
      m_regionList=HaGdsUtil.fetchRegionList(m_dbConn);
      m_regNameList=new ArrayList<String>();
      for (RegionDataBean regionDataBean : m_regionList) {
        m_regNameList.add(regionDataBean.getName());
      }
    }  catch (Exception e) {
      s_log.severe("RegionAdminBean::get RegionList Exception",e);
    }
  }

  public MyEMLovModel getRegLovModel()
  {
    List<ColumnDescriptor> cols=new ArrayList<ColumnDescriptor>();
    EMLovColumnDescriptor col=new EMLovColumnDescriptor("center",
                                                        m_gdsBundle.getString("NAME"), "name");

    col.setWidth(250);
    ((List) cols).add(col);

    // Works on a copy so that removing the edited region does not shrink the cached list.
    ArrayList<RegionDataBean> regList=new ArrayList<RegionDataBean>(getRegionList());

    // a region cannot be its own buddy
    if (m_mode==GenerateGDSCTLScripts.DialogMode.EDIT) removeReg(regList, m_selRegion);

    // With nothing left to offer, no new model is built and the previous one is returned.
    if (regList.size()>0) {
      m_myLovModel=new MyEMLovModel(regList, cols,LOV_COMP_PATH);
    }
    return m_myLovModel;
  }

  /**
   * Matches by name and removes only the first match; returning at once keeps the for-each loop
   * from going on over a list that has just changed.
   */
  public void removeReg(ArrayList<RegionDataBean> regList, RegionDataBean remReg)
  {
    for (RegionDataBean r : regList) 
    {
      if (r.getName().equals(remReg.getName())) {
        regList.remove(regList.indexOf(r));
        return;
      }
    }
  }

  public String getDeleteConfirmMessage()
  {
    // Needs a selected region; its name is passed to the bundle pattern as argument 0.
    return MessageFormat.format(m_gdsBundle.getString("DELETE_CONFIRM_REGION"),m_selRegion.getName());
  }

  public void popupCancelled(PopupCanceledEvent e){
    m_popup.cancel();
    // Clears values typed into the dialog so reopening it does not show the cancelled input.
    UIComponent dlgComp=getDlgComp(DLG_COMP_PATH);
    if (dlgComp!=null)
      resetStaleValues(dlgComp);
  }
  
  public class MyEMLovModel extends EMLovModel
  {
    private String m_componentName=null;

    public MyEMLovModel(List<? extends Object> items, List<ColumnDescriptor> cols, String name)
    {
      super((List) items,cols);
      m_componentName=name;
    }

    public void valueSelected(Object object)
    {
      super.valueSelected(object);

      // Marking the change lets an edit go ahead in performAdminOper.
      RegionAdminBean.this.m_valueChanged=true;
      String buddy = ((RegionDataBean)getSelection()).getName();
      // The picked region's name becomes the buddy of m_newRegion in create mode, of m_selRegion
      // otherwise.
      if (RegionAdminBean.this.getMode() == GenerateGDSCTLScripts.DialogMode.CREATE) RegionAdminBean.this.m_newRegion.setBuddyRegion(buddy);
      else RegionAdminBean.this.m_selRegion.setBuddyRegion(buddy);
    }
  }

  public void setSelectedRow(SelectionEvent ev)
  {
    List tableList = TableUtilBean.getSelectedRowData(ev);

    // Only a single-row selection updates m_selRegion; an empty or multiple selection keeps the
    // previous one.
    if (tableList!=null && tableList.size()==1) {
      m_selRegion = (RegionDataBean) tableList.get(0);
    }
  }

  public boolean isOperationEnabled()
  {
    return m_selRegion!=null;
  }

  public boolean isAddOperEnabled()
  {
    // Queries on every evaluation; adding stays enabled only while fewer than 10 region names were
    // fetched.
    refreshRegionList();
    return m_regNameList.size()<10;
  }

  //================================================================
  //             THIS IS FOR THE PROGRESS PAGE
  //================================================================
  public String performStepAction() 
    throws Exception
  {
    // No step work here; the operation runs in performAction.
    return null;
  }

  public ArrayList<String> getProgressStepNames() 
  {
    ArrayList<String> stepNames=new ArrayList<String>();
    stepNames.add(m_gdsBundle.getString("OPERATION_STARTED"));
    return stepNames;
  }

  public String onProgressActionSuccess()
  {
    // After create, the new row is selected by name and becomes m_selRegion; after delete, the
    // table selection and m_selRegion are cleared; edit only reloads the list.
    refreshRegionList();

    if (getMode()==GenerateGDSCTLScripts.DialogMode.CREATE) {
      selectCreatedRow(REG_TABLE_PATH, m_newRegion.getName(), m_regNameList);
      m_selRegion=m_newRegion;
    } else if (getMode()==GenerateGDSCTLScripts.DialogMode.DELETE) {
      if (getCurrTable(REG_TABLE_PATH).getSelectedRowKeys()!=null &&
          getCurrTable(REG_TABLE_PATH).getSelectedRowKeys().getSize()!=0) {
        getCurrTable(REG_TABLE_PATH).getSelectedRowKeys().clear();
      }
      m_selRegion=null;
    }

    return null;
  }

  public String onProgressActionFailure()
  {
    refreshRegionList();

    return null;
  }

  public String onProgressException(Exception ex)
  {
    refreshRegionList();
    return null;
  }

  public HashMap<String, String> getDisplayMessages() 
  {
    initDisplayMessages();

    return m_progressMessages;
  }
  
  public void initDisplayMessages() 
  {
    // Rebuilt on each call; TASK_NAME is set only when m_mode is one of the three dialog modes.
    m_progressMessages = new HashMap<String, String>();
    
    m_progressMessages.put("COMPLETED_MESSAGE", 
                           m_gdsBundle.getString("OPERATION_SUCCEEDED"));

    m_progressMessages.put("FAILED_MESSAGE",
                           m_gdsBundle.getString("OPERATION_FAILED"));

    m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE",
                           m_gdsBundle.getString("OPERATION_COMPLETED_WITH_WARNINGS"));
    
                   
    if (m_mode == GenerateGDSCTLScripts.DialogMode.CREATE)
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("CREATE_REGION_NAME"));
    else if (m_mode == GenerateGDSCTLScripts.DialogMode.EDIT)
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("EDIT_REGION_NAME"));
    else if (m_mode == GenerateGDSCTLScripts.DialogMode.DELETE)
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("DELETE_REGION_NAME"));
  }

  public void performAdminOper(DialogEvent de)
  {
    // Only the OK outcome acts; a create whose name duplicates an existing region stops here.
    if (de.getOutcome().equals(DialogEvent.Outcome.ok)) 
    {
      if(m_mode == GenerateGDSCTLScripts.DialogMode.CREATE && duplicateGDSComp(m_newRegion.getName(),"region",null)) 
        return;

      // an edit without changes needs no operation
      if ((m_mode == GenerateGDSCTLScripts.DialogMode.EDIT && m_valueChanged) ||
          m_mode != GenerateGDSCTLScripts.DialogMode.EDIT)
      {
        // Sharded configurations submit a deployment procedure; others launch the progress handler
        // registered in registerProgressHandler.
        if (isShardedConfig())
          submitDP();              // call GDS operation thru deployment procedures
        else
          m_progressHandler.launchProgress();
      }
    }
  }

  /**
   * Builds the common scripts followed by one call, e.g. region east with buddy west in create
   * mode gives add_region('east','west');
   */
  public void runRegionOperation(RegionDataBean region, GenerateGDSCTLScripts.DialogMode operation)
    throws GdsAdminException
  {
    try
    {
      StringBuilder sb = new StringBuilder(getCommonScripts());
      Connection repConn = HaGdsUtil.getRepConnection();

      if (operation==GenerateGDSCTLScripts.DialogMode.CREATE) sb.append("add_region('");
      else if (operation==GenerateGDSCTLScripts.DialogMode.EDIT) sb.append("modify_region('");
      else if (operation==GenerateGDSCTLScripts.DialogMode.DELETE) sb.append("remove_region('");

      // Backslashes are doubled before quotes are escaped, so O'Hare becomes O\'Hare; the other
      // order would double the backslash just added.
      sb.append(String.valueOf(region.getName()).replace("\\", "\\\\").replace("'", "\\'")).append("'");

      // The buddy argument is left out for delete and when the buddy is null or empty.
      if (operation!=GenerateGDSCTLScripts.DialogMode.DELETE && !HaGdsUtil.isNullOrEmpty(region.getBuddyRegion()))
        sb.append(",'").append(region.getBuddyRegion().replace("\\", "\\\\").replace("'", "\\'")).append("'");

      sb.append(");\n");    
      
      String[] args = null;
      ArrayList msgs = GdsRemoteCtrl.runRemoteOperation(repConn,
                                                        m_selGdsInfo.getSelectedGsm().getHost(),
                                                        getSelGsmCredRef(),
                                                        sb.toString(),
                                                        "host",
                                                        args);

      // the third entry holds the error output
      String errMsg=(String)msgs.get(2);
      // Any non-empty error text fails the operation before the output is stored or members
      // refreshed.
      if (!HaGdsUtil.isNullOrEmpty(errMsg)) {
        throw new GdsAdminException(errMsg);
      }
        
      setRemoteOpOutput(msgs);
      
      // Only create and delete change the set of regions, so only they refresh the target's
      // members.
      if (operation == GenerateGDSCTLScripts.DialogMode.CREATE || operation == GenerateGDSCTLScripts.DialogMode.DELETE)
         HaGdsUtil.refreshGdsMembers(getTargetName(), getTargetType());
    }
    catch (Exception e)
    {
      // Every failure, including the GdsAdminException thrown above, is rethrown as a new one
      // carrying only the message.
      throw new GdsAdminException(e.getMessage());
    }
  }
  
  public boolean performAction() 
    throws Exception
  {
    // m_mode picks both the operation and, through getCurrRegion, the region it runs on.
    runRegionOperation(getCurrRegion(), m_mode);
    return true;
  }

  //================================================================
  //             SUBMIT DP
  //================================================================
  private void submitDP()
  {
    try {
      
      // The script is built from the sharded data bean, the current region and the mode.
      String script = GenerateGDSCTLScripts.getRegionScripts((ShardGdsDataBean) m_selGdsInfo, getCurrRegion(), m_mode);
      
      if (s_log.isFineEnabled()) s_log.fine("performAdminOper: " + m_mode);
      
      SubmitGDSCTLDP dp = new SubmitGDSCTLDP();

      // The catalog bean gets the target name before the procedure is initialised from it.
      m_selGdsInfo.getCatalogDataBean().setEmCloudName(getTargetName());
      
      dp.init((ShardGdsDataBean) m_selGdsInfo, m_gdsScheduleBean, script, false, false, null, null);
      
      dp.setProcedureName("Region Administration");
      
      String msg = dp.submitDP();
      
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true,
                                "emT:inlineMsgParentLayout");
      
      if (s_log.isFineEnabled()) s_log.fine("performAdminOper: " + m_mode + "/dp submitted: " + msg);
      if (s_log.isFineEnabled()) s_log.fine("performAdminOper: " + m_mode + "/before cleanup");
      
      // Only an edit empties the caches, so the next getRegionList reloads the changed buddy.
      if (m_mode==GenerateGDSCTLScripts.DialogMode.EDIT) {
        m_regionList=new ArrayList<RegionDataBean>();
        m_regNameList=new ArrayList<String>();
      }
      
      // Resetting the mode and the new region makes the next button press start a fresh dialog.
      m_mode=null;
      m_newRegion=null;
      UIXTable curTable = getCurrTable(REG_TABLE_PATH);

      // The selection and m_selRegion are cleared only when the table has selected rows.
      if (curTable!=null && curTable.getSelectedRowKeys().getSize()!=0) {
        curTable.getSelectedRowKeys().clear();
        m_selRegion=null;
      }

      AdfUtil.addPartialTarget(REG_TABLE_PATH);

      if (s_log.isFineEnabled()) s_log.fine("performAdminOper: " + m_mode + "/after cleanup");
    } catch (Exception e) {
      s_log.warning("Exception during DP submission", e);

      if (e != null) {
        String message = e.getMessage();
        
        // The cause's message, when present, replaces the outer message shown to the user.
        if (e.getCause() != null && e.getCause().getMessage() != null) 
          message = e.getCause().getMessage();
            
        HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, message, message);
      }
    }
  }
}
