/*
 * Holds the shared string constants of the compliance fetchlet code: version labels, audit setting
 * words, parameter and message keys, entity type names, event names, audit action words and audit
 * option names. Nothing is computed; every member is a public static final String, read directly
 * from the class. The values come in two styles: lowercase keys starting with odb_ or
 * oracle_database_, and uppercase, space-separated phrases written as in Oracle SQL. Because they
 * are plain strings, an equals comparison matches only the exact spacing and case written here.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.util;

/**
 * No constructor is declared, so Java adds a public no-argument one, though an instance carries no
 * state. Each field is a compile-time constant, so javac copies its value into every class that
 * uses it; after changing a value, recompile those classes too or they keep the old text.
 */
public class OracleDatabaseConstants
{

    // Oracle Database versions
    public static final String ORACLE_DATABASE_9I = "9i";
    /**
     * Version labels are short text, not numbers, so they can be tested for equality but not
     * ordered: as strings, "10g", "11g" and "12c" all sort before "9i" because the character 1
     * comes before 9.
     */
    public static final String ORACLE_DATABASE_10G = "10g";
    public static final String ORACLE_DATABASE_11G = "11g";
    public static final String ORACLE_DATABASE_12C = "12c";

    // Oracle Database Audit Constants
    public static final String TIMESTAMP_KEY_PREFIX = "oracleaudit";
    /**
     * Fixed end of a timestamp key name, paired with TIMESTAMP_KEY_PREFIX above; no separator is
     * defined here, so whatever joins the two parts decides the final form.
     */
    public static final String TIMESTAMP_KEY_SUFFIX = "timestamp";
    /**
     * BY ACCESS and BY SESSION are the two granularity phrases of the Oracle AUDIT statement, and
     * NOT SET covers the case where neither applies.
     */
    public static final String BY_ACCESS = "BY ACCESS";
    public static final String BY_SESSION = "BY SESSION";
    /**
     * The value keeps a space between NOT and SET, not an underscore, so a comparison against it
     * needs that exact text.
     */
    public static final String NOT_SET = "NOT SET";

    // Constants for fetchlet parameter
    public static final String IGNORE_OLD_EVENTS = "odb_ignore_rule_events";
    /**
     * These name parameters and hold no default values; both share the odb_ prefix also used by
     * the message and event keys below.
     */
    public static final String MAX_ROWS_OPTION = "odb_max_rows";

    // Constants for Error Messages
    public static final String DATABASE_CONNECTION_ERROR = "odb_noconnection";
    /**
     * Message values are short lowercase keys, not readable text; renaming one here changes the
     * key that every user of the constant passes along.
     */
    public static final String SQLQUERY_SNAPSHOT_ERROR = "odb_sqlqueryexecutionfail";
    public static final String DATABASE_AUDIT_ACCESS_ERROR = "odb_noauditaccess";
    public static final String NO_OBJECTS = "odb_missingpattern";
    public static final String AUDIT_SETTING_ERROR = "odb_incompleteauditsettings";

