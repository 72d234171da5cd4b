package oracle.sysman.db.dv.model.propagatesql;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 *  List of command used to propagate Realms, Rules, RuleSets and CommandRules.
 */
public class PropagateSQLList
{
  /**
   * The Instantiate the Log4jLogger object.
   */
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(PropagateSQLList.class);
  
  //User defined DV components should start from 5000
  public static final int USER_DEFINED_DV_COMPS_START_ID =5000;

  //SQL for Policy propagation
  public static final String PROPAGATE_POLICY_SQL =
    " SELECT POLICY_NAME,DESCRIPTION,STATE " + 
    " FROM DVSYS.DBA_DV_POLICY " +
    "  WHERE ID#>="+USER_DEFINED_DV_COMPS_START_ID + " and ID# IN ("+ "%s"+")" + " order by ID#"; 
   

  /**
   * Objects attached to each policy, one row per attached object, ordered by policy ID#. The outer
   * join keeps a policy that has no objects as a single row with null object columns. Object type
   * 1 fills only realm_name, and type 2 fills only the command rule columns (command through
   * action_name). Every other column is null for that row. Unlike the other policy query, this one
   * has no ID# >= 5000 filter, so the %s list alone decides which policies appear.
   */
  public static final String PROPAGATE_POLICY_OBJECTS_SQL  = 
    "select * from " + 
    "(select ddp.id#, ddp.policy_name, po.object_type, po.object_id#, " +
    "    (case when po.object_type = 1 " + 
    "          then (select r.name " +
    "                from dvsys.dv$realm r " +
    "                where r.id# = po.object_id#) " +
    "        else NULL " + 
    "     end) realm_name, " +
    "    (case when po.object_type = 2 " + 
    "          then (select c.command " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " + 
    "     end) command,  " +
    "     (case when po.object_type = 2 " + 
    "          then (select c.object_owner " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " + 
    "     end) object_owner,  " +
    "     (case when po.object_type = 2 " + 
    "          then (select c.object_name " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " + 
    "     end) object_name,  " +
    "     (case when po.object_type = 2 " + 
    "          then (select c.clause_name " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " + 
    "     end) clause_name,  " +
    "     (case when po.object_type = 2 " + 
    "          then (select c.parameter_name " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " + 
    "     end) parameter_name,  " +
    "     (case when po.object_type = 2 " + 
    "          then (select c.event_name " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " + 
    "     end) event_name,  " +
    "     (case when po.object_type = 2 " + 
    "          then (select c.component_name " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " + 
    "     end) component_name, " +  
    "     (case when po.object_type = 2 " + 
    "          then (select c.action_name " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " + 
    "     end) action_name " +
    "     from DVSYS.DBA_DV_POLICY ddp, DVSYS.POLICY_OBJECT$ po " +
    "     where ddp.id# = po.policy_id#(+) and ddp.id# in ("+"%s"+") ) order by id# asc";
  
  //SQL for Realm propagation
  public static final String PROPAGATE_REALM_SQL =
    " SELECT NAME,DESCRIPTION,ENABLED,AUDIT_OPTIONS " +
    "  FROM DVSYS.DV$REALM " +
    "  WHERE ID# >= "+USER_DEFINED_DV_COMPS_START_ID + " AND ID# IN "+ "(%s)"   + " order by ID# ";
     
  //Objects of user-defined realms; both ID# and REALM_ID# are restricted to user-defined components
  public static final String PROPAGATE_REALM_OBJ_SQL =
    " SELECT REALM_NAME,OWNER,OBJECT_NAME,OBJECT_TYPE  " +
    "  FROM DVSYS.DV$REALM_OBJECT  " +
    "  WHERE ID# >= "+USER_DEFINED_DV_COMPS_START_ID + " AND REALM_ID# >= "+USER_DEFINED_DV_COMPS_START_ID+" AND REALM_ID# IN "+ "(%s)" + " order by ID# ";
    
  //Authorizations of user-defined realms; both ID# and REALM_ID# are restricted to user-defined components
  public static final String PROPAGATE_REALM_AUTH_SQL =
    " SELECT REALM_NAME,GRANTEE,AUTH_RULE_SET_NAME,AUTH_OPTIONS  "+
    "  FROM DVSYS.DV$REALM_AUTH  "+
    "  WHERE ID#> = "+USER_DEFINED_DV_COMPS_START_ID+ " AND REALM_ID# >= "+USER_DEFINED_DV_COMPS_START_ID + " AND REALM_ID# IN "+ "(%s)" + " order by ID# ";
  
