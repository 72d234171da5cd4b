/*
 * String constants naming the parameters of schema and Data Pump consolidation jobs: export
 * settings, profile fields, tablespace properties, remapping lists and credentials. It also holds
 * a few fixed values: separators, a file suffix, a date pattern and an export type value. None of
 * them has any logic.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func;

public class SchemaConsolidationConstants{
	//Constants for Parameter Name
	/* Datapump job mode related constants*/
	public static final String EXPORT_TYPE = "EXPORT_TYPE";
	public static final String SCHEMA_INCLUDE_LIST = "SCHEMA_INCLUDE_LIST";
	public static final String DEGREE_OF_PARALLELISM = "DEGREE_OF_PARALLELISM";
	public static final String EXP_DUMP_SIZE = "EXP_DUMP_SIZE";
	public static final String DUMP_DIRECTORY_LIST = "DUMP_DIRECTORY_LIST";
	public static final String LOG_FILE_DIRECTORY = "LOG_FILE_DIRECTORY";
	public static final String DATA_GOLD_IMAGE_ENTITY_NAME = "DATA_GOLD_IMAGE_ENTITY_NAME";
	public static final String DYNAMIC_EXPORT_CONFIG_DATA = "DYNAMIC_EXPORT_CONFIG_DATA";
	/**
	 * The constant name and its value differ here ("DB_PROFILE_BUILDER"), as they do for
	 * EXPORT_DP_NAME below, so always refer to these by constant.
	 */
	public static final String PROFILE_BUILDER_DP = "DB_PROFILE_BUILDER";

	public static final String EXPORT_DP_NAME = "EXPORT_DB_DATA";

	public static final String INTERNAL_FILE_TRANSFER_RANDOM_FILE_NAME = "INTERNAL_FILE_TRANSFER_RANDOM_FILE_NAME"; 

	/**
	 * The suffix includes the leading dot, so it is appended straight to a base file name.
	 */
	public static final String ZIP_FILE_SUFFIX = ".zip";

    public static final String PROFILE_ENTITY_URN =  "PROFILE_ENTITY_URN";
    
	public static final String DATA_CONTENT_ENTITY_URN =  "DATA_CONTENT_ENTITY_URN";
	
	public static final String IMPORT_WORKING_DIRECTORY = "IMPORT_WORKING_DIRECTORY";
	
	public static final String SOURCE_HOST_CREDS = "SOURCE_HOST_CREDS";

	public static final String DESTINATION_HOST_CREDS = "DESTINATION_HOST_CREDS";

	public static final String EXPORT_FILE_LIST_AS_STRING = "EXPORT_FILE_LIST_AS_STRING";

	public static final String DUMP_FILE_LIST = "DUMP_FILE_LIST";
	public static final String REFERENCE_DATABASE = "REFERENCE_DATABASE";
	public static final String REFERENCE_DATABASE_TYPE = "REFERENCE_DATABASE_TYPE";
	public static final String DATA_CONTENT_MODE = "DATA_CONTENT_MODE";
	public static final String DATA_CONTENT = "DATA_CONTENT";
	public static final String REF_HOST_CREDENTIALS = "REF_HOST_CREDENTIALS";
	public static final String REF_DB_CREDENTIALS = "REF_DB_CREDENTIALS";
	//profile related constants
	public static final String PROFILE_NAME = "PROFILE_NAME";
	public static final String PROFILE_DESC = "PROFILE_DESC";
	public static final String PROFILE_LOCATION = "PROFILE_LOCATION";
	public static final String PROFILE_VERSION = "PROFILE_VERSION";
	public static final String PROFILE_VENDOR = "PROFILE_VENDOR";
	public static final String PROFILE_NOTES = "PROFILE_NOTES";
	
	public static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
	/**
	 * This has the same value as SCHEMA_INCLUDE_LIST, so both constants name one parameter.
	 */
	public static final String EXPORT_SCHEMA_LIST = "SCHEMA_INCLUDE_LIST";
	/**
	 * A comma-joined schema list such as "HR,SCOTT" splits on this delimiter into two names.
	 */
	public static final String SCHEMA_LIST_DELIMITER = ",";

	//Tablespace related properties
	public static final String	TABLESPACE_NAME = "TABLESPACE_NAME";
	public static final String	TABLESPACE_SIZE = "TABLESPACE_SIZE";
	public static final String	TABLESPACE_ENCRYPTION_ALGORITHM = "TABLESPACE_ENCRYPTION_ALGORITHM";
	public static final String	TABLESPACE_CONTENTS = "TABLESPACE_CONTENTS";
	public static final String	TABLESPACES_LIST = "TABLESPACES_LIST";
	
	/**
	 * A SimpleDateFormat pattern: two-digit day, unpadded month number, two-digit 12-hour hour and
	 * two-digit minute, joined by underscores.
	 */
	public static final String RANDOM_FILE_NAME_DATE_FORMAT = "dd_M_hh_mm";

	public static final String REMAP_TABLESPACE_LIST = "REMAP_TABLESPACE_LIST";
	public static final String REMAP_SCHEMA_LIST = "REMAP_SCHEMA_LIST";
	public static final String DATABASE_CREDENTIAL = "DATABASE_CREDENTIAL";

	/**
	 * The credential and tablespace separators are both ":", so parsing one must not assume the
	 * other uses a different character.
	 */
	public static final String CRED_SEPARATOR = ":";
	public static final String TABLESPACE_SEPARATOR = ":";

	/**
	 * This is a value, not a parameter name, unlike most constants here.
	 */
	public static final String SELECTED_SCHEMA_EXPORT_TYPE_VALUE = "SELECTED_SCHEMAS";
}
