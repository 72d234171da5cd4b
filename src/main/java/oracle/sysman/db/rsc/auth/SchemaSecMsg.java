/*
 * Supplies the display names and descriptions of database management privileges as a Java resource
 * bundle. ResourceBundle.getBundle creates the class through its public no-argument constructor.
 * On the first lookup, ListResourceBundle calls getContents and loads the returned key/value pairs
 * into a lookup table; each later getString call reads that table. Most privileges have a name key
 * and a description key that adds _DESC before the _NLSID suffix, and they usually come as VIEW
 * and ADMIN pairs. Callers must pass keys exactly as written here, since the table matches whole
 * strings.
 */
package oracle.sysman.db.rsc.auth;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means this class only has to supply the pairs, and the base class
 * handles lookup and caching. Because the class is public and has no locale suffix in its name,
 * getBundle treats it as the base bundle for this family. A locale-specific class in the same
 * package, such as one ending in _fr, would be searched first, and this one would serve as its
 * parent for any keys that class lacks. A key missing from the whole chain makes getString throw
 * MissingResourceException.
 */
public class SchemaSecMsg extends ListResourceBundle

{
    /**
     * getBundle creates bundle classes by reflection, so it needs this public no-argument
     * constructor. If the constructor were removed or made non-public, loading the bundle would
     * fail instead of returning the strings. It does no work, because all data lives in the static
     * contents array.
     */
    public SchemaSecMsg()
    {
    }

    /**
     * ListResourceBundle calls this once per bundle instance, when building its lookup table, and
     * does not call it again for that instance. Each inner array must be a two-element pair with a
     * String key first and a non-null value second. A null key or value makes that first lookup
     * fail with NullPointerException. If two pairs share a key, the later pair replaces the
     * earlier one in the table, so the earlier text can never be retrieved.
     */
    public Object[][] getContents()
    {
        // Returns the single static array rather than building a new one, so every instance and
        // every locale that falls back here reads the same pairs.
        return contents;
    }

