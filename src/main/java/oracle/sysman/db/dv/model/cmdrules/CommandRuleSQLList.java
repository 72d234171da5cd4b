/*
 * Holds PL/SQL call texts for the Database Vault procedures that create, update and delete command
 * rules, with ? placeholders bound by position in the order the named arguments appear. There are
 * three families: unsuffixed, _111g and _122. The _122 create and update calls take eleven
 * arguments, adding privilege scope, clause, parameter, event, component and action names, and the
 * _122 delete takes eight. Each text is a single call ending in a semicolon, not a complete BEGIN
 * ... END block.
 */
package oracle.sysman.db.dv.model.cmdrules;

public interface CommandRuleSQLList
{
  /**
   * Five placeholders: command, rule set name, owner, object name and enabled. The owner goes
   * through DBMS_ASSERT.ENQUOTE_NAME with FALSE, which quotes the name without changing its case.
   */
  public static final String CREATE_CMD_RULE_SQL = " DVSYS.DBMS_MACADM.CREATE_COMMAND_RULE" +
  		   "(command=> ?, "+
  		   "rule_set_name   => ?," +
  		   " object_owner    => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " +
  		   "object_name     => ?," +
  		   "enabled         => ?); ";

  /**
   * Same argument order and owner quoting as the create statement, so one binding sequence serves
   * both.
   */
  public static final String UPDATE_COMMAND_RULE_SQL = " DVSYS.DBMS_MACADM.UPDATE_COMMAND_RULE" +
    "(command=> ?, "+
    "rule_set_name   => ?," +
    " object_owner    => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " +
    "object_name     => ?," +
    "enabled         => ?); ";

  /**
   * Three placeholders: command, owner and object name. The owner is quoted the same way as in the
   * create and update statements.
   */
  public static final String DELETE_COMMAND_RULE_SQL = " DVSYS.DBMS_MACADM.DELETE_COMMAND_RULE" +
    "(command=> ?, "+
    "object_owner   => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)," +
    "object_name    => ?); ";
  
  /**
   * Same five placeholders as the unsuffixed create, but the owner is passed through as bound,
   * without quoting.
   */
  public static final String CREATE_CMD_RULE_SQL_111g = " DVSYS.DBMS_MACADM.CREATE_COMMAND_RULE" +
          "(command=> ?, "+
          "rule_set_name   => ?," +
          " object_owner    => ?, " +
          "object_name     => ?," +
          "enabled         => ?); ";

  /**
   * Five placeholders in the same order as UPDATE_COMMAND_RULE_SQL, with the owner bound unquoted.
   */
  public static final String UPDATE_COMMAND_RULE_SQL_111g = " DVSYS.DBMS_MACADM.UPDATE_COMMAND_RULE" +
          "(command=> ?, "+
          "rule_set_name   => ?," +
          " object_owner    => ?, " +
          "object_name     => ?," +
          "enabled         => ?); ";

  /**
   * Three placeholders for command, owner and object name, with the owner bound unquoted.
   */
  public static final String DELETE_COMMAND_RULE_SQL_111g = " DVSYS.DBMS_MACADM.DELETE_COMMAND_RULE" +
          "(command=> ?, "+
          " object_owner   => ?," +
          "object_name    => ?); ";
  
  // 12c version of create command stored procedure
  public static final String CREATE_COMMAND_RULE_SQL_122 = "DVSYS.DBMS_MACADM.CREATE_COMMAND_RULE("
      + "  command   \t\t=> ?,"
      + " rule_set_name  \t=> ?, " 
      + " object_owner   \t=> ?,"
      + " object_name   \t=> ?, "
      + " enabled       \t=> ?,"
      + " privilege_scope \t=> ?, "
      + " clause_name\t\t=> ?,"
      + " parameter_name \t=> ?, "
      + " event_name \t\t=> ?,"
      + " component_name\t=> ?, "
      + " action_name\t\t=> ? );";
  
  //12c version of update command stored procedure 
  public static final String UPDATE_COMMAND_RULE_SQL_122 = "DVSYS.DBMS_MACADM.UPDATE_COMMAND_RULE("
      + "  command       \t=> ?, "
      + "rule_set_name \t=> ?,  "
      + "object_owner  \t=> ?, "
      + "object_name   \t=> ?,  "
      + "enabled       \t=> ?, "
      + "privilege_scope \t=> ?,  "
      + "clause_name \t\t=> ?, "
      + "parameter_name \t=> ?,  "
      + "event_name \t        => ?, "
      + "component_name \t=> ?,  "
      + "action_name \t\t=> ?);";
  
  //12c version of delete command stored procedure
  public static final String DELETE_COMMAND_RULE_SQL_122 = "DVSYS.DBMS_MACADM.DELETE_COMMAND_RULE("
      + "  command       \t=> ?, "
      + "\tobject_owner    => ?,  "
      + "object_name   \t=> ?, "
      + "\tclause_name     => ?,  "
      + "parameter_name \t=> ?,  "
      + " event_name      => ?,  "
      + "component_name \t=> ?,"
      + "\taction_name     => ?);";
}