    // Constants for Entity Types
    public static final String SQL_QUERY_ENTITY_TYPE = "oracle_database_sqlquery_statement";
    /**
     * Entity type names all begin with oracle_database_, but the rest does not always follow the
     * constant name: MATERIALIZED_VIEW gives matview, DATABASE_LINK gives link,
     * PUBLIC_DATABASE_LINK gives pubdblink and ROLLBACK_SEGMENT gives segment, so use the constant
     * rather than building the string.
     */
    public static final String TABLE_ENTITY_TYPE = "oracle_database_table";
    public static final String VIEW_ENTITY_TYPE = "oracle_database_view";
    public static final String MATERIALIZED_VIEW_ENTITY_TYPE = "oracle_database_matview";
    public static final String INDEX_ENTITY_TYPE = "oracle_database_index";
    public static final String SEQUENCE_ENTITY_TYPE = "oracle_database_sequence";
    public static final String PROCEDURE_ENTITY_TYPE = "oracle_database_procedure";
    public static final String FUNCTION_ENTITY_TYPE = "oracle_database_function";
    public static final String PACKAGE_ENTITY_TYPE = "oracle_database_package";
    public static final String LIBRARY_ENTITY_TYPE = "oracle_database_library";
    public static final String TRIGGER_ENTITY_TYPE = "oracle_database_trigger";
    public static final String TABLESPACE_ENTITY_TYPE = "oracle_database_tablespace";
    public static final String CLUSTER_ENTITY_TYPE = "oracle_database_cluster";
    public static final String DIMENSION_ENTITY_TYPE = "oracle_database_dimension";
    public static final String PROFILE_ENTITY_TYPE = "oracle_database_profile";
    public static final String DATABASE_LINK_ENTITY_TYPE = "oracle_database_link";
    public static final String PUBLIC_DATABASE_LINK_ENTITY_TYPE = "oracle_database_pubdblink";
    public static final String SYNONYM_ENTITY_TYPE = "oracle_database_synonym";
    public static final String PUBLIC_SYNONYM_ENTITY_TYPE = "oracle_database_pubsynonym";
    public static final String ROLLBACK_SEGMENT_ENTITY_TYPE = "oracle_database_segment";
    public static final String TYPE_ENTITY_TYPE = "oracle_database_type";
    public static final String ROLE_ENTITY_TYPE = "oracle_database_role";
    public static final String USER_ENTITY_TYPE = "oracle_database_user";

    // Constants for Events
    public static final String ODB_INSERT_SUC = "odb_insert_suc";
    /**
     * Success event keys are lowercase and start with odb_; the first four cover row-level actions
     * and share their action words with ACTION_NAME_INSERT, SELECT, UPDATE and DELETE further
     * down.
     */
    public static final String ODB_SELECT_SUC = "odb_select_suc";
    public static final String ODB_UPDATE_SUC = "odb_update_suc";
    public static final String ODB_DELETE_SUC = "odb_delete_suc";

    /**
     * Success events for object DDL, grants and audit settings, with names that mirror action
     * words listed below, such as CREATE and FLASHBACK.
     */
    public static final String ODB_CREATE_SUC = "odb_create_suc";
    public static final String ODB_DROP_SUC = "odb_drop_suc";
    public static final String ODB_TRUNCATE_SUC = "odb_truncate_suc";
    public static final String ODB_ALTER_SUC = "odb_alter_suc";
    public static final String ODB_COMMENT_SUC = "odb_comment_suc";
    public static final String ODB_RENAME_SUC = "odb_rename_suc";
    public static final String ODB_LOCK_SUC = "odb_lock_suc";
    public static final String ODB_GRANT_SUC = "odb_grant_suc";
    public static final String ODB_REVOKE_SUC = "odb_revoke_suc";
    public static final String ODB_AUDIT_SUC = "odb_audit_suc";
    public static final String ODB_NOAUDIT_SUC = "odb_noaudit";
    public static final String ODB_FLASHBACK_SUC = "odb_flashback_suc";

    public static final String ODB_ANALYZE_SUC = "odb_analyze_suc";
    public static final String ODB_EXECUTE_SUC = "odb_execute_suc";
    /**
     * Type body events stand apart from ODB_CREATE_SUC and ODB_DROP_SUC, in line with the separate
     * action phrases CREATE TYPE BODY and DROP TYPE BODY.
     */
    public static final String ODB_CREATE_TYPE_BODY_SUC = "odb_create_type_body_suc";
    public static final String ODB_DROP_TYPE_BODY_SUC = "odb_drop_type_body_suc";
    public static final String ODB_SET_SUC = "odb_set_suc";
    public static final String ODB_LOGON_SUC = "odb_logon_suc";
    public static final String ODB_LOGOFF_SUC = "odb_logoff";
    public static final String ODB_GRANT_ROLE_SUC = "odb_grant_role_suc";
    public static final String ODB_REVOKE_ROLE_SUC = "odb_revoke_role_suc";
    public static final String ODB_SYSTEM_GRANT_SUC = "odb_system_grant_suc";
    public static final String ODB_SYSTEM_REVOKE_SUC = "odb_system_revoke_suc";

    /**
     * Unlike the keys around it, this names a change in a SQL query's output rather than an
     * audited action; its name relates to SQL_QUERY_ENTITY_TYPE rather than to any ACTION_NAME
     * value.
     */
    public static final String ODB_SQL_QUERY = "odb_sqlquery_output_changed";