  //This query is used to find out user-defined rule sets associated with realms
  public static final String PROPAGATE_REALM_RULESETS_SQL =
    " SELECT distinct rs.id# "+ 
    " FROM DVSYS.DV$RULE_SET rs, "+
    "     DVSYS.DV$REALM_AUTH ra "+ 
    "  WHERE rs.id# >= "+USER_DEFINED_DV_COMPS_START_ID + 
    "   AND rs.id# = ra.AUTH_RULE_SET_ID# " +
    "   AND ra.REALM_ID# IN " + "(" +"%s"+ ")"  ;
    
  
  
  //SQL for Fetching RuleSet
  public static final String PROPAGATE_RULESET_SQL =
    " SELECT NAME, DESCRIPTION, ENABLED, EVAL_OPTIONS, AUDIT_OPTIONS, "+   
    "  FAIL_OPTIONS, FAIL_MESSAGE, FAIL_CODE, HANDLER_OPTIONS, HANDLER "+  
    "   FROM DVSYS.DV$RULE_SET "+
    "  WHERE ID# >= "+ USER_DEFINED_DV_COMPS_START_ID+ " AND ID# IN "+ "(%s)" + " order by ID# ";
    
  
  //SQL to Fetch Rules associated with the rule sets that are selected for propagation.
  public static final String PROPAGATE_RULESET_RULES_SQL =
    	"SELECT DISTINCT r.id# "+
    	" FROM DVSYS.DV$RULE r, "+
    	"    DVSYS.DV$RULE_SET rs, "+
    	"    DVSYS.DV$RULE_SET_RULE rsr "+ 
    	" WHERE r.id# >= "+USER_DEFINED_DV_COMPS_START_ID + 
    	"  AND r.id# = rsr.rule_id# " +
    	" AND rs.id# = rsr.rule_set_id#  "  +
    	" AND rsr.rule_set_id# IN " + "(%s)  " ;
    	
  
  //SQL to get RuleSet Rules Map
  public static final String PROPAGATE_RULESET_RULES_MAP_SQL  =
    " SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED "+
	"   FROM DVSYS.DV$RULE_SET_RULE rsr "+
	"  WHERE rsr.id# >= "+ USER_DEFINED_DV_COMPS_START_ID +
	"   AND rsr.RULE_SET_ID# IN " + "(%s)   "  ;
	
  
  //SQL to fetch Rules
  public static final String PROPAGATE_RULE_SQL =
    "SELECT DISTINCT NAME, RULE_EXPR FROM DVSYS.DV$RULE " +
    " WHERE id# >= "+USER_DEFINED_DV_COMPS_START_ID + 
    "  AND id# " + " IN (" +"%s"+ ") ";
    
  /*CommandRule propagation section  */
  public static final String PROPAGATE_COMMAND_RULE_SQL =
    " SELECT COMMAND,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED "+
    "  FROM DVSYS.DV$COMMAND_RULE "+
    "  WHERE ID#>="+ USER_DEFINED_DV_COMPS_START_ID + " and ID# IN " +  "(" + "%s" + ") order by ID#";
    
  //Get the list of rule sets used by CommandRules that need to be propagated
  //This does not list SYS generated rule sets.
  public static final String PROPAGATE_CMDRULE_RULESETS_SQL =
	" SELECT distinct rs.id# "+
	"  FROM DVSYS.DV$RULE_SET rs, "+
	"       DVSYS.DV$COMMAND_RULE cr "+
	"  WHERE rs.id# >= "+USER_DEFINED_DV_COMPS_START_ID+
	"   AND rs.id# = cr.RULE_SET_ID# " +
	"   AND cr.ID# IN " + "(" +"%s"+ ")  " ;
	
  
  //Tells whether User Defined DV components have been created or not
  public static final String PROPAGATE_USER_DEFINED_DV_COMPS_EXIST_SQL =
    " SELECT 1 FROM DVSYS.DV$RULE WHERE ID#>="+ USER_DEFINED_DV_COMPS_START_ID +  " AND ROWNUM < 2 "+
    "  UNION " +
    " SELECT 1 FROM DVSYS.DV$RULE_SET WHERE ID#>="+ USER_DEFINED_DV_COMPS_START_ID + " AND ROWNUM < 2 "+
    "  UNION " +
    " SELECT 1 FROM DVSYS.DV$COMMAND_RULE WHERE ID#>="+ USER_DEFINED_DV_COMPS_START_ID + " AND ROWNUM < 2 "+
    "  UNION " + 
    " SELECT 1 FROM DVSYS.DV$REALM WHERE ID#>="+ (USER_DEFINED_DV_COMPS_START_ID+1) + " AND ROWNUM <2 "+
    "  UNION " + 
    " SELECT 1 FROM DVSYS.DBA_DV_POLICY WHERE ID#>="+ USER_DEFINED_DV_COMPS_START_ID + " AND ROWNUM <2 ";
    
  
  //Tells whether User Defined Rules exist or not in Target Schema
  public static final String PROPAGATE_USER_DEFINED_RULES_EXIST_SQL =
    " SELECT 1 FROM DVSYS.DV$RULE WHERE ID#>="+ USER_DEFINED_DV_COMPS_START_ID + " AND NAME IN " + "(%s)"  + " AND ROWNUM < 2 ";
    
