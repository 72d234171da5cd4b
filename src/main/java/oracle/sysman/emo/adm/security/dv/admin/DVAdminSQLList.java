package oracle.sysman.emo.adm.security.dv.admin;

/*
   This class serves as a static repository for SQL statements
 */
public class DVAdminSQLList
{
  /* start constant for SQLStatement */

  //SQL for Retrieving Realms
  public static final String DV_REALM_SELECT            = "select NAME,  DESCRIPTION, AUDIT_OPTIONS,  ENABLED FROM DVSYS.DV$REALM  WHERE ID# = ?";
  //SQL for Realm Auths
  public static final String DV_REALM_AUTHS_SELECT      = "SELECT GRANTEE,  AUTH_OPTIONS, AUTH_RULE_SET_NAME  FROM DVSYS.DV$REALM_AUTH  WHERE REALM_ID# = ?";
  //SQL for Realm Secured objects
  public static final String DV_REALM_SEC_OBJS_SELECT   = "SELECT OWNER,  OBJECT_NAME, OBJECT_TYPE  FROM DVSYS.DV$REALM_OBJECT  WHERE REALM_ID# = ?";
  //SQL for Command Rules
  public static final String DV_CMD_RULE_SELECT         = "SELECT COMMAND,ENABLED, OBJECT_OWNER, OBJECT_NAME, RULE_SET_NAME FROM DVSYS.DV$COMMAND_RULE  WHERE ID#=?";
  //SQL for Roles
  public static final String DV_ROLE_SELECT             = "SELECT ROLE,ENABLED, RULE_NAME FROM DVSYS.DV$ROLE  WHERE ID#=?";
  //SQL for Rule set
  public static final String DV_RULESET_SELECT          = " SELECT rs.NAME,rs.DESCRIPTION, \trs.ENABLED,rs.EVAL_OPTIONS,rs.AUDIT_OPTIONS,  \trs.FAIL_OPTIONS,rs.FAIL_MESSAGE,rs.FAIL_CODE, \trs.HANDLER_OPTIONS,rs.HANDLER    FROM DVSYS.DV$RULE_SET rs  WHERE ID# = ? ";
  //SQL for the rules of a rule set
  public static final String DV_RULESET_RULE_SELECT     = " SELECT r.NAME,r.RULE_EXPR "
                                                             +"       FROM DVSYS.DV$RULE r, "
                                                             +"            DVSYS.DV$RULE_SET rs, "
                                                             +"            DVSYS.DV$RULE_SET_RULE rsr "
                                                             +"       WHERE r.id# = rsr.rule_id# "
                                                             +"       AND rsr.rule_set_id# = rs.id# "
                                                             +"       AND rs.id# = ? ";
}
