/*
 * Holds the English text for creating, editing and viewing indexes as rows of a
 * ListResourceBundle. The rows cover labels, option descriptions, statistics column names,
 * scheduling units, XML and spatial index messages and validation errors. ListResourceBundle loads
 * the rows through getContents and answers each getString call from the resulting key table.
 * Entries containing {0} or {1} are patterns that must be filled by formatting, such as
 * INDEX_ALIAS_FOR_TABLE with one table name or EDIT_INDEX_HEADER with two arguments joined by a
 * dot.
 */
package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

/**
 * Implementing IndexMsgID makes any constants that interface declares usable through IndexMsg as
 * inherited fields, while lookup itself still comes from ListResourceBundle.
 */
public class IndexMsg extends ListResourceBundle implements IndexMsgID {

	/**
	 * Returns the static contents array itself rather than a copy, and ListResourceBundle turns
	 * its rows into the map behind getString and getKeys.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * VIEW_INDEX_HEADER appears twice with the same text. In the standard ListResourceBundle the
	 * later row replaces the earlier one, so editing only the first copy has no effect. In an
	 * entry with placeholders, MessageFormat treats a single quote as the start of quoted text, so
	 * any apostrophe added there must be doubled. The two long spatial messages are joined with +
	 * at compile time into one constant string, so any spacing between the pieces must sit inside
	 * the literals.
	 */
	static final Object[][] contents = {
		{ "TABLE_COLS_HEADER", "Table Columns" },
		{ "INDEXED_TBL_COLS_HEADER", "Indexed Table Columns" },
		{ "INDEXED_TBL_OBJ_HEADER", "Indexed Table Object" },
		{ "INDEXED_OBJ", "Indexed Table Object" }, 
		{ "NORMAL_INDEX", "Normal" },
		{ "BTREE_INDEX", "Standard - B-tree" }, 
		{ "BITMAP_INDEX", "Bitmap" },
		{ "XML_INDEX", "XML Index" },		
		{ "SORTING_ORDER", "Sorting Order" },
		{ "SCHEMA_INDEX", "Schema.Index" },
		{ "COLUMN_POSITION", "Column Position" },
		{ "ASC", "ASC" },
		{ "DESC", "DESC" },
		{ "GENERAL_TITLE", "Oracle Enterprise Manager - Index General Page" },
		{ "STORAGE_TITLE", "Oracle Enterprise Manager - Index Storage Page" },
		{ "OPTIONS_TITLE", "Oracle Enterprise Manager - Index Options Page" },
		{ "INDEX_ON", "Index On" },
		{ "BASE_ON_TABLE", "Index is based on a Table" },
		{ "BASE_ON_CLUSTER", "Index is based on a Cluster" },
		{ "BASED_OBJ_TYPE", "Based Object Type" },
		{ "INDEX_COLUMNS", "Index Columns" },
		{ "POPULATE_COLUMNS_DESC", "Select index columns and specify their orders from the table columns listed below." }, 
		{ "POPULATE_COLUMNS", "Populate Columns" },
		{ "SHOW_COLUMNS", "Show Columns" },
		{ "INDEX_OPTIONS", "Index Options" }, 
		{ "XML_INDEX_OPTIONS", "XML Index Options" },
		{ "UNIQUE", "Unique" },
		{ "UNIQUE_TEXT", "Unique - Specify that the value of the columns upon which the index is based must be unique." },
		{ "REVERSE", "Reverse" },
		{ "REVERSE_TEXT", "Reverse - Store the bytes of the index block in reverse order, excluding the row id." },
		{ "PARALLEL", "Parallel" },
		{ "PARALLEL_DEGREE", "Parallel Degree" },
		{ "PARALLEL_TEXT", "Parallel - Use this option to change the default degree of parallelism for queries and DML on the index." }, 
		{ "COMPRESS", "Compress" },
		{ "COMPRESS_TEXT", "Compress - Eliminate repeated occurrence of key column values, may substantially reduce storage." }, 
		{ "PREFIX_LENGTH", "Prefix Length" },
		{ "EXECUTE_OPTIONS", "Execution Options" },
		{ "ONLINE", "Online" },
		{ "ONLINE_TEXT", "Online - DML operations on the table will be allowed during creation/rebuilding of the index." }, 
		{ "COMPUTE_STATISTICS", "Compute Statistics" },
		{ "COMPUTE_STATISTICS_TEXT", "Compute Statistics - Collect statistics at relatively little cost during the creation/rebuilding of the index." },
		{ "CREATE_ASYNCHRONOUS_INDEX", "Create Asynchronous Index" },
		{ "MANUAL", "Manual" },
		{ "ON_COMMIT", "On-Commit" },
		{ "EVERY", "Every" },
		{ "SECONDS", "Seconds" },
		{ "MINUTES", "Minutes" },
		{ "HOURS", "Hours" },
		{ "DAYS", "Days" },
		{ "WEEKS", "Weeks" },
		{ "MONTHS", "Months" },
		{ "YEARS", "Years" },
		{ "PARAMETERS", "Parameters" },
		{ "PATH_TABLESPACE", "Path Tablespace Name" },
		{ "PATH_TABLE", "Path Table Name" },
		{ "FREQUENCY", "Frequency" },
		{ "INTERVAL", "Interval" },
		{ "FREQUENCY_TOOL_TIP", "This specifies the type of recurrence. It must be specified. The possible predefined frequency values are YEARLY, MONTHLY, WEEKLY, DAILY, HOURLY, MINUTELY, and SECONDLY." },
		{ "INTERVAL_TOOL_TIP", "This specifies a positive integer representing how often the recurrence repeats. The default is 1, which means every second for secondly, every day for daily, and so on. The maximum value is 99." },
		{ "PATH_SUB_SETTING", "Path Subsetting Options" },
		{ "INCLUDE_ALL_PATHS", "Include All Paths" },
		{ "INCLUDE_BELOW_PATHS", "Include Below Path(s)" },
		{ "EXCLUDE_BELOW_PATHS", "Exclude Below Path(s)" },
		{ "NO_SORT", "NoSort" }, 
		{ "NO_SORT_TEXT", "No Sort - Rows will not be sorted when creating index since they are already in ascending order." },
		{ "INSERT_COL_EXP", "Add Column Expression" },
		{ "DELETE_COL_EXP", "Drop Column Expression" },
		{ "COL_EXP", "COLUMN EXPRESSION" },
		{"INVALID_ORDER", "You have entered one or more invalid order"},
		{"SPATIAL_ORDER_NOT_SELECTED", "You have not selected spatial column for indexing"},
		{"INDEX_DIMS_FOR_GEODETIC_COLUMN", "The type of Spatial Column that you are Indexing is 'Geodetic'. "+
				"The only allowed value for 'Number of Dimensions to Index' for a Geodetic Column is 2." },
		{"INDEX_ON_SPATIAL_COLUMN", "The table you selected has one or more spatial columns." +
				"Therefore the property pages for this table has changed.The Spatial property pages has" +
				" been added and Option and Partition property pages have been removed." },
		{ "LAST_ANALYZED", "Last Analyzed" },     
		{ "BLEVEL", "Blevel" },      
		{ "DISTINCT_KEYS", "Distinct Keys" }, 
		{ "CLUSTERING_FACTOR", "Clustering Factor" },  
		{ "LEAF_BLOCKS", "Leaf Blocks" }, 
		{ "AVG_LEAF_BLOCKS_PER_KEY", "Average Leaf Blocks Per Key" },  
		{ "AVG_DATA_BLOCKS_PER_KEY", "Average Data Blocks Per Key" },  
		{ "NUM_ROWS", "Number of Rows" },  
		{ "SAMPLE_SIZE", "Sample Size" },
		{ "INDEX_COLUMNS_TIP", "The indexed columns and their orders are indicated by the Order field"},
		{ "SPATIAL_COLUMNS_TIP", "This table has one or more SPATIAL columns. Index can either be created on one of the 'Spatial Columns', or one or more 'Non-Spatial Columns'." },
		{ "SPATIAL_COLUMNS_TIP_SINGLE_SELECT", "You cannot build a 'domain index' (spatial index) on more than one column." },
		{ "COLUMN_EXP_ALIAS_TIP", "This alias is required if the column expression references any object type attributes or object type methods." },
		{ "CREATE_INDEX", "Create Index" },
		{ "EDIT_INDEX", "Edit Index" },
		{ "VIEW_INDEX", "View Index" },
		{ "VIEW_INDEX_PARTITIONS", "View Index (Partitions)" },
		{ "PCT_FREE_SLOTS", "The percentage of Free Slots in Index Tree can range from 0 to 50" },
		{ "FREE_SLOTS_INDEX_TREE", "Free slots in Index tree should be a number" },
		{ "INDEX_NAME_MISSING", "Index name must be specified" },
		{ "INDEX_OBJ_SCHEMA_MISSING", "Indexed object schema name must be specified" },
		{ "XML_TYPE_COLUMN_REQUIRED", "XMLType column is required for regular heap table with XMLType columns." },
		{ "INDEX_OBJ_NAME_MISSING", "Indexed object name must be specified" },
		{ "INDEX_OBJ_COLUMNS_ORDER_MISSING", "Specify the index columns by selecting their order to create a new index" },
		{ "INVALID_OBJ", "The indexed object has an invalid name or schema name" },		
		{ "XML_PATH_TABLE_REQUIRED", "Tablespace option can not be selected without selecting Path Table option and valid Path Table entry." },
		{ "INDEX_ALIAS_FOR_TABLE", "Alias for table {0}" },
		{"INDEX_POPULATE_INDEX_COLS", "Populate the indexed columns first."},
		{"EDIT_INDEX_HEADER", "Edit Index: {0}.{1}"},
		{"VIEW_INDEX_HEADER", "View Index: {0}.{1}"},
		{"VIEW_INDEX_HEADER", "View Index: {0}.{1}"},
		{"VIEW_INDEX_PARTITIONS_HEADER", "View Index (Partitions): {0}.{1}"},
		{ "PARTITION_NOT_AVAIL_FOR_CLUSTER", "You are creating a cluster index. Partitioning is only supported for a table index whose underlying table is unclustered." },
		{"PATH", "Path"},  
		{"ADD", "Add"},  
		{"DELETE", "Delete"},  
		{"ADD_FIVE_ROWS", "Add 5 Rows"},
		{"NO_PATHS_AVAILABLE", "No Paths Available"}, 
		{"COMPRESS_PREFIX_LENGTH", "Compress Prefix Length"},
		{"ADVANCED_COMPRESS_HINT_TEXT", "Enable compression by eliminating adaptive duplicate primary key column values on a per-block basis"}, 
		{"TIP_REBUILD_ADVANCED_COMPRESSION", "Advanced Compression options can be selected on the Rebuild Partition page."}
	};
}
