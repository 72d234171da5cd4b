/*
 * Supplies the Traditional Chinese (Taiwan) message strings for a command-line tool's job,
 * credential, standby, listener, observer and read-only home errors as a ListResourceBundle, which
 * ResourceBundle.getBundle selects by the "_zh_TW" suffix on the class name. The bundle holds no
 * logic and only maps string keys to localized text. Callers look up a key and substitute any {0}
 * or {1} placeholders themselves, in the style of java.text.MessageFormat.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

//------------------------------------------------------------------------
//
// Class: DGEMCLIOMSSideMsg_zh_TW
//
//-------------------------------------------------------------------------

public class DGEMCLIOMSSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this on the first key lookup or key enumeration and copies every pair
   * into its own lookup map. A null key or value in the table makes that load throw
   * NullPointerException, and a repeated key keeps only the later value.
   */
  protected Object[][] getContents()
  {
    // Returns the shared static table itself, not a copy. Because the superclass reads it only
    // once per bundle instance, any later change to the array is not seen by bundles that are
    // already loaded.
    return contents;
  }

  /**
   * Each row is a two-element {key, message} pair, and final fixes only the array reference, not
   * its contents. Keys must match the strings callers request exactly. A missing or renamed key
   * falls back to the parent bundle, or getString throws MissingResourceException. Translated
   * values must keep placeholder indices such as {0} and {1} in line with the arguments callers
   * pass, and must keep quoted option names, parameter=value syntax and embedded \n breaks
   * unchanged, since those are literal command text and layout. A value with two quoted
   * placeholders, such as the named-credential message, expects two arguments in that order.
   */
  static final Object[][] contents =
  {
    { "DEFAULT_JOB_DESC", "工作會透過「Enterprise Manager 命令行介面」送出." },
    { "NO_CREDENTIALS_SET", "錯誤: 無法擷取目標 \"{0}\" 的資料庫或主機偏好證明資料." },
    { "NO_NAMED_CREDENTIALS_SET", "錯誤: 無法擷取使用者 \"{1}\" 的具名證明資料 \"{0}\"." },
    { "INVALID_CRED_TYPE", "錯誤: 證明資料類型 \"{1}\" 的證明資料 \"{0}\" 無效." },
    { "SYNTAX_ERROR_NO_ASM_CREDS", "語法錯誤: 未替 storage_type=ASM_STORAGE 指定 asm_inst_creds_name." },
    { "SYNTAX_ERROR_LISTENER_HOST_REDUNDANT", "語法錯誤: 參數 gi_listener_host 對 dest_listener_selection=DEST_DB_HOME 而言無效." },
    { "CREATE_STANDBY_DESC", "建立待命資料庫." },
    { "VERIFY_VERB_INVALID_VALUE_PROVIDED", "錯誤: 為命令選項 \"{0}\" 提供的值無效." },
    { "INVALID_FO_CONDS_PROVIDED", "錯誤: 為命令選項 \"{0}\" 提供的值無效. 請輸入逗號區隔的數字清單 (1-5 之間). 例如: 1,5 或 1,2,3,4,5" },
	{ "REQUIRED_VALUE_NOT_PROVIDED", "錯誤: 沒有為選項 \"{0}\" 提供必要的值." },
    { "VERIFY_VERB_INVALID_OPTIONS_PROVIDED", "錯誤: 提供的選項無效. 若指定 -verify_only 選項, 則不適用建立待命重做日誌檔\n和重設不一致特性的選項." },
    {"ERROR_SRC_STAGING_AREA_INSIDE_ROOH", "錯誤: 指定給參數 source_staging_area 的值無效. 指定的路徑位於唯讀 Oracle 本位目錄內. 請指定不在唯讀 Oracle 本位目錄內的目錄."},
    {"ERROR_STAGING_AREA_INSIDE_ROOH", "錯誤: 指定給參數 dest_staging_area 的值無效. 指定的路徑位於唯讀 Oracle 本位目錄內. 請指定不在唯讀 Oracle 本位目錄內的目錄."},
    {"ERROR_DATABASE_AREA_INSIDE_ROOH", "錯誤: 指定給參數 dest_db_database_area 的值無效. 指定的路徑位於唯讀 Oracle 本位目錄內. 請指定不在唯讀 Oracle 本位目錄內的目錄."},
    {"ERROR_RECOVERY_AREA_INSIDE_ROOH", "錯誤: 指定給參數 dest_db_recovery_area 的值無效. 指定的路徑位於唯讀 Oracle 本位目錄內. 請指定不在唯讀 Oracle 本位目錄內的目錄."},
    {"DG_EMCLI_ARGS_PARSE_MESSAGE", "正在剖析命令行引數..."},
    { "SYNTAX_ERROR_LISTENER_NAME_PORT", "語法錯誤: 必須同時指定 dest_listener_name 和 dest_listener_port." },
    { "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT", "語法錯誤: 參數 dest_listener_name 和 dest_listener_port 對 dest_listener_selection=GRID_INFRA 而言無效." },
    { "DUPLICATE_NOT_SUPPORTED_PRE_11G", "只有資料庫版本 11.1.0.0 或更新版本才支援使用「復原管理程式複製」選項." },
    { "SYNTAX_ERROR_SOURCE_STAGING_AREA", "語法錯誤: \"use_duplicate\" 為 \"No\" 時, 才能夠指定 source_staging_area." },
    { "SYNTAX_ERROR_DEST_STAGING_AREA", "語法錯誤: \"use_duplicate\" 為 \"No\" 時, 才能夠指定 dest_staging_area." },
	{ "SYNTAX_ERROR_ASM_CRED_REQUIRED", "語法錯誤: 由於遠端同步執行處理的指定儲存類型為 ASM, 因此必須指定 {0} 選項." },
    { "SYNTAX_ERROR_LISTENER_NAME_PORT_REQUIRED", "語法錯誤: 必須同時輸入 -listener_name 和 -listener_port" },
    { "SUB_COMMAND_ERROR", "語法錯誤: 請指定 \"-start\"、\"-stop\"、\"-setMaster\"、\"-show\" 或 \"-delete_alt_observer\". 指定 \"-start\"、\"-stop\"、\"-setMaster\" 時可同時提供 \"-delete_alt_observer\" 引數." },
    { "OPTION_NOT_REQUIRED", "語法錯誤: 不得指定 \"{0}\" 選項." },
    { "UNABLE_TO_PARSE_DATA_FILE", "錯誤: 無法剖析輸入資料檔." },
    { "INVALID_PROP_PROVIDED", "錯誤: 為特性 \"{0}\" 指定的值無效. 請指定有效的值." },
    { "EXCEPTION_WHILE_FETCHING_CRED", "取得監測器主機證明資料時發生異常狀況. 請參閱管理伺服器日誌以瞭解詳細資訊." },
    { "ALT_OBS_NOT_SUPPORTED", "從資料庫版本 12.2 以後不支援替代監測器." },
    { "EMCLI_CONFIG_OBS_NOT_SUPPORTED", "從資料庫版本 12.2 之後才支援 emcli dg_configure_observers." },
    { "ERROR_ALT_OBS_IS_RUNNING", "\n\n警告: 資料庫版本 12.2 和更新版本不支援 Enterprise Manager 替代監測器功能. 應改為使用「資料保全」中介多重監測器功能. 已為此資料保全組態設定替代監測器及其關聯更正動作工作 \"{0}\", 應使用以下 EMCLI 命令加以移除: \"emcli dg_configure_observers -delete_alternate_observer\".\n\n" },
    { "EXCEPTION_FETCH_ORACLE_HOME", "取得主要資料庫 {0} 的 Oracle 本位目錄時發生異常狀況. 請參閱管理伺服器日誌以瞭解詳細資訊." },
    { "UNABLE_TO_FETCH_OH", "無法取得主要資料庫 {0} 的 Oracle 本位目錄." },
    { "EXCEPTION_FETCHING_OBSERVER", "取得主要資料庫 {0} 的監測器時發生異常狀況." },
    { "UNABLE_TO_FETCH_OBSERVER", "無法取得主要資料庫 {0} 的監測器." },
    { "ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO", "錯誤: \"disable\" 作業不支援使用 -enable_flashback_database | -primary_database_fast_recovery_area | -standby_fast_recovery_area." },
    { "ERROR_VALUE_INSIDE_ROOH", "錯誤: 指定給參數 \"{0}\" 的值無效. 指定的路徑在唯讀 Oracle 本位目錄內. 請指定不在唯讀 Oracle 本位目錄內的路徑." },
    { "WARN_VALUE_INSIDE_ROOH", "\n\n警告: 指定給參數 \"{0}\" 的值在唯讀 Oracle 本位目錄內.\n\n" },
    { "ERROR_OBS_VALUE_INSIDE_ROOH", "錯誤: 指定給監測器 \"{1}\" 之參數 \"{0}\" 的值無效. 指定的路徑在唯讀 Oracle 本位目錄內. 請指定不在唯讀 Oracle 本位目錄內的路徑." },
    { "WARN_OBS_VALUE_INSIDE_ROOH", "\n\n警告: 指定給監測器 \"{1}\" 之參數 \"{0}\" 的值在唯讀 Oracle 本位目錄內.\n\n" },
    { "FETCH_ROOH_POJO_FOR_OH_ERROR", "擷取主機 \"{1}\" 上 Oracle 本位目錄 \"{0}\" 的唯讀 Oracle 本位目錄詳細資訊時發生錯誤. 請參閱管理伺服器日誌以瞭解詳細資訊." },
    { "FETCH_ROOH_POJO_FOR_DB_ERROR", "擷取與資料庫目標 \"{0}\":\"{1}\" 關聯之 Oracle 本位目錄的唯讀 Oracle 本位目錄詳細資訊時發生錯誤. 請參閱管理伺服器日誌以瞭解詳細資訊." },
    { "EMPTY_ORABASE_HOME", "擷取主機 \"{1}\" 上 Oracle 本位目錄 \"{0}\" 的 Oracle 基本本位目錄時發生錯誤. 傳回的 Oracle 基本本位目錄是空的或為空值." }
	 
  };
}

//------------ END OF FILE --------------------------------------------