  //Tells whether User Defined Rule Sets exists or not in Target Schema
  public static final String PROPAGATE_USER_DEFINED_RULESETS_EXIST_SQL =
    " SELECT 1 FROM DVSYS.DV$RULE_SET WHERE ID#>="+ USER_DEFINED_DV_COMPS_START_ID + " AND NAME IN " + "(%s)"  + " AND ROWNUM < 2 ";
    
  //Tells whether User Defined CommandRuleProps exist or not in Target Schema
  public static final String PROPAGATE_USER_DEFINED_CMDRULES_EXIST_SQL =
    " SELECT 1 FROM DVSYS.DV$COMMAND_RULE WHERE ID#>="+ USER_DEFINED_DV_COMPS_START_ID + " AND (COMMAND,OBJECT_OWNER,OBJECT_NAME) IN " + "(%s)"  + " AND ROWNUM < 2 ";
    
  //Tells whether User Defined Realm Objects exist or not in Target Schema
  public static final String PROPAGATE_USER_DEFINED_REALMS_EXIST_SQL =
    " SELECT 1 FROM DVSYS.DV$REALM WHERE ID#>="+ USER_DEFINED_DV_COMPS_START_ID + " AND NAME IN " + "(%s)"  + " AND ROWNUM < 2 ";
    
  //Tells whether User Defined Policy Objects exist or not in Target Schema
  public static final String PROPAGATE_USER_DEFINED_POLICIES_EXIST_SQL =
    " SELECT 1 FROM DVSYS.DBA_DV_POLICY WHERE ID#>="+ USER_DEFINED_DV_COMPS_START_ID + " AND POLICY_NAME IN " + "(%s)"  + " AND ROWNUM < 2 ";
	
    
  //Used to fetch ALL USER defined policies
  public static final String PROPAGATE_FETCH_ALL_POLICY_SQL =
    " SELECT POLICY_NAME,DESCRIPTION,STATE " + 
    " FROM DVSYS.DBA_DV_POLICY " +
    "  WHERE ID#>="+USER_DEFINED_DV_COMPS_START_ID + " order by ID#"; 
    
  //Used to fetch ALL USER defined Realms
  public static final String PROPAGATE_FETCH_ALL_REALM_SQL =
    " SELECT NAME,DESCRIPTION,ENABLED,AUDIT_OPTIONS " +
    "  FROM DVSYS.DV$REALM " +
    "  WHERE ID# >= "+(USER_DEFINED_DV_COMPS_START_ID+1)  + "  order by ID# ";
    
  //Used to fetch ALL USER defined Realm Objects
  public static final String PROPAGATE_FETCH_ALL_REALM_OBJ_SQL =
    " SELECT REALM_NAME,OWNER,OBJECT_NAME,OBJECT_TYPE  " +
    "  FROM DVSYS.DV$REALM_OBJECT  " +
    "  WHERE ID# >= "+USER_DEFINED_DV_COMPS_START_ID + " AND REALM_ID# >= "+(USER_DEFINED_DV_COMPS_START_ID+1)+"  order by ID# ";
    