    /**
     * Failure event keys end in _fail; for example odb_insert_suc and odb_insert_fail differ only
     * in that last part.
     */
    public static final String ODB_INSERT_FAIL = "odb_insert_fail";
    public static final String ODB_SELECT_FAIL = "odb_select_fail";
    public static final String ODB_UPDATE_FAIL = "odb_update_fail";
    public static final String ODB_DELETE_FAIL = "odb_delete_fail";
    public static final String ODB_CREATE_FAIL = "odb_create_fail";
    public static final String ODB_DROP_FAIL = "odb_drop_fail";
    public static final String ODB_TRUNCATE_FAIL = "odb_truncate_fail";
    public static final String ODB_ALTER_FAIL = "odb_alter_fail";
    public static final String ODB_COMMENT_FAIL = "odb_comment_fail";
    public static final String ODB_RENAME_FAIL = "odb_rename_fail";
    public static final String ODB_LOCK_FAIL = "odb_lock_fail";
    public static final String ODB_GRANT_FAIL = "odb_grant_fail";
    public static final String ODB_REVOKE_FAIL = "odb_revoke_fail";
    public static final String ODB_AUDIT_FAIL = "odb_audit_fail";
    public static final String ODB_FLASHBACK_FAIL = "odb_flashback_fail";
    public static final String ODB_ANALYZE_FAIL = "odb_analyze_fail";
    public static final String ODB_EXECUTE_FAIL = "odb_execute_fail";
    public static final String ODB_CREATE_TYPE_BODY_FAIL = "odb_create_type_body_fail";
    public static final String ODB_DROP_TYPE_BODY_FAIL = "odb_drop_type_body_fail";
    public static final String ODB_SET_FAIL = "odb_set_fail";
    public static final String ODB_LOGON_FAIL = "odb_logon_fail";
    public static final String ODB_GRANT_ROLE_FAIL = "odb_grant_role_fail";
    public static final String ODB_REVOKE_ROLE_FAIL = "odb_revoke_role_fail";
    public static final String ODB_SYSTEM_GRANT_FAIL = "odb_system_grant_fail";
    public static final String ODB_SYSTEM_REVOKE_FAIL = "odb_system_revoke_fail";

    // Object Action Names
    public static final String ACTION_NAME_TABLE_ETYPE = "TABLE";
    /**
     * Object type words are uppercase and space-separated as in SQL, so comparisons need the exact
     * spacing, for example MATERIALIZED VIEW with a single space.
     */
    public static final String ACTION_NAME_VIEW_ETYPE = "VIEW";
    public static final String ACTION_NAME_MATERIALIZED_VIEW_ETYPE = "MATERIALIZED VIEW";
    /**
     * SNAPSHOT is the older Oracle name for a materialized view; its constant name ties it to 9i,
     * so both spellings are kept and a materialized view can be matched by either.
     */
    public static final String ACTION_NAME_9I_MATERIALIZED_VIEW_ETYPE = "SNAPSHOT";
    public static final String ACTION_NAME_INDEX_ETYPE = "INDEX";
    public static final String ACTION_NAME_SEQUENCE_ETYPE = "SEQUENCE";
    public static final String ACTION_NAME_PROCEDURE_ETYPE = "PROCEDURE";
    public static final String ACTION_NAME_FUNCTION_ETYPE = "FUNCTION";
    public static final String ACTION_NAME_PACKAGE_ETYPE = "PACKAGE";
    /**
     * PACKAGE and PACKAGE BODY are distinct values; an equals test on PACKAGE does not match
     * PACKAGE BODY, while a startsWith test would.
     */
    public static final String ACTION_NAME_PACKAGE_BODY_ETYPE = "PACKAGE BODY";
    public static final String ACTION_NAME_LIBRARY_ETYPE = "LIBRARY";
    public static final String ACTION_NAME_TRIGGER_ETYPE = "TRIGGER";
    public static final String ACTION_NAME_TABLESPACE_ETYPE = "TABLESPACE";
    public static final String ACTION_NAME_CLUSTER_ETYPE = "CLUSTER";
    public static final String ACTION_NAME_DIMENSION_ETYPE = "DIMENSION";
    public static final String ACTION_NAME_PROFILE_ETYPE = "PROFILE";
    public static final String ACTION_NAME_DATABASE_LINK_ETYPE = "DATABASE LINK";
    public static final String ACTION_NAME_PUBLIC_DATABASE_LINK_ETYPE = "PUBLIC DATABASE LINK";
    public static final String ACTION_NAME_SYNONYM_ETYPE = "SYNONYM";
    public static final String ACTION_NAME_PUBLIC_SYNONYM_ETYPE = "PUBLIC SYNONYM";
    /**
     * ROLLBACK SEG is abbreviated, unlike ROLLBACK_SEGMENT further down, which holds ROLLBACK
     * SEGMENT; the two strings are not equal and cannot stand in for each other.
     */
    public static final String ACTION_NAME_ROLLBACK_SEG_ETYPE = "ROLLBACK SEG";
    public static final String ACTION_NAME_TYPE_ETYPE = "TYPE";
    public static final String ACTION_NAME_ROLE_ETYPE = "ROLE";
    public static final String ACTION_NAME_USER_ETYPE = "USER";

