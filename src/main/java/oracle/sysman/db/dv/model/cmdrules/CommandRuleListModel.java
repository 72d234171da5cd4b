/*
 * Builds the command-rule list for a list page by querying the Database Vault command-rule view
 * once per initializeData call. The connection's version picks the query. From 12.2 on, an
 * outer-joined query also supplies policy, clause, event, component, action and privilege-scope
 * columns, and these are copied only in that case. Each row becomes a CommandRuleModel and is kept
 * or dropped by the filter set earlier through setFilter. getSelectedObjectsNames turns the
 * selected rules into a comma-separated list of commands.
 */
package oracle.sysman.db.dv.model.cmdrules;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Data model for the command rules list page
 */
public class CommandRuleListModel extends DVListBaseModel
{

  /**
   * A new list is built on each initializeData call, so rows from an earlier load are discarded.
   * It stays null until the first load unless it is set directly.
   */
  private List<CommandRuleModel> cmdruleList;
  /**
   * Only the exact, case-sensitive values "enabled" and "disabled" narrow the list. Any other
   * value, including the empty default, keeps every row.
   */
  private String filter = "";

  private static final Log4jLogger s_log = Log4jLogger.getInstance(CommandRuleListModel.class);
  
  /**
   * Holds the result of the version check from the latest load, and is false before initializeData
   * has run.
   */
  private boolean version122 = false;
  
