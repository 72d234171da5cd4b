/*
 * Backs a page that lists VNCR entries from the GDS catalog tables and runs add node, remove node,
 * remove group and enable or disable operations on them. Buttons set the inherited dialog mode and
 * open a popup. Confirming it either submits a GDSCTL script through SubmitGDSCTLDP for sharded
 * configurations or launches the progress handler this bean registers with. performAction turns
 * the mode into one script call run on the selected GSM host, and the onProgress hooks refresh or
 * roll back state afterward. The mode, the new and selected nodes and the selected host ids are
 * shared across these calls, so the mode must be set before the popup, LOV or progress code reads
 * it.
 */
package oracle.sysman.ha.gds.ui.admin.cloud;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.VNCRDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdmin;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.dp.SubmitGDSCTLDP;
import oracle.sysman.ha.gds.ui.progress.GdsProgressHandler;
import oracle.sysman.ha.gds.ui.util.GdsRemoteCtrl;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts.DialogMode;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * bean responsible to perform GDS VNCR administration
 * 
 */
public class VNCRAdminBean extends GdsAdmin
{
  /**
   * Node being built in ADD mode; setCurrNode and getCurrNode route to it only while the mode is
   * ADD.
   */
  private VNCRDataBean m_newNode = null;
  /**
   * Node used by every other mode; reset to an empty bean on each button click and set to the
   * added node after a successful add.
   */
  private VNCRDataBean m_selNode = null; 
  /**
   * Client ids used to find the table and the LOV input components; they must match the component
   * ids in the page.
   */
  private static final String VNCR_TABLE_PATH = "emT:r5:pt1:pc1:vncrTab";
  private static final String GROUP_ALIAS_COMP_PATH = "emT:r5:pt1:pc1:icl1";
  private static final String REM_GROUP_ALIAS_COMP_PATH = "emT:r5:pt1:icl2";
  /**
   * Rows shown in the table, rebuilt on each refresh.
   */
  private ArrayList<VNCRDataBean> m_vncrList = new ArrayList<VNCRDataBean>();
  
  /**
   * Host ids of the rows selected in the table; drives remove_node, the delete confirmation text
   * and isOperationEnabled.
   */
  private ArrayList<String> m_vncrRemList = new ArrayList<String>();
  /**
   * Host names in query order, used to locate a newly added row so it can be selected.
   */
  private ArrayList<String> m_vncrNodeList = new ArrayList<String>();
  /**
   * Removes duplicate group ids before m_vncrGroupList is built; a HashSet gives no order, so the
   * LOV order can vary between loads.
   */
  private HashSet<String> m_vncrGroupSet = new HashSet<String>();    
  private ArrayList<MyGroups> m_vncrGroupList =  new ArrayList<MyGroups>();
  
  /**
   * Last LOV model built; modes other than ADD and REMOVE_GROUP get this previous model back.
   */
  private  ListOfValuesModel m_myLovModel = null;
  /**
   * Mirrors the AUTOVNCR column; stays true until a query row says otherwise.
   */
  private boolean m_enableVNCR = true;
  
  public VNCRAdminBean()
  {
    super();
    // Loads the list at construction; if the connection is null or closed nothing is loaded and
    // getVncrList tries again later.
    initData();
  }
  
  public void setCurrNode( VNCRDataBean selNode )
  {
    // The same binding edits whichever node the current dialog works on: m_newNode in ADD mode,
    // m_selNode otherwise.
    if( m_mode == DialogMode.ADD )
      m_newNode = selNode;
    else
      m_selNode = selNode;
  }
  
  public VNCRDataBean getCurrNode()
  {
    if( m_mode == DialogMode.ADD)
      return m_newNode;
    return m_selNode;
  }
  
  @Override
  public String performStepAction() throws Exception
  {
    // Returns null, so no navigation outcome is produced.
    return null;
  }
  
  public void initData() 
  {
    refreshvncrList();
  }


