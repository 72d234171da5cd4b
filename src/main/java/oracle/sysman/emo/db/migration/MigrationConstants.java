package oracle.sysman.emo.db.migration;

/**
 * Keys and values shared by the migration wizard, the deployment procedures and the generated Perl
 * scripts. Changing a string value changes the key or value the other side must use.
 */
public class MigrationConstants
{

  // ----------------------------------
  // Constants for stored Procedures.
  // -----------------------------------
  public static final String DEPLOYMENT_PROC_NAME       = "pdb_migration_procedure";
  /**
   * Name of the deployment procedure used for transportable tablespace consolidation;
   * DEPLOYMENT_PROC_NAME covers the other flow.
   */
  public static final String TTS_DEPLOYMENT_PROC_NAME = "ONLINE_DBCONSOLIDATION_USING_TTS";
  /**
   * YES, NO and ONLY are passed as string values, not booleans, so callers compare them as text.
   */
  public static final String YES                        = "YES";
  public static final String NO                         = "NO";
  public static final String ONLY                       = "ONLY";
  public static final String DEFAULT                    = "DEFAULT";
  public static final String DUMP                       = "DUMP";
  /**
   * The dump type value is "TAR", not the constant's name.
   */
  public static final String DUMP_TAR                   = "TAR"; 
  // ----------------------------------
  // Constants for export process.
  // -----------------------------------
  public static final String PDB_MIGRATE_JOB_PRECHECK         = "PRECHECK";
  /**
   * Flag keys from here on are mixed-case camel names, unlike the upper-case value constants
   * above.
   */
  public static final String PDB_MIGRATE_JOB_NEED_PREREQ      = "jobNeedsPrereq";
  /**
   * Flag for representing the ability of the destination database to support any configuration operations.
   */
  public static final String PDB_MIGRATE_JOB_NEEDS_CONFIG_OPS = "jobNeedsConfigOps";
  /**
   * This flag will be set to pass to deployment procedure to skip File Transfer Step
   */
  public static final String PDB_MIGRATE_SKIP_FILE_TRANSFER_STEP = "SKIP_FILE_TRANSFER";
  /**
   * Directory in which the export is used to be generated.
   */
  public static final String EXPORT_DIRECTORY           = "exportDir";
  /**
   * Output file generated.
   */
  public static final String EXPORT_FILE                = "exportFileName";
  /**
   * Log file directory.
   */
  public static final String EXPORT_LOG_DIRECTORY       = "exportLogFileDir";
  /**
   * Log file name.
   */
  public static final String EXPORT_LOG_FILE            = "exportLogFileName";
  /**
   * Oracle Home of the source database.
   */
  public static final String EXPORT_DB_ORACLE_HOME      = "exportDBOH";
  /**
   * SID of the source database.
   */
  public static final String EXPORT_DB_SID              = "exportDBSid";
  /**
   * Host of the source database.
   */
  public static final String EXPORT_DB_HOST             = "exportHost";
  /**
   * Type of the source database.
   */
  public static final String EXPORT_DB_TYPE             = "exportDBType";
  /**
   * Name of the source database.
   */
  public static final String EXPORT_DB_NAME             = "exportDBName";
  /**
   * Version of the source database.
   */
  public static final String EXPORT_VERSION             = "exportVersion";
  /**
   * Name of the target database.
   */
  public static final String TARGET_DATABASE            = "targetDatabase";
  /**
   * Type of the target database.
   */
  public static final String TARGET_DATABASE_TYPE       = "targetType";
  /**
   * Name of the exported file in case of Generic Dump Mode.
   */
  public static final String EXPORTED_ZIP_FILE          = "exportedZipFile";
  /**
   * User selection of exporting sysman objects.
   */
  public static final String EXCLUDE_SYSMAN             = "excludeSysman";
  /**
   * List of databases involved in Multi-Tenant Migration.
   */
  public static final String MIGRATION_DBS              = "migrationDBs";
  // ----------------------------------
  // Constants for import process.
  // -----------------------------------
  /**
   * Directory where the import file is generated.
   */
  public static final String IMPORT_DIRECTORY           = "importDir";
  /**
   * File name of the exported file.
   */
  public static final String IMPORT_FILE                = "importFileName";
  /**
   * Complete File name of the exported file.
   */
  public static final String IMPORT_FILE_PATH           = "impFileCompletePath";
  /**
   * Oracle Home of the Import Database. 
   */
  public static final String IMPORT_DB_ORACLE_HOME      = "importDBOH";
  /**
   * SID of the target database
   */
  public static final String IMPORT_DB_SID              = "importDBSid";
  /**
   * Host of the target database.
   */
  public static final String IMPORT_DB_HOST             = "importHost";
  /**
   * Name of the target database.
   */
  public static final String IMPORT_DB_NAME             = "importDBName";
  /**
   * Service name for the target database.
   */
  public static final String IMPORT_DB_SERVICE          = "importDBService";
  /**
   * Type of the target database.
   */
  public static final String IMPORT_DB_TYPE             = "importDBType";
  /**
   * Database type of the import database.
   */
  public static final String IMPORT_DATABASE_TYPE       = "importDatabaseType";
  /**
   * An entry for both selected import database and 'Destination Database' for multitenant.
   */
  public static final String IMPORT_DBS                 = "importDB"; 
  /**
   * This is the uniqueName of the target database.
   */
  public static final String IMPORT_DB_UNQNAME          = "importDBUniqueName";
  /**
   * Log file directory.
   */
  public static final String IMPORT_LOG_DIRECTORY       = "importLogFileDir";
  /**
   * Name of the log file. 
   */
  public static final String IMPORT_LOG_FILE            = "importLogFileName";
  /**
   * Version of the target database.
   */
  public static final String IMPORT_VERSION             = "importVersion";
  /**
   * Data file list whose source was TTS.
   */
  public static final String DATA_FILE_LIST             = "dataFilesList";
  /**
   * Import data file directory.
   */
  public static final String IMPORT_DATA_FILE_DIR       = "importDataFilesDir";
  /**
   * Name of the Plugabble Database admin user.
   */
  public static final String PDB_ADMIN_USER             = "pdbAdminUser";
  /**
   * Password for the pdb admin user.
   */
  public static final String PDB_ADMIN_PASS             = "pdbAdminPasswd";
  /**
   * Name of the Plugabble Database.
   */
  public static final String PDB_NAME                   = "pdbName";
  /**
   * Source from where the Pluggable database to be generated.
   */
  public static final String PDB_SOURCE                 = "pDbSource";
  /**
   * File name of pluggable database dump archive from Generic Dump Mode.
   */
  public static final String PDB_ARCHIVE                = "PDbArchive";
  /**
   * File dump type of pluggable database dump archive from Generic Dump Mode.
   */
  public static final String PDB_DUMP_TYPE              = "pDbDumpType";
  /**
   * Job name suffix for the datapump job.
   */
  public static final String DP_JOB_NAME_SUFFIX         = "datapumpJobNameSuffix";
  /**
   * Set as Yes/No to notify User selection of encryption. 
   */
  public static final String USER_SELECTED_ENCRYPTION   = "userSelectionEnc";
  /**
   * Password used for encryption .        
   */
  public static final String ENCRYPTION_PASSWORD        = "encryptionPwd";
  /**
   * Passed by Ops for TDE Wallet password.
   */
  public static final String CDB_WALLET_PWD             = "cdbWalletPwd";
  /**
   * Export/Import feature to indicate that the source database uses OMF feature.
   */
  public static final String SOURCE_OMF_ENABLED         = "sourceUsesOmf";
  /**
   * Export/Import feature to indicate that  CDB uses OMF feature at destination.
   */
  public static final String CDB_OMF_ENABLED            = "cdbUsesOmf";
  /**
   * Full Database wise Migration.
   */
  public static final String FULL                       = "FULL";
  /**
   * Schema Wise Migration.
   */
  public static final String SCHEMA                     = "SCHEMA";
  /**
   * Table Wise Migration. 
   */
  public static final String TABLE                      = "TABLE";
  /**
   * Tablespace wise Migration.
   */
  public static final String TABLESPACE                 = "TABLESPACE";
  /**
   * Directory for Datapump Files in PDB.
   */
  public static final String DATA_PUMP_DIR              = "DATA_PUMP_DIR";
  /**
   * Directory for Data Files for Migration Target RAC Database.
   */
  public static final String DATA_FILE_DIR              = "DATA_FILE_DIR";  
  /**
   * Migration Mode is set Datapump
   */
  public static final String DATAPUMP                   = "Datapump";

