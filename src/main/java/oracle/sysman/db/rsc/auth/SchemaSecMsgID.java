/*
 * Holds string constants whose values equal their own field names, so callers can name a
 * resource-bundle key through a compile-time constant instead of a literal. Keys come in pairs, a
 * name key ending in _NLSID and a description key ending in _DESC_NLSID. Most object kinds have
 * both a VIEW and an ADMIN pair, grouped under schema, utilities, diagnostics, storage and CDB
 * headings. The class has no methods and no mutable state, so no call order applies. Because the
 * fields are compile-time constants, referencing classes embed the string values, so changing one
 * requires recompiling those callers.
 */
package oracle.sysman.db.rsc.auth;

/**
 * This class defines the simple bundle resource keys for Privileges.
 *
 */
public class SchemaSecMsgID
{
	// Schema

	public static final String DB_TABLE_VIEW_NLSID = "DB_TABLE_VIEW_NLSID";
	/**
	 * Description key of the table-view pair; every description key in this class is its name key
	 * with _DESC inserted before _NLSID.
	 */
	public static final String DB_TABLE_VIEW_DESC_NLSID = "DB_TABLE_VIEW_DESC_NLSID";

	/**
	 * Table data viewing has its own pair, separate from the table-view pair above, so the two can
	 * carry different text.
	 */
	public static final String DB_TABLE_DATA_VIEW_NLSID = "DB_TABLE_DATA_VIEW_NLSID";
	public static final String DB_TABLE_DATA_VIEW_DESC_NLSID = "DB_TABLE_DATA_VIEW_DESC_NLSID";

	public static final String DB_TABLE_ADMIN_NLSID = "DB_TABLE_ADMIN_NLSID";
	public static final String DB_TABLE_ADMIN_DESC_NLSID = "DB_TABLE_ADMIN_DESC_NLSID";

	/**
	 * Reorganize comes only as an ADMIN pair, with no matching VIEW keys.
	 */
	public static final String DB_REORGANIZE_ADMIN_NLSID = "DB_REORGANIZE_ADMIN_NLSID";
	public static final String DB_REORGANIZE_ADMIN_DESC_NLSID = "DB_REORGANIZE_ADMIN_DESC_NLSID";

	public static final String DB_INDEX_VIEW_NLSID = "DB_INDEX_VIEW_NLSID";
	public static final String DB_INDEX_VIEW_DESC_NLSID = "DB_INDEX_VIEW_DESC_NLSID";

	public static final String DB_INDEX_ADMIN_NLSID = "DB_INDEX_ADMIN_NLSID";
	public static final String DB_INDEX_ADMIN_DESC_NLSID = "DB_INDEX_ADMIN_DESC_NLSID";

	public static final String DB_TRIGGER_VIEW_NLSID = "DB_TRIGGER_VIEW_NLSID";
	public static final String DB_TRIGGER_VIEW_DESC_NLSID = "DB_TRIGGER_VIEW_DESC_NLSID";

	public static final String DB_TRIGGER_ADMIN_NLSID = "DB_TRIGGER_ADMIN_NLSID";
	public static final String DB_TRIGGER_ADMIN_DESC_NLSID = "DB_TRIGGER_ADMIN_DESC_NLSID";

	public static final String DB_SYNONYM_VIEW_NLSID = "DB_SYNONYM_VIEW_NLSID";
	public static final String DB_SYNONYM_VIEW_DESC_NLSID = "DB_SYNONYM_VIEW_DESC_NLSID";

	public static final String DB_SYNONYM_ADMIN_NLSID = "DB_SYNONYM_ADMIN_NLSID";
	public static final String DB_SYNONYM_ADMIN_DESC_NLSID = "DB_SYNONYM_ADMIN_DESC_NLSID";

	public static final String DB_SEQUENCE_VIEW_NLSID = "DB_SEQUENCE_VIEW_NLSID";
	public static final String DB_SEQUENCE_VIEW_DESC_NLSID = "DB_SEQUENCE_VIEW_DESC_NLSID";