  public void actionPerformed( ActionEvent ae )
  {
    // The clicked component's id picks the mode; "add" also creates a fresh node to fill in,
    // "remove" and "grprem" only switch mode, and any other id leaves the previous mode in place.
    String id = ae.getComponent().getId();
    if( id.equals("add") )
    {
      m_mode = DialogMode.ADD;
      m_newNode = new VNCRDataBean();
    }
    else if( id.equals("remove") )
    {
      m_mode = DialogMode.REMOVE;
    }
    else if( id.equals("grprem") )
    {
      m_mode = DialogMode.REMOVE_GROUP;
    }
    // The selected node is reset on every click, including add.
    m_selNode = new VNCRDataBean(); 
    showPopup();
  }


  private void showPopup()
  {
    // Opens only for the three popup modes, so a mode of ENABLE or DISABLE left over from the
    // checkbox keeps it closed.
    if( m_mode == DialogMode.ADD || m_mode == DialogMode.REMOVE || m_mode == DialogMode.REMOVE_GROUP )
    {
      m_popup.show( new RichPopup.PopupHints() );
    }    
  }
  
  /**
   * Registers this bean with the view-scoped Progress Message Handler
   */
  @Override
  protected void registerProgressHandler()
  {
    //register only when the configuration is not sharded
    if (m_progressHandler == null && !isShardedConfig())
    {
      // The handler is resolved from view scope once and kept, so later calls do not register
      // again.
      m_progressHandler = (GdsProgressHandler) AdfUtil.resolveVariable("viewScope.progressHandler");
      m_progressHandler.registerProgressConsumer(this);
    }
  }

  public ArrayList<VNCRDataBean> getVncrList()
  {
      // Reloads only when the list is empty, so an empty result queries again on every call.
      if( m_vncrList.isEmpty() )
        refreshvncrList();
    return m_vncrList;
  }