    /**
     * Some action phrases extend others: CREATE TYPE BODY begins with CREATE, so code that tests a
     * prefix instead of the whole value would treat a type body create as a plain CREATE.
     */
    public static final String ACTION_NAME_INSERT = "INSERT";
    public static final String ACTION_NAME_SELECT = "SELECT";
    public static final String ACTION_NAME_UPDATE = "UPDATE";
    public static final String ACTION_NAME_DELETE = "DELETE";
    public static final String ACTION_NAME_CREATE = "CREATE";
    public static final String ACTION_NAME_DROP = "DROP";
    public static final String ACTION_NAME_TRUNCATE = "TRUNCATE";
    public static final String ACTION_NAME_ALTER = "ALTER";
    public static final String ACTION_NAME_COMMENT = "COMMENT";
    public static final String ACTION_NAME_RENAME = "RENAME";
    public static final String ACTION_NAME_LOCK = "LOCK";
    /**
     * Object grants and audits carry the word OBJECT, which separates GRANT OBJECT from GRANT ROLE
     * and SYSTEM GRANT below.
     */
    public static final String ACTION_NAME_GRANT_OBJECT = "GRANT OBJECT";
    public static final String ACTION_NAME_REVOKE_OBJECT = "REVOKE OBJECT";
    public static final String ACTION_NAME_AUDIT_OBJECT = "AUDIT OBJECT";
    public static final String ACTION_NAME_NOAUDIT_OBJECT = "NOAUDIT OBJECT";
    public static final String ACTION_NAME_FLASHBACK = "FLASHBACK";
    public static final String ACTION_NAME_ANALYZE = "ANALYZE";
    public static final String ACTION_NAME_EXECUTE = "EXECUTE";
    public static final String ACTION_NAME_CREATE_TYPE_BODY = "CREATE TYPE BODY";
    public static final String ACTION_NAME_DROP_TYPE_BODY = "DROP TYPE BODY";
    /**
     * Package body create and drop have their own phrases, parallel to the type body pair just
     * above.
     */
    public static final String ACTION_NAME_CREATE_PACKAGE_BODY = "CREATE PACKAGE BODY";
    public static final String ACTION_NAME_DROP_PACKAGE_BODY = "DROP PACKAGE BODY";
    public static final String ACTION_NAME_SET = "SET";

    public static final String ACTION_NAME_LOGON = "LOGON";
    public static final String ACTION_NAME_LOGOFF = "LOGOFF";
    public static final String ACTION_NAME_GRANT_ROLE = "GRANT ROLE";
    public static final String ACTION_NAME_REVOKE_ROLE = "REVOKE ROLE";
    /**
     * This value is the same as SYSTEM_GRANT among the audit options, so an equals test against
     * either constant gives the same result.
     */
    public static final String ACTION_NAME_SYSTEM_GRANT = "SYSTEM GRANT";
    public static final String ACTION_NAME_SYSTEM_REVOKE = "SYSTEM REVOKE";
    public static final String ACTION_NAME_ENABLE = "ENABLE";
    public static final String ACTION_NAME_DISABLE = "DISABLE";

