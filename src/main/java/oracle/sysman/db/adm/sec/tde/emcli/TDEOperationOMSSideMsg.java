package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * Base (English) messages of the TDE verb on the OMS side. The locale bundles beside it carry the
 * same keys; a key missing in one of them falls back to this bundle.
 */
public class TDEOperationOMSSideMsg extends ListResourceBundle implements TDEOperationOMSSideMsgID
{
  /**
   * Each row is {key, text}. Placeholders {0}, {1}, {2} are MessageFormat arguments filled by the
   * verb; their numbering is the same in every locale.
   */
  private static final Object[][] contents = {
    {KEYSTORE_CHANGE_PASSWORD_SUCCESS, "Keystore password changed successfully"},
    {KEYSTORE_CHANGE_PASSWORD_DB_VERSION_ERROR, "The change keystore password operation is supported from DB version 12.1 onwards."},
    {KEYSTORE_BACKUP_DB_VERSION_ERROR, "The backup keystore operation is supported from DB version 12.1 onwards."},
    {KEYSTORE_BACKUP_SUCCESS, "Keystore backed up successfully."},
    {KEYSTORE_BACKUP_ERROR, "An error occurred while creating the keystore backup"},
    {KEYSTORE_BACKUP_ERROR_WITH_LOCATION, "An error occurred while creating the keystore backup in the given backup location \"{0}\""},
    {INVALID_TARGET_FOR_WALLET_BACKUP, "Backup of the keystore is allowed only in the root container or a standalone instance "},
    {NO_DETAILS_AVAILABLE, "No entries found"},
    {TARGET_NAME, "TARGET_NAME"},
    {TARGET_TYPE, "TARGET_TYPE"},
    {KEYSTORE_STATUS, "KEYSTORE_STATUS"},
    {KEYSTORE_TYPE, "KEYSTORE_TYPE"},
    {KEYSTORE_LOCATION, "KEYSTORE_LOCATION"},
    {TABLESPACE_NAME, "Name"},
    {TABLESPACE_STATUS, "Status"},
    {TABLESPACE_ENC_ALGO, "Algorithm"},
    {INVALID_TARGET_NAME, "Invalid target name \"{0}\"."},
    {INVALID_TARGET_TYPE, "Invalid target type \"{0}\"."},
    {INVALID_TDE_OPERATION, "Invalid TDE operation \"{0}\"."},
    {INVALIDE_TABLESPACE_NAME, "Invalid tablespace name \"{0}\"."},
    {INVALIDE_ALGORITHM_NAME, "Invalid algorithm value \"{0}\""},
    {INVALIDE_KEEP_OPTION_VALUE, "Invalid keep option value. Valid options are: \"yes\" or \"no\""},
    {INVALIDE_TS_ENCRYPTED_OPTION_VALUE, "Invalid encrypted option value. Valid options are: \"yes\" and \"no\""},
    {NO_ENCRYPTED_TS_MSG, "No encrypted tablespace found in the given target database"},
    {NO_UNENCRYPTED_TS_MSG, "No unencrypted tablespace found in the given target database"},
    {INVALID_WALLET_PASSWORD, "Invalid wallet password."},
    {INVALID_WALLET_NEW_PASSWORD, "Invalid new wallet password."},
    {INVALID_WALLLET_LOCATION, "Invalid wallet location."},
    {ENCRYPT_TS_ONLINE_SUCCESS, "DBMS job {0} to encrypt tablespace \"{1}\" with the TDE online feature submitted successfully."},
    {DECRYPT_TS_ONLINE_SUCCESS, "DBMS job {0} to decrypt tablespace \"{1}\" with the TDE online feature submitted successfully."},
    {REKEY_TS_ONLINE_SUCCESS, "DBMS job {0} to rekey tablespace \"{1}\" with the TDE online feature submitted successfully."},
    {FINISH_TS_ONLINE_SUCCESS, "DBMS job {0} to finish the operation run earlier on tablespace \"{1}\" with the TDE online feature submitted successfully."},
    {ENCRYPT_TS_OFFLINE_SUCCESS, "DBMS job {0} to encrypt tablespace \"{1}\" with the TDE offline feature submitted successfully."},
    {DECRYPT_TS_OFFLINE_SUCCESS, "DBMS job {0} to decrypt tablespace \"{1}\" with the TDE offline feature submitted successfully."},
    {MAKE_TS_OFFLINE_SUCCESS, "DBMS job {0} to take tablespace \"{1}\" offline submitted successfully."},
    {MAKE_TS_ONLINE_SUCCESS, "DBMS job {0} to bring tablespace \"{1}\" online submitted successfully."},
    {FETCH_KEYSTORE_DETAILS_SUCCESS, "The keystore details are as follows: \n Status: {0} \n Type: \"{1}\" \n Location: \"{2}\" "},
    {OPEN_KEYSTORE_SUCCESS, "Keystore opened successfully."},
    {CLOSE_KEYSTORE_SUCCESS, "Keystore closed successfully."},
    {REKEY_MASTER_KEY_SUCCESS, "Rekey operation successful."},
    {ENCRYPT_TS_ONLINE_ERROR, "Submitting the DBMS job to encrypt tablespace \"{1}\" with the TDE online feature failed because of \"{0}\"."},
    {DECRYPT_TS_ONLINE_ERROR, "Submitting the DBMS job to decrypt tablespace \"{1}\" with the TDE online feature failed because of \"{0}\"."},
    {REKEY_TS_ONLINE_ERROR, "Submitting the DBMS job to rekey tablespace \"{1}\" with the TDE online feature failed because of \"{0}\"."},
    {FINISH_TS_ONLINE_ERROR, "Submitting the DBMS job to finish the operation run earlier on tablespace \"{1}\" with the TDE online feature failed because of \"{0}\"."},
    {ENCRYPT_TS_OFFLINE_ERROR, "Submitting the DBMS job to encrypt tablespace \"{1}\" with the TDE offline feature failed because of \"{0}\"."},
    {DECRYPT_TS_OFFLINE_ERROR, "Submitting the DBMS job to decrypt tablespace \"{1}\" with the TDE offline feature failed because of \"{0}\"."},
    {MAKE_TS_OFFLINE_ERROR, "Submitting the DBMS job to take tablespace \"{1}\" offline failed because of \"{0}\"."},
    {MAKE_TS_ONLINE_ERROR, "Submitting the DBMS job to bring tablespace \"{1}\" online failed because of \"{0}\"."},
    {FETCH_KEYSTORE_DETAILS_ERROR, "Error while fetching the keystore details."},
    {OPEN_KEYSTORE_ERROR, "Error while opening the keystore."},
    {CLOSE_KEYSTORE_ERROR, "Error while closing the keystore."},
    {REKEY_MASTER_KEY_ERROR, "Rekey operation not successful."},
    {NEED_PRIV_CONNECT_TARGET, "The EM user needs the {0} privilege to connect to the target."},
    {TARGET_DOES_NOT_EXIST_ERR, "Error: No target named \"{0}\" of type \"{1}\" exists"},
    {UNSUPPORTED_TARGET_TYPE, "Error: EMCLI currently has no support for the given target type."},
    {SYS_SHOULDBE_AS_SYSDBA_ERR, "Error: SYS must connect as SYSDBA. Give the role with the -role argument."},
    {INVALID_PARAMS_REASON_ERR, "Error: One or more parameters are invalid: \"{0}\""},
    {GENERIC_ERROR, "Error: \"{0}\""},
    {INVALID_CONNECT_AS, "Error: The given -connect_as argument is invalid. It must be given in one of these formats: DBUserName:***;DBPassword:***;DBRole:*** or DBUserName:***;DBPassword:*** or DBNamedCreds:*** or DBCredsOwner:***;DBNamedCreds:***"},
    {VALIDATION_SUCCESS, "Success. All given options are valid, and the actions can be performed without errors."},
    {CONNECTAS_MUST_MSG, "Error: The argument -connect_as must be given."},
    {UNSUPPORTED_ACTION_MSG, "Error: Unsupported action given."},
    {USERNAME_NOT_SQLNAME, "Error: The given user name is not a simple SQL name."},
    {RESOURCE_NAME, "Resource Name"},
    {RESOURCE_TYPE, "Resource Type"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