  /**
   * Flag to determine the minimum downtime TTS 
   */
  public static final String MINIMUM_DOWNTIME_TTS = "minDownTimeTTS";
  /**
   * TTS phase: prepare.
   */
  public static final String TTS_PHASE_PREPARE                 = "prepare";
  /**
   * TTS phase: incremental.
   */
  public static final String TTS_PHASE_INCREMENTAL                    = "incremental";
  /**
   * TTS phase: final.
   */
  public static final String TTS_PHASE_FINAL                    = "final";
 /**
  * Migration Mode is set Describe.
  */  
  public static final String DESCRIBE                   = "Describe";
  /**
   * This is the Migration Method upon which other Migrations to be Applied.
   */
  public static final String PLUG_AS_PDB              = "PLUG_AS_PDB";
  /**
   * Key for the Migration Type.
   */
  public static final String MIGRATION_TYPE             = "migrationType";
  /**
   * Framework Variable Used to Distinct between error in one xml and other as we have two xmls.
   */
  public static final String ERROR_IN_OTHR_DBS          = "ERROR_IN_OTHR_DBS";
  /**
   * Help topic of the migration wizard.
   */
  public static final String MIG_WIZARD_HELP_TOPIC      = "pluggable_migrate_container";
  /**
   * Table Space status as Read Only.
   */
  public static final String READ_ONLY                  = "READ ONLY";
  /**
   * Table Space status as Read Write.
   */
  public static final String READ_WRITE                 = "READ WRITE";
  
