package oracle.sysman.emInternalSDK.db.security;

/**
 * SQL and PL/SQL text for wallet and keystore work. Every '?' is a JDBC bind parameter, so callers
 * must set parameters in the order the placeholders appear in each string.
 */
public abstract interface WalletManagementSQL
{
  public static final String ALL_MASTER_KEYS_QUERY = "SELECT KEY_ID FROM V$ENCRYPTION_KEYS";
  //WCF ignore 3 lines
  public static final String MASTERKEY_IN_USE_QUERY_3 = "SELECT MKEYID FROM ENC$ WHERE ROWNUM = 1";
  public static final String MASTERKEY_IN_USE_QUERY_2 = "SELECT MASTERKEYID FROM V$ENCRYPTED_TABLESPACES WHERE ROWNUM = 1";
  
  /**
   * Picks the key with the latest activation time; if several keys share that time, more than one
   * row comes back.
   */
  public static final String MASTERKEY_IN_USE_QUERY_1 = "SELECT KEY_ID FROM V$ENCRYPTION_KEYS WHERE ACTIVATION_TIME = (SELECT MAX(ACTIVATION_TIME) FROM V$ENCRYPTION_KEYS)";
  
  /**
   * Computes whole days since the key with the bound KEY_ID was activated. The interval times
   * 86400 gives seconds, substr keeps the first 10 characters, and dividing by 86400 and rounding
   * gives days; for example 2.5 days becomes 216000 seconds and rounds to 3. Any digits past the
   * first 10 characters are lost.
   */
  public static final String MASTERKEY_IN_USE_FOR_WITH_VALUES = "select ROUND(to_number(substr((((systimestamp)-V$ENCRYPTION_KEYS.ACTIVATION_TIME)*(24*3600)),1,10)/(3600*24))) from dual, V$ENCRYPTION_KEYS where V$ENCRYPTION_KEYS.KEY_ID = ?";
  
  public static final String masterKeyQuery             = "SELECT TAG FROM V$ENCRYPTION_KEYS WHERE KEY_ID = ?";
  public static final String TYPE_WALLET                = "WALLET";
  /**
   * Maps 'file' in either case to 'WALLET', as the pre-12 query below does.
   */
  public static final String WALLET_BASIC_INFO_SQL_FOR_ALL_DB_VERSION      = "select decode(wrl_type,'FILE','WALLET','file','WALLET',wrl_type) as type,wrl_parameter, status from  v$encryption_wallet";
  
  public static final String WALLET_INFO_SQL_PRE_12V             = "select decode(wrl_type,'FILE','WALLET','file','WALLET',wrl_type) as type,wrl_parameter, status from  v$encryption_wallet";
  /**
   * Adds WALLET_TYPE and limits rows to SINGLE or PRIMARY wallets, so it must not be run against a
   * database older than 12.
   */
  public static final String WALLET_INFO_SQL_STARTING_12V             = "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')";
  /**
   * Same columns as the query above, but only for the SECONDARY wallet.
   */
  public static final String SECONDARY_WALLET_INFO_SQL_STARTING_12V             = "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER = 'SECONDARY'";
  //WCF ignore 1 lines
  public static final String TNS_ADMIN_LOCATION        = "call sys.dbms_system.get_env('TNS_ADMIN', ?)";
  /**
   * COUNT(*) always returns exactly one row, with 0 when nothing is encrypted.
   */
  public static final String TS_ENCRYPTED_COUNT_SQL    = "SELECT COUNT(*) AS ENC_TS_COUNT FROM V$ENCRYPTED_TABLESPACES";
  
  public static final String TABLE_COLUMN_ENCRYPTED_COUNT_SQL  = "SELECT COUNT(*) AS ENC_COL_COUNT FROM DBA_ENCRYPTED_COLUMNS";
  public static final String TEMP_EMD_URL_SQL = "select emd_url from mgmt_targets where target_name = ? and target_type = ? ";
  
