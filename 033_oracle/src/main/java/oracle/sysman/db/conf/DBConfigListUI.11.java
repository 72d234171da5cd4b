package oracle.sysman.db.conf;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.conf.DBConfigSyncMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmConfigObject;
import oracle.sysman.emo.rac.discovery.BaseTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.CompositeTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;
import oracle.sysman.emo.rac.discovery.RootInTreeProxy;

import org.xml.sax.SAXException;

public class DBConfigListUI
{

    private static final Log4jLogger  m_log                  = Log4jLogger.getLogger(DBConfigListUI.class.getName());
    
    private String                    m_emdURL               = "";
    //For tracking values of monitor password propagation
    private String                    m_specifyMonUser       = "dbsnmp";
    private String                    m_specifyMonPwd        = "";
    private String                    m_specifyMonRole       = "NORMAL";

  // array of uis

  ArrayList<DBConfigUI>                   m_dbconfigList         = new ArrayList<DBConfigUI>();

  // Table data; row i belongs to the ui at index i of m_dbconfigList
  GenDataObjectList               m_targetList           = new GenDataObjectList();

  /**
   * Tree root of the RAC DB node hierarchy shown in the tree panel.
   */
    protected RootInTreeProxy         m_racDBTree            = null;

    /**
     * DB config uis of the RAC tree nodes, indexed by the node's "POS" attribute.
     */
    protected ArrayList               m_racDBConfigList      = new ArrayList();

    /**
     * Table data of the ASM instance targets.
     */
    GenDataObjectList                 m_osmTargetList        = new GenDataObjectList();

    /**
     * ASM instance targets; entry i belongs to row i of m_osmTargetList.
     */
    ArrayList<TargetInstance>               m_osmList              = new ArrayList<TargetInstance>();
    private ClusterAsmConfigObject    m_clusterAsmBean       = null;
    private boolean                   m_committed            = false;
    
    /**
     * Required request attributes of the wizard.
     */
    private Hashtable                 m_reqAttr              = null;
    
    /**
      * Hold all the group names entered during monitor pwd propagation
      */
    private ArrayList groupNames=null;
    private boolean m_grpPrivilegeExists = true;  
    
    /**
     * Handle the multiple connection test event which will try to connect to all the 
     * selected targets with the corresponding credentials specified.
     * @param pageInfo 
     * @param event Either "multipleTestConn" or "oharTestConnection"
     */
    protected void multipleTestConnection(PageInfo pageInfo, String event)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      
      // Handle target selection
      Hashtable<String, String> errors = new Hashtable<String, String>();
      ArrayList<DBConfigUI> selectedDBTargets = new ArrayList<DBConfigUI>();
      
      // Tree nodes map to their UIs through the integer "POS" attribute, which must be a valid
      // index into m_racDBConfigList.
      if(isClusterWideDiscovery() && m_racDBTree != null) {
        // Then get RAC tree selected targets
          Vector<BaseTargetNodeInTreeProxy> selNodes = new Vector<BaseTargetNodeInTreeProxy>();
          m_racDBTree.getSelectedNodes(selNodes);
          for (BaseTargetNodeInTreeProxy node : selNodes)
          {
              Integer ind = (Integer) node.getAttributeValue("POS");
              DBConfigUI dbui = (DBConfigUI) m_racDBConfigList.get(ind);
              // check to see if is selected is taken care of in getSelectedNodes
              selectedDBTargets.add(dbui);
          }
      }

      // if m_racDBTree is empty we still need to do the non rac targets
      for (int i = 0; i < m_dbconfigList.size(); i++)
      {
        DBConfigUI ui = m_dbconfigList.get(i); 
        if (ui.getSelected())
          selectedDBTargets.add(ui);
      }
     
      // For DB targets

      for (DBConfigUI dbConfigUI : selectedDBTargets)
      {
        // The system is validated only after a successful connection, because validation needs
        // that connection.
        boolean result = dbConfigUI.testConnection(errors, event);
        if(result) {
          // If we connect, piggyback validation of system
          dbConfigUI.getDBConfigObject().validateSystem();
        }
      }
      