	/**
	 * ResourceBundle keys match by exact, case-sensitive string, so editing a value here changes
	 * which entry a lookup reaches, while renaming only the field does not.
	 */
	public static final String DB_SEQUENCE_ADMIN_NLSID = "DB_SEQUENCE_ADMIN_NLSID";
	public static final String DB_SEQUENCE_ADMIN_DESC_NLSID = "DB_SEQUENCE_ADMIN_DESC_NLSID";

	public static final String DB_DBLINK_VIEW_NLSID = "DB_DBLINK_VIEW_NLSID";
	public static final String DB_DBLINK_VIEW_DESC_NLSID = "DB_DBLINK_VIEW_DESC_NLSID";

	public static final String DB_DBLINK_ADMIN_NLSID = "DB_DBLINK_ADMIN_NLSID";
	public static final String DB_DBLINK_ADMIN_DESC_NLSID = "DB_DBLINK_ADMIN_DESC_NLSID";

	public static final String DB_DIROBJ_VIEW_NLSID = "DB_DIROBJ_VIEW_NLSID";
	public static final String DB_DIROBJ_VIEW_DESC_NLSID = "DB_DIROBJ_VIEW_DESC_NLSID";

	public static final String DB_DIROBJ_ADMIN_NLSID = "DB_DIROBJ_ADMIN_NLSID";
	public static final String DB_DIROBJ_ADMIN_DESC_NLSID = "DB_DIROBJ_ADMIN_DESC_NLSID";
	
	public static final String DB_PROCEDURE_VIEW_NLSID = "DB_PROCEDURE_VIEW_NLSID";
	public static final String DB_PROCEDURE_VIEW_DESC_NLSID = "DB_PROCEDURE_VIEW_DESC_NLSID";

	public static final String DB_PROCEDURE_ADMIN_NLSID = "DB_PROCEDURE_ADMIN_NLSID";
	public static final String DB_PROCEDURE_ADMIN_DESC_NLSID = "DB_PROCEDURE_ADMIN_DESC_NLSID";

	public static final String DB_PACKAGE_VIEW_NLSID = "DB_PACKAGE_VIEW_NLSID";
	public static final String DB_PACKAGE_VIEW_DESC_NLSID = "DB_PACKAGE_VIEW_DESC_NLSID";

	public static final String DB_PACKAGE_ADMIN_NLSID = "DB_PACKAGE_ADMIN_NLSID";
	public static final String DB_PACKAGE_ADMIN_DESC_NLSID = "DB_PACKAGE_ADMIN_DESC_NLSID";

	public static final String DB_JAVA_VIEW_NLSID = "DB_JAVA_VIEW_NLSID";
	public static final String DB_JAVA_VIEW_DESC_NLSID = "DB_JAVA_VIEW_DESC_NLSID";

	public static final String DB_JAVA_ADMIN_NLSID = "DB_JAVA_ADMIN_NLSID";
	public static final String DB_JAVA_ADMIN_DESC_NLSID = "DB_JAVA_ADMIN_DESC_NLSID";

	public static final String DB_MVIEW_VIEW_NLSID = "DB_MVIEW_VIEW_NLSID";
	public static final String DB_MVIEW_VIEW_DESC_NLSID = "DB_MVIEW_VIEW_DESC_NLSID";

	public static final String DB_MVIEW_ADMIN_NLSID = "DB_MVIEW_ADMIN_NLSID";
	public static final String DB_MVIEW_ADMIN_DESC_NLSID = "DB_MVIEW_ADMIN_DESC_NLSID";

	public static final String DB_DIMENSION_VIEW_NLSID = "DB_DIMENSION_VIEW_NLSID";
	public static final String DB_DIMENSION_VIEW_DESC_NLSID = "DB_DIMENSION_VIEW_DESC_NLSID";

	public static final String DB_DIMENSION_ADMIN_NLSID = "DB_DIMENSION_ADMIN_NLSID";
	public static final String DB_DIMENSION_ADMIN_DESC_NLSID = "DB_DIMENSION_ADMIN_DESC_NLSID";

