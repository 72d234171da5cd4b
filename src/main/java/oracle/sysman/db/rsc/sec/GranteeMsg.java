package oracle.sysman.db.rsc.sec;

import java.util.ListResourceBundle;

/**
 * Texts for the privilege grant and revoke pages of users and roles.
 */
public class GranteeMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"ADD_CONSUMER_GROUP_TITLE", "Add Consumer Group"},
    {"ADD_OBJ_PRIV_TITLE", "Add Object Privilege: {0}"},
    {"ADD_ROLE_PRIV_TITLE", "Add Role Privilege"},
    {"ADD_SYS_PRIV_TITLE", "Add System Privilege"},
    {"ADMIN_COLUMN", "Administration Column"},
    {"ADMIN_COLUMN_TIP", "Administration column tip."},
    {"CHAIN_STRING", "Chain"},
    {"CONSUMERGRP_COLUMN", "Consumergrp Column"},
    {"CONSUMER_GROUP_HEADER", "Consumer Group"},
    {"CONSUMER_GROUP_TITLE", "Consumer Group"},
    {"CREDENTIAL_STRING", "Credential"},
    {"DEFAULT_COLUMN", "Default Column"},
    {"FILE_WATCHER_STRING", "File Watcher"},
    {"FUNCTION_STRING", "Function"},
    {"GRANT_COLUMN", "Grant Column"},
    {"JAVA_CLASS_STRING", "Java Class"},
    {"JAVA_SOURCE_STRING", "Java Source"},
    {"NO_PASSWORD_ERROR", "No password error."},
    {"OBJECT_COLUMN", "Object Column"},
    {"OBJECT_PRIVILEGE_HEADER", "Object Privilege"},
    {"OBJECT_PRIVILEGE_TITLE", "Object Privilege"},
    {"OBJPRIV_COLUMN", "Objpriv Column"},
    {"PACKAGEBODY_STRING", "Package Body"},
    {"PACKAGE_STRING", "Package"},
    {"PASSWORD_NOT_MATCH_ERROR", "Password not match error."},
    {"PROCEDURE_STRING", "Procedure"},
    {"QUEUE_STRING", "Queue"},
    {"ROLE_COLUMN", "Role Column"},
    {"ROLE_HEADER", "Role"},
    {"ROLE_TITLE", "Role"},
    {"SCHEMA_COLUMN", "Schema Column"},
    {"SELECT_COLUMN_OBJECTS_HINT", "Select column objects hint: {0}."},
    {"SELECT_SCHEMA_OBJECTS", "Select schema objects: {0}."},
    {"SELECT_SCHEMA_OBJECTS_HINT", "Select schema objects hint: {0}."},
    {"SEQUENCE_STRING", "Sequence"},
    {"SNAPSHOT_STRING", "Snapshot"},
    {"SYNONYM_STRING", "Synonym"},
    {"SYSPRIV_COLUMN", "Syspriv Column"},
    {"SYSTEM_PRIVILEGE_HEADER", "System Privilege"},
    {"SYSTEM_PRIVILEGE_TITLE", "System Privilege"},
    {"TABLE_COLUMN_STRING", "Table Column"},
    {"TABLE_STRING", "Table"},
    {"TYPES_STRING", "Types"},
    {"VIEW_COLUMN_STRING", "View Column"},
    {"VIEW_STRING", "View"},
    {"WORKSPACE_STRING", "Workspace"},
  };
}
