/*
 * Holds the default English text for a message bundle: column headings, report titles with their
 * longer descriptions, and labels for statuses, audit options, rule set settings and confirmation
 * messages. Callers reach the text through the standard ResourceBundle lookup under this class's
 * fully qualified name. The bundle machinery gets the pairs by calling getContents, which returns
 * the single static table defined below. A lookup by key returns the matching value string. That
 * table is the only state, and no call order is needed beyond loading the bundle.
 */
package oracle.sysman.db.dv.model.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be supplied; the superclass turns the
 * returned pairs into a key lookup and answers getString, getObject and getKeys from it. Loaded
 * under the base bundle name with no locale suffix, this class is the fallback when no more
 * specific locale variant of the same bundle holds a key. A key missing here and from every
 * variant makes getString throw MissingResourceException rather than return null. Several keys
 * carry identical text, such as "No audit" for the factor, realm and rule set options, so each can
 * be reworded on its own.
 */
public class DbDvModelMsg extends ListResourceBundle
{

  /**
   * The superclass reads the result as rows of exactly two elements: the key as a String at index
   * 0 and its display value at index 1. It asks for the table when it builds its lookup, so
   * entries are expected to stay fixed once the bundle is in use.
   */
  public Object[][] getContents()
  {
    // The shared static field itself is returned, not a copy, so the bundle and any other holder
    // of the result see the same array.
    return contents;
  }