  private void refreshvncrList() {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        // Without an open connection the method returns and keeps the old lists.
        if (m_dbConn == null || m_dbConn.isClosed())
          return;
        if (m_dbConn != null)
        {
          // Each VNCR row is paired with each cloud row to carry the AUTOVNCR flag; ordering by
          // name keeps m_vncrNodeList in the same order as the table rows.
          stmt = m_dbConn.prepareStatement("select v.name, v.group_id, c.autovncr from gsmadmin_internal.vncr " +
          " v, gsmadmin_internal.cloud c order by v.name");          
          rs = stmt.executeQuery();
          // The lists are replaced before reading, so rows from an earlier load never mix with
          // these.
          m_vncrList = new ArrayList<VNCRDataBean>();
          m_vncrNodeList = new ArrayList<String>();
          m_vncrGroupList = new ArrayList<MyGroups>();
          m_vncrGroupSet =  new HashSet<String>();
          while (rs != null && rs.next())
          {
            
            VNCRDataBean vncrInfo = new VNCRDataBean();
            vncrInfo.setHostId(rs.getString("NAME"));
            vncrInfo.setAlias(rs.getString("GROUP_ID"));
            m_vncrNodeList.add(rs.getString("NAME"));
            // Each row carries the flag, so the last row read decides the value; "1" means
            // enabled.
            m_enableVNCR = rs.getString("AUTOVNCR").equals("1");
            m_vncrList.add(vncrInfo);
            String group = vncrInfo.getAlias();
            // Blank group ids are kept out of the group LOV.
            if(!HaGdsUtil.isNullOrEmpty(group))
               m_vncrGroupSet.add(group);            
          }
            // One MyGroups per distinct group id, built only after all rows are read.
            for(String s: m_vncrGroupSet)
            {
              m_vncrGroupList.add(new MyGroups(s));
            }
        }
      } 
      catch (SQLException e)
      {
        // SQL errors are logged, and the lists keep whatever state they reached.
        s_log.severe("vncrAdminBean::get vncrList SQLException", e);
        return;
      } 
      finally
      {
        // Closes the statement and result set when the query path ends, normally or by exception.
        JDBCUtil.close(stmt, rs);
      }
  }
  
  public String getDeleteConfirmMessage()
  {
    StringBuilder nodeSb = new StringBuilder();
    // Each selected host goes on its own line in the REMOVE_CONFIRM_NODE pattern; hosts a and b
    // give "a\nb\n" as the argument.
    if (!m_vncrRemList.isEmpty())
    {
      for (String s : m_vncrRemList)
        nodeSb.append(s).append("\n");
    }
    return MessageFormat.format(m_gdsBundle.getString("REMOVE_CONFIRM_NODE"), nodeSb.toString());
  }

  public String getEnableVncrConfirmMessage()
  {
    return m_gdsBundle.getString("ENABLE_CONFIRM_VNCR");
  }

  public String getDisableVncrConfirmMessage()
  {
    return m_gdsBundle.getString("DISABLE_CONFIRM_VNCR");
  }

  
  public void popupCancelled( PopupCanceledEvent e )
  {
    // Reloading and resetting the checkbox returns a toggled but unconfirmed flag to the database
    // value before the popup closes.
    refreshvncrList();
    refreshEnable();
    m_popup.cancel();
  }
  
  public void refreshEnable()
  {
    // resetValue drops the submitted value so the next render reads isEnableVNCR again.
    RichSelectBooleanCheckbox paTab = (RichSelectBooleanCheckbox) HaGdsUtil.findComponent("emT:r5:pt1:sb1");
    if( paTab != null )
    {
      paTab.resetValue();
      AdfUtil.addPartialTarget(paTab);      
    }
  }
  
  public void setSelectedRows( SelectionEvent ev )
  {
    List tableList = TableUtilBean.getSelectedRowData(ev);
    // A missing or empty selection returns early and keeps the previous list, so deselecting every
    // row does not clear m_vncrRemList.
    if (tableList == null || tableList.size() == 0)
      return;
    m_vncrRemList = new ArrayList<String>();
    for (Object row: tableList)
      m_vncrRemList.add(((VNCRDataBean) row).getHostId());
  }

  public boolean isOperationEnabled()
  {
    // Remove actions are enabled only while at least one row is selected.
    return m_vncrRemList.size() == 0 ? false : true;
  }

  /**
   * Also switches the mode to ENABLE or DISABLE, so the next progress run and its messages match
   * the new value.
   */
  public void setEnableVNCR( boolean m_enableVNCR )
  {
    this.m_enableVNCR = m_enableVNCR; 
    setEnableVNCR();
  }
  
  private void setEnableVNCR()
  {
    if (m_enableVNCR )
    {
      setMode(DialogMode.ENABLE);
      
    }
    else
    {
      setMode(DialogMode.DISABLE);
    }
  }
  
  public boolean isEnableVNCR()
  {
    return m_enableVNCR;
  }
  
  public ListOfValuesModel getAliasLovModel()
  {
      // The LOV is rebuilt on each call with one Group column bound to the name property of
      // MyGroups.
      List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
      EMLovColumnDescriptor col = new EMLovColumnDescriptor("center",
          m_gdsBundle.getString("GROUP"), "name");
      col.setWidth(250);
      cols.add(col);
      
      // ADD and REMOVE_GROUP target different input components; other modes get the last built
      // model, or null if none was built.
      if( m_mode == DialogMode.ADD  )
        m_myLovModel = new MyEMLovModel(m_vncrGroupList, cols, GROUP_ALIAS_COMP_PATH);        
      else if ( m_mode == DialogMode.REMOVE_GROUP )
        m_myLovModel = new MyEMLovModel(m_vncrGroupList, cols, REM_GROUP_ALIAS_COMP_PATH);
    return m_myLovModel;    
  }
  
  /**
   * LOV model that writes the picked group into the current node's alias.
   */
  public class MyEMLovModel extends EMLovModel
  {
    private String m_componentName = null;
    public MyEMLovModel(List<? extends Object> items, List<ColumnDescriptor> cols,String name)
    {
      super((List) items,cols);
      m_componentName = name;
    }
    
    @Override
    public void valueSelected(Object object)
    {
      super.valueSelected(object);
      // getCurrNode follows the mode, so in ADD the alias goes on the new node, and otherwise on
      // the selected node that remove_group reads.
      getCurrNode().setAlias(((MyGroups)getSelection()).getName());
    }    
    
  }
  
  /**
   * Row type for the group LOV; its name property is the column the LOV shows.
   */
  public class MyGroups
  {
    private String name;
    
    public MyGroups()
    {      
    }
    public MyGroups(String name)
    {
      this.name = name;      
    }
    public void setName( String name )
    {
      this.name = name;
    }

    public String getName()
    {
      return name;
    }
  }
  
  @Override
  public ArrayList<String> getProgressStepNames()
  {
    ArrayList<String> stepName = new ArrayList<String>();
    // One step name per mode; any other mode gives an empty list.
    if (m_mode == DialogMode.ADD)
      stepName.add(m_gdsBundle.getString("ADDING_NODE"));
    else if (m_mode == DialogMode.REMOVE)
      stepName.add(m_gdsBundle.getString("REMOVING_NODE"));
    else if (m_mode == DialogMode.REMOVE_GROUP)
      stepName.add(m_gdsBundle.getString("REMOVING_GROUP"));
        
    else if (m_mode == DialogMode.ENABLE)
      stepName.add(m_gdsBundle.getString("ENABLING_VNCR"));
    else if (m_mode == DialogMode.DISABLE)
      stepName.add(m_gdsBundle.getString("DISABLING_VNCR"));
    return stepName;
  }

  @Override
  public String onProgressActionSuccess()
  {
    // Reloads first so the new node's name is in m_vncrNodeList before it is looked up.
    refreshvncrList();
    if (this.getMode() == DialogMode.ADD)
    {
      
      // The new node is located by its host name in the list of node names that was just refreshed.
      selectCreatedRow(VNCR_TABLE_PATH, m_newNode.getHostId(), m_vncrNodeList);
      // After an add, the new node becomes the selected node.
      m_selNode = m_newNode;
    }
    else if (this.getMode() == DialogMode.REMOVE || this.getMode() == DialogMode.REMOVE_GROUP)
    {
      // After a removal, the table selection and the remembered host ids are cleared so they
      // cannot be removed again.
      if (getCurrTable(VNCR_TABLE_PATH).getSelectedRowKeys().getSize() != 0)
        getCurrTable(VNCR_TABLE_PATH).getSelectedRowKeys().clear();
      m_vncrRemList = new ArrayList<String>();
      m_selNode = null;
    }
    return null;
  }

  @Override
  public String onProgressActionFailure()
  {
    // The flag is flipped back, which also flips the mode through setEnableVNCR; a failed ENABLE
    // sets the flag false and the mode to DISABLE.
    if (m_mode == DialogMode.ENABLE)
      setEnableVNCR(false);
    else if (m_mode == DialogMode.DISABLE)
      setEnableVNCR(true);
    return null;
  }

  @Override
  public String onProgressException(Exception ex)
  {
    if (m_mode == DialogMode.ENABLE)
      setEnableVNCR(false);
    else if (m_mode == DialogMode.DISABLE)
      setEnableVNCR(true);
    // The exception text is shown as a page-level error with no component id.
    if (ex != null)
    {
      HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, ex.getMessage());      
    }
    return null;
  }

  @Override
  public HashMap<String, String> getDisplayMessages()
  {
    // Rebuilt on each call so the messages follow the current mode.
    initDisplayMessages();
    return m_progressMessages;
  }

  public void initDisplayMessages()
  {
    // A fresh map per call; modes without a branch get an empty map.
    m_progressMessages = new HashMap<String, String>();
    if (m_mode == DialogMode.ADD)
    {
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("ADD_NODE"));
      m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("ADD_NODE_SUCCEEDED"));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE",
          m_gdsBundle.getString("ADD_NODE_COMPLETED_WARNINGS"));
      m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("ADD_NODE_FAILED"));
    }
    else if (m_mode == DialogMode.REMOVE)
    {
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("REMOVE_NODE"));
      m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("REMOVE_NODE_SUCCEEDED"));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE",
          m_gdsBundle.getString("REMOVE_NODE_COMPLETED_WARNINGS"));
      m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("REMOVE_NODE_FAILED"));
    }
    else if (m_mode == DialogMode.REMOVE_GROUP)
    {
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("REMOVE_GROUP"));
      m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("REMOVE_GROUP_SUCCEEDED"));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE",
          m_gdsBundle.getString("REMOVE_GROUP_COMPLETED_WARNINGS"));
      m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("REMOVE_GROUP_FAILED"));
    }
    else if (m_mode == DialogMode.ENABLE)
    {
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("ENABLE_VNCR"));
      m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("ENABLE_VNCR_SUCCEEDED"));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE",
          m_gdsBundle.getString("ENABLE_VNCR_COMPLETED_WARNINGS"));
      m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("ENABLE_VNCR_FAILED"));
    }
    else if (m_mode == DialogMode.DISABLE)
    {
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("DISABLE_VNCR"));
      m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("DISABLE_VNCR_SUCCEEDED"));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE",
          m_gdsBundle.getString("DISABLE_VNCR_COMPLETED_WARNINGS"));
      m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("DISABLE_VNCR_FAILED"));
    }
  }

  public void performAdminOper(DialogEvent de)
  {
    // Only the OK outcome acts; the progress handler used for non-sharded configurations is the
    // one registerProgressHandler sets only in that case.
    if (de.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      if (isShardedConfig())
      {
          submitDP();
      }
      else
      {
        m_progressHandler.launchProgress();
      }
    }
  }
  public void performVNCROper(DialogEvent de)
  {
    if (de.getOutcome().equals(DialogEvent.Outcome.ok))
    {    
      // Unlike performAdminOper, this always uses the progress handler, whatever the
      // configuration.
      m_progressHandler.launchProgress();     
    }
  }
  public void runVncrOperation( VNCRDataBean vncr, DialogMode operation ) throws GdsAdminException
  {
    try
    {
      Connection repConn = HaGdsUtil.getRepConnection();
      // The script starts with the shared prelude and gets one call appended, closed by the ");\n"
      // after the branches.
      StringBuilder sb = new StringBuilder(getCommonScripts());
      if( operation == DialogMode.ADD )
      {
        // Host h1, alias g1 and subnet off give add_node('h1','g1','false'); an empty alias leaves
        // the second argument as ''.
        sb.append("add_node('").append(escapeScriptLiteral(vncr.getHostId())).append("','");
        if(!HaGdsUtil.isNullOrEmpty(vncr.getAlias()))
          sb.append(escapeScriptLiteral(vncr.getAlias()));
        sb.append("','").append(vncr.isUseSubnet()?"true":"false").append("'");
      }
      else if( operation == DialogMode.REMOVE )
      {
        // Selected hosts a and b with subnet off build remove_node(['a','b',],'false'); from the
        // selected host ids, not from the node argument.
        sb.append("remove_node(");
        if (!m_vncrRemList.isEmpty())
        {
          sb.append("[");          
          for (String s : m_vncrRemList)
            sb.append("'").append(escapeScriptLiteral(s)).append("',");
          sb.append("]");
        }
        sb.append(",'").append(vncr.isUseSubnet()?"true":"false").append("'");        
      }
      else if( operation == DialogMode.REMOVE_GROUP )
      {
        // The node passed here is m_selNode, whose alias was set through the LOV.
        sb.append("remove_group('").append(escapeScriptLiteral(vncr.getAlias())).append("'");        
      }
      else if (operation == DialogMode.ENABLE)
      {
        // ENABLE and DISABLE ignore the node argument, which performAction passes as null.
        sb.append("manage_vncr('ON'");
      }
      else if (operation == DialogMode.DISABLE)
      {
        sb.append("manage_vncr('OFF'");
      }
      
      sb.append(");\n");
      String[] args = null;
      ArrayList msgs;
      // Runs on the selected GSM's host with its credential reference; the third element of the
      // returned list holds error text.
      msgs = GdsRemoteCtrl.runRemoteOperation(repConn, m_selGdsInfo.getSelectedGsm().getHost(), getSelGsmCredRef(),
          sb.toString(), "host", args);
      // Non-empty error text becomes a GdsAdminException; otherwise the whole result list is kept
      // as output.
      String errMsg = (String) msgs.get(2);
      if (!HaGdsUtil.isNullOrEmpty(errMsg))
        throw new GdsAdminException(errMsg);
      setRemoteOpOutput(msgs);
    }
    catch (Exception e)
    {
      // Each failure, including the one thrown above, is rewrapped with only its message, so the
      // original cause is not kept.
      throw new GdsAdminException(e.getMessage());
    }
  }
  
  private static String escapeScriptLiteral( String value )
  {
    // Backslashes are doubled before quotes are escaped so the added escapes are not doubled
    // again; a'b\c becomes a\'b\\c.
    if (value == null)
      return null;
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  @Override
  public boolean performAction() throws Exception
  {
    // Picks the node per mode: the new node for ADD, the selected node for both removals, none for
    // ENABLE and DISABLE; returns true, with failures reported only through the exception.
    if (m_mode == DialogMode.ADD)
      runVncrOperation(m_newNode, getMode());
    else if (m_mode == DialogMode.REMOVE)
      runVncrOperation(m_selNode, getMode());
    else if (m_mode == DialogMode.REMOVE_GROUP)
      runVncrOperation(m_selNode, getMode());
    else
      if (m_mode == DialogMode.ENABLE || m_mode == DialogMode.DISABLE)      
      runVncrOperation( null, getMode());

    return true;
    
  }
  
  private void submitDP()
  {
    try
    {
      // The script comes from the shared generator using the current node, mode and selected host
      // ids, not from runVncrOperation.
      String script = GenerateGDSCTLScripts.getVNCRScripts((ShardGdsDataBean) m_selGdsInfo, getCurrNode(), m_mode,
          m_vncrRemList);
      if (s_log.isFineEnabled())
        s_log.fine("performAdminOper: " + m_mode);
      SubmitGDSCTLDP dp = new SubmitGDSCTLDP();
      // The cloud name is set on the catalog bean before the procedure is initialised with the
      // selected GDS bean.
      m_selGdsInfo.getCatalogDataBean().setEmCloudName(getTargetName());
      dp.init((ShardGdsDataBean) m_selGdsInfo, m_gdsScheduleBean, script, false, false, null, null);
      dp.setProcedureName("VNCR Administration");
      String msg = dp.submitDP();
      
      // The submission result is shown as both summary and detail in the inline message area.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg,
          true, "emT:inlineMsgParentLayout");          

      if (s_log.isFineEnabled())
        s_log.fine("performAdminOper: " + m_mode + "/dp submitted: " + msg);

      if (s_log.isFineEnabled())
        s_log.fine("performAdminOper: " + m_mode + "/before cleanup");
      // Clears the mode and new node so a later popup starts clean; the selected node is cleared
      // only when the table had selected rows.
      m_mode = null;
      m_newNode = null;      
      UIXTable curTable = getCurrTable(VNCR_TABLE_PATH);
      if (curTable != null && curTable.getSelectedRowKeys().getSize() != 0)
      {
        curTable.getSelectedRowKeys().clear();
        m_selNode = null;

      }
      AdfUtil.addPartialTarget(VNCR_TABLE_PATH);

      if (s_log.isFineEnabled())
        s_log.fine("performAdminOper: " + m_mode + "/after cleanup");
    } 
    catch (Exception e)
    {
      
      
      s_log.warning("Exception during DP submission", e);
      if( e != null )
      {        
        String message = e.getMessage();
        // The cause's message, when it has one, replaces the outer message in the error shown.
        if(e.getCause() !=null && e.getCause().getMessage()!=null)
          message = e.getCause().getMessage();                          
        HaGdsUtil.addMessage(null,FacesMessage.SEVERITY_ERROR,message,message);
      }
    }
  }
}
