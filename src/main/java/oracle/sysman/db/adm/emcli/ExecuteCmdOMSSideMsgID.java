/*
 * Declares the lookup keys for the OMS-side execute_sql messages. Each constant's value is its own
 * name, and every key has a matching row in the message bundle.
 */
package oracle.sysman.db.adm.emcli;

/**
 * Message keys for the OMS side of the "execute_sql" command.
 */
public interface ExecuteCmdOMSSideMsgID
{
  /**
   * A new key also needs a row in the bundle, or getString throws MissingResourceException.
   */
  final public static String  CREDSET_AND_CREDS_ERROR = "CREDSET_AND_CREDS_ERROR";
  final public static String  NO_CREDS_ERROR = "NO_CREDS_ERROR";
  final public static String  INVALID_TARGET =  "INVALID_TARGET";
  final public static String  INVALID_CREDENTIAL_SET_NAME =  "INVALID_CREDENTIAL_SET_NAME";
  final public static String  NO_CREDENTIALS_SET =  "NO_CREDENTIALS_SET";
  final public static String  EXECUTION_SUMMARY =  "EXECUTION_SUMMARY";
  final public static String  TARGETS_SUCCEEDED =  "TARGETS_SUCCEEDED";
  final public static String  TARGETS_FAILED =  "TARGETS_FAILED";
  final public static String  TARGET_DOES_NOT_EXIST_ERR = "TARGET_DOES_NOT_EXIST_ERR";
  final public static String  EMPTY_FILE_CONTENTS = "EMPTY_FILE_CONTENTS";

}
