package oracle.sysman.emo.adm.security.dv.policymgmt;

/**
 * This class houses all the propogate policies SQL statements
 */
public class PropogatePoliciesSQLList
{
  // Constants
  public static final int USER_DEFINED_POLICIES_START_ID = 5000;
  
  //
  // SQL statements for finding all existing user defined Factor Types 
  //
  public static final String FACTOR_TYPE_SQL =
    "SELECT NAME, DESCRIPTION "
    + " FROM DVSYS.DV$FACTOR_TYPE "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statements for finding all existing user defined Factors
  //
  public static final String FACTOR_SQL =
    "SELECT NAME, DESCRIPTION, FACTOR_TYPE_NAME, "
    + " ASSIGN_RULE_SET_NAME, GET_EXPR,VALIDATE_EXPR, "
    + " IDENTIFIED_BY,LABELED_BY,EVAL_OPTIONS, "
    + " AUDIT_OPTIONS,FAIL_OPTIONS "
    + " FROM DVSYS.DV$FACTOR "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statements for finding all existing user defined Policies
  //
  public static final String POLICY_SQL =
    "SELECT POLICY_NAME, ALGORITHM_CODE "
    + " FROM DVSYS.DV$MAC_POLICY "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID;
  //
  // SQL statements for finding all existing user defined
  // relationship between Policies and their related Factor
  //
  public static final String POLICY_FACTOR_SQL =
    "SELECT MAC_POLICY_NAME,FACTOR_NAME "
    + "  FROM DVSYS.DV$MAC_POLICY_FACTOR "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statements for finding all existing user defined Factor Links
  //
  public static final String FACTOR_LINK_SQL =
    "SELECT PARENT_FACTOR_NAME, CHILD_FACTOR_NAME, LABEL_IND "
    + " FROM DVSYS.DV$FACTOR_LINK "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statement for finding all existing user defined Factor Identities
  //
  public static final String FACTOR_IDENTITY_SQL =
    "SELECT FACTOR_NAME, VALUE, TRUST_LEVEL "
    + " FROM DVSYS.DV$IDENTITY "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statements for finding all existing user defined Factor Identity Maps
  //
  public static final String FACTOR_IDENTITY_MAP_SQL =
    "SELECT FACTOR_NAME,IDENTITY_VALUE,PARENT_FACTOR_NAME, "
    + " CHILD_FACTOR_NAME,OPERATION_CODE,OPERAND1,OPERAND2 "
    + " FROM DVSYS.DV$IDENTITY_MAP "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statement for finding all existing user defined Factor Identity Policies
  //
  public static final String FACTOR_IDENTITY_POLICY_SQL =
    "SELECT FACTOR_NAME,IDENTITY_VALUE,POLICY_NAME,LABEL "
    + " FROM DVSYS.DV$POLICY_LABEL "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statements for finding all existing user defined Rules
  //
  public static final String RULE_SQL =
    "SELECT NAME,RULE_EXPR "
    + " FROM DVSYS.DV$RULE "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statements for finding all existing user defined Rule Sets
  //
  public static final String RULE_SET_SQL =
    "SELECT NAME,DESCRIPTION,ENABLED,EVAL_OPTIONS,AUDIT_OPTIONS, "
    + " FAIL_OPTIONS,FAIL_MESSAGE,FAIL_CODE,HANDLER_OPTIONS,HANDLER "
    + " FROM DVSYS.DV$RULE_SET "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statements for finding all existing user defined Rules
  // associated to a Rule Set
  //
  public static final String RULE_SET_RULE_SQL =
    "SELECT RULE_SET_NAME,RULE_NAME,RULE_ORDER,ENABLED "
    + " FROM DVSYS.DV$RULE_SET_RULE "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statements for finding all existing user defined Roles
  //
  public static final String ROLE_SQL =
    "SELECT ROLE,ENABLED,RULE_NAME "
    + " FROM DVSYS.DV$ROLE "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statements for finding all existing user defined Command Rules
  //
  public static final String COMMAND_RULE_SQL =
    "SELECT COMMAND,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED "
    + " FROM DVSYS.DV$COMMAND_RULE "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statements for finding all existing user defined Realms
  //
  public static final String REALM_SQL =
    "SELECT NAME,DESCRIPTION,ENABLED,AUDIT_OPTIONS "
    + " FROM DVSYS.DV$REALM "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  //
  // SQL statements for finding all existing user defined Realm Objects
  //
  public static final String REALM_OBJECT_SQL =
    "SELECT REALM_NAME,OWNER,OBJECT_NAME,OBJECT_TYPE "
    + " FROM DVSYS.DV$REALM_OBJECT "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " AND REALM_ID# >= " + USER_DEFINED_POLICIES_START_ID
    + " order by ID# ";
  //
  // SQL statements for finding all existing user defined Realm Authorizations
  //
  public static final String REALM_AUTH_SQL = 
    "SELECT REALM_NAME,GRANTEE,AUTH_RULE_SET_NAME,AUTH_OPTIONS "
    + " FROM DVSYS.DV$REALM_AUTH "
    + " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " AND REALM_ID# >= " + USER_DEFINED_POLICIES_START_ID
    + " order by ID# ";
  //
  // DELETE statements for user defined policies defined in Database Vault
  //
  // DELETE statement for Realms defined in Database Vault
  public static final String DELETE_REALM_SQL =
    " DECLARE \n"
    + "   CURSOR getRealms IS (SELECT NAME FROM DVSYS.DV$REALM WHERE ID# >= " + USER_DEFINED_POLICIES_START_ID + "); \n"
    + "   realm_name  DVSYS.DV$REALM.NAME%type; \n"
    + " BEGIN \n"
    + "   OPEN getRealms; \n"
    + "     IF getRealms % ISOPEN THEN \n"
    + "      LOOP \n"
    + "       FETCH getRealms INTO realm_name; \n"
    + "         EXIT WHEN getRealms%NOTFOUND; \n"
    + "           DVSYS.DBMS_MACADM.DELETE_REALM_CASCADE(realm_name); \n"
    + "      END LOOP; \n"
    + "      CLOSE getRealms; \n"
    + "     END IF; \n"
    + "  END; \n";
  //
  // DELETE statement for Command Rules defined in Database Vault
  public static final String DELETE_COMMAND_RULE_SQL =
    " DECLARE \n"
    + "    CURSOR getCommands IS (SELECT COMMAND,OBJECT_OWNER,OBJECT_NAME FROM DVSYS.DV$COMMAND_RULE WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + "); \n"
    + "    command_name DVSYS.DV$COMMAND_RULE.COMMAND%type; \n"
    + "    obj_owner DVSYS.DV$COMMAND_RULE.OBJECT_OWNER%type; \n"
    + "    obj_name DVSYS.DV$COMMAND_RULE.OBJECT_NAME%type; \n"
    + " BEGIN \n"
    + "        OPEN getCommands; \n"
    + "        IF getCommands % ISOPEN THEN \n"
    + "                LOOP \n"
    + "                       FETCH getCommands INTO command_name,obj_owner,obj_name; \n"
    + "                       EXIT WHEN getCommands%NOTFOUND; \n"
    + "                               DVSYS.DBMS_MACADM.DELETE_COMMAND_RULE(command_name,obj_owner,obj_name); \n"
    + "               END LOOP; \n"
    + "        CLOSE getCommands; \n"
    + "       END IF; \n"
    + " END; \n";
  //
  // DELETE statement for Roles defined in Database Vault
  //
  public static final String DELETE_ROLE_SQL =
    " DECLARE  \n"
    + "       CURSOR getRoles IS (SELECT ROLE FROM DVSYS.DV$ROLE WHERE ID#>= " + USER_DEFINED_POLICIES_START_ID + " );  \n"
    + "       role_name DVSYS.DV$ROLE.ROLE%type;  \n"
    + " BEGIN  \n"
    + "        OPEN getRoles;  \n"
    + "        IF getRoles % ISOPEN THEN  \n"
    + "                LOOP  \n"
    + "                       FETCH getRoles INTO role_name;  \n"
    + "                       EXIT WHEN getRoles%NOTFOUND;  \n"
    + "                               DVSYS.DBMS_MACADM.DELETE_ROLE(role_name);  \n"
    + "               END LOOP;  \n"
    + "        CLOSE getRoles; \n"
    + "       END IF;  \n"
    + " END; \n";
  //
  // DELETE statement for Rules associated to Rule Sets defined in Database Vault
  //
  public static final String DELETE_RULE_SET_RULE_SQL =
    " DECLARE \n"
    + "  CURSOR getRulesToSets IS (SELECT RULE_SET_NAME,RULE_NAME FROM DVSYS.DV$RULE_SET_RULE WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + "); \n"
    + "  rule_set_name DVSYS.DV$RULE_SET_RULE.RULE_SET_NAME%type; \n"
    + "  rule_name DVSYS.DV$RULE_SET_RULE.RULE_NAME%type; \n"
    + " BEGIN \n"
    + "   OPEN getRulesToSets; \n"
    + "   IF getRulesToSets % ISOPEN THEN \n"
    + "   LOOP \n"
    + "         FETCH getRulesToSets INTO rule_set_name,rule_name; \n"
    + "         EXIT WHEN getRulesToSets%NOTFOUND; \n"
    + "               DVSYS.DBMS_MACADM.DELETE_RULE_FROM_RULE_SET(rule_set_name,rule_name); \n"
    + "  END LOOP; \n"
    + "  CLOSE getRulesToSets; \n"
    + "  END IF; \n"
    + " END; \n";
  //
  // DELETE statement for Rule Sets Set defined in Database Vault
  //
  public static final String DELETE_RULE_SET_SQL =
    " DECLARE \n"
    + "                 CURSOR getRuleSets IS (SELECT NAME FROM DVSYS.DV$RULE_SET WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + "); \n"
    + "                 rule_set_name DVSYS.DV$RULE_SET.NAME%type; \n"
    + " BEGIN \n"
    + "         OPEN getRuleSets; \n"
    + "         IF getRuleSets % ISOPEN THEN \n"
    + "                 LOOP \n"
    + "                        FETCH getRuleSets INTO rule_set_name; \n"
    + "                        EXIT WHEN getRuleSets%NOTFOUND; \n"
    + "                                DVSYS.DBMS_MACADM.DELETE_RULE_SET(rule_set_name); \n"
    + "                END LOOP; \n"
    + "        CLOSE getRuleSets; \n"
    + "        END IF; \n"
    + " END; \n";
  //
  // DELETE statement for Rule defined in Database Vault
  //
  public static final String DELETE_RULE_SQL =
    " DECLARE \n"
    + "   CURSOR getRules IS (SELECT NAME FROM DVSYS.DV$RULE WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + "); \n"
    + "   rule_name DVSYS.DV$RULE.NAME%type; \n"
    + " BEGIN \n"
    + "   OPEN getRules; \n"
    + "   IF getRules % ISOPEN THEN \n"
    + "     LOOP \n"
    + "      FETCH getRules INTO rule_name; \n"
    + "      EXIT WHEN getRules%NOTFOUND; \n"
    + "         DVSYS.DBMS_MACADM.DELETE_RULE(rule_name); \n"
    + "     END LOOP; \n"
    + "     CLOSE getRules; \n"
    + "    END IF; \n"
    + " END; \n";
  //
  // DELETE statement for Factor Identity Policy Label defined in Database Vault
  //
  public static final String DELETE_FACTOR_IDENTITY_POLICY_SQL =
    " DECLARE \n"
    + "    CURSOR getIdentityPolicyLabels IS (SELECT FACTOR_NAME,IDENTITY_VALUE,POLICY_NAME,LABEL FROM DVSYS.DV$POLICY_LABEL WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + "); \n"
    + "    factor_name DVSYS.DV$POLICY_LABEL.FACTOR_NAME%type; \n"
    + "    identity_value DVSYS.DV$POLICY_LABEL.IDENTITY_VALUE%type; \n"
    + "    policy_name DVSYS.DV$POLICY_LABEL.POLICY_NAME%type; \n"
    + "    policy_label DVSYS.DV$POLICY_LABEL.LABEL%type; \n"
    + " BEGIN \n"
    + "        OPEN getIdentityPolicyLabels; \n"
    + "        IF getIdentityPolicyLabels % ISOPEN THEN \n"
    + "                LOOP \n"
    + "                       FETCH getIdentityPolicyLabels INTO factor_name,identity_value,policy_name,policy_label; \n"
    + "                       EXIT WHEN getIdentityPolicyLabels%NOTFOUND; \n"
    + "                               DVSYS.DBMS_MACADM.DELETE_POLICY_LABEL(factor_name,identity_value,policy_name,policy_label); \n"
    + "               END LOOP; \n"
    + "        CLOSE getIdentityPolicyLabels; \n"
    + "       END IF; \n"
    + " END; \n";
  //
  // DELETE statement for Factor Identity Maps defined in Database Vault
  //
  public static final String DELETE_FACTOR_IDENTITY_MAP_SQL =
    " DECLARE  \n"
    + "                CURSOR getIdentityMaps IS (SELECT FACTOR_NAME,IDENTITY_VALUE,PARENT_FACTOR_NAME,CHILD_FACTOR_NAME,OPERATION_CODE, OPERAND1,OPERAND2 FROM DVSYS.DV$IDENTITY_MAP WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + ");  \n"
    + "                factor_name DVSYS.DV$IDENTITY_MAP.FACTOR_NAME%type;  \n"
    + "                identity_value DVSYS.DV$IDENTITY_MAP.IDENTITY_VALUE%type;  \n"
    + "                parent_factor_name DVSYS.DV$IDENTITY_MAP.PARENT_FACTOR_NAME%type;  \n"
    + "                child_factor_name DVSYS.DV$IDENTITY_MAP.CHILD_FACTOR_NAME%type;  \n"
    + "                operation_code DVSYS.DV$IDENTITY_MAP.OPERATION_CODE%type;  \n"
    + "                operand1 DVSYS.DV$IDENTITY_MAP.OPERAND1%type;  \n"
    + "                operand2 DVSYS.DV$IDENTITY_MAP.OPERAND2%type;  \n"
    + " BEGIN  \n"
    + "        OPEN getIdentityMaps;  \n"
    + "        IF getIdentityMaps % ISOPEN THEN  \n"
    + "                LOOP  \n"
    + "                       FETCH getIdentityMaps INTO factor_name,identity_value,parent_factor_name,child_factor_name,operation_code,operand1,operand2;  \n"
    + "                       EXIT WHEN getIdentityMaps%NOTFOUND;  \n"
    + "                               DVSYS.DBMS_MACADM.DELETE_IDENTITY_MAP(factor_name,identity_value,parent_factor_name,child_factor_name,operation_code,operand1,operand2);  \n"
    + "               END LOOP;  \n"
    + "        CLOSE getIdentityMaps; \n"
    + "       END IF;  \n"
    + " END;  \n";
  //
  // DELETE statement for Factor Identities defined in Database Vault
  //
  public static final String DELETE_FACTOR_IDENTITY_SQL =
    " DECLARE \n"
    + "                CURSOR getIdentities IS (SELECT FACTOR_NAME, VALUE FROM DVSYS.DV$IDENTITY WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + "); \n"
    + "                factor_name DVSYS.DV$IDENTITY.FACTOR_NAME%type; \n"
    + "                identity_value DVSYS.DV$IDENTITY.VALUE%type; \n"
    + " BEGIN \n"
    + "        OPEN getIdentities; \n"
    + "        IF getIdentities % ISOPEN THEN \n"
    + "                LOOP \n"
    + "                       FETCH getIdentities INTO factor_name,identity_value; \n"
    + "                       EXIT WHEN getIdentities%NOTFOUND; \n"
    + "                               DVSYS.DBMS_MACADM.DELETE_IDENTITY(factor_name,identity_value); \n"
    + "               END LOOP; \n"
    + "        CLOSE getIdentities; \n"
    + "       END IF; \n"
    + " END; \n";
  //
  // DELETE statement for Factor Links defined in Database Vault
  //
  public static final String DELETE_FACTOR_LINK_SQL =
    " DECLARE \n"
    + "                CURSOR getFactorLinks IS (SELECT PARENT_FACTOR_NAME, CHILD_FACTOR_NAME FROM DVSYS.DV$FACTOR_LINK WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + "); \n"
    + "                parent_factor_name DVSYS.DV$FACTOR_LINK.PARENT_FACTOR_NAME%type; \n"
    + "                child_factor_name DVSYS.DV$FACTOR_LINK.CHILD_FACTOR_NAME%type; \n"
    + " BEGIN \n"
    + "        OPEN getFactorLinks; \n"
    + "        IF getFactorLinks % ISOPEN THEN \n"
    + "                LOOP \n"
    + "                       FETCH getFactorLinks INTO parent_factor_name,child_factor_name; \n"
    + "                       EXIT WHEN getFactorLinks%NOTFOUND; \n"
    + "                               DVSYS.DBMS_MACADM.DELETE_FACTOR_LINK(parent_factor_name,child_factor_name); \n"
    + "               END LOOP; \n"
    + "        CLOSE getFactorLinks; \n"
    + "       END IF; \n"
    + " END; \n";
  //
  // DELETE statement for Factors associated to Policies defined in Database Vault
  //
  public static final String DELETE_POLICY_FACTOR_SQL =
    " DECLARE \n"
    + "                CURSOR getFactorPolicies IS (SELECT MAC_POLICY_NAME,FACTOR_NAME  FROM DVSYS.DV$MAC_POLICY_FACTOR WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + "); \n"
    + "                policy_name DVSYS.DV$MAC_POLICY_FACTOR.MAC_POLICY_NAME%type; \n"
    + "                factor_name DVSYS.DV$MAC_POLICY_FACTOR.FACTOR_NAME%type; \n"
    + " BEGIN \n"
    + "        OPEN getFactorPolicies; \n"
    + "        IF getFactorPolicies % ISOPEN THEN \n"
    + "                LOOP \n"
    + "                       FETCH getFactorPolicies INTO policy_name,factor_name; \n"
    + "                       EXIT WHEN getFactorPolicies%NOTFOUND; \n"
    + "                               DVSYS.DBMS_MACADM.DELETE_POLICY_FACTOR(policy_name,factor_name); \n"
    + "               END LOOP; \n"
    + "        CLOSE getFactorPolicies; \n"
    + "       END IF; \n"
    + " END; \n";
  //
  // DELETE statement for Policies defined in Database Vault
  //
  public static final String DELETE_POLICY_SQL =
    " DECLARE \n"
    + "                CURSOR getPolicies IS (SELECT POLICY_NAME FROM DVSYS.DV$MAC_POLICY WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + "); \n"
    + "                policy_name DVSYS.DV$MAC_POLICY.POLICY_NAME%type; \n"
    + " BEGIN \n"
    + "        OPEN getPolicies; \n"
    + "        IF getPolicies % ISOPEN THEN \n"
    + "                LOOP \n"
    + "                       FETCH getPolicies INTO policy_name; \n"
    + "                       EXIT WHEN getPolicies%NOTFOUND; \n"
    + "                               DVSYS.DBMS_MACADM.DELETE_MAC_POLICY_CASCADE(policy_name); \n"
    + "               END LOOP; \n"
    + "        CLOSE getPolicies; \n"
    + "       END IF; \n"
    + " END; \n";
  //
  // DELETE statement for Factor defined in Database Vault
  //
  public static final String DELETE_FACTOR_SQL =
    " DECLARE \n"
    + "                CURSOR getFactors IS (SELECT NAME FROM DVSYS.DV$FACTOR WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + "); \n"
    + "                factor_name DVSYS.DV$FACTOR.NAME%type; \n"
    + " BEGIN \n"
    + "        OPEN getFactors; \n"
    + "        IF getFactors % ISOPEN THEN \n"
    + "                LOOP \n"
    + "                       FETCH getFactors INTO factor_name; \n"
    + "                       EXIT WHEN getFactors%NOTFOUND; \n"
    + "                               DVSYS.DBMS_MACADM.DELETE_FACTOR(factor_name); \n"
    + "               END LOOP; \n"
    + "        CLOSE getFactors; \n"
    + "       END IF; \n"
    + " END;\t\n";
  //
  // DELETE statement for Factor Types defined in Database Vault
  //
  public static final String DELETE_FACTOR_TYPE_SQL =
    " DECLARE \n"
    + "                CURSOR getFactorTypes IS (SELECT NAME FROM DVSYS.DV$FACTOR_TYPE WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + "); \n"
    + "                factor_type DVSYS.DV$FACTOR_TYPE.NAME%type; \n"
    + " BEGIN \n"
    + "        OPEN getFactorTypes; \n"
    + "        IF getFactorTypes % ISOPEN THEN \n"
    + "                LOOP \n"
    + "                       FETCH getFactorTypes INTO factor_type; \n"
    + "                       EXIT WHEN getFactorTypes%NOTFOUND; \n"
    + "                               DVSYS.DBMS_MACADM.DELETE_FACTOR_TYPE(factor_type); \n"
    + "               END LOOP; \n"
    + "        CLOSE getFactorTypes; \n"
    + "       END IF; \n"
    + " END; \n";
  //
  // CREATE statements for new user defined policies defined in Database Vault
  //
  // Factor Type
  public static final String CREATE_FACTOR_TYPE =
    "DVSYS.DBMS_MACADM.CREATE_FACTOR_TYPE(name => %s, " + " description => %s)";
  // Factor
  public static final String CREATE_FACTOR =
    "DVSYS.DBMS_MACADM.CREATE_FACTOR(factor_name => %s,"
    + " description => %s,"
    + " factor_type_name => %s,"
    + " rule_set_name => %s,"
    + " get_expr => %s,"
    + " validate_expr => %s,"
    + " identify_by => %s,"
    + " labeled_by => %s,"
    + " eval_options => %s,"
    + " audit_options => %s,"
    + "fail_options => %s)";
  // Policy
  public static final String CREATE_POLICY =
    "DVSYS.DBMS_MACADM.CREATE_MAC_POLICY(policy_name => %s, "
    + " algorithm => %s)";
  // Policy Factor
  public static final String CREATE_POLICY_FACTOR =
    "DVSYS.DBMS_MACADM.ADD_POLICY_FACTOR(policy_name => %s, "
    + " factor_name => %s)";
  // Factor Link
  public static final String CREATE_FACTOR_LINK =
    "DVSYS.DBMS_MACADM.ADD_FACTOR_LINK(parent_factor_name => %s, \t"
    + "child_factor_name => %s, \t"
    + "label_indicator => %s)";
  // Factor Identity
  public static final String CREATE_IDENTITY =
    "DVSYS.DBMS_MACADM.CREATE_IDENTITY(factor_name => %s, "
    + " value => %s, "
    + " trust_level => %s)";
  // Factor Identity Map
  public static final String CREATE_IDENTITY_MAP =
    "DVSYS.DBMS_MACADM.CREATE_IDENTITY_MAP(identity_factor_name => %s,"
    + " identity_factor_value => %s,"
    + " parent_factor_name => %s,"
    + " child_factor_name => %s,"
    + " operation => %s,"
    + " operand1 => %s,"
    + " operand2 => %s)";
  // Factor Identity Policy
  public static final String CREATE_IDENTITY_POLICY =
    "DVSYS.DBMS_MACADM.CREATE_POLICY_LABEL(identity_factor_name => %s,"
    + " identity_factor_value => %s,"
    + " policy_name => %s,"
    + " label => %s)";
  // Rule
  public static final String CREATE_RULE =
    "DVSYS.DBMS_MACADM.CREATE_RULE(rule_name => %s," + " rule_expr => %s)";
  // Rule Set
  public static final String CREATE_RULE_SET =
    "DVSYS.DBMS_MACADM.CREATE_RULE_SET(rule_set_name => %s,"
    + " description => %s,"
    + " enabled => %s,"
    + " eval_options => %s,"
    + " audit_options => %s,"
    + " fail_options => %s,"
    + " fail_message => %s,"
    + " fail_code => %s,"
    + " handler_options => %s,"
    + " handler => %s)";
  // Rule to Rule Set
  public static final String CREATE_RULE_SET_RULE =
    "DVSYS.DBMS_MACADM.ADD_RULE_TO_RULE_SET(rule_set_name => %s, "
    + "rule_name => %s,"
    + " rule_order => %s,"
    + " enabled => %s)";
  // Sync the rules and rule sets package
  public static final String SYNC_RULES = "DVSYS.DBMS_MACADM.SYNC_RULES()";
  // Role
  public static final String CREATE_ROLE =
    "DVSYS.DBMS_MACADM.CREATE_ROLE(role_name => %s,"
    + " enabled => %s, "
    + "rule_set_name => %s)";
  // Command Rule
  public static final String CREATE_COMMAND_RULE =
    "DVSYS.DBMS_MACADM.CREATE_COMMAND_RULE(command => %s,"
    + " rule_set_name => %s,"
    + " object_owner => %s,"
    + " object_name => %s,"
    + " enabled => %s)";
  // Realm
  public static final String CREATE_REALM =
    "DVSYS.DBMS_MACADM.CREATE_REALM(realm_name => %s,"
    + " description => %s,"
    + " enabled => %s,"
    + " audit_options => %s)";
  // Realm Object
  public static final String CREATE_REALM_OBJECT =
    "DVSYS.DBMS_MACADM.ADD_OBJECT_TO_REALM(realm_name => %s, "
    + "object_owner => %s,"
    + " object_name => %s,"
    + " object_type => %s)";
  // Realm Authorization
  public static final String CREATE_REALM_AUTH =
    "DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM(realm_name => %s, "
    + "grantee => %s,"
    + " rule_set_name => %s,"
    + " auth_options => %s)";
  //
  // Target list sql
  //
  public static final String DV_ENABLED_TARGET_LIST =
    "SELECT target_name,target_type " 
    + "FROM MGMT_DB_DBNINSTANCEINFO_ECM dvstatus, mgmt$ecm_current_snapshots csnap " 
    + "WHERE csnap.ecm_snapshot_id = dvstatus.ecm_snapshot_id "
    + "AND dvstatus.dv_status_code IN (1,0) " 
    + "AND (csnap.target_name,csnap.target_type) NOT IN ((?,?)) "
    + "order by target_name";
  
  /***
   * SQL for creating a template with DV Metric Thresholds
   */
  public static final String CREATE_TEMPLATE_WITH_DV_THRESHOLDS = "DECLARE " + 
      "l_template_name             mgmt_templates.template_name%TYPE := ?; " + 
      "l_policy_key_val            MGMT_POLICY_KEY_VAL_ARRAY := MGMT_POLICY_KEY_VAL_ARRAY(); " + 
      "l_policy_guid               mgmt_metrics.metric_guid%type; " + 
      "l_metric_name               mgmt_metrics.metric_name%type; " + 
      "l_target_type               mgmt_targets.target_type%TYPE := ?; " + 
      "l_host_name                 mgmt_targets.host_name%TYPE; " + 
      "l_metric_list               MGMT_MNTR_METRIC_ARRAY; " + 
      "l_metric                    MGMT_MNTR_METRIC; " + 
      "l_target_metric_list        MGMT_MNTR_METRIC_ARRAY; " + 
      "l_target_metric             MGMT_MNTR_METRIC; " + 
      "l_target_policy_list        MGMT_MNTR_POLICY_ARRAY; " + 
      "l_target_collection_list    MGMT_MNTR_COLLECTION_ARRAY; " + 
      "l_target_collection         MGMT_MNTR_COLLECTION; " + 
      "l_collection_list           MGMT_MNTR_COLLECTION_ARRAY; " + 
      "l_collection                MGMT_MNTR_COLLECTION; " + 
      "l_template_guid             mgmt_templates.template_guid%TYPE; " + 
      "l_source_target_name        mgmt_targets.target_name%TYPE := ?; " + 
      "l_source_object_guid        mgmt_targets.target_guid%TYPE; " + 
      "BEGIN " + 
      "l_target_metric_list := MGMT_MNTR_METRIC_ARRAY(); " + 
      "l_metric_list := MGMT_MNTR_METRIC_ARRAY(); " + 
      "l_target_collection_list := MGMT_MNTR_COLLECTION_ARRAY(); " + 
      "l_collection_list :=  MGMT_MNTR_COLLECTION_ARRAY(); " + 
      "mgmt_monitoring.get_target_settings( " + 
      "p_target_type      => l_target_type, " + 
      "                                   p_target_name        => l_source_target_name, " + 
      "                                   p_metric_list        => l_target_metric_list, " + 
      "                                   p_policy_list        => l_target_policy_list, " + 
      "                                   p_collection_list    => l_target_collection_list); " + 
      "IF  (l_target_metric_list IS NOT NULL AND l_target_metric_list.COUNT > 0) THEN " + 
      "            FOR new_ctr IN l_target_metric_list.FIRST..l_target_metric_list.LAST " + 
      "    LOOP " + 
      "        l_target_metric := l_target_metric_list(new_ctr); " + 
      "        IF (l_target_metric.metric_name='DatabaseVaultRealmViolation' OR " + 
      "            l_target_metric.metric_name='DatabaseVaultCommandRuleViolation' OR " + 
      "            l_target_metric.metric_name='DatabaseVaultRealmConfigurationIssue' OR " + 
      "            l_target_metric.metric_name='DatabaseVaultCommandRuleConfigurationIssue') THEN " + 
      "            l_metric_list.extend(1); " + 
      "            l_metric_list(l_metric_list.COUNT) := " + 
      "              MGMT_MNTR_METRIC.NEW " + 
      "             ( " + 
      "                 p_metric_name   => l_target_metric.metric_name, " + 
      "                 p_metric_column => l_target_metric.metric_column, " + 
      "                 p_coll_name     => l_target_metric.coll_name, " + 
      "                 p_is_enabled    => l_target_metric.is_enabled, " + 
      "                 p_key_val_list  => l_target_metric.key_val_list, " + 
      "                 p_add_or_delete => '0' " + 
      "             ); " + 
      "        END IF; " + 
      "    END LOOP; " + 
      "END IF; " + 
      "mgmt_template.create_template ( " + 
      "    p_target_type       => l_target_type, " + 
      "    p_template_name     => l_template_name, " + 
      "    p_description       => '', " + 
      "    p_is_public         => 0, " + 
      "    p_access_list       => NULL, " + 
      "    p_metric_list       => l_metric_list, " + 
      "    p_policy_list       => NULL, " + 
      "    p_collection_list   => l_target_collection_list " + 
      "); " + 
      "END; ";
  
  /***
   * SQL to delete the above created template
   */
  public static final String DELETE_TEMPLATE_WITH_DV_THRESHOLDS = "begin MGMT_TEMPLATE_UI.DELETE_TEMPLATE(?,?,?,?); end;";
  /***
   * SQL to apply the above created template
   */
  public static final String APPLY_TEMPLATE_WITH_DV_THRESHOLDS = "begin MGMT_TEMPLATE_UI.APPLY_TEMPLATE(?,?,?,?,?,?,?); end;";
  /***
   * Template Name
   */
  public static final String DV_METRIC_THRESHOLD_TEMPLATE_NAME = "DV_METRIC_THRESHOLD_TEMPLATE";
  /***
   * Selective export 
   * SQL for Rules used by the selected Realm Auths, Command Rules, Roles
   * and Rule Sets, and by user defined Factors
   */
  public static final String DV_SELECTIVE_PROPAGATE_RULE_SQL ="SELECT DISTINCT r.NAME,r.RULE_EXPR "
                                                              +"FROM DVSYS.DV$RULE r, "
                                                              +"    DVSYS.DV$RULE_SET rs, "
                                                              +"    DVSYS.DV$RULE_SET_RULE rsr, "
                                                              +"    DVSYS. DV$REALM_AUTH ra "
                                                              +" WHERE r.id# >= " + USER_DEFINED_POLICIES_START_ID   
                                                              +"  AND r.id# = rsr.rule_id# " 
                                                              +" AND rs.id# = rsr.rule_set_id#  " 
                                                              +" AND rsr.rule_set_id# = ra.AUTH_RULE_SET_ID#  "
                                                              +" AND ra.REALM_ID# IN (%s) " 
                                                              +" UNION " 
                                                              +" SELECT DISTINCT r.NAME,r.RULE_EXPR " 
                                                              +"  FROM DVSYS.DV$RULE r, " 
                                                              +"      DVSYS.DV$RULE_SET rs, "
                                                              +"      DVSYS.DV$RULE_SET_RULE rsr, "
                                                              +"      DVSYS.DV$COMMAND_RULE cr "
                                                              +" WHERE r.id# >= " + USER_DEFINED_POLICIES_START_ID 
                                                              +"  AND r.id# = rsr.rule_id# "
                                                              +" AND rs.id# = rsr.rule_set_id#  "
                                                              +" AND rsr.rule_set_id# = cr.RULE_SET_ID#  "
                                                              +" AND cr.ID# IN (%s) " 
                                                              +" UNION "
                                                              +" SELECT DISTINCT r.NAME,r.RULE_EXPR "  
                                                              +"  FROM DVSYS.DV$RULE r, "
                                                              +"      DVSYS.DV$RULE_SET rs, " 
                                                              +"      DVSYS.DV$RULE_SET_RULE rsr, " 
                                                              +"      DVSYS.DV$ROLE sr " 
                                                              +" WHERE r.id# >= " + USER_DEFINED_POLICIES_START_ID 
                                                              +"  AND r.id# = rsr.rule_id# "
                                                              +" AND rs.id# = rsr.rule_set_id#  "
                                                              +" AND rsr.rule_set_id# = sr.RULE_SET_ID#  " 
                                                              +" AND sr.ID# IN (%s) " 
                                                              +" UNION "
                                                              +" SELECT DISTINCT r.NAME,r.RULE_EXPR "  
                                                              +"  FROM DVSYS.DV$RULE r, "
                                                              +"      DVSYS.DV$RULE_SET rs, "
                                                              +"      DVSYS.DV$RULE_SET_RULE rsr, "
                                                              +"      DVSYS.DV$FACTOR f "
                                                              +" WHERE r.id# >= " + USER_DEFINED_POLICIES_START_ID 
                                                              +"  AND r.id# = rsr.rule_id# "
                                                              +" AND rs.id# = rsr.rule_set_id#  "
                                                              +" AND rsr.rule_set_id# = f.ASSIGN_RULE_SET_ID#  " 
                                                              +" AND f.ASSIGN_RULE_SET_ID# IS NOT NULL " 
                                                              +" AND f.ASSIGN_RULE_SET_ID# >= " + USER_DEFINED_POLICIES_START_ID
                                                              +"  AND f.ID# >= " + USER_DEFINED_POLICIES_START_ID
                                                              +"  UNION "
                                                              +" SELECT DISTINCT r.NAME,r.RULE_EXPR "  
                                                              +"  FROM DVSYS.DV$RULE r, "
                                                              +"      DVSYS.DV$RULE_SET rs, "
                                                              +"      DVSYS.DV$RULE_SET_RULE rsr "
                                                              +" WHERE r.id# >= " + USER_DEFINED_POLICIES_START_ID  
                                                              +"  AND r.id# = rsr.rule_id# "
                                                              +" AND rs.id# = rsr.rule_set_id#  "
                                                              +" AND rsr.rule_set_id# IN (%s) ";
  
  /***
   * SQL for Rule Sets used by the selected Realm Auths, Command Rules and Roles,
   * by user defined Factors, and the selected Rule Sets themselves
   */
  public static final String DV_SELECTIVE_PROPAGATE_RULESET_SQL =" SELECT distinct rs.NAME,rs.DESCRIPTION,rs.ENABLED,rs.EVAL_OPTIONS,rs.AUDIT_OPTIONS, "
                                                                 +"   rs.FAIL_OPTIONS,rs.FAIL_MESSAGE,rs.FAIL_CODE,rs.HANDLER_OPTIONS,rs.HANDLER "
                                                                 +"   FROM DVSYS.DV$RULE_SET rs,  "
                                                                 +"    DVSYS.DV$REALM_AUTH ra " 
                                                                 +"  WHERE rs.id# >= " + USER_DEFINED_POLICIES_START_ID
                                                                 +"   AND rs.id# = ra.AUTH_RULE_SET_ID#  "
                                                                 +"  AND ra.REALM_ID# IN (%s) "
                                                                 +"  union " 
                                                                 +"  SELECT distinct rs.NAME,rs.DESCRIPTION,rs.ENABLED,rs.EVAL_OPTIONS,rs.AUDIT_OPTIONS, " 
                                                                 +"   rs.FAIL_OPTIONS,rs.FAIL_MESSAGE,rs.FAIL_CODE,rs.HANDLER_OPTIONS,rs.HANDLER "
                                                                 +"   FROM DVSYS.DV$RULE_SET rs,  "
                                                                 +"      DVSYS.DV$COMMAND_RULE cr " 
                                                                 +"  WHERE rs.id# >= " + USER_DEFINED_POLICIES_START_ID
                                                                 +"   AND rs.id# = cr.RULE_SET_ID#  "
                                                                 +"  AND cr.ID# IN (%s) "
                                                                 +"  union " 
                                                                 +"  SELECT distinct rs.NAME,rs.DESCRIPTION,rs.ENABLED,rs.EVAL_OPTIONS,rs.AUDIT_OPTIONS, " 
                                                                 +"   rs.FAIL_OPTIONS,rs.FAIL_MESSAGE,rs.FAIL_CODE,rs.HANDLER_OPTIONS,rs.HANDLER "
                                                                 +"   FROM DVSYS.DV$RULE_SET rs,  "
                                                                 +"      DVSYS.DV$ROLE sr " 
                                                                 +"  WHERE rs.id# >= " + USER_DEFINED_POLICIES_START_ID
                                                                 +"   AND rs.id# = sr.RULE_SET_ID#  "
                                                                 +"  AND sr.ID# IN (%s) " 
                                                                 +"  union " 
                                                                 +"  SELECT distinct rs.NAME,rs.DESCRIPTION,rs.ENABLED,rs.EVAL_OPTIONS,rs.AUDIT_OPTIONS, " 
                                                                 +"   rs.FAIL_OPTIONS,rs.FAIL_MESSAGE,rs.FAIL_CODE,rs.HANDLER_OPTIONS,rs.HANDLER "
                                                                 +"   FROM DVSYS.DV$RULE_SET rs,  "
                                                                 +"      DVSYS.DV$FACTOR f " 
                                                                 +"  WHERE rs.id# >= " + USER_DEFINED_POLICIES_START_ID 
                                                                 +"   AND rs.id# = f.ASSIGN_RULE_SET_ID# "
                                                                 +"  AND f.ASSIGN_RULE_SET_ID# IS NOT NULL " 
                                                                 +" AND f.ASSIGN_RULE_SET_ID# >= " + USER_DEFINED_POLICIES_START_ID
                                                                 +"  AND f.ID# >= " + USER_DEFINED_POLICIES_START_ID
                                                                 +"  union " 
                                                                 +"  SELECT distinct rs.NAME,rs.DESCRIPTION,rs.ENABLED,rs.EVAL_OPTIONS,rs.AUDIT_OPTIONS, " 
                                                                 +"   rs.FAIL_OPTIONS,rs.FAIL_MESSAGE,rs.FAIL_CODE,rs.HANDLER_OPTIONS,rs.HANDLER " 
                                                                 +"   FROM DVSYS.DV$RULE_SET rs " 
                                                                 +"  WHERE rs.id# >= "+ USER_DEFINED_POLICIES_START_ID 
                                                                 +"   AND rs.id# IN (%s)  ";
  
  /**
   * SQL for the Rule Set to Rule map of the Rule Sets used by the selected
   * Realm Auths, Command Rules and Roles, by user defined Factors, and the
   * selected Rule Sets themselves
   */
  public static final String DV_SELECTIVE_PROPAGATE_RULE_SET_MAP_SQL =" SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED "
                                                                     +"   FROM DVSYS.DV$RULE_SET_RULE rsr,  "
                                                                     +"    DVSYS.DV$REALM_AUTH ra " 
                                                                     +"  WHERE rsr.id# >= " + USER_DEFINED_POLICIES_START_ID
                                                                     +"   AND rsr.RULE_SET_ID# = ra.AUTH_RULE_SET_ID#  "
                                                                     +"  AND ra.REALM_ID# IN (%s) "
                                                                     +"  union " 
                                                                     +"  SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED "
                                                                     +"   FROM DVSYS.DV$RULE_SET_RULE rsr,  "
                                                                     +"   DVSYS.DV$COMMAND_RULE cr " 
                                                                     +"  WHERE rsr.id# >= " + USER_DEFINED_POLICIES_START_ID
                                                                     +"   AND rsr.RULE_SET_ID# = cr.RULE_SET_ID#  "
                                                                     +"  AND cr.ID# IN (%s) "
                                                                     +"  union " 
                                                                     +"  SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED "
                                                                     +"   FROM DVSYS.DV$RULE_SET_RULE rsr,  "
                                                                     +"   DVSYS.DV$ROLE sr " 
                                                                     +"  WHERE rsr.id# >= " + USER_DEFINED_POLICIES_START_ID
                                                                     +"   AND rsr.RULE_SET_ID# = sr.RULE_SET_ID#  "
                                                                     +"  AND sr.ID# IN (%s) " 
                                                                     +"  union " 
                                                                     +"  SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED "
                                                                     +"   FROM DVSYS.DV$RULE_SET_RULE rsr,  "
                                                                     +"   DVSYS.DV$FACTOR f " 
                                                                     +" WHERE rsr.id# >= " + USER_DEFINED_POLICIES_START_ID
                                                                     +"   AND rsr.RULE_SET_ID# = f.ASSIGN_RULE_SET_ID# "
                                                                     +"  AND f.ASSIGN_RULE_SET_ID# IS NOT NULL " 
                                                                     +" AND f.ASSIGN_RULE_SET_ID# >= " + USER_DEFINED_POLICIES_START_ID
                                                                     +"  AND f.ID# >= " + USER_DEFINED_POLICIES_START_ID
                                                                     +"  union " 
                                                                     +"  SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED "
                                                                     +"   FROM DVSYS.DV$RULE_SET_RULE rsr " 
                                                                     +"  WHERE rsr.id# >= "+ USER_DEFINED_POLICIES_START_ID 
                                                                     +"   AND rsr.RULE_SET_ID# IN (%s) ";
  
  /**
   * SQL for Roles
   */
  public static final String DV_SELECTIVE_PROPAGATE_ROLE_SQL = " SELECT ROLE,ENABLED,RULE_NAME  FROM DVSYS.DV$ROLE  WHERE ID#>=" 
                                                 + USER_DEFINED_POLICIES_START_ID 
                                                 + "  AND ID# IN (%s) order by ID# ";
  /***
   * SQL for Command Rules 
   */
  public static final String DV_SELECTIVE_PROPAGATE_COMMAND_RULE_SQL =" SELECT COMMAND,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED " + 
                                                                       "  FROM DVSYS.DV$COMMAND_RULE " + 
                                                                       "  WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID +
                                                                       " and ID# IN (%s) order by ID#";
  
  /***
   *  SQL for Realms
   */
  public static final String DV_SELECTIVE_PROPAGATE_REALM_SQL = " SELECT NAME,DESCRIPTION,ENABLED,AUDIT_OPTIONS " + 
                                                                "  FROM DVSYS.DV$REALM " + 
                                                                "  WHERE ID# >= " + USER_DEFINED_POLICIES_START_ID + 
                                                                " AND ID# IN (%s) order by ID# ";
  
  
  /**
   * SQL for Realm objects
   */
  public static final String DV_SELECTIVE_PROPAGATE_REALM_OBJ_SQL = " SELECT REALM_NAME,OWNER,OBJECT_NAME,OBJECT_TYPE   " + 
      																" FROM DVSYS.DV$REALM_OBJECT   " + 
      																" WHERE ID# >= " + USER_DEFINED_POLICIES_START_ID + 
      																" AND REALM_ID# >= " + USER_DEFINED_POLICIES_START_ID + 
      																" AND REALM_ID# IN (%s) order by ID# ";
  
  /**
   * SQL for Realm auths
   */
  public static final String DV_SELECTIVE_PROPAGATE_REALM_AUTH_SQL = " SELECT REALM_NAME,GRANTEE,AUTH_RULE_SET_NAME,AUTH_OPTIONS  " + 
                                                               	   	  "  FROM DVSYS.DV$REALM_AUTH  " + 
                                                               	   	  "  WHERE ID#> = " + USER_DEFINED_POLICIES_START_ID +
                                                               	   	  " AND REALM_ID# >= " + USER_DEFINED_POLICIES_START_ID + 
                                                               	   	  " AND REALM_ID# IN (%s) order by ID# ";
  
  /***
   * SQL to verify if user-defined entities exist
   */
  public static final String DV_VERIFY_USER_DEFINED_POLICIES_EXIST_SQL =" SELECT 1 FROM DVSYS.DV$ROLE WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " AND ROWNUM < 2 " + 
                                                                         "  UNION " + 
                                                                         " SELECT 1 FROM DVSYS.DV$COMMAND_RULE WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " AND ROWNUM < 2 " + 
                                                                         "  UNION " + 
                                                                         " SELECT 1 FROM DVSYS.DV$REALM WHERE ID#>=" +  USER_DEFINED_POLICIES_START_ID + " AND ROWNUM <2 " + 
                                                                         "  UNION " + 
                                                                         " SELECT 1 FROM DVSYS.DV$FACTOR WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " AND ROWNUM <2 ";

  /**
   * SQL to get all defined User Defined Roles
   */
  public static final String EXISTING_ROLE_SQL = "SELECT " + 
                                                 "ROLE," + 
                                                 "''," + 
                                                 "ENABLED," + 
                                                 "''," +
                                                 "ID# " + 
                                                 " FROM DVSYS.DV$ROLE " + 
                                                 " WHERE ID#>=" 
                                                 + USER_DEFINED_POLICIES_START_ID 
                                                 + " order by ID# ";
  /**
   * SQL to get all user defined Rule Sets
   */
  public static final String EXISTING_RULESETS_SQL = "SELECT NAME,DESCRIPTION,ENABLED,AUDIT_OPTIONS,ID# " + 
          " FROM DVSYS.DV$RULE_SET " + 
          " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  /***
   *  SQL to get all user defined Command Rules
   */
  public static final String EXISTING_COMMAND_RULE_SQL= "SELECT COMMAND,'',ENABLED,'',ID# " + 
          " FROM DVSYS.DV$COMMAND_RULE " + 
          " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
  /***
   * SQL to get all user defined Realms
   */
  public static final String EXISTING_REALM_SQL = "SELECT NAME,DESCRIPTION,ENABLED,AUDIT_OPTIONS,ID# " + 
          " FROM DVSYS.DV$REALM " + 
          " WHERE ID#>=" + USER_DEFINED_POLICIES_START_ID + " order by ID# ";
}