  /**
   * Tablespace status values, compared against the status text of a tablespace.
   */
  public static final String ONLINE_TBLSPC              = "ONLINE";
  
  public static final String OFFLINE_TBLSPC             = "OFFLINE";
  /**
   * Tablespace list for online TTS migration.
   */
  public static final String TABLESPACE_LIST            = "TABLESPACE_LIST";
  /**
   * National Character Set.
   */
  public static final String NLS_NCHAR_CHARACTERSET     = "NLS_NCHAR_CHARACTERSET";
  /**
   * Character Set.
   */
  public static final String NLS_CHARACTERSET           = "NLS_CHARACTERSET";
  /**
   * Check For Character Set Compatibility.
   */
  public static final String CHAR_SET_COMP_MANDATORY    = "CHAR_SET_COMP_MANDATORY";

  /**
   * Action taken during import when an object already exists (SKIP or REPLACE).
   */
  public static final String OBJECT_EXISTS_ACTION       = "objectExistsAction";

  /**
   * Allowed values for OBJECT_EXISTS_ACTION; MigrationData defaults to SKIP.
   */
  public static final String SKIP                       = "SKIP";
  
  public static final String REPLACE = "REPLACE";
  /**
   * Extension of MDXML file.
   */
  public static final String MDXML                      = "MDXML";
  /**
   * Describe XML File.
   */
  public static final String DESCRIBEXML                = "describeXMLFile";
  /**
   * Check for CDB or NON-CDB destination.
   */
  public static final String CDB                        = "CDB";  
 /**
  * If Selected Database is CDB.
  */ 
  public static final String SDB                        = "SDB";
  /**
   * File Convert Storage Type selected. 
   */
  public static final String STORAGE                          = "STORAGE";
  /**
   * File Convert Permissions for RAC-to-RAC.
   */
  public static final String PERMISSIONS                = "PERMISSIONS";  
  /**
   * File Convert Compatible Database.
   */
  public static final String COMPATIBILITY              = "COMPATIBILITY";
  /**
   * Filename For the tablespace list.
   */
  public static final String TBLSPC_LIST_FLENAME        = "tslist.txt";  
  /**
   * Logfile For generating RMAN Script for TTS.
   */
  public static final String RMAN_LOG_FILENAME          = "RMAN_LOG_FILENAME";
  /**
   * Variable which interns holds the name for SourceFileConvertList.
   */
  public static final String SRC_FILE_CONVERT_LIST      = "sourceFileConvertList";  
  /**
   * Variable which interns holds the name for FileConvertList.
   */
  public static final String FILE_CONVERT_LIST      = "fileConvertList";  
  
  /**
   * Database Storage Type. represents if the object is on ASM or FS.
   * 
   */
  public static final String STORAGE_TYPE = "storageType";
  /**
   * Storage Type as ASM
   */
  public static final String STORAGE_TYPE_ASM = "ASM";
  /**
   * StorageType as FS.
   */
  public static final String STORAGE_TYPE_FS = "FS";
  /**
   * Flag to determine if selected method if clone or plug.
   */
  public static final String PLUG_AS_CLONE               = "plugAsClone";
  /**
   * Constant perl invoke code. Used to initialize all perl files with
   * base modules.
   */
  public static final String PERL_INVOKE                = "#!/usr/bin/perl \n" + "    use strict; \n"
                                                          + "    use warnings; \n"
                                                          + "    require \"db/migration/migration_utils.pl\";\n";
  /**
   * Variable to store the 'Oracle Database Vault' option name.
   */
  public static final String ORACLE_DATABASE_VAULT                = "Oracle Database Vault";

