/*
 * Holds the default English text for the messages the database-creation command reports, keyed by
 * short identifiers. The table is a static two-column array with the key in the first column and
 * the text in the second. The standard ResourceBundle machinery reads it through getContents and
 * serves each text by its key. The keys are the strings held by the constants in
 * DBCreateOMSSideMsgID, so a caller names a constant, looks up its text here, and gets back the
 * sentence to show the user.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so ResourceBundle.getBundle treats it as the base bundle
 * and falls back to it when no variant named with a locale suffix, such as DBCreateOMSSideMsg_fr,
 * is found. Lookups are case-sensitive. A key that is absent here and in every parent bundle makes
 * getString throw MissingResourceException.
 */
public class DBCreateOMSSideMsg extends ListResourceBundle
{
  /**
   * Each row must hold a non-null String key and a non-null value, or ListResourceBundle throws
   * NullPointerException when it loads the table. Texts with {0} or {1} are MessageFormat patterns
   * for the caller to fill: MAX_PDB_COUNT_EXCEEDED formatted with cdb1 and 252 reads "... cdb1
   * already has 252 PDBs." When a text passes through MessageFormat, single quotes such as those
   * around '_' are read as quoting and dropped. The \n in CDB_PDB_OPTIONS_ERROR starts a new line
   * in the printed text, and SUBMITTED ends with ": " so an execution ID can be appended.
   */
  static final Object[][] contents =
    new Object[][]
      {
        {"PARAMS_MISSING" , "Missing mandatory parameters."},
        {"INVALID_NAMED_HOST_CREDS" , "Invalid host credentials"},
        {"INVALID_NAMED_DB_CREDS" , "Invalid database credentials"},
        {"SUBMITTED" , "Successfully submitted create database job. Procedure execution ID is: "},
        {"SUBMIT_ERROR" , "Error while submitting create database job."},
        {"ERROR" , "Error"},
        {"SERVERPOOL_REQD" , "Specify server pool to create policy managed database."},
        {"SERVERPOOL_INVALID" , "Server pool name cannot be Generic or Free."},
        {"SPECIFY_CLUSTER" , "Specify cluster name for RAC database creation."},
        {"SPECIFY_HOST" , "Specify host name(s) for database creation."},
        {"INVALID_HOST" , "Specified host target does not exist."},
        {"VERSION_NOT_DETERMINED" , "Could not determine Oracle home version."},
        {"INVALID_HOST_CRED" , "Specified host target credential does not exist."},
        {"SPECIFY_SERVICE" , "Specify service name for RAC One Node database."},
        {"INVALID_DB_CRED" , "Specified database credential for {0} user does not exist."},
        {"VERSION_MISMATCH" , "Template version is not compatible with oracle home version. Specify a template which is compatible with this oracle home."},
        {"INVALID_CLUSTER" , "Invalid cluster name specified. There are no hosts associated with this cluster target."},
        {"SWLIB_PARAMS_REQUIRED" , "Specify `-templateStageLocation` parameter"},
        {"SWLIB_PARAMS_REQUIRED_PDB" , "Specify `-sourcePDBTempStagingLocation` parameter"},
        {"INVALID_GLOBAL_DB_NAME" , "Invalid global database name"},
        {"INVALID_DB_UNIQUE_NAME" , "Invalid database name"},
        {"INVALID_SID_NAME" , "Invalid SID"},
        {"NO_DB_PLUGIN", "No Oracle database plug-in deployed"},
        {"SID_ALREADY_EXISISTING", "A database with specified SID already exists on the host."},
        {"DB_NAME_ALREADY_EXISISTING", "A database with specified global database name already exists in the cluster"},
        {"INVALID_NEW_LISTENER_PARAMETER", "Invalid new listener parameter."},
        {"INVALID_NEW_LISTENER", "The new listener name or port is already being used by one of the listeners on the host."},
        {"INVALID_NEW_SERVERPOOL_PARAMETER", "Invalid server pool parameter."},
        {"NEW_SERVERPOOL_EXISTING_SERVERPOOL",  "New server pool cannot be specified along with '-serverPoolList' option and vice-versa."},
        {"INVALID_EXISTING_SERVERPOOL", "The server pool name does not exist. Please change or if you want to create it use `-newServerPool` option." },
        {"INVALID_NEW_SERVERPOOL", "The new server pool name already exists. Please change and re-run."},
        {"NEW_SERVERPOOL_CARDINALITY_INVALID", "Server pool cardinality must be valid positive integer greater than 0 and less than or equal to the number of host targets in the cluster."},
        {"NEW_SERVERPOOL_CARDINALITY_MUST_BE_NUMERIC", "Cardinality must be a valid positive integer greater than 0"},
        {"INVALID_NODE", "The specified node name does not exist"},
        {"INVALID_CUST_VAR", "Custom variable declaration is wrong. Please verify and re-submit. Usage: name=value,..."},
        {"INVALID_OPTION_CUST_VARS", "Custom variables is not supported for version 12.1.0.1.0."},
        {"PDB_ARCHIVE_PARAMS_REQUIRED", "Invalid Archive Location"},
        {"SOURCE_PDB_REQUIRED","Source PDB Required"},
        {"SOURCE_PDB_CREDS_REQUIRED","Source PDB credentials Required"},
        {"PDB_FILE_LOCATION_REQUIRED","PDB File Destination Location Required"},
        {"PDB_FILE_SET_REQUIRED","PDB File Set Location Required"},
        {"MAX_PDB_COUNT_EXCEEDED" , "Maximum number of PDBs allowed in a CDB is 252. {0} already has {1} PDBs."},
        {"PDB_COUNT_ERROR" , "Number of PDBs should should be a positive integer between 1 and 252"},
		{"PDB_NAME_ERROR" , "PDB Name must be at least 1 character and at most 30 characters, should start with an alphabetical character and must include only alphabetical characters, numbers or the '_' character."},
		{"PDB_NAME_EXISTS_ERROR", "Pluggable database with name \"{0}\" already exists"},
        {"PDB_GDB_NAME_MATCH", "Pluggable database name cannot be same as the container database name."},
        {"PDB_ADMIN_CREDS_REQUIRED", "PDB Admin Credentials are required if new PDB is created with DEFAULT option."},
        {"INVALID_CDB_TARGET", "Invalid CDB target name: {0}"},
        {"PDB_XML_REQUIRED","sourcePDBMetadataFile option is required."},
        {"CDB_NOT_OMF", "Source CDB is not OMF. useOMF can be used only if the source CDB is is OMF."},
        {"SAME_AS_SOURCE_NOT_FOR_MULTI_PDB", "sameAsSource option cannot be used for multiple PDB."},
        {"SWLIB_NO_ATTACHMENT_ERROR", "Pluggable Database creation using metadata file from Software Library(SWLIB) requires " +
                                      "the template to be added as an attachment to the SWLIB component."},
        {"DUMP_TYPE_REQUIRED","unpluggedPDBType is required if UNPLUGGED_PDB is from file system"},
        {"INVALID_DUMP_TYPE","Invalid value for unpluggedPDBType. Valid values are ARCHIVE, RMAN and XML."},
        {"INVALID_SRC_PDB", "Unable to identify CDB for source PDB:{0}"},
        {"MOUNT_POINT_PREFIX_REQUIRED","Please specify `-mountPointPrefix` parameter. "},
        {"WRITABLE_SPACE_REQUIRED", "Please specify `-writableSpace` parameter. "},
        {"PRIV_HOST_CREDS", "Please specify `-privHostCreds` parameter. "},
        {"INVALID_PDB_TARGET","Cannot clone the specified PDB using Snap Clone since it is not enabled for Snap Clone."},
        {"SRC_CDB_HOST_CREDS_REQUIRED", "Please specify `-srcCDBHostCreds` parameter. "},
        {"SWLIB_TEMPLATE_PARSE_ERROR", "Invalid template file .The mentioned template is not in the expected format."},
        {"SRC_CDB_HOST_CREDS_REQUIRED", "Please specify `-srcCDBHostCreds` parameter. "},
        {"CDB_PDB_OPTIONS_ERROR",  "CDB related options cannot be used with the mentioned template." +
                                    "Please run emcli without these options. \n If the Database template contains CDB/PDB info," +
                                    "they will be created by default."},
        {"PDB_INVALID_OPTION" , "-createDefaultPDB option can be specified only if -isCDB option is used."},
        {"MULTI_PDB_NOT_SUPPORTED" , "Multiple pluggable databases cannot be created if -moveDatafiles option is specified."},
        {"EXCLUDE_STANDBYS_NOT_APPLICABLE" , "-excludeStandbys option is applicable only if -moveDatafiles option is specified."},
        {"MEM_MGMT_TOTAL_MEM_REQUIRED","Specify `-memoryMgmtTotalMemory` parameter"},
        {"MEM_MGMT_TOTAL_SGA_REQUIRED","Specify `-memoryMgmtTotalSga` parameter"},
        {"MEM_MGMT_TOTAL_PGA_REQUIRED", "Specify `-memoryMgmtTotalPga` parameter"},
        {"MEM_MGMT_TYPE_INVALID", "Invalid value for memoryMgmtType. Valid Values are MANUAL,AMM and ASMM."}
      };

  /**
   * ListResourceBundle calls this the first time any key or the key set is requested and copies
   * the pairs into its own lookup map. Later lookups on the same bundle instance use that map and
   * do not read the array again.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static table itself rather than a copy, so each loaded instance of this
    // bundle builds its map from the same rows. Because the field is package-private, other
    // classes in this package can also read those rows directly.
    return contents;
  }
}
