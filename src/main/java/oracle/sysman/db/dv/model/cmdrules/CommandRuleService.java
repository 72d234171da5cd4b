/*
 * Reads and changes command rules through a caller-supplied EMConnection, using static methods
 * that run the SQL constants declared at the top against the DVSYS command rule views and the
 * DBMS_MACADM procedures. Write methods pick a statement variant from the database version the
 * connection reports. createCmdRule chooses between the plain five-argument call used before
 * 11.2.0.1.0 and the form that passes the object owner through SYS.DBMS_ASSERT.ENQUOTE_NAME;
 * editCmdRule and deleteCmdRule also have a 12.2 form that carries clause, parameter, event,
 * component and action values. getFilteredCommandRules builds its search query by appending WHERE,
 * AND, LIKE and ORDER BY fragments to a base select, and the other readers load command rule
 * lists, object owners and initialization parameter names. No state is kept between calls, and
 * each method closes its own statement in a finally block.
 */
package oracle.sysman.db.dv.model.cmdrules;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.common.ObjectOwnerModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CommandRuleService
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(CommandRuleService.class);

  /**
   * Owner names come back sorted ascending, and getAllSysObjectOwnersWithAllOption puts its
   * wildcard entry in front of this list.
   */
  public static final String OBJECT_OWNER_SQL = "SELECT USERNAME FROM DVSYS.DV$SYS_OBJECT_OWNER ORDER BY USERNAME ASC";

  /**
   * The third placeholder, the object owner, is wrapped by ENQUOTE_NAME with FALSE, so it is
   * quoted as an identifier without being upper-cased; the other four values are passed as given.
   */
  public static final String CREATE_CMD_RULE_SQL = "{ call dvsys.dbms_macadm.create_command_rule( ?,?," +
                                                   "SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),?,?)}";

  public static final String UPDATE_COMMAND_RULE_SQL = "{ call dvsys.dbms_macadm.update_command_rule( ?,?," +
                                                       "SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),?,?)}";

  /**
   * Eleven placeholders: the first five match UPDATE_COMMAND_RULE_SQL, and editCmdRule fills six
   * to eleven with privilege scope, clause, clause parameter, event, component and action, in that
   * order.
   */
  public static final String UPDATE_COMMAND_RULE_SQL_122 = "{ call dvsys.dbms_macadm.update_command_rule" +
                                                            "( ?,?,SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),?,?,?,?,?,?,?,?)}";

  /**
   * Three placeholders: command, object owner (enquoted as in CREATE_CMD_RULE_SQL) and object
   * name.
   */
  public static final String DELETE_COMMAND_RULE_SQL = "{ call dvsys.dbms_macadm.delete_command_rule(?," +
                                                       "SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),?) }";

  /**
   * Eight plain placeholders with no ENQUOTE_NAME: command, owner, object name, then clause,
   * clause parameter, event, component and action.
   */
  public static final String DELETE_COMMAND_RULE_SQL_122 = "{ call DVSYS.DBMS_MACADM.DELETE_COMMAND_RULE" +
                                                           "(?,?,?,?,?,?,?,?)}";

  /**
   * deleteCmdRule uses these instead of the general delete when a rule's clause is SET with
   * parameter EVENTS; both take the event, component and action names.
   */
  public static final String SYSTEM_EVENT_DELETE_SQL = "{ call dvsys.dbms_macadm.delete_system_event_cmd_rule" +
                                                       "(?,?,?)}";
  public static final String SESSION_EVENT_DELETE_SQL = "{ call dvsys.dbms_macadm.delete_session_event_cmd_rule" +
                                                        "(?,?,?)}";

  public static final String CREATE_CMD_RULE_SQL_111g = "{ call dvsys.dbms_macadm.create_command_rule( ?,?,?,?,?)}";

  public static final String UPDATE_COMMAND_RULE_SQL_111g = "{ call dvsys.dbms_macadm.update_command_rule( ?,?,?,?,?)}";

  public static final String DELETE_COMMAND_RULE_SQL_111g = "{ call dvsys.dbms_macadm.delete_command_rule(?,?,?) }";

  /**
   * UPDATE_DATE is cast to TIMESTAMP so it can be read back with getTimestamp, while CREATE_DATE
   * is read with getDate.
   */
  public static final String SEARCH_COMMAND_RULES_SQL = "SELECT ID#,CODE_ID#,COMMAND,RULE_SET_ID#,RULE_SET_NAME," +
                                                        "OBJECT_OWNER,OBJECT_NAME,ENABLED,VERSION,CREATED_BY," +
                                                        "CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$COMMAND_RULE";

  public static final String SEARCH_COMMAND_RULES_SQL_122 = "SELECT ID#,CODE_ID#,COMMAND,RULE_SET_ID#,RULE_SET_NAME," +
                                                            "OBJECT_OWNER,OBJECT_NAME,ENABLED,CLAUSE_NAME," +
                                                            "CLAUSE_PARAMETER,EVENT_NAME,COMPONENT_NAME,"+
                                                            "ACTION_NAME,VERSION,CREATED_BY," +
                                                            "CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) " +
                                                            "UPDATE_DATE FROM DVSYS.DV$COMMAND_RULE";

  /**
   * Search fragments for the pre-12.2 query; each carries its own leading and trailing spaces so
   * they can be concatenated directly.
   */
  public static final String WHERE_CLAUSE = " WHERE ";
  public static final String AND_OPERATOR = " AND ";

  public static final String COMMAND_NAME_CLAUSE = " COMMAND LIKE ? ";
  public static final String RULESET_NAME_CLAUSE = " RULE_SET_NAME LIKE ? ";
  public static final String ORDER_BY_CLAUSE = " ORDER BY COMMAND ASC";

  /**
   * Outer-joins each command rule to POLICY_OBJECT$ and looks up a policy name only when a policy
   * row matched, so rules without a policy still appear with a null name and id. The string ends
   * with the FROM list and needs WHERE_CLAUSE_WITH_POLICY appended to supply the join condition.
   */
  public static final String SEARCH_COMMAND_RULES_SQL_WITH_POLICY = "SELECT dvc.ID#,dvc.CODE_ID#,dvc.COMMAND,RULE_SET_ID#,dvc.RULE_SET_NAME," +
                                                                     "dvc.OBJECT_OWNER,dvc.OBJECT_NAME,dvc.ENABLED, dvc.CLAUSE_NAME," +
                                                                     "dvc.PARAMETER_NAME, dvc.EVENT_NAME, dvc.COMPONENT_NAME, "+
                                                                     "dvc.ACTION_NAME, dvc.PRIVILEGE_SCOPE, dvc.VERSION,dvc.CREATED_BY," +
                                                                     "dvc.CREATE_DATE,dvc.UPDATED_BY,CAST(dvc.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, " +
                                                                     "(CASE WHEN po.policy_id# IS NOT NULL "+
                                                                     "THEN (SELECT policy_name from DVSYS.DBA_DV_POLICY where id# = po.policy_id#) " +
                                                                     "ELSE NULL END) policy_name, " +
                                                                     "po.policy_id# FROM DVSYS.DV$COMMAND_RULE dvc, DVSYS.POLICY_OBJECT$ po ";

  /**
   * The (+) markers make this an outer join on POLICY_OBJECT$, limited to rows whose object_type
   * is 2; the 12.2 search always includes it, so its filters follow it with AND instead of opening
   * their own WHERE.
   */
  public static final String WHERE_CLAUSE_WITH_POLICY = " WHERE dvc.id# = po.object_id#(+) and po.object_type(+) = 2 ";

  public static final String COMMAND_NAME_CLAUSE_WITH_POLICY = " dvc.COMMAND LIKE ? ";
  public static final String RULESET_NAME_CLAUSE_WITH_POLICY = " dvc.RULE_SET_NAME LIKE ? ";
  public static final String ORDER_BY_CLAUSE_WITH_POLICY = " ORDER BY dvc.COMMAND ASC";

  /**
   * Any returned row counts as a match; values are compared with =, so isAlreadyPresent
   * upper-cases its inputs before binding.
   */
  public static final String IS_COMMAND_RULE_EXISTS_SQL = "SELECT COMMAND FROM DVSYS.DV$COMMAND_RULE WHERE COMMAND=?" +
                                                          " AND OBJECT_OWNER=? AND OBJECT_NAME=?";

  /**
   * Adds the five clause and event columns to the match, so two rules for the same command and
   * object that differ only in clause or event are treated as distinct.
   */
  public static final String IS_COMMAND_RULE_EXISTS_SQL_122 = "SELECT COMMAND FROM DVSYS.DV$COMMAND_RULE WHERE " +
                                                              "COMMAND=? AND OBJECT_OWNER=? AND OBJECT_NAME=?" +
                                                              " AND CLAUSE_NAME=? AND PARAMETER_NAME=? AND EVENT_NAME=?" +
                                                              " AND COMPONENT_NAME=? AND ACTION_NAME=?";


  public static final String COMMAND_RULES_LIST_SQL = "SELECT ID#,CODE_ID#,COMMAND,RULE_SET_ID#,RULE_SET_NAME," +
                                                      "OBJECT_OWNER,OBJECT_NAME,ENABLED,VERSION,CREATED_BY," +
                                                      "CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$COMMAND_RULE ORDER BY COMMAND ASC";

  /**
   * Names of all non-deprecated initialization parameters; the session variant below also requires
   * ISSES_MODIFIABLE='TRUE'.
   */
  public static final String ALTER_SYS_SET_INIT_PARAMS_SQL = "select name from v$parameter where ISDEPRECATED = " +
                                                             "'FALSE'";

  public static final String ALTER_SES_SET_INIT_PARAMS_SQL = "select name from v$parameter where ISDEPRECATED = " +
                                                             "'FALSE' and ISSES_MODIFIABLE='TRUE'";


  /**
   * Get all command rule
   */
  public static List<CommandRuleModel> getCmdRuleList(EMConnection conn) throws Exception
  {
    // A null filter keeps every row.
    return getCmdRuleList(conn, null);
  }

  /**
   * Get all enabled/disable/all command rule
   */
  public static List<CommandRuleModel> getCmdRuleList(EMConnection conn, String filter) throws Exception
  {
    List<CommandRuleModel> cmdruleList = new ArrayList<CommandRuleModel>();
    Statement statement = null;
    ResultSet rs = null;
    String enabledStatus = "Y";
    try
    {
      // The query always returns every rule; the enabled/disabled filter is applied in Java after
      // each row has been mapped.
      String sql = "SELECT ID#,CODE_ID#,COMMAND,RULE_SET_ID#,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED," +
                   "VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$COMMAND_RULE ORDER BY COMMAND ASC";
      statement = conn.createStatement();
      rs = statement.executeQuery(sql);
      while (rs.next())
      {
        CommandRuleModel cmdrule = new CommandRuleModel();
        cmdrule.setId(rs.getLong("ID#"));
        cmdrule.setCommand(rs.getString("COMMAND"));
        cmdrule.setRuleSetId(rs.getLong("RULE_SET_ID#"));
        cmdrule.setRuleSetName(rs.getString("RULE_SET_NAME"));
        cmdrule.setObjectOwner(rs.getString("OBJECT_OWNER"));
        cmdrule.setObjectName(rs.getString("OBJECT_NAME"));
        enabledStatus = rs.getString("ENABLED");
        cmdrule.setEnabled(enabledStatus);
        cmdrule.setVersion(rs.getLong("VERSION"));
        cmdrule.setCreatedBy(rs.getString("CREATED_BY"));
        cmdrule.setCreateDate(rs.getDate("CREATE_DATE"));
        cmdrule.setUpdatedBy(rs.getString("UPDATED_BY"));
        cmdrule.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));

        //The filter status can be all/enabled/disabled
        if (filter != null && (filter.equals("enabled") || filter.equals("disabled")))
        {
          // Rows whose ENABLED is null, or anything other than Y or N, are dropped under either
          // filter; for example, filter "disabled" with ENABLED 'Y' skips the row, while any other
          // filter string keeps it.
          if ((filter.equals("enabled") && enabledStatus != null && enabledStatus.equals("Y")) ||
              (filter.equals("disabled") && enabledStatus != null && enabledStatus.equals("N")))
          {
            cmdruleList.add(cmdrule);
          }
        }
        else
        {
          cmdruleList.add(cmdrule);
        }
      }
    }
    catch (Exception e)
    {
      // Errors are logged at debug level and rethrown unchanged, and the finally block still
      // closes the statement and result set.
      s_log.debug("Exception in getCmdRuleList :" + e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return cmdruleList;
  }

  /**
   * get Object owner list for system command rules
   */
  public static List<ObjectOwnerModel> getAllSysObjectOwners(EMConnection conn) throws Exception
  {
    List<ObjectOwnerModel> objOwnerList = new ArrayList<ObjectOwnerModel>();
    Statement statement = null;
    ResultSet rs = null;
    try
    {
      statement = conn.createStatement();
      rs = statement.executeQuery(OBJECT_OWNER_SQL);
      while (rs.next())
      {
        ObjectOwnerModel objOwnerModel = new ObjectOwnerModel();
        objOwnerModel.setUsername(rs.getString("USERNAME"));
        objOwnerList.add(objOwnerModel);
      }
    }
    catch (Exception e)
    {
      s_log.debug("Exception in getAllSysObjectOwners :" + e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return objOwnerList;
  }

  /**
   * get Object owner list for system command rules with All option
   */
  public static List<ObjectOwnerModel> getAllSysObjectOwnersWithAllOption(EMConnection conn) throws Exception
  {
    // The list returned here is the ArrayList built by getAllSysObjectOwners, so the wildcard can
    // be inserted in place.
    List<ObjectOwnerModel> objOwnerList = getAllSysObjectOwners(conn);
    // add ALL to the list before returning
    objOwnerList.add(0, new ObjectOwnerModel("%"));
    // The result is the sorted owners with "%" at index 0; for owners A and B that is [%, A, B].
    // "%" is the LIKE wildcard.
    return objOwnerList;
  }

  /**
   * This method creates new command rule
   */
  public static boolean createCmdRule(EMConnection conn, CommandRuleModel cmdRule) throws Exception
  {
    boolean result = false;
    CallableStatement callStmt = null;
    try
    {
      // Servers at 11.2.0.1.0 or later get the ENQUOTE_NAME form and older ones the plain call;
      // both take the same five values, so the binding below is shared.
      if (conn.isVersionEqualOrHigher("11.2.0.1.0"))
      {
        callStmt = conn.prepareCall(CREATE_CMD_RULE_SQL);
      }
      else
      {
        callStmt = conn.prepareCall(CREATE_CMD_RULE_SQL_111g);
      }
      callStmt.setString(1, cmdRule.getCommand());
      callStmt.setString(2, cmdRule.getRuleSetName());
      callStmt.setString(3, cmdRule.getObjectOwner());
      callStmt.setString(4, cmdRule.getObjectName());
      callStmt.setString(5, cmdRule.getEnabled());
      s_log.error("In Create Command Rule");
      // execute() returns true only when the first result is a result set, so an ordinary
      // procedure call yields false and a failure surfaces as an SQLException instead. Unlike
      // deleteCmdRule, no commit or rollback is issued here.
      result = callStmt.execute();
    }
    catch (SQLException sqle)
    {
      s_log.debug("Eception in createCmdRule -" + sqle);
      throw sqle;
    }
    catch (Exception e)
    {
      s_log.debug("Eception in createCmdRule -" + e);
      throw e;
    }
    finally
    {
      // callStmt is still null if prepareCall threw, which is why it is checked before closing.
      if (callStmt != null)
      {
        callStmt.close();
      }
    }
    return result;
  }

  /**
   * This method updates command rule
   */
  public static boolean editCmdRule(EMConnection conn, CommandRuleModel cmdRule) throws SQLException, Exception
  {
    boolean result = false;
    CallableStatement callStmt = null;
    // Checked once up front because it decides both which statement is prepared and whether
    // parameters six to eleven are bound.
    boolean version122 = conn.isVersionEqualOrHigher("12.2");

    try
    {
      if (version122)
      {
        callStmt = conn.prepareCall(UPDATE_COMMAND_RULE_SQL_122);
      }
      else if (conn.isVersionEqualOrHigher("11.2.0.1.0"))
      {
        callStmt = conn.prepareCall(UPDATE_COMMAND_RULE_SQL);
      }
      else
      {
        callStmt = conn.prepareCall(UPDATE_COMMAND_RULE_SQL_111g);
      }
      callStmt.setString(1, cmdRule.getCommand());
      callStmt.setString(2, cmdRule.getRuleSetName());
      callStmt.setString(3, cmdRule.getObjectOwner());
      callStmt.setString(4, cmdRule.getObjectName());
      callStmt.setString(5, cmdRule.getEnabled());
      // Binding positions six to eleven on the five-placeholder variants would exceed their
      // parameter count, so this block runs only for the 12.2 statement.
      if (version122)
      {
        callStmt.setString(6, cmdRule.getPrivilegeScope());
        callStmt.setString(7, cmdRule.getClause());
        callStmt.setString(8, cmdRule.getClauseParam());
        callStmt.setString(9, cmdRule.getEventName());
        callStmt.setString(10, cmdRule.getComponentName());
        callStmt.setString(11, cmdRule.getActionName());
      }

      result = callStmt.execute();
    }
    catch (SQLException sqle)
    {
      s_log.debug("Eception in createCmdRule -" + sqle);
      throw sqle;
    }
    catch (Exception e)
    {
      s_log.debug("Eception in createCmdRule -" + e);
      throw e;
    }
    finally
    {
      if (callStmt != null)
      {
        callStmt.close();
      }
    }
    return result;
  }

  /**
   * This method deletes command rule
   */
  public static boolean deleteCmdRule(EMConnection conn, CommandRuleModel cmdRule) throws SQLException, Exception
  {
    boolean result = false;
    boolean version122 = conn.isVersionEqualOrHigher("12.2");
    CallableStatement callStmt = null;

    try 
    {
      if (version122)
      {
        callStmt = conn.prepareCall(DELETE_COMMAND_RULE_SQL_122);
      }
      else if (conn.isVersionEqualOrHigher("11.2.0.1.0"))
      {
        callStmt = conn.prepareCall(DELETE_COMMAND_RULE_SQL);
      }
      else
      {
        callStmt = conn.prepareCall(DELETE_COMMAND_RULE_SQL_111g);
      }
      // SET EVENTS rules are deleted through the dedicated event procedures, so the statement
      // prepared above is closed and replaced. getClause and getClauseParam are dereferenced on
      // every version, so both must be non-null here.
      if ((cmdRule.getClause().equalsIgnoreCase("SET")) &&
          (cmdRule.getClauseParam().equalsIgnoreCase("EVENTS")))
      {
        callStmt.close();
        // ALTER SYSTEM, in any letter case, selects the system event procedure; every other
        // command, ALTER SESSION included, uses the session one.
        if (cmdRule.getCommand().equalsIgnoreCase("ALTER SYSTEM"))
        {
          callStmt = conn.prepareCall(SYSTEM_EVENT_DELETE_SQL);
        } else {
          callStmt = conn.prepareCall(SESSION_EVENT_DELETE_SQL);
        }
        callStmt.setString(1, cmdRule.getEventName());
        callStmt.setString(2, cmdRule.getComponentName());
        callStmt.setString(3, cmdRule.getActionName());
      }
      else
      {
        // On the 11.2 path the owner passes through ENQUOTE_NAME on the server; on the 12.2 path
        // it is bound as given.
        callStmt.setString(1, cmdRule.getCommand());
        callStmt.setString(2, cmdRule.getObjectOwner());
        callStmt.setString(3, cmdRule.getObjectName());
        if (version122)
        {
          callStmt.setString(4, cmdRule.getClause());
          callStmt.setString(5, cmdRule.getClauseParam());
          callStmt.setString(6, cmdRule.getEventName());
          callStmt.setString(7, cmdRule.getComponentName());
          callStmt.setString(8, cmdRule.getActionName());
        }
      }

      result = callStmt.execute();
      // A commit follows a successful call, and both catch blocks roll back the connection's
      // uncommitted work before logging and rethrowing.
      conn.commit();
    }
    catch (SQLException sqle)
    {
      conn.rollback();
      s_log.debug("Eception in createCmdRule -" + sqle);
      throw sqle;
    }
    catch (Exception e)
    {
      conn.rollback();
      s_log.debug("Eception in createCmdRule -" + e);
      throw e;
    }
    finally
    {
      if (callStmt != null)
      {
        callStmt.close();
      }
    }
    return result;
  }

  /**
   * Returns rules whose command and/or rule set name match the "command" and "ruleSetName" entries
   * of filterCriteria using LIKE, sorted by command; a missing, empty or blank entry is ignored.
   * Values are bound untrimmed and unchanged, so any wildcard such as % must already be in them.
   */
  public static List<CommandRuleModel> getFilteredCommandRules(EMConnection conn, Map filterCriteria)
  {
    PreparedStatement pStatement = null;
    ResultSet rs = null;
    List<CommandRuleModel> cmdruleList=new ArrayList<CommandRuleModel>();
    s_log.debug("filterCriteria is "+filterCriteria);
    String cmdCriteriaValue = (String)filterCriteria.get("command");
    String rulesetCriteriaValue = (String)filterCriteria.get("ruleSetName");
    boolean isWhereclauseAdded = false;
    boolean isAndclauseAdded = false;
    // On 12.2 the query also joins policies and reads the extra clause, event and privilege scope
    // columns.
    boolean version122 = conn.isVersionEqualOrHigher("12.2");
    StringBuilder sqlToUse = null;
    int noOfParamsToSet = 0;

    if(version122) 
    {
      sqlToUse = new StringBuilder(SEARCH_COMMAND_RULES_SQL_WITH_POLICY);

      // Opening the WHERE here also appends AND because the policy join condition already occupies
      // the WHERE clause; with only a command filter the tail reads "... = 2  AND  dvc.COMMAND
      // LIKE ?  ORDER BY dvc.COMMAND ASC".
      if ((cmdCriteriaValue != null) &&(cmdCriteriaValue.trim().length() > 0) )
      {
        if (!isWhereclauseAdded)
        {
          sqlToUse = sqlToUse.append(WHERE_CLAUSE_WITH_POLICY);
          isWhereclauseAdded = true;
          sqlToUse = sqlToUse.append(CommandRuleService.AND_OPERATOR);

        }
        sqlToUse = sqlToUse.append(COMMAND_NAME_CLAUSE_WITH_POLICY);
        noOfParamsToSet++;
      }

      if ((rulesetCriteriaValue != null) && (rulesetCriteriaValue.trim().length() > 0))
      {
        if (!isWhereclauseAdded)
        {
          sqlToUse = sqlToUse.append(WHERE_CLAUSE_WITH_POLICY);
          isWhereclauseAdded = true;
          sqlToUse = sqlToUse.append(CommandRuleService.AND_OPERATOR);
          // The flag is set only when this branch opened the WHERE clause, so the ruleset filter
          // skips the extra AND. With both filters, the AND appended below joins the two LIKE clauses
          // instead.
          isAndclauseAdded = true; //To avoid double AND operator after WHERE clause
        }

        if ((!isAndclauseAdded) && (noOfParamsToSet > 0))
        {
          sqlToUse = sqlToUse.append(AND_OPERATOR);
        }
        sqlToUse = sqlToUse.append(RULESET_NAME_CLAUSE_WITH_POLICY);
        noOfParamsToSet++;
      }
      // The policy join condition is needed even without any search criteria
      if (!isWhereclauseAdded)
      {
        sqlToUse = sqlToUse.append(WHERE_CLAUSE_WITH_POLICY);
      }
      sqlToUse.append(ORDER_BY_CLAUSE_WITH_POLICY);
    } 
    else 
    {
      sqlToUse = new StringBuilder(SEARCH_COMMAND_RULES_SQL);

      // Before 12.2 the first filter present opens the WHERE, and AND is added only when a command
      // clause precedes the ruleset clause; with neither filter the query has no WHERE at all.
      if ((cmdCriteriaValue != null) &&(cmdCriteriaValue.trim().length() > 0) )
      {
        if (!isWhereclauseAdded)
        {
          sqlToUse = sqlToUse.append(WHERE_CLAUSE);
          isWhereclauseAdded = true;
        }
        sqlToUse = sqlToUse.append(COMMAND_NAME_CLAUSE);
        noOfParamsToSet++;
      }

      if ((rulesetCriteriaValue != null) && (rulesetCriteriaValue.trim().length() > 0))
      {
        if (!isWhereclauseAdded)
        {
          sqlToUse = sqlToUse.append(WHERE_CLAUSE);
          isWhereclauseAdded = true;
        }

        if (noOfParamsToSet > 0)
        {
          sqlToUse = sqlToUse.append(AND_OPERATOR);
        }
        sqlToUse = sqlToUse.append(RULESET_NAME_CLAUSE);
        noOfParamsToSet++;
      }
      sqlToUse.append(ORDER_BY_CLAUSE);
    }

    try
    {
      s_log.debug("Sql for command rule search is "+sqlToUse);
      pStatement = conn.prepareStatement(sqlToUse.toString());

      // Placeholders appear in the order command then ruleset, so two parameters bind in that
      // order; with one, the same non-blank test used while building the SQL decides which value
      // fills position 1.
      if ( noOfParamsToSet == 2)
      {
        pStatement.setString(1, cmdCriteriaValue);
        pStatement.setString(2, rulesetCriteriaValue);
      } 
      else if (noOfParamsToSet == 1)
      {
        if ((cmdCriteriaValue != null) && (cmdCriteriaValue.trim().length() > 0))
        {
          pStatement.setString(1, cmdCriteriaValue);
        }
        else
        {
          pStatement.setString(1, rulesetCriteriaValue);
        }
      }

      rs = pStatement.executeQuery();
      while (rs.next()) 
      {
        CommandRuleModel cmdrule = new CommandRuleModel(); 
        cmdrule.setId(rs.getLong("ID#"));
        cmdrule.setCommand(rs.getString("COMMAND"));
        cmdrule.setRuleSetId(rs.getLong("RULE_SET_ID#"));
        cmdrule.setRuleSetName(rs.getString("RULE_SET_NAME"));
        cmdrule.setObjectOwner(rs.getString("OBJECT_OWNER"));
        cmdrule.setObjectName(rs.getString("OBJECT_NAME"));
        cmdrule.setEnabled(rs.getString("ENABLED"));
        // POLICY_ID# and POLICY_NAME exist only in the 12.2 query; getLong turns a null POLICY_ID#
        // from an unmatched outer join into 0.
        if (version122)
        {
          cmdrule.setAssociatedPolicyId(rs.getLong("POLICY_ID#"));
          cmdrule.setAssociatedPolicy(rs.getString("POLICY_NAME") );
        }
        cmdrule.setVersion(rs.getLong("VERSION"));
        cmdrule.setCreatedBy(rs.getString("CREATED_BY"));
        cmdrule.setCreateDate(rs.getDate("CREATE_DATE"));
        cmdrule.setUpdatedBy(rs.getString("UPDATED_BY"));
        cmdrule.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));
        if (version122) 
        {
          cmdrule.setPrivilegeScope(rs.getString("PRIVILEGE_SCOPE"));
          cmdrule.setClause(rs.getString("CLAUSE_NAME"));
          cmdrule.setClauseParam(rs.getString("PARAMETER_NAME"));
          cmdrule.setEventName(rs.getString("EVENT_NAME"));
          cmdrule.setComponentName(rs.getString("COMPONENT_NAME"));
          cmdrule.setActionName(rs.getString("ACTION_NAME"));
        }
        cmdruleList.add(cmdrule);
      }
    } 
    catch (SQLException e) 
    {
      // The SQLException is printed and logged but not rethrown, so the caller receives whatever
      // rows were read before the failure, possibly an empty list.
      e.printStackTrace();
      s_log.debug("Exception in getFilteredCommandRules"+e);
    } 
    finally 
    {
      JDBCUtil.close(pStatement, rs);
    }
    return cmdruleList;
  }

  /**
   * Checks whether the command rule already exists
   */
  public static boolean isAlreadyPresent(EMConnection conn, CommandRuleModel cmdRule)
  {
    boolean result=false;
    PreparedStatement pStatement = null;
    ResultSet rs = null;
    // Decides between the three-column and the eight-column existence query.
    boolean version122 = conn.isVersionEqualOrHigher("12.2");
    try
    {
      if (version122)
      {
        pStatement = conn.prepareStatement(IS_COMMAND_RULE_EXISTS_SQL_122);
        // Every value is upper-cased before binding, so each getter must return non-null; a null
        // makes toUpperCase throw, which the catch below turns into a false result.
        pStatement.setString(1,cmdRule.getName().toUpperCase()); 
        pStatement.setString(2,cmdRule.getObjectOwner().toUpperCase());
        pStatement.setString(3,cmdRule.getObjectName().toUpperCase());
        pStatement.setString(4,cmdRule.getClause().toUpperCase());
        pStatement.setString(5,cmdRule.getClauseParam().toUpperCase());
        pStatement.setString(6,cmdRule.getEventName().toUpperCase());
        pStatement.setString(7,cmdRule.getComponentName().toUpperCase());
        pStatement.setString(8,cmdRule.getActionName().toUpperCase());
      }
      else 
      {
        pStatement = conn.prepareStatement(IS_COMMAND_RULE_EXISTS_SQL);
        pStatement.setString(1,cmdRule.getName().toUpperCase());
        pStatement.setString(2,cmdRule.getObjectOwner().toUpperCase());
        pStatement.setString(3,cmdRule.getObjectName().toUpperCase());
      }
      rs = pStatement.executeQuery();
      // One row is enough to report a match; rows are not counted.
      if(rs != null && rs.next())
      {
        result=true;
      }
    } 
    catch(Exception e)
    { 
      // Any failure, SQL errors included, is logged and the method returns false, the same answer
      // as when no match exists.
      s_log.error("Exception while checking if command rule exists"+e.getMessage());
    }
    finally
    {
      JDBCUtil.close(pStatement, rs);
    }
    return result;
  }

  /**
   * Returns v$parameter names for every non-deprecated parameter in whatever order the view
   * yields, since the query has no ORDER BY; errors are logged and rethrown.
   */
  public static List<String> getAlterSysSetInitParams(EMConnection conn) throws Exception
  {
    List<String> list = new ArrayList<String>();
    Statement statement = null;
    ResultSet rs = null;
    try
    {
      statement = conn.createStatement();
      rs = statement.executeQuery(ALTER_SYS_SET_INIT_PARAMS_SQL);
      while (rs.next())
      {
        list.add(rs.getString("NAME"));
      }
    }
    catch (Exception e)
    {
      s_log.debug("Exception in getAlterSysSetInitParams :" + e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return list;
  }

  /**
   * Works like getAlterSysSetInitParams but keeps only parameters that can be changed at session
   * level.
   */
  public static List<String> getAlterSesSetInitParams(EMConnection conn) throws Exception
  {
    List<String> list = new ArrayList<String>();
    Statement statement = null;
    ResultSet rs = null;
    try
    {
      statement = conn.createStatement();
      rs = statement.executeQuery(ALTER_SES_SET_INIT_PARAMS_SQL);
      while (rs.next())
      {
        list.add(rs.getString("NAME"));
      }
    }
    catch (Exception e)
    {
      s_log.debug("Exception in getAlterSesSetInitParams :" + e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return list;
  }
}