  /**
   * The password cannot be bound inside the DDL itself, so it is bound into the PL/SQL block and
   * spliced in through enquote_name with FALSE, which wraps it in double quotes without
   * upper-casing it; a mixed-case password therefore keeps its case.
   */
  public static final String KEYSTORE_OPEN_PRE_121_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
  public static final String KEYSTORE_OPEN_STARTING_121_DB_VERSION  = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
  /**
   * Closes without a password. The extra spaces after CLOSE have no effect.
   */
  public static final String KEYSTORE_AUTOLOGIN_CLOSE_PRE_121_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE  ';END;";
  public static final String KEYSTORE_AUTOOPEN_CLOSE ="BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE ';END;";
  public static final String KEYSTORE_CLOSE_PRE_121_DB_VERSION  = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
  public static final String KEYSTORE_CLOSE_STARTING_121_DB_VERSION  = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
  /**
   * Three binds in order: key tag, keystore password, backup identifier. Tag and backup identifier
   * go through enquote_literal and become single-quoted literals.
   */
  public static final String KEYSTORE_REKEY_WITH_BACKUP_ID_121 ="BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;";
  public static final String KEYSTORE_REKEY_WITH_FORCE_KEYSTORE_AND_BACKUP_ID_121 ="BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;";
  public static final String KEYSTORE_REKEY_PRE_12_1_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  /**
   * Two binds in order: key identifier, then keystore password.
   */
  public static final String KEYSTORE_USEKEY_WITH_BACKUP_ID_121 = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT USE ENCRYPTION KEY '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";
  public static final String KEYSTORE_USEKEY_WITH_FORCE_KEYSTORE_AND_BACKUP_ID_121 = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT USE ENCRYPTION KEY '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

  /**
   * First bind is the current password, second the new one; swapping them would fail or set the
   * wrong password.
   */
  public static final String KEYSTORE_CHANGE_PASSWORD = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' SET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";
  public static final String KEYSTORE_CHANGE_PASSWORD_WITH_FORCE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' SET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";
  /**
   * Three binds in order: secret, export file path, keystore password.
   */
  public static final String KEYSTORE_EXPORT_KEYS_WITH_SECRET_IN_PDB = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
  public static final String KEYSTORE_EXPORT_KEYS_WITH_SECRET_IN_PDB_WITH_FORCE_OPTION = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
  public static final String KEYSTORE_IMPORT_KEYS_WITH_SECRET = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";
  public static final String KEYSTORE_IMPORT_KEYS_WITH_SECRET_WITH_FORCE_OPTION = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";
  /**
   * Fourth bind goes through noop, so it is appended to the statement unquoted and unchanged; the
   * caller must supply a complete, well-formed IN list or subquery.
   */
  public static final String KEYSTORE_EXPORT_KEYS_WITH_SECRET_FROM_DB = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH IDENTIFIER IN '||SYS.DBMS_ASSERT.noop(?);END;";
  public static final String KEYSTORE_EXPORT_KEYS_WITH_SECRET_FROM_DB_WITH_FORCE_OPTION = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH IDENTIFIER IN '||SYS.DBMS_ASSERT.noop(?);END;";
  public static final String KEYSTORE_BACKUP_DEFAULT_LOC = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
  public static final String KEYSTORE_BACKUP_GIVEN_LOC = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?);END;";
  public static final String KEYSTORE_BACKUP_DEFAULT_LOC_WITH_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE USING '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
  public static final String KEYSTORE_BACKUP_GIVEN_LOC_WITH_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE USING '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?);END;";
  public static final String KEYSTORE_UPDATE_WITH_AUTO_LOGIN = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE AUTO_LOGIN KEYSTORE FROM KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
  public static final String KEYSTORE_UPDATE_WITH_LOCAL_AUTO_LOGIN ="BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE LOCAL AUTO_LOGIN KEYSTORE FROM KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

}