      int count = selectedDBTargets.size();
      
      // For cluster ASM
      if(this.isClusterWideDiscovery() && m_clusterAsmBean != null && m_clusterAsmBean.isNodeSelected()) {
        count++;
        this.testClusterASMConnection(pageInfo, errors, event);
      }
            
      // for ASM instance targets, test through a ClusterAsmConfigObject
      for (int i = 0; i < m_osmTargetList.getMax(); i++)
      {
        DictionaryData targetData = (DictionaryData) m_osmTargetList.getActualItem(i);
        Boolean selected = (Boolean) targetData.selectValue(null, "select");

        // Unboxing the "select" value assumes every ASM row holds a non-null Boolean under that
        // key.
        if (selected)
        {
          // Each selected ASM row counts toward the total, so the "no target selected" message is
          // skipped even when this row later fails.
          ++count;
          Hashtable<String, String> er = new Hashtable<String, String>();

          String password = (String) targetData.selectValue(null, "password");

          if (null == password || "".equals(password))
          {
              if ("multipleTestConn".equals(event))
              {
                  errors.put((String) targetData.selectValue(null, "name"), 
                      getBundle(DBConfigMsg.class.getName()).getString("MISSING_PASSWORD"));
              }
              // stop here and report the missing password
              request.setAttribute("errors", errors);
              // The first ASM row without a password ends the whole test; rows after it are not
              // tested, and the "info" attribute is not set for this request.
              return;
          }
          // Copy the entered password to the target properties.
          if (null != password || !"".equals(password))
          {
              // Row i of m_osmTargetList and entry i of m_osmList must describe the same ASM
              // target, or the password lands on the wrong target.
              TargetInstance tg = m_osmList.get(i);
              TargetProperties properties = tg.getProperties();
              try
              {
                  properties.setValue("password", password, true);
              }
              catch (SAXException e)
              {
              }
          }

          boolean isValid = false;
          ClusterAsmConfigObject bean = null;

          // create a bean to use the test connection and set the property
          bean = new ClusterAsmConfigObject(pageInfo, (String) targetData
              .selectValue(null, "name"), "osm_instance", m_emdURL, NLSUtil
              .getClientLocale(), "edit");
          bean.setOkEventValue("finishSI");
          // The bean is built with the "edit" mode and the "finishSI" ok event before its
          // properties are loaded and the connection is checked.
          bean.prepareSIEntry((HashMap) getSIProps(pageInfo,
              targetData));
          isValid = bean.validateConnection(er);

          if (isValid)
          {
            if ("multipleTestConn".equals(event))
              errors.put((String) targetData.selectValue(null, "name"),
                  getBundle(DBConfigMsg.class.getName()).getString("CONN_SUC"));
          }
          else if (!er.isEmpty())
          {
            Enumeration e = er.elements();
            while (e.hasMoreElements())
            {
              String erMsg = (String) e.nextElement();
              

              if ("multipleTestConn".equals(event))
              {
                  // Errors are keyed by target name, so when the bean reports several messages for
                  // one target, only the last one survives.
                  errors.put((String) targetData.selectValue(null, "name"),
                            erMsg);
              }
              else if(-1 != erMsg.indexOf("ORA-01005") || -1 != erMsg.indexOf("ORA-01017")
                  || -1 != erMsg.indexOf("ORA-28000") || -1 != erMsg.indexOf("ORA-28001"))
              {
                  errors.put((String) targetData.selectValue(null, "name"),erMsg);
              }
            }
          }
        }
      }
      // The count covers DB targets, a selected cluster ASM node and selected ASM rows. Zero
      // selected in all three gives a single "no target selected" entry, and only for the
      // "multipleTestConn" event.
      if(count == 0 && "multipleTestConn".equals(event))
      {
              errors.put(getBundle(DBConfigMsg.class.getName()).getString("ERROR"),  
                  getBundle(DBConfigMsg.class.getName()).getString("NO_TARGET_SELECTED"));        
      }