	public static final String DB_TYPE_VIEW_NLSID = "DB_TYPE_VIEW_NLSID";
	public static final String DB_TYPE_VIEW_DESC_NLSID = "DB_TYPE_VIEW_DESC_NLSID";

	public static final String DB_TYPE_ADMIN_NLSID = "DB_TYPE_ADMIN_NLSID";
	public static final String DB_TYPE_ADMIN_DESC_NLSID = "DB_TYPE_ADMIN_DESC_NLSID";

	/**
	 * Text indexes get their own VIEW and ADMIN pairs, distinct from the plain index keys declared
	 * earlier.
	 */
	public static final String DB_TEXT_INDEX_VIEW_NLSID = "DB_TEXT_INDEX_VIEW_NLSID";
	public static final String DB_TEXT_INDEX_VIEW_DESC_NLSID = "DB_TEXT_INDEX_VIEW_DESC_NLSID";

	public static final String DB_TEXT_INDEX_ADMIN_NLSID = "DB_TEXT_INDEX_ADMIN_NLSID";
	public static final String DB_TEXT_INDEX_ADMIN_DESC_NLSID = "DB_TEXT_INDEX_ADMIN_DESC_NLSID";

	public static final String DB_WORKSPACE_VIEW_NLSID = "DB_WORKSPACE_VIEW_NLSID";
	public static final String DB_WORKSPACE_VIEW_DESC_NLSID = "DB_WORKSPACE_VIEW_DESC_NLSID";
	
	public static final String DB_WORKSPACE_ADMIN_NLSID = "DB_WORKSPACE_ADMIN_NLSID";
	public static final String DB_WORKSPACE_ADMIN_DESC_NLSID = "DB_WORKSPACE_ADMIN_DESC_NLSID";
	
	public static final String DB_XMLDB_VIEW_NLSID = "DB_XMLDB_VIEW_NLSID";
	public static final String DB_XMLDB_VIEW_DESC_NLSID = "DB_XMLDB_VIEW_DESC_NLSID";
	
	public static final String DB_XMLDB_ADMIN_NLSID = "DB_XMLDB_ADMIN_NLSID";
	public static final String DB_XMLDB_ADMIN_DESC_NLSID = "DB_XMLDB_ADMIN_DESC_NLSID";
	
	
	// Utilities

	public static final String DB_TRANSPORT_TBSP_ADMIN_NLSID = "DB_TRANSPORT_TBSP_ADMIN_NLSID";
	/**
	 * Each key under the utilities heading comes only as an ADMIN pair; none of the three has a
	 * VIEW counterpart.
	 */
	public static final String DB_TRANSPORT_TBSP_ADMIN_DESC_NLSID = "DB_TRANSPORT_TBSP_ADMIN_DESC_NLSID";

	public static final String DB_EXPORT_ADMIN_NLSID = "DB_EXPORT_ADMIN_NLSID";
	public static final String DB_EXPORT_ADMIN_DESC_NLSID = "DB_EXPORT_ADMIN_DESC_NLSID";

	public static final String DB_IMPORT_ADMIN_NLSID = "DB_IMPORT_ADMIN_NLSID";
	public static final String DB_IMPORT_ADMIN_DESC_NLSID = "DB_IMPORT_ADMIN_DESC_NLSID";

	// Diagnostics

	public static final String DB_ALERTLOG_VIEW_NLSID = "DB_ALERTLOG_VIEW_NLSID";
	/**
	 * Alert log keys are the only ones under the diagnostics heading, and they have both VIEW and
	 * ADMIN pairs.
	 */
	public static final String DB_ALERTLOG_VIEW_DESC_NLSID = "DB_ALERTLOG_VIEW_DESC_NLSID";

	public static final String DB_ALERTLOG_ADMIN_NLSID = "DB_ALERTLOG_ADMIN_NLSID";
	public static final String DB_ALERTLOG_ADMIN_DESC_NLSID = "DB_ALERTLOG_ADMIN_DESC_NLSID";

