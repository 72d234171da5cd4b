/*
 * Holds the fixed column layouts and choice lists for the data-masking screens. Each *_IDS array
 * names the columns of a table data source, and its matching *_TYPES array gives one number per
 * column at the same index, so the two must keep the same length and the same order.
 * MaskingJobsTwoDS, for example, takes S_DEFINITION_JOBS_TWODS_IDS and
 * S_DEFINITION_JOBS_TWODS_TYPES as its column ids and types. The rule-type arrays list the masking
 * format choices offered for each column data type. The remaining arrays name the columns of the
 * search, selection, dependency and mask-group tables.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

public interface MaskingDescriptors {	
	
	// The first column should always be MASKING_DEFINITION
	public static final String [] S_DEFINITIONS_TWODS_IDS =
	{"MASKING_DEFINITION", "OWNER", "APPLICATION_DATA_MODEL", "DATABASE",
		"DESCRIPTION", "TOTAL_COLUMNS", "STATUS", "MOST_RECENT_MASKING",
		"ss_guid", "tz_region", "JOB_NAME", "execId","STATUS_ID","TARGET_TYPE",
		"SPA_TASK_NAME","OWNER","SCRIPT_STATUS"};
	
	/**
	 * Seventeen entries, one per id above; OWNER sits at both index 1 and index 15, so each
	 * position must be edited in step with the ids array.
	 */
	public static final int [] S_DEFINITIONS_TWODS_TYPES =
	{100, 0, 0, 105,
		0, 100, 100, 100,
		105,  105,  105,    105, 105,105,
		100, 105,105};

	public static final String [] S_DEFINITION_COLUMNS_TWODS_IDS =
	{"OWNER", "TABLE_NAME", "OBJECT_TYPE", "COLUMN_NAME",
		"SENSITIVE_COLUMN_TYPE","COLUMN_GROUP", "FORMAT","rule_guid","STATUS"};

	/**
	 * Nine entries, one for each of the nine ids above, in the same order.
	 */
	public static final int [] S_DEFINITION_COLUMNS_TWODS_TYPES =
	{0, 100, 0, 0,
		0, 0, 102, 105,102};

	public static final String [] S_DEFINITION_DEP_COLUMNS_TWODS_IDS =
	{"OWNER", "TABLE_NAME", "COLUMN_NAME", "PARENT_OWNER",
		"PARENT_TABLE", "PARENT_COLUMN"};

	public static final int [] S_DEFINITION_DEP_COLUMNS_TWODS_TYPES =
	{0, 100, 0, 0,
		0, 0};

	public static final String [] S_DEFINITION_RELATED_COLUMNS_TWODS_IDS =
	{"OWNER", "TABLE_NAME", "COLUMN_NAME", "PARENT_OWNER",
		"PARENT_TABLE", "PARENT_COLUMN"};

	public static final int [] S_DEFINITION_RELATED_COLUMNS_TWODS_TYPES =
	{0, 100, 0, 0,
		0, 0};	

	/**
	 * The order matches the select list in MaskingJobsTwoDS, whose populate stores each result
	 * column by position; reordering here without changing that query would put values under the
	 * wrong ids.
	 */
	public static final String [] S_DEFINITION_JOBS_TWODS_IDS =
	{"JOB_NAME", "STATUS", "SPA_TASK_NAME", "OWNER", "ENDED", "ELAPSED_TIME_SECOND", "execId", "tz_region"};

	public static final int [] S_DEFINITION_JOBS_TWODS_TYPES =
	{0, 100, 100, 105, 0,0,105,105};	

	public static final String[] S_DEFINITION_TEMP_SPACE_TWODS_IDS ={"TABLESPACE_NAME","REQUIRED_SIZE"};	
	public static final int[] S_DEFINITION_TEMP_SPACE_TWODS_TYPES={0,0};	

	public static final String [] S_TYPES_SEARCH = {"MASKING_DEFINITION", "APPLICATION_DATA_MODEL"};
	public static final String [] S_TYPES_SEARCH_TEMPLATES = {"FORMAT", "OWNER"};
	/**
	 * Equals the position of SAMPLE_OUTPUT in S_TEMPLATES_TWODS_IDS.
	 */
	public static final int SAMPLE_INDEX = 3;
	/**
	 * Seven entries, the same count as S_TEMPLATES_TWODS_IDS, with 105 in the last place as for
	 * rule_guid there.
	 */
	public static final int [] S_IMPORT_TEMPLATE_TWODS_TYPES =
	{0, 0, 0, 0,
		0, 0, 105};
	
	//
	// Template table descriptors
	//
	public static final String [] S_TEMPLATES_TWODS_IDS =
	{"FORMAT", "DATA_TYPE", "SENSITIVE_COLUMN_TYPE", "SAMPLE_OUTPUT", "DESCRIPTION","OWNER","rule_guid"};

	public static final int [] S_TEMPLATES_TWODS_TYPES =
	{100, 0, 0,
		107, 0,0,105};	
	
	//
	// Masking Format Rule type choices for different data types
	//
		public static final String [] S_RULE_TYPES_FOR_VARCHAR2 =
		{"ARRAY_LIST", "DROP_DATA_ROWS", "DETERMINISTIC_MASK", "FIXED_NUMBER",
			"FIXED_STRING", "NULL_VALUE", "POST_UDF", "PRESERVE_ORIG_DATA",
			"RANDOM_DECIMAL_NUMBERS", "RANDOM_DIGITS", "RANDOM_NUMBERS",
			"RANDOM_STRINGS", "SHUFFLE", "SQL_EXPRESSION",  "SUBSTITUTE",
			"SUBSTRING", "TABLE_COLUMN","TRUNCATE_DATA", 
			"USER_DEFINED_FUNCTION", "REGULAR_EXPRESSION"};
		
		/**
		 * The VARCHAR2 choices without FIXED_STRING, RANDOM_STRINGS, SUBSTRING and
		 * REGULAR_EXPRESSION.
		 */
		public static final String [] S_RULE_TYPES_FOR_NUMBER =
		{"ARRAY_LIST", "DROP_DATA_ROWS", "DETERMINISTIC_MASK", "FIXED_NUMBER",
			 "NULL_VALUE", "POST_UDF", "PRESERVE_ORIG_DATA",
			"RANDOM_DECIMAL_NUMBERS", "RANDOM_DIGITS", "RANDOM_NUMBERS",
			 "SHUFFLE", "SQL_EXPRESSION", "SUBSTITUTE", "TABLE_COLUMN",
			"TRUNCATE_DATA", "USER_DEFINED_FUNCTION"};
		
		/**
		 * Apart from S_RULE_TYPES_ALL, the only list that contains RANDOM_DATES; it has none of
		 * the FIXED_*, random number or string, SUBSTRING or REGULAR_EXPRESSION choices.
		 */
		public static final String [] S_RULE_TYPES_FOR_DATE =
		{"ARRAY_LIST", "DROP_DATA_ROWS", "DETERMINISTIC_MASK", 
			"NULL_VALUE", "POST_UDF", "PRESERVE_ORIG_DATA",
			"RANDOM_DATES",  
			"SHUFFLE", "SQL_EXPRESSION", "SUBSTITUTE",
			"TABLE_COLUMN","TRUNCATE_DATA", 
			"USER_DEFINED_FUNCTION"};
		
		public static final String [] S_RULE_TYPES_FOR_LOB =
		{ "FIXED_NUMBER", "FIXED_STRING", "NULL_VALUE", "SQL_EXPRESSION","REGULAR_EXPRESSION"};			
					 			
		/**
		 * Adds RANDOM_DATES to the VARCHAR2 choices and leaves out POST_UDF and
		 * REGULAR_EXPRESSION.
		 */
		public static final String [] S_RULE_TYPES_ALL =
		{"ARRAY_LIST", "DROP_DATA_ROWS", "DETERMINISTIC_MASK", "FIXED_NUMBER",
			"FIXED_STRING", "NULL_VALUE", "PRESERVE_ORIG_DATA",
			"RANDOM_DATES",
			"RANDOM_DECIMAL_NUMBERS", "RANDOM_DIGITS", "RANDOM_NUMBERS",
			"RANDOM_STRINGS", "SHUFFLE", "SQL_EXPRESSION",  "SUBSTITUTE",
			"SUBSTRING", "TABLE_COLUMN", 
			"TRUNCATE_DATA", "USER_DEFINED_FUNCTION" };						
		
		
	public static final String [] S_SEARCH_COLUMNS_IDS =
	{"OWNER", "TABLE_NAME", "OBJECT_TYPE", "COLUMN_NAME", 
		"SENSITIVE_COLUMN_TYPE",  "DATA_TYPE", "COMMENT"};

	public static final String [] S_SEARCH_DEPENDENTS_IDS =
	{"OWNER", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE"};

	public static final String [] S_SELECTED_COLUMNS_IDS =
	{"OWNER", "TABLE_NAME", "OBJECT_TYPE", "COLUMN_NAME", "SENSITIVE_COLUMN_TYPE",
		"COLUMN_GROUP", "DATA_TYPE", "FORMAT", "FOREIGN_KEY_COLUMNS",
		"DEPENDENT_COLUMNS", "ENABLE"};

	public static final String [] S_FOREIGN_KEY_COLUMNS_IDS =
	{"CHILD_OWNER", "CHILD_TABLE", "CHILD_COLUMN", "PARENT_OWNER",
		"PARENT_TABLE", "PARENT_COLUMN"};

	/**
	 * The same six relationship ids as S_FOREIGN_KEY_COLUMNS_IDS, plus a trailing REMOVE column.
	 */
	public static final String [] S_DEPENDENT_COLUMNS_IDS =
	{"CHILD_OWNER", "CHILD_TABLE", "CHILD_COLUMN", "PARENT_OWNER",
		"PARENT_TABLE", "PARENT_COLUMN", "REMOVE"};
				
	public static final String[] S_MASK_GROUP_COLUMNS_IDS =
	{"COLUMN_NAME", "DATA_TYPE", "MASKING_COLUMN", "PACKAGE", "FUNCTION", 
		"PRESERVE_ORIG_DATA", "STATUS", "REMOVE", "RULE" };					
		
	//
	// Masking Format Rule type choices for mask groups
	//
	public static final String [] S_RULE_TYPES_FOR_MASK_GROUP =
	{"FORMAT_TYPE_UNKNOWN", "SHUFFLE", "SUBSTITUTE",
		"TABLE_COLUMN", "USER_DEFINED_FUNCTION"};

	public static final String [] S_ACTIONS_FOR_DEFINITIONS =
	{"CLONE_DATABASE", "CREATE_LIKE", "GRANT_DESIGNER", "GRANT_OPERATOR", "REVOKE_DESIGNER",
		"REVOKE_OPERATOR", "EXPORT", "SAVE_SCRIPT", "SAVE_DUMP_SCRIPT", "VIEW_SCRIPT","STORAGE_REQ_REPORT"};
}
