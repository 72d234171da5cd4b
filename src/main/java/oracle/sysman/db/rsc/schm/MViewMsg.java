/*
 * Supplies the English display strings for the materialized view pages as a fixed table of key and
 * text pairs that ResourceBundle lookups read. The inherited ListResourceBundle code calls
 * getContents, turns the returned array into a key-to-text map, and answers getString and
 * getObject from that map. Texts holding {0} or {1} are patterns that the caller must fill in, for
 * example with MessageFormat; the bundle hands them back unformatted. Callers find each text by
 * its key, so renaming a key breaks every lookup that names it, while the right-hand text can
 * change without touching callers.
 */
package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

/**
 * Because the class is public and has the implicit public no-argument constructor,
 * ResourceBundle.getBundle can create it by reflection from the base name
 * oracle.sysman.db.rsc.schm.MViewMsg. A lookup for a key that is not in the table ends in
 * MissingResourceException once any parent bundle has also been tried. Code that starts calling
 * getString with a new key therefore needs a matching pair added here, or the page fails at run
 * time rather than at compile time.
 */
public class MViewMsg extends ListResourceBundle
{
    /**
     * The superclass calls this the first time it needs a key and keeps the resulting map, so the
     * method does not build the table itself; it hands over the shared static array. Each call
     * returns that same array object, not a copy, and all instances of the bundle read the same
     * pairs.
     */
    public Object[][] getContents()
    {
      // Each inner array must hold a String key at index 0 and a non-null value at index 1. The
      // superclass casts the key to String and throws NullPointerException for a null key or value
      // while it builds its map, so one bad pair stops every lookup in this bundle. The headers
      // ending in {0}.{1} take two arguments joined by a dot, and the single-argument success
      // messages take one.
      return contents;
    }

