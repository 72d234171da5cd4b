/*
 * Supplies the Traditional Chinese text for the TDE command messages as a ListResourceBundle, so
 * java.util.ResourceBundle can select it for the zh_TW locale and return these strings by key. The
 * table in contents pairs each message key with its localized text, and getContents hands that
 * table to the ListResourceBundle base class, which answers the lookups. Texts with {0} or {1} are
 * patterns whose positional arguments the caller fills in. A few entries, such as TARGET_NAME and
 * KEYSTORE_LOCATION, map to the same text as their key, so the key itself is shown.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * <p>
 * Title: Traditional Chinese Messages for TDEOperation.
 * </p>
 * 
 */
public class TDEOperationOMSSideMsg_zh_TW extends ListResourceBundle implements TDEOperationOMSSideMsgID
{
  /**
   * Each row is a two-element pair of a String key and its text; a lookup must use the exact key
   * spelling, including the INVALIDE_ prefix on some keys. ListResourceBundle throws
   * NullPointerException when it loads a pair with a null key or value. In the job-submission
   * messages {0} is the DBMS job and {1} the tablespace name, while in the matching _ERROR
   * messages {0} is the failure reason. For example, formatting ENCRYPT_TS_ONLINE_SUCCESS with
   * java.text.MessageFormat and the arguments 12 and USERS places USERS inside the quotes and 12
   * after DBMS 工作. FETCH_KEYSTORE_DETAILS_SUCCESS uses \n to put the status, type and location on
   * separate lines.
   */
  private static final Object[][] contents =
  {
    { "KEYSTORE_CHANGE_PASSWORD_SUCCESS", "已順利變更金鑰存放區密碼" }, 
    { "KEYSTORE_CHANGE_PASSWORD_DB_VERSION_ERROR","從 DB 12.1 版本開始支援變更金鑰存放區密碼作業." }, 
    { "KEYSTORE_BACKUP_DB_VERSION_ERROR","從 DB 12.1 版本開始支援備份金鑰存放區作業." }, 
    { "KEYSTORE_BACKUP_SUCCESS", "已順利備份金鑰存放區" },
    { "KEYSTORE_BACKUP_ERROR", "建立金鑰存放區備份時發生錯誤" },
    { "KEYSTORE_BACKUP_ERROR_WITH_LOCATION","在指定的備份位置 \"{0}\" 建立金鑰存放區備份時發生錯誤" },
    { "INVALID_TARGET_FOR_WALLET_BACKUP" , "僅允許在根容器或獨立執行處理上備份金鑰存放區 " }, 
    { "NO_DETAILS_AVAILABLE", "找不到項目" }, 
    { "TARGET_NAME", "TARGET_NAME" }, 
    { "TARGET_TYPE", "TARGET_TYPE" }, 
    { "KEYSTORE_STATUS", "KEYSTORE_STATUS" },
    { "KEYSTORE_TYPE", "KEYSTORE_TYPE" }, 
    { "KEYSTORE_LOCATION", "KEYSTORE_LOCATION" }, 
    { "TABLESPACE_NAME","名稱" }, 
    { "TABLESPACE_STATUS","狀態" }, 
    { "TABLESPACE_ENC_ALGO","演算法" }, 
    { "INVALID_TARGET_NAME", "無效的目標名稱 \"{0}\"." },
    { "INVALID_TARGET_TYPE", "無效的目標類型 \"{0}\"." }, 
    { "INVALID_TDE_OPERATION", "無效的 TDE 作業 \"{0}\"." },
    { "INVALIDE_TABLESPACE_NAME", "無效的表格空間名稱 \"{0}\"." }, 
    { "INVALIDE_ALGORITHM_NAME","無效的演算法值 \"{0}\"." }, 
    { "INVALIDE_KEEP_OPTION_VALUE", "無效的保留選項值. 有效的選項為: 'yes' 或 'no'." },
    { "INVALIDE_TS_ENCRYPTED_OPTION_VALUE", "無效的已加密選項值. 有效的選項為: 'yes' 或 'no'" },
    { "NO_ENCRYPTED_TS_MSG", "在指定的目標資料庫中找不到加密的表格空間" },
    { "NO_UNENCRYPTED_TS_MSG", "在指定的目標資料庫中找不到未加密的表格空間" },
    { "INVALID_WALLET_PASSWORD", "無效的公事包密碼." }, 
    {
        "ENCRYPT_TS_ONLINE_SUCCESS",
        "已順利送出加密使用 TDE 線上功能之表格空間 \"{1}\" 的 DBMS 工作 {0}." },
    {
        "DECRYPT_TS_ONLINE_SUCCESS",
        "已順利送出解密使用 TDE 線上功能之表格空間 \"{1}\" 的 DBMS 工作 {0}." },
    {
        "REKEY_TS_ONLINE_SUCCESS",
        "已順利送出更換使用 TDE 線上功能之表格空間 \"{1}\" 金鑰的 DBMS 工作 {0}." },
    {
        "FINISH_TS_ONLINE_SUCCESS",
        "已順利送出完成先前對使用 TDE 線上功能的表格空間 \"{1}\" 執行之作業的 DBMS 工作 {0}." },
    {
        "ENCRYPT_TS_OFFLINE_SUCCESS",
        "已順利送出加密使用 TDE 離線功能之表格空間 \"{1}\" 的 DBMS 工作 {0}." },
    {
        "DECRYPT_TS_OFFLINE_SUCCESS",
        "已順利送出解密使用 TDE 離線功能之表格空間 \"{1}\" 的 DBMS 工作 {0}." },
    { "MAKE_TS_OFFLINE_SUCCESS",
        "已順利送出讓表格空間 \"{1}\" 離線的 DBMS 工作 {0}." },
    { "MAKE_TS_ONLINE_SUCCESS",
            "已順利送出讓表格空間 \"{1}\" 上線的 DBMS 工作 {0}." },
    { "FETCH_KEYSTORE_DETAILS_SUCCESS",
      "金鑰存放區詳細資訊如下: \n 狀態: {0} \n 類型: \"{1}\" \n 位置: \"{2}\" " },
    { "OPEN_KEYSTORE_SUCCESS", "已順利開啟金鑰存放區." },
    { "CLOSE_KEYSTORE_SUCCESS", "已順利關閉金鑰存放區." }, 
    { "REKEY_MASTER_KEY_SUCCESS", "更換金鑰作業成功." },
    {
        "ENCRYPT_TS_ONLINE_ERROR",
        "無法送出加密使用 TDE 線上功能之表格空間 \"{1}\" 的 DBMS 工作, 原因: \"{0}\"." },
    {
        "DECRYPT_TS_ONLINE_ERROR",
        "無法送出解密使用 TDE 線上功能之表格空間 \"{1}\" 的 DBMS 工作, 原因: \"{0}\"." },
    {
        "REKEY_TS_ONLINE_ERROR",
        "無法送出更換使用 TDE 線上功能之表格空間 \"{1}\" 金鑰的 DBMS 工作, 原因: \"{0}\"." },
    {
        "FINISH_TS_ONLINE_ERROR",
        "無法送出完成先前對使用 TDE 線上功能的表格空間 \"{1}\" 執行之作業的 DBMS 工作, 原因: \"{0}\"." },
    {
        "ENCRYPT_TS_OFFLINE_ERROR",
        "無法送出加密使用 TDE 離線功能之表格空間 \"{1}\" 的 DBMS 工作, 原因: \"{0}\"." },
    {
        "DECRYPT_TS_OFFLINE_ERROR",
        "無法送出解密使用 TDE 離線功能之表格空間 \"{1}\" 的 DBMS 工作, 原因: \"{0}\"." },
    { "MAKE_TS_OFFLINE_ERROR",
            "無法送出讓表格空間 \"{1}\" 離線的 DBMS 工作, 原因: \"{0}\"." },
    { "MAKE_TS_ONLINE_ERROR",
                "無法送出讓表格空間 \"{1}\" 上線的 DBMS 工作, 原因: \"{0}\"." },
    { "FETCH_KEYSTORE_DETAILS_ERROR", "擷取金鑰存放區詳細資訊時發生錯誤." },
    { "OPEN_KEYSTORE_ERROR", "開啟金鑰存放區時發生錯誤." },
    { "CLOSE_KEYSTORE_ERROR", "關閉金鑰存放區時發生錯誤." },
    { "REKEY_MASTER_KEY_ERROR", "更換金鑰作業失敗." }, 
    { "NEED_PRIV_CONNECT_TARGET", "EM 使用者需要 {0} 權限才能連線至目標." },
    { "TARGET_DOES_NOT_EXIST_ERR", "錯誤: 沒有類型為 \"{1}\", 名稱為 \"{0}\" 的目標存在" },
    { "UNSUPPORTED_TARGET_TYPE", "錯誤: 目前未針對指定的目標類型提供 EMCLI 支援." },
    { "SYS_SHOULDBE_AS_SYSDBA_ERR", "錯誤: SYS 應以 SYSDBA 身分連線. 請使用 -role 引數指定角色." },
    { "INVALID_PARAMS_REASON_ERR", "錯誤: 一或多個參數無效: \"{0}\"" }, 
    { "GENERIC_ERROR", "錯誤: \"{0}\"" }, 
    { "INVALID_CONNECT_AS","錯誤: 提供的引數 -connect_as 無效. 應以下列格式提供: DBUserName:***;DBPassword:***;DBRole:*** 或 DBUserName:***;DBPassword:*** 或 DBNamedCreds:*** 或 DBCredsOwner:***;DBNamedCreds:***" },
    {"VALIDATION_SUCCESS", "成功!! 指定的所有選項均有效, 可以順利執行動作."}, 
    {"CONNECTAS_MUST_MSG", "錯誤: 必須提供 -connect_as argument."},
    {"UNSUPPORTED_ACTION_MSG", "錯誤: 指定了不支援的動作."},
    {"USERNAME_NOT_SQLNAME", "錯誤: 指定的使用者名稱不是簡單 SQL 名稱."}, 
    {"RESOURCE_NAME","資源名稱"}, 
    {"RESOURCE_TYPE","資源類型"}
  };

  /**
   * ListResourceBundle calls this on the first lookup and copies the pairs into its own key map,
   * so later lookups do not go back to this array.
   */
  public Object[][] getContents()
  {
    // Returns the static table itself, which every instance of this bundle shares.
    return contents;
  }

}