  /**
   * Loads the command rules, keeping only those that match the
   * enabled/disabled filter when one is set.
   */
  @Override
  public void initializeData()
  {
    super.initializeData();
    EMConnection conn = this.getEMConnection();
    Statement statement = null;
    ResultSet rs = null;
    String enabledStatus = "Y"; // initializing
    // Evaluated before the query because it selects both the SQL text and which extra columns are
    // read from each row.
    version122 = conn.isVersionEqualOrHigher("12.2");
    cmdruleList = new ArrayList<CommandRuleModel>();
    try
    {
      statement = conn.createStatement();
      String  CMD_RULE_SQL = "SELECT ID#,CODE_ID#,COMMAND,RULE_SET_ID#,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED,VERSION,CREATED_BY," 
      + "CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$COMMAND_RULE ORDER BY COMMAND ASC";
      // The (+) markers make an Oracle outer join, so command rules without a matching policy
      // object row still appear, with null policy name and policy id.
      String CMD_RULE_SQL_WITH_POLICY = "SELECT dvc.ID#,dvc.CODE_ID#,dvc.COMMAND,RULE_SET_ID#,dvc.RULE_SET_NAME,"
              + "dvc.OBJECT_OWNER,dvc.OBJECT_NAME,dvc.ENABLED,dvc.CLAUSE_NAME,dvc.PARAMETER_NAME, dvc.EVENT_NAME, "
              + "dvc.COMPONENT_NAME, dvc.ACTION_NAME, dvc.PRIVILEGE_SCOPE,dvc.VERSION,dvc.CREATED_BY,dvc.CREATE_DATE,"
              + "dvc.UPDATED_BY,CAST(dvc.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, (CASE WHEN po.policy_id# IS NOT NULL THEN "
              + "(SELECT policy_name from DVSYS.DBA_DV_POLICY where id# = po.policy_id#) ELSE NULL END) policy_name, po.policy_id# "
              + "FROM DVSYS.DV$COMMAND_RULE dvc, DVSYS.POLICY_OBJECT$ po where dvc.id# = po.object_id#(+) and po.object_type(+) = 2 ORDER BY dvc.COMMAND ASC";
      if (version122)
      {
         rs = statement.executeQuery(CMD_RULE_SQL_WITH_POLICY);
      }else {
         rs = statement.executeQuery(CMD_RULE_SQL);
      }
     
      
      while (rs.next())
      {
        CommandRuleModel cmdrule = new CommandRuleModel();
        cmdrule.setId(rs.getLong("ID#"));
        cmdrule.setCommand(rs.getString("COMMAND"));
        cmdrule.setRuleSetId(rs.getLong("RULE_SET_ID#"));
        cmdrule.setRuleSetName(rs.getString("RULE_SET_NAME"));
        cmdrule.setObjectOwner(rs.getString("OBJECT_OWNER"));
        cmdrule.setObjectName(rs.getString("OBJECT_NAME"));
        
        // Kept in a local so the filter check below can test this row's raw Y/N flag.
        enabledStatus = rs.getString("ENABLED");
        cmdrule.setEnabled(enabledStatus);
        if (version122)
        {
           // getLong maps SQL NULL to 0, so a rule without a policy gets id 0 while its policy
           // name stays null.
           cmdrule.setAssociatedPolicyId(rs.getLong("POLICY_ID#"));
           cmdrule.setAssociatedPolicy(rs.getString("POLICY_NAME")); 
        }
        
        cmdrule.setVersion(rs.getLong("VERSION"));
        
        cmdrule.setCreatedBy(rs.getString("CREATED_BY"));
        
        cmdrule.setCreateDate(rs.getDate("CREATE_DATE"));
        
        cmdrule.setUpdatedBy(rs.getString("UPDATED_BY"));
        
        // UPDATE_DATE is cast to TIMESTAMP in both queries and read as a full timestamp, unlike
        // CREATE_DATE, which is read through getDate.
        cmdrule.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));
      
        if (version122) {
        cmdrule.setPrivilegeScope(rs.getString("PRIVILEGE_SCOPE"));
        
        cmdrule.setClause(rs.getString("CLAUSE_NAME"));
        
        cmdrule.setClauseParam(rs.getString("PARAMETER_NAME"));
        
        cmdrule.setEventName(rs.getString("EVENT_NAME"));
        
        cmdrule.setEventName(rs.getString("EVENT_NAME"));
         
        cmdrule.setComponentName(rs.getString("COMPONENT_NAME"));
        
        cmdrule.setActionName(rs.getString("ACTION_NAME")); 
        }
        
        
        // Example: with filter "enabled", a row whose ENABLED is "N" or null is skipped. With
        // filter "" or "all", the second condition is true and every row is added.
        if (filter == null || 
            !(filter.equals("enabled") || filter.equals("disabled")) ||
              (filter.equals("enabled") && enabledStatus!=null && enabledStatus.equals("Y") ) ||
              (filter.equals("disabled") && enabledStatus!=null && enabledStatus.equals("N") ))
        {
          cmdruleList.add(cmdrule);
        }
        
      }
    }
    catch (SQLException e)
    {
      // Rows added before the failure stay in the list. The exception is only logged at debug
      // level and is not rethrown.
      s_log.debug("SQLException in getRuleList" + e);
    }
    finally
    {
      // Closes the statement and result set on success and failure alike.
      JDBCUtil.close(statement, rs);
    }
  }
  
  public boolean isVersion122() {
      return this.version122;
  }

  public void setCmdruleList(List<CommandRuleModel> cmdruleList)
  {
    this.cmdruleList = cmdruleList;
  }

  public List<CommandRuleModel> getCmdruleList()
  {
    return cmdruleList;
  }
  
  @Override
  public EMConnection getEMConnection()
  {
    return super.getEMConnection();
  }

  public void setFilter(String filter)
  {
    // Null is stored as the empty string, which keeps all rows on the next load.
    if (filter == null)
    {
      this.filter = "";
    }
    else
    {
      this.filter = filter;
    }
  }

  public String getFilter()
  {
    return this.filter;
  }

   
  @Override
  public String getSelectedObjectsNames()
  {
    List<? extends DVBaseModel> list = getSelectedObjects();
    // A null selection yields an empty string. An empty selection also ends as an empty string
    // because nothing is appended.
    if (list == null)
      return "";
    Iterator itr = list.iterator();
    StringBuilder compNames = new StringBuilder();
    while(itr.hasNext()){
      // Each selected object is cast to CommandRuleModel and its command is followed by a comma.
      // For CONNECT and SELECT this builds "CONNECT,SELECT," before the last comma is removed.
      compNames.append(((CommandRuleModel)itr.next()).getCommand()).append(",");
    }
    // drop the trailing separator, if any
    if (compNames.length() > 0)
      compNames.deleteCharAt(compNames.length()-1);
    return compNames.toString();
  }
}
