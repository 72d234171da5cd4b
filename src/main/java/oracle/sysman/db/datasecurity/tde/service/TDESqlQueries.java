/*
 * Holds the SQL text, as string constants, that the TDE service runs against the database. The
 * statements read parameters, manage keystores and master keys, encrypt dictionary credentials,
 * list encrypted tablespaces and columns, and schedule and track tablespace jobs. Most
 * key-management statements are anonymous PL/SQL blocks that build an ADMINISTER KEY MANAGEMENT or
 * ALTER SYSTEM command with EXECUTE IMMEDIATE, where each placeholder reaches the command only
 * through a SYS.DBMS_ASSERT call. Callers bind each ? by position in the order it appears in the
 * text. Some constants are fragments joined with || that a caller puts between CALL_PROC_BEGIN and
 * CALL_PROC_END to build variants at run time.
 */
package oracle.sysman.db.datasecurity.tde.service;

/*
 * Interface contains all the TDE related Sql queries
 */
public interface TDESqlQueries
{
  /**
   * Returns the compatible initialization parameter as one VALUE column and takes no bind values.
   */
  static final String FETCH_DB_COMPATIBLE_VERSION = "SELECT VALUE FROM V$PARAMETER WHERE NAME='compatible'";

  /**
   * Returns wallet_root as one VALUE column. UPDATE_INIT_PARAMS writes this parameter with
   * SCOPE=SPFILE only, so until a restart this query still shows the value in use rather than the
   * one just written.
   */
  static final String FETCH_WALLET_ROOT_FROM_INITPARAMS= "select value from v$parameter where name='wallet_root'";
  
  /**
   * Returns tde_configuration as one VALUE column, matched by the lowercase name under which
   * v$parameter lists parameters.
   */
  static final String FETCH_TDE_CONFIGURATION_FROM_INITPARAMS= "select value from v$parameter where name='tde_configuration'";

  /**
   * Encrypts the credentials held in the data dictionary. These dictionary commands are plain
   * statements, not PL/SQL blocks, and take no bind values.
   */
  static final String ENCRYPT_DICTIONARY = "ALTER DATABASE DICTIONARY ENCRYPT CREDENTIALS";

  /**
   * Replaces the key that protects the dictionary credentials, the rekey counterpart of
   * ENCRYPT_DICTIONARY.
   */
  static final String REKEY_DICTIONARY = "ALTER DATABASE DICTIONARY REKEY CREDENTIALS";

  /**
   * Deletes the dictionary credentials key, the reverse of ENCRYPT_DICTIONARY.
   */
  static final String DELETE_ENCRYPT_DICTIONARY = "ALTER DATABASE DICTIONARY DELETE CREDENTIALS KEY";

  /**
   * The three CONTAINER=ALL forms run the encrypt, rekey and delete commands in every container,
   * while the CONTAINER=CURRENT forms below confine them to the session's current container. The
   * unsuffixed forms carry no container clause at all.
   */
  static final String ENCRYPT_DICTIONARY_ALL_CONTAINER = "ALTER DATABASE DICTIONARY ENCRYPT CREDENTIALS CONTAINER=ALL";

  static final String REKEY_DICTIONARY_ALL_CONTAINER = "ALTER DATABASE DICTIONARY REKEY CREDENTIALS CONTAINER=ALL";

  static final String DELETE_ENCRYPT_DICTIONARY_ALL_CONTAINER = "ALTER DATABASE DICTIONARY DELETE CREDENTIALS KEY CONTAINER=ALL";

  static final String ENCRYPT_DICTIONARY_LOCAL_CONTAINER = "ALTER DATABASE DICTIONARY ENCRYPT CREDENTIALS CONTAINER=CURRENT";

  static final String REKEY_DICTIONARY_LOCAL_CONTAINER = "ALTER DATABASE DICTIONARY REKEY CREDENTIALS CONTAINER=CURRENT";

  static final String DELETE_ENCRYPT_DICTIONARY_LOCAL_CONTAINER = "ALTER DATABASE DICTIONARY DELETE CREDENTIALS KEY CONTAINER=CURRENT";

  /**
   * Reads the ENFORCEMENT column of DICTIONARY_CREDENTIALS_ENCRYPT, the view that reports the
   * dictionary credential encryption state set by the commands above.
   */
  static final String CHECK_DICTIONARY_ENCRYPTION = "SELECT ENFORCEMENT FROM DICTIONARY_CREDENTIALS_ENCRYPT";

  /**
   * First fragment of a composed create-key block. It has no BEGIN, so CALL_PROC_BEGIN must come
   * before it. For example, CALL_PROC_BEGIN + this + BRING_YOUR_OWN_KEY_IDENTIFIED_PART +
   * BRING_YOUR_OWN_KEY_WITHOUT_BACKUP_ID_PART + CALL_PROC_END yields a block with two
   * placeholders: the key value, quoted by enquote_literal, then the password.
   */
  static final String BRING_YOUR_OWN_KEY_CREATE_KEY_PART   = "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE ENCRYPTION KEY '||SYS.DBMS_ASSERT.enquote_literal(?)";
  
  /**
   * Alternative first fragment that sets the key as the active master key instead of only creating
   * it. It fills the same slot as the create fragment, with the key value as its one placeholder.
   */
  static final String BRING_YOUR_OWN_KEY_REKEY_KEY_PART   = "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY '||SYS.DBMS_ASSERT.enquote_literal(?)";
 
  /**
   * Starts with || so it can follow either first fragment. enquote_name with FALSE keeps the
   * password's case and wraps it in double quotes, so the password is used exactly as bound.
   */
  static final String BRING_YOUR_OWN_KEY_IDENTIFIED_PART   = "||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)";
  
  /**
   * Optional fragment that adds one placeholder for the algorithm name. Like the other middle
   * fragments it opens with || and has no semicolon, so it must sit before a closing backup
   * fragment.
   */
  static final String BRING_YOUR_OWN_KEY_ALGO_PART = "||' USING ALGORITHM '||SYS.DBMS_ASSERT.enquote_literal(?)";
  