    /**
     * Each row is a key and its English text; the row order does not affect lookup, because the
     * rows are loaded into a map. For example, getString("DB_INDEX_VIEW_NLSID") returns "View
     * Database indexes", and getString("DB_INDEX_VIEW_DESC_NLSID") returns "Ability to view
     * Database indexes in EM". Not every group has both forms. Control files and the transport,
     * export and import entries have only ADMIN keys, and archive logs have only VIEW keys, so a
     * lookup of a missing counterpart such as DB_ARCHIVELOG_ADMIN_NLSID finds nothing in this
     * bundle. Any new privilege needs both its name row and its _DESC_ row added, with keys unique
     * across the whole array. The last two rows differ from the others in form: their keys start
     * with VIEW_CDB_PAGE rather than DB_, and they concern navigating to the CDB home page rather
     * than a kind of database object. Entries added after that last row also need a comma between
     * rows, since the array initializer separates pairs with commas.
     */
    static final Object contents[][] = {
    // DB Table/View Group Privileges
        {"DB_TABLE_VIEW_NLSID", "View Database Tables"},
        {"DB_TABLE_VIEW_DESC_NLSID", "Ability to view the tables and views in EM."},
        {"DB_TABLE_DATA_VIEW_NLSID", "View Database Table Data"},
        {"DB_TABLE_DATA_VIEW_DESC_NLSID", "Ability to view the structure and data of database tables and views in EM."},
        {"DB_TABLE_ADMIN_NLSID", "Manage Database Tables"},
        {"DB_TABLE_ADMIN_DESC_NLSID", "Ability to manage the tables and views in EM."},
        {"DB_REORGANIZE_ADMIN_NLSID", "Reorganize Database Objects"},
        {"DB_REORGANIZE_ADMIN_DESC_NLSID", "Ability to reorganize Database Schema, Schema Objects and Tablespaces using EM."},

        // DB Index Privileges
        {"DB_INDEX_VIEW_NLSID", "View Database indexes"},
        {"DB_INDEX_VIEW_DESC_NLSID", "Ability to view Database indexes in EM"},
        {"DB_INDEX_ADMIN_NLSID", "Manage Database indexes"},
        {"DB_INDEX_ADMIN_DESC_NLSID", "Ability to manage Database indexes in EM"},

        // DB Trigger Privileges
        {"DB_TRIGGER_VIEW_NLSID", "View Database triggers"},
        {"DB_TRIGGER_VIEW_DESC_NLSID", "Ability to view Database triggers in EM"},
        {"DB_TRIGGER_ADMIN_NLSID", "Manage Database triggers"},
        {"DB_TRIGGER_ADMIN_DESC_NLSID", "Ability to manage Database triggers in EM"},

        // DB Synonyms Privileges
        {"DB_SYNONYM_VIEW_NLSID", "View Database Synonyms"},
        {"DB_SYNONYM_VIEW_DESC_NLSID", "Ability to view Database Synonyms in EM"},
        {"DB_SYNONYM_ADMIN_NLSID", "Manage Database Synonyms"},
        {"DB_SYNONYM_ADMIN_DESC_NLSID", "Ability to manage Database Synonyms in EM"},

        // DB Sequence Privileges
        {"DB_SEQUENCE_VIEW_NLSID", "View Database Sequences"},
        {"DB_SEQUENCE_VIEW_DESC_NLSID", "Ability to view Database Sequences in EM"},
        {"DB_SEQUENCE_ADMIN_NLSID", "Manage Database Sequences"},
        {"DB_SEQUENCE_ADMIN_DESC_NLSID", "Ability to manage Database Sequences in EM"},

        // DB Database Link Privileges
        {"DB_DBLINK_VIEW_NLSID", "View Database Links"},
        {"DB_DBLINK_VIEW_DESC_NLSID", "Ability to view Database Links in EM"},
        {"DB_DBLINK_ADMIN_NLSID", "Manage Database Links"},
        {"DB_DBLINK_ADMIN_DESC_NLSID", "Ability to manage Database Links in EM"},

        // DB Directory Objects Privileges
        {"DB_DIROBJ_VIEW_NLSID", "View Database Directory Objects"},
        {"DB_DIROBJ_VIEW_DESC_NLSID", "Ability to view Database Directory Objects in EM"},
        {"DB_DIROBJ_ADMIN_NLSID", "Manage Database Directory Objects"},
        {"DB_DIROBJ_ADMIN_DESC_NLSID", "Ability to manage Database Directory Objects in EM"},

        // DB Executable Objects Privileges
        {"DB_PROCEDURE_VIEW_NLSID", "View Database Procedures and Functions"},
        {"DB_PROCEDURE_VIEW_DESC_NLSID", "Ability to view Database Procedures and Functions in EM"},
        {"DB_PROCEDURE_ADMIN_NLSID", "Manage Database Procedures and Functions"},
        {"DB_PROCEDURE_ADMIN_DESC_NLSID", "Ability to manage Database Procedures and Functions in EM"},
        {"DB_PACKAGE_VIEW_NLSID", "View Database Packages and Package Bodies"},
        {"DB_PACKAGE_VIEW_DESC_NLSID", "Ability to view Database Packages and Package Bodies in EM"},
        {"DB_PACKAGE_ADMIN_NLSID", "Manage Database Packages and Package Bodies"},
        {"DB_PACKAGE_ADMIN_DESC_NLSID", "Ability to manage Database Packages and Package Bodies"},


        {"DB_JAVA_VIEW_NLSID", "View Database Java Content"},
        {"DB_JAVA_VIEW_DESC_NLSID", "Ability to view Database Java Sources and Classes in EM"},
        {"DB_JAVA_ADMIN_NLSID", "Manage Database Java Content"},
        {"DB_JAVA_ADMIN_DESC_NLSID", "Ability to manage Database Java Sources and Classes in EM"},

        {"DB_MVIEW_VIEW_NLSID", "View Database Materialized Views"},
        {"DB_MVIEW_VIEW_DESC_NLSID", "Ability to view Database Materialized Views in EM"},
        {"DB_MVIEW_ADMIN_NLSID", "Manage Database Materialized Views"},
        {"DB_MVIEW_ADMIN_DESC_NLSID", "Ability to manage Database Materialized Views in EM"},

        // DB Dimension Privileges
        {"DB_DIMENSION_VIEW_NLSID", "View Database Dimensions"},
        {"DB_DIMENSION_VIEW_DESC_NLSID", "Ability to view Database Dimensions in EM"},
        {"DB_DIMENSION_ADMIN_NLSID", "Manage Database Dimensions"},
        {"DB_DIMENSION_ADMIN_DESC_NLSID", "Ability to manage database dimensions in EM"},

        // DB Types Privileges
        {"DB_TYPE_VIEW_NLSID", "View Database Types"},
        {"DB_TYPE_VIEW_DESC_NLSID", "Ability to view database array types, object types and table types in EM"},
        {"DB_TYPE_ADMIN_NLSID", "Manage Database Types"},
        {"DB_TYPE_ADMIN_DESC_NLSID", "Ability to manage database array types, object types and table types in EM"},

        // DB Text Indexes Privileges
        {"DB_TEXT_INDEX_VIEW_NLSID", "View Database Text Indexes"},
        {"DB_TEXT_INDEX_VIEW_DESC_NLSID", "Ability to view Database Text Indexes"},
        {"DB_TEXT_INDEX_ADMIN_NLSID", "Manage Database Text Indexes"},
        {"DB_TEXT_INDEX_ADMIN_DESC_NLSID", "Ability to manage Database Text Indexes"},

        // DB Workspaces Privileges
        {"DB_WORKSPACE_VIEW_NLSID", "View Database Workspaces"},
        {"DB_WORKSPACE_VIEW_DESC_NLSID", "Ability to view Database Workspaces"},
        {"DB_WORKSPACE_ADMIN_NLSID", "Manage Database Workspaces"},
        {"DB_WORKSPACE_ADMIN_DESC_NLSID", "Ability to manage Database Workspaces"},

        // DB XMLDB Privileges
        {"DB_XMLDB_VIEW_NLSID", "View XML Database"},
        {"DB_XMLDB_VIEW_DESC_NLSID", "Ability to view XML Database elements."},

        {"DB_XMLDB_ADMIN_NLSID", "Manage XML Database"},
        {"DB_XMLDB_ADMIN_DESC_NLSID", "Ability to manage XML Database elements."},

        // DB jobs Privileges
        {"DB_TRANSPORT_TBSP_ADMIN_NLSID", "Manage Database Transport Tablespace"},
        {"DB_TRANSPORT_TBSP_ADMIN_DESC_NLSID", "Ability to generate and integrate transportable tablespaces in EM."},
        {"DB_EXPORT_ADMIN_NLSID", "Manage Database Export"},
        {"DB_EXPORT_ADMIN_DESC_NLSID", "Ability to export database objects to Export Files."},
        {"DB_IMPORT_ADMIN_NLSID", "Manage Database Import"},
        {"DB_IMPORT_ADMIN_DESC_NLSID","Ability to import database objects from export files, user files and other databases."},

        //DB Logs Privileges
        {"DB_ALERTLOG_VIEW_NLSID", "View Database Alert Logs"},
        {"DB_ALERTLOG_VIEW_DESC_NLSID", "Ability to view Database Alert Logs"},
        {"DB_ALERTLOG_ADMIN_NLSID", "Manage Database Alert Logs"},
        {"DB_ALERTLOG_ADMIN_DESC_NLSID", "Ability to manage Database Alert Logs"},

        // Database Schema Privilege Groups Privileges
        {"DB_SCHEMA_VIEW_NLSID", "View Database Schema Privilege Group"},
        {"DB_SCHEMA_VIEW_DESC_NLSID", "Ability to view database schema elements like tables, views, indexes, packages, functions etc."},
        {"DB_SCHEMA_ADMIN_NLSID", "Manage Database Schema Privilege Group"},
        {"DB_SCHEMA_ADMIN_DESC_NLSID", "Ability to manage database schema elements like tables, views, indexes, packages, functions etc."},

        // Database Tablespace Privileges
        {"DB_TBSP_VIEW_NLSID", "View Database Tablespaces"},
        {"DB_TBSP_VIEW_DESC_NLSID", "Ability to view Database Tablespaces, tablespace compression and information lifecycle management policies."},
        {"DB_TBSP_ADMIN_NLSID", "Manage Database Tablespaces"},
        {"DB_TBSP_ADMIN_DESC_NLSID", "Ability to manage Database Tablespaces, tablespace compression and information lifecycle management policies."},

        // Database Datafile Privileges
        {"DB_DATAFILE_VIEW_NLSID", "View Database Datafiles"},
        {"DB_DATAFILE_VIEW_DESC_NLSID", "Ability to view Database Datafiles in EM"},
        {"DB_DATAFILE_ADMIN_NLSID", "Manage Database Datafiles"},
        {"DB_DATAFILE_ADMIN_DESC_NLSID", "Ability to manage Database Datafiles in EM\t"},

        // Database Control file Privileges
        {"DB_CTRLFILE_ADMIN_NLSID", "Manage Database Controlfiles"},
        {"DB_CTRLFILE_ADMIN_DESC_NLSID", "Ability to manage Database control files in EM"},

        // Database Redo Privileges
        {"DB_REDOLOG_VIEW_NLSID", "View Database Redo Logs"},
        {"DB_REDOLOG_VIEW_DESC_NLSID", "Ability to view Database Redo Logs and Redo Log Groups"},
        {"DB_REDOLOG_ADMIN_NLSID", "Manage Database Redo Logs"},
        {"DB_REDOLOG_ADMIN_DESC_NLSID", "Ability to manage Database Redo Logs and Redo Log Groups"},

        // Database ArchiveLog Privileges
        {"DB_ARCHIVELOG_VIEW_NLSID", "View Database Archive Logs"},
        {"DB_ARCHIVELOG_VIEW_DESC_NLSID", "Ability to view Database Archive Logs"},

        // Database Storage Privilege Groups Privileges
        {"DB_STORAGE_VIEW_NLSID", "View Database Storage Privilege Group"},
        {"DB_STORAGE_VIEW_DESC_NLSID", "Ability to view Database Storage"},
        {"DB_STORAGE_ADMIN_NLSID", "Manage Database Storage Privilege Group"},
        {"DB_STORAGE_ADMIN_DESC_NLSID", "Ability to manage Database Storage"},

         {"VIEW_CDB_PAGE_FOR_PDBA_NLSID", "Allow CDB page navigation for PDB Administrator"},
         {"VIEW_CDB_PAGE_FOR_PDBA_DESC_NLSID", "Ability to navigate to CDB home page in EM. This privilege allows PDB Administrator to navigate to CDB home page in EM."}


    };
}
