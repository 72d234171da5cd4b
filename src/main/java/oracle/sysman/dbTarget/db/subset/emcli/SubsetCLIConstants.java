/*
 * Interface fields are implicitly public, static and final. Verbs that implement this interface,
 * such as GenerateSubsetVerb and ListSubsetDefinitionsVerb, use the names unqualified, while
 * SubsetExportModelVerb writes the interface name before each.
 */
package oracle.sysman.dbTarget.db.subset.emcli;

/******************************************************************************
 * Option names, return codes and command names used by the subset
 * CLI verbs.
 *****************************************************************************/
public interface SubsetCLIConstants
{
	/**
	 * Each string is the option name a user types and a verb lists in its CommandOptions spec, so
	 * changing a value changes the command-line syntax of every verb that uses that constant.
	 */
	static final String MODEL_NAME         = "model_name";
    static final String DIRECTORY          = "directory";
    static final String FILE_NAME          = "file_name";
    static final String FILE_PATH          = "file";
    static final String DB_TARGET_TYPE     = "db_target_type";
    static final String DB_CRED            = "db_cred";
    static final String DESC               = "description";
    static final String FILE_CONT          = "file_cont";
    static final String PASSWORD           = "password";
    static final String TARGET_NAME        = "target_name";
    static final String TARGET_TYPE        = "target_type";
    /**
     * HOST_NAMED_CREDENTIAL and HOST_CRED_NAME both hold "host_cred_name", as DB_NAMED_CREDENTIAL
     * and DB_CRED_NAME both hold "db_cred_name"; editing one of a pair alone would make verbs
     * using different constants expect different option names.
     */
    static final String HOST_NAMED_CREDENTIAL = "host_cred_name";
    static final String DB_NAMED_CREDENTIAL    = "db_cred_name";
    static final String EXPORT_FILE_NAME    = "export_file_name";
    static final String MAX_IMP_THREADS     = "max_imp_threads";
    static final String IMPORT_TYPE         = "import_type";
    /**
     * SUBSET_DIRECTORY_PATH is "subset_directory_object", while SUBSET_DIR_OBJECT, which
     * GenerateSubsetVerb reads, is "subset_directory"; these are two distinct options.
     */
    static final String SUBSET_DIRECTORY_PATH   = "subset_directory_object";
    static final String TABLESPACE_MAP      = "tablespace_map";
    static final String SCHEMA_MAP          = "schema_map";
    static final String SCHEMA_REMAP_OPTION = "schema_remap_option";
    /**
     * Unlike the entries around them, these two are values for the schema_remap_option option
     * rather than option names.
     */
    static final String SCHEMA_REMAP_DEFAULT= "DROP";
    static final String SCHEMA_REMAP_NEW    = "RETAIN";
    static final String LOG_DIR_OBJECT      = "log_dir_object";
    /**
     * LOG_FILE and LOG_FILE_NAME share the value "log_file_name", so either constant names the
     * same option.
     */
    static final String LOG_FILE            = "log_file_name";
    static final String OID_TRANSFORM       = "oid_transform_flag";
    static final String MAX_FILE_SIZE       = "max_file_size";
    static final String MAX_NUM_THREADS     = "max_threads";
    static final String RULE_PARAMETERS     = "rule_parameters";
    static final String LOG_FILE_NAME       = "log_file_name";
    static final String COMPRESSION_FLAG    = "compression_flag";
    static final String ENCRYPTION_FLAG     = "encryption_flag";
    static final String SEED_FLAG           = "seed_flag";
    static final String SEED_PASSWORD       = "seed_password";
    static final String SUBSET_NAME         = "subset_name";    
    static final String IN_PLACE_DELETE     = "in_place_delete";
    static final String FULL_DATABASE_EXPORT= "full_database_export";
    static final String DB_CRED_NAME        = "db_cred_name";
    static final String DB_PREF_CRED_NAME   = "db_pref_cred_name";
    static final String HOST_CRED_NAME      = "host_cred_name";
    static final String SUBSET_DIR_OBJECT   = "subset_directory";
    static final String CUSTOM_DIR_PATH     = "custom_directory_path";
    static final String USE_EXTERNAL_DIR    = "use_external_directory";
    static final String EXTERNAL_DIR_OBJECT = "external_directory";
    static final String COMPRESS_DUMP       = "compress_dump_file";
    static final String ENCRYPT_DUMP        = "encrypt_dump_file";
    static final String ENCRYPTION_PASS     = "encryption_password";
    static final String CONFIRM_ENCRY_PASS  = "confirm_encryption_password";
    static final String GENERATE_LOG        = "generate_log";
    static final String JOB_NAME            = "job_name";
    static final String JOB_DESCRIPTION     = "job_description";    
    static final String IS_NOT_PROD_ENV     = "is_non_prod_env";
    static final String STRING_MATCH_ARG_KEY= "string_match";    
    static final String NO_HEADER_ARG_KEY    = "noheader";    
    static final String ADM_NAME    = "adm_name";   
    static final String IS_DUMP_ENCRYPTED = "encrypted_dump_file";
    
    
    /**
     * Numeric return codes; SUBSET_EXCEPTION (4) is what the verbs here return after catching an
     * exception, while their permission failure (219) and table-format failure (223) are literals
     * in the verbs.
     */
    static final int FILE_NOT_FOUND             = 1;
	static final int FILE_READ_ERROR            = 2;
	static final int INVALID_XML_FILE           = 3;
	static final int SUBSET_EXCEPTION           = 4;

    /**
     * Command names, separate from the option keys above even where the wording is close, e.g.
     * IN_PLACE_DELETE is "in_place_delete" and COMMAND_INPLACE_DELETE_SUBSET is
     * "inplace_delete_subset".
     */
    static final String COMMAND_IMPORT_SUBSET_DUMP     = "import_subset_dump";
    static final String COMMAND_IMPORT_SUBSET_MODEL    = "import_subset_definition";
    static final String COMMAND_EXPORT_SUBSET_DUMP     = "export_subset_dump";
    static final String COMMAND_EXPORT_SUBSET_MODEL    = "export_subset_definition";
    static final String COMMAND_INPLACE_DELETE_SUBSET  = "inplace_delete_subset";
    static final String COMMAND_GENERATE_SUBSET        = "generate_subset";
    static final String COMMAND_LIST_SUBSET_DEFINITIONS = "list_subset_definitions";
    
    
}