    /**
     * Order in the array matters only for repeated keys: the map is filled from the first pair to
     * the last, so a later pair replaces an earlier one. MVIEW_NEVER therefore resolves to "Never"
     * and MVIEW_ON_DEMAND to "On Demand", while MVIEW_REFRESH and MVIEW_TIME_CONSUMING_OP repeat
     * with identical text. For EDIT_HEADER, MessageFormat.format with arguments "A" and "B" yields
     * "Edit Materialized View: A.B". MessageFormat reads a single quote in any such pattern as a
     * quoting character, so an apostrophe added to a pattern must be doubled.
     */
    static final Object[][] contents = {
        {"CREATE_HEADER", "Create Materialized View" },
        {"EDIT_HEADER", "Edit Materialized View: {0}.{1}" },
        {"VIEW_HEADER", "View Materialized View: {0}.{1}" },
        {"REFRESH_HEADER", "Refresh Materialized View: {0}.{1}" },
        {"EXPLAIN_NEW_MVIEW_HEADER", "Explain Materialized View" },
        {"EXPLAIN_EXISTING_MVIEW_HEADER", "Explain Materialized View: {0}.{1}" },
        {"TUNE_MVIEW_RESULT", "Materialized View Recommendation" },
        {"IMPLEMENT_RECOMMENDATION", "Implement Recommendation" },
        {"CREATE_SQL_FROM_RECOMMENDATION", "Recommended SQL For Creating Materialized View"},
        {"CREATE_SQL_FROM_ORIGINAL", "Original SQL For Creating Materialized View"},
        {"SHOW_ORIGINAL", "Show Original SQL For Creating Materialized View"},
        {"HIDE_ORIGINAL", "Hide Original SQL For Creating Materialized View"},
        {"MATERIALIZED_VIEW", "Materialized View" },
        {"MVIEW_GENERAL_TAB", "General" },
        {"MVIEW_REFRESH_TAB", "Refresh" },
        {"MVIEW_STORAGE_TAB", "Storage" },
        {"MVIEW_INDEX_STORAGE_TAB", "Index Storage" },
        {"MVIEW_OTHER_OPTIONS", "Other Options" },
        {"MVIEW_OPTIONS_TAB", "Options" },
        {"MVIEW_MASTER", "Master" },
        {"MVIEW_MASTER_INFO_TAB", "Master Info" },
        {"MVIEW_MASTER_INFORMATION", "Master Information"},
        {"MATERIALIZED_VIEW_DEFINITION", "Definition" },
        {"MVIEW_REFRESH", "Refresh" },
        {"MVIEW_ANALYZE", "Analyze" },
	{"MVIEW_LAST_ANALYZE_DATE", "Last Analyze Date" },
        {"MVIEW_REFRESH_STATE", "Refresh State" },
        {"MVIEW_COMPILE_STATE", "Compile State" },
        {"MVIEW_BUILT_FROM_TABLE", "Built From Table" },
        {"MVIEW_WITH_REDUCED_PRECISION", "with reduced precision" },
        {"MVIEW_BUILD_FROM_EXISTING_TABLE", "Build From Existing Table" },
        {"MVIEW_REFRESH", "Refresh" },
        {"MVIEW_REFRESH_TYPE", "Refresh Type" },
        {"MVIEW_REFRESH_METHOD", "Refresh Method" },
        {"MVIEW_REFRESH_INTERVAL", "Refresh Interval" },
        {"MVIEW_MASTER_RBS", "Master Rollback Segment" },
        {"MVIEW_LOCAL", "Local" },
        {"MVIEW_LOCAL_RBS", "Local Rollback Segment" },
        {"MVIEW_SEGMENT", "Segment" },
        {"MVIEW_RBS", "Rollback Segment" },
        {"MVIEW_USE_DEFAULT_RBS", "Use default rollback segment" },
        {"MVIEW_LAST_REFRESH_DATE", "Last Refresh Date" },
        {"MVIEW_REFRESH_GROUP", "Refresh Group" },
        {"MVIEW_REWRITABLE", "Rewritable" },
        {"MVIEW_UPDATABLE", "Updatable" },
        {"MVIEW_EXPLAIN", "Explain" },
        {"MVIEW_TUNE", "Tune" },
        {"MVIEW_TUNNING_HEADER", "Tunning" },
        {"MVIEW_STATUS", "Status" },
        {"USE_SAME_STORAGE", "Same as materialized view storage setting" },
        {"USE_STORAGE_SETTING", "Use the following storage setting" },
        {"CREATE_DEFAULT_INDEX", "Create default index with the below settings" },
        {"DONT_CREATE_DEFAULT_INDEX", "Do not create default index on the materialized view" },
        {"MVIEW_COMPILE_STATUS", "Compile Status" },
        {"MVIEW_ENABLE_QUERY_REWRITE", "Enable the materialized view for query rewrite (Used in Data Warehousing only)" },
        {"MVIEW_MAKE_UPDATABLE", "Make the materialized view updatable (Used in Advanced Replication only)" },
        {"MVIEW_FROM_EXISTING_TABLE", "A table can be registered as a pre-initialized materialized view with the following restrictions: the table and the materialized view must have the same name, same column definition and belong to the same schema." },
        {"MVIEW_ANALYZE_MV_AFTER_CREATE", "Analyze the materialized view after it is created (Used in Data Warehousing only)" },
        {"MVIEW_EXPLAIN_INST", "The explain feature helps you to determine what is possible with a materialized view. In particular, it indicates whether a materialized view is fast refreshable, what types of query rewrite you can perform with this materialized view and whether PCT refresh is possible." },
        {"MVIEW_TUNE_TIP", "For optimal performance, Oracle recommends the following SQL to create the materialized view and other required components. This recommendation includes considerations for other requirements such as materialized view log and rewrite equivalence relationship for fast refresh and general query rewrite. Click Implement Recommendation to accept this recommendation; this SQL will be executed and your original Create Materialized View attributes will be discarded." },
        {"MVIEW_TUNE_INST", "Click the \"Tune\" button will cause the backend to generate optimized SQLs for creating this materialized view. It will take a while depending on the complexity of the query text. User must have ADVISOR sys privilege for this operation." },
        {"MVIEW_MV_QUERY", "Materialized View Query" },
        {"INTERVAL_UNIT_OPTIONS_DAYS","Days"},
        {"INTERVAL_UNIT_OPTIONS_HOURS","Hours"},
        {"INTERVAL_UNIT_OPTIONS_MINUTES","Minutes"},
        {"INTERVAL_UNIT_OPTIONS_SECONDS","Seconds"},
        {"DEFAULT","<Default>"},
	{"HOUR_OPTIONS_AM","AM"},
	{"HOUR_OPTIONS_PM","PM"},
        {"MVIEW_FORCE_OPTION", "FORCE - Incremental refresh if possible or complete refresh if incremental refresh is not possible"},
        {"MVIEW_FAST_OPTION", "FAST - Incremental refresh"},
        {"MVIEW_COMPLETE_OPTION", "COMPLETE - Complete refresh"},
        {"MVIEW_PRIMARY_KEY", "Primary Key" },
        {"MVIEW_ROW_ID", "Row ID" },
        {"MVIEW_AGGREGATE", "Aggregate" },
        {"MVIEW_COMPLEX", "Complex" },
        {"MVIEW_JOIN_VIEW", "Join View" },
        {"MVIEW_OBJECT_ID", "Object ID" },
        {"MVIEW_ON_DEMAND", "on demand" },
        {"MVIEW_ON_EACH_COMMIT", "on each commit" },
        {"MVIEW_AUTO", "automatically on" },
        {"MVIEW_REFRESH_EVERY", "then refresh every" },
        {"MVIEW_NEVER", "never" },
        {"MVIEW_CONSIDER_FRESH", "Consider the materialized view fresh" },
        {"MVIEW_REFRESH_FROM_MASTER", "Refresh the materialized view with data from master tables" },
        {"MVIEW_CONTINUE_REFRESH", "Continue to refresh despite errors" },
        {"MVIEW_PUSH_CHANGES", "Push Changes from materialized view to maser before refresh" },
        {"MVIEW_ANALYZE_AFTER_CREATE", "Analyze the materialized view after it is created (Used in dataware housing only)" },
        {"ENABLED" , "Enabled" },
        {"NAME_OF_CAPABILITY", "Name of Capability" },
        {"EXPLANATION", "Explanation" },
        {"RELATED_INFORMATION", "Related Information" },
        {"MVIEW_TIME_CONSUMING_OP", "This can be very time consuming operation. Do you want to do it right now?" },
        {"POPULATE_MV", "Populate materialized view immediately." },
	{"MVIEW_NEED_MVIEW_NAME", "A materialized view name must be specified."},
        {"MVIEW_NEED_TABLE_NAME", "The table name must be specified."},
        {"MVIEW_TABLE_FORMAT", "The format is schema.table."},
        {"MVIEW_NEED_SCHEMA_NAME", "A schema name that the materialized view belongs to must be specified."},
        {"MVIEW_NEED_DEFINE_QUERY", "Define query must be specified."},
        {"MVIEW_NEED_SCHEDULE_DATE", "A date when the refresh operation will be scheduled must be specified."},
        {"MVIEW_NEED_INTEGER", "A valid positive integer must be specified."},
        {"MVIEW_NEED_REFRESH_TYPE","Refresh type must be specified."},
	{"MVIEW_TIME_CONSUMING_OP", "This can be very time consuming operation. Do you want to do it right now?"},
	{"MVIEW_ON_COMMIT", "On Commit"},
	{"MVIEW_ON_DEMAND", "On Demand"},
	{"MVIEW_NEVER", "Never"},
	{"MVIEW_THEN_REFRESH", "then refresh"},
	{"MVIEW_EVERY", "every"},
	{"MVIEW_ON", "on"},
	{"MVIEW_AUTO_REFRESH", "Automatically on {0} then refresh every {1}"},
	{"MVIEW_AUTO_REFRESH_ON", "Automatically on {0} then refresh on {1}"},
	{"MVIEW_FAILED_ANALYZE","Failed to analyze the materialized view"},
	{"MVIEW_FAILED_REFRESH","Failed to refresh the materialized view"},
	{"MVIEW_FAILED_COMPILE","Failed to compile the materialized view"},
	{"MVIEW_FAILED_EXPLAIN","Failed to explain the materialized view"},
	{"MVIEW_FAILED_EXPLAIN_REWRITE","Failed to explain rewrite the materialized view"},
	{"MVIEW_FAILED_TUNE","Failed to tune the materialized view"},
	{"MVIEW_NO_THICK_CONN", "Cannot initialize thick client connection"},
	{"MVIEW_SUCCESS_REFRESH", "Materialized View {0} has been successfully refreshed."},
	{"MVIEW_SUCCESS_COMPILE", "Materialized View {0} has been successfully compiled."},
	{"MVIEW_SUCCESS_ANALYZE", "Materialized View {0} has been successfully analyzed."},
	{"ANALYZE_HEADER", "Analyze Materialized View: {0}.{1}" },
	{"GET_RECOMMENDATION", "Get Recommendation" },
	{"GET_RECOMMENDATION_INST", "After you specify attributes for the materialized view, you can use Get Recommendation to get optimized SQL for materialized view and supporting structures." },
	{"EVALUATE", "Evaluate" },
	{"EXPLAIN_SQL_TEXT", "SQL to Evaluate" },
	{"EXPLAIN_REWRITE_TEXT1", "Query rewrite transforms a SQL statement expressed in terms of tables or views into a statement accessing one or more materialized views that are defined on the detail tables. Oracle compares the cost for the query with and without rewrite and selects the least costly alternative." },
	{"EXPLAIN_REWRITE_TEXT2", "The following table shows how query rewrite improves the performance of this SQL." },
	{"EXPLAIN_REWRITE_EXISTING_MVIEW_HEADER", "Explain Rewrite: {0}.{1}" },
	{"EXPLAIN_REWRITE", "Explain Rewrite" },
	{"QUERY_REWRITABLE", "Query Rewritten" },
	{"MESSAGE", "Message" },
	{"ORIGINAL_COST", "Original Cost" },
	{"REWRITTEN_COST", "Rewritten Cost" },
	{"REWRITTEN_TEXT", "Rewritten Text" },
	{"QUERY_BLOCK", "Query Block" },
	{"MV_QUERY_REWRITTEN", "Materialized Views Used In Query Rewrite" },
	{"QUERY", "Query" },
	{"NO_DATA", "(No Data)" },
	{"YES", "Yes" },
	{"NO", "No" },
	{"SUCCESS_CREATE_TUNED_MVIEWS_WITH_MLOG", "Materialized Views {0} and associated Materialized View Logs have been created successfully." },
	{"SUCCESS_CREATE_TUNED_MVIEWS_WITH_REWRITE_EQUIV", "Materialized Views {0} and associated rewrite equivalent objects have been created successfully." },
	{"SUCCESS_CREATE_TUNED_MVIEWS_WITH_MLOG_REWRITE_EQUIV", "Materialized Views {0} and associated Materialized View Logs, rewrite equivalent objects have been created successfully." },
	{"SUCCESS_CREATE_TUNED_MVIEWS", "Materialized Views {0} have been created successfully." },
        {"LEVEL", "Level" },
        {"ENFORCED", "Enforced" },
        {"TRUSTED", "Trusted" },
        {"STALE_TOLERATED", "Stale Tolerated" },
};
}