      // Build info or errors map based on the result of the test
      if ("multipleTestConn".equals(event))
      {
        errors.put("mainText", getBundle(DBConfigMsg.class.getName()).getString("TEST_CONN_RESULTS"));
        request.setAttribute("info", errors);
      }
      else
      {
        request.setAttribute("errors", errors);
      }
    }

    /**
     * Handle test connection for ASM through Cluster Configure ASM bean 
     * @param pageInfo
     * @param errors
     * @param event
     */
    protected void testClusterASMConnection(PageInfo pageInfo, Hashtable<String,String> errors, String event)
    {
        pageInfo.getServletRequest();
        ClusterAsmConfigObject casm = getClusterAsmBean(pageInfo);

        // Without a monitoring password the cluster bean is handed back to its multiple-test
        // handling, and no connection is attempted.
        if(!Utils.isValidStringValue(casm.getMonitoringPassword())) {
            if ("multipleTestConn".equals(event))
            {
                errors.put(casm.getTargetName(), getBundle(DBConfigMsg.class.getName()).getString("MISSING_PASSWORD"));                
            }
            casm.handleClusterAsmForMultipleTestConnection();
            return;
        }
        
            // The first instance is selected for edit so that getConnectionForCurrentBean targets
            // it. The bean is reset to the cluster view afterwards.
            casm.setSelectedIndex(0);
            casm.selectInstanceForEdit();

            // Get connection details and test connection
            EMConnection connection = null;
            try
            {
                connection = casm.getConnectionForCurrentBean();

                if(connection != null) {
                    if ("multipleTestConn".equals(event))
                    {
                        errors.put(casm.getTargetName(), getBundle(DBConfigMsg.class.getName()).getString("CONN_SUC"));
                    }
                    else if ("multipleTestConn".equals(event))
                    {
                        errors.put(casm.getTargetName(), getBundle(DBConfigMsg.class.getName()).getString("FAIL_MSG"));
                    }
                }
            }
            catch (SQLException ex)
            {
                if ("multipleTestConn".equals(event))
                {
                    errors.put(casm.getTargetName(), casm.getOsmMsg("CASM_TESTCONN_ERR", new Object[]{ex.getMessage()}));                        
                } 
                else if (1005 == ex.getErrorCode() || 1017 == ex.getErrorCode() ||
                        28000 == ex.getErrorCode() || 28001 == ex.getErrorCode())
                {
                    errors.put(casm.getTargetName(), casm.getOsmMsg("CASM_TESTCONN_ERR", new Object[]{ex.getMessage()}));
                }
            }
            finally
            {
                // The connection is closed on every path, including after an SQLException.
                JDBCUtil.close(connection);
            }
            // The finish and reset steps run after the test whether or not it succeeded, which
            // leaves the bean back on the cluster entry.
            casm.handleClusterAsmFinishFromGuidedDisc();
            casm.resetCurrentToClusterBean();

    
    }    

    /**
     * Copy monitor password when needed to all targets, instead of setting either nothing, or
     * the same monitor password for each target individually.
     * Example: When 100 targets are selected, and enter the monitor password, apply the password
     *          to each of the selected 100 targets.
     * @param pageInfo
     */
    void copyMonitorPassword(PageInfo pageInfo)
    {
      // An empty monitor password means nothing was entered, so no target is changed.
      if((!m_specifyMonPwd.isEmpty()) && (null != m_specifyMonPwd)) {

          // Copy password to each selected RAC tree node
          
          if(isInCluster() && m_racDBTree != null) {
              // Then get RAC tree selected targets
              Vector<BaseTargetNodeInTreeProxy> selNodes = new Vector<BaseTargetNodeInTreeProxy>();
              m_racDBTree.getSelectedNodes(selNodes);
              for (BaseTargetNodeInTreeProxy node : selNodes)
              {
                  Integer ind = (Integer) node.getAttributeValue("POS");
                  DBConfigUI dbui = (DBConfigUI) m_racDBConfigList.get(ind);
                  // check to see if is selected is taken care of in getSelectedNodes

                  if (!"******".equals(m_specifyMonPwd))
                  {
                      // The tree node attributes and the DB config object are both updated, so the
                      // tree display matches what is saved.
                      node.setAttributeValue("monitorPassword",
                          m_specifyMonPwd);
                      node.setAttributeValue("role",
                          m_specifyMonRole);
                      // Need to do for db and instances
                      dbui.setMonitorPasswd(m_specifyMonPwd);
                      try
                      {
                          dbui.getDBConfigObject().setPropValue("Role",
                              m_specifyMonRole);
                          dbui.getDBConfigObject().setPropValue("UserName", m_specifyMonUser);
                          
                          // The cast assumes every selected tree node's UI is a RACDBConfigUI. Any
                          // other type lands in the catch below and is only logged, and the icon
                          // for that node is not refreshed.
                          for (DBConfigUI ui : (Vector<DBConfigUI>)((RACDBConfigUI)dbui).getRacInstUIList()) {
                              ((RACDBConfigUI)dbui)
                                      .synchronizeMonUserPasswd((RACInstConfigUI)ui, true); 
                          }
                          
                          ((CompositeTargetNodeInTreeProxy) node)
                              .setConfigIcon(dbui.getConfigIcon());                     
                      }
                      catch (Exception e)
                      {
                          m_log.error(e);
                      }
                  }
              }
          }
          
        // Row i of m_targetList must belong to entry i of m_dbconfigList, because selection is
        // read from the UI while the values are written to the row.
        if (null != m_targetList)
        {
          for (int i = 0; i < m_targetList.getMax(); i++)
          {
              DictionaryData targetData = (DictionaryData) m_targetList.getActualItem(i);
              DBConfigUI dbcUI = m_dbconfigList.get(i);
              if (dbcUI.getSelected())
              {
                  // "******" stands for an unchanged password
                  if (!"******".equals(m_specifyMonPwd))
                  {
                      dbcUI.setMonitorPasswd(m_specifyMonPwd);
                      try
                      {
                          dbcUI.getDBConfigObject().setPropValue("UserName",
                              m_specifyMonUser);
                          dbcUI.getDBConfigObject().setPropValue("Role",
                              m_specifyMonRole);
                      }
                      catch (Exception e)
                      {
                          m_log.error(e);
                      }
              // Backtrack and set new value in internal table data.
                      targetData.put("UserName", m_specifyMonUser);
                      targetData.put("password", m_specifyMonPwd);
                      targetData.put("Role", m_specifyMonRole);
                      targetData.put("configIcon", dbcUI.getConfigIcon());
              }}
           }
        }
      }
    }
    /**
     * Whether any selected target still misses a monitor password.
     * @return
     */
    public boolean getHasPartialConfigTgts()
    {
      
      int count =  numTargetsMissingMonitorPwd();
      // Any non-zero count of selected targets still lacking a monitor password counts as partial.
      return (0 != count);
    }
    
  /*
   * ===================================================================
   * 
   * validateChanges
   * 
   * ===================================================================
   */
  public boolean validateChanges(PageInfo pageInfo, Hashtable errors)
  {

    // Nothing selected stops validation before the duplicate and privilege checks, with a single
    // error.
    if (!hasSelected())
    {
      ResourceBundle sdkMsgBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), pageInfo.getServletRequest());
      errors.put(sdkMsgBundle.getString("ERROR"), sdkMsgBundle.getString("NO_TARGETS_SELECTED"));
      return false;
    }
    
    // The duplicate system name check runs before the password and privilege checks and returns
    // early, so only its error is shown.
    String errMsg = checkDuplicateNExistSystemNGetErrMsg();
    if (Utils.isValidStringValue(errMsg))
    {
        errors.put(
            getBundle(DBConfigMsg.class.getName()).getString("ERROR"), errMsg);
        return false;
    }


    String noPrivs = "";
    
    // Missing passwords are summed across DB, ASM instance and cluster ASM targets. For example, 2
    // + 1 + 0 gives "3" in the message.
    int count = numTargetsMissingMonitorPwd() + numTargetsMissingASMMonitorPwd() +
        numTargetsMissingClusterASMMonitorPwd();
    String sCount = Integer.toString(count);

    // Missing passwords are recorded as an error but do not return early, so the privilege errors
    // are collected as well.
    if(count > 0) {
        String missintTargetsMsg = getBundle(DBConfigSyncMsg.class.getName()).getString("TGTS_MISSING_MON_PWD");
        MessageFormat msgFmt = new MessageFormat(missintTargetsMsg);
        String errorMsg = msgFmt.format(new String[]
                      { sCount });
        m_log.error(errorMsg);
        errors.put(getBundle(DBConfigSyncMsg.class.getName()).getString("PARTIALLY_CONFIG_TGTS"),
          errorMsg);
    }
    
    Connection conn = null;
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // To check for the group privileges when page is submitted.
      conn = Utils.getReposConnection();
      // If the privilege check throws, noPrivs stays "" and validation can still pass on the other
      // checks.
      noPrivs = groupPrivilegeCheck((EMConnection) conn, LoginUtil.getUserName(request));
    }
    catch (Exception e)
    {
      m_log.error("Error during group priv check", e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    
    if (noPrivs.length() > 0)
    {
      // m_grpPrivilegeExists is set by groupPrivilegeCheck. False means at least one entered name
      // is not a known group, and that takes precedence over missing privileges.
      if (m_grpPrivilegeExists)
        errors.put(getBundle(DBConfigMsg.class.getName()).getString("INSUFFICIENT_PRIVILEGES"),
            getBundle(DBConfigMsg.class.getName()).getString("INSUFFICIENT_PRIVILEGES_MSG") + noPrivs);
      else
      {
        errors.put(getBundle(DBConfigMsg.class.getName()).getString("INVALID_GROUP"),
            getBundle(DBConfigMsg.class.getName()).getString("INVALID_GROUP_MSG") + noPrivs);
      }
    }
    
    // Valid only when no monitor password is missing and no group problem was found.
    return ((0 == count)  && (0 == noPrivs.length()) );

  }

    /**
     * Checks the selected targets for duplicate system names.
     * @return the error message for the first duplicate, or null if none
     */
    private String checkDuplicateNExistSystemNGetErrMsg()
    {
        String errMsg = null;
        HashSet<String> sysNames = new HashSet<String>();
        if (isClusterWideDiscovery() && m_racDBTree != null)
        {
            // Then get RAC tree selected targets
            Vector<BaseTargetNodeInTreeProxy> selNodes = new Vector<BaseTargetNodeInTreeProxy>();
            m_racDBTree.getSelectedNodes(selNodes);

            for (BaseTargetNodeInTreeProxy node : selNodes)
            {
                Integer ind = (Integer) node.getAttributeValue("POS");
                DBConfigUI dbui = (DBConfigUI) m_racDBConfigList.get(ind);

                String system = dbui.getSystemName();
                if (Utils.isValidStringValue(system))
                {
                    system = system.trim();
                    if (sysNames.contains(system))
                    {
                        errMsg = MessageFormat.format(getBundle(DBConfigMsg.class
                            .getName()).getString("DUPLICATE_DB_SYSTEM_NAME"), system);
                        break;
                    }
                    else
                            sysNames.add(system);
                }
            }
        }
        
        // A tree duplicate is returned at once, so flat-list targets are not checked.
        if (errMsg != null) return errMsg;

        // if m_racDBTree is empty we still need to do the non rac targets
        for (int i = 0; i < m_dbconfigList.size(); i++)
        {
            DBConfigUI ui = m_dbconfigList.get(i);
            if (ui.getSelected())
            {
                String system = ui.getSystemName();
                if (Utils.isValidStringValue(system))
                {
                    system = system.trim();
                    if (sysNames.contains(system))
                    {
                        errMsg = MessageFormat.format(getBundle(DBConfigMsg.class.getName()).getString(
                            "DUPLICATE_DB_SYSTEM_NAME"), system);
                        break;
                    }
                    else
                        sysNames.add(system);
                }
            }
        }
        return errMsg;
    }

  
    /**
   * Method to check if user has privileges on groups specified during the monitoring password
   * propagation.
   * @param repConn
   * @param currentEmUser
   * @return
   */
  private String groupPrivilegeCheck(EMConnection repConn, String currentEmUser)
  {
    int size = groupNames.size();
    StringBuffer groupSB = new StringBuffer();
    StringBuffer groupSBExists = new StringBuffer();

    ArrayList  privilegedGroupNames = new ArrayList();
    ArrayList  noPrivsGroupNames = new ArrayList();
    ArrayList allGroupNames = new ArrayList();
    ArrayList groupGuids = new ArrayList();
    String[] groupGuidArray = null;
    HashMap<String,String> groupGuidNameMap = new HashMap<String,String>();
    
    String sql = "";
    String tmpGroupName = "";
    
    ResultSet rs = null;
    ResultSet prs = null;
    ResultSet rsClose = null;
    // Reset on each call so a previous unknown group does not carry over.
    m_grpPrivilegeExists = true;

    // With no group names entered, nothing is queried and "" is returned.
    if (size > 0)
    {
      OracleCallableStatement stmt = null;
      PreparedStatement pstmt=null;
      try
      {
        // Every composite target counts as a group. The map lets the privileged GUIDs returned
        // below be turned back into names.
        sql="select target_guid,target_name from mgmt_targets where target_type = 'composite' ";
        pstmt=repConn.prepareStatement(sql);
        prs=pstmt.executeQuery();
        
        while (prs!=null && prs.next() )
        {
          groupGuids.add(prs.getString("target_guid"));
          allGroupNames.add(prs.getString("target_name"));
          groupGuidNameMap.put(prs.getString("target_guid"),prs.getString("target_name"));
        }
        groupGuidArray = new String[groupGuids.size()];
        groupGuidArray = (String[])groupGuids.toArray(groupGuidArray);
        sql = "begin ? := gc$user.filter_objects_by_priv(?,?,?); end; ";
        stmt = (OracleCallableStatement) repConn.prepareCall(sql);
        stmt.clearParameters();
        
        //    Registering OUT parameter 1 as MGMT_USER_GUID_ARRAY
        stmt.registerOutParameter(1, Types.ARRAY, "MGMT_USER_GUID_ARRAY");
        //        Setting username as first ( input ) parameter
        stmt.setString(2,currentEmUser);
        //        Setting privilege type as second ( input ) parameter
        stmt.setString(3,"OPERATOR_TARGET");
        //        Setting list of target guids ( input parameter )
        
        JDBCUtil.setArray(repConn, stmt, 4, "MGMT_USER_GUID_ARRAY", groupGuidArray);
          
        rsClose = stmt.executeQuery();
        rs = stmt.getArray(1).getResultSet();
      
        while (rs.next())
        {
          // Column 2 of the array result set holds the element value, since column 1 is its index.
          privilegedGroupNames.add(groupGuidNameMap.get(rs.getString(2)));
        }    
        
      }
      catch (SQLException ex)
      {
        // log the error and go on
        m_log.error("SQL Error in fetching groupNames" + ex);
      }
      catch (Exception ex){
          m_log.error("Error in fetching groupNames" + ex);
      }
      finally
      {
        try {
            stmt.close();rs.close();
            pstmt.close();prs.close();
            rsClose.close();
        }
        catch (Exception e) {
            m_log.error("Error closing statement/resultset" + e);
        }
      }
      
      for (int i = 0; i < size; ++i)
      {
        // Entered names have quotes stripped before they are compared with the repository names.
        tmpGroupName=removeQuotes(groupNames.get(i).toString());
        if (!privilegedGroupNames.contains(tmpGroupName))
        {
          if( allGroupNames.contains(tmpGroupName) )
          {
            // A group entered more than once is listed only once.
            if(!noPrivsGroupNames.contains(tmpGroupName))
            {
              noPrivsGroupNames.add(tmpGroupName);
              groupSB.append(" " + tmpGroupName);
            }
          }
          else
          {
            m_grpPrivilegeExists = false;
            groupSBExists.append(" " + tmpGroupName);
          }
          
       }
       
      }
    }
    
    if(m_grpPrivilegeExists == false && groupSBExists.toString() != null)
      return groupSBExists.toString();
    else if ( groupSB.toString() != null )
      return groupSB.toString();
    else 
      return "";
  }
  
  /*
   * ===================================================================
   * 
   * isEmpty
   * 
   * Return true if s is Utils Blank( NULL or "" )
   * 
   * ===================================================================
   */
  private boolean isEmpty(String s)
  {
    return DBConfigUI.isEmpty(s);
  }

  /*
   * ===================================================================
   * 
   * getConfigIcon
   * 
   * ===================================================================
   */
  public String getConfigIcon(String password)
  {
    return DBConfigUI.getConfigIcon(password);
  }

  /*
   * ===================================================================
   * m_committed flag access methods
   * ===================================================================
   */
  public boolean isCommitted()
  {
    return m_committed;
  }

  // Set m_committed flag to indicate got back to here via commit action,
  // not via cancel action, or from wizard preferences prompt, etc.
  public void setCommitted(boolean b)
  {
    m_committed = b;
  }

  /**
   * Getter for the reqAttr 
   * @return reqAttr the Hashtable containing the required request attributes of the wizard.
   */
  public Hashtable getReqAttr()
  {
    return m_reqAttr;
  }
  
  
    /**
     * Find the first association that indicates the DB target belongs to a RAC
     * instance, and copy the properties of that instance onto the DB target.
     * @param compTgt A composite DB target to be loading the instance attributes.
     */
    @SuppressWarnings("unchecked")
    protected void handleAssocTargetInstance(DiscoveredCompositeTarget compTgt)
    {
        // Only the first association named "rac_instance" is used. Its properties overwrite the DB
        // target's properties of the same name, and any that cannot be set are skipped.
        TargetInstance racdb = compTgt.getMainTarget();
        
        Vector assocTgts = racdb.getAssocTargetInstances();
        if (assocTgts != null && assocTgts.size() > 0)
        {
            String instName = null;
            String instType = null;
            for (int i = 0; i< assocTgts.size(); i++)
            {
                AssocTargetInstance inst = (AssocTargetInstance) assocTgts.elementAt(i);
                if ("rac_instance".equals(inst.getAssociationName()) )
                {
                    instName = inst.getAssocTgtName();
                    instType = inst.getAssocTgtType();
                    break;
                }
            }
            if (instName != null)
            {
                // Get the instance(s) for this DB
                if (compTgt.hasChildTargets())
                {
                    List<TargetInstance> instTgtList = compTgt.getDiscoveredChildTargets();
                    for (int i=0; i<instTgtList.size(); i++)
                    {
                        TargetInstance instTgt = instTgtList.get(i);
                        // Both name and type must match the associated instance.
                        if (instName.equals(instTgt.getName()) && instType.equals(instTgt.getType()))
                        {
                            // Found instance match
                            TargetProperties dbProps = racdb.getProperties();
                            TargetProperties instProps = instTgt.getProperties();
                            
                            Enumeration els = instProps.elements();
                            while (els.hasMoreElements())
                            {
                                TargetProperty prop = (TargetProperty) els.nextElement();
                                try
                                {
                                    dbProps.setValue(prop.getName(), prop.getValue(), prop.isEncrypted());
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

  
  /***********************************************************************
    ** PARAMETERS: repCon
    **             racDbList
    **             dupTgtSuffix
    ***********************************************************************/
  void checkAndSetUniqueRACTargetNames(Connection repCon, List<DiscoveredCompositeTarget> racDbList,
      String dupTgtSuffix)
  {
    // Each RAC database is checked against the repository on its own, using the given suffix for
    // duplicate names.
    for (DiscoveredCompositeTarget discoveredCompositeTarget : racDbList)
    {
      incrementRACTgtNameIfDiffCrs(repCon, discoveredCompositeTarget, dupTgtSuffix);
    }
  }
	
}
