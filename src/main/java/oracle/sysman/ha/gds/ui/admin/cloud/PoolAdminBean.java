/*
 * Backs a pool administration screen: it lists database pools with their comma-joined admin users,
 * and drives create, edit and delete dialogs whose results run as a script on the selected GSM
 * host. actionPerformed sets the dialog mode and loads the user and admin lists. The add and
 * remove handlers move names between m_poolAdmins and the user list, recording the changes in
 * m_newAdmins and m_remAdmins. On OK, performAdminOper validates and starts the progress handler,
 * which calls back performAction and then the success or exception hooks. The list queries use
 * m_dbConn and return without change when it is null or closed.
 */
package oracle.sysman.ha.gds.ui.admin.cloud;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichPopup.PopupHints;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.PoolDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdmin;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.progress.GdsProgressHandler;
import oracle.sysman.ha.gds.ui.util.GdsRemoteCtrl;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts.DialogMode;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class PoolAdminBean extends GdsAdmin
{
  /**
   * Pool being built by the create dialog; it is kept apart from m_selPool so a cancelled create
   * leaves the table selection alone.
   */
  private PoolDataBean m_newPool = null;
  private PoolDataBean m_selPool = null;
  private DialogMode     m_userMode;
  /**
   * Client ids of the page components, passed to getCurrTable and HaGdsUtil.findComponent to clear
   * selections and to re-render them.
   */
  private static final String POOL_TABLE_PATH = "emT:r3:pt1:pc1:poolTab";
  private static final String POOL_ADMIN_TABLE_PATH = "emT:r3:pt1:pc1:paTab";
  private static final String POOL_ADMIN_COMMAMND_BUTTON_PATH = "emT:r3:pt1:remUser";
  private static final String USER_TABLE_PATH = "emT:r3:pt1:pc1:uTab";
  
  private ArrayList<PoolDataBean> m_poolList = new ArrayList<PoolDataBean>();
  private ArrayList<String> m_userList = new ArrayList<String>();
  
  private String m_userQuery;
  private String   m_selectedPoolAdmin;

  /**
   * Users picked in the user popup, held until its OK adds them to m_poolAdmins.
   */
  private List<String> m_selUsers = new ArrayList<String>();
  private List<String> m_poolAdmins = new ArrayList<String>();  
  /**
   * Admins added and removed since the dialog opened; runPoolOperation sends them to modify_pool,
   * and actionPerformed resets both on every open.
   */
  private List<String> m_newAdmins = new ArrayList<String>();
  private List<String> m_remAdmins = new ArrayList<String>();  

  /**
   * Pool names in the same order as m_poolList, used to find the new row after a create.
   */
  private ArrayList<String> m_poolNames = new ArrayList<String>();
  private RichPopup    m_userPopup=null;

  public PoolAdminBean()
  {
    super();
  }

  /**
   * Stores into whichever pool getCurrPool reads for the current mode: m_newPool for CREATE,
   * m_selPool for any other mode.
   */
  public void etCurrPool(PoolDataBean selPool)
  {
    if (getMode() == DialogMode.CREATE)
      m_newPool = selPool;
    else
      m_selPool = selPool;
  }

  public PoolDataBean getCurrPool()
  {
    if (getMode() == DialogMode.CREATE)
      return m_newPool;
    else
      return  m_selPool;
  }

  public void setUserQuery(String m_userQuery)
  {
    this.m_userQuery = m_userQuery;
  }

  public String getUserQuery()
  {
    return m_userQuery;
  }  

  public void actionPerformed(ActionEvent ae)
  {
    // The mode comes from the id of the clicked component; the checks run in order, so an id
    // holding both "create" and "edit" counts as create.
    String aeMode = ae.getComponent().getId();
    m_newAdmins = new ArrayList<String>();
    m_remAdmins = new ArrayList<String>();
    if (aeMode.contains("create"))
    {
      m_mode = DialogMode.CREATE;
      m_newPool = new PoolDataBean();
      // A new pool starts with no admins, so refreshUserList offers every user.
      m_poolAdmins = new ArrayList<String>();
      refreshUserList();
    }
    else if (aeMode.contains("edit"))
    {
      m_mode = DialogMode.EDIT;
      // Edit loads the admins of m_selPool from the catalog; it needs a selected pool.
      populatePoolAdminsList();
      refreshUserList();
    }
    else if (aeMode.contains("delete"))
    {
      // Delete loads no lists; the dialog only needs the selected pool's name for its confirm
      // text.
      m_mode = DialogMode.DELETE;
    }
    showPopup();
  }

  private void showPopup()
  {
    // An id matching none of the three keys leaves m_mode unchanged, so the popup can open with
    // the previous mode.
    if ((m_mode == DialogMode.CREATE) || (m_mode == DialogMode.EDIT) || (m_mode == DialogMode.DELETE))
    {
      m_popup.show(new PopupHints());
    }

  }

  private void showUserPopup()
  {
    if (m_userMode == DialogMode.ADD)
    {
      m_userPopup.show(new PopupHints());
    }    
  }

  public void adminLisActionPerformed(ActionEvent ae)
  {
    String aeMode = ae.getComponent().getId();    
    // Add clears the prior user selection; remove acts at once on the selected admin and opens no
    // popup, since showUserPopup only shows for ADD.
    if (aeMode.contains("add"))
    {
      m_userMode = DialogMode.ADD;
      m_selUsers = new ArrayList<String>();
    }

    else if (aeMode.contains("rem"))
    {
      m_userMode = DialogMode.REMOVE;
      updatePoolAdmList();
    }
    showUserPopup();
  }


  public DialogMode getUserMode()
  {
    return m_userMode;
  }

  public ArrayList<PoolDataBean> getPoolList()
  {
    // Reloads lazily; if the catalog has no pools the query runs again on every call.
    if (m_poolList.isEmpty())
      refreshPoolList();
    return m_poolList;
  }

  public ArrayList<String> getUserList()
  {
    // A search result in m_userList is kept while a query is set; afterwards every current admin
    // is removed from the shared list, so admins are never offered for adding.
    if (m_userList.isEmpty() && HaGdsUtil.isNullOrEmpty(m_userQuery))
      refreshUserList();
    for (String s:m_poolAdmins)
    {
      m_userList.remove(s);
    }
    return m_userList;
  }
  
  private void refreshPoolList()
  {
    PreparedStatement stmt = null; 
    ResultSet         rs = null;
        
    try
    {      
      if (m_dbConn == null || m_dbConn.isClosed())
        return;
      
      // LISTAGG joins each pool's admins into one comma-separated string sorted by name, e.g. pool
      // P1 with admins B and A yields USERS "A,B"; the left join keeps pools without admins, whose
      // USERS is null.
      String qString = "select p.name, LISTAGG(u.user_name, ',') WITHIN GROUP (ORDER BY u.user_name) AS users from " +
              "GSMADMIN_INTERNAL.DATABASE_POOL p left join GSMADMIN_INTERNAL.DATABASE_POOL_ADMIN u on p.name = u.pool_name " +
              "GROUP BY p.name";
      stmt = m_dbConn.prepareStatement(qString);
      rs = stmt.executeQuery();
      // The lists are replaced only after the query has run, so a failed query leaves the previous
      // contents in place.
      m_poolList = new ArrayList<PoolDataBean>();
      m_poolNames = new ArrayList<String>();      
      while (rs!=null && rs.next())
      {

        PoolDataBean poolInfo = new PoolDataBean();
        poolInfo.setName(rs.getString("NAME"));
        poolInfo.setAdmin(rs.getString("USERS"));

        String targetName = "";
        try
        {
          // The target name comes from the repository; a SQLException is logged and the row still
          // loads.
          targetName = GdsTargetService.getPoolTargetName(HaGdsUtil.getRepConnection(), poolInfo.getName(), m_selGdsInfo.getTargetName());
        }
        catch(SQLException se)
        {
          s_log.warning("Cannot get Pool Target Name: ", se.getMessage());
        }

        // With no repository name the pool name stands in as the target name, e.g. pool P1 gets
        // target P1.
        if (HaGdsUtil.isNullOrEmpty(targetName))
          targetName = poolInfo.getName();
        poolInfo.setTargetName(targetName);        
        m_poolList.add(poolInfo);
        m_poolNames.add(rs.getString("NAME"));

      }
    }

    catch (SQLException e)
    {
      s_log.severe("GdsCloudPOOLBean::get POOLList SQLException", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private void refreshUserList()
  {
    PreparedStatement stmt = null; 
    ResultSet         rs = null;
        
    try
    {      
      if (m_dbConn == null || m_dbConn.isClosed())
        return;
      
      // Replaces the whole user list with all usernames; getUserList later strips the current
      // admins from it.
      String qString = "select distinct(username) from all_users order by username";      
      stmt = m_dbConn.prepareStatement(qString);
      rs = stmt.executeQuery();
      m_userList = new ArrayList<String>();
      while (rs!=null && rs.next())
      {
        m_userList.add(rs.getString("username"));      
      }
    }

    catch (SQLException e)
    {
      s_log.severe("GdsCloudPOOLBean::get POOLList SQLException", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }  


  public void setPoolAdmList(List<String> poolAdmList)
  {
    m_poolAdmins = poolAdmList;
  }

  public List<String> getPoolAdmList()
  {
    return m_poolAdmins;
  }


  /**
   * Reloads the pools from the catalog before closing, replacing the beans the dialog may have
   * changed.
   */
  public void popupCancelled(PopupCanceledEvent e) {
     refreshPoolList();
     m_popup.cancel();
   }

  public void userPopupCancelled(PopupCanceledEvent e) {
     m_userPopup.cancel();
   }


  public String getDeleteConfirmMessage()
  {
    // Needs m_selPool to be set; isOperationEnabled reports that.
    return MessageFormat.format(m_gdsBundle.getString("DELETE_CONFIRM_POOL"), m_selPool.getName());
  }

  public boolean isOperationEnabled()
  {
    return (this.m_selPool != null);
  }

  public boolean isPoolAdmOperationEnabled()
  {
    return (this.m_selectedPoolAdmin != null);
  }

  public void setSelectedRow(SelectionEvent ev)
  {
    List tableList = TableUtilBean.getSelectedRowData(ev);
    // Only a single-row selection changes m_selPool; an empty or multi-row selection keeps the
    // previous pool.
    if ((tableList != null) && (tableList.size() == 1))
    {
      PoolDataBean selPoolBean = (PoolDataBean)tableList.get(0);
      this.m_selPool = selPoolBean;
    }
  }

  public void setSelectedAdminRow(SelectionEvent ev)
  {
    List tableList = TableUtilBean.getSelectedRowData(ev);
    if ((tableList != null) && (tableList.size() == 1))
    {
      this.m_selectedPoolAdmin = (String)tableList.get(0);
    }
  }  


  public void setSelectedUserRow(SelectionEvent ev)
  {
    // The whole selection is kept, so several users can be added in one step.
    m_selUsers = TableUtilBean.getSelectedRowData(ev);
  }

  public void searchUsers()
  {
    if (m_userQuery != null)
    {
      PreparedStatement stmt = null; 
      ResultSet         rs = null;

      try
      {      
        if (m_dbConn == null || m_dbConn.isClosed())
          return;

        // upper applies to the bound pattern as a whole, so a query "sc" is sent as "%sc%" and
        // matches usernames containing SC.
        String qString = "select distinct(username) from all_users where username like upper(?) order by username";      
        stmt = m_dbConn.prepareStatement(qString);
        stmt.setString(1, "%" + m_userQuery + "%");
        rs = stmt.executeQuery();
        m_userList = new ArrayList<String>();
        while (rs!=null && rs.next())
        {
          m_userList.add(rs.getString("username"));      
        }
      }

      catch (SQLException e)
      {
        s_log.severe("GdsCloudPOOLBean::search User List SQLException", e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }            
    }
  }

  public void populatePoolAdminsList()
  {
    PreparedStatement stmt = null; 
    ResultSet         rs = null;
        
    try
    {      
      if (m_dbConn == null || m_dbConn.isClosed())
        return;
      
      String qString = "select user_name from GSMADMIN_INTERNAL.DATABASE_POOL_ADMIN  where pool_name=?";
      stmt = m_dbConn.prepareStatement(qString);
      // Runs for the selected pool only; the result replaces m_poolAdmins through setPoolAdmList.
      stmt.setString(1, m_selPool.getName());
      rs = stmt.executeQuery();
      ArrayList<String> admList = new ArrayList<String>();
      while (rs!=null && rs.next())
      {
        admList.add(rs.getString("user_name"));
      }
      setPoolAdmList(admList);
    }

    catch (SQLException e)
    {
      s_log.severe("GdsCloudPOOLBean::get POOLList SQLException", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public void addPoolAdmList(DialogEvent de)
  {
    // Only OK commits; with an empty selection nothing changes and the user table keeps its state.
    if (de.getOutcome().equals(DialogEvent.Outcome.ok))
    {      
      if (m_selUsers != null && m_selUsers.size() > 0)
      {
        if (m_poolAdmins.indexOf(m_selUsers) == -1)
        {
          // Selected users go both to the shown admin list and to the delta that modify_pool
          // receives.
          m_poolAdmins.addAll(m_selUsers);          
          m_newAdmins.addAll(m_selUsers);          
        }
        // Clearing the user table selection and re-rendering the admin table shows the new admins
        // at once.
        getCurrTable(USER_TABLE_PATH).getSelectedRowKeys().clear();                
        UIXTable paTab =  (UIXTable)HaGdsUtil.findComponent(POOL_ADMIN_TABLE_PATH);
        if (paTab != null)
          AdfUtil.addPartialTarget(paTab);        
      }
    }
  }

  public void updatePoolAdmList()
  {
    if (m_selectedPoolAdmin != null)
    {      
      // The removed name is recorded in m_remAdmins, then returned to the user list so it can be
      // added again.
      if (m_poolAdmins.indexOf(m_selectedPoolAdmin) != -1)
      {      
        m_poolAdmins.remove(m_selectedPoolAdmin);
        m_remAdmins.add(m_selectedPoolAdmin);
        // Called for its side effects: it loads the user list if empty and strips the remaining
        // admins before the name is put back.
        getUserList();
        if (m_userList.indexOf(m_selectedPoolAdmin) == -1)
          m_userList.add(m_selectedPoolAdmin);
        // The re-added name would otherwise land at the end of the list; sorting restores the
        // order of the query.
        Collections.sort(m_userList);
      }
      getCurrTable(POOL_ADMIN_TABLE_PATH).getSelectedRowKeys().clear();
      UIXTable paTab =  (UIXTable)HaGdsUtil.findComponent(POOL_ADMIN_TABLE_PATH);
      if (paTab != null)
        AdfUtil.addPartialTarget(paTab);
      // Resetting the selection makes isPoolAdmOperationEnabled false; the remove button is
      // re-rendered to show that.
      m_selectedPoolAdmin = null;
      UIComponent paCB = HaGdsUtil.findComponent(POOL_ADMIN_COMMAMND_BUTTON_PATH);
      if (paCB != null)
        AdfUtil.addPartialTarget(paCB);
    }
  }
  
  public void updatePoolAdmin(List<String> poolAdmList)
  {    
    // Joins the names with commas into the current pool's admin field, e.g. [A, B] builds "A,B,"
    // and the last comma is cut to "A,B". An empty list leaves the field unchanged.
    if (poolAdmList.size() == 1)
      getCurrPool().setAdmin(poolAdmList.get(0));
    else if (poolAdmList.size() > 1)
    {
      Iterator it = poolAdmList.iterator();
      StringBuilder temp = new StringBuilder();
      while (it.hasNext())
      {
        temp.append(it.next()).append(",");
      }
      getCurrPool().setAdmin(temp.substring(0, temp.length() -1));
    }
  }  

  @Override
  protected void registerProgressHandler()
  {
    // The view-scoped handler is looked up and this bean registered only once, so progress
    // callbacks are not duplicated.
    if(m_progressHandler==null)
    {
      m_progressHandler = (GdsProgressHandler)AdfUtil.resolveVariable("viewScope.progressHandler");
      m_progressHandler.registerProgressConsumer(this);
    }    
  } 

  public void performAdminOper(DialogEvent de)
  {
    if (de.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      if (m_mode == DialogMode.CREATE)
      {
        // The ValidatorException keeps the dialog open with the required-name message; a duplicate
        // name returns without starting any work.
        if (HaGdsUtil.isNullOrEmpty(m_newPool.getName()))
        {
          throw new ValidatorException(new FacesMessage(m_gdsBundle.getString("POOL_NAME_REQUIRED")));
        }
        else
        {
          if (duplicateGDSComp(m_newPool.getName(), "gds_pool", null))
            return;
        }
      }
      // Create and edit copy the admin list into the pool so runPoolOperation can read getAdmin;
      // in edit this writes into m_selPool.
      if (m_mode != DialogMode.DELETE)
        updatePoolAdmin(m_poolAdmins);      
      m_progressHandler.launchProgress();
    }    
  }  

  @Override
  public String performStepAction() throws Exception
  {
    return null;
  }

  @Override
  public ArrayList<String> getProgressStepNames()
  {
    ArrayList<String> stepName = new ArrayList<String>();
    // Each mode runs as a single progress step; a mode other than these yields an empty list.
    if (m_mode == DialogMode.CREATE)
      stepName.add(m_gdsBundle.getString("CREATING_POOL"));
    else if (m_mode == DialogMode.EDIT)
      stepName.add(m_gdsBundle.getString("EDITING_POOL"));
    else if (m_mode == DialogMode.DELETE)
      stepName.add(m_gdsBundle.getString("DELETING_POOL"));

    return stepName;
  }    
  

  @Override
    public String onProgressActionSuccess()
    {
      if (getMode() == DialogMode.CREATE)
      {
        // Selects the new row by its position in m_poolNames and makes the new pool the current
        // selection.
        selectCreatedRow(POOL_TABLE_PATH, m_newPool.getName(), m_poolNames);
        
        m_selPool = m_newPool;
      }
      else if (getMode() == DialogMode.DELETE)
      {
        // After a delete the removed row's selection is cleared and m_selPool is reset, which
        // turns isOperationEnabled off.
        if (getCurrTable(POOL_TABLE_PATH).getSelectedRowKeys().getSize() != 0)
        {
          getCurrTable(POOL_TABLE_PATH).getSelectedRowKeys().clear();
        }
        m_selPool = null;
      }
      
      // Marks cached target data stale so target views reload the new or removed pool.
      TargetData.setTargetDataStale();      
      updateIpmBeanParams();
      AdfUtil.addPartialTarget(POOL_TABLE_PATH);
      return null;
    }

  @Override
  public String onProgressActionFailure()
  {
    return null;
  }

  @Override
  public String onProgressException(Exception ex)
  {
    // Reloads the pools first so the table matches the catalog after a partial failure, then shows
    // the exception text as an error.
    refreshPoolList();
    if (ex != null)
    {
      String msg = MessageFormat.format(m_gdsBundle.getString("POOL_OPER_FAILED_EXCEPTION"), ex.getMessage());
      HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, msg);
    }
    return null;
  }

  @Override
  public HashMap<String, String> getDisplayMessages()
  {
    initDisplayMessages();
    
    return m_progressMessages;
  } 

  public void initDisplayMessages()
  {

    // A fresh map on each call, so the messages follow the mode at that moment; any other mode
    // leaves it empty.
    m_progressMessages = new HashMap<String, String>();

    if (m_mode == DialogMode.CREATE)
    {
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("CREATE_POOL_NAME"));
      m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("CREATE_POOL_SUCCEEDED"));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", m_gdsBundle.getString("CREATE_POOL_COMPLETED_WARNINGS"));
      m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("CREATE_POOL_FAILED"));
    }
    else if (m_mode == DialogMode.EDIT)
    {
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("EDIT_POOL_NAME"));
      m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("EDIT_POOL_SUCCEEDED"));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", m_gdsBundle.getString("EDIT_POOL_COMPLETED_WARNINGS"));
      m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("EDIT_POOL_FAILED"));
    }
    else if (m_mode == DialogMode.DELETE)
    {
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("DELETE_POOL_NAME"));
      m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("DELETE_POOL_SUCCEEDED"));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", m_gdsBundle.getString("DELETE_POOL_COMPLETED_WARNINGS"));
      m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("DELETE_POOL_FAILED"));
    }

  }

  public void runPoolOperation() throws GdsAdminException
  {
    Connection repConn = null;    
    try
    {
      PoolDataBean pool = getCurrPool();
      // The script is the common script prefix followed by one call; e.g. creating P1 with admins
      // "A,B" appends add_pool('P1','A,B');
      StringBuilder sb = new StringBuilder(getCommonScripts());
      repConn = HaGdsUtil.getRepConnection();
      if (m_mode == DialogMode.CREATE)
        sb.append("add_pool(");
      if (m_mode == DialogMode.EDIT)
        sb.append("modify_pool(");      
      if (m_mode == DialogMode.DELETE)
        sb.append("remove_pool(");
      sb.append(scriptLiteral(pool.getName()));
      if (m_mode == DialogMode.CREATE && !HaGdsUtil.isNullOrEmpty(pool.getAdmin()))
      {
        sb.append(",").append(scriptLiteral(pool.getAdmin()));
      }
      else if (m_mode == DialogMode.EDIT)
      {
        // modify_pool takes the list of added admins, then the list of removed admins
        sb.append(",");        
        if (!m_newAdmins.isEmpty())
        {
          sb.append("[");
          // Each name is followed by a comma, so added admins X and Y give ['X','Y',].
          for (String s:m_newAdmins){
            sb.append(scriptLiteral(s)).append(",");
          }
          sb.append("]");
        }
        else
          sb.append("[]");
        sb.append(",");
        if (!m_remAdmins.isEmpty())
        {
          sb.append("[");
          for (String s:m_remAdmins){
            sb.append(scriptLiteral(s)).append(",");
          }
          sb.append("]");
        }
        
      }
      sb.append(");\n");
 
      String[]  args = null;      
      // The call runs on the host of the selected GSM with its credential reference; the third
      // element of the result holds error text.
      ArrayList msgs = GdsRemoteCtrl.runRemoteOperation (repConn, m_selGdsInfo.getSelectedGsm().getHost(), 
                                            getSelGsmCredRef(), sb.toString(), "host", args);
      
      String errMsg = (String)msgs.get(2);
      if (!HaGdsUtil.isNullOrEmpty(errMsg))
        throw new GdsAdminException(errMsg);
      
      setRemoteOpOutput(msgs);
    }    
    catch(Exception e)
    {
      // Every failure, a non-empty error text included, leaves as a GdsAdminException carrying
      // only the message.
      throw new GdsAdminException(e.getMessage());
    }
    // Create and delete change the catalog's members, so the GDS member list is refreshed; edit
    // skips this.
    if (getMode() == DialogMode.CREATE || getMode() == DialogMode.DELETE)
      HaGdsUtil.refreshGdsMembers(getTargetName(), getTargetType());
  }

  /**
   * Wraps a value in single quotes, escaping backslash, quote, newline and carriage return, e.g.
   * O'Neil becomes 'O\'Neil'. String.valueOf turns null into 'null'.
   */
  private static String scriptLiteral(String value)
  {
    String str = String.valueOf(value);
    StringBuilder out = new StringBuilder("'");
    for (int i = 0; i < str.length(); i++)
    {
      char c = str.charAt(i);
      if (c == '\\')
        out.append("\\\\");
      else if (c == '\'')
        out.append("\\'");
      else if (c == '\n')
        out.append("\\n");
      else if (c == '\r')
        out.append("\\r");
      else
        out.append(c);
    }
    return out.append("'").toString();
  }

  @Override
  public boolean performAction() throws Exception
  {
    // If the remote step throws, the exception propagates and the target removal and reload below
    // are skipped.
    runPoolOperation();
    if (m_mode == DialogMode.DELETE)
    {
      // After a delete the pool's target is also removed from the repository under the target name
      // found by refreshPoolList.
      GdsTargetService.removeTarget(getRepConn(), m_selPool.getTargetName(), "gds_pool");
    }
    refreshPoolList();
    return true;
  }  

  public void setUserPopup(RichPopup userPopup)
  {
    this.m_userPopup = userPopup;
  }

  public RichPopup getUserPopup()
  {
    return m_userPopup;
  }  
}
