/*
 * Supplies the English text for the database user administration pages as a key-to-string table.
 * It covers user creation and editing labels, password and authentication prompts, quota and
 * proxy-user screens, common and local user warnings for container databases, and host-credential
 * prompts for copying the password file across RAC instances or Primary/Standby databases. It also
 * holds the monitoring-user password job text, Active Directory lookup labels, and descriptions of
 * REST, SQL-over-HTTP and Grafana properties. Callers look strings up by key through
 * java.util.ResourceBundle, which reads the table from getContents. Because the class name has no
 * locale suffix, it is the base bundle and the fallback for any locale without its own variant.
 */
package oracle.sysman.db.rsc.sec;

import java.util.ListResourceBundle;

/**
 * A class which contains the string constants for User Admin pages
 */
public class UserMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this on the first key lookup and loads every row into its own map.
     * Later getString or getObject calls read that map, so the array is read once for each loaded
     * bundle instance. Each row must be a two-element array with a String key first. A null key or
     * value makes that load throw NullPointerException. If a key appears twice, the later row
     * overwrites the earlier one in the map. Asking for a key that is not in the table throws
     * MissingResourceException, since this base bundle has no parent to fall back to.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy, so a caller that changes a row
        // changes it for every reader of the field. A bundle instance that has already loaded its
        // map does not see such a change. Other classes in this package can also read contents
        // directly, bypassing ResourceBundle and its locale lookup.
        return contents;
    }

    /**
     * Keys are matched exactly and are case-sensitive, so pages must use the same spelling, for
     * example "EDIT_USER". Values with {0} or {1} follow java.text.MessageFormat placeholder
     * syntax and need their arguments in index order. For example, MOD_MSG with "SCOTT" and
     * "locked" yields "User SCOTT has been locked successfully". The values built with + are
     * compile-time constants joined with no added separator, so any space must sit at a piece's
     * end or start. For example, "agent. " + "With" yields "agent. With". A localized UserMsg
     * variant only overrides the keys it lists; every other key still resolves from this table.
     */
    static final Object[][] contents = {
        // LOCALIZE THIS
        {"USER", "User"},
        {"CREATE_USER", "Create User"},
        {"EDIT_USER", "Edit User: {0}"}, 
        {"AUTHENTICATION", "Authentication"},
        {"PASSWORD", "Password"},
        {"EXTERNAL", "External"},
        {"GLOBAL", "Global"},
        {"ENTER_OLD_PASSWORD", "Enter Old Password"},
        {"ENTER_PASSWORD", "Enter Password"},
        {"CONFIRM_PASSWORD", "Confirm Password"},
        {"DEFAULTTABLESPACE", "Default Tablespace"},
        {"DEFAULTTABLESPACE_ERROR", "Please select a Default Tablespace"},
        {"TEMPORARYTABLESPACE", "Temporary Tablespace"},
        {"PROFILE", "Profile"},
        {"EXTERNAL_MSG", "For External choice, the role is authorized by the operating system, network, or other external source."},
        {"GLOBAL_MSG", "For Global choice, the role is authorized globally by an enterprise directory service, i.e., Active Directory"},
        {"ADD_OBJ_PRIV_MSG", "Select the category of object to add privileges "},
        {"TABLESPACE_COLUMN_INDEX", "Tablespace"},
        {"QUOTASIZE_COLUMN_INDEX", "Quota"},
        {"VALUE_COLUMN_INDEX", "Value"},
        {"UNITS_COLUMN_INDEX", "Unit"},
        {"NONE", "None"},
        {"UNLIMITED", "Unlimited"},
        {"VALUE", "Value"},
        {"KBYTES", "KBytes"},
        {"MBYTES", "MBytes"},
        {"OEM_QUOTA_TITLE", "Oracle Enterprise Manager - Quotas"},
        {"QUOTA_TITLE", "Quota"},
        {"QUOTA_HEADER", "Quotas"},
        {"QUOTA_TAB", "Quotas"},
        {"PROXY_TAB", "Proxy Users"},
        {"PROXYFOR_TAB", "Proxied for Users"},        
        {"PROXY_TITLE", "Proxy Users"},                        
        {"NOT_SAME_ERROR", "Password and the confirmed password should be equal"},  
        {"BLANK_OLD_PASSWD_ERROR", "Old Password cannot be blank"},
        {"BLANK_PASSWD_ERROR", "Password cannot be blank"},
        {"CONFIRMATION_TITLE", "Confirmation"},
        {"EXPIRE_PASSWORD_NOW", "Expire Password now"},
        {"LOCKED", "Locked"},
        {"UNLOCKED", "Unlocked"},
        {"USERS_WHO_CAN_PROXY", "Users who can proxy for this user"},
        {"WHO_THIS_USER_CAN_PROXY", "Users who this user can proxy for"},        
        {"AVAILABLE_USERS", "Available Users"},        
        {"PROXY_USERS", "Proxy Users"},                
        {"USERS_PROXIED_FOR", "Users proxied for"},                        
        
        {"TABLESPACE_SYSTEM_ASSIGNED", ""},
        {"TABLESPACE_SELECT", ""},
        {"PASSWORD_STATUS", "Password Status"},
        {"X500NAME", "DN of Active Directory User/Group"},
        {"BLANK_DNAME_ERROR", "Distinguished name cannot be blank"},
        {"EXPIREINFO", "Enter and confirm a password to un-expire the password"},
        {"MOD_MSG", "User {0} has been {1} successfully"},
        {"SELUSERS", "Select Users"},
        {"REMOVE", "Remove"},
        {"QUOTAUNLIMITED", "Resource Role or Unlimited Tablespace System Privilege granted"},
        {"EXPIRE_MOD_MSG", "Password for User {0} has been expired successfully"},
        {"CONFIRM_CASCADE_DELETE", "User {0} still owns object(s) .  Are you sure you want to remove user {1} and the object(s) together, using the CASCADE option?"},
        // begin: common
        {"PUBLIC_USER_GRP", "The PUBLIC user group is accessible to every database user, all privileges and roles granted to PUBLIC are accessible to every database user. To grant privileges or roles to PUBLIC, click on the corresponding tab."},
        {"NO_OP_ON_PUBLIC_USER_GRP", "Operation not permitted on PUBLIC user group."},   
        {"USER_LOCK_OP_MSG", "lock"},
        {"USER_UNLOCK_OP_MSG", "unlock"},   
        {"USER_GRANT_CONNECT_OP_MSG", "grant CONNECT to"}, 
        {"USER_REVOKE_CONNECT_OP_MSG", "revoke CONNECT from"}, 
        {"USER_GRANT_DVACCTMGR_OP_MSG", "grant DV_ACCTMGR to"}, 
        {"USER_REVOKE_DVACCTMGR_OP_MSG", "revoke DV_ACCTMGR from"}, 
        {"GRANTED_CONNECT", "granted CONNECT"},
        {"REVOKED_CONNECT", "revoked CONNECT"},
        {"GRANTED_DVACCTMGR", "granted DV_ACCTMGR"},
        {"REVOKED_DVACCTMGR", "revoked DV_ACCTMGR"},
        {"USER_EXPIRE_OP_MSG", "expire password of"},  
        // end: common
        //multitenant start 
        {"DEFAULT_CONTAINER_DATA_ATTR", "Default Container Data Access"},
        {"OBJECT_SPECIFIC_CONTAINER_DATA_ATTR", "Object Specific Container Data Access"},
        {"CONTAINER_DATA_ATTR", "Container Data Access"},
        {"CONTAINER", "Container"},
        {"SELECT_CONTAINER", "Select Container"},
        {"COMMON_USER_TIP", "Note: Created user will be a common user since you are in CDB$ROOT container."},
        {"LOCAL_USER_TIP", "Note: Created user will be a local user since you are in PDB container."},
        {"PASSWORD_MSG", "For Password choice, the user is authenticated with a password."},
        {"COMMON_USER_NAME_TIP", "Common user name must begin with \"C##\"."},
        {"COMMON_USER_DELETE_WARN", "Common user can not be deleted while in the context of PDB."},
        {"COMMON_USER_UNLOCK_WARN", "Common user can not be unlocked while in the context of PDB."},
        {"COMMON_USER_LOCK_WARN", "Common user can not be locked while in the context of PDB."},
        {"COMMON_USER_EXPIREPWD_WARN", "Common user password can not be tried to expire while in the context of PDB."},
        //multitenant end
        {"UPDATE_EMCREDSTORE", "Update Enterprise Manager Credential Store"},        
        
        {"UNABLE_TOUPDATE_PASSWORD_FILE", "Password file can not be updated in SHARED mode"},        
        {"UNABLE_TOUPDATE_PASSWORD_FILE_RAC", "Password file cannot be updated from instance {0}, which is in SHARED mode"}, // instance name
        {"SPECIFY_HOST_CREDENTIALS", "Specify Host Credentials"},
        {"HOST_CREDENTIALS_INSTRUCTION", "This host credential will be used for copying the password file across instances of RAC database."},
        {"CREDENTIAL_ERROR", "Credential Error"},
        {"HOST_NAME", "Host Name"},
        {"HOST_CREDENTIALS", "Host Credentials"},
        {"RAC_PASSWORD_FILE_UPDATE_INSTRUCTION", "Changing the password of administrative user or granting/revoking administrative privileges require updating the password file and this operation requires Host Credentials"},
        {"TARGET_NAME", "Target Name"},
        {"SET_CREDENTIALS", "Set Credentials"},
        {"CHANGE_CREDENTIALS", "Change Credentials"},
        {"CREDS_ASSOCIATED", "Credentials Associated"},
        {"NO", "No"},
        {"STANDBY_TARGETS", "Standby Targets"},
        {"ASSOCIATE_CREDS", "Associate Credentials"},
        {"DG_PASSWORD_FILE_UPDATE_INSTRUCTION", "Changing the password of administrative user or granting/revoking administrative privileges require updating the password file across Primary/Standby databases and this operation requires Host Credentials"},
        {"DG_HOST_CREDENTIALS_INSTRUCTION", "This host credential will be used for copying the password file across Primary/Standby databases."},
        {"PRIMARY_DATABASE", "Primary Database"},
        {"STANDBY_DATABASES", "Standby Databases"},
        {"SPECIFY_COMMON_HOST_CREDENTIALS", "Specify Common Host Credentials"},
        {"MISSING_CREDS_FOR_HOST", "Missing Host Credentials for {0}"},
        {"CREDS_ERROR_FOR_HOST", "Error on host {0} : {1} "},
        {"COPY_PASSWORD_FILE","Copy Password File"},
        {"UPDATE_DB_PASSWORD", "Update Database User Password"},
        {"CHANGE_DB_PASSWORD", "Change the Password for the Database Monitoring User"},
        {"RETYPE_DB_PASSWORD_HINT", "Re-enter the Password for the Database Monitoring User"},
        {"CHANGE_DB_PWD_INSTR_TEXT", "NOTE: This job should only be used to change the password for the database monitoring user. It may not be used to change SYSDBA passwords and should only be used for dbsnmp and other user accounts used solely by Oracle Enterprise Manager. Any target-scoped named credentials for the monitoring user will also be updated."},
        {"CHANGE_DB_PWD_MISMATCH_MSG", "This password does not match the value specified in the New Password field."},
        {"CHANGE_DB_PWD_AND_FLAG_MISMATCH_MSG", "Password cannot be specified when Auto-Generate New Password is set to Yes. Either set this to No or remove the password values."},
        {"AUTO_GEN_PWD_PROMPT", "Auto-Generate New Password"},
        {"UPDATE_GLOBALNC_PROMPT", "Update Global Named Credentials"},
        {"AUTO_GEN_YES", "Yes"},
        {"AUTO_GEN_NO" , "No"},
        {"AUTO_GEN_PWD_HINT", "Auto-generated password will follow the same format as the existing password. If you choose to generate the password, do not enter a password below. In both cases, the target-scoped named credentials for the monitoring user will be updated. "},
        {"UPDATE_GLOBALNC_HINT", "Please select Yes if you want any Named Credentials with Global scope for this monitoring user to be updated."},
        {"CHANGE_DB_PWD_NEW_PWD_PROMPT", "New Password"},
        {"ENTER_DB_PASSWORD_HINT", "Password for the Database Monitoring User"},
        {"RETYPE_DB_PWD_NEW_PWD_PROMPT", "Confirm New Password"},
        {"DIRECTORY_SERVICE", "Directory Service"},
        {"ACTIVE_DIRECTORY", "Active Directory"},
        {"DN_LOOKUP", "DN Lookup"},
        {"AD_HOST", "AD Host"},
        {"PORT", "Port"},
        {"BASE", "Base"},
        {"USER_NAME", "User name"},
        {"SEARCH", "Search"},
        {"USER_DN", "USer DN"},
        {"NO_RESULT", "No Result found"},
        {"SELECT", "Select"},
        {"USER_GROUP", "User/Group"},
        {"GROUP", "Group"},
        {"ALL", "All"},
        {"ENABLE_RADIUS_AUTH", "Set this property to true to enable RADIUS authentication on database target login page."},
        //HTTPSQLRESTAPI property desc
        {"ENABLE_RESTAPI_EXECUTE_SQL_REPOSITORY", "Set this property to true to enable executeSQL REST api for Select query on OEM Repository db."},
        {"ENABLE_RESTAPI_EXECUTE_UPDATE_SQL_REPOSITORY", "Set this property to true to enable executeSQL REST api for update query on OEM Repository db."},
        {"ENABLE_RESTAPI_EXECUTE_PLSQL_REPOSITORY", "Set this property to true to enable executeSQL REST api for PLSQL query on OEM Repository db."},
        {"ENABLE_RESTAPI_EXECUTE_SQL_TARGET", "Set this property to true to enable executeSQL REST api for Select query on target db."},
        {"ENABLE_RESTAPI_EXECUTE_UPDATE_SQL_TARGET", "Set this property to true to enable executeSQL REST api for update query on target db."},
        {"ENABLE_RESTAPI_EXECUTE_PLSQL_TARGET", "Set this property to true to enable executeSQL REST api for PLSQL query on target db."},
        {"SIMULATE_NO_JDBC", "This property sets whether to simulate absence of jdbc connection to target database." +
                "This property is intended to be used only for test purposes."},
        {"ENABLE_SQL_VIA_AGENT", "Setting this property to true would enable sql to be executed via agent. " +
                "With this property the feature can be enabled/disabled at OMS level, further controls are available using target " +
                "properties or oms properties such as execute_all_sql_via_agent, execute_all_sql_via_agent_except."},
        {"EXECUTE_ALL_SQL_VIA_AGENT", "Setting this property to true would enable sql to be executed via agent for all targets " +
                "by default, but you can disable this behavior for certain targets by setting the oms property " +
                "execute_all_sql_via_agent_except with target names"},
        {"EXECUTE_ALL_SQL_VIA_AGENT_EXCEPT", "This property lists database targets to be excluded from executing sql via agent." +
                " The list should be of form 'database target name1:database target type1,database target name2:database target type2'."+
                " Database target type is optional hence the list can also be specified in form 'database target name1,database target name2"},
         //HTTPSQL etc property desc
        {"HTTPSQL_NUMROWS","This property sets the default number of rows to be returned while executing SQL over http."},
        {"HTTPSQL_NUMCOLS","This property sets the default number of columns to be returned while executing SQL over http."},
        {"ENABLE_RESTAPI_GRAFANA", "Set this property to true to enable REST api for Grafana."},
        {"ENABLE_RESTAPI_GRAFANA_EXECUTE_SQL_REPOSITORY", "Set this property to true to enable custom query on repository for Grafana."},
        {"ENABLE_RESTAPI_GRAFANA_EXECUTE_SQL_TARGET", "Set this property to true to enable custom query on target for Grafana."},
        {"ENABLE_RESTAPI_METRIC", "Set this property to true to enable REST api for metric."},
        {"RESTAPI_EXECUTE_SQL_REPOSITORY_QUERY_TIMEOUT", "Set this property to the maximum number of seconds allowed for custom query statement execution" +
                                                         " against repository via executeSQL REST API."},
        {"RESTAPI_EXECUTE_SQL_TARGET_QUERY_TIMEOUT", "Set this property to the maximum number of seconds allowed for custom query statement execution" +
                                                         " against target db via executeSQL REST API."},
        {"RESTAPI_GRAFANA_THROTTLE_MAX_CONCURRENT_REQUEST", "Set this property to the upper limit of concurrent requests which can be initiated" +
                                                            " from the Grafana plug-in to OMS."},
        {"RESTAPI_GRAFANA_THROTTLE_MAX_PER_USER_REQUEST", "Set this property to the upper limit of per user requests which " +
                "can be initiated from the Grafana plug-in to OMS within a span of time interval specified in "+
                "oracle.sysman.db.restfulapi.grafana.throttle.max.req.per.user.interval.sec property."},
        {"RESTAPI_GRAFANA_THROTTLE_MAX_PER_USER_REQUEST_TIME_INTERVAL", "Set this property to the number of seconds once the user request " +
                "permit limit will be reset to the value specified in "+
                "oracle.sysman.db.restfulapi.grafana.throttle.max.req.per.user property."},
        {"RESTAPI_GRAFANA_MAX_DATAPOINTS", "Set this property to the maximum number of data points to be returned for the Time series query" +
                   " type in Grafana plug-in."},
        {"RESTAPI_GRAFANA_MAX_ROWS", "Set this property to the maximum number of rows to be returned for the non-time series query" +
                   " type in Grafana plug-in."},
        {"RESTAPI_GRAFANA_MAX_COLUMNS", "Set this property to the maximum number of columns to be returned for the non-time series query" +
                   " type in Grafana plug-in."},
        {"RESTAPI_GRAFANA_QUERY_TIMEOUT", "Set this property to the maximum number of seconds allowed for query execution originate from" +
        		" Grafana plug-in."},

    };

}