  //Used to fetch ALL USER defined Realm Auths
  public static final String PROPAGATE_FETCH_ALL_REALM_AUTH_SQL =
    " SELECT REALM_NAME,GRANTEE,AUTH_RULE_SET_NAME,AUTH_OPTIONS  "+
    "  FROM DVSYS.DV$REALM_AUTH  "+
    "  WHERE ID#> = "+USER_DEFINED_DV_COMPS_START_ID+ " AND REALM_ID# >= "+(USER_DEFINED_DV_COMPS_START_ID+1)+"  order by ID# ";
	
    
  //Used to fetch ALL USER defined Command Rules
  public static final String PROPAGATE_FETCH_ALL_COMMAND_RULE_SQL =
    " SELECT COMMAND,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED "+
    "  FROM DVSYS.DV$COMMAND_RULE "+
    "  WHERE ID#>="+USER_DEFINED_DV_COMPS_START_ID +" order by ID#"; 
    
    
  //Used to Fetch ALL USER Defined Rule Sets
  public static final String PROPAGATE_FETCH_ALL_RULESET_SQL =
    " SELECT NAME, DESCRIPTION, ENABLED, EVAL_OPTIONS, AUDIT_OPTIONS, "+   
    "  FAIL_OPTIONS, FAIL_MESSAGE, FAIL_CODE, HANDLER_OPTIONS, HANDLER "+  
    "   FROM DVSYS.DV$RULE_SET "+
    "  WHERE ID# >= "+ USER_DEFINED_DV_COMPS_START_ID + " order by ID# ";
    
  //Used to Fetch ALL USER Defined Rule Set Rule Maps
  public static final String PROPAGATE_FETCH_ALL_RULESET_RULES_MAP_SQL  =
    " SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED "+
	"   FROM DVSYS.DV$RULE_SET_RULE rsr "+
	"  WHERE rsr.id# >= "+USER_DEFINED_DV_COMPS_START_ID + "  ";
	  
  //Used to fetch all USER defined Rules
  public static final String PROPAGATE_FETCH_ALL_RULE_SQL =
    "SELECT DISTINCT NAME, RULE_EXPR FROM DVSYS.DV$RULE " +
    " WHERE id# >= "+USER_DEFINED_DV_COMPS_START_ID + " ";
    
    
  /**
   * The CREATE_* templates take values that are already rendered as SQL literals. Quoting is not
   * added here, so a string argument must arrive quoted, or as NULL, before String.format fills it
   * in. The named-parameter form means argument order is fixed only by the %s order in each
   * template.
   */
  public static final String CREATE_REALM =
    "DVSYS.DBMS_MACADM.CREATE_REALM(realm_name => %s, description => %s, enabled => %s, audit_options => %s)";
  /**
   * Takes the realm, owner, object name and object type, in the column order of
   * PROPAGATE_REALM_OBJ_SQL.
   */
  public static final String CREATE_REALM_OBJECT =
    "DVSYS.DBMS_MACADM.ADD_OBJECT_TO_REALM(realm_name => %s, object_owner => %s, object_name => %s, object_type => %s)";
  /**
   * rule_set_name may be NULL when the authorization has no rule set. The rule set must already
   * exist on the receiving side, so rule sets are created before realm authorizations.
   */
  public static final String CREATE_REALM_AUTH =
    "DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM(realm_name => %s, grantee => %s, rule_set_name => %s, auth_options => %s)";
  /**
   * The rule set named here must exist before the command rule is created.
   */
  public static final String CREATE_COMMAND_RULE =
    "DVSYS.DBMS_MACADM.CREATE_COMMAND_RULE(command => %s, rule_set_name => %s, object_owner => %s, object_name => %s, enabled => %s)";
  /**
   * Takes ten arguments in the same order as the columns of PROPAGATE_RULESET_SQL, so a row can be
   * formatted straight through.
   */
  public static final String CREATE_RULE_SET =
    "DVSYS.DBMS_MACADM.CREATE_RULE_SET(rule_set_name => %s, description => %s, enabled => %s, eval_options => %s, audit_options => %s, fail_options => %s, fail_message => %s, fail_code => %s, handler_options => %s, handler => %s)";
  /**
   * Both the rule set and the rule must already exist, so CREATE_RULE_SET and CREATE_RULE have to
   * run first.
   */
  public static final String CREATE_RULE_SET_RULE =
    "DVSYS.DBMS_MACADM.ADD_RULE_TO_RULE_SET(rule_set_name => %s, rule_name => %s, rule_order => %s, enabled => %s)";
  /**
   * rule_expr has to be passed as a quoted literal. Quotes inside the expression must be doubled
   * before formatting.
   */
  public static final String CREATE_RULE =
    "DVSYS.DBMS_MACADM.CREATE_RULE(rule_name => %s, rule_expr => %s)";  
}