    // Audit Options
    public static final String TABLE_ALTER = "ALTER TABLE";
    /**
     * Audit option names put the verb before the object; a form with ANY, such as CREATE ANY
     * TABLE, is a system privilege name and is a different string from CREATE TABLE.
     */
    public static final String TABLE_COMMENT = "COMMENT TABLE";
    public static final String TABLE_DELETE = "DELETE TABLE";
    public static final String TABLE_GRANT = "GRANT TABLE";
    public static final String TABLE_INSERT = "INSERT TABLE";
    public static final String TABLE_LOCK = "LOCK TABLE";
    public static final String TABLE_SELECT = "SELECT TABLE";
    public static final String TABLE_UPDATE = "UPDATE TABLE";
    public static final String TABLE_CREATE = "CREATE TABLE";
    public static final String TABLE_CREATE_ANY = "CREATE ANY TABLE";
    public static final String TABLE_ALTER_ANY = "ALTER ANY TABLE";
    public static final String TABLE_DROP_ANY = "DROP ANY TABLE";
    public static final String TABLE_LOCK_ANY = "LOCK ANY TABLE";
    public static final String TABLE_BACKUP_ANY = "BACKUP ANY TABLE";
    public static final String TABLE_INSERT_ANY = "INSERT ANY TABLE";
    public static final String TABLE_SELECT_ANY = "SELECT ANY TABLE";
    public static final String TABLE_UPDATE_ANY = "UPDATE ANY TABLE";
    public static final String TABLE_DELETE_ANY = "DELETE ANY TABLE";
    public static final String TABLE_FLASHBACK_ANY = "FLASHBACK ANY TABLE";

    public static final String VIEW_CREATE = "CREATE VIEW";
    public static final String VIEW_CREATE_ANY = "CREATE ANY VIEW";
    public static final String VIEW_DROP_ANY = "DROP ANY VIEW";

    public static final String MATERIALIZED_VIEW_CREATE = "CREATE MATERIALIZED VIEW";
    public static final String MATERIALIZED_VIEW_CREATE_ANY = "CREATE ANY MATERIALIZED VIEW";
    public static final String MATERIALIZED_VIEW_ALTER_ANY = "ALTER ANY MATERIALIZED VIEW";
    public static final String MATERIALIZED_VIEW_DROP_ANY = "DROP ANY MATERIALIZED VIEW";

    public static final String INDEX_CREATE_ANY = "CREATE ANY INDEX";
    public static final String INDEX_ALTER_ANY = "ALTER ANY INDEX";
    public static final String INDEX_DROP_ANY = "DROP ANY INDEX";

    public static final String PROCEDURE_EXECUTE = "EXECUTE PROCEDURE";
    public static final String PROCEDURE_GRANT = "GRANT PROCEDURE";
    public static final String PROCEDURE_CREATE = "CREATE PROCEDURE";
    public static final String PROCEDURE_CREATE_ANY = "CREATE ANY PROCEDURE";
    public static final String PROCEDURE_ALTER_ANY = "ALTER ANY PROCEDURE";
    public static final String PROCEDURE_DROP_ANY = "DROP ANY PROCEDURE";
    public static final String PROCEDURE_EXECUTE_ANY = "EXECUTE ANY PROCEDURE";

    public static final String LIBRARY_CREATE = "CREATE LIBRARY";
    public static final String LIBRARY_CREATE_ANY = "CREATE ANY LIBRARY";
    public static final String LIBRARY_DROP_ANY = "DROP ANY LIBRARY";

    public static final String SEQUENCE_ALTER = "ALTER SEQUENCE";
    public static final String SEQUENCE_GRANT = "GRANT SEQUENCE";
    public static final String SEQUENCE_SELECT = "SELECT SEQUENCE";
    public static final String SEQUENCE_CREATE = "CREATE SEQUENCE";
    public static final String SEQUENCE_CREATE_ANY = "CREATE ANY SEQUENCE";
    public static final String SEQUENCE_ALTER_ANY = "ALTER ANY SEQUENCE";
    public static final String SEQUENCE_DROP_ANY = "DROP ANY SEQUENCE";
    public static final String SEQUENCE_SELECT_ANY = "SELECT ANY SEQUENCE";

