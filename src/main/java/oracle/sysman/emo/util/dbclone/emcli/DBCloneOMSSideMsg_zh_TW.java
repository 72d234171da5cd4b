/*
 * Supplies the Traditional Chinese text for the same message keys used by the database clone
 * command line. ResourceBundle chooses it by the _zh_TW suffix for that locale. getContents hands
 * over the key/text table, which ResourceBundle turns into a lookup the first time a string is
 * requested. Callers then substitute their own arguments into the numbered placeholders.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * This is resource bundle for messages for database cloning.
 */
public class DBCloneOMSSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Keys must match the other locale bundles exactly, because a misspelled key here sends lookups
   * to a parent bundle instead of using this text. If a key appeared twice, the later row would
   * replace the earlier one in the lookup map. INVALID_CRED_TYPE takes the credential as {0} and
   * its type as {1`}; JOB_SUBMISSION takes the job name as {0} and the execution ID as {1}.
   * UNABLE_TO_SET_PROPERTY_VALUE quotes {0} with a doubled apostrophe, which MessageFormat turns
   * into a single one.
   */
  static final Object[][] contents = 
  {

    { "PARSING_CMD_LINE_ARGS", "正在剖析命令行引數..." },
    { "VALIDATING_PARAMS", "正在驗證參數..." },
    { "JOB_PREPARATION", "正在準備送出資料庫複製工作..." },
    { "JOB_SUBMISSION", "已順利送出複製工作 {0}. 工作執行 ID: {1}" },
    
    { "SYNTAX_ERROR_CLONE_TYPE", "語法錯誤: clone_type 必須是 \"DUPLICATE\"、\"STAGING\" 或 \"EXISTING_BACKUP\"." },
    { "SYNTAX_ERROR_SOURCE_STAGING_AREA", "語法錯誤: clone_type 為 STAGING 時, 才可以指定 source_staging_area." },
    { "SYNTAX_ERROR_INVALID_STORAGE_TYPE", "語法錯誤: storage_type 必須為 ASM 或 FILE_SYSTEM." },
    { "DEFAULT_JOB_DESC", "已透過「Enterprise Manager 命令行介面」送出複製工作." }, 
    
    { "NO_CREDENTIALS_SET", "錯誤: 無法擷取目標 \"{0}\" 的資料庫或主機偏好證明資料." },
    { "NO_WIN_SVC_CREDENTIALS_SET", "警告: 無法擷取 Windows 服務主機目標 \"{0}\" 的偏好證明資料." },
    { "NO_NAMED_CREDENTIALS_SET", "錯誤: 無法擷取使用者 \"{1}\" 的具名證明資料 \"{0}\"." },
    { "INVALID_CRED_TYPE", "錯誤: 證明資料類型 \"{1}\" 的證明資料 \"{0}\" 無效." },
    { "SYNTAX_ERROR_NO_ASM_CREDS", "語法錯誤: 未替 storage_type=ASM 指定 asm_inst_creds_name." },
    { "SYNTAX_ERROR_NO_DATABASE_AREA", "語法錯誤: 如果指定了 dest_recovery_area, 則必須指定 dest_database_area." },
    { "SYNTAX_ERROR_LISTENER_NAME_PORT", "語法錯誤: 必須同時指定 dest_listener_name 和 dest_listener_port." },
    { "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT", "語法錯誤: 參數 dest_listener_name 和 dest_listener_port 對 dest_listener_selection=GRID_INFRA 而言無效." },
    { "ERROR_CLONE_JOB_SUBMISSION", "送出複製資料庫工作時發生錯誤: " },
    { "ERROR_SRC_STAGING_AREA_INSIDE_ROOH", "錯誤: 指定給參數 source_staging_area 的值無效. 指定的路徑位於唯讀 Oracle 本位目錄內. 請指定不在唯讀 Oracle 本位目錄內的目錄." },
    { "ERROR_STAGING_AREA_INSIDE_ROOH", "錯誤: 指定給參數 dest_staging_area 的值無效. 指定的路徑位於唯讀 Oracle 本位目錄內. 請指定不在唯讀 Oracle 本位目錄內的目錄." },
    { "ERROR_DATABASE_AREA_INSIDE_ROOH", "錯誤: 指定給參數 dest_database_area 的值無效. 指定的路徑位於唯讀 Oracle 本位目錄內. 請指定不在唯讀 Oracle 本位目錄內的目錄." },
    { "ERROR_RECOVERY_AREA_INSIDE_ROOH", "錯誤: 指定給參數 dest_recovery_area 的值無效. 指定的路徑位於唯讀 Oracle 本位目錄內. 請指定不在唯讀 Oracle 本位目錄內的目錄." },
    { "SYNTAX_ERROR_POINT_IN_TIME", "語法錯誤: 不能同時指定 pitr_date 和 pitr_scn." }, 
    { "SYNTAX_ERROR_ENCRYPTION_MODE", "語法錯誤: encryption_mode 必須是 \"WALLET\"、\"PASSWORD\" 或 \"DUAL\"." },
    { "SYNTAX_ERROR_BACKUPS_CREDS", "語法錯誤: encryption_mode=PASSWORD 或 encryption_mode=DUAL 時, 必須指定 db_backups_creds_name." },
    { "SYNTAX_ERROR_MEMORY_MANAGEMENT", "語法錯誤: memory_management 必須是 \"AUTO\" 或 \"AUTO_SHARED\"." },
    { "SYNTAX_ERROR_NO_TOTAL_MEMORY", "語法錯誤: memory_management 為 AUTO 時, 必須指定 total_memory_size." },
    { "SYNTAX_ERROR_NO_SGA_PGA_MEMORY", "語法錯誤: memory_management 為 AUTO_SHARED 時, 必須指定 sga_size 和 pga_size." },
    { "CANNOT_ADD_ARCHIVE_LOG_DEST", "錯誤: 不能指定 9 個以上的存檔日誌目的地." },
    { "SYNTAX_ERROR_BACKUPS_LOCATION", "語法錯誤: are_backups_on_dest_host 只能和 db_backups_location 一起指定." },
    { "UNABLE_TO_PARSE_DATA_FILE", "錯誤: 無法剖析輸入資料檔." },
    { "INVALID_REFRESH_OPTION", "錯誤: 重新整理選項僅適用於完整複製的資料庫." },
    { "UNABLE_TO_SET_PROPERTY_VALUE", "錯誤: 無法設定特性 ''{0}'' 的值." },
    { "INVALID_PROFILE_OPTION", "錯誤: 重新整理選項不支援「建立設定檔」." },
    { "DUPLICATE_NOT_SUPPORTED_PRE_11G", "只有資料庫版本 11.1.0.0 或更新版本才支援使用「復原管理程式複製」選項." },
  };
  
  /**
   * Returns the static table without copying it. ListResourceBundle calls this while loading its
   * map, and later getString calls read from that map instead of calling this method again.
   */
  public Object[][] getContents() {
    return contents;
  }

}
