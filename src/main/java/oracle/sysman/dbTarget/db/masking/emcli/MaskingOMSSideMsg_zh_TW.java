/*
 * Supplies Traditional Chinese text for the masking message keys, picked by ResourceBundle for the
 * zh_TW locale; each key maps to one string, returned without formatting.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

public class MaskingOMSSideMsg_zh_TW extends ListResourceBundle{
  /**
   * Unlike the zh_CN rows, the syntax messages here write the placeholder as <值> inside the
   * parameter pattern, while parameter names such as db_username stay as written. Messages ending
   * in " : " keep that spacing in the returned text.
   */
  private static final Object[][] contents = {

        { "DEFINITION_NOT_FOUND", "錯誤: 找不到遮罩定義." },
        { "TARGET_NOT_FOUND", "錯誤: 資料庫目標無效. 可能的原因如下: 目標不是受 Enterprise Manager 監督的有效目標; 您沒有檢視目標的權限; 或者未授權資料庫使用這項功能."},
        { "NOT_AN_ADM_ASSOCIATED_DB", "錯誤: 資料庫目標不是遮罩定義的應用程式資料模型 (ADM) 的關聯資料庫."},
        { "ERR_FETCHING_CREDENTIALS", "錯誤: 無法擷取指定證明資料名稱的證明資料. 請確定證明資料名稱存在, 且設定相同的證明資料."},
        { "INVALID_COLUMNS", "錯誤: 遮罩定義中沒有資料庫的資料欄"},
        { "INVALID_PARAMETERS", "語法錯誤: 參數的指定方式如下 :\ndb_username:<值>;db_password:<值>;db_role:<值>"},
        { "INVALID_JOB_PARAMETERS", "語法錯誤: 參數的指定方式如下:\ndb_username:<值>;db_password:<值>;db_role:<值>;db_cred_name:<值>;host_username:<值>;host_password:<值>;host_cred_name:<值>"},
        { "INVALID_CREDENTIALS", "錯誤: 無效的使用者名稱/密碼. 登入被拒."},
        { "REASSOCIATION_SUCCESS", "已順利重新關聯遮罩定義."},
        { "PRINTING_IMPACT_REPORT", "正在列印影響報告..."},
        { "RETRIEVE_DATA_FAILED", "錯誤: 無法擷取指定之遮罩定義的資料 : "},
        { "IMPORT_SUCCESS", "已順利完成匯入遮罩定義."},
        { "EXPORT_SUCCESS", "已順利完成匯出遮罩定義 "},
        { "FILE_READ_ERROR", "錯誤: 無法讀取指定的檔案 :"},
        { "FILE_WRITE_EROR", "錯誤: 無法寫入指定的檔案 : "},
        { "EXPORT_FAILED", "錯誤: 匯出遮罩定義失敗 : "},
        { "IMPORT_FAILED", "錯誤: 匯入遮罩定義失敗 : "},
        { "SCRIPT_NOT_GENERATED", "錯誤: 未產生指定之遮罩定義的遮罩命令檔."},
        { "SAVE_SCRIPT_SUCCESS", "已順利完成儲存遮罩命令檔."},

        { "IMPROPER_COLUMN_FORMAT_ERR", "錯誤: {0} 值的格式不正確" },
        { "INVALID_PDP_FMT", "錯誤: PDP {0} 對目標 {1} 而言無效." },
        { "MALFORMED_PDP_ERR", "錯誤: 遺漏一或多個必要的 pdp 參數." },
        { "PROFILE_SPECIFIED_IN_SUDO", "錯誤: 設定檔不是 Sudo 的有效選項."},
        { "INVALID_PDP_TYPE_FMT", "錯誤: 無效的 PDP 選項值, 有效值為 {0}." },
        { "CREDENTIAL_COL_COUNT_ERR", "錯誤: 指定的資料欄數目必須與證明資料集中的資料欄數目相同"}
  };

  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself, which ResourceBundle reads once and turns into its lookup
    // map.
    return contents;
  } //getContents
}