  /**
   * Closing fragment with one more placeholder for the backup identifier. It ends the EXECUTE
   * IMMEDIATE statement with a semicolon, so only CALL_PROC_END may follow it.
   */
  static final String BRING_YOUR_OWN_KEY_BACKUP_ID_PART = "||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?);";
  
  /**
   * Closing fragment without a placeholder, used instead of the backup-identifier form. It also
   * ends with the semicolon that CALL_PROC_END needs before END.
   */
  static final String BRING_YOUR_OWN_KEY_WITHOUT_BACKUP_ID_PART = "||' WITH BACKUP ';";
   
 /**
  * SCOPE=SPFILE changes only the server parameter file, since the parameter is static, so the value
  * applies after the next restart. The path is wrapped
  * in double quotes by enquote_name.
  */
 static final String UPDATE_INIT_PARAMS= "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET WALLET_ROOT = '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' SCOPE=SPFILE ';END;";

  /**
   * Bind two passwords. The first follows UNITE KEYSTORE IDENTIFIED BY and the second follows WITH
   * ROOT KEYSTORE IDENTIFIED BY, so swapping them swaps which keystore each one is checked
   * against.
   */
  static final String UNITE_KEYSTORE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT UNITE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH ROOT KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  /**
   * Same two-password bind order as UNITE_KEYSTORE: first the keystore being isolated, then the
   * root keystore after FROM ROOT KEYSTORE.
   */
  static final String ISOLATE_KEYSTORE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT ISOLATE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM ROOT KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  /**
   * Binds the keystore location first, as a quoted literal, and the password second.
   */
  static final String KEYSTORE_CREATE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  /**
   * Creates a keystore without a location clause, so it has only the password placeholder. The
   * location then comes from the database's own configuration rather than from the caller.
   */
  static final String KEYSTORE_CREATE_12202 = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  /**
   * Binds the current password first and the new password second, after SET. Both are
   * double-quoted, so their case is preserved. WITH BACKUP saves a copy of the keystore before the
   * change.
   */
  static final String KEYSTORE_CHANGE_PASSWORD = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' SET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  /**
   * The only placeholder is the password. KEYSTORE_AUTOOPEN_OPEN below opens without one.
   */
  static final String KEYSTORE_OPEN = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  static final String KEYSTORE_CLOSE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  /**
   * Backs up to the default location with only the password bound. The variants below add a
   * destination after TO or a backup identifier after USING.
   */
  static final String KEYSTORE_BACKUP_DEFAULT_LOC = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  /**
   * Bind order is password, then destination literal.
   */
  static final String KEYSTORE_BACKUP_GIVEN_LOC = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?);END;";
  
  /**
   * Bind order is backup identifier, then password. The identifier comes first because USING
   * precedes IDENTIFIED BY in the command.
   */
  static final String KEYSTORE_BACKUP_DEFAULT_LOC_WITH_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE USING '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  /**
   * Three placeholders in this order: backup identifier, password, destination.
   */
  static final String KEYSTORE_BACKUP_GIVEN_LOC_WITH_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE USING '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?);END;";

  /**
   * Binds the source keystore location, then its password, and derives an auto-login keystore from
   * it.
   */
  static final String KEYSTORE_UPDATE_WITH_AUTO_LOGIN = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE AUTO_LOGIN KEYSTORE FROM KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  /**
   * Same binds as KEYSTORE_UPDATE_WITH_AUTO_LOGIN. The LOCAL form creates an auto-login keystore
   * that opens only on the host where it was created.
   */
  static final String KEYSTORE_UPDATE_WITH_LOCAL_AUTO_LOGIN = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE LOCAL AUTO_LOGIN KEYSTORE FROM KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  /**
   * Open and close without IDENTIFIED BY take no bind values. They are the forms for a keystore
   * that opens without a password.
   */
  static final String KEYSTORE_AUTOOPEN_CLOSE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE ';END;";

  static final String KEYSTORE_AUTOOPEN_OPEN = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN ';END;";

  /**
   * Binds tag, password and backup identifier in that order. KEYSTORE_CREATE_KEY below has the
   * same first two placeholders and a bare WITH BACKUP.
   */
  static final String KEYSTORE_CREATE_KEY_WITH_BACKUP = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?);END;";

  static final String KEYSTORE_CREATE_KEY = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  /**
   * Activates an existing key. The first placeholder is the key identifier and the second is the
   * password.
   */
  static final String KEYSTORE_SET_KEY = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT USE ENCRYPTION KEY '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";  
  
  /**
   * Creates and activates a new master key. It binds the tag, then the password, and always backs
   * up the keystore first.
   */
  static final String KEYSTORE_REKEY = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  /**
   * The HSM forms leave out WITH BACKUP, so a caller binds only tag and password, or key
   * identifier and password.
   */
  static final String KEYSTORE_REKEY_HSM = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  static final String KEYSTORE_SET_KEY_HSM = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT USE ENCRYPTION KEY '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
  
  static final String KEYSTORE_CREATE_KEY_HSM = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";      
  
  /**
   * Binds three values: the new tag, the key identifier after FOR, then the password.
   */
  static final String KEYSTORE_KEY_MODIFY_HSM = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' FOR '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";    

  /**
   * Binds tag, password and backup identifier. It differs from KEYSTORE_REKEY only in naming the
   * backup.
   */
  static final String KEYSTORE_REKEY_WITH_BACKUP_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;";

  /**
   * Four placeholders: new tag, key identifier, password, backup identifier.
   */
  static final String KEYSTORE_KEY_MODIFY_WITH_BACKUP = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' FOR '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;";
  
  static final String KEYSTORE_KEY_MODIFY = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' FOR '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  /**
   * Binds key identifier, password and backup identifier in that order.
   */
  static final String KEYSTORE_SET_KEY_WITH_BACKUP = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT USE ENCRYPTION KEY  '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?);END;";
  
  /**
   * Binds secret, export file and password, all quoted. The fourth value goes through noop and is
   * placed after IN unquoted, so the bound text must itself be a valid parenthesised list or
   * subquery for the command to parse.
   */
  static final String KEYSTORE_EXPORT_KEYS_WITH_SECRET_IN_ROOT_CONTAINER = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH IDENTIFIER IN '||SYS.DBMS_ASSERT.noop(?);END;";

  /**
   * Same first three placeholders as the root-container export, but without a WITH IDENTIFIER
   * clause. Every key visible in the current container is exported.
   */
  static final String KEYSTORE_EXPORT_KEYS_WITH_SECRET_IN_PDB = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  /**
   * Binds secret, source file and password. The secret must match the one used when the keys were
   * exported.
   */
  static final String KEYSTORE_IMPORT_KEYS_WITH_SECRET = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  /**
   * Adds a fourth placeholder for the backup identifier to the three of
   * KEYSTORE_IMPORT_KEYS_WITH_SECRET.
   */
  static final String KEYSTORE_IMPORT_KEYS_WITH_SECRET_WITH_BCKP_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS'||' WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?);END;";

  /**
   * Exports keys in clear. It binds file, password, then raw text that noop inserts unquoted
   * inside SELECT ... FROM DUAL, so that text must be a valid select-list expression.
   */
  static final String KEYSTORE_EXPORT_KEYS = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'IN CLEAR TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH IDENTIFIER IN (SELECT '||SYS.DBMS_ASSERT.noop(?)||' FROM DUAL)';END;";

  /**
   * Imports clear-text keys with two placeholders: source file, then password.
   */
  static final String KEYSTORE_IMPORT_KEYS = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '||'IN CLEAR FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
  
  /**
   * Opening and closing wrappers for the composed fragments. Every closing fragment ends with a
   * semicolon, so joining it directly to CALL_PROC_END yields a complete block.
   */
  static final String CALL_PROC_BEGIN = "BEGIN ";
  
  static final String CALL_PROC_END = "END;";                                

  /**
   * Start of a composed merge. The caller then appends a location fragment, the IDENTIFIED BY
   * fragment and a password fragment for each keystore, in that order.
   */
  static final String MERGE_KEYSTORE_SQL_START_PART = "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE '";
   
  /**
   * Appended once per keystore in the composed merge. Each copy adds one placeholder, so the bind
   * count grows with the number of keystores.
   */
  static final String MERGE_KEYSTORE_SQL_KEYSTORE_LOC_PART = "||SYS.DBMS_ASSERT.enquote_literal(?)";
  
  static final String MERGE_KEYSTORE_SQL_KEYSTORE_PASSWORD_PART = "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)";
  
  static final String MERGE_KEYSTORE_SQL_INDENTIFIED_BY_PART = "||' IDENTIFIED BY '";
  
  static final String MERGE_KEYSTORE_SQL_INTO_EXISTING_KEYSTORE = "||' INTO EXISTING KEYSTORE '";
  
  static final String MERGE_KEYSTORE_SQL_INTO_NEW_KEYSTORE = "||' INTO NEW KEYSTORE '";
  
  /**
   * Inserted between the first and second source keystores when two are merged, followed by
   * another location, IDENTIFIED BY and password trio.
   */
  static final String MERGE_KEYSTORE_SQL_MULTIPLE_KEYSTORES_OPTION = "||' AND KEYSTORE '";
  
  /**
   * Closes the composed merge with a semicolon. MERGE_KEYSTORE_SQL_BACKUP_ID has no semicolon, so
   * a location fragment for the backup identifier and a terminating semicolon must follow it
   * before CALL_PROC_END.
   */
  static final String MERGE_KEYSTORE_SQL_BACKUP = "||' WITH BACKUP ';";
  
  static final String MERGE_KEYSTORE_SQL_BACKUP_ID = "||' WITH BACKUP USING '";

  /**
   * Prebuilt merge. It binds source location, source password, target location and target
   * password.
   */
  static final String MERGE_KEYSTORE_INTO_EXISTING = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' INTO EXISTING KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  /**
   * Six placeholders: first source location and password, second source location and password,
   * then the existing target's location and password.
   */
  static final String MERGE_MULTIPLE_KEYSTORES_INTO_EXISTING = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' AND KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' INTO EXISTING KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  static final String MERGE_KEYSTORE_INTO_NEW_KEYSTORE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' INTO NEW KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  static final String MERGE_MULTIPLE_KEYSTORES_INTO_NEW_KEYSTORE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' AND KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' INTO NEW KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  /**
   * Same as MERGE_KEYSTORE_INTO_EXISTING plus a fifth placeholder for the backup identifier. The
   * multi-keystore form below has seven.
   */
  static final String MERGE_KEYSTORE_INTO_EXISTING_WITH_BACKUP_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' INTO EXISTING KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?);END;";

  static final String MERGE_MULTIPLE_KEYSTORES_INTO_EXISTING_WITH_BACKUP_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' AND KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' INTO EXISTING KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?);END;";

  static final String MERGE_KEYSTORE_INTO_NEW_KEYSTORE_WITH_BACKUP_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' INTO NEW KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?);END;";

  static final String MERGE_MULTIPLE_KEYSTORES_INTO_NEW_KEYSTORE_WITH_BACKUP_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' AND KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' INTO NEW KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?);END;";

  /**
   * Binds two passwords: first the one after IDENTIFIED BY, then the one after MIGRATE USING. The
   * reverse form keeps the same order.
   */
  static final String MIGRATE_KEYSTORE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' MIGRATE USING '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  static final String REVERSE_MIGRATE_KEYSTORE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' REVERSE MIGRATE USING '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  /**
   * Adds a third placeholder for the backup identifier to the migrate form.
   */
  static final String MIGRATE_KEYSTORE_WITH_BKUP_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' MIGRATE USING '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?); END;";

  static final String REVERSE_MIGRATE_KEYSTORE_WITH_BKUP_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' REVERSE MIGRATE USING '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?); END;";

  /**
   * Plain statement with three bare placeholders and no PL/SQL wrapper, in the order tag,
   * password, backup identifier.
   */
  static final String KEYSTORE_CREATE_ENC_KEY_WITH_BACKUP = "ADMINISTER KEY MANAGEMENT CREATE ENCRYPTION KEY USING TAG ? IDENTIFIED BY ? WITH BACKUP USING ?";

  /**
   * Lists every master key. CREATION_TIME is converted to the session time zone before it is
   * formatted; ACTIVATION_TIME is formatted as stored. Both come back as strings in the mask
   * YYYY-MM-DD HH24:MI:SS.
   */
  static final String MASTERKEY_LIST = "SELECT  KEY_ID, TAG, CREATOR, ORIGIN, TO_CHAR(CREATION_TIME at time zone sessiontimezone, 'YYYY-MM-DD HH24:MI:SS') AS CREATION_TIME , BACKED_UP, CREATOR_DBNAME, CREATOR_PDBNAME, TO_CHAR(ACTIVATION_TIME, 'YYYY-MM-DD HH24:MI:SS') AS ACTIVATION_TIME  FROM V$ENCRYPTION_KEYS";

  /**
   * Looks up keys by exact tag. Unlike MASTERKEY_LIST, it returns CREATION_TIME unformatted.
   */
  static final String SINGLE_MASTERKEY_QUERY = "SELECT  KEY_ID, TAG, CREATOR, ORIGIN, CREATION_TIME, BACKED_UP FROM V$ENCRYPTION_KEYS WHERE TAG = ?";

  /**
   * Takes the key with the latest ACTIVATION_TIME as the one in use. If two keys share that
   * maximum, both rows are returned.
   */
  static final String MASTERKEY_IN_USE_QUERY_1 = "SELECT KEY_ID FROM V$ENCRYPTION_KEYS WHERE ACTIVATION_TIME = (SELECT MAX(ACTIVATION_TIME) FROM V$ENCRYPTION_KEYS)";

  /**
   * Binds the same PDB name twice, once for the outer filter and once for the inner maximum. This
   * keeps the latest activation within that creator PDB rather than across all keys.
   */
  static final String MASTERKEY_IN_USE_QUERY_1_WHEN_ROOT_CONTAINER = "SELECT KEY_ID FROM V$ENCRYPTION_KEYS WHERE ( CREATOR_PDBNAME = ? AND ACTIVATION_TIME = (SELECT MAX(ACTIVATION_TIME) FROM V$ENCRYPTION_KEYS WHERE CREATOR_PDBNAME = ? ))";

  /**
   * Returns at most one arbitrary row because of ROWNUM = 1. An empty result means no encrypted
   * tablespace is listed.
   */
  static final String MASTERKEY_IN_USE_QUERY_2 = "SELECT MASTERKEYID FROM V$ENCRYPTED_TABLESPACES WHERE ROWNUM = 1";

  /**
   * Reads the key identifier from the first row of ENC$. It returns no row when that table is
   * empty.
   */
  static final String MASTERKEY_IN_USE_QUERY_3 = "SELECT MKEYID FROM ENC$ WHERE ROWNUM = 1";

  /**
   * Binds a key identifier. Elapsed time since activation is scaled by 24*3600, the first ten
   * characters of its text are converted back to a number, and the result is divided by 24*3600
   * again, giving the age in days.
   */
  static final String MASTERKEY_IN_USE_FOR = "select to_number(substr((((systimestamp)-V$ENCRYPTION_KEYS.ACTIVATION_TIME)*(24*3600)),1,10)/(3600*24)) from dual, V$ENCRYPTION_KEYS where V$ENCRYPTION_KEYS.KEY_ID = ?";

  /**
   * Pre-12.1 databases use ALTER SYSTEM. Creating and rekeying share the same text, so both bind
   * only the password.
   */
  static final String KEYSTORE_CREATE_PRE_12_1_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  static final String KEYSTORE_REKEY_PRE_12_1_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  /**
   * Binds the new password, then the password given after migrate using.
   */
  static final String KEYSTORE_MIGRATE_PRE_12_1_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' migrate using '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  static final String KEYSTORE_OPEN_PRE_12_1_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  static final String KEYSTORE_CLOSE_PRE_12_1_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  /**
   * Opens without a password and takes no bind values.
   */
  static final String KEYSTORE_AUTO_OPEN_PRE_12_1_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN  ';END;";

  /**
   * Both pre-11.2 close forms have the same text and no placeholder.
   */
  static final String AUTO_LOGIN_KEYSTORE_CLOSE_PRE_11_2_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE  ';END;";

  static final String KEYSTORE_CLOSE_PRE_11_2_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE  ';END;";

  /**
   * CONTAINER = ALL applies open or close to every container. Both auto-open forms take no bind
   * values.
   */
  static final String KEYSTORE_AUTOOPEN_CLOSE_WITH_CONTAINER_CLAUSE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE '||' CONTAINER = ALL ';END;";

  static final String KEYSTORE_AUTOOPEN_OPEN_WITH_CONTAINER_CLAUSE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN '||' CONTAINER = ALL ';END;";

  /**
   * Password is the only placeholder, and the command covers all containers.
   */
  static final String KEYSTORE_OPEN_WITH_CONTAINER_CLAUSE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER = ALL ';END;";

  static final String KEYSTORE_CLOSE_WITH_CONTAINER_CLAUSE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER = ALL ';END;";

  /**
   * Binds tag and password, then backs up and creates the key in all containers.
   */
  static final String KEYSTORE_CREATE_KEY_WITH_CONTAINER_CLAUSE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP CONTAINER = ALL ';END;";

  static final String KEYSTORE_REKEY_WITH_CONTAINER_CLAUSE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP CONTAINER = ALL ';END;";

  /**
   * Binds tag, password and backup identifier. CONTAINER = ALL is placed after the backup clause.
   */
  static final String KEYSTORE_CREATE_KEY_WITH_BKUP_CONTAINER_CLAUSE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?)||' CONTAINER = ALL ';END;";

  static final String KEYSTORE_REKEY_WITH_BKUP_CONTAINER_CLAUSE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?)||' CONTAINER = ALL ';END;";


  /**
   * Returns type, location and status. DECODE maps lowercase 'file' to WALLET and passes other
   * types through unchanged.
   */
  static final String v$encryption_wallet_version_below_12 = "select decode(wrl_type,'file','WALLET',wrl_type) as type,wrl_parameter, status from  v$encryption_wallet";
    
    /**
     * Compares with uppercase 'FILE' and adds WALLET_TYPE. It keeps only SINGLE or PRIMARY
     * keystores so that one main row per location is returned.
     */
    static final String v$encryption_wallet = "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')";
  
    /**
     * Same filter as v$encryption_wallet with an extra KEYSTORE_MODE column.
     */
    static final String v$encryption_wallet_12202 = "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE,KEYSTORE_MODE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')";

  /**
   * Returns only SECONDARY keystores, with the same columns as v$encryption_wallet.
   */
  static final String v$encryption_wallet_secondary = "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER = 'SECONDARY'";

  /**
   * Call statement whose placeholder is the procedure's second argument, so it is bound as the
   * parameter that receives the TNS_ADMIN value.
   */
  static final String TNS_ADMIN_LOCATION = "call sys.dbms_system.get_env('TNS_ADMIN', ?)";

  /**
   * Returns one count row, which is zero when no tablespace is encrypted.
   */
  static final String v$encrypted_tablespaces = "select count(*) from dba_tablespaces where encrypted='YES'";

  /**
   * Counts encrypted columns and returns one row, zero when there are none.
   */
  static final String v$encrypted_columns = "select count(*) from dba_encrypted_columns";

  static final String v$encryption_keys = "";

  /**
   * Binds a container id twice, once for each joined view. Rows include tablespaces with
   * encryption, decryption or rekey in progress, and the fourth column holds that operation
   * status.
   */
  static final String V$ENCRYPTED_TABLESPACES_V122_CDB_CONTAINER = 
    "SELECT B.NAME, A.ENCRYPTIONALG, C.STATUS, A.STATUS FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B, DBA_TABLESPACES C WHERE A.TS# = B.TS# AND B.NAME = C.TABLESPACE_NAME AND (A.ENCRYPTEDTS='YES' OR (A.STATUS ='ENCRYPTING' OR A.STATUS='DECRYPTING' OR A.STATUS = 'REKEYING')) AND A.CON_ID = ?  AND B.CON_ID=?";

  static final String V$ENCRYPTED_TABLESPACES_V122 = 
    "SELECT B.NAME, A.ENCRYPTIONALG, C.STATUS, A.STATUS FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B, DBA_TABLESPACES C WHERE A.TS# = B.TS# AND B.NAME = C.TABLESPACE_NAME AND (A.ENCRYPTEDTS='YES' OR (A.STATUS ='ENCRYPTING' OR A.STATUS='DECRYPTING' OR A.STATUS = 'REKEYING'))";

  /**
   * Older form with three columns. It keeps only tablespaces that DBA_TABLESPACES marks as
   * encrypted and binds the container id twice.
   */
  static final String V$ENCRYPTED_TABLESPACES_CDB_CONTAINER = "SELECT B.NAME, A.ENCRYPTIONALG, C.STATUS FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B, DBA_TABLESPACES C WHERE A.TS# = B.TS# AND B.NAME = C.TABLESPACE_NAME AND C.ENCRYPTED='YES' AND A.CON_ID = ?  AND B.CON_ID=?";

  static final String V$ENCRYPTED_TABLESPACES = "SELECT B.NAME, A.ENCRYPTIONALG, C.STATUS FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B, DBA_TABLESPACES C WHERE A.TS# = B.TS# AND B.NAME = C.TABLESPACE_NAME AND C.ENCRYPTED='YES'";

  /**
   * Adds the container name from V$CONTAINERS as the third column. Rows are matched on both
   * tablespace number and container id.
   */
  static final String ENCRYPTED_TABLESPACES_ACROSS_PDBS = "SELECT B.NAME, A.ENCRYPTIONALG, D.NAME, C.STATUS FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B ,DBA_TABLESPACES C , V$CONTAINERS D WHERE A.TS# = B.TS# AND A.CON_ID = B.CON_ID AND A.CON_ID = D.CON_ID AND C.ENCRYPTED='YES'";

  static final String LIST_OF_TABLESPACE = "SELECT TABLESPACE_NAME FROM DBA_TABLESPACES";

  /**
   * Progress-aware form across containers, with the container name as the last column.
   */
  static final String ENCRYPTED_TABLESPACES_ACROSS_PDBS_V122 = "SELECT B.NAME, A.ENCRYPTIONALG, C.STATUS, A.STATUS, D.NAME  FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B ,DBA_TABLESPACES C , V$CONTAINERS D WHERE A.TS# = B.TS# AND A.CON_ID = B.CON_ID AND A.CON_ID = D.CON_ID AND (A.ENCRYPTEDTS='YES' OR (A.STATUS ='ENCRYPTING' OR A.STATUS='DECRYPTING' OR A.STATUS = 'REKEYING'))";

  /**
   * Binds a tablespace name and returns its data files with status and file id.
   */
  static final String TS_DATA_FILES_VPRE122 = "SELECT FILE_NAME, ONLINE_STATUS, STATUS, FILE_ID FROM SYS.DBA_DATA_FILES WHERE TABLESPACE_NAME = ?";

  /**
   * Joins file headers and keeps only files whose header reports ENCRYPTED = 'NO'.
   */
  static final String TS_DATA_FILES_V122_OFFLINE = "select a.FILE_NAME, a.ONLINE_STATUS, a.STATUS, a.FILE_ID from SYS.DBA_DATA_FILES a, v$datafile_header b where a.FILE_ID = b.FILE# and b.ENCRYPTED = 'NO' and b.TABLESPACE_NAME=?";

  /**
   * Same join without the encryption filter, so every file of the named tablespace is returned.
   */
  static final String TS_DATA_FILES_V122_ONLINE = "select a.FILE_NAME, a.ONLINE_STATUS, a.STATUS, a.FILE_ID from SYS.DBA_DATA_FILES a, v$datafile_header b where a.FILE_ID = b.FILE# and b.TABLESPACE_NAME=?";

  /**
   * The placeholder is a LIKE pattern, so % matches every tablespace name. The offline form
   * differs only in status.
   */
  static final String ONLINE_TABLESPACES = "SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE STATUS ='ONLINE' AND TABLESPACE_NAME LIKE ?";

  static final String OFFLINE_TABLESPACES = "SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE STATUS ='OFFLINE' AND TABLESPACE_NAME LIKE ?";

  /**
   * Returns tablespace and container names for a LIKE pattern bound to the single placeholder.
   */
  static final String ONLINE_TABLESPACES_ACROSS_PDBS = "SELECT B.NAME, D.NAME FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B ,DBA_TABLESPACES C , V$CONTAINERS D WHERE A.TS# = B.TS# AND A.CON_ID = B.CON_ID AND A.CON_ID = D.CON_ID AND C.STATUS ='ONLINE' AND C.TABLESPACE_NAME LIKE ?";

  static final String OFFLINE_TABLESPACES_ACROSS_PDBS = "SELECT B.NAME, D.NAME FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B ,DBA_TABLESPACES C , V$CONTAINERS D WHERE A.TS# = B.TS# AND A.CON_ID = B.CON_ID AND A.CON_ID = D.CON_ID AND C.STATUS ='OFFLINE' AND C.TABLESPACE_NAME LIKE ?";

  /**
   * Counts encrypted columns per table, owner, algorithm and container. One table with two
   * algorithms yields two rows.
   */
  static final String ENCRYPTED_COLUMNS = "SELECT TABLE_NAME, OWNER, ENCRYPTION_ALG, COUNT(COLUMN_NAME), CON_ID FROM CDB_ENCRYPTED_COLUMNS GROUP BY TABLE_NAME, OWNER, ENCRYPTION_ALG, CON_ID";

  /**
   * Binds an exact table name and lists each encrypted column with its owner and algorithm.
   */
  static final String V$ENCRYPTED_COLUMNS_WITH_TABLE_NAME_FILTER = "SELECT TABLE_NAME, OWNER, ENCRYPTION_ALG, COLUMN_NAME FROM DBA_ENCRYPTED_COLUMNS WHERE TABLE_NAME = ?";

  static final String V$ENCRYPTED_COLUMNS_NAMES = "SELECT TABLE_NAME, OWNER, ENCRYPTION_ALG, COLUMN_NAME FROM DBA_ENCRYPTED_COLUMNS";

  /**
   * Same grouping as ENCRYPTED_COLUMNS without CON_ID, limited to the current container's DBA
   * view.
   */
  static final String V$ENCRYPTED_COLUMNS = "SELECT TABLE_NAME, OWNER, ENCRYPTION_ALG, COUNT(COLUMN_NAME) FROM DBA_ENCRYPTED_COLUMNS GROUP BY TABLE_NAME, OWNER, ENCRYPTION_ALG";

  /**
   * GROUP BY collapses repeats, so each column name appears once even when several tables share
   * it.
   */
  static final String V$ENCRYPTED_COLUMN_NAMES = "SELECT COLUMN_NAME FROM DBA_ENCRYPTED_COLUMNS GROUP BY COLUMN_NAME";

  /**
   * Reads the stored keystore backup location from PROPS$. It returns no row when that property is
   * not set.
   */
  static final String TDE_KEYSTORE_BACKUP_LOC = "SELECT VALUE$ FROM PROPS$ WHERE NAME='TDE_KEYSTORE_BACKUP_LOC'";

  /**
   * Binds a target GUID and returns the installed flag, library path and wallet group.
   */
  static final String OKV_INSTALL_INFO_SQL = "SELECT OKV_INSTALLED, OKV_LIB_PATH, OKV_WALLET_GROUP FROM SYSMAN.MGMT_TDE_OKV_INSTALL_INFO_E WHERE TARGET_GUID=?";

  /**
   * Binds job name, PL/SQL block and comment. The job starts at once in the database time zone;
   * enabled runs it and auto_drop removes it after it completes.
   */
  static final String DBMS_SCHEDULER_JOB_IMMEDIATE = " BEGIN " + 
    " sys.dbms_scheduler.create_job( " + 
    " job_name => ?, " + 
    " job_type => 'PLSQL_BLOCK', " + 
    " job_action => ?, " + 
    " start_date => systimestamp at time zone dbtimezone, " + 
    " job_class => '\"DEFAULT_JOB_CLASS\"', " + 
    " comments => ?, " + 
    " auto_drop => TRUE, " + 
    " enabled => TRUE); " + 
    " END; ";

  /**
   * Binds name, block, start time and comment. The start text must match year-month-day, 24-hour
   * time and a TZH:TZM offset, or to_timestamp_tz fails.
   */
  static final String DBMS_SCHEDULER_JOB_SCHEDULED = " BEGIN " + 
    " sys.dbms_scheduler.create_job( " + 
    " job_name => ?, " + 
    " job_type => 'PLSQL_BLOCK', " + 
    " job_action => ?, " + 
    " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), " + 
    " job_class => '\"DEFAULT_JOB_CLASS\"', " + 
    " comments => ?, " + 
    " auto_drop => TRUE, " + 
    " enabled => TRUE); " + 
    " END; ";

  /**
   * Each of the six placeholders is appended to one prefix. Binding the same suffix six times
   * matches jobs for all six operation kinds, newest request first.
   */
  static final String OPERATION_JOBS_PERFORMED_ON_ALL_TS = "select JOB_NAME, STATUS, ACTUAL_START_DATE, ERROR# , ERRORS from SYS.DBA_SCHEDULER_JOB_RUN_DETAILS where (job_name like 'EN_TS_'||? or job_name like 'DE_TS_'||? or job_name like 'RK_TS_'||? or job_name like 'FI_TS_'||? or job_name like 'OF_TS_'||? or job_name like 'ON_TS_'||?) ORDER BY REQ_START_DATE DESC";
  /**
   * Same filter and order as the form above, but without the ERRORS column.
   */
  static final String OPERATION_JOBS_PERFORMED_ON_ALL_TS_PRE12="select JOB_NAME, STATUS, ACTUAL_START_DATE, ERROR#  from SYS.DBA_SCHEDULER_JOB_RUN_DETAILS where (job_name like 'EN_TS_'||? or job_name like 'DE_TS_'||? or job_name like 'RK_TS_'||? or job_name like 'FI_TS_'||? or job_name like 'OF_TS_'||? or job_name like 'ON_TS_'||?) ORDER BY REQ_START_DATE DESC";



  /**
   * Uses the same six-prefix predicate as the job-history query, so it binds the same suffix six
   * times.
   */
  static final String PURGE_LOGS_OF_COMPLETED_JOBS = "DELETE FROM SYS.DBA_SCHEDULER_JOB_RUN_DETAILS where (job_name like 'EN_TS_'||? or job_name like 'DE_TS_'||? or job_name like 'RK_TS_'||? or job_name like 'FI_TS_'||? or job_name like 'OF_TS_'||? or job_name like 'ON_TS_'||?)";

  /**
   * Binds three LIKE patterns and keeps only failed runs with one specific error number, newest
   * first.
   */
  static final String PREVIOUSLY_RUN_OPERATION_ON_TS = "SELECT JOB_NAME from DBA_SCHEDULER_JOB_RUN_DETAILS where (job_name like ? OR job_name like ? OR job_name like ?) AND (STATUS = 'FAILED' AND ERROR# = 28426) ORDER BY REQ_START_DATE DESC";

  /**
   * Percent is round(100*sofar/totalwork); for example, 250 of 1000 gives 25. TIME_REMAINING != 0
   * excludes finished work, and the placeholder is an exact tablespace name.
   */
  static final String JOBS_IN_PROGRESS_FOR_TS = "select c.name as ts_name, b.name as datafile, round(100*(a.sofar / a.totalwork)) perc from v$session_longops a, v$datafile b, V$TABLESPACE c where a.target=b.file# and b.ts# = c.ts# and a.TIME_REMAINING != 0 and c.name = ?";

  /**
   * Same as JOBS_IN_PROGRESS_FOR_TS without the tablespace filter.
   */
  static final String JOBS_IN_PROGRESS = "select c.name as ts_name, b.name as datafile, round(100*(a.sofar / a.totalwork)) perc from v$session_longops a, v$datafile b, V$TABLESPACE c where a.target=b.file# and b.ts# = c.ts# and a.TIME_REMAINING != 0";

  /**
   * Three UNION ALL branches cover permanent, locally managed temporary and undo tablespaces. Each
   * has its own LIKE placeholder, so the pattern is bound three times. Outer joins keep
   * tablespaces with no matching files, and NVL turns those gaps into 0. For 2147483648 bytes with
   * 536870912 free, the first branch gives 75 percent, 2 GB total, 1.5 used and 0.5 free.
   * Autoextend is NO only when every file is NO. ORDER BY 5 sorts by total GB descending.
   */
  public static final String TablespacesList = "WITH df AS ( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_data_files GROUP BY tablespace_name), "+
                                           "um AS ( SELECT tablespace_name, used_space ub, used_percent FROM dba_tablespace_usage_metrics) "+
                                           "SELECT d.tablespace_name, "+
                                                  "TO_CHAR(u.used_percent, '99999990.00'), "+
                                                  "NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), "+
                                                  "a.autoext, "+
                                                  "NVL(a.bytes, 0)/1024/1024/1024, "+
                                                  "NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, "+
                                                  "NVL(f.bytes, 0)/1024/1024/1024, "+
                                                  "d.status, d.encrypted, a.cnt, d.contents, d.extent_management, d.segment_space_management "+
                                             "FROM dba_tablespaces d, df a, um u, (SELECT tablespace_name, SUM(bytes) bytes FROM dba_free_space GROUP BY tablespace_name ) f "+
                                            "WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND NOT d.contents = 'UNDO' AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') " +
                                                  "AND d.tablespace_name LIKE ? "+
                                            "UNION ALL "+
                                           "SELECT d.tablespace_name, "+
                                                  "TO_CHAR(u.used_percent, '99999990.00'), "+
                                                  "NVL((u.ub*d.block_size) / tf.bytes * 100, 0), "+
                                                  "tf.autoext, "+
                                                  "NVL(tf.bytes, 0)/1024/1024/1024, "+
                                                  "NVL(u.ub*d.block_size, 0)/1024/1024/1024, "+
                                                  "(NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, "+
                                                  "d.status, d.encrypted, tf.cnt,  d.contents, d.extent_management, d.segment_space_management "+
                                             "FROM dba_tablespaces d, um u, (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_temp_files GROUP BY tablespace_name) tf " +
                                            "WHERE d.tablespace_name = tf.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' "+
                                                  "AND d.tablespace_name LIKE ? "+
                                            "UNION ALL "+
                                           "SELECT d.tablespace_name, "+
                                                  "TO_CHAR(u.used_percent, '99999990.00'), "+
                                                  "NVL((u.ub*d.block_size) / a.bytes * 100, 0), "+
                                                  "a.autoext, "+
                                                  "NVL(a.bytes, 0)/1024/1024/1024, "+
                                                  "NVL(u.ub*d.block_size, 0)/1024/1024/1024, "+
                                                  "(NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, "+
                                                  "d.status, d.encrypted, a.cnt, d.contents, d.extent_management, d.segment_space_management "+
                                             "FROM dba_tablespaces d, df a, um u "+
                                            "WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.contents = 'UNDO' "+
                                                  "AND d.tablespace_name LIKE ? "+
                                            "ORDER BY 5 DESC";


  /**
   * Same text as TablespacesList, so the binds, the thirteen columns and the sort order are the
   * same.
   */
  static final String TablespacesList_122 = "WITH df AS ( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_data_files GROUP BY tablespace_name), "+
                                           "um AS ( SELECT tablespace_name, used_space ub, used_percent FROM dba_tablespace_usage_metrics) "+
                                           "SELECT d.tablespace_name, "+
                                                  "TO_CHAR(u.used_percent, '99999990.00'), "+
                                                  "NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), "+
                                                  "a.autoext, "+
                                                  "NVL(a.bytes, 0)/1024/1024/1024, "+
                                                  "NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, "+
                                                  "NVL(f.bytes, 0)/1024/1024/1024, "+
                                                  "d.status, d.encrypted, a.cnt, d.contents, d.extent_management, d.segment_space_management "+
                                             "FROM dba_tablespaces d, df a, um u, (SELECT tablespace_name, SUM(bytes) bytes FROM dba_free_space GROUP BY tablespace_name ) f "+
                                            "WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND NOT d.contents = 'UNDO' AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') " +
                                                  "AND d.tablespace_name LIKE ? "+
                                            "UNION ALL "+
                                           "SELECT d.tablespace_name, "+
                                                  "TO_CHAR(u.used_percent, '99999990.00'), "+
                                                  "NVL((u.ub*d.block_size) / tf.bytes * 100, 0), "+
                                                  "tf.autoext, "+
                                                  "NVL(tf.bytes, 0)/1024/1024/1024, "+
                                                  "NVL(u.ub*d.block_size, 0)/1024/1024/1024, "+
                                                  "(NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, "+
                                                  "d.status, d.encrypted, tf.cnt,  d.contents, d.extent_management, d.segment_space_management "+
                                             "FROM dba_tablespaces d, um u, (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_temp_files GROUP BY tablespace_name) tf " +
                                            "WHERE d.tablespace_name = tf.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' "+
                                                  "AND d.tablespace_name LIKE ? "+
                                            "UNION ALL "+
                                           "SELECT d.tablespace_name, "+
                                                  "TO_CHAR(u.used_percent, '99999990.00'), "+
                                                  "NVL((u.ub*d.block_size) / a.bytes * 100, 0), "+
                                                  "a.autoext, "+
                                                  "NVL(a.bytes, 0)/1024/1024/1024, "+
                                                  "NVL(u.ub*d.block_size, 0)/1024/1024/1024, "+
                                                  "(NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, "+
                                                  "d.status, d.encrypted, a.cnt, d.contents, d.extent_management, d.segment_space_management "+
                                             "FROM dba_tablespaces d, df a, um u "+
                                            "WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.contents = 'UNDO' "+
                                                  "AND d.tablespace_name LIKE ? "+
                                            "ORDER BY 5 DESC";


    	/**
    	 * Adds up total, used and free GB and tablespace counts from three branches into one row.
    	 * Temporary usage comes from gv$sort_segment used blocks times the block size. Undo usage
    	 * counts only ACTIVE and UNEXPIRED extents.
    	 */
    	static final String TablespacesSpaceUsage9i = "SELECT sum(c1),sum(c2),sum(c3),sum(c4) FROM ( WITH df AS (SELECT "
                + "tablespace_name, SUM(bytes) bytes FROM dba_data_files "
                + "GROUP BY tablespace_name), "
                + "tf AS ( SELECT tablespace_name, SUM(bytes) bytes FROM dba_temp_files "
                + "GROUP BY tablespace_name) "
                + "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
                + "SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2, "
                + "SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, COUNT(*) as c4 "
                + "FROM   dba_tablespaces d, df a, "
                + "(SELECT  tablespace_name,          SUM(bytes) bytes FROM     dba_free_space GROUP BY tablespace_name ) f "
                + "WHERE  d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND NOT d.contents    = 'UNDO' AND NOT "
                + "   (          d.extent_management = 'LOCAL'     AND d.contents          = 'TEMPORARY' ) "
                + "UNION ALL SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
                + "SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c2, "
                + "SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c3, COUNT(*) as c4 "
                + "FROM   dba_tablespaces d, tf a, (SELECT  ss.tablespace_name ,          sum(ss.used_blocks) ub "
                + "FROM     gv$sort_segment ss "
                + "GROUP BY ss.tablespace_name ) t "
                + "WHERE  d.tablespace_name   = a.tablespace_name(+) AND d.tablespace_name   = t.tablespace_name(+) "
                + "AND d.extent_management = 'LOCAL' AND d.contents          = 'TEMPORARY' "
                + "UNION ALL "
                + "SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
                + "SUM(NVL(u.bytes, 0)/1024/1024/1024) as c2, "
                + "SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c3, COUNT(*) as c4 "
                + "FROM     dba_tablespaces d, df a, "
                + "(SELECT  tablespace_name,         SUM(bytes) bytes FROM     dba_undo_extents where "
                + "  status in ('ACTIVE','UNEXPIRED') GROUP BY tablespace_name ) u "
                + "WHERE    d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) "
                + "AND d.contents        = 'UNDO' ) ";

}