	// Storage objects.

	public static final String DB_SCHEMA_VIEW_NLSID = "DB_SCHEMA_VIEW_NLSID";
	/**
	 * Schema-level view key under the storage heading, separate from the per-object keys under the
	 * schema heading.
	 */
	public static final String DB_SCHEMA_VIEW_DESC_NLSID = "DB_SCHEMA_VIEW_DESC_NLSID";

	public static final String DB_SCHEMA_ADMIN_NLSID = "DB_SCHEMA_ADMIN_NLSID";
	public static final String DB_SCHEMA_ADMIN_DESC_NLSID = "DB_SCHEMA_ADMIN_DESC_NLSID";

	public static final String DB_TBSP_VIEW_NLSID = "DB_TBSP_VIEW_NLSID";
	public static final String DB_TBSP_VIEW_DESC_NLSID = "DB_TBSP_VIEW_DESC_NLSID";

	public static final String DB_TBSP_ADMIN_NLSID = "DB_TBSP_ADMIN_NLSID";
	public static final String DB_TBSP_ADMIN_DESC_NLSID = "DB_TBSP_ADMIN_DESC_NLSID";

	public static final String DB_DATAFILE_VIEW_NLSID = "DB_DATAFILE_VIEW_NLSID";
	public static final String DB_DATAFILE_VIEW_DESC_NLSID = "DB_DATAFILE_VIEW_DESC_NLSID";

	public static final String DB_DATAFILE_ADMIN_NLSID = "DB_DATAFILE_ADMIN_NLSID";
	public static final String DB_DATAFILE_ADMIN_DESC_NLSID = "DB_DATAFILE_ADMIN_DESC_NLSID";

	/**
	 * Control files come only as an ADMIN pair.
	 */
	public static final String DB_CTRLFILE_ADMIN_NLSID = "DB_CTRLFILE_ADMIN_NLSID";
	public static final String DB_CTRLFILE_ADMIN_DESC_NLSID = "DB_CTRLFILE_ADMIN_DESC_NLSID";

	public static final String DB_REDOLOG_VIEW_NLSID = "DB_REDOLOG_VIEW_NLSID";
	public static final String DB_REDOLOG_VIEW_DESC_NLSID = "DB_REDOLOG_VIEW_DESC_NLSID";

	public static final String DB_REDOLOG_ADMIN_NLSID = "DB_REDOLOG_ADMIN_NLSID";
	public static final String DB_REDOLOG_ADMIN_DESC_NLSID = "DB_REDOLOG_ADMIN_DESC_NLSID";

	/**
	 * Archive logs come only as a VIEW pair, the reverse of the control-file case.
	 */
	public static final String DB_ARCHIVELOG_VIEW_NLSID = "DB_ARCHIVELOG_VIEW_NLSID";
	public static final String DB_ARCHIVELOG_VIEW_DESC_NLSID = "DB_ARCHIVELOG_VIEW_DESC_NLSID";

	public static final String DB_STORAGE_VIEW_NLSID = "DB_STORAGE_VIEW_NLSID";
	public static final String DB_STORAGE_VIEW_DESC_NLSID = "DB_STORAGE_VIEW_DESC_NLSID";

	public static final String DB_STORAGE_ADMIN_NLSID = "DB_STORAGE_ADMIN_NLSID";
	public static final String DB_STORAGE_ADMIN_DESC_NLSID = "DB_STORAGE_ADMIN_DESC_NLSID";

	// CDB related.

	public static final String VIEW_CDB_PAGE_FOR_PDBA_NLSID = "VIEW_CDB_PAGE_FOR_PDBA_NLSID";
	/**
	 * Unlike the other keys here, this pair lacks the DB_ prefix and puts VIEW first, so it does
	 * not follow the DB_<object>_<VIEW|ADMIN>_NLSID shape of the rest.
	 */
	public static final String VIEW_CDB_PAGE_FOR_PDBA_DESC_NLSID = "VIEW_CDB_PAGE_FOR_PDBA_DESC_NLSID";
}