  /**
   * Keys are matched exactly and case-sensitively, so callers must use the spellings written here,
   * and a repeated key would leave only one of its values reachable. Many report titles have a
   * companion _DESC key, though PRIVS_DISTRIBUTION_BY_GRANTEE is described under
   * PRIVS_DISTRIBUTION_DESC. Pieces joined with + are constants concatenated with no separator, so
   * any space must sit inside a literal: MAXROWS_WARN_MSG joins "Use " + "\"" + "Search" + "\""
   * into Use "Search". A trailing comma inside a row, as after the DML description, adds no third
   * element.
   */
  static final Object[][] contents =
  {

      // Common
      { "VIOLATION", "Violation" },
      { "TIMESTAMP", "Timestamp" },
      { "RETURN_CODE", "Return Code" },
      { "ACCOUNT", "Account" },
      { "USER_HOST", "User Host" },
      { "INSTANE_NUMBER", "Instance Number" },

      // Command Rule Audit Trail
      { "COMMAND_RULE", "Command Rule" },
      { "RULE_SET", "Rule Set" },
      { "COMMAND", "Command" },

      
      { "COMMAND_RULE_AUDIT_REPORT", "Command Rule Audit Report" },
      { "COMMAND_RULE_AUDIT_REPORT_DESC",
       "The Command Rule Audit Report shows audit records generated"
      + " by command rule processing operations."
      + "When you configure a command rule, you can set it"
      + " to audit the rule set processing results." },

      { "OBJECT_OWNER", "Owner" },
      { "OBJECT_NAME", "Object Name" },
      { "ISSUE", "Issue" },
      
      { "COMMAND_RULE_CONFIG_ISSUES",
        "Command Rule Configuration Issues" },
      { "COMMAND_RULE_CONFIG_ISSUES_DESC",
       "The Command Rule Configuration Issues Report displays command rules for which"
      + " rule set is disabled or rule set is incomplete or object owner does not exist." },
      { "FACTOR_NAME", "Factor Name" },


      //	  Factor audit report
      { "FACTOR_AUDIT_REPORT", "Factor Audit Report" },
       {  "FACTOR_AUDIT_REPORT_DESC",
       "The Factor Audit Report shows factors that failed to evaluate or those were set"
      +" to create audit records under various conditions. It also shows "
      + "failed attempts to set factors."},


      { "FACTOR_CONFIG_ISSUES", "Factor Configuration Issues"},
      { "FACTOR_CONFIG_ISSUES_DESC",
       "The Factor Configuration Issues Report displays the factors that have"
        +" any of the following issues:"
        +" 1.Rule set is disabled."
        +" 2.Rule set is incomplete."
        +" 3.Audit options are invalid."
        +" 4.No factor retrieval method/constant exists."
        +" 5.No subfactors are linked to a factor identity."
        +" 6.No subfactors are linked."
        +" 7.Oracle Label Security policy does not exist."},
      { "FACRTORS_WITHOUT_IDENTITIES" ,"Factors Without Identities"},
      { "FACTORS_WITHOUT_IDENTITIES_DESC",
        "The Factor Without Identities Report displays Oracle Database Vault factors"
        +" that have no identities defined in the access control configuration"},
      
      { "IDENTITY_CONFIG_ISSUES" ,"Identity Configuration Issues"},
      {"IDENTITY_CONFIG_ISSUES_DESC",
        "The Identity Configuration Issues Report displays Oracle Database Vault factor"
        +" identities for which No map exists or for which Label identity for the Oracle "
        +"Label Security label has been removed and no longer exists"},
      
      { "IDENTITY_VALUE", "Identity Value" },     
            

      // Label Security Integration Audit
        {"LABEL_SECURITY_INTEGRATION_AUDIT","Label Security Integration Audit"},
        { "LABEL_SECURITY_INTEGRATION_AUDIT_DESC",
       "The Label Security Integration Audit Report shows audit records generated "
      +"by the session initialization operation and the session label assignment "
      +"operation of label security."},
      
     // Core Datavault Audit trail
        { "CORE_DATAVAULT_AUDIT_TRAIL", "Core Database Vault Audit Trail" },
              { "CORE_DATAVAULT_AUDIT_TRAIL_DESC",
             "The Core Database Vault Audit Trail Report shows audit records generated by"
            + " the core access security session initialization operation." },
       

      // Realm Audit report
        { "REALM_NAME", "Realm Name" }, 
        {"REALM_AUDIT_REPORT","Realm Audit Report"},
        { "REALM_AUDIT_REPORT_DESC",
       "The Realm Audit Report shows audit records generated by the realm protection "
      +"and realm authorization operations.You can use this information to investigate"
      + " attempts to break security."},
      

      { "GRANTEE", "Grantee" },
        {"REALM_AUTH_CONFIG_ISSUES","Realm Authorization Configuration Issues"},
        {"REALM_AUTH_CONFIG_ISSUES_DESC",
          "The Realm Authorization Configuration Issues Report displays information"
          +" where rule set for a realm authorization is disabled or grantee for a "
          +"realm authorization does not exist or owner for a realm-secured object does "
          +"not exist."},
        { "RULESET_CONFIG_ISSUES", "Rule Set Configuration Issues" },
      { "RULESET_CONFIG_ISSUES_DESC",
       "The Rule Set Configuration Issues Report displays Oracle Database Vault"
      + " rule sets for which no rules are defined or enabled." },
     // Secure Application Role audit trail
    
      { "ROLE_NAME", "Role Name" }, 
        {"SECUREAPP_ROLE_REPORT","Secure Application Role Audit"},
        {    "SECUREAPP_ROLE_REPORT_DESC",
    "The Secure Application Role Audit Report shows audit records generated based on "
      + "the evaluation of the associated rule set when enabling the role."
    },
        {"DV_SECURED_OBJECTS_REPORT","Database Vault Secured Objects"},
        {"DV_SECURED_OBJECTS_REPORT_DESC",
         "Database Vault Secured Objects Report displays the list of "
         +"all Database Objects secured with Database Vault components"},
      {"PACKAGE","Package"},
      {"PRIVILEGE","Privilege"},
        { "ACCESS_TO_SENSITIVE_OBJ",
      "Access To Sensitive Objects" },
    { "ACCESS_TO_SENSITIVE_OBJ_DESC",
     "The Access To Sensitive Objects Report shows the database accounts and roles that"
    + " have object privileges on system tables or views that contain sensitive information." },

    { "USERNAME", "User Name" },
    { "ACCOUNTS_WITH_SYSDBA_PRIVS",
      "Database Accounts With Password File Authentication" },
    { "ACCOUNTS_WITH_SYSDBA_PRIVS_DESC",
     "These are the accounts with special system privileges like SYSDBA/SYSOPER and are "
    + "authenticated using a password file. Note: Operating system authentication takes "
    + "precedence over password file authentication if you are a member of the OSDBA or "
    + "OSOPER group." },

    { "ADMIN_OPTION", "Admin Option" },
    { "ALTER_SYSTEM_GRANTS",
      "Database Accounts With ALTER SYSTEM OR ALTER SESSION Privileges" },
    { "ALTER_SYSTEM_GRANTS_DESC",
     "Database Accounts With ALTER SYSTEM OR ALTER SESSION Privileges Report "
    + "shows all database accounts and roles that have the ALTER SYSTEM or ALTER "
    + "SESSION privilege. Oracle recommends that you restrict these privileges only "
    + "to those accounts and roles that truly need them." },
    { "ANY_SYSTEM_PRIV_GRANTS",
      "Database Accounts With ANY System Privilege" },
    { "ANY_SYSTEM_PRIV_GRANTS_DESC",
     "Database Accounts With ANY System Privilege Report shows all ANY system "
    + "privileges granted to the specified database account or role." },
    { "AUDIT_PRIVS","Database Accounts With AUDIT Privileges"},
    { "AUDIT_PRIVS_DESC",
      "The Database Accounts With AUDIT Privileges"
    + " Report displays all database accounts and roles that have the AUDIT ANY or"
    + " AUDIT SYSTEM privilege. This privilege can be used to disable auditing, which"
    + " could be used to eliminate the audit trail record of a intruder who has compromised"
    + " the system."},

    { "BECOME_USER_PRIV","Database Accounts With BECOME USER Privilege"},
    { "BECOME_USER_PRIV_DESC","The Database Accounts With BECOME USER Privilege Report"
    + " shows all database accounts roles that have the BECOME USER system privilege."},


    { "ACTION_NAME","Action Name"},
    { "COMMENT","Comment"},
    { "CLIENTID","Client ID"},
    { "SESSIONID","Session ID"},


    { "TRANSACTIONID","Transaction ID"},
    { "LOGOFF_TIME","Logoff Time"},
    {  "CORE_DB_AUDIT_TRAIL","Database Report On Core Database Audit Trail"},
    {  "CORE_DB_AUDIT_TRAIL_DESC",
        "The Database Report On Core Database Audit Trail Report returns audit "
        +"records for the audit policy defined and any auditing records that are"
        + " generated for audit statements you have defined.This report only displays "
        + "audit records that are captured if the database initialization parameter "
        + "AUDIT_TRAIL has been set to DB."
    },
    { "ACCOUNT_STATUS","Account Status"},
    { "CREATED","Created"},
    { "LOCK_DATE","Lock Date"},
    { "EXPIRY_DATE","Expiry Date"},
    { "PROFILE","Profile"},
    { "DEFAULT_TABLESPACE","Default Tablespace"},
    { "TEMPORARY_TABLESPACE","Temporary Table Space"},
    { "EXTERNAL_PASSWORD","External Password"},
      {"DATABASE_ACCOUNT_STATUS","Database Account Status"},
      { "DATABASE_ACCOUNT_STATUS_DESC","The Database Account Status Report provides "
          + "a quick view of account status for each account, which helps you identify"
          + " accounts that must be locked or accounts not using organizationally defined"
          + " default tablespaces or accounts that use external passwords or accounts that"
          + " are not using special password and resource secure profile(if defined)"},          
      
      { "DB_ACC_DEFAULT_PASSWORD","Database Account Default Password"},
      { "DB_ACC_DEFAULT_PASSWORD_DESC","The Database Account Default Password"
          + " Report lists the database accounts that have default passwords."
          + " Default passwords are provided during the Oracle Database installation."},
      
      {"ACCOUNTS_WITH_ADMIN_PRIVGRANTS","Accounts and Roles WITH ADMIN Privilege Grants"},
      {"ACCOUNTS_WITH_ADMIN_PRIVGRANTS_DESC",
        "The Accounts and Roles WITH ADMIN Privilege Grants Report shows all database "
        +"accounts and roles that have been granted privileges with the WITH ADMIN clause."
        + " This privilege can be misused to give another account more system privileges"
        + " than required."},
      
      {"DB_ACCOUNTS_WITH_CATALOG_ROLES","Database Accounts With CATALOG Roles"},
      {"DB_ACCOUNTS_WITH_CATALOG_ROLES_DESC",
        "The Database Accounts With CATALOG Roles Report displays all database "
        +"accounts and roles that have the %CATALOG% roles granted to them"},
      
      { "GRANTED_ROLE", "Granted Role" },
      { "ACCOUNTS_WITH_DBA_ROLE","Accounts With DBA Role" },
      { "ACCOUNTS_WITH_DBA_ROLE_DESC", "The Accounts With DBA Roles Report shows all database "
          + "accounts that have the DBA role granted to them. The DBA role is a privileged role "
          + "that can be misused. It is often granted to a database account to save "
          + "time and to avoid having to determine the least number of privileges an account "
          + "really needs. This report can help you to start applying a policy using the "
          + "principle of least privilege to an existing database." },
      
      { "DIRECT_OBJECT_PRIVS","Direct Object Privileges"},
      { "DIRECT_OBJECT_PRIVS_DESC",
       "The Direct Object Privileges Report shows the direct object privileges "
        + "granted to nonsystem database accounts." },
      
      { "EXECUTE_PRIV_SYS_PACKAGES","Execute Privileges To Strong SYS Packages"},
      { "EXECUTE_PRIV_SYS_PACKAGES_DESC","The Execute Privileges To Strong SYS Packages"
       + " Report shows the database accounts and roles that have the EXECUTE privilege on"
       + " system packages that can be used to access operating system resources or other"
       + " powerful system packages." },
      
      { "POLICY_NAME","Policy Name"},
      { "GRANT_TYPE","Grant Type"},
      { "SCHEMA","Schema" },
      { "ACTION","Action"},
      { "STATUS", "Status" },
      
      { "JAVA_POLICY_GRANTS","Java Policy Grants"},
      { "JAVA_POLICY_GRANTS_DESC","The Java Policy Grants Report shows the Java policy "
       +"permissions stored in the database. It helps reveal violations to the principle of "
       +"least privilege. It is advisable to disable Java loading privileges from PUBLIC, "
       + "if Java is not required in the database." },
      
      { "TRIGGER_NAME","Trigger Name"},
      { "TRIGGER_TYPE","Trigger Type"},
      { "TRIGGER_EVENT","Trigger Event"},
      { "TABLE_OWNER","Table Owner"},
      { "TABLE_NAME","Table Name"},
      { "BASE_OBJECT_TYPE","Base Object Type"},
      
      
      { "NON_OWNER_OBJ_TRIGGER","Non-Owner Object Trigger"},
      { "NON_OWNER_OBJ_TRIGGER_DESC","The Non-Owner Object Trigger Report lists triggers "
          + "that are owned by a database account that is different from the account "
          + "that owns the database object on which the trigger acts." },
      
      { "OBJECT_ACCESS_THROUGH_PUBLIC","Object Access Through PUBLIC"},
      { "OBJECT_ACCESS_THROUGH_PUBLIC_DESC",
       "The Object Access By PUBLIC Report lists all objects whose access has been "
               + "granted to PUBLIC." },
      
      { "ACCESS_TYPE","Access Type"},  
      
      { "OBJECT_ACCESS_NOT_THROUGH_PUBLIC","Object Access Not By Public"},
      { "OBJECT_ACCESS_NOT_THROUGH_PUBLIC_DESC",
       "The Object Access Not By PUBLIC Report describes all the objects having "
              + "access to the database accounts , through grants to the account directly "
              + "or through a role but not through the grants to PUBLIC." },
      
      { "OBJECT_TYPE","Object Type"},
      { "REFERENCED_OBJECT_NAME","Referenced Object Name"},
      { "REFERENCED_OBJECT_TYPE","Referenced Object Type"},
      
      { "OBJECT_DEPENDENCIES","Object Dependencies"},
      { "OBJECT_DEPENDENCIES_DESC",
       "The Object Dependencies Report describes all dependencies in the database "
        +"between procedures, packages, functions, package bodies, and triggers, "
        +"including dependencies on views created without any database links. It can "
        +"help you develop a security policy using the principle of least privilege "
        +"for existing applications." },
      
      { "OBJECTS_DEPENDENT_ON_DYNAMICSQL","Objects Dependent on Dynamic SQL"},
      { "OBJECTS_DEPENDENT_ON_DYNAMICSQL_DESC","The Objects Dependent on Dynamic "
       + "SQL Report shows objects that leverage dynamic SQL. Potential intruders "
       + "have a greater chance of using this channel if parameter checking or bind "
       + "variables are not used. The report helps by narrowing the scope of where "
       + "to look for problems by pointing out who is using dynamic SQL." },
      
      { "REFERENCED_OBJECT_OWNER","Referenced Object Owner"},
      
      {"OS_DIR_OBJECTS","Permissions On Operating System Directory Objects"},
      { "OS_DIR_OBJECTS_DESC",
       "The Permissions On Operating System Directory Objects Report shows all directory "
        + "objects that exist in the database, whether they are available to PUBLIC, and "
        + "what their privileges are.Directory objects should exist only for secured "
        + "operating system (OS) directories, and access to them within the database "
        + "should be protected." },
      
      { "DIRECTORY_NAME","Directory Name"}, 
      { "DIRECTORY_PATH","Directory Path"},
      //PRIVILEGE already present as key.
      
      { "PRIV_COUNT","Privilege Count"},
      
      { "PRIVS_DISTRIBUTION_BY_GRANTEE","Privileges Distribution By Grantee, Owner, Privilege"},
      { "PRIVS_DISTRIBUTION_DESC", "The Privileges Distribution By Grantee, Owner"
       + ", Privilege Report displays a count of privileges based on the privilege,"
       + " the grantee, and the owner of the object. This provides insight into the"
       + " accounts or roles that may have powerful privileges." },
      
      
      { "PRIVS_DISTRIB_BY_GRANTEE_OWNER","Privileges Distribution By Grantee, Owner"},
      { "PRIVS_DISTRIB_BY_GRANTEE_OWNER_DESC", "The Privileges Distribution By "
       + "Grantee, Owner Report displays a count of privileges based on the grantee "
       + "and the owner of the object. This provides insight into accounts or roles "
       + "that may have powerful privileges." },
      
      { "PRIVS_DISTRIB_BY_GRANTEE","Privileges Distribution By Grantee"},
      { "PRIVS_DISTRIB_BY_GRANTEE_DESC","The Privileges Distribution By Grantee"
       + " Report displays the count of privileges granted to a database account "
       + "or role. This provides insight into accounts and roles that may have "
       + "powerful privileges." },
      
      { "GRANTOR","Grantor"},
      
      
      { "RESOURCE_NAME","Resource Name"}, 
      
      { "RESOURCE_PROFILES","Resource Profiles"},
      { "RESOURCE_PROFILES_DESC",
       "The Resource Profiles Report provides a view of resource profiles, such as "
        + "CPU_PER_SESSION and IDLE_TIME, that may be allowing unlimited resource "
        + "consumption." },
      
      { "LIMIT","Limit"}, 
      
      { "ROLES_HAVING_GIVEN_ROLE","Roles and Accounts That Have A Given Role"},
      { "ROLES_HAVING_GIVEN_ROLE_DESC","Roles and Accounts That Have A Given Role "
       + "report displays the database accounts and roles to which a role has been"
       + " granted. This report is provided for dependency analysis." },
      
      
      { "SECURITY_POLICY_EXEMPTION","Database Accounts With The EXEMPT ACCESS POLICY Privilege"},
      { "SECURITY_POLICY_EXEMPTION_DESC",
       "The Database Accounts With The EXEMPT ACCESS POLICY Privilege Report shows database "
        + "(but not Oracle Database Vault) accounts and roles that have the EXEMPT ACCESS POLICY "
        + "system privilege granted to themAccounts that have this privilege can bypass all "
        + "Virtual Private Database (VPD) policy filters and any Oracle Label Security policies "
        + "that use Oracle Virtual Private Database indirectly." },
      
      { "NAME","Name"},
      { "VALUE","Value"},
      { "SECURITY_DB_PARAM","Security Related Database Parameter Settings In init(sid).ora File"},
      { "SECURITY_DB_PARAM_DESC",
       "The Security Related Database Parameter Settings In init(sid).ora File Report "
        + "displays database parameters that can cause security vulnerabilities, if not set "
        + "correctly. This report can be used to compare the recommended settings with the "
        + "current state of the database parameter values." },
      
      { "SYSTEM_RESOURCE_LIMITS","System Resource Limits"},
      { "SYSTEM_RESOURCE_LIMITS_DESC","The System Resource Limits Report provides insight "
       + "into the current system resource usage by the database. This helps determine whether "
       + "any of these resources are approaching their limits under the existing application load." },
      { "CURRENT_UTILIZATION","Current Utilization"},
      { "MAX_UTILIZATION","Maximum Utilization"},
      { "INITIAL_ALLOCATION","Initial Allocation"}, 
      { "LIMIT_VALUE","Limit Value"},  
      
      { "TABLESPACE_NAME","Table Space Name"},
      { "BYTES","Bytes" },
      { "MAX_BYTES","Maximum Bytes"},
      
      {"TABLESPACE_QUOTAS","Tablespace Quotas"},
      { "TABLESPACE_QUOTAS_DESC",
       "The Tablespace Quotas Report shows all database accounts that have quotas "
        +"on one or more tablespaces. These tablespaces can become potential targets "
        +"for denial-of-service (DoS) attacks." },
      { "BLOCKS","Blocks"},
      { "MAX_BLOCKS","Maximum Blocks"},
      
      { "PACKAGE_NAME","Package Name" },  
      
      { "UNWRAPPED_PACKEGE_BODIES","Unwrapped Package Bodies"},
      {"UNWRAPPED_PACKEGE_BODIES_DESC",
       "The Unwrapped PL/SQL Package Bodies Report displays PL/SQL package procedures "
        + "that are not wrapped." },
      
      {  "USERNAME_PWD_TABLES","Username OR Password Tables"},
      {  "USERNAME_PWD_TABLES_DESC","The Username OR Password Tables Report helps "
          + "to identify application tables in the database that store user names and "
          + "password strings. You should examine these tables to determine if the "
          + "information is encrypted.If it is not, modify the code and applications "
          + "using these tables to protect them from being visible to database sessions." },
      
      { "COLUMN_NAME","Column Name"},
      
      { "WITH_GRANT_PRIVGRANTS","WITH GRANT Privilege Grants"},
      { "WITH_GRANT_PRIVGRANTS_DESC",
       "The WITH GRANT Privileges Report shows all database accounts that have been "
               + "granted privileges with the WITH GRANT clause." },
      
      { "PUBLIC_EXEC_PRIVS_TOSYSPROC","Public Execute Privilege To SYS PL/SQL Procedures"},
      {  "PUBLIC_EXEC_PRIVS_TOSYSPROC_DESC",
       "The Public Execute Privilege to SYS PL/SQL Procedures Report shows all database "
        + "accounts and roles that have execute privileges on packages owned by SYS. This "
        + "can be used to determine which privileges can be revoked from PUBLIC, or from "
        + "other accounts and roles." },
      
      {"GRANTABLE","Grantable"},
      
      {"OS_SECURITY_VULNERBLITY_PRIV","OS Security Vulnerability Privileges" },
      { "OS_SECURITY_VULNERBLITY_PRIV_DESC",
       "The OS Security Vulnerability Privileges Report shows the database accounts and "
        +"roles that have the required system privileges to export sensitive or otherwise "
        +"protected information to the operating system." },
      
      {"PASSWORD_HIST_ACCESS","Password History Access"},
      { "PASSWORD_HIST_ACCESS_DESC",
       "The Password History Access Report shows database accounts that have access "
        + "to the USER_HISTORY$ table that stores hashed passwords that were previously "
        + "used by each account."},
      
      {"MOND_REALMS","Mandatory Realms"},
      {"REG_REALMS","Regular Realms"},
      {"CMD_RULES","Command Rules"},
      {"AUTH_USERS","Authorized Users"},
      {"AUTH_ROLES","Authorized Roles"},
            
      {"REALM_CONFIG_CHANGES_AUDIT_REPORT","Realm Configuration Changes Audit Report"},
      { "REALM_CONFIG_CHANGES_AUDIT_REPORT_DESC",
        "Realm Configuration Changes Audit Report displays audit records corresponding "
        + "to changes made to the realm configuration." },
      
      {"FACTOR_CONFIG_CHANGES_AUDIT_REPORT","Factor Configuration Changes Audit Report"},
      { "FACTOR_CONFIG_CHANGES_AUDIT_REPORT_DESC",
        "Factor Configuration Changes Audit Report displays audit records corresponding "
        + "to changes made to the factor configuration." },
      
      {"RULESET_CONFIG_CHANGES_AUDIT_REPORT","Rule Set Configuration Changes Audit Report"},
      { "RULESET_CONFIG_CHANGES_AUDIT_REPORT_DESC",
        "Rule Set Configuration Changes Audit Report displays audit records corresponding "
        + "to changes made to the Rule Set configuration." },
      
      {"SECUREAPP_ROLE_CONFIG_CHANGES_AUDIT_REPORT","Secure Application Role Configuration Changes Report"},
      { "SECUREAPP_ROLE_CONFIG_CHANGES_AUDIT_REPORT_DESC",
        "Secure Application Role Configuration Changes Report displays audit records "
        + "corresponding to changes made to the Secure Application Role configuration." },
      
      {"FACTORTYPE_CONFIG_CHANGES_AUDIT_REPORT","Factor Type Configuration Changes Report"},
      { "FACTORTYPE_CONFIG_CHANGES_AUDIT_REPORT_DESC",
        "Factor Type Configuration Changes Report displays audit records corresponding "
        + "to changes made to the factor type configuration." },

      {"RULE_CONFIG_CHANGES_AUDIT_REPORT","Rule Configuration Changes Report"},
      { "RULE_CONFIG_CHANGES_AUDIT_REPORT_DESC",
        "Rule Configuration Changes Report displays audit records corresponding "
        + "to changes made to the Rule configuration." },
      
      
      {"CMDRULE_CONFIG_CHANGES_AUDIT_REPORT","Command Rule Configuration Changes Report"},
      { "CMDRULE_CONFIG_CHANGES_AUDIT_REPORT_DESC",
        "Command Rule Configuration Changes Report displays audit records corresponding "
        + "to changes made to the Command Rule configuration." },
      
      
      {"STATEMENT","Statement"},
      {"APPLICATION_CONTEXTS" ,"Application Contexts" },
      {"AUDIT_CONFIG_CHANGES_REPORT","Audit Configuration Changes"},
      {"AUDIT_CONFIG_CHANGES_REPORT_DESC",
        "Audit Configuration Changes Report displays audit records corresponding to the changes made "
        +"to the Audit Configuration."},
      
      {"DDL_AUDIT_ACTIONS_REPORT","DDL Actions"},
      {"DDL_AUDIT_ACTIONS_REPORT_DESC",
       "DDL Audit Actions Report displays audit records corresponding to the DDL actions." },
      
      {"DML_AUDIT_ACTIONS_REPORT","DML Actions"},
      { "DML_AUDIT_ACTIONS_REPORT_DESC","DML Audit Actions Report displays audit records "
          + "corresponding to the DML actions.",
        },
      
      { "USER_ACCOUNT_ACTIONS","User Account Actions"},
      { "USER_ACCOUNT_ACTIONS_DESC","User Account Actions Report displays audit records "
          + "corresponding to the User Account actions.",
      },                 
      
     {"DP_TEXT_PARAMETERS1","Datapump Text Parameters"},
     {"DP_BOOLEAN_PARAMETERS1","Datapump Boolean Parameters"},      
      
      {"RMAN_SESSION_RECID","RMAN Session Record ID"},
      {"RMAN_SESSION_STAMP","RMAN Session Stamp"},
      {"RMAN_OPERATION","RMAN Operation"},
      {"RMAN_OBJECT_TYPE","RMAN Object Type"},
      {"RMAN_DEVICE_TYPE","RMAN Device Type"},
        {"RMAN_AUDIT_ACTIONS_REPORT","RMAN Actions"},
        {"RMAN_AUDIT_ACTIONS_REPORT_DESC","RMAN Actions Report displays audit records "
            + "corresponding to the RMAN actions."},
      
      {"OBJ_OWNER","Object Owner"},
      {"OBJ_NAME","Object Name"},
      {"SYSTEM_PRIVILEGE_USED","System Privileges Used"},
      {"UNIFIED_AUDIT_POLICIES","Unified Audit Policies"},
      {"HOST_NAME","Host Name"},
      {"CLIENT_PROGRAM_NAME","Client Program Name"},
      {"DBPROXY_USERNAME","Database Proxy Username"},
      {"OS_USER","OS User"},
        {"DATAPUMP_AUDIT_ACTIONS_REPORT","Datapump Actions"},
        {"DATAPUMP_AUDIT_ACTIONS_REPORT_DESC","Datapump Actions Report displays audit records "
           + "corresponding to the Datapump actions."},
        {"SQL_COMMAND","SQL Command"},
        {"PRIVILEGES","Privileges"},
        
      {"RETURNCODE","Return Code"} ,   
        {"PRIVILEGES_EXCERCISED_REPORT","Privileges Exercised"},
        {"PRIVILEGES_EXCERCISED_REPORT_DESC","Privileges Exercised Report displays "
            + "audit records showing various privileges exercised."},  
        {"UAT_GENERIC_REPORT","Unified Audit Trail Generic"},
        {"UAT_GENERIC_REPORT_DESC","Unified Audit Trail Generic Report displays "
         + "audit records from unified audit trail. "},

      {"MAXROWS_WARN_MSG", "Only 2000 rows are retrieved. Use "+"\""+"Search"+"\""+" to refine the list." },
      {"MAXROWS_WARN","Max Rows Warning"},
      {"DESCRIPTION","Description"},
      
      {"FAILED_LOGIN_AUDIT_REPORT","Failed Login Attempts"},   
      {"FAILED_LOGIN_AUDIT_REPORT_DESC","Failed Login Attempts Report displays "
          + "audit records corresponding to the failed login attempts."}, 
      
      {"AUDIT_TYPE","Audit Type"},
      {"RULE_SET_NAME","Ruleset Name"},
      {"COMPONENT_NAME","Component Name"},
      {"FACTOR_TYPE_NAME","Factor Type"},
      {"RULE_NAME","Rule Name"},
      {"SAP","Secure Application Role"}, 
        {"OS_PROCESS","OS Process"},     
      { "COMPONENT", "Component" },     
      
      {"SYSTEM_PRIVILEGES","System Privileges"},
      {"OBJECT_PRIVILEGES","Object Privileges"},   
      {"ROLES","Roles"},    
      
      {"AUDIT_OPTION","Audit Option"},
      {"TARGET_USER","Target User"},
      {"EXCLUDED_USER","Excluded User"},
      {"SQL_BINDS","SQL Binds"},
        {"OLS_AUDIT_ACTIONS_REPORT","Oracle Label Security Actions"},
        {"OLS_AUDIT_ACTIONS_REPORT_DESC","This report displays the audit trail for Oracle Label Security actions."},
        {"OLS_POLICY_NAME","Policy Name"},
        {"OLS_GRANTEE","Grantee"},
        {"OLS_MAX_READ_LABEL","Max Read Label"},
        {"OLS_MAX_WRITE_LABEL","Max Write Label"},
        {"OLS_MIN_WRITE_LABEL","Min Write Label"},
        {"OLS_PRIVILEGES_GRANTED","Privileges Granted"},        
        {"OLS_PROGRAM_UNIT_NAME","Program Unit Name"},
        {"OLS_PRIVILEGES_USED","Privileges Used"},
        {"OLS_STRING_LABEL","String Label"},
        {"OLS_LABEL_COMPONENT_TYPE","Label Component Type"},
        {"OLS_LABEL_COMPONENT_NAME","Label Component Name"},
        {"OLS_PARENT_GROUP_NAME","Parent Group Name"},
        {"OLS_OLD_VALUE","Old Value"},
        {"OLS_NEW_VALUE","New Value"},    
     { "oracle.sysman.db.dv.model.view.TrainingReportVO_LABEL", "Training Report Vo" },
     { "oracle.sysman.db.dv.model.view.DVTrainingReportsVO_LABEL", "DV Training Reports Vo" },

     // Vault model pages: target types, statuses, audit and evaluation options, confirmations
     { "DATABASE_INST_TYPE", "Database Instance" },
     { "CLUSTER_DB_TYPE", "Cluster Database" },
     { "YES", "Yes" },
     { "NO", "No" },
     { "STATUS_ENABLED", "Enabled" },
     { "STATUS_DISABLED", "Disabled" },
     { "STATUS_TRAINING", "Training" },
     { "STATUS_PARTIAL", "Partial" },
     { "STATUS_ACC_OPEN", "Open" },
     { "STATUS_ACC_EXPIRED", "Expired" },
     { "STATUS_ACC_EXPIRED_GRACE", "Expired (grace)" },
     { "STATUS_ACC_LOCKED", "Locked" },
     { "STATUS_ACC_LOCKED_TIMED", "Locked (timed)" },
     { "STATUS_ACC_EXPIRED_N_LOCKED", "Expired and locked" },
     { "STATUS_ACC_EXPIRED_N_LOCKED_TIMED", "Expired and locked (timed)" },
     { "STATUS_ACC_EXPIRED_GRACE_N_LOCKED", "Expired (grace) and locked" },
     { "STATUS_ACC_EXPIRED_GRACE_N_LOCKED_TIMED", "Expired (grace) and locked (timed)" },
     { "FACTOR_AUDIT_OFF", "No audit" },
     { "FACTOR_AUDIT_ALWAYS", "Always audit" },
     { "FACTOR_AUDIT_ON_GET_ERROR", "Audit when the factor value cannot be retrieved" },
     { "FACTOR_AUDIT_ON_GET_NULL", "Audit when the factor value is null" },
     { "FACTOR_AUDIT_ON_VALIDATE_ERROR", "Audit when the validation method raises an error" },
     { "FACTOR_AUDIT_ON_VALIDATE_FALSE", "Audit when the validation method returns false" },
     { "FACTOR_AUDIT_ON_TRUST_LEVEL_NULL", "Audit when the trust level is null" },
     { "FACTOR_AUDIT_ON_TRUST_LEVEL_NEG", "Audit when the trust level is negative" },
     { "REALM_AUDIT_OFF", "No audit" },
     { "REALM_AUDIT_SUCCESS", "Audit on success" },
     { "REALM_AUDIT_FAIL", "Audit on failure" },
     { "REALM_AUDIT_FAIL_OR_SUCCESS", "Audit on success or failure" },
     { "RULESET_AUDIT_OFF", "No audit" },
     { "RULESET_AUDIT_SUCCESS", "Audit on success" },
     { "RULESET_AUDIT_FAIL", "Audit on failure" },
     { "RULESET_AUDIT_FAIL_OR_SUCCESS", "Audit on success or failure" },
     { "RULESET_EVENT_OFF", "No handler" },
     { "RULESET_EVENT_SUCCESS", "Call the handler on success" },
     { "RULESET_EVENT_FAIL", "Call the handler on failure" },
     { "RULESET_EVENT_FAIL_OR_SUCCESS", "Call the handler on success or failure" },
     { "RULESET_ALL_TRUE_TEXT", "All rules true" },
     { "RULESET_ANY_TRUE_TEXT", "Any rule true" },
     { "RULESET_SHOW_ERROR_MSG", "Show error message" },
     { "RULESET_DONT_SHOW_ERROR_MSG", "Do not show error message" },
     { "CONFIRMATION_MSG", "Confirmation" },
     { "CONFIRMATION_SUCCESS", "The authorization was granted." },
     { "CONFIRMATION_MODIFY_MSG", "Confirmation" },
     { "CONFIRMATION_MODIFY_SUCCESS", "The authorization was modified." },
     { "NOCHANGES_MADE_MSG", "No changes were made." }

   };


   
   
}