    public static final String TRIGGER_CREATE = "CREATE TRIGGER";
    public static final String TRIGGER_CREATE_ANY = "CREATE ANY TRIGGER";
    public static final String TRIGGER_ALTER_ANY = "ALTER ANY TRIGGER";
    public static final String TRIGGER_DROP_ANY = "DROP ANY TRIGGER";

    public static final String DIMENSION_CREATE = "CREATE DIMENSION";
    public static final String DIMENSION_CREATE_ANY = "CREATE ANY DIMENSION";
    public static final String DIMENSION_ALTER_ANY = "ALTER ANY DIMENSION";
    public static final String DIMENSION_DROP_ANY = "DROP ANY DIMENSION";

    public static final String CLUSTER_CREATE = "CREATE CLUSTER";
    public static final String CLUSTER_CREATE_ANY = "CREATE ANY CLUSTER";
    public static final String CLUSTER_ALTER_ANY = "ALTER ANY CLUSTER";
    public static final String CLUSTER_DROP_ANY = "DROP ANY CLUSTER";

    public static final String TYPE_GRANT = "GRANT TYPE";
    public static final String TYPE_CREATE = "CREATE TYPE";
    public static final String TYPE_CREATE_ANY = "CREATE ANY TYPE";
    public static final String TYPE_ALTER_ANY = "ALTER ANY TYPE";
    public static final String TYPE_DROP_ANY = "DROP ANY TYPE";

    public static final String DATABASE_LINK_CREATE = "CREATE DATABASE LINK";
    /**
     * Database link options have no ANY forms; public links have their own create and drop
     * phrases.
     */
    public static final String PUBLIC_DATABASE_LINK_CREATE = "CREATE PUBLIC DATABASE LINK";
    public static final String PUBLIC_DATABASE_LINK_DROP = "DROP PUBLIC DATABASE LINK";

    public static final String SYNONYM_CREATE = "CREATE SYNONYM";
    public static final String SYNONYM_CREATE_ANY = "CREATE ANY SYNONYM";
    public static final String SYNONYM_DROP_ANY = "DROP ANY SYNONYM";

    public static final String PUBLIC_SYNONYM_CREATE = "CREATE PUBLIC SYNONYM";
    public static final String PUBLIC_SYNONYM_DROP = "DROP PUBLIC SYNONYM";

    public static final String TABLESPACE_CREATE = "CREATE TABLESPACE";
    public static final String TABLESPACE_ALTER = "ALTER TABLESPACE";
    public static final String TABLESPACE_DROP = "DROP TABLESPACE";

    public static final String PROFILE_CREATE = "CREATE PROFILE";
    public static final String PROFILE_ALTER = "ALTER PROFILE";
    public static final String PROFILE_DROP = "DROP PROFILE";

    /**
     * ROLLBACK SEGMENT holds the bare object name with no verb, as SESSION does below.
     */
    public static final String ROLLBACK_SEGMENT = "ROLLBACK SEGMENT";
    public static final String ROLLBACK_SEGMENT_CREATE = "CREATE ROLLBACK SEGMENT";
    public static final String ROLLBACK_SEGMENT_ALTER = "ALTER ROLLBACK SEGMENT";
    public static final String ROLLBACK_SEGMENT_DROP = "DROP ROLLBACK SEGMENT";

    public static final String ROLE_CREATE = "CREATE ROLE";
    public static final String ROLE_ALTER_ANY = "ALTER ANY ROLE";
    public static final String ROLE_DROP_ANY = "DROP ANY ROLE";

    /**
     * SESSION alone and CREATE SESSION are separate values, so each must be tested on its own.
     */
    public static final String SESSION = "SESSION";
    public static final String SESSION_CREATE = "CREATE SESSION";

    public static final String SYSTEM_GRANT = "SYSTEM GRANT";

    public static final String USER_CREATE = "CREATE USER";
    public static final String USER_ALTER = "ALTER USER";
    public static final String USER_DROP = "DROP USER";

    /**
     * PUBLIC is the owner name Oracle uses for public synonyms and public database links, distinct
     * from any user schema.
     */
    public static final String PUBLIC_SCHEMA = "PUBLIC";

}
