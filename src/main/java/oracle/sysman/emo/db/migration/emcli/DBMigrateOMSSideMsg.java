package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * Resource bundle for migrate verb error and informational messages (English); each key is a
 * DBMigrateOMSSideMsgID constant, and the locale bundles beside it carry the same keys.
 */
public class DBMigrateOMSSideMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Texts with placeholders go through MessageFormat, so an apostrophe in them is doubled.
   */
  static final Object[][] contents = {
      { DBMigrateOMSSideMsgID.INVALID_CREDS, "Invalid credentials for: {0}. Credential format: <Credential Name>:<Credential Owner>" },
      { DBMigrateOMSSideMsgID.INVALID_CREDS_FORMAT, "Invalid credential format. The credential format must be: <Credential Name>:<Credential Owner>" },
      { DBMigrateOMSSideMsgID.PARSING_PARAMS_MESSAGE, "Parsing arguments."},
      { DBMigrateOMSSideMsgID.PARAMS_INVALID, "Invalid parameters."},
      { DBMigrateOMSSideMsgID.MANDATORY_PARAMS_MISSING, "One or more mandatory parameters are missing."},
      { DBMigrateOMSSideMsgID.INVALID_TARGET_TYPE, "Invalid target type for database: {0}" },
      { DBMigrateOMSSideMsgID.INVALID_TARGET, "{0} is not a valid target"},
      { DBMigrateOMSSideMsgID.VERSION_FETCH_ERROR, "Unable to fetch the version of target: {0}"},
      { DBMigrateOMSSideMsgID.INVALID_NAMED_DB_CREDS, "Invalid credentials for database: {0}"},
      { DBMigrateOMSSideMsgID.MIGRATION_JOB_SUBMITTED, "Migration job {0} submitted. Job execution ID: {1}"},
      { DBMigrateOMSSideMsgID.JOB_SUBMISSION_FAILED, "Unable to submit the database migration job"},
      { DBMigrateOMSSideMsgID.MIGRATION_TYPE_INVALID, "Invalid value for the migrationMethod attribute. Possible values: Datapump or PLUG_AS_PDB."},
      { DBMigrateOMSSideMsgID.INVALID_PRECHECK_VALUE, "Invalid value for the precheck attribute. Possible values are YES, NO or ONLY."},
      { DBMigrateOMSSideMsgID.CONN_NOT_FOUND, "Error while connecting to {0}"},
      { DBMigrateOMSSideMsgID.INVALID_IGNORE_WARN_VALUE, "Invalid value for the ignoreWarning attribute. The value must be YES or NO."},
      { DBMigrateOMSSideMsgID.DB_STATUS_INVALID, "Database status validation failed for target: {0}"},
      { DBMigrateOMSSideMsgID.INCOMPATIBLE_DBS, "Database {1} is not compatible with container database {0} for migration"},
      { DBMigrateOMSSideMsgID.INVALID_NAMED_HOST_CREDS, "Invalid credentials for host: {0}"},
      { DBMigrateOMSSideMsgID.MIGRATION_JOB_DESC, "Migration of database {0} as a pluggable database into container database {1} through emcli."},
      { DBMigrateOMSSideMsgID.INVALID_CDB_WALLET_PWD, "Incorrect container database wallet password: "},
      { DBMigrateOMSSideMsgID.ENCRYPTION_PWD_REQ, "\"{0}\" contains encrypted tablespaces; provide an encryption password to encrypt/decrypt the dump files."},
      { DBMigrateOMSSideMsgID.CDB_WALLET_PWD_REQ, "\"{0}\" contains encrypted tablespaces; a container database wallet password is required to open the wallet on the new pluggable database."},
      { DBMigrateOMSSideMsgID.INVALID_USEOMF_VALUE, "Invalid value of the useOmf attribute. Allowed values: Y/N."},
      { DBMigrateOMSSideMsgID.INVALID_CREATE_AS_CLONE_VALUE, "Invalid value of the createAsClone attribute. Allowed values: Y/N."},
      { DBMigrateOMSSideMsgID.OMF_LOC_NOT_SET, "The OMF destination file location is not set on the container database."},
      { DBMigrateOMSSideMsgID.INVALID_OBJECT_EXISTS_ACTION_VALUE, "Invalid value for objectExistsAction. The value must be SKIP or REPLACE"}};
}