  /**
   * Variable to store the 'Oracle Label Security' option name.
   */
  public static final String ORACLE_LAEBEL_SECURITY                = "Oracle Label Security";
  /**
   * Space seperated Encrypted Tablespace Listing.
   */
  public static final String ENCRYPTED_TABLESPACES      = "ENCRYPTED_TABLESPACES";
  /**
   * System Platform Name.
   */
  public static final String PLATFORM_NAME              = "PLATFORM_NAME";  
  /**
   * Endian Format for Target Platform.
   */
  public static final String ENDIAN_FORMAT              = "ENDIAN_FORMAT";
  /**
   * Variable which is set by framework based on the destination selection 
   * as CDB/Non-CDB
   */
  public static final String IS_DEST_CDB                = "isDestCDB";

  /**
   * Validator Key to check for if CDB has same datafilename
   */
  public static final String IS_REUSE_DATAFILENAME      = "isReuseDataFileName";

  /**
   * Variable which holds the list of targets(databases) from source of TTS
   */
  public static final String TTS_TARGET_LIST            = "EXPORT_TARGET_LIST";  
  
  /**
   * Keys from here through TTS_PDB_ADMIN_PWD are upper-case names, unlike the camel-case keys used
   * earlier for the same kinds of data.
   */
  public static final String TTS_PHASE            = "TTS_PHASE";
  
  public static final String SOURCE_DATABASE_CREDENTIALS = "SOURCE_DATABASE_CREDENTIALS";
  
  public static final String SOURCE_HOST_CREDENTIALS = "SOURCE_HOST_CREDENTIALS";
  
  /**
   * Working directory on the source host; DESTINATION_WORKING_DIRECTORY is its counterpart on the
   * destination side.
   */
  public static final String SOURCE_WORKING_DIRECTORY = "SOURCE_WORKING_DIRECTORY";
  
  public static final String DESTINATION_DATABASE = "DESTINATION_DATABASE";
  
  public static final String DESTINATION_DATABASE_TYPE = "DESTINATION_DATABASE_TYPE";
  
  public static final String DESTINATION_HOST_CREDENTIAL = "DESTINATION_HOST_CREDENTIAL";
  
  public static final String DESTINATION_DATABASE_CREDENTIAL = "DESTINATION_DATABASE_CREDENTIAL";
  
  public static final String DESTINATION_WORKING_DIRECTORY = "DESTINATION_WORKING_DIRECTORY";
  
  public static final String DESTINATION_STORAGE_DIRECTORY = "DESTINATION_STORAGE_DIRECTORY";
  
  /**
   * Separator placed between the parts of a credential value, such as a credential name and its
   * owner.
   */
  public static final String CRED_SEPARATOR = ":";
  
  /**
   * The key text differs from the constant name: NEW_PDB_NAME, not TTS_PDB_NAME.
   */
  public static final String TTS_PDB_NAME = "NEW_PDB_NAME";
  
  public static final String TTS_PDB_ADMIN_USER = "PDB_ADMIN_USER";
  
  public static final String TTS_PDB_ADMIN_PWD = "PDB_ADMIN_PWD";
  
  /**
   * Lower-case snake-case keys for source and destination targets and credentials. They are
   * separate from the upper-case keys above, so both forms can exist for the same item.
   */
  public static final String SOURCE_DB_TARGET_NAME = "source_db_target_name";
  public static final String SOURCE_DB_TARGET_TYPE = "source_db_target_type";
  public static final String SOURCE_DB_SYS_CRED_NAME = "source_db_cred_name";
  public static final String SOURCE_DB_HOST_CRED_NAME = "source_db_host_cred_name";
  public static final String DEST_HOST_CRED = "dest_host_cred";
  public static final String DEST_DB_CRED = "dest_db_cred";  
  public static final String DEST_HOST_CRED_NAME = "dest_host_cred_name";
  public static final String DEST_HOST_TARGET_NAME = "dest_host_target_name";
  public static final String DEST_HOST_TARGET_TYPE = "dest_host_target_type";
  /**
   * The key text "src_db_cred" differs from the constant name.
   */
  public static final String SOURCE_DB_SYS_CRED = "src_db_cred";
  public static final String SOURCE_DB_HOST_CRED = "source_db_host_cred";

  /**
   * Licence pack label and feature id checked for migration.
   */
  public static final String MIGRATION_LICENSE_PACK_LABEL = "db_lifecycle_mgmt";

  public static final String MIGRATION_FEATURE_ID = "DATABASE_MIGRATION";
  
  /**
   * TCP is a plain listener protocol and TCPS a secure one; the values match the listener protocol
   * names.
   */
  public static final String NORMAL_PROTOCOL = "TCP";
  
  public static final String SECURE_PROTOCOL = "TCPS";
  
  /**
   * Database versions in five-part dotted form, for example 12.1.0.0.0.
   */
  public static final String DB_VERSION_12 = "12.1.0.0.0";
  
  public static final String DB_VERSION_11 = "11.2.0.3.0";
}
