package oracle.sysman.db.adm.sec.tde.emcli;

/**
 * Keys of the OMS side messages of the TDE verb (TDEOperationOMSSideMsg and its locale bundles).
 * Each value equals its constant's name, so the bundle rows and the verb's lookups use the same text.
 */
public interface TDEOperationOMSSideMsgID
{
  public static final String KEYSTORE_CHANGE_PASSWORD_SUCCESS = "KEYSTORE_CHANGE_PASSWORD_SUCCESS";
  public static final String KEYSTORE_CHANGE_PASSWORD_DB_VERSION_ERROR = "KEYSTORE_CHANGE_PASSWORD_DB_VERSION_ERROR";
  public static final String KEYSTORE_BACKUP_DB_VERSION_ERROR = "KEYSTORE_BACKUP_DB_VERSION_ERROR";
  public static final String KEYSTORE_BACKUP_SUCCESS = "KEYSTORE_BACKUP_SUCCESS";
  public static final String KEYSTORE_BACKUP_ERROR = "KEYSTORE_BACKUP_ERROR";
  public static final String KEYSTORE_BACKUP_ERROR_WITH_LOCATION = "KEYSTORE_BACKUP_ERROR_WITH_LOCATION";
  public static final String INVALID_TARGET_FOR_WALLET_BACKUP = "INVALID_TARGET_FOR_WALLET_BACKUP";
  public static final String NO_DETAILS_AVAILABLE = "NO_DETAILS_AVAILABLE";
  public static final String TARGET_NAME = "TARGET_NAME";
  public static final String TARGET_TYPE = "TARGET_TYPE";
  public static final String KEYSTORE_STATUS = "KEYSTORE_STATUS";
  public static final String KEYSTORE_TYPE = "KEYSTORE_TYPE";
  public static final String KEYSTORE_LOCATION = "KEYSTORE_LOCATION";
  public static final String TABLESPACE_NAME = "TABLESPACE_NAME";
  public static final String TABLESPACE_STATUS = "TABLESPACE_STATUS";
  public static final String TABLESPACE_ENC_ALGO = "TABLESPACE_ENC_ALGO";
  public static final String INVALID_TARGET_NAME = "INVALID_TARGET_NAME";
  public static final String INVALID_TARGET_TYPE = "INVALID_TARGET_TYPE";
  public static final String INVALID_TDE_OPERATION = "INVALID_TDE_OPERATION";
  public static final String INVALIDE_TABLESPACE_NAME = "INVALIDE_TABLESPACE_NAME";
  public static final String INVALIDE_ALGORITHM_NAME = "INVALIDE_ALGORITHM_NAME";
  public static final String INVALIDE_KEEP_OPTION_VALUE = "INVALIDE_KEEP_OPTION_VALUE";
  public static final String INVALIDE_TS_ENCRYPTED_OPTION_VALUE = "INVALIDE_TS_ENCRYPTED_OPTION_VALUE";
  public static final String NO_ENCRYPTED_TS_MSG = "NO_ENCRYPTED_TS_MSG";
  public static final String NO_UNENCRYPTED_TS_MSG = "NO_UNENCRYPTED_TS_MSG";
  public static final String INVALID_WALLET_PASSWORD = "INVALID_WALLET_PASSWORD";
  public static final String INVALID_WALLET_NEW_PASSWORD = "INVALID_WALLET_NEW_PASSWORD";
  public static final String INVALID_WALLLET_LOCATION = "INVALID_WALLLET_LOCATION";
  public static final String ENCRYPT_TS_ONLINE_SUCCESS = "ENCRYPT_TS_ONLINE_SUCCESS";
  public static final String DECRYPT_TS_ONLINE_SUCCESS = "DECRYPT_TS_ONLINE_SUCCESS";
  public static final String REKEY_TS_ONLINE_SUCCESS = "REKEY_TS_ONLINE_SUCCESS";
  public static final String FINISH_TS_ONLINE_SUCCESS = "FINISH_TS_ONLINE_SUCCESS";
  public static final String ENCRYPT_TS_OFFLINE_SUCCESS = "ENCRYPT_TS_OFFLINE_SUCCESS";
  public static final String DECRYPT_TS_OFFLINE_SUCCESS = "DECRYPT_TS_OFFLINE_SUCCESS";
  public static final String MAKE_TS_OFFLINE_SUCCESS = "MAKE_TS_OFFLINE_SUCCESS";
  public static final String MAKE_TS_ONLINE_SUCCESS = "MAKE_TS_ONLINE_SUCCESS";
  public static final String FETCH_KEYSTORE_DETAILS_SUCCESS = "FETCH_KEYSTORE_DETAILS_SUCCESS";
  public static final String OPEN_KEYSTORE_SUCCESS = "OPEN_KEYSTORE_SUCCESS";
  public static final String CLOSE_KEYSTORE_SUCCESS = "CLOSE_KEYSTORE_SUCCESS";
  public static final String REKEY_MASTER_KEY_SUCCESS = "REKEY_MASTER_KEY_SUCCESS";
  public static final String ENCRYPT_TS_ONLINE_ERROR = "ENCRYPT_TS_ONLINE_ERROR";
  public static final String DECRYPT_TS_ONLINE_ERROR = "DECRYPT_TS_ONLINE_ERROR";
  public static final String REKEY_TS_ONLINE_ERROR = "REKEY_TS_ONLINE_ERROR";
  public static final String FINISH_TS_ONLINE_ERROR = "FINISH_TS_ONLINE_ERROR";
  public static final String ENCRYPT_TS_OFFLINE_ERROR = "ENCRYPT_TS_OFFLINE_ERROR";
  public static final String DECRYPT_TS_OFFLINE_ERROR = "DECRYPT_TS_OFFLINE_ERROR";
  public static final String MAKE_TS_OFFLINE_ERROR = "MAKE_TS_OFFLINE_ERROR";
  public static final String MAKE_TS_ONLINE_ERROR = "MAKE_TS_ONLINE_ERROR";
  public static final String FETCH_KEYSTORE_DETAILS_ERROR = "FETCH_KEYSTORE_DETAILS_ERROR";
  public static final String OPEN_KEYSTORE_ERROR = "OPEN_KEYSTORE_ERROR";
  public static final String CLOSE_KEYSTORE_ERROR = "CLOSE_KEYSTORE_ERROR";
  public static final String REKEY_MASTER_KEY_ERROR = "REKEY_MASTER_KEY_ERROR";
  public static final String NEED_PRIV_CONNECT_TARGET = "NEED_PRIV_CONNECT_TARGET";
  public static final String TARGET_DOES_NOT_EXIST_ERR = "TARGET_DOES_NOT_EXIST_ERR";
  public static final String UNSUPPORTED_TARGET_TYPE = "UNSUPPORTED_TARGET_TYPE";
  public static final String SYS_SHOULDBE_AS_SYSDBA_ERR = "SYS_SHOULDBE_AS_SYSDBA_ERR";
  public static final String INVALID_PARAMS_REASON_ERR = "INVALID_PARAMS_REASON_ERR";
  public static final String GENERIC_ERROR = "GENERIC_ERROR";
  public static final String INVALID_CONNECT_AS = "INVALID_CONNECT_AS";
  public static final String VALIDATION_SUCCESS = "VALIDATION_SUCCESS";
  public static final String CONNECTAS_MUST_MSG = "CONNECTAS_MUST_MSG";
  public static final String UNSUPPORTED_ACTION_MSG = "UNSUPPORTED_ACTION_MSG";
  public static final String USERNAME_NOT_SQLNAME = "USERNAME_NOT_SQLNAME";
  public static final String RESOURCE_NAME = "RESOURCE_NAME";
  public static final String RESOURCE_TYPE = "RESOURCE_TYPE";
}
